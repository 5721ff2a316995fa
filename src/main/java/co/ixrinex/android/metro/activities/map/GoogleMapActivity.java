/*
 * Shows metro route lines and station markers on a Google map, centred on the station passed in
 * the intent. onResume asks for the map through getMapAsync and starts AllStationsTask. When the
 * station list arrives, linesListener stores it and starts RouteOptionsTask with the same
 * listener. When the polylines arrive, it redraws the whole map, adding the polylines, one marker
 * per station and the camera move. If the polylines come back before onMapReady has set map, that
 * batch is dropped and the next resume tries again.
 */
package co.ixrinex.android.metro.activities.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import co.ixrinex.android.metro.MyApplication;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.base.BaseLayoutActivity;
import co.ixrinex.android.metro.adapters.MetroInfoWindowAdapter;
import co.ixrinex.android.metro.model.Station;
import co.ixrinex.android.metro.model.callback.RouteCallback;
import co.ixrinex.android.metro.model.callback.RouteCallbackAdapter;
import co.ixrinex.android.metro.route.AllStationsTask;
import co.ixrinex.android.metro.route.RouteOptionsTask;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

/**
 * Shows route polylines and station markers around the station passed in the "selectedStation"
 * extra. map stays null until the callback onMapReady hands it over.
 */
public class GoogleMapActivity extends BaseLayoutActivity implements OnMapReadyCallback {

    /**
     * Stays null until onMapReady runs, which is why onPolylinesReady checks it before drawing.
     */
    private GoogleMap map;
    /**
     * Kept so that the UI settings are applied only the first time onMapReady runs.
     */
    private UiSettings mapSettings;
    private final int zoomLevel = 15;
    private Station selectedStation;
    private RouteOptionsTask routeRequest;
    private AllStationsTask stationsRequest;
    /**
     * Filled by onListLoaded and read by addMarkers. It is cleared before each refill, so
     * reloading on every resume does not duplicate markers.
     */
    private ArrayList<Station> stations = new ArrayList<Station>();
    /**
     * A single listener serves both tasks, chaining station list, then route load, then drawing.
     */
    private RouteCallback linesListener = new RouteCallbackAdapter() {
        @Override
        public void onListLoaded(ArrayList stationList) {
            super.onListLoaded(stationList);
            stations.clear();
            stations.addAll(stationList);
            loadRoute();
        }

        @Override
        public void onPolylinesReady(ArrayList<PolylineOptions> polylines) {
            super.onPolylinesReady(polylines);
            if (map != null) {
                int polylineCount = polylines.size();
                // Clearing removes the earlier polylines and markers, so redrawing after each
                // resume does not stack copies.
                map.clear();
                for (int i = 0; i < polylineCount; i++) {
                    map.addPolyline(polylines.get(i));
                }
                // Both the markers and the camera move read selectedStation, which readExtras sets
                // from the extras.
                addMarkers();
                //noinspection MagicNumber
                moveCamera(new LatLng(selectedStation.latitude, selectedStation.longitude), zoomLevel);
            }
        }
    };

    public GoogleMapActivity() {
    }

    /**
     * Stores the station as a Serializable extra under the same key that readExtras reads back.
     */
    public static Intent createIntent(Context context, Station station) {
        Intent intent = new Intent(context, GoogleMapActivity.class);
        intent.putExtra("selectedStation", station);
        return intent;
    }

    /**
     * Both tasks are started through MyApplication.attachListener and kept in fields so
     * releaseResources can cancel them.
     */
    private void loadStations() {
        stationsRequest = new AllStationsTask(linesListener);
        MyApplication.getInstance().attachListener(stationsRequest);
    }

    private void loadRoute() {
        routeRequest = new RouteOptionsTask(this, linesListener);
        MyApplication.getInstance().attachListener(routeRequest);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_google_map;
    }

    @Override
    protected void initViews() {
    }

    /**
     * Cancels only the tasks that were created; the null checks cover a release before onResume
     * ever started them.
     */
    @Override
    protected void releaseResources() {
        if (routeRequest != null) {
            routeRequest.cancel();
        }
        if (stationsRequest != null) {
            stationsRequest.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ensureMap();
        // Every resume requests the stations again, so coming back to the screen redraws the map.
        loadStations();
    }

    /**
     * Only asks for the map while it is unset. getMapAsync later calls back onMapReady on this
     * activity.
     */
    private void ensureMap() {
        if (map == null) {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }
    }

    private void moveCamera(LatLng latLng, float zoomLevel) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
    }

    /**
     * Adds one marker per loaded station, using its pinIcon, name as title and enName as snippet.
     */
    private void addMarkers() {
        int stationCount = stations.size();
        for (int i = 0; i < stationCount; i++) {
            Station station = stations.get(i);
            Marker marker = map.addMarker(new MarkerOptions().position(
                    new LatLng(station.latitude, station.longitude))
                    .icon(BitmapDescriptorFactory.fromResource(station.pinIcon))
                    .title(station.name)
                    .snippet(station.enName));
            // Matches by id rather than by object reference, because selectedStation comes from
            // the extras and not from the stations list.
            if (station.id == selectedStation.id) {
                marker.showInfoWindow();
            }
        }
    }

    @Override
    protected void readExtras(Bundle bundle) {
        //noinspection ConstantConditions
        selectedStation = (Station) bundle.getSerializable("selectedStation");
    }

    /**
     * Stores the map for the listener and sets the map type and info window adapter. These two
     * lines run again on every call, unlike the UI settings.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        if (mapSettings == null) {
            mapSettings = this.map.getUiSettings();
            mapSettings.setMyLocationButtonEnabled(true);
            mapSettings.setCompassEnabled(false);
            mapSettings.setZoomControlsEnabled(false);
        }
        this.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        this.map.setInfoWindowAdapter(new MetroInfoWindowAdapter(this, false));
    }
}
