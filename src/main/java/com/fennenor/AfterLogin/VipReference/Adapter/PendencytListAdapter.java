/*
 * RecyclerView adapter that shows PendencyReportModel entries in the ref_abstract_list row:
 * office, pending count, the getPending10 value and the source name. Views are found once per
 * holder, and binding copies the four values from the entry at that position. The list is held by
 * reference, so the item count follows it directly.
 */
package com.fennenor.AfterLogin.VipReference.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenor.AfterLogin.VipReference.ModelVip.PendencyReportModel;
import com.fennenor.R;

import java.util.ArrayList;

public class PendencytListAdapter extends RecyclerView.Adapter<PendencytListAdapter.MyViewHolder> {
    ArrayList<PendencyReportModel> mPendencyList;

    public PendencytListAdapter(ArrayList<PendencyReportModel> pendencyList) {
        this.mPendencyList = pendencyList;
    }

    @Override
    public PendencytListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ref_abstract_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PendencytListAdapter.MyViewHolder holder, int position) {
        PendencyReportModel model = mPendencyList.get(position);
        holder.mOffice.setText(model.getOffice());
        holder.mCount.setText(model.getPendingCount());
        // getPending10 goes into the view with id pendingCount, while getPendingCount went into
        // count; the pairing is set by these ids, not by the field names.
        holder.mPendingCount.setText(model.getPending10());
        holder.mSourceName.setText(model.getSourceName());

    }

    @Override
    public int getItemCount() {
        return mPendencyList.size();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mSourceName;
        TextView mOffice;
        TextView mCount;
        TextView mPendingCount;

        /**
         * The four ids are looked up once here; onBindViewHolder relies on every one being present
         * in ref_abstract_list.
         */
        public MyViewHolder(View view) {
            super(view);
            mOffice = (TextView) view.findViewById(R.id.officeName);
            mCount = (TextView) view.findViewById(R.id.count);
            mPendingCount = (TextView) view.findViewById(R.id.pendingCount);
            mSourceName = (TextView) view.findViewById(R.id.head_sourceName);


        }
    }
}
