package co.ixrinex.android.libraries.date.model;

/**
 * A day of the Persian (Solar Hijri) calendar.
 */
public class PersianDate extends CalendarDate {

    public PersianDate(int year, int month, int day) {
        super(year, month, day);
    }
}
