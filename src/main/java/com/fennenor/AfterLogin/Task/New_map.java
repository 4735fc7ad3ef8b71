/*
 * Activity that shows one task location on a Google map. onCreate reads latitude, longitude and a
 * place name from the launching intent and shows the name above the map. It asks for the map
 * asynchronously only when the network is available, and onMapReady then clears the map, drops a
 * marker titled with the name and zooms to it. Each creation also stores this page's name under a
 * shared key in the "Crash_Details" preferences.
 */
package com.fennenor.AfterLogin.Task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

public class New_map extends AppCompatActivity implements OnMapReadyCallback {
    TextView tv_location_on_map;
    TextView loc_head;
    String StPageName = "New_map";
    double ComeLatitude;
    double ComeLongitude;
    LatLng ComeLatLong;
    String LocationName;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences, sharedUserDetail;
    GoogleMap map;
    AppClass appClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_on_map);
        appClass=(AppClass)getApplication();
        tv_location_on_map = findViewById(R.id.tv_location_on_map);
        loc_head = findViewById(R.id.tv_head_loc);
        Intent intent = getIntent();
        // The Lat and Long extras must be numeric strings. A missing extra makes Double.valueOf
        // throw NullPointerException, and non-numeric text throws NumberFormatException, so the
        // activity fails to start.
        ComeLatitude = Double.valueOf(intent.getStringExtra("Lat"));
        ComeLongitude = Double.valueOf(intent.getStringExtra("Long"));
        LocationName = intent.getStringExtra("Loc");
        ComeLatLong = new LatLng(ComeLatitude, ComeLongitude);
        tv_location_on_map.setText(LocationName);
        loc_head.setText("Task Location");
        SupportMapFragment mapFragment;
        // Offline, the map is never requested, so onMapReady never runs and only the place name is
        // shown.
        if (!appClass.isNetworkAvailable()) {
            Toast.makeText(New_map.this, Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map_view);
            mapFragment.getMapAsync(this);
        }
        pageNameAppCrash();
    }

    public void pageNameAppCrash() {
        sharedPreferences = getApplicationContext().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getApplicationContext().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // commit() writes synchronously, so the page name is stored before onCreate returns.
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }


    @Override
    public void onMapReady(GoogleMap map) {
        map.clear();
        LatLng location=new LatLng(ComeLatitude,ComeLongitude);
        map.addMarker(new MarkerOptions().position(location).title(LocationName));
        // Centers on the marker first, then animates the zoom to level 15, roughly street level.
        map.moveCamera(CameraUpdateFactory
                .newLatLng(location));
        map.animateCamera(CameraUpdateFactory.zoomTo(15));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, but the event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            finish();
        return super.onKeyDown(keyCode, event);
    }
}
