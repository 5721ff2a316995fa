package co.ixrinex.android.metro.route;

import co.ixrinex.android.libraries.task.BackgroundTask;
import co.ixrinex.android.metro.dao.PlaceDao;
import co.ixrinex.android.metro.model.Place;
import co.ixrinex.android.metro.model.callback.SimpleListCallback;

import java.util.ArrayList;

/**
 * Loads the places belonging to one line.
 */
public class LineListByIdTask extends BackgroundTask<Void, Void, ArrayList<Place>> {

    private SimpleListCallback listener;
    private int lineId;

    public LineListByIdTask(int lineId, SimpleListCallback listener) {
        this.lineId = lineId;
        this.listener = listener;
    }

    @Override
    protected ArrayList<Place> doInBackground(Void... params) {
        PlaceDao dao = new PlaceDao();
        // The line id is fixed when the task is built, so a new task is needed for each line.
        return dao.getPlacesByStation(lineId);
    }

    @Override
    public void deliverResult(ArrayList<Place> data) {
        // With no listener, the result is dropped.
        if (listener != null)
            listener.onListLoaded(data);
    }
}
