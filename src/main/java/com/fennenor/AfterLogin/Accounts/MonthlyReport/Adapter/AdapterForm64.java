/*
 * Renders rows of a report table from ReportModel entries, the same way in list and drop-down
 * views, using the text "B" in Set4 or Set5 as a row-kind marker. A heading row (Set4 "B" with a
 * real Set1) shows only a bold label. A row with no marker spreads Set1 to Set6 across six columns
 * with the label indented. A Set5 "B" row is a bold total framed by top and bottom rules, with
 * zero amounts blanked. Anything else hides its content.
 */
package com.fennenor.AfterLogin.Accounts.MonthlyReport.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenor.AfterLogin.Accounts.MonthlyReport.ReportModel;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterForm64 extends ArrayAdapter<String> {
    private Context activity;
    LayoutInflater inflater;
    ReportModel tempValues = null;
    private ArrayList data;
    public Resources res;
    TextView T1, T2, T3, T4, T5, T6, T7, T8;
    View VTop,VDown,V1,V2,V3,V4,V5,V6,V7,V8;
    LinearLayout LLRowParent;

    public AdapterForm64(Context a, int textViewResourceId, ArrayList objects, Resources resLocal) {
        super(a, textViewResourceId, objects);
        activity = a;
        data = objects;
        res = resLocal;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

        View row = inflater.inflate(R.layout.layout_form64, parent, false);
        tempValues = null;
        tempValues = (ReportModel) data.get(position);
        T1 = (TextView) row.findViewById(R.id.T1);
        T2 = (TextView) row.findViewById(R.id.T2);
        T3 = (TextView) row.findViewById(R.id.T3);
        T4 = (TextView) row.findViewById(R.id.T4);
        T5 = (TextView) row.findViewById(R.id.T5);
        T6 = (TextView) row.findViewById(R.id.T6);
        T7 = (TextView) row.findViewById(R.id.T7);
        T8 = (TextView) row.findViewById(R.id.T8);
        V1 = row.findViewById(R.id.V1);
        V2 = row.findViewById(R.id.V2);
        V3 = row.findViewById(R.id.V3);
        V4 = row.findViewById(R.id.V4);
        V5 = row.findViewById(R.id.V5);
        V6 = row.findViewById(R.id.V6);
        V7 = row.findViewById(R.id.V7);
        V8 = row.findViewById(R.id.V8);
        VTop = row.findViewById(R.id.VTop);
        VDown = row.findViewById(R.id.VDown);
        LLRowParent=(LinearLayout)row.findViewById(R.id.LLRowParent);
        // The rules and T3 padding are reset on each fresh row and changed only by the branches
        // below.
        VTop.setVisibility(View.GONE);
        VDown.setVisibility(View.GONE);
        T3.setPadding(2, 0, 2, 0);
        // Set4 must be non-null. Set1 is tested against both null and the literal text "null", and
        // a heading row is shown only when it is neither.
        if (tempValues.getSet4().equals("B") && tempValues.getSet1() != null && !tempValues.getSet1().equals("null")) {
            T3.setText(tempValues.getSet1());
            T4.setText("");
            T5.setText("");
            T6.setText("");
            T7.setText("");
            T8.setText("");
            T3.setTypeface(Typeface.DEFAULT_BOLD);
        } else if ((!tempValues.getSet4().equals("B") && !tempValues.getSet5().equals("B"))) {
            T3.setText(tempValues.getSet1());
            T4.setText(tempValues.getSet2());
            T5.setText(tempValues.getSet3());
            T6.setText(tempValues.getSet4());
            T7.setText(tempValues.getSet5());
            T8.setText(tempValues.getSet6());
            T3.setPadding(20, 0, 0, 0);

        } else if(tempValues.getSet5().equals("B")){
            T3.setText(tempValues.getSet1());
            // Only the exact text "0" is blanked: Set2 "0" and Set3 "12" give an empty T4 and "12"
            // in T5, while "0.00" would still be shown.
            if(tempValues.getSet2().equals("0")){
                T4.setText("");
            }else{
                T4.setText(tempValues.getSet2());
            }
            if(tempValues.getSet3().equals("0")){
                T5.setText("");
            }else{
                T5.setText(tempValues.getSet3());
            }
            if(tempValues.getSet4().equals("0")){
                T6.setText("");
            }else{
                T6.setText(tempValues.getSet4());
            }
            // Column seven stays empty on total rows, since Set5 only carries the marker.
            T7.setText("");
            T8.setText(tempValues.getSet6());
            VTop.setVisibility(View.VISIBLE);
            VDown.setVisibility(View.VISIBLE);
            T3.setGravity(Gravity.CENTER);
            T3.setTypeface(Typeface.DEFAULT_BOLD);
            T4.setTypeface(Typeface.DEFAULT_BOLD);
            T5.setTypeface(Typeface.DEFAULT_BOLD);
            T6.setTypeface(Typeface.DEFAULT_BOLD);

        }else{
            // Only a Set4 "B" row with a null or "null" Set1 and a Set5 other than "B" gets here;
            // its whole content layout is hidden, though the inflated row is still returned.
            LLRowParent.setVisibility(View.GONE);
        }
        return row;

    }


}
