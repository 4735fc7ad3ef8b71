/*
 * Stand-in for the Google Maps Android API class of this name. The real library is served only
 * from play-services-maps 17.0.0, which is built on AndroidX (its fragments are no support-library
 * Fragments), and its map only ever arrives from Google Play services, which no machine here has.
 * This plain version hands a map object to getMapAsync and keeps what the code sets on it; it
 * draws nothing.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** An empty view; its map is handed out by getMapAsync. */
public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here; the real view must get its host's lifecycle calls, starting with onCreate, to
     * show a map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    /** Hands the map to the callback on the main thread, as the real view does. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
