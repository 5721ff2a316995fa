/*
 * Shows one list of departures. newInstance stores the departures, the current time and a start
 * position as arguments, and initialize reads them back. createNormalAdapter wraps the list and
 * time in an ArrivalTimesAdapter, and setupContent styles the list and then jumps to the stored
 * position.
 */
package co.ixrinex.android.metro.activities.station;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import co.ixrinex.android.libraries.util.ViewUtils;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.base.BaseListFragment;
import co.ixrinex.android.metro.adapters.ArrivalTimesAdapter;
import co.ixrinex.android.metro.model.Departure;

import java.util.ArrayList;

public class ScheduleListFragment extends BaseListFragment
{
    private String currentTime;
    private int properPosition;
    private ArrayList<Departure> times = new ArrayList<>();

    public static ScheduleListFragment newInstance(String currentTime, ArrayList<Departure> times, int properPosition)
    {
        ScheduleListFragment fragment = new ScheduleListFragment();
        Bundle args = new Bundle();
        // Stored with putSerializable, so the Departure items must be serializable whenever the
        // arguments are saved.
        args.putSerializable("times", times);
        args.putString("currentTime", currentTime);
        args.putInt("properPosition", properPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getFirstText()
    {
        return null;
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.listview_layout;
    }

    @Override
    protected String getSecondText()
    {
        return null;
    }

    @Override
    protected void initialize()
    {
        // Raw cast; the list read here is the same one later handed to the adapter.
        times = (ArrayList) getArguments().getSerializable("times");
        currentTime = getArguments().getString("currentTime");
        properPosition = getArguments().getInt("properPosition");
    }

    @Override
    protected void releaseResources()
    {

    }

    @Override
    protected void setupContent()
    {
        // Padding and divider are set before super.setupContent runs.
        listView.setPadding(0, 0, 0, ViewUtils.getBannerHeight(activity));
        listView.setDivider(new ColorDrawable(android.support.v4.content.ContextCompat.getColor(activity,
                R.color.schedule_list_divider_color)));
        listView.setDividerHeight(1);
        super.setupContent();
        // Applied after super.setupContent, so the selection is made on a list that is already set
        // up.
        listView.setSelection(properPosition);
    }

    @Override
    public ArrayAdapter createNormalAdapter()
    {
        // Built once and reused. It reads times and currentTime, so initialize must have run
        // first.
        if (normalAdapter == null)
            normalAdapter = new ArrivalTimesAdapter(getActivity(), R.layout.schedule_list_row_layout, times, currentTime);
        return normalAdapter;
    }

}
