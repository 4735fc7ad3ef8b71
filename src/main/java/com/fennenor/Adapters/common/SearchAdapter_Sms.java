/*
 * Backs a searchable list of SMSSearchModule entries, showing each by its complete user name in
 * search_list_item. The constructor keeps the caller's list as the displayed list and copies its
 * entries into arraylist, which serves as the full set. filter rebuilds the displayed list from
 * that copy on each call. Rows are reused through a ViewHolder stored in each row's tag.
 */
package com.fennenor.Adapters.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennenor.Models.workModule.SMSSearchModule;
import com.fennenor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchAdapter_Sms extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    private List<SMSSearchModule> officeList=null;
    private ArrayList<SMSSearchModule> arraylist;

    public SearchAdapter_Sms(Context context, List<SMSSearchModule> officeList) {
        mContext = context;
        this.officeList = officeList;
        inflater = LayoutInflater.from(mContext);
        // The copy is taken once, so entries the caller adds to its own list later do not come
        // back after a filter call.
        this.arraylist = new ArrayList<>();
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
    public SMSSearchModule getItem(int position) {
        return officeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.search_list_item, null);
            holder.itemView = (TextView) view.findViewById(R.id.txtTitle);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set the results into TextViews; selected entries are shown blank
        SMSSearchModule worldpopulation = officeList.get(position);
        if (officeList.get(position).isSelected()) {
            holder.itemView.setText("");
        } else {
            holder.itemView.setText(worldpopulation.getUserCompleteName());
        }

        return view;
    }
    // Filter Class
    public void filter(String charText) {
        // Matching is a case-insensitive substring test in the default locale: the query "ra"
        // keeps both "Rahul" and "Tara". charText must not be null. Clearing officeList also
        // clears the list the caller passed in, because it is the same object. An empty query
        // restores every entry.
        charText = charText.toLowerCase(Locale.getDefault());
        officeList.clear();
        if (charText.length() == 0) {
            officeList.addAll(arraylist);
        } else {
            for (SMSSearchModule ct : arraylist) {
                if (ct.getUserCompleteName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    officeList.add(ct);
                    notifyDataSetChanged();
                }
            }
        }
        notifyDataSetChanged();
    }
}
