/*
 * Shows one subway record for editing and posts the changes back with UpdateStep "1".
 * GetSubWayDetail loads the record with its agency, contractor and road lists. GetOfficeList then
 * seeds each civil, electrical and horticulture office spinner with the stored office, and
 * per-level list tasks fetch child offices as parents are picked. Server values sit in the Web*
 * fields and user choices in the Send* fields; UpdateSub1 builds its request from the Send* side.
 * The shared ParentID field must be set just before each office task starts, because the task
 * reads it while building its request.
 */
package com.fennenor.AfterLogin.Inventory.SubWay;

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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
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
 * Fragment that registers itself with WorkActivity through setOnBackPressedListener and implements
 * doBack for that interface; every navigation call casts getActivity() to WorkActivity.
 */
public class SubWayUpdate1 extends Fragment implements WorkActivity.OnBackPressedListener {
    /**
     * All three are assigned in pageNameAppCrash: sharedPreferences opens the Crash_Details file,
     * editor writes to it, and sharedUserDetail opens the userDetail file.
     */
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;

    /**
     * Value written under LocalDataBase.PageName in the Crash_Details preferences each time the
     * view is created.
     */
    String StPageName = "SubWayUpdate1";
    /**
     * Labels for yesno: index 0 is the prompt and indexes 1 and 2 are the answers. The loop in
     * onCreateView uses each index as the entry's id string, so the prompt gets id "0" like the
     * other placeholder entries in this class.
     */
    private String[] statusname = {"--Select One--", "Yes", "No"};
    View rootView;
    EditText jet_fobName, jet_contName_FOB, jet_cost_FOB, jet_compDate_FOB, jet_lenfob_FOB, jet_road_noName, jet_widthfob_FOB, jet_spfeature_FOB, jet_head_room, jet_noShop, jet_time_open, jet_size_shop, jet_vert_clear;
    /**
     * Each adapter wraps one of the lists below by reference. The tasks change a list in place and
     * then call setAdapter again so the spinner rereads it.
     */
    AdapterForOfficeCode adapterZoneCivil, adapterZoneElect, adaptercivilCircle, adaptercivilDiv, adaptercivilSubDiv,
            adapterelectCircle, adapterelectDiv, adapterelectSubDiv, adapterhortDiv, adapterhortSubDiv, adapterAgency, adapterContractor, adaptYesNo;
    /**
     * Display rows for the spinners and pickers; each entry holds a name set through setOfficeCode
     * and an id string set through setOfficeId. conList and roadList feed the search dialogs,
     * while conList2 and roadList2 keep the lists as loaded so a dialog can refill its list when
     * it closes.
     */
    ArrayList<ModelForOfficeCode> zoneModelCivil, zoneModelElect, civilCircleModel, civilDivModel, civilSubModel, electCircleModel,
            electDivModel, electSubModel, hortDivModel, hortSubModel, yesno, roadList, agencyList, conList, roadList2, conList2;
    /**
     * Spinners for the agency and the three office hierarchies. Civil and electrical each have
     * zone, circle, division and subdivision levels; horticulture has division and subdivision
     * only.
     */
    Spinner jsp_zone_civil, jsp_zone_elect, jsp_circle_civil, jsp_div_civil, jsp_subDiv_civil,
            jsp_circle_elect, jsp_division_elect, jsp_subDiv_elect, jsp_division_hort, jsp_subDiv_hort, jsp_agency_name;
    TextView jtv_notupd_FOB1, jtv_upd_FOB1;
    /**
     * Web* fields hold record and office values as read from the server, normalised by
     * setRefineValue and setRefineId. Send* strings hold the text fields captured when Update is
     * pressed. Every loading task writes WebResponse and jsonStr, each overwriting the last value.
     */
    String Webdate, WebsubName, WebRoadId, WebShopNo, WebSizeShop, WebAgencyId, WebconId, WebcontName, Webcost, WebcompDate, Weblensub,
            Webroad_noName, Webwidthfob_Sub, Webspfeature_Sub, WebFOBId, WebCivZoneId, WebCivZoneName, WebCivCircleId, WebCivCircleName,
            WebCivDivisionId, WebCivDivisionName, WebCivSubdivisionId, WebCivSubDivName, WebElecZoneId, WebElecZoneName, WebAgencyName,
            WebElecCircleId, WebElecCircleName, WebElecDivisionId, WebElecDivName, WebElecSubdivisionId, WebElecSubDivName, WebHDivisionId,
            WebHortDivName, WebHSubdivisionId, WebHortSubDibName, WebMessage, WebParentID, WebName, WebID, SendsubName, SendAgencyName,
            SendcontName, Sendcost, SendcompDate, Sendlensub, Sendroad_noName, Sendwidthsub_SUB, Sendspfeature, Sendvert_clear, BranchType, ParentID, OfficeID,
            WebResponse, Imei, jsonStr, WebHeadRoom, WebTimming, SendHeadRoom, SendTimming, SendNoShop, SendSizeShop;
    /**
     * Ids posted by UpdateSub1, kept current by the spinner listeners and pickers. A value of 0
     * means nothing is chosen, which is the id the placeholder entries carry.
     */
    int SendConId, SendAgencyId, SendROadID, SendDivId, SendZoneId, SendCircleId, SendSubDivId, SendSubDivIdH, SendDivIdH, SendSubDivIdE, SendDivIdE, SendCircleIdE,
            SendZoneIdE, SendEsclator;
    /**
     * Date backing the completion-date picker. It starts at the moment the fragment is created and
     * then keeps the last picked date, so reopening the picker starts there.
     */
    final Calendar myCalendar = Calendar.getInstance();
    ProgressDialog progressDialogqqqqq;
    /**
     * Adapter of whichever search dialog was opened last. Each dialog replaces it, and the
     * dialog's text watcher reads this field rather than a local copy.
     */
    SearchingAdapter searchingAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view itself.
        rootView = inflater.inflate(R.layout.layout_subway1, container, false);

        ((WorkActivity) getActivity()).setOnBackPressedListener(this);

        // One shared dialog, shown by GetSubWayDetail and closed by whichever of GetZoneListCivil,
        // GetZoneListElect or GetHortDiv finishes, or by GetSubWayDetail or GetOfficeList when none runs.
        progressDialogqqqqq = new ProgressDialog(getActivity());
        progressDialogqqqqq.setMessage("Please wait...");
        // Not cancelable, so back cannot close it while the detail and office lists load; only a
        // task's dismiss call closes it.
        progressDialogqqqqq.setCancelable(false);

        jet_fobName = (EditText) rootView.findViewById(R.id.et_fobName_SUB);
        jet_contName_FOB = (EditText) rootView.findViewById(R.id.et_contName_SUB);
        jet_cost_FOB = (EditText) rootView.findViewById(R.id.et_cost_SUB);
        jet_compDate_FOB = (EditText) rootView.findViewById(R.id.et_compDate_SUB);
        jet_lenfob_FOB = (EditText) rootView.findViewById(R.id.et_lenfob_SUB);
        jet_road_noName = (EditText) rootView.findViewById(R.id.et_road_noName_SUB);
        jet_widthfob_FOB = (EditText) rootView.findViewById(R.id.et_widthfob_SUB);
        jet_compDate_FOB = (EditText) rootView.findViewById(R.id.et_compDate_SUB);
        jet_lenfob_FOB = (EditText) rootView.findViewById(R.id.et_lenfob_SUB);
        jet_spfeature_FOB = (EditText) rootView.findViewById(R.id.et_spfeature_SUB);

        jsp_agency_name = (Spinner) rootView.findViewById(R.id.sp_agency_name_SUB);

        jsp_zone_civil = (Spinner) rootView.findViewById(R.id.sp_zone_civil_SUB);
        jsp_circle_civil = (Spinner) rootView.findViewById(R.id.sp_circle_civil_SUB);
        jsp_div_civil = (Spinner) rootView.findViewById(R.id.sp_div_civil_SUB);
        jsp_subDiv_civil = (Spinner) rootView.findViewById(R.id.sp_subDiv_civil_SUB);
        jsp_subDiv_hort = (Spinner) rootView.findViewById(R.id.sp_subDiv_hort_SUB);

        jsp_zone_elect = (Spinner) rootView.findViewById(R.id.sp_zone_elect_SUB);
        jsp_circle_elect = (Spinner) rootView.findViewById(R.id.sp_circle_elect_SUB);
        jsp_division_elect = (Spinner) rootView.findViewById(R.id.sp_division_elect_SUB);
        jsp_subDiv_elect = (Spinner) rootView.findViewById(R.id.sp_subDiv_elect_SUB);

        jsp_division_hort = (Spinner) rootView.findViewById(R.id.sp_division_hort_SUB);
        jsp_subDiv_hort = (Spinner) rootView.findViewById(R.id.sp_subDiv_hort_SUB);

        jet_head_room = (EditText) rootView.findViewById(R.id.et_head_room);
        jet_time_open = (EditText) rootView.findViewById(R.id.et_time_open);
        jet_noShop = (EditText) rootView.findViewById(R.id.et_noShop);
        jet_size_shop = (EditText) rootView.findViewById(R.id.et_size_shop);

        jtv_notupd_FOB1 = (TextView) rootView.findViewById(R.id.tv_notupd_FOB1);
        jtv_upd_FOB1 = (TextView) rootView.findViewById(R.id.tv_upd_FOB1);

        // Device id captured once here; UpdateSub1 sends this copy as IMEI.
        Imei = LocalDataBase.ImeiNumber;

        // Road, contractor and date fields cannot take focus, so a tap raises no keyboard and goes
        // to the click listeners set in onclicking. Their text changes only through the picker
        // dialogs or setDefault.
        jet_road_noName.setFocusable(false);
        jet_contName_FOB.setFocusable(false);
        jet_compDate_FOB.setFocusable(false);

        // These lists start empty. GetSubWayDetail fills them in the background, and the agency
        // adapter is attached to its spinner only after that task succeeds.
        agencyList = new ArrayList<ModelForOfficeCode>();
        conList = new ArrayList<ModelForOfficeCode>();
        conList2 = new ArrayList<ModelForOfficeCode>();
        roadList = new ArrayList<ModelForOfficeCode>();
        roadList2 = new ArrayList<ModelForOfficeCode>();

        Resources res = getResources();
        // Agency rows use a different row layout from the office spinners below.
        adapterAgency = new AdapterForOfficeCode(getActivity(), R.layout.layour_row_work_office, agencyList, res);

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

        // All ten office adapters share one row layout and each wraps its own list, so refilling
        // one level never changes another.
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

        // Builds yesno with ids "0", "1" and "2" for the prompt, Yes and No, in that order. p runs
        // to 2 inclusive to cover all three labels.
        for (int p = 0; p <= 2; p++) {
            ModelForOfficeCode egl = new ModelForOfficeCode();
            egl.setOfficeCode(statusname[p]);
            egl.setOfficeId(String.valueOf(p));
            yesno.add(egl);
        }

        // The order matters. The crash page name and the login branch are set first, RunService
        // then starts loading, and onclicking wires the buttons. Until loading succeeds,
        // SendConId, SendAgencyId and SendROadID stay 0, so pressing Update early is stopped by
        // the contractor check.
        pageNameAppCrash();
        setLoginDetail();
        RunService();
        onclicking();
        return rootView;
    }

    /**
     * Records this page in the Crash_Details preferences and opens both preference files.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        // commit writes synchronously, so the page name is stored before loading starts.
        editor.commit();
    }

    /**
     * Installs the tap handlers for the date, contractor and road fields and for the two buttons.
     * onCreateView calls it once, and it does not wait for loading to finish.
     */
    public void onclicking() {

        // Copies the picked year, month and day into myCalendar and then formats it into the
        // field. monthOfYear is zero-based, as Calendar.MONTH expects.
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

        jet_compDate_FOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on myCalendar's date, not on the date text loaded from the
                // server, because nothing parses that text back into myCalendar.
                new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Opens the searchable contractor list; a row picked there sets SendConId.
        jet_contName_FOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialogList();
            }
        });

        // Opens the searchable road list; a row picked there sets SendROadID.
        jet_road_noName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popListRoad();
            }
        });

        // Update reads every text field, fills in defaults, then checks the required choices
        // before posting.
        jtv_upd_FOB1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Values are trimmed, so a field holding only spaces counts as empty in the checks
                // below.
                SendcontName = jet_contName_FOB.getText().toString().trim();
                Sendcost = jet_cost_FOB.getText().toString().trim();
                SendsubName = jet_fobName.getText().toString().trim();
                Sendlensub = jet_lenfob_FOB.getText().toString().trim();
                Sendwidthsub_SUB = jet_widthfob_FOB.getText().toString().trim();
                SendcompDate = jet_compDate_FOB.getText().toString().trim();
                Sendspfeature = jet_spfeature_FOB.getText().toString().trim();
                Sendroad_noName = jet_road_noName.getText().toString().trim();
                SendTimming = jet_time_open.getText().toString().trim();
                SendSizeShop = jet_size_shop.getText().toString().trim();
                SendNoShop = jet_noShop.getText().toString().trim();
                SendHeadRoom = jet_head_room.getText().toString().trim();


                // Empty numeric fields are sent as "0": length, width, cost and shop count. Shop
                // size, headroom and timing have no default and go out as empty strings. For
                // example, a cost shown empty because the server sent "0.00" (see setRefineValue)
                // is posted back as "0".
                if (jet_lenfob_FOB.getText().toString().trim().equals("")) {
                    Sendlensub = "0";
                }

                if (jet_widthfob_FOB.getText().toString().trim().equals("")) {
                    Sendwidthsub_SUB = "0";
                }

                if (jet_cost_FOB.getText().toString().trim().equals("")) {
                    Sendcost = "0";
                }

                if (jet_noShop.getText().toString().trim().equals("")) {
                    SendNoShop = "0";
                }

                // Checks run in this order, and only the first failure is reported: network,
                // contractor, agency, completion date, road. For example, a record whose agency
                // spinner rests on the "----Select One----" entry has SendAgencyId 0 and gets
                // "Please select agency" even when the contractor is set.
                if (!LocalDataBase.isNetwork(getActivity())) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else if (SendConId == 0) {
                    Toast.makeText(getActivity(), "Please select contractor", Toast.LENGTH_SHORT).show();
                } else if (SendAgencyId == 0) {
                    Toast.makeText(getActivity(), "Please select agency", Toast.LENGTH_SHORT).show();
                } else if (SendcompDate.equals("")) {
                    Toast.makeText(getActivity(), "Please select complete date", Toast.LENGTH_SHORT).show();
                } else if (SendROadID == 0) {
                    Toast.makeText(getActivity(), "Please select road", Toast.LENGTH_SHORT).show();
                } else {
                    // A new task is made for each press, because an AsyncTask instance can run
                    // only once.
                    new UpdateSub1().execute();
                }
            }
        });

        jtv_notupd_FOB1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves on without posting anything typed on this page.
                goForward();
            }
        });
    }

    /**
     * Formats myCalendar as dd/MM/yyyy with two-digit day and month, so monthOfYear 0 from the
     * picker prints as 01. Locale.US is fixed so the digit shapes do not follow the device locale.
     */
    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        jet_compDate_FOB.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Starts the load chain: GetSubWayDetail, then GetOfficeList from its onPostExecute, then the
     * zone and horticulture list tasks from there.
     */
    public void RunService() {
        new GetSubWayDetail().execute();
    }

    /**
     * D and SD users take the branch and office from their own login; all other users take those
     * of the row they clicked in the list. The office cascade and goForward read
     * LocalDataBase.BranchType directly, not this BranchType field.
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
     * Turns the server's empty markers into blank field text. A value counts as empty when it is
     * null, "" or the text "null". The numeric fields also count as empty at zero: cost, length
     * and width when exactly "0.00", and shop count and size when exactly "0". For example, a
     * length of "0.00" becomes "", while "0.0" or "0" would be shown as is.
     */
    public void setRefineValue() {
        if (WebsubName == null || WebsubName.equals("") || WebsubName.equals("null")) {
            WebsubName = "";
        }

        if (WebcontName == null || WebcontName.equals("") || WebcontName.equals("null")) {
            WebcontName = "";
        }

        if (Webcost == null || Webcost.equals("") || Webcost.equals("null") || Webcost.equals("0.00")) {
            Webcost = "";
        }

        if (WebcompDate == null || WebcompDate.equals("") || WebcompDate.equals("null")) {
            WebcompDate = "";
        }

        if (Weblensub == null || Weblensub.equals("") || Weblensub.equals("null") || Weblensub.equals("0.00")) {
            Weblensub = "";
        }

        if (Webroad_noName == null || Webroad_noName.equals("") || Webroad_noName.equals("null")) {
            Webroad_noName = "";
        }

        if (Webwidthfob_Sub == null || Webwidthfob_Sub.equals("") || Webwidthfob_Sub.equals("null") || Webwidthfob_Sub.equals("0.00")) {
            Webwidthfob_Sub = "";
        }

        if (Webspfeature_Sub == null || Webspfeature_Sub.equals("") || Webspfeature_Sub.equals("null")) {
            Webspfeature_Sub = "";
        }

        if (WebHeadRoom == null || WebHeadRoom.equals("") || WebHeadRoom.equals("null")) {
            WebHeadRoom = "";
        }

        if (WebTimming == null || WebTimming.equals("") || WebTimming.equals("null")) {
            WebTimming = "";
        }

        if (WebShopNo == null || WebShopNo.equals("") || WebShopNo.equals("null") || WebShopNo.equals("0")) {
            WebShopNo = "";
        }

        if (WebSizeShop == null || WebSizeShop.equals("") || WebSizeShop.equals("null") || WebSizeShop.equals("0")) {
            WebSizeShop = "";
        }
    }

    /**
     * Replaces missing ids with "0", so that setDefault's Integer.parseInt and the placeholder
     * comparisons in GetOfficeList and the selection loops see a number. For each office level the
     * paired name is cleared as well, keeping id and name consistent. Ids that arrive as other
     * non-numeric text pass through unchanged.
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
     * Copies the refined Web* values into the fields and seeds SendConId, SendROadID and
     * SendAgencyName. A record that already has a contractor and a road therefore passes the
     * Update checks without the user reopening the pickers. It runs from onPostExecute, after
     * setRefineId has made both ids numeric.
     */
    public void setDefault() {
        jet_fobName.setText(WebsubName);
        jet_contName_FOB.setText(WebcontName);
        jet_cost_FOB.setText(Webcost);
        jet_compDate_FOB.setText(WebcompDate);
        jet_lenfob_FOB.setText(Weblensub);
        jet_road_noName.setText(Webroad_noName);
        jet_widthfob_FOB.setText(Webwidthfob_Sub);
        jet_spfeature_FOB.setText(Webspfeature_Sub);
        jet_head_room.setText(WebHeadRoom);
        jet_noShop.setText(WebShopNo);
        jet_size_shop.setText(WebSizeShop);
        jet_time_open.setText(WebTimming);

        // A stored contractor id of "0" leaves SendConId at 0, so Update then asks for a
        // contractor.
        SendConId = Integer.parseInt(WebconId);
        SendROadID = Integer.parseInt(WebRoadId);
        SendAgencyName = WebAgencyName;
    }

    /**
     * Installs the agency listener and then selects the stored agency. The listener is in place
     * before setDefaultSp runs, so the selection it causes updates SendAgencyId and
     * SendAgencyName.
     */
    public void setOnItemSelected() {
        jsp_agency_name.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // The position indexes agencyList directly. That list holds the "----Select
                // One----" entry at 0 followed by the server's agencies in order, so picking
                // position 0 sets SendAgencyId to 0.
                String strName = agencyList.get(position).getOfficeId();
                SendAgencyId = Integer.parseInt(strName);
                SendAgencyName = agencyList.get(position).getOfficeCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        setDefaultSp();
    }

    /**
     * Selects the spinner row whose id equals WebAgencyId. The spinner count equals agencyList's
     * size because the adapter wraps that list. If no row matches, the spinner keeps its current
     * position.
     */
    public void setDefaultSp() {
        for (int i = 0; i < jsp_agency_name.getCount(); i++) {
            String strName = agencyList.get(i).getOfficeId();
            if (WebAgencyId.equals(strName)) {
                jsp_agency_name.setSelection(i);
            }
            // SendAgencyId comes from WebAgencyId itself, so it holds the stored agency even
            // before the listener reports a selection.
            SendAgencyId = Integer.parseInt(WebAgencyId);
        }
    }

    @SuppressWarnings("deprecation")
    protected void customAlertDialogList() {
        final Dialog dialogue1 = new Dialog(getActivity());
        dialogue1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue1.setContentView(R.layout.popup_show_list);
        dialogue1.setCancelable(true);
        // Back closes the dialog but a tap outside does not. Closing by back skips the list refill
        // that the buttons and row taps perform.
        dialogue1.setCanceledOnTouchOutside(false);

        final ListView listView = (ListView) dialogue1.findViewById(R.id.listViewPWD);
        final AutoCompleteTextView editText = (AutoCompleteTextView) dialogue1.findViewById(R.id.edt_search);
        TextView tvHeading = (TextView) dialogue1.findViewById(R.id.tvpwd);
        TextView iv_goarrow = (TextView) dialogue1.findViewById(R.id.iv_goarrow);
        LinearLayout ll_three_butons = (LinearLayout) dialogue1.findViewById(R.id.ll_three_butons);
        TextView iv_clear_text = (TextView) dialogue1.findViewById(R.id.iv_clear_text);
        TextView iv_hide_popup = (TextView) dialogue1.findViewById(R.id.iv_hide_popup);

        iv_clear_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        // Clears conList and copies conList2 back in, so the next dialog starts from every
        // contractor as loaded, whatever text was searched.
        iv_hide_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conList.clear();
                int len = conList.size();
                System.out.println("len" + len);
                conList.addAll(conList2);
                dialogue1.dismiss();
            }
        });
        // Hides the heading of the shared popup layout and shows its three-button row for this
        // use.
        ll_three_butons.setVisibility(View.VISIBLE);
        tvHeading.setVisibility(View.GONE);

        editText.setHint("Enter Contractor Name");
        // A new adapter over conList each time. The search field starts empty, so the list opens
        // showing conList as it stands.
        searchingAdapter = new SearchingAdapter(getActivity(), conList);
        listView.setAdapter(searchingAdapter);
        listView.setVisibility(View.VISIBLE);

        editText.addTextChangedListener(new TextWatcher() {

            // Each keystroke passes the whole field text, lower-cased in the device locale, to
            // filter and then redraws the list.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = editText.getText().toString().toLowerCase(Locale.getDefault());
                searchingAdapter.filter(text);
                searchingAdapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Uses the tapped position as an index into conList, reading that row's name into the
        // field and its id into SendConId.
        listView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                jet_contName_FOB.setText("");
                String strName = conList.get(position).getOfficeCode().toString();
                String strId = conList.get(position).getOfficeId().toString();
                // parseInt assumes the server sent a numeric ConId; setRefineId does not normalise
                // the ids in this list.
                SendConId = Integer.parseInt(strId);
                jet_contName_FOB.setText(strName);
                listView.setVisibility(View.GONE);

                conList.clear();
                conList.addAll(conList2);
                dialogue1.dismiss();
            }
        });

        // Copies whatever was typed into the field without touching SendConId. SendConId keeps the
        // contractor picked earlier or loaded with the record, or 0 if there was neither.
        iv_goarrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String strName = editText.getText().toString();
                jet_contName_FOB.setText(strName);

                conList.clear();
                conList.addAll(conList2);
                dialogue1.dismiss();
            }
        });

        dialogue1.show();
    }

    @SuppressWarnings("deprecation")
    protected void popListRoad() {

        final Dialog dialogue1 = new Dialog(getActivity());
        dialogue1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue1.setContentView(R.layout.popup_show_list);
        dialogue1.setCancelable(true);
        dialogue1.setCanceledOnTouchOutside(false);

        final ListView listView = (ListView) dialogue1.findViewById(R.id.listViewPWD);
        final AutoCompleteTextView editText = (AutoCompleteTextView) dialogue1.findViewById(R.id.edt_search);
        TextView tvHeading = (TextView) dialogue1.findViewById(R.id.tvpwd);
        TextView iv_goarrow = (TextView) dialogue1.findViewById(R.id.iv_goarrow);
        LinearLayout ll_three_butons = (LinearLayout) dialogue1.findViewById(R.id.ll_three_butons);
        TextView iv_clear_text = (TextView) dialogue1.findViewById(R.id.iv_clear_text);
        TextView iv_hide_popup = (TextView) dialogue1.findViewById(R.id.iv_hide_popup);


        iv_clear_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        // Refills roadList from roadList2 before closing, so the next road dialog starts from
        // every road as loaded.
        iv_hide_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roadList.clear();
                int len = roadList.size();
                System.out.println("len" + len);
                roadList.addAll(roadList2);
                dialogue1.dismiss();
            }
        });
        ll_three_butons.setVisibility(View.VISIBLE);
        tvHeading.setVisibility(View.GONE);

        editText.setHint("Enter Road Name");
        // Replaces the shared searchingAdapter with one over roadList; the contractor dialog's
        // adapter is dropped.
        searchingAdapter = new SearchingAdapter(getActivity(), roadList);
        listView.setAdapter(searchingAdapter);
        listView.setVisibility(View.VISIBLE);

        editText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = editText.getText().toString().toLowerCase(Locale.getDefault());
                searchingAdapter.filter(text);
                searchingAdapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Tapping a row sets the road text and SendROadID from roadList at that position.
        listView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                jet_road_noName.setText("");
                String strName = roadList.get(position).getOfficeCode().toString();
                String strId = roadList.get(position).getOfficeId().toString();
                SendROadID = Integer.parseInt(strId);
                jet_road_noName.setText(strName);
                listView.setVisibility(View.GONE);

                roadList.clear();
                roadList.addAll(roadList2);
                dialogue1.dismiss();
            }
        });

        // Typed text goes to the field only. SendROadID keeps its earlier value, and the Update
        // road check passes or fails on that value.
        iv_goarrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String strName = editText.getText().toString();
                jet_road_noName.setText(strName);

                roadList.clear();
                roadList.addAll(roadList2);
                dialogue1.dismiss();
            }
        });

        dialogue1.show();
    }

    /**
     * Points each of the ten office spinners at the row whose id equals the stored id. It runs
     * right after GetOfficeList attaches the adapters, when each list holds the single entry
     * GetOfficeList seeded. That entry's id is the stored id, or "0" when none is stored, so each
     * loop selects position 0. The later list tasks do their own reselection.
     */
    public void setDefaultOfficeSp() {
        for (int i = 0; i < jsp_zone_civil.getCount(); i++) {
            String strName = zoneModelCivil.get(i).getOfficeId();
            if (WebCivZoneId.equals(strName)) {
                jsp_zone_civil.setSelection(i);
            }
        }

        for (int i = 0; i < jsp_zone_elect.getCount(); i++) {
            String strName = zoneModelElect.get(i).getOfficeId();
            if (WebElecZoneId.equals(strName)) {
                jsp_zone_elect.setSelection(i);
            }
        }

        for (int i = 0; i < jsp_circle_civil.getCount(); i++) {
            String strName = civilCircleModel.get(i).getOfficeId();
            if (WebCivCircleId.equals(strName)) {
                jsp_circle_civil.setSelection(i);
            }
        }

        for (int i = 0; i < jsp_circle_elect.getCount(); i++) {
            String strName = electCircleModel.get(i).getOfficeId();
            if (WebElecCircleId.equals(strName)) {
                jsp_circle_elect.setSelection(i);
            }
        }

        for (int i = 0; i < jsp_division_elect.getCount(); i++) {
            String strName = electDivModel.get(i).getOfficeId();
            if (WebElecDivisionId.equals(strName)) {
                jsp_division_elect.setSelection(i);
            }
        }

        for (int i = 0; i < jsp_div_civil.getCount(); i++) {
            String strName = civilDivModel.get(i).getOfficeId();
            if (WebCivDivisionId.equals(strName)) {
                jsp_div_civil.setSelection(i);
            }
        }

        for (int i = 0; i < jsp_division_hort.getCount(); i++) {
            String strName = hortDivModel.get(i).getOfficeId();
            if (WebHDivisionId.equals(strName)) {
                jsp_division_hort.setSelection(i);
            }
        }

        for (int i = 0; i < jsp_subDiv_civil.getCount(); i++) {
            String strName = civilSubModel.get(i).getOfficeId();
            if (WebCivSubdivisionId.equals(strName)) {
                jsp_subDiv_civil.setSelection(i);
            }
        }

        for (int i = 0; i < jsp_subDiv_elect.getCount(); i++) {
            String strName = electSubModel.get(i).getOfficeId();
            if (WebElecSubdivisionId.equals(strName)) {
                jsp_subDiv_elect.setSelection(i);
            }
        }

        for (int i = 0; i < jsp_subDiv_hort.getCount(); i++) {
            String strName = hortSubModel.get(i).getOfficeId();
            if (WebHSubdivisionId.equals(strName)) {
                jsp_subDiv_hort.setSelection(i);
            }
        }
    }

    /**
     * Wires the office cascade. Each non-leaf listener records its id in a Send* field, resets the
     * child level to one "----Select----" entry when the placeholder is picked, and may fetch the
     * child offices under the picked id. Leaf listeners only record their id. The branch and
     * user-type tests decide who may browse a level; everyone else gets a level refetched only
     * when the record has nothing stored there.
     */
    public void onItemClickOffice() {
        jsp_zone_civil.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                String strName = zoneModelCivil.get(position).getOfficeId();

                // The chosen id is recorded before any fetch, so Update posts it even while the
                // child list is still loading.
                SendZoneId = Integer.parseInt(strName);
                // Picking the placeholder clears the child level. Reattaching the adapter makes
                // the child spinner report its new position 0, and that id "0" zeroes the child's
                // Send id and resets the level below in turn. For example, setting the civil zone
                // to the placeholder zeroes SendCircleId, SendDivId and SendSubDivId in a chain.
                if (strName.equals("0")) {
                    ModelForOfficeCode a = new ModelForOfficeCode();
                    a.setOfficeId("0");
                    a.setOfficeCode("----Select----");
                    civilCircleModel.clear();
                    civilCircleModel.add(a);
                    jsp_circle_civil.setAdapter(adaptercivilCircle);
                }

                // Under branch N or C, users of type Z, E or A fetch the circles of any real zone
                // they pick; other users on those branches get no fetch here.
                if (LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("C")) {
                    if (!strName.equals("0")
                            && (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E") || LocalDataBase.UserType.equals("A"))) {
                        // ParentID is one shared field. GetCivilCircle reads it in onPreExecute,
                        // which execute runs at once on this thread, so the value is captured into
                        // the request before any later handler can change it.
                        ParentID = strName;
                        new GetCivilCircle().execute();
                    }

                } else {
                    // Other branches fetch only when the record has no stored circle; a stored
                    // circle stays as the single seeded entry. For example, a stored zone 12 with
                    // circle "0" fetches the circles under 12 when the zone spinner first reports
                    // its selection, while a stored circle 34 leaves the circle spinner showing
                    // only that circle.
                    if (!strName.equals("0")) {
                        if (WebCivCircleId.equals("0")) {
                            ParentID = strName;
                            new GetCivilCircle().execute();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        jsp_circle_civil.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                String strName = civilCircleModel.get(position).getOfficeId();

                SendCircleId = Integer.parseInt(strName);

                if (strName.equals("0")) {
                    ModelForOfficeCode a = new ModelForOfficeCode();
                    a.setOfficeId("0");
                    a.setOfficeCode("----Select----");
                    civilDivModel.clear();
                    civilDivModel.add(a);
                    jsp_div_civil.setAdapter(adaptercivilDiv);
                }

                // At this level, type C users may browse as well as Z, E and A.
                if (LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("C")) {
                    if (!strName.equals("0")
                            && (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E")
                            || LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("C"))) {
                        ParentID = strName;
                        new GetCivilDiv().execute();
                    }

                } else {
                    if (!strName.equals("0")) {
                        // Outside branches N and C, divisions are fetched only when the record
                        // stores no civil division.
                        if (WebCivDivisionId.equals("0")) {
                            ParentID = strName;
                            new GetCivilDiv().execute();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        jsp_div_civil.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                String strName = civilDivModel.get(position).getOfficeId();

                SendDivId = Integer.parseInt(strName);

                if (strName.equals("0")) {
                    ModelForOfficeCode a = new ModelForOfficeCode();
                    a.setOfficeId("0");
                    a.setOfficeCode("----Select----");
                    civilSubModel.clear();
                    civilSubModel.add(a);
                    jsp_subDiv_civil.setAdapter(adaptercivilSubDiv);
                }

                if (LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("C")) {
                    // Subdivisions are also open to type D users, so Z, E, A, D and C may browse
                    // them.
                    if (!strName.equals("0")
                            && (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E")
                            || LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("D")
                            || LocalDataBase.UserType.equals("C"))) {
                        ParentID = strName;
                        new GetCivilSubDiv().execute();
                    }

                } else {
                    if (!strName.equals("0")) {
                        if (WebCivSubdivisionId.equals("0")) {
                            ParentID = strName;
                            new GetCivilSubDiv().execute();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        jsp_subDiv_civil.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                String strName = civilSubModel.get(position).getOfficeId();
                // Leaf level: records only the id, which is 0 for the placeholder.
                SendSubDivId = Integer.parseInt(strName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        jsp_zone_elect.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                String strName = zoneModelElect.get(position).getOfficeId();

                SendZoneIdE = Integer.parseInt(strName);

                if (strName.equals("0")) {
                    ModelForOfficeCode a = new ModelForOfficeCode();
                    a.setOfficeId("0");
                    a.setOfficeCode("----Select----");
                    electCircleModel.clear();
                    electCircleModel.add(a);
                    jsp_circle_elect.setAdapter(adapterelectCircle);
                }

                // Electrical zones gate on branch N alone, unlike the civil zone's N or C. The
                // circle and division levels below also accept branch E.
                if (LocalDataBase.BranchType.equals("N")) {
                    if (!strName.equals("0")
                            && (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E") || LocalDataBase.UserType.equals("A"))) {
                        ParentID = strName;
                        new GetElectCircle().execute();
                    }
                } else {
                    if (!strName.equals("0")) {
                        // Any other branch fetches electrical circles only when none is stored for
                        // the record.
                        if (WebElecCircleId.equals("0")) {
                            ParentID = strName;
                            new GetElectCircle().execute();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        jsp_circle_elect.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                String strName = electCircleModel.get(position).getOfficeId();

                SendCircleIdE = Integer.parseInt(strName);

                if (strName.equals("0")) {
                    ModelForOfficeCode a = new ModelForOfficeCode();
                    a.setOfficeId("0");
                    a.setOfficeCode("----Select----");
                    electDivModel.clear();
                    electDivModel.add(a);
                    jsp_division_elect.setAdapter(adapterelectDiv);
                }

                // Electrical circles open their divisions to branch N or E and to user types Z, E,
                // A or C.
                if (LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("E")) {
                    if (!strName.equals("0")
                            && (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E")
                            || LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("C"))) {
                        ParentID = strName;
                        new GetElectDiv().execute();
                    }

                } else {
                    if (!strName.equals("0")) {
                        if (WebElecDivisionId.equals("0")) {
                            ParentID = strName;
                            new GetElectDiv().execute();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        jsp_division_elect.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                String strName = electDivModel.get(position).getOfficeId();

                SendDivIdE = Integer.parseInt(strName);

                if (strName.equals("0")) {
                    ModelForOfficeCode a = new ModelForOfficeCode();
                    a.setOfficeId("0");
                    a.setOfficeCode("----Select----");
                    electSubModel.clear();
                    electSubModel.add(a);
                    jsp_subDiv_elect.setAdapter(adapterelectSubDiv);
                }

                // Electrical subdivisions are open to branch N or E and to user types Z, E, A, D
                // or C.
                if (LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("E")) {
                    if (!strName.equals("0")
                            && (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E")
                            || LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("D")
                            || LocalDataBase.UserType.equals("C"))) {
                        ParentID = strName;
                        new GetElectSubDiv().execute();
                    }
                } else {
                    if (!strName.equals("0")) {
                        if (WebElecSubdivisionId.equals("0")) {
                            ParentID = strName;
                            new GetElectSubDiv().execute();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        jsp_subDiv_elect.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                String strName = electSubModel.get(position).getOfficeId();
                // Leaf level: records only the id, which is 0 for the placeholder.
                SendSubDivIdE = Integer.parseInt(strName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        jsp_division_hort.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                String strName = hortDivModel.get(position).getOfficeId();

                SendDivIdH = Integer.parseInt(strName);

                if (strName.equals("0")) {
                    ModelForOfficeCode a = new ModelForOfficeCode();
                    a.setOfficeId("0");
                    a.setOfficeCode("----Select----");
                    hortSubModel.clear();
                    hortSubModel.add(a);
                    jsp_subDiv_hort.setAdapter(adapterhortSubDiv);
                }

                // Horticulture divisions fetch subdivisions on branch N or H for user types Z, E,
                // A, C or D. Other branches fetch only when no subdivision is stored.
                if (LocalDataBase.BranchType.equals("N") || LocalDataBase.BranchType.equals("H")) {
                    if (!strName.equals("0")
                            && (LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("E")
                            || LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("C")
                            || LocalDataBase.UserType.equals("D"))) {
                        ParentID = strName;
                        new GetHortSubDiv().execute();
                    }

                } else {
                    if (!strName.equals("0")) {
                        if (WebHSubdivisionId.equals("0")) {
                            ParentID = strName;
                            new GetHortSubDiv().execute();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        jsp_subDiv_hort.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                String strName = hortSubModel.get(position).getOfficeId();
                // Leaf level: records only the id, which is 0 for the placeholder.
                SendSubDivIdH = Integer.parseInt(strName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Branch E or N continues to SubWayElectUpdate, and every other branch to SubWayPhotoUpload;
     * both use the same fragment tag. It is reached after a successful update or from the skip
     * button.
     */
    public void goForward() {
        if (LocalDataBase.BranchType.equals("E") || LocalDataBase.BranchType.equals("N")) {
            SubWayElectUpdate fragment = new SubWayElectUpdate();
            ((WorkActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_Invent_Update_SubWay);
        } else {
            SubWayPhotoUpload fragment = new SubWayPhotoUpload();
            ((WorkActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_Invent_Update_SubWay);
        }
    }

    /**
     * Loads the record and its pick lists. On a "true" Result it fills the Web* fields and the
     * agency, contractor and road lists, then normalises them, and onPostExecute hands over to
     * GetOfficeList. A null reply or any JSON error becomes "false".
     */
    private class GetSubWayDetail extends AsyncTask<String, String, String> {
        String Result = null, url;
        JSONParser JPRS;
        JSONObject emp;
        JSONArray ArrDetail, ArrAgency, ArrContractor, ArrRoad;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialogqqqqq.show();

            // The request URL is the resource base followed by the login parameters, the subway id
            // and GetType=1, joined with &. The result then passes through Url.GetUrl.
            url = getString(R.string.Url_SUB_Detail);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "SubWayId=" + LocalDataBase.SubWayId + "&";
            url += "GetType=" + "1";
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JPRS = new JSONParser();
                // jsonStr is a fragment field, so the reply stays available after this task;
                // GetOfficeList only checks that it is non-null.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // getString throws when a key is missing, and the catch below turns that into
                    // "false".
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if (WebResponse.equals("true")) {
                        // agencyList is cleared before it is refilled, while conList and roadList
                        // are only appended to below.
                        agencyList.clear();
                        JSONObject objJson = new JSONObject(jsonStr);

                        ArrDetail = objJson.getJSONArray("SubWayInput1List");
                        JSONObject objJson1;
                        // Only the first element of SubWayInput1List is read. An empty array makes
                        // getJSONObject(0) throw, and the load counts as failed.
                        for (int i = 0; i < 1; i++) {
                            objJson1 = ArrDetail.getJSONObject(i);
                            WebCivZoneId = objJson1.getString("CivZoneId");
                            WebCivZoneName = objJson1.getString("CivZoneName");
                            WebCivCircleId = objJson1.getString("CivCircleId");
                            WebCivCircleName = objJson1.getString("CivCircleName");
                            WebCivDivisionId = objJson1.getString("CivDivId");
                            WebCivDivisionName = objJson1.getString("CivDivName");
                            WebCivSubdivisionId = objJson1.getString("CivSubDivId");
                            WebCivSubDivName = objJson1.getString("CivSubDivName");
                            WebElecZoneId = objJson1.getString("ElecZoneId");
                            WebElecZoneName = objJson1.getString("ElecZoneName");
                            WebElecCircleId = objJson1.getString("ElecCircleId");
                            WebElecCircleName = objJson1.getString("ElecCircleName");
                            WebElecDivisionId = objJson1.getString("ElecDivId");
                            WebElecDivName = objJson1.getString("ElecDivName");
                            WebElecSubdivisionId = objJson1.getString("ElecSubDivId");
                            WebElecSubDivName = objJson1.getString("ElecSubDivName");
                            WebHDivisionId = objJson1.getString("HortDivId");
                            WebHortDivName = objJson1.getString("HortDivName");
                            WebHSubdivisionId = objJson1.getString("HortSubDivId");
                            WebHortSubDibName = objJson1.getString("HortSubDivName");

                            WebconId = objJson1.getString("ConId");
                            WebAgencyId = objJson1.getString("AgencyId");
                            WebAgencyName = objJson1.getString("AgencyName");
                            WebsubName = objJson1.getString("SubwayName");
                            WebcontName = objJson1.getString("ContractorName");
                            Webcost = objJson1.getString("AAESCost");
                            WebcompDate = objJson1.getString("DateofCompletion");
                            Weblensub = objJson1.getString("LengthofSubwayMtr");
                            Webroad_noName = objJson1.getString("RoadName");
                            Webwidthfob_Sub = objJson1.getString("WidthofSubwayMtr");
                            Webspfeature_Sub = objJson1.getString("SpecialFeature");
                            WebHeadRoom = objJson1.getString("HeadroominSubway");
                            WebTimming = objJson1.getString("TimingforOpeningClosingofSubway");
                            WebShopNo = objJson1.getString("Noofshops");
                            WebSizeShop = objJson1.getString("SizeofShops");
                            WebRoadId = objJson1.getString("RoadId");
                        }

                        // The placeholder with id "0" goes first, so spinner position 0 means no
                        // agency is chosen.
                        ModelForOfficeCode eglObject1 = new ModelForOfficeCode();
                        eglObject1.setOfficeCode("----Select One----");
                        eglObject1.setOfficeId("0");
                        agencyList.add(eglObject1);
                        JSONObject objJson2;
                        ArrAgency = objJson.getJSONArray("AgencyList");
                        int lenArray = ArrAgency.length();
                        if (lenArray > 0) {
                            for (int jIndex = 0; jIndex < lenArray; jIndex++) {
                                objJson2 = ArrAgency.getJSONObject(jIndex);
                                WebName = objJson2.getString("Name");
                                WebID = objJson2.getString("Id");

                                ModelForOfficeCode cooper = new ModelForOfficeCode();
                                cooper.setOfficeCode(WebName);
                                cooper.setOfficeId(WebID);
                                agencyList.add(cooper);
                            }
                        }

                        JSONObject objJson22;
                        // Each contractor goes into both conList, which the search dialog works
                        // on, and conList2, the copy used to refill it. Both lists hold the same
                        // objects.
                        ArrContractor = objJson.getJSONArray("ListConMaster");
                        int lenArray2 = ArrContractor.length();
                        if (lenArray2 > 0) {
                            for (int jIndex = 0; jIndex < lenArray2; jIndex++) {
                                objJson22 = ArrContractor.getJSONObject(jIndex);
                                WebName = objJson22.getString("ConName");
                                WebID = objJson22.getString("ConId");

                                ModelForOfficeCode cooper = new ModelForOfficeCode();
                                cooper.setOfficeCode(WebName);
                                cooper.setOfficeId(WebID);
                                conList.add(cooper);
                                conList2.add(cooper);
                            }
                        }
                        JSONObject objJson221;
                        // Roads are loaded the same way into roadList and roadList2 for the road
                        // picker.
                        ArrRoad = objJson.getJSONArray("ListRoadList");
                        int lenArray21 = ArrRoad.length();
                        if (lenArray21 > 0) {
                            for (int jIndex = 0; jIndex < lenArray21; jIndex++) {
                                objJson221 = ArrRoad.getJSONObject(jIndex);
                                WebName = objJson221.getString("RoadName");
                                WebID = objJson221.getString("RoadId");

                                ModelForOfficeCode cooper = new ModelForOfficeCode();
                                cooper.setOfficeCode(WebName);
                                cooper.setOfficeId(WebID);
                                roadList.add(cooper);
                                roadList2.add(cooper);

                                if (WebRoadId.equals(WebID)) {
                                    WebName = Webroad_noName;
                                }
                            }
                        }

                        // Normalisation runs here in the background, so onPostExecute finds the
                        // Web* fields already blank or numeric.
                        setRefineValue();
                        setRefineId();
                    }

                } catch (final JSONException e) {
                    // A malformed reply or a missing key ends here, and onPostExecute then shows
                    // the crash message.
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
        protected void onPostExecute(String result) {
            // A null or "false" WebResponse shows the error toast and closes the dialog here. On
            // success the shared progress
            // dialog stays open, and the zone or horticulture list tasks started below close it.
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    // setDefault runs before setOnItemSelected. It sets SendAgencyName from the
                    // record, which the agency listener later overwrites with the selected row's
                    // name.
                    setDefault();
                    jsp_agency_name.setAdapter(adapterAgency);
                    setOnItemSelected();
                    // Chained here so the office spinners are seeded only after setRefineId has
                    // normalised the office ids.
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
    }

    /**
     * Makes no request. It seeds each office list with one entry from the stored record, attaches
     * the adapters and listeners, and then starts the zone and horticulture list tasks that the
     * branch and user type allow.
     */
    private class GetOfficeList extends AsyncTask<String, String, String> {
        String Result = null, url;
        JSONParser JPRS;
        JSONArray ArrAppAthlist, ArrConList, ArrDetail, ArrSubList;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // jsonStr still holds the detail reply here, but the lists are built only from the
            // Web* fields.
            if (jsonStr != null) {

                try {
                    // Each level gets one entry: "----Select----" with id "0" when nothing is
                    // stored, or else the stored name and id. The lists are appended to without
                    // clearing; they are still empty at this point because nothing before this
                    // task adds to them.
                    if (WebCivZoneId.equals("0")) {
                        ModelForOfficeCode eglObject = new ModelForOfficeCode();
                        eglObject.setOfficeCode("----Select----");
                        eglObject.setOfficeId("0");
                        zoneModelCivil.add(eglObject);
                    } else {
                        ModelForOfficeCode eglObject = new ModelForOfficeCode();
                        eglObject.setOfficeCode(WebCivZoneName);
                        eglObject.setOfficeId(WebCivZoneId);
                        zoneModelCivil.add(eglObject);
                    }

                    if (WebCivCircleId.equals("0")) {
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode("----Select----");
                        b.setOfficeId("0");
                        civilCircleModel.add(b);
                    } else {
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode(WebCivCircleName);
                        b.setOfficeId(WebCivCircleId);
                        civilCircleModel.add(b);
                    }

                    if (WebCivDivisionId.equals("0")) {
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode("----Select----");
                        b.setOfficeId("0");
                        civilDivModel.add(b);
                    } else {
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode(WebCivDivisionName);
                        b.setOfficeId(WebCivDivisionId);
                        civilDivModel.add(b);
                    }

                    if (WebCivSubdivisionId.equals("0")) {
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode("----Select----");
                        b.setOfficeId("0");
                        civilSubModel.add(b);
                    } else {
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode(WebCivSubDivName);
                        b.setOfficeId(WebCivSubdivisionId);
                        civilSubModel.add(b);
                    }

                    if (WebElecZoneId.equals("0")) {
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode("----Select----");
                        b.setOfficeId("0");
                        zoneModelElect.add(b);
                    } else {
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode(WebElecZoneName);
                        b.setOfficeId(WebElecZoneId);
                        zoneModelElect.add(b);
                    }

                    if (WebElecCircleId.equals("0")) {
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode("----Select----");
                        b.setOfficeId("0");
                        electCircleModel.add(b);
                    } else {
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode(WebElecCircleName);
                        b.setOfficeId(WebElecCircleId);
                        electCircleModel.add(b);
                    }

                    if (WebElecDivisionId.equals("0")) {
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode("----Select----");
                        b.setOfficeId("0");
                        electDivModel.add(b);
                    } else {
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode(WebElecDivName);
                        b.setOfficeId(WebElecDivisionId);
                        electDivModel.add(b);
                    }

                    if (WebElecSubdivisionId.equals("0")) {
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode("----Select----");
                        b.setOfficeId("0");
                        electSubModel.add(b);
                    } else {
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode(WebElecSubDivName);
                        b.setOfficeId(WebElecSubdivisionId);
                        electSubModel.add(b);
                    }

                    if (WebHDivisionId.equals("0")) {
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode("----Select----");
                        b.setOfficeId("0");
                        hortDivModel.add(b);
                    } else {
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode(WebHortDivName);
                        b.setOfficeId(WebHDivisionId);
                        hortDivModel.add(b);
                    }

                    if (WebHSubdivisionId.equals("0")) {
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode("----Select----");
                        b.setOfficeId("0");
                        hortSubModel.add(b);
                    } else {
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode(WebHortSubDibName);
                        b.setOfficeId(WebHSubdivisionId);
                        hortSubModel.add(b);
                    }
                } catch (Exception e) {
                    // Catches any exception, not only JSON ones, and marks the load as failed.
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
        protected void onPostExecute(String result) {
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    // Adapters go on first, then the listeners, then setDefaultOfficeSp, so the
                    // first selection each spinner reports finds its cascade listener installed.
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
                    // Set when at least one list task starts; those tasks close the shared dialog
                    // themselves.
                    boolean started = false;

                    // On branch N, users of type A or E always reload the full civil zone list
                    // with ParentID "0"; on other branches they reload it only when the record has
                    // no civil zone. All other users keep the single seeded zone.
                    if (LocalDataBase.BranchType.equals("N")) {
                        if (LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E")) {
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

                    // The same rule is applied to the electrical zone list, tested against
                    // WebElecZoneId.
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

                    // horticulture divisions are listed under the fixed parent office 514
                    if (LocalDataBase.BranchType.equals("N")) {
                        if (LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E")
                                || LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("C")) {
                            ParentID = "514";
                            new GetHortDiv().execute();
                            started = true;
                        }
                    } else {
                        if (LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E") || LocalDataBase.UserType.equals("Z")
                                || LocalDataBase.UserType.equals("C") || LocalDataBase.UserType.equals("D")) {
                            // Outside branch N, branch H skips this fetch even for the listed user
                            // types, and other branches fetch only when no horticulture division
                            // is stored.
                            if (!LocalDataBase.BranchType.equals("H")) {
                                if (WebHDivisionId.equals("0")) {
                                    ParentID = "514";
                                    new GetHortDiv().execute();
                                    started = true;
                                }
                            }
                        }
                    }
                    if (!started) {
                        progressDialogqqqqq.dismiss();
                    }
                }
            } else {
                progressDialogqqqqq.dismiss();
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Replaces the civil zone list with "----Select One----" plus the offices returned under
     * ParentID, reattaches the adapter and reselects the stored zone. It uses the fragment's
     * shared dialog, which its onPostExecute closes.
     */
    private class GetZoneListCivil extends AsyncTask<String, String, String> {
        String Result = null, url;
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Same URL layout as the detail request but against the office list resource, with
            // ParentId as the only varying value.
            url = getString(R.string.Url_All_Office_List);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "ParentId=" + ParentID;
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
                        JSONObject objJson = new JSONObject(jsonStr);
                        // Cleared only after a "true" Result, so a failed request leaves the
                        // seeded entry in place.
                        zoneModelCivil.clear();
                        JSONObject objJson2;
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode("----Select One----");
                        b.setOfficeId("0");
                        zoneModelCivil.add(b);

                        ArrZone = objJson.getJSONArray("ParentWiseOffIceList");
                        int lenArray = ArrZone.length();
                        if (lenArray > 0) {
                            for (int jIndex = 0; jIndex < lenArray; jIndex++) {
                                objJson2 = ArrZone.getJSONObject(jIndex);
                                WebName = objJson2.getString("OfficeName");
                                WebID = objJson2.getString("OfficeID");
                                WebParentID = objJson2.getString("ParentID");

                                ModelForOfficeCode cooper = new ModelForOfficeCode();
                                cooper.setOfficeCode(WebName);
                                cooper.setOfficeId(WebID);
                                cooper.setParentID(WebParentID);
                                zoneModelCivil.add(cooper);
                            }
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

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_zone_civil.setAdapter(adapterZoneCivil);
                }

                // Runs on failure too, over whatever list is attached. When WebCivZoneId is "0" it
                // matches the placeholder, so the spinner lands on the prompt at position 0.
                for (int i = 0; i < jsp_zone_civil.getCount(); i++) {
                    String s1 = zoneModelCivil.get(i).getOfficeId().toString();
                    if (WebCivZoneId.equals(s1)) {
                        jsp_zone_civil.setSelection(i);
                    }
                }

            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Electrical counterpart of GetZoneListCivil: same request and handling, but it writes
     * zoneModelElect and jsp_zone_elect and reselects WebElecZoneId.
     */
    private class GetZoneListElect extends AsyncTask<String, String, String> {
        String Result = null, url;
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;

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
                        JSONObject objJson = new JSONObject(jsonStr);
                        // Cleared only after a "true" Result, so a failed request keeps the seeded
                        // zone entry.
                        zoneModelElect.clear();
                        JSONObject objJson2;
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode("----Select One----");
                        b.setOfficeId("0");
                        zoneModelElect.add(b);

                        ArrZone = objJson.getJSONArray("ParentWiseOffIceList");
                        int lenArray = ArrZone.length();
                        if (lenArray > 0) {
                            for (int jIndex = 0; jIndex < lenArray; jIndex++) {
                                objJson2 = ArrZone.getJSONObject(jIndex);
                                WebName = objJson2.getString("OfficeName");
                                WebID = objJson2.getString("OfficeID");
                                WebParentID = objJson2.getString("ParentID");

                                ModelForOfficeCode cooper = new ModelForOfficeCode();
                                cooper.setOfficeCode(WebName);
                                cooper.setOfficeId(WebID);
                                cooper.setParentID(WebParentID);
                                zoneModelElect.add(cooper);
                            }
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

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_zone_elect.setAdapter(adapterZoneElect);
                }

                // Looks for the stored electrical zone in the attached list on success and failure
                // alike.
                for (int i = 0; i < jsp_zone_elect.getCount(); i++) {
                    String s1 = zoneModelElect.get(i).getOfficeId().toString();
                    if (WebElecZoneId.equals(s1)) {
                        jsp_zone_elect.setSelection(i);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the circles under the civil zone in ParentID and reselects WebCivCircleId. It
     * declares its own progressDialogqqqqq, which hides the fragment's field of that name inside
     * this class, so it shows and closes a separate dialog and never touches the shared one.
     */
    private class GetCivilCircle extends AsyncTask<String, String, String> {
        String Result = null, url;
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // ProgressDialog.show with cancelable false and no cancel listener, so it stays up
            // until onPostExecute.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_All_Office_List);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "ParentId=" + ParentID;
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
                        JSONObject objJson = new JSONObject(jsonStr);
                        civilCircleModel.clear();
                        JSONObject objJson2;
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode("----Select One----");
                        b.setOfficeId("0");
                        civilCircleModel.add(b);

                        ArrZone = objJson.getJSONArray("ParentWiseOffIceList");
                        int lenArray = ArrZone.length();
                        if (lenArray > 0) {
                            for (int jIndex = 0; jIndex < lenArray; jIndex++) {
                                objJson2 = ArrZone.getJSONObject(jIndex);
                                WebName = objJson2.getString("OfficeName");
                                WebID = objJson2.getString("OfficeID");
                                WebParentID = objJson2.getString("ParentID");

                                ModelForOfficeCode cooper = new ModelForOfficeCode();
                                cooper.setOfficeCode(WebName);
                                cooper.setOfficeId(WebID);
                                cooper.setParentID(WebParentID);
                                civilCircleModel.add(cooper);
                            }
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

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String result) {
            // Closed before anything else, so it also goes away when the request fails.
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_circle_civil.setAdapter(adaptercivilCircle);
                }

                // A "false" result keeps the reset or seeded list, and the loop still looks for
                // the stored circle in it.
                for (int i = 0; i < jsp_circle_civil.getCount(); i++) {
                    String s1 = civilCircleModel.get(i).getOfficeId().toString();
                    if (WebCivCircleId.equals(s1)) {
                        jsp_circle_civil.setSelection(i);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same pattern for civil divisions under the circle in ParentID, with its own dialog; it
     * reselects WebCivDivisionId.
     */
    private class GetCivilDiv extends AsyncTask<String, String, String> {
        String Result = null, url;
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_All_Office_List);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "ParentId=" + ParentID;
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
                        JSONObject objJson = new JSONObject(jsonStr);
                        // Cleared only after a "true" Result; a failure leaves the placeholder or
                        // seeded division in place.
                        civilDivModel.clear();
                        JSONObject objJson2;
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode("----Select One----");
                        b.setOfficeId("0");
                        civilDivModel.add(b);

                        ArrZone = objJson.getJSONArray("ParentWiseOffIceList");
                        int lenArray = ArrZone.length();
                        if (lenArray > 0) {
                            for (int jIndex = 0; jIndex < lenArray; jIndex++) {
                                objJson2 = ArrZone.getJSONObject(jIndex);
                                WebName = objJson2.getString("OfficeName");
                                WebID = objJson2.getString("OfficeID");
                                WebParentID = objJson2.getString("ParentID");

                                ModelForOfficeCode cooper = new ModelForOfficeCode();
                                cooper.setOfficeCode(WebName);
                                cooper.setOfficeId(WebID);
                                cooper.setParentID(WebParentID);
                                civilDivModel.add(cooper);
                            }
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

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_div_civil.setAdapter(adaptercivilDiv);
                }

                for (int i = 0; i < jsp_div_civil.getCount(); i++) {
                    String s1 = civilDivModel.get(i).getOfficeId().toString();
                    if (WebCivDivisionId.equals(s1)) {
                        jsp_div_civil.setSelection(i);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same pattern for civil subdivisions under the division in ParentID, with its own dialog; it
     * reselects WebCivSubdivisionId.
     */
    private class GetCivilSubDiv extends AsyncTask<String, String, String> {
        String Result = null, url;
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_All_Office_List);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "ParentId=" + ParentID;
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
                        JSONObject objJson = new JSONObject(jsonStr);
                        // Cleared only after a "true" Result; a failure leaves the placeholder or
                        // seeded subdivision in place.
                        civilSubModel.clear();
                        JSONObject objJson2;
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode("----Select One----");
                        b.setOfficeId("0");
                        civilSubModel.add(b);

                        ArrZone = objJson.getJSONArray("ParentWiseOffIceList");
                        int lenArray = ArrZone.length();
                        if (lenArray > 0) {
                            for (int jIndex = 0; jIndex < lenArray; jIndex++) {
                                objJson2 = ArrZone.getJSONObject(jIndex);
                                WebName = objJson2.getString("OfficeName");
                                WebID = objJson2.getString("OfficeID");
                                WebParentID = objJson2.getString("ParentID");

                                ModelForOfficeCode cooper = new ModelForOfficeCode();
                                cooper.setOfficeCode(WebName);
                                cooper.setOfficeId(WebID);
                                cooper.setParentID(WebParentID);
                                civilSubModel.add(cooper);
                            }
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

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_subDiv_civil.setAdapter(adaptercivilSubDiv);
                }

                for (int i = 0; i < jsp_subDiv_civil.getCount(); i++) {
                    String s1 = civilSubModel.get(i).getOfficeId().toString();
                    if (WebCivSubdivisionId.equals(s1)) {
                        jsp_subDiv_civil.setSelection(i);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same pattern for electrical circles under the electrical zone in ParentID, with its own
     * dialog; it reselects WebElecCircleId.
     */
    private class GetElectCircle extends AsyncTask<String, String, String> {
        String Result = null, url;
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_All_Office_List);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "ParentId=" + ParentID;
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
                        JSONObject objJson = new JSONObject(jsonStr);
                        // Cleared only after a "true" Result; a failure leaves the placeholder or
                        // seeded circle in place.
                        electCircleModel.clear();
                        JSONObject objJson2;
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode("----Select One----");
                        b.setOfficeId("0");
                        electCircleModel.add(b);

                        ArrZone = objJson.getJSONArray("ParentWiseOffIceList");
                        int lenArray = ArrZone.length();
                        if (lenArray > 0) {
                            for (int jIndex = 0; jIndex < lenArray; jIndex++) {
                                objJson2 = ArrZone.getJSONObject(jIndex);
                                WebName = objJson2.getString("OfficeName");
                                WebID = objJson2.getString("OfficeID");
                                WebParentID = objJson2.getString("ParentID");

                                ModelForOfficeCode cooper = new ModelForOfficeCode();
                                cooper.setOfficeCode(WebName);
                                cooper.setOfficeId(WebID);
                                cooper.setParentID(WebParentID);
                                electCircleModel.add(cooper);
                            }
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

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_circle_elect.setAdapter(adapterelectCircle);
                }

                for (int i = 0; i < jsp_circle_elect.getCount(); i++) {
                    String s1 = electCircleModel.get(i).getOfficeId().toString();
                    if (WebElecCircleId.equals(s1)) {
                        jsp_circle_elect.setSelection(i);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same pattern for electrical divisions under the circle in ParentID, with its own dialog; it
     * reselects WebElecDivisionId.
     */
    private class GetElectDiv extends AsyncTask<String, String, String> {
        String Result = null, url;
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_All_Office_List);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "ParentId=" + ParentID;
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
                        JSONObject objJson = new JSONObject(jsonStr);
                        // Cleared only after a "true" Result; a failure leaves the placeholder or
                        // seeded division in place.
                        electDivModel.clear();
                        JSONObject objJson2;
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode("----Select One----");
                        b.setOfficeId("0");
                        electDivModel.add(b);

                        ArrZone = objJson.getJSONArray("ParentWiseOffIceList");
                        int lenArray = ArrZone.length();
                        if (lenArray > 0) {
                            for (int jIndex = 0; jIndex < lenArray; jIndex++) {
                                objJson2 = ArrZone.getJSONObject(jIndex);
                                WebName = objJson2.getString("OfficeName");
                                WebID = objJson2.getString("OfficeID");
                                WebParentID = objJson2.getString("ParentID");

                                ModelForOfficeCode cooper = new ModelForOfficeCode();
                                cooper.setOfficeCode(WebName);
                                cooper.setOfficeId(WebID);
                                cooper.setParentID(WebParentID);
                                electDivModel.add(cooper);
                            }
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

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_division_elect.setAdapter(adapterelectDiv);
                }

                for (int i = 0; i < jsp_division_elect.getCount(); i++) {
                    String s1 = electDivModel.get(i).getOfficeId().toString();
                    if (WebElecDivisionId.equals(s1)) {
                        jsp_division_elect.setSelection(i);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same pattern for electrical subdivisions under the division in ParentID, with its own
     * dialog; it reselects WebElecSubdivisionId.
     */
    private class GetElectSubDiv extends AsyncTask<String, String, String> {
        String Result = null, url;
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_All_Office_List);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "ParentId=" + ParentID;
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
                        JSONObject objJson = new JSONObject(jsonStr);
                        // Cleared only after a "true" Result; a failure leaves the placeholder or
                        // seeded subdivision in place.
                        electSubModel.clear();
                        JSONObject objJson2;
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode("----Select One----");
                        b.setOfficeId("0");
                        electSubModel.add(b);

                        ArrZone = objJson.getJSONArray("ParentWiseOffIceList");
                        int lenArray = ArrZone.length();
                        if (lenArray > 0) {
                            for (int jIndex = 0; jIndex < lenArray; jIndex++) {
                                objJson2 = ArrZone.getJSONObject(jIndex);
                                WebName = objJson2.getString("OfficeName");
                                WebID = objJson2.getString("OfficeID");
                                WebParentID = objJson2.getString("ParentID");

                                ModelForOfficeCode cooper = new ModelForOfficeCode();
                                cooper.setOfficeCode(WebName);
                                cooper.setOfficeId(WebID);
                                cooper.setParentID(WebParentID);
                                electSubModel.add(cooper);
                            }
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

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_subDiv_elect.setAdapter(adapterelectSubDiv);
                }

                for (int i = 0; i < jsp_subDiv_elect.getCount(); i++) {
                    String s1 = electSubModel.get(i).getOfficeId().toString();
                    if (WebElecSubdivisionId.equals(s1)) {
                        jsp_subDiv_elect.setSelection(i);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches horticulture divisions under the ParentID that GetOfficeList sets for it. Unlike the
     * other child tasks it has no dialog field of its own, so it shows no dialog and its
     * onPostExecute closes the fragment's shared one.
     */
    private class GetHortDiv extends AsyncTask<String, String, String> {
        String Result = null, url;
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;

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
                        JSONObject objJson = new JSONObject(jsonStr);
                        // Cleared only after a "true" Result; a failure leaves the seeded division
                        // in place.
                        hortDivModel.clear();
                        JSONObject objJson2;
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode("----Select One----");
                        b.setOfficeId("0");
                        hortDivModel.add(b);

                        ArrZone = objJson.getJSONArray("ParentWiseOffIceList");
                        int lenArray = ArrZone.length();
                        if (lenArray > 0) {
                            for (int jIndex = 0; jIndex < lenArray; jIndex++) {
                                objJson2 = ArrZone.getJSONObject(jIndex);
                                WebName = objJson2.getString("OfficeName");
                                WebID = objJson2.getString("OfficeID");
                                WebParentID = objJson2.getString("ParentID");

                                ModelForOfficeCode cooper = new ModelForOfficeCode();
                                cooper.setOfficeCode(WebName);
                                cooper.setOfficeId(WebID);
                                cooper.setParentID(WebParentID);
                                hortDivModel.add(cooper);
                            }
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

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String result) {
            // This dismiss targets the fragment's shared dialog that GetSubWayDetail opened.
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_division_hort.setAdapter(adapterhortDiv);
                }

                for (int i = 0; i < jsp_division_hort.getCount(); i++) {
                    String s1 = hortDivModel.get(i).getOfficeId().toString();
                    if (WebHDivisionId.equals(s1)) {
                        jsp_division_hort.setSelection(i);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches horticulture subdivisions under the division in ParentID, with its own dialog, and
     * reselects WebHSubdivisionId.
     */
    private class GetHortSubDiv extends AsyncTask<String, String, String> {
        String Result = null, url;
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_All_Office_List);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "ParentId=" + ParentID;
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
                        JSONObject objJson = new JSONObject(jsonStr);
                        // Cleared only after a "true" Result; a failure leaves the placeholder or
                        // seeded subdivision in place.
                        hortSubModel.clear();
                        JSONObject objJson2;
                        ModelForOfficeCode b = new ModelForOfficeCode();
                        b.setOfficeCode("----Select One----");
                        b.setOfficeId("0");
                        hortSubModel.add(b);

                        ArrZone = objJson.getJSONArray("ParentWiseOffIceList");
                        int lenArray = ArrZone.length();
                        if (lenArray > 0) {
                            for (int jIndex = 0; jIndex < lenArray; jIndex++) {
                                objJson2 = ArrZone.getJSONObject(jIndex);
                                WebName = objJson2.getString("OfficeName");
                                WebID = objJson2.getString("OfficeID");
                                WebParentID = objJson2.getString("ParentID");

                                ModelForOfficeCode cooper = new ModelForOfficeCode();
                                cooper.setOfficeCode(WebName);
                                cooper.setOfficeId(WebID);
                                cooper.setParentID(WebParentID);
                                hortSubModel.add(cooper);
                            }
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

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jsp_subDiv_hort.setAdapter(adapterhortSubDiv);
                }

                for (int i = 0; i < jsp_subDiv_hort.getCount(); i++) {
                    String s1 = hortSubModel.get(i).getOfficeId().toString();
                    if (WebHSubdivisionId.equals(s1)) {
                        jsp_subDiv_hort.setSelection(i);
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts this page's values as one JSON object inside an array and reports the result; on
     * success it moves on through goForward.
     */
    private class UpdateSub1 extends AsyncTask<String, String, String> {
        String url;
        JSONParser JPRS;
        /**
         * A dialog of its own, separate from the loading dialog, shown for the length of the post.
         */
        ProgressDialog progressDialogqqqqq2;
        String Result = null, jsonStr;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();
        String Resulttttttt = null;
        String intime_response = "";
        String intime_message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            // Posted to this URL with no query string; the login fields travel inside the JSON
            // body.
            url = getString(R.string.Url_SUB_Post);

            try {
                // The payload is built on the UI thread from the values the Update handler
                // captured and the listeners kept current; no view is read here.
                jsonObj.put("SubwayName", SendsubName);
                jsonObj.put("ConId", SendConId);
                jsonObj.put("AgencyId", SendAgencyId);
                jsonObj.put("AgencyName", SendAgencyName);
                // Cost, length and width go as strings under keys ending in D, holding "0" when
                // their fields were empty. The other text-field values are strings too.
                jsonObj.put("AAESCostD", Sendcost);
                jsonObj.put("DateofCompletion", SendcompDate);
                jsonObj.put("LengthofSubwayMtrD", Sendlensub);
                jsonObj.put("WidthofSubwayMtrD", Sendwidthsub_SUB);
                jsonObj.put("HeadroominSubway", SendHeadRoom);
                jsonObj.put("TimingforOpeningClosingofSubway", SendTimming);
                jsonObj.put("Noofshops", SendNoShop);
                jsonObj.put("SizeofShops", SendSizeShop);
                jsonObj.put("RoadId", SendROadID);
                jsonObj.put("RoadName", Sendroad_noName);
                jsonObj.put("SpecialFeature", Sendspfeature);

                // Office ids go as JSON numbers, and any level left on a placeholder sends 0.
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

                // OfficeId, UserId and SubWayId must be numeric strings, because a parseInt
                // failure throws NumberFormatException, which the JSONException catch does not
                // cover.
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);

                jsonObj.put("Subwayid", Integer.parseInt(LocalDataBase.SubWayId));

                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", Imei);
                jsonObj.put("UpdateStep", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The server receives a one-element array holding this object.
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                // HttpPostCall.call sends jarr. A null reply counts as failure, with the message
                // "Run time error".
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());
                if (Resulttttttt != null) {
                    JSONObject objJson = new JSONObject(Resulttttttt);
                    intime_message = objJson.getString("Message");
                    // Any Message other than the text "null" makes the update count as failed,
                    // whatever Result says. For example, {"Result":"true","Message":null} reads
                    // Message as the text "null" through getString, so Result decides and the
                    // update succeeds; {"Result":"true","Message":"Done"} is reported as not
                    // updated.
                    if (intime_message != null && !intime_message.equals("null")) {
                        intime_response = "false";
                    } else {
                        intime_response = objJson.getString("Result");
                    }
                } else {
                    intime_response = "false";
                    intime_message = "Run time error";
                }
                System.out.println("response" + intime_response);
            } catch (JSONException e) {
                e.printStackTrace();
                // Also reached when the reply lacks a Message key, since getString throws for it.
                intime_response = null;
            }
            return null;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialogqqqqq2.dismiss();
            // intime_response is null only when the reply could not be read, which reaches the
            // error-message branch below.
            if (intime_response != null) {
                // Success shows a toast and moves to the next step. Any other value, including the
                // "false" set by a Message, shows the not-updated toast and stays on this page.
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

    @Override
    public void doBack() {
        Fragment fragment = new WorkListInventory();
        ((WorkActivity) getActivity()).backFragment(fragment, LocalDataBase.Tag_Inventory_List);
    }
}
