/*
 * Holds one text view, which ButterKnife fills from R.id.text through the matching ViewBinder.
 */
package co.ixrinex.android.metro.adapters.viewHolders;

import butterknife.Bind;

import co.ixrinex.android.libraries.adapters.holders.BaseViewHolder;
import co.ixrinex.android.widgets.CustomFontTextView;
import co.ixrinex.android.metro.R;

public class DescriptionsListViewHolder extends BaseViewHolder {

    @Bind(R.id.text)
    public CustomFontTextView text;
}
