/*
 * Tabbed screen with bus and taxi tabs for one station. The Station from the intent gives the
 * theme, title, subtitle, toolbar background and status bar color. The pager adapter receives only
 * the station id. onCreate puts a Station object in place before super.onCreate, so every later
 * getter can dereference selectedStation.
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
import co.ixrinex.android.metro.adapters.StationPagerAdapter;
import co.ixrinex.android.metro.model.Station;

public class StationPublicTransportActivity extends TabbedStatusBarActivity
{
    /**
     * After onCreate this is never null, because of the fallback Station, so the getters
     * dereference it directly.
     */
    private Station selectedStation;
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

    public static Intent newIntent(Context context, Station selectedStation)
    {
        Intent i = new Intent(context, StationPublicTransportActivity.class);
        // Sent as a Serializable extra and read back with getSerializableExtra, so Station must be
        // serializable.
        i.putExtra("selectedStation", selectedStation);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // With no station the activity finishes, after super.onCreate as Android requires; an
        // empty station stands in until then, and the line tints are skipped.
        selectedStation = (Station) getIntent().getSerializableExtra("selectedStation");
        if (selectedStation == null)
        {
            finish();
            selectedStation = new Station();
        }
        else
        {
            // background is compared against drawable resource ids. getLineBackground
            // returns the same value, so the theme and the background come from one field.
            switch (selectedStation.background)
            {
                case R.drawable.line_one_bg:
                    setTheme(R.style.Theme_Metro_Lines_One);
                    break;
                case R.drawable.line_two_bg:
                    setTheme(R.style.Theme_Metro_Lines_Two);
                    break;
                case R.drawable.line_three_bg:
                    setTheme(R.style.Theme_Metro_Lines_Three);
                    break;
                case R.drawable.line_four_bg:
                    setTheme(R.style.Theme_Metro_Lines_Four);
                    break;
                case R.drawable.line_five_bg:
                    setTheme(R.style.Theme_Metro_Lines_Five);
                    break;
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean shouldTintStatusBar()
    {
        // isFinishing becomes true through the finish() call in onCreate, which links this check
        // to a missing station.
        return !isFinishing();
    }

    @Override
    protected FragmentStatePagerAdapter createPagerAdapter()
    {
        // The pager gets only the id; names and colors stay in this activity.
        return new StationPagerAdapter(getSupportFragmentManager(), selectedStation.id);
    }

    @Override
    protected String[][] getTabTitles()
    {
        // Each inner array holds the two strings for one tab: bus first, then taxi.
        return new String[][]{
                {getString(R.string.bus_per), getString(R.string.bus_en)},
                {getString(R.string.taxi_per), getString(R.string.taxi_en)}
        };
    }

    protected CoordinatorLayout getCoordinatorLayout()
    {
        return mRootView;
    }

    protected int getScrollableViewId()
    {
        return R.id.pager;
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_public_transport;
    }

    @Override
    protected void initViews()
    {
        super.initViews();
    }

    @Override
    protected void releaseResources()
    {

    }

    @Override
    protected boolean isTrackingEnabled()
    {
        return true;
    }

    @Override
    protected String getScreenName()
    {
        return "Public Transportation Activity";
    }

    protected boolean usesCoordinatorLayout()
    {
        return true;
    }

    protected String getStationName()
    {
        return selectedStation.name;
    }

    protected String getStationEnName()
    {
        return selectedStation.enName;
    }

    @Override
    protected int getToolbarBackgroundId()
    {
        // Used as a drawable resource id. For the fallback Station these are the field defaults.
        return selectedStation.background;
    }

    @Override
    protected int getStatusBarColorId()
    {
        return selectedStation.statusBarColor;
    }

}
