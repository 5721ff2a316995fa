/*
 * Pages through the stations of a list, one pager page per station, starting at the chosen index.
 * The station at selectedIndex drives the rest of the screen. loadLineNames derives the line names
 * and number from its background, and the toolbar background, status bar colour and titles follow
 * it on every page change. buttonClick opens the transport, places or schedule screen for that
 * station, and the schedule screen also receives the station's neighbours in the list. Analytics
 * reporting starts and stops with the activity.
 */
package co.ixrinex.android.metro.activities.station;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.base.StatusBarActivity;
import co.ixrinex.android.metro.adapters.StationDetailPagerAdapter;
import co.ixrinex.android.metro.model.Station;
import co.ixrinex.android.metro.views.ScalePageTransformer;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

public class StationDetailActivity extends StatusBarActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.root_view)
    protected CoordinatorLayout mRootView;
    /**
     * This list is shared by the pager, buttonClick, loadLineNames and the colour getters.
     * selectedIndex must stay a valid index into it.
     */
    private ArrayList<Station> stations;
    private int selectedIndex, lineNumber;
    private StationDetailPagerAdapter pagerAdapter;
    private String persianName, englishName;

    public static Intent newIntent(Context context, ArrayList<Station> stations, int selectedIndex) {
        Intent intent = new Intent(context, StationDetailActivity.class);
        intent.putExtra("stationsList", stations);
        intent.putExtra("selectedPosition", selectedIndex);
        return intent;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void readExtras(Bundle extras) {
        // The values are read from getIntent rather than from the extras bundle passed in.
        stations = (ArrayList<Station>) getIntent().getSerializableExtra("stationsList");
        selectedIndex = getIntent().getIntExtra("selectedPosition", 0);
        // Only a negative index is rejected. The activity finishes and loadLineNames is skipped.
        if (selectedIndex < 0) {
            finish();
            return;
        }
        // This sets lineNumber, which createPagerAdapter hands to the adapter, and the names used
        // for the titles.
        loadLineNames();
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        viewPager.addOnPageChangeListener(this);
        // Jumps to the chosen station without animation.
        viewPager.setCurrentItem(selectedIndex, false);
        viewPager.setPageTransformer(true, new ScalePageTransformer());
    }

    @Override
    protected FragmentStatePagerAdapter createPagerAdapter() {
        // The adapter is built only once, so it keeps the line number taken from the first station
        // even after paging.
        if (pagerAdapter == null) {
            pagerAdapter = new StationDetailPagerAdapter(getSupportFragmentManager(), stations, lineNumber);
        }
        return pagerAdapter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_station_detail;
    }

    protected boolean isToolbarElevated() {
        return false;
    }

    @Override
    protected void releaseResources() {
        // do nothing
    }

    public void buttonClick(View v) {
        switch (v.getId()) {
            case R.id.public_transport_button:
                Intent transportIntent = StationPublicTransportActivity.newIntent(StationDetailActivity.this, stations.get(selectedIndex));
                startActivity(transportIntent);
                break;

            case R.id.important_places_button:
                Intent placesIntent = StationPlacesActivity.newIntent(StationDetailActivity.this,
                        stations.get(selectedIndex).id,
                        stations.get(selectedIndex).background,
                        stations.get(selectedIndex).name,
                        stations.get(selectedIndex).enName);
                startActivity(placesIntent);
                break;

            case R.id.scheduling_button:
                // A neighbour is passed only when it exists and has a different id. At index 0
                // previous stays null. For stations [A, B, B] at index 1, next stays null because
                // both ids are equal.
                Station previous = null;
                if (selectedIndex != 0 && stations.get(selectedIndex - 1).id != stations.get(selectedIndex).id) {
                    previous = stations.get(selectedIndex - 1);
                }
                Station next = null;
                if (selectedIndex != stations.size() - 1 && stations.get(selectedIndex).id != stations.get(selectedIndex + 1).id) {
                    next = stations.get(selectedIndex + 1);
                }

                Intent schedulesIntent = StationSchedulesActivity.newIntent(StationDetailActivity.this,
                        stations.get(selectedIndex), previous, next);
                startActivity(schedulesIntent);
                break;
        }
    }

    @Override
    protected String getScreenName() {
        return "Station Detail Activity";
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The index is updated first, because loadLineNames, applyStatusBar and the title getters
        // all read the station at selectedIndex.
        selectedIndex = position;
        loadLineNames();
        applyStatusBar();
        setActionBarTitle(getTitleText(), getSubtitleText());
    }

    private void loadLineNames() {
        // The line is recognised by the station's background drawable, with plain and
        // rounded variants mapping to the same line. Any other value keeps the previous names and
        // number, which are null and 0 before the first match.
        switch (stations.get(selectedIndex).background) {
            case R.drawable.line_one_bg:
            case R.drawable.line_one_rounded_bg:
                persianName = getString(R.string.line_number_one_per_name);
                englishName = getString(R.string.line_number_one_en_name);
                lineNumber = 1;
                break;
            case R.drawable.line_two_bg:
            case R.drawable.line_two_rounded_bg:
                persianName = getString(R.string.line_number_two_per_name);
                englishName = getString(R.string.line_number_two_en_name);
                lineNumber = 2;
                break;
            case R.drawable.line_three_bg:
            case R.drawable.line_three_rounded_bg:
                persianName = getString(R.string.line_number_three_per_name);
                englishName = getString(R.string.line_number_three_en_name);
                lineNumber = 3;
                break;
            case R.drawable.line_four_bg:
            case R.drawable.line_four_rounded_bg:
                persianName = getString(R.string.line_number_four_per_name);
                englishName = getString(R.string.line_number_four_en_name);
                lineNumber = 4;
                break;
            case R.drawable.line_five_bg:
            case R.drawable.line_five_rounded_bg:
                persianName = getString(R.string.line_number_five_per_name);
                englishName = getString(R.string.line_number_five_en_name);
                lineNumber = 5;
                break;
            case R.drawable.line_seven_bg:
            case R.drawable.line_seven_rounded_bg:
                persianName = getString(R.string.line_number_seven_per_name);
                englishName = getString(R.string.line_number_seven_en_name);
                lineNumber = 7;
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the reportActivityStop call in onStop.
        GoogleAnalytics.getInstance(this).reportActivityStart(StationDetailActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(StationDetailActivity.this);
    }

    protected boolean usesScrollBehavior() {
        return true;
    }

    @Override
    protected boolean isTrackingEnabled() {
        return true;
    }

    protected int getScrollingViewId() {
        return R.id.pager;
    }

    @Override
    protected int getStatusBarColorId() {
        // The status bar colour comes from the current station, so it changes with the page.
        return stations.get(selectedIndex).statusBarColor;
    }

    protected CoordinatorLayout getRootLayout() {
        return mRootView;
    }

    @Override
    protected int getToolbarBackgroundId() {
        // The toolbar uses the current station's line background.
        return stations.get(selectedIndex).background;
    }

    @Override
    protected CharSequence getTitleText() {
        // The title is the Persian line name and the subtitle the English one. Both are null until
        // some background has matched in loadLineNames.
        return getPersianName();
    }

    @Override
    protected CharSequence getSubtitleText() {
        return getEnglishName();
    }

    protected String getPersianName() {
        return persianName;
    }

    protected String getEnglishName() {
        return englishName;
    }
}
