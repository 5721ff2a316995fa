/*
 * Lists places by name under sticky region headers from StickyListHeaders. Each row's header id is
 * its place's categoryId, and getHeaderView looks that id up in the headers map to show the
 * region's English and Persian names and its icon. setHeaders must be called with a map that
 * covers every categoryId before any header is drawn.
 */
package co.ixrinex.android.metro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import co.ixrinex.android.widgets.CustomFontTextView;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.adapters.viewHolders.SingleTextHolder;
import co.ixrinex.android.metro.adapters.viewHolders.TextPairHolder;
import co.ixrinex.android.metro.model.Place;
import co.ixrinex.android.metro.model.Region;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class StickyHeaderListAdapter extends ArrayAdapter<Place> implements StickyListHeadersAdapter {

    private ArrayList<Place> items;
    private int layoutResId;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The map is keyed by categoryId and stays null until setHeaders runs.
     */
    private HashMap<Integer, Region> headers;

    public StickyHeaderListAdapter(Context context, int textViewResourceId,
                                   ArrayList<Place> objects) {
        super(context, textViewResourceId, objects);
        items = objects;
        this.context = context;
        layoutResId = textViewResourceId;
        inflater = LayoutInflater.from(context);
    }

    public void setHeaders(HashMap<Integer, Region> headers) {
        this.headers = headers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SingleTextHolder holder;
        View view = convertView;
        if (convertView == null) {
            holder = new SingleTextHolder();
            view = inflater.inflate(layoutResId, parent, false);

            // The row layout's root must itself be a CustomFontTextView.
            holder.text = (CustomFontTextView) view;
            view.setTag(holder);
        } else {
            holder = (SingleTextHolder) view.getTag();
        }

        Place item = items.get(position);
        holder.text.setText(item.name);

        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextPairHolder holder;
        if (convertView == null) {
            holder = new TextPairHolder();

            convertView = inflater.inflate(R.layout.places_title_row_layout, parent, false);
            holder.secondText = (CustomFontTextView) convertView.findViewById(R.id.english_title);
            holder.firstText = (CustomFontTextView) convertView.findViewById(R.id.persian_title);

            convertView.setTag(holder);
        } else {
            holder = (TextPairHolder) convertView.getTag();
        }

        // The long id is narrowed back to int to match the map's keys. A missing entry gives null,
        // so every categoryId in items needs a Region.
        Region region = headers.get((int) getHeaderId(position));
        holder.secondText.setText(region.enName);
        holder.firstText.setText(region.name);
        // region.icon is used as a drawable resource id on the right side of the Persian title.
        holder.firstText.setCompoundDrawablesWithIntrinsicBounds(0, 0, region.icon, 0);
        return convertView;
    }

    @Override
    public long getHeaderId(int i) {
        // Consecutive rows with the same categoryId share one header, so items should be grouped
        // by categoryId.
        return items.get(i).categoryId;
    }
}
