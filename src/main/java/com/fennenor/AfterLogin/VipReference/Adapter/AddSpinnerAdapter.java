/*
 * Adapter for DropDownModel items that shows each name in the addref_dropdown row, with one view
 * builder shared by the selected item and the drop-down rows. Unlike AddDropDownAdapter it keeps
 * the caller's list itself and offers no filtering.
 */
package com.fennenor.AfterLogin.VipReference.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.AfterLogin.VipReference.ModelVip.DropDownModel;
import com.fennenor.R;

import java.util.ArrayList;

public class AddSpinnerAdapter extends ArrayAdapter<DropDownModel> {
    ArrayList<DropDownModel> mList;

    public AddSpinnerAdapter(Context context, ArrayList<DropDownModel> mList) {
        super(context, 0, mList);
        // The same list object the superclass uses, so changes the caller makes show up after
        // notifyDataSetChanged.
        this.mList = mList;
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
     * Inflates only when no recycled view is supplied; a null item leaves the text from the
     * recycled row in place.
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

}
