/*
 * Serves facility display data and a station-line matching test. The name arrays are read from the
 * facilities_en and facilities_per string-array resources on first request, and the icon array is
 * built on first request. All three live in static fields, so every caller, through the singleton
 * or not, gets the same cached array object. areCompatible is static and needs no instance.
 */
package co.ixrinex.android.metro.facility;

import co.ixrinex.android.metro.MyApplication;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.model.Station;

public class FacilityCatalog {

    private static FacilityCatalog instance;

    private static String[] facilityNamesFa;
    private static String[] facilityNamesEn;
    private static int[] facilityIcons;

    public static synchronized FacilityCatalog getInstance() {
        if (instance == null) {
            instance = new FacilityCatalog();
        }
        return instance;
    }

    /**
     * Treats each station's lines as a string where length 1 means one line and anything longer
     * means a comma-separated list. Examples: "1" and "2" give false, "1" and "1,4" give true, and
     * "1,4" and "4,5" give true through the loop below. A lines string of length 0 matches none of
     * these tests and yields true.
     */
    public static boolean areCompatible(Station station1, Station station2) {
        if ((station1.lines.length() == 1 && station2.lines.length() == 1 && !station1.lines.equals(station2.lines)) ||
                (station1.lines.length() == 1 && station2.lines.length() > 1 && !station2.lines.contains(station1.lines)) ||
                (station1.lines.length() > 1 && station2.lines.length() == 1 && !station1.lines.contains(station2.lines))) {
            return false;
        }
        if (station1.lines.length() > 1 && station2.lines.length() > 1) {
            // Two multi-line stations match when they share at least one line
            for (String line : station1.lines.split(",")) {
                // contains is a substring test, not a match on whole list entries.
                if (station2.lines.contains(line)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public String[] getFacilityNamesEn() {
        if (facilityNamesEn == null) {
            facilityNamesEn = MyApplication.getInstance().getResources().getStringArray(R.array.facilities_en);
        }
        return facilityNamesEn;
    }

    public String[] getFacilityNamesFa() {
        if (facilityNamesFa == null) {
            facilityNamesFa = MyApplication.getInstance().getResources().getStringArray(R.array.facilities_per);
        }
        return facilityNamesFa;
    }

    public int[] getFacilityIcons() {
        if (facilityIcons == null) {
            facilityIcons = new int[]{R.drawable.ic_facilities_item_0, R.drawable.ic_facilities_item_1,
                    R.drawable.ic_facilities_item_2, R.drawable.ic_facilities_item_3, R.drawable.ic_facilities_item_5,
                    R.drawable.ic_facilities_item_6, R.drawable.ic_facilities_item_7, R.drawable.ic_facilities_item_10,
                    R.drawable.ic_facilities_item_9, R.drawable.ic_facilities_item_12, R.drawable.ic_facilities_item_14,
                    R.drawable.ic_facilities_item_20, R.drawable.ic_facilities_item_22, R.drawable.ic_facilities_item_21,
                    R.drawable.ic_facilities_item_23, R.drawable.ic_facilities_item_27, R.drawable.ic_facilities_item_24,
                    R.drawable.ic_facilities_item_26, R.drawable.ic_facilities_item_25};
        }
        return facilityIcons;
    }

}
