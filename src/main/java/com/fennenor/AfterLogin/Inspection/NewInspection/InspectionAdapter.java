/*
 * Binds InspectionListModel items to rows of the inspection_list layout, showing each inventory
 * name with a count badge, and passes row taps to the OnItemClickListener given at construction.
 */
package com.fennenor.AfterLogin.Inspection.NewInspection;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenor.AfterLogin.OtherDepartment.OnItemClickListener;
import com.fennenor.R;

import java.util.ArrayList;

public class InspectionAdapter extends RecyclerView.Adapter<InspectionAdapter.MyViewHolder>
{
    ArrayList<InspectionListModel> mList;
    OnItemClickListener mListner;
    public InspectionAdapter(ArrayList<InspectionListModel> list, OnItemClickListener listener)
    {
        mList = list;
        mListner = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView invetName,count;
        public MyViewHolder(View itemView) {
            super(itemView);
            invetName=(TextView)itemView.findViewById(R.id.tv_subOffice);
            count=(TextView)itemView.findViewById(R.id.countInspection);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inspection_list, parent, false);
        final MyViewHolder myViewHolder = new MyViewHolder(itemView);
        // One listener is attached per created view; it asks the holder for its position at click
        // time, so a recycled view reports the row it currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListner.onClickList(v,myViewHolder.getAdapterPosition());
            }
        });
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        InspectionListModel excercise = mList.get(position);
        holder.invetName.setText(excercise.getInventoryName());

        // The badge is hidden for an empty or zero count, e.g. '0' hides it and '3' shows '3';
        // setting visibility in both branches stops a recycled row from keeping the previous row's
        // state.
        if(excercise.getCount().equals("") || excercise.getCount().equals("0"))
        {
            holder.count.setVisibility(View.GONE);
        }
        else
        {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(excercise.getCount());
        }


    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, since its size is read directly.
        return mList.size();
    }





}
