package co.ixrinex.android.metro.model;

import java.io.Serializable;

/**
 * Must stay Serializable because Station, which is Serializable, holds these in settings.
 */
public class Setting implements Serializable {

    public int level;
    public String title;
    public String summary;
    public int minValue;
    public boolean enabled;

}
