/*
 * Holds one departure's time string and whether it is an express run. Gson maps it and Java
 * serialization can write it.
 */
package co.ixrinex.android.metro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Departure implements Serializable {

    @SerializedName("isExpress")
    public boolean isExpress;

    @SerializedName("time")
    public String time;

    public Departure(boolean isExpress, String time) {
        this.time = time;
        this.isExpress = isExpress;
    }
}
