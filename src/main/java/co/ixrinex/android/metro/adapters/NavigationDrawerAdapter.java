/*
 * Feeds the navigation drawer a fixed list of rows, each pairing an icon with a Persian and an
 * English title taken from string-array resources at the same index. The row count comes from the
 * Persian titles, so the English titles and the icon table must be at least as long.
 */
package co.ixrinex.android.metro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.adapters.viewHolders.LineTitleHolder;
import co.ixrinex.android.metro.helpers.MetroPrefs;
import co.ixrinex.android.metro.widgets.TwoLineText;

public class NavigationDrawerAdapter extends BaseAdapter {

    private Context context;
    private String[] persianTitles;
    private String[] englishTitles;
    private int[] iconResIds;
    private LayoutInflater inflater;
    /**
     * One holder field is shared by all getView calls, and it is reassigned from the row's tag
     * before every use.
     */
    private LineTitleHolder holder;

    public NavigationDrawerAdapter(Context context) {
        this.context = context;
        persianTitles = context.getResources().getStringArray(R.array.navigation_drawer_persian_titles);
        englishTitles = context.getResources().getStringArray(R.array.navigation_drawer_english_titles);
        // Icons are listed in the order of the title arrays. The apps icon is chosen once here
        // from MetroPrefs.isAppProcessLoaded, so a later change in that value shows up only in a
        // new adapter.
        iconResIds = new int[] {
                R.drawable.ic_navigation_stations_list,
                R.drawable.ic_navigation_path_finder,
                R.drawable.ic_navigation_nearby,
                R.drawable.ic_navigation_map,
                R.drawable.ic_navigation_settings,
                R.drawable.ic_navigation_share,
                MetroPrefs.isAppProcessLoaded(context) ? R.drawable.ic_navigation_apps
                        : R.drawable.ic_navigation_apps_new,
                R.drawable.ic_navigation_about_us
        };
    }

    @Override
    public int getCount() {
        return persianTitles.length;
    }

    @Override
    public Object getItem(int i) {
        // The Persian title stands as the item, and the id is simply the position.
        return persianTitles[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new LineTitleHolder();
            // The inflater is created on the first inflation, not in the constructor.
            inflater = LayoutInflater.from(context);

            view = inflater.inflate(R.layout.navigation_drawer_row_layout, viewGroup, false);
            holder.lineIcon = (ImageView) view.findViewById(R.id.navigation_drawer_row_icon);
            holder.titles = (TwoLineText) view.findViewById(R.id.titles);

            view.setTag(holder);
        }

        holder = (LineTitleHolder) view.getTag();
        holder.lineIcon.setImageResource(iconResIds[i]);
        holder.titles.setTitleText(persianTitles[i], englishTitles[i]);
        return view;
    }
}
