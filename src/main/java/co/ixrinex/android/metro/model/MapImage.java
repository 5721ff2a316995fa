/*
 * Gson-mapped map image entry: a version string plus a full image URL and a placeholder URL.
 */
package co.ixrinex.android.metro.model;

import com.google.gson.annotations.SerializedName;

public class MapImage {

    @SerializedName("mapVersion")
    public String mapVersion;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("placeholderUrl")
    public String placeholderUrl;

}
