/*
 * Shows CaseArbitration entries as rows holding the case number, the work name and one status
 * line. The status line changes with whether the case has a last updater.
 */
package com.fennenor.Adapters.litigationAdapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.Models.litigation.CaseArbitration;
import com.fennenor.R;

import java.util.ArrayList;

/**
 * One row per arbitration case: case no., work name, and who updated it last (all cases) or its
 * remark (pending cases).
 */
public class AdapterCaseArbitration extends ArrayAdapter<CaseArbitration> {

	private ArrayList<CaseArbitration> data;
	public Resources res;
	LayoutInflater inflater;

	public AdapterCaseArbitration(Context activitySpinner, int textViewResourceId, ArrayList<CaseArbitration> objects, Resources resLocal) {
		super(activitySpinner, textViewResourceId, objects);
		data = objects;
		res = resLocal;
		inflater = (LayoutInflater) activitySpinner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call; convertView is never reused.
		View row = inflater.inflate(R.layout.layout_row_case, parent, false);
		CaseArbitration modelData = data.get(position);
		((TextView) row.findViewById(R.id.tv_caseNo_arb)).setText("Case No:- " + modelData.getCaseNo());
		((TextView) row.findViewById(R.id.tv_workname_arb)).setText("Work Name:- " + modelData.getWorkName());
		TextView tv_lstupdby = (TextView) row.findViewById(R.id.tv_lstupdby_arb);
		// An empty last updater means the remark is shown. LastUpdateBy "" gives "Remarks:- " plus
		// the special remark, and anything else gives "Last Updated By:- " plus the name.
		// getLastUpdateBy must not return null here, because equals is called on it.
		if (modelData.getLastUpdateBy().equals("")) {
			tv_lstupdby.setText("Remarks:- " + modelData.getSpecialRemark());
		} else {
			tv_lstupdby.setText("Last Updated By:- " + modelData.getLastUpdateBy());
		}
		return row;
	}
}
