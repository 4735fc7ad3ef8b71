/*
 * Shows ModelImageRoad items as rows made of a location caption and its bitmap. getView and
 * getDropDownView both route to getCustomView, which inflates a new row_image_road layout on each
 * call and binds the item's location text and image. No click handling is set on these rows.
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
import android.widget.TextView;

import com.fennenor.HelperClasses.ImageLoader;
import com.fennenor.Models.inspection.ModelImageRoad;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterImageRoad extends ArrayAdapter<String> {

    /*********** Declare Used Variables *********/
    private Context activity;
    private ArrayList data;
    public Resources res;
    /**
     * Holds only the item of the latest row built; each getCustomView call replaces it.
     */
    ModelImageRoad tempValues = null;
    LayoutInflater inflater;
    ImageLoader imageLoader;


    /*************  CustomAdapter Constructor *****************/
    public AdapterImageRoad(Context activitySpinner, int textViewResourceId, ArrayList objects, Resources resLocal) {
        super(activitySpinner, textViewResourceId, objects);

        /********** Take passed values **********/
        activity = activitySpinner;
        data = objects;
        res = resLocal;

        /***********  Layout inflator to call external xml layout () **********************/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());

    }

    // This funtion called for each row ( Called data.size() times )
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View listItemView = convertView;

        // Both entry points pass convertView, but it is not reused, so each call inflates a new
        // row.
        listItemView = getCustomView(position, convertView, parent);
        return listItemView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View listItemView = convertView;
        listItemView = getCustomView(position, convertView, parent);
        return listItemView;
    }

    // This funtion called for each row ( Called data.size() times )
    public View getCustomView(final int position, View convertView, final ViewGroup parent) {


        View row = inflater.inflate(R.layout.row_image_road, parent, false);
        tempValues = null;
        // The cast throws ClassCastException for any element that is not a ModelImageRoad.
        tempValues = (ModelImageRoad) data.get(position);

        TextView name = (TextView) row.findViewById(R.id.tv_road_loc);
        ImageView logo = (ImageView) row.findViewById(R.id.iv_road_image);
        // The caption is the item's location string, set unchanged.
        String nameRoad = tempValues.getImageLocation();

        name.setText(nameRoad);
        Bitmap b = tempValues.getBitmapImage();
        // The bitmap is set exactly as the model holds it, so a null bitmap leaves the ImageView
        // empty.
        logo.setImageBitmap(b);
        return row;
    }
}
