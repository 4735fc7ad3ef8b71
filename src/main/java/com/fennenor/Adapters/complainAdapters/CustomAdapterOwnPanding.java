/*
 * Shows complaint records from GetSetOtherUserPending as list rows using
 * resours_pending_list_for_other. addListToAdapter appends further records to the held list and
 * refreshes the view, and getCount follows that list's size. getView builds a fresh row on each
 * call and fills it with the serial number, complaint number, status, reply date, date, office and
 * a shortened comment. It shows the reply section only for a real reply, and passes button and
 * comment clicks to the ListView's item click handling along with the row's position.
 */
package com.fennenor.Adapters.complainAdapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenor.Models.complaintModels.GetSetOtherUserPending;
import com.fennenor.R;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapterOwnPanding extends BaseAdapter {

    // Declare Variables
    private ArrayList<GetSetOtherUserPending> dataList;
    private Context context;
    LayoutInflater inflater;

    public CustomAdapterOwnPanding (Context context,
                                    ArrayList<GetSetOtherUserPending> array) {
        this.context = context;
        this.dataList = array;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
/**
 * Null input is ignored. New records are appended after the existing ones, and because dataList is
 * the list passed to the constructor, the caller's list grows as well.
 */
public void addListToAdapter(List<GetSetOtherUserPending> publicationLists) {

    if(publicationLists != null) {
        dataList.addAll(publicationLists);
        notifyDataSetChanged();
    }
}

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View rowView;


// Rows are not reused, so each row starts from the layout's defaults and a label set for one
// record, such as "No Image", cannot leak into another row.
rowView = inflater.inflate(R.layout.resours_pending_list_for_other, parent,false);


        GetSetOtherUserPending dataForTheListViewbyPosotion=dataList.get(position);

        TextView txtOtherDate=(TextView) rowView.findViewById(R.id.txtOtherDate);
        TextView txtStatus=(TextView)rowView.findViewById(R.id.txtOtherStatus);
        TextView txtCName=(TextView)rowView.findViewById(R.id.txtOtherID);
        TextView txtSeriealNo=(TextView)rowView.findViewById(R.id.txtOtherConcern);

    TextView txtlodgedDate = (TextView) rowView.findViewById(R.id.txtOtherAssignDate);
    TextView txtSeriealNoText=(TextView)rowView.findViewById(R.id.txtSeriealNo);

    Button txtBtnCN=(Button)rowView.findViewById(R.id.BtnImage);
    Button txtBtnReply=(Button)rowView.findViewById(R.id.BtnReply);
    LinearLayout txtlayoutReply=(LinearLayout)rowView.findViewById(R.id.LLReplys);
    LinearLayout llTextInMiddle=(LinearLayout)rowView.findViewById(R.id.llTextreply);
    LinearLayout llResPending=(LinearLayout)rowView.findViewById(R.id.llResPen);

        TextView txtIM=(TextView)rowView.findViewById(R.id.Comments);
        TextView txtrepLmsg=(TextView)rowView.findViewById(R.id.Replys);

        if (dataForTheListViewbyPosotion != null) {

            txtSeriealNoText.setText(dataForTheListViewbyPosotion.getSNo());
        txtCName.setText((dataForTheListViewbyPosotion.getComplaintNo()));
            txtStatus.setText((dataForTheListViewbyPosotion.getStatus()));
            // The reply date goes into the view with id txtOtherAssignDate, because this adapter
            // uses the same layout as the assign-to-other rows.
            txtlodgedDate.setText(dataForTheListViewbyPosotion.getReplayDate());

            txtOtherDate.setText((dataForTheListViewbyPosotion.getDate()));

            txtSeriealNo.setText(dataForTheListViewbyPosotion.getConcernOffice());
            System.out.println("Size of list of data of own"+dataList.size());
            txtIM.setText(dataForTheListViewbyPosotion.getComment());
            // getComment must not be null, because length is called on it. A 200-character comment
            // becomes its first 145 characters plus "...", 148 characters in all.
            final String  strCom =dataForTheListViewbyPosotion.getComment();
            // Long comments are shortened to 145 characters
            if(strCom.length() > 145)
            {
                txtIM.setText(strCom.substring(0, 145) + "...");
            }
           // A reply counts as present only when it is non-null, non-empty and not the literal
           // text "null". It is then shown trimmed after "Reply: "; otherwise the whole reply
           // layout is hidden.
           if(dataForTheListViewbyPosotion.getReply()!=null&&!dataForTheListViewbyPosotion.getReply().equals("")&&!dataForTheListViewbyPosotion.getReply().equals("null")) {

               if(dataForTheListViewbyPosotion.getReply()!=null){
                   txtrepLmsg.setText("Reply"+": "+(dataForTheListViewbyPosotion.getReply().trim()));}
           }else{
               txtlayoutReply.setVisibility(View.GONE);
           }

            // The button reads "No Image" only when getImage is empty and both getImageAfter and
            // getImageBefore equal "0". All three must be non-null.
            if (dataForTheListViewbyPosotion.getImage().equals("") &&  dataForTheListViewbyPosotion.getImageAfter().equals("0") &&  dataForTheListViewbyPosotion.getImageBefore().equals("0")){
                txtBtnCN.setText("No Image");
            }

                // This block is hidden for every non-null record.
                llResPending.setVisibility(View.GONE);
            // Clicks on the row's buttons are forwarded to the list's item click handler
            txtBtnCN.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((ListView) parent).performItemClick(v, position, 0);
                }
            });
            // performItemClick passes the clicked child view, so the list's OnItemClickListener
            // can tell the image button, the reply button and the comment area apart by that
            // view's id. parent must be a ListView, or the cast fails when a click happens.
            txtBtnReply.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((ListView) parent).performItemClick(v, position, 0);
                }
            });
            llTextInMiddle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((ListView) parent).performItemClick(v, position, 0);
                }
            });
        }
        // Even positions use Primary_Color and odd positions white, so position 0 is coloured and
        // position 1 is white.
        if (position % 2 == 0) {
            rowView.setBackgroundResource(R.color.Primary_Color);
        } else {
            rowView.setBackgroundColor(Color.WHITE);
        }
        return rowView;
    }
}
