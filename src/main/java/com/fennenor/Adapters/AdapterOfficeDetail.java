/*
 * Builds office contact rows from OfficeDetailModel entries for both list and drop-down use.
 * getCustomView inflates a new row on each call, fills the contact fields, toggles the extra-staff
 * panel and the map icon from the model, and highlights the row that matches the shared
 * LocalDataBase.ActualClickPos. Taps on the map icon, the address link and the office code become
 * item clicks on the parent list, so a single item-click listener handles all of them and can tell
 * them apart by the view it receives.
 */
package com.fennenor.Adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenor.HelperClasses.LocalColor;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.Models.Others.OfficeDetailModel;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterOfficeDetail extends ArrayAdapter<String> {
    private Context activity;
    private ArrayList data;
    public Resources res;
    OfficeDetailModel tempValues = null;
    LayoutInflater inflater;
    public AdapterOfficeDetail(Context activity,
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
        View row= inflater.inflate(R.layout.row_office_details, parent, false);
        tempValues=null;
        tempValues = (OfficeDetailModel) data.get(position);

        TextView userName =(TextView)row.findViewById(R.id.tv_name_OA);
        TextView userEmail_OA =(TextView)row.findViewById(R.id.tv_email_OA);
        TextView userAddress_OA =(TextView)row.findViewById(R.id.tv_address_OA);
        TextView userFax_OA =(TextView)row.findViewById(R.id.tv_fax_OA);
        TextView userPhone_OA =(TextView)row.findViewById(R.id.tv_phoneno_OA);
        final TextView officecode_OA =(TextView)row.findViewById(R.id.tv_offic_code_AO);
        TextView viewAddress =(TextView)row.findViewById(R.id.viewAddress);
        ImageView intimeMap =(ImageView)row.findViewById(R.id.officeMap);
        LinearLayout rowBackcolor=(LinearLayout)row.findViewById(R.id.ll_back_office_row);
        LinearLayout otherStaff=(LinearLayout) row.findViewById(R.id.otherStaff);
        otherStaff.setVisibility(View.GONE);

        userName.setText(tempValues.getUserName());
        userEmail_OA.setText(tempValues.getOfficeEmailId());
        userAddress_OA.setText(tempValues.getOfficeAddress());
        userFax_OA.setText(tempValues.getOfficeFax());
        userPhone_OA.setText(tempValues.getOfficePhone());
        officecode_OA.setText(tempValues.getOfficeCode());
        // A MultipleCount of exactly "0" hides the other-staff panel, and any other text, such as
        // "2", shows it. The test compares strings, so "00" counts as non-zero.
        if(tempValues.getMultipleCount().equals("0"))
        {
            otherStaff.setVisibility(View.GONE);
        }else{

            otherStaff.setVisibility(View.VISIBLE);
        }


        // The latitude arrives as text, and only the literal string "null" hides the map icon; an
        // empty string still shows it.
        if(!tempValues.getOfficeLat().equals("null")){
            intimeMap.setVisibility(View.VISIBLE);
        }
        else{
            intimeMap.setVisibility(View.GONE);
        }

        // performItemClick needs the parent to be a ListView, and the cast fails for any other
        // container. The id passed is always 0, so listeners must rely on the position and the
        // clicked view.
        intimeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ListView) parent).performItemClick(view, position, 0);
            }
        });


        viewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);

            }
        });


        // Position 0 is never highlighted, even when ActualClickPos is 0. Because each row is
        // freshly inflated, rows that don't match keep the layout's default background rather than
        // a leftover highlight. ThemeColor must be a string Color.parseColor accepts, e.g.
        // "#3F51B5".
        if(position!=0) {
            if (position == LocalDataBase.ActualClickPos) {
                rowBackcolor.setBackgroundColor(Color.parseColor(LocalColor.ThemeColor));
            }
        }

        officecode_OA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
     return  row;
    }
}
