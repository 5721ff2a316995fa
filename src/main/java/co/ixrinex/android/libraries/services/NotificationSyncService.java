/*
 * Sends the user's news and update notification toggles, with the device uuid and app id, to the
 * app's notifications URL. BaseSyncService handles the intent, the blocking POST and the synced
 * flag.
 */
package co.ixrinex.android.libraries.services;

import android.content.Context;

import co.ixrinex.android.libraries.util.AppPrefs;
import co.ixrinex.android.libraries.util.AppStatus;
import co.ixrinex.android.libraries.util.DeviceUuid;
import co.ixrinex.android.libraries.util.NetworkApi;

import org.json.JSONObject;

/**
 * An {@link BaseSyncService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class NotificationSyncService extends BaseSyncService {

    public static void start(Context context) {
        startSync(context, NotificationSyncService.class);
    }

    @Override
    protected String getUrl() {
        return NetworkApi.getNotificationsUrl(AppStatus.getAppId(this));
    }

    /**
     * The toggles are read when the sync runs, not when start is called, so changes made in
     * between are included.
     */
    @Override
    protected JSONObject getPayload() {
        return NetworkApi.getRequestJson(new DeviceUuid(this).getDeviceUuid().toString(), AppStatus.getAppId(this),
                AppPrefs.isNotifNewsEnabled(this), AppPrefs.isNotifUpdateEnabled(this));
    }

}
