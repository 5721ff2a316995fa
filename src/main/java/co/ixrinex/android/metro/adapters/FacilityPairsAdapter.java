/*
 * Lays out Setting items two per row: the item at index 2 * position fills the right-hand slot and
 * the one at 2 * position + 1 fills the left-hand slot. Each slot's background shows whether its
 * facility is available, and each slot gets an ItemClickListener built with that item's index into
 * items. onItemSelected takes such an index and opens FacilityStationsListActivity for the
 * facility's station column and names.
 */
package co.ixrinex.android.metro.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.ixrinex.android.libraries.adapter.BaseListAdapter;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.station.FacilityStationsListActivity;
import co.ixrinex.android.metro.adapters.viewHolders.TransferRowHolder;
import co.ixrinex.android.metro.database.DatabaseHelper;
import co.ixrinex.android.metro.model.Setting;
import co.ixrinex.android.metro.widgets.TwoLineText;

import java.util.ArrayList;

public class FacilityPairsAdapter extends BaseListAdapter<Setting> {

    private ArrayList<Setting> items;
    public FacilityPairsAdapter(Context context, int textViewResourceId, ArrayList<Setting> items) {
        super(context, textViewResourceId, items);
        this.items = items;
    }

    // Each row shows two facilities
    @Override
    public int getCount() {
        // Rows round up: 4 items give 2 rows, 5 items give 2 + 1 = 3, and a null list gives 0.
        return items == null ? 0 : (items.size() % 2 == 0 ? items.size() /2 : items.size() /2 + 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TransferRowHolder holder;
        if (convertView == null) {
            holder = new TransferRowHolder();

            convertView = inflater.inflate(resource, parent, false);
            holder.firstTitles = (TwoLineText) convertView.findViewById(R.id.left_facility);
            holder.secondTitles = (TwoLineText) convertView.findViewById(R.id.right_facility);
            holder.lineIcon = (ImageView) convertView.findViewById(R.id.left_icon);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.right_icon);
            holder.aboveLine = convertView.findViewById(R.id.left_disable);
            holder.belowLine = convertView.findViewById(R.id.right_disable);

            convertView.setTag(holder);
        }

        Setting facility = items.get(position * 2);
        // The holder is read from the tag after the branch, so new and recycled rows go through
        // the same path.
        holder = (TransferRowHolder) convertView.getTag();
        // icon is used as an image resource id for the facility icon.
        holder.arrowIcon.setImageResource(facility.icon);

        holder.secondTitles.setTitleText(facility.faName, facility.enName);
        holder.belowLine.setBackgroundResource(facility.available ? R.drawable.active_facility_background :
                R.drawable.diactive_facility_background);
        holder.belowLine.setOnClickListener(new ItemClickListener(position * 2));

        // The last row of an odd-sized list has no left item. With 5 items, row 2 holds index 4,
        // and 2 * 2 + 1 = 5 is out of range.
        if (position * 2 + 1 < items.size()) {
            Setting facility2 = items.get(position * 2 + 1);
            holder.firstTitles.setTitleText(facility2.faName, facility2.enName);

            holder.lineIcon.setImageResource(facility2.icon);
            holder.aboveLine.setBackgroundResource(!facility2.available ?
                    R.drawable.diactive_facility_background : R.drawable.active_facility_background);
            // The slot is reset to clickable because a recycled row may have been the empty last
            // row, where clicks were turned off.
            holder.aboveLine.setClickable(true);
            holder.aboveLine.setOnClickListener(new ItemClickListener(position * 2 + 1));
        } else {
            // The empty slot is cleared and made non-clickable. A listener left from a recycled
            // row stays attached but does not respond to taps while the view is not clickable.
            holder.firstTitles.setTitleText(null, null);
            holder.lineIcon.setImageDrawable(null);
            holder.aboveLine.setBackgroundResource(R.drawable.active_facility_background);
            holder.aboveLine.setClickable(false);
        }

        return convertView;
    }

    @Override
    protected void onItemSelected(int position) {
        Setting facility = items.get(position);
        // facility.column must be a valid index into DatabaseHelper.stationColumns.
        context.startActivity(FacilityStationsListActivity.newIntent(context,
                DatabaseHelper.stationColumns[facility.column], facility.faName, facility.enName));
    }
}
