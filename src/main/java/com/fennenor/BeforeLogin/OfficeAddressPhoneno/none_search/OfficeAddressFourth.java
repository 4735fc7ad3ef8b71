/*
 * Shows the subordinate offices of an office chosen on an earlier page and lets the user open each
 * one's contact list or map location. onCreateView starts a GET request built from the static
 * LocalDataBase.ListClickOfficeID3 and ListClickUserType3 values. A successful reply fills
 * modelOffice, which backs a ListView, and is also appended to LocalDataBase.modelFourthPage. A
 * row click either starts a second request whose rows fill a RecyclerView inside a dialog, or
 * parses the row's coordinates into the latitude and longitude fields and opens a map dialog whose
 * onMapReady callback places a marker there. Back navigation, from the activity or from an alert,
 * clears modelFourthPage and returns to OfficeAddressThird.
 */
package com.fennenor.BeforeLogin.OfficeAddressPhoneno.none_search;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fennenor.Adapters.AdapterOfficeDetail;
import com.fennenor.AfterLogin.VipReference.Interfaces.VipClickListner;
import com.fennenor.BeforeLogin.OfficeAddressPhoneno.adapterOffice.DialogAdapterPhoneNo;
import com.fennenor.BeforeLogin.common.HomeActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.GPSTracker;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.Others.OfficeDetailModel;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HomeActivity.OnBackPressedListener so the activity's back press reaches doBack, and
 * OnMapReadyCallback so mapOpen can hand this fragment to getMapAsync and receive the map in
 * onMapReady.
 */
public class OfficeAddressFourth extends Fragment implements HomeActivity.OnBackPressedListener, OnMapReadyCallback
{

    /*For Pagename and AppcrashError*/
    String StPageName = "OfficeAddressFourth";
    /**
     * Written only by pageNameAppCrash, which stores this page's name in the "Crash_Details"
     * preferences through editor.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /*Map*/
    private GoogleMap mMap;
    /**
     * mapLat and mapLong keep the raw coordinate text of the last tapped row; mOfficeId, mUserType
     * and mUserId are copied from a main-list row just before dialogOpen and are read when the
     * contact request URL is built.
     */
    private String mapLat, mapLong, mOfficeId, mUserType, mUserId;
    /**
     * Each open of a dialog replaces these references, so only the most recently built map or
     * contact dialog is reachable from the fields.
     */
    private Dialog mapDialog, mDialog;
    private DialogAdapterPhoneNo mAdapter;
    /**
     * Holds the progress dialog of whichever request started last, since each request overwrites
     * it; onDestroyView closes only that one.
     */
    ProgressDialog officeDialog;
    AppClass Objlocal;
    /**
     * Written by both click handlers right before mapOpen and read later in onMapReady, so they
     * must hold the parsed coordinates before getMapAsync delivers the map.
     */
    double latitude, longitude;
    LinearLayout ll_office_list2;
    TextView tv_Click_officename2;
    /**
     * Set to "1" only when the first request's Result is neither "true" nor "false"; customalert
     * checks it when OK is tapped to decide whether to leave the page.
     */
    String Is_Return = "0";
    ListView lv_office_address2;
    /**
     * Shared by both requests' response listeners; the text of WebResponse ("true", "false" or
     * anything else) picks the branch the listener then takes.
     */
    String WebResponse = "", WebMessage = "";
    SharedPreferences sharedUserDetail;
    AdapterOfficeDetail adapterOfficeDetail;
    View rootView;
    GPSTracker gps;
    /**
     * Backs the ListView; positions reported by the list's click listener index straight into it,
     * so it must not change between setting the adapter and a click.
     */
    ArrayList<OfficeDetailModel> modelOffice;
    /**
     * Backs the contact dialog's RecyclerView; it is replaced by the second request's list, and
     * onAssign positions index into that current list.
     */
    ArrayList<OfficeDetailModel> modelRecycler = new ArrayList<>();
    private RecyclerView mDialogRecycler;


    /**
     * Android recreates fragments through a public no-argument constructor, so no state is passed
     * here; the request parameters come from LocalDataBase instead.
     */
    public OfficeAddressFourth()
    {
        // Required empty public constructor
    }

    /**
     * Inflates the shared office layout, records the page name, registers for back presses and
     * starts the office request only when a network is available; without one the list is hidden
     * and the text view shows the internet message.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.office_address_second, container,
                false);

        // The cast requires the running application object to be an AppClass.
        Objlocal = (AppClass) getActivity().getApplication();
        pageNameAppCrash();


        ll_office_list2 = (LinearLayout) rootView.findViewById(R.id.ll_office_list2);
        tv_Click_officename2 = (TextView) rootView.findViewById(R.id.tv_Click_officename2);
        lv_office_address2 = (ListView) rootView.findViewById(R.id.lv_office_address2);


        ((HomeActivity) getActivity()).setOnBackPressedListener(OfficeAddressFourth.this);

        // Created before the request starts so the response listener always has a list to clear
        // and fill.
        modelOffice = new ArrayList<>();

        if (Objlocal.isNetworkAvailable())
        {
            GetOfficeAddressFourthPage();
        }
        else
        {
            lv_office_address2.setVisibility(View.GONE);
            tv_Click_officename2.setText(Message.Internet_Message);
        }


        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // The request's progress dialog belongs to this page's activity: it closes with the page
        // (e.g. when the screen turns) instead of leaking its window.
        if (officeDialog != null && officeDialog.isShowing())
            officeDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * Stores StPageName under the LocalDataBase.PageName key in the "Crash_Details" preferences
     * and also opens the "userDetail" preferences into sharedUserDetail.
     */
    public void pageNameAppCrash()
    {
        sharedPreferences = getActivity().getSharedPreferences(
                "Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences(
                "userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);

        // commit writes to storage synchronously before returning, unlike apply.
        editor.commit();
    }

    /**
     * Invoked once the MapView created in mapOpen has its map ready; it centres a marker with an
     * empty title on the current latitude and longitude at zoom level 14.
     */
    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        mMap = googleMap;
        // Both values were parsed by a click handler just before mapOpen, so the marker lands on
        // the office that was tapped; for example "12.97" and "77.59" give LatLng(12.97, 77.59).
        LatLng moffice = new LatLng(latitude, longitude);

        mMap.addMarker(new MarkerOptions().position(moffice).title(""));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(moffice, 14));
    }


    /**
     * Requests the subordinate offices, turns each array element into an OfficeDetailModel in
     * modelOffice and, on success, shows them in the ListView and wires the row clicks; failures
     * end in an alert or a message in tv_Click_officename2.
     */
    private void GetOfficeAddressFourthPage()
    {
        // A new request queue is created for each call; it starts its dispatch threads when
        // created, so adding the request is enough to send it.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle("Please wait...");
        dialog.setMessage("Getting Office Details.....");
        // The progress dialog cannot be dismissed by the user. Both listeners dismiss it (or
        // onDestroyView, when the page closes first).
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        officeDialog = dialog;

        // Query parameters are appended in a fixed order, each followed by "&" except the last:
        // base + "AppLoginId=a&AppPassword=b&WSName=c&OfficeId=d&UserType=e".
        String Url_AppLoginId = getString(R.string.Api_Url) + "AppLoginId="
                + getString(R.string.AppLoginId) + "&";
        String Url_AppPassword = Url_AppLoginId + "AppPassword="
                + getString(R.string.AppPassword) + "&";
        String Url_WSName_1 = Url_AppPassword + "WSName="
                + getString(R.string.WSName) + "&";
        // OfficeId and UserType are read from the static LocalDataBase fields at the moment the
        // URL is built, so they must be set before this page is created.
        String UserID = Url_WSName_1 + "OfficeId="
                + LocalDataBase.ListClickOfficeID3 + "&";
        String Url_UserType = UserID + "UserType="
                + LocalDataBase.ListClickUserType3;

        // Volley delivers both the response and the error listener on the main thread, which is
        // why they can touch views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, Url_UserType, null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        try
                        {
                            // getString throws JSONException when a key is absent; the catch then
                            // sets WebResponse to "false", so a reply missing Message or Result is
                            // shown as having no subordinate office.
                            WebMessage = response.getString("Message");
                            WebResponse = response.getString("Result");
                            if (WebResponse.equals("true"))
                            {
                                // Clearing first keeps a repeated response from adding its rows to
                                // those of an earlier one.
                                modelOffice.clear();
                                JSONArray jsonArray = response
                                        .getJSONArray("GetSecEngineeringList");
                                int value = jsonArray.length();
                                // Each element must carry all thirteen keys read below; one
                                // missing key jumps to the catch, stopping the loop with only the
                                // earlier rows added and turning WebResponse into "false".
                                for (int i = 0; i < jsonArray.length(); i++)
                                {
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1 = jsonArray.getJSONObject(i);
                                    String StOfficeCode = jsonObject1
                                            .getString("OfficeCode");
                                    String StOfficeName = jsonObject1
                                            .getString("UserName");
                                    String StOfficeAddress = jsonObject1
                                            .getString("OfficeAddress");
                                    String StEmailId = jsonObject1
                                            .getString("OfficeEmailId");

                                    String StFax = jsonObject1
                                            .getString("OfficeFax");
                                    String StMobileNo = jsonObject1
                                            .getString("MobileNo");
                                    String StPhone = jsonObject1
                                            .getString("OfficePhone");
                                    String StUserType = jsonObject1
                                            .getString("OfficeUserType");
                                    String StOfficeID = jsonObject1
                                            .getString("Office_ID");
                                    String StMultipleCount = jsonObject1
                                            .getString("MultipleUserCount");
                                    String StUserId = jsonObject1
                                            .getString("UserId");
                                    String StOfficeLat = jsonObject1
                                            .getString("OfficeLocation_Lat");
                                    String StOfficeLong = jsonObject1
                                            .getString("OfficeLocation_Long");
                                    // replace removes every occurrence of the text "null", so a
                                    // field that is exactly "null" becomes empty and "Block null
                                    // A" becomes "Block  A"; only the seven display fields are
                                    // cleaned, while ids, user type, count and coordinates are
                                    // kept as received.
                                    if (StOfficeCode.contains("null"))
                                    {
                                        StOfficeCode = StOfficeCode.replace(
                                                "null", "");
                                    }
                                    if (StOfficeName.contains("null"))
                                    {
                                        StOfficeName = StOfficeName.replace(
                                                "null", "");
                                    }
                                    if (StOfficeAddress.contains("null"))
                                    {
                                        StOfficeAddress = StOfficeAddress
                                                .replace("null", "");
                                    }
                                    if (StEmailId.contains("null"))
                                    {
                                        StEmailId = StEmailId.replace("null",
                                                "");
                                    }
                                    if (StFax.contains("null"))
                                    {
                                        StFax = StFax.replace("null", "");
                                    }
                                    if (StMobileNo.contains("null"))
                                    {
                                        StMobileNo = StMobileNo.replace("null",
                                                "");
                                    }
                                    if (StPhone.contains("null"))
                                    {
                                        StPhone = StPhone.replace("null", "");
                                    }

                                    // Every parsed value, including the raw coordinates later
                                    // parsed on a map click, travels in the model so the click
                                    // handler can read it by row position.
                                    OfficeDetailModel objModel = new OfficeDetailModel();
                                    objModel.setMobileNo(StMobileNo);
                                    objModel.setOffice_ID(StOfficeID);
                                    objModel.setOfficeAddress(StOfficeAddress);
                                    objModel.setOfficeCode(StOfficeCode);
                                    objModel.setOfficeFax(StFax);
                                    objModel.setOfficeEmailId(StEmailId);
                                    objModel.setUserName(StOfficeName);
                                    objModel.setOfficePhone(StPhone);
                                    objModel.setOfficeUserType(StUserType);
                                    objModel.setMultipleCount(StMultipleCount);
                                    objModel.setUserId(StUserId);
                                    objModel.setOfficeLat(StOfficeLat);
                                    objModel.setOfficeLong(StOfficeLong);
                                    modelOffice.add(objModel);

                                }

                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            WebResponse = "false";
                        }
                        // The progress dialog is closed before the activity check so it never
                        // outlives the response, whether or not the page is still attached.
                        dialog.dismiss();
                        // A page left while the call ran (e.g. turned) has closed the dialog in
                        // onDestroyView already, and shows nothing more.
                        if (getActivity() == null)
                            return;
                        // Result "true" with rows shows the list, "true" with no rows shows the
                        // try-later text, "false" shows the no-subordinate text, and any other
                        // value shows the server error alert and marks the page to go back.
                        if (WebResponse != null
                                && WebResponse.equals("true"))
                        {
                            if (modelOffice.size() != 0)
                            {
                                adapterOfficeDetail = new AdapterOfficeDetail(
                                        getActivity(),
                                        R.layout.row_office_details, modelOffice,
                                        getResources());
                                lv_office_address2.setAdapter(adapterOfficeDetail);
                                lv_office_address2.setVisibility(View.VISIBLE);
                                ll_office_list2.setVisibility(View.VISIBLE);
                                // Appends to the static page list that doBack clears, so the rows
                                // stay available to other code while this page is shown.
                                LocalDataBase.modelFourthPage.addAll(modelOffice);
                                // Row clicks are wired only after the adapter holds rows, since
                                // the handler indexes modelOffice by position.
                                OnItemClicking1();
                            }
                            else
                            {

                                tv_Click_officename2.setText("Unable to load data please try after sometime." );
                            }

                        }
                        else if (WebResponse != null
                                && WebResponse.equals("false"))
                        {
                            // The container stays visible so the message text shows while the
                            // empty list is hidden.
                            tv_Click_officename2.setText("There is no subordinate office");
                            ll_office_list2.setVisibility(View.VISIBLE);
                            lv_office_address2.setVisibility(View.GONE);
                        }

                        else
                        {
                            // Is_Return is set after the alert is shown but before anyone can tap
                            // OK, so the tap sees "1" and calls doBack.
                            customalert(Message.ServerError);
                            Is_Return = "1";
                            ll_office_list2.setVisibility(View.GONE);
                        }

                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Timeouts, connection failures and HTTP error codes all arrive here, after Volley
                // has used up its retries.
                dialog.dismiss();
                if (getActivity() == null)
                    return;
                customalert(Message.ServerError);
                Log.i(VolleyLog.TAG, "Error :" + error.toString());
            }

        });

        // Each attempt waits up to 90000 ms; with Volley's default of one retry and multiplier 1,
        // the retry's timeout grows to 90000 + 90000 × 1 = 180000 ms, so a silent server can keep
        // the progress dialog up for about 270 seconds.
        int socketTimeout = 90000;// 90 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        jsonObjectRequest.setRetryPolicy(policy);


        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Dispatches on the id of the tapped row's view, so the adapter's row layouts must carry the
     * id viewAddress or officeMap; a row with any other id does nothing when tapped.
     */
    public void OnItemClicking1()
    {
        lv_office_address2.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                int id = view.getId();
                switch (id)
                {
                    case R.id.viewAddress:
                        // The three keys of the tapped office are stored before dialogOpen,
                        // because GetOfficeAddressViewPage builds its URL from these fields.
                        mUserType = modelOffice.get(i).getOfficeUserType();
                        mOfficeId = modelOffice.get(i).getOffice_ID();
                        mUserId = modelOffice.get(i).getUserId();
                        dialogOpen();
                        break;

                    // The coordinates are parsed before the map opens: "null" or any non-numeric
                    // text throws NumberFormatException and a null value throws
                    // NullPointerException, and either shows an alert and skips mapOpen.
                    case R.id.officeMap:
                        mapLat = modelOffice.get(i).getOfficeLat();
                        mapLong = modelOffice.get(i).getOfficeLong();
                        try
                        {
                            latitude = Double.parseDouble(mapLat);
                            longitude = Double.parseDouble(mapLong);
                        }
                        catch (NumberFormatException | NullPointerException e)
                        {
                            customalert("Office location is not available");
                            break;
                        }
                        mapOpen();
                        break;
                }


            }
        });
    }

    /**
     * Builds a title-less dialog around a MapView; the view's onCreate and onResume are called by
     * hand because the dialog does not forward lifecycle events to it, and getMapAsync(this) then
     * leads to onMapReady, which places the marker.
     */
    public void mapOpen()
    {
        mapDialog = new Dialog(getActivity());
        mapDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mapDialog.setContentView(R.layout.office_map_location);

        TextView close = (TextView) mapDialog.findViewById(R.id.closeMap);
        MapView mMapView = (MapView) mapDialog.findViewById(R.id.mapOfficeLoc);


        // The Maps factories such as CameraUpdateFactory used in onMapReady need this
        // initialization before use.
        MapsInitializer.initialize(getActivity());

        // The dialog's own saved-state bundle is passed as the MapView's creation state.
        mMapView.onCreate(mapDialog.onSaveInstanceState());
        mMapView.onResume();

        mMapView.getMapAsync(this);
        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mapDialog.dismiss();
            }
        });

        mapDialog.setCancelable(true);
        // The back key closes the map dialog, but a touch outside it does not.
        mapDialog.setCanceledOnTouchOutside(false);
        mapDialog.show();
        Window window = mapDialog.getWindow();
        // Clearing the dim flag leaves the office list behind the dialog at full brightness.
        mapDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The size is set after show so it applies to the dialog's window: full width, height
        // fitted to the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Builds the contact dialog, starts the request that fills its RecyclerView, then shows it;
     * the list stays empty until the response arrives.
     */
    public void dialogOpen()
    {
        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialogofficeadress);

        mDialogRecycler = (RecyclerView) mDialog.findViewById(R.id.view_dialog_list);

        TextView viewClose = (TextView) mDialog.findViewById(R.id.closeList);


        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);


        viewClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mDialog.dismiss();
            }
        });

        // The request reads mOfficeId, mUserId and mUserType, which the row click set just before
        // this method ran.
        GetOfficeAddressViewPage();

        mDialog.show();
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Requests the contacts of the office stored in mOfficeId, mUserId and mUserType, using the
     * Phone_Url base with the same parameter chain plus UserId, and fills the contact dialog's
     * RecyclerView with the rows.
     */
    private void GetOfficeAddressViewPage()
    {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle("Please wait...");
        dialog.setMessage("Getting Office Details.....");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Replaces the reference to the first request's dialog, so onDestroyView now closes this
        // one.
        officeDialog = dialog;

        String Url_AppLoginId = getString(R.string.Phone_Url) + "AppLoginId="
                + getString(R.string.AppLoginId) + "&";
        String Url_AppPassword = Url_AppLoginId + "AppPassword="
                + getString(R.string.AppPassword) + "&";
        String Url_WSName_1 = Url_AppPassword + "WSName="
                + getString(R.string.WSName) + "&";
        String officeId = Url_WSName_1 + "OfficeId="
                + mOfficeId + "&";
        String userId = officeId + "UserId="
                + mUserId + "&";

        String Url_UserType = userId + "UserType="
                + mUserType;

        // The full query string is passed through Url.GetUrl, and its result is what gets
        // requested.
        String Url_Final = Url.GetUrl(Url_UserType);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, Url_Final, null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        // Rows are gathered in a local list and handed to modelRecycler only when
                        // Result is "true", so a failed reply leaves the previous contact rows in
                        // place.
                        ArrayList<OfficeDetailModel> localModel = new ArrayList<>();
                        try
                        {
                            WebMessage = response.getString("Message");
                            WebResponse = response.getString("Result");
                            if (WebResponse.equals("true"))
                            {

                                JSONArray jsonArray = response
                                        .getJSONArray("GetSecEngineeringList");
                                // Each element here is read with twelve keys, with no UserId, and
                                // the same seven display fields lose their "null" text as in the
                                // first request.
                                for (int i = 0; i < jsonArray.length(); i++)
                                {
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1 = jsonArray.getJSONObject(i);
                                    String StOfficeCode = jsonObject1
                                            .getString("OfficeCode");
                                    String StOfficeName = jsonObject1
                                            .getString("UserName");
                                    String StOfficeAddress = jsonObject1
                                            .getString("OfficeAddress");
                                    String StEmailId = jsonObject1
                                            .getString("OfficeEmailId");

                                    String StFax = jsonObject1
                                            .getString("OfficeFax");
                                    String StMobileNo = jsonObject1
                                            .getString("MobileNo");
                                    String StPhone = jsonObject1
                                            .getString("OfficePhone");
                                    String StUserType = jsonObject1
                                            .getString("OfficeUserType");
                                    String StOfficeID = jsonObject1
                                            .getString("Office_ID");
                                    String StMultipleCount = jsonObject1
                                            .getString("MultipleUserCount");
                                    String StOfficeLat = jsonObject1
                                            .getString("OfficeLocation_Lat");
                                    String StOfficeLong = jsonObject1
                                            .getString("OfficeLocation_Long");
                                    if (StOfficeCode.contains("null"))
                                    {
                                        StOfficeCode = StOfficeCode.replace(
                                                "null", "");
                                    }
                                    if (StOfficeName.contains("null"))
                                    {
                                        StOfficeName = StOfficeName.replace(
                                                "null", "");
                                    }
                                    if (StOfficeAddress.contains("null"))
                                    {
                                        StOfficeAddress = StOfficeAddress
                                                .replace("null", "");
                                    }
                                    if (StEmailId.contains("null"))
                                    {
                                        StEmailId = StEmailId.replace("null",
                                                "");
                                    }
                                    if (StFax.contains("null"))
                                    {
                                        StFax = StFax.replace("null", "");
                                    }
                                    if (StMobileNo.contains("null"))
                                    {
                                        StMobileNo = StMobileNo.replace("null",
                                                "");
                                    }
                                    if (StPhone.contains("null"))
                                    {
                                        StPhone = StPhone.replace("null", "");
                                    }

                                    OfficeDetailModel objModel = new OfficeDetailModel();
                                    objModel.setMobileNo(StMobileNo);
                                    objModel.setOffice_ID(StOfficeID);
                                    objModel.setOfficeAddress(StOfficeAddress);
                                    objModel.setOfficeCode(StOfficeCode);
                                    objModel.setOfficeFax(StFax);
                                    objModel.setOfficeEmailId(StEmailId);
                                    objModel.setUserName(StOfficeName);
                                    objModel.setOfficePhone(StPhone);
                                    objModel.setOfficeUserType(StUserType);
                                    objModel.setMultipleCount(StMultipleCount);
                                    objModel.setOfficeLat(StOfficeLat);
                                    objModel.setOfficeLong(StOfficeLong);
                                    localModel.add(objModel);

                                }

                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        if (getActivity() == null)
                            return;
                        if (WebResponse != null
                                && WebResponse.equals("true"))
                        {
                            // modelRecycler is replaced even by an empty list, but the adapter is
                            // set only when rows exist, so an empty reply leaves the dialog's list
                            // blank.
                            modelRecycler = localModel;
                            if (localModel.size() != 0)
                            {
                                // onAssign receives a position in modelRecycler; it parses that
                                // row's coordinates, then opens the map only when location can be
                                // obtained and both READ_PHONE_STATE and ACCESS_FINE_LOCATION are
                                // granted.
                                mAdapter = new DialogAdapterPhoneNo(modelRecycler, new VipClickListner()
                                {
                                    @Override
                                    public void onAssign(int position)
                                    {
                                        mapLat = modelRecycler.get(position).getOfficeLat();
                                        mapLong = modelRecycler.get(position).getOfficeLong();

                                        try
                                        {
                                            latitude = Double.parseDouble(mapLat);
                                            longitude = Double.parseDouble(mapLong);
                                        }
                                        catch (NumberFormatException | NullPointerException e)
                                        {
                                            customalert("Office location is not available");
                                            return;
                                        }

                                        // A new tracker is created on each tap, so the location
                                        // check reflects the device's current settings.
                                        gps = new GPSTracker(getActivity());
                                        if (gps.canGetLocation())
                                        {
                                            if ((ContextCompat.checkSelfPermission(getActivity(),
                                                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) &&
                                                    ContextCompat.checkSelfPermission(getActivity(),
                                                            Manifest.permission.ACCESS_FINE_LOCATION)
                                                            == PackageManager.PERMISSION_GRANTED)
                                            {

                                                mapOpen();

                                            }
                                            else
                                            {

                                                // Asks for both permissions with request code 1;
                                                // this tap does not open the map, so the user taps
                                                // the row again once access is granted.
                                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE,
                                                                Manifest.permission.ACCESS_FINE_LOCATION},
                                                        1);
                                            }
                                        }
                                        else
                                        {
                                            // When location cannot be obtained, the tracker's
                                            // settings prompt is shown instead of the map.
                                            gps.showSettingsAlert();
                                        }

                                    }
                                });
                                // The vertical layout manager is set together with the adapter,
                                // only when there are rows to show.
                                mDialogRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                mDialogRecycler.setAdapter(mAdapter);

                            }

                        }
                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                dialog.dismiss();
                if (getActivity() == null)
                    return;
                // Unlike the first request, Is_Return is not changed here, so OK on this alert
                // only closes it.
                customalert(Message.ServerError);
                Log.i(VolleyLog.TAG, "Error :" + error.toString());
            }

        });

        // Same 90-second timeout and default retry policy as the office list request.
        int socketTimeout = 90000;// 90 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        jsonObjectRequest.setRetryPolicy(policy);


        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Shows a modal alert that only its OK button can close; the button reads Is_Return when
     * tapped, and a value of "1" also navigates back through doBack.
     */
    protected void customalert(String textmsg)
    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customalert);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView alert_title = (TextView) dialog
                .findViewById(R.id.AlertMsgTextView);
        alert_title.setText(textmsg);
        Button btnOK = (Button) dialog.findViewById(R.id.AlertMsgOk);
        btnOK.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (Is_Return.equals("1"))
                {
                    // doBack replaces this fragment first; the alert is closed afterwards.
                    doBack();
                    dialog.dismiss();
                }
                else
                {
                    dialog.dismiss();
                }

            }
        });

        dialog.show();
    }

    /**
     * Reached from HomeActivity's back press through the registered listener and from the alert's
     * OK button; it clears the static fourth-page rows and asks HomeActivity to show a new
     * OfficeAddressThird under the Tag_OfficeInfo tag.
     */
    @Override
    public void doBack()
    {
        LocalDataBase.modelFourthPage.clear();
        OfficeAddressThird frag_page3 = new OfficeAddressThird();
        ((HomeActivity) getActivity()).backFragment(frag_page3,
                LocalDataBase.Tag_OfficeInfo);
    }
}
