/*
 * Fills one row per ModelForExistAdvocateList entry with arbitrator name, contact number,
 * appointment date and appointing authority. Placeholder values such as empty, "null" or "NULL"
 * become blank text instead of being printed. A new row is inflated on each getView call.
 */
package com.fennenor.Adapters.litigationAdapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.Models.litigation.ModelForExistAdvocateList;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterForExistArbitrator extends ArrayAdapter<String> {
	private Context activity;
	private ArrayList data;
	public Resources res;
	ModelForExistAdvocateList modelData = null;
	LayoutInflater inflater;

	public AdapterForExistArbitrator(Context activitySpinner, int textViewResourceId, ArrayList objects,
			Resources resLocal) {
		super(activitySpinner, textViewResourceId, objects);

		activity = activitySpinner;
		data = objects;
		res = resLocal;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = inflater.inflate(R.layout.layout_row_ext_advocate, parent, false);

		modelData = null;
		modelData = (ModelForExistAdvocateList) data.get(position);
		TextView tv_adv_name = (TextView) row.findViewById(R.id.tv_adv_name);
		TextView tv_contact_no = (TextView) row.findViewById(R.id.tv_contact_no);
		TextView tv_appoint_date = (TextView) row.findViewById(R.id.tv_appoint_date);
		TextView tv_appoint_auth = (TextView) row.findViewById(R.id.tv_appoint_auth);
		// toString is called before any check, so getContactNo must return non-null or getView
		// throws NullPointerException.
		String conNo = modelData.getContactNo().toString();

		// Empty, lowercase "null" and uppercase "NULL" are all treated as no name.
		if (modelData.getArbitratorName().equals("")
				|| modelData.getArbitratorName().equals("null") || modelData.getArbitratorName().equals("NULL")) {
			tv_adv_name.setText("");
		} else {

			tv_adv_name.setText(modelData.getArbitratorName());
		}
		if (modelData.getAppointmentDate().equals("")
				|| modelData.getAppointmentDate().equals("null")
				|| modelData.getAppointmentDate().equals("NULL")) {
			tv_appoint_date.setText("");
		} else {

			tv_appoint_date.setText(modelData.getAppointmentDate());
		}
		// The number is shown only when its text is exactly 10 characters long; for example,
		// "12345" shows blank while "9876543210" is shown as is.
		if (conNo.length() != 10) {
			tv_contact_no.setText("");

		} else {

			tv_contact_no.setText(modelData.getContactNo());
		}
		// Here only "" and lowercase "null" count as missing; any other value is shown after the
		// "Appointment Auth:- " label.
		if (modelData.getApproveAuthName().equals("")
				||  modelData.getApproveAuthName().equals("null")) {
			tv_appoint_auth.setText("Appointment Auth:- Not updated");
		} else {
			tv_appoint_auth.setText("Appointment Auth:- " + modelData.getApproveAuthName());
		}

		return row;
	}
	
}
