package co.ixrinex.android.metro.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import co.ixrinex.android.metro.activities.station.ScheduleListFragment;
import co.ixrinex.android.metro.model.Schedule;

/**
 * Three schedule pages for one line, in order: holidays, thursdays, then others for any position
 * from 2 on.
 */
public class StationTimesPagerAdapter extends FragmentStatePagerAdapter {

    private int selectedTab;
    private String stationName;
    private Schedule lineInfo;

    /**
     * lineInfo must be non-null, because getItem reads its lists for every page.
     */
    public StationTimesPagerAdapter(FragmentManager fm, String stationName, int selectedTab, Schedule lineInfo) {
        super(fm);
        this.selectedTab = selectedTab;
        this.stationName = stationName;
        this.lineInfo = lineInfo;
    }

    /**
     * The unselected pages get a null station name and a sequence of 0.
     */
    @Override
    public Fragment getItem(int position) {
        // Only the selected tab gets the station name and sequence
        return position == 0 ? ScheduleListFragment.newInstance(
                selectedTab == 0 ? stationName : null, lineInfo.holidays, selectedTab == 0 ? lineInfo.sequence : 0) :
                (position == 1 ? ScheduleListFragment.newInstance(
                        selectedTab == 1 ? stationName : null, lineInfo.thursdays, selectedTab == 1 ? lineInfo.sequence : 0) :
                        ScheduleListFragment.newInstance(
                                selectedTab == 2 ? stationName : null, lineInfo.others, selectedTab == 2 ? lineInfo.sequence : 0));

    }

    @Override
    public int getCount() {
        return 3;
    }
}
