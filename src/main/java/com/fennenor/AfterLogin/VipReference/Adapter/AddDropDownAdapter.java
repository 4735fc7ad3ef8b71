/*
 * Adapter for DropDownModel items that shows each name in one addref_dropdown row, for both the
 * closed view and the drop-down, and supports type-ahead filtering. A private copy of the starting
 * list is the fixed source for every filter pass. The adapter's own contents are replaced with
 * each filter result.
 */
package com.fennenor.AfterLogin.VipReference.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.fennenor.AfterLogin.VipReference.ModelVip.DropDownModel;
import com.fennenor.R;

import java.util.ArrayList;

public class AddDropDownAdapter extends ArrayAdapter<DropDownModel> {
    ArrayList<DropDownModel> mList;

    public AddDropDownAdapter(Context context, ArrayList<DropDownModel> mList) {
        super(context, 0, mList);
        // Copied because the list passed to super is the one that clear() and addAll() in
        // publishResults change; without the copy the filter source would shrink after each
        // narrowing.
        this.mList = new ArrayList<DropDownModel>(mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return initView(position, convertView, parent);
    }


    /**
     * Reuses convertView when given, else inflates addref_dropdown. A null item leaves the text
     * unchanged, which on a recycled view is the previous item's name.
     */
    public View initView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.addref_dropdown, parent, false);
        }

        TextView dropDownName = (TextView) convertView
                .findViewById(R.id.addRef);
        final DropDownModel currentItem = getItem(position);

        if (currentItem != null) {
            dropDownName.setText(currentItem.getName());
        }

        return convertView;

    }

   /**
    * Matches a case-insensitive substring of the name: " Del" is trimmed and lowered to "del" and
    * matches both "Delhi" and "New Delhi". A null or empty constraint returns the whole source
    * list, and convertResultToString puts a picked item's name into the text field.
    */
   Filter dataFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((DropDownModel) resultValue).getName();
        }

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults filterResults = new Filter.FilterResults();
            ArrayList<DropDownModel> suggestions = new ArrayList<DropDownModel>();
            if (constraint != null && constraint.length() != 0) {
                suggestions.clear();
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (DropDownModel city : mList) {
                    if (city.getName().toLowerCase().contains(filterPattern)) {
                        suggestions.add(city);
                    }
                }
            } else {
                suggestions.addAll(mList);
            }
            filterResults.values = suggestions;
            filterResults.count = suggestions.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // Runs on the UI thread; replacing the contents and notifying refreshes the visible
            // suggestions.
            clear();
            addAll((ArrayList<DropDownModel>) results.values);
            notifyDataSetChanged();
        }
    };
@Override
    public Filter getFilter() {
        return dataFilter;
    }


}
