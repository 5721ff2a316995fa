// Stand-in for com.google.android.gms.maps.model.Marker (Google Play services maps): a marker
// that GoogleMap.addMarker made; nothing is drawn.
package com.google.android.gms.maps.model;

public final class Marker {
    private final String id;
    private final LatLng position;
    private final String title;
    private final String snippet;
    /** Shared by the markers of one map: the marker whose info window is shown, as only one is. */
    private final Marker[] shownInfoWindow;

    public Marker(String id, MarkerOptions options, Marker[] shownInfoWindow) {
        this.id = id;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.shownInfoWindow = shownInfoWindow;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void showInfoWindow() {
        shownInfoWindow[0] = this;
    }

    public void hideInfoWindow() {
        if (shownInfoWindow[0] == this) {
            shownInfoWindow[0] = null;
        }
    }

    public boolean isInfoWindowShown() {
        return shownInfoWindow[0] == this;
    }
}
