/*
 * Shows and saves the second step of a road's inventory record: two resurfacing dates, a layer
 * thickness, and eight yes/no facility answers, each with a remark. onCreateView wires the form
 * and starts GetRoadDetail in the background. On a "true" result, GetRoadDetail fills the text
 * fields, attaches the spinner listeners and preselects the saved answers. The Update button
 * validates the captured values in a fixed order, then posts them through UpdateFacility. A
 * successful save, or the "not update" button, moves on to a next fragment chosen by
 * LocalDataBase.BranchType.
 */
package com.fennenor.AfterLogin.Inventory.road;

import android.app.DatePickerDialog;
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
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.common.AdapterForOfficeCode;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Inventory.common.WorkListInventory;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.common.ModelForOfficeCode;
import com.fennenor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WorkActivity calls doBack on a back press because onCreateView registers this fragment through
 * setOnBackPressedListener.
 */
public class RoadFacilityUpdate2 extends Fragment implements WorkActivity.OnBackPressedListener {

    /**
     * Labels for every yes/no spinner. FillYesNo gives each entry its index as its id, so position
     * 1 is "Yes" with id "1" and position 2 is "No" with id "2".
     */
    private String statusname[] = {"--Select One--", "Yes", "No"};

    View rootView;
    EditText jet_lstRef, jet_lstRef2, jet_specifi,jet_drainage_Rem,jet_gradesep_Rem,
            jet_fob_Rem,jet_verge_Rem, jet_overhead_Rem, jet_footpath_Rem, jet_serviceRoad_Rem,jet_railling_Rem;
    Spinner jsp_serviceRoad,jsp_footpath,jsp_overhead, jsp_verge, jsp_fob,
            jsp_grade_sep, jsp_drainage, jsp_railling;
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;

    TextView jtv_not_update, jtv_update;
    Animation animation;
    /**
     * Written to the crash preferences by pageNameAppCrash so the current page is on record.
     */
    String StPageName = "RoadFacilityUpdate2";
    /**
     * Holds "1" or "2" for whichever date field last opened the picker, or "" before any tap;
     * updateLabel uses it to pick the target field.
     */
    String setDate = "";
    /**
     * Copied from LocalDataBase.ImeiNumber in onCreateView and sent as "IMEI" in the update
     * payload.
     */
    String Imei = "";
    /**
     * The two dates and the thickness, trimmed from their fields only when Update is tapped, so
     * UpdateFacility posts what the form showed at that moment.
     */
    String SendDate1 = "", SendDate2="", SendThick="";
    /**
     * Each holds "Y", "N" or "0" for not chosen, and starts as "0". Only the listeners attached in
     * spSelectItem write these, and the update check reads them.
     */
    String SendYNServiceRoad = "0", SendYNFootpath = "0", SendYNRailling = "0", SendYNOverHead = "0";
    String SendYNVerge = "0", SendYNFob = "0", SendYNGradsep = "0", SendYNDrainage = "0";
    /**
     * Trimmed remark texts captured on the Update tap. An empty remark passes validation unless
     * the matching answer is "Y".
     */
    String SendRemServiceRoad, SendRemFootpath, SendRemRailling, SendRemOverHead;
    String SendRemVerge, SendRemFob, SendRemGradesep, SendRemDrainage;

    /**
     * One calendar shared by both date fields, so a picker opens at the last date chosen in either
     * field, or at the current date before any pick.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Result and Message strings from the detail response, set in GetRoadDetail's background step.
     * onPostExecute fills the form only when WebResponse is exactly "true".
     */
    String WebResponse, WebMessage;

    /**
     * Three-entry list built by FillYesNo and shared through one adapter by all eight spinners;
     * the spinner listeners index into it by position.
     */
    ArrayList<ModelForOfficeCode> yesno;
    AdapterForOfficeCode adaptYesNo;

    /**
     * Values from the first row of the detail response. They are written on the background thread
     * and read in onPostExecute, which the AsyncTask runs only after doInBackground returns.
     */
    String WebRefrucingDt, WebRefrucingDt2, WebThiknessLayer;
    String WebIsService, WebServiceRem, WebIsFootpath, WebFootpathRem;
    String WebIsRailling, WebRaillingRem, WebIsOverhead, WebOverheadRem;
    /**
     * Each Is* value is trimmed and, if null, empty or "null", replaced by "0" before setDefaultSp
     * reads it. Remarks are kept untrimmed.
     */
    String WebIsVerge, WebVergeRem, WebIsFob, WebFobRem,
            WebIsSeprator, WebSepratorRem, WebIsDrainage, WebDrainageRem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        rootView = inflater.inflate(R.layout.layout_road_upd2, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);

        jet_lstRef = (EditText) rootView.findViewById(R.id.et_dt_lstRef);
        jet_lstRef2 = (EditText) rootView.findViewById(R.id.et_dt_lstRef2);
        jet_specifi = (EditText) rootView.findViewById(R.id.et_specification);

        jsp_serviceRoad = (Spinner) rootView.findViewById(R.id.sp_service_road);
        jsp_railling = (Spinner) rootView.findViewById(R.id.sp_railing);
        jsp_footpath = (Spinner) rootView.findViewById(R.id.sp_footpath);
        jsp_overhead = (Spinner) rootView.findViewById(R.id.sp_overhead);
        jsp_verge = (Spinner) rootView.findViewById(R.id.sp_c_verge);
        jsp_fob = (Spinner) rootView.findViewById(R.id.sp_fob_sub);
        jsp_grade_sep = (Spinner) rootView.findViewById(R.id.sp_grade_sep);
        jsp_drainage = (Spinner) rootView.findViewById(R.id.sp_drainage);

        jet_railling_Rem = (EditText) rootView.findViewById(R.id.et_railing_rem);
        jet_serviceRoad_Rem = (EditText) rootView.findViewById(R.id.et_service_rem);
        jet_footpath_Rem = (EditText) rootView.findViewById(R.id.et_footpath_rem);
        jet_overhead_Rem = (EditText) rootView.findViewById(R.id.et_overhead_rm);
        jet_verge_Rem = (EditText) rootView.findViewById(R.id.et_verge_rm);
        jet_fob_Rem = (EditText) rootView.findViewById(R.id.et_fob_rm);
        jet_gradesep_Rem = (EditText) rootView.findViewById(R.id.et_gradesep_rm);
        jet_drainage_Rem = (EditText) rootView.findViewById(R.id.et_drainage_rm);

        jtv_not_update = (TextView) rootView.findViewById(R.id.tv_notupdt_invt_info2);
        jtv_update = (TextView) rootView.findViewById(R.id.tv_updt_invt_info2);

        // With the date fields unfocusable, a tap opens no keyboard and only reaches the click
        // listener set in OnclickDate, which opens the date picker.
        jet_lstRef.setFocusable(false);
        jet_lstRef2.setFocusable(false);

        Imei = LocalDataBase.ImeiNumber;
        yesno = new ArrayList<>();

        // Spinner adapters go in first so the spinners exist with their three entries before the
        // detail fetch can select positions on them.
        FillYesNo();
        Onclick();
        OnclickDate();
        // Starts the asynchronous load. The text fields, the spinner listeners and the preselected
        // answers appear only if it returns "true"; otherwise the SendYN values stay "0" and
        // Update stops at the first spinner check.
        serviceRun();

        //Page Crash Time Entry
        pageNameAppCrash();
        return rootView;
    }

    //Crash Page work
    public void pageNameAppCrash() {
        // Both stores are opened in private mode; only the crash store is written here.
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        // commit writes synchronously, so the page name is on disk before the method returns.
        editor.commit();
    }

    public void OnclickDate() {
        //***Date Work***
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker's monthOfYear is zero-based, the same as Calendar.MONTH, so it is
                // stored without adjustment.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        };

        jet_lstRef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                // show() returns right away and onDateSet fires later, so setDate already names
                // this field when updateLabel runs.
                setDate = "1";
            }
        });

        jet_lstRef2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                setDate = "2";
            }
        });
    }

    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        // A fixed Locale.US keeps the digits and separators the same on any device locale, giving
        // two-digit day and month and a four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        // When setDate is still "", neither field changes.
        if (setDate.equals("1")) {
            jet_lstRef.setText(sdf.format(myCalendar.getTime()));
        } else if (setDate.equals("2")) {
            jet_lstRef2.setText(sdf.format(myCalendar.getTime()));
        }
    }

    public void Onclick() {

        // Skips saving and moves straight to the next step; goForward itself chooses the fragment
        // from BranchType.
        jtv_not_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (LocalDataBase.BranchType.equals("E")) {
                    goForward();
                }else{
                    goForward();
                }

            }
        });

        jtv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All inputs are captured before validation, so the checks and the later post both
                // read these snapshots, not the live widgets.
                SendDate1 = jet_lstRef.getText().toString().trim();
                SendDate2 = jet_lstRef2.getText().toString().trim();
                SendThick = jet_specifi.getText().toString().trim();

                SendRemServiceRoad = jet_serviceRoad_Rem.getText().toString().trim();
                SendRemFootpath = jet_footpath_Rem.getText().toString().trim();
                SendRemFob = jet_fob_Rem.getText().toString().trim();
                SendRemRailling = jet_railling_Rem.getText().toString().trim();
                SendRemDrainage = jet_drainage_Rem.getText().toString().trim();
                SendRemGradesep = jet_gradesep_Rem.getText().toString().trim();
                SendRemVerge = jet_verge_Rem.getText().toString().trim();
                SendRemOverHead = jet_overhead_Rem.getText().toString().trim();

                // Connectivity is checked first; with no network nothing else is validated or
                // sent.
                if (!LocalDataBase.isNetwork(getActivity())) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else

                if(SendDate1.equals("")){
                    Toast.makeText(getActivity(), Message.EnterDate_One, Toast.LENGTH_SHORT).show();

                }else if(SendDate2.equals("")){
                    Toast.makeText(getActivity(), Message.EnterDate_Two, Toast.LENGTH_SHORT).show();

                }else

                    if(SendYNServiceRoad.equals("0")){
                        Toast.makeText(getActivity(), Message.SelectRoad, Toast.LENGTH_SHORT).show();
                        jsp_serviceRoad.requestFocus();

                    }else if(SendYNServiceRoad.equals("Y") && SendRemServiceRoad.equals("")){
                        Toast.makeText(getActivity(), Message.EnterRemark_Road , Toast.LENGTH_SHORT).show();
                        jet_serviceRoad_Rem.requestFocus();

                    }else

                    if(SendYNFootpath.equals("0")){
                        Toast.makeText(getActivity(), Message.SelectfFootpath, Toast.LENGTH_SHORT).show();
                        jsp_footpath.requestFocus();

                    }else if(SendYNFootpath.equals("Y") && SendRemFootpath.equals("")){
                        Toast.makeText(getActivity(), Message.EnterRemark_Footpath, Toast.LENGTH_SHORT).show();
                        jet_footpath_Rem.requestFocus();

                    }else

                        if(SendYNRailling.equals("0")){
                            Toast.makeText(getActivity(), Message.SelectRailing, Toast.LENGTH_SHORT).show();
                            jsp_railling.requestFocus();

                        }else if(SendYNRailling.equals("Y") && SendRemRailling.equals("")){
                            Toast.makeText(getActivity(), Message.EnterRemark_Railling, Toast.LENGTH_SHORT).show();
                            jet_railling_Rem.requestFocus();

                        }else

                        if(SendYNOverHead.equals("0")){
                            Toast.makeText(getActivity(), Message.SelectOverhead, Toast.LENGTH_SHORT).show();
                            jsp_overhead.requestFocus();

                        }else if(SendYNOverHead.equals("Y") && SendRemOverHead.equals("")){
                            Toast.makeText(getActivity(), Message.EnterRemark_OverHead, Toast.LENGTH_SHORT).show();
                            jet_overhead_Rem.requestFocus();

                        }else

                        if(SendYNVerge.equals("0")){
                            Toast.makeText(getActivity(), Message.SelectCVerge, Toast.LENGTH_SHORT).show();
                            jsp_verge.requestFocus();

                        }else if(SendYNVerge.equals("Y") && SendRemVerge.equals("")){
                            Toast.makeText(getActivity(), Message.EnterRemark_CVerge, Toast.LENGTH_SHORT).show();
                            jet_verge_Rem.requestFocus();

                        }else

                        if(SendYNFob.equals("0")){
                            Toast.makeText(getActivity(), Message.SelectSubway, Toast.LENGTH_SHORT).show();
                            jsp_fob.requestFocus();

                        }else if(SendYNFob.equals("Y") && SendRemFob.equals("")){
                            Toast.makeText(getActivity(), Message.EnterRemark_Subway, Toast.LENGTH_SHORT).show();
                            jet_fob_Rem.requestFocus();

                        }else

                        if(SendYNGradsep.equals("0")){
                            Toast.makeText(getActivity(), Message.SelectSeparator, Toast.LENGTH_SHORT).show();
                            jsp_grade_sep.requestFocus();

                        }else if(SendYNGradsep.equals("Y") && SendRemGradesep.equals("")){
                            Toast.makeText(getActivity(), Message.EnterRemark_Seprator, Toast.LENGTH_SHORT).show();
                            jet_gradesep_Rem.requestFocus();

                        }else

                        if(SendYNDrainage.equals("0")){
                            Toast.makeText(getActivity(), Message.SelectDrainage, Toast.LENGTH_SHORT).show();
                            jsp_drainage.requestFocus();

                        }else if(SendYNDrainage.equals("Y") && SendRemDrainage.equals("")){
                            Toast.makeText(getActivity(), Message.EnterRemark_Drainage, Toast.LENGTH_SHORT).show();
                            jet_drainage_Rem.requestFocus();

                        }else {
                            // Reached only when every check passes. Thickness is not validated and
                            // may be sent empty.
                            new UpdateFacility().execute();
                        }
            }
        });
    }

    //***Post Road Facility Details***
    private class UpdateFacility extends AsyncTask<String, String, String> {

        /**
         * Fields of the upload task; url and the payload are built on the main thread in
         * onPreExecute before the background post.
         */
        ProgressDialog progressDialog;
        JSONParser JPRS;
        String jsonStr, url, Result = null;
        /**
         * The payload is a JSON array holding exactly one object, filled in onPreExecute.
         */
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();

        /**
         * Raw response body from the post, or null if HttpPostCall returned none.
         */
        String Resulttttttt = null;
        /**
         * Starts as "", so a parse failure before any assignment ends in the "not updated" toast
         * rather than the crash branch.
         */
        String intime_response = "";
        String intime_message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be dismissed by the user; it blocks the screen until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait....");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            url = getString(R.string.Url_PostPhoto_Invent_Road);

            // The keys must match the server's field names exactly as spelled here, including
            // their irregular spellings. Each value comes from the Send* snapshots taken on the
            // Update tap.
            try {
                jsonObj.put("LastResurfacingDt", SendDate1);
                jsonObj.put("SecondLasetResurfacingDt", SendDate2);
                jsonObj.put("ThicknessLayer", SendThick);
                jsonObj.put("IsRoadService", SendYNServiceRoad);
                jsonObj.put("ServiceRemarks", SendRemServiceRoad);
                jsonObj.put("IsFoothpath", SendYNFootpath);
                jsonObj.put("FoothpathRemarks", SendRemFootpath);
                jsonObj.put("IsRiling", SendYNRailling);
                jsonObj.put("RailingRemarks", SendRemRailling);
                jsonObj.put("IsOverheadSignages", SendYNOverHead);
                jsonObj.put("OverheadRemarks", SendRemOverHead);
                jsonObj.put("IsCentralVerge", SendYNVerge);
                jsonObj.put("CentralVergeRemarks", SendRemVerge);
                jsonObj.put("IsSubwayFob", SendYNFob);
                jsonObj.put("SubwayFobRemarks", SendRemFob);
                jsonObj.put("IsGradeSeperator", SendYNGradsep);
                jsonObj.put("SaperatorRemarks", SendRemGradesep);
                jsonObj.put("IsDrainageProblum", SendYNDrainage);
                jsonObj.put("DrainageProbRemarks", SendRemDrainage);

                // OfficeId, UserId and RoadId must hold decimal integers. Integer.parseInt
                // otherwise throws NumberFormatException, which the JSONException catch below does
                // not handle.
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("RoadId", Integer.parseInt(LocalDataBase.RoadId));
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", Imei);
                // Marks this payload as the second update step, matching the "2" step of the
                // detail query.
                jsonObj.put("UpdateStep", "2");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The put into jarr sits after the try block, so the object is added even if a put
            // above threw partway through.
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // Runs off the main thread and blocks until the post completes.
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());

                if ((Resulttttttt != null)) {
                    JSONObject jObj = new JSONObject(Resulttttttt);
                    // Android's getString turns a JSON null into the text "null", which the next
                    // check relies on.
                    intime_message = jObj.getString("Message");

                    // Any real message counts as failure. {"Message":null,"Result":"true"} gives
                    // "true", while {"Message":"x","Result":"true"} gives "false".
                    if (intime_message != null && !intime_message.equals("null")) {
                        intime_response = "false";
                    } else {
                        intime_response = jObj.getString("Result");
                    }
                } else {
                    // No body at all is also treated as failure.
                    intime_response = "false";
                    intime_message = "Run time error";
                }
                System.out.println("response" + intime_response);

            } catch (JSONException e) {
                // If "Message" or "Result" is missing, getString throws and intime_response keeps
                // its last value, "" when the throw came from "Message".
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(final String result) {

            // Dismissed before any outcome is shown, so the dialog is never left open after the
            // task finishes.
            progressDialog.dismiss();

            if (intime_response != null) {
                // Only the exact text "true" counts as success and advances. Any other value,
                // including "" or "false", shows the "not updated" toast and stays on this page.
                if (intime_response.equals("true")) {
                    Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
                    goForward();

                } else {
                    Toast.makeText(getActivity(), Message.NotSuccessfully_Updated, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //***Get Road Detail Method***
    private class GetRoadDetail extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        JSONParser JPRS;
        /**
         * jsonStr stays null if the request throws NullPointerException, which later marks the
         * load as failed.
         */
        String jsonStr, url, Result = null;
        JSONArray ArrDetail;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Neither indeterminate-cancel nor touch can close this dialog; onPostExecute
            // dismisses it.
            progressDialog = ProgressDialog.show(getActivity(), "Please wait...", "Processing...",
                    false, false, null);

            // The query starts from the base URL in resources and appends credentials and filters
            // as name=value pairs joined by "&".
            url = getString(R.string.Url_Road_Detail);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            // Zone, circle, division, sub-division, user and branch filters are sent as 0, so only
            // RoadId and GetType=2 narrow the request.
            url = url + "ZoneId=0&";
            url = url + "CircleId=0&";
            url = url + "DivId=0&";
            url = url + "SubDivId=0&";
            url = url + "UserID=0&";
            url = url + "RoadId=" + LocalDataBase.RoadId + "&";
            url = url + "BranchType=0&";
            url = url + "GetType=2";

            // The fully assembled query passes through Url.GetUrl before use.
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                JPRS = new JSONParser();
                // Runs on the background thread; the second argument is passed through to
                // JSONParser unchanged.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);

                    // If either key is missing, getString throws and the catch sets WebResponse to
                    // "false".
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    // Any Result other than exactly "true" leaves every Web* field unset, and
                    // onPostExecute then skips filling the form.
                    if (WebResponse.equals("true")) {
                        emp = new JSONObject(jsonStr);
                        ArrDetail = emp.getJSONArray("InvGetRoadUpdateTwoList");
                        // Only the first row is read. An empty array makes getJSONObject(0) throw,
                        // which also ends in "false".
                        JSONObject jsonObject = ArrDetail.getJSONObject(0);

                        WebRefrucingDt = jsonObject.getString("LastResurfacingDt");
                        WebRefrucingDt2 = jsonObject.getString("SecondLasetResurfacingDt");
                        WebThiknessLayer = jsonObject.getString("ThicknessLayer");

                        // Is* flags are trimmed so padded values such as "Y " still match in
                        // setDefaultSp; remarks are taken as sent.
                        WebIsService = jsonObject.getString("IsRoadService").trim();
                        WebServiceRem = jsonObject.getString("ServiceRemarks");

                        WebIsFootpath = jsonObject.getString("IsFoothpath").trim();
                        WebFootpathRem = jsonObject.getString("FoothpathRemarks");

                        WebIsRailling = jsonObject.getString("IsRiling").trim();
                        WebRaillingRem = jsonObject.getString("RailingRemarks");

                        WebIsOverhead = jsonObject.getString("IsOverheadSignages").trim();
                        WebOverheadRem = jsonObject.getString("OverheadRemarks");

                        WebIsVerge = jsonObject.getString("IsCentralVerge").trim();
                        WebVergeRem = jsonObject.getString("CentralVergeRemarks");

                        WebIsFob = jsonObject.getString("IsSubwayFob").trim();
                        WebFobRem = jsonObject.getString("SubwayFobRemarks");

                        WebIsSeprator = jsonObject.getString("IsGradeSeperator").trim();
                        WebSepratorRem = jsonObject.getString("SaperatorRemarks");

                        WebIsDrainage = jsonObject.getString("IsDrainageProblum").trim();
                        WebDrainageRem = jsonObject.getString("DrainageProbRemarks");

                        // Missing flags become "0" so setDefaultSp shows "--Select One--": a
                        // server value of "null" or "" selects position 0.
                        if (WebIsService == null || WebIsService.equals("") || WebIsService.equals("null")) {
                            WebIsService = "0";
                        }

                        if (WebIsFootpath == null || WebIsFootpath.equals("") || WebIsFootpath.equals("null")) {
                            WebIsFootpath = "0";
                        }

                        if (WebIsRailling == null || WebIsRailling.equals("") || WebIsRailling.equals("null")) {
                            WebIsRailling = "0";
                        }

                        if (WebIsOverhead == null || WebIsOverhead.equals("") || WebIsOverhead.equals("null")) {
                            WebIsOverhead = "0";
                        }

                        if (WebIsVerge == null || WebIsVerge.equals("") || WebIsVerge.equals("null")) {
                            WebIsVerge = "0";
                        }

                        if (WebIsFob == null || WebIsFob.equals("") || WebIsFob.equals("null")) {
                            WebIsFob = "0";
                        }

                        if (WebIsSeprator == null || WebIsSeprator.equals("") || WebIsSeprator.equals("null")) {
                            WebIsSeprator = "0";
                        }

                        if (WebIsDrainage == null || WebIsDrainage.equals("") || WebIsDrainage.equals("null")) {
                            WebIsDrainage = "0";
                        }
                    }

                } catch (JSONException e) {
                    // Any parse failure is reported as an ordinary failure, not as a crash.
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(final String result) {
            // Dismissed before any branch, so a failed load also clears the dialog.
            progressDialog.dismiss();

            if (WebResponse != null) {
                // On "false" the form stays blank with no message, and the spinner listeners are
                // never attached.
                if (WebResponse.equals("true")) {
                    // Text fields are filled first. spSelectItem then attaches the listeners
                    // before setting the spinners, so the loaded answers reach the SendYN fields.
                    setDefaultValues();
                    spSelectItem();
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Without a network the fetch is skipped entirely, leaving the form empty and the spinner
     * listeners unattached.
     */
    public void serviceRun() {
        if (!LocalDataBase.isNetwork(getActivity())) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            //Run Service Method
            new GetRoadDetail().execute();
        }
    }

    /**
     * Builds the three spinner entries and the one adapter that all eight spinners share.
     */
    public void FillYesNo() {
        // i runs 0 through 2, the three indices of statusname, so each entry's id equals its
        // position.
        for(int i=0; i<=2; i++) {
            ModelForOfficeCode otm = new ModelForOfficeCode();
            otm.setOfficeCode(statusname[i]);
            otm.setOfficeId(String.valueOf(i));
            yesno.add(otm);
        }

        Resources res2 = getResources();
        // Sharing one adapter is possible because the spinners only read from it; each spinner
        // keeps its own selected position.
        adaptYesNo = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, yesno, res2);
        jsp_serviceRoad.setAdapter(adaptYesNo);
        jsp_railling.setAdapter(adaptYesNo);
        jsp_footpath.setAdapter(adaptYesNo);
        jsp_overhead.setAdapter(adaptYesNo);
        jsp_verge.setAdapter(adaptYesNo);
        jsp_fob.setAdapter(adaptYesNo);
        jsp_grade_sep.setAdapter(adaptYesNo);
        jsp_drainage.setAdapter(adaptYesNo);
    }

    /**
     * Copies each loaded text value into its field. A null, empty or "null" value is replaced by
     * "" so the Web* field and the widget match.
     */
    public void setDefaultValues(){

        if(WebThiknessLayer != null && !WebThiknessLayer.equals("") && !WebThiknessLayer.equals("null")){
            jet_specifi.setText(WebThiknessLayer);
        }else{
            WebThiknessLayer = "";
            jet_specifi.setText("");
        }

        // "01/01/0001" is treated like a missing date, so such a record shows an empty date field.
        if(WebRefrucingDt != null && !WebRefrucingDt.equals("") && !WebRefrucingDt.equals("null")
                && !WebRefrucingDt.equals("01/01/0001")) {
            jet_lstRef.setText(WebRefrucingDt);
        }else{
            WebRefrucingDt = "";
            // A hint, not text, keeps the field empty, so Update still asks for the date until one
            // is picked.
            jet_lstRef.setHint("dd/mm/yyyy");
        }

        if(WebRefrucingDt2 != null && !WebRefrucingDt2.equals("") && !WebRefrucingDt2.equals("null")
                && !WebRefrucingDt2.equals("01/01/0001")) {
            jet_lstRef2.setText(WebRefrucingDt2);
        }else{
            WebRefrucingDt2 = "";
            jet_lstRef2.setHint("dd/mm/yyyy");
        }

        if(WebServiceRem != null && !WebServiceRem.equals("") && !WebServiceRem.equals("null")){
            jet_serviceRoad_Rem.setText(WebServiceRem);
        }else{
            WebServiceRem = "";
            jet_serviceRoad_Rem.setText("");
        }

        if(WebRaillingRem != null && !WebRaillingRem.equals("") && !WebRaillingRem.equals("null")){
            jet_railling_Rem.setText(WebRaillingRem);
        }else{
            WebRaillingRem = "";
            jet_railling_Rem.setText("");
        }

        if(WebFootpathRem != null && !WebFootpathRem.equals("") && !WebFootpathRem.equals("null")){
            jet_footpath_Rem.setText(WebFootpathRem);
        }else{
            WebFootpathRem = "";
            jet_footpath_Rem.setText("");
        }

        if(WebOverheadRem != null && !WebOverheadRem.equals("") && !WebOverheadRem.equals("null")){
            jet_overhead_Rem.setText(WebOverheadRem);
        }else{
            WebOverheadRem = "";
            jet_overhead_Rem.setText("");
        }

        if(WebVergeRem != null && !WebVergeRem.equals("") && !WebVergeRem.equals("null")){
            jet_verge_Rem.setText(WebVergeRem);
        }else{
            WebVergeRem = "";
            jet_verge_Rem.setText("");
        }

        if(WebFobRem != null && !WebFobRem.equals("") && !WebFobRem.equals("null")){
            jet_fob_Rem.setText(WebFobRem);
        }else{
            WebFobRem = "";
            jet_fob_Rem.setText("");
        }

        if(WebSepratorRem != null && !WebSepratorRem.equals("") && !WebSepratorRem.equals("null")){
            jet_gradesep_Rem.setText(WebSepratorRem);
        }else{
            WebSepratorRem = "";
            jet_gradesep_Rem.setText("");
        }

        if(WebDrainageRem != null && !WebDrainageRem.equals("") && !WebDrainageRem.equals("null")){
            jet_drainage_Rem.setText(WebDrainageRem);
        }else{
            WebDrainageRem = "";
            jet_drainage_Rem.setText("");
        }


    }

    /**
     * Each listener maps the chosen entry's id to a SendYN code: "1" gives "Y", "2" gives "N", and
     * anything else gives "0".
     */
    public void spSelectItem() {

        jsp_serviceRoad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView av, View v, int position, long id) {

                // yesno's ids match positions, so position 2 gives id "2", which stores "N".
                String serviceroad = yesno.get(position).getOfficeId().toString().trim();

                if (serviceroad.equals("1")) {
                    SendYNServiceRoad = "Y";
                } else if (serviceroad.equals("2")) {
                    SendYNServiceRoad = "N";
                } else {
                    SendYNServiceRoad = "0";
                }
            }

            public void onNothingSelected(AdapterView av) {
            }
        });

        jsp_railling.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView av, View v, int position, long id) {

                String serviceroad = yesno.get(position).getOfficeId().toString().trim();

                if (serviceroad.equals("1")) {
                    SendYNRailling = "Y";
                } else if (serviceroad.equals("2")) {
                    SendYNRailling = "N";
                } else {
                    SendYNRailling = "0";
                }
            }

            public void onNothingSelected(AdapterView av) {
            }
        });

        jsp_footpath.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView av, View v, int position, long id) {

                String serviceroad = yesno.get(position).getOfficeId().toString().trim();

                if (serviceroad.equals("1")) {
                    SendYNFootpath = "Y";
                } else if (serviceroad.equals("2")) {
                    SendYNFootpath = "N";
                } else {
                    SendYNFootpath = "0";
                }
            }

            public void onNothingSelected(AdapterView av) {
            }
        });

        jsp_overhead.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView av, View v, int position, long id) {

                String serviceroad = yesno.get(position).getOfficeId().toString().trim();

                if (serviceroad.equals("1")) {
                    SendYNOverHead = "Y";
                } else if (serviceroad.equals("2")) {
                    SendYNOverHead = "N";
                } else {
                    SendYNOverHead = "0";
                }
            }

            public void onNothingSelected(AdapterView av) {
            }
        });

        jsp_verge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView av, View v, int position, long id) {

                String serviceroad = yesno.get(position).getOfficeId().toString().trim();

                if (serviceroad.equals("1")) {
                    SendYNVerge = "Y";
                } else if (serviceroad.equals("2")) {
                    SendYNVerge = "N";
                } else {
                    SendYNVerge = "0";
                }
            }

            public void onNothingSelected(AdapterView av) {
            }
        });

        jsp_fob.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView av, View v, int position, long id) {

                String serviceroad = yesno.get(position).getOfficeId().toString().trim();

                if (serviceroad.equals("1")) {
                    SendYNFob = "Y";
                } else if (serviceroad.equals("2")) {
                    SendYNFob = "N";
                } else {
                    SendYNFob = "0";
                }
            }

            public void onNothingSelected(AdapterView av) {
            }
        });

        jsp_grade_sep.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView av, View v, int position, long id) {

                String serviceroad = yesno.get(position).getOfficeId().toString().trim();

                if (serviceroad.equals("1")) {
                    SendYNGradsep = "Y";
                } else if (serviceroad.equals("2")) {
                    SendYNGradsep = "N";
                } else {
                    SendYNGradsep = "0";
                }
            }

            public void onNothingSelected(AdapterView av) {
            }
        });

        jsp_drainage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView av, View v, int position, long id) {

                String serviceroad = yesno.get(position).getOfficeId().toString().trim();

                if (serviceroad.equals("1")) {
                    SendYNDrainage = "Y";
                } else if (serviceroad.equals("2")) {
                    SendYNDrainage = "N";
                } else {
                    SendYNDrainage = "0";
                }
            }

            public void onNothingSelected(AdapterView av) {
            }
        });

        // Called last so the selections it makes are delivered to the listeners just attached.
        setDefaultSp();
    }

    /**
     * Maps each normalized flag to a spinner position: "0" gives 0, "Y" gives 1, and any other
     * value gives 2, so "N" and unrecognized flags alike show "No".
     */
    public void setDefaultSp(){

        // WebIsService cannot be null here, because GetRoadDetail replaces null with "0" before
        // this runs.
        if(WebIsService.equals("0")){
            jsp_serviceRoad.setSelection(0);

        }else if(WebIsService.equals("Y")){
            jsp_serviceRoad.setSelection(1);

        }else {
            jsp_serviceRoad.setSelection(2);
        }

        if(WebIsRailling.equals("0")){
            jsp_railling.setSelection(0);

        }else if(WebIsRailling.equals("Y")){
            jsp_railling.setSelection(1);

        }else {
            jsp_railling.setSelection(2);
        }

        if(WebIsFootpath.equals("0")){
            jsp_footpath.setSelection(0);

        }else if(WebIsFootpath.equals("Y")){
            jsp_footpath.setSelection(1);

        }else {
            jsp_footpath.setSelection(2);
        }

        if(WebIsOverhead.equals("0")){
            jsp_overhead.setSelection(0);

        }else if(WebIsOverhead.equals("Y")){
            jsp_overhead.setSelection(1);

        }else {
            jsp_overhead.setSelection(2);
        }

        if(WebIsVerge.equals("0")){
            jsp_verge.setSelection(0);

        }else if(WebIsVerge.equals("Y")){
            jsp_verge.setSelection(1);

        }else {
            jsp_verge.setSelection(2);
        }

        if(WebIsFob.equals("0")){
            jsp_fob.setSelection(0);

        }else if(WebIsFob.equals("Y")){
            jsp_fob.setSelection(1);

        }else {
            jsp_fob.setSelection(2);
        }

        if(WebIsSeprator.equals("0")){
            jsp_grade_sep.setSelection(0);

        }else if(WebIsSeprator.equals("Y")){
            jsp_grade_sep.setSelection(1);

        }else {
            jsp_grade_sep.setSelection(2);
        }

        if(WebIsDrainage.equals("0")){
            jsp_drainage.setSelection(0);

        }else if(WebIsDrainage.equals("Y")){
            jsp_drainage.setSelection(1);

        }else {
            jsp_drainage.setSelection(2);
        }

    }


    /**
     * Returns to the inventory list under the inventory list tag, leaving this step without
     * saving.
     */
    @Override
    public void doBack() {
        WorkListInventory gad = new WorkListInventory();
        ((WorkActivity) getActivity()).backFragment(gad, LocalDataBase.Tag_Inventory_List);
    }

    /**
     * Branch type "E" continues to the electrical detail step; every other type goes to the
     * proposed-feature step. Both use the same road update tag.
     */
    public void goForward() {
        // BranchType must be non-null, since equals is called on it.
        if (LocalDataBase.BranchType.equals("E")) {
            RoadElectDetailUpdate2 gad = new RoadElectDetailUpdate2();
            ((WorkActivity) getActivity()).changefragment(gad, LocalDataBase.Tag_Invent_Update_Road);

        } else {
            RoadProposedFeatureUpdate3 gad = new RoadProposedFeatureUpdate3();
            ((WorkActivity) getActivity()).changefragment(gad, LocalDataBase.Tag_Invent_Update_Road);
        }
    }
}
