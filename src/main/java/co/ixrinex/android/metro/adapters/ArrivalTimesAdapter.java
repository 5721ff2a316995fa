/*
 * Binds each Departure to a row that shows its time through Persian and English label formats,
 * plus an express marker. When a filterKey is given, TimeUtils.minutesBetween(filterKey, time)
 * decides how each row looks. A positive count shows a remaining-time block in h:mm and paints the
 * texts in the active color. Otherwise the block is hidden and the times are greyed. Rows reuse
 * their views through a DetailRowHolder kept in the view tag.
 */
package co.ixrinex.android.metro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import co.ixrinex.android.widgets.CustomFontTextView;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.adapters.viewHolders.DetailRowHolder;
import co.ixrinex.android.metro.model.Departure;
import co.ixrinex.android.metro.util.TimeUtils;

import java.util.ArrayList;

public class ArrivalTimesAdapter extends ArrayAdapter<Departure> {
    /**
     * This is the same list handed to the ArrayAdapter superclass, and getView reads positions
     * from it.
     */
    private ArrayList<Departure> items;
    private int layoutResId;
    /**
     * Reference time for the remaining-time block. When it is null, the block is turned off for
     * every row and the text colors are left as they are.
     */
    private String filterKey;
    private LayoutInflater inflater;

    private int activeColor;
    private int inactiveColor;

    /**
     * Labels and colors are resolved once here. Each label is used as a format string with one
     * argument, either the departure time or the h:mm remaining string.
     */
    private String arrivalLabelEn;
    private String arrivalLabelPer;
    private String remainingLabelEn;
    private String remainingLabelPer;

    public ArrivalTimesAdapter(Context context, int textViewResourceId,
                               ArrayList<Departure> objects, String filterKey) {
        super(context, textViewResourceId, objects);
        this.filterKey = filterKey;
        items = objects;
        layoutResId = textViewResourceId;
        inflater = LayoutInflater.from(context);

        arrivalLabelEn = context.getString(R.string.arrival_en);
        arrivalLabelPer = context.getString(R.string.arrival_per);
        remainingLabelEn = context.getString(R.string.remaining_en);
        remainingLabelPer = context.getString(R.string.remaining_per);

        activeColor = context.getResources().getColor(R.color.active_time);
        inactiveColor = context.getResources().getColor(R.color.not_active_time);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailRowHolder holder;
        // A fresh row looks up its six child views once and stores them in the tag, so recycled
        // rows skip findViewById.
        if (convertView == null) {
            holder = new DetailRowHolder();

            convertView = inflater.inflate(layoutResId, parent, false);
            holder.englishRemaining = (CustomFontTextView) convertView.findViewById(R.id.en_remaining);
            holder.englishTime = (CustomFontTextView) convertView.findViewById(R.id.en_time);
            holder.persianRemaining = (CustomFontTextView) convertView.findViewById(R.id.per_remaining);
            holder.persianTime = (CustomFontTextView) convertView.findViewById(R.id.per_time);
            holder.expressIndicator = convertView.findViewById(R.id.express_indicator);
            holder.remainingContainer = convertView.findViewById(R.id.remaining_container);

            convertView.setTag(holder);
        } else {
            holder = (DetailRowHolder) convertView.getTag();
        }

        Departure item = items.get(position);

        holder.persianTime.setText(String.format(arrivalLabelPer, item.time));
        holder.englishTime.setText(String.format(arrivalLabelEn, item.time));

        if (filterKey != null) {

            int minutesPass = TimeUtils.minutesBetween(filterKey, item.time);
            // Only a positive count shows the block. For example, 65 gives 65 / 60 = 1 and 65 % 60
            // = 5, padded to "1:05", and 135 gives "2:15". Hours are not capped, so 1500 gives
            // "25:00".
            if (minutesPass > 0) {
                // Remaining time as h:mm
                String timeLeft = (minutesPass / 60) + ":" +
                        (minutesPass % 60 > 9 ? minutesPass % 60 : "0" + minutesPass % 60);

                holder.remainingContainer.setVisibility(View.VISIBLE);
                holder.persianRemaining.setText(String.format(remainingLabelPer, timeLeft));
                holder.englishRemaining.setText(String.format(remainingLabelEn, timeLeft));

                holder.persianRemaining.setTextColor(activeColor);
                holder.englishRemaining.setTextColor(activeColor);

                holder.persianTime.setTextColor(activeColor);
                holder.englishTime.setTextColor(activeColor);
            } else {
                // Zero or negative counts hide the block and grey the two time texts.
                holder.remainingContainer.setVisibility(View.GONE);

                holder.persianTime.setTextColor(inactiveColor);
                holder.englishTime.setTextColor(inactiveColor);
            }
        } else {
            holder.remainingContainer.setVisibility(View.GONE);
        }

        // This is set both ways because a recycled row may still show the marker from an earlier
        // departure.
        holder.expressIndicator.setVisibility(item.isExpress ? View.VISIBLE : View.GONE);

        return convertView;
    }
}
