/*
 * Builds a row for each ModelForExistParties entry with two party names, mobile and phone numbers
 * and an e-mail id. Empty, "null" and "NULL" values are suppressed. Every getView call inflates a
 * new layout_row_parties row and reads the element at the given position.
 */
package com.fennenor.Adapters.litigationAdapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.Models.litigation.ModelForExistParties;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterForExistingParties extends ArrayAdapter<String> {

	String id = "";
	private Context activity;
	private ArrayList data;
	public Resources res;
	/**
	 * Overwritten on each getView call; it holds only the entry for the row being built.
	 */
	ModelForExistParties modelData = null;
	
	LayoutInflater inflater;

	public AdapterForExistingParties(Context activitySpinner, int textViewResourceId, ArrayList objects,
			Resources resLocal) {
		super(activitySpinner, textViewResourceId, objects);

		activity = activitySpinner;
		data = objects;
		res = resLocal;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = inflater.inflate(R.layout.layout_row_parties, parent, false);

		modelData = null;
		modelData = (ModelForExistParties) data.get(position);
		TextView tv_mobno_row = (TextView) row.findViewById(R.id.tv_mobno_row);
		TextView tv_phone_no_row = (TextView) row.findViewById(R.id.tv_phone_no_row);
		TextView tv_email_id_ccase = (TextView) row.findViewById(R.id.tv_email_id_ccase);
		TextView tv_parties = (TextView) row.findViewById(R.id.tv_partName_row);
		TextView tv_partName_2 = (TextView) row.findViewById(R.id.tv_partName_1);
		// getMobileNo must be non-null because toString runs before any check.
		String mobno = modelData.getMobileNo().toString();

		// getPartiesName1 goes to the tv_partName_1 view under "Parties Name:-", and
		// getPartiesName goes to the tv_partName_row view under "Parties:-". A missing value
		// blanks the line including its label.
		if (modelData.getPartiesName1().equals("") || modelData.getPartiesName1().equals("null")
				|| modelData.getPartiesName1().equals("NULL")) {
			tv_partName_2.setText("");
		} else {

			tv_partName_2.setText("Parties Name:- " + modelData.getPartiesName1());
		}
		if (modelData.getPartiesName().equals("") || modelData.getPartiesName().equals("null")
				|| modelData.getPartiesName().equals("NULL")) {
			tv_parties.setText("");
		} else {

			tv_parties.setText("Parties:- " + modelData.getPartiesName());
		}
		// Only a mobile number of exactly 10 characters is shown; any other length, including
		// empty, leaves the field blank.
		if (mobno.length() != 10) {
			tv_mobno_row.setText("");

		} else {

			tv_mobno_row.setText(modelData.getMobileNo());
		}
		// The phone number has no length rule, only the placeholder check, and is shown without a
		// label.
		if (modelData.getPhoneNo().equals("") || modelData.getPhoneNo().equals("null")
				|| modelData.getPhoneNo().equals("NULL")) {
			tv_phone_no_row.setText("");
		} else {

			tv_phone_no_row.setText(modelData.getPhoneNo());
		}
		// A missing e-mail keeps the "Email Id:- " label with nothing after it.
		if (modelData.getEmailId().equals("") || modelData.getEmailId().equals("null")
				|| modelData.getEmailId().equals("NULL")) {
			tv_email_id_ccase.setText("Email Id:- ");
		} else {

			tv_email_id_ccase.setText("Email Id:- " + modelData.getEmailId());
		}

		return row;
	}

}
