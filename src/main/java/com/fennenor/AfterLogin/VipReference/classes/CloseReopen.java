/*
 * Fragment that shows fragment_close_reopen and registers itself with the host WorkActivity as the
 * back-press handler. When the view is created, it records which button in radioGrp is checked. A
 * back press calls doBack, which opens a yes/no dialog. Yes replaces the screen with a new
 * HomeAfterLogin under LocalDataBase.Tag_Home, while No only closes the dialog. The host must be a
 * WorkActivity, or the casts throw ClassCastException.
 */
package com.fennenor.AfterLogin.VipReference.classes;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

public class CloseReopen extends Fragment implements WorkActivity.OnBackPressedListener {

	RadioGroup radioGroup;
	RadioButton radioButton, rdEnc, rdZone, rdCircle, rdSecretariat, rdAll;
	Boolean isChecked;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_close_reopen, container, false);
		((WorkActivity) getActivity()).setOnBackPressedListener(this);

		radioGroup = (RadioGroup) view.findViewById(R.id.radioGrp);

		// This must run after radioGroup is assigned, otherwise checkButton throws
		// NullPointerException.
		checkButton();

		return view;
	}

	/**
	 * Stores the checked button in radioButton. If nothing is checked, the id is -1 and
	 * findViewById returns null, so radioButton becomes null. It runs only from onCreateView, so
	 * later selections are not picked up.
	 */
	public void checkButton() {
		int radioId = radioGroup.getCheckedRadioButtonId(); // get selected radio
		radioButton = (RadioButton) radioGroup.findViewById(radioId);
	}

	@Override
	public void doBack() {
		Customalert("Do you want to go home ?");
	}

	public void Customalert(String message) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogue_yes_no);
		// With cancel and outside-touch dismissal both off, the back key and taps outside do
		// nothing, so the user has to choose Yes or No.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		System.out.println("Message" + message);

		TextView headerText = (TextView) dialog.findViewById(R.id.dialog_header);
		TextView yesText = (TextView) dialog.findViewById(R.id.tv_yes);
		TextView noText = (TextView) dialog.findViewById(R.id.tv_no);
		TextView msg2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
		LinearLayout ll_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
		headerText.setText(message);
		yesText.setText("Yes");
		ll_yes_no.setVisibility(View.VISIBLE);
		// Hiding the second header line means only the passed-in message appears, even though text
		// is set on it next.
		msg2.setVisibility(View.GONE);
		msg2.setText("You want to discard the change?");
		yesText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// A new HomeAfterLogin is built on every Yes, and the dialog is dismissed only
				// after the fragment change has been requested.
				HomeAfterLogin m_HomeAfterLogin = new HomeAfterLogin();
				((WorkActivity) getActivity()).changefragmentwithoutanim(m_HomeAfterLogin, LocalDataBase.Tag_Home);
				dialog.dismiss();

			}
		});

		noText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		dialog.show();

	}
}
