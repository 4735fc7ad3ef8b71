/*
 * Shows ModelInventoryList names as rows in a list or spinner. Both view callbacks are routed to
 * getCustomView, which inflates a new row, writes the name and hides the verification icon.
 */
package com.fennenor.Adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenor.Models.inventory.ModelInventoryList;
import com.fennenor.R;

import java.util.ArrayList;

public class VeriftRoadAdapter extends ArrayAdapter<String> {
    private Context activity;
    private ArrayList data;
    public Resources res;
    ModelInventoryList tempValues = null;
    LayoutInflater inflater;
    /**
     * Overwritten on every getCustomView call, so it refers only to the last row built.
     */
    TextView officeCode;

    public VeriftRoadAdapter(Context activity,
                         int resource,
                         ArrayList objects,
                         Resources resLocal
    ) {
        super(activity, resource, objects);
        this.activity = activity;
        this.data = objects;
        this.res = resLocal;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }
    public View getCustomView(final int position, View convertView, final ViewGroup parent) {
        View row= inflater.inflate(R.layout.row_invent_select, parent, false);
        tempValues=null;
        // Every element must be a ModelInventoryList, or the cast throws ClassCastException.
        tempValues = (ModelInventoryList) data.get(position);

        officeCode=(TextView)row.findViewById(R.id.companyList2);
        officeCode.setText(tempValues.getName());
        ImageView notverified =(ImageView)row.findViewById(R.id.iv_verify);
        // The verification icon is hidden on every row, whatever the entry's data.
        notverified.setVisibility(View.GONE);


        return row;


    }
}
