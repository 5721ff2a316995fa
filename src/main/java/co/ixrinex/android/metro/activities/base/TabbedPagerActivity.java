/*
 * Attaches a two-line tab strip to the pager during content setup. Subclasses give each tab's
 * titles and the strip's background.
 */
package co.ixrinex.android.metro.activities.base;

import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.views.TwoLineTitlePagerSlidingTabStrip;

public abstract class TabbedPagerActivity extends ViewPagerActivity {
    protected TwoLineTitlePagerSlidingTabStrip tabStrip;

    @Override
    protected void setupTabs() {
        // The strip is looked up in rootView, so the layout must contain a view with the id tabs.
        tabStrip = (TwoLineTitlePagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        tabStrip.setTitles(getTabTitles());
        tabStrip.setBackgroundResource(getTabBackgroundId());
        tabStrip.setViewPager(viewPager);
    }

    protected abstract String[][] getTabTitles();

    protected abstract int getTabBackgroundId();
}
