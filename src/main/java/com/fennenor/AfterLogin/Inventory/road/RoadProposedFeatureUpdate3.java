/*
 * Shows and saves the proposed-feature step for one road: eight features (strengthening, widening,
 * drainage, railing, kerb stone, footpath, underpass and subway/FOB), each with a yes/no answer, a
 * year and a remark. onCreateView binds the views and fills the yes/no spinners. When a network is
 * present it starts GetRoadDetail, whose background step builds the year list and reads the saved
 * values into the Web* fields and the yes/no Send* codes. Its onPostExecute then attaches the year
 * adapter, registers the spinner listeners, selects the saved choices and fills the remark boxes,
 * and from then on the listeners keep the Send* fields in step with the user's picks. The update
 * button checks the features in a fixed order and only then runs UpdateProposedFeature, which
 * posts the Send* values as a one-object JSON array and moves on to RoadRemarkUpdate4 on success.
 */
package com.fennenor.AfterLogin.Inventory.road;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.common.AdapterForOfficeCode;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Inventory.common.WorkListInventory;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.common.ModelForOfficeCode;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are shared by the click handlers, the spinner listeners and both AsyncTasks.
 * The two doInBackground bodies run off the main thread and write the Web*, Send* and years
 * fields; all other members run on the main thread.
 */
public class RoadProposedFeatureUpdate3 extends Fragment implements
		WorkActivity.OnBackPressedListener {
	View rootView;
	/**
	 * Written into the Crash_Details preferences by pageNameAppCrash so the stored page name
	 * identifies this screen.
	 */
	String StPageName = "RoadProposedFeatureUpdate3";
	/**
	 * yesno holds the three fixed entries built from statusname. years is filled by GetRoadDetail
	 * with a placeholder at position 0 followed by the server's year texts. The listeners index
	 * both lists by spinner position.
	 */
	ArrayList<ModelForOfficeCode> yesno, years;

	/**
	 * Copied from LocalDataBase.ImeiNumber in onCreateView and sent as the IMEI field of the
	 * update.
	 */
	String Imei;
	/**
	 * Each label's array index becomes its entry id, so position 1 maps to the code Y, position 2
	 * to N, and position 0 to the unanswered code 0.
	 */
	private String[] statusname = { "--Select One--", "Yes", "No" };
	/**
	 * adaptYesNo is shared by all eight yes/no spinners and adaptYear by all eight year spinners,
	 * so each group reads one backing list.
	 */
	AdapterForOfficeCode adaptYesNo, adaptYear;

	/**
	 * One remark box per feature: jet_fly carries the underpass remark and jet_rem_fob the
	 * subway/FOB remark, while the others follow their feature names.
	 */
	EditText jet_stren, jet_drainage, jet_railling, jet_kstone, jet_footpath,
			jet_wide, jet_fly, jet_rem_fob;

	/**
	 * Each feature has a yes/no spinner (jsp_yn_*) and a year spinner (jsp_yr_*); jsp_yr_kston is
	 * the kerb stone year spinner.
	 */
	Spinner jsp_yn_stren, jsp_yr_stren, jsp_yn_wide, jsp_yr_wide, jsp_yn_drain,
			jsp_yr_drain, jsp_yn_rail, jsp_yr_rail, jsp_yn_kstone,
			jsp_yr_kston, jsp_yn_fob, jsp_yr_fob, jsp_yn_foot, jsp_yr_foot,
			jsp_yn_fly, jsp_yr_fly;

	/**
	 * jtv_update validates and posts the form; jtv_notUpdate moves to the next step without
	 * posting.
	 */
	TextView jtv_update, jtv_notUpdate;

	/**
	 * Yes/no codes per feature: "0" for unanswered, "Y" or "N". They start as "0" and are set from
	 * the saved values and then by the spinner listeners.
	 */
	String SendYNStren = "0", SendYNFootpath = "0", SendYNFob = "0",
			SendYNRailling = "0", SendYNDrainage = "0", SendYNKerb = "0",
			SendYNWide = "0", SendYNFly = "0";
	/**
	 * For each feature, the *Year field holds the selected year text, or 0 when the placeholder is
	 * chosen. The *YearId field holds the selected position as text. The *Rem or *Remarks field
	 * holds the trimmed remark read when the update button is pressed. The year fields are set
	 * only by the year spinner listeners.
	 */
	String SendStrengthYear, SendStrengthYearId, SendStrengthRem;

	String SendWideYear, SendWideYearId, SendWideRem;

	String SendDrainYear, SendDrainYearId, SendDrainRem;

	String SendRaillingYear, SendRaillingYearId, SendRailingRem;

	String SendKerbStoneYear, SendKerbStoneYearId, SendKerbStoneRemarks;

	String SendFoothpathYear, SendFoothpathYearId, SendFoothpathProposedRemarks;

	String SendSubwayFobYear, SendSubwayFobYearId, SendSubwayFobProposedRemarks;

	String SendUnderpassRemarks, SendUnderpassYear, SendUnderpassYearId;

	/************* Geeting web detail data ******************/

	String WebResponse, WebMessage;
	int WebRoadId;

	/**
	 * Server values from the first InvGetRoadProposedDetailList entry. GetRoadDetail turns an
	 * empty value, null or the text null into 0 for the Is* flags and the years, and
	 * setDefaultValue treats the same cases as no remark.
	 */
	String WebIsStrength;
	String WebStrengthYear;
	String WebStrengthRem;

	String WebIsWide;
	String WebWideYear;
	String WebWideRem;

	String WebIsDrainage, WebDrainYear, WebDrainRem;

	String WebIsRailling;
	String WebRaillingYear;
	String WebRailingRem;

	String WebIsKerbStone, WebKerbStoneYear, WebKerbStoneRemarks;

	String WebIsFoothpathProposed, WebFoothpathYear,
			WebFoothpathProposedRemarks;

	String WebIsUnderpass, WebUnderpassYear, WebUnderpassRemarks;

	String WebIsSubwayFobProposed, WebSubwayFobYear,
			WebSubwayFobProposedRemarks;

	/************* end web detail data ******************/

	SharedPreferences sharedPreferences, sharedUserDetail;
	/**
	 * Editor for the Crash_Details preferences, obtained in pageNameAppCrash.
	 */
	SharedPreferences.Editor editor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The layout is inflated without attaching, because the fragment manager adds the returned
		// view itself. Registering as the back-press listener is what lets WorkActivity route back
		// presses to doBack.
		rootView = inflater.inflate(R.layout.layout_rproposedfeature,
				container, false);
		((WorkActivity) getActivity()).setOnBackPressedListener(this);

		jsp_yn_stren = (Spinner) rootView.findViewById(R.id.sp_yn_stren);
		jsp_yr_stren = (Spinner) rootView.findViewById(R.id.sp_yr_stren);

		jsp_yn_wide = (Spinner) rootView.findViewById(R.id.sp_yn_wide);
		jsp_yr_wide = (Spinner) rootView.findViewById(R.id.sp_yr_wide);

		jsp_yn_drain = (Spinner) rootView.findViewById(R.id.sp_yn_drain);
		jsp_yr_drain = (Spinner) rootView.findViewById(R.id.sp_yr_drain);

		jsp_yn_rail = (Spinner) rootView.findViewById(R.id.sp_yn_rail);
		jsp_yr_rail = (Spinner) rootView.findViewById(R.id.sp_yr_rail);

		jsp_yn_kstone = (Spinner) rootView.findViewById(R.id.sp_yn_kstone);
		jsp_yr_kston = (Spinner) rootView.findViewById(R.id.sp_yr_kstone);

		jsp_yn_foot = (Spinner) rootView.findViewById(R.id.sp_yn_foot);
		jsp_yr_foot = (Spinner) rootView.findViewById(R.id.sp_yr_foot);

		jsp_yr_fob = (Spinner) rootView.findViewById(R.id.sp_yr_fob);
		jsp_yn_fob = (Spinner) rootView.findViewById(R.id.sp_yn_fob);

		jsp_yn_fly = (Spinner) rootView.findViewById(R.id.sp_yn_fly);
		jsp_yr_fly = (Spinner) rootView.findViewById(R.id.sp_yr_fly);

		jet_fly = (EditText) rootView.findViewById(R.id.et_fly);
		jet_rem_fob = (EditText) rootView.findViewById(R.id.et_rem_fob);
		jet_footpath = (EditText) rootView.findViewById(R.id.et_footpath);
		jet_kstone = (EditText) rootView.findViewById(R.id.et_kstone);
		jet_railling = (EditText) rootView.findViewById(R.id.et_railling);
		jet_drainage = (EditText) rootView.findViewById(R.id.et_drainage);
		jet_wide = (EditText) rootView.findViewById(R.id.et_wide);
		jet_stren = (EditText) rootView.findViewById(R.id.et_stren);

		jtv_update = (TextView) rootView.findViewById(R.id.tv_updt_invt_info3);
		jtv_notUpdate = (TextView) rootView
				.findViewById(R.id.tv_notupdt_invt_info3);

		Imei = LocalDataBase.ImeiNumber;
		yesno = new ArrayList<ModelForOfficeCode>();
		years = new ArrayList<ModelForOfficeCode>();

		// The year adapter wraps the still-empty years list at this point. GetRoadDetail fills
		// that list later, and its onPostExecute attaches the adapter to the spinners.
		Resources res = getResources();
		adaptYear = new AdapterForOfficeCode(getActivity(),
				R.layout.layout_office_row, years, res);

		// FillYesNo must run after the spinners are looked up, because it sets their adapter.
		FillYesNo();

		// Without a network the detail request is skipped. In that case the year spinners never
		// get an adapter, no spinner listeners are registered, and every yes/no code stays at 0.
		if (!LocalDataBase.isNetwork(getActivity())) {
			Toast.makeText(getActivity(), Message.Internet_Message,
					Toast.LENGTH_SHORT).show();
		} else {
			new GetRoadDetail().execute();
		}
		// The update button's checks read fields that only the detail load and the spinner
		// listeners set.
		onClicking();

		pageNameAppCrash();

		return rootView;
	}

	/**
	 * Records this screen's name under LocalDataBase.PageName in the Crash_Details preferences.
	 * commit writes synchronously before returning.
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
	 * Registers both button handlers. The update handler first copies the eight trimmed remark
	 * boxes into the Send* remark fields. It then checks the features in this order:
	 * strengthening, widening, drainage, railing, kerb stone, footpath, underpass, subway/FOB.
	 * Each feature needs an answer, and an answer of Y also needs a year other than the
	 * placeholder and a non-empty remark. The first failing check shows its message and stops the
	 * chain; a failed remark check also moves focus to that box.
	 */
	public void onClicking() {
		jtv_update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Remarks are read at click time, so whatever the boxes hold at that moment is
				// what gets validated and posted.
				SendUnderpassRemarks = jet_fly.getText().toString().trim();
				SendKerbStoneRemarks = jet_kstone.getText().toString().trim();
				SendSubwayFobProposedRemarks = jet_rem_fob.getText().toString()
						.trim();
				SendFoothpathProposedRemarks = jet_footpath.getText()
						.toString().trim();
				SendStrengthRem = jet_stren.getText().toString().trim();
				SendWideRem = jet_wide.getText().toString().trim();
				SendDrainRem = jet_drainage.getText().toString().trim();
				SendRailingRem = jet_railling.getText().toString().trim();

				// Example: strengthening Y with year id 3 and a remark, then widening N. Widening
				// passes with no year or remark check, and the chain moves on to drainage.
				if (!LocalDataBase.isNetwork(getActivity())) {
					Toast.makeText(getActivity(), Message.Internet_Message,
							Toast.LENGTH_SHORT).show();
				} else if (SendYNStren.equals("0")) {
					Toast.makeText(getActivity(), Message.SelectStrength,
							Toast.LENGTH_SHORT).show();
				} else if (SendYNStren.equals("Y")
						&& SendStrengthYearId.equals("0")) {
					Toast.makeText(getActivity(), Message.SelectStrengthYear,
							Toast.LENGTH_SHORT).show();
				} else if (SendYNStren.equals("Y") && SendStrengthRem.equals("")) {
					Toast.makeText(getActivity(), Message.SelectStrengthRemark,
							Toast.LENGTH_SHORT).show();
					jet_stren.requestFocus();
				} else if (SendYNWide.equals("0")) {
					Toast.makeText(getActivity(), Message.SelectWide,
							Toast.LENGTH_SHORT).show();
				} else if (SendYNWide.equals("Y") && SendWideYearId.equals("0")) {
					Toast.makeText(getActivity(), Message.SelectWideYear,
							Toast.LENGTH_SHORT).show();
				} else if (SendYNWide.equals("Y") && SendWideRem.equals("")) {
					Toast.makeText(getActivity(), Message.SelectWideRemarks,
							Toast.LENGTH_SHORT).show();
					jet_wide.requestFocus();
				} else if (SendYNDrainage.equals("0")) {
					Toast.makeText(getActivity(), Message.SelectDrainage1,
							Toast.LENGTH_SHORT).show();
				} else if (SendYNDrainage.equals("Y")
						&& SendDrainYearId.equals("0")) {
					Toast.makeText(getActivity(), Message.SelectDrainageYear,
							Toast.LENGTH_SHORT).show();
				} else if (SendYNDrainage.equals("Y")
						&& SendDrainRem.equals("")) {
					Toast.makeText(getActivity(), Message.SelectDrainageRemark,
							Toast.LENGTH_SHORT).show();
					jet_drainage.requestFocus();
				} else if (SendYNRailling.equals("0")) {
					Toast.makeText(getActivity(), Message.SelectRailling,
							Toast.LENGTH_SHORT).show();
				} else if (SendYNRailling.equals("Y")
						&& SendRaillingYearId.equals("0")) {
					Toast.makeText(getActivity(), Message.SelectRaillingYear,
							Toast.LENGTH_SHORT).show();
				} else if (SendYNRailling.equals("Y")
						&& SendRailingRem.equals("")) {
					Toast.makeText(getActivity(), Message.SelectRailligRemark,
							Toast.LENGTH_SHORT).show();
					jet_railling.requestFocus();
				} else if (SendYNKerb.equals("0")) {
					Toast.makeText(getActivity(), Message.SelectKerb,
							Toast.LENGTH_SHORT).show();
				} else if (SendYNKerb.equals("Y")
						&& SendKerbStoneYearId.equals("0")) {
					Toast.makeText(getActivity(), Message.SelectKerbYear,
							Toast.LENGTH_SHORT).show();
				} else if (SendYNKerb.equals("Y")
						&& SendKerbStoneRemarks.equals("")) {
					Toast.makeText(getActivity(), Message.SelectKerbRemark,
							Toast.LENGTH_SHORT).show();
					jet_kstone.requestFocus();
				} else if (SendYNFootpath.equals("0")) {
					Toast.makeText(getActivity(), Message.SelectFootpath,
							Toast.LENGTH_SHORT).show();
				} else if (SendYNFootpath.equals("Y")
						&& SendFoothpathYearId.equals("0")) {
					Toast.makeText(getActivity(), Message.SelectFootpathYear,
							Toast.LENGTH_SHORT).show();
				} else if (SendYNFootpath.equals("Y")
						&& SendFoothpathProposedRemarks.equals("")) {
					Toast.makeText(getActivity(), Message.SelectFootpathRemark,
							Toast.LENGTH_SHORT).show();
					jet_footpath.requestFocus();
				} else if (SendYNFly.equals("0")) {
					Toast.makeText(getActivity(), Message.SelectFly,
							Toast.LENGTH_SHORT).show();
				} else if (SendYNFly.equals("Y")
						&& SendUnderpassYearId.equals("0")) {
					Toast.makeText(getActivity(), Message.SelectFlyYear,
							Toast.LENGTH_SHORT).show();
				} else if (SendYNFly.equals("Y")
						&& SendUnderpassRemarks.equals("")) {
					Toast.makeText(getActivity(), Message.SelectFlyRemark,
							Toast.LENGTH_SHORT).show();
					jet_fly.requestFocus();
				} else if (SendYNFob.equals("0")) {
					Toast.makeText(getActivity(), Message.SelectSub,
							Toast.LENGTH_SHORT).show();
				} else if (SendYNFob.equals("Y")
						&& SendSubwayFobYearId.equals("0")) {
					Toast.makeText(getActivity(), Message.SelectSubYear,
							Toast.LENGTH_SHORT).show();
				} else if (SendYNFob.equals("Y")
						&& SendSubwayFobProposedRemarks.equals("")) {
					Toast.makeText(getActivity(), Message.SelectSubRemark,
							Toast.LENGTH_SHORT).show();
					jet_rem_fob.requestFocus();
				} else {
					// Reached only when every feature passes. The task builds its request from the
					// Send* fields as they stand at this moment.
					new UpdateProposedFeature().execute();
				}
			}
		});

		jtv_notUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Moves on without posting, so choices made on this screen are not sent.
				goForward();
			}
		});
	}

	/**
	 * Builds three entries whose id is the array index (0, 1, 2) and whose text is the matching
	 * statusname label. It then gives the same adapter to all eight yes/no spinners. The listeners
	 * in spSelectItem rely on these ids to map 1 to Y and 2 to N.
	 */
	public void FillYesNo() {

		for (int i = 0; i <= statusname.length - 1; i++) {
			ModelForOfficeCode m = new ModelForOfficeCode();
			m.setOfficeCode(statusname[i]);
			m.setOfficeId(String.valueOf(i));
			yesno.add(m);
		}

		Resources res = getResources();
		adaptYesNo = new AdapterForOfficeCode(getActivity(),
				R.layout.layout_office_row, yesno, res);

		jsp_yn_drain.setAdapter(adaptYesNo);
		jsp_yn_fly.setAdapter(adaptYesNo);
		jsp_yn_fob.setAdapter(adaptYesNo);
		jsp_yn_foot.setAdapter(adaptYesNo);
		jsp_yn_kstone.setAdapter(adaptYesNo);
		jsp_yn_rail.setAdapter(adaptYesNo);
		jsp_yn_stren.setAdapter(adaptYesNo);
		jsp_yn_wide.setAdapter(adaptYesNo);
	}

	/**
	 * Called by WorkActivity on a back press because this fragment registered itself in
	 * onCreateView. It returns to the inventory work list under Tag_Inventory_List.
	 */
	@Override
	public void doBack() {
		WorkListInventory frg = new WorkListInventory();
		((WorkActivity) getActivity()).backFragment(frg,
				LocalDataBase.Tag_Inventory_List);
	}

	/**
	 * Used by the skip button and after a successful update. It opens RoadRemarkUpdate4 under
	 * Tag_Invent_Update_Road.
	 */
	public void goForward() {
		RoadRemarkUpdate4 frg = new RoadRemarkUpdate4();
		((WorkActivity) getActivity()).changefragment(frg,
				LocalDataBase.Tag_Invent_Update_Road);
	}

	/**
	 * Fills each remark box from its saved value, treating null, an empty value or the text null
	 * as no remark. For strengthening, underpass, subway/FOB and railing it also resets the Web*
	 * field to an empty string; the other four only clear the box. It runs last in GetRoadDetail's
	 * onPostExecute, after the spinner selections are set.
	 */
	public void setDefaultValue() {
		if (WebStrengthRem != null && !WebStrengthRem.equals("")
				&& !WebStrengthRem.equals("null")) {
			jet_stren.setText(WebStrengthRem);
		} else {
			WebStrengthRem = "";
			jet_stren.setText("");
		}

		if (WebWideRem != null && !WebWideRem.equals("")
				&& !WebWideRem.equals("null")) {
			jet_wide.setText(WebWideRem);
		} else {
			jet_wide.setText("");
		}

		if (WebDrainRem != null && !WebDrainRem.equals("")
				&& !WebDrainRem.equals("null")) {
			jet_drainage.setText(WebDrainRem);
		} else {
			jet_drainage.setText("");
		}

		if (WebKerbStoneRemarks != null && !WebKerbStoneRemarks.equals("")
				&& !WebKerbStoneRemarks.equals("null")) {
			jet_kstone.setText(WebKerbStoneRemarks);
		} else {
			jet_kstone.setText("");
		}

		if (WebFoothpathProposedRemarks != null
				&& !WebFoothpathProposedRemarks.equals("")
				&& !WebFoothpathProposedRemarks.equals("null")) {
			jet_footpath.setText(WebFoothpathProposedRemarks);
		} else {
			jet_footpath.setText("");
		}

		if (WebUnderpassRemarks != null && !WebUnderpassRemarks.equals("")
				&& !WebUnderpassRemarks.equals("null")) {
			jet_fly.setText(WebUnderpassRemarks);
		} else {
			WebUnderpassRemarks = "";
			jet_fly.setText("");
		}

		if (WebSubwayFobProposedRemarks != null
				&& !WebSubwayFobProposedRemarks.equals("")
				&& !WebSubwayFobProposedRemarks.equals("null")) {
			jet_rem_fob.setText(WebSubwayFobProposedRemarks);
		} else {
			WebSubwayFobProposedRemarks = "";
			jet_rem_fob.setText("");
		}

		if (WebRailingRem != null && !WebRailingRem.equals("")
				&& !WebRailingRem.equals("null")) {
			jet_railling.setText(WebRailingRem);
		} else {
			WebRailingRem = "";
			jet_railling.setText("");
		}
	}

	/**
	 * Adds one listener per year spinner, each storing the picked text and id in that feature's
	 * Send* year fields. Picking position 2, for example, stores the second server year text with
	 * id 2. Once all listeners are in place, Defaultsp selects the saved years so these listeners
	 * receive them.
	 */
	public void spSelectItemYear() {
		jsp_yr_fob.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {

				int flag = 0;
				// The position can index years directly because adaptYear is built over that same
				// list.
				String SpYearId = years.get(position).getOfficeId().toString();
				String SpYearcode = years.get(position).getOfficeCode()
						.toString();

				SendSubwayFobYear = SpYearcode;
				SendSubwayFobYearId = SpYearId;

				// The effect of the flag steps is that an id of 0 replaces the placeholder label
				// with 0 in the year text that is posted.
				if (SendSubwayFobYearId.equals("0")) {
					flag = 1;
				}
				if (flag == 1) {
					SendSubwayFobYear = "0";
					flag = 0;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_yr_foot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {

				int flag = 0;
				String SpYearId = years.get(position).getOfficeId().toString();
				String SpYearcode = years.get(position).getOfficeCode()
						.toString();

				SendFoothpathYear = SpYearcode;
				SendFoothpathYearId = SpYearId;

				if (SendFoothpathYearId.equals("0")) {
					flag = 1;
				}
				if (flag == 1) {
					SendFoothpathYear = "0";
					flag = 0;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_yr_fly.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {

				int flag = 0;
				String SpYearId = years.get(position).getOfficeId().toString();
				String SpYearcode = years.get(position).getOfficeCode()
						.toString();

				SendUnderpassYear = SpYearcode;
				SendUnderpassYearId = SpYearId;

				if (SendUnderpassYearId.equals("0")) {
					flag = 1;
				}
				if (flag == 1) {
					SendUnderpassYear = "0";
					flag = 0;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_yr_drain.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {

				int flag = 0;
				String SpYearId = years.get(position).getOfficeId().toString();
				String SpYearcode = years.get(position).getOfficeCode()
						.toString();

				SendDrainYear = SpYearcode;
				SendDrainYearId = SpYearId;

				if (SendDrainYearId.equals("0")) {
					flag = 1;
				}
				if (flag == 1) {
					SendDrainYear = "0";
					flag = 0;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_yr_kston.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {

				int flag = 0;
				String SpYearId = years.get(position).getOfficeId().toString();
				String SpYearcode = years.get(position).getOfficeCode()
						.toString();

				SendKerbStoneYear = SpYearcode;
				SendKerbStoneYearId = SpYearId;

				if (SendKerbStoneYearId.equals("0")) {
					flag = 1;
				}
				if (flag == 1) {
					SendKerbStoneYear = "0";
					flag = 0;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_yr_rail.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {

				int flag = 0;
				String SpYearId = years.get(position).getOfficeId().toString();
				String SpYearcode = years.get(position).getOfficeCode()
						.toString();

				SendRaillingYear = SpYearcode;
				SendRaillingYearId = SpYearId;

				if (SendRaillingYearId.equals("0")) {
					flag = 1;
				}
				if (flag == 1) {
					SendRaillingYear = "0";
					flag = 0;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_yr_wide.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {

				int flag = 0;
				String SpYearId = years.get(position).getOfficeId().toString();
				String SpYearcode = years.get(position).getOfficeCode()
						.toString();

				SendWideYear = SpYearcode;
				SendWideYearId = SpYearId;

				if (SendWideYearId.equals("0")) {
					flag = 1;
				}
				if (flag == 1) {
					SendWideYear = "0";
					flag = 0;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_yr_stren.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {

				int flag = 0;
				String SpYearId = years.get(position).getOfficeId().toString();
				String SpYearcode = years.get(position).getOfficeCode()
						.toString();

				SendStrengthYear = SpYearcode;
				SendStrengthYearId = SpYearId;

				if (SendStrengthYearId.equals("0")) {
					flag = 1;
				}
				if (flag == 1) {
					SendStrengthYear = "0";
					flag = 0;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		Defaultsp();
	}

	/**
	 * Adds one listener per yes/no spinner that maps the picked id to Y (1), N (2) or 0 (the
	 * placeholder), then calls setDefaultSp to select the saved answers. Selection changes reach
	 * these listeners, so the Send* codes copied in GetRoadDetail are overwritten with the mapped
	 * code of the selected entry.
	 */
	public void spSelectItem() {
		jsp_yn_wide.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {

				String SpYearId = yesno.get(position).getOfficeId().toString();

				if (SpYearId.equals("1")) {
					SendYNWide = "Y";
				} else if (SpYearId.equals("2")) {
					SendYNWide = "N";
				} else {
					SendYNWide = "0";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_yn_stren.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {

				String SpYearId = yesno.get(position).getOfficeId().toString();

				if (SpYearId.equals("1")) {
					SendYNStren = "Y";
				} else if (SpYearId.equals("2")) {
					SendYNStren = "N";
				} else {
					SendYNStren = "0";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_yn_rail.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {

				String SpYearId = yesno.get(position).getOfficeId().toString();

				if (SpYearId.equals("1")) {
					SendYNRailling = "Y";
				} else if (SpYearId.equals("2")) {
					SendYNRailling = "N";
				} else {
					SendYNRailling = "0";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_yn_fly.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {

				String SpYearId = yesno.get(position).getOfficeId().toString();

				if (SpYearId.equals("1")) {
					SendYNFly = "Y";
				} else if (SpYearId.equals("2")) {
					SendYNFly = "N";
				} else {
					SendYNFly = "0";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_yn_kstone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {

				String SpYearId = yesno.get(position).getOfficeId().toString();

				if (SpYearId.equals("1")) {
					SendYNKerb = "Y";
				} else if (SpYearId.equals("2")) {
					SendYNKerb = "N";
				} else {
					SendYNKerb = "0";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_yn_fob.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {

				String SpYearId = yesno.get(position).getOfficeId().toString();

				if (SpYearId.equals("1")) {
					SendYNFob = "Y";
				} else if (SpYearId.equals("2")) {
					SendYNFob = "N";
				} else {
					SendYNFob = "0";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_yn_foot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {

				String SpYearId = yesno.get(position).getOfficeId().toString();

				if (SpYearId.equals("1")) {
					SendYNFootpath = "Y";
				} else if (SpYearId.equals("2")) {
					SendYNFootpath = "N";
				} else {
					SendYNFootpath = "0";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_yn_drain.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {

				String SpYearId = yesno.get(position).getOfficeId().toString();

				if (SpYearId.equals("1")) {
					SendYNDrainage = "Y";
				} else if (SpYearId.equals("2")) {
					SendYNDrainage = "N";
				} else {
					SendYNDrainage = "0";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Called after the listeners are registered, so the restored selections reach them.
		setDefaultSp();
	}

	/**
	 * Maps each saved flag to a position: 0 to the placeholder, Y to Yes, and any other value to
	 * No. For example, a saved IsRailing of N, or any other code, selects position 2, and the rail
	 * listener then records N. The flags must be non-null here; GetRoadDetail replaces null, empty
	 * and the text null with 0 before this runs.
	 */
	public void setDefaultSp() {

		if (WebIsRailling.equals("0")) {
			jsp_yn_rail.setSelection(0);
		} else if (WebIsRailling.equals("Y")) {
			jsp_yn_rail.setSelection(1);
		} else {
			jsp_yn_rail.setSelection(2);
		}

		if (WebIsDrainage.equals("0")) {
			jsp_yn_drain.setSelection(0);
		} else if (WebIsDrainage.equals("Y")) {
			jsp_yn_drain.setSelection(1);
		} else {
			jsp_yn_drain.setSelection(2);
		}

		if (WebIsFoothpathProposed.equals("0")) {
			jsp_yn_foot.setSelection(0);
		} else if (WebIsFoothpathProposed.equals("Y")) {
			jsp_yn_foot.setSelection(1);
		} else {
			jsp_yn_foot.setSelection(2);
		}

		if (WebIsSubwayFobProposed.equals("0")) {
			jsp_yn_fob.setSelection(0);
		} else if (WebIsSubwayFobProposed.equals("Y")) {
			jsp_yn_fob.setSelection(1);
		} else {
			jsp_yn_fob.setSelection(2);
		}

		if (WebIsUnderpass.equals("0")) {
			jsp_yn_fly.setSelection(0);
		} else if (WebIsUnderpass.equals("Y")) {
			jsp_yn_fly.setSelection(1);
		} else {
			jsp_yn_fly.setSelection(2);
		}

		if (WebIsStrength.equals("0")) {
			jsp_yn_stren.setSelection(0);
		} else if (WebIsStrength.equals("Y")) {
			jsp_yn_stren.setSelection(1);
		} else {
			jsp_yn_stren.setSelection(2);
		}

		if (WebIsWide.equals("0")) {
			jsp_yn_wide.setSelection(0);
		} else if (WebIsWide.equals("Y")) {
			jsp_yn_wide.setSelection(1);
		} else {
			jsp_yn_wide.setSelection(2);
		}

		if (WebIsKerbStone.equals("0")) {
			jsp_yn_kstone.setSelection(0);
		} else if (WebIsKerbStone.equals("Y")) {
			jsp_yn_kstone.setSelection(1);
		} else {
			jsp_yn_kstone.setSelection(2);
		}
	}

	/**
	 * For each year spinner, scans every position and selects the one whose trimmed text equals
	 * the saved year; if several match, the last match wins. A saved year of 0 matches no entry
	 * unless a server year text is itself 0, because position 0 holds the placeholder label. In
	 * that case the spinner keeps position 0. Example: a saved text equal to the entry at position
	 * 4 selects position 4, and the listener stores that text with id 4.
	 */
	public void Defaultsp() {

		// getCount comes from adaptYear over years, so i stays within the list.
		for (int i = 0; i < jsp_yr_stren.getCount(); i++) {
			String code = years.get(i).getOfficeCode().toString().trim();
			if (WebStrengthYear.equals(code)) {
				jsp_yr_stren.setSelection(i);
			}
		}

		for (int i = 0; i < jsp_yr_wide.getCount(); i++) {
			String code = years.get(i).getOfficeCode().toString().trim();
			if (WebWideYear.equals(code)) {
				jsp_yr_wide.setSelection(i);
			}
		}

		for (int i = 0; i < jsp_yr_kston.getCount(); i++) {
			String code = years.get(i).getOfficeCode().toString().trim();
			if (WebKerbStoneYear.equals(code)) {
				jsp_yr_kston.setSelection(i);
			}
		}

		for (int i = 0; i < jsp_yr_rail.getCount(); i++) {
			String code = years.get(i).getOfficeCode().toString().trim();
			if (WebRaillingYear.equals(code)) {
				jsp_yr_rail.setSelection(i);
			}
		}

		for (int i = 0; i < jsp_yr_drain.getCount(); i++) {
			String code = years.get(i).getOfficeCode().toString().trim();
			if (WebDrainYear.equals(code)) {
				jsp_yr_drain.setSelection(i);
			}
		}

		for (int i = 0; i < jsp_yr_fly.getCount(); i++) {
			String code = years.get(i).getOfficeCode().toString().trim();
			if (WebUnderpassYear.equals(code)) {
				jsp_yr_fly.setSelection(i);
			}
		}

		for (int i = 0; i < jsp_yr_foot.getCount(); i++) {
			String code = years.get(i).getOfficeCode().toString().trim();
			if (WebFoothpathYear.equals(code)) {
				jsp_yr_foot.setSelection(i);
			}
		}

		for (int i = 0; i < jsp_yr_fob.getCount(); i++) {
			String code = years.get(i).getOfficeCode().toString().trim();
			if (WebSubwayFobYear.equals(code)) {
				jsp_yr_fob.setSelection(i);
			}
		}
	}

	/**
	 * Loads the saved proposed-feature values for LocalDataBase.RoadId. onPreExecute shows a
	 * blocking dialog and builds the query. doInBackground fetches and parses the reply into
	 * years, the Web* fields and the yes/no Send* codes. onPostExecute binds the year spinners and
	 * restores the form.
	 */
	private class GetRoadDetail extends AsyncTask<String, String, String> {

		String Result = null, jsonStr, url;

		JSONArray ArrDetail, ArrYear = null;
		JSONObject emp = null;
		ProgressDialog progressDialogqqqqq;

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialogqqqqq = ProgressDialog.show(getActivity(),
					"Please wait...", "Processing...", false, false, null);

			// Parameters are appended in this order with & separators. Zone, circle, division,
			// subdivision, user and branch type are fixed at 0 and GetType at 3; only RoadId
			// varies.
			url = getString(R.string.Url_Road_Detail);
			url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
			url += "AppPassword=" + getString(R.string.AppPassword) + "&";
			url += "WSName=" + getString(R.string.WSName) + "&";

			url += "ZoneId=" + 0 + "&";
			url += "CircleId=" + 0 + "&";
			url += "DivId=" + 0 + "&";
			url += "SubDivId=" + 0 + "&";
			url += "UserID=" + 0 + "&";
			url += "RoadId=" + LocalDataBase.RoadId + "&";
			url += "BranchType=" + 0 + "&";
			url += "GetType=" + 3 + "";

			url = Url.GetUrl(url);
		}

		@Override
		protected String doInBackground(String... args) {
			JSONParser JPRS = new JSONParser();
			// Making a request to url and getting response
			try {
				// A NullPointerException here is caught and leaves jsonStr null, which the check
				// below turns into a false response.
				jsonStr = JPRS.makeServiceCall(url, 1);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			if (jsonStr != null) {
				try {
					emp = new JSONObject(jsonStr);
					// getString throws JSONException when Result or Message is missing, and the
					// handler below then sets the response to false.
					WebResponse = emp.getString("Result");
					WebMessage = emp.getString("Message");
					if (WebResponse.equals("true")) {
						// The list is cleared before refilling so that a repeat load does not
						// append duplicates. The clear happens before the arrays are read, so a
						// later JSON error leaves years empty or only partly filled.
						years.clear();

						JSONObject root = new JSONObject(jsonStr);
						ArrDetail = root.getJSONArray("InvGetRoadProposedDetailList");
						ArrYear = root.getJSONArray("RoadYearList");
						int Length = ArrYear.length();

						// Position 0 is the placeholder with id 0, which the year listeners and
						// the update checks treat as no year chosen. Example: three RoadYearList
						// entries give four items with ids 0 to 3.
						ModelForOfficeCode modOfficeCode = new ModelForOfficeCode();
						modOfficeCode.setOfficeCode("----Select One----");
						modOfficeCode.setOfficeId("0");
						years.add(modOfficeCode);

						for (int i = 0; i < Length; i++) {
							String YearId = String.valueOf(i + 1);
							String getCode = ArrYear.getJSONObject(i).getString("valueText");

							ModelForOfficeCode modOfficeCodefect = new ModelForOfficeCode();
							modOfficeCodefect.setOfficeCode(getCode);
							modOfficeCodefect.setOfficeId(YearId);
							years.add(modOfficeCodefect);
						}

						// Only the first detail entry is read. An empty array makes getJSONObject
						// throw JSONException, and the response becomes false.
						JSONObject Ob = ArrDetail.getJSONObject(0);

						WebRoadId = Ob.getInt("RoadId");

						WebIsStrength = Ob.getString("IsStrengthening");
						WebStrengthYear = Ob.getString("StrengtheningYear");
						WebStrengthRem = Ob.getString("StrengtheningRemarks").trim();

						WebIsWide = Ob.getString("IsWideing");
						WebWideYear = Ob.getString("WideingYear").trim();
						WebWideRem = Ob.getString("WideingRemarks");

						WebIsDrainage = Ob.getString("IsDrainageWork").trim();
						WebDrainYear = Ob.getString("DrainageWorkYear");
						WebDrainRem = Ob.getString("DrainageRemarks").trim();
						WebIsRailling = Ob.getString("IsRailing");

						WebRaillingYear = Ob.getString("RailingYear").trim();
						WebRailingRem = Ob.getString("RailingProsedRemarks");

						WebIsKerbStone = Ob.getString("IsKerbStone").trim();
						WebKerbStoneYear = Ob.getString("KerbStoneYear");
						WebKerbStoneRemarks = Ob.getString("KerbStoneRemarks").trim();

						WebIsFoothpathProposed = Ob.getString("IsFoothpathProposed");
						WebFoothpathYear = Ob.getString("FoothpathYear").trim();
						WebFoothpathProposedRemarks = Ob.getString("FoothpathProposedRemarks");

						WebIsUnderpass = Ob.getString("IsUnderpass").trim();
						WebUnderpassYear = Ob.getString("UnderpassYear");
						WebUnderpassRemarks = Ob.getString("UnderpassRemarks").trim();

						WebIsSubwayFobProposed = Ob.getString("IsSubwayFobProposed");
						WebSubwayFobYear = Ob.getString("SubwayFobYear").trim();
						WebSubwayFobProposedRemarks = Ob.getString("SubwayFobProposedRemarks");

						// A flag that is null, empty or the text null (what org.json returns for a
						// JSON null) becomes 0 in both its Web* and Send* fields. Otherwise the
						// server code is copied into the Send* field, so validation sees it even
						// before any spinner event arrives.
						if (WebIsStrength != null && !WebIsStrength.equals("") && !WebIsStrength.equals("null")) {
							SendYNStren = WebIsStrength;
						} else {
							WebIsStrength = "0";
							SendYNStren = "0";
						}

						// A missing year becomes 0, which Defaultsp matches to no server entry, so
						// the placeholder stays selected.
						if (WebStrengthYear == null || WebStrengthYear.equals("") || WebStrengthYear.equals("null")) {
							WebStrengthYear = "0";
						}

						if (WebWideYear == null || WebWideYear.equals("") || WebWideYear.equals("null")) {
							WebWideYear = "0";
						}

						if (WebIsWide != null && !WebIsWide.equals("") && !WebIsWide.equals("null")) {
							SendYNWide = WebIsWide;
						} else {
							WebIsWide = "0";
							SendYNWide = "0";
						}

						if (WebDrainYear == null || WebDrainYear.equals("") || WebDrainYear.equals("null")) {
							WebDrainYear = "0";
						}

						if (WebIsDrainage != null && !WebIsDrainage.equals("") && !WebIsDrainage.equals("null")) {
							SendYNDrainage = WebIsDrainage;
						} else {
							WebIsDrainage = "0";
							SendYNDrainage = "0";
						}

						if (WebIsFoothpathProposed != null && !WebIsFoothpathProposed.equals("") && !WebIsFoothpathProposed.equals("null")) {
							SendYNFootpath = WebIsFoothpathProposed;
						} else {
							WebIsFoothpathProposed = "0";
							SendYNFootpath = "0";
						}

						if (WebFoothpathYear == null || WebFoothpathYear.equals("") || WebFoothpathYear.equals("null")) {
							WebFoothpathYear = "0";
						}

						if (WebIsKerbStone != null && !WebIsKerbStone.equals("") && !WebIsKerbStone.equals("null")) {
							SendYNKerb = WebIsKerbStone;
						} else {
							WebIsKerbStone = "0";
							SendYNKerb = "0";
						}

						if (WebKerbStoneYear == null || WebKerbStoneYear.equals("") || WebKerbStoneYear.equals("null")) {
							WebKerbStoneYear = "0";
						}

						if (WebIsSubwayFobProposed != null && !WebIsSubwayFobProposed.equals("") && !WebIsSubwayFobProposed.equals("null")) {
							SendYNFob = WebIsSubwayFobProposed;
						} else {
							WebIsSubwayFobProposed = "0";
							SendYNFob = "0";
						}

						if (WebSubwayFobYear == null || WebSubwayFobYear.equals("") || WebSubwayFobYear.equals("null")) {
							WebSubwayFobYear = "0";
						}

						if (WebIsRailling != null && !WebIsRailling.equals("") && !WebIsRailling.equals("null")) {
							SendYNRailling = WebIsRailling;
						} else {
							WebIsRailling = "0";
							SendYNRailling = "0";
						}

						if (WebRaillingYear == null || WebRaillingYear.equals("") || WebRaillingYear.equals("null")) {
							WebRaillingYear = "0";
						}

						if (WebUnderpassYear == null || WebUnderpassYear.equals("") || WebUnderpassYear.equals("null")) {
							WebUnderpassYear = "0";
						}

						if (WebIsUnderpass != null && !WebIsUnderpass.equals("") && !WebIsUnderpass.equals("null")) {
							SendYNFly = WebIsUnderpass;
						} else {
							WebIsUnderpass = "0";
							SendYNFly = "0";
						}
					}

				} catch (JSONException e) {
					WebResponse = "false";
				}
			} else {
				WebResponse = "false";
			}

			// Results travel through the outer and task fields rather than through the return
			// value.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// onPostExecute runs on the main thread, which is why the dialog is dismissed and the
			// views are changed here.
			progressDialogqqqqq.dismiss();
			// A false response shows nothing and leaves the year spinners without an adapter; only
			// a null response shows the crash message.
			if (WebResponse != null) {
				if (WebResponse.equals("true")) {
					// The order is adapters, then listeners, then saved selections, then remarks.
					// Defaultsp and setDefaultSp are called from inside the listener-registering
					// methods, so the listeners already exist when the restored choices arrive.
					jsp_yr_drain.setAdapter(adaptYear);
					jsp_yr_fly.setAdapter(adaptYear);
					jsp_yr_fob.setAdapter(adaptYear);
					jsp_yr_foot.setAdapter(adaptYear);
					jsp_yr_kston.setAdapter(adaptYear);
					jsp_yr_rail.setAdapter(adaptYear);
					jsp_yr_stren.setAdapter(adaptYear);
					jsp_yr_wide.setAdapter(adaptYear);

					spSelectItemYear();
					spSelectItem();
					setDefaultValue();
				}
			} else {
				Toast.makeText(getActivity(), Message.App_Crash_Message,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onCancelled() {

		}
	}

	/**
	 * Posts the current Send* values. onPreExecute shows a dialog that cannot be cancelled and
	 * builds one JSON object wrapped in an array. doInBackground posts it through HttpPostCall and
	 * reads the reply. onPostExecute reports the outcome and moves forward on success.
	 */
	private class UpdateProposedFeature extends AsyncTask<String, String, String> {

		JSONParser JPRS;
		String Result = null, jsonStr, url;
		JSONArray jarr = new JSONArray();
		JSONObject jsonObj = new JSONObject();
		JSONObject jsonObj1 = new JSONObject();
		ProgressDialog progressDialogqqqqq2;
		String Resulttttttt = null;
		String intime_response = "", intime_message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialogqqqqq2 = new ProgressDialog(getActivity());
			progressDialogqqqqq2.setMessage("Please wait....");
			progressDialogqqqqq2.setCancelable(false);
			progressDialogqqqqq2.setCanceledOnTouchOutside(false);
			progressDialogqqqqq2.show();

			url = getString(R.string.Url_PostPhoto_Invent_Road);

			try {
				// The keys match those read in GetRoadDetail, so restored values go back unchanged
				// unless the user edits them. A feature answered N still sends whatever its year
				// and remark fields hold.
				jsonObj.put("IsStrengthening", SendYNStren);
				jsonObj.put("StrengtheningYear", SendStrengthYear);
				jsonObj.put("StrengtheningRemarks", SendStrengthRem);
				jsonObj.put("IsWideing", SendYNWide);
				jsonObj.put("WideingYear", SendWideYear);
				jsonObj.put("WideingRemarks", SendWideRem);
				jsonObj.put("IsDrainageWork", SendYNDrainage);
				jsonObj.put("DrainageWorkYear", SendDrainYear);
				jsonObj.put("DrainageRemarks", SendDrainRem);
				jsonObj.put("IsRailing", SendYNRailling);
				jsonObj.put("RailingYear", SendRaillingYear);
				jsonObj.put("RailingProsedRemarks", SendRailingRem);
				jsonObj.put("IsKerbStone", SendYNKerb);
				jsonObj.put("KerbStoneYear", SendKerbStoneYear);
				jsonObj.put("KerbStoneRemarks", SendKerbStoneRemarks);
				jsonObj.put("IsFoothpathProposed", SendYNFootpath);
				jsonObj.put("FoothpathYear", SendFoothpathYear);
				jsonObj.put("FoothpathProposedRemarks", SendFoothpathProposedRemarks);
				jsonObj.put("IsUnderpass", SendYNFly);
				jsonObj.put("UnderpassYear", SendUnderpassYear);
				jsonObj.put("UnderpassRemarks", SendUnderpassRemarks);
				jsonObj.put("IsSubwayFobProposed", SendYNFob);
				jsonObj.put("SubwayFobYear", SendSubwayFobYear);
				jsonObj.put("SubwayFobProposedRemarks", SendSubwayFobProposedRemarks);
				jsonObj.put("GeneralRemarks", "");
				// OfficeId, UserId and RoadId must be decimal integer strings. Integer.parseInt
				// throws NumberFormatException otherwise, and the JSONException handler below does
				// not catch it.
				jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
				jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
				jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
				jsonObj.put("OfficeUserType", LocalDataBase.UserType);

				jsonObj.put("RoadId", Integer.parseInt(LocalDataBase.RoadId));

				jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
				jsonObj.put("AppPassword", getString(R.string.AppPassword));
				jsonObj.put("WSName", getString(R.string.WSName));
				jsonObj.put("IMEI", Imei);
				jsonObj.put("UpdateStep", "3");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The array always receives this single object, filled up to any put that threw.
			jarr.put(jsonObj);
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				// A reply whose Message is anything other than null or the text null counts as
				// failure, whatever Result says; otherwise Result decides. Example: Message null
				// and Result true gives true, and the screen moves on.
				Resulttttttt = HttpPostCall.call(url, jarr, getActivity());
				if (Resulttttttt != null) {
					JSONObject jsonobject = new JSONObject(Resulttttttt);
					intime_message = jsonobject.getString("Message");
					if (intime_message != null && !intime_message.equals("null")) {
						intime_response = "false";
					} else {
						intime_response = jsonobject.getString("Result");
					}
				} else {
					// No reply at all sets the response to false with a fixed message.
					intime_response = "false";
					intime_message = "Run time error";
				}
				System.out.println("response" + intime_response);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialogqqqqq2.dismiss();
			// A response of true shows the success message and calls goForward. Any other non-null
			// value, including the empty initial text, shows the not-updated message and keeps
			// this screen open.
			if (intime_response != null) {
				if (intime_response.equals("true")) {
					Toast.makeText(getActivity(), Message.Succesfully_Updated,
							Toast.LENGTH_SHORT).show();
					goForward();
				} else {
					Toast.makeText(getActivity(),
							Message.NotSuccessfully_Updated,
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(getActivity(), Message.App_Crash_Message,
						Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		protected void onCancelled() {

		}
	}
}
