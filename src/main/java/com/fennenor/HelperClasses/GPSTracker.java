package com.fennenor.HelperClasses;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the device position from the GPS and network providers. The constructor takes the last
 * known fix and asks for updates on the main looper, so later reads see newer fixes, until
 * stopUsingGPS ends them. Each kind of screen or service keeps only its newest tracker listening,
 * which keeps the providers' last fix fresh: a new tracker made from the same kind ends the one
 * before it, which its reader has read already.
 */
public class GPSTracker implements LocationListener {

    private static final long MIN_TIME_BW_UPDATES = 1000 * 60;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final Context mContext;
    private boolean canGetLocation = false;
    private double latitude;
    private double longitude;

    /** The listening tracker of each kind of context (a screen's taps each make one). */
    private static final Map<Class<?>, GPSTracker> listening = new HashMap<>();

    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
        GPSTracker before = listening.put(context.getClass(), this);
        if (before != null) before.stopUsingGPS();
    }

    @SuppressLint("MissingPermission")
    private void getLocation() {
        try {
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (!locationManager.isProviderEnabled(provider)) continue;
                canGetLocation = true;
                locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES,
                        MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) onLocationChanged(last);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /** Ends the updates that the constructor asked for; a newer tracker of the same kind calls it, and so does the screen that made this one when it closes. */
    public void stopUsingGPS() {
        ((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        if (listening.get(mContext.getClass()) == this) listening.remove(mContext.getClass());
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** True when the GPS or the network provider is on. */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    /** Asks the user to turn location on, offering the system's location settings. */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("GPS settings");
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
