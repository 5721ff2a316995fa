/*
 * Draws station rows along a route line, reusing each row through a StationRowHolder kept as the
 * view's tag. getView fills the titles and shows or hides the change icon and the line segments
 * above and below the row, according to lineStyle. Tapping a row opens the station detail screen
 * with the whole list and the tapped position, then tells the optional listener. Subclasses
 * override hasHeaderSection so the segment above the first row stays visible.
 */
package co.ixrinex.android.metro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.station.StationDetailActivity;
import co.ixrinex.android.metro.adapters.viewHolders.StationRowHolder;
import co.ixrinex.android.metro.model.Station;
import co.ixrinex.android.metro.widgets.TwoLineText;

import java.util.ArrayList;

/**
 * The Adapter Class for Stations.
 */
public class StationListAdapter extends ArrayAdapter<Station> {

    /**
     * The same list passed to ArrayAdapter; getView and the click handler index it directly by
     * position.
     */
    protected ArrayList<Station> stations;
    protected Context context;
    protected LayoutInflater inflater;

    private int rowLayoutId;
    /**
     * Fixed at construction. Values 0 and 2 get their own segment handling; any other value leaves
     * the icon and segments as inflated.
     */
    private int lineStyle;
    /**
     * May be null, so it is checked before each call.
     */
    private OnStationClickListener onItemClickListener;

    public void setOnItemClickListener(OnStationClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Called after the detail activity has been started, with the position of the tapped row.
     */
    public interface OnStationClickListener {
        void onPositionSelected(int position);
    }

    /**
     * Constructor of Station List Adapter.
     */
    public StationListAdapter(Context context, int rowLayoutId, ArrayList<Station> stations, int lineStyle) {
        super(context, rowLayoutId, stations);

        this.context = context;
        this.rowLayoutId = rowLayoutId;
        this.stations = stations;

        this.inflater = LayoutInflater.from(context);
        this.lineStyle = lineStyle;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StationRowHolder holder;
        // The first use of a row inflates it and caches its views in a holder. A recycled row just
        // reads the holder back from its tag, which skips findViewById.
        if (convertView == null) {
            holder = new StationRowHolder();
            convertView = inflater.inflate(rowLayoutId, parent, false);

            holder.aboveLine = convertView.findViewById(R.id.above_line);
            holder.belowLine = convertView.findViewById(R.id.below_line);
            holder.titles = (TwoLineText) convertView.findViewById(R.id.titles);
            holder.changeLine = (ImageView) convertView.findViewById(R.id.change_line);

            // row styles 0 and 2 show the station circle
            if (lineStyle == 0 ||
                    lineStyle == 2) {
                // Only done at inflate time. Because lineStyle never changes, recycled rows keep
                // the right circle visibility.
                View circle = convertView.findViewById(R.id.circle);
                circle.setVisibility(View.VISIBLE);
            }

            convertView.setTag(holder);
        } else {
            holder = (StationRowHolder) convertView.getTag();
        }

        Station station = stations.get(position);
        holder.titles.setTitleText(station.name, station.enName);

        switch (lineStyle) {
            case 0:
                // The station's circleIcon is used as a background resource id. When it equals the
                // transparent color, the icon is hidden entirely.
                holder.changeLine.setBackgroundResource(station.circleIcon);
                int visibility = station.circleIcon != android.R.color.transparent ? View.VISIBLE : View.GONE;
                holder.changeLine.setVisibility(visibility);

                // The line starts at the first station and ends at the last. With 5 stations, row
                // 0 hides its above segment and row 4 hides its below segment.
                holder.aboveLine.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
                holder.belowLine.setVisibility(position < getCount() - 1 ? View.VISIBLE : View.GONE);
                break;
            case 2:
                holder.changeLine.setVisibility(View.INVISIBLE);

                // When a header section exists, row 0 keeps its above segment so the line joins
                // the header.
                holder.aboveLine.setVisibility(((position <= 0) && !hasHeaderSection()) ? View.GONE : View.VISIBLE);
                holder.belowLine.setVisibility(position < getCount() - 1 ? View.VISIBLE : View.GONE);
                break;
        }

        // background is applied as the row background resource id for every style.
        convertView.setBackgroundResource(station.background);

        // rows of style 1 are not clickable
        if (lineStyle != 1) {
            // A new listener on every bind captures the current position, so a recycled row
            // reports the station it now shows.
            convertView.setOnClickListener(new StationClickListener(position));
        } else {
            convertView.setEnabled(false);
        }
        return convertView;
    }

    /**
     * False here, so in style 2 the first row drops its above segment.
     */
    protected boolean hasHeaderSection() {
        return false;
    }

    private class StationClickListener implements View.OnClickListener {

        private int position;

        public StationClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            context.startActivity(StationDetailActivity.newIntent(context, stations, position));

            if (onItemClickListener != null) {
                onItemClickListener.onPositionSelected(position);
            }

        }
    }
}
