// Stand-in for com.google.android.gms.maps.model.Polyline (Google Play services maps): a line
// that GoogleMap.addPolyline made from its options; nothing is drawn.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }
}
