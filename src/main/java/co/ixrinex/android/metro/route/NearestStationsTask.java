/*
 * Finds the stations nearest a point. It loads rounded or plain station records, measures each
 * one's distance to the point with Location.distanceBetween, sorts them nearest first and keeps
 * the first limit entries. The distance is written into each Station's distanceResults, so the
 * delivered objects carry it with them. The sorted list reaches a RouteCallback through
 * onStationsLoaded.
 */
package co.ixrinex.android.metro.route;

import android.location.Location;

import co.ixrinex.android.libraries.task.BackgroundTask;
import co.ixrinex.android.metro.dao.StationDao;
import co.ixrinex.android.metro.model.Station;
import co.ixrinex.android.metro.model.callback.RouteCallback;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NearestStationsTask extends BackgroundTask<Void, Void, List<Station>> {

    private LatLng location;
    /**
     * Picks getRoundedStations over getPlainStations; the three-argument constructor sets it to
     * true.
     */
    private boolean roundedBackgrounds;
    private RouteCallback listener;
    /**
     * Never changed from Double.MAX_VALUE, so the filter below lets stations through however far
     * away they are.
     */
    private double maxDistance = Double.MAX_VALUE;
    private int limit = Integer.MAX_VALUE;
    private ArrayList<Station> stations;

    public NearestStationsTask(LatLng location, RouteCallback listener, int limit) {
        this.listener = listener;
        this.location = location;
        this.limit = limit;
        roundedBackgrounds = true;
    }

    public NearestStationsTask(LatLng location, RouteCallback listener, int limit, boolean roundedBackgrounds) {
        this.listener = listener;
        this.location = location;
        this.limit = limit;
        this.roundedBackgrounds = roundedBackgrounds;
    }

    @Override
    protected List<Station> doInBackground(Void... params) {
        StationDao stationDao = new StationDao();
        if (roundedBackgrounds) {
            stations = stationDao.getRoundedStations();
        } else {
            stations = stationDao.getPlainStations();
        }
        // With no point there is nothing to measure, so null is delivered, even though the
        // stations were already loaded.
        if (location == null) return null;
        int count = stations.size();
        ArrayList<Station> result = new ArrayList<>(count);
        Station current;
        double lat1, lng1, lat2, lng2;
        lat1 = location.latitude;
        lng1 = location.longitude;
        for (int i = 0; i < count; i++) {
            current = stations.get(i);
            // distanceResults[0] receives the distance in metres to the given location
            current.distanceResults = new float[3];
            lat2 = current.latitude;
            lng2 = current.longitude;
            // The station comes first, so the bearings in distanceResults[1] and [2] run from the
            // station toward the point; the distance in [0] is the same either way.
            Location.distanceBetween(lat2, lng2, lat1, lng1, current.distanceResults);
            if (current.distanceResults[0] <= maxDistance) {
                result.add(current);
            }
        }
        // Collections.sort is stable, so stations at equal distances keep the order the DAO
        // returned them in.
        Collections.sort(result, new Comparator<Station>() {
            public int compare(Station left, Station right) {
                return compareByDistance(left, right);
            }

            public int compareByDistance(Station a, Station b) {
                int returnVal = 0;

                if (a.distanceResults[0] < b.distanceResults[0]) {
                    returnVal = -1;
                } else if (a.distanceResults[0] > b.distanceResults[0]) {
                    returnVal = 1;
                }

                return returnVal;
            }
        });

        // Example: 30 stations and a limit of 5 give the five nearest, while a limit of 50 gives
        // all 30; the returned list is a subList view backed by result.
        return result.subList(0, Math.min(count, limit));
    }

    @Override
    public void deliverResult(List<Station> data) {
        if (listener != null)
            listener.onStationsLoaded(data);
    }
}
