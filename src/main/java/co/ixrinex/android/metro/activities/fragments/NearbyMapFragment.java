/*
 * Shows metro stations on a Google map with line paths, station pins and a button that recenters
 * on the station nearest the user. Once the map is ready, loading runs as a chain through one
 * shared callback: all stations, then line polylines, then the nearest station, with each task
 * started by the previous result. A tapped pin's info window is matched back to its station by
 * position and opens a station detail screen for the right line, or a line chooser. Ad callbacks
 * lift the button above the banner, and onDestroy cancels whichever tasks were started.
 */
package co.ixrinex.android.metro.activities.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import co.ixrinex.android.libraries.BaseApplication;
import co.ixrinex.android.libraries.util.ViewUtils;
import co.ixrinex.android.metro.MyApplication;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.adapters.MetroInfoWindowAdapter;
import co.ixrinex.android.metro.activities.MainActivity;
import co.ixrinex.android.metro.activities.station.StationDetailActivity;
import co.ixrinex.android.metro.dialogs.LineSelectDialog;
import co.ixrinex.android.metro.helpers.TextHelper;
import co.ixrinex.android.metro.model.Station;
import co.ixrinex.android.metro.model.callback.RouteCallback;
import co.ixrinex.android.metro.model.callback.RouteCallbackAdapter;
import co.ixrinex.android.metro.route.AllStationsTask;
import co.ixrinex.android.metro.route.NearestStationsTask;
import co.ixrinex.android.metro.route.RouteOptionsTask;
import co.ixrinex.android.metro.route.StationsInLineTask;
import co.ixrinex.fas.AdCallback;

import com.google.android.gms.analytics.HitBuilders;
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
import com.melnykov.fab.FloatingActionButton;

import ir.adad.client.AdListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NearbyMapFragment extends SupportMapFragment implements View.OnClickListener,
        LineSelectDialog.Listener, GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback {
    /**
     * Set in onAttach by casting the host, so the fragment can only be attached to a MainActivity.
     */
    private MainActivity activity;
    /**
     * The latest task of each kind is kept only so onDestroy can cancel it; starting a new one
     * replaces the reference.
     */
    private StationsInLineTask stationRequest;
    private RouteOptionsTask lineRequest;
    private AllStationsTask allStationsRequest;
    private NearestStationsTask nearbyRequest;
    /**
     * Null until onMapReady; refreshNearby checks it before starting a lookup.
     */
    protected GoogleMap map;
    protected UiSettings mapSettings;
    /**
     * Button margin in pixels from TextHelper.dpToPx(16); set in onCreateView and reused by
     * updateMargins for the left, top and right sides.
     */
    private int margin;
    /**
     * Kept so updateMargins can change the bottom margin after an ad loads.
     */
    private FrameLayout.LayoutParams buttonLayoutParams;

    /**
     * defaultZoom frames the starting position; focusZoom is the closer zoom used when moving onto
     * the nearest station.
     */
    private final int defaultZoom = 13;
    private final int focusZoom = 15;

    /**
     * stations and markerIds are parallel lists: the id at index i belongs to the marker
     * addMarkers made from stations.get(i).
     */
    private ArrayList<Station> stations = new ArrayList<>();
    private ArrayList<String> markerIds = new ArrayList<>();
    /**
     * Nearest station from the last NearestStationsTask; the button does nothing until this is
     * set.
     */
    private Station selectedStation = null;

    /**
     * Shared by AllStationsTask, RouteOptionsTask and NearestStationsTask; each overridden method
     * handles one step of the loading chain.
     */
    private RouteCallback requestListener = new RouteCallbackAdapter() {
        @Override
        public void onListLoaded(ArrayList list) {
            super.onListLoaded(list);
            // Replaces rather than appends, so a repeated load leaves one copy of each station;
            // line paths are requested only after this list is filled because the markers are
            // built from it.
            stations.clear();
            stations.addAll(list);
            requestLinePaths();
        }

        @Override
        public void onPolylinesReady(ArrayList<PolylineOptions> polylines) {
            super.onPolylinesReady(polylines);
            int size = polylines.size();
            // Clearing the map and the marker ids together keeps the lists aligned: old markers
            // disappear and addMarkers rebuilds the ids from index 0.
            map.clear();
            markerIds.clear();
            for (int i = 0; i < size; i++) {
                map.addPolyline(polylines.get(i));
            }
            addMarkers();
            // The nearest station is looked up only when a location is already known; otherwise
            // refreshNearby can start it later.
            requestNearbyIfLocated();
        }

        @Override
        public void onStationsLoaded(List<Station> stations) {
            // The parameter shadows the stations field: this is the nearest-station result, and
            // only its first entry is used. A null or empty result leaves the selection and camera
            // unchanged.
            super.onStationsLoaded(stations);
            if (stations != null && stations.size() > 0) {
                selectedStation = stations.get(0);
                moveCameraToUser();
            }
        }
    };

    /**
     * Both ad listeners react only to a loaded ad, moving the button above the banner; failures
     * and messages are ignored.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            refreshAdLayout();
        }
        @Override
        public void onAdFailedToLoad() {}

        @Override
        public void onMessageReceive(JSONObject jsonObject) {}

        @Override
        public void onRemoveAdsRequested() {}
    };

    private AdCallback adCallback = new AdCallback() {
        @Override
        public void onAdLoaded() {
            refreshAdLayout();
        }

        @Override
        public void onAdFailed() {

        }
    };

    public static NearbyMapFragment newInstance() {
        return new NearbyMapFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends the screen view once per fragment creation.
        trackScreen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The map's own view is wrapped in a FrameLayout so the floating button can be laid over
        // it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Everything that needs the map starts in onMapReady.
        getMapAsync(this);
        FrameLayout layout = new FrameLayout(activity);
        layout.addView(view);
        FloatingActionButton floatingActionButton = new FloatingActionButton(activity);
        floatingActionButton.setImageResource(R.drawable.ic_location_finder);
        floatingActionButton.setColorNormalResId(R.color.floating_action_button_default_bg);
        floatingActionButton.setColorPressedResId(R.color.floating_action_button_pressed_bg);

        buttonLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        margin = TextHelper.dpToPx(activity, 16.0F);
        buttonLayoutParams.setMargins(margin, margin, margin, margin);
        // Pins the button to the bottom-right corner, inset by margin on every side.
        buttonLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layout.addView(floatingActionButton, buttonLayoutParams);

        floatingActionButton.setOnClickListener(this);
        return layout;
    }

    private void requestStations() {
        // Starts the loading chain; the full station list arrives in requestListener.onListLoaded.
        allStationsRequest = new AllStationsTask(requestListener);
        MyApplication.getInstance().attachListener(allStationsRequest);
    }

    private void requestLinePaths() {
        // The polylines arrive in requestListener.onPolylinesReady.
        lineRequest = new RouteOptionsTask(getActivity(), requestListener);
        MyApplication.getInstance().attachListener(lineRequest);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
        // The titles are set as soon as the host is known.
        this.activity.setTitles(R.string.nearby_per, R.string.nearby_en);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setLoadingVisible(false);
        activity.updateActionBarTitle();

        // Only the first failed check shows a dialog, in this order: location off, then network
        // location off, then GPS off.
        if (!activity.isLocationEnabled()) {
            activity.showLocationDisabledDialog();
        } else if (!activity.isNetworkEnabled()) {
            activity.showNetworkLocationDialog();
        } else if (!activity.isGpsEnabled()) {
            activity.showGpsDisabledDialog();
        }
    }

    public void refreshNearby() {
        // Before onMapReady there is no map to move; the chain asks for the nearest station then.
        if (map != null) {
            requestNearbyStations();
        }
    }

    private void requestNearbyIfLocated() {
        if (activity.getLastLatLng() != null) {
            requestNearbyStations();
        }
    }

    private void requestNearbyStations() {
        if (activity != null) {
            // Searches around the last known location; onStationsLoaded reads only the first
            // station returned.
            nearbyRequest = new NearestStationsTask(activity.getLastLatLng(), requestListener, 1);
            MyApplication.getInstance().attachListener(nearbyRequest);
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        marker.hideInfoWindow();
        // The position in markerIds equals the station's position in stations, because addMarkers
        // appends ids in station order.
        int pos = markerIds.indexOf(marker.getId());
        Station station = stations.get(pos);
        // The pin icon tells the station's line; interchange pins fall through to a line chooser
        switch (station.pinIcon) {
            case R.drawable.ic_pin_1:
                if (station.rankInLineOne > 0) {
                    openStationDetail(1, station.rankInLineOne - 1);
                } else {
                    openStationDetail(11, station.rankInLineOneOne - 1);
                }
                break;
            case R.drawable.ic_pin_2:
                openStationDetail(2, station.rankInLineTwo - 1);
                break;
            case R.drawable.ic_pin_3:
                if (station.rankInLineThree > 0) {
                    openStationDetail(3, station.rankInLineThree - 1);
                } else {
                    openStationDetail(31, station.rankInLineThreeOne - 1);
                }
                break;
            case R.drawable.ic_pin_4:
                if (station.rankInLineFour > 0) {
                    openStationDetail(4, station.rankInLineFour - 1);
                } else {
                    openStationDetail(41, station.rankInLineFourOne - 1);
                }
                break;
            case R.drawable.ic_pin_5:
                openStationDetail(5, station.rankInLineFive - 1);
                break;
            case R.drawable.ic_pin_7:
                openStationDetail(7, station.rankInLineSeven - 1);
                break;
            default:
                // Any pin not matched above opens LineSelectDialog; the chosen line comes back
                // through onLineChosen.
                LineSelectDialog.newInstance(station).show(activity.getSupportFragmentManager(), "SelectLine");
                break;
        }
    }

    private void openStationDetail(int lineId, final int index) {
        // Loads every station of the line, then opens the detail screen with the whole list and
        // the 0-based position to show.
        stationRequest = new StationsInLineTask(lineId, new RouteCallbackAdapter() {
            @Override
            public void onListLoaded(ArrayList list) {
                super.onListLoaded(list);
                startActivity(StationDetailActivity.newIntent(activity,list,index));
            }
        });
        MyApplication.getInstance().attachListener(stationRequest);
    }

    @Override
    public void onLineChosen(int line, int rank) {
        // The dialog passes a 1-based rank, converted as in the pin cases: rank 1 opens index 0.
        openStationDetail(line, rank - 1);
    }

    @Override
    public void onClick(View view) {
        // Recenters only once a location is known and the nearest station has loaded; before that
        // a tap does nothing.
        if (activity.getLastLatLng() != null && selectedStation != null) {
            moveCameraToUser();
        }
    }

    private void moveCameraToUser() {
        // The camera goes to the nearest station's coordinates, not the user's position, at
        // focusZoom.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(selectedStation.latitude, selectedStation.longitude), focusZoom));
    }

    private void addMarkers() {
        int size = stations.size();
        for (int i = 0; i < size; i++) {
            Station station = stations.get(i);
            Marker marker = map.addMarker(new MarkerOptions()
                    .position(new LatLng(station.latitude, station.longitude))
                    .icon(BitmapDescriptorFactory.fromResource(station.pinIcon))
                    .title(station.name)
                    .snippet(station.enName));
            // Ids are appended in station order, which keeps markerIds aligned with stations.
            markerIds.add(marker.getId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each task that was started is cancelled; any that never started is still null and is
        // skipped.
        if (stationRequest != null) {
            stationRequest.cancel();
        }
        if (lineRequest != null) {
            lineRequest.cancel();
        }
        if (allStationsRequest != null) {
            allStationsRequest.cancel();
        }
        if (nearbyRequest != null) {
            nearbyRequest.cancel();
        }
    }
    private void trackScreen() {
        // The screen name comes from the nearby_per string and is set before the screen view hit
        // is sent.
        BaseApplication.getInstance().getTracker().setScreenName(getString(R.string.nearby_per));
        BaseApplication.getInstance().getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    protected final void refreshAdLayout() {
        // The layout params are changed on the UI thread, whichever thread the ad callback arrives
        // on.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateMargins();
            }
        });
    }

    // Lifts the button above the ad banner
    private void updateMargins() {
        // Only the bottom margin changes: it becomes the banner height from ViewUtils, while the
        // other sides keep the 16 dp margin.
        buttonLayoutParams.setMargins(margin, margin, margin, ViewUtils.getBannerHeight(activity));
        // Changed params take effect on the next layout pass.
        if (getView() != null) {
            getView().requestLayout();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Without a known location, start from a fixed default position
        LatLng latLng = activity.getLastLatLng() != null ? activity.getLastLatLng() : new LatLng(35.7444, 51.375);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, defaultZoom));
        requestStations();
        // setMyLocationEnabled needs the fine location permission, so the location layer is turned
        // on only when that permission is granted.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        // The UI settings are configured on the first onMapReady only; mapSettings stays set
        // afterwards.
        if (mapSettings == null) {
            mapSettings = map.getUiSettings();
            mapSettings.setMyLocationButtonEnabled(true);
            mapSettings.setCompassEnabled(true);
            mapSettings.setZoomControlsEnabled(false);
        }
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Info windows are drawn by MetroInfoWindowAdapter, and a tap on one goes to
        // onInfoWindowClick.
        map.setInfoWindowAdapter(new MetroInfoWindowAdapter(activity));
        map.setOnInfoWindowClickListener(this);
    }
}
