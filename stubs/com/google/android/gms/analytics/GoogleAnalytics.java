// Stand-in for com.google.android.gms.analytics.GoogleAnalytics (Google Play services
// analytics): trackers keep their hits in memory; nothing leaves the device.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Logger logger = new Logger();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }

    public Logger getLogger() {
        return logger;
    }

    public void reportActivityStart(Activity activity) {
        // No tracker here tracks activities on its own, so there is nothing to send.
    }

    public void reportActivityStop(Activity activity) {
    }
}
