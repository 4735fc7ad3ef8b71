/*
 * Draws one row per ModelSubWorkCSR and turns raw string fields into display text. Empty or zero
 * values become dash placeholders, and paired values are joined with " / ". Bill, MB and sub-work
 * name values that are present become blue underlined links. Taps on those three link views go to
 * the parent ListView as item clicks at the row's position, so one item-click listener serves all
 * three and tells them apart by the view passed. getView and getDropDownView share getCustomView,
 * and each call inflates a fresh row.
 */
package com.fennenor.BeforeLogin.common.Hospital.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenor.BeforeLogin.common.Hospital.ModelSubWorkCSR;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterWorkCSR extends ArrayAdapter<String> {
    /********* Declare Used Variables *********/
    private Context activity;
    /**
     * Every element must be a ModelSubWorkCSR for the cast at the top of getCustomView to succeed.
     */
    private ArrayList data;
    public Resources res;
    ModelSubWorkCSR tempValues = null;
    LayoutInflater inflater;
    AppClass appClass;
    String ParentId = "";
    String parentItem = "";

    /*************
     * CustomAdapter Constructor
     *****************/
    public AdapterWorkCSR(
            Context a,
            int textViewResourceId,
            ArrayList objects,
            Resources resLocal
    ) {
        super(a, textViewResourceId, objects);

        this.activity = a;
        data = objects;
        res = resLocal;

        // Layout inflator to call external xml layout ()
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // This funtion called for each row ( Called data.size() times )
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    // Depends upon data size called for each row , Create each ListView row
    public View getCustomView(final int position, View convertView, final ViewGroup parent) {
        View row = inflater.inflate(R.layout.row_work_csr, parent, false);
        tempValues = null;
        tempValues = (ModelSubWorkCSR) data.get(position);

        TextView Remarks = (TextView) row.findViewById(R.id.tv_remark_CSR);
        TextView Bill = (TextView) row.findViewById(R.id.tv_Bill_CSR_row);
        TextView M_B = (TextView) row.findViewById(R.id.tv_MB_CSR_row);
        TextView FinExp = (TextView) row.findViewById(R.id.tv_finprog_CSR);
        TextView ActualDate = (TextView) row.findViewById(R.id.tv_expdate_row);
        TextView StartDate = (TextView) row.findViewById(R.id.tv_dateofstart_row);
        TextView PEAmount = (TextView) row.findViewById(R.id.tv_peamount_row);
        TextView SubWorkName = (TextView) row.findViewById(R.id.tv_subworkname_row);
        TextView Sno = (TextView) row.findViewById(R.id.tv_sno);
        // Empty remarks show six dashes; any other text, including spaces, is shown as it is.
        if (!tempValues.getRemarks().equals("")) {
            Remarks.setText(tempValues.getRemarks());
        } else {
            Remarks.setText("------");
        }
        // Only the exact strings 0.00 and null count as absent. Otherwise the amount is followed
        // by month and year in brackets: FinExp 12.50 with month M and year Y gives 12.50(M-Y).
        if (!tempValues.getFinExp().equals("0.00") && !tempValues.getFinExp().equals("null")) {
            FinExp.setText(tempValues.getFinExp() + "(" + tempValues.getMonth() + "-" + tempValues.getYear() + ")");
        } else {
            FinExp.setText("----");
        }
        // Four cases, by which of the expected and actual completion dates are empty. When both
        // are present they are joined as expected / actual, when both are empty dashes are shown,
        // and a lone value is shown by itself.
        if (!tempValues.getExpCompDate().equals("") && !tempValues.getActualCompDate().equals("")) {
            ActualDate.setText(tempValues.getExpCompDate() + " / " + tempValues.getActualCompDate());
        } else if (tempValues.getExpCompDate().equals("") && tempValues.getActualCompDate().equals("")) {
            ActualDate.setText("----");
        } else if (tempValues.getExpCompDate().equals("")) {
            ActualDate.setText(tempValues.getActualCompDate());
        } else {
            ActualDate.setText(tempValues.getExpCompDate());
        }
        // The same four-way split for start and completion dates, with five dashes when both are
        // empty. A missing start shows the completion date alone, and the last branch writes the
        // same joined form as the first.
        if (!tempValues.getStartDate().equals("") && !tempValues.getCompletionDate().equals("")) {
            StartDate.setText(tempValues.getStartDate() + " / " + tempValues.getCompletionDate());
        } else if (tempValues.getStartDate().equals("") && tempValues.getCompletionDate().equals("")) {
            StartDate.setText("-----");
        } else if (tempValues.getStartDate().equals("")) {
            StartDate.setText(tempValues.getCompletionDate());
        } else {
            StartDate.setText(tempValues.getStartDate() + " / " + tempValues.getCompletionDate());
        }
        // Zero is found by exact text match with 0.00, so a value such as 0 or 0.0 is shown as an
        // amount. Example: PE 5.00 with tender 0.00 shows 5.00; both at 0.00 show dashes.
        if (!tempValues.getPEAmount().equals("0.00") && !tempValues.getTenderAmount().equals("0.00")) {
            PEAmount.setText(tempValues.getPEAmount() + " / " + tempValues.getTenderAmount());
        } else if (tempValues.getPEAmount().equals("0.00") && tempValues.getTenderAmount().equals("0.00")) {
            PEAmount.setText("----");
        } else if (tempValues.getPEAmount().equals("0.00")) {
            PEAmount.setText(tempValues.getTenderAmount());
        } else {
            PEAmount.setText(tempValues.getPEAmount());
        }
        // Bill and MB are compared with the string 0; any other value, empty included, shows the
        // link word.
        if (!tempValues.getBill().equals("0")) {
            Spannable spannable = new SpannableString("Bill");
            spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Bill.setText(spannable);
        } else {
            Bill.setText("----");
        }
        if (!tempValues.getMB().equals("0")) {
            Spannable spannable = new SpannableString("MB");
            spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            M_B.setText(spannable);
        } else {
            M_B.setText("----");
        }
        Sno.setText(tempValues.getSno());
        // The sub-work name is always styled as a link, even when it is empty.
        Spannable spannable = new SpannableString(tempValues.getSubWorkName());
        spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SubWorkName.setText(spannable);

        // Listeners are attached whether or not Bill and MB show links, so a tap on a dashed cell
        // still fires an item click. The parent must be a ListView or the cast throws on tap.
        Bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        M_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        SubWorkName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });

        return row;
    }

}
