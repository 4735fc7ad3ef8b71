/*
 * Shows two lists of inventory counts per office, pending items and pending photos, fetched from a
 * web service. It lets the user drill down through the office hierarchy or open the item list for
 * a chosen inventory type. onCreateView wires the views, refresh and tabs, loads office id, user
 * type and branch type from LocalDataBase, then starts GetOfficeWisePenOfInvent, which builds its
 * URL from those three fields. The task parses the reply into new lists off the UI thread, and
 * onPostExecute copies them into the adapters' lists and picks which panels to show. Row clicks
 * either push the current level onto modelForNavigate and reload for the chosen office, or set
 * LocalDataBase fields and move to WorkListInventory; doBack pops that stack or returns home.
 */
package com.fennenor.AfterLogin.Inventory.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.invent.AdapteinventOfficeList;
import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.inventory.ModelForOfficeCount;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosted by WorkActivity: getActivity() is cast to that class to register for back presses and to
 * change fragments, so any other host activity would fail with a ClassCastException.
 */
public class InventoryOfficeList extends Fragment implements WorkActivity.OnBackPressedListener {
//------------------------------------------Declaration-------------------------------------------
    View rootView;
    AppClass appClass;
    ListView jlv_office,jlv_photo;
    TextView jtv_tab_photo,jtv_tab_pen,jtv_action_invt,jtv_click;
    LinearLayout jll_tab,jll_noData,jll_pen,jll_photo,jll_parent;
    /**
     * IsBack is "Y" while the top level is shown and "N" after a drill-down. UpdateType chooses
     * which arrays the task reads: "T" both, "P" only pending, "PH" only photo. ParentName carries
     * the last group name seen while parsing, so a repeated name prints once.
     */
    String WebResponse = "", WebMessage = "",ParentName = "",IsBack = "Y",UpdateType = "T",UserType,BranchType,OfficeId;
    private SwipeRefreshLayout swipeContainer,swipeContainer2;
    /**
     * modelForNavigate works as a stack of earlier levels, each entry holding only branch type,
     * office id and user type; drill-downs push onto it and doBack reads its last entry.
     */
    ArrayList<ModelForOfficeCount> modelForOfficeCountsPen,modelForOfficeCountsPhoto,modelForNavigate;
    AdapteinventOfficeList adapterPen,adapterPhoto;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences,sharedUserDetail;
    /**
     * WebTPendancy and WebTPhotoPendancy hold the totals from the reply and appear in the first
     * row of each list.
     */
    String StPageName = "InventoryOfficeList";String WebTPendancy,WebTPhotoPendancy;

    //-----------------------------------------------------------------------------------------------
    String WebParentName,WebChildName,WebBranchType,WebOfficeUserType,WebPendancy,WebParentId;
    /**
     * Points at the dialog of the latest task so onDestroyView can close it.
     */
    ProgressDialog listDialog;
    public InventoryOfficeList() {
        // Required empty public constructor
    }

//------------------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.layout_invt_officelist,container,false);
        // appClass supplies the network check used in ServiceRun; right after this, the fragment
        // registers with WorkActivity so its doBack handles back presses.
        appClass = (AppClass) getActivity().getApplication();
        //--------------------------------------------
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
//--------------------------------------------Initializing--------------------------------------------------------------------------------
        jlv_office = (ListView)rootView.findViewById(R.id.lv_office_count_invt);
        jlv_photo = (ListView)rootView.findViewById(R.id.lv_invent_photo_count);
        jtv_action_invt = (TextView)rootView.findViewById(R.id.tv_action_invt);
        jtv_click = (TextView)rootView.findViewById(R.id.tv_click_des_invt);
        jll_noData = (LinearLayout)rootView.findViewById(R.id.ll_no_data_invt);
        jtv_tab_photo = (TextView)rootView.findViewById(R.id.tv_tab_photo);
        jtv_tab_pen = (TextView)rootView.findViewById(R.id.tv_tab_pen);
        jll_tab = (LinearLayout)rootView.findViewById(R.id.ll_tab_invt);
        jll_pen = (LinearLayout)rootView.findViewById(R.id.ll_invt_office_pen);
        jll_photo = (LinearLayout)rootView.findViewById(R.id.ll_invt_office_photo);
        jll_parent = (LinearLayout)rootView.findViewById(R.id.ll_parent_invt);
        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        swipeContainer2 = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer2);

        //---------------------------------------------------------------------------------------------------------------------------------------------
        jll_tab.setVisibility(View.GONE);
        jll_photo.setVisibility(View.GONE);
        jll_parent.setVisibility(View.GONE);
        //-------------------------------------------Font------------------------------------------------------
        Typeface custom_font = Typeface.createFromAsset(getContext().getAssets(), "Verdana.ttf");
        // jtv_click gets its font, text and colour here but is hidden right after, and nothing
        // below shows it again.
        jtv_click.setTypeface(custom_font);jtv_click.setText("Click here to view ");
        jtv_click.setTextColor(Color.BLUE);
        jtv_action_invt.setTypeface(custom_font);jtv_click.setVisibility(View.GONE);
//------------------------------------------------------------------------------------------------------------------------------------
        Resources resources = getResources();
        modelForOfficeCountsPen = new ArrayList<>();
        modelForOfficeCountsPhoto = new ArrayList<>();
        modelForNavigate = new ArrayList<>();
        // Both adapters keep references to these list objects. The task fills lists of its own off
        // the UI thread, and onPostExecute refills these same lists from them, so the adapters
        // never need to be recreated.
        adapterPen = new AdapteinventOfficeList(getActivity(), R.layout.layour_row_work_office, modelForOfficeCountsPen, resources);
        adapterPhoto = new AdapteinventOfficeList(getActivity(), R.layout.layour_row_work_office, modelForOfficeCountsPhoto, resources);
        //---------------------------------------------------------------------------------------------------------------------------------------------
//---------------------------------------------Pagename App crash ------------------------------------------------------------------------------------------------

        pageNameAppCrash();
        refreshingList();
        tabOperations();
        setOfficeDetail();
        ServiceRun();
//--------------------------------------------
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The list's progress dialog belongs to this screen's activity: it closes with the screen
        // (e.g. when the screen turns) instead of leaking its window.
        if (listDialog != null && listDialog.isShowing())
            listDialog.dismiss();
        super.onDestroyView();
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------------------------------
    //-------------------------------------------Page Name---------------------------------------------------------------------
    public void pageNameAppCrash() {
        // Records this screen's name under LocalDataBase.PageName in the "Crash_Details"
        // preferences; commit writes synchronously before returning.
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", 0);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }
    //---------------------------------------------------------------------------------------------------------------------

    //------------------------------------------------------------------------------------------------------------------------------------------
//------------------------------------------------------Refreshing List----------------------------------------------------------------
    public void refreshingList() {
        // Either pull-to-refresh sets UpdateType to "T" so both lists reload for the office level
        // currently shown; a refresh does not return to the top level.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ServiceRun();UpdateType = "T";
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeContainer2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                UpdateType = "T";ServiceRun();
            }
        });
        swipeContainer2.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }
    //------------------------------------------------------------------------------------------------------------------------------------------

    //------------------------------------------------------------------------------------------------------------------------------------------
//------------------------------------------------------Tab Operations----------------------------------------------------------------
    public void tabOperations() {
        // Each tab highlights itself, greys the other and swaps the visible panel; no reload
        // happens, since both lists were filled by the last task.
        jtv_tab_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jtv_tab_photo.setBackgroundResource(R.color.textBlack);
                jtv_tab_pen.setBackgroundResource(R.color.DGrey);
                jll_pen.setVisibility(View.GONE);
                jll_photo.setVisibility(View.VISIBLE);
            }
        });

        jtv_tab_pen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jtv_tab_photo.setBackgroundResource(R.color.DGrey);
                jtv_tab_pen.setBackgroundResource(R.color.textBlack);
                jll_pen.setVisibility(View.VISIBLE);
                jll_photo.setVisibility(View.GONE);
            }
        });
    }
    //------------------------------------------------------------------------------------------------------------------------------------------

    //-------------------------------------------------------Internet Function------------------------------------------------------------------------
    public void ServiceRun(){
        // When offline only a toast is shown and no task starts, so the lists keep their current
        // rows.
        if(!appClass.isNetworkAvailable()) {
            Toast.makeText(appClass, Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            //---------------------------------------------------Async Execution------------------------------------------------------------------------
            new GetOfficeWisePenOfInvent().execute();
            //------------------------------------------------------------------------------------------------------------------------------------------
        }
    }
//------------------------------------------------------------------------------------------------------------------------------------------
public void setOfficeDetail() {
    // Copies the logged-in office, user type and branch type; from here on these three fields
    // track the level being shown and are changed by drill-downs and doBack.
    OfficeId = LocalDataBase.OfficeId;
    UserType = LocalDataBase.UserType;
    BranchType = LocalDataBase.BranchType;
}


    //--------------------------------------------Item Click-------------------------------------------------------------------------------------
    public void onItemClick(){
        // Called after each successful load; setOnItemClickListener replaces the earlier listener,
        // so repeated calls do not stack handlers. Each listener reads the row at position i from
        // the list backing its own adapter.
        jlv_office.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // ViewId is the id of the view passed for the click, compared below with the count
                // and number text ids.
                long ViewId = view.getId(); String StOfficeUserType,StParentId,StPendecy,StBranchType,StChildName;
                StOfficeUserType = modelForOfficeCountsPen.get(i).getOfficeUserType();
                StParentId = modelForOfficeCountsPen.get(i).getParentId();
                StPendecy = modelForOfficeCountsPen.get(i).getPendencyCount();
                StBranchType = modelForOfficeCountsPen.get(i).getBranchType();
                StChildName = modelForOfficeCountsPen.get(i).getChildName();
                // Rows with office user type "D" or "SD" are the last level: tapping the number
                // opens the item list unless its count is "0". Rows of any other type drill down
                // one level.
                if(StOfficeUserType.equals("D") || StOfficeUserType.equals("SD")){
                    if(ViewId == R.id.tv_invent_office_no) {
                        if(!StPendecy.equals("0")) {
                            // The clicked office and branch reach the next screen through static
                            // LocalDataBase fields, set just before goForPendancy.
                            LocalDataBase.List_Click_Office_ID= StParentId;
                            LocalDataBase.List_Click_BranchType= StBranchType;
                            goForPendancy(StChildName);
                        }
                    }
                    else{
                        Toast.makeText(getActivity(), "Click on nubmer to view pendancy", Toast.LENGTH_SHORT).show();
                    }
                } else{
                    if (ViewId == R.id.tv_invent_office_cnt || ViewId == R.id.tv_invent_office_no) {
                       // Saves the current level before switching. Example: at the top with office
                       // 10, the entry {branch, 10, user type} is pushed, then OfficeId becomes
                       // the row's ParentId and the reload asks for that office's children.
                       ModelForOfficeCount modelForNavigate2 = new ModelForOfficeCount();
                        modelForNavigate2.setBranchType(BranchType);modelForNavigate2.setParentId(OfficeId);modelForNavigate2.setOfficeUserType(UserType);
                        modelForNavigate.add(modelForNavigate2);
                        BranchType = StBranchType;
                        OfficeId = StParentId;
                        UserType = StOfficeUserType;
                        // "P" makes the task parse only the pending array, so the photo list comes
                        // back empty and onPostExecute shows the pending panel alone, without
                        // tabs.
                        IsBack = "N";UpdateType = "P";
                        //----------------------Drill Down Service call------------------------
                        new GetOfficeWisePenOfInvent().execute();
                    } else {
                        Toast.makeText(getActivity(), "Click on group items", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        //----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
        jlv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                long ViewId = view.getId(); String StOfficeUserType,StParentId,StPendecy,StBranchType,StChildName;
                StOfficeUserType = modelForOfficeCountsPhoto.get(i).getOfficeUserType();
                StParentId = modelForOfficeCountsPhoto.get(i).getParentId();
                StPendecy = modelForOfficeCountsPhoto.get(i).getPendencyCount();
                StBranchType = modelForOfficeCountsPhoto.get(i).getBranchType();
                StChildName = modelForOfficeCountsPhoto.get(i).getChildName();
                if(StOfficeUserType.equals("D") || StOfficeUserType.equals("SD")){
                    if(ViewId == R.id.tv_invent_office_no) {
                        // Unlike the pending list, office id and branch type are stored before the
                        // "0" check, so they change even when no list opens.
                        LocalDataBase.List_Click_Office_ID= StParentId;
                        LocalDataBase.List_Click_BranchType= StBranchType;
                        if(!StPendecy.equals("0")) {
                            goForPhoto(StChildName);
                        }
                    }
                    else{
                        Toast.makeText(getActivity(), "Click on nubmer to view pendancy", Toast.LENGTH_SHORT).show();
                    }
                } else
                {
                    if(ViewId == R.id.tv_invent_office_cnt || ViewId == R.id.tv_invent_office_no){
                        ModelForOfficeCount modelForNavigate2 = new ModelForOfficeCount();
                        modelForNavigate2.setBranchType(BranchType);modelForNavigate2.setParentId(OfficeId);modelForNavigate2.setOfficeUserType(UserType);
                        modelForNavigate.add(modelForNavigate2);
                        BranchType = StBranchType;
                        OfficeId = StParentId;
                        UserType = StOfficeUserType;
                        // "PH" reloads only the photo array, so after this drill-down only the
                        // photo panel is shown.
                        IsBack = "N";UpdateType = "PH";
                        //----------------------Drill Down Service call------------------------
                        new GetOfficeWisePenOfInvent().execute();
                    }
                }}
        });
    }
    //------------------------------------------------------------------------------------------------------------------------------------------

    //------------------------------------------------------Back Press----------------------------------------------------------------
    @Override
    public void doBack() {

        // "Y" means the top level is shown, so back leaves for HomeAfterLogin.
        if(IsBack.equals("Y")){
            HomeAfterLogin navigate1 = new HomeAfterLogin();
            ((WorkActivity) getActivity()).backFragment(navigate1,LocalDataBase.Tag_Home);
        }
        else{
            // Sise is the index of the last saved level, which is restored and reloaded. Example:
            // two drill-downs leave [top, level1]; back restores level1 and removes it, leaving
            // [top]; the next back restores top, finds index 0, keeps that entry and sets IsBack
            // "Y" and UpdateType "T"; a third back goes home. Earlier steps reload with the last
            // drill-down's "P" or "PH".
            int Sise = modelForNavigate.size()-1;
            OfficeId = modelForNavigate.get(Sise).getParentId();BranchType = modelForNavigate.get(Sise).getBranchType();
            UserType = modelForNavigate.get(Sise).getOfficeUserType();
            if(Sise == 0){
                IsBack = "Y";UpdateType = "T";
            }
            else {
                modelForNavigate.remove(Sise);
            }
            new GetOfficeWisePenOfInvent().execute();
        }
    }
    //------------------------------------------------------------------------------------------------------------------------------------------
    //-------------------------------------------------------Assigning------------------------------------------------------------------------------------------------------------
    public void goForPendancy(String StChildName){
        // Maps the row's child name to the inventory type code, parameter name, step and list tag
        // stored in LocalDataBase; "Road" is the only type with step "4". A name outside the five
        // cases leaves the previous values in place and still navigates.
        switch(StChildName) {   case "Road":
            LocalDataBase.InventType = "R";LocalDataBase.PendancyType = "Pending";LocalDataBase.ParameterStep =  "4";
            LocalDataBase.ParameterID = "RoadId";LocalDataBase.Tag_Inventory_List = "Roads List";break;
            case "Building":LocalDataBase.InventType = "B"; LocalDataBase.PendancyType = "Pending"; LocalDataBase.ParameterStep = "3";
                LocalDataBase.ParameterID = "BuildingId"; LocalDataBase.Tag_Inventory_List = "Buildings List"; break; case "Fly Over":
                LocalDataBase.InventType = "F";LocalDataBase.PendancyType = "Pending";LocalDataBase.ParameterStep = "3"; LocalDataBase.ParameterID = "FlyoverId";
                LocalDataBase.Tag_Inventory_List = "Flyovers List"; break; case "FOB": LocalDataBase.InventType = "FOB";LocalDataBase.PendancyType = "Pending";
                LocalDataBase.ParameterStep = "3"; LocalDataBase.ParameterID = "FobId";LocalDataBase.Tag_Inventory_List = "FOB List";  break; case "SubWay":
                LocalDataBase.InventType = "S";LocalDataBase.PendancyType = "Pending";LocalDataBase.ParameterStep = "3";LocalDataBase.ParameterID = "SubwayId";
                LocalDataBase.Tag_Inventory_List = "Subways List";  break;
        }
        // goForward opens WorkListInventory under LocalDataBase.Tag_Inventory_List, so the switch
        // above must set that tag first.
        goForward();
    }
    //----------------------------------------------------------------------------------------------------------------------------------------
//-------------------------------------------------------Assigning------------------------------------------------------------------------------------------------------------
    public void goForPhoto(String StChildName){
        // Same mapping as goForPendancy, with PendancyType set to "Photo" instead of "Pending".
        switch(StChildName) {
            case "Road":
                LocalDataBase.InventType = "R";LocalDataBase.PendancyType = "Photo";LocalDataBase.ParameterStep =  "4";
                LocalDataBase.ParameterID = "RoadId";LocalDataBase.Tag_Inventory_List = "Roads List";break;
                case "Building":LocalDataBase.InventType = "B"; LocalDataBase.PendancyType = "Photo"; LocalDataBase.ParameterStep = "3";
                    LocalDataBase.ParameterID = "BuildingId"; LocalDataBase.Tag_Inventory_List = "Buildings List"; break; case "Fly Over":
                    LocalDataBase.InventType = "F";LocalDataBase.PendancyType = "Photo";LocalDataBase.ParameterStep = "3"; LocalDataBase.ParameterID = "FlyoverId";
                    LocalDataBase.Tag_Inventory_List = "Flyovers List"; break; case "FOB": LocalDataBase.InventType = "FOB";LocalDataBase.PendancyType = "Photo";
                    LocalDataBase.ParameterStep = "3"; LocalDataBase.ParameterID = "FobId";LocalDataBase.Tag_Inventory_List = "FOB List";  break; case "SubWay":
                    LocalDataBase.InventType = "S";LocalDataBase.PendancyType = "Photo";LocalDataBase.ParameterStep = "3";
                    LocalDataBase.ParameterID = "SubwayId";LocalDataBase.Tag_Inventory_List = "Subways List";  break;
        }
        goForward();
    }
    //----------------------------------------------------------------------------------------------------------------------------------------
    public void goForward(){
        //----------------------------------------------------------------------
        WorkListInventory navigate = new WorkListInventory();
        ((WorkActivity) getActivity()).changefragment(navigate,LocalDataBase.Tag_Inventory_List);
        //----------------------------------------------------------------------
    }

//------------------------------------------------------------------------------------------------------------------------------------------

    //-----------------------------------------------------------------------AsynchTask-----------------------------------------------------------------------------------
    private class GetOfficeWisePenOfInvent extends AsyncTask<String, String, String> {
        /**
         * Opened in onPreExecute with cancelable set to false, so the user waits for the reply.
         */
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;String jsonStr; String url;JSONObject emp;JSONArray ArrayPen,ArrayPhoto;String Result = null;
        /**
         * Fresh lists for each task, filled in doInBackground and handed to the adapters' lists
         * only in onPostExecute.
         */
        ArrayList<ModelForOfficeCount> newPen = new ArrayList<>(),newPhoto = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread during execute(); getActivity() and getString need the
            // fragment to be attached at this point.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            listDialog = progressDialogqqqqq;
            // The request is the service base URL followed by query parameters, ending with AEZId
            // set to the current OfficeId; the whole string is then passed through Url.GetUrl.
            url = getString(R.string.Url_OfficeList_Invent);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "OfficeUserType=" + UserType + "&";
            url += "BranchType=" + BranchType + "&";
            url += "AEZId=" + OfficeId;
            url = Url.GetUrl(url);
        }
        @Override
        protected String doInBackground(String... arg0) {
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);

            } catch (NullPointerException e) {
                e.printStackTrace();
                if (e.equals("null")) {
                    Toast.makeText(getActivity().getApplicationContext(),
                            Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }

            }

            // A null reply skips parsing and sets WebResponse to "error".
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // All four keys are read before Result is checked, so a reply missing any of
                    // them becomes "error" through the JSONException handler, even when Result is
                    // not "true".
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");WebTPendancy = emp.getString("TotalPendecy");WebTPhotoPendancy= emp.getString("TotalPhotoPendecy");
                    if (WebResponse.equals("true")) {
                        //--------------------------------------------------API---------------------------------------------------------------------------------
                        JSONObject json = new JSONObject(jsonStr);
                        ArrayPen = json.getJSONArray("InvAEZPendencyList");
                        ArrayPhoto = json.getJSONArray("InvAEZPhotoPendencyList");
                      //-----------------------------------------------------------------------
                        if (UpdateType.equals("T") || UpdateType.equals("P")) {
                            int iterator = ArrayPen.length();

                            for (int i = 0; i < iterator; i++) {
                                JSONObject jsonObject = ArrayPen.getJSONObject(i);
                                WebParentId = jsonObject.getString("ParentId");
                                WebParentName = jsonObject.getString("ParentName");
                                WebChildName = jsonObject.getString("ChildName");
                                WebOfficeUserType = jsonObject.getString("OfficeUserType");
                                WebBranchType = jsonObject.getString("BranchType");
                                WebPendancy = jsonObject.getString("PendencyCount");
                                ModelForOfficeCount modelForOfficeCount = new ModelForOfficeCount();
                                modelForOfficeCount.setChildName(WebChildName);
                                modelForOfficeCount.setParentId(WebParentId);
                                modelForOfficeCount.setOfficeUserType(WebOfficeUserType);
                                modelForOfficeCount.setBranchType(WebBranchType);
                                modelForOfficeCount.setPendencyCount(WebPendancy);
                                // A parent name is shown only on the first row of each run: names
                                // A, A, B give "A", "", "B", so rows group under one header.
                                if (!ParentName.equals(WebParentName)) {
                                    modelForOfficeCount.setParentName(WebParentName); ParentName = WebParentName;
                                } else {
                                    modelForOfficeCount.setParentName("");
                                }
                                // Only the first row carries the section title with the total,
                                // e.g. "Inventory pendency (12)".
                                if (i == 0) {
                                    modelForOfficeCount.setPendancyType("Inventory pendency (" + WebTPendancy + ")");
                                } else {
                                    modelForOfficeCount.setPendancyType("");
                                }
                                newPen.add(modelForOfficeCount);
                            }
                        }ParentName = "";
                        if (UpdateType.equals("T") || UpdateType.equals("PH")) {
                            int iterator = ArrayPhoto.length();

                            for (int i = 0; i < iterator; i++) {
                                JSONObject jsonObject = ArrayPhoto.getJSONObject(i);
                                WebParentId = jsonObject.getString("ParentId");
                                WebParentName = jsonObject.getString("ParentName");
                                WebChildName = jsonObject.getString("ChildName");
                                WebOfficeUserType = jsonObject.getString("OfficeUserType");
                                WebBranchType = jsonObject.getString("BranchType");
                                WebPendancy = jsonObject.getString("PendencyCount");
                                ModelForOfficeCount modelForOfficeCount2 = new ModelForOfficeCount();
                                modelForOfficeCount2.setChildName(WebChildName);
                                modelForOfficeCount2.setParentId(WebParentId);
                                modelForOfficeCount2.setOfficeUserType(WebOfficeUserType);
                                modelForOfficeCount2.setBranchType(WebBranchType);
                                modelForOfficeCount2.setPendencyCount(WebPendancy);
                                // Same grouping rule as the pending list, with the comparison
                                // operands swapped.
                                if (!WebParentName.equals(ParentName)) {
                                    modelForOfficeCount2.setParentName(WebParentName); ParentName = WebParentName;
                                } else {
                                    modelForOfficeCount2.setParentName("");
                                }
                                if (i == 0) {
                                    // The photo section title uses the photo total, e.g.
                                    // "Inventory photo pendency (5)".
                                    modelForOfficeCount2.setPendancyType("Inventory photo pendency (" + WebTPhotoPendancy + ")");
                                } else {
                                    modelForOfficeCount2.setPendancyType("");
                                }
                                newPhoto.add(modelForOfficeCount2);
                            }
                        }
//---------------------------------------------------------------------------------------------------------------------------
                    } else {
                        // Any Result other than "true" becomes "false", which onPostExecute
                        // reports as no pendency.
                        WebResponse = "false";
                    }
                } catch (final JSONException e) {
                    // Both handlers turn any parsing failure into "error", which onPostExecute
                    // treats the same as a failed connection.
                    WebResponse = "error";

                } catch (Exception e) {
                    WebResponse = "error";

                }
            } else {
                WebResponse = "error";

            }
            // The outcome travels through WebResponse and the new lists, not through the return
            // value.
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            // Both swipe spinners are stopped whichever container started the reload, because one
            // task serves both tabs. A screen left while the call ran (e.g. turned) has closed the
            // dialog already in onDestroyView, so dismiss does nothing, and shows nothing more.
            progressDialogqqqqq.dismiss();swipeContainer.setRefreshing(false);swipeContainer2.setRefreshing(false);
            // The dialog and spinners are stopped first; without an attached activity no toast or
            // view update is tried.
            if (getActivity() == null)
                return;
            if(WebResponse!= null && WebResponse.equals("true")){
                // The lists that the adapters show change only here, on the UI thread.
                modelForOfficeCountsPen.clear();modelForOfficeCountsPhoto.clear();
                modelForOfficeCountsPen.addAll(newPen);modelForOfficeCountsPhoto.addAll(newPhoto);
                adapterPen.notifyDataSetChanged();adapterPhoto.notifyDataSetChanged();
                // Panels follow which lists have rows: both gives the tab strip so the user can
                // switch; only pending hides the tabs and forces the pending panel visible; only
                // photo forces the photo panel visible; none shows the no-data view.
                if (modelForOfficeCountsPen.size() != 0 && modelForOfficeCountsPhoto.size() != 0) {
                    jlv_office.setAdapter(adapterPen);jlv_photo.setAdapter(adapterPhoto);jll_tab.setVisibility(View.VISIBLE);
                    jll_noData.setVisibility(View.GONE);jll_parent.setVisibility(View.VISIBLE);jlv_office.setVisibility(View.VISIBLE);
                    // Click listeners are attached in every branch that has rows, after the
                    // adapters are set.
                    onItemClick();
                }else if(modelForOfficeCountsPen.size() != 0){
                    jlv_office.setAdapter(adapterPen);jll_tab.setVisibility(View.GONE);
                    jll_noData.setVisibility(View.GONE);jll_parent.setVisibility(View.VISIBLE);
                    jll_pen.setVisibility(View.VISIBLE);jll_photo.setVisibility(View.GONE);jlv_office.setVisibility(View.VISIBLE);
                    onItemClick();
                }else if(modelForOfficeCountsPhoto.size() != 0)
                {
                    jlv_photo.setAdapter(adapterPhoto);jll_tab.setVisibility(View.GONE);
                    jll_noData.setVisibility(View.GONE);jll_parent.setVisibility(View.VISIBLE);
                    jll_pen.setVisibility(View.GONE);jll_photo.setVisibility(View.VISIBLE);
                    onItemClick();
                }
                else{
                    jll_parent.setVisibility(View.GONE);jll_noData.setVisibility(View.VISIBLE);jll_parent.setVisibility(View.GONE);
                }
            }else{
                // "error" shows the internet message and calls doBack, which at the top level
                // leaves for the home screen and otherwise reloads the previous saved level.
                if(WebResponse!=null && WebResponse.equals("error")) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();doBack();
                }
            else{Toast.makeText(getActivity(), Message.NoPendency, Toast.LENGTH_SHORT).show();
                jll_parent.setVisibility(View.GONE);jll_noData.setVisibility(View.VISIBLE);jlv_office.setVisibility(View.GONE);
            }
            }
        }

        /**
         * No cleanup on cancellation; nothing in this class cancels the task, and the dialog is
         * still closed by onDestroyView through listDialog.
         */
        @Override
        protected void onCancelled() {
        }
    }

//----------------------------------------------------------------------------------------------------------------------------------------
}
