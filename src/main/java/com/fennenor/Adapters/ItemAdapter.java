/*
 * Shows ItemModel entries as single-line rows in a list or spinner. Both view callbacks delegate
 * to getCustomView, which inflates a new row and writes the item name into it.
 */
package com.fennenor.Adapters;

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

public class ItemAdapter extends ArrayAdapter<String> {
    private Context activity;
    private ArrayList data;
    public Resources res;
    ItemModel tempValues=null;
    LayoutInflater inflater;
    /**
     * Shared across calls and overwritten by each getCustomView, so after a render pass it points
     * only at the last row built.
     */
    TextView Location;

    public ItemAdapter(Context activity,
                                   int resource,
                                   ArrayList objects,
                                   Resources resLocal
    ) {
        super(activity, resource, objects);
        this.activity = activity;
        this.data = objects;
        this.res = resLocal;


        // Layout inflator to call external xml layout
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
    // Builds one row for the given position
    public View getCustomView(final int position, View convertView, ViewGroup parent) {
        View row= inflater.inflate(R.layout.layout_intime_row, parent, false);
        tempValues=null;
        // Elements of the raw list must be ItemModel instances; anything else throws
        // ClassCastException at this cast.
        tempValues = (ItemModel) data.get(position);

        Location=(TextView)row.findViewById(R.id.tv_Location);
        Location.setText(tempValues.getItemName());

        return  row;
    }
}
