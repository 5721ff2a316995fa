/*
 * Runs the app's server jobs and push handling against a local server, started for each test from
 * stubs/server-data.json; its two URLs reach the app through system properties. setUp also gives
 * the host a fixed ANDROID_ID and the location permission, and tearDown stops the server. Screens
 * are opened through startMain, which builds the main activity, idles the looper, then runs every
 * service the app started. This way sync and device registration finish before assertions read the
 * DAOs, preferences, notifications or the server's recorded device posts. Push paths are driven
 * the way they arrive: the OneSignal opened handler and extender service, and
 * com.parse.push.intent broadcasts.
 */
package co.ixrinex.android.metro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import co.ixrinex.android.libraries.ui.AppsListActivity;
import co.ixrinex.android.libraries.util.AppPrefs;
import co.ixrinex.android.libraries.util.DeviceInfo;
import co.ixrinex.android.libraries.util.DeviceUuid;
import co.ixrinex.android.metro.activities.MainActivity;
import co.ixrinex.android.metro.activities.SplashActivity;
import co.ixrinex.android.metro.activities.settings.NotificationsSettingsActivity;
import co.ixrinex.android.metro.dao.HolidayDao;
import co.ixrinex.android.metro.dao.StationDao;
import co.ixrinex.android.metro.helpers.LastUpdateFormatter;
import co.ixrinex.android.metro.model.Station;
import co.ixrinex.android.metro.services.AppNotificationExtenderService;
import co.ixrinex.android.metro.services.CheckForUpdateService;
import co.ixrinex.android.server.StandInServer;

import com.google.gson.JsonObject;
import com.onesignal.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static co.ixrinex.android.metro.StartApp.waitFor;

/**
 * Server jobs against the stand-in server (stubs/), and the push paths as their hosts deliver them.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerAndPushTest {
    /**
     * Started for each test and stopped in tearDown; its recorded device posts are what the
     * registration tests count.
     */
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, new File("stubs/server-data.json"));
        // Both properties are set before any activity or service is built, so the app's requests
        // go to this test's server.
        System.setProperty("metro.api.url", server.getApiUrl());
        System.setProperty("metro.sync.url", server.getSyncUrl());
        app = RuntimeEnvironment.getApplication();
        // The host has no ANDROID_ID (the device id is made from it) and asks for no location.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c4e1b7d3a60");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // Stopped after every test, so each test works with a server of its own.
        server.stop();
    }

    @Test
    public void aSyncBringsTheNewRowsAndDateOnceAndDownloadsTheMap() throws Exception {
        // startApp runs the splash first, so the database is built and the first sync has run
        // before these checks.
        MainActivity main = startApp();
        assertEquals("MEYDAN-E BASIJ", new StationDao().findStationById(41).enName); // the DAO reads English names upper-cased
        assertTrue(new HolidayDao().hasHoliday("2027-03-23"));
        // The map is expected under the app's data directory, which is the parent of its files
        // directory, not inside the files directory itself.
        assertTrue(new File(app.getFilesDir().getParentFile(), "maps/map15.png").exists());
        // Parsed with Locale.US and this pattern, then formatted as the main screen formats it, so
        // the shown last-update text must match exactly.
        long synced = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse("2025-03-01 09:00:00").getTime();
        assertEquals(LastUpdateFormatter.getInstance().formatLastUpdate(main, synced),
                ((TextView) main.findViewById(R.id.last_update)).getText().toString());
        // The next sync asks from the new date, so a row changed here since is not sent again.
        Station station = new StationDao().findStationById(41);
        // Deletes row 41 locally, then syncs again. Had the sync asked from the old date, the
        // server would send row 41 back and findStationById would find it; null shows the deletion
        // stood.
        station.deleted = true;
        new StationDao().saveStation(station);
        // The service is started through the app and then run by runStartedServices, which builds
        // it from the recorded intent.
        CheckForUpdateService.startUpdateCheck(app);
        runStartedServices();
        assertNull(new StationDao().findStationById(41));
    }

    @Test
    public void theDeviceAndItsPushIdRegisterOnce() throws Exception {
        // Two starts, yet the server must record only two posts, so a device that has sent both
        // already does not register again.
        startMain();
        startMain();
        List<JsonObject> posts = server.getDevicePosts();
        assertEquals(2, posts.size()); // the device details, then the push id
        assertTrue(posts.get(1).has("player_id"));
        assertTrue(DeviceInfo.getInstance().isDeviceInfoSent(app) && DeviceInfo.getInstance().isOneSignalSynced(app));
    }

    @Test
    public void aDeviceWithoutAnAndroidIdRegistersToo() throws Exception {
        // Clears the ANDROID_ID that setUp wrote and grants READ_PHONE_STATE, then checks the
        // device still registers with two posts.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        java.lang.reflect.Field made = DeviceUuid.class.getDeclaredField("deviceUuid"); // kept per process
        made.setAccessible(true);
        // Nulling the static field drops any id cached by an earlier test in the same process, so
        // this start has to make a new one without ANDROID_ID.
        made.set(null, null);
        startMain();
        assertEquals(2, server.getDevicePosts().size());
    }

    @Test
    public void theAppsScreenListsTheServersOtherApps() throws Exception {
        AppsListActivity apps = Robolectric.buildActivity(AppsListActivity.class).setup().get();
        final ListView list = apps.findViewById(R.id.normal_list);
        waitFor(() -> list.getAdapter().getCount() == 2); // all but this app (app_id 15)
        // The row is built by calling getView on the adapter directly, without the list laying it
        // out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("اتوبوس", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // Row 0 is checked by its Persian name and by the install label taken from the app's own
        // strings.
        assertEquals(apps.getString(R.string.button_install), ((TextView) row.findViewById(R.id.button_status)).getText().toString());
    }

    @Test
    public void aSettingsSwitchWritesItsFlagAndRegistersAgain() throws Exception {
        NotificationsSettingsActivity settings = Robolectric.buildActivity(NotificationsSettingsActivity.class).setup().get();
        // Clicking the switch in the second option row turns the update-notification flag off and
        // starts a service, run below, that posts the device again.
        settings.findViewById(R.id.second_option).findViewById(R.id.option_switch).performClick();
        runStartedServices();
        assertFalse(AppPrefs.isNotifUpdateEnabled(app));
        List<JsonObject> posts = server.getDevicePosts();
        // The newest post must carry the new value, false.
        assertFalse(posts.get(posts.size() - 1).get("notif_update").getAsBoolean());
    }

    @Test
    public void anOpenedPushOpensTheStoreTheUrlOrTheApp() throws Exception {
        // Each call leads to the next activity started on the application. Type 1 with storeUpdate
        // opens the store page for this package, and type 2 with a url opens that url. Type 2
        // without a url opens MainActivity.
        OneSignal.NotificationOpenedHandler handler = OneSignal.getNotificationOpenedHandler();
        handler.notificationOpened(opened("{\"type\":1,\"storeUpdate\":true}"));
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        handler.notificationOpened(opened("{\"type\":2,\"url\":\"http://news.example/1\"}"));
        assertEquals("http://news.example/1", shadowOf(app).getNextStartedActivity().getDataString());
        handler.notificationOpened(opened("{\"type\":2}"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneSignalPushesFollowTheSettingsAndASuggestionShowsOnceAtTheNextStart() throws Exception {
        // With news turned off, the three pushes below must leave one notification in all.
        AppPrefs.saveNotifNewsEnabled(app, false);
        receiveOneSignal("{\"title\":\"News\",\"body\":\"Line 7\",\"additionalData\":{\"type\":2}}");
        receiveOneSignal("{\"title\":\"Hello\",\"body\":\"A push without data\"}");
        // A type-3 push with a package name and icon; its body is what the new-app dialog is
        // expected to show at a later start.
        receiveOneSignal("{\"title\":\"Bus\",\"body\":\"Try the bus app\",\"additionalData\":{\"type\":3,"
                + "\"packageName\":\"co.ixrinex.android.bus\",\"onPlayStore\":true,\"iconURL\":\"drawable://2130837750\"}}");
        assertEquals(1, notifications());
        startMain();
        startMain();
        // newAppDialogs collects every dialog shown during the test, so a single entry after two
        // starts means the second start did not show it again.
        assertEquals(Collections.singletonList("Try the bus app"), newAppDialogs());
    }

    @Test
    public void parsePushesPostNewsAndLeaveTheUpdateThenTheMessageForTheNextStarts() throws Exception {
        // The news push and the type-4 notice post the two notifications counted below. The update
        // is received and then deleted, which leaves its dialog for the first start; the notice's
        // message is left for the second start.
        sendParse("RECEIVE", "{\"type\":2,\"newsId\":7,\"title\":\"News\",\"message\":\"Line 7 opens\"}");
        String update = "{\"type\":1,\"currentVersion\":99,\"title\":\"Update\",\"message\":\"Version 2\",\"url\":\"http://apps.example/metro\"}";
        sendParse("RECEIVE", update);
        sendParse("DELETE", update);
        sendParse("RECEIVE", "{\"type\":4,\"messageId\":3,\"title\":\"Notice\",\"message\":\"Station closed\"}");
        assertEquals(2, notifications());
        startMain();
        assertEquals(Collections.singletonList("Version 2"), newAppDialogs());
        // The second start shows the server message fragment, after the first showed the update
        // dialog.
        assertNotNull(startMain().getSupportFragmentManager().findFragmentByTag("showServerMessage"));
        sendParse("OPEN", "{\"type\":2,\"newsId\":7,\"url\":\"http://news.example/7\"}");
        List<String> opened = new ArrayList<>();
        // Drains every activity started on the application, since opening the news may start
        // others besides the url.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) opened.add(next.getDataString());
        assertTrue(opened.contains("http://news.example/7"));
    }

    /** The app's start: the splash readies the database from the asset, then opens the main screen. */
    private MainActivity startApp() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the splash's animation
        // The splash's started intent goes to startMain, so the main screen gets what the splash
        // passed.
        return startMain(shadowOf(splash).getNextStartedActivity());
    }

    private MainActivity startMain() throws Exception {
        return startMain(new Intent(app, MainActivity.class));
    }

    private MainActivity startMain(Intent intent) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idles first so the work the main screen posted has run, then runs the services it
        // started.
        ShadowLooper.idleMainLooper();
        runStartedServices();
        return main;
    }

    /** Runs each service the app started, as Android would, until none is left. */
    private void runStartedServices() throws Exception {
        StartApp.runStartedServices(app);
    }

    private void receiveOneSignal(String payload) throws Exception {
        // The extender service is built with the payload under json_payload and started once.
        // waitFor returns when the service stops itself after handling the push.
        final ServiceController<AppNotificationExtenderService> service = Robolectric.buildService(AppNotificationExtenderService.class,
                new Intent(app, AppNotificationExtenderService.class).putExtra("json_payload", payload)).create().startCommand(0, 1);
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    private void sendParse(String action, String data) {
        // setPackage limits the broadcast to this app's receivers; here the action ends in
        // RECEIVE, DELETE or OPEN.
        app.sendBroadcast(new Intent("com.parse.push.intent." + action).setPackage(app.getPackageName()).putExtra("com.parse.Data", data));
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the new-app dialogs shown so far. */
    private static List<String> newAppDialogs() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs holding an app_logo view count as new-app dialogs; all others are skipped.
            if (dialog.findViewById(R.id.app_logo) != null) {
                texts.add(((TextView) dialog.findViewById(R.id.message_dialog_description)).getText().toString());
            }
        }
        return texts;
    }

    private int notifications() {
        // Counts the notifications the app has posted through the system notification manager.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size();
    }
    private static OSNotificationOpenResult opened(String additionalData) throws Exception {
        // Builds the nested open result with only the payload's additionalData set from the given
        // JSON.
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = new JSONObject(additionalData);
        return result;
    }
}
