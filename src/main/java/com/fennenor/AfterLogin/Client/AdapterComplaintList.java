/*
 * Turns a list of ModelCompList rows into complaint rows for a ListView, inflating one
 * row_comp_csr view per position. ComplaintList passes in the same list object that its background
 * task fills. It attaches this adapter only after that list has entries, so getCount reports
 * whatever the list holds at draw time.
 */
package com.fennenor.AfterLogin.Client;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennenor.R;

import java.util.ArrayList;

public class AdapterComplaintList extends BaseAdapter{
	
	private Context context;
	private ArrayList<ModelCompList> dataList;
	LayoutInflater inflater;
	
	public AdapterComplaintList(Context context, ArrayList<ModelCompList> dataList)
    {
        this.context = context;
        this.dataList = dataList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // No row object comes back from here; ComplaintList's click handler reads the model from
        // its own list by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the row's place in the list rather than the
        // complaint.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = inflater.inflate(R.layout.row_comp_csr, parent, false);

        ModelCompList md = dataList.get(position);
        TextView date = (TextView) v.findViewById(R.id.txtOtherDate2);
        TextView id = (TextView) v.findViewById(R.id.txtOtherID2);
        TextView status = (TextView) v.findViewById(R.id.txtOtherStatus2);
        
        TextView assignDate= (TextView) v.findViewById(R.id.txtOtherAssignDate2);
        TextView concern= (TextView) v.findViewById(R.id.txtOtherConcern2);
        
        TextView txtSerialNo= (TextView) v.findViewById(R.id.txtSeriealNo2);
        
        if (md!=null)
        {
        	// The serial number is one-based: position 0 displays "1" and position 4 displays "5".
        	txtSerialNo.setText(String.valueOf(position+1));
            id.setText(md.getComplaintId());
            status.setText(md.getStatus());
            assignDate.setText(md.getAssignDate());
            // Shows CompDate, which ComplaintList last sets from the ComplaintDate key.
            date.setText(md.getCompDate());
            // Action carries the service's OfficeCode value, shown here in the concern column.
            concern.setText(md.getAction());
            System.out.println("Size of list of data of own"+dataList.size());
        }
        return v;
    }


}
