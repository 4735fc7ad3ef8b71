/*
 * Shows one pending task, pre-filled from the static LocalDataBase fields, and lets the user
 * either close it or reassign it to an office picked from a searchable list. When the view is
 * created, three AsyncTasks load the office list, the task's activity and reply history, and the
 * task photo, and each updates shared fields and views when it finishes. Each action button copies
 * the form into fields, validates them and asks for confirmation through confirm_submit. On
 * confirmation PostTaskDetail sends one JSON record, whose status code and flag depend on which
 * button was pressed. The photo fetched by DownloadImage is re-encoded into imgString, so a post
 * re-sends that image when one was fetched.
 */
package com.fennenor.AfterLogin.Task;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.Task.Sh_Adapter_Create_task;
import com.fennenor.Adapters.Task.Sh_Adapter_History;
import com.fennenor.Adapters.Task.Sh_Adapter_HistoryReply;
import com.fennenor.Adapters.common.AdapterForOfficeCode;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.SendNotification.ModelOfficeList;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.GPSTracker;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.Others.ItemModel;
import com.fennenor.Models.Task.Sh_Model_Task_Pendency;
import com.fennenor.Models.complaintModels.SearchAdapter;
import com.fennenor.Models.complaintModels.SpinerOfficeGetSetpwdoffice;
import com.fennenor.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the activity's back-press listener, so doBack, not the default back
 * handling, decides which page comes next.
 */
public class Sh_Create_Task_for_Close extends Fragment implements WorkActivity.OnBackPressedListener {
    LinearLayout ll_File_create_task_for_close, ll_Location_create_task_for_close;
    TextView tv_task_title, tv_description, tv_priority, tv_File, tv_choose_file, tv_location, tv_choose_location;
    TextView tv_Assign_to, tv_select_office, tv_Close_task, tv_ReAssign_task;
    TextView tv_refresh, tv_rimage_refresh;
    TextView tv_head_reply_list, tv_head_hist_list;
    TextView tv_task_title1, tv_description1, tv_priority1, tv_Assign_to1, tv_Created_on, tv_Created_by, tv_Assign_By, tv_UpdateOn, tv_UpdateBy;
    TextView tv_TaskReplyDescription, tv_ReplyBy, tv_ReplyOfficeName, tv_ReplyDate;
    EditText et_task_title, et_description, et_location;
    Spinner sp_priority;
    ListView lv_select_official, lv_sel_off_2, lv_history, lv_history_Reply;
    ImageView mimageView;
    LinearLayout ll_text_reply, ll_history_reply;
    /**
     * Request code 1; onCreateView also passes it when it asks for the permissions listed in
     * LocalDataBase.permissions.
     */
    private static final int CAMERA_REQUEST = 1;
    private static final int RESULT_LOAD_IMAGE = 2;

    View rootView, view_line3;
    Bitmap userimagebmpfinal = null;
    AppClass LocalObj;
    SharedPreferences sharedUserDetail, sharedPreferences;
    SharedPreferences.Editor editor;

    private final SimpleDateFormat _sdfWatchTime = new SimpleDateFormat("HH:mm");
    Address startAddress = null;
    Dialog dialogue1;
    /**
     * stimei is the device identifier sent as IMEI in the post. It is ANDROID_ID on Android 10 and
     * later, otherwise the telephony device id or ANDROID_ID, and it stays null when the
     * phone-state permission has not yet been granted.
     */
    String IMEI_Number_Holder, stimei = null;
    TelephonyManager telephonyManager;

    /**
     * Description, TaskTitle, FinalAddress, LatLong and TaskId are copied from the form and
     * LocalDataBase when a button is pressed, and PostTaskDetail reads them from here when it
     * builds its payload.
     */
    String LocationAdd, StPageName = "Sh_Create_Task_for_Close", Address1, Address2, Address3, Address4, Locationlatlong, Description = null, TaskTitle = null, TaskId = null, LatLong;
    /**
     * OfficeID, UserId, OfficeType and TaskStatus start at "0" and must stay decimal strings,
     * because PostTaskDetail passes UserId, OfficeID and TaskStatus to Integer.parseInt. imgString
     * holds the encoded photo for the next post.
     */
    String FinalAddress, imgString, et_value, LocationName, SendPriorityId = null, SendPriorityName = null, LocationAddress, OfficeID = "0", OfficeuserType = null, officeName = null, UserId = "0", OfficeType = "0", TaskStatus = "0", flag = null;
    /**
     * WebResponse and WebMessage are written by both GetOfficeDetails and GetHistoryTaskList, and
     * each reads them back in its own onPostExecute.
     */
    String URL, WebResponse, WebMessage, ListType = "";

    /**
     * toutchCount alternates between 0 and 1 on taps of the assignee field; only the taps that
     * take it to 1 open the office dialog.
     */
    int SelectedPostiion = 0, toutchCount = 0;
    double latitude, longitude;

    /**
     * dataList backs the search dialog and is what its item clicks index into. dataList2 holds the
     * same full set of offices and is used to refill dataList whenever the dialog closes.
     */
    ArrayList<SpinerOfficeGetSetpwdoffice> dataList, dataList2;
    ArrayList<ModelOfficeList> modelOfficeLists;
    ArrayList<ItemModel> itemModels;

    /**
     * modelOfficeLists2 holds reply history rows and modelOfficeLists3 task activity rows, and
     * GetHistoryTaskList fills both.
     */
    ArrayList<Sh_Model_Task_Pendency> modelOfficeLists2;
    ArrayList<Sh_Model_Task_Pendency> modelOfficeLists3;

    Sh_Adapter_Create_task itemAdapter;
    AdapterForOfficeCode adapterOfficeList;
    Sh_Adapter_HistoryReply adapterOfficeList2;
    Sh_Adapter_History adapterOfficeList3;
    SearchAdapter adapter;

    GPSTracker gps;
    /**
     * Index 0 is a placeholder whose ItemID "0" makes both submit handlers refuse the form with a
     * priority prompt.
     */
    private String statusname[] = {"-Select-", "High", "Medium", "Low"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is inflated first because every findViewById below reads from rootView.
        rootView = inflater.inflate(R.layout.sh_create_task_for_close, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        // AppClass supplies the network check and the keyboard helper used throughout this page.
        LocalObj = (AppClass) getActivity().getApplication();

        tv_task_title = (TextView) rootView.findViewById(R.id.tv_task_title_pan_create_task_for_close);
        tv_description = (TextView) rootView.findViewById(R.id.tv_description_pan_create_task_for_close);
        tv_priority = (TextView) rootView.findViewById(R.id.tv_priority_pan_create_task_for_close);
        tv_File = (TextView) rootView.findViewById(R.id.tv_File_create_task_for_close);
        tv_choose_file = (TextView) rootView.findViewById(R.id.tv_choose_file_create_task_for_close);
        tv_location = (TextView) rootView.findViewById(R.id.tv_location_create_task_for_close);
        tv_choose_location = (TextView) rootView.findViewById(R.id.tv_choose_location_create_task_for_close);
        tv_Assign_to = (TextView) rootView.findViewById(R.id.tv_Assign_to_create_task_for_close);
        tv_select_office = (TextView) rootView.findViewById(R.id.tv_select_office_create_task_for_close);
        tv_Close_task = (TextView) rootView.findViewById(R.id.tv_submit_create_task_pan_close_Close);
        tv_ReAssign_task = (TextView) rootView.findViewById(R.id.tv_submit_create_task_pan_close_reassign);
        tv_refresh = (TextView) rootView.findViewById(R.id.tv_refresh_create_task_for_close);
        tv_rimage_refresh = (TextView) rootView.findViewById(R.id.tv_rimage_refresh_create_task_for_close);

        et_task_title = (EditText) rootView.findViewById(R.id.et_task_title_pan_create_task_for_close);
        et_description = (EditText) rootView.findViewById(R.id.et_description_pan_create_task_for_close);
        et_location = (EditText) rootView.findViewById(R.id.et_location_create_task_for_close);
        sp_priority = (Spinner) rootView.findViewById(R.id.sp_priority_create_task_for_close);
        lv_select_official = (ListView) rootView.findViewById(R.id.lv_history_create_task_for_close);
        mimageView = (ImageView) rootView.findViewById(R.id.iv_show_image_create_task_for_close);
        ll_File_create_task_for_close = (LinearLayout) rootView.findViewById(R.id.ll_File_create_task_for_close);
        ll_Location_create_task_for_close = (LinearLayout) rootView.findViewById(R.id.ll_Location_create_task_for_close);

        ll_text_reply = (LinearLayout) rootView.findViewById(R.id.ll_text_reply_CL);
        ll_history_reply = (LinearLayout) rootView.findViewById(R.id.ll_history_reply__CL);

        tv_head_reply_list = (TextView) rootView.findViewById(R.id.tv_head_reply_list_close);
        tv_head_hist_list = (TextView) rootView.findViewById(R.id.tv_head_hist_list_close);

        tv_task_title1 = (TextView) rootView.findViewById(R.id.tv_title);
        tv_description1 = (TextView) rootView.findViewById(R.id.tv_description);
        tv_priority1 = (TextView) rootView.findViewById(R.id.tv_Priority);
        tv_Assign_to1 = (TextView) rootView.findViewById(R.id.tv_AssignTo);
        tv_Assign_By = (TextView) rootView.findViewById(R.id.tv_AOfficeId);
        tv_Created_on = (TextView) rootView.findViewById(R.id.tv_CreateOn);
        tv_Created_by = (TextView) rootView.findViewById(R.id.tv_CreatedBy);
        tv_UpdateBy = (TextView) rootView.findViewById(R.id.tv_UpdateBy);
        tv_UpdateOn = (TextView) rootView.findViewById(R.id.tv_UpdateOn);
        tv_TaskReplyDescription = (TextView) rootView.findViewById(R.id.tv_TaskReplyDescription);
        tv_ReplyBy = (TextView) rootView.findViewById(R.id.tv_ReplyBy);
        tv_ReplyDate = (TextView) rootView.findViewById(R.id.tv_ReplyDate);
        tv_ReplyOfficeName = (TextView) rootView.findViewById(R.id.tv_ReplyOfficeName);
        lv_history = (ListView) rootView.findViewById(R.id.lv_history_Task);
        lv_history_Reply = (ListView) rootView.findViewById(R.id.lv_history_Reply);
        view_line3 = rootView.findViewById(R.id.view_line3);

        // The history adapters are built over empty lists now; GetHistoryTaskList fills the lists
        // and attaches the adapters to the list views once rows arrive.
        modelOfficeLists3 = new ArrayList<>();
        adapterOfficeList3 = new Sh_Adapter_History(getActivity(), R.layout.sh_row_task_history, modelOfficeLists3, getResources());

        modelOfficeLists2 = new ArrayList<>();
        adapterOfficeList2 = new Sh_Adapter_HistoryReply(getActivity(), R.layout.sh_row_task_history, modelOfficeLists2, getResources());

        TaskId = LocalDataBase.TaskId_pan;

        Resources res = getResources();
        itemModels = new ArrayList<ItemModel>();
        // The priority spinner adapter is bound to itemModels, which is filled with the four
        // statusname rows further down.
        itemAdapter = new Sh_Adapter_Create_task(getActivity(), R.layout.sh_layout_office_row, itemModels, res);

        dataList = new ArrayList<SpinerOfficeGetSetpwdoffice>();
        dataList2 = new ArrayList<SpinerOfficeGetSetpwdoffice>();
        // Starts with an empty dataList; the tap handler and the dialog each build a fresh
        // SearchAdapter over the same list after the office load has filled it.
        adapter = new SearchAdapter(getActivity(), dataList);

        modelOfficeLists = new ArrayList<ModelOfficeList>();
        adapterOfficeList = new AdapterForOfficeCode(getActivity(), R.layout.layour_row_work_office, modelOfficeLists, getResources());


        // Without a network only the toast is shown: no data is loaded, no priority rows are added
        // and no click listeners are attached, so the buttons do nothing.
        if (!LocalObj.isNetworkAvailable()) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {

            // From Android 10 the ANDROID_ID setting serves as the device identifier, with no
            // permission check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                stimei = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                System.out.println("imei" + stimei);
            } else {


                // Without phone-state permission the request is made and stimei is not set here.
                // JSONObject.put drops a key whose value is null, so the post then carries no IMEI
                // entry.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{LocalDataBase.permissions[2], LocalDataBase.permissions[1], LocalDataBase.permissions[3]},
                            CAMERA_REQUEST);
                } else {
                    telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                    // getDeviceId may return null, in which case ANDROID_ID is used instead.
                    if (telephonyManager.getDeviceId() != null) {
                        IMEI_Number_Holder = telephonyManager.getDeviceId();
                    } else {
                        IMEI_Number_Holder = Settings.Secure.getString(getActivity().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                    stimei = IMEI_Number_Holder;
                    System.out.println("imei" + stimei);
                }
            }
            // Load office list and task history
            new GetOfficeDetails().execute();
            // Both tasks are started with execute(), which on current Android runs AsyncTasks one
            // after another on a shared serial executor. The history request's background work
            // therefore starts after the office request's background work ends.
            new GetHistoryTaskList().execute();

            // set Value
            et_task_title.setText(LocalDataBase.TaskTitle_pan);
            et_description.setText(LocalDataBase.Description_pan);
            et_location.setText(LocalDataBase.Location_pan);
            // Builds the assignee label from AssignTo_pan and AssignName_pan: both set, e.g. "X"
            // and "Y", give "X (Y)"; only the name gives "(Y)"; only AssignTo gives "X"; neither
            // gives an empty label. An empty label makes both buttons stop at the "not Assign"
            // toast.
            if(LocalDataBase.AssignTo_pan.equals("")){
                if(LocalDataBase.AssignName_pan.equals(""))    {
                    tv_select_office.setText("");
                }else {
                    tv_select_office.setText("(" + LocalDataBase.AssignName_pan + ")");
                }
            }else {
                if (LocalDataBase.AssignName_pan.equals("")) {
                    tv_select_office.setText(LocalDataBase.AssignTo_pan);
                } else {
                    tv_select_office.setText(LocalDataBase.AssignTo_pan + " (" + LocalDataBase.AssignName_pan + ")");
                }
            }
            // Image_pan is the photo's address; DownloadImage fetches it, shows it and stores its
            // encoded form in imgString for the next post.
            URL = LocalDataBase.Image_pan;
            new DownloadImage().execute(URL);

            // Taps on the assignee label open the office search dialog. The dialog sets OfficeID,
            // UserId and OfficeType, which the submit handlers then use.
            tv_select_office.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (dataList2.size() == 0) {

                    } else {
                        tv_select_office.setVisibility(View.VISIBLE);
                    }

                    adapter = new SearchAdapter(getActivity(), dataList);
                    adapter.notifyDataSetChanged();
                    // The counter makes taps alternate. A tap that moves it from 0 to 1 opens the
                    // dialog, the next tap resets it to 0 without opening anything, and the third
                    // tap opens the dialog again.
                    toutchCount = toutchCount + 1;
                    if (toutchCount == 1) {
                        adapter.notifyDataSetChanged();
                        customAlertDialogList();
                    } else {
                        toutchCount = 0;
                    }
                }
            });

            // for priority
            for (int i = 0; i <= 3; i++) {
                ItemModel sched = new ItemModel();
                sched.setItemID(String.valueOf(i));
                sched.setItemName(statusname[i]);
                itemModels.add(sched);
            }
            sp_priority.setAdapter(itemAdapter);
            sp_priority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The spinner disables itself on its first selection callback, so from then on
                    // the priority shown cannot be changed from the UI.
                    sp_priority.setEnabled(false);
                    // Priority is tracked by both id and name: the id drives validation, and the
                    // name is what PostTaskDetail sends as Priority.
                    SendPriorityId = itemModels.get(position).getItemID();
                    SendPriorityName = itemModels.get(position).getItemName();
                    System.out.println("Location Id" + SendPriorityId);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });
            // Selects the row whose name equals Priority_pan; e.g. "Medium" selects index 2. With
            // no match the spinner stays on the placeholder at index 0.
            for (int i = 0; i < sp_priority.getCount(); i++) {
                if (itemModels.get(i).getItemName().equals(LocalDataBase.Priority_pan)) {
                    sp_priority.setSelection(i);
                }
            }


            tv_Close_task.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both buttons are disabled first so a second tap cannot start another submit.
                    // Each failed check below re-enables them; on success they stay off until the
                    // post finishes or the confirmation is cancelled.
                    tv_Close_task.setEnabled(false);
                    tv_ReAssign_task.setEnabled(false);
                    // Trimmed values are stored in fields because PostTaskDetail reads these
                    // fields, not the views, when it builds its payload.
                    Description = et_description.getText().toString().trim();
                    TaskTitle = et_task_title.getText().toString().trim();
                    FinalAddress = et_location.getText().toString().trim();
                    // LatLong and TaskId come from LocalDataBase, not the form, so editing the
                    // location text does not change the coordinates sent.
                    LatLong = LocalDataBase.LatLong_pan;
                    TaskId = LocalDataBase.TaskId_pan;
                    // Either branch posts status 5 with flag "C". When OfficeID differs from
                    // OfficeId_Pan, including the default "0", UserId and OfficeID are reset to
                    // the task's own UserId_Pan and OfficeId_Pan, so the close is sent against the
                    // task's current assignment rather than a newly picked office.
                    if (OfficeID.equals("") || OfficeID.equals(LocalDataBase.OfficeId_Pan)) {
                        TaskStatus = "5";
                        flag = "C";
                    } else {
                      UserId = LocalDataBase.UserId_Pan;
                        OfficeID = LocalDataBase.OfficeId_Pan;
                        TaskStatus = "5";
                        flag = "C";
                    }
                    // The checks run in order and stop at the first failure: network, title,
                    // description, priority, then assignee label.
                    if (!LocalObj.isNetworkAvailable()) {
                        Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                        tv_Close_task.setEnabled(true);
                        tv_ReAssign_task.setEnabled(true);
                    } else if (et_task_title.getText().toString().trim().equals("")) {
                        Toast.makeText(getActivity(), "Task Title should not empty.", Toast.LENGTH_SHORT).show();
                        tv_Close_task.setEnabled(true);
                        tv_ReAssign_task.setEnabled(true);
                    } else if (et_description.getText().toString().trim().equals("")) {
                        Toast.makeText(getActivity(), "Description should not empty.", Toast.LENGTH_SHORT).show();
                        tv_Close_task.setEnabled(true);
                        tv_ReAssign_task.setEnabled(true);
                    } else if (SendPriorityId.equals("0")) {
                        Toast.makeText(getActivity(), "Please select priority", Toast.LENGTH_SHORT).show();
                        tv_Close_task.setEnabled(true);
                        tv_ReAssign_task.setEnabled(true);
                    } else if (tv_select_office.getText().toString().trim().equals("")) {
                        Toast.makeText(getActivity(), "You have not Assign any one.", Toast.LENGTH_SHORT).show();
                        tv_Close_task.setEnabled(true);
                        tv_ReAssign_task.setEnabled(true);
                    } else {
                        // Location permissions are requested only when none of the three
                        // permissions is granted. The confirmation dialog opens either way,
                        // without waiting for the user's answer.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                        }
                        confirm_submit("Are you sure want to Close Task");


                    }
                }
            });

            tv_ReAssign_task.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_Close_task.setEnabled(false);
                    tv_ReAssign_task.setEnabled(false);
                    Description = et_description.getText().toString().trim();
                    TaskTitle = et_task_title.getText().toString().trim();
                    FinalAddress = et_location.getText().toString().trim();
                    LatLong = LocalDataBase.LatLong_pan;
                    TaskId = LocalDataBase.TaskId_pan;
                    // An office chosen in the dialog is kept. With none chosen, the task's own
                    // UserId_Pan and OfficeId_Pan are used. Status 4 and flag "RE".
                    if (!OfficeID.equals("0")) {
                        TaskStatus = "4";
                        flag = "RE";
                    } else {
                        UserId = LocalDataBase.UserId_Pan;
                        OfficeID = LocalDataBase.OfficeId_Pan;
                        TaskStatus = "4";
                        flag = "RE";
                    }


                    // The validation order matches the close handler's; only the confirmation text
                    // differs.
                    if (!LocalObj.isNetworkAvailable()) {
                        Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                        tv_Close_task.setEnabled(true);
                        tv_ReAssign_task.setEnabled(true);
                    } else if (et_task_title.getText().toString().trim().equals("")) {
                        Toast.makeText(getActivity(), "Task Title should not empty.", Toast.LENGTH_SHORT).show();
                        tv_Close_task.setEnabled(true);
                        tv_ReAssign_task.setEnabled(true);
                    } else if (et_description.getText().toString().trim().equals("")) {
                        Toast.makeText(getActivity(), "Description should not empty.", Toast.LENGTH_SHORT).show();
                        tv_Close_task.setEnabled(true);
                        tv_ReAssign_task.setEnabled(true);
                    } else if (SendPriorityId.equals("0")) {
                        Toast.makeText(getActivity(), "Please select priority", Toast.LENGTH_SHORT).show();
                        tv_Close_task.setEnabled(true);
                        tv_ReAssign_task.setEnabled(true);
                    } else if (tv_select_office.getText().toString().trim().equals("")) {
                        Toast.makeText(getActivity(), "You have not Assign any one.", Toast.LENGTH_SHORT).show();
                        tv_Close_task.setEnabled(true);
                        tv_ReAssign_task.setEnabled(true);
                    } else {
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                        }
                        confirm_submit("Are you sure want to ReAssign Task");
                    }
                }
            });
        }
        // Runs whether or not the network was available, so the crash record always names this
        // page.
        pageNameAppCrash();
        return rootView;
    }

    /*Start:- Page name of App crash error*/
    public void pageNameAppCrash() {
        // Records this page's name under the LocalDataBase.PageName key in the "Crash_Details"
        // preferences. commit writes synchronously, so the name is stored before the view is
        // returned.
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", 0);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", 0); //Getting Details of user
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Opens a search dialog over dataList. Picking a row sets the assignee ids and label, and
     * every handler that closes the dialog refills dataList from dataList2.
     */
    protected void customAlertDialogList() {
        // The current label is put into the search box before the text watcher is attached, so
        // this initial text does not run a filter.
        et_value = tv_select_office.getText().toString();
        dialogue1 = new Dialog(getActivity());
        dialogue1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue1.setContentView(R.layout.popup_show_list);
        // Back presses and outside taps cannot close the dialog; only the handlers below dismiss
        // it.
        dialogue1.setCancelable(false);
        dialogue1.setCanceledOnTouchOutside(false);
        ListView listViewPWD = (ListView) dialogue1.findViewById(R.id.listViewPWD);
        final AutoCompleteTextView editText = (AutoCompleteTextView) dialogue1.findViewById(R.id.edt_search);
        TextView tv_header_name = (TextView) dialogue1.findViewById(R.id.tvpwd);
        TextView iv_goarrow = (TextView) dialogue1.findViewById(R.id.iv_goarrow);
        LinearLayout ll_three_butons = (LinearLayout) dialogue1.findViewById(R.id.ll_three_butons);
        TextView iv_clear_text = (TextView) dialogue1.findViewById(R.id.iv_clear_text);
        TextView iv_hide_popup = (TextView) dialogue1.findViewById(R.id.iv_hide_popup);
        TextView tv_exist = (TextView) dialogue1.findViewById(R.id.tv_exist);
        ImageView img_cancle = (ImageView) dialogue1.findViewById(R.id.canclepop);
        img_cancle.setVisibility(View.VISIBLE);
        iv_clear_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
            }
        });
        iv_clear_text.setVisibility(View.GONE);
        iv_hide_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocalObj.hideKeyboard(view);
                dataList.clear();
                dataList.addAll(dataList2);
                dialogue1.dismiss();
            }
        });
        ll_three_butons.setVisibility(View.GONE);
        tv_header_name.setVisibility(View.GONE);
        editText.setText(et_value);
        adapter = new SearchAdapter(getActivity(), dataList);
        listViewPWD.setAdapter(adapter);
        listViewPWD.setVisibility(View.VISIBLE);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The search text is lower-cased with the default locale before it reaches the
                // adapter's filter.
                String text1 = editText.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text1);
                adapter.notifyDataSetChanged();
                listViewPWD.setVisibility(View.VISIBLE);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        listViewPWD.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The getters map across: getMobileNo returns the user id and getUserID the office
                // type, because GetOfficeDetails stored "Userid" and "OfficeType" that way.
                String officename = dataList.get(i).getDesignation().toString();
                String officeID = dataList.get(i).getOfficeId().toString();
                String userId = dataList.get(i).getMobileNo().toString();
                String officeType = dataList.get(i).getUserID().toString();

                // Empty values become "0" so that the Integer.parseInt calls in PostTaskDetail get
                // a number.
                if (officeID.equals("")) {
                    OfficeID = "0";
                } else {
                    OfficeID = officeID;
                }
                if (officeType.equals("")) {
                    OfficeType = "0";
                } else {
                    OfficeType = officeType;
                }
                if (userId.equals("")) {
                    UserId = "0";
                } else {
                    UserId = userId;
                }
           if (OfficeID.equals("") && OfficeID.equals(0))
                    {
                        TaskStatus="1";
                        flag="I";
                    }
                    else{
                        TaskStatus="2";
                        flag="I";
                    }

                // The label now shows only the office name, which the submit checks accept as a
                // chosen assignee.
                tv_select_office.setText(officename);
                listViewPWD.setVisibility(View.GONE);
                // dataList is refilled before dismissing so the next dialog lists every office
                // again.
                dataList.clear();
                dataList.addAll(dataList2);
                dialogue1.dismiss();
            }
        });

        iv_goarrow.setVisibility(View.GONE);
        img_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocalObj.hideKeyboard(view);
                dataList.clear();
                dataList.addAll(dataList2);
                dialogue1.dismiss();
            }
        });
        dialogue1.show();
    }


    /**
     * Fetches the offices this user may assign to, fills dataList and dataList2 with the same
     * objects, and then enables the assignee field.
     */
    public class GetOfficeDetails extends AsyncTask<String, String, String> {
        /**
         * Built when the task object is constructed, so the fragment must already be attached to
         * an activity at that point.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        String url, Result;
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The non-cancellable progress dialog blocks interaction until onPostExecute cancels
            // it.
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Getting Office Details.......");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Builds a query string from the app credentials and the logged-in office, user and
            // user type; the last parameter has no trailing '&'.
            url = getString(R.string.Url_Get_OfficeData2);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "OfficeId=" + LocalDataBase.OfficeId + "&";
            url += "Userid=" + LocalDataBase.UserId + "&";
            url += "OfficeuserType=" + LocalDataBase.UserType;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... voids) {
            JSONParser jsonParser = new JSONParser();
            Result = jsonParser.makeServiceCall(url, 1);
            if (Result != null) {
                try {
                    jsonObject = new JSONObject(Result);
                    // Result is compared as the text "true"; getString turns a JSON boolean into
                    // that same text.
                    WebResponse = jsonObject.getString("Result");
                    WebMessage = jsonObject.getString("Message");
                    modelOfficeLists.clear();
                    if (WebResponse.equals("true")) {
                        // Both lists are cleared only on a "true" result, so a failed reply leaves
                        // any earlier offices in place.
                        dataList2.clear();
                        dataList.clear();
                        jsonArray = jsonObject.getJSONArray("TaskOfficeLists");
                        for (int n = 0; n < jsonArray.length(); n++) {
                            JSONObject object = jsonArray.getJSONObject(n);
                            String userType = object.getString("OfficeType");
                            String Designation = object.getString("OfficeName");
                            String officeId = object.getString("OfficeId");
                            String userId = object.getString("Userid");
                            // Each row stores the user id through setMobileNo and the office type
                            // through setUserID, and the dialog's item click reads them back the
                            // same way.
                            SpinerOfficeGetSetpwdoffice obj = new SpinerOfficeGetSetpwdoffice();
                            obj.setOfficeId(officeId);
                            obj.setDesignation(Designation);
                            obj.setMobileNo(userId);
                            obj.setUserID(userType);
                            dataList.add(obj);
                            dataList2.add(obj);

                        }

                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged. WebResponse then keeps whatever value it
                    // last held, null at first, and onPostExecute decides from that.
                    e.printStackTrace();
                }

            } else if (Result == null) {
                // Toasts must be shown on the UI thread
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "Internet connection is very slow.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The field is enabled whatever the result, even when the office list stayed empty.
            tv_select_office.setEnabled(true);
            super.onPostExecute(s);
            progressDialog.cancel();
            // A "true" result with offices makes the field visible. "false" shows the server's
            // message. Anything else, including a null WebResponse, shows a generic error.
            if (WebResponse != null && WebResponse.equals("true")) {
                if (dataList2.size() == 0) {

                } else {
                    tv_select_office.setVisibility(View.VISIBLE);
                }
            } else if (WebResponse != null && WebResponse.equals("false")) {
                Toast.makeText(getActivity(), WebMessage, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Fetches the task photo from its address off the UI thread; on success it shows the photo and
     * keeps a Base64 copy for the next post.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        ProgressDialog mProgressDialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            mProgressDialog = new ProgressDialog(getActivity());
            // Set progressdialog title
            mProgressDialog.setTitle("Please wait");
            // Set progressdialog message
            mProgressDialog.setMessage("Getting Image Detail.........");
            mProgressDialog.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(String... URL) {
            // Only the first argument is used as the image address.
            String imageURL = URL[0];
            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new java.net.URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                // Any failure, such as a bad address or a network error, is logged and leaves
                // bitmap null.
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null result leaves the image view and imgString unchanged, so a later post sends
            // whatever imgString held before. That is null by default, in which case
            // JSONObject.put leaves Base64String out.
            if (result != null) {
                // Set the bitmap into ImageView
                mimageView.setImageBitmap(result);
                // The photo is re-compressed to JPEG before encoding, so the post carries a fresh
                // encoding of the downloaded image, not its original bytes. NO_WRAP keeps the
                // Base64 text on one line.
                imgString = Base64.encodeToString(getBytesFromBitmap(result), Base64.NO_WRAP);
                // Every '/' in the Base64 text is swapped for '_', e.g. "ab/c+" becomes "ab_c+";
                // '+' and '=' are left as they are.
                imgString = imgString.replace("/", "_");
            }

            // The dialog is dismissed on both paths.
            mProgressDialog.dismiss();
        }


    }

    /**
     * Compresses the bitmap as JPEG at quality 85 into memory and returns the bytes; the bitmap
     * itself is not changed.
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        return stream.toByteArray();
    }


    /**
     * Back navigation replaces this page with a new Sh_Task_Pendency through the activity's
     * backFragment, titled "Task Pendency".
     */
    @Override
    public void doBack() {
        Sh_Task_Pendency fragmnetCallTopPan = new Sh_Task_Pendency();
        ((WorkActivity) getActivity()).backFragment(fragmnetCallTopPan, "Task Pendency");
    }

    /**
     * Shows a single-button message. Its button opens a new Sh_Task_Pendency page through
     * changefragment and closes the dialog; back presses and outside taps do not close it.
     */
    public void Customalert(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_ok);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + message);
        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        dialog_header.setText(message);
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sh_Task_Pendency fragmnetCallTopPan = new Sh_Task_Pendency();
                ((WorkActivity) getActivity()).changefragment(fragmnetCallTopPan, "Task Pendency");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks yes or no: yes ends the whole process with System.exit(0), and no just closes the
     * dialog.
     */
    public void Logout(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + message);
        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        dialog_header.setText(message);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.exit(0);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /* Start:- History list dialog for task activity or replies */
    public void ShowListHistory() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_list_taks);
        // Unlike the other dialogs here, this one closes on back or on a touch outside it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ListView list = (ListView) dialog.findViewById(R.id.lv_task_list_hist);
        TextView tv_head_text = (TextView) dialog.findViewById(R.id.tv_listHead);

        // ListType "H" shows the task activity adapter, and any other value, such as "R", shows
        // the reply adapter. Both are the adapters GetHistoryTaskList filled, shared with the
        // on-page lists.
        if (ListType.equals("H")) {
            tv_head_text.setText("History of Task");
            list.setAdapter(adapterOfficeList3);
        } else {
            tv_head_text.setText("History of Reply");
            list.setAdapter(adapterOfficeList2);
        }
        list.setVisibility(View.VISIBLE);
        dialog.show();
    }
    /* End:- History list dialog for task activity or replies */

    protected void confirm_submit(String alertMsg) {
        // The pressed button's handler sets every field the post needs before this call, and
        // PostTaskDetail reads them when it starts.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sh_confirm_submit);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView alertMessage = (TextView) dialog.findViewById(R.id.AlertMsgTextView);
        alertMessage.setText(alertMsg);

        TextView ok = (TextView) dialog.findViewById(R.id.tv_Submit_Yes);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_Submit_No);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buttons stay disabled here; PostTaskDetail re-enables them in onPostExecute.
                new PostTaskDetail().execute();

                dialog.dismiss();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling is the only path other than a finished post that re-enables the
                // buttons.
                tv_Close_task.setEnabled(true);
                tv_ReAssign_task.setEnabled(true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends one task update as a one-element JSON array. On success it clears the form and shows a
     * result dialog that leads back to the pending list.
     */
    private class PostTaskDetail extends AsyncTask<String, String, String> {
        ProgressDialog progressDialogqqqqq2;
        String url, jsonStr;
        JSONParser JPRS;
        String Result = null;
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
            // ProgressDialog.show creates and shows a new non-cancellable dialog, replacing the
            // one made on the line before.
            progressDialogqqqqq2 = ProgressDialog.show(getActivity(), "Please wait...", "Sending to Web...", false, false, null);
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            // The payload is built on the UI thread before the background work starts, so it is a
            // snapshot of the fields at that moment.
            url = getString(R.string.PostTaskDetail);
            try {
                jsonObj.put("TaskId", TaskId);
                jsonObj.put("TaskTitle", TaskTitle);
                jsonObj.put("TaskDescription", Description);
                jsonObj.put("Location", FinalAddress);
                jsonObj.put("LatLong", LatLong);
                jsonObj.put("Priority", SendPriorityName);
                jsonObj.put("Base64String", imgString);
                // UserId, OfficeID, TaskStatus and the logged-in UserId and OfficeId must be
                // decimal strings. Otherwise Integer.parseInt throws NumberFormatException, which
                // the JSONException catch does not handle.
                jsonObj.put("AssignUserId", Integer.parseInt(UserId));
                jsonObj.put("AssignOfficeId", Integer.parseInt(OfficeID));
                jsonObj.put("TaskStatus", Integer.parseInt(TaskStatus));
                jsonObj.put("CreateBy", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("CreateOfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                // JSONObject.put with a null value removes the key, so a null stimei or imgString
                // means the IMEI or Base64String entry is absent rather than null.
                jsonObj.put("IMEI",stimei);
                jsonObj.put("Flag",flag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The server receives an array that holds this single object.
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                // HttpPostCall.call gets the activity as its context; the reply must be a JSON
                // object with "Result" and "Message" strings.
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());
                JSONObject jsonObject = new JSONObject(Resulttttttt);
                intime_response = jsonObject.getString("Result");
                intime_message = jsonObject.getString("Message");

                System.out.println("response" + intime_response);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The buttons are re-enabled before the result is examined, so they come back on every
            // outcome.
            tv_Close_task.setEnabled(true);
            tv_ReAssign_task.setEnabled(true);
            if (intime_response != null && intime_response.equals("true")) {
                et_description.setText("");
                et_task_title.setText("");
                mimageView.setImageBitmap(null);
                // The form, image and coordinates are cleared only on success; a failed post keeps
                // the entered values for another try.
                latitude=0;
                longitude=0;
                et_location.setText("");
                tv_select_office.setText("");
                // The close handler sets flag "C" with status 5 and the reassign handler sets flag
                // "RE" with status 4 before every post, so the pressed button decides which
                // success message appears.
                if(flag.equals("C") || TaskStatus.equals("5")){
                    Customalert("You have Close task successfully.");
                }else if(flag.equals("RE") || TaskStatus.equals("4")){
                    Customalert("You have Re Assigned task successfully.");
                }

            } else if (intime_response != null && intime_response.equals("false")) {
                Toast.makeText(getActivity(), intime_message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
            progressDialogqqqqq2.dismiss();
        }

        @Override
        protected void onCancelled() {

        }
    }

    /*GetHistoryTaskList */
    public class GetHistoryTaskList extends AsyncTask<String, String, String> {
        /**
         * Loads the task's activity rows from "TaskMasterLists" and its replies from
         * "ReplytaskHistory" in one request, then shows or hides the page's history sections.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        String url, Result;
        JSONObject jsonObject = null, jsonObject1 = null;
        JSONArray jsonArray = null, jsonArray1 = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Getting History Details.......");
            progressDialog.setCancelable(false);
            progressDialog.show();
            url = getString(R.string.GetHistoryDetail);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            // TaskId was copied from LocalDataBase.TaskId_pan in onCreateView, before this task
            // was started.
            url += "TaskId=" + TaskId;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... voids) {
            JSONParser jsonParser = new JSONParser();
            Result = jsonParser.makeServiceCall(url, 1);
            if (Result != null) {
                try {
                    jsonObject = new JSONObject(Result);
                    // A second parse of the same text gives the reply array its own object; both
                    // objects hold the same reply.
                    jsonObject1 = new JSONObject(Result);
                    WebResponse = jsonObject.getString("Result");
                    WebMessage = jsonObject.getString("Message");
                    modelOfficeLists3.clear();
                    if (WebResponse.equals("true")) {
                        jsonArray = jsonObject.getJSONArray("TaskMasterLists");
                        for (int n = 0; n < jsonArray.length(); n++) {
                            JSONObject object = jsonArray.getJSONObject(n);
                            String TaskId = object.getString("TaskId");
                            // org.json's getString turns a JSON null into the text "null", so each
                            // field below maps that text to an empty string.
                            if (TaskId.equals("null")) {
                                TaskId = "";
                            }
                            String TaskTitle = object.getString("TaskTitle");
                            if (TaskTitle.equals("null")) {
                                TaskTitle = "";
                            }
                            String TaskDescription = object.getString("TaskDescription");
                            if (TaskDescription.equals("null")) {
                                TaskDescription = "";
                            }
                            String Location = object.getString("Location");
                            if (Location.equals("null")) {
                                Location = "";
                            }
                            String LatLong = object.getString("LatLong");
                            if (LatLong.equals("null")) {
                                LatLong = "";
                            }
                            String TaskPhoto = object.getString("TaskPhoto");
                            if (TaskPhoto.equals("null")) {
                                TaskPhoto = "";
                            }
                            String Priority = object.getString("Priority");
                            if (Priority.equals("null")) {
                                Priority = "";
                            }
                            String AssignUserId = object.getString("AssignUserId");
                            if (AssignUserId.equals("null")) {
                                AssignUserId = "";
                            }
                            String AssignOfficeId = object.getString("AssignOfficeId");
                            if (AssignOfficeId.equals("null")) {
                                AssignOfficeId = "";
                            }
                            String AssignTo = object.getString("AssignTo");
                            if (AssignTo.equals("null")) {
                                AssignTo = "";
                            }
                            String AssignOfficeName = object.getString("AssignOfficeName");
                            if (AssignOfficeName.equals("null")) {
                                AssignOfficeName = "";
                            }
                            String TaskStatusName = object.getString("TaskStatusName");
                            if (TaskStatusName.equals("null")) {
                                TaskStatusName = "";
                            }
                            String CreateByName = object.getString("CreateByName");
                            if (CreateByName.equals("null")) {
                                CreateByName = "";
                            }
                            String CreateOfficeName = object.getString("CreateOfficeName");
                            if (CreateOfficeName.equals("null")) {
                                CreateOfficeName = "";
                            }
                            String CreateBy = object.getString("CreateBy");
                            if (CreateBy.equals("null")) {
                                CreateBy = "";
                            }
                            String CreateDate = object.getString("CreateDate");
                            if (CreateDate.equals("null")) {
                                CreateDate = "";
                            }
                            String CreateOfficeId = object.getString("CreateOfficeId");
                            if (CreateOfficeId.equals("null")) {
                                CreateOfficeId = "";
                            }
                            String UpdateOn = object.getString("UpdateOn");
                            if (UpdateOn.equals("null")) {
                                UpdateOn = "";
                            }
                            // Fall back to the creator when no updater name is given
                            String UpdateBy = object.getString("UpdateByName");
                            if (UpdateBy.equals("")) {
                                UpdateBy = object.getString("CreateByName");
                            } else {
                                UpdateBy = object.getString("UpdateByName");
                            }
                            // Trace: an empty UpdateByName with CreateByName "A" gives "A". A JSON
                            // null UpdateByName arrives as "null", which is not empty, so it has
                            // no fallback and becomes "" here.
                            if (UpdateBy.equals("null")) {
                                UpdateBy = "";
                            }
                            String UpdateByOffice = object.getString("UpdateByOffice");
                            if (UpdateByOffice.equals("null")) {
                                UpdateByOffice = "";
                            }
                            // Example: UpdateBy "A" and UpdateByOffice "B" give "A (B)". Both
                            // empty give " ()", which becomes an empty string, while only one
                            // empty still leaves parentheses, such as "A ()".
                            String UpdateFinal = UpdateBy + " (" + UpdateByOffice + ")";
                            if (UpdateFinal.equals(" ()")) {
                                UpdateFinal = "";
                            }

                            String UpdateOfficeId = object.getString("UpdateOfficeId");
                            if (UpdateOfficeId.equals("null")) {
                                UpdateOfficeId = "";
                            }

                            Sh_Model_Task_Pendency taskPendency = new Sh_Model_Task_Pendency();
                            taskPendency.setTaskId(TaskId);
                            taskPendency.setTaskTitle(TaskTitle);
                            taskPendency.setTaskDescription(TaskDescription);
                            taskPendency.setLocation(Location);
                            taskPendency.setLatLong(LatLong);
                            taskPendency.setTaskPhoto(TaskPhoto);
                            taskPendency.setPriority(Priority);

                            taskPendency.setAssignUserId(AssignUserId);
                            taskPendency.setAssignOfficeId(AssignOfficeId);
                            taskPendency.setAssignTo(AssignTo);
                            taskPendency.setAssignOfficeName(AssignOfficeName);
                            // The row's task status holds the status name, not a numeric code.
                            taskPendency.setTaskStatus(TaskStatusName);
                            taskPendency.setCreateByName(CreateByName);
                            taskPendency.setCreateOfficeName(CreateOfficeName);
                            taskPendency.setCreateBy(CreateBy);
                            taskPendency.setCreateDate(CreateDate);
                            taskPendency.setCreateOfficeId(CreateOfficeId);
                            taskPendency.setUpdateOn(UpdateOn);
                            // The combined updater label, not the raw name, is stored.
                            taskPendency.setUpdateBy(UpdateFinal);
                            taskPendency.setUpdateOfficeId(UpdateOfficeId);

                            modelOfficeLists3.add(taskPendency);
                        }

                        // Replies are read only on a "true" result. A missing array throws
                        // JSONException, which is only logged and skips the rest, leaving the
                        // activity rows already added in place.
                        jsonArray1 = jsonObject1.getJSONArray("ReplytaskHistory");
                            for (int n = 0; n < jsonArray1.length(); n++) {
                                JSONObject object = jsonArray1.getJSONObject(n);
                                String TaskReplyId = object.getString("TaskReplyId");
                                if (TaskReplyId.equals("null")) {
                                    TaskReplyId = "";
                                }
                                String TaskReplyDescription = object.getString("TaskReplyDescription");
                                if (TaskReplyDescription.equals("null")) {
                                    TaskReplyDescription = "";
                                }
                                String TaskReplyPhoto = object.getString("TaskReplyPhoto");
                                if (TaskReplyPhoto.equals("null")) {
                                    TaskReplyPhoto = "";
                                }
                                String ReplyLatLong = object.getString("ReplyLatLong");
                                if (ReplyLatLong.equals("null")) {
                                    ReplyLatLong = "";
                                }
                                String ReplyBy = object.getString("ReplyBy");
                                if (ReplyBy.equals("null")) {
                                    ReplyBy = "";
                                }
                                String ReplyOfficeName = object.getString("ReplyOfficeName");
                                if (ReplyOfficeName.equals("null")) {
                                    ReplyOfficeName = "";
                                }
                                // Labelled the same way as the updater: "R" and "O" give "R (O)",
                                // and both empty give an empty string.
                                String ReplyByFinal = ReplyBy + " (" + ReplyOfficeName + ")";
                                if (ReplyByFinal.equals(" ()")) {
                                    ReplyByFinal = "";
                                }
                                String ReplyDate = object.getString("ReplyDate");
                                if (ReplyDate.equals("null")) {
                                    ReplyDate = "";
                                }
                                Sh_Model_Task_Pendency taskPendency2 = new Sh_Model_Task_Pendency();
                                // Reply rows fill only the reply fields of the shared model type;
                                // ReplyOfficeName survives only inside the combined ReplyBy label.
                                taskPendency2.setTaskReplyId(TaskReplyId);
                                taskPendency2.setTaskReplyDescription(TaskReplyDescription);
                                taskPendency2.setTaskReplyPhoto(TaskReplyPhoto);
                                taskPendency2.setReplyLatLong(ReplyLatLong);
                                taskPendency2.setReplyBy(ReplyByFinal);
                                taskPendency2.setReplyDate(ReplyDate);
                                modelOfficeLists2.add(taskPendency2);
                            }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (Result == null) {
                // Toasts must be shown on the UI thread
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "Internet connection is very slow.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The progress dialog is cancelled before any result branch runs.
            progressDialog.cancel();
            // Everything below needs at least one activity row. With none, only "No Data Found" is
            // shown and the reply sections keep their layout defaults.
            if (WebResponse != null && WebResponse.equals("true")) {

                if (modelOfficeLists3.size() == 0) {
                    Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                } else {
                    // Set adapters for the task and reply history lists
                    lv_history.setAdapter(adapterOfficeList3);
                    lv_history_Reply.setAdapter(adapterOfficeList2);
                        // Both lists are hidden on the page; their rows are reached through the
                        // header links, which open ShowListHistory with the same adapters.
                        lv_history.setVisibility(View.GONE);
                        lv_history_Reply.setVisibility(View.GONE);

                        // The reply block is shown only when at least one reply arrived.
                        if (modelOfficeLists2.size() == 0) {
                            ll_text_reply.setVisibility(View.GONE);
                            ll_history_reply.setVisibility(View.GONE);
                        } else {
                            ll_text_reply.setVisibility(View.VISIBLE);
                            ll_history_reply.setVisibility(View.VISIBLE);
                        }

                        // Only the first activity row decides whether the location and file rows
                        // stay on the page.
                        if (modelOfficeLists3.get(0).getLocation().equals("")) {
                            ll_Location_create_task_for_close.setVisibility(View.GONE);
                        }
                        if (modelOfficeLists3.get(0).getTaskPhoto().equals("")) {
                            ll_File_create_task_for_close.setVisibility(View.GONE);
                        }

                        if (modelOfficeLists2.size() > 1) {
                            tv_head_reply_list.setText("History of Reply (Click on task to view more)");
                        }
                        if (modelOfficeLists3.size() > 1) {
                            tv_head_hist_list.setText("History of Activity (Click on task to view more)");
                        }

                    // When both the location and the photo are empty, the separator line is hidden
                    // too.
                    if (modelOfficeLists3.get(0).getLocation().equals("") && modelOfficeLists3.get(0).getTaskPhoto().equals("")) {
                        ll_Location_create_task_for_close.setVisibility(View.GONE);
                        ll_File_create_task_for_close.setVisibility(View.GONE);
                        view_line3.setVisibility(View.GONE);
                    }

                    // The headers become blue underlined text; a tap sets ListType and opens the
                    // matching history dialog.
                    tv_head_hist_list.setText(setLinkable("History of Task Activity"));
                        tv_head_hist_list.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ListType = "H";
                                ShowListHistory();
                            }
                        });

                    tv_head_reply_list.setText(setLinkable("History of Reply"));
                        tv_head_reply_list.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ListType = "R";
                                ShowListHistory();
                            }
                        });
                }
            } else if (WebResponse != null && WebResponse.equals("false")) {
                // A "false" result shows the server's own message; any other value, including
                // null, shows a generic server error.
                Toast.makeText(getActivity(), WebMessage, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /*GetHistoryTaskList */

    /*Start:- For Linkable */
    public Spannable setLinkable(String text) {
        // Both spans cover the whole text, from index 0 to its length, and the exclusive flags
        // stop them from growing over text inserted at either end.
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(
                new ForegroundColorSpan(Color.BLUE), // specify the color here
                0, // start
                text.length(), // end
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannable.setSpan(
                new UnderlineSpan(), // Span to add
                0, // Start of the span (inclusive)
                text.length(), // End of the span (exclusive)
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE // Do not extend the span when text add later
        );
        return spannable;
    }
}
