/*
 * Lets the user pick a source and a destination station and search the route between them.
 * loadLocalData starts a task that loads every station. Its result fills the shared lists behind
 * both autocomplete adapters. A station is chosen by tapping a suggestion, by the nearest-station
 * lookup, or by setDestination. Editing a field's text clears that side's choice. The search
 * button is enabled only while both sides are chosen. A search shows the loading state and then
 * opens the result screen. One callback object, stationsListener, receives the results of the
 * station-list, route and nearest-station tasks, and releaseResources cancels whichever of them
 * were started.
 */
package co.ixrinex.android.metro.activities.pathfinder;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import co.ixrinex.android.widgets.CustomFontAutoCompleteTextView;
import co.ixrinex.android.metro.MyApplication;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.MainActivity;
import co.ixrinex.android.metro.activities.base.BaseContentActivity;
import co.ixrinex.android.metro.activities.station.ShortestPathStationsListActivity;
import co.ixrinex.android.metro.adapters.SearchableTitlesAdapter;
import co.ixrinex.android.metro.dialogs.ConfirmDialog;
import co.ixrinex.android.metro.model.Itinerary;
import co.ixrinex.android.metro.model.Station;
import co.ixrinex.android.metro.model.callback.RouteCallback;
import co.ixrinex.android.metro.model.callback.RouteCallbackAdapter;
import co.ixrinex.android.metro.route.AllLinesTask;
import co.ixrinex.android.metro.route.NearestStationsTask;
import co.ixrinex.android.metro.route.RouteTask;

import java.util.ArrayList;
import java.util.List;

public class PathFinderStationsFragment extends BaseContentActivity implements View.OnClickListener {

    public static PathFinderStationsFragment newInstance() {
        return new PathFinderStationsFragment();
    }

    /**
     * Created in setupContent. onListLoaded dereferences them, so the list result must arrive
     * after setupContent has run.
     */
    private SearchableTitlesAdapter sourceAdapter;
    private SearchableTitlesAdapter destinationAdapter;
    @Bind(R.id.enter_source_station)
    protected CustomFontAutoCompleteTextView
            sourceSelectionAutoComplete;
    @Bind(R.id.enter_destination_station)
    protected CustomFontAutoCompleteTextView
            destinationSelectionAutoComplete;
    @Bind(R.id.do_search_button)
    protected ImageButton doSearchButton;
    @Bind(R.id.loading_indicator)
    protected View loadingIndicator;
    private MainActivity mainActivity;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    /**
     * A flag is true only while its station field holds the chosen station. The search button's
     * enabled state follows the two flags together.
     */
    private boolean sourceSelected = false, destinationSelected = false;
    private boolean userVisible;
    private NearestStationsTask nearestStationTask;
    /**
     * All three lists get the same contents when loading finishes. allStations goes to RouteTask.
     * The other two are the backing lists the adapters were built with, which is why they are
     * refilled in place rather than replaced.
     */
    private ArrayList<Station> sourceStations = new ArrayList<Station>(),
            destinationStations = new ArrayList<Station>(), allStations = new ArrayList<Station>();

    private Station sourceStation, destinationStation;
    private RouteTask pathSearchTask;

    /**
     * Receives all three tasks' results and overrides one method per result type.
     */
    private RouteCallback stationsListener = new RouteCallbackAdapter() {

        @Override
        public void onListLoaded(ArrayList list) {
            super.onListLoaded(list);
            // Clearing and adding keeps the list objects the adapters already hold, so the
            // adapters see the new data.
            allStations.clear();
            allStations.addAll(list);
            sourceStations.clear();
            sourceStations.addAll(list);
            destinationStations.clear();
            destinationStations.addAll(list);
            sourceAdapter.notifyDataSetChanged();
            destinationAdapter.notifyDataSetChanged();
            sourceAdapter.setAllItems(list);
            destinationAdapter.setAllItems(list);
        }

        @Override
        public void onRouteLoaded(Itinerary itinerary, int sourceColor, int destinationColor) {
            super.onRouteLoaded(itinerary, sourceColor, destinationColor);
            // The button and loading state were changed when the search started, so they are
            // restored here before the result screen opens; a field edited meanwhile keeps the
            // button off.
            setSearchButtonEnabled(sourceSelected && destinationSelected);
            setLoadingState(false);
            startActivity(ShortestPathStationsListActivity.newIntent(activity, itinerary,
                    sourceColor, destinationColor));
        }

        @Override
        public void onStationsLoaded(List<Station> stations) {
            super.onStationsLoaded(stations);
            // A null or empty result leaves the current source choice unchanged.
            if (stations != null && stations.size() > 0) {
                // The flag is raised before setText so the source text watcher does not clear the
                // choice just made, and it is lowered right after.
                sourceAutoFilled = true;
                sourceStation = stations.get(0);
                sourceSelected = true;
                setSearchButtonEnabled(sourceSelected && destinationSelected);
                sourceSelectionAutoComplete.setText(sourceStation.name);
                sourceAutoFilled = false;
            }
        }
    };

    private AllLinesTask stationsLoadTask;

    @Override
    protected String getScreenName() {
        return getString(R.string.path_finder_stations_fragment);
    }

    @Override
    protected boolean isLocalLoadEnabled() {
        return true;
    }

    @Override
    protected void loadLocalData() {
        // The task is kept in a field so releaseResources can cancel it.
        stationsLoadTask = new AllLinesTask(stationsListener);
        MyApplication.getInstance().attachListener(stationsLoadTask);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_path_finder_places_stations;
    }

    // Keeps the source text watcher from clearing the selection while the text is set from the nearest station.
    private boolean sourceAutoFilled;

    @Override
    protected void setupContent() {
        sourceAdapter = new SearchableTitlesAdapter(getActivity(),
                R.layout.search_stations_row_layout, sourceStations);
        sourceSelectionAutoComplete.setAdapter(sourceAdapter);
        sourceSelectionAutoComplete.setOnItemClickListener(sourceItemClickListener);
        sourceSelectionAutoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A real user edit to a chosen source drops the choice and disables search. Typing
                // into an unchosen field changes nothing.
                if (!sourceAutoFilled) {
                    if (sourceSelected) {
                        sourceSelected = false;
                        setSearchButtonEnabled(false);
                        sourceStation = null;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        destinationAdapter = new SearchableTitlesAdapter(getActivity(),
                R.layout.search_stations_row_layout, destinationStations);
        destinationSelectionAutoComplete.setAdapter(destinationAdapter);
        destinationSelectionAutoComplete.setOnItemClickListener(destinationItemClickListener);
        destinationSelectionAutoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This watcher has no auto-fill guard, so setDestination has to assign its fields
                // after setText.
                if (destinationSelected) {
                    destinationSelected = false;
                    setSearchButtonEnabled(false);
                    destinationStation = null;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Starts disabled because neither side is chosen yet.
        setSearchButtonEnabled(false);
    }

    /**
     * Sets both properties so the button neither looks active nor accepts taps.
     */
    private void setSearchButtonEnabled(boolean enabled) {
        doSearchButton.setEnabled(enabled);
        doSearchButton.setClickable(enabled);
    }

    private void setLoadingState(boolean loading) {
        if (loading) {
            loadingIndicator.setVisibility(View.VISIBLE);
            // While loading, the button's icon is removed and the indicator is shown. Passing
            // false restores the search icon.
            doSearchButton.setImageDrawable(null);
        } else {
            loadingIndicator.setVisibility(View.GONE);
            doSearchButton.setImageResource(R.drawable.ic_action_search);
        }
    }

    @OnClick({R.id.do_search_button, R.id.find_current_station})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.do_search_button:
                // The button is enabled only when both stations are chosen, so both are non-null
                // here. Stations are compared by id. Equal ids show an error dialog instead of
                // starting a search.
                if (sourceStation.id != destinationStation.id) {
                    setSearchButtonEnabled(false);
                    setLoadingState(true);
                    pathSearchTask = new RouteTask(activity, allStations, sourceStation,
                            destinationStation, stationsListener);
                    MyApplication.getInstance().attachListener(pathSearchTask);
                } else {
                    ConfirmDialog.newInstance(activity, R.string.pay_attention,
                            R.string.source_destination_could_not_be_matched, -1,
                            R.string.cancel_button, R.drawable.ic_error,
                            1).show(activity.getSupportFragmentManager(), "Error!");
                }
                break;

            case R.id.find_current_station:
                // A known last location starts a lookup for the nearest station. Otherwise the
                // location, GPS and network settings are checked in that order, and only the first
                // one that is off shows its dialog. If all three are on but no location is known
                // yet, nothing happens.
                if (mainActivity.getLastLatLng() != null) {
                    nearestStationTask = new NearestStationsTask(mainActivity.getLastLatLng(), stationsListener, 1, false);
                    MyApplication.getInstance().attachListener(nearestStationTask);
                } else if (!mainActivity.isLocationEnabled()) {
                    mainActivity.showLocationDisabledDialog();
                } else if (!mainActivity.isGpsEnabled()) {
                    mainActivity.showGpsDisabledDialog();
                } else if (!mainActivity.isNetworkEnabled())
                    mainActivity.showNetworkLocationDialog();
                break;
        }
    }

    private AdapterView.OnItemClickListener sourceItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes sourceStations, the list behind sourceAdapter.
            sourceStation = sourceStations.get(position);
            sourceSelected = true;
            // With both sides chosen, the keyboard is hidden. Otherwise focus moves to the
            // destination field so the user picks it next.
            setSearchButtonEnabled(destinationSelected);
            if (destinationSelected) {
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(sourceSelectionAutoComplete.getWindowToken(), 0);
            } else {
                destinationSelectionAutoComplete.requestFocus();
            }
        }
    };

    private AdapterView.OnItemClickListener destinationItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            setDestination(destinationStations.get(position));
        }
    };

    /**
     * setText runs the destination watcher first, which clears any earlier choice. The new station
     * and flag are set afterwards so they survive. For example, with A chosen, setDestination(B)
     * first drops A to null and false, then stores B and true. In the other order, the watcher
     * would erase B at once.
     */
    public void setDestination(Station station) {
        destinationSelectionAutoComplete.setText(station.name);
        destinationStation = station;
        destinationSelected = true;
        // Search becomes available only if the source side is also chosen. Otherwise focus moves
        // to the source field.
        setSearchButtonEnabled(sourceSelected);
        if (sourceSelected) {
            InputMethodManager inputManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(destinationSelectionAutoComplete.getWindowToken(), 0);
        } else {
            sourceSelectionAutoComplete.requestFocus();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !userVisible)
            userVisible = true;
    }

    @Override
    protected void releaseResources() {

        // Each task field stays null until its task is started, so only tasks that were launched
        // get cancelled.
        if (stationsLoadTask != null) {
            stationsLoadTask.cancel();
        }
        if (pathSearchTask != null) {
            pathSearchTask.cancel();
        }
        if (nearestStationTask != null) {
            nearestStationTask.cancel();
        }

    }
}
