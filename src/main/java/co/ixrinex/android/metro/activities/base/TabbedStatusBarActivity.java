/*
 * Once the base onCreate has run, finds the two-line tab strip, gives it the subclass's titles and
 * the toolbar background, and binds it to viewPager.
 */
package co.ixrinex.android.metro.activities.base;

import android.os.Bundle;

import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.views.TwoLineTitlePagerSlidingTabStrip;

public abstract class TabbedStatusBarActivity extends StatusBarActivity {
    protected TwoLineTitlePagerSlidingTabStrip tabStrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Placed after super.onCreate, which has to provide the view that holds R.id.tabs.
        tabStrip = (TwoLineTitlePagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setTitles(getTabTitles());
        // The toolbar colour is reused here so the tabs match the toolbar.
        tabStrip.setBackgroundResource(getToolbarBackgroundId());
        tabStrip.setViewPager(viewPager);
    }

    protected abstract String[][] getTabTitles();
}
