/*
 * Shows a dialog that cannot be cancelled, with a map marking a given location and its address, so
 * the user can accept it or pick again. onCreate reads lat, long and address from the arguments.
 * onCreateView wires the views, requests the map from the map fragment, and hides the buttons for
 * seven seconds; onMapReady then draws the marker. Select copies the shown address into
 * LocalDataBase's static fields and sets GetLocation to "A"; Change stores nothing. Both reset
 * SearchNearByMapActivity.CkickMap to 0, remove the map fragment and dismiss.
 */
package com.fennenor.MapActivity;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

public class ConfirmAddress extends DialogFragment implements View.OnClickListener,
		OnMapReadyCallback,WorkActivity.OnBackPressedListener{
	public Dialog d;
	public Activity c;
	public Button yes, no;
	TextView myAddress, SelectBtn, ChangeBtn,Wait;
	AppClass localObj;
	/**
	 * These are static, so a later dialog's arguments overwrite the values an earlier one set.
	 */
	public static Double Lat, Long;
	String Address = "";
	MapFragment mapFragment;
	MapView mapView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null; a missing lat or long key reads as 0.0, and a missing
		// address reads as null.
		Lat = getArguments().getDouble("lat");
		Long = getArguments().getDouble("long");
		Address = getArguments().getString("address");
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.custom_confirm_address, container, false);
		localObj = (AppClass) getActivity().getApplication();
		myAddress = (TextView) rootView.findViewById(R.id.myAddress);
		SelectBtn = (TextView) rootView.findViewById(R.id.Select);
		ChangeBtn = (TextView) rootView.findViewById(R.id.Change);
		Wait = (TextView) rootView.findViewById(R.id.Wait);
		RelativeLayout MapLayout = (RelativeLayout) rootView.findViewById(R.id.MapLayout);
		MapLayout.setEnabled(false);
		Wait.setVisibility(View.VISIBLE);
		SelectBtn.setVisibility(View.GONE);
		ChangeBtn.setVisibility(View.GONE);
		// The map fragment is looked up in the activity's fragment manager, not this dialog's
		// child manager, so each button path and onCancel removes it explicitly.
		mapFragment = (MapFragment) getFragmentManager()
				.findFragmentById(R.id.mapp);
		// The marker and address text are set later, in onMapReady, once the map is ready.
		mapFragment.getMapAsync(this);
		SelectBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (localObj.isNetworkAvailable()) {
					try {
						Wait.setVisibility(View.VISIBLE);
						SelectBtn.setVisibility(View.GONE);
						ChangeBtn.setVisibility(View.GONE);
						// The address comes from the text view, which onMapReady filled from the
						// arguments.
						LocalDataBase.Address = myAddress.getText().toString();
						LocalDataBase.GetLocation = "A";
						SearchNearByMapActivity.CkickMap = 0;
						getFragmentManager().beginTransaction().remove(mapFragment).commit();
						dismiss();
					}catch (Exception ex){
						Toast.makeText(getActivity(),"Something went wrong try again.", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(getActivity(),"Unable to get location,Please check internet conection and try again.", Toast.LENGTH_LONG).show();
				}
			}
		});
		ChangeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (localObj.isNetworkAvailable()) {
					Wait.setVisibility(View.VISIBLE);
					SelectBtn.setVisibility(View.GONE);
					ChangeBtn.setVisibility(View.GONE);
					// Same reset as Select, but delayed two seconds and without storing an
					// address.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// Within the delay a rotation detaches this dialog (the recreated one stays
							// up), and leaving the screen saves its state: only state-loss forms commit.
							if (!isAdded()) return;
							SearchNearByMapActivity.CkickMap = 0;
							getFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
							dismissAllowingStateLoss();
						}
					}, 2000);

				} else {
					Toast.makeText(getActivity(),"Unable to get location,Please check internet conection and try again.", Toast.LENGTH_LONG).show();
				}
			}
		});
		// With both turned off, back presses and outside touches do nothing, so the two buttons
		// are the only ways to close the dialog.
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().setCancelable(false);
		// Show the buttons once the map has had time to load
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs after seven seconds whether or not onMapReady has fired yet.
				Wait.setVisibility(View.GONE);
				SelectBtn.setVisibility(View.VISIBLE);
				ChangeBtn.setVisibility(View.VISIBLE);
			}
		}, 7000);
		return rootView;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Removes the map fragment, as the button paths do.
		getFragmentManager().beginTransaction().remove(mapFragment).commit();
	}
	@Override
	public void onClick(View view) {

	}
	private GoogleMap mMap;
	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;
		myAddress.setText(Address);
		mMap.getUiSettings().setMyLocationButtonEnabled(false);
		MarkerOptions markerOptions = new MarkerOptions();
		// Setting the position for the marker
		markerOptions.position(new LatLng(Lat, Long));
		// Setting the title for the marker.
		// This will be displayed on taping the marker
		markerOptions.title(Address);
		// Clearing first leaves a single marker if the callback runs more than once.
		mMap.clear();
		//For zooming automatically to the location of the marker
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Lat, Long), 16);
		mMap.animateCamera(cameraUpdate);
		mMap.addMarker(markerOptions);
		Log.d("status","success");
	}

	@Override
	public void doBack() {
	}
}
