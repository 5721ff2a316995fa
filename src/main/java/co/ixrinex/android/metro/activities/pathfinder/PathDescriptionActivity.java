/*
 * Lists the route options received as an extra, one row each through DescriptionsAdapter. The base
 * list activity asks for the adapter, which is built once and then reused.
 */
package co.ixrinex.android.metro.activities.pathfinder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.base.BaseListActivity;
import co.ixrinex.android.metro.adapters.DescriptionsAdapter;
import co.ixrinex.android.metro.model.Option;

import java.util.ArrayList;

/**
 * Lists the steps of a route passed under "arg_desc". readExtras has to run before
 * createNormalAdapter, or the adapter is built over a null list.
 */
public class PathDescriptionActivity extends BaseListActivity {

    private ArrayList<Option> steps;
    private DescriptionsAdapter adapter;

    public PathDescriptionActivity() {
    }

    /**
     * Puts the list under "arg_desc", the key readExtras reads, so the unchecked cast there holds.
     */
    public static Intent createIntent(Context context, ArrayList<Option> options) {
        Intent intent = new Intent(context, PathDescriptionActivity.class);
        intent.putExtra("arg_desc", options);
        return intent;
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
    protected ArrayAdapter createNormalAdapter() {
        // Built on the first call only. Later calls return the same adapter, still bound to the
        // list read at that time.
        if (adapter == null) {
            adapter = new DescriptionsAdapter(this, R.layout.list_row_path_desc, steps);
        }
        return adapter;
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void readExtras(Bundle bundle) {
        //noinspection unchecked
        steps = (ArrayList<Option>) bundle.getSerializable("arg_desc");
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.title_activity_path_desc_en);
    }
}
