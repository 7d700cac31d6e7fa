// Stand-in for Google Maps' BitmapDescriptor (Google Play services can't run here): a marker
// icon, here only the hue of the default marker.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
