/*
 * Lists the stations that offer one facility. newIntent packs the facility id and both titles as
 * extras, and readExtras unpacks them into the inherited title fields. setupContent then starts a
 * LinesByNameTask for that id, which reports through the inherited routeCallback. The loader is
 * kept so that releaseResources can cancel it.
 */
package co.ixrinex.android.metro.activities.station;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import co.ixrinex.android.metro.MyApplication;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.adapters.StationListAdapter;
import co.ixrinex.android.metro.route.LinesByNameTask;

public class FacilityStationsListActivity extends StationsListActivity {
    private String facilityId = null;
    private LinesByNameTask stationsLoader;

    /**
     * The extra keys written here must match the ones readExtras reads back.
     */
    public static Intent newIntent(Context context, String facility, String facilityNamePer, String facilityNameEn) {

        Intent intent = new Intent(context, FacilityStationsListActivity.class);
        intent.putExtra("facility", facility);
        intent.putExtra("persianTitle", facilityNamePer);
        intent.putExtra("englishTitle", facilityNameEn);
        return intent;
    }

    @Override
    protected void readExtras(Bundle extras) {
        facilityId = extras.getString("facility");
        titleText = extras.getString("persianTitle");
        subtitleText = extras.getString("englishTitle");
    }

    @Override
    protected ArrayAdapter createNormalAdapter() {
        // The adapter is built once and then reused. It receives 1 as its last argument, where the
        // line list passes 0.
        if (adapter == null)
            adapter = new StationListAdapter(this, R.layout.stations_list_row_layout, stations, 1);
        return adapter;
    }

    @Override
    protected void releaseResources() {
        // The loader exists only after setupContent has run, so it may still be null.
        if (stationsLoader != null) {
            stationsLoader.cancel();
        }
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        // The task is stored in a field so that releaseResources can cancel it later.
        stationsLoader = new LinesByNameTask(facilityId, routeCallback);
        MyApplication.getInstance().attachListener(stationsLoader);
    }
}
