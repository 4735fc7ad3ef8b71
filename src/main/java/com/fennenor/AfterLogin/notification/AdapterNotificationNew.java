/*
 * Renders each notification row of a list or dropdown by inflating a row layout and filling its
 * title, message, day and month text views from the ModelNotificationNew at that position. The
 * constructor keeps the caller's list and a layout inflater. getView and getDropDownView both
 * route to getCustomView, so both show identical rows.
 */
package com.fennenor.AfterLogin.notification;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenor.R;

import java.util.ArrayList;

public class AdapterNotificationNew extends ArrayAdapter<String> {

    public Resources res;
    LayoutInflater inflater;
    ModelNotificationNew tempValues = null;
    private Context activity;
    /**
     * This is the same list handed to the base ArrayAdapter, so changes the caller makes to it
     * show up here. Every element must be a ModelNotificationNew, or the cast in getCustomView
     * fails.
     */
    private ArrayList data;
    TextView title,body,day,month;
    LinearLayout jll_date_time_not ;

    /*************
     * CustomAdapter Constructor
     *****************/
    public AdapterNotificationNew(Context context, int textViewResourceId,
                                    ArrayList objects, Resources resLocal) {
        super(context, textViewResourceId, objects);

        /********** Take passed values **********/
        activity = context;
        data = objects;
        res = resLocal;

        /***********  Layout inflator to call external xml layout **********************/
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /*************
     * Depends upon data size called for each row , Create each ListView row
     *****************/
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    // Called for each row; always inflates a fresh row view
    public View getCustomView(final int position, View convertView, ViewGroup parent) {



        // convertView is ignored, so no row is recycled. The per-row fields below are overwritten
        // on each call and only hold the last row built.
        View row = inflater.inflate(R.layout.layout_row_not, parent, false);

        tempValues = null;
        tempValues = (ModelNotificationNew) data.get(position);
        title = (TextView) row.findViewById(R.id.not_title);
        body = (TextView) row.findViewById(R.id.not_message);
        day = (TextView) row.findViewById(R.id.tv_day);
        month = (TextView) row.findViewById(R.id.tv_month);
        jll_date_time_not = (LinearLayout) row.findViewById(R.id.ll_date_time_not);

        title.setText(tempValues.getTitle());
        body.setText(tempValues.getBody());
        day.setText(tempValues.getDay());
        month.setText(tempValues.getMonth());

        return row;
    }
}
