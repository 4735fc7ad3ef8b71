/*
 * Renders LoginDetailModel items as office rows for a list or a spinner drop-down. Each row shows
 * the office code with an optional role name, plus office id, branch type, user type, office name
 * and role id. The constructor's list is shared with the base adapter and read by position in
 * getCustomView. The global flag LocalDataBase.mmm can remove the role suffix from every row.
 */
package com.fennenor.Adapters.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.Models.common.LoginDetailModel;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterForOffice extends ArrayAdapter<String> {
    private Context activity;
    /**
     * Shared with the base adapter; every element must be a LoginDetailModel for the cast in
     * getCustomView.
     */
    private ArrayList data;
    public Resources res;
    LoginDetailModel tempValues = null;
    TextView officeCode;
    TextView officeId;
    TextView Officeusertype;
    TextView txtbranchcode;
    TextView officeName;
    TextView roleID;
    LayoutInflater inflater;

    public AdapterForOffice(Context activity, int textviewrid, ArrayList objects, Resources resLocal) {
        super(activity, textviewrid, objects);
        this.activity = activity;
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

    // This funtion called for each row ( Called data.size() times )
    public View getCustomView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, so the widget fields and tempValues only reflect the
        // last position built.
        View row = inflater.inflate(R.layout.spinner_rowslist, parent, false);
        tempValues = null;
        tempValues = (LoginDetailModel) data.get(position);

        officeCode = (TextView) row.findViewById(R.id.companyList);
        officeId = (TextView) row.findViewById(R.id.subList);
        txtbranchcode = (TextView) row.findViewById(R.id.branchCode);
        Officeusertype = (TextView) row.findViewById(R.id.userType);
        officeName = (TextView) row.findViewById(R.id.office_name);
        roleID = (TextView) row.findViewById(R.id.roleID);

        CheckBox radioButton = (CheckBox) row.findViewById(R.id.rb_list);


        // The check listener has an empty body, so ticking the box changes nothing in the item or
        // the adapter.
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        // A blank or whitespace-only role name shows just the office code; otherwise the role
        // follows in brackets, e.g. code "A12" and role "Clerk" give "A12 (Clerk)". The role name
        // must be non-null for trim.
        if (tempValues.getRoleName().trim().equals(""))
            officeCode.setText(tempValues.getOfficeCode());
        else
            officeCode.setText(tempValues.getOfficeCode() + " (" + tempValues.getRoleName() + ")");

        // This must stay after the role check: when LocalDataBase.mmm is 1 it overwrites that text
        // with the bare code, so no role suffix appears in that mode.
        if (LocalDataBase.mmm == 1) {
            officeCode.setText(tempValues.getOfficeCode());
        }
        officeId.setText(tempValues.getOfficeId());
        txtbranchcode.setText(tempValues.getBranchType());
        Officeusertype.setText(tempValues.getOfficeUserType());
        officeName.setText(tempValues.getOfficeName());
        roleID.setText(tempValues.getRoleID());


        return row;
    }
}
