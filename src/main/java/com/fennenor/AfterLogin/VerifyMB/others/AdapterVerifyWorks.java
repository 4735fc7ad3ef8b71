/*
 * Builds rows listing works to verify. Each row reads the ModelVerifyWorks at its position and
 * shows its work name, cost, TS number and division name in four text views. Drop-down rows and
 * normal rows are produced by identical code from the same layout, and a new row is inflated on
 * every call.
 */
package com.fennenor.AfterLogin.VerifyMB.others;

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

/**
 * Elements of the list passed in must be ModelVerifyWorks objects, since both row builders cast to
 * that type despite the String type parameter.
 */
public class AdapterVerifyWorks extends ArrayAdapter<String> {

    private Context activity;
    private ArrayList data;
    public Resources res;
    /**
     * Overwritten by each row-building call, so it only refers to the current row while that call
     * runs.
     */
    ModelVerifyWorks tempValues = null;
    LayoutInflater inflater;
    AppClass appClass;

    /*************  verifyworksAdapter Constructor *****************/
    public AdapterVerifyWorks(Context a, int textViewResourceId, ArrayList objects, Resources resLocal) {
        // ArrayAdapter takes its row count from this list, and data keeps the same reference so
        // positions line up.
        super(a, textViewResourceId, objects);

        /********** Take passed values **********/
        activity = a;
        data = objects;
        res = resLocal;
        /***********  Layout inflator to call external xml layout  ***********/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        /********** Inflate the row layout for each row **********/
        View rowView = inflater.inflate(R.layout.row_verify_works, parent, false);

        /***** Get each Model object from Arraylist ********/
        tempValues = null;
        // Fills the drop-down row exactly as getCustomView fills the normal row.
        tempValues = (ModelVerifyWorks) data.get(position);

        TextView tvWorkName = (TextView) rowView.findViewById(R.id.tv_workName__VMB);
        TextView tvCost = (TextView) rowView.findViewById(R.id.tv_cost__VMB);
        TextView tvTenderId = (TextView) rowView.findViewById(R.id.tv_tenderID_VMB);
        TextView tvDivName = (TextView) rowView.findViewById(R.id.tv_div_name);

        tvWorkName.setText(tempValues.getWorkName());
        tvCost.setText(tempValues.getCost());
        // The view found by the tender ID resource is filled from getTsNo.
        tvTenderId.setText(tempValues.getTsNo());
        tvDivName.setText(tempValues.getDivisionName());

        return rowView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Normal rows use the same layout and fields as drop-down rows.
        return getCustomView(position, convertView, parent);
    }

    // This funtion called for each row ( Called data.size() times )
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        /********** Inflate the row layout for each row **********/
        View rowView = inflater.inflate(R.layout.row_verify_works, parent, false);

        /***** Get each Model object from Arraylist ********/
        tempValues = null;
        // convertView is not used, so every call inflates and fills a fresh row.
        tempValues = (ModelVerifyWorks) data.get(position);

        TextView tvWorkName = (TextView) rowView.findViewById(R.id.tv_workName__VMB);
        TextView tvCost = (TextView) rowView.findViewById(R.id.tv_cost__VMB);
        TextView tvTenderId = (TextView) rowView.findViewById(R.id.tv_tenderID_VMB);
        TextView tvDivName = (TextView) rowView.findViewById(R.id.tv_div_name);

        tvWorkName.setText(tempValues.getWorkName());
        tvCost.setText(tempValues.getCost());
        tvTenderId.setText(tempValues.getTsNo());
        tvDivName.setText(tempValues.getDivisionName());


        return rowView;
    }


}
