/*
 * Loads all regions, gives each one an icon drawable by its position in the list, and returns them
 * in a map keyed by region id, delivered through onMapLoaded.
 */
package co.ixrinex.android.metro.route;

import co.ixrinex.android.libraries.task.BackgroundTask;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.dao.CategoryDao;
import co.ixrinex.android.metro.model.Region;
import co.ixrinex.android.metro.model.callback.MapCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class StationImagesTask extends BackgroundTask<Void, Void, HashMap<Integer, Region>> {

    private MapCallback listener;

    public StationImagesTask(MapCallback listener) {
        this.listener = listener;
    }

    @Override
    protected HashMap<Integer, Region> doInBackground(Void... params) {
        CategoryDao regionDao = new CategoryDao();
        ArrayList<Region> regions = regionDao.getAllRegions();
        int count = regions.size();
        // Sized to the region count up front.
        HashMap<Integer, Region> result = new HashMap<>(count);
        // Nineteen icons, one for each list position 0 to 18: the first region from getAllRegions
        // gets item_1, the second item_2, and so on.
        int[] icons = {R.drawable.ic_important_places_item_1, R.drawable.ic_important_places_item_2, R.drawable.ic_important_places_item_3, R.drawable.ic_important_places_item_4, R.drawable.ic_important_places_item_5, R.drawable.ic_important_places_item_6, R.drawable.ic_important_places_item_7, R.drawable.ic_important_places_item_8, R.drawable.ic_important_places_item_9, R.drawable.ic_important_places_item_10, R.drawable.ic_important_places_item_11, R.drawable.ic_important_places_item_12, R.drawable.ic_important_places_item_13, R.drawable.ic_important_places_item_14, R.drawable.ic_important_places_item_15, R.drawable.ic_important_places_item_16, R.drawable.ic_important_places_item_17, R.drawable.ic_important_places_item_18, R.drawable.ic_important_places_item_19};
        for (int i = 0; i < count; i++) {
            Region region = regions.get(i);
            // The icon follows the DAO's order rather than the region id, so a change in that
            // order changes which icon each region shows.
            region.icon = icons[i];
            // The id is narrowed to int for the key; if two regions share an id, only the later
            // one stays in the map.
            result.put((int) region.id, region);
        }
        return result;
    }

    @Override
    public void deliverResult(HashMap<Integer, Region> data) {
        if (listener != null)
            listener.onMapLoaded(data);
    }
}
