/*
 * Shows inventory counts for roads, buildings, flyovers, FOBs and subways, each with a total, a
 * pending and a photo figure, and opens a list screen when the user taps a non-zero figure.
 * onCreateView binds the views, records the page name for crash reporting, and calls ServiceRun,
 * which starts GetCountOfInventory only if the network is available. The task reads the counts
 * into the web* string fields and sets leng in the background. onPostExecute then either shows the
 * numbers through refineValus and buildLinks, or shows the no-pending panel. A tap copies the
 * tapped view's tag into the tag field, sets list parameters in static LocalDataBase fields, and
 * calls goForward, which navigates unless the tag is "0".
 */
package com.fennenor.AfterLogin.Inventory.common;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.ColorContants;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InventoryCount  extends Fragment implements WorkActivity.OnBackPressedListener{
	/**
	 * Holds the tag of the last tapped count view, which is the count text set by buildLinks. The
	 * value "0" is how goForward knows not to navigate.
	 */
	String tag="";
	AppClass appClass;
	View rootView;
	TextView jtv_count_road_T,jtv_count_road_U,jtv_count_road_PH,jtv_count_build_P,jtv_count_build_T,jtv_count_build_PH,jtv_count_FlOver_T,jtv_count_FlOver_P,
	jtv_count_FlOver_PH,jtv_count_FOB_P,jtv_count_SubWay_T,jtv_count_SubWay_P,jtv_count_SubWay_PH,jtv_action,jtv_click,jtv_count_FOB_T,jtv_count_FOB_PH;
	ScrollView jsc_invt;
	LinearLayout jll_no_pen;
	
	/**
	 * Raw count strings from the service response, one for each kind and column (total, pending,
	 * photo). They stay null until the task fills them, and refineValus normalises them before
	 * display.
	 */
	String webRoadT,webRoadP,webRoadPH,webBuidT,webBuildP,webBuildPH,webFlyT,webFlyP,webFlyPH,webFOBT,webFOBP,webFOBPH,webSubT,webSubP,webSubPH,WebResponse,WebMessage;
	/**
	 * Length of the InvPendencyList array from the last response. It stays 0 when no usable
	 * response arrives, and onPostExecute uses it alone to choose between the counts and the
	 * no-pending panel.
	 */
	int leng;
	
	SharedPreferences sharedPreferences,sharedUserDetail;
	SharedPreferences.Editor editor;
	/**
	 * Page name written to the crash-details preferences by pageNameAppCrash.
	 */
	String StPageName ="InventoryCount";
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
	
		// The fragment registers itself as the activity's back listener so that doBack decides
		// where Back goes.
		rootView = inflater.inflate(R.layout.layout_inventory_count, container, false);
		((WorkActivity)getActivity()).setOnBackPressedListener(this);
		appClass=(AppClass) getActivity().getApplication();
		jtv_count_road_T=(TextView)rootView.findViewById(R.id.tv_count_road_T);
		jtv_count_road_U=(TextView)rootView.findViewById(R.id.tv_count_road_U);
		jtv_count_road_PH=(TextView)rootView.findViewById(R.id.tv_count_road_PH);
		
		jtv_count_FOB_T=(TextView)rootView.findViewById(R.id.tv_count_FOB_T);
		jtv_count_FOB_P=(TextView)rootView.findViewById(R.id.tv_count_FOB_P);
		jtv_count_FOB_PH=(TextView)rootView.findViewById(R.id.tv_count_FOB_PH);
		
		jtv_count_FlOver_T=(TextView)rootView.findViewById(R.id.tv_count_FlOver_T);
		jtv_count_FlOver_P=(TextView)rootView.findViewById(R.id.tv_count_FlOver_P);
		jtv_count_FlOver_PH=(TextView)rootView.findViewById(R.id.tv_count_FlOver_PH);
		
		jtv_count_build_P=(TextView)rootView.findViewById(R.id.tv_count_build_P);
		jtv_count_build_T=(TextView)rootView.findViewById(R.id.tv_count_build_T);
		jtv_count_build_PH=(TextView)rootView.findViewById(R.id.tv_count_build_PH);
		
		
		jtv_count_SubWay_T=(TextView)rootView.findViewById(R.id.tv_count_SubWay_T);
		jtv_count_SubWay_P=(TextView)rootView.findViewById(R.id.tv_count_SubWay_P);
		jtv_count_SubWay_PH=(TextView)rootView.findViewById(R.id.tv_count_SubWay_PH);
		
		jtv_action=(TextView)rootView.findViewById(R.id.tv_action_invt_count);
		jtv_click=(TextView)rootView.findViewById(R.id.tv_click_des_INV);
		jll_no_pen=(LinearLayout)rootView.findViewById(R.id.ll_no_pend_Invent);
		jsc_invt=(ScrollView)rootView.findViewById(R.id.sc_invt);
		// Both the count area and the no-pending panel start hidden; onPostExecute makes exactly
		// one of them visible once the request finishes.
		jsc_invt.setVisibility(View.GONE);
		jll_no_pen.setVisibility(View.GONE);
		Typeface face = Typeface.createFromAsset(getContext()
				.getAssets(), "Verdana.ttf");
		jtv_click.setTypeface(face);jtv_action.setTypeface(face);
		
		jtv_click.setText("Click on number to view");
		jtv_click.setTextColor(Color.BLUE	);
		
		// The request is asynchronous, so the listeners attached by ClickEvents right after are in
		// place before onPostExecute fills in the numbers.
		ServiceRun();
		ClickEvents();
		
		pageNameAppCrash();
		return rootView;
	}
	/**
	 * Opens the "Crash_Details" preferences in private mode and stores this page's name under
	 * LocalDataBase.PageName. commit writes synchronously on the calling thread.
	 */
	public void pageNameAppCrash() {
		sharedPreferences = getActivity().getSharedPreferences("Crash_Details", 0);
		sharedUserDetail = getActivity().getSharedPreferences("userDetail", 0);
        editor = sharedPreferences.edit();
		editor.putString(LocalDataBase.PageName, this.StPageName);
		editor.commit();
	}
	//_____________Method For Service______________
	
		public void ServiceRun()
		{
			// Without a network only a toast is shown. No task runs, leng stays 0 and both areas
			// stay hidden.
			if(!appClass.isNetworkAvailable())
				Toast.makeText(appClass,Message.Internet_Message , Toast.LENGTH_SHORT).show();
			else
				new GetCountOfInventory().execute();
		}
	//_________End Service____________
		public void ClickEvents()
		{
			// One listener serves all fifteen count views and tells them apart by view id. Each
			// case sets the static LocalDataBase parameters for the list screen, then goForward
			// decides whether to open it.
			View.OnClickListener Listener=new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// The tag holds the count text written by buildLinks, for example "7" or "0".
					// Some cases below overwrite it with "0" to stop navigation whatever the count
					// is.
					tag=v.getTag().toString();
					
					int id=v.getId();
					switch (id) {
					
					// For flyovers, buildings, FOBs and subways the total column only forces the
					// tag to "0". Tapping a total therefore never navigates and leaves the
					// LocalDataBase parameters unchanged.
					case R.id.tv_count_FlOver_T:
						tag="0";
						
						break;
					case R.id.tv_count_FlOver_P:
						// Flyover pending: type "F", step "3", id key "FlyoverId". The tag keeps
						// the count, so a non-zero count opens the list.
						LocalDataBase.InventType="F";
						LocalDataBase.PendancyType="Pending";
						LocalDataBase.ParameterStep="3";
						LocalDataBase.ParameterID="FlyoverId";
						LocalDataBase.Tag_Inventory_List="Flyovers List";
				
						break;
					case R.id.tv_count_FlOver_PH:

						LocalDataBase.InventType="F";
						LocalDataBase.PendancyType="Photo";
						LocalDataBase.ParameterStep="3";
						LocalDataBase.ParameterID="FlyoverId";
						LocalDataBase.Tag_Inventory_List="Flyovers List";
						
						break;
						
					case R.id.tv_count_build_T:
						tag="0";

						break;
					case R.id.tv_count_build_P:
						// Building rows use type "B" and the id key "BuildingId" with step "3";
						// only PendancyType differs between the pending and photo cases.
						LocalDataBase.InventType="B";
						LocalDataBase.PendancyType="Pending";
						LocalDataBase.ParameterStep="3";
						LocalDataBase.ParameterID="BuildingId";
						LocalDataBase.Tag_Inventory_List="Buildings List";
					
						break;
					case R.id.tv_count_build_PH:
						
						LocalDataBase.InventType="B";
						LocalDataBase.PendancyType="Photo";
						LocalDataBase.ParameterID="BuildingId";
						LocalDataBase.ParameterStep="3";
						LocalDataBase.Tag_Inventory_List="Buildings List";
					
						
						
						break;
						
					case R.id.tv_count_FOB_T:
						tag="0";
						
						break;
					case R.id.tv_count_FOB_P:
						
						// FOB rows use type "FOB", the id key "FobId" and step "3".
						LocalDataBase.InventType="FOB";
						LocalDataBase.PendancyType="Pending";
						LocalDataBase.ParameterStep="3";
						LocalDataBase.ParameterID="FobId";
						LocalDataBase.Tag_Inventory_List="FOB List";
					
						break;
					case R.id.tv_count_FOB_PH:

						LocalDataBase.InventType="FOB";
						LocalDataBase.PendancyType="Photo";
						LocalDataBase.ParameterStep="3";
						LocalDataBase.ParameterID="FobId";
						LocalDataBase.Tag_Inventory_List="FOB List";
					
						
						break;
						
					case R.id.tv_count_SubWay_T:
						tag="0";

						
						break;
					case R.id.tv_count_SubWay_P:
						
						// Subway rows use type "S", the id key "SubwayId" and step "3".
						LocalDataBase.InventType="S";
						LocalDataBase.PendancyType="Pending";
						LocalDataBase.ParameterStep="3";
						LocalDataBase.ParameterID="SubwayId";
						LocalDataBase.Tag_Inventory_List="Subways List";
					
						
						break;
					case R.id.tv_count_SubWay_PH:
						

						LocalDataBase.InventType="S";
						LocalDataBase.PendancyType="Photo";
						LocalDataBase.ParameterStep="3";
						LocalDataBase.ParameterID="SubwayId";
						LocalDataBase.Tag_Inventory_List="Subways List";

						break;
					// Road rows use step "4" rather than "3". The road total case sets every
					// parameter but then forces the tag to "0", so the values stay in
					// LocalDataBase without any navigation.
					case R.id.tv_count_road_T:
						
						LocalDataBase.InventType="R";
						LocalDataBase.PendancyType="T";
						LocalDataBase.ParameterStep="4";
						LocalDataBase.ParameterID="RoadId";
						LocalDataBase.Tag_Inventory_List="Road";
						tag="0";
						// The later assignment wins, so Tag_Inventory_List ends as "Roads List" in
						// every road case.
						LocalDataBase.Tag_Inventory_List="Roads List";
						break;
					// The road middle column (view id road_U) is filled from webRoadP in
					// buildLinks and is treated as the pending list here.
					case R.id.tv_count_road_U:
						
						LocalDataBase.InventType="R";
						LocalDataBase.PendancyType="Pending";
						LocalDataBase.ParameterStep="4";
						LocalDataBase.ParameterID="RoadId";
						LocalDataBase.Tag_Inventory_List="Road";
						LocalDataBase.Tag_Inventory_List="Roads List";
						break;
					case R.id.tv_count_road_PH:
	
							LocalDataBase.InventType="R";
							LocalDataBase.PendancyType="Photo";
							LocalDataBase.ParameterStep="4";
							LocalDataBase.ParameterID="RoadId";
							LocalDataBase.Tag_Inventory_List="Roads List";
						
							break;

					default:
						break;
					}
					// This runs after every case, including default. goForward itself filters out
					// the "0" tags.
					goForward();
				}
			};
			// jtv_action and jtv_click receive no listener, so only the fifteen count views
			// respond to taps.
			jtv_count_road_T.setOnClickListener(Listener);
			jtv_count_road_U.setOnClickListener(Listener);
			jtv_count_road_PH.setOnClickListener(Listener);
			
			jtv_count_build_T.setOnClickListener(Listener);
			jtv_count_build_P.setOnClickListener(Listener);
			jtv_count_build_PH.setOnClickListener(Listener);
			
			jtv_count_FlOver_T.setOnClickListener(Listener);
			jtv_count_FlOver_P.setOnClickListener(Listener);
			jtv_count_FlOver_PH.setOnClickListener(Listener);
			
			jtv_count_FOB_P.setOnClickListener(Listener);
			jtv_count_FOB_T.setOnClickListener(Listener);
			jtv_count_FOB_PH.setOnClickListener(Listener);
			
			jtv_count_SubWay_T.setOnClickListener(Listener);
			jtv_count_SubWay_P.setOnClickListener(Listener);
			jtv_count_SubWay_PH.setOnClickListener(Listener);
		}
	/**
	 * Maps each missing count to "0": null (never set because the response was incomplete), the
	 * text "null" (what a JSON null gives through getString), or an empty string. A value that is
	 * already "0" stays "0". buildLinks relies on every field being non-null here, because it
	 * calls length and equals without checks.
	 */
	public void refineValus()
	{
		if(webRoadT==null||webRoadT.equals("null")||webRoadT.equals("")||webRoadT.equals("0"))
		{
			webRoadT="0";
		}
		if(webRoadP==null||webRoadP.equals("null")||webRoadP.equals("")||webRoadP.equals("0"))
		{
			webRoadP="0";
		}
		if(webRoadPH==null||webRoadPH.equals("null")||webRoadPH.equals("")||webRoadPH.equals("0"))
		{
			webRoadPH="0";
		}
		if(webBuidT==null||webBuidT.equals("null")||webBuidT.equals("")||webBuidT.equals("0"))
		{
			webBuidT="0";
		}
		if(webBuildP==null||webBuildP.equals("null")||webBuildP.equals("")||webBuildP.equals("0"))
		{
			webBuildP="0";
		}
		if(webBuildPH==null||webBuildPH.equals("null")||webBuildPH.equals("")||webBuildPH.equals("0"))
		{
			webBuildPH="0";
		}
		if(webFlyT==null||webFlyT.equals("null")||webFlyT.equals("")||webFlyT.equals("0"))
		{
			webFlyT="0";
		}
		if(webFlyP==null||webFlyP.equals("null")||webFlyP.equals("")||webFlyP.equals("0"))
		{
			webFlyP="0";
		}
		if(webFlyPH==null||webFlyPH.equals("null")||webFlyPH.equals("")||webFlyPH.equals("0"))
		{
			webFlyPH="0";
		}
		
		
		if(webFOBT==null||webFOBT.equals("null")||webFOBT.equals("")||webFOBT.equals("0"))
		{
			webFOBT="0";
		}
		if(webFOBP==null||webFOBP.equals("null")||webFOBP.equals("")||webFOBP.equals("0"))
		{
			webFOBP="0";
		}
		if(webFOBPH==null||webFOBPH.equals("null")||webFOBPH.equals("")||webFOBPH.equals("0"))
		{
			webFOBPH="0";
		}
		
		
		if(webSubT==null||webSubT.equals("null")||webSubT.equals("")||webSubT.equals("0"))
		{
			webSubT="0";
		}
		if(webSubP==null||webSubP.equals("null")||webSubP.equals("")||webSubP.equals("0"))
		{
			webSubP="0";
		}
		if(webSubPH==null||webSubPH.equals("null")||webSubPH.equals("")||webSubPH.equals("0"))
		{
			webSubPH="0";
		}
		
		buildLinks();
	}
		/**
		 * Styles each count by column and value. A non-zero total is underlined blue, a non-zero
		 * pending or photo count is underlined red, and any "0" is plain dark green. Each view's
		 * tag then gets the plain text that the click listener reads.
		 */
		public void buildLinks()
		{
			// The span covers the whole string, so "12" gives length 2 and spans from 0 to 2,
			// colouring every digit.
			int le_road_T=webRoadT.length();
			Spannable spann_road_T = new SpannableString(webRoadT);
			
			if(!webRoadT.equals("0"))
			{
				spann_road_T.setSpan(new UnderlineSpan(), 0, le_road_T, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spann_road_T.setSpan(new ForegroundColorSpan(Color.BLUE), 0, le_road_T,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else
				spann_road_T.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen)), 0, le_road_T,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			jtv_count_road_T.setText(spann_road_T);
			// getText returns the spanned text, and toString drops the spans, so the tag is just
			// the digits, such as "12" or "0".
			jtv_count_road_T.setTag(jtv_count_road_T.getText().toString());
			
			
			// The pending road count goes into the view named road_U. The variable names still say
			// U, but the value comes from webRoadP.
			int le_road_P=webRoadP.length();
			Spannable spann_road_U = new SpannableString(webRoadP);
			
			if(!webRoadP.equals("0"))
			{
				spann_road_U.setSpan(new UnderlineSpan(), 0, le_road_P, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spann_road_U.setSpan(new ForegroundColorSpan(Color.RED), 0, le_road_P,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else
				spann_road_U.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen)), 0, le_road_P,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			jtv_count_road_U.setText(spann_road_U);
			jtv_count_road_U.setTag(jtv_count_road_U.getText().toString());
			
			
			int le_road_PH=webRoadPH.length();
			Spannable spann_road_PH = new SpannableString(webRoadPH);
			
			if(!webRoadPH.equals("0"))
			{
				spann_road_PH.setSpan(new UnderlineSpan(), 0, le_road_PH, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spann_road_PH.setSpan(new ForegroundColorSpan(Color.RED), 0, le_road_PH,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else
				spann_road_PH.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen)), 0, le_road_PH,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			jtv_count_road_PH.setText(spann_road_PH);
			jtv_count_road_PH.setTag(jtv_count_road_PH.getText().toString());
			
			
			// Building, flyover, FOB and subway blocks repeat the road pattern: blue for the
			// total, red for pending and photo, dark green for zero.
			int le_build_T=webBuidT.length();
			Spannable spann_build_T = new SpannableString(webBuidT);
			
			if(!webBuidT.equals("0"))
			{
				spann_build_T.setSpan(new UnderlineSpan(), 0, le_build_T, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spann_build_T.setSpan(new ForegroundColorSpan(Color.BLUE), 0, le_build_T,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else
				spann_build_T.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen)), 0, le_build_T,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			jtv_count_build_T.setText(spann_build_T);
			jtv_count_build_T.setTag(jtv_count_build_T.getText().toString());
			
			
			
			int le_build_P=webBuildP.length();
			Spannable spann_build_P = new SpannableString(webBuildP);
			
			if(!webBuildP.equals("0"))
			{
				spann_build_P.setSpan(new UnderlineSpan(), 0, le_build_P, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spann_build_P.setSpan(new ForegroundColorSpan(Color.RED), 0, le_build_P,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else
				spann_build_P.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen)), 0, le_build_P,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			jtv_count_build_P.setText(spann_build_P);
			jtv_count_build_P.setTag(jtv_count_build_P.getText().toString());
			
			
			
			int le_build_PH=webBuildPH.length();
			Spannable spann_build_PH = new SpannableString(webBuildPH);
			
			if(!webBuildPH.equals("0"))
			{
				spann_build_PH.setSpan(new UnderlineSpan(), 0, le_build_PH, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spann_build_PH.setSpan(new ForegroundColorSpan(Color.RED), 0, le_build_PH,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else
				spann_build_PH.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen)), 0, le_build_PH,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			jtv_count_build_PH.setText(spann_build_PH);
			jtv_count_build_PH.setTag(jtv_count_build_PH.getText().toString());
			
			
			
			int le_Fly_T=webFlyT.length();
			Spannable spann_Fly_T = new SpannableString(webFlyT);
			
			if(!webFlyT.equals("0"))
			{
				spann_Fly_T.setSpan(new UnderlineSpan(), 0, le_Fly_T, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spann_Fly_T.setSpan(new ForegroundColorSpan(Color.BLUE), 0, le_Fly_T,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else
				spann_Fly_T.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen)), 0, le_Fly_T,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			jtv_count_FlOver_T.setText(spann_Fly_T);
			jtv_count_FlOver_T.setTag(jtv_count_FlOver_T.getText().toString());
			
			
			int le_Fly_P=webFlyP.length();
			Spannable spann_Fly_P = new SpannableString(webFlyP);
			
			if(!webFlyP.equals("0"))
			{
				spann_Fly_P.setSpan(new UnderlineSpan(), 0, le_Fly_P, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spann_Fly_P.setSpan(new ForegroundColorSpan(Color.RED), 0, le_Fly_P,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else
				spann_Fly_P.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen)), 0, le_Fly_P,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			jtv_count_FlOver_P.setText(spann_Fly_P);
			jtv_count_FlOver_P.setTag(jtv_count_FlOver_P.getText().toString());
			
			
			
			int le_Fly_PH=webFlyPH.length();
			Spannable spann_Fly_PH = new SpannableString(webFlyPH);
			
			if(!webFlyPH.equals("0"))
			{
				spann_Fly_PH.setSpan(new UnderlineSpan(), 0, le_Fly_PH, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spann_Fly_PH.setSpan(new ForegroundColorSpan(Color.RED), 0, le_Fly_PH,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else
				spann_Fly_PH.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen)), 0, le_Fly_PH,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			jtv_count_FlOver_PH.setText(spann_Fly_PH);
			jtv_count_FlOver_PH.setTag(jtv_count_FlOver_PH.getText().toString());
			
			
			
			int le_Fob_T=webFOBT.length();
			Spannable spann_Fob_T = new SpannableString(webFOBT);
			
			if(!webFOBT.equals("0"))
			{
				spann_Fob_T.setSpan(new UnderlineSpan(), 0, le_Fob_T, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spann_Fob_T.setSpan(new ForegroundColorSpan(Color.BLUE), 0, le_Fob_T,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else
				spann_Fob_T.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen)), 0, le_Fob_T,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			jtv_count_FOB_T.setText(spann_Fob_T);
			jtv_count_FOB_T.setTag(jtv_count_FOB_T.getText().toString());
			
			
			int le_Fob_P=webFOBP.length();
			Spannable spann_Fob_P = new SpannableString(webFOBP);
			
			if(!webFOBP.equals("0"))
			{
				spann_Fob_P.setSpan(new UnderlineSpan(), 0, le_Fob_P, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spann_Fob_P.setSpan(new ForegroundColorSpan(Color.RED), 0, le_Fob_P,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else
				spann_Fob_P.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen)), 0, le_Fob_P,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			jtv_count_FOB_P.setText(spann_Fob_P);
			jtv_count_FOB_P.setTag(jtv_count_FOB_P.getText().toString());
			
			
			int le_Fob_PH=webFOBPH.length();
			Spannable spann_Fob_PH = new SpannableString(webFOBPH);
			
			if(!webFOBPH.equals("0"))
			{
				spann_Fob_PH.setSpan(new UnderlineSpan(), 0, le_Fob_PH, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spann_Fob_PH.setSpan(new ForegroundColorSpan(Color.RED), 0, le_Fob_PH,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else
				spann_Fob_PH.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen)), 0, le_Fob_PH,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			jtv_count_FOB_PH.setText(spann_Fob_PH);
			jtv_count_FOB_PH.setTag(jtv_count_FOB_PH.getText().toString());
			
			
			
			
			int le_Sub_T=webSubT.length();
			Spannable spann_Sub_T = new SpannableString(webSubT);
			
			if(!webSubT.equals("0"))
			{
				spann_Sub_T.setSpan(new UnderlineSpan(), 0, le_Sub_T, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spann_Sub_T.setSpan(new ForegroundColorSpan(Color.BLUE), 0, le_Sub_T,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else
				spann_Sub_T.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen)), 0, le_Sub_T,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			jtv_count_SubWay_T.setText(spann_Sub_T);
			jtv_count_SubWay_T.setTag(jtv_count_SubWay_T.getText().toString());
			
			
			
			int le_Sub_P=webSubP.length();
			Spannable spann_Sub_P = new SpannableString(webSubP);
			
			if(!webSubP.equals("0"))
			{
				spann_Sub_P.setSpan(new UnderlineSpan(), 0, le_Sub_P, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spann_Sub_P.setSpan(new ForegroundColorSpan(Color.RED), 0, le_Sub_P,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else
				spann_Sub_P.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen)), 0, le_Sub_P,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			jtv_count_SubWay_P.setText(spann_Sub_P);
			jtv_count_SubWay_P.setTag(jtv_count_SubWay_P.getText().toString());
			
			
			
			int le_Sub_PH=webSubPH.length();
			Spannable spann_Sub_PH = new SpannableString(webSubPH);
			
			if(!webSubPH.equals("0"))
			{
				spann_Sub_PH.setSpan(new UnderlineSpan(), 0, le_Sub_PH, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spann_Sub_PH.setSpan(new ForegroundColorSpan(Color.RED), 0, le_Sub_PH,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else
				spann_Sub_PH.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen)), 0, le_Sub_PH,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			jtv_count_SubWay_PH.setText(spann_Sub_PH);
			jtv_count_SubWay_PH.setTag(jtv_count_SubWay_PH.getText().toString());
			
		}//end Build Links
		//________________Async Task for get All list count
		private class GetCountOfInventory extends AsyncTask<String, String, String> {
			
			/**
			 * Holds the request URL, parser, parsed JSON and dialog for one run. The results are
			 * written to the outer fragment's fields rather than returned.
			 */
			String Result = null;
			JSONObject emp;
			String url;
			JSONParser JPRS;
			JSONArray ArrArbitration,ArrCourCases;
			String jsonStr;
			ProgressDialog progressDialogqqqqq;
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				// The dialog is shown with cancelable set to false, so it blocks the screen until
				// onPostExecute dismisses it.
				progressDialogqqqqq = ProgressDialog.show(getActivity(),"Please wait...", "Processing...", false, false, null);
				// The query string is built on the UI thread from string resources and the
				// LocalDataBase office, user and branch values. Each pair ends with "&" except the
				// last one.
				url = getString(R.string.Url_Invt_Count);
				url = url + "AppLoginId=" + getString(R.string.AppLoginId)+"&";
				url = url + "AppPassword=" + getString(R.string.AppPassword)+"&";
				url = url + "WSName=" + getString(R.string.WSName)+"&";
				url = url + "DivId=" + LocalDataBase.OfficeId+"&";
				url = url + "OfficeType=" + LocalDataBase.UserType+"&";
				url = url + "BranchType=" + LocalDataBase.BranchType;
			
				url= Url.GetUrl(url);
				
			}
			@Override
			protected String doInBackground(String... params) {
				// Any exception from the service call is caught, and only its stack line is read.
				// jsonStr then stays null and the parsing block below is skipped.
				try {
					
					JPRS = new JSONParser();
					jsonStr = JPRS.makeServiceCall(url, 1);
					
				}
				
				 catch (NullPointerException e) {
						int i = e.getStackTrace()[0].getLineNumber();
					}
					catch (IllegalStateException e) {
						int i = e.getStackTrace()[0].getLineNumber();
					}
					catch (RuntimeException e) {
						int i = e.getStackTrace()[0].getLineNumber();
					} catch (Exception e) {
						int i = e.getStackTrace()[0].getLineNumber();
					}
				// Parsing happens only when the call returned a body. Otherwise leng stays 0 and
				// onPostExecute shows the no-pending panel.
				if (jsonStr != null) {
					
					try{
						
						emp = new JSONObject(jsonStr);
						
						// Both "Result" and "Message" must be present; if either is missing,
						// getString throws JSONException, which the catch below absorbs before
						// leng is set. WebMessage is not read again in this file.
						WebResponse=emp.getString("Result").toString();
						WebMessage=emp.getString("Message").toString();
						
				
						// Only the exact string "true" counts as success. Any other value leaves
						// leng at 0.
						if(WebResponse.equals("true"))
						{
							emp = new JSONObject(jsonStr);
							ArrArbitration=emp.getJSONArray("InvPendencyList");
							// leng is set before the fields are read. If a later key is missing,
							// the JSONException leaves some fields null while leng is non-zero,
							// and refineValus then shows those fields as "0".
							leng=ArrArbitration.length();
							
							if(leng!=0)
							{
								
								// Only the first list entry is read, and any further entries are
								// ignored. For example, an array of length 2 still fills the
								// fifteen fields from index 0.
								emp=ArrArbitration.getJSONObject(0);
								
								webRoadT=emp.getString("RTotal");
								webRoadP=emp.getString("RPendency");
								webRoadPH=emp.getString("Rphoto");
								
								webBuidT=emp.getString("BTotal");
								webBuildP=emp.getString("BPendency");
								webBuildPH=emp.getString("Bphoto");
								
								webFlyT=emp.getString("FTotal");
								webFlyP=emp.getString("FPendency");
								webFlyPH=emp.getString("Fphoto");
								
								webFOBT=emp.getString("FOBTotal");
								webFOBP=emp.getString("FOBPendency");
								webFOBPH=emp.getString("FOBphoto");
								
								webSubT=emp.getString("STotal");
								webSubP=emp.getString("SPendency");
								webSubPH=emp.getString("Sphoto");
								
							}
						}
						
					
					}
					
					 catch (NullPointerException e) {
						int i = e.getStackTrace()[0].getLineNumber();
					}
					catch (IllegalStateException e) {
						int i = e.getStackTrace()[0].getLineNumber();
					} catch (JSONException e) {
						int i = e.getStackTrace()[0].getLineNumber();
					}
					catch (RuntimeException e) {
						int i = e.getStackTrace()[0].getLineNumber();
					} catch (Exception e) {
						int i = e.getStackTrace()[0].getLineNumber();
					}
				}
				
				// The return value is always null; onPostExecute ignores its argument and works
				// from the fields the background step filled.
				return null;
			}  
			@Override
			protected void onPostExecute(String result) {
					// onPostExecute runs on the UI thread after doInBackground, so the fields
					// written in the background are read here and not earlier.
					progressDialogqqqqq.dismiss();
				// leng is 0 after a failed call, a body with no or bad "Result", a Result other
				// than "true", or an empty InvPendencyList. All of these show the no-pending
				// panel.
				if(leng!=0)
				{

					jsc_invt.setVisibility(View.VISIBLE);
					jll_no_pen.setVisibility(View.GONE);
					// refineValus is called after the scroll view is made visible, but in the same
					// UI-thread pass, so the styling and tags are in place before any tap is
					// handled.
					refineValus();
				
				}
				else
				{
					
					jsc_invt.setVisibility(View.GONE);
					jll_no_pen.setVisibility(View.VISIBLE);
				
				}
			
			}
				
				
			
			/**
			 * Cancellation is not handled; nothing in this class cancels the task.
			 */
			@Override
			protected void onCancelled() {
			}
		}
		//__________________End for get All Inventory_____
	@Override
	public void doBack() {
		
		// Back always replaces this screen with a new HomeAfterLogin fragment under the home tag,
		// whatever screen came before.
		HomeAfterLogin login= new HomeAfterLogin();
		((WorkActivity)getActivity()).backFragment(login, LocalDataBase.Tag_Home);
	}
		public void goForward()
		{
			// Tags of "0" come from zero counts, through buildLinks, and from total columns,
			// through the click switch. In both cases nothing opens; any other tag opens a new
			// WorkListInventory under the LocalDataBase list tag.
			if(!tag.equals("0"))
			{
				WorkListInventory invt_List = new WorkListInventory();
				((WorkActivity)getActivity()).changefragment(invt_List, LocalDataBase.Tag_Inventory_List);
			}
		}
}
