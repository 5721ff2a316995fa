/*
 * Shows a computed route between two stations as a list with sticky headers. newIntent serialises
 * the Itinerary along with the backgrounds of the two end lines. readExtras takes forwardStations
 * as the listed stations and backStations as pathStops, and both lists go to the sticky adapter.
 * setupContent fills the summary bar with the two end stations and the travel time in English and
 * Persian. The description button opens PathDescriptionActivity with the route segments.
 */
package co.ixrinex.android.metro.activities.station;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import co.ixrinex.android.widgets.CustomFontTextView;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.pathfinder.PathDescriptionActivity;
import co.ixrinex.android.metro.adapters.StickyHeaderStationAdapter;
import co.ixrinex.android.metro.model.Itinerary;
import co.ixrinex.android.metro.model.Station;
import co.ixrinex.android.metro.widgets.TwoLineText;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ShortestPathStationsListActivity extends StationsListActivity {
    @Bind(R.id.estimated_time_en)
    protected CustomFontTextView pathTimeEn;
    @Bind(R.id.estimated_time_fa)
    protected CustomFontTextView pathTimeFa;
    @Bind(R.id.first_station)
    protected TwoLineText fromStation;
    @Bind(R.id.second_station)
    protected TwoLineText toStation;
    @Bind(R.id.path_description_root_view)
    protected View pathDescRootView;
    @Bind(R.id.action_description)
    protected CustomFontTextView pathDescription;
    private Itinerary shortestPath;
    private ArrayList<Station> pathStops = new ArrayList<>();
    private StickyHeaderStationAdapter stopsAdapter;
    private int sourceColor, destinationColor;

    public static Intent newIntent(Context context, Itinerary shortestPath, int sourceColor, int destinationColor) {
        Intent intent = new Intent(context, ShortestPathStationsListActivity.class);
        intent.putExtra("shortestPath", shortestPath);
        intent.putExtra("sourceColor", sourceColor);
        intent.putExtra("destinationColor", destinationColor);
        return intent;
    }

    @Override
    protected void readExtras(Bundle extras) {
        // super.readExtras runs first, so the stations, titles and other fields assigned below
        // replace anything it sets.
        super.readExtras(extras);
        // The extra must hold an Itinerary, because its station lists are read right away.
        shortestPath = (Itinerary) extras.getSerializable("shortestPath");
        stations = shortestPath.forwardStations;
        pathStops = shortestPath.backStations;
        sourceColor = extras.getInt("sourceColor");
        destinationColor = extras.getInt("destinationColor");

        titleText = getString(R.string.suggested_path_per);
        subtitleText = getString(R.string.suggested_path_en);
    }

    @Override
    protected void setupContent() {
        // Dividers are removed entirely, with zero height and no drawable, before the inherited
        // setup runs.
        stickyListView.setDividerHeight(0);
        stickyListView.setDivider(null);

        super.setupContent();

        // The summary bar is only made visible on this screen.
        pathDescRootView.setVisibility(View.VISIBLE);

        // The first and last entries of forwardStations name the two ends, so the list must not be
        // empty. With a single station, both ends show the same station.
        fromStation.setTitleText(stations.get(0).name, stations.get(0).enName);
        // The two ends take the rounded backgrounds of their lines.
        fromStation.setBackgroundResource(sourceColor);
        toStation.setBackgroundResource(destinationColor);
        int forwardSize = stations.size();
        // With 12 forward stations, forwardSize - 1 = 11 selects the destination.
        toStation.setTitleText(stations.get(forwardSize - 1).name, stations.get(forwardSize - 1).enName);
        // estimatedTimeEn goes to the English view and estimatedTimeFa to the Persian view.
        pathTimeEn.setText(shortestPath.estimatedTimeEn);
        pathTimeFa.setText(shortestPath.estimatedTimeFa);
    }

    @Override
    protected void releaseResources() {
        // do nothing
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_stations_sticky_list;
    }

    @Override
    protected int getScrollableViewId() {
        return R.id.sticky_header_list;
    }

    protected boolean usesScrollBehavior() {
        return false;
    }

    protected boolean isSearchEnabled() {
        return false;
    }

    /**
     * Type 2 is the same value passed to StickyHeaderStationAdapter below.
     */
    @Override
    protected int getListType() {
        return 2;
    }

    @Override
    protected StickyListHeadersAdapter createStickyAdapter() {
        // The adapter is created once and receives both the forward stations and pathStops.
        if (stopsAdapter == null)
            stopsAdapter = new StickyHeaderStationAdapter(this, R.layout.stations_list_row_layout, stations, pathStops, 2);
        return stopsAdapter;
    }

    @OnClick(R.id.action_description)
    public void onClick(View view) {
        // Only the description button reaches this method.
        switch (view.getId()) {
            case R.id.action_description:
                startActivity(PathDescriptionActivity.createIntent(this, shortestPath.segments));
                break;
        }
    }
}
