// Stand-in for com.onesignal.OSNotification (OneSignal push SDK 3.x).
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;

    public OSNotification() {
    }
}
