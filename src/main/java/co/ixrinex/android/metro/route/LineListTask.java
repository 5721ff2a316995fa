/*
 * Loads every Place from PlaceDao.getAllPlaces in the background and hands the list to a
 * SimpleListCallback.
 */
package co.ixrinex.android.metro.route;

import co.ixrinex.android.libraries.task.BackgroundTask;
import co.ixrinex.android.metro.dao.PlaceDao;
import co.ixrinex.android.metro.model.Place;
import co.ixrinex.android.metro.model.callback.SimpleListCallback;

import java.util.ArrayList;

public class LineListTask extends BackgroundTask<Void, Void, ArrayList<Place>> {

    private SimpleListCallback listener;

    public LineListTask(SimpleListCallback listener) {
        this.listener = listener;
    }

    @Override
    protected ArrayList<Place> doInBackground(Void... params) {
        PlaceDao dao = new PlaceDao();
        // No filter is applied; for one station's places, LineListByIdTask passes a station id to
        // getPlacesByStation instead.
        return dao.getAllPlaces();
    }

    @Override
    public void deliverResult(ArrayList<Place> data) {
        // Skipped when no listener was given, so the list is dropped.
        if (listener != null)
            listener.onListLoaded(data);
    }
}
