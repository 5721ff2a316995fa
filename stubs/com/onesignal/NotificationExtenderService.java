// Stand-in for com.onesignal.NotificationExtenderService (OneSignal push SDK 3.x). With no push
// server, the host delivers a notification by starting the subclass with the extra
// "json_payload": the JSON of OSNotificationPayload.toJSONObject() ("title", "body",
// "additionalData"). If onNotificationProcessing returns false (not handled), a plain Android
// notification with the title and body is posted.
package com.onesignal;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the extra into a new OSNotificationReceivedResult for the subclass, and shows nothing if
 * the extra is missing or the JSON is malformed. The fallback uses the app icon (else a system
 * info icon) and the app label when no title came.
 */
public abstract class NotificationExtenderService extends IntentService {
    private static final String CHANNEL_ID = "fcm_fallback_notification_channel";

    public NotificationExtenderService() {
        super("NotificationExtenderService");
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    @Override
    protected final void onHandleIntent(Intent intent) {
        String json = intent == null ? null : intent.getStringExtra("json_payload");
        if (json == null) {
            return;
        }
        OSNotificationReceivedResult result = new OSNotificationReceivedResult();
        result.payload = new OSNotificationPayload();
        try {
            JSONObject payload = new JSONObject(json);
            result.payload.title = payload.optString("title", null);
            result.payload.body = payload.optString("body", null);
            result.payload.additionalData = payload.optJSONObject("additionalData");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (!onNotificationProcessing(result)) {
            display(result.payload);
        }
    }

    private void display(OSNotificationPayload payload) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Miscellaneous",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        int icon = getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(payload.title != null ? payload.title : getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(payload.body)
                .setAutoCancel(true);
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
