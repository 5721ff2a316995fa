// Stand-in for com.onesignal.OneSignal (OneSignal push SDK 3.x): there is no push server, so
// init() only keeps the options and the opened handler (getNotificationOpenedHandler() lets the
// host hand it an opened notification), and the player id is made once per install and kept in
// SharedPreferences.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        Notification
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static class Builder {
        private final Context context;
        private OSInFocusDisplayOption inFocusDisplayOption;
        private boolean unsubscribeWhenNotificationsAreDisabled;
        private NotificationOpenedHandler notificationOpenedHandler;

        private Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            inFocusDisplayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            unsubscribeWhenNotificationsAreDisabled = unsubscribe;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            notificationOpenedHandler = handler;
            return this;
        }

        public void init() {
            OneSignal.init(this);
        }
    }

    private static Builder settings;
    private static final List<IdsAvailableHandler> pendingIdsHandlers = new ArrayList<>();

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    private static synchronized void init(Builder builder) {
        settings = builder;
        for (IdsAvailableHandler handler : pendingIdsHandlers) {
            answerIds(handler);
        }
        pendingIdsHandlers.clear();
    }

    public static synchronized NotificationOpenedHandler getNotificationOpenedHandler() {
        return settings == null ? null : settings.notificationOpenedHandler;
    }

    /** Answers on the main thread; before init() the answer waits for it. */
    public static synchronized void idsAvailable(IdsAvailableHandler handler) {
        if (settings == null) {
            pendingIdsHandlers.add(handler);
        } else {
            answerIds(handler);
        }
    }

    private static void answerIds(final IdsAvailableHandler handler) {
        SharedPreferences prefs = settings.context.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
        String id = prefs.getString("player_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("player_id", id).commit();
        }
        final String playerId = id;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // No push registration exists, so the registration id is null.
                handler.idsAvailable(playerId, null);
            }
        });
    }
}
