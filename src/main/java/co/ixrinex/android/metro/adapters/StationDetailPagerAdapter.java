/*
 * Pages through the stations with one fragment per station, each given the same line number; the
 * page count is the list size.
 */
package co.ixrinex.android.metro.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import co.ixrinex.android.metro.activities.station.StationDetailFragment;
import co.ixrinex.android.metro.model.Station;

import java.util.ArrayList;

public class StationDetailPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Station> stations;
    private int line;

    public StationDetailPagerAdapter(FragmentManager fm, ArrayList<Station> stations, int line) {
        super(fm);
        this.stations = stations;
        this.line = line;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call from the station at that position.
        return StationDetailFragment.newInstance(stations.get(position), line);
    }

    @Override
    public int getCount() {
        return stations.size();
    }
}
