/*
 * Converts java.util.Date values to the Persian calendar through DateConverter and supplies month
 * names from the persian_months string array. The month array is loaded once into a static field
 * and reused.
 */
package co.ixrinex.android.libraries.util;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

import co.ixrinex.android.libraries.R;
import co.ixrinex.android.libraries.date.DateConverter;
import co.ixrinex.android.libraries.date.model.GregorianDate;
import co.ixrinex.android.libraries.date.model.PersianDate;

public class PersianDates {

    private static PersianDates instance;

    public static PersianDates getInstance() {
        if (instance == null) {
            instance = new PersianDates();
        }

        return instance;
    }

    private static String[] persianMonths;
    /**
     * Cached from the first caller's resources. Later calls ignore their context, so a locale
     * change after the first call is not picked up.
     */
    public String[] getPersianMonths(Context context) {
        if (persianMonths == null) {
            persianMonths = context.getResources().getStringArray(R.array.persian_months);
        }
        return persianMonths;
    }

    /**
     * Uses the default time zone and locale, so toPersianDate converts the device's local date.
     */
    public Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    protected PersianDate wrapCalendar(Calendar calendar) {
        return DateConverter.toPersian(new GregorianDate(calendar));
    }

    public PersianDate toPersianDate(Date date) {
        return wrapCalendar(toCalendar(date));
    }
}
