package com.fennenor.Adapters.workAdapter;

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
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennenor.Models.workModule.ModelForWorkImage;
import com.fennenor.R;

import java.util.ArrayList;

/**
 * Adapter for the list view on the draft images screen. Inherits from ArrayAdapter<String>.
 * Every row is built in getCustomView().
 */
public class AdapterDraftImages extends ArrayAdapter<String> {

	/**
	 * data is the same list passed to the constructor, not a copy. Every item must be a
	 * ModelForWorkImage, or the cast in getCustomView throws.
	 */
	private Context activity;
	private ArrayList data;// the list values in the list view
	LayoutInflater inflater;
	public Resources res;
	ModelForWorkImage tempValues = null;
	ImageView imageView;
	TextView main_work_name, sub_work_name, date_as_on;
	/**
	 * Work id of the last row built. Whether the main work name is shown is decided by comparing
	 * each row with the item at the previous position.
	 */
	String id = "";

	public AdapterDraftImages(Context activity, int resource, ArrayList objects,
			Resources locale) {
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
	 * Builds one row. A new layout is inflated on every call and convertView is never reused, so
	 * no state left by an earlier row needs resetting.
	 */
	public View getCustomView(final int position, View convertView,
			final ViewGroup parent) {

		View row = inflater.inflate(R.layout.layout_row_image, parent, false);
		tempValues = null;
		tempValues = (ModelForWorkImage) data.get(position);// assigning
															// data to the
															// Model fields.

		sub_work_name = (TextView) row.findViewById(R.id.sub_work_Name);// sub
																		// work
																		// name
		main_work_name = (TextView) row.findViewById(R.id.tv_main_work);// main
																		// work
																		// name
		date_as_on = (TextView) row.findViewById(R.id.tv_date_ASON);// work id
																	// and date
																	// displayed
																	// in one
																	// text view
		imageView = (ImageView) row.findViewById(R.id.iv_image_thum);// thumbnail
																		// image
		ScrollView scroll = (ScrollView) row.findViewById(R.id.sc_scroll);
		LinearLayout linear_work_name = (LinearLayout) row
				.findViewById(R.id.ll_work_name);// clickable work name area

		String subWorkName = "", mainWorkName = "", PhotoDate = "", PhotoName = "";
		subWorkName = tempValues.getSubWorkName();
		mainWorkName = tempValues.getMainWorkName();
		PhotoDate = tempValues.getPhotoDate5();
		PhotoName = tempValues.getFileName3();
		// Lets a long main work name scroll inside its text view instead of being cut off.
		main_work_name.setMovementMethod(new ScrollingMovementMethod());// making
																		// scroll
																		// bar
																		// to
																		// text
																		// view.
		// main work name is shown only for the first image of each work
		if (position == 0) {
			main_work_name.setVisibility(View.VISIBLE);// making main work name
														// text view to be
														// visible.
			id = tempValues.getWorkId1();
		} else {
			// The comparison is with the item at position - 1, not with the row built just before.
			// The main work name therefore shows once per run of consecutive rows sharing a work
			// id, whatever order rows are built in.
			if (tempValues.getWorkId1().equals(
					((ModelForWorkImage) data.get(position - 1)).getWorkId1())) {
				main_work_name.setVisibility(View.GONE);
			} else {
				id = tempValues.getWorkId1();
				main_work_name.setVisibility(View.VISIBLE);
			}
		}

		Bitmap bit = tempValues.getImage();
		// show the bitmap, or the logo when there is none
		if (bit != null) {
			imageView.setImageBitmap(bit);
		} else {
			imageView.setImageResource(R.drawable.pwd_logo);
		}
		
		
		sub_work_name.setText(subWorkName);// set text
		main_work_name.setText(mainWorkName);// set text
		// Work id and photo date share one text view, as "<work id> Date as on:-<photo date>".
		// getWorkId1() must not be null here.
		date_as_on.setText(tempValues.getWorkId1().toString() + " Date as on:-"
				+ PhotoDate);// set text

		// parent is cast to ListView, so this adapter only works inside a ListView. The tapped
		// view is passed on, so the item click listener can tell the thumbnail from the work name
		// area by its id.
		imageView.setOnClickListener(new View.OnClickListener() {// onclick
																	// listener
																	// for image
																	// view

					@Override
					public void onClick(View v) {
						((ListView) parent).performItemClick(v, position, 0);
						// calls onclick method of list item
					}
				});

		linear_work_name.setOnClickListener(new View.OnClickListener() {// onlick
																	// listenr
																	// for
																	// LinearLayout

					@Override
					public void onClick(View v) {
						((ListView) parent).performItemClick(v, position, 0);

					}
				});
		return row;
	}

	private Bitmap getCircleBitmap(Bitmap bitmap) {
		final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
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
