/*
 * Builds each row of the sanction list. Every call to getCustomView inflates layout_row_sanction
 * afresh, ignoring convertView, and reads the ModelForSanction at that position. It fills the
 * office code and six counts into their text views, then hides the current status row when its
 * count is "0". The current status count is shown as a blue underlined link, and a click on it is
 * passed back to the ListView as an item click for that row. getView and getDropDownView both
 * delegate to getCustomView, so list rows and drop-down rows look the same.
 */
package com.fennenor.Adapters.workAdapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenor.Models.workModule.ModelForSanction;
import com.fennenor.R;

import java.util.ArrayList;

/**
 * Adapter for the list view on the sanction screen. Inherits from ArrayAdapter<String>.
 * Every row is built in getCustomView().
 */
public class AdapterForSanction extends ArrayAdapter<String> {

	private Context activity;
	private ArrayList data;// the list values in list view
	LayoutInflater inflater;// inflators for the inflate layout
	public Resources res;
	/**
	 * Overwritten on every row build, so it only ever holds the model of the row built most
	 * recently.
	 */
	ModelForSanction tempValues = null;
	/**
	 * The same list object is stored in data and handed to ArrayAdapter, so the adapter's count
	 * and the rows read here come from one list; every element must be a ModelForSanction or the
	 * cast in getCustomView fails.
	 */
	public AdapterForSanction(Context activity, int resource,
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

	public View getView(final int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	public View getCustomView(final int position, View convertView,
			final ViewGroup parent) {

		// With attachToRoot false, the inflated row is sized for parent but not added to it; the
		// ListView adds the returned row itself.
		View row = inflater.inflate(R.layout.layout_row_sanction, parent, false);
		tempValues = null;
		tempValues = (ModelForSanction) data.get(position);

		// layout elements
		TextView office_code, sanction_current, sanction_sf, sanction_ln_area, sanction_back_notes, sanction_hs, sanction_abstract_cost;
		LinearLayout ll_items_count,ll_cs;

		// layout elements assign
		office_code = (TextView) row.findViewById(R.id.tv_officecode_sanc);
		sanction_current = (TextView) row
				.findViewById(R.id.tv_count_cstatus_sanc);
		sanction_sf = (TextView) row.findViewById(R.id.tv_count_sfeature_sanc);
		sanction_ln_area = (TextView) row.findViewById(R.id.tv_lbs_sanc);
		sanction_back_notes = (TextView) row
				.findViewById(R.id.tv_count_backnote_sanc);
		sanction_hs = (TextView) row.findViewById(R.id.tv_count_HS_sanc);
		sanction_abstract_cost = (TextView) row
				.findViewById(R.id.tv_count_absCost_sanc);

		ll_items_count = (LinearLayout) row.findViewById(R.id.ll_items_count_sanc);
		ll_cs = (LinearLayout) row.findViewById(R.id.ll_cs_sanc);

		//set data
		office_code.setText(tempValues.getOfficeCode());
		sanction_current.setText(tempValues.getSanction_Current());
		sanction_sf.setText(tempValues.getSanction_SF());
		sanction_ln_area.setText(tempValues.getSanction_LBA());
		sanction_back_notes.setText(tempValues.getSanction_BN());
		sanction_hs.setText(tempValues.getSanction_HS());
		sanction_abstract_cost.setText(tempValues.getSanction_ABS());

		//hide the current status row if its count is 0
		if (tempValues.getSanction_Current().toString().equals("0")) {
			ll_cs.setVisibility(View.GONE);
		} 

		//current status count is clickable and shown as a blue underlined link
		sanction_current.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((ListView) parent).performItemClick(v, position, 0);
			}
		});
		String csClick = tempValues.getSanction_Current().toString();
		int len = csClick.length();
		// Both spans cover the whole string, from 0 to len (for "12", 0 to 2).
		Spannable div_link = new SpannableString(csClick);
		div_link.setSpan(new ForegroundColorSpan(Color.BLUE), 0, len,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		div_link.setSpan(new UnderlineSpan(), 0, len,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// This replaces the plain text set earlier with the styled link text.
		sanction_current.setText(div_link);
		
		return row;
	}

}
