/*
 * Loads one road record from a web service into an editable form, lets the user change it, and
 * posts the change back before moving on to the next screen. Work runs as a chain of background
 * tasks. GetRoadDetail fetches the record and keeps the raw reply in jsonStr. GetDepartmentLists
 * parses that same text again for the lookup lists. GetOfficeList seeds the office hierarchy
 * spinners from the record's own ids and then starts the office-list requests. Spinner listeners
 * copy each selection into the Send* fields, and the Update button validates them with the text
 * boxes before UpdateRoadInfor1 posts everything as a one-element JSON array. State is shared
 * through instance fields and static LocalDataBase values, so the order of the chain matters.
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
 * Registered with WorkActivity in onCreateView, so a back press reaches doBack. All state lives in
 * instance fields shared by the inner AsyncTask classes and the spinner listeners, and several
 * tasks read fields that an earlier task in the chain wrote.
 */
public class RoadDetailUpdate1 extends Fragment implements WorkActivity.OnBackPressedListener {

	View rootView;

	/**
	 * Lookup spinners for the road record. jsp_waterLog, jsp_isHandOver and jsp_isroadNamed share
	 * the yes/no adapter from FillYesNo. jsp_constBy, jsp_roadCat, jsp_roadCatType, jsp_dist and
	 * jsp_handOver get their adapters only after GetDepartmentLists has filled their lists.
	 */
	Spinner jsp_waterLog,jsp_constBy,jsp_roadCat,jsp_roadCatType;
	Spinner jsp_isHandOver,jsp_handOver,jsp_dist;

	Spinner  jsp_isroadNamed;

	/**
	 * Text boxes filled by setDefaultValues from the loaded record and read back when Update is
	 * tapped.
	 */
	EditText jet_roadNo,jet_roadName,jet_statpnt,jet_endPnt,jet_via,jet_laneNo,jet_lenKm,jet_lanelenKm;
	EditText jet_rtofWay,jet_yrofConst,jet_tkoverBy,jet_roadId,jet_location;

	/**
	 * Labels for the yes/no spinners. FillYesNo gives entry i the id String.valueOf(i), so
	 * position 0 is the placeholder with id "0", 1 is Yes and 2 is No. The listeners and the
	 * validation rely on those ids.
	 */
	private String[] statusname = {"--Select One--","Yes","No"};
	/**
	 * The three entries built by FillYesNo, looked up by position in the yes/no listeners.
	 */
	ArrayList<ModelForOfficeCode> yesno;
	/**
	 * Backing lists, one per lookup or office spinner. The same list objects are handed to the
	 * adapters in onCreateView, and the tasks refill them in place with clear and add before
	 * attaching the adapter.
	 */
	ArrayList<ModelForOfficeCode> zoneModelCivil;
	ArrayList<ModelForOfficeCode> zoneModelElect;
	ArrayList<ModelForOfficeCode> civilCircleModel;
	ArrayList<ModelForOfficeCode> civilDivModel;
	ArrayList<ModelForOfficeCode> civilSubModel;
	ArrayList<ModelForOfficeCode> electCircleModel;
	ArrayList<ModelForOfficeCode> electDivModel;
	ArrayList<ModelForOfficeCode> electSubModel;
	ArrayList<ModelForOfficeCode> hortDivModel;
	ArrayList<ModelForOfficeCode> hortSubModel;
	ArrayList<ModelForOfficeCode> modeldistrict;
	ArrayList<ModelForOfficeCode> modelHandOverDept;
	ArrayList<ModelForOfficeCode> modelConstBy;
	ArrayList<ModelForOfficeCode> modelRoadCat;
	ArrayList<ModelForOfficeCode> modelRoadCatType;

	/**
	 * One adapter per list, created once in onCreateView. A spinner is given its adapter only
	 * after the matching list has been filled. Calling setAdapter again after a list changes makes
	 * the spinner show the new contents.
	 */
	AdapterForOfficeCode adaptYesNo;
	AdapterForOfficeCode adapterZoneCivil;
	AdapterForOfficeCode adapterZoneElect;
	AdapterForOfficeCode adaptercivilCircle;
	AdapterForOfficeCode adaptercivilDiv;
	AdapterForOfficeCode adaptercivilSubDiv;
	AdapterForOfficeCode adapterelectCircle;
	AdapterForOfficeCode adapterelectDiv;
	AdapterForOfficeCode adapterelectSubDiv;
	AdapterForOfficeCode adapterhortDiv;
	AdapterForOfficeCode adapterhortSubDiv;
	AdapterForOfficeCode adapterdistrict;
	AdapterForOfficeCode adapterHandOver;
	AdapterForOfficeCode adapterConstBy;
	AdapterForOfficeCode adapterRoadCat;
	AdapterForOfficeCode adapterRoadCatType;

	/**
	 * Application object, used as the Toast context for several validation messages.
	 */
	AppClass appClass;


	/**
	 * Page name written to the Crash_Details preferences by pageNameAppCrash.
	 */
	String StPageName ="RoadDetailUpdate1";

	/**
	 * Update and not-update buttons, wired in Onclick.
	 */
	TextView jtv_update,jtv_notupdt;

	/**
	 * BranchType and OfficeID come from setLoginDetail and go into the GetRoadDetail query. Imei
	 * is copied from LocalDataBase and posted with the update.
	 */
	String BranchType,OfficeID,Imei;

	/**
	 * Values posted by UpdateRoadInfor1. Each one is written by a spinner listener, or by
	 * setDefaultYesNo or the Update click. An int field starts at 0, the same id every placeholder
	 * entry carries, so a spinner whose listener never ran posts 0.
	 */
	int SendZoneId,SendCircleId,SendDivId,SendSubDivId;
	int SendZoneIdE,SendCircleIdE,SendDivIdE,SendSubDivIdE;
	int SendDivIdH,SendSubDivIdH;
	int SendIsHandleOtherDept,SendOtherDeptId;
	int SendIsUnnamed,SendConstructiondId,SendTakenYearbyPWD,SendRoadCategoryId,SendRoadCategTpyeId;
	int SendDistrictId;

	String SendRoadName,SendRoadNo,SendIsHandOver;

	/**
	 * Once the water-log listener has run, SendWaterLog holds "Y", "N" or "0". Before that,
	 * setDefaultYesNo stores the raw WaterLogin text from the service. Validation treats "0" as no
	 * answer.
	 */
	String SendRoadIdNo,SendWaterLog;
	/**
	 * Trimmed text-box contents captured on Update. Length, LaneNo and RightofWay are later parsed
	 * as floats in UpdateRoadInfor1.
	 */
	String SendStartingPoint,SendEndPoint,SendLocation,SendLaneNo,SendLength,SendLaneLength,SendRightofWay;
	/**
	 * Captured without trimming, unlike the other text boxes, and posted as text.
	 */
	String SendConstructionYear;

	/**
	 * jsonStr holds the whole GetRoadDetail reply and is reused: GetDepartmentLists parses it
	 * again and GetOfficeList checks it for null. WebResponse and WebMessage are overwritten by
	 * each task that runs. WebName and WebID are scratch slots used while lists are built.
	 */
	String jsonStr,WebResponse,WebMessage,WebName,WebID,WebParentID;
	String WebRoadId;
	/**
	 * Office-hierarchy ids of the loaded record. GetRoadDetail turns null, empty or "null" into
	 * "0". The office code then treats "0" as no office at that level, both to seed placeholders
	 * and to decide whether child lists are fetched.
	 */
	String WebCivZoneId,WebCivCircleId,WebCivDivisionId,WebCivSubdivisionId,WebElecZoneId,WebElecCircleId,WebElecDivisionId,WebElecSubdivisionId;
	String WebHDivisionId,WebHSubdivisionId;
	/**
	 * Road attributes from the record, copied into text boxes and selections by setDefaultValues,
	 * setDefaultYesNo and setDefaultDept.
	 */
	String WebRoadNameNo,WebRoadName,WebRoadNo,WebRoadIdNo,WebIsUnnamed,WebIsHandleOtherDept,WebHandDeptId,WebRoadCategTpyeId;
	String WebCivZoneName,WebCivCircleName,WebCivDivisionName,WebCivSubDivName,WebElecZoneName,WebElecCircleName,WebElecDivName,WebElecSubDivName;
	String WebHortDivName,WebHortSubDibName;
	String WebStartingPoint,WebEndPoint,WebLocation,WebLength,WebLaneNo,WebLaneLength,WebRightofWay,WebConstructionYear,WebTakenYearbyPWD,WebLastUpdateBy;
	String WebConstructiondId,WebRoadCategoryId,WebWaterLogin,WebDistrictName,WebDistrictId;
	String WebCreateOfficeId,WebCreateDate;

	/**
	 * Parent office id for the next office-list request. It is set right before each execute and
	 * read in that task's onPreExecute. AsyncTask.execute runs onPreExecute at once on the calling
	 * UI thread, so a later assignment cannot change a query that has already been built.
	 */
	String ParentID;

	/**
	 * Preference handles opened in pageNameAppCrash.
	 */
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	SharedPreferences sharedUserDetail;
	/**
	 * Inflates the form, registers this fragment as the activity's back-press listener, binds
	 * every view, creates empty lists and adapters, and then starts the load chain. setLoginDetail
	 * must run before serviceRun because GetRoadDetail reads BranchType and OfficeID in its
	 * onPreExecute.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.layout_invt_update1, container, false);

		((WorkActivity)getActivity()).setOnBackPressedListener(this);
		appClass = (AppClass)getActivity().getApplication(); 
		
		// Office hierarchy spinners for the civil, elect and hort trees. Their fields are declared
		// after UpdateRoadInfor1.
		jsp_zone_civil = (Spinner) rootView.findViewById(R.id.sp_zone_civil);
		jsp_circle_civil = (Spinner) rootView.findViewById(R.id.sp_circle_civil);
		jsp_div_civil = (Spinner) rootView.findViewById(R.id.sp_div_civil);
		jsp_subDiv_civil = (Spinner) rootView.findViewById(R.id.sp_subDiv_civil);

		jsp_zone_elect = (Spinner) rootView.findViewById(R.id.sp_zone_elect);
		jsp_circle_elect = (Spinner) rootView.findViewById(R.id.sp_circle_elect);
		jsp_division_elect = (Spinner) rootView.findViewById(R.id.sp_division_elect);
		jsp_subDiv_elect = (Spinner) rootView.findViewById(R.id.sp_subDiv_elect);

		jsp_division_hort = (Spinner) rootView.findViewById(R.id.sp_division_hort);
		jsp_subDiv_hort = (Spinner) rootView.findViewById(R.id.sp_subDiv_hort);

		jtv_notupdt = (TextView) rootView.findViewById(R.id.tv_notupdt_invt_info1);
		jtv_update = (TextView) rootView.findViewById(R.id.tv_updt_invt_info1);

		jsp_isroadNamed = (Spinner) rootView.findViewById(R.id.sp_isroad_named);
		jsp_waterLog = (Spinner) rootView.findViewById(R.id.sp_wtrlog_invt_info1);
		jsp_constBy = (Spinner) rootView.findViewById(R.id.sp_constby_invt_info1);
		jsp_roadCat = (Spinner) rootView.findViewById(R.id.sp_roadcat_invt_info1);
		jsp_roadCatType = (Spinner) rootView.findViewById(R.id.sp_roadcattyp_invt_info1);
		jsp_dist = (Spinner) rootView.findViewById(R.id.sp_dist);
		jsp_isHandOver = (Spinner) rootView.findViewById(R.id.sp_hndover_invt_info1);
		jsp_handOver = (Spinner) rootView.findViewById(R.id.sp_hndoverdept_invt_info1);
		
		jet_roadNo = (EditText) rootView.findViewById(R.id.jet_roadNoInvtInfo1);
		jet_roadName = (EditText) rootView.findViewById(R.id.jet_roadNameInvtInfo1);
		jet_statpnt = (EditText) rootView.findViewById(R.id.jet_stpnt_invt_info1);
		jet_endPnt = (EditText) rootView.findViewById(R.id.jet_edpnt_invt_info1);
		jet_via = (EditText) rootView.findViewById(R.id.jet_via_invt_info1);
		jet_laneNo = (EditText) rootView.findViewById(R.id.jet_laneno_invt_info1);
		jet_lenKm = (EditText) rootView.findViewById(R.id.jet_lenkm_invt_info1);
		jet_lanelenKm = (EditText) rootView.findViewById(R.id.jet_lanelenkm_invt_info1);
		jet_rtofWay = (EditText) rootView.findViewById(R.id.jet_rtofway_invt_info1);
		jet_yrofConst = (EditText) rootView.findViewById(R.id.jet_yrofconst_invt_info1);
		jet_tkoverBy = (EditText) rootView.findViewById(R.id.et_tkovby_invt_info1);
		jet_roadId = (EditText) rootView.findViewById(R.id.et_roadid_invt_info1);
		// Bound to the same view id as jet_via, so the location read on Update and written by
		// setDefaultValues uses that one box.
		jet_location = (EditText) rootView.findViewById(R.id.jet_via_invt_info1);

		// The road name box cannot be edited here. Its text comes from the record, and Update
		// reads it back as loaded.
		jet_roadName.setEnabled(false);

		Imei = LocalDataBase.ImeiNumber;

		// Lists start empty. The tasks fill them, putting a placeholder with id "0" first in each
		// list they rebuild.
		yesno = new ArrayList<ModelForOfficeCode>();
		zoneModelCivil = new ArrayList<ModelForOfficeCode>();
		zoneModelElect = new ArrayList<ModelForOfficeCode>();
		civilCircleModel = new ArrayList<ModelForOfficeCode>();
		civilDivModel = new ArrayList<ModelForOfficeCode>();
		civilSubModel = new ArrayList<ModelForOfficeCode>();
		electCircleModel = new ArrayList<ModelForOfficeCode>();
		electDivModel = new ArrayList<ModelForOfficeCode>();
		electSubModel = new ArrayList<ModelForOfficeCode>();
		hortDivModel = new ArrayList<ModelForOfficeCode>();
		hortSubModel = new ArrayList<ModelForOfficeCode>();
		modeldistrict = new ArrayList<ModelForOfficeCode>();
		modelHandOverDept= new ArrayList<ModelForOfficeCode>();
		modelConstBy= new ArrayList<ModelForOfficeCode>();
		modelRoadCat= new ArrayList<ModelForOfficeCode>();
		modelRoadCatType= new ArrayList<ModelForOfficeCode>();



		Resources res =getResources();

		// Every adapter uses the same row layout. They stay detached until the data for their
		// spinner is loaded.
		adapterZoneCivil = new AdapterForOfficeCode (getActivity(),R.layout.layout_office_row,zoneModelCivil,res);
		adapterZoneElect = new AdapterForOfficeCode (getActivity(),R.layout.layout_office_row,zoneModelElect,res);
		adaptercivilCircle = new AdapterForOfficeCode (getActivity(),R.layout.layout_office_row,civilCircleModel,res);
		adaptercivilDiv = new AdapterForOfficeCode (getActivity(),R.layout.layout_office_row,civilDivModel,res);
		adaptercivilSubDiv = new AdapterForOfficeCode (getActivity(),R.layout.layout_office_row,civilSubModel,res);
		adapterelectCircle = new AdapterForOfficeCode (getActivity(),R.layout.layout_office_row,electCircleModel,res);
		adapterelectDiv = new AdapterForOfficeCode (getActivity(),R.layout.layout_office_row,electDivModel,res);
		adapterelectSubDiv = new AdapterForOfficeCode (getActivity(),R.layout.layout_office_row,electSubModel,res);
		adapterhortDiv = new AdapterForOfficeCode (getActivity(),R.layout.layout_office_row,hortDivModel,res);
		adapterhortSubDiv = new AdapterForOfficeCode (getActivity(),R.layout.layout_office_row,hortSubModel,res);
		adapterdistrict= new AdapterForOfficeCode (getActivity(),R.layout.layout_office_row,modeldistrict,res);
		adapterHandOver=new AdapterForOfficeCode (getActivity(),R.layout.layout_office_row,modelHandOverDept,res);
		adapterConstBy=new AdapterForOfficeCode (getActivity(),R.layout.layout_office_row,modelConstBy,res);
		adapterRoadCat=new AdapterForOfficeCode (getActivity(),R.layout.layout_office_row,modelRoadCat,res);
		adapterRoadCatType=new AdapterForOfficeCode (getActivity(),R.layout.layout_office_row,modelRoadCatType,res);


		// Chooses which office the record is loaded for.
		setLoginDetail();
		// Fills the yes/no list and attaches its adapter now. The yes/no listeners are attached
		// only after the record arrives, in GetRoadDetail.onPostExecute.
		FillYesNo();

		// Wires the buttons. Tapping Update before loading finishes validates whatever defaults
		// the fields hold at that moment.
		Onclick();		
		// Starts the chain: GetRoadDetail, then GetDepartmentLists, then GetOfficeList, then the
		// office-list tasks.
		serviceRun();
	
		// Records this screen's name for the crash preferences.
		pageNameAppCrash();

		return rootView;

	}
	
	/**
	 * Writes StPageName under the LocalDataBase.PageName key of the Crash_Details preferences. It
	 * uses commit, which writes synchronously on the UI thread. It also opens the userDetail
	 * preferences into sharedUserDetail.
	 */
	public void pageNameAppCrash() 
    {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail= getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

	/**
	 * Without a network the chain does not start: a toast is shown, and the form stays empty with
	 * no lookup or office lists loaded.
	 */
	public void serviceRun()
	{
		if(LocalDataBase.isNetwork(getActivity()) == false){
			Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
		}
		else{
			new GetRoadDetail().execute();
		}
	}

	/**
	 * Loads one road record and keeps its raw text in the fragment's jsonStr for the next two
	 * tasks. Values land in the Web* fields. Success or failure is signalled through WebResponse
	 * rather than through the returned String.
	 */
	private class GetRoadDetail extends AsyncTask<String, String, String> {
		ProgressDialog progressDialog;
		String url;
		JSONParser JPRS;
		JSONObject emp;
		JSONArray ArrDetail;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// show progress dialog
			progressDialog = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

			// Builds a GET query. LocalDataBase.RoadId and UserId pick the record, DivId carries
			// OfficeID from setLoginDetail, zone, circle and sub-division are fixed at 0, and
			// GetType is 1. The finished string is then passed through Url.GetUrl.
			url = getString(R.string.Url_Road_Detail);
			url += "AppLoginId=" + getString(R.string.AppLoginId)+ "&";
			url += "AppPassword=" + getString(R.string.AppPassword)+ "&";
			url += "WSName=" + getString(R.string.WSName)+ "&";
			url += "ZoneId=0&";
			url += "CircleId=0&";
			url += "DivId=" + OfficeID+ "&";
			url += "SubDivId=0&";
			url += "UserID=" + LocalDataBase.UserId+ "&";
			url += "RoadId=" + LocalDataBase.RoadId+ "&";
			url += "BranchType=" + BranchType+ "&";			
			url += "GetType=1";
			url = Url.GetUrl(url);
		}

		@Override
		protected String doInBackground(String... params) {
			// get json from the service
			try{
				JPRS = new JSONParser();
				// The reply is stored in the fragment's jsonStr, not a task field, because
				// GetDepartmentLists and GetOfficeList read it later. A NullPointerException is
				// only printed and leaves jsonStr at its previous value, which is null on the
				// first load.
				jsonStr = JPRS.makeServiceCall(url, 1);	
			}
			catch(NullPointerException e){
				e.printStackTrace();
			}

			if (jsonStr != null) {
				try {

					// org.json getString throws JSONException when a key is absent. So any missing
					// field, or a reply that is not a JSON object, ends in the catch with
					// WebResponse set to "false".
					emp = new JSONObject(jsonStr);
					WebResponse = emp.getString("Result");
					WebMessage = emp.getString("Message");
					if (WebResponse.equals("true")) {
						// Only the first element of InvGetRoaddetaillist is used. An empty array
						// throws JSONException, and the load counts as failed.
						JSONObject jsn = new JSONObject(jsonStr);
						ArrDetail= jsn.getJSONArray("InvGetRoaddetaillist");
						JSONObject object=ArrDetail.getJSONObject(0);
					     
						WebRoadId = object.getString("RoadId");
						
						WebCivZoneId = object.getString("CivZoneId");
						WebCivZoneName = object.getString("CivZoneName");
						WebCivCircleId = object.getString("CivCircleId");
						WebCivCircleName = object.getString("CivCircleName");
						WebCivDivisionId = object.getString("CivDivisionId");
						WebCivDivisionName = object.getString("CivDivisionName");
						WebCivSubdivisionId = object.getString("CivSubdivisionId");						
						WebCivSubDivName = object.getString("CivSubdivisionName");

						WebElecZoneId = object.getString("ElecZoneId");
						WebElecZoneName = object.getString("ElecZoneName");						
						WebElecCircleId = object.getString("ElecCircleId");
						WebElecCircleName = object.getString("ElecCircleName");
						WebElecDivisionId = object.getString("ElecDivisionId");
						WebElecDivName = object.getString("ElecDivisionName");						
						WebElecSubdivisionId = object.getString("ElecSubdivisionId");						
						WebElecSubDivName = object.getString("ElecSubdivisionName");
						
						
						// HZoneId and HCircleId are read into the scratch WebName, which the next
						// line overwrites. Reading them still requires both keys to be present.
						WebName = object.getString("HZoneId");
						WebName = object.getString("HCircleId");

						WebHDivisionId = object.getString("HDivisionId");
						WebHortDivName = object.getString("HDivisionName");

						WebHSubdivisionId = object.getString("HSubdivisionId");
						WebHortSubDibName = object.getString("HSubdivisionName");

						WebRoadNameNo = object.getString("RoadNameNo");
						WebRoadName = object.getString("RoadName");
						WebRoadNo = object.getString("RoadNo");
						WebRoadIdNo = object.getString("RoadIdNo");
						WebIsUnnamed = object.getString("IsUnnamed");
						WebIsHandleOtherDept = object.getString("IsHandleOtherDept");
						WebHandDeptId = object.getString("OtherDeptId");
						WebRoadCategTpyeId = object.getString("RoadCategTpyeId");						
						WebStartingPoint = object.getString("StartingPoint");
						WebEndPoint = object.getString("EndPoint");
						WebLength = object.getString("Length");
						WebLocation = object.getString("Location");
						WebLaneNo = object.getString("LaneNo");
						WebLaneLength = object.getString("LaneLength");
						WebRightofWay = object.getString("RightofWay");
						WebConstructionYear = object.getString("ConstructionYear");
						WebTakenYearbyPWD = object.getString("TakenYearbyPWD");
						WebLastUpdateBy = object.getString("LastUpdateBy");
						WebConstructiondId = object.getString("ConstructiondId");
						WebRoadCategoryId = object.getString("RoadCategoryId");						
						WebWaterLogin = object.getString("WaterLogin");	
						WebDistrictName = object.getString("DistrictName");
						WebDistrictId = object.getString("DistrictId");
						WebCreateOfficeId = object.getString("CreateOfficeId");
						WebCreateDate = object.getString("CreateDate");

						// Absent ids are set to "0" so that the later string checks, spinner
						// matching and Integer.parseInt work on a number. For example, an
						// IsHandleOtherDept of JSON null reads as "null" and becomes "0";
						// setDefaultYesNo then selects the placeholder and stores 0.
						if(WebIsHandleOtherDept==null || WebIsHandleOtherDept.equals("") || WebIsHandleOtherDept.equals("null")){
							WebIsHandleOtherDept="0";
						}
						if(WebRoadId==null || WebRoadId.equals("") || WebRoadId.equals("null")){
							WebRoadId="0";
						}
						if(WebRoadCategoryId==null || WebRoadCategoryId.equals("") || WebRoadCategoryId.equals("null")){
							WebRoadCategoryId="0";
						}
						if(WebConstructiondId==null || WebConstructiondId.equals("") || WebConstructiondId.equals("null")){
							WebConstructiondId="0";
						}
						if(WebHandDeptId==null || WebHandDeptId.equals("") || WebHandDeptId.equals("null")){
							WebHandDeptId="0";
						}
						if(WebRoadCategTpyeId==null || WebRoadCategTpyeId.equals("") || WebRoadCategTpyeId.equals("null")){
							WebRoadCategTpyeId="0";
						}						
						if(WebCivZoneId==null || WebCivZoneId.equals("") || WebCivZoneId.equals("null")){
							WebCivZoneId="0";
						}
						if(WebCivCircleId==null || WebCivCircleId.equals("") || WebCivCircleId.equals("null")){
							WebCivCircleId="0";
						}
						if(WebCivDivisionId==null || WebCivDivisionId.equals("") || WebCivDivisionId.equals("null")){
							WebCivDivisionId="0";
						}
						if(WebCivSubdivisionId==null || WebCivSubdivisionId.equals("") || WebCivSubdivisionId.equals("null")){
							WebCivSubdivisionId="0";
						}
						if(WebElecZoneId==null || WebElecZoneId.equals("") || WebElecZoneId.equals("null")){
							WebElecZoneId="0";
						}
						if(WebElecCircleId==null || WebElecCircleId.equals("") || WebElecCircleId.equals("null")){
							WebElecCircleId="0";
						}
						if(WebElecDivisionId==null || WebElecDivisionId.equals("") || WebElecDivisionId.equals("null")){
							WebElecDivisionId="0";
						}
						if(WebElecSubdivisionId==null || WebElecSubdivisionId.equals("") || WebElecSubdivisionId.equals("null")){
							WebElecSubdivisionId="0";
						}
						if(WebHDivisionId==null || WebHDivisionId.equals("") || WebHDivisionId.equals("null")){
							WebHDivisionId="0";
						}
						if(WebHSubdivisionId==null || WebHSubdivisionId.equals("") || WebHSubdivisionId.equals("null")){
							WebHSubdivisionId="0";
						}
						if(WebDistrictId==null || WebDistrictId.equals("") || WebDistrictId.equals("null")){
							WebDistrictId="0";
						}



					} 
				} catch (JSONException e) {
					// A parse failure marks the load as failed. Fields read before the failing key
					// keep their new values.
					WebResponse = "false";
					
				}
			} else {
				WebResponse = "false";
			}
			// The return value is unused; onPostExecute reads the shared fields instead.
			return null;


		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed first, so it closes on every outcome. A Result of "true"
			// continues the chain, and any other Result ends it here without a message.
			progressDialog.dismiss();
			if (WebResponse!=null  ) {
				if(WebResponse.equals("true")){
					// Text boxes and yes/no selections are set before the yes/no listeners are
					// attached.
					setDefaultValues();
					setDefaultYesNo();
					onItemclickYesNo();

					// The department task parses the jsonStr kept above and makes no second
					// request.
					new GetDepartmentLists().execute();
				}

			}
			else
			{
				Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onCancelled() {
		}

	}

	/**
	 * Users of type D or SD load the record for their own login branch and office. Every other
	 * type uses the branch and office picked from the list on the previous screen.
	 */
	public void setLoginDetail(){

		if(LocalDataBase.UserType.equals("D")||LocalDataBase.UserType.equals("SD")){
			BranchType = LocalDataBase.BranchType;
			OfficeID = LocalDataBase.OfficeId;
		}
		
		else{
			BranchType = LocalDataBase.List_Click_BranchType;
			OfficeID = LocalDataBase.List_Click_Office_ID;
		}
	}

	/**
	 * Builds three entries from statusname with ids "0" to "2". It puts the one adapter on all
	 * three yes/no spinners, so a position means the same answer in each.
	 */
	public void FillYesNo(){

		for(int i=0;i<=2;i++){
			ModelForOfficeCode fy = new ModelForOfficeCode();
			fy.setOfficeCode(statusname[i]);
			fy.setOfficeId(String.valueOf(i));
			yesno.add(fy);

		}
		Resources yn =getResources();

		adaptYesNo = new AdapterForOfficeCode (getActivity(),R.layout.layout_office_row,yesno,yn);
		jsp_isroadNamed.setAdapter(adaptYesNo);
		jsp_waterLog.setAdapter(adaptYesNo);
		jsp_isHandOver.setAdapter(adaptYesNo);
	}

	/**
	 * Wires the two buttons. Update checks the current text boxes and Send* fields in a fixed
	 * order and starts UpdateRoadInfor1 only when every check in the chain passes. The not-update
	 * button moves on without posting.
	 */
	public void Onclick(){

		jtv_update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Snapshot of the text boxes taken at tap time. UpdateRoadInfor1 reads these
				// fields, not the views.
				SendRoadName= jet_roadName.getText().toString().trim();
				SendRoadNo=jet_roadNo.getText().toString().trim();
				SendStartingPoint=jet_statpnt.getText().toString().trim();
				SendEndPoint=jet_endPnt.getText().toString().trim();
				SendLocation=jet_location.getText().toString().trim();
				SendLaneNo=jet_laneNo.getText().toString().trim();
				SendLength=jet_lenKm.getText().toString().trim();
				SendLaneLength=jet_lanelenKm.getText().toString().trim();
				SendRightofWay=jet_rtofWay.getText().toString().trim();
				SendConstructionYear=jet_yrofConst.getText().toString();
				SendRoadIdNo=jet_roadId.getText().toString().trim();
				
				// The taken-over year is parsed only when its box has text, and that text must be
				// a whole number for Integer.parseInt. An empty box keeps the last parsed value,
				// which is 0 if none was parsed.
				if(jet_tkoverBy.getText().toString().trim().equals("")==false){
					SendTakenYearbyPWD=Integer.parseInt(jet_tkoverBy.getText().toString().trim());
				}
				// This network check only shows a toast. It is a separate if, not part of the
				// else-if chain below.
				if(LocalDataBase.isNetwork(getActivity())==false){
					Toast.makeText(appClass, Message.Internet_Message, Toast.LENGTH_SHORT).show();
				}
				// The checks run in this order and stop at the first failure, which shows a toast
				// and focuses the field. SendIsUnnamed 0 means no answer, 1 (Yes) requires a road
				// number and 2 (No) requires a road name. For example, Yes with an empty number
				// box gives EnterRoadNumber even when Length is also empty.
				if(SendIsUnnamed==0){
					Toast.makeText(appClass, Message.SelectRoadUnamed, Toast.LENGTH_SHORT).show();
					jsp_isroadNamed.requestFocus();
				}
				else if(SendIsUnnamed==2 &&  SendRoadName.equals("")){		
					Toast.makeText(appClass,Message. EnterRoadName, Toast.LENGTH_SHORT).show();
					jet_roadName.requestFocus();
				}
				else if(SendIsUnnamed==1 &&  SendRoadNo.equals("")){		
					Toast.makeText(getActivity(),Message. EnterRoadNumber, Toast.LENGTH_SHORT).show();
					jet_roadNo.requestFocus();
				}
				else if(SendLength.equals("")){
					Toast.makeText(getActivity(),Message.EnterLen, Toast.LENGTH_SHORT).show();
					jet_lenKm.requestFocus();
				}
				else if(SendLaneLength.equals("")){
					Toast.makeText(getActivity(),Message.EnterLaneLen, Toast.LENGTH_SHORT).show();
					jet_lanelenKm.requestFocus();
				}									
				else if(SendRightofWay.equals("")){
					Toast.makeText(getActivity(),Message.EnterRightWay, Toast.LENGTH_SHORT).show();
					jet_rtofWay.requestFocus();
				}	
				else if(SendRoadCategoryId==0){
					Toast.makeText(appClass,Message.SelectRoadCat, Toast.LENGTH_SHORT).show();
					jsp_roadCat.requestFocus();
				}
				else if(SendWaterLog.equals("0")){
					Toast.makeText(appClass,Message.SelectWaterLog, Toast.LENGTH_SHORT).show();
					jsp_waterLog.requestFocus();
				}
				else if(SendDistrictId==0 ){
					Toast.makeText(appClass,Message.SelectDist, Toast.LENGTH_SHORT).show();
					jsp_dist.requestFocus();
				}
			
				else{
					// Stores the water-log answer in the static LocalDataBase field before the
					// post starts.
					LocalDataBase.IsWaterLog=SendWaterLog;
					new UpdateRoadInfor1().execute();
				}

			}
		});
		// Skips the post. It stores the current water-log value and goes straight to
		// RoadFacilityUpdate2 whatever the branch type, unlike goForward.
		jtv_notupdt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LocalDataBase.IsWaterLog=SendWaterLog;
				RoadFacilityUpdate2 nameNo = new RoadFacilityUpdate2();
				((WorkActivity) getActivity()).changefragment(nameNo, LocalDataBase.Tag_Invent_Update_Road);
			}
		});

	}
	
	/**
	 * Called after a successful post. The branch comes from LocalDataBase.BranchType, the login
	 * branch, not the BranchType field set by setLoginDetail. "E" leads to RoadElectDetailUpdate2
	 * and any other value to RoadFacilityUpdate2, both under the same fragment tag.
	 */
	public void goForward()
	{
		if(LocalDataBase.BranchType.equals("E")){
		
			RoadElectDetailUpdate2 nameNo = new RoadElectDetailUpdate2();
			((WorkActivity) getActivity()).changefragment(nameNo, LocalDataBase.Tag_Invent_Update_Road);
		}
		else{			
			RoadFacilityUpdate2 nameNo = new RoadFacilityUpdate2();
			((WorkActivity) getActivity()).changefragment(nameNo, LocalDataBase.Tag_Invent_Update_Road);
		}
		
	}
	
	/**
	 * Back press from WorkActivity: returns to the inventory list under its own tag.
	 */
	@Override
	public void doBack()
	{		
		WorkListInventory inventory = new WorkListInventory();
		((WorkActivity)getActivity()).backFragment(inventory, LocalDataBase.Tag_Inventory_List);
	}

	/**
	 * Copies record values into the text boxes. A value that is null, empty, "0" or the text
	 * "null" shows as an empty box. For example, a Length of "0" shows blank, and Update then
	 * stops with EnterLen until a length is typed.
	 */
	public void setDefaultValues(){

		if(WebRoadName == null ||WebRoadName.equals("") || WebRoadName.equals("0") || WebRoadName.equals("null")){
			jet_roadName.setText("");
		}
		else{
			jet_roadName.setText(WebRoadName);

		}

		if(WebRoadNo == null ||WebRoadNo.equals("") || WebRoadNo.equals("0") || WebRoadNo.equals("null")){
			jet_roadNo.setText("");
		}
		else{
			jet_roadNo.setText(WebRoadNo);
		}
		
		if(WebRoadIdNo == null ||WebRoadIdNo.equals("") || WebRoadIdNo.equals("0") || WebRoadIdNo.equals("null")){
			jet_roadId.setText("");
		}
		else{
			jet_roadId.setText(WebRoadIdNo);

		}


		if(WebStartingPoint == null ||WebStartingPoint.equals("") || WebStartingPoint.equals("0") || WebStartingPoint.equals("null")){
			jet_statpnt.setText("");
		}


		else{
			jet_statpnt.setText(WebStartingPoint);
		}

		if(WebLaneNo == null ||WebLaneNo.equals("") || WebLaneNo.equals("0") || WebLaneNo.equals("null")){
			jet_laneNo.setText("");
		}
		else{
			jet_laneNo.setText(WebLaneNo);

		}

		if(WebConstructionYear == null ||WebConstructionYear.equals("") || WebConstructionYear.equals("0") || WebConstructionYear.equals("null")){
			jet_yrofConst.setText("");
		}
		
		else{
			jet_yrofConst.setText(WebConstructionYear);
		}

		if(WebEndPoint == null ||WebEndPoint.equals("") || WebEndPoint.equals("0") || WebEndPoint.equals("null")){
			jet_endPnt.setText("");
		}

		else{
			jet_endPnt.setText(WebEndPoint);
		}

		if(WebLocation == null ||WebLocation.equals("") || WebLocation.equals("0") || WebLocation.equals("null")){
			jet_location.setText("");
		}

		else{
			jet_location.setText(WebLocation);
		}

		if(WebLength == null ||WebLength.equals("") || WebLength.equals("0") || WebLength.equals("null")){
			jet_lenKm.setText("");
		}

		else{
			jet_lenKm.setText(WebLength);
		}
		// A JSON null, read by getString as the text "null", leaves the field empty.
		jet_lanelenKm.setText(WebLaneLength.equals("null")?"":WebLaneLength);
		jet_rtofWay.setText(WebRightofWay.equals("null")?"":WebRightofWay);
		jet_tkoverBy.setText(WebTakenYearbyPWD.equals("null")?"":WebTakenYearbyPWD);

		if(WebLastUpdateBy == null ||WebLastUpdateBy.equals("") || WebLastUpdateBy.equals("0") || WebLastUpdateBy.equals("null")){

		}

		else{
			
		}

		if(WebCreateOfficeId == null ||WebCreateOfficeId.equals("") || WebCreateOfficeId.equals("0") || WebCreateOfficeId.equals("null")){

		}

		else{
			
		}

		if(WebCreateDate == null ||WebCreateDate.equals("") || WebCreateDate.equals("0") || WebCreateDate.equals("null")){
			
		}

		else{
			
		}

		if(WebWaterLogin == null ||WebWaterLogin.equals("") || WebWaterLogin.equals("0") || WebWaterLogin.equals("null")){
			
		}

		else{
			
		}
	}

	/**
	 * Sets the yes/no spinners from the record. WaterLogin "Yes" or "No" selects position 1 or 2,
	 * and anything else selects the placeholder. SendWaterLog keeps the raw text until the
	 * listener replaces it with "Y", "N" or "0".
	 */
	public void setDefaultYesNo(){

		if(WebWaterLogin.equals("Yes")){
			jsp_waterLog.setSelection(1);
			SendWaterLog=WebWaterLogin;
		}
		else if(WebWaterLogin.equals("No")){
			jsp_waterLog.setSelection(2);
			SendWaterLog=WebWaterLogin;
		}
		else {
			jsp_waterLog.setSelection(0);
			SendWaterLog=WebWaterLogin;
		}

		// IsUnnamed "0" or "1" selects that position. Any other value selects position 2 and is
		// parsed as it stands, so "2" gives SendIsUnnamed 2, and a non-numeric value throws
		// NumberFormatException.
		if(WebIsUnnamed.equals("0")){
			jsp_isroadNamed.setSelection(0);
			SendIsUnnamed=Integer.parseInt(WebIsUnnamed);
		}
		else if(WebIsUnnamed.equals("1")){
			jsp_isroadNamed.setSelection(1);
			SendIsUnnamed=Integer.parseInt(WebIsUnnamed);
		}
		else {
			jsp_isroadNamed.setSelection(2);
			SendIsUnnamed=Integer.parseInt(WebIsUnnamed);
		}

		// IsHandleOtherDept was set to "0" when absent, so parseInt receives the service's own
		// text only when one was sent.
		if(WebIsHandleOtherDept.equals("0")){
			jsp_isHandOver.setSelection(0);
			SendIsHandleOtherDept =Integer.parseInt(WebIsHandleOtherDept);
		}
		else if(WebIsHandleOtherDept.equals("1")){
			jsp_isHandOver.setSelection(1);
			SendIsHandleOtherDept =Integer.parseInt(WebIsHandleOtherDept);
		}
		else {
			jsp_isHandOver.setSelection(2);
			SendIsHandleOtherDept =Integer.parseInt(WebIsHandleOtherDept);
		}
	}

	/**
	 * Attaches the yes/no listeners. A spinner holds one selection listener, so the jsp_handOver
	 * listener set here is replaced when onItemclickDepart runs after the department list loads.
	 */
	public void onItemclickYesNo(){

		jsp_isroadNamed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The id equals the position as text, so SendIsUnnamed becomes 0, 1 or 2.
				String id = yesno.get(position).getOfficeId();
				SendIsUnnamed=Integer.parseInt(id);				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_waterLog.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Position 1 stores "Y", position 2 stores "N" and the placeholder stores "0";
				// validation rejects "0".
				String id = yesno.get(position).getOfficeId();
				if(id.equals("1")){
					SendWaterLog="Y";
				}
				else if(id.equals("2")){
					SendWaterLog="N";
				}
				
				else{
					SendWaterLog="0";
				}	
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_isHandOver.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String id = yesno.get(position).getOfficeId();
				// Answering "No" disables the department spinner, while "Yes" and the placeholder
				// leave it enabled. The yes/no id is what IsHandleOtherDept sends; SendIsHandOver
				// takes "Y", "N" or "0" in the same way as the water-log field.
				SendIsHandleOtherDept=Integer.parseInt(id);
				if(id.equals("1")){
					jsp_handOver.setEnabled(true);
					SendIsHandOver="Y";
				}
				else if(id.equals("2")){
					jsp_handOver.setEnabled(false);
					SendIsHandOver="N";
				}
				
				else{
					jsp_handOver.setEnabled(true);
					SendIsHandOver="0";
				}
				
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Parses the trimmed id of the chosen department into SendOtherDeptId.
		jsp_handOver.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String id = modelHandOverDept.get(position).getOfficeId().toString().trim();
				
				SendOtherDeptId=Integer.parseInt(id);				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}

	/**
	 * Attached after GetDepartmentLists puts adapters on these spinners. Each listener takes the
	 * entry at the chosen position in its own list and parses its id into the matching Send*
	 * field. Placeholder entries give 0, which the Update checks treat as unselected for category
	 * and district.
	 */
	public void onItemclickDepart(){

		jsp_handOver.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String id = modelHandOverDept.get(position).getOfficeId();
				SendOtherDeptId=Integer.parseInt(id);				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
		jsp_roadCat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String id = modelRoadCat.get(position).getOfficeId().toString().trim();
				SendRoadCategoryId=Integer.parseInt(id);
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
		jsp_constBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String id = modelConstBy.get(position).getOfficeId().toString().trim();
				SendConstructiondId=Integer.parseInt(id);
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
		jsp_dist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String id = modeldistrict.get(position).getOfficeId().toString().trim();
				SendDistrictId=Integer.parseInt(id);
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
		jsp_roadCatType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String id = modelRoadCatType.get(position).getOfficeId().toString().trim();
				SendRoadCategTpyeId=Integer.parseInt(id);
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	/**
	 * Builds the five lookup lists from the reply GetRoadDetail fetched, kept in jsonStr, so it
	 * makes no network call. Each list gets a placeholder with id "0" and then the service entries
	 * in reply order.
	 */
	private class GetDepartmentLists extends AsyncTask<String, String, String> {
		ProgressDialog progressDialog;
		JSONObject emp;
		JSONArray ArrAppAthlist,ArrSubList,ArrConList,ArrDetail;

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {

			// jsonStr is the fragment field written by GetRoadDetail, so null here means that load
			// got no reply.
			if (jsonStr != null) {

				try {
					emp = new JSONObject(jsonStr);
					WebResponse = emp.getString("Result");
					WebMessage = emp.getString("Message");
				
					if (WebResponse.equals("true")) {
						modelHandOverDept.clear();
						modelRoadCatType.clear();
						modelConstBy.clear();
						modelRoadCatType.clear();
						JSONObject jsn = new JSONObject(jsonStr);
						
						/////////////Handed over departments
						ModelForOfficeCode hodc= new ModelForOfficeCode();
						hodc.setOfficeCode("----Select One----");
						hodc.setOfficeId("0");						
						modelHandOverDept.add(hodc);
						// getJSONArray throws when a list key is missing. That ends the whole
						// parse with WebResponse "false" and leaves the later lists unfilled.
						ArrAppAthlist = jsn.getJSONArray("HandedOverDepartmentlist");
						int lengthJsonArr = ArrAppAthlist.length();
						
						// Each entry shows DepartmentName and carries DeptId as its id.
						// setDefaultDept later matches WebHandDeptId against these ids.
						for (int i = 0; i < lengthJsonArr; i++) {
							JSONObject object = ArrAppAthlist.getJSONObject(i);
							
							WebName = object.getString("DepartmentName");
							WebID = object.getString("DeptId");
							
							ModelForOfficeCode handoverDept = new ModelForOfficeCode();
							handoverDept.setOfficeCode(WebName);
							handoverDept.setOfficeId(WebID);							
							
							modelHandOverDept.add(handoverDept);

						}						
						
						/////////////Road Category
						ModelForOfficeCode roadcat= new ModelForOfficeCode();
						roadcat.setOfficeCode("----Select One----");
						roadcat.setOfficeId("0");						
						modelRoadCat.add(roadcat);
						// ArrAppAthlist is reused for the category list once the department loop
						// is done with it.
						ArrAppAthlist = jsn.getJSONArray("CategoryOfRoadMasterlist");
						int lengthJsonArr1 = ArrAppAthlist.length();
						
						// Category entries carry Id, which setDefaultDept compares to
						// WebRoadCategoryId.
						for (int i = 0; i < lengthJsonArr1; i++) {
							JSONObject object = ArrAppAthlist.getJSONObject(i);
							
							WebName = object.getString("CategoryName");
							WebID = object.getString("Id");
							
							ModelForOfficeCode roadCategory = new ModelForOfficeCode();
							roadCategory.setOfficeCode(WebName);
							roadCategory.setOfficeId(WebID);							
							
							modelRoadCat.add(roadCategory);

						}	
						
						/////////////ROAD CATEGORY TYPE
						
						ModelForOfficeCode rdCattyp= new ModelForOfficeCode();
						rdCattyp.setOfficeCode("----Select One----");
						rdCattyp.setOfficeId("0");						
						modelRoadCatType.add(rdCattyp);
						ArrConList = jsn.getJSONArray("RoadCategoryTypelist");
						int lengthJsonArr2 = ArrConList.length();
						
						// Type entries carry RoadCategTpyeId, matched later against
						// WebRoadCategTpyeId.
						for (int i = 0; i < lengthJsonArr2; i++) {
							JSONObject object = ArrConList.getJSONObject(i);
							
							WebName = object.getString("RoadCategType");
							WebID = object.getString("RoadCategTpyeId");	
							
							ModelForOfficeCode roadcadTyp = new ModelForOfficeCode();
							roadcadTyp.setOfficeCode(WebName);
							roadcadTyp.setOfficeId(WebID);									

							modelRoadCatType.add(roadcadTyp);

						}

						/////////////DISTRICT

						ModelForOfficeCode sel= new ModelForOfficeCode();
						sel.setOfficeCode("--Select One--");
						sel.setOfficeId("0");
						modeldistrict.add(sel);
						// ArrSubList holds the district list here and the constructed-by list
						// further down.
						ArrSubList= jsn.getJSONArray("DistrictMasterlist");
						int lengthJsonArr4= ArrSubList.length();

						for (int i = 0; i < lengthJsonArr4; i++) {
							JSONObject object = ArrSubList.getJSONObject(i);

							WebName = object.getString("DistrictName");
							WebID = object.getString("DistrictId");
							
							ModelForOfficeCode dist = new ModelForOfficeCode();
							dist.setOfficeCode(WebName);
							dist.setOfficeId(WebID);							

							modeldistrict.add(dist);			
						}
						
						
						/////////////CONSTRUCTED BY////////////////////////////
						
						
						ModelForOfficeCode cnstby= new ModelForOfficeCode();
						cnstby.setOfficeCode("--Select One--");
						cnstby.setOfficeId("0");
						modelConstBy.add(cnstby);
						ArrSubList= jsn.getJSONArray("ConstructedBylist");
						int lengthJsonArr5= ArrSubList.length();

						for (int i = 0; i < lengthJsonArr5; i++) {
							JSONObject object = ArrSubList.getJSONObject(i);

							WebName = object.getString("ConstructionName");
							// Constructed-by ids use the same key name as the record field,
							// ConstructiondId.
							WebID = object.getString("ConstructiondId");

							ModelForOfficeCode constby = new ModelForOfficeCode();
							constby.setOfficeCode(WebName);
							constby.setOfficeId(WebID);							

							modelConstBy.add(constby);			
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
		protected void onPostExecute(String result) {
			// On success, the five adapters are attached, their listeners set and the record's
			// values selected, and then GetOfficeList runs. After a parse failure the chain stops
			// here without a message.
			progressDialog.dismiss();
			if (WebResponse != null) {
				if (WebResponse.equals("true")) {
				
					jsp_handOver.setAdapter(adapterHandOver);	
					jsp_roadCat.setAdapter(adapterRoadCat);
					jsp_roadCatType.setAdapter(adapterRoadCatType);					
					jsp_constBy.setAdapter(adapterConstBy);
					jsp_dist.setAdapter(adapterdistrict);
					// Listeners go on before setDefaultDept, so the selections it makes can reach
					// them and set the Send* fields.
					onItemclickDepart();
					setDefaultDept();
					
					new GetOfficeList().execute();
				}

			} else {

				Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onCancelled() {
		}

	}
	
	/**
	 * Selects the stored department, construction, category, category type and district in their
	 * spinners. Each loop walks every item and compares its id with the normalised record id,
	 * selecting each match, so with duplicate ids the last one wins. For example, WebHandDeptId
	 * "0" matches the placeholder at index 0, and an id missing from the list leaves the selection
	 * unchanged.
	 */
	public void setDefaultDept()
	{
		for(int i=0;i<jsp_handOver.getCount();i++)
		{
			String Dept_ob=modelHandOverDept.get(i).getOfficeId();
			if(Dept_ob.equals(WebHandDeptId))
			{
				jsp_handOver.setSelection(i);
			}
		}
		
		
		for (int i = 0; i < jsp_constBy.getCount(); i++) 
		{
			String CivZoneId_ob = modelConstBy.get(i).getOfficeId();
			if (WebConstructiondId.equals(CivZoneId_ob)) {
				jsp_constBy.setSelection(i);
				
			}
		}
		for(int i=0;i<jsp_roadCat.getCount();i++)
		{
			String County_ob=modelRoadCat.get(i).getOfficeId();
			if(County_ob.equals(WebRoadCategoryId))
			{
				jsp_roadCat.setSelection(i);
			}
		}
		for(int i=0;i<jsp_roadCatType.getCount();i++)
		{
			String County_ob=modelRoadCatType.get(i).getOfficeId();
			if(County_ob.equals(WebRoadCategTpyeId))
			{
				jsp_roadCatType.setSelection(i);
			}
		}
		for(int i=0;i<jsp_dist.getCount();i++)
		{
			String County_ob=modeldistrict.get(i).getOfficeId();
			if(County_ob.equals(WebDistrictId))
			{
				jsp_dist.setSelection(i);
			}
		}
	}
	
	/**
	 * Posts the edited record as a JSON array holding one object and reports the outcome. On
	 * success it shows a toast and calls goForward; otherwise it shows a not-updated toast, and
	 * the form stays open for another try.
	 */
	private class UpdateRoadInfor1 extends AsyncTask<String, String, String> {
		ProgressDialog progressDialog;
		String url;
		String Result = null,jsonStr;
		JSONParser JPRS;
		JSONObject jsonObj;
		JSONObject jsonObj1;
		/**
		 * Filled in onPreExecute with the single payload object.
		 */
		JSONArray jarr = new JSONArray();
		
		String Resulttttttt = null;

		String intime_response = "";
		String intime_message = "";
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			jsonObj = new JSONObject();
			jsonObj1 = new JSONObject();
			// Back and outside touches cannot dismiss this dialog, so the form cannot be edited
			// while the post runs.
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("Please wait....");
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			
			// The target address comes from a string resource.
			url=getString(R.string.Url_PostPhoto_Invent_Road);

			try {
				// Office ids are the Send* values left by the office spinner listeners. A tree
				// whose listeners never ran posts 0 at each level.
				jsonObj.put("CivZoneId",SendZoneId);
				jsonObj.put("CivCircleId",SendCircleId);
				jsonObj.put("CivDivId",SendDivId);
				jsonObj.put("CivSubDivId",SendSubDivId);
				
				jsonObj.put("ElecZoneId",SendZoneIdE);
				jsonObj.put("ElecCircleId",SendCircleIdE);
				jsonObj.put("ElecDivId",SendDivIdE);
				jsonObj.put("ElecSubDivId",SendSubDivIdE);
				
				jsonObj.put("HortDivId",SendDivIdH);
				jsonObj.put("HortSubDivId",SendSubDivIdH);
				
				// IsUnnamed goes out as the yes/no id 1 or 2, since 0 was rejected on Update.
				jsonObj.put("IsUnnamed",SendIsUnnamed);
				jsonObj.put("RoadNo",SendRoadNo);
				jsonObj.put("RoadName",SendRoadName);
				jsonObj.put("StartingPoint",SendStartingPoint);
				jsonObj.put("EndPoint",SendEndPoint);
				jsonObj.put("Location",SendLocation);
				// Length and RightofWay were checked non-empty before this task was started. These
				// three values must parse as numbers. An empty lane number goes out as 0, the value
				// setDefaultValues shows as an empty field. LaneLength goes out as the entered
				// text, not as a number.
				jsonObj.put("LaneNo",Float.parseFloat(SendLaneNo.equals("")?"0":SendLaneNo));
				jsonObj.put("Length",Float.parseFloat(SendLength));
				jsonObj.put("LaneLength",SendLaneLength);
				jsonObj.put("RightofWay",Float.valueOf(SendRightofWay));
				// ConstructionYear goes out as untrimmed text, while TakenYearbyPWD goes out as
				// the int parsed on Update.
				jsonObj.put("ConstructionYear",SendConstructionYear);
				jsonObj.put("ConstructiondId",SendConstructiondId);
				jsonObj.put("TakenYearbyPWD",SendTakenYearbyPWD);
				jsonObj.put("IsHandleOtherDept",SendIsHandleOtherDept);
				jsonObj.put("OtherDeptId",SendOtherDeptId);
				
				jsonObj.put("RoadIdNo",SendRoadIdNo);
				jsonObj.put("RoadCategoryId",SendRoadCategoryId);
				jsonObj.put("RoadCategTpyeId",SendRoadCategTpyeId);
				jsonObj.put("WaterLogin",SendWaterLog);
				jsonObj.put("DistrictId",SendDistrictId);

				// OfficeId, UserId and RoadId from LocalDataBase must be numeric strings for
				// Integer.parseInt. OfficeId here is the login office, not the OfficeID field,
				// which for other user types comes from the list click.
				jsonObj.put("OfficeId",Integer.parseInt(LocalDataBase.OfficeId));
				jsonObj.put("UserID",Integer.parseInt(LocalDataBase.UserId));
				jsonObj.put("OfficeCode",LocalDataBase.OfficeCode);

				jsonObj.put("OfficeUserType",LocalDataBase.UserType);
				jsonObj.put("RoadId",Integer.parseInt(LocalDataBase.RoadId));
				
				// Login id, password, service name and IMEI travel in the body as well as in the
				// GET queries.
				jsonObj.put("AppLoginId",getString(R.string.AppLoginId));
				jsonObj.put("AppPassword",getString(R.string.AppPassword));
				jsonObj.put("WSName",getString(R.string.WSName));
				jsonObj.put("IMEI",Imei);
				// UpdateStep is sent as the string "1", not as a number.
				jsonObj.put("UpdateStep","1");

				} catch (JSONException e) {
				e.printStackTrace();
			}

			jarr.put(jsonObj);

		}

		@Override
		protected String doInBackground(String... params) {

			try {
				JSONObject jsn;
				// The post runs on the background thread, and its reply text is parsed below.
				Resulttttttt = HttpPostCall.call(url, jarr,getActivity());
				if (Resulttttttt != null) {
					jsn = new JSONObject(Resulttttttt);

					// A Message that is present and not the text "null" counts as failure whatever
					// Result says. Result is read only when Message is JSON null. For example,
					// {"Result":"true","Message":null} succeeds, while
					// {"Result":"true","Message":"Saved"} shows the not-updated toast.
					intime_message = jsn.getString("Message");

					if (intime_message != null
							&& !intime_message.equals("null")) {

						intime_response = "false";

					} else {

						intime_response = jsn.getString("Result");

					}

				}

				else {

					intime_response = "false";
					// No reply counts as failure.
					intime_message = "Run time error";

				}

				System.out.println("response" + intime_response);

			} catch (JSONException e) {
				// A parse failure leaves intime_response at its initial "", which onPostExecute
				// treats as not updated.
				e.printStackTrace();

			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			if (intime_response != null) {

				// Only the exact text "true" counts as success.
				if (intime_response.equals("true")) {

					Toast.makeText(getActivity(), Message.Succesfully_Updated,
							Toast.LENGTH_SHORT).show();					
					goForward();
					
				}

				else {

					Toast.makeText(getActivity(),
							Message.NotSuccessfully_Updated, Toast.LENGTH_SHORT)
							.show();
				}

			}

			else {
				Toast.makeText(getActivity(), Message.App_Crash_Message,
						Toast.LENGTH_SHORT).show();

			}

		}

		@Override
		protected void onCancelled() {
		}

	}

	// ......................................SPINNER......................................................//

	Spinner jsp_zone_civil;

	/**
	 * The office spinners form three trees: civil zone, circle, division and sub-division; elect
	 * zone, circle, division and sub-division; and hort division and sub-division. Choosing a real
	 * office at one level can load the next level through the listeners set in onItemClickOffice.
	 */
	Spinner jsp_circle_civil;

	Spinner jsp_div_civil;

	Spinner jsp_subDiv_civil;

	Spinner jsp_zone_elect;

	Spinner jsp_circle_elect;

	Spinner jsp_division_elect;

	Spinner jsp_subDiv_elect;

	Spinner jsp_division_hort;

	Spinner jsp_subDiv_hort;

	/**
	 * Fetches the offices whose parent is ParentID and shows them in the civil zone spinner. The
	 * nine tasks that follow, up to GetOfficeList, work the same way with another list, spinner
	 * and record id. Each builds the query, reads the reply into its own jsonStr, rebuilds the
	 * list as a placeholder plus the returned offices, then attaches the adapter and selects the
	 * record's office.
	 */
	private class GetZoneListCivil extends
	AsyncTask<String, String, String> {
		ProgressDialog progressDialog;
		JSONArray ArrZone;
		String url;
		/**
		 * This task-level jsonStr shadows the fragment's field, so an office reply never
		 * overwrites the road record text that GetDepartmentLists and GetOfficeList read.
		 */
		String jsonStr;
		JSONParser JPRS;
		JSONObject emp;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// show progress dialog
			progressDialog = ProgressDialog.show(getActivity(),
					"Please wait...", "Processing...", false, false,
					null);

			url = getString(R.string.Url_All_Office_List);
			url += "AppLoginId=" + getString(R.string.AppLoginId)
					+ "&";
			url += "AppPassword=" + getString(R.string.AppPassword)
					+ "&";
			url += "WSName=" + getString(R.string.WSName) + "&";
			// ParentID is read here, inside execute, so changing the field afterwards does not
			// affect this request.
			url += "ParentId=" + ParentID;

			url = Url.GetUrl(url);
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				JPRS = new JSONParser();
				// A NullPointerException is printed and leaves this task's jsonStr null, which
				// counts as failure below.
				jsonStr = JPRS.makeServiceCall(url, 1);

			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			if (jsonStr != null) {
				try {

					emp = new JSONObject(jsonStr);
					// Result and Message go into the fragment's shared WebResponse and WebMessage,
					// overwriting whatever another task left there.
					WebResponse = emp.getString("Result");
					WebMessage = emp.getString("Message");
					if (WebResponse.equals("true")) {
						JSONObject jsn = new JSONObject(jsonStr);

						// Clearing drops the single seed entry GetOfficeList added. The list
						// becomes the placeholder with id "0" followed by the returned offices in
						// reply order.
						zoneModelCivil.clear();

						ModelForOfficeCode mdc = new ModelForOfficeCode();
						mdc.setOfficeCode("----Select One----");
						mdc.setOfficeId("0");
						zoneModelCivil.add(mdc);
						ArrZone = jsn.getJSONArray("ParentWiseOffIceList");
						int lengthJsonArr = ArrZone.length();

						for (int i = 0; i < lengthJsonArr; i++) {
							JSONObject object = ArrZone.getJSONObject(i);
							WebName = object.getString("OfficeName");
							WebID = object.getString("OfficeID");
							WebParentID = object.getString("ParentID");

							ModelForOfficeCode modelZone = new ModelForOfficeCode();
							modelZone.setOfficeCode(WebName);
							modelZone.setOfficeId(WebID);
							// Each entry also keeps the ParentID of its office.
							modelZone.setParentID(WebParentID);

							zoneModelCivil.add(modelZone);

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
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			if (WebResponse != null) {

				if (WebResponse.equals("true")) {
					// The adapter is attached only on success, but the matching loop runs either
					// way over the spinner's current items. For example, WebCivZoneId "0" selects
					// the placeholder at index 0, and an id not in the reply leaves the selection
					// as it was.
					jsp_zone_civil.setAdapter(adapterZoneCivil);
				}
				for (int i = 0; i < jsp_zone_civil.getCount(); i++) {
					String ZoneID_ob = zoneModelCivil.get(i).getOfficeId()
							.toString();

					if (WebCivZoneId.equals(ZoneID_ob)) {
						jsp_zone_civil.setSelection(i);
					}
				}
			} else {
				Toast.makeText(getActivity(),
						Message.App_Crash_Message,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onCancelled() {

		}
	}
	
	/**
	 * Same steps as GetZoneListCivil for the elect zone list, matching WebElecZoneId.
	 */
	private class GetZoneListElect extends
	AsyncTask<String, String, String> {
		ProgressDialog progressDialog;
		JSONArray ArrZone;
		String url;
		String jsonStr;
		JSONParser JPRS;
		JSONObject emp;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// show progress dialog
			progressDialog = ProgressDialog.show(getActivity(),
					"Please wait...", "Processing...", false, false,
					null);

			url = getString(R.string.Url_All_Office_List);
			url += "AppLoginId=" + getString(R.string.AppLoginId)
					+ "&";
			url += "AppPassword=" + getString(R.string.AppPassword)
					+ "&";
			url += "WSName=" + getString(R.string.WSName) + "&";
			url += "ParentId=" + ParentID;

			url = Url.GetUrl(url);
		}

		@Override
		protected String doInBackground(String... arg0) {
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
						JSONObject jsn = new JSONObject(jsonStr);

						zoneModelElect.clear();

						ModelForOfficeCode mdc = new ModelForOfficeCode();
						mdc.setOfficeCode("----Select One----");
						mdc.setOfficeId("0");
						zoneModelElect.add(mdc);
						ArrZone = jsn.getJSONArray("ParentWiseOffIceList");
						int lengthJsonArr = ArrZone.length();

						for (int i = 0; i < lengthJsonArr; i++) {
							JSONObject object = ArrZone.getJSONObject(i);
							WebName = object.getString("OfficeName");
							WebID = object.getString("OfficeID");
							WebParentID = object.getString("ParentID");

							ModelForOfficeCode modelZone = new ModelForOfficeCode();
							modelZone.setOfficeCode(WebName);
							modelZone.setOfficeId(WebID);
							modelZone.setParentID(WebParentID);

							zoneModelElect.add(modelZone);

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
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			if (WebResponse != null) {

				if (WebResponse.equals("true")) {
					// A changed selection reaches the elect zone listener, which can start
					// GetElectCircle for the chosen zone.
					jsp_zone_elect.setAdapter(adapterZoneElect);
				}
				for (int i = 0; i < jsp_zone_elect.getCount(); i++) {
					String ZoneID_ob = zoneModelElect.get(i).getOfficeId()
							.toString();

					if (WebElecZoneId.equals(ZoneID_ob)) {
						jsp_zone_elect.setSelection(i);
					}
				}
			} else {
				Toast.makeText(getActivity(),
						Message.App_Crash_Message,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onCancelled() {

		}
	}

	/**
	 * Loads the civil circles under the zone chosen in jsp_zone_civil, whose id the zone listener
	 * put in ParentID, and selects WebCivCircleId.
	 */
	private class GetCivilCircle extends
	AsyncTask<String, String, String> {
		ProgressDialog progressDialog;
		JSONArray ArrZone;
		String url;
		String jsonStr;
		JSONParser JPRS;
		JSONObject emp;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// show progress dialog
			progressDialog = ProgressDialog.show(getActivity(),
					"Please wait...", "Processing...", false, false,
					null);

			url = getString(R.string.Url_All_Office_List);
			url += "AppLoginId=" + getString(R.string.AppLoginId)
					+ "&";
			url += "AppPassword=" + getString(R.string.AppPassword)
					+ "&";
			url += "WSName=" + getString(R.string.WSName) + "&";
			url += "ParentId=" + ParentID;

			url = Url.GetUrl(url);
		}

		@Override
		protected String doInBackground(String... arg0) {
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
						JSONObject jsn = new JSONObject(jsonStr);

						civilCircleModel.clear();

						ModelForOfficeCode mdc = new ModelForOfficeCode();
						mdc.setOfficeCode("----Select One----");
						mdc.setOfficeId("0");
						civilCircleModel.add(mdc);
						ArrZone = jsn.getJSONArray("ParentWiseOffIceList");
						int lengthJsonArr = ArrZone.length();

						for (int i = 0; i < lengthJsonArr; i++) {
							JSONObject object = ArrZone.getJSONObject(i);
							WebName = object.getString("OfficeName");
							WebID = object.getString("OfficeID");
							WebParentID = object.getString("ParentID");

							ModelForOfficeCode modelZone = new ModelForOfficeCode();
							modelZone.setOfficeCode(WebName);
							modelZone.setOfficeId(WebID);
							modelZone.setParentID(WebParentID);

							civilCircleModel.add(modelZone);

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
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			if (WebResponse != null) {

				if (WebResponse.equals("true")) {
					// A changed circle selection reaches its listener, which can start
					// GetCivilDiv, so the tree is filled one level per reply.
					jsp_circle_civil.setAdapter(adaptercivilCircle);
				}
				for (int i = 0; i < jsp_circle_civil.getCount(); i++) {
					String CircleID_ob = civilCircleModel.get(i).getOfficeId()
							.toString();

					if (WebCivCircleId.equals(CircleID_ob)) {
						jsp_circle_civil.setSelection(i);
					}
				}
			} else {
				Toast.makeText(getActivity(),
						Message.App_Crash_Message,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onCancelled() {

		}
	}
	
	/**
	 * Loads the elect circles under the chosen elect zone and selects WebElecCircleId.
	 */
	private class GetElectCircle extends
	AsyncTask<String, String, String> {
		ProgressDialog progressDialog;
		JSONArray ArrZone;
		String url;
		String jsonStr;
		JSONParser JPRS;
		JSONObject emp;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// show progress dialog
			progressDialog = ProgressDialog.show(getActivity(),
					"Please wait...", "Processing...", false, false,
					null);

			url = getString(R.string.Url_All_Office_List);
			url += "AppLoginId=" + getString(R.string.AppLoginId)
					+ "&";
			url += "AppPassword=" + getString(R.string.AppPassword)
					+ "&";
			url += "WSName=" + getString(R.string.WSName) + "&";
			url += "ParentId=" + ParentID;

			url = Url.GetUrl(url);
		}

		@Override
		protected String doInBackground(String... arg0) {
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
						JSONObject jsn = new JSONObject(jsonStr);

						electCircleModel.clear();

						ModelForOfficeCode mdc = new ModelForOfficeCode();
						mdc.setOfficeCode("----Select One----");
						mdc.setOfficeId("0");
						electCircleModel.add(mdc);
						ArrZone = jsn.getJSONArray("ParentWiseOffIceList");
						int lengthJsonArr = ArrZone.length();

						for (int i = 0; i < lengthJsonArr; i++) {
							JSONObject object = ArrZone.getJSONObject(i);
							WebName = object.getString("OfficeName");
							WebID = object.getString("OfficeID");
							WebParentID = object.getString("ParentID");

							ModelForOfficeCode modelZone = new ModelForOfficeCode();
							modelZone.setOfficeCode(WebName);
							modelZone.setOfficeId(WebID);
							modelZone.setParentID(WebParentID);

							electCircleModel.add(modelZone);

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
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			if (WebResponse != null) {

				if (WebResponse.equals("true")) {
					// A changed selection here can start GetElectDiv through the circle listener.
					jsp_circle_elect.setAdapter(adapterelectCircle);
				}
				for (int i = 0; i < jsp_circle_elect.getCount(); i++) {
					String CircleID_ob = electCircleModel.get(i).getOfficeId()
							.toString();

					if (WebElecCircleId.equals(CircleID_ob)) {
						jsp_circle_elect.setSelection(i);
					}
				}
			} else {
				Toast.makeText(getActivity(),
						Message.App_Crash_Message,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onCancelled() {

		}
	}
	
	/**
	 * Loads the civil divisions under the chosen civil circle and selects WebCivDivisionId.
	 */
	private class GetCivilDiv extends
	AsyncTask<String, String, String> {
		ProgressDialog progressDialog;
		JSONArray ArrZone;
		String url;
		String jsonStr;
		JSONParser JPRS;
		JSONObject emp;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// show progress dialog
			progressDialog = ProgressDialog.show(getActivity(),
					"Please wait...", "Processing...", false, false,
					null);

			url = getString(R.string.Url_All_Office_List);
			url += "AppLoginId=" + getString(R.string.AppLoginId)
					+ "&";
			url += "AppPassword=" + getString(R.string.AppPassword)
					+ "&";
			url += "WSName=" + getString(R.string.WSName) + "&";
			url += "ParentId=" + ParentID;

			url = Url.GetUrl(url);
		}

		@Override
		protected String doInBackground(String... arg0) {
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
						JSONObject jsn = new JSONObject(jsonStr);

						civilDivModel.clear();

						ModelForOfficeCode mdc = new ModelForOfficeCode();
						mdc.setOfficeCode("----Select One----");
						mdc.setOfficeId("0");
						civilDivModel.add(mdc);
						ArrZone = jsn.getJSONArray("ParentWiseOffIceList");
						int lengthJsonArr = ArrZone.length();

						for (int i = 0; i < lengthJsonArr; i++) {
							JSONObject object = ArrZone.getJSONObject(i);
							WebName = object.getString("OfficeName");
							WebID = object.getString("OfficeID");
							WebParentID = object.getString("ParentID");

							ModelForOfficeCode modelZone = new ModelForOfficeCode();
							modelZone.setOfficeCode(WebName);
							modelZone.setOfficeId(WebID);
							modelZone.setParentID(WebParentID);

							civilDivModel.add(modelZone);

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
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			if (WebResponse != null) {

				if (WebResponse.equals("true")) {
					// A changed division selection can start GetCivilSubDiv through its listener.
					jsp_div_civil.setAdapter(adaptercivilDiv);
				}
				for (int i = 0; i < jsp_div_civil.getCount(); i++) {
					String CircleID_ob = civilDivModel.get(i).getOfficeId()
							.toString();

					if (WebCivDivisionId.equals(CircleID_ob)) {
						jsp_div_civil.setSelection(i);
					}
				}
			} else {
				Toast.makeText(getActivity(),
						Message.App_Crash_Message,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onCancelled() {

		}
	}

	/**
	 * Loads the elect divisions under the chosen elect circle and selects WebElecDivisionId.
	 */
	private class GetElectDiv extends
	AsyncTask<String, String, String> {
		ProgressDialog progressDialog;
		JSONArray ArrZone;
		String url;
		String jsonStr;
		JSONParser JPRS;
		JSONObject emp;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// show progress dialog
			progressDialog = ProgressDialog.show(getActivity(),
					"Please wait...", "Processing...", false, false,
					null);

			url = getString(R.string.Url_All_Office_List);
			url += "AppLoginId=" + getString(R.string.AppLoginId)
					+ "&";
			url += "AppPassword=" + getString(R.string.AppPassword)
					+ "&";
			url += "WSName=" + getString(R.string.WSName) + "&";
			url += "ParentId=" + ParentID;

			url = Url.GetUrl(url);
		}

		@Override
		protected String doInBackground(String... arg0) {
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
						JSONObject jsn = new JSONObject(jsonStr);

						electDivModel.clear();

						ModelForOfficeCode mdc = new ModelForOfficeCode();
						mdc.setOfficeCode("----Select One----");
						mdc.setOfficeId("0");
						electDivModel.add(mdc);
						ArrZone = jsn.getJSONArray("ParentWiseOffIceList");
						int lengthJsonArr = ArrZone.length();

						for (int i = 0; i < lengthJsonArr; i++) {
							JSONObject object = ArrZone.getJSONObject(i);
							WebName = object.getString("OfficeName");
							WebID = object.getString("OfficeID");
							WebParentID = object.getString("ParentID");

							ModelForOfficeCode modelZone = new ModelForOfficeCode();
							modelZone.setOfficeCode(WebName);
							modelZone.setOfficeId(WebID);
							modelZone.setParentID(WebParentID);

							electDivModel.add(modelZone);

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
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			if (WebResponse != null) {

				if (WebResponse.equals("true")) {
					jsp_division_elect.setAdapter(adapterelectDiv);
				}
				for (int i = 0; i < jsp_division_elect.getCount(); i++) {
					String CircleID_ob = electDivModel.get(i).getOfficeId()
							.toString();

					if (WebElecDivisionId.equals(CircleID_ob)) {
						jsp_division_elect.setSelection(i);
					}
				}
			} else {
				Toast.makeText(getActivity(),
						Message.App_Crash_Message,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onCancelled() {

		}
	}

	/**
	 * Loads the hort divisions for the ParentID that GetOfficeList sets before starting it, and
	 * selects WebHDivisionId. Its selection then drives GetHortSubDiv.
	 */
	private class GetHortDiv extends
	AsyncTask<String, String, String> {
		ProgressDialog progressDialog;
		JSONArray ArrZone;
		String url;
		String jsonStr;
		JSONParser JPRS;
		JSONObject emp;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// show progress dialog
			progressDialog = ProgressDialog.show(getActivity(),
					"Please wait...", "Processing...", false, false,
					null);

			url = getString(R.string.Url_All_Office_List);
			url += "AppLoginId=" + getString(R.string.AppLoginId)
					+ "&";
			url += "AppPassword=" + getString(R.string.AppPassword)
					+ "&";
			url += "WSName=" + getString(R.string.WSName) + "&";
			url += "ParentId=" + ParentID;

			url = Url.GetUrl(url);
		}

		@Override
		protected String doInBackground(String... arg0) {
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
						JSONObject jsn = new JSONObject(jsonStr);

						hortDivModel.clear();

						ModelForOfficeCode mdc = new ModelForOfficeCode();
						mdc.setOfficeCode("----Select One----");
						mdc.setOfficeId("0");
						hortDivModel.add(mdc);
						ArrZone = jsn.getJSONArray("ParentWiseOffIceList");
						int lengthJsonArr = ArrZone.length();

						for (int i = 0; i < lengthJsonArr; i++) {
							JSONObject object = ArrZone.getJSONObject(i);
							WebName = object.getString("OfficeName");
							WebID = object.getString("OfficeID");
							WebParentID = object.getString("ParentID");

							ModelForOfficeCode modelZone = new ModelForOfficeCode();
							modelZone.setOfficeCode(WebName);
							modelZone.setOfficeId(WebID);
							modelZone.setParentID(WebParentID);

							hortDivModel.add(modelZone);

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
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			if (WebResponse != null) {

				if (WebResponse.equals("true")) {
					// A changed selection reaches the hort division listener, which can start
					// GetHortSubDiv.
					jsp_division_hort.setAdapter(adapterhortDiv);
				}
				for (int i = 0; i < jsp_division_hort.getCount(); i++) {
					String CircleID_ob = hortDivModel.get(i).getOfficeId()
							.toString();

					if (WebHDivisionId.equals(CircleID_ob)) {
						jsp_division_hort.setSelection(i);
					}
				}
			} else {
				Toast.makeText(getActivity(),
						Message.App_Crash_Message,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onCancelled() {

		}
	}
	
	/**
	 * Loads the civil sub-divisions under the chosen civil division and selects
	 * WebCivSubdivisionId. This is the last civil level, so its listener only records the id.
	 */
	private class GetCivilSubDiv extends
	AsyncTask<String, String, String> {
		ProgressDialog progressDialog;
		JSONArray ArrZone;
		String url;
		String jsonStr;
		JSONParser JPRS;
		JSONObject emp;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// show progress dialog
			progressDialog = ProgressDialog.show(getActivity(),
					"Please wait...", "Processing...", false, false,
					null);

			url = getString(R.string.Url_All_Office_List);
			url += "AppLoginId=" + getString(R.string.AppLoginId)
					+ "&";
			url += "AppPassword=" + getString(R.string.AppPassword)
					+ "&";
			url += "WSName=" + getString(R.string.WSName) + "&";
			url += "ParentId=" + ParentID;

			url = Url.GetUrl(url);
		}

		@Override
		protected String doInBackground(String... arg0) {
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
						JSONObject jsn = new JSONObject(jsonStr);

						civilSubModel.clear();

						ModelForOfficeCode mdc = new ModelForOfficeCode();
						mdc.setOfficeCode("----Select One----");
						mdc.setOfficeId("0");
						civilSubModel.add(mdc);
						ArrZone = jsn.getJSONArray("ParentWiseOffIceList");
						int lengthJsonArr = ArrZone.length();

						for (int i = 0; i < lengthJsonArr; i++) {
							JSONObject object = ArrZone.getJSONObject(i);
							WebName = object.getString("OfficeName");
							WebID = object.getString("OfficeID");
							WebParentID = object.getString("ParentID");

							ModelForOfficeCode modelZone = new ModelForOfficeCode();
							modelZone.setOfficeCode(WebName);
							modelZone.setOfficeId(WebID);
							modelZone.setParentID(WebParentID);

							civilSubModel.add(modelZone);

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
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			if (WebResponse != null) {

				if (WebResponse.equals("true")) {
					jsp_subDiv_civil.setAdapter(adaptercivilSubDiv);
				}
				for (int i = 0; i < jsp_subDiv_civil.getCount(); i++) {
					String CircleID_ob = civilSubModel.get(i).getOfficeId()
							.toString();

					if (WebCivSubdivisionId.equals(CircleID_ob)) {
						jsp_subDiv_civil.setSelection(i);
					}
				}
			} else {
				Toast.makeText(getActivity(),
						Message.App_Crash_Message,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onCancelled() {

		}
	}

	/**
	 * Loads the elect sub-divisions under the chosen elect division and selects
	 * WebElecSubdivisionId.
	 */
	private class GetElectSubDiv extends
	AsyncTask<String, String, String> {
		ProgressDialog progressDialog;
		JSONArray ArrZone;
		String url;
		String jsonStr;
		JSONParser JPRS;
		JSONObject emp;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// show progress dialog
			progressDialog = ProgressDialog.show(getActivity(),
					"Please wait...", "Processing...", false, false,
					null);

			url = getString(R.string.Url_All_Office_List);
			url += "AppLoginId=" + getString(R.string.AppLoginId)
					+ "&";
			url += "AppPassword=" + getString(R.string.AppPassword)
					+ "&";
			url += "WSName=" + getString(R.string.WSName) + "&";
			url += "ParentId=" + ParentID;

			url = Url.GetUrl(url);
		}

		@Override
		protected String doInBackground(String... arg0) {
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
						JSONObject jsn = new JSONObject(jsonStr);

						electSubModel.clear();

						ModelForOfficeCode mdc = new ModelForOfficeCode();
						mdc.setOfficeCode("----Select One----");
						mdc.setOfficeId("0");
						electSubModel.add(mdc);
						ArrZone = jsn.getJSONArray("ParentWiseOffIceList");
						int lengthJsonArr = ArrZone.length();

						for (int i = 0; i < lengthJsonArr; i++) {
							JSONObject object = ArrZone.getJSONObject(i);
							WebName = object.getString("OfficeName");
							WebID = object.getString("OfficeID");
							WebParentID = object.getString("ParentID");

							ModelForOfficeCode modelZone = new ModelForOfficeCode();
							modelZone.setOfficeCode(WebName);
							modelZone.setOfficeId(WebID);
							modelZone.setParentID(WebParentID);

							electSubModel.add(modelZone);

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
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			if (WebResponse != null) {

				if (WebResponse.equals("true")) {
					jsp_subDiv_elect.setAdapter(adapterelectSubDiv);
				}
				for (int i = 0; i < jsp_subDiv_elect.getCount(); i++) {
					String CircleID_ob = electSubModel.get(i).getOfficeId()
							.toString();

					if (WebElecSubdivisionId.equals(CircleID_ob)) {
						jsp_subDiv_elect.setSelection(i);
					}
				}
			} else {
				Toast.makeText(getActivity(),
						Message.App_Crash_Message,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onCancelled() {

		}
	}
	
	/**
	 * Loads the hort sub-divisions under the chosen hort division and selects WebHSubdivisionId.
	 */
	private class GetHortSubDiv extends
	AsyncTask<String, String, String> {
		ProgressDialog progressDialog;
		JSONArray ArrZone;
		String url;
		String jsonStr;
		JSONParser JPRS;
		JSONObject emp;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// show progress dialog
			progressDialog = ProgressDialog.show(getActivity(),
					"Please wait...", "Processing...", false, false,
					null);

			url = getString(R.string.Url_All_Office_List);
			url += "AppLoginId=" + getString(R.string.AppLoginId)
					+ "&";
			url += "AppPassword=" + getString(R.string.AppPassword)
					+ "&";
			url += "WSName=" + getString(R.string.WSName) + "&";
			url += "ParentId=" + ParentID;

			url = Url.GetUrl(url);
		}

		@Override
		protected String doInBackground(String... arg0) {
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
						JSONObject jsn = new JSONObject(jsonStr);

						hortSubModel.clear();

						ModelForOfficeCode mdc = new ModelForOfficeCode();
						mdc.setOfficeCode("----Select One----");
						mdc.setOfficeId("0");
						hortSubModel.add(mdc);
						ArrZone = jsn.getJSONArray("ParentWiseOffIceList");
						int lengthJsonArr = ArrZone.length();

						for (int i = 0; i < lengthJsonArr; i++) {
							JSONObject object = ArrZone.getJSONObject(i);
							WebName = object.getString("OfficeName");
							WebID = object.getString("OfficeID");
							WebParentID = object.getString("ParentID");

							ModelForOfficeCode modelZone = new ModelForOfficeCode();
							modelZone.setOfficeCode(WebName);
							modelZone.setOfficeId(WebID);
							modelZone.setParentID(WebParentID);

							hortSubModel.add(modelZone);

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
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			if (WebResponse != null) {

				if (WebResponse.equals("true")) {
					jsp_subDiv_hort.setAdapter(adapterhortSubDiv);
				}
				for (int i = 0; i < jsp_subDiv_hort.getCount(); i++) {
					String CircleID_ob = hortSubModel.get(i).getOfficeId()
							.toString();

					if (WebHSubdivisionId.equals(CircleID_ob)) {
						jsp_subDiv_hort.setSelection(i);
					}
				}
			} else {
				Toast.makeText(getActivity(),
						Message.App_Crash_Message,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onCancelled() {

		}
	}

	/**
	 * Seeds every office list from the record without a network call. Each of the ten lists gets
	 * one entry appended: a "----Select----" placeholder with id "0" when the record has no office
	 * at that level, otherwise the record's own office name and id. For example, WebCivZoneId "7"
	 * with its zone name gives a civil zone spinner that holds just that office, which
	 * setDefaultOfficeSp then selects.
	 */
	private class GetOfficeList extends
	AsyncTask<String, String, String> {
		ProgressDialog progressDialog;
		JSONObject emp;
		String url;
		JSONParser JPRS;
		String Result = null;

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(getActivity(),
					"Please wait...", "Processing...", false, false,
					null);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			// Checks the record text kept by GetRoadDetail. The lists are appended to, not
			// cleared, so on a first load each one holds just its single seed entry.
			if (jsonStr != null) {
				try {
					// The ids were normalised in GetRoadDetail, so "0" rather than null marks a
					// missing level.
					if (WebCivZoneId.equals("0")) {
						ModelForOfficeCode moce = new ModelForOfficeCode();
						moce.setOfficeCode("----Select----");
						moce.setOfficeId("0");
						zoneModelCivil.add(moce);
					} else {
						ModelForOfficeCode moce = new ModelForOfficeCode();
						moce.setOfficeCode(WebCivZoneName);
						moce.setOfficeId(WebCivZoneId);
						zoneModelCivil.add(moce);
					}
					if (WebCivCircleId.equals("0")) {
						ModelForOfficeCode circ = new ModelForOfficeCode();
						circ.setOfficeCode("----Select----");
						circ.setOfficeId("0");
						civilCircleModel.add(circ);
					} else {
						ModelForOfficeCode circ = new ModelForOfficeCode();
						circ.setOfficeCode(WebCivCircleName);
						circ.setOfficeId(WebCivCircleId);
						civilCircleModel.add(circ);
					}
					if (WebCivDivisionId.equals("0")) {
						ModelForOfficeCode divi = new ModelForOfficeCode();
						divi.setOfficeCode("----Select----");
						divi.setOfficeId("0");
						civilDivModel.add(divi);
					} else {
						ModelForOfficeCode divi = new ModelForOfficeCode();
						divi.setOfficeCode(WebCivDivisionName);
						divi.setOfficeId(WebCivDivisionId);
						civilDivModel.add(divi);
					}
					if (WebCivSubdivisionId.equals("0")) {
						ModelForOfficeCode subd = new ModelForOfficeCode();
						subd.setOfficeCode("----Select----");
						subd.setOfficeId("0");
						civilSubModel.add(subd);
					} else {
						ModelForOfficeCode subd = new ModelForOfficeCode();
						subd.setOfficeCode(WebCivSubDivName);
						subd.setOfficeId(WebCivSubdivisionId);
						civilSubModel.add(subd);
					}
					
					if (WebElecZoneId.equals("0")) {
						ModelForOfficeCode mdce = new ModelForOfficeCode();
						mdce.setOfficeCode("----Select----");
						mdce.setOfficeId("0");
						zoneModelElect.add(mdce);
					} else {
						ModelForOfficeCode mdce = new ModelForOfficeCode();
						mdce.setOfficeCode(WebElecZoneName);
						mdce.setOfficeId(WebElecZoneId);
						zoneModelElect.add(mdce);
					}
					if (WebElecCircleId.equals("0")) {
						ModelForOfficeCode circe = new ModelForOfficeCode();
						circe.setOfficeCode("----Select----");
						circe.setOfficeId("0");
						electCircleModel.add(circe);
					} else {
						ModelForOfficeCode circe = new ModelForOfficeCode();
						circe.setOfficeCode(WebElecCircleName);
						circe.setOfficeId(WebElecCircleId);
						electCircleModel.add(circe);
					}
					if (WebElecDivisionId.equals("0")) {
						ModelForOfficeCode dive = new ModelForOfficeCode();
						dive.setOfficeCode("----Select----");
						dive.setOfficeId("0");
						electDivModel.add(dive);
					} else {
						ModelForOfficeCode dive = new ModelForOfficeCode();
						dive.setOfficeCode(WebElecDivName);
						dive.setOfficeId(WebElecDivisionId);
						electDivModel.add(dive);
					}
					if (WebElecSubdivisionId.equals("0")) {
						ModelForOfficeCode sube = new ModelForOfficeCode();
						sube.setOfficeCode("----Select----");
						sube.setOfficeId("0");
						electSubModel.add(sube);
					} else {
						ModelForOfficeCode sube = new ModelForOfficeCode();
						sube.setOfficeCode(WebElecSubDivName);
						sube.setOfficeId(WebElecSubdivisionId);
						electSubModel.add(sube);
					}

					if (WebHDivisionId.equals("0")) {
						ModelForOfficeCode divh = new ModelForOfficeCode();
						divh.setOfficeCode("----Select----");
						divh.setOfficeId("0");
						hortDivModel.add(divh);
					} else {
						ModelForOfficeCode divh = new ModelForOfficeCode();
						divh.setOfficeCode(WebHortDivName);
						divh.setOfficeId(WebHDivisionId);
						hortDivModel.add(divh);
					}

					if (WebHSubdivisionId.equals("0")) {
						ModelForOfficeCode subh = new ModelForOfficeCode();
						subh.setOfficeCode("----Select----");
						subh.setOfficeId("0");
						hortSubModel.add(subh);
					} else {
						ModelForOfficeCode subh = new ModelForOfficeCode();
						subh.setOfficeCode(WebHortSubDibName);
						subh.setOfficeId(WebHSubdivisionId);
						hortSubModel.add(subh);
					}

				} catch (Exception e) {
					WebResponse = "false";
				}
			} else {
				WebResponse = "false";
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			// WebResponse still holds "true" from GetDepartmentLists, because this task writes it
			// only on failure.
			if (WebResponse != null) {

				if (WebResponse.equals("true")) {
					// The ten adapters are attached first, then the listeners, then the
					// selections, so selection changes made by setDefaultOfficeSp reach the
					// listeners.
					jsp_zone_civil.setAdapter(adapterZoneCivil);
					jsp_zone_elect.setAdapter(adapterZoneElect);
					jsp_circle_civil.setAdapter(adaptercivilCircle);
					jsp_circle_elect.setAdapter(adapterelectCircle);
					jsp_division_elect.setAdapter(adapterelectDiv);
					jsp_div_civil.setAdapter(adaptercivilDiv);
					jsp_division_hort.setAdapter(adapterhortDiv);
					jsp_subDiv_civil.setAdapter(adaptercivilSubDiv);
					jsp_subDiv_elect.setAdapter(adapterelectSubDiv);
					jsp_subDiv_hort.setAdapter(adapterhortSubDiv);
					onItemClickOffice();
					setDefaultOfficeSp();
		
					
					// Full civil zone list: in branch N, users of type A or E always fetch it with
					// ParentID "0". In any other branch they fetch it only when the record has no
					// civil zone. For example, branch C with user A and WebCivZoneId "5" makes no
					// request, and the spinner keeps the seeded office.
					if(LocalDataBase.BranchType.equals("N")){
						if (LocalDataBase.UserType.equals("A")|| LocalDataBase.UserType.equals("E")) {	
							ParentID = "0";
							new GetZoneListCivil().execute();
						}					
					}
					else{
						if ((LocalDataBase.UserType.equals("A")
								|| LocalDataBase.UserType.equals("E"))
								&& WebCivZoneId.equals("0")) {
							ParentID = "0";
							new GetZoneListCivil().execute();
						}
					}
					
					// The same rule applies to the elect zone list, keyed on WebElecZoneId.
					if(LocalDataBase.BranchType.equals("N")){
						if (LocalDataBase.UserType.equals("A")|| LocalDataBase.UserType.equals("E")) {	
							ParentID = "0";
							new GetZoneListElect().execute();
						}					
					}
					else{
						if ((LocalDataBase.UserType.equals("A")
								|| LocalDataBase.UserType.equals("E"))
								&& WebElecZoneId.equals("0")) {
							ParentID = "0";
							new GetZoneListElect().execute();
						}
					}
					
					
					
					// Hort division list: branch N fetches it for user types A, E, Z and C. Other
					// branches also allow type D, but they skip branch H and fetch only when the
					// record has no hort division. ParentID is fixed to "514" for this request.
					if(LocalDataBase.BranchType.equals("N")){
						if (LocalDataBase.UserType.equals("A")
								|| LocalDataBase.UserType.equals("E")
								|| LocalDataBase.UserType.equals("Z")
								|| LocalDataBase.UserType.equals("C")) {
								ParentID = "514";
								new GetHortDiv().execute();
							}					
					}
					else{
						if ((LocalDataBase.UserType.equals("A")
								|| LocalDataBase.UserType.equals("E")
								|| LocalDataBase.UserType.equals("Z")
								|| LocalDataBase.UserType.equals("C") || LocalDataBase.UserType
								.equals("D"))
								&& !LocalDataBase.BranchType.equals("H")
								&& WebHDivisionId.equals("0")) {
							ParentID = "514";
							new GetHortDiv().execute();
						}

					}
					
					
					
				}

			} else {

				Toast.makeText(getActivity(),
						Message.App_Crash_Message,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onCancelled() {
		}

	}
	
	/**
	 * Selects the record's office in each of the ten spinners by scanning for items whose id
	 * equals the normalised record id. Every match is selected, so with duplicates the last one
	 * stays chosen, and a missing id leaves the spinner where it was.
	 */
	public void setDefaultOfficeSp()
	{
		for (int i = 0; i < jsp_zone_civil.getCount(); i++) {
			String CivZoneId_ob = zoneModelCivil.get(i).getOfficeId();
			if (WebCivZoneId.equals(CivZoneId_ob)) {
				jsp_zone_civil.setSelection(i);
			}
		}

		for (int i = 0; i < jsp_zone_elect.getCount(); i++) {
			String CivZoneId_ob = zoneModelElect.get(i).getOfficeId();
			if (WebElecZoneId.equals(CivZoneId_ob)) {
				jsp_zone_elect.setSelection(i);
			}
		}

		for (int i = 0; i < jsp_circle_civil.getCount(); i++) {
			String CivCircleId_ob = civilCircleModel.get(i).getOfficeId();
			if (WebCivCircleId.equals(CivCircleId_ob)) {
				jsp_circle_civil.setSelection(i);
			}

		}

		for (int i = 0; i < jsp_circle_elect.getCount(); i++) {
			String ElecCircleId_ob = electCircleModel.get(i).getOfficeId();
			if (WebElecCircleId.equals(ElecCircleId_ob)) {
				jsp_circle_elect.setSelection(i);
			}

		}

		for (int i = 0; i < jsp_division_elect.getCount(); i++) {
			String ElecDivId_ob = electDivModel.get(i).getOfficeId();
			if (WebElecDivisionId.equals(ElecDivId_ob)) {
				jsp_division_elect.setSelection(i);
			}

		}

		for (int i = 0; i < jsp_div_civil.getCount(); i++) {
			String CivDivId_ob = civilDivModel.get(i).getOfficeId();
			if (WebCivDivisionId.equals(CivDivId_ob)) {
				jsp_div_civil.setSelection(i);
			}

		}

		for (int i = 0; i < jsp_division_hort.getCount(); i++) {
			String HDivId_ob = hortDivModel.get(i).getOfficeId();
			if (WebHDivisionId.equals(HDivId_ob)) {
				jsp_division_hort.setSelection(i);
			}

		}

		for (int i = 0; i < jsp_subDiv_civil.getCount(); i++) {
			String CivSubdiId_ob = civilSubModel.get(i).getOfficeId();
			if (WebCivSubdivisionId.equals(CivSubdiId_ob)) {
				jsp_subDiv_civil.setSelection(i);
			}

		}

		for (int i = 0; i < jsp_subDiv_elect.getCount(); i++) {
			String ElecSubdiId_ob = electSubModel.get(i).getOfficeId();

			if (WebElecSubdivisionId.equals(ElecSubdiId_ob)) {
				jsp_subDiv_elect.setSelection(i);

			}

		}

		for (int i = 0; i < jsp_subDiv_hort.getCount(); i++) {
			String HSubdiId_ob = hortSubModel.get(i).getOfficeId();

			if (WebHSubdivisionId.equals(HSubdiId_ob)) {
				jsp_subDiv_hort.setSelection(i);

			}

		}
	}

	/**
	 * Attaches the cascade listeners for the three office trees. Each parent listener stores the
	 * chosen id in its Send* field. Choosing the placeholder resets the child list to one
	 * placeholder and attaches the child adapter again. Choosing an office loads its children when
	 * the branch and user type allow it, or, in the other branches, when the record has no office
	 * at the child level. Leaf sub-division listeners only store their id.
	 */
	public void onItemClickOffice(){

		jsp_zone_civil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String id = zoneModelCivil.get(position).getOfficeId();
				
				// Office ids must be numeric for Integer.parseInt; the placeholder gives 0.
				SendZoneId = Integer.parseInt(id);				

				// A placeholder zone leaves the circle spinner holding only its own placeholder,
				// so no circle from another zone can be chosen.
				if(id.equals("0")){
					ModelForOfficeCode mdc = new ModelForOfficeCode();
					mdc.setOfficeId("0");
					mdc.setOfficeCode("----Select----");				
					civilCircleModel.clear();
					civilCircleModel.add(mdc);
					jsp_circle_civil.setAdapter(adaptercivilCircle);					
				}

				// Branches N and C fetch circles for user types Z, E and A. Other branches fetch
				// only when the record has no civil circle, so a record that has one keeps its
				// seeded entry. For example, branch E with WebCivCircleId "0" and zone "3" chosen
				// sets ParentID "3" and starts GetCivilCircle.
				if(LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("C")){
					if (!id.equals("0") && (LocalDataBase.UserType.equals("Z")
							|| LocalDataBase.UserType.equals("E") || LocalDataBase.UserType
							.equals("A"))) {
						
						ParentID = id;					
						new GetCivilCircle().execute();
						
					}
				}

				else{

					if (!id.equals("0") && WebCivCircleId.equals("0")) {

						ParentID = id;						
						new GetCivilCircle().execute();
					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_circle_civil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String id = civilCircleModel.get(position).getOfficeId();
				SendCircleId = Integer.parseInt(id);	

				// Same reset one level down: a placeholder circle leaves only a placeholder
				// division.
				if(id.equals("0")){
					ModelForOfficeCode mdc = new ModelForOfficeCode();
					mdc.setOfficeId("0");
					mdc.setOfficeCode("----Select----");				
					civilDivModel.clear();
					civilDivModel.add(mdc);
					jsp_div_civil.setAdapter(adaptercivilDiv);					
				}
				// From circle to division, user type C is also allowed.
				if(LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("C")){
					if (!id.equals("0") && (LocalDataBase.UserType.equals("Z")
							|| LocalDataBase.UserType.equals("E")
							|| LocalDataBase.UserType.equals("A") || LocalDataBase.UserType
							.equals("C"))) {

						ParentID = id;						
						new GetCivilDiv().execute();
					}
				}

				else{
					if (!id.equals("0") && WebCivDivisionId.equals("0")) {

						ParentID = id;						
						new GetCivilDiv().execute();
					}
				}


			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_div_civil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String id = civilDivModel.get(position).getOfficeId();
				SendDivId = Integer.parseInt(id);

				// A placeholder division leaves only a placeholder sub-division.
				if(id.equals("0")){
					ModelForOfficeCode mdc = new ModelForOfficeCode();
					mdc.setOfficeId("0");
					mdc.setOfficeCode("----Select----");				
					civilSubModel.clear();
					civilSubModel.add(mdc);
					jsp_subDiv_civil.setAdapter(adaptercivilSubDiv);					
				}

				// From division to sub-division, user types D and C are allowed as well.
				if(LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("C")){
					if (!id.equals("0") && (LocalDataBase.UserType.equals("Z")
							|| LocalDataBase.UserType.equals("E")
							|| LocalDataBase.UserType.equals("A")
							|| LocalDataBase.UserType.equals("D") || LocalDataBase.UserType
							.equals("C"))) {

						ParentID = id;						
						new GetCivilSubDiv().execute();
					}
				}

				else{
					if (!id.equals("0") && WebCivSubdivisionId.equals("0")) {

						ParentID = id;					
						new GetCivilSubDiv().execute();
					}
				}


			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Leaf of the civil tree; it only records SendSubDivId.
		jsp_subDiv_civil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				String id = civilSubModel.get(position).getOfficeId();
				SendSubDivId = Integer.parseInt(id);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_zone_elect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String id = zoneModelElect.get(position).getOfficeId();
				SendZoneIdE = Integer.parseInt(id);

				if (id.equals("0")) {
					ModelForOfficeCode mdc = new ModelForOfficeCode();
					mdc.setOfficeId("0");
					mdc.setOfficeCode("----Select----");
					electCircleModel.clear();
					electCircleModel.add(mdc);
					jsp_circle_elect.setAdapter(adapterelectCircle);
				}

				// Unlike the civil zone, the elect zone uses the user-type rule only in branch N.
				// Branches C and E follow the record-based rule keyed on WebElecCircleId.
				if (LocalDataBase.BranchType.equals("N")) {
					if (!id.equals("0") && (LocalDataBase.UserType.equals("Z")
							|| LocalDataBase.UserType.equals("E") || LocalDataBase.UserType
							.equals("A"))) {

						ParentID = id;						
						new GetElectCircle().execute();
					}
				}

				else{
					if (!id.equals("0") && WebElecCircleId.equals("0")) {

						ParentID = id;						
						new GetElectCircle().execute();
					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_circle_elect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String id = electCircleModel.get(position).getOfficeId();

				SendCircleIdE = Integer.parseInt(id);

				if(id.equals("0")){
					ModelForOfficeCode mdc = new ModelForOfficeCode();
					mdc.setOfficeId("0");
					mdc.setOfficeCode("----Select----");				
					electDivModel.clear();
					electDivModel.add(mdc);
					jsp_division_elect.setAdapter(adapterelectDiv);					
				}

				// The elect circle uses the user-type rule in branches N and E, allowing types Z,
				// E, A and C.
				if(LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("E")){
					if (!id.equals("0") && (LocalDataBase.UserType.equals("Z")
							|| LocalDataBase.UserType.equals("E")
							|| LocalDataBase.UserType.equals("A") || LocalDataBase.UserType
							.equals("C"))) {

						ParentID = id;						
						new GetElectDiv().execute();
					}
				}
				else
				{
					if (!id.equals("0") && WebElecDivisionId.equals("0")) {

						ParentID = id;						
						new GetElectDiv().execute();
					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		jsp_division_elect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String id = electDivModel.get(position).getOfficeId();

				SendDivIdE = Integer.parseInt(id);

				if(id.equals("0")){
					ModelForOfficeCode mdc = new ModelForOfficeCode();
					mdc.setOfficeId("0");
					mdc.setOfficeCode("----Select----");				
					electSubModel.clear();
					electSubModel.add(mdc);
					jsp_subDiv_elect.setAdapter(adapterelectSubDiv);					
				}

				// From elect division to sub-division: branches N and E, with types Z, E, A, D and
				// C.
				if(LocalDataBase.BranchType.equals("N")|| LocalDataBase.BranchType.equals("E")){
					if (!id.equals("0") && (LocalDataBase.UserType.equals("Z")
							|| LocalDataBase.UserType.equals("E")
							|| LocalDataBase.UserType.equals("A")
							|| LocalDataBase.UserType.equals("D") || LocalDataBase.UserType
							.equals("C"))) {

						ParentID = id;						
						new GetElectSubDiv().execute();
					}
				}
				else
				{
					if (!id.equals("0") && WebElecSubdivisionId.equals("0")) {

						ParentID = id;						
						new GetElectSubDiv().execute();
					}
				}


			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Leaf of the elect tree; it only records SendSubDivIdE.
		jsp_subDiv_elect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String id = electSubModel.get(position).getOfficeId();
				SendSubDivIdE = Integer.parseInt(id);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// From hort division to sub-division: branches N and H use the user-type rule with types
		// Z, E, A, C and D. Other branches fetch only when the record has no hort sub-division.
		jsp_division_hort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String id = hortDivModel.get(position).getOfficeId();
				SendDivIdH = Integer.parseInt(id);

				if(id.equals("0")){
					ModelForOfficeCode mdc = new ModelForOfficeCode();
					mdc.setOfficeId("0");
					mdc.setOfficeCode("----Select----");				
					hortSubModel.clear();
					hortSubModel.add(mdc);
					jsp_subDiv_hort.setAdapter(adapterhortSubDiv);					
				}

				if(LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("H")){
					if (!id.equals("0") && (LocalDataBase.UserType.equals("Z")
							|| LocalDataBase.UserType.equals("E")
							|| LocalDataBase.UserType.equals("A")
							|| LocalDataBase.UserType.equals("C") || LocalDataBase.UserType
							.equals("D"))) {

						ParentID = id;					
						new GetHortSubDiv().execute();
					}
				}

				else{
					if (!id.equals("0") && WebHSubdivisionId.equals("0")) {

						ParentID = id;					
						new GetHortSubDiv().execute();
					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Leaf of the hort tree; it only records SendSubDivIdH.
		jsp_subDiv_hort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String id = hortSubModel.get(position).getOfficeId();
				SendSubDivIdH = Integer.parseInt(id);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}

}
