/*
 * Builds inventory rows for ModelForWorkRoad items and picks one of two layouts from the global
 * LocalDataBase.InventType. For type "R" a row shows the road name, length over lanes, lane length
 * in km and who last updated it. For any other type the length and lane-km blocks are hidden,
 * leaving only the name and the last updater. Placeholder values such as null, the text "null",
 * empty text and zero are blanked before display.
 */
package com.fennenor.Adapters.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.Models.common.ModelForWorkRoad;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterForWorkRoad extends ArrayAdapter<String> {
    private Context activity;
    /**
     * Shared with the base adapter; each element must be a ModelForWorkRoad.
     */
    private ArrayList data;
    public Resources res;
    ModelForWorkRoad tempValues = null;
    LayoutInflater inflater;

    public AdapterForWorkRoad(Context activity, int textviewrid, ArrayList objects, Resources resLocal) {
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
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call, so hiding the two blocks in the non-"R" branch
        // never affects other rows.
        View row = inflater.inflate(R.layout.layout_row_work_invent, parent, false);
        tempValues = null;
        tempValues = (ModelForWorkRoad) data.get(position);

        TextView tv_road_name = (TextView) row.findViewById(R.id.tv_road_name);
        TextView tv_lane_len = (TextView) row.findViewById(R.id.tv_lane_len);
        TextView tv_lane_km = (TextView) row.findViewById(R.id.tv_lane_km);
        TextView tv_lst_upd_invt = (TextView) row.findViewById(R.id.tv_lst_upd_invt);
        LinearLayout ll_len_lane = (LinearLayout) row.findViewById(R.id.ll_len_lane);
        LinearLayout ll_lane_km = (LinearLayout) row.findViewById(R.id.ll_lane_km);

        // InventType is read on every row build, so a change affects only rows drawn afterwards;
        // it must be non-null for equals.
        if (LocalDataBase.InventType.equals("R")) {
            String name = tempValues.getNameOfRoad();
            String lanes = tempValues.getLanes();
            String length = tempValues.getLength();
            String kmLength = tempValues.getLaneKm();
            String lstupd = tempValues.getLastUpdateBy();
            // A name of "0" counts as missing, while the numeric fields below treat "0.00" as
            // missing.
            if (name == null || name.equals("null") || name.equals("") || name.equals("0")) {
                name = "";
                tv_road_name.setText(name);
            } else {
                tv_road_name.setText(name);
            }
            // Lanes and length are only blanked here; both are written together further down.
            if (lanes == null || lanes.equals("null") || lanes.equals("") || lanes.equals("0.00"))
                lanes = "";
            if (length == null || length.equals("null") || length.equals("") || length.equals("0.00"))
                length = "";
            // The label is always shown; a missing value leaves just "Lane Length(k.m) :- ".
            if (kmLength == null || kmLength.equals("null") || kmLength.equals("") || kmLength.equals("0.00")) {
                kmLength = "";
                tv_lane_km.setText("Lane Length(k.m) :- " + kmLength);
            } else {
                tv_lane_km.setText("Lane Length(k.m) :- " + kmLength);
            }
            if (lstupd == null || lstupd.equals("null") || lstupd.equals("") || lstupd.equals("0")) {
                lstupd = "";

                tv_lst_upd_invt.setText("Last Updated by :- " + lstupd);

            } else {
                tv_lst_upd_invt.setText("Last Updated by :- " + lstupd);
            }

            // Joins the two cleaned values: length "12.50" and lanes "2" give "12.50 / 2", while
            // lanes "0.00" gives "12.50 / ".
            tv_lane_len.setText(length + " / " + lanes);
        } else {
            // Non-"R" rows show no lane data, so both blocks are removed from the layout rather
            // than just emptied.
            ll_len_lane.setVisibility(View.GONE);
            ll_lane_km.setVisibility(View.GONE);

            String name = tempValues.getNameOfRoad();
            String lstupd = tempValues.getLastUpdateBy();
            if (name == null || name.equals("null") || name.equals("") || name.equals("0")) {
                name = "";
                tv_road_name.setText(name);
            } else {
                tv_road_name.setText(name);
            }

            if (lstupd == null || lstupd.equals("null") || lstupd.equals("") || lstupd.equals("0")) {
                lstupd = "";
                tv_lst_upd_invt.setText("Last Updated by :- " + lstupd);

            } else {
                tv_lst_upd_invt.setText("Last Updated by :- " + lstupd);
            }
        }


        return row;
    }
}
