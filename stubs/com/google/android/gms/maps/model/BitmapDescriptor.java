// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Play services maps):
// names the image of a marker icon; nothing is decoded or drawn.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
