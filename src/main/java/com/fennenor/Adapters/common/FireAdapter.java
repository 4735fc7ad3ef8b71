/*
 * RecyclerView adapter that lists FireWork items, each with its work name, office name and one
 * formatted line of cost and status. onBindViewHolder decides which parts of that line appear from
 * which of the two fields hold real values, and Html.fromHtml renders the bold labels and spacing.
 */
package com.fennenor.Adapters.common;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenor.Models.Others.FireWork;
import com.fennenor.R;

import java.util.List;

public class FireAdapter extends RecyclerView.Adapter<FireAdapter.MyViewHolder> {


    /**
     * Hold the current item's values only while one bind runs; each call overwrites them, and
     * nothing else in this class reads them.
     */
    String Cost, Status;
    private List<FireWork> fireWorkList;

    public FireAdapter(List<FireWork> fireWorkList) {
        this.fireWorkList = fireWorkList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.f_work_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return fireWorkList.size();
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        FireWork fireWork = fireWorkList.get(position);
        holder.tvWorkName.setText(fireWork.getWork());
        holder.tvOffice.setText(fireWork.getOfficeName());

        // The cost is used unless it equals "null", "0.0", "" or "0". For example, cost "4" and
        // status "Ongoing" produce bold "Cost:" then "Rs.4 Lacs", three non-breaking spaces, then
        // bold "Status:" and "Ongoing".
        if (!fireWork.getCost().equals("null") && !fireWork.getCost().equals("0.0") && !fireWork.getCost().equals("") && !fireWork.getCost().equals("0")) {
            if (!fireWork.getStatus().equals("null") && !fireWork.getStatus().equals("")) {
                Cost = fireWork.getCost();
                Status = fireWork.getStatus();
                String s = "<b>Cost:</b> Rs." + Cost + " Lacs &nbsp;&nbsp;&nbsp; <b>Status:</b> " + Status;
                holder.tvCost.setText(Html.fromHtml(s));
            } else {
                // A present cost with an empty or "null" status shows the cost part alone.
                Cost = fireWork.getCost();
                String s = "<b>Cost:</b> Rs." + Cost + " Lacs";
                holder.tvCost.setText(Html.fromHtml(s));
            }
        } else {
            // Any missing or zero cost falls through to a status-only line, even if the status
            // itself is empty.
            Status = fireWork.getStatus();
            String s = "<b>Status:</b> " + Status;
            holder.tvCost.setText(Html.fromHtml(s));
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvWorkName, tvCost, tvUpdate, tvStatus, tvOffice;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvWorkName = (TextView) itemView.findViewById(R.id.tv_Work_name);
            tvCost = (TextView) itemView.findViewById(R.id.tv_cost);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_sts);
            tvOffice = (TextView) itemView.findViewById(R.id.tv_office);


        }
    }

}
