/*
 * Shows a station's schedules with one tab for each neighbouring station. readExtras works out the
 * day category and the current time, and reads the selected, previous and next stations.
 * createPagerAdapter passes the ids to SchedulesPagerAdapter, with -1 for a missing neighbour,
 * plus the time and day. getTabTitles builds the matching titles with the previous station before
 * the next one.
 */
package co.ixrinex.android.metro.activities.station;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentStatePagerAdapter;

import butterknife.Bind;

import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.base.TabbedStatusBarActivity;
import co.ixrinex.android.metro.adapters.SchedulesPagerAdapter;
import co.ixrinex.android.metro.dao.HolidayDao;
import co.ixrinex.android.metro.model.Station;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StationSchedulesActivity extends TabbedStatusBarActivity
{
    private Station selectedStation, nextStation, previousStation;
    /**
     * 0 for a holiday or a Friday, 1 for a Thursday, 2 for any other day.
     */
    private int dayPosition;
    private String currentTime;
    @Bind(R.id.root_view)
    protected CoordinatorLayout mRootView;

    @Override
    protected CharSequence getTitleText()
    {
        return getStationName();
    }

    @Override
    protected CharSequence getSubtitleText()
    {
        return getStationEnName();
    }

    /**
     * Either neighbour may be null; with both null the screen has no tabs.
     */
    public static Intent newIntent(Context context, Station selectedStation, Station previousStation, Station nextStation)
    {
        Intent i = new Intent(context, StationSchedulesActivity.class);
        i.putExtra("nextStation", nextStation);
        i.putExtra("previousStation", previousStation);
        i.putExtra("selectedStation", selectedStation);
        return i;
    }

    @Override
    protected void readExtras(Bundle extras)
    {
        // The date key and the day of the week both come from this single Calendar instant in the
        // default time zone.
        Calendar now = Calendar.getInstance();
        Date date = new Date(now.getTimeInMillis());
        // Locale.US keeps Latin digits whatever the device's language. The resulting string is the
        // key passed to HolidayDao.hasHoliday.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = format.format(date);
        HolidayDao holidayDao = new HolidayDao();
        // The holiday check comes first, so a Thursday listed as a holiday gets 0, not 1.
        if (holidayDao.hasHoliday(formattedDate) || now.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY)
            dayPosition = 0;
        else if (now.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY)
            dayPosition = 1;
        else
            dayPosition = 2;
        // extras is dereferenced without a null check, so these extras must be present.
        selectedStation = (Station) extras.getSerializable("selectedStation");
        nextStation = (Station) extras.getSerializable("nextStation");
        previousStation = (Station) extras.getSerializable("previousStation");
        // Hours and minutes are not zero-padded: 9:05 becomes "9:5", while 14:30 stays "14:30".
        currentTime = now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected FragmentStatePagerAdapter createPagerAdapter()
    {
        // A missing neighbour is passed as -1 so the adapter still gets a full set of arguments.
        return new SchedulesPagerAdapter(getSupportFragmentManager(), selectedStation.id,
                previousStation != null ? previousStation.id : -1,
                nextStation != null ? nextStation.id : -1,
                currentTime, dayPosition);
    }

    @Override
    protected String[][] getTabTitles()
    {
        if (nextStation == null && previousStation == null)
            return new String[0][];
        // Reaching here means at least one neighbour exists, so with nextStation null
        // previousStation is non-null.
        if (nextStation == null)
        {
            return new String[][]{
                    {getString(R.string.to_station_per, previousStation.name),
                            getString(R.string.to_station_en, previousStation.enName)}
            };
        }
        else
        {
            if (previousStation == null)
            {
                return new String[][]{
                        {getString(R.string.to_station_per, nextStation.name),
                                getString(R.string.to_station_en, nextStation.enName)}
                };
            }
            else
            {
                // Previous comes first and next second, the same order as the ids given to
                // SchedulesPagerAdapter.
                return new String[][]{
                        {getString(R.string.to_station_per, previousStation.name),
                                getString(R.string.to_station_en, previousStation.enName)},
                        {getString(R.string.to_station_per, nextStation.name),
                                getString(R.string.to_station_en, nextStation.enName)}
                };
            }
        }

    }

    protected CoordinatorLayout getCoordinatorLayout()
    {
        return mRootView;
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_station_times;
    }

    @Override
    protected void releaseResources()
    {
    }

    @Override
    protected void initViews()
    {
        super.initViews();
    }

    @Override
    protected boolean isTrackingEnabled()
    {
        return true;
    }

    @Override
    protected String getScreenName()
    {
        return "Schedules Activity";
    }

    protected boolean usesCoordinatorLayout()
    {
        return true;
    }

    protected String getStationName()
    {
        // Dereferenced with no fallback, unlike StationPublicTransportActivity, so selectedStation
        // must have been passed.
        return selectedStation.name;
    }

    protected String getStationEnName()
    {
        return selectedStation.enName;
    }

    @Override
    protected int getToolbarBackgroundId()
    {
        return selectedStation.background;
    }

    @Override
    protected int getStatusBarColorId()
    {
        return selectedStation.statusBarColor;
    }

}
