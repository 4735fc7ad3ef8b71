/*
 * Renders rows of a monthly report table with eight text columns and seven separator views, for
 * both list and drop-down views. Each ReportModel entry gets one of four styles. Rows are marked
 * by content: Set4 "Total", Set1 "Remarks" or Set9 "Grand Total" select a special layout. Anything
 * else is a regular row that stacks two values in columns three and seven. After styling, a row
 * whose ten values are all empty loses its separators. Each call inflates a new row, so styling
 * done for one entry does not carry into another.
 */
package com.fennenor.AfterLogin.Accounts.MonthlyReport.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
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

public class AdapterForForm54 extends ArrayAdapter<String> {
    private Context activity;
    String Aac = "";
    LayoutInflater inflater;
    ReportModel tempValues = null;
    /**
     * Column views for the row being built; they are reassigned from the new row on every call, so
     * they refer only to the latest inflated row.
     */
    TextView tv_head1, tv_head2, tv_head2Remark, tv_head3, tv_head4, tv_head5, tv_head6, tv_head7, tv_head8;
    LinearLayout LLCreditRow;
    /**
     * Separator views between columns; the special rows recolour some of them to textWhite, and
     * empty rows hide all seven.
     */
    View ViewA,ViewB,ViewC,ViewD,ViewE,ViewF,ViewG;
    private ArrayList data;
    public Resources res;

    public AdapterForForm54(Context a, int textViewResourceId, ArrayList objects, Resources resLocal) {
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

        View row = inflater.inflate(R.layout.layout_form54, parent, false);
        tempValues = null;
        tempValues = (ReportModel) data.get(position);
        tv_head1 = (TextView) row.findViewById(R.id.tv_head1);
        tv_head2 = (TextView) row.findViewById(R.id.tv_head2);
        tv_head2Remark = (TextView) row.findViewById(R.id.tv_head2Remark);
        tv_head3 = (TextView) row.findViewById(R.id.tv_head3);
        tv_head4 = (TextView) row.findViewById(R.id.tv_head4);
        tv_head5 = (TextView) row.findViewById(R.id.tv_head5);
        tv_head6 = (TextView) row.findViewById(R.id.tv_head6);
        tv_head7 = (TextView) row.findViewById(R.id.tv_head7);
        tv_head8 = (TextView) row.findViewById(R.id.tv_head8);
        LLCreditRow=(LinearLayout) row.findViewById(R.id.LLCreditRow);
        ViewA=row.findViewById(R.id.ViewA);
        ViewB=row.findViewById(R.id.ViewB);
        ViewC=row.findViewById(R.id.ViewC);
        ViewD=row.findViewById(R.id.ViewD);
        ViewE=row.findViewById(R.id.ViewE);
        ViewF=row.findViewById(R.id.ViewF);
        ViewG=row.findViewById(R.id.ViewG);
        // The credit row is shown by default; only the Remarks branch hides it.
        LLCreditRow.setVisibility(View.VISIBLE);
        // Set4, Set1 and Set9 must be non-null here. When several markers match, the inner chain
        // picks Total first, then Remarks, then Grand Total. So a row with Set4 "Total" and Set9
        // "Grand Total" gets the Total style.
        if (tempValues.getSet4().equals("Total") || tempValues.getSet1().equals("Remarks")|| tempValues.getSet9().equals("Grand Total")) {
            if(tempValues.getSet4().equals("Total")) {
                tv_head1.setText(tempValues.getSet1());
                tv_head2.setText(tempValues.getSet2());
                // Total rows put Set4 in the third column instead of Set3, so the "Total" label
                // itself appears there, right-aligned with the amounts.
                tv_head3.setText(tempValues.getSet4());
                tv_head3.setGravity(Gravity.RIGHT);
                tv_head4.setText(tempValues.getSet5());
                tv_head4.setGravity(Gravity.RIGHT);
                // Separators A, B, E and F are painted textWhite, while C, D and G keep the
                // layout's colour.
                ViewA.setBackgroundResource(R.color.textWhite);
                ViewB.setBackgroundResource(R.color.textWhite);
                ViewE.setBackgroundResource(R.color.textWhite);
                ViewF.setBackgroundResource(R.color.textWhite);
                tv_head5.setText(tempValues.getSet6());
                tv_head6.setText(tempValues.getSet7());
                tv_head7.setText(tempValues.getSet9());
                tv_head7.setGravity(Gravity.RIGHT);
                tv_head8.setText(tempValues.getSet10());
                tv_head8.setGravity(Gravity.RIGHT);
            }else if(tempValues.getSet1().equals("Remarks")){
                tv_head1.setText(tempValues.getSet1());
                // Remarks rows swap column two for tv_head2Remark holding Set2. They blank columns
                // three to six by painting them white, and hide columns seven and eight plus the
                // credit row.
                tv_head2.setVisibility(View.GONE);
                tv_head2Remark.setVisibility(View.VISIBLE);
                tv_head2Remark.setText(tempValues.getSet2());
                tv_head3.setBackgroundResource(R.color.textWhite);
                tv_head4.setBackgroundResource(R.color.textWhite);
                tv_head5.setBackgroundResource(R.color.textWhite);
                tv_head6.setBackgroundResource(R.color.textWhite);
                tv_head7.setVisibility(View.GONE);
                tv_head8.setVisibility(View.GONE);
                ViewB.setBackgroundResource(R.color.textWhite);
                ViewC.setBackgroundResource(R.color.textWhite);
                ViewD.setBackgroundResource(R.color.textWhite);
                ViewE.setBackgroundResource(R.color.textWhite);
                ViewF.setBackgroundResource(R.color.textWhite);
                ViewG.setBackgroundResource(R.color.textWhite);
                LLCreditRow.setVisibility(View.GONE);
            }else if(tempValues.getSet9().equals("Grand Total")){
                tv_head1.setText(tempValues.getSet1());
                tv_head2.setText(tempValues.getSet2());
                tv_head3.setText(tempValues.getSet4());
                tv_head4.setText(tempValues.getSet5());
                tv_head4.setGravity(Gravity.RIGHT);
                tv_head3.setGravity(Gravity.RIGHT);
                tv_head5.setText(tempValues.getSet6());
                tv_head6.setText(tempValues.getSet7());
                tv_head7.setText(tempValues.getSet9());
                tv_head8.setText(tempValues.getSet10());
                tv_head8.setGravity(Gravity.RIGHT);
                tv_head7.setGravity(Gravity.RIGHT);
                ViewA.setBackgroundResource(R.color.textWhite);
                ViewB.setBackgroundResource(R.color.textWhite);
                ViewE.setBackgroundResource(R.color.textWhite);
                ViewF.setBackgroundResource(R.color.textWhite);
                // The amounts were first set as plain text and are now overwritten with bold HTML
                // versions, so only the bold ones remain; Html.fromHtml interprets markup in the
                // values.
                String sp = "<b>" + tempValues.getSet4() + "</b>";
                tv_head3.setText(Html.fromHtml(sp));
                sp = "<b>" + tempValues.getSet5() + "</b>";
                tv_head4.setText(Html.fromHtml(sp));
                sp = "<b>" + tempValues.getSet9() + "</b>";
                tv_head7.setText(Html.fromHtml(sp));
                sp = "<b>" + tempValues.getSet10() + "</b>";
                tv_head8.setText(Html.fromHtml(sp));

            }
        } else {
            tv_head1.setText(tempValues.getSet1());
            tv_head2.setText(tempValues.getSet2());
            // Regular rows stack Set3 above Set4 in column three and Set8 above Set9 in column
            // seven; a null value here appears as the text "null" through string concatenation.
            tv_head3.setText(tempValues.getSet3() + "\n" + tempValues.getSet4());
            tv_head4.setText(tempValues.getSet5());
            tv_head4.setGravity(Gravity.RIGHT);
            tv_head5.setText(tempValues.getSet6());
            tv_head6.setText(tempValues.getSet7());
            tv_head7.setText(tempValues.getSet8() + "\n" + tempValues.getSet9());
            tv_head8.setText(tempValues.getSet10());
            tv_head8.setGravity(Gravity.RIGHT);
        }


        // Checks the ten values in order and stops at the first non-empty one, so only values up
        // to that point must be non-null. An all-empty row has already gone through the regular
        // branch, so columns three and seven hold just a newline.
        if (tempValues.getSet1().equals("") &&
                tempValues.getSet2().equals("") &&
                tempValues.getSet3().equals("") &&
                tempValues.getSet4().equals("") &&
                tempValues.getSet5().equals("") &&
                tempValues.getSet6().equals("") &&
                tempValues.getSet7().equals("") &&
                tempValues.getSet8().equals("") &&
                tempValues.getSet9().equals("") &&
                tempValues.getSet10().equals("")) {
            // Blank rows drop every separator, while all eight columns are forced visible.
            ViewA.setVisibility(View.GONE);
            ViewB.setVisibility(View.GONE);
            ViewC.setVisibility(View.GONE);
            ViewD.setVisibility(View.GONE);
            ViewE.setVisibility(View.GONE);
            ViewF.setVisibility(View.GONE);
            ViewG.setVisibility(View.GONE);
            tv_head1.setVisibility(View.VISIBLE);
            tv_head2.setVisibility(View.VISIBLE);
            tv_head3.setVisibility(View.VISIBLE);
            tv_head4.setVisibility(View.VISIBLE);
            tv_head5.setVisibility(View.VISIBLE);
            tv_head6.setVisibility(View.VISIBLE);
            tv_head7.setVisibility(View.VISIBLE);
            tv_head8.setVisibility(View.VISIBLE);
        }
        return row;

    }
}
