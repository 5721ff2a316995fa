/*
 * View cache for sticky header rows. StickyHeaderStationAdapter fills it on inflate and reads it
 * back through the view's tag.
 */
package co.ixrinex.android.metro.adapters.viewHolders;

import android.view.View;
import android.widget.ImageView;

import co.ixrinex.android.widgets.CustomFontTextView;

public class HeaderRowHolder {

    public CustomFontTextView englishTitle;
    public CustomFontTextView persianTitle;
    public View aboveLine;
    public ImageView changeLine;
    public View belowLine;

}
