/*
 * Stand-in for the Google Maps Android API class of this name. The real library is served only
 * from play-services-maps 17.0.0, which is built on AndroidX (its fragments are no support-library
 * Fragments), and its map only ever arrives from Google Play services, which no machine here has.
 * This plain version hands a map object to getMapAsync and keeps what the code sets on it; it
 * draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/** Keeps the markers, lines, camera and settings that the code sets, for reading back. */
public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    public LatLng cameraTarget;
    public float cameraZoom = 2;
    public float minZoomPreference = 2;
    public boolean myLocationEnabled;
    public OnMapClickListener onMapClickListener;
    private final UiSettings uiSettings = new UiSettings();

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) cameraTarget = update.target;
        // Only the minimum is applied; the real map also keeps zoom at or below its maximum.
        if (update.zoom != null) cameraZoom = Math.max(update.zoom, minZoomPreference);
    }

    /** No animation here: the camera is moved at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMinZoomPreference(float minZoomPreference) {
        this.minZoomPreference = minZoomPreference;
        cameraZoom = Math.max(cameraZoom, minZoomPreference);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Takes no permission check; the real map throws SecurityException unless a location
     * permission is granted.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }
}
