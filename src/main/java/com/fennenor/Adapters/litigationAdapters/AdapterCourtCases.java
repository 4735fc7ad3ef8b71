/*
 * Supplies list rows for court cases: for each CourtCaseModel in the backing list, getView
 * inflates a fresh row and fills case number, title and last-updated-by text. A value that is Java
 * null or the literal text "null" counts as missing.
 */
package com.fennenor.Adapters.litigationAdapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.Models.litigation.CourtCaseModel;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterCourtCases extends ArrayAdapter<String> {

	private Context activity;
	/**
	 * Elements are cast to CourtCaseModel in getView, so the list must hold only that type despite
	 * the String adapter type.
	 */
	private ArrayList data;
	public Resources res;
	/**
	 * Overwritten per getView call; it is valid only while that row is being filled.
	 */
	CourtCaseModel modelData = null;
	LayoutInflater inflater;

	public AdapterCourtCases(Context activitySpinner, int textViewResourceId, ArrayList objects, Resources resLocal) {
		super(activitySpinner, textViewResourceId, objects);

		activity = activitySpinner;
		data = objects;
		res = resLocal;

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated every time; convertView is not reused.
		View row = inflater.inflate(R.layout.layout_row_court_case, parent, false);

		modelData = null;
		modelData = (CourtCaseModel) data.get(position);
		TextView tv_caseNo = (TextView) row.findViewById(R.id.tv_caseNo2);
		TextView tv_lstupdby = (TextView) row.findViewById(R.id.tv_lstupdby2);
		TextView tv_case_title = (TextView) row.findViewById(R.id.tv_case_title);

		// A missing case number keeps the label with nothing after it; for example, null or "null"
		// gives "Case No:- ".
		if (modelData.getCaseNo() == null || modelData.getCaseNo().equals("null")) {
			tv_caseNo.setText("Case No:- ");
		} else {
			tv_caseNo.setText("Case No:- " + modelData.getCaseNo());
		}
		// Unlike the other two fields, a missing title blanks the whole line, label included.
		if (modelData.getCaseTitle() == null || modelData.getCaseTitle().equals("null")) {
			tv_case_title.setText("");
		} else {
			tv_case_title.setText("Case Title :- " + modelData.getCaseTitle());
		}
		// The null check comes first so that equals is never called on a null value.
		if (modelData.getLastUpdateBy() == null || modelData.getLastUpdateBy().equals("null")) {
			tv_lstupdby.setText("Last Updated By:- ");
		} else {

			tv_lstupdby.setText("Last Updated By:- " + modelData.getLastUpdateBy());
		}

		return row;
	}

	private Bitmap getCircleBitmap(Bitmap bitmap) {
		final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(output);
		final int color = Color.RED;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawOval(rectF, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		bitmap.recycle();

		return output;
	}
}
