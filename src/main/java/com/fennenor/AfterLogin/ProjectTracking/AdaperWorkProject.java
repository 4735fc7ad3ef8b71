/*
 * An adapter that turns a list of ModelWorkListPT items into rows for a list or a spinner, using
 * the row_work_proj layout. getView and getDropDownView both pass to getCustomView, so closed and
 * drop-down rows look the same. getCustomView inflates a new row on each call and does not reuse
 * convertView. It fills the texts from the item and chooses a status label. The shared field
 * tempValues is overwritten on every call, so it only holds the item of the row bound last.
 */
package com.fennenor.AfterLogin.ProjectTracking;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenor.R;

import java.util.ArrayList;

public class AdaperWorkProject  extends ArrayAdapter<String>{

    private Context activity;
    /**
     * This is the same list given to super. getCustomView casts each element to ModelWorkListPT,
     * so an element of any other type throws ClassCastException when its row is drawn.
     */
    private ArrayList data;
    ModelWorkListPT tempValues;
    public Resources res;
    LayoutInflater inflater;

    String Pr_SubId = "";

    public AdaperWorkProject(Context act, int textViewResourceId, ArrayList array, Resources resLocal) {

        super(act, textViewResourceId, array);
        tempValues = null;
        /********** Take passed values **********/
        activity = act;
        data = array;
        res = resLocal;

        // The inflater is fetched once here and used for every row.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);

    }

    // This funtion called for each row ( Called data.size() times )
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(final int position, View convertView, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the row is returned to
        // the list unattached.
        View v = inflater.inflate(R.layout.row_work_proj, parent, false);

        tempValues = null;

        tempValues = (ModelWorkListPT) data.get(position);
        final TextView tv_workname = (TextView) v.findViewById(R.id.tv_work_namePT);
        final TextView tv_dtlstvst = (TextView) v.findViewById(R.id.tv_lstvstdt_PT);
        final TextView tv_lstupdt = (TextView) v.findViewById(R.id.tv_lstupdby_PT);
        final TextView tv_lstpro = (TextView) v.findViewById(R.id.tv_lstpro);
        final TextView tv_uptoprog = (TextView) v.findViewById(R.id.tv_uptoprog);
        final TextView tv_status = (TextView) v.findViewById(R.id.tv_title_work);
        final LinearLayout ll_loc = (LinearLayout) v.findViewById(R.id.ll_loc_PT);
        // The status label starts hidden, so the texts set just below stay invisible unless
        // StatusName is not "0". For example, WorkStatusId "1" with StatusName "0" sets "Work in
        // Progress" but shows nothing, while StatusName "Stopped" shows "Stopped".
        tv_status.setVisibility(View.GONE);

        if(tempValues.getWorkStatusId().equals("1") ){
            tv_status.setText("Work in Progress");

        }else {
            tv_status.setText("Work yet to start");
        }

        if(!tempValues.getStatusName().equals("0")){
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText(tempValues.getStatusName());

        }


        // An empty sub-work name hides the location block. Each row is freshly inflated, so the
        // block never needs to be made visible again.
        if(tempValues.getSubWorkName().equals("") ){

            ll_loc.setVisibility(View.GONE);
        }


        tv_workname.setText( tempValues.getSubWorkName());
        tv_lstupdt.setText( tempValues.getLastUpdateBy());
        tv_dtlstvst.setText(tempValues.getProjectTrackingDate());
        tv_lstpro.setText( tempValues.getLastPhysicalProgress());
        tv_uptoprog.setText( tempValues.getUptoPhysicalProgress());

        return v;
    }



}
