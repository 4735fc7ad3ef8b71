/*
 * Fragment that only inflates fragment_abstract_report without attaching it to the container and
 * returns it, with no view lookups, listeners or back-press handling.
 */
package com.fennenor.AfterLogin.VipReference.classes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenor.R;

public class AbstractReport extends Fragment {



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_abstract_report, container, false);
		return view;
	}
}
