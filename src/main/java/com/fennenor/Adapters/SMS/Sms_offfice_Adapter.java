/*
 * Binds ItemModel entries to check-box rows in a ListView, with the item name as the box's label.
 * A fresh row is inflated on every call and convertView is never reused, so each box always shows
 * the model's current flag rather than a recycled row's state.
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

import com.fennenor.Models.Others.ItemModel;
import com.fennenor.R;

import java.util.ArrayList;

/**
 * Sender types with a check box each. The box shows the model's selected flag; a tap on it is
 * handed to the list's item-click listener, which toggles the flag.
 */
public class Sms_offfice_Adapter extends ArrayAdapter<String> {

    private ArrayList data;
    public Resources res;
    LayoutInflater inflater;

    public Sms_offfice_Adapter(Context activity, int textViewResourceId, ArrayList objects, Resources resLocal) {
        super(activity, textViewResourceId, objects);
        this.data = objects;
        this.res = resLocal;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View row = inflater.inflate(R.layout.sms_email_row1, parent, false);
        // data must hold only ItemModel objects, or this cast throws.
        ItemModel tempValues = (ItemModel) data.get(position);
        CheckBox status = (CheckBox) row.findViewById(R.id.sms_checkbox1_status);
        status.setText(tempValues.getItemName());
        status.setChecked(tempValues.isSelected());
        // The tap goes to the ListView with the check box as the clicked view and 0 as the id.
        // parent must be a ListView or the cast throws.
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        return row;
    }
}
