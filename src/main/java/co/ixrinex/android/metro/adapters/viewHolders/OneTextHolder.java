/*
 * Caches a single text view for a list row.
 */
package co.ixrinex.android.metro.adapters.viewHolders;

import co.ixrinex.android.widgets.CustomFontTextView;

public class OneTextHolder {
    public CustomFontTextView text;
}
