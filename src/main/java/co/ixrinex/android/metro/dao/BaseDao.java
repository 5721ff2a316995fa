/*
 * Base for the table access objects: a subclass names its table and column list, sets the shared
 * query fields, then calls query() to read rows, or upsert() to write one row keyed by id. The
 * database handle is opened lazily from the application's data manager. The selection, grouping,
 * ordering and limit fields keep their values between calls on the same instance, so each query
 * method must set every one it relies on.
 */
package co.ixrinex.android.metro.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import co.ixrinex.android.metro.MyApplication;

public abstract class BaseDao {
    /**
     * Subclasses read the id at this position, so id must be the first entry of getColumnNames().
     */
    protected final int idIndex = 0;
    protected final String notDeletedClause = "deleted=0";
    protected final String andOperator = " AND ";
    protected String selection = null,
            groupBy = null, having = null,
            orderBy = null, limit = null;
    protected String[] selectionArgs = null;
    private SQLiteDatabase database;

    public SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = MyApplication.getInstance().getDataManager()
                    .getWritableDatabase();
            database.enableWriteAheadLogging();
        }
        return database;
    }

    protected abstract String getTableName();

    protected abstract String[] getColumnNames();

    protected Cursor query() {
        return getDatabase().query(getTableName(), getColumnNames(), selection, selectionArgs,
                groupBy, having, orderBy, limit);
    }

    /**
     * Matches on id alone, without the deleted filter, so a soft-deleted row still counts as
     * existing and upsert updates it.
     */
    protected boolean exists(final String id) {
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(getTableName(), getColumnNames(),
                    idWhereClause(), new String[]{id}, null, null, null);
            return cursor.moveToFirst();
        } finally {
            if (cursor != null)
                cursor.close();
        }

    }

    protected boolean upsert(final ContentValues values, long id) {
        return upsert(values, String.valueOf(id));
    }

    // Inserts the row, or updates it when a row with the same id already exists.
    protected boolean upsert(final ContentValues values, String id) {
        boolean saved = false;
        if (!exists(id)) {
            if (getDatabase().insert(getTableName(), null, values) != -1)
                saved = true;
        } else {
            // The update path returns true whatever the row count, so saved is false only when
            // insert returns -1.
            getDatabase().update(getTableName(), values, idWhereClause(), new String[]{String.valueOf(id)});
            saved = true;
        }
        return saved;
    }

    private String idWhereClause() {
        return "id=?";
    }
}
