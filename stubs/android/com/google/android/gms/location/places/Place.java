/*
 * Stand-in for the Places API interface of this name (com.google.android.gms.location.places),
 * which no served library holds any more: the old place picker was withdrawn, and its screen only
 * ever came from Google Play services, which no machine here has.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/** A picked place. */
public interface Place {
    /**
     * Only three of the real Place's getters are declared.
     */
    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();
}
