/*
 * Supplies a ViewPager with one or two schedule pages for a station, one for each travel direction
 * whose id is not -1. The constructor counts the usable directions into pageCount. getItem maps a
 * page position to a direction id and builds a SchedulesFragment from that id plus the station id,
 * time and schedule type, which are the same for every page. With a single page the position is
 * ignored, and whichever direction is set is used.
 */
package co.ixrinex.android.metro.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import co.ixrinex.android.metro.activities.station.SchedulesFragment;

public class SchedulesPagerAdapter extends FragmentStatePagerAdapter {

    private int stationId;
    private int firstDirectionId;
    private int secondDirectionId;
    private String currentTime;
    private int scheduleType;
    /**
     * Starts at 0 and goes up once for each direction id other than -1, so it is always 0, 1 or 2.
     */
    private int pageCount = 0;

    public SchedulesPagerAdapter(FragmentManager fm, int stationId, int firstDirectionId, int
            secondDirectionId, String currentTime, int scheduleType) {
        super(fm);

        this.stationId = stationId;
        // a direction id of -1 means there is no schedule page for it
        this.firstDirectionId = firstDirectionId;
        if (firstDirectionId != -1) {
            pageCount++;
        }
        this.secondDirectionId = secondDirectionId;
        if (secondDirectionId != -1) {
            pageCount++;
        }

        this.currentTime = currentTime;
        this.scheduleType = scheduleType;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Two pages map position 0 to the first direction and position 1 to the second. With one
        // page, the direction that is set wins whatever the position: for ids (-1, 7), position 0
        // gives direction 7.
        if (pageCount == 2) {
            fragment = SchedulesFragment.newInstance(stationId,
                    position == 0 ? firstDirectionId : secondDirectionId, currentTime, scheduleType);
        } else if (secondDirectionId != -1) {
            fragment = SchedulesFragment.newInstance(stationId, secondDirectionId, currentTime, scheduleType);
        } else {
            fragment = SchedulesFragment.newInstance(stationId, firstDirectionId, currentTime, scheduleType);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
