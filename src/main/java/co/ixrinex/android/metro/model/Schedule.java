/*
 * Gson-mapped timetable for one station toward a destination on a line. Departures are split into
 * three day groups (other, thursday, holiday). Each group is held both as a raw string and as a
 * list of Departure.
 */
package co.ixrinex.android.metro.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Schedule {

    @SerializedName("id")
    public int id;

    @SerializedName("stationId")
    public int stationId;

    @SerializedName("destinationId")
    public int destinationId;

    @SerializedName("line")
    public int line;

    @SerializedName("distance")
    public double distance;

    @SerializedName("deleted")
    public boolean deleted;

    @SerializedName("other")
    public String other;

    @SerializedName("thursday")
    public String thursday;

    @SerializedName("holiday")
    public String holiday;

    public int sequence;

    @SerializedName("others")
    public ArrayList<Departure> others = new ArrayList<>();

    @SerializedName("thursdays")
    public ArrayList<Departure> thursdays = new ArrayList<>();

    @SerializedName("holidays")
    public ArrayList<Departure> holidays = new ArrayList<>();

}
