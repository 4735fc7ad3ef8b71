/*
 * Supplies an AdapterView with office codes from a ModelForOfficeCode list and narrows the shown
 * entries by a search text. The constructor copies every entry into arraylist as the full set.
 * officeList stays the very List object the caller passed in, so filter clears and refills the
 * caller's list too, and that list must be modifiable or clear throws
 * UnsupportedOperationException. getView recycles rows through a ViewHolder kept in each view's
 * tag.
 */
package com.fennenor.Models.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennenor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 Adapter that lists office codes and filters them by a search text
 * */

public class SearchingAdapter extends BaseAdapter
{

	Context mContext;
	LayoutInflater inflater;
	private List<ModelForOfficeCode> officeList;
	private ArrayList<ModelForOfficeCode> arraylist;

	public SearchingAdapter(Context context,
							List<ModelForOfficeCode> officeList)
	{
		mContext = context;
		this.officeList=officeList;
		inflater = LayoutInflater.from(mContext);
		arraylist = new ArrayList<ModelForOfficeCode>();
		arraylist.addAll(officeList);
	}

	public class ViewHolder
	{
		TextView itemView;
	}

	public int getCount() {
		return officeList.size();
	}

	public ModelForOfficeCode getItem(int position) {
		return officeList.get(position);
	}


	public long getItemId(int position)
	{
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent)
	{
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.layout_row_search, null);
			holder.itemView = (TextView) view.findViewById(R.id.tv_office_code_search);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final ModelForOfficeCode strings = officeList.get(position);

		holder.itemView.setText(strings.getOfficeCode());

		return view;
	}

	// Keeps only the offices whose code contains the given text
	public void filter(String charText) {
		// Both sides are lower-cased with the default locale, so matching ignores case: "ab" keeps
		// code "XAB1" and drops "CD2". A null text throws NullPointerException here, before the
		// list is cleared, and an empty text restores the full copy.
		charText = charText.toLowerCase(Locale.getDefault());
		officeList.clear();
		if (charText.length() == 0) {
			officeList.addAll(arraylist);

		}
		else {
			for (ModelForOfficeCode wp : arraylist)
			{
				if (wp.getOfficeCode().toLowerCase(Locale.getDefault())
						.contains(charText))
				{
					officeList.add(wp);
					notifyDataSetChanged();
				}
			}
		}
		notifyDataSetChanged();
	}
}
