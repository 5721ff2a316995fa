/*
 * Extends the station list with sticky headers that group consecutive rows sharing the same line
 * value. getHeaderId gives each row's line. getHeaderView looks up that line's station in
 * lineStations and draws the header: an enter icon for the adapter's own line (the line of the
 * first lineStations entry), or a change icon otherwise. It also applies the leg colors and the
 * destination titles. Returning true from hasHeaderSection keeps the segment above the first row
 * visible in style 2.
 */
package co.ixrinex.android.metro.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.ixrinex.android.widgets.CustomFontTextView;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.adapters.viewHolders.HeaderRowHolder;
import co.ixrinex.android.metro.model.Station;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;

/**
 * Adapter for Stations with Sticky Header section.
 */
public class StickyHeaderStationAdapter extends StationListAdapter implements StickyListHeadersAdapter {

    /**
     * Searched linearly by line in findStationByLine. Only the first matching entry for each line
     * is ever used.
     */
    private ArrayList<Station> lineStations;
    private int lineId;

    /**
     * Constructor of Sticky Header Station Adapter.
     */
    public StickyHeaderStationAdapter(Context context, int rowLayoutId, ArrayList<Station> stations,
                                      ArrayList<Station> lineStations, int lineStyle) {
        super(context, rowLayoutId, stations, lineStyle);
        this.lineStations = lineStations;
        // lineStations must be non-null and non-empty, because its first station's line
        // becomes lineId.
        this.lineId = lineStations.get(0).line;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderRowHolder holder;
        if (convertView == null) {
            holder = new HeaderRowHolder();
            // Headers always use this fixed layout, not the row layout passed to the constructor.
            convertView = inflater.inflate(R.layout.list_row_stations_header, parent, false);

            holder.aboveLine = convertView.findViewById(R.id.above_line);
            holder.belowLine = convertView.findViewById(R.id.below_line);
            holder.changeLine = (ImageView) convertView.findViewById(R.id.change_line);
            holder.englishTitle = (CustomFontTextView) convertView.findViewById(R.id.english_title);
            holder.persianTitle = (CustomFontTextView) convertView.findViewById(R.id.persian_title);

            convertView.setTag(holder);
        } else {
            holder = (HeaderRowHolder) convertView.getTag();
        }

        // The header id is a line value widened from int, so casting it back loses
        // nothing.
        Station stationOfCurrLine = findStationByLine((int) getHeaderId(position));
        int icon = stationOfCurrLine.line == lineId ? R.drawable.ic_enter_line : R.drawable.ic_change_line;
        holder.changeLine.setImageResource(icon);
        holder.changeLine.setBackgroundResource(stationOfCurrLine.background);

        holder.aboveLine.setBackgroundResource(stationOfCurrLine.previousLegColor);
        holder.belowLine.setBackgroundResource(stationOfCurrLine.legColor);
        // Only the header of the adapter's own line hides its above segment. Other headers show
        // it, colored with previousLegColor.
        holder.aboveLine.setVisibility(stationOfCurrLine.line == lineId ? View.GONE : View.VISIBLE);

        holder.persianTitle.setText(context.getString(R.string.to_destination_per, stationOfCurrLine.name));
        holder.englishTitle.setText(context.getString(R.string.to_destination_en, stationOfCurrLine.enName));

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Adjacent rows on the same line share one sticky header.
        return stations.get(position).line;
    }

    @Override
    protected boolean hasHeaderSection() {
        return true;
    }

    /**
     * Returns the first station on the given line. If lineStations is null or has no match, it
     * returns a new Station, so getHeaderView never gets null and reads that object's default
     * fields.
     */
    private Station findStationByLine(int line) {
        int size = lineStations != null ? lineStations.size() : 0;
        Station station;
        for (int i = 0; i < size; i++) {
            station = lineStations.get(i);
            if (station.line == line) {
                return station;
            }
        }

        return new Station();
    }
}
