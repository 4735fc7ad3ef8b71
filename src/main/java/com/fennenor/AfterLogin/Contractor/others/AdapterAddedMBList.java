/*
 * Renders each element of its list, cast to ModelAddedMBList, as one row_added_mb_list row of ten
 * text fields: measurement date, unit, three numbers, length, width, height, quantity and
 * location. getView and getDropDownView both delegate to getCustomView, so list rows and drop-down
 * rows share one layout.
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

public class AdapterAddedMBList extends ArrayAdapter<String> {
    /**
     * Holds the model of the row built last. It is overwritten on every getCustomView call and
     * carries nothing between rows.
     */
    ModelAddedMBList tempValues=null;
    private Context activity;
    private ArrayList data;
    LayoutInflater inflater;

    public Resources res;
    AppClass appClass;
    public AdapterAddedMBList(Context activitySpinner, int textViewResourceId, ArrayList objects, Resources resLocal)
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
     * Each call inflates a fresh row and ignores convertView, so every row shown costs a full
     * inflate. The element at position must be a ModelAddedMBList, or the cast throws
     * ClassCastException.
     */
    public android.view.View getCustomView(int position, android.view.View convertView, android.view.ViewGroup parent)
    {
        android.view.View row = inflater.inflate(R.layout.row_added_mb_list, parent, false);

        tempValues = null;
        tempValues = (ModelAddedMBList) data.get(position);

        TextView AMB_measure = (TextView) row.findViewById(R.id.tv_measure_AMB);
        TextView AMB_unit = (TextView) row.findViewById(R.id.tv_unint_AMB);
        TextView AMB_n1 = (TextView) row.findViewById(R.id.tv_n1_AMB);
        TextView AMB_n2 = (TextView) row.findViewById(R.id.tv_n2_AMB);
        TextView AMB_n3 = (TextView) row.findViewById(R.id.tv_n3_AMB);
        TextView AMB_len = (TextView) row.findViewById(R.id.tv_len_AMB);
        TextView AMB_width = (TextView) row.findViewById(R.id.tv_width_AMB);
        TextView AMB_heitht = (TextView) row.findViewById(R.id.tv_heitht_AMB);
        TextView AMB_quant = (TextView) row.findViewById(R.id.tv_quant_AMB);
        TextView AMB_loc = (TextView) row.findViewById(R.id.tv_row_loc_AMB);


        // Values are copied as the model gives them, with no formatting or unit conversion; the
        // third number comes from getSNo3.
        AMB_measure.setText(tempValues.getMeasurmentDate());
        AMB_unit.setText(tempValues.getUnit());
        AMB_n1.setText(tempValues.getNo1());
        AMB_n2.setText(tempValues.getNo2());
        AMB_n3.setText(tempValues.getSNo3());
        AMB_len.setText(tempValues.getLength());
        AMB_width.setText(tempValues.getWidth());
        AMB_heitht.setText(tempValues.getHeightt());
        AMB_quant.setText(tempValues.getQuantity());
        AMB_loc.setText(tempValues.getLocation());

        return row;
    }

}
