/*
 * Shows each element of the given list, cast to ModelMeasurement, as a single text row holding its
 * measure value. getView and getDropDownView both go through getCustomView, so a spinner's closed
 * view and its drop-down rows look the same.
 */
package com.fennenor.AfterLogin.Contractor.others;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.HelperClasses.AppClass;
import com.fennenor.R;

import java.util.ArrayList;

public class AdaperForMeasurement extends ArrayAdapter<String> {
    ModelMeasurement tempValues=null;
    private Context activity;
    /**
     * The same list passed to the superclass, read here by position.
     */
    private ArrayList data;
    LayoutInflater inflater;

    public Resources res;
    AppClass appClass;

    public AdaperForMeasurement(Context activitySpinner, int textViewResourceId, ArrayList objects, Resources resLocal)
    {
        super(activitySpinner, textViewResourceId, objects);
        activity = activitySpinner;
        data     = objects;

        res        = resLocal;

        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }



    @Override
    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }



    /**
     * Inflates a new row_single_item on every call and ignores convertView. The element at
     * position must be a ModelMeasurement, or the cast throws ClassCastException.
     */
    public android.view.View getCustomView(int position, android.view.View convertView, android.view.ViewGroup parent)
    {
        android.view.View row = inflater.inflate(R.layout.row_single_item, parent, false);

        tempValues = null;
        tempValues = (ModelMeasurement) data.get(position);

        TextView tv_rowValue = (TextView) row.findViewById(R.id.tv_rowValue);

        tv_rowValue.setText(tempValues.getMeasureValue());

        return row;
    }

}
