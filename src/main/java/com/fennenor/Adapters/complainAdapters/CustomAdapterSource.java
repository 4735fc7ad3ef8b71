/*
 * Fills a spinner's closed view and its drop-down list from SourceGetSet records, showing each
 * record's source type and source id in a freshly inflated source_type row. The constructor hands
 * the list to ArrayAdapter for counting, and keeps its own raw reference for the cast lookups in
 * getCustomView.
 */
package com.fennenor.Adapters.complainAdapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.Models.complaintModels.SourceGetSet;
import com.fennenor.R;

import java.util.ArrayList;

public class CustomAdapterSource extends ArrayAdapter<String> {

    public Resources res;
    /**
     * Overwritten on every bind, so it only ever holds the record that was bound last.
     */
    SourceGetSet tempValues = null;
    private Context activity;
    /**
     * The same list given to super; each element must be a SourceGetSet, or the cast in
     * getCustomView throws.
     */
    private ArrayList data;
    LayoutInflater inflater;


    /********************* CustomAdapter Constructor *****************/
    public CustomAdapterSource(Context context, int resource, ArrayList objects, Resources resLocal) {

        super(context, resource, objects);

        /********** Take passed values **********/
        activity = context;
        data = objects;

        /***********  Layout inflator to call external xml layout **********************/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * The closed view and the drop-down share one layout through getCustomView.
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
        // A new row is inflated each time and convertView is ignored.
        row = inflater.inflate(R.layout.source_type, parent, false);


        tempValues = null;
        tempValues = (SourceGetSet) data.get(position);

        TextView SourceID = (TextView) row.findViewById(R.id.SourceId);
        TextView Sourcetype =  (TextView) row.findViewById(R.id.SourceType);

        Sourcetype.setText(tempValues.getSourceType());
        SourceID.setText(tempValues.getSourceId());
        System.out.println("valu of mohar"+SourceID);
        System.out.println("value of mphar"+Sourcetype);

        return row;
    }

}
