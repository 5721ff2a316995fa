/*
 * Reads every station through getAllStations in the background and passes the list to a
 * RouteCallback's onListLoaded.
 */
package co.ixrinex.android.metro.route;

import co.ixrinex.android.libraries.task.BackgroundTask;
import co.ixrinex.android.metro.dao.StationDao;
import co.ixrinex.android.metro.model.Station;
import co.ixrinex.android.metro.model.callback.RouteCallback;

import java.util.ArrayList;

public class AllStationsTask extends BackgroundTask<Void, Void, ArrayList<Station>> {

    private RouteCallback listener;

    public AllStationsTask(RouteCallback listener) {
        this.listener = listener;
    }

    @Override
    protected ArrayList<Station> doInBackground(Void... params) {
        // A new StationDao on each run; the task keeps nothing between runs except the listener.
        StationDao stationDao = new StationDao();
        return stationDao.getAllStations();
    }

    /**
     * The parameter is a raw ArrayList so it can be passed straight into the shared
     * onListLoaded.
     */
    @Override
    public void deliverResult(ArrayList data) {
        // With no listener set, the loaded list is discarded.
        if (listener != null)
            listener.onListLoaded(data);
    }
}
