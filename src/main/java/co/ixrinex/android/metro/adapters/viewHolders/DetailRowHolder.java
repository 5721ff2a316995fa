package co.ixrinex.android.metro.adapters.viewHolders;

import android.view.View;

import co.ixrinex.android.widgets.CustomFontTextView;

/**
 * A view cache for a departure row. The fields stay null until assigned.
 */
public class DetailRowHolder {

    public View expressIndicator;
    public CustomFontTextView persianTime;
    public CustomFontTextView persianRemaining;
    public CustomFontTextView englishTime;
    public CustomFontTextView englishRemaining;
    public View remainingContainer;

}
