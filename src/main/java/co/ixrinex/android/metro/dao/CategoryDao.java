/*
 * Reads every row of the Category table, ordered by ascending id, into Region objects.
 */
package co.ixrinex.android.metro.dao;

import android.database.Cursor;

import co.ixrinex.android.metro.database.DatabaseHelper;
import co.ixrinex.android.metro.model.Region;

import java.util.ArrayList;
import java.util.Locale;

public class CategoryDao extends BaseDao {
    private final int columnOne = 1;
    private final int columnTwo = 2;

    public ArrayList<Region> getAllRegions() {
        Cursor cursor = null;
        try {
            // No selection is ever set in this class, so the default null filter returns all rows.
            orderBy = "id ASC";
            cursor = query();
            ArrayList<Region> regions = new ArrayList<>();
            while (cursor.moveToNext()) {
                Region region = readRegion(cursor);
                regions.add(region);
            }
            return regions;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    private Region readRegion(Cursor cursor) {
        Region region = new Region();
        region.id = cursor.getLong(idIndex);
        // Locale.US keeps the upper-casing the same on any device language; a Turkish locale, for
        // example, would otherwise turn i into a dotted capital.
        region.enName = cursor.getString(columnTwo).toUpperCase(Locale.US);
        region.name = cursor.getString(columnOne);

        return region;
    }

    @Override
    protected String getTableName() {
        return "Category";
    }

    @Override
    protected String[] getColumnNames() {
        return DatabaseHelper.categoryColumns;
    }
}
