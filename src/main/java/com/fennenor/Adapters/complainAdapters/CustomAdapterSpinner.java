/*
 * Builds spinner rows from SpinnerModel records: each freshly inflated spinner_rows layout shows
 * the company name as its label and the url as its second line. The closed view and the drop-down
 * both go through getCustomView, and ArrayAdapter counts items from the list passed to the
 * constructor.
 */
package com.fennenor.Adapters.complainAdapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.Models.complaintModels.SpinnerModel;
import com.fennenor.R;

import java.util.ArrayList;

public class CustomAdapterSpinner extends ArrayAdapter<String> {

    public Resources res;
    SpinnerModel tempValues = null;
    private Context activity;
    /**
     * Same list as the one handed to super; elements are cast to SpinnerModel, so any other type
     * throws at bind time.
     */
    private ArrayList data;
    LayoutInflater inflater;


    /********************* CustomAdapter Constructor *****************/
    public CustomAdapterSpinner(Context context, int resource, ArrayList objects, Resources resLocal) {

        super(context, resource, objects);

        /********** Take passed values **********/
        activity = context;
        data = objects;

        // Kept public for callers; nothing here reads it.
        res = resLocal;

        /***********  Layout inflator to call external xml layout **********************/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Both overrides share getCustomView, so the drop-down entries match the selected view.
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
        // Inflated anew for each position rather than recycling convertView.
        row = inflater.inflate(R.layout.spinner_rows, parent, false);


        tempValues = null;
        tempValues = (SpinnerModel) data.get(position);

        TextView label = (TextView) row.findViewById(R.id.companyjjjjjj);
        TextView sub =  (TextView) row.findViewById(R.id.subjjjjjjjj);

        label.setText(tempValues.getCompanyName());
        sub.setText(tempValues.getUrl());

        return row;
    }

}
