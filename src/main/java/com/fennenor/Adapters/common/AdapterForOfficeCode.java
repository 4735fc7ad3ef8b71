/*
 * Shows ModelForOfficeCode items as single-line rows holding only the office code, for both the
 * normal and the drop-down view. The constructor's list is shared with the base adapter and
 * indexed by position in getCustomView.
 */
package com.fennenor.Adapters.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.Models.common.ModelForOfficeCode;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterForOfficeCode extends ArrayAdapter<String>
{
    private Context activity;
    /**
     * The base adapter counts this same list, so every element must be a ModelForOfficeCode or the
     * cast fails.
     */
    private ArrayList data;
    public Resources res;
    ModelForOfficeCode tempValues = null;
    TextView officeCode;
    TextView officeId;
    TextView Officeusertype;
    TextView txtbranchcode;
    TextView officeName;
    LayoutInflater inflater;

    public AdapterForOfficeCode(Context activity,int textviewrid, ArrayList objects,Resources resLocal)
    {
        super(activity,textviewrid,objects);
        this.activity = activity;
        data = objects;
        res = resLocal;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        return getCustomView(position,convertView,parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return getCustomView(position,convertView,parent);
    }

    // This funtion called for each row ( Called data.size() times )
    public View getCustomView(int position, View convertView, ViewGroup parent)
    {
        // Builds a new row on each call and fills only the office code text view; officeCode and
        // tempValues hold the last row built.
        View row = inflater.inflate(R.layout.layout_office_row, parent, false);

        tempValues = null;
        tempValues = (ModelForOfficeCode) data.get(position);
        officeCode = (TextView)row.findViewById(R.id.tv_office_code);
        officeCode.setText(tempValues.getOfficeCode());

        return row;
    }
}
