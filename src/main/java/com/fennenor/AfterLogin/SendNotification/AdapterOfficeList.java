/*
 * Binds a list of ModelOfficeList items to rows, using one inflated layout for both the normal
 * view and the dropdown. Each row shows the officer name and mobile number on two lines. A cancel
 * icon's visibility follows a global flag, and tapping the icon is forwarded to the parent list as
 * an item click at that row, so the list's item listener receives it with the icon as the clicked
 * view.
 */
package com.fennenor.AfterLogin.SendNotification;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterOfficeList extends ArrayAdapter<String> {

	private Context activity;
	private ArrayList data;
	public Resources res;
	ModelOfficeList tempValues = null;
	LayoutInflater inflater;
	TextView Officeusertype;
	TextView officeName;
	TextView officeCode;
	TextView officeId;
	TextView txtbranchcode;

	public AdapterOfficeList(Context activity, int textViewResourceId,ArrayList objects, Resources resLocal) {
		super(activity, textViewResourceId, objects);
		this.activity = activity;
		this.data = objects;
		this.res = resLocal;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getDropDownView(int position, View convertView,ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	/**
	 * Inflates a new row on every call and ignores convertView, so rows are never recycled. The
	 * item at position must be a ModelOfficeList or the cast throws.
	 */
	public View getCustomView(final int position, View convertView, final ViewGroup parent) {

		View row = inflater.inflate(R.layout.row_office_not, parent, false);
		tempValues = null;
		tempValues = (ModelOfficeList) data.get(position);

		officeCode = (TextView) row.findViewById(R.id.tv_office_name2);
		ImageView imgCancel = (ImageView) row.findViewById(R.id.iv_cancel_office);
		officeCode.setText(tempValues.getOfficerName() + "\n" + tempValues.getMobileNo());
		// The icon shows only when the shared flag is exactly "1"; any other value hides it.
		if (LocalDataBase.IS_Cancel_Visible.equals("1")) {
			imgCancel.setVisibility(View.VISIBLE);
		}else{
			imgCancel.setVisibility(View.GONE);
		}

		// Assumes the parent is a ListView, and passes the icon view, the row position and id 0 so
		// the item-click listener can tell which row's cancel was pressed.
		imgCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((ListView) parent).performItemClick(view,position,0);
			}
		});
		return row;
	}
}
