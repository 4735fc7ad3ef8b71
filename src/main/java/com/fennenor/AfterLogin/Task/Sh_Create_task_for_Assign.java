/*
 * A fragment screen reopens a pending task, fills its form from the static LocalDataBase *_pan
 * values, lets the user pick an office or user, and posts the task back with Flag "A" to assign
 * it. When the network is up, creation starts three background loads. GetOfficeDetails fills the
 * picker lists dataList and dataList2, GetHistoryTaskList fills the task and reply history lists,
 * and DownloadImage shows the stored task image and keeps a Base64 copy in imgString. The Assign
 * button validates the form and opens confirm_submit, and only its Yes button runs PostTaskDetail,
 * which reads the fields set by the picker and the tap handler. A successful post clears the form
 * and, through Customalert, returns to Sh_Task_Pendency, as doBack also does; the two list loaders
 * share the WebResponse and WebMessage fields.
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
import com.fennenor.Adapters.Task.Sh_Adapter_Task_Pendency;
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
 * Registers itself with WorkActivity as the back-press listener. Form state lives in plain fields
 * that the listeners, dialogs and AsyncTask callbacks read and write; the doInBackground bodies
 * also write the list and response fields off the UI thread.
 */
public class Sh_Create_task_for_Assign extends Fragment implements WorkActivity.OnBackPressedListener {
    View rootView;
    AppClass LocalObj;
    /**
     * stimei is posted as "IMEI" by PostTaskDetail. It stays null on devices below Android Q when
     * READ_PHONE_STATE is not yet granted, because that branch only asks for permission.
     */
    String StPageName = "Sh_Create_task_for_Assign", stimei = null;
    TextView tv_task_title, tv_description, tv_priority, tv_File, tv_choose_file, tv_location, tv_choose_location, tv_Assign_to, tv_select_office, tv_Assign_create_task, tv_refresh, tv_rimage_refresh;
    EditText et_task_title, et_description, et_location;
    Spinner sp_priority;
    ListView lv_select_official;
    ImageView mimageView;
    GPSTracker gps;
    double latitude, longitude;
    Address startAddress = null;
    /**
     * OfficeID, UserId and OfficeType start at "0", meaning nothing has been picked.
     * PostTaskDetail runs Integer.parseInt on OfficeID, UserId and TaskStatus, so they must always
     * hold decimal digits; the picker and the Assign tap turn empty ids into "0" for that reason.
     */
    String FinalAddress, Description = null, TaskTitle = null, imgString, TaskId = null, SendPriorityId = null, SendPriorityName = null, WebResponse, WebMessage, OfficeID = "0", LatLong, OfficeuserType = null, officeName = null, UserId = "0", OfficeType = "0", LocationName, LocationAdd, Address1, Address2, Address3, Address4, TaskStatus = "0", flag = null;
    ArrayList<ModelOfficeList> modelOfficeLists;
    /**
     * The array index doubles as the spinner item ID: "-Select-" gets ID "0", which the Assign
     * check rejects, and High, Medium and Low get IDs "1" to "3". SendPriorityName, not the ID, is
     * what gets posted.
     */
    private String[] statusname = {"-Select-", "High", "Medium", "Low"};
    int SelectedPostiion = 0;
    /**
     * Counts taps on the office field so that alternate taps open the picker: the 1st tap opens
     * it, the 2nd resets the count to 0 without opening, and the 3rd opens it again.
     */
    int toutchCount = 0;
    View view_line1;
    Bitmap userimagebmpfinal = null;
    private static final int CAMERA_REQUEST = 1;
    private static final int RESULT_LOAD_IMAGE = 2;
    TelephonyManager telephonyManager;
    String IMEI_Number_Holder, LocationAddress;
    AdapterForOfficeCode adapterOfficeList;
    Sh_Adapter_HistoryReply adapterOfficeList2;
    Sh_Adapter_History adapterOfficeList3;
    TextView tv_task_title1, tv_description1, tv_priority1, tv_Assign_to1, tv_Assign_By, tv_Created_on, tv_Created_by, tv_UpdateBy, tv_UpdateOn, tv_TaskReplyDescription, tv_ReplyBy, tv_ReplyDate, tv_ReplyOfficeName, tv_head_reply_list, tv_head_hist_list;
    ListView lv_history, lv_history_Reply, lv_sel_off_2;
    LinearLayout ll_list_src1, ll_File_create_task_for_assign, ll_Location_create_task_for_assign, ll_text_reply, ll_history_reply;
    private final SimpleDateFormat _sdfWatchTime = new SimpleDateFormat("HH:mm");

    String ListType = "", URL;
    Sh_Adapter_Task_Pendency adapterOfficeList1;
    ArrayList<Sh_Model_Task_Pendency> modelOfficeLists1, modelOfficeLists2, modelOfficeLists3;
    SearchAdapter adapter;
    Sh_Adapter_Create_task itemAdapter;
    ArrayList<ItemModel> itemModels;
    /**
     * dataList backs the searchable picker and may be narrowed by typing. dataList2 holds the same
     * entries and is never filtered, so each exit from the picker refills dataList from it.
     */
    ArrayList<SpinerOfficeGetSetpwdoffice> dataList;
    ArrayList<SpinerOfficeGetSetpwdoffice> dataList2;
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    String Locationlatlong, et_value;
    Dialog dialogue1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setOnBackPressedListener must run before the user can press back; otherwise doBack would
        // never be reached. The cast assumes the host is always a WorkActivity.
        rootView = inflater.inflate(R.layout.sh_create_task_for_assign, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        LocalObj = (AppClass) getActivity().getApplication();
        // Screen Title
        tv_task_title = (TextView) rootView.findViewById(R.id.tv_task_title_pan_create_task_for_assign);
        tv_description = (TextView) rootView.findViewById(R.id.tv_description_pan_create_task_for_assign);
        tv_priority = (TextView) rootView.findViewById(R.id.tv_priority_pan_create_task_for_assign);
        tv_File = (TextView) rootView.findViewById(R.id.tv_File_create_task_for_assign);
        tv_choose_file = (TextView) rootView.findViewById(R.id.tv_choose_file_create_task_for_assign);
        tv_location = (TextView) rootView.findViewById(R.id.tv_location_create_task_for_assign);
        tv_choose_location = (TextView) rootView.findViewById(R.id.tv_choose_location_create_task_for_assign);
        tv_Assign_to = (TextView) rootView.findViewById(R.id.tv_Assign_to_create_task_for_assign);
        tv_select_office = (TextView) rootView.findViewById(R.id.tv_select_office_create_task_for_assign);
        tv_Assign_create_task = (TextView) rootView.findViewById(R.id.tv_Assign_create_task_for_assign);
        tv_refresh = (TextView) rootView.findViewById(R.id.tv_refresh_create_task_for_assign);
        tv_rimage_refresh = (TextView) rootView.findViewById(R.id.tv_rimage_refresh_create_task_for_assign);

        et_task_title = (EditText) rootView.findViewById(R.id.et_task_title_pan_create_task_for_assign);
        et_description = (EditText) rootView.findViewById(R.id.et_description_pan_create_task_for_assign);
        et_location = (EditText) rootView.findViewById(R.id.et_location_create_task_for_assign);
        sp_priority = (Spinner) rootView.findViewById(R.id.sp_priority_create_task_for_assign);
        lv_select_official = (ListView) rootView.findViewById(R.id.lv_history_create_task_for_assign);
        mimageView = (ImageView) rootView.findViewById(R.id.iv_show_image_create_task_for_assign);
        view_line1 = rootView.findViewById(R.id.view_line1);
        tv_head_reply_list = (TextView) rootView.findViewById(R.id.tv_head_reply_list_assing);
        tv_head_hist_list = (TextView) rootView.findViewById(R.id.tv_head_hist_list_assing);
        ll_File_create_task_for_assign = (LinearLayout) rootView.findViewById(R.id.ll_File_create_task_for_assign);
        ll_Location_create_task_for_assign = (LinearLayout) rootView.findViewById(R.id.ll_Location_create_task_for_assign);
        ll_text_reply = (LinearLayout) rootView.findViewById(R.id.ll_history_Reply_Text_As);
        ll_history_reply = (LinearLayout) rootView.findViewById(R.id.ll_history_reply_As);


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
        modelOfficeLists3 = new ArrayList<>();
        adapterOfficeList3 = new Sh_Adapter_History(getActivity(), R.layout.sh_row_task_history, modelOfficeLists3, getResources());
        modelOfficeLists2 = new ArrayList<>();
        adapterOfficeList2 = new Sh_Adapter_HistoryReply(getActivity(), R.layout.sh_row_task_history, modelOfficeLists2, getResources());
        // TaskId is read here so GetHistoryTaskList can put it in its URL. The Assign tap reads it
        // again before posting.
        TaskId = LocalDataBase.TaskId_pan;
        Resources res = getResources();
        itemModels = new ArrayList<>();
        itemAdapter = new Sh_Adapter_Create_task(getActivity(), R.layout.sh_layout_office_row, itemModels, res);
        dataList = new ArrayList<SpinerOfficeGetSetpwdoffice>();
        dataList2 = new ArrayList<SpinerOfficeGetSetpwdoffice>();
        adapter = new SearchAdapter(getActivity(), dataList);
        modelOfficeLists = new ArrayList<ModelOfficeList>();
        adapterOfficeList = new AdapterForOfficeCode(getActivity(), R.layout.layour_row_work_office, modelOfficeLists, getResources());
        modelOfficeLists1 = new ArrayList<>();
        adapterOfficeList1 = new Sh_Adapter_Task_Pendency(getActivity(), R.layout.sh_row_task_pendency, modelOfficeLists1, getResources());
        // With no network only a toast is shown. No loads start and no listeners are attached, so
        // the form stays inert and only pageNameAppCrash runs below.
        if (!LocalObj.isNetworkAvailable()) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();

        } else {
            // On Android Q and later the ANDROID_ID setting is used directly as the device id,
            // with no permission check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                stimei = Settings.Secure.getString(getActivity().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                System.out.println("imei" + stimei);
            } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // The permission request is asynchronous and uses request code CAMERA_REQUEST (1).
                // stimei is not filled in on this pass, so a post made before the screen is
                // recreated sends it as null.
                ActivityCompat.requestPermissions(getActivity(), new String[]{LocalDataBase.permissions[2], LocalDataBase.permissions[1], LocalDataBase.permissions[3]}, CAMERA_REQUEST);
            } else {
                telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                // getDeviceId is called twice, once for the null test and once for the value. When
                // it returns null, the ANDROID_ID setting is used instead.
                if (telephonyManager.getDeviceId() != null) {
                    IMEI_Number_Holder = telephonyManager.getDeviceId();
                } else {
                    IMEI_Number_Holder = Settings.Secure.getString(getActivity().getApplicationContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }
                stimei = IMEI_Number_Holder;
                System.out.println("imei" + stimei);
            }
            // The three AsyncTasks each show their own ProgressDialog. The office list must finish
            // before the picker has any entries to show.
            new GetOfficeDetails().execute();
            new GetHistoryTaskList().execute();
            //set
            et_task_title.setText(LocalDataBase.TaskTitle_pan);
            et_description.setText(LocalDataBase.Description_pan);
            et_location.setText(LocalDataBase.Location_pan);
            // Builds the assignee label from AssignTo_pan and AssignName_pan. For example, "Office
            // A" and "Ravi" give "Office A (Ravi)", a name alone gives "(Ravi)", and with both
            // empty the label stays blank, which makes the Assign tap refuse with "You have not
            // Assign any one."
            if (LocalDataBase.AssignTo_pan.equals("")){
                if (LocalDataBase.AssignName_pan.equals("")){
                    tv_select_office.setText("");
                }else {
                    tv_select_office.setText("("+LocalDataBase.AssignName_pan+")");
                }
            }else {
                if (LocalDataBase.AssignName_pan.equals("")){
                    tv_select_office.setText(LocalDataBase.AssignTo_pan);
                }else {
                    tv_select_office.setText(LocalDataBase.AssignTo_pan+" ("+LocalDataBase.AssignName_pan+")");
                }
            }

            //image
            URL = LocalDataBase.Image_pan;
            // If Image_pan cannot be opened or decoded, DownloadImage ends with a null bitmap. The
            // ImageView is then left empty and imgString stays null.
            new DownloadImage().execute(URL);

            tv_select_office.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataList2.size() == 0) {
                    } else {
                        tv_select_office.setVisibility(View.VISIBLE);
                    }
                    adapter = new SearchAdapter(getActivity(), dataList);
                    adapter.notifyDataSetChanged();
                    // The counter makes only odd-numbered taps open customAlertDialogList. The
                    // picker dialog is not cancelable, so taps reaching here normally come after
                    // it has closed.
                    toutchCount++;
                    if (toutchCount == 1) {
                        adapter.notifyDataSetChanged();
                        customAlertDialogList();
                    } else {
                        toutchCount = 0;
                    }
                }
            });

            // Builds exactly four items, indexes 0 to 3, matching the four entries of statusname.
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
                    // Any selection the spinner reports disables it. As a result, the priority
                    // chosen by the matching loop below, or the default "-Select-", cannot be
                    // changed by the user.
                    sp_priority.setEnabled(false);
                    SendPriorityId = itemModels.get(position).getItemID();
                    SendPriorityName = itemModels.get(position).getItemName();
                    System.out.println("Location Id" + SendPriorityId);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Selects the item whose name equals Priority_pan; if several matched, the last one
            // would win. With no match the selection stays at "-Select-" (ID "0"), and Assign is
            // then refused with "Please select priority".
            for (int i = 0; i < sp_priority.getCount(); i++){
                if (itemModels.get(i).getItemName().equals(LocalDataBase.Priority_pan)){
                    sp_priority.setSelection(i);

                }
            }

           tv_Assign_create_task.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // The button is disabled at once so repeated taps cannot queue a second post.
                   // Every refusal path below enables it again, and the confirm dialog's No button
                   // or PostTaskDetail's onPostExecute do the same.
                   tv_Assign_create_task.setEnabled(false);
                   Description = et_description.getText().toString().trim();
                   TaskTitle = et_task_title.getText().toString().trim();
                   FinalAddress = et_location.getText().toString().trim();
                   LatLong = LocalDataBase.LatLong_pan;
                   TaskId = LocalDataBase.TaskId_pan;
                   // This runs on every tap of Assign, so it runs after any pick made in the
                   // office dialog. An office picked there is kept. With none picked and
                   // LocalDataBase.UserId_Pan not empty, the stored user and office are used.
                   // Either way TaskStatus becomes "2" and flag becomes "A" here. The confirm
                   // dialog blocks the picker, so these values are what PostTaskDetail posts, not
                   // the flag the picker set.
                   if (OfficeID.equals("0") && !LocalDataBase.UserId_Pan.equals("")){
                       UserId = LocalDataBase.UserId_Pan;
                       OfficeID = LocalDataBase.OfficeId_Pan;
                       TaskStatus = "2";
                       flag = "A";
                   }else {
                       TaskStatus = "2";
                       flag = "A";
                   }
                   // The checks run in a fixed order, and only the first failure is reported:
                   // network, then title, then description, then priority, then assignee label.
                   if (!LocalObj.isNetworkAvailable()) {
                       Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                       tv_Assign_create_task.setEnabled(true);
                   } else if (et_task_title.getText().toString().trim().equals("")) {
                       Toast.makeText(getActivity(), "Task Title should not empty.", Toast.LENGTH_SHORT).show();
                       tv_Assign_create_task.setEnabled(true);
                   } else if (et_description.getText().toString().trim().equals("")) {
                       Toast.makeText(getActivity(), "Description should not empty.", Toast.LENGTH_SHORT).show();
                       tv_Assign_create_task.setEnabled(true);
                   } else if (SendPriorityId.equals("0")) {
                       Toast.makeText(getActivity(), "Please select priority", Toast.LENGTH_SHORT).show();
                       tv_Assign_create_task.setEnabled(true);
                   } else if (tv_select_office.getText().toString().trim().equals("")) {
                       Toast.makeText(getActivity(), "You have not Assign any one.", Toast.LENGTH_SHORT).show();
                       tv_Assign_create_task.setEnabled(true);
                   } else {
                       // Location permissions are requested only when all three listed permissions
                       // are denied. The request does not block, so the confirm dialog appears
                       // right away whatever the answer.
                       if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                           ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                       }
                       // Nothing is sent yet; the post waits for the Yes button in confirm_submit.
                       confirm_submit("Are you sure want to Assign");
                   }
               }
           });
        }
        pageNameAppCrash();
        return rootView;
    }

    public void pageNameAppCrash() {

        // Records StPageName under the LocalDataBase.PageName key in the "Crash_Details"
        // preferences. commit writes synchronously before returning.
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", 0);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", 0);
        editor = sharedPreferences.edit();
        // crash page name
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();

    }

    protected void customAlertDialogList() {
        // The current assignee label is saved so the search box can open with it already typed.
        et_value = tv_select_office.getText().toString();
        dialogue1 = new Dialog(getActivity());
        dialogue1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue1.setContentView(R.layout.popup_show_list);
        // The dialog cannot be closed by back or by an outside touch, so it closes only through
        // the cancel icon, the hide button or picking an item. Each of these refills dataList from
        // dataList2.
        dialogue1.setCancelable(false);
        dialogue1.setCanceledOnTouchOutside(false);
        final ListView listView = (ListView) dialogue1.findViewById(R.id.listViewPWD);
        final AutoCompleteTextView editText = (AutoCompleteTextView) dialogue1.findViewById(R.id.edt_search);
        final TextView iv_exit = (TextView) dialogue1.findViewById(R.id.tvpwd);
        final TextView iv_ok = (TextView) dialogue1.findViewById(R.id.iv_goarrow);
        final LinearLayout ll_three_butons = (LinearLayout) dialogue1.findViewById(R.id.ll_three_butons);
        final TextView iv_crosstext = (TextView) dialogue1.findViewById(R.id.iv_clear_text);
        final TextView iv_crossback = (TextView) dialogue1.findViewById(R.id.iv_hide_popup);
        final TextView tv_exist = (TextView) dialogue1.findViewById(R.id.tv_exist);
        ImageView iv_canclepop = (ImageView) dialogue1.findViewById(R.id.canclepop);
        iv_canclepop.setVisibility(View.VISIBLE);
        iv_crosstext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        // The clear-text button is hidden, so its listener above is not reachable while the dialog
        // shows.
        iv_crosstext.setVisibility(View.GONE);
        iv_crossback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalObj.hideKeyboard(v);
                dataList.clear();
                dataList.addAll(dataList2);
                dialogue1.dismiss();
            }
        });
        ll_three_butons.setVisibility(View.GONE);
        iv_exit.setVisibility(View.GONE);
        // The text is set before the TextWatcher is added, so the prefilled label does not trigger
        // a filter and the list opens with every entry.
        editText.setText(et_value);
        adapter = new SearchAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke lowercases the whole search text with the default locale and
                // hands it to the adapter's filter, then redraws.
                String text = editText.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
                adapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The getters are remapped as GetOfficeDetails stored them: getDesignation holds
                // the office name, getOfficeId the office id, getMobileNo the user id and
                // getUserID the office type. Rows are read from dataList, the list the adapter was
                // built on.
                String OfficeName = dataList.get(position).getDesignation().toString();
                String getOfficeId = dataList.get(position).getOfficeId().toString();
                String UserId2 = dataList.get(position).getMobileNo().toString();
                String Type2 = dataList.get(position).getUserID().toString();
                // Empty ids become "0" so the Integer.parseInt calls in PostTaskDetail get digits.
                // For example, an entry with office id "" and user id "57" gives OfficeID "0" and
                // UserId "57".
                if (getOfficeId.equals("")) {
                    OfficeID = "0";
                } else {
                    OfficeID = getOfficeId;
                }
                if (Type2.equals("")) {
                    OfficeType = "0";
                } else {
                    OfficeType = Type2;
                }
                if (UserId2.equals("")) {
                    UserId = "0";
                } else {
                    UserId = UserId2;
                }
                // OfficeID was set just above to "0" or to a non-empty id, so it never equals "".
                // This means the second branch runs, giving TaskStatus "2" with flag "I".
                if (OfficeID.equals("") && OfficeID.equals(0)){
                    TaskStatus = "1";
                    flag = "I";
                }else {
                    TaskStatus = "2";
                    flag = "I";
                }
                // The picked name replaces the label, so the Assign check on the label passes
                // afterwards.
                tv_select_office.setText(OfficeName);
                listView.setVisibility(View.GONE);
                // Refills the full list so the next opening of the picker is not left narrowed by
                // this search.
                dataList.clear();
                dataList.addAll(dataList2);
                dialogue1.dismiss();
            }
        });
        iv_ok.setVisibility(View.GONE);

        iv_canclepop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalObj.hideKeyboard(v);
                dataList.clear();
                dataList.addAll(dataList2);
                dialogue1.dismiss();
            }
        });
        dialogue1.show();
    }

    public  byte[]  getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Encodes as JPEG at quality 85 into memory. DownloadImage calls this to build imgString,
        // so a posted image is a re-encoded copy of the downloaded one.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        return stream.toByteArray();
    }

    @Override
    public void doBack() {
        // Back always leads to a new Sh_Task_Pendency screen titled "Task Pendency", whatever
        // screen came before.
        Sh_Task_Pendency createTask = new Sh_Task_Pendency();
        WorkActivity orderActivity = (WorkActivity) getActivity(); orderActivity.backFragment(createTask,"Task Pendency");
    }

    public void Customalert(String Message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_ok);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        System.out.println("Message" + Message);
        TextView header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView yes = (TextView) dialog.findViewById(R.id.tv_yes);
        header.setText(Message);
        // The dialog cannot be cancelled, so this button is the only way out. It leaves for Task
        // Pendency and so ends this screen after a successful post.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Sh_Task_Pendency createTask = new Sh_Task_Pendency();
                WorkActivity orderActivity = (WorkActivity) getActivity(); orderActivity.backFragment(createTask,"Task Pendency");
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    protected void confirm_submit(String Message) {
        final Dialog dialogue1 = new Dialog(getActivity());
        dialogue1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue1.setContentView(R.layout.sh_confirm_submit);
        // The dialog is not cancelable, so the user must press Yes or No. Until then the Assign
        // button stays disabled.
        dialogue1.setCancelable(false);
        dialogue1.setCanceledOnTouchOutside(false);
        // set the custom dialog components - text and buttons
        TextView AlertMsgTextView = (TextView) dialogue1.findViewById(R.id.AlertMsgTextView);
        AlertMsgTextView.setText(Message);

        TextView Submit_Yes = (TextView) dialogue1.findViewById(R.id.tv_Submit_Yes);
        TextView Submit_No = (TextView) dialogue1.findViewById(R.id.tv_Submit_No);
        Submit_Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only Yes starts the post. PostTaskDetail snapshots the form fields in its
                // onPreExecute, which runs inside this execute call.
                new PostTaskDetail().execute();
                dialogue1.dismiss();
            }
        });

        Submit_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No enables Assign again so the form can be edited and sent later.
                tv_Assign_create_task.setEnabled(true);
                dialogue1.dismiss();
            }
        });
        dialogue1.show();
    }

    public class GetOfficeDetails extends AsyncTask<String, String, String> {
        /**
         * The ProgressDialog is built when the task object is created, so getActivity() must be
         * non-null at that moment.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        String Result;
        JSONArray jsonarray = null;
        JSONObject jsonObject = null;
        String url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Getting Office Details.......");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Builds a GET query from string resources and the logged-in user's LocalDataBase ids,
            // then passes the whole string through Url.GetUrl before use.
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
        protected String doInBackground(String... params) {
            JSONParser jsonParser = new JSONParser();
            // A null result means no usable reply. A toast is posted to the UI thread from here,
            // and onPostExecute later sees WebResponse unchanged.
            Result = jsonParser.makeServiceCall(url, 1);
            if (null != Result) {
                try {

                    jsonObject = new JSONObject(Result);
                    WebResponse = jsonObject.getString("Result");
                    WebMessage = jsonObject.getString("Message");
                    // Both picker lists are cleared only when Result is "true", so a "false" reply
                    // leaves the earlier entries in place.
                    modelOfficeLists.clear();
                    if (WebResponse.equals("true")) {
                        dataList2.clear();
                        dataList.clear();
                        jsonarray = jsonObject.getJSONArray("TaskOfficeLists");
                        SpinerOfficeGetSetpwdoffice officeGetSetpwdoffice;

                        // Each office row adds one entry to each picker list, so the two lists
                        // always hold the same entries in the same order after a load.
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject c = jsonarray.getJSONObject(i);
                            String OfficeuserType = c.getString("OfficeType");
                            String OfficeName = c.getString("OfficeName");
                            String OfficeId = c.getString("OfficeId");
                            String UserId = c.getString("Userid");

                            // The fields are stored under other setter names: office name as
                            // designation, Userid as mobile number and OfficeType as user ID. The
                            // picker reads them back with the matching getters.
                            officeGetSetpwdoffice = new SpinerOfficeGetSetpwdoffice();
                            officeGetSetpwdoffice.setOfficeId(OfficeId);
                            officeGetSetpwdoffice.setDesignation(OfficeName);
                            officeGetSetpwdoffice.setMobileNo(UserId);
                            officeGetSetpwdoffice.setUserID(OfficeuserType);
                            dataList.add(officeGetSetpwdoffice);
                            dataList2.add(officeGetSetpwdoffice);


                    }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (null == Result) {
                // The Toast must be shown on the UI thread, so it is posted with runOnUiThread
                // from this background thread.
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
        protected void onPostExecute(String test1) {
            // Runs on the UI thread after the background step. When no earlier load succeeded,
            // WebResponse is still null here and "Server Error" is shown.
            tv_select_office.setEnabled(true);
            super.onPostExecute(test1);
            progressDialog.cancel();
            // An empty office list on success shows nothing; a non-empty one makes the office
            // field visible.
            if(WebResponse!=null && WebResponse.equals("true")){
                if (dataList2.size() == 0) {
                } else {
                    tv_select_office.setVisibility(View.VISIBLE);
                }
            }
            else  if (WebResponse != null && WebResponse.equals("false")) {
                Toast.makeText(getActivity(), WebMessage, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class GetHistoryTaskList extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        String Result;
        JSONArray jsonarray = null,jsonarray1 = null;
        JSONObject jsonObject = null,jsonObject1 = null;
        String url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Getting History Details.......");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The query names only the task via TaskId, read from LocalDataBase.TaskId_pan in
            // onCreateView.
            url = getString(R.string.GetHistoryDetail);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "TaskId=" + TaskId;
            url = Url.GetUrl(url);

        }

        @Override
        protected String doInBackground(String... params) {
            JSONParser jsonParser = new JSONParser();
            Result = jsonParser.makeServiceCall(url, 1);
            if (null != Result) {
                try {

                    jsonObject = new JSONObject(Result);
                    jsonObject1 = new JSONObject(Result);
                    WebResponse = jsonObject.getString("Result");
                    WebMessage = jsonObject.getString("Message");
                    // Only the task history list is cleared before parsing. Reply rows are added
                    // to modelOfficeLists2 without a clear, so each run appends to it.
                    modelOfficeLists3.clear();
                    if (WebResponse.equals("true")) {
                        jsonarray = jsonObject.getJSONArray("TaskMasterLists");
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject c = jsonarray.getJSONObject(i);
                            // A field whose text is the literal "null" is stored as an empty
                            // string. A key missing from the row throws JSONException, which ends
                            // parsing of the remaining rows.
                            String TaskId = (c.getString("TaskId").equals("null")) ? "" : c.getString("TaskId");
                            String TaskTitle = (c.getString("TaskTitle").equals("null")) ? "" : c.getString("TaskTitle");
                            String TaskDescription = (c.getString("TaskDescription").equals("null")) ? "" : c.getString("TaskDescription");
                            String Location = (c.getString("Location").equals("null")) ? "" : c.getString("Location");
                            String LatLong = (c.getString("LatLong").equals("null")) ? "" : c.getString("LatLong");
                            String TaskPhoto = (c.getString("TaskPhoto").equals("null")) ? "" : c.getString("TaskPhoto");
                            String Priority = (c.getString("Priority").equals("null")) ? "" : c.getString("Priority");
                            String AssignUserId = (c.getString("AssignUserId").equals("null")) ? "" : c.getString("AssignUserId");
                            String AssignOfficeId = (c.getString("AssignOfficeId").equals("null")) ? "" : c.getString("AssignOfficeId");
                            String AssignTo = (c.getString("AssignTo").equals("null")) ? "" : c.getString("AssignTo");
                            String AssignOfficeName = (c.getString("AssignOfficeName").equals("null")) ? "" : c.getString("AssignOfficeName");
                            String TaskStatus = (c.getString("TaskStatusName").equals("null")) ? "" : c.getString("TaskStatusName");
                            String CreateByName = (c.getString("CreateByName").equals("null")) ? "" : c.getString("CreateByName");
                            String CreateOfficeName = (c.getString("CreateOfficeName").equals("null")) ? "" : c.getString("CreateOfficeName");
                            String CreateBy = (c.getString("CreateBy").equals("null")) ? "" : c.getString("CreateBy");
                            String CreateDate = (c.getString("CreateDate").equals("null")) ? "" : c.getString("CreateDate");
                            String CreateOfficeId = (c.getString("CreateOfficeId").equals("null")) ? "" : c.getString("CreateOfficeId");
                            String UpdateOn = (c.getString("UpdateOn").equals("null")) ? "" : c.getString("UpdateOn");
                            String UpdateByName = (c.getString("UpdateByName").equals("null")) ? "" : c.getString("UpdateByName");
                            String UpdateByOffice = (c.getString("UpdateByOffice").equals("null")) ? "" : c.getString("UpdateByOffice");
                            // Joins updater name and office. For example, "Asha" and "Ward 4" give
                            // "Asha (Ward 4)", while two empty values give " ()", which is then
                            // turned back into "".
                            String UpdateBy = UpdateByName + " (" + UpdateByOffice + ")";
                            if (UpdateBy.equals(" ()")) {
                                UpdateBy = "";
                            } else {
                                UpdateBy = UpdateByName + " (" + UpdateByOffice + ")";
                            }
                            String UpdateOfficeId = (c.getString("UpdateOfficeId").equals("null")) ? "" : c.getString("UpdateOfficeId");

                            Sh_Model_Task_Pendency task_master = new Sh_Model_Task_Pendency();
                            task_master.setTaskId(TaskId);
                            task_master.setTaskTitle(TaskTitle);
                            task_master.setTaskDescription(TaskDescription);
                            task_master.setLocation(Location);
                            task_master.setLatLong(LatLong);
                            task_master.setTaskPhoto(TaskPhoto);
                            task_master.setPriority(Priority);
                            task_master.setAssignUserId(AssignUserId);
                            task_master.setAssignOfficeId(AssignOfficeId);
                            task_master.setAssignTo(AssignTo);
                            task_master.setAssignOfficeName(AssignOfficeName);
                            task_master.setTaskStatus(TaskStatus);
                            task_master.setCreateByName(CreateByName);
                            task_master.setCreateOfficeName(CreateOfficeName);
                            task_master.setCreateBy(CreateBy);
                            task_master.setCreateDate(CreateDate);
                            task_master.setCreateOfficeId(CreateOfficeId);
                            task_master.setUpdateOn(UpdateOn);
                            task_master.setUpdateBy(UpdateBy);
                            task_master.setUpdateOfficeId(UpdateOfficeId);
                            modelOfficeLists3.add(task_master);
                          }
                        // Reply history is read from the same response only when Result is "true".
                        // Both arrays must be present, or the JSONException stops the load.
                        jsonarray1 = jsonObject1.getJSONArray("ReplytaskHistory");
                        for (int i = 0; i < jsonarray1.length(); i++) {
                            JSONObject c = jsonarray1.getJSONObject(i);
                            String TaskReplyId = (c.getString("TaskReplyId").equals("null")) ? "" : c.getString("TaskReplyId");
                            String TaskReplyDescription = (c.getString("TaskReplyDescription").equals("null")) ? "" : c.getString("TaskReplyDescription");
                            String TaskReplyPhoto = (c.getString("TaskReplyPhoto").equals("null")) ? "" : c.getString("TaskReplyPhoto");
                            String ReplyLatLong = (c.getString("ReplyLatLong").equals("null")) ? "" : c.getString("ReplyLatLong");
                            String ReplyBy = (c.getString("ReplyBy").equals("null")) ? "" : c.getString("ReplyBy");
                            String ReplyOfficeName = (c.getString("ReplyOfficeName").equals("null")) ? "" : c.getString("ReplyOfficeName");
                            // Joins ReplyBy and ReplyOfficeName the same way as UpdateBy: both
                            // empty give "", otherwise "name (office)".
                            String ReplyUserName = ReplyBy + " (" + ReplyOfficeName + ")";
                            if (ReplyUserName.equals(" ()")) {
                                ReplyUserName = "";
                            } else {
                                ReplyUserName = ReplyBy + " (" + ReplyOfficeName + ")";
                            }

                            String ReplyDate = (c.getString("ReplyDate").equals("null")) ? "" : c.getString("ReplyDate");

                            Sh_Model_Task_Pendency task_master = new Sh_Model_Task_Pendency();
                            task_master.setTaskReplyId(TaskReplyId);
                            task_master.setTaskReplyDescription(TaskReplyDescription);
                            task_master.setTaskReplyPhoto(TaskReplyPhoto);
                            task_master.setReplyLatLong(ReplyLatLong);
                            task_master.setReplyBy(ReplyUserName);
                            task_master.setReplyDate(ReplyDate);
                            modelOfficeLists2.add(task_master);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (null == Result) {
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
        protected void onPostExecute(String test1) {
            super.onPostExecute(test1);
            progressDialog.cancel();
            if(WebResponse!=null && WebResponse.equals("true")){
                // An empty task history shows the server's message and skips all the layout
                // changes below, so the file, location and reply rows keep their layout defaults.
                if (modelOfficeLists3.size() == 0) {
                    Toast.makeText(getActivity(), WebMessage, Toast.LENGTH_SHORT).show();
                } else {
                    lv_history.setAdapter(adapterOfficeList3);
                    lv_history_Reply.setAdapter(adapterOfficeList2);
                    // Both inline lists stay hidden; their contents are shown only in the
                    // ShowListHistory dialog opened from the two headings.
                    lv_history.setVisibility(View.GONE);
                    lv_history_Reply.setVisibility(View.GONE);
                    // The reply heading and reply list area are shown only when at least one reply
                    // was parsed.
                    if (modelOfficeLists2.size() == 0) {

                        ll_text_reply.setVisibility(View.GONE);
                        ll_history_reply.setVisibility(View.GONE);
                    } else {
                        ll_text_reply.setVisibility(View.VISIBLE);
                        ll_history_reply.setVisibility(View.VISIBLE);

                    }

                    if (modelOfficeLists2.size() > 1) {

                        tv_head_reply_list.setText("History of Reply (Click on task to view more)");
                    }
                    if (modelOfficeLists3.size() > 1) {
                        tv_head_hist_list.setText("History of Activity (Click on task to view more)");
                    }
                    // Only the first history row decides whether the file and location rows are
                    // shown. For example, a first row with an empty Location and a non-empty
                    // TaskPhoto hides the location row only.
                    if (modelOfficeLists3.get(0).getLocation().equals("")) {
                        ll_Location_create_task_for_assign.setVisibility(View.GONE);
                    }

                    if (modelOfficeLists3.get(0).getTaskPhoto().equals("")) {
                        ll_File_create_task_for_assign.setVisibility(View.GONE);
                    }
                    // When the first row has neither location nor photo, the separator line is
                    // hidden as well.
                    if (modelOfficeLists3.get(0).getLocation().equals("") && modelOfficeLists3.get(0).getTaskPhoto().equals("")) {
                        ll_Location_create_task_for_assign.setVisibility(View.GONE);
                        ll_File_create_task_for_assign.setVisibility(View.GONE);
                        view_line1.setVisibility(View.GONE);
                    }


                    // The headings become blue underlined text. A tap records which list to open
                    // in ListType, "H" for task history and "R" for replies, before calling
                    // ShowListHistory.
                    tv_head_hist_list.setText(setLinkable("History of Task Activity"));
                    tv_head_hist_list.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ListType = "H";
                            ShowListHistory();
                        }
                    });
                    tv_head_reply_list.setText(setLinkable("History of Reply"));
                    tv_head_reply_list.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ListType = "R";
                            ShowListHistory();
                        }
                    });
                }
            }
            else  if (WebResponse != null && WebResponse.equals("false")) {
                Toast.makeText(getActivity(), WebMessage, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Opens a cancelable dialog listing the task history when ListType is "H" and the reply
     * history for any other value. It reuses the adapters already filled by GetHistoryTaskList.
     */
    public void ShowListHistory()
    {
        final Dialog dialog=new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_list_taks);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ListView lv_task_list = (ListView) dialog.findViewById(R.id.lv_task_list_hist);
        TextView tv_listHead = (TextView) dialog.findViewById(R.id.tv_listHead);
        if (ListType.equals("H")){
            tv_listHead.setText("History of Task");
            lv_task_list.setAdapter(adapterOfficeList3);
        }else {
            tv_listHead.setText("History of Reply");
            lv_task_list.setAdapter(adapterOfficeList2);
        }

        lv_task_list.setVisibility(View.VISIBLE);
        dialog.show();
    }

    public void Logout(String Message)
    {
        // Yes ends the whole process through System.exit(0), so the dismiss after it does not run.
        // No only closes the dialog.
        final Dialog dialog=new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        System.out.println("Message"+Message);
        TextView header=(TextView)dialog.findViewById(R.id.dialog_header);
        TextView yes=(TextView)dialog.findViewById(R.id.tv_yes);
        TextView no=(TextView)dialog.findViewById(R.id.tv_no);
        header.setText(Message);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.exit(0);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Wraps the whole text, from index 0 to its length, in a blue color span and an underline
     * span. SPAN_EXCLUSIVE_EXCLUSIVE means text later inserted at either end does not take the
     * style.
     */
    public Spannable setLinkable(String textString) {
        Spannable s = new SpannableString(textString);
        int Start = 0;
        int End = textString.length();
        s.setSpan(new ForegroundColorSpan(Color.BLUE), Start, End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Blue Color
        s.setSpan(new UnderlineSpan(), Start, End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //underline
        return s;
    }

    /**
     * Downloads one image URL and shows it. On success it also stores the image as Base64 in
     * imgString, the value PostTaskDetail sends as Base64String.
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
            // Only the first URL argument is used; onCreateView always passes exactly one.
            String imageURL = URL[0];
            Bitmap bitmap = null;
            // Any failure while opening or decoding, such as a malformed URL, no network or
            // non-image data, is caught here. A null bitmap is then returned instead of crashing.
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
        protected void onPostExecute(final Bitmap result) {
            // Set the bitmap into ImageView
            if (result != null) {
                mimageView.setImageBitmap(result);
                // NO_WRAP keeps the Base64 text on one line with no line breaks inserted.
                imgString = Base64.encodeToString(getBytesFromBitmap(result),
                        Base64.NO_WRAP);
                // Every "/" in the Base64 text is replaced by "_" before posting. Only "/"
                // changes; "+" and "=" remain.
                imgString = imgString.replace("/","_");

            }
            // Close progressdialog
            mProgressDialog.dismiss();
        }
    }

    /**
     * Sends the form as a one-element JSON array to the PostTaskDetail URL and reports the result.
     * It must run only after the Assign tap has set TaskId, TaskTitle, Description, FinalAddress,
     * LatLong, TaskStatus and flag.
     */
    private class PostTaskDetail extends AsyncTask<String, String, String> {
        String url, Result = null, jsonStr;
        JSONParser JPRS;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();

        JSONObject jsonObj1 = new JSONObject();
        String Resulttttttt = null;
        ProgressDialog progressDialogqqqqq2;
        /**
         * Both values start as "" rather than null. When the reply cannot be parsed, onPostExecute
         * therefore takes the "Something went wrong" branch.
         */
        String intime_response="",intime_message="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            // ProgressDialog.show builds and shows a new dialog, and this one is what
            // onPostExecute dismisses.
            progressDialogqqqqq2 = ProgressDialog.show(getActivity(), "Please wait...", "Sending to Web...", false, false, null);
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();
            url = getString(R.string.PostTaskDetail);
            try {
                // The body is built on the UI thread in onPreExecute, so it captures the field
                // values as they are when Yes is pressed.
                jsonObj.put("TaskId", TaskId);
                jsonObj.put("TaskTitle", TaskTitle);
                jsonObj.put("TaskDescription", Description);
                jsonObj.put("Location", FinalAddress);
                jsonObj.put("LatLong", LatLong);
                jsonObj.put("Priority", SendPriorityName);
                jsonObj.put("Base64String", imgString);
                // Integer.parseInt needs decimal digits. The picker and the defaults keep UserId,
                // OfficeID and TaskStatus as digit strings, and LocalDataBase.UserId and OfficeId
                // must also hold digits.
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
            // The server receives an array holding this single object, not the bare object.
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The call's returned text is parsed as JSON. When the JSON parse fails, the
                // response fields keep their initial "".
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());
                JSONObject jsonObj2 = new JSONObject(Resulttttttt);
                intime_response = jsonObj2.getString("Result");
                intime_message = jsonObj2.getString("Message");
                System.out.println("response" + intime_response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String test1) {
           // The button is enabled again on every outcome, including success, before the alert
           // takes the user away.
           tv_Assign_create_task.setEnabled(true);
            // On "true" the form fields and latitude/longitude are reset, and Customalert then
            // returns to Task Pendency. On "false" the server's message is shown and the form is
            // kept for another try.
            if (intime_response != null && intime_response.equals("true")) {
                et_description.setText("");
                et_task_title.setText("");
                mimageView.setImageBitmap(null);
                latitude = 0;
                longitude = 0;
                et_location.setText("");
                tv_select_office.setText("");
                Customalert("You have Assigned task successfully.");
            } else if (intime_response != null && intime_response.equals("false")) {
                Toast.makeText(getActivity(), intime_message, Toast.LENGTH_SHORT).show();
            } else {
                // This covers a reply with no usable JSON or a Result other than "true" or
                // "false".
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }

            progressDialogqqqqq2.dismiss();
        }

        @Override
        protected void onCancelled() {

        }
    }

}
