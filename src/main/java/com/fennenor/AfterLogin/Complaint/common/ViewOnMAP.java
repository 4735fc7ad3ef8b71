package com.fennenor.AfterLogin.Complaint.common;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.GPSTracker;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

/**
 * Shows one marker at the coordinates passed in the "Lat" and "Long" extras, labelled with the
 * "Loc" extra.
 */
public class ViewOnMAP extends AppCompatActivity implements OnMapReadyCallback {
	private static final String MAP_VIEW_BUNDLE_KEY = "MapViewBundleKey";
	double ComeLatitude, ComeLongitude;
	LatLng ComeLatLong;
	String LocationName;
	TextView tv_location_on_map;
	AppClass appClass;
	GPSTracker gps;
	private GoogleMap gmap;
	private MapView mapView;

	@Override

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_on_map);

		tv_location_on_map = (TextView) findViewById(R.id.tv_location_on_map);
		appClass = (AppClass) getApplication();
		// getStringExtra returns null for an absent extra, and string concatenation turns null
		// into the text "null". So two absent extras give "null,null", and two empty ones give
		// ",".
		String combinedLatLng = getIntent().getStringExtra("Lat") + "," + getIntent().getStringExtra("Long");

		// missing coordinates fall back to the current location
		if (combinedLatLng.equals("null,null")) {

			combinedLatLng = "0.0,0.0";

		}

		if (combinedLatLng.equals(",")) {

			combinedLatLng = "0.0,0.0";

		}


		// "0.0,0.0" means no coordinates were given, so the GPS tracker is asked instead of
		// parsing the extras.
		if (combinedLatLng.equals("0.0,0.0")) {

			gps = new GPSTracker(ViewOnMAP.this);

			// check if GPS enabled
			if (gps.canGetLocation()) {
				if (Build.VERSION.SDK_INT >= 29) {

					if (ContextCompat.checkSelfPermission(this,
							Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
						// While permission is only being requested, the fields keep their default
						// 0.0; onRequestPermissionsResult reads the location once it is granted.
						ActivityCompat.requestPermissions(this,
								new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
								1);
					} else {
						// The GPS / Location is enabled on the device
						ComeLatitude = gps.getLatitude();
						ComeLongitude = gps.getLongitude();
					}
				} else {

					if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)

							== PackageManager.PERMISSION_GRANTED
							&& ContextCompat.checkSelfPermission(this,
								Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

						// The GPS / Location is enabled on the device
						ComeLatitude = gps.getLatitude();
						ComeLongitude = gps.getLongitude();

					} else {
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
					}
				}
			} else {
				// can't get location
				// GPS or Network is not enabled
				// Ask user to enable GPS/network in settings
				gps.showSettingsAlert();
			}


		} else {
			// Latitude comes first: "12.5,77.2" gives latitude 12.5 and longitude 77.2.
			String[] separated = combinedLatLng.split(",");
			ComeLatitude = Double.parseDouble(separated[0]); // this will contain lat
			ComeLongitude = Double.parseDouble(separated[1]); // this will contains long
		}


		LocationName = getIntent().getStringExtra("Loc");


		double latitude = ComeLatitude;
		double longitude = ComeLongitude;
		ComeLatLong = new LatLng(latitude, longitude);

		tv_location_on_map.setText(LocationName);

		// Without a network, the location name is still shown but the map is never requested, so
		// onMapReady does not run.
		if (!appClass.isNetworkAvailable()) {
			Toast.makeText(ViewOnMAP.this, Message.Internet_Message, Toast.LENGTH_SHORT).show();

		} else {
			SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map_view);
			mapFragment.getMapAsync(this);
		}
	}

	@Override

	public void onMapReady(GoogleMap googleMap) {
		gmap = googleMap;
		// Zoom level 15 is the furthest the user can zoom out, which keeps the view at street
		// scale.
		gmap.setMinZoomPreference(15.0f);
		// Reads the fields set in onCreate, which are always assigned before getMapAsync is
		// called, or later by onRequestPermissionsResult.
		LatLng ny = new LatLng(ComeLatitude, ComeLongitude);
		gmap.moveCamera(CameraUpdateFactory.newLatLng(ny));
		gmap.addMarker(new MarkerOptions().position(ny).title(LocationName));

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Location now allowed: read it again and move the map (and its marker) from 0,0.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			gps = new GPSTracker(ViewOnMAP.this);
			ComeLatitude = gps.getLatitude();
			ComeLongitude = gps.getLongitude();
			if (gmap != null) {
				gmap.clear();
				onMapReady(gmap);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The tracker's location updates end with this screen, however it closes.
		if (gps != null) gps.stopUsingGPS();
		super.onDestroy();
	}


}
