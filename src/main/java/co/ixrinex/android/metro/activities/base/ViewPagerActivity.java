/*
 * Calls setupTabs right after the base content setup; subclasses supply the tab wiring.
 */
package co.ixrinex.android.metro.activities.base;

import co.ixrinex.android.libraries.ui.BasePagerFragment;

public abstract class ViewPagerActivity extends BasePagerFragment {
    @Override
    protected void setupContent() {
        super.setupContent();
        setupTabs();
    }

    protected abstract void setupTabs();
}
