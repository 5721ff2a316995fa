/*
 * Holds the year, month and day that GregorianDate and PersianDate share. The fields are final, so
 * they are set once in the constructor and only read after that.
 */
package co.ixrinex.android.libraries.date.model;

/**
 * A day in some calendar; the month is 1-based.
 */
public abstract class CalendarDate {

    protected final int year;
    protected final int month;
    protected final int day;

    protected CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
