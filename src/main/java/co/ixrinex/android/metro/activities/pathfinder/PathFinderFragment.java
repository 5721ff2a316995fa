/*
 * Hosts the route finder's two-tab pager inside MainActivity. onAttach keeps the host and sets its
 * title strings; later, onViewCreated uses that host to hide the loading view and refresh the
 * action bar. The pager adapter is built once and reused. setDestination lets outside code jump to
 * the first tab and pass a station to it.
 */
package co.ixrinex.android.metro.activities.pathfinder;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.MainActivity;
import co.ixrinex.android.metro.activities.base.TabbedPagerActivity;
import co.ixrinex.android.metro.adapters.PathFinderPagerAdapter;
import co.ixrinex.android.metro.model.Station;

public class PathFinderFragment extends TabbedPagerActivity {

    private MainActivity mainActivity;

    public static PathFinderFragment newInstance() {
        return new PathFinderFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_path_finder;
    }

    @Override
    protected FragmentStatePagerAdapter createPagerAdapter() {
        // The adapter is built only on the first call, so later calls reuse the same pages.
        // setDestination reads this field, so it needs this call to have happened first.
        if (pagerAdapter == null) {
            pagerAdapter = new PathFinderPagerAdapter(getChildFragmentManager());
        }
        return pagerAdapter;
    }

    @Override
    protected void setupTabs() {
        super.setupTabs();
    }

    @Override
    protected String[][] getTabTitles() {
        // Each row holds the two title strings for one tab, in tab order: the stations tab first,
        // then the places tab.
        return new String[][]{
                {getActivity().getString(R.string.base_on_stations_per),
                        getActivity().getString(R.string.base_on_stations_en)},

                {getActivity().getString(R.string.base_on_places_per),
                        getActivity().getString(R.string.base_on_places_en)}

        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fragment lifecycle runs onAttach before onViewCreated, so mainActivity is already set
        // here.
        mainActivity.setLoadingVisible(false);
        mainActivity.updateActionBarTitle();
    }

    @Override
    protected void releaseResources() {

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a MainActivity.
        mainActivity = (MainActivity) activity;
        mainActivity.setTitles(R.string.pathfinder_per, R.string.pathfinder_en);
    }

    private PathFinderPagerAdapter pagerAdapter;

    @Override
    protected boolean isTrackingEnabled() {
        return true;
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.pathfinder_per);
    }

    @Override
    protected int getTabBackgroundId() {
        return R.color.base_background;
    }

    public void setDestination(Station station) {
        // Switches to the first tab, then treats page 0 as the stations fragment. pagerAdapter
        // must already have been created by createPagerAdapter, or this throws a
        // NullPointerException.
        viewPager.setCurrentItem(0, true);
        ((PathFinderStationsFragment) pagerAdapter.getItem(0)).setDestination(station);
    }
}
