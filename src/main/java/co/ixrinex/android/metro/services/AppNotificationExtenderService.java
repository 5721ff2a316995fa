/*
 * Decides for each incoming OneSignal push whether it is suppressed, using the type field of the
 * TargetActivityAction parsed from the payload's additionalData JSON. Returning true keeps
 * OneSignal from displaying the notification. Types 1 and 2 follow the update and news settings.
 * Type 3 is stored in the MetroApp preferences for the app to read and is never shown. Other types
 * are shown.
 */
package co.ixrinex.android.metro.services;

import android.content.Context;
import android.content.SharedPreferences;

import co.ixrinex.android.libraries.BaseApplication;
import co.ixrinex.android.libraries.models.TargetActivityAction;
import co.ixrinex.android.libraries.util.AppPrefs;
import co.ixrinex.android.metro.MyApplication;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import org.json.JSONException;

public class AppNotificationExtenderService extends NotificationExtenderService {

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult notification) {
        try {
            TargetActivityAction targetActivityAction = BaseApplication.getInstance().getGson()
                    .fromJson(notification.payload.toJSONObject().getString("additionalData"), TargetActivityAction.class);
            switch (targetActivityAction.type) {
                case 1:
                    return !AppPrefs.isNotifUpdateEnabled(this);
                case 2:
                    return !AppPrefs.isNotifNewsEnabled(this);
                case 3:
                    // The push title and body are copied into the action before it is serialized,
                    // so the stored JSON holds the whole message, and somethingNAD is reset to
                    // false alongside each new entry.
                    SharedPreferences.Editor editor = getSharedPreferences("MetroApp", Context.MODE_PRIVATE).edit();
                    targetActivityAction.title = notification.payload.title;
                    targetActivityAction.message = notification.payload.body;

                    editor.putString("somethingAN", MyApplication.getInstance().getGson().toJson(targetActivityAction));
                    editor.putBoolean("somethingNAD", false);
                    editor.apply();
                    return true;
                default:
                    return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A push without additionalData is shown as it is.
        return false;
    }

}
