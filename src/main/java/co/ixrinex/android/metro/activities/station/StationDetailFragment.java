/*
 * Shows one station's details as a list. A header holds the station name, its address and three
 * action buttons coloured with the line background, followed by rows of facility pairs from
 * station.settings. setupContent builds and adds the header before the inherited setup, then fills
 * it and binds it with Butter Knife so that the address click reaches onClick. onClick opens a map
 * for the station.
 */
package co.ixrinex.android.metro.activities.station;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import butterknife.ButterKnife;
import butterknife.OnClick;

import co.ixrinex.android.libraries.util.ViewUtils;
import co.ixrinex.android.widgets.CustomFontTextView;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.base.BaseListFragment;
import co.ixrinex.android.metro.activities.map.GoogleMapActivity;
import co.ixrinex.android.metro.adapters.FacilityPairsAdapter;
import co.ixrinex.android.metro.model.Station;
import co.ixrinex.android.metro.widgets.TwoLineText;

public class StationDetailFragment extends BaseListFragment implements View.OnClickListener {
    private Station station;
    private FacilityPairsAdapter facilitiesAdapter;

    public static StationDetailFragment newInstance(Station stationModel, int lineNumber) {

        StationDetailFragment fragment = new StationDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("selectedStation", stationModel);
        args.putInt("lineNumber", lineNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_station_detail;
    }

    @Override
    protected void initialize() {
        // The station must be present in the arguments, because the screen name, header and
        // adapter all read it.
        station = (Station) getArguments().getSerializable("selectedStation");
    }

    @Override
    protected void releaseResources() {
        // do nothing
    }

    @Override
    protected String getFirstText() {
        return null;
    }

    @Override
    protected String getSecondText() {
        return null;
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.station_detail_fragment, station.name);
    }

    @Override
    protected void setupContent() {
        // The bottom padding equals the banner height, so the last rows can scroll clear of the
        // banner.
        listView.setPadding(0, 0, 0, ViewUtils.getBannerHeight(activity));

        LayoutInflater inflater = LayoutInflater.from(activity);
        // The header is inflated without a parent, so AbsListView layout params are set
        // explicitly, the type a ListView header needs.
        View header = inflater.inflate(R.layout.station_detail_list_header_layout, null);
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        // The header is added before the inherited setup runs. On older Android versions, ListView
        // accepts headers only before its adapter is set.
        listView.addHeaderView(header);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);

        super.setupContent();

        // The header's views are looked up in the header: a ListView adds it as a child only at layout.
        TwoLineText stationView = (TwoLineText) header.findViewById(R.id.station_name);
        stationView.setBackgroundResource(station.background);
        stationView.setTitleText(station.name, station.enName);

        CustomFontTextView stationAddress = (CustomFontTextView) header.findViewById(R.id.station_address);
        stationAddress.setText(station.address);
        // The address click is bound here, once the header exists.
        ButterKnife.bind(this, header);
        // All three buttons share the station's line background.
        header.findViewById(R.id.important_places_button).setBackgroundResource(station.background);
        header.findViewById(R.id.public_transport_button).setBackgroundResource(station.background);
        header.findViewById(R.id.scheduling_button).setBackgroundResource(station.background);
    }

    @OnClick({
            R.id.station_address
    })
    @Override
    public void onClick(View v) {
        // Only the address id is handled.
        switch (v.getId()) {
            case R.id.station_address:
                activity.startActivity(GoogleMapActivity.createIntent(activity, station));
                break;
        }
    }

    @Override
    public ArrayAdapter createNormalAdapter() {
        // The adapter is built once from station.settings and then reused.
        if (facilitiesAdapter == null)
            facilitiesAdapter = new FacilityPairsAdapter(activity, R.layout.facilities_row_list_layout, station.settings);
        return facilitiesAdapter;
    }
}
