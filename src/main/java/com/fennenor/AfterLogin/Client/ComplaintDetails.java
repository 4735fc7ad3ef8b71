/*
 * Shows the detail page of one complaint by reading static LocalDataBase fields. ComplaintList's
 * click handler fills those fields before it opens this fragment, so they must be set first, or
 * the views show whatever they held before. onCreateView inflates the layout, registers with
 * WorkActivity for back presses, records its page name and then fills the text views. Back returns
 * to a fresh ComplaintList.
 */
package com.fennenor.AfterLogin.Client;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

/**
 * Must be hosted by WorkActivity, since onCreateView and doBack both cast the activity to it.
 */
public class ComplaintDetails extends Fragment implements WorkActivity.OnBackPressedListener{

	View rootView;
	SharedPreferences sharedPreferences;
	SharedPreferences sharedUserDetail;
	SharedPreferences.Editor editor;

	/**
	 * Written into the Crash_Details preferences as the current page.
	 */
	String StPageName="ComplaintDetails";

	TextView tv_cd_desc,tv_cd_reply,tv_cd_action,tv_cd_email,
	tv_cd_mobileno,tv_cd_source,tv_cd_date,tv_cd_status,tv_cd_compno,tv_cd_comp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.client_comp_details, container, false);
		((WorkActivity) getActivity()).setOnBackPressedListener(this);

		tv_cd_desc=(TextView) rootView.findViewById(R.id.tv_cd_desc);
		tv_cd_desc=(TextView) rootView.findViewById(R.id.tv_cd_desc);
		tv_cd_reply=(TextView) rootView.findViewById(R.id.tv_cd_reply);
		tv_cd_action=(TextView) rootView.findViewById(R.id.tv_cd_action);
		tv_cd_email=(TextView) rootView.findViewById(R.id.tv_cd_email);
		tv_cd_mobileno=(TextView) rootView.findViewById(R.id.tv_cd_mobileno);
		tv_cd_source=(TextView) rootView.findViewById(R.id.tv_cd_source);
		tv_cd_date=(TextView) rootView.findViewById(R.id.tv_cd_date);
		tv_cd_status=(TextView) rootView.findViewById(R.id.tv_cd_status);
		tv_cd_compno=(TextView) rootView.findViewById(R.id.tv_cd_compno);
		tv_cd_comp=(TextView) rootView.findViewById(R.id.tv_cd_comp);

		pageNameAppCrash();
		setText();

		return rootView;
	}
	/**
	 * Stores StPageName under the LocalDataBase.PageName key in the Crash_Details preferences;
	 * commit writes synchronously before returning.
	 */
	public void pageNameAppCrash() {
		sharedPreferences = getActivity().getSharedPreferences("Crash_Details", 0);
		sharedUserDetail = getActivity().getSharedPreferences("userDetail", 0);

		editor = sharedPreferences.edit();
		editor.putString(LocalDataBase.PageName, StPageName);
		editor.commit();
	}

	public void setText(){

		tv_cd_desc.setText(LocalDataBase.ComplaintComment);

		// OfficeCode holds the model's Action value, which ComplaintList copies from the row's
		// OfficeCode key.
		tv_cd_action.setText(LocalDataBase.OfficeCode);
		tv_cd_email.setText(LocalDataBase.ComplainerEmail);
		tv_cd_mobileno.setText(LocalDataBase.ComplainerContectNo);
		tv_cd_date.setText(LocalDataBase.CompDate);
		tv_cd_status.setText(LocalDataBase.CompStatus);
		tv_cd_compno.setText(LocalDataBase.ComplaintNo);
		tv_cd_comp.setText(LocalDataBase.ComplainerName);
		// Reply and Source are set last but come from the same click as the fields above, so all
		// views describe one complaint.
		tv_cd_reply.setText(LocalDataBase.Reply);
		tv_cd_source.setText(LocalDataBase.Source);

	}

	@Override
	public void doBack() {

		// A new list fragment is built, so the complaint list is requested from the server again
		// when it appears.
		ComplaintList rg = new ComplaintList();
		((WorkActivity) getActivity()).backFragment(rg, LocalDataBase.Tag_Complaint_List);

	}
}
