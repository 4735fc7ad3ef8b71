/*
 * Shows three pending-work counts for the logged-in office and lets the user open the matching
 * work list. onCreateView inflates the layout and uses visibile to pick which count rows
 * LocalDataBase.UserType sees. If the network is available, it also reads a device identifier,
 * starts GetFirePendency and wires the count clicks. GetFirePendency fills the shared fields SSP,
 * SPA and SRB on a background thread. Its onPostExecute then writes them to the views, underlines
 * every count other than "0", and shows an empty-state panel when all three are zero. A click on a
 * count stores the type and counts in static LocalDataBase fields, which TS_workList reads to
 * build its request.
 */
package com.fennenor.AfterLogin.PE_TS;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.common.PendencyModel;
import com.fennenor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TS extends Fragment implements WorkActivity.OnBackPressedListener {
	AppClass LocalObj;
	View rootView;
	SharedPreferences sharedPreferences, sharedUserDetail;
	SharedPreferences.Editor editor;
	String StPageName = "TS";
	LinearLayout SP, PA, RB, ll_no_pendency_pe;
	TextView TSP, TPA, TRB;

	/**
	 * Counts as strings, straight from the service. They stay "0" until a successful fetch, so a
	 * click on a count before then does nothing. The text "null" is also treated as zero when the
	 * empty state is decided.
	 */
	String SSP = "0", SPA = "0", SRB = "0";
	TelephonyManager telephonyManager;
	String IMEI_Number_Holder;
	String stimei = null;
	String PendencyType = "";
	/**
	 * Points to the running task's dialog, set in onPreExecute, so onDestroyView can close it.
	 */
	ProgressDialog pendencyDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.ts_pendency, container, false);

		((WorkActivity) getActivity()).setOnBackPressedListener(this);

		LocalObj = (AppClass) getActivity().getApplication();

		// LinearLayout
		SP = (LinearLayout) rootView.findViewById(R.id.ll_pe_pendency_SPTS);
		PA = (LinearLayout) rootView.findViewById(R.id.ll_pe_pendency_PATS);
		RB = (LinearLayout) rootView.findViewById(R.id.ll_pe_pendency_RBTS);
		ll_no_pendency_pe = (LinearLayout) rootView
				.findViewById(R.id.ll_no_pendency_peTS);

		// TextView
		TSP = (TextView) rootView.findViewById(R.id.tv_count_SPTS);
		TPA = (TextView) rootView.findViewById(R.id.tv_count_PATS);
		TRB = (TextView) rootView.findViewById(R.id.tv_count_RBTS);

		// Row visibility by user type is set before any fetch. Afterwards, onPostExecute can only
		// show rows with a count other than "0", or hide all three for the empty state.
		visibile();

		if (!LocalObj.isNetworkAvailable()) {
			Toast.makeText(getActivity(), Message.Internet_Message,
					Toast.LENGTH_SHORT).show();
		} else {
			// From API level 29 the identifier is ANDROID_ID alone. Below that, getDeviceId needs
			// READ_PHONE_STATE.
			if (Build.VERSION.SDK_INT >= 29) {
				stimei = Settings.Secure.getString(getActivity().getContentResolver(),
						Settings.Secure.ANDROID_ID);
				System.out.println("imei" + stimei);
			}
			else {
				if (ContextCompat.checkSelfPermission(getActivity(),
						Manifest.permission.READ_PHONE_STATE)
						!= PackageManager.PERMISSION_GRANTED) {
					// The request does not wait for an answer. This pass leaves stimei null, and
					// the fetch below still runs.
					ActivityCompat.requestPermissions(getActivity(),
							new String[]{
									LocalDataBase.permissions[2],
									LocalDataBase.permissions[1],
									LocalDataBase.permissions[3]
							}, 1);
				} else {
					telephonyManager = (TelephonyManager) getActivity()
							.getSystemService(Context.TELEPHONY_SERVICE);

					String Device_ID = telephonyManager.getDeviceId();

					// When getDeviceId returns null, ANDROID_ID is used instead.
					if (Device_ID != null) {

						IMEI_Number_Holder = telephonyManager.getDeviceId();

					} else {

						IMEI_Number_Holder = Settings.Secure
								.getString(getActivity()
												.getApplicationContext()
												.getContentResolver(),
										Settings.Secure.ANDROID_ID);
					}
					stimei = IMEI_Number_Holder;
					System.out.println("imei" + stimei);
				}
			}
			// The listeners read SSP, SPA and SRB at click time, not here, so they pick up the
			// counts once the task has stored them.
			new GetFirePendency().execute();
			clickcount();
		}
		// Runs whether or not the network was available.
		pageNameAppCrash();
		return rootView;

	}

	/**
	 * Records this screen's name under LocalDataBase.PageName in the "Crash_Details" preferences,
	 * and commit writes it synchronously. It also opens the "userDetail" preferences.
	 */
	public void pageNameAppCrash() {
		sharedPreferences = getActivity().getSharedPreferences("Crash_Details",
				Context.MODE_PRIVATE);

		sharedUserDetail = getActivity().getSharedPreferences("userDetail",
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		editor.putString(LocalDataBase.PageName, StPageName);
		editor.commit();
	}

	/**
	 * Each count view opens TS_workList for one type, "1", "2" or "3". Only the chosen count is
	 * carried over, and the other two are set to "0". E.g. SPA = "5" and a tap on TPA give PEType
	 * "2", PESP "0", PEPA "5", PERB "0".
	 */
	public void clickcount() {

		TSP.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (!SSP.equals("0")) {
					LocalDataBase.PEType = "1";

					LocalDataBase.PESP = SSP;
					LocalDataBase.PEPA = "0";
					LocalDataBase.PERB = "0";
					TS_workList fragment1 = new TS_workList();
					((WorkActivity) getActivity()).changefragmentwithoutanim(
							fragment1, LocalDataBase.Tag_TS);
				}
			}
		});

		TPA.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (!SPA.equals("0")) {
					LocalDataBase.PEType = "2";

					LocalDataBase.PESP = "0";
					LocalDataBase.PEPA = SPA;
					LocalDataBase.PERB = "0";
					TS_workList fragment1 = new TS_workList();
					((WorkActivity) getActivity()).changefragmentwithoutanim(
							fragment1, LocalDataBase.Tag_TS);
				}
			}
		});

		TRB.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (!SRB.equals("0")) {
					LocalDataBase.PEType = "3";

					LocalDataBase.PESP = "0";
					LocalDataBase.PEPA = "0";
					LocalDataBase.PERB = SRB;
					TS_workList fragment1 = new TS_workList();
					((WorkActivity) getActivity()).changefragmentwithoutanim(
							fragment1, LocalDataBase.Tag_TS);
				}
			}
		});

	}

	/**
	 * "E" shows only PA, "D" shows all three rows, and "SD" shows PA and SP. "S", "Z" and "C" fall
	 * to the last branch and show PA and RB. Any other type hides all three.
	 */
	public void visibile() {

		if (LocalDataBase.UserType.equals("D")
				|| LocalDataBase.UserType.equals("SD")
				|| LocalDataBase.UserType.equals("E")
				|| LocalDataBase.UserType.equals("S")
				|| LocalDataBase.UserType.equals("Z")
				|| LocalDataBase.UserType.equals("C")) {
			if (LocalDataBase.UserType.equals("E")) {
				PA.setVisibility(View.VISIBLE);
				SP.setVisibility(View.GONE);
				RB.setVisibility(View.GONE);
			} else if (LocalDataBase.UserType.equals("D")) {
				PA.setVisibility(View.VISIBLE);
				SP.setVisibility(View.VISIBLE);
				RB.setVisibility(View.VISIBLE);
			} else if (LocalDataBase.UserType.equals("SD")) {
				PA.setVisibility(View.VISIBLE);
				SP.setVisibility(View.VISIBLE);
				RB.setVisibility(View.GONE);
			} else {
				PA.setVisibility(View.VISIBLE);
				SP.setVisibility(View.GONE);
				RB.setVisibility(View.VISIBLE);
			}
		} else {
			PA.setVisibility(View.GONE);
			SP.setVisibility(View.GONE);
			RB.setVisibility(View.GONE);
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

	/**
	 * Back replaces this screen with a new HomeAfterLogin under Tag_Home.
	 */
	@Override
	public void doBack() {
		HomeAfterLogin fragment1 = new HomeAfterLogin();

		((WorkActivity) getActivity()).changefragmentwithoutanim(fragment1,
				LocalDataBase.Tag_Home);
	}

	/**
	 * Loads the three counts. The dialog cannot be cancelled and is dismissed in onPostExecute, or
	 * in onDestroyView when the screen goes first.
	 */
	public class GetFirePendency extends AsyncTask<String, String, PendencyModel> {
		/**
		 * Created together with the task, so the fragment must be attached when new
		 * GetFirePendency() runs.
		 */
		ProgressDialog progressDialog = new ProgressDialog(getActivity());
		String Result = "", url = "", WebResponse = "", WebMessage = "";
		JSONArray arraySubmit = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setTitle("Please wait");
			progressDialog.setMessage("Processing..........");
			progressDialog.setCancelable(false);
			progressDialog.show();
			pendencyDialog = progressDialog;

			// Parameters are appended directly to the GetTSPendency string resource, so that
			// resource must already end with the separator before the first parameter.
			url = getString(R.string.GetTSPendency);
			url = url + "AppLoginId=APP_LOGIN_ID&";
			url = url + "AppPassword=APP_PASSWORD&";
			url = url + "WSName=GetTSPendency&";
			url = url + "OfficeId=" + LocalDataBase.OfficeId + "&";
			url = url + "OfficeUserType=" + LocalDataBase.UserType + "&";
			url = url + "designationId=" + LocalDataBase.DesignationID;

			url = Url.GetUrl(url);
		}

		@Override
		protected PendencyModel doInBackground(String... arg0) {
			JSONParser json = new JSONParser();
			// If this returns null, the counts keep their values, WebMessage stays "", and
			// onPostExecute shows the server-error toast.
			Result = json.makeServiceCall(url, 1);
			PendencyModel fireofficemodel = new PendencyModel();
			if (Result != null) {
				try {
					JSONObject response = new JSONObject(Result);
					// The JSON "Result" flag goes into WebMessage, which is compared with "true"
					// or "false". The "Message" text goes into WebResponse, which is shown when
					// the flag is "false".
					WebMessage = response.getString("Result");
					WebResponse = response.getString("Message");
					arraySubmit = response.getJSONArray("TSPendencyList");
					// Only the first list element is read, and an empty list keeps the previous
					// counts. A JSONException is only logged, and fields read before it keep their
					// new values.
					if (arraySubmit != null && arraySubmit.length() > 0) {
						JSONObject LoginResponce = arraySubmit.getJSONObject(0);

						SSP = LoginResponce.getString("PendingSubmission");
						SPA = LoginResponce.getString("TSPPApproval");
						SRB = LoginResponce.getString("TSPPSentBack");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// This is always a new, empty PendencyModel. The counts reach onPostExecute through
			// the fragment's fields instead.
			return fireofficemodel;
		}

		@Override
		protected void onPostExecute(PendencyModel result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// A screen left while the call ran (e.g. turned) has closed the dialog already in
			// onDestroyView, and shows nothing more.
			if (getActivity() == null)
				return;

			// Texts are first set plain. Then each count other than "0" is replaced with an
			// underlined copy and its row is made visible, even if visibile had hidden it. E.g.
			// SPA "3" gets an underline span over 0..1.
			if (Result != null && WebMessage != null
					&& WebMessage.equals("true")) {
				TPA.setText(SPA);
				TRB.setText(SRB);
				TSP.setText(SSP);

				// Set Underline on TextView
				if (!SSP.equals("0")) {
					SP.setVisibility(View.VISIBLE);
					SpannableString title = new SpannableString(SSP);
					title.setSpan(new UnderlineSpan(), 0, SSP.length(), 0);
					TSP.setText(title);
				}
				if (!SPA.equals("0")) {
					PA.setVisibility(View.VISIBLE);
					SpannableString title = new SpannableString(SPA);
					title.setSpan(new UnderlineSpan(), 0, SPA.length(), 0);
					TPA.setText(title);
				}
				if (!SRB.equals("0")) {
					RB.setVisibility(View.VISIBLE);
					SpannableString title = new SpannableString(SRB);
					title.setSpan(new UnderlineSpan(), 0, SRB.length(), 0);
					TRB.setText(title);
				}

				// The empty state needs all three to be "0" or "null". E.g. "0", "null", "0" hides
				// every row, including the "null" one just underlined above, and shows
				// ll_no_pendency_pe.
				if ((SSP.equals("0") || SSP.equals("null"))
						&& (SPA.equals("0") || SPA.equals("null"))
						&& (SRB.equals("0") || SRB.equals("null"))) {
					SP.setVisibility(View.GONE);
					PA.setVisibility(View.GONE);
					RB.setVisibility(View.GONE);
					ll_no_pendency_pe.setVisibility(View.VISIBLE);
				}

			} else if (WebMessage != null && WebMessage.equals("false")) {
				Toast.makeText(getActivity(), WebResponse, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(getActivity(), Message.ServerError,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
