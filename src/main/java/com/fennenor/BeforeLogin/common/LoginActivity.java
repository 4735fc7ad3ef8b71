/*
 * Shows the login screen as a fragment inside HomeActivity. onCreateView records the page name for
 * crash reports and binds the views through getId, which loads saved credentials with
 * getLocalLogin and fills the fields with initialize; it then wires the click handlers and text
 * watchers. A sign-in tap or the keyboard action checks both fields, the network and permissions,
 * then calls callLogin, which copies the inputs into LocalDataBase statics and runs the
 * LoginServiceCall task. The task posts the credentials, parses the reply into the W* fields and,
 * on success, saves them to the "userDetail" and "loginDetail" preferences and LocalDataBase
 * before switching to PinGenerateActivity. Failures are reported through Customalert, with the
 * message chosen by MessageCount.
 */
package com.fennenor.BeforeLogin.common;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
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
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.google.firebase.iid.FirebaseInstanceId;
import com.fennenor.Adapters.common.AdapterForOffice;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.LocalDataBase.MyLocalDataBase;
import com.fennenor.Models.common.LoginDetailModel;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

/**
 * Implements HomeActivity.OnBackPressedListener and registers itself in onCreateView, so back
 * presses on this screen reach doBack.
 */
public class LoginActivity extends Fragment implements  HomeActivity.OnBackPressedListener
{
	/**
	 * Root view inflated in onCreateView; getId looks up every child view from it.
	 */
	View v;

	//view for xml components
	CheckBox jchk_remember;
	/**
	 * The id field has an all-caps input filter, so the id read at sign-in is always upper case,
	 * while the password is read exactly as typed.
	 */
	EditText jet_pass,jet_userid;
	TextView jtv_signin,jtv_heading1,jtv_heading2,jtv_heading3,tv_uploadFile;
	LinearLayout jll_midle_view,jll_upper_view;

	// Shared Data Variables
	SharedPreferences.Editor editor;
	/**
	 * shared opens "userDetail", which holds the profile written after a successful login, and
	 * shared2 opens "loginDetail", which holds the saved id, password and IS_Saved flag read by
	 * getLocalLogin; sharedUserDetail opens the same "userDetail" file again in pageNameAppCrash.
	 */
	SharedPreferences shared, shared2, sharedUserDetail;
	/**
	 * Editors for shared and shared2 are created once in onCreateView and reused by every write in
	 * this class, so values put on them reach disk only after a later apply or commit.
	 */
	SharedPreferences.Editor sharedPrefrenceEditor, sharedPrefrenceEditor2;
	SharedPreferences sharedPreferences;

	/**
	 * Value written under the LocalDataBase.PageName key in the "Crash_Details" preferences.
	 */
	String StPageName="LoginActivity";

	// Login input and response values
	String inputId="",inputPas="",stLoginId="",stLoginPass="",stCheck="",WEmail="",WAddress="",WMobile="";
	/**
	 * Reply fields are set on the background thread in doInBackground and read on the main thread
	 * in onPostExecute; AsyncTask delivers the result only after doInBackground returns, so the
	 * values are complete when they are read.
	 */
	String WUserName, WDesignation, WRoleID, WRoleName, WBranchType, WOfficeId, WOfficeCode, WOfficeName;
	String WOfficeUserType, WUserId, WUserType, WMessage, WDual, WebResCheckLogin, WMessageCount;
	/**
	 * Office picked in popupSelectoffice, copied into LocalDataBase and the "userDetail"
	 * preferences when the choice is submitted.
	 */
	String currentOfficeId, currentOfficeCode, currentOfficeName, currentOfficeUserType, currentRoleID, currentBranchType;
	/**
	 * device_id holds the Settings.Secure ANDROID_ID read just before callLogin and is sent as
	 * IMEI; tokenRefreshed holds the Firebase instance token read in onCreateView and is sent as
	 * TokenId.
	 */
	String device_id,tokenRefreshed;
	/**
	 * PIN string from the login reply, copied to LocalDataBase.PIN and to the "PIN" preference.
	 */
	private String mPin;

	// Helper objects
	AlertDialog.Builder builder;
	/**
	 * Built fresh in popupSelectoffice over loginDetailModels each time the dialog opens.
	 */
	AdapterForOffice adapterForOffice;
	/**
	 * Offices parsed from ListDulOffice when Dual is "2"; they back the office list and are
	 * appended to LocalDataBase.loginDetailModels after a successful login.
	 */
	ArrayList<LoginDetailModel> loginDetailModels;
	/**
	 * IsExpired string from the reply, passed on unchanged to LocalDataBase and the preferences.
	 */
	private String isExpired;
	/**
	 * Created with new in onCreateView and then replaced in getId by the Application object cast
	 * to AppClass; the keyboard and network helpers are called on that instance.
	 */
	AppClass appClass;
	MyLocalDataBase myLocalDataBase;

	/**
	 * Footer links that open the ContactUs and Sh_Privacy_Policy screens.
	 */
	private TextView privacy;
	private TextView contactUs;


	/**
	 * Setup order matters here: crash tag, dialog builder, footer views, preferences and editors,
	 * then getId, ClickEvents and textWatchers.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated with attach set to false; the fragment manager adds the returned view to the
		// container itself.
		v=inflater.inflate(R.layout.layout_login_org, container, false);
		// Resets the shared OpenLogin flag to "N" every time this screen builds its view.
		LocalDataBase.OpenLogin = "N";
		appClass=new AppClass();

		((HomeActivity) getActivity()).setOnBackPressedListener(this);

		// Runs first, so the crash preferences name this page before any of the remaining setup
		// runs.
		pageNameAppCrash();

		// Created before getId because getLocalLogin, which getId calls, uses builder when
		// LocalDataBase.Pass1 or L1 is "Yes".
		builder = new AlertDialog.Builder(getActivity());

		// ClickEvents attaches listeners to these two views, so they must be found before
		// ClickEvents runs.
		privacy = (TextView) v.findViewById(R.id.privacy);
		contactUs = (TextView) v.findViewById(R.id.contact);

		/*
		Token is used for notification
		 */
		tokenRefreshed = FirebaseInstanceId.getInstance().getToken();
		// shared2 must be open before getId runs, because getLocalLogin reads IS_Saved, LoginID
		// and Password from it.
		shared = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
		shared2 = getActivity().getSharedPreferences("loginDetail", Context.MODE_PRIVATE);

		// Both editors exist for the lifetime of the view and are used by onPostExecute and
		// popupSelectoffice.
		sharedPrefrenceEditor = shared.edit();
		sharedPrefrenceEditor2 = shared2.edit();
		// getId fills the fields with saved credentials before textWatchers attaches its
		// listeners, so that prefill does not pass through the watchers; ClickEvents and
		// textWatchers then attach to the views getId found.
		getId(v);
		ClickEvents();
		textWatchers();

		return v;
	}

	//stores the current page name for crash details
	public void pageNameAppCrash()
	{
		// commit writes synchronously, so the page name is on disk before the rest of the screen
		// is set up.
		sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
		sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		editor.putString(LocalDataBase.PageName, StPageName);
		// Also opens "userDetail" into sharedUserDetail; nothing else in this method uses it.
		editor.commit();
	}

	/**
	 * geeting id from xml
	 * @param v
	 */
	public void getId(View v)
	{
		// Replaces the AppClass built in onCreateView with the Application instance, which is the
		// one used for hideKeyboard and isNetworkAvailable later.
		appClass= (AppClass) getActivity().getApplication();
		jet_pass=(EditText)v.findViewById(R.id.et_userpass);
		jet_userid=(EditText)v.findViewById(R.id.et_userid);
		jtv_signin=(TextView)v.findViewById(R.id.tv_sign_in);
		jchk_remember=(CheckBox)v.findViewById(R.id.chk_remember);
		jtv_heading1=(TextView)v.findViewById(R.id.tv_heading1);
		jtv_heading2=(TextView)v.findViewById(R.id.tv_heading2);
		jtv_heading3=(TextView)v.findViewById(R.id.tv_heading3);
		jll_midle_view=(LinearLayout)v.findViewById(R.id.ll_login_view2);
		jll_upper_view=(LinearLayout)v.findViewById(R.id.ll_login_view1);
		tv_uploadFile=(TextView)v.findViewById(R.id.tv_forgetpass);
		// Sign-in starts disabled; getLocalLogin enables it when saved credentials exist, and
		// after that the text watchers toggle it on every edit.
		jtv_signin.setEnabled(false);
		//Make a new array of Loginpage class
		loginDetailModels=new ArrayList<>();
		//make new object of local data base
		myLocalDataBase=new MyLocalDataBase(getActivity());

		//Font for activity
		Typeface tf= Typeface.createFromAsset(getActivity().getAssets(),"monotype.ttf");
		// The typeface loaded from the "monotype.ttf" asset is applied only to the three heading
		// views.
		jtv_heading1.setTypeface(tf);
		jtv_heading2.setTypeface(tf);
		jtv_heading3.setTypeface(tf);

		//Make userId to All Caps
		jet_userid.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

		// getLocalLogin only sets stLoginId, stLoginPass and stCheck, and initialize copies them
		// into the fields, so the two calls must stay in this order.
		getLocalLogin();
		initialize();
	}


	/*
	Method for password and userID control
	 */
	public void textWatchers()
	{
		// Password watcher; like the id watcher below, it reads both fields on every change, so
		// the enabled state always reflects the pair.
		jet_pass.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				String input_Userid=jet_userid.getText().toString();
				String input_password=jet_pass.getText().toString();
				// A password that is exactly one space is cleared; that setText calls this watcher
				// again with an empty string, which then keeps the button disabled.
				if(input_password.equals(" "))
				{
					jtv_signin.setEnabled(false);
					jet_pass.setText("");
				}
				else
				{
					// Sign-in is enabled only when both fields are non-empty; for example id "AB"
					// with an empty password keeps it disabled, and typing "x" as the password
					// enables it.
					if(input_Userid.equals("")|| input_password.equals(""))
					{
						jtv_signin.setEnabled(false);
					}
					else
					{
						jtv_signin.setEnabled(true);
					}
				}
			}
		});

		// Id watcher, mirroring the password watcher with the roles of the two fields swapped.
		jet_userid.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s) {
				String userId = jet_userid.getText().toString();
				String Userpass = jet_pass.getText().toString();

				// An id that is exactly one space is cleared in the same way, re-entering this
				// watcher with an empty string.
				if (userId.equals(" ")) {
					jtv_signin.setEnabled(false);
					jet_userid.setText("");
				} else {
					if (userId.equals("") || Userpass.equals("")) {
						jtv_signin.setEnabled(false);
					} else {
						jtv_signin.setEnabled(true);
					}
				}
			}
		});
	}

	/*
		Permission Method for reading phone state & Writing disks
		 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults)
	{
		// Handles the request codes used in ClickEvents and ignores any other code; each case
		// reads only grantResults[0].
		switch (requestCode)
		{
			case 1:
			{
				// If request is cancelled, the result arrays are empty.

				if (grantResults.length > 0) {
					// For code 1 a grant shows Grant_Storage and refills the fields through
					// initialize; a denial, or an empty result array from a cancelled request,
					// shows Unable_Storage and leaves the screen through doBack.
					int storage1=grantResults[0];
					if (storage1 == PackageManager.PERMISSION_GRANTED && grantResults.length > 0) {
						if (storage1 == PackageManager.PERMISSION_GRANTED) {
							Toast.makeText(getActivity(), Message.Grant_Storage, Toast.LENGTH_LONG).show();
							initialize();
						}
					}
					else {
						Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
						doBack();
					}
				} else {
					Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
					doBack();
				}

				return;
			}
			case 2:
			{

				// For code 2 a grant resumes the login with the inputs captured by the click
				// handler; a denial only shows Unable_Phone and stays on this screen.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					Toast.makeText(getActivity(), Message.Grant_Phone, Toast.LENGTH_SHORT).show();
					callLogin();
				}
				else
				{
					Toast.makeText(getActivity(), Message.Unable_Phone, Toast.LENGTH_LONG).show();
				}

				return;
			}
		}
	}


	/**
	 * Fills the fields with the saved login details, if any
	 */
	public void initialize()
	{
		// stCheck is "1" only when getLocalLogin found IS_Saved true; either stored value may be
		// "" when LocalDataBase.Pass1 or L1 asked for that field to be typed again.
		if(stCheck.equals("1"))
        {
            jet_userid.setText(stLoginId);
            jet_pass.setText(stLoginPass);
            jchk_remember.setChecked(true);
        }
        else
        {
            // With no saved login the fields are emptied and the remember box cleared; when this
            // runs from onRequestPermissionsResult the watchers are attached, so these setText
            // calls also disable sign-in.
            jet_userid.setText("");
            jet_pass.setText("");
            jchk_remember.setChecked(false);
        }
	}

	/**
	 * Click Events
	 */
	public void ClickEvents()
	{
		// A touch on either layout hides the keyboard; returning false leaves the touch
		// unconsumed, so child views under it still receive it.
		jll_midle_view.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				appClass.hideKeyboard(v);
				return false;
			}
		});

		jll_upper_view.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				appClass.hideKeyboard(v);
				return false;
			}
		});

		contactUs.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v)
			{
				// LocalDataBase.Come_From is set before the fragment switch, "1" for contact and
				// "8" for the privacy policy, so the value is in place when the new screen is
				// shown.
				LocalDataBase.Come_From = "1";
				ContactUs c=new ContactUs();
				((HomeActivity)getActivity()).changefragment(c,LocalDataBase.Tag_Conatct);
			}
		});
		privacy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				LocalDataBase.Come_From = "8";
				Sh_Privacy_Policy privacy_policy = new Sh_Privacy_Policy();
				((HomeActivity)getActivity()).changefragment(privacy_policy, LocalDataBase.Tag_Privacy_Policy);
			}
		});

		// The click handler reads both fields again instead of relying on the enabled state, then
		// checks id, password and network in that order, so an empty id is reported even when the
		// password is empty too.
		jtv_signin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Set IDs in String
				inputId = jet_userid.getText().toString();
				inputPas = jet_pass.getText().toString();
				// Field checks come before the network check, so a blank field is reported even
				// while the device is offline.
				if (inputId.equals(""))
				{
					Toast.makeText(getActivity(), Message.PleaseenteruserId, Toast.LENGTH_SHORT).show();

				} else if (inputPas.equals(""))
				{
					Toast.makeText(getActivity(), Message.Pleaseenterpass, Toast.LENGTH_SHORT).show();
				}
				else
				{
					// With no network the handler shows Message.App_Crash_Message and stops, and
					// no request is made.
					if(!appClass.isNetworkAvailable())
					{
						Toast.makeText(getActivity(),Message.App_Crash_Message,Toast.LENGTH_SHORT).show();
					}
					else
					{
						//checking for permission
						int stLocation= ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WAKE_LOCK);
						// This path checks only WAKE_LOCK; when it is missing the request uses
						// code 2, whose handler continues with callLogin on grant.
						if(stLocation!=PackageManager.PERMISSION_GRANTED)
						{
							//requesting permission
							ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WAKE_LOCK}, 2);
						}
						else
						{
							// Calling class if Data is ok
							try {
								// If reading ANDROID_ID throws, device_id becomes "" and the login
								// still goes ahead.
								device_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
							} catch (Exception ex) {
								device_id = "";
							}
							callLogin();
						}
					}
				}
			}

		});

		// Login from the keyboard action
		jet_pass.setImeActionLabel("Login", 6);
		// The keyboard action repeats the click handler's checks, but its permission handling
		// depends on the SDK level.
		jet_pass.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Fires on an Enter key event or on actionId 6, the id given with the "Login"
				// label; event is null for many editor actions, which is why it is tested before
				// getKeyCode.
				if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == 6))
				{
					// Set IDs in String
					inputId = jet_userid.getText().toString();
					inputPas = jet_pass.getText().toString();
					if (inputId.equals(""))
					{

						Toast.makeText(getActivity(), Message.PleaseenteruserId, Toast.LENGTH_SHORT).show();

					}
					else if (inputPas.equals(""))
					{
						Toast.makeText(getActivity(), Message.Pleaseenterpass, Toast.LENGTH_SHORT).show();
					}
					else
					{
						if (!appClass.isNetworkAvailable())
						{
							Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
						}
						else
						{
							// From API 29 no permission is checked here: ANDROID_ID is read
							// directly and the login starts.
							if(Build.VERSION.SDK_INT>=29)
							{
								device_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
								callLogin();
							}
							else
							{
								//checking for permission
								int stLocation = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);
								int stLocation1 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WAKE_LOCK);
								// Below API 29, READ_PHONE_STATE and WAKE_LOCK must both be
								// granted before callLogin runs.
								if (stLocation == PackageManager.PERMISSION_GRANTED && stLocation1 == PackageManager.PERMISSION_GRANTED)
								{
									int stLocation2 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);
									if (stLocation2 != PackageManager.PERMISSION_GRANTED)
									{
										boolean isDontAsk = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_PHONE_STATE);
										if (isDontAsk)
										{
											LocalDataBase.ImeiNumber = "0000000000";
										}
										else
										{
											//open permission dialog again
											ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
										}
									}
									else
									{
										TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
										device_id = Settings.Secure.getString(getActivity().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
										// Calling class if Data is ok
										callLogin();
									}
								} else
								{
									// When shouldShowRequestPermissionRationale returns true, the
									// app's system settings page opens and Unable_Phone is shown;
									// otherwise both permissions are requested together under code
									// 2.
									boolean isDontAsk1 = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_PHONE_STATE);
									if (isDontAsk1)
									{
										Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
										i.addCategory(Intent.CATEGORY_DEFAULT);
										i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(i);
										Toast.makeText(getActivity(), Message.Unable_Phone, Toast.LENGTH_LONG).show();
									}
									else
									{
										//open permission dialog again
										ActivityCompat.requestPermissions(getActivity(), new String[]
												{
														Manifest.permission.READ_PHONE_STATE,
														Manifest.permission.WAKE_LOCK
												}, 2);
									}
								}
							}
						}
					}
				}
				// Returning false reports the action as not consumed, so the system's default
				// handling for it still runs.
				return false;

			}
		});
	}


	/**
	 * Stores the login details and starts the login request
	 */
	public void callLogin()
    {
        // The device id and credentials go into the LocalDataBase statics before the task starts,
        // so other screens see the values used for this attempt.
        LocalDataBase.ImeiNumber = device_id;
        LocalDataBase.LoginId = inputId;
        LocalDataBase.LoginPass = inputPas;

        // A new task object is made on every call because an AsyncTask instance can run only once;
        // execute runs onPreExecute at once, so the modal progress dialog appears before another
        // tap can land.
        new LoginServiceCall().execute();
    }


	/**
	 * Posts the login JSON on a worker thread and applies the reply on the main thread. Data
	 * passes between the two phases through the outer fragment's fields, and Resulttttttt tells
	 * onPostExecute whether any reply arrived.
	 */
	private class LoginServiceCall extends AsyncTask<String, String, String>
	{
		/**
		 * The request body is a JSON array holding one object, which onPreExecute fills.
		 */
		JSONArray jarr=new JSONArray();
		JSONObject jsonObj=new JSONObject(),emp;
		String Resulttttttt=null,jsonStr,url;


		ProgressDialog progressDialogqqqqq2;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			// The dialog cannot be cancelled by back or an outside touch, so it stays up until
			// onPostExecute dismisses it.
			progressDialogqqqqq2 = new ProgressDialog(getActivity());
			progressDialogqqqqq2.setMessage("Please wait....");
			progressDialogqqqqq2.setCancelable(false);
			progressDialogqqqqq2.setCanceledOnTouchOutside(false);
			progressDialogqqqqq2.show();
			// The URL and the app-level credentials come from string resources; getString needs
			// the fragment to be attached, which holds here because onPreExecute runs from execute
			// on the main thread.
			url=getString(R.string.Url_PostUserLogin);
			try
			{
				// Field order: app login id and password, WSName, the user's id and password, the
				// Firebase token, SenderType "1" and the device id.
				jsonObj.put("AppLoginId",getString(R.string.AppLoginId));
				jsonObj.put("AppPassword",getString(R.string.AppPassword));
				jsonObj.put("WSName",getString(R.string.WSName));
				jsonObj.put("UserID",inputId);
				jsonObj.put("Password",inputPas);
				jsonObj.put("TokenId",tokenRefreshed);
				jsonObj.put("SenderType","1");
				jsonObj.put("IMEI",device_id);
			}
			catch (Exception e)
			{

			}
			// After this put the array holds exactly one element, the object built above, and that
			// is the body HttpPostCall.call sends.
			jarr.put(jsonObj);
		}

		@Override
		protected String doInBackground(String... arg0)
		{
			try
			{
				// post the login request
				Resulttttttt = HttpPostCall.call(url,jarr,getActivity());

				// A null reply skips all parsing; onPostExecute then sees the null Resulttttttt
				// and shows either the timeout message or the server error.
				if (Resulttttttt != null)
				{
					 emp=new JSONObject(Resulttttttt);

					// Result, Message, MessageCount and Dual must all be present: getString throws
					// JSONException for a missing key, and the catch below turns that into
					// WebResCheckLogin "false".
					WebResCheckLogin=emp.getString("Result");
					WMessage=emp.getString("Message");
					WMessageCount=emp.getString("MessageCount");
					WDual=emp.getString("Dual");

					if(WebResCheckLogin.equals("true"))
					{
						// For Dual "0" or "1" the office fields come from the top level of the
						// reply; for "2" they come from the ListDulOffice array; any other Dual
						// value reads nothing beyond the four common fields.
						if(WDual.equals("1") || WDual.equals("0"))
						{
							WAddress=emp.getString("UserAddress");
							WMobile=emp.getString("MobileNo");
							WEmail=emp.getString("UserEmailID");
							WUserId=emp.getString("UserId");
							WUserName=emp.getString("UserName");
							WDesignation=emp.getString("Designation");
							WUserType=emp.getString("UserType");
							WOfficeId=emp.getString("OfficeId");
							WBranchType=emp.getString("BranchType");
							WOfficeName=emp.getString("OfficeName");
							WOfficeCode=emp.getString("OfficeCode");
							mPin=emp.getString("PIN");
							isExpired=emp.getString("IsExpired");
							// The role id is not read from the reply; it is set to "0" in both
							// branches.
							WRoleID="0";
						}
						else if(WDual.equals("2"))
						{
							WUserId=emp.getString("UserId");
							WUserName=emp.getString("UserName");
							WDesignation=emp.getString("Designation");
							WAddress=emp.getString("UserAddress");
							WMobile=emp.getString("MobileNo");
							WEmail=emp.getString("UserEmailID");
							mPin=emp.getString("PIN");
							LocalDataBase.PIN = mPin;
							isExpired=emp.getString("IsExpired");
							WRoleID="0";
							// Both lists are cleared before filling, so a repeated login does not
							// pile up offices; onPostExecute appends the local list to the shared
							// one after success.
							loginDetailModels.clear();
							LocalDataBase.loginDetailModels.clear();
							// The same reply string is parsed again only to reach the
							// ListDulOffice array.
							JSONObject jsonObject1=new JSONObject(Resulttttttt);
							JSONArray jsonArray=jsonObject1.getJSONArray("ListDulOffice");
							int length=jsonArray.length();
							// Each array element becomes one LoginDetailModel, and the W* office
							// fields are left holding the last element's values; for example with
							// offices A then B, WOfficeId ends as B's OfficeID.
							for(int i=0;i<length;i++)
							{
								JSONObject jsonObject2=jsonArray.getJSONObject(i);
								WOfficeId=jsonObject2.getString("OfficeID");
								WBranchType=jsonObject2.getString("BranchType");
								WOfficeName=jsonObject2.getString("OfficeName");
								WOfficeCode=jsonObject2.getString("OfficeCode");
								WUserType=jsonObject2.getString("OfficeUserType");

								LoginDetailModel loginDetailModel=new LoginDetailModel();
								loginDetailModel.setBranchType(WBranchType);
								loginDetailModel.setOfficeCode(WOfficeCode);
								loginDetailModel.setOfficeId(WOfficeId);
								loginDetailModel.setOfficeName(WOfficeName);
								loginDetailModel.setOfficeUserType(WUserType);
								loginDetailModels.add(loginDetailModel);
							}
						}
					}
				}
			}
			catch (JSONException | NullPointerException e)
			{
				// A reply that arrived but could not be parsed is reported as "false" while
				// Resulttttttt stays non-null, so onPostExecute takes the rejected-login branch
				// rather than the no-reply branch.
				WebResCheckLogin="false";
			}
			catch (Exception e)
			{
				WebResCheckLogin="false";
			}

			// onPostExecute reads the WebResCheckLogin field directly rather than its result
			// parameter; both carry the same value.
			return WebResCheckLogin;
		}



		@Override
		protected void onPostExecute(String result)
		{
			// The dialog is dismissed first on every path, so the screen is usable again before
			// any message is shown.
			progressDialogqqqqq2.dismiss();

			if (Resulttttttt!= null)
			{
				// On success the credentials are always saved; the profile is stored and the PIN
				// screen opened only when MessageCount is "0".
				if (WebResCheckLogin != null && WebResCheckLogin.equals("true"))
				{
					//Adding new list from list Details
					LocalDataBase.loginDetailModels.addAll(loginDetailModels);

					// These saved values are what getLocalLogin reads the next time the screen
					// opens, and IS_Saved true makes it prefill them; they are written even when
					// MessageCount is not "0".
					sharedPrefrenceEditor2.putString("LoginID", inputId);
					sharedPrefrenceEditor2.putString("Password", inputPas);
					sharedPrefrenceEditor2.putBoolean("IS_Saved", true);
					sharedPrefrenceEditor2.apply();
					sharedPrefrenceEditor2.commit();

					// A "true" Result with a nonzero MessageCount only shows the server's Message
					// as a toast and stays on this screen.
					if(WMessageCount.equals("0"))
					{
						if(WDual.equals("1") || WDual.equals("0"))
						{
							LocalDataBase.UserName = WUserName;
							LocalDataBase.UserId = WUserId;
							LocalDataBase.Designation = WDesignation;
							LocalDataBase.BranchType = WBranchType;
							LocalDataBase.OfficeCode = WOfficeCode;
							LocalDataBase.OfficeId = WOfficeId;
							LocalDataBase.OfficeName = WOfficeName;
							LocalDataBase.RoleID = WRoleID;
							LocalDataBase.PIN=mPin;
							LocalDataBase.IsExpired=isExpired;
							// Dual "0" is stored as "1", so later code sees a single value for the
							// single-office case.
							LocalDataBase.Dual = "1";
							LocalDataBase.RoleName=WRoleName;

							sharedPrefrenceEditor.putString("MobileNo", WMobile);
							sharedPrefrenceEditor.putString("Email", WEmail);
							sharedPrefrenceEditor.putString("Address", WAddress);
							sharedPrefrenceEditor.putString("UserName", WUserName);
							sharedPrefrenceEditor.putString("UserId", WUserId);
							sharedPrefrenceEditor.putString("Designation", WDesignation);
							sharedPrefrenceEditor.putString("BranchType", WBranchType);
							sharedPrefrenceEditor.putString("OfficeCode", WOfficeCode);
							sharedPrefrenceEditor.putString("OfficeId", WOfficeId);
							sharedPrefrenceEditor.putString("OfficeName", WOfficeName);
							sharedPrefrenceEditor.putString("RoleID", WRoleID);
							sharedPrefrenceEditor.putString("Dual", "1");
							sharedPrefrenceEditor.putString("RoleName", WRoleName);
							sharedPrefrenceEditor.putString("IMEI", device_id);
							sharedPrefrenceEditor.putBoolean("loginStatus", true);
							sharedPrefrenceEditor.putString("PIN", mPin);
							sharedPrefrenceEditor.putString("IsExpired", isExpired);

							// An empty or literal "null" branch type becomes "N"; for example
							// BranchType "null" in the reply stores "N" in LocalDataBase and
							// overwrites the raw value already put in the editor above.
							if (WBranchType.equals("") || WBranchType.equals("null"))
							{
								LocalDataBase.BranchType = "N";
								sharedPrefrenceEditor.putString("BranchType", LocalDataBase.BranchType);
							}


							// Role id "14" forces user type "SSD"; any other role id stores the
							// reply's UserType.
							if (WRoleID.equals("14"))
							{
								LocalDataBase.UserType = "SSD";
								sharedPrefrenceEditor.putString("UserType", "SSD");
							}
							else
							{
								LocalDataBase.UserType = WUserType;
								sharedPrefrenceEditor.putString("UserType", WUserType);
							}

							// apply writes in the background, while the first-run flag below uses
							// commit, which returns only after the write finishes.
							sharedPrefrenceEditor.apply();

							LocalDataBase.Is_Login = "Y";
							// Writes isCheck "No" into the "AppInstallForFirstTime" preferences
							// before leaving the login screen.
							SharedPreferences preferences=getActivity().getSharedPreferences("AppInstallForFirstTime", Context.MODE_PRIVATE);
							SharedPreferences.Editor mEditor=preferences.edit();
							mEditor.putString("isCheck","No");
							mEditor.commit();

							// Both success branches end on the PIN screen, registered under
							// LocalDataBase.Tag_PIN.
							PinGenerateActivity pinGenerateActivity = new PinGenerateActivity();
							((HomeActivity) getActivity()).changefragment(pinGenerateActivity, LocalDataBase.Tag_PIN);
						}
						else
						{
							// For Dual "2" only the user fields, Dual, PIN and IsExpired are set;
							// office, branch, role and user type in LocalDataBase and the
							// preferences keep whatever they held before.
							LocalDataBase.UserName = WUserName;
							LocalDataBase.UserId = WUserId;
							LocalDataBase.Designation = WDesignation;
							LocalDataBase.Dual = "2";
							LocalDataBase.PIN = mPin;
							LocalDataBase.IsExpired = isExpired;

							sharedPrefrenceEditor.putString("MobileNo", WMobile);
							sharedPrefrenceEditor.putString("Email", WEmail);
							sharedPrefrenceEditor.putString("Address", WAddress);
							sharedPrefrenceEditor.putString("UserName", WUserName);
							sharedPrefrenceEditor.putString("UserId", WUserId);
							sharedPrefrenceEditor.putString("Designation", WDesignation);
							sharedPrefrenceEditor.putString("Dual", "2");
							sharedPrefrenceEditor.putBoolean("loginStatus", true);
							sharedPrefrenceEditor.putString("IMEI", device_id);
							sharedPrefrenceEditor.putBoolean("loginStatus", true);
							sharedPrefrenceEditor.putString("PIN", mPin);
							sharedPrefrenceEditor.putString("IsExpired", isExpired);

							sharedPrefrenceEditor.apply();

							PinGenerateActivity pinGenerateActivity = new PinGenerateActivity();
							((HomeActivity) getActivity()).changefragment(pinGenerateActivity, LocalDataBase.Tag_PIN);
						}
					}
					else
					{
						// WMessage is the server's own text, shown exactly as received.
						Toast.makeText(getActivity(), WMessage, Toast.LENGTH_SHORT).show();
					}
				}
				else

				{
					// A rejected login branches on MessageCount: "1" clears both fields and
					// reports an invalid id, "2" clears only the password and reports an invalid
					// password, and any other value shows the server's message as a toast.
					if (WebResCheckLogin != null && WebResCheckLogin.equals("false"))
					{
						builder.setMessage("Alert");
						if (WMessageCount.equals("1"))
						{
							Customalert(Message.UserId_Invalid);
							jet_userid.setText("");
							jet_pass.setText("");
						}
						else if (WMessageCount.equals("2"))
						{
							jet_pass.setText("");
							Customalert(Message.PassWord_Invalid);
						}
						else
						{
							Toast.makeText(getActivity().getApplication(),WMessage,Toast.LENGTH_SHORT).show();
						}
					}
					else {
						// Reached when a reply arrived but WebResCheckLogin is neither "true" nor
						// "false".
						Customalert(Message.ServerError);
					}
				}
			}
			else
			{
				// With no reply at all, LocalDataBase.Time_OutError selects the slow-network
				// message; any other failure shows the generic server error.
				if(LocalDataBase.Time_OutError)
				{
					Customalert("Network too slow / try again later");
				}
				else
				{
					Customalert(Message.ServerError);
				}
			}
		}

		@Override
		protected void onCancelled()
		{

		}
	}

	/**
	 * Volley version of the login: the same fields are sent as query parameters of a GET request,
	 * and the reply is handled on the main thread with the same branches as LoginServiceCall. Java
	 * keeps this method apart from the inner class of the same name; callLogin uses the class
	 * through new.
	 */
	private void LoginServiceCall()
	{

		// A new RequestQueue is created on every call.
		RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

		String url ="";
		url=getString(R.string.Url_PostUserLogin)+"AppLoginId="+getString(R.string.AppLoginId)+"&";
		url=url+"AppPassword="+getString(R.string.AppPassword)+"&";
		url=url+"WSName="+getString(R.string.WSName)+"&";
		url=url+"UserID="+inputId+"&";
		url=url+"Password="+inputPas+"&";
		url=url+"TokenId="+tokenRefreshed+"&";
		url=url+"SenderType="+1+"&";
		url=url+"IMEI="+device_id;


		// the full url carries the passwords, so only the base is logged
		Log.d(TAG,"Url"+getString(R.string.Url_PostUserLogin));
		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("Processing...");
		progressDialog.setTitle("Please wait");
		progressDialog.show();
		progressDialog.setCancelable(false);

		// The request has no body; Volley parses the response into a JSONObject before calling
		// onResponse, and sends network or parse failures to onErrorResponse.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {

						String Resulttttttt = null;
						try
						{
							// Each missing key throws here and jumps to the JSONException handler,
							// which uses the MessageCount rules for rejected logins.
							WebResCheckLogin=response.getString("Result");
							WMessage=response.getString("Message");
							WMessageCount=response.getString("MessageCount");
							WDual=response.getString("Dual");

							if(WebResCheckLogin.equals("true"))
							{
								if(WDual.equals("1") || WDual.equals("0"))
								{
									WAddress=response.getString("UserAddress");
									WMobile=response.getString("MobileNo");
									WEmail=response.getString("UserEmailID");
									WUserId=response.getString("UserId");
									WUserName=response.getString("UserName");
									WDesignation=response.getString("Designation");
									WUserType=response.getString("UserType");
									WOfficeId=response.getString("OfficeId");
									WBranchType=response.getString("BranchType");
									WOfficeName=response.getString("OfficeName");
									WOfficeCode=response.getString("OfficeCode");
									mPin=response.getString("PIN");
									isExpired=response.getString("IsExpired");
									WRoleID="0";
								}
								else if(WDual.equals("2"))
								{
									WUserId=response.getString("UserId");
									WUserName=response.getString("UserName");
									WDesignation=response.getString("Designation");
									WAddress=response.getString("UserAddress");
									WMobile=response.getString("MobileNo");
									WEmail=response.getString("UserEmailID");
									mPin=response.getString("PIN");
									LocalDataBase.PIN = mPin;
									isExpired=response.getString("IsExpired");
									WRoleID="0";
									loginDetailModels.clear();
									LocalDataBase.loginDetailModels.clear();
									JSONObject jsonObject1=new JSONObject(Resulttttttt);
									JSONArray jsonArray=jsonObject1.getJSONArray("ListDulOffice");
									int length=jsonArray.length();
									for(int i=0;i<length;i++)
									{
										JSONObject jsonObject2=jsonArray.getJSONObject(i);
										WOfficeId=jsonObject2.getString("OfficeID");
										WBranchType=jsonObject2.getString("BranchType");
										WOfficeName=jsonObject2.getString("OfficeName");
										WOfficeCode=jsonObject2.getString("OfficeCode");
										WUserType=jsonObject2.getString("OfficeUserType");

										LoginDetailModel loginDetailModel=new LoginDetailModel();
										loginDetailModel.setBranchType(WBranchType);
										loginDetailModel.setOfficeCode(WOfficeCode);
										loginDetailModel.setOfficeId(WOfficeId);
										loginDetailModel.setOfficeName(WOfficeName);
										loginDetailModel.setOfficeUserType(WUserType);
										loginDetailModels.add(loginDetailModel);
									}
								}
							}

							progressDialog.dismiss();

							if (Resulttttttt != null)
							{
								// From here the branches match onPostExecute in LoginServiceCall,
								// so a change to either copy should be made to both.
								if (WebResCheckLogin != null && WebResCheckLogin.equals("true"))
								{
									LocalDataBase.loginDetailModels.addAll(loginDetailModels);

									sharedPrefrenceEditor2.putString("LoginID", inputId);
									sharedPrefrenceEditor2.putString("Password", inputPas);
									sharedPrefrenceEditor2.putBoolean("IS_Saved", true);
									sharedPrefrenceEditor2.apply();
									sharedPrefrenceEditor2.commit();

									if(WMessageCount.equals("0"))
									{
										if(WDual.equals("1") || WDual.equals("0"))
										{
											LocalDataBase.UserName = WUserName;
											LocalDataBase.UserId = WUserId;
											LocalDataBase.Designation = WDesignation;
											LocalDataBase.BranchType = WBranchType;
											LocalDataBase.OfficeCode = WOfficeCode;
											LocalDataBase.OfficeId = WOfficeId;
											LocalDataBase.OfficeName = WOfficeName;
											LocalDataBase.RoleID = WRoleID;
											LocalDataBase.PIN=mPin;
											LocalDataBase.IsExpired=isExpired;
											LocalDataBase.Dual = "1";
											LocalDataBase.RoleName=WRoleName;

											sharedPrefrenceEditor.putString("MobileNo", WMobile);
											sharedPrefrenceEditor.putString("Email", WEmail);
											sharedPrefrenceEditor.putString("Address", WAddress);
											sharedPrefrenceEditor.putString("UserName", WUserName);
											sharedPrefrenceEditor.putString("UserId", WUserId);
											sharedPrefrenceEditor.putString("Designation", WDesignation);
											sharedPrefrenceEditor.putString("BranchType", WBranchType);
											sharedPrefrenceEditor.putString("OfficeCode", WOfficeCode);
											sharedPrefrenceEditor.putString("OfficeId", WOfficeId);
											sharedPrefrenceEditor.putString("OfficeName", WOfficeName);
											sharedPrefrenceEditor.putString("RoleID", WRoleID);
											sharedPrefrenceEditor.putString("Dual", "1");
											sharedPrefrenceEditor.putString("RoleName", WRoleName);
											sharedPrefrenceEditor.putString("IMEI", device_id);
											sharedPrefrenceEditor.putBoolean("loginStatus", true);
											sharedPrefrenceEditor.putString("PIN", mPin);
											sharedPrefrenceEditor.putString("IsExpired", isExpired);

											if (WBranchType.equals("") || WBranchType.equals("null"))
											{
												LocalDataBase.BranchType = "N";
												sharedPrefrenceEditor.putString("BranchType", LocalDataBase.BranchType);
											}

											if (WRoleID.equals("14"))
											{
												LocalDataBase.UserType = "SSD";
												sharedPrefrenceEditor.putString("UserType", "SSD");
											}
											else
											{
												LocalDataBase.UserType = WUserType;
												sharedPrefrenceEditor.putString("UserType", WUserType);
											}

											sharedPrefrenceEditor.apply();

											LocalDataBase.Is_Login = "Y";
											SharedPreferences.Editor mEditor=getActivity().getSharedPreferences("AppInstallForFirstTime", Context.MODE_PRIVATE).edit();
											mEditor.putString("isCheck","No");
											mEditor.commit();

											PinGenerateActivity pinGenerateActivity = new PinGenerateActivity();
											((HomeActivity) getActivity()).changefragment(pinGenerateActivity, LocalDataBase.Tag_PIN);
										}
										else
										{
											LocalDataBase.UserName = WUserName;
											LocalDataBase.UserId = WUserId;
											LocalDataBase.Designation = WDesignation;
											LocalDataBase.Dual = "2";
											LocalDataBase.PIN = mPin;
											LocalDataBase.IsExpired = isExpired;

											sharedPrefrenceEditor.putString("MobileNo", WMobile);
											sharedPrefrenceEditor.putString("Email", WEmail);
											sharedPrefrenceEditor.putString("Address", WAddress);
											sharedPrefrenceEditor.putString("UserName", WUserName);
											sharedPrefrenceEditor.putString("UserId", WUserId);
											sharedPrefrenceEditor.putString("Designation", WDesignation);
											sharedPrefrenceEditor.putString("Dual", "2");
											sharedPrefrenceEditor.putBoolean("loginStatus", true);
											sharedPrefrenceEditor.putString("IMEI", device_id);
											sharedPrefrenceEditor.putBoolean("loginStatus", true);
											sharedPrefrenceEditor.putString("PIN", mPin);
											sharedPrefrenceEditor.putString("IsExpired", isExpired);

											sharedPrefrenceEditor.apply();

											PinGenerateActivity pinGenerateActivity = new PinGenerateActivity();
											((HomeActivity) getActivity()).changefragment(pinGenerateActivity, LocalDataBase.Tag_PIN);
										}
									}
									else
									{
										Toast.makeText(getActivity(), WMessage, Toast.LENGTH_SHORT).show();
									}
								}
								else if (WebResCheckLogin != null && WebResCheckLogin.equals("false"))
								{
									builder.setMessage("Alert");
									if (WMessageCount.equals("1"))
									{
										Customalert(Message.UserId_Invalid);
										jet_userid.setText("");
										jet_pass.setText("");
									}
									else if (WMessageCount.equals("2"))
									{
										jet_pass.setText("");
										Customalert(Message.PassWord_Invalid);
									}
									else
									{
										Toast.makeText(getActivity().getApplication(),WMessage,Toast.LENGTH_SHORT).show();
									}
								}
								else
								{
									Customalert(Message.ServerError);
								}
							}
							else
							{
								if(LocalDataBase.Time_OutError)
								{
									Customalert("Network too slow / try again later");
								}
								else
								{
									Customalert(Message.ServerError);
								}
							}
						}
						catch (JSONException e)
						{
							// JSON failures reuse the rejection messages, keyed on the value
							// WMessageCount holds when the exception is caught.
							progressDialog.dismiss();
							builder.setMessage("Alert");
							if (WMessageCount.equals("1"))
							{
								Customalert(Message.UserId_Invalid);
								jet_userid.setText("");
								jet_pass.setText("");
							}
							else if (WMessageCount.equals("2"))
							{
								jet_pass.setText("");
								Customalert(Message.PassWord_Invalid);
							}
							else
							{
								Toast.makeText(getActivity().getApplication(),WMessage,Toast.LENGTH_SHORT).show();
							}
						e.printStackTrace();
					}
				}
			},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						// Volley errors close the dialog, show the same MessageCount-based
						// messages, and then log the error text.
						progressDialog.dismiss();
						builder.setMessage("Alert");
						if (WMessageCount.equals("1"))
						{
							Customalert(Message.UserId_Invalid);
							jet_userid.setText("");
							jet_pass.setText("");
						}
						else if (WMessageCount.equals("2"))
						{
							jet_pass.setText("");
							Customalert(Message.PassWord_Invalid);
						}
						else
						{
							Toast.makeText(getActivity().getApplication(),WMessage,Toast.LENGTH_SHORT).show();
						}

						Log.i(VolleyLog.TAG, "Error :" + error.toString());
					}
				});

		// Uses an initial timeout of 90000 ms together with Volley's default retry count and
		// backoff multiplier.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(jsonObjectRequest);
	}


	/**
	 * Network retry dialog
	 * @param message1
	 */

	public void networkAlert(String message1)
    {
        // Builds a non-cancelable two-button dialog from dialogue_yes_no: "Try again" reloads the
        // login screen and "Cancel" only closes the dialog.
        final Dialog dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message"+message1);

        TextView tv_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_Yes= (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_No= (TextView) dialog.findViewById(R.id.tv_no);
        TextView tv_header2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout logo1 = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        ImageView logo2 = (ImageView) dialog.findViewById(R.id.logo);

        logo2.setVisibility(View.GONE);
        tv_header.setText(message1);
        tv_Yes.setText("Try again");
        tv_No.setText("Cancel");
        logo1.setVisibility(View.VISIBLE);
        tv_header2.setVisibility(View.GONE);
        tv_header2.setText("You want to discard the change?");
        tv_Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh LoginActivity goes through onCreateView again, so saved credentials are
                // reloaded and the page name is recorded once more.
                LoginActivity loginActivity=new LoginActivity();
                ((HomeActivity)getActivity()). changefragment(loginActivity,LocalDataBase.Tag_Login);


                dialog.dismiss();

            }

        });

        tv_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

	/**
	 * Method for office pop up
	 */
	protected void popupSelectoffice()
	{

		// Back and outside touches are disabled, so the dialog closes only when exactly one office
		// is submitted.
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_select_office);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animation;
		final ListView lv_OfficeList = (ListView)dialog. findViewById(R.id.lv_select_office);
		final TextView tv_submit = (TextView)dialog.findViewById(R.id.tv_office_submit);
		final TextView tv_alert=(TextView)dialog.findViewById(R.id.tv_alert_office_one);
		tv_alert.setVisibility(View.GONE);
		Resources res = getResources();
		// The adapter lists loginDetailModels, which is filled only for Dual "2"; with an empty
		// list there are no rows, and submit shows SelectLeastOneOffice.
		adapterForOffice = new AdapterForOffice(getActivity(), R.layout.spinner_rowslist, loginDetailModels, res);
		lv_OfficeList.setAdapter(adapterForOffice);
		// Tapping a row whose checkbox is already checked copies that row's office into
		// LocalDataBase at once; submit later writes the same fields again along with the
		// preferences.
		lv_OfficeList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CheckBox c = (CheckBox) view.findViewById(R.id.rb_list);
				if (c.isChecked()) {
					TextView t = (TextView) view.findViewById(R.id.companyList);
					String str = t.getText().toString();

					TextView t1 = (TextView) view.findViewById(R.id.subList);
					String str1 = t1.getText().toString();

					TextView t2 = (TextView) view.findViewById(R.id.branchCode);
					String str2 = t2.getText().toString();

					TextView t3 = (TextView) view.findViewById(R.id.userType);
					String str3 = t3.getText().toString();

					TextView t4 = (TextView) view.findViewById(R.id.office_name);
					String str4 = t4.getText().toString();

					TextView t5 = (TextView) view.findViewById(R.id.roleID);
					String str5 = t5.getText().toString();

					System.out.println("For Forst Click  :::" + str + "---" + str1 + "---" + str2);
					//str2 = BranchType
					//str = officeCode
					//str1=officeId
					//str3=UserType
					//str4=OfficeName
					//str5=RoleID

					currentOfficeId = str1;
					currentOfficeCode = str;
					currentBranchType = str2;
					currentOfficeName = str4;
					currentRoleID=str5;

					LocalDataBase.OfficeId = currentOfficeId;
					LocalDataBase.UserType = currentOfficeUserType;
					// An empty or "null" branch type becomes "N", the same rule used when the
					// login reply is handled.
					if (currentBranchType.equals("")|| currentBranchType.equals("null"))
					{
						LocalDataBase.BranchType = "N";
					}
					else
					{
						LocalDataBase.BranchType = currentBranchType;
					}

					LocalDataBase.OfficeCode = currentOfficeCode;
					LocalDataBase.OfficeName = currentOfficeName;
					LocalDataBase.RoleID=currentRoleID;
				}
			}

		});

		// Submit counts the checked boxes among the child views the ListView currently holds.
		tv_submit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String selectedOfficeCode = "", selectedOfficeId = "", selectedBranchTypeId = "";
				//checked item count
				int chk_totalItem = 0;

				int VisibleChilcount = lv_OfficeList.getFirstVisiblePosition();
				// Child i is the row at adapter position getFirstVisiblePosition() + i, because
				// the ListView keeps views only for rows it has laid out.
				for (int i = 0; i < lv_OfficeList.getChildCount(); i++)
				{
					View getView = lv_OfficeList.getChildAt(i);
					CheckBox c = (CheckBox) getView.findViewById(R.id.rb_list);
					if (c.isChecked())
					{
						chk_totalItem = chk_totalItem + 1;
						//if checked item is single
						if (chk_totalItem == 1)
						{
							// Values and preferences are written when the first checked row is
							// found, before the total is known; for example, with two checked rows
							// they are written and the count then reaches 2.
							TextView t = (TextView) getView.findViewById(R.id.companyList);
							selectedOfficeCode = t.getText().toString();

							TextView t1 = (TextView) getView.findViewById(R.id.subList);
							selectedOfficeId = t1.getText().toString();

							TextView t2 = (TextView) getView.findViewById(R.id.branchCode);
							selectedBranchTypeId = t2.getText().toString();

							TextView t3 = (TextView) getView.findViewById(R.id.userType);
							String selectedUserType = t3.getText().toString();

							TextView t4 = (TextView) getView.findViewById(R.id.office_name);
							String selectedOfficeName = t4.getText().toString();

							TextView t5 = (TextView) getView.findViewById(R.id.roleID);
							String selectedRoleID =t5.getText().toString();

							currentOfficeId = selectedOfficeId;
							currentBranchType = selectedBranchTypeId;
							currentOfficeCode = selectedOfficeCode;
							if (currentBranchType == null || currentBranchType.equals("")|| currentBranchType.equals("null"))
							{
								LocalDataBase.BranchType = "N";
							}
							else
							{
								LocalDataBase.BranchType = currentBranchType;
							}
							currentOfficeUserType = selectedUserType;
							currentOfficeName = selectedOfficeName;
							currentRoleID=selectedRoleID;

							LocalDataBase.OfficeId = currentOfficeId;
							// currentBranchType takes the normalised value, so "" or "null" is
							// stored as "N".
							currentBranchType = LocalDataBase.BranchType;
							LocalDataBase.OfficeCode = currentOfficeCode;
							LocalDataBase.OfficeName = currentOfficeName;
							LocalDataBase.RoleID=currentRoleID;

							sharedPrefrenceEditor.putString("BranchType", LocalDataBase.BranchType);
							sharedPrefrenceEditor.putString("OfficeCode", currentOfficeCode);
							sharedPrefrenceEditor.putString("OfficeId", currentOfficeId);
							sharedPrefrenceEditor.putString("OfficeName", currentOfficeName);
							sharedPrefrenceEditor.putString("RoleID", currentRoleID);

							// Role id "14" again forces user type "SSD"; any other role id keeps
							// the row's user type.
							if (currentRoleID.equals("14"))
							{
								LocalDataBase.UserType = "SSD";
								sharedPrefrenceEditor.putString("UserType", "SSD");
							}
							else
							{
								LocalDataBase.UserType = currentOfficeUserType;
								sharedPrefrenceEditor.putString("UserType", currentOfficeUserType);
							}
							sharedPrefrenceEditor.apply();
						}
					}
				}
				//getting if single item is checked then do..
				if (chk_totalItem == 1) {

					// With exactly one checked row the session is marked logged in and the PIN
					// screen opens; with none or several, the dialog stays open and shows an
					// inline message.
					LocalDataBase.Is_Login = "Y";

					PinGenerateActivity pinGenerateActivity = new PinGenerateActivity();
					((HomeActivity) getActivity()).changefragment(pinGenerateActivity, LocalDataBase.Tag_PIN);

					dialog.dismiss();
				}
				else if (chk_totalItem > 1)
				{
					tv_alert.setText(getString(R.string.SelectOnlyOneOffice));
					tv_alert.setVisibility(View.VISIBLE);
				}
				else
				{
					tv_alert.setText(getString(R.string.SelectLeastOneOffice));
					tv_alert.setVisibility(View.VISIBLE);
				}
			}
		});
		dialog.show();
	}



	/**
	 * getting LOCAL LOGINS
	 */
	//Method to getting local login
	public void getLocalLogin()
	{
		// IS_Saved is written true after every successful login and defaults to false when nothing
		// has been saved.
		Boolean is_Stored = shared2.getBoolean("IS_Saved", false);

		// When LocalDataBase.Pass1 or L1 is "Yes", only one saved value is restored: Pass1 keeps
		// the id and blanks the password, L1 keeps the password and blanks the id, and Pass1 wins
		// if both are set.
		if (LocalDataBase.Pass1.equals("Yes") || LocalDataBase.L1.equals("Yes"))
		{
			builder.setMessage("Alert");
			if (LocalDataBase.Pass1.equals("Yes"))
			{
				Customalert("Please enter Password");
				if (is_Stored)
				{
					stLoginId = shared2.getString("LoginID", "");
					stLoginPass = "";
					stCheck = "1";
					// The button is enabled before the watchers are attached, so it can stay
					// enabled with one field blank; the click handler still rejects the blank
					// field with a toast.
					jtv_signin.setEnabled(true);
				}
			} else
			{
				Customalert("Please enter Login Id");
				if (is_Stored)
				{
					stLoginId = "";
					stLoginPass = shared2.getString("Password", "");
					stCheck = "1";
					jtv_signin.setEnabled(true);
				}
			}
		}
		else
		{
			// Normal case: both saved values are restored, and initialize fills both fields and
			// ticks the remember box.
			if (is_Stored)
			{
				stLoginId = shared2.getString("LoginID", "");
				stLoginPass = shared2.getString("Password", "");
				stCheck = "1";
				jtv_signin.setEnabled(true);
			}
		}
	}

	/**
	 * For AlertBuilder
	 * @param msg
	 */
	public void Alert(String msg)
	{
		// Uses the shared builder, so the new message replaces any earlier one; show builds and
		// displays a new dialog on each call.
		builder.create();
		builder.setMessage(msg);
		builder.show();
	}

	/**
	 * Shows a message dialog with an Ok button
	 * @param msg1
	 */
	public void Customalert(String msg1)
	{
		// Uses dialogue_yes_no1 with the No button and the header logo hidden, leaving one Ok
		// button that dismisses; back and outside touches cannot close it.
		final Dialog dialog = new Dialog(getActivity());

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogue_yes_no1);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		System.out.println("Message"+msg1);

		TextView tv_header = (TextView) dialog.findViewById(R.id.dialog_header);
		TextView tv_Yes= (TextView) dialog.findViewById(R.id.tv_yes);
		TextView tv_No= (TextView) dialog.findViewById(R.id.tv_no);
		TextView tv_header2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
		LinearLayout logo = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

		tv_header.setText(msg1);
		// Both header views get the same text; this method does not change the visibility of
		// dialog_header_2.
		tv_header2.setText(msg1);
		tv_Yes.setText("Ok");
		logo.setVisibility(View.GONE);
		tv_No.setVisibility(View.GONE);
		tv_Yes.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		tv_No.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}


	@Override
	public void doBack()
	{

        // Registered as this screen's back handler and also called when storage permission is
        // refused; it hands a new HomeBeforeLogin to HomeActivity.backFragment under
        // Tag_HomeBeforLogin.
        HomeBeforeLogin homeBeforeLogin = new HomeBeforeLogin();
        ((HomeActivity)getActivity()).backFragment(homeBeforeLogin, LocalDataBase.Tag_HomeBeforLogin);

	}

}
