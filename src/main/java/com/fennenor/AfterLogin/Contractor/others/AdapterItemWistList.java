/*
 * Renders each element of its list, cast to ModelItemWiseWork, as a row_itemwise_list row. The row
 * shows the parent item number, description, unit, sanctioned quantity, last update date, and the
 * up-to-date, balance and executed quantities. getView and getDropDownView both use getCustomView.
 * Clicks on a row's detail area are passed to the enclosing list as item clicks, so a listener set
 * with setOnItemClickListener on that ListView receives them with the row's position.
 */
package com.fennenor.AfterLogin.Contractor.others;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenor.HelperClasses.AppClass;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterItemWistList extends ArrayAdapter<String> {
    ModelItemWiseWork tempValues=null;
    private Context activity;
    private ArrayList data;
    LayoutInflater inflater;

    public Resources res;
    AppClass appClass;
    String ParentId="", parentItem="";

    public AdapterItemWistList(Context activitySpinner, int textViewResourceId, ArrayList objects, Resources resLocal) {
        super(activitySpinner, textViewResourceId, objects);
        activity = activitySpinner;
        data = objects;

        res = resLocal;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }


    @Override
    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }


    /**
     * position and parent are final because the click listener created below captures them. A
     * fresh row is inflated on every call, and convertView is not reused.
     */
    public android.view.View getCustomView(final int position, android.view.View convertView, final android.view.ViewGroup parent) {
        android.view.View row = inflater.inflate(R.layout.row_itemwise_list, parent, false);

        tempValues = null;
        tempValues = (ModelItemWiseWork) data.get(position);

        TextView row_item_no     = (TextView) row.findViewById(R.id.tv_item_no);
        TextView row_desc = (TextView) row.findViewById(R.id.tv_desc);
        TextView row_unit     = (TextView) row.findViewById(R.id.tv_unit);
        TextView row_sanct_quant = (TextView) row.findViewById(R.id.tv_sancquant);
        TextView row_date   = (TextView) row.findViewById(R.id.tv_update_by);
        TextView row_row_View    = (TextView) row.findViewById(R.id.tv_view_);
        TextView row_new    = (TextView) row.findViewById(R.id.tv_verifyExc_qunt);
        TextView row_balanace    = (TextView) row.findViewById(R.id.tv_balance_qunt);
        TextView row_ex     = (TextView) row.findViewById(R.id.tv_ex_qunt);
        TextView row_uptodate     = (TextView) row.findViewById(R.id.tv_uptoDate_qunt);
        LinearLayout row_ll_content = (LinearLayout)row.findViewById(R.id.ll_parent_detail);
        LinearLayout row_ll = (LinearLayout)row.findViewById(R.id.ll_sub_item_row);

        // The item number is prefixed with no space, so an item number of 4 shows as "Item No.4".
        row_item_no.setText("Item No."+tempValues.getParentItemNo());
        row_desc.setText(tempValues.getParentDesc());
        row_unit.setText(tempValues.getUnit());
        row_sanct_quant.setText(tempValues.getSanctQuant());
        row_date.setText(tempValues.getLastUpdateDate());
        row_uptodate.setText(tempValues.getWebUptoDateQuantity());
        row_balanace.setText(tempValues.getBalanceQuantity());
        row_ex.setText(tempValues.getExecutedQuantity());
        // The view control in each row is hidden but keeps its space, because an INVISIBLE view,
        // unlike a GONE one, still takes part in layout.
        row_row_View.setVisibility(View.INVISIBLE);

        // Forward clicks on the row content to the list's item click listener
        row_ll_content.setOnClickListener(new View.OnClickListener() {
            // The cast requires parent to be a ListView. The id passed with the click is always 0,
            // so a listener should rely on position, which indexes this adapter's list.
            @Override
            public void onClick(android.view.View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });

        return row;
    }

}
