/*
 * Counts app launches in the AppRater preferences and shows RateDialog once enough launches and
 * days have passed, unless the user has opted out.
 */
package co.ixrinex.android.rating;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;

public class RaterHelper {


    public static void showIfDue(AppCompatActivity activity){
        final SharedPreferences prefs = activity.getSharedPreferences("AppRater", Context.MODE_PRIVATE);

        if (prefs.getBoolean("doNotShowAgain", false)) { return ; }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launchCount", 0) + 1;
        editor.putLong("launchCount", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("firstLaunch", 0);
        // The first counted call stores its own time as the first launch, so the three-day wait is
        // measured from that call.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();

            editor.putLong("firstLaunch", date_firstLaunch);
        }

        // Wait at least 3 launches and 3 days before opening
        if (
                launch_count >= 3
                    &&
                System.currentTimeMillis() >= date_firstLaunch +
                            (3 * 24 * 60 * 60 * 1000)) {

            // The day term is 259,200,000 ms, which fits in an int. The dialog shows again on
            // every launch that meets both rules until one of its buttons changes the preferences.
            RateDialog.newInstance().show(activity.getSupportFragmentManager(), "RateApp");

        }

        // apply writes the new count and first-launch time in the background, and it runs whether
        // or not the dialog was shown.
        editor.apply();
    }

}
