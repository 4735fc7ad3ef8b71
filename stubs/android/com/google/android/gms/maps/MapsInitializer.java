/*
 * Stand-in for the Google Maps Android API class of this name. The real library is served only
 * from play-services-maps 17.0.0, which is built on AndroidX (its fragments are no support-library
 * Fragments), and its map only ever arrives from Google Play services, which no machine here has.
 * This plain version hands a map object to getMapAsync and keeps what the code sets on it; it
 * draws nothing.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Nothing to load here; returns 0, the real library's success code. */
    public static int initialize(Context context) {
        return 0;
    }
}
