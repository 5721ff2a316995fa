/*
 * Shows train times between two stations, with one pager page per day type: holidays, Thursdays
 * and other days. initialize reads the arguments, and setupTabs checks the radio button for the
 * starting day. loadLocalData starts a StationSearchTask whose callback installs the pager adapter
 * only once a schedule arrives, because the adapter is deferred. Later radio changes move the
 * pager to the chosen page, and releaseResources cancels the loader.
 */
package co.ixrinex.android.metro.activities.station;

import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Bind;

import co.ixrinex.android.metro.MyApplication;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.base.ViewPagerActivity;
import co.ixrinex.android.metro.adapters.StationTimesPagerAdapter;
import co.ixrinex.android.metro.model.Schedule;
import co.ixrinex.android.metro.model.callback.ScheduleCallback;
import co.ixrinex.android.metro.model.callback.ScheduleCallbackAdapter;
import co.ixrinex.android.metro.route.StationSearchTask;

public class SchedulesFragment extends ViewPagerActivity implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.days_group)
    protected RadioGroup daysGroup;
    private int fromStationId;
    private int toStationId;
    private Schedule schedule;
    private StationSearchTask scheduleLoader;
    private String currentTime;
    private View containerView;
    /**
     * selectedDay starts at -1 and checkedId at 0. Both are set by the first radio check, which
     * setupTabs triggers for day positions 0 to 2.
     */
    private int dayPosition, checkedId, selectedDay = -1;
    private boolean scheduleLoaded;
    /**
     * A null schedule hides the container. Otherwise the adapter is rebuilt from the schedule and
     * the pager jumps to selectedDay without animation.
     */
    private ScheduleCallback scheduleListener = new ScheduleCallbackAdapter() {
        @Override
        public void onScheduleLoaded(Schedule schedule) {
            super.onScheduleLoaded(schedule);
            if (schedule != null) {
                scheduleLoaded = true;
                SchedulesFragment.this.schedule = schedule;
                viewPager.setAdapter(createPagerAdapter());
                viewPager.setCurrentItem(selectedDay, false);
            } else {
                containerView.setVisibility(View.GONE);
            }
        }
    };

    public static SchedulesFragment newInstance(int fromStationId, int toStationId, String time, int currentDayPosition) {
        SchedulesFragment fragment = new SchedulesFragment();
        Bundle args = new Bundle();
        args.putInt("fromStationId", fromStationId);
        args.putInt("toStationId", toStationId);
        args.putString("currentTime", time);
        args.putInt("currentDayPosition", currentDayPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.schedules_fragment_layout;
    }

    @Override
    protected FragmentStatePagerAdapter createPagerAdapter() {
        return new StationTimesPagerAdapter(getChildFragmentManager(), currentTime, dayPosition, schedule);
    }

    @Override
    protected void loadLocalData() {
        scheduleLoader = new StationSearchTask(fromStationId, toStationId, scheduleListener, dayPosition, currentTime);
        MyApplication.getInstance().attachListener(scheduleLoader);
    }

    @Override
    protected void setupTabs() {
        // The listener is attached before the check below, so that initial check already runs
        // onCheckedChanged and sets selectedDay.
        daysGroup.setOnCheckedChangeListener(this);
        // Swiping is disabled, so the day can only be changed through the radio group.
        viewPager.setPagingEnabled(false);
        // 0 maps to holidays, 1 to Thursdays and 2 to other days, the reverse of the mapping in
        // onCheckedChanged. Any other position checks no button.
        switch (dayPosition) {
            case 0:
                daysGroup.check(R.id.holidays_button);
                break;
            case 1:
                daysGroup.check(R.id.thursdays_button);
                break;
            case 2:
                daysGroup.check(R.id.others_button);
                break;
        }
        // The loader callback hides this view when no schedule is found, so it has to be looked up
        // here.
        containerView = rootView.findViewById(R.id.container);
    }

    @Override
    protected void initialize() {
        fromStationId = getArguments().getInt("fromStationId");
        toStationId = getArguments().getInt("toStationId");
        currentTime = getArguments().getString("currentTime");
        dayPosition = getArguments().getInt("currentDayPosition");
    }

    @Override
    protected String getScreenName() {
        // The screen name is formatted from both station ids and the day position.
        return getString(R.string.schedules_list_fragment, fromStationId, toStationId, dayPosition);
    }

    @Override
    protected boolean isLocalLoadEnabled() {
        return true;
    }

    @Override
    protected boolean isAdapterDeferred() {
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, final int checkedId) {
        // A repeated event for the button that is already checked is ignored.
        if (SchedulesFragment.this.checkedId != checkedId) {
            switch (checkedId) {
                case R.id.holidays_button:
                    selectedDay = 0;
                    break;
                case R.id.thursdays_button:
                    selectedDay = 1;
                    break;
                case R.id.others_button:
                    selectedDay = 2;
                    break;
            }
            // The switch happens at once before a schedule has loaded. After loading, it waits 300
            // ms.
            int delay = 0;
            if (scheduleLoaded) {
                delay = 300;
            }
            // The day is copied into a final local, so the Runnable uses the day chosen now even
            // if selectedDay changes before it runs.
            final int chosenDay = selectedDay;
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Picking Thursdays or other days clears scheduleLoaded, so the next change
                    // runs without the 300 ms delay. Picking holidays leaves the flag as it was.
                    if (chosenDay != 0) {
                        scheduleLoaded = false;
                    }
                    viewPager.setCurrentItem(chosenDay, false);
                }
            }, delay);
            // The id is recorded immediately, not inside the delayed Runnable, so repeats arriving
            // during the delay are already filtered out.
            SchedulesFragment.this.checkedId = checkedId;
        }
    }

    @Override
    protected boolean isTrackingEnabled() {
        return true;
    }

    @Override
    protected void releaseResources() {
        if (scheduleLoader != null) {
            scheduleLoader.cancel();
        }
    }
}
