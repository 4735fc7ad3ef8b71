/*
 * Renders each task reply from a Sh_Model_Task_Pendency entry into the same row layout and text
 * view that the task history adapter uses, inflating a new row on every call.
 */
package com.fennenor.Adapters.Task;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennenor.Models.Task.Sh_Model_Task_Pendency;
import com.fennenor.R;

import java.util.ArrayList;

/** One row per reply to a task: the reply, who gave it, from which office and when. */
public class Sh_Adapter_HistoryReply extends ArrayAdapter<String> {

    private ArrayList data;
    public Resources res;
    LayoutInflater inflater;

    public Sh_Adapter_HistoryReply(Context activity, int textViewResourceId, ArrayList objects, Resources resLocal) {
        super(activity, textViewResourceId, objects);
        this.data = objects;
        this.res = resLocal;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(R.layout.sh_row_task_history, parent, false);
        // Only the reply fields of the model are read. A null one shows as "null" through string
        // concatenation, and an element of any other type fails this cast.
        Sh_Model_Task_Pendency m = (Sh_Model_Task_Pendency) data.get(position);
        ((TextView) row.findViewById(R.id.tv_history_row)).setText(m.getTaskReplyDescription()
                + "\nReply by: " + m.getReplyBy() + " (" + m.getReplyOfficeName() + ")\n" + m.getReplyDatey());
        return row;
    }
}
