package co.ixrinex.android.metro.activities.base;

import android.text.TextUtils;

import co.ixrinex.android.libraries.util.ViewUtils;
import co.ixrinex.android.metro.R;

public abstract class BaseListActivity extends co.ixrinex.android.libraries.ui.BaseListActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_list;
    }

    /**
     * Fills the two placeholders of empty_message_list with font spans. The first uses the
     * IRAN Sans font and the second uses Roboto.
     */
    protected CharSequence buildEmptyMessage() {
        return TextUtils.expandTemplate(getText(R.string.empty_message_list),
                ViewUtils.makeFontSpan(this, getFirstText(), "IRAN Sans.ttf"),
                ViewUtils.makeFontSpan(this, getSecondText(), "Roboto-Regular.ttf"));
    }

    protected abstract String getFirstText();

    protected abstract String getSecondText();
}
