/*
 * Gson-mapped bundle of station, line, schedule, place, holiday, map image and transportation
 * lists plus a lastUpdate date. A list whose key is absent stays null rather than empty, so
 * callers must check before iterating.
 */
package co.ixrinex.android.metro.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class SyncResponse {

    @SerializedName("stations")
    public ArrayList<Station> stations;

    @SerializedName("lines")
    public ArrayList<Line> lines;

    @SerializedName("schedules")
    public ArrayList<Schedule> schedules;

    @SerializedName("places")
    public ArrayList<Place> places;

    @SerializedName("holidays")
    public ArrayList<Holiday> holidays;

    @SerializedName("maps")
    public ArrayList<MapImage> mapImages;

    @SerializedName("transportations")
    public ArrayList<Transportation> transportations;

    @SerializedName("lastUpdate")
    public Date lastUpdate;
}
