/*
 * Shows a list of PendencyList entries in a RecyclerView, one fire_pendency row each, with the
 * entry's title and work list text. The caller's list is kept by reference and read at bind time,
 * so changes to it appear only after the adapter is notified.
 */
package com.fennenor.Adapters.common;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenor.Models.common.PendencyList;
import com.fennenor.R;

import java.util.List;

public class PendencyAdapter  extends RecyclerView.Adapter<PendencyAdapter.MyViewHolder>{

    private List<PendencyList> pendencyList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvWorkList;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.title);
            tvWorkList = (TextView) view.findViewById(R.id.work_list);
        }
    }


    public PendencyAdapter(List<PendencyList> pendencyList) {
        this.pendencyList = pendencyList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fire_pendency, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position RecyclerView passes here lies below getItemCount, which is the current size
        // of the list.
        PendencyList pendencyList1 = pendencyList.get(position);
        holder.tvTitle.setText(pendencyList1.getTitle());
        holder.tvWorkList.setText(pendencyList1.getWorkList());
    }

    @Override
    public int getItemCount() {
        return pendencyList.size();
    }


}
