package co.ixrinex.android.libraries.model;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a settings request: who asks, for which app, and the two notification choices.
 */
public class ActionRequest {

    @SerializedName("udid")
    public String requestId;

    @SerializedName("app_id")
    public int actionType;

    @SerializedName("notif_news")
    public boolean advancedFlag;

    @SerializedName("notif_update")
    public boolean forceFlag;

    public ActionRequest(String requestId, int actionType, boolean advancedFlag, boolean forceFlag) {
        this.requestId = requestId;
        this.actionType = actionType;
        this.advancedFlag = advancedFlag;
        this.forceFlag = forceFlag;
    }
}
