/*
 * Central point for ad setup: it stores the chosen ad provider and a launch counter in the shared
 * BasePreferences file, reads a "show_ad" manifest flag, inflates one of three banner views from
 * library layouts, and holds an ad code that FAS requests carry. Most members are static. The ad
 * code and its initialized flag are static fields reached through the singleton's instance
 * methods, so setAdCode must run before createFasRequest for a request to carry a code.
 */
package co.ixrinex.android.libraries.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;

import co.ixrinex.android.libraries.R;
import co.ixrinex.android.libraries.prefs.BasePreferences;
import co.ixrinex.fas.AdRequest;
import ir.adad.client.Banner;

public class AdManager {

    private static AdManager instance;

    /**
     * Lazily creates the single instance; synchronized, so concurrent first calls get the same
     * object.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Uses commit() so the provider is on disk before this returns.
     */
    public static void setAdProvider(Context context, int adProvider) {
        SharedPreferences.Editor editor = BasePreferences.getPreferences(context).edit();
        editor.putInt("somethingFAADTY", adProvider);
        editor.commit();
    }

    /**
     * Returns 1 when no provider was ever stored.
     */
    public static int getAdProvider(Context context) {
        SharedPreferences prefs = BasePreferences.getPreferences(context);
        return prefs.getInt("somethingFAADTY", 1);
    }

    /**
     * Reads the application's manifest meta-data. Any exception, including one from an absent
     * meta-data bundle, leaves the result false, so ads stay off unless the manifest sets show_ad
     * to true.
     */
    public static boolean isAdEnabled(Context context) {
        boolean show_ad = false;
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            show_ad = bundle.getBoolean("show_ad", false);
        } catch (Exception ignored) {
        }

        return show_ad;
    }

    /**
     * Inflated with a null parent, so the caller must add the view to a container. The cast throws
     * ClassCastException if the layout root is not this Banner type; the two methods below follow
     * the same pattern.
     */
    public static Banner createIrBanner(Context context) {
        return (Banner) LayoutInflater
                .from(context)
                .inflate(R.layout.adad_banner, null, false);
    }

    public static co.ixrinex.fas.Banner createFasBanner(Context context) {
        return (co.ixrinex.fas.Banner) LayoutInflater
                .from(context)
                .inflate(R.layout.fas_banner, null, false);
    }

    public static com.clickyab.Banner createClickyabBanner(Context context) {
        return (com.clickyab.Banner) LayoutInflater
                .from(context)
                .inflate(R.layout.click_yab_banner, null, false);
    }

    public static int getBannerMargin(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.banner_margin);
    }

    /**
     * Shared by every caller through the static field; null until setAdCode runs.
     */
    private static String adCode;
    private static boolean initialized = false;

    public void setAdCode(String adCode) {
        initialized = true;
        AdManager.adCode = adCode;
    }

    /**
     * Copies the current ad code into a new request; before setAdCode it is null.
     */
    public AdRequest createFasRequest() {
        AdRequest request = new AdRequest();
        request.adCode = AdManager.adCode;
        return request;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public static long incrementLaunchCount(Context context) {
        long count = 0L;
        SharedPreferences prefs = BasePreferences.getPreferences(context);
        // Defaults to 0, so the first call stores and returns 1.
        long storedCount = prefs.getLong("somethingFABALOID", 0);
        SharedPreferences.Editor editor = prefs.edit();
        // wraps around to 0 once the maximum has been reached
        if (storedCount != Long.MAX_VALUE) {
            // Example: a stored 4 becomes 5; a stored Long.MAX_VALUE skips this line and leaves
            // count at 0.
            count = storedCount + 1;
        }
        editor.putLong("somethingFABALOID", count);
        // apply() writes asynchronously, unlike setAdProvider, so the count is returned before the
        // disk write finishes.
        editor.apply();
        return count;
    }

}
