/*
 * Builds one list row per attendance record for a ListView or spinner; the closed view and the
 * drop-down both go through getCustomView. Each row shows the check-in time and the address, plus
 * a photo loaded by Picasso or a default icon. The officer name and the remarks appear only when
 * present. Rows are read by position from the list passed to the constructor, so the caller
 * changes the rows by editing that list.
 */
package com.fennenor.AfterLogin.Attendance;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The element type is declared as String, but the list holds ModelAttendance objects, which
 * getCustomView casts back.
 */
public class AdapterAttendance extends ArrayAdapter<String> {

    private Context activity;
    private ArrayList data;
    public Resources res;
    ModelAttendance tempValues=null;
    LayoutInflater inflater;
    public AdapterAttendance(Context activitySpinner, int textViewResourceId, ArrayList objects, Resources resLocal) {
        super(activitySpinner, textViewResourceId, objects);
        activity = activitySpinner;
        data = objects;
        res = resLocal;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is never reused, so each row starts
        // from the layout's default visibility and the GONE calls below need no VISIBLE reset.
        View row= inflater.inflate(R.layout.row_attendance, parent, false);
        tempValues=null;
        tempValues = ( ModelAttendance) data.get(position);

        TextView tv_Loc_atten = (TextView)row.findViewById(R.id.tv_Loc_atten);
        ImageView iv_img_atten = (ImageView) row.findViewById(R.id.iv_img_atten);
        TextView tv_intime = (TextView) row.findViewById(R.id.tv_intime);
        TextView tv_name_officer = (TextView) row.findViewById(R.id.tv_name_officer);
        TextView attendance_type = (TextView) row.findViewById(R.id.attendance_type);
        View viewLine = row.findViewById(R.id.viewLine);

        tv_intime.setText(tempValues.getIntTime());
        tv_Loc_atten.setText(tempValues.getGoogleAddress());
        // Empty text and the literal "null" both count as no image, and the default profile icon
        // is set instead.
        if (tempValues.getUserImage()!=null && !tempValues.getUserImage().equals("") && !tempValues.getUserImage().equals("null"))
        {
            Picasso.with(activity).load(tempValues.getUserImage()).into(iv_img_atten);
        }
        else
        {
            iv_img_atten.setImageResource(R.drawable.icon_profile);
        }

        // When Link_Attendance is "1" the name is hidden on every row, whatever the record holds.
        if (LocalDataBase.Link_Attendance.equals("1") || tempValues.getUsername().equals("null"))
        {
             tv_name_officer.setVisibility(View.GONE);
        }
        else
        {
            tv_name_officer.setVisibility(View.VISIBLE);
            tv_name_officer.setText(tempValues.getUsername());
        }

        // With no remarks, both the remarks text and its divider line are hidden.
        if (!tempValues.getRemarks().equals("") && !tempValues.getRemarks().equals("null"))
        {
            attendance_type.setText(tempValues.getRemarks());
        }
        else
        {
            attendance_type.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }



        return row;
    }

}
