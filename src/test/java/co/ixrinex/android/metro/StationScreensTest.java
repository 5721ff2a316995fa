/*
 * Checks the lines tab and the station, facility and nearest-station screens against the database
 * the splash builds before every test. Each test moves between screens with the intents the app
 * itself made, read back from the previous activity's started activities. StartApp.waitFor is used
 * wherever a list fills after setup. Helpers find fragments by type, or pager pages by the station
 * in their arguments, and read the English names of the Station items in a list.
 */
package co.ixrinex.android.metro;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.ixrinex.android.metro.activities.MainActivity;
import co.ixrinex.android.metro.activities.SplashActivity;
import co.ixrinex.android.metro.activities.map.GoogleMapActivity;
import co.ixrinex.android.metro.activities.station.FacilityStationsListActivity;
import co.ixrinex.android.metro.activities.station.LineStationsListActivity;
import co.ixrinex.android.metro.activities.station.StationDetailActivity;
import co.ixrinex.android.metro.dao.StationDao;
import co.ixrinex.android.metro.dialogs.NearestStationsDialog;
import co.ixrinex.android.metro.dialogs.SubLineDialog;
import co.ixrinex.android.metro.model.Station;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static co.ixrinex.android.metro.StartApp.waitFor;

/**
 * Lines tab and station screens: each job through the app's own code, on the shipped data.
 */
@RunWith(RobolectricTestRunner.class)
public class StationScreensTest {

    /**
     * The splash activity is built but not kept; the tests only need the database it leaves
     * behind.
     */
    @Before
    public void loadDatabase() {
        // The app's start: the splash builds the database before the main screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    @Test
    public void lineTileOpensTheChosenBranchInRankOrder() throws Exception {
        // Built without an intent, as a plain launch of the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.line_four_view).performClick();
        ShadowLooper.idleMainLooper();
        // Line 4's branch flag is on by default: the chooser opens, its first row is the main route.
        fragment(main, SubLineDialog.class).getView().findViewById(R.id.first_line).performClick();
        // The chosen branch's intent carries the line number as lineNumber; the same intent then
        // opens the stations list.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(4, intent.getIntExtra("lineNumber", -1));
        ListView list = start(LineStationsListActivity.class, intent).findViewById(R.id.normal_list);
        // The list fills after setup, hence the wait before its names are read.
        waitFor(() -> list.getCount() > 0);
        assertEquals(Arrays.asList("SHAHID KOLAHDOUZ", "DARVAZEH SHEMIRAN", "DARVAZEH DOWLAT", "TEATR-E SHAHR",
                "MEYDAN-E ENGHELAB", "BIMEH", "ERAM-E SABZ"), names(list));       // the DAO upper-cases English names
    }

    @Test
    public void stationDetailShowsFacilitiesAndFollowsThePage() throws Exception {
        // The detail pages are built from this set. The loop finds the first station whose lines
        // field is exactly "7", so one shared with another line does not count. With no such
        // station the loop runs off the list and throws.
        ArrayList<Station> stations = new StationDao().getRoundedStations();
        int lineSeven = 0;
        while (!stations.get(lineSeven).lines.equals("7")) lineSeven++;
        StationDetailActivity detail = start(StationDetailActivity.class,
                StationDetailActivity.newIntent(RuntimeEnvironment.getApplication(), stations, 0));
        // page() idles first, then finds the page whose selectedStation argument equals the
        // station.
        ListView page = page(detail, stations.get(0));
        View header = page.getAdapter().getView(0, null, page);
        // The name is the first child of the station_name group in the header row.
        assertEquals(stations.get(0).name, ((TextView) ((ViewGroup) header.findViewById(R.id.station_name)).getChildAt(0)).getText());
        assertEquals(1 + 10, page.getAdapter().getCount());   // the header, then 19 facilities two per row
        // A line-7 station from the nearest (rounded) set gets line 7's title when paged to.
        ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(lineSeven, false);
        // The page is switched without smooth scrolling, and the idle lets the activity update its
        // action bar title for it.
        ShadowLooper.idleMainLooper();
        assertEquals(detail.getString(R.string.line_number_seven_per_name), detail.getSupportActionBar().getTitle());
        // The address sits in the list header, bound after the header exists: it opens the map.
        page(detail, stations.get(lineSeven)).findViewById(R.id.station_address).performClick();
        ShadowLooper.idleMainLooper(); // lets ButterKnife take clicks again, for the tests after this one
        assertEquals(GoogleMapActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void facilityCellListsTheStationsThatHaveIt() throws Exception {
        ArrayList<Station> stations = new StationDao().getStationsByLine(1);
        StationDetailActivity detail = start(StationDetailActivity.class,
                StationDetailActivity.newIntent(RuntimeEnvironment.getApplication(), stations, 0));
        ListView page = page(detail, stations.get(0));
        page.getAdapter().getView(1, null, page).findViewById(R.id.right_disable).performClick();   // facility 0: WC
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The facility travels in the intent under its lower-case key.
        assertEquals("wc", intent.getStringExtra("facility"));
        ListView list = start(FacilityStationsListActivity.class, intent).findViewById(R.id.normal_list);
        waitFor(() -> list.getCount() > 0);
        assertEquals(30, list.getCount());                    // the shipped rows with wc=1
    }

    @Test
    public void nearestStationsWaitForALocationThenListThree() throws Exception {
        // Location is allowed and every provider is on, but no location is set, so the dialog
        // first opens with nothing to list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.find_nearest_location_list).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) fragment(main, NearestStationsDialog.class).getView().findViewById(R.id.normal_list);
        assertEquals(0, list.getCount());                     // no location yet: nothing loads, no crash
        Location here = new Location("test");                 // at Tajrish
        here.setLatitude(35.804); here.setLongitude(51.4338);
        main.onLocationChanged(here);                         // refreshes the open dialog
        // Exactly three stations are expected once a location arrives, with TAJRISH at the top.
        waitFor(() -> list.getCount() == 3);
        assertEquals("TAJRISH", names(list).get(0));
    }

    /**
     * Builds an activity of the given type from the intent and runs it through setup: create,
     * start, resume and a visible window.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns the first fragment of the type in the activity's own fragment manager, not in child
     * managers; fails the test when none is found.
     */
    private static Fragment fragment(AppCompatActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Idles first so the pager has created its pages. Only fragments already in the manager are
     * searched, matched by equals on their selectedStation argument.
     */
    private static ListView page(AppCompatActivity activity, Station station) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (station.equals(f.getArguments().getSerializable("selectedStation")))
                return (ListView) f.getView().findViewById(R.id.normal_list);
        throw new AssertionError("no page for " + station.enName);
    }

    /**
     * Reads enName from each item, so the adapter must hold Station objects; the DAO gives these
     * names upper-cased.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) names.add(((Station) list.getItemAtPosition(i)).enName);
        return names;
    }
}
