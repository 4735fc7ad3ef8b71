/*
 * Renders rows of a monthly report table from ReportModel entries, the same way for list and
 * drop-down views. Each call inflates a new row and fills six columns from Set1 and Set3 through
 * Set7. A row whose Set10 is "Total" shows only the bold Set1 label and reveals the separator
 * View1. Every other row adds Set2 under the bold label and hides the separator.
 */
package com.fennenor.AfterLogin.Accounts.MonthlyReport.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.AfterLogin.Accounts.MonthlyReport.ReportModel;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterForForm46A extends ArrayAdapter<String> {
    private Context activity;
    String Aac = "";
    LayoutInflater inflater;
    ReportModel tempValues = null;
    TextView tv_head1, tv_head2, tv_head3, tv_head4, tv_head5, tv_head6;
    View View1;
    private ArrayList data;
    public Resources res;

    public AdapterForForm46A(Context a, int textViewResourceId, ArrayList objects, Resources resLocal) {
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

        // Each call inflates a fresh row; convertView is ignored.
        View row = inflater.inflate(R.layout.layout_form46a, parent, false);
        tempValues = null;
        // Elements must be ReportModel instances, and Set10 must be non-null since equals is
        // called on it; the match with "Total" is case-sensitive.
        tempValues = (ReportModel) data.get(position);
        tv_head1 = (TextView) row.findViewById(R.id.tv_head1);
        tv_head2 = (TextView) row.findViewById(R.id.tv_head2);
        tv_head3 = (TextView) row.findViewById(R.id.tv_head3);
        tv_head4 = (TextView) row.findViewById(R.id.tv_head4);
        tv_head5 = (TextView) row.findViewById(R.id.tv_head5);
        tv_head6 = (TextView) row.findViewById(R.id.tv_head6);
        View1 = row.findViewById(R.id.View1);

        String sp = "";
        if (tempValues.getSet10().equals("Total")) {
            // Total rows show only the bold label; Set2 is dropped.
            sp = "<b>" + tempValues.getSet1() + "</b> ";

            tv_head1.setText(Html.fromHtml(sp));
            tv_head2.setText(tempValues.getSet3());
            tv_head3.setText(tempValues.getSet4());
            tv_head4.setText(tempValues.getSet5());
            tv_head5.setText(tempValues.getSet6());
            tv_head6.setText(tempValues.getSet7());
            // The View1 separator appears only under total rows.
            View1.setVisibility(View.VISIBLE);
        } else {
            // Set1 and Set2 are parsed as HTML, so Set1 "Cash" and Set2 "Opening" show bold Cash
            // with Opening on the next line; markup characters in either value are interpreted,
            // not shown.
            sp = "<b>" + tempValues.getSet1() + "</b> <br/>" + tempValues.getSet2();
            tv_head1.setText(Html.fromHtml(sp));
            tv_head2.setText(tempValues.getSet3());
            tv_head3.setText(tempValues.getSet4());
            tv_head4.setText(tempValues.getSet5());
            tv_head5.setText(tempValues.getSet6());
            tv_head6.setText(tempValues.getSet7());
            View1.setVisibility(View.GONE);
        }

        return row;

    }
}
