/*
 * Shows the first editing step for one court case and sends the edited values back to a web
 * service. onCreateView binds the views, builds adapters over field-held lists, wires the buttons
 * and starts GetCourtCaseDetail. That task fills the lists and the web* fields from the server,
 * and its onPostExecute binds the adapters and attaches one of two sets of spinner listeners
 * depending on LocalDataBase.UserType. In the second set, picking a zone, circle or division sets
 * ParentID and starts the task that loads the next office level. The update button copies the
 * screen into the Send* fields and runs UpdateCourtCaseInfo1, whose success, like the skip button,
 * opens UpdateInfo2.
 */
package com.fennenor.AfterLogin.LitigationModule.CourtCase;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.common.AdapterForOfficeCode;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.LitigationModule.common.CaseList;
import com.fennenor.HelperClasses.AppClass;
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
 * Implements WorkActivity.OnBackPressedListener, and onCreateView registers this fragment with the
 * activity, so a back press reaches doBack and returns to the case list instead of leaving the
 * activity.
 */
public class UpdateInfo1 extends Fragment implements WorkActivity.OnBackPressedListener {

    //get id
    TextView jtv_pert_to_work,jtv_update,jtv_not_update,jtv_brief_prt_dt,jtv_casetitle_ccase,jtv_workname;
    /**
     * jet_case_dt is not typed into; it is filled either from the server's CaseOpenDate or by
     * updateLabel after a pick in the date dialog.
     */
    EditText jet_court_room_no,jet_case_no,jet_case_dt,jet_special_point_ccase;
    /**
     * Each spinner is paired with one list and adapter below: zone, circle, division and sub
     * division use the office lists, jsp_court uses approveAthority, jsp_nature_disp uses
     * disputetype and jsp_reply_field uses workComplete.
     */
    Spinner jsp_zone_list_ccase,jsp_circle_list_ccase,jsp_court,jsp_division_list_ccase,jsp_reply_field,jsp_nature_disp,jsp_subDiv_list_ccase;
    /**
     * Adapters are created once in onCreateView over the lists on the next line; the tasks change
     * the lists and then call setAdapter again to make the spinners show the new contents.
     */
    AdapterForOfficeCode adapterForAprvAthority,adaptedispute,adapterWorkComplete;
    /**
     * approveAthority holds the court names from ListOfCourtName, disputetype holds
     * ListNatureOfDispute, and workComplete holds the three fixed reply choices built from
     * statusname.
     */
    ArrayList<ModelForOfficeCode> approveAthority,disputetype,workComplete;
    /**
     * These four office adapters also wrap the same list objects for their whole life, so the
     * lists are cleared and refilled in place and are never replaced by new ones.
     */
    AdapterForOfficeCode adapterforZone,adapterforCircle,adapterforDivision,adapterforSubDiv;
    /**
     * Filled first by GetCourtCaseDetail with the case's own offices, then possibly replaced level
     * by level by the GetOfficeList* tasks; each list's index matches the position reported by its
     * spinner listener.
     */
    ArrayList<ModelForOfficeCode> zoneOffice,circleOffice,divisionOffice,subDivOffice;

    /**
     * The application object, used here for the network check before each service call.
     */
    AppClass appClass;
    //type
    String SendCaseTitle,SendBriefPart,SendPertain,SendWorkName,SendNatureDisId,SendCourtId,SendCourtRoom,SendCaseNo,SendCaseDate,SendReplyField,SendSpecialRemark,SendWorkId;
    /**
     * Office and dropdown ids of the current spinner positions, written only by the item-selected
     * listeners; they stay null until a listener has fired for that spinner. The update task
     * parses most of them with Integer.parseInt.
     */
    String SelectedZoneId,SelectedCircleId,SelectedDivId,
            SelectedSubId,SelectedDisId,SelectedCoutId,SelectedReply;

    //varibles for get detail
    String WebID,webCaseNo,webCaseTitle,webBriefParties,webDisputeid,webIsReply,webWorkId,webCaseDate,webSubDivId;
    String webCourtId,webCourtRoom,webIsPertain,webWorkName;

    //result
    String WebResponse,WebMessage;

    //time date and update date//
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * The position in this array becomes the row's office id ("0", "1", "2"), which the reply
     * listeners turn into "0", "Y" or "N".
     */
    private String[] statusname = {"--Select One--","Yes", "No"};

    //id list
    String WebZoneID, WebName, WebDivID;

    //imei, office id
    String StImeI;
    /**
     * OfficeId is sent as the DivId query parameter of the detail request; setUserDetail must set
     * it before GetCourtCaseDetail builds its URL.
     */
    String OfficeId="",UserType="";
    SharedPreferences sharedPreferences,sharedUserDetail;
    SharedPreferences.Editor editor;
    /**
     * Written to the "Crash_Details" preferences by pageNameAppCrash so the page last shown can be
     * recorded.
     */
    String StPageName = "UpdateInfo1";

    /**
     * Kept as a field because findViewById for every control runs against this inflated layout.
     */
    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_ccase_info1, container, false);

        ((WorkActivity) getActivity()).setOnBackPressedListener((WorkActivity.OnBackPressedListener) this);

        // The application is cast to AppClass; the fragment depends on the hosting application
        // being that class.
        appClass = (AppClass) getActivity().getApplication();

        //get id
        jsp_zone_list_ccase = (Spinner) rootView.findViewById(R.id.sp_zone_list_ccase);
        jsp_circle_list_ccase = (Spinner) rootView.findViewById(R.id.sp_circle_list_ccase);
        jsp_division_list_ccase = (Spinner) rootView.findViewById(R.id.sp_division_list_ccase);
        jsp_reply_field = (Spinner) rootView.findViewById(R.id.sp_reply_field);
        jsp_nature_disp = (Spinner) rootView.findViewById(R.id.sp_nature_disp);
        jsp_subDiv_list_ccase = (Spinner) rootView.findViewById(R.id.sp_subDiv_list_ccase);
        jsp_court=(Spinner)rootView.findViewById(R.id.sp_court);

        //textview
        jtv_casetitle_ccase=(TextView)rootView.findViewById(R.id.tv_casetitle_ccase);
        jtv_pert_to_work=(TextView)rootView.findViewById(R.id.tv_pert_to_work);
        jtv_brief_prt_dt=(TextView)rootView.findViewById(R.id.tv_brief_prt_dt);
        jtv_workname=(TextView)rootView.findViewById(R.id.tv_work_name_ccase);
        jtv_update=(TextView)rootView.findViewById(R.id.tv_upd_court_case);
        jtv_not_update=(TextView)rootView.findViewById(R.id.tv_not_upd_court_case);

        //edittext
        jet_court_room_no=(EditText)rootView.findViewById(R.id.et_court_room_no);
        jet_special_point_ccase=(EditText)rootView.findViewById(R.id.et_special_point_ccase);
        jet_case_no=(EditText)rootView.findViewById(R.id.et_case_no);
        jet_case_dt=(EditText)rootView.findViewById(R.id.et_case_dt);

        //set office id and user type
        setUserDetail();

        //get imie
        StImeI = LocalDataBase.ImeiNumber;

        //for date picker
        jet_case_dt.setFocusable(false);

        // The lists must exist before the adapters below are built, because each adapter keeps a
        // reference to its list and the tasks later fill those same objects.
        zoneOffice = new ArrayList<ModelForOfficeCode>();
        circleOffice = new ArrayList<ModelForOfficeCode>();
        divisionOffice = new ArrayList<ModelForOfficeCode>();
        subDivOffice = new ArrayList<ModelForOfficeCode>();
        approveAthority = new ArrayList<ModelForOfficeCode>();
        disputetype = new ArrayList<ModelForOfficeCode>();
        workComplete = new ArrayList<ModelForOfficeCode>();

        // Builds the reply choices with ids equal to their index: "--Select One--" gets "0", "Yes"
        // gets "1", "No" gets "2".
        for (int i = 0; i <= statusname.length - 1; i++) {
            ModelForOfficeCode sched = new ModelForOfficeCode();
            sched.setOfficeCode(statusname[i]);
            sched.setOfficeId(String.valueOf(i));
            workComplete.add(sched);
        }

        Resources res = getResources();
        // All seven adapters use the same row layout; only the list they wrap differs.
        adapterforZone = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, zoneOffice, res);
        adapterforCircle = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, circleOffice, res);
        adapterforDivision = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, divisionOffice, res);
        adapterforSubDiv = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, subDivOffice, res);
        adapterForAprvAthority = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, approveAthority, res);
        adaptedispute = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, disputetype, res);
        adapterWorkComplete = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, workComplete, res);


        //on click
        onClick();

        //load court case detail
        if (!appClass.isNetworkAvailable()) {
            Toast.makeText(appClass, Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            new GetCourtCaseDetail().execute();
        }

        //for app crash
        pageNameAppCrash();
        return rootView;
    }

    //when app crash the last work page information
    public void pageNameAppCrash() {
        // Opens the crash preferences, then stores StPageName under LocalDataBase.PageName; commit
        // writes synchronously, so the value is saved before this method returns.
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", 0);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", 0);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    //set office id and user type for the current user
    public void setUserDetail() {
        // Users of type "D" or "SD" work with their own office; any other type works with the
        // office and type chosen from the list screen. Example: for a "Z" user, OfficeId becomes
        // LocalDataBase.List_Click_Office_ID.
        if(LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")){
            OfficeId =LocalDataBase.OfficeId;
            UserType=LocalDataBase.UserType;
        }else{
            OfficeId =LocalDataBase.List_Click_Office_ID;
            UserType=LocalDataBase.List_Click_UserType;
        }
    }

    public void onClick() {
        // Copies the picked year, month and day into myCalendar and then shows them through
        // updateLabel, so the field and the next dialog agree.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        jet_case_dt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialog on the date held in myCalendar, which is the current date until
                // the first pick.
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        jtv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title, brief parts and work name come from read-only TextViews filled from the
                // server, so they are sent back with the values that were loaded.
                SendCaseTitle=jtv_casetitle_ccase.getText().toString();
                SendBriefPart=jtv_brief_prt_dt.getText().toString();
                // The pertain flag is not editable here; the value received from the server is
                // passed through unchanged.
                SendPertain=webIsPertain;
                SendWorkName=jtv_workname.getText().toString();

                //send id's
                SendNatureDisId=SelectedDisId;
                SendCourtId=SelectedCoutId;


                //send value's
                SendCourtRoom=jet_court_room_no.getText().toString();
                SendCaseNo=jet_case_no.getText().toString();
                SendCaseDate=jet_case_dt.getText().toString();
                SendReplyField=SelectedReply;
                SendSpecialRemark=jet_special_point_ccase.getText().toString();
                SendWorkId=webWorkId;

                if(!appClass.isNetworkAvailable()){
                    Toast.makeText(getActivity(), Message.Internet_Message,Toast.LENGTH_SHORT).show();
                }
                else if(SendNatureDisId.equals("0") && SendCourtId.equals("0") &&  SendCourtRoom.equals("") && SendCaseNo.equals("") && SendCaseDate.equals("") && SendReplyField.equals("0") && SendSpecialRemark.equals(""))
                {
                    Toast.makeText(appClass, Message.PleaseFillAnyField, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    new UpdateCourtCaseInfo1().execute();
                }
            }
        });

        jtv_not_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves on to the second step without posting anything.
                goForward();
            }
        });
    }

    /**
     * Copies the web* values into the text fields. A value that is null or the literal text "null"
     * shows as empty, so a JSON null from the server never appears on screen.
     */
    public void setScreenDefaultValues(){
        //for court room
        if (webCourtRoom != null && !webCourtRoom.equals("null")) {
            jet_court_room_no.setText(webCourtRoom);
        } else {
            jet_court_room_no.setText("");
        }


        //for case no
        if (webCaseNo != null && !webCaseNo.equals("null")) {
            jet_case_no.setText(webCaseNo);
        } else {
            jet_case_no.setText("");
        }

        //for whether pertain to any work
        if (webIsPertain != null && !webIsPertain.equals("null")) {
            // The server value is appended to a fixed label, so with no value only the label and
            // its trailing dash remain.
            jtv_pert_to_work.setText("Whether pertain to any work / project -"+ webIsPertain);
        } else {
            jtv_pert_to_work.setText("Whether pertain to any work / project -");
        }

        //for case title
        if (webCaseTitle != null && !webCaseTitle.equals("null")) {
            jtv_casetitle_ccase.setText(webCaseTitle);
        } else {
            jtv_casetitle_ccase.setText("");
        }

        //for brief_prt
        if (webBriefParties != null && !webBriefParties.equals("null")) {
            jtv_brief_prt_dt.setText(webBriefParties);
        } else {
            jtv_brief_prt_dt.setText("");
        }

        //for work name
        if (webWorkName != null && !webWorkName.equals("null")) {
            jtv_workname.setText(webWorkName);
        } else {
            jtv_workname.setText("");
        }

        //for case date
        if (webCaseDate != null && !webCaseDate.equals("null")) {
            jet_case_dt.setText(webCaseDate);
        } else {
            jet_case_dt.setText("");
        }
    }

    /**
     * Listener setup for "D" and "SD" users: every spinner only records its selected id, and no
     * office list is reloaded when a selection changes.
     */
    private void onItemClick(){
        jsp_zone_list_ccase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the selected position; it indexes the same list the adapter shows, so
                // the two must not be changed separately.
                ModelForOfficeCode officeCode = zoneOffice.get(arg2);
                String value = officeCode.getOfficeId();
                SelectedZoneId=value;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        jsp_circle_list_ccase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                ModelForOfficeCode officeCode = circleOffice.get(arg2);
                String value = officeCode.getOfficeId();
                SelectedCircleId=value;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        jsp_division_list_ccase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                ModelForOfficeCode officeCode = divisionOffice.get(arg2);
                String value = officeCode.getOfficeId();
                SelectedDivId=value;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        jsp_subDiv_list_ccase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                ModelForOfficeCode status = subDivOffice.get(arg2);
                String value = status.getOfficeId();
                SelectedSubId=value;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        jsp_nature_disp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                ModelForOfficeCode officeCode = disputetype.get(arg2);
                String value = officeCode.getOfficeId();
                SelectedDisId=value;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        jsp_reply_field.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                 ModelForOfficeCode officeCode = workComplete.get(arg2);
                 String value = officeCode.getOfficeId();
                // Maps the fixed reply row ids to the codes the service expects: "1" becomes "Y",
                // "2" becomes "N", and the placeholder row becomes "0".
                if (value.equals("1")) {
                    SelectedReply="Y";
                } else if(value.equals("2")){
                    SelectedReply="N";
                }
                else
                    SelectedReply="0";
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        jsp_court.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                ModelForOfficeCode officeCode = approveAthority.get(arg2);
                String value = officeCode.getOfficeId();
                SelectedCoutId=value;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        //set jsp_reply_field default value
        if(webIsReply.equals("Y")){
            jsp_reply_field.setSelection(1);
        }else if(webIsReply.equals("N")){
            jsp_reply_field.setSelection(2);
        }else{
            jsp_reply_field.setSelection(0);
        }

        //set jsp_nature_disp default value
        for (int i = 0; i < jsp_nature_disp.getCount(); i++) {
            String status_id = disputetype.get(i).getOfficeId();
            System.out.println("spvalue" + status_id);
            if (webDisputeid.equals(status_id)) {
                jsp_nature_disp.setSelection(i);
            }
        }

        //set jsp_court default value
        for (int i = 0; i < jsp_court.getCount(); i++) {
            String status_id = approveAthority.get(i).getOfficeId();
            System.out.println("spvalue" + status_id);
            if (webCourtId.equals(status_id) ) {
                jsp_court.setSelection(i);
            }
        }

        //set jsp_sub_div default value
        for (int i = 0; i < jsp_subDiv_list_ccase.getCount(); i++) {
            String status_id = subDivOffice.get(i).getOfficeId();
            System.out.println("spvalue" + status_id);
            if (webSubDivId.equals(status_id) ) {
                jsp_subDiv_list_ccase.setSelection(i);
            }
        }
    }

    /**
     * Formats myCalendar as day/month/year with two-digit day and month. Calendar months start at
     * zero, so monthOfYear 2 from the picker is shown as "03".
     */
    private void updateLabel() {

        String format = "dd/MM/yyyy";

        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);

        jet_case_dt.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Loads the case detail together with the court, dispute and sub division lists in one
     * request, then decides from the result which listener setup the screen gets.
     */
    private class GetCourtCaseDetail extends AsyncTask<String, String, String> {
        JSONArray ArrDetail,ArrConList,ArrAppAthlist,ArrSubList;

        String jsonStr,url;
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        String Result = null;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(),
                    "Please wait...", "Processing...", false, false,
                    null);

            // The request is a single query string: the base URL resource followed by login
            // parameters, the office as DivId, status=open, the case id and GetType=1. The
            // finished string is passed through Url.GetUrl before use.
            url = getString(R.string.Url_CourCase_Detail);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "DivId=" + OfficeId + "&";
            url += "status=open" + "&";
            url += "CourtCaseId=" + LocalDataBase.CourtCase_ID + "&";
            url += "GetType=" + "1";
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                JPRS = new JSONParser();
                // A NullPointerException from the call is caught and leaves jsonStr null, which
                // falls into the else branch and marks the result "false".
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // The office and court lists are cleared before refilling so that a repeated load does
            // not add to the old entries.
            if (jsonStr != null) {
                zoneOffice.clear();
                subDivOffice.clear();
                divisionOffice.clear();
                circleOffice.clear();
                approveAthority.clear();
                try {
                    emp = new JSONObject(jsonStr);
                    // getString throws JSONException when a key is missing; the catch below turns
                    // that into WebResponse "false".
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if (WebResponse.equals("true")) {
                        JSONObject emp = new JSONObject(jsonStr);
                        ArrDetail = emp.getJSONArray("ListEditModifyCourtCase");
                        // Each row overwrites the web* fields, so when more than one row comes
                        // back the last row's values are the ones used, while every row adds one
                        // zone, circle and division entry.
                        for (int i = 0; i < ArrDetail.length(); i++) {
                            JSONObject emp1 = ArrDetail.getJSONObject(i);
                            webCourtRoom=emp1.getString("CourtRoomNo");
                            webCourtId=emp1.getString("CourtId");
                            webCaseNo=emp1.getString("CaseNo");
                            webWorkName=emp1.getString("MainWorkName");
                            webIsPertain=emp1.getString("IsPertainAnyWork");
                            webCaseTitle=emp1.getString("CaseTitle");
                            webBriefParties=emp1.getString("BriefPartiOfCase");
                            webDisputeid=emp1.getString("DisputeId");
                            webIsReply=emp1.getString("IsReplyDate");
                            webWorkId=emp1.getString("WorkId");
                            webCaseDate=emp1.getString("CaseOpenDate");
                            WebZoneID = emp1.getString("SZoneId");
                            String WebZoneName = emp1.getString("ZoneName");

                            WebCircleID = emp1.getString("SCircleId");
                            String WebCircleName = emp1.getString("CircleName");

                            WebDivID = emp1.getString("SDivId");
                            String WebDivName = emp1.getString("DivName");

                            //for subdiv
                            webSubDivId=emp1.getString("SSubDivId");


                            //for zone, circle and division
                            ModelForOfficeCode officeCode = new ModelForOfficeCode();
                            ModelForOfficeCode officeCircle = new ModelForOfficeCode();
                            ModelForOfficeCode officeDiv = new ModelForOfficeCode();

                            officeCode.setOfficeCode(WebZoneName);
                            officeCode.setOfficeId(WebZoneID);


                            officeCircle.setOfficeCode(WebCircleName);
                            officeCircle.setOfficeId(WebCircleID);

                            officeDiv.setOfficeCode(WebDivName);
                            officeDiv.setOfficeId(WebDivID);

                            zoneOffice.add(officeCode);
                            circleOffice.add(officeCircle);
                            divisionOffice.add(officeDiv);


                            // Missing values become "0" so the preselection loops match the
                            // placeholder row instead of failing to find anything.
                            if (webCourtId == null
                                    || webCourtId
                                    .equals("null")
                                    || webCourtId.equals(""))  {
                                webCourtId = "0";
                            }
                            if (webSubDivId == null
                                    || webSubDivId
                                    .equals("null")
                                    || webSubDivId.equals(""))  {
                                webSubDivId = "0";
                            }
                            // Unlike the other ids, a missing or "0" dispute id becomes "", which
                            // matches no row in the preselection loop.
                            if (webDisputeid == null
                                    || webDisputeid
                                    .equals("null")
                                    || webDisputeid.equals("")
                                    || webDisputeid.equals("0"))  {
                                webDisputeid= "";
                            }
                            if (webIsReply == null
                                    || webIsReply
                                    .equals("null")
                                    || webIsReply.equals(""))  {
                                webIsReply = "0";
                            }
                            // A missing work id becomes "0" because the update task sends it
                            // through Integer.parseInt, and the text "null" or "" would throw
                            // NumberFormatException there.
                            if(webWorkId == null ||
                                    webWorkId
                                            .equals("null")
                                    || webWorkId.equals("")) {
                                webWorkId = "0";
                            }
                        }
                        //for court dropdown
                        ModelForOfficeCode deafultModel = new ModelForOfficeCode();
                        deafultModel
                                .setOfficeCode("----Select One----");
                        deafultModel.setOfficeId("0");

                        approveAthority.add(deafultModel);
                        //list of court name
                        ArrAppAthlist = emp.getJSONArray("ListOfCourtName");
                        for (int i = 0; i < ArrAppAthlist.length(); i++) {
                            JSONObject emp1 = ArrAppAthlist
                                    .getJSONObject(i);

                            WebName = emp1.getString("Name");
                            WebID = emp1.getString("Id");

                            ModelForOfficeCode sched = new ModelForOfficeCode();
                            sched.setOfficeCode(WebName);
                            sched.setOfficeId(WebID);
                            approveAthority.add(sched);
                        }

                        //for case dropdown
                        ModelForOfficeCode deafultModel1 = new ModelForOfficeCode();
                        deafultModel1.setOfficeCode("----Select One----");
                        deafultModel1.setOfficeId("0");
                        disputetype.add(deafultModel);

                        //nature of dispute
                        ArrConList = emp.getJSONArray("ListNatureOfDispute");
                        for (int i = 0; i < ArrConList.length(); i++) {
                            JSONObject emp1 = ArrConList
                                    .getJSONObject(i);

                            WebName = emp1.getString("Name");
                            WebID = emp1.getString("Id");

                            ModelForOfficeCode sched = new ModelForOfficeCode();
                            sched.setOfficeCode(WebName);
                            sched.setOfficeId(WebID);
                            disputetype.add(sched);
                        }
                        //for sub_div dropdown
                        ModelForOfficeCode default1Model = new ModelForOfficeCode();
                        default1Model
                                .setOfficeCode("--Select One--");
                        default1Model.setOfficeId("0");

                        // The sub division placeholder goes first so the service's sub divisions
                        // start at position 1.
                        subDivOffice.add(default1Model);

                        //subordinates_office
                        ArrSubList = emp.getJSONArray("SubDivisionLists");
                        for (int i = 0; i < ArrSubList.length(); i++) {
                            JSONObject emp1 = ArrSubList
                                    .getJSONObject(i);

                            WebName = emp1.getString("Officename");
                            WebID = emp1.getString("OfficeId");

                            ModelForOfficeCode sched = new ModelForOfficeCode();
                            sched.setOfficeCode(WebName);
                            sched.setOfficeId(WebID);
                            subDivOffice.add(sched);
                        }

                    }
                } catch (final JSONException e) {
                    // Any parse error lands here, and onPostExecute then leaves the screen.
                    WebResponse="false";
                }
            } else {
                WebResponse="false";
            }
            // The result is carried in fields, not in the return value, so onPostExecute ignores
            // its argument.
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            // Needs a "true" result and at least one court, dispute and sub division from the
            // server; the placeholders are not counted because these are the raw JSON arrays.
            // Example: an empty ListOfCourtName gives length 0, so the user is sent back to the
            // case list with the crash message.
            if (WebResponse != null && WebResponse.equals("true") && ArrSubList.length() != 0 && ArrConList.length() != 0 && ArrAppAthlist.length() != 0) {
                if (WebResponse.equals("true")) {
                    // For "SD" and "D" users the adapters are bound, the text fields filled and
                    // the simple listeners attached; the cascading office loading is not set up.
                    if(LocalDataBase.UserType.equals("SD")||LocalDataBase.UserType.equals("D")){
                        jsp_court.setAdapter(adapterForAprvAthority);
                        jsp_nature_disp.setAdapter(adaptedispute);
                        jsp_reply_field.setAdapter(adapterWorkComplete);
                        jsp_circle_list_ccase.setAdapter(adapterforCircle);
                        jsp_division_list_ccase.setAdapter(adapterforDivision);
                        jsp_subDiv_list_ccase.setAdapter(adapterforSubDiv);
                        jsp_zone_list_ccase.setAdapter(adapterforZone);
                        //default value set method
                        setScreenDefaultValues();
                        //on click
                        onItemClick();
                    }else{
                        jsp_court.setAdapter(adapterForAprvAthority);
                        jsp_nature_disp.setAdapter(adaptedispute);
                        jsp_reply_field.setAdapter(adapterWorkComplete);
                        jsp_circle_list_ccase.setAdapter(adapterforCircle);
                        jsp_division_list_ccase.setAdapter(adapterforDivision);
                        jsp_subDiv_list_ccase.setAdapter(adapterforSubDiv);
                        jsp_zone_list_ccase.setAdapter(adapterforZone);

                        // Only "A" and "E" users reload the zone list, starting from ParentID "0";
                        // other types keep the single zone from the detail response.
                        if(LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E")) {
                            //set offcice
                            ParentID = "0";
                            new GetOfficeListZ().execute();
                        }
                        // Listeners are attached right after GetOfficeListZ starts, without
                        // waiting for it to finish, so they already see the zone list that task
                        // fills in later.
                        onItemClick2();
                    }

                }
            } else {
                // Returns to the case list whenever the detail could not be used.
                doBack();
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    public void goForward() {
        // Moves to the second update step, with the court case updation tag passed to the
        // activity.
        UpdateInfo2 fragmentm = new UpdateInfo2();
        ((WorkActivity) getActivity()).changefragment(fragmentm,LocalDataBase.Tag_Court_Case_Updation);
    }

    @Override
    public void doBack() {
        // backFragment with the case list tag; WorkActivity calls this through the back listener
        // registered in onCreateView.
        CaseList fragmentm = new CaseList();
        ((WorkActivity) getActivity()).backFragment(fragmentm,LocalDataBase.Tag_CaseList);
    }

    /**
     * Posts the first-step values for the current case and, when the service accepts them, moves
     * on to UpdateInfo2.
     */
    private class UpdateCourtCaseInfo1 extends AsyncTask<String, String, String> {
        String jsonStr, url;
        ProgressDialog progressDialogqqqqq2;
        JSONParser JPRS;
        String Result = null;

        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();

        String Resulttttttt = null;
        String intime_response = "", intime_message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog can be dismissed neither by back nor by a touch outside it, so the user
            // waits for the post to finish.
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            // Unlike the GET-style detail URL, this one carries no query string; all values go in
            // the JSON body.
            url = getString(R.string.Url_PostDetail_CourtCae);


            try {
                // Office and dropdown ids are sent as JSON numbers and free text as strings.
                // Example: SelectedZoneId "12" is put as 12, while a case number "12" stays the
                // string "12".
                jsonObj.put("ZoneId",Integer.parseInt(SelectedZoneId));
                jsonObj.put("CircleId",Integer.parseInt(SelectedCircleId));
                jsonObj.put("DivId",Integer.parseInt(SelectedDivId));
                jsonObj.put("SubDivId",Integer.parseInt(SelectedSubId));
                jsonObj.put("CaseNo",SendCaseNo);
                jsonObj.put("BriefPartiOfCase",SendBriefPart);
                jsonObj.put("IsPertainAnyWork",SendPertain);
                jsonObj.put("WorkId",Integer.parseInt(SendWorkId));
                jsonObj.put("MainWorkName",SendWorkName);
                jsonObj.put("SpecialRemark",SendSpecialRemark);
                jsonObj.put("DisputeId",Integer.parseInt(SelectedDisId));
                jsonObj.put("CourtId",Integer.parseInt(SelectedCoutId));
                jsonObj.put("CourtRoomNo",SendCourtRoom);
                jsonObj.put("CaseNo",SendCaseNo);
                jsonObj.put("CaseOpenDate",SendCaseDate);
                jsonObj.put("IsReplyDate",SelectedReply);
                // OfficeId, UserID, OfficeCode and OfficeUserType come from the logged-in user in
                // LocalDataBase, not from the OfficeId field chosen in setUserDetail.
                jsonObj.put("OfficeId",Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID",Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode",LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType",LocalDataBase.UserType);
                jsonObj.put("CourtCaseId", Integer.parseInt(LocalDataBase.CourtCase_ID));
                jsonObj.put("AppLoginId",getString(R.string.AppLoginId));
                jsonObj.put("AppPassword",getString(R.string.AppPassword));
                jsonObj.put("WSName",getString(R.string.WSName));
                jsonObj.put("IMEI",StImeI);
                // Marks this post as step 1 of the case update; UpdateInfo2 opens after it
                // succeeds.
                jsonObj.put("UpdateStep","1");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The service receives an array holding this one object.
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());
                if (Resulttttttt != null) {
                    JSONObject jsonObj = new JSONObject(Resulttttttt);
                    intime_message = jsonObj.getString("Message");

                    // Any Message other than absent text counts as failure. When the server sends
                    // Message as JSON null, Android's getString returns the text "null", and only
                    // then is Result read. Example: Message "Saved" gives "false"; Message null
                    // with Result "true" gives "true".
                    if (intime_message != null && !intime_message.equals("null")) {
                        intime_response = "false";
                    } else {
                        intime_response = jsonObj.getString("Result");
                    }

                } else {
                    // No body from the post is treated as a failed update, not as a crash.
                    intime_response = "false";
                    intime_message = "Run time error";
                }

                System.out.println("response" + intime_response);
            } catch (JSONException e) {
                e.printStackTrace();
                // the crash message is shown on the UI thread in onPostExecute
                intime_response = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq2.dismiss();
            // Three outcomes: "true" shows success and moves on, any other text shows the
            // not-updated message and stays, and null shows the crash message.
            if (intime_response != null) {
                if (intime_response.equals("true")) {
                    Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
                    goForward();
                } else {
                    Toast.makeText(getActivity(), Message.NotSuccessfully_Updated, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(),Message.App_Crash_Message,Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }



    /**
     * ParentID is set just before each office-list task starts and is read in that task's
     * onPreExecute. WebCircleID is the case's circle from the detail response, used to preselect
     * the circle row.
     */
    String ParentID,WebParentID,WebSDivId,WebCircleID;





    //office lists loaded step by step from zone down to sub division
    private void onItemClick2() { // set on item selected listener defined.
        jsp_zone_list_ccase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                ModelForOfficeCode status = zoneOffice.get(arg2);
                String value = status.getOfficeId();
                SelectedZoneId = value;

                // Choosing the placeholder zone replaces the circles with one "----Select----"
                // row; rebinding the adapter makes the spinner show the reduced list.
                if (SelectedZoneId.equals("0")) {
                    ModelForOfficeCode deafultModel = new ModelForOfficeCode();
                    deafultModel.setOfficeId("0");
                    deafultModel.setOfficeCode("----Select----");
                    circleOffice.clear();
                    circleOffice.add(deafultModel);

                    jsp_circle_list_ccase.setAdapter(adapterforCircle);
                }

                if (!SelectedZoneId.equals("0")) {
                    // Only "Z", "E" and "A" users load circles for a chosen zone; for other types
                    // the circle list from the detail response stays.
                    if (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E") || LocalDataBase.UserType.equals("A")) {
                        ParentID = SelectedZoneId;
                        new GetOfficeListC().execute();
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        jsp_circle_list_ccase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                ModelForOfficeCode status = circleOffice.get(arg2);
                String value = status.getOfficeId();
                SelectedCircleId = value;

                if (SelectedCircleId.equals("0")) {
                    ModelForOfficeCode deafultModel = new ModelForOfficeCode();
                    deafultModel.setOfficeId("0");
                    deafultModel.setOfficeCode("----Select----");
                    divisionOffice.clear();
                    divisionOffice.add(deafultModel);

                    jsp_division_list_ccase.setAdapter(adapterforDivision);
                    
                }

                if (!SelectedCircleId.equals("0")) {
                    // Circle children are loaded for "C", "Z", "E" and "A" users.
                    if ((LocalDataBase.UserType.equals("C")) || (LocalDataBase.UserType.equals("Z")) || (LocalDataBase.UserType.equals("E")) || (LocalDataBase.UserType.equals("A"))
                            ) {
                        ParentID = SelectedCircleId;
                        new GetOfficeListD().execute();
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        jsp_division_list_ccase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                ModelForOfficeCode status = divisionOffice.get(arg2);
                String value = status.getOfficeId();
                SelectedDivId = value;

                if (SelectedDivId.equals("0")) {
                    ModelForOfficeCode deafultModel = new ModelForOfficeCode();
                    deafultModel.setOfficeId("0");
                    deafultModel.setOfficeCode("----Select----");
                    subDivOffice.clear();
                    subDivOffice.add(deafultModel);

                    jsp_subDiv_list_ccase.setAdapter(adapterforSubDiv);

                }

                // In this setup any real division choice loads its sub divisions, whatever the
                // user type.
                if (!SelectedDivId.equals("0")) {
                    ParentID = SelectedDivId;
                    new GetOfficeListSD().execute();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        jsp_subDiv_list_ccase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                ModelForOfficeCode status = subDivOffice.get(arg2);
                String value = status.getOfficeId();
                // Sub division is the lowest level, so its choice only records the id.
                SelectedSubId = value;

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        jsp_nature_disp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                ModelForOfficeCode officeCode = disputetype.get(arg2);
                String value = officeCode.getOfficeId();
                SelectedDisId=value;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        jsp_reply_field.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                ModelForOfficeCode officeCode = workComplete.get(arg2);
                String value = officeCode.getOfficeId();
                if (value.equals("1")) {
                    SelectedReply="Y";
                } else if(value.equals("2")){
                    SelectedReply="N";
                }
                else
                    SelectedReply="0";
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        jsp_court.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                ModelForOfficeCode officeCode = approveAthority.get(arg2);
                String value = officeCode.getOfficeId();
                SelectedCoutId=value;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        //set jsp_reply_field default value
        if(webIsReply.equals("Y")){
            jsp_reply_field.setSelection(1);
        }else if(webIsReply.equals("N")){
            jsp_reply_field.setSelection(2);
        }else{
            jsp_reply_field.setSelection(0);
        }

        //set jsp_nature_disp default value
        for (int i = 0; i < jsp_nature_disp.getCount(); i++) {
            String status_id = disputetype.get(i).getOfficeId();
            System.out.println("spvalue" + status_id);
            if (webDisputeid.equals(status_id)) {
                jsp_nature_disp.setSelection(i);
            }
        }

        //set jsp_court default value
        for (int i = 0; i < jsp_court.getCount(); i++) {
            String status_id = approveAthority.get(i).getOfficeId();
            System.out.println("spvalue" + status_id);
            if (webCourtId.equals(status_id) ) {
                jsp_court.setSelection(i);
            }
        }

        //set jsp_sub_div default value
        for (int i = 0; i < jsp_subDiv_list_ccase.getCount(); i++) {
            String status_id = subDivOffice.get(i).getOfficeId();
            System.out.println("spvalue" + status_id);
            if (webSubDivId.equals(status_id) ) {
                jsp_subDiv_list_ccase.setSelection(i);
            }
        }
    }
    //get zone office list from service.
    private class GetOfficeListZ extends AsyncTask<String, String, String> {
        JSONArray ArrZone;
        ArrayList<ModelForOfficeCode> loadedZone;

        String jsonStr, url;
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        String Result = null;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(),
                    "Please wait...", "Processing...", false, false,
                    null);

            url = getString(R.string.Url_All_Office_List);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            // For the zone level ParentID is "0", set by GetCourtCaseDetail before this task
            // starts.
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
                        JSONObject emp = new JSONObject(jsonStr);
                        // The new rows are collected in loadedZone, so zoneOffice, which the
                        // adapter shows, changes only on the UI thread in onPostExecute.
                        loadedZone = new ArrayList<ModelForOfficeCode>();

                        ModelForOfficeCode deafultModel = new ModelForOfficeCode();
                        deafultModel.setOfficeCode("----Select One----");
                        deafultModel.setOfficeId("0");
                        loadedZone.add(deafultModel);

                        ArrZone = emp.getJSONArray("ParentWiseOffIceList");
                        for (int i = 0; i < ArrZone.length(); i++) {
                            JSONObject emp1 = ArrZone.getJSONObject(i);

                            WebName = emp1.getString("OfficeName");
                            WebID = emp1.getString("OfficeID");
                            WebParentID = emp1.getString("ParentID");

                            ModelForOfficeCode sched = new ModelForOfficeCode();
                            sched.setOfficeCode(WebName);
                            sched.setOfficeId(WebID);
                            sched.setParentID(WebParentID);

                            loadedZone.add(sched);
                        }
                    }
                } catch (final JSONException e) {
                    WebResponse="false";
                }
            } else {
                WebResponse="false";
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();

            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    // loadedZone stays null when Result was not "true", and then the existing zone
                    // list is kept.
                    if (loadedZone != null) {
                        zoneOffice.clear();
                        zoneOffice.addAll(loadedZone);
                    }
                    jsp_zone_list_ccase.setAdapter(adapterforZone);
                    // Selects the row whose id equals the case's zone. Selecting it lets the zone
                    // listener start the circle load for that zone for "Z", "E" and "A" users.
                    for (int i = 0; i < jsp_zone_list_ccase.getCount(); i++) {
                        String status_id = zoneOffice.get(i).getOfficeId().toString();
                        if (WebZoneID.equals(status_id)) {
                            jsp_zone_list_ccase.setSelection(i);
                        }
                    }
                }
            } else {
                Toast.makeText(getActivity(),Message.App_Crash_Message,Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }
    //get circle office list from service.
    private class GetOfficeListC extends AsyncTask<String, String, String> {
        JSONArray ArrZone;
        ArrayList<ModelForOfficeCode> loadedCircle;

        String jsonStr, url;
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        String Result = null;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(),
                    "Please wait...", "Processing...", false, false,
                    null);

            url = getString(R.string.Url_All_Office_List);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "ParentId=" + ParentID;
            // ParentID holds the zone id chosen in the zone listener.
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
                        JSONObject emp = new JSONObject(jsonStr);
                        loadedCircle = new ArrayList<ModelForOfficeCode>();

                        ModelForOfficeCode deafultModel = new ModelForOfficeCode();
                        deafultModel.setOfficeCode("----Select One----");
                        deafultModel.setOfficeId("0");
                        loadedCircle.add(deafultModel);

                        ArrZone = emp.getJSONArray("ParentWiseOffIceList");
                        for (int i = 0; i < ArrZone.length(); i++) {
                            JSONObject emp1 = ArrZone.getJSONObject(i);

                            WebName = emp1.getString("OfficeName");
                            WebID = emp1.getString("OfficeID");
                            WebParentID = emp1.getString("ParentID");

                            ModelForOfficeCode sched = new ModelForOfficeCode();
                            sched.setOfficeCode(WebName);
                            sched.setOfficeId(WebID);
                            sched.setParentID(WebParentID);

                            loadedCircle.add(sched);
                        }
                    }
                } catch (final JSONException e) {
                    WebResponse="false";
                }
            } else {
                WebResponse="false";
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();

            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    if (loadedCircle != null) {
                        circleOffice.clear();
                        circleOffice.addAll(loadedCircle);
                    }
                    jsp_circle_list_ccase.setAdapter(adapterforCircle);
                }
                // This loop also runs when Result is not "true", then matching WebCircleID against
                // whatever circleOffice already holds.
                for (int i = 0; i < jsp_circle_list_ccase.getCount(); i++) {
                    String status_id = circleOffice.get(i).getOfficeId().toString();
                    if (WebCircleID.equals(status_id)) {
                        jsp_circle_list_ccase.setSelection(i);
                    }
                }
            } else {
                Toast.makeText(getActivity(),Message.App_Crash_Message,Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }
    //get division office list from service.
    private class GetOfficeListD extends AsyncTask<String, String, String> {
        JSONArray ArrZone;

        String jsonStr, url;
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        String Result = null;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(),
                    "Please wait...", "Processing...", false, false,
                    null);

            url = getString(R.string.Url_All_Office_List);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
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
                        JSONObject emp = new JSONObject(jsonStr);
                        // The shared list is emptied here on the background thread, before the new
                        // rows are added.
                        divisionOffice.clear();

                        ModelForOfficeCode deafultModel = new ModelForOfficeCode();
                        deafultModel.setOfficeCode("----Select One----");
                        deafultModel.setOfficeId("0");
                        divisionOffice.add(deafultModel);

                        ArrZone = emp.getJSONArray("ParentWiseOffIceList");
                        for (int i = 0; i < ArrZone.length(); i++) {
                            JSONObject emp1 = ArrZone.getJSONObject(i);

                            WebName = emp1.getString("OfficeName");
                            WebID = emp1.getString("OfficeID");
                            WebParentID = emp1.getString("ParentID");

                            ModelForOfficeCode sched = new ModelForOfficeCode();
                            sched.setOfficeCode(WebName);
                            sched.setOfficeId(WebID);
                            sched.setParentID(WebParentID);

                            divisionOffice.add(sched);
                        }
                    }
                } catch (final JSONException e) {
                    WebResponse="false";
                }
            } else {
                WebResponse="false";
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();

            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_division_list_ccase.setAdapter(adapterforDivision);
                    for (int i = 0; i < jsp_division_list_ccase.getCount(); i++) {
                        String status_id = divisionOffice.get(i).getOfficeId().toString();
                        // Selects the case's division from the detail response, which lets the
                        // division listener start the sub division load.
                        if (WebDivID.equals(status_id)) {
                            jsp_division_list_ccase.setSelection(i);
                        }
                    }

                }
            } else {
                Toast.makeText(getActivity(),Message.App_Crash_Message,Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }


    //get sub division office list from service.
    private class GetOfficeListSD extends AsyncTask<String, String, String> {
        JSONArray ArrZone;

        String jsonStr, url;
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        String Result = null;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(),
                    "Please wait...", "Processing...", false, false,
                    null);

            url = getString(R.string.Url_All_Office_List);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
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
                        JSONObject emp = new JSONObject(jsonStr);
                        // Like the division task, this clears and refills the shared list on the
                        // background thread.
                        subDivOffice.clear();

                        ModelForOfficeCode deafultModel = new ModelForOfficeCode();
                        deafultModel.setOfficeCode("----Select One----");
                        deafultModel.setOfficeId("0");
                        subDivOffice.add(deafultModel);

                        ArrZone = emp.getJSONArray("ParentWiseOffIceList");
                        for (int i = 0; i < ArrZone.length(); i++) {
                            JSONObject emp1 = ArrZone.getJSONObject(i);

                            WebName = emp1.getString("OfficeName");
                            WebID = emp1.getString("OfficeID");
                            WebParentID = emp1.getString("ParentID");

                            ModelForOfficeCode sched = new ModelForOfficeCode();
                            sched.setOfficeCode(WebName);
                            sched.setOfficeId(WebID);
                            sched.setParentID(WebParentID);

                            subDivOffice.add(sched);
                        }
                    }
                } catch (final JSONException e) {
                    WebResponse="false";
                }
            } else {
                WebResponse="false";
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();

            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_subDiv_list_ccase.setAdapter(adapterforSubDiv);
                    for (int i = 0; i < jsp_subDiv_list_ccase.getCount(); i++) {
                        String status_id = subDivOffice.get(i).getOfficeId().toString();
                        // webSubDivId is "0" when the case had none, which then selects the
                        // placeholder row.
                        if (webSubDivId.equals(status_id)) {
                            jsp_subDiv_list_ccase.setSelection(i);
                        }
                    }
                }
            } else {
                Toast.makeText(getActivity(),Message.App_Crash_Message,Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }


}
