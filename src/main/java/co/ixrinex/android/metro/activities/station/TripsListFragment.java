/*
 * Lists bus or taxi trips for one station. newInstance stores type and stationId as arguments, and
 * initialize reads them back. loadLocalData starts a RouteStopsTask whose callback refills trips
 * and sets the empty state; requestData reuses loadLocalData. type 1 selects bus texts, image and
 * row layout, and any other value selects taxi ones.
 */
package co.ixrinex.android.metro.activities.station;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import co.ixrinex.android.libraries.util.ViewUtils;
import co.ixrinex.android.metro.MyApplication;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.base.BaseListFragment;
import co.ixrinex.android.metro.adapters.TripListAdapter;
import co.ixrinex.android.metro.model.Transportation;
import co.ixrinex.android.metro.model.callback.TransportCallback;
import co.ixrinex.android.metro.model.callback.TransportCallbackAdapter;
import co.ixrinex.android.metro.route.RouteStopsTask;

import java.util.ArrayList;

public class TripsListFragment extends BaseListFragment
{
    private int stationId;
    /**
     * Most members test type == 1 for bus, but getScreenName tests type == 2 for taxi. A value
     * such as 3 therefore gets taxi texts but the bus screen name.
     */
    private int type;
    private ArrayList<Transportation> trips = new ArrayList<>();
    private RouteStopsTask tripsRequest;
    private TripListAdapter adapter;

    public static TripsListFragment newInstance(int type, int stationId)
    {
        TripsListFragment f = new TripsListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("stationId", stationId);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void setupContent()
    {
        super.setupContent();
        listView.setPadding(0, 0, 0, ViewUtils.getBannerHeight(activity));
        if (emptyView != null)
        {
            // Image and message are set only when the base class provided an emptyView.
            emptyView.setEmptyImage(type == 1 ? R.drawable.ic_no_bus : R.drawable.ic_no_taxi);
            emptyView.setEmptyMessage(buildEmptyMessage());
        }
    }

    @Override
    protected String getFirstText()
    {
        return type == 1 ? getString(R.string.no_bus_per) : getString(R.string.no_taxi_per);
    }

    @Override
    protected String getSecondText()
    {
        return type == 1 ? getString(R.string.no_bus_en) : getString(R.string.no_taxi_en);
    }

    @Override
    protected void initialize()
    {
        type = getArguments().getInt("type");
        stationId = getArguments().getInt("stationId");
    }

    @Override
    protected boolean isTrackingEnabled()
    {
        return true;
    }

    @Override
    protected String getScreenName()
    {

        return type == 2 ? getString(R.string.taxi_trips_list_fragment, stationId)
                : getString(R.string.bus_trips_list_fragment, stationId);

    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.listview_layout;
    }

    @Override
    protected boolean isLocalLoadEnabled()
    {
        return true;
    }

    @Override
    protected void loadLocalData()
    {
        // Each call replaces tripsRequest, and releaseResources cancels only the latest task.
        tripsRequest = new RouteStopsTask(stationId, type, tripsCallback);
        MyApplication.getInstance().attachListener(tripsRequest);
    }

    /**
     * A tap on the empty message loads the trips again.
     */
    @Override
    protected void requestData(boolean refresh)
    {
        loadLocalData();
    }

    @Override
    public ArrayAdapter createNormalAdapter()
    {
        if (adapter == null)
            adapter = new TripListAdapter(getActivity(), type == 1 ? R.layout.trip_row_layout : R.layout.trip_title_layout, trips);
        return adapter;
    }

    @Override
    protected void releaseResources()
    {
        if (tripsRequest != null) tripsRequest.cancel();
    }

    TransportCallback tripsCallback = new TransportCallbackAdapter()
    {

        @Override
        public void onListLoaded(ArrayList list)
        {
            super.onListLoaded(list);

            // An empty result also clears trips, so the list and the empty state agree: state 1
            // when trips exist, 2 when none.
            trips.clear();
            trips.addAll(list);
            setEmptyState(trips.size() > 0 ? 1 : 2);
            adapter.notifyDataSetChanged();
        }
    };
}
