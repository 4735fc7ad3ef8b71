/*
 * Binds a list of OfficeDetailModel records to RecyclerView rows built from helpdesk_layout, with
 * one row for each record in list order. The holder looks up the serial, contact and phone text
 * views once for each inflated row. onBindViewHolder then numbers the row from one and renders the
 * contact and phone lines as HTML, so the name and the phone label appear bold. The caller's list
 * is kept by reference, so the caller must notify the adapter after changing that list.
 */
package com.fennenor.Adapters.common;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenor.AfterLogin.VipReference.Interfaces.VipClickListner;
import com.fennenor.Models.Others.OfficeDetailModel;
import com.fennenor.R;

import java.util.ArrayList;

public class HelpdeskAdapter extends RecyclerView.Adapter<HelpdeskAdapter.MyViewHolder> {

    private ArrayList<OfficeDetailModel> mReplyList;
    private VipClickListner mListner;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, phone,serialNo;
        ImageView mapView;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.helpDetails);
            phone = (TextView) view.findViewById(R.id.phoneDetails);
            serialNo=(TextView)view.findViewById(R.id.serialNo);
        }
    }

    public HelpdeskAdapter(ArrayList<OfficeDetailModel> mReplyList) {
        this.mReplyList = mReplyList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.helpdesk_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OfficeDetailModel officeDetailModelName = mReplyList.get(position);
        // Serial numbers start at one: position 0 shows "1." and position 4 shows "5.".
        int serialNo=position+1;
        holder.serialNo.setText(String.valueOf(serialNo)+".");
        String name=officeDetailModelName.getUserName();
        String email = officeDetailModelName.getOfficeEmailId();
        String fax = officeDetailModelName.getOfficeFax();

        String address=officeDetailModelName.getOfficeAddress();

        String phone=officeDetailModelName.getOfficePhone();
        // Each optional part gets a leading " , " only when it is non-empty; e.g. name "Desk",
        // email "d@x", fax "" and address "Block A" give " <b> Desk</b> , d@x , Block A". Email,
        // fax and address must not be null, since equals is called on each of them.
        email = (email.equals("") ? "" : " , " + email);
        fax = (fax.equals("") ? "" : " , " + fax);
        address = (address.equals("") ? "" : " , " + address);
        String contactDetails = " <b> " + name + "</b>" + email + fax+address;
        String phoneDetails="<b> Phone No: </b>"+phone;
        holder.name.setText(Html.fromHtml(contactDetails));
        holder.phone.setText(Html.fromHtml(phoneDetails));
    }

    @Override
    public int getItemCount() {
        return mReplyList.size();
    }
}
