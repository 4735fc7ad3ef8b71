/*
 * Loads one FOB record from the server into an editable form, lets the user change it, and posts
 * it as update step 1 before moving to the next page. GetFOBDetail fills the Web* fields and the
 * agency, contractor and road lists. Its onPostExecute fills the form and starts GetOfficeList,
 * which seeds each office spinner with the saved office or a placeholder. Listeners from
 * onItemClickOffice then fetch child offices one level at a time through the Get* tasks, passing
 * the parent through the shared ParentID field. The Send* fields collect the choices that
 * UpdateFOB1 posts as one JSON object.
 */
package com.fennenor.AfterLogin.Inventory.FOB;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.fennenor.Models.common.SearchingAdapter;
import com.fennenor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with WorkActivity as its back-press handler, so doBack decides where Back goes while
 * this page is shown. The inner AsyncTask classes take no arguments and return no results; they
 * read and write this fragment's fields directly. Each one therefore relies on the fields it reads
 * being set before its execute call, and on its onPostExecute running on the UI thread when it
 * touches the spinners.
 */
public class FOBUpdatePage1  extends Fragment implements WorkActivity.OnBackPressedListener {

    View rootView;
    /**
     * Holds the completion date chosen in the picker. It starts at the current time and is never
     * set from the loaded DateofCompletion text, so the picker first opens on today. After a pick,
     * onDateSet stores the date here and the next opening starts from it.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * The contractor, road and completion date fields are made non-focusable in onCreateView, so
     * they act as buttons that open pickers. The other fields are typed into directly and are read
     * as text only when update is pressed.
     */
    EditText jet_fobName, jet_contName_FOB, jet_cost_FOB, jet_compDate_FOB, jet_lenfob_FOB, jet_road_noName,
            jet_widthfob_FOB, jet_spfeature_FOB, jet_vert_clear;
    Spinner jap_esclator_FOB;
    TextView jtv_upd_FOB1, jtv_notupd_FOB1;
    /**
     * Office spinners in three chains: civil zone, circle, division and subdivision; elect zone,
     * circle, division and subdivision; and hort division and subdivision. A selection at one
     * level decides which list is fetched for the level below it, through the listeners set in
     * onItemClickOffice.
     */
    Spinner jsp_agency_name, jsp_zone_civil, jsp_circle_civil, jsp_div_civil, jsp_subDiv_civil,
            jsp_subDiv_hort, jsp_zone_elect, jsp_circle_elect, jsp_division_elect, jsp_subDiv_elect,
            jsp_division_hort;

    AdapterForOfficeCode adapterAgency;
    ArrayList<ModelForOfficeCode> agencyList;
    /**
     * Shared by the contractor and road dialogs. Each opening replaces it with a new adapter over
     * conList or roadList, so its filter calls act on whichever list the open dialog shows.
     */
    SearchingAdapter searchingAdapter;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SharedPreferences sharedUserDetail;
    // for other detail
    String Imei, BranchType, OfficeID, ParentID, WebResponse, WebMessage;
    // for office display
    ProgressDialog progressDialogqqqqq;
    /**
     * Each adapter is built once in onCreateView over one of the office lists below and is reused
     * by every later setAdapter call. The tasks refill a list and then set its adapter again so
     * the spinner shows the new entries.
     */
    AdapterForOfficeCode adapterZoneCivil, adapterZoneElect, adaptercivilCircle, adaptercivilDiv,
            adaptercivilSubDiv, adapterelectCircle, adapterelectDiv, adapterelectSubDiv, adapterhortDiv, adapterhortSubDiv;
    /**
     * The office lists start empty. GetOfficeList appends one entry to each: the saved office, or
     * a "----Select----" placeholder with id "0". A later fetch task clears its list and refills
     * it with a "----Select One----" entry of id "0" followed by the server's offices. A listener
     * that sees id "0" in the parent shrinks the child list back to one placeholder.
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

    //office check
    String WebCivZoneId, WebCivZoneName, WebCivCircleId, WebCivCircleName, WebCivDivisionId, WebCivDivisionName,
            WebCivSubdivisionId, WebCivSubDivName, WebElecZoneId, WebElecZoneName, WebElecCircleId,
            WebElecCircleName, WebElecDivisionId, WebElecDivName, WebElecSubdivisionId, WebElecSubDivName, WebHDivisionId,
            WebHortDivName, WebHSubdivisionId, WebHortSubDibName;

    // send data
    String SendfobName, SendcontName, Sendcost, SendcompDate, Sendlenfob, Sendwidthfob_FOB, Sendroad_noName, Sendvert_clear, Sendspfeature,
            SendAgencyName;

    /**
     * Ids chosen on the form and sent by UpdateFOB1. A value of 0 means nothing is chosen. The
     * update button refuses to post while SendConId, SendAgencyId, SendEsclator or SendROadID is
     * 0, but the office ids are sent as they stand, 0 included.
     */
    int SendConId, SendAgencyId, SendEsclator, SendZoneId, SendCircleId, SendDivId,
            SendSubDivId, SendZoneIdE, SendCircleIdE, SendDivIdE, SendSubDivIdE, SendDivIdH, SendSubDivIdH, SendROadID;

    // set Contdetail
    String WebfobName, WebcontName, Webcost, WebcompDate, Weblenfob, Webwidthfob_FOB,
            Webroad_noName, Webvert_clear, Webspfeature_FOB, WebIsEsclator, WebconId, WebRoadId,
            WebID, WebName, WebParentID, WebAgencyName, WebAgencyId, Webdate;

    /**
     * yesno feeds the escalator spinner with ids "0", "1" and "2". conList is the contractor list
     * that the dialog shows and filters. conList2 holds the full list, which each closing button
     * in the dialog copies back into conList.
     */
    ArrayList<ModelForOfficeCode> yesno;
    ArrayList<ModelForOfficeCode> conList;
    ArrayList<ModelForOfficeCode> conList2;
    AdapterForOfficeCode adaptYesNo;

    /**
     * Raw text of the last detail response, written by GetFOBDetail. GetOfficeList makes no call
     * of its own and treats a non-null value here as the sign that the detail load returned
     * something.
     */
    String jsonStr;
    /**
     * roadList and roadList2 work like conList and conList2. The first is shown and filtered in
     * the road dialog, and the second keeps every road so the first can be restored.
     */
    ArrayList<ModelForOfficeCode> roadList;
    ArrayList<ModelForOfficeCode> roadList2;
    /**
     * Stored by pageNameAppCrash under LocalDataBase.PageName in the "Crash_Details" preferences.
     */
    String StPageName = "FOBUpdatePage1";

    /**
     * The index doubles as the id in the loop in onCreateView. "Yes" gets id 1 and "No" gets id 2,
     * and the prompt at index 0 gets the id 0 that the update check rejects.
     */
    private String[] statusname = {"--Select One--", "Yes", "No"};

    /**
     * Order matters here: every list and adapter is created before RunService starts GetFOBDetail,
     * because that task fills agencyList, conList and roadList and its onPostExecute sets adapters
     * built here. setLoginDetail also runs first. The click listeners are installed right after
     * the task is started, before its result can reach the UI thread.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.layout_fob_page1, container, false);

        ((WorkActivity) getActivity()).setOnBackPressedListener(this);

        jet_fobName = (EditText) rootView.findViewById(R.id.et_fobName);
        jet_contName_FOB = (EditText) rootView.findViewById(R.id.et_contName_FOB);
        jet_cost_FOB = (EditText) rootView.findViewById(R.id.et_cost_FOB);
        jet_compDate_FOB = (EditText) rootView.findViewById(R.id.et_compDate_FOB);
        jet_lenfob_FOB = (EditText) rootView.findViewById(R.id.et_lenfob_FOB);


        jet_road_noName = (EditText) rootView.findViewById(R.id.et_road_noName);
        jet_widthfob_FOB = (EditText) rootView.findViewById(R.id.et_widthfob_FOB);
        jet_compDate_FOB = (EditText) rootView.findViewById(R.id.et_compDate_FOB);
        jet_lenfob_FOB = (EditText) rootView.findViewById(R.id.et_lenfob_FOB);
        jet_spfeature_FOB = (EditText) rootView.findViewById(R.id.et_spfeature_FOB);
        jet_vert_clear = (EditText) rootView.findViewById(R.id.et_vert_clear);
        jap_esclator_FOB = (Spinner) rootView.findViewById(R.id.ap_esclator_FOB);

        jsp_agency_name = (Spinner) rootView.findViewById(R.id.sp_agency_name);
        jsp_zone_civil = (Spinner) rootView.findViewById(R.id.sp_zone_civil_FOB);
        jsp_circle_civil = (Spinner) rootView.findViewById(R.id.sp_circle_civil_FOB);
        jsp_div_civil = (Spinner) rootView.findViewById(R.id.sp_div_civil_FOB);
        jsp_subDiv_civil = (Spinner) rootView.findViewById(R.id.sp_subDiv_civil_FOB);
        jsp_subDiv_hort = (Spinner) rootView.findViewById(R.id.sp_subDiv_hort_FOB);
        jsp_zone_elect = (Spinner) rootView.findViewById(R.id.sp_zone_elect_FOB);
        jsp_circle_elect = (Spinner) rootView.findViewById(R.id.sp_circle_elect_FOB);
        jsp_division_elect = (Spinner) rootView.findViewById(R.id.sp_division_elect_FOB);
        jsp_subDiv_elect = (Spinner) rootView.findViewById(R.id.sp_subDiv_elect_FOB);
        jsp_division_hort = (Spinner) rootView.findViewById(R.id.sp_division_hort_FOB);
        jsp_subDiv_hort = (Spinner) rootView.findViewById(R.id.sp_subDiv_hort_FOB);
        jtv_notupd_FOB1 = (TextView) rootView.findViewById(R.id.tv_notupd_FOB1);
        jtv_upd_FOB1 = (TextView) rootView.findViewById(R.id.tv_upd_FOB1);

        // The IMEI is copied now and sent later as the IMEI field of the update.
        Imei = LocalDataBase.ImeiNumber;
        // These fields are not focusable, so a tap goes straight to the click listeners set in
        // onclicking (road picker, contractor picker, date picker) and no keyboard opens for
        // typing into them.
        jet_road_noName.setFocusable(false);
        jet_contName_FOB.setFocusable(false);
        jet_compDate_FOB.setFocusable(false);

        // These five lists start empty here. GetFOBDetail clears agencyList before refilling it,
        // but it only appends to conList, conList2, roadList and roadList2.
        agencyList = new ArrayList<ModelForOfficeCode>();
        conList = new ArrayList<ModelForOfficeCode>();
        conList2 = new ArrayList<ModelForOfficeCode>();
        roadList = new ArrayList<ModelForOfficeCode>();
        roadList2 = new ArrayList<ModelForOfficeCode>();

        // This one dialog is shared across tasks. GetFOBDetail shows it, and it is dismissed only
        // by GetFOBDetail when the load fails, by GetOfficeList on a null response or when it
        // starts no list task, or by GetZoneListCivil, GetZoneListElect or GetHortDiv when they
        // finish. The other list tasks open their own dialog instead.
        progressDialogqqqqq = new ProgressDialog(getActivity());
        progressDialogqqqqq.setMessage("Please wait...");
        progressDialogqqqqq.setCancelable(false);

        // The agency adapter uses the layour_row_work_office row, unlike the office spinners,
        // which use layout_office_row.
        Resources resAgency = getResources();
        adapterAgency = new AdapterForOfficeCode(getActivity(), R.layout.layour_row_work_office, agencyList, resAgency);

        zoneModelCivil = new ArrayList<>();
        zoneModelElect = new ArrayList<>();
        civilCircleModel = new ArrayList<>();
        civilDivModel = new ArrayList<>();
        civilSubModel = new ArrayList<>();

        electCircleModel = new ArrayList<>();
        electDivModel = new ArrayList<>();
        electSubModel = new ArrayList<>();

        hortDivModel = new ArrayList<>();
        hortSubModel = new ArrayList<>();
        yesno = new ArrayList<ModelForOfficeCode>();

        Resources ress1 = getResources();

        adapterZoneCivil = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, zoneModelCivil, ress1);
        adapterZoneElect = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, zoneModelElect, ress1);

        adaptercivilCircle = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, civilCircleModel, ress1);
        adaptercivilDiv = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, civilDivModel, ress1);
        adaptercivilSubDiv = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, civilSubModel, ress1);

        adapterelectCircle = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, electCircleModel, ress1);
        adapterelectDiv = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, electDivModel, ress1);
        adapterelectSubDiv = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, electSubModel, ress1);

        adapterhortDiv = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, hortDivModel, ress1);
        adapterhortSubDiv = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, hortSubModel, ress1);

        // Builds the three escalator entries from statusname. i runs 0, 1, 2, so each entry's id
        // equals its position. Example: choosing "No" at position 2 later sets SendEsclator to 2,
        // which passes the non-zero check.
        for (int i = 0; i <= 2; i++) {
            ModelForOfficeCode catagoryModel = new ModelForOfficeCode();
            catagoryModel.setOfficeCode(statusname[i]);
            catagoryModel.setOfficeId(String.valueOf(i));
            yesno.add(catagoryModel);
        }

        Resources yesnores = getResources();
        adaptYesNo = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, yesno, yesnores);
        // The escalator spinner gets its adapter now, but its listener and its saved choice are
        // applied only in setOnItemSelected, after the detail has loaded.
        jap_esclator_FOB.setAdapter(adaptYesNo);

        // setLoginDetail sets BranchType and OfficeID from LocalDataBase before any task is
        // started.
        setLoginDetail();
        RunService();
        // onclicking installs the picker and button listeners. They read the Send* and Web* fields
        // only when tapped, so they can be set up before the detail arrives.
        onclicking();
        pageNameAppCrash();

        return rootView;
    }

    /**
     * Wires the form's click handlers. The two text buttons split the flow. The update button
     * validates and posts with UpdateFOB1, which calls goForward only after a successful post. The
     * other button calls goForward straight away without posting.
     */
    public void onclicking() {
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker reports a zero-based month, the same base as Calendar.MONTH, so the
                // value is stored without adjustment. updateLabel then writes the date into the
                // field.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        };

        jet_compDate_FOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the date held in myCalendar: the last date picked here, or the current
                // date if none has been picked.
                new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        // Opens the searchable contractor list. A choice from the list sets both the field text
        // and SendConId.
        jet_contName_FOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialogList();
            }
        });

        // Opens the searchable road list. A choice from the list sets both the field text and
        // SendROadID.
        jet_road_noName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popListRoad();
            }
        });

        jtv_upd_FOB1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every text field is read when update is pressed, so edits made after the detail
                // loaded are what gets sent.
                SendcompDate = jet_compDate_FOB.getText().toString().trim();
                SendcontName = jet_contName_FOB.getText().toString().trim();
                Sendcost = jet_cost_FOB.getText().toString().trim();
                SendfobName = jet_fobName.getText().toString().trim();
                Sendlenfob = jet_lenfob_FOB.getText().toString().trim();
                Sendwidthfob_FOB = jet_widthfob_FOB.getText().toString().trim();
                SendcompDate = jet_compDate_FOB.getText().toString().trim();
                Sendspfeature = jet_spfeature_FOB.getText().toString().trim();
                Sendroad_noName = jet_road_noName.getText().toString().trim();
                Sendvert_clear = jet_vert_clear.getText().toString().trim();

                // The checks run in this order and only the first failure is shown: network,
                // contractor, agency, completion date, escalator, road. Example: with SendConId 0
                // and SendROadID 0, only "Please select contractor" appears. Other fields such as
                // cost or length are not checked and may be empty; they are then sent as empty
                // strings.
                if (!LocalDataBase.isNetwork(getActivity())) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else if (SendConId == 0) {
                    Toast.makeText(getActivity(), "Please select contractor", Toast.LENGTH_SHORT).show();
                } else if (SendAgencyId == 0) {
                    Toast.makeText(getActivity(), "Please select agency", Toast.LENGTH_SHORT).show();
                } else if (SendcompDate.equals("")) {
                    Toast.makeText(getActivity(), "Please select complete date", Toast.LENGTH_SHORT).show();
                } else if (SendEsclator == 0) {
                    Toast.makeText(getActivity(), "Please select esclator", Toast.LENGTH_SHORT).show();
                } else if (SendROadID == 0) {
                    Toast.makeText(getActivity(), "Please select road", Toast.LENGTH_SHORT).show();
                } else {
                    // UpdateFOB1 reads the Send* fields in its onPreExecute, which runs during
                    // this execute call, so the values just read are the ones posted.
                    new UpdateFOB1().execute();
                }
            }
        });

        jtv_notupd_FOB1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves on without posting anything, so edits made on this page are not sent.
                goForward();
            }
        });

    }

    /**
     * Writes this page's name into the "Crash_Details" preferences under LocalDataBase.PageName.
     * commit writes synchronously before returning. The method also opens the "userDetail"
     * preferences into sharedUserDetail.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", 0);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", 0);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Formats with a fixed US locale, so the digits and field order do not follow the device
     * locale. Day and month are zero-padded and SimpleDateFormat prints the month one above its
     * index. Example: day 5 of month index 2 is written as 05/03, followed by the four-digit year.
     */
    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        jet_compDate_FOB.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Starts the load chain: GetFOBDetail, which on success starts GetOfficeList, which may in
     * turn start the zone and hort division tasks.
     */
    public void RunService() {

        new GetFOBDetail().execute();

    }

    /**
     * Users of type "D" or "SD" use their own branch and office from LocalDataBase. Any other type
     * uses the branch and office of the entry clicked on the list page, held in the List_Click
     * fields.
     */
    public void setLoginDetail() {
        if (LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")) {
            BranchType = LocalDataBase.BranchType;
            OfficeID = LocalDataBase.OfficeId;
        } else {
            BranchType = LocalDataBase.List_Click_BranchType;
            OfficeID = LocalDataBase.List_Click_Office_ID;
        }
    }


    /**
     * Turns missing text values into empty strings, so setDefault shows blank fields instead of
     * the text "null". The server may send JSON null, which getString returns as the string
     * "null"; that is why each check has a third test.
     */
    public void setRefineValue() {
        if (WebfobName == null || WebfobName.equals("") || WebfobName.equals("null")) {
            WebfobName = "";
        }
        if (WebcontName == null || WebcontName.equals("") || WebcontName.equals("null")) {
            WebcontName = "";
        }
        // Cost also treats "0.00" as missing. A zero cost therefore shows as an empty field and is
        // sent back as an empty string unless the user types a value.
        if (Webcost == null || Webcost.equals("") || Webcost.equals("null") || Webcost.equals("0.00")) {
            Webcost = "";
        }
        if (WebcompDate == null || WebcompDate.equals("") || WebcompDate.equals("null")) {
            WebcompDate = "";
        }
        if (Weblenfob == null || Weblenfob.equals("") || Weblenfob.equals("null")) {
            Weblenfob = "";
        }
        if (Webroad_noName == null || Webroad_noName.equals("") || Webroad_noName.equals("null")) {
            Webroad_noName = "";
        }
        if (Webwidthfob_FOB == null || Webwidthfob_FOB.equals("") || Webwidthfob_FOB.equals("null")) {
            Webwidthfob_FOB = "";
        }
        if (Webvert_clear == null || Webvert_clear.equals("") || Webvert_clear.equals("null")) {
            Webvert_clear = "";
        }
        if (Webspfeature_FOB == null || Webspfeature_FOB.equals("") || Webspfeature_FOB.equals("null")) {
            Webspfeature_FOB = "";
        }
    }

    /**
     * Turns missing ids into "0", the value the rest of the class treats as "none chosen". This
     * must run before setDefault and setDefaultSp, which pass these ids to Integer.parseInt.
     * Afterwards the null, empty and "null" cases parse as 0 instead of failing.
     */
    public void setRefineId() {
        if (WebconId == null || WebconId.equals("") || WebconId.equals("null")) {
            WebconId = "0";
        }
        if (WebRoadId == null || WebRoadId.equals("") || WebRoadId.equals("null")) {
            WebRoadId = "0";
        }
        if (WebAgencyId == null || WebAgencyId.equals("") || WebAgencyId.equals("null")) {
            WebAgencyId = "0";
        }
        if (WebIsEsclator == null || WebIsEsclator.equals("") || WebIsEsclator.equals("null")) {
            WebIsEsclator = "0";
        }
        // A missing office id also clears its name, so GetOfficeList sees "0" and adds the
        // placeholder instead of a named entry with no id.
        if (WebCivZoneId == null || WebCivZoneId.equals("") || WebCivZoneId.equals("null")) {
            WebCivZoneId = "0";
            WebCivZoneName = "";
        }
        if (WebCivCircleId == null || WebCivCircleId.equals("") || WebCivCircleId.equals("null")) {
            WebCivCircleId = "0";
            WebCivCircleName = "";
        }
        if (WebCivDivisionId == null || WebCivDivisionId.equals("") || WebCivDivisionId.equals("null")) {
            WebCivDivisionId = "0";
            WebCivDivisionName = "";
        }
        if (WebCivSubdivisionId == null || WebCivSubdivisionId.equals("") || WebCivSubdivisionId.equals("null")) {
            WebCivSubdivisionId = "0";
            WebCivSubDivName = "";
        }
        if (WebElecZoneId == null || WebElecZoneId.equals("") || WebElecZoneId.equals("null")) {
            WebElecZoneId = "0";
            WebElecZoneName = "";
        }
        if (WebElecCircleId == null || WebElecCircleId.equals("") || WebElecCircleId.equals("null")) {
            WebElecCircleId = "0";
            WebElecCircleName = "";
        }
        if (WebElecDivisionId == null || WebElecDivisionId.equals("") || WebElecDivisionId.equals("null")) {
            WebElecDivisionId = "0";
            WebElecDivName = "";
        }
        if (WebElecSubdivisionId == null || WebElecSubdivisionId.equals("") || WebElecSubdivisionId.equals("null")) {
            WebElecSubdivisionId = "0";
            WebElecSubDivName = "";
        }
        if (WebHDivisionId == null || WebHDivisionId.equals("") || WebHDivisionId.equals("null")) {
            WebHDivisionId = "0";
            WebHortDivName = "";
        }
        if (WebHSubdivisionId == null || WebHSubdivisionId.equals("") || WebHSubdivisionId.equals("null")) {
            WebHSubdivisionId = "0";
            WebHortSubDibName = "";
        }
    }

    /**
     * Copies the cleaned Web* values into the form and into the Send* fields that the update check
     * tests. Example: a record with ConId "0" leaves SendConId at 0, so update asks for a
     * contractor until one is picked in the dialog.
     */
    public void setDefault() {
        jet_fobName.setText(WebfobName);
        jet_contName_FOB.setText(WebcontName);
        jet_cost_FOB.setText(Webcost);
        jet_compDate_FOB.setText(WebcompDate);
        jet_lenfob_FOB.setText(Weblenfob);
        jet_road_noName.setText(Webroad_noName);
        jet_widthfob_FOB.setText(Webwidthfob_FOB);
        jet_vert_clear.setText(Webvert_clear);
        jet_spfeature_FOB.setText(Webspfeature_FOB);

        // Integer.parseInt needs a decimal string here. setRefineId has already turned null, empty
        // and "null" ids into "0".
        SendConId = Integer.parseInt(WebconId);
        SendROadID = Integer.parseInt(WebRoadId);
        // SendAgencyName keeps the saved agency name until the agency spinner reports a selection.
        SendAgencyName = WebAgencyName;
    }


    /**
     * Must run after jsp_agency_name has its adapter, because setDefaultSp loops up to the
     * spinner's count. GetFOBDetail's onPostExecute sets that adapter on the line before it calls
     * this method.
     */
    public void setOnItemSelected() {

        jsp_agency_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // position indexes agencyList, whose entry 0 is the "----Select One----"
                // placeholder with id "0". Picking it sets SendAgencyId to 0, which the update
                // check rejects.
                String strMmtId = agencyList.get(position).getOfficeId();
                SendAgencyId = Integer.parseInt(strMmtId);
                SendAgencyName = agencyList.get(position).getOfficeCode();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        jap_esclator_FOB.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Positions map to ids 0, 1 and 2 from the yesno list. The prompt at position 0
                // gives 0, which blocks the update.
                String strMmtId = yesno.get(position).getOfficeId();
                String strMmtName = yesno.get(position).getOfficeCode();
                SendEsclator = Integer.parseInt(strMmtId);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Applies the saved agency and escalator only after both listeners exist.
        setDefaultSp();
    }

    /**
     * Selects the spinner entries whose ids equal the saved WebAgencyId and WebIsEsclator, and
     * sets SendAgencyId and SendEsclator from those saved ids. Example: WebIsEsclator "1" selects
     * "Yes" at position 1 and leaves SendEsclator at 1.
     */
    public void setDefaultSp() {
        for (int i = 0; i < jsp_agency_name.getCount(); i++) {
            String myString = agencyList.get(i).getOfficeId();
            if (WebAgencyId.equals(myString)) {
                jsp_agency_name.setSelection(i);
            }
            SendAgencyId = Integer.parseInt(WebAgencyId);
        }

        for (int i = 0; i < jap_esclator_FOB.getCount(); i++) {
            String myString = yesno.get(i).getOfficeId();
            if (WebIsEsclator.equals(myString)) {
                jap_esclator_FOB.setSelection(i);
            }
            SendEsclator = Integer.parseInt(WebIsEsclator);
        }
    }

    /**
     * Shows a searchable list of contractors in a dialog, and typing filters the shown list
     * through SearchingAdapter. The list's item click, the go arrow and the hide button each copy
     * conList2 back into conList before dismissing. The next opening therefore starts from every
     * contractor, whatever the filter left in conList.
     */
    protected void customAlertDialogList() {

        final Dialog dialogue1 = new Dialog(getActivity());
        dialogue1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue1.setContentView(R.layout.popup_show_list);
        dialogue1.setCancelable(true);
        // Back still closes the dialog because it is cancelable, but a touch outside it does not.
        dialogue1.setCanceledOnTouchOutside(false);

        final ListView listView = (ListView) dialogue1.findViewById(R.id.listViewPWD);
        final AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) dialogue1.findViewById(R.id.edt_search);
        TextView detailsDesc = (TextView) dialogue1.findViewById(R.id.tvpwd);
        TextView goarrow = (TextView) dialogue1.findViewById(R.id.iv_goarrow);
        LinearLayout threeLayout = (LinearLayout) dialogue1.findViewById(R.id.ll_three_butons);
        TextView clearText = (TextView) dialogue1.findViewById(R.id.iv_clear_text);
        TextView hidePopupTextView = (TextView) dialogue1.findViewById(R.id.iv_hide_popup);

        // Clears only the search text. The watcher below then filters again with the empty string.
        clearText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                autoCompleteTextView.setText("");
            }
        });

        // Closes without choosing, so the current field text and SendConId stay as they were.
        hidePopupTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                conList.clear();
                int len = conList.size();
                System.out.println("len" + len);
                conList.addAll(conList2);
                dialogue1.dismiss();
            }
        });

        threeLayout.setVisibility(View.VISIBLE);
        detailsDesc.setVisibility(View.GONE);
        autoCompleteTextView.setHint("Enter Contractor Name");

        // A new adapter is made over conList each time the dialog opens, and it replaces the
        // shared searchingAdapter field.
        searchingAdapter = new SearchingAdapter(getActivity(), conList);
        listView.setAdapter(searchingAdapter);
        listView.setVisibility(View.VISIBLE);

        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Lower-cases the typed text with the device locale before filtering, then redraws the
            // list and keeps it visible.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String text = autoCompleteTextView.getText().toString().toLowerCase(Locale.getDefault());
                searchingAdapter.filter(text);
                searchingAdapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
            }
        });

        // position refers to conList as it is now shown, after filtering, so the id comes from the
        // same entry whose name the user tapped. The name goes into the field and the id into
        // SendConId, which is the value the update check tests.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                jet_contName_FOB.setText("");
                String assetcode = conList.get(position).getOfficeCode().toString();
                String assetid = conList.get(position).getOfficeId().toString();
                SendConId = Integer.parseInt(assetid);
                jet_contName_FOB.setText(assetcode);
                listView.setVisibility(View.GONE);
                conList.clear();
                conList.addAll(conList2);
                dialogue1.dismiss();
            }

        });

        // Puts the typed text into the contractor field without changing SendConId. A name typed
        // here is therefore sent as ContractorName alongside whatever contractor id was set
        // before.
        goarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String assetcode = autoCompleteTextView.getText().toString();
                jet_contName_FOB.setText(assetcode);
                conList.clear();
                conList.addAll(conList2);
                dialogue1.dismiss();
            }
        });

        dialogue1.show();

    }

    /**
     * Same dialog layout and flow as customAlertDialogList, but over roadList and roadList2,
     * writing into the road field and SendROadID.
     */
    protected void popListRoad() {
        final Dialog dialogue1 = new Dialog(getActivity());
        dialogue1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue1.setContentView(R.layout.popup_show_list);
        dialogue1.setCancelable(true);
        dialogue1.setCanceledOnTouchOutside(false);

        final ListView listView = (ListView) dialogue1.findViewById(R.id.listViewPWD);
        final AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) dialogue1.findViewById(R.id.edt_search);
        TextView detailsDesc = (TextView) dialogue1.findViewById(R.id.tvpwd);
        TextView goarrow = (TextView) dialogue1.findViewById(R.id.iv_goarrow);
        LinearLayout threeLayout = (LinearLayout) dialogue1.findViewById(R.id.ll_three_butons);
        TextView clearText = (TextView) dialogue1.findViewById(R.id.iv_clear_text);
        TextView hidePopupTextView = (TextView) dialogue1.findViewById(R.id.iv_hide_popup);

        clearText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                autoCompleteTextView.setText("");
            }
        });

        // Closes without choosing a road. roadList is refilled from roadList2 so the next opening
        // shows every road.
        hidePopupTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                roadList.clear();
                int len = roadList.size();
                System.out.println("len" + len);
                roadList.addAll(roadList2);
                dialogue1.dismiss();
            }
        });

        threeLayout.setVisibility(View.VISIBLE);
        detailsDesc.setVisibility(View.GONE);
        autoCompleteTextView.setHint("Enter Road Name");

        // The new adapter over roadList replaces the shared searchingAdapter, so the text watcher
        // below filters roads.
        searchingAdapter = new SearchingAdapter(getActivity(), roadList);
        listView.setAdapter(searchingAdapter);
        listView.setVisibility(View.VISIBLE);

        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String text = autoCompleteTextView.getText().toString().toLowerCase(Locale.getDefault());
                searchingAdapter.filter(text);
                searchingAdapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
            }
        });

        // The road's id becomes SendROadID, which the update check requires to be non-zero. Its
        // name becomes the field text, which is sent as RoadName.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                jet_road_noName.setText("");
                String assetcode = roadList.get(position).getOfficeCode().toString();
                String assetid = roadList.get(position).getOfficeId().toString();
                SendROadID = Integer.parseInt(assetid);
                jet_road_noName.setText(assetcode);
                listView.setVisibility(View.GONE);
                roadList.clear();
                roadList.addAll(roadList2);
                dialogue1.dismiss();
            }

        });

        // Puts the typed road text into the field but leaves SendROadID unchanged.
        goarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String assetcode = autoCompleteTextView.getText().toString();
                jet_road_noName.setText(assetcode);
                roadList.clear();
                roadList.addAll(roadList2);
                dialogue1.dismiss();
            }
        });

        dialogue1.show();

    }

    /**
     * Selects, in each office spinner, the entry whose id equals the saved id for that level. When
     * GetOfficeList calls this, each list holds only the entry built from that same saved id, so
     * the match found is at position 0.
     */
    public void setDefaultOfficeSp() {
        for (int i = 0; i < jsp_zone_civil.getCount(); i++) {
            String myString = zoneModelCivil.get(i).getOfficeId();
            if (WebCivZoneId.equals(myString)) {
                jsp_zone_civil.setSelection(i);
            }
        }

        for (int i = 0; i < jsp_zone_elect.getCount(); i++) {
            String myString = zoneModelElect.get(i).getOfficeId();
            if (WebElecZoneId.equals(myString)) {
                jsp_zone_elect.setSelection(i);
            }
        }

        for (int i = 0; i < jsp_circle_civil.getCount(); i++) {
            String myString = civilCircleModel.get(i).getOfficeId();
            if (WebCivCircleId.equals(myString)) {
                jsp_circle_civil.setSelection(i);
            }
        }

        for (int i = 0; i < jsp_circle_elect.getCount(); i++) {
            String myString = electCircleModel.get(i).getOfficeId();
            if (WebElecCircleId.equals(myString)) {
                jsp_circle_elect.setSelection(i);
            }
        }

        for (int i = 0; i < jsp_division_elect.getCount(); i++) {
            String myString = electDivModel.get(i).getOfficeId();
            if (WebElecDivisionId.equals(myString)) {
                jsp_division_elect.setSelection(i);
            }
        }

        for (int i = 0; i < jsp_div_civil.getCount(); i++) {
            String myString = civilDivModel.get(i).getOfficeId();
            if (WebCivDivisionId.equals(myString)) {
                jsp_div_civil.setSelection(i);
            }
        }

        for (int i = 0; i < jsp_division_hort.getCount(); i++) {
            String myString = hortDivModel.get(i).getOfficeId();
            if (WebHDivisionId.equals(myString)) {
                jsp_division_hort.setSelection(i);
            }
        }

        for (int i = 0; i < jsp_subDiv_civil.getCount(); i++) {
            String myString = civilSubModel.get(i).getOfficeId();
            if (WebCivSubdivisionId.equals(myString)) {
                jsp_subDiv_civil.setSelection(i);
            }
        }

        for (int i = 0; i < jsp_subDiv_elect.getCount(); i++) {
            String myString = electSubModel.get(i).getOfficeId();
            if (WebElecSubdivisionId.equals(myString)) {
                jsp_subDiv_elect.setSelection(i);
            }
        }

        for (int i = 0; i < jsp_subDiv_hort.getCount(); i++) {
            String myString = hortSubModel.get(i).getOfficeId();
            if (WebHSubdivisionId.equals(myString)) {
                jsp_subDiv_hort.setSelection(i);
            }
        }

    }

    /**
     * Installs the cascade. Each non-leaf spinner, on a selection, records its id in a Send*
     * field. It shrinks the child list to a single placeholder when the id is "0", and otherwise
     * may fetch the child list with the chosen id as ParentID. Whether it fetches depends on
     * LocalDataBase.BranchType and UserType. For branches outside the listed ones, it fetches only
     * when the record has no saved office at the child level.
     */
    public void onItemClickOffice() {
        jsp_zone_civil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int
                    position, long id) {
                // Example: picking a civil zone whose id is "12", with branch "N" and user type
                // "Z", sets SendZoneId to 12 and ParentID to "12". GetCivilCircle then loads the
                // circles under it.
                String strZoneId = zoneModelCivil.get(position).getOfficeId();
                SendZoneId = Integer.parseInt(strZoneId);

                // A zone id of "0" means no zone, so the circle list is cut to one placeholder and
                // its adapter is set again to show that.
                if (strZoneId.equals("0")) {
                    ModelForOfficeCode modall = new ModelForOfficeCode();
                    modall.setOfficeId("0");
                    modall.setOfficeCode("----Select----");
                    civilCircleModel.clear();
                    civilCircleModel.add(modall);
                    jsp_circle_civil.setAdapter(adaptercivilCircle);
                }

                // For branch "N" or "C", circles are fetched only for user types "Z", "E" and "A".
                if (LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("C")) {
                    if (!strZoneId.equals("0") && (LocalDataBase.UserType.equals("Z") ||
                            LocalDataBase.UserType.equals("E") || LocalDataBase.UserType.equals("A"))) {
                        // ParentID must be set before execute, because the task's onPreExecute,
                        // which runs inside the execute call, copies it into the request url.
                        ParentID = strZoneId;
                        new GetCivilCircle().execute();
                    }
                } else {
                    // For other branches, circles are fetched only when the record has no saved
                    // circle. A saved circle keeps the single entry that GetOfficeList gave it.
                    if (!strZoneId.equals("0") && WebCivCircleId.equals("0")) {
                        ParentID = strZoneId;
                        new GetCivilCircle().execute();
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same pattern one level down. A civil circle selection sets SendCircleId, resets the
        // divisions on "0", and fetches divisions through GetCivilDiv. User type "C" is added to
        // the types allowed to fetch.
        jsp_circle_civil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int
                    position, long id) {

                String strZoneId = civilCircleModel.get(position).getOfficeId();
                SendCircleId = Integer.parseInt(strZoneId);

                if (strZoneId.equals("0")) {
                    ModelForOfficeCode modall = new ModelForOfficeCode();
                    modall.setOfficeId("0");
                    modall.setOfficeCode("----Select----");
                    civilDivModel.clear();
                    civilDivModel.add(modall);
                    jsp_div_civil.setAdapter(adaptercivilDiv);
                }

                if (LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("C")) {
                    if (!strZoneId.equals("0") && (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E")
                            || LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("C"))) {
                        ParentID = strZoneId;
                        new GetCivilDiv().execute();
                    }
                } else {
                    // Outside branches "N" and "C", divisions are fetched only when no division
                    // was saved.
                    if (!strZoneId.equals("0") && WebCivDivisionId.equals("0")) {
                        ParentID = strZoneId;
                        new GetCivilDiv().execute();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Civil division selection sets SendDivId, resets the subdivisions on "0", and fetches
        // them through GetCivilSubDiv. User type "D" may also fetch here.
        jsp_div_civil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int
                    position, long id) {

                String strZoneId = civilDivModel.get(position).getOfficeId();
                SendDivId = Integer.parseInt(strZoneId);

                if (strZoneId.equals("0")) {
                    ModelForOfficeCode modall = new ModelForOfficeCode();
                    modall.setOfficeId("0");
                    modall.setOfficeCode("----Select----");
                    civilSubModel.clear();
                    civilSubModel.add(modall);
                    jsp_subDiv_civil.setAdapter(adaptercivilSubDiv);
                }

                if (LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("C")) {
                    if (!strZoneId.equals("0") && (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E")
                            || LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("D")
                            || LocalDataBase.UserType.equals("C"))) {
                        ParentID = strZoneId;
                        new GetCivilSubDiv().execute();
                    }
                } else {
                    if (!strZoneId.equals("0") && WebCivSubdivisionId.equals("0")) {
                        ParentID = strZoneId;
                        new GetCivilSubDiv().execute();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Leaf of the civil chain. It only records SendSubDivId, which the update sends as
        // CivSubDivId.
        jsp_subDiv_civil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int
                    position, long id) {

                String strZoneId = civilSubModel.get(position).getOfficeId();
                SendSubDivId = Integer.parseInt(strZoneId);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The elect zone listener checks only branch "N", while the elect circle and division
        // listeners below also accept branch "E". Otherwise the rules match the civil zone
        // listener.
        jsp_zone_elect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int
                    position, long id) {
                String strZoneId = zoneModelElect.get(position).getOfficeId();
                SendZoneIdE = Integer.parseInt(strZoneId);

                if (strZoneId.equals("0")) {
                    ModelForOfficeCode modall = new ModelForOfficeCode();
                    modall.setOfficeId("0");
                    modall.setOfficeCode("----Select----");
                    electCircleModel.clear();
                    electCircleModel.add(modall);
                    jsp_circle_elect.setAdapter(adapterelectCircle);
                }

                if (LocalDataBase.BranchType.equals("N")) {
                    if (!strZoneId.equals("0") && (LocalDataBase.UserType.equals("Z") ||
                            LocalDataBase.UserType.equals("E") || LocalDataBase.UserType.equals("A"))) {
                        ParentID = strZoneId;
                        new GetElectCircle().execute();
                    }
                } else {
                    // Outside branch "N", elect circles are fetched only when the record has no
                    // saved elect circle.
                    if (!strZoneId.equals("0") && WebElecCircleId.equals("0")) {
                        ParentID = strZoneId;
                        new GetElectCircle().execute();
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Elect circle selection sets SendCircleIdE, resets the divisions on "0", and fetches
        // through GetElectDiv for branch "N" or "E" with user types "Z", "E", "A" or "C".
        jsp_circle_elect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int
                    position, long id) {

                String strZoneId = electCircleModel.get(position).getOfficeId();
                SendCircleIdE = Integer.parseInt(strZoneId);

                if (strZoneId.equals("0")) {
                    ModelForOfficeCode modall = new ModelForOfficeCode();
                    modall.setOfficeId("0");
                    modall.setOfficeCode("----Select----");
                    electDivModel.clear();
                    electDivModel.add(modall);
                    jsp_division_elect.setAdapter(adapterelectDiv);
                }

                if (LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("E")) {
                    if (!strZoneId.equals("0") && (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E")
                            || LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("C"))) {
                        ParentID = strZoneId;
                        new GetElectDiv().execute();
                    }
                } else {
                    if (!strZoneId.equals("0") && WebElecDivisionId.equals("0")) {
                        ParentID = strZoneId;
                        new GetElectDiv().execute();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Elect division selection sets SendDivIdE, resets the subdivisions on "0", and fetches
        // through GetElectSubDiv. User type "D" may also fetch here.
        jsp_division_elect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int
                    position, long id) {

                String strZoneId = electDivModel.get(position).getOfficeId();
                SendDivIdE = Integer.parseInt(strZoneId);

                if (strZoneId.equals("0")) {
                    ModelForOfficeCode modall = new ModelForOfficeCode();
                    modall.setOfficeId("0");
                    modall.setOfficeCode("----Select----");
                    electSubModel.clear();
                    electSubModel.add(modall);
                    jsp_subDiv_elect.setAdapter(adapterelectSubDiv);
                }

                if (LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("E")) {
                    if (!strZoneId.equals("0") && (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E")
                            || LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("D")
                            || LocalDataBase.UserType.equals("C"))) {
                        ParentID = strZoneId;
                        new GetElectSubDiv().execute();
                    }
                } else {
                    if (!strZoneId.equals("0") && WebElecSubdivisionId.equals("0")) {
                        ParentID = strZoneId;
                        new GetElectSubDiv().execute();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Leaf of the elect chain. It only records SendSubDivIdE, sent as ElecSubDivId.
        jsp_subDiv_elect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int
                    position, long id) {
                String strZoneId = electSubModel.get(position).getOfficeId();
                SendSubDivIdE = Integer.parseInt(strZoneId);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Hort division selection sets SendDivIdH, resets the subdivisions on "0", and fetches
        // through GetHortSubDiv for branch "N" or "H" with user types "Z", "E", "A", "C" or "D".
        // For other branches it fetches only when no hort subdivision was saved.
        jsp_division_hort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int
                    position, long id) {
                String strZoneId = hortDivModel.get(position).getOfficeId();
                SendDivIdH = Integer.parseInt(strZoneId);

                if (strZoneId.equals("0")) {
                    ModelForOfficeCode modall = new ModelForOfficeCode();
                    modall.setOfficeId("0");
                    modall.setOfficeCode("----Select----");
                    hortSubModel.clear();
                    hortSubModel.add(modall);
                    jsp_subDiv_hort.setAdapter(adapterhortSubDiv);
                }

                if (LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("H")) {
                    if (!strZoneId.equals("0") && (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E")
                            || LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("C")
                            || LocalDataBase.UserType.equals("D"))) {
                        ParentID = strZoneId;
                        new GetHortSubDiv().execute();
                    }
                } else {
                    if (!strZoneId.equals("0") && WebHSubdivisionId.equals("0")) {
                        ParentID = strZoneId;
                        new GetHortSubDiv().execute();
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Leaf of the hort chain. It only records SendSubDivIdH, sent as HortSubDivId.
        jsp_subDiv_hort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int
                    position, long id) {
                String strZoneId = hortSubModel.get(position).getOfficeId();
                SendSubDivIdH = Integer.parseInt(strZoneId);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Picks the next page from LocalDataBase.BranchType. "E" or "N" goes to FOBElectricalDetail
     * and any other branch to Fob_PhotoUpload, both under the same fragment tag. Called after a
     * successful update and from the skip button.
     */
    public void goForward() {
        if (LocalDataBase.BranchType.equals("E") || LocalDataBase.BranchType.equals("N")) {
            Fragment fragment = new FOBElectricalDetail();
            ((WorkActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_Invent_Update_Fob);

        } else {
            Fragment fragment = new Fob_PhotoUpload();
            ((WorkActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_Invent_Update_Fob);
        }
    }

    /**
     * Back returns to WorkListInventory under the inventory list tag, without posting anything.
     */
    @Override
    public void doBack() {
        Fragment fragment = new WorkListInventory();
        ((WorkActivity) getActivity()).backFragment(fragment, LocalDataBase.Tag_Inventory_List);
    }

    /**
     * Loads the record named by LocalDataBase.FOBId. The background step parses every field and
     * list into the fragment's fields. onPostExecute then fills the form and chains to
     * GetOfficeList, or on a failed load shows the crash message and starts nothing else.
     */
    private class GetFOBDetail extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        JSONArray ArrDetail, ArrAgency, ArrContractor, ArrRoad;
        JSONObject emp;
        String url, Result = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog is not dismissed when this task succeeds. It stays up through
            // GetOfficeList. It is closed by GetZoneListCivil, GetZoneListElect or GetHortDiv,
            // which use this same field, or by GetOfficeList when WebResponse is null or when it
            // starts none of them.
            progressDialogqqqqq.show();
            // The query string is built from string resources and LocalDataBase.FOBId and ends
            // with GetType=1. The whole string then goes through Url.GetUrl.
            url = getString(R.string.Url_FOB_Detail);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "FOBId=" + LocalDataBase.FOBId + "&";
            url = url + "GetType=1";
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                JPRS = new JSONParser();
                // The result goes into the fragment's jsonStr, not a local variable, because
                // GetOfficeList reads it later. A NullPointerException from the call is caught and
                // leaves jsonStr as it was, null on a first load, which the next check treats as
                // failure.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // getString throws JSONException when a key is missing. A response without
                    // Result or Message, or a record without any expected key, therefore ends in
                    // the catch below with WebResponse "false".
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if (WebResponse.equals("true")) {

                        agencyList.clear();
                        JSONObject jsnobject = new JSONObject(jsonStr);
                        ArrDetail = jsnobject.getJSONArray("FOBInput1List");
                        // Reads only the first record of FOBInput1List. If the array is empty,
                        // getJSONObject(0) throws JSONException and the load is treated as failed.
                        for (int k = 0; k < 1; k++) {
                            JSONObject explrObject = ArrDetail.getJSONObject(k);

                            WebCivZoneId = explrObject.getString("CivZoneId");
                            WebCivZoneName = explrObject.getString("CivZoneName");
                            WebCivCircleId = explrObject.getString("CivCircleId");
                            WebCivCircleName = explrObject.getString("CivCircleName");
                            WebCivDivisionId = explrObject.getString("CivDivId");
                            WebCivDivisionName = explrObject.getString("CivDivName");
                            WebCivSubdivisionId = explrObject.getString("CivSubDivId");
                            WebCivSubDivName = explrObject.getString("CivSubDivName");

                            WebElecZoneId = explrObject.getString("ElecZoneId");
                            WebElecZoneName = explrObject.getString("ElecZoneName");
                            WebElecCircleId = explrObject.getString("ElecCircleId");
                            WebElecCircleName = explrObject.getString("ElecCircleName");
                            WebElecDivisionId = explrObject.getString("ElecDivId");
                            WebElecDivName = explrObject.getString("ElecDivName");
                            WebElecSubdivisionId = explrObject.getString("ElecSubDivId");
                            WebElecSubDivName = explrObject.getString("ElecSubDivName");

                            WebHDivisionId = explrObject.getString("HortDivId");
                            WebHortDivName = explrObject.getString("HortDivName");
                            WebHSubdivisionId = explrObject.getString("HortSubDivId");
                            WebHortSubDibName = explrObject.getString("HortSubDivName");

                            WebconId = explrObject.getString("ConId");
                            WebAgencyId = explrObject.getString("AgencyId");
                            WebAgencyName = explrObject.getString("AgencyName");
                            WebIsEsclator = explrObject.getString("Escalators");
                            WebfobName = explrObject.getString("FOBName");
                            WebcontName = explrObject.getString("ContractorName");
                            Webcost = explrObject.getString("AAESCost");
                            WebcompDate = explrObject.getString("DateofCompletion");
                            Weblenfob = explrObject.getString("FobLength");
                            Webroad_noName = explrObject.getString("RoadName");
                            WebRoadId = explrObject.getString("RoadId");
                            Webwidthfob_FOB = explrObject.getString("FobWidth");
                            Webvert_clear = explrObject.getString("VerticalClearance");
                            Webspfeature_FOB = explrObject.getString("SpecialFeature");

                        }

                        // Agency entry 0 is a placeholder with id "0". Leaving it selected keeps
                        // SendAgencyId at 0, and the update check then asks for an agency.
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode("----Select One----");
                        modall.setOfficeId("0");
                        agencyList.add(modall);

                        ArrAgency = jsnobject.getJSONArray("AgencyList");
                        int lenAgency = ArrAgency.length();
                        for (int j = 0; j < lenAgency; j++) {
                            JSONObject explrObject = ArrAgency.getJSONObject(j);
                            WebName = explrObject.getString("Name");
                            WebID = explrObject.getString("Id");

                            ModelForOfficeCode modallArea = new ModelForOfficeCode();
                            modallArea.setOfficeCode(WebName);
                            modallArea.setOfficeId(WebID);
                            agencyList.add(modallArea);
                        }

                        // Each contractor entry is added to both conList and conList2, so the
                        // dialog's shown list and its restore copy start equal.
                        ArrContractor = jsnobject.getJSONArray("ListConMaster");
                        int lenCon = ArrContractor.length();
                        for (int j = 0; j < lenCon; j++) {
                            JSONObject explrObject = ArrContractor.getJSONObject(j);
                            WebName = explrObject.getString("ConName");
                            WebID = explrObject.getString("ConId");

                            ModelForOfficeCode modallArea = new ModelForOfficeCode();
                            modallArea.setOfficeCode(WebName);
                            modallArea.setOfficeId(WebID);
                            conList.add(modallArea);
                            conList2.add(modallArea);

                        }

                        // Roads follow the same pattern, going into roadList and roadList2.
                        ArrRoad = jsnobject.getJSONArray("ListRoadList");
                        int lenRoad = ArrRoad.length();
                        for (int j = 0; j < lenRoad; j++) {
                            JSONObject explrObject = ArrRoad.getJSONObject(j);
                            WebName = explrObject.getString("RoadName");
                            WebID = explrObject.getString("RoadId");

                            ModelForOfficeCode modallArea = new ModelForOfficeCode();
                            modallArea.setOfficeCode(WebName);
                            modallArea.setOfficeId(WebID);
                            roadList.add(modallArea);
                            roadList2.add(modallArea);

                        }

                        // Both run in the background step before onPostExecute, so setDefault and
                        // the parseInt calls after it see cleaned values. They run only when
                        // Result was "true".
                        setRefineValue();
                        setRefineId();

                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key lands here, and onPostExecute then reports
                    // the crash message.
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // On success the order is: form values, agency adapter, listeners with their saved
            // selections, then GetOfficeList. Any other outcome dismisses the shared dialog and
            // shows the crash message.
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    setDefault();
                    jsp_agency_name.setAdapter(adapterAgency);
                    setOnItemSelected();
                    new GetOfficeList().execute();
                } else {
                    progressDialogqqqqq.dismiss();
                    Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }

            } else {
                progressDialogqqqqq.dismiss();
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Posts the form as update step 1. onPreExecute builds a one-element JSON array from the Send*
     * fields and session values. The background step posts it with HttpPostCall and reads Result
     * and Message. onPostExecute reports the outcome and calls goForward on success.
     */
    private class UpdateFOB1 extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();
        String url, Result = null;
        String jsonStr, Resulttttttt = null;
        /**
         * These start as "" so onPostExecute never sees null. If a JSONException is thrown in
         * doInBackground, the response becomes "false" and the user is told the update was not
         * successful.
         */
        String intime_response = "", intime_message = "";
        /**
         * This task's own dialog, separate from the fragment's shared one, so the load chain's
         * dialog is not touched.
         */
        ProgressDialog progressDialogqqqqq2;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            // Unlike the load tasks, this url is used as given and is not passed through
            // Url.GetUrl.
            url = getString(R.string.Url_FOB_Post);

            try {
                // Text fields go in as strings, while ids and the escalator choice go in as ints.
                // Example: choosing "Yes" sends Escalators as 1 and choosing "No" sends 2.
                jsonObj.put("FOBName", SendfobName);
                jsonObj.put("ConId", SendConId);
                jsonObj.put("ContractorName", SendcontName);
                jsonObj.put("AgencyId", SendAgencyId);
                jsonObj.put("AgencyName", SendAgencyName);

                jsonObj.put("AAESCost", Sendcost);
                jsonObj.put("DateofCompletion", SendcompDate);
                jsonObj.put("FobLength", Sendlenfob);
                jsonObj.put("FobWidth", Sendwidthfob_FOB);
                jsonObj.put("Escalators", SendEsclator);
                jsonObj.put("VerticalClearance", Sendvert_clear);
                jsonObj.put("RoadId", SendROadID);
                jsonObj.put("RoadName", Sendroad_noName);
                jsonObj.put("SpecialFeature", Sendspfeature);

                jsonObj.put("CivZoneId", SendZoneId);
                jsonObj.put("CivCircleId", SendCircleId);
                jsonObj.put("CivDivId", SendDivId);
                jsonObj.put("CivSubDivId", SendSubDivId);

                jsonObj.put("ElecZoneId", SendZoneIdE);
                jsonObj.put("ElecCircleId", SendCircleIdE);
                jsonObj.put("ElecDivId", SendDivIdE);
                jsonObj.put("ElecSubDivId", SendSubDivIdE);

                jsonObj.put("HortDivId", SendDivIdH);
                jsonObj.put("HortSubDivId", SendSubDivIdH);
                // OfficeId, UserId and FOBId are held as strings in LocalDataBase and converted
                // here with Integer.parseInt, so each must be a decimal number.
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("FOBid", Integer.parseInt(LocalDataBase.FOBId));
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", Imei);
                jsonObj.put("UpdateStep", "1");


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The server receives an array holding this single object. If a put above threw, the
            // object is still added, holding the keys set before the failure.
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());
                if (Resulttttttt != null) {
                    JSONObject jsnobject = new JSONObject(Resulttttttt);
                    intime_message = jsnobject.getString("Message");
                    // Result is read only when Message is JSON null, which getString returns as
                    // the text "null". Example: {"Result":"true","Message":null} gives "true",
                    // while any real message, even next to Result "true", gives "false".
                    if (intime_message == null || intime_message.equals("null")) {
                        intime_response = jsnobject.getString("Result");
                    } else {
                        intime_response = "false";
                    }
                } else {
                    // With no response text, the update counts as failed and the message is set to
                    // "Run time error".
                    intime_response = "false";
                    intime_message = "Run time error";
                }
                System.out.println("response" + intime_response);

            } catch (JSONException e) {
                e.printStackTrace();
                intime_response = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Success shows the updated message and moves to the next page. Any other value shows
            // the not-updated message and leaves the form in place so the user can try again.
            progressDialogqqqqq2.dismiss();
            if (intime_response != null) {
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

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Loads hort subdivisions under the hort division in ParentID, started from the hort division
     * listener. It opens its own dialog, held in a field that hides the fragment's shared one, so
     * its dismiss closes only that dialog.
     */
    private class GetHortSubDiv extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;
        String jsonStr;
        String url, Result = null;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot close it before onPostExecute does.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_All_Office_List);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "ParentId=" + ParentID;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                JPRS = new JSONParser();
                // This task's own jsonStr field hides the fragment's, so the detail response that
                // GetOfficeList relies on is not overwritten.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // WebResponse and WebMessage are the fragment's shared fields, so this result
                    // replaces whatever the previous task left there.
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if (WebResponse.equals("true")) {
                        JSONObject jsnobject = new JSONObject(jsonStr);
                        // On "true", the old entries are replaced by a "----Select One----"
                        // placeholder with id "0" followed by each office from
                        // ParentWiseOffIceList, each keeping its ParentID.
                        hortSubModel.clear();
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode("----Select One----");
                        modall.setOfficeId("0");
                        hortSubModel.add(modall);

                        ArrZone = jsnobject.getJSONArray("ParentWiseOffIceList");
                        int lenZone = ArrZone.length();
                        for (int j = 0; j < lenZone; j++) {
                            JSONObject explrObject = ArrZone.getJSONObject(j);
                            WebName = explrObject.getString("OfficeName");
                            WebID = explrObject.getString("OfficeID");
                            WebParentID = explrObject.getString("ParentID");
                            ModelForOfficeCode modallArea = new ModelForOfficeCode();
                            modallArea.setOfficeCode(WebName);
                            modallArea.setOfficeId(WebID);
                            modallArea.setParentID(WebParentID);
                            hortSubModel.add(modallArea);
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
        protected void onPostExecute(String file_url) {
            // The WebResponse read here is the fragment's shared field, as last written by a
            // background step.
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_subDiv_hort.setAdapter(adapterhortSubDiv);
                }

                // Reselects the saved hort subdivision if the list holds it. When the load failed,
                // the loop runs over the unchanged list. The "0" placeholder matches a saved id of
                // "0".
                for (int i = 0; i < jsp_subDiv_hort.getCount(); i++) {
                    String myString = hortSubModel.get(i).getOfficeId();
                    if (myString.equals(WebHSubdivisionId)) {
                        jsp_subDiv_hort.setSelection(i);
                    }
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
     * Loads hort divisions under a fixed ParentID that GetOfficeList sets just before starting it.
     * It opens no dialog of its own, so its dismiss acts on the fragment's shared dialog left open
     * by GetFOBDetail.
     */
    private class GetHortDiv extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;
        String jsonStr;
        String url, Result = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            url = getString(R.string.Url_All_Office_List);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "ParentId=" + ParentID;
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
                        JSONObject jsnobject = new JSONObject(jsonStr);
                        hortDivModel.clear();
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode("----Select One----");
                        modall.setOfficeId("0");
                        hortDivModel.add(modall);

                        ArrZone = jsnobject.getJSONArray("ParentWiseOffIceList");
                        int lenZone = ArrZone.length();
                        for (int j = 0; j < lenZone; j++) {
                            JSONObject explrObject = ArrZone.getJSONObject(j);
                            WebName = explrObject.getString("OfficeName");
                            WebID = explrObject.getString("OfficeID");
                            WebParentID = explrObject.getString("ParentID");
                            ModelForOfficeCode modallArea = new ModelForOfficeCode();
                            modallArea.setOfficeCode(WebName);
                            modallArea.setOfficeId(WebID);
                            modallArea.setParentID(WebParentID);
                            hortDivModel.add(modallArea);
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
        protected void onPostExecute(String file_url) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_division_hort.setAdapter(adapterhortDiv);
                }

                // Reselects the saved hort division in the refreshed list. A changed selection
                // reaches the hort division listener, which may then load subdivisions.
                for (int i = 0; i < jsp_division_hort.getCount(); i++) {
                    String myString = hortDivModel.get(i).getOfficeId();
                    if (myString.equals(WebHDivisionId)) {
                        jsp_division_hort.setSelection(i);
                    }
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
     * Loads civil subdivisions under the civil division in ParentID. It is started from the civil
     * division listener and opens its own dialog.
     */
    private class GetCivilSubDiv extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;
        String jsonStr;
        String url, Result = null;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_All_Office_List);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "ParentId=" + ParentID;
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
                        JSONObject jsnobject = new JSONObject(jsonStr);
                        civilSubModel.clear();
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode("----Select One----");
                        modall.setOfficeId("0");
                        civilSubModel.add(modall);

                        ArrZone = jsnobject.getJSONArray("ParentWiseOffIceList");
                        int lenZone = ArrZone.length();
                        for (int j = 0; j < lenZone; j++) {
                            JSONObject explrObject = ArrZone.getJSONObject(j);
                            WebName = explrObject.getString("OfficeName");
                            WebID = explrObject.getString("OfficeID");
                            WebParentID = explrObject.getString("ParentID");
                            ModelForOfficeCode modallArea = new ModelForOfficeCode();
                            modallArea.setOfficeCode(WebName);
                            modallArea.setOfficeId(WebID);
                            modallArea.setParentID(WebParentID);
                            civilSubModel.add(modallArea);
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
        protected void onPostExecute(String file_url) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_subDiv_civil.setAdapter(adaptercivilSubDiv);
                }

                // Reselects WebCivSubdivisionId. If that id is absent from the list, this loop
                // does not change the selection.
                for (int i = 0; i < jsp_subDiv_civil.getCount(); i++) {
                    String myString = civilSubModel.get(i).getOfficeId();
                    if (myString.equals(WebCivSubdivisionId)) {
                        jsp_subDiv_civil.setSelection(i);
                    }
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
     * Loads civil divisions under the civil circle in ParentID. It is started from the civil
     * circle listener and opens its own dialog.
     */
    private class GetCivilDiv extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;
        String jsonStr;
        String url, Result = null;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_All_Office_List);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "ParentId=" + ParentID;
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
                        JSONObject jsnobject = new JSONObject(jsonStr);
                        civilDivModel.clear();
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode("----Select One----");
                        modall.setOfficeId("0");
                        civilDivModel.add(modall);

                        ArrZone = jsnobject.getJSONArray("ParentWiseOffIceList");
                        int lenZone = ArrZone.length();
                        for (int j = 0; j < lenZone; j++) {
                            JSONObject explrObject = ArrZone.getJSONObject(j);
                            WebName = explrObject.getString("OfficeName");
                            WebID = explrObject.getString("OfficeID");
                            WebParentID = explrObject.getString("ParentID");
                            ModelForOfficeCode modallArea = new ModelForOfficeCode();
                            modallArea.setOfficeCode(WebName);
                            modallArea.setOfficeId(WebID);
                            modallArea.setParentID(WebParentID);
                            civilDivModel.add(modallArea);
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
        protected void onPostExecute(String file_url) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_div_civil.setAdapter(adaptercivilDiv);
                }

                // Reselects WebCivDivisionId. A changed selection reaches the civil division
                // listener, which may go on to load subdivisions.
                for (int i = 0; i < jsp_div_civil.getCount(); i++) {
                    String myString = civilDivModel.get(i).getOfficeId();
                    if (myString.equals(WebCivDivisionId)) {
                        jsp_div_civil.setSelection(i);
                    }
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
     * Loads civil circles under the civil zone in ParentID. It is started from the civil zone
     * listener and opens its own dialog.
     */
    private class GetCivilCircle extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;
        String jsonStr;
        String url, Result = null;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_All_Office_List);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "ParentId=" + ParentID;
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
                        JSONObject jsnobject = new JSONObject(jsonStr);
                        civilCircleModel.clear();
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode("----Select One----");
                        modall.setOfficeId("0");
                        civilCircleModel.add(modall);

                        ArrZone = jsnobject.getJSONArray("ParentWiseOffIceList");
                        int lenZone = ArrZone.length();
                        for (int j = 0; j < lenZone; j++) {
                            JSONObject explrObject = ArrZone.getJSONObject(j);
                            WebName = explrObject.getString("OfficeName");
                            WebID = explrObject.getString("OfficeID");
                            WebParentID = explrObject.getString("ParentID");
                            ModelForOfficeCode modallArea = new ModelForOfficeCode();
                            modallArea.setOfficeCode(WebName);
                            modallArea.setOfficeId(WebID);
                            modallArea.setParentID(WebParentID);
                            civilCircleModel.add(modallArea);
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
        protected void onPostExecute(String file_url) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_circle_civil.setAdapter(adaptercivilCircle);
                }

                // Reselects WebCivCircleId in the refreshed circle list, which may let the circle
                // listener load divisions.
                for (int i = 0; i < jsp_circle_civil.getCount(); i++) {
                    String myString = civilCircleModel.get(i).getOfficeId();
                    if (myString.equals(WebCivCircleId)) {
                        jsp_circle_civil.setSelection(i);
                    }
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
     * Loads elect zones with ParentID "0", which GetOfficeList sets. Like GetZoneListCivil and
     * GetHortDiv, it opens no dialog and dismisses the fragment's shared one.
     */
    private class GetZoneListElect extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;
        String jsonStr;
        String url, Result = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            url = getString(R.string.Url_All_Office_List);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "ParentId=" + ParentID;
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
                        JSONObject jsnobject = new JSONObject(jsonStr);
                        zoneModelElect.clear();
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode("----Select One----");
                        modall.setOfficeId("0");
                        zoneModelElect.add(modall);

                        ArrZone = jsnobject.getJSONArray("ParentWiseOffIceList");
                        int lenZone = ArrZone.length();
                        for (int j = 0; j < lenZone; j++) {
                            JSONObject explrObject = ArrZone.getJSONObject(j);
                            WebName = explrObject.getString("OfficeName");
                            WebID = explrObject.getString("OfficeID");
                            WebParentID = explrObject.getString("ParentID");
                            ModelForOfficeCode modallArea = new ModelForOfficeCode();
                            modallArea.setOfficeCode(WebName);
                            modallArea.setOfficeId(WebID);
                            modallArea.setParentID(WebParentID);
                            zoneModelElect.add(modallArea);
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
        protected void onPostExecute(String file_url) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_zone_elect.setAdapter(adapterZoneElect);
                }

                // Reselects WebElecZoneId in the refreshed zone list.
                for (int i = 0; i < jsp_zone_elect.getCount(); i++) {
                    String myString = zoneModelElect.get(i).getOfficeId();
                    if (myString.equals(WebElecZoneId)) {
                        jsp_zone_elect.setSelection(i);
                    }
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
     * Loads elect subdivisions under the elect division in ParentID. It is started from the elect
     * division listener and opens its own dialog.
     */
    private class GetElectSubDiv extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;
        String jsonStr;
        String url, Result = null;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_All_Office_List);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "ParentId=" + ParentID;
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
                        JSONObject jsnobject = new JSONObject(jsonStr);
                        electSubModel.clear();
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode("----Select One----");
                        modall.setOfficeId("0");
                        electSubModel.add(modall);

                        ArrZone = jsnobject.getJSONArray("ParentWiseOffIceList");
                        int lenZone = ArrZone.length();
                        for (int j = 0; j < lenZone; j++) {
                            JSONObject explrObject = ArrZone.getJSONObject(j);
                            WebName = explrObject.getString("OfficeName");
                            WebID = explrObject.getString("OfficeID");
                            WebParentID = explrObject.getString("ParentID");
                            ModelForOfficeCode modallArea = new ModelForOfficeCode();
                            modallArea.setOfficeCode(WebName);
                            modallArea.setOfficeId(WebID);
                            modallArea.setParentID(WebParentID);
                            electSubModel.add(modallArea);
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
        protected void onPostExecute(String file_url) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_subDiv_elect.setAdapter(adapterelectSubDiv);
                }

                // Reselects WebElecSubdivisionId in the refreshed list.
                for (int i = 0; i < jsp_subDiv_elect.getCount(); i++) {
                    String myString = electSubModel.get(i).getOfficeId();
                    if (myString.equals(WebElecSubdivisionId)) {
                        jsp_subDiv_elect.setSelection(i);
                    }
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
     * Loads elect divisions under the elect circle in ParentID. It is started from the elect
     * circle listener and opens its own dialog.
     */
    private class GetElectDiv extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;
        String jsonStr;
        String url, Result = null;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_All_Office_List);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "ParentId=" + ParentID;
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
                        JSONObject jsnobject = new JSONObject(jsonStr);
                        electDivModel.clear();
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode("----Select One----");
                        modall.setOfficeId("0");
                        electDivModel.add(modall);

                        ArrZone = jsnobject.getJSONArray("ParentWiseOffIceList");
                        int lenZone = ArrZone.length();
                        for (int j = 0; j < lenZone; j++) {
                            JSONObject explrObject = ArrZone.getJSONObject(j);
                            WebName = explrObject.getString("OfficeName");
                            WebID = explrObject.getString("OfficeID");
                            WebParentID = explrObject.getString("ParentID");
                            ModelForOfficeCode modallArea = new ModelForOfficeCode();
                            modallArea.setOfficeCode(WebName);
                            modallArea.setOfficeId(WebID);
                            modallArea.setParentID(WebParentID);
                            electDivModel.add(modallArea);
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
        protected void onPostExecute(String file_url) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_division_elect.setAdapter(adapterelectDiv);
                }

                // Reselects WebElecDivisionId. A changed selection reaches the elect division
                // listener, which may then load subdivisions.
                for (int i = 0; i < jsp_division_elect.getCount(); i++) {
                    String myString = electDivModel.get(i).getOfficeId();
                    if (myString.equals(WebElecDivisionId)) {
                        jsp_division_elect.setSelection(i);
                    }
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
     * Loads elect circles under the elect zone in ParentID. It is started from the elect zone
     * listener and opens its own dialog.
     */
    private class GetElectCircle extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;
        String jsonStr;
        String url, Result = null;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_All_Office_List);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "ParentId=" + ParentID;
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
                        JSONObject jsnobject = new JSONObject(jsonStr);
                        electCircleModel.clear();
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode("----Select One----");
                        modall.setOfficeId("0");
                        electCircleModel.add(modall);

                        ArrZone = jsnobject.getJSONArray("ParentWiseOffIceList");
                        int lenZone = ArrZone.length();
                        for (int j = 0; j < lenZone; j++) {
                            JSONObject explrObject = ArrZone.getJSONObject(j);
                            WebName = explrObject.getString("OfficeName");
                            WebID = explrObject.getString("OfficeID");
                            WebParentID = explrObject.getString("ParentID");
                            ModelForOfficeCode modallArea = new ModelForOfficeCode();
                            modallArea.setOfficeCode(WebName);
                            modallArea.setOfficeId(WebID);
                            modallArea.setParentID(WebParentID);
                            electCircleModel.add(modallArea);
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
        protected void onPostExecute(String file_url) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_circle_elect.setAdapter(adapterelectCircle);
                }

                // Reselects WebElecCircleId in the refreshed circle list.
                for (int i = 0; i < jsp_circle_elect.getCount(); i++) {
                    String myString = electCircleModel.get(i).getOfficeId();
                    if (myString.equals(WebElecCircleId)) {
                        jsp_circle_elect.setSelection(i);
                    }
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
     * Loads civil zones with ParentID "0", which GetOfficeList sets, and dismisses the fragment's
     * shared dialog when done.
     */
    private class GetZoneListCivil extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;
        String jsonStr;
        String url, Result = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            url = getString(R.string.Url_All_Office_List);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "ParentId=" + ParentID;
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
                        JSONObject jsnobject = new JSONObject(jsonStr);
                        zoneModelCivil.clear();
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode("----Select One----");
                        modall.setOfficeId("0");
                        zoneModelCivil.add(modall);

                        ArrZone = jsnobject.getJSONArray("ParentWiseOffIceList");
                        int lenZone = ArrZone.length();
                        for (int j = 0; j < lenZone; j++) {
                            JSONObject explrObject = ArrZone.getJSONObject(j);
                            WebName = explrObject.getString("OfficeName");
                            WebID = explrObject.getString("OfficeID");
                            WebParentID = explrObject.getString("ParentID");
                            ModelForOfficeCode modallArea = new ModelForOfficeCode();
                            modallArea.setOfficeCode(WebName);
                            modallArea.setOfficeId(WebID);
                            modallArea.setParentID(WebParentID);
                            zoneModelCivil.add(modallArea);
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
        protected void onPostExecute(String file_url) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_zone_civil.setAdapter(adapterZoneCivil);
                }

                // Reselects WebCivZoneId. The zone listener then sees the saved zone and applies
                // its fetch rules for circles.
                for (int i = 0; i < jsp_zone_civil.getCount(); i++) {
                    String myString = zoneModelCivil.get(i).getOfficeId();
                    if (myString.equals(WebCivZoneId)) {
                        jsp_zone_civil.setSelection(i);
                    }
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
     * Seeds every office spinner from the saved record without a network call. Its background step
     * reads only the fields GetFOBDetail filled, so it must start after that task succeeds.
     * onPostExecute sets the adapters and listeners and may start the top-level list tasks.
     */
    private class GetOfficeList extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        JSONObject emp;
        String url, Result = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // A non-null jsonStr here means GetFOBDetail got a response. WebResponse still holds
            // that task's value unless this step sets it to "false".
            if (jsonStr != null) {
                try {

                    // setRefineId has made every saved id non-null, so equals is never called on
                    // null here. An id of "0" adds the "----Select----" placeholder, and any other
                    // id adds one entry with the saved name and id. Example: WebCivZoneId "7" with
                    // name "Z7" gives a one-entry list showing "Z7".
                    if (WebCivZoneId.equals("0")) {
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode("----Select----");
                        modall.setOfficeId("0");
                        zoneModelCivil.add(modall);
                    } else {
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode(WebCivZoneName);
                        modall.setOfficeId(WebCivZoneId);
                        zoneModelCivil.add(modall);
                    }

                    if (WebCivCircleId.equals("0")) {
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode("----Select----");
                        modall.setOfficeId("0");
                        civilCircleModel.add(modall);
                    } else {
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode(WebCivCircleName);
                        modall.setOfficeId(WebCivCircleId);
                        civilCircleModel.add(modall);
                    }

                    if (WebCivDivisionId.equals("0")) {
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode("----Select----");
                        modall.setOfficeId("0");
                        civilDivModel.add(modall);
                    } else {
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode(WebCivDivisionName);
                        modall.setOfficeId(WebCivDivisionId);
                        civilDivModel.add(modall);
                    }

                    if (WebCivSubdivisionId.equals("0")) {
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode("----Select----");
                        modall.setOfficeId("0");
                        civilSubModel.add(modall);
                    } else {
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode(WebCivSubDivName);
                        modall.setOfficeId(WebCivSubdivisionId);
                        civilSubModel.add(modall);
                    }

                    if (WebElecZoneId.equals("0")) {
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode("----Select----");
                        modall.setOfficeId("0");
                        zoneModelElect.add(modall);
                    } else {
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode(WebElecZoneName);
                        modall.setOfficeId(WebElecZoneId);
                        zoneModelElect.add(modall);
                    }

                    if (WebElecCircleId.equals("0")) {
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode("----Select----");
                        modall.setOfficeId("0");
                        electCircleModel.add(modall);
                    } else {
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode(WebElecCircleName);
                        modall.setOfficeId(WebElecCircleId);
                        electCircleModel.add(modall);
                    }

                    if (WebElecDivisionId.equals("0")) {
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode("----Select----");
                        modall.setOfficeId("0");
                        electDivModel.add(modall);
                    } else {
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode(WebElecDivName);
                        modall.setOfficeId(WebElecDivisionId);
                        electDivModel.add(modall);
                    }

                    if (WebElecSubdivisionId.equals("0")) {
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode("----Select----");
                        modall.setOfficeId("0");
                        electSubModel.add(modall);
                    } else {
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode(WebElecSubDivName);
                        modall.setOfficeId(WebElecSubdivisionId);
                        electSubModel.add(modall);
                    }

                    if (WebHDivisionId.equals("0")) {
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode("----Select----");
                        modall.setOfficeId("0");
                        hortDivModel.add(modall);
                    } else {
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode(WebHortDivName);
                        modall.setOfficeId(WebHDivisionId);
                        hortDivModel.add(modall);
                    }

                    if (WebHSubdivisionId.equals("0")) {
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode("----Select----");
                        modall.setOfficeId("0");
                        hortSubModel.add(modall);
                    } else {
                        ModelForOfficeCode modall = new ModelForOfficeCode();
                        modall.setOfficeCode(WebHortSubDibName);
                        modall.setOfficeId(WebHSubdivisionId);
                        hortSubModel.add(modall);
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
        protected void onPostExecute(String file_url) {
            // On "true", each spinner first gets its adapter, then the listeners are installed,
            // then the saved selections are applied. A selection change made by setDefaultOfficeSp
            // therefore reaches the cascade listeners.
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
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
                    boolean listStarted = false;

                    // Civil zones are loaded for user types "A" and "E". Under branch "N" there is
                    // no further condition; under other branches they are loaded only when no
                    // civil zone was saved. ParentID "0" is set first because the task reads it in
                    // onPreExecute.
                    if (LocalDataBase.BranchType.equals("N")) {
                        if (LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E")) {
                            ParentID = "0";
                            new GetZoneListCivil().execute();
                            listStarted = true;
                        }
                    } else {
                        if ((LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E")) &&
                                WebCivZoneId.equals("0")) {
                            ParentID = "0";
                            new GetZoneListCivil().execute();
                            listStarted = true;
                        }
                    }

                    // Elect zones follow the same rule, using WebElecZoneId.
                    if (LocalDataBase.BranchType.equals("N")) {
                        if (LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E")) {
                            ParentID = "0";
                            new GetZoneListElect().execute();
                            listStarted = true;
                        }
                    } else {
                        if ((LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E"))
                                && WebElecZoneId.equals("0")) {
                            ParentID = "0";
                            new GetZoneListElect().execute();
                            listStarted = true;
                        }

                    }

                    // Hort divisions are loaded for user types "A", "E", "Z" and "C" under branch
                    // "N". Under other branches "D" is also allowed, but branch "H" is excluded,
                    // and they are loaded only when no hort division was saved. The fixed ParentID
                    // set here is the parent the hort division list is read from.
                    if (LocalDataBase.BranchType.equals("N")) {
                        if (LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E")
                                || LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("C")) {
                            ParentID = "514";
                            new GetHortDiv().execute();
                            listStarted = true;
                        }
                    } else {
                        if ((LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E")
                                || LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("C")
                                || LocalDataBase.UserType.equals("D"))
                                && !LocalDataBase.BranchType.equals("H")
                                && WebHDivisionId.equals("0")) {
                            ParentID = "514";
                            new GetHortDiv().execute();
                            listStarted = true;
                        }
                    }

                    // When two or three tasks start, each one dismisses the same shared dialog, so
                    // the first to finish closes it while the others are still loading.
                    if (!listStarted) {
                        progressDialogqqqqq.dismiss();
                    }

                }
            } else {
                // Without a response value, the shared dialog is closed and the crash message is
                // shown.
                progressDialogqqqqq.dismiss();
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

}
