/*
 * Shows two TripsListFragment pages for one station id: position 0 passes 1 as the first argument
 * and any other position passes 2.
 */
package co.ixrinex.android.metro.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import co.ixrinex.android.metro.activities.station.TripsListFragment;

public class StationPagerAdapter extends FragmentStatePagerAdapter {

    private int stationId;

    public StationPagerAdapter(FragmentManager fm, int stationId) {
        super(fm);
        this.stationId = stationId;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? TripsListFragment.newInstance(1,
                stationId) : TripsListFragment.newInstance(2,
                stationId);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
