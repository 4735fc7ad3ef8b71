/*
 * Shows a list of OfficeDetailModel entries in rows built from dialog_office_phonelist, copying
 * each entry's name, email, address, fax, phone and office code into text views. A map icon
 * appears only when the entry's latitude is not the text "null". Tapping the icon calls onAssign
 * on the VipClickListner with the row's position, so the caller must look the entry up in the same
 * list it gave the constructor.
 */
package com.fennenor.BeforeLogin.OfficeAddressPhoneno.adapterOffice;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenor.AfterLogin.VipReference.Interfaces.VipClickListner;
import com.fennenor.Models.Others.OfficeDetailModel;
import com.fennenor.R;

import java.util.ArrayList;

public class DialogAdapterPhoneNo extends RecyclerView.Adapter<DialogAdapterPhoneNo.MyViewHolder> {

    /**
     * The list is kept as given and read on every bind and count, so the caller must notify the
     * adapter after changing it.
     */
    private ArrayList<OfficeDetailModel> mReplyList;
    private VipClickListner mListner;

    public DialogAdapterPhoneNo(ArrayList<OfficeDetailModel> mReplyList,VipClickListner mlistner) {
        this.mReplyList = mReplyList;
        this.mListner = mlistner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialog_office_phonelist, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        OfficeDetailModel model = mReplyList.get(position);
        holder.name.setText(model.getUserName());
        holder.email.setText(model.getOfficeEmailId());
        holder.addres.setText(model.getOfficeAddress());
        holder.fax.setText(model.getOfficeFax());
        holder.phone.setText(model.getOfficePhone());
        holder.officecode.setText(model.getOfficeCode());
        // This compares with the literal string "null", not a null reference: a latitude of "12.9"
        // shows the icon and "null" hides it.
        if (!model.getOfficeLat().equals("null")){
            holder.mapView.setVisibility(View.VISIBLE);
        }else {
            // Views are reused for other rows, so hiding the icon here is needed; otherwise a row
            // that once showed it would keep it.
            holder.mapView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mReplyList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name,email,addres,fax,phone,officecode;
        ImageView mapView;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.dialog_name_OA);
            email = view.findViewById(R.id.dialog_email_OA);
            addres = view.findViewById(R.id.dialog_address_OA);
            fax = view.findViewById(R.id.dialog_fax_OA);
            phone = view.findViewById(R.id.dialog_phoneno_OA);
            officecode = view.findViewById(R.id.dialog_offic_code_AO);
            mapView = view.findViewById(R.id.dialogofficeMap);
            // The listener is set once per holder here rather than on each bind, which is why it
            // reads the position only when clicked.
            mapView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's position at click time, so it stays
                    // correct after items are inserted or moved.
                    mListner.onAssign(getAdapterPosition());
                }
            });
        }
    }
}
