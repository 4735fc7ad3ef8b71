/*
 * Renders a list of ModelViewPPHistory records as rows with a serial number, present position,
 * as-on date and revision text. The serial number comes from the row's position rather than the
 * record, so numbering always runs 1, 2, 3 in list order. getView and getDropDownView both
 * delegate to getCustomView. Each call inflates a new row_pp_history and reads the record at that
 * position from the list passed to the constructor.
 */
package com.fennenor.BeforeLogin.common.Hospital.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.BeforeLogin.common.Hospital.ModelViewPPHistory;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterViewHistory extends ArrayAdapter<String> {
    /********* Declare Used Variables *********/
    private Context activity;
    /**
     * Elements must be ModelViewPPHistory; anything else fails the cast in getCustomView.
     */
    private ArrayList data;
    public Resources res;
    ModelViewPPHistory tempValues = null;
    LayoutInflater inflater;
    AppClass appClass;
    String ParentId = "";
    String parentItem = "";

    /*************
     * CustomAdapter Constructor
     *****************/
    public AdapterViewHistory(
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
        View row = inflater.inflate(R.layout.row_pp_history, parent, false);
        tempValues = null;
        tempValues = (ModelViewPPHistory) data.get(position);

        TextView Sno = (TextView) row.findViewById(R.id.tv_sno_pp_hist);
        TextView Status = (TextView) row.findViewById(R.id.tv_remark_pp_hist);
        TextView AsOn = (TextView) row.findViewById(R.id.tv_ason_pp_hist);
        TextView Revised = (TextView) row.findViewById(R.id.tv_revison_pp_hist);
        // Position is zero-based, so the first record (position 0) is labelled 1 and the tenth is
        // labelled 10.
        Sno.setText(String.valueOf(position + 1));
        // The view held in Status shows getPresentPosition, not a status field.
        Status.setText(tempValues.getPresentPosition());
        AsOn.setText(tempValues.getAsOnDate());
        Revised.setText(tempValues.getRevisedOn());

        return row;
    }

}
