/*
 * Stand-in for the Places API class of this name (com.google.android.gms.location.places.ui),
 * which no served library holds any more: the old place picker was withdrawn, and its screen only
 * ever came from Google Play services, which no machine here has. So, as the real one does on a
 * device without Play services, IntentBuilder.build throws GooglePlayServicesNotAvailableException
 * (the real exception class, from play-services-basement), and no picked place ever comes back.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;

public class PlacePicker {

    /** The place in a picker's result; null, since no picker can answer here. */
    public static Place getPlace(Context context, Intent intent) {
        return null;
    }

    public static class IntentBuilder {
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
        }
    }
}
