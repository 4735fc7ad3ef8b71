/*
 * Builds rows for a list of ModelBillMB entries, showing serial number, description and date plus
 * a fixed "Details" link styled blue and underlined. A tap on that link is forwarded to the
 * hosting ListView as an item click at the row's position, so the screen's item-click listener
 * handles it. The list given to the constructor supplies both ArrayAdapter's count and the
 * position lookups here. getView and getDropDownView share getCustomView.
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

import com.fennenor.BeforeLogin.common.Hospital.Model.ModelBillMB;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterMBBill extends ArrayAdapter<String> {
    /********* Declare Used Variables *********/
    private Context activity;
    /**
     * Every element must be a ModelBillMB for the cast in getCustomView to succeed.
     */
    private ArrayList data;
    public Resources res;
    ModelBillMB tempValues = null;
    LayoutInflater inflater;
    AppClass appClass;
    String ParentId = "";
    String parentItem = "";

    /*************
     * CustomAdapter Constructor
     *****************/
    public AdapterMBBill(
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
        // A fresh row is inflated on each call and convertView is ignored, so no state carries
        // over from an earlier row.
        View row = inflater.inflate(R.layout.row_mb_bill, parent, false);
        tempValues = null;
        tempValues = (ModelBillMB) data.get(position);

        TextView Sno = (TextView) row.findViewById(R.id.tv_sno_mbbill);
        TextView Description = (TextView) row.findViewById(R.id.tv_desc_billmb);
        TextView Date = (TextView) row.findViewById(R.id.tv_mbdate_billmb);
        TextView Detail = (TextView) row.findViewById(R.id.tv_mbdetail_billmb);
        Sno.setText(tempValues.getSno());
        Description.setText(tempValues.getDescription());
        Date.setText(tempValues.getDate());
        // Both spans run from index 0 to the length, covering the whole seven-letter word.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the spans from growing when text is inserted at either
        // end.
        Spannable spannable = new SpannableString("Details");
        spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Detail.setText(spannable);

        // position and parent are final so this listener can capture them. The cast needs the
        // adapter to sit in a ListView; under a Spinner a tap would throw ClassCastException. The
        // tapped TextView, not the whole row, is passed as the clicked view, and the id argument
        // is 0.
        Detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });

        return row;
    }

}
