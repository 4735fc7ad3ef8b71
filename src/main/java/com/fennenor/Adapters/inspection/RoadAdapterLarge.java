/*
 * Shows ModelImageRoad items in the row_road_large layout, with a caption from the image location
 * and the item's bitmap. Both getView and getDropDownView call getCustomView, which inflates a new
 * row every time. Tapping the image forwards to the ListView's item-click listener with the row's
 * position, and tempValues only keeps the last item read.
 */
package com.fennenor.Adapters.inspection;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenor.HelperClasses.ImageLoader;
import com.fennenor.Models.inspection.ModelImageRoad;
import com.fennenor.R;

import java.util.ArrayList;

public class RoadAdapterLarge extends ArrayAdapter<String>{
	
	/*********** Declare Used Variables *********/
	private Context activity;
	private ArrayList data;
	public Resources res;
	ModelImageRoad tempValues = null;
	LayoutInflater inflater;
	ImageLoader imageLoader;


	/*************  CustomAdapter Constructor *****************/
	public RoadAdapterLarge(Context activitySpinner, int textViewResourceId, ArrayList objects, Resources resLocal)
	{
		super(activitySpinner, textViewResourceId, objects);
		
		/********** Take passed values **********/
		activity = activitySpinner;
		data     = objects;
		res      = resLocal;
		
		/***********  Layout inflator to call external xml layout () **********************/
		inflater = ( LayoutInflater )activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());

	}

	// This funtion called for each row ( Called data.size() times )
	public View getDropDownView(int position, View convertView, ViewGroup parent) 
	{
		
		View listItemView = convertView;
	       
		// convertView is not reused; a new large row is inflated on every call.
		listItemView = getCustomView( position, convertView, parent);
		return listItemView;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		
		
		 View listItemView = convertView;
		listItemView = getCustomView( position, convertView, parent);
		 return listItemView;
	}
	
	// This funtion called for each row ( Called data.size() times )
	public View getCustomView(final int position, View convertView, final ViewGroup parent) {


		View row = inflater.inflate(R.layout.row_road_large, parent, false);
		tempValues = null;
		// The cast throws ClassCastException unless the element is a ModelImageRoad.
		tempValues = (ModelImageRoad) data.get(position);

		TextView name = (TextView)row.findViewById(R.id.tv_road_loc1);
		ImageView logo = (ImageView) row.findViewById(R.id.iv_road_image1);
		String nameRoad = tempValues.getImageLocation();

		name.setText(nameRoad);
		Bitmap b=tempValues.getBitmapImage();
		// The model's bitmap is set as is, so a null bitmap shows no image.
		logo.setImageBitmap(b);
		// performItemClick passes the ImageView as the clicked view, along with the position and
		// an id of 0. parent must be a ListView, or the cast throws ClassCastException when the
		// image is tapped.
		logo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				((ListView)parent).performItemClick(v,position,0);
			}
		});

		return row;



	}
	
	
}
