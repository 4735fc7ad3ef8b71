/*
 * Shows each AttendanceTypeModel's type text in a spinner, using the same one-TextView layout for
 * the closed view and the drop-down.
 */
package com.fennenor.AfterLogin.Attendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.R;

import java.util.ArrayList;

public class AttendanceType extends ArrayAdapter<AttendanceTypeModel>
{
    ArrayList<AttendanceTypeModel> mList;
    public AttendanceType(Context context, ArrayList<AttendanceTypeModel> list) {
        // Resource id 0 is passed because getView and getDropDownView both go through initView,
        // which inflates the layout itself.
        super(context, 0, list);
        mList = list;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    public View initView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, and the text is set whenever the item is non-null, so a
        // reused view does not keep the previous item's label.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.addref_dropdown, parent, false);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.addRef);
        AttendanceTypeModel item = getItem(position);
        if (item != null) {
            textView.setText(item.getmAttType());
        }
        return convertView;
    }
}
