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
    private String currentTime;
    private Schedule schedule;

    /**
     * schedule must be non-null, because getItem reads its lists for every page.
     */
    public StationTimesPagerAdapter(FragmentManager fm, String currentTime, int selectedTab, Schedule schedule) {
        super(fm);
        this.selectedTab = selectedTab;
        this.currentTime = currentTime;
        this.schedule = schedule;
    }

    /**
     * The unselected pages get a null current time and a sequence of 0.
     */
    @Override
    public Fragment getItem(int position) {
        // Only the selected tab gets the current time and sequence
        return position == 0 ? ScheduleListFragment.newInstance(
                selectedTab == 0 ? currentTime : null, schedule.holidays, selectedTab == 0 ? schedule.sequence : 0) :
                (position == 1 ? ScheduleListFragment.newInstance(
                        selectedTab == 1 ? currentTime : null, schedule.thursdays, selectedTab == 1 ? schedule.sequence : 0) :
                        ScheduleListFragment.newInstance(
                                selectedTab == 2 ? currentTime : null, schedule.others, selectedTab == 2 ? schedule.sequence : 0));

    }

    @Override
    public int getCount() {
        return 3;
    }
}
