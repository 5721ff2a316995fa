package co.ixrinex.android.libraries.date.model;

import java.util.Calendar;

/**
 * The date fields of a Calendar, read in its own time zone.
 */
public class GregorianDate extends CalendarDate {

    public GregorianDate(Calendar calendar) {
        super(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
