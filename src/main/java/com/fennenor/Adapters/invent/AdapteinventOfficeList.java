/*
 * Lists offices, each with a pendency count, optionally under a header showing the pendency type.
 * getCustomView inflates a new row per call, loads the Verdana font from assets, styles the count
 * by its value and the office user type, and shows the header and the parent name only when their
 * text is non-empty. The string fields are scratch space shared by all rows and overwritten for
 * each one. Taps on the count or on its container go to the ListView's item-click listener.
 */
package com.fennenor.Adapters.invent;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenor.LocalDataBase.ColorContants;
import com.fennenor.Models.inventory.ModelForOfficeCount;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapteinventOfficeList extends ArrayAdapter<String> {
    /*********** Declare Used Variables *********/
    private Context activity;
    public Resources res;

    LayoutInflater inflater;
    ModelForOfficeCount tempValues = null;

    private ArrayList data;
    /**
     * Scratch values for the row being built. Afterwards they still hold the last row's values.
     */
    String pendency = "";
    String childName = "";
    String parentName = "";
    String pendancyType = "";
    public AdapteinventOfficeList(Context activitySpinner, int textViewResourceId, ArrayList objects, Resources resLocal) {

        super(activitySpinner, textViewResourceId, objects);
        /********** Take passed values **********/
        activity = activitySpinner;
        data = objects;
        res = resLocal;
        /***********  Layout inflater to call external xml layout () **********************/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    // This function called for each row ( Called data.size() times )
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {

        View listItemView = convertView;

        listItemView = getCustomView(position, convertView, parent);
        return listItemView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        View listItemView = convertView;

        listItemView = getCustomView(position, convertView, parent);
        return listItemView;
    }

    // This function called for each row ( Called data.size() times )
    public View getCustomView(final int position, View convertView, final ViewGroup parent) {


        View row = inflater.inflate(R.layout.layout_row_invt_office, parent, false);
        tempValues = null;
        tempValues = (ModelForOfficeCount) data.get(position);

        LinearLayout inventtype = (LinearLayout) row.findViewById(R.id.tv_invent_office_cnt);
        TextView noofcontractor = (TextView) row.findViewById(R.id.tv_invent_office_no);
        TextView contractorname = (TextView) row.findViewById(R.id.tv_childname_invent);
        TextView contractorOfficeName = (TextView) row.findViewById(R.id.tv_parentname_invent);
        LinearLayout heaer = (LinearLayout) row.findViewById(R.id.ll_heade_main);
        TextView pendancyType = (TextView) row.findViewById(R.id.tv_header_type);
        // The font is read from assets again for every row built.
        Typeface face = Typeface.createFromAsset(getContext().getAssets(), "Verdana.ttf");
        noofcontractor.setTypeface(face);
        contractorname.setTypeface(face);
        contractorOfficeName.setTypeface(face);
        pendancyType.setTypeface(face);
        // toString is called on every getter result, so a null value from the model throws
        // NullPointerException here.
        parentName = tempValues.getParentName().toString();
        pendency = tempValues.getPendencyCount().toString();
        childName = tempValues.getChildName().toString();
        // this. is required because a local TextView named pendancyType hides the field of the
        // same name.
        this.pendancyType = tempValues.getPendancyType().toString();
        String stOfficeUser = tempValues.getOfficeUserType().toString();
        int pendencyLength = pendency.length();
        Spannable span = new SpannableString(pendency);

        // The test compares text, so only the exact string "0" counts as no pendency. "0" is
        // coloured dark green, while "5" or "00" are coloured bright red.
        if (!pendency.equals("0")) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_BRed)), 0, pendencyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A non-zero count is underlined only for user types "D" and "SD". For example, a
            // count of "3" with type "SD" is red and underlined, while with type "E" it is only
            // red.
            if (stOfficeUser.equals("D") || stOfficeUser.equals("SD")) {

                span.setSpan(new UnderlineSpan(), 0, pendencyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } else {
            span.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen)), 0, pendencyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        noofcontractor.setText(span);
        contractorname.setText(childName);

        // A non-empty pendency type shows the header with that text, and an empty one hides the
        // header. The parent-name rule is the same in both branches: shown when non-empty, hidden
        // otherwise.
        if (this.pendancyType != null && !this.pendancyType.equals("")) {
            heaer.setVisibility(View.VISIBLE);
            pendancyType.setText(this.pendancyType);
            if (!parentName.equals("")) {
                contractorOfficeName.setVisibility(View.VISIBLE);
                contractorOfficeName.setText(parentName);
            } else {
                contractorOfficeName.setVisibility(View.GONE);
            }
        } else {
            heaer.setVisibility(View.GONE);
            if (!parentName.equals("")) {
                contractorOfficeName.setVisibility(View.VISIBLE);
                contractorOfficeName.setText(parentName);
            } else {
                contractorOfficeName.setVisibility(View.GONE);
            }
        }

        // The container and the count both forward taps with an id of 0, so the listener tells
        // them apart by v. parent must be a ListView, or the cast throws ClassCastException.
        inventtype.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        noofcontractor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((ListView) parent).performItemClick(v, position, 0);
            }
        });

        return row;
    }

}
