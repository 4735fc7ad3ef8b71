/*
 * Supplies an AdapterView with designations from a SpinerOfficeGetSetpwdoffice list and narrows
 * the shown entries by a search text. The constructor copies the list into arraylist as the full
 * set. officeList stays the caller's own List object, so filter clears and refills the caller's
 * list as well, and that list must be modifiable. Rows are recycled through a ViewHolder kept in
 * each view's tag, and because getItemId returns the row position, ids shift after filtering.
 */
package com.fennenor.Models.complaintModels;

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

/***************************************************************************************************'
 * CLASS  	 : SearchAdapter
 * DESCRIPTION   : Adapter that lists office designations and filters them by a search text
 ****************************************************************************************************/
public class SearchAdapter extends BaseAdapter
{

	Context mContext;
	LayoutInflater inflater;
	private List<SpinerOfficeGetSetpwdoffice> officeList;
	private ArrayList<SpinerOfficeGetSetpwdoffice> arraylist;

	public SearchAdapter(Context context,
						 List<SpinerOfficeGetSetpwdoffice> officeList)
	{
		mContext = context;
		this.officeList=officeList;
		inflater = LayoutInflater.from(mContext);
		arraylist = new ArrayList<SpinerOfficeGetSetpwdoffice>();
		arraylist.addAll(officeList);
	}

	public class ViewHolder
	{
		TextView itemView;
	}

	public int getCount() {
		return officeList.size();
	}

	public SpinerOfficeGetSetpwdoffice getItem(int position) {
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
			view = inflater.inflate(R.layout.search_list_item, null);
			holder.itemView = (TextView) view.findViewById(R.id.txtTitle);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final SpinerOfficeGetSetpwdoffice strings = officeList.get(position);

		holder.itemView.setText(strings.getDesignation());

		return view;
	}

	// Keeps only the offices whose designation contains the given text
	public void filter(String charText) {
		// Both sides are lower-cased with the default locale, so matching ignores case: "eng"
		// keeps "Asst. Engineer" and drops "Clerk". A null text throws NullPointerException before
		// the list is cleared, a null designation throws inside the loop, and an empty text
		// restores every entry.
		charText = charText.toLowerCase(Locale.getDefault());
		officeList.clear();
		if (charText.length() == 0) {
			officeList.addAll(arraylist);

		}
		else {
			for (SpinerOfficeGetSetpwdoffice wp : arraylist)
			{
				if (wp.getDesignation().toLowerCase(Locale.getDefault())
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
