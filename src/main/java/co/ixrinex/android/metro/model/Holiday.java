/*
 * Gson-mapped holiday record with a numeric id, a date kept as a string and a deleted flag.
 */
package co.ixrinex.android.metro.model;

import com.google.gson.annotations.SerializedName;

public class Holiday {

    @SerializedName("id")
    public long id;

    @SerializedName("date")
    public String date;

    @SerializedName("deleted")
    public boolean deleted;

}
