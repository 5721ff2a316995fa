/*
 * Renders an epoch-millisecond time as the last_update string, using the inherited PersianDates
 * conversion for the year, month name and day.
 */
package co.ixrinex.android.metro.helpers;

import android.content.Context;

import co.ixrinex.android.libraries.date.model.CalendarDate;
import co.ixrinex.android.libraries.util.PersianDates;
import co.ixrinex.android.metro.R;

import java.util.Calendar;
import java.util.Date;

public class LastUpdateFormatter extends PersianDates {

    private static LastUpdateFormatter instance;

    public static synchronized LastUpdateFormatter getInstance() {
        if (instance == null) {
            instance = new LastUpdateFormatter();
        }
        return instance;
    }

    public String formatLastUpdate(Context context, long lastUpdate) {
        // getInstance here is this class's own singleton, whose inherited toCalendar and
        // wrapCalendar do the conversion.
        Calendar calendar = getInstance().toCalendar(new Date(lastUpdate));
        CalendarDate persianCalendar = getInstance().wrapCalendar(calendar);
        int minute = calendar.get(Calendar.MINUTE);
        // Minutes are zero-padded and hours are not: 9 hours and 5 minutes prints "9:05".
        String hhMM = calendar.get(Calendar.HOUR_OF_DAY) + ":" + (minute >= 10 ? minute : "0" + minute);
        // The wrapped month is 1-based, hence the minus one when indexing the month-name array.
        return context.getString(R.string.last_update, persianCalendar.getYear(),
                getPersianMonths(context)[persianCalendar.getMonth() - 1], persianCalendar.getDay(), hhMM);
    }
}
