/*
 * Opens the app's SQLite database through a base helper, under a fixed file name at version 5, and
 * publishes column-name arrays for six kinds of record: category, place, schedule, transportation,
 * station and holiday. onCreate and onUpgrade here create and migrate nothing. Each connection is
 * switched to write-ahead logging when it is configured.
 */
package co.ixrinex.android.metro.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import co.ixrinex.android.libraries.database.helper.BaseDatabaseHelper;

public class DatabaseHelper extends BaseDatabaseHelper {

    public static final String[] categoryColumns = new String[]{"id", "name", "enName"};
    public static final String[] placeColumns = new String[]{"id", "stationId", "name", "categoryId"};
    public static final String[] scheduleColumns = new String[]{"id", "stationId", "destinationId", "other", "thursday", "holiday", "line", "distance"};
    public static final String[] transportationColumns = new String[]{"id", "stationId", "sourceName", "destinationName", "wayBack", "trip", "type"};
    /**
     * Array order sets the column indexes of any cursor that uses it as a projection, so inserting
     * a name shifts every index after it.
     */
    public static final String[] stationColumns = new String[]{
            "id",
            "name",
            "enName",
            "lines",
            "r1",
            "r11",
            "r2",
            "r3",
            "r31",
            "r4",
            "r41",
            "r5",
            "r7",
            "address",
            "latitude",
            "longitude",
            "wc",
            "parking",
            "miniSuper",
            "coldFoods",
            "hamshahri",
            "perfumes",
            "coffeeShop",
            "coffeeNet",
            "mobileShop",
            "irancell",
            "shoppingCenter",
            "sinaATM",
            "dayATM",
            "parsianATM",
            "tejaratATM",
            "eghtesadNovinATM",
            "sarmayehATM",
            "keshavarziATM",
            "samanATM"
    };
    public static final String[] holidayColumns = new String[]{"id", "date"};

    public DatabaseHelper(Context context) {
        // The name and version go to the base helper as given; onUpgrade below is empty, so
        // raising the version runs no migration here.
        super(context, "Metro 1.5.0" + ".db", 5);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // Set in onConfigure so each connection uses write-ahead logging before any other use,
        // which lets reads run alongside a write.
        db.enableWriteAheadLogging();
    }

}
