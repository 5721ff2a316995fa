/*
 * Serializable route result: a total time, two estimated-time strings, station lists for each
 * direction and a list of Option segments.
 */
package co.ixrinex.android.metro.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Itinerary implements Serializable {

    public double totalTime;

    public String estimatedTimeFa;

    public String estimatedTimeEn;

    public ArrayList<Station> forwardStations;

    public ArrayList<Station> backStations;

    public ArrayList<Option> segments;

}
