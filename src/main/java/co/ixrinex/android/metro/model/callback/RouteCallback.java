/*
 * List callback extended with route events: an itinerary with two color ints, prepared map
 * polylines, a single station, or a list of stations. Implementers must supply all five methods.
 */
package co.ixrinex.android.metro.model.callback;

import co.ixrinex.android.metro.model.Itinerary;
import co.ixrinex.android.metro.model.Station;

import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public interface RouteCallback extends ListCallback {
    void onRouteLoaded(Itinerary itinerary, int sourceColor, int destinationColor);

    void onPolylinesReady(ArrayList<PolylineOptions> polylineOptions);

    void onStationLoaded(Station station);

    void onStationsLoaded(List<Station> stations);
}
