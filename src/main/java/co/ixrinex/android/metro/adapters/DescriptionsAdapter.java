/*
 * Lists Option items as single text rows, reusing row views through a DescriptionsListViewHolder
 * kept in each view's tag; inflater and resource come from BaseListAdapter.
 */
package co.ixrinex.android.metro.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import co.ixrinex.android.libraries.adapter.BaseListAdapter;
import co.ixrinex.android.widgets.CustomFontTextView;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.adapters.viewHolders.DescriptionsListViewHolder;
import co.ixrinex.android.metro.model.Option;

import java.util.ArrayList;

/**
 * Shows each Option's title with option.icon as its right-hand icon.
 */
public class DescriptionsAdapter extends BaseListAdapter<Option> {

    /**
     * This is the same list passed to the superclass, and getView indexes into it directly.
     */
    private ArrayList<Option> items;
    public DescriptionsAdapter(Context context, int textViewResourceId, ArrayList<Option> items) {
        super(context, textViewResourceId, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DescriptionsListViewHolder holder;
        if (convertView == null) {
            holder = new DescriptionsListViewHolder();

            // resource is the layout id given to the constructor, and that layout must contain a
            // CustomFontTextView with id text.
            convertView = inflater.inflate(resource, parent, false);
            holder.text = (CustomFontTextView) convertView.findViewById(R.id.text);

            convertView.setTag(holder);
        } else {
            holder = (DescriptionsListViewHolder) convertView.getTag();
        }

        // Every binding sets both the title and the icon, so a recycled row keeps nothing from its
        // previous option.
        Option option = items.get(position);

        holder.text.setText(option.title);
        // option.icon is used as a drawable resource id on the right side; 0 shows no icon.
        holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, option.icon, 0);
        return convertView;
    }
}
