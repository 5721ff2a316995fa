/*
 * Builds the empty-list message for list fragments by filling the empty_message_list template with
 * two font-styled texts that each subclass supplies through getFirstText and getSecondText. The
 * spans use the stored activity as their context.
 */
package co.ixrinex.android.metro.activities.base;

import android.text.TextUtils;

import co.ixrinex.android.libraries.util.ViewUtils;
import co.ixrinex.android.metro.R;

public abstract class BaseListFragment extends co.ixrinex.android.libraries.ui.BaseListFragment {
    protected CharSequence buildEmptyMessage() {
        return TextUtils.expandTemplate(getText(R.string.empty_message_list),
                ViewUtils.makeFontSpan(activity, getFirstText(), "IRAN Sans.ttf"),
                ViewUtils.makeFontSpan(activity, getSecondText(), "Roboto-Regular.ttf"));
    }

    protected abstract String getFirstText();

    protected abstract String getSecondText();
}
