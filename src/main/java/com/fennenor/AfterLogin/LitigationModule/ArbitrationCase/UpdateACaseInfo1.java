/*
 * Shows the first page of an arbitration case update: it loads the case from a web service, fills
 * the form and office spinners, and posts the edited values before moving to the next page.
 * onCreateView wires the views and starts ArbitrationPendingCase, whose result fills shared st_*
 * fields and lists that setScreenDefaultValues and the spinner helpers then show. For user types
 * other than D and SD, office spinners are refilled by a chain of tasks, zone to circle to
 * division to sub-division, each later step started by a selection listener in onItemClick2 after
 * ParentID is set. The update button copies the fields back and runs UpdateArbitrationCase1, which
 * opens UpdateACaseInfo2 on success.
 */
package com.fennenor.AfterLogin.LitigationModule.ArbitrationCase;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.common.AdapterForOfficeCode;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.LitigationModule.common.CaseList;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.common.ModelForOfficeCode;
import com.fennenor.Models.common.SearchingAdapter;
import com.fennenor.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with WorkActivity as its back-press listener in onCreateView, so while this page is
 * shown the back key runs doBack instead of the activity's default handling.
 */
public class UpdateACaseInfo1 extends Fragment implements WorkActivity.OnBackPressedListener {

	ScrollView scrollView;
	SharedPreferences sharedPreferences, sharedUserDetail;
	SharedPreferences.Editor editor;
	View jview;
	Spinner jsp_subDiv_list, jsp_zone_list, jsp_division_list, jsp_work_comp, jsp_awrd_accept_by, jsp_circle_list;
	TextView jtv_not_update, jtv_update_next, jtv_caseNo_Arb_upd, jtv_WName_Arb_upd, tv_nameContractor;
	/**
	 * Written into the "Crash_Details" preferences by pageNameAppCrash so the stored page name
	 * reflects the screen the user is on.
	 */
	String StPageName = "UpdateACaseInfo1";
	String sub;
	AppClass appClass;
	/**
	 * Backing lists for the spinners and the contractor dialog; the AsyncTasks clear and refill
	 * them in doInBackground and reattach the matching adapter in onPostExecute. contractorName2
	 * holds the same contractor entries and is used to refill contractorName each time the
	 * contractor dialog closes.
	 */
	ArrayList<ModelForOfficeCode> approveAthority, workComplete, subDivOffice, common, zoneOffice,
			contractorName, contractorName2, circleOffice, divisionOffice;
	/**
	 * WebName and WebID are scratch values reused while parsing each list; the Web*ID fields read
	 * from the case detail are later compared with office ids to preselect the case's zone,
	 * circle, division and sub-division.
	 */
	String WebID, WebName, WebCircleID, WebCircleName, WebDivID, WebDivName, WebParentID, WebParent, WebUpdateLevel;
	/**
	 * ParentID must be set before a GetOfficeList task is executed, because that task's
	 * onPreExecute copies it into the ParentId query parameter.
	 */
	String ParentID, Type;
	AdapterForOfficeCode adapterforSubDiv, adapterForWorkComplete, adapterForAprvAthority, adapterforZone,
			adapterforCircle, adapterForcontractorName;
	AdapterForOfficeCode adapterforDivision;
	private ArrayAdapter<String> listAdapter;
	ListView listViewSort;
	String WebZoneID, WebZoneName;
	/**
	 * Shared by the office-list cascade: created only by GetOfficeListZ and dismissed by whichever
	 * later task ends the chain, so it stays null when the cascade did not start with the zone
	 * lookup.
	 */
	ProgressDialog progressOffice;
	String WebSDivId, WebSDivName, ParentCir, ParentDiv, ParentSubDiv;
	SearchingAdapter searchingAdapter;
	PopupWindow popupWindow;

	// Particular For First Page

	View rootView;
	EditText jet_agr_no, jet_tender_amt, jet_name_contractor, jet_name_claimant, jet_no_calaims, jet_total_amt_claim,
			jet_dt_int, jet_stp_dt_comp, jet_act_dt_comp, jet_statsment_fact_sub, jet_awd_publish, jet_amt_count_claim,
			jet_amt_awrd, jet_rate_int_awd, jet_int_amt, jet_upto_date, jet_dt_accept, jet_special_point,
			jet_AC_count_st_fact_date;
	
	/**
	 * Form state as strings, filled from the case detail and from the edit fields; the id fields
	 * are later passed to Integer.parseInt by UpdateArbitrationCase1, so they must hold numeric
	 * text by the time the update runs.
	 */
	String st_zoneId = "", st_circleId, st_divId, st_subid, stIsWorkComplete, st_aprv_ath_Id, st_awd_accept_id,
			st_caseNo_Arb_upd, st_WName_Arb_upd, st_agr_no,
			st_tender_amt, st_name_claimant, st_no_calaims, st_total_amt_claim, st_dt_int, st_stp_dt_comp,
			st_act_dt_comp, st_statsment_fact_sub, st_awd_publish, st_amt_count_claim, st_amt_awrd, st_rate_int_awd,
			st_int_amt, st_upto_date, st_dt_accept, st_special_point, st_St_count_fact_date, st_name_contractor,
			st_work_id, stContractorId, st_counter_fact_date;

	/**
	 * Three choices for the work-complete spinner; their indexes 0, 1 and 2 become the office ids,
	 * which the spinner listener then maps to "0", "Y" and "N".
	 */
	private String[] statusname = { "--Select One--", "Yes", "No" };

	/**
	 * Shared by every loading task: each doInBackground sets it to the server's "Result" value or
	 * to "false", and the same task's onPostExecute reads it to choose between filling the
	 * spinners and showing networkAlert.
	 */
	String WebResponse = "";
	String WebMessage="";
	/**
	 * Set by setUserDetail before any request is built; both go into the query strings of the
	 * case-detail and office-list requests.
	 */
	String OfficeId = "", UserType = "";

	// Imperative Variables

	int toutchCount = 0;
	/**
	 * Copied from LocalDataBase in onCreateView and sent as the "IMEI" value of the update body.
	 */
	String imeiNo = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated without attaching to the container, as the fragment manager
		// attaches the returned view itself.
		rootView = inflater.inflate(R.layout.layout_acase_info1, container, false);
		((WorkActivity) getActivity()).setOnBackPressedListener(this);
		appClass = (AppClass) getActivity().getApplication();
		jsp_subDiv_list = (Spinner) rootView.findViewById(R.id.sp_subDiv_list);
		jsp_zone_list = (Spinner) rootView.findViewById(R.id.sp_zone_list);
		jsp_circle_list = (Spinner) rootView.findViewById(R.id.sp_circle_list);
		jsp_division_list = (Spinner) rootView.findViewById(R.id.sp_division_list);
		jsp_work_comp = (Spinner) rootView.findViewById(R.id.sp_work_comp);
		jsp_awrd_accept_by = (Spinner) rootView.findViewById(R.id.sp_awrd_accept_by);
		jtv_not_update = (TextView) rootView.findViewById(R.id.tv_not_upd_arb_case);
		tv_nameContractor = (TextView) rootView.findViewById(R.id.tv_name_contractor);
		jtv_update_next = (TextView) rootView.findViewById(R.id.tv_upd_arb_case);
		jtv_caseNo_Arb_upd = (TextView) rootView.findViewById(R.id.tv_caseNo_Arb_upd);
		jtv_WName_Arb_upd = (TextView) rootView.findViewById(R.id.tv_WName_Arb_upd);

		// Particular For Page 1
		jet_agr_no = (EditText) rootView.findViewById(R.id.et_agr_no);
		jet_tender_amt = (EditText) rootView.findViewById(R.id.et_tender_amt);
		jet_name_contractor = (EditText) rootView.findViewById(R.id.et_contractor_name2);
		jet_name_claimant = (EditText) rootView.findViewById(R.id.et_name_claimant);
		jet_no_calaims = (EditText) rootView.findViewById(R.id.et_no_calaims);
		jet_total_amt_claim = (EditText) rootView.findViewById(R.id.et_total_amt_claim);
		jet_dt_int = (EditText) rootView.findViewById(R.id.et_dt_int);
		jet_stp_dt_comp = (EditText) rootView.findViewById(R.id.et_stp_dt_comp);
		jet_act_dt_comp = (EditText) rootView.findViewById(R.id.et_act_dt_comp);
		jet_statsment_fact_sub = (EditText) rootView.findViewById(R.id.et_statsment_fact_sub);
		jet_awd_publish = (EditText) rootView.findViewById(R.id.et_awd_publish);
		jet_amt_count_claim = (EditText) rootView.findViewById(R.id.et_amt_count_claim);
		jet_amt_awrd = (EditText) rootView.findViewById(R.id.et_amt_awrd);
		jet_rate_int_awd = (EditText) rootView.findViewById(R.id.et_rate_int_awd);
		jet_int_amt = (EditText) rootView.findViewById(R.id.et_int_amt);
		jet_upto_date = (EditText) rootView.findViewById(R.id.et_upto_date);
		jet_dt_accept = (EditText) rootView.findViewById(R.id.et_dt_accept);
		jet_special_point = (EditText) rootView.findViewById(R.id.et_special_point);
		jet_AC_count_st_fact_date = (EditText) rootView.findViewById(R.id.et_AC_count_st_fact_date);

		scrollView = (ScrollView) rootView.findViewById(R.id.sc_arb_case_updation);
		// Must run before ArbitrationPendingCase is executed further down, since that task's URL
		// reads OfficeId and UserType.
		setUserDetail();

		// Each tap rebuilds the search adapter over contractorName before the dialog opens, so the
		// dialog lists whatever contractorName holds at that moment.
		jet_name_contractor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchingAdapter = new SearchingAdapter(getActivity(), contractorName);
				searchingAdapter.notifyDataSetChanged();

				// Only odd-numbered taps open the dialog: tap 1 makes the count 1 and opens it,
				// tap 2 resets it to 0 without opening, tap 3 opens it again.
				toutchCount++;
				if (toutchCount == 1) {
					searchingAdapter.notifyDataSetChanged();
					customAlertDialogList();
				} else {
					toutchCount = 0;
				}

			}
		});
		
		// These fields cannot take focus, so a tap goes straight to their click listeners, which
		// open a date picker or the contractor dialog instead of the keyboard.
		jet_upto_date.setFocusable(false);
		jet_dt_int.setFocusable(false);
		jet_stp_dt_comp.setFocusable(false);
		jet_act_dt_comp.setFocusable(false);
		jet_statsment_fact_sub.setFocusable(false);
		jet_awd_publish.setFocusable(false);
		jet_dt_accept.setFocusable(false);
		jet_AC_count_st_fact_date.setFocusable(false);
		jet_name_contractor.setFocusable(false);
		

		// Returning false leaves the long press unconsumed, so the default long-press handling of
		// the field still runs.
		jet_name_contractor.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
		// Instantiation of Array List //////
		zoneOffice = new ArrayList<ModelForOfficeCode>();
		circleOffice = new ArrayList<ModelForOfficeCode>();
		divisionOffice = new ArrayList<ModelForOfficeCode>();
		subDivOffice = new ArrayList<ModelForOfficeCode>();
		workComplete = new ArrayList<ModelForOfficeCode>();
		approveAthority = new ArrayList<ModelForOfficeCode>();
		contractorName = new ArrayList<>();
		contractorName2 = new ArrayList<>();
		common = new ArrayList<ModelForOfficeCode>();
		// Each adapter below is built over one of the lists just created; the tasks later change
		// those lists and set the adapter on its spinner again to show the new entries.
		Resources res = getResources();
		////// Instantiations for Adapters

		adapterforZone = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, zoneOffice, res);
		adapterforCircle = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, circleOffice, res);
		adapterforDivision = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, divisionOffice, res);
		adapterforSubDiv = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, subDivOffice, res);
		adapterForWorkComplete = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, workComplete, res);
		adapterForAprvAthority = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, approveAthority,
				res);
		searchingAdapter = new SearchingAdapter(getActivity(), contractorName);

		/////// putting the values in work complete
		int ik = 0;
		// Fills the work-complete list from statusname, giving ids "0", "1" and "2" in the same
		// order as the labels.
		for (ik = 0; ik <= 2; ik++) {
			ModelForOfficeCode mb = new ModelForOfficeCode();
			mb.setOfficeCode(statusname[ik]);
			mb.setOfficeId(String.valueOf(ik));
			workComplete.add(mb);
		}
		// Read once per page creation from the static LocalDataBase field.
		imeiNo = LocalDataBase.ImeiNumber;
		///// Adapter setter work complete
		jsp_work_comp.setAdapter(adapterForWorkComplete);

		jsp_work_comp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				// The selected entry's id picks the code sent to the server: position 1 gives id
				// "1" and "Y", position 2 gives "N", and the placeholder at position 0 gives "0".
				String isERT = workComplete.get(arg2).getOfficeId().toString();
				if (isERT.equals("1")) {
					stIsWorkComplete = "Y";
				} else if (isERT.equals("2")) {
					stIsWorkComplete = "N";
				} else {
					stIsWorkComplete = "0";
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
		
		// Click handlers are attached before the load starts, so the buttons and date fields
		// respond even while the case is still loading.
		Onclicking();
		OnclickForDate();

		// Without a network the page only shows a toast and never starts the load, leaving the
		// form and spinners empty.
		if (!appClass.isNetworkAvailable()) {
			Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
		} else {
			new ArbitrationPendingCase().execute();
		}
		pageNameAppCrash();
		return rootView;
	}//// End of on oncreate Function

	/**
	 * Records this page's name in the "Crash_Details" preferences; commit writes synchronously, so
	 * the value is stored before the method returns.
	 */
	public void pageNameAppCrash() {
		sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
		sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		editor.putString(LocalDataBase.PageName, StPageName);
		editor.commit();
		
	}

	////////// setting User details
	public void setUserDetail() {
		// D and SD users work on their own office, while other user types use the office and type
		// picked earlier from a list, held in LocalDataBase.
		if (LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")) {
			OfficeId = LocalDataBase.OfficeId;
			UserType = LocalDataBase.UserType;
		} else {
			OfficeId = LocalDataBase.List_Click_Office_ID;
			UserType = LocalDataBase.List_Click_UserType;
		}

	}//// End of setUserDetail function here...

	/**
	 * Attaches the two bottom buttons: one skips to the next page without saving, the other saves
	 * this page and then moves on.
	 */
	public void Onclicking() {
		jtv_not_update.setOnClickListener(new View.OnClickListener() {

			/// here we will go for next screen without updating
			@Override
			public void onClick(View v) {
				goForward();

			}
		});

		jtv_update_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When offline the update is refused with a toast and none of the form values are
				// read.
				if (!appClass.isNetworkAvailable()) {

					Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();

				} else {

					// Every field is re-read and trimmed on each tap, overwriting the values that
					// were loaded from the case detail.
					st_agr_no = jet_agr_no.getText().toString().trim();
					st_tender_amt = jet_tender_amt.getText().toString().trim();
					st_name_claimant = jet_name_claimant.getText().toString().trim();
					st_no_calaims = jet_no_calaims.getText().toString().trim();
					st_total_amt_claim = jet_total_amt_claim.getText().toString().trim();
					st_dt_int = jet_dt_int.getText().toString().trim();
					st_stp_dt_comp = jet_stp_dt_comp.getText().toString().trim();
					st_act_dt_comp = jet_act_dt_comp.getText().toString().trim();
					st_statsment_fact_sub = jet_statsment_fact_sub.getText().toString().trim();
					st_awd_publish = jet_awd_publish.getText().toString().trim();
					st_amt_count_claim = jet_amt_count_claim.getText().toString().trim();
					st_amt_awrd = jet_amt_awrd.getText().toString().trim();
					st_rate_int_awd = jet_rate_int_awd.getText().toString().trim();
					st_int_amt = jet_int_amt.getText().toString().trim();
					st_upto_date = jet_upto_date.getText().toString().trim();
					st_dt_accept = jet_dt_accept.getText().toString().trim();
					st_special_point = jet_special_point.getText().toString().trim();
					// Both values come from the same field: st_counter_fact_date is the one posted
					// as CounterFactSubmitDate, st_St_count_fact_date is the one
					// setScreenDefaultValues shows.
					st_St_count_fact_date =jet_AC_count_st_fact_date.getText().toString().trim();
					st_counter_fact_date=jet_AC_count_st_fact_date.getText().toString().trim();
		/////////////////////////////////////////////////
					//// Here We will check Every possible things
					if(st_tender_amt.equals("")){
						st_tender_amt="0";
					}
					if(st_int_amt.equals("")){
						 st_int_amt="0";
					}
					if(st_amt_count_claim.equals("")){
						 st_amt_count_claim="0";
					}
					if(st_amt_awrd.equals("")){
						 st_amt_awrd="0";
					}
					if(st_total_amt_claim.equals("")){
						 st_total_amt_claim="0";
					} 
					if(st_counter_fact_date.equals("") && stIsWorkComplete.equals("0") && st_subid.equals("0") &&  st_aprv_ath_Id.equals("0") 
						&& st_St_count_fact_date.equals("")&& st_special_point.equals("")&& st_dt_accept.equals("")&& st_upto_date.equals("") && st_int_amt.equals("") 
					&& st_rate_int_awd.equals("")&& st_amt_awrd.equals("")&& st_agr_no.equals("")&& st_tender_amt.equals("")&& st_name_claimant.equals("")&& st_no_calaims.equals("") 
					&& st_total_amt_claim.equals("")&& st_dt_int.equals("")&& st_stp_dt_comp.equals("")&& st_act_dt_comp.equals("")&& st_statsment_fact_sub.equals("")&& st_awd_publish.equals("")
					&& st_amt_count_claim.equals("")){
			/////////////////
						Toast.makeText(getActivity(), Message.PleaseFillAnyField,Toast.LENGTH_SHORT).show();
			 		}else{

				{
					// Posting runs off the UI thread; UpdateArbitrationCase1 reads the st_* fields
					// set above and shows its own progress dialog.
					new UpdateArbitrationCase1().execute();

				}
		/////////////////////////////////////////////////
			 		}
				}

			}
		});

	}///// End of Onclicking Function here

	/**
	 * All date fields share one listener and one calendar; each click first stores a code in
	 * LocalDataBase.InputDate so updateLabel knows which field receives the chosen date.
	 */
	public void OnclickForDate() {
		// Declared final so the anonymous click listeners below can capture it.
		final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

				// The picked values are stored in myCalendar, so the next picker opened from any
				// date field starts at the last chosen date.
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				updateLabel();
			}
		};
		jet_upto_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Code "8" routes the picked date to jet_upto_date; the other fields use "1" to
				// "7", matching the branches in updateLabel.
				LocalDataBase.InputDate = "8";
				new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();

			}

		});
		
		jet_dt_int.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LocalDataBase.InputDate = "1";
				new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();

			}

		});
		jet_stp_dt_comp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LocalDataBase.InputDate = "2";
				new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();

			}

		});
		jet_act_dt_comp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LocalDataBase.InputDate = "3";
				new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();

			}

		});
		jet_statsment_fact_sub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LocalDataBase.InputDate = "4";
				new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();

			}

		});

		jet_awd_publish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LocalDataBase.InputDate = "5";
				new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();

			}

		});

		jet_dt_accept.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LocalDataBase.InputDate = "6";
				new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();

			}

		});
		jet_AC_count_st_fact_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LocalDataBase.InputDate = "7";
				new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();

			}

		});

	}

	//////// function for set the spinner value
	public void setDefaultSpinner1() {

		// The accepted-by id is used directly as a spinner position, so it selects the right
		// authority only when the entry with id k sits at index k of approveAthority; the
		// placeholder with id "0" is at index 0.
		jsp_awrd_accept_by.setSelection(Integer.parseInt(st_awd_accept_id));
	
		// Maps the server's "Y" and "N" back to positions 1 and 2; any other value, including "0"
		// or null text, selects the placeholder.
		if (stIsWorkComplete.equals("Y")) {
			jsp_work_comp.setSelection(1);
		} else if (stIsWorkComplete.equals("N")) {
			jsp_work_comp.setSelection(2);
		} else {
			jsp_work_comp.setSelection(0);
		}
	}/////// end of setDefaultSpinner
	
	/**
	 * The server sends absent values as the text "null"; each check turns that, or a Java null,
	 * into an empty field instead of showing the word.
	 */
	public void setScreenDefaultValues(){
		if (st_caseNo_Arb_upd != null && !st_caseNo_Arb_upd.equals("null")) {
			jtv_caseNo_Arb_upd.setText("Case No :- "+st_caseNo_Arb_upd);
		} else {
			jtv_caseNo_Arb_upd.setText("Case No :- ");
		}
		if (st_WName_Arb_upd != null && !st_WName_Arb_upd.equals("null")) {
			jtv_WName_Arb_upd.setText("Work Name :- "+st_WName_Arb_upd);
		} else {
			jtv_WName_Arb_upd.setText("Work Name :- ");
		}
		if (st_agr_no != null && !st_agr_no.equals("null")) {
			jet_agr_no.setText(st_agr_no);
		} else {
			jet_agr_no.setText("");
		}
		// Amounts were formatted with two decimals when loaded, so a zero amount arrives as "0.00"
		// and is shown as blank; for example a tender amount of 1500 shows "1500.00", while 0
		// leaves the field empty.
		if (st_tender_amt != null && !st_tender_amt.equals("0.00") && !st_tender_amt.equals("null")) {
			jet_tender_amt.setText(st_tender_amt);
		} else {
			jet_tender_amt.setText("");
		}
		if (st_name_contractor != null && !st_name_contractor.equals("null")) {
			jet_name_contractor.setText(st_name_contractor);
		} else {
			jet_name_contractor.setText("");
		}
		if (st_name_claimant != null && !st_name_claimant.equals("null")) {
			jet_name_claimant.setText(st_name_claimant);
		} else {
			jet_name_claimant.setText("");
		}
		if (st_no_calaims != null && !st_no_calaims.equals("null")) {
			jet_no_calaims.setText(st_no_calaims);
		} else {
			jet_no_calaims.setText("");
		}
		if (st_total_amt_claim != null && !st_total_amt_claim.equals("0.00") && !st_total_amt_claim.equals("null")) {
			jet_total_amt_claim.setText(st_total_amt_claim);
		} else {
			jet_total_amt_claim.setText("");
		}
		if (st_dt_int != null && !st_dt_int.equals("null")) {
			jet_dt_int.setText(st_dt_int);
		} else {
			// Absent dates only set the hint, so the field shows the expected dd/mm/yyyy pattern
			// while its text stays empty.
			jet_dt_int.setHint("dd/mm/yyyy");
		}
		if (st_stp_dt_comp != null && !st_stp_dt_comp.equals("null")) {
			jet_stp_dt_comp.setText(st_stp_dt_comp);
		} else {
			jet_stp_dt_comp.setHint("dd/mm/yyyy");
		}
		if (st_act_dt_comp != null && !st_act_dt_comp.equals("null")) {
			jet_act_dt_comp.setText(st_act_dt_comp);
		} else {
			jet_act_dt_comp.setHint("dd/mm/yyyy");		
		}
		if (st_statsment_fact_sub != null && !st_statsment_fact_sub.equals("null")) {
			jet_statsment_fact_sub.setText(st_statsment_fact_sub);
		} else {
			jet_statsment_fact_sub.setHint("dd/mm/yyyy");
		}
		if (st_awd_publish != null && !st_awd_publish.equals("null")) {
			jet_awd_publish.setText(st_awd_publish);
		} else {
			jet_awd_publish.setHint("dd/mm/yyyy");
		}
		if (st_amt_count_claim != null && !st_amt_count_claim.equals("0.00") && !st_amt_count_claim.equals("null")) {
			jet_amt_count_claim.setText(st_amt_count_claim);
		} else {
			jet_amt_count_claim.setText("");
		}
		if (st_amt_awrd != null && !st_amt_awrd.equals("0.00") && !st_amt_awrd.equals("null")) {
			jet_amt_awrd.setText(st_amt_awrd);
		} else {
			jet_amt_awrd.setText("");
		}
		if (st_rate_int_awd != null && !st_rate_int_awd.equals("null")) {
			jet_rate_int_awd.setText(st_rate_int_awd);
		} else {
			jet_rate_int_awd.setText("");
		}
		if (st_int_amt != null && !st_int_amt.equals("0.00") && !st_int_amt.equals("null")) {
			jet_int_amt.setText(st_int_amt);
		} else {
			jet_int_amt.setText("");
		}
		if (st_upto_date != null && !st_upto_date.equals("null")) {
			jet_upto_date.setText(st_upto_date);
		} else {
			jet_upto_date.setText("");
		}
		if (st_dt_accept != null && !st_dt_accept.equals("null")) {
			jet_dt_accept.setText(st_dt_accept);
		} else {
			jet_dt_accept.setHint("dd/mm/yyyy");
		}
		if (st_special_point != null && !st_special_point.equals("null")) {
			jet_special_point.setText(st_special_point);
		} else {
			jet_special_point.setText("");
		}
		if (st_St_count_fact_date != null && !st_St_count_fact_date.equals("null")) {
			jet_AC_count_st_fact_date.setText(st_St_count_fact_date);
		} else {
			jet_AC_count_st_fact_date.setText("");
		}
	}

	/**
	 * Builds the contractor search dialog each time it opens; typing filters the list and there
	 * are three ways to close it, and each of them refills contractorName from contractorName2
	 * before dismissing.
	 */
	protected void customAlertDialogList() {

		// custom dialog
		final Dialog dialogue1 = new Dialog(getActivity());
		dialogue1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogue1.setContentView(R.layout.popup_show_list);
		dialogue1.setCancelable(true);
		// The dialog closes on back but not on an outside touch, so the list is restored only
		// through the buttons, an item click or back.
		dialogue1.setCanceledOnTouchOutside(false);

		ListView listView = (ListView) dialogue1.findViewById(R.id.listViewPWD);
		final AutoCompleteTextView editText = (AutoCompleteTextView) dialogue1.findViewById(R.id.edt_search);
		final TextView tvPwd = (TextView) dialogue1.findViewById(R.id.tvpwd);
		TextView goArrow = (TextView) dialogue1.findViewById(R.id.iv_goarrow);

		LinearLayout ll_three_butons = (LinearLayout) dialogue1.findViewById(R.id.ll_three_butons);
		TextView ivClearText = (TextView) dialogue1.findViewById(R.id.iv_clear_text);
		TextView ivHidePopup = (TextView) dialogue1.findViewById(R.id.iv_hide_popup);

		ivClearText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				editText.setText("");
			}
		});
		ivHidePopup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The size printed here is always 0, since the list was just cleared; the full
				// list is then copied back from contractorName2.
				contractorName.clear();
				int len = contractorName.size();
				System.out.println("len" + len);
				contractorName.addAll(contractorName2);
				dialogue1.dismiss();
			}
		});
		ll_three_butons.setVisibility(View.VISIBLE);
		tvPwd.setVisibility(View.GONE);
		editText.setHint("Enter Contractor Name");
		// A fresh adapter over contractorName replaces the one built by the field's click
		// listener, so the list view and the filter below use this instance.
		searchingAdapter = new SearchingAdapter(getActivity(), contractorName);
		listView.setAdapter(searchingAdapter);
		listView.setVisibility(View.VISIBLE);

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The typed text is lower-cased with the device locale before being passed to the
				// adapter's filter on every keystroke.
				String text = editText.getText().toString().toLowerCase(Locale.getDefault());
				searchingAdapter.filter(text);
				searchingAdapter.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// The tapped position is looked up in contractorName, which at this point holds the
		// entries the list view is showing; the chosen id is kept in stContractorId for the update
		// body.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				jet_name_contractor.setText("");
				String clickitemname = contractorName.get(position).getOfficeCode().toString();
				String clickitemId = contractorName.get(position).getOfficeId().toString();
				stContractorId = clickitemId;
				jet_name_contractor.setText(clickitemname);
				listView.setVisibility(View.GONE);
				// Restoring the full list before dismissing means the next dialog opens with every
				// contractor, not the last filtered subset.
				contractorName.clear();
				contractorName.addAll(contractorName2);
				dialogue1.dismiss();
			}
		});

		// The arrow accepts free text as the contractor name; stContractorId keeps whatever id it
		// held before, so only the name changes.
		goArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String inputName = editText.getText().toString();
				jet_name_contractor.setText(inputName);
				contractorName.clear();
				contractorName.addAll(contractorName2);
				dialogue1.dismiss();

			}
		});

		dialogue1.show();

	}

	/**
	 * Initialised when the fragment object is constructed, before onCreateView, so the date
	 * listeners can read it as soon as they are attached.
	 */
	final Calendar myCalendar = Calendar.getInstance();

	/**
	 * Writes the calendar's date into the field chosen by LocalDataBase.InputDate; an unmatched
	 * code leaves every field unchanged. DatePicker months start at 0 while the pattern's MM
	 * starts at 1, so day 5 with month index 2 is written as 05/03 followed by the four-digit
	 * year.
	 */
	private void updateLabel() {

		String myFormat = "dd/MM/yyyy";
		// A fixed US locale keeps the digits and separators in the dd/MM/yyyy form regardless of
		// the device language.
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		if (LocalDataBase.InputDate.equals("1")) {
			jet_dt_int.setText(sdf.format(myCalendar.getTime()));
		}
		if (LocalDataBase.InputDate.equals("2")) {
			jet_stp_dt_comp.setText(sdf.format(myCalendar.getTime()));
		}
		if (LocalDataBase.InputDate.equals("3")) {
			jet_act_dt_comp.setText(sdf.format(myCalendar.getTime()));
		}
		if (LocalDataBase.InputDate.equals("4")) {
			jet_statsment_fact_sub.setText(sdf.format(myCalendar.getTime()));
		}
		if (LocalDataBase.InputDate.equals("5")) {
			jet_awd_publish.setText(sdf.format(myCalendar.getTime()));
		}
		if (LocalDataBase.InputDate.equals("6")) {
			jet_dt_accept.setText(sdf.format(myCalendar.getTime()));
		}
		if (LocalDataBase.InputDate.equals("7")) {
			jet_AC_count_st_fact_date.setText(sdf.format(myCalendar.getTime()));
		}
		if (LocalDataBase.InputDate.equals("8")) {
			jet_upto_date.setText(sdf.format(myCalendar.getTime()));
		}

	}

	@Override
	public void doBack() {
		// Back always returns to a new CaseList, discarding anything typed on this page.
		CaseList caseList= new CaseList();
		((WorkActivity) getActivity()).backFragment(caseList, LocalDataBase.Tag_CaseList);
		
	}
	
	/**
	 * Used both by the skip button and after a successful update, so the next page opens the same
	 * way in both cases.
	 */
	public void goForward(){
		UpdateACaseInfo2 updateACaseInfo2 = new UpdateACaseInfo2();
		((WorkActivity) getActivity()).changefragment(updateACaseInfo2, LocalDataBase.Tag_Arbitration_Case_Updation);
	
	}

	/**
	 * Used for D and SD users: the listeners only record the selected ids, with no follow-up
	 * requests, since every office list was already filled from the case detail.
	 */
	private void onItemClick() {

		jsp_zone_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {

				String ISERT = zoneOffice.get(arg2).getOfficeId();
				st_zoneId = ISERT;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_circle_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {

				String ISERT = circleOffice.get(arg2).getOfficeId();
				st_circleId = ISERT;

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_division_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {

				String ISERT = divisionOffice.get(arg2).getOfficeId();
				st_divId = ISERT;

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_subDiv_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {
				String ISERT = subDivOffice.get(arg2).getOfficeId();
				st_subid = ISERT;

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_awrd_accept_by.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {
				String ISERT = approveAthority.get(arg2).getOfficeId();
				st_awd_accept_id = ISERT;

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Selects the sub-division whose id equals st_subid, which ArbitrationPendingCase set from
		// the case; with no match, or st_subid "0", the placeholder at index 0 stays selected.
		for (int i = 0; i < jsp_subDiv_list.getCount(); i++) {
			String id = subDivOffice.get(i).getOfficeId().toString();
			if (st_subid.equals(id)) {
				jsp_subDiv_list.setSelection(i);
			}
		}
	}

	/**
	 * Used for user types other than D and SD: besides recording ids, a zone, circle or division
	 * selection loads the next office level, which drives the cascade started by GetOfficeListZ.
	 */
	private void onItemClick2() {

		jsp_zone_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {
				String ISERT = zoneOffice.get(arg2).getOfficeId();
				st_zoneId = ISERT;

				// Choosing the zone placeholder collapses the circle spinner to a single "0" entry
				// so no stale circles stay selectable.
				if (ISERT.equals("0")) {
					ModelForOfficeCode pm = new ModelForOfficeCode();
					pm.setOfficeId("0");
					pm.setOfficeCode("----Select----");
					circleOffice.clear();
					circleOffice.add(pm);
					jsp_circle_list.setAdapter(adapterforCircle);

				}

				// Only Z, E and A users load circles from a zone; for other types the zone
				// selection records the id and stops.
				if (!ISERT.equals("0")) {
					if (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E")
							|| LocalDataBase.UserType.equals("A")) {
						// ParentID must be set before execute, since GetOfficeListC builds its URL
						// from it in onPreExecute.
						ParentID = ISERT;
						new GetOfficeListC().execute();
					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_circle_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {

				String ISERT = circleOffice.get(arg2).getOfficeId();
				st_circleId = ISERT;

				if (ISERT.equals("0")) {
					ModelForOfficeCode pm = new ModelForOfficeCode();
					pm.setOfficeId("0");
					pm.setOfficeCode("----Select----");
					divisionOffice.clear();
					divisionOffice.add(pm);
					jsp_division_list.setAdapter(adapterforDivision);

				}

				if (!ISERT.equals("0")) {

					// Circle selections load divisions for C, Z, E and A users; Type is set to "D"
					// alongside ParentID.
					if (LocalDataBase.UserType.equals("C") || LocalDataBase.UserType.equals("Z")
							|| LocalDataBase.UserType.equals("E") || LocalDataBase.UserType.equals("A")) {
						ParentID = ISERT;
						Type = "D";
						new GetOfficeListD().execute();
					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_division_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {
				String ISERT = divisionOffice.get(arg2).getOfficeId();
				st_divId = ISERT;
				// Any real division loads its sub-divisions regardless of user type; the
				// placeholder instead reduces the sub-division spinner to a single "0" entry.
				if (!ISERT.equals("0")) {

					ParentID = ISERT;
					new GetOfficeListSD().execute();
				} else {
					ModelForOfficeCode pm = new ModelForOfficeCode();
					pm.setOfficeId("0");
					pm.setOfficeCode("----Select----");
					subDivOffice.clear();
					subDivOffice.add(pm);
					jsp_subDiv_list.setAdapter(adapterforSubDiv);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_subDiv_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {
				String ISERT = subDivOffice.get(arg2).getOfficeId();
				st_subid = ISERT;

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_awrd_accept_by.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {
				String ISERT = approveAthority.get(arg2).getOfficeId();
				st_awd_accept_id = ISERT;

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}

	/////// Function to set the default spinner
	public void setDefaultSpinner() {

		// Each loop selects the entry whose id equals the matching Web*ID from the case, scanning
		// up to the spinner's count; when nothing matches, the spinner keeps its current position.
		// The lists must hold at least as many entries as their spinners report.
		for (int i = 0; i < jsp_zone_list.getCount(); i++) {
			String ids = zoneOffice.get(i).getOfficeId().toString();
			if (WebZoneID.equals(ids)) {
				jsp_zone_list.setSelection(i);
			}
		}

		for (int i = 0; i < jsp_circle_list.getCount(); i++) {
			String ids = circleOffice.get(i).getOfficeId().toString();
			if (WebCircleID.equals(ids)) {
				jsp_circle_list.setSelection(i);
			}
		}

		for (int i = 0; i < jsp_division_list.getCount(); i++) {
			String ids = divisionOffice.get(i).getOfficeId().toString();
			if (WebDivID.equals(ids)) {
				jsp_division_list.setSelection(i);
			}
		}

		for (int i = 0; i < jsp_subDiv_list.getCount(); i++) {
			String ids = subDivOffice.get(i).getOfficeId().toString();
			if (WebSDivId.equals(ids)) {
				jsp_subDiv_list.setSelection(i);
			}
		}

	}///// end of the default function

	/// For Creation of the Network Alert
		public void networkAlert(String msg) {
			// The dialog cannot be cancelled by back or an outside touch, so the user must choose
			// Try again or Cancel.
			final Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialogue_yes_no);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			System.out.println("Message" + msg);
			TextView tvMessaage = (TextView) dialog.findViewById(R.id.dialog_header);
			TextView yesText = (TextView) dialog.findViewById(R.id.tv_yes);
			TextView NoText = (TextView) dialog.findViewById(R.id.tv_no);
			TextView DialogHeader = (TextView) dialog.findViewById(R.id.dialog_header_2);
			LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
			ImageView Logo = (ImageView) dialog.findViewById(R.id.logo);
			Logo.setVisibility(View.GONE);
			tvMessaage.setText(msg);
			yesText.setText("Try again");
			NoText.setText("Cancel");
			ll_header_yes_no.setVisibility(View.VISIBLE);
			DialogHeader.setVisibility(View.GONE);
			DialogHeader.setText("You want to discard the change?");
			yesText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Try again replaces this page with a new instance, whose onCreateView repeats
					// the whole load from the start.
					UpdateACaseInfo1 updateACaseInfo1 = new UpdateACaseInfo1();
					((WorkActivity) getActivity()).changefragmentwithoutanim(updateACaseInfo1, LocalDataBase.Tag_Arbitration_Case_Updation);
					dialog.dismiss();

				}
			});

			NoText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();

				}
			});

			dialog.show();

		}//// End of Network Alert for try again here

	public void Error() {
	}

	// //////////////////////// Async Class Called For Arb Case Detail
	// Here///////////////////
	private class ArbitrationPendingCase extends AsyncTask<String, String, String> {

		/**
		 * Loads the case detail together with the approval-authority, contractor and sub-division
		 * lists in one request, then fills the shared lists and st_* fields.
		 */
		String Result = null, jsonStr, url;
		JSONParser JPRS;
		JSONArray ArrDetail, ArrSubList, ArrAppAthlist, ArrConList;
		JSONObject emp;
		ProgressDialog progressDialogqqqqq;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false,
					null);
			// The query string is built by appending name=value pairs to the base URL; DivId
			// carries OfficeId and OfficeuserType carries UserType, both chosen by setUserDetail.
			url = getString(R.string.Url_CaseDetail_Pen);
			//// AppLoginId , AppPassword

			url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
			url += "AppPassword=" + getString(R.string.AppPassword) + "&";
			url += "WSName=" + getString(R.string.WSName) + "&";
			url += "DivId=" + OfficeId + "&"; 
			url += "status=open&";
		url += "ArbiId="+LocalDataBase.Arbitration_ID+ "&";
			url += "OfficeuserType="+ UserType + "&";
			url += "BranchType="+LocalDataBase.BranchType+ "&";
			
			// GetType is the last parameter, so it is the only one without a trailing "&".
			url += "GetType=1";

			url = Url.GetUrl(url);

		}

		@Override
		protected String doInBackground(String... params) {
			try {
				JPRS = new JSONParser();
				// A NullPointerException from the call is printed and leaves jsonStr null, which
				// the check below treats as a failed load.
				jsonStr = JPRS.makeServiceCall(url, 1);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			if (jsonStr != null) {
				// Clearing the lists before filling them

				zoneOffice.clear();
				// The lists are cleared before parsing so a repeated load does not append to the
				// previous entries; contractorName and contractorName2 are not cleared here.
				subDivOffice.clear();
				divisionOffice.clear();
				circleOffice.clear();
				approveAthority.clear();

				try {
					emp = new JSONObject(jsonStr);
					// Only the text "true" in Result counts as success; Message is stored but not
					// used to decide.
					WebResponse = emp.getString("Result");
					WebMessage = emp.getString("Message");
					if (WebResponse.equals("true")) {
                        JSONObject jjo = new JSONObject(jsonStr);
                        ////// Creation of Json Array For CaseDetail
						ArrDetail = jjo.getJSONArray("ListArbitrationCaseDetail1");
						int Len = ArrDetail.length();
					
						// Each detail row overwrites the st_* fields, so the form shows the last
						// row, while each row also adds one zone, circle and division entry; two
						// rows would give two entries in each list.
						for (int i = 0; i < Len; i++) {
							JSONObject adtl = ArrDetail.getJSONObject(i);
							st_caseNo_Arb_upd = adtl.getString("CaseNo");
							st_WName_Arb_upd = adtl.getString("MainWorkName");
							st_aprv_ath_Id = adtl.getString("ApproveAuthId");
							st_name_contractor = adtl.getString("ConName");
							stContractorId = adtl.getString("ConID");
							st_name_claimant = adtl.getString("ClaimantName");
							st_no_calaims = adtl.getString("ClaimsNo");
							stIsWorkComplete = adtl.getString("IsWorkCompleted");
							st_act_dt_comp = adtl.getString("ActualCompletedDate").trim();
							st_statsment_fact_sub = adtl.getString("FactSubmitedDate").trim();
							st_awd_publish = adtl.getString("AwardPuslishedDate").trim();
							st_rate_int_awd = adtl.getString("InterestAwardedRate");
							st_dt_int = adtl.getString("InterestDate").trim();
							st_upto_date = adtl.getString("InterestUptoDate").trim();
							st_dt_accept = adtl.getString("DateOfAcceptation");
							st_awd_accept_id = adtl.getString("AwardAcceptedBy");
							st_special_point = adtl.getString("SpecialPoint");
							st_stp_dt_comp = adtl.getString("CompletedDate").trim();
							st_St_count_fact_date = adtl.getString("CounterFactSubmitDate").trim();
							st_agr_no = adtl.getString("AgreementNo");
							st_work_id = adtl.getString("WorkID");
							// getting the amt information here..
							DecimalFormat mDF = new DecimalFormat(
									"0.00");

							// getDouble then the "0.00" pattern turns 2500 into "2500.00" and 0
							// into "0.00"; a missing or non-numeric amount throws JSONException
							// and ends the parse as a failure.
							st_int_amt = mDF.format(adtl.getDouble("InterestAmt"));
							st_amt_count_claim = mDF.format(adtl.getDouble("CounterClaimAmt"));
							st_amt_awrd= mDF.format(adtl.getDouble("AmountAwarded"));
							st_tender_amt = mDF.format(adtl.getDouble("TenderAmt"));
							st_total_amt_claim = mDF.format(adtl.getDouble("TotalClaimsAmt"));
							
	
							WebZoneID = adtl.getString("SZoneId");
							
							WebZoneName = adtl.getString("ZoneName");
							

							WebCircleID = adtl.getString("SCircleId");
							
							WebCircleName = adtl.getString("CircleName");
							
							WebDivID = adtl.getString("SDivId");
							WebDivName = adtl.getString("DivName");
							
							WebSDivId = adtl.getString("SSubDivId");
							WebSDivName = adtl.getString("SubDivName");
							
							// For D and SD users these single entries are the whole zone, circle
							// and division lists, so each spinner offers only the case's own
							// office.
							ModelForOfficeCode mzo = new ModelForOfficeCode();
							ModelForOfficeCode mco = new ModelForOfficeCode();
							ModelForOfficeCode mdo = new ModelForOfficeCode();
							////// Initiation of Object here ///
							mzo.setOfficeCode(WebZoneName);
							mzo.setOfficeId(WebZoneID);
							mco.setOfficeCode(WebCircleName);
							mco.setOfficeId(WebCircleID);
                              ////// getting the division name here...
							mdo.setOfficeCode(WebDivName);
							mdo.setOfficeId(WebDivID);

							////// adding in the array lists...

							zoneOffice.add(mzo);
							circleOffice.add(mco);
							divisionOffice.add(mdo);
							// Blank, "null" or "0" ids are normalised to "0" so the later parseInt
							// calls and the spinner position in setDefaultSpinner1 get a number.
							if(st_awd_accept_id==null || st_awd_accept_id.equals("null") || st_awd_accept_id.equals("") || st_awd_accept_id.equals("0")){
								st_awd_accept_id="0";
							}	if(st_subid==null || st_subid.equals("null") || st_subid.equals("") || st_subid.equals("0")){
								st_subid="0";
							}		if(stContractorId==null || stContractorId.equals("null") || stContractorId.equals("") || stContractorId.equals("0")){
								stContractorId="0";
							}if(WebSDivId==null || WebSDivId.equals("null") || WebSDivId.equals("") || WebSDivId.equals("0")){
								st_subid="0";
							}else{
								st_subid= WebSDivId;
							}
							
						}
				  
//////// For Approve Authority List ////////
				        
						ModelForOfficeCode apm = new ModelForOfficeCode();
						// The placeholder with id "0" is added first so it sits at index 0, which
						// setDefaultSpinner1 relies on when it uses an id as a position.
						apm.setOfficeCode("----Select One----");
						apm.setOfficeId("0");
						approveAthority.add(apm);
						//// Creation of the Json Array for Approve Authority 
						ArrAppAthlist = jjo.getJSONArray("ApproveAuthorityLists");
						int app_Ath_Len = ArrAppAthlist.length();
						////// For getting the names and details of the approval authority list 
						for (int i = 0; i < app_Ath_Len; i++) {
							JSONObject apathLobj = ArrAppAthlist.getJSONObject(i);
							WebName = apathLobj.getString("ApproveAuthName");
							WebID = apathLobj.getString("ApproveAuthId");
							
							
							ModelForOfficeCode apfm = new ModelForOfficeCode();
							apfm.setOfficeCode(WebName);
							apfm.setOfficeId(WebID);
							approveAthority.add(apfm);
						}
						
//////////////// For Contractors List ///////////
				        // Creation of Json Array for Contractors List
						ArrConList = jjo.getJSONArray("ListConMaster");
						int Constractor_Len = ArrConList.length();
						////// for getting the individual info regarding the Contractors list
						for (int i = 0; i < Constractor_Len; i++) {
							JSONObject orlOBj = ArrConList.getJSONObject(i);
							WebName = orlOBj.getString("ConName");
							WebID = orlOBj.getString("ConId");

							ModelForOfficeCode cpm = new ModelForOfficeCode();
							cpm.setOfficeCode(WebName);
							cpm.setOfficeId(WebID);
							// The same entry object goes into both lists, so contractorName2 keeps
							// the full set while contractorName is narrowed by the search dialog.
							contractorName.add(cpm);
							contractorName2.add(cpm);
							
						}	
//////////// For SubDivision List /////////
				// creation of the subdivision json array
						ModelForOfficeCode smo = new ModelForOfficeCode();
						// As with the other lists, a "0" placeholder leads, so an unmatched
						// sub-division id leaves the spinner on "--Select One--".
						smo.setOfficeCode("--Select One--");
						smo.setOfficeId("0");
						subDivOffice.add(smo);
						ArrSubList = jjo.getJSONArray("SubDivisionLists");
						int sub_Len = ArrSubList.length();
						for (int i = 0; i < sub_Len; i++) {
							JSONObject subLobj = ArrSubList.getJSONObject(i);

							WebName = subLobj.getString("Officename");
							WebID = subLobj.getString("OfficeId");

							ModelForOfficeCode spm = new ModelForOfficeCode();
							spm.setOfficeCode(WebName);
							spm.setOfficeId(WebID);

							subDivOffice.add(spm);
						}
						
					}

				} catch (JSONException e) {
					// Any parse error marks the load as failed, so onPostExecute shows
					// networkAlert instead of binding partly filled lists.
					WebResponse="false";
				}
				
			} else {
				WebResponse = "false";
			}

			return null;
		}

		@Override
		protected void onPostExecute(String s) {
				/////  here we will use dismiss dialogue
			progressDialogqqqqq.dismiss();
			// Reached with "false" for a network failure, a parse error or a server reply whose
			// Result is not "true"; all three lead to the same retry dialog.
			if (WebResponse != null && WebResponse.equals("true")) {
					
					
				if (WebResponse.equals("true")) {
					// The branch follows the signed-in user's own type from LocalDataBase, not the
					// UserType field that was sent with the request.
					if (LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")) {

						// Adapters are attached before onItemClick and setDefaultSpinner1, because
						// both set selections and onItemClick loops over the spinner count.
						jsp_awrd_accept_by.setAdapter(adapterForAprvAthority);
						jsp_circle_list.setAdapter(adapterforCircle);
						jsp_division_list.setAdapter(adapterforDivision);
						jsp_subDiv_list.setAdapter(adapterforSubDiv);
						jsp_zone_list.setAdapter(adapterforZone);
						onItemClick();
						setScreenDefaultValues();
						setDefaultSpinner1();

					} else {

						jsp_awrd_accept_by.setAdapter(adapterForAprvAthority);
						jsp_zone_list.setAdapter(adapterforZone);
						jsp_circle_list.setAdapter(adapterforCircle);
						jsp_division_list.setAdapter(adapterforDivision);
						jsp_subDiv_list.setAdapter(adapterforSubDiv);

						// Only A and E users start the cascade from the zone list; ParentID "0"
						// asks for the top-level offices.
						if (LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E")) {
							ParentID = "0";
							new GetOfficeListZ().execute();

						}
							// The listeners are attached right after GetOfficeListZ is started;
							// its onPostExecute runs later on the UI thread, so they are in place
							// when its selection is made.
							onItemClick2();					
					}
				}
			} else {

				networkAlert("There seems to be a network issue.");

			}

		}

		@Override
		protected void onCancelled() {

		}

	}

	// ////////////////////////////////////////////////////////////////for
	// update
	// start//////////////////////////////////
	private class UpdateArbitrationCase1 extends AsyncTask<String, String, String> {
		/**
		 * Sends the edited page as a one-element JSON array and then moves forward or reports
		 * failure depending on the reply.
		 */
		String Result = null, jsonStr, url;
		JSONParser JPRS;
		ProgressDialog progressDialogqqqqq2;
		JSONArray jarr = new JSONArray();
		JSONObject jsonObj = new JSONObject(), jsonObj1 = new JSONObject();
		String Resulttttttt = null, intime_response = "", intime_message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialogqqqqq2 = new ProgressDialog(getActivity());
			progressDialogqqqqq2.setTitle("Please wait...");
			progressDialogqqqqq2.setMessage("Processing...");
			progressDialogqqqqq2.setCancelable(false);
			progressDialogqqqqq2.setCanceledOnTouchOutside(false);
			progressDialogqqqqq2.show();
			// The body is built in onPreExecute on the UI thread, so every st_* field is read
			// before the background post starts.
			url = getString(R.string.Url_PostDetail_Arb);

			try {
				// Each parseInt needs its id to hold integer text; circle, division, zone and
				// sub-division ids come from the spinner listeners, and the contractor and award
				// ids from ArbitrationPendingCase or the dialogs.
				jsonObj.put("CircleId", Integer.parseInt(st_circleId));
				jsonObj.put("DivId", Integer.parseInt(st_divId));
				jsonObj.put("SubDivId", Integer.parseInt(st_subid));
				jsonObj.put("CaseNo", st_caseNo_Arb_upd);
				jsonObj.put("WorkID", Integer.parseInt(st_work_id));
				jsonObj.put("WorkName", st_WName_Arb_upd);
				jsonObj.put("ConID", Integer.parseInt(stContractorId));
				jsonObj.put("ClaimantName", st_name_claimant);
				jsonObj.put("ClaimsNoS", st_no_calaims);
				jsonObj.put("TotalClaimsAmtS", st_total_amt_claim);
				jsonObj.put("AgreementNo", st_agr_no);
				jsonObj.put("TenderAmtS", st_tender_amt);
				jsonObj.put("CompletedDate", st_stp_dt_comp);
				jsonObj.put("IsWorkCompleted", stIsWorkComplete);
				jsonObj.put("ActualCompletedDate", st_act_dt_comp);
				jsonObj.put("FactSubmitedDate", st_statsment_fact_sub);
				jsonObj.put("CounterFactSubmitDate", st_counter_fact_date);
				jsonObj.put("AwardPuslishedDate", st_awd_publish);
				jsonObj.put("CounterClaimAmtS", st_amt_count_claim);
				jsonObj.put("AmountAwardedS", st_amt_awrd);
				jsonObj.put("InterestAwardedRate", st_rate_int_awd);
				jsonObj.put("InterestDate", st_dt_int);
				jsonObj.put("InterestAmtS", st_int_amt);
				jsonObj.put("InterestUptoDate", st_upto_date);
				// The award-accepted-by selection is sent under the ApproveAuthId key.
				jsonObj.put("ApproveAuthId", Integer.parseInt(st_awd_accept_id));
				jsonObj.put("DateOfAcceptation", st_dt_accept);
				jsonObj.put("SpecialPoint", st_special_point);
				jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
				jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
				jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
				jsonObj.put("OfficeUserType", LocalDataBase.UserType);
				jsonObj.put("ArbiComplusoryId", Integer.parseInt(LocalDataBase.Arbitration_ID));
				jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
				jsonObj.put("WSName", getString(R.string.WSName));
				jsonObj.put("IMEI", imeiNo);
				// UpdateStep "1" marks this request as the first page of the case update.
				jsonObj.put("UpdateStep", "1");
				jsonObj.put("ZoneId",Integer.parseInt(st_zoneId));

				String data = jsonObj.toString();
				System.out.println("OutPutString" + data);
			} catch (JSONException e) {

				e.printStackTrace();

			}
			// The object is added even when a put above failed, in which case the array carries
			// only the keys added before the failure.
			jarr.put(jsonObj);

		}

		@Override
		protected String doInBackground(String... params) {

			try {

				// The post needs the activity as its context, taken here on the background thread.
				Resulttttttt = HttpPostCall.call(url, jarr, getActivity());

				if (Resulttttttt != null) {
					JSONObject jsonObject = new JSONObject(Resulttttttt);
					intime_message = jsonObject.getString("Message");
					// A non-null Message other than the text "null" counts as failure regardless
					// of Result; only a "null" Message lets Result decide success.
					if (intime_message != null && !intime_message.equals("null")) {
						intime_response = "false";
					} else {
						intime_response = jsonObject.getString("Result");
					}
				} else {
					// No reply at all is treated as failure with its own message text.
					intime_response = "false";
					intime_message = "Run time error";
				}

				System.out.println("response" + intime_response);

			} catch (JSONException e) {

				e.printStackTrace();
				intime_response = "false";

			}
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			progressDialogqqqqq2.dismiss();

			// A successful update opens the next page through goForward; any other reply only
			// shows a toast and keeps the user on this page with the entered values.
			if (intime_response != null) {
				if (intime_response != null && intime_response.equals("true")) {
					Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
					goForward();
				} else {
					Toast.makeText(getActivity(), Message.NotSuccessfully_Updated, Toast.LENGTH_SHORT).show();
				}
			} else {
				networkAlert("There seems to be a network issue.");
			}

		}

		@Override
		protected void onCancelled() {

		}

	}

	/**
	 * Last step of the cascade: loads the sub-divisions under ParentID, selects the case's
	 * sub-division and ends the shared progress dialog.
	 */
	private class GetOfficeListSD extends AsyncTask<String, String, String> {

		String Result = null, jsonStr, url;
		JSONParser JPRS;
		JSONArray ArrZone;
		JSONObject emp;
		ProgressDialog progressDialogqqqqq;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			url = getString(R.string.Url_All_Office_List);

			//// AppLoginId , AppPassword

			url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
			url += "AppPassword=" + getString(R.string.AppPassword) + "&";
			url += "WSName=" + getString(R.string.WSName) + "&";
			// OfficeuserType is the last parameter, so the string ends without "&"; the same URL
			// shape is used by the other office-list tasks.
			url += "ParentId=" + ParentID + "&";

			url += "OfficeuserType=" + UserType;

			url = Url.GetUrl(url);

		}

		@Override
		protected String doInBackground(String... Params) {
			try {
				JPRS = new JSONParser();
				jsonStr = JPRS.makeServiceCall(url, 1);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			if (jsonStr != null) {
				try {

					emp = new JSONObject(jsonStr);
					WebResponse = emp.getString("Result");
					WebMessage = emp.getString("Message");
					if (WebResponse.equals("true")) {

						JSONObject jjo = new JSONObject(jsonStr);
						// The list is cleared only when Result is "true", so a failed request
						// keeps the previous entries.
						subDivOffice.clear();

						ModelForOfficeCode mcm = new ModelForOfficeCode();
						mcm.setOfficeCode("----Select One----");
						mcm.setOfficeId("0");
						subDivOffice.add(mcm);
						// All office-list tasks read the same "ParentWiseOffIceList" key and take
						// OfficeName, OfficeID and ParentID from each row.
						ArrZone = jjo.getJSONArray("ParentWiseOffIceList");
						int len = ArrZone.length();
						for (int i = 0; i < len; i++) {

							JSONObject nobj = ArrZone.getJSONObject(i);
							WebName = nobj.getString("OfficeName");
							WebID = nobj.getString("OfficeID");
							WebParentID = nobj.getString("ParentID");

							ModelForOfficeCode mpm = new ModelForOfficeCode();
							mpm.setOfficeCode(WebName);
							mpm.setOfficeId(WebID);
							mpm.setParentID(WebParentID);
							subDivOffice.add(mpm);

						}

					}
				} catch (JSONException e) {
					WebResponse = "false";

				}
			} else {
				WebResponse = "false";

			}

			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			// only shown when the zone list was loaded first
			if (progressOffice != null) {
				progressOffice.dismiss();
			}
			if (WebResponse != null && WebResponse.equals("true")) {
				// Resetting the adapter shows the refilled list; the loop then selects the case's
				// sub-division, leaving the placeholder selected when WebSDivId is not found.
				jsp_subDiv_list.setAdapter(adapterforSubDiv);
				for (int i = 0; i < jsp_subDiv_list.getCount(); i++) {
					String id = subDivOffice.get(i).getOfficeId().toString();
					if (WebSDivId.equals(id)) {
						jsp_subDiv_list.setSelection(i);
					}
				}
			} else {
				networkAlert("There seems to be a network issue.");
			}

		}

		@Override
		protected void onCancelled() {

		}

	}

	/**
	 * Loads the divisions under the circle in ParentID and selects the case's division, whose
	 * selection listener then starts GetOfficeListSD.
	 */
	private class GetOfficeListD extends AsyncTask<String, String, String> {

		String Result = null, jsonStr, url;
		JSONParser JPRS;
		JSONArray ArrZone;
		JSONObject emp;
		ProgressDialog progressDialogqqqqq;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			url = getString(R.string.Url_All_Office_List);

			//// AppLoginId , AppPassword

			url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
			url += "AppPassword=" + getString(R.string.AppPassword) + "&";
			url += "WSName=" + getString(R.string.WSName) + "&";
			url += "ParentId=" + ParentID + "&";

			url += "OfficeuserType=" + UserType;

			url = Url.GetUrl(url);

		}

		@Override
		protected String doInBackground(String... Params) {
			try {
				JPRS = new JSONParser();
				jsonStr = JPRS.makeServiceCall(url, 1);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			if (jsonStr != null) {
				try {

					emp = new JSONObject(jsonStr);
					WebResponse = emp.getString("Result");
					WebMessage = emp.getString("Message");
					if (WebResponse.equals("true")) {

						JSONObject jjo = new JSONObject(jsonStr);
						divisionOffice.clear();

						ModelForOfficeCode mcm = new ModelForOfficeCode();
						mcm.setOfficeCode("----Select One----");
						mcm.setOfficeId("0");
						divisionOffice.add(mcm);
						ArrZone = jjo.getJSONArray("ParentWiseOffIceList");
						int len = ArrZone.length();
						for (int i = 0; i < len; i++) {

							JSONObject nobj = ArrZone.getJSONObject(i);
							WebName = nobj.getString("OfficeName");
							WebID = nobj.getString("OfficeID");
							WebParentID = nobj.getString("ParentID");

							ModelForOfficeCode mpm = new ModelForOfficeCode();
							mpm.setOfficeCode(WebName);
							mpm.setOfficeId(WebID);
							mpm.setParentID(WebParentID);
							divisionOffice.add(mpm);
						}

					}
				} catch (JSONException e) {
					WebResponse = "false";
				}
			} else {
				WebResponse = "false";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String s) {

			if (WebResponse != null && WebResponse.equals("true")) {
				// Selecting the matching division triggers the division listener set in
				// onItemClick2, which continues the cascade with the division id as ParentID.
				jsp_division_list.setAdapter(adapterforDivision);
				for (int i = 0; i < jsp_division_list.getCount(); i++) {
					String id = divisionOffice.get(i).getOfficeId().toString();
					if (WebDivID.equals(id)) {
						jsp_division_list.setSelection(i);
					}
				}
				// The case's division is not listed: the cascade stops here, so its dialog ends here.
				if (progressOffice != null && jsp_division_list.getSelectedItemPosition() == 0) {
					progressOffice.dismiss();
				}
			} else {
				// On failure the shared dialog is dismissed here because no later step will run to
				// dismiss it.
				if (progressOffice != null) {
					progressOffice.dismiss();
				}
				networkAlert("There seems to be a network issue.");
			}
		}

		@Override
		protected void onCancelled() {

		}

	}

	/**
	 * Loads the circles under the zone in ParentID and selects the case's circle, whose listener
	 * then starts GetOfficeListD.
	 */
	private class GetOfficeListC extends AsyncTask<String, String, String> {

		String Result = null, jsonStr, url;
		JSONParser JPRS;
		JSONArray ArrZone;
		JSONObject emp;
		ProgressDialog progressDialogqqqqq;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			url = getString(R.string.Url_All_Office_List);

			//// AppLoginId , AppPassword

			url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
			url += "AppPassword=" + getString(R.string.AppPassword) + "&";
			url += "WSName=" + getString(R.string.WSName) + "&";
			url += "ParentId=" + ParentID + "&";

			url += "OfficeuserType=" + UserType;

			url = Url.GetUrl(url);

		}

		@Override
		protected String doInBackground(String... Params) {
			try {
				JPRS = new JSONParser();
				jsonStr = JPRS.makeServiceCall(url, 1);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			if (jsonStr != null) {
				try {

					emp = new JSONObject(jsonStr);
					WebResponse = emp.getString("Result");
					WebMessage = emp.getString("Message");
					if (WebResponse.equals("true")) {

						JSONObject jjo = new JSONObject(jsonStr);
						circleOffice.clear();

						ModelForOfficeCode mcm = new ModelForOfficeCode();
						mcm.setOfficeCode("----Select One----");
						mcm.setOfficeId("0");
						circleOffice.add(mcm);
						ArrZone = jjo.getJSONArray("ParentWiseOffIceList");
						int len = ArrZone.length();
						for (int i = 0; i < len; i++) {

							JSONObject nobj = ArrZone.getJSONObject(i);
							WebName = nobj.getString("OfficeName");
							WebID = nobj.getString("OfficeID");
							WebParentID = nobj.getString("ParentID");

							ModelForOfficeCode mpm = new ModelForOfficeCode();
							mpm.setOfficeCode(WebName);
							mpm.setOfficeId(WebID);
							mpm.setParentID(WebParentID);
							circleOffice.add(mpm);
						}

					}
				} catch (JSONException e) {
					WebResponse = "false";

				}
			} else {
				WebResponse = "false";

			}

			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			

			if (WebResponse != null && WebResponse.equals("true")) {
				jsp_circle_list.setAdapter(adapterforCircle);
				// Selecting the matching circle fires the circle listener from onItemClick2, which
				// for C, Z, E and A users requests the divisions next.
				for (int i = 0; i < jsp_circle_list.getCount(); i++) {
					String id = circleOffice.get(i).getOfficeId().toString();
					if (WebCircleID.equals(id)) {
						jsp_circle_list.setSelection(i);
					}
				}
				// The case's circle is not listed: the cascade stops here, so its dialog ends here.
				if (progressOffice != null && jsp_circle_list.getSelectedItemPosition() == 0) {
					progressOffice.dismiss();
				}
			} else {
				if (progressOffice != null) {
					progressOffice.dismiss();
				}
				networkAlert("There seems to be a network issue.");
			}

		}

		@Override
		protected void onCancelled() {

		}

	}

	/**
	 * First step of the office cascade for A and E users: loads the top-level zones and selects
	 * the case's zone, which starts the circle lookup.
	 */
	private class GetOfficeListZ extends AsyncTask<String, String, String> {

		String Result = null, jsonStr, url;
		JSONParser JPRS;
		JSONArray ArrZone;
		JSONObject emp;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// This dialog is kept in a field because GetOfficeListSD, the last step of the
			// cascade, is the one that dismisses it, or the step whose list fails to load or
			// lacks the case's office.
			progressOffice = ProgressDialog.show(getActivity(), "Please wait...", "Getting Details...", false, false,
					null);

			url = getString(R.string.Url_All_Office_List);

			//// AppLoginId , AppPassword

			url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
			url += "AppPassword=" + getString(R.string.AppPassword) + "&";
			url += "WSName=" + getString(R.string.WSName) + "&";
			url += "ParentId=" + ParentID + "&";

			url += "OfficeuserType=" + UserType;

			url = Url.GetUrl(url);

		}

		@Override
		protected String doInBackground(String... Params) {
			try {
				JPRS = new JSONParser();
				jsonStr = JPRS.makeServiceCall(url, 1);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			if (jsonStr != null) {
				try {

					emp = new JSONObject(jsonStr);
					WebResponse = emp.getString("Result");
					WebMessage = emp.getString("Message");
					if (WebResponse.equals("true")) {

						JSONObject jjo = new JSONObject(jsonStr);
						zoneOffice.clear();

						ModelForOfficeCode mcm = new ModelForOfficeCode();
						mcm.setOfficeCode("----Select One----");
						mcm.setOfficeId("0");
						zoneOffice.add(mcm);
						ArrZone = jjo.getJSONArray("ParentWiseOffIceList");
						int len = ArrZone.length();
						for (int i = 0; i < len; i++) {

							JSONObject nobj = ArrZone.getJSONObject(i);
							WebName = nobj.getString("OfficeName");
							WebID = nobj.getString("OfficeID");
							WebParentID = nobj.getString("ParentID");

							ModelForOfficeCode mpm = new ModelForOfficeCode();
							mpm.setOfficeCode(WebName);
							mpm.setOfficeId(WebID);
							mpm.setParentID(WebParentID);
							zoneOffice.add(mpm);
						}

					}
				} catch (JSONException e) {
					WebResponse = "false";

				}
			} else {
				WebResponse = "false";

			}

			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			

			// Selecting the case's zone fires the zone listener in onItemClick2, which sets
			// ParentID and starts GetOfficeListC for Z, E and A users.
			if (WebResponse != null && WebResponse.equals("true")) {
				if (WebResponse.equals("true")) {
					jsp_zone_list.setAdapter(adapterforZone);
					for (int i = 0; i < jsp_zone_list.getCount(); i++) {
						String id = zoneOffice.get(i).getOfficeId().toString();
						if (WebZoneID.equals(id)) {
							jsp_zone_list.setSelection(i);
						}
					}
					// The case's zone is not listed: the cascade stops here, so its dialog ends here.
					if (jsp_zone_list.getSelectedItemPosition() == 0) {
						progressOffice.dismiss();
					}
				}
			} else {
				// This task created progressOffice in its own onPreExecute, so it is never null
				// here and is dismissed before the retry dialog appears.
				progressOffice.dismiss();
				networkAlert("There seems to be a network issue.");
			}

		}

		@Override
		protected void onCancelled() {

		}

	}
 
	
}
