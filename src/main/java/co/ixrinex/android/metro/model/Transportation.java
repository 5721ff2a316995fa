/*
 * Gson-mapped record tied to a station by stationId. It holds source and destination names,
 * wayBack and trip strings, an int type and a deleted flag.
 */
package co.ixrinex.android.metro.model;

import com.google.gson.annotations.SerializedName;

public class Transportation {

    @SerializedName("id")
    public int id;

    @SerializedName("stationId")
    public int stationId;

    @SerializedName("sourceName")
    public String sourceName;

    @SerializedName("destinationName")
    public String destinationName;

    @SerializedName("wayBack")
    public String wayBack;

    @SerializedName("trip")
    public String trip;

    @SerializedName("type")
    public int type;

    @SerializedName("deleted")
    public boolean deleted;

}
