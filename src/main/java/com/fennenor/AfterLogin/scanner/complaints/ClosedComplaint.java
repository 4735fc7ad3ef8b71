package com.fennenor.AfterLogin.scanner.complaints;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenor.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class ClosedComplaint extends Fragment {

    /**
     * Inflates the closed-complaint layout only; this fragment loads no data.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_closed_complaint, container, false);
        return view;                  // Return the root view of our UI.
    }
}
