/*
 * Caches the views of a transfer row: the segments above and below, a line icon, an arrow icon,
 * and two pairs of titles.
 */
package co.ixrinex.android.metro.adapters.viewHolders;

import android.view.View;
import android.widget.ImageView;

import co.ixrinex.android.metro.widgets.TwoLineText;

public class TransferRowHolder {

    public View aboveLine;
    public ImageView lineIcon;

    public TwoLineText firstTitles;
    public ImageView arrowIcon;

    public TwoLineText secondTitles;
    public View belowLine;
}
