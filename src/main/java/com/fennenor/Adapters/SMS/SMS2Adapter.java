/*
 * Binds SMS_Model receivers to rows of a ListView and inflates a fresh row on every call. Whether
 * a row is drawn depends on both the model's selected flag and LocalDataBase.RemovedList, so one
 * list can back both the main list and the removed-receivers popup. A tap on the check box is sent
 * back through the ListView, so a single item-click listener handles it.
 */
package com.fennenor.Adapters.SMS;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.Models.workModule.SMS_Model;
import com.fennenor.R;

import java.util.ArrayList;

/**
 * SMS receivers. A selected model is a removed receiver: the main list (RemovedList "No") shows
 * the others, the removed-receivers popup (RemovedList "Yes") shows only those. A tap on the
 * check box is handed to the list's item-click listener.
 */
public class SMS2Adapter extends ArrayAdapter<String> {

    /**
     * This is the same list the superclass holds. getView reads models from it by position, so it
     * must contain only SMS_Model objects.
     */
    private ArrayList data;
    public Resources res;
    LayoutInflater inflater;

    public SMS2Adapter(Context activity, int textViewResourceId, ArrayList objects, Resources resLocal) {
        super(activity, textViewResourceId, objects);
        this.data = objects;
        this.res = resLocal;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        SMS_Model tempValues = (SMS_Model) data.get(position);
        // A row is drawn only when the two flags agree: selected with RemovedList "Yes", or
        // unselected with any other value. Example: selected false under "Yes" gives false !=
        // true, so an empty view that draws nothing takes the row's place.
        if (tempValues.isSelected() != LocalDataBase.RemovedList.equals("Yes")) {
            return new View(getContext());
        }
        View row = inflater.inflate(R.layout.sms2__list_row, parent, false);
        ((TextView) row.findViewById(R.id.tv_sms2_receiver)).setText(tempValues.getUserCompleteName() + " ("
                + tempValues.getOfficeName() + ")\n" + tempValues.getMobileNo() + " " + tempValues.getEmailId());
        CheckBox select = (CheckBox) row.findViewById(R.id.cb_select_sms2);
        select.setChecked(tempValues.isSelected());
        // parent must be a ListView or the cast throws. The check box itself goes to the listener
        // as the clicked view, with id 0.
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        return row;
    }
}
