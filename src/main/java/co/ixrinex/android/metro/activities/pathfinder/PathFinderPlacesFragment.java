/*
 * Place-search tab inside PathFinderFragment. The first time the tab becomes visible, it loads a
 * place list with LineListTask into places and the autocomplete adapter. Picking a suggestion
 * enables the search button, and any later edit disables it again. The search button runs
 * StationByNameTask with the typed text and the loaded places. The resulting station is shown in a
 * StationNameDialog, whose click sets it as the parent fragment's destination.
 */
package co.ixrinex.android.metro.activities.pathfinder;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;

import butterknife.Bind;

import co.ixrinex.android.widgets.CustomFontAutoCompleteTextView;
import co.ixrinex.android.widgets.CustomFontTextView;
import co.ixrinex.android.metro.MyApplication;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.base.BaseContentActivity;
import co.ixrinex.android.metro.adapters.StationSearchAdapter;
import co.ixrinex.android.metro.dialogs.StationNameDialog;
import co.ixrinex.android.metro.model.Place;
import co.ixrinex.android.metro.model.Station;
import co.ixrinex.android.metro.model.callback.RouteCallback;
import co.ixrinex.android.metro.model.callback.RouteCallbackAdapter;
import co.ixrinex.android.metro.model.callback.SimpleListCallback;
import co.ixrinex.android.metro.model.callback.SimpleListCallbackAdapter;
import co.ixrinex.android.metro.route.LineListTask;
import co.ixrinex.android.metro.route.StationByNameTask;

import java.util.ArrayList;

public class PathFinderPlacesFragment extends BaseContentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @Bind(R.id.enter_place_en_hint)
    protected CustomFontTextView englishHint;
    @Bind(R.id.enter_place_name)
    protected CustomFontAutoCompleteTextView enterPlace;
    @Bind(R.id.do_search_button)
    protected ImageButton doSearchButton;
    private StationSearchAdapter suggestionAdapter;
    /**
     * True only between picking a suggestion and the next text change. It mirrors whether the
     * search button is enabled.
     */
    private boolean placeSelected;
    private StationByNameTask searchRequest;
    private LineListTask autocompleteRequest;
    private Station selectedStation;
    private ArrayList<Place> places = new ArrayList<Place>();
    /**
     * Ensures setUserVisibleHint loads the places at most once per fragment instance, however
     * often it is called.
     */
    private boolean initialized = false;
    private RouteCallback stationListener = new RouteCallbackAdapter() {
        @Override
        public void onStationLoaded(Station station) {
            // Stored before the dialog is shown, because stationNameListener reads it when the
            // dialog is clicked.
            selectedStation = station;
            super.onStationLoaded(station);
            StationNameDialog dialog = StationNameDialog.newInstance(station);
            dialog.setListener(stationNameListener);
            dialog.show(getActivity().getSupportFragmentManager(), "StationName");
        }
    };
    /**
     * Casts the parent fragment, so this tab must be hosted by a PathFinderFragment.
     */
    private StationNameDialog.Listener stationNameListener = new StationNameDialog.Listener() {
        @Override
        public void onClick() {
            ((PathFinderFragment) getParentFragment()).setDestination(selectedStation);
        }
    };
    private SimpleListCallback placesListener = new SimpleListCallbackAdapter() {
        @Override
        public void onListLoaded(ArrayList placesList) {
            // Refills the same places list in place. That list was given to suggestionAdapter in
            // setupContent and is passed to StationByNameTask on search, so replacing the field
            // would break both links.
            places.clear();
            places.addAll(placesList);
            suggestionAdapter.notifyDataSetChanged();
            //noinspection unchecked
            suggestionAdapter.setAllItems(placesList);
        }
    };

    public static PathFinderPlacesFragment newInstance() {
        return new PathFinderPlacesFragment();
    }

    @Override
    protected boolean isLocalLoadEnabled() {
        return true;
    }

    @Override
    protected void loadLocalData() {
        autocompleteRequest = new LineListTask(placesListener);
        MyApplication.getInstance().attachListener(autocompleteRequest);
    }

    @Override
    public void onClick(View v) {
        // Searches with the field's current text together with the loaded places, not with the
        // adapter position that was picked.
        searchRequest = new StationByNameTask(enterPlace.getText().toString(), stationListener, places);
        MyApplication.getInstance().attachListener(searchRequest);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        placeSelected = true;
        setSearchEnabled(true);
        // Hides the keyboard once a suggestion is chosen.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(enterPlace.getWindowToken(), 0);
    }

    /**
     * Sets both enabled and clickable so the disabled button ignores taps.
     */
    private void setSearchEnabled(boolean enabled) {
        doSearchButton.setEnabled(enabled);
        doSearchButton.setClickable(enabled);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads the places only on the first call that reports the tab visible.
        if (isVisibleToUser && !initialized) {
            initialized = true;
            loadLocalData();
        }
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.path_finder_place_fragment);
    }

    @Override
    protected void releaseResources() {
        if (autocompleteRequest != null) {
            autocompleteRequest.cancel();
        }
        if (searchRequest != null) {
            searchRequest.cancel();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_path_finder_places;
    }

    @Override
    protected void setupContent() {
        suggestionAdapter = new StationSearchAdapter(getActivity(), R.layout.search_places_row_layout, places);
        enterPlace.setAdapter(suggestionAdapter);
        enterPlace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit after a pick disables search until another suggestion is picked.
                if (placeSelected) {
                    placeSelected = false;
                    setSearchEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The English hint shows only while the field is empty. INVISIBLE keeps its layout
                // space, and the visibility checks skip redundant setVisibility calls.
                if (TextUtils.isEmpty(s)) {
                    if (englishHint.getVisibility() != View.VISIBLE) {
                        englishHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (englishHint.getVisibility() == View.VISIBLE) {
                        englishHint.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        enterPlace.setOnItemClickListener(this);
        doSearchButton.setOnClickListener(this);
        // Search starts disabled until a suggestion is picked in onItemClick.
        setSearchEnabled(false);
    }
}
