/*
 * Caches the two text views of a two-text row.
 */
package co.ixrinex.android.metro.adapters.viewHolders;

import co.ixrinex.android.widgets.CustomFontTextView;

public class SubtitleHolder {

    public CustomFontTextView firstText;
    public CustomFontTextView secondText;

}
