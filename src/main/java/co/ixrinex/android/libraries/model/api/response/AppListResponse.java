/*
 * Gson target for a response whose apps key holds a list of AppInfo records.
 */
package co.ixrinex.android.libraries.model.api.response;

import co.ixrinex.android.libraries.model.AppInfo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppListResponse {

    @SerializedName("apps")
    public ArrayList<AppInfo> apps;

}
