/*
 * Loads the stations of one line, chosen by id, in the background and reports them to a
 * RouteCallback through onListLoaded.
 */
package co.ixrinex.android.metro.route;

import co.ixrinex.android.libraries.task.BackgroundTask;
import co.ixrinex.android.metro.dao.StationDao;
import co.ixrinex.android.metro.model.callback.RouteCallback;

import java.util.ArrayList;

public class StationsInLineTask extends BackgroundTask<Void, Void, ArrayList> {

    private int lineId;
    private RouteCallback listener;

    public StationsInLineTask(int lineId, RouteCallback listener) {
        // Fixed at construction, so loading another line takes a new task.
        this.lineId = lineId;
        this.listener = listener;
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        // Each run builds its own StationDao.
        StationDao stationDao = new StationDao();
        // The list is untyped because onListLoaded takes a raw ArrayList.
        ArrayList result = stationDao.getStationsByLine(lineId);
        return result;
    }

    @Override
    public void deliverResult(ArrayList data) {
        // Dropped when no listener was given.
        if (listener != null)
            listener.onListLoaded(data);
    }
}
