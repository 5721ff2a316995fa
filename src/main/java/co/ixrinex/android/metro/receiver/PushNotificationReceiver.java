/*
 * Handles push broadcasts: onPushReceive turns the payload's JSON into a NotificationModel and
 * drops repeats by comparing its id with the last one kept in shared preferences. It stores state
 * per type, and for types 1 and 2 it posts a notification through showNotification. That
 * notification's tap and dismiss intents carry the original extras back to this receiver, where
 * onPushOpen chooses the screen or link to open and onPushDismiss sets a flag for type 1. All
 * three handlers share the "MetroApp" preferences. onPushReceive must run before showNotification
 * because it sets the context that showNotification uses.
 */
package co.ixrinex.android.metro.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import co.ixrinex.android.navigation.IntentLauncher;
import co.ixrinex.android.metro.MyApplication;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.models.NotificationModel;

import com.parse.ParseAnalytics;
import com.parse.ParsePushBroadcastReceiver;

import java.util.Random;

public class PushNotificationReceiver extends ParsePushBroadcastReceiver {
    /**
     * Set by onPushReceive and read throughout showNotification; it is null until this instance
     * has received a push.
     */
    private Context appContext;

    @Override
    protected Notification getNotification(Context context, Intent intent) {
        // Returns null so no notification comes from this hook; this class builds and posts its
        // own in showNotification.
        return null;
    }

    @Override
    protected void onPushDismiss(Context context, Intent intent) {
        // Reached when a notification from showNotification is cleared, since its delete intent
        // uses the DELETE action. For type 1 it sets "somethingSUD" to true in the same
        // preferences that onPushReceive writes.
        NotificationModel model = parseModel(intent);
        if (model.type == 1) {
            SharedPreferences settings = context.getSharedPreferences("MetroApp", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("somethingSUD", true);
            editor.apply();
        }
    }

    @Override
    protected void onPushOpen(Context context, Intent intent) {
        ParseAnalytics.trackAppOpenedInBackground(intent);
        NotificationModel model = parseModel(intent);
        // The activity class supplied by the base receiver, used as the fallback target and also
        // passed to IntentLauncher below.
        Class<?> cls = getActivity(context, intent);
        Intent target;
        switch (model.type) {
            case 2:
                // Type 2 opens model.url with whatever app handles it; when the url is null or
                // empty it falls back to the activity class.
                if (TextUtils.isEmpty(model.url)) {
                    target = new Intent(context, cls);
                } else {
                    target = new Intent(Intent.ACTION_VIEW, Uri.parse(model.url));
                }
                break;
            default:
                try {
                    // Every other type, including a missing type that Gson leaves at 0, removes
                    // the "somethingUN" JSON that type 1 stored and opens this package's store
                    // page through a market URI. If either step throws, the catch opens the
                    // activity class instead.
                    context.getSharedPreferences("MetroApp", Context.MODE_PRIVATE).edit().remove("somethingUN").apply();
                    target = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                } catch (Exception e) {
                    target = new Intent(context, cls);
                }
                break;
        }
        // From Jelly Bean on, IntentLauncher receives both the activity class and the target; on
        // older versions the target is started directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            IntentLauncher.startWithBackStack(context, cls, target);
        } else {
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP drops any activities above an existing instance of
            // the target.
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(target);
        }
    }

    @Override
    protected void onPushReceive(Context context, Intent intent) {
        final NotificationModel model = parseModel(intent);
        // parseModel returns null when the extras or the JSON can't be read, and such a push is
        // ignored.
        if (model == null)
            return;
        // Must be set before any showNotification call below, because that method builds its
        // intents and the notification from this context.
        this.appContext = context;
        SharedPreferences settings = context.getSharedPreferences("MetroApp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        switch (model.type) {
            case 2:
                // Each id kind keeps the highest id seen, and the -1 default lets a first id of 0
                // or more pass. With LastNewsId at 7, a push with newsId 7 or 5 is dropped, while
                // 8 is stored and shown, so a resent news item never posts twice.
                if (model.newsId > settings.getLong("LastNewsId", -1)) {
                    editor.putLong("LastNewsId", model.newsId);
                    editor.apply();
                    showNotification(model, intent.getExtras());
                }
                break;
            case 1:
                try {
                    PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    // Notifies only when the installed versionCode is below the pushed
                    // currentVersion, and at most once per version. With versionCode 40 and
                    // currentVersion 42, the first push stores 42 in NotifiedVersion and shows;
                    // later pushes for 42 do nothing.
                    if (pInfo.versionCode < model.currentVersion) {
                        if (settings.getInt("NotifiedVersion", -1) != model.currentVersion) {
                            // This JSON under "somethingUN" is what onPushOpen removes when the
                            // user taps the notification.
                            editor.putString("somethingUN", MyApplication.getInstance().getGson().toJson(model));
                            editor.putInt("NotifiedVersion", model.currentVersion);
                            editor.apply();
                            showNotification(model, intent.getExtras());
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // If the package can't be looked up, nothing is stored or shown.
                    e.printStackTrace();
                }
                break;
            case 4:
                // Types 4 and 3 post no notification. When the id is newer, they replace the
                // stored model JSON and reset its flag to false.
                if (model.messageId > settings.getLong("somethingLMI", -1)) {
                    editor.putLong("somethingLMI", model.messageId);
                    editor.putString("somethingMN", MyApplication.getInstance().getGson().toJson(model));
                    editor.putBoolean("somethingMD", false);
                    editor.apply();
                }
                break;
            case 3:
                if (model.applicationId > settings.getLong("somethingLAI", -1)) {
                    editor.putLong("somethingLAI", model.applicationId);
                    editor.putString("somethingAN", MyApplication.getInstance().getGson().toJson(model));
                    editor.putBoolean("somethingNAD", false);
                    editor.apply();
                }
                break;
            case 5:
                // Type 5 uses the default shared preferences rather than "MetroApp", so anything
                // reading "somethingUDI" or "somethingNUD" must look there.
                SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                if (model.updateDataId > defaultPrefs.getLong("somethingUDI", -1)) {
                    SharedPreferences.Editor prefEditor = defaultPrefs.edit();
                    prefEditor.putLong("somethingUDI", model.updateDataId);
                    prefEditor.putBoolean("somethingNUD", true);
                    prefEditor.apply();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts one notification for the model using appContext, which onPushReceive must set first.
     * Tapping or clearing it sends the push's own extras back as Parse OPEN or DELETE broadcasts
     * limited to this package, so onPushOpen and onPushDismiss can parse the same payload again.
     */
    public void showNotification(NotificationModel model, Bundle extras) {
        Random rnd = new Random();
        int openRequestCode;
        int dismissRequestCode;
        int myNotifyID;
        // Tag and id pick the slot, so a later notification with tag "MyTag" and the same id
        // replaces the earlier one. Type 2 uses newsId and every other type uses currentVersion,
        // so a type 1 push for version 42 replaces any earlier one for 42.
        if (model.type == 2) {
            myNotifyID = model.newsId;
        } else {
            myNotifyID = model.currentVersion;
        }
        // Extras are not part of intent equality, so without UPDATE_CURRENT an equal intent under the same
        // request code would reuse an existing PendingIntent with its older extras. Random codes
        // keep each one separate.
        openRequestCode = rnd.nextInt();
        dismissRequestCode = rnd.nextInt();

        String packageName = appContext.getPackageName();

        Intent notifyIntent =
                new Intent("com.parse.push.intent.OPEN");
        notifyIntent.putExtras(extras);
        notifyIntent.setPackage(packageName);

        Intent dismissIntent =
                new Intent("com.parse.push.intent.DELETE");
        dismissIntent.putExtras(extras);
        dismissIntent.setPackage(packageName);

        // FLAG_IMMUTABLE stops whoever fires the PendingIntent from changing its extras.
        PendingIntent openPendingIntent = PendingIntent.getBroadcast(appContext, openRequestCode,
                notifyIntent, PendingIntent.FLAG_IMMUTABLE);
        PendingIntent dismissPendingIntent =
                PendingIntent.getBroadcast(appContext, dismissRequestCode, dismissIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationManager mNotifyMgr =
                (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 on, a notification is shown only on a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps the user's settings for it, so
            // repeating this call for each notification only refreshes its name.
            mNotifyMgr.createNotificationChannel(new NotificationChannel("metro_push",
                    appContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(appContext, "metro_push");
        mBuilder.setContentTitle(model.title);
        mBuilder.setContentText(model.message);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(model.message);
        mBuilder.setStyle(bigTextStyle);
        mBuilder.setSmallIcon(R.drawable.ic_android_notification);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), R.drawable.ic_launcher_new));
        mBuilder.setAutoCancel(true);
        // The LED blinks 500 ms on and 500 ms off in the line color.
        mBuilder.setLights(ContextCompat.getColor(appContext, R.color.line_four_color), 500, 500);
        // The vibration pattern waits 1200 ms, vibrates for 600 ms, then pauses 100 ms. From
        // Android 8 on, the channel's sound and vibration settings apply instead of these builder
        // values.
        if (model.playSound) {
            mBuilder.setSound(Uri.parse("android.resource://" + appContext.getPackageName() + "/" + R.raw.sound_one));
            mBuilder.setVibrate(new long[]{1200, 600, 100});
        }
        // The content intent fires on tap, and auto-cancel then removes the notification; the
        // delete intent is for the user clearing it.
        mBuilder.setContentIntent(openPendingIntent);
        mBuilder.setDeleteIntent(dismissPendingIntent);

        mNotifyMgr.notify("MyTag", myNotifyID, mBuilder.build());
    }

    /**
     * Reads the JSON string under "com.parse.Data" and maps it onto NotificationModel, leaving
     * fields absent from the JSON at 0, false or null. A missing string also gives null, and any
     * exception, such as from absent extras or malformed JSON, is swallowed and yields null.
     */
    private NotificationModel parseModel(Intent intent) {
        NotificationModel model = null;

        try {
            Bundle extras = intent.getExtras();
            model = MyApplication.getInstance().getGson().fromJson(extras.getString("com.parse.Data"), NotificationModel.class);
        } catch (Exception ignored) {
        }
        return model;
    }
}
