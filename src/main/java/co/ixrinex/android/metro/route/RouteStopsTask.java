/*
 * Keeps the station id, type and callback given at construction, queries a new TransportationDao
 * in doInBackground, and hands the list on in deliverResult.
 */
package co.ixrinex.android.metro.route;

import co.ixrinex.android.libraries.task.BackgroundTask;
import co.ixrinex.android.metro.dao.TransportationDao;
import co.ixrinex.android.metro.model.Transportation;
import co.ixrinex.android.metro.model.callback.TransportCallback;

import java.util.ArrayList;

/**
 * Loads the transportations of one type from one station.
 */
public class RouteStopsTask extends BackgroundTask<Void, Void, ArrayList<Transportation>> {

    /**
     * Passed through unchanged; TransportationDao decides what each value selects.
     */
    private int type;
    private int stationId;
    private TransportCallback listener;

    /**
     * The station id and the type reach getTransportations in the constructor's order.
     */
    public RouteStopsTask(int stationId, int type, TransportCallback listener) {
        this.type = type;
        this.stationId = stationId;
        this.listener = listener;
    }

    @Override
    protected ArrayList<Transportation> doInBackground(Void... params) {
        TransportationDao transDao = new TransportationDao();
        // Both values are read when the task runs, so a different station or type needs a new
        // task.
        return transDao.getTransportations(stationId, type);
    }

    @Override
    public void deliverResult(ArrayList<Transportation> data) {
        // Nothing is delivered when the listener is null.
        if (listener != null)
            listener.onListLoaded(data);
    }
}
