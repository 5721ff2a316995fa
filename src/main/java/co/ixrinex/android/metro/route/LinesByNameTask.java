package co.ixrinex.android.metro.route;

import co.ixrinex.android.libraries.task.BackgroundTask;
import co.ixrinex.android.metro.dao.StationDao;
import co.ixrinex.android.metro.model.callback.RouteCallback;

import java.util.ArrayList;

/**
 * Loads the stations that findStationsWhere returns for the given name. The list is untyped.
 */
public class LinesByNameTask extends BackgroundTask<Void, Void, ArrayList> {

    private String lineName;
    private RouteCallback listener;

    public LinesByNameTask(String lineName, RouteCallback listener) {
        this.lineName = lineName;
        this.listener = listener;
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        StationDao stationDao = new StationDao();
        return stationDao.findStationsWhere(lineName);
    }

    @Override
    public void deliverResult(ArrayList data) {
        // Uses the same callback as the other station tasks. With no listener, the result is
        // dropped.
        if (listener != null)
            listener.onListLoaded(data);
    }
}
