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

import com.fennenor.Models.workModule.ModelForPlanning;
import com.fennenor.R;

import java.util.ArrayList;

/**
 * Adapter for the list view on the planning screen. Inherits from ArrayAdapter<String>.
 * Every row is built in getCustomView().
 */
public class AdapterForPlanningTask extends ArrayAdapter<String> {

	private Context activity;
	/**
	 * data is the same list passed to the constructor. Every item must be a ModelForPlanning, or
	 * the cast in getCustomView throws.
	 */
	private ArrayList data;// the list values in the list view
	LayoutInflater inflater;
	public Resources res;
	ModelForPlanning tempValues = null;

	public AdapterForPlanningTask(Context activity, int resource,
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

	/**
	 * Builds one row from a freshly inflated layout. convertView is never reused, so views hidden
	 * for one row never carry over to another.
	 */
	public View getCustomView(final int position, View convertView,
			final ViewGroup parent) {

		View row = inflater.inflate(R.layout.layout_row_planning, parent, false);
		tempValues = null;// initializing null value
		tempValues = (ModelForPlanning) data.get(position);

		// layout elements
		TextView office_code, planning_current, planning_sf, planning_ln_area, planning_back_notes, planning_hs, planning_abstract_cost;
		LinearLayout ll_items_count, ll_cs;

		// layout elements assign
		office_code = (TextView) row.findViewById(R.id.tv_officecode_plan);
		planning_current = (TextView) row
				.findViewById(R.id.tv_count_cstatus_plan);
		planning_sf = (TextView) row.findViewById(R.id.tv_count_sfeature_plan);
		planning_ln_area = (TextView) row.findViewById(R.id.tv_lbs_plan);
		planning_back_notes = (TextView) row
				.findViewById(R.id.tv_count_backnote_plan);
		planning_hs = (TextView) row.findViewById(R.id.tv_count_HS_plan);
		planning_abstract_cost = (TextView) row
				.findViewById(R.id.tv_count_absCost_plan);

		ll_items_count = (LinearLayout) row
				.findViewById(R.id.ll_items_count_plan);
		ll_cs = (LinearLayout) row.findViewById(R.id.ll_cs_plan);

		// assigning data
		office_code.setText(tempValues.getOfficeCode());// set office code
		planning_current.setText(tempValues.getPlanning_Current());// set
																	// current
																	// tabstatus
																	// count
		planning_sf.setText(tempValues.getPlanning_SF());// set space feature
															// imag count
		planning_ln_area.setText(tempValues.getPlanning_LBA());// set lan and
																// building count
		planning_back_notes.setText(tempValues.getPlanning_BN());// set back
																	// notes
																	// count
		planning_hs.setText(tempValues.getPlanning_HS());// set highlights count
		planning_abstract_cost.setText(tempValues.getPlanning_ABS());// set the
																		// abstract
																		// cost

		if (tempValues.getPlanning_Current().toString().equals("0")) {
			// The current status row is hidden only when the count text is exactly "0". Any other
			// text, such as "00", keeps it visible. getPlanning_Current() must not be null.
			ll_cs.setVisibility(View.GONE);
		}

		// parent is cast to ListView, so this adapter only works inside a ListView. The tapped
		// count view and the row position go to the list's item click listener.
		planning_current.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((ListView) parent).performItemClick(v, position, 0);
			}

		});

		// current status count shown as a blue underlined link
		String csClick = tempValues.getPlanning_Current().toString();
		// The spans run from 0 to the full length, so the whole count is blue and underlined. This
		// text replaces the plain text set on planning_current earlier, so it must come after that
		// call.
		int len = csClick.length();
		Spannable div_link = new SpannableString(csClick);
		div_link.setSpan(new ForegroundColorSpan(Color.BLUE), 0, len,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		div_link.setSpan(new UnderlineSpan(), 0, len,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		planning_current.setText(div_link);

		return row;
	}

}
