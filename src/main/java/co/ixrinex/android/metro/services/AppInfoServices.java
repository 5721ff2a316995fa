/*
 * Launches the inherited InfoService work with this class as its target, through startDeviceInfo
 * or, when a player id is given, startOneSignalSync, and supplies the device JSON that this work
 * sends.
 */
package co.ixrinex.android.metro.services;

import android.content.Context;

import co.ixrinex.android.libraries.model.api.request.DeviceInfo;
import co.ixrinex.android.libraries.services.InfoService;
import co.ixrinex.android.libraries.util.AppPrefs;
import co.ixrinex.android.metro.helpers.AppUtils;
import co.ixrinex.android.metro.helpers.BaseHelper;

import org.json.JSONObject;

public class AppInfoServices extends InfoService {


    @SuppressWarnings({"unused"})
    public static void startService(final Context context) {
        startDeviceInfo(context, AppInfoServices.class);
    }

    @SuppressWarnings({"unused"})
    public static void startServiceWithAction(final Context context, String playerId) {
        startOneSignalSync(context, AppInfoServices.class, playerId);
    }


    //region Internal
    @Override
    protected JSONObject getDeviceDetailsJson() {
        // Starts from the library's collected device details, then adds the app id and the current
        // news and update notification settings before converting the result to JSON.
        DeviceInfo info = co.ixrinex.android.libraries.util.DeviceInfo.getInstance().collectDeviceInfo(this);
        info.appId = BaseHelper.getAppId(this);
        info.notifNews = AppPrefs.isNotifNewsEnabled(this);
        info.notifUpdate = AppPrefs.isNotifUpdateEnabled(this);
        return AppUtils.toJson(info);
    }
    //endregion

    @SuppressWarnings({"unused"})
    public static void restartService(final Context context) {
        // Same call as startService.
        startDeviceInfo(context, AppInfoServices.class);
    }
}
