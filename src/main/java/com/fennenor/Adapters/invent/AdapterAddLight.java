/*
 * Lists added lights, one row per ModelForAddLight, showing the light's type, count and remark.
 * getView and getDropDownView both call getCustomView, which inflates a new row_addlight layout on
 * each call and copies the three values into its text views. The st fields and tempValues hold the
 * last row's data and are rewritten on every call.
 */
package com.fennenor.Adapters.invent;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.Models.inventory.ModelForAddLight;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterAddLight extends ArrayAdapter<String> {
    /**
     * The latest item read. It is shared across all rows and replaced for each one.
     */
    ModelForAddLight tempValues = null;
    /*********** Declare Used Variables *********/
    private Context activity;
    private ArrayList data;
    public Resources res;
    LayoutInflater inflater;

    /**
     * Scratch strings for the row being built. They keep the last row's text until the next call.
     */
    String stRemark = "", stTypeofLite = "", stNoLight = "";

    /*************  CustomAdapter Constructor *****************/
    public AdapterAddLight(Context activitySpinner, int textViewResourceId, ArrayList objects, Resources resLocal) {
        super(activitySpinner, textViewResourceId, objects);

        /********** Take passed values **********/
        activity = activitySpinner;
        data = objects;
        res = resLocal;

        /***********  Layout inflator to call external xml layout () **********************/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    // This funtion called for each row ( Called data.size() times )
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View listItemView = convertView;

        // convertView is passed on but not reused, so a new row is inflated each time.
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

        View row = inflater.inflate(R.layout.row_addlight, parent, false);
        tempValues = null;
        // Elements must be ModelForAddLight; any other type throws ClassCastException here.
        tempValues = (ModelForAddLight) data.get(position);

        TextView tv_type_lt = (TextView) row.findViewById(R.id.tv_type_lt);
        TextView tv_no_lite = (TextView) row.findViewById(R.id.tv_no_lite);
        TextView tv_lite_remark = (TextView) row.findViewById(R.id.tv_lite_remark);


        // toString is called on each getter result, so a null light number, remark or type throws
        // NullPointerException instead of showing a blank.
        stNoLight = tempValues.getLightNo().toString();
        stRemark = tempValues.getLightRemarks().toString();
        stTypeofLite = tempValues.getLightType().toString();


        // Each value gets a ": " prefix, so an empty remark still shows as ": ".
        tv_type_lt.setText(": " + stTypeofLite);
        tv_no_lite.setText(": " + stNoLight);
        tv_lite_remark.setText(": " + stRemark);


        return row;
    }
}
