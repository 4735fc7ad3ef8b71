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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenor.HelperClasses.AppClass;
import com.fennenor.Models.workModule.ModelForProgressWork;
import com.fennenor.R;

import java.util.ArrayList;

/**
 * Adapter for the list view on the progress screen. Inherits from ArrayAdapter<String>.
 * Every row is built in getCustomView().
 */
public class AdapterForProgressTask extends ArrayAdapter<String> {

	private Context activity;
	/**
	 * data is the same list passed to the constructor. Every item must be a ModelForProgressWork,
	 * or the cast in getCustomView throws.
	 */
	private ArrayList data;// the List values in the list view
	LayoutInflater inflater;// inflators set to inflate Custom layout
	public Resources res;
	ModelForProgressWork tempValues = null;// creating model Object
	AppClass appClass;

	public AdapterForProgressTask(Context activity, int resource,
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
	 * Builds one row from a freshly inflated layout. convertView is never reused, so rows hidden
	 * below are hidden only for this position.
	 */
	public View getCustomView(final int position, View convertView,
			final ViewGroup parent) {

		View row = inflater.inflate(R.layout.progress_row, parent, false);// inflate
																			// layout
		tempValues = null;
		tempValues = (ModelForProgressWork) data.get(position);// assigning
																// location to
																// data

		// layout elements
		TextView office_code, progress_current, progress_expenditure, progress_photo, progress_bill, progress_mb, progress_sf, progress_lba, progress_bn, progress_hs, progress_abs;

		ImageView download;

		LinearLayout ll_progress_photo, ll_progress_expenditure, ll_progress_currentTab;

		// layout elements assign
		office_code = (TextView) row.findViewById(R.id.tv_office_code_prog);
		progress_current = (TextView) row.findViewById(R.id.tv_count_cstatus);
		progress_expenditure = (TextView) row.findViewById(R.id.tv_count_exp);
		progress_photo = (TextView) row.findViewById(R.id.tv_count_sphoto);
		progress_bill = (TextView) row.findViewById(R.id.tv_count_bill);
		progress_mb = (TextView) row.findViewById(R.id.tv_count_MB);
		progress_sf = (TextView) row.findViewById(R.id.tv_count_sfeature);
		progress_lba = (TextView) row.findViewById(R.id.tv_count_lba);
		progress_bn = (TextView) row.findViewById(R.id.tv_count_backnote);
		progress_hs = (TextView) row.findViewById(R.id.tv_count_HS);
		progress_abs = (TextView) row.findViewById(R.id.tv_count_absCost);

		ll_progress_photo = (LinearLayout) row
				.findViewById(R.id.ll_photo_row);
		ll_progress_expenditure = (LinearLayout) row
				.findViewById(R.id.ll_exp_row);
		ll_progress_currentTab = (LinearLayout) row
				.findViewById(R.id.ll_cs_row);

		LinearLayout ll_all = (LinearLayout) row
				.findViewById(R.id.ll_items_count_prog);// this Linear Layou is
														// inside listviews
														// item.

		download = (ImageView) row.findViewById(R.id.expand_prog_list);

		//assigning the data to each text views where ever it is required
		progress_current.setText(tempValues.getProg_Current());// set progress
																// support count
		progress_expenditure.setText(tempValues.getProg_Exp());// set exp for
																// exp box
		progress_photo.setText(tempValues.getProg_Photo());// set data for
															// supportin photos
		progress_bill.setText(tempValues.getProg_Bill());// set data for bill
															// section
		progress_mb.setText(tempValues.getProg_MB());// set data for measurement
														// book section
		progress_sf.setText(tempValues.getProg_SF());// set data for space
														// features section
		progress_lba.setText(tempValues.getProg_LBA());// set data for land and
														// building section
		progress_bn.setText(tempValues.getProg_BN());// set data for back notes
														// section
		progress_hs.setText(tempValues.getProg_HS());// set data for highlights
														// section
		progress_abs.setText(tempValues.getProg_ABS());// set data for abstract
														// cost section
		//assigin data to the textview for office code
		office_code.setText(tempValues.getOfficeCode());

		//hiding rows whose count is 0
		if (tempValues.getProg_Current().toString().equals("0")) {
			// Each of these three rows is hidden only when its count text is exactly "0". Other
			// text, such as "00", keeps it visible. getProg_Current(), getProg_Exp() and
			// getProg_Photo() must not be null.
			ll_progress_currentTab.setVisibility(View.GONE);
		}
		if (tempValues.getProg_Exp().toString().equals("0")) {
			ll_progress_expenditure.setVisibility(View.GONE);
		}
		if (tempValues.getProg_Photo().toString().equals("0")) {
			ll_progress_photo.setVisibility(View.GONE);
		}

		// All three clickable counts cast parent to ListView, so this adapter only works inside a
		// ListView. The tapped view is passed on, so the item click listener can tell current
		// status, expenditure and photo apart by view id.
		progress_current.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((ListView) parent).performItemClick(v, position, 0);
			}

		});

		progress_expenditure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((ListView) parent).performItemClick(v, position, 0);
			}

		});
		progress_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((ListView) parent).performItemClick(v, position, 0);
			}

		});

		// the clickable counts are shown as blue underlined links
		String csClick = tempValues.getProg_Current().toString();
		String expClick = tempValues.getProg_Exp().toString();
		String photo = tempValues.getProg_Photo().toString();
		// Each length is taken from its own string. len belongs to expClick, len2 to csClick and
		// len3 to photo, so every span covers exactly its whole count.
		int len = expClick.length();
		int len2 = csClick.length();
		int len3 = photo.length();

		Spannable div_link1 = new SpannableString(expClick);
		div_link1.setSpan(new ForegroundColorSpan(Color.BLUE), 0, len,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		div_link1.setSpan(new UnderlineSpan(), 0, len,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// These spannables replace the plain text set on the same three views earlier, so they
		// must come after those calls. The other counts stay plain.
		progress_expenditure.setText(div_link1);

		Spannable div_link = new SpannableString(csClick);
		div_link.setSpan(new ForegroundColorSpan(Color.BLUE), 0, len2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		div_link.setSpan(new UnderlineSpan(), 0, len2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		progress_current.setText(div_link);

		Spannable link_photo = new SpannableString(photo);
		link_photo.setSpan(new ForegroundColorSpan(Color.BLUE), 0, len3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		link_photo.setSpan(new UnderlineSpan(), 0, len3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		progress_photo.setText(link_photo);

		return row;
	}

}
