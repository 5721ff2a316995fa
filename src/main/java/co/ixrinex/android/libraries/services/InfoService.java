/*
 * Handles six intent actions, each on the IntentService worker thread, one intent at a time. Most
 * handlers queue a GsonRequest through BaseApplication and block on a RequestFuture for the
 * default timeout, then store the outcome in AppStatus, AppPrefs, the util DeviceInfo flags or
 * AdManager. refreshToken fetches a GCM token and registers it through verifyToken. Two static
 * helpers start the device-info and player-id actions. The request builders and URL and payload
 * getters are protected, so a subclass can change where and what is sent without touching the
 * dispatch or result handling.
 */
package co.ixrinex.android.libraries.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import co.ixrinex.android.libraries.BaseApplication;
import co.ixrinex.android.libraries.R;
import co.ixrinex.android.libraries.model.AppInfo;
import co.ixrinex.android.libraries.model.api.response.EmptyResponse;
import co.ixrinex.android.libraries.model.api.response.TypeResponse;
import co.ixrinex.android.libraries.network.api.request.ApiRequest;
import co.ixrinex.android.libraries.network.api.request.GsonRequest;
import co.ixrinex.android.libraries.util.AdManager;
import co.ixrinex.android.libraries.util.AppPrefs;
import co.ixrinex.android.libraries.util.AppStatus;
import co.ixrinex.android.libraries.util.DeviceInfo;
import co.ixrinex.android.libraries.util.DeviceUuid;
import co.ixrinex.android.libraries.util.LocalBroadcaster;
import co.ixrinex.android.libraries.util.NetworkApi;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.google.android.gms.iid.InstanceID;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public abstract class InfoService extends IntentService {

    public InfoService() {
        super("InfoServices");
    }

    /**
     * sClass must be a concrete service subclass, because InfoService itself is abstract.
     */
    protected static void startDeviceInfo(Context context, Class sClass) {
        Intent intent = new Intent(context, sClass);
        intent.setAction(ACTION_SEND_DEVICE_INFO);
        context.startService(intent);
    }

    /**
     * The player id travels as an extra. If it is null or empty, syncOneSignal sends nothing.
     */
    protected static void startOneSignalSync(Context context, Class sClass, String playerId) {
        Intent intent = new Intent(context, sClass);
        intent.setAction(ACTION_SYNC_ONE_SIGNAL);
        intent.putExtra(EXTRA_PLAYER_ID, playerId);
        context.startService(intent);
    }

    /**
     * The handlers may block because this runs on the worker thread. A null intent, a null action
     * or an unknown action does nothing.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case ACTION_CHECK_VERSION:
                        checkVersion();
                        break;

                    case ACTION_SYNC_STATUS:
                        syncStatus();
                        break;

                    case ACTION_SYNC_ONE_SIGNAL:
                        syncOneSignal(intent.getStringExtra(EXTRA_PLAYER_ID));
                        break;

                    case ACTION_SEND_DEVICE_INFO:
                        sendDeviceInfo();
                        break;

                    case ACTION_REFRESH_TOKEN:
                        refreshToken();
                        break;

                    case ACTION_SYNC_ADS:
                        syncAds();
                        break;

                }
            }
        }
    }

    /**
     * Fetches AppInfo, ranks the installed version code against three thresholds, stores the
     * status, the update URL and the full result, and broadcasts only for a forced update or for a
     * beta update on Wi-Fi. Any failure, including a null result, is swallowed and nothing is
     * saved.
     */
    private void checkVersion() {
        RequestFuture future = RequestFuture.newFuture();
        BaseApplication.getInstance().addApiRequest(buildCheckVersionRequest(future));
        try {
            AppInfo result = (AppInfo) future.get(BaseApplication.getInstance().getDefaultTimeout(), TimeUnit.SECONDS);

            int currentVersion = AppStatus.getVersionCode(this);
            // 20: up to date, 30: suggest update, 31: beta update, 32: force update
            int updateStatus = 20;
            String updateUrl = result.updateUrl;

            // Tests run from strictest to loosest and the first match wins. For example, with
            // current 5, minRelease 4, minBeta 6 and release 8, the first test fails and the
            // second passes, so the status is 31 even though 5 is also below 8.
            if (currentVersion < result.minReleaseVersion) {
                // current version should be force updated to release version
                updateStatus = 32;
            } else if (currentVersion < result.minBetaVersion) {
                // current version should be force updated to beta version
                updateStatus = 31;
            } else if (currentVersion < result.releaseVersion) {
                // only suggest to update for new release version
                updateStatus = 30;
            }

            // Saved even when the status is 20, which overwrites any earlier status and URL.
            AppStatus.getInstance().saveUpdateInfo(this, updateStatus, updateUrl);

            // Cache the result
            AppStatus.getInstance().storeStatus(this, result);

            // Status 30 never broadcasts, and 31 broadcasts only on Wi-Fi. For example, a 31 found
            // on mobile data is saved but not announced.
            if (updateStatus == 32 ||
                    (updateStatus == 31 && NetworkApi.getInstance().isWifiConnected())) {

                LocalBroadcaster.getInstance().sendEvent(this);

            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts the device JSON and records the current version code only when the request succeeds.
     * The response body is ignored.
     */
    private void syncStatus() {
        RequestFuture future = RequestFuture.newFuture();
        BaseApplication.getInstance().addApiRequest(buildStatusRequest(future));
        try {

            future.get(BaseApplication.getInstance().getDefaultTimeout(), TimeUnit.SECONDS);
            AppStatus.getInstance().saveVersionStatus(this, AppStatus.getVersionCode(this));

        } catch (Exception e) {
        }
    }

    /**
     * Writes the synced flag as true on success and false on any failure, so a later failure
     * overrides an earlier success.
     */
    private void syncOneSignal(String playerId) {
        if (!TextUtils.isEmpty(playerId)) {
            RequestFuture future = RequestFuture.newFuture();
            BaseApplication.getInstance().addApiRequest(buildOneSignalRequest(future, playerId));
            try {

                future.get(BaseApplication.getInstance().getDefaultTimeout(), TimeUnit.SECONDS);

                if (BaseApplication.getInstance().isOnline()) {
                    Log.i("Alex Sample", "Syncing One Signal : Successful!");
                }

                DeviceInfo.getInstance().setOneSignalSynced(this, true);

            } catch (Exception e) {
                DeviceInfo.getInstance().setOneSignalSynced(this, false);

                if (BaseApplication.getInstance().isOnline()) {
                    Log.e("Alex Sample", "Error Syncing One Signal. Error : " + e.getMessage());
                }
            }
        }
    }

    private void sendDeviceInfo() {
        RequestFuture future = RequestFuture.newFuture();
        // Uses the same status URL as the player-id sync but sends the full device details body.
        BaseApplication.getInstance().addApiRequest(buildDeviceInfoRequest(future));
        try {
            future.get(BaseApplication.getInstance().getDefaultTimeout(), TimeUnit.SECONDS);
            // Success sets both flags. Failure clears only the device-info flag and leaves the
            // notification-settings flag as it was.
            DeviceInfo.getInstance().setDeviceInfoSent(this, true);
            AppPrefs.saveNotifSettingsSynced(this, true);
            if (BaseApplication.getInstance().isOnline()) {
                Log.i("Alex Sample", "Sending Device Info : Successful!");
            }

        } catch (Exception e) {
            DeviceInfo.getInstance().setDeviceInfoSent(this, false);
            if (BaseApplication.getInstance().isOnline()) {
                Log.e("Alex Sample", "Error Sending Device Info. Error : " + e.getMessage());
            }
        }
    }

    /**
     * Gets a GCM token for the sender id in resources and posts it with verifyToken. If the post
     * fails, the token is deleted locally and the sent-to-server flag is cleared, so the flag is
     * true only after the server call succeeds.
     */
    private void refreshToken() {
        try {
            InstanceID instanceId = InstanceID.getInstance(this);
            // InstanceID.getToken blocks on network work and must stay off the main thread, which
            // the worker thread satisfies.
            String token = instanceId.getToken(getString(R.string.gcm_defaultSenderId), GCM_SCOPE, null);

            // Verify Token
            if (verifyToken(token)) {
                if (BaseApplication.getInstance().isOnline()) {
                    Log.i("Alex Sample", "Registered");
                }
                AppPrefs.setTokenSentToServer(this, true);
            } else {
                // Delete the token
                instanceId.deleteToken(getString(R.string.gcm_defaultSenderId), GCM_SCOPE);
                AppPrefs.setTokenSentToServer(this, false);
            }

            if (BaseApplication.getInstance().isOnline()) {
                Log.i("Alex Sample", "Token : received");
            }

        } catch (Exception e) {
            // Reached when getting or deleting the token throws. verifyToken turns a failure of
            // its own request into a false return rather than an exception.
            AppPrefs.setTokenSentToServer(this, false);
            if (BaseApplication.getInstance().isOnline()) {
                Log.d("Alex Sample", "Failed to complete token refresh", e);
            }
        }
    }

    /**
     * Reads a provider type from the ads URL and passes it to AdManager. A timeout or error keeps
     * the previously stored provider.
     */
    private void syncAds() {
        RequestFuture future = RequestFuture.newFuture();
        BaseApplication.getInstance().addApiRequest(buildAdRequest(future));

        try {

            TypeResponse result = (TypeResponse) future.get(BaseApplication.getInstance().getDefaultTimeout(), TimeUnit.SECONDS);
            // A null result throws here and lands in the catch, so the stored provider stays
            // unchanged.
            AdManager.setAdProvider(this, result.type);

        } catch (Exception e) {
        }
    }

    /**
     * Starts as true and becomes false only if get throws, so the result reports whether the POST
     * succeeded within the timeout. It blocks the calling thread.
     */
    protected boolean verifyToken(String token) {
        boolean verified = true;
        RequestFuture future = RequestFuture.newFuture();
        BaseApplication.getInstance().addApiRequest(
                new GsonRequest<>(Request.Method.POST, getTokenUrl(), getTokenJson(token),
                        EmptyResponse.class, future, future, TAG_SEND_TOKEN));
        try {
            future.get(BaseApplication.getInstance().getDefaultTimeout(), TimeUnit.SECONDS);

        } catch (Exception e) {
            verified = false;
        }
        return verified;
    }

    /**
     * GET requests carry a null payload; POST requests carry a JSON body.
     */
    protected ApiRequest buildCheckVersionRequest(RequestFuture future) {
        // checkVersion casts the future's value to AppInfo, so the response class here must stay
        // AppInfo.
        return new GsonRequest<>(Request.Method.GET, getAppsUrl(), null, AppInfo.class, future, future, TAG_CHECK_VERSION);
    }

    protected ApiRequest buildStatusRequest(RequestFuture future) {
        // Parsed as EmptyResponse, because syncStatus only needs success or failure.
        return new GsonRequest<>(Request.Method.POST, getDeviceUrl(), getDeviceJson(), EmptyResponse.class, future, future, TAG_SYNC_STATUS);
    }

    protected ApiRequest buildOneSignalRequest(RequestFuture future, String playerId) {
        // The body comes from buildDeviceInfo and carries only the player id, the device uuid and
        // the app id.
        return new GsonRequest<>(Request.Method.POST, getDeviceStatusUrl(),
                buildDeviceInfo(playerId, AppStatus.getAppId(this)), EmptyResponse.class, future, future, TAG_SEND_DEVICE_INFO);
    }

    protected ApiRequest buildDeviceInfoRequest(RequestFuture future) {
        return new GsonRequest<>(Request.Method.POST, getDeviceStatusUrl(), getDeviceDetailsJson(), EmptyResponse.class, future, future, TAG_SEND_DEVICE_INFO);
    }

    protected ApiRequest buildAdRequest(RequestFuture future) {
        // syncAds casts the future's value to TypeResponse, so this class must match.
        return new GsonRequest<>(Request.Method.GET, getAdsSyncUrl(), null, TypeResponse.class, future, future, TAG_SYNC_ADS);
    }

    /**
     * Returns the apps URL that buildCheckVersionRequest uses.
     */
    protected String getAppsUrl() {
        return NetworkApi.getAppsUrl(this);
    }

    protected String getDeviceUrl() {
        return NetworkApi.getDeviceUrl();
    }

    protected JSONObject getDeviceJson() {
        return NetworkApi.getDeviceInfoJson(this);
    }

    protected String getDeviceStatusUrl() {
        return NetworkApi.getDeviceStatusUrl();
    }

    protected JSONObject getDeviceDetailsJson() {
        return NetworkApi.getDeviceDetailsJson(this);
    }

    protected JSONObject buildDeviceInfo(String playerId, int appId) {
        // Uses the full name of the request model DeviceInfo because the util DeviceInfo is
        // imported under the short name.
        co.ixrinex.android.libraries.model.api.request.DeviceInfo info = new co.ixrinex.android.libraries.model.api.request.DeviceInfo();
        info.playerId = playerId;
        info.udid = new DeviceUuid(this).getDeviceUuid().toString();
        info.appId = appId;
        return NetworkApi.toJsonObject(info);
    }

    protected String getAdsSyncUrl() {
        // The app id and device uuid go into the URL because this GET request carries a null
        // payload.
        return NetworkApi.getAdsSyncUrl(AppStatus.getAppId(this), new DeviceUuid(this).getDeviceUuid().toString());
    }

    protected String getTokenUrl() {
        // Token registration uses NetworkApi.getDeviceInfoUrl, a different accessor from the ones
        // used for the status and device URLs.
        return NetworkApi.getDeviceInfoUrl();
    }

    protected JSONObject getTokenJson(String token) {
        return NetworkApi.getTokenJson(this, token);
    }


    /**
     * Extra key for the player id. It is written by startOneSignalSync and read in onHandleIntent.
     */
    private static final String EXTRA_PLAYER_ID = "ar_usid";
    /**
     * The action strings are private, so only this class can build intents that match. They are
     * compile-time constants because the switch uses them as case labels.
     */
    private static final String ACTION_CHECK_VERSION = "co.ixrinex.android.libraries.services.info_services.action.chapst";
    private static final String ACTION_SYNC_STATUS = "co.ixrinex.android.libraries.services.info_services.action.syapin";
    private static final String ACTION_SYNC_ONE_SIGNAL = "co.ixrinex.android.libraries.services.info_services.action.syonsiin";
    private static final String ACTION_SEND_DEVICE_INFO = "co.ixrinex.android.libraries.services.info_services.action.sedein";
    private static final String ACTION_REFRESH_TOKEN = "co.ixrinex.android.libraries.services.info_services.action.reto";
    private static final String ACTION_SYNC_ADS = "co.ixrinex.android.libraries.services.info_services.action.syad";

    // Check app status
    private static final String TAG_CHECK_VERSION = "somethingCHAPST";
    // Sync user status
    private static final String TAG_SYNC_STATUS = "somethingSYUSAPIN";
    // Register GCM token
    private static final String TAG_SEND_TOKEN = "somethingSEGCTO";
    /**
     * Tags passed to each GsonRequest. The player-id and device-info requests share this tag.
     */
    private static final String TAG_SEND_DEVICE_INFO = "co.ixrinex.android.libraries.utils.sedein";
    private static final String TAG_SYNC_ADS = "co.ixrinex.android.libraries.utils.synad";

    /**
     * The same scope must go to both getToken and deleteToken.
     */
    private static final String GCM_SCOPE = "GCM";

}
