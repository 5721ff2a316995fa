/*
 * Saves places keyed by id and reads the non-deleted ones back, either all of them or only those
 * of one station. Both read methods set the shared selection fields, run the base query and map
 * each row through readPlace, which depends on the column order of placeColumns.
 */
package co.ixrinex.android.metro.dao;

import android.content.ContentValues;
import android.database.Cursor;

import co.ixrinex.android.metro.database.DatabaseHelper;
import co.ixrinex.android.metro.model.Place;

import java.util.ArrayList;

public class PlaceDao extends BaseDao {
    /**
     * Cursor positions of stationId, name and categoryId in placeColumns; position 0 is the id.
     */
    private final int columnOne = 1;
    private final int columnTwo = 2;
    private final int columnThree = 3;

    public void savePlace(Place place) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", place.id);
        contentValues.put("stationId", place.stationId);
        contentValues.put("name", place.name);
        contentValues.put("categoryId", place.categoryId);
        contentValues.put("deleted", place.deleted ? 1 : 0);
        upsert(contentValues, place.id);
    }

    public ArrayList<Place> getPlacesByStation(int stationId) {
        Cursor cursor = null;
        try {
            selection = "stationId=? AND " + notDeletedClause;
            // Arguments must be strings, so a station id of 7 is passed as "7".
            selectionArgs = new String[]{String.valueOf(stationId)};
            cursor = query();
            ArrayList<Place> places = new ArrayList<>();
            while (cursor.moveToNext()) {
                Place place = readPlace(cursor);
                places.add(place);
            }
            return places;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    public ArrayList<Place> getAllPlaces() {
        Cursor cursor = null;
        try {
            selection = notDeletedClause;
            // Clears arguments left over from getPlacesByStation, because notDeletedClause has no
            // placeholder and Android rejects an argument with nothing to bind it to.
            selectionArgs = null;
            cursor = query();
            ArrayList<Place> places = new ArrayList<>();
            while (cursor.moveToNext()) {
                Place place = readPlace(cursor);
                places.add(place);
            }
            return places;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Reads the current row only; the caller positions the cursor and keeps ownership of it.
     */
    public Place readPlace(Cursor cursor) {
        Place place = new Place();
        place.categoryId = cursor.getInt(columnThree);
        place.id = cursor.getInt(idIndex);
        place.name = cursor.getString(columnTwo);
        place.stationId = cursor.getInt(columnOne);

        return place;
    }

    @Override
    protected String getTableName() {
        return "Place";
    }

    @Override
    protected String[] getColumnNames() {
        return DatabaseHelper.placeColumns;
    }
}
