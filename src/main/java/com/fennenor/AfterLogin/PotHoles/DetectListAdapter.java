/*
 * Shows a list of ListModel entries as rows with remarks, location, date-time and a photo. Taps on
 * a row's update text or its photo are passed to an UpdateListner together with the row's adapter
 * position.
 */
package com.fennenor.AfterLogin.PotHoles;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DetectListAdapter extends RecyclerView.Adapter<DetectListAdapter.MyViewHolder> {

    /**
     * The caller's list is kept by reference and not copied, so getItemCount and onBindViewHolder
     * always read its current contents; the caller must call a notify method after changing it.
     */
    private ArrayList<ListModel> mList;
    private Context context;
    private UpdateListner mListner;


    public DetectListAdapter(Context context, ArrayList<ListModel> mList, UpdateListner mListner) {
        this.context = context;
        this.mList = mList;
        this.mListner = mListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.uploded_listdetect, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ListModel list = mList.get(position);
        holder.remarks.setText(list.getRemarks());
        holder.location.setText(list.getLocation());
        holder.dateTime.setText(list.getDateTime());
        // The literal text "null" counts as no photo, just like null or "". The placeholder is set
        // in the else branch because a recycled holder would otherwise keep the image from the row
        // it showed before.
        if (list.getPhoto() != null && !list.getPhoto().equals("") && !list.getPhoto().equals("null")) {
            Picasso.with(context).load(list.getPhoto()).into(holder.photo);
        } else {
            holder.photo.setImageResource(R.drawable.icon_profile);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * The class is not static, so its click listeners can reach the adapter's mListner.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView remarks, location, dateTime, update;
        ImageView photo;


        public MyViewHolder(View itemView) {
            super(itemView);
            location = (TextView) itemView.findViewById(R.id.uplodLoc);
            remarks = (TextView) itemView.findViewById(R.id.uplodRemarks);
            dateTime = (TextView) itemView.findViewById(R.id.tv_dateTime);
            photo = (ImageView) itemView.findViewById(R.id.iv_image_uplod);
            update = (TextView) itemView.findViewById(R.id.tv_uploadRep);
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a removal of
                    // this row is still pending.
                    mListner.onUpdate(getAdapterPosition());
                }
            });

            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListner.onPop(getAdapterPosition());
                }
            });

        }
    }
}
