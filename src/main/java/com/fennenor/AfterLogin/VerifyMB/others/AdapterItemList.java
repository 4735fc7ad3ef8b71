/*
 * Builds the rows of a list or spinner of received items. Both the drop-down row and the normal
 * row come from the same layout and are filled in the same way. Each row reads the ModelItemList
 * at its position and copies its date, type, description, quantity and unit into text views. The
 * approval block shows approver, designation, date, weight and total quantity, and appears only
 * when the item's status is "1". Otherwise that block is hidden.
 */
package com.fennenor.AfterLogin.VerifyMB.others;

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

/**
 * The adapter is declared over String, but every element of the list passed in must be a
 * ModelItemList, because both row builders cast data.get(position) to that type and would throw
 * ClassCastException otherwise.
 */
public class AdapterItemList extends ArrayAdapter<String> {

    private Context activity;
    private ArrayList data;
    public Resources res;
    /**
     * Holds the model of the row being built; each row-building call overwrites it, so its value
     * is meaningful only inside that call.
     */
    ModelItemList tempValues = null;
    LayoutInflater inflater;
    AppClass appClass;

    public AdapterItemList(Context a, int textViewResourceId, ArrayList objects, Resources resLocal) {
        // The list goes to ArrayAdapter, which takes the row count from it, and the same reference
        // is kept in data so positions index the same elements.
        super(a, textViewResourceId, objects);

        /********** Take passed values **********/
        activity = a;
        data = objects;
        res = resLocal;

        /***********  Layout inflator to call external xml layout  ***********/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    // This funtion called for each row ( Called data.size() times )
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        /********** Inflate the row layout for each row **********/
        View rowView = inflater.inflate(R.layout.row_mb_items, parent, false);

        /***** Get each Model object from Arraylist ********/
        tempValues = null;
        // Fills the drop-down row the same way getCustomView fills the normal row; a change to one
        // should be made to the other.
        tempValues = (ModelItemList) data.get(position);

        TextView tvReceiptDate = (TextView) rowView.findViewById(R.id.tv_receiptDate);
        TextView tvTypeofItem = (TextView) rowView.findViewById(R.id.tv_typeof_Item);
        TextView tvDesc = (TextView) rowView.findViewById(R.id.tv_desc);
        TextView tvQuant = (TextView) rowView.findViewById(R.id.tv_quant);
        TextView tvUnit = (TextView) rowView.findViewById(R.id.tv_unit);
        TextView tvApprovedBy = (TextView) rowView.findViewById(R.id.tv_aaprovedBy);
        TextView tvTotalQuant = (TextView) rowView.findViewById(R.id.tv_TQuantity);
        TextView tvWeight = (TextView) rowView.findViewById(R.id.tv_weight);

        LinearLayout llApprove = (LinearLayout) rowView.findViewById(R.id.ll_approve);


        tvReceiptDate.setText(tempValues.getDateofReceipt());
        tvTypeofItem.setText(tempValues.getTypeofItem());
        tvDesc.setText(tempValues.getDescription());
        tvQuant.setText(tempValues.getQuantity());
        tvUnit.setText(tempValues.getUnit());
        // Status must not be null here because equals is called on it; the model's default empty
        // string hides the block, and only the exact text "1" shows it.
        if(tempValues.getStatus().equals("1"))
        {
            // The three parts are joined with single spaces, e.g. approver X, designation Y and
            // date Z give "X Y Z".
            tvApprovedBy.setText(tempValues.getApprovedBy()+" "+tempValues.getApproveDesig()+" "+tempValues.getApprovedOn());
            tvWeight.setText(tempValues.getWeight());
            tvTotalQuant.setText(tempValues.getTotalQuant());
            llApprove.setVisibility(View.VISIBLE);
        }
        else
        {
            // Each row is freshly inflated, so the hidden approval views simply keep their layout
            // defaults.
            llApprove.setVisibility(View.GONE);
        }

        return rowView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Normal rows and drop-down rows use the same layout and fields, so both paths show the
        // same row.
        return getCustomView(position, convertView, parent);
    }

    // This funtion called for each row ( Called data.size() times )
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        /********** Inflate the row layout for each row **********/
        View rowView = inflater.inflate(R.layout.row_mb_items, parent, false);

        /***** Get each Model object from Arraylist ********/
        tempValues = null;
        // convertView is not used, so every call inflates a new row and finds each view again.
        tempValues = (ModelItemList) data.get(position);

        TextView tvReceiptDate = (TextView) rowView.findViewById(R.id.tv_receiptDate);
        TextView tvTypeofItem = (TextView) rowView.findViewById(R.id.tv_typeof_Item);
        TextView tvDesc = (TextView) rowView.findViewById(R.id.tv_desc);
        TextView tvQuant = (TextView) rowView.findViewById(R.id.tv_quant);
        TextView tvUnit = (TextView) rowView.findViewById(R.id.tv_unit);
        TextView tvApprovedBy = (TextView) rowView.findViewById(R.id.tv_aaprovedBy);
        TextView tvTotalQuant = (TextView) rowView.findViewById(R.id.tv_TQuantity);
        TextView tvWeight = (TextView) rowView.findViewById(R.id.tv_weight);
        LinearLayout llApprove = (LinearLayout) rowView.findViewById(R.id.ll_approve);


        tvReceiptDate.setText(tempValues.getDateofReceipt());
        tvTypeofItem.setText(tempValues.getTypeofItem());
        tvDesc.setText(tempValues.getDescription());
        tvQuant.setText(tempValues.getQuantity());
        tvUnit.setText(tempValues.getUnit());
        if(tempValues.getStatus().equals("1"))
        {
            tvApprovedBy.setText(tempValues.getApprovedBy()+" "+tempValues.getApproveDesig()+" "+tempValues.getApprovedOn());
            tvWeight.setText(tempValues.getWeight());
            tvTotalQuant.setText(tempValues.getTotalQuant());
            llApprove.setVisibility(View.VISIBLE);
        }
        else
        {
            llApprove.setVisibility(View.GONE);
        }

        return rowView;
    }


}
