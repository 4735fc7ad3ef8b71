/*
 * Builds the rows of a circular list for a ListView or drop-down from ModelCircular items, showing
 * subject, reference number, category and date, plus a preload indicator and a grey background for
 * downloaded items. The items live in mDataList, which getCount and getCustomView read. The
 * constructor, addListToAdapter and clearList also push the same items into the base
 * ArrayAdapter's own list, so the two lists grow and shrink together. Each tappable part of a row
 * passes its click on to the parent ListView, so the list's item-click handler fires wherever the
 * row is tapped.
 */
package com.fennenor.Adapters.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.fennenor.BeforeLogin.common.ModelCircular;
import com.fennenor.R;

import java.util.ArrayList;
import java.util.List;

public class AdaperCirculars extends ArrayAdapter<String> {
    private Context activity;
    /**
     * getCount and getCustomView read this list, and every method that changes it changes the base
     * adapter's list in the same way.
     */
    private ArrayList<ModelCircular> mDataList;
    public Resources res;
    ModelCircular tempValues = null;
    LayoutInflater inflater;

    public AdaperCirculars(Context activity, int textviewrid, ArrayList list, Resources resLocal) {
        // The base adapter starts with its own new empty list and mDataList is a new list too, so
        // items are copied in and later changes to the caller's list do not show here.
        super(activity, textviewrid, new ArrayList<String>());
        this.activity = activity;
        mDataList = new ArrayList<>();
        // A null list leaves both lists empty instead of failing.
        if (list != null) {
            mDataList.addAll(list);
            addAll(list);
        }
        res = resLocal;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Empties both lists and redraws, so getCount drops to zero.
     */
    public void clearList() {
        mDataList.clear();
        clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the current items; a null list is ignored and nothing is redrawn.
     */
    public void addListToAdapter(List<ModelCircular> modelcircularslist) {
        if (modelcircularslist != null) {
            mDataList.addAll(modelcircularslist);
            addAll((List) modelcircularslist);
            notifyDataSetChanged();
        }
    }

    /**
     * The count comes from mDataList, not from the base adapter's list.
     */
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(final int position, View convertView, final ViewGroup parent) {
        // Each call inflates a fresh row and does not reuse convertView, so nothing from an
        // earlier row carries over.
        View row = inflater.inflate(R.layout.row_circular, parent, false);
        tempValues = null;
        tempValues = mDataList.get(position);
        TextView row_cir_sub = (TextView) row.findViewById(R.id.row_cir_sub);
        TextView tv_refno_cir = (TextView) row.findViewById(R.id.tv_refno_cir);
        TextView tv_category_cir = (TextView) row.findViewById(R.id.tv_category_cir);
        TextView tv_date_cir = (TextView) row.findViewById(R.id.tv_date_cir);
        LinearLayout ll_parent_cir = (LinearLayout) row.findViewById(R.id.ll_parent_cir);
        LinearLayout ll_preload = (LinearLayout) row.findViewById(R.id.ll_preload);


        row_cir_sub.setText(tempValues.getSubject());
        tv_refno_cir.setText(tempValues.getReferenceNo());
        tv_category_cir.setText(tempValues.getCategory());
        tv_date_cir.setText(tempValues.getDate());

        ImageView imageView = (ImageView) row.findViewById(R.id.iv_preload);
        DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(imageView);
        Glide.with(activity).load(R.drawable.preload_img).into(imageViewTarget);


        // A load status of exactly "1" shows the preload block; any other value hides it.
        if (tempValues.getLoadStatus().equals("1")) {
            ll_preload.setVisibility(View.VISIBLE);
        } else {
            ll_preload.setVisibility(View.GONE);
        }

        // Only downloaded items are recoloured; every row is freshly inflated, so the other rows
        // keep the layout's own background without an else branch.
        if (tempValues.isIs_Downloaded())
            ll_parent_cir.setBackgroundResource(R.color.LTGrey);

        // Each of these children passes its click to the ListView as a click on this position with
        // id 0, so the list's item-click listener fires whichever part of the row is tapped;
        // parent must be a ListView or the cast fails on the first click.
        row_cir_sub.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        tv_refno_cir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        tv_category_cir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        ll_parent_cir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        tv_date_cir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });

        ll_preload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });


        return row;
    }
}
