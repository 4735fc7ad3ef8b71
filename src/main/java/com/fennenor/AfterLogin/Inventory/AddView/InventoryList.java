/*
 * Lists the inventory items of one office and inventory type, loaded from a web service, and lets
 * the user view each on a map, pick new start or end points and post them back. onCreateView
 * starts GetInventoryList, whose onPostExecute fills model and attaches the row click handler in
 * onClickListerner. A row action stores the row's index in Sel_Pos, its data in the Send fields
 * and a RequestCode. It then either posts at once through UpdateLocation or opens
 * SearchNearByMapActivity, while CheckLAtLong polls static flags in LocalDataBase and hands the
 * picked point to GetChangedLocation. These fields and statics are shared by every task, so they
 * must be set before the task that reads them starts.
 */
package com.fennenor.AfterLogin.Inventory.AddView;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.fennenor.Adapters.VeriftRoadAdapter;
import com.fennenor.Adapters.invent.AdpterInventoyList;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Complaint.common.ViewOnMAP;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.GPSTracker;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.MapActivity.SearchNearByMapActivity;
import com.fennenor.Models.inventory.ModelInventoryList;
import com.fennenor.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment hosted by WorkActivity; onCreateView registers it as the activity's back listener, so a
 * back press reaches doBack and returns to the inventory type list.
 */
public class InventoryList extends Fragment implements WorkActivity.OnBackPressedListener{
    ListView lv_inventory;
    LinearLayout ll_bottom_sub;

    /**
     * Last point picked on the map, written by GetChangedLocation and onActivityResult; SetStart
     * and EndStart treat a latitude of exactly 0.0 as a failed pick.
     */
    double latitude, longitude;
    boolean locatinResponse = false;
    /**
     * Lat and Long are copied from GoLatitude and Golongitude by SetStart and EndStart and joined
     * as "lat,lng" text when a row's point is set.
     */
    String Lat, Long, LocationName, LocationAddress, FinalAddress, AddressImg;
    String DIRECTION_URL = "https://maps.googleapis.com/maps/api/directions/json?";
    /**
     * The four key parts are joined in this order at the end of the GetLocation request URL.
     */
    String API_KEY = "YOUR_API_KEY", API_KEY2 = "";
    String API_KEY3 = "", overViewPolyline, API_KEY4 = "";
    /**
     * The Send fields carry the row that UpdateLocation posts: SendSLatLong and SendELatLong are
     * "lat,lng" text, or the text "null" when a point is missing. SendSource and SendDestination
     * are the origin and destination of GetLocation. StPageName is stored for crash reports by
     * pageNameAppCrash.
     */
    String SendDestination = "", SendSource = "", StPageName = "InventoryList", SendELatLong;
    String SendSLatLong, SendPolyLine, WebMessage, WebResponse;
    /**
     * Text forms of the picked point; the pair ending in 2 holds an end point picked under request
     * code "4" or 4, the other pair every other pick.
     */
    String GoLatitude = "", Golongitude = "", GoLatitude2 = "", Golongitude2 = "";
    /**
     * SendInvFlag copies LocalDataBase.InventoryType when a row is chosen and is posted as
     * InvFlag. INVENTORYSTRING holds the JSON array built by ModelToJson, which
     * GetInventoryListLocal parses back.
     */
    String SendAssignText = "", UpdateType = "", SendInventId, SendInvFlag, INVENTORYSTRING;
    /**
     * leng is the row count of the last parsed array. Sel_Pos is the index into model that
     * SetStart, EndStart, popupSelectRoad and the update tasks write to, so it must point at the
     * chosen row before any of them runs.
     */
    int leng, Sel_Pos;

    View rootView;
    /**
     * sharedPreferences and editor belong to the inventory preferences written by ModelToJson;
     * sharedPreferences1 and editor1 belong to the crash preferences written by pageNameAppCrash.
     */
    SharedPreferences shredUser, sharedPreferences, sharedUserDetail, sharedPreferences1;
    SharedPreferences.Editor editor1, editor;
    /**
     * Request code matched in onActivityResult for a start point chosen in the place picker; codes
     * 2, 3 and 4 are matched there as literals.
     */
    private static int PLACE_PICKER_REQUEST = 1;
    /**
     * model backs the main list adapter; loginDetailModels holds the routes found by GetLocation
     * and shown by popupSelectRoad.
     */
    ArrayList<ModelInventoryList> loginDetailModels, model;
    ArrayList<ModelInventoryList> dialogmodel;
    Address startAddress   = null;
    /**
     * Replaced with a new GPSTracker on each location action and in onClickingMapClick, so no
     * tracker is kept between actions.
     */
    GPSTracker gps;
    AdpterInventoyList adapter, dialogAdapter;
    /**
     * The application object, used in onClickListerner for its network check before a Building
     * location is set.
     */
    AppClass localObj;
    VeriftRoadAdapter adapterForOffice;

    TextView tv_submit_invent, tv_invnt_head, tv_refresh;
    /**
     * Picks what GetChangedLocation does with a point from the map: "1" sets the start through
     * SetStart, "2" sets the end through EndStart, and "3" and "4" post a new start or end at once
     * through UpdateLocation. It starts at "0", for which only the address lookup runs.
     */
    String RequestCode = "0";
    /**
     * Built by openDialog; onActivityResult for codes 3 and 4 writes into dialogstart and
     * dialogend, so those results need the dialog to have been opened first.
     */
    Dialog mapDialog;
    TextView dialogstart, dialogend;


    /**
     * Inflates the layout, binds views and preferences, builds the adapters and starts the first
     * load; the list stays empty until GetInventoryList finishes on the UI thread.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.inventory_list, container, false);
        lv_inventory = (ListView) rootView.findViewById(R.id.lv_inventory);
        tv_submit_invent = (TextView) rootView.findViewById(R.id.tv_submit_invent);
        ll_bottom_sub = (LinearLayout) rootView.findViewById(R.id.ll_bottom_sub);
        ((WorkActivity) getActivity()).setOnBackPressedListener(InventoryList.this);
        tv_invnt_head = (TextView) rootView.findViewById(R.id.tv_invnt_head);
        localObj = (AppClass) getActivity().getApplication();
        tv_refresh = (TextView) rootView.findViewById(R.id.tv_refresh);

        Resources res = getResources();
        // Each adapter is given one of these list objects, and the loaders later change model in
        // place with clear and addAll, so the list handed to adapter is the one that gets filled.
        model = new ArrayList<ModelInventoryList>();
        dialogmodel = new ArrayList<ModelInventoryList>();
        adapter = new AdpterInventoyList(getActivity(), R.layout.inventory_type_row, model, res);
        dialogAdapter = new AdpterInventoyList(getActivity(), R.layout.inventory_type_row, dialogmodel, res);
        // The inventory preferences file is where ModelToJson stores rows, one entry per inventory
        // type.
        sharedPreferences = getActivity().getSharedPreferences(LocalDataBase.Inventory_Preference, Context.MODE_PRIVATE);
        shredUser = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The IMEI saved in the userDetail preferences is copied to a static for UpdateLocation to
        // send; an absent value becomes an empty string.
        LocalDataBase.ImeiNumber = shredUser.getString("IMEI", "");
        LocalDataBase.mmm = 1;
        loginDetailModels = new ArrayList<ModelInventoryList>();


        // With no network the load is skipped and a toast shown; nothing is loaded until the
        // refresh link is tapped.
        if (!LocalDataBase.isNetwork(getActivity())) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        }
        else{
            new GetInventoryList().execute();
        }
        // Colors and underlines the whole text of the refresh link; both spans run from 0 to the
        // text length, so they cover all of it whatever the layout's text is.
        Spannable content = new SpannableString(tv_refresh.getText().toString());
        content.setSpan(new ForegroundColorSpan(Color.BLUE), 0, tv_refresh.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new UnderlineSpan(), 0, tv_refresh.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_refresh.setText(content);

        // Each tap starts a new GetInventoryList for the office and type currently held in
        // LocalDataBase.
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GetInventoryList().execute();
            }
        });
        tv_submit_invent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Records this page's name for crash reports each time the view is created.
        pageNameAppCrash();
        return rootView;
    }
    /**
     * Writes StPageName under the LocalDataBase.PageName key of the Crash_Details preferences;
     * commit writes synchronously, so the name is stored before onCreateView returns.
     */
    public void pageNameAppCrash() {
        sharedPreferences1 = getActivity().getSharedPreferences("Crash_Details", 0);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor1 = sharedPreferences1.edit();
        editor1.putString(LocalDataBase.PageName, StPageName);
        editor1.commit();
    }

    /**
     * Attaches the row click handler; GetInventoryList and GetInventoryListLocal call it after
     * each load that shows rows, and each call replaces the previous listener. The switch runs on
     * the id of the view passed in, so a case runs only when that view carries one of these ids,
     * and every case reads its row from model by position.
     */
    public void onClickListerner(){
        lv_inventory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (view.getId()) {
                    // For Building the map needs only the start point and opens ViewOnMAP with the
                    // whole "lat,lng" text as the Lat extra; for any other type both points must
                    // be set and MapVerified opens the route map.
                    case R.id.tv_invent_name:             // map
                        if(LocalDataBase.InventoryType.equals("Building")){
                            // UpdateType "0" means neither point is set (SetStart moves "0" to
                            // "1", EndStart moves "0" to "2", and both together give "3"), so a
                            // Building row with "0" does nothing when tapped.
                            if(!model.get(position).getUpdateType().equals("0")){
                                String Location=model.get(position).getStarPoint();
                                if(Location.equals("")){
                                    Toast.makeText(getActivity(), "Inventory location in not updated. Please update location.", Toast.LENGTH_LONG).show();
                                }
                                else {
                                    Intent intent = new Intent(getActivity(), ViewOnMAP.class);
                                    intent.putExtra("Lat", Location);
                                    intent.putExtra("Loc", model.get(position).getName());
                                    startActivity(intent);
                                }
                            }
                        }
                        else {
                            String SLat = model.get(position).getStarPoint();
                            String ELat = model.get(position).getEndPoint();

                            // Only empty text is refused here; a point held as the text "null"
                            // goes on to MapVerified, where "null" fails to parse as a number and
                            // the same message is shown.
                            if (SLat.equals("") || ELat.equals("")) {
                                Toast.makeText(getActivity(), "Inventory location in not updated. Please update location.", Toast.LENGTH_LONG).show();
                            } else {
                                MapVerified(position);
                            }
                        }
                        break;
                    // Setting a Building's location: offline, every type gets the alert; online,
                    // only Building rows go on and other types do nothing.
                    case R.id.tv_edit:
                        if(localObj.isNetworkAvailable()){
                            // The row's data is kept in the Send fields and Sel_Pos; SetStart
                            // later reads the row again and overwrites them after the pick.
                            if (LocalDataBase.InventoryType.equals("Building")) {
                                SendELatLong = model.get(position).getEndPoint();
                                SendSLatLong = model.get(position).getStarPoint();
                                SendInventId = model.get(position).getID();
                                SendPolyLine = model.get(position).getPolyLine();
                                Sel_Pos = position;
                                SendInvFlag = LocalDataBase.InventoryType;
                                gps = new GPSTracker(getActivity());
                                // Both phone state and fine location must be granted; if either is
                                // missing, the permissions are requested with code 1 and nothing
                                // else happens, so the user taps again after granting.
                                if (gps.canGetLocation()) {
                                    if((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED)&&(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED)){
                                        Sel_Pos = position;
                                        // Code "1" makes GetChangedLocation run SetStart, which
                                        // stores the pick as the row's start and posts it.
                                        RequestCode = "1";
                                        // The static handoff values are reset before the map
                                        // screen opens; GetLocation "0" and Back "0" keep
                                        // CheckLAtLong polling until that screen sets one of them.
                                        LocalDataBase.Lat = "1.0";
                                        LocalDataBase.Long = "2.0";
                                        LocalDataBase.Address = "";
                                        LocalDataBase.GetLocation = "0";
                                        LocalDataBase.Back = "0";
                                        // Polling starts before the map screen is launched, so a
                                        // result set by that screen is seen on the next round.
                                        CheckLAtLong();
                                        Intent io = new Intent(getActivity(), SearchNearByMapActivity.class);
                                        startActivity(io);
                                    }
                                    else{
                                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                                    }
                                } else {
                                    gps.showSettingsAlert();
                                }
                            }
                        }
                        else {
                            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                            alert.setCancelable(false);
                            alert.setMessage(Message.Internet_Message);
                            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alert.create().show();
                        }
                        break;
                    // Picking an end point for any type: code "2" makes GetChangedLocation run
                    // EndStart, which sets the end and advances UpdateType but does not post it;
                    // the Send fields are not set here.
                    case R.id.iv_update_set:
                        gps = new GPSTracker(getActivity());
                        if (gps.canGetLocation()) {
                            if((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED)&&(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED)) {
                                Sel_Pos = position;
                                RequestCode = "2";
                                LocalDataBase.Lat = "1.0";
                                LocalDataBase.Long = "2.0";
                                LocalDataBase.Address = "";
                                LocalDataBase.GetLocation = "0";
                                LocalDataBase.Back = "0";
                                CheckLAtLong();
                                Intent io = new Intent(getActivity(), SearchNearByMapActivity.class);
                                startActivity(io);
                            }
                            else{
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                            }
                        } else {
                            gps.showSettingsAlert();
                        }
                        break;
                    // Route search: only a row with both points set (UpdateType "3") asks the
                    // directions service for routes between them; other rows do nothing.
                    case R.id.tv_update:  //    go route
                        if(model.get(position).getName().equals("Building")){}
                        else{
                            if(model.get(position).getUpdateType().equals("3")){
                                // The row's stored "lat,lng" texts become the origin and
                                // destination of the request.
                                Sel_Pos = position;
                                SendSource = model.get(position).getStarPoint();
                                SendDestination = model.get(position).getEndPoint();
                                if (!LocalDataBase.isNetwork(getActivity())) {
                                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                                } else {
                                    // GetLocation fills loginDetailModels and opens
                                    // popupSelectRoad, where the chosen route is copied onto row
                                    // Sel_Pos.
                                    new GetLocation().execute();
                                }
                            }
                        }
                        break;
                    // Posts the row's points as they stand, after the checks below, without
                    // opening the map.
                    case R.id.tv_verify:  // verify
                        SendELatLong = model.get(position).getEndPoint();
                        SendSLatLong = model.get(position).getStarPoint();
                        SendInventId = model.get(position).getID();
                        SendPolyLine = model.get(position).getPolyLine();
                        Sel_Pos = position;
                        SendInvFlag = LocalDataBase.InventoryType;

                        // A missing polyline, as Java null or as the text "null", is posted as an
                        // empty string.
                        if (SendPolyLine == null || SendPolyLine.equals("null")) {
                            SendPolyLine = "";
                        }
                        // && binds tighter than ||, so this reads as (Building and empty start) or
                        // start equal to "null", and a row of any type whose start is "null" gets
                        // this message first. Example: a non-Building row with start "null" shows
                        // "Please select location", not the start-location message.
                        if (LocalDataBase.InventoryType.equals("Building") &&SendSLatLong.equals("")||SendSLatLong.equals("null")) {
                            Toast.makeText(getActivity(), "Please select location", Toast.LENGTH_SHORT).show();
                        }
                        else if (!LocalDataBase.InventoryType.equals("Building") &&SendSLatLong.equals("")) {
                            Toast.makeText(getActivity(), "Please enter start location", Toast.LENGTH_SHORT).show();
                        } else if (!LocalDataBase.InventoryType.equals("Building") &&SendELatLong.equals("null")) {
                            Toast.makeText(getActivity(), "Please enter end location", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!LocalDataBase.isNetwork(getActivity())) {
                                Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                            } else {
                                new UpdateLocation().execute();
                            }
                        }
                        break;
                    // findViewById on a view returns that view itself when its id matches, so
                    // chk_Verified is the tapped check box; its state is mirrored into the row as
                    // "T" or "F".
                    case R.id.chk_invent: //  verified
                        CheckBox chk_Verified=(CheckBox)view.findViewById(R.id.chk_invent);
                        if (chk_Verified.isChecked()) {
                            model.get(position).setSelection("T");
                        } else {
                            model.get(position).setSelection("F");
                        }
                        break;
                    // Picking a new end point that is posted at once: code "4" later sends the new
                    // end with the row's existing start, or with the text "null" if there is none.
                    case R.id.tv_e_upd:
                        RequestCode = "4";
                        if(model.get(position).getStarPoint().equals("")){
                            SendSLatLong = "null";
                        }
                        else {
                            SendSLatLong = model.get(position).getStarPoint();
                        }
                        SendInventId = model.get(position).getID();
                        SendPolyLine = model.get(position).getPolyLine();
                        Sel_Pos = position;
                        SendInvFlag = LocalDataBase.InventoryType;

                        SendInvFlag = LocalDataBase.InventoryType;
                        gps = new GPSTracker(getActivity());
                        if (gps.canGetLocation()) {
                            if((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED)&&(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED)) {
                                // The row's existing end, or an empty string, is left in
                                // LocalDataBase.ComeEndPoint with ComeStartPoint cleared;
                                // ComePosition is also read by GetInventoryList to scroll back to
                                // this row after a reload.
                                if(!model.get(position).getEndPoint().equals("")){
                                    LocalDataBase.ComeEndPoint= model.get(position).getEndPoint();
                                    LocalDataBase.ComeStartPoint="";
                                }
                                else {
                                    LocalDataBase.ComeEndPoint="";
                                    LocalDataBase.ComeStartPoint="";
                                }
                                LocalDataBase.ComeERequestCode=RequestCode;
                                LocalDataBase.ComePosition= Sel_Pos;
                                LocalDataBase.Lat = "1.0";
                                LocalDataBase.Long = "2.0";
                                LocalDataBase.Address = "";
                                LocalDataBase.GetLocation = "0";
                                LocalDataBase.Back = "0";
                                CheckLAtLong();
                                Intent io = new Intent(getActivity(), SearchNearByMapActivity.class);
                                startActivity(io);
                            }
                            else{
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                            }
                        } else {
                            gps.showSettingsAlert();
                        }
                        break;
                    // The mirror of tv_e_upd for the start point: code "3" later posts the new
                    // start with the row's existing end, or with "null" if there is none.
                    case R.id.tv_s_upd: //   edit
                        RequestCode = "3";
                        if(model.get(position).getEndPoint().equals("")){
                            SendELatLong = "null";
                        }
                        else {
                            SendELatLong = model.get(position).getEndPoint();
                        }
                        SendInventId = model.get(position).getID();
                        SendPolyLine = model.get(position).getPolyLine();
                        Sel_Pos = position;
                        SendInvFlag = LocalDataBase.InventoryType;
                        SendInvFlag = LocalDataBase.InventoryType;
                        gps = new GPSTracker(getActivity());
                        if (gps.canGetLocation()) {
                            if((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED)&&(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED)) {
                                // The existing start, or an empty string, goes to
                                // LocalDataBase.ComeStartPoint, and ComeEndPoint is cleared.
                                if(!model.get(position).getStarPoint().equals("")){
                                    LocalDataBase.ComeStartPoint= model.get(position).getStarPoint();
                                    LocalDataBase.ComeEndPoint="";
                                }
                                else {
                                    LocalDataBase.ComeStartPoint="";
                                    LocalDataBase.ComeEndPoint="";
                                }
                                LocalDataBase.ComePosition= Sel_Pos;
                                LocalDataBase.ComeSRequestCode=RequestCode;
                                LocalDataBase.Lat = "1.0";
                                LocalDataBase.Long = "2.0";
                                LocalDataBase.Address = "";
                                LocalDataBase.GetLocation = "0";
                                LocalDataBase.Back = "0";
                                CheckLAtLong();
                                Intent io = new Intent(getActivity(), SearchNearByMapActivity.class);
                                startActivity(io);
                            }
                            else{
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                            }
                        } else {
                            gps.showSettingsAlert();
                        }
                        break;
                    default:
                }
            }
        });

    }

    // Polls until the map screen reports a picked location or a back press
    private void CheckLAtLong() {
        // The Handler is bound to the thread that calls CheckLAtLong, the UI thread for every
        // caller here, so each check below runs there and may touch views and fragment fields.
        Handler handler = new Handler();
        new Thread(new Runnable() {
            public void run() {
                // Each round waits 10 ms on a new thread; an interrupt only cuts the wait short.
                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                }
                handler.post(new Runnable() {
                    public void run() {
                        // Back "1" means the map screen was left without a pick; the flag is reset
                        // and polling stops without calling GetChangedLocation.
                        if (LocalDataBase.Back.equals("1")) {
                            LocalDataBase.Back = "0";
                        }
                        else{
                            // GetLocation "1" or "A" means a point was picked, and its coordinates
                            // are read from SearchNearByMapActivity's static fields. Any other
                            // value schedules one more round, so polling goes on about every 10
                            // ms, each round on a new thread, until one of the flags changes.
                            // Polling does not clear GetLocation itself, so every caller sets it
                            // to "0" before starting.
                            if (LocalDataBase.GetLocation.equals("1") || LocalDataBase.GetLocation.equals("A")) {
                                GetChangedLocation(SearchNearByMapActivity.Lat, SearchNearByMapActivity.Long, LocalDataBase.Address);
                            } else {
                                CheckLAtLong();
                            }
                        }
                    }
                });
            }
        }).start();
    }
    /**
     * Stores the picked point and acts on RequestCode. Codes "1" and "2" start SetStart or
     * EndStart and then fall through to the address lookup; codes "3" and "4" post through
     * UpdateLocation and return; any other code runs only the lookup.
     */
    public void GetChangedLocation(Double Lat1, Double Lng1, String Address){
        latitude = Lat1;
        longitude = Lng1;
        GoLatitude = String.valueOf(latitude);
        Golongitude = String.valueOf(longitude);
        if (RequestCode.equals("1")) {
            new SetStart().execute();
        } else if (RequestCode.equals("2")) {
            new EndStart().execute();
        }
        else if (RequestCode.equals("3")) {
            // Example for code "3": a pick at 12.5, 77.25 gives SendSLatLong "12.5,77.25", while
            // SendELatLong keeps what the row tap set, the row's end or "null".
            GoLatitude = String.valueOf(latitude);
            Golongitude = String.valueOf(longitude);
            LocalDataBase.StartLat = GoLatitude;
            LocalDataBase.StartLong = Golongitude;
            if (!TextUtils.isEmpty(LocalDataBase.StartLat)) {
                SendSLatLong = LocalDataBase.StartLat+","+LocalDataBase.StartLong;
                if (!LocalDataBase.isNetwork(getActivity())) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    // The static coordinates are cleared before posting, so openDialog's update
                    // button reports a missing point until new ones are picked.
                    LocalDataBase.StartLat="";
                    LocalDataBase.StartLong="";
                    LocalDataBase.EndLat="";
                    LocalDataBase.EndLong="";
                    new UpdateLocation().execute();
                }
                return;
            }
            else {
                Toast.makeText(getActivity(), "Location Not Found, Try again.", Toast.LENGTH_SHORT).show();
            }
        }
        else if (RequestCode.equals("4")) {
            // Code "4" works the same way for the end point, using the second pair of Go fields;
            // SendSLatLong keeps what the row tap set.
            GoLatitude2 = String.valueOf(latitude);
            Golongitude2= String.valueOf(longitude);
            LocalDataBase.EndLat = GoLatitude2;
            LocalDataBase.EndLong = Golongitude2;
            if (!TextUtils.isEmpty(LocalDataBase.EndLat)) {
                SendELatLong = LocalDataBase.EndLat+","+LocalDataBase.EndLong;
                if (!LocalDataBase.isNetwork(getActivity())) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    LocalDataBase.StartLat="";
                    LocalDataBase.StartLong="";
                    LocalDataBase.EndLat="";
                    LocalDataBase.EndLong="";
                    new UpdateLocation().execute();
                }
                return;
            } else {
                Toast.makeText(getActivity(), "Location Not Found, Try again.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The address lookup; every exception from it is caught here, so a failed lookup leaves
        // startAddress as it was and the row update goes on.
        try {
            onClickingMapClick(latitude, longitude);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (ClientProtocolException e) {
            int line = e.getStackTrace()[0].getLineNumber();
        } catch (MalformedURLException e) {
            int line = e.getStackTrace()[0].getLineNumber();
        }catch(IOException e) {
            int line = e.getStackTrace()[0].getLineNumber();
        }catch(NullPointerException e) {
            int line = e.getStackTrace()[0].getLineNumber();
        }catch(IllegalStateException e) {
            int line = e.getStackTrace()[0].getLineNumber();
        }catch (RuntimeException e) {
            int line = e.getStackTrace()[0].getLineNumber();
        }catch (Exception e) {
            int line = e.getStackTrace()[0].getLineNumber();
        }

    }



    /**
     * Handles place picker results by request code; each branch sets latitude and longitude from
     * the chosen place and ends with the address lookup.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled picker leaves every field as it was.
        // Request codes 1 to 4 are read as place picker results; 1 is PLACE_PICKER_REQUEST.
        if (resultCode == Activity.RESULT_OK) {
            // Code 1 sets the start of row Sel_Pos through SetStart, which also posts it, so
            // Sel_Pos must already name the row.
            if (requestCode == PLACE_PICKER_REQUEST) {
                final Place place = PlacePicker.getPlace(getActivity(), data);
                final CharSequence name = place.getName();
                final CharSequence address = place.getAddress();
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
                String fianlAddress = place.getAddress() != null ? place.getAddress().toString().trim() : "";
                GoLatitude = String.valueOf(latitude);
                Golongitude = String.valueOf(longitude);
                new SetStart().execute();
                try {
                    onClickingMapClick(latitude, longitude);
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                } catch (ClientProtocolException e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                } catch (MalformedURLException e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                }catch(IOException e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                }catch(NullPointerException e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                }catch(IllegalStateException e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                }catch (RuntimeException e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                }catch (Exception e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                }
            }

            else if (requestCode == 2) {
                final Place place = PlacePicker.getPlace(getActivity(), data);
                final CharSequence name = place.getName();
                final CharSequence address = place.getAddress();
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
                String fianlAddress = place.getAddress() != null ? place.getAddress().toString().trim() : "";
                GoLatitude = String.valueOf(latitude);
                Golongitude = String.valueOf(longitude);
                new EndStart().execute();
                try {
                    onClickingMapClick(latitude, longitude);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            else if (requestCode == 3) {
                final Place place = PlacePicker.getPlace(getActivity(), data);
                final CharSequence name = place.getName();
                final CharSequence address = place.getAddress();
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
                String fianlAddress = place.getAddress() != null ? place.getAddress().toString().trim() : "";
                GoLatitude = String.valueOf(latitude);
                Golongitude = String.valueOf(longitude);
                LocalDataBase.StartLat = GoLatitude;
                LocalDataBase.StartLong = Golongitude;
                dialogstart.setText(GoLatitude+","+Golongitude);
                try {
                    onClickingMapClick(latitude, longitude);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            else if (requestCode == 4) {
                final Place place = PlacePicker.getPlace(getActivity(), data);
                final CharSequence name = place.getName();
                final CharSequence address = place.getAddress();
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
                String fianlAddress = place.getAddress() != null ? place.getAddress().toString().trim() : "";
                GoLatitude2 = String.valueOf(latitude);
                Golongitude2= String.valueOf(longitude);
                LocalDataBase.EndLat = GoLatitude2;
                LocalDataBase.EndLong = Golongitude2;
                dialogend.setText(GoLatitude2+","+Golongitude2);
                try {
                    onClickingMapClick(latitude, longitude);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Reverse-geocodes the device's current position, read from a new GPSTracker, and keeps the
     * first address in startAddress. If no address is found, get(0) throws, the exception is
     * caught below, and startAddress keeps its old value.
     */
    public void onClickingMapClick(double sLatitude, double sLongitude) throws IOException {
        gps = new GPSTracker(getActivity());
        double latitude = gps.getLatitude();
        double longitude = gps.getLongitude();
        Geocoder coder = new Geocoder(getActivity());
        List<Address> addresses;
        try {
            // Asks for at most one result, which is all that is kept.
            addresses = coder.getFromLocation(latitude, longitude, 1);
            startAddress = addresses.get(0);
            System.out.println("SendAssignText" + SendAssignText);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        catch (ClientProtocolException e) {
            int line = e.getStackTrace()[0].getLineNumber();
        } catch (MalformedURLException e) {
            int line = e.getStackTrace()[0].getLineNumber();
        }catch(IOException e) {
            int line = e.getStackTrace()[0].getLineNumber();
        }catch(NullPointerException e) {
            int line = e.getStackTrace()[0].getLineNumber();
        }catch(IllegalStateException e) {
            int line = e.getStackTrace()[0].getLineNumber();
        }catch (RuntimeException e) {
            int line = e.getStackTrace()[0].getLineNumber();
        }catch (Exception e) {
            int line = e.getStackTrace()[0].getLineNumber();
        }
    }



    /**
     * Replaces this fragment with a new InventoryTypeList through WorkActivity under the inventory
     * tag.
     */
    @Override
    public void doBack() {
        InventoryTypeList InventoryTypeList = new InventoryTypeList();
        ((WorkActivity)getActivity()).backFragment(InventoryTypeList, LocalDataBase.Tag_Inventory);
    }

    /**
     * Opens the route map for a non-Building row. Both points are parsed into LocalDataBase
     * doubles, and the row's name, polyline and place names are copied to statics with ComeFrom
     * "11"; the raw point texts also go along as the Lat and Long extras.
     */
    public void MapVerified(int pos){

        String SendLatLong=model.get(pos).getStarPoint();
        String SendLatLong2=model.get(pos).getEndPoint();
        // Points are stored as "lat,lng", so "12.5,77.25" splits into 12.5 and 77.25. A value
        // with non-numeric parts shows the not-updated message and opens no map; a value without
        // a comma still throws. The caller has already refused empty points.
        String[] arraySLatLong=model.get(pos).getStarPoint().split(",");
        String[] arraySLatLong2=model.get(pos).getEndPoint().split(",");

        try {
            // The statics are written one at a time, so if the end point fails to parse, SLat and
            // SLong already hold the new start when the method returns.
            LocalDataBase.SLat=Double.valueOf(arraySLatLong[0]) ;
            LocalDataBase.SLong=Double.valueOf(arraySLatLong[1]) ;
            LocalDataBase.ELat=Double.valueOf(arraySLatLong2[0]) ;
            LocalDataBase.ELong=Double.valueOf(arraySLatLong2[1]) ;
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), "Inventory location in not updated. Please update location.", Toast.LENGTH_LONG).show();
            return;
        }
        LocalDataBase.InventoryName= model.get(pos).getName();
        LocalDataBase.PolyLine=model.get(pos).getPolyLine();
        LocalDataBase.StartLocName=model.get(pos).getStartLocatinName();
        LocalDataBase.EndLocName=model.get(pos).getEndLocationName();
        LocalDataBase.ComeFrom="11";
        Intent intent = new Intent(getActivity(), com.fennenor.AfterLogin.Inventory.directionhelpers.MapActivity.class);
        intent.putExtra("Lat", SendLatLong);
        intent.putExtra("Long", SendLatLong2);

        startActivity(intent);

    }

    /**
     * Copies the row's raw points and name to LocalDataBase and opens DirectionMap only when a
     * network is present; otherwise only a toast is shown.
     */
    public void MapUnVerified(int pos){

        LocalDataBase.StartPoint=model.get(pos).getStarPoint();
        LocalDataBase.EndPoint=model.get(pos).getEndPoint();
        LocalDataBase.InventoryName= model.get(pos).getName();

        if (LocalDataBase.isNetwork(getActivity())) {
            Intent intent = new Intent(getActivity(), DirectionMap.class);
            startActivity(intent);
        }
        else {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True when the text parses as a JSON object or, failing that, as a JSON array. Example:
     * "[1,2]" fails as an object and passes as an array, giving true; "abc" fails both and gives
     * false.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }


    /**
     * Shows the routes in loginDetailModels in a cancelable dialog with its header and submit
     * views hidden. Tapping a route copies its polyline, points and place names onto row Sel_Pos,
     * marks RouteUpdate "1", saves the whole list with ModelToJson and closes the dialog; nothing
     * is posted to the server here.
     */
    protected void popupSelectRoad() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.select_invent);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Animation;
        ListView lv_select_office = (ListView) dialog.findViewById(R.id.lv_select_office2);
        TextView tv_alert_office = (TextView) dialog.findViewById(R.id.tv_office_submit2);
        TextView tv_alert_office_one = (TextView) dialog.findViewById(R.id.tv_alert_office_one2);

        tv_alert_office_one.setVisibility(View.GONE);
        tv_alert_office.setVisibility(View.GONE);

        Resources res = getResources();
        // A new adapter over the shared route list is built each time the dialog opens.
        adapterForOffice = new VeriftRoadAdapter(getActivity(), R.layout.spinner_rowslist, loginDetailModels, res);
        lv_select_office.setAdapter(adapterForOffice);

        lv_select_office.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                model.get(Sel_Pos).setPolyLine(loginDetailModels.get(position).getPolyLine());
                model.get(Sel_Pos).setRouteUpdate("1");
                model.get(Sel_Pos).setEndPoint(loginDetailModels.get(position).getEndPoint());
                model.get(Sel_Pos).setStarPoint(loginDetailModels.get(position).getStarPoint());
                model.get(Sel_Pos).setStartLocatinName(loginDetailModels.get(position).getStartLocatinName());
                model.get(Sel_Pos).setEndLocationName(loginDetailModels.get(position).getEndLocationName());

                // Setting the adapter again redraws the rows, and setSelection then scrolls back
                // to the changed row.
                lv_inventory.setAdapter(adapter);
                ModelToJson();
                lv_inventory.setSelection(Sel_Pos);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Asks the directions service for routes between SendSource and SendDestination and turns each
     * route into a ModelInventoryList in loginDetailModels. onPostExecute opens popupSelectRoad on
     * "true", shows WebMessage on "false" and a generic message on a null result.
     */
    public class GetLocation extends AsyncTask<String, String, String> {
        String WebResponse;
        String url = "";
        JSONParser jsonParser;
        JSONArray jsonArray = new JSONArray();
        JSONArray routeArray = new JSONArray();
        JSONArray legsArray = new JSONArray();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The URL is the directions_url resource with origin, destination and the joined key
            // appended as query parameters; the "lat,lng" texts go in as they are.
            url = getString(R.string.directions_url);
            url = url + "origin=" + SendSource + "&";
            url = url + "destination=" + SendDestination + "&";
            url = url + "key=" + API_KEY + API_KEY2 + API_KEY3 + API_KEY4;

            url = Url.GetUrl(url);
        }
        @Override
        protected String doInBackground(String... params) {
            jsonParser = new JSONParser();
            // A null response returns null, which onPostExecute reports as "Something went wrong".
            WebResponse = jsonParser.makeServiceCall(url, 1);
            if (WebResponse != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // Every space is removed before parsing, including those inside addresses and
                    // summaries, so a summary "Main Road" is stored as "MainRoad".
                    WebResponse=WebResponse.replace(" ", "");
                    if(isJSONValid(WebResponse)){
                        jsonObject = new JSONObject(WebResponse);

                        String status="";
                        // The status is read from the first geocoded waypoint only; an empty
                        // waypoint array makes getJSONObject(0) throw, which ends in the
                        // "Something went wrong" message.
                        jsonArray = jsonObject.getJSONArray("geocoded_waypoints");

                        String Status = jsonArray.getJSONObject(0).getString("geocoder_status");

                        routeArray = jsonObject.getJSONArray("routes");

                        // Old routes are cleared only when the status is "OK" and at least one
                        // route came back.
                        if (Status != null && Status.equals("OK") && routeArray.length() != 0) {
                            loginDetailModels.clear();
                            int Ln = routeArray.length();

                            for (int j = 0; j < routeArray.length(); j++) {
                                JSONObject jsonObjectProduct = routeArray.getJSONObject(j);
                                String bounds = jsonObjectProduct.getString("bounds");
                                JSONObject json = new JSONObject(bounds);

                                JSONObject northeast = json.getJSONObject("northeast");
                                JSONObject southwest = json.getJSONObject("southwest");

                                // Each route overwrites these statics, so after the loop they hold
                                // the northeast corner of the last route's bounds.
                                LocalDataBase.SLat = northeast.getDouble("lat");
                                LocalDataBase.SLong = northeast.getDouble("lng");
                                LocalDataBase.ELat = northeast.getDouble("lat");
                                LocalDataBase.ELong = northeast.getDouble("lng");

                                legsArray = jsonObjectProduct.getJSONArray("legs");
                                String overview_polyline = jsonObjectProduct.getString("overview_polyline");
                                JSONObject json2 = new JSONObject(overview_polyline);
                                overViewPolyline = json2.getString("points");

                                String summary = jsonObjectProduct.getString("summary");

                                // Only the first leg of each route is read, for its end points and
                                // addresses.
                                JSONObject jsonObject1 = legsArray.getJSONObject(0);
                                String start_Location = jsonObject1.getString("start_location");
                                String end_Location = jsonObject1.getString("end_location");

                                JSONObject json3 = new JSONObject(start_Location);
                                JSONObject json4 = new JSONObject(end_Location);
                                String SenSlat = json3.getString("lat");
                                String SenSLng = json3.getString("lng");
                                String SenElat = json4.getString("lat");
                                String SenELng = json4.getString("lng");
                                String endaddress = jsonObject1.getString("end_address");
                                String startaddress = jsonObject1.getString("start_address");

                                ModelInventoryList ModelInventory = new ModelInventoryList();
                                ModelInventory.setName(summary);
                                ModelInventory.setPolyLine(overViewPolyline);
                                ModelInventory.setEndLocationName(endaddress);
                                // Points are stored as "lat,lng" text, so a leg starting at lat
                                // 12.5 and lng 77.25 gets start point "12.5,77.25".
                                ModelInventory.setEndPoint(SenElat+","+SenELng);
                                ModelInventory.setStartLocatinName(startaddress);
                                ModelInventory.setStarPoint(SenSlat+","+SenSLng);

                                loginDetailModels.add(ModelInventory);
                            }
                            status = "true";
                            return status;
                        }
                        else {
                            WebMessage = "Wrong Name of Source / Destination.";
                            status = "false";
                            return status;
                        }
                    }
                    else{
                        WebMessage = "Server not responding";
                        String status = "false";
                        return status;
                    }

                }catch(NullPointerException e) {
                    // Any exception while parsing sets the generic message and returns "false";
                    // routes cleared before the failure stay cleared, and the popup is not shown.
                    int line = e.getStackTrace()[0].getLineNumber();
                    WebMessage = "Something went wrong";
                    String status = "false";
                    return status;
                }catch(IllegalStateException e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                    WebMessage = "Something went wrong";
                    String status = "false";
                    return status;
                } catch (JSONException e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                    WebMessage = "Something went wrong";
                    String status = "false";
                    return status;
                }catch (RuntimeException e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                    WebMessage = "Something went wrong";
                    String status = "false";
                    return status;
                }catch (Exception e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                    WebMessage = "Something went wrong";
                    String status = "false";
                    return status;
                }
            }
            else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.equals("true")) {
                    popupSelectRoad();
                } else {
                    Toast.makeText(getActivity(), WebMessage, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * Loads the rows for LocalDataBase.OfficeId and InventoryType from the server and shows them;
     * a non-cancelable progress dialog covers the screen while it runs.
     */
    private class GetInventoryList extends AsyncTask<String, String, String> {
        String jsonStr,url, Result = null;
        JSONParser JPRS;
        JSONArray ArrArbitration, ArrCourCases;
        JSONObject emp;
        ProgressDialog progressDialogqqqqq;
        ArrayList<ModelInventoryList> newModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // The request is a query string built from string resources for the login fields,
            // InvId 0, and the office and type from LocalDataBase.
            url = getString(R.string.Url_Get_Inventory);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "InvId=" + "0"+ "&";
            url = url + "OfficeId=" + LocalDataBase.OfficeId + "&";
            url = url + "InvFlag=" + LocalDataBase.InventoryType;

            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                JPRS = new JSONParser();
                // Any failure of the call leaves jsonStr null, and the parsing below is skipped.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                int line = e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                int line = e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                int line = e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                int line = e.getStackTrace()[0].getLineNumber();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // Result and Message are stored in the fragment's WebResponse and WebMessage
                    // fields; a reply missing either key throws and is caught below.
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if (WebResponse.equals("true")) {
                        ArrArbitration = new JSONObject(jsonStr).getJSONArray("InventoryLists");
                        leng = ArrArbitration.length();
                        // The old rows are replaced only once a non-empty list has arrived. A
                        // failed call, a Result other than "true", or an empty array leaves the
                        // previous rows in place. The rows are gathered in a list of the task's
                        // own, as the shown list may change only on the UI thread.
                        if(leng!=0){
                            newModel = new ArrayList<ModelInventoryList>();
                            for (int i = 0; i < leng; i++) {
                                JSONObject jsonObjectProduct = ArrArbitration.getJSONObject(i);
                                String InvId = jsonObjectProduct.getString("InvId");
                                String InventoryName = jsonObjectProduct.getString("InventoryName");
                                String StartLatLong = jsonObjectProduct.getString("StartLatLong");
                                String EndLatLong = jsonObjectProduct.getString("EndLatLong");
                                String PolyLinekey = jsonObjectProduct.getString("PolyLinekey");
                                String Flag = jsonObjectProduct.getString("Flag");

                                ModelInventoryList modelInventory = new ModelInventoryList();
                                modelInventory.setName(InventoryName);
                                modelInventory.setID(InvId);
                                modelInventory.setEndPoint(EndLatLong);
                                modelInventory.setStarPoint(StartLatLong);
                                modelInventory.setSelection("F");
                                modelInventory.setUpdateType(Flag);

                                // Updated is "1" when both points are present, or for a Building
                                // when only the start is; the text "null" counts as missing.
                                // Example: start "12.5,77.25" with end "null" gives "1" for a
                                // Building row and "0" for any other type.
                                if(StartLatLong.equals("null") || EndLatLong.equals("null")){
                                    if(LocalDataBase.InventoryType.equals("Building")&&!StartLatLong.equals("null")){
                                        modelInventory.setUpdated("1");
                                    }else{
                                        modelInventory.setUpdated("0");
                                    }
                                }
                                else{
                                    modelInventory.setUpdated("1");
                                }

                                // Only a real polyline is kept on the row; RouteUpdate records
                                // whether one was found.
                                if(PolyLinekey==null || PolyLinekey.equals("null") || PolyLinekey.equals("")){
                                    modelInventory.setRouteUpdate("0");
                                }
                                else{
                                    modelInventory.setPolyLine(PolyLinekey);
                                    modelInventory.setRouteUpdate("1");
                                }
                                newModel.add(modelInventory);
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                } catch (JSONException e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                } catch (Exception e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                }
            }
            // The task returns null on every path; onPostExecute decides by newModel alone.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            // The list that the adapter shows changes only here, on the UI thread.
            if (newModel != null) {
                model.clear();model.addAll(newModel);
                adapter.notifyDataSetChanged();
            }
            // The display step runs after every load, so rows kept from an earlier load are shown
            // again and the click handler is attached again.
            if (model.size() != 0) {
                lv_inventory.setAdapter(adapter);
                // ComePosition, left by a start or end edit, scrolls the reloaded list back to
                // that row once and is then reset; position 0 needs no scroll.
                if(LocalDataBase.ComePosition!=0){
                    lv_inventory.setSelection(LocalDataBase.ComePosition);
                    LocalDataBase.ComePosition=0;
                }
                lv_inventory.setVisibility(View.VISIBLE);
                ll_bottom_sub.setVisibility(View.GONE);
                tv_invnt_head.setText("Click on Inventory name to view in Map");
                onClickListerner();
            } else {
                // With no rows the list is hidden and the header says so; the click handler is not
                // attached.
                lv_inventory.setVisibility(View.GONE);
                ll_bottom_sub.setVisibility(View.GONE);
                tv_invnt_head.setText("No Inventory found");
            }
        }

        @Override
        protected void onCancelled() {

        }

    }

    /**
     * Writes each row's end, name, start, polyline, Flag and id into a JSON array with the same
     * keys the server uses, so GetInventoryListLocal can parse it back. The text is kept in
     * INVENTORYSTRING and saved in the inventory preferences under the current inventory type, so
     * each type has its own entry. Selection, Updated, RouteUpdate and the place names are not
     * saved.
     */
    public void ModelToJson(){

        JSONArray loginDetailJa=new JSONArray();
        JSONObject loginDetailJo;

        try {
            for(int i=0;i<model.size();i++){
                loginDetailJo=new JSONObject();
                loginDetailJo.put("EndLatLong",model.get(i).getEndPoint());
                loginDetailJo.put("InventoryName",model.get(i).getName());
                loginDetailJo.put("StartLatLong",model.get(i).getStarPoint());
                loginDetailJo.put("PolyLinekey",model.get(i).getPolyLine());
                loginDetailJo.put("Flag",model.get(i).getUpdateType());
                loginDetailJo.put("InvId",model.get(i).getID());
                loginDetailJa.put(loginDetailJo);
            }

            INVENTORYSTRING=loginDetailJa.toString();

            editor.putString(LocalDataBase.InventoryType,INVENTORYSTRING);
            editor.commit();
            editor.apply();
        }catch(NullPointerException e) {
            int line = e.getStackTrace()[0].getLineNumber();
        }catch(IllegalStateException e) {
            int line = e.getStackTrace()[0].getLineNumber();
        } catch (JSONException e) {
            int line = e.getStackTrace()[0].getLineNumber();
        }catch (RuntimeException e) {
            int line = e.getStackTrace()[0].getLineNumber();
        }catch (Exception e) {
            int line = e.getStackTrace()[0].getLineNumber();
        }
    }

    /**
     * Shows a route dialog for row pos with buttons to pick a start, pick an end, post both, or
     * close. A point picked through the map screen under code "3" or "4" is posted at once by
     * GetChangedLocation, which then clears the statics; place picker results for codes 3 and 4
     * fill the statics and the dialog's text views instead.
     */
    public void openDialog(final int pos){
        mapDialog =new Dialog(getActivity());
        mapDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mapDialog.setContentView(R.layout.route_dialog);
        dialogstart = (TextView) mapDialog.findViewById(R.id.tv_dstart_point);
        dialogend = (TextView) mapDialog.findViewById(R.id.tv_dend_point);
        TextView tv_edit = (TextView) mapDialog.findViewById(R.id.tv_dsedit);
        TextView tv_end = (TextView) mapDialog.findViewById(R.id.tv_deend);
        TextView tv_update = (TextView) mapDialog.findViewById(R.id.tv_dupdate);
        TextView tv_close = (TextView) mapDialog.findViewById(R.id.tv_dclose);

        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // go start location

                SendInvFlag = LocalDataBase.InventoryType;
                // Same location and permission checks as the row actions; code "3" marks the pick
                // as a start point.
                gps = new GPSTracker(getActivity());
                if (gps.canGetLocation()) {
                    if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                        RequestCode = "3";
                        LocalDataBase.Lat = "1.0";
                        LocalDataBase.Long = "2.0";
                        LocalDataBase.Address = "";
                        LocalDataBase.GetLocation = "0";
                        LocalDataBase.Back = "0";
                        CheckLAtLong();
                        Intent io = new Intent(getActivity(), SearchNearByMapActivity.class);
                        startActivity(io);
                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                    }
                } else {
                    gps.showSettingsAlert();
                }
            }
        });
        tv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // go end location
                gps = new GPSTracker(getActivity());
                if (gps.canGetLocation()) {
                    if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                        // Code "4" marks the pick as an end point.
                        RequestCode = "4";
                        LocalDataBase.Lat = "1.0";
                        LocalDataBase.Long = "2.0";
                        LocalDataBase.Address = "";
                        LocalDataBase.GetLocation = "0";
                        LocalDataBase.Back = "0";
                        CheckLAtLong();
                        Intent io = new Intent(getActivity(), SearchNearByMapActivity.class);
                        startActivity(io);
                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                    }
                } else {
                    gps.showSettingsAlert();
                }
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // close
                mapDialog.dismiss();
            }
        });
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sel_Pos is set to the dialog's row so the update task and its success handling
                // touch that row.
                Sel_Pos = pos;
                    // Only the latitudes are checked; each point is then sent as "lat,long" text
                    // from the statics, such as "12.5,77.25".
                    if(TextUtils.isEmpty(LocalDataBase.StartLat)) {
                        Toast.makeText(getActivity(), "Please select start point", Toast.LENGTH_SHORT).show();
                    }
                    else if(TextUtils.isEmpty(LocalDataBase.EndLat)){
                        Toast.makeText(getActivity(), "Please select end point", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        SendSLatLong = LocalDataBase.StartLat +","+ LocalDataBase.StartLong;
                        SendELatLong = LocalDataBase.EndLat+","+ LocalDataBase.EndLong;
                        if (!LocalDataBase.isNetwork(getActivity())) {
                            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                        } else {
                            // The dialog is closed only when the update starts, so a missing point
                            // or no network leaves it open for another try.
                            mapDialog.dismiss();
                            new UpdateLocation().execute();
                        }
                    }
            }
        });
        mapDialog.setCancelable(true);
        // Back closes the dialog, but a tap outside it does not.
        mapDialog.setCanceledOnTouchOutside(false);
        mapDialog.show();
        Window window =  mapDialog.getWindow();
        mapDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the screen width and
        // fits its content in height.
        window.setLayout(-1, -2);
    }

    /**
     * Sets the start point of row Sel_Pos from the last pick and posts the row. No work runs in
     * the background; the progress dialog is shown from onPreExecute to onPostExecute. The
     * ProgressDialog is built when the task is constructed, so the fragment must be attached at
     * that moment.
     */
    public class SetStart extends AsyncTask<String, String, String> {
        private ProgressDialog dialog = new ProgressDialog(getActivity());
        @Override
        protected void onPreExecute() {
            dialog.setMessage("Getting Start point...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Lat and Long are copied here, on the UI thread, from the Go fields set by
            // GetChangedLocation or onActivityResult.
            Lat = GoLatitude;
            Long = Golongitude;
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // A latitude of exactly 0.0 is taken as a failed pick, and the error text is stored as
            // the start point and shown in the row; nothing is posted.
            if(latitude==0.0 || latitude==0.0){
                model.get(Sel_Pos).setStarPoint("Error Please Try Again");
                lv_inventory.setAdapter(adapter);
            }
            else {
                model.get(Sel_Pos).setStarPoint(Lat + "," + Long);
                // UpdateType tracks which points are set: "0" becomes "1" and "2" becomes "3",
                // while "1" and "3" stay. Example: a row with only an end ("2") gets a start at
                // 12.5, 77.25 and becomes "3" with start "12.5,77.25".
                if(model.get(Sel_Pos).getUpdateType().equals("0")){
                    model.get(Sel_Pos).setUpdateType("1");
                }
                else if(model.get(Sel_Pos).getUpdateType().equals("2")){
                    model.get(Sel_Pos).setUpdateType("3");
                }

                if (!LocalDataBase.isNetwork(getActivity())) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    // The Send fields are read back from the updated row, so the post carries the
                    // new start with the row's existing end and polyline.
                    SendELatLong = model.get(Sel_Pos).getEndPoint();
                    SendSLatLong = model.get(Sel_Pos).getStarPoint();
                    SendInventId = model.get(Sel_Pos).getID();
                    SendPolyLine = model.get(Sel_Pos).getPolyLine();
                    SendInvFlag = LocalDataBase.InventoryType;
                    new UpdateLocation().execute();
                }
                lv_inventory.setAdapter(adapter);
                lv_inventory.setSelection(Sel_Pos);
            }
        }
    }

    /**
     * Sets the end point of row Sel_Pos from the last pick without posting it; the background step
     * only copies the Go fields and returns "true".
     */
    public class EndStart extends AsyncTask<String, String, String> {
        private ProgressDialog dialog = new ProgressDialog(getActivity());
        @Override
        protected void onPreExecute() {
            dialog.setMessage("Getting Start point...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Lat = GoLatitude;
                Long = Golongitude;
                return "true";
            }catch(NullPointerException e) {
                int line = e.getStackTrace()[0].getLineNumber();
                return null;
            }catch(IllegalStateException e) {
                int line = e.getStackTrace()[0].getLineNumber();
                return null;
            }catch (RuntimeException e) {
                int line = e.getStackTrace()[0].getLineNumber();
                return null;
            }catch (Exception e) {
                int line = e.getStackTrace()[0].getLineNumber();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // As in SetStart, a latitude of exactly 0.0 stores the error text, here as the end
            // point, and the list is not redrawn.
            if(latitude==0.0 || latitude==0.0){
                model.get(Sel_Pos).setEndPoint("Error Please Try Again");
            }
            else {
                model.get(Sel_Pos).setEndPoint(Lat + "," + Long);
                // "0" becomes "2" and "1" becomes "3"; "2" and "3" stay.
                if(model.get(Sel_Pos).getUpdateType().equals("0")){
                    model.get(Sel_Pos).setUpdateType("2");
                }
                else if(model.get(Sel_Pos).getUpdateType().equals("1")){
                    model.get(Sel_Pos).setUpdateType("3");
                }
                lv_inventory.setAdapter(adapter);
                lv_inventory.setSelection(Sel_Pos);
            }
        }
    }


    /**
     * Shows Msg in a non-cancelable dialog with a single Ok button; Ok closes it and reloads the
     * list from the server, so each row takes the server's values again.
     */
    public void postUpdate(String Msg) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        System.out.println("Message" + Msg);
        TextView Header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView YES = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView NO = (TextView) dialog.findViewById(R.id.tv_no);
        TextView Header2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_yes_no_header = (LinearLayout) dialog.findViewById(R.id.ll_yes_no_header);
        LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

        // The text goes into both headers, but only the ll_header_yes_no block is shown, and the
        // No button is hidden.
        Header.setText(Msg);
        Header2.setText(Msg);
        YES.setText("Ok");
        ll_header_yes_no.setVisibility(View.VISIBLE);
        ll_yes_no_header.setVisibility(View.GONE);
        NO.setVisibility(View.GONE);

        YES.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new GetInventoryList().execute();
            }
        });
        NO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }


    /**
     * Posts one row's location to the server. onPreExecute builds the JSON object from the Send
     * fields and LocalDataBase, doInBackground sends it inside an array, and onPostExecute reports
     * the outcome.
     */
    private class UpdateLocation  extends AsyncTask<String,String,String> {
        String url;
        String jsonStr;
        ProgressDialog progressDialogqqqqq2;
        JSONParser JPRS;
        JSONArray jarr=new JSONArray();
        JSONObject jsonObj=new JSONObject();
        JSONObject jsonObj1=new JSONObject();
        String Resulttttttt=null;
        String intime_response="";
        String intime_message="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the dialog returned by show is kept in the field and dismissed in
            // onPostExecute.
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2 = ProgressDialog.show(getActivity(), "Please wait...", "Updation In Progress...", false, false, null);
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();
            url =getString(R.string.Url_Post_Invent_Loc);
            try {
                // The ids are sent as numbers and the rest as text; SendSLatLong and SendELatLong
                // are "lat,lng" text or "null".
                jsonObj.put("InvId",Integer.parseInt(SendInventId));
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserId",  Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("InvFlag", SendInvFlag);
                jsonObj.put("StartLatLong", SendSLatLong);
                jsonObj.put("EndLatLong", SendELatLong);
                jsonObj.put("PolyLinekey", SendPolyLine);
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", LocalDataBase.ImeiNumber);

            }catch(NullPointerException e) {
                int line = e.getStackTrace()[0].getLineNumber();

            }catch(IllegalStateException e) {
                int line = e.getStackTrace()[0].getLineNumber();

            }catch (JSONException e) {
                int line = e.getStackTrace()[0].getLineNumber();

            }catch (RuntimeException e) {
                int line = e.getStackTrace()[0].getLineNumber();

            }catch (Exception e) {
                int line = e.getStackTrace()[0].getLineNumber();

            }
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... strings) {
            try{
                // The reply must be a JSON object with Result and Message; a failed call or a bad
                // reply leaves intime_response "", which onPostExecute treats as failure.
                Resulttttttt=HttpPostCall.call(url,jarr,getActivity());
                JSONObject jsonO1=new JSONObject(Resulttttttt);
                intime_response=jsonO1.getString("Result");
                intime_message=jsonO1.getString("Message");
                System.out.println("response" +intime_response);


            }catch(NullPointerException e) {
                int line = e.getStackTrace()[0].getLineNumber();

            }catch(IllegalStateException e) {
                int line = e.getStackTrace()[0].getLineNumber();

            }catch (JSONException e) {
                int line = e.getStackTrace()[0].getLineNumber();

            }catch (RuntimeException e) {
                int line = e.getStackTrace()[0].getLineNumber();

            }catch (Exception e) {
                int line = e.getStackTrace()[0].getLineNumber();

            }
            return null;
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq2.dismiss();
            // On success the row is marked as having both points posted (UpdateType "3", Updated
            // "1") before the list is redrawn; the Ok button of postUpdate then reloads from the
            // server.
            if (intime_response != null && intime_response.equals("true")) {

                model.get(Sel_Pos).setUpdateType("3");
                model.get(Sel_Pos).setUpdated("1");
                postUpdate("Updated Successfully");
                lv_inventory.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                lv_inventory.setSelection(Sel_Pos);
            } else {
                Toast.makeText(getActivity(), "Unable to Updated", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Same request as UpdateLocation; on success it shows a toast instead of the postUpdate
     * dialog, so the list is not reloaded from the server.
     */
    private class DialogUpdateLocation  extends AsyncTask<String,String,String> {
        String url;
        String jsonStr;
        ProgressDialog progressDialogqqqqq2;
        JSONParser JPRS;
        JSONArray jarr=new JSONArray();
        JSONObject jsonObj=new JSONObject();
        JSONObject jsonObj1=new JSONObject();
        String Resulttttttt=null;
        String intime_response="";
        String intime_message="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2 = ProgressDialog.show(getActivity(), "Please wait...", "Updation In Progress...", false, false, null);
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();
            url =getString(R.string.Url_Post_Invent_Loc);
            try {
                jsonObj.put("InvId",Integer.parseInt(SendInventId));
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserId",  Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("InvFlag", SendInvFlag);
                jsonObj.put("StartLatLong", SendSLatLong);
                jsonObj.put("EndLatLong", SendELatLong);
                jsonObj.put("PolyLinekey", SendPolyLine);
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", LocalDataBase.ImeiNumber);

            }catch(NullPointerException e) {
                int line = e.getStackTrace()[0].getLineNumber();
            }catch(IllegalStateException e) {
                int line = e.getStackTrace()[0].getLineNumber();
            }catch (JSONException e) {
                int line = e.getStackTrace()[0].getLineNumber();
            }catch (RuntimeException e) {
                int line = e.getStackTrace()[0].getLineNumber();
            }catch (Exception e) {
                int line = e.getStackTrace()[0].getLineNumber();
            }
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... strings) {
            try{
                Resulttttttt=HttpPostCall.call(url,jarr,getActivity());
                JSONObject jsonO1=new JSONObject(Resulttttttt);
                intime_response=jsonO1.getString("Result");
                intime_message=jsonO1.getString("Message");
                System.out.println("response" +intime_response);
            }catch(NullPointerException e) {
                int line = e.getStackTrace()[0].getLineNumber();

            }catch(IllegalStateException e) {
                int line = e.getStackTrace()[0].getLineNumber();

            }catch (JSONException e) {
                int line = e.getStackTrace()[0].getLineNumber();

            }catch (RuntimeException e) {
                int line = e.getStackTrace()[0].getLineNumber();

            }catch (Exception e) {
                int line = e.getStackTrace()[0].getLineNumber();

            }
            return null;
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq2.dismiss();
            if (intime_response != null && intime_response.equals("true")) {
                model.get(Sel_Pos).setUpdateType("3");
                model.get(Sel_Pos).setUpdated("1");
                Toast.makeText(getActivity(), "Updated Successfully", Toast.LENGTH_SHORT).show();
                lv_inventory.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                lv_inventory.setSelection(Sel_Pos);
            } else {
                Toast.makeText(getActivity(), "Unable to Updated", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Rebuilds the list from the JSON kept in INVENTORYSTRING
    private class GetInventoryListLocal extends AsyncTask<String, String, String> {
        String jsonStr,url, Result = null;
        JSONParser JPRS;
        JSONArray ArrArbitration, ArrCourCases;
        JSONObject emp;
        ProgressDialog progressDialogqqqqq;
        ArrayList<ModelInventoryList> newModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Only the field filled by ModelToJson in this fragment instance is read, not the
            // stored preference. A null value means there is nothing to rebuild, and the list is
            // left as it is. Unlike the server load, Updated is not set on the rebuilt rows. As
            // there, the rows are gathered in a list of the task's own for onPostExecute.
            jsonStr = INVENTORYSTRING;
            if (jsonStr != null) {
                try {
                    // The text is the array ModelToJson wrote, with the same keys as a server row,
                    // so each row is rebuilt field by field.
                    ArrArbitration = new JSONArray(INVENTORYSTRING);
                    leng = ArrArbitration.length();
                    if(leng!=0){
                        newModel = new ArrayList<ModelInventoryList>();
                        for (int i = 0; i < leng; i++) {
                            JSONObject jsonObjectProduct = ArrArbitration.getJSONObject(i);
                            String InvId = jsonObjectProduct.getString("InvId");
                            String InventoryName = jsonObjectProduct.getString("InventoryName");
                            String StartLatLong = jsonObjectProduct.getString("StartLatLong");
                            String EndLatLong = jsonObjectProduct.getString("EndLatLong");
                            String PolyLinekey = jsonObjectProduct.getString("PolyLinekey");
                            String Flag = jsonObjectProduct.getString("Flag");

                            ModelInventoryList modelInventory = new ModelInventoryList();
                            modelInventory.setName(InventoryName);
                            modelInventory.setID(InvId);
                            modelInventory.setEndPoint(EndLatLong);
                            modelInventory.setStarPoint(StartLatLong);
                            modelInventory.setSelection("F");
                            modelInventory.setUpdateType(Flag);

                            // Same polyline rule as the server load: only a real value is kept,
                            // and RouteUpdate records whether one was found.
                            if(PolyLinekey==null || PolyLinekey.equals("null") || PolyLinekey.equals("")){
                                modelInventory.setRouteUpdate("0");
                            }
                            else{
                                modelInventory.setPolyLine(PolyLinekey);
                                modelInventory.setRouteUpdate("1");
                            }
                            newModel.add(modelInventory);
                        }
                    }
                } catch (NullPointerException e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                } catch (JSONException e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                } catch (Exception e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                }
            }
            return null;
        }

        /**
         * Same display step as GetInventoryList, except that ComePosition is not read, so the list
         * is not scrolled back to an edited row.
         */
        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            if (newModel != null) {
                model.clear();model.addAll(newModel);
                adapter.notifyDataSetChanged();
            }
            if (model.size() != 0) {
                lv_inventory.setAdapter(adapter);
                lv_inventory.setVisibility(View.VISIBLE);
                ll_bottom_sub.setVisibility(View.GONE);
                tv_invnt_head.setText("Click on Inventory name to view in Map");
                onClickListerner();
            } else {
                lv_inventory.setVisibility(View.GONE);
                ll_bottom_sub.setVisibility(View.GONE);
                tv_invnt_head.setText("No Inventory found");
            }
        }

        @Override
        protected void onCancelled() {

        }

    }
}
