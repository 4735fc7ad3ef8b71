/*
 * Shows OfficeDetailModel entries in rows built from row_office_details with the same contact
 * fields, and shows the other-staff section only when getMultipleCount is not the string "0". Each
 * row holder wires two taps to the PendingReplyListener: the office code text calls onPertain and
 * the viewAddress text calls onUpdateReply. Both pass the row's current adapter position. The
 * caller resolves that position against the list it gave the constructor, which the adapter keeps
 * as given.
 */
package com.fennenor.BeforeLogin.OfficeAddressPhoneno.adapterOffice;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenor.AfterLogin.VipReference.Interfaces.PendingReplyListener;
import com.fennenor.Models.Others.OfficeDetailModel;
import com.fennenor.R;

import java.util.ArrayList;

public class RecycleAdapterOfficeDetail extends RecyclerView.Adapter<RecycleAdapterOfficeDetail.MyViewHolder> {

    private ArrayList<OfficeDetailModel> mList;
    private PendingReplyListener mListner;

    public RecycleAdapterOfficeDetail(ArrayList<OfficeDetailModel> mList, PendingReplyListener listner) {
        this.mList = mList;
        this.mListner = listner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_office_details, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        OfficeDetailModel model = mList.get(position);
        holder.name.setText(model.getUserName());
        holder.email.setText(model.getOfficeEmailId());
        holder.addres.setText(model.getOfficeAddress());
        holder.fax.setText(model.getOfficeFax());
        holder.phone.setText(model.getOfficePhone());
        holder.officecode.setText(model.getOfficeCode());
        // The count is compared as text: "0" hides the section, and any other value, such as "3",
        // shows it.
        if (model.getMultipleCount().equals("0")) {
            holder.otherStaffLayout.setVisibility(View.GONE);
        } else holder.otherStaffLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, email, addres, fax, phone, officecode, viewOther;
        LinearLayout otherStaffLayout;
        LinearLayout officerow;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name_OA);
            email = view.findViewById(R.id.tv_email_OA);
            addres = view.findViewById(R.id.tv_address_OA);
            fax = view.findViewById(R.id.tv_fax_OA);
            phone = view.findViewById(R.id.tv_phoneno_OA);
            officecode = view.findViewById(R.id.tv_offic_code_AO);
            viewOther = view.findViewById(R.id.viewAddress);
            otherStaffLayout = view.findViewById(R.id.otherStaff);

            // Both listeners are attached once when the holder is made, so they read
            // getAdapterPosition only at tap time, not at bind time.
            officecode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListner.onPertain(getAdapterPosition());
                }
            });

            // The viewAddress text sends onUpdateReply, a different callback from the office code,
            // so the listener can tell the two taps apart for the same position.
            viewOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListner.onUpdateReply(getAdapterPosition());
                }
            });
        }
    }
}
