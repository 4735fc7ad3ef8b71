/*
 * Builds and sends a broadcast notification from a two-screen form. On the first screen, two
 * checkbox groups set SelectionOne and Selection2. When officials are to be picked by hand,
 * GetOfficeDetails fills dataList and dataList2, and picks made in the search popup go into
 * modelOfficeLists. Confirm validates the input, turns the two selections into
 * SendNotificationType through getNotificationType and shows the second screen. Send builds the
 * token list, gets a device id (ANDROID_ID from Android 10, otherwise the telephony device id
 * after the phone-state permission), then SendNotification posts everything. Send relies on
 * confirm having run first, because only confirm sets SendNotificationType, SendTitle and
 * SendBody.
 */
package com.fennenor.AfterLogin.SendNotification;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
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

/**
 * Registers itself as WorkActivity's back-press listener in onCreateView, so the hardware back key
 * is routed to doBack instead of popping this form.
 */
public class AlertNotificatonHome extends Fragment implements WorkActivity.OnBackPressedListener{
	
	/**
	 * Written to the crash-details preferences by pageNameAppCrash.
	 */
	String StPageName = "AlertNotificatonHome";
	View rootView;
	/**
	 * Toggles between 0 and 1 on each tap of the search field, so only the odd-numbered taps open
	 * the popup.
	 */
	int toutchCount=0;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	SharedPreferences sharedUserDetail;
	AppClass LocalObj;
	
	EditText et_input_msg,et_input_title;
	TextView tv_back,tv_send,tv_search_official,tv_confirm;
	LinearLayout ll_list_src1;
	CheckBox chk_pwd_all,chk_pwd_select,chk_pwd_no,chk_gen_yes,chk_gen_no,chk_head_sewa;
	
	/**
	 * SelectionOne is "0" for no general users and "1" for yes; Selection2 is "0" for no
	 * officials, "1" for all officials and "2" for selected officials. getNotificationType reads
	 * the two together.
	 */
	String SelectionOne="0",Selection2="0";
	String Imei="";
	 String et_value;
	    SearchAdapter adapter;
		/**
		 * dataList is what the popup shows and filters; dataList2 holds the full fetched list and
		 * is used to refill dataList after filtering or a pick.
		 */
		ArrayList<SpinerOfficeGetSetpwdoffice> dataList;
		ArrayList<SpinerOfficeGetSetpwdoffice> dataList2;
		    
		  /**
		   * Officials picked in the popup, shown by adapterOfficeList in both lv_select_official
		   * and lv_sel_off_2; their token ids become SendTokenList.
		   */
		  ArrayList<ModelOfficeList> modelOfficeLists;
		  AdapterOfficeList adapterOfficeList;
		  ListView lv_select_official,lv_sel_off_2;
		  TextView  tv_pwd_user;
		  
		  RelativeLayout rl_first_scr,rl_second_Src;
		  
		  /**
		   * Filled by the confirm and send handlers and read later by
		   * SendNotification.onPreExecute.
		   */
		  String SendTitle,SendBody,SendImei,SendNotificationType,SendTokenList;
			/**
			 * Shared by both background tasks: written in doInBackground and read in
			 * onPostExecute.
			 */
			String WebResponse,WebMessage;
		  
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.alert_notification, container, false);
	    LocalObj=(AppClass)getActivity().getApplication();     	         
	    et_input_msg=(EditText)rootView.findViewById(R.id.et_input_msg);
	    et_input_title=(EditText)rootView.findViewById(R.id.et_input_title);
	    
	    chk_pwd_all=(CheckBox)rootView.findViewById(R.id.chk_pwd_all);
	    chk_pwd_select=(CheckBox)rootView.findViewById(R.id.chk_pwd_select);
	    chk_pwd_no=(CheckBox)rootView.findViewById(R.id.chk_pwd_no);

	    chk_gen_yes=(CheckBox)rootView.findViewById(R.id.chk_gen_yes);
	    chk_gen_no=(CheckBox)rootView.findViewById(R.id.chk_gen_no);

        tv_search_official=(TextView)rootView.findViewById(R.id.tv_search_official);	         
        lv_select_official=(ListView)rootView.findViewById(R.id.lv_select_official);	
        
        tv_confirm=(TextView)rootView.findViewById(R.id.tv_confirm);	
        tv_back=(TextView)rootView.findViewById(R.id.tv_back);	
        tv_send=(TextView)rootView.findViewById(R.id.tv_send);
        lv_sel_off_2=(ListView)rootView.findViewById(R.id.lv_sel_off_2);
        tv_pwd_user=(TextView)rootView.findViewById(R.id.tv_pwd_user);
        
        chk_head_sewa=(CheckBox)rootView.findViewById(R.id.chk_head_sewa);	
        
        ll_list_src1=(LinearLayout)rootView.findViewById(R.id.ll_list_src1);
        rl_second_Src=(RelativeLayout)rootView.findViewById(R.id.rl_second_Src);
        rl_first_scr=(RelativeLayout)rootView.findViewById(R.id.rl_first_scr);
       
        
        ((WorkActivity)getActivity()).setOnBackPressedListener(this);
        // Starts on the first screen with the picked-officials area hidden.
        ll_list_src1.setVisibility(View.GONE);
        rl_first_scr.setVisibility(View.VISIBLE);
        rl_second_Src.setVisibility(View.GONE);
        
        dataList = new ArrayList<SpinerOfficeGetSetpwdoffice>();
	     dataList2 = new ArrayList<SpinerOfficeGetSetpwdoffice>();
	     // Rebuilt over dataList each time the search field is tapped or the popup opens.
	     adapter = new SearchAdapter(getActivity(), dataList);
	     modelOfficeLists = new ArrayList<ModelOfficeList>();
	     // One adapter over modelOfficeLists, reused by both list views, so changes to the list
	     // show on both screens.
	     adapterOfficeList=new AdapterOfficeList(getActivity(), R.layout.layour_row_work_office, modelOfficeLists, getResources());
	     
	     tv_search_official.setVisibility(View.GONE);
	     // These defaults are set before onClickEvents attaches the listeners, so no listener
	     // fires here. They match the initial selections "0"/"0", which confirm rejects until a
	     // category is chosen.
	     chk_pwd_no.setChecked(true);
	     chk_gen_no.setChecked(true);
	     onClickEvents();
	     pageNameAppCrash();
		return rootView;
		
	}
	
	/**
	 * Stores StPageName in the "Crash_Details" preferences under LocalDataBase.PageName; commit
	 * writes synchronously.
	 */
	public void pageNameAppCrash() {
		sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
		sharedUserDetail = getActivity().getSharedPreferences("userDetail",Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	   
	    editor.putString(LocalDataBase.PageName, StPageName);
		editor.commit();	
		
	}
	/**
	 * Attaches every click and check listener. Each checkbox group behaves like a radio group:
	 * checking one box unchecks the others, and unchecking the last checked box checks it again.
	 */
	public void onClickEvents() {
		tv_send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
		        	
				// Types "1" and "3" are the two that include hand-picked officials (Selection2
				// "2"), so only they carry token ids.
				if(SendNotificationType.equals("1") || SendNotificationType.equals("3")) {
					
					// comma-separated token ids of the selected officials
					SendTokenList="";
					// Example: tokens "A" and "B" build "A,B,", and the trailing comma is cut
					// below to give "A,B".
					for (int i = 0; i < modelOfficeLists.size(); i++) {
						SendTokenList+=modelOfficeLists.get(i).getTokenId()+",";
					}
					
					// With no picked officials the string stays empty; this check keeps substring
					// from being called with an end of -1.
					if (SendTokenList.length() > 0) {
						SendTokenList=SendTokenList.substring(0,SendTokenList.length()-1);
					}
					 
				}
				else {
					// Every other type sends the literal "No" as the recipient list.
					SendTokenList="No";
				}
         		
				if (!LocalObj.isNetworkAvailable()) {
					Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
				}
				else {
					 // On Android 10 and later, ANDROID_ID is used as the device id, so no
					 // permission prompt is needed and the send starts at once.
					 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				            
				            
				     	   Imei = Settings.Secure.getString(getActivity().getContentResolver(),
				                   Settings.Secure.ANDROID_ID);
				     	  new SendNotification().execute();
					 }
					 else {
						 // A result other than 0 (PERMISSION_GRANTED) means no access. If a
						 // rationale should be shown, the app's settings page opens; otherwise the
						 // permission is requested with code 1. In both cases nothing is sent from
						 // this click.
						 if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_PHONE_STATE)!= 0){
							  if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
					                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					                        Uri.parse("package:" + getActivity().getPackageName()));
					                intent.addCategory(Intent.CATEGORY_DEFAULT);
					                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					                startActivity(intent);
					   } else {
						   
						   	ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
						   
						   }
					   
					   }
					   else {
						   // Permission is already held, so the device id is read directly and the
						   // send starts.
						   TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
			                Imei = telephonyManager.getDeviceId();
			                new SendNotification().execute();
			                
						   }
					}
				}
			}
		});
		
		tv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Returns to the first screen and sets IS_Cancel_Visible back to the "1" it had
				// before confirm set "0".
				LocalDataBase.IS_Cancel_Visible="1";
			    rl_first_scr.setVisibility(View.VISIBLE);
			    rl_second_Src.setVisibility(View.GONE);
				
			}
		});
		
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in this order: the message is required, then at least one category,
				// then at least one picked official in selected mode. The title may be empty.
				if (et_input_msg.getText().toString().equals("")) {
					Toast.makeText(getActivity(), "Please enter message", Toast.LENGTH_SHORT).show();
				}
                else if (chk_pwd_no.isChecked() && chk_gen_no.isChecked()) {
                	// Both "no" boxes checked means Selection2 and SelectionOne are both "0", the
                	// pair getNotificationType maps to an empty type.
                	Toast.makeText(getActivity(), "Please select any category", Toast.LENGTH_SHORT).show();
                }
				else if (Selection2.equals("2")&& modelOfficeLists.size()==0 ) {
					Toast.makeText(getActivity(), "Please select officials", Toast.LENGTH_SHORT).show();
				}
				else {
					
					// The fixed prefix is always added; for example, a title of "Road closure"
					// becomes "PWD Delhi Road closure", and an empty title gives "PWD Delhi ".
					SendTitle="PWD Delhi " +et_input_title.getText().toString().trim();
				    SendBody=et_input_msg.getText().toString();
                    LocalDataBase.IS_Cancel_Visible="0";
					// getNotificationType also sets up the summary views on the second screen, so
					// it runs before that screen is shown.
					SendNotificationType=getNotificationType();
					rl_first_scr.setVisibility(View.GONE);
					rl_second_Src.setVisibility(View.VISIBLE);
				}
				
			}
		});
		
// Checking the select box needs the network to fetch officials; without it, the check is undone
// right away.
chk_pwd_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if (isChecked) {
					
					if (!LocalObj.isNetworkAvailable()) {
						Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
						chk_pwd_select.setChecked(false);
					}
					else {
						// The mode is set before the other two boxes are unchecked. When their
						// listeners see this box already checked, they do not re-check themselves.
						Selection2="2";
						LocalDataBase.IS_Cancel_Visible="1";	
						tv_search_official.setVisibility(View.VISIBLE);
						chk_pwd_all.setChecked(false);
						chk_pwd_no.setChecked(false);
						// The office list is fetched again each time this box is checked.
						new GetOfficeDetails().execute();
					}
					
				}
				else {
					// Refuses to leave the group with no box checked by re-checking this one.
					if(!chk_pwd_all.isChecked() && !chk_pwd_no.isChecked()) {
						chk_pwd_select.setChecked(true);
					}
				}
			}
		});
		
chk_pwd_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if (isChecked) {
					chk_pwd_no.setChecked(false);
					chk_pwd_select.setChecked(false);
					// In "all officials" mode the search field and picked list are hidden, but
					// modelOfficeLists keeps its entries.
					Selection2="1";
					tv_search_official.setVisibility(View.GONE);
					ll_list_src1.setVisibility(View.GONE);
					
				}
				else {
					 if(!chk_pwd_select.isChecked() && !chk_pwd_no.isChecked()) {
							chk_pwd_all.setChecked(true);
						}
				}
			}
		});
		
chk_pwd_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if (isChecked) {
					chk_pwd_all.setChecked(false);
					chk_pwd_select.setChecked(false);
					tv_search_official.setVisibility(View.GONE);
					// No officials; as with "all", any picked entries stay in modelOfficeLists.
					Selection2="0";
					ll_list_src1.setVisibility(View.GONE);
					
				}
				else {
					
					 if(!chk_pwd_select.isChecked() && !chk_pwd_all.isChecked()) {
							chk_pwd_no.setChecked(true);
						}
				}
			}
		});


tv_search_official.setOnClickListener(new View.OnClickListener() {

	@Override
	public void onClick(View v) {
		adapter=new SearchAdapter(getActivity(), dataList);
		
		adapter.notifyDataSetChanged();
		// Example: taps one, two and three open the popup, do nothing, then open it again, because
		// tap two resets the count to 0.
		toutchCount++;
		if(toutchCount==1)
		{
			adapter.notifyDataSetChanged();
			customAlertDialogList();
		}
		else
		{
			toutchCount=0;
		}
		
	
	}
});

// Same radio-like rule for the two general-user boxes, setting SelectionOne to "0" or "1".
chk_gen_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		if (isChecked) {
			chk_gen_yes.setChecked(false);
			SelectionOne="0";
		}
		else {
			if(!chk_gen_yes.isChecked()) {
				chk_gen_no.setChecked(true);
				}
			}
	}
});

chk_gen_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
			if (isChecked) {
				chk_gen_no.setChecked(false);
				SelectionOne="1";
			}
			// Runs on every change, not only on uncheck. When chk_gen_no's listener unchecks this
			// box, chk_gen_no is already checked, so this does not re-check.
			if(!chk_gen_no.isChecked()) {
				chk_gen_yes.setChecked(true);
			}
	}
});

	}
	
	/**
	 * Builds and shows the searchable popup over dataList. The dialog is kept in dialogue1 so its
	 * inner listeners can dismiss it.
	 */
	protected void customAlertDialogList() {
	    	
		    // The search box starts with whatever text the search field shows.
		    et_value=tv_search_official.getText().toString();
			dialogue1 = new Dialog(getActivity());
			dialogue1.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogue1.setContentView(R.layout.popup_show_list);
			dialogue1.setCancelable(true);
			dialogue1.setCanceledOnTouchOutside(true);
			
			final ListView listView = (ListView) dialogue1.findViewById(R.id.listViewPWD);
			final AutoCompleteTextView editText = (AutoCompleteTextView)dialogue1.findViewById(R.id.edt_search);
			TextView tvPwd=(TextView)dialogue1.findViewById(R.id.tvpwd);
			
LinearLayout ll_three_butons=(LinearLayout)dialogue1.findViewById(R.id.ll_three_butons);
	
	final TextView ivGoArrow=(TextView)dialogue1.findViewById(R.id.iv_goarrow);
	TextView ivClearText=(TextView)dialogue1.findViewById(R.id.iv_clear_text);
	TextView ivHidePopup=(TextView)dialogue1.findViewById(R.id.iv_hide_popup);
	final TextView tv_exist=(TextView)dialogue1.findViewById(R.id.tv_exist);

	ivClearText.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			editText.setText("");
		}
	});
	
	// The popup layout is shared, and the clear, go and three-button controls are hidden here.
	ivClearText.setVisibility(View.GONE);
	
	ivHidePopup.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Filtering may have shrunk dataList, so it is refilled from dataList2 before the
			// popup closes.
			LocalObj.hideKeyboard(v);
			dataList.clear();
			dataList.addAll(dataList2);
			dialogue1.dismiss();
		}
	});
	ll_three_butons.setVisibility(View.GONE);
	tvPwd.setVisibility(View.GONE);
	editText.setText(et_value);

	// The adapter field is reassigned, so the text watcher filters the same adapter this list
	// shows.
	listView.setAdapter(adapter = new SearchAdapter(getActivity(), dataList));
	listView.setVisibility(View.VISIBLE);

	editText.addTextChangedListener(new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Each keystroke passes the whole query, lower-cased with the default locale, to
			// adapter.filter.
			String text = editText.getText().toString().toLowerCase(Locale.getDefault());
			adapter.filter(text);
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.VISIBLE);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	});

	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// Read before dataList is refilled below, because position refers to the filtered list
			// currently shown.
			String UserName = dataList.get(position).getDesignation().toString();
			// The office id of each entry holds the server's TokenId (see GetOfficeDetails), so
			// that is what gets stored as the token.
			String TokenIdd = dataList.get(position).getOfficeId().toString();
			String mobileNo=dataList.get(position).getMobileNo().toString();
			listView.setVisibility(View.GONE);
			
			boolean flag=false;
			dataList.clear();
			dataList.addAll(dataList2);
			
			// Duplicates are matched by mobile number. Each server row gives two entries with the
			// same number, so picking a user and then their office counts as a duplicate.
			for (int i = 0; i < modelOfficeLists.size(); i++) {
				
				if (modelOfficeLists.get(i).getMobileNo().equals(mobileNo)) {
					flag=true;
				}
			}
			
			if (flag) {
				tv_exist.setVisibility(View.VISIBLE);
				Toast.makeText(getActivity(), "Already Exist", Toast.LENGTH_SHORT).show();
			}
			else {
				
				tv_exist.setVisibility(View.GONE);
				ModelOfficeList modelOfficeList = new ModelOfficeList();
				modelOfficeList.setOfficerName(UserName);
				modelOfficeList.setTokenId(TokenIdd);
				modelOfficeList.setMobileNo(mobileNo);
				
				modelOfficeLists.add(modelOfficeList);
				// Setting the adapter again redraws the list, and OnItemclicking attaches the
				// remove handler again.
				lv_select_official.setAdapter(adapterOfficeList);
				lv_select_official.setVisibility(View.VISIBLE);
				ll_list_src1.setVisibility(View.VISIBLE);
				OnItemclicking();
			    
			}
			
			
			dialogue1.dismiss();
		}
	});

	ivGoArrow.setVisibility(View.GONE);
	
	
	dialogue1.show();
	}
	
	/**
	 * Fetches the officials who can receive a notification and fills dataList and dataList2.
	 * onPostExecute decides whether the search field is shown.
	 */
	public class GetOfficeDetails extends AsyncTask<String, String, String> {

		String url, Result;
		/**
		 * Created when the task is constructed, so the fragment must be attached to an activity at
		 * that point.
		 */
		ProgressDialog progressDialog = new ProgressDialog(getActivity());
		JSONArray jsonArray = null;
		JSONObject jsonObject = null;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			progressDialog.setTitle("Please wait");
			progressDialog.setMessage("Getting Office Details.......");
			progressDialog.setCancelable(false);
			progressDialog.show();

			url = getString(R.string.Url_Get_OfficeData);

			// Query parameters are appended to the base URL, ending with, for example,
			// "...&WSName=...&Userid=42"; Url.GetUrl then processes the full string.
			url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
			url += "AppPassword=" + getString(R.string.AppPassword) + "&";
			url += "WSName=" + getString(R.string.WSName) + "&";
			url += "Userid=" + LocalDataBase.UserId + "";
			
			url = Url.GetUrl(url);
		}

		@Override
		protected String doInBackground(String... params) {

			JSONParser jParser = new JSONParser();
			Result = jParser.makeServiceCall(url,1);

			if (Result != null) {

				try {
					jsonObject = new JSONObject(Result);
					// A missing key throws JSONException, which is caught below and stops the
					// parse for this response.
					WebResponse = jsonObject.getString("Result");
					WebMessage = jsonObject.getString("Message");
					
				    // Picked officials are cleared on any parsed response, even when Result is not
				    // "true".
				    modelOfficeLists.clear();
					if (WebResponse.equals("true")) {
						dataList2.clear();
						dataList.clear();
						 jsonArray =  jsonObject.getJSONArray("PWDNotificationDetaillist");
						 
							// Each row adds two entries with the same TokenId and MobileNo, one
							// labelled with UserName and one with OfficeName, so a search can
							// match either; three rows give six entries.
							for(int i = 0; i < jsonArray.length(); i++){
							    JSONObject c = jsonArray.getJSONObject(i);
							    
							    String OfficeName=c.getString("OfficeName");
							    String UserName =c.getString("UserName");
								String TokenId=c.getString("TokenId");
								String MobileNo=c.getString("MobileNo");
								
								SpinerOfficeGetSetpwdoffice setpwdoffice=new SpinerOfficeGetSetpwdoffice();
								setpwdoffice.setOfficeId(TokenId);
								setpwdoffice.setDesignation(UserName);
								setpwdoffice.setMobileNo(MobileNo);
								
								// The same objects go into both lists, so dataList2 is a second
								// list of the same entries, not copies of them.
								dataList.add(setpwdoffice);
								dataList2.add(setpwdoffice);
								
								
								SpinerOfficeGetSetpwdoffice setpwdofficeNN=new SpinerOfficeGetSetpwdoffice();
								setpwdofficeNN.setOfficeId(TokenId);
								setpwdofficeNN.setDesignation(OfficeName);
								setpwdofficeNN.setMobileNo(MobileNo);
								
								dataList.add(setpwdofficeNN);
								dataList2.add(setpwdofficeNN);
								
							}

					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressDialog.cancel();
			// Result "true" shows the search field only if entries arrived; "false" shows the
			// server's message; anything else, including no response, shows "Server Error".
			if (WebResponse != null && WebResponse.equals("true")) {
				
				if (dataList2.size()!=0) {
					tv_search_official.setVisibility(View.VISIBLE);
				}
				else {
					tv_search_official.setVisibility(View.GONE);
				}

			} else if (WebResponse != null && WebResponse.equals("false")) {

				

				Toast.makeText(getActivity(), WebMessage, Toast.LENGTH_SHORT).show();
			} else {

				
				Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();

			}

		}

	}
	/**
	 * Code 1 matches the request made in the send handler. On grant, the device id is read and the
	 * send starts without another tap; on denial, only a toast is shown.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
            String[] permissions,
            int[] grantResults) {
     switch (requestCode) {
         case 1: {
             if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                 TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                 Imei = telephonyManager.getDeviceId();
                 new SendNotification().execute();
                 
                 

             } else {
                 Toast.makeText(getActivity(), "Unable to access device id", Toast.LENGTH_LONG).show();
             }
             break;
         }
     }
 }

	/**
	 * Posts the notification as a JSON array holding one object, then shows a success dialog and
	 * returns to the first screen when Result is "true".
	 */
	private class SendNotification extends AsyncTask<String, String, String> {

		
		String url;
		JSONObject emp;
		ProgressDialog progressDialogqqqqq;

		JSONArray jarr = new JSONArray();
		JSONObject jsonObj = new JSONObject();
		
		String Resulttttttt = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialogqqqqq = new ProgressDialog(getActivity());
			progressDialogqqqqq.setMessage("Please wait....");
			progressDialogqqqqq.setCancelable(false);
			progressDialogqqqqq.setCanceledOnTouchOutside(false);
			progressDialogqqqqq.show();

			url = getString(R.string.Url_SendNotification);
			try {
				
				jsonObj.put("BodyMessage", SendBody);
				jsonObj.put("SenderListP", SendTokenList);
				jsonObj.put("NotificationType", SendNotificationType);
				// UserId and OfficeId must hold integer strings; otherwise parseInt throws
				// NumberFormatException, which the JSONException catch does not handle.
				jsonObj.put("UserId", Integer.parseInt(LocalDataBase.UserId));
				jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
				
				jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
				jsonObj.put("AppPassword",  getString(R.string.AppPassword));
				jsonObj.put("WSName", getString(R.string.WSName));
				jsonObj.put("IMEI", Imei);
				jsonObj.put("Title", SendTitle);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The single request object is wrapped in an array; HttpPostCall.call receives the
			// array as the payload.
			jarr.put(jsonObj);

		}

		@Override
		protected String doInBackground(String... params) {
			try {

				// Reset first, so a value left by the office fetch cannot be read as this send's
				// result.
				WebResponse = null;
				Resulttttttt = HttpPostCall.call(url, jarr, getActivity());
				// Any exception from the call or parse is caught, leaving WebResponse null so no
				// success is shown.
				emp = new JSONObject(Resulttttttt);

				if (Resulttttttt != null) {

					WebResponse = emp.getString("Result");
					WebMessage = emp.getString("Message");
				}
			} catch (JSONException e) {

				e.printStackTrace();

			} catch (Exception e) {

				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialogqqqqq.dismiss();
			

			// A response body whose Result is not "true" shows nothing; only a missing body shows
			// "Server Error".
			if (Resulttttttt != null) {

				if ("true".equals(WebResponse)) {
					
					customsuccess(Message.Notification_Sent);
					rl_first_scr.setVisibility(View.VISIBLE);
					rl_second_Src.setVisibility(View.GONE);
				}

			} else {
				Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();

			}

		}

		@Override
		protected void onCancelled() {

		}

	}
	
	
	/**
	 * Maps the (SelectionOne, Selection2) pair to a type code and sets up the summary views:
	 * (0,1)→"4", (0,2)→"3", (1,0)→"2", (1,1)→"5", (1,2)→"1", and anything else gives "". Confirm
	 * already blocks (0,0).
	 */
	public String getNotificationType() {
		
		String NotificationType = "1";
		
		if (SelectionOne.equals("0") &&  Selection2.equals("1")) {
			
			NotificationType = "4";
			tv_pwd_user.setText("All PWD Officials(PWD Online)");
			chk_head_sewa.setVisibility(View.GONE);
			lv_sel_off_2.setVisibility(View.GONE);
		}
		else if (SelectionOne.equals("0") &&  Selection2.equals("2")) {
			
			// Selected officials only; lv_sel_off_2 shows the same adapterOfficeList used on the
			// first screen.
			NotificationType = "3";
			tv_pwd_user.setText("Selected PWD Officials(PWD Online)");
			chk_head_sewa.setVisibility(View.GONE);
			lv_sel_off_2.setVisibility(View.VISIBLE);
			lv_sel_off_2.setAdapter(adapterOfficeList);
		}
		else if (SelectionOne.equals("1") &&  Selection2.equals("0")) {
			
			// General users only, so the officials label and list are hidden.
			NotificationType = "2";
			tv_pwd_user.setVisibility(View.GONE);
			lv_sel_off_2.setVisibility(View.GONE);
			chk_head_sewa.setVisibility(View.VISIBLE);
			chk_head_sewa.setText("All PWD Sewa Users");
			chk_head_sewa.setChecked(true);
		}
		else if (SelectionOne.equals("1") && Selection2.equals("1")) {
			
			NotificationType = "5";
			tv_pwd_user.setText("All PWD Officials(PWD Online)");
			chk_head_sewa.setText("All PWD Sewa Users");
			chk_head_sewa.setChecked(true);
			chk_head_sewa.setVisibility(View.VISIBLE);
			lv_sel_off_2.setVisibility(View.GONE);
		}
		else if (SelectionOne.equals("1") &&  Selection2.equals("2")) {
			
			// type stays "1"
			tv_pwd_user.setText("Selected PWD Officials(PWD Online)");
			chk_head_sewa.setText("All PWD Sewa Users");
			chk_head_sewa.setChecked(true);
			chk_head_sewa.setVisibility(View.VISIBLE);
			lv_sel_off_2.setVisibility(View.VISIBLE);
			lv_sel_off_2.setAdapter(adapterOfficeList);
		}

		else {
			
			NotificationType = "";
		}
	
		return NotificationType;
		
	}
	/**
	 * Shows str in the yes/no dialog layout with only the yes button, which just dismisses it.
	 */
	public void customsuccess(String str) {
		final Dialog dialogue = new Dialog(getActivity());

		dialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogue.setContentView(R.layout.dialogue_yes_no);

		dialogue.setCancelable(true);
		dialogue.setCanceledOnTouchOutside(false);

		LinearLayout ll_header_yes_no = (LinearLayout) dialogue
				.findViewById(R.id.ll_header_yes_no);
		LinearLayout ll_yes_no_header = (LinearLayout) dialogue
				.findViewById(R.id.ll_yes_no_header);

		TextView dialog_header = (TextView) dialogue.findViewById(R.id.dialog_header_2);
		TextView tv_yes = (TextView) dialogue.findViewById(R.id.tv_yes);
		TextView tv_no = (TextView) dialogue.findViewById(R.id.tv_no);
		
		dialog_header.setText(str);
		tv_no.setVisibility(View.GONE);
		ll_yes_no_header.setVisibility(View.GONE);
		ll_header_yes_no.setVisibility(View.VISIBLE);

		tv_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialogue.dismiss();
				
			}
		});
		tv_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialogue.dismiss();
				
				
			}
		});
		dialogue.show();
	}
	
	/**
	 * The current search popup; it is replaced each time customAlertDialogList runs.
	 */
	Dialog dialogue1;
	
	/**
	 * Attaches the click handler on the picked-officials list. A click removes the entry at that
	 * position only when the clicked view's id equals iv_cancel_office.
	 */
	public void OnItemclicking() {
		
		lv_select_official.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				
				if(R.id.iv_cancel_office == view.getId()) {
					
					SelectedPostiion = position;
					
		          
					modelOfficeLists.remove(SelectedPostiion);
					
					// The picked-officials area is hidden once the last entry is removed;
					// otherwise the list is redrawn and the handler attached again.
					if (modelOfficeLists.size()==0) {
						ll_list_src1.setVisibility(View.GONE);
					}
					else {
						
						lv_select_official.setAdapter(adapterOfficeList);
						OnItemclicking();
					}
					
				}
				
			}
			
		});
		
	}
	/**
	 * Position of the last removed entry, written only by the remove handler.
	 */
	int SelectedPostiion=0;

	/**
	 * Back replaces this form with HomeAfterLogin through the activity, under the Tag_Home tag.
	 */
	@Override
	public void doBack() {
		Fragment fragment=new HomeAfterLogin();
		((WorkActivity) getActivity()).backFragment(fragment, LocalDataBase.Tag_Home);
	}
	
}
