/*
 * Shows a CustomViewPager found under the pager id in the fragment's layout. During setupContent
 * it sets the pager's adapter from createPagerAdapter, unless isAdapterDeferred returns true,
 * which leaves setting the adapter to the subclass.
 */
package co.ixrinex.android.libraries.ui;

import android.support.v4.app.FragmentStatePagerAdapter;

import co.ixrinex.android.libraries.R;
import co.ixrinex.android.widgets.CustomViewPager;

public abstract class BasePagerFragment extends BaseAdFragment {

    protected CustomViewPager viewPager;

    @Override
    protected void bindViews() {
        super.bindViews();
        // The layout must contain a pager view, since setupContent calls setAdapter on it without
        // a null check.
        viewPager = (CustomViewPager) rootView.findViewById(R.id.pager);
    }

    @Override
    protected void setupContent() {
        if (!isAdapterDeferred()) {
            viewPager.setAdapter(createPagerAdapter());
        }
    }

    /**
     * @return true to skip setting the pager adapter in setupContent
     */
    protected boolean isAdapterDeferred() {
        return false;
    }

    /*
        View Pager Support
     */

    protected abstract FragmentStatePagerAdapter createPagerAdapter();
}
