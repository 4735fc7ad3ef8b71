/*
 * Lists the offices under the office picked on the previous page and lets the user open details,
 * phone entries or a map for each one. The list comes from a web service queried with
 * LocalDataBase.ListClickOfficeID and ListClickUserType, or from the static
 * LocalDataBase.modelSecondPage cache when that is non-empty. Row clicks branch on the clicked
 * view's id: drill down to the next page, open a dialog whose list a second web call fills, or
 * open a map dialog at the row's coordinates. Both network tasks write the fragment's WebResponse,
 * WebMessage and officeDialog fields, and back navigation clears the cache before choosing one of
 * two earlier pages by LocalDataBase.ComeFrom.
 */
package com.fennenor.BeforeLogin.OfficeAddressPhoneno.none_search;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.fennenor.BeforeLogin.OfficeAddressPhoneno.searchable.Office_Search;
import com.fennenor.BeforeLogin.common.HomeActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.GPSTracker;
import com.fennenor.HelperClasses.JSONParser;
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
 * Implements the activity's back listener so HomeActivity sends back presses to doBack, and
 * OnMapReadyCallback so the map dialog's MapView reports its map to onMapReady.
 */
public class OfficeAddressSecond extends Fragment implements HomeActivity.OnBackPressedListener, OnMapReadyCallback {

    /**
     * Written under the LocalDataBase.PageName key of the Crash_Details preferences by
     * pageNameAppCrash.
     */
    String StPageName = "OfficeAddressSecond";

    LinearLayout ll_office_list2;

    /**
     * Recycler inside the phone-entry dialog; assigned only in dialogOpen, which runs before the
     * task that fills it is started.
     */
    private RecyclerView mDialogRecycler;

    /**
     * Both preference files are opened in pageNameAppCrash on each onCreateView.
     */
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;

    /**
     * Shows modelOffice through adapterOfficeDetail; its item click handler is attached only by
     * OnItemClicking1.
     */
    ListView lv_office_address2;
    /**
     * Application object, used here only for isNetworkAvailable before drilling down to the next
     * page.
     */
    AppClass ObjLocal;
    /**
     * Built anew on each map tap from the phone-entry dialog to check whether a location can be
     * obtained.
     */
    GPSTracker gps;
    //response variable
    String WebResponse = "", WebMessage = "";

    /**
     * Inflated layout, kept so the view lookups and the tasks work on the same tree.
     */
    View rootView;

    /**
     * Status text, set to a message when the list has nothing to show or the server reports no
     * subordinate office.
     */
    TextView tv_Click_officename2;

    AdapterOfficeDetail adapterOfficeDetail;
    /**
     * Points at the progress dialog of whichever task showed one last, so onDestroyView can
     * dismiss it.
     */
    ProgressDialog officeDialog;

    /**
     * modelOffice backs the main list and is filled by the first task or the cache; modelRecycler
     * is replaced by each result of the phone-entry task and read by its map click handler.
     */
    ArrayList<OfficeDetailModel> modelOffice, modelRecycler = new ArrayList<>();

    //return value
    String Is_Return = "0";

    /**
     * mapLat and mapLong hold the clicked row's raw coordinate strings; the other three are copied
     * from the row before dialogOpen and are read only when the phone-entry task builds its URL.
     */
    private String mapLat, mapLong, mUserType, mOfficeId, mUserId;
    /**
     * Parsed coordinates read by onMapReady; they must be set before mapOpen is called, since the
     * map reads them only when it becomes ready.
     */
    double latitude, longitude;
    /**
     * dialog is the phone-entry list dialog, mapDialog the map popup; each is rebuilt on every
     * open.
     */
    private Dialog dialog, mapDialog;
    private GoogleMap mMap;
    /**
     * Adapter of the phone-entry dialog, rebuilt each time that task succeeds.
     */
    private DialogAdapterPhoneNo mAdapter;

    /**
     * Inflates the page, records its name for crash reports, registers itself for back presses,
     * and either restores the cached list and scroll position or starts the fetch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.office_address_second, container, false);

        ObjLocal = (AppClass) getActivity().getApplication();
        pageNameAppCrash();
        ll_office_list2 = rootView.findViewById(R.id.ll_office_list2);
        tv_Click_officename2 = rootView.findViewById(R.id.tv_Click_officename2);
        lv_office_address2 = rootView.findViewById(R.id.lv_office_address2);
        //Interface
        ((HomeActivity) getActivity()).setOnBackPressedListener(OfficeAddressSecond.this);

        //Adapter
        modelOffice = new ArrayList<OfficeDetailModel>();
        // The adapter wraps modelOffice itself, so rows added to that list appear once the adapter
        // is set on the list view.
        adapterOfficeDetail = new AdapterOfficeDetail(getActivity(), R.layout.row_office_details, modelOffice, getResources());

        //Connecting Server
        if (LocalDataBase.modelSecondPage.size() != 0) {
            // On return from the next page the cache is non-empty and SecondPageClickPos still
            // holds the row that was opened; for example, leaving from row 7 stores 7, which is
            // copied here and passed to setSelection so the list scrolls back to row 7.
            LocalDataBase.ActualClickPos = LocalDataBase.SecondPageClickPos;
            modelOffice.addAll(LocalDataBase.modelSecondPage);
            lv_office_address2.setAdapter(adapterOfficeDetail);
            lv_office_address2.setSelection(LocalDataBase.ActualClickPos);
            // In the cached branch the click handler is attached here; in the fetch branch
            // onPostExecute attaches it after the data arrives.
            OnItemClicking1();
        } else {
            // Fetch runs only when nothing is cached, so a return visit makes no network call.
            new GetOfficeAddressSecondPage().execute();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The requests' progress dialog belongs to this page's activity: it closes with the page
        // (e.g. when the screen turns) instead of leaking its window.
        if (officeDialog != null && officeDialog.isShowing())
            officeDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * commit writes the page name synchronously before the rest of onCreateView continues.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Fetches the subordinate offices; doInBackground fills the shared modelOffice and the
     * response fields, and onPostExecute reads them to choose what the page shows.
     */
    public class GetOfficeAddressSecondPage extends AsyncTask<String, String, String> {

        /**
         * Built when the task object is created, so the task must be created while the fragment is
         * attached to an activity.
         */
        private ProgressDialog dialog = new ProgressDialog(OfficeAddressSecond.this.getActivity());
        String url = "";
        String Result = "";
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setTitle("Please wait...");
            dialog.setMessage("Getting Office Details.....");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Recorded so onDestroyView can close this dialog if the page goes away first.
            officeDialog = dialog;

            // Builds the query string by plain concatenation of the base URL and the parameters,
            // with no encoding of the values here; Url.GetUrl is applied to the finished string.
            url = getString(R.string.Api_Url);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "OfficeId=" + LocalDataBase.ListClickOfficeID + "&";
            url = url + "UserType=" + LocalDataBase.ListClickUserType;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... args) {

            // When the call yields null, WebResponse keeps its earlier value; at its initial value
            // that is neither true nor false, so onPostExecute takes the server-error branch.
            Result = new JSONParser().makeServiceCall(url, 1);

            if (Result != null) {
                try {
                    jsonObject = new JSONObject(Result);
                    WebMessage = jsonObject.getString("Message");
                    // Result is compared as text, so only the exact strings true and false choose
                    // the first two branches later.
                    WebResponse = jsonObject.getString("Result");
                    if (WebResponse.equals("true")) {
                        // Cleared before refilling so a repeated fetch does not duplicate rows.
                        modelOffice.clear();
                        jsonArray = jsonObject.getJSONArray("GetSecEngineeringList");
                        // A missing key in any entry throws JSONException and ends the loop; rows
                        // added before it stay in modelOffice.
                        int lengthJsonArr = jsonArray.length();
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject jsonChildNode = new JSONObject();
                            jsonChildNode = jsonArray.getJSONObject(i);
                            String str_OfficeCode = jsonChildNode.getString("OfficeCode");
                            String str_UserName = jsonChildNode.getString("UserName");
                            String str_OfficeAddress = jsonChildNode.getString("OfficeAddress");
                            String str_OfficeEmailId = jsonChildNode.getString("OfficeEmailId");
                            String str_OfficeFax = jsonChildNode.getString("OfficeFax");
                            String str_MobileNo = jsonChildNode.getString("MobileNo");
                            String str_OfficePhone = jsonChildNode.getString("OfficePhone");
                            String str_OfficeUserType = jsonChildNode.getString("OfficeUserType");
                            String str_OfficeId = jsonChildNode.getString("Office_ID");
                            String str_MultipleUserCount = jsonChildNode.getString("MultipleUserCount");
                            String str_UserId = jsonChildNode.getString("UserId");
                            String str_Lat = jsonChildNode.getString("OfficeLocation_Lat");
                            String str_Long = jsonChildNode.getString("OfficeLocation_Long");

                            // replace removes every occurrence of the substring, so a JSON null
                            // read back as "null" becomes empty, and "nullxnull" would become "x".
                            // Only these seven text fields are cleaned; the type, id, count, user
                            // id and coordinates keep "null", so a null coordinate later fails to
                            // parse and brings the location alert.
                            if (str_OfficeCode.contains("null")) {
                                str_OfficeCode = str_OfficeCode.replace("null", "");
                            }
                            if (str_UserName.contains("null")) {
                                str_UserName = str_UserName.replace("null", "");
                            }
                            if (str_OfficeAddress.contains("null")) {
                                str_OfficeAddress = str_OfficeAddress.replace("null", "");
                            }
                            if (str_OfficeEmailId.contains("null")) {
                                str_OfficeEmailId = str_OfficeEmailId.replace("null", "");
                            }
                            if (str_OfficeFax.contains("null")) {
                                str_OfficeFax = str_OfficeFax.replace("null", "");
                            }
                            if (str_MobileNo.contains("null")) {
                                str_MobileNo = str_MobileNo.replace("null", "");
                            }
                            if (str_OfficePhone.contains("null")) {
                                str_OfficePhone = str_OfficePhone.replace("null", "");
                            }

                            // One model per JSON entry, in server order, which is the order the
                            // list shows.
                            OfficeDetailModel objModel = new OfficeDetailModel();

                            objModel.setMobileNo(str_MobileNo);
                            objModel.setOffice_ID(str_OfficeId);
                            objModel.setOfficeAddress(str_OfficeAddress);
                            objModel.setOfficeCode(str_OfficeCode);
                            objModel.setOfficeFax(str_OfficeFax);
                            objModel.setOfficeEmailId(str_OfficeEmailId);
                            objModel.setUserName(str_UserName);
                            objModel.setOfficePhone(str_OfficePhone);
                            objModel.setOfficeUserType(str_OfficeUserType);
                            objModel.setMultipleCount(str_MultipleUserCount);
                            objModel.setUserId(str_UserId);
                            objModel.setOfficeLat(str_Lat);
                            objModel.setOfficeLong(str_Long);

                            modelOffice.add(objModel);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Nothing is returned; results travel through modelOffice and the response fields.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A page left while the call ran (e.g. turned) has closed the dialog in onDestroyView
            // already, and shows nothing more.
            if (getActivity() == null)
                return;
            // true with rows shows the list and caches it; true with no rows shows the
            // unable-to-load text; false shows the no-subordinate text and hides the list; any
            // other value shows the server-error alert.
            if (WebResponse != null && WebResponse.equals("true")) {
                if (modelOffice.size() != 0) {
                    lv_office_address2.setAdapter(adapterOfficeDetail);
                    lv_office_address2.setVisibility(View.VISIBLE);
                    ll_office_list2.setVisibility(View.VISIBLE);
                    // Cached so that returning from the next page restores the list without a
                    // call; doBack empties it.
                    LocalDataBase.modelSecondPage.addAll(modelOffice);
                    OnItemClicking1();
                } else {
                    tv_Click_officename2.setText("Unable to load data please try after sometime.");
                }
            } else if (WebResponse != null && WebResponse.equals("false")) {
                tv_Click_officename2.setText("There is no subordinate office");
                ll_office_list2.setVisibility(View.VISIBLE);
                lv_office_address2.setVisibility(View.GONE);
            } else {
                customalert(Message.ServerError);
                // Set after the alert is built but before OK can be pressed, so that OK leads back
                // through doBack.
                Is_Return = "1";
                ll_office_list2.setVisibility(View.GONE);
            }
            // Dismissed last, after the views are updated.
            dialog.dismiss();
        }
    }

    /**
     * Places a marker at the latitude and longitude fields as they are when the map becomes ready,
     * at zoom level 14.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng marker = new LatLng(latitude, longitude);
        mMap.addMarker(new MarkerOptions().position(marker).title(""));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker, 14.0f));
    }

    /**
     * Builds a fresh map dialog on each call and drives the MapView's lifecycle by hand: onCreate
     * with the dialog's saved state, then onResume, then getMapAsync with this fragment so
     * onMapReady receives the map.
     */
    public void mapOpen() {
        mapDialog = new Dialog(getActivity());
        mapDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mapDialog.setContentView(R.layout.office_map_location);
        TextView btn_close_popup = mapDialog.findViewById(R.id.closeMap);
        MapView map = mapDialog.findViewById(R.id.mapOfficeLoc);
        // Initializes the maps library before the MapView is used, so that camera and marker
        // factories can be used in onMapReady.
        MapsInitializer.initialize(getActivity());
        MapView mapView = (MapView) mapDialog.findViewById(R.id.mapOfficeLoc);
        mapView.onCreate(mapDialog.onSaveInstanceState());
        mapView.onResume();

        mapView.getMapAsync(this);

        btn_close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapDialog.dismiss();
            }
        });
        mapDialog.setCancelable(true);
        mapDialog.setCanceledOnTouchOutside(false);
        mapDialog.show();
        // Window settings are applied after show; the popup fills the width, wraps its height and
        // does not dim the page behind it.
        Window window = mapDialog.getWindow();
        mapDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Fetches the phone entries of one office using mOfficeId, mUserId and mUserType, and hands
     * back a new list rather than filling a shared one.
     */
    public class GetOfficeAddressViewPage extends AsyncTask<String, String, ArrayList<OfficeDetailModel>> {

        private ProgressDialog progressDialog = new ProgressDialog(OfficeAddressSecond.this.getActivity());
        String url = "";
        String Result = "";
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setTitle("Please wait...");
            progressDialog.setMessage("Getting Office Details.....");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // Replaces the reference from the list task, so onDestroyView dismisses this dialog if
            // the page closes during the call.
            officeDialog = progressDialog;
            // Same query pattern as the list call, on the phone URL and with the extra UserId
            // parameter.
            url = getString(R.string.Phone_Url);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "OfficeId=" + mOfficeId + "&";
            url = url + "UserId=" + mUserId + "&";
            url = url + "UserType=" + mUserType;
            url = Url.GetUrl(url);
        }

        @Override
        protected ArrayList<OfficeDetailModel> doInBackground(String... args) {

            Result = new JSONParser().makeServiceCall(url, 1);

            if (Result != null) {
                try {
                    jsonObject = new JSONObject(Result);
                    WebMessage = jsonObject.getString("Message");
                    WebResponse = jsonObject.getString("Result");
                    // Only a true result returns a list; any other result, null input or JSON
                    // error returns null.
                    if (WebResponse.equals("true")) {
                        jsonArray = jsonObject.getJSONArray("GetSecEngineeringList");
                        int lengthJsonArr = jsonArray.length();
                        // A new list per call, so each dialog shows only its own office's entries.
                        ArrayList<OfficeDetailModel> modelRec = new ArrayList<>();
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject jsonChildNode = new JSONObject();
                            jsonChildNode = jsonArray.getJSONObject(i);
                            String str_OfficeCode = jsonChildNode.getString("OfficeCode");
                            String str_UserName = jsonChildNode.getString("UserName");
                            String str_OfficeAddress = jsonChildNode.getString("OfficeAddress");
                            String str_OfficeEmailId = jsonChildNode.getString("OfficeEmailId");
                            String str_OfficeFax = jsonChildNode.getString("OfficeFax");
                            String str_MobileNo = jsonChildNode.getString("MobileNo");
                            String str_OfficePhone = jsonChildNode.getString("OfficePhone");
                            String str_OfficeUserType = jsonChildNode.getString("OfficeUserType");
                            String str_OfficeId = jsonChildNode.getString("Office_ID");
                            String str_MultipleUserCount = jsonChildNode.getString("MultipleUserCount");
                            String str_Lat = jsonChildNode.getString("OfficeLocation_Lat");
                            String str_Long = jsonChildNode.getString("OfficeLocation_Long");

                            if (str_OfficeCode.contains("null")) {
                                str_OfficeCode = str_OfficeCode.replace("null", "");
                            }
                            if (str_UserName.contains("null")) {
                                str_UserName = str_UserName.replace("null", "");
                            }
                            if (str_OfficeAddress.contains("null")) {
                                str_OfficeAddress = str_OfficeAddress.replace("null", "");
                            }
                            if (str_OfficeEmailId.contains("null")) {
                                str_OfficeEmailId = str_OfficeEmailId.replace("null", "");
                            }
                            if (str_OfficeFax.contains("null")) {
                                str_OfficeFax = str_OfficeFax.replace("null", "");
                            }
                            if (str_MobileNo.contains("null")) {
                                str_MobileNo = str_MobileNo.replace("null", "");
                            }
                            if (str_OfficePhone.contains("null")) {
                                str_OfficePhone = str_OfficePhone.replace("null", "");
                            }

                            OfficeDetailModel objModel = new OfficeDetailModel();

                            objModel.setMobileNo(str_MobileNo);
                            objModel.setOffice_ID(str_OfficeId);
                            objModel.setOfficeAddress(str_OfficeAddress);
                            objModel.setOfficeCode(str_OfficeCode);
                            objModel.setOfficeFax(str_OfficeFax);
                            objModel.setOfficeEmailId(str_OfficeEmailId);
                            objModel.setUserName(str_UserName);
                            objModel.setOfficePhone(str_OfficePhone);
                            objModel.setOfficeUserType(str_OfficeUserType);
                            objModel.setMultipleCount(str_MultipleUserCount);
                            objModel.setOfficeLat(str_Lat);
                            objModel.setOfficeLong(str_Long);
                            modelRec.add(objModel);
                        }
                        return modelRec;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<OfficeDetailModel> officeDetail) {
            // Dismissed before the attachment check so the spinner closes even when the page has
            // gone.
            progressDialog.dismiss();
            if (getActivity() == null)
                return;

            // On a result other than true, or no rows, the dialog stays open with its list empty.
            if (WebResponse != null && WebResponse.equals("true")) {
                modelRecycler = officeDetail;
                if (officeDetail != null && officeDetail.size() != 0) {

                    // Tapping an entry parses its coordinates; a non-numeric text such as "null"
                    // throws NumberFormatException and a missing value throws
                    // NullPointerException, and either shows the location alert instead of a map.
                    mAdapter = new DialogAdapterPhoneNo(modelRecycler, new VipClickListner() {
                        @Override
                        public void onAssign(int pos) {
                            mapLat = modelRecycler.get(pos).getOfficeLat();
                            mapLong = modelRecycler.get(pos).getOfficeLong();
                            try {
                                latitude = Double.parseDouble(mapLat);
                                longitude = Double.parseDouble(mapLong);
                            } catch (NumberFormatException | NullPointerException e) {
                                customalert("Office location is not available");
                                return;
                            }
                            // The map opens only when a location can be obtained and both
                            // permissions are already granted; otherwise a request with code 1
                            // goes to the activity, or the location settings prompt is shown.
                            gps = new GPSTracker(getActivity());
                            if(gps.canGetLocation()){
                                if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                                    mapOpen();
                                }else{
                                    ActivityCompat.requestPermissions(OfficeAddressSecond.this.getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                                }
                            }else {
                                gps.showSettingsAlert();
                            }
                        }
                    });
                    // The layout manager is set with the adapter, after the dialog's recycler was
                    // assigned in dialogOpen.
                    mDialogRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    mDialogRecycler.setAdapter(mAdapter);
                }
            }
        }
    }

    /**
     * Opens the phone-entry dialog for the office chosen in OnItemClicking1; mDialogRecycler is
     * assigned before the task starts, so its onPostExecute finds the recycler.
     */
    public void dialogOpen() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogofficeadress);
        mDialogRecycler = dialog.findViewById(R.id.view_dialog_list);
        TextView btn_close_popup = (TextView) dialog.findViewById(R.id.closeList);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        btn_close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        new GetOfficeAddressViewPage().execute();
        dialog.show();
        // The width is set after show, so the dialog spans the screen and wraps its height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /*Custom alert dialog; goes back on OK when Is_Return is "1"*/
    protected void customalert(String Message) {
        // Is_Return is set to "1" only in the server-error branch and is not reset here, so after
        // that error any later alert's OK also goes back.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customalert);
        // Not cancelable, so only the OK button closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView text = (TextView) dialog.findViewById(R.id.AlertMsgTextView);
        text.setText(Message);
        Button dialogButton = (Button) dialog.findViewById(R.id.AlertMsgOk);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Is_Return.equals("1")) {
                    doBack();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Attaches one click handler to the list that branches on the id of the view passed as the
     * clicked row; an id that matches no case does nothing.
     */
    public void OnItemClicking1() {
        lv_office_address2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (view.getId()) {
                    case R.id.tv_offic_code_AO:
                        // Stored in LocalDataBase before the page change so the next page can read
                        // them.
                        LocalDataBase.ListClickOfficeID2 = modelOffice.get(position).getOffice_ID();
                        LocalDataBase.ListClickUserType2 = modelOffice.get(position).getOfficeUserType();

                        // Rows of type E, S or SD do nothing here; other types open the next page
                        // only when a network is available.
                        if (LocalDataBase.ListClickUserType2.equals("E") || LocalDataBase.ListClickUserType2.equals("S") || LocalDataBase.ListClickUserType2.equals("SD")) {
                        } else {
                            if (ObjLocal.isNetworkAvailable() == false) {
                                customalert(Message.Internet_Message);
                            } else {
                                // ActualClickPos is reset for the next page, and this row is
                                // remembered so onCreateView can scroll back to it on return.
                                LocalDataBase.ActualClickPos = 0;
                                LocalDataBase.SecondPageClickPos = position;
                                OfficeAddressThird optAddress = new OfficeAddressThird();
                                ((HomeActivity) getActivity()).changefragment(optAddress, LocalDataBase.Tag_OfficeInfo);
                            }
                        }
                        break;
                    case R.id.viewAddress:
                            // Copied from the row for the phone-entry task's URL before the dialog
                            // opens.
                            mUserType = modelOffice.get(position).getOfficeUserType();
                            mOfficeId = modelOffice.get(position).getOffice_ID();
                            mUserId = modelOffice.get(position).getUserId();
                        dialogOpen();
                        break;

                    // Same coordinate parse as the dialog path; break inside the catch leaves the
                    // switch without calling mapOpen, and this path opens the map with no location
                    // or permission check.
                    case R.id.officeMap:
                        mapLat = modelOffice.get(position).getOfficeLat();
                        mapLong = modelOffice.get(position).getOfficeLong();
                        try {
                            latitude = Double.parseDouble(mapLat);
                            longitude = Double.parseDouble(mapLong);
                        } catch (NumberFormatException | NullPointerException e) {
                            customalert("Office location is not available");
                            break;
                        }
                        mapOpen();
                        break;
                }
            }
        });
    }

    //Back Button
    @Override
    public void doBack() {
        // Empties the cache so the next visit to this page fetches again, and resets the saved
        // row; ComeFrom "1" returns to OfficeAddressPhoneNo, any other value to Office_Search.
        LocalDataBase.modelSecondPage.clear();
        LocalDataBase.SecondPageClickPos = 0;
        if (LocalDataBase.ComeFrom.equals("1")) {
            OfficeAddressPhoneNo obj = new OfficeAddressPhoneNo();
            ((HomeActivity) getActivity()).backFragment(obj, LocalDataBase.Tag_OfficeInfo);
        } else {
            Office_Search obj = new Office_Search();
            ((HomeActivity) getActivity()).backFragment(obj, LocalDataBase.Tag_OfficeInfo);
        }

    }
}
