/*
 * Lists the stations of one line. newIntent passes the line number, readExtras turns it into the
 * Persian and English titles from the resource arrays, and setupContent starts a
 * StationsInLineTask that reports through routeCallback. releaseResources cancels that task.
 */
package co.ixrinex.android.metro.activities.station;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import co.ixrinex.android.metro.MyApplication;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.adapters.StationListAdapter;
import co.ixrinex.android.metro.route.StationsInLineTask;

public class LineStationsListActivity extends StationsListActivity {
    private int lineNumber = -1;
    private StationsInLineTask stationsLoader;

    public static Intent newIntent(Context context, int lineNumber) {

        Intent intent = new Intent(context, LineStationsListActivity.class);
        intent.putExtra("lineNumber", lineNumber);
        return intent;
    }

    @Override
    protected void readExtras(Bundle extras) {
        lineNumber = extras.getInt("lineNumber", -1);

        String[] validLinesPer = getResources().getStringArray(R.array.line_numbers_per);
        String[] validLinesEn = getResources().getStringArray(R.array.line_numbers_en);

        // two-digit line numbers use the title of line (number / 10)
        int lineIndex = lineNumber < 10 ? lineNumber : lineNumber / 10;
        titleText = validLinesPer[lineIndex - 1];
        subtitleText = validLinesEn[lineIndex - 1];
    }

    @Override
    protected ArrayAdapter createNormalAdapter() {
        // The adapter is created once and reused afterwards; this list passes 0 as its last
        // argument.
        if (adapter == null)
            adapter = new StationListAdapter(this, R.layout.stations_list_row_layout, stations, 0);
        return adapter;
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        // The loader is kept so releaseResources can stop it.
        stationsLoader = new StationsInLineTask(lineNumber, routeCallback);
        MyApplication.getInstance().attachListener(stationsLoader);
    }

    @Override
    protected void releaseResources() {
        // The field is null if setupContent never ran, which is why it is checked here.
        if (stationsLoader != null) {
            stationsLoader.cancel();
        }
    }
}
