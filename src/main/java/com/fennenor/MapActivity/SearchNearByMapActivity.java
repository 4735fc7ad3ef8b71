package com.fennenor.MapActivity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.fennenor.HelperClasses.GPSTracker;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

import java.util.List;
import java.util.Locale;

/**
 * Map screen for picking a place. A tap on the map shows ConfirmAddress for that point; its Select
 * sets LocalDataBase.Address and GetLocation "A" and this screen closes. "Use current location"
 * hands back the device position with GetLocation "1"; back sets Back "1". The caller reads Lat and
 * Long from here.
 */
public class SearchNearByMapActivity extends Activity implements OnMapReadyCallback, GoogleMap.OnMapClickListener {

    public static Double Lat = 0.0, Long = 0.0;
    public static int CkickMap = 0;
    GPSTracker gps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_near_by_map);
        gps = new GPSTracker(this);
        CkickMap = 0;
        addMap();
        getFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(FragmentManager fm, Fragment f) {
                // ConfirmAddress removes the map when it closes: Select ends this screen, Change
                // brings a fresh map back for another tap.
                if (f instanceof ConfirmAddress) {
                    if (LocalDataBase.GetLocation.equals("A")) finish();
                    else addMap();
                }
            }
        }, false);
        findViewById(R.id.tv_current_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Lat = gps.getLatitude();
                Long = gps.getLongitude();
                LocalDataBase.Address = getAddress(Lat, Long);
                LocalDataBase.GetLocation = "1";
                finish();
            }
        });
    }

    // The map sits in the container R.id.mapp, where ConfirmAddress looks it up.
    void addMap() {
        MapFragment mapFragment = new MapFragment();
        getFragmentManager().beginTransaction().replace(R.id.mapp, mapFragment).commitAllowingStateLoss();
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setOnMapClickListener(this);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(gps.getLatitude(), gps.getLongitude()), 14));
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (CkickMap != 0) return;
        CkickMap = 1;
        Lat = latLng.latitude;
        Long = latLng.longitude;
        Bundle args = new Bundle();
        args.putDouble("lat", Lat);
        args.putDouble("long", Long);
        args.putString("address", getAddress(Lat, Long));
        ConfirmAddress confirmAddress = new ConfirmAddress();
        confirmAddress.setArguments(args);
        confirmAddress.show(getFragmentManager(), "ConfirmAddress");
    }

    String getAddress(double lat, double lng) {
        try {
            List<Address> list = new Geocoder(this, Locale.getDefault()).getFromLocation(lat, lng, 1);
            if (list != null && !list.isEmpty() && list.get(0).getAddressLine(0) != null)
                return list.get(0).getAddressLine(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lat + ", " + lng;
    }

    @Override
    protected void onDestroy() {
        // The tracker's location updates end with this screen, however it closes.
        gps.stopUsingGPS();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        LocalDataBase.Back = "1";
        super.onBackPressed();
    }
}
