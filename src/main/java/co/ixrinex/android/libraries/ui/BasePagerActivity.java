package co.ixrinex.android.libraries.ui;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import co.ixrinex.android.libraries.R;

/**
 * A base activity which forces you to use the view pager
 */
public abstract class BasePagerActivity extends BaseActivity {

    protected ViewPager viewPager;

    @Override
    protected void initViews() {
        super.initViews();
        // The layout must contain R.id.pager, since setupContent uses it without a null check.
        viewPager = (ViewPager) findViewById(R.id.pager);
    }

    @Override
    protected void setupContent() {
        viewPager.setAdapter(createPagerAdapter());
    }

    /*
        View Pager Support
     */

    protected abstract FragmentStatePagerAdapter createPagerAdapter();
}
