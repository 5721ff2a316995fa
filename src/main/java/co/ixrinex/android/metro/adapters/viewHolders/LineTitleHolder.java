package co.ixrinex.android.metro.adapters.viewHolders;

import android.widget.ImageView;

import co.ixrinex.android.metro.widgets.TwoLineText;

/**
 * Holds line titles and the line icon.
 */
public class LineTitleHolder {

    /**
     * Both fields stay null until the owner assigns them.
     */
    public ImageView lineIcon;
    public TwoLineText titles;

}
