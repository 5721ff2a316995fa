/*
 * Stores and fetches transportation entries, such as routes leaving a station, in the
 * Transportations table. saveTransportation upserts one row by id. getTransportations sets the
 * inherited selection fields and reads the matching non-deleted rows for one station and type
 * through readTransportation.
 */
package co.ixrinex.android.metro.dao;

import android.content.ContentValues;
import android.database.Cursor;

import co.ixrinex.android.metro.database.DatabaseHelper;
import co.ixrinex.android.metro.model.Transportation;

import java.util.ArrayList;

public class TransportationDao extends BaseDao {

    private final int idColumn = 1;
    private final int stationIdColumn = 2;
    private final int sourceNameColumn = 3;
    private final int destinationNameColumn = 4;
    private final int wayBackColumn = 5;
    private final int tripColumn = 6;

    /**
     * Writes all fields, including type and the deleted flag, then upserts keyed on the
     * transportation id.
     */
    public void saveTransportation(Transportation transportation) {

        ContentValues values = new ContentValues();
        values.put("id", transportation.id);
        values.put("stationId", transportation.stationId);
        values.put("sourceName", transportation.sourceName);
        values.put("destinationName", transportation.destinationName);
        values.put("wayBack", transportation.wayBack);
        values.put("trip", transportation.trip);
        values.put("type", transportation.type);
        values.put("deleted", transportation.deleted);

        upsert(values, transportation.id);
    }

    /**
     * Get transportations with their destinations
     *
     * @param stationId     id of origin station
     * @param type          transportation type
     * @return              transportations from a specific type
     */
    public ArrayList<Transportation> getTransportations(long stationId, int type) {

        ArrayList<Transportation> transportations;
        Cursor cursor = null;

        try {
            // Both values are bound through ? placeholders, and rows whose deleted flag is nonzero
            // are excluded.
            selection = "stationId=? AND type=? AND deleted=0";
            selectionArgs = new String[]{String.valueOf(stationId), String.valueOf(type)};
            cursor = query();
            transportations = new ArrayList<>();
            while (cursor.moveToNext()) {
                transportations.add(readTransportation(cursor));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return transportations;
    }

    /**
     * Maps fixed cursor positions: 1 is stationId, 2 sourceName, 3 destinationName, 4 wayBack, 5
     * trip and 6 type. These follow the order of DatabaseHelper.transportationColumns rather than
     * the int fields declared above.
     */
    private Transportation readTransportation(Cursor cursor) {

        Transportation transportation = new Transportation();
        transportation.destinationName = cursor.getString(3);
        transportation.id = cursor.getInt(idIndex);
        transportation.sourceName = cursor.getString(2);
        transportation.stationId = cursor.getInt(1);
        transportation.trip = cursor.getString(5);
        transportation.type = cursor.getInt(6);
        transportation.wayBack = cursor.getString(4);

        return transportation;
    }

    @Override
    protected String getTableName() {
        return "Transportations";
    }

    @Override
    protected String[] getColumnNames() {
        // The column list defined in DatabaseHelper, whose order readTransportation depends on.
        return DatabaseHelper.transportationColumns;
    }
}
