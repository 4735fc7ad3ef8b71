/*
 * Fills spinner rows from SpinerOfficeGetSetpwdoffice records, showing two fields per entry in a
 * freshly inflated spinner_three_link_viewable row. The closed view and the drop-down go through
 * getCustomView. ArrayAdapter takes its count from the list passed in, and the same list is
 * indexed here and cast per position.
 */
package com.fennenor.Adapters.complainAdapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.Models.complaintModels.SpinerOfficeGetSetpwdoffice;
import com.fennenor.R;

import java.util.ArrayList;

public class CustomAdapterSpinnerPwdoffice extends ArrayAdapter<String> {

    public Resources res;
    SpinerOfficeGetSetpwdoffice tempValues = null;
    private Context activity;
    /**
     * Shared with super; each element is cast to SpinerOfficeGetSetpwdoffice when bound.
     */
    private ArrayList data;
    LayoutInflater inflater;


    /********************* CustomAdapter Constructor *****************/
    public CustomAdapterSpinnerPwdoffice(Context context, int resource, ArrayList objects, Resources resLocal) {

        super(context, resource, objects);

        /********** Take passed values **********/
        activity = context;
        data = objects;



        /***********  Layout inflator to call external xml layout **********************/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * The drop-down rows reuse the closed-view builder.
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
        // A new row each time; convertView is ignored.
        row = inflater.inflate(R.layout.spinner_three_link_viewable, parent, false);


        tempValues = null;
        tempValues = (SpinerOfficeGetSetpwdoffice) data.get(position);

        // Despite the local names, the OfficeCode view receives the designation and the OfficeId
        // view receives the office id.
        TextView SourceID = (TextView) row.findViewById(R.id.OfficeCode);
        TextView Sourcetype =  (TextView) row.findViewById(R.id.OfficeId);

        Sourcetype.setText(tempValues.getOfficeId());
        SourceID.setText(tempValues.getDesignation());

        System.out.println("valu of mohar"+SourceID);
        System.out.println("value of mphar"+Sourcetype);

        return row;
    }

}
