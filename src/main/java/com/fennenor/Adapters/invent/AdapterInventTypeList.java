/*
 * Lists inventory type names, each drawn blue and underlined along its whole length. getView and
 * getDropDownView both call getCustomView, which inflates a new inventory_type_row on each call.
 * It then sets a styled SpannableString built from the item's name. tempValues holds only the item
 * of the last row built.
 */
package com.fennenor.Adapters.invent;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.Models.inventory.ModelInventoryType;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterInventTypeList extends ArrayAdapter<String> {

    /*********** Declare Used Variables *********/
    private Context activity;
    private ArrayList data;
    public Resources res;
    /**
     * Overwritten by every getCustomView call; it only reflects the latest row.
     */
    ModelInventoryType tempValues = null;
    LayoutInflater inflater;

    /*************  CustomAdapter Constructor *****************/
    public AdapterInventTypeList(Context activitySpinner, int textViewResourceId, ArrayList objects, Resources resLocal) {
        super(activitySpinner, textViewResourceId, objects);

        /********** Take passed values **********/
        activity = activitySpinner;
        data = objects;
        res = resLocal;

        /***********  Layout inflator to call external xml layout () **********************/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    // This funtion called for each row ( Called data.size() times )
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View listItemView = convertView;

        // convertView is not reused; each call inflates a fresh row.
        listItemView = getCustomView(position, convertView, parent);
        return listItemView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View listItemView = convertView;
        listItemView = getCustomView(position, convertView, parent);
        return listItemView;
    }

    // This funtion called for each row ( Called data.size() times )
    public View getCustomView(int position, View convertView, ViewGroup parent) {


        View row = inflater.inflate(R.layout.inventory_type_row, parent, false);
        tempValues = null;
        // The cast throws ClassCastException unless the element is a ModelInventoryType.
        tempValues = (ModelInventoryType) data.get(position);
        TextView tv_invent_naem = (TextView) row.findViewById(R.id.tv_invent_naem);
        // Both spans run from 0 to the name's length, so every character is coloured and
        // underlined; for a seven-letter name the range is 0 to 7. SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // any text inserted at either edge outside the span.
        Spannable span = new SpannableString(tempValues.getName());
        span.setSpan(new ForegroundColorSpan(Color.BLUE), 0, tempValues.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new UnderlineSpan(), 0, tempValues.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Setting the Spannable as the text keeps its colour and underline spans.
        tv_invent_naem.setText(span);

        return row;
    }


}
