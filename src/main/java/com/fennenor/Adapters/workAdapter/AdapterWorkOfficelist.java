/*
 * Builds one row per office entry of a work list, identically for list and drop-down views. Each
 * call inflates a new row and reads the entry at that position. It hides the header and
 * parent-name parts until their text proves non-empty, colours the two count columns by comparing
 * them to "0", and picks which counter to show from the entry's type. Taps on the child name or
 * either count are passed to the enclosing ListView as item clicks, so that list's own listener
 * handles them.
 */
package com.fennenor.Adapters.workAdapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenor.LocalDataBase.ColorContants;
import com.fennenor.Models.workModule.ModelWorkOfficeList;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterWorkOfficelist extends ArrayAdapter<String> {
    /**
     * Scratch copies of the current entry's header, parent and child text; every getCustomView
     * call overwrites them, so they carry nothing from one row to the next.
     */
    String headerType,parentName,childName;
    LayoutInflater inflater;
    ModelWorkOfficeList tempValues = null;
    private Context activity;
    private ArrayList data;
    public Resources res;

    public AdapterWorkOfficelist(Context a, int textViewResourceId, ArrayList objects, Resources resLocal) {
        super(a, textViewResourceId, objects);
        activity = a;
        data = objects;
        res = resLocal;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Drop-down and normal views both come from getCustomView, so both show identical rows.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(final int position, View convertView, final ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used; attachToRoot is false
        // because the list attaches the returned row itself.
        View row = inflater.inflate(R.layout.layour_row_work_office, parent, false);
        tempValues = null;
        tempValues = (ModelWorkOfficeList) data.get(position);

        LinearLayout llHeaderOfficeList = (LinearLayout) row.findViewById(R.id.ll_header_office_list);
        LinearLayout llChildOffice = (LinearLayout) row.findViewById(R.id.ll_child_office);
        TextView tv1 = (TextView) row.findViewById(R.id.tv_header_type);
        TextView tv2 = (TextView) row.findViewById(R.id.tv_sitephoto_head);
        TextView tv3 = (TextView) row.findViewById(R.id.tv_parent_name);
        TextView tv4 = (TextView) row.findViewById(R.id.tv_childname);
        TextView tv5 = (TextView) row.findViewById(R.id.tv_childpen_1);
        TextView tv6 = (TextView) row.findViewById(R.id.tv_childpen_2);

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Verdana.ttf");
        tv1.setTypeface(typeface);
        tv2.setTypeface(typeface);
        tv3.setTypeface(typeface);
        tv4.setTypeface(typeface);
        tv5.setTypeface(typeface);
        tv6.setTypeface(typeface);

        // toString is called on all three values, so header, parent name and child name must be
        // non-null; empty text is allowed and simply hides that part.
        headerType = tempValues.getHeader().toString();
        parentName = tempValues.getParentName().toString();
        childName = tempValues.getChildName().toString();

        llHeaderOfficeList.setVisibility(View.GONE);
        tv3.setVisibility(View.GONE);
        tv1.setVisibility(View.GONE);

        // The count turns red only when all three counters differ from "0". For example, Pro "2",
        // PL "0", SN "5" fails the second test and stays dark green, even if this row shows only
        // one of them.
        if(!tempValues.getPro_Current().equals("0") && !tempValues.getPL_Current().equals("0") && !tempValues.getSN_Current().equals("0")){
            tv5.setTextColor(Color.RED);
        }else{
            tv5.setTextColor(Color.parseColor(ColorContants.Color_DGreen));
        }

        if(tempValues.getPro_Photo().equals("0")){
            tv6.setTextColor(Color.parseColor(ColorContants.Color_DGreen));
        }else{
            tv6.setTextColor(Color.RED);
        }

      // The parent-name and header checks are independent, so a row can show either, both or
      // neither.
      if(!parentName.equals("")){
          tv3.setVisibility(View.VISIBLE);
          tv3.setText(tempValues.getParentName());
      }if(!headerType.equals("")){
            llHeaderOfficeList.setVisibility(View.VISIBLE);
            tv1.setText(tempValues.getHeader());
            tv1.setVisibility(View.VISIBLE);
        }

        // Type "PR" shows the Pro counter and the photo column; "SN" shows the SN counter and
        // hides the photo heading and value; any other type, including empty, falls to the PL
        // counter with the photo parts hidden.
        if(tempValues.getType().toString().equals("PR") ) {
            tv4.setText(tempValues.getChildName());
            tv5.setText(tempValues.getPro_Current());
            tv6.setText(tempValues.getPro_Photo());
        } else if(tempValues.getType().equals("SN")){
            tv4.setText(tempValues.getChildName());
            tv5.setText(tempValues.getSN_Current());
            tv2.setVisibility(View.GONE);
            tv6.setVisibility(View.GONE);
        } else {
            tv4.setText(tempValues.getChildName());
            tv5.setText(tempValues.getPL_Current());
            tv2.setVisibility(View.GONE);
            tv6.setVisibility(View.GONE);
        }

        // Taps are forwarded with this row's position and id 0, so the parent must be a ListView;
        // the tapped TextView is passed as the view, letting the handler tell which column was
        // hit.
        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView)parent).performItemClick(v, position,0);


            }
        });
        tv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView)parent).performItemClick(v, position,0);
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView)parent).performItemClick(v, position,0);
            }
        });




        return row;
    }
}
