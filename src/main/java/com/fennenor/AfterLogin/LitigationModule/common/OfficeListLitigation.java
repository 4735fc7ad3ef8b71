/*
 * Shows litigation pendency per office as one list: arbitration rows first, then court-case rows,
 * each section fetched from the same web service call. onCreateView takes the office id and user
 * type from LocalDataBase, binds the adapter to a shared row list and starts
 * GetOfficeListForWorkPending, which loads both sections. Tapping a row opens LitigationCount for
 * "D" or "SD" offices. For any other office with non-zero pendency, it drills one level down with
 * GetOfficeListForWorkPending2, which keeps only the tapped row's section. doBack undoes that one
 * level from the saved previous office, or else leaves the page. The tasks share the fragment's
 * fields: OfficeId, UserType and ListType choose what is fetched, and the Web* fields and
 * CheckParentName are written while parsing.
 */
package com.fennenor.AfterLogin.LitigationModule.common;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.litigationAdapters.AdapterLitOfficelist;
import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.notification.NotificationPageNew;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.litigation.ModelLitOfficeList;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the activity's back listener; onCreateView registers this fragment with WorkActivity,
 * and doBack is what that listener calls.
 */
public class OfficeListLitigation extends Fragment implements WorkActivity.OnBackPressedListener{


    TextView jtv_click,jtv_action;
    LinearLayout jll_parent,jll_no_pen;
    ListView jlv_office;
    AdapterLitOfficelist adapterWorkOfficelist;
    /**
     * Rows the list shows; the position passed to the click handler indexes straight into this
     * list.
     */
    ArrayList<ModelLitOfficeList> modellitigation;

    /**
     * Scratch values written on the background thread while parsing; WebResponse is read again in
     * onPostExecute to choose between showing rows, the empty panel, a toast or going back.
     */
    String WebResponse = "";
    String WebMessage = "";
    String WebParentId = "";
    String WebParentName = "";
    String WebChildId = "";
    String WebChildName = "";
    String WebOfficeUserType = "";
    String WebPro_Current = "";
    String WebPL_Current = "";
    String WebPro_Exp = "";
    String WebT_Pendancy = "";
    String WebSN_Current = "";
    String WebPro_Photo = "";
    /**
     * Parent name of the previous row; a row gets its parent name only when it differs, so parents
     * X, X, Y give "X", "", "Y" and each name appears once above its run of children.
     */
    String CheckParentName = "";
    /**
     * OfficeId and UserType are the query values both tasks send; they start from LocalDataBase
     * and are swapped for the tapped row's values on drill-down.
     */
    String OfficeId,UserType,ProgressTotal = "",SacntionTotal = "",PlanningTotal = "";

    SharedPreferences sharedPreferences;
    SharedPreferences sharedUserDetail;
    SharedPreferences.Editor editor;

    AppClass appClass;
    /**
     * "Y" while a drill-down level is open; only one previous office is kept, so a second
     * drill-down overwrites PrOfficeId and PrUserType with the first level's values.
     */
    String IsBack = "N";
    String PrOfficeId = "",PrUserType = "";
    /**
     * Section kept by GetOfficeListForWorkPending2: "A" keeps arbitration rows, any other value
     * keeps court rows.
     */
    String ListType = "A";
    /**
     * Written to the crash preferences by pageNameAppCrash.
     */
    String StPageName = "OfficeListLitigation";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.layout_officelist_work, container,false);
        jlv_office = (ListView)v.findViewById(R.id.lv_office_work);
        jtv_click = (TextView)v.findViewById(R.id.tv_click_officeList);
        jll_parent = (LinearLayout)v.findViewById(R.id.ll_parent_officeList);
        jll_no_pen = (LinearLayout)v.findViewById(R.id.ll_no_pen_officelist);
        jtv_action = (TextView)v.findViewById(R.id.tv_action_officeWork);


        // Used by ServiceRun for the network check.
        appClass = (AppClass)getActivity().getApplication();
        ((WorkActivity)getActivity()).setOnBackPressedListener(this);


        // Both panels stay hidden until a finished load decides which one to show.
        jll_parent.setVisibility(View.GONE);
        jll_no_pen.setVisibility(View.GONE);
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),"Verdana.ttf");
        jtv_action.setTypeface(tf);
        jtv_click.setTypeface(tf);
        jtv_click.setText("Click on number to view  ");
        jtv_click.setTextColor(Color.BLUE);
        // The hint text and colour are set up, but the view stays hidden.
        jtv_click.setVisibility(View.GONE);

        // Must run before ServiceRun, since the task builds its URL from OfficeId and UserType in
        // onPreExecute.
        GetOfficeIdUserType();
        Resources res = getResources();
        // The adapter keeps this same list instance, and both tasks' onPostExecute clear and
        // refill it in place from the rows they gathered, so it must not be reassigned.
        modellitigation = new ArrayList<ModelLitOfficeList>();
        adapterWorkOfficelist = new AdapterLitOfficelist(getActivity(),R.layout.layour_row_work_office,modellitigation,res);



        jlv_office.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only clicks passed on by the row's child line react; any other row view is
                // ignored.
                if(view.getId() == R.id.ll_child_officeL){
                    // Pendency, office type, id and section of the tapped row decide what happens
                    // next.
                    String PendencyCount = modellitigation.get(i).getTPendancy();
                    String userType = modellitigation.get(i).getUserType();
                    String OfId = modellitigation.get(i).getChild_Id();
                    String type = modellitigation.get(i).getType();
                    // "D" and "SD" offices do not drill down. The tapped office, type and section
                    // pass through static LocalDataBase fields to LitigationCount, which is opened
                    // under the work-list tag.
                    if (userType.equals("D") || userType.equals("SD")) {
                        LocalDataBase.List_Click_Office_ID = OfId;
                        LocalDataBase.List_Click_UserType = userType;
                        LocalDataBase.Litigation_Pen_Type = type;
                        LitigationCount fragment = new LitigationCount();
                        ((WorkActivity) (getActivity())).changefragment(fragment, LocalDataBase.Tag_WorkList);

                    } else {
                        // A pendency of "0" ignores the tap. Otherwise the current office is saved
                        // as the previous one and replaced by the tapped row's office, and
                        // ListType takes the row's section. For example, a court row with pendency
                        // "5" sets ListType to "C", so only court rows of that office are shown.
                        if(!PendencyCount.equals("0")){
                            IsBack = "Y";
                            ProgressTotal = OfficeId;
                            PrUserType = UserType;
                            PrOfficeId = OfficeId;
                            ListType = type;
                            OfficeId = OfId;
                            UserType = userType;
                            // Started after the fields change because onPreExecute reads them when
                            // it builds the URL.
                            new GetOfficeListForWorkPending2().execute();
                        }
                    }
                }
            }
        });


        // First load of both sections for the logged-in office.
        ServiceRun();

        //App Crash Page Name
        pageNameAppCrash();

        return v;
    }

    /**
     * Saves this page's name under LocalDataBase.PageName in the "Crash_Details" preferences;
     * commit writes it before returning.
     */
    public void pageNameAppCrash(){
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", 0);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", 0);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName,StPageName);
        editor.commit();
    }


    @Override
    public void doBack() {
        // With a drill-down open, the previous office and type are restored and both sections
        // reload through the first task, which does not read ListType. With none open, the page is
        // left.
        if(IsBack.equals("Y")){
            IsBack = "N";
            UserType = PrUserType;
            OfficeId = PrOfficeId;
            ListType = "T";
            new GetOfficeListForWorkPending().execute();
        } else {
            // Return_Not "1" sends the user back to the notification page and is reset to "0" so
            // it is used only once; otherwise the home page is shown.
            if (LocalDataBase.Return_Not.equals("1")) {
                LocalDataBase.Return_Not = "0";
                NotificationPageNew fragment = new NotificationPageNew();
                ((WorkActivity) getActivity()).backFragment(fragment, LocalDataBase.Tag_Notification);
            } else {
                HomeAfterLogin fragment = new HomeAfterLogin();
                ((WorkActivity) (getActivity())).backFragment(fragment, LocalDataBase.Tag_Home);
            }
        }
    }

    /**
     * Without a network, only a toast is shown and both panels stay hidden; with one, the full
     * two-section load starts.
     */
    public void ServiceRun(){
        if(!appClass.isNetworkAvailable()){
            Toast.makeText(getActivity(), Message.Internet_Message,Toast.LENGTH_SHORT).show();
        } else {
            new GetOfficeListForWorkPending().execute();
        }
    }

    /**
     * Takes the session's office and type as the top level of the list.
     */
    public void GetOfficeIdUserType(){
        OfficeId = LocalDataBase.OfficeId;
        UserType = LocalDataBase.UserType;
    }

    /**
     * Loads both sections for the current OfficeId and UserType. The URL is built on the UI
     * thread, the response is fetched and parsed in the background, and rows reach the shared list
     * in onPostExecute.
     */
    private class GetOfficeListForWorkPending extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        String jsonStr,url;
        ProgressDialog progressDialogqqqqq;
        String Result = null;
        JSONObject emp;
        JSONArray ArrayArb,ArrayCourt,ArrayPlan;
        /**
         * Stays null unless the response parses and Result is "true"; onPostExecute uses that to
         * decide whether to replace the shown rows.
         */
        ArrayList<ModelLitOfficeList> newRows;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by the user and is dismissed in onPostExecute
            // whatever the outcome.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            // Base URL from resources followed by query pairs joined by "&"; the last pair,
            // OfficeId, has no trailing "&".
            url = getString(R.string.Url_OfficeList_Lit);
            url +="AppLoginId="+getString(R.string.AppLoginId)+"&";
            url +="AppPassword="+getString(R.string.AppPassword)+"&";
            url +="WSName="+getString(R.string.WSName)+"&";
            url +="OfficeType="+UserType+"&";
            url +="OfficeId="+OfficeId;
            url = Url.GetUrl(url);

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JPRS = new JSONParser();
                // If this throws NullPointerException, jsonStr stays null and the check below
                // treats the load as failed.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
                if(e.equals("null")){
                    Toast.makeText(getActivity().getApplicationContext(),Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // Missing "Result" or "Message" keys throw JSONException, which marks the load
                    // failed. Result is compared as the text "true".
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if(WebResponse.equals("true")){
                        // The list is replaced only after a "true" result. On any failure the rows
                        // from the previous load stay in place. The rows are gathered in a list of
                        // the task's own, as the shown list may change only on the UI thread.
                        newRows = new ArrayList<ModelLitOfficeList>();
                        JSONObject emp = new JSONObject(jsonStr);
                        // Both arrays must be present in a successful response; a missing key
                        // throws and is handled as a failure.
                        ArrayArb = emp.getJSONArray("AEZArbitrationLists");
                        ArrayCourt = emp.getJSONArray("AEZCourtaseLists");
                        int CountArb = ArrayArb.length();
                        // Each arbitration entry becomes a type "A" row. TotalPendency becomes the
                        // pendency the click handler tests against "0", and TotalOpen becomes the
                        // open count.
                        for(int i = 0;i < CountArb;i++){
                            JSONObject c = ArrayArb.getJSONObject(i);
                            WebParentId = c.getString("ParentId");
                            WebParentName = c.getString("ParentName");
                            WebChildId = c.getString("ChildId");
                            WebChildName = c.getString("ChildName");
                            WebOfficeUserType = c.getString("OfficeUserType");
                            WebPro_Current = c.getString("TotalPendency");
                            WebT_Pendancy = c.getString("TotalOpen");

                            ModelLitOfficeList model = new ModelLitOfficeList();
                            model.setChild_Id(WebChildId);
                            model.setChild_Name(WebChildName);
                            model.setParent_Id(WebParentId);
                            model.setUserType(WebOfficeUserType);
                            model.setTPendancy(WebPro_Current);
                            model.setType("A");
                            model.setTotalOpen_Id(WebT_Pendancy);
                            // Only the first row of the section carries the header: three rows get
                            // "Arbitration ", "" and "".
                            if(i == 0){
                                model.setHeader("Arbitration ");
                            } else {
                                model.setHeader("");
                            }
                            if(!CheckParentName.equals(WebParentName)){
                                CheckParentName = WebParentName;
                                model.setParent_Name(WebParentName);
                            } else {
                                model.setParent_Name("");
                            }
                            newRows.add(model);
                        }
                        // Reset so the first court row shows its parent name even when it matches
                        // the last arbitration parent.
                        CheckParentName = "";
                        int CountCourt = ArrayCourt.length();
                        for(int i = 0;i < CountCourt;i++){
                            JSONObject c = ArrayCourt.getJSONObject(i);
                            WebParentId = c.getString("ParentId");
                            WebParentName = c.getString("ParentName");
                            WebChildId = c.getString("ChildId");
                            WebChildName = c.getString("ChildName");
                            WebOfficeUserType = c.getString("OfficeUserType");
                            // Court entries carry their pendency under the key "TotalPandency".
                            WebSN_Current = c.getString("TotalPandency");
                            WebT_Pendancy = c.getString("TotalOpen");

                            ModelLitOfficeList model = new ModelLitOfficeList();
                            model.setChild_Id(WebChildId);
                            model.setChild_Name(WebChildName);
                            model.setParent_Id(WebParentId);
                            model.setUserType(WebOfficeUserType);
                            model.setTPendancy(WebSN_Current);
                            model.setTotalOpen_Id(WebT_Pendancy);
                            model.setType("C");
                            if(!CheckParentName.equals(WebParentName)){
                                CheckParentName = WebParentName;
                                model.setParent_Name(WebParentName);
                            } else {
                                model.setHeader("");
                            }
                            // Whatever header the branch above set is replaced here by position,
                            // so only the first court row reads "Court Case".
                            if(i == 0){
                                model.setHeader("Court Case");
                            } else {
                                model.setHeader("");
                            }
                            newRows.add(model);
                        }
                    }
                } catch (JSONException e) {
                    // Any JSON error, including a missing key or a non-object body, ends in the
                    // failure path.
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            // The outcome travels to onPostExecute through the fields, not through this return
            // value.
            return null;
        }
        @Override
        protected void onPostExecute(String strFromDoInBg) {
            progressDialogqqqqq.dismiss();
            // The list that the adapter shows changes only here, on the UI thread.
            if (newRows != null) {
                modellitigation.clear();modellitigation.addAll(newRows);
                adapterWorkOfficelist.notifyDataSetChanged();
            }
            // A "true" result with rows shows the list; a "true" result with no rows shows the
            // no-pendency panel; any other result shows a toast and leaves the view as it was.
            if(WebResponse.equals("true")){
                if(modellitigation.size() != 0){
                    // The adapter is attached here, not in onCreateView, so the list has none
                    // until the first non-empty load.
                    jlv_office.setAdapter(adapterWorkOfficelist);
                    jlv_office.setVisibility(View.VISIBLE);
                    jll_parent.setVisibility(View.VISIBLE);
                    jll_no_pen.setVisibility(View.GONE);
                } else {
                    jlv_office.setVisibility(View.GONE);
                    jll_parent.setVisibility(View.GONE);
                    jll_no_pen.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(getActivity(), Message.NoPendency,Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Drill-down load: the same request as the first task, for the office tapped, keeping only the
     * section named by ListType. When that section is empty, doBack restores the previous office
     * and reloads it, so the user returns to the level they came from.
     */
    private class GetOfficeListForWorkPending2 extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        String jsonStr,url;
        ProgressDialog progressDialogqqqqq;
        String Result = null;
        JSONObject emp;
        JSONArray ArrayArb,ArrayCourt,ArrayPlan;
        ArrayList<ModelLitOfficeList> newRows;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            url = getString(R.string.Url_OfficeList_Lit);
            url +="AppLoginId="+getString(R.string.AppLoginId)+"&";
            url +="AppPassword="+getString(R.string.AppPassword)+"&";
            url +="WSName="+getString(R.string.WSName)+"&";
            url +="OfficeType="+UserType+"&";
            url +="OfficeId="+OfficeId;
            url = Url.GetUrl(url);

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
                if(e.equals("null")){
                    Toast.makeText(getActivity().getApplicationContext(),Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if(WebResponse.equals("true")){
                        newRows = new ArrayList<ModelLitOfficeList>();
                        JSONObject emp = new JSONObject(jsonStr);
                        ArrayArb = emp.getJSONArray("AEZArbitrationLists");
                        ArrayCourt = emp.getJSONArray("AEZCourtaseLists");
                        // Only one section is turned into rows; the other array is still read, so
                        // a response missing either array fails.
                        if(ListType.equals("A")){
                            int CountArb = ArrayArb.length();
                            for(int i = 0;i < CountArb;i++){
                                JSONObject c = ArrayArb.getJSONObject(i);
                                WebParentId = c.getString("ParentId");
                                WebParentName = c.getString("ParentName");
                                WebChildId = c.getString("ChildId");
                                WebChildName = c.getString("ChildName");
                                WebOfficeUserType = c.getString("OfficeUserType");
                                WebPro_Current = c.getString("TotalPendency");
                                WebT_Pendancy = c.getString("TotalOpen");

                                ModelLitOfficeList model = new ModelLitOfficeList();
                                model.setChild_Id(WebChildId);
                                model.setChild_Name(WebChildName);
                                model.setParent_Id(WebParentId);
                                model.setUserType(WebOfficeUserType);
                                model.setTPendancy(WebPro_Current);
                                model.setType("A");
                                model.setTotalOpen_Id(WebT_Pendancy);
                                if(i == 0){
                                    model.setHeader("Arbitration ");
                                } else {
                                    model.setHeader("");
                                }
                                if(!CheckParentName.equals(WebParentName)){
                                    CheckParentName = WebParentName;
                                    model.setParent_Name(WebParentName);
                                } else {
                                    model.setParent_Name("");
                                }
                                newRows.add(model);
                            }
                        } else {
                            // Grouping by parent starts afresh for the court section.
                            CheckParentName = "";
                            int CountCourt = ArrayCourt.length();
                            for(int i = 0;i < CountCourt;i++){
                                JSONObject c = ArrayCourt.getJSONObject(i);
                                WebParentId = c.getString("ParentId");
                                WebParentName = c.getString("ParentName");
                                WebChildId = c.getString("ChildId");
                                WebChildName = c.getString("ChildName");
                                WebOfficeUserType = c.getString("OfficeUserType");
                                WebSN_Current = c.getString("TotalPandency");
                                WebT_Pendancy = c.getString("TotalOpen");

                                ModelLitOfficeList model = new ModelLitOfficeList();
                                model.setChild_Id(WebChildId);
                                model.setChild_Name(WebChildName);
                                model.setParent_Id(WebParentId);
                                model.setUserType(WebOfficeUserType);
                                model.setTPendancy(WebSN_Current);
                                model.setTotalOpen_Id(WebT_Pendancy);
                                model.setType("C");
                                if(!CheckParentName.equals(WebParentName)){
                                    CheckParentName = WebParentName;
                                    model.setParent_Name(WebParentName);
                                } else {
                                    model.setHeader("");
                                }
                                // As in the first task, position decides the header, so only the
                                // first court row reads "Court Case".
                                if(i == 0){
                                    model.setHeader("Court Case");
                                } else {
                                    model.setHeader("");
                                }
                                newRows.add(model);
                            }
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
        protected void onPostExecute(String strFromDoInBg) {
            progressDialogqqqqq.dismiss();
            // The list that the adapter shows changes only here, on the UI thread.
            if (newRows != null) {
                modellitigation.clear();modellitigation.addAll(newRows);
                adapterWorkOfficelist.notifyDataSetChanged();
            }
            // Unlike the first task, a failed load shows no toast and leaves the previous rows on
            // screen.
            if(WebResponse.equals("true")){
                if(modellitigation.size() != 0){
                    jlv_office.setAdapter(adapterWorkOfficelist);
                    jlv_office.setVisibility(View.VISIBLE);
                    jll_parent.setVisibility(View.VISIBLE);
                    jll_no_pen.setVisibility(View.GONE);
                } else {
                    // Nothing of this section to show, so the drill-down is undone: IsBack is "Y"
                    // here, and doBack restores the saved office and reloads both sections.
                    doBack();
                }
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

}
