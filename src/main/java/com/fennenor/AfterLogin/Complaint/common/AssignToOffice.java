/*
 * Lets the user reassign the complaint currently selected in LocalDataBase to another office.
 * Three underlined links choose a target group: "PWD Office" sets goParaMeter to "O" and fetches
 * offices as JSON through Volley into dataList, which a searchable popup shows. "Secretariat"
 * ("S") and "E-in-C" ("E") fetch offices over SOAP into CustomListViewValueArrpwd, which a spinner
 * shows. Picking an office from either widget writes selectedOffieId and OldOfficeCode, which the
 * submit button sends in a SOAP AssignToOtherOffice call. goParaMeter is shared state: the click
 * handler sets it, the request builders read it, and the response handlers reset it to "".
 */
package com.fennenor.AfterLogin.Complaint.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennenor.Adapters.complainAdapters.CustomAdapterSpinnerPwdoffice;
import com.fennenor.Adapters.complainAdapters.Custom_Dialoga;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Complaint.admin_complaintadmin.PendingCompLists;
import com.fennenor.AfterLogin.Complaint.pwdusers.OtherUserPendingList;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.CallService;
import com.fennenor.HelperClasses.XMLParser;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.complaintModels.SearchAdapter;
import com.fennenor.Models.complaintModels.SpinerOfficeGetSetpwdoffice;
import com.fennenor.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AssignToOffice extends Fragment implements WorkActivity.OnBackPressedListener{
	AppClass 							localgetsetobj;
	ImageView 							jivback_assign;
	/**
	 * selectedOffieId starts at "0", which the submit handler treats as "nothing chosen"; each
	 * link click and each popup open resets it to "0" so a choice from an earlier group cannot be
	 * submitted by mistake.
	 */
	String 								officeid, Wrofficeid,WrDesignation,selectedOffieId="0", goParaMeter="",
										complaintid, assignby, Remarks,TagOfficePWDId,TagOfficePWDCode,submitResponse, 
										SelectedOFFCODE,SelectedOFFID,Flag,GoParaInEtGetPWDOffice,
										StPageName="AssignToOffice",OldOfficeCode,compIdAtValuepage;
	Button 								btn_submit_AsignToOther, btn_pwdoffice ,btn_secetriate, btn_Einc, buttonpwd, buttonsectry;
	TextView 							UserId, CopIdAtValuePage,CompCommentAtValuePage,
										txtviewpwdoffice,txtviewsecertry,txtEinc;
	LinearLayout 						linerId,Ln_selectoffice,ll_drp_Select_office,Ln_textselect,
										jll_parent_assingoffice; 
	
	ArrayList<String> 					 predictionsArr,prediction;
	
	public ArrayAdapter<String> 		adapter;
	/**
	 * Rows for the search popup; the Volley PWD lookup fills it, and the popup's item click reads
	 * from it by position.
	 */
	ArrayList<SpinerOfficeGetSetpwdoffice> 	dataList;
	SharedPreferences 					sharedPreferences,sharedUserDetail;
	Editor 								editor;
	/**
	 * Rows for the spinner; adapterMinorHeadpwd is built over this same list, and the SOAP lookups
	 * append to it before the spinner is bound.
	 */
	public ArrayList<SpinerOfficeGetSetpwdoffice> CustomListViewValueArrpwd = new ArrayList<SpinerOfficeGetSetpwdoffice>();
	
	
	Resources         					res; 
	CustomAdapterSpinnerPwdoffice 		adapterMinorHeadpwd;
	private SearchAdapter 				searchAdapter;
	Spinner 							Sp_Select_DropDown;
	EditText 							editTextPWD, etRemarkreply;
	Custom_Dialoga						dialog;
	int SelectedCounter=0,lengthOfFillText=0;
	private ArrayList<SpinerOfficeGetSetpwdoffice> array_sort=new ArrayList<SpinerOfficeGetSetpwdoffice>();
	int textlength=0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Hides every selection widget up front so nothing can be chosen or submitted until one of
		// the three links has been tapped.
		View view = inflater.inflate(R.layout.value_com_id, container, false);
		// Records this screen's name in the crash preferences before any other setup.
		pageNameAppCrash();
		
		UserId = (TextView) view.findViewById(R.id.UsertypeAtValuePage);
		linerId =  (LinearLayout) view.findViewById(R.id.llid);
		jivback_assign = (ImageView) view.findViewById(R.id.ivback_assign);
		CopIdAtValuePage = (TextView) view.findViewById(R.id.CompIdAtValuePage);
		CompCommentAtValuePage=(TextView)view.findViewById(R.id.CompCommentAtValuePage);
		jll_parent_assingoffice = (LinearLayout) view.findViewById(R.id.ll_parent_assignOffice);
		
		// The application object supplies hideKeyboard, which the parent layout's touch listener
		// uses.
		localgetsetobj = (AppClass) getActivity().getApplication(); 
		CompCommentAtValuePage.setVisibility(View.GONE);

		txtviewpwdoffice=(TextView)view.findViewById(R.id.txtPwdoffice);
		txtviewsecertry=(TextView)view.findViewById(R.id.txtSecretary);
		txtEinc=(TextView)view.findViewById(R.id.txtEinc);
		
		btn_submit_AsignToOther = (Button) view.findViewById(R.id.btnSubmitValueCompId);
		ll_drp_Select_office=(LinearLayout)view.findViewById(R.id.ll_drp_Select_office);
		Sp_Select_DropDown = (Spinner)view.findViewById(R.id.Sp_Select_DropDown);
		Ln_textselect = (LinearLayout) view.findViewById(R.id.Ln_txtselect);
		editTextPWD = (EditText)view.findViewById(R.id.SearchPWDOffice);
			
			Ln_textselect.setVisibility(View.GONE); 
			etRemarkreply = (EditText)view.findViewById(R.id.etRemarkreply);
			etRemarkreply.setVisibility(View.GONE);
			ll_drp_Select_office.setVisibility(View.GONE);
			btn_submit_AsignToOther.setVisibility(View.GONE);
			// The complaint id comes from the list screen through static LocalDataBase fields, so
			// it must be set there before this fragment is shown.
			CopIdAtValuePage.setText(LocalDataBase.CompList_Click_ID);
			Flag = LocalDataBase.Flag_Detail_Link;
			compIdAtValuepage=LocalDataBase.CompList_Click_ID;
			compIdAtValuepage=LocalDataBase.CompList_Click_ID;
	
			
			((WorkActivity) getActivity()).setOnBackPressedListener(this);
			dataList = new ArrayList<SpinerOfficeGetSetpwdoffice>(); 	
			res = getResources();
			// Initial popup adapter; customAlertDialogList replaces it with a fresh one over the
			// same dataList each time the popup opens.
			searchAdapter = new SearchAdapter(getActivity(), dataList);
			adapterMinorHeadpwd = new CustomAdapterSpinnerPwdoffice(getActivity(), R.layout.spinner_rows_colony_comment, CustomListViewValueArrpwd, res );
			
			// The search field never takes focus, so no keyboard appears; Onclick later attaches a
			// click listener, which in Android makes the view clickable again, so a tap opens the
			// office popup instead.
			editTextPWD.setFocusable(false);
			editTextPWD.setFocusableInTouchMode(false);
			editTextPWD.setClickable(false);

			// Link styling and listeners are both attached after every view reference above has
			// been looked up.
			BuildLinks();
			
			Onclick();

		return	view;
	}
	/**
	 * Writes StPageName into the "Crash_Details" preferences under the LocalDataBase.PageName key;
	 * commit writes synchronously, so the name is stored before the rest of setup runs.
	 */
	public void pageNameAppCrash()
	{
		sharedPreferences = getActivity().getSharedPreferences("Crash_Details",Context.MODE_PRIVATE);
		sharedUserDetail = getActivity().getSharedPreferences("userDetail",Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		editor.putString(LocalDataBase.PageName, StPageName);
		editor.commit();
	}

	
	/**
	 * Makes three plain TextViews look like hyperlinks by spanning blue color and an underline
	 * across each whole label; the click listeners attached in Onclick make them act as links.
	 */
	public void BuildLinks()
	{
		SpannableString content = new SpannableString("PWD Office");
		content.setSpan(new ForegroundColorSpan(Color.BLUE), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtviewpwdoffice.setText(content);
		SpannableString content1 = new SpannableString("Secretariat");
		content1.setSpan(new ForegroundColorSpan(Color.BLUE), 0, content1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		content1.setSpan(new UnderlineSpan(), 0, content1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtviewsecertry.setText(content1);
		SpannableString content2 = new SpannableString("E-in-C");
		content2.setSpan(new ForegroundColorSpan(Color.BLUE), 0, content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		content2.setSpan(new UnderlineSpan(), 0, content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtEinc.setText(content2);
	}

	/**
	 * One listener handles all five clickable views by switching on the view id, so adding a new
	 * button means adding both a case here and a setOnClickListener call below.
	 */
	public void Onclick()
	{
		OnClickListener btnOnclick = new OnClickListener() {
	
			@Override  
			public void onClick(View v) {
				// Each link case follows the same order: set or reset the widgets, reset
				// selectedOffieId to "0", set goParaMeter, start the fetch, and then show the
				// submit button.
				switch(v.getId())
				{
					// Opening the popup wipes the previous choice first, so closing it without
					// picking a row leaves selectedOffieId at "0".
					case R.id.SearchPWDOffice:
						editTextPWD.setText("");
						selectedOffieId="0";
						customAlertDialogList();
						break;
					// PWD Office uses the search-field path rather than the spinner, so the
					// dropdown is hidden and the text field is shown.
					case R.id.txtPwdoffice:
						
						// This must be set before accessWebServiceGetAssignoffice runs, because
						// the request URL reads it as its Type parameter.
						goParaMeter= "O";
						
						ll_drp_Select_office.setVisibility(View.GONE);
						selectedOffieId="0";
						editTextPWD.setText("");
						adapterMinorHeadpwd.clear();
						Ln_textselect.setVisibility(View.VISIBLE); 
						// The remarks box is shown only when the detail flag is "PFR"; otherwise
						// it stays hidden, and the submit still sends whatever text it holds after
						// trimming.
						if(LocalDataBase.Flag_Detail_Link.equals("PFR")){
							etRemarkreply.setVisibility(View.VISIBLE);
						}else{
							etRemarkreply.setVisibility(View.GONE);
						}
						editTextPWD.setVisibility(View.VISIBLE);
						accessWebServiceGetAssignoffice();
						
						btn_submit_AsignToOther.setVisibility(View.VISIBLE);
						
						 break;
					// Secretariat uses the spinner path; the SOAP task appends the offices to the
					// spinner list and binds the spinner when it finishes.
					case R.id.txtSecretary:
					
						ll_drp_Select_office.setVisibility(View.VISIBLE);
						Ln_textselect.setVisibility(View.GONE);
						editTextPWD.setText("");
						selectedOffieId="0";
						editTextPWD.setVisibility(View.GONE);
						if(LocalDataBase.Flag_Detail_Link.equals("PFR")){
							etRemarkreply.setVisibility(View.VISIBLE);
						}else{
							etRemarkreply.setVisibility(View.GONE);
						}
						adapterMinorHeadpwd.clear();
						goParaMeter= "S";
						accessWebServiceGetAssignoffice1();
						
						btn_submit_AsignToOther.setVisibility(View.VISIBLE);
					
						break;
					// E-in-C behaves like Secretariat but passes type "E" to the same SOAP lookup.
					case R.id.txtEinc:
						
						Ln_textselect.setVisibility(View.GONE); 
						editTextPWD.setText("");
						editTextPWD.setVisibility(View.GONE);
						if(LocalDataBase.Flag_Detail_Link.equals("PFR")){
							etRemarkreply.setVisibility(View.VISIBLE);
						}else{
							etRemarkreply.setVisibility(View.GONE);
						}
						selectedOffieId="0";
						adapterMinorHeadpwd.clear();
						goParaMeter= "E";
						ll_drp_Select_office.setVisibility(View.VISIBLE);
						accessWebServiceGetAssignoffice1();
						btn_submit_AsignToOther.setVisibility(View.VISIBLE);
						break;
					// The guard blocks submission while selectedOffieId is still "0", whether
					// nothing was picked or the spinner placeholder is selected.
					case R.id.btnSubmitValueCompId:
						if(selectedOffieId.equals("0")){
							Toast.makeText(getActivity(), "Please select office", Toast.LENGTH_SHORT).show();
						}else {
							// These fields are copied before the background task starts, because
							// its doInBackground builds the request body from them.
							assignby=LocalDataBase.UserId;
							complaintid=compIdAtValuepage;
							Remarks=etRemarkreply.getText().toString().trim();
							
							accessWebServiceAssignToOtherOffice();
							System.out.println("AfterCallService");
						}
						
						
						break;
					}
			} 
		};
		// The search field gets the shared listener so a tap reaches the SearchPWDOffice case.
		editTextPWD.setOnClickListener(btnOnclick);
		
		// Touching anywhere on the parent layout hides the soft keyboard; returning false leaves
		// the event unconsumed, so normal touch handling still runs.
		jll_parent_assingoffice.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				localgetsetobj.hideKeyboard(v);
				return false;
			}
		  
		});
		
		// The submit button and all three links share the single dispatching listener built above.
		btn_submit_AsignToOther.setOnClickListener(btnOnclick); 
	    txtviewpwdoffice.setOnClickListener(btnOnclick);
		txtviewsecertry.setOnClickListener(btnOnclick);
		txtEinc.setOnClickListener(btnOnclick);
		
	}

	/**
	 * A detail flag of "OTOWN" returns to the other-user pending list, and any other flag returns
	 * to the admin pending list; both use the same fragment tag. The assignment task also calls
	 * this after a successful assignment.
	 */
	@Override
	public void doBack() {
		
		if (LocalDataBase.Flag_Detail_Link.equals("OTOWN")) {
			OtherUserPendingList otheruserlist = new OtherUserPendingList();
			((WorkActivity) getActivity()).backFragment(otheruserlist,LocalDataBase.Tag_Pending_Complaint_List);
		} else {
			PendingCompLists pendinglist = new PendingCompLists();
			((WorkActivity) getActivity()).backFragment(pendinglist,LocalDataBase.Tag_Pending_Complaint_List);
		}
	}
	
	/**
	 * Builds a title-less popup with a search box over dataList; the list stays hidden until the
	 * first keystroke, and tapping a row copies its office into selectedOffieId, OldOfficeCode and
	 * the search field.
	 */
	protected void customAlertDialogList() {
		editTextPWD.setText("");
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_show_list);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		final	ListView listView = (ListView) dialog
				.findViewById(R.id.listViewPWD);
		final	AutoCompleteTextView editText = (AutoCompleteTextView) dialog
				.findViewById(R.id.edt_search);
		TextView iv_goarrow = (TextView) dialog
				.findViewById(R.id.iv_goarrow);
		iv_goarrow.setVisibility(View.GONE);
		// Replacing the field here means later notifyDataSetChanged calls from the PWD lookup
		// refresh this popup's adapter.
		searchAdapter = new SearchAdapter(getActivity(), dataList);
		listView.setAdapter(searchAdapter);
		listView.setVisibility(View.GONE);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				listView.setVisibility(View.VISIBLE);
				// The query is lowercased with the default locale before SearchAdapter.filter
				// applies it; typing "ab" and "AB" give the same query.
				String text = editText.getText().toString().toLowerCase(Locale.getDefault());
				searchAdapter.filter(text);
				searchAdapter.notifyDataSetChanged();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View v,
					final int position, long id) {
				editTextPWD.setText("");
				selectedOffieId="0";
				// The tapped position is applied to dataList to get both the displayed code and
				// the office id.
				String DProdValue_temp = dataList.get(position).getDesignation().toString();
				// This id is what the submit guard checks and what the assignment request sends as
				// OfficeId.
				selectedOffieId = dataList.get(position).getOfficeId().toString();
				OldOfficeCode= DProdValue_temp;
				editTextPWD.setText(DProdValue_temp);
				dialog.dismiss();
			}
		});
		dialog.show();
		
	}
	
	/**
	 * Keeps selectedOffieId and OldOfficeCode in step with the spinner. When the adapter is bound,
	 * Android selects row 0, which is the "Select One" placeholder whose id is "0", so the submit
	 * guard stays closed until a real row is chosen; picking row 2 copies that row's OfficeID and
	 * OfficeCode.
	 */
	private void displayDepartmentList(){
		Sp_Select_DropDown.setOnItemSelectedListener(new OnItemSelectedListener (){

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position,long id) {
				selectedOffieId = CustomListViewValueArrpwd.get(position).getOfficeId();
				OldOfficeCode= CustomListViewValueArrpwd.get(position).getDesignation();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
	}
	
	/**
	 * Starts the SOAP office lookup for the group stored in goParaMeter; the click handler sets
	 * that value just before calling this.
	 */
	public void accessWebServiceGetAssignoffice1() {
		new SoapAccessTaskgetAssignoffice1().execute("USD", "LKR");
	}
		
    /**
     * The progress dialog is created when the task is constructed, which happens on the UI thread
     * inside the click handler.
     */
    private class SoapAccessTaskgetAssignoffice1 extends AsyncTask<String, Void, String> {
		private ProgressDialog dialog = new ProgressDialog(getActivity());

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Please wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		/**
		 * Posts a GetAssignOffice SOAP envelope whose Type element carries goParaMeter, then turns
		 * every "Table" element of the reply into a spinner row holding its OfficeID and
		 * OfficeCode. The string it returns is always null; its results stay in
		 * CustomListViewValueArrpwd.
		 */
		@Override
		protected String doInBackground(String... params) {

			try {
				// The endpoint address comes from the R.string.url resource, and the SOAP action
				// goes separately to CallService.call.
				String SOAP_URL = getResources().getString(R.string.url);
				String SOAP_ACTION_PARA = "https://complaints.example/GetAssignOffice";
				String xml_dataflow = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><GetAssignOffice " +
						   "   xmlns=\"https://complaints.example/\"><Type>"+goParaMeter+"</Type></GetAssignOffice " +
						   " ></soap:Body></soap:Envelope>";
						   
				String webresponse=CallService.call(SOAP_URL,xml_dataflow, SOAP_ACTION_PARA);
				Log.i("xml", "" + xml_dataflow);
				Log.v("response", "" + webresponse);
				
				
				
				XMLParser  parser=new XMLParser();
				System.out.println("XMLSHIV"+  webresponse);  
				Document doc=parser.getDomElement(webresponse);
				System.out.println("dom"+ doc);
				// getElementsByTagName returns every descendant "Table" element in document order,
				// so the spinner lists the offices in the order the service sends them.
				NodeList welcomeName=doc.getElementsByTagName("Table");
				System.out.println("welcomeName"+ welcomeName);
				
				// Placeholder first entry of the spinner
				SpinerOfficeGetSetpwdoffice thr = new SpinerOfficeGetSetpwdoffice();
				// The id "0" matches the submit guard, so leaving this placeholder selected counts
				// as no choice.
				thr.setOfficeId("0");
				thr.setDesignation("Select One");
				
				
				CustomListViewValueArrpwd.add(thr);
				
				// A reply with no "Table" elements leaves only the placeholder row in the spinner.
				for (int i = 0; i < welcomeName.getLength(); i++) {
					System.out.println("TESTING LENGTH"+ welcomeName.getLength());
					Element e = (Element) welcomeName.item(i);
					
					Wrofficeid = parser.getValue(e, "OfficeID");
				
					WrDesignation = parser.getValue(e, "OfficeCode");
					
					SpinerOfficeGetSetpwdoffice object = new SpinerOfficeGetSetpwdoffice(); 
					object.setOfficeId(Wrofficeid );
					object.setDesignation(WrDesignation);
					CustomListViewValueArrpwd.add(object);
					
				}
				
				} catch (Exception e1) {
				// On any exception the dialog is closed here; rows added before the failure stay
				// in the list, and onPostExecute checks isShowing so it does not close the dialog
				// twice.
				dialog.dismiss();
				
			}
			return null;
		}

		@Override
		protected void onPostExecute(String webresponse) {
			if (dialog.isShowing()) {
				dialog.dismiss();
 
			}
			
			// The spinner is bound only after the background work ends, so it shows the complete
			// list at once.
			Sp_Select_DropDown.setAdapter(adapterMinorHeadpwd);
			// The selection listener is installed after the adapter is set, so selections on the
			// newly bound list go through it.
			displayDepartmentList();
			// Cleared so that a later request cannot reuse the old group type.
			goParaMeter = "";	
			
		}
		

	}
	
	/**
	 * Fetches the PWD office list as JSON with a Volley GET and fills dataList for the search
	 * popup. The URL is built from the R.string.url1 base, the GetAssignOfficeJSON method,
	 * goParaMeter as Type, and the fixed app login fields, in that order.
	 */
	private void AccessTaskgetAssignoffice() {
		RequestQueue queue = Volley.newRequestQueue(getActivity());
		String url = getString(R.string.url1) + "GetAssignOfficeJSON?";
		// With goParaMeter "O" this adds "Type=O&", and the login fields follow it.
		url = url + "Type=" + goParaMeter + "&";
		Log.d("ContentValues", "Url" + url);
		url = url + "AppLoginId=YOUR_APP_LOGIN_ID&";
		url = url + "AppPassword=YOUR_APP_PASSWORD&";
		url = url + "WSName=User_Login";
		// A new request queue and a new progress dialog are created on every call; the dialog is
		// made non-cancelable only after it is shown.
		final ProgressDialog pDialog;
		pDialog = new ProgressDialog(getActivity());
		pDialog.setMessage("Processing...");
		pDialog.setTitle("Please wait");
		pDialog.show();
		pDialog.setCancelable(false);

		JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url,
				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// Reading "Result" comes before the dismiss, so a reply without that
							// key throws and the catch block closes the dialog instead.
							String responseStatus = response.getString("Result");
							 pDialog.dismiss();
							
							// The comparison ignores case, so "True" and "TRUE" both take the
							// success branch.
							if (responseStatus.equalsIgnoreCase("true")) {

								JSONArray userData = response.getJSONArray("ComplaintList");
								
								SpinerOfficeGetSetpwdoffice obj = new SpinerOfficeGetSetpwdoffice();
								CustomListViewValueArrpwd.add(obj);
								// dataList is cleared before refilling, so tapping the PWD Office
								// link again replaces the old rows instead of appending to them.
								dataList.clear();
								for (int i = 0; i < userData.length(); i++) {
									JSONObject questObject = userData.getJSONObject(i);
									Wrofficeid = questObject.getString("OfficeID");
									WrDesignation = questObject.getString("OfficeCode");
									
									SpinerOfficeGetSetpwdoffice object = new SpinerOfficeGetSetpwdoffice();
									
									object.setOfficeId(Wrofficeid);
									object.setDesignation(WrDesignation);
									dataList.add(object);
									
								}
								
								// Refreshes the popup adapter that wraps dataList, so rows appear
								// if the popup is already open.
								searchAdapter.notifyDataSetChanged();
								// goParaMeter is reset only on success; on a non-true result it
								// keeps its last value.
								goParaMeter="";

							} else {
								// Any non-true Result shows the shared internet message rather
								// than a specific error.
								Toast.makeText(getActivity(),Message.Internet_Message, Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							// A malformed body or a missing "ComplaintList" array ends here: the
							// dialog closes and the user sees the internet message.
							pDialog.dismiss();
							Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network failures and timeouts close the dialog and show the same
						// internet message.
						pDialog.dismiss();
						Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
					
						Log.i(VolleyLog.TAG, "Error :" + error.toString());

					}
				});

		// Adding JsonObject request to request queue
		req.setRetryPolicy(new DefaultRetryPolicy(90000, 1,
	            1.0f));
		// Under the retry policy set just before this, Volley waits 90000 ms on the first try and
		// allows one retry; with a backoff multiplier of 1.0 that retry's timeout doubles to
		// 180000 ms.
		queue.add(req);
	}
	
	
	/**
	 * The PWD Office link calls this, and it runs the Volley JSON lookup rather than a SOAP one.
	 */
	public void accessWebServiceGetAssignoffice() {
		AccessTaskgetAssignoffice();
	}
	
	
	/**
	 * Starts the assignment request; the fields it sends must already be filled in by the submit
	 * handler.
	 */
	public void accessWebServiceAssignToOtherOffice() {
		new SoapAccessAssignToOtherOffice().execute("USD","LKR");
	}
	
	/**
	 * Starts the PWD sub-office lookup keyed by GoParaInEtGetPWDOffice, which has to be set before
	 * the call.
	 */
	public void accessWebServiceGetAssignOfficeForPWD() {
		new SoapAccessgetAssignOfficeForPWD().execute("USD","LKR");
	}
	
	/**
	 * Sends the selected office, complaint, assigner, remarks and office code to the
	 * AssignToOtherOffice SOAP method, then reports the outcome and, on success, leaves the
	 * screen.
	 */
	private class SoapAccessAssignToOtherOffice extends AsyncTask<String, Void, String> {
		/**
		 * The progress dialog is non-cancelable, so the user cannot leave the screen while the
		 * assignment request is running.
		 */
		private ProgressDialog dialog = new ProgressDialog(getActivity());

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Please wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		/**
		 * Returns the text of the last AssignToOtherOfficeResult element found inside
		 * AssignToOtherOfficeResponse, or null if there is none or any exception occurs.
		 */
		@Override
		protected String doInBackground(String... params) {

			String  aobj_assignoffice=null;
			try {
				

				// This call uses the R.string.url2 endpoint, while the office lookups use
				// R.string.url.
				String SOAP_URL =getResources().getString(R.string.url2);

				String SOAP_ACTION_PARA ="https://complaints.example/AssignToOtherOffice";
				
				// Remarks pass through TextUtils.htmlEncode so characters such as <, > and & typed
				// by the user cannot break the XML envelope; the other values are inserted as they
				// are.
				String xml_dataflow = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><AssignToOtherOffice " +
						   "   xmlns=\"https://complaints.example/\"><ComplaintID>"+complaintid+"</ComplaintID><OfficeId>"+selectedOffieId+"</OfficeId><AssignBy>"+assignby+"</AssignBy><Remarks>"+TextUtils.htmlEncode(Remarks)+"</Remarks><OfficeCode>"+OldOfficeCode+"</OfficeCode></AssignToOtherOffice></soap:Body></soap:Envelope>";
				Log.i("xml", "" + xml_dataflow);
				String webresponse=CallService.call(SOAP_URL,xml_dataflow, SOAP_ACTION_PARA);
				Log.v("response", "" + webresponse);
				
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(webresponse);
				// Walks each response element and then each result element inside it; if there are
				// several, the last one overwrites the earlier ones.
				NodeList nl = doc.getElementsByTagName("AssignToOtherOfficeResponse");
				
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					NodeList datalist = e.getElementsByTagName("AssignToOtherOfficeResult");
				
					for (int m = 0; m < datalist.getLength(); m++) {
						Element e1 = (Element) datalist.item(m);
						
						aobj_assignoffice=e1.getTextContent();
						
					}
					
				}
				
			} catch (Exception e1) {
				// A failed call closes the dialog here and the task returns null; onPostExecute
				// still runs and shows the outcome.
				dialog.dismiss();
				
			}
			Log.e("bhd", "" + aobj_assignoffice);
			return aobj_assignoffice;
		}
		

		/**
		 * The returned result is printed only; the branch below is chosen from
		 * LocalDataBase.Web_Response.
		 */
		@Override
		protected void onPostExecute(String webresponse2) {
			System.out.println("webResponse2 in post   " + webresponse2);
			if (dialog.isShowing()) {
				dialog.dismiss();
 
			}
			try {
				
				// The outcome is read from the shared web response flag
				if (LocalDataBase.Web_Response.equals("True")) {
					Toast.makeText(getActivity(), "Complaint is assign successfully", Toast.LENGTH_SHORT)
							.show();
					
				// On success the screen goes back to the pending list that matches the detail
				// flag, as doBack decides.
				doBack();	
					 

				}
				 else if (LocalDataBase.Web_Response.equalsIgnoreCase("False")) {

						// The duration literal 0 is the value of Toast.LENGTH_SHORT.
						Toast.makeText(getActivity(),
								"Complaint is not assign successfully", 0).show();
				}

				else {
					// Any other value, including an empty one, is reported as a possibly slow
					// connection.
					Toast.makeText(getActivity(), "Your internet connection may be slow", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				// Any exception in this block, such as a null flag, shows this message; 1 is the
				// value of Toast.LENGTH_LONG.
				Toast.makeText(getActivity(),
						"Check ur internet connection", 1).show();
			}
		}
	}
    
	
	/**
	 * Looks up the PWD sub-offices for the office code in GoParaInEtGetPWDOffice and loads them
	 * into the spinner list without a placeholder row.
	 */
	private class SoapAccessgetAssignOfficeForPWD extends AsyncTask<String, Void, String> {
		private ProgressDialog dialog = new ProgressDialog(getActivity());

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Please wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			
		}

		@Override
		protected String doInBackground(String... params) {
			// predictionsArr is replaced with an empty list on each run.
			predictionsArr = new ArrayList<String>();

			try {
				String SOAP_URL =getResources().getString(R.string.url);

				String SOAP_ACTION_PARA ="https://complaints.example/GetAssignOfficeForPWD";
				String xml_dataflow = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><GetAssignOfficeForPWD " +
										 "     xmlns=\"https://complaints.example/\"><OfficeCode>"+GoParaInEtGetPWDOffice+"</OfficeCode></GetAssignOfficeForPWD></soap:Body></soap:Envelope>";
				
				System.out.println("Value of parameter...."+ GoParaInEtGetPWDOffice);
				Log.i("xmlhome", "" + xml_dataflow);
				String webresponse=CallService.call(SOAP_URL,xml_dataflow, SOAP_ACTION_PARA);
				Log.v("response", "" + webresponse);
				
				XMLParser  parser=new XMLParser();
				System.out.println("XMLSHIV"+  webresponse);  
				Document doc=parser.getDomElement(webresponse);
				System.out.println("dom"+ doc);
				NodeList welcomeName=doc.getElementsByTagName("Table");
				System.out.println("welcomeName"+ welcomeName);
				
				// The current spinner adapter is cleared before the new rows are appended to
				// CustomListViewValueArrpwd.
				adapterMinorHeadpwd.clear();
				
				
				// Each "Table" element becomes one row, with OfficeID as its id and OfficeCode as
				// its display text.
				for (int i = 0; i < welcomeName.getLength(); i++) {
					Element e = (Element) welcomeName.item(i);
					TagOfficePWDId= parser.getValue(e, "OfficeID");
					
					TagOfficePWDCode= parser.getValue(e, "OfficeCode");
					
					System.out.println("usercardid sdd" + prediction);
					
					SpinerOfficeGetSetpwdoffice object = new SpinerOfficeGetSetpwdoffice();
					object.setOfficeId( TagOfficePWDId );
					object.setDesignation( TagOfficePWDCode);
					System.out.println("Value of skkkkk"+ object);
					CustomListViewValueArrpwd.add(object);
			
				}
				
			} catch (Exception e1) {
				dialog.dismiss();
				
			}
			return null;
		}
		

		
		@Override
		protected void onPostExecute(String webresponse) {
			
			// The dialog is closed without an isShowing check, even when doInBackground has
			// already closed it.
			dialog.dismiss();
			try {
				// The spinner receives the adapter that was current during doInBackground.
				Sp_Select_DropDown.setAdapter(adapterMinorHeadpwd);  // Then Set into Spinner
				
				// After this the field refers to a new adapter over the same list; the spinner
				// keeps the one bound on the line above, and later clear and setAdapter calls use
				// the new one.
				adapterMinorHeadpwd = new  CustomAdapterSpinnerPwdoffice(getActivity(), R.layout.spinner_rows_colony_comment, CustomListViewValueArrpwd, res );
				adapterMinorHeadpwd.notifyDataSetChanged();
				System.out.println("in on post "+webresponse);
				
				// Exceptions in this block are caught and ignored, so the reset is skipped if
				// binding fails.
				goParaMeter = "";
					
			} catch (Exception e) {

			}
		}
	}

	
	/**
	 * SOAP version of the GetAssignOffice lookup that puts the offices into dataList for the
	 * search popup instead of the spinner, then refreshes the popup adapter and clears
	 * goParaMeter.
	 */
	private class SoapAccessTaskgetAssignoffice extends AsyncTask<String, Void, String> {
		private ProgressDialog dialog = new ProgressDialog(getActivity());

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Please wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			
		}

		/**
		 * Builds the same envelope as the spinner lookup, with goParaMeter as Type, and returns
		 * null; its results stay in the shared lists.
		 */
		@Override
		protected String doInBackground(String... params) {
			try {
				String SOAP_URL =getResources().getString(R.string.url);
				String SOAP_ACTION_PARA ="https://complaints.example/GetAssignOffice";
				String xml_dataflow = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><GetAssignOffice " +
						   "   xmlns=\"https://complaints.example/\"><Type>"+goParaMeter+"</Type></GetAssignOffice " +
						   " ></soap:Body></soap:Envelope>";
				Log.i("xml", "" + xml_dataflow);
				String webresponse=CallService.call(SOAP_URL,xml_dataflow, SOAP_ACTION_PARA);
				Log.v("response", "" + webresponse);
				
				
				
				XMLParser  parser=new XMLParser();
				System.out.println("XMLSHIV"+  webresponse);  
				Document doc=parser.getDomElement(webresponse);
				System.out.println("dom"+ doc);
				NodeList welcomeName=doc.getElementsByTagName("Table");
				System.out.println("welcomeName"+ welcomeName);
				
				// An empty row object is added to the spinner list, while the offices themselves
				// go into dataList.
				SpinerOfficeGetSetpwdoffice thr = new SpinerOfficeGetSetpwdoffice();
				CustomListViewValueArrpwd.add(thr);
				
				for (int i = 0; i < welcomeName.getLength(); i++) {
					System.out.println("TESTING LENGTH"+ welcomeName.getLength());
					Element e = (Element) welcomeName.item(i);
					
					Wrofficeid = parser.getValue(e, "OfficeID");
				
					WrDesignation = parser.getValue(e, "OfficeCode");
					
					SpinerOfficeGetSetpwdoffice object = new SpinerOfficeGetSetpwdoffice(); 
					object.setOfficeId(Wrofficeid );
					object.setDesignation(WrDesignation);
					// dataList is not cleared first, so running this lookup twice appends the
					// offices a second time.
					dataList.add(object);
					
				}
				
			} catch (Exception e1) {
				dialog.dismiss();
				
			}
			return null;
		}


		@Override
		protected void onPostExecute(String webresponse) {
			if (dialog.isShowing()) {
				dialog.dismiss();
 
			}
			// Notifies the current popup adapter so an open search popup picks up the new rows.
			searchAdapter.notifyDataSetChanged();
			goParaMeter = "";	
			
		}
		}

	
	}
