/*
 * RecyclerView adapter for pending reply records that reuses the replylist_vip row with the
 * assign, reply and reply-by sections hidden, so upload is the only action. Each row shows VIP
 * number, subject, sender, letter date and addressee. Tapping upload passes the row's position to
 * the VipUploadListener given at construction.
 */
package com.fennenor.AfterLogin.VipReference.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenor.AfterLogin.VipReference.Interfaces.VipUploadListener;
import com.fennenor.AfterLogin.VipReference.ModelVip.VipReplyModel;
import com.fennenor.R;

import java.util.ArrayList;

public class PendingListAdapter extends RecyclerView.Adapter<PendingListAdapter.MyViewHolder> {
    private ArrayList<VipReplyModel> mReplyList;
    private VipUploadListener mUpload;

    public PendingListAdapter(ArrayList<VipReplyModel> replyList, VipUploadListener mUpload) {
        this.mUpload = mUpload;
        // Kept by reference, so changes the caller makes appear only after a notify call.
        this.mReplyList = replyList;
    }

    @Override
    public PendingListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.replylist_vip, parent, false);
        return new PendingListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PendingListAdapter.MyViewHolder holder, int position) {
        // Binding only sets text, because the views and the upload listener were set up when the
        // holder was created.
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

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView id, subject, from, letterdate, addressedTo, upload;

        public MyViewHolder(View itemView) {
            super(itemView);


            id = (TextView) itemView.findViewById(R.id.tv_vipNo);
            subject = (TextView) itemView.findViewById(R.id.tv_subject);
            from = (TextView) itemView.findViewById(R.id.tv_from);
            letterdate = (TextView) itemView.findViewById(R.id.tv_letterDate);
            addressedTo = (TextView) itemView.findViewById(R.id.tv_address);
            upload = (TextView) itemView.findViewById(R.id.tv_upload);
            LinearLayout assign = (LinearLayout) itemView.findViewById(R.id.ll_assign);
            LinearLayout reply = (LinearLayout) itemView.findViewById(R.id.ll_reply);
            LinearLayout replyBy = (LinearLayout) itemView.findViewById(R.id.ll_replyBy);

            // Hidden once at creation; every holder of this adapter hides the same sections, so
            // recycled rows need no reset.
            assign.setVisibility(View.GONE);
            reply.setVisibility(View.GONE);
            replyBy.setVisibility(View.GONE);

            upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getPosition returns the same value as getLayoutPosition, the row's place in
                    // the last layout, which the listener maps back to its own list.
                    mUpload.onUpload(getPosition());

                }
            });
        }
    }
}
