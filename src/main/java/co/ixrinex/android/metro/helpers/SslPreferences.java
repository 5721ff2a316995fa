package co.ixrinex.android.metro.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class SslPreferences {

    public static boolean isSsl1Enabled(Context context) {
        return readSslFlag(context, 1);
    }

    public static boolean isSsl3Enabled(Context context) {
        return readSslFlag(context, 3);
    }

    public static boolean isSsl4Enabled(Context context) {
        return readSslFlag(context, 4);
    }

    private static boolean readSslFlag(Context context, int lineNumber) {
        // Keys are "somethingSSL" plus the line number, e.g. "somethingSSL3". Unwritten flags
        // default to true for 1 and 4 and false for every other line.
        return MetroPrefs.getPrefs(context).getBoolean("somethingSSL" + lineNumber, lineNumber == 4 || lineNumber == 1);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background.
     */
    public static void writeSslFlag(Context context, boolean hasBranch, int lineNumber) {
        SharedPreferences.Editor editor = MetroPrefs.getPrefs(context).edit();
        editor.putBoolean("somethingSSL" + lineNumber, hasBranch);
        editor.apply();
    }
}
