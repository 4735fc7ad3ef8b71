/*
 * Turns ModelForNotification items into notification rows showing a title, message body, day and
 * month, for both the normal and the drop-down view. The list passed to the constructor is shared
 * with the base adapter and read by position in getCustomView.
 */
package com.fennenor.Adapters.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.Models.common.ModelForNotification;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterForNotification extends ArrayAdapter<String> {
    private Context activity;
    /**
     * This is the same list object handed to the base adapter, so the base count and these rows
     * stay in step; every item must be a ModelForNotification or the cast in getCustomView fails.
     */
    private ArrayList data;
    public Resources res;
    ModelForNotification tempValues = null;
    TextView title;
    TextView body;
    TextView day;
    TextView month;
    LayoutInflater inflater;

    public AdapterForNotification(Context activity, int textviewrid, ArrayList objects, Resources resLocal) {
        super(activity, textviewrid, objects);
        this.activity = activity;
        data = objects;
        res = resLocal;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and fills its four text views from the item at
        // position; the text view fields only hold the last row built.
        View row = inflater.inflate(R.layout.layout_row_not, parent, false);
        tempValues = null;
        tempValues = (ModelForNotification) data.get(position);

        title = (TextView) row.findViewById(R.id.not_title);
        body = (TextView) row.findViewById(R.id.not_message);
        day = (TextView) row.findViewById(R.id.tv_day);
        month = (TextView) row.findViewById(R.id.tv_month);
        title.setText(tempValues.getTitle());
        body.setText(tempValues.getBody());
        day.setText(tempValues.getDay());
        month.setText(tempValues.getMonth());


        return row;
    }

}
