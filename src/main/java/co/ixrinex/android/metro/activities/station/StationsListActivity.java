/*
 * Abstract base for screens that list stations. It holds the shared station list, the title texts
 * and routeCallback, which fills the list or shows the empty state. adapter, titleText and
 * subtitleText are not assigned here, so a subclass must set adapter before routeCallback gets a
 * non-empty result.
 */
package co.ixrinex.android.metro.activities.station;

import android.support.design.widget.CoordinatorLayout;

import butterknife.Bind;

import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.base.BaseListActivity;
import co.ixrinex.android.metro.adapters.StationListAdapter;
import co.ixrinex.android.metro.model.Station;
import co.ixrinex.android.metro.model.callback.RouteCallback;
import co.ixrinex.android.metro.model.callback.RouteCallbackAdapter;

import java.util.ArrayList;

public abstract class StationsListActivity extends BaseListActivity
{
    protected StationListAdapter adapter;
    /**
     * Refilled in place by routeCallback; an adapter built on this list sees the changes after
     * notifyDataSetChanged.
     */
    protected ArrayList<Station> stations = new ArrayList<>();
    protected String titleText, subtitleText;
    @Bind(R.id.root_view)
    protected CoordinatorLayout mRootView;

    @Override
    protected String getFirstText()
    {
        return null;
    }

    @Override
    protected String getSecondText()
    {
        return null;
    }

    protected int getScrollableViewId()
    {
        return R.id.normal_list;
    }

    @Override
    protected CharSequence getTitleText()
    {
        return titleText;
    }

    @Override
    protected CharSequence getSubtitleText()
    {
        return subtitleText;
    }

    @Override
    protected boolean isTrackingEnabled()
    {
        return true;
    }

    @Override
    protected String getScreenName()
    {
        return "Stations List Activity";
    }

    @Override
    protected boolean shouldShowBackButton()
    {
        return true;
    }

    protected boolean usesCoordinatorLayout()
    {
        return true;
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_stations_list;
    }

    protected RouteCallback routeCallback = new RouteCallbackAdapter()
    {
        @Override
        public void onListLoaded(ArrayList result)
        {
            super.onListLoaded(result);
            // An empty result only shows the empty state; stations keeps any earlier entries.
            if (result.size() > 0)
            {
                stations.clear();
                stations.addAll(result);
                adapter.notifyDataSetChanged();
                // The toolbar background is the last station's background, used as a drawable
                // resource id.
                setToolbarBackground(stations.get(stations.size() - 1).background);
            }
            else
            {
                setEmptyState(2);
            }
        }
    };

    protected CoordinatorLayout getCoordinatorLayout()
    {
        return mRootView;
    }
}
