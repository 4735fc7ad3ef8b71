/*
 * Collects the start details of a road inspection and opens SecondPageRoad once they are saved. On
 * creation the fragment shows the current time and user, fetches road, checklist and officer lists
 * in the background with GetOfficeDetails, and fills two searchable picker dialogs from them.
 * Starting needs a road name and location and storage permissions. GoToSecondPage then geocodes
 * the current position and writes every field to the road-details preference file. When that file
 * already flags a started inspection, the fields are prefilled and the start button skips the
 * location step.
 */
package com.fennenor.AfterLogin.Inspection.roadinspection;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.GPSTracker;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.Others.ModelCheckList;
import com.fennenor.Models.complaintModels.SearchAdapter;
import com.fennenor.Models.complaintModels.SpinerOfficeGetSetpwdoffice;
import com.fennenor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment screen that WorkActivity calls back through doBack on a back press. It keeps the
 * current road and officer choices in fields until GoToSecondPage copies them into preferences.
 */
public class FirstPageRoad extends Fragment implements WorkActivity.OnBackPressedListener {

    //for database
    SharedPreferences shared;

    // for crash page name
    String StPageName = "FirstPageRoad";
    /**
     * Crash-tracking preferences, opened and written in pageNameAppCrash.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences sharedUserDetail;
    SharedPreferences.Editor editor1;

    // for json data
    String WebResponse = "";
    String WebMessage = "";

    // for simple call
    String et_value;

    //for getting location
    String LocationName;
    /**
     * Start position from GPSTracker, saved both combined as "lat,long" and separately.
     */
    double latitude;
    double longitude;
    Address startAddress = null;
    String Address1;
    String Address2;
    String Address3;
    String FinalAddress;


    // for the textviews
    TextView tv_datetime_insp_RD;
    TextView tv_ofcr_name_RD;
    TextView tv_road_name_RD;
    TextView tv_start_insp_RD;

    // for the edittexts
    EditText et_insp_with__RD;
    TextView tv_select_off_name;

    //for the view
    View rootView;

    // for the dialog boxes
    Dialog dialogue1;
    Dialog dialogue2;

    // for gps Tracking
    GPSTracker gps;

    SharedPreferences.Editor editor;
    AppClass LocalObj;
    /**
     * Tap counters that toggle between 1 and 0, so a picker opens on the first event and the next
     * event only resets the counter. The officer counter counts touch events rather than clicks,
     * because it is updated in onTouch.
     */
    int toutchCount;
    int toutchCount2;

//for road name
    SearchAdapter adapter;
    /**
     * dataList is the road list the picker shows. dataList2 holds the same entries and is copied
     * back into dataList whenever the road picker closes through its back arrow or a pick.
     */
    ArrayList<SpinerOfficeGetSetpwdoffice> dataList;
    ArrayList<SpinerOfficeGetSetpwdoffice> dataList2;

    SearchAdapter adapter2;
    /**
     * Officer lists for the second picker; dataList4 restores dataList3 in the same way.
     */
    ArrayList<SpinerOfficeGetSetpwdoffice> dataList3;
    ArrayList<SpinerOfficeGetSetpwdoffice> dataList4;

    /**
     * "0" marks a road typed by hand or cleared; a listed road's id replaces it only when a row is
     * picked.
     */
    String SelectRoadID="0";
    String SelectedRoadName="";

    /**
     * Officer choice. Users not of type A or E keep id "0" and get their own office id in
     * onCreateView.
     */
    String SelectedOfficerName="";
    String SelectedOfficerID="0";
    String SelectedOfficeerOfficeID="0";
    public FirstPageRoad() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstateState) {
        // The views must be bound and the lists created before the network task starts, because
        // the task fills these lists.
        rootView = inflater.inflate(R.layout.lay_inspec_road, container, false);
        LocalObj = (AppClass) getActivity().getApplication();


        // for finding out ids of the views
        tv_datetime_insp_RD = (TextView) rootView.findViewById(R.id.tv_datetime_insp_RD);
        tv_ofcr_name_RD = (TextView) rootView.findViewById(R.id.tv_ofcr_name_RD);
        tv_road_name_RD = (TextView) rootView.findViewById(R.id.tv_road_name_RD);
        tv_start_insp_RD = (TextView) rootView.findViewById(R.id.tv_start_insp_RD);
        et_insp_with__RD = (EditText) rootView.findViewById(R.id.et_insp_with__RD);
        tv_select_off_name=(TextView) rootView.findViewById(R.id.tv_select_off_name);


        ((WorkActivity) getActivity()).setOnBackPressedListener(this); // this and doback()for the onbackpressed
        shared = getActivity().getSharedPreferences(LocalDataBase.Preference_RoadDetails, Context.MODE_PRIVATE);
        editor = shared.edit(); //  shared and editor for the preference file

        // Lists are created empty here; the adapters below wrap them before any data arrives.
        dataList=new ArrayList<>();
        dataList2=new ArrayList<>();
        dataList3=new ArrayList<>();
        dataList4=new ArrayList<>();

        // adapter for searching
        adapter = new SearchAdapter(getActivity(), dataList);
        adapter2 = new SearchAdapter(getActivity(), dataList3);

        // for getting current time and date
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM  yyyy HH:mm");
        Date date = new Date();
        String strDate = sdf.format(date);

        //setting user name and currentDate
        tv_datetime_insp_RD.setText(strDate);
        tv_ofcr_name_RD.setText(LocalDataBase.UserName);

        // Only user types A and E can choose an officer; the link-styled field opens the officer
        // picker. Everyone else has the field hidden and uses their own office id.
        if (LocalDataBase.UserType.equals("A")||LocalDataBase.UserType.equals("E")){
            tv_select_off_name.setVisibility(View.VISIBLE);
            tv_select_off_name.setText(LocalObj.setLinkable(tv_select_off_name.getText().toString()));
        }else {
            tv_select_off_name.setVisibility(View.GONE);
            SelectedOfficeerOfficeID=LocalDataBase.OfficeId;
        }

        // Resumes an inspection already started: restores road name and companions from
        // preferences.
        if (shared.getBoolean(LocalDataBase.Preference_Is_StartExist, false)){
            tv_road_name_RD.setText(shared.getString(LocalDataBase.Preference_RoadName, ""));
            et_insp_with__RD.setText(shared.getString(LocalDataBase.Preference_InspecWith, ""));
        }
        // Keeps the road field from taking focus; its text comes from the picker dialog or the
        // saved preferences.
        tv_road_name_RD.setFocusable(false);

        // Without a network the lists stay empty and the pickers show nothing, but a road can
        // still be typed in the road picker.
        if (!LocalObj.isNetworkAvailable()){
            Toast.makeText(getActivity(), Message.Internet_Message,Toast.LENGTH_SHORT).show();
        }else {
            new GetOfficeDetails().execute();
        }
      // for pagename crash
        pageNameAppCrash();
        onClicking();
        return rootView;
    }

    /**
     * Stores this page's name under LocalDataBase.PageName; commit() writes synchronously before
     * returning.
     */
    public void pageNameAppCrash(){ // for the app  detection of crash
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor1 = sharedPreferences.edit();
        editor1.putString(LocalDataBase.PageName, StPageName);
        editor1.commit();
    }

    /**
     * Wires the start button and both pickers; called once from onCreateView.
     */
    public void onClicking(){
        tv_start_insp_RD.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) { // if else statement for the neceassary fields fill before the inspection
                if (!tv_road_name_RD.getText().toString().trim().equals("")){
                    if ((ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)&&(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                        if (shared.getBoolean(LocalDataBase.Preference_Is_StartExist, false)){
                            Intent intent = new Intent(getActivity(), SecondPageRoad.class);
                            startActivity(intent);
                        }else {
                            GoToSecondPage();
                        }
                    } else {
                        // After an earlier denial this opens the app's system settings page rather
                        // than asking again; otherwise three permissions are requested with
                        // request code 1.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),Manifest.permission.ACCESS_FINE_LOCATION)) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    }
                }else {
                    Toast.makeText(getActivity(), "Please enter road name", Toast.LENGTH_SHORT).show();
                }



            }
        });
        tv_road_name_RD.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh adapter over dataList is built on each tap; customAlertDialogList builds
                // its own again for the list view.
                adapter = new SearchAdapter(getActivity(), dataList);
                adapter.notifyDataSetChanged();
                toutchCount++;
                if (toutchCount==1) {
                    adapter.notifyDataSetChanged();
                    customAlertDialogList();
                }else {
                    toutchCount = 0;
                }
            }
        });
        tv_select_off_name.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                adapter2 = new SearchAdapter(getActivity(), dataList3);
                adapter2.notifyDataSetChanged();
                toutchCount2++;
                if (toutchCount2==1) {
                    adapter2.notifyDataSetChanged();
                    customAlertDialogList2();
                }else {
                    toutchCount2 = 0;
                }
                return false;
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) { // result of the location permission request
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // for gps or location and then to second page
                    if (shared.getBoolean(LocalDataBase.Preference_Is_StartExist, false)){
                        Intent intent = new Intent(getActivity(), SecondPageRoad.class);
                        startActivity(intent);
                    }else {
                        GoToSecondPage();
                    }
                } else {
                    Toast.makeText(getActivity(), "Unable to access location permission", Toast.LENGTH_LONG).show();
                }
        }
    }

    /**
     * Road picker. The search box starts with the current road text, typing filters the list, and
     * picking a row stores that road's id and name. The forward arrow accepts the typed text as a
     * new road with id "0".
     */
    protected void customAlertDialogList() {
        et_value =tv_road_name_RD.getText().toString();
        dialogue1 = new Dialog(getActivity());
        dialogue1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue1.setContentView(R.layout.popup_show_list);
        dialogue1.setCancelable(true);
        dialogue1.setCanceledOnTouchOutside(true);

        ListView listView = (ListView) dialogue1.findViewById(R.id.listViewPWD);
        final AutoCompleteTextView editText = (AutoCompleteTextView) dialogue1.findViewById(R.id.edt_search);
        TextView tvPwd = (TextView) dialogue1.findViewById(R.id.tvpwd);
        final TextView ivForwardArrow = (TextView) dialogue1.findViewById(R.id.iv_goarrow);
        LinearLayout iv_add_designation = (LinearLayout) dialogue1.findViewById(R.id.ll_three_butons);
        TextView iv_clearText = (TextView) dialogue1.findViewById(R.id.iv_clear_text);
        TextView iv_backArrow = (TextView) dialogue1.findViewById(R.id.iv_hide_popup);
        TextView tv_exist = (TextView) dialogue1.findViewById(R.id.tv_exist);

        // Clearing the search text also drops any picked road id back to "0".
        iv_clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
                SelectRoadID="0";

            }
        });
        iv_clearText.setVisibility(View.VISIBLE);
        // Closing by the back arrow restores the full road list from dataList2 without changing
        // the selection.
        iv_backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocalObj.hideKeyboard(view);
                dataList.clear();
                dataList.addAll(dataList2);
                dialogue1.dismiss();

            }
        });

        iv_add_designation.setVisibility(View.VISIBLE);
        ivForwardArrow.setVisibility(View.VISIBLE);
        tvPwd.setVisibility(View.GONE);
        // The initial text is set before the watcher is attached, so the list is not filtered by
        // it until the user edits the text.
        editText.setText(et_value);

        adapter = new SearchAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filter text is lower-cased with the default locale before being passed to the
                // adapter.
                String text = editText.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
                adapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // typed road name is taken as a new road
        ivForwardArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the typed text as the road name and resets the id, so a road from the list
                // followed by an edit is saved as a new road.
                tv_road_name_RD.setText(editText.getText().toString());
                SelectRoadID="0";
                dialogue1.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // for getting road name and id
                String RoadName = dataList.get(i).getDesignation().toString();
                String  RoadID = dataList.get(i).getOfficeId().toString();
                SelectRoadID=RoadID;
                SelectedRoadName=RoadName;
                tv_road_name_RD.setText(RoadName);
                listView.setVisibility(View.GONE);
                // Refills dataList from the master copy so the next opening starts with every
                // road.
                dataList.clear();
                dataList.addAll(dataList2);
                dialogue1.dismiss();
            }

        });
        dialogue1.show();
    }

    /**
     * Officer picker built on the same layout as the road picker. It has no clear button and no
     * forward arrow, so only a listed officer can be chosen. The search box starts with the
     * officer name field's current text.
     */
    protected void customAlertDialogList2() {
        et_value =tv_ofcr_name_RD.getText().toString();
        dialogue2 = new Dialog(getActivity());
        dialogue2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue2.setContentView(R.layout.popup_show_list);
        dialogue2.setCancelable(true);
        dialogue2.setCanceledOnTouchOutside(true);

        ListView listView = (ListView) dialogue2.findViewById(R.id.listViewPWD);
        final AutoCompleteTextView editText = (AutoCompleteTextView) dialogue2.findViewById(R.id.edt_search);
        TextView tvPwd = (TextView) dialogue2.findViewById(R.id.tvpwd);
        final TextView ivForwardArrow = (TextView) dialogue2.findViewById(R.id.iv_goarrow);
        LinearLayout iv_add_designation = (LinearLayout) dialogue2.findViewById(R.id.ll_three_butons);
        TextView iv_clearText = (TextView) dialogue2.findViewById(R.id.iv_clear_text);
        TextView iv_backArrow = (TextView) dialogue2.findViewById(R.id.iv_hide_popup);
        TextView tv_exist = (TextView) dialogue2.findViewById(R.id.tv_exist);

        iv_clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");

            }
        });
        iv_clearText.setVisibility(View.GONE);
        iv_backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocalObj.hideKeyboard(view);
                // Restores the full officer list from dataList4 on close.
                dataList3.clear();
                dataList3.addAll(dataList4);
                dialogue2.dismiss();

            }
        });

        iv_add_designation.setVisibility(View.VISIBLE);
        tvPwd.setVisibility(View.GONE);
        // As in the road picker, this prefill happens before the watcher exists and does not
        // filter the list.
        editText.setText(et_value);

        adapter2 = new SearchAdapter(getActivity(), dataList3);
        listView.setAdapter(adapter2);
        listView.setVisibility(View.VISIBLE);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String text = editText.getText().toString().toLowerCase(Locale.getDefault());
                adapter2.filter(text);
                adapter2.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // for getting officer name and office id
                String OfficerName = dataList3.get(i).getDesignation().toString();
                String OfficeId = dataList3.get(i).getOfficeId().toString();
                // The officer's user id is kept in the model's mobile-number field, as
                // GetOfficeDetails sets it from "UserId".
                String OfficerID = dataList3.get(i).getMobileNo().toString();
                SelectedOfficerID=OfficerID;
                SelectedOfficerName=OfficerName;
                // The chosen officer's office id replaces the default set in onCreateView.
                SelectedOfficeerOfficeID=OfficeId;
                tv_ofcr_name_RD.setText(OfficerName);
                listView.setVisibility(View.GONE);
                dataList3.clear();
                dataList3.addAll(dataList4);
                dialogue2.dismiss();
            }

        });
        // Hidden so a typed name cannot be accepted as an officer.
        ivForwardArrow.setVisibility(View.GONE);
        dialogue2.show();
    }



    @Override
    public void doBack() {
        HomeAfterLogin homeAfterLogin = new HomeAfterLogin();
        ((WorkActivity) getActivity()).changefragmentwithoutanim(homeAfterLogin, LocalDataBase.Tag_Home);
    }

    /**
     * Runs only when no inspection is flagged as started. If GPSTracker cannot give a location,
     * the settings alert is shown. Otherwise the position is reverse-geocoded and nothing is saved
     * unless that succeeds.
     */
    public void GoToSecondPage(){
        // for the getting lat and long
        gps = new GPSTracker(getActivity());
        // check  if gps location can get
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            Geocoder geocoder = new Geocoder(getActivity());
            boolean issuccess = false;
            try {
                // An empty result list makes get(0) throw IndexOutOfBoundsException, and a
                // geocoder I/O failure throws IOException. Both are caught below and leave
                // issuccess false.
                startAddress = geocoder.getFromLocation(latitude, longitude, 1).get(0);
                LocationName = startAddress.toString();

                Address1 = startAddress.getAddressLine(0) == null ? "" : startAddress.getAddressLine(0).toString();
                Address2 = startAddress.getAddressLine(1) == null ? "" : ", " + startAddress.getAddressLine(1).toString();
                Address3 = startAddress.getAddressLine(2) == null ? "" : ", " + startAddress.getAddressLine(2).toString();

                FinalAddress = Address1.concat(Address2).concat(Address3).concat(" " + startAddress.getAddressLine(3));
                issuccess = true;
            } catch (NullPointerException e) {
                // Each handler only reads the stack line number and sets the failure text. The
                // outcome is issuccess staying false, which leads to the "Unable to pick Location"
                // toast.
                e.getStackTrace()[0].getLineNumber();
                LocationName = "Unable to detect location";
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
                LocationName = "Unable to detect location";
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
                LocationName = "Unable to detect location";
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
                LocationName = "Unable to detect location";
            }
            if (issuccess) {
                // Turns "A, B null" into "A, B " (trailing space kept). This also removes "null"
                // wherever it occurs inside real address text.
                if (FinalAddress.contains("null")) {
                    FinalAddress = FinalAddress.replace("null", "");
                }
                // for putting the data in the shared prefrences file
                editor.putString(LocalDataBase.Preference_StartLatLong, String.valueOf(latitude)+","+String.valueOf(longitude));
                editor.putString(LocalDataBase.Preference_StartLat, String.valueOf(latitude));
                editor.putString(LocalDataBase.Preference_StartLong, String.valueOf(longitude));
                editor.putString(LocalDataBase.Preference_StartLocation, FinalAddress);
                editor.putString(LocalDataBase.Preference_StartTime, tv_datetime_insp_RD.getText().toString().trim());
                editor.putString(LocalDataBase.Preference_StartDate, tv_datetime_insp_RD.getText().toString().trim());
                editor.putString(LocalDataBase.Preference_OfficerName, tv_ofcr_name_RD.getText().toString().trim());
                editor.putString(LocalDataBase.Preference_InspecWith, et_insp_with__RD.getText().toString().trim());
                // A road typed by hand is saved with id "0", next to the typed name.
                editor.putString(LocalDataBase.Preference_RoadID, SelectRoadID);
                editor.putString(LocalDataBase.Preference_RoadName, tv_road_name_RD.getText().toString());
                editor.putBoolean(LocalDataBase.Peference_Is_Exist, true);
                editor.putBoolean(LocalDataBase.Preference_Is_StartExist, true); // for entry from first page
                editor.putString(LocalDataBase.Preference_OfficerId,SelectedOfficerID);
                editor.putString(LocalDataBase.Preference_OfficerOfficeId,SelectedOfficeerOfficeID);

                // commit() returns only after the write finishes, so the values are on disk before
                // the second page starts.
                editor.apply();
                editor.commit();

                // starting the second page of the road inspection
                Intent intent = new Intent(getActivity(), SecondPageRoad.class);
                startActivity(intent);

            } else {
                Toast.makeText(getActivity(), "Unable to pick Location", Toast.LENGTH_SHORT).show();
            }
        } else {
            gps.showSettingsAlert();
        }
    }


    /**
     * Fetches road, checklist and officer lists in one service call. doInBackground parses them
     * into the fragment's lists and fields, and onPostExecute reports failures by toast.
     */
    public class GetOfficeDetails extends AsyncTask<String, String, String> {
        /**
         * Created together with the task, so the task must be constructed while the fragment is
         * attached to an activity.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        String url;
        String Result;
        JSONArray array = null;
        JSONArray array2 = null;
        JSONArray array3 = null;
        JSONObject jsonObject = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Getting Office Details.......");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Builds the request from string resources as base URL plus AppLoginId, AppPassword
            // and WSName query parameters joined by "&", then passes it through Url.GetUrl.
            url = getString(R.string.Url_Details_GetRoadList);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName);
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... strings) {
            Result = new JSONParser().makeServiceCall(url, 1);
            // A null reply leaves WebResponse as it was, "" on a first run, which onPostExecute
            // reports as a server error.
            if (Result != null) {
                try {
                    jsonObject = new JSONObject(Result);
                    WebResponse = jsonObject.getString("Result"); // for result
                    WebMessage = jsonObject.getString("Message"); // for message
                    if (WebResponse.equals("true")) { //if true
                        // Only the road lists are cleared before refilling. The officer lists and
                        // LocalDataBase.modelCheckListsss are appended to, so each run adds its
                        // entries after the existing ones.
                        dataList2.clear(); // clear dataList's every time to avoid repetetion of the same value
                        dataList.clear();
                        // All three arrays are read before any loop. A missing key therefore
                        // throws JSONException after the road lists were cleared but before
                        // anything is added.
                        array = jsonObject.getJSONArray("RoadLists"); // for fetching road array
                        array2 = jsonObject.getJSONArray("RoadInsCheckLists"); // for fetching check list array
                        array3 = jsonObject.getJSONArray("OfficerLists"); // for fetching officer array
                        for (int i = 0; i < array.length(); i++) { // for fetching values one by one
                            JSONObject obj = array.getJSONObject(i);
                            // for getting road id and road name
                            String OfficeId = obj.getString("RoadId");
                            String OfficeName = obj.getString("RoadName");

                            // The same object goes into both the working and the master road list.
                            SpinerOfficeGetSetpwdoffice spinerGetSet = new SpinerOfficeGetSetpwdoffice(); // for searching and spinner element

                            spinerGetSet.setOfficeId(OfficeId);
                            spinerGetSet.setDesignation(OfficeName);
                            dataList.add(spinerGetSet);
                            dataList2.add(spinerGetSet);
                        }

                        for (int i = 0; i < array2.length(); i++) { // for fetching values one by one
                            JSONObject obj = array2.getJSONObject(i);
                            // for getting the check list entries
                            String CheckListId = obj.getString("CheckListId");
                            String CheckListName = obj.getString("CheckListName");
                            String CheckListSelectionType1 = obj.getString("CheckListSelectionType1");
                            String CheckListSelectionType2 = obj.getString("CheckListSelectionType2");
                            String CheckListSelectionType3 = obj.getString("CheckListSelectionType3");


                            ModelCheckList modelCheckList=new ModelCheckList();
                            modelCheckList.setCheckListId(CheckListId);
                            modelCheckList.setCheckListName(CheckListName);
                            modelCheckList.setCheckListSelectionType1(CheckListSelectionType1);
                            modelCheckList.setCheckListSelectionType2(CheckListSelectionType2);
                            modelCheckList.setCheckListSelectionType3(CheckListSelectionType3);
                            // Checklist rows go into a static list on LocalDataBase rather than
                            // this fragment's fields.
                            LocalDataBase.modelCheckListsss.add(modelCheckList);

                        }
                        for (int i = 0; i < array3.length(); i++) { // for fetching values one by one
                            JSONObject obj = array3.getJSONObject(i);
                            // for getting user id, officer name and office id
                            String UserId = obj.getString("UserId");
                            // The local names are crossed: OfficeId holds the officer name and
                            // OfficeName holds the office id. The model ends up with designation =
                            // officer name, officeId = office id and mobileNo = user id.
                            String OfficeId = obj.getString("OfficerName");
                            String  OfficeName= obj.getString("Officeid");

                            SpinerOfficeGetSetpwdoffice spinerGetSet = new SpinerOfficeGetSetpwdoffice(); // for searching and spinner element

                            spinerGetSet.setOfficeId(OfficeName);
                            spinerGetSet.setDesignation(OfficeId);
                            spinerGetSet.setMobileNo(UserId);

                            dataList3.add(spinerGetSet);
                            dataList4.add(spinerGetSet);
                        }
                    }
                } catch (NullPointerException e) {  // for the exception which maybe occur any time after this.
                    e.getStackTrace()[0].getLineNumber();
                    WebResponse = "false";
                } catch (IllegalStateException e) {
                    e.getStackTrace()[0].getLineNumber();
                    WebResponse = "false";
                } catch (JSONException e) {
                    e.getStackTrace()[0].getLineNumber();
                    WebResponse = "false";
                } catch (RuntimeException e) {
                    e.getStackTrace()[0].getLineNumber();
                    WebResponse = "false";
                } catch (Exception e) {
                    e.getStackTrace()[0].getLineNumber();
                    WebResponse = "false";
                }
            }
            // The return value is unused; results are passed through the fragment's lists and the
            // WebResponse and WebMessage fields.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog closes first. Then "true" shows nothing, "false" shows the service or
            // parse message, and any other value shows "Server Error".
            progressDialog.cancel(); // for canceling the dialog
            if (WebResponse == null || !WebResponse.equals("true")) { // chacking true or false
                if (WebResponse != null && WebResponse.equals("false")) {
                    // getting data failed
                    Toast.makeText(getActivity(), WebMessage, Toast.LENGTH_SHORT).show();
                } else {
                    // no or unknown response
                    Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


}
