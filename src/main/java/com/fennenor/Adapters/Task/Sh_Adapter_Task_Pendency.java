/*
 * Builds one row per Sh_Model_Task_Pendency with its title, location, creator and assignee,
 * inflating a fresh row on each call. The adapter handles no taps itself: it wires eight views of
 * the row to ListView.performItemClick. The fragment's single item-click listener then receives
 * the tapped view itself and branches on that view's id.
 */
package com.fennenor.Adapters.Task;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenor.Models.Task.Sh_Model_Task_Pendency;
import com.fennenor.R;

import java.util.ArrayList;

/**
 * Task list rows. A tap on the title, location, office names, photo or map view is handed to the
 * list's item-click listener with that view, which decides by its id what to do.
 */
public class Sh_Adapter_Task_Pendency extends ArrayAdapter<String> {

    private ArrayList data;
    public Resources res;
    LayoutInflater inflater;

    public Sh_Adapter_Task_Pendency(Context activity, int textViewResourceId, ArrayList objects, Resources resLocal) {
        super(activity, textViewResourceId, objects);
        this.data = objects;
        this.res = resLocal;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View row = inflater.inflate(R.layout.sh_row_task_pendency, parent, false);
        Sh_Model_Task_Pendency tempValues = (Sh_Model_Task_Pendency) data.get(position);
        ((TextView) row.findViewById(R.id.tv_task_titile_Pen)).setText(tempValues.getTaskTitle());
        ((TextView) row.findViewById(R.id.tv_task_location_Pen)).setText(tempValues.getLocation());
        ((TextView) row.findViewById(R.id.tv_OfficeName)).setText(tempValues.getCreateByName() + " (" + tempValues.getCreateOfficeName() + ")");
        ((TextView) row.findViewById(R.id.tv_OfficeName1)).setText(tempValues.getAssignTo() + " " + tempValues.getAssignOfficeName());
        // Every id here must exist in sh_row_task_pendency, because the result of findViewById is
        // used without a null check.
        int[] ids = {R.id.tv_task_titile_Pen, R.id.tv_task_location_Pen, R.id.tv_OfficeName, R.id.tv_OfficeName1,
                R.id.tv_task_image, R.id.tv_location, R.id.ivPenImage, R.id.ivMap};
        // position is final, so each listener keeps the row it was made for. The id passed on is
        // always 0, and parent must be a ListView or the cast throws.
        for (int id : ids) {
            row.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ListView) parent).performItemClick(v, position, 0);
                }
            });
        }
        return row;
    }
}
