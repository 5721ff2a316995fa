/*
 * Reads and writes flags in the private "MetroApp" preferences file, which PreferencesCleaner also
 * edits through getPrefs. When unwritten, the first-launch flag defaults to true and the
 * process-loaded flag to false. Setters use apply, so later reads see the value at once while the
 * disk write happens in the background.
 */
package co.ixrinex.android.metro.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class MetroPrefs {

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("MetroApp", Context.MODE_PRIVATE);
    }

    public static boolean isFirstLaunch(Context context) {
        return getPrefs(context).getBoolean("somethingFL", true);
    }

    public static void setFirstLaunch(Context context, boolean val) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("somethingFL", val);
        editor.apply();
    }

    public static boolean isAppProcessLoaded(Context context) {
        return getPrefs(context).getBoolean("somethingAPROCL", false);
    }

    public static void setAppProcessLoaded(Context context, boolean val) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("somethingAPROCL", val);
        editor.apply();
    }
}
