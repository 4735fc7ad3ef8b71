/*
 * Stand-in for the Google Maps Android API class of this name. The real library is served only
 * from play-services-maps 17.0.0, which is built on AndroidX (its fragments are no support-library
 * Fragments), and its map only ever arrives from Google Play services, which no machine here has.
 * This plain version hands a map object to getMapAsync and keeps what the code sets on it; it
 * draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A camera move: a new target, a new zoom, or both (null leaves that part as it is). */
public final class CameraUpdate {
    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
