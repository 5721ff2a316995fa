package co.ixrinex.android.libraries.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Open helper for one database file, plus the loader that builds that file from the SQL text
 * shipped in assets.
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    public BaseDatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /**
     * Builds the database file from assets/&lt;name without ".db"&gt;.sql when the file does not
     * exist yet. The asset holds plain statements, each ending with ";" at a line end, run in one
     * transaction; its last statement sets PRAGMA user_version to the helper's version, so the
     * open helper neither creates nor upgrades the file.
     */
    public static void createFromAssets(Context context, String databaseName) {
        File file = context.getDatabasePath(databaseName);
        if (file.exists()) {
            return;
        }
        String sql;
        try {
            InputStream input = context.getAssets().open(databaseName.replace(".db", "") + ".sql");
            sql = IOUtils.toString(input, "UTF-8");
            input.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        file.getParentFile().mkdirs();
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);
        database.beginTransaction();
        try {
            for (String statement : sql.split(";\n")) {
                if (statement.trim().length() > 0) {
                    database.execSQL(statement);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            database.close();
        }
    }
}
