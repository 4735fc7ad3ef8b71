/*
 * Shows one pending task, read from the static *_pan fields of LocalDataBase, and lets the user
 * type a response that is posted to a web service. onCreateView fills the form and starts three
 * background jobs: the office list, the task and reply history, and the task image. It then sets
 * up the priority spinner and the submit button. The submit button checks the form, may ask for
 * location permission, and opens confirm_submit, whose Yes button runs PostTaskDetail.
 * PostTaskDetail reads the fields that earlier steps filled: TaskId, TaskTitle, Description,
 * FinalAddress, LatLong, SendPriorityName, imgString, UserId, OfficeID, TaskStatus, flag and
 * stimei. The AsyncTasks write shared fields and lists in their background step and read them back
 * on the UI thread in onPostExecute.
 */
package com.fennenor.AfterLogin.Task;

import android.Manifest;
import android.app.Activity;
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
import android.view.inputmethod.InputMethodManager;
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
 * A Fragment hosted by WorkActivity; it registers itself as the activity's back-press listener, so
 * doBack decides where the Back key leads from this screen.
 */
public class Sh_Create_Task_for_Action extends Fragment implements WorkActivity.OnBackPressedListener {
    View rootView;
    Sh_Adapter_Create_task itemAdapter;
    ImageView mimageView;
    ListView lv_select_official, lv_history, lv_history_Reply, lv_sel_off_2;
    GPSTracker gps;
    Dialog dialogue1;
    SearchAdapter adapter;
    AdapterForOfficeCode adapterOfficeList;
    Sh_Adapter_History adapterOfficeList3;
    Sh_Adapter_HistoryReply adapterOfficeList2;
    EditText et_task_title, et_description, et_location, et_Response_create_task;
    /**
     * Set in the background step of both GetOfficeDetails and GetHistoryTaskList from the "Result"
     * and "Message" keys of the reply, and read in their onPostExecute; the two tasks share these
     * two fields.
     */
    String WebMessage, WebResponse;
    TextView tv_head_hist_list, tv_head_reply_list, tv_task_title1, tv_description1, tv_priority1, tv_Assign_to1, tv_task_title, tv_description, tv_priority, tv_File, tv_choose_file, tv_location, tv_choose_location, tv_Assign_to, tv_select_office, tv_Assign_create_task, tv_refresh, tv_rimage_refresh, tv_Assign_By, tv_Created_on, tv_Created_by, tv_UpdateBy, tv_UpdateOn, tv_TaskReplyDescription, tv_ReplyBy, tv_ReplyDate, tv_ReplyOfficeName;
    Spinner sp_priority;
    LinearLayout ll_File_create_task_for_Action, ll_File_create_task_for_action, ll_Location_create_task_for_Action, ll_Location_create_task_for_action, ll_list_src1, ll_text_reply, ll_history_reply;
    View view_line2;
    double latitude;
    double longitude;
    /**
     * Office rows for adapterOfficeList; GetOfficeDetails clears it on every parsed reply.
     */
    ArrayList<ModelOfficeList> modelOfficeLists;
    /**
     * Reply-history rows built from the "ReplytaskHistory" array; shown through
     * adapterOfficeList2.
     */
    ArrayList<Sh_Model_Task_Pendency> modelOfficeLists2;
    /**
     * Task-activity rows built from the "TaskMasterLists" array; row 0 also decides which location
     * and file sections stay visible.
     */
    ArrayList<Sh_Model_Task_Pendency> modelOfficeLists3;
    /**
     * The four priority entries behind sp_priority; each ItemID is the entry's index in statusname
     * as a string.
     */
    ArrayList<ItemModel> itemModels;
    /**
     * dataList is the list the office search dialog shows and filters; dataList2 holds the same
     * office objects and is used to refill dataList after a search.
     */
    ArrayList<SpinerOfficeGetSetpwdoffice> dataList, dataList2;
    String StPageName = "Sh_Create_Task_for_Action", LatLong, LocationAdd, LocationAddress, LocationName, Address1, Address2, Address3, Address4, FinalAddress, IMEI_Number_Holder, URL, Locationlatlong, LocationOP, TaskPhotoOP;
    String et_value;
    Address startAddress = null;
    String stimei = null;
    SharedPreferences sharedPreferences;
    SharedPreferences sharedUserDetail;
    SharedPreferences.Editor editor;
    /**
     * OfficeID, UserId and TaskStatus start as "0" because PostTaskDetail runs Integer.parseInt on
     * them, so they must always hold digit strings. SendPriorityId and SendPriorityName stay null
     * until the spinner reports a selection.
     */
    String Description = null, TaskTitle = null, TaskId = null, SendPriorityId = null, SendPriorityName = null, OfficeID = "0", OfficeuserType = null, officeName = null, UserId = "0", OfficeType = "0", TaskStatus = "0", flag = null;
    int SelectedPostiion = 0, toutchCount = 0;
    AppClass LocalObj;
    private static final int CAMERA_REQUEST = 1;
    /**
     * Base64 text of the downloaded task image, re-encoded as JPEG, with each '/' turned into '_'.
     * It stays null if the download fails, and PostTaskDetail sends it as Base64String.
     */
    String imgString;
    Bitmap userimagebmpfinal = null;
    TelephonyManager telephonyManager;
    private static final int RESULT_LOAD_IMAGE = 2;
    /**
     * Index 0 is the "-Select-" placeholder, so an ItemID of "0" means no priority was chosen, and
     * the submit checks reject it.
     */
    private String[] statusname = {"-Select-", "High", "Medium", "Low"};
    /**
     * "H" makes ShowListHistory show the task-activity list; any other value shows the reply list.
     */
    String ListType = "";
    private final SimpleDateFormat _sdfWatchTime = new SimpleDateFormat("HH:mm");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.sh_create_task_for_action, viewGroup, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        // The application object supplies the network check and hideKeyboard used below.
        LocalObj = (AppClass) getActivity().getApplication();
        tv_task_title = (TextView) rootView.findViewById(R.id.tv_task_title_pan_create_task_for_Action);
        tv_description = (TextView) rootView.findViewById(R.id.tv_description_pan_create_task_for_Action);
        tv_priority = (TextView) rootView.findViewById(R.id.tv_priority_pan_create_task_for_Action);
        tv_File = (TextView) rootView.findViewById(R.id.tv_File_create_task_for_Action);
        tv_choose_file = (TextView) rootView.findViewById(R.id.tv_choose_file_create_task_for_Action);
        tv_location = (TextView) rootView.findViewById(R.id.tv_location_create_task_for_Action);
        tv_choose_location = (TextView) rootView.findViewById(R.id.tv_choose_location_create_task_for_Action);
        tv_Assign_to = (TextView) rootView.findViewById(R.id.tv_Assign_to_create_task_for_Action);
        tv_select_office = (TextView) rootView.findViewById(R.id.tv_select_office_create_task_for_Action);
        tv_Assign_create_task = (TextView) rootView.findViewById(R.id.tv_Assign_create_task_for_Action);
        et_Response_create_task = (EditText) rootView.findViewById(R.id.et_response_pan_create_task_for_Action);
        tv_refresh = (TextView) rootView.findViewById(R.id.tv_refresh_create_task_for_Action);
        tv_rimage_refresh = (TextView) rootView.findViewById(R.id.tv_rimage_refresh_create_task_for_Action);
        et_task_title = (EditText) rootView.findViewById(R.id.et_task_title_pan_create_task_for_Action);
        et_description = (EditText) rootView.findViewById(R.id.et_description_pan_create_task_for_Action);
        et_location = (EditText) rootView.findViewById(R.id.et_location_create_task_for_Action);
        sp_priority = (Spinner) rootView.findViewById(R.id.sp_priority_create_task_for_Action);
        lv_select_official = (ListView) rootView.findViewById(R.id.lv_history_create_task_for_Action);
        mimageView = (ImageView) rootView.findViewById(R.id.iv_show_image_create_task_for_Action);
        ll_File_create_task_for_Action = (LinearLayout) rootView.findViewById(R.id.ll_File_create_task_for_Action);
        ll_Location_create_task_for_Action = (LinearLayout) rootView.findViewById(R.id.ll_Location_create_task_for_Action);
        ll_File_create_task_for_action = (LinearLayout) rootView.findViewById(R.id.ll_File_create_task_for_Action);
        ll_Location_create_task_for_action = (LinearLayout) rootView.findViewById(R.id.ll_Location_create_task_for_Action);
        ll_text_reply = (LinearLayout) rootView.findViewById(R.id.ll_text_replyAc);
        ll_history_reply = (LinearLayout) rootView.findViewById(R.id.ll_history_replyAc);
        tv_head_reply_list = (TextView) rootView.findViewById(R.id.tv_head_reply_list);
        tv_head_hist_list = (TextView) rootView.findViewById(R.id.tv_head_hist_list);
        view_line2 = rootView.findViewById(R.id.view_line2);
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
        // The history adapters are bound to these list objects now; GetHistoryTaskList later fills
        // the same objects in place, so the adapters see the new rows without being rebuilt.
        modelOfficeLists3 = new ArrayList<Sh_Model_Task_Pendency>();
        adapterOfficeList3 = new Sh_Adapter_History(getActivity(), R.layout.sh_row_task_history, modelOfficeLists3, getResources());
        modelOfficeLists2 = new ArrayList<Sh_Model_Task_Pendency>();
        adapterOfficeList2 = new Sh_Adapter_HistoryReply(getActivity(), R.layout.sh_row_task_history, modelOfficeLists2, getResources());
        // TaskId must be set before GetHistoryTaskList runs, because its onPreExecute puts it in
        // the request URL.
        TaskId = LocalDataBase.TaskId_pan;
        Resources res = getResources();
        // itemModels is empty here and gets its four entries below, before the spinner receives
        // the adapter.
        itemModels = new ArrayList<>();
        itemAdapter = new Sh_Adapter_Create_task(getActivity(), R.layout.sh_layout_office_row, itemModels, res);
        dataList = new ArrayList<SpinerOfficeGetSetpwdoffice>();
        dataList2 = new ArrayList<SpinerOfficeGetSetpwdoffice>();
        // This first SearchAdapter is replaced each time customAlertDialogList opens.
        adapter = new SearchAdapter(getActivity(), dataList);
        modelOfficeLists = new ArrayList<ModelOfficeList>();
        adapterOfficeList = new AdapterForOfficeCode(getActivity(), R.layout.layour_row_work_office, modelOfficeLists, getResources());
        // When offline, only a toast appears: no data is loaded and the submit button gets no
        // click handler, so tapping it does nothing until the fragment is recreated.
        if (!LocalObj.isNetworkAvailable()) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            // On API 29 and above the device id comes from ANDROID_ID, with no runtime permission
            // needed.
            if (Build.VERSION.SDK_INT >= 29) {
                stimei = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                System.out.println("imei" + stimei);
            } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Without READ_PHONE_STATE it only asks for the permissions and leaves stimei null
                // for this visit, so PostTaskDetail gets null for IMEI.
                ActivityCompat.requestPermissions(getActivity(), new String[]{LocalDataBase.permissions[2], LocalDataBase.permissions[1], LocalDataBase.permissions[3]}, 1);
            } else {
                telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                // getDeviceId can return null, for example on devices without telephony;
                // ANDROID_ID is then used as the fallback.
                if (telephonyManager.getDeviceId() != null) {
                    IMEI_Number_Holder = telephonyManager.getDeviceId();
                } else {
                    IMEI_Number_Holder = android.provider.Settings.Secure.getString(getActivity().getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                }
                stimei = IMEI_Number_Holder;
                System.out.println("imei" + stimei);
            }
            // Both tasks show their own progress dialog; GetOfficeDetails fills the office lists
            // and GetHistoryTaskList fills both history lists and sets section visibility.
            new GetOfficeDetails().execute();
            new GetHistoryTaskList().execute();
            // The form is prefilled from the task chosen on the previous screen.
            et_task_title.setText(LocalDataBase.TaskTitle_pan);
            et_description.setText(LocalDataBase.Description_pan);
            et_location.setText(LocalDataBase.Location_pan);
            // Builds the assignee label from two values. For example AssignTo "X" with AssignName
            // "Y" gives "X (Y)", an empty AssignTo gives "(Y)", and both empty give "". An empty
            // label later blocks submission with "You have not Assign any one.".
            if (LocalDataBase.AssignTo_pan.equals("")) {
                if (LocalDataBase.AssignName_pan.equals("")) {
                    tv_select_office.setText("");
                } else {
                    tv_select_office.setText("(" + LocalDataBase.AssignName_pan + ")");
                }
            } else {
                if (LocalDataBase.AssignName_pan.equals("")) {
                    tv_select_office.setText(LocalDataBase.AssignTo_pan);
                } else {
                    tv_select_office.setText(LocalDataBase.AssignTo_pan + " (" + LocalDataBase.AssignName_pan + ")");
                }
            }
            // The task image URL. DownloadImage shows the image and builds imgString from it.
            URL = LocalDataBase.Image_pan;
            new DownloadImage().execute(URL);
            // Tapping the office label has no effect, so the label keeps the assignee loaded
            // above.
            tv_select_office.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // Builds four items with IDs "0" to "3" and the matching names from statusname.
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
                    // The first selection event disables the spinner, so the user cannot change
                    // the priority; it stays at the value preset from the task below.
                    sp_priority.setEnabled(false);
                    // For example, position 2 gives SendPriorityId "2" and SendPriorityName
                    // "Medium"; the name, not the id, is what PostTaskDetail sends as Priority.
                    SendPriorityId = itemModels.get(position).getItemID();
                    SendPriorityName = itemModels.get(position).getItemName();
                    System.out.println("Location Id" + SendPriorityId);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Selects the entry whose name equals Priority_pan. If none matches, the spinner stays
            // on "-Select-" and the submit check fails with "Please select priority". For example
            // "Low" matches at j = 3.
            for (int j = 0; j < sp_priority.getCount(); j++) {
                if (itemModels.get(j).getItemName().equals(LocalDataBase.Priority_pan)) {
                    sp_priority.setSelection(j);
                }
            }
            // Hides the soft keyboard once the description box loses focus.
            et_description.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        hideKeyboard(view);
                    }
                }
            });
            tv_Assign_create_task.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled at once so a double tap cannot start two posts. Each failed check
                    // below turns it back on, and so do confirm_submit's No button and
                    // PostTaskDetail's onPostExecute.
                    tv_Assign_create_task.setEnabled(false);
                    // The response box, not the task description, becomes Description, which
                    // PostTaskDetail sends as TaskDescription.
                    Description = et_Response_create_task.getText().toString().trim();
                    TaskTitle = et_task_title.getText().toString().trim();
                    FinalAddress = et_location.getText().toString().trim();
                    // LatLong and TaskId are re-read from LocalDataBase at submit time rather than
                    // taken from the form.
                    LatLong = LocalDataBase.LatLong_pan;
                    TaskId = LocalDataBase.TaskId_pan;
                    // Both branches set TaskStatus "3" and flag "R". When OfficeID is neither ""
                    // nor the task's own office, it is reset, along with UserId, to the task's
                    // values. For example OfficeID "0" with OfficeId_Pan "12" ends as "12".
                    if (OfficeID.equals("") || OfficeID.equals(LocalDataBase.OfficeId_Pan)) {
                        TaskStatus = "3";
                        flag = "R";
                    } else {
                        UserId = LocalDataBase.UserId_Pan;
                        OfficeID = LocalDataBase.OfficeId_Pan;
                        TaskStatus = "3";
                        flag = "R";
                    }
                    // The checks run in order and stop at the first failure; each failure shows a
                    // toast and turns the button back on.
                    if (!LocalObj.isNetworkAvailable()) {
                        Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                        tv_Assign_create_task.setEnabled(true);
                    } else if (et_task_title.getText().toString().trim().equals("")) {
                        Toast.makeText(getActivity(), "Task Title should not empty.", Toast.LENGTH_SHORT).show();
                        tv_Assign_create_task.setEnabled(true);
                    } else if (et_Response_create_task.getText().toString().trim().equals("")) {
                        Toast.makeText(getActivity(), "Response should not empty.", Toast.LENGTH_SHORT).show();
                        tv_Assign_create_task.setEnabled(true);
                    } else if (SendPriorityId.equals("0")) {
                        Toast.makeText(getActivity(), "Please select priority", Toast.LENGTH_SHORT).show();
                        tv_Assign_create_task.setEnabled(true);
                    } else if (tv_select_office.getText().toString().trim().equals("")) {
                        Toast.makeText(getActivity(), "You have not Assign any one.", Toast.LENGTH_SHORT).show();
                        tv_Assign_create_task.setEnabled(true);
                    } else {
                        // If neither fine nor coarse location is granted, it asks for both under
                        // request code 101. The request does not block, so the confirm dialog
                        // opens straight after either way.
                        if (Build.VERSION.SDK_INT >= 29) {
                            if (ActivityCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(getActivity(), new String[]{
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                            }
                        } else {
                            // Below API 29 it asks, again for location only, only when fine,
                            // coarse and phone-state access are all missing.
                            if (ActivityCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(getActivity(), new String[]{
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                            }
                        }
                        // Nothing is sent until the user presses Yes in this dialog.
                        confirm_submit("Are you sure want to give Response");
                    }
                }
            });
        }
        // Runs on both the online and offline paths, so the page name is saved whenever the view
        // is built.
        pageNameAppCrash();
        return rootView;
    }

    /* Stores the current page name for crash reporting */
    public void pageNameAppCrash() {
        // The page name goes into the "Crash_Details" preferences under the key held in
        // LocalDataBase.PageName.
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        // commit writes to disk before returning, so the name is stored before the view is handed
        // back.
        editor.commit();
    }

    /**
     * HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Opens a searchable dialog over dataList. Picking a row sets OfficeID, OfficeType, UserId,
     * TaskStatus and flag and puts the office name in tv_select_office.
     */
    protected void customAlertDialogList() {
        // The current label text is put in the search box.
        et_value = tv_select_office.getText().toString();
        dialogue1 = new Dialog(getActivity());
        dialogue1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue1.setContentView(R.layout.popup_show_list);
        dialogue1.setCancelable(true);
        dialogue1.setCanceledOnTouchOutside(true);
        final ListView listViewPWD = (ListView) dialogue1.findViewById(R.id.listViewPWD);
        final AutoCompleteTextView editText = (AutoCompleteTextView) dialogue1.findViewById(R.id.edt_search);
        TextView tvpwd = (TextView) dialogue1.findViewById(R.id.tvpwd);
        TextView iv_goarrow = (TextView) dialogue1.findViewById(R.id.iv_goarrow);
        LinearLayout ll_three_butons = (LinearLayout) dialogue1.findViewById(R.id.ll_three_butons);
        TextView iv_clear_text = (TextView) dialogue1.findViewById(R.id.iv_clear_text);
        TextView iv_hide_popup = (TextView) dialogue1.findViewById(R.id.iv_hide_popup);
        TextView tv_exist = (TextView) dialogue1.findViewById(R.id.tv_exist);
        iv_clear_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                editText.setText("");
            }
        });
        // The clear button, the three-button bar, tvpwd and iv_goarrow are all hidden, so only the
        // search box, the list and the hide button can be used.
        iv_clear_text.setVisibility(View.GONE);
        iv_hide_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                // Closing through the hide button puts the full office list back into dataList
                // before dismissing, so the next search starts from every office.
                LocalObj.hideKeyboard(v1);
                dataList.clear();
                dataList.addAll(dataList2);
                dialogue1.dismiss();
            }
        });
        ll_three_butons.setVisibility(View.GONE);
        tvpwd.setVisibility(View.GONE);
        // The text is set before the watcher is added below, so the list opens unfiltered even
        // though the box shows the current label.
        editText.setText(et_value);
        // A fresh adapter over dataList is made on every open.
        adapter = new SearchAdapter(getActivity(), dataList);
        listViewPWD.setAdapter(adapter);
        listViewPWD.setVisibility(View.VISIBLE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The search text is lowercased with the default locale before being passed to the
                // adapter's filter.
                String text = editText.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
                adapter.notifyDataSetChanged();
                listViewPWD.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        listViewPWD.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The fields map as GetOfficeDetails stored them: Designation holds OfficeName,
                // OfficeId holds OfficeId, MobileNo holds Userid, and UserID holds OfficeType.
                String themidname = dataList.get(position).getDesignation().toString();
                String themidcode = dataList.get(position).getOfficeId().toString();
                String midcode = dataList.get(position).getMobileNo().toString();
                String OfficeUserType = dataList.get(position).getUserID().toString();
                // Empty values become "0" so that Integer.parseInt in PostTaskDetail still gets a
                // number.
                if (themidcode.equals("")) {
                    OfficeID = "0";
                } else {
                    OfficeID = themidcode;
                }
                if (OfficeUserType.equals("")) {
                    OfficeType = "0";
                } else {
                    OfficeType = OfficeUserType;
                }
                if (midcode.equals("")) {
                    UserId = "0";
                } else {
                    UserId = midcode;
                }
                if (OfficeID.equals("") && OfficeID.equals(0)) {
                    TaskStatus = "1";
                    flag = "I";
                } else {
                    TaskStatus = "2";
                    flag = "I";
                }
                // The label shows only the office name, not the id.
                tv_select_office.setText(themidname);
                listViewPWD.setVisibility(View.GONE);
                // dataList is restored from dataList2 before dismissing, in the same way as the
                // hide button.
                dataList.clear();
                dataList.addAll(dataList2);
                dialogue1.dismiss();
            }
        });
        iv_goarrow.setVisibility(View.GONE);
        dialogue1.show();
    }

    /**
     * Compresses the bitmap as JPEG at quality 85 into memory; DownloadImage uses the bytes to
     * build imgString.
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        return stream.toByteArray();
    }


    /**
     * Shows one of the two history adapters in a dialog, chosen by ListType, which the heading
     * click handlers set just before calling this.
     */
    public void ShowListHistory() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_list_taks);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        final ListView listViewPWD = (ListView) dialog.findViewById(R.id.lv_task_list_hist);
        final TextView tv_listHead = (TextView) dialog.findViewById(R.id.tv_listHead);
        if (ListType.equals("H")) {
            tv_listHead.setText("History of Task");
            listViewPWD.setAdapter(adapterOfficeList3);
        } else {
            tv_listHead.setText("History of Reply");
            listViewPWD.setAdapter(adapterOfficeList2);
        }
        listViewPWD.setVisibility(View.VISIBLE);
        dialog.show();
    }

    /**
     * Loads the offices available to the logged-in user into dataList and dataList2.
     */
    public class GetOfficeDetails extends AsyncTask<String, String, String> {
        String Result;
        String url;
        /**
         * Created when the task object is built, so the task must be created while the fragment is
         * attached to an activity.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        JSONArray jArr = null;
        JSONObject json = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Getting Office Details.......");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Builds a GET query from string resources and the logged-in user's LocalDataBase
            // values; Url.GetUrl is applied to the whole string last.
            url = getString(R.string.Url_Get_OfficeData2);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "OfficeId=" + LocalDataBase.OfficeId + "&";
            url = url + "Userid=" + LocalDataBase.UserId + "&";
            url = url + "OfficeuserType=" + LocalDataBase.UserType;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {
            JSONParser jsonParser = new JSONParser();
            // If Result is null, parsing is skipped, and onPostExecute acts on whatever
            // WebResponse already holds.
            Result = jsonParser.makeServiceCall(url, 1);
            if (Result != null) {
                try {
                    json = new JSONObject(Result);
                    WebResponse = json.getString("Result");
                    WebMessage = json.getString("Message");
                    // modelOfficeLists is cleared for any parsed reply, but the two office lists
                    // are cleared only when Result is "true", so a "false" reply keeps the offices
                    // loaded before.
                    modelOfficeLists.clear();
                    if (WebResponse.equals("true")) {
                        dataList2.clear();
                        dataList.clear();
                        jArr = json.getJSONArray("TaskOfficeLists");
                        for (int arr = 0; arr < jArr.length(); arr++) {
                            JSONObject jsonObject = jArr.getJSONObject(arr);
                            String str_Desgid = jsonObject.getString("OfficeType");
                            String str_OfficeName = jsonObject.getString("OfficeName");
                            String str_OfficeCode = jsonObject.getString("OfficeId");
                            String str_userid = jsonObject.getString("Userid");
                            // The same object goes into both lists, so dataList2 can refill
                            // dataList after a search.
                            SpinerOfficeGetSetpwdoffice spinerOfficeGetSetpwdoffice = new SpinerOfficeGetSetpwdoffice();
                            spinerOfficeGetSetpwdoffice.setOfficeId(str_OfficeCode);
                            spinerOfficeGetSetpwdoffice.setDesignation(str_OfficeName);
                            spinerOfficeGetSetpwdoffice.setMobileNo(str_userid);
                            spinerOfficeGetSetpwdoffice.setUserID(str_Desgid);
                            dataList.add(spinerOfficeGetSetpwdoffice);
                            dataList2.add(spinerOfficeGetSetpwdoffice);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The label is enabled again whatever the outcome.
            tv_select_office.setEnabled(true);
            super.onPostExecute(s);
            progressDialog.cancel();
            // Result "true" shows the office label if any office came back; "false" shows the
            // server's Message; anything else, including no reply, shows "Server Error".
            if (WebResponse != null && WebResponse.equals("true")) {
                if (dataList2.size() != 0) {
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
     * Loads the task's activity rows and its replies, then sets up the history headings and hides
     * the location and file sections when the task has neither.
     */
    public class GetHistoryTaskList extends AsyncTask<String, String, String> {
        String Result;
        String url;
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        JSONArray jArr = null, jArr1 = null;
        JSONObject json = null, json1 = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Getting History Details.......");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The only task-specific parameter is TaskId, set in onCreateView.
            url = getString(R.string.GetHistoryDetail);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "TaskId=" + TaskId;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {
            JSONParser jsonParser = new JSONParser();
            Result = jsonParser.makeServiceCall(url, 1);
            if (Result != null) {
                try {
                    json = new JSONObject(Result);
                    // A second parse of the same reply text, used only for the reply array.
                    json1 = new JSONObject(Result);
                    WebResponse = json.getString("Result");
                    WebMessage = json.getString("Message");
                    modelOfficeLists3.clear();
                    if (WebResponse.equals("true")) {
                        jArr = json.getJSONArray("TaskMasterLists");
                        for (int arr = 0; arr < jArr.length(); arr++) {
                            JSONObject jsonObject = jArr.getJSONObject(arr);
                            String str_TaskId = jsonObject.getString("TaskId");
                            // getString turns a JSON null into the text "null", which is mapped to
                            // "" here and for every field below.
                            if (str_TaskId.equals("null")) {
                                str_TaskId = "";
                            }
                            String str_TaskTitle = jsonObject.getString("TaskTitle");
                            if (str_TaskTitle.equals("null")) {
                                str_TaskTitle = "";
                            }
                            String str_TaskDescription = jsonObject.getString("TaskDescription");
                            if (str_TaskDescription.equals("null")) {
                                str_TaskDescription = "";
                            }
                            // LocationOP and TaskPhotoOP are fragment fields, so after the loop
                            // they hold the last row's values.
                            LocationOP = jsonObject.getString("Location");
                            if (LocationOP.equals("null")) {
                                LocationOP = "";
                            } else {
                                LocationOP = LocationOP;
                            }
                            String str_LatLong = jsonObject.getString("LatLong");
                            if (str_LatLong.equals("null")) {
                                str_LatLong = "";
                            }
                            TaskPhotoOP = jsonObject.getString("TaskPhoto");
                            if (TaskPhotoOP.equals("null")) {
                                TaskPhotoOP = "";
                            } else {
                                TaskPhotoOP = TaskPhotoOP;
                            }
                            String str_Priority = jsonObject.getString("Priority");
                            if (str_Priority.equals("null")) {
                                str_Priority = "";
                            }
                            String str_AssignUserId = jsonObject.getString("AssignUserId");
                            if (str_AssignUserId.equals("null")) {
                                str_AssignUserId = "";
                            }
                            String str_AssignOfficeId = jsonObject.getString("AssignOfficeId");
                            if (str_AssignOfficeId.equals("null")) {
                                str_AssignOfficeId = "";
                            }
                            String str_AssignTo = jsonObject.getString("AssignTo");
                            if (str_AssignTo.equals("null")) {
                                str_AssignTo = "";
                            }
                            String str_AssignOfficeName = jsonObject.getString("AssignOfficeName");
                            if (str_AssignOfficeName.equals("null")) {
                                str_AssignOfficeName = "";
                            }
                            String str_TaskStatusName = jsonObject.getString("TaskStatusName");
                            if (str_TaskStatusName.equals("null")) {
                                str_TaskStatusName = "";
                            }
                            String str_CreateByName = jsonObject.getString("CreateByName");
                            if (str_CreateByName.equals("null")) {
                                str_CreateByName = "";
                            }
                            String str_CreateOfficeName = jsonObject.getString("CreateOfficeName");
                            if (str_CreateOfficeName.equals("null")) {
                                str_CreateOfficeName = "";
                            }
                            String str_CreateBy = jsonObject.getString("CreateBy");
                            if (str_CreateBy.equals("null")) {
                                str_CreateBy = "";
                            }
                            String str_CreateDate = jsonObject.getString("CreateDate");
                            if (str_CreateDate.equals("null")) {
                                str_CreateDate = "";
                            }
                            String str_CreateOfficeId = jsonObject.getString("CreateOfficeId");
                            if (str_CreateOfficeId.equals("null")) {
                                str_CreateOfficeId = "";
                            }
                            String str_UpdateOn = jsonObject.getString("UpdateOn");
                            if (str_UpdateOn.equals("null")) {
                                str_UpdateOn = "";
                            }
                            String str_UpdateByName = jsonObject.getString("UpdateByName");
                            if (str_UpdateByName.equals("null")) {
                                str_UpdateByName = "";
                            }
                            String str_UpdateByOffice = jsonObject.getString("UpdateByOffice");
                            if (str_UpdateByOffice.equals("null")) {
                                str_UpdateByOffice = "";
                            }
                            // Joins the updater's name and office. For example "A" and "B" give "A
                            // (B)", and both empty give " ()", which becomes "". Only one side
                            // empty, such as "" and "B", gives " (B)".
                            if ((str_UpdateByName + " (" + str_UpdateByOffice + ")").equals(" ()")) {
                                str_UpdateByName = "";
                            } else {
                                str_UpdateByName = str_UpdateByName + " (" + str_UpdateByOffice + ")";
                            }
                            String str_UpdateOfficeId = jsonObject.getString("UpdateOfficeId");
                            if (str_UpdateOfficeId.equals("null")) {
                                str_UpdateOfficeId = "";
                            }
                            Sh_Model_Task_Pendency item = new Sh_Model_Task_Pendency();
                            item.setTaskId(str_TaskId);
                            item.setTaskTitle(str_TaskTitle);
                            item.setTaskDescription(str_TaskDescription);
                            item.setLocation(LocationOP);
                            item.setLatLong(str_LatLong);
                            item.setTaskPhoto(TaskPhotoOP);
                            item.setPriority(str_Priority);
                            item.setAssignUserId(str_AssignUserId);
                            item.setAssignOfficeId(str_AssignOfficeId);
                            item.setAssignTo(str_AssignTo);
                            item.setAssignOfficeName(str_AssignOfficeName);
                            item.setTaskStatus(str_TaskStatusName);
                            item.setCreateByName(str_CreateByName);
                            item.setCreateOfficeName(str_CreateOfficeName);
                            item.setCreateBy(str_CreateBy);
                            item.setCreateDate(str_CreateDate);
                            item.setCreateOfficeId(str_CreateOfficeId);
                            item.setUpdateOn(str_UpdateOn);
                            item.setUpdateBy(str_UpdateByName);
                            item.setUpdateOfficeId(str_UpdateOfficeId);
                            modelOfficeLists3.add(item);

                        }
                        // Reply rows are read only when Result is "true" and only after every task
                        // row is parsed; a missing array throws JSONException, and the task rows
                        // stay in place.
                        jArr1 = json1.getJSONArray("ReplytaskHistory");
                        for (int arr = 0; arr < jArr1.length(); arr++) {
                            JSONObject jsonObject = jArr1.getJSONObject(arr);
                            String str_TaskReplyId = jsonObject.getString("TaskReplyId");
                            if (str_TaskReplyId.equals("null")) {
                                str_TaskReplyId = "";
                            }
                            String str_TaskReplyDescription = jsonObject.getString("TaskReplyDescription");
                            if (str_TaskReplyDescription.equals("null")) {
                                str_TaskReplyDescription = "";
                            }
                            String str_TaskReplyPhoto = jsonObject.getString("TaskReplyPhoto");
                            if (str_TaskReplyPhoto.equals("null")) {
                                str_TaskReplyPhoto = "";
                            }
                            String str_ReplyLatLong = jsonObject.getString("ReplyLatLong");
                            if (str_ReplyLatLong.equals("null")) {
                                str_ReplyLatLong = "";
                            }
                            String str_ReplyBy = jsonObject.getString("ReplyBy");
                            if (str_ReplyBy.equals("null")) {
                                str_ReplyBy = "";
                            }
                            String str_ReplyOfficeName = jsonObject.getString("ReplyOfficeName");
                            if (str_ReplyOfficeName.equals("null")) {
                                str_ReplyOfficeName = "";
                            }
                            // Same joining rule as for the updater: for example "A" with "B" gives
                            // "A (B)", and two empty values give "".
                            if ((str_ReplyBy + " (" + str_ReplyOfficeName + ")").equals(" ()")) {
                                str_ReplyBy = "";
                            } else {
                                str_ReplyBy = str_ReplyBy + " (" + str_ReplyOfficeName + ")";
                            }
                            String str_ReplyDate = jsonObject.getString("ReplyDate");
                            if (str_ReplyDate.equals("null")) {
                                str_ReplyDate = "";
                            }
                            // Reply rows reuse the task model but set only the reply fields.
                            Sh_Model_Task_Pendency item = new Sh_Model_Task_Pendency();
                            item.setTaskReplyId(str_TaskReplyId);
                            item.setTaskReplyDescription(str_TaskReplyDescription);
                            item.setTaskReplyPhoto(str_TaskReplyPhoto);
                            item.setReplyLatLong(str_ReplyLatLong);
                            item.setReplyBy(str_ReplyBy);
                            item.setReplyDate(str_ReplyDate);
                            modelOfficeLists2.add(item);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.cancel();
            if (WebResponse != null && WebResponse.equals("true")) {
                // The layout changes only when at least one task row came back; otherwise "No Data
                // Found" is shown.
                if (modelOfficeLists3.size() != 0) {
                    lv_history.setAdapter(adapterOfficeList3);
                    lv_history_Reply.setAdapter(adapterOfficeList2);
                    // The inline lists are hidden; their rows are seen through the dialog that the
                    // clickable headings open.
                    lv_history.setVisibility(View.GONE);
                    lv_history_Reply.setVisibility(View.GONE);
                    if (modelOfficeLists2.size() > 1) {
                        tv_head_reply_list.setText("History of Reply (Click on task to view more)");
                    }
                    if (modelOfficeLists3.size() > 1) {
                        tv_head_hist_list.setText("History of Activity (Click on task to view more)");
                    }
                    // The reply section is hidden when no reply rows were parsed.
                    if (modelOfficeLists2.size() == 0) {
                        ll_text_reply.setVisibility(View.GONE);
                        ll_history_reply.setVisibility(View.GONE);
                    } else {
                        ll_text_reply.setVisibility(View.VISIBLE);
                        ll_history_reply.setVisibility(View.VISIBLE);
                    }
                    // Only row 0 is checked. An empty Location hides the location section, an
                    // empty TaskPhoto hides the file section, and when both are empty the
                    // separator line is hidden too.
                    if (modelOfficeLists3.get(0).getLocation().equals("")) {
                        ll_Location_create_task_for_action.setVisibility(View.GONE);
                    }
                    if (modelOfficeLists3.get(0).getTaskPhoto().equals("")) {
                        ll_File_create_task_for_action.setVisibility(View.GONE);
                    }
                    if (modelOfficeLists3.get(0).getLocation().equals("") && modelOfficeLists3.get(0).getTaskPhoto().equals("")) {
                        ll_Location_create_task_for_action.setVisibility(View.GONE);
                        ll_File_create_task_for_action.setVisibility(View.GONE);
                        view_line2.setVisibility(View.GONE);
                    }
                    // setLinkable colours and underlines the heading so it reads as a link;
                    // clicking it sets ListType to "H" before opening the dialog.
                    tv_head_hist_list.setText(setLinkable("History of Task Activity"));
                    tv_head_hist_list.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v1) {
                            ListType = "H";
                            ShowListHistory();
                        }
                    });
                    // The reply heading opens the same dialog with ListType "R", which selects the
                    // reply adapter.
                    tv_head_reply_list.setText(setLinkable("History of Reply"));
                    tv_head_reply_list.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v1) {
                            ListType = "R";
                            ShowListHistory();
                        }
                    });
                } else {
                    Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                }
            } else if (WebResponse != null && WebResponse.equals("false")) {
                Toast.makeText(getActivity(), WebMessage, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*Download Image*/
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        ProgressDialog mProgressDialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setTitle("Please wait");
            mProgressDialog.setMessage("Getting Image Detail.........");
            mProgressDialog.setIndeterminate(false);
            // A progress dialog is shown while the image downloads.
            mProgressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(String... URL) {
            // URL[0] is the image address passed to execute. Any exception, such as a malformed or
            // empty URL or a network failure, leaves bitmap null.
            String imageURL = URL[0];
            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new java.net.URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Set the bitmap into ImageView
            if (result != null) {
                // With a null result, neither the image view nor imgString is touched.
                mimageView.setImageBitmap(result);
                // The decoded bitmap is re-encoded as JPEG at quality 85, not sent as the original
                // bytes. NO_WRAP keeps the Base64 text on one line, and each '/' then becomes '_',
                // so for example "ab/c" is sent as "ab_c".
                imgString = Base64.encodeToString(getBytesFromBitmap(result), Base64.NO_WRAP);
                imgString = imgString.replace("/", "_");
            }
            // Close progressdialog
            mProgressDialog.dismiss();
        }
    }

    /* Posts the task reply */
    private class PostTaskDetail extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        ProgressDialog progressDialogqqqqq2;
        String url;
        String Result = null;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();
        String jsonStr, Resulttttttt = null, intime_response = "", intime_message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            // ProgressDialog.show builds and shows a dialog that cannot be cancelled while the
            // post runs.
            progressDialogqqqqq2 = ProgressDialog.show(getActivity(), "Please wait...", "Sending to Web...", false, false, null);
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();
            // The body is built on the UI thread from the fields as they are when the task starts.
            url = getString(R.string.PostTaskDetail);
            try {
                jsonObj.put("TaskId", TaskId);
                jsonObj.put("TaskTitle", TaskTitle);
                jsonObj.put("TaskDescription", Description);
                jsonObj.put("Location", FinalAddress);
                jsonObj.put("LatLong", LatLong);
                jsonObj.put("Priority", SendPriorityName);
                jsonObj.put("Base64String", imgString);
                // UserId, OfficeID, TaskStatus and LocalDataBase's UserId and OfficeId must be
                // decimal digit strings, since each is parsed to an int. For example OfficeID "12"
                // is sent as the number 12.
                jsonObj.put("AssignUserId", Integer.parseInt(UserId));
                jsonObj.put("AssignOfficeId", Integer.parseInt(OfficeID));
                jsonObj.put("TaskStatus", Integer.parseInt(TaskStatus));
                jsonObj.put("CreateBy", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("CreateOfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", stimei);
                jsonObj.put("Flag", flag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request body is a JSON array holding this single object.
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // HttpPostCall posts the array. If the reply is not JSON with "Result" and
                // "Message", intime_response keeps its "" default, and onPostExecute shows
                // "Something went wrong".
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());
                JSONObject retinfo = new JSONObject(Resulttttttt);
                intime_response = retinfo.getString("Result");
                intime_message = retinfo.getString("Message");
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
        protected void onPostExecute(String s) {
            // The submit button is turned back on whatever the outcome.
            tv_Assign_create_task.setEnabled(true);
            // On "true" the form is cleared and Customalert confirms. A "false" shows the server's
            // Message, and any other value shows a generic error.
            if (intime_response != null && intime_response.equals("true")) {
                et_description.setText("");
                et_task_title.setText("");
                mimageView.setImageBitmap(null);
                latitude = 0;
                longitude = 0;
                et_location.setText("");
                tv_select_office.setText("");
                Customalert("Your reply have submitted successfully.");
            } else if (intime_response != null && intime_response.equals("false")) {
                Toast.makeText(getActivity(), intime_message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
            // The progress dialog is dismissed after the outcome has been shown.
            progressDialogqqqqq2.dismiss();
        }
    }

    /**
     * Back replaces this screen with a new Sh_Task_Pendency through WorkActivity.backFragment
     * under the title "Task Pendency".
     */
    @Override
    public void doBack() {
        Sh_Task_Pendency taskPendency = new Sh_Task_Pendency();
        ((WorkActivity) getActivity()).backFragment(taskPendency, "Task Pendency");
    }

    /**
     * Shows a message in a dialog that cannot be cancelled; its only button replaces this fragment
     * with a new Sh_Task_Pendency through changefragment before dismissing.
     */
    public void Customalert(String msg11) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_ok);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + msg11);
        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        dialog_header.setText(msg11);
        tv_yes.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                Sh_Task_Pendency taskPendency = new Sh_Task_Pendency();
                ((WorkActivity) getActivity()).changefragment(taskPendency, "Task Pendency");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A yes/no dialog. No just closes it, while Yes calls System.exit(0), which ends the whole app
     * process.
     */
    public void Logout(String msg) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + msg);
        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        dialog_header.setText(msg);
        tv_no.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                System.exit(0);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A dialog that cannot be cancelled, so one of its two buttons must be pressed: Yes starts
     * PostTaskDetail, which turns the submit button back on when it ends, and No turns it back on
     * at once.
     */
    protected void confirm_submit(String msg) {
        final Dialog confirm = new Dialog(getActivity());
        confirm.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        confirm.setContentView(R.layout.sh_confirm_submit);
        confirm.setCancelable(false);
        confirm.setCanceledOnTouchOutside(false);
        TextView AlertMsgTextView = (TextView) confirm.findViewById(R.id.AlertMsgTextView);
        AlertMsgTextView.setText(msg);
        TextView tv_Submit_Yes = (TextView) confirm.findViewById(R.id.tv_Submit_Yes);
        TextView tv_Submit_No = (TextView) confirm.findViewById(R.id.tv_Submit_No);
        tv_Submit_Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PostTaskDetail().execute();
                confirm.dismiss();
            }
        });
        tv_Submit_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_Assign_create_task.setEnabled(true);
                confirm.dismiss();
            }
        });
        confirm.show();
    }

    /**
     * Spans the whole string with blue text and an underline. SPAN_EXCLUSIVE_EXCLUSIVE means text
     * inserted at either edge does not take the styles, and an empty string gets zero-length
     * spans.
     */
    public Spannable setLinkable(String s) {
        Spannable spannableString = new SpannableString(s);
        // Create a span that will make the text blue
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLUE);
        spannableString.setSpan(foregroundColorSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
