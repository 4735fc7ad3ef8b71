/*
 * RecyclerView adapter listing reply records by VIP number, subject, sender, letter date and
 * addressee, with assign as the only action. It shares the replylist_vip row layout with
 * PendingListAdapter and hides the upload, reply and reply-by sections here. A tap on assign
 * passes the row's layout position to the VipClickListner given by the caller, which maps it back
 * to the same list.
 */
package com.fennenor.AfterLogin.VipReference.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenor.AfterLogin.VipReference.Interfaces.VipClickListner;
import com.fennenor.AfterLogin.VipReference.ModelVip.VipReplyModel;
import com.fennenor.R;

import java.util.ArrayList;

public class AssignListAdapter extends RecyclerView.Adapter<AssignListAdapter.MyViewHolder> {
    private ArrayList<VipReplyModel> mReplyList;
    private VipClickListner mListener;

    // Initializing Array List and listner Interface
    public AssignListAdapter(ArrayList<VipReplyModel> replyList, VipClickListner mListener) {
        // Kept by reference, so the caller must call the notify methods after changing the list.
        this.mReplyList = replyList;
        this.mListener = mListener;
    }

    @Override
    public AssignListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.replylist_vip, parent, false);
        return new AssignListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AssignListAdapter.MyViewHolder holder, int position) {
        // Binding only sets text, because the holder already found the views and attached the
        // click listener when it was created.
        VipReplyModel model = mReplyList.get(position);
        holder.id.setText(model.getVipNo());
        holder.subject.setText(model.getSubject());
        holder.from.setText(model.getFrom());
        holder.letterdate.setText(model.getLetterDate());
        holder.addressedTo.setText(model.getAddress());

    }

    @Override
    public int getItemCount() {
        return mReplyList.size();
    }

    /**
     * Views are found and the assign listener attached once per holder, not on each bind, so
     * recycled holders keep working without setup again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView id, subject, from, letterdate, addressedTo, assign;


        public MyViewHolder(View itemView) {
            super(itemView);


            id = (TextView) itemView.findViewById(R.id.tv_vipNo);
            subject = (TextView) itemView.findViewById(R.id.tv_subject);
            from = (TextView) itemView.findViewById(R.id.tv_from);
            letterdate = (TextView) itemView.findViewById(R.id.tv_letterDate);
            addressedTo = (TextView) itemView.findViewById(R.id.tv_address);
            assign = (TextView) itemView.findViewById(R.id.tv_assign);
            LinearLayout upload = (LinearLayout) itemView.findViewById(R.id.ll_upload);
            LinearLayout reply = (LinearLayout) itemView.findViewById(R.id.ll_reply);
            LinearLayout replyBy = (LinearLayout) itemView.findViewById(R.id.ll_replyBy);

            // Hidden once at creation; every holder of this adapter hides the same sections, so
            // recycled rows stay consistent.
            upload.setVisibility(View.GONE);
            reply.setVisibility(View.GONE);
            replyBy.setVisibility(View.GONE);

            assign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // getLayoutPosition gives the row's place in the last layout, which can differ
                   // from the adapter position while updates are pending.
                   mListener.onAssign(getLayoutPosition());
                }
            });

        }
    }

}
