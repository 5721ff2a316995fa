package co.ixrinex.android.libraries.date;

import co.ixrinex.android.libraries.date.model.GregorianDate;
import co.ixrinex.android.libraries.date.model.PersianDate;

/**
 * Gregorian to Persian (Solar Hijri) dates by the arithmetic calendar with the table of leap-cycle
 * breaks (Borkowski), valid for Persian years -61 to 3177.
 */
public class DateConverter {

    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};

    public static PersianDate toPersian(GregorianDate date) {
        int gy = date.getYear();
        int jdn = toDayNumber(gy, date.getMonth(), date.getDay());
        int jy = gy - 621;

        // leap: years since the last Persian leap year (0 = leap); march: the March day of Nowruz.
        int leapJ = -14;
        int jp = BREAKS[0];
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (jy < jm) {
                break;
            }
            leapJ += jump / 33 * 8 + jump % 33 / 4;
            jp = jm;
        }
        int n = jy - jp;
        leapJ += n / 33 * 8 + (n % 33 + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) {
            leapJ++;
        }
        int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
        int march = 20 + leapJ - leapG;
        if (jump - n < 6) {
            n = n - jump + (jump + 4) / 33 * 33;
        }
        int leap = ((n + 1) % 33 - 1) % 4;
        if (leap == -1) {
            leap = 4;
        }

        int k = jdn - toDayNumber(gy, 3, march);
        if (k >= 0) {
            if (k <= 185) {
                return new PersianDate(jy, 1 + k / 31, k % 31 + 1);
            }
            k -= 186;
        } else {
            // Before Nowruz: the last months of the previous Persian year.
            jy--;
            k += 179;
            if (leap == 1) {
                k++;
            }
        }
        return new PersianDate(jy, 7 + k / 30, k % 30 + 1);
    }

    /**
     * Julian day number of a Gregorian date.
     */
    private static int toDayNumber(int gy, int gm, int gd) {
        int d = (gy + (gm - 8) / 6 + 100100) * 1461 / 4 + (153 * ((gm + 9) % 12) + 2) / 5 + gd - 34840408;
        return d - (gy + 100100 + (gm - 8) / 6) / 100 * 3 / 4 + 752;
    }
}
