// Stand-in for co.ixrinex.fas.Logger (the fas ad SDK): writes to the Android log.
package co.ixrinex.fas;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(String message) {
        Log.d("fas", message);
    }
}
