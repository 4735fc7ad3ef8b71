/*
 * Backs a searchable list of ModelForArbitrator entries, shown by advocate name in
 * layout_row_search. The displayed list is the one the caller passed in, while arraylist holds a
 * copy of its starting contents. filter refills the displayed list from that copy, and getView
 * reuses rows through a ViewHolder kept in each view's tag.
 */
package com.fennenor.Adapters.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennenor.Models.litigation.ModelForArbitrator;
import com.fennenor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchingAdvocate extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    private List<ModelForArbitrator> officeList=null;
    private ArrayList<ModelForArbitrator> arraylist;

    public SearchingAdvocate(Context context, List<ModelForArbitrator> officeList) {
        mContext = context;
        this.officeList = officeList;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<ModelForArbitrator>();
        this.arraylist.addAll(officeList);
    }

    public class ViewHolder {
        TextView itemView;
    }

    @Override
    public int getCount() {
        return officeList.size();
    }

    @Override
    public ModelForArbitrator getItem(int position) {
        return officeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A null view means no recycled row is available, so a new row is inflated and its holder
        // attached. Otherwise the holder saved in the tag is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.layout_row_search, null);
            holder.itemView = (TextView) view.findViewById(R.id.tv_office_code_search);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set the results into TextViews
        holder.itemView.setText(officeList.get(position).getAdvocateName());
        return view;
    }

    // Filter Class
 public void filter(String charText) {
     // Keeps the entries whose lower-cased advocate name contains the lower-cased query, in their
     // original order. An empty query brings back the full copy.
     charText = charText.toLowerCase(Locale.getDefault());
     officeList.clear();
     if (charText.length() == 0) {
         officeList.addAll(arraylist);
     } else {
         for (ModelForArbitrator ct : arraylist) {
             if (ct.getAdvocateName().toLowerCase(Locale.getDefault()).contains(charText)) {
                 officeList.add(ct);
                 notifyDataSetChanged();
             }
         }
     }
     notifyDataSetChanged();
 }
}
