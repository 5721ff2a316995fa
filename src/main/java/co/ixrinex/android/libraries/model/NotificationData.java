package co.ixrinex.android.libraries.model;

/**
 * The additionalData of a push notification: what opening it does.
 */
public class NotificationData {
    public int type;
    public boolean storeUpdate;
    public String url;
}
