/*
 * Runs a background sync on demand: one GET request carrying the last sync time returns holidays,
 * places, schedules, stations, transportations, lines and map images, which are written through
 * the DAOs and preferences. The request is queued on the application's request queue, and the
 * worker thread blocks on a RequestFuture until a response arrives or the default timeout passes.
 * A partial wake lock, taken only when the permission is granted, covers the work and is released
 * at its end or in onDestroy. After a pass with no exception, the new sync time is stored and a
 * data-sync broadcast goes out.
 */
package co.ixrinex.android.metro.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import co.ixrinex.android.libraries.network.api.request.GsonRequest;
import co.ixrinex.android.metro.MyApplication;
import co.ixrinex.android.metro.dao.HolidayDao;
import co.ixrinex.android.metro.dao.PlaceDao;
import co.ixrinex.android.metro.dao.ScheduleDao;
import co.ixrinex.android.metro.dao.StationDao;
import co.ixrinex.android.metro.dao.TransportationDao;
import co.ixrinex.android.metro.helpers.AppUtils;
import co.ixrinex.android.metro.helpers.DataSyncBroadcaster;
import co.ixrinex.android.metro.helpers.SslPreferences;
import co.ixrinex.android.metro.model.Line;
import co.ixrinex.android.metro.model.SyncResponse;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.TimeUnit;

public class CheckForUpdateService extends IntentService {

    /**
     * Intents carrying any other action are ignored by onHandleIntent.
     */
    private static final String CHECK_FOR_UPDATE_ACTION = "co.ixrinex.android.metro.services.action.CheckForUpdate";

    /**
     * Held across one update check; it stays null when WAKE_LOCK is not granted.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Starts this service to perform action CheckForUpdate. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startUpdateCheck(Context context) {
        Intent intent = new Intent(context, CheckForUpdateService.class);
        intent.setAction(CHECK_FOR_UPDATE_ACTION);
        context.startService(intent);
    }

    public CheckForUpdateService() {
        super("CheckForUpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (CHECK_FOR_UPDATE_ACTION.equals(action)) {
                performUpdateCheck();
            }
        }
    }

    private void performUpdateCheck() {
        // Without the permission the check still runs, just without keeping the CPU awake.
        if (hasWakeLockPermission()) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakeLock");
            wakeLock.acquire();
        }

        // The previous sync time, formatted into the lastUpdate query parameter of the request
        // below.
        long lastUpdate = AppUtils.getLastUpdateTime(this);

        // The same future serves as both the success and the error listener, so get() below either
        // returns the parsed SyncResponse or throws.
        RequestFuture future = RequestFuture.newFuture();

        GsonRequest<SyncResponse> request = new GsonRequest<>(
                Request.Method.GET,
                // The system property "metro.sync.url" points the sync at another server (the stand-in in stubs/).
                String.format(System.getProperty("metro.sync.url", "http://transit.example/api/v2/sync") + "?lastUpdate=%s", AppUtils.formatUrlDate(lastUpdate)),
                null,
                SyncResponse.class,
                future,
                future,
                "checkForUpdate");

        MyApplication.getInstance().addApiRequest(request);

        try {
            // Blocks this worker thread; an error or a timeout throws into the catch below, so
            // nothing is written and the stored sync time stays unchanged.
            SyncResponse updateResult = (SyncResponse) future.get(MyApplication.getInstance().getDefaultTimeout(), TimeUnit.SECONDS);

            if (updateResult.holidays != null && updateResult.holidays.size() > 0) {
                HolidayDao holidayDao = new HolidayDao();
                for (int i = 0, length = updateResult.holidays.size(); i < length; i++) {

                    holidayDao.saveHoliday(updateResult.holidays.get(i));
                }
            }

            // Only the first map image is used: its URLs, its version and a pending flag are saved
            // before DownloadService starts, and that service clears the URLs and the flag once
            // its download finishes.
            if (updateResult.mapImages != null && updateResult.mapImages.size() > 0) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = prefs.edit();

                editor.putBoolean("somethingNDM", true);
                editor.putString("somethingMU", updateResult.mapImages.get(0).imageUrl);
                editor.putString("somethingMPU", updateResult.mapImages.get(0).placeholderUrl);
                editor.putString("somethingMV", updateResult.mapImages.get(0).mapVersion);

                editor.apply();

                DownloadService.startMapDownload(getApplicationContext(), updateResult.mapImages.get(0).imageUrl, updateResult.mapImages.get(0).placeholderUrl);
            }

            if (updateResult.places != null && updateResult.places.size() > 0) {
                PlaceDao placeDao = new PlaceDao();
                for (int i = 0, length = updateResult.places.size(); i < length; i++) {

                    placeDao.savePlace(updateResult.places.get(i));
                }
            }

            if (updateResult.schedules != null && updateResult.schedules.size() > 0) {
                ScheduleDao scheduleDao = new ScheduleDao();
                for (int i = 0, length = updateResult.schedules.size(); i < length; i++) {

                    scheduleDao.saveSchedule(updateResult.schedules.get(i));
                }
            }

            if (updateResult.stations != null && updateResult.stations.size() > 0) {
                StationDao stationDao = new StationDao();
                for (int i = 0, length = updateResult.stations.size(); i < length; i++) {

                    stationDao.saveStation(updateResult.stations.get(i));
                }
            }

            if (updateResult.transportations != null && updateResult.transportations.size() > 0) {
                TransportationDao transportationDao = new TransportationDao();
                for (int i = 0, length = updateResult.transportations.size(); i < length; i++) {

                    transportationDao.saveTransportation(updateResult.transportations.get(i));
                }
            }

            // A line's flag is true only when its splits text contains a semicolon; for example
            // "A;B" gives true, while "AB" or null gives false.
            if (updateResult.lines != null && updateResult.lines.size() > 0) {
                for (int i = 0, length = updateResult.lines.size(); i < length; i++) {
                    Line line = updateResult.lines.get(i);
                    SslPreferences.writeSslFlag(this, line.splits != null && line.splits.contains(";"), line.lineNumber);
                }
            }


            // Written after all data has been saved, so an exception part way through leaves the
            // old sync time in place, and the next check asks for the same range again.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("somethingLU", updateResult.lastUpdate.getTime());
            editor.putBoolean("somethingNUD", false);
            editor.apply();

            // Fires only when every step above completed without an exception.
            DataSyncBroadcaster.getInstance().sendDataSyncBroadcast(getApplicationContext());

        } catch (Exception e) {
            // failures are ignored
        }

        // The isHeld check guards against a second release, since onDestroy runs the same release.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    private boolean hasWakeLockPermission() {
        // Checked at runtime because the wake lock is optional for this service.
        return checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED;
    }
}
