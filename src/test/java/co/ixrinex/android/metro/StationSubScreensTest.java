/*
 * Runs the app's splash once per test so the database is filled, then opens each of four station
 * screens under Robolectric: the timetable, public transport, places and the map. Each screen gets
 * the intent from its own factory method, and the test checks what it shows against the shipped
 * data. Screens fill in after they open, so each check polls with StartApp.waitFor and asserts
 * that it returned true. The default time zone and locale are shared by the whole JVM, so the two
 * tests that change them put them back in finally.
 */
package co.ixrinex.android.metro;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import co.ixrinex.android.metro.activities.SplashActivity;
import co.ixrinex.android.metro.activities.map.GoogleMapActivity;
import co.ixrinex.android.metro.activities.station.ScheduleListFragment;
import co.ixrinex.android.metro.activities.station.SchedulesFragment;
import co.ixrinex.android.metro.activities.station.StationPlacesActivity;
import co.ixrinex.android.metro.activities.station.StationPublicTransportActivity;
import co.ixrinex.android.metro.activities.station.StationSchedulesActivity;
import co.ixrinex.android.metro.activities.station.TripsListFragment;
import co.ixrinex.android.metro.dao.HolidayDao;
import co.ixrinex.android.metro.dao.PlaceDao;
import co.ixrinex.android.metro.dao.StationDao;
import co.ixrinex.android.metro.model.Departure;
import co.ixrinex.android.metro.model.Holiday;
import co.ixrinex.android.metro.model.Station;
import co.ixrinex.android.metro.model.Transportation;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static co.ixrinex.android.metro.StartApp.waitFor;

/**
 * The four screens a station's detail screen opens, started with the intents their callers build,
 * on the shipped data.
 */
@RunWith(RobolectricTestRunner.class)
public class StationSubScreensTest {
    private Context context;
    /**
     * Line one's stations in the order StationDao returns them; index 0 is Tajrish, and index 4 is
     * Imam Khomeini in the bus test.
     */
    private ArrayList<Station> lineOne;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The app's start: the splash builds the database before the main screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Read after the splash has run, since the DAO reads the database the splash builds.
        lineOne = new StationDao().getStationsByLine(1);
    }

    /**
     * Looks inside each SchedulesFragment's child fragments for the day list that got a
     * currentTime argument. It returns null until that fragment has a view, so callers poll it
     * rather than call it once.
     */
    private static ListView todaysList(StationSchedulesActivity activity) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments())
            if (page instanceof SchedulesFragment)
                for (Fragment day : page.getChildFragmentManager().getFragments())
                    // Only the list of today's day type gets the current time.
                    if (day instanceof ScheduleListFragment && day.getView() != null
                            && day.getArguments().getString("currentTime") != null)
                        return (ListView) day.getView().findViewById(R.id.normal_list);
        return null;
    }

    @Test
    public void timetableScrollsToTheNextDepartureAndShowsTimeLeft() throws Exception {
        // The local clock reads 9:58: from Tajrish toward Mirdamad the next train leaves at 10:00
        // on every day type.
        long day = TimeUnit.DAYS.toMillis(1), offset = Math.floorMod(TimeUnit.MINUTES.toMillis(9 * 60 + 58) - System.currentTimeMillis(), day);
        TimeZone saved = TimeZone.getDefault();
        // Picks a zone whose offset makes the local clock read 9:58 right now, kept within ±12
        // hours. For example, at 20:00 UTC, (9:58 − 20:00) mod one day is 13:58; that is at least
        // 12 hours, so a day is taken off, giving −10:02.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset >= day / 2 ? offset - day : offset), "Test"));
        try {
            final StationSchedulesActivity activity = Robolectric.buildActivity(StationSchedulesActivity.class,
                    StationSchedulesActivity.newIntent(context, lineOne.get(0), null, lineOne.get(1))).setup().get();
            // Waits for rows to be laid out, because getChildAt(0) below needs a child view.
            assertTrue(waitFor(() -> todaysList(activity) != null && todaysList(activity).getChildCount() > 0));
            ListView list = todaysList(activity);
            // The list has scrolled so that its first visible row is the next departure.
            assertEquals("10:00", ((Departure) list.getItemAtPosition(list.getFirstVisiblePosition())).time);
            View row = list.getChildAt(0);
            assertEquals(View.VISIBLE, row.findViewById(R.id.remaining_container).getVisibility());
            // 10:00 minus 9:58 leaves two minutes, shown as "0:02" in the remaining_per format.
            assertEquals(String.format(context.getString(R.string.remaining_per), "0:02"),
                    ((TextView) row.findViewById(R.id.per_remaining)).getText().toString());
        } finally {
            // Put back even when an assertion fails, so later tests see the real zone.
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void holidayGetsTheHolidayTimetableOnAPersianPhone() throws Exception {
        // Today, in a zone where it is no Friday (whose timetable is the holiday one anyway), is a holiday.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        TimeZone savedZone = TimeZone.getDefault();
        // Keeps the local date off a Friday. If UTC is not on a Friday, UTC is used. Before Friday
        // noon UTC, GMT−12 gives Thursday (08:00 becomes 20:00 Thursday). From noon on, GMT+12
        // gives Saturday (15:00 becomes 03:00 Saturday).
        TimeZone.setDefault(TimeZone.getTimeZone(utc.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY ? "UTC"
                : utc.get(Calendar.HOUR_OF_DAY) < 12 ? "GMT-12:00" : "GMT+12:00"));
        Holiday today = new Holiday();
        today.id = 100;
        // Formatted in the zone just set, so the date is the local day; Locale.US keeps the digits
        // Western.
        today.date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        new HolidayDao().saveHoliday(today);
        Locale saved = Locale.getDefault();
        // Set after the holiday is saved and before the screen opens.
        Locale.setDefault(new Locale("fa"));
        try {
            final StationSchedulesActivity activity = Robolectric.buildActivity(StationSchedulesActivity.class,
                    StationSchedulesActivity.newIntent(context, lineOne.get(0), null, lineOne.get(1))).setup().get();
            assertTrue(waitFor(() -> todaysList(activity) != null));
            // On a holiday the day selector should open on the holidays button.
            assertEquals(R.id.holidays_button, ((RadioGroup) activity.findViewById(R.id.days_group)).getCheckedRadioButtonId());
        } finally {
            Locale.setDefault(saved);
            TimeZone.setDefault(savedZone);
        }
    }

    /**
     * Matches the TripsListFragment whose "type" argument equals type; the tests pass 1 for the
     * bus tab. It gives null until that page has a view.
     */
    private static View tripsPage(StationPublicTransportActivity activity, int type) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments())
            if (page instanceof TripsListFragment && page.getArguments().getInt("type") == type)
                return page.getView();
        return null;
    }

    @Test
    public void busTabListsTheStationBusesOrTellsThereAreNone() throws Exception {
        final StationPublicTransportActivity tajrish = Robolectric.buildActivity(StationPublicTransportActivity.class,
                StationPublicTransportActivity.newIntent(context, lineOne.get(0))).setup().get();
        assertTrue(waitFor(() -> tripsPage(tajrish, 1) != null
                && ((ListView) tripsPage(tajrish, 1).findViewById(R.id.normal_list)).getCount() > 0));
        ListView buses = (ListView) tripsPage(tajrish, 1).findViewById(R.id.normal_list);
        // Tajrish has exactly one bus in the shipped data.
        assertEquals(1, buses.getCount());
        assertEquals("میدان راه آهن", ((Transportation) buses.getItemAtPosition(0)).destinationName);

        // Imam Khomeini has a taxi line but no bus.
        final StationPublicTransportActivity imam = Robolectric.buildActivity(StationPublicTransportActivity.class,
                StationPublicTransportActivity.newIntent(context, lineOne.get(4))).setup().get();
        final String noBus = context.getString(R.string.no_bus_per);
        // Polls until the empty message holds the no_bus_per text, because the page loads after it
        // opens.
        assertTrue(waitFor(() -> tripsPage(imam, 1) != null && ((TextView) tripsPage(imam, 1)
                .findViewById(R.id.empty_persian_message)).getText().toString().contains(noBus)));
        assertEquals(View.VISIBLE, tripsPage(imam, 1).findViewById(R.id.empty_view).getVisibility());
        // A tap on the message loads again and leaves it shown.
        tripsPage(imam, 1).findViewById(R.id.empty_view).performClick();
        // The reload again finds no bus, so the empty view must still be shown.
        assertTrue(waitFor(() -> tripsPage(imam, 1).findViewById(R.id.empty_view).getVisibility() == View.VISIBLE));
    }

    @Test
    public void placesAppearUnderTheirCategoriesInTheLineTheme() throws Exception {
        Station tajrish = lineOne.get(0);
        StationPlacesActivity activity = Robolectric.buildActivity(StationPlacesActivity.class, StationPlacesActivity.newIntent(
                context, tajrish.id, tajrish.background, tajrish.name, tajrish.enName)).setup().get();
        final StickyListHeadersListView list = (StickyListHeadersListView) activity.findViewById(R.id.sticky_header_list);
        // Tajrish has three places, one in each category.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 3));
        StickyListHeadersAdapter places = list.getAdapter();
        String[] categories = {"بیمارستان", "مرکز خرید", "زیارتگاه"};
        for (int i = 0; i < 3; i++) {
            // Each row's header is built straight from the adapter, so headers are checked without
            // scrolling.
            TextView header = (TextView) places.getHeaderView(i, null, list).findViewById(R.id.persian_title);
            assertEquals(categories[i], header.getText().toString());
            // Index 2 is the drawable at the end of the text; each header must have an icon there.
            assertTrue(header.getCompoundDrawables()[2] != null);
        }
        TypedValue primary = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // Tajrish's background is passed in the intent, and it sets the activity theme's
        // colorPrimary to line one's color.
        assertEquals(ContextCompat.getColor(context, R.color.line_one_color), primary.data);
        // One DAO lists a station's places, then all of them (the path finder's list).
        PlaceDao dao = new PlaceDao();
        assertEquals(3, dao.getPlacesByStation(tajrish.id).size());
        // 17 is the count of places in all the shipped data, not only Tajrish's.
        assertEquals(17, dao.getAllPlaces().size());
    }

    @Test
    public void stationMapHoldsOnePinPerStationAndOnePolylinePerLinePair() throws Exception {
        Station tajrish = lineOne.get(0);
        GoogleMapActivity activity = Robolectric.buildActivity(GoogleMapActivity.class,
                GoogleMapActivity.createIntent(context, tajrish)).setup().get();
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        StationDao dao = new StationDao();
        int pairs = 0;
        // Branches 11 and 41 are drawn unless turned off; branch 31 only when turned on.
        for (int line : new int[]{1, 2, 3, 4, 5, 7, 11, 41})
            pairs += dao.getStationsByLine(line).size() - 1;
        final int expected = pairs;
        assertTrue(waitFor(() -> map[0] != null && map[0].getPolylines().size() == expected));
        // Every station in the database gets one marker, whichever lines are drawn.
        assertEquals(dao.getAllStations().size(), map[0].getMarkers().size());
        // The camera centres on the station passed in the intent, within a tolerance of 1e-9.
        assertEquals(tajrish.latitude, map[0].getCameraPosition().target.latitude, 1e-9);
    }
}
