/*
 * Hosts the main screen. A navigation drawer chooses one of four tab fragments, and the chosen
 * fragment is swapped into a single container. The activity also keeps a shared device location,
 * which the fragments read through getLastLatLng and are told to refresh. A GoogleApiClient
 * connects in onStart, and in onResume when no fresh fix exists; it takes the last known fix, asks
 * for updates if that fix is stale, and disconnects after the first update. onCreate also shows at
 * most one stored message, starts service work and may ask for location permission. Dialog results
 * come back through onResult, which maps request codes to screens.
 */
package co.ixrinex.android.metro.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;

import co.ixrinex.android.location.LocationUtils;
import co.ixrinex.android.rating.RaterHelper;
import co.ixrinex.android.libraries.BaseApplication;
import co.ixrinex.android.libraries.models.ServerMessage;
import co.ixrinex.android.libraries.util.AppPrefs;
import co.ixrinex.android.libraries.util.DeviceInfo;
import co.ixrinex.android.libraries.util.UrlHandler;
import co.ixrinex.android.metro.MyApplication;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.base.BaseLayoutActivity;
import co.ixrinex.android.metro.activities.fragments.NearbyMapFragment;
import co.ixrinex.android.metro.activities.map.MapFragment;
import co.ixrinex.android.metro.activities.pathfinder.PathFinderFragment;
import co.ixrinex.android.metro.activities.station.LinesListFragment;
import co.ixrinex.android.metro.dialogs.ConfirmDialog;
import co.ixrinex.android.metro.dialogs.LineSelectDialog;
import co.ixrinex.android.metro.helpers.AppUtils;
import co.ixrinex.android.metro.helpers.BaseHelper;
import co.ixrinex.android.metro.helpers.DataSyncBroadcaster;
import co.ixrinex.android.metro.helpers.DialogHelper;
import co.ixrinex.android.metro.services.AppInfoServices;
import co.ixrinex.android.metro.services.CheckForUpdateService;
import co.ixrinex.android.metro.services.DownloadService;
import co.ixrinex.android.metro.util.ErrorDialogs;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.onesignal.OneSignal;

public class MainActivity extends BaseLayoutActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks
        , ConfirmDialog.Callback, LineSelectDialog.Listener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {


    /**
     * Found in onCreate. Back handling, the options-menu title and the data-sync receiver use it
     * later.
     */
    private NavigationDrawerFragment drawerFragment;
    private CharSequence titleText;
    private CharSequence subtitleText;
    /**
     * The fragment for currentTab. onClick, onLineChosen and refreshCurrentFragment cast it by
     * looking at currentTab, so it must only be replaced through createCurrentFragment, which
     * keeps the two in step.
     */
    private Fragment currentFragment;

    private View loadingView;

    /**
     * These tab indices are also drawer positions.
     */
    final int stationTab = 0;
    final int pathFinderTab = 1;
    final int nearbyTab = 2;
    final int mapTab = 3;

    // Permissions
    private boolean locationEnabled;
    private boolean networkEnabled;
    private boolean gpsEnabled;

    // GooglePlay api
    private GoogleApiClient googleApiClient;
    /**
     * Re-read on every resume. It gates both the location refresh and access to the nearby tab.
     */
    private int playServicesStatus;


    /**
     * -1 matches no tab. Because of this, the first changePosition call always builds a fragment,
     * and refreshCurrentFragment does nothing until a tab is chosen.
     */
    private int currentTab = -1;

    /**
     * -1 means no fix yet. With -1 stored, isLocationStale computes now + 1, which is far over ten
     * minutes, so the first connection always asks for updates.
     */
    private long lastLocationTime = -1;
    private LatLng lastLatLng = null;
    private LocationRequest locationRequest;
    private final long locationIntervalMillis = 1000; //1 seconds
    private final long fastestIntervalMillis = 60000; //1 min
    private final int maxAttempts = 10;


    /**
     * 600000 ms is ten minutes. onResume and isLocationStale both compare against this value to
     * decide whether the stored fix is too old.
     */
    private final long staleLocationMillis = 600000; // 10 min in millis

    /**
     * These request codes go into ConfirmDialog and come back to onResult. serverMessageCode has
     * no case there, so confirming a server message does nothing further.
     */
    private final int locationDisabledCode = 1000;
    private final int gpsDisabledCode = 1001;
    private final int networkDisabledCode = 1002;
    private final int fallbackCode = 1003;
    private final int serverMessageCode = 1004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RaterHelper.showIfDue(this);
        loadingView = findViewById(R.id.loading_fragment_layout);


        drawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.navigation_drawer);
        titleText = getTitle();

        drawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));

        setupFragmentContainer();

        handleServerMessages();

        // Paired with the unregister call in onDestroyView. Without that call, the receiver would
        // outlive the activity.
        DataSyncBroadcaster.getInstance().registerDataSyncReceiver(this, dataSyncReceiver);
        handleUpdatesAndDownloads();

        checkAppInfoService();
        checkOneSignalIds();
        checkAppInfoServiceRestart();

        // When permission is missing, the dialog's result arrives at onResult with code 9000. That
        // asks for fine location with request code 100, and a grant there connects the location
        // client.
        if (!BaseHelper.hasLocationPermission(this))
            showLocationPermissionDialog();
    }

    private void checkAppInfoService() {
        // The device-info service is started only while the stored flag says the info has not been
        // sent, so a successful send stops later launches from starting it again.
        if (!DeviceInfo.getInstance().isDeviceInfoSent(this)) {
            AppInfoServices.startService(getApplicationContext());
        }
    }

    private void checkAppInfoServiceRestart() {
        if (!AppPrefs.isNotifSettingsSynced(this))
            AppInfoServices.restartService(this);
    }

    private void checkOneSignalIds() {
        if (!DeviceInfo.getInstance().isOneSignalSynced(this)) {
            // The callback runs asynchronously once OneSignal has its ids. Only the player id is
            // passed on; registrationId is not used.
            OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                @Override
                public void idsAvailable(String playerId, String registrationId) {
                    AppInfoServices.startServiceWithAction(getApplicationContext(), playerId);
                }
            });
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        playServicesStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        //refresh location
        if (playServicesStatus == ConnectionResult.SUCCESS &&
                (lastLatLng == null ||
                        System.currentTimeMillis() - lastLocationTime > staleLocationMillis)) {
            refreshLocation();
        }
        // These three flags are cached copies. The isXxxEnabled getters return whatever was read
        // at the last resume, not the live system state.
        refreshLocationEnabled();
        refreshNetworkEnabled();
        refreshGpsEnabled();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    private void refreshLocation() {
        // onStart connects here, and so does onResume without a fresh fix, as the client
        // disconnects after each fix.
        if (BaseHelper.hasLocationPermission(this)) {
            connectGoogleApi();
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }



    @Override
    protected void initViews() {

    }

    @Override
    protected void onDestroyView() {
        DataSyncBroadcaster.getInstance().unregisterDataSyncReceiver(this, dataSyncReceiver);
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // The nearby tab is the only tab that needs Play services. Without them, the drawer shows
        // the Play services error dialog instead and the current tab stays as it is.
        if (position == nearbyTab && playServicesStatus != ConnectionResult.SUCCESS) {
            showGoogleAlert();
        } else {
            selectPosition(position);
        }
    }

    /**
     * Changes position and refreshes current fragment
     *
     * @param position tab index
     */
    private void selectPosition(int position) {
        changePosition(position);
    }

    /**
     * Changes position and refreshes current fragment
     *
     * @param newPosition tab index
     */
    private void changePosition(int newPosition) {
        // Choosing the tab that is already shown does nothing, so it neither rebuilds the fragment
        // nor shows the loading view.
        if (currentTab != newPosition) {
            // The loading view is shown before the swap. Nothing in this class hides it again;
            // setLoadingVisible is public for that.
            setLoadingVisible(true);
            currentTab = newPosition;
            createCurrentFragment();
            setupFragmentContainer();
        }
    }

    /**
     * Creates an instance of Fragment depends on current position variable.
     */
    private void createCurrentFragment() {
        // Any position other than the four tab indices leaves currentFragment unchanged, so a
        // stale fragment would be put back in the container.
        switch (currentTab) {
            case stationTab:
                currentFragment = LinesListFragment.newInstance();
                break;
            case pathFinderTab:
                currentFragment = PathFinderFragment.newInstance();
                break;
            case nearbyTab:
                currentFragment = NearbyMapFragment.newInstance();
                break;
            case mapTab:
                currentFragment = MapFragment.newInstance();
                break;
        }
    }

    protected void setupFragmentContainer() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment the container holds. commit only schedules the
        // transaction, so the new fragment is not attached when this method returns.
        transaction.replace(R.id.container, currentFragment);
        transaction.commit();
    }

    /**
     * The titles are only stored here. They reach the action bar later, when updateActionBarTitle
     * runs, for example from onCreateOptionsMenu.
     */
    public void setTitles(int titleId, int subtitleId) {
        titleText = getString(titleId);
        subtitleText = getString(subtitleId);
    }

    /**
     * Shows or hides the loading view
     *
     * @param visible whether the loading view is visible
     */
    public void setLoadingVisible(boolean visible) {
        // The null check lets the method be called even if the layout has no loading view, in
        // which case it does nothing.
        if (loadingView != null) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    public void updateActionBarTitle() {
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
        }
        setActionBarTitle(titleText, subtitleText);
    }

    public void onClick(View view) {
        // Only the station tab forwards clicks. On any other tab, a click routed here is dropped.
        switch (currentTab) {
            case stationTab:
                ((LinesListFragment) currentFragment).onClick(view);
                break;
        }

    }


    @Override
    public void onBackPressed() {
        if (drawerFragment.isDrawerOpen()) {
            drawerFragment.closeDrawer();
        } else {
            // Back first closes the drawer, then returns any other tab to the station tab. Only a
            // back press on the station tab reaches the base class.
            if (currentTab != stationTab) {
                selectPosition(stationTab);
                setupFragmentContainer();
            } else {
                //onBackPressed handle by BaseLayoutActivity
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While the drawer is open, the title is left alone, so only a closed drawer shows this
        // activity's stored title and subtitle.
        if (!drawerFragment.isDrawerOpen()) {
            updateActionBarTitle();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected boolean shouldShowBackButton() {
        return false;
    }

    /**
     * If device google play service is disable
     */
    public void showGoogleAlert() {
        // ErrorDialogs builds the dialog from the stored status, so its content matches the reason
        // Play services check failed.
        ErrorDialogs.buildPlayServicesErrorDialog(this, playServicesStatus)
                .show(getSupportFragmentManager(), "GoogleAlert");
    }

    /**
     * If device location services is disable
     */
    public void showLocationDisabledDialog() {
        // The dialog's answer returns to onResult with locationDisabledCode. The GPS and network
        // dialogs below work the same way with their own codes.
        ConfirmDialog.newInstance(this, R.string.location_is_disabled_title, R.string.location_is_disabled_msg,
                R.string.active_it_button, R.string.cancel_button, R.drawable.ic_error, locationDisabledCode)
                .show(getSupportFragmentManager(), "ShowEnableLocation");
    }

    /**
     * If device GPS services is disable
     */
    public void showGpsDisabledDialog() {
        ConfirmDialog.newInstance(this, R.string.gps_is_disabled_title, R.string.gps_is_disabled_msg,
                R.string.active_it_button, R.string.cancel_button, R.drawable.ic_error, gpsDisabledCode)
                .show(getSupportFragmentManager(), "ShowGPSLocation");
    }

    /**
     * If device network services is disable
     */
    public void showNetworkLocationDialog() {
        ConfirmDialog.newInstance(this, R.string.network_location_finder_title, R.string.network_location_finder_msg,
                R.string.active_it_button, R.string.cancel_button, R.drawable.ic_error, networkDisabledCode)
                .show(getSupportFragmentManager(), "ShowNetworkLocation");
    }

    public LatLng getLastLatLng() {
        // Null until the first fix arrives through onConnected or onLocationChanged, so callers
        // must handle null.
        return lastLatLng;
    }

    @Override
    public void onLineChosen(int lineNumber, int rank) {
        // A chosen line is forwarded only while the nearby tab is shown; on other tabs the choice
        // is dropped.
        if (currentTab == nearbyTab) {
            ((NearbyMapFragment) currentFragment).onLineChosen(lineNumber, rank);
        }
    }


    @Override
    protected void onStart() {
        // The client is connected on every start, not only on a stale fix. onStop disconnects it
        // again.
        refreshLocation();
        super.onStart();
    }

    private void connectGoogleApi() {
        // A new connect is started only when there is no client or the client is not connected;
        // buildGoogleApi reuses an existing client.
        if (googleApiClient == null || !googleApiClient.isConnected()) {
            buildGoogleApi();
            googleApiClient.connect();
        }
    }

    private void buildGoogleApi() {
        // The client is built once and kept across disconnects, so its callbacks stay registered
        // with this activity.
        if (googleApiClient == null)
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
    }

    @Override
    protected void onStop() {
        if (googleApiClient != null && googleApiClient.isConnected())
            googleApiClient.disconnect();
        super.onStop();
        // Reports the stop to Google Analytics after the base class has handled the stop.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /*
     * Google Api Call Back
     */

    /**
     * Runs when a GoogleApiClient object successfully connects.
     *
     * @param dataBundle Bundle includes connection hint
     */
    @Override
    public void onConnected(Bundle dataBundle) {
        // Takes the fused provider's cached fix, which can be null when none is known. The stored
        // time is the fix's own time, not the current clock.
        Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (location != null) {
            lastLocationTime = location.getTime();
            lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            updateLocationState();
        }

        // Checked after any cached fix has been stored. A cached fix taken 2 minutes ago gives
        // 120000 < 600000, so no updates are requested, and the client stays connected until
        // onStop.
        if (isLocationStale()) {
            locationRequest = createLocationRequest();
            checkLocationSettings();

            // Updates arrive in onLocationChanged, which disconnects after the first one, so in
            // effect this asks for a single fresh fix.
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    /**
     * Called by Location Services if connection is closed
     *
     * @param cause int ( cause of disconnection)
     */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Called by Location Services if the connection to the location client
     * drops because of an error.
     *
     * @param connectionResult ConnectionResult.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Run checking location from SystemSettings
     */
    private void checkLocationSettings() {
        LocationSettingsRequest.Builder locationSettingsRequestBuilder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, locationSettingsRequestBuilder.build())
                .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult locationSettingsResult) {
                        Status status = locationSettingsResult.getStatus();
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                break;
                        }
                    }
                });
    }

    /**
     * Location Change call Back
     *
     * @param location Location
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            // This time comes from the clock, unlike the fix time used in onConnected, so a
            // delivered fix counts as fresh for the next ten minutes.
            lastLocationTime = System.currentTimeMillis();
            lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            updateLocationState();
            // Disconnecting after the first fix ends the update stream. The next onStart or stale
            // onResume connects again.
            googleApiClient.disconnect();
        }
    }

    /**
     * Max age to check (10 minute)
     *
     * @return true or false
     */
    private boolean isLocationStale() {
        // With lastLocationTime still -1, the result is true for any clock value. With a time 5
        // minutes back, 300000 > 600000 is false.
        return System.currentTimeMillis() - lastLocationTime > staleLocationMillis;
    }

    /*
    Handles the dialog results by request code
   */
    @Override
    public void onResult(boolean result, int requestCode) {
        // Codes 1 and 2 open the Play services store page, 3 its app settings and 7 Wi-Fi
        // settings. All three location dialogs open the location source settings screen.
        switch (requestCode) {
            case 1:
            case 2:
                openPlayStoreForGms();
                break;
            case 3:
                openAppDetailsSettings();
                break;
            case 7:
                openWifiSettings();
                break;
            case locationDisabledCode:
                openLocationSourceSettings();
                break;
            case gpsDisabledCode:
                openLocationSettings();
                break;
            case networkDisabledCode:
                openLocationSettings();
                break;
            case 9000:
                // Request code 100 is the case onRequestPermissionsResult checks to connect the
                // location client after a grant.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
                break;
        }
    }

    private void openLocationSettings() {
        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(myIntent);
    }

    private void openAppDetailsSettings() {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The details screen is opened for the Google Play services package, not for this app.
        Uri uri = Uri.fromParts("package", "com.google.android.gms", null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void openPlayStoreForGms() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("market://details?id=com.google.android.gms")));
        } catch (Exception e) {
            // If the store app cannot handle the market link and startActivity throws, the same
            // listing opens as a web page through UrlHandler.
            UrlHandler.getInstance()
                    .openUrl(this, "https://play.google.com/store/apps/details?id=com.google.android.gms&hl=en");
        }
    }

    private void openLocationSourceSettings() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private void openWifiSettings() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /*=================================== Displaying Dialogs ===================================*/

    /**
     * Checks stored data for a pending update, app suggestion or server message and shows a dialog
     */
    private void handleServerMessages() {
        // These keys live in the "MetroApp" preferences file, while handleUpdatesAndDownloads
        // reads the default preferences file.
        final SharedPreferences appSharedPref = getSharedPreferences("MetroApp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSharedPref.edit();

        // The if/else chain shows at most one dialog per launch: a pending update first, then an
        // app suggestion, then a server message. The update and suggestion branches also need a
        // connection.
        if (appSharedPref.getBoolean("somethingSUD", false) && AppUtils.getInstance().isConnected()) {
            // start update
            ServerMessage appUpdateMessage =
                    MyApplication.getInstance().getGson().fromJson(appSharedPref.getString("somethingUN", ""), ServerMessage.class);
            // The flag and the stored JSON are cleared before any dialog appears, so each stored
            // item is offered only once even if it fails to parse.
            editor.putBoolean("somethingSUD", false);
            editor.remove("somethingUN");
            editor.apply();
            if (appUpdateMessage != null) {
                appUpdateMessage.packageName = getPackageName();
                appUpdateMessage.iconUri = "drawable://2130837750";
                DialogHelper.getInstance().showNewAppDialog(this, appUpdateMessage);

            }
        } else if (!appSharedPref.getBoolean("somethingNAD", true) && AppUtils.getInstance().isConnected()) {
            // some new app suggestion
            ServerMessage suggestion = MyApplication.getInstance().getGson().fromJson(appSharedPref.getString("somethingAN", ""), ServerMessage.class);
            editor.putBoolean("somethingNAD", true);
            editor.remove("somethingAN");
            editor.apply();
            // Unlike the update branch, a suggestion also needs a non-null message text before its
            // dialog is shown.
            if (suggestion != null && suggestion.message != null) {
                DialogHelper.getInstance().showNewAppDialog(this, suggestion);
            }
        } else if (!appSharedPref.getBoolean("somethingMD", true)) {
            // some server message
            ServerMessage message = MyApplication.getInstance().getGson().fromJson(appSharedPref.getString("somethingMN", ""), ServerMessage.class);
            editor.putBoolean("somethingMD", true);
            editor.remove("somethingMN");
            editor.apply();
            if (message != null && message.message != null) {
                ConfirmDialog.newInstance(message.title, message.message, R.string.ok_button, -1, R.drawable.ic_message, serverMessageCode)
                        .show(getSupportFragmentManager(), "showServerMessage");
            }
        }
    }

    private void handleUpdatesAndDownloads() {
        if (AppUtils.shouldCheckForUpdate(this)) {
            CheckForUpdateService.startUpdateCheck(getApplicationContext());
        }
        SharedPreferences defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The map download needs both the stored flag and a connection. The two URL strings are
        // passed as stored, or as null if missing.
        if (defaultSharedPref.getBoolean("somethingNDM", false) && AppUtils.getInstance().isConnected()) {
            DownloadService.startMapDownload(this, defaultSharedPref.getString("somethingMU", null),
                    defaultSharedPref.getString("somethingMPU", null));
        }
    }

    @Override
    protected boolean isFullscreen() {
        return true;
    }

    private BroadcastReceiver dataSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without extras is ignored. Only the "data_synced" action updates the
            // drawer's last-update time.
            if (intent.getExtras() == null) return;
            switch (intent.getStringExtra("action")) {
                case "data_synced":
                    drawerFragment.setLastUpdate(AppUtils.getLastUpdateTime(MainActivity.this));
            }
        }
    };

    private void showLocationPermissionDialog() {
        DialogHelper.getInstance().showLocationPermissionDialog(this, getSupportFragmentManager());
    }

    /**
     * if location state are update refresh fragments and send this value to tracker
     */
    private void updateLocationState() {
        // The current fragment is refreshed first, then the same coordinates are written to the
        // application object.
        refreshCurrentFragment();
        sendLocationToTracker();
    }

    /**
     * if we have lastLatLng send to analyze tracker
     */
    private void sendLocationToTracker() {
        // Callers have always just set lastLatLng to a non-null value, which this method needs.
        BaseApplication.getInstance().setLatitude(lastLatLng.latitude);
        BaseApplication.getInstance().setLongitude(lastLatLng.longitude);
    }


    private void refreshCurrentFragment() {
        // The station tab refreshes its nearest-station dialog and the nearby tab its list. The
        // other tabs and -1 ignore location changes.
        if (currentTab == stationTab)
            ((LinesListFragment) currentFragment).refreshNearestDialog();
        else if (currentTab == nearbyTab)
            ((NearbyMapFragment) currentFragment).refreshNearby();
    }

    /**
     * Creates a LocationRequest object. and Set the update interval
     *
     * @return LocationRequest
     */
    protected LocationRequest createLocationRequest() {
        // The request is built once and reused: a 10 s interval, at most one update per 5 s, and
        // high accuracy.
        if (locationRequest == null) {
            locationRequest = new LocationRequest();
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }
        return locationRequest;
    }

    public void refreshLocationEnabled() {
        locationEnabled = LocationUtils.isLocationEnabled(this);
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public void refreshNetworkEnabled() {
        networkEnabled = LocationUtils.isNetworkEnabled(this);
    }

    public boolean isNetworkEnabled() {
        return networkEnabled;
    }

    public void refreshGpsEnabled() {
        gpsEnabled = LocationUtils.isGpsEnabled(this);
    }

    public boolean isGpsEnabled() {
        return gpsEnabled;
    }


    @Override
    protected String getScreenName() {
        return "Main Activity";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // Connects only when exactly one result came back and it was granted; a denial
                // leaves the client disconnected.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    connectGoogleApi();
                }
                break;
            }
            default:
                // Any other request code goes to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

}
