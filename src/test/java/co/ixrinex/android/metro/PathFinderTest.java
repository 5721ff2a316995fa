/*
 * Drives the path finder tab from the app's real start. Before each test, the splash runs until it
 * starts the main screen, drawer item 1 is chosen, and the test waits until the tab's fragment
 * holds both child pages and the source field has suggestions. Tests then fill station fields
 * through pick, which picks only once the suggestions narrow to a single entry. They press a
 * search button and check the intent, dialog or field text that follows. All waiting goes through
 * StartApp.waitFor, which idles the main looper until a lambda gives something other than null or
 * false.
 */
package co.ixrinex.android.metro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import co.ixrinex.android.metro.activities.MainActivity;
import co.ixrinex.android.metro.activities.SplashActivity;
import co.ixrinex.android.metro.activities.pathfinder.PathDescriptionActivity;
import co.ixrinex.android.metro.activities.pathfinder.PathFinderFragment;
import co.ixrinex.android.metro.activities.pathfinder.PathFinderPlacesFragment;
import co.ixrinex.android.metro.activities.pathfinder.PathFinderStationsFragment;
import co.ixrinex.android.metro.activities.station.ShortestPathStationsListActivity;
import co.ixrinex.android.metro.model.Itinerary;
import co.ixrinex.android.metro.model.Option;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static co.ixrinex.android.metro.StartApp.setLastKnownFix;
import static co.ixrinex.android.metro.StartApp.waitFor;

/**
 * The path finder tab on the shipped data, from the splash screen on. Station ids are those of
 * "Metro 1.5.0.sql".
 */
@RunWith(RobolectricTestRunner.class)
public class PathFinderTest {

    /**
     * Set anew by startApp for each test; started activities and dialog fragments are read back
     * from this screen.
     */
    private MainActivity main;
    /**
     * The fragment in R.id.container once it has two children; child() searches only its child
     * fragment manager, so both tabs are found through it.
     */
    private Fragment pathFinder;

    @Before
    public void startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission and the location are set before any activity is built, so they are
        // already in place when the splash and main screen run.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setLastKnownFix(app, 35.8030, 51.4330); // near Tajrish
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash's next started activity is the main screen's intent, and waitFor idles until
        // the splash has started it. The main activity is then built from that same intent, so it
        // gets whatever the splash passed.
        Intent mainIntent = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // After the drawer choice the path finder is expected in the container, but it only shows
        // up after the looper runs, hence the wait below.
        main.onNavigationDrawerItemSelected(1);
        // Returning null until both child pages are attached keeps waitFor going; returning the
        // fragment makes it the stored value.
        pathFinder = waitFor(() -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
            return shown instanceof PathFinderFragment
                    && shown.getChildFragmentManager().getFragments().size() == 2 ? shown : null;
        });
        final AutoCompleteTextView source = (AutoCompleteTextView) stationsTab().findViewById(R.id.enter_source_station);
        // Picking a station before the adapter is filled would never reach a single suggestion, so
        // each test starts only once the source field lists at least one entry.
        waitFor(() -> source.getAdapter().getCount() > 0); // all stations loaded
    }

    @Test
    public void routeAcrossThreeLinesAndItsDescription() throws Exception {
        // A destination is picked, then overwritten with text matching nothing, to check the
        // suggestions really empty; the real destination is picked again below.
        final AutoCompleteTextView destination = pick(R.id.enter_destination_station, "Mirdamad");
        destination.setText("no such station");
        waitFor(() -> destination.getAdapter().getCount() == 0); // no stale suggestions
        pick(R.id.enter_source_station, "Tajrish");
        pick(R.id.enter_destination_station, "Azadi Stadium");
        stationsTab().findViewById(R.id.do_search_button).performClick();
        // The result arrives as the main screen's next started activity. Its shortestPath extra
        // holds the Itinerary, and the same intent then builds the stations list screen.
        Intent result = waitFor(() -> shadowOf(main).getNextStartedActivity());
        Itinerary route = (Itinerary) result.getSerializableExtra("shortestPath");
        // Line 1 to Darvazeh Dowlat (4), whose neighbours Taleghani (1) and Teatr-e Shahr (3,4)
        // share no line, then line 4 to Eram-e Sabz (28) and line 5.
        assertEquals("[1, 2, 3, 42, 4, 4, 21, 26, 27, 28, 28, 31]", route.forwardStations.stream().map(s -> s.id).collect(Collectors.toList()).toString());
        assertEquals("[شاهد - باقرشهر, ارم سبز, گلشهر]", route.backStations.stream().map(s -> s.name).collect(Collectors.toList()).toString());
        // The eleven terms are the steps between the twelve entries above, with the repeated 4 and
        // 28 being the two changes at 480 each. They sum to 4080, which the list screen shows as 1
        // hour 8 min, so the unit is seconds (4080 / 60 = 68).
        assertEquals(600 + 480 + 240 + 240 + 480 + 240 + 120 + 720 + 240 + 480 + 240, route.totalTime, 0.0); // hops, two changes
        Activity list = Robolectric.buildActivity(ShortestPathStationsListActivity.class, result).setup().get();
        assertEquals("About 1 hour 8 min", ((TextView) list.findViewById(R.id.estimated_time_en)).getText().toString());

        // The description is opened from the list screen's action, so its intent is read from the
        // list activity, not from main.
        list.findViewById(R.id.action_description).performClick();
        Intent description = waitFor(() -> shadowOf(list).getNextStartedActivity());
        Activity steps = Robolectric.buildActivity(PathDescriptionActivity.class, description).setup().get();
        ListView rows = (ListView) steps.findViewById(R.id.normal_list);
        // Five rows for this route: row 1 is checked as the line change with the green change
        // icon, row 2 by the station it names, and row 4 as the arrival.
        assertEquals(5, rows.getAdapter().getCount());
        Option change = (Option) rows.getAdapter().getItem(1);
        assertTrue(change.title.contains("دروازه دولت"));
        assertEquals(R.drawable.ic_change_line_green, change.icon);
        assertTrue(((Option) rows.getAdapter().getItem(2)).title.contains("ارم سبز"));
        assertEquals(R.drawable.ic_arrived, ((Option) rows.getAdapter().getItem(4)).icon);
    }

    @Test
    public void aStationEditedDuringTheSearchKeepsSearchOff() throws Exception {
        pick(R.id.enter_source_station, "Tajrish");
        AutoCompleteTextView destination = pick(R.id.enter_destination_station, "Mirdamad");
        View search = stationsTab().findViewById(R.id.do_search_button);
        search.performClick();
        destination.setText("Mirdam"); // while the route loads
        // Waiting for the started activity makes sure the search is over before the button is
        // checked, so the disabled state is not just the in-progress one.
        waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertFalse(search.isEnabled());
    }

    @Test
    public void sameSourceAndDestinationShowsTheDialog() throws Exception {
        // With the same station at both ends, the search shows a dialog fragment tagged Error!
        // instead of starting an activity; waitFor fails the test if that never appears.
        pick(R.id.enter_source_station, "Mirdamad");
        pick(R.id.enter_destination_station, "Mirdamad");
        stationsTab().findViewById(R.id.do_search_button).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("Error!"));
    }

    @Test
    public void nearestStationBecomesTheSource() throws Exception {
        // Waits until the main screen holds a last location before asking for the current station.
        // The location set in startApp is near Tajrish, and the source field is then expected to
        // show that station's Persian name.
        waitFor(() -> main.getLastLatLng());
        stationsTab().findViewById(R.id.find_current_station).performClick();
        final TextView source = (TextView) stationsTab().findViewById(R.id.enter_source_station);
        waitFor(() -> "تجریش".equals(source.getText().toString()));
    }

    @Test
    public void placeNameSetsTheDestination() throws Exception {
        // The places page is the other child of the path finder, looked up by type rather than by
        // pager position.
        final View places = child(PathFinderPlacesFragment.class).getView();
        final AutoCompleteTextView place = (AutoCompleteTextView) places.findViewById(R.id.enter_place_name);
        waitFor(() -> place.getAdapter().getCount() > 0); // all places loaded
        place.setText("برج میلاد");
        // The typed place must narrow the suggestions to exactly one before item 0 is taken, as
        // pick does for stations.
        waitFor(() -> place.getAdapter().getCount() == 1);
        // Position 0 is the single remaining suggestion; the parent and row views are passed as
        // null.
        place.getOnItemClickListener().onItemClick(null, null, 0, 0);
        places.findViewById(R.id.do_search_button).performClick();
        // Searching by place shows a dialog tagged StationName. Clicking its station_name view is
        // what fills the stations tab's destination.
        Fragment dialog = waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("StationName"));
        dialog.getView().findViewById(R.id.station_name).performClick();
        // Runs the work posted by the click, so the destination text and the pager are updated
        // before the checks.
        ShadowLooper.idleMainLooper();
        TextView destination = (TextView) stationsTab().findViewById(R.id.enter_destination_station);
        assertEquals("برج میلاد", destination.getText().toString());
        // After the choice, the pager must be back on its first page.
        assertEquals(0, ((ViewPager) pathFinder.getView().findViewById(R.id.pager)).getCurrentItem());
    }

    /**
     * Root view of the stations page; every station field and its search button are looked up
     * through it.
     */
    private View stationsTab() {
        return child(PathFinderStationsFragment.class).getView();
    }

    /**
     * Returns the first attached child of the given type by isInstance, so a subclass matches too.
     * When none is attached it fails the test with the type's simple name.
     */
    private Fragment child(Class<?> type) {
        for (Fragment fragment : pathFinder.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment;
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Types into a station field, waits until the suggestions hold one station, picks it. */
    private AutoCompleteTextView pick(int fieldId, String text) throws Exception {
        final AutoCompleteTextView field = (AutoCompleteTextView) stationsTab().findViewById(fieldId);
        field.setText(text);
        // If the text matches more than one station, waitFor fails after its 200 rounds rather
        // than picking a wrong one.
        waitFor(() -> field.getAdapter().getCount() == 1);
        // Item 0 is then the only station, chosen by calling the field's listener directly.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        return field;
    }
}
