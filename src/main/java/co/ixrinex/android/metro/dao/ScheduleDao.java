/*
 * Stores schedules for a station-to-destination pair and looks up the non-deleted schedule for a
 * pair. A lookup turns three comma-separated text columns into departure lists for ordinary days,
 * Thursdays and holidays, and also reads the line and distance. The id, station and destination of
 * the returned Schedule are not filled from the row.
 */
package co.ixrinex.android.metro.dao;

import android.content.ContentValues;
import android.database.Cursor;

import co.ixrinex.android.metro.database.DatabaseHelper;
import co.ixrinex.android.metro.model.Departure;
import co.ixrinex.android.metro.model.Schedule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScheduleDao extends BaseDao {
    /**
     * Cursor positions in scheduleColumns: 3 to 5 hold the departure lists, 6 the line and 7 the
     * distance.
     */
    private final int columnOne = 1;
    private final int columnTwo = 2;
    private final int columnThree = 3;
    private final int columnFour = 4;
    private final int columnFive = 5;
    private final int columnSix = 6;
    private final int columnSeven = 7;

    public void saveSchedule(Schedule schedule) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", schedule.id);
        contentValues.put("stationId", schedule.stationId);
        contentValues.put("destinationId", schedule.destinationId);
        contentValues.put("other", schedule.other);
        contentValues.put("thursday", schedule.thursday);
        contentValues.put("holiday", schedule.holiday);
        // Lookups treat only rows whose deleted value equals 0 as live.
        contentValues.put("deleted", schedule.deleted);
        contentValues.put("line", schedule.line);
        contentValues.put("distance", schedule.distance);

        // upsert checks for the id first, so saving a schedule again replaces its stored departure
        // lists.
        upsert(contentValues, schedule.id);
    }

    public Schedule findSchedule(int stationId, int destinationId) {
        Cursor cursor = null;
        try {
            selection = "stationId=? AND " +
                    "destinationId=? AND " + notDeletedClause;
            selectionArgs = new String[]{String.valueOf(stationId),
                    String.valueOf(destinationId)};
            cursor = query();
            // If several non-deleted rows share the pair, only the first is used; when none match,
            // the result is null.
            if (cursor.moveToFirst())
                return readSchedule(cursor);
            else return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    private Schedule readSchedule(Cursor cursor) {
        Schedule schedule = new Schedule();
        // String.split drops trailing empty pieces, so "8,9," gives two entries, while an empty
        // column gives one empty entry.
        List<String> holidays = Arrays.asList(cursor.getString(columnFive)
                .split(","));
        schedule.holidays.addAll(parseDepartures(holidays));
        List<String> thursday = Arrays.asList(cursor.getString(columnFour)
                .split(","));
        schedule.thursdays.addAll(parseDepartures(thursday));
        List<String> other = Arrays.asList(cursor.getString(columnThree).split
                (","));
        schedule.others.addAll(parseDepartures(other));
        schedule.distance = cursor.getDouble(columnSeven);
        schedule.line = cursor.getInt(columnSix);
        return schedule;
    }

    // Entries containing "*" are flagged; the marker is stripped from the stored text.
    private ArrayList<Departure> parseDepartures(List<String> tmpDepartures) {
        // For example, the list ["10*", "12"] yields a flagged "10" followed by an unflagged "12",
        // keeping the input order.
        ArrayList<Departure> departures = new ArrayList<>(tmpDepartures.size
                ());
        for (int index = 0; index < tmpDepartures.size(); index++) {
            departures.add(new Departure(
                    tmpDepartures.get(index).contains("*"),
                    tmpDepartures.get(index).replace("*", "")
            ));
        }
        return departures;
    }

    @Override
    protected String getTableName() {
        return "Schedules";
    }

    @Override
    protected String[] getColumnNames() {
        return DatabaseHelper.scheduleColumns;
    }
}
