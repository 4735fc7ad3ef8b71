/*
 * Renders an office pendency list in which each ModelLitOfficeList row can also open a new group.
 * A non-empty header shows the header band and a non-empty parent name shows the parent line,
 * while the child line carries the pending and total-open counts. The counts are colour-coded by
 * whether they are zero. Only the child area is clickable, and its click is reported to the parent
 * ListView as an item click for that position.
 */
package com.fennenor.Adapters.litigationAdapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenor.LocalDataBase.ColorContants;
import com.fennenor.Models.litigation.ModelLitOfficeList;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterLitOfficelist extends ArrayAdapter<String> {
	
	private Context activity;
	private ArrayList data;
	public Resources res;
	ModelLitOfficeList tempValues = null;
	LayoutInflater inflater;
	/**
	 * These strings are rewritten from the current item on every getCustomView call. The field
	 * childPen2 is hidden inside getCustomView by a local TextView of the same name, hence the
	 * "this." when writing it.
	 */
	String headerType, parentName, childName, childPen2;
	
	public AdapterLitOfficelist(Context activitySpinner, int textViewResourceId, ArrayList objects,
			Resources resLocal) {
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
	
	public View getCustomView(int position, View convertView, final ViewGroup parent) {

		View row = inflater.inflate(R.layout.layout_row_lit_office, parent, false);

		tempValues = null;
		tempValues = (ModelLitOfficeList) data.get(position);
		LinearLayout headerLayot = (LinearLayout) row.findViewById(R.id.ll_header_office_listL);
		LinearLayout childLayot = (LinearLayout) row.findViewById(R.id.ll_child_officeL);
		TextView tvHeaderType = (TextView) row.findViewById(R.id.tv_header_typeL);
		TextView sitePhoto_head = (TextView) row.findViewById(R.id.tv_sitephoto_headL);
		TextView parentName1 = (TextView) row.findViewById(R.id.tv_parent_nameL);
		TextView child1 = (TextView) row.findViewById(R.id.tv_childnameL);
		TextView childPen1 = (TextView) row.findViewById(R.id.tv_childpen_1L);
		TextView childPen2 = (TextView) row.findViewById(R.id.tv_childpen_2L);
		TextView tPendancy = (TextView) row.findViewById(R.id.tv_total_penL);
		// The font is loaded from the app's assets on every row build; createFromAsset throws if
		// Verdana.ttf is missing.
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "Verdana.ttf");
		tvHeaderType.setTypeface(tf);
		sitePhoto_head.setTypeface(tf);
		parentName1.setTypeface(tf);
		child1.setTypeface(tf);
		childPen1.setTypeface(tf);
		childPen2.setTypeface(tf);
		tPendancy.setTypeface(tf);
		// Fixed captions and visibilities are reset on every row because each row is freshly
		// inflated.
		tPendancy.setText("Pendancy");
		sitePhoto_head.setText("Total Open");
		sitePhoto_head.setVisibility(View.VISIBLE);
		childPen2.setVisibility(View.VISIBLE);
		// Each getter is dereferenced with toString, so header, parent name, child name and
		// total-open id must all be non-null.
		headerType = tempValues.getHeader().toString();
		parentName = tempValues.getParent_Name().toString();
		childName = tempValues.getChild_Name().toString();
		this.childPen2 = tempValues.getTotalOpen_Id().toString();
		// Header and parent views start hidden and are shown only when their strings are
		// non-empty, so rows with empty header and parent appear as plain children of the group
		// above.
		headerLayot.setVisibility(View.GONE);
		parentName1.setVisibility(View.GONE);
		tvHeaderType.setVisibility(View.GONE);
		// A total-open value of exactly "0" is dark green, anything else blue; a pendency of "0"
		// is dark green, anything else red. For example, "3" pending shows red.
		if (tempValues.getTotalOpen_Id().equals("0")) {
			childPen2.setTextColor(Color.parseColor(ColorContants.Color_DGreen));

		} else {
			childPen2.setTextColor(Color.BLUE);
		}

		if (tempValues.getTPendancy().equals("0")) {
			childPen1.setTextColor(Color.parseColor(ColorContants.Color_DGreen));
		} else {
			childPen1.setTextColor(Color.RED);
		}

		if (!parentName.equals("")) {
			parentName1.setVisibility(View.VISIBLE);
			parentName1.setText(tempValues.getParent_Name());
		}
		if (!headerType.equals("")) {
			headerLayot.setVisibility(View.VISIBLE);
			tvHeaderType.setText(tempValues.getHeader());
			tvHeaderType.setVisibility(View.VISIBLE);
		}

		// Types "A" and "C" fill the child line identically. Any other type leaves the child texts
		// at the layout defaults, though the colours above still apply.
		if (tempValues.getType().toString().equals("A")) {
			child1.setText(tempValues.getChild_Name());
			childPen1.setText(tempValues.getTPendancy());
			childPen2.setText(tempValues.getTotalOpen_Id());
		} else {
			if (tempValues.getType().equals("C")) {

				child1.setText(tempValues.getChild_Name());
				childPen1.setText(tempValues.getTPendancy());
				childPen2.setText(tempValues.getTotalOpen_Id());

			}
		}

		// Clicks are forwarded with the child layout as the clicked view and the row's position.
		// The parent must be a ListView, or the cast throws ClassCastException.
		childLayot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((ListView) parent).performItemClick(v, position, 0);

			}
		});

		return row;
	}

}
