/*
 * Gson-mapped line record that pairs a line number with its splits string.
 */
package co.ixrinex.android.metro.model;

import com.google.gson.annotations.SerializedName;

public class Line {

    @SerializedName("lineNumber")
    public int lineNumber;

    @SerializedName("splits")
    public String splits;

}
