package co.ixrinex.android.libraries.model;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a settings request: who asks, for which app, and the two notification choices.
 */
public class ActionRequest {

    @SerializedName("udid")
    public String udid;

    @SerializedName("app_id")
    public int appId;

    @SerializedName("notif_news")
    public boolean notifNews;

    @SerializedName("notif_update")
    public boolean notifUpdate;

    public ActionRequest(String udid, int appId, boolean notifNews, boolean notifUpdate) {
        this.udid = udid;
        this.appId = appId;
        this.notifNews = notifNews;
        this.notifUpdate = notifUpdate;
    }
}
