/*
 * Fragment that shows read-only details of a chosen task, taken from static fields in
 * LocalDataBase, and builds yes/no dialogs for leaving. On creation it registers itself as the
 * host WorkActivity's back handler and binds the detail text views. Only when the network is
 * available does it get a device identifier and fill those views; offline they keep their layout
 * defaults. Back and the confirm dialog both lead to the task pendency screen, while the Logout
 * dialog ends the whole process.
 */
package com.fennenor.AfterLogin.Task;

import android.Manifest.permission;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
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
import com.fennenor.Adapters.common.AdapterForOfficeCode;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.SendNotification.ModelOfficeList;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.GPSTracker;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.Others.ItemModel;
import com.fennenor.Models.complaintModels.SearchAdapter;
import com.fennenor.Models.complaintModels.SpinerOfficeGetSetpwdoffice;
import com.fennenor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class Sh_Create_Task_for_Reply extends Fragment implements WorkActivity.OnBackPressedListener {
    View rootView;
    String LatLong, et_value , LocationName, WebResponse, URL;
    ListView lv_select_official , lv_sel_off_2;
    String WebMessage, flag;
    SearchAdapter adapter;
    EditText et_task_title, et_description, et_location;
    Spinner sp_priority;
    AdapterForOfficeCode adapterOfficeList;
    String OfficeuserType;
    ArrayList<SpinerOfficeGetSetpwdoffice> dataList, dataList2;
    ArrayList<ModelOfficeList> modelOfficeLists;
    GPSTracker gps;
    double latitude, longitude;
    String LocationAdd, Address1, Address2, Address3, Address4, FinalAddress;
    Address startAddress = null;
    String stimei = null;
    String Description = null;
    String TaskTitle = null;
    String TaskId = null;
    String SendPriorityId = null;
    String SendPriorityName = null;
    String OfficeID = "0";
    String officeName = null;
    String UserId = "0";
    String OfficeType = "0";
    String TaskStatus = "0";
    String IMEI_Number_Holder;
    String StPageName = "Sh_Create_Task_for_Reply";
    TelephonyManager telephonyManager;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences, sharedUserDetail;
    TextView tv_refresh, tv_select_office, tv_choose_location, tv_choose_file, tv_rimage_refresh;
    Sh_Adapter_Create_task itemAdapter;
    ArrayList<ItemModel> itemModels;
    int SelectedPostiion = 0;
    AppClass LocalObj;
    ImageView mimageView;
    Dialog dialogue1;
    int toutchCount = 0;
    LinearLayout ll_list_src1;
    /**
     * Priority labels, with a placeholder at index 0.
     */
    private String[] statusname = {"-Select-", "High", "Medium", "Low",};
    private static final int RESULT_LOAD_IMAGE = 2;
    /**
     * CAMERA_REQUEST also serves as the request code for the permission request in onCreateView.
     */
    private static final int CAMERA_REQUEST = 1;
    String LocationAddress;
    Bitmap userimagebmpfinal = null;
    /**
     * HH:mm gives 24-hour time, for example 14:05.
     */
    private final SimpleDateFormat _sdfWatchTime = new SimpleDateFormat("HH:mm");
    TextView tv_task_title, tv_description,  tv_Assign_to, tv_Assign_By, tv_Created_on, tv_Created_by, tv_Assign_create_task, tv_priority, tv_location, tv_File;
    String imgString=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container. The host activity must be a WorkActivity,
        // or the cast on the next line throws ClassCastException.
        rootView = inflater.inflate(R.layout.sh_for_reply_list, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        // The cast assumes the application is an AppClass, which supplies isNetworkAvailable.
        LocalObj = (AppClass) getActivity().getApplication();
        tv_task_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_description = (TextView) rootView.findViewById(R.id.tv_description);
        tv_priority = (TextView) rootView.findViewById(R.id.tv_Priority);
        tv_Assign_to = (TextView) rootView.findViewById(R.id.tv_AssignTo);
        tv_Assign_By = (TextView) rootView.findViewById(R.id.tv_AOfficeId);
        tv_Created_on = (TextView) rootView.findViewById(R.id.tv_CreateOn);
        tv_Created_by = (TextView) rootView.findViewById(R.id.tv_CreatedBy);

        if (!LocalObj.isNetworkAvailable()) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            // From Android 10 (API 29) the phone's device id is not readable by ordinary apps, so
            // ANDROID_ID is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                stimei = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                System.out.println("imei" + stimei);
            } else {
                //To allow multiple permission
                if (ContextCompat.checkSelfPermission(getActivity(), permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // Without READ_PHONE_STATE, asks for three entries of
                    // LocalDataBase.permissions. Nothing here waits for the answer, so stimei
                    // stays null on this pass and setDetails still runs.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{LocalDataBase.permissions[2], LocalDataBase.permissions[1], LocalDataBase.permissions[3]}, CAMERA_REQUEST);
                } else {
                    telephonyManager = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE));
                    // getDeviceId can return null, for example on devices without telephony, and
                    // ANDROID_ID is the fallback. The id is read twice: once for the test and once
                    // for the value.
                    if (telephonyManager.getDeviceId() != null) {
                        IMEI_Number_Holder = telephonyManager.getDeviceId();
                    } else {
                        IMEI_Number_Holder = android.provider.Settings.Secure.getString(getActivity().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                    stimei = IMEI_Number_Holder;
                    System.out.println("imei" + stimei);
                }
            }
            // setDetails reads static fields, so they must hold the chosen task before this view
            // is created. A null field shows as empty text.
            setDetails();
        }

        // Runs on every view creation, online or not, so the stored crash page name points to this
        // screen.
        pageNameAppCrash();
        return rootView;
    }

    /**
     * Stores the page name under LocalDataBase.PageName in the private Crash_Details preferences
     * with a synchronous commit.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }


    /**
     * Each text view takes one *_pan field; the Assign By view shows AssignName_pan.
     */
    public void setDetails() {
        tv_task_title.setText(LocalDataBase.TaskTitle_pan);
        tv_description.setText(LocalDataBase.Description_pan);
        tv_priority.setText(LocalDataBase.Priority_pan);
        tv_Assign_to.setText(LocalDataBase.AssignTo_pan);
        tv_Assign_By.setText(LocalDataBase.AssignName_pan);
        tv_Created_on.setText(LocalDataBase.Createdon_pan);
        tv_Created_by.setText(LocalDataBase.CreatedBy_pan);
    }

    /**
     * WorkActivity calls this on a back press because onCreateView registered this fragment. It
     * replaces this screen with a new Sh_Task_Pendency titled "Task Pendency" through
     * backFragment.
     */
    @Override
    public void doBack() {
        Sh_Task_Pendency shTaskPendency = new Sh_Task_Pendency();
        ((WorkActivity) getActivity()).backFragment(shTaskPendency, "Task Pendency");

    }

    /**
     * Shows a yes/no dialog with the given text that back and outside taps cannot close, so only
     * the buttons dismiss it. Yes opens a new pendency list through changefragment, not the
     * backFragment that doBack uses, and then dismisses; No only dismisses.
     */
    public void Customalert(String s) {
        final Dialog dialogue = new Dialog(getActivity());
        dialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue.setContentView(R.layout.dialogue_yes_no);
        dialogue.setCancelable(false);
        dialogue.setCanceledOnTouchOutside(false);
        System.out.println("Message" + s);
        TextView txt_rateoffice = (TextView) dialogue.findViewById(R.id.dialog_header);
        TextView txt_ok = (TextView) dialogue.findViewById(R.id.tv_yes);
        TextView txt_cancel = (TextView) dialogue.findViewById(R.id.tv_no);
        txt_rateoffice.setText(s);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogue.dismiss();
            }
        });
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sh_Task_Pendency shTaskPendency = new Sh_Task_Pendency();
                ((WorkActivity) getActivity()).changefragment(shTaskPendency, "Task Pendency");
                dialogue.dismiss();
            }
        });
        dialogue.show();
    }

    /**
     * Uses the same yes/no layout, but Yes calls System.exit(0), which ends the whole process, so
     * the dismiss after it is never reached. No only closes the dialog.
     */
    public void Logout(String s) {
        final Dialog dialogue = new Dialog(getActivity());
        dialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue.setContentView(R.layout.dialogue_yes_no);
        dialogue.setCancelable(false);
        dialogue.setCanceledOnTouchOutside(false);
        System.out.println("Message" + s);
        TextView txt_rateoffice = (TextView) dialogue.findViewById(R.id.dialog_header);
        TextView txt_ok = (TextView) dialogue.findViewById(R.id.tv_yes);
        TextView txt_cancel = (TextView) dialogue.findViewById(R.id.tv_no);
        txt_rateoffice.setText(s);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogue.dismiss();
            }
        });
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.exit(0);
                dialogue.dismiss();
            }
        });
        dialogue.show();
    }

}
