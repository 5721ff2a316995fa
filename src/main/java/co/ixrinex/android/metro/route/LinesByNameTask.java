/*
 * Keeps the column name and callback from construction, queries StationDao on a worker thread, and
 * delivers through onListLoaded when done.
 */
package co.ixrinex.android.metro.route;

import co.ixrinex.android.libraries.task.BackgroundTask;
import co.ixrinex.android.metro.dao.StationDao;
import co.ixrinex.android.metro.model.callback.RouteCallback;

import java.util.ArrayList;

/**
 * Loads the stations that findStationsWhere returns for a facility column. The list is untyped.
 */
public class LinesByNameTask extends BackgroundTask<Void, Void, ArrayList> {

    /**
     * Handed unchanged to findStationsWhere; nothing here checks it, so a null or empty value
     * reaches the DAO as is.
     */
    private String facilityColumn;
    private RouteCallback listener;

    public LinesByNameTask(String facilityColumn, RouteCallback listener) {
        this.facilityColumn = facilityColumn;
        this.listener = listener;
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        StationDao stationDao = new StationDao();
        // Each run builds its own StationDao.
        return stationDao.findStationsWhere(facilityColumn);
    }

    @Override
    public void deliverResult(ArrayList data) {
        // No listener means the result is dropped.
        if (listener != null)
            listener.onListLoaded(data);
    }
}
