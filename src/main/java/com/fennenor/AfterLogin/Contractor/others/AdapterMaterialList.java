/*
 * Renders each element of its list, cast to ModelMaterialList, as a row_material_list row with an
 * approval status. The row shows the item type, receipt date, description, weight, unit, quantity
 * and total quantity. An empty approver marks the item as not approved and hides the approval
 * block. Otherwise the block shows the approver with designation and the approval date. getView
 * and getDropDownView both use getCustomView.
 */
package com.fennenor.AfterLogin.Contractor.others;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenor.HelperClasses.AppClass;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterMaterialList extends ArrayAdapter<String> {
    ModelMaterialList tempValues=null;
    private Context activity;
    private ArrayList data;
    LayoutInflater inflater;

    public Resources res;
    AppClass appClass;

    public AdapterMaterialList(Context activitySpinner, int textViewResourceId, ArrayList objects, Resources resLocal)
    {
        super(activitySpinner, textViewResourceId, objects);
        activity = activitySpinner;
        data     = objects;

        res        = resLocal;

        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
     * Inflates a new row on every call without reusing convertView. The element at position must
     * be a ModelMaterialList, or the cast throws ClassCastException.
     */
    public android.view.View getCustomView(int position, android.view.View convertView, android.view.ViewGroup parent)
    {
        android.view.View row = inflater.inflate(R.layout.row_material_list, parent, false);

        tempValues = null;
        tempValues = (ModelMaterialList) data.get(position);

        TextView MATITEM_item = (TextView) row.findViewById(R.id.tv_row_item_MAT);
        TextView MATITEM_date = (TextView) row.findViewById(R.id.tv_row_date_MAT);
        TextView MATITEM_desc = (TextView) row.findViewById(R.id.tv_rwo_desc_MAT);
        TextView MATITEM_weight = (TextView) row.findViewById(R.id.tv_rwo_weight_MAT);
        TextView MATITEM_unit = (TextView) row.findViewById(R.id.tv_rwo_unit_MAT);
        TextView MATITEM_quant = (TextView) row.findViewById(R.id.tv_rwo_quant_MAT);
        TextView MATITEM_tquant = (TextView) row.findViewById(R.id.tv_row_Tquant_MAT);
        TextView MATITEM_Approve = (TextView) row.findViewById(R.id.tv_row_approve_MAT);
        TextView MATITEM_ApproveON = (TextView) row.findViewById(R.id.tv_row_ApproveOn_MAT);
        TextView MATITEM_ApproveBy = (TextView) row.findViewById(R.id.tv_row_ApproveBy_MAT);

        LinearLayout ll_approve = (LinearLayout)row.findViewById(R.id.ll_approve_MAT);

        MATITEM_item.setText(tempValues.getTypeofItem());
        MATITEM_date.setText(tempValues.getDateofReceipt());
        MATITEM_desc.setText(tempValues.getDescription());
        MATITEM_weight.setText(tempValues.getWeight());
        MATITEM_unit.setText(tempValues.getUnit());
        MATITEM_quant.setText(tempValues.getQuantity());
        MATITEM_tquant.setText(tempValues.getTotalQuantity());

        // getApprove decides the state and must not be null, since equals is called on it. Only
        // the exact empty string counts as not approved, so a value of spaces reads as approved.
        if(tempValues.getApprove().equals(""))
        {
            MATITEM_Approve.setText("Not Approved");
            // GONE removes the approver and date lines from the layout, so an unapproved row is
            // shorter.
            ll_approve.setVisibility(View.GONE);
        }
        else
        {
            MATITEM_Approve.setText("Approved");
            // Approver and designation are joined as "name (designation)": approver A with
            // designation B shows as "A (B)".
            MATITEM_ApproveBy.setText(tempValues.getApprove()+" ("+tempValues.getApproveDesig()+")");
            MATITEM_ApproveON.setText(tempValues.getApproveDate());
            ll_approve.setVisibility(View.VISIBLE);
        }

        return row;
    }

}
