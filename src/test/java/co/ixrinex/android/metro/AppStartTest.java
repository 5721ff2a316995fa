/*
 * Robolectric tests that run the app from the splash into the main screen and check what follows:
 * stored measurements and the database, the first tab, background task delivery, drawer navigation
 * and Back, About links, the rate prompt, and the location permission, fix and provider dialogs.
 * Helpers idle the main looper before reading started intents, so posted work has run.
 */
package co.ixrinex.android.metro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import co.ixrinex.android.metro.activities.AboutActivity;
import co.ixrinex.android.metro.activities.MainActivity;
import co.ixrinex.android.metro.activities.NavigationDrawerFragment;
import co.ixrinex.android.metro.activities.map.MapFragment;
import co.ixrinex.android.metro.activities.SplashActivity;
import co.ixrinex.android.metro.activities.settings.NotificationsSettingsActivity;
import co.ixrinex.android.metro.activities.station.LinesListFragment;
import co.ixrinex.android.metro.model.Station;
import co.ixrinex.android.metro.model.callback.RouteCallbackAdapter;
import co.ixrinex.android.metro.route.StationsInLineTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static co.ixrinex.android.metro.StartApp.setLastKnownFix;
import static co.ixrinex.android.metro.StartApp.waitFor;

/**
 * The start (splash to main screen), the drawer's rows, About, the rate prompt and the location
 * dialogs, and the task runner every screen loads through.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls with waitFor until the splash has started an activity, checks that it is MainActivity,
     * and builds the main screen from that very intent.
     */
    private MainActivity start() throws Exception {
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    @Test
    public void splashMeasuresReadiesDatabaseAndOpensLinesTab() throws Exception {
        MainActivity main = start();
        assertTrue(MyApplication.getInstance().getDeviceHeight() > 0);
        // The database file must exist under the app's database path by the time the main screen
        // is up.
        assertTrue(app.getDatabasePath("Metro 1.5.0.db").exists());
        Fragment tab = waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container));
        assertTrue(tab instanceof LinesListFragment);
    }

    @Test
    public void taskDeliversItsResultOnTheMainThread() throws Exception {
        start();
        final List<Station> result = new ArrayList<>();
        final Thread[] deliveredOn = new Thread[1];
        // The callback records which thread delivered and what arrived; waitFor then blocks until
        // the thread slot is filled.
        MyApplication.getInstance().attachListener(new StationsInLineTask(4, new RouteCallbackAdapter() {
            @Override
            public void onListLoaded(ArrayList list) {
                deliveredOn[0] = Thread.currentThread();
                result.addAll(list);
            }
        }));
        waitFor(() -> deliveredOn[0]);
        assertEquals(Looper.getMainLooper().getThread(), deliveredOn[0]);
        // Stations must come back ordered by their rank on line four, starting at 1: index 0 holds
        // rank 1, index 1 holds rank 2, and so on.
        for (int i = 0; i < result.size(); i++) {
            assertEquals(i + 1, result.get(i).rankInLineFour);
        }
        assertTrue(result.size() > 2);
    }

    @Test
    public void drawerRowsOpenTheirScreensAndBackReturnsToLines() throws Exception {
        MainActivity main = start();
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) main.getFragmentManager().findFragmentById(R.id.navigation_drawer);
        android.support.v4.widget.DrawerLayout drawerLayout = (android.support.v4.widget.DrawerLayout) main.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen()); // opens by itself on the first start
        // Row 3 selects the map tab; the container is polled until MapFragment replaces the lines
        // list.
        main.onNavigationDrawerItemSelected(3);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MapFragment);
        main.onBackPressed(); // closes the drawer only
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MapFragment);
        // With the drawer shut without animation, Back from another tab must return to the lines
        // list and not close the activity.
        drawerLayout.closeDrawer(android.view.Gravity.START, false);
        main.onBackPressed();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LinesListFragment);

        // Rows 4, 5 and 7 start other screens: settings, a share chooser whose wrapped SEND intent
        // carries the app's share text, and About.
        clickDrawerRow(main, 4);
        assertEquals(NotificationsSettingsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        clickDrawerRow(main, 5);
        Intent chooser = nextStarted(main);
        // The chooser carries the real intent under EXTRA_INTENT, so the SEND action and the text
        // are checked on that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.text_to_share_app), share.getStringExtra(Intent.EXTRA_TEXT));
        clickDrawerRow(main, 7);
        assertEquals(AboutActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void aboutLinksOpenTheSiteAndAMailChooser() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.site_text).performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted(about).getAction());
        // The email link also goes through a chooser; its inner intent must use the message/rfc822
        // type.
        about.findViewById(R.id.email_text).performClick();
        Intent mail = nextStarted(about).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
    }

    @Test
    public void ratePromptComesOnTheThirdLaunchAfterThreeDaysAndOpensTheStore() throws Exception {
        // Seeds one earlier launch and a first launch 4 days back (345,600,000 ms); the next start
        // must not prompt and the one after must.
        android.content.SharedPreferences rater = app.getSharedPreferences("AppRater", 0);
        rater.edit().putLong("launchCount", 1)
                .putLong("firstLaunch", System.currentTimeMillis() - 4L * 24 * 60 * 60 * 1000).commit();
        assertEquals(null, start().getSupportFragmentManager().findFragmentByTag("RateApp"));
        final MainActivity main = start();
        DialogFragment rate = waitFor(() -> (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("RateApp"));
        // Rate now must open the store page for this package and set the never-again flag, so the
        // prompt stays away afterwards.
        rate.getView().findViewById(R.id.rate_now_button).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted(main).getDataString());
        assertTrue(rater.getBoolean("doNotShowAgain", false));
    }

    @Test
    public void withoutPermissionTheDialogAsksForIt() throws Exception {
        // With no location permission granted, the main screen must show its permission dialog,
        // and its positive button must request fine location.
        final MainActivity main = start();
        DialogFragment dialog = waitFor(() -> (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Location Permission Needed"));
        dialog.getView().findViewById(R.id.message_dialog_positive_button).performClick();
        assertTrue(shadowOf(main).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void backWithoutAFixTheScreenFetchesOne() throws Exception {
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                waitFor(() -> shadowOf(splash).getNextStartedActivity())).setup();
        assertEquals(null, main.get().getLastLatLng()); // no permission yet: no connection, no fix
        // Granting permission and planting a last known fix, then pausing and resuming, must make
        // the screen pick up that fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setLastKnownFix(app, 35.8030, 51.4330);
        main.pause().resume();
        assertEquals(35.8030, waitFor(() -> main.get().getLastLatLng()).latitude, 1e-9);
    }

    @Test
    public void gpsOffGivesTheGpsDialogThatOpensLocationSettings() throws Exception {
        // Permission granted, network provider on, GPS off: tapping find-nearest must raise the
        // GPS dialog and not the network one, and its positive button must open the location
        // settings screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        final MainActivity main = start();
        main.findViewById(R.id.find_nearest_location_list).performClick();
        DialogFragment dialog = waitFor(() -> (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ShowGPSLocation"));
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("ShowNetworkLocation"));
        dialog.getView().findViewById(R.id.message_dialog_positive_button).performClick();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted(main).getAction());
    }

    private static void clickDrawerRow(MainActivity main, int row) {
        // Rows are clicked on the drawer's ListView by child index, so the row must already be
        // laid out; position and id are both passed as the row number.
        android.widget.ListView list = (android.widget.ListView) main.findViewById(android.R.id.list);
        list.performItemClick(list.getChildAt(row), row, row);
    }

    private static Intent nextStarted(Activity activity) {
        // Idling the main looper first runs posted clicks and transactions, so the intent they
        // start is queued on the shadow when it is taken.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }
}
