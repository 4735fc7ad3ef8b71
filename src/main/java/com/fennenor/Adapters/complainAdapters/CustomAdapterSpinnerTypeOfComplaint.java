/*
 * Builds spinner rows from SpinnerModelTypeOfComplaint records, with the company name as the label
 * and the url as the sub-line in a freshly inflated spinner_rows_month_exp row. The selected view
 * and the drop-down share getCustomView, and the constructor's list feeds both ArrayAdapter's
 * count and the lookup by position.
 */
package com.fennenor.Adapters.complainAdapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.Models.complaintModels.SpinnerModelTypeOfComplaint;
import com.fennenor.R;

import java.util.ArrayList;

public class CustomAdapterSpinnerTypeOfComplaint extends ArrayAdapter<String> {

    public Resources res;
    SpinnerModelTypeOfComplaint tempValues = null;
    private Context activity;
    /**
     * The list also handed to super; elements are cast to SpinnerModelTypeOfComplaint, so any
     * other type throws on bind.
     */
    private ArrayList data;
    LayoutInflater inflater;


    /********************* CustomAdapter Constructor *****************/
    public CustomAdapterSpinnerTypeOfComplaint(Context context, int resource, ArrayList objects, Resources resLocal) {

        super(context, resource, objects);

        /********** Take passed values **********/
        activity = context;
        data = objects;

        res = resLocal;

        /***********  Layout inflator to call external xml layout **********************/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * The drop-down and the closed view share one builder, so they look alike.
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
        // Inflated per call, never reusing convertView.
        row = inflater.inflate(R.layout.spinner_rows_month_exp, parent, false);


        tempValues = null;
        tempValues = (SpinnerModelTypeOfComplaint) data.get(position);

        TextView label = (TextView) row.findViewById(R.id.company_monthexp);
        TextView sub =  (TextView) row.findViewById(R.id.sub_monthexp);

        label.setText(tempValues.getCompanyName());
        sub.setText(tempValues.getUrl());

        return row;
    }

}
