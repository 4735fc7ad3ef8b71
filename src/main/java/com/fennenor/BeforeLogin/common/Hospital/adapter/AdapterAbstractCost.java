/*
 * Turns a list of ModelAbstractCost objects into list or spinner rows showing serial number,
 * description and cost. The list given to the constructor is passed to ArrayAdapter, which takes
 * the row count from it, and is also kept in data for lookups by position. getView and
 * getDropDownView both route to getCustomView, so dropped-down rows and closed rows look the same.
 */
package com.fennenor.BeforeLogin.common.Hospital.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.BeforeLogin.common.Hospital.Model.ModelAbstractCost;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterAbstractCost extends ArrayAdapter<String> {
    /********* Declare Used Variables *********/
    private Context activity;
    /**
     * Raw list whose elements must all be ModelAbstractCost, or the cast in getCustomView throws
     * ClassCastException.
     */
    private ArrayList data;
    public Resources res;
    ModelAbstractCost tempValues = null;
    LayoutInflater inflater;
    AppClass appClass;
    String ParentId = "";
    String parentItem = "";

    /*************
     * CustomAdapter Constructor
     *****************/
    public AdapterAbstractCost(
            Context a,
            int textViewResourceId,
            ArrayList objects,
            Resources resLocal
    ) {
        super(a, textViewResourceId, objects);

        this.activity = a;
        data = objects;
        res = resLocal;

        // Layout inflator to call external xml layout ()
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // This funtion called for each row ( Called data.size() times )
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    // Depends upon data size called for each row , Create each ListView row
    public View getCustomView(final int position, View convertView, final ViewGroup parent) {
        // convertView is not reused, so each call inflates a fresh row from row_abstract_cost.
        View row = inflater.inflate(R.layout.row_abstract_cost, parent, false);
        tempValues = null;
        // tempValues is a shared field that each call overwrites, so it only ever holds the row
        // drawn last.
        tempValues = (ModelAbstractCost) data.get(position);

        TextView Sno = (TextView) row.findViewById(R.id.tv_sno_abs_csr);
        TextView Description = (TextView) row.findViewById(R.id.tv_desc_abst_csr);
        TextView Cost = (TextView) row.findViewById(R.id.tv_cost_abst_csr);
        Sno.setText(tempValues.getSno());
        Description.setText(tempValues.getDescription());
        Cost.setText(tempValues.getCost());

        return row;
    }

}
