/*
 * Empty RouteCallback that inherits its list method from ListCallbackAdapter. An anonymous
 * subclass can therefore override just the route events it needs.
 */
package co.ixrinex.android.metro.model.callback;

import co.ixrinex.android.metro.model.Itinerary;
import co.ixrinex.android.metro.model.Station;

import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class RouteCallbackAdapter extends ListCallbackAdapter implements RouteCallback {
    /**
     * Does nothing, so an event that is not overridden is silently dropped.
     */
    @Override
    public void onRouteLoaded(Itinerary itinerary, int sourceColor, int destinationColor) {

    }

    @Override
    public void onPolylinesReady(ArrayList<PolylineOptions> polylineOptions){

    }

    @Override
    public void onStationLoaded(Station station) {

    }

    @Override
    public void onStationsLoaded(List<Station> stations) {

    }
}
