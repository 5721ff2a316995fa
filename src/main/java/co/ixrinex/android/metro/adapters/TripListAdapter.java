/*
 * Binds a list of Transportation trips to rows, caching the views in a TripRowHolder kept as the
 * view's tag. Each row shows the source and destination names. The trip and way-back descriptions
 * fall back to the no-trip string when they are empty.
 */
package co.ixrinex.android.metro.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import co.ixrinex.android.widgets.CustomFontTextView;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.adapters.viewHolders.TripRowHolder;
import co.ixrinex.android.metro.model.Transportation;

import java.util.ArrayList;

public class TripListAdapter extends ArrayAdapter<Transportation> {

    private ArrayList<Transportation> trips;
    private Context context;
    private int rowLayoutId;
    private LayoutInflater inflater;
    /**
     * Resolved once in the constructor and reused for every row.
     */
    private String noTripText;

    public TripListAdapter(Context context, int rowLayoutId, ArrayList<Transportation> trips) {
        super(context, rowLayoutId, trips);

        this.context = context;
        this.rowLayoutId = rowLayoutId;
        this.trips = trips;
        inflater = LayoutInflater.from(context);
        noTripText = context.getString(R.string.no_trip_available);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TripRowHolder holder;
        if (convertView == null) {
            holder = new TripRowHolder();
            convertView = inflater.inflate(rowLayoutId, parent, false);

            holder.destinationName = (CustomFontTextView) convertView.findViewById(R.id.destination_name);
            holder.sourceName = (CustomFontTextView) convertView.findViewById(R.id.source_name);
            holder.tripDesc = (CustomFontTextView) convertView.findViewById(R.id.trip_desc);
            holder.wayBackDesc = (CustomFontTextView) convertView.findViewById(R.id.way_back_desc);

            convertView.setTag(holder);
        } else {
            holder = (TripRowHolder) convertView.getTag();
        }

        Transportation trip = trips.get(position);
        holder.sourceName.setText(trip.sourceName);
        holder.destinationName.setText(trip.destinationName);
        // A row layout may lack way_back_desc or trip_desc. findViewById then stores null in the
        // holder, and these checks skip the missing view.
        if (holder.wayBackDesc != null) {
            // TextUtils.isEmpty is true for both null and "", so either one shows noTripText.
            holder.wayBackDesc.setText(!TextUtils.isEmpty(trip.wayBack) ? trip.wayBack : noTripText);
        }
        if (holder.tripDesc != null) {
            holder.tripDesc.setText(!TextUtils.isEmpty(trip.trip) ? trip.trip : noTripText);
        }

        return convertView;
    }
}
