/*
 * Implements step five of a road inventory update, where water-logging entries for the road in
 * LocalDataBase.RoadId are recorded. On creation the fragment starts two server calls, one that
 * loads the road's existing entries into modelWaterLogs and one that fetches the server's date
 * into SystemDate. The user can then build a local list of new entries, checked so that no start
 * date lies after that date, and post them all as one pipe-separated string. The user can also
 * open the existing entries, pick one flagged E, and post a removal date for it. Click handlers
 * build the shared strings StUpdateDetail and StUpdateRemDate, and the posting tasks read them in
 * onPreExecute and clear them when the reply arrives. Back returns to WorkListInventory, while a
 * successful post or the not-update link moves on to RoadPhotoUpdate5.
 */
package com.fennenor.AfterLogin.Inventory.road;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.invent.AdapterWaterLog;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Inventory.common.WorkListInventory;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.inventory.ModelWaterLog;
import com.fennenor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers with WorkActivity as its back-press listener, so doBack decides where the back key
 * leads from this screen.
 */
public class RoadWaterLogUpdate5 extends Fragment implements WorkActivity.OnBackPressedListener {

    EditText jet_date, jet_location, jet_remark;
    /**
     * StwaterLoginId is the id of the existing entry last tapped. StUpdateDetail collects one
     * "0,location,remark,date,NO,I|" record per new entry. StUpdateRemDate starts as
     * "id,location,remark,date", and the update popup appends ",removeDate,U|" to it.
     */
    String StwaterLoginId = "", StUpdateDetail = "", StUpdateRemDate;
    TextView jtv_link, jtv_not_upate, jtv_update, jtv_addlist;

    /**
     * Server entries, cleared and refilled on a background thread by CheckWaterLogDetai and
     * GetWaterLogDetail; only entries with Flag "E" can be given a removal date.
     */
    ArrayList<ModelWaterLog> modelWaterLogs;
    /**
     * Entries added on this screen and not yet posted; a row is removed through the delete popup.
     */
    ArrayList<ModelWaterLog> modelLocalWaterLogs;

    View rootView;
    /**
     * Replaced by a new adapter over the same list each time existList opens the popup.
     */
    AdapterWaterLog adapterWaterLog;
    /**
     * Wraps modelLocalWaterLogs directly, so setting it on the list view again shows the current
     * contents after an add or delete.
     */
    AdapterWaterLog adapterLocalWaterLog;
    LinearLayout jll_existList, jll_tempList;
    ListView jlv_existList, jlv_tempList;

    /**
     * dialoglist is the existing-entries popup and dialogUpdate is the removal-date popup; both
     * are recreated each time they open, and the tasks dismiss whichever one is current.
     */
    Dialog dialoglist, dialogUpdate;
    SharedPreferences sharedPreferences;
    SharedPreferences sharedUserDetail;


    /**
     * Written to the "Crash_Details" preferences under LocalDataBase.PageName by pageNameAppCrash.
     */
    String StPageName = "RoadWaterLogUpdate5";
    SharedPreferences.Editor editor;

    /**
     * WebResponse is written by the fetch and delete tasks and read in their onPostExecute.
     * WebDate is the server date or "". SystemDate stays "" until GetSystemDate finishes.
     * CurrentDate is the device date as dd/MM/yyyy. setDate is "1" once the start-date picker has
     * been opened.
     */
    String WebResponse, WebMessage, WebDate = "", SystemDate = "", CurrentDate = "", setDate = "", StRemoveDate, Imei;
    /**
     * Holds the last day count computed by get_count_of_days.
     */
    int DiffDate;

    /**
     * Shared by both date pickers, so each picker opens at whatever date was chosen last in either
     * one.
     */
    final Calendar myCalendar = Calendar.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_waterlog, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        jll_existList = (LinearLayout) rootView.findViewById(R.id.ll_exist_list);
        jll_tempList = (LinearLayout) rootView.findViewById(R.id.ll_temp_list);
        jlv_existList = (ListView) rootView.findViewById(R.id.lv_exist_wlist);
        jlv_tempList = (ListView) rootView.findViewById(R.id.lv_temp_wlist);
        jet_date = (EditText) rootView.findViewById(R.id.et_date_WL);
        jet_remark = (EditText) rootView.findViewById(R.id.et_remarks_WL);
        jet_location = (EditText) rootView.findViewById(R.id.et_location_WL);
        jtv_not_upate = (TextView) rootView.findViewById(R.id.tv_notupdt_invt_info5);
        jtv_update = (TextView) rootView.findViewById(R.id.tv_updt_invt_info5);
        jtv_link = (TextView) rootView.findViewById(R.id.tv_link_prv);
        jtv_addlist = (TextView) rootView.findViewById(R.id.tv_add_in_list5);
        // Kept hidden until CheckWaterLogDetai reports at least one existing entry.
        jtv_link.setVisibility(View.INVISIBLE);
        Imei = LocalDataBase.ImeiNumber;
        // Not focusable, so the start date can only be set through the picker opened by a click.
        jet_date.setFocusable(false);
        // The list of new entries stays hidden until the first entry is added.
        jll_tempList.setVisibility(View.GONE);
        Resources res = getResources();
        modelWaterLogs = new ArrayList<>();
        modelLocalWaterLogs = new ArrayList<>();
        adapterWaterLog = new AdapterWaterLog(getActivity(), R.layout.layout_row_waterlog, modelWaterLogs, res);
        adapterLocalWaterLog = new AdapterWaterLog(getActivity(), R.layout.layout_row_waterlog, modelLocalWaterLogs, res);

        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        // The device date formatted as dd/MM/yyyy, so it can stand in for the server date in
        // get_count_of_days.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        CurrentDate = df.format(c.getTime());
        // Listeners are wired before the network tasks start. The date picker click handler is
        // attached after RunService, and the crash page name is recorded last.
        onClicking();
        RunService();
        seDates();
        pageNameAppCrash();
        return rootView;
    }

    /**
     * Records this screen's name in private preferences and uses commit, which writes
     * synchronously before the method returns. It also opens the "userDetail" preferences into
     * sharedUserDetail.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", getActivity().MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", getActivity().MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Both tasks run in parallel and each shows its own non-cancelable progress dialog. Without a
     * network neither runs, so SystemDate stays empty and the add check compares against the
     * device date.
     */
    public void RunService() {
        if (LocalDataBase.isNetwork(getActivity())) {
            new CheckWaterLogDetai().execute();
            new GetSystemDate().execute();
        } else {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        }

    }

    public void seDates() {
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Writes into the shared calendar and then lets updateLabel decide whether the
                // start-date field receives the value.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        };
        jet_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                // Set right after the picker is shown but before the user picks, so it is already
                // "1" by the time onDateSet calls updateLabel.
                setDate = "1";
            }
        });
    }

    /**
     * Formats the shared calendar with a fixed US locale as dd/MM/yyyy, the same pattern
     * get_count_of_days parses. The field is written only when setDate is "1".
     */
    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        if (setDate.equals("1")) {
            jet_date.setText(sdf.format(myCalendar.getTime()));
        } else if (setDate.equals("2")) {

        }
    }

    /**
     * Wires the four actions: add a new entry, open the existing list, post new entries, and skip
     * to the next step.
     */
    public void onClicking() {
        jtv_addlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String StLocation = jet_location.getText().toString();
                String StRemark = jet_remark.getText().toString();
                String StDate = jet_date.getText().toString();
                // The fields are checked in this order, location, remark, then date, and only the
                // first empty one produces a toast.
                if (StLocation.equals("")) {
                    Toast.makeText(getActivity(), "Please enter location", Toast.LENGTH_SHORT).show();
                } else if (StRemark.equals("")) {
                    Toast.makeText(getActivity(), "Please enter remarks", Toast.LENGTH_SHORT).show();
                } else if (StDate.equals("")) {
                    Toast.makeText(getActivity(), "Please select date of start", Toast.LENGTH_SHORT).show();
                } else {
                    // SystemDate is the server date, or the device date when the server gave none;
                    // the device date is used while it is still empty, and both strings are parsed
                    // as dd/MM/yyyy.
                    int getDiffDays = get_count_of_days(StDate, SystemDate.equals("") ? CurrentDate : SystemDate);
                    // A negative count means the picked date lies after the reference date. A
                    // start date two days ahead gives -2 and is rejected, while today gives 0 and
                    // is accepted.
                    if (getDiffDays < 0) {
                        Toast.makeText(getActivity(), "Start date can not be future date", Toast.LENGTH_SHORT).show();
                    } else {
                        ModelWaterLog model = new ModelWaterLog();
                        model.setWaterLoggedDate(StDate);
                        model.setWaterLocation(StLocation);
                        model.setRemarks(StRemark);
                        // Local entries carry "D" as their removal date, but the record built for
                        // posting does not include that field.
                        model.setRemoveDate("D");
                        modelLocalWaterLogs.add(model);
                        // Setting the adapter again refreshes the list with the entry just added.
                        jlv_tempList.setAdapter(adapterLocalWaterLog);
                        jll_tempList.setVisibility(View.VISIBLE);
                        // Attaches the row-tap handler; repeating this on each add just replaces
                        // the previous listener.
                        ListClickEvents();
                    }
                }
            }
        });

        jtv_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                existList();
            }
        });

        jtv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing when no local entries exist. Otherwise every entry is appended to
                // StUpdateDetail; two entries give "0,L1,R1,d1,NO,I|0,L2,R2,d2,NO,I|".
                if (modelLocalWaterLogs.size() != 0) {
                    for (int i = 0; i < modelLocalWaterLogs.size(); i++) {
                        String StRemark = modelLocalWaterLogs.get(i).getRemarks().toString();
                        String StLocation = modelLocalWaterLogs.get(i).getWaterLocation().toString();
                        String StDate = modelLocalWaterLogs.get(i).getWaterLoggedDate();
                        StUpdateDetail += "0" + "," + StLocation + "," + StRemark + "," + StDate + "," + "NO" + "," + "I" + "|";
                    }
                    // StUpdateDetail is cleared only when UpdateWaterLogDetail finishes, so the
                    // string posted is whatever has accumulated since the last reply.
                    if (StUpdateDetail != null && !StUpdateDetail.equals("")) {
                        new UpdateWaterLogDetail().execute();
                    }
                }
            }
        });

        jtv_not_upate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goForward();
            }
        });
    }

    /**
     * A tap on a row of the new-entry list opens the delete confirmation for that row's position.
     */
    public void ListClickEvents() {
        jlv_tempList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                delLocalItems(i);
            }
        });
    }

    /**
     * Called by WorkActivity on back press and replaces this screen with the inventory work list.
     */
    @Override
    public void doBack() {
        WorkListInventory actList = new WorkListInventory();
        ((WorkActivity) getActivity()).backFragment(actList, LocalDataBase.Tag_Inventory_List);
    }

    /**
     * Moves to the road photo step. It runs after a successful post, after a successful removal
     * date, or when the user chooses not to update.
     */
    public void goForward() {
        RoadPhotoUpdate5 forword = new RoadPhotoUpdate5();
        ((WorkActivity) getActivity()).changefragment(forword, LocalDataBase.Tag_Invent_Update_Road);
    }

    /**
     * Builds a fresh non-cancelable popup that lists modelWaterLogs. A new adapter is created each
     * time, so the popup shows the list as the last fetch left it.
     */
    public void existList() {
        dialoglist = new Dialog(getActivity());
        dialoglist.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialoglist.setContentView(R.layout.layout_pop_list);
        dialoglist.setCancelable(false);
        dialoglist.setCanceledOnTouchOutside(false);

        ListView cus_list = (ListView) dialoglist
                .findViewById(R.id.lv_ext_list);

        TextView jtv_cnlList = (TextView) dialoglist
                .findViewById(R.id.tv_close);


        Resources res = getResources();
        adapterWaterLog = new AdapterWaterLog(getActivity(), R.layout.layout_row_waterlog, modelWaterLogs, res);
        cus_list.setAdapter(adapterWaterLog);

        jtv_cnlList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialoglist.dismiss();
            }
        });

        cus_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row's fields are read by position from modelWaterLogs, which must not change
                // between showing the popup and the tap.
                String StWaterLogId = modelWaterLogs.get(i).getWaterLogId().toString();
                String StFlag = modelWaterLogs.get(i).getFlag().toString().trim();
                String StWLocation = modelWaterLogs.get(i).getWaterLocation().toString();
                String StRemark = modelWaterLogs.get(i).getRemarks().toString();
                String StDate = modelWaterLogs.get(i).getWaterLoggedDate();
                StwaterLoginId = StWaterLogId;
                // Only entries whose trimmed flag is "E" open the removal-date popup, and taps on
                // other rows do nothing. StwaterLoginId is still updated either way.
                if (StFlag.equals("E")) {
                    // The base record has four fields, for example "17,loc,rem,date". The popup's
                    // update button completes it with the removal date and "U|".
                    StUpdateRemDate = StWaterLogId + "," + StWLocation + "," + StRemark + "," + StDate;
                    delupdPop(StFlag);
                }
            }
        });
        dialoglist.show();
    }

    /**
     * Confirms deletion of one unsent entry. pos is captured when the row is tapped, and the
     * removal-date section of the shared popup layout is hidden because local entries have none.
     */
    public void delLocalItems(final int pos) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_pop_delete);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView jtvDelete = (TextView) dialog
                .findViewById(R.id.tv_delete_pop);

        TextView jtv_cancel = (TextView) dialog
                .findViewById(R.id.tv_cancel_pop);

        LinearLayout jll_cRemDate = (LinearLayout) dialog
                .findViewById(R.id.ll_updt_remDt);
        jll_cRemDate.setVisibility(View.GONE);

        jtv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        jtvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the removal, an empty list hides its container; otherwise the adapter is
                // set again so the remaining rows are redrawn.
                modelLocalWaterLogs.remove(pos);
                if (modelLocalWaterLogs.size() == 0) {
                    jll_tempList.setVisibility(View.GONE);
                } else {
                    jlv_tempList.setAdapter(adapterLocalWaterLog);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the popup for an existing entry, where a removal date is picked and then posted
     * through UpdateRemoveDate. StUpdateRemDate must already hold the entry's four base fields
     * when this runs.
     */
    public void delupdPop(String StFlag) {
        dialogUpdate = new Dialog(getActivity());
        dialogUpdate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogUpdate.setContentView(R.layout.layout_pop_delete);
        dialogUpdate.setCancelable(false);
        dialogUpdate.setCanceledOnTouchOutside(false);

        TextView jtvDelete = (TextView) dialogUpdate
                .findViewById(R.id.tv_delete_pop);

        TextView jtvUpdate = (TextView) dialogUpdate
                .findViewById(R.id.tv_upd_pop);

        TextView jtv_cancel = (TextView) dialogUpdate
                .findViewById(R.id.tv_cancel_pop);

        final EditText jetRemDate = (EditText) dialogUpdate
                .findViewById(R.id.et_remDate);

        final TextView jtvValidate = (TextView) dialogUpdate
                .findViewById(R.id.tv_alert_rmvDt);

        LinearLayout jllrem = (LinearLayout) dialogUpdate
                .findViewById(R.id.ll_updt_remDt);

        // Not focusable, so the removal date can only come from the picker.
        jetRemDate.setFocusable(false);

        final DatePickerDialog.OnDateSetListener remdate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Uses the same shared calendar as the start-date picker, so this also moves the
                // date that picker will open at next.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                jetRemDate.setText(sdf.format(myCalendar.getTime()));
            }
        };

        jetRemDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(getActivity(), remdate, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Hides the validation message as soon as a date is filled in, and shows it again if the
        // text becomes empty.
        jetRemDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String StRemDate = jetRemDate.getText().toString();
                if (StRemDate.equals("")) {
                    jtvValidate.setVisibility(View.VISIBLE);
                } else {
                    jtvValidate.setVisibility(View.GONE);
                }
            }
        });

        // Starts hidden; the message shows only after an empty field is submitted or cleared.
        jtvValidate.setVisibility(View.GONE);

        jtv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUpdate.dismiss();

            }
        });

        jtvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty date shows the message and posts nothing. Otherwise the record is
                // completed, for example "17,loc,rem,date" becomes
                // "17,loc,rem,date,removeDate,U|", and sent.
                StRemoveDate = jetRemDate.getText().toString();
                if (StRemoveDate.equals("")) {
                    jtvValidate.setVisibility(View.VISIBLE);
                } else {
                    StUpdateRemDate += "," + StRemoveDate + "," + "U" + "|";
                    new UpdateRemoveDate().execute();
                }
            }
        });

        jtvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        dialogUpdate.show();
    }

    /**
     * Loads the road's existing entries with a GET whose query has GetType=5 and zeros for every
     * other filter, and fills modelWaterLogs. On completion it shows the link with the entry
     * count, or hides it when there are none or the call failed.
     */
    private class CheckWaterLogDetai extends AsyncTask<String, String, String> {
        String Result = null, url;
        String jsonStr;
        JSONArray ArrYear;
        JSONParser JPRS;
        JSONArray ArrDetail;
        JSONObject emp;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The progress dialog cannot be cancelled, so the screen is blocked until
            // onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_Road_Detail);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "ZoneId=0&";
            url += "CircleId=0&";
            url += "DivId=0&";
            url += "SubDivId=0&";
            url += "UserID=0&";
            url += "RoadId=" + LocalDataBase.RoadId + "&";
            url += "BranchType=0&";
            url += "GetType=5";
            url = Url.GetUrl(url);
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected String doInBackground(String... params) {
            // Only a NullPointerException is caught here; jsonStr then stays null and the result
            // is treated as a failure below.
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (jsonStr != null) {
                // The list is cleared only when some reply text arrived, so a failed call keeps
                // the previous entries.
                modelWaterLogs.clear();
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    // Result is compared as the text "true"; any other value leaves the list empty
                    // without an error.
                    if (WebResponse.equals("true")) {
                        ArrDetail = new JSONObject(jsonStr).getJSONArray("WaterLoggInDetailList");
                        int lengthJsonArr = ArrDetail.length();
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject objJson = ArrDetail.getJSONObject(i);
                            String StRoadId = objJson.getString("RoadId");
                            String StWLId = objJson.getString("WaterLoggnId");
                            String StWaterLocation = objJson.getString("WaterLocation");
                            String StRemarks = objJson.getString("Remarks");
                            String StWaterLoggedDate = objJson.getString("WaterLoggedDate");
                            String StRemDate = objJson.getString("RemoveDate");
                            String StFlag = objJson.getString("Flag");
                            ModelWaterLog model = new ModelWaterLog();
                            model.setFlag(StFlag);
                            model.setRoadId(StRoadId);
                            model.setWaterLocation(StWaterLocation);
                            model.setWaterLogId(StWLId);
                            model.setRemarks(StRemarks);
                            model.setWaterLoggedDate(StWaterLoggedDate);
                            model.setRemoveDate(StRemDate);
                            modelWaterLogs.add(model);
                        }
                    } else {
                    }
                } catch (JSONException e) {
                    // A missing key or malformed JSON marks the call as failed, but any entries
                    // parsed before the exception stay in the list.
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    if (modelWaterLogs.size() != 0) {
                        // With three entries the link reads "View Existing Details(3)".
                        String StList = "View Existing Details(" + String.valueOf(modelWaterLogs.size()) + ")";
                        int len = StList.length();
                        // Link text for the existing entries
                        Spannable spanString = new SpannableString(
                                StList);
                        // Underlined
                        spanString.setSpan(new UnderlineSpan(), 0, len,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // In blue
                        spanString.setSpan(new ForegroundColorSpan(
                                        Color.BLUE), 0, len,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        jtv_link.setText(spanString);
                        jtv_link.setVisibility(View.VISIBLE);
                    } else {
                        jtv_link.setVisibility(View.INVISIBLE);
                    }
                } else {
                    jtv_link.setVisibility(View.INVISIBLE);
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the same request and parses the reply the same way as CheckWaterLogDetai. The
     * difference is in completion: instead of updating the link, it rebuilds the existing-entries
     * popup. It is started by DeleteWaterLog after a successful delete.
     */
    private class GetWaterLogDetail extends AsyncTask<String, String, String> {
        String Result = null, url;
        String jsonStr;
        JSONArray ArrYear;
        JSONParser JPRS;
        JSONArray ArrDetail;
        JSONObject emp;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            progressDialog = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_Road_Detail);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "ZoneId=0&";
            url += "CircleId=0&";
            url += "DivId=0&";
            url += "SubDivId=0&";
            url += "UserID=0&";
            url += "RoadId=" + LocalDataBase.RoadId + "&";
            url += "BranchType=0&";
            url += "GetType=5";
            url = Url.GetUrl(url);
        }

        @Override
        protected void onCancelled() {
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
                modelWaterLogs.clear();
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if (WebResponse.equals("true")) {
                        ArrDetail = new JSONObject(jsonStr).getJSONArray("WaterLoggInDetailList");
                        int lengthJsonArr = ArrDetail.length();
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject objJson = ArrDetail.getJSONObject(i);
                            String StRoadId = objJson.getString("RoadId");
                            String StWLId = objJson.getString("WaterLoggnId");
                            String StWaterLocation = objJson.getString("WaterLocation");
                            String StRemarks = objJson.getString("Remarks");
                            String StWaterLoggedDate = objJson.getString("WaterLoggedDate");
                            String StRemDate = objJson.getString("RemoveDate");
                            String StFlag = objJson.getString("Flag");
                            ModelWaterLog model = new ModelWaterLog();
                            model.setFlag(StFlag);
                            model.setRoadId(StRoadId);
                            model.setWaterLocation(StWaterLocation);
                            model.setWaterLogId(StWLId);
                            model.setRemarks(StRemarks);
                            model.setWaterLoggedDate(StWaterLoggedDate);
                            model.setRemoveDate(StRemDate);
                            modelWaterLogs.add(model);
                        }
                    } else {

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
            progressDialog.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    if (modelWaterLogs.size() != 0) {
                        // Dismisses the popup that is open before existList creates a new one;
                        // dialoglist is assigned only by existList, so it must have run first.
                        dialoglist.dismiss();
                        existList();
                    } else {
                        Toast.makeText(getActivity(), "No previous detail available", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the server's current date from the "Todaydate" field. Any failure leaves WebDate
     * empty, and completion then falls back to the device date. The value is later parsed as
     * dd/MM/yyyy.
     */
    private class GetSystemDate extends AsyncTask<String, String, String> {
        String Result = null, url;
        String jsonStr;
        JSONParser JPRS;
        JSONArray ArrayWorkList, ArrayProgress, ArraySanction;
        JSONObject emp;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            progressDialog = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_GetSystemDate);
            url = Url.GetUrl(url);
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
                if (e.equals("null")) {
                    Toast.makeText(getActivity().getApplicationContext(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebDate = emp.getString("Todaydate");
                } catch (JSONException e) {
                    WebDate = "";
                }
            } else {
                WebDate = "";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // From here on SystemDate is never empty, so the add check uses either the server date
            // or the device date.
            if (!WebDate.equals("")) {
                SystemDate = WebDate;
            } else {
                SystemDate = CurrentDate;
            }
        }
    }

    /**
     * Posts the accumulated new-entry records as a JSON array holding a single object, together
     * with the office, user and road identifiers and UpdateStep "5". On success it moves on to the
     * photo step.
     */
    private class UpdateWaterLogDetail extends AsyncTask<String, String, String> {
        String Result = null, url;
        String intime_response = "", intime_message = "";
        JSONParser JPRS;
        ProgressDialog progressDialog2;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();
        String response = null;
        String jsonStr;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            progressDialog2 = new ProgressDialog(getActivity());
            progressDialog2.setMessage("Please wait....");
            progressDialog2.setCancelable(false);
            progressDialog2.setCanceledOnTouchOutside(false);
            progressDialog2.show();
            url = getString(R.string.Url_PostPhoto_Invent_Road);
            try {
                jsonObj.put("AddDeleteWaterLoggin", StUpdateDetail);
                // OfficeId, UserId and RoadId are parsed as int, so LocalDataBase must hold
                // numeric strings in them.
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("RoadId", Integer.parseInt(LocalDataBase.RoadId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", Imei);
                jsonObj.put("UpdateStep", "5");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // jarr and jsonObj are created per task instance, so each execution posts exactly one
            // object.
            jarr.put(jsonObj);
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // HttpPostCall.call runs on the background thread and returns null when there is
                // no reply, which is treated as a failure.
                response = HttpPostCall.call(url, jarr, getActivity());
                if (response != null) {
                    JSONObject obj = new JSONObject(response);
                    intime_message = obj.getString("Message");
                    // A Message other than JSON null marks the call as failed whatever Result
                    // says. The result is read only when Message comes back as the text "null",
                    // which is how org.json returns a JSON null through getString.
                    if (intime_message != null && !intime_message.equals("null")) {
                        intime_response = "false";
                    } else {
                        intime_response = obj.getString("Result");
                    }
                } else {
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
        protected void onPostExecute(String result) {
            progressDialog2.dismiss();
            if (intime_response != null) {
                if (intime_response.equals("true")) {
                    Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
                    // StUpdateDetail is cleared on both success and failure, so the next tap
                    // rebuilds it from the local list. The local list itself is not cleared.
                    goForward();
                    StUpdateDetail = "";
                } else {
                    Toast.makeText(getActivity(), Message.NotSuccessfully_Updated, Toast.LENGTH_SHORT).show();
                    StUpdateDetail = "";
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Deletes the existing entry in StwaterLoginId with a GET request that also carries the IMEI
     * and office id. On a "true" result it starts GetWaterLogDetail so the popup is rebuilt from a
     * fresh fetch.
     */
    private class DeleteWaterLog extends AsyncTask<String, String, String> {
        String Result = null, url;
        String jsonStr;
        JSONArray ArrYear;
        JSONParser JPRS;
        JSONArray ArrDetail;
        JSONObject emp;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            progressDialog = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_Road_Detail);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "RoadId=100&";
            url += "WaterLoggId=" + StwaterLoginId + "&";
            url += "IMEI=" + Imei + "&";
            url += "OfficeId=" + LocalDataBase.OfficeId;
            url = Url.GetUrl(url);
        }

        @Override
        protected void onCancelled() {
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
            // Only a "true" result triggers the refresh; a "false" result produces no message.
            progressDialog.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    new GetWaterLogDetail().execute();
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the completed removal record in StUpdateRemDate, using the same payload layout and
     * reply rules as UpdateWaterLogDetail.
     */
    private class UpdateRemoveDate extends AsyncTask<String, String, String> {
        String Result = null, url;
        String intime_response = "", intime_message = "";
        JSONParser JPRS;
        ProgressDialog progressDialog2;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();
        String response = null;
        String jsonStr;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            progressDialog2 = new ProgressDialog(getActivity());
            progressDialog2.setMessage("Please wait....");
            progressDialog2.setCancelable(false);
            progressDialog2.setCanceledOnTouchOutside(false);
            progressDialog2.show();
            url = getString(R.string.Url_PostPhoto_Invent_Road);
            try {
                jsonObj.put("AddDeleteWaterLoggin", StUpdateRemDate);
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("RoadId", Integer.parseInt(LocalDataBase.RoadId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", Imei);
                jsonObj.put("UpdateStep", "5");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jarr.put(jsonObj);
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                response = HttpPostCall.call(url, jarr, getActivity());
                if (response != null) {
                    JSONObject obj = new JSONObject(response);
                    intime_message = obj.getString("Message");
                    if (intime_message != null && !intime_message.equals("null")) {
                        intime_response = "false";
                    } else {
                        intime_response = obj.getString("Result");
                    }
                } else {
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
        protected void onPostExecute(String result) {
            progressDialog2.dismiss();
            if (intime_response != null) {
                if (intime_response.equals("true")) {
                    Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
                    goForward();
                    // dialogUpdate is dismissed on success and on failure, and StUpdateRemDate is
                    // cleared either way, so the next tap on an entry starts a new record.
                    dialogUpdate.dismiss();
                    StUpdateRemDate = "";
                } else {
                    Toast.makeText(getActivity(), Message.NotSuccessfully_Updated, Toast.LENGTH_SHORT).show();
                    dialogUpdate.dismiss();
                    StUpdateRemDate = "";
                }
            } else {
                // Here the popup and StUpdateRemDate are left as they were.
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns the whole number of days from created_date to current_date, both parsed as
     * dd/MM/yyyy. The count is positive when created_date is earlier. It is also stored in
     * DiffDate. For example, the 5th and the 8th of the same month give 3.
     */
    public int get_count_of_days(String created_date, String current_date) {

        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd/MM/yyyy", Locale.getDefault());

        Date CreatedDate = null, CurrentDate = null, c_date = null;
        try {
            CreatedDate = dateFormat.parse(created_date);
            CurrentDate = dateFormat.parse(current_date);
            // c_date is today's device date reduced to midnight by formatting and parsing it
            // again.
            String c_date_formate = dateFormat.format(new Date());
            c_date = dateFormat.parse(c_date_formate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int create_year = 0, create_month = 0, create_date = 0;

        // Both branches copy the same year, month and day from CreatedDate, so the comparison with
        // c_date does not change the result.
        if (CreatedDate.after(c_date)) {
            Calendar c1 = Calendar.getInstance();
            c1.setTime(CreatedDate);
            create_year = c1.get(Calendar.YEAR);
            create_month = c1.get(Calendar.MONTH);
            create_date = c1.get(Calendar.DAY_OF_MONTH);
        } else {
            Calendar c1 = Calendar.getInstance();
            c1.setTime(CreatedDate);
            create_year = c1.get(Calendar.YEAR);
            create_month = c1.get(Calendar.MONTH);
            create_date = c1.get(Calendar.DAY_OF_MONTH);
        }
        Calendar c2 = Calendar.getInstance();
        c2.setTime(CurrentDate);
        int current_year = c2.get(Calendar.YEAR);
        int current_month = c2.get(Calendar.MONTH);
        int current_day = c2.get(Calendar.DAY_OF_MONTH);

        Calendar date1 = Calendar.getInstance();
        Calendar date2 = Calendar.getInstance();

        // clear() zeroes every field, including the time of day, before the date is set, so the
        // difference is in whole days at midnight in the default time zone.
        date1.clear();
        date1.set(create_year, create_month, create_date);

        date2.clear();
        date2.set(current_year, current_month, current_day);

        long diff = date2.getTimeInMillis() - date1.getTimeInMillis();

        // Divides by 86,400,000 ms per day, and the int cast truncates toward zero. Three days of
        // difference gives exactly 3.0 and therefore 3.
        float dayCount = (float) diff / (24 * 60 * 60 * 1000);

        System.out.println("Day of Leave" + (int) dayCount);
        String StDay = String.valueOf((int) dayCount);
        DiffDate = (int) dayCount;
        return DiffDate;
    }
}
