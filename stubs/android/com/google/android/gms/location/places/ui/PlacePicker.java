/*
 * Stand-in for the Places API class of this name (com.google.android.gms.location.places.ui),
 * which no served library holds any more: the old place picker was withdrawn, and its screen only
 * ever came from Google Play services, which no machine here has. IntentBuilder.build gives the
 * Intent that starts the picker screen (the real one's action); the screen, a device's, hands the
 * picked place back in its result Intent as the extras "name", "address", "latitude" and
 * "longitude", which getPlace reads.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {

    /** The place in a picker's result; null when the result holds none. */
    public static Place getPlace(Context context, Intent intent) {
        // This reads plain extras, unlike the real getPlace, which unpacks a parcelled place; a
        // result with no latitude gives null.
        if (intent == null || !intent.hasExtra("latitude")) return null;
        final CharSequence name = intent.getCharSequenceExtra("name");
        final CharSequence address = intent.getCharSequenceExtra("address");
        final LatLng latLng = new LatLng(intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude", 0));
        return new Place() {
            @Override
            public CharSequence getName() {
                return name;
            }

            @Override
            public CharSequence getAddress() {
                return address;
            }

            @Override
            public LatLng getLatLng() {
                return latLng;
            }
        };
    }

    public static class IntentBuilder {
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            // This never throws, whereas the real build throws when Play services is missing.
            return new Intent("com.google.android.gms.location.places.ui.PICK_PLACE");
        }
    }
}
