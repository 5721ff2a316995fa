/*
 * Turns a station name into a Station. It finds the name in a caller-supplied list of Places, then
 * loads the Station whose id that Place holds. The result goes to onStationLoaded, or null when
 * the name is not in the list.
 */
package co.ixrinex.android.metro.route;

import co.ixrinex.android.libraries.task.BackgroundTask;
import co.ixrinex.android.metro.dao.StationDao;
import co.ixrinex.android.metro.model.Place;
import co.ixrinex.android.metro.model.Station;
import co.ixrinex.android.metro.model.callback.RouteCallback;

import java.util.ArrayList;

public class StationByNameTask extends BackgroundTask<Void, Void, Station> {

    private String stationName;
    private RouteCallback listener;
    private ArrayList<Place> stations;

    public StationByNameTask(String stationName, RouteCallback listener, ArrayList<Place> stations) {
        this.stationName = stationName;
        this.stations = stations;
        this.listener = listener;
    }

    @Override
    protected Station doInBackground(Void... params) {
        Place holder = new Place();
        holder.name = stationName;
        // indexOf compares with Place.equals, so a match depends on how that method treats a Place
        // whose only set field is name; the first match wins.
        int position = stations.indexOf(holder);
        Station result = null;
        if (position >= 0) {
            Place place = stations.get(position);
            StationDao stationDao = new StationDao();
            // The Place supplies only the stationId; the Station itself comes from the database.
            result = stationDao.findStationById(place.stationId);
        }
        return result;
    }

    @Override
    public void deliverResult(Station data) {
        if (listener != null)
            listener.onStationLoaded(data);
    }
}
