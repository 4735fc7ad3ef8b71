/*
 * Adapts pending-complaint records into ListView rows, inflating a fresh row for every position.
 * The backing list is shared with the caller, and clearList and addListToAdapter modify it and
 * then redraw. Each row is filled from its record, with long comments cut short. Reply, reply-date
 * and assignee sections are shown or hidden by an ordered chain of string tests. Taps on the image
 * button, reply button and reply area are all forwarded as item clicks of the parent ListView.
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

import com.fennenor.Models.complaintModels.SpinnerModelPendingComplaints;
import com.fennenor.R;

import java.util.ArrayList;
import java.util.List;

public class CustomComplainAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's own list, held by reference rather than copied.
     */
    private ArrayList<SpinnerModelPendingComplaints> dataList;
    LayoutInflater inflater;
    public CustomComplainAdapter(Context context, ArrayList<SpinnerModelPendingComplaints> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Clears the shared list and redraws, so the list shows nothing.
     */
    public void clearList() {
        dataList.clear();
        notifyDataSetChanged();
    }
    /**
     * Adds the new entries after the current ones without removing duplicates; a null argument
     * does nothing, not even a redraw.
     */
    public void addListToAdapter(List<SpinnerModelPendingComplaints> list) {
        if(list != null){
            dataList.addAll(list);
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // convertView is ignored, so each row starts from the layout's defaults.
        View view = inflater.inflate(R.layout.resours_pending_list, parent, false);
        SpinnerModelPendingComplaints data = dataList.get(position);
        LinearLayout llResPen;
        LinearLayout llTextRep;
        TextView txtID;
        TextView txtDate;

        TextView txtCompStatus;
        TextView txtRepDate;
        TextView txtAssignTo;
        TextView txtComment;
        TextView txtReply;
        LinearLayout llAssignTo;
        Button btnImage;
        Button btnReply;
        LinearLayout llReply;

        llResPen = (LinearLayout) view.findViewById(R.id.llResPen);
        llTextRep = (LinearLayout) view.findViewById(R.id.llTextreply);
        txtID = (TextView) view.findViewById(R.id.txtrsID);
        txtDate = (TextView) view.findViewById(R.id.txtrsDate);
        txtCompStatus = (TextView) view.findViewById(R.id.txtResStatus);
        txtRepDate = (TextView) view.findViewById(R.id.txtrsReplyDate);
        txtComment = (TextView) view.findViewById(R.id.Comments);
        txtReply = (TextView) view.findViewById(R.id.Replys);
        llAssignTo = (LinearLayout) view.findViewById(R.id.llResConcern);
        txtAssignTo = (TextView) view.findViewById(R.id.txtrsConcernOffice);
        btnImage = (Button) view.findViewById(R.id.BtnImage);
        btnReply = (Button) view.findViewById(R.id.BtnReply);
        llReply = (LinearLayout) view.findViewById(R.id.LLReplys);
        System.out.println("Compiler in adapterFile for repdate");
        if (data != null) {
            txtID.setText(data.getCompId());
            txtDate.setText(data.getCompDate());
            txtCompStatus.setText(data.getCompStatus());
            txtRepDate.setText(data.getComPerDate());
            txtAssignTo.setText(data.getAssignTo());
            txtComment.setText(data.getComment());
            String str = data.getComment();
            // Comments over 145 characters are cut: 300 characters become the first 145 plus
            // "...".
            if (str.length() > 145) {
                txtComment.setText(str.substring(0, 145) + "...");
            }
            // A reply is shown only if it is non-null, non-empty and not the literal "null", and
            // it is trimmed first. Otherwise the reply container is set to GONE.
            if (data.getReply() != null && !data.getReply().equals("") && !data.getReply().equals("null")) {
                if (data.getReply() != null) {
                    txtReply.setText("Reply: " + data.getReply().trim());
                }
            } else {
                llReply.setVisibility(View.GONE);
            }

            System.out.println("DatagetComrep"+ data.getComPerDate());
            if (data.getComPerDate() != null) {
                llResPen.setVisibility(View.VISIBLE);
                System.out.println("Compiler in adapterFile IF Is FALSE");
            }

            // Compares against the text already placed in the view, so "reply date" in any case,
            // "" or "null" means there is no date. An empty assignee hides both rows too.
            if (txtRepDate.getText().toString().equalsIgnoreCase("Reply Date") || "".equals(data.getComPerDate()) ||
                    "null".equals(data.getComPerDate()) || "".equals(data.getAssignTo())) {
                llResPen.setVisibility(View.GONE);
                llAssignTo.setVisibility(View.GONE);
                System.out.println("Compiler in adapterFile IF is TRUE");
            }

            // For assignTo "", the sequence is hidden above, shown here and hidden again by the
            // final check, so the order of these checks matters.
            if (data.getAssignTo() != null) {
                llAssignTo.setVisibility(View.VISIBLE);
            }

            // The label changes only when image is empty and both the after and before values are
            // "0".
            if (data.getImage().equals("") && data.getImageAfter().equals("0") && data.getImageBefore().equals("0")) {
                btnImage.setText("No Image");
            }


            // This check decides the assignee row last, hiding it for "Concern Office" or "Assign"
            // in any case, or for "" or "null".
            if (txtAssignTo.getText().toString().equalsIgnoreCase("Concern Office") || txtAssignTo.getText().toString().
                    equalsIgnoreCase("Assign") || "".equals(data.getAssignTo()) || "null".equals(data.getAssignTo())) {
                llAssignTo.setVisibility(View.GONE);
            }
        }

        // Rows 1, 3, 5 and so on become white, while even rows keep the layout's colour.
        if ((position % 2) != 0) {
            view.setBackgroundColor(Color.WHITE);
        }
        // Applied after all the checks, so the reply-date section is hidden on every row.
        llResPen.setVisibility(View.GONE);
        // Each listener hands the tap to the ListView with this position and id 0, and the clicked
        // view v identifies the source. parent has to be a ListView for the cast to work.
        btnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        llTextRep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        btnReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });

        return view;
    }

}
