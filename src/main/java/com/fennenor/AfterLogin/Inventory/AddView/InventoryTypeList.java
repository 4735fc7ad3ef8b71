/*
 * Shows a fixed list of five inventory types. Tapping one stores its type in
 * LocalDataBase.InventoryType and opens InventoryList, using that type as the fragment tag. Back
 * returns to the home screen.
 */
package com.fennenor.AfterLogin.Inventory.AddView;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fennenor.Adapters.invent.AdapterInventTypeList;
import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.Models.inventory.ModelInventoryType;
import com.fennenor.R;

import java.util.ArrayList;

/**
 * Lets the user choose the inventory type whose items' location and route InventoryList shows.
 */
public class InventoryTypeList extends Fragment implements WorkActivity.OnBackPressedListener {

    /**
     * Each name serves as both the row label and the type value that gets stored, so renaming an
     * entry changes the stored value too.
     */
    String[] inventory = {"Building", "Road", "FOB", "Flyover", "Subway"};
    ArrayList<ModelInventoryType> model = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.inventory_type_list, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        // One model is built per name, in array order, so list position i maps to inventory[i].
        for (String name : inventory) {
            ModelInventoryType obj = new ModelInventoryType();
            obj.setName(name);
            obj.setType(name);
            model.add(obj);
        }
        ListView lv_invent_type = rootView.findViewById(R.id.lv_invent_type);
        lv_invent_type.setAdapter(new AdapterInventTypeList(getActivity(), R.layout.inventory_type_row, model, getResources()));
        lv_invent_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int i, long id) {
                // The type is passed on only through this shared static field and the fragment
                // tag. For example, tapping the third row sets it to "FOB".
                LocalDataBase.InventoryType = model.get(i).getType();
                ((WorkActivity) getActivity()).changefragment(new InventoryList(), LocalDataBase.InventoryType);
            }
        });
        return rootView;
    }

    /**
     * Back replaces this screen with HomeAfterLogin under the home tag.
     */
    @Override
    public void doBack() {
        ((WorkActivity) getActivity()).backFragment(new HomeAfterLogin(), LocalDataBase.Tag_Home);
    }
}
