/*
 * View cache for TripListAdapter rows. tripDesc and wayBackDesc stay null when the layout lacks
 * those views.
 */
package co.ixrinex.android.metro.adapters.viewHolders;

import co.ixrinex.android.widgets.CustomFontTextView;

public class TripRowHolder {

    public CustomFontTextView sourceName;
    public CustomFontTextView destinationName;
    public CustomFontTextView tripDesc;
    public CustomFontTextView wayBackDesc;

}
