package co.ixrinex.android.libraries.adapter.holder;

import android.widget.ImageView;

import co.ixrinex.android.widgets.CustomFontButton;
import co.ixrinex.android.widgets.CustomFontTextView;

/**
 * Views of one row of the other-apps list (AppListAdapter).
 */
public class AppViewHolder {
    public CustomFontButton statusButton;
    public ImageView icon;
    public CustomFontTextView name;
}
