/*
 * Shows how many tasks the user completed and how many others completed, and lists either group on
 * request. When the view is created, GetCounofTask fetches both counts from a web service and
 * turns each non-zero count into a tappable label. Tapping a label sets PendencyType to "5" or "6"
 * and runs GetPendencytaskList, which parses the rows, refills the list behind the adapter and
 * reveals the list. Tapping parts of a row copies its values into static LocalDataBase fields and
 * opens the reply screen, shows the task photo, or opens a map. Both network tasks write the
 * shared WebResponse and WebMessage fields, which their own onPostExecute then reads.
 */
package com.fennenor.AfterLogin.Task;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.Task.Sh_Adapter_Task_Pendency;
import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.Task.Sh_Model_Task_Pendency;
import com.fennenor.R;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with WorkActivity as the back-press listener, so doBack decides whether Back
 * collapses the list or leaves the screen.
 */
public class Sh_Complete_Task extends Fragment implements WorkActivity.OnBackPressedListener {
    View rootView;
    AppClass LocalObj;
    /**
     * sharedPreferences points at the "Crash_Details" store that pageNameAppCrash writes into.
     */
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    String StPageName = "Sh_Complete_Task";

    TextView tv_heading_task_pendency, tv_for_assign_task_pendency, tv_for_reply_task_pendency, tv_for_action_task_pendency, tv_fo_desposal_task_pendency, tv_fo_self_complete_task_pendency, tv_fo_other_complete_task_pendency;
    LinearLayout ll_upper_both_button_task_pendency, ll_btn_for_assign_task_pendency, ll_for_reply_task_pendency, ll_down_butn_task_pendency, ll_for_action_task_pendency;
    LinearLayout ll_for_desposal_task_pendency, ll_for_other_complete_task_pendency, ll_fo_self_complete_task_pendency;
    LinearLayout goCT;
    /**
     * WebResponse and WebMessage are set in whichever AsyncTask's doInBackground ran last and read
     * in that task's onPostExecute, so they hold the last reply the server gave.
     */
    String WebResponse, WebMessage,CreatedOn,CreatedBy,TaskIdPan;
    ImageButton Back;
    /**
     * PendencyType is "5" for the self-completed list and "6" for tasks completed by others. It is
     * sent to the server as a query value and later picks the branch in the row click handler. The
     * two counts stay strings exactly as the server returned them.
     */
    String PendencyType, CountForAssignCompleteTask, CountForMyCompleteTask;
    LinearLayout ll_task_list;
    ListView lv_task;
    TextView tv_task_list_type;
    /**
     * The adapter is built on this list object. GetPendencytaskList refills it in place with clear
     * and addAll and then notifies the adapter, so it must not be reassigned.
     */
    ArrayList<Sh_Model_Task_Pendency> modelOfficeLists;
    Sh_Adapter_Task_Pendency adapterOfficeList;
    String TaskTitlePen,TaskDescriptionPen,PriorityPen,ImagePen,LocationPen,AssignPen,AssignNamePen,LatLongPan,OfficeIdPan,UserIdPan,TaskStatus;String URL1;
    String ReplyByPen, ReplyDatePen, ReplyOfficeNamePen, TaskReplyDescriptionPen, UpdateByPen, UpdateOnPen, TaskID;
    /**
     * bitmap is filled by DownloadImage on a background thread and read by Image when the dialog
     * opens.
     */
    Bitmap bitmap;
    ImageView ImageHere;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout shared with the pendency screens, which is why the pending-category
        // views are looked up and then hidden below.
        rootView  = inflater.inflate(R.layout.sh_task_pendency, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        LocalObj = (AppClass) getActivity().getApplication();

        tv_heading_task_pendency = (TextView) rootView.findViewById(R.id.tv_heading_task_pendency);
        tv_for_assign_task_pendency = (TextView) rootView.findViewById(R.id.tv_for_assign_task_pendency);
        tv_for_reply_task_pendency = (TextView) rootView.findViewById(R.id.tv_for_reply_task_pendency);
        tv_for_action_task_pendency = (TextView) rootView.findViewById(R.id.tv_for_action_task_pendency);
        tv_fo_desposal_task_pendency = (TextView) rootView.findViewById(R.id.tv_fo_desposal_task_pendency);
        tv_fo_self_complete_task_pendency = (TextView) rootView.findViewById(R.id.tv_fo_self_complete_task_pendency);
        tv_fo_other_complete_task_pendency = (TextView) rootView.findViewById(R.id.tv_fo_other_complete_task_pendency);

        ll_upper_both_button_task_pendency = (LinearLayout) rootView.findViewById(R.id.ll_upper_both_button_task_pendency);
        ll_btn_for_assign_task_pendency = (LinearLayout) rootView.findViewById(R.id.ll_btn_for_assign_task_pendency);
        ll_for_reply_task_pendency = (LinearLayout) rootView.findViewById(R.id.ll_for_reply_task_pendency);
        ll_down_butn_task_pendency = (LinearLayout) rootView.findViewById(R.id.ll_down_butn_task_pendency);

        ll_for_action_task_pendency = (LinearLayout) rootView.findViewById(R.id.ll_for_action_task_pendency);
        ll_for_desposal_task_pendency = (LinearLayout) rootView.findViewById(R.id.ll_for_desposal_task_pendency);
        ll_for_other_complete_task_pendency = (LinearLayout) rootView.findViewById(R.id.ll_for_other_complete_task_pendency);
        ll_fo_self_complete_task_pendency = (LinearLayout) rootView.findViewById(R.id.ll_fo_self_complete_task_pendency);
        goCT=(LinearLayout) rootView.findViewById(R.id.goCT);

        // The goCT area goes straight to the create-task screen.
        goCT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sh_Create_Task sh_create_task = new Sh_Create_Task();
                ((WorkActivity) getActivity()).backFragment(sh_create_task, "Create Task");
            }
        });
        // Only the two completed-task labels are used here, so the four pending-category labels
        // are hidden.
        tv_for_assign_task_pendency.setVisibility(View.GONE);
        tv_for_reply_task_pendency.setVisibility(View.GONE);
        tv_for_action_task_pendency.setVisibility(View.GONE);
        tv_fo_desposal_task_pendency.setVisibility(View.GONE);
        Back = (ImageButton) rootView.findViewById(R.id.ib_closePen);
        ll_task_list = (LinearLayout) rootView.findViewById(R.id.ll_task_list);
        lv_task = (ListView) rootView.findViewById(R.id.lv_task);
        tv_task_list_type = (TextView) rootView.findViewById(R.id.tv_task_list_type);
        modelOfficeLists = new ArrayList<Sh_Model_Task_Pendency>();
        Resources res = getResources();
        // The adapter gets the still-empty list; rows appear only after GetPendencytaskList fills
        // it.
        adapterOfficeList = new Sh_Adapter_Task_Pendency(getActivity(), R.layout.sh_row_task_pendency, modelOfficeLists, res);

        // When there is no network, only a toast is shown. The counts are never requested, so the
        // labels stay as the layout left them.
        if (!LocalObj.isNetworkAvailable()) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            new GetCounofTask().execute();
        }
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sh_Task_Pendency sh_task_pendency = new Sh_Task_Pendency();
                ((WorkActivity) getActivity()).backFragment(sh_task_pendency, "Task Pendency");
            }
        });

        // Selecting a label first fixes PendencyType, because the new task reads it while building
        // its URL in onPreExecute.
        tv_fo_self_complete_task_pendency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PendencyType = "5";
                new GetPendencytaskList().execute();
            }
        });
        tv_fo_other_complete_task_pendency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PendencyType = "6";
                new GetPendencytaskList().execute();
            }
        });

        lv_task.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The action depends on the id of the view passed to the listener. Four text ids
                // open the reply screen, the image id shows the photo, and the location id opens a
                // map. Any other id does nothing.
                long id = view.getId();
                if (id==R.id.tv_OfficeName1||
                        id==R.id.tv_OfficeName||
                        id==R.id.tv_task_titile_Pen||
                        id==R.id.tv_task_location_Pen) {
                    // The reply fragment is created with no arguments, so the values of the tapped
                    // row reach it only through these static LocalDataBase fields. They stay set
                    // until another row overwrites them.
                    TaskTitlePen = modelOfficeLists.get(i).getTaskTitle();
                    LocalDataBase.TaskTitle_pan = TaskTitlePen;
                    TaskDescriptionPen = modelOfficeLists.get(i).getTaskDescription();
                    LocalDataBase.Description_pan = TaskDescriptionPen;
                    PriorityPen = modelOfficeLists.get(i).getPriority();
                    LocalDataBase.Priority_pan = PriorityPen;
                    ImagePen = modelOfficeLists.get(i).getTaskPhoto();
                    LocalDataBase.Image_pan = ImagePen;
                    LocationPen = modelOfficeLists.get(i).getLocation();
                    LocalDataBase.Location_pan = LocationPen;
                    AssignPen = modelOfficeLists.get(i).getAssignTo();
                    LocalDataBase.AssignTo_pan = AssignPen;
                    AssignNamePen = modelOfficeLists.get(i).getAssignOfficeName();
                    LocalDataBase.AssignName_pan = AssignNamePen;
                    LatLongPan = modelOfficeLists.get(i).getLatLong();
                    LocalDataBase.LatLong_pan = LatLongPan;
                    OfficeIdPan = modelOfficeLists.get(i).getAssignOfficeId();
                    LocalDataBase.OfficeId_Pan = OfficeIdPan;
                    UserIdPan = modelOfficeLists.get(i).getAssignUserId();
                    LocalDataBase.UserId_Pan = UserIdPan;
                    TaskStatus = modelOfficeLists.get(i).getTaskStatus();
                    LocalDataBase.TaskStatus_pan = TaskStatus;
                    TaskIdPan = modelOfficeLists.get(i).getTaskId();
                    LocalDataBase.TaskId_pan = TaskIdPan;
                    CreatedOn = modelOfficeLists.get(i).getCreateDate();
                    LocalDataBase.Createdon_pan = CreatedOn;
                    CreatedBy = modelOfficeLists.get(i).getCreateByName();
                    String officename = modelOfficeLists.get(i).getCreateOfficeName();
                    // Combines the creator name and office, so "Admin" and "HQ" become "Admin
                    // (HQ)".
                    LocalDataBase.CreatedBy_pan = CreatedBy + " ("+officename+")";
                    // Both list types open the same reply screen. Any PendencyType other than "5"
                    // or "6" copies the values but opens nothing.
                    if (PendencyType.equals("5")) {
                        ((WorkActivity) getActivity()).changefragment(new Sh_Create_Task_for_Reply(), "Task Pendency For Reply");
                    } else if (PendencyType.equals("6")) {
                        ((WorkActivity) getActivity()).changefragment(new Sh_Create_Task_for_Reply(), "Task Pendency For Reply");
                    }
                }
                if (id == R.id.tv_task_image){
                    URL1 = modelOfficeLists.get(i).getTaskPhoto();
                    // The download runs asynchronously while Image opens the dialog at once. The
                    // dialog first shows whatever bitmap is held at that moment, and DownloadImage
                    // later places the fresh one into ImageHere.
                    new DownloadImage().execute(URL1);
                    Image("The Image is Below");
                }if (id==R.id.tv_location){
                    // A LatLong of "12.97,77.59" is split into Lat "12.97" and Long "77.59".
                    // Parsing stores a JSON null as "", and "" splits into a single element, so
                    // the length check stops here without opening the map.
                    if (modelOfficeLists.get(i).getLatLong() == null) return;
                    String[] splitlatlong = modelOfficeLists.get(i).getLatLong().split(",");
                    if (splitlatlong.length < 2) return;
                    FragmentActivity activity = getActivity();
                    Intent intent = new Intent(activity, New_map.class);
                    intent.putExtra("Lat", splitlatlong[0]);
                    intent.putExtra("Long", splitlatlong[1]);
                    intent.putExtra("Loc", modelOfficeLists.get(i).getLocation());
                    startActivity(intent);
                }
            }
        });


        // Runs on every view creation, so the crash record always names this screen while it is
        // shown.
        pageNameAppCrash();
        return rootView;
    }

    // Stores the current page name so crash reports can tell where the app was.
    public void pageNameAppCrash() {
        // Mode 0 is private. commit writes synchronously, so the page name is stored before
        // onCreateView returns.
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", 0);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", 0);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    @Override
    public void doBack() {
        // The list counts as open while lv_task is visible. Back then restores the label area and
        // hides the list; a second Back goes to the home screen.
        if (lv_task.getVisibility() == View.VISIBLE) {
            ll_btn_for_assign_task_pendency.setVisibility(View.VISIBLE);
            ll_task_list.setVisibility(View.GONE);
            lv_task.setVisibility(View.GONE);
        } else {
            HomeAfterLogin login = new HomeAfterLogin();
            ((WorkActivity) getActivity()).backFragment(login, LocalDataBase.Tag_Home);
        }

    }

    /**
     * Shows a yes/no dialog that cannot be dismissed by tapping outside. "Yes" ends the whole
     * process through System.exit, and "No" only closes the dialog.
     */
    public void logout(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + message);
        TextView tv_dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_dialog_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_dialog_no = (TextView) dialog.findViewById(R.id.tv_no);
        tv_dialog_header.setText(message);
        tv_dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }

        });
        tv_dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 System.exit(0);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Builds a dialog that can be cancelled and keeps its ImageView in ImageHere, so DownloadImage
     * can set the downloaded bitmap into it later. The message is only printed; the header view is
     * not given any text.
     */
    public void Image(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_imagehere);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        System.out.println("Message" + message);
        TextView tv_dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        ImageHere = (ImageView)dialog.findViewById(R.id.Imagehere);
        ImageHere.setImageBitmap(bitmap);
        dialog.show();
    }
    /**
     * Fetches the two completed-task counts for the current office and user, then shows or hides
     * the two labels and the heading to match.
     */
    public class GetCounofTask extends AsyncTask<String, String, String> {
        /**
         * The ProgressDialog is built when the task is constructed, so the task must be created
         * while the fragment is attached to an activity.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        String Result, url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Getting Count Details.......");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The query becomes base + "AppLoginId=…&AppPassword=…&WSName=…&OfficeId=…&Userid=…".
            // Values are appended without encoding, then passed through Url.GetUrl before use.
            url = getString(R.string.Url_GetCounofTask);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "OfficeId=" + LocalDataBase.OfficeId + "&";
            url += "Userid=" + LocalDataBase.UserId;

            url = Url.GetUrl(url);

        }

        @Override
        protected String doInBackground(String... params) {
            JSONParser jsonParser = new JSONParser();
            Result = jsonParser.makeServiceCall(url, 1);

            if (Result != null) {

                try {
                    jsonObject = new JSONObject(Result);

                    // A missing "Result" or "Message" key throws JSONException, which is only
                    // printed. WebResponse then keeps its earlier value.
                    WebResponse = jsonObject.getString("Result");
                    WebMessage = jsonObject.getString("Message");

                    // The counts are read only when Result is "true". Otherwise they keep their
                    // earlier values, which onPostExecute does not read in that case.
                    if (WebResponse.equals("true")) {
                        CountForAssignCompleteTask = jsonObject.getString("AssignCompleteTask");
                        CountForMyCompleteTask = jsonObject.getString("MyCompleteTask");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (Result == null) {
                // A null reply only shows a toast. WebResponse is left untouched, so onPostExecute
                // acts on whatever value it already had, for example "Server Error" when it is
                // still null.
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

            // The progress dialog is closed before any branch, so it also closes on error.
            progressDialog.cancel();

            if (WebResponse != null && WebResponse.equals("true")) {
                // The counts are compared as text against "0". For example, MyCompleteTask "3" and
                // AssignCompleteTask "0" show "3 Self Completed Task", hide the other label and
                // leave PendencyType at "5".
                if (CountForMyCompleteTask.equals("0")) {
                    tv_heading_task_pendency.setVisibility(View.GONE);
                    tv_fo_self_complete_task_pendency.setVisibility(View.GONE);
                } else {
                    tv_heading_task_pendency.setVisibility(View.GONE);
                    tv_fo_self_complete_task_pendency.setVisibility(View.VISIBLE);
                    tv_fo_self_complete_task_pendency.setText(CountForMyCompleteTask + " Self Completed Task");
                    String text = tv_fo_self_complete_task_pendency.getText().toString();
                    // The label's plain text is replaced with the result of LocalObj.setLinkable,
                    // which marks it as the tap target.
                    tv_fo_self_complete_task_pendency.setText(LocalObj.setLinkable(text));
                    PendencyType = "5";
                }
                if (CountForAssignCompleteTask.equals("0")) {
                    tv_heading_task_pendency.setVisibility(View.GONE);
                    tv_fo_other_complete_task_pendency.setVisibility(View.GONE);
                } else {
                    tv_heading_task_pendency.setVisibility(View.GONE);
                    tv_fo_other_complete_task_pendency.setVisibility(View.VISIBLE);
                    tv_fo_other_complete_task_pendency.setText(CountForAssignCompleteTask + " Task Complete by Other");
                    String text = tv_fo_other_complete_task_pendency.getText().toString();
                    tv_fo_other_complete_task_pendency.setText(LocalObj.setLinkable(text));
                    // When both counts are non-zero, this block runs second, so PendencyType ends
                    // up as "6" until a label is tapped.
                    PendencyType = "6";
                }
                // The heading becomes visible only when both counts are "0". Every other case
                // leaves it hidden.
                if (CountForMyCompleteTask.equals("0") && CountForAssignCompleteTask.equals("0") ) {
                    tv_heading_task_pendency.setVisibility(View.VISIBLE);
                    tv_heading_task_pendency.setText("No Task Completed");
                    tv_fo_self_complete_task_pendency.setVisibility(View.GONE);
                    tv_fo_other_complete_task_pendency.setVisibility(View.GONE);
                }
            } else if (WebResponse != null && WebResponse.equals("false")) {
                Toast.makeText(getActivity(), WebMessage, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Downloads the task photo from the URL stored in the row and places it in the open image
     * dialog.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        ProgressDialog mProgressDialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the dialog created at construction with a new one. The first one is never
            // shown.
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setTitle("Please wait");
            mProgressDialog.setMessage("Getting Image Detail.........");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(String... URL) {
            String imageURL = URL[0];
            // Clears the shared bitmap before downloading, so a failed download leaves it null
            // rather than holding the previous photo.
            bitmap = null;
            try {
                InputStream input = new java.net.URL(imageURL).openStream();
                // decodeStream returns null for data it cannot decode. Any exception, such as a
                // malformed URL or network failure, is printed and also results in null.
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null result leaves the dialog's ImageView as it was. The progress dialog is
            // dismissed either way.
            if(result != null){
                ImageHere.setImageBitmap(result);
            }
            mProgressDialog.dismiss();
        }
    }
    /**
     * Fetches the rows for the current PendencyType and, when there are any, shows them in lv_task
     * in place of the label area.
     */
    public class GetPendencytaskList extends AsyncTask<String, String, String> {
        /**
         * fetchedList stays null when the reply is null or cannot be parsed as JSON. onPostExecute
         * then keeps the rows already on screen.
         */
        ArrayList<Sh_Model_Task_Pendency> fetchedList = null;
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        String Result, url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Getting Pendency Details.......");
            progressDialog.setCancelable(false);
            progressDialog.show();
            url = getString(R.string.GetPendencytaskList);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "PendencyType=" + PendencyType + "&";
            // OfficeId and UserId must be numeric strings, because parseInt throws
            // NumberFormatException on anything else. A value such as "007" is sent as 7.
            url += "OfficeId=" + Integer.parseInt(LocalDataBase.OfficeId) + "&";
            url += "Userid=" + Integer.parseInt(LocalDataBase.UserId);
            url = Url.GetUrl(url);

        }

        @Override
        protected String doInBackground(String... params) {
            JSONParser jsonParser = new JSONParser();
            Result = jsonParser.makeServiceCall(url, 1);

            if (Result != null) {
                try {
                    jsonObject = new JSONObject(Result);
                    WebResponse = jsonObject.getString("Result");
                    WebMessage = jsonObject.getString("Message");
                    // A new list is started on every parsed reply, before the result is checked,
                    // and replaces modelOfficeLists on the UI thread. A "false" reply therefore
                    // leaves it empty, and a JSONException partway through leaves only the rows
                    // read so far.
                    fetchedList = new ArrayList<Sh_Model_Task_Pendency>();
                    if (WebResponse.equals("true")) {
                        // Each element of "TaskMasterLists" becomes one row, kept in server order.
                        jsonArray = jsonObject.getJSONArray("TaskMasterLists");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            // This local jsonObject shadows the task's field of the same name and
                            // refers only to the current element.
                            JSONObject jsonObject = jsonArray.getJSONObject(j);

                            // For a JSON null, getString returns the text "null". Every field
                            // below turns that into "", so the model never stores the word "null".
                            String TaskID = jsonObject.getString("TaskId");
                            if (TaskID.equals("null"))
                                TaskID = "";

                            String TaskTitle = jsonObject.getString("TaskTitle");
                            if (TaskTitle.equals("null"))
                                TaskTitle = "";

                            String TaskDescription = jsonObject.getString("TaskDescription");
                            if (TaskDescription.equals("null"))
                                TaskDescription = "";

                            String Location = jsonObject.getString("Location");
                            if (Location.equals("null"))
                                Location = "";

                            String LatLong = jsonObject.getString("LatLong");
                            if (LatLong.equals("null"))
                                LatLong = "";

                            String TaskPhoto = jsonObject.getString("TaskPhoto");
                            if (TaskPhoto.equals("null"))
                                TaskPhoto = "";

                            String Priority = jsonObject.getString("Priority");
                            if (Priority.equals("null"))
                                Priority = "";

                            String AssignUserId = jsonObject.getString("AssignUserId");
                            if (AssignUserId.equals("null"))
                                AssignUserId = "";

                            String AssignOfficeId = jsonObject.getString("AssignOfficeId");
                            if (AssignOfficeId.equals("null"))
                                AssignOfficeId = "";

                            String AssignTo = jsonObject.getString("AssignTo");
                            if (AssignTo.equals("null"))
                                AssignTo = "";

                            String AssignOfficeName = jsonObject.getString("AssignOfficeName");
                            if (AssignOfficeName.equals("null"))
                                AssignOfficeName = "";

                            String TaskStatus = jsonObject.getString("TaskStatus");
                            if (TaskStatus.equals("null"))
                                TaskStatus = "";

                            String CreateByName = jsonObject.getString("CreateByName");
                            if (CreateByName.equals("null"))
                                CreateByName = "";

                            String CreateOfficeName = jsonObject.getString("CreateOfficeName");
                            if (CreateOfficeName.equals("null"))
                                CreateOfficeName = "";

                            String CreateBy = jsonObject.getString("CreateBy");
                            if (CreateBy.equals("null"))
                                CreateBy = "";

                            String CreateDate = jsonObject.getString("CreateDate");
                            if (CreateDate.equals("null"))
                                CreateDate = "";

                            Sh_Model_Task_Pendency sh_model_task_pendency = new Sh_Model_Task_Pendency();
                            sh_model_task_pendency.setTaskId(TaskID);
                            sh_model_task_pendency.setTaskTitle(TaskTitle);
                            sh_model_task_pendency.setTaskDescription(TaskDescription);
                            sh_model_task_pendency.setLocation(Location);
                            sh_model_task_pendency.setLatLong(LatLong);
                            sh_model_task_pendency.setTaskPhoto(TaskPhoto);
                            sh_model_task_pendency.setPriority(Priority);
                            sh_model_task_pendency.setAssignUserId(AssignUserId);
                            sh_model_task_pendency.setAssignOfficeId(AssignOfficeId);
                            sh_model_task_pendency.setAssignTo(AssignTo);
                            sh_model_task_pendency.setAssignOfficeName(AssignOfficeName);
                            sh_model_task_pendency.setTaskStatus(TaskStatus);
                            sh_model_task_pendency.setCreateByName(CreateByName);
                            sh_model_task_pendency.setCreateOfficeName(CreateOfficeName);
                            sh_model_task_pendency.setCreateBy(CreateBy);
                            sh_model_task_pendency.setCreateDate(CreateDate);

                            // Each row is added only after all sixteen keys have been read. A key
                            // missing from an element throws, so that element and all later ones
                            // are skipped.
                            fetchedList.add(sh_model_task_pendency);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (Result == null) {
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
            progressDialog.cancel();
            // Copies into the same list object the adapter was built on. That is why clear and
            // addAll are used instead of assigning a new list.
            if (fetchedList != null) {
                modelOfficeLists.clear();
                modelOfficeLists.addAll(fetchedList);
                adapterOfficeList.notifyDataSetChanged();
            }

            if (WebResponse != null && WebResponse.equals("true")) {
                // An empty "true" reply only shows "No Data Found" and leaves the label area
                // visible.
                if (modelOfficeLists.size() != 0) {
                    ll_btn_for_assign_task_pendency.setVisibility(View.GONE);
                    ll_task_list.setVisibility(View.VISIBLE);
                    lv_task.setVisibility(View.VISIBLE);
                    // Attaches the adapter each time the list is shown. It is the same adapter
                    // instance every time.
                    lv_task.setAdapter(adapterOfficeList);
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
}
