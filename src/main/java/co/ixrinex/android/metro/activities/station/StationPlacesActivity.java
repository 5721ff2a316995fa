/*
 * Shows the places around one station in a list with sticky headers. startRequests launches a
 * StationImagesTask. Its callback gives the header map to the adapter and only then launches a
 * LineListByIdTask for stationId, whose result fills places or shows the empty state. onCreate
 * picks the theme from the bgResource extra before super.onCreate, and releaseResources cancels
 * whichever tasks exist.
 */
package co.ixrinex.android.metro.activities.station;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import co.ixrinex.android.metro.MyApplication;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.base.BaseListActivity;
import co.ixrinex.android.metro.adapters.StickyHeaderListAdapter;
import co.ixrinex.android.metro.model.Place;
import co.ixrinex.android.metro.model.Region;
import co.ixrinex.android.metro.model.callback.MapCallback;
import co.ixrinex.android.metro.model.callback.MapCallbackAdapter;
import co.ixrinex.android.metro.model.callback.SimpleListCallback;
import co.ixrinex.android.metro.model.callback.SimpleListCallbackAdapter;
import co.ixrinex.android.metro.route.LineListByIdTask;
import co.ixrinex.android.metro.route.StationImagesTask;

import java.util.ArrayList;
import java.util.HashMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class StationPlacesActivity extends BaseListActivity
{
    /**
     * Created lazily in createStickyAdapter; both callbacks dereference it, so it must exist
     * before any result arrives.
     */
    private StickyHeaderListAdapter adapter;
    /**
     * Shared with the adapter by reference; placesCallback refills this same list in place, then
     * notifies the adapter.
     */
    private ArrayList<Place> places = new ArrayList<>();
    private LineListByIdTask placesRequest;
    private StationImagesTask headersRequest;
    private String stationPerName, stationEnName;
    private int stationId;

    /**
     * resId is a drawable id that later selects both the theme and the toolbar background.
     */
    public static Intent newIntent(Context context, int stationId, int resId, String stationPerName, String stationEnName)
    {
        return new Intent(context, StationPlacesActivity.class)
                .putExtra("stationId", stationId)
                .putExtra("bgResource", resId)
                .putExtra("stationEnName", stationEnName)
                .putExtra("stationPerName", stationPerName);
    }

    @Override
    protected CharSequence getTitleText()
    {
        return stationPerName;
    }

    @Override
    protected CharSequence getSubtitleText()
    {
        return stationEnName;
    }

    @Override
    protected String getFirstText()
    {
        return getString(R.string.no_places_per);
    }

    @Override
    protected String getSecondText()
    {
        return getString(R.string.no_places_en);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_station_places;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The default -1 matches no case, so the current theme is kept and -1 still goes to
        // setToolbarBackground.
        int resId = getIntent().getIntExtra("bgResource", -1);
        // setTheme has to run before super.onCreate for the theme to apply to the views. Only the
        // five line drawables map to themes.
        switch (resId)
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
        super.onCreate(savedInstanceState);
        setToolbarBackground(resId);
    }

    @Override
    protected void readExtras(Bundle extras)
    {
        if (extras != null)
        {
            // A missing stationId becomes -1; with null extras all three fields keep their
            // defaults (0 and null).
            stationId = extras.getInt("stationId", -1);
            stationPerName = extras.getString("stationPerName");
            stationEnName = extras.getString("stationEnName");
        }
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        // Empty image and message are set only when the base class provided an emptyView.
        if (emptyView != null)
        {
            emptyView.setEmptyImage(R.drawable.ic_no_place);
            emptyView.setEmptyMessage(buildEmptyMessage());
        }
    }

    @Override
    protected boolean shouldShowBackButton()
    {
        return true;
    }

    @Override
    protected boolean isTrackingEnabled()
    {
        return true;
    }

    @Override
    protected String getScreenName()
    {
        // The station name is inserted as a format argument into the screen name string.
        return getString(R.string.station_places_activity, stationPerName);
    }

    @Override
    protected int getListType()
    {
        return 2;
    }

    private MapCallback headersCallback = new MapCallbackAdapter()
    {
        @Override
        public void onMapLoaded(HashMap<Integer, Region> pictureHeaders)
        {
            super.onMapLoaded(pictureHeaders);
            // Headers reach the adapter before any places are requested, so the place rows always
            // arrive after their headers.
            adapter.setHeaders(pictureHeaders);
            requestPlaces();
        }
    };

    private SimpleListCallback placesCallback = new SimpleListCallbackAdapter()
    {
        @Override
        public void onListLoaded(ArrayList list)
        {
            super.onListLoaded(list);
            // An empty result only switches to the empty state; places keeps any earlier entries.
            // A non-empty result replaces the whole list.
            if (list.size() == 0)
                setEmptyState(2);
            else
            {
                places.clear();
                places.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected StickyListHeadersAdapter createStickyAdapter()
    {
        if (adapter == null)
            adapter = new StickyHeaderListAdapter(this, R.layout.places_row_layout, places);
        return adapter;
    }

    @Override
    protected void releaseResources()
    {
        // Either task may still be null, for example if no header result came back yet, so each is
        // checked on its own.
        if (headersRequest != null) headersRequest.cancel();
        if (placesRequest != null) placesRequest.cancel();
    }

    @Override
    protected void setupContent()
    {
        super.setupContent();
        startRequests();
    }

    protected void startRequests()
    {
        // Only the header image request starts here; the places request follows from headersCallback.
        headersRequest = new StationImagesTask(headersCallback);
        MyApplication.getInstance().attachListener(headersRequest);
    }

    /**
     * A tap on the empty message loads the places again.
     */
    @Override
    protected void requestData(boolean refresh)
    {
        // refresh is not read; any call restarts the chain from the header request and replaces
        // headersRequest.
        startRequests();
    }

    private void requestPlaces()
    {
        // Replaced each time the header callback fires; releaseResources cancels only the latest
        // task.
        placesRequest = new LineListByIdTask(stationId, placesCallback);
        MyApplication.getInstance().attachListener(placesRequest);
    }
}
