/*
 * Serializable title and int icon pair, held as an itinerary segment.
 */
package co.ixrinex.android.metro.model;

import java.io.Serializable;

public class Option implements Serializable {
    public String title;
    public int icon;
}
