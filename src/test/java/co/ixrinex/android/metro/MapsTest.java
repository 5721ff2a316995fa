/*
 * Robolectric tests that start the app from the splash on the shipped data, then check the nearby
 * map's markers, line segments and camera, its info-window clicks after the view is rebuilt, the
 * map tab's image, and a map fetched from a local HTTP server and shown instead of the bundled
 * one. Shared helpers run the launcher until it opens the main screen, switch tabs through the
 * drawer, and poll until the map, the started detail screen or the drawn image is ready.
 */
package co.ixrinex.android.metro;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import co.ixrinex.android.metro.activities.MainActivity;
import co.ixrinex.android.metro.activities.SplashActivity;
import co.ixrinex.android.metro.activities.fragments.NearbyMapFragment;
import co.ixrinex.android.metro.dao.StationDao;
import co.ixrinex.android.metro.helpers.SslPreferences;
import co.ixrinex.android.metro.model.Station;
import co.ixrinex.android.metro.services.DownloadService;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static co.ixrinex.android.metro.StartApp.waitFor;

/** Nearby map, metro map and map download, each from the app's start on the shipped data. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void nearbyMapHoldsStationsAndLinesAndFindsTheNearest() throws Exception {
        // The fix lies 0.001 degrees north of the station at index 2, so the camera is expected to
        // centre on that station.
        Intent start = splash();
        StationDao dao = new StationDao();
        Station near = dao.getAllStations().get(2);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(near.latitude + 0.001);
        fix.setLongitude(near.longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        NearbyMapFragment nearby = (NearbyMapFragment) tab(main(start), 2);
        GoogleMap map = mapOf(nearby);

        assertEquals(dao.getAllStations().size(), map.getMarkers().size());
        int[] lines = {1, 2, 3, 4, 5, 7, 11, 31, 41};
        boolean[] drawn = {true, true, true, true, true, true, SslPreferences.isSsl1Enabled(app),
                SslPreferences.isSsl3Enabled(app), SslPreferences.isSsl4Enabled(app)};
        int pairs = 0;
        for (int i = 0; i < lines.length; i++) {
            pairs += drawn[i] ? Math.max(0, dao.getStationsByLine(lines[i]).size() - 1) : 0;
        }
        assertEquals(pairs, map.getPolylines().size());

        // The camera is awaited at zoom 15; its target must then match the station, not the fix
        // 0.001 degrees away.
        waitFor(() -> map.getCameraPosition().zoom == 15f);
        assertEquals(near.latitude, map.getCameraPosition().target.latitude, 1e-6);
        // The camera is sent far away, so clicking the second child of the fragment's view must
        // bring it back to the station.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 2));
        ((ViewGroup) nearby.getView()).getChildAt(1).performClick();
        assertEquals(near.longitude, map.getCameraPosition().target.longitude, 1e-6);
    }

    @Test
    public void pinWindowsOpenTheStationOnItsLineAfterTheMapIsDrawnAgain() throws Exception {
        MainActivity main = main(splash());
        NearbyMapFragment nearby = (NearbyMapFragment) tab(main, 2);
        GoogleMap map = mapOf(nearby);
        // The view is made again (the markers are drawn anew): the pins must still find their stations.
        String firstId = map.getMarkers().get(0).getId();
        // Detach and attach with commitNow rebuild the view at once; waitFor then needs a full
        // marker set whose first id differs, which shows the markers are new.
        main.getSupportFragmentManager().beginTransaction().detach(nearby).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(nearby).commitNow();
        List<Station> all = new StationDao().getAllStations();
        waitFor(() -> map.getMarkers().size() == all.size() && !map.getMarkers().get(0).getId().equals(firstId));

        // Picks the first station with pin ic_pin_2 and the last with ic_pin_1_2; without one of
        // each the index stays -1 and get throws.
        int single = -1, interchange = -1;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).pinIcon == R.drawable.ic_pin_2 && single < 0) single = i;
            if (all.get(i).pinIcon == R.drawable.ic_pin_1_2) interchange = i;
        }
        nearby.onInfoWindowClick(map.getMarkers().get(single));
        assertEquals(all.get(single).id, shownStation(main).id);

        nearby.onInfoWindowClick(map.getMarkers().get(interchange));
        // An interchange shows a line chooser first; picking its second line must dismiss the
        // chooser and open the station with a line-two rank.
        ShadowLooper.idleMainLooper();
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("SelectLine");
        dialog.getView().findViewById(R.id.second_line).performClick();
        Station chosen = shownStation(main);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("SelectLine"));
        assertEquals(all.get(interchange).id, chosen.id);
        assertTrue(chosen.rankInLineTwo > 0);
    }

    @Test
    public void mapTabShowsTheBundledMapOnceReady() throws Exception {
        MainActivity main = main(splash());
        View root = tab(main, 3).getView();
        // The progress bar shows until the image decodes; afterwards it is hidden and the image's
        // source width equals the bundled asset's.
        assertEquals(View.VISIBLE, root.findViewById(R.id.progressBar).getVisibility());
        SubsamplingScaleImageView image = readyImage(main, root);
        assertEquals(widthOf(app.getAssets().open("map14.png")), image.getSWidth());
        assertEquals(View.GONE, root.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void downloadedMapIsStoredAndShown() throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build the URL.
        final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_pin_1.png"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/maps/map7.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(png); }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/maps/map7.png";
        Intent start = splash();
        // What a sync that brings map version 7 writes before it starts the download.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Written after the splash but before the main screen is built, so the main screen sees
        // them when it starts.
        prefs.edit().putBoolean("somethingNDM", true).putString("somethingMU", url)
                .putString("somethingMPU", url).putString("somethingMV", "7").commit();
        MainActivity main = main(start);
        Intent download = null;
        // The last started DownloadService intent is kept; the service is then created and run by
        // hand with it.
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if (DownloadService.class.getName().equals(started.getComponent().getClassName())) download = started;
        }
        assertNotNull(download);
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // Waits for the flag written above to be cleared before stopping the server and checking
        // that the file under maps holds every served byte.
        waitFor(() -> !prefs.getBoolean("somethingNDM", true));
        server.stop(0);
        assertEquals(png.length, new File(app.getFilesDir().getParentFile(), "maps/map7.png").length());

        View root = tab(main, 3).getView();
        assertEquals(widthOf(new ByteArrayInputStream(png)), readyImage(main, root).getSWidth());
    }

    /** Runs the launcher screen, which loads the database, and returns the main screen it opens. */
    private Intent splash() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Idles the main looper in 100 ms steps, at most 100 times (10 seconds of looper time),
        // until the splash has started an activity; returns null if it never does.
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    private MainActivity main(Intent start) {
        return Robolectric.buildActivity(MainActivity.class, start).setup().get();
    }

    private Fragment tab(MainActivity main, int row) {
        main.onNavigationDrawerItemSelected(row);
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private GoogleMap mapOf(NearbyMapFragment nearby) throws Exception {
        GoogleMap[] map = new GoogleMap[1];
        // The map comes through a callback; the one-slot array lets the lambda store it, and
        // waiting for markers means the fragment has placed its stations.
        nearby.getMapAsync(googleMap -> map[0] = googleMap);
        waitFor(() -> map[0] != null && !map[0].getMarkers().isEmpty());
        return map[0];
    }

    private Station shownStation(MainActivity main) throws Exception {
        // Peek while waiting: waitFor asks once more at the end, and taking the intent would empty the queue.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = shadowOf(main).getNextStartedActivity();
        ArrayList<?> stations = (ArrayList<?>) detail.getSerializableExtra("stationsList");
        // The detail screen gets the whole station list plus a selected index; with -1 as the
        // default, a missing index makes get fail.
        return (Station) stations.get(detail.getIntExtra("selectedPosition", -1));
    }

    /** Draws the screen, as a device does, until the map image is ready. */
    private SubsamplingScaleImageView readyImage(MainActivity main, View root) throws Exception {
        SubsamplingScaleImageView image = (SubsamplingScaleImageView) root.findViewById(R.id.imageView);
        View screen = main.getWindow().getDecorView();
        // Each poll repeats measure, layout and draw at a fixed 480x800 size, so the image view
        // gets a size and draw passes in which to finish loading.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        waitFor(() -> {
            screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 480, 800);
            screen.draw(new Canvas(bitmap));
            return image.isReady();
        });
        return image;
    }

    private static int widthOf(InputStream in) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads the width without allocating pixels; decodeStream returns
        // null here and the width lands in outWidth.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        return options.outWidth;
    }
}
