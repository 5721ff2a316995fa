/*
 * Answers connectivity questions from the system ConnectivityManager, can prompt the user with
 * DialogHelper's internet dialog, and builds the server URLs and JSON request bodies the app
 * sends. Every lookup goes through the BaseApplication singleton's base context, so that object
 * must be set up before any call. URLs join baseUrl() with fixed paths and query strings. Request
 * bodies are model objects serialized by the application's Gson and reparsed into org.json
 * JSONObjects.
 */
package co.ixrinex.android.libraries.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import co.ixrinex.android.libraries.BaseApplication;
import co.ixrinex.android.libraries.model.ActionRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkApi {
    private static NetworkApi instance;

    public synchronized static NetworkApi getInstance() {
        if (instance == null) {
            instance = new NetworkApi();
        }
        return instance;
    }

    /**
     * Reacts only to the positive button of dialog 100, the id that showInternetDialog uses. Other
     * ids and buttons fall through to EmptyCallback's no-ops.
     */
    private DialogHelper.DialogCallback callback = new DialogHelper.EmptyCallback() {
        @Override
        public void onPositive(int dialogId) {
            switch (dialogId) {
                case 100: {
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from an
                    // application context, not from an Activity.
                    BaseApplication.getInstance().getBaseContext()
                            .startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                }
            }
        }
    };

    /**
     * Returns null when no network is active, and each caller in this class checks for that.
     */
    public NetworkInfo getActiveNetworkInfo() {
        return ((ConnectivityManager) BaseApplication.getInstance()
                .getBaseContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
    }

    public boolean isConnected() {
        return checkConnection(false);
    }

    /**
     * False when there is no active network or it is not connected. Only in that case, and only
     * when showDialog is true, the internet dialog is shown with this class's callback.
     */
    public boolean checkConnection(boolean showDialog) {

        NetworkInfo networkInfo = getActiveNetworkInfo();

        boolean isConnected = (networkInfo != null && networkInfo.isConnected());

        if (!isConnected) {
            if (showDialog) {
                DialogHelper.getInstance().showInternetDialog
                        (BaseApplication.getInstance().
                                getBaseContext(), callback);
            }
        }

        return isConnected;
    }

    /**
     * True only when the active network is connected and is Wi-Fi; mobile data or no network gives
     * false.
     */
    public boolean isWifiConnected() {
        boolean isWiFi = false;
        NetworkInfo activeNetwork = getActiveNetworkInfo();
        if (activeNetwork != null) {
            boolean isConnected = activeNetwork.isConnected();
            int type = activeNetwork.getType();
            isWiFi = (isConnected && (type == ConnectivityManager.TYPE_WIFI));
        }
        return isWiFi;
    }

    /**
     * Combines connection state with isFastNetworkType, so a disconnected network is never fast.
     */
    public boolean isFastConnection() {
        boolean isFast = false;
        NetworkInfo activeNetwork = getActiveNetworkInfo();
        if (activeNetwork != null) {
            boolean isConnected = activeNetwork.isConnected();
            int type = activeNetwork.getType();
            int subType = activeNetwork.getSubtype();
            isFast = isConnected && isFastNetworkType(type, subType);
        }
        return isFast;
    }

    /**
     * Wi-Fi counts as fast. A mobile network counts as fast only for the subtypes whose case just
     * breaks; any other type, and any mobile subtype not listed, counts as slow. Example:
     * TYPE_MOBILE with NETWORK_TYPE_EDGE gives false, and with NETWORK_TYPE_LTE gives true.
     */
    public boolean isFastNetworkType(int type, int subType) {
        boolean isFast = true;
        switch (type) {
            case ConnectivityManager.TYPE_WIFI: {
                break;
            }
            case ConnectivityManager.TYPE_MOBILE: {
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        isFast = false;
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        isFast = false;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        isFast = false;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        isFast = false;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        isFast = false;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        break;
                    default:
                        isFast = false;
                        break;
                }
                break;
            }
            default: {
                isFast = false;
                break;
            }
        }
        return isFast;
    }

    /**
     * The system property "metro.api.url", when set, points the app at another server (the
     * stand-in in stubs/), e.g. "http://127.0.0.1:8089/api/v1/".
     */
    private static String baseUrl() {
        return System.getProperty("metro.api.url", "http://api.example/api/v1/");
    }

    /**
     * Example: appId 42 gives baseUrl() + "apps?os=1&except=42".
     */
    public static String getAppsUrlExcept(long appId) {
        return baseUrl() + "apps?os=1" + toQueryParam(String.format("except=%s", appId));
    }

    public static String getAppsUrl(Context context) {
        // If the manifest app_id cannot be read, the query becomes appId=-1.
        return baseUrl() + "apps?os=1" + toQueryParam(String.format("appId=%s", AppStatus.getAppId(context)));
    }

    /**
     * This getter and the two below all return the same endpoint.
     */
    public static String getDeviceUrl() {
        return baseUrl() + "device";
    }
    
    public static String getDeviceStatusUrl() {
        return baseUrl() + "device";
    }

    public static String getDeviceInfoUrl() {
        return baseUrl() + "device";
    }

    /**
     * Checks the connection at call time, so the same appId and udid can give different URLs.
     */
    public static String getAdsSyncUrl(long appId, String udid) {
        return getAdsSyncUrlFast(appId, udid, getInstance().isFastConnection());
    }

    public static String getAdsSyncUrlFast(long appId, String udid, boolean isFast) {
        // Example: appId 7, udid "abc" and isFast true give baseUrl() +
        // "ads/sync?app_id=7&udid=abc&connection_fast=1". The udid is inserted without URL
        // encoding.
        return String.format(baseUrl() + "ads/sync?app_id=%s&udid=%s&connection_fast=%s", appId, udid, isFast ? 1 : 0);
    }

    public static String getNotificationsUrl(long appId) {
        return String.format(baseUrl() + "settings/notifications?appId=%s", appId);
    }

    /**
     * Prefixes "&" because each base path it follows already ends in a query starting with
     * "?os=1".
     */
    protected static String toQueryParam(String param) {
        return "&" + param;
    }

    /**
     * Fills only appId, udid and the app's version code; other DeviceInfo fields keep their
     * defaults.
     */
    public static JSONObject getDeviceInfoJson(Context context) {
        co.ixrinex.android.libraries.model.api.request.DeviceInfo info = new co.ixrinex.android.libraries.model.api.request.DeviceInfo();
        info.appId = AppStatus.getAppId(context);
        info.udid = new DeviceUuid(context).getDeviceUuid().toString();
        info.versionCode = AppStatus.getVersionCode(context);
        return toJsonObject(info);
    }

    /**
     * Sets only appId, udid and the token; unlike getDeviceInfoJson, versionCode is not filled.
     */
    public static JSONObject getTokenJson(Context context, String gcmTokenForServer) {
        co.ixrinex.android.libraries.model.api.request.DeviceInfo info = new co.ixrinex.android.libraries.model.api.request.DeviceInfo();
        info.appId = AppStatus.getAppId(context);
        info.udid = new DeviceUuid(context).getDeviceUuid().toString();
        info.gcmToken = gcmTokenForServer;
        return toJsonObject(info);
    }

    /**
     * Sends the full collected device details, unlike the two reduced bodies above.
     */
    public static JSONObject getDeviceDetailsJson(Context context) {
        return toJsonObject(DeviceInfo.getInstance().collectDeviceInfo(context));
    }

    public static JSONObject toJson(co.ixrinex.android.libraries.model.api.request.DeviceInfo deviceInfo) {
        return toJsonObject(deviceInfo);
    }

    /**
     * Round-trips the object through a Gson JSON string. Returns null if org.json cannot parse
     * that string, so callers must handle a null body.
     */
    public static JSONObject toJsonObject(Object info) {
        JSONObject json = null;
        try {
            json = new JSONObject(BaseApplication.getInstance().getGson().toJson(info));
        } catch (JSONException ignored) {
        }

        return json;
    }

    public static JSONObject getRequestJson(String udid, int appId,
                                            boolean notifNews, boolean notifUpdate) {

        return toJsonObject(new ActionRequest(udid, appId,
                notifNews, notifUpdate));

    }
}
