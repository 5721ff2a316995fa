package co.ixrinex.android.metro.route;

import co.ixrinex.android.libraries.task.BackgroundTask;
import co.ixrinex.android.metro.dao.PlaceDao;
import co.ixrinex.android.metro.model.Place;
import co.ixrinex.android.metro.model.callback.SimpleListCallback;

import java.util.ArrayList;

/**
 * Loads the places around one station.
 */
public class LineListByIdTask extends BackgroundTask<Void, Void, ArrayList<Place>> {

    private SimpleListCallback listener;
    private int stationId;

    public LineListByIdTask(int stationId, SimpleListCallback listener) {
        this.stationId = stationId;
        this.listener = listener;
    }

    @Override
    protected ArrayList<Place> doInBackground(Void... params) {
        PlaceDao dao = new PlaceDao();
        // The station id is fixed when the task is built, so a new task is needed for each station.
        return dao.getPlacesByStation(stationId);
    }

    @Override
    public void deliverResult(ArrayList<Place> data) {
        // With no listener, the result is dropped.
        if (listener != null)
            listener.onListLoaded(data);
    }
}
