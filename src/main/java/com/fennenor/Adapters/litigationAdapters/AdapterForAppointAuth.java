/*
 * Renders each ModelForAppointAuth as a row showing only its approving authority name. The same
 * view is used for both the collapsed and the dropdown state of a spinner-style widget.
 */
package com.fennenor.Adapters.litigationAdapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.Models.litigation.ModelForAppointAuth;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterForAppointAuth extends ArrayAdapter<String> {

	private Context activity;
	private ArrayList data;
	public Resources res;
	ModelForAppointAuth tempValues = null;
	LayoutInflater inflater;

	public AdapterForAppointAuth(Context activitySpinner, int textViewResourceId, ArrayList objects, Resources resLocal) {

		super(activitySpinner, textViewResourceId, objects);

		activity = activitySpinner;
		data = objects;
		res = resLocal;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	/**
	 * officeCode is reassigned on every row build, so afterwards it refers only to the most
	 * recently built row's view.
	 */
	TextView officeCode, Officeusertype;

	/**
	 * Inflates layout_office_row on every call without reusing convertView. The element at
	 * position must be a ModelForAppointAuth.
	 */
	public View getCustomView(int position, View convertView, ViewGroup parent) {

		View row = inflater.inflate(R.layout.layout_office_row, parent, false);

		tempValues = null;
		tempValues = (ModelForAppointAuth) data.get(position);
		officeCode = (TextView) row.findViewById(R.id.tv_office_code);
		officeCode.setText(tempValues.getApproveAuthName());

		return row;
	}

}
