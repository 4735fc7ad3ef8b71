/*
 * Shows a list of ModelWorkListBL entries as single-line rows of trimmed work names, shading
 * alternate rows. getView and getDropDownView both reach getCustomView. Each call inflates a new
 * row_work_name and reads the entry at that position from the list given to the constructor.
 */
package com.fennenor.BeforeLogin.common.Hospital.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.BeforeLogin.common.Hospital.ModelWorkListBL;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.LocalColor;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterWorkListBL extends ArrayAdapter<String> {
    /********* Declare Used Variables *********/
    private Context activity;
    /**
     * Elements must be ModelWorkListBL for the cast in getCustomView to succeed.
     */
    private ArrayList data;
    public Resources res;
    ModelWorkListBL tempValues = null;
    LayoutInflater inflater;
    AppClass appClass;
    String ParentId = "";
    String parentItem = "";

    /*************
     * CustomAdapter Constructor
     *****************/
    public AdapterWorkListBL(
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
        View row = inflater.inflate(R.layout.row_work_name, parent, false);
        tempValues = null;
        tempValues = (ModelWorkListBL) data.get(position);

        TextView W_Name = (TextView) row.findViewById(R.id.tv_workName_BL);
        // Even positions (0, 2, 4 and on) get LocalColor.PrimaryLightColor as their background,
        // and odd positions keep the layout's own. Because rows are never recycled, an odd row
        // never needs to clear a colour left by an earlier even row.
        int curPos = position % 2;
        if (curPos == 1) {

        } else if (curPos == 0) {
            W_Name.setBackgroundColor(Color.parseColor(LocalColor.PrimaryLightColor));
        }
        // Leading and trailing whitespace is trimmed before display.
        W_Name.setText(tempValues.getWorkName().trim());
        // Forces the view visible, whatever visibility row_work_name gives it.
        W_Name.setVisibility(View.VISIBLE);

        return row;
    }

}
