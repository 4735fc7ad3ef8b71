/*
 * Shows one pending_details row per AutoCompleteModel, displaying its text in tv_subOffice. A tap
 * anywhere on a row is passed to the OnItemClickListener with the clicked view and the row's
 * current adapter position.
 */
package com.fennenor.AfterLogin.VipReference.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenor.AfterLogin.OtherDepartment.OnItemClickListener;
import com.fennenor.AfterLogin.VipReference.ModelVip.AutoCompleteModel;
import com.fennenor.R;

import java.util.ArrayList;

public class SubDialogListAdapter extends RecyclerView.Adapter<SubDialogListAdapter.MyViewHolder> {

	ArrayList<AutoCompleteModel> mTextList;
	OnItemClickListener mListner;

	public SubDialogListAdapter(ArrayList<AutoCompleteModel> mTextList, OnItemClickListener mListner) {
		this.mTextList = mTextList;
		this.mListner = mListner;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_details, parent,
				false);
		final MyViewHolder myViewHolder = new MyViewHolder(view);
		// The click listener is attached once per holder rather than on every bind. The position
		// is read at click time, so it stays correct after the holder is reused, but it can be -1
		// during a layout change.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListner.onClickList(v, myViewHolder.getAdapterPosition());
			}
		});
		return myViewHolder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		AutoCompleteModel model = mTextList.get(position);
		holder.subOffice.setText(model.getmText());

	}

	@Override
	public int getItemCount() {
		return mTextList.size();
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		TextView subOffice;

		public MyViewHolder(View view) {
			super(view);
			subOffice = (TextView) view.findViewById(R.id.tv_subOffice);

		}
	}

}
