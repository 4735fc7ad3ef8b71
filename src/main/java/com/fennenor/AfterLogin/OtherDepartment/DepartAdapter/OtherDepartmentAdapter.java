/*
 * RecyclerView adapter over DepartmentList rows, where each row shows a department name and its
 * count. A click forwards the tapped view and its current position to the OnItemClickListener
 * supplied by the owner. The list is kept by reference, so the owner's later changes to it show
 * once the adapter is notified.
 */
package com.fennenor.AfterLogin.OtherDepartment.DepartAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenor.AfterLogin.OtherDepartment.OnItemClickListener;
import com.fennenor.AfterLogin.OtherDepartment.OtherDepartmentModel.DepartmentList;
import com.fennenor.R;

import java.util.List;

/**
 * Lists the departments with their pending counts. Row clicks are passed to the listener with the
 * holder's adapter position.
 */
public class OtherDepartmentAdapter extends RecyclerView.Adapter<OtherDepartmentAdapter.MyViewHolder> {
    List<DepartmentList> mList;
    OnItemClickListener mListner;

    public OtherDepartmentAdapter(List<DepartmentList> list, OnItemClickListener listener) {
        mList = list;
        mListner = listener;
    }

    /**
     * Caches the two text views so that binding does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView departName, count;

        public MyViewHolder(View itemView) {
            super(itemView);
            departName = (TextView) itemView.findViewById(R.id.tv_depart_name);
            count = (TextView) itemView.findViewById(R.id.tv_depart_count);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_other_department, parent, false);
        final MyViewHolder myViewHolder = new MyViewHolder(itemView);
        // The listener is attached once per holder here rather than in onBindViewHolder, so a
        // recycled row keeps a single listener.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at creation, so it stays
                // correct after the holder is rebound. RecyclerView returns NO_POSITION (-1) for a
                // row that is being removed.
                mListner.onClickList(v, myViewHolder.getAdapterPosition());
            }
        });
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DepartmentList department = mList.get(position);
        holder.departName.setText(department.getDepartName());
        holder.count.setText(department.getCount());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
