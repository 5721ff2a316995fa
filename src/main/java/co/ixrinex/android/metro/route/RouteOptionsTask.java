/*
 * Builds the map's line drawings. For each of nine slots it loads a line's stations in order, and
 * it turns each pair of neighbouring stations into a two-point polyline of width 10 in that slot's
 * colour. The last three slots are loaded only when their SslPreferences switch is on. All
 * segments go into one flat list, which is delivered through onPolylinesReady.
 */
package co.ixrinex.android.metro.route;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import co.ixrinex.android.libraries.task.BackgroundTask;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.dao.StationDao;
import co.ixrinex.android.metro.model.Station;
import co.ixrinex.android.metro.model.callback.RouteCallback;
import co.ixrinex.android.metro.helpers.SslPreferences;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

public class RouteOptionsTask extends BackgroundTask<Void, Void, ArrayList<PolylineOptions>> {

    private RouteCallback listener;
    private Context context;

    public RouteOptionsTask(Context context, RouteCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected ArrayList<PolylineOptions> doInBackground(Void... params) {
        // Indexed by the loop slot j, not by line id, so it must stay nine entries long and in
        // step with the branches below; slots 6 to 8 reuse earlier colours.
        int[] colors = new int[] {
                R.color.line_one_color,
                R.color.line_two_color,
                R.color.line_three_color,
                R.color.line_four_color,
                R.color.line_five_color,
                R.color.line_seven_color,
                R.color.line_three_color,
                R.color.line_four_color,
                R.color.line_one_color,
        };
        ArrayList<PolylineOptions> result = new ArrayList<>();
        StationDao stationDao = new StationDao();
        for (int j = 0; j < 9; j++) {
            ArrayList<Station> stations = null;
            // Indices 6 to 8 are optional line sections, drawn only when enabled
            if (j == 5) {
                stations = stationDao.getStationsByLine(7);
            } else if (j == 6) {
                if (SslPreferences.isSsl3Enabled(context)) {
                    stations = stationDao.getStationsByLine(31);
                } else continue;
            } else if (j == 7) {
                if (SslPreferences.isSsl4Enabled(context)) {
                    stations = stationDao.getStationsByLine(41);
                } else continue;
            } else if (j == 8) {
                if (SslPreferences.isSsl1Enabled(context)) {
                    stations = stationDao.getStationsByLine(11);
                } else continue;
            } else {
                stations = stationDao.getStationsByLine(j + 1);
            }
            int count = stations.size();
            // Starting at 1 pairs each station with the one before it, so a line of 4 stations
            // gives 3 segments and a line of 0 or 1 gives none.
            for (int i = 1; i < count; i++) {
                // Each segment is its own PolylineOptions, and the colour resource is resolved to
                // an ARGB int through the context.
                result.add(new PolylineOptions()
                        .add(new LatLng(stations.get(i - 1).latitude, stations.get(i - 1).longitude), new LatLng(stations.get(i).latitude, stations.get(i).longitude))
                        .width(10f)
                        .color(ContextCompat.getColor(context, colors[j])));
            }
        }
        return result;
    }

    @Override
    public void deliverResult(ArrayList<PolylineOptions> data) {
        if (listener != null)
            listener.onPolylinesReady(data);
    }
}
