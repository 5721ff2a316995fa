package co.ixrinex.android.libraries.models;

import co.ixrinex.android.libraries.model.AppInfo;

import com.google.gson.annotations.SerializedName;

/**
 * What a push leaves for the next start: an update, an app suggestion or a message from the
 * server. Its message and icon are the app's description and logo in the new-app dialog.
 */
public class ServerMessage extends AppInfo {

    public String message;

    /** The push payloads name the icon "iconURL". */
    @SerializedName("iconURL")
    public String iconUri;
}
