package co.ixrinex.android.metro.route;

import co.ixrinex.android.libraries.task.BackgroundTask;
import co.ixrinex.android.metro.dao.TransportationDao;
import co.ixrinex.android.metro.model.Transportation;
import co.ixrinex.android.metro.model.callback.TransportCallback;

import java.util.ArrayList;

/**
 * Loads the transportation options between two stops.
 */
public class RouteStopsTask extends BackgroundTask<Void, Void, ArrayList<Transportation>> {

    private int toStop;
    private int fromStop;
    private TransportCallback listener;

    /**
     * The order is from then to, and the constructor and getTransportations use it the same way.
     */
    public RouteStopsTask(int fromStop, int toStop, TransportCallback listener) {
        this.toStop = toStop;
        this.fromStop = fromStop;
        this.listener = listener;
    }

    @Override
    protected ArrayList<Transportation> doInBackground(Void... params) {
        TransportationDao transDao = new TransportationDao();
        return transDao.getTransportations(fromStop, toStop);
    }

    @Override
    public void deliverResult(ArrayList<Transportation> data) {
        // With no listener, the result is dropped.
        if (listener != null)
            listener.onListLoaded(data);
    }
}
