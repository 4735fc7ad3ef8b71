/*
 * Shows two sets of five pendency counts for the current office and lets the user open the
 * matching work list from any row whose count is above zero. onCreateView wires the views and,
 * when a network is available, starts GetFirePendency; its onPostExecute fills the own-office
 * counts through showDataInUI and then starts GetFirePendencyC, whose result fills the completion
 * counts through showDataInUIforC, so the two requests run one after the other and never overlap.
 * Both tasks call the same service address with the same query and differ only in the array they
 * read from the reply. The parsed items are kept in fields that onClick reads, and a click hands
 * its choice to DuacWorkList only through static fields of LocalDataBase.
 */
package com.fennenor.AfterLogin.Duac;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.MessageString;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.common.PendencyItem;
import com.fennenor.Models.common.PendencyModel;
import com.fennenor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted in a WorkActivity, because onCreateView and the Yes button of Customalert both
 * cast getActivity() to it; registering as its back listener is what routes the back key to
 * doBack.
 */
public class DuacHome extends Fragment implements WorkActivity.OnBackPressedListener, View.OnClickListener {

	public DuacHome() {
	}

	/**
	 * Read only when onCreateView builds desc; with this default the text is "Own
	 * Office\n0\nPending".
	 */
	String WBPendency = "0";
	/**
	 * Both fields are copied from LocalDataBase in onCreateView, but the request tasks read
	 * LocalDataBase.OfficeId and LocalDataBase.UserType directly rather than these copies.
	 */
	String UserType = "";
	String OfficeId;

	View rootView;
	
	LinearLayout dlayout;

	LinearLayout lyFirePendencyApprovalNoc, lyFirePendingSbbmission,
			lyFirePendingApproval, lyFirePendencyApprovalSubmission,
			lyFirePendingSentback;
	LinearLayout lySubmitPendingSbbmission, lySubmitPendencyApprovalSubmission,
			lySubmitPendingSentback, lySubmitPendingApproval,
			lySubmitPendencyApprovalNoc;
	LinearLayout lyForwardPendencyApprovalNoc, lyForwardPendingSbbmission,
			lyForwardPendencyApprovalSubmission, lyForwardPendingSentback,
			lyForwardPendingApproval;
	LinearLayout duacFirePendencyApprovalNoc, duacFirePendingSbbmission,
			duacFirePendencyApprovalSubmission, duacFirePendingSentback,
			duacFirePendingApproval,
			duacSubmitPendingSbbmission, duacSubmitPendencyApprovalSubmission,
			duacSubmitPendingSentback, duacSubmitPendingApproval,
			duacSubmitPendencyApprovalNoc;
	LinearLayout duacForwardPendencyApprovalNoc,
			duacForwardPendingSbbmission, duacForwardPendencyApprovalSubmission,
			duacForwardPendingSentback, duacForwardPendingApproval,
			duacLay;
	TextView tvFirePendencyApprovalNoc, tvFirePendingSbbmission,
			tvFirePendencyApprovalSubmission, tvFirePendingSentback,
			tvFirePendingApproval;
	TextView duFirePendencyApprovalNoc, duFirePendingSbbmission,
			duFirePendencyApprovalSubmission, duFirePendingSentback,
			duFirePendingApproval;
	TextView duSubmitPendencyApprovalNoc, duSubmitPendingSbbmission,
			duSubmitPendencyApprovalSubmission, duSubmitPendingSentback,
			duSubmitPendingApproval;
	TextView duForwardPendencyApprovalNoc, duForwardPendingSbbmission,
			duForwardPendencyApprovalSubmission, duForwardPendingSentback,
			duForwardPendingApproval;
	TextView tvSubmitPendingSbbmission, tvSubmitPendencyApprovalNoc,
			tvSubmitPendencyApprovalSubmission, tvSubmitPendingSentback,
			tvSubmitPendingApproval;
	TextView tvForwardPendencyApprovalNoc, tvForwardPendingSbbmission,
			tvForwardPendencyApprovalSubmission, tvForwardPendingSentback,
			tvForwardPendingApproval;
	TextView tv_pen_fire_apprvl;

	TextView textFire;
	/**
	 * Completion counts, set by showDataInUIforC from GetFirePendencyC's result; it stays null
	 * until that result arrives, and the d_ cases in onClick do nothing while it is null.
	 */
	private PendencyItem mFirePendencyItem;
	/**
	 * Own-office counts, set by showDataInUI from GetFirePendency's result and read by the f_
	 * cases in onClick.
	 */
	private PendencyItem mForwardPendencyItem;
	private PendencyItem mSubmitPendencyItem;
	/**
	 * Points at whichever task's progress dialog was shown last, so onDestroyView can close it;
	 * GetFirePendencyC overwrites it once GetFirePendency has finished.
	 */
	ProgressDialog pendencyDialog;
	
	private static final String TAG = "DuacHome";
	SharedPreferences sharedPreferences,sharedUserDetail;
	SharedPreferences.Editor editor;
	/**
	 * Stored under LocalDataBase.PageName by pageNameAppCrash; it equals TAG, "DuacHome".
	 */
	String StPageName = TAG;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Every findViewById below assumes duac_home holds that id; a missing one returns null and
		// the setOnClickListener that follows it throws.
		rootView = inflater.inflate(R.layout.duac_home, container, false);

		// Only dlayout, duacLay and textFire change visibility after the replies: dlayout is shown
		// on a "false" reply and hidden on any other failure, duacLay is hidden when the
		// completion counts are all zero or absent.
		dlayout = (LinearLayout) rootView.findViewById(R.id.duac_layout);
		duacLay = (LinearLayout) rootView.findViewById(R.id.duac_c);
		// Own office page
		tvFirePendencyApprovalNoc = (TextView) rootView
				.findViewById(R.id.fire_noc);
		tvFirePendingSbbmission = (TextView) rootView
				.findViewById(R.id.fire_p_sub);
		tvFirePendencyApprovalSubmission = (TextView) rootView
				.findViewById(R.id.fire_aprv_sub);
		tvFirePendingSentback = (TextView) rootView
				.findViewById(R.id.fire_rec_back);
		tvFirePendingApproval = (TextView) rootView
				.findViewById(R.id.fire_pending_aprv);

		// Each of the ten clickable rows goes to onClick, which tells them apart by view id; the
		// f_ rows sit with the own-office counts filled by showDataInUI, the d_ rows with the
		// completion counts filled by showDataInUIforC.
		lyFirePendencyApprovalNoc = (LinearLayout) rootView
				.findViewById(R.id.f_noc);
		lyFirePendencyApprovalNoc.setOnClickListener(this);
		lyFirePendingSbbmission = (LinearLayout) rootView
				.findViewById(R.id.f_p_sub);
		lyFirePendingSbbmission.setOnClickListener(this);
		lyFirePendencyApprovalSubmission = (LinearLayout) rootView
				.findViewById(R.id.f_aprv_sub);
		lyFirePendencyApprovalSubmission.setOnClickListener(this);
		lyFirePendingSentback = (LinearLayout) rootView
				.findViewById(R.id.f_rec_back);
		lyFirePendingSentback.setOnClickListener(this);
		lyFirePendingApproval = (LinearLayout) rootView
				.findViewById(R.id.f_pending_aprv);
		lyFirePendingApproval.setOnClickListener(this);

		// Work List-Completion
		duFirePendencyApprovalNoc = (TextView) rootView
				.findViewById(R.id.duac_noc);
		duFirePendingSbbmission = (TextView) rootView
				.findViewById(R.id.duac_p_sub);
		duFirePendencyApprovalSubmission = (TextView) rootView
				.findViewById(R.id.duac_aprv_sub);
		duFirePendingSentback = (TextView) rootView
				.findViewById(R.id.duac_rec_back);
		duFirePendingApproval = (TextView) rootView
				.findViewById(R.id.duac_pending_aprv);

		duacFirePendencyApprovalNoc = (LinearLayout) rootView
				.findViewById(R.id.d_noc);
		duacFirePendencyApprovalNoc.setOnClickListener(this);
		duacFirePendingSbbmission = (LinearLayout) rootView
				.findViewById(R.id.d_p_sub);
		duacFirePendingSbbmission.setOnClickListener(this);
		duacFirePendencyApprovalSubmission = (LinearLayout) rootView
				.findViewById(R.id.d_aprv_sub);
		duacFirePendencyApprovalSubmission.setOnClickListener(this);
		duacFirePendingSentback = (LinearLayout) rootView
				.findViewById(R.id.d_rec_back);
		duacFirePendingSentback.setOnClickListener(this);
		duacFirePendingApproval = (LinearLayout) rootView
				.findViewById(R.id.d_pending_aprv);
		duacFirePendingApproval.setOnClickListener(this);

		textFire = (TextView) rootView.findViewById(R.id.textFire);

		((WorkActivity) getActivity()).setOnBackPressedListener(this);
		if (LocalDataBase.Dual.equals("1")) {
			UserType = LocalDataBase.UserType;
			OfficeId = LocalDataBase.OfficeId;
		} else {
			UserType = LocalDataBase.UserType;
			OfficeId = LocalDataBase.OfficeId;
		}

		// With the default WBPendency desc is 20 characters long, and both spans cover all of it,
		// from 0 to len.
		String desc = "Own Office" + "\n" + WBPendency + "\n" + "Pending";
		int len = desc.length();
		int start = 0;
		int end = desc.length();
		Spannable styledText = new SpannableString(desc);
		styledText.setSpan(new ForegroundColorSpan(Color.BLACK), start, len,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(new UnderlineSpan(), start, len,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// pendency call
		if (!LocalDataBase.isNetwork(getActivity())) {
			// Without a network no request starts: both items stay null and every row tap in
			// onClick is ignored.
			Toast.makeText(getActivity(), MessageString.CheckInternetConnect,
					Toast.LENGTH_SHORT).show();
		} else {
			// Only the first task is started here; GetFirePendencyC is started from its
			// onPostExecute once a reply has come back.
			new GetFirePendency().execute();
		}
		
		// Runs whichever branch was taken above, so the page name is stored even when there is no
		// network.
		pageNameAppCrash();

		return rootView;
	}
	
	public void pageNameAppCrash() {
		// Store the current page name for crash reports
				sharedPreferences = getActivity().getSharedPreferences("Crash_Details", 0);
				sharedUserDetail = getActivity().getSharedPreferences("userDetail",	0);
				editor = sharedPreferences.edit();
				editor.putString(LocalDataBase.PageName, StPageName);
				editor.commit();
	}

	@Override
	public void onClick(View v) {
		Log.d("DuacHome", "Click");
		// Each case is guarded so that a tap before the matching task has stored its item, or on a
		// count of zero or less, does nothing. The five counts map to FirePendingType codes the
		// same way in both sets: TotalWork "1", PendingForward "2", PendingApproval "3",
		// PendingSentBack "4", TotalPendingWork "5"; DuacType is "C" for the d_ rows and "F" for
		// the f_ rows.
		switch (v.getId()) {
		case R.id.d_noc:
			// valueOf here and parseInt in the other cases give the same test, the Integer being
			// unboxed for the comparison; a count of "3" opens the list and "0" does not.
			if (mFirePendencyItem != null
					&& Integer.valueOf(mFirePendencyItem.getPendingApproval()) > 0) {
				// These three static fields are the only data handed on; they are written before
				// fragmentNext runs and stay set after it.
				LocalDataBase.FirePendingType = "3";
				LocalDataBase.DuacType="C";
				LocalDataBase.Tag_Header = " Work List - Completion";
				fragmentNext();
			}
			break;
		case R.id.d_p_sub:
			if (mFirePendencyItem != null
					&& Integer.parseInt(mFirePendencyItem.getTotalWork()) > 0) {
				LocalDataBase.FirePendingType = "1";
				LocalDataBase.DuacType="C";
				LocalDataBase.Tag_Header = " Work List - Completion";
				fragmentNext();
			}
			break;
		case R.id.d_pending_aprv:
			if (mFirePendencyItem != null
					&& Integer.parseInt(mFirePendencyItem.getTotalPendingWork()) > 0) {
				LocalDataBase.FirePendingType = "5";
				LocalDataBase.DuacType="C";
				LocalDataBase.Tag_Header = " Work List - Completion";
				fragmentNext();
			}
			break;
		case R.id.d_aprv_sub:
			if (mFirePendencyItem != null
					&& Integer.parseInt(mFirePendencyItem.getPendingForward()) > 0) {
				LocalDataBase.FirePendingType = "2";
				LocalDataBase.DuacType="C";
				LocalDataBase.Tag_Header = " Work List - Completion";
				fragmentNext();
			}
			break;
		case R.id.d_rec_back:
			if (mFirePendencyItem != null
					&& Integer.parseInt(mFirePendencyItem.getPendingSentBack())> 0) {
				LocalDataBase.FirePendingType = "4";
				LocalDataBase.DuacType="C";
				LocalDataBase.Tag_Header = " Work List - Completion";
				fragmentNext();
			}
			break;
		// Forward tab
		case R.id.f_noc:
			// Same pattern on the own-office item: with PendingApproval "2" this sets type "3" and
			// DuacType "F" and opens the list.
			if (mForwardPendencyItem != null
					&& Integer.valueOf(mForwardPendencyItem.getPendingApproval()) > 0) {
				LocalDataBase.FirePendingType = "3";
				LocalDataBase.DuacType="F";
				LocalDataBase.Tag_Header = "Work List - New Project";
				fragmentNext();
			}
			break;
		case R.id.f_p_sub:
			if (mForwardPendencyItem != null
					&& Integer.parseInt(mForwardPendencyItem.getTotalWork()) > 0) {
				LocalDataBase.FirePendingType = "1";
				LocalDataBase.DuacType="F";
				LocalDataBase.Tag_Header = "Work List - New Project";
				fragmentNext();
			}
			break;
		case R.id.f_pending_aprv:
			if (mForwardPendencyItem != null
					&& Integer.parseInt(mForwardPendencyItem.getTotalPendingWork()) > 0) {
				LocalDataBase.FirePendingType = "5";
				LocalDataBase.DuacType="F";
				LocalDataBase.Tag_Header = "Work List - New Project";
				
				fragmentNext();
				Log.d("DuacHome", "click ");
			}
			break;
		case R.id.f_aprv_sub:
			if (mForwardPendencyItem != null
					&& Integer.parseInt(mForwardPendencyItem.getPendingForward()) > 0) {
				LocalDataBase.FirePendingType = "2";
				LocalDataBase.DuacType="F";
				LocalDataBase.Tag_Header = "Work List - New Project";
				fragmentNext();
			}
			break;
		case R.id.f_rec_back:
			if (mForwardPendencyItem != null
					&& Integer.parseInt(mForwardPendencyItem.getPendingSentBack()) > 0) {
				LocalDataBase.FirePendingType = "4";
				LocalDataBase.DuacType="F";
				LocalDataBase.Tag_Header = "Work List - New Project";
				fragmentNext();
			}
			break;
		}
	}

	public void fragmentNext() {
		// A new DuacWorkList on every tap; it gets no arguments or Bundle, so the LocalDataBase
		// fields set in onClick are all this class gives it.
		DuacWorkList wd=new DuacWorkList();
		FragmentTransaction fragmentTransaction = getFragmentManager()
				.beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,
				R.anim.exit_to_left);
		// replace swaps out whatever fragment fragment_container2 holds; since addToBackStack is
		// not called, the back key cannot undo this transaction through the fragment manager.
		fragmentTransaction.replace(R.id.fragment_container2,wd);
		// commit is applied asynchronously and throws IllegalStateException if called after the
		// activity has saved its state.
		fragmentTransaction.commit();
	}

	/**
	 * Called only from GetFirePendencyC.onPostExecute, after it has checked getFirePendency() is
	 * not null. Each count is shown in textBlack when it parses above zero and otherwise as "0" in
	 * the layout's colour: TotalWork "7" gives a black "7", while "0" or "-2" gives "0".
	 */
	public void showDataInUIforC(PendencyModel pendencyModel) {
		// Each view shows the same count that onClick tests for its row, e.g. duac_p_sub shows
		// TotalWork and d_p_sub opens the list only when TotalWork is above zero.
		mFirePendencyItem = pendencyModel.getFirePendency();
		// A count that is not a decimal integer makes parseInt throw NumberFormatException here,
		// on the UI thread.
		if (mFirePendencyItem.getTotalWork() != null
				&& Integer.parseInt(mFirePendencyItem.getTotalWork()) > 0) {
			duFirePendingSbbmission.setText(mFirePendencyItem.getTotalWork());
			duFirePendingSbbmission.setTextColor(getResources().getColor(
					R.color.textBlack));

		} else {
			duFirePendingSbbmission.setText("0");
		}
		if (mFirePendencyItem.getPendingApproval() != null
				&& Integer.parseInt(mFirePendencyItem.getPendingApproval()) > 0) {
			duFirePendencyApprovalNoc.setText(mFirePendencyItem
					.getPendingApproval());
			duFirePendencyApprovalNoc.setTextColor(getResources().getColor(
					R.color.textBlack));
		} else {
			duFirePendencyApprovalNoc.setText("0");
		}
		if (mFirePendencyItem.getPendingSentBack() != null
				&& Integer.parseInt(mFirePendencyItem.getPendingSentBack()) > 0) {
			duFirePendingSentback.setText(mFirePendencyItem
					.getPendingSentBack());
			duFirePendingSentback.setTextColor(getResources().getColor(
					R.color.textBlack));

		} else {
			duFirePendingSentback.setText("0");
		}
		if (mFirePendencyItem.getPendingForward() != null
				&& Integer.parseInt(mFirePendencyItem.getPendingForward()) > 0) {
			duFirePendencyApprovalSubmission.setText(mFirePendencyItem
					.getPendingForward());
			duFirePendencyApprovalSubmission.setTextColor(getResources()
					.getColor(R.color.textBlack));
		} else {
			duFirePendencyApprovalSubmission.setText("0");
		}
		if (mFirePendencyItem.getTotalPendingWork() != null
				&& Integer.parseInt(mFirePendencyItem.getTotalPendingWork()) > 0) {
			duFirePendingApproval.setText(mFirePendencyItem
					.getTotalPendingWork());
			duFirePendingApproval.setTextColor(getResources().getColor(
					R.color.textBlack));

		} else {
			duFirePendingApproval.setText("0");
		}
	}

	/**
	 * Same rules as showDataInUIforC, applied to the own-office item and the tvFire views; called
	 * only from GetFirePendency.onPostExecute when getForwardPendency() is not null.
	 */
	public void showDataInUI(PendencyModel pendencyModel) {
		mForwardPendencyItem = pendencyModel.getForwardPendency();
		if (mForwardPendencyItem.getTotalWork() != null
				&& Integer.parseInt(mForwardPendencyItem.getTotalWork()) > 0) {
			tvFirePendingSbbmission.setText(mForwardPendencyItem.getTotalWork());
			tvFirePendingSbbmission.setTextColor(getResources().getColor(
					R.color.textBlack));

		} else {
			tvFirePendingSbbmission.setText("0");
		}
		if (mForwardPendencyItem.getPendingApproval() != null
				&& Integer.parseInt(mForwardPendencyItem.getPendingApproval()) > 0) {
			tvFirePendencyApprovalNoc.setText(mForwardPendencyItem
					.getPendingApproval());
			tvFirePendencyApprovalNoc.setTextColor(getResources().getColor(
					R.color.textBlack));

		} else {
			tvFirePendencyApprovalNoc.setText("0");
		}
		if (mForwardPendencyItem.getPendingSentBack() != null
				&& Integer.parseInt(mForwardPendencyItem.getPendingSentBack()) > 0) {
			tvFirePendingSentback.setText(mForwardPendencyItem
					.getPendingSentBack());
			tvFirePendingSentback.setTextColor(getResources().getColor(
					R.color.textBlack));

		} else {
			tvFirePendingSentback.setText("0");
		}
		if (mForwardPendencyItem.getPendingForward() != null
				&& Integer.parseInt(mForwardPendencyItem.getPendingForward()) > 0) {
			tvFirePendencyApprovalSubmission.setText(mForwardPendencyItem
					.getPendingForward());
			tvFirePendencyApprovalSubmission.setTextColor(getResources()
					.getColor(R.color.textBlack));
		} else {
			tvFirePendencyApprovalSubmission.setText("0");
		}
		if (mForwardPendencyItem.getTotalPendingWork() != null
				&& Integer.parseInt(mForwardPendencyItem.getTotalPendingWork()) > 0) {
			tvFirePendingApproval.setText(mForwardPendencyItem
					.getTotalPendingWork());
			tvFirePendingApproval.setTextColor(getResources().getColor(
					R.color.textBlack));
		} else {
			tvFirePendingApproval.setText("0");
		}
	}



	@Override
	public void onDestroyView() {
		// The counts' progress dialog belongs to this screen's activity: it closes with the screen
		// (e.g. when the screen turns) instead of leaking its window.
		if (pendencyDialog != null && pendencyDialog.isShowing())
			pendencyDialog.dismiss();
		super.onDestroyView();
	}

	@Override
	public void doBack() {
		// Back does not leave the screen directly: Customalert asks first, and only its Yes button
		// moves to HomeAfterLogin.
		Customalert("Do you want to go home ?");
	}

	/**
	 * Builds a yes/no dialog from dialogue_yes_no that neither the back key nor an outside tap can
	 * close, so one of its two buttons has to be pressed.
	 */
	public void Customalert(final String str) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogue_yes_no);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		System.out.println("Message" + str);
		TextView dialog_content = (TextView) dialog
				.findViewById(R.id.dialog_header);
		TextView btn_yes = (TextView) dialog.findViewById(R.id.tv_yes);
		TextView btn_no = (TextView) dialog.findViewById(R.id.tv_no);
		TextView dialog_content_2 = (TextView) dialog
				.findViewById(R.id.dialog_header_2);
		LinearLayout yes_no_section = (LinearLayout) dialog
				.findViewById(R.id.ll_header_yes_no);
		dialog_content.setText(str);
		btn_yes.setText("Yes");
		yes_no_section.setVisibility(View.VISIBLE);
		// The second header is hidden, so only str is shown to the user.
		dialog_content_2.setVisibility(View.GONE);
		dialog_content_2.setText("You want to discard the change?");
		btn_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The home fragment is swapped in first, then the dialog is closed.
				HomeAfterLogin fragment = new HomeAfterLogin();
				((WorkActivity) getActivity()).changefragmentwithoutanim(
						fragment, LocalDataBase.Tag_Home);
				dialog.dismiss();

			}

		});

		btn_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	public class GetFirePendency extends
			AsyncTask<String, String, PendencyModel> {
		/**
		 * Created when the task object is constructed, in onCreateView on the UI thread, so the
		 * fragment has to be attached at that moment.
		 */
		ProgressDialog progressDialog = new ProgressDialog(
				DuacHome.this.getActivity());
		String Result = "";
		String url = "";
		String WebResponse = "";
		/**
		 * WebMessage holds the reply's "Result" value and WebResponse its "Message" value;
		 * onPostExecute branches on WebMessage alone.
		 */
		String WebMessage = "";
		JSONArray arraySubmit = null, arrayForward = null, arrayPendency = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setTitle("Please wait");
			progressDialog.setMessage("Processing..........");
			progressDialog.setCancelable(false);
			progressDialog.show();
			// Recorded so onDestroyView can close it if the screen goes away before onPostExecute
			// runs.
			pendencyDialog = progressDialog;

			url = getString(R.string.Url_Duac_Pendency);
			// Values are appended as they are, without URL encoding, so each one must already be
			// valid inside a query string.
			url = url + "AppLoginId="
					+ getString(R.string.AppLoginId) + "&";
			url = url + "AppPassword="
					+ getString(R.string.AppPassword) + "&";
			url = url + "WSName=" + getString(R.string.WSName)
					+ "&";
			url = url + "OfficeId=" + LocalDataBase.OfficeId + "&";
			url = url + "OfficeUserType=" + LocalDataBase.UserType + "&";
			// DesignationID must be a decimal integer string, or parseInt throws
			// NumberFormatException here on the UI thread; "007" is sent as 7. This last parameter
			// gets no trailing "&".
			url = url + "DesignationId="
					+ Integer.parseInt(LocalDataBase.DesignationID);

			// The full url carries the app credentials, so only the base is logged
			Log.d(TAG, "Url" + getString(R.string.Url_Duac_Pendency));

		}

		@Override
		protected PendencyModel doInBackground(String... urls) {
			JSONParser jsonParser = new JSONParser();
			// Runs on the worker thread; a null Result skips parsing, and onPostExecute then shows
			// the server error without starting the completion request.
			Result = jsonParser.makeServiceCall(url, 1);
			Log.d(TAG, "Result:" + Result);
			PendencyModel pm = new PendencyModel();
			if (Result != null) {
				try {
					JSONObject jsonObj = new JSONObject(Result);
					// A missing "Result" key, "Message" key or array throws JSONException, and the
					// catch below then sets WebMessage to "false".
					WebMessage = jsonObj.getString("Result");
					WebResponse = jsonObj.getString("Message");
					arrayPendency = jsonObj.getJSONArray("DUACFormalPendencyLists");
					// Each element replaces the previous forward item, so only the last one in the
					// array is kept; an empty array never calls setForwardPendency.
					for (int i = 0; i < arrayPendency.length(); i++) {
						JSONObject jsonObject = arrayPendency
								.getJSONObject(i);
						String TotalWork = jsonObject.getString("PendingCon");
						String PendingForward = jsonObject
								.getString("PendingDivision");
						String PendingSentBack = jsonObject
								.getString("PendingNO");
						String PendingApproval = jsonObject
								.getString("PendingDUAC");
						String TotalPendingWork = jsonObject
								.getString("Approved");
						PendencyItem item = new PendencyItem();
						item.setTotalWork(TotalWork);
						item.setPendingForward(PendingForward);
						item.setPendingSentBack(PendingSentBack);
						item.setPendingApproval(PendingApproval);
						item.setTotalPendingWork(TotalPendingWork);
						pm.setForwardPendency(item);
					}

				} catch (NullPointerException e) {
					// Every catch, ordered subclass before superclass as Java requires, sets
					// WebMessage to "false", even when "Result" was already read as "true" and
					// earlier items were stored; onPostExecute then shows " No Pendency" instead
					// of those counts.
					int line = e.getStackTrace()[0].getLineNumber();
					WebMessage = "false";
				} catch (IllegalStateException e) {
					int line = e.getStackTrace()[0].getLineNumber();
					WebMessage = "false";

				} catch (JSONException e) {
					int line = e.getStackTrace()[0].getLineNumber();
					WebMessage = "false";

				} catch (RuntimeException e) {
					int line = e.getStackTrace()[0].getLineNumber();
					WebMessage = "false";

				} catch (Exception e) {
					int line = e.getStackTrace()[0].getLineNumber();
					WebMessage = "false";

				}
			}
			// The model is returned in every case and is never null, so onPostExecute can call
			// getForwardPendency on it without a null check.
			return pm;
		}

		@Override
		protected void onPostExecute(PendencyModel result) {
			super.onPostExecute(result);
			// Dismissed before any branch, so the dialog never outlives the request. A screen left
			// while the call ran (e.g. turned) has closed it already in onDestroyView, and shows
			// nothing more nor starts the completion request.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (getActivity() == null)
				return;

			// "true" fills the counts if an item is present, "false" shows dlayout with " No
			// Pendency", any other value hides dlayout and shows the toast; all three go on to the
			// completion request, while a null Result stops after the toast.
			if (Result != null) {
				if (WebMessage != null && WebMessage.equals("true")) {
					if (result.getForwardPendency() != null) {
						showDataInUI(result);
					}
					// Starting the second task here, rather than in onCreateView, keeps the two
					// requests sequential and lets pendencyDialog track one dialog at a time.
					new GetFirePendencyC().execute();
				} else if (WebMessage != null && WebMessage.equals("false")) {
					dlayout.setVisibility(View.VISIBLE);
					textFire.setVisibility(View.VISIBLE);
					textFire.setText(" No Pendency");
					new GetFirePendencyC().execute();
				} else {
					dlayout.setVisibility(View.GONE);
					Toast.makeText(getActivity(), Message.ServerError,
							Toast.LENGTH_SHORT).show();
					textFire.setVisibility(View.VISIBLE);
					textFire.setText(" No Pendency");
					new GetFirePendencyC().execute();
				}

			} else {
				dlayout.setVisibility(View.GONE);
				Toast.makeText(getActivity(), Message.ServerError,
						Toast.LENGTH_SHORT).show();
				textFire.setVisibility(View.VISIBLE);
				textFire.setText(" No Pendency");

			}

		}

	}

	public class GetFirePendencyC extends
			AsyncTask<String, String, PendencyModel> {
		/**
		 * Constructed inside GetFirePendency.onPostExecute, after its getActivity check, so the
		 * activity is attached when this runs.
		 */
		ProgressDialog progressDialog = new ProgressDialog(
				DuacHome.this.getActivity());
		String Result = "";
		String url = "";
		String WebResponse = "";
		String WebMessage = "";
		JSONArray arraySubmit = null, arrayForward = null,
				arrayCompletion = null;
		/**
		 * Completionall starts as "" and is rewritten for each array element, so after the loop it
		 * describes only the last element.
		 */
		String TotalWork, PendingForward, PendingSentBack, PendingApproval,
				TotalPendingWork, Completionall = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setTitle("Please wait");
			progressDialog.setMessage("Processing..........");
			progressDialog.setCancelable(false);
			progressDialog.show();
			pendencyDialog = progressDialog;

			url = getString(R.string.Url_Duac_Pendency);
			url = url + "AppLoginId="
					+ getString(R.string.AppLoginId) + "&";
			url = url + "AppPassword="
					+ getString(R.string.AppPassword) + "&";
			url = url + "WSName=" + getString(R.string.WSName)
					+ "&";
			url = url + "OfficeId=" + LocalDataBase.OfficeId + "&";
			url = url + "OfficeUserType=" + LocalDataBase.UserType + "&";
			url = url + "DesignationId="
					+ Integer.parseInt(LocalDataBase.DesignationID);

			// The full url carries the app credentials, so only the base is logged
			Log.d(TAG, "Url" + getString(R.string.Url_Duac_Pendency));

		}

		@Override
		protected PendencyModel doInBackground(String... urls) {
			JSONParser jsonParser = new JSONParser();
			// Same address and query as GetFirePendency; only the array read from the reply
			// differs.
			Result = jsonParser.makeServiceCall(url, 1);
			Log.d(TAG, "Result:" + Result);
			PendencyModel pm = new PendencyModel();
			if (Result != null) {
				try {
					JSONObject jsonObj = new JSONObject(Result);
					WebMessage = jsonObj.getString("Result");
					WebResponse = jsonObj.getString("Message");
					arrayCompletion = jsonObj.getJSONArray("DUACCompletionPendencyLists");
					for (int i = 0; i < arrayCompletion.length(); i++) {
						JSONObject jsonObject = arrayCompletion
								.getJSONObject(i);
						TotalWork = jsonObject.getString("PendingCon");
						PendingForward = jsonObject
								.getString("PendingDivision");
						PendingSentBack = jsonObject
								.getString("PendingNO");
						PendingApproval = jsonObject.getString("PendingDUAC");
						TotalPendingWork = jsonObject
								.getString("Approved");
						// "0" marks a completion entry whose counts are all zero
						if (TotalWork.equals("0") && PendingForward.equals("0")
								&& PendingSentBack.equals("0")
								&& PendingApproval.equals("0")
								&& TotalPendingWork.equals("0")) {
							// This is a string comparison, so "00" counts as non-zero; PendingCon
							// "0", PendingDivision "3" and the rest "0" leave Completionall "" and
							// the counts are shown.
							Completionall = "0";
						} else {
							Completionall = "";
						}
						PendencyItem item = new PendencyItem();
						item.setTotalWork(TotalWork);
						item.setPendingForward(PendingForward);
						item.setPendingSentBack(PendingSentBack);
						item.setPendingApproval(PendingApproval);
						item.setTotalPendingWork(TotalPendingWork);
						// As in the first task, each element replaces the previous item, here as
						// the fire pendency that showDataInUIforC and onClick's d_ cases read.
						pm.setFirePendency(item);
					}

				} catch (NullPointerException e) {
					// Unlike GetFirePendency, these catches leave WebMessage as it was: a failure
					// after "Result" was read as "true" still takes the true branch, which shows
					// counts only when getFirePendency() returns an item, while a failure before
					// it leaves WebMessage "" and leads to the server-error toast.
					int line = e.getStackTrace()[0].getLineNumber();
				} catch (IllegalStateException e) {
					int line = e.getStackTrace()[0].getLineNumber();

				} catch (JSONException e) {
					int line = e.getStackTrace()[0].getLineNumber();

				} catch (RuntimeException e) {
					int line = e.getStackTrace()[0].getLineNumber();

				} catch (Exception e) {
					int line = e.getStackTrace()[0].getLineNumber();

				}
			}
			return pm;
		}

		@Override
		protected void onPostExecute(PendencyModel result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// A detached fragment stops here; no further task is started after this one, so the
			// chain of requests ends either way.
			if (getActivity() == null)
				return;

			if (Result != null) {
				if (WebMessage != null && WebMessage.equals("true")) {
					// An all-zero last entry, such as five "0" values, or a model with no item
					// hides duacLay instead of showing zeros.
					if (!Completionall.equals("0") && result.getFirePendency() != null) {
						showDataInUIforC(result);
					} else {
						duacLay.setVisibility(View.GONE);

					}

				} else if (WebMessage != null && WebMessage.equals("false")) {
					// This result can override the first task's: a first reply of "true" followed
					// by a null or unexpected second reply leaves dlayout GONE and textFire
					// showing " No Pendency".
					dlayout.setVisibility(View.VISIBLE);
					textFire.setVisibility(View.VISIBLE);
					textFire.setText(" No Pendency");
				} else {
					dlayout.setVisibility(View.GONE);
					Toast.makeText(getActivity(), Message.ServerError,
							Toast.LENGTH_SHORT).show();
					textFire.setVisibility(View.VISIBLE);
					textFire.setText(" No Pendency");
				}

			} else {
				dlayout.setVisibility(View.GONE);
				Toast.makeText(getActivity(), Message.ServerError,
						Toast.LENGTH_SHORT).show();
				textFire.setVisibility(View.VISIBLE);
				textFire.setText(" No Pendency");

			}

		}

	}

}
