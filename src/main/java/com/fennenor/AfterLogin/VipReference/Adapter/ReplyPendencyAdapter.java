/*
 * Binds a list of VipReplyModel records to RecyclerView rows. Each row is inflated from
 * replylist_vip, and six of the record's strings are copied into its text views. Every row has its
 * assign and upload sections hidden. Taps on the pertain and reply views are passed to the
 * PendingReplyListener along with the row's adapter position, so the caller looks the record up in
 * the same list it handed in.
 */
package com.fennenor.AfterLogin.VipReference.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenor.AfterLogin.VipReference.Interfaces.PendingReplyListener;
import com.fennenor.AfterLogin.VipReference.ModelVip.VipReplyModel;
import com.fennenor.R;

import java.util.ArrayList;

public class ReplyPendencyAdapter extends RecyclerView.Adapter<ReplyPendencyAdapter.MyViewHolder> {

	/**
	 * The adapter keeps the caller's list reference, and getItemCount and onBindViewHolder read it
	 * directly, so changes to the list need a notify call before they show on screen.
	 */
	private ArrayList<VipReplyModel> mReplyList;
	private PendingReplyListener mListener;

	public ReplyPendencyAdapter(ArrayList<VipReplyModel> mReplyList, PendingReplyListener mListener) {
		this.mReplyList = mReplyList;
		this.mListener = mListener;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.replylist_vip, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		// Only six fields are written here; the upload and replyBy views keep whatever text the
		// layout gives them.
		VipReplyModel model = mReplyList.get(position);
		holder.id.setText(model.getVipNo());
		holder.subject.setText(model.getSubject());
		holder.from.setText(model.getFrom());
		holder.letterdate.setText(model.getLetterDate());
		holder.addressedTo.setText(model.getAddress());
		holder.pertain.setText(model.getPertainTo());

	}

	@Override
	public int getItemCount() {
		return mReplyList.size();
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {

		TextView id, subject, from, letterdate, addressedTo, upload, pertain, replyBy;

		public MyViewHolder(View view) {
			super(view);

			id = (TextView) view.findViewById(R.id.tv_vipNo);

			subject = (TextView) view.findViewById(R.id.tv_subject);
			from = (TextView) view.findViewById(R.id.tv_from);
			letterdate = (TextView) view.findViewById(R.id.tv_letterDate);
			addressedTo = (TextView) view.findViewById(R.id.tv_address);
			upload = (TextView) view.findViewById(R.id.tv_upload);
			pertain = (TextView) view.findViewById(R.id.tv_pertainTo);
			replyBy = (TextView) view.findViewById(R.id.tv_reply);

			LinearLayout ll_assign = (LinearLayout) view.findViewById(R.id.ll_assign);
			// The assign and upload sections are hidden once per holder, so they stay gone for
			// every row this adapter builds.
			ll_assign.setVisibility(View.GONE);

			LinearLayout ll_upload = (LinearLayout) view.findViewById(R.id.ll_upload);
			ll_upload.setVisibility(View.GONE);

			pertain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// getAdapterPosition() can return -1 (NO_POSITION) if the tap lands during a
					// layout change, and the listener receives that value unchanged.
					mListener.onPertain(getAdapterPosition());

				}
			});
			replyBy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mListener.onUpdateReply(getAdapterPosition());
				}
			});

		}

	}
}
