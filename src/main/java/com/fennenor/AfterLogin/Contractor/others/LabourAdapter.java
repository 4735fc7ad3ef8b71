/*
 * Renders each WorkLabour in its list as a row_labour row showing tender id, work name, tender
 * amount and division; the photo counts that a WorkLabour also carries are not shown. getView and
 * getDropDownView both go through getCustomView.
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

public class LabourAdapter extends ArrayAdapter<String> {
    WorkLabour tempValues=null;
    private Context activity;
    private ArrayList data;
    LayoutInflater inflater;

    public Resources res;
    AppClass appClass;

    /**
     * textViewResourceId is passed only to ArrayAdapter; rows are always inflated from row_labour,
     * whatever layout id the caller gives.
     */
    public LabourAdapter(Context activitySpinner, int textViewResourceId, ArrayList objects, Resources resLocal)
    {
        super(activitySpinner, textViewResourceId, objects);
        activity = activitySpinner;
        // Holds the caller's list itself, so rows added to it before the adapter is bound, as
        // WorkListPhotoUpload does, appear once it is bound.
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
     * A new row is inflated on every call, and convertView is ignored. Each element must be a
     * WorkLabour, or the cast throws ClassCastException.
     */
    public android.view.View getCustomView(int position, android.view.View convertView, android.view.ViewGroup parent)
    {
        android.view.View row = inflater.inflate(R.layout.row_labour, parent, false);

        tempValues = null;
        tempValues = (WorkLabour) data.get(position);

        TextView LBItem_tenderId = (TextView) row.findViewById(R.id.tv_tenderID_LB);
        TextView LBItem_workName = (TextView) row.findViewById(R.id.tv_workName_LB);
        TextView LBItem_amount = (TextView) row.findViewById(R.id.tv_amount_LB);
        TextView LBItem_div = (TextView) row.findViewById(R.id.tv_div_LB);

        LBItem_tenderId.setText(tempValues.getTenderId());
        LBItem_workName.setText(tempValues.getWorkName());
        LBItem_amount.setText(tempValues.getTenderAmount());
        LBItem_div.setText(tempValues.getDivision());

        return row;
    }

}
