/*
 * View cache for station rows. StationListAdapter fills it on inflate and reads it back from the
 * view's tag.
 */
package co.ixrinex.android.metro.adapters.viewHolders;

import android.view.View;
import android.widget.ImageView;

import co.ixrinex.android.metro.widgets.TwoLineText;

public class StationRowHolder {

    public TwoLineText titles;
    public View aboveLine;
    public View belowLine;
    public ImageView changeLine;

}
