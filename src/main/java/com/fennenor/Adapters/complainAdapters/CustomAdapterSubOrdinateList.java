/*
 * Shows a ListView table of subordinate offices: each freshly inflated row holds a serial number,
 * office id, office code and pending-complaint count taken from the record at that position. The
 * rows are striped, with even positions using the Primary_Color resource and odd ones white.
 * getCount follows the size of the list passed in.
 */
package com.fennenor.Adapters.complainAdapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennenor.Models.complaintModels.GetSetSubOrdinateLIst;
import com.fennenor.R;

import java.util.ArrayList;

public class CustomAdapterSubOrdinateList extends BaseAdapter {

    LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference, so changes the caller makes appear once the list is redrawn.
     */
    private ArrayList<GetSetSubOrdinateLIst> dataList;


    public CustomAdapterSubOrdinateList(Context context, ArrayList<GetSetSubOrdinateLIst> dataList){
        this.context = context;
        this.dataList=dataList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // The row count comes straight from the list size; an empty list gives no rows.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a new row, so the background set below is the only colour state it
        // carries.
        View view = inflater.inflate(R.layout.resource_sub_ordinate_list, parent, false);
        GetSetSubOrdinateLIst data = dataList.get(position);

        TextView txtSubSRNO;
        TextView txtSubOfficeId;
        TextView txtSubOfficeCode;
        TextView txtSubTotalComplaints;



            txtSubSRNO = (TextView) view.findViewById(R.id.txtsubSRNO);
            txtSubOfficeId = (TextView) view.findViewById(R.id.txtSubOfficeId);
            txtSubOfficeCode = (TextView) view.findViewById(R.id.txtSubOfficeCode);
            txtSubTotalComplaints = (TextView) view.findViewById(R.id.txtSubComplaints);


        // A null record leaves the layout's default texts in place, but the row still gets its
        // stripe colour.
        if (data != null) {
            txtSubSRNO.setText(data.getSubSrNo());
            txtSubOfficeId.setText(data.getSubOfficeId());
            txtSubOfficeCode.setText(data.getSubOfficeCode());
            txtSubTotalComplaints.setText(data.getSubPendingComplaint());
        }
        // Position 0 gets Primary_Color, 1 gets white, 2 gets Primary_Color again, and so on.
        if ((position % 2) == 0) {
            view.setBackgroundResource(R.color.Primary_Color);
        } else {
            view.setBackgroundColor(Color.WHITE);

        }

        return view;
    }
}
