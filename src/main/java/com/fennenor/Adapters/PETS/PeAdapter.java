/*
 * Renders FireWork entries as section headings or work detail rows, chosen by each entry's track
 * id. The adapter copies the constructor's list into its own mDataList, and getCount and
 * getCustomView read only that copy. addListToAdapter appends more entries to the copy and
 * refreshes the view. getCustomView inflates a new row per call and picks the heading style, cost
 * text and date visibility from the track id and the string values of cost and date.
 */
package com.fennenor.Adapters.PETS;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenor.Models.Others.FireWork;
import com.fennenor.R;

import java.util.ArrayList;
import java.util.List;

public class PeAdapter  extends ArrayAdapter<String> {

    private ArrayList<FireWork> mDataList;
    private Context activity;
     public Resources res;
    FireWork tempValues = null;
    LayoutInflater inflater;
    String TrackId = "";

    public PeAdapter(Context activity,
                                       int resourceId,
                                       ArrayList objects,
                                       Resources resLocal

    ) {
        super(activity, resourceId, objects);
        this.activity = activity;
        // A copy is taken, so later changes to the caller's list don't reach this adapter; a null
        // list simply leaves it empty.
        this.mDataList =new  ArrayList<FireWork>();
        if(objects!=null) {
            this.mDataList.addAll(objects);
        }

        this.res = resLocal;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Appends to the copy and notifies observers, and a null list is ignored without a refresh.
     * The superclass keeps the list passed to the constructor, so inherited methods such as
     * getItem don't see these additions.
     */
    public void addListToAdapter(List<FireWork> list) {
        if (list != null) {
            this.mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    public View getCustomView(final int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(R.layout.pe_list_work_row, parent, false);
        tempValues = null;
        tempValues = mDataList.get(position);

            TextView tv_Work_name =(TextView) row.findViewById(R.id.tv_Work_namepe);
            TextView cost =(TextView) row.findViewById(R.id.tv_costpe);
            LinearLayout lyupdate = (LinearLayout)row.findViewById(R.id.lyupdate);
            LinearLayout cost_title = (LinearLayout)row.findViewById(R.id.ll_cost_row);
            TextView date = (TextView)row.findViewById(R.id.tv_datepe);
            TextView tv_heading_work_pe = (TextView)row.findViewById(R.id.tv_heading_work_pe);
            TextView tv_heading_work_pe2 = (TextView)row.findViewById(R.id.tv_heading_work_pe2);
            LinearLayout ll_heading_work_pe = (LinearLayout) row.findViewById(R.id.ll_heading_work_pe);
            LinearLayout ll_work_detailpe = (LinearLayout) row.findViewById(R.id.ll_work_detailpe);

            // Track id "1" gives a primary heading, "2" a secondary heading, "4" a detail row
            // without the update-date line, and any other value a full detail row. TrackId is a
            // field, so after a pass it holds the last row's id.
            TrackId = tempValues.getTrack_id();

            if(TrackId.equals("1")){
                tv_heading_work_pe2.setVisibility(View.GONE);
                ll_heading_work_pe.setVisibility(View.VISIBLE);
                tv_heading_work_pe.setText(tempValues.getWork());
                ll_work_detailpe.setVisibility(View.GONE);
            }else if (TrackId.equals("2")){
                tv_heading_work_pe.setVisibility(View.GONE);
                tv_heading_work_pe2.setVisibility(View.VISIBLE);
                tv_heading_work_pe2.setText(tempValues.getWork());
                ll_work_detailpe.setVisibility(View.GONE);
            }else{
                if(TrackId.equals("4"))
                {
                    lyupdate.setVisibility(View.GONE);
                    ll_heading_work_pe.setVisibility(View.GONE);
                    tv_Work_name.setText(tempValues.getWork());

                    // For track "4" only the text "null" hides the cost, so "0.0" still prints "Rs
                    // 0.0 Lacs".
                    if(tempValues.getCost().equals("null")){
                        cost_title.setVisibility(View.GONE);
                        cost.setText("");
                    }else{
                        cost.setText("Rs "+tempValues.getCost()+" Lacs");
                    }
                }else{
                    ll_heading_work_pe.setVisibility(View.GONE);
                    tv_Work_name.setText(tempValues.getWork());

                    // Cost is shown in lakhs exactly as received, e.g. "12.5" becomes "Rs 12.5
                    // Lacs", and "null" or "0.0" hides the cost line.
                    if(tempValues.getCost().equals("null")||tempValues.getCost().equals("0.0")){
                        cost_title.setVisibility(View.GONE);
                        cost.setText("");
                    }else{
                        cost.setText("Rs "+tempValues.getCost()+" Lacs");
                    }
                    // An empty or "null" date hides the whole update line instead of showing blank
                    // text.
                    if(tempValues.getDate().equals("null")||tempValues.getDate().equals("")){
                        lyupdate.setVisibility(View.GONE);
                        date.setText("");
                    }else{
                        date.setText(tempValues.getDate());
                    }
                }

            }





        return row;
    }


    /**
     * Wraps the whole text in a blue foreground span and an underline span; empty text yields
     * zero-length spans and an empty result.
     */
    public Spannable setLinkable( String text) {
        Spannable spannable = new SpannableString(text);

        spannable.setSpan(new ForegroundColorSpan(Color.BLUE), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new UnderlineSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }
}
