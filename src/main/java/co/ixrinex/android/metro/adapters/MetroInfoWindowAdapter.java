/*
 * Supplies marker popups for a GoogleMap that show the marker's title and snippet in a
 * TwoLineText, with the more-info button optionally hidden.
 */
package co.ixrinex.android.metro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.widgets.TwoLineText;

/**
 * Info window adapter whose getInfoContents builds a fresh content view for each marker;
 * getInfoWindow always returns null.
 */
public class MetroInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private Context context;
    private boolean showMoreInfo;

    public MetroInfoWindowAdapter(Context context) {
        // The one-argument form shows the more-info button by default.
        this(context, true);
    }

    public MetroInfoWindowAdapter(Context context, boolean showMoreInfo) {
        this.context = context;
        this.showMoreInfo = showMoreInfo;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null lets the map draw its default window frame around the view from
        // getInfoContents.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The view is inflated with no parent, since the map supplies none, and it is rebuilt on
        // every call rather than cached.
        View view = layoutInflater.inflate(R.layout.metro_info_window_content, null);
        if (!showMoreInfo) {
            view.findViewById(R.id.more_info_button).setVisibility(View.GONE);
        }

        TwoLineText titles = (TwoLineText) view.findViewById(R.id.titles);
        titles.setTitleText(marker.getTitle(), marker.getSnippet());

        return view;
    }
}
