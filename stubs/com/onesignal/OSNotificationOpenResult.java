// Stand-in for com.onesignal.OSNotificationOpenResult (OneSignal push SDK 3.x).
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;

    public OSNotificationOpenResult() {
    }
}
