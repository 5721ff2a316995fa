/*
 * Pages a fixed pair of fragments: position 0 is the stations fragment and every other position is
 * a places fragment.
 */
package co.ixrinex.android.metro.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import co.ixrinex.android.metro.activities.pathfinder.PathFinderPlacesFragment;
import co.ixrinex.android.metro.activities.pathfinder.PathFinderStationsFragment;

public class PathFinderPagerAdapter extends FragmentStatePagerAdapter {

    private PathFinderStationsFragment stationsFragment;

    public PathFinderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            // The stations page is created once and reused
            if (stationsFragment == null) {
                stationsFragment = PathFinderStationsFragment.newInstance();
            }

            return stationsFragment;
        }

        // Unlike the stations page, a new places fragment is created on each call.
        return PathFinderPlacesFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
