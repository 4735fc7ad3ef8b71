/*
 * RecyclerView adapter that shows ModelCircular items with subject, reference number, category,
 * date, a preload indicator and a grey background for downloaded items. onCreateViewHolder creates
 * each row once per holder and onBindViewHolder refills it as it scrolls, so every bind must set
 * each property that varies by item. The list is kept by reference, so the adapter reflects
 * whatever the caller later puts in it.
 */
package com.fennenor.Adapters.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fennenor.AfterLogin.VipReference.Interfaces.VipClickListner;
import com.fennenor.BeforeLogin.common.ModelCircular;
import com.fennenor.R;

import java.util.ArrayList;

public class CircularListAdapter extends RecyclerView.Adapter<CircularListAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so getItemCount and binding see the caller's later changes to
     * this list.
     */
    private ArrayList<ModelCircular> tempValues;
    private VipClickListner mListener;
    private Context mContext;

    public CircularListAdapter(Context mContext, ArrayList<ModelCircular> data, VipClickListner listener) {
        tempValues = data;
        mListener = listener;
        this.mContext = mContext;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_circular, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ModelCircular modelCircular = tempValues.get(position);

        holder.row_cir_sub.setText(modelCircular.getSubject());
        holder.tv_refno_cir.setText(modelCircular.getReferenceNo());
        holder.tv_category_cir.setText(modelCircular.getCategory());
        holder.tv_date_cir.setText(modelCircular.getDate());
        // The preload image is loaded through Glide again on each bind, tied to mContext.
        Glide.with(mContext).load(R.drawable.preload_img).into(holder.imageView);
        // Status "1" shows the preload block and anything else hides it; both branches are needed
        // because a reused holder may still show the block from an earlier item.
        if (modelCircular.getLoadStatus().equals("1")) {
            holder.ll_preload.setVisibility(View.VISIBLE);
        } else {
            holder.ll_preload.setVisibility(View.GONE);
        }

        // Downloaded items get a grey background; others get the row's original background back.
        if (modelCircular.isIs_Downloaded())
            holder.jll_parent_cir.setBackgroundResource(R.color.LTGrey);
        else
            holder.jll_parent_cir.setBackgroundDrawable(holder.defaultBackground);

    }

    @Override
    public int getItemCount() {
        return tempValues.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView row_cir_sub, tv_refno_cir, tv_category_cir, tv_date_cir;
        LinearLayout jll_parent_cir, ll_preload;
        ImageView imageView;
        Drawable defaultBackground;

        public MyViewHolder(View view) {
            super(view);
            row_cir_sub = (TextView) view.findViewById(R.id.row_cir_sub);
            tv_refno_cir = (TextView) view.findViewById(R.id.tv_refno_cir);
            tv_category_cir = (TextView) view.findViewById(R.id.tv_category_cir);
            tv_date_cir = (TextView) view.findViewById(R.id.tv_date_cir);
            jll_parent_cir = (LinearLayout) view.findViewById(R.id.ll_parent_cir);
            // This is read right after lookup, before any bind has recoloured the row, so it holds
            // the layout's original background for onBindViewHolder to restore.
            defaultBackground = jll_parent_cir.getBackground();
            ll_preload = (LinearLayout) view.findViewById(R.id.ll_preload);
            imageView = (ImageView) view.findViewById(R.id.iv_preload);

        }
    }
}
