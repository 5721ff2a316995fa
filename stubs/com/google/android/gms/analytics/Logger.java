// Stand-in for com.google.android.gms.analytics.Logger (Google Play services analytics).
package com.google.android.gms.analytics;

public class Logger {
    public static class LogLevel {
        public static final int VERBOSE = 0;
    }

    private int logLevel = 2;

    Logger() {
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }
}
