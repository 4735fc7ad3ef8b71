/*
 * Shows works grouped under sector headers, and new works can be appended to the list later. The
 * adapter keeps its own copy of the rows in mDataList. getCount reads that copy, so items added
 * through addListToAdapter are counted and drawn after notifyDataSetChanged. Each row is inflated
 * afresh with its cost and last-updated text formatted. A row shows the sector header only when
 * its subsector id differs from the item just before it. Clicks on a row's detail area are passed
 * to the ListView as item clicks.
 */
package com.fennenor.Adapters.workAdapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenor.Models.workModule.ModelForWorkList;
import com.fennenor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter listing works grouped under their sector headers. Inherits from ArrayAdapter<String>.
 * Every row is built in getCustomView().
 */
public class AdapterForWorkList extends ArrayAdapter<String> {

	private Context activity;
	/**
	 * A copy of the list passed to the constructor, which grows through addListToAdapter. It is
	 * the only source for getCount and for row contents.
	 */
	private ArrayList<ModelForWorkList> mDataList;
	LayoutInflater inflater;
	public Resources res;
	ModelForWorkList tempValues = null;
	/**
	 * The subsector id of the most recent row built that shows a header.
	 */
	String Pr_SubId = "";

	public AdapterForWorkList(Context activity, int resource,
			ArrayList objects, Resources locale) {
		super(activity, resource, objects);
		this.activity = activity;
		mDataList = new ArrayList<ModelForWorkList>();

		// A null list leaves mDataList empty, so getCount returns 0.
		if (objects != null) {
			mDataList.addAll(objects);
		}
		this.res = locale;

		// Layout inflator to call external xml layout ()
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 
	 * @param workData
	 *            adding data to old list
	 */
	public void addListToAdapter(List<ModelForWorkList> workData) {
		// A null list is ignored and nothing is refreshed. Otherwise the new items are appended
		// and the list asks again for its count and rows.
		if (workData != null) {
			mDataList.addAll(workData);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// The count comes from mDataList rather than the list given to super, so appended items
		// are included.
		return mDataList.size();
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

		View row = inflater
				.inflate(R.layout.layout_row_work_list, parent, false);
		tempValues = null;// intializating model with null vlues

		tempValues = mDataList.get(position);// assigning row from model

		// layout elements
		TextView header, work_name, cost, last_update_by;
		LinearLayout ll_items;

		// layout elements assign
		header = (TextView) row.findViewById(R.id.tv_header_WL);
		work_name = (TextView) row.findViewById(R.id.tv_Work_name_WL);
		cost = (TextView) row.findViewById(R.id.tv_cost_WL);
		last_update_by = (TextView) row.findViewById(R.id.tv_lstup_WL);
		ll_items = (LinearLayout) row.findViewById(R.id.ll_work_detail);

		// Both parts start hidden; the detail area is shown again once its text is set, and the
		// header only if the check below calls for it.
		header.setVisibility(View.GONE);
		ll_items.setVisibility(View.GONE);
		String name, data_cost, lastupdate, subId;
		subId = tempValues.getsubsectorId();
		data_cost = tempValues.getCost();
		lastupdate = tempValues.getLastUpdateBy();
		// "0.0" or the literal text "null" gives "Cost : Rs  " with no amount; "12.5" gives "Cost
		// : Rs  12.5 Lacs". A value of "0" does not match and is shown with the amount.
		if (data_cost.equals("0.0") || data_cost.equals("null")) {
			data_cost = "Cost : Rs  ";// setting cost;

		} else {
			data_cost = "Cost : Rs  " + tempValues.getCost() + " Lacs";// setting
																		// cost
		}

		// The literal text "null" counts as no updater, so the label ends after "Last updated by:
		// ".
		if (lastupdate.equals("null")) {
			lastupdate = "";
		} else {
			lastupdate = tempValues.getLastUpdateBy();
		}

		name = tempValues.getSubWorkName();
		work_name.setText(name);// setting text in workname
		cost.setText(data_cost);// setting cost
		last_update_by.setText("Last updated by: " + lastupdate);// setting last
																	// update
																	// by

		ll_items.setVisibility(View.VISIBLE);// make visible

		header.setText(tempValues.getSectorName());// set header
		// display header if sabWorkId is differnt in consecutive items
		if (position == 0) {
			header.setVisibility(View.VISIBLE);
			Pr_SubId = tempValues.getsubsectorId().toString();
		} else {
			// The check is against the item at position - 1, not the row built just before, so it
			// gives the same answer whatever order rows are built in. For subsector ids A, A, B,
			// A, headers show at positions 0, 2 and 3, so a sector has a single header only if its
			// rows are adjacent.
			if (mDataList.get(position - 1).getsubsectorId().toString().equals(tempValues.getsubsectorId())) {
				header.setVisibility(View.GONE);
			} else {
				header.setVisibility(View.VISIBLE);
				Pr_SubId = tempValues.getsubsectorId().toString();
			}
		}
		// The tap is passed to the list with this row's position and id 0; parent must be a
		// ListView for the cast.
		ll_items.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((ListView) parent).performItemClick(v, position, 0);
			}

		});
		return row;
	}

}
