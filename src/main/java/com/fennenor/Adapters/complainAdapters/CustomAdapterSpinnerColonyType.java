/*
 * Builds spinner rows from SpinnerModelColonyType records, showing the company name and url in the
 * company_mh2 and sub_mh2 views of the spinner_rows_minorhead2 layout. The closed view and the
 * drop-down share getCustomView, while ArrayAdapter counts items from the constructor's list.
 */
package com.fennenor.Adapters.complainAdapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.Models.complaintModels.SpinnerModelColonyType;
import com.fennenor.R;

import java.util.ArrayList;

public class CustomAdapterSpinnerColonyType extends ArrayAdapter<String> {

    public Resources res;
    /**
     * Holds the record of the most recent bind and is replaced on each call.
     */
    SpinnerModelColonyType tempValues2 = null;
    private Context activity;
    /**
     * Raw reference to the list given to super; every element must be a SpinnerModelColonyType for
     * the cast to succeed.
     */
    private ArrayList data;
    LayoutInflater inflater;

    /********************* CustomAdapter Constructor *****************/
    public CustomAdapterSpinnerColonyType(Context context, int resource, ArrayList objects, Resources resLocal) {

        super(context, resource, objects);

        /********** Take passed values **********/
        activity = context;
        data = objects;

        res = resLocal;

        /***********  Layout inflator to call external xml layout **********************/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Both views come from getCustomView, so they use one layout.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        View row;
        // Inflates a new row on every call instead of reusing convertView.
        row = inflater.inflate(R.layout.spinner_rows_minorhead2, parent, false);

        tempValues2 = null;
        tempValues2 = (SpinnerModelColonyType) data.get(position);

        TextView label = (TextView) row.findViewById(R.id.company_mh2);
        TextView sub =  (TextView) row.findViewById(R.id.sub_mh2);

        label.setText(tempValues2.getCompanyName());
        sub.setText(tempValues2.getUrl());
        return row;
    }

}
