/*
 * Shows a list or spinner of ModelCheckList items, with one newly inflated row per position.
 * getView and getDropDownView both hand off to getCustomView, so the closed view and the dropdown
 * look the same. getCustomView reads the item at the position and returns the row just as it was
 * inflated, with no item values set on it.
 */
package com.fennenor.Adapters.inspection;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.fennenor.HelperClasses.ImageLoader;
import com.fennenor.Models.Others.ModelCheckList;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterCheckList extends ArrayAdapter<String> {

    /*********** Declare Used Variables *********/
    private Context activity;
    /**
     * This is the same list given to the superclass. Items are cast to ModelCheckList, so any
     * other element type makes getCustomView throw ClassCastException.
     */
    private ArrayList data;
    public Resources res;
    /**
     * Holds only the item read by the latest getCustomView call and is shared by every row.
     */
    ModelCheckList tempValues = null;
    LayoutInflater inflater;
    ImageLoader imageLoader;


    /*************  CustomAdapter Constructor *****************/
    public AdapterCheckList(Context activitySpinner, int textViewResourceId, ArrayList objects, Resources resLocal) {
        super(activitySpinner, textViewResourceId, objects);

        /********** Take passed values **********/
        activity = activitySpinner;
        data = objects;
        res = resLocal;

        /***********  Layout inflator to call external xml layout () **********************/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Built from the application context, not from the context that was passed in.
        imageLoader = new ImageLoader(activity.getApplicationContext());

    }

    // This funtion called for each row ( Called data.size() times )
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View listItemView = convertView;

        // convertView is passed along but not reused, so every call inflates a new row.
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


        // attachToRoot is false, so the list, not the inflater, adds the row to parent.
        View row = inflater.inflate(R.layout.row_image_road, parent, false);
        tempValues = null;
        tempValues = (ModelCheckList) data.get(position);

        return row;
    }
}
