/*
 * Plain holder for one push payload, filled by Gson from the push JSON with each field matched by
 * its own name.
 */
package co.ixrinex.android.metro.models;

public class NotificationModel {
    public String iconURL;

    public String url;

    public int type;
    public String title;
    public String message;
    public boolean playSound;
    public int newsId;
    public long messageId;
    public long applicationId;
    public long updateDataId;
    public int currentVersion;
    public String packageName;
}
