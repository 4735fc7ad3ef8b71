/*
 * Shows one task's details and its history of updates and replies. onCreateView inflates the
 * layout and registers the fragment as the activity's back listener. If the network is available,
 * it fills the header from static LocalDataBase fields through setDetails and starts
 * GetHistoryTaskList with the task id read from LocalDataBase.TaskId_pan. That AsyncTask fetches
 * JSON off the main thread and turns the "TaskMasterLists" and "ReplytaskHistory" arrays into
 * Sh_Model_Task_Pendency rows in two fragment-owned lists. It passes the outcome to onPostExecute
 * through the WebResponse and WebMessage fields, and onPostExecute attaches the two list adapters
 * only after parsing has finished.
 */
package com.fennenor.AfterLogin.Task;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.Others.ItemModel;
import com.fennenor.Models.Task.Sh_Model_Task_Pendency;
import com.fennenor.Models.complaintModels.SearchAdapter;
import com.fennenor.Models.complaintModels.SpinerOfficeGetSetpwdoffice;
import com.fennenor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnBackPressedListener lets WorkActivity route the back key to doBack once
 * onCreateView has registered this instance.
 */
public class Sh_Task_History extends Fragment implements WorkActivity.OnBackPressedListener {

    String StPageName = "Sh_Task_History";
    View rootView;
    ImageView mimageView;
    Address startAddress = null;

    /**
     * Plain double fields, so they hold 0.0 until something assigns them.
     */
    double latitude;
    double longitude;
    Dialog dialogue1;

    /**
     * Header views filled once by setDetails from LocalDataBase. They are separate from the two
     * ListViews that show server history.
     */
    TextView tv_task_title, tv_description, tv_priority, tv_Assign_to, tv_Assign_By, tv_Created_on, tv_Created_by,
            tv_UpdateBy, tv_UpdateOn, tv_TaskReplyDescription, tv_ReplyBy, tv_ReplyDate, tv_ReplyOfficeName;
    ListView lv_history, lv_history_Reply;
    /**
     * Backing list for adapterOfficeList1 with task-master rows. The background thread fills it
     * and it is attached to lv_history only in onPostExecute.
     */
    ArrayList<Sh_Model_Task_Pendency> modelOfficeLists1;
    /**
     * Backing list for adapterOfficeList2 with reply rows. It is filled in the same background
     * pass as modelOfficeLists1.
     */
    ArrayList<Sh_Model_Task_Pendency> modelOfficeLists2;
    Sh_Adapter_History adapterOfficeList1;
    Sh_Adapter_HistoryReply adapterOfficeList2;
    EditText et_task_title, et_description;
    TextView tv_select_office, tv_location, tv_rimage_refresh, tv_choose_location, tv_choose_file, tv_refresh,
            tv_Assign_create_task, tv_File;
    ListView lv_sel_off_2;
    ListView lv_select_official;
    Spinner sp_priority;
    EditText et_location;
    /**
     * TaskId is overwritten from LocalDataBase.TaskId_pan in onCreateView and becomes the last
     * query parameter of the history request. stimei receives the device identifier chosen in
     * onCreateView.
     */
    String Description = null, TaskTitle = null, TaskId = null, SendPriorityId = null, SendPriorityName = null,
            OfficeID = "0", OfficeuserType = null, officeName = null, UserId = "0",
            OfficeType = "0", TaskStatus = "0", flag = null, stimei = null;

    String LocationName, FinalAddress, Address1, Address2, Address3, Address4;
    int SelectedPostiion = 0, toutchCount = 0;
    /**
     * Index 0 holds the "-Select-" placeholder, so the real priorities sit at indexes 1 to 3.
     */
    private String[] statusname = new String[]{"-Select-", "High", "Medium", "Low"};
    ArrayList<ModelOfficeList> modelOfficeLists;
    AdapterForOfficeCode adapterOfficeList;
    ArrayList<SpinerOfficeGetSetpwdoffice> dataList, dataList2;
    SearchAdapter adapter;
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    ArrayList<ItemModel> itemModels;
    Sh_Adapter_Create_task itemAdapter;
    GPSTracker gps;
    String LatLong, Locationlatlong, LocationAddress, LocationAdd, IMEI_Number_Holder, WebMessage, WebResponse, URL;
    LinearLayout ll_list_src1;
    AppClass LocalObj;
    TelephonyManager telephonyManager;
    /**
     * Request codes used to tell the camera result apart from the gallery result.
     */
    private static final int CAMERA_REQUEST = 1;
    private static final int RESULT_LOAD_IMAGE = 2;
    Bitmap userimagebmpfinal = null;

    String et_value;

    /**
     * The 24-hour "HH:mm" pattern formats 2:05 pm as "14:05".
     */
    private final SimpleDateFormat _sdfWatchTime = new SimpleDateFormat("HH:mm");
    String imgString = null;


    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public Sh_Task_History() {

    }

    /**
     * Inflation is done before any findViewById call below, because every lookup goes through
     * rootView.
     */
    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.sh_history_list, container, false);

        ((WorkActivity) getActivity()).setOnBackPressedListener(Sh_Task_History.this);
        // AppClass is the application object; its isNetworkAvailable decides below whether the
        // screen loads any data.
        LocalObj = (AppClass) getActivity().getApplication();

        tv_task_title = rootView.findViewById(R.id.tv_title);
        tv_description = rootView.findViewById(R.id.tv_description);
        tv_priority = rootView.findViewById(R.id.tv_Priority);
        tv_Assign_to = rootView.findViewById(R.id.tv_AssignTo);
        tv_Assign_By = rootView.findViewById(R.id.tv_AOfficeId);
        tv_Created_on = rootView.findViewById(R.id.tv_CreateOn);
        tv_Created_by = rootView.findViewById(R.id.tv_CreatedBy);
        tv_UpdateBy = rootView.findViewById(R.id.tv_UpdateBy);
        tv_UpdateOn = rootView.findViewById(R.id.tv_UpdateOn);
        tv_TaskReplyDescription = rootView.findViewById(R.id.tv_TaskReplyDescription);
        tv_ReplyBy = rootView.findViewById(R.id.tv_ReplyBy);
        tv_ReplyDate = rootView.findViewById(R.id.tv_ReplyDate);
        tv_ReplyOfficeName = rootView.findViewById(R.id.tv_ReplyOfficeName);

        lv_history = rootView.findViewById(R.id.lv_history_Task);
        lv_history_Reply = rootView.findViewById(R.id.lv_history_Reply);

        // Both adapters are built here around empty lists. The lists are filled later and the
        // adapters are attached only afterwards, so no change notification is needed.
        modelOfficeLists1 = new ArrayList<>();
        adapterOfficeList1 = new Sh_Adapter_History(getActivity(),
                R.layout.sh_row_task_history, modelOfficeLists1, getResources());

        modelOfficeLists2 = new ArrayList<>();
        adapterOfficeList2 = new Sh_Adapter_HistoryReply(getActivity(),
                R.layout.sh_row_task_history, modelOfficeLists2, getResources());

        // When offline, only a toast appears: the header stays empty and no request is started.
        // rootView is still returned below.
        if (!LocalObj.isNetworkAvailable()) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {

            // On Android 10 (Q) and later, the ANDROID_ID setting is used as the device identifier
            // instead of asking the telephony service.
            if ((Build.VERSION.SDK_INT) >= Build.VERSION_CODES.Q) {
                stimei = Settings.Secure.getString(getActivity().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                System.out.println("imei" + stimei);
            } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Below Q without READ_PHONE_STATE, permissions are requested with request code 1
                // and stimei stays null. The history load further down still runs in this branch.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{LocalDataBase.permissions[2], LocalDataBase.permissions[1], LocalDataBase.permissions[3]}, 1);
            } else {

                // This branch is reached only below Q with READ_PHONE_STATE granted, which
                // getDeviceId needs.
                telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

                if (telephonyManager.getDeviceId() != null) {
                    IMEI_Number_Holder = telephonyManager.getDeviceId();
                } else {
                    // If the telephony service returns no device id, ANDROID_ID is used instead,
                    // so IMEI_Number_Holder gets a value from one source or the other.
                    String android_id = Settings.Secure.getString(getActivity().getApplicationContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    IMEI_Number_Holder = android_id;
                }
                stimei = IMEI_Number_Holder;
                System.out.println("imei" + stimei);
            }

            // TaskId must be copied before the AsyncTask runs, because onPreExecute reads this
            // field to build the request URL.
            TaskId = LocalDataBase.TaskId_pan;
            setDetails();
            // The task is created and executed in a single step. Its ProgressDialog is built from
            // getActivity() at construction, so this must happen while the fragment is attached.
            new Sh_Task_History.GetHistoryTaskList().execute();
        }
        return rootView;
    }

    /**
     * Reads only static LocalDataBase fields, so it shows whatever those fields held when the
     * fragment was created. It makes no network call and does not depend on the server response.
     */
    public void setDetails() {
        tv_task_title.setText(LocalDataBase.TaskTitle_pan);
        tv_description.setText(LocalDataBase.Description_pan);
        tv_priority.setText(LocalDataBase.Priority_pan);
        tv_Assign_to.setText(LocalDataBase.AssignTo_pan);
        tv_Assign_By.setText(LocalDataBase.AssignName_pan);
        tv_Created_on.setText(LocalDataBase.Createdon_pan);
        tv_Created_by.setText(LocalDataBase.CreatedBy_pan);

        // The update and reply labels read fields ending in _Pen, while the task fields above end
        // in _pan.
        tv_UpdateBy.setText(LocalDataBase.UpdateBy_Pen);
        tv_UpdateOn.setText(LocalDataBase.UpdateOn_Pen);
        tv_TaskReplyDescription.setText(LocalDataBase.TaskReplyDescription_Pen);
        tv_ReplyBy.setText(LocalDataBase.ReplyBy_Pen);
        tv_ReplyDate.setText(LocalDataBase.ReplyDate_Pen);
        tv_ReplyOfficeName.setText(LocalDataBase.ReplyOfficeName_Pen);

    }


    /**
     * A fresh Sh_Task_Pendency instance is created on each back press rather than reusing an
     * earlier one, then handed to WorkActivity.backFragment.
     */
    @Override
    public void doBack() {

        Sh_Task_Pendency fragment = new Sh_Task_Pendency();
        ((WorkActivity) getActivity()).backFragment(fragment, "Task Pendency");
    }

    /**
     * Shows a yes/no dialog with msg as its header. "No" only dismisses it, and "Yes" switches to
     * a new task pendency fragment through changefragment.
     */
    public void Customalert(String msg) {
        final Dialog dialog;
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        // The dialog can't be cancelled by back or an outside tap, so it closes only through one
        // of its two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + msg);
        TextView datachange = dialog.findViewById(R.id.dialog_header);
        final TextView yes = dialog.findViewById(R.id.tv_yes);
        TextView no = dialog.findViewById(R.id.tv_no);
        datachange.setText(msg);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sh_Task_Pendency fragment = new Sh_Task_Pendency();
                ((WorkActivity) getActivity()).changefragment(fragment, "Task Pendency");

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Uses the same yes/no layout as Customalert, but "Yes" ends the whole process instead of
     * changing fragments.
     */
    public void Logout(String msg) {
        final Dialog dialog;
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + msg);
        TextView datachange = dialog.findViewById(R.id.dialog_header);
        final TextView yes = dialog.findViewById(R.id.tv_yes);
        TextView no = dialog.findViewById(R.id.tv_no);
        datachange.setText(msg);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // System.exit(0) terminates the JVM process.
                System.exit(0);
                dialog.dismiss();
            }
        });
        dialog.show();
    }



    /**
     * The three generic types are String but unused here: execute() gets no arguments and
     * doInBackground returns null. Results reach onPostExecute through fields instead.
     */
    public class GetHistoryTaskList extends AsyncTask<String, String, String> {
        /**
         * Built when the task object is constructed, so getActivity() must be non-null at that
         * moment.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        String url;
        String Result;
        JSONArray jsonArray = null, jsonArray1 = null;
        JSONObject jsonObject = null, jsonObject1 = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Getting History Details.......");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The base address comes from a string resource and the parameters are appended as
            // key=value pairs. Each pair but the last ends in "&". For task id 42 the tail reads
            // "...&WSName=<name>&TaskId=42".
            url = getString(R.string.GetHistoryDetail);

            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "TaskId=" + TaskId;
            // The assembled string goes through Url.GetUrl before doInBackground uses it.
            url = Url.GetUrl(url);
        }

        @SuppressWarnings("deprecation")
        @Override
        protected String doInBackground(String... words) {
            JSONParser jsonParser = new JSONParser();
            // Runs on the worker thread. A null Result is the only case handled as no response.
            Result = jsonParser.makeServiceCall(url, 1);
            if (Result != null) {
                try {
                    // The same response text is parsed twice: jsonObject supplies the task list
                    // and jsonObject1 (the field) supplies the reply list.
                    jsonObject = new JSONObject(Result);
                    jsonObject1 = new JSONObject(Result);
                    // getString throws JSONException if "Result" or "Message" is missing. The
                    // catch below then leaves WebResponse as it was, and onPostExecute shows
                    // "Server Error" if it is still null.
                    WebResponse = jsonObject.getString("Result");
                    WebMessage = jsonObject.getString("Message");
                    // Clearing happens before the "true" check, so a "false" response leaves
                    // modelOfficeLists1 empty.
                    modelOfficeLists1.clear();
                    // The comparison is on the text "true", so the Result value must stringify
                    // exactly to that.
                    if (WebResponse.equals("true")) {


/******************************Child 1***************************************************************/

                        jsonArray = jsonObject.getJSONArray("TaskMasterLists");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // This local jsonObject1 hides the field of the same name only inside
                            // the loop. After the loop, the field parsed from the whole response
                            // is used again.
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // This local TaskId hides the fragment's TaskId field, so the field
                            // used in the URL is not changed by parsing.
                            String TaskId = jsonObject1.getString("TaskId");
                            // org.json's getString returns the text "null" for a JSON null value,
                            // so each such field is turned into an empty string before reaching
                            // the model.
                            if (TaskId.equals("null")) {
                                TaskId = "";
                            }
                            String TaskTitle = jsonObject1.getString("TaskTitle");
                            if (TaskTitle.equals("null")) {
                                TaskTitle = "";
                            }
                            String TaskDescription = jsonObject1.getString("TaskDescription");
                            if (TaskDescription.equals("null")) {
                                TaskDescription = "";
                            }
                            String Location = jsonObject1.getString("Location");
                            if (Location.equals("null")) {
                                Location = "";
                            }
                            String LatLong = jsonObject1.getString("LatLong");
                            if (LatLong.equals("null")) {
                                LatLong = "";
                            }
                            String TaskPhoto = jsonObject1.getString("TaskPhoto");
                            if (TaskPhoto.equals("null")) {
                                TaskPhoto = "";
                            }
                            String Priority = jsonObject1.getString("Priority");
                            if (Priority.equals("null")) {
                                Priority = "";
                            }
                            String AssignUserId = jsonObject1.getString("AssignUserId");
                            if (AssignUserId.equals("null")) {
                                AssignUserId = "";
                            }
                            String AssignOfficeId = jsonObject1.getString("AssignOfficeId");
                            if (AssignOfficeId.equals("null")) {
                                AssignOfficeId = "";
                            }
                            String AssignTo = jsonObject1.getString("AssignTo");
                            if (AssignTo.equals("null")) {
                                AssignTo = "";
                            }
                            String AssignOfficeName = jsonObject1.getString("AssignOfficeName");
                            if (AssignOfficeName.equals("null")) {
                                AssignOfficeName = "";
                            }
                            String TaskStatusName = jsonObject1.getString("TaskStatusName");
                            if (TaskStatusName.equals("null")) {
                                TaskStatusName = "";
                            }

                            String CreateByName = jsonObject1.getString("CreateByName");
                            if (CreateByName.equals("null")) {
                                CreateByName = "";
                            }
                            String CreateOfficeName = jsonObject1.getString("CreateOfficeName");
                            if (CreateOfficeName.equals("null")) {
                                CreateOfficeName = "";
                            }
                            String CreateBy = jsonObject1.getString("CreateBy");
                            if (CreateBy.equals("null")) {
                                CreateBy = "";
                            }
                            String CreateDate = jsonObject1.getString("CreateDate");
                            if (CreateDate.equals("null")) {
                                CreateDate = "";
                            }

                            String CreateOfficeId = jsonObject1.getString("CreateOfficeId");
                            if (CreateOfficeId.equals("null")) {
                                CreateOfficeId = "";
                            }

                            String UpdateOn = jsonObject1.getString("UpdateOn");
                            if (UpdateOn.equals("null")) {
                                UpdateOn = "";
                            }
                            String UpdateByName = jsonObject1.getString("UpdateByName");
                            if (UpdateByName.equals("null")) {
                                UpdateByName = "";
                            }
                            String UpdateByOffice = jsonObject1.getString("UpdateByOffice");
                            if (UpdateByOffice.equals("null")) {
                                UpdateByOffice = "";
                            }

                            // Combines name and office as "Name (Office)". When both are empty the
                            // result is exactly " ()", which is turned into an empty string. With
                            // only the office empty it stays, e.g. "Clerk ()".
                            String UpdateBy = UpdateByName + " (" + UpdateByOffice + ")";
                            if (UpdateBy.equals(" ()")) {
                                UpdateBy = "";
                            }
                            else {
                                UpdateBy = UpdateByName + " (" + UpdateByOffice + ")";
                            }

                            // A missing key here, as with any getString in this loop, throws and
                            // jumps to the catch. Rows added before that point stay in the list.
                            String UpdateOfficeId = jsonObject1.getString("UpdateOfficeId");
                            if (UpdateOfficeId.equals("null")) {
                                UpdateOfficeId = "";
                            }

                            // Each array element becomes one model. The merged UpdateBy text is
                            // stored instead of the separate name and office values.
                            Sh_Model_Task_Pendency modelTaskHistory = new Sh_Model_Task_Pendency();
                            modelTaskHistory.setTaskId(TaskId);
                            modelTaskHistory.setTaskTitle(TaskTitle);
                            modelTaskHistory.setTaskDescription(TaskDescription);
                            modelTaskHistory.setLocation(Location);
                            modelTaskHistory.setLatLong(LatLong);
                            modelTaskHistory.setTaskPhoto(TaskPhoto);
                            modelTaskHistory.setPriority(Priority);
                            modelTaskHistory.setAssignUserId(AssignUserId);
                            modelTaskHistory.setAssignOfficeId(AssignOfficeId);
                            modelTaskHistory.setAssignTo(AssignTo);
                            modelTaskHistory.setAssignOfficeName(AssignOfficeName);
                            modelTaskHistory.setTaskStatus(TaskStatusName);

                            modelTaskHistory.setCreateByName(CreateByName);
                            modelTaskHistory.setCreateOfficeName(CreateOfficeName);
                            modelTaskHistory.setCreateBy(CreateBy);
                            modelTaskHistory.setCreateDate(CreateDate);
                            modelTaskHistory.setCreateOfficeId(CreateOfficeId);
                            modelTaskHistory.setUpdateOn(UpdateOn);
                            modelTaskHistory.setUpdateBy(UpdateBy);
                            modelTaskHistory.setUpdateOfficeId(UpdateOfficeId);
                            modelOfficeLists1.add(modelTaskHistory);
                        }

/******************************Child 2***************************************************************/

                        jsonArray1 = jsonObject1.getJSONArray("ReplytaskHistory");

                        for (int j = 0; j < jsonArray1.length(); j++) {
                            JSONObject jsonObjectReply = jsonArray1.getJSONObject(j);
                            String TaskReplyId = jsonObjectReply.getString("TaskReplyId");
                            if (TaskReplyId.equals("null")) {
                                TaskReplyId = "";
                            }
                            String TaskReplyDescription = jsonObjectReply.getString("TaskReplyDescription");
                            if (TaskReplyDescription.equals("null")) {
                                TaskReplyDescription = "";
                            }
                            String TaskReplyPhoto = jsonObjectReply.getString("TaskReplyPhoto");
                            if (TaskReplyPhoto.equals("null")) {
                                TaskReplyPhoto = "";
                            }

                            String ReplyLatLong = jsonObjectReply.getString("ReplyLatLong");
                            if (ReplyLatLong.equals("null")) {
                                ReplyLatLong = "";
                            }
                            String ReplyBy = jsonObjectReply.getString("ReplyBy");
                            if (ReplyBy.equals("null")) {
                                ReplyBy = "";
                            }
                            String ReplyOfficeName = jsonObjectReply.getString("ReplyOfficeName");
                            if (ReplyOfficeName.equals("null")) {
                                ReplyOfficeName = "";
                            }
                            // Same merge as UpdateBy: "Clerk" and "Zone 3" give "Clerk (Zone 3)",
                            // and two empty parts give "" rather than " ()".
                            String ReplyByOffice = ReplyBy+" ("+ReplyOfficeName+")";
                            if (ReplyByOffice.equals(" ()")) {
                                ReplyByOffice = "";
                            }
                            else {
                                ReplyByOffice = ReplyBy+" ("+ReplyOfficeName+")";
                            }


                            String ReplyDate = jsonObjectReply.getString("ReplyDate");
                            if (ReplyDate.equals("null")) {
                                ReplyDate = "";
                            }

                            // Reply rows reuse Sh_Model_Task_Pendency but set only the reply
                            // fields. ReplyOfficeName is stored only inside the merged ReplyBy
                            // text.
                            Sh_Model_Task_Pendency modelTaskHistoryReply = new Sh_Model_Task_Pendency();
                            modelTaskHistoryReply.setTaskReplyId(TaskReplyId);
                            modelTaskHistoryReply.setTaskReplyDescription(TaskReplyDescription);
                            modelTaskHistoryReply.setTaskReplyPhoto(TaskReplyPhoto);
                            modelTaskHistoryReply.setReplyLatLong(ReplyLatLong);
                            modelTaskHistoryReply.setReplyBy(ReplyByOffice);
                            modelTaskHistoryReply.setReplyDate(ReplyDate);

                            // Unlike modelOfficeLists1, this list is not cleared inside
                            // doInBackground.
                            modelOfficeLists2.add(modelTaskHistoryReply);
                        }

                    }
                } catch (JSONException e) {
                    // Parse errors are only printed. The dialog still closes and onPostExecute
                    // decides what to show from whatever WebResponse holds.
                    e.printStackTrace();
                }
            } else {
                if (Result == null) {
                    // Toasts must be shown from the UI thread
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "Internet connection is very slow.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            // The return value is ignored. onPostExecute reads WebResponse, WebMessage and the two
            // lists, which are fields.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is closed before any branch runs, so it never stays open after a
            // response, a failure or a parse error.
            progressDialog.cancel();
            // Adapters are attached here on the UI thread, after the background pass has filled
            // both lists. The reply list is shown only when at least one task-master row exists.
            if (WebResponse != null && WebResponse.equals("true")) {
                if (modelOfficeLists1.size() != 0) {
                    lv_history.setAdapter(adapterOfficeList1);
                    lv_history_Reply.setAdapter(adapterOfficeList2);
                } else {
                    // A "true" response with no task rows shows the server's own Message text
                    // instead of empty lists.
                    Toast.makeText(getActivity(), WebMessage, Toast.LENGTH_SHORT).show();
                }
            } else if (WebResponse != null && WebResponse.equals("false")) {
                Toast.makeText(getActivity(), WebMessage, Toast.LENGTH_SHORT).show();
            } else {
                // Reached when WebResponse is null or any text other than "true" or "false", for
                // example after no response or a JSON error before "Result" was read.
                Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
