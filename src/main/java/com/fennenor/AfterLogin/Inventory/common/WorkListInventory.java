/*
 * Fetches a list of inventory items for one office and shows it in a ListView; the item kind
 * (roads, buildings, flyovers, FOBs or subways) depends on LocalDataBase.InventType. onCreateView
 * registers back handling with WorkActivity, resolves OfficeID and BranchType in setOfficeDetail,
 * then runServices starts one of five AsyncTasks. Each task builds a query URL in onPreExecute,
 * fetches and parses JSON into the shared modelForWorkRoad list in doInBackground, and in
 * onPostExecute either shows the list and attaches the tap handler or, when nothing was added,
 * leaves through doBack. Static LocalDataBase fields (UserType, InventType, PendancyType and the
 * selected ids) steer every branch and carry the tapped item to the next screen.
 */
package com.fennenor.AfterLogin.Inventory.common;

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
import android.widget.ListView;
import android.widget.Toast;

import com.fennenor.Adapters.common.AdapterForWorkRoad;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Inventory.Building.BuildingDetailUpdate1;
import com.fennenor.AfterLogin.Inventory.FOB.FOBUpdatePage1;
import com.fennenor.AfterLogin.Inventory.Flyover.FlyoverUpdatePage1;
import com.fennenor.AfterLogin.Inventory.SubWay.SubWayUpdate1;
import com.fennenor.AfterLogin.Inventory.road.RoadDetailUpdate1;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.common.ModelForWorkRoad;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WorkActivity.OnBackPressedListener and registers itself in onCreateView, so the
 * activity's back handling lands in doBack; the tasks also call doBack when a fetch yields no
 * items.
 */
public class WorkListInventory extends Fragment implements WorkActivity.OnBackPressedListener
{
    /**
     * Application object, used here only for the isNetworkAvailable check in runServices.
     */
    AppClass appClass;
    View rootView;
    /**
     * Kept GONE from creation until a task has added at least one item, so an empty or loading
     * list is never shown.
     */
    ListView jlv_work_list_invent;
    /**
     * Single backing list for both adapters, appended by whichever task runs. A row's position in
     * the ListView is its index here, which OnItemClick relies on to find the tapped item.
     */
    ArrayList<ModelForWorkRoad> modelForWorkRoad;
    /**
     * adapterForWorkRoad is attached by the road task, and adapterForWorkList by the other four
     * tasks; both wrap the same modelForWorkRoad list and row layout.
     */
    AdapterForWorkRoad adapterForWorkRoad,adapterForWorkList;
    /**
     * Filled by setOfficeDetail and read by every task's onPreExecute as the DivId and BranchType
     * query values.
     */
    String OfficeID,BranchType;

    /**
     * Last "Result" and "Message" strings read from the service response. Items are parsed only
     * when WebResponse is exactly "true".
     */
    String WebResponse, WebMessage;
    /**
     * Number of entries in the response array of the current fetch; zero leaves the list empty.
     */
    int leng;
    /**
     * Per-entry scratch values, overwritten on each loop pass before being copied into a new
     * ModelForWorkRoad.
     */
    String webRoadName,webRoadId,webLen,webLane,webLaneKm,webLastupdate;


    SharedPreferences sharedPreferences ,sharedUserDetail;
    SharedPreferences.Editor editor;

    //App Crash Page Name
    String StPageName = "WorkListInventory";


    /**
     * Builds the view, then calls setOfficeDetail and runServices in that order. AsyncTask.execute
     * runs onPreExecute at once on this thread, and onPreExecute reads OfficeID and BranchType, so
     * the two calls must not be swapped.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.layout_listwork_invent,
                container, false);

        //*************For backpressed fragment **********************
        ((WorkActivity) getActivity())
                .setOnBackPressedListener(this);
        //*********************************************


        appClass = (AppClass) getActivity().getApplication();

        // Adapter for this page list
        jlv_work_list_invent = (ListView) rootView.findViewById(R.id.lv_work_list_invent);
        // Hidden now; only a task's onPostExecute makes it visible, and only when items were
        // found.
        jlv_work_list_invent.setVisibility(View.GONE);
        modelForWorkRoad = new ArrayList<>();
        Resources res = getResources();
        // Both adapters get the same list and resources, so whichever one is attached shows the
        // rows the task appended.
        adapterForWorkRoad = new AdapterForWorkRoad(getActivity(), R.layout.layout_row_work_invent,modelForWorkRoad, res);
        adapterForWorkList = new AdapterForWorkRoad(getActivity(), R.layout.layout_row_work_invent,modelForWorkRoad, res);

        setOfficeDetail();
        // Returns as soon as a task is started; the list fills in later, after onCreateView has
        // returned.
        runServices();

        pageNameAppCrash();

        return  rootView;
    }

    //Page Name For App Crash
    public void pageNameAppCrash()
    {
        // Mode 0 is Context.MODE_PRIVATE. The editor is taken from the "Crash_Details" file, so
        // the page name lands there and not in "userDetail".
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", 0);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail",0);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        // commit writes synchronously and returns a success flag, which is not checked here.
        editor.commit();
    }

    /**
     * Navigation depends on the user's level: UserType "D" or "SD" goes back to InventoryCount
     * under Tag_Inventory, and any other type goes to InventoryOfficeList under
     * Tag_InventPendancy. A task calls this when its fetch adds no items, so an empty result
     * behaves like pressing back.
     */
    @Override
    public void doBack() {

        if (LocalDataBase.UserType.equals("D") ||
                LocalDataBase.UserType.equals("SD")) {
            InventoryCount FraWrkList = new InventoryCount();
            ((WorkActivity) getActivity())
                    .backFragment(FraWrkList, LocalDataBase.Tag_Inventory);
        } else {
            InventoryOfficeList FraWrkList = new InventoryOfficeList();
            ((WorkActivity) getActivity())
                    .backFragment(FraWrkList, LocalDataBase.Tag_InventPendancy);
        }

    }


    //Item Click
    public void OnItemClick() {
        // Attached only after a task has filled the list, so position is always a valid index into
        // modelForWorkRoad.
        jlv_work_list_invent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // For "Photo", the tapped id goes into LocalDataBase.RoadId whatever the inventory
                // type, then the photo upload fragment opens. For a PendancyType other than
                // "Photo" or "Pending", a tap does nothing.
                if(LocalDataBase.PendancyType.equals("Photo"))
                {
                    LocalDataBase.RoadId = modelForWorkRoad.get(position).getRoadId().toString();
                    LocalDataBase.ComeFrom = "26";

                    PhotoUploadInvent fragT2 = new PhotoUploadInvent();
                    ((WorkActivity) getActivity())
                            .changefragment(fragT2, LocalDataBase.Tag_Invent_Photo);
                }
                else if(LocalDataBase.PendancyType.equals("Pending"))
                {
                    // For "Pending", InventType picks the update screen. Each task stores the
                    // item's id through setRoadId, so getRoadId yields it here, and it is copied
                    // into the LocalDataBase field that matches the type (RoadId, BuildingId,
                    // FOBId, SubWayId or FlyOverId).
                    if(LocalDataBase.InventType.equals("R"))
                    {
                        LocalDataBase.RoadId = modelForWorkRoad.get(position).getRoadId().toString();
                        RoadDetailUpdate1 InventRoadUpdate = new RoadDetailUpdate1();
                        ((WorkActivity) getActivity())
                                .changefragment(InventRoadUpdate, LocalDataBase.Tag_Invent_Update_Road);
                    }
                    else if(LocalDataBase.InventType.equals("B"))
                    {
                        LocalDataBase.BuildingId = modelForWorkRoad.get(position).getRoadId().toString();
                        BuildingDetailUpdate1 InventBuildingUpdate = new BuildingDetailUpdate1();
                        ((WorkActivity) getActivity())
                                .changefragment(InventBuildingUpdate, LocalDataBase.Tag_Invent_Update_Building);
                    }
                    else if(LocalDataBase.InventType.equals("FOB"))
                    {
                        LocalDataBase.FOBId = modelForWorkRoad.get(position).getRoadId().toString();
                        FOBUpdatePage1 InventFOBUpdate = new FOBUpdatePage1();
                        ((WorkActivity) getActivity())
                                .changefragment(InventFOBUpdate, LocalDataBase.Tag_Invent_Update_Fob);
                    }
                    else if(LocalDataBase.InventType.equals("S"))
                    {
                        LocalDataBase.SubWayId = modelForWorkRoad.get(position).getRoadId().toString();
                        SubWayUpdate1 InventSubWayUpdate = new SubWayUpdate1();
                        ((WorkActivity) getActivity())
                                .changefragment(InventSubWayUpdate, LocalDataBase.Tag_Invent_Update_SubWay);
                    }
                    else if(LocalDataBase.InventType.equals("F"))
                    {
                        LocalDataBase.FlyOverId = modelForWorkRoad.get(position).getRoadId().toString();
                        FlyoverUpdatePage1 InventFlyOverUpdate = new FlyoverUpdatePage1();
                        ((WorkActivity) getActivity())
                                .changefragment(InventFlyOverUpdate, LocalDataBase.Tag_Invent_Update_FlyOver);
                    }
                    else
                    {
                        // Reached for a "Pending" tap whose InventType is none of R, B, FOB, S or
                        // F.
                        Toast.makeText(getActivity(),"Updation is under construction",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    // set Office Detail AS OfficeId and Branch Type
    public void setOfficeDetail() {
        // District-level users ("D" or "SD") use their own office and branch from login. Other
        // users use the office and branch chosen on the earlier office list (List_Click_*).
        if (LocalDataBase.UserType.equals("D") ||
                LocalDataBase.UserType.equals("SD"))
        {
            BranchType = LocalDataBase.BranchType;
            OfficeID = LocalDataBase.OfficeId;
        }
        else
        {
            BranchType = LocalDataBase.List_Click_BranchType;
            OfficeID = LocalDataBase.List_Click_Office_ID;
        }
    }

    // Run Service When Network Connected Else Show Internet Message
    public void runServices() {
        // When offline, only a toast is shown. No task starts, the list stays hidden and no back
        // navigation happens.
        if (!appClass.isNetworkAvailable()) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();

        }
        else
        {
            // Starts the task whose JSON array key and fields match InventType. For any other
            // value nothing is started and the list stays hidden.
            if(LocalDataBase.InventType.equals("R"))
            {
                new GetRoadWorkList().execute();
            }
            else if(LocalDataBase.InventType.equals("B"))
            {
                new GetBuildingWorkList().execute();
            }
            else if(LocalDataBase.InventType.equals("F"))
            {
                new GetFlyOverWorkList().execute();
            }
            else if(LocalDataBase.InventType.equals("FOB"))
            {
                new GetFOBWorkList().execute();
            }
            else if(LocalDataBase.InventType.equals("S"))
            {
                new GetSubWayWorkList().execute();
            }
        }
    }

    //async Task for work in inventory

    //Get WokringRoad List
    private class GetRoadWorkList extends AsyncTask<String, String, String> {


        /**
         * Shown in onPreExecute as indeterminate and not cancelable (the two false arguments), and
         * dismissed first thing in onPostExecute.
         */
        ProgressDialog progressDialogqqqqq;
        String url;
        JSONParser JPRS;
        JSONObject emp;
        String Result = null;
        JSONArray ArrArbitration;
        JSONArray ArrCourCases;
        String jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // All five tasks use the same base URL; only the InvType value differs. Values are
            // appended unencoded in a fixed order. For example, OfficeID "12", PendancyType
            // "Pending" and BranchType "B" end the string with
            // "DivId=12&PendencyType=Pending&BranchType=B&InvType=R".
            url = getString(R.string.Url_Invt_Count);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";


            url += "DivId=" + OfficeID + "&";
            url += "PendencyType=" + LocalDataBase.PendancyType + "&";
            url += "BranchType=" + BranchType + "&";
            url += "InvType=" + LocalDataBase.InventType ;
            // The string returned by Url.GetUrl, not the raw concatenation, is what doInBackground
            // requests.
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... args) {

            try {
                JPRS = new JSONParser();
                // Runs on the background thread. If this throws, jsonStr stays null, the parse
                // block is skipped, and onPostExecute sees an empty list.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (Exception exp) {
                // Only the line number is read; nothing is reported, so a failed call shows up
                // only as an empty result and a back navigation.
                int Line_Number;
                Line_Number = exp.getStackTrace()[0].getLineNumber();

            }

            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // getString throws JSONException if "Result" or "Message" is missing; the
                    // catch below then ends parsing with whatever was already added.
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    // String comparison, so any other value (e.g. "false") adds no items and leads
                    // to doBack.
                    if (WebResponse.equals("true")) {

                        JSONObject jObject = new JSONObject(jsonStr);
                        // Each road entry must carry all six keys read below. A missing key throws
                        // partway through the loop, and the entries added before it stay in the
                        // list and are shown.
                        ArrArbitration = jObject.getJSONArray("InvRoadLists");

                        // An empty array skips the loop and leaves the list size at 0, which
                        // onPostExecute treats as "go back".
                        leng = ArrArbitration.length();
                        if (leng != 0) {
                            for (int i = 0; i < leng; i++) {
                                JSONObject jObj = ArrArbitration.getJSONObject(i);

                                webRoadName = jObj.getString("RoadName");
                                webRoadId = jObj.getString("RoadId");
                                webLen = jObj.getString("Length");
                                webLane = jObj.getString("LaneNo");
                                webLaneKm = jObj.getString("LaneLengthTotal");
                                webLastupdate = jObj.getString("LastUpdateBy");


                                ModelForWorkRoad addmodel = new ModelForWorkRoad();

                                addmodel.setLaneKm(webLaneKm);
                                addmodel.setLanes(webLane);
                                addmodel.setLastUpdateBy(webLastupdate);
                                addmodel.setNameOfRoad(webRoadName);
                                addmodel.setRoadId(webRoadId);
                                addmodel.setLength(webLen);
                                // Appends on the background thread; the ListView only sees the
                                // rows once onPostExecute attaches the adapter on the UI thread.
                                modelForWorkRoad.add(addmodel);

                            }
                        }
                    }
                } catch (Exception exp) {
                    int Line_Number;
                    Line_Number = exp.getStackTrace()[0].getLineNumber();
                }
            }
            // The return value is unused; onPostExecute decides from modelForWorkRoad.size()
            // instead.
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {

            // Dismissed before the branch, so the dialog closes both when the list is shown and
            // when navigating back.
            progressDialogqqqqq.dismiss();

            // Define List Adapter Interface
            if(modelForWorkRoad.size() != 0)
            {
                // Items found: attach the adapter, reveal the list and only now enable taps.
                jlv_work_list_invent.setAdapter(adapterForWorkRoad);
                jlv_work_list_invent.setVisibility(View.VISIBLE);
                // Item CLick
                OnItemClick();
            }
            else
            {
                // No items, e.g. Result "false", an empty InvRoadLists, or a failed call. For a
                // "D" user this goes to InventoryCount.
                doBack();
            }

        }

        @Override
        protected void onCancelled() {
        }

    }

    //async Task for work in inventory

    //Get WokringBuilding List
    private class GetBuildingWorkList extends AsyncTask<String, String, String> {

        ProgressDialog progressDialogqqqqq;
        String url;
        JSONParser JPRS;
        JSONObject emp;
        String Result = null;
        JSONArray ArrArbitration;
        JSONArray ArrCourCases;
        String jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_Invt_Count);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";


            url += "DivId=" + OfficeID + "&";
            url += "PendencyType=" + LocalDataBase.PendancyType + "&";
            url += "BranchType=" + BranchType + "&";
            url += "InvType=" + LocalDataBase.InventType ;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... args) {

            // Every catch branch only reads the line number, so any exception from the call leaves
            // jsonStr null and the list empty.
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException exp) {
                int Line_Number;
                Line_Number = exp.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException exp) {
                int Line_Number = exp.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException exp) {
                int Line_Number = exp.getStackTrace()[0].getLineNumber();
            } catch (Exception exp) {
                int Line_Number = exp.getStackTrace()[0].getLineNumber();

            }

            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {

                        JSONObject jObject = new JSONObject(jsonStr);
                        // Array key for buildings; each entry must have BuildingName, BuildingId
                        // and LastUpdateBy, or parsing stops at that entry.
                        ArrArbitration = jObject.getJSONArray("InvBuildingLists");

                        leng = ArrArbitration.length();
                        if (leng != 0) {
                            for (int i = 0; i < leng; i++) {
                                JSONObject jObj = ArrArbitration.getJSONObject(i);

                                // The building's name and id go through setNameOfRoad and
                                // setRoadId, which is why OnItemClick reads building ids with
                                // getRoadId.
                                webRoadName = jObj.getString("BuildingName");
                                webRoadId = jObj.getString("BuildingId");
                                webLastupdate = jObj.getString("LastUpdateBy");


                                ModelForWorkRoad addmodel = new ModelForWorkRoad();

                                addmodel.setLastUpdateBy(webLastupdate);
                                addmodel.setNameOfRoad(webRoadName);
                                addmodel.setRoadId(webRoadId);
                                modelForWorkRoad.add(addmodel);

                            }
                        }
                    }
                } catch (NullPointerException exp) {
                    int Line_Number;
                    Line_Number = exp.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException exp) {
                    int Line_Number = exp.getStackTrace()[0].getLineNumber();
                } catch (JSONException exp) {
                    int Line_Number = exp.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException exp) {
                    int Line_Number = exp.getStackTrace()[0].getLineNumber();
                } catch (Exception exp) {
                    int Line_Number = exp.getStackTrace()[0].getLineNumber();

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {

            progressDialogqqqqq.dismiss();

            // Define List Adapter Interface
            if(modelForWorkRoad.size() != 0)
            {
                // adapterForWorkList wraps the same list as adapterForWorkRoad, so either adapter
                // would show these rows.
                jlv_work_list_invent.setAdapter(adapterForWorkList);
                jlv_work_list_invent.setVisibility(View.VISIBLE);
                // Item CLick
                OnItemClick();
            }
            else
            {
                // Empty result leads back to the previous screen, chosen by UserType.
                doBack();
            }

        }

        @Override
        protected void onCancelled() {
        }

    }

    //async Task for work in inventory

    //Get WokringFlyOver List
    private class GetFlyOverWorkList extends AsyncTask<String, String, String> {

        ProgressDialog progressDialogqqqqq;
        String url;
        JSONParser JPRS;
        JSONObject emp;
        String Result = null;
        JSONArray ArrArbitration;
        JSONArray ArrCourCases;
        String jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_Invt_Count);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";


            url += "DivId=" + OfficeID + "&";
            url += "PendencyType=" + LocalDataBase.PendancyType + "&";
            url += "BranchType=" + BranchType + "&";
            url += "InvType=" + LocalDataBase.InventType ;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... args) {

            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException exp) {
                int Line_Number;
                Line_Number = exp.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException exp) {
                int Line_Number = exp.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException exp) {
                int Line_Number = exp.getStackTrace()[0].getLineNumber();
            } catch (Exception exp) {
                int Line_Number = exp.getStackTrace()[0].getLineNumber();

            }

            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {

                        JSONObject jObject = new JSONObject(jsonStr);
                        // A missing array key throws JSONException. It is caught below, nothing is
                        // added, and onPostExecute navigates back.
                        ArrArbitration = jObject.getJSONArray("InvFlyoverLists");

                        leng = ArrArbitration.length();
                        if (leng != 0) {
                            for (int i = 0; i < leng; i++) {
                                JSONObject jObj = ArrArbitration.getJSONObject(i);

                                // Flyover fields are stored in the road-named model fields;
                                // OnItemClick copies getRoadId into LocalDataBase.FlyOverId for
                                // "F".
                                webRoadName = jObj.getString("FlyoverName");
                                webRoadId = jObj.getString("FlyoverId");
                                webLastupdate = jObj.getString("LastUpdateBy");


                                ModelForWorkRoad addmodel = new ModelForWorkRoad();

                                addmodel.setLastUpdateBy(webLastupdate);
                                addmodel.setNameOfRoad(webRoadName);
                                addmodel.setRoadId(webRoadId);
                                modelForWorkRoad.add(addmodel);

                            }
                        }
                    }
                } catch (NullPointerException exp) {
                    int Line_Number;
                    Line_Number = exp.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException exp) {
                    int Line_Number = exp.getStackTrace()[0].getLineNumber();
                } catch (JSONException exp) {
                    int Line_Number = exp.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException exp) {
                    int Line_Number = exp.getStackTrace()[0].getLineNumber();
                } catch (Exception exp) {
                    int Line_Number = exp.getStackTrace()[0].getLineNumber();

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {

            progressDialogqqqqq.dismiss();

            // Define List Adapter Interface
            if(modelForWorkRoad.size() != 0)
            {
                // Items found: show the list and enable taps, which for "Pending" open
                // FlyoverUpdatePage1.
                jlv_work_list_invent.setAdapter(adapterForWorkList);
                jlv_work_list_invent.setVisibility(View.VISIBLE);
                // Item CLick
                OnItemClick();
            }
            else
            {
                doBack();
            }

        }

        @Override
        protected void onCancelled() {
        }

    }

    //async Task for work in inventory

    //Get WokringFOB List
    private class GetFOBWorkList extends AsyncTask<String, String, String> {

        ProgressDialog progressDialogqqqqq;
        String url;
        JSONParser JPRS;
        JSONObject emp;
        String Result = null;
        JSONArray ArrArbitration;
        JSONArray ArrCourCases;
        String jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_Invt_Count);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";


            url += "DivId=" + OfficeID + "&";
            url += "PendencyType=" + LocalDataBase.PendancyType + "&";
            url += "BranchType=" + BranchType + "&";
            url += "InvType=" + LocalDataBase.InventType ;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... args) {

            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            }catch (NullPointerException e) {
                // Prints the trace; jsonStr stays null, so the parse block below is skipped and
                // the list stays empty.
                e.printStackTrace();
                if(e.equals("null")) {

                }
            }

            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {

                        JSONObject jObject = new JSONObject(jsonStr);
                        // Array key for FOBs; each entry's FobId is later copied into
                        // LocalDataBase.FOBId when tapped under "Pending".
                        ArrArbitration = jObject.getJSONArray("InvFobLists");

                        leng = ArrArbitration.length();
                        if (leng != 0) {
                            for (int i = 0; i < leng; i++) {
                                JSONObject jObj = ArrArbitration.getJSONObject(i);

                                webRoadName = jObj.getString("FobName");
                                webRoadId = jObj.getString("FobId");
                                webLastupdate = jObj.getString("LastUpdateBy");


                                ModelForWorkRoad addmodel = new ModelForWorkRoad();

                                addmodel.setLastUpdateBy(webLastupdate);
                                addmodel.setNameOfRoad(webRoadName);
                                addmodel.setRoadId(webRoadId);
                                // Appended to the same shared list used by every task; it is shown
                                // only after onPostExecute attaches the adapter.
                                modelForWorkRoad.add(addmodel);

                            }
                        }
                    }
                } catch (NullPointerException exp) {
                    int Line_Number;
                    Line_Number = exp.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException exp) {
                    int Line_Number = exp.getStackTrace()[0].getLineNumber();
                } catch (JSONException exp) {
                    int Line_Number = exp.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException exp) {
                    int Line_Number = exp.getStackTrace()[0].getLineNumber();
                } catch (Exception exp) {
                    int Line_Number = exp.getStackTrace()[0].getLineNumber();

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {

            progressDialogqqqqq.dismiss();

            // Define List Adapter Interface
            if(modelForWorkRoad.size() != 0)
            {
                // Items found: attach the shared-list adapter, reveal the list and enable taps.
                jlv_work_list_invent.setAdapter(adapterForWorkList);
                jlv_work_list_invent.setVisibility(View.VISIBLE);
                // Item CLick
                OnItemClick();
            }
            else
            {
                // No FOB entries were added, so the fragment leaves through doBack.
                doBack();
            }

        }

        @Override
        protected void onCancelled() {
        }

    }

    //async Task for work in inventory

    //Get WokringSubWay List
    private class GetSubWayWorkList extends AsyncTask<String, String, String> {

        ProgressDialog progressDialogqqqqq;
        String url;
        JSONParser JPRS;
        JSONObject emp;
        String Result = null;
        JSONArray ArrArbitration;
        JSONArray ArrCourCases;
        String jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_Invt_Count);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";


            url += "DivId=" + OfficeID + "&";
            url += "PendencyType=" + LocalDataBase.PendancyType + "&";
            url += "BranchType=" + BranchType + "&";
            url += "InvType=" + LocalDataBase.InventType ;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... args) {

            try {
                JPRS = new JSONParser();
                // Any exception here is caught below, leaving jsonStr null and the list empty.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException exp) {
                int Line_Number;
                Line_Number = exp.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException exp) {
                int Line_Number = exp.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException exp) {
                int Line_Number = exp.getStackTrace()[0].getLineNumber();
            } catch (Exception exp) {
                int Line_Number = exp.getStackTrace()[0].getLineNumber();

            }

            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {

                        JSONObject jObject = new JSONObject(jsonStr);
                        // Array key for subways; a missing key or field ends parsing, keeping only
                        // the entries added so far.
                        ArrArbitration = jObject.getJSONArray("InvSubwayLists");

                        leng = ArrArbitration.length();
                        if (leng != 0) {
                            for (int i = 0; i < leng; i++) {
                                JSONObject jObj = ArrArbitration.getJSONObject(i);

                                // Subway name and id go into the road-named model fields; a
                                // "Pending" tap copies the id into LocalDataBase.SubWayId.
                                webRoadName = jObj.getString("SubwayName");
                                webRoadId = jObj.getString("SubwayId");
                                webLastupdate = jObj.getString("LastUpdateBy");


                                ModelForWorkRoad addmodel = new ModelForWorkRoad();

                                addmodel.setLastUpdateBy(webLastupdate);
                                addmodel.setNameOfRoad(webRoadName);
                                addmodel.setRoadId(webRoadId);
                                modelForWorkRoad.add(addmodel);

                            }
                        }
                    }
                } catch (NullPointerException exp) {
                    int Line_Number;
                    Line_Number = exp.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException exp) {
                    int Line_Number = exp.getStackTrace()[0].getLineNumber();
                } catch (JSONException exp) {
                    int Line_Number = exp.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException exp) {
                    int Line_Number = exp.getStackTrace()[0].getLineNumber();
                } catch (Exception exp) {
                    int Line_Number = exp.getStackTrace()[0].getLineNumber();

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {

            progressDialogqqqqq.dismiss();

            // Define List Adapter Interface
            if(modelForWorkRoad.size() != 0)
            {
                // Items found: show the list and enable taps, which for "Pending" open
                // SubWayUpdate1.
                jlv_work_list_invent.setAdapter(adapterForWorkList);
                jlv_work_list_invent.setVisibility(View.VISIBLE);
                // Item CLick
                OnItemClick();
            }
            else
            {
                // Empty result: return to InventoryCount or InventoryOfficeList, depending on
                // UserType.
                doBack();
            }

        }

        @Override
        protected void onCancelled() {
        }

    }
}
