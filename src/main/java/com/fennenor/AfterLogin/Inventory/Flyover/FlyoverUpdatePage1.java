/*
 * Loads one flyover record with its pick lists, shows it in an editable form, and posts the edited
 * values back as the first update step. onCreateView binds the views and starts GetFlyOverDetail.
 * That task copies the response into Web* fields, normalises them with setRefineValue and
 * setRefineId, and fills the form through setDefault and setDefaultSp. GetOfficeList then seeds
 * the civil, electrical and horticulture office spinners, and spinner selections start office-list
 * fetches one level down. User choices land in Send* fields, which the update button validates
 * before UpdateFlyover1 sends them. Several tasks share fragment fields such as ParentID,
 * WebResponse and one progress dialog, so the order in which they start matters; goForward chooses
 * the next page from the session's branch and user type.
 */
package com.fennenor.AfterLogin.Inventory.Flyover;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
 * Registers itself with WorkActivity in onCreateView as the back-press listener, so back
 * navigation from this page goes through doBack.
 */
public class FlyoverUpdatePage1 extends Fragment implements WorkActivity.OnBackPressedListener {

    /**
     * Form text inputs. jet_flyName, jet_contName_FOB, jet_road_noName and jet_compDate_FOB are
     * made non-focusable in onCreateView; the last three get their text from a picker opened by a
     * click.
     */
    EditText jet_rwhprovision_no, jet_rwhInstall_no, jet_fillingByFlash_cum, jet_flashClayBricks_no, jet_flashBricks_no, jet_clayBricks_no, jet_len_viaduct, jet_hight_ramp_up, jet_hight_ramp_down, jet_slop_up, jet_slop_down, jet_vert_clear, jet_no_Lane, jet_flyName, jet_contName_FOB, jet_cost_FOB, jet_compDate_FOB, jet_lenfob_FOB, jet_vert_clear_Fly, jet_road_noName, jet_spfeature_FOB;
    /**
     * Each spinner is backed by an AdapterForOfficeCode list. The selected row's office id is the
     * value copied into a Send* field, and the id "0" marks a placeholder row in every list here.
     */
    Spinner jsp_agency_name, jsp_zone_civil, jsp_zone_elect, jsp_circle_civil, jsp_circle_elect, jsp_div_civil, jsp_division_hort, jsp_subDiv_civil, jsp_subDiv_elect, jsp_subDiv_hort, jsp_division_elect, jsp_tech_used_viaducts, jsp_tech_used_ramp, jsp_reinforce, jsp_flash_used, jsp_cat_road;
    /**
     * Text views used as buttons: jtv_upd_FOB1 validates and saves, jtv_notupd_FOB1 moves on to
     * the next page without saving.
     */
    TextView jtv_notupd_FOB1, jtv_upd_FOB1;
    /**
     * jsonStr is the raw detail response from GetFlyOverDetail, and GetOfficeList uses it as its
     * go-ahead check. WebResponse is the result flag written by every fetch task, and their
     * onPostExecute methods read it back.
     */
    String jsonStr, WebName, WebID, WebMessage, WebResponse, WebParentID;
    String Imei;
    JSONObject emp;
    /**
     * Shared dialog shown by GetFlyOverDetail and closed by GetOfficeList, GetZoneListCivil,
     * GetZoneListElect or GetHortDiv. The circle, division and electrical or horticulture
     * sub-division tasks declare their own field of this name and use that one instead.
     */
    ProgressDialog progressDialogqqqqq;
    /**
     * Holds the completion date chosen in the picker. It starts at the current time and keeps the
     * last pick, and the picker reopens on that date.
     */
    final Calendar myCalendar = Calendar.getInstance();

    /**
     * Text values for the update body. The update click handler puts "0" in most of the numeric
     * ones when the field is blank; slope up and filling-by-flyash are sent as typed, even when
     * empty.
     */
    String SendcompDate, SendcontName, Sendcost, SendflyName, Sendroad_noName, Sendspfeature, Sendvert_clear, Sendlenfob, SendHeightUpRamp, SendHeightDownRamp, SendSlopUp, SendSlopDown, SendNoLane, SendlenViaduct, SendFlashInFilling, SendFillingByFlashCum, SendAgencyName;

    /**
     * Integer ids and counts for the update body. Fields that no listener or handler ever sets
     * keep Java's default 0. A 0 in SendAgencyId, SendTechViaductId, SendTechRampId or
     * SendReinforcementId stops the save with a toast.
     */
    int SendConId, SendAgencyId, SendZoneId, SendCircleId, SendDivId, SendSubDivId, SendZoneIdE, SendCircleIdE, SendDivIdE, SendSubDivIdE, SendDivIdH, SendSubDivIdH, SendTechViaductId, SendTechRampId, SendReinforcementId, SendROadID, SendCatRoad, SendClayBricks, SendFlashBricksNo, SendFlashClayBricks, SendRWDInstalNo, SendRWHProvisionalNo, SendEsclator;

    /**
     * Values read from the detail response as strings. setRefineValue turns null-like values into
     * "" and setRefineId turns null-like ids into "0" before setDefault copies them into the form.
     */
    String WebconId, Webroad_noName, WebRoadId, Webspfeature_FOB, WebAgencyId, WebAgencyName, WebfobName, WebcontName, Webcost, WebcompDate, Weblenfob, WeblenViaduct, WebHeightUpRamp, WebHeightDownRamp, WebSlopUp, WebSlopDown,
            WebNoLane, WebFlashInFilling, WebFillingByFlashCum, WebHDivisionId, WebHSubdivisionId, WebCivZoneId, WebCivZoneName, WebCivCircleId, WebCivCircleName, WebCivDivisionId, WebCivDivisionName, WebCivSubdivisionId, WebCivSubDivName, Webvert_clear,
            WebElecZoneId, WebElecZoneName, WebElecCircleId, WebElecCircleName, WebElecDivisionId, WebElecDivName, WebElecSubdivisionId, WebElecSubDivName, WebHortDivName, WebHortSubDibName;

    /**
     * Values read with getInt from the detail response. In setDefault a count of 0 leaves its text
     * field empty, and the ids choose the preselected spinner rows in setDefaultSp.
     */
    int WebTechViaductId, WebTechRampId, WebReinforcementId, WebCatRoad, WebClayBricks, WebFlashBricksNo, WebFlashClayBricks,
            WebRWDInstalNo, WebRWHProvisionalNo;

    /**
     * One adapter per spinner, each built over the list field of the same group. Replacing a
     * list's contents and setting the adapter again is how the tasks below change what a spinner
     * shows.
     */
    AdapterForOfficeCode adapterAgency, adapterZoneCivil, adapterZoneElect, adaptercivilCircle, adaptercivilDiv, adaptercivilSubDiv, adapterelectCircle, adapterelectDiv, adapterelectSubDiv,
            adapterhortDiv, adapterhortSubDiv, adapterTechViaduct, adapterTechRamp, adaptYesNo, adapterRoadCat;

    /**
     * conList and roadList back the search dialogs. conList2 and roadList2 receive the same row
     * objects and are used to refill the first two whenever a dialog closes through one of its
     * buttons or a row pick.
     */
    ArrayList<ModelForOfficeCode> agencyList, conList, conList2, roadList, roadList2, zoneModelCivil, zoneModelElect, civilCircleModel, civilDivModel, civilSubModel, electCircleModel, electDivModel, electSubModel, hortDivModel, hortSubModel,
            modelTechViaduct, modelTechRamp, modelTechRoadCat, yesno;

    /**
     * Adapter of whichever search dialog was opened most recently; the contractor and road pickers
     * each replace it.
     */
    SearchingAdapter searchingAdapter;

    /**
     * Labels of the yes/no spinners. The array index becomes the row id, so the placeholder is
     * "0", "Yes" is "1" and "No" is "2".
     */
    private String[] statusname = {"--Select One--", "Yes", "No"};

    /**
     * StPageName is written to crash preferences in pageNameAppCrash. ParentID is the parent
     * office id that the next office-list task puts into its URL, and GetOfficeList also uses it
     * as a flag.
     */
    String BranchType, OfficeID, ParentID, StPageName = "FlyoverUpdatePage1";

    View rootView;
    /**
     * Preference files opened in pageNameAppCrash; editor writes into the crash-details file.
     */
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;

    /**
     * Empty public constructor, which the platform needs to recreate the fragment.
     */
    public FlyoverUpdatePage1() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.layout_flyover1, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(FlyoverUpdatePage1.this);

        // Binds the form's inputs by id from the inflated layout; every later method reads and
        // writes these fields.
        jet_flyName = (EditText) rootView.findViewById(R.id.et_fobName_Fly);
        jet_contName_FOB = (EditText) rootView.findViewById(R.id.et_contName_Fly);
        jet_cost_FOB = (EditText) rootView.findViewById(R.id.et_cost_Fly);
        jet_compDate_FOB = (EditText) rootView.findViewById(R.id.et_compDate_Fly);
        jet_lenfob_FOB = (EditText) rootView.findViewById(R.id.et_lenfob_Fly);
        jet_road_noName = (EditText) rootView.findViewById(R.id.et_road_noName_Fly);
        jet_compDate_FOB = (EditText) rootView.findViewById(R.id.et_compDate_Fly);
        jet_lenfob_FOB = (EditText) rootView.findViewById(R.id.et_lenfob_Fly);
        jet_spfeature_FOB = (EditText) rootView.findViewById(R.id.et_spfeature_Fly);
        jet_vert_clear = (EditText) rootView.findViewById(R.id.et_vert_clear_Fly);
        jsp_agency_name = (Spinner) rootView.findViewById(R.id.sp_agency_name_Fly);
        jet_len_viaduct = (EditText) rootView.findViewById(R.id.et_len_viaduct);
        jet_hight_ramp_up = (EditText) rootView.findViewById(R.id.et_hight_ramp_up);
        jet_hight_ramp_down = (EditText) rootView.findViewById(R.id.et_hight_ramp_down);
        jet_slop_up = (EditText) rootView.findViewById(R.id.et_slop_up);
        jet_slop_down = (EditText) rootView.findViewById(R.id.et_slop_down);
        jet_no_Lane = (EditText) rootView.findViewById(R.id.et_no_Lane);
        jet_clayBricks_no = (EditText) rootView.findViewById(R.id.et_clayBricks_no);
        jet_flashBricks_no = (EditText) rootView.findViewById(R.id.et_flashBricks_no);
        jet_flashClayBricks_no = (EditText) rootView.findViewById(R.id.et_flashClayBricks_no);
        jet_fillingByFlash_cum = (EditText) rootView.findViewById(R.id.et_fillingByFlash_cum);
        jet_rwhInstall_no = (EditText) rootView.findViewById(R.id.et_rwhInstall_no);
        jet_rwhprovision_no = (EditText) rootView.findViewById(R.id.et_rwhprovision_no);
        jsp_zone_civil = (Spinner) rootView.findViewById(R.id.sp_zone_civil_Fly);
        jsp_circle_civil = (Spinner) rootView.findViewById(R.id.sp_circle_civil_Fly);
        jsp_div_civil = (Spinner) rootView.findViewById(R.id.sp_div_civil_Fly);
        jsp_subDiv_civil = (Spinner) rootView.findViewById(R.id.sp_subDiv_civil_Fly);
        jsp_subDiv_hort = (Spinner) rootView.findViewById(R.id.sp_subDiv_hort_Fly);
        jsp_zone_elect = (Spinner) rootView.findViewById(R.id.sp_zone_elect_Fly);
        jsp_circle_elect = (Spinner) rootView.findViewById(R.id.sp_circle_elect_Fly);
        jsp_division_elect = (Spinner) rootView.findViewById(R.id.sp_division_elect_Fly);
        jsp_subDiv_elect = (Spinner) rootView.findViewById(R.id.sp_subDiv_elect_Fly);
        jsp_division_hort = (Spinner) rootView.findViewById(R.id.sp_division_hort_Fly);
        jsp_subDiv_hort = (Spinner) rootView.findViewById(R.id.sp_subDiv_hort_Fly);
        jsp_tech_used_viaducts = (Spinner) rootView.findViewById(R.id.sp_tech_used_viaducts);
        jsp_tech_used_ramp = (Spinner) rootView.findViewById(R.id.sp_tech_used_ramp);
        jsp_reinforce = (Spinner) rootView.findViewById(R.id.sp_reinforce);
        jsp_flash_used = (Spinner) rootView.findViewById(R.id.sp_flash_used);
        jsp_cat_road = (Spinner) rootView.findViewById(R.id.sp_cat_road);
        jtv_notupd_FOB1 = (TextView) rootView.findViewById(R.id.tv_notupd_Fly1);
        jtv_upd_FOB1 = (TextView) rootView.findViewById(R.id.tv_upd_Fly1);

        // The device IMEI is copied from LocalDataBase here and sent later as the IMEI key of the
        // update body.
        Imei = LocalDataBase.ImeiNumber;

        // Without focus the keyboard does not open on these fields. The date, contractor and road
        // fields take clicks instead (wired in onclicking), and the flyover name field only shows
        // the stored name.
        jet_road_noName.setFocusable(false);
        jet_contName_FOB.setFocusable(false);
        jet_compDate_FOB.setFocusable(false);
        jet_flyName.setFocusable(false);
        // Not cancelable, so the form stays blocked until a later task dismisses this shared
        // dialog.
        progressDialogqqqqq = new ProgressDialog(getActivity());
        progressDialogqqqqq.setMessage("Please wait...");
        progressDialogqqqqq.setCancelable(false);

        // Empty lists created before any fetch so the adapters can be built over them now.
        // GetFlyOverDetail fills them on its worker thread, and the adapters are attached to
        // spinners afterwards.
        agencyList = new ArrayList<ModelForOfficeCode>();
        conList = new ArrayList<ModelForOfficeCode>();
        conList2 = new ArrayList<ModelForOfficeCode>();
        roadList = new ArrayList<ModelForOfficeCode>();
        roadList2 = new ArrayList<ModelForOfficeCode>();
        Resources resources1 = getResources();
        // The agency adapter uses the layour_row_work_office row layout, while every other spinner
        // here uses layout_office_row.
        adapterAgency = new AdapterForOfficeCode(getActivity(), R.layout.layour_row_work_office, agencyList, resources1);

        // Office lists for the three branches. GetOfficeList seeds each with one row, and the Get*
        // office tasks replace a list's contents when a parent office is chosen.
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
        yesno = new ArrayList<ModelForOfficeCode>();

        adapterZoneCivil = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, zoneModelCivil, getResources());
        adapterZoneElect = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, zoneModelElect, getResources());
        adaptercivilCircle = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, civilCircleModel, getResources());
        adaptercivilDiv = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, civilDivModel, getResources());
        adaptercivilSubDiv = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, civilSubModel, getResources());
        adapterelectCircle = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, electCircleModel, getResources());
        adapterelectDiv = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, electDivModel, getResources());
        adapterelectSubDiv = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, electSubModel, getResources());
        adapterhortDiv = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, hortDivModel, getResources());
        adapterhortSubDiv = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, hortSubModel, getResources());

        // The road-category and technology lists get no placeholder row in GetFlyOverDetail.
        // Whatever the server sends first is the spinner's default when no stored id matches.
        modelTechRoadCat = new ArrayList<ModelForOfficeCode>();
        modelTechViaduct = new ArrayList<ModelForOfficeCode>();
        modelTechRamp = new ArrayList<ModelForOfficeCode>();
        adapterRoadCat = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, modelTechRoadCat, getResources());
        adapterTechViaduct = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, modelTechViaduct, getResources());
        adapterTechRamp = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, modelTechRamp, getResources());


        // i runs from 0 to 2, so all three labels are used and each row's id is its index:
        // "--Select One--"/"0", "Yes"/"1", "No"/"2".
        for (int i = 0; i <= 2; i++) {
            ModelForOfficeCode createList = new ModelForOfficeCode();
            createList.setOfficeCode(statusname[i]);
            createList.setOfficeId(String.valueOf(i));
            yesno.add(createList);
        }

        // One adapter serves both yes/no spinners. Their listeners look up the same yesno list by
        // position and write to different Send* fields.
        adaptYesNo = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, yesno, getResources());
        jsp_flash_used.setAdapter(adaptYesNo);
        jsp_reinforce.setAdapter(adaptYesNo);

        // Runs before the fetch so the branch and office fields are set before any request is
        // built.
        setLoginDetail();

        // The detail fetch starts before the click listeners are attached. Its onPostExecute is
        // delivered later on the main thread, after onCreateView has returned, so the handlers
        // from onclicking are already in place.
        RunService();
        onclicking();
        // Records this page's name in the crash-details preferences as soon as the view is built.
        pageNameAppCrash();
        return rootView;

    }

    /**
     * Wires the date, contractor and road fields and the two buttons. One OnDateSetListener is
     * created here and reused by every date picker opened from the completion date field.
     */
    public void onclicking() {
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker passes a zero-based month, the same as Calendar.MONTH, so it is
                // stored unchanged; updateLabel then shows the new date.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        };

        jet_compDate_FOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on myCalendar's fields: the current date at first, then the
                // last date chosen. A completion date loaded from the server only fills the text
                // field and is not parsed into myCalendar.
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        jet_contName_FOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the searchable contractor picker, which sets the contractor text and
                // usually SendConId.
                customAlertDialogList();
            }
        });

        jet_road_noName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the searchable road picker, which sets the road text and usually
                // SendROadID.
                popListRoad();
            }
        });

        jtv_upd_FOB1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text inputs into Send* fields, trimmed. Sendcost and Sendlenfob are
                // assigned again just below with a "0" default, which replaces these first reads.
                SendcompDate = jet_compDate_FOB.getText().toString().trim();
                SendcontName = jet_contName_FOB.getText().toString().trim();
                Sendcost = jet_cost_FOB.getText().toString().trim();
                SendflyName = jet_flyName.getText().toString().trim();
                Sendlenfob = jet_lenfob_FOB.getText().toString().trim();
                Sendspfeature = jet_spfeature_FOB.getText().toString().trim();
                Sendroad_noName = jet_road_noName.getText().toString().trim();
                Sendvert_clear = jet_vert_clear.getText().toString().trim();


                // Blank numeric text is sent as "0". For example, an empty cost field sends "0"
                // and "1250.50" is sent as typed. The same rule follows for flyover length, slope
                // down, lanes, viaduct length and both ramp heights.
                if (!jet_cost_FOB.getText().toString().trim().equals("")) {
                    Sendcost = jet_cost_FOB.getText().toString().trim();
                } else {
                    Sendcost = "0";
                }
                if (!jet_lenfob_FOB.getText().toString().trim().equals("")) {
                    Sendlenfob = jet_lenfob_FOB.getText().toString().trim();
                } else {
                    Sendlenfob = "0";
                }
                // Slope up and filling-by-flyash have no "0" default, so an empty field goes into
                // the body as an empty string.
                SendSlopUp = jet_slop_up.getText().toString().trim();
                SendFillingByFlashCum = jet_fillingByFlash_cum.getText().toString().trim();
                if (!jet_slop_down.getText().toString().trim().equals("")) {
                    SendSlopDown = jet_slop_down.getText().toString().trim();
                } else {
                    SendSlopDown = "0";
                }
                if (!jet_no_Lane.getText().toString().trim().equals("")) {
                    SendNoLane = jet_no_Lane.getText().toString().trim();
                } else {
                    SendNoLane = "0";
                }
                if (!jet_len_viaduct.getText().toString().trim().equals("")) {
                    SendlenViaduct = jet_len_viaduct.getText().toString().trim();
                } else {
                    SendlenViaduct = "0";
                }
                if (!jet_hight_ramp_up.getText().toString().trim().equals("")) {
                    SendHeightUpRamp = jet_hight_ramp_up.getText().toString().trim();
                } else {
                    SendHeightUpRamp = "0";
                }
                if (!jet_hight_ramp_down.getText().toString().trim().equals("")) {
                    SendHeightDownRamp = jet_hight_ramp_down.getText().toString().trim();
                } else {
                    SendHeightDownRamp = "0";
                }

                // Brick and rain-water-harvesting counts are parsed to int here. A blank field
                // becomes 0; any other text must be a whole number for Integer.parseInt. These
                // fields are read even while the flash spinner has disabled them.
                if (!jet_clayBricks_no.getText().toString().trim().equals("")) {
                    SendClayBricks = Integer.parseInt(jet_clayBricks_no.getText().toString().trim());
                } else {
                    SendClayBricks = 0;
                }
                if (!jet_flashBricks_no.getText().toString().trim().equals("")) {
                    SendFlashBricksNo = Integer.parseInt(jet_flashBricks_no.getText().toString().trim());
                } else {
                    SendFlashBricksNo = 0;
                }
                if (!jet_flashClayBricks_no.getText().toString().trim().equals("")) {
                    SendFlashClayBricks = Integer.parseInt(jet_flashClayBricks_no.getText().toString().trim());
                } else {
                    SendFlashClayBricks = 0;
                }
                if (!jet_rwhInstall_no.getText().toString().trim().equals("")) {
                    SendRWDInstalNo = Integer.parseInt(jet_rwhInstall_no.getText().toString().trim());
                } else {
                    SendRWDInstalNo = 0;
                }
                if (!jet_rwhprovision_no.getText().toString().trim().equals("")) {
                    SendRWHProvisionalNo = Integer.parseInt(jet_rwhprovision_no.getText().toString().trim());
                } else {
                    SendRWHProvisionalNo = 0;
                }

                // The checks run in a fixed order and stop at the first failure with one toast:
                // network, agency, completion date, viaduct technology, ramp technology,
                // reinforcement, flash use. For example, with the agency spinner on its
                // placeholder row SendAgencyId is 0 and only "Please select agency" appears.
                if (!LocalDataBase.isNetwork(getActivity())) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else if (SendAgencyId == 0) {
                    Toast.makeText(getActivity(), "Please select agency", Toast.LENGTH_SHORT).show();
                } else if (SendcompDate.equals("")) {
                    Toast.makeText(getActivity(), "Please select complete date", Toast.LENGTH_SHORT).show();
                } else if (SendTechViaductId == 0) {
                    Toast.makeText(getActivity(), "Please select Technology Used For Viaducts.", Toast.LENGTH_SHORT).show();
                } else if (SendTechRampId == 0) {
                    Toast.makeText(getActivity(), "Please select Technology Used For Ramp.", Toast.LENGTH_SHORT).show();
                } else if (SendReinforcementId == 0) {
                    Toast.makeText(getActivity(), "Please select Reinforcement used.", Toast.LENGTH_SHORT).show();
                } else if (SendFlashInFilling.equals("0")) {
                    Toast.makeText(getActivity(), "Please select Flash Used in Filling.", Toast.LENGTH_SHORT).show();
                } else {
                    // A new task is made for each valid click. Its onPreExecute builds the body
                    // from the Send* fields while execute is still running, so it gets the values
                    // collected above.
                    new UpdateFlyover1().execute();
                }
            }
        });

        jtv_notupd_FOB1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skips the save and moves on the same way a successful save does.
                goForward();

            }
        });

    }

    public void pageNameAppCrash() {

        // Saves StPageName under the LocalDataBase.PageName key in the "Crash_Details"
        // preferences, which are private to the app.
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        //Storing data into SharedPreferences
        editor.putString(LocalDataBase.PageName, StPageName);
        // commit writes synchronously, so the page name is stored before this method returns.
        editor.commit();
    }


    /**
     * Shows myCalendar in the completion date field as a two-digit day and month and a four-digit
     * year, separated by slashes, so day 5 appears as "05". Locale.US keeps Western digits
     * whatever the device locale is.
     */
    private void updateLabel() {

        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        jet_compDate_FOB.setText(sdf.format(myCalendar.getTime()));
    }

    public void RunService() {
        // Only starts GetFlyOverDetail. The rest of the loading chain (GetOfficeList and the
        // office fetches) is started from that task's onPostExecute.
        new GetFlyOverDetail().execute();
    }

    public void setLoginDetail() {
        // User types "D" and "SD" use their own session branch and office. Other users use the
        // branch and office stored for the list row they opened. The branch checks further down
        // read LocalDataBase.BranchType directly, not this field.
        if (LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")) {
            BranchType = LocalDataBase.BranchType;
            OfficeID = LocalDataBase.OfficeId;
        } else {
            BranchType = LocalDataBase.List_Click_BranchType;
            OfficeID = LocalDataBase.List_Click_Office_ID;
        }
    }

    /**
     * Loads the flyover record and every pick list in one request. onPreExecute shows the shared
     * dialog and builds the GET URL, doInBackground parses into fragment fields and lists, and
     * onPostExecute fills the form and starts GetOfficeList. The dialog stays open on success so a
     * later task can close it.
     */
    private class GetFlyOverDetail extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        String Result = null;
        JSONArray ArrDetail, ArrAgency, ArrContractor, ArrRoad, ArrRoadCat, ArrTechViaduct, ArrTechRamp, ArrTechReinforce;

        String url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq.show();
            // Parameters are appended to the base URL resource as key=value pairs joined by '&',
            // ending with GetType=1. Url.GetUrl turns the result into the URL that is actually
            // requested.
            url = getString(R.string.Url_FlyOver_Detail);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            // The record to load is chosen by LocalDataBase.FlyOverId; the update body sends the
            // same id back.
            url += "FlyOverId=" + LocalDataBase.FlyOverId + "&";
            url += "GetType=" + 1;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                JPRS = new JSONParser();
                // Writes the fragment-level jsonStr, which GetOfficeList checks later. If the call
                // throws a NullPointerException, it is caught and jsonStr keeps its previous
                // value.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // Result is compared as the text "true". Any other value skips the parsing,
                    // and onPostExecute then dismisses the dialog and shows the error toast.
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if (WebResponse.equals("true")) {
                        // Only agencyList is emptied before it is filled again. The contractor,
                        // road, category and technology lists are appended to as they are.
                        agencyList.clear();
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        ArrDetail = jsonObj.getJSONArray("FlyOverDataInput1List");
                        // Only the first element of FlyOverDataInput1List is read. An empty array
                        // makes getJSONObject throw JSONException, which the catch below treats as
                        // a failed load.
                        JSONObject c = ArrDetail.getJSONObject(0);

                        // getString also turns numbers and JSON null into text, so ids arrive as
                        // strings such as "12" or "null". setRefineId later replaces the null
                        // forms with "0".
                        WebCivZoneId = c.getString("CivZoneId");
                        WebCivZoneName = c.getString("CivZoneName");
                        WebCivCircleId = c.getString("CivCircleId");
                        WebCivCircleName = c.getString("CivCircleName");
                        WebCivDivisionId = c.getString("CivDivId");
                        WebCivDivisionName = c.getString("CivDivName");
                        WebCivSubdivisionId = c.getString("CivSubDivId");
                        WebCivSubDivName = c.getString("CivSubDivName");
                        WebElecZoneId = c.getString("ElecZoneId");
                        WebElecZoneName = c.getString("ElecZoneName");
                        WebElecCircleId = c.getString("ElecCircleId");
                        WebElecCircleName = c.getString("ElecCircleName");
                        WebElecDivisionId = c.getString("ElecDivId");
                        WebElecDivName = c.getString("ElecDivName");
                        WebElecSubdivisionId = c.getString("ElecSubDivId");
                        WebElecSubDivName = c.getString("ElecSubDivName");
                        WebHDivisionId = c.getString("HortDivId");
                        WebHortDivName = c.getString("HortDivName");
                        WebHSubdivisionId = c.getString("HortSubDivId");
                        WebHortSubDibName = c.getString("HortSubDivName");

                        WebconId = c.getString("ConId");
                        WebAgencyId = c.getString("AgencyId");
                        WebAgencyName = c.getString("AgencyName");
                        WebfobName = c.getString("FlyoverName");
                        WebcontName = c.getString("ContractorName");
                        Webcost = c.getString("AAESCost");
                        WebcompDate = c.getString("DateofCompletion");
                        Weblenfob = c.getString("LengthofFlyover");
                        WeblenViaduct = c.getString("LengthofViaducts");
                        WebHeightUpRamp = c.getString("HeightofUpRamp");
                        WebHeightDownRamp = c.getString("HeightofDownRamp");
                        WebSlopUp = c.getString("SlopeofUpRamp");
                        WebSlopDown = c.getString("SlopeofDownRamp");
                        WebNoLane = c.getString("NumberofLanes");
                        // These use getInt, which accepts a number or numeric text. A null or
                        // non-numeric value throws JSONException, and the whole load is then
                        // treated as failed.
                        WebTechViaductId = c.getInt("TechnologyUsedForViaductsId");
                        WebTechRampId = c.getInt("TechnologyUsedForRampId");
                        WebReinforcementId = c.getInt("Reinforcementused");
                        WebFlashInFilling = c.getString("FlashUsedinFilling");
                        WebCatRoad = c.getInt("CategoryofRoad");
                        WebClayBricks = c.getInt("ClayBricksNos");
                        WebFlashBricksNo = c.getInt("FlyashBricksNos");
                        WebFlashClayBricks = c.getInt("FlyashClayBricksNos");
                        WebFillingByFlashCum = c.getString("FillingByFlyashcum");
                        WebRWDInstalNo = c.getInt("RWHInstalledNos");
                        WebRWHProvisionalNo = c.getInt("RWHProvisionNos");
                        Webroad_noName = c.getString("RoadName");
                        WebRoadId = c.getString("RoadId");
                        Webvert_clear = c.getString("VerticalClearance");
                        Webspfeature_FOB = c.getString("SpecialFeature");

                        // The placeholder with id "0" becomes the agency spinner's first row.
                        // Leaving it selected keeps SendAgencyId at 0, which the save rejects.
                        ModelForOfficeCode modelAddSpinner = new ModelForOfficeCode();
                        modelAddSpinner.setOfficeCode("----Select One----");
                        modelAddSpinner.setOfficeId("0");
                        agencyList.add(modelAddSpinner);

                        ArrAgency = jsonObj.getJSONArray("AgencyList");
                        int count = ArrAgency.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject jObj = ArrAgency.getJSONObject(i);
                            WebName = jObj.getString("Name");
                            WebID = jObj.getString("Id");

                            ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                            modelForOfficeCode.setOfficeCode(WebName);
                            modelForOfficeCode.setOfficeId(WebID);
                            agencyList.add(modelForOfficeCode);

                        }
                        // Each contractor object goes into both lists, so conList2 still holds
                        // every contractor when the search dialog narrows conList.
                        ArrContractor = jsonObj.getJSONArray("ContractorList");
                        int count1 = ArrContractor.length();
                        for (int i = 0; i < count1; i++) {
                            JSONObject jObj = ArrContractor.getJSONObject(i);
                            WebName = jObj.getString("Name");
                            WebID = jObj.getString("Id");

                            ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                            modelForOfficeCode.setOfficeCode(WebName);
                            modelForOfficeCode.setOfficeId(WebID);
                            conList.add(modelForOfficeCode);
                            conList2.add(modelForOfficeCode);
                        }
                        // Roads follow the contractor pattern: one object is shared by the working
                        // list roadList and the full copy roadList2.
                        ArrRoad = jsonObj.getJSONArray("RoadList");
                        int count2 = ArrRoad.length();
                        for (int i = 0; i < count2; i++) {
                            JSONObject jObj = ArrRoad.getJSONObject(i);
                            WebName = jObj.getString("Name");
                            WebID = jObj.getString("Id");

                            ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                            modelForOfficeCode.setOfficeCode(WebName);
                            modelForOfficeCode.setOfficeId(WebID);
                            roadList.add(modelForOfficeCode);
                            roadList2.add(modelForOfficeCode);
                        }

                        ArrRoadCat = jsonObj.getJSONArray("CategoryRoadList");
                        int count3 = ArrRoadCat.length();
                        for (int i = 0; i < count3; i++) {
                            JSONObject jObj = ArrRoadCat.getJSONObject(i);
                            WebName = jObj.getString("Name");
                            WebID = jObj.getString("Id");

                            ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                            modelForOfficeCode.setOfficeCode(WebName);
                            modelForOfficeCode.setOfficeId(WebID);
                            modelTechRoadCat.add(modelForOfficeCode);
                        }

                        // Ramp technology rows; their ids are parsed as ints later, in
                        // setDefaultSp and the ramp listener.
                        ArrTechRamp = jsonObj.getJSONArray("TechnologyUsedRamp");
                        int count4 = ArrTechRamp.length();
                        for (int i = 0; i < count4; i++) {
                            JSONObject jObj = ArrTechRamp.getJSONObject(i);
                            WebName = jObj.getString("Name");
                            WebID = jObj.getString("Id");

                            ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                            modelForOfficeCode.setOfficeCode(WebName);
                            modelForOfficeCode.setOfficeId(WebID);
                            modelTechRamp.add(modelForOfficeCode);
                        }

                        ArrTechViaduct = jsonObj.getJSONArray("TechnologyViaductsList");
                        int count5 = ArrTechViaduct.length();
                        for (int i = 0; i < count5; i++) {
                            JSONObject jObj = ArrTechViaduct.getJSONObject(i);
                            WebName = jObj.getString("Name");
                            WebID = jObj.getString("Id");

                            ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                            modelForOfficeCode.setOfficeCode(WebName);
                            modelForOfficeCode.setOfficeId(WebID);
                            modelTechViaduct.add(modelForOfficeCode);
                        }

                        // These run on the worker thread before onPostExecute, so setDefault only
                        // sees normalised values. setDefault's Integer.parseInt calls rely on
                        // setRefineId having turned null-like ids into "0".
                        setRefineValue();
                        setRefineId();
                    }

                } catch (JSONException e1) {
                    // A missing key, an empty array or malformed text ends the whole parse as one
                    // failure, with no partial form shown.
                    WebResponse = "false";
                }
            } else {
                // No response text at all is also reported as a failure.
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            // On success the order matters. setDefault fills the text fields and seeds the Send*
            // fields, the adapters are attached, setOnItemSelected installs listeners and calls
            // setDefaultSp to select stored rows, and only then does GetOfficeList start. The
            // shared dialog is left open here.
            if ("true".equals(WebResponse)) {
                if (WebResponse.equals("true")) {
                    setDefault();
                    // Adapters are attached only now, after the worker thread has finished filling
                    // their lists.
                    jsp_agency_name.setAdapter(adapterAgency);
                    jsp_flash_used.setAdapter(adaptYesNo);
                    jsp_reinforce.setAdapter(adaptYesNo);
                    jsp_cat_road.setAdapter(adapterRoadCat);
                    jsp_tech_used_ramp.setAdapter(adapterTechRamp);
                    jsp_tech_used_viaducts.setAdapter(adapterTechViaduct);
                    setOnItemSelected();
                    // Starts the office-spinner setup. It works from values already parsed,
                    // without a second request.
                    new GetOfficeList().execute();
                }
            } else {
                // The failure path closes the shared dialog itself, because no later task is
                // started.
                progressDialogqqqqq.dismiss();
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Turns placeholder values from the server into empty text so the form shows blank fields.
     * Null, "" and the text "null" are cleared everywhere; "0.00" is also cleared for viaduct
     * length, ramp heights, slopes and cost. For example, LengthofViaducts "0.00" becomes "" and
     * "12.50" is kept.
     */
    public void setRefineValue() {

        if (WeblenViaduct == null || WeblenViaduct.equals("") || WeblenViaduct.equals("null") || WeblenViaduct.equals("0.00")) {
            WeblenViaduct = "";
        }
        if (WebHeightUpRamp == null || WebHeightUpRamp.equals("") || WebHeightUpRamp.equals("null") || WebHeightUpRamp.equals("0.00")) {
            WebHeightUpRamp = "";
        }
        if (WebHeightDownRamp == null || WebHeightDownRamp.equals("") || WebHeightDownRamp.equals("null") || WebHeightDownRamp.equals("0.00")) {
            WebHeightDownRamp = "";
        }
        if (WebSlopUp == null || WebSlopUp.equals("") || WebSlopUp.equals("null") || WebSlopUp.equals("0.00")) {
            WebSlopUp = "";
        }
        if (WebSlopDown == null || WebSlopDown.equals("") || WebSlopDown.equals("null") || WebSlopDown.equals("0.00")) {
            WebSlopDown = "";
        }

        // Lanes, flash use and flyash filling are compared with "0", not "0.00", so a stored 0
        // lane count shows as an empty field.
        if (WebNoLane == null || WebNoLane.equals("") || WebNoLane.equals("null") || WebNoLane.equals("0")) {
            WebNoLane = "";
        }
        // A stored flash value of "0" becomes "" here. That matches no yesno id, so setDefaultSp
        // selects nothing for the flash spinner.
        if (WebFlashInFilling == null || WebFlashInFilling.equals("") || WebFlashInFilling.equals("null") || WebFlashInFilling.equals("0")) {
            WebFlashInFilling = "";
        }
        if (WebFillingByFlashCum == null || WebFillingByFlashCum.equals("") || WebFillingByFlashCum.equals("null") || WebFillingByFlashCum.equals("0")) {
            WebFillingByFlashCum = "";
        }

        // Names, completion date, flyover length, road name, clearance and special feature clear
        // only null-like text. A flyover length of "0.00" is kept and shown as typed.
        if (WebfobName == null || WebfobName.equals("") || WebfobName.equals("null")) {
            WebfobName = "";
        }
        if (WebcontName == null || WebcontName.equals("") || WebcontName.equals("null")) {
            WebcontName = "";
        }
        // Cost is the one text field in this group that also treats "0.00" as empty.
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
        if (Webvert_clear == null || Webvert_clear.equals("") || Webvert_clear.equals("null")) {
            Webvert_clear = "";
        }
        if (Webspfeature_FOB == null || Webspfeature_FOB.equals("") || Webspfeature_FOB.equals("null")) {
            Webspfeature_FOB = "";
        }

    }

    /**
     * Replaces null-like ids with "0" and blanks the matching name. "0" is the placeholder id in
     * every office list, so GetOfficeList and the office listeners read it as "no office stored".
     */
    public void setRefineId() {

        // After this check WebconId is "0" or the server's text; setDefault parses it with
        // Integer.parseInt.
        if (WebconId == null || WebconId.equals("") || WebconId.equals("null")) {
            WebconId = "0";
        }
        // A flyover with no stored road gets "0", and SendROadID then stays 0 until a road row
        // is picked in popListRoad.
        if (WebRoadId == null || WebRoadId.equals("") || WebRoadId.equals("null")) {
            WebRoadId = "0";
        }
        // An agency id of "0" matches the placeholder row that GetFlyOverDetail puts first in
        // agencyList.
        if (WebAgencyId == null || WebAgencyId.equals("") || WebAgencyId.equals("null")) {
            WebAgencyId = "0";
        }
        // For example, CivZoneId "null" becomes "0" with an empty name, so GetOfficeList seeds the
        // civil zone list with a "----Select----" row instead of a stored zone.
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

        // Electrical ids follow the civil pattern. A "0" here can let GetOfficeList and the
        // electrical listeners fetch that level from the server.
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

        // Horticulture has only division and sub-division ids; a "0" division lets GetOfficeList
        // start GetHortDiv for permitted users.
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
     * Copies the normalised Web* values into the form and seeds the Send* fields, so a save
     * without touching a control sends the stored values back.
     */
    public void setDefault() {

        jet_len_viaduct.setText(WeblenViaduct);
        jet_hight_ramp_up.setText(WebHeightUpRamp);
        jet_hight_ramp_down.setText(WebHeightDownRamp);
        jet_slop_down.setText(WebSlopDown);
        jet_slop_up.setText(WebSlopUp);
        jet_no_Lane.setText(WebNoLane);
        jet_fillingByFlash_cum.setText(WebFillingByFlashCum);

        // Counts appear only when non-zero. A stored 0 leaves the field blank, and the update
        // handler turns a blank field back into 0.
        if (WebClayBricks != 0) {
            jet_clayBricks_no.setText(String.valueOf(WebClayBricks));
        }
        if (WebFlashBricksNo != 0) {
            jet_flashBricks_no.setText(String.valueOf(WebFlashBricksNo));
        }

        if (WebFlashClayBricks != 0) {
            jet_flashClayBricks_no.setText(String.valueOf(WebFlashClayBricks));
        }

        if (WebRWDInstalNo != 0) {
            jet_rwhInstall_no.setText(String.valueOf(WebRWDInstalNo));
        }

        if (WebRWHProvisionalNo != 0) {
            jet_rwhprovision_no.setText(String.valueOf(WebRWHProvisionalNo));
        }

        jet_flyName.setText(WebfobName);
        jet_contName_FOB.setText(WebcontName);
        jet_cost_FOB.setText(Webcost);
        jet_compDate_FOB.setText(WebcompDate);
        jet_lenfob_FOB.setText(Weblenfob);
        jet_road_noName.setText(Webroad_noName);
        jet_vert_clear.setText(Webvert_clear);
        jet_spfeature_FOB.setText(Webspfeature_FOB);
        // Contractor and road ids become ints here. SendConId and SendROadID keep these values
        // until a row is picked in the matching search dialog.
        SendConId = Integer.parseInt(WebconId);
        SendROadID = Integer.parseInt(WebRoadId);

        // Only the agency name is seeded here. SendAgencyId is set from the stored id inside
        // setDefaultSp.
        SendAgencyName = WebAgencyName;

        // Technology, reinforcement and road category start from the stored ids. The spinner
        // listeners overwrite them with the id of the selected row.
        SendTechViaductId = WebTechViaductId;
        SendTechRampId = WebTechRampId;
        SendReinforcementId = WebReinforcementId;
        SendCatRoad = WebCatRoad;
        // Kept as text. The flash listener overwrites it with the selected row's id ("0", "1" or
        // "2").
        SendFlashInFilling = WebFlashInFilling;
    }

    /**
     * Installs listeners that copy each spinner's selected row id into its Send* field, then
     * applies the stored selections through setDefaultSp.
     */
    public void setOnItemSelected() {

        jsp_agency_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes agencyList, the list backing adapterAgency, so the id and name
                // read here belong to the row shown.
                String SelectedOfficeId = agencyList.get(position).getOfficeId();
                SendAgencyId = Integer.parseInt(SelectedOfficeId);
                SendAgencyName = agencyList.get(position).getOfficeCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        jsp_flash_used.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String SelectedOfficeId = yesno.get(position).getOfficeId();
                // The yes/no id is stored as a string, which the update check compares with "0".
                SendFlashInFilling = SelectedOfficeId;

                // Only "Yes" (id "1") enables the flyash filling and brick count inputs. "No" and
                // the placeholder disable them, but any text they hold is still read and sent by
                // the update handler.
                if (SelectedOfficeId.equals("1")) {
                    jet_fillingByFlash_cum.setEnabled(true);
                    jet_flashClayBricks_no.setEnabled(true);
                    jet_flashBricks_no.setEnabled(true);
                    jet_clayBricks_no.setEnabled(true);
                } else {
                    jet_fillingByFlash_cum.setEnabled(false);
                    jet_flashClayBricks_no.setEnabled(false);
                    jet_flashBricks_no.setEnabled(false);
                    jet_clayBricks_no.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        jsp_cat_road.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Road category ids must be numeric text for Integer.parseInt; the chosen id is
                // sent as CategoryofRoad.
                String SelectedOfficeId = modelTechRoadCat.get(position).getOfficeId();
                int SlectedId = Integer.parseInt(SelectedOfficeId);
                SendCatRoad = SlectedId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        jsp_reinforce.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reinforcement uses the shared yesno list, so the stored value is 0, 1 or 2 and 0
                // blocks the save.
                int SelectedOfficeId = Integer.parseInt(yesno.get(position).getOfficeId());
                SendReinforcementId = SelectedOfficeId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        jsp_tech_used_ramp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Ramp and viaduct technology ids are parsed as ints; a 0 id from a server row
                // would also block the save.
                String SelectedOfficeId = modelTechRamp.get(position).getOfficeId();
                int SlectedId = Integer.parseInt(SelectedOfficeId);
                SendTechRampId = SlectedId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        jsp_tech_used_viaducts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String SelectedOfficeId = modelTechViaduct.get(position).getOfficeId();
                int SlectedId = Integer.parseInt(SelectedOfficeId);
                SendTechViaductId = SlectedId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Called after the listeners are in place, so any selection events caused by these
        // setSelection calls reach them.
        setDefaultSp();
    }

    /**
     * Selects, in each spinner, the row whose id matches the stored value. The loops do not break,
     * so the last match wins, and with no match the spinner keeps its current row.
     */
    public void setDefaultSp() {

        // getCount equals agencyList's size, because the adapter was built over that list.
        for (int i = 0; i < jsp_agency_name.getCount(); i++) {
            String ser = agencyList.get(i).getOfficeId();
            if (WebAgencyId.equals(ser)) {
                jsp_agency_name.setSelection(i);
            }
            // SendAgencyId is set from the stored id on every pass, whether or not a row matched.
            // For example, a stored "7" gives SendAgencyId 7 even if no agency row has that id.
            int SlectedId = Integer.parseInt(WebAgencyId);
            SendAgencyId = SlectedId;
        }

        for (int i = 0; i < jsp_tech_used_ramp.getCount(); i++) {
            // Technology, category and reinforcement ids are compared as ints, so every row id in
            // those lists must be numeric text.
            int ser = Integer.parseInt(modelTechRamp.get(i).getOfficeId());
            if (WebTechRampId == (ser)) {
                jsp_tech_used_ramp.setSelection(i);
            }
        }

        for (int i = 0; i < jsp_tech_used_viaducts.getCount(); i++) {
            int ser = Integer.parseInt(modelTechViaduct.get(i).getOfficeId());
            if (WebTechViaductId == (ser)) {
                jsp_tech_used_viaducts.setSelection(i);
            }
        }

        for (int i = 0; i < jsp_cat_road.getCount(); i++) {
            int ser = Integer.parseInt(modelTechRoadCat.get(i).getOfficeId());
            if (WebCatRoad == (ser)) {
                jsp_cat_road.setSelection(i);
            }
        }

        for (int i = 0; i < jsp_reinforce.getCount(); i++) {
            int ser = Integer.parseInt(yesno.get(i).getOfficeId());
            if (WebReinforcementId == (ser)) {
                jsp_reinforce.setSelection(i);
            }
        }

        for (int i = 0; i < jsp_flash_used.getCount(); i++) {
            // Flash use is compared as a string, so the "" that setRefineValue gives a stored "0"
            // matches no row.
            String ser = yesno.get(i).getOfficeId();
            if (ser.equals(WebFlashInFilling)) {
                jsp_flash_used.setSelection(i);
            }
        }
    }

    /**
     * Opens a searchable contractor picker over conList. Picking a row sets the name and
     * SendConId; the arrow button takes the typed text as the name; the hide button only closes.
     * Each of these three paths refills conList from conList2 before dismissing.
     */
    protected void customAlertDialogList() {
        final Dialog dialogue = new Dialog(getActivity());
        dialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialogue.setContentView(R.layout.popup_show_list);

        // Back can cancel this dialog, but a touch outside it cannot.
        dialogue.setCancelable(true);
        dialogue.setCanceledOnTouchOutside(false);

        final ListView listView = (ListView) dialogue.findViewById(R.id.listViewPWD);
        final AutoCompleteTextView editText = (AutoCompleteTextView) dialogue.findViewById(R.id.edt_search);
        final TextView tvPwd = (TextView) dialogue.findViewById(R.id.tvpwd);
        final TextView ivGoArrow = (TextView) dialogue.findViewById(R.id.iv_goarrow);
        final LinearLayout llButton = (LinearLayout) dialogue.findViewById(R.id.ll_three_butons);
        final TextView ivClearText = (TextView) dialogue.findViewById(R.id.iv_clear_text);
        final TextView ivHidePopup = (TextView) dialogue.findViewById(R.id.iv_hide_popup);
        // Clears the search box. The TextWatcher then filters again with an empty string.
        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        ivHidePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without a choice restores the full contractor list, so the next opening
                // starts unfiltered.
                conList.clear();

                int len = conList.size();
                System.out.println("len" + len);
                conList.addAll(conList2);

                dialogue.dismiss();
            }
        });
        // The shared popup layout is switched into search mode: the three-button bar is shown, the
        // tvpwd text is hidden, and the search hint names contractors.
        llButton.setVisibility(View.VISIBLE);
        tvPwd.setVisibility(View.GONE);
        editText.setHint("Enter Contractor Name");
        // The adapter is built over conList itself, and positions reported by the list view are
        // looked up in that same list.
        searchingAdapter = new SearchingAdapter(getActivity(), conList);
        listView.setAdapter(searchingAdapter);
        listView.setVisibility(View.VISIBLE);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // When user changed the Text
                String text = editText.getText().toString().toLowerCase(Locale.getDefault());
                // The search text is lowercased with the device's default locale before being
                // passed to the adapter's filter.
                searchingAdapter.filter(text);
                searchingAdapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);

            }

        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                jet_contName_FOB.setText("");
                // position is looked up in conList, the list the adapter is showing, so the name
                // and id come from the same row.
                String WebName = conList.get(position).getOfficeCode().toString();
                String WebID = conList.get(position).getOfficeId().toString();
                // Contractor ids must be numeric text; the parsed id replaces whatever SendConId
                // held before.
                SendConId = Integer.parseInt(WebID);

                jet_contName_FOB.setText(WebName);
                listView.setVisibility(View.GONE);


                conList.clear();
                conList.addAll(conList2);
                dialogue.dismiss();
            }
        });
        ivGoArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Free text becomes the contractor name, while SendConId keeps its earlier value,
                // for example the stored contractor's id or 0.
                String WebName = editText.getText().toString();
                jet_contName_FOB.setText(WebName);
                conList.clear();
                conList.addAll(conList2);
                dialogue.dismiss();
            }
        });
        dialogue.show();

    }

    /**
     * Same search picker as customAlertDialogList, but over roadList and roadList2. It sets
     * jet_road_noName and, when a row is picked, SendROadID.
     */
    protected void popListRoad() {
        final Dialog dialogue = new Dialog(getActivity());
        dialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialogue.setContentView(R.layout.popup_show_list);

        dialogue.setCancelable(true);
        dialogue.setCanceledOnTouchOutside(false);

        final ListView listView = (ListView) dialogue.findViewById(R.id.listViewPWD);
        final AutoCompleteTextView editText = (AutoCompleteTextView) dialogue.findViewById(R.id.edt_search);
        final TextView tvPwd = (TextView) dialogue.findViewById(R.id.tvpwd);
        final TextView ivGoArrow = (TextView) dialogue.findViewById(R.id.iv_goarrow);
        final LinearLayout llButton = (LinearLayout) dialogue.findViewById(R.id.ll_three_butons);
        final TextView ivClearText = (TextView) dialogue.findViewById(R.id.iv_clear_text);
        final TextView ivHidePopup = (TextView) dialogue.findViewById(R.id.iv_hide_popup);
        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        ivHidePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without a choice restores the full road list from roadList2.
                roadList.clear();

                int len = roadList.size();
                System.out.println("len" + len);
                roadList.addAll(roadList2);

                dialogue.dismiss();
            }
        });
        llButton.setVisibility(View.VISIBLE);
        tvPwd.setVisibility(View.GONE);
        editText.setHint("Enter Road Name");
        // The shared searchingAdapter is replaced by one over roadList, so the filtering below
        // applies to roads.
        searchingAdapter = new SearchingAdapter(getActivity(), roadList);
        listView.setAdapter(searchingAdapter);
        listView.setVisibility(View.VISIBLE);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // When user changed the Text
                String text = editText.getText().toString().toLowerCase(Locale.getDefault());
                // Each keystroke filters with the lowercased text, refreshes the list and keeps it
                // visible.
                searchingAdapter.filter(text);
                searchingAdapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);

            }

        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                jet_road_noName.setText("");
                // Name and id come from the same roadList row that was tapped; road ids must be
                // numeric for parseInt.
                String WebName = roadList.get(position).getOfficeCode().toString();
                String WebID = roadList.get(position).getOfficeId().toString();
                SendROadID = Integer.parseInt(WebID);

                jet_road_noName.setText(WebName);
                listView.setVisibility(View.GONE);

                roadList.clear();
                roadList.addAll(roadList2);
                dialogue.dismiss();
            }
        });
        ivGoArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed text becomes the road name, and SendROadID is left as it was.
                String WebName = editText.getText().toString();
                jet_road_noName.setText(WebName);
                roadList.clear();
                roadList.addAll(roadList2);
                dialogue.dismiss();
            }
        });
        dialogue.show();

    }


    /**
     * Seeds the ten office lists from the stored ids without a request, then attaches adapters and
     * decides which top-level office fetches to start. Its background step only builds lists, so
     * it uses the detail response text as its go-ahead check.
     */
    private class GetOfficeList extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        String Result = null;

        String url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {

            // jsonStr here is the fragment field written by GetFlyOverDetail. The office tasks
            // declare their own jsonStr, so their responses never change this check.
            if (jsonStr != null) {
                try {
                    // Each level gets exactly one row: a "----Select----" placeholder with id "0"
                    // when nothing is stored, otherwise the stored office. For example, CivZoneId
                    // "12" with name "Zone A" gives the single row "Zone A"/"12".
                    if (WebCivZoneId.equals("0")) {
                        ModelForOfficeCode createList = new ModelForOfficeCode();
                        createList.setOfficeCode("----Select----");
                        createList.setOfficeId("0");
                        zoneModelCivil.add(createList);
                    } else {
                        ModelForOfficeCode createList1 = new ModelForOfficeCode();
                        createList1.setOfficeCode(WebCivZoneName);
                        createList1.setOfficeId(WebCivZoneId);
                        zoneModelCivil.add(createList1);
                    }

                    if (WebCivCircleId.equals("0")) {
                        ModelForOfficeCode createList = new ModelForOfficeCode();
                        createList.setOfficeCode("----Select----");
                        createList.setOfficeId("0");
                        civilCircleModel.add(createList);
                    } else {
                        ModelForOfficeCode createList1 = new ModelForOfficeCode();
                        createList1.setOfficeCode(WebCivCircleName);
                        createList1.setOfficeId(WebCivCircleId);
                        civilCircleModel.add(createList1);
                    }

                    if (WebCivDivisionId.equals("0")) {
                        ModelForOfficeCode createList = new ModelForOfficeCode();
                        createList.setOfficeCode("----Select----");
                        createList.setOfficeId("0");
                        civilDivModel.add(createList);
                    } else {
                        ModelForOfficeCode createList1 = new ModelForOfficeCode();
                        createList1.setOfficeCode(WebCivDivisionName);
                        createList1.setOfficeId(WebCivDivisionId);
                        civilDivModel.add(createList1);
                    }

                    if (WebCivSubdivisionId.equals("0")) {
                        ModelForOfficeCode createList = new ModelForOfficeCode();
                        createList.setOfficeCode("----Select----");
                        createList.setOfficeId("0");
                        civilSubModel.add(createList);
                    } else {
                        ModelForOfficeCode createList1 = new ModelForOfficeCode();
                        createList1.setOfficeCode(WebCivSubDivName);
                        createList1.setOfficeId(WebCivSubdivisionId);
                        civilSubModel.add(createList1);
                    }
                    // The electrical zone to sub-division levels are seeded the same way from the
                    // ElecZone…ElecSubDiv values.
                    if (WebElecZoneId.equals("0")) {
                        ModelForOfficeCode createList = new ModelForOfficeCode();
                        createList.setOfficeCode("----Select----");
                        createList.setOfficeId("0");
                        zoneModelElect.add(createList);
                    } else {
                        ModelForOfficeCode createList1 = new ModelForOfficeCode();
                        createList1.setOfficeCode(WebElecZoneName);
                        createList1.setOfficeId(WebElecZoneId);
                        zoneModelElect.add(createList1);
                    }

                    if (WebElecCircleId.equals("0")) {
                        ModelForOfficeCode createList = new ModelForOfficeCode();
                        createList.setOfficeCode("----Select----");
                        createList.setOfficeId("0");
                        electCircleModel.add(createList);
                    } else {
                        ModelForOfficeCode createList1 = new ModelForOfficeCode();
                        createList1.setOfficeCode(WebElecCircleName);
                        createList1.setOfficeId(WebElecCircleId);
                        electCircleModel.add(createList1);
                    }

                    if (WebElecDivisionId.equals("0")) {
                        ModelForOfficeCode createList = new ModelForOfficeCode();
                        createList.setOfficeCode("----Select----");
                        createList.setOfficeId("0");
                        electDivModel.add(createList);
                    } else {
                        ModelForOfficeCode createList1 = new ModelForOfficeCode();
                        createList1.setOfficeCode(WebElecDivName);
                        createList1.setOfficeId(WebElecDivisionId);
                        electDivModel.add(createList1);
                    }

                    if (WebElecSubdivisionId.equals("0")) {
                        ModelForOfficeCode createList = new ModelForOfficeCode();
                        createList.setOfficeCode("----Select----");
                        createList.setOfficeId("0");
                        electSubModel.add(createList);
                    } else {
                        ModelForOfficeCode createList1 = new ModelForOfficeCode();
                        createList1.setOfficeCode(WebElecSubDivName);
                        createList1.setOfficeId(WebElecSubdivisionId);
                        electSubModel.add(createList1);
                    }

                    // Horticulture has no zone or circle level; only division and sub-division are
                    // seeded.
                    if (WebHDivisionId.equals("0")) {
                        ModelForOfficeCode createList = new ModelForOfficeCode();
                        createList.setOfficeCode("----Select----");
                        createList.setOfficeId("0");
                        hortDivModel.add(createList);
                    } else {
                        ModelForOfficeCode createList1 = new ModelForOfficeCode();
                        createList1.setOfficeCode(WebHortDivName);
                        createList1.setOfficeId(WebHDivisionId);
                        hortDivModel.add(createList1);
                    }

                    if (WebHSubdivisionId.equals("0")) {
                        ModelForOfficeCode createList = new ModelForOfficeCode();
                        createList.setOfficeCode("----Select----");
                        createList.setOfficeId("0");
                        hortSubModel.add(createList);
                    } else {
                        ModelForOfficeCode createList1 = new ModelForOfficeCode();
                        createList1.setOfficeCode(WebHortSubDibName);
                        createList1.setOfficeId(WebHSubdivisionId);
                        hortSubModel.add(createList1);
                    }
                } catch (Exception e1) {
                    // Any exception while building these rows marks the step as failed.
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
        protected void onPostExecute(String strFromDoInBg) {
            // WebResponse still holds the detail task's result here, unless the catch above set it
            // to "false". The outer else runs only when it is null.
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {

                    // Adapters are attached after all ten lists are seeded, so each spinner starts
                    // by showing its single stored or placeholder row.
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
                    // Listeners first, then stored selections, so those selections can reach the
                    // zone, circle and division listeners that start deeper fetches.
                    onItemClickOffice();
                    setDefaultOfficeSp();
                    // Cleared here so the check after the fetches below can tell whether any
                    // of them was started.
                    ParentID = null;
                    // Branch and user type come from LocalDataBase, not from the BranchType field
                    // set in setLoginDetail. With branch "N" and user "A" or "E", civil zones are
                    // always loaded; in other branches they are loaded only when no civil zone is
                    // stored.
                    if (LocalDataBase.BranchType.equals("N")) {
                        if (LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E")) {
                            // execute runs onPreExecute before it returns, and that is where each
                            // task copies ParentID into its URL. Assigning ParentID again for the
                            // next task therefore does not change a task that has already started.
                            ParentID = "0";
                            new GetZoneListCivil().execute();
                        }
                    } else {
                        if (LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E")) {
                            if (WebCivZoneId.equals("0")) {
                                ParentID = "0";
                                new GetZoneListCivil().execute();
                            }
                        }
                    }
                    ///Electrical
                    if (LocalDataBase.BranchType.equals("N")) {
                        // Electrical zones use the same rule as civil zones, based on the stored
                        // electrical zone id.
                        if (LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E")) {
                            ParentID = "0";
                            new GetZoneListElect().execute();
                        }
                    } else {
                        if (LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E")) {
                            if (WebElecZoneId.equals("0")) {
                                ParentID = "0";
                                new GetZoneListElect().execute();
                            }
                        }
                    }

                    //Horticulture
                    if (LocalDataBase.BranchType.equals("N")) {
                        // Horticulture divisions are requested under the fixed parent id "514"
                        // rather than a chosen zone. Branch "N" allows users A, E, Z and C; other
                        // branches also allow D but skip branch "H".
                        if (LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E") ||
                                LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("C")) {
                            ParentID = "514";
                            new GetHortDiv().execute();
                        }
                    } else {
                        if (LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E") ||
                                LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("C") || LocalDataBase.UserType.equals("D")) {
                            // In branch "H" no horticulture division fetch is started here; the
                            // seeded single row stays.
                            if (!LocalDataBase.BranchType.equals("H")) {
                                if (WebHDivisionId.equals("0")) {
                                    ParentID = "514";
                                    new GetHortDiv().execute();
                                }
                            }
                        }
                    }
                    // No zone or horticulture fetch was started, so none of them will close the
                    // shared dialog.
                    if (ParentID == null) {
                        progressDialogqqqqq.dismiss();
                    }
                }
            } else {
                // Reached only when WebResponse is null; the dialog is closed here because no
                // further task is started.
                progressDialogqqqqq.dismiss();
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the offices under ParentID into zoneModelCivil and selects the stored civil zone. It
     * closes the shared fragment dialog when done.
     */
    private class GetZoneListCivil extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        String Result = null;
        JSONArray ArrZone;
        /**
         * This local jsonStr shadows the fragment field, so GetOfficeList's check is never
         * affected by this response.
         */
        String url, jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            url = getString(R.string.Url_All_Office_List);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            // ParentID is read here on the main thread while execute starts. GetOfficeList sets it
            // to "0" just before starting this task.
            url += "ParentId=" + ParentID;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                JPRS = new JSONParser();
                // Same request pattern as the detail fetch. A NullPointerException leaves the
                // local jsonStr null, and the else branch below reports a failure.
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

                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // The list is replaced, not appended: the seeded zone row is cleared and a
                        // "----Select One----" row with id "0" goes first, followed by the
                        // server's offices.
                        zoneModelCivil.clear();
                        ModelForOfficeCode modelAddSpinner = new ModelForOfficeCode();
                        modelAddSpinner.setOfficeCode("----Select One----");
                        modelAddSpinner.setOfficeId("0");
                        zoneModelCivil.add(modelAddSpinner);
                        ArrZone = jsonObj.getJSONArray("ParentWiseOffIceList");
                        int count = ArrZone.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject jObj = ArrZone.getJSONObject(i);

                            WebName = jObj.getString("OfficeName");
                            WebID = jObj.getString("OfficeID");
                            // Each office's ParentID is kept on its row along with its name and
                            // id.
                            WebParentID = jObj.getString("ParentID");

                            ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                            modelForOfficeCode.setOfficeCode(WebName);
                            modelForOfficeCode.setOfficeId(WebID);
                            modelForOfficeCode.setParentID(WebParentID);
                            zoneModelCivil.add(modelForOfficeCode);
                        }
                    }

                } catch (JSONException e1) {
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
        protected void onPostExecute(String strFromDoInBg) {
            // Dismisses the shared dialog that GetFlyOverDetail opened; GetZoneListElect or
            // GetHortDiv may close the same dialog.
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    // The adapter is set again only on success. The selection loop below still
                    // runs over whatever the list holds.
                    jsp_zone_civil.setAdapter(adapterZoneCivil);
                }

                // Selects the stored zone, or the placeholder when none is stored, since
                // WebCivZoneId "0" matches its id "0". The zone listener can then start the circle
                // fetch for a real zone.
                for (int k = 0; k < jsp_zone_civil.getCount(); k++) {
                    String ser = zoneModelCivil.get(k).getOfficeId().toString();
                    if (WebCivZoneId.equals(ser)) {
                        jsp_zone_civil.setSelection(k);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Electrical twin of GetZoneListCivil: it fills zoneModelElect under ParentID, reselects the
     * stored electrical zone and also closes the shared dialog.
     */
    private class GetZoneListElect extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        String Result = null;
        JSONArray ArrZone;
        String url, jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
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

                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // Clearing removes the single seeded row, so only the fetched offices and
                        // their placeholder remain.
                        zoneModelElect.clear();
                        ModelForOfficeCode modelAddSpinner = new ModelForOfficeCode();
                        modelAddSpinner.setOfficeCode("----Select One----");
                        modelAddSpinner.setOfficeId("0");
                        zoneModelElect.add(modelAddSpinner);
                        ArrZone = jsonObj.getJSONArray("ParentWiseOffIceList");
                        int count = ArrZone.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject jObj = ArrZone.getJSONObject(i);

                            WebName = jObj.getString("OfficeName");
                            WebID = jObj.getString("OfficeID");
                            WebParentID = jObj.getString("ParentID");

                            ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                            modelForOfficeCode.setOfficeCode(WebName);
                            modelForOfficeCode.setOfficeId(WebID);
                            modelForOfficeCode.setParentID(WebParentID);
                            zoneModelElect.add(modelForOfficeCode);
                        }
                    }

                } catch (JSONException e1) {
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
        protected void onPostExecute(String strFromDoInBg) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_zone_elect.setAdapter(adapterZoneElect);
                }

                // For example, a stored electrical zone "8" selects the row whose id is "8"; with
                // no such row the spinner keeps the placeholder at index 0.
                for (int k = 0; k < jsp_zone_elect.getCount(); k++) {
                    String ser = zoneModelElect.get(k).getOfficeId().toString();
                    if (WebElecZoneId.equals(ser)) {
                        jsp_zone_elect.setSelection(k);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Selects the row matching each stored office id. On first load each list holds only the row
     * GetOfficeList added, so any match is at index 0.
     */
    public void setDefaultOfficeSp() {

        for (int k = 0; k < jsp_zone_civil.getCount(); k++) {
            String ser = zoneModelCivil.get(k).getOfficeId();
            if (WebCivZoneId.equals(ser)) {
                jsp_zone_civil.setSelection(k);
            }
        }

        for (int k = 0; k < jsp_zone_elect.getCount(); k++) {
            String ser = zoneModelElect.get(k).getOfficeId();
            if (WebElecZoneId.equals(ser)) {
                jsp_zone_elect.setSelection(k);
            }
        }

        for (int k = 0; k < jsp_circle_civil.getCount(); k++) {
            String ser = civilCircleModel.get(k).getOfficeId();
            if (WebCivCircleId.equals(ser)) {
                jsp_circle_civil.setSelection(k);
            }
        }

        for (int k = 0; k < jsp_circle_elect.getCount(); k++) {
            String ser = electCircleModel.get(k).getOfficeId();
            if (WebElecCircleId.equals(ser)) {
                jsp_circle_elect.setSelection(k);
            }
        }

        for (int k = 0; k < jsp_division_elect.getCount(); k++) {
            String ser = electDivModel.get(k).getOfficeId();
            if (WebElecDivisionId.equals(ser)) {
                jsp_division_elect.setSelection(k);
            }
        }

        for (int k = 0; k < jsp_div_civil.getCount(); k++) {
            String ser = civilDivModel.get(k).getOfficeId();
            if (WebCivDivisionId.equals(ser)) {
                jsp_div_civil.setSelection(k);
            }
        }

        for (int k = 0; k < jsp_division_hort.getCount(); k++) {
            String ser = hortDivModel.get(k).getOfficeId();
            if (WebHDivisionId.equals(ser)) {
                jsp_division_hort.setSelection(k);
            }
        }

        for (int k = 0; k < jsp_subDiv_civil.getCount(); k++) {
            String ser = civilSubModel.get(k).getOfficeId();
            if (WebCivSubdivisionId.equals(ser)) {
                jsp_subDiv_civil.setSelection(k);
            }
        }

        for (int k = 0; k < jsp_subDiv_elect.getCount(); k++) {
            String ser = electSubModel.get(k).getOfficeId();
            if (WebElecSubdivisionId.equals(ser)) {
                jsp_subDiv_elect.setSelection(k);
            }
        }

        for (int k = 0; k < jsp_subDiv_hort.getCount(); k++) {
            String ser = hortSubModel.get(k).getOfficeId();
            if (WebHSubdivisionId.equals(ser)) {
                jsp_subDiv_hort.setSelection(k);
            }
        }
    }

    /**
     * Wires the office spinners into three cascades: civil zone to circle, division and
     * sub-division; electrical zone to circle, division and sub-division; horticulture division to
     * sub-division. Each level records its id in a Send* field, a real pick may fetch the next
     * level, and the placeholder resets the next level to a single placeholder row.
     */
    public void onItemClickOffice() {

        jsp_zone_civil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String SelectedOfficeId = zoneModelCivil.get(position).getOfficeId();
                int SlectedId = Integer.parseInt(SelectedOfficeId);
                SendZoneId = SlectedId;
                // When the placeholder is picked, the circle list is cut to one placeholder row
                // and its adapter set again, so the circle listener can reset the levels below it
                // in turn.
                if (SelectedOfficeId.equals("0")) {
                    ModelForOfficeCode modelAddSpinner = new ModelForOfficeCode();
                    modelAddSpinner.setOfficeId("0");
                    modelAddSpinner.setOfficeCode("----Select----");
                    civilCircleModel.clear();
                    civilCircleModel.add(modelAddSpinner);
                    jsp_circle_civil.setAdapter(adaptercivilCircle);

                }

                // Branch "N" or "C" with user Z, E or A always fetches circles for a chosen zone;
                // for example, zone "12" sets ParentID "12" and starts GetCivilCircle. Other users
                // in those branches fetch nothing. Other branches fetch only when no circle is
                // stored (WebCivCircleId "0"), so a stored circle keeps its single seeded row.
                if (LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("C")) {
                    if (!SelectedOfficeId.equals("0")) {
                        if (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E") || LocalDataBase.UserType.equals("A")) {
                            ParentID = SelectedOfficeId;
                            new GetCivilCircle().execute();
                        }
                    }
                } else {
                    if (!SelectedOfficeId.equals("0")) {
                        if (WebCivCircleId.equals("0")) {
                            ParentID = SelectedOfficeId;
                            new GetCivilCircle().execute();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        jsp_circle_civil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String SelectedOfficeId = civilCircleModel.get(position).getOfficeId();
                int SlectedId = Integer.parseInt(SelectedOfficeId);
                SendCircleId = SlectedId;
                if (SelectedOfficeId.equals("0")) {
                    ModelForOfficeCode modelAddSpinner = new ModelForOfficeCode();
                    modelAddSpinner.setOfficeId("0");
                    modelAddSpinner.setOfficeCode("----Select----");
                    civilDivModel.clear();
                    civilDivModel.add(modelAddSpinner);
                    jsp_div_civil.setAdapter(adaptercivilDiv);
                }

                // The division fetch also allows user "C", in addition to Z, E and A.
                if (LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("C")) {
                    if (!SelectedOfficeId.equals("0")) {
                        if (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E") || LocalDataBase.UserType.equals("A") ||
                                LocalDataBase.UserType.equals("C")) {
                            ParentID = SelectedOfficeId;
                            new GetCivilDiv().execute();
                        }
                    }
                } else {
                    if (!SelectedOfficeId.equals("0")) {
                        if (WebCivDivisionId.equals("0")) {
                            ParentID = SelectedOfficeId;
                            new GetCivilDiv().execute();
                        }
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        jsp_div_civil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String SelectedOfficeId = civilDivModel.get(position).getOfficeId();
                int SlectedId = Integer.parseInt(SelectedOfficeId);
                SendDivId = SlectedId;
                if (SelectedOfficeId.equals("0")) {
                    ModelForOfficeCode modelAddSpinner = new ModelForOfficeCode();
                    modelAddSpinner.setOfficeId("0");
                    modelAddSpinner.setOfficeCode("----Select----");
                    civilSubModel.clear();
                    civilSubModel.add(modelAddSpinner);
                    jsp_subDiv_civil.setAdapter(adaptercivilSubDiv);
                }
                // The sub-division fetch also allows user "D", so users Z, E, A, D and C can load
                // sub-divisions in branches "N" and "C".
                if (LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("C")) {
                    if (!SelectedOfficeId.equals("0")) {
                        if (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E") || LocalDataBase.UserType.equals("A") ||
                                LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("C")) {
                            ParentID = SelectedOfficeId;
                            new GetCivilSubDiv().execute();
                        }
                    }
                } else {
                    if (!SelectedOfficeId.equals("0")) {
                        if (WebCivSubdivisionId.equals("0")) {
                            ParentID = SelectedOfficeId;
                            new GetCivilSubDiv().execute();
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        jsp_subDiv_civil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String SelectedOfficeId = civilSubModel.get(position).getOfficeId();
                int SlectedId = Integer.parseInt(SelectedOfficeId);
                // The lowest civil level only records its id; nothing further is fetched.
                SendSubDivId = SlectedId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        jsp_zone_elect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String SelectedOfficeId = zoneModelElect.get(position).getOfficeId();
                int SlectedId = Integer.parseInt(SelectedOfficeId);
                SendZoneIdE = SlectedId;
                if (SelectedOfficeId.equals("0")) {
                    ModelForOfficeCode modelAddSpinner = new ModelForOfficeCode();
                    modelAddSpinner.setOfficeId("0");
                    modelAddSpinner.setOfficeCode("----Select----");
                    electCircleModel.clear();
                    electCircleModel.add(modelAddSpinner);
                    jsp_circle_elect.setAdapter(adapterelectCircle);
                }

                // Only branch "N" applies the user-type rule at the electrical zone level, while
                // the electrical circle and division levels below accept "N" or "E".
                if (LocalDataBase.BranchType.equals("N")) {
                    if (!SelectedOfficeId.equals("0")) {
                        if (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E") || LocalDataBase.UserType.equals("A")) {
                            ParentID = SelectedOfficeId;
                            new GetElectCircle().execute();
                        }
                    }
                } else {
                    if (!SelectedOfficeId.equals("0")) {
                        if (WebElecCircleId.equals("0")) {
                            ParentID = SelectedOfficeId;
                            new GetElectCircle().execute();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        jsp_circle_elect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String SelectedOfficeId = electCircleModel.get(position).getOfficeId();
                int SlectedId = Integer.parseInt(SelectedOfficeId);
                SendCircleIdE = SlectedId;
                if (SelectedOfficeId.equals("0")) {
                    ModelForOfficeCode modelAddSpinner = new ModelForOfficeCode();
                    modelAddSpinner.setOfficeId("0");
                    modelAddSpinner.setOfficeCode("----Select----");
                    electDivModel.clear();
                    electDivModel.add(modelAddSpinner);
                    jsp_division_elect.setAdapter(adapterelectDiv);
                }

                // In branches "N" and "E", users Z, E, A and C fetch electrical divisions; other
                // branches depend on whether a division is stored.
                if (LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("E")) {
                    if (!SelectedOfficeId.equals("0")) {
                        if (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E") || LocalDataBase.UserType.equals("A")
                                || LocalDataBase.UserType.equals("C")) {
                            ParentID = SelectedOfficeId;
                            new GetElectDiv().execute();
                        }
                    }
                } else {
                    if (!SelectedOfficeId.equals("0")) {
                        if (WebElecDivisionId.equals("0")) {
                            ParentID = SelectedOfficeId;
                            new GetElectDiv().execute();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        jsp_division_elect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String SelectedOfficeId = electDivModel.get(position).getOfficeId();
                int SlectedId = Integer.parseInt(SelectedOfficeId);
                SendDivIdE = SlectedId;
                if (SelectedOfficeId.equals("0")) {
                    ModelForOfficeCode modelAddSpinner = new ModelForOfficeCode();
                    modelAddSpinner.setOfficeId("0");
                    modelAddSpinner.setOfficeCode("----Select----");
                    electSubModel.clear();
                    electSubModel.add(modelAddSpinner);
                    jsp_subDiv_elect.setAdapter(adapterelectSubDiv);
                }
                // Electrical sub-divisions can be fetched by users Z, E, A, D and C in branches
                // "N" and "E".
                if (LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("E")) {
                    if (!SelectedOfficeId.equals("0")) {
                        if (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E") || LocalDataBase.UserType.equals("A") ||
                                LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("C")) {
                            ParentID = SelectedOfficeId;
                            new GetElectSubDiv().execute();
                        }
                    }
                } else {
                    if (!SelectedOfficeId.equals("0")) {
                        if (WebElecSubdivisionId.equals("0")) {
                            ParentID = SelectedOfficeId;
                            new GetElectSubDiv().execute();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        jsp_subDiv_elect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String SelectedOfficeId = electSubModel.get(position).getOfficeId();
                int SlectedId = Integer.parseInt(SelectedOfficeId);
                // Records the chosen electrical sub-division id, which the update body sends as
                // ElecSubDivId.
                SendSubDivIdE = SlectedId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //Horticulture
        jsp_division_hort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A horticulture division pick records SendDivIdH. The placeholder resets the
                // sub-division list to one placeholder row.
                String SelectedOfficeId = hortDivModel.get(position).getOfficeId();
                int SlectedId = Integer.parseInt(SelectedOfficeId);
                SendDivIdH = SlectedId;
                if (SelectedOfficeId.equals("0")) {
                    ModelForOfficeCode modelAddSpinner = new ModelForOfficeCode();
                    modelAddSpinner.setOfficeId("0");
                    modelAddSpinner.setOfficeCode("----Select----");
                    hortSubModel.clear();
                    hortSubModel.add(modelAddSpinner);
                    jsp_subDiv_hort.setAdapter(adapterhortSubDiv);
                }
                // Branch "N" or "H" with user Z, E, A, C or D fetches the sub-divisions of the
                // chosen division; other branches fetch only when no horticulture sub-division is
                // stored.
                if (LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("H")) {
                    if (!SelectedOfficeId.equals("0")) {
                        if (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E") || LocalDataBase.UserType.equals("A") ||
                                LocalDataBase.UserType.equals("C") || LocalDataBase.UserType.equals("D")) {
                            ParentID = SelectedOfficeId;
                            new GetHortSubDiv().execute();
                        }
                    }
                } else {
                    if (!SelectedOfficeId.equals("0")) {
                        if (WebHSubdivisionId.equals("0")) {
                            ParentID = SelectedOfficeId;
                            new GetHortSubDiv().execute();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        jsp_subDiv_hort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String SelectedOfficeId = hortSubModel.get(position).getOfficeId();
                int SlectedId = Integer.parseInt(SelectedOfficeId);
                SendSubDivIdH = SlectedId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Fetches civil circles under ParentID behind its own blocking dialog, replaces
     * civilCircleModel and selects the stored circle. That selection can then start GetCivilDiv
     * through the circle listener.
     */
    private class GetCivilCircle extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        /**
         * A field of its own that shadows the fragment's shared dialog, so this task opens and
         * closes a separate dialog.
         */
        ProgressDialog progressDialogqqqqq;
        String Result = null;
        JSONArray ArrZone;
        String url, jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // ProgressDialog.show with cancelable set to false blocks input until onPostExecute
            // dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing...", false, false, null);
            url = getString(R.string.Url_All_Office_List);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            // ParentID holds the zone id set by the zone listener just before execute.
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

                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // Replaces the seeded circle row with a "----Select One----" placeholder
                        // followed by the server's circles.
                        civilCircleModel.clear();
                        ModelForOfficeCode modelAddSpinner = new ModelForOfficeCode();
                        modelAddSpinner.setOfficeCode("----Select One----");
                        modelAddSpinner.setOfficeId("0");
                        civilCircleModel.add(modelAddSpinner);
                        ArrZone = jsonObj.getJSONArray("ParentWiseOffIceList");
                        int count = ArrZone.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject jObj = ArrZone.getJSONObject(i);

                            WebName = jObj.getString("OfficeName");
                            WebID = jObj.getString("OfficeID");
                            WebParentID = jObj.getString("ParentID");

                            ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                            modelForOfficeCode.setOfficeCode(WebName);
                            modelForOfficeCode.setOfficeId(WebID);
                            modelForOfficeCode.setParentID(WebParentID);
                            civilCircleModel.add(modelForOfficeCode);
                        }
                    }

                } catch (JSONException e1) {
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
        protected void onPostExecute(String strFromDoInBg) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_circle_civil.setAdapter(adaptercivilCircle);
                }

                // For example, WebCivCircleId "0" selects the "----Select One----" row, because
                // that row carries id "0".
                for (int k = 0; k < jsp_circle_civil.getCount(); k++) {
                    String ser = civilCircleModel.get(k).getOfficeId().toString();
                    if (WebCivCircleId.equals(ser)) {
                        jsp_circle_civil.setSelection(k);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class GetCivilDiv extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        ProgressDialog progressDialogqqqqq;
        String Result = null;
        JSONArray ArrZone;
        String url, jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing...", false, false, null);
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

                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // The previous division rows, seeded or fetched, are dropped before the
                        // new list is built.
                        civilDivModel.clear();
                        ModelForOfficeCode modelAddSpinner = new ModelForOfficeCode();
                        modelAddSpinner.setOfficeCode("----Select One----");
                        modelAddSpinner.setOfficeId("0");
                        civilDivModel.add(modelAddSpinner);
                        ArrZone = jsonObj.getJSONArray("ParentWiseOffIceList");
                        int count = ArrZone.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject jObj = ArrZone.getJSONObject(i);

                            WebName = jObj.getString("OfficeName");
                            WebID = jObj.getString("OfficeID");
                            WebParentID = jObj.getString("ParentID");

                            ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                            modelForOfficeCode.setOfficeCode(WebName);
                            modelForOfficeCode.setOfficeId(WebID);
                            modelForOfficeCode.setParentID(WebParentID);
                            civilDivModel.add(modelForOfficeCode);
                        }
                    }

                } catch (JSONException e1) {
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
        protected void onPostExecute(String strFromDoInBg) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_div_civil.setAdapter(adaptercivilDiv);
                }
                // The stored division id is matched as text against each row's id.
                for (int k = 0; k < jsp_div_civil.getCount(); k++) {
                    String ser = civilDivModel.get(k).getOfficeId().toString();
                    if (WebCivDivisionId.equals(ser)) {
                        jsp_div_civil.setSelection(k);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches civil sub-divisions under the chosen division, replaces civilSubModel and selects
     * the stored sub-division; this is the last civil level.
     */
    private class GetCivilSubDiv extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        ProgressDialog progressDialogqqqqq;
        String Result = null;
        JSONArray ArrZone;
        String url, jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing...", false, false, null);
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

                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // The placeholder goes first, so an unmatched stored id leaves the spinner
                        // on "----Select One----" and SendSubDivId at 0.
                        civilSubModel.clear();
                        ModelForOfficeCode modelAddSpinner = new ModelForOfficeCode();
                        modelAddSpinner.setOfficeCode("----Select One----");
                        modelAddSpinner.setOfficeId("0");
                        civilSubModel.add(modelAddSpinner);
                        ArrZone = jsonObj.getJSONArray("ParentWiseOffIceList");
                        int count = ArrZone.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject jObj = ArrZone.getJSONObject(i);

                            WebName = jObj.getString("OfficeName");
                            WebID = jObj.getString("OfficeID");
                            WebParentID = jObj.getString("ParentID");

                            ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                            modelForOfficeCode.setOfficeCode(WebName);
                            modelForOfficeCode.setOfficeId(WebID);
                            modelForOfficeCode.setParentID(WebParentID);
                            civilSubModel.add(modelForOfficeCode);
                        }
                    }

                } catch (JSONException e1) {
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
        protected void onPostExecute(String strFromDoInBg) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_subDiv_civil.setAdapter(adaptercivilSubDiv);
                }

                for (int k = 0; k < jsp_subDiv_civil.getCount(); k++) {
                    String ser = civilSubModel.get(k).getOfficeId().toString();
                    if (WebCivSubdivisionId.equals(ser)) {
                        jsp_subDiv_civil.setSelection(k);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches electrical circles under the chosen electrical zone with its own dialog, then
     * selects the stored circle, which can start GetElectDiv.
     */
    private class GetElectCircle extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        ProgressDialog progressDialogqqqqq;
        String Result = null;
        JSONArray ArrZone;
        String url, jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing...", false, false, null);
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

                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // electCircleModel is rebuilt in the same order as the other lists:
                        // placeholder first, then the offices in server order.
                        electCircleModel.clear();
                        ModelForOfficeCode modelAddSpinner = new ModelForOfficeCode();
                        modelAddSpinner.setOfficeCode("----Select One----");
                        modelAddSpinner.setOfficeId("0");
                        electCircleModel.add(modelAddSpinner);
                        ArrZone = jsonObj.getJSONArray("ParentWiseOffIceList");
                        int count = ArrZone.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject jObj = ArrZone.getJSONObject(i);

                            WebName = jObj.getString("OfficeName");
                            WebID = jObj.getString("OfficeID");
                            WebParentID = jObj.getString("ParentID");

                            ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                            modelForOfficeCode.setOfficeCode(WebName);
                            modelForOfficeCode.setOfficeId(WebID);
                            modelForOfficeCode.setParentID(WebParentID);
                            electCircleModel.add(modelForOfficeCode);
                        }
                    }

                } catch (JSONException e1) {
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
        protected void onPostExecute(String strFromDoInBg) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_circle_elect.setAdapter(adapterelectCircle);
                }

                for (int k = 0; k < jsp_circle_elect.getCount(); k++) {
                    String ser = electCircleModel.get(k).getOfficeId().toString();
                    if (WebElecCircleId.equals(ser)) {
                        jsp_circle_elect.setSelection(k);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches electrical divisions under the chosen circle, replaces electDivModel and selects the
     * stored division.
     */
    private class GetElectDiv extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        ProgressDialog progressDialogqqqqq;
        String Result = null;
        JSONArray ArrZone;
        String url, jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing...", false, false, null);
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

                        JSONObject jsonObj = new JSONObject(jsonStr);
                        electDivModel.clear();
                        ModelForOfficeCode modelAddSpinner = new ModelForOfficeCode();
                        modelAddSpinner.setOfficeCode("----Select One----");
                        modelAddSpinner.setOfficeId("0");
                        electDivModel.add(modelAddSpinner);
                        ArrZone = jsonObj.getJSONArray("ParentWiseOffIceList");
                        int count = ArrZone.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject jObj = ArrZone.getJSONObject(i);

                            WebName = jObj.getString("OfficeName");
                            WebID = jObj.getString("OfficeID");
                            WebParentID = jObj.getString("ParentID");

                            ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                            modelForOfficeCode.setOfficeCode(WebName);
                            modelForOfficeCode.setOfficeId(WebID);
                            modelForOfficeCode.setParentID(WebParentID);
                            electDivModel.add(modelForOfficeCode);
                        }
                    }

                } catch (JSONException e1) {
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
        protected void onPostExecute(String strFromDoInBg) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_division_elect.setAdapter(adapterelectDiv);
                }

                // Selecting the stored division can start GetElectSubDiv through the division
                // listener.
                for (int k = 0; k < jsp_division_elect.getCount(); k++) {
                    String ser = electDivModel.get(k).getOfficeId().toString();
                    if (WebElecDivisionId.equals(ser)) {
                        jsp_division_elect.setSelection(k);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches electrical sub-divisions under the chosen division and selects the stored one; this
     * is the last electrical level.
     */
    private class GetElectSubDiv extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        ProgressDialog progressDialogqqqqq;
        String Result = null;
        JSONArray ArrZone;
        String url, jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing...", false, false, null);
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

                        JSONObject jsonObj = new JSONObject(jsonStr);
                        electSubModel.clear();
                        ModelForOfficeCode modelAddSpinner = new ModelForOfficeCode();
                        modelAddSpinner.setOfficeCode("----Select One----");
                        modelAddSpinner.setOfficeId("0");
                        electSubModel.add(modelAddSpinner);
                        ArrZone = jsonObj.getJSONArray("ParentWiseOffIceList");
                        int count = ArrZone.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject jObj = ArrZone.getJSONObject(i);

                            WebName = jObj.getString("OfficeName");
                            WebID = jObj.getString("OfficeID");
                            WebParentID = jObj.getString("ParentID");

                            ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                            modelForOfficeCode.setOfficeCode(WebName);
                            modelForOfficeCode.setOfficeId(WebID);
                            modelForOfficeCode.setParentID(WebParentID);
                            electSubModel.add(modelForOfficeCode);
                        }
                    }

                } catch (JSONException e1) {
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
        protected void onPostExecute(String strFromDoInBg) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_subDiv_elect.setAdapter(adapterelectSubDiv);
                }

                for (int k = 0; k < jsp_subDiv_elect.getCount(); k++) {
                    String ser = electSubModel.get(k).getOfficeId().toString();
                    if (WebElecSubdivisionId.equals(ser)) {
                        jsp_subDiv_elect.setSelection(k);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches horticulture divisions under ParentID "514" set by GetOfficeList. It declares no
     * dialog of its own, so it closes the fragment's shared dialog.
     */
    private class GetHortDiv extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        String Result = null;
        JSONArray ArrZone;
        String url, jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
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

                        JSONObject jsonObj = new JSONObject(jsonStr);
                        hortDivModel.clear();
                        ModelForOfficeCode modelAddSpinner = new ModelForOfficeCode();
                        modelAddSpinner.setOfficeCode("----Select One----");
                        modelAddSpinner.setOfficeId("0");
                        hortDivModel.add(modelAddSpinner);
                        ArrZone = jsonObj.getJSONArray("ParentWiseOffIceList");
                        int count = ArrZone.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject jObj = ArrZone.getJSONObject(i);

                            WebName = jObj.getString("OfficeName");
                            WebID = jObj.getString("OfficeID");
                            WebParentID = jObj.getString("ParentID");

                            ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                            modelForOfficeCode.setOfficeCode(WebName);
                            modelForOfficeCode.setOfficeId(WebID);
                            modelForOfficeCode.setParentID(WebParentID);
                            hortDivModel.add(modelForOfficeCode);
                        }
                    }

                } catch (JSONException e1) {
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
        protected void onPostExecute(String strFromDoInBg) {
            // This dismiss acts on the fragment's shared dialog, not on a dialog of this task's
            // own.
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_division_hort.setAdapter(adapterhortDiv);
                }

                for (int k = 0; k < jsp_division_hort.getCount(); k++) {
                    String ser = hortDivModel.get(k).getOfficeId().toString();
                    // Selecting the stored division, or the placeholder, can start GetHortSubDiv
                    // through the horticulture division listener.
                    if (WebHDivisionId.equals(ser)) {
                        jsp_division_hort.setSelection(k);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches horticulture sub-divisions under the chosen division with its own dialog and selects
     * the stored sub-division.
     */
    private class GetHortSubDiv extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        ProgressDialog progressDialogqqqqq;
        String Result = null;
        JSONArray ArrZone;
        String url, jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing...", false, false, null);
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

                        JSONObject jsonObj = new JSONObject(jsonStr);
                        hortSubModel.clear();
                        ModelForOfficeCode modelAddSpinner = new ModelForOfficeCode();
                        modelAddSpinner.setOfficeCode("----Select One----");
                        modelAddSpinner.setOfficeId("0");
                        hortSubModel.add(modelAddSpinner);
                        ArrZone = jsonObj.getJSONArray("ParentWiseOffIceList");
                        int count = ArrZone.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject jObj = ArrZone.getJSONObject(i);

                            WebName = jObj.getString("OfficeName");
                            WebID = jObj.getString("OfficeID");
                            WebParentID = jObj.getString("ParentID");

                            ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                            modelForOfficeCode.setOfficeCode(WebName);
                            modelForOfficeCode.setOfficeId(WebID);
                            modelForOfficeCode.setParentID(WebParentID);
                            hortSubModel.add(modelForOfficeCode);
                        }
                    }

                } catch (JSONException e1) {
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
        protected void onPostExecute(String strFromDoInBg) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_subDiv_hort.setAdapter(adapterhortSubDiv);
                }

                for (int k = 0; k < jsp_subDiv_hort.getCount(); k++) {
                    String ser = hortSubModel.get(k).getOfficeId().toString();
                    if (WebHSubdivisionId.equals(ser)) {
                        jsp_subDiv_hort.setSelection(k);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the form as a JSON array holding one object. onPreExecute builds the body from the
     * Send* fields and session values on the main thread, doInBackground posts it, and
     * onPostExecute reports the outcome and moves on only when the reply says "true".
     */
    private class UpdateFlyover1 extends AsyncTask<String, String, String> {
        /**
         * A new dialog of its own is created for each save, separate from the shared loading
         * dialog.
         */
        JSONParser JPRS;ProgressDialog progressDialogqqqqq2;
        String Result = null;
        String jsonStr;
        String url;

        String Resulttttttt = null;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();
        /**
         * Both start as empty strings. If parsing the reply throws, they stay empty and
         * onPostExecute shows the not-updated toast.
         */
        String intime_response = "", intime_message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();
            // The post URL is the resource as is; the login id, password and service name travel
            // in the body below.
            url = getString(R.string.Url_Fly_Post);
            try {
                // The keys ending in D take the text values from the form; for example, AAESCostD
                // is "0" when the cost field was left blank.
                jsonObj.put("FlyoverName", SendflyName);
                jsonObj.put("ConId", SendConId);
                jsonObj.put("ContractorName", SendcontName);
                jsonObj.put("AgencyId", SendAgencyId);
                jsonObj.put("AgencyName", SendAgencyName);
                jsonObj.put("AAESCostD", Sendcost);
                jsonObj.put("DateofCompletion", SendcompDate);

                jsonObj.put("LengthofFlyoverD", Sendlenfob);
                jsonObj.put("LengthofViaducts", SendlenViaduct);
                jsonObj.put("HeightofUpRampD", SendHeightUpRamp);
                jsonObj.put("HeightofDownRampD", SendHeightDownRamp);
                jsonObj.put("SlopeofUpRampD", SendSlopUp);
                jsonObj.put("SlopeofDownRampD", SendSlopDown);

                jsonObj.put("NumberofLanes", SendNoLane);
                jsonObj.put("VerticalClearance", Sendvert_clear);
                // The stored road's id, or the road picked from the road list.
                jsonObj.put("RoadId", SendROadID);
                jsonObj.put("TechnologyUsedForViaductsId", SendTechViaductId);
                jsonObj.put("TechnologyUsedForRampId", SendTechRampId);

                jsonObj.put("Reinforcementused", SendReinforcementId);
                jsonObj.put("FlashUsedinFilling", SendFlashInFilling);
                jsonObj.put("ClayBricksNos", SendClayBricks);
                jsonObj.put("FlyashBricksNos", SendFlashBricksNo);
                jsonObj.put("FlyashClayBricksNos", SendFlashClayBricks);

                jsonObj.put("FillingByFlyashcum", SendFillingByFlashCum);
                jsonObj.put("RWHInstalledNos", SendRWDInstalNo);
                jsonObj.put("RWHProvisionNos", SendRWHProvisionalNo);
                jsonObj.put("CategoryofRoad", SendCatRoad);
                jsonObj.put("RoadName", Sendroad_noName);

                jsonObj.put("SpecialFeature", Sendspfeature);

                // Office ids are the current spinner selections. A level whose listener never ran
                // keeps the int default 0.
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

                // Session ids are parsed to int here, so LocalDataBase.OfficeId, UserId and
                // FlyOverId must hold numeric text.
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);

                jsonObj.put("FlyOverId", Integer.parseInt(LocalDataBase.FlyOverId));

                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));

                jsonObj.put("IMEI", Imei);
                // UpdateStep is sent as "1" for this page's group of fields.
                jsonObj.put("UpdateStep", "1");

            } catch (JSONException e) {
                // A JSONException here is only printed; jarr still receives the object with
                // whichever keys were added before it.
                e.printStackTrace();
            }
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {

                // HttpPostCall posts jarr with the activity as context. A null reply is treated as
                // a failure with the message "Run time error".
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());
                if (Resulttttttt != null) {
                    JSONObject jsonObj = new JSONObject(Resulttttttt);
                    intime_message = jsonObj.getString("Message");
                    // A server message other than "null" marks a failed update
                    if (intime_message != null && !intime_message.equals("null")) {
                        // For example, a reply whose Message is "null" and Result is "true" counts
                        // as success; any other Message counts as failure, whatever Result says.
                        intime_response = "false";
                    } else {
                        intime_response = jsonObj.getString("Result");
                    }
                } else {
                    intime_response = "false";
                    intime_message = "Run time error";
                }
                System.out.println("response" + intime_response);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
         // Closes this save's own dialog before the outcome toast is shown.
         progressDialogqqqqq2.dismiss();
            if (intime_response != null) {
                // Only the text "true" counts as success; it shows the success toast and then
                // moves to the next page.
                if (intime_response.equals("true")) {
                    Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
                    goForward();
                } else {
                    // A "false" result, or the empty string left by a parse failure, shows the
                    // not-updated toast and keeps the user on this page.
                    Toast.makeText(getActivity(), Message.NotSuccessfully_Updated, Toast.LENGTH_SHORT).show();

                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Branch "E" or user "A" goes to the electrical detail page; everyone else goes straight to
     * photo upload. Both pages are shown with the same fragment tag.
     */
    public void goForward() {
        if (LocalDataBase.BranchType.equals("E") || LocalDataBase.UserType.equals("A")) {
            FlyoverElectricalDetail lnk_dtls = new FlyoverElectricalDetail();
            ((WorkActivity) getActivity()).changefragment(lnk_dtls, LocalDataBase.Tag_Invent_Update_FlyOver);
        } else {
            FlyoverPhotoUpload lnk_dtls = new FlyoverPhotoUpload();
            ((WorkActivity) getActivity()).changefragment(lnk_dtls, LocalDataBase.Tag_Invent_Update_FlyOver);
        }

    }

    /**
     * Called through the back-press listener registered in onCreateView; it returns to the
     * inventory work list with its own tag.
     */
    @Override
    public void doBack() {
        WorkListInventory lnk_dtls = new WorkListInventory();
        ((WorkActivity) getActivity()).backFragment(lnk_dtls, LocalDataBase.Tag_Inventory_List);
    }


}
