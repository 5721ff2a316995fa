/*
 * Handles a tapped push notification by parsing the payload's additionalData string into
 * NotificationData with the application's Gson, then choosing an activity to open from its type.
 * Type 1 opens this app's store page when storeUpdate is set and the given URL otherwise. Type 2
 * opens the URL, or MainActivity when the URL is empty. Any other type leaves the intent null, so
 * nothing starts.
 */
package co.ixrinex.android.notification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import co.ixrinex.android.libraries.BaseApplication;
import co.ixrinex.android.libraries.model.NotificationData;
import co.ixrinex.android.libraries.util.UrlHandler;
import co.ixrinex.android.metro.activities.MainActivity;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONException;

public class NotificationHandler implements OneSignal.NotificationOpenedHandler{

    private Context context;


    public NotificationHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult notification) {
        try {
            // getString throws JSONException when the payload has no additionalData key. The catch
            // below then prints the exception and no activity is started.
            String additionalData = notification.notification.payload.toJSONObject().getString("additionalData");

            final BaseApplication app = BaseApplication.getInstance();

            NotificationData androidNotification = app.getGson().fromJson(additionalData, NotificationData.class);

            Intent intent = null;

            switch (androidNotification.type){
                case 1:
                    //update version
                    if (androidNotification.storeUpdate){
                        //This is a regular update, redirect to the store
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName()));
                    }else{
                        //This is a custom update, launch the url provided
                        intent = UrlHandler.getInstance().createIntent(androidNotification.url);
                    }
                    break;

                case 2:
                    //Open the url provided
                    if (TextUtils.isEmpty(androidNotification.url)){
                        intent = new Intent(context.getApplicationContext(), MainActivity.class);
                    }else{
                        intent = UrlHandler.getInstance().createIntent(androidNotification.url);
                    }
                    break;
            }

            if (intent != null) {
                // NEW_TASK is needed because the activity is started from a stored Context that
                // may not be an Activity. REORDER_TO_FRONT brings an already running instance of
                // the target activity forward instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
