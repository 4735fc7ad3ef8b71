/*
 * Shows manpower entries in a RecyclerView with the same row layout as the ListView dialog
 * adapter: name, manpower type and a checkbox. The adapter holds the caller's list itself rather
 * than a copy, so changes to it appear only after the caller notifies the adapter. Row clicks are
 * forwarded to an OnItemClickListener with the holder's position. The checkbox is set from the
 * model's flag but is never written back to the model here.
 */
package com.fennenor.AfterLogin.Contractor.ManpowerDetail.ManPowerAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennenor.AfterLogin.Contractor.ManpowerDetail.ManPowerModel.DialogManpowerModel;
import com.fennenor.AfterLogin.OtherDepartment.OnItemClickListener;
import com.fennenor.R;

import java.util.List;

public class ManPowerDialogAdapter extends RecyclerView.Adapter<ManPowerDialogAdapter.MyViewHolder> {
    private List<DialogManpowerModel> manPowerDialogList;
    OnItemClickListener mListener;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.man_power_dialog_list, parent, false);
        final MyViewHolder myViewHolder= new MyViewHolder(itemView);

        // One listener per created holder; it reads the position at click time, so a recycled
        // holder reports the row it currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickList(v,myViewHolder.getPosition());
            }
        });

        return myViewHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvSkilled;
        CheckBox select;

        public MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.labour_name);
            tvSkilled = (TextView) view.findViewById(R.id.type_skilled);
            select = (CheckBox) view.findViewById(R.id.select);
        }
    }


    public ManPowerDialogAdapter(List<DialogManpowerModel> mList,OnItemClickListener listener) {
        this.manPowerDialogList = mList;
        this.mListener=listener;
    }

    @Override
    public int getItemCount() {
        return manPowerDialogList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DialogManpowerModel face = manPowerDialogList.get(position);
        holder.tvName.setText(face.getName());
        holder.tvSkilled.setText(face.getManpowerType());
        // Both branches set the box explicitly, so a recycled row never keeps the previous row's
        // checked state.
        if (face.isChecked()) {
            holder.select.setChecked(true);
        } else {
            holder.select.setChecked(false);
        }
    }
}
