/*
 * Reads and writes metro station rows in the Stations table and turns each row into a Station
 * decorated for display. Each query method assigns the inherited selection, selectionArgs, orderBy
 * or limit fields, then calls query(), walks the cursor and closes it in a finally block. These
 * fields live on the DAO instance and keep their values between calls, so each method sets the
 * ones it needs before querying. Every reader goes through readStation, which maps fixed cursor
 * positions. A wrapper then adds a background, a status bar colour, a circle icon or a pin icon,
 * chosen from which line rank columns are above zero. computeLinePattern packs that line
 * membership into decimal digits that drive the pin and circle-icon lookups.
 */
package co.ixrinex.android.metro.dao;

import android.content.ContentValues;
import android.database.Cursor;

import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.facility.FacilityCatalog;
import co.ixrinex.android.metro.database.DatabaseHelper;
import co.ixrinex.android.metro.model.Setting;
import co.ixrinex.android.metro.model.Station;

import java.util.ArrayList;
import java.util.Locale;

public class StationDao extends BaseDao {

    /**
     * Number of facility flags per station. It must match the length of featureColumns and of the
     * three FacilityCatalog arrays indexed in readStation, or the loop there overruns an array.
     */
    private final int featureCount = 19;

    private final int columnOne = 1;
    private final int columnTwo = 2;
    private final int columnThree = 3;
    private final int columnFour = 4;
    private final int columnFive = 5;
    private final int columnSix = 6;
    private final int columnSeven = 7;
    private final int columnEight = 8;
    private final int columnNine = 9;

    private final int columnTen = 10;
    private final int columnEleven = 11;
    private final int columnTwelve = 12;
    private final int columnThirteen = 13;
    private final int columnFourteen = 14;
    private final int columnFifteen = 15;
    private final int columnSixteen = 16;

    private final int columnSeventeen = 17;
    private final int columnEighteen = 18;
    private final int columnNineteen = 19;
    private final int columnTwenty = 20;
    private final int columnTwentyOne = 21;
    private final int columnTwentyTwo = 22;
    private final int columnTwentyThree = 23;

    private final int columnTwentyFour = 24;
    private final int columnTwentyFive = 25;
    private final int columnTwentySix = 26;
    private final int columnTwentySeven = 27;
    private final int columnTwentyEight = 28;
    private final int columnTwentyNine = 29;
    private final int columnThirty = 30;

    private final int columnThirtyOne = 31;
    private final int columnThirtyTwo = 32;
    private final int columnThirtyThree = 33;
    private final int columnThirtyFour = 34;

    /**
     * Cursor positions 16 through 34 that hold the facility flags, in the same order as the
     * facility keys in saveStation, from parking to samanATM. Entry i is paired with entry i of
     * the FacilityCatalog icon and name arrays.
     */
    private final int[] featureColumns = {
            columnSixteen, columnSeventeen, columnEighteen,
            columnNineteen, columnTwenty, columnTwentyOne, columnTwentyTwo,
            columnTwentyThree, columnTwentyFour, columnTwentyFive, columnTwentySix,
            columnTwentySeven, columnTwentyEight, columnTwentyNine, columnThirty,
            columnThirtyOne, columnThirtyTwo, columnThirtyThree, columnThirtyFour
    };

    /**
     * Copies every persisted field of the station into column-keyed values, including the deleted
     * flag, and upserts it under station.id. Every read in this class filters on deleted=0, so a
     * row saved with a nonzero deleted value drops out of all of them.
     */
    public void saveStation(Station station) {

        ContentValues values = new ContentValues();
        values.put("id", station.id);
        values.put("name", station.name);
        values.put("enName", station.enName);
        values.put("lines", station.lines);

        values.put("r1", station.rankInLineOne);
        values.put("r11", station.rankInLineOneOne);
        values.put("r2", station.rankInLineTwo);
        values.put("r3", station.rankInLineThree);
        values.put("r31", station.rankInLineThreeOne);
        values.put("r4", station.rankInLineFour);
        values.put("r41", station.rankInLineFourOne);
        values.put("r5", station.rankInLineFive);
        values.put("r7", station.rankInLineSeven);

        values.put("address", station.address);
        values.put("latitude", station.latitude);
        values.put("longitude", station.longitude);

        values.put("parking", station.hasParking);
        values.put("miniSuper", station.hasMiniSuper);
        values.put("coldFoods", station.hasColdFoods);
        values.put("sinaATM", station.hasSinaAtm);
        values.put("hamshahri", station.hasHamshahri);
        values.put("perfumes", station.hasPerfumes);
        values.put("coffeeShop", station.hasCoffeeShop);
        values.put("dayATM", station.hasDayAtm);
        values.put("coffeeNet", station.hasCoffeeNet);
        values.put("mobileShop", station.hasMobileShop);
        values.put("irancell", station.hasIrancell);
        values.put("parsianATM", station.hasParsianAtm);
        values.put("shoppingCenter", station.hasShoppingCenter);
        values.put("tejaratATM", station.hasTejaratAtm);
        values.put("eghtesadNovinATM", station.hasEghtesadNovinAtm);
        values.put("sarmayehATM", station.hasSarmayehAtm);
        values.put("keshavarziATM", station.hasKeshavarziAtm);
        values.put("wc", station.hasWc);
        values.put("samanATM", station.hasSamanAtm);

        values.put("deleted", station.deleted);

        upsert(values, station.id);
    }

    /**
     * Get all stations
     *
     * @return all stations
     */
    public ArrayList<Station> getAllStations() {

        ArrayList<Station> stations;
        Cursor cursor = null;

        try {
            // Filters only on deleted=0. Each row is passed through readStationPin, so every
            // returned station carries a map pin chosen from its set of lines.
            selection = "deleted=0";
            cursor = query();
            stations = new ArrayList<>();
            while (cursor.moveToNext()) {
                stations.add(readStationPin(cursor));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return stations;
    }

    /**
     * Get stations from a line
     *
     * @param lineNumber    line number (1, 2, 3, 4, 5, 7, 11, 31 or 41)
     * @return              stations from the line
     */
    public ArrayList<Station> getStationsByLine(int lineNumber) {

        ArrayList<Station> stations;
        Cursor cursor = null;
        int lineColor = -1;
        // Used as the starting status bar colour because case 41 below never assigns one and so
        // inherits the line four colour.
        int statusBar = R.color.line_four_status_bar_color;

        switch (lineNumber) {
            case 1:
                statusBar = R.color.line_one_status_bar_color;
                selection = "r1>0";
                orderBy = "r1 ASC";
                lineColor = R.drawable.line_one_bg;
                break;
            case 2:
                statusBar = R.color.line_two_status_bar_color;
                selection = "r2>0";
                orderBy = "r2 ASC";
                lineColor = R.drawable.line_two_bg;
                break;
            case 3:
                statusBar = R.color.line_three_status_bar_color;
                selection = "r3>0";
                orderBy = "r3 ASC";
                lineColor = R.drawable.line_three_bg;
                break;
            case 31:
                statusBar = R.color.line_three_status_bar_color;
                selection = "r31>0";
                orderBy = "r31 ASC";
                lineColor = R.drawable.line_three_bg;
                break;
            case 4:
                statusBar = R.color.line_four_status_bar_color;
                selection = "r4>0";
                orderBy = "r4 ASC";
                lineColor = R.drawable.line_four_bg;
                break;
            case 41:
                selection = "r41>0";
                orderBy = "r41 ASC";
                lineColor = R.drawable.line_four_bg;
                break;
            case 5:
                statusBar = R.color.line_five_status_bar_color;
                selection = "r5>0";
                orderBy = "r5 ASC";
                lineColor = R.drawable.line_five_bg;
                break;
            case 7:
                statusBar = R.color.line_seven_status_bar_color;
                selection = "r7>0";
                orderBy = "r7 ASC";
                lineColor = R.drawable.line_seven_bg;
                break;
            case 11:
                statusBar = R.color.line_one_status_bar_color;
                selection = "r11>0";
                orderBy = "r11 ASC";
                lineColor = R.drawable.line_one_bg;
                break;
            // For an unknown line number, the status bar and background stay at -1 and the switch
            // assigns no selection.
            default:
                statusBar = -1;
                break;
        }

        try {
            selection = selection + " AND deleted=0";
            cursor = query();
            stations = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Each station gets the line's background and status bar colour, plus a circle
                // icon for any other line it crosses, computed against lineNumber.
                stations.add(readStationWithLine(cursor, lineColor, lineNumber, statusBar));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return stations;
    }

    /**
     * Returns non-deleted stations whose given column equals 1. The where argument is a column
     * name spliced straight into the condition. For example, "wc" gives "wc=1 AND deleted=0". Each
     * result gets a plain line background from readStationBackground.
     */
    public ArrayList<Station> findStationsWhere(String where) {

        ArrayList<Station> stations;
        Cursor cursor = null;

        try {
            selection = where + "=1 AND deleted=0";
            cursor = query();
            stations = new ArrayList<>();
            while (cursor.moveToNext()) {
                stations.add(readStationBackground(cursor));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return stations;
    }

    public Station findStationById(int id) {

        Station station = null;
        Cursor cursor = null;

        try {
            // Binds the id through a ? placeholder. Only the first row is read, and null is
            // returned when no non-deleted row has that id.
            selection = "id=? AND deleted=0";
            selectionArgs = new String[]{String.valueOf(id)};
            cursor = query();
            if (cursor.moveToFirst())
                station = readStationTopCornerBackground(cursor);
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return station;
    }

    public ArrayList<Station> getRoundedStations() {

        ArrayList<Station> stations;
        Cursor cursor = null;

        try {
            // Same filter as getAllStations, but each station gets a rounded line background
            // instead of a pin.
            selection = "deleted=0";
            cursor = query();
            stations = new ArrayList<>();
            while (cursor.moveToNext()) {
                stations.add(readStationRoundedBackground(cursor));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return stations;
    }

    public ArrayList<Station> getPlainStations() {

        ArrayList<Station> stations;
        Cursor cursor = null;

        try {
            // Returns stations with only the fields readStation maps, with no background or icon
            // decoration.
            selection = "deleted=0";
            cursor = query();
            stations = new ArrayList<>();
            while (cursor.moveToNext()) {
                stations.add(readStation(cursor));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return stations;
    }

    /**
     * Finds the end station of a line in the direction the rank difference points. It returns the
     * lowest-ranked station on the line when firstStation's rank exceeds secondStation's, and the
     * highest-ranked otherwise. The result is tagged with the line and its circle drawable.
     */
    public Station findNearestStation(int line, Station firstStation, Station secondStation) {

        String column = null;
        int distance = 0;
        Station station = null;
        Cursor cursor = null;
        int drawable = -1;

        switch (line) {
            case 1:
                column = "r1";
                distance = firstStation.rankInLineOne - secondStation.rankInLineOne;
                drawable = R.drawable.circle_line_one;
                break;
            case 2:
                column = "r2";
                distance = firstStation.rankInLineTwo - secondStation.rankInLineTwo;
                drawable = R.drawable.circle_line_two;
                break;
            case 3:
                column = "r3";
                distance = firstStation.rankInLineThree - secondStation.rankInLineThree;
                drawable = R.drawable.circle_line_three;
                break;
            case 4:
                column = "r4";
                distance = firstStation.rankInLineFour - secondStation.rankInLineFour;
                drawable = R.drawable.circle_line_four;
                break;
            case 5:
                column = "r5";
                distance = firstStation.rankInLineFive - secondStation.rankInLineFive;
                drawable = R.drawable.circle_line_five;
                break;
            case 7:
                column = "r7";
                distance = firstStation.rankInLineSeven - secondStation.rankInLineSeven;
                drawable = R.drawable.circle_line_seven;
                break;
            default:
                return null;
        }

        try {
            selection = column + ">0 AND deleted=0";
            orderBy = column + (distance > 0 ? " ASC" : " DESC");
            // Limit 1 with the ordering above turns the query into a pick of the single end
            // station.
            limit = "1";
            cursor = query();
            if (cursor.moveToFirst()) {
                station = readStation(cursor);
                station.line = line;
                station.background = drawable;
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return station;
    }

    /**
     * Read station from cursor in special format
     *
     * @param cursor    containing station's information
     * @return          station model
     */
    private Station readStationWithLine(Cursor cursor, int lineColor, int lineNumber, int statusBar) {

        // Builds the plain station first, then overlays the line background, the crossing-line
        // circle icon and the status bar colour passed in by getStationsByLine.
        Station station = readStation(cursor);

        station.background = lineColor;
        // The pattern covers all lines the station is on. circleIconForDistance removes the
        // current line's digit so that only the crossing lines remain.
        station.circleIcon = circleIconForDistance(computeLinePattern(station), lineNumber);
        station.statusBarColor = statusBar;

        return station;
    }

    // Removes the given line's digit from the pattern; what is left picks the icon of the crossing line.
    private int circleIconForDistance(int linePattern, int lineNumber) {

        int drawable = -1;

        switch (lineNumber) {
            case 1:
            case 11:
                linePattern = Math.abs(linePattern - 1000000);
                break;
            case 2:
                linePattern = Math.abs(linePattern - 100000);
                break;
            case 3:
            case 31:
                linePattern = Math.abs(linePattern - 10000);
                break;
            case 4:
            case 41:
                linePattern = Math.abs(linePattern - 1000);
                break;
            case 5:
                linePattern = Math.abs(linePattern - 100);
                break;
            case 7:
                linePattern = Math.abs(linePattern - 1);
                break;
            default:
                linePattern = -1;
                break;
        }

        switch (linePattern) {
            case 0:
                drawable = android.R.color.transparent;
                break;
            case 1:
                drawable = R.drawable.ic_circle_line_seven;
                break;
            case 100:
                drawable = R.drawable.ic_circle_line_five;
                break;
            case 1000:
                drawable = R.drawable.ic_circle_line_four;
                break;
            case 10000:
                drawable = R.drawable.ic_circle_line_three;
                break;
            case 100000:
                drawable = R.drawable.ic_circle_line_two;
                break;
            case 1000000:
                drawable = R.drawable.ic_circle_line_one;
                break;
        }

        return drawable;
    }

    /**
     * Chooses the first matching line in the order 1/11, 2, 3/31, 4/41, 5, 7, so an interchange
     * station takes the colour of its lowest-numbered line. When no rank is positive, background
     * and statusBarColor are left as readStation produced them.
     */
    private Station readStationBackground(Cursor cursor) {

        Station station = readStation(cursor);

        // Positions 4 and 5 are the r1 and r11 ranks as mapped in readStation. The later branches
        // test the other rank columns in the same way.
        if (cursor.getInt(4) > 0 || cursor.getInt(5) > 0) {
            station.background = R.drawable.line_one_bg;
            station.statusBarColor = R.color.line_one_status_bar_color;
        } else if (cursor.getInt(6) > 0) {
            station.background = R.drawable.line_two_bg;
            station.statusBarColor = R.color.line_two_status_bar_color;
        } else if (cursor.getInt(7) > 0 || cursor.getInt(8) > 0) {
            station.background = R.drawable.line_three_bg;
            station.statusBarColor = R.color.line_three_status_bar_color;
        } else if (cursor.getInt(9) > 0 || cursor.getInt(10) > 0) {
            station.background = R.drawable.line_four_bg;
            station.statusBarColor = R.color.line_four_status_bar_color;
        } else if (cursor.getInt(11) > 0) {
            station.background = R.drawable.line_five_bg;
            station.statusBarColor = R.color.line_five_status_bar_color;
        } else if (cursor.getInt(12) > 0) {
            station.background = R.drawable.line_seven_bg;
            station.statusBarColor = R.color.line_seven_status_bar_color;
        }

        return station;
    }

    /**
     * Read station from cursor in special format
     *
     * @param cursor    containing station's information
     * @return          station model
     */
    private Station readStationRoundedBackground(Cursor cursor) {

        // Same line priority as readStationBackground, but with rounded background drawables.
        Station station = readStation(cursor);

        if (cursor.getInt(4) > 0 || cursor.getInt(5) > 0) {
            station.background = R.drawable.line_one_rounded_bg;
            station.statusBarColor = R.color.line_one_status_bar_color;
        } else if (cursor.getInt(6) > 0) {
            station.background = R.drawable.line_two_rounded_bg;
            station.statusBarColor = R.color.line_two_status_bar_color;
        } else if (cursor.getInt(7) > 0 || cursor.getInt(8) > 0) {
            station.background = R.drawable.line_three_rounded_bg;
            station.statusBarColor = R.color.line_three_status_bar_color;
        } else if (cursor.getInt(9) > 0 || cursor.getInt(10) > 0) {
            station.background = R.drawable.line_four_rounded_bg;
            station.statusBarColor = R.color.line_four_status_bar_color;
        } else if (cursor.getInt(11) > 0) {
            station.background = R.drawable.line_five_rounded_bg;
            station.statusBarColor = R.color.line_five_status_bar_color;
        } else if (cursor.getInt(12) > 0) {
            station.background = R.drawable.line_seven_rounded_bg;
            station.statusBarColor = R.color.line_seven_status_bar_color;
        }

        return station;
    }

    /**
     * Read station from cursor in special format
     *
     * @param cursor    containing station's information
     * @return          station model
     */
    private Station readStationTopCornerBackground(Cursor cursor) {

        // Same line priority as readStationBackground, with top-corner drawables. This is used for
        // the single station returned by findStationById.
        Station station = readStation(cursor);

        if (cursor.getInt(4) > 0 || cursor.getInt(5) > 0) {
            station.background = R.drawable.line_one_top_corner;
            station.statusBarColor = R.color.line_one_status_bar_color;
        } else if (cursor.getInt(6) > 0) {
            station.background = R.drawable.line_two_top_corner;
            station.statusBarColor = R.color.line_two_status_bar_color;
        } else if (cursor.getInt(7) > 0 || cursor.getInt(8) > 0) {
            station.background = R.drawable.line_three_top_corner;
            station.statusBarColor = R.color.line_three_status_bar_color;
        } else if (cursor.getInt(9) > 0 || cursor.getInt(10) > 0) {
            station.background = R.drawable.line_four_top_corner;
            station.statusBarColor = R.color.line_four_status_bar_color;
        } else if (cursor.getInt(11) > 0) {
            station.background = R.drawable.line_five_top_corner;
            station.statusBarColor = R.color.line_five_status_bar_color;
        } else if (cursor.getInt(12) > 0) {
            station.background = R.drawable.line_seven_top_corner;
            station.statusBarColor = R.color.line_seven_status_bar_color;
        }

        return station;
    }

    /**
     * Read station from cursor in special format
     *
     * @param cursor    containing station's information
     * @return          station model
     */
    private Station readStationPin(Cursor cursor) {

        Station station = readStation(cursor);

        switch (computeLinePattern(station)) {
            case 1000000:
                station.pinIcon = R.drawable.ic_pin_1;
                break;
            case 1100000:
                station.pinIcon = R.drawable.ic_pin_1_2;
                break;
            case 1010000:
                station.pinIcon = R.drawable.ic_pin_1_3;
                break;
            case 1001000:
                station.pinIcon = R.drawable.ic_pin_1_4;
                break;
            case 1000001:
                station.pinIcon = R.drawable.ic_pin_1_7;
                break;
            case 100000:
                station.pinIcon = R.drawable.ic_pin_2;
                break;
            case 101000:
                station.pinIcon = R.drawable.ic_pin_2_4;
                break;
            case 100100:
                station.pinIcon = R.drawable.ic_pin_5_2;
                break;
            case 100001:
                station.pinIcon = R.drawable.ic_pin_2_7;
                break;
            case 10000:
                station.pinIcon = R.drawable.ic_pin_3;
                break;
            case 11000:
                station.pinIcon = R.drawable.ic_pin_3_4;
                break;
            case 1000:
                station.pinIcon = R.drawable.ic_pin_4;
                break;
            case 1100:
                station.pinIcon = R.drawable.ic_pin_4_5;
                break;
            case 100:
                station.pinIcon = R.drawable.ic_pin_5;
                break;
            case 1:
                station.pinIcon = R.drawable.ic_pin_7;
                break;
        }

        return station;
    }

    // One decimal digit per line, from line 1 (highest) down to line 7 (lowest)
    private int computeLinePattern(Station station) {

        // Each digit is 1 or 0, so the sum is unique per set of lines. For example, a station with
        // r1 and r7 above zero gives 1000000 + 1 = 1000001.
        return (station.rankInLineOne > 0 || station.rankInLineOneOne > 0 ? 1000000 : 0) +
                (station.rankInLineTwo > 0 ? 100000 : 0) +
                (station.rankInLineThree > 0 || station.rankInLineThreeOne > 0 ? 10000 : 0) +
                (station.rankInLineFour > 0 || station.rankInLineFourOne > 0 ? 1000 : 0) +
                (station.rankInLineFive > 0 ? 100 : 0) +
                (station.rankInLineSeven > 0 ? 1 : 0);
    }

    /**
     * Read station from cursor in usual way
     *
     * @param cursor    containing station's information
     * @return          station model
     */
    private Station readStation(Cursor cursor) {

        // Relies on the column order in DatabaseHelper.stationColumns. Positions 1 to 3 are name,
        // enName and lines, 4 to 12 are the nine rank columns, 13 to 15 are address, latitude and
        // longitude, and 16 to 34 are the facility flags.
        Station station = new Station();

        station.address = cursor.getString(13);
        // Upper-cases with Locale.US so the English name converts the same way whatever the device
        // locale is.
        station.enName = cursor.getString(2).toUpperCase(Locale.US);
        // idIndex comes from BaseDao and gives the cursor position of the id column.
        station.id = cursor.getInt(idIndex);
        station.latitude = cursor.getDouble(14);
        station.lines = cursor.getString(3);
        station.longitude = cursor.getDouble(15);
        station.name = cursor.getString(1);

        station.rankInLineOne = cursor.getInt(4);
        station.rankInLineOneOne = cursor.getInt(5);
        station.rankInLineTwo = cursor.getInt(6);
        station.rankInLineThree = cursor.getInt(7);
        station.rankInLineThreeOne = cursor.getInt(8);
        station.rankInLineFour = cursor.getInt(9);
        station.rankInLineFourOne = cursor.getInt(10);
        station.rankInLineFive = cursor.getInt(11);
        station.rankInLineSeven = cursor.getInt(12);

        // Builds one Setting per facility. A flag counts as available only when the stored value
        // is exactly 1. The column position is kept on the Setting, so it can be mapped back to
        // its database column.
        station.settings = new ArrayList<>(featureCount);
        Setting setting;
        for (int i = 0; i < featureCount; i++) {
            setting = new Setting();
            setting.available = cursor.getInt(featureColumns[i]) == 1;
            setting.icon = FacilityCatalog.getInstance().getFacilityIcons()[i];
            setting.faName = FacilityCatalog.getInstance().getFacilityNamesFa()[i];
            setting.enName = FacilityCatalog.getInstance().getFacilityNamesEn()[i];
            setting.column = featureColumns[i];
            station.settings.add(setting);
        }

        return station;
    }

    @Override
    protected String getTableName() {
        // The Stations table, which the inherited query and upsert helpers operate on.
        return "Stations";
    }

    @Override
    protected String[] getColumnNames() {
        // The column list lives in DatabaseHelper, and its order must match the fixed positions
        // used in readStation.
        return DatabaseHelper.stationColumns;
    }
}
