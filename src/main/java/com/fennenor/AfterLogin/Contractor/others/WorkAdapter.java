/*
 * Spinner adapter that shows each work in its list as a row_labour row. getView and
 * getDropDownView both delegate to getCustomView, which inflates a row, casts the item at the
 * given position to ModelWorkCon and copies its tender ID, work name, cost and division into four
 * text views. Rows are read by position from the list passed to the constructor.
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

public class WorkAdapter extends ArrayAdapter<String> {

    private Context activity;
    /**
     * Held as a raw list, so the element type is not checked at compile time; any element that is
     * not a ModelWorkCon makes the cast in getCustomView throw ClassCastException.
     */
    private ArrayList data;
    public Resources res;
    ModelWorkCon tempValues = null;
    LayoutInflater inflater;
    AppClass appClass;


    public WorkAdapter(Context activitySpinner, int textViewResourceId, ArrayList objects, Resources resLocal) {
        super(activitySpinner, textViewResourceId, objects);

        activity = activitySpinner;
        data = objects;
        res = resLocal;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // This funtion called for each row ( Called data.size() times )
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        View row = inflater.inflate(R.layout.row_labour, parent, false);

        tempValues = null;
        tempValues = (ModelWorkCon) data.get(position);

        TextView tenderID = (TextView) row.findViewById(R.id.tv_tenderID_LB);
        TextView workName = (TextView) row.findViewById(R.id.tv_workName_LB);
        TextView amount = (TextView) row.findViewById(R.id.tv_amount_LB);
        TextView div = (TextView) row.findViewById(R.id.tv_div_LB);

        tenderID.setText(tempValues.getTenderID());
        workName.setText(tempValues.getWorkName());
        amount.setText(tempValues.getCost());
        div.setText(tempValues.getDivisionName());


        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
}
