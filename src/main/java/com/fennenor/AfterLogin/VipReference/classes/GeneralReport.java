/*
 * Fragment that reuses the fragment_close_reopen layout and registers itself with the host
 * WorkActivity as the back-press handler, with no view lookups of its own. A back press calls
 * doBack, which opens a yes/no dialog that cannot be cancelled. Yes switches to a new
 * HomeAfterLogin under LocalDataBase.Tag_Home, and No only closes the dialog. The casts require
 * the host to be a WorkActivity.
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
import android.widget.TextView;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

public class GeneralReport extends Fragment implements WorkActivity.OnBackPressedListener {


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is shared with CloseReopen, so edits to fragment_close_reopen change this
		// screen too.
		View view = inflater.inflate(R.layout.fragment_close_reopen, container, false);
		((WorkActivity) getActivity()).setOnBackPressedListener(this);

		return view;
	}

	@Override
	public void doBack() {
		Customalert("Do you want to go home ?");
	}

	public void Customalert(String message) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogue_yes_no);
		// Cancel and outside-touch dismissal are off, so only the Yes or No views can close the
		// dialog.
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
		msg2.setVisibility(View.GONE);
		msg2.setText("You want to discard the change?");
		yesText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Yes creates a fresh HomeAfterLogin each time, asks WorkActivity to show it
				// without animation, and then dismisses the dialog.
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
