/*
 * Stand-in for the Google Maps Android API class of this name. The real library is served only
 * from play-services-maps 17.0.0, which is built on AndroidX (its fragments are no support-library
 * Fragments), and its map only ever arrives from Google Play services, which no machine here has.
 * This plain version hands a map object to getMapAsync and keeps what the code sets on it; it
 * draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /**
     * Needs no initialized maps SDK; the real factory throws NullPointerException until maps are
     * initialized.
     */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }
}
