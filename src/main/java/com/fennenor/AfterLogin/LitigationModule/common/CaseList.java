/*
 * Shows a list of arbitration or court cases inside WorkActivity, loaded from a web service that
 * is chosen by the static case type and flag in LocalDataBase. onCreateView binds the views and
 * resolves the office, then CheckNetwork starts one of four background tasks. Each task builds a
 * query URL on the UI thread, fetches and parses the JSON reply in the background into the
 * fragment's shared model lists, and then fills the ListView, shows the no-data panel or leaves
 * the screen. Tapping a row stores that case's id in a LocalDataBase field and opens the matching
 * update screen. The back action clears the type and flag and returns to the litigation home
 * fragment.
 */
package com.fennenor.AfterLogin.LitigationModule.common;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.litigationAdapters.AdapterCaseArbitration;
import com.fennenor.Adapters.litigationAdapters.AdapterCourtCases;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.LitigationModule.ArbitrationCase.UpdateACaseInfo1;
import com.fennenor.AfterLogin.LitigationModule.CourtCase.UpdateInfo1;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.litigation.CaseArbitration;
import com.fennenor.Models.litigation.CourtCaseModel;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as WorkActivity's back handler, so doBack runs in place of the default back
 * action; getActivity is cast to WorkActivity throughout, so this fragment must be hosted by that
 * activity.
 */
public class CaseList extends Fragment implements WorkActivity.OnBackPressedListener {
    View rootView;
    TextView jtv_nodata;
    ListView jlv_case;
    LinearLayout jll_noData;
    /**
     * Rows for arbitration lists, filled by the two arbitration tasks; OnListClickEvent indexes it
     * by row position, so its order must match the order the adapter shows.
     */
    ArrayList<CaseArbitration> caseArbritration;
    /**
     * Rows for court lists, filled by the two court tasks and read by the court branch of the
     * click handler.
     */
    ArrayList<CourtCaseModel> courtCaseModels;
    /**
     * Written to the Crash_Details preferences under LocalDataBase.PageName to record which screen
     * was open.
     */
    String StPageName = "CaseList";
    /**
     * WebResponse holds the reply's Result field, or "false" when no body arrived or parsing
     * failed, and onPostExecute branches on it; the st* fields are scratch values overwritten for
     * each JSON row; UserType and OfficeId are resolved once in GetID, and OfficeId is sent as
     * DivId.
     */
    String WebResponse = "", WebMessage = "", stRemarks = "", stLastUpdatedBy = "", stCaseNo = "", stWorkName = "", stCaseTitle = "", UserType = "", OfficeId = "";

    AdapterCaseArbitration adapterCase;
    AdapterCourtCases adapterAllCases;
    /**
     * Both are assigned in pageNameAppCrash: sharedPreferences to Crash_Details and
     * sharedUserDetail to userDetail.
     */
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container.
        rootView = inflater.inflate(R.layout.layout_case_list, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        // GetID has to run before CheckNetwork because the tasks read OfficeId and use the list
        // and no-data views that GetID assigns.
        GetID(rootView);
        CheckNetwork();
        pageNameAppCrash();
        return rootView;
    }

    public void pageNameAppCrash() {
        // Mode 0 is Context.MODE_PRIVATE; commit writes synchronously, so the page name is saved
        // before onCreateView returns.
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", 0);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", 0);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Called by WorkActivity through the registered listener, and also from several onPostExecute
     * branches, so some replies close this screen straight away.
     */
    @Override
    public void doBack() {
        // With the type and flag cleared, a CaseList that is created later without setting them
        // again matches no branch in CheckNetwork and starts no task.
        LocalDataBase.UpdateType_CaseList = "";
        LocalDataBase.Flag_CaseList = "";

        LitigationCount litigationCount = new LitigationCount();
        ((WorkActivity) getActivity()).backFragment(litigationCount, LocalDataBase.Tag_Litigationhome);
    }

    /**
     * Binds the views and hides both the list and the no-data panel until a task decides which one
     * to show.
     */
    public void GetID(View rootView) {
        jlv_case = (ListView) rootView.findViewById(R.id.lv_caseList);
        jlv_case.setVisibility(View.GONE);
        jll_noData = (LinearLayout) rootView.findViewById(R.id.ll_no_data_caselist);
        jtv_nodata = (TextView) rootView.findViewById(R.id.tv_nopen_alert_caselist);
        jll_noData.setVisibility(View.GONE);
        caseArbritration = new ArrayList<>();
        courtCaseModels = new ArrayList<>();
        // D and SD users query the logged-in office and type held in LocalDataBase; any other type
        // uses the office and type stored from an earlier list selection.
        if (LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")) {
            UserType = LocalDataBase.UserType;
            OfficeId = LocalDataBase.OfficeId;
        } else {
            OfficeId = LocalDataBase.List_Click_Office_ID;
            UserType = LocalDataBase.List_Click_UserType;
        }
        // Any type other than "A", whether "C" or empty, gets the court no-data message.
        if (LocalDataBase.UpdateType_CaseList.equals("A")) {
            jtv_nodata.setText(Message.NoArbitrationPen);
        } else {
            jtv_nodata.setText(Message.NoCourtPen);
        }

    }

    // Picks the request by case type (A = arbitration, C = court) and flag ("0" = all cases)
    public void CheckNetwork() {
        // With no network no task starts, so the list and the no-data panel both stay hidden.
        if (LocalDataBase.isNetwork(getActivity())) {
            // A flag of "0" uses the all-cases URL, which sends Case_Status; any other flag uses
            // the pending URL and sends the flag itself. A type other than "A" or "C" matches none
            // of the four branches.
            if (LocalDataBase.UpdateType_CaseList.equals("A") && LocalDataBase.Flag_CaseList.equals("0")) {
                new ArbitrationAllCases().execute();

            } else if (LocalDataBase.UpdateType_CaseList.equals("C") && LocalDataBase.Flag_CaseList.equals("0")) {
                new CourtAllCases().execute();

            } else if (LocalDataBase.UpdateType_CaseList.equals("A") && !LocalDataBase.Flag_CaseList.equals("0")) {
                new ArbitrationPendingCase().execute();

            } else if (LocalDataBase.UpdateType_CaseList.equals("C") && !LocalDataBase.Flag_CaseList.equals("0")) {
                new CourtPendingCase().execute();
            }

        }

    }

    /**
     * Called only after an adapter has been set, so a click position indexes the same list that
     * adapter was built from.
     */
    public void OnListClickEvent() {
        jlv_case.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The branch is chosen by UpdateType_CaseList at click time, not at load time, so
                // the list read here must be the one the shown adapter uses; the selected id
                // reaches the next screen through a static field, not fragment arguments.
                if (LocalDataBase.UpdateType_CaseList.equals("A")) {
                    LocalDataBase.Arbitration_ID = caseArbritration.get(position).getArabID();

                    UpdateACaseInfo1 updateACaseInfo1 = new UpdateACaseInfo1();
                    ((WorkActivity) getActivity()).changefragment(updateACaseInfo1, LocalDataBase.Tag_Arbitration_Case_Updation);

                } else {
                    LocalDataBase.CourtCase_ID = courtCaseModels.get(position).getCourtCaseId();

                    UpdateInfo1 updateInfo = new UpdateInfo1();
                    ((WorkActivity) getActivity()).changefragment(updateInfo, LocalDataBase.Tag_Court_Case_Updation);
                }
            }
        });
    }

    // All arbitration cases
    private class ArbitrationAllCases extends AsyncTask<String, String, String> {

        /**
         * Assembled in onPreExecute on the UI thread, where getString can use the attached
         * fragment, and read later in doInBackground.
         */
        String url;// Stores generated url
        String Result = null;
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        String jsonStr;
        JSONArray ArrayWorkList;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled (the fifth argument is false) and stays up until
            // onPostExecute dismisses it, which blocks the screen during the request.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // The base URL comes from resources and each pair ends in "&" except the last, giving
            // base +
            // "AppLoginId=…&AppPassword=…&WSName=…&DivId=<office>&Status=<status>&UpdateType=A".
            url = getString(R.string.Url_CaseList_All);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "DivId=" + OfficeId + "&";
            url = url + "Status=" + LocalDataBase.Case_Status + "&";
            url = url + "UpdateType=" + LocalDataBase.UpdateType_CaseList;
            // Url.GetUrl runs once on the whole string, after every parameter has been appended.
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JPRS = new JSONParser();
                // The second argument, 1, is passed to JSONParser.makeServiceCall as is; a
                // NullPointerException is printed and leaves jsonStr null, and the check below
                // turns that into WebResponse "false".
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);

                    // getString throws JSONException when Result or Message is missing, which sets
                    // WebResponse to "false"; a JSON boolean true is coerced to the string "true",
                    // so both forms pass the check.
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if (WebResponse.equals("true")) {
                        // Cleared before refilling so a repeated run does not duplicate rows.
                        caseArbritration.clear();
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // Getting JSON Array node
                        ArrayWorkList = jsonObj.getJSONArray("ListArbitrationDetails");
                        int lengthJsonArr = ArrayWorkList.length();
                        // Every element must have CaseNo, WorkName, LastUpdateBy and
                        // ArbiComplusoryId; one missing key throws out of the loop, which keeps
                        // the rows added so far but sets WebResponse to "false".
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject jsonObject = ArrayWorkList.getJSONObject(i);
                            stCaseNo = jsonObject.getString("CaseNo");
                            stWorkName = jsonObject.getString("WorkName");
                            stLastUpdatedBy = jsonObject.getString("LastUpdateBy");
                            String ID = jsonObject.getString("ArbiComplusoryId");
                            CaseArbitration caseArbitration = new CaseArbitration();
                            caseArbitration.setCaseNo(stCaseNo);
                            caseArbitration.setWorkName(stWorkName);
                            caseArbitration.setLastUpdateBy(stLastUpdatedBy);
                            caseArbitration.setArabID(ID);
                            caseArbritration.add(caseArbitration);

                        }
                    }
                } catch (JSONException e) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            // The return value is not used; results reach onPostExecute through the fragment's
            // fields.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before any branch, so the dialog is gone whichever outcome follows.
            progressDialogqqqqq.dismiss();
            // null condition
            if (WebResponse != null) {
                // A "true" reply with rows shows the list and wires the clicks; a "true" reply
                // with zero rows leaves the screen through doBack; any other value, including
                // "false" from a failed call, shows the no-data panel with the message set in
                // GetID.
                if (WebResponse.equals("true")) {
                    if (caseArbritration.size() != 0) {
                        Resources res = getResources();
                        adapterCase = new AdapterCaseArbitration(getActivity(), R.layout.layout_row_case, caseArbritration, res);
                        jlv_case.setAdapter(adapterCase);
                        jlv_case.setVisibility(View.VISIBLE);
                        OnListClickEvent();
                    } else {
                        doBack();
                    }
                } else {
                    jll_noData.setVisibility(View.VISIBLE);
                    jlv_case.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onCancelled() {

        }
    }

    // All court cases
    private class CourtAllCases extends AsyncTask<String, String, String> {

        /**
         * The same per-task state as the arbitration tasks; the fields are reused only within one
         * execution.
         */
        String url;// Stores generated url
        String Result = null;
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        String jsonStr;
        JSONArray ArrayWorkList;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // Same endpoint and parameters as the arbitration all-cases task; only the UpdateType
            // value, here "C", and the reply's array name differ.
            url = getString(R.string.Url_CaseList_All);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "DivId=" + OfficeId + "&";
            url = url + "Status=" + LocalDataBase.Case_Status + "&";
            url = url + "UpdateType=" + LocalDataBase.UpdateType_CaseList;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {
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
                        caseArbritration.clear();
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // Getting JSON Array node
                        ArrayWorkList = jsonObj.getJSONArray("ListCourtCaseDetails");
                        int lengthJsonArr = ArrayWorkList.length();
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject jsonObject = ArrayWorkList.getJSONObject(i);
                            stCaseNo = jsonObject.getString("CaseNo");
                            stLastUpdatedBy = jsonObject.getString("LastUpdateBy");
                            stCaseTitle = jsonObject.getString("CaseTitle");
                            String ID = jsonObject.getString("CourtCaseId");
                            CourtCaseModel courtCaseModel = new CourtCaseModel();
                            courtCaseModel.setCaseNo(stCaseNo);
                            courtCaseModel.setCaseTitle(stCaseTitle);
                            courtCaseModel.setLastUpdateBy(stLastUpdatedBy);
                            courtCaseModel.setCourtCaseId(ID);
                            courtCaseModels.add(courtCaseModel);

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
            progressDialogqqqqq.dismiss();
            // null condition
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    // The same outcome rules as the arbitration all-cases task, applied to
                    // courtCaseModels and the court adapter.
                    if (courtCaseModels.size() != 0) {
                        Resources res = getResources();
                        adapterAllCases = new AdapterCourtCases(getActivity(), R.layout.layout_row_case, courtCaseModels, res);
                        jlv_case.setAdapter(adapterAllCases);
                        jlv_case.setVisibility(View.VISIBLE);
                        OnListClickEvent();
                    } else {
                        doBack();
                    }
                } else {
                    jll_noData.setVisibility(View.VISIBLE);
                    jlv_case.setVisibility(View.GONE);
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
     * Loads the pending subset of arbitration cases for the current non-zero flag.
     */
    private class ArbitrationPendingCase extends AsyncTask<String, String, String> {

        String url;// Stores generated url
        String Result = null;
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        String jsonStr;
        JSONArray ArrayWorkList;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // The pending endpoint sends Flag in place of Status, so the query ends
            // "&DivId=<office>&Flag=<flag>&UpdateType=A".
            url = getString(R.string.Url_CaseList_Pen);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "DivId=" + OfficeId + "&";
            url = url + "Flag=" + LocalDataBase.Flag_CaseList + "&";
            url = url + "UpdateType=" + LocalDataBase.UpdateType_CaseList;
            url = Url.GetUrl(url);
        }


        @Override
        protected String doInBackground(String... params) {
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

                    // Only a Result of "true" replaces the rows; any other value leaves the list
                    // as it was and falls to the no-data branch.
                    if (WebResponse.equals("true")) {
                        caseArbritration.clear();
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // Getting JSON Array node
                        ArrayWorkList = jsonObj.getJSONArray("ListArbitrationDetailsnew");
                        int lengthJsonArr = ArrayWorkList.length();
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject jsonObject = ArrayWorkList.getJSONObject(i);
                            stCaseNo = jsonObject.getString("CaseNo");
                            stRemarks = jsonObject.getString("Remarks");
                            stWorkName = jsonObject.getString("WorkName");
                            String ID = jsonObject.getString("ArbiComplusoryId");
                            CaseArbitration caseArbitration = new CaseArbitration();
                            caseArbitration.setCaseNo(stCaseNo);
                            caseArbitration.setSpecialRemark(stRemarks);
                            caseArbitration.setWorkName(stWorkName);
                            caseArbitration.setArabID(ID);
                            caseArbritration.add(caseArbitration);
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
            progressDialogqqqqq.dismiss();
            // null condition
            if (WebResponse != null) {
                // The same outcome rules as the arbitration all-cases task: rows show the list, an
                // empty "true" reply calls doBack, and anything else shows the no-data panel.
                if (WebResponse.equals("true")) {
                    if (caseArbritration.size() != 0) {
                        Resources res = getResources();
                        adapterCase = new AdapterCaseArbitration(getActivity(), R.layout.layout_row_case, caseArbritration, res);
                        jlv_case.setAdapter(adapterCase);
                        jlv_case.setVisibility(View.VISIBLE);
                        OnListClickEvent();
                    } else {
                        doBack();
                    }
                } else {
                    jll_noData.setVisibility(View.VISIBLE);
                    jlv_case.setVisibility(View.GONE);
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
     * Loads pending court cases for the current non-zero flag and keeps each row's SpecialRemark
     * through setRemarks.
     */
    private class CourtPendingCase extends AsyncTask<String, String, String> {

        String url;// Stores generated url
        String Result = null;
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        String jsonStr;
        JSONArray ArrayWorkList;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // Built exactly like the arbitration pending URL, with "C" as the UpdateType value.
            url = getString(R.string.Url_CaseList_Pen);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "DivId=" + OfficeId + "&";
            url = url + "Flag=" + LocalDataBase.Flag_CaseList + "&";
            url = url + "UpdateType=" + LocalDataBase.UpdateType_CaseList;
            url = Url.GetUrl(url);
        }


        @Override
        protected String doInBackground(String... params) {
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
                        caseArbritration.clear();
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // Getting JSON Array node
                        ArrayWorkList = jsonObj.getJSONArray("ListCourtCaseReportNew");
                        int lengthJsonArr = ArrayWorkList.length();
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject jsonObject = ArrayWorkList.getJSONObject(i);
                            stCaseNo = jsonObject.getString("CaseNo");
                            stRemarks = jsonObject.getString("SpecialRemark");
                            stLastUpdatedBy = jsonObject.getString("LastUpdateBy");
                            stCaseTitle = jsonObject.getString("CaseTitle");
                            String ID = jsonObject.getString("CourtCaseId");
                            CourtCaseModel courtCaseModel = new CourtCaseModel();
                            courtCaseModel.setCaseNo(stCaseNo);
                            courtCaseModel.setRemarks(stRemarks);
                            courtCaseModel.setLastUpdateBy(stLastUpdatedBy);
                            courtCaseModel.setCaseTitle(stCaseTitle);
                            courtCaseModel.setCourtCaseId(ID);
                            courtCaseModels.add(courtCaseModel);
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
            // Dismissed before any branch, matching the other three tasks.
            progressDialogqqqqq.dismiss();
            // null condition
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    if (courtCaseModels.size() != 0) {
                        Resources res = getResources();
                        adapterAllCases = new AdapterCourtCases(getActivity(), R.layout.layout_row_case, courtCaseModels, res);
                        jlv_case.setAdapter(adapterAllCases);
                        jlv_case.setVisibility(View.VISIBLE);
                        // Clicks are wired only once the court adapter is in place, so positions
                        // resolve against courtCaseModels.
                        OnListClickEvent();
                    } else {
                        jll_noData.setVisibility(View.VISIBLE);
                        jlv_case.setVisibility(View.GONE);
                    }
                } else {
                    doBack();
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onCancelled() {

        }
    }

}
