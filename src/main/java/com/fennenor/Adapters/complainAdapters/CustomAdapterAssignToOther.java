/*
 * Builds list rows for complaint records of type SpinnerPendingAssinToOther. Each call to getView
 * inflates resours_pending_list_for_other and fills in the complaint id, date, status, assign date
 * and assignee from the record at the given position. It then decides whether the assign-date
 * block is shown. Debug text is written to standard output along the way.
 */
package com.fennenor.Adapters.complainAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenor.Models.complaintModels.SpinnerPendingAssinToOther;
import com.fennenor.R;

import java.util.ArrayList;

public class CustomAdapterAssignToOther extends BaseAdapter {
    private ArrayList<SpinnerPendingAssinToOther> dataList;
    private Context context;

    LayoutInflater inflater;

    public CustomAdapterAssignToOther(Context context,
                                      ArrayList<SpinnerPendingAssinToOther> array) {
        this.context = context;
        this.dataList = array;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView, so no text or visibility from an
        // earlier row can carry over.
        View rowView;
        rowView = inflater.inflate(R.layout.resours_pending_list_for_other,
                parent, false);



        // The position must lie within dataList, which is the list passed to the constructor, kept
        // by reference.
        SpinnerPendingAssinToOther dataForTheListViewbyPosotion = dataList
                .get(position);
        LinearLayout llAssignDate=(LinearLayout) rowView.findViewById(R.id.llAssignDate);
        TextView txtOtherrId = (TextView) rowView.findViewById(R.id.txtOtherID);
        TextView txtOtherDate = (TextView) rowView.findViewById(R.id.txtOtherDate);
        TextView txtOtherStatus = (TextView) rowView
                .findViewById(R.id.txtOtherStatus);
        TextView txtOtherAssignDate = (TextView) rowView
                .findViewById(R.id.txtOtherAssignDate);
        TextView txtAssignTo=(TextView) rowView
                .findViewById(R.id.txtOtherConcern);


        // These println lines go to standard output, which Android routes to logcat.
        System.out.println("Compiler in adapterFile for repdate");

        if (dataForTheListViewbyPosotion != null) {

            txtOtherrId.setText(dataForTheListViewbyPosotion.getCompId());
            txtOtherDate.setText(dataForTheListViewbyPosotion.getCompDate());
            txtOtherStatus.setText(dataForTheListViewbyPosotion.getCompStatus());

            // The assign date is put into the text view before the visibility test below, because
            // that test reads the view's text back. If this line came after the test, the test
            // would see the layout's own text instead.
            txtOtherAssignDate.setText(dataForTheListViewbyPosotion.getComPerDate());
            txtAssignTo.setText(dataForTheListViewbyPosotion.getAssignTo());

            System.out.println("DatagetComrep"+dataForTheListViewbyPosotion.getComPerDate());
            // The assign-date block is hidden when the shown text equals "Assign Date" in any
            // case, or when the date is empty. A null date matches neither test and leaves the
            // layout's default visibility.
            if(txtOtherAssignDate.getText().toString().equalsIgnoreCase("Assign Date") || "".equals(dataForTheListViewbyPosotion.getComPerDate())){
                llAssignDate.setVisibility(View.GONE);
                System.out.println("Compiler in adapterFile IF is TRUE");
            }else if(dataForTheListViewbyPosotion.getComPerDate()!=null){
                llAssignDate.setVisibility(View.VISIBLE);
                System.out.println("Compiler in adapterFile IF Is FALSE");
            }


        }
        System.out.println("TxtCompId"+txtOtherrId.getText());
        System.out.println("TxtCompDAte"+txtOtherDate.getText());
        System.out.println("TxtCompStatus"+dataForTheListViewbyPosotion.getCompStatus());
        System.out.println("AssignDate"+dataForTheListViewbyPosotion.getComPerDate());
        System.out.println("assigned"+dataForTheListViewbyPosotion.getAssignTo());

        return rowView;
    }
}
