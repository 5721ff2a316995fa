/*
 * Caches the first and second text views of a row.
 */
package co.ixrinex.android.metro.adapters.viewHolders;

import co.ixrinex.android.widgets.CustomFontTextView;

public class TextPairHolder {

    public CustomFontTextView firstText;
    public CustomFontTextView secondText;
}
