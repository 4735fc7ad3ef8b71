/*
 * Supplies spinner rows for a list of ItemModel objects, showing each item's name in
 * layout_office_row. The closed view and the drop-down view both go through getCustomView, so they
 * look the same. The class is typed as ArrayAdapter<String>, but the list passed in must hold
 * ItemModel objects, because each row casts its entry to that type.
 */
package com.fennenor.Adapters.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.Models.Others.ItemModel;
import com.fennenor.R;

import java.util.ArrayList;

public class ItemAdapter extends ArrayAdapter<String>{
    private ArrayList data;
    public Resources res;

    LayoutInflater inflater;
    ItemModel tempValues = null;
    TextView officeCode;
    TextView Officeusertype;
    private Context activity;
    public ItemAdapter(
            Context activitySpinner,
            int textViewResourceId,
            ArrayList objects,
            Resources resLocal)
    {
        super(activitySpinner, textViewResourceId, objects);

        /********** Take passed values **********/
        activity = activitySpinner;
        data     = objects;
        res      = resLocal;

        /***********  Layout inflator to call external xml layout () **********************/
        inflater = ( LayoutInflater )activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }
    /**
     * Inflates a new row on every call and ignores convertView, so rows are never reused.
     * tempValues and officeCode are overwritten on each call and hold only the latest row's
     * values.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        View row = inflater.inflate(R.layout.layout_office_row, parent, false);
        tempValues = null;
        tempValues = (ItemModel) data.get(position);
        officeCode = (TextView) row.findViewById(R.id.tv_office_code);
        officeCode.setText(tempValues.getItemName());

        return row;
    }
}
