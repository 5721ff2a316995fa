// Stand-in for com.onesignal.OSNotificationReceivedResult (OneSignal push SDK 3.x).
package com.onesignal;

public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;

    public OSNotificationReceivedResult() {
    }
}
