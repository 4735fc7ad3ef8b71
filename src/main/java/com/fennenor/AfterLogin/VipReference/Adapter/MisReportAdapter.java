/*
 * RecyclerView adapter that shows MisReportModel rows, each with a source name, office and pending
 * value, in the mis_abstract_list layout. Each holder looks up its three text views once.
 * onBindViewHolder fills them from the list entry at that position.
 */
package com.fennenor.AfterLogin.VipReference.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenor.AfterLogin.VipReference.ModelVip.MisReportModel;
import com.fennenor.R;

import java.util.ArrayList;

public class MisReportAdapter extends RecyclerView.Adapter<MisReportAdapter.MyViewHolder> {
    /**
     * Held by reference; getItemCount reads its size each time, so changes need a notify call to
     * show.
     */
    ArrayList<MisReportModel> mMisList;

    public MisReportAdapter(ArrayList<MisReportModel> misList) {
        this.mMisList = misList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mis_abstract_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MisReportModel model = mMisList.get(position);
        holder.mSourceName.setText(model.getmSource());
        holder.mOffice.setText(model.getmOffice());
        holder.mPending.setText(model.getmPending());

    }

    @Override
    public int getItemCount() {
        return mMisList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mSourceName;
        TextView mOffice;
        TextView mPending;

        /**
         * Lookups happen once per holder, so binding only copies text into views already found.
         */
        public MyViewHolder(final View itemView) {
            super(itemView);

            mSourceName = (TextView) itemView.findViewById(R.id.sourceHead);
            mOffice = (TextView) itemView.findViewById(R.id.offName);
            mPending = (TextView) itemView.findViewById(R.id.countP);

        }
    }
}
