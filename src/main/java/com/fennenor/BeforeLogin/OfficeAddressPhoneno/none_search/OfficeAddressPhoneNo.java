/*
 * Lets the user pick an office level from a row of link texts, fetches that level's offices from a
 * web service on a background task, and lists them. Each link sets SelectedUserType, resets
 * SelectedOfficeID and starts GetOfficeData, or shows an alert when there is no network. The task
 * builds the query URL, parses the JSON reply into its own list off the UI thread, then swaps it
 * into the adapter's list on the UI thread. Loaded rows are also copied into
 * LocalDataBase.modelFirstPage, so a new instance created while that list is non-empty shows the
 * list again, scrolled to the last clicked row. doBack clears that cache, then returns either to
 * the links or to the home fragment.
 */
package com.fennenor.BeforeLogin.OfficeAddressPhoneno.none_search;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenor.Adapters.AdapterOfficeDetail;
import com.fennenor.BeforeLogin.common.HomeActivity;
import com.fennenor.BeforeLogin.common.HomeBeforeLogin;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.Others.ModelSearchForOfficeAddress;
import com.fennenor.Models.Others.OfficeDetailModel;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The enclosing activity must be a HomeActivity: it is cast to one for back handling and for
 * navigation.
 */
public class OfficeAddressPhoneNo extends Fragment implements HomeActivity.OnBackPressedListener
{
	View  rootView;
	ListView listView1;
	LinearLayout ll_wing_list,ll_link_OA,ll_office_list;
	TextView tv_sec_link,tv_engwing_link,tv_enc_link,tv_zone_link,tv_circle_link,tv_div_link,tv_sub_div_link,tv_Click_officename;
	ImageView iv_wing;
	/**
	 * SelectedUserType is "S", "E", "Z", "C", "D" or "SD" after a link is tapped, and "" on a
	 * fresh instance; WebResponse holds the service's "Result" string, which counts as success
	 * only when it is "true".
	 */
	String StPageName = "OfficeAddressPhoneNo" , SelectedUserType="" , SelectedOfficeID = "0" ,WebResponse = "" , WebMessage = "";
	ArrayList<ModelSearchForOfficeAddress> searchModel;
	int LevelSearch = 0;
	AppClass ObjAppClass;
	ArrayList<OfficeDetailModel> modelOffice;
	AdapterOfficeDetail adapterOfficeDetail;
	SharedPreferences sharedPreferences, sharedUserDetail;
	SharedPreferences.Editor editor;
	/**
	 * Points to the running task's progress dialog so onDestroyView can dismiss it.
	 */
	ProgressDialog officeDialog;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		 rootView = inflater.inflate(R.layout.lay_office_address, container, false);
	    ((HomeActivity) getActivity()).setOnBackPressedListener(this);
	    
	    ObjAppClass = (AppClass) getActivity().getApplication();
	    
	    pageNameAppCrash();
	    
	    listView1 = (ListView) rootView.findViewById(R.id.lv_office_address1);
	    ll_wing_list= (LinearLayout) rootView.findViewById(R.id.ll_wing_list);
	    tv_sec_link= (TextView) rootView.findViewById(R.id.tv_sec_link);
	    tv_engwing_link= (TextView) rootView.findViewById(R.id.tv_engwing_link);
	    tv_enc_link= (TextView) rootView.findViewById(R.id.tv_enc_link);
	    tv_zone_link= (TextView) rootView.findViewById(R.id.tv_zone_link);
	    tv_circle_link= (TextView) rootView.findViewById(R.id.tv_circle_link);
	    tv_div_link= (TextView) rootView.findViewById(R.id.tv_div_link);
	    tv_sub_div_link= (TextView) rootView.findViewById(R.id.tv_sub_div_link);
	    ll_link_OA= (LinearLayout) rootView.findViewById(R.id.ll_link_OA);
	    ll_office_list= (LinearLayout) rootView.findViewById(R.id.ll_office_list);
	    iv_wing= (ImageView) rootView.findViewById(R.id.iv_wing);
	    tv_Click_officename= (TextView) rootView.findViewById(R.id.tv_Click_officename);
	    
	    
	    
	    // Both panels start hidden; the branch below decides which one is shown.
	    ll_wing_list.setVisibility(View.GONE);
	    ll_office_list.setVisibility(View.GONE);
	    
	    searchModel = new ArrayList<ModelSearchForOfficeAddress>();
	    modelOffice = new ArrayList<OfficeDetailModel>();

	    // The adapter is bound to modelOffice itself, so the task refills that same list in place
	    // and calls notifyDataSetChanged rather than building a new adapter.
	    adapterOfficeDetail = new AdapterOfficeDetail(getActivity(),R.layout.row_office_details,modelOffice,getResources());
	    
	    onClicking();
	    
	    // A non-empty cache means a list was loaded earlier and has not been cleared by doBack.
	    // Because SelectedUserType is still "" here, every restored row passes the type check in
	    // OnItemClicking1 and is clickable.
	    if(LocalDataBase.modelFirstPage.size() != 0)
	    {
	    	LocalDataBase.ActualClickPos = LocalDataBase.FirstPageClickPos;
	    	modelOffice.addAll(LocalDataBase.modelFirstPage);
	   		listView1.setAdapter(adapterOfficeDetail);
	   		
	    	ll_link_OA.setVisibility(View.GONE);
	    	ll_office_list.setVisibility(View.VISIBLE);
	    	// Scrolls back to the row stored as FirstPageClickPos when it was clicked.
	    	listView1.setSelection(LocalDataBase.ActualClickPos);
	    	// The item listener belongs to this instance's ListView, so it must be set again after
	    	// a restore.
	    	OnItemClicking1();
	    	}
	    else
	    {
	    	ll_link_OA.setVisibility(View.VISIBLE);
	    	ll_office_list.setVisibility(View.GONE);
	    	
	    }
		return rootView;
	}

	

	/**
	 * Records this page's name under the key LocalDataBase.PageName in the "Crash_Details"
	 * preferences; commit writes it synchronously.
	 */
	public void pageNameAppCrash()
	{
		sharedPreferences = getActivity().getSharedPreferences("Crash_Details", 0);
		sharedUserDetail = getActivity().getSharedPreferences("userDetail", 0); // 0 - for private mode

		editor = sharedPreferences.edit();
		editor.putString(LocalDataBase.PageName, StPageName);
		editor.commit();
	}

	@Override
	public void onDestroyView()
	{
		// Dismisses a progress dialog still showing from an unfinished load, so it does not
		// outlive the view.
		if (officeDialog != null && officeDialog.isShowing())
			officeDialog.dismiss();
		super.onDestroyView();
	}

	public void onClicking() 
	{
		// Toggles the wing list and swaps the icon between expand and cancel to match.
		iv_wing.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				if (ll_wing_list.getVisibility() == View.VISIBLE)
				{
					ll_wing_list.setVisibility(View.GONE);
					iv_wing.setImageResource(R.drawable.expand);
				}
				else
				{
					ll_wing_list.setVisibility(View.VISIBLE);
					iv_wing.setImageResource(R.drawable.icon_cancel);
				}
			}
		});

		// Each load link follows the same pattern: set the level code, reset the office ID to "0",
		// then load only if the network is up.
		tv_sec_link.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				SelectedUserType = "S";
				SelectedOfficeID = "0";
				
				if(ObjAppClass.isNetworkAvailable())
				{
					new GetOfficeData().execute();
				}
				else
				{
					customalert(Message.Internet_Message);
				}
			}
		});

		// Unlike the other links, this one starts no load; it toggles the wing list exactly as the
		// icon does.
		tv_engwing_link.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				if (ll_wing_list.getVisibility() == View.VISIBLE)
				{
					ll_wing_list.setVisibility(View.GONE);
					iv_wing.setImageResource(R.drawable.expand);
				}
				else
				{
					ll_wing_list.setVisibility(View.VISIBLE);
					iv_wing.setImageResource(R.drawable.icon_cancel);
				}
			}
		});
		
		tv_enc_link.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				SelectedUserType = "E";
				SelectedOfficeID = "0";
				
				if(ObjAppClass.isNetworkAvailable())
				{
					new GetOfficeData().execute();
				}
				else
				{
					customalert(Message.Internet_Message);
				}
			}
		});

		tv_zone_link.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				SelectedOfficeID = "0";
				SelectedUserType = "Z";
				
				if(ObjAppClass.isNetworkAvailable())
				{
					new GetOfficeData().execute();
				}
				else
				{
					customalert(Message.Internet_Message);
				}
			}
		});

		tv_circle_link.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				SelectedUserType = "C";
				SelectedOfficeID = "0";
				
				if(ObjAppClass.isNetworkAvailable())
				{
					new GetOfficeData().execute();
				}
				else
				{
					customalert(Message.Internet_Message);
				}
			}
		});

		tv_div_link.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				SelectedUserType = "D";
				SelectedOfficeID = "0";
				
				if(ObjAppClass.isNetworkAvailable())
				{
					new GetOfficeData().execute();
				}
				else
				{
					customalert(Message.Internet_Message);
				}
			}
		});

		tv_sub_div_link.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				SelectedUserType = "SD";
				SelectedOfficeID = "0";
				
				if(ObjAppClass.isNetworkAvailable())
				{
					new GetOfficeData().execute();
				}
				else
				{
					customalert(Message.Internet_Message);
				}
			}
		});
		
	}
	
	public void OnItemClicking1()
	{
		// Rows of types "E", "S" and "SD" do nothing when tapped. For other types the tapped
		// office's ID and type are stored before the network check, so they are set even when the
		// alert is shown instead. Example: after the zone link, tapping row 3 with the network up
		// sets FirstPageClickPos to 3 and opens OfficeAddressSecond.
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if(!SelectedUserType.equals("E") && !SelectedUserType.equals("S") && !SelectedUserType.equals("SD"))
				{
					LocalDataBase.ListClickOfficeID = modelOffice.get(position).getOffice_ID();
					LocalDataBase.ListClickUserType = modelOffice.get(position).getOfficeUserType();
					LocalDataBase.ComeFrom = "1";

					if(!ObjAppClass.isNetworkAvailable())
					{
						customalert(Message.Internet_Message);
					}
					else
					{
						LocalDataBase.FirstPageClickPos = position;
						// This instance restores ActualClickPos from FirstPageClickPos when
						// rebuilt, so zero here does not lose the clicked row.
						LocalDataBase.ActualClickPos = 0;
						OfficeAddressSecond officeAddressSecond = new OfficeAddressSecond();
						((HomeActivity) getActivity()).changefragment(officeAddressSecond, LocalDataBase.Tag_OfficeInfo);
					}
				}

			}
		});

	}

	/**
	 * Shows msg in a dialog that back presses and outside touches cannot close; only its OK button
	 * dismisses it.
	 */
	protected void customalert(String msg) 
	{

		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customalert);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		TextView AlertMsgTextView = (TextView) dialog.findViewById(R.id.AlertMsgTextView);
		AlertMsgTextView.setText(msg);
		final Button AlertMsgOk = (Button) dialog.findViewById(R.id.AlertMsgOk);
		AlertMsgOk.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View arg0) 
			{
				dialog.dismiss();
			}
		});
		dialog.show();

	}
	
	@Override
    public void doBack() 
    {
		// The cache is cleared first, so a list shown now will not be restored later; modelOffice
		// itself is left as it is.
		LocalDataBase.modelFirstPage.clear();
		LocalDataBase.FirstPageClickPos = 0;
		LocalDataBase.ActualClickPos = 0;

		// With the list showing, back returns to the link panel and stays on this fragment;
		// otherwise it leaves for the home fragment.
		if(ll_office_list.getVisibility() == View.VISIBLE)
		{
			ll_office_list.setVisibility(View.GONE);
			ll_link_OA.setVisibility(View.VISIBLE);
		}
		else
		{
			HomeBeforeLogin homeBeforeLogin = new HomeBeforeLogin();
			((HomeActivity) getActivity()).backFragment(homeBeforeLogin, LocalDataBase.Tag_HomeBeforLogin);
		}
    }

	/*=================================================.
	|			Get All  Office  Details				|
	`================================================*/
	public class GetOfficeData extends AsyncTask<String, String, String>
	{
		/**
		 * Created when the task is constructed, so the fragment must be attached to its activity
		 * at that time.
		 */
		private ProgressDialog dialog = new ProgressDialog(getActivity());
		String url = "";
		JSONArray jsonArray = null;
		JSONObject jsonObject = null;
		String Result = "";
		/**
		 * Stays null when the service returns nothing, which tells onPostExecute to keep the rows
		 * already shown.
		 */
		ArrayList<OfficeDetailModel> rows;

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();

			// Cleared so a "true" left from an earlier load cannot count as success if this
			// request gets no reply.
			WebResponse = "";
			officeDialog = dialog;
			dialog.setTitle("Please wait...");
			dialog.setMessage("Getting Office Details.....");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

			// The query string is appended straight after Api_Url. Example: after the circle link
			// it ends "OfficeId=0&UserType=C".
			url = getString(R.string.Api_Url);
			url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
			url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
			url = url + "WSName=" + getString(R.string.WSName) + "&";
			url = url + "OfficeId=" +SelectedOfficeID+ "&";
			url = url + "UserType=" +SelectedUserType;
		
		}

		@Override
		protected String doInBackground(String... arg0) 
		{

			JSONParser jsonParser = new JSONParser();
			Result = jsonParser.makeServiceCall(url,1);
		


			if (Result != null) 
			{
				// The rows are gathered in a list of the task's own, as the shown list may change
				// only on the UI thread; onPostExecute then replaces the old rows only when a
				// response came back, so with no response the previous rows are kept.
				rows = new ArrayList<OfficeDetailModel>();

				try 
				{
					jsonObject = new JSONObject(Result);
					// A missing key throws JSONException, caught below; rows read before the
					// failure stay in rows and are still shown, and WebResponse may already be
					// "true".
					WebMessage = jsonObject.getString("Message");
					WebResponse = jsonObject.getString("Result");

					// Only the exact string "true" fills the list; any other result leaves rows
					// empty, which clears the shown list.
					if (WebResponse.equals("true")) 
					{

						jsonArray = jsonObject.getJSONArray("GetOfficeListUserType");

						for (int i = 0; i < jsonArray.length(); i++) 
						{
							jsonObject = new JSONObject();
							jsonObject = jsonArray.getJSONObject(i);

							String OfficeCode = jsonObject.getString("OfficeCode");
							String UserName = jsonObject.getString("UserName");
							String OfficeAddress = jsonObject.getString("OfficeAddress");
							String OfficeEmailId = jsonObject.getString("OfficeEmailId");
							String OfficeFax = jsonObject.getString("OfficeFax");
							String MobileNo = jsonObject.getString("MobileNo");
							String OfficePhone = jsonObject.getString("OfficePhone");
							String OfficeUserType = jsonObject.getString("OfficeUserType");
							String Office_ID = jsonObject.getString("Office_ID");
						
							// replace removes every occurrence of the text null, not only whole
							// values: a field of "null" becomes "". OfficeUserType and Office_ID
							// are not cleaned.
							if(OfficeCode.contains("null")){

								OfficeCode=OfficeCode.replace("null","");
							}
							if(UserName.contains("null")){

								UserName=UserName.replace("null","");
							}
							if(OfficeAddress.contains("null")){

								OfficeAddress=OfficeAddress.replace("null","");
							}
							if(OfficeEmailId.contains("null")){

								OfficeEmailId=OfficeEmailId.replace("null","");
							}
							if(OfficeFax.contains("null")){

								OfficeFax=OfficeFax.replace("null","");
							}
							if(MobileNo.contains("null")){

								MobileNo=MobileNo.replace("null","");
							}
							if(OfficePhone.contains("null")){

								OfficePhone=OfficePhone.replace("null","");
							}

							OfficeDetailModel model = new OfficeDetailModel();
							model.setMobileNo(MobileNo);
							model.setOffice_ID(Office_ID);
							model.setOfficeAddress(OfficeAddress);
							model.setOfficeCode(OfficeCode);
							model.setOfficeFax(OfficeFax);
							model.setOfficeEmailId(OfficeEmailId);
							model.setUserName(UserName);
							model.setOfficePhone(OfficePhone);
							model.setOfficeUserType(OfficeUserType);

						
							rows.add(model);


						}

					}

				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
	


			// The result string is unused; onPostExecute reads the task's fields and the
			// fragment's fields instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) 
		{

			super.onPostExecute(result);
			// Dismissed before the outcome is checked, so it closes on success and on failure
			// alike.
			if (dialog.isShowing())
				dialog.dismiss();
			// The list that the shown adapter holds changes only here, on the UI thread.
			if (rows != null) {
				modelOffice.clear();modelOffice.addAll(rows);
				adapterOfficeDetail.notifyDataSetChanged();
			}


			// On success with an empty list nothing becomes visible, and the link panel stays on
			// screen.
			if (WebResponse != null && WebResponse.equals("true")) 
			{

				if (modelOffice.size() != 0) 
				{
					// Appends to the cache that onCreateView restores from; doBack is what clears
					// it.
					LocalDataBase.modelFirstPage.addAll(modelOffice);

					// The tap hint is shown only for "Z", "C" and "D", the same types whose rows
					// OnItemClicking1 opens.
					if(SelectedUserType.equals("Z") || SelectedUserType.equals("C") || SelectedUserType.equals("D"))
						tv_Click_officename.setVisibility(View.VISIBLE);
					else
						tv_Click_officename.setVisibility(View.GONE);

					// The adapter is set again here because the restore branch in onCreateView may
					// not have run on this instance.
					listView1.setAdapter(adapterOfficeDetail);
					ll_office_list.setVisibility(View.VISIBLE);
					ll_link_OA.setVisibility(View.GONE);
					OnItemClicking1();



				}
			}
			else
			{
				// Reached when there was no reply or the result was not "true"; the list is hidden
				// and the links return, and WebMessage is not shown to the user.
				searchModel.clear();
				LevelSearch = 0;

				ll_office_list.setVisibility(View.GONE);
				ll_link_OA.setVisibility(View.VISIBLE);

			}

		}

	}


}
