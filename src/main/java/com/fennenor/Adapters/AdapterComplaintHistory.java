/*
 * Renders a complaint's comment thread as list or spinner rows, one CommentModel per position.
 * Both getView and getDropDownView route to getCustomView, which inflates a fresh row, hides both
 * the comment and reply blocks, and then reveals one of them according to the entry's flag. The
 * raw list passed in is shared with the ArrayAdapter superclass, so the inherited count and the
 * casts here read the same elements.
 */
package com.fennenor.Adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenor.Models.common.CommentModel;
import com.fennenor.R;

import java.util.ArrayList;

public class AdapterComplaintHistory extends ArrayAdapter<String> {
    private Context activity;
    private ArrayList data;
    public Resources res;
    CommentModel tempValues = null;
    LayoutInflater inflater;
    public AdapterComplaintHistory(Context activity,
                           int resource,
                           ArrayList objects,
                           Resources resLocal
    ) {
        super(activity, resource, objects);
        this.activity = activity;
        this.data = objects;
        this.res = resLocal;
        // Layout inflator to call external xml layout
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View row= inflater.inflate(R.layout.row_comment_complaint, parent, false);

        tempValues=null;
        // Every element of the raw list must be a CommentModel; any other element makes this cast
        // throw ClassCastException.
        tempValues = (CommentModel) data.get(position);


        TextView comment=(TextView)row.findViewById(R.id.Comment);
        TextView reply=(TextView)row.findViewById(R.id.Reply);
        TextView cmntDT=(TextView)row.findViewById(R.id.CommentDateTime);
        TextView rplyDT=(TextView)row.findViewById(R.id.ReplyDateTime);
        LinearLayout complainReplyLayout=(LinearLayout)row.findViewById(R.id.ll_comment_R);
        LinearLayout complainCommentLayout=(LinearLayout)row.findViewById(R.id.ll_comment_C);
        // Both blocks start hidden, so an entry whose flag is none of "C", "RO" or "R" yields a
        // row with nothing visible.
        complainCommentLayout.setVisibility(View.GONE);
        complainReplyLayout.setVisibility(View.GONE);

        if (tempValues.getFlag().equals("C")||tempValues.getFlag().equals("RO")) {

            // Name and date are joined with no separator added here, so any spacing between them
            // must already be part of the values.
            cmntDT.setText( tempValues.getName() + tempValues.getDate());
            comment.setText(tempValues.getComment());
            complainCommentLayout.setVisibility(View.VISIBLE);


        } else if (tempValues.getFlag().equals("R")) {
            rplyDT.setText( tempValues.getName() + tempValues.getDate());
            reply.setText(tempValues.getComment());
            complainReplyLayout.setVisibility(View.VISIBLE);
        }

        return row;
    }
}
