package co.ixrinex.android.metro.adapters.viewHolders;

import android.view.View;

import co.ixrinex.android.widgets.CustomFontTextView;

/**
 * A view cache for a trip detail row with connectors. The fields stay null until assigned.
 */
public class DetailRowHolder {

    public View aboveLine;
    public CustomFontTextView sourceName;
    public CustomFontTextView destinationName;
    public CustomFontTextView tripDesc;
    public CustomFontTextView wayBackDesc;
    public View belowLine;

}
