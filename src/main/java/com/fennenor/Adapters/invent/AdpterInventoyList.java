/*
 * Builds each row of an inventory list from ModelInventoryList items, driven by the global
 * LocalDataBase.InventoryType ("Building" or any other value). getView and getDropDownView both
 * delegate to getCustomView. getCustomView turns the stored "lat,lng" start and end strings into
 * street addresses through getAddressOnly. It then picks prompt or styled text from the item's
 * update type, route-update flag and selection flag. Clicks on the row's child views are handed
 * back to the parent ListView as item clicks carrying the row position, so one item-click listener
 * handles every action.
 */
package com.fennenor.Adapters.invent;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.fennenor.HelperClasses.LocalColor;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.Models.inventory.ModelInventoryList;
import com.fennenor.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdpterInventoyList extends ArrayAdapter<String> {
	
	private Context activity;
	/**
	 * Holds ModelInventoryList objects even though the adapter is typed ArrayAdapter<String>;
	 * getCustomView casts each element, so any other element type fails with a ClassCastException.
	 */
	private ArrayList data;
	public Resources res;
	/**
	 * Scratch field overwritten at the start of every getCustomView call; it describes only the
	 * row currently being built.
	 */
	ModelInventoryList tempValues = null;
	LayoutInflater inflater;
	
	/**
	 * The inflater is fetched once here and reused for every row.
	 */
	public AdpterInventoyList(Context activitySpinner, int textViewResourceId, ArrayList objects, Resources resLocal) {
		super(activitySpinner, textViewResourceId, objects);
		
		activity = activitySpinner;
		data = objects;
		res = resLocal;
		
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	// this funtion will set data to dropdown
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		
		return getCustomView(position, convertView, parent);
	}
	
	// This funtion called for each row ( Called data.size() times )
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		return getCustomView(position, convertView, parent);
	}
	
	/**
	 * Inflates a new row on every call and ignores convertView. position and parent are final
	 * because the click listeners below capture them.
	 */
	public View getCustomView(final int position, View convertView, final ViewGroup parent) {
		
		// View inflate xml to get View object
		View row = inflater.inflate(R.layout.invent_list_row, parent, false);
		
		tempValues = null;
		tempValues = (ModelInventoryList) data.get(position);
		final CheckBox chkSelect = (CheckBox) row.findViewById(R.id.chk_invent);
		final TextView inventName = (TextView) row.findViewById(R.id.tv_invent_name);
		final TextView startPoint = (TextView) row.findViewById(R.id.tv_start_point);
		final TextView endPoint = (TextView) row.findViewById(R.id.tv_end_point);
		final TextView verify = (TextView) row.findViewById(R.id.tv_verify);
		final TextView updateOnly = (TextView) row.findViewById(R.id.tv_update);
		TextView sTartLoc = (TextView) row.findViewById(R.id.tv_start_H);
		LinearLayout llEndPoint = (LinearLayout) row.findViewById(R.id.ll_end_point);
		
		TextView tv_e_upd = (TextView) row.findViewById(R.id.tv_e_upd);
		TextView tv_s_upd = (TextView) row.findViewById(R.id.tv_s_upd);
		
		final TextView tv_edit = (TextView) row.findViewById(R.id.tv_edit);
		
		updateOnly.setVisibility(View.GONE);
		verify.setVisibility(View.GONE);
		
		// Building inventories show an edit control in place of the separate start and end update
		// controls; every other type shows those two instead.
		if (LocalDataBase.InventoryType.equals("Building")) {
			tv_edit.setVisibility(View.VISIBLE);
			tv_e_upd.setVisibility(View.GONE);
			tv_s_upd.setVisibility(View.GONE);
			
		} else {
			tv_edit.setVisibility(View.GONE);
			tv_e_upd.setVisibility(View.VISIBLE);
			tv_s_upd.setVisibility(View.VISIBLE);
		}
		
		// The blue underlined name is used only where the update-type rules below ask for a styled
		// name; otherwise the plain name string is set.
		SpannableString content = null;
		content = new SpannableString(tempValues.getName());
		content.setSpan(new ForegroundColorSpan(Color.BLUE), 0, tempValues.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		content.setSpan(new UnderlineSpan(), 0, tempValues.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		String endPoints = "";
		// The literal "0.0,0.0" is kept verbatim and not geocoded, so it counts as non-empty and
		// is displayed as underlined text.
		if (tempValues.getEndPoint().equals("0.0,0.0")) {
			endPoints = tempValues.getEndPoint();
			
		} else {
			String strLat_in1 = tempValues.getEndPoint();
			String arrLatLong1[] = strLat_in1.split(",");
			// For example, "28.6,77.2" splits into two numbers and is geocoded. "28.6" alone fails
			// on index 1 and a non-numeric part fails in parseDouble; both fall into the catch and
			// leave an empty string, which later shows the "Select your ..." prompt.
			try{
			double Latitude = Double.parseDouble(arrLatLong1[0]);
			double Longitude = Double.parseDouble(arrLatLong1[1]);
			
			LatLng end_stP = new LatLng(Latitude, Longitude);
			
			endPoints = getAddressOnly(end_stP);
			}catch (Exception e) {
				endPoints = "";
			}
		}
		
		String starPoints = "";
		// An empty start point skips parsing and stays empty, which later selects the "Select your
		// location" prompt.
		if(tempValues.getStarPoint().equals("")){
			starPoints=tempValues.getStarPoint();
		} else{
		String strLat_in2 = tempValues.getStarPoint();

		String arrLatLong2[] = strLat_in2.split(",");
		try{
		double Latitude = Double.parseDouble(arrLatLong2[0]);
		double Longitude = Double.parseDouble(arrLatLong2[1]);
		
		LatLng sTart_stP = new LatLng(Latitude, Longitude);
		
		 starPoints = getAddressOnly(sTart_stP);
		}catch (Exception e) {
			starPoints = "";
		}
		}
		
		SpannableString content1 = new SpannableString(endPoints);
		content1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, endPoints.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		content1.setSpan(new UnderlineSpan(), 0, endPoints.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		SpannableString content2 = new SpannableString(starPoints);
		content2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, starPoints.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		content2.setSpan(new UnderlineSpan(), 0, starPoints.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// Type "3" fills both start and end. The name stays plain unless both addresses resolved
		// to non-empty text.
		if (tempValues.getUpdateType().equals("3")) {
			if (endPoints.equals("") || starPoints.equals("")) {
				inventName.setText(tempValues.getName());
			} else {
				inventName.setText(content);
			}
			if (endPoints.equals("")) {
				endPoint.setText("Select your location");
			} else {
				endPoint.setText(content1);
			}
			if (starPoints.equals("")) {
				startPoint.setText("Select your location");
			} else {
				startPoint.setText(content2);
			}
			updateOnly.setText("Update");
		}
		
		// Type "2" fills only the end point and always styles the name.
		if (tempValues.getUpdateType().equals("2")) {
			inventName.setText(content);
			if (endPoints.equals("")) {
				endPoint.setText("Select your end point");
			} else {
				endPoint.setText(content1);
			}
			updateOnly.setText("Update");
		}
		
		// Type "1" fills only the start point. The Building case below writes the same values, so
		// the result is identical for that inventory type.
		if (tempValues.getUpdateType().equals("1")) {
			inventName.setText(content);
			if (starPoints.equals("")) {
				startPoint.setText("Select your location");
			} else {
				startPoint.setText(content2);
			}
			updateOnly.setText("Update");
		}
		
		if (tempValues.getUpdateType().equals("1") && LocalDataBase.InventoryType.equals("Building")) {
			inventName.setText(content);
			if (starPoints.equals("")) {
				startPoint.setText("Select your location");
			} else {
				startPoint.setText(content2);
			}
			updateOnly.setText("Update");
			
		}
		
		// Type "0" never shows a start address, only the prompt. Any update type other than "0" to
		// "3" leaves the layout's default texts.
		if (tempValues.getUpdateType().equals("0")) {
			inventName.setText(tempValues.getName());
			startPoint.setText("Select your location");
			updateOnly.setText("Update");
			
		}
		
		// Only the exact string "T" checks the box; any other value, including "t", clears it.
		if (tempValues.getSelection().equals("T")) {
			chkSelect.setChecked(true);
		} else {
			chkSelect.setChecked(false);
		}
		
		// Each listener passes the clicked child view itself, so the list's item-click handler can
		// tell actions apart by view id. The cast requires the parent to be a ListView, otherwise
		// a click throws ClassCastException.
		inventName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((ListView) parent).performItemClick(v, position, 0);
				
			}
		});
		
		chkSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((ListView) parent).performItemClick(v, position, 0);
				
			}
		});
		
		updateOnly.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((ListView) parent).performItemClick(v, position, 0);
				
			}
		});
		
		verify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((ListView) parent).performItemClick(v, position, 0);
				
			}
		});
		tv_e_upd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((ListView) parent).performItemClick(v, position, 0);
				
			}
		});
		tv_s_upd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((ListView) parent).performItemClick(v, position, 0);
				
			}
		});
		tv_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((ListView) parent).performItemClick(v, position, 0);
				
			}
		});
		
		// A route-update flag of "1" on a non-Building inventory relabels the verify control
		// "Verify again" and paints it orange. Building inventories hide the end-point block and
		// relabel the start header "Location".
		if (tempValues.getRouteUpdate().equals("0") && !LocalDataBase.InventoryType.equals("Building")) {
			verify.setVisibility(View.GONE);
			
		} else {
			
			if (tempValues.getRouteUpdate().equals("1") && !LocalDataBase.InventoryType.equals("Building")) {
				verify.setText("Verify again");
				verify.setBackgroundColor(Color.parseColor(LocalColor.Orange));
				
			} else {
				
				if (LocalDataBase.InventoryType.equals("Building")) {
					llEndPoint.setVisibility(View.GONE);
					sTartLoc.setText("Location");
					verify.setVisibility(View.GONE);
				}
				
			}
			
		}
		
		return row;
	}
	
	/**
	 * Runs the Geocoder synchronously for the single best match and returns its first address
	 * line. An IOException yields "No Address Found".
	 */
	private String getAddressOnly(LatLng pos) {
		
		Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
		List<Address> addressList = null;
		try {
			addressList = geocoder.getFromLocation(pos.latitude, pos.longitude, 1);
			// If the lookup returns an empty list, get(0) throws outside this catch; the caller's
			// catch then turns it into an empty string.
			Address address = addressList.get(0);
			return address.getAddressLine(0);
			
		} catch (IOException e) {
			e.printStackTrace();
			
			return "No Address Found";
		}
	}
}
