/*
 * Static helpers built on NetworkApi: a URL-encoded timestamp, the stored last-update time and
 * update-check flag from the default shared preferences, and JSON conversion via the inherited
 * toJsonObject.
 */
package co.ixrinex.android.metro.helpers;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import co.ixrinex.android.libraries.util.NetworkApi;

public class AppUtils extends NetworkApi {

    public static String formatUrlDate(long timeInMillis) {
        // Formats in the device's default time zone with Locale.US digits; URLEncoder then turns
        // the space into "+" and each colon into "%3A".
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeInMillis));
        String encodedDate = null;
        try {
            encodedDate = URLEncoder.encode(date, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodedDate;
    }

    public static long getLastUpdateTime(Context context) {
        // Reads the default preferences file, not MetroPrefs; the result never drops below the
        // fallback constant, even if a smaller value was stored.
        return Math.max(PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("somethingLU", 1500234019899L), 1500234019899L);
    }

    /**
     * True until a sync has run, and again once a push says new data is waiting.
     */
    public static boolean shouldCheckForUpdate(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("somethingNUD", true);
    }

    public static JSONObject toJson(Object obj) {
        return toJsonObject(obj);
    }
}
