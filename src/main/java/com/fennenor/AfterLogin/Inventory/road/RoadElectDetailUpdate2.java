/*
 * Loads, shows and saves one road's electrical details: pole, fitting and high-mast counts, two
 * coordinators' contacts, the responsible agency, an upgrade flag and a remark. onCreateView binds
 * the views and starts GetElectDetail. That task fills the Web* fields and the agency list on a
 * background thread. On success, onPostExecute attaches the agency adapter, installs the spinner
 * listeners and copies the values into the form. The update click checks the input, reads it into
 * the Send* fields and runs UpdateElectDetails, which posts them as JSON and moves on to
 * RoadPhotoUpdate5 on success.
 */
package com.fennenor.AfterLogin.Inventory.road;

import android.app.ProgressDialog;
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
import com.fennenor.HelperClasses.AppClass;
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
 * Registers itself with WorkActivity as the back-press listener, so back leaves for the inventory
 * list instead of the previous step.
 */
public class RoadElectDetailUpdate2 extends Fragment implements
		WorkActivity.OnBackPressedListener {
	AppClass appClass;
	View rootView;
	TextView jtv_update, jtv_not_update;
	EditText jet_mob_cord2, jet_name_cord2, jet_email_cord2, jet_remark_elec2,
			jet_mob_cord1, jet_name_cord1, jet_email_cord1, jet_noPoles,
			jet_noFitt, jet_highMast;
	Spinner jsp_upgrade, jsp_elec_agency;

	/**
	 * Page name written to the Crash_Details preferences by pageNameAppCrash.
	 */
	String StPageName = "RoadElectDetailUpdate2";
	 SharedPreferences sharedPreferences,sharedUserDetail;
	 SharedPreferences.Editor editor;
	 
	/**
	 * Back the two spinners; a spinner position is used directly as an index into its list, so
	 * list order must match adapter order.
	 */
	ArrayList<ModelForOfficeCode> yesno;
	ArrayList<ModelForOfficeCode> agency;
	AdapterForOfficeCode adaptYesNo;
	AdapterForOfficeCode adaptAgency;

	/**
	 * The index of each label becomes its id in FillYesNo, so the placeholder is "0", Yes is "1"
	 * and No is "2".
	 */
	private String[] statusname = { "--Select One--", "Yes", "No" };

	String Imei;
	/**
	 * Web* fields hold the values from the detail service after GetElectDetail turns blank-like
	 * ones into "" (or "0" for the ids); Send* fields hold what the update task posts.
	 */
	String WebResponse, WebCordName1, WebMobile1, WebCordName2, WebMobile2;
	String WebIsUpgrade, WebCordEmail1, WebCordEmail2, WebRemark,
			WebIsUpgrdation;
	String WebNoPole, WebNoFittgs, WebHMast, WebAgecyId, WebMessage;
	String WebAgency;
	String SendCordName1, SendCordEmail1, SendMobile1, SendCordName2,
			SendCordEmail2, SendMobile2, SendRemark, SendNoPole, SendNoFittgs,
			SendAgecyId;
	String SendIsUpgrdation, SendHMast;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_update_road2_elect,
				container, false);
		((WorkActivity) getActivity()).setOnBackPressedListener(this);
		// The back listener is set before any task starts, so doBack is in place while the fetch
		// dialog is showing.
		appClass = ((AppClass) getActivity().getApplication());
		// ---------------Edit Text------------------------------

		jet_noPoles = (EditText) rootView.findViewById(R.id.et_noPoles);
		jet_noFitt = (EditText) rootView.findViewById(R.id.et_noFitt);
		jet_highMast = (EditText) rootView.findViewById(R.id.et_highMast);

		jet_name_cord1 = (EditText) rootView.findViewById(R.id.et_name_cord1);
		jet_email_cord1 = (EditText) rootView
				.findViewById(R.id.et_email_cord1);
		jet_mob_cord1 = (EditText) rootView.findViewById(R.id.et_mob_cord1);

		jet_name_cord2 = (EditText) rootView.findViewById(R.id.et_name_cord2);
		jet_email_cord2 = (EditText) rootView
				.findViewById(R.id.et_email_cord2);
		jet_mob_cord2 = (EditText) rootView.findViewById(R.id.et_mob_cord2);

		jet_remark_elec2 = (EditText) rootView
				.findViewById(R.id.et_remark_elec2);

		jsp_upgrade = (Spinner) rootView.findViewById(R.id.sp_upgrade);

		jsp_elec_agency = (Spinner) rootView.findViewById(R.id.sp_elec_agency);

		jtv_update = (TextView) rootView
				.findViewById(R.id.tv_updt_invt_info6);
		jtv_not_update = (TextView) rootView
				.findViewById(R.id.tv_notupdt_invt_info6);
		// Device id kept for the IMEI field of the update payload.
		Imei = LocalDataBase.ImeiNumber;
		yesno = new ArrayList<ModelForOfficeCode>();
		agency = new ArrayList<ModelForOfficeCode>();

		Resources rsobj;
		rsobj = getResources();
		// The adapter wraps the still-empty agency list; GetElectDetail fills the list and only
		// then attaches the adapter to the spinner.
		adaptAgency = new AdapterForOfficeCode(getActivity(),
				R.layout.layout_office_row, agency, rsobj);

		// execute() only shows the dialog here and onPostExecute runs later on the UI thread, so
		// FillYesNo has already set the yes/no adapter before setDefaultSp searches it.
		RunService();
		FillYesNo();
		Onclick();
		pageNameAppCrash();
		return rootView;
	}
	/**
	 * Records this page's name so a crash can be traced to it.
	 */
	public void pageNameAppCrash(){
		 sharedPreferences = getActivity().getSharedPreferences(
				 "Crash_Details",getActivity().MODE_PRIVATE);
		 sharedUserDetail = getActivity().getSharedPreferences("userDetail", getActivity().MODE_PRIVATE);

		 editor = sharedPreferences.edit();
		 editor.putString(LocalDataBase.PageName, StPageName);
		 editor.commit();
	}
	public void Onclick() {
		jtv_update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// All fields are read and trimmed again on each click, so edits made after loading
				// are what gets sent.
				SendCordEmail1 = jet_email_cord1.getText().toString().trim();
				SendCordEmail2 = jet_email_cord2.getText().toString().trim();
				SendCordName1 = jet_name_cord1.getText().toString().trim();
				SendCordName2 = jet_name_cord2.getText().toString().trim();
				SendMobile1 = jet_mob_cord1.getText().toString().trim();
				SendMobile2 = jet_mob_cord2.getText().toString().trim();
				SendNoPole = jet_noPoles.getText().toString().trim();
				SendNoFittgs = jet_noFitt.getText().toString().trim();
				SendHMast = jet_highMast.getText().toString().trim();
				SendRemark = jet_remark_elec2.getText().toString().trim();
				// A blank high-mast count becomes "0" so Integer.parseInt in UpdateElectDetails
				// gets a number; poles and fittings have no default and are required below.
				if (SendHMast.equals("")) {
					SendHMast = "0";
				}
				// Checks run in order: network, pole count, fitting count, then each mobile. A
				// mobile may be blank, but if given it needs at least 10 characters; for example
				// "98765" stops with an error, while a blank Mobile1 and a ten-digit Mobile2
				// starts the update.
				if (!(LocalDataBase.isNetwork(getActivity()))) {
					Toast.makeText(getActivity(), Message.Internet_Message,
							Toast.LENGTH_SHORT).show();
				} else if (SendNoPole.equals("")) {
					Toast.makeText(getActivity(), Message.EnterPoleNo,
							Toast.LENGTH_SHORT).show();
				} else if (SendNoFittgs.equals("")) {
					Toast.makeText(getActivity(), Message.EnterNoOfFitting,
							Toast.LENGTH_SHORT).show();
				} else if (!SendMobile1.equals("")) {
					if (SendMobile1.length() < 10) {
						Toast.makeText(getActivity(), Message.EnterCorrectMono,
								Toast.LENGTH_SHORT).show();
					} else if (!SendMobile2.equals("")) {
						if (SendMobile2.length() < 10) {
							Toast.makeText(getActivity(),
									Message.EnterCorrectMono, Toast.LENGTH_SHORT)
									.show();
						} else {
							new UpdateElectDetails().execute();
						}
					} else {
						new UpdateElectDetails().execute();
					}
				} else if (!SendMobile2.equals("")) {
					if (SendMobile2.length() < 10) {
						Toast.makeText(getActivity(), Message.EnterCorrectMono,
								Toast.LENGTH_SHORT).show();
					} else {
						new UpdateElectDetails().execute();
					}
				} else {
					new UpdateElectDetails().execute();
				}

			}
		});

		// Skip goes to the photo step without saving anything.
		jtv_not_update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goForward();
			}
		});
	}

	public void FillYesNo() {
		// Builds the three entries from statusname; the bound 2 must follow that array's length.
		for (int i = 0; i <= 2; i++) {
			ModelForOfficeCode objmodel = new ModelForOfficeCode();
			objmodel.setOfficeCode(statusname[i]);
			objmodel.setOfficeId(String.valueOf(i));
			yesno.add(objmodel);
		}
		Resources rsobj;
		rsobj = getResources();
		adaptYesNo = new AdapterForOfficeCode(getActivity(),
				R.layout.layout_office_row, yesno, rsobj);
		jsp_upgrade.setAdapter(adaptYesNo);
	}

	/**
	 * With no network only a toast is shown, and the form stays empty.
	 */
	public void RunService() {
		if (!(LocalDataBase.isNetwork(getActivity()))) {
			Toast.makeText(getActivity(), Message.Internet_Message,
					Toast.LENGTH_SHORT).show();
		} else {
			new GetElectDetail().execute();
		}
	}

	@Override
	public void doBack() {
		// Back returns to the inventory list through WorkActivity.backFragment.
		WorkListInventory objhome = new WorkListInventory();
		((WorkActivity) getActivity()).backFragment(objhome,
				LocalDataBase.Tag_Inventory_List);
	}

	/**
	 * Next step in the road update flow, used by the skip button and after a successful save.
	 */
	public void goForward() {
		RoadPhotoUpdate5 next = new RoadPhotoUpdate5();
		((WorkActivity) getActivity())
				.changefragment(next, LocalDataBase.Tag_Invent_Update_Road);
	}

	/**
	 * Called only after the agency adapter is set, so positions reported by the agency spinner are
	 * valid indexes into agency.
	 */
	public void setOnItemClick() {

		jsp_elec_agency
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The agency id string is what the update parses with Integer.parseInt.
						String ID = agency.get(position).getOfficeId()
								.toString();
						agency.get(position).getOfficeCode().toString();
						SendAgecyId = ID;

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});
		jsp_upgrade
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						String ID = yesno.get(position).getOfficeId()
								.toString();
						// Stores the yes/no id ("0", "1" or "2") as text for IsUnderUpgradation.
						SendIsUpgrdation = ID;

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});
	}

	/**
	 * Fills the form from the normalized Web* values, so empty, "null" or "0" from the service
	 * shows as a blank field.
	 */
	public void setDefaultValues() {
		jet_name_cord1.setText(WebCordName1);
		jet_name_cord2.setText(WebCordName2);
		jet_email_cord1.setText(WebCordEmail1);
		jet_email_cord2.setText(WebCordEmail2);
		jet_mob_cord1.setText(WebMobile1);
		jet_mob_cord2.setText(WebMobile2);
		jet_noFitt.setText(WebNoFittgs);
		jet_noPoles.setText(WebNoPole);
		jet_highMast.setText(WebHMast);
		jet_remark_elec2.setText(WebRemark);
		setDefaultSp();
	}

	/**
	 * A linear search for the entry whose id matches the loaded id. For example, WebIsUpgrdation
	 * "1" selects index 1, labelled Yes. If nothing matches, the selection is left unchanged.
	 */
	public void setDefaultSp() {
		for (int i = 0; i < jsp_elec_agency.getCount(); i++) {
			if (agency.get(i).getOfficeId().toString().equals(WebAgecyId)) {
				jsp_elec_agency.setSelection(i);
			}
		}
		for (int i = 0; i < jsp_upgrade.getCount(); i++) {
			if (yesno.get(i).getOfficeId().toString().equals(WebIsUpgrdation)) {
				jsp_upgrade.setSelection(i);
			}
		}
	}

	/**
	 * Fetches the road's electrical detail and the agency list in one call and leaves the results
	 * in the fragment's fields.
	 */
	private class GetElectDetail extends AsyncTask<String, String, String> {
		ProgressDialog progressDialogqqqqq;
		String url;
		JSONParser JPRS;
		String jsonStr;
		JSONArray ArrDetail, ArrAgency;
		JSONObject emp;
		String Result = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialogqqqqq = ProgressDialog.show(getActivity(),
					"Please wait...", "Processing...", false, false, null);
			// Builds a GET query for this road with the app credentials, zero office ids and
			// GetType=7, then passes it through Url.GetUrl.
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
			url += "GetType=7";
			url = Url.GetUrl(url);
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				// A NullPointerException from the call is caught, which leaves jsonStr null and
				// WebResponse "false".
				JSONParser jparsor = JPRS = new JSONParser();
				jsonStr = jparsor.makeServiceCall(url, 1);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			if (jsonStr != null) {
				try {
					JSONObject jsonObject;
					jsonObject = emp = new JSONObject(jsonStr);
					WebResponse = jsonObject.getString("Result");
					WebMessage = emp.getString("Message");

					// Only a Result of "true" reads the arrays; the form uses just the first entry
					// of the detail list.
					if (WebResponse.equals("true")) {
						JSONObject jsobject = new JSONObject(jsonStr);

						ArrDetail = jsobject
								.getJSONArray("InvGetRoadElectricalDetailList");
						ArrAgency = jsobject.getJSONArray("AgencyList");
						JSONObject obj;
						obj = ArrDetail.getJSONObject(0);
						WebCordName1 = obj.getString("CoOrdinatorName1");
						WebCordName2 = obj.getString("CoOrdinatorName2");
						WebCordEmail1 = obj.getString("EmailID1");
						WebCordEmail2 = obj.getString("EmailID2");
						WebMobile1 = obj.getString("MobileNo1");
						WebMobile2 = obj.getString("MobileNo2");
						WebNoPole = obj.getString("NoOfPole");
						WebNoFittgs = obj.getString("NoOfFittings");
						WebHMast = obj.getString("HighMastNo");
						WebRemark = obj.getString("Remarks");
						WebAgecyId = obj.getString("AgencyRespId");
						WebIsUpgrdation = obj.getString("IsUnderUpgradation");

						// Empty, "null" and "0" values from the service are shown as blank
						if (WebCordName1 == null || WebCordName1.equals("")
								|| WebCordName1.equals("null")
								|| WebCordName1.equals("0")) {
							WebCordName1 = "";
						}
						if (WebCordName2 == null || WebCordName2.equals("")
								|| WebCordName2.equals("null")
								|| WebCordName2.equals("0")) {
							WebCordName2 = "";
						}
						if (WebCordEmail1 == null || WebCordEmail1.equals("")
								|| WebCordEmail1.equals("null")
								|| WebCordEmail1.equals("0")) {
							WebCordEmail1 = "";
						}
						if (WebCordEmail2 == null || WebCordEmail2.equals("")
								|| WebCordEmail2.equals("null")
								|| WebCordEmail2.equals("0")) {
							WebCordEmail2 = "";
						}
						if (WebMobile1 == null || WebMobile1.equals("")
								|| WebMobile1.equals("null")
								|| WebMobile1.equals("0")) {
							WebMobile1 = "";
						}
						if (WebMobile2 == null || WebMobile2.equals("")
								|| WebMobile2.equals("null")
								|| WebMobile2.equals("0")) {
							WebMobile2 = "";
						}
						if (WebNoPole == null || WebNoPole.equals("")
								|| WebNoPole.equals("null")
								|| WebNoPole.equals("0")) {
							WebNoPole = "";
						}
						if (WebNoFittgs == null || WebNoFittgs.equals("")
								|| WebNoFittgs.equals("null")
								|| WebNoFittgs.equals("0")) {
							WebNoFittgs = "";
						}
						if (WebHMast == null || WebHMast.equals("")
								|| WebHMast.equals("null")
								|| WebHMast.equals("0")) {
							WebHMast = "";
						}
						if (WebRemark == null || WebRemark.equals("")
								|| WebRemark.equals("null")
								|| WebRemark.equals("0")) {
							WebRemark = "";
						}
						// The two ids fall back to "0" instead of blank so setDefaultSp selects
						// the "Select One" placeholder, whose id is also "0".
						if (WebAgecyId == null || WebAgecyId.equals("")
								|| WebAgecyId.equals("null")
								|| WebAgecyId.equals("0")) {
							WebAgecyId = "0";
						}
						if (WebIsUpgrdation == null
								|| WebIsUpgrdation.equals("")
								|| WebIsUpgrdation.equals("null")
								|| WebIsUpgrdation.equals("0")) {
							WebIsUpgrdation = "0";
						}
						// The placeholder is added first so the server's agencies start at
						// position 1 and position 0 means nothing chosen.
						int lenQue = ArrAgency.length();
						ModelForOfficeCode objmodel1 = new ModelForOfficeCode();
						objmodel1.setOfficeCode("----Select One----");
						objmodel1.setOfficeId("0");
						agency.add(objmodel1);
						for (int i = 0; i < lenQue; i++) {
							JSONObject que = ArrAgency.getJSONObject(i);
							String id = que.getString("Id");
							String code = que.getString("Name");
							ModelForOfficeCode objmodel = new ModelForOfficeCode();
							objmodel.setOfficeCode(code);
							objmodel.setOfficeId(id);
							agency.add(objmodel);
						}

					}

				} catch (JSONException e) {
					// A malformed reply is treated like a failed one: the form stays blank and no
					// toast is shown.
					WebResponse = "false";
				}
			} else {
				WebResponse = "false";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialogqqqqq.dismiss();
			// The adapter must be attached before setDefaultValues, since setDefaultSp loops up to
			// the spinner's item count.
			if (WebResponse != null) {
				if (WebResponse.equals("true")) {

					jsp_elec_agency.setAdapter(adaptAgency);
					setOnItemClick();
					setDefaultValues();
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
	 * Sends the edited details as a one-element JSON array and goes on to the photo step if the
	 * service reports success.
	 */
	private class UpdateElectDetails extends AsyncTask<String, String, String> {
		ProgressDialog progressDialogqqqqq2;
		String url, Result = null;
		JSONParser JPRS;
		String jsonStr;
		JSONArray jarr = new JSONArray();
		JSONObject jsonObj = new JSONObject();
		JSONObject jsonObj1 = new JSONObject();
		String Resulttttttt = null;
		String intime_message = "", intime_response = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog cannot be dismissed, so the user cannot leave or press update again while
			// the post is running.
			progressDialogqqqqq2 = new ProgressDialog(getActivity());
			progressDialogqqqqq2.setMessage("Please wait....");
			progressDialogqqqqq2.setCancelable(false);
			progressDialogqqqqq2.setCanceledOnTouchOutside(false);
			progressDialogqqqqq2.show();
			url = getString(R.string.Url_PostPhoto_Invent_Road);
			try {
				// Counts and ids are sent as JSON numbers, while the coordinator fields, remark
				// and upgrade flag are sent as text.
				jsonObj.put("NoOfPole", Integer.parseInt(SendNoPole));
				jsonObj.put("NoOfFittings", Integer.parseInt(SendNoFittgs));
				// With no agency selection event received yet, SendAgecyId is null and 0 is sent.
				jsonObj.put("AgencyRespId", SendAgecyId == null ? 0 : Integer.parseInt(SendAgecyId));
				jsonObj.put("HighMastNo", Integer.parseInt(SendHMast));
				jsonObj.put("CoOrdinatorName1", SendCordName1);
				jsonObj.put("MobileNo1", SendMobile1);
				jsonObj.put("EmailID1", SendCordEmail1);
				jsonObj.put("CoOrdinatorName2", SendCordName2);
				jsonObj.put("MobileNo2", SendMobile2);
				jsonObj.put("EmailID2", SendCordEmail2);
				jsonObj.put("Remarks", SendRemark);
				jsonObj.put("IsUnderUpgradation", SendIsUpgrdation);
				jsonObj.put("RoadElectricalFlag", " ");
				jsonObj.put("OfficeId",Integer.parseInt(LocalDataBase.OfficeId));
				jsonObj.put("UserID",Integer.parseInt(LocalDataBase.UserId));
				jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
				jsonObj.put("OfficeUserType", LocalDataBase.UserType);
				jsonObj.put("RoadId", Integer.parseInt(LocalDataBase.RoadId));

				jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
				jsonObj.put("AppPassword", getString(R.string.AppPassword));
				jsonObj.put("WSName", getString(R.string.WSName));

				jsonObj.put("IMEI", Imei);
				jsonObj.put("UpdateStep", "7");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The single payload object is wrapped in jarr because HttpPostCall.call takes the
			// array.
			jarr.put(jsonObj);
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				// Any Message other than null or "null" marks failure regardless of Result;
				// otherwise Result decides. A null reply counts as failure.
				Resulttttttt = HttpPostCall.call(url, jarr, getActivity());

				if (Resulttttttt != null) {
					JSONObject json = new JSONObject(Resulttttttt);
					intime_message = json.getString("Message");
					// A non-null message from the service means the update failed
					if (intime_message == null
							|| intime_message.equals("null")) {
						intime_response = json.getString("Result");
					} else {
						intime_response = "false";
					}
				} else {
					intime_response = "false";
					intime_message = "Run time error";
				}

				System.out.println("response" + intime_response);

			} catch (JSONException e) {
				// A missing or malformed field lands here.
				e.printStackTrace();
				// onPostExecute shows the crash message on the UI thread when this is null.
				intime_response = null;

			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialogqqqqq2.dismiss();
			// There are three outcomes: "true" shows success and moves on, any other text shows
			// not updated, and null shows the crash message.
			if (intime_response != null) {
				if (intime_response.equals("true")) {
					Toast.makeText(getActivity(),
							Message.Succesfully_Updated, Toast.LENGTH_SHORT)
							.show();
					goForward();
				} else {
					Toast.makeText(getActivity(), Message.NotSuccessfully_Updated,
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
