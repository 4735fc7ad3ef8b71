package com.fennenor.Adapters.workAdapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.Models.workModule.ModelForWorkList;
import com.fennenor.R;

import java.util.ArrayList;

/**
 * Adapter listing sub work names. Inherits from ArrayAdapter<String>.
 * Every row is built in getCustomView().
 */
public class AdapterForSubWorkList extends ArrayAdapter<String> {

	private Context activity;
	/**
	 * data is the same list passed to the constructor. Every item must be a ModelForWorkList, or
	 * the cast in getCustomView throws.
	 */
	private ArrayList data;// the list values in the list view
	LayoutInflater inflater;
	public Resources res;
	ModelForWorkList tempValues = null;

	public AdapterForSubWorkList(Context activity, int resource,
			ArrayList objects, Resources locale) {
		super(activity, resource, objects);
		this.activity = activity;
		this.data = objects;

		this.res = locale;

		// Layout inflator to call external xml layout ()
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getDropDownView(final int position, View convertView,
			ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	public View getView(final int position, View convertView,
			ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	/**
	 * Builds one row holding only the sub work name. A new layout is inflated on every call and
	 * convertView is never reused.
	 */
	public View getCustomView(final int position, View convertView,
			final ViewGroup parent) {

		View row = inflater.inflate(R.layout.layout_row_sub_work_name, parent,
				false);
		tempValues = null;// initializing null value

		tempValues = (ModelForWorkList) data.get(position);// getting work data

		// layout elements
		TextView sub_name;

		// assigning data
		sub_name = (TextView) row.findViewById(R.id.tv_sub_name);
		sub_name.setText(tempValues.getSubWorkName());

		return row;
	}
}
