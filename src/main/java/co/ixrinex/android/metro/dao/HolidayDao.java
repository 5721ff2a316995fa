/*
 * Stores holiday dates keyed by id and answers whether a given date is a holiday, ignoring rows
 * marked deleted.
 */
package co.ixrinex.android.metro.dao;

import android.content.ContentValues;
import android.database.Cursor;

import co.ixrinex.android.metro.database.DatabaseHelper;
import co.ixrinex.android.metro.model.Holiday;

public class HolidayDao extends BaseDao {

    public void saveHoliday(Holiday holiday) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", holiday.id);
        contentValues.put("date", holiday.date);
        // Stored as 1 or 0, and notDeletedClause tests for 0.
        contentValues.put("deleted", holiday.deleted ? 1 : 0);
        upsert(contentValues, holiday.id);
    }

    public boolean hasHoliday(final String date) {
        Cursor cursor = null;
        try {
            // The date is compared as text, so the caller must pass it in the same format as the
            // stored value.
            selection = "date=? AND " + notDeletedClause;
            selectionArgs = new String[]{date};
            cursor = query();
            return cursor.moveToFirst();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    @Override
    protected String getTableName() {
        return "Holiday";
    }

    @Override
    protected String[] getColumnNames() {
        return DatabaseHelper.holidayColumns;
    }
}
