package co.ixrinex.android.metro.model;

import java.io.Serializable;

/**
 * Must stay Serializable because Station, which is Serializable, holds these in settings.
 */
public class Setting implements Serializable {

    public int column;
    public String enName;
    public String faName;
    public int icon;
    public boolean available;

}
