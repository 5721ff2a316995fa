/*
 * Shows the stations nearest the host activity's last known location. Building the view sets up a
 * list adapter over the stations list and, if a location is known, starts a NearestStationsTask
 * registered with the application object; the task's callback replaces the list contents and
 * refreshes the adapter. Tapping a station only closes the dialog, and destroying the fragment
 * cancels the last task started. The host must be a MainActivity, since onAttach casts to it.
 */
package co.ixrinex.android.metro.dialogs;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import co.ixrinex.android.metro.MyApplication;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.MainActivity;
import co.ixrinex.android.metro.activities.base.BaseDialogFragment;
import co.ixrinex.android.metro.adapters.StationListAdapter;
import co.ixrinex.android.metro.helpers.TextHelper;
import co.ixrinex.android.metro.model.Station;
import co.ixrinex.android.metro.model.callback.RouteCallback;
import co.ixrinex.android.metro.model.callback.RouteCallbackAdapter;
import co.ixrinex.android.metro.route.NearestStationsTask;

import java.util.ArrayList;
import java.util.List;

public class NearestStationsDialog extends BaseDialogFragment {

    // =========================================================================================
    //   FRAGMENT FIELDS
    // =========================================================================================

    private MainActivity activity;

    /**
     * Holds the latest task so onDestroy can cancel it; each startLoading replaces it.
     */
    private NearestStationsTask loader;

    /**
     * The adapter is built over this same list object, so clearing and refilling it in place is
     * what updates the rows.
     */
    private ArrayList<Station> stations = new ArrayList<Station>();
    private StationListAdapter adapter;
    /**
     * Replaces the whole contents on each delivery instead of appending, so repeated loads don't
     * duplicate rows.
     */
    private RouteCallback loaderListener = new RouteCallbackAdapter() {

        @Override
        public void onStationsLoaded(List<Station> stationsList) {
            super.onStationsLoaded(stationsList);

            stations.clear();
            stations.addAll(stationsList);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * pos is ignored; a selection only dismisses.
     */
    private StationListAdapter.OnStationClickListener itemListener = new StationListAdapter.OnStationClickListener() {
        @Override
        public void onPositionSelected(int pos) {
            dismiss();
        }
    };

    // =========================================================================================
    //   FACTORY METHOD
    // =========================================================================================

    public static NearestStationsDialog newInstance() {
        return new NearestStationsDialog();
    }

    // =========================================================================================
    //   FRAGMENT METHODS
    // =========================================================================================

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host isn't a MainActivity.
        this.activity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.dialog_nearest_station_list_layout, container, false);

        adapter = new StationListAdapter(getActivity(), R.layout.stations_list_min_height_row_layout, stations, 3);
        adapter.setOnItemClickListener(itemListener);

        ListView list = (ListView) v.findViewById(R.id.normal_list);
        list.setDivider(new ColorDrawable(getResources().getColor(android.R.color.white)));
        list.setDividerHeight(TextHelper.dpToPx(getActivity(), 5));
        list.setAdapter(adapter);
        // The empty view shows while stations is empty, including before any location is known.
        list.setEmptyView(v.findViewById(android.R.id.empty));

        // Loading starts only after the adapter exists, because the callback calls
        // adapter.notifyDataSetChanged.
        loadIfReady();

        return v;
    }

    public void refresh() {
        // Like the first load, this waits for a location: the task delivers null without one.
        loadIfReady();
    }

    private void loadIfReady() {
        // With no location nothing loads and the list stays empty.
        if (activity.getLastLatLng() != null)
            startLoading();
    }

    private void startLoading() {
        loader = new NearestStationsTask(activity.getLastLatLng(), loaderListener, 3);
        // Registers the task with the application instance; results come back through
        // loaderListener.
        MyApplication.getInstance().attachListener(loader);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // loader stays null when no load ever started.
        if (loader != null)
            loader.cancel();
    }
}
