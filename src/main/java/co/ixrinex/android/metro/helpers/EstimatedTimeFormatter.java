/*
 * Turns a duration in seconds into a two-element array of display strings: index 0 comes from the
 * estimated_time_fa_* resources and index 1 from the English ones.
 */
package co.ixrinex.android.metro.helpers;

import android.content.Context;

import co.ixrinex.android.libraries.util.Constants;
import co.ixrinex.android.metro.R;

public class EstimatedTimeFormatter extends Constants {

    public static EstimatedTimeFormatter instance;

    public static synchronized EstimatedTimeFormatter getInstance() {
        if (instance == null) {
            instance = new EstimatedTimeFormatter();
        }
        return instance;
    }

    public String[] formatEstimatedTime(Context context, double time) {
        String[] formattedTime = new String[2];
        // Below one hour only whole minutes show: 125 seconds gives 2.
        if (time < 3600.0) {
            int minute = (int) (time / 60.0);
            formattedTime[0] = context.getString(R.string.estimated_time_fa_min, minute);
            formattedTime[1] = context.getString(R.string.estimated_time_en_min, minute);
        } else {
            int hour = (int) (time / 3600.0);
            // 7260 seconds gives hour 2 and minute 60/60 = 1, which picks the plural English
            // string; 3600 to 7199 seconds use the singular one.
            int minute = (int) (time % 3600.0) / 60;
            formattedTime[0] = context.getString(R.string.estimated_time_fa_hour, hour, minute);
            formattedTime[1] = context.getString(hour > 1 ? R.string.estimated_time_en_hours : R.string.estimated_time_en_hour,
                    hour, minute);
        }
        return formattedTime;
    }
}
