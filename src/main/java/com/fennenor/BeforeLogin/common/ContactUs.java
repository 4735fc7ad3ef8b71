package com.fennenor.BeforeLogin.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenor.R;

public class ContactUs extends Fragment implements HomeActivity.OnBackPressedListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_contact_us, container, false);
        ((HomeActivity) getActivity()).setOnBackPressedListener(this);
        return v;
    }

    @Override
    public void doBack() {
        ((HomeActivity) getActivity()).backFragment(new HomeBeforeLogin(), com.fennenor.LocalDataBase.LocalDataBase.Tag_HomeBeforLogin);
    }
}
