/*
 * Shows Place names as single-text rows and filters them by a substring of the name. setAllItems
 * keeps a copy of the full list to search. Each pass scans that copy, and publishResults clears
 * and refills the shown list with the matches.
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
import co.ixrinex.android.metro.adapters.viewHolders.OneTextHolder;
import co.ixrinex.android.metro.model.Place;

import java.util.ArrayList;

public class StationSearchAdapter extends ArrayAdapter<Place> implements Filterable {
    private Context context;
    /**
     * This is the same list passed to the superclass, so clear and add in publishResults rewrite
     * it, and getView reads the current matches from it.
     */
    private ArrayList<Place> items;
    private ArrayList<Place> allItems;
    private ArrayList<Place> filteredItems;
    private int layoutResId;
    private LayoutInflater inflater;

    /**
     * Each pass fills a new filteredItems list and hands it to publishResults, so a list being
     * published is never changed by the next pass.
     */
    Filter filter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return toResultString(resultValue);
        }

        public String toResultString(Object resultValue) {
            return ((Place) resultValue).name;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result;
            // A null constraint returns empty results with no list, so the shown list stays
            // unchanged. setAllItems must run before any non-null constraint, because allItems is
            // read here.
            if (constraint != null) {
                filteredItems = new ArrayList<Place>();
                for (Place item : allItems) {
                    // The match is case-sensitive, and an empty constraint matches every place
                    // because contains("") is true.
                    if (item.name.contains(constraint.toString())) {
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
            ArrayList<Place> filteredList = (ArrayList<Place>) filterResults.values;
            // With zero matches the list is emptied.
            if (filterResults != null && filteredList != null) {
                clear();
                for (Place item : filteredList) {
                    add(item);
                }
                notifyDataSetChanged();
            }
        }
    };

    public StationSearchAdapter(Context context, int textViewResourceId, ArrayList<Place> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        filteredItems = new ArrayList<Place>();
        layoutResId = textViewResourceId;
        items = objects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OneTextHolder holder;
        View view = convertView;
        if (convertView == null) {
            holder = new OneTextHolder();

            view = inflater.inflate(layoutResId, parent, false);
            // The inflated layout's root must itself be a CustomFontTextView; the holder simply
            // wraps that view.
            holder.text = (CustomFontTextView) view;

            view.setTag(holder);
        } else {
            holder = (OneTextHolder) view.getTag();
        }
        holder.text.setText(items.get(position).name);
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * The parameter is a raw list and the cast does not check its elements, so a non-Place element
     * fails only when performFiltering iterates over it.
     */
    public void setAllItems(ArrayList items) {
        // Cloning keeps the search source intact when publishResults clears items, though the
        // Place objects themselves are shared.
        allItems = (ArrayList<Place>) items.clone();
        notifyDataSetChanged();
    }
}
