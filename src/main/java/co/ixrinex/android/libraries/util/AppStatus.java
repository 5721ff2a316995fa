/*
 * Tracks whether the installed build is current. storeStatus saves update thresholds and dialog
 * texts into BasePreferences, and loadStatus reads them back. updateStatus compares the installed
 * versionCode against those thresholds and saves a single status code. Static helpers read the
 * version code and the numeric app_id from the package manager, returning -1 when lookup fails,
 * and check runtime permissions. saveUpdateInfo writes the same status key and message key
 * directly, without the comparison.
 */
package co.ixrinex.android.libraries.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import co.ixrinex.android.libraries.model.AppInfo;
import co.ixrinex.android.libraries.prefs.BasePreferences;

public class AppStatus {
    private static AppStatus instance;

    public static AppStatus getInstance() {
        if (instance == null) {
            instance = new AppStatus();
        }
        return instance;
    }

    /**
     * -1 when the package lookup throws. With that value, computeStatusCode treats the app as
     * older than any non-negative threshold.
     */
    public static int getVersionCode(Context context) {
        int value = -1;
        try {
            value = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    0).versionCode;
        } catch (Exception ignored) {
        }

        return value;
    }

    /**
     * -1 when lookup fails or the app has no meta-data bundle. If the bundle exists but lacks
     * app_id, Bundle.getInt gives 0.
     */
    public static int getAppId(Context context) {
        int value = -1;
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            value = bundle.getInt("app_id");
        } catch (Exception ignored) {
        }

        return value;
    }

    /**
     * Needs storeStatus to have run first. With nothing stored, every threshold is -1, so any
     * version code of -1 or more yields 20.
     */
    public void updateStatus(Context context) {
        AppInfo status = loadStatus(context);
        saveStatus(context, status);
    }

    public void saveStatus(Context context, AppInfo status) {
        SharedPreferences.Editor editor = BasePreferences.getPreferences(context).edit();
        editor.putInt("somethingAPST", computeStatusCode(context, status));
        editor.commit();
    }

    /**
     * Thresholds are checked from minReleaseVersion down and the first match wins. Example:
     * versionCode 5 with minReleaseVersion 3, minBetaVersion 6 and releaseVersion 8 gives 5<3
     * false, then 5<6 true, so 31.
     */
    public int computeStatusCode(Context context, AppInfo status) {
        int versionCode = getVersionCode(context);
        return versionCode < status.minReleaseVersion ? 32 :
                versionCode < status.minBetaVersion ? 31 :
                        versionCode < status.releaseVersion ? 30 :
                                20;
    }

    public AppInfo loadStatus(Context context) {
        SharedPreferences prefs = BasePreferences.getPreferences(context);
        AppInfo status = new AppInfo();

        // The -1 defaults make every comparison in computeStatusCode false for a version code of
        // -1 or more.
        status.releaseVersion = prefs.getInt("somethingAPCUVE", -1);
        status.minBetaVersion = prefs.getInt("somethingAPMIVEWI", -1);
        status.minReleaseVersion = prefs.getInt("somethingAPMIVE", -1);

        status.title = prefs.getString("somethingAPUPTI", "");
        status.description = prefs.getString("somethingAPUPME", "");

        status.updateUrl = prefs.getString("somethingAPUPUR", "");

        return status;
    }

    public void storeStatus(Context context, AppInfo status) {
        SharedPreferences.Editor editor = BasePreferences.getPreferences(context).edit();

        editor.putInt("somethingAPCUVE", status.releaseVersion);
        editor.putInt("somethingAPMIVEWI", status.minBetaVersion);
        editor.putInt("somethingAPMIVE", status.minReleaseVersion);

        editor.putString("somethingAPUPTI", status.title);
        editor.putString("somethingAPUPME", status.description);

        editor.putString("somethingAPUPUR", status.updateUrl);

        // commit() blocks until written, so a following loadStatus or updateStatus sees these
        // values.
        editor.commit();

    }

    public void saveUpdateInfo(Context context, int status, String msg) {
        SharedPreferences.Editor editor = BasePreferences.getPreferences(context).edit();
        editor.putInt("somethingAPST", status);
        // Uses the same key that storeStatus uses for description, so this message replaces it.
        editor.putString("somethingAPUPME", msg);
        editor.apply();
    }

    public void saveVersionStatus(Context context, int versionCode) {
        SharedPreferences.Editor editor = BasePreferences.getPreferences(context).edit();
        editor.putInt("somethingAPVESY", versionCode);
        editor.commit();
    }

    public static boolean hasLocationPermission(Context context) {
        return isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Below Android M the result is always true. From M on, it depends on checkSelfPermission.
     */
    private static boolean isPermissionGranted(Context context, String permission) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
                || (Build.VERSION.SDK_INT < Build.VERSION_CODES.M);

    }
}
