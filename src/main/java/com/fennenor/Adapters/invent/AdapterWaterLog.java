/*
 * Lists water-logging records, one row per ModelWaterLog, showing location, start date, removal
 * date and remarks, each after a ": " prefix. getCustomView, reached from both getView and
 * getDropDownView, inflates a new row on each call and reads the item's strings into shared
 * fields. It then normalises the removal date and fills the text views. The removal-date row can
 * be hidden based on that value.
 */
package com.fennenor.Adapters.invent;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenor.Models.inventory.ModelWaterLog;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterWaterLog extends ArrayAdapter<String> {
    /*********** Declare Used Variables *********/
    private Context activity;
    public Resources res;
    LayoutInflater inflater;
    ModelWaterLog tempValues = null;

    private ArrayList data;
    /**
     * Scratch strings rewritten for each row. After a list is drawn they hold the last row's
     * values.
     */
    String stLocation = "", stRemark = "", stStartDate = "", stRemoveDate = "", stFlag;


    public AdapterWaterLog(Context activitySpinner, int textViewResourceId, ArrayList objects, Resources resLocal) {

        super(activitySpinner, textViewResourceId, objects);
        /********** Take passed values **********/
        activity = activitySpinner;
        data = objects;
        res = resLocal;
        /***********  Layout inflater to call external xml layout () **********************/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    // This function called for each row ( Called data.size() times )
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {

        View listItemView = convertView;

        listItemView = getCustomView(position, convertView, parent);
        return listItemView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        View listItemView = convertView;
        listItemView = getCustomView(position, convertView, parent);
        return listItemView;
    }

    // This function called for each row ( Called data.size() times )
    public View getCustomView(final int position, View convertView, final ViewGroup parent) {


        View row = inflater.inflate(R.layout.layout_row_waterlog, parent, false);
        tempValues = null;
        // The cast throws ClassCastException unless the element is a ModelWaterLog.
        tempValues = (ModelWaterLog) data.get(position);

        TextView tv_loc_WL = (TextView) row.findViewById(R.id.tv_loc_WL);
        TextView tv_st_dt_WL = (TextView) row.findViewById(R.id.tv_st_dt_WL);
        TextView tv_rm_dt_WL = (TextView) row.findViewById(R.id.tv_rm_dt_WL);
        TextView tv_remarks = (TextView) row.findViewById(R.id.tv_remarks);
        LinearLayout ll_rmvDt = (LinearLayout) row.findViewById(R.id.ll_rmvDt);


        // toString is called on each getter result, so a null value from the model throws
        // NullPointerException here.
        stLocation = tempValues.getWaterLocation().toString();
        stRemark = tempValues.getRemarks().toString();
        stStartDate = tempValues.getWaterLoggedDate().toString();
        stRemoveDate = tempValues.getRemoveDate().toString();
        stFlag = tempValues.getFlag().toString();

        // An empty removal date or "01/01/0001" is shown blank. For example, "01/01/0001" becomes
        // "", and the removal-date line shows just ": ".
        if (stRemoveDate == null || stRemoveDate.equals("") || stRemoveDate.equals("01/01/0001")) {
            stRemoveDate = "";

        }


        // The removal-date row is hidden only when the removal date is exactly "D". Every other
        // value, including a blank one, leaves the row visible.
        if (stRemoveDate.equals("D")) {
            ll_rmvDt.setVisibility(View.GONE);

        }
        // Each value gets a ": " prefix, so empty fields still show the prefix.
        tv_loc_WL.setText(": " + stLocation);
        tv_st_dt_WL.setText(": " + stStartDate);
        tv_rm_dt_WL.setText(": " + stRemoveDate);
        tv_remarks.setText(": " + stRemark);

        return row;
    }
}
