/*
 * Shows Station rows with Persian and English titles and filters them as the user types.
 * setAllItems stores a copy of the full station list. Each filter pass scans that copy, and
 * publishResults replaces the shown list with the matches, so the copy stays the source for every
 * later search.
 */
package co.ixrinex.android.metro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import co.ixrinex.android.widgets.CustomFontTextView;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.adapters.viewHolders.SubtitleHolder;
import co.ixrinex.android.metro.model.Station;

import java.util.ArrayList;
import java.util.Locale;

public class SearchableTitlesAdapter extends ArrayAdapter<Station> implements Filterable {
    /**
     * This list is shared with the superclass, so filtering also rewrites the list the caller
     * passed in.
     */
    private ArrayList<Station> items;
    private int layoutResId;
    private LayoutInflater inflater;
    private ArrayList<Station> allItems;
    private ArrayList<Station> filteredItems;

    /**
     * getFilter returns this one instance for the whole life of the adapter.
     */
    Filter filter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return toResultString(resultValue);
        }

        public String toResultString(Object resultValue) {
            // The text for a chosen result is the station's name field, which getView shows as the
            // Persian title.
            return ((Station) resultValue).name;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result;
            // A null constraint returns empty results with no list, and publishResults then leaves
            // the list as it is. allItems must be set with setAllItems before filtering. Each pass
            // fills a new list, so the one being published is never changed under it.
            if (constraint != null) {
                filteredItems = new ArrayList<Station>();
                for (Station item : allItems) {
                    // Matching on name is case-sensitive, while English names are compared in
                    // lower case under Locale.US, so "park" matches an enName of "Park". An empty
                    // constraint matches every station, because contains("") is true.
                    if (item.name.contains(constraint.toString()) ||
                            item.enName.toLowerCase(Locale.US).contains(constraint.toString().
                                    toLowerCase(Locale.US))) {
                        filteredItems.add(item);
                    }
                }

                result = new FilterResults();
                result.values = filteredItems;
                result.count = filteredItems.size();
            } else {
                result = new FilterResults();
            }

            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResults) {
            ArrayList<Station> filteredList = (ArrayList<Station>) filterResults.values;
            // With no matches the list is emptied. clear and add rewrite the list held in items,
            // which getView reads.
            if (filteredList != null) {
                clear();
                for (Station item : filteredList) {
                    add(item);
                }
                notifyDataSetChanged();
            }
        }
    };

    public SearchableTitlesAdapter(Context context, int textViewResourceId,
                                   ArrayList<Station> objects) {
        super(context, textViewResourceId, objects);
        // The list starts empty and is replaced by a new list on every filter pass.
        filteredItems = new ArrayList<Station>();
        layoutResId = textViewResourceId;
        items = objects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubtitleHolder holder;
        if (convertView == null) {
            holder = new SubtitleHolder();
            convertView = inflater.inflate(layoutResId, parent, false);
            holder.secondText = (CustomFontTextView) convertView.findViewById(R.id.english_title);
            holder.firstText = (CustomFontTextView) convertView.findViewById(R.id.persian_title);
            convertView.setTag(holder);
        } else {
            holder = (SubtitleHolder) convertView.getTag();
        }
        // items holds the last published result, so positions here follow the current matches.
        holder.secondText.setText(items.get(position).enName);
        holder.firstText.setText(items.get(position).name);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public void setAllItems(ArrayList<Station> items) {
        // This is a shallow copy. It keeps every station after publishResults clears items, though
        // the Station objects themselves are shared.
        allItems = (ArrayList<Station>) items.clone();
        notifyDataSetChanged();
    }
}
