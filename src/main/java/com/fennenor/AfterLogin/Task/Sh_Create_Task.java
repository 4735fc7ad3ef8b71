/*
 * Runs the create-task screen as a Fragment that gathers a title, description, priority, optional
 * photo, optional address and an assignee office, then posts them to the server as one JSON
 * object. onCreateView wires the views, reads a device id into stimei and starts GetOfficeDetails,
 * which fills dataList and dataList2 for the office search dialog in customAlertDialogList. Photos
 * come back through onActivityResult as Base64 text in imgString, and setLocationItems fills
 * latitude, longitude and FinalAddress. Submit validates the form and confirm_submit starts
 * PostTaskDetail, which reads these shared fields when it begins, so they must be set before Yes
 * is pressed.
 */
package com.fennenor.AfterLogin.Task;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.Task.Sh_Adapter_Create_task;
import com.fennenor.Adapters.common.AdapterForOfficeCode;
import com.fennenor.AfterLogin.Common.HomeAfterLogin;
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
import com.fennenor.Models.complaintModels.SearchAdapter;
import com.fennenor.Models.complaintModels.SpinerOfficeGetSetpwdoffice;
import com.fennenor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnBackPressedListener so WorkActivity sends the back action to doBack, once
 * onCreateView has registered this instance.
 */
public class Sh_Create_Task extends Fragment implements WorkActivity.OnBackPressedListener {

    // Pwd Variables
    TextView tv_task_title , tv_description , tv_priority , tv_File , tv_choose_file , tv_location, tv_choose_location,
            tv_Assign_to , tv_select_office, tv_submit_create_task , tv_refresh , tv_rimage_refresh;
    EditText et_task_title , et_description , et_location;
    Spinner sp_priority;
    ListView lv_select_official , lv_sel_off_2;
    LinearLayout go;
    View rootView;

    /**
     * Kept as a field so that the row, hide and cancel handlers built inside customAlertDialogList
     * can all dismiss the same office search dialog.
     */
    Dialog dialogue1;

    /**
     * Result and Message of the office-list call; they live on the fragment, so a value from an
     * earlier GetOfficeDetails run stays until a later parse overwrites it.
     */
    String WebMessage, WebResponse;
    AppClass LocalObj;
    /**
     * Written under LocalDataBase.PageName by pageNameAppCrash.
     */
    String StPageName = "Sh_Create_Task";
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    ImageView mimageView;
    private Bitmap bitmap,userimagebmp=null;
    Matrix mat;
    private Bitmap bMapRotate;
    /**
     * Request code for the gallery pick; the camera uses the literal 1, and onActivityResult tells
     * the two results apart by these values.
     */
    private static final int RESULT_LOAD_IMAGE = 2;
    /**
     * Size in pixels of the preview shown in mimageView; the uploaded image keeps its own size.
     */
    int width = 80, height = 80;

    Address startAddress = null;
    /**
     * FinalAddress is the text posted as Location; setLocationItems builds it, and tv_refresh and
     * a false server reply set it back to null.
     */
    String Address1, Address2, Address3, Address4,LocationAdd,LocationName, Locationlatlong,LocationAddress, FinalAddress;
    TelephonyManager telephonyManager;
    String IMEI_Number_Holder;
    /**
     * Filled by setLocationItems from GPSTracker; both refresh buttons and a finished post set
     * them back to 0.
     */
    double latitude,longitude;
    GPSTracker gps;
    /**
     * OfficeID, UserId and OfficeType stay "0" until an office is picked; OfficeID "0" at submit
     * gives TaskStatus "1", any other value "2". stimei stays null when the phone-state permission
     * had to be requested.
     */
    String stimei = null, Description = null, TaskTitle = null,SendPriorityId=null,SendPriorityName=null , OfficeID = "0", OfficeuserType = null
            ,officeName = null , UserId = "0" , OfficeType = "0" , TaskStatus = "0" , flag = null;
    ArrayList<ItemModel> itemModels;
    Sh_Adapter_Create_task itemAdapter;
    /**
     * toutchCount counts taps on tv_select_office and is 0 or 1 between taps; SelectedPostiion is
     * the row removed in OnItemclicking.
     */
    int SelectedPostiion=0 ,toutchCount=0;
    /**
     * Each index equals the ItemID given in onCreateView, so index 0, the -Select- entry, is the
     * placeholder that submit rejects.
     */
    private String[] statusname = {"-Select-","High","Medium","Low"};
    /**
     * Full-size bitmap that gets JPEG-compressed and Base64-encoded into imgString; userimagebmp
     * is only the 80x80 preview.
     */
    Bitmap userimagebmpfinal=null;
    /**
     * Base64 of the chosen image with each / turned into _, or null when no image is attached.
     */
    String imgString = null;
    /**
     * Set to "1" after a successful post so the OK button in Customalert loads a new instance of
     * this screen.
     */
    String RefreshPage = "0";

    /**
     * dataList backs the search adapter and can be narrowed while searching; dataList2 keeps the
     * full list from the server and is used to restore dataList.
     */
    ArrayList<SpinerOfficeGetSetpwdoffice> dataList,dataList2;
    SearchAdapter adapter;
    ArrayList<ModelOfficeList> modelOfficeLists;
    LinearLayout ll_list_src1;
    AdapterForOfficeCode adapterOfficeList;
    String et_value;




    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sh_create_task, container, false);

        ((WorkActivity) getActivity()).setOnBackPressedListener(Sh_Create_Task.this);
        LocalObj = (AppClass) getActivity().getApplication();

        tv_task_title = (TextView)rootView.findViewById(R.id.tv_task_title);
        tv_description = (TextView)rootView.findViewById(R.id.tv_description);
        tv_priority = (TextView)rootView.findViewById(R.id.tv_priority);
        tv_File = (TextView)rootView.findViewById(R.id.tv_File);
        tv_choose_file = (TextView)rootView.findViewById(R.id.tv_choose_file);
        tv_location = (TextView)rootView.findViewById(R.id.tv_location);
        tv_choose_location = (TextView)rootView.findViewById(R.id.tv_choose_location);
        tv_Assign_to = (TextView)rootView.findViewById(R.id.tv_Assign_to);
        tv_select_office = (TextView)rootView.findViewById(R.id.tv_select_office);
        tv_submit_create_task = (TextView)rootView.findViewById(R.id.tv_submit_create_task);
        tv_refresh = (TextView)rootView.findViewById(R.id.tv_refresh);
        tv_rimage_refresh = (TextView)rootView.findViewById(R.id.tv_rimage_refresh);

        et_task_title = (EditText)rootView.findViewById(R.id.et_task_title);
        et_description = (EditText)rootView.findViewById(R.id.et_description);
        et_location = (EditText)rootView.findViewById(R.id.et_location);
        go = (LinearLayout)rootView.findViewById(R.id.go);
        // Attached before the network check, so this link to the pendency screen works offline as
        // well.
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sh_Task_Pendency sh_task_pendency = new Sh_Task_Pendency();
                ((WorkActivity)getActivity()).backFragment(sh_task_pendency,"Task Pendency");
            }
        });

        sp_priority = (Spinner)rootView.findViewById(R.id.sp_priority);
        lv_select_official = (ListView)rootView.findViewById(R.id.lv_select_official1);
        mimageView = (ImageView) rootView.findViewById(R.id.iv_show_image);




        Resources res = getResources();
        itemModels = new ArrayList<>();
        itemAdapter = new Sh_Adapter_Create_task(getActivity(), R.layout.sh_layout_office_row, itemModels, res);
        dataList = new ArrayList();
        dataList2 = new ArrayList();
        adapter = new SearchAdapter(getActivity(), dataList);
        modelOfficeLists = new ArrayList<>();

        adapterOfficeList = new AdapterForOfficeCode(getActivity(), R.layout.layour_row_work_office, modelOfficeLists, getResources());
        // When offline only this Toast appears: the spinner, submit, image, location and office
        // handlers are not attached and no office list is requested.
        if (!LocalObj.isNetworkAvailable()) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {




            // From API 29 the ANDROID_ID is the device id, with no permission check; older
            // versions try the telephony device id first.
            if(Build.VERSION.SDK_INT >= 29) {

                stimei = Settings.Secure.getString(getActivity().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                System.out.println("imei"+stimei);

            } else {
                //required permissions are not granted,
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // The permission answer is not awaited, so stimei stays null for this view;
                    // JSONObject.put with a null value drops the key, so the posted JSON then has
                    // no IMEI entry.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{
                                    LocalDataBase.permissions[2],LocalDataBase.permissions[1],LocalDataBase.permissions[3]
                            }, 1);
                } else {

                    //required permissions are granted
                    telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                    // When getDeviceId returns null the ANDROID_ID is used instead, so on this
                    // path stimei takes whichever of the two is available.
                    if (telephonyManager.getDeviceId()!=null){
                        IMEI_Number_Holder = telephonyManager.getDeviceId();
                    }
                    else {
                        IMEI_Number_Holder = Settings.Secure.getString(getActivity().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                    stimei = IMEI_Number_Holder;
                    System.out.println("imei"+stimei);
                }
            }


            // Builds four entries with ids "0" to "3" and names from statusname; picking Medium,
            // for example, gives SendPriorityId "2" and SendPriorityName "Medium", and only the
            // name is posted as Priority.
            for (int i = 0; i <=3; i++) {
                final ItemModel sched = new ItemModel();
                sched.setItemID(String.valueOf(i));
                sched.setItemName(statusname[i]);
                itemModels.add(sched);
            }

            sp_priority.setAdapter(itemAdapter);
            sp_priority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // SendPriorityId is only checked by the submit handler; SendPriorityName is
                    // the value PostTaskDetail sends.
                    SendPriorityId=itemModels.get(position).getItemID();
                    SendPriorityName = itemModels.get(position).getItemName();

                    System.out.println("Location Id"+SendPriorityId);


                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }

            });


            tv_submit_create_task.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled at once to block a double submit; each failed check below enables
                    // it again, and otherwise it stays off until No in confirm_submit or
                    // onPostExecute of PostTaskDetail.
                    tv_submit_create_task.setEnabled(false);

                    // TaskStatus is worked out from OfficeID on each press: "0" (no office picked)
                    // gives 1, while any other id or an empty string gives 2; flag is "I" in every
                    // branch.
                    if(!OfficeID.equals("")){
                        if(OfficeID.equals("0")){
                            TaskStatus = "1";
                            flag = "I";
                        }else {
                            TaskStatus = "2";
                            flag = "I";
                        }
                    } else {
                        TaskStatus = "2";
                        flag = "I";
                    }

                    Description = et_description.getText().toString().trim();
                    TaskTitle = et_task_title.getText().toString().trim();
                    // The checks run in order (network, title, description, priority), and the
                    // first one that fails shows its Toast and stops the submit.
                    if (!LocalObj.isNetworkAvailable()) {
                        Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                        tv_submit_create_task.setEnabled(true);
                    } else if (et_task_title.getText().toString().trim().equals("")) {
                        Toast.makeText(getActivity(),"Task title should not empty." ,Toast.LENGTH_SHORT).show();
                        tv_submit_create_task.setEnabled(true);

                    } else if (et_description.getText().toString().trim().equals("")) {
                        Toast.makeText(getActivity(),"Description should not empty.",Toast.LENGTH_SHORT).show();
                        tv_submit_create_task.setEnabled(true);
                    }
                    else if (SendPriorityId.equals("0")) {
                        Toast.makeText(getActivity(),"Please select priority",Toast.LENGTH_SHORT).show();
                        tv_submit_create_task.setEnabled(true);
                    }

                    else {
                        // Location permission is requested without waiting for the answer, and the
                        // confirm dialog opens anyway. The task can be sent without coordinates,
                        // which then post as LatLong "0,0".
                        if (Build.VERSION.SDK_INT >= 29) {
                            if (ActivityCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.ACCESS_FINE_LOCATION)
                                    != PackageManager.PERMISSION_GRANTED
                                    && ActivityCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION)
                                    != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(getActivity(),
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                                Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                            }
                        }else {
                            if (ActivityCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.ACCESS_FINE_LOCATION)
                                    != PackageManager.PERMISSION_GRANTED
                                    && ActivityCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION)
                                    != PackageManager.PERMISSION_GRANTED
                                    && ActivityCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.READ_PHONE_STATE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(getActivity(),
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                                Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                            }
                        }



                        // Nothing is sent until the Yes button of this dialog is pressed.
                        confirm_submit("Are you sure want to Create Task");
                    }
                }
            });






            // Hides the soft keyboard when the title loses focus; the three handlers below do the
            // same for description, location and the office field.
            et_task_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        hideKeyboard(v);
                    }

                }
            });

            et_description.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        hideKeyboard(v);
                    }

                }
            });

            et_location.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        hideKeyboard(v);
                    }

                }
            });



            tv_select_office.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        hideKeyboard(v);
                    }

                }
            });

            tv_choose_file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // From API 29 only camera and fine location are checked; older versions also
                    // need external storage read and phone state. When granted, the old image is
                    // cleared before the chooser opens, so backing out of the chooser leaves no
                    // image attached.
                    if(Build.VERSION.SDK_INT >= 29){
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED
                                &&
                                ContextCompat.checkSelfPermission(getActivity(),
                                        Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED)
                        {
                            // if permission is granted
                            mimageView.setImageBitmap(null);
                            mimageView.setImageResource(R.drawable.image_not);
                            imgString=null;
                            sh_pop_up_file();
                        }
                        else {
                            // This tap only asks for the permissions; the chooser opens on a later
                            // tap once they are granted.
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{
                                            Manifest.permission.CAMERA,Manifest.permission.ACCESS_FINE_LOCATION
                                    }, 1);
                        }

                    }else {
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED)
                        {
                            // if permission is granted
                            mimageView.setImageBitmap(null);
                            mimageView.setImageResource(R.drawable.image_not);
                            imgString=null;
                            sh_pop_up_file();
                        }
                        else {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_PHONE_STATE,
                                            Manifest.permission.CAMERA
                                            ,Manifest.permission.ACCESS_FINE_LOCATION
                                    }, 1);
                        }
                    }


                }
            });

            // Coordinates set to 0 make PostTaskDetail send LatLong "0,0".
            tv_rimage_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    // Only the attached image and the coordinates are cleared; the address text in
                    // FinalAddress stays and is still posted as Location.
                    mimageView.setImageBitmap(null);
                    mimageView.setImageResource(R.drawable.image_not);
                    latitude=0;
                    longitude=0;
                    imgString=null;

                }
            });

            tv_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Clears the address and coordinates but keeps any attached image.
                    et_location.setText("");
                    FinalAddress = null;
                    latitude=0;
                    longitude=0;
                }
            });


            tv_choose_location.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // A GPSTracker is built on each tap to test canGetLocation;
                            // setLocationItems then builds its own to read the position.
                            gps = new GPSTracker(getActivity());
                            if (gps.canGetLocation()) {
                                // From API 29 the lookup needs CAMERA as well as fine location;
                                // older versions also need READ_PHONE_STATE.
                                if(Build.VERSION.SDK_INT >= 29) {

                                    if (ContextCompat.checkSelfPermission(getActivity(),
                                            Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED
                                            &&
                                            ContextCompat.checkSelfPermission(getActivity(),
                                                    Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED)
                                    {
                                        // if permission is granted
                                        setLocationItems();
                                    }
                                    else {
                                        ActivityCompat.requestPermissions(getActivity(),
                                                new String[]{
                                                        Manifest.permission.CAMERA,Manifest.permission.ACCESS_FINE_LOCATION
                                                }, 1);
                                    }

                                }else {


                                    //required permissions are granted
                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)
                                            == PackageManager.PERMISSION_GRANTED
                                            && ContextCompat.checkSelfPermission(getActivity(),
                                            Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED
                                            &&
                                            ContextCompat.checkSelfPermission(getActivity(),
                                                    Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED) {
                                        setLocationItems();
                                    }
                                    else {
                                        //required permissions are not granted
                                        ActivityCompat.requestPermissions(getActivity(),
                                                new String[]{
                                                        Manifest.permission.READ_PHONE_STATE,
                                                        Manifest.permission.CAMERA
                                                        ,Manifest.permission.ACCESS_FINE_LOCATION
                                                }, 1);
                                    }
                                }

                                // Runs after the permission branch either way, so the box shows a
                                // new address only if setLocationItems ran; after a permission
                                // request it shows the earlier FinalAddress, and a null leaves it
                                // empty.
                                et_location.setText(FinalAddress);
                            } else {
                                gps.showSettingsAlert();
                            }
                        }
                    });

            // Get Office Details for Selection
            new GetOfficeDetails().execute();


            // code for Search Spinner


            tv_select_office.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (dataList2.size() != 0) {
                        tv_select_office.setVisibility(View.VISIBLE);
                    }
                    // This adapter is replaced by the one customAlertDialogList builds for its own
                    // list view.
                    adapter = new SearchAdapter(getActivity(), dataList);
                    adapter.notifyDataSetChanged();
                    // The picker opens on odd taps only: the first tap sets the count to 1 and
                    // opens it, the second resets it to 0 without opening, and the third opens it
                    // again.
                    toutchCount= toutchCount +1;
                    if (toutchCount == 1) {
                        adapter.notifyDataSetChanged();
                        customAlertDialogList();
                    } else {
                        toutchCount=0;
                    }
                }
            });




        }


        // Runs whether or not the network is available.
        pageNameAppCrash();

        return rootView;
    }

    // Pagename For App Crahs
    public void pageNameAppCrash() {
        // commit writes synchronously, so the page name is saved before this method returns.
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }



    // Upload image Pop up click
    protected void sh_pop_up_file() {
        // Back or a touch outside cancels it, since the close button is hidden just below; the
        // camera and gallery icons dismiss it too.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sh_pop_up_create_task_show_file);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        ImageButton ib_close = (ImageButton) dialog.findViewById(R.id.ib_close);
        TextView tv_submit_comp = (TextView) dialog.findViewById(R.id.tv_submit_comp);
        ImageView iv_select_image_create_task = (ImageView) dialog.findViewById(R.id.iv_select_image_create_task);
        ImageView iv_select_file_create_task= (ImageView) dialog.findViewById(R.id.iv_select_file_create_task);
        ib_close.setVisibility(View.GONE);

        iv_select_image_create_task.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                // This call only starts the camera or asks for location permission; imgString is
                // filled later in onActivityResult, so here it still holds the null set by the
                // chooser handler, and the dialog is dismissed.
                takeImageFromCamera();
                if(imgString==""&&imgString==null){
                    mimageView.setImageResource(R.drawable.image_not);
                    imgString=null;
                }else {
                    dialog.dismiss();
                }

            }
        });

        iv_select_file_create_task.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same pattern as the camera icon: the picked image returns later through
                // onActivityResult under RESULT_LOAD_IMAGE.
                getImageFromAlbum();
                if(imgString==""&&imgString==null){
                    mimageView.setImageResource(R.drawable.image_not);
                    imgString=null;
                }else {
                    dialog.dismiss();
                }


            }
        });



        ib_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });







        dialog.show();
    }






    // Confirm Submit
    protected void confirm_submit(String message) {
        // Not cancelable, so the user must answer; the submit button stays disabled until No here
        // or the end of the post enables it again.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sh_confirm_submit);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView AlertMsgTextView = (TextView) dialog
                .findViewById(R.id.AlertMsgTextView);
        AlertMsgTextView.setText(message);
        TextView tv_Submit_Yes = (TextView) dialog.findViewById(R.id.tv_Submit_Yes);
        TextView tv_Submit_No = (TextView) dialog.findViewById(R.id.tv_Submit_No);
        tv_Submit_Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(latitude!=0 && longitude !=0){
                    latitude = latitude;
                    longitude = longitude;
                }

                // execute runs onPreExecute on this thread before it returns, so PostTaskDetail
                // captures the fields as they are at this tap.
                new PostTaskDetail().execute();

                dialog.dismiss();
            }
        });


        tv_Submit_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_submit_create_task.setEnabled(true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }




    /**
     * Loads the offices the user can assign a task to: onPreExecute builds the GET URL,
     * doInBackground parses the reply into dataList and dataList2, and onPostExecute reports the
     * outcome.
     */
    public class GetOfficeDetails extends AsyncTask<String, String, String> {

        /**
         * Built in a field initializer, so the task must be created while the fragment is attached
         * to its activity.
         */
        ProgressDialog progressDialog = new ProgressDialog(Sh_Create_Task.this.getActivity());
        String Result;
        String url;
        JSONArray array = null;
        JSONObject jsonObject = null;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Getting Office Details.......");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Each part is followed by & except the last; the values go into the URL as they are,
            // with no encoding in this method, before Url.GetUrl is applied.
            url = Sh_Create_Task.this.getString(R.string.Url_Get_OfficeData2);
            url = url + "AppLoginId=" + Sh_Create_Task.this.getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + Sh_Create_Task.this.getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + Sh_Create_Task.this.getString(R.string.WSName)+"&";
            url = url + "OfficeId="+ LocalDataBase.OfficeId+"&";
            url = url + "Userid="+ LocalDataBase.UserId+"&";
            url = url + "OfficeuserType=" + LocalDataBase.UserType;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(final String... params) {

            // Creating service handler class instance
            JSONParser jsonParser = new JSONParser();
            final String jsonStr1 = jsonParser.makeServiceCall(url, 1);
            Result = jsonStr1;


            // A null Result only shows the slow-connection Toast; on the first run WebResponse is
            // still null, so onPostExecute also shows Server Error.
            if (Result != null) {


                try {

                    // If Result or Message is absent, a JSONException is thrown and only printed;
                    // WebResponse then keeps its earlier value.
                    jsonObject = new JSONObject(Result);
                    WebResponse = jsonObject.getString("Result");
                    WebMessage = jsonObject.getString("Message");
                    // modelOfficeLists is emptied on every parsed reply, whatever its Result.
                    modelOfficeLists.clear();
                    if (WebResponse.equals("true")) {
                        // Both lists are cleared only on success, so a false reply keeps the
                        // office list that was loaded before.
                        dataList2.clear();
                        dataList.clear();
                        array = jsonObject.getJSONArray("TaskOfficeLists");
                        for (int i = 0; i < array.length(); i++) {

                            final JSONObject obj1 = array.getJSONObject(i);
                            // Server fields go into setters with other names: OfficeType into
                            // UserID, OfficeName into Designation, Userid into MobileNo.
                            // customAlertDialogList reads them back through the same getters, so
                            // OfficeType reaches OfficeType and Userid reaches UserId.
                            final String type = obj1.getString("OfficeType");
                            final String Designation = obj1.getString("OfficeName");
                            final String OfficeId = obj1.getString("OfficeId");
                            final String MobileNo = obj1.getString("Userid");
                            SpinerOfficeGetSetpwdoffice spinerGetSet = new SpinerOfficeGetSetpwdoffice();
                            spinerGetSet.setOfficeId(OfficeId);
                            spinerGetSet.setDesignation(Designation);
                            spinerGetSet.setMobileNo(MobileNo);
                            spinerGetSet.setUserID(type);
                            // The same object goes into both lists, so they share elements and
                            // differ only in which ones they hold.
                            dataList.add(spinerGetSet);
                            dataList2.add(spinerGetSet);

                        }
                    }


                } catch (final JSONException e) {
                    e.printStackTrace();
                }


            } else {
                if (Result == null) {
                    // a Toast has to be shown on the UI thread
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "Internet connection is very slow.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }


            return null;
        }

        @Override
        protected void onPostExecute(final String s) {
            super.onPostExecute(s);
            // dismiss the dialog once got all details
            progressDialog.cancel();

            // A true Result with an empty array shows nothing; false shows the server Message;
            // anything else, including a null value, shows Server Error.
            if (WebResponse != null && WebResponse.equals("true")) {

                if (dataList2.size() != 0) {
                    tv_select_office.setVisibility(View.VISIBLE);
                }

            } else if (WebResponse != null && WebResponse.equals("false")) {
                Toast.makeText(getActivity(),WebMessage,Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(),"Server Error",Toast.LENGTH_SHORT).show();
            }

        }
    }

    protected void customAlertDialogList() {

        // The current office text fills the search box, but it is set before the TextWatchers are
        // added, so the list opens unfiltered.
        et_value = tv_select_office.getText().toString();
        dialogue1 = new Dialog(getActivity());
        dialogue1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue1.setContentView(R.layout.popup_show_list);
        // Back and outside touches do nothing; the dialog closes through a row pick, canclepop or
        // the hide view, and each of them refills dataList from dataList2.
        dialogue1.setCancelable(false);
        dialogue1.setCanceledOnTouchOutside(false);
        final ListView listViewPWD = (ListView) dialogue1.findViewById(R.id.listViewPWD);
        final AutoCompleteTextView edt_search = (AutoCompleteTextView) dialogue1.findViewById(R.id.edt_search);
        TextView tvpwd = (TextView) dialogue1.findViewById(R.id.tvpwd);
        TextView iv_goarrow = (TextView) dialogue1.findViewById(R.id.iv_goarrow);
        LinearLayout ll_three_butons = (LinearLayout) dialogue1.findViewById(R.id.ll_three_butons);
        TextView iv_clear_text = (TextView) dialogue1.findViewById(R.id.iv_clear_text);
        TextView tv_hide_popup = (TextView) dialogue1.findViewById(R.id.iv_hide_popup);
        TextView tv_exist = (TextView) dialogue1.findViewById(R.id.tv_exist);
        ImageView canclepop = (ImageView) dialogue1.findViewById(R.id.canclepop);
        canclepop.setVisibility(View.VISIBLE);

        iv_clear_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_search.setText("");
            }
        });


        // Hidden along with ll_three_butons, tvpwd and iv_goarrow below, so the user sees the
        // search box, the list and the two close views.
        iv_clear_text.setVisibility(View.GONE);


        tv_hide_popup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalObj.hideKeyboard(arg0);
                dataList.clear();
                dataList.addAll(dataList2);
                dialogue1.dismiss();
            }
        });

        ll_three_butons.setVisibility(View.GONE);
        tvpwd.setVisibility(View.GONE);

        edt_search.setText(et_value);
        // The adapter wraps dataList itself, so a list position indexes into dataList as it stands
        // after filtering.
        adapter = new SearchAdapter(Sh_Create_Task.this.getActivity(), dataList);
        listViewPWD.setAdapter(adapter);

        listViewPWD.setVisibility(View.VISIBLE);

        edt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                // The text is lower-cased with the default locale before SearchAdapter.filter
                // picks the rows to show.
                final String text = edt_search.getText().toString().toLowerCase(Locale.getDefault());

                adapter.filter(text);
                adapter.notifyDataSetChanged();

                listViewPWD.setVisibility(View.VISIBLE);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                final String text = edt_search.getText().toString().toLowerCase(Locale.getDefault());

                adapter.filter(text);
                adapter.notifyDataSetChanged();

                listViewPWD.setVisibility(View.VISIBLE);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        listViewPWD.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts rows of the current, possibly narrowed, dataList, so dataList is
                // refilled only after these reads.
                final String temp_Designation = dataList.get(position).getDesignation().toString();
                final String temp_id = dataList.get(position).getOfficeId().toString();
                final String temp_Mobileno = dataList.get(position).getMobileNo().toString();
                final String temp_Userid = dataList.get(position).getUserID().toString();
                // Empty strings become "0" so Integer.parseInt in PostTaskDetail gets a number;
                // for example, an entry with OfficeId "" and Userid "15" sets OfficeID "0" and
                // UserId "15", and submit then sends TaskStatus 1.
                if(temp_id.equals(""))
                {
                    OfficeID = "0";
                }else {
                    OfficeID = temp_id;
                }

                if(temp_Userid.equals(""))

                {
                    OfficeType = "0";
                }else {
                    OfficeType = temp_Userid;
                }

                if(temp_Mobileno.equals("")){
                    UserId = "0";
                }else {
                    UserId = temp_Mobileno;
                }
                // Whatever is set here, the submit handler sets TaskStatus and flag again from
                // OfficeID before posting.
                if(OfficeID.equals("") && OfficeID.equals(0))
                {
                    TaskStatus = "1";
                    flag = "I";
                }else {
                    TaskStatus = "2";
                    flag = "I";
                }


                // The label shows the office name, which the next opening of the dialog puts into
                // its search box.
                tv_select_office.setText(temp_Designation);
                listViewPWD.setVisibility(View.GONE);
                dataList.clear();
                dataList.addAll(dataList2);

                dialogue1.dismiss();
            }
        });

        iv_goarrow.setVisibility(View.GONE);

        canclepop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                LocalObj.hideKeyboard(arg0);
                dataList.clear();
                dataList.addAll(dataList2);
                dialogue1.dismiss();

            }
        });
        dialogue1.show();
    }



    // Select Official for Explicit Chek
    public void OnItemclicking() {
        // Removes a row from modelOfficeLists when the tapped view has id tv_remove and hides
        // ll_list_src1 once no rows remain; otherwise the list view is given adapterOfficeList
        // again so it shows the shorter list.
        lv_select_official.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int d = view.getId();
                if (R.id.tv_remove == d) {
                    SelectedPostiion = position;
                    modelOfficeLists.remove(SelectedPostiion);

                    if(modelOfficeLists.size()==0){
                        ll_list_src1.setVisibility(View.GONE);
                    }else {

                        lv_select_official.setAdapter(adapterOfficeList);
                    }
                }
            }
        });
    }


    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Encodes as JPEG at quality 85; the bitmap is left unchanged and the compressed bytes are
        // returned.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        return stream.toByteArray();
    }


    /*
     * Camera Image and Get Location Start From here
     * */

    public void takeImageFromCamera() {
        // The camera opens only when fine or coarse location is granted; otherwise this asks for
        // both under request code 101 and returns, and the user has to choose the camera again.
        if (ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat
                        .checkSelfPermission(getActivity()
                                        .getApplicationContext(),
                                Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
        } else {
            // Without EXTRA_OUTPUT the camera app returns a small thumbnail in the data extra, and
            // request code 1 routes it to the camera branch of onActivityResult.
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, 1);
        }
    }


    private void getImageFromAlbum() {
        // If starting the picker fails, for example with no app able to handle ACTION_PICK, the
        // error is logged and no image is picked.
        try {
            Intent i = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            // RESULT_LOAD_IMAGE matches the gallery branch in onActivityResult.
            startActivityForResult(i, RESULT_LOAD_IMAGE);

        } catch (Exception exp) {
            Log.i("Error", exp.toString());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored, which leaves imgString as the chooser handler set it, null.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                File f = new File(Environment.getExternalStorageDirectory().toString());

                try {
                    // Any failure in this block, such as an absent data extra, goes to the outer
                    // catch and leaves the image fields as they were.
                    bitmap = (Bitmap) data.getExtras().get("data");

                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();

                    // For a landscape camera thumbnail, the preview is rotated by 270 degrees
                    // and shrunk to width by height (80 by 80). The uploaded image is
                    // userimagebmpfinal, the rotated copy at full size, as in the gallery branch.
                    // For example, a 160x120 thumbnail gives an 80x80 preview made from the
                    // rotated 120x160 copy, and uploads 120x160.
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        bMapRotate = null;
                        mat = new Matrix();
                        mat.postRotate(270);

                        userimagebmpfinal = Bitmap.createBitmap(bitmap, 0, 0, w, h, mat, true);
                        bMapRotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                bitmap.getHeight(), mat, true);
                        userimagebmp=Bitmap.createScaledBitmap(bMapRotate, width, height, true);
                        mimageView.setImageBitmap(userimagebmp);
                        imgString = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal),
                                Base64.NO_WRAP);
                        // Each / in the Base64 text becomes _, so "ab/c" becomes "ab_c"; + and =
                        // stay as they are, so the posted Base64String has to have _ turned back
                        // into / before it decodes as standard Base64.
                        imgString = imgString.replace("/", "_");
                    } else {

                        // Portrait or square thumbnails are not rotated: the upload is a same-size
                        // copy and the preview is scaled to 80x80.
                        userimagebmpfinal = Bitmap.createScaledBitmap(bitmap,w, h, true);
                        userimagebmp=Bitmap.createScaledBitmap(bitmap, width, height, true);


                        // The field bitmap is replaced by an 80x80 copy; only userimagebmpfinal is
                        // encoded.
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        mimageView.setImageBitmap(userimagebmp);

                        imgString = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal),
                                Base64.NO_WRAP);
                        imgString = imgString.replace("/", "_");
                    }


                    // A file named after the current time in milliseconds is opened and closed
                    // with no bytes written, so it ends up an empty .jpg; the upload uses
                    // imgString, not this file.
                    String path = Environment.getExternalStorageDirectory()
                            + File.separator
                            + "Phoenix" + File.separator + "default";
                    f.delete();
                    OutputStream outFile = null;
                    File file = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
                    try {
                        outFile = new FileOutputStream(file);
                        outFile.flush();
                        outFile.close();
                    } catch (IOException e) {
                        // the placeholder file is optional
                    }
                } catch (Exception e) {
                    // the image stays unset when the camera result cannot be read
                }
            } else if (requestCode == RESULT_LOAD_IMAGE) {

                // The gallery result is read through the content resolver from the returned Uri.
                Uri selectedImage = data.getData();

                // This local hides the bitmap field, so the gallery branch leaves the field
                // untouched.
                Bitmap bitmap = null;
                try {
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(selectedImage);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // decodeStream returns null when the image cannot be read, which leads to the
                // phone-memory Toast below.
                userimagebmpfinal=bitmap;

                if (bitmap!= null) {

                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();

                    // Same-size copy that is the upload for portrait or square images.
                    userimagebmpfinal = Bitmap.createScaledBitmap(bitmap, w, h, true);

                    // As in the camera branch, a landscape gallery image is rotated for both the
                    // preview and the upload. userimagebmpfinal is rebuilt from bMapRotate, so a
                    // 400x300 pick uploads as 300x400.
                    if (w > h) {
                        bMapRotate = null;
                        mat = new Matrix();
                        mat.postRotate(270);

                        userimagebmpfinal = Bitmap.createScaledBitmap(bitmap, w, h, true);
                        bMapRotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                bitmap.getHeight(), mat, true);
                        // bitmap is recycled once bMapRotate exists, so only bMapRotate is read
                        // after this point.
                        bitmap.recycle();

                        userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate, h, w, true);

                        userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);

                        mimageView.setImageBitmap(userimagebmp);
                        imgString = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal),
                                Base64.NO_WRAP);
                        imgString = imgString.replace("/", "_");

                    } else {
                        // Portrait or square: the preview is scaled to 80x80 and the upload is the
                        // unrotated same-size copy.
                        userimagebmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        mimageView.setImageBitmap(userimagebmp);

                        imgString = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal), Base64.NO_WRAP);
                        imgString = imgString.replace("/", "_");
                    }

                } else {
                    Toast.makeText(getActivity(),
                            Message.Unable_Access_Phone_Memory, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    //---------------SoftKeyboard Hide Start From Here---------------------
    public void hideKeyboard(View view) {
        InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // GetLocation

    public void setLocationItems() {



        // The coordinates come from a fresh GPSTracker and are kept even if the address lookup
        // below fails, so they can be posted without an address.
        gps = new GPSTracker(getActivity());
        latitude = gps.getLatitude();
        longitude = gps.getLongitude();
        Geocoder gc = new Geocoder(getActivity());
        try {
            // Asks for one address; an empty result makes get(0) throw, and the catch sets
            // LocationName while FinalAddress keeps its previous value.
            List<Address> addresses = gc.getFromLocation(latitude, longitude, 1);

            startAddress = addresses.get(0);
            LocationName = startAddress.toString();

            Address1 = startAddress.getAddressLine(0) == null ? "" : startAddress.getAddressLine(0).toString();
            Address2 = startAddress.getAddressLine(1) == null ? "" : ", " + startAddress.getAddressLine(1).toString();
            Address3 = startAddress.getAddressLine(2) == null ? "" : ", " + startAddress.getAddressLine(2).toString();
            FinalAddress = Address1.concat(Address2).concat(Address3).concat(" " + startAddress.getAddressLine(3));

        } catch (Exception e) {
            LocationName = "Unable to detect location";
        }


        // replace drops every occurrence of the letters null in the text, not only the one added
        // at the end.
        if (FinalAddress != null && FinalAddress.contains("null")) {
            FinalAddress = FinalAddress.replace("null", "");
        }

    }


    // Handel ActionBAr
    @Override
    public void doBack() {
        // Back leads to the home screen through backFragment, whichever screen opened this one.
        HomeAfterLogin homeAfterLogin = new HomeAfterLogin();
        ((WorkActivity) getActivity()).backFragment(homeAfterLogin, LocalDataBase.Tag_Home);
    }


// Logout Alert


    public void logout(String s) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + s);
        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        dialog_header.setText(s);
        tv_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes ends the whole app process through System.exit; No only closes the dialog.
                System.exit(0);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void Customalert(String s) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_ok);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);

        dialog_header.setText(s);

        tv_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // After a successful post RefreshPage is "1", so OK swaps in a new Sh_Create_Task
                // whose fields start from their defaults; otherwise OK only closes the dialog.
                if (RefreshPage.equals("1")) {
                    dialog.dismiss();
                    Sh_Create_Task createTask = new Sh_Create_Task();
                    ((WorkActivity) getActivity()).changefragmentwithoutanim(createTask, LocalDataBase.Tag_CreateTask);
                } else {
                    dialog.dismiss();
                }

            }
        });
        dialog.show();
    }

    /**
     * Posts the task: onPreExecute builds a one-element JSON array from the fragment fields on the
     * UI thread, doInBackground sends it and reads Result and Message, and onPostExecute resets
     * the form or reports the failure.
     */
    private class PostTaskDetail extends AsyncTask<String, String, String> {

        String Result = null;
        JSONParser JPRS;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        String jsonStr, url;
        ProgressDialog progressDialogqqqqq2;
        JSONObject jsonObj1 = new JSONObject();
        String Resulttttttt = null;
        String intime_response="",intime_message="";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(Sh_Create_Task.this.getActivity());
            progressDialogqqqqq2 = ProgressDialog.show(Sh_Create_Task.this.getActivity(), "Please wait...", "Sending to Web...", false, false, null);
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();
            url = Sh_Create_Task.this.getString(R.string.PostTaskDetail);
            // LatLong is "lat,long" only when both values are non-zero, otherwise "0,0". For
            // example, 18.52 and 73.85 give "18.52,73.85", while a refreshed location (both 0)
            // gives "0,0".
            String LatLong = (latitude != 0) && (longitude != 0) ? String.valueOf(latitude + "," + longitude) : "0,0";

            try {

                // Null values, such as FinalAddress or imgString when nothing was chosen, drop
                // their key, because JSONObject.put with null removes the mapping.
                jsonObj.put("TaskId", 0);
                jsonObj.put("TaskTitle", TaskTitle);
                jsonObj.put("TaskDescription", Description);
                jsonObj.put("Location", FinalAddress);
                jsonObj.put("LatLong", LatLong);
                jsonObj.put("Priority", SendPriorityName);
                jsonObj.put("Base64String", imgString);
                // UserId, OfficeID, TaskStatus and the two LocalDataBase ids must hold integer
                // text such as "12"; otherwise Integer.parseInt throws NumberFormatException,
                // which the JSONException catch below does not handle.
                jsonObj.put("AssignUserId", Integer.parseInt(UserId));
                jsonObj.put("AssignOfficeId", Integer.parseInt(OfficeID));
                jsonObj.put("TaskStatus", Integer.parseInt(TaskStatus));
                jsonObj.put("CreateBy", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("CreateOfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("AppLoginId", Sh_Create_Task.this.getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", Sh_Create_Task.this.getString(R.string.AppPassword));
                jsonObj.put("WSName", Sh_Create_Task.this.getString(R.string.WSName));
                jsonObj.put("IMEI", stimei);
                jsonObj.put("Flag", flag);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // The server call takes an array, so the single task goes in as its only element.
            jarr.put(jsonObj);

        }

        @Override
        protected String doInBackground(final String... params) {
            JSONObject jsonObject;
            try {

                // If the reply has no Result or Message, a JSONException leaves intime_response as
                // "", which leads to the Something went wrong Toast.
                Resulttttttt = HttpPostCall.call(url, jarr, Sh_Create_Task.this.getActivity());
                jsonObject = new JSONObject(Resulttttttt);
                intime_response = jsonObject.getString("Result");
                intime_message = jsonObject.getString("Message");
                System.out.println("response"+intime_response);

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return null;

        }
        @Override
        protected void onPostExecute(String aVoid) {

            // Enabled again for every outcome before the branches below run.
            tv_submit_create_task.setEnabled(true);

            if (intime_response != null && intime_response.equals("true")) {
                // Success clears the visible inputs and the coordinates; the office, image and
                // address fields stay set, and the OK button in Customalert replaces this fragment
                // anyway.
                et_description.setText("");
                et_task_title.setText("");
                mimageView.setImageBitmap(null);
                mimageView.setImageResource(R.drawable.image_not);
                latitude=0;
                longitude=0;
                et_location.setText("");
                tv_select_office.setText("");
                RefreshPage="1";
                Customalert("You have created task successfully.");
            } else if (intime_response != null && intime_response.equals("false")) {
                // A false reply clears the inputs and also the stored office, image and address,
                // so the next submit starts with no office and sends TaskStatus 1.
                imgString = null;
                OfficeID = "0";
                UserId = "0";
                OfficeType = "0";
                FinalAddress = null;

                et_description.setText("");
                et_task_title.setText("");
                mimageView.setImageBitmap(null);
                mimageView.setImageResource(R.drawable.image_not);
                latitude=0;
                longitude=0;
                et_location.setText("");
                tv_select_office.setText("");
                Toast.makeText(getActivity(), intime_message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }

            // Dismissed last, after any Toast or the Customalert dialog has been shown.
            progressDialogqqqqq2.dismiss();

        }

        @Override
        protected void onCancelled() {
        }
    }
}
