/*
 * Loads the plain station list off the main thread and hands it to a RouteCallback through
 * onListLoaded.
 */
package co.ixrinex.android.metro.route;

import co.ixrinex.android.libraries.task.BackgroundTask;
import co.ixrinex.android.metro.dao.StationDao;
import co.ixrinex.android.metro.model.callback.RouteCallback;

import java.util.ArrayList;

public class AllLinesTask extends BackgroundTask<Void, Void, ArrayList> {

    private RouteCallback listener;

    public AllLinesTask(RouteCallback listener) {
        this.listener = listener;
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        StationDao stationDao = new StationDao();
        // Builds a fresh StationDao on each run; the list goes out untyped because the result type
        // is a raw ArrayList.
        return stationDao.getPlainStations();
    }

    @Override
    public void deliverResult(ArrayList data) {
        // With a null listener the result is dropped silently.
        if (listener != null)
            listener.onListLoaded(data);
    }
}
