/*
 * Region record with an id, two name strings and an int icon.
 */
package co.ixrinex.android.metro.model;

import com.google.gson.annotations.SerializedName;

public class Region {

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("enName")
    public String enName;

    public int icon;

}
