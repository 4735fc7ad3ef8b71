/*
 * Supplies spinner rows from SpinnerModelColonyComment records, putting each record's company name
 * into the single colonyComments text view of a freshly inflated row. The selected view and the
 * drop-down both use getCustomView, and the list given to the constructor drives both
 * ArrayAdapter's item count and the lookups here.
 */
package com.fennenor.Adapters.complainAdapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.Models.complaintModels.SpinnerModelColonyComment;
import com.fennenor.R;

import java.util.ArrayList;

public class CustomAdapterSpinnerColonyComment extends ArrayAdapter<String> {

    public Resources res;
    SpinnerModelColonyComment tempValues = null;
    private Context activity;
    /**
     * The list shared with super; each element is cast to SpinnerModelColonyComment when its row
     * is bound.
     */
    private ArrayList data;
    LayoutInflater inflater;


    /********************* CustomAdapter Constructor *****************/
    public CustomAdapterSpinnerColonyComment(Context context, int resource, ArrayList objects, Resources resLocal) {

        super(context, resource, objects);

        /********** Take passed values **********/
        activity = context;
        data = objects;

        res = resLocal;

        /***********  Layout inflator to call external xml layout **********************/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Routed through getCustomView so the drop-down rows look the same as the closed spinner.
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
        // A fresh row for every call; convertView is never reused.
        row = inflater.inflate(R.layout.spinner_rows_colony_comment, parent, false);


        tempValues = null;
        tempValues = (SpinnerModelColonyComment) data.get(position);

        // The only field shown; the row has no second line.
        TextView label = (TextView) row.findViewById(R.id.colonyComments);

        label.setText(tempValues.getCompanyName());

        return row;
    }

}
