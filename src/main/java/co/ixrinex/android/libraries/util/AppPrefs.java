/*
 * Stores app settings as key-value entries in the SharedPreferences that BasePreferences'
 * getPreferences returns. It holds one int, a settings-synced flag, two notification flags and a
 * token-sent flag. Every write takes an editor and calls commit, so the value is on disk when the
 * method returns. Boolean reads go through getFlag, which treats a missing key as true.
 * Notifications therefore count as enabled, and settings as synced, until false is stored.
 */
package co.ixrinex.android.libraries.util;

import android.content.Context;
import android.content.SharedPreferences;

import co.ixrinex.android.libraries.prefs.BasePreferences;

public class AppPrefs extends BasePreferences {

    public static void saveLaveInt(Context c, int l) {
        SharedPreferences.Editor edit = getPreferences(c).edit();
        edit.putInt("somethingLAVE", l);

        // commit writes synchronously and its boolean result is dropped, so a failed write goes
        // unreported.
        edit.commit();
    }

    public static void saveNotifSettingsSynced(Context c, boolean flag) {
        SharedPreferences.Editor edit = getPreferences(c).edit();
        edit.putBoolean("ixrinex_somethingNOSE", flag);
        edit.commit();
    }

    public static boolean isNotifSettingsSynced(Context c) {
        // Defaults to true, so a fresh install reads as already synced.
        return getFlag(c, "ixrinex_somethingNOSE", true);
    }


    public static void saveNotifNewsEnabled(Context c, boolean flag) {
        saveFlag(c, "ixrinex_something_NONEST", flag);
    }

    public static boolean isNotifNewsEnabled(Context c) {
        return getFlag(c, "ixrinex_something_NONEST");
    }

    public static void saveNotifUpdateEnabled(Context c, boolean flag) {
        saveFlag(c, "ixrinex_something_NOUPAPST", flag);
    }

    public static boolean isNotifUpdateEnabled(Context c) {
        return getFlag(c, "ixrinex_something_NOUPAPST");
    }


    /**
     * The one-argument default of true is what makes both notification types read as enabled
     * before the user chooses.
     */
    protected static boolean getFlag(Context c, String key) {
        return getFlag(c, key, true);
    }


    public static void setTokenSentToServer(Context c, boolean isTokenSent) {
        SharedPreferences.Editor edit = getPreferences(c).edit();
        edit.putBoolean("tokenToServer", isTokenSent);
        edit.commit();
    }


    protected static boolean getFlag(Context c, String key, boolean defaultValue) {
        return getPreferences(c).getBoolean(key, defaultValue);
    }



    // ------------------------------------------------------------
    // flag methods
    // ------------------------------------------------------------

    protected static void saveFlag(Context c, String key, boolean flag) {
        SharedPreferences.Editor edit = getPreferences(c).edit();
        edit.putBoolean(key, flag);
        edit.commit();
    }

}
