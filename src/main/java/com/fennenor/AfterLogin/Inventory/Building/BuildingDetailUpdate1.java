/*
 * Loads one building's stored record into an editable form, lets the user correct it, and posts
 * the first update step back to the server. Loading is a chain of AsyncTasks that share one
 * progress dialog. GetBuildingDetails fetches the record into the Web* fields, GetOtherSp rebuilds
 * the lookup spinners from that same response string, and GetOfficeList seeds each office spinner
 * with the stored office before zone or horticulture lists are optionally fetched. Spinner
 * listeners copy each chosen id into the Send* fields, and the office listeners fetch the next
 * level of offices through the shared ParentID field. The update button validates the form, posts
 * it with UpdateBuildDetail, and on success moves on through goForward.
 */
package com.fennenor.AfterLogin.Inventory.Building;

import android.app.DatePickerDialog;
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
import android.widget.AdapterView;
import android.widget.DatePicker;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the host activity's back listener so that the back key runs doBack; the fragment
 * registers itself for this in onCreateView.
 */
public class BuildingDetailUpdate1 extends Fragment implements WorkActivity.OnBackPressedListener {
    /**
     * The office spinners form three cascades: civil zone, circle, division, subdivision;
     * electrical zone, circle, division, subdivision; and horticulture division, subdivision.
     * jsp_dist_bld is a lookup spinner filled by GetOtherSp rather than part of a cascade.
     */
    Spinner jsp_zone_civil_bld, jsp_circle_civil_bld, jsp_div_civil_bld, jsp_subDiv_civil_bld, jsp_zone_elect_bld, jsp_circle_elect_bld, jsp_division_elect_bld, jsp_subDiv_elect_bld, jsp_division_hort_bld, jsp_subDiv_hort_bld, jsp_dist_bld;
    /**
     * Lookup spinners filled from lists in the building detail response, except
     * jsp_lease_freehold, which uses the three fixed local labels in statusname.
     */
    Spinner jsp_source_procure, jsp_cat_bld, jsp_stru_bld, jsp_bld_clnt, jsp_type_const, jsp_lease_freehold;
    /**
     * jet_source_other and jet_type_const stay hidden until the source spinner reports id "3" or
     * the construction type spinner reports id "4"; only then are they required on save.
     */
    EditText jet_bld_name, jet_const_yr, jet_plot_area, jet_cost_reg, jet_procur_date, jet_plinthArea, jet_source_other, jet_type_const;
    TextView jtv_update, jtv_notupdate, jtv_alert_yr;
    /**
     * WebResponse and WebMessage are written by the background step of every task and read in that
     * task's onPostExecute. jsonStr keeps the building detail response, which GetOtherSp parses
     * again and whose presence GetOfficeList checks, so neither needs a second request.
     */
    String WebResponse, WebMessage, jsonStr;
    AppClass appClass;
    /**
     * One dialog shared by the whole load chain: GetBuildingDetails shows it, and it is dismissed
     * by the failure branches or by whichever office list task ends the chain.
     */
    ProgressDialog progressDialogqqqqq;
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    /**
     * BranchType and OfficeID are filled by setLoginDetail; BranchType is sent in the detail
     * request URL. The Web* fields hold values exactly as the detail response returned them, after
     * the blank-to-"0" normalisation of ids.
     */
    String BranchType, OfficeID, Imei, WebBuildingId, WebProcureDate, WebStrucBld;
    /**
     * OpenFlag carries a building category id as a string for goForward. WebID, WebName and
     * WebParentID are scratch values overwritten for every row parsed by the list tasks.
     */
    String OpenFlag, WebDistID, WebID, WebCivZoneName, WebCivZoneId, WebCivCircleId, WebCost;
    View rootView;
    /**
     * ParentID is the parent office id for the next office list request. Each task reads it in
     * onPreExecute, which AsyncTask runs synchronously inside execute, so it must be assigned just
     * before each execute call.
     */
    String ParentID, WebName, WebElecZoneName, WebElecZoneId, WebElecCircleId, WebElecCircleName;
    String WebElecDivisionId, WebElecDivName, WebElecSubdivisionId, WebElecSubDivName;
    String WebHDivisionId, WebHortDivName, WebHSubdivisionId, WebHortSubDibName;
    String WebCivCircleName, WebCivDivisionId, WebCivDivisionName, WebCivSubdivisionId, WebCivSubDivName, WebLeaseFree;
    /**
     * After GetBuildingDetails, every id field that came back empty, "null" or "NULL" holds "0",
     * the same id the placeholder entry of each spinner carries.
     */
    String WebNameBuild, WebPlotArea, WebPlintArea, WebBuildClient, WebCatBuild, WebTypeConst, WebSourceId, WebConstYear;

    /**
     * Send* values are what UpdateBuildDetail posts. The String ones are copied from the text
     * fields when the update button is clicked; the int ones are set by the spinner listeners and
     * first seeded by setDefaultValues.
     */
    String SendNameBuild, WebParentID, SendPlotArea, SendPlinthArea, SendCost, SendDatePro, SendTypeOfConstValue;
    String SendSourcLandValue, SendConctYear, SendLeaseFree;
    /**
     * The int office ids stay 0 until their spinner reports a selection; 0 is also the id of every
     * placeholder entry, so an untouched level is posted as 0.
     */
    int SendZoneId, SendCircleId, SendDivId, SendSubDivId, SendZoneIdE, SendCircleIdE, SendDivIdE, SendSubDivIdE;
    int SendDivIdH, SendSubDivIdH, SendDist, SendBldClient, SendTypeOfConst, SendBldStruct, SendBldCat, SendSourcePro;
    /**
     * Written into the "Crash_Details" preferences by pageNameAppCrash.
     */
    String StPageName = "BuildingDetailUpdate1";

    /**
     * Each list is handed to one adapter in onCreateView. The tasks clear and refill these same
     * list objects and then set the matching adapter on its spinner again instead of creating new
     * adapters.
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
    /**
     * Lookup lists rebuilt by GetOtherSp; each starts with a placeholder whose id is "0", followed
     * by the Name/Id pairs from the response.
     */
    ArrayList<ModelForOfficeCode> sourceLand;
    /**
     * Filled once in onCreateView from statusname and never reloaded from the server.
     */
    ArrayList<ModelForOfficeCode> LeaseFree;
    ArrayList<ModelForOfficeCode> BuildCat;
    ArrayList<ModelForOfficeCode> DistList;
    ArrayList<ModelForOfficeCode> BuildClient;
    ArrayList<ModelForOfficeCode> ConstType;
    ArrayList<ModelForOfficeCode> StructureBuilding;

    AdapterForOfficeCode adapterZoneCivil, adapterZoneElect, adaptercivilCircle, adaptercivilDiv, adaptercivilSubDiv;
    AdapterForOfficeCode adapterelectCircle, adapterelectDiv, adapterelectSubDiv;
    AdapterForOfficeCode adapterhortDiv, adapterhortSubDiv, adapterSourceLand, adapterBuildCat, adapterDistList;
    AdapterForOfficeCode adapterBuildClient, adapterConstType, adpterStructureBuild, adapterLeaseFree;


    /**
     * Holds the last date picked for procurement. It starts at the current time and is final so
     * the listeners built in setDates can capture it.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Position i becomes an entry with id "i", so id "0" marks the placeholder and the labels at
     * positions 1 and 2 are what gets posted as LeaseFreehold.
     */
    private String[] statusname = {"--Select One--", "Lease", "Freehold"};
    /**
     * Read once from the device clock when the view is built; the year watcher compares the
     * entered year against it.
     */
    int CurrentYear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_build_basic, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(BuildingDetailUpdate1.this);
        appClass = (AppClass) getActivity().getApplication();
        // Progress Dialog settings
        progressDialogqqqqq = new ProgressDialog(getActivity());
        // Not cancellable, so the user cannot touch half-filled spinners while the load chain is
        // still running.
        progressDialogqqqqq.setCancelable(false);
        progressDialogqqqqq.setMessage("Please wait...");

        jsp_zone_civil_bld = (Spinner) rootView.findViewById(R.id.sp_zone_civil_bld);
        jsp_circle_civil_bld = (Spinner) rootView.findViewById(R.id.sp_circle_civil_bld);
        jsp_div_civil_bld = (Spinner) rootView.findViewById(R.id.sp_div_civil_bld);
        jsp_subDiv_civil_bld = (Spinner) rootView.findViewById(R.id.sp_subDiv_civil_bld);

        jsp_zone_elect_bld = (Spinner) rootView.findViewById(R.id.sp_zone_elect_bld);
        jsp_circle_elect_bld = (Spinner) rootView.findViewById(R.id.sp_circle_elect_bld);
        jsp_division_elect_bld = (Spinner) rootView.findViewById(R.id.sp_division_elect_bld);
        jsp_subDiv_elect_bld = (Spinner) rootView.findViewById(R.id.sp_subDiv_elect_bld);

        jsp_division_hort_bld = (Spinner) rootView.findViewById(R.id.sp_division_hort_bld);
        jsp_subDiv_hort_bld = (Spinner) rootView.findViewById(R.id.sp_subDiv_hort_bld);
        jsp_dist_bld = (Spinner) rootView.findViewById(R.id.sp_dist_bld);
        jsp_source_procure = (Spinner) rootView.findViewById(R.id.sp_source_procure);
        jsp_lease_freehold = (Spinner) rootView.findViewById(R.id.sp_lease_freehold);
        jsp_cat_bld = (Spinner) rootView.findViewById(R.id.sp_cat_bld);
        jsp_stru_bld = (Spinner) rootView.findViewById(R.id.sp_stru_bld);
        jsp_bld_clnt = (Spinner) rootView.findViewById(R.id.sp_bld_clnt);
        jsp_type_const = (Spinner) rootView.findViewById(R.id.sp_type_const);

        jet_bld_name = (EditText) rootView.findViewById(R.id.jet_bld_name);
        jet_const_yr = (EditText) rootView.findViewById(R.id.jet_const_yr);
        jet_plot_area = (EditText) rootView.findViewById(R.id.jet_plot_area);
        jet_cost_reg = (EditText) rootView.findViewById(R.id.jet_cost_reg);
        jet_procur_date = (EditText) rootView.findViewById(R.id.jet_procur_date);
        jet_plinthArea = (EditText) rootView.findViewById(R.id.jet_plinthArea);
        jtv_update = (TextView) rootView.findViewById(R.id.tv_updt_build1);
        jtv_notupdate = (TextView) rootView.findViewById(R.id.tv_notupdt_build1);
        jtv_alert_yr = (TextView) rootView.findViewById(R.id.tv_alert_yr);
        jet_source_other = (EditText) rootView.findViewById(R.id.jet_source_other);
        jet_type_const = (EditText) rootView.findViewById(R.id.jet_type_const);
        // The two "other" inputs and the year alert start hidden; the listeners and the year
        // watcher show them when needed.
        jet_source_other.setVisibility(View.GONE);
        jet_type_const.setVisibility(View.GONE);
        jtv_alert_yr.setVisibility(View.GONE);
        // With focus off, a tap does not open the keyboard; the click listener from setDates opens
        // a date picker instead, so the field only holds picker output or the loaded value.
        jet_procur_date.setFocusable(false);
        // Read once here and sent as IMEI with the update.
        Imei = LocalDataBase.ImeiNumber;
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
        sourceLand = new ArrayList<ModelForOfficeCode>();
        BuildCat = new ArrayList<ModelForOfficeCode>();
        DistList = new ArrayList<ModelForOfficeCode>();

        BuildClient = new ArrayList<ModelForOfficeCode>();
        ConstType = new ArrayList<ModelForOfficeCode>();
        StructureBuilding = new ArrayList<ModelForOfficeCode>();
        LeaseFree = new ArrayList<ModelForOfficeCode>();

        Resources res = getResources();
        adapterZoneCivil = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, zoneModelCivil, res);
        adapterZoneElect = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, zoneModelElect, res);

        adaptercivilCircle = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, civilCircleModel, res);
        adaptercivilDiv = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, civilDivModel, res);
        adaptercivilSubDiv = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, civilSubModel, res);

        adapterelectCircle = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, electCircleModel, res);
        adapterelectDiv = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, electDivModel, res);
        adapterelectSubDiv = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, electSubModel, res);
        adapterhortDiv = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, hortDivModel, res);
        adapterhortSubDiv = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, hortSubModel, res);
        adapterSourceLand = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, sourceLand, res);
        adapterBuildCat = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, BuildCat, res);
        adapterDistList = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, DistList, res);
        adapterBuildClient = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, BuildClient, res);
        adapterConstType = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, ConstType, res);
        adpterStructureBuild = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, StructureBuilding, res);
        adapterLeaseFree = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, LeaseFree, res);
        Calendar c = Calendar.getInstance();
        CurrentYear = c.get(Calendar.YEAR);
        // Builds the three lease entries: i = 1 gives code "Lease" with id "1", i = 2 gives
        // "Freehold" with id "2", and i = 0 the placeholder.
        for (int i = 0; i <= 2; i++) {
            ModelForOfficeCode sched = new ModelForOfficeCode();
            sched.setOfficeCode(statusname[i]);
            sched.setOfficeId("" + i);
            LeaseFree.add(sched);
        }
        // Attached immediately because its content is local; the server-driven spinners get their
        // adapters only after the detail load succeeds.
        jsp_lease_freehold.setAdapter(adapterLeaseFree);
        // Checks the construction year on every edit, but only judges it once exactly four
        // characters are present, so partial typing such as "19" shows the "correct year" alert
        // until finished.
        jet_const_yr.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                if (!jet_const_yr.getText().toString().equals("")) {
                    if (jet_const_yr.getText().toString().length() == 4) {

                        // Assumes the field holds digits only; the difference below is positive
                        // only for a future year.
                        int ConstructionYear = Integer.parseInt(jet_const_yr.getText().toString());
                        // With current year Y, entering Y + 3 gives 3, which is above zero and is
                        // rejected; entering Y gives 0 and any past year a negative value, both
                        // accepted.
                        ConstructionYear = ConstructionYear - CurrentYear;
                        if (ConstructionYear > 0) {
                            // setText re-enters this watcher; the nested call sees the current
                            // year, computes 0 and hides the alert, then this outer call continues
                            // and shows the alert, so the message stays visible.
                            jet_const_yr.setText(String.valueOf(CurrentYear));
                            jtv_alert_yr.setText("Year can be present or past !");
                            jtv_alert_yr.setVisibility(View.VISIBLE);
                        } else {
                            jtv_alert_yr.setVisibility(View.GONE);
                        }
                    } else {
                        // Any non-empty length other than four, such as three or five characters,
                        // shows this alert but leaves the text unchanged.
                        jtv_alert_yr.setText("Please enter correct year !");
                        jtv_alert_yr.setVisibility(View.VISIBLE);
                    }
                } else {
                    jtv_alert_yr.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        // Start-up order: choose the office context, start the detail load, attach the button and
        // date handlers, then record the page name for crash reports.
        setLoginDetail();
        RunService();
        Onclicking();
        setDates();
        pageNameAppCrash();
        return rootView;
    }

    /**
     * Records this page's name under LocalDataBase.PageName in the "Crash_Details" preferences;
     * commit writes synchronously, so the value is stored before the method returns.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Connects the procurement date field to a DatePickerDialog; the chosen date is written into
     * myCalendar and then shown through updateLabel.
     */
    public void setDates() {
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker reports a zero-based month, which Calendar.MONTH also uses, so the
                // values are copied without adjustment.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        jet_procur_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens at myCalendar's date: the current date at first, then the last
                // date picked. It is not seeded from the loaded procurement date.
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /**
     * Formats myCalendar as dd/MM/yyyy, the same form setDefaultValues accepts from the server and
     * that is posted as ProcurementDateNew.
     */
    private void updateLabel() {

        String myFormat = "dd/MM/yyyy";
        // Locale.US fixes the digits and separators whatever the device locale. Month index 2 with
        // day 5 prints as text starting "05/03/".
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        jet_procur_date.setText(sdf.format(myCalendar.getTime()));

    }

    /**
     * Attaches the two action buttons: one validates and saves, the other skips saving and moves
     * on using the loaded category.
     */
    public void Onclicking() {
        jtv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken from the category currently selected, so after a successful save goForward
                // follows the new category, not the loaded one.
                OpenFlag = String.valueOf(SendBldCat);
                SendNameBuild = jet_bld_name.getText().toString();
                SendConctYear = jet_const_yr.getText().toString();
                SendPlotArea = jet_plot_area.getText().toString();
                SendPlinthArea = jet_plinthArea.getText().toString();
                SendCost = jet_cost_reg.getText().toString();
                SendDatePro = jet_procur_date.getText().toString();
                SendSourcLandValue = jet_source_other.getText().toString();
                SendTypeOfConstValue = jet_type_const.getText().toString();

                // Checks run in this order and stop at the first failure, which shows a toast and,
                // for text fields, focuses the field; only when all pass is the update task
                // started.
                if (!LocalDataBase.isNetwork(getActivity())) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else if (SendNameBuild.equals("")) {
                    Toast.makeText(getActivity(), Message.EnterBuildingName, Toast.LENGTH_SHORT).show();
                    jet_bld_name.requestFocus();
                } else if (SendPlotArea.equals("")) {
                    Toast.makeText(getActivity(), Message.EnterPlotArea, Toast.LENGTH_SHORT).show();
                    jet_plot_area.requestFocus();
                } else if (SendPlinthArea.equals("")) {
                    Toast.makeText(getActivity(), Message.EnterPlintArea, Toast.LENGTH_SHORT).show();
                    jet_plinthArea.requestFocus();
                } else if (SendCost.equals("")) {
                    Toast.makeText(getActivity(), Message.EnterCost, Toast.LENGTH_SHORT).show();
                    jet_cost_reg.requestFocus();
                } else if (SendConctYear.equals("") || SendConctYear.length() < 4) {
                    Toast.makeText(getActivity(), "Please enter valid year value", Toast.LENGTH_SHORT).show();
                    jet_const_yr.requestFocus();
                } else if (SendDatePro.equals("")) {
                    Toast.makeText(getActivity(), Message.SelectProcureDate, Toast.LENGTH_SHORT).show();
                } else if (SendSourcePro == 3 && SendSourcLandValue.equals("")) {
                    Toast.makeText(getActivity(), "Please enter Source of Procurement of Land", Toast.LENGTH_SHORT).show();
                    jet_source_other.requestFocus();
                } else if (SendTypeOfConst == 4 && SendTypeOfConstValue.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Type of Construction", Toast.LENGTH_SHORT).show();
                    jet_type_const.requestFocus();
                } else if (SendBldCat == 0) {
                    Toast.makeText(getActivity(), Message.SelectBuildingCategory, Toast.LENGTH_SHORT).show();
                    jsp_cat_bld.requestFocus();
                } else {
                    new UpdateBuildDetail().execute();
                }

            }
        });
        jtv_notupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved on this path, so navigation follows the category the server
                // returned rather than the spinner's current value.
                OpenFlag = WebCatBuild;
                goForward();
            }
        });
    }

    /**
     * Chooses the next page. LocalDataBase.BranchType "E" always goes to BuildElectUpdate whatever
     * the category; otherwise OpenFlag "1" opens FlatTypePage2, and every other value, including
     * "0", opens BuildingDetailUpdate2.
     */
    public void goForward() {
        // Uses the global LocalDataBase.BranchType, not the BranchType field chosen in
        // setLoginDetail.
        if (LocalDataBase.BranchType.equals("E")) {
            BuildElectUpdate buildElectUpdate = new BuildElectUpdate();
            ((WorkActivity) getActivity()).changefragment(buildElectUpdate, LocalDataBase.Tag_Invent_Update_Building);
        } else if (OpenFlag.equals("1")) {
            FlatTypePage2 flatTypePage2 = new FlatTypePage2();
            ((WorkActivity) getActivity()).changefragment(flatTypePage2, LocalDataBase.Tag_Invent_Update_Building);
        } else {
            BuildingDetailUpdate2 buildingDetailUpdate2 = new BuildingDetailUpdate2();
            ((WorkActivity) getActivity()).changefragment(buildingDetailUpdate2, LocalDataBase.Tag_Invent_Update_Building);
        }
    }

    @Override
    public void doBack() {
        WorkListInventory inventory = new WorkListInventory();
        ((WorkActivity) getActivity()).backFragment(inventory, LocalDataBase.Tag_Inventory_List);
    }

    /**
     * User types "D" and "SD" work on their own office; every other user type works on the office
     * they clicked in the list, stored in the List_Click_* values.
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
     * When offline only a toast is shown: no task runs, the dialog never opens, and the form stays
     * empty with no spinner data.
     */
    public void RunService() {
        if (!LocalDataBase.isNetwork(getActivity())) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            new GetBuildingDetails().execute();
        }
    }

    /**
     * Runs only after the detail load succeeds. Each text field is filled only when the server
     * value looks real; placeholders such as "", "null", "NULL", and for numbers "0.00", leave the
     * field empty so the save validation asks for a value.
     */
    public void setDefaultValues() {
        // "01/01/1900" is treated as no date. The field then shows a hint and WebProcureDate
        // becomes "", so the save is blocked until a date is picked.
        if (WebProcureDate != null && !WebProcureDate.equals("") && !WebProcureDate.equals("null") && !WebProcureDate.equals("01/01/1900") && !WebProcureDate.equals("NULL")) {
            jet_procur_date.setText(WebProcureDate);
        } else {
            jet_procur_date.setHint("dd/mm/yyyy");
            WebProcureDate = "";
        }

        if (WebNameBuild != null && !WebNameBuild.equals("") && !WebNameBuild.equals("null") && !WebNameBuild.equals("NULL")) {
            jet_bld_name.setText(WebNameBuild);
        } else {
            WebNameBuild = "";
            jet_bld_name.setText("");
        }
        if (WebConstYear != null && !WebConstYear.equals("") && !WebConstYear.equals("null") && !WebConstYear.equals("NULL")) {
            jet_const_yr.setText(WebConstYear);
        } else {
            jet_const_yr.setText("");
            WebConstYear = "";
        }
        // A plot area of "0.00" counts as unset: the field stays empty and must be filled before
        // saving.
        if (WebPlotArea != null && !WebPlotArea.equals("") && !WebPlotArea.equals("null") && !WebPlotArea.equals("0.00") && !WebPlotArea.equals("NULL")) {
            jet_plot_area.setText(WebPlotArea);
        } else {
            WebPlotArea = "";
            jet_plot_area.setText("");
        }
        if (WebPlintArea != null && !WebPlintArea.equals("") && !WebPlintArea.equals("null") && !WebPlintArea.equals("0.00") && !WebPlintArea.equals("NULL")) {
            jet_plinthArea.setText(WebPlintArea);
        } else {
            // Only the stored value is reset here; the field was never given text, so it stays
            // empty.
            WebPlintArea = "";
        }
        if (WebCost != null && !WebCost.equals("") && !WebCost.equals("null") && !WebCost.equals("0.00") && !WebCost.equals("NULL")) {
            jet_cost_reg.setText(WebCost);
        } else {
            WebCost = "";
            jet_cost_reg.setText("");
        }
        // Seeding the Send ints means a save made before any spinner reports still posts the
        // loaded ids. These parses rely on GetBuildingDetails having replaced blank ids with "0".
        SendBldCat = Integer.parseInt(WebCatBuild);
        SendBldClient = Integer.parseInt(WebBuildClient);
        SendBldStruct = Integer.parseInt(WebStrucBld);
        SendTypeOfConst = Integer.parseInt(WebTypeConst);
        SendDist = Integer.parseInt(WebDistID);
        SendSourcePro = Integer.parseInt(WebSourceId);
    }

    /**
     * Attaches listeners to the lookup spinners. GetOtherSp calls this after setting their
     * adapters and before setDefaultDept, so the restored selections reach these listeners.
     */
    public void onItemclickDepart() {
        jsp_lease_freehold.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes LeaseFree directly, which holds because this spinner's
                // adapter is backed by that list.
                String SelectID = LeaseFree.get(position).getOfficeId().toString();
                String OfCode = LeaseFree.get(position).getOfficeCode().toString();

                // The placeholder posts an empty string; any real choice posts its label, for
                // example "Freehold" rather than its id "2".
                if (SelectID.equals("0")) {
                    SendLeaseFree = "";
                } else {
                    SendLeaseFree = OfCode;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        jsp_type_const.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String SelectID = ConstType.get(position).getOfficeId().toString();
                String OfCode = ConstType.get(position).getOfficeCode().toString();
                // Also records the type id for the update, so the validation of jet_type_const
                // sees the current choice.
                SendTypeOfConst = Integer.parseInt(SelectID);

                // Id "4" shows the free-text construction type field; any other id hides it again,
                // though text already typed stays in it.
                if (SelectID.equals("4")) {
                    jet_type_const.setVisibility(View.VISIBLE);
                } else {
                    jet_type_const.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        jsp_source_procure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String SelectID = sourceLand.get(position).getOfficeId().toString();
                String OfCode = sourceLand.get(position).getOfficeCode().toString();
                // Records the land source id; the validation reads it to decide whether
                // jet_source_other must be filled.
                SendSourcePro = Integer.parseInt(SelectID);

                // Id "3" shows the free-text land source field, matching the check in Onclicking.
                if (SelectID.equals("3")) {
                    jet_source_other.setVisibility(View.VISIBLE);
                } else {
                    jet_source_other.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        jsp_stru_bld.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String SelectID = StructureBuilding.get(position).getOfficeId().toString();

                // Records the structure id posted as ClassificationId.
                SendBldStruct = Integer.parseInt(SelectID);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        jsp_cat_bld.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String SelectID = BuildCat.get(position).getOfficeId().toString();

                // Records the category id, which the save both requires to be non-zero and uses as
                // OpenFlag.
                SendBldCat = Integer.parseInt(SelectID);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        jsp_bld_clnt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String SelectID = BuildClient.get(position).getOfficeId();
                // Records the id posted as BuildingTypeId.
                SendBldClient = Integer.parseInt(SelectID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        jsp_dist_bld.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String SelectID = DistList.get(position).getOfficeId().toString();
                // Records the district id posted as DistrictId.
                SendDist = Integer.parseInt(SelectID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Restores the loaded choice in each lookup spinner by scanning for the entry whose id equals
     * the stored id. The loops do not break, so if an id appeared twice the last match would win;
     * with no match the spinner stays at the placeholder.
     */
    public void setDefaultDept() {
        // getCount comes from the adapter, which is backed by the list indexed here, so the count
        // and the list size agree.
        for (int i = 0; i < jsp_dist_bld.getCount(); i++) {
            String myString = DistList.get(i).getOfficeId();
            if (WebDistID.equals(myString)) {
                jsp_dist_bld.setSelection(i);
            }
        }
        for (int i = 0; i < jsp_bld_clnt.getCount(); i++) {
            String myString = BuildClient.get(i).getOfficeId();
            if (WebBuildClient.equals(myString)) {
                jsp_bld_clnt.setSelection(i);
            }
        }
        for (int i = 0; i < jsp_cat_bld.getCount(); i++) {
            String myString = BuildCat.get(i).getOfficeId();
            if (WebCatBuild.equals(myString)) {
                jsp_cat_bld.setSelection(i);
            }
        }
        for (int i = 0; i < jsp_stru_bld.getCount(); i++) {
            String myString = StructureBuilding.get(i).getOfficeId();
            if (WebStrucBld.equals(myString)) {
                jsp_stru_bld.setSelection(i);
            }
        }
        for (int i = 0; i < jsp_source_procure.getCount(); i++) {
            String myString = sourceLand.get(i).getOfficeId();
            if (WebSourceId.equals(myString)) {
                jsp_source_procure.setSelection(i);
            }
        }
        for (int i = 0; i < jsp_type_const.getCount(); i++) {
            String myString = ConstType.get(i).getOfficeId();
            if (WebTypeConst.equals(myString)) {
                jsp_type_const.setSelection(i);
            }
        }
        // An empty stored value picks the placeholder. Otherwise the stored value is compared with
        // the local labels, which are what the save posts.
        for (int i = 0; i < jsp_lease_freehold.getCount(); i++) {
            String myString = LeaseFree.get(i).getOfficeCode();
            // The loader turns a blank value into "0", which is neither empty nor one of the
            // labels, so no setSelection runs and the spinner stays on the placeholder that
            // setAdapter chose.
            if (WebLeaseFree.equals("")) {
                jsp_lease_freehold.setSelection(0);
            } else if (WebLeaseFree.equals(myString)) {
                jsp_lease_freehold.setSelection(i);
            }
        }
    }

    /**
     * Selects the stored office in each office spinner. At this point GetOfficeList has just put
     * one entry in each list, either the stored office or a placeholder with id "0", so each loop
     * matches at position 0.
     */
    public void setDefaultOfficeSp() {
        for (int i = 0; i < jsp_zone_civil_bld.getCount(); i++) {
            String myString = zoneModelCivil.get(i).getOfficeId();
            if (WebCivZoneId.equals(myString)) {
                jsp_zone_civil_bld.setSelection(i);
            }
        }
        for (int i = 0; i < jsp_zone_elect_bld.getCount(); i++) {
            String myString = zoneModelElect.get(i).getOfficeId();
            if (WebElecZoneId.equals(myString)) {
                jsp_zone_elect_bld.setSelection(i);
            }
        }

        for (int i = 0; i < jsp_circle_civil_bld.getCount(); i++) {
            String myString = civilCircleModel.get(i).getOfficeId();
            if (WebCivCircleId.equals(myString)) {
                jsp_circle_civil_bld.setSelection(i);
            }
        }
        for (int i = 0; i < jsp_circle_elect_bld.getCount(); i++) {
            String myString = electCircleModel.get(i).getOfficeId();
            if (WebElecCircleId.equals(myString)) {
                jsp_circle_elect_bld.setSelection(i);
            }
        }
        for (int i = 0; i < jsp_division_elect_bld.getCount(); i++) {
            String myString = electDivModel.get(i).getOfficeId();
            if (WebElecDivisionId.equals(myString)) {
                jsp_division_elect_bld.setSelection(i);
            }
        }
        for (int i = 0; i < jsp_div_civil_bld.getCount(); i++) {
            String myString = civilDivModel.get(i).getOfficeId();
            if (WebCivDivisionId.equals(myString)) {
                jsp_div_civil_bld.setSelection(i);
            }
        }
        for (int i = 0; i < jsp_division_hort_bld.getCount(); i++) {
            String myString = hortDivModel.get(i).getOfficeId();
            if (WebHDivisionId.equals(myString)) {
                jsp_division_hort_bld.setSelection(i);
            }
        }
        for (int i = 0; i < jsp_subDiv_civil_bld.getCount(); i++) {
            String myString = civilSubModel.get(i).getOfficeId();
            if (WebCivSubdivisionId.equals(myString)) {
                jsp_subDiv_civil_bld.setSelection(i);
            }
        }
        for (int i = 0; i < jsp_subDiv_elect_bld.getCount(); i++) {
            String myString = electSubModel.get(i).getOfficeId();
            if (WebElecSubdivisionId.equals(myString)) {
                jsp_subDiv_elect_bld.setSelection(i);
            }
        }
        for (int i = 0; i < jsp_subDiv_hort_bld.getCount(); i++) {
            String myString = hortSubModel.get(i).getOfficeId();
            if (WebHSubdivisionId.equals(myString)) {
                jsp_subDiv_hort_bld.setSelection(i);
            }
        }
    }

    /**
     * Attaches the cascade listeners. Each listener records its id in a Send field; choosing the
     * placeholder replaces the child list with a single "----Select----" entry, and choosing a
     * real office may fetch the child list, depending on branch and user type.
     */
    public void onItemClickOffice() {
        jsp_zone_civil_bld.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the civil zone list, which backs this spinner's adapter.
                String SelectID = zoneModelCivil.get(position).getOfficeId();
                SendZoneId = Integer.parseInt(SelectID);

                // Choosing the placeholder zone leaves one placeholder circle, so no circle from
                // an earlier zone remains selectable.
                if (SelectID.equals("0")) {
                    ModelForOfficeCode sched = new ModelForOfficeCode();
                    sched.setOfficeId("0");
                    sched.setOfficeCode("----Select----");
                    civilCircleModel.clear();
                    civilCircleModel.add(sched);
                    jsp_circle_civil_bld.setAdapter(adaptercivilCircle);
                }
                // For branch "N" or "C", user types "Z", "E" and "A" always fetch the circles of
                // the chosen zone, for example ParentID "12" when that zone's id is 12. Other
                // branches fetch only when no circle was stored, so a stored circle remains the
                // only option.
                if (LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("C")) {
                    if (!SelectID.equals("0")) {
                        if (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E") || LocalDataBase.UserType.equals("A")) {
                            // ParentID is set just before execute because GetCivilCircle builds
                            // its URL from it in onPreExecute.
                            ParentID = SelectID;
                            new GetCivilCircle().execute();
                        }
                    }
                } else {
                    if (!SelectID.equals("0")) {
                        if (WebCivCircleId.equals("0")) {
                            ParentID = SelectID;
                            new GetCivilCircle().execute();
                        }
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        jsp_circle_civil_bld.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Records the circle id posted as CivCircleId.
                String SelectID = civilCircleModel.get(position).getOfficeId();
                SendCircleId = Integer.parseInt(SelectID);

                // The placeholder circle resets the division list to a single placeholder entry.
                if (SelectID.equals("0")) {
                    ModelForOfficeCode sched = new ModelForOfficeCode();
                    sched.setOfficeId("0");
                    sched.setOfficeCode("----Select----");
                    civilDivModel.clear();
                    civilDivModel.add(sched);
                    jsp_div_civil_bld.setAdapter(adaptercivilDiv);
                }
                // Same rule as the zone level, with user type "C" also allowed to fetch divisions
                // under branch "N" or "C"; other branches fetch only when no division was stored.
                if (LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("C")) {
                    if (!SelectID.equals("0")) {
                        if (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E") || LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("C")) {
                            ParentID = SelectID;
                            new GetCivilDiv().execute();
                        }
                    }
                } else {
                    if (!SelectID.equals("0")) {
                        if (WebCivDivisionId.equals("0")) {
                            ParentID = SelectID;
                            new GetCivilDiv().execute();
                        }
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        jsp_div_civil_bld.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Records the division id posted as CivDivisionId.
                String SelectID = civilDivModel.get(position).getOfficeId();
                SendDivId = Integer.parseInt(SelectID);
                // The placeholder division resets the subdivision list to one placeholder entry.
                if (SelectID.equals("0")) {
                    ModelForOfficeCode sched = new ModelForOfficeCode();
                    sched.setOfficeId("0");
                    sched.setOfficeCode("----Select----");
                    civilSubModel.clear();
                    civilSubModel.add(sched);
                    jsp_subDiv_civil_bld.setAdapter(adaptercivilSubDiv);
                }
                // The widest user list so far: "Z", "E", "A", "D" and "C" fetch subdivisions under
                // branch "N" or "C"; other branches fetch only when no subdivision was stored.
                if (LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("C")) {
                    if (!SelectID.equals("0")) {
                        if (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E") || LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("C")) {
                            ParentID = SelectID;
                            new GetCivilSubDiv().execute();
                        }
                    }
                } else {
                    if (!SelectID.equals("0")) {
                        if (WebCivSubdivisionId.equals("0")) {
                            ParentID = SelectID;
                            new GetCivilSubDiv().execute();
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        jsp_subDiv_civil_bld.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Last civil level: it only records the id posted as CivSubdivisionId and fetches
                // nothing.
                String SelectID = civilSubModel.get(position).getOfficeId();
                SendSubDivId = Integer.parseInt(SelectID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        jsp_zone_elect_bld.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Records the electrical zone id posted as ElecZoneId.
                String SelectID = zoneModelElect.get(position).getOfficeId();
                SendZoneIdE = Integer.parseInt(SelectID);

                // The placeholder zone resets the electrical circle list to one placeholder entry.
                if (SelectID.equals("0")) {
                    ModelForOfficeCode sched = new ModelForOfficeCode();
                    sched.setOfficeId("0");
                    sched.setOfficeCode("----Select----");
                    electCircleModel.clear();
                    electCircleModel.add(sched);
                    jsp_circle_elect_bld.setAdapter(adapterelectCircle);
                }
                // Only branch "N" fetches electrical circles for user types "Z", "E" and "A";
                // every other branch, "E" included, fetches only when no electrical circle was
                // stored.
                if (LocalDataBase.BranchType.equals("N")) {
                    if (!SelectID.equals("0")) {
                        if (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E") || LocalDataBase.UserType.equals("A")) {
                            ParentID = SelectID;
                            new GetElectCircle().execute();
                        }
                    }
                } else {
                    if (!SelectID.equals("0")) {
                        if (WebElecCircleId.equals("0")) {
                            ParentID = SelectID;
                            new GetElectCircle().execute();
                        }
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        jsp_circle_elect_bld.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Records the electrical circle id posted as ElecCircleId.
                String SelectID = electCircleModel.get(position).getOfficeId();
                SendCircleIdE = Integer.parseInt(SelectID);

                // The placeholder circle resets the electrical division list to one placeholder
                // entry.
                if (SelectID.equals("0")) {
                    ModelForOfficeCode sched = new ModelForOfficeCode();
                    sched.setOfficeId("0");
                    sched.setOfficeCode("----Select----");
                    electDivModel.clear();
                    electDivModel.add(sched);
                    jsp_division_elect_bld.setAdapter(adapterelectDiv);
                }
                // From this level branch "E" joins "N": user types "Z", "E", "A" and "C" fetch
                // divisions; other branches fetch only when no electrical division was stored.
                if (LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("E")) {
                    if (!SelectID.equals("0")) {
                        if (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E") || LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("C")) {
                            ParentID = SelectID;
                            new GetElectDiv().execute();
                        }
                    }
                } else {
                    if (!SelectID.equals("0")) {
                        if (WebElecDivisionId.equals("0")) {
                            ParentID = SelectID;
                            new GetElectDiv().execute();
                        }
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        jsp_division_elect_bld.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Records the electrical division id posted as ElecDivisionId.
                String SelectID = electDivModel.get(position).getOfficeId();
                SendDivIdE = Integer.parseInt(SelectID);
                // The placeholder division resets the electrical subdivision list to one
                // placeholder entry.
                if (SelectID.equals("0")) {
                    ModelForOfficeCode sched = new ModelForOfficeCode();
                    sched.setOfficeId("0");
                    sched.setOfficeCode("----Select----");
                    electSubModel.clear();
                    electSubModel.add(sched);
                    jsp_subDiv_elect_bld.setAdapter(adapterelectSubDiv);
                }
                // Branch "N" or "E" with user type "Z", "E", "A", "D" or "C" fetches subdivisions;
                // other branches fetch only when no electrical subdivision was stored.
                if (LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("E")) {
                    if (!SelectID.equals("0")) {
                        if (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E") || LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("C")) {
                            ParentID = SelectID;
                            new GetElectSubDiv().execute();
                        }
                    }
                } else {
                    if (!SelectID.equals("0")) {
                        if (WebElecSubdivisionId.equals("0")) {
                            ParentID = SelectID;
                            new GetElectSubDiv().execute();
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        jsp_subDiv_elect_bld.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Last electrical level: it only records the id posted as ElecSubdivisionId.
                String SelectID = electSubModel.get(position).getOfficeId();
                SendSubDivIdE = Integer.parseInt(SelectID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        jsp_division_hort_bld.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Records the horticulture division id posted as HDivisionId.
                String SelectID = hortDivModel.get(position).getOfficeId();
                SendDivIdH = Integer.parseInt(SelectID);
                // The placeholder division resets the horticulture subdivision list to one
                // placeholder entry.
                if (SelectID.equals("0")) {
                    ModelForOfficeCode sched = new ModelForOfficeCode();
                    sched.setOfficeId("0");
                    sched.setOfficeCode("----Select----");
                    hortSubModel.clear();
                    hortSubModel.add(sched);
                    jsp_subDiv_hort_bld.setAdapter(adapterhortSubDiv);
                }
                // Branch "N" or "H" with user type "Z", "E", "A", "C" or "D" fetches subdivisions;
                // other branches fetch only when no horticulture subdivision was stored.
                if (LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("H")) {
                    if (!SelectID.equals("0")) {
                        if (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E") || LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("C") || LocalDataBase.UserType.equals("D")) {
                            ParentID = SelectID;
                            new GetHortSubDiv().execute();
                        }
                    }
                } else {
                    if (!SelectID.equals("0")) {

                        if (WebHSubdivisionId.equals("0")) {
                            ParentID = SelectID;
                            new GetHortSubDiv().execute();
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        jsp_subDiv_hort_bld.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Last horticulture level: it only records the id posted as HSubdivisionId.
                String SelectID = hortSubModel.get(position).getOfficeId();
                SendSubDivIdH = Integer.parseInt(SelectID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    }

    /**
     * First link of the load chain. It requests the building record for LocalDataBase.BuildingId,
     * copies its fields into the Web* fields, and on success continues with GetOtherSp while the
     * shared dialog stays open.
     */
    private class GetBuildingDetails extends AsyncTask<String, String, String> {
        String Result = null, url;
        JSONParser JPRS;
        JSONArray ArrDetail;
        JSONObject emp;

        protected void onPreExecute() {
            super.onPreExecute();
            // Shown here and left open on success; later tasks in the chain dismiss it.
            progressDialogqqqqq.show();
            url = getString(R.string.Url_Building_Detail);
            // Query parameters are appended as name=value pairs joined by "&"; GetType=1 is the
            // last pair, so it has no trailing "&". The app login values come from string
            // resources.
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "BuildingId=" + LocalDataBase.BuildingId + "&";
            url = url + "BranchType=" + BranchType + "&";
            url = url + "GetType=1";
            // Url.GetUrl is applied once to the whole assembled string.
            url = Url.GetUrl(url);
        }

        protected String doInBackground(String... args) {
            try {
                JPRS = new JSONParser();
                // The response goes into the fragment's jsonStr field, not a local, because
                // GetOtherSp and GetOfficeList read it later. A NullPointerException here is only
                // logged, and the null check below then decides.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    // The response's "Result" string must be exactly "true"; any other value skips
                    // parsing and leaves the Web* fields unset.
                    if (WebResponse.equals("true")) {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        ArrDetail = jsonObj.getJSONArray("BuildingDataList");
                        // Only the first element of BuildingDataList is used; an empty array
                        // throws JSONException, which turns into a failed load.
                        JSONObject jsonObject = ArrDetail.getJSONObject(0);

                        WebBuildingId = jsonObject.getString("BuildingId");
                        WebCivZoneId = jsonObject.getString("CivZoneId");
                        WebCivZoneName = jsonObject.getString("CivZoneName");
                        WebCivCircleId = jsonObject.getString("CivCircleId");
                        WebCivCircleName = jsonObject.getString("CivCircleName");
                        WebCivDivisionId = jsonObject.getString("CivDivisionId");
                        WebCivDivisionName = jsonObject.getString("CivDivisionName");
                        WebCivSubdivisionId = jsonObject.getString("CivSubdivisionId");
                        WebCivSubDivName = jsonObject.getString("CivSubdivisionName");
                        WebElecZoneId = jsonObject.getString("ElecZoneId");
                        WebElecZoneName = jsonObject.getString("ElecZoneName");
                        WebElecCircleId = jsonObject.getString("ElecCircleId");
                        WebElecCircleName = jsonObject.getString("ElecCircleName");
                        WebElecDivisionId = jsonObject.getString("ElecDivisionId");
                        WebElecDivName = jsonObject.getString("ElecDivisionName");
                        WebElecSubdivisionId = jsonObject.getString("ElecSubdivisionId");
                        WebElecSubDivName = jsonObject.getString("ElecSubdivisionName");
                        WebHDivisionId = jsonObject.getString("HDivisionId");
                        WebHortDivName = jsonObject.getString("HDivisionName");
                        WebHSubdivisionId = jsonObject.getString("HSubdivisionId");
                        WebHortSubDibName = jsonObject.getString("HSubdivisionName");

                        WebProcureDate = jsonObject.getString("ProcurementDateNew");
                        WebNameBuild = jsonObject.getString("BuildingName");
                        WebConstYear = jsonObject.getString("ConstructionYear");
                        WebPlotArea = jsonObject.getString("PlotArea");
                        WebPlintArea = jsonObject.getString("PlinthArea");
                        WebCost = jsonObject.getString("CostBuilding");
                        WebDistID = jsonObject.getString("DistrictId");
                        WebSourceId = jsonObject.getString("LandSourceId");
                        WebLeaseFree = jsonObject.getString("LeaseFreehold");

                        WebCatBuild = jsonObject.getString("BuildingCategoryId");
                        WebStrucBld = jsonObject.getString("ClassificationId");
                        WebBuildClient = jsonObject.getString("BuildingTypeId");
                        WebTypeConst = jsonObject.getString("ConstructionTypeId");
                        // Blank ids become "0" so that setDefaultValues can parse them with
                        // Integer.parseInt and the spinner loops match them to the placeholder: a
                        // DistrictId of "null" becomes "0" and selects "----Select One----".
                        if (WebDistID == null || WebDistID.equals("") || WebDistID.equals("null") || WebDistID.equals("NULL")) {
                            WebDistID = "0";
                        }
                        if (WebSourceId == null || WebSourceId.equals("") || WebSourceId.equals("null") || WebSourceId.equals("NULL")) {
                            WebSourceId = "0";
                        }
                        if (WebLeaseFree == null || WebLeaseFree.equals("") || WebLeaseFree.equals("null") || WebLeaseFree.equals("NULL")) {
                            WebLeaseFree = "0";
                        }
                        if (WebCatBuild == null || WebCatBuild.equals("") || WebCatBuild.equals("null") || WebCatBuild.equals("NULL")) {
                            WebCatBuild = "0";
                        }
                        if (WebStrucBld == null || WebStrucBld.equals("") || WebStrucBld.equals("null") || WebStrucBld.equals("NULL")) {
                            WebStrucBld = "0";
                        }
                        if (WebBuildClient == null || WebBuildClient.equals("") || WebBuildClient.equals("null") || WebBuildClient.equals("NULL")) {
                            WebBuildClient = "0";
                        }
                        if (WebTypeConst == null || WebTypeConst.equals("") || WebTypeConst.equals("null") || WebTypeConst.equals("NULL")) {
                            WebTypeConst = "0";
                        }

                        // The same normalisation for the ten office ids; GetOfficeList and the
                        // cascade listeners test these against "0" to mean no stored office.
                        if (WebCivZoneId == null || WebCivZoneId.equals("") || WebCivZoneId.equals("null") || WebCivZoneId.equals("NULL")) {
                            WebCivZoneId = "0";
                        }
                        if (WebCivCircleId == null || WebCivCircleId.equals("") || WebCivCircleId.equals("null") || WebCivCircleId.equals("NULL")) {
                            WebCivCircleId = "0";
                        }
                        if (WebCivDivisionId == null || WebCivDivisionId.equals("") || WebCivDivisionId.equals("null") || WebCivDivisionId.equals("NULL")) {
                            WebCivDivisionId = "0";
                        }
                        if (WebCivSubdivisionId == null || WebCivSubdivisionId.equals("") || WebCivSubdivisionId.equals("null") || WebCivSubdivisionId.equals("NULL")) {
                            WebCivSubdivisionId = "0";
                        }
                        if (WebElecZoneId == null || WebElecZoneId.equals("") || WebElecZoneId.equals("null") || WebElecZoneId.equals("NULL")) {
                            WebElecZoneId = "0";
                        }
                        if (WebElecCircleId == null || WebElecCircleId.equals("") || WebElecCircleId.equals("null") || WebElecCircleId.equals("NULL")) {
                            WebElecCircleId = "0";
                        }
                        if (WebElecDivisionId == null || WebElecDivisionId.equals("") || WebElecDivisionId.equals("null") || WebElecDivisionId.equals("NULL")) {
                            WebElecDivisionId = "0";
                        }
                        if (WebElecSubdivisionId == null || WebElecSubdivisionId.equals("") || WebElecSubdivisionId.equals("null") || WebElecSubdivisionId.equals("NULL")) {
                            WebElecSubdivisionId = "0";
                        }
                        if (WebHDivisionId == null || WebHDivisionId.equals("") || WebHDivisionId.equals("null") || WebHDivisionId.equals("NULL")) {
                            WebHDivisionId = "0";
                        }
                        if (WebHSubdivisionId == null || WebHSubdivisionId.equals("") || WebHSubdivisionId.equals("null") || WebHSubdivisionId.equals("NULL")) {
                            WebHSubdivisionId = "0";
                        }
                    }
                } catch (final JSONException e) {
                    // Any parse error, including a missing key, is treated as a failed load.
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            // On success the chain continues and the dialog stays up; on failure the dialog is
            // closed and a generic error toast shown.
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    setDefaultValues();
                    new GetOtherSp().execute();
                    // Stores the building name globally, where later pages can read it.
                    LocalDataBase.BuildName = WebNameBuild;
                } else {
                    progressDialogqqqqq.dismiss();
                    Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }
            } else {
                progressDialogqqqqq.dismiss();
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        protected void onCancelled() {
        }
    }

    /**
     * Posts the page's values as update step 1. It has its own dialog, so it does not disturb the
     * shared load dialog.
     */
    private class UpdateBuildDetail extends AsyncTask<String, String, String> {
        String url;
        String jsonStr;
        ProgressDialog progressDialogqqqqq2;
        JSONParser JPRS;
        String Result = null;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();
        String Resulttttttt = null;
        String intime_response = "";
        String intime_message = "";

        protected void onPreExecute() {
            super.onPreExecute();
            // Built and shown here because onPreExecute runs on the main thread before the
            // background post starts.
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();
            url = getString(R.string.Url_PostPhoto_Invent_Build);
            try {
                // Office ids come from the cascade listeners, or from 0 for any level never
                // selected.
                jsonObj.put("CivZoneId", SendZoneId);
                jsonObj.put("CivCircleId", SendCircleId);
                jsonObj.put("CivDivisionId", SendDivId);
                jsonObj.put("CivSubdivisionId", SendSubDivId);
                jsonObj.put("ElecZoneId", SendZoneIdE);
                jsonObj.put("ElecCircleId", SendCircleIdE);
                jsonObj.put("ElecDivisionId", SendDivIdE);
                jsonObj.put("ElecSubdivisionId", SendSubDivIdE);
                jsonObj.put("HDivisionId", SendDivIdH);
                jsonObj.put("HSubdivisionId", SendSubDivIdH);

                // Text values come straight from the fields as read on the button click; numbers
                // such as areas and cost are posted as strings.
                jsonObj.put("BuildingName", SendNameBuild);
                jsonObj.put("ConstructionYear", SendConctYear);
                jsonObj.put("PlotArea", SendPlotArea);
                jsonObj.put("PlinthArea", SendPlinthArea);
                jsonObj.put("CostBuilding", SendCost);
                // CampusId is always posted as 0 from this page.
                jsonObj.put("CampusId", 0);

                jsonObj.put("DistrictId", SendDist);
                jsonObj.put("LandSourceId", SendSourcePro);
                // The lease label from the spinner, or "" for the placeholder.
                jsonObj.put("LeaseFreehold", SendLeaseFree);
                jsonObj.put("LandSource", SendSourcLandValue);
                jsonObj.put("ProcurementDateNew", SendDatePro);

                // Lookup ids from the Send fields, first seeded by setDefaultValues and then
                // overwritten by the spinner listeners.
                jsonObj.put("ClassificationId", SendBldStruct);
                jsonObj.put("BuildingTypeId", SendBldClient);
                jsonObj.put("BuildingCategoryId", SendBldCat);
                jsonObj.put("ConstructionTypeId", SendTypeOfConst);
                jsonObj.put("ConstructionType", SendTypeOfConstValue);

                // Posts the signed-in user's own OfficeId and UserId from LocalDataBase, not the
                // OfficeID chosen in setLoginDetail; both must be numeric strings for parseInt.
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("BuildingId", Integer.parseInt(LocalDataBase.BuildingId));
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", Imei);
                // "1" marks this page's part of the building update.
                jsonObj.put("UpdateStep", "1");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The server receives an array holding this one object.
            jarr.put(jsonObj);
        }

        protected String doInBackground(String... args) {
            try {
                // The post runs on the background thread; a null reply is handled as a run-time
                // error below.
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());
                if(Resulttttttt!=null) {
                    JSONObject object = new JSONObject(Resulttttttt);
                    intime_message = object.getString("Message");
                    // Success needs a JSON null Message, which getString returns as the text
                    // "null". For example {"Result":"true","Message":null} reads Result; any real
                    // message text counts as failure even if Result is "true".
                    if (intime_message != null && !intime_message.equals("null")) {
                        intime_response = "false";
                    } else {
                        intime_response = object.getString("Result");
                    }
                }
                else
                {
                    // No reply at all is reported as a failed update, not a crash.
                    intime_response="false";
                    intime_message="Run time error";
                }

                System.out.println("response" + intime_response);
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed reply sets the response to null, which onPostExecute reports with
                // the generic crash message.
                intime_response = null;
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            // Dismissed first so that every outcome closes the dialog.
            progressDialogqqqqq2.dismiss();
            if (intime_response != null) {
                if (intime_response.equals("true")) {
                    String Massage = Message.Succesfully_Updated;
                    Toast.makeText(getActivity(), Massage, Toast.LENGTH_SHORT).show();
                    // Navigates only after a confirmed success, using OpenFlag set from the
                    // category chosen when the button was clicked.
                    goForward();
                } else {
                    Toast.makeText(getActivity(), Message.NotSuccessfully_Updated, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        protected void onCancelled() {
        }
    }

    /**
     * Loads the horticulture subdivisions under ParentID. Like every office list task, it rebuilds
     * its list as a placeholder with id "0" followed by the returned offices, then attaches the
     * adapter again and reselects the stored office.
     */
    private class GetHortSubDiv extends AsyncTask<String, String, String> {
        String Result = null, url;
        String jsonStr;
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;

        protected void onPreExecute() {
            super.onPreExecute();
            // Shown again because this task can be started by a listener after the load chain has
            // finished and dismissed the dialog.
            progressDialogqqqqq.show();
            url = getString(R.string.Url_All_Office_List);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            // ParentID is read now, while execute is running on the main thread, so later changes
            // to the field do not affect this request.
            url = url + "ParentId=" + ParentID;
            url = Url.GetUrl(url);
        }

        protected String doInBackground(String... args) {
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
                        // The list is cleared and refilled only when Result is "true"; on failure
                        // the previous entries are left as they were.
                        hortSubModel.clear();
                        ModelForOfficeCode sched = new ModelForOfficeCode();
                        sched.setOfficeCode("----Select One----");
                        sched.setOfficeId("0");
                        hortSubModel.add(sched);
                        // Each row supplies OfficeName as the label, OfficeID as the id and
                        // ParentID for the model.
                        ArrZone = jsonObj.getJSONArray("ParentWiseOffIceList");
                        int lengthJsonArr = ArrZone.length();
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject jsonObject = ArrZone.getJSONObject(i);
                            WebName = jsonObject.getString("OfficeName");
                            WebID = jsonObject.getString("OfficeID");
                            WebParentID = jsonObject.getString("ParentID");
                            ModelForOfficeCode sched1 = new ModelForOfficeCode();
                            sched1.setOfficeCode(WebName);
                            sched1.setOfficeId(WebID);
                            sched1.setParentID(WebParentID);
                            hortSubModel.add(sched1);
                        }
                    }
                } catch (final JSONException e) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    // The adapter is set again only after a successful load; the reselect loop
                    // below still runs on failure, over whatever the list holds.
                    jsp_subDiv_hort_bld.setAdapter(adapterhortSubDiv);
                }
                for (int i = 0; i < jsp_subDiv_hort_bld.getCount(); i++) {
                    String myString = hortSubModel.get(i).getOfficeId().toString();
                    // Selects the stored subdivision when it is in the new list; with a stored "0"
                    // the placeholder at position 0 matches.
                    if (WebHSubdivisionId.equals(myString)) {
                        jsp_subDiv_hort_bld.setSelection(i);
                    }
                }
            } else {
                // The toast appears only when no response state was ever set; a "false" result is
                // silent.
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        protected void onCancelled() {
        }
    }

    /**
     * Loads the horticulture divisions under ParentID. GetOfficeList starts it with the fixed
     * ParentID "514" while the load dialog is still open, which is why it shows no dialog itself
     * but dismisses it when done.
     */
    private class GetHortDiv extends AsyncTask<String, String, String> {
        String Result = null, url;
        String jsonStr;
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;

        protected void onPreExecute() {
            super.onPreExecute();
            url = getString(R.string.Url_All_Office_List);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "ParentId=" + ParentID;
            url = Url.GetUrl(url);
        }

        protected String doInBackground(String... args) {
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
                        // Rebuilt only on a "true" result, with the placeholder at position 0.
                        hortDivModel.clear();
                        ModelForOfficeCode sched = new ModelForOfficeCode();
                        sched.setOfficeCode("----Select One----");
                        sched.setOfficeId("0");
                        hortDivModel.add(sched);
                        ArrZone = jsonObj.getJSONArray("ParentWiseOffIceList");
                        int lengthJsonArr = ArrZone.length();
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject jsonObject = ArrZone.getJSONObject(i);
                            WebName = jsonObject.getString("OfficeName");
                            WebID = jsonObject.getString("OfficeID");
                            WebParentID = jsonObject.getString("ParentID");
                            ModelForOfficeCode sched1 = new ModelForOfficeCode();
                            sched1.setOfficeCode(WebName);
                            sched1.setOfficeId(WebID);
                            sched1.setParentID(WebParentID);
                            hortDivModel.add(sched1);
                        }
                    }
                } catch (final JSONException e) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    // Attaching the adapter again makes the spinner show the refilled list.
                    jsp_division_hort_bld.setAdapter(adapterhortDiv);
                }
                for (int i = 0; i < jsp_division_hort_bld.getCount(); i++) {
                    String myString = hortDivModel.get(i).getOfficeId().toString();
                    // Reselects the stored horticulture division if it is among the returned
                    // offices.
                    if (WebHDivisionId.equals(myString)) {
                        jsp_division_hort_bld.setSelection(i);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        protected void onCancelled() {
        }
    }

    /**
     * Loads the civil subdivisions of the division whose id is in ParentID; it is started by the
     * civil division listener.
     */
    private class GetCivilSubDiv extends AsyncTask<String, String, String> {
        String Result = null, url;
        String jsonStr;
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;

        protected void onPreExecute() {
            super.onPreExecute();
            // Shown again because this task can run after the load chain has already dismissed the
            // dialog.
            progressDialogqqqqq.show();
            url = getString(R.string.Url_All_Office_List);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "ParentId=" + ParentID;
            url = Url.GetUrl(url);
        }

        protected String doInBackground(String... args) {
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
                        // The list is cleared and given its placeholder before the returned
                        // offices are appended.
                        civilSubModel.clear();
                        ModelForOfficeCode sched = new ModelForOfficeCode();
                        sched.setOfficeCode("----Select One----");
                        sched.setOfficeId("0");
                        civilSubModel.add(sched);
                        ArrZone = jsonObj.getJSONArray("ParentWiseOffIceList");
                        int lengthJsonArr = ArrZone.length();
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject jsonObject = ArrZone.getJSONObject(i);
                            WebName = jsonObject.getString("OfficeName");
                            WebID = jsonObject.getString("OfficeID");
                            WebParentID = jsonObject.getString("ParentID");
                            ModelForOfficeCode sched1 = new ModelForOfficeCode();
                            sched1.setOfficeCode(WebName);
                            sched1.setOfficeId(WebID);
                            sched1.setParentID(WebParentID);
                            civilSubModel.add(sched1);
                        }
                    }
                } catch (final JSONException e) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    // Attaching the adapter again makes the spinner show the refilled list.
                    jsp_subDiv_civil_bld.setAdapter(adaptercivilSubDiv);
                }
                for (int i = 0; i < jsp_subDiv_civil_bld.getCount(); i++) {
                    String myString = civilSubModel.get(i).getOfficeId().toString();
                    // Reselects the stored civil subdivision if it was returned.
                    if (WebCivSubdivisionId.equals(myString)) {
                        jsp_subDiv_civil_bld.setSelection(i);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        protected void onCancelled() {
        }
    }

    /**
     * Loads the civil divisions of the circle whose id is in ParentID; it is started by the civil
     * circle listener.
     */
    private class GetCivilDiv extends AsyncTask<String, String, String> {
        String Result = null, url;
        String jsonStr;
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;


        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq.show();
            url = getString(R.string.Url_All_Office_List);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "ParentId=" + ParentID;
            url = Url.GetUrl(url);
        }

        protected String doInBackground(String... args) {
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
                        // The list is cleared and given its placeholder before the returned
                        // offices are appended.
                        civilDivModel.clear();
                        ModelForOfficeCode sched = new ModelForOfficeCode();
                        sched.setOfficeCode("----Select One----");
                        sched.setOfficeId("0");
                        civilDivModel.add(sched);
                        ArrZone = jsonObj.getJSONArray("ParentWiseOffIceList");
                        int lengthJsonArr = ArrZone.length();
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject jsonObject = ArrZone.getJSONObject(i);
                            WebName = jsonObject.getString("OfficeName");
                            WebID = jsonObject.getString("OfficeID");
                            WebParentID = jsonObject.getString("ParentID");
                            ModelForOfficeCode sched1 = new ModelForOfficeCode();
                            sched1.setOfficeCode(WebName);
                            sched1.setOfficeId(WebID);
                            sched1.setParentID(WebParentID);
                            civilDivModel.add(sched1);
                        }
                    }
                } catch (final JSONException e) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    // Attaching the adapter again makes the spinner show the refilled list.
                    jsp_div_civil_bld.setAdapter(adaptercivilDiv);
                }
                for (int i = 0; i < jsp_div_civil_bld.getCount(); i++) {
                    String myString = civilDivModel.get(i).getOfficeId().toString();
                    // Reselects the stored civil division if it was returned.
                    if (WebCivDivisionId.equals(myString)) {
                        jsp_div_civil_bld.setSelection(i);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        protected void onCancelled() {
        }
    }

    /**
     * Loads the civil circles of the zone whose id is in ParentID; it is started by the civil zone
     * listener.
     */
    private class GetCivilCircle extends AsyncTask<String, String, String> {
        String Result = null, url;
        String jsonStr;
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq.show();
            url = getString(R.string.Url_All_Office_List);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "ParentId=" + ParentID;
            url = Url.GetUrl(url);
        }

        protected String doInBackground(String... args) {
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
                        // The list is cleared and given its placeholder before the returned
                        // offices are appended.
                        civilCircleModel.clear();
                        ModelForOfficeCode sched = new ModelForOfficeCode();
                        sched.setOfficeCode("----Select One----");
                        sched.setOfficeId("0");
                        civilCircleModel.add(sched);
                        ArrZone = jsonObj.getJSONArray("ParentWiseOffIceList");
                        int lengthJsonArr = ArrZone.length();
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject jsonObject = ArrZone.getJSONObject(i);
                            WebName = jsonObject.getString("OfficeName");
                            WebID = jsonObject.getString("OfficeID");
                            WebParentID = jsonObject.getString("ParentID");
                            ModelForOfficeCode sched1 = new ModelForOfficeCode();
                            sched1.setOfficeCode(WebName);
                            sched1.setOfficeId(WebID);
                            sched1.setParentID(WebParentID);
                            civilCircleModel.add(sched1);
                        }
                    }
                } catch (final JSONException e) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    // Attaching the adapter again makes the spinner show the refilled list.
                    jsp_circle_civil_bld.setAdapter(adaptercivilCircle);
                }
                for (int i = 0; i < jsp_circle_civil_bld.getCount(); i++) {
                    String myString = civilCircleModel.get(i).getOfficeId().toString();
                    // Reselects the stored civil circle if it was returned.
                    if (WebCivCircleId.equals(myString)) {
                        jsp_circle_civil_bld.setSelection(i);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        protected void onCancelled() {
        }
    }

    /**
     * Loads the electrical zones with ParentID "0". It is started by GetOfficeList while the load
     * dialog is open, so it shows no dialog itself but dismisses it when done.
     */
    private class GetZoneListElect extends AsyncTask<String, String, String> {
        String Result = null, url;
        String jsonStr;
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;

        protected void onPreExecute() {
            super.onPreExecute();

            url = getString(R.string.Url_All_Office_List);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "ParentId=" + ParentID;
            url = Url.GetUrl(url);
        }

        protected String doInBackground(String... args) {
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
                        // Replaces the single stored zone entry that GetOfficeList put in this
                        // list with the full zone list.
                        zoneModelElect.clear();
                        ModelForOfficeCode sched = new ModelForOfficeCode();
                        sched.setOfficeCode("----Select One----");
                        sched.setOfficeId("0");
                        zoneModelElect.add(sched);
                        ArrZone = jsonObj.getJSONArray("ParentWiseOffIceList");
                        int lengthJsonArr = ArrZone.length();
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject jsonObject = ArrZone.getJSONObject(i);
                            WebName = jsonObject.getString("OfficeName");
                            WebID = jsonObject.getString("OfficeID");
                            WebParentID = jsonObject.getString("ParentID");
                            ModelForOfficeCode sched1 = new ModelForOfficeCode();
                            sched1.setOfficeCode(WebName);
                            sched1.setOfficeId(WebID);
                            sched1.setParentID(WebParentID);
                            zoneModelElect.add(sched1);
                        }
                    }
                } catch (final JSONException e) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    // Attaching the adapter again makes the spinner show the full list.
                    jsp_zone_elect_bld.setAdapter(adapterZoneElect);
                }
                for (int i = 0; i < jsp_zone_elect_bld.getCount(); i++) {
                    String myString = zoneModelElect.get(i).getOfficeId().toString();
                    // Reselects the stored electrical zone if it was returned.
                    if (WebElecZoneId.equals(myString)) {
                        jsp_zone_elect_bld.setSelection(i);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        protected void onCancelled() {
        }
    }

    /**
     * Loads the electrical subdivisions of the division whose id is in ParentID; it is started by
     * the electrical division listener.
     */
    private class GetElectSubDiv extends AsyncTask<String, String, String> {
        String Result = null, url;
        String jsonStr;
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq.show();
            url = getString(R.string.Url_All_Office_List);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "ParentId=" + ParentID;
            url = Url.GetUrl(url);
        }

        protected String doInBackground(String... args) {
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
                        // The list is cleared and given its placeholder before the returned
                        // offices are appended.
                        electSubModel.clear();
                        ModelForOfficeCode sched = new ModelForOfficeCode();
                        sched.setOfficeCode("----Select One----");
                        sched.setOfficeId("0");
                        electSubModel.add(sched);
                        ArrZone = jsonObj.getJSONArray("ParentWiseOffIceList");
                        int lengthJsonArr = ArrZone.length();
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject jsonObject = ArrZone.getJSONObject(i);
                            WebName = jsonObject.getString("OfficeName");
                            WebID = jsonObject.getString("OfficeID");
                            WebParentID = jsonObject.getString("ParentID");
                            ModelForOfficeCode sched1 = new ModelForOfficeCode();
                            sched1.setOfficeCode(WebName);
                            sched1.setOfficeId(WebID);
                            sched1.setParentID(WebParentID);
                            electSubModel.add(sched1);
                        }
                    }
                } catch (final JSONException e) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    // Attaching the adapter again makes the spinner show the refilled list.
                    jsp_subDiv_elect_bld.setAdapter(adapterelectSubDiv);
                }
                for (int i = 0; i < jsp_subDiv_elect_bld.getCount(); i++) {
                    String myString = electSubModel.get(i).getOfficeId().toString();
                    // Reselects the stored electrical subdivision if it was returned.
                    if (WebElecSubdivisionId.equals(myString)) {
                        jsp_subDiv_elect_bld.setSelection(i);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        protected void onCancelled() {
        }
    }

    /**
     * Loads the electrical divisions of the circle whose id is in ParentID; it is started by the
     * electrical circle listener.
     */
    private class GetElectDiv extends AsyncTask<String, String, String> {
        String Result = null, url;
        String jsonStr;
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;


        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq.show();
            url = getString(R.string.Url_All_Office_List);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "ParentId=" + ParentID;
            url = Url.GetUrl(url);
        }

        protected String doInBackground(String... args) {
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
                        // The list is cleared and given its placeholder before the returned
                        // offices are appended.
                        electDivModel.clear();
                        ModelForOfficeCode sched = new ModelForOfficeCode();
                        sched.setOfficeCode("----Select One----");
                        sched.setOfficeId("0");
                        electDivModel.add(sched);
                        ArrZone = jsonObj.getJSONArray("ParentWiseOffIceList");
                        int lengthJsonArr = ArrZone.length();
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject jsonObject = ArrZone.getJSONObject(i);
                            WebName = jsonObject.getString("OfficeName");
                            WebID = jsonObject.getString("OfficeID");
                            WebParentID = jsonObject.getString("ParentID");
                            ModelForOfficeCode sched1 = new ModelForOfficeCode();
                            sched1.setOfficeCode(WebName);
                            sched1.setOfficeId(WebID);
                            sched1.setParentID(WebParentID);
                            electDivModel.add(sched1);
                        }
                    }
                } catch (final JSONException e) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    // Attaching the adapter again makes the spinner show the refilled list.
                    jsp_division_elect_bld.setAdapter(adapterelectDiv);
                }
                for (int i = 0; i < jsp_division_elect_bld.getCount(); i++) {
                    String myString = electDivModel.get(i).getOfficeId().toString();
                    // Reselects the stored electrical division if it was returned.
                    if (WebElecDivisionId.equals(myString)) {
                        jsp_division_elect_bld.setSelection(i);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        protected void onCancelled() {
        }
    }

    /**
     * Loads the electrical circles of the zone whose id is in ParentID; it is started by the
     * electrical zone listener.
     */
    private class GetElectCircle extends AsyncTask<String, String, String> {
        String Result = null, url;
        String jsonStr;
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq.show();
            url = getString(R.string.Url_All_Office_List);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "ParentId=" + ParentID;
            url = Url.GetUrl(url);
        }

        protected String doInBackground(String... args) {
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
                        // The list is cleared and given its placeholder before the returned
                        // offices are appended.
                        electCircleModel.clear();
                        ModelForOfficeCode sched = new ModelForOfficeCode();
                        sched.setOfficeCode("----Select One----");
                        sched.setOfficeId("0");
                        electCircleModel.add(sched);
                        ArrZone = jsonObj.getJSONArray("ParentWiseOffIceList");
                        int lengthJsonArr = ArrZone.length();
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject jsonObject = ArrZone.getJSONObject(i);
                            WebName = jsonObject.getString("OfficeName");
                            WebID = jsonObject.getString("OfficeID");
                            WebParentID = jsonObject.getString("ParentID");
                            ModelForOfficeCode sched1 = new ModelForOfficeCode();
                            sched1.setOfficeCode(WebName);
                            sched1.setOfficeId(WebID);
                            sched1.setParentID(WebParentID);
                            electCircleModel.add(sched1);
                        }
                    }
                } catch (final JSONException e) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    // Attaching the adapter again makes the spinner show the refilled list.
                    jsp_circle_elect_bld.setAdapter(adapterelectCircle);
                }
                for (int i = 0; i < jsp_circle_elect_bld.getCount(); i++) {
                    String myString = electCircleModel.get(i).getOfficeId().toString();
                    // Reselects the stored electrical circle if it was returned.
                    if (WebElecCircleId.equals(myString)) {
                        jsp_circle_elect_bld.setSelection(i);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        protected void onCancelled() {
        }
    }

    /**
     * Loads the civil zones with ParentID "0". It is started by GetOfficeList while the load
     * dialog is open, so it does not show the dialog itself but dismisses it when done.
     */
    private class GetZoneListCivil extends AsyncTask<String, String, String> {
        String Result = null, url;
        String jsonStr;
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;


        protected void onPreExecute() {
            super.onPreExecute();

            url = getString(R.string.Url_All_Office_List);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "ParentId=" + ParentID;
            url = Url.GetUrl(url);
        }

        protected String doInBackground(String... args) {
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
                        // Replaces the single stored zone entry that GetOfficeList put in this
                        // list with the full zone list.
                        zoneModelCivil.clear();
                        ModelForOfficeCode sched = new ModelForOfficeCode();
                        sched.setOfficeCode("----Select One----");
                        sched.setOfficeId("0");
                        zoneModelCivil.add(sched);
                        ArrZone = jsonObj.getJSONArray("ParentWiseOffIceList");
                        int lengthJsonArr = ArrZone.length();
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject jsonObject = ArrZone.getJSONObject(i);
                            WebName = jsonObject.getString("OfficeName");
                            WebID = jsonObject.getString("OfficeID");
                            WebParentID = jsonObject.getString("ParentID");
                            ModelForOfficeCode sched1 = new ModelForOfficeCode();
                            sched1.setOfficeCode(WebName);
                            sched1.setOfficeId(WebID);
                            sched1.setParentID(WebParentID);
                            zoneModelCivil.add(sched1);
                        }
                    }
                } catch (final JSONException e) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    // Attaching the adapter again makes the spinner show the full list.
                    jsp_zone_civil_bld.setAdapter(adapterZoneCivil);
                }
                for (int i = 0; i < jsp_zone_civil_bld.getCount(); i++) {
                    String myString = zoneModelCivil.get(i).getOfficeId().toString();
                    // Reselects the stored civil zone if it was returned.
                    if (WebCivZoneId.equals(myString)) {
                        jsp_zone_civil_bld.setSelection(i);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        protected void onCancelled() {
        }
    }

    /**
     * Second link of the load chain. It makes no request: it parses the detail response in jsonStr
     * again for the six lookup lists, then attaches their adapters, listeners and saved selections
     * and starts GetOfficeList.
     */
    private class GetOtherSp extends AsyncTask<String, String, String> {
        JSONArray ArrAppAthlist, ArrConList, ArrSubList, ArrDetail;
        JSONObject emp;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... args) {
            // jsonStr is the detail response kept by GetBuildingDetails; when it is absent the
            // load is marked as failed.
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if (WebResponse.equals("true")) {
                        sourceLand.clear();
                        BuildCat.clear();
                        DistList.clear();
                        BuildClient.clear();
                        ConstType.clear();
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        ModelForOfficeCode sched1 = new ModelForOfficeCode();
                        sched1.setOfficeCode("----Select One----");
                        sched1.setOfficeId("0");
                        // Every lookup list starts with a placeholder whose id is "0", so position
                        // 0 means nothing chosen and stored ids of "0" match it.
                        sourceLand.add(sched1);
                        // Each array holds objects with "Name" as the label and "Id" as the id; a
                        // missing array throws JSONException and marks the load failed.
                        ArrAppAthlist = jsonObj.getJSONArray("LandSourceList");
                        int lengthJsonArr = ArrAppAthlist.length();
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject jsonObject = ArrAppAthlist.getJSONObject(i);
                            WebName = jsonObject.getString("Name");
                            WebID = jsonObject.getString("Id");
                            ModelForOfficeCode sched2 = new ModelForOfficeCode();
                            sched2.setOfficeCode(WebName);
                            sched2.setOfficeId(WebID);
                            sourceLand.add(sched2);
                        }

                        ModelForOfficeCode sched11 = new ModelForOfficeCode();
                        sched11.setOfficeCode("----Select One----");
                        sched11.setOfficeId("0");

                        BuildCat.add(sched11);
                        ArrAppAthlist = jsonObj.getJSONArray("BuildingCategoryList");
                        int lengthJsonArr1 = ArrAppAthlist.length();
                        for (int i = 0; i < lengthJsonArr1; i++) {
                            JSONObject jsonObject = ArrAppAthlist.getJSONObject(i);
                            WebName = jsonObject.getString("Name");
                            WebID = jsonObject.getString("Id");
                            ModelForOfficeCode sched2 = new ModelForOfficeCode();
                            sched2.setOfficeCode(WebName);
                            sched2.setOfficeId(WebID);
                            BuildCat.add(sched2);
                        }

                        ModelForOfficeCode sched14 = new ModelForOfficeCode();
                        sched14.setOfficeCode("----Select One----");
                        sched14.setOfficeId("0");

                        DistList.add(sched14);
                        ArrConList = jsonObj.getJSONArray("DistrictList");
                        int lengthJsonArr11 = ArrConList.length();
                        for (int i = 0; i < lengthJsonArr11; i++) {
                            JSONObject jsonObject = ArrConList.getJSONObject(i);
                            WebName = jsonObject.getString("Name");
                            WebID = jsonObject.getString("Id");
                            ModelForOfficeCode sched2 = new ModelForOfficeCode();
                            sched2.setOfficeCode(WebName);
                            sched2.setOfficeId(WebID);
                            DistList.add(sched2);
                        }

                        ModelForOfficeCode sched15 = new ModelForOfficeCode();
                        sched15.setOfficeCode("--Select One--");
                        sched15.setOfficeId("0");

                        BuildClient.add(sched15);
                        ArrSubList = jsonObj.getJSONArray("BuildingClientList");
                        int lengthJsonArr2 = ArrSubList.length();
                        for (int i = 0; i < lengthJsonArr2; i++) {
                            JSONObject jsonObject = ArrSubList.getJSONObject(i);
                            WebName = jsonObject.getString("Name");
                            WebID = jsonObject.getString("Id");
                            ModelForOfficeCode sched2 = new ModelForOfficeCode();
                            sched2.setOfficeCode(WebName);
                            sched2.setOfficeId(WebID);
                            BuildClient.add(sched2);
                        }
                        ModelForOfficeCode sched16 = new ModelForOfficeCode();
                        sched16.setOfficeCode("--Select One--");
                        sched16.setOfficeId("0");

                        ConstType.add(sched16);
                        ArrSubList = jsonObj.getJSONArray("ConstructionTypeList");
                        int lengthJsonArr3 = ArrSubList.length();
                        for (int i = 0; i < lengthJsonArr3; i++) {
                            JSONObject jsonObject = ArrSubList.getJSONObject(i);
                            WebName = jsonObject.getString("Name");
                            WebID = jsonObject.getString("Id");
                            ModelForOfficeCode sched2 = new ModelForOfficeCode();
                            sched2.setOfficeCode(WebName);
                            sched2.setOfficeId(WebID);
                            ConstType.add(sched2);
                        }
                        ModelForOfficeCode sched17 = new ModelForOfficeCode();
                        sched17.setOfficeCode("--Select One--");
                        sched17.setOfficeId("0");

                        // The structure list gets its placeholder and rows here like the others.
                        StructureBuilding.add(sched17);
                        ArrSubList = jsonObj.getJSONArray("ClassificationList");
                        int lengthJsonArr4 = ArrSubList.length();
                        for (int i = 0; i < lengthJsonArr4; i++) {
                            JSONObject jsonObject = ArrSubList.getJSONObject(i);
                            WebName = jsonObject.getString("Name");
                            WebID = jsonObject.getString("Id");
                            ModelForOfficeCode sched2 = new ModelForOfficeCode();
                            sched2.setOfficeCode(WebName);
                            sched2.setOfficeId(WebID);
                            StructureBuilding.add(sched2);
                        }
                    }
                } catch (final JSONException e) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    // Adapters first, then listeners, then the stored selections, so the restored
                    // choices reach the listeners and update the Send fields and the hidden
                    // "other" inputs.
                    jsp_dist_bld.setAdapter(adapterDistList);
                    jsp_bld_clnt.setAdapter(adapterBuildClient);
                    jsp_cat_bld.setAdapter(adapterBuildCat);
                    jsp_source_procure.setAdapter(adapterSourceLand);
                    jsp_type_const.setAdapter(adapterConstType);
                    jsp_stru_bld.setAdapter(adpterStructureBuild);
                    onItemclickDepart();
                    setDefaultDept();
                    // The office spinners are filled only after the lookup spinners are ready; the
                    // dialog is still open and passes to the next task.
                    new GetOfficeList().execute();
                }

            } else {
                // The dialog closes only on this failure path.
                progressDialogqqqqq.dismiss();
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        protected void onCancelled() {

        }
    }

    /**
     * Third link of the load chain. With no request of its own it puts one entry into each office
     * list, the stored office or a "----Select----" placeholder, so every spinner shows the saved
     * value without fetching the whole hierarchy.
     */
    private class GetOfficeList extends AsyncTask<String, String, String> {
        String Result = null, url;
        JSONParser JPRS;
        JSONArray ArrAppAthlist, ArrConList, ArrSubList, ArrDetail;
        JSONObject emp;

        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected String doInBackground(String... args) {
            // Only checks that the detail response exists; the values come from the Web* fields
            // set earlier.
            if (jsonStr != null) {
                try {
                    // A stored id of "0" gets the placeholder; otherwise the stored name and id,
                    // for example WebCivZoneName with WebCivZoneId "7", become the only zone
                    // entry.
                    if (WebCivZoneId.equals("0")) {
                        ModelForOfficeCode sched = new ModelForOfficeCode();
                        sched.setOfficeCode("----Select----");
                        sched.setOfficeId("0");
                        zoneModelCivil.add(sched);
                    } else {
                        ModelForOfficeCode sched = new ModelForOfficeCode();
                        sched.setOfficeCode(WebCivZoneName);
                        sched.setOfficeId(WebCivZoneId);
                        zoneModelCivil.add(sched);
                    }
                    if (WebCivCircleId.equals("0")) {
                        ModelForOfficeCode sched1 = new ModelForOfficeCode();
                        sched1.setOfficeCode("----Select----");
                        sched1.setOfficeId("0");
                        civilCircleModel.add(sched1);
                    } else {
                        ModelForOfficeCode sched1 = new ModelForOfficeCode();
                        sched1.setOfficeCode(WebCivCircleName);
                        sched1.setOfficeId(WebCivCircleId);
                        civilCircleModel.add(sched1);
                    }
                    if (WebCivDivisionId.equals("0")) {
                        ModelForOfficeCode sched1 = new ModelForOfficeCode();
                        sched1.setOfficeCode("----Select----");
                        sched1.setOfficeId("0");
                        civilDivModel.add(sched1);
                    } else {
                        ModelForOfficeCode sched1 = new ModelForOfficeCode();
                        sched1.setOfficeCode(WebCivDivisionName);
                        sched1.setOfficeId(WebCivDivisionId);
                        civilDivModel.add(sched1);
                    }
                    if (WebCivSubdivisionId.equals("0")) {
                        ModelForOfficeCode sched1 = new ModelForOfficeCode();
                        sched1.setOfficeCode("----Select----");
                        sched1.setOfficeId("0");
                        civilSubModel.add(sched1);
                    } else {
                        ModelForOfficeCode sched1 = new ModelForOfficeCode();
                        sched1.setOfficeCode(WebCivSubDivName);
                        sched1.setOfficeId(WebCivSubdivisionId);
                        civilSubModel.add(sched1);
                    }
                    if (WebElecZoneId.equals("0")) {
                        ModelForOfficeCode sched1 = new ModelForOfficeCode();
                        sched1.setOfficeCode("----Select----");
                        sched1.setOfficeId("0");
                        zoneModelElect.add(sched1);
                    } else {
                        ModelForOfficeCode sched1 = new ModelForOfficeCode();
                        sched1.setOfficeCode(WebElecZoneName);
                        sched1.setOfficeId(WebElecZoneId);
                        zoneModelElect.add(sched1);
                    }
                    if (WebElecCircleId.equals("0")) {
                        ModelForOfficeCode sched1 = new ModelForOfficeCode();
                        sched1.setOfficeCode("----Select----");
                        sched1.setOfficeId("0");
                        electCircleModel.add(sched1);
                    } else {
                        ModelForOfficeCode sched1 = new ModelForOfficeCode();
                        sched1.setOfficeCode(WebElecCircleName);
                        sched1.setOfficeId(WebElecCircleId);
                        electCircleModel.add(sched1);
                    }
                    if (WebElecDivisionId.equals("0")) {
                        ModelForOfficeCode sched1 = new ModelForOfficeCode();
                        sched1.setOfficeCode("----Select----");
                        sched1.setOfficeId("0");
                        electDivModel.add(sched1);
                    } else {
                        ModelForOfficeCode sched1 = new ModelForOfficeCode();
                        sched1.setOfficeCode(WebElecDivName);
                        sched1.setOfficeId(WebElecDivisionId);
                        electDivModel.add(sched1);
                    }
                    if (WebElecSubdivisionId.equals("0")) {
                        ModelForOfficeCode sched1 = new ModelForOfficeCode();
                        sched1.setOfficeCode("----Select----");
                        sched1.setOfficeId("0");
                        electSubModel.add(sched1);
                    } else {
                        ModelForOfficeCode sched1 = new ModelForOfficeCode();
                        sched1.setOfficeCode(WebElecSubDivName);
                        sched1.setOfficeId(WebElecSubdivisionId);
                        electSubModel.add(sched1);
                    }
                    if (WebHDivisionId.equals("0")) {
                        ModelForOfficeCode sched1 = new ModelForOfficeCode();
                        sched1.setOfficeCode("----Select----");
                        sched1.setOfficeId("0");
                        hortDivModel.add(sched1);
                    } else {
                        ModelForOfficeCode sched1 = new ModelForOfficeCode();
                        sched1.setOfficeCode(WebHortDivName);
                        sched1.setOfficeId(WebHDivisionId);
                        hortDivModel.add(sched1);
                    }
                    if (WebHSubdivisionId.equals("0")) {
                        ModelForOfficeCode sched1 = new ModelForOfficeCode();
                        sched1.setOfficeCode("----Select----");
                        sched1.setOfficeId("0");
                        hortSubModel.add(sched1);
                    } else {
                        ModelForOfficeCode sched1 = new ModelForOfficeCode();
                        sched1.setOfficeCode(WebHortSubDibName);
                        sched1.setOfficeId(WebHSubdivisionId);
                        hortSubModel.add(sched1);
                    }
                } catch (Exception e) {
                    WebResponse = "false";
                }

            } else {
                WebResponse = "false";
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    // Each spinner now shows its single seeded entry.
                    jsp_zone_civil_bld.setAdapter(adapterZoneCivil);
                    jsp_zone_elect_bld.setAdapter(adapterZoneElect);
                    jsp_circle_civil_bld.setAdapter(adaptercivilCircle);
                    jsp_circle_elect_bld.setAdapter(adapterelectCircle);
                    jsp_division_elect_bld.setAdapter(adapterelectDiv);
                    jsp_div_civil_bld.setAdapter(adaptercivilDiv);
                    jsp_division_hort_bld.setAdapter(adapterhortDiv);
                    jsp_subDiv_civil_bld.setAdapter(adaptercivilSubDiv);
                    jsp_subDiv_elect_bld.setAdapter(adapterelectSubDiv);
                    jsp_subDiv_hort_bld.setAdapter(adapterhortSubDiv);
                    // Listeners go on before the stored offices are selected, so the cascade rules
                    // in onItemClickOffice can start child fetches where they apply.
                    onItemClickOffice();
                    setDefaultOfficeSp();
                    // Tracks whether a list task was started here; each such task dismisses the
                    // shared dialog in its onPostExecute, so the dialog is dismissed below only
                    // when none started.
                    boolean started = false;
                    // Branch "N" with user type "A" or "E" always loads the full civil zone list;
                    // other branches do so only when no civil zone was stored.
                    if (LocalDataBase.BranchType.equals("N")) {
                        if (LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E")) {
                            // Setting ParentID and then calling execute at once is safe, because
                            // onPreExecute copies the value into the URL before the next
                            // assignment.
                            ParentID = "0";
                            new GetZoneListCivil().execute();
                            started = true;
                        }
                    } else {
                        if (LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E")) {
                            if (WebCivZoneId.equals("0")) {
                                ParentID = "0";
                                new GetZoneListCivil().execute();
                                started = true;
                            }
                        }
                    }
                    // The same rule for electrical zones; ParentID is set to "0" again before this
                    // execute.
                    if (LocalDataBase.BranchType.equals("N")) {
                        if (LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E")) {
                            ParentID = "0";
                            new GetZoneListElect().execute();
                            started = true;
                        }
                    } else {
                        if (LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E")) {
                            if (WebElecZoneId.equals("0")) {
                                ParentID = "0";
                                new GetZoneListElect().execute();
                                started = true;
                            }
                        }
                    }
                    // Horticulture divisions are loaded with the fixed ParentID "514" for branch
                    // "N" with user types "A", "E", "Z" or "C"; other branches, except "H", add
                    // user type "D" and load only when no division was stored.
                    if (LocalDataBase.BranchType.equals("N")) {
                        if (LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E") || LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("C")) {
                            ParentID = "514";
                            new GetHortDiv().execute();
                            started = true;
                        }
                    } else {
                        if (LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E") || LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("C") || LocalDataBase.UserType.equals("D")) {
                            if (!LocalDataBase.BranchType.equals("H")) {
                                if (WebHDivisionId.equals("0")) {
                                    ParentID = "514";
                                    new GetHortDiv().execute();
                                    started = true;
                                }
                            }
                        }
                    }
                    // When no list task was started, nothing else would dismiss the dialog, so it
                    // is dismissed here.
                    if (!started) {
                        progressDialogqqqqq.dismiss();
                    }


                }
            } else {
                // Failure path: the dialog is closed and the generic crash message shown.
                progressDialogqqqqq.dismiss();
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        protected void onCancelled() {

        }
    }

}
