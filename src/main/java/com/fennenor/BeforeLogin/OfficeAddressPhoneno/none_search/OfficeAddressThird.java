/*
 * Shows the third level of an office list, below the office chosen on the second level.
 * onCreateView either restores rows cached in LocalDataBase.modelThirdPage or fetches them with
 * GetOfficeAddressThirdPage, using ListClickOfficeID2 and ListClickUserType2 from the previous
 * level. Tapping a row either opens OfficeAddressFourth, opens a map dialog, or opens a
 * phone-number dialog filled by GetOfficeAddressViewPage. Both tasks write the shared WebResponse
 * and WebMessage fields and the officeDialog reference that onDestroyView closes. A map dialog
 * reads the latitude and longitude fields when the map loads, so callers set them before mapOpen;
 * doBack clears the cache and returns to OfficeAddressSecond.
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
 * A simple {@link Fragment} subclass.
 */
public class OfficeAddressThird extends Fragment implements HomeActivity.OnBackPressedListener,OnMapReadyCallback {

    /**
     * Views from the office_address_second layout: ll_office_list2 holds the list and the message
     * text, and it is hidden after a server error.
     */
    LinearLayout ll_office_list2;
    TextView tv_Click_officename2;
    ListView lv_office_address2;
    /**
     * Rows behind adapterOfficeDetail, filled on the background thread by
     * GetOfficeAddressThirdPage; the click handler reads them by list position, so their order
     * must match the list.
     */
    ArrayList<OfficeDetailModel> modelOffice;
    AppClass Objlocal;
    View rootView;

    /**
     * Saved under LocalDataBase.PageName in the Crash_Details preferences by pageNameAppCrash.
     */
    String StPageName = "OfficeAddressThird";
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    AdapterOfficeDetail adapterOfficeDetail;
    ProgressDialog officeDialog;

    /**
     * Set by whichever task parsed a reply last, and read in both onPostExecute methods; when a
     * call returns null, parsing is skipped and the earlier value stays.
     */
    String WebResponse = "", WebMessage = "";
    /**
     * Set to "1" only after a server error in the list call; after that, the OK button of
     * customalert also leaves the page through doBack.
     */
    String Is_Return = "0";

    private GoogleMap mMap;
    private Dialog dialog;
    private Dialog mapDialog;
    private RecyclerView mDialogRecycler;
    private DialogAdapterPhoneNo mAdapter;
    /**
     * Coordinates for the next map dialog: parsed from a row before mapOpen and read later by
     * onMapReady when the map has loaded.
     */
    double latitude, longitude;
    /**
     * Query values for GetOfficeAddressViewPage, copied from the row whose viewAddress target was
     * tapped.
     */
    private String mUserId, mOfficeId, mUserType;
    private String mapLat, mapLong;
    /**
     * Rows of the phone dialog: replaced by the task's result, which is null when parsing failed,
     * and indexed by position in the onAssign callback.
     */
    ArrayList<OfficeDetailModel> modelRecycler=new ArrayList<>();

    GPSTracker gps;

    public OfficeAddressThird() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shares its layout and view ids with the second level.
        rootView = inflater.inflate(R.layout.office_address_second, container, false);
        // Used here only for the network check before opening the next level.
        Objlocal = (AppClass) getActivity().getApplication();
        pageNameAppCrash();

        ll_office_list2 = (LinearLayout) rootView.findViewById(R.id.ll_office_list2);
        tv_Click_officename2 = (TextView) rootView.findViewById(R.id.tv_Click_officename2);
        lv_office_address2 = (ListView) rootView.findViewById(R.id.lv_office_address2);

        ((HomeActivity) getActivity()).setOnBackPressedListener(this);
        modelOffice = new ArrayList<>();

        adapterOfficeDetail = new AdapterOfficeDetail(getActivity(), R.layout.row_office_details, modelOffice, getResources());

        // A non-empty cache means the user came back from the fourth level, so the rows are shown
        // without a new call. The list then scrolls to the row that was opened; for example,
        // opening row 5 left ThirdPageClickPos at 5, and setSelection(5) restores it.
        if (LocalDataBase.modelThirdPage.size() != 0) {

            LocalDataBase.ActualClickPos = LocalDataBase.ThirdPageClickPos;

            modelOffice.addAll(LocalDataBase.modelThirdPage);
            lv_office_address2.setAdapter(adapterOfficeDetail);
            lv_office_address2.setSelection(LocalDataBase.ActualClickPos);
            // On this path the click listener is attached here; on the fetch path onPostExecute
            // attaches it once rows exist.
            OnItemClicking1();

        } else {
            // No cache: the task fills modelOffice and shows the list when it finishes.
            new GetOfficeAddressThirdPage().execute();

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
     * Records this page's name in the Crash_Details preferences; commit writes synchronously, so
     * the name is stored before onCreateView goes on.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Called through getMapAsync in mapOpen. It places one untitled marker at the latitude and
     * longitude fields as they are at callback time, then zooms to level 14.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng sydney = new LatLng(latitude, longitude);
        mMap.addMarker(new MarkerOptions().position(sydney).title(""));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 14));
    }

    /**
     * Shows a modal message that closes only through its OK button, since back and outside taps
     * are disabled; when Is_Return is "1", the button also navigates back to the second level.
     */
    protected void customalert(String msg) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customalert);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView text = (TextView) dialog.findViewById(R.id.AlertMsgTextView);
        text.setText(msg);
        Button declineButton = (Button) dialog.findViewById(R.id.AlertMsgOk);
        declineButton.setOnClickListener(new View.OnClickListener() {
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
     * Opens the phone-number dialog and starts GetOfficeAddressViewPage to fill mDialogRecycler.
     * mOfficeId, mUserId and mUserType must be set before this call, because execute runs the
     * task's onPreExecute at once and that reads them.
     */
    public void dialogOpen(){
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogofficeadress);

        mDialogRecycler =  dialog.findViewById(R.id.view_dialog_list);
        TextView closeList =  dialog.findViewById(R.id.closeList);
        dialog.setCancelable(true);
        // Back closes the dialog; a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        closeList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The task's progress dialog is shown during execute, before this dialog is shown.
        new GetOfficeAddressViewPage().execute();
        dialog.show();
        Window window = dialog.getWindow();
        // Full screen width, with height following the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Installs the row click listener, which dispatches on the id of the view passed to it; each
     * of the three cases reads the row at that position from modelOffice.
     */
    public void OnItemClicking1() {
        lv_office_address2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                View v = view;
                switch (v.getId()) {
                    case R.id.tv_offic_code_AO:
                        // Kept in LocalDataBase for the next level, the same way this page reads
                        // ListClickOfficeID2 and ListClickUserType2 for its own request.
                        LocalDataBase.ListClickOfficeID3 = modelOffice.get(position).getOffice_ID();
                        LocalDataBase.ListClickUserType3 = modelOffice.get(position).getOfficeUserType();

                        // Offices of type E, S and SD are not opened further
                        if (!LocalDataBase.ListClickUserType3.equals("E") && !LocalDataBase.ListClickUserType3.equals("S") && !LocalDataBase.ListClickUserType3.equals("SD")) {
                            if (!Objlocal.isNetworkAvailable()) {

                                customalert(Message.Internet_Message);

                            } else {
                                // Remembers the row so a return can restore the scroll position;
                                // ActualClickPos is reset to 0 for the level being opened.
                                LocalDataBase.ThirdPageClickPos = position;
                                LocalDataBase.ActualClickPos = 0;

                                OfficeAddressFourth obj_Fragment = new OfficeAddressFourth();
                                ((HomeActivity) getActivity()).changefragment(obj_Fragment, LocalDataBase.Tag_OfficeInfo);
                            }
                        }

                        break;
                    case R.id.officeMap:
                        // Coordinates arrive as strings. A null or non-numeric value, such as the
                        // text "null" stored when the server sent JSON null, throws, and the alert
                        // is shown instead of the map.
                        mapLat = modelOffice.get(position).getOfficeLat();
                        mapLong = modelOffice.get(position).getOfficeLong();
                        try {
                            latitude = Double.parseDouble(mapLat);
                            longitude = Double.parseDouble(mapLong);
                        } catch (NumberFormatException | NullPointerException e) {
                            customalert("Office location is not available");
                            // Leaves the switch without opening the map.
                            break;
                        }
                        mapOpen();
                        break;
                    case R.id.viewAddress:
                        // The three query values are set before dialogOpen starts the request that
                        // reads them.
                        mUserType = modelOffice.get(position).getOfficeUserType();
                        mOfficeId = modelOffice.get(position).getOffice_ID();
                        mUserId = modelOffice.get(position).getUserId();
                        dialogOpen();
                        break;
                }
            }
        });
    }

    /**
     * Builds the map dialog. A MapView inside a dialog gets no lifecycle calls passed on to it, so
     * onCreate and onResume are called here by hand; getMapAsync then reports to onMapReady on
     * this fragment.
     */
    public void mapOpen(){
        mapDialog = new Dialog(getActivity());
        mapDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mapDialog.setContentView(R.layout.office_map_location);

        TextView closeMap =  mapDialog.findViewById(R.id.closeMap);
        MapView mapOffice = (MapView) mapDialog.findViewById(R.id.mapOfficeLoc);
        // Maps classes are initialized before the MapView is used.
        MapsInitializer.initialize(getActivity());

        // The MapView is created with the dialog's saved state bundle.
        mapOffice.onCreate(mapDialog.onSaveInstanceState());
        mapOffice.onResume();
        mapOffice.getMapAsync(this);

        closeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapDialog.dismiss();
            }
        });

        mapDialog.setCancelable(true);
        mapDialog.setCanceledOnTouchOutside(false);
        mapDialog.show();
        Window window = mapDialog.getWindow();
        // Without dimming, the office list stays fully visible behind the map.
        mapDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Leaving this level clears the cache and the click position, so the next visit fetches fresh
     * rows instead of restoring old ones.
     */
    @Override
    public void doBack() {
        LocalDataBase.modelThirdPage.clear();
        LocalDataBase.ThirdPageClickPos = 0;
        OfficeAddressSecond myfragment = new OfficeAddressSecond();
        ((HomeActivity) getActivity()).backFragment(myfragment, LocalDataBase.Tag_OfficeInfo);
    }

    /**
     * Loads the offices under the office chosen on the second level. onPreExecute builds the query
     * on the main thread, doInBackground parses the reply into modelOffice, and onPostExecute
     * shows the list or a message.
     */
    public class GetOfficeAddressThirdPage extends AsyncTask<String, String, String> {
        /**
         * Created along with the task, so the task must be built while the fragment is attached to
         * its activity.
         */
        private ProgressDialog dialog = new ProgressDialog(getActivity());
        String url = "";
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;
        String Result = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setTitle("Please wait...");
            dialog.setMessage("Getting Office Details.....");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Stored so onDestroyView can dismiss it if the page goes away while the call runs.
            officeDialog = dialog;
            url = getString(R.string.Api_Url);
            // Each parameter ends with "&" except the last one, UserType.
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "OfficeId=" + LocalDataBase.ListClickOfficeID2 + "&";
            url = url + "UserType=" + LocalDataBase.ListClickUserType2;
        }

        @Override
        protected String doInBackground(String... strings) {
            JSONParser jsonParser = new JSONParser();
            // A null Result skips all parsing, so WebResponse keeps its previous value. On a first
            // run that value is "", which ends in the server-error branch.
            Result = jsonParser.makeServiceCall(url, 1);
            if (Result != null) {
                try {
                    jsonObject = new JSONObject(Result);
                    // getString throws JSONException when a key is missing; parsing then stops,
                    // and rows already added stay in modelOffice.
                    WebMessage = jsonObject.getString("Message");
                    WebResponse = jsonObject.getString("Result");

                    if (WebResponse.equals("true")) {
                        // Cleared only on a "true" reply, so a repeated run replaces the rows
                        // instead of appending to them.
                        modelOffice.clear();
                        jsonArray = jsonObject.getJSONArray("GetSecEngineeringList");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject = jsonArray.getJSONObject(i);

                            String OfficeCode;
                            OfficeCode = jsonObject.getString("OfficeCode");
                            String UserName = jsonObject.getString("UserName");
                            String OfficeAddress = jsonObject.getString("OfficeAddress");
                            String OfficeEmail = jsonObject.getString("OfficeEmailId");
                            String OfficeFax = jsonObject.getString("OfficeFax");
                            String MobileNo = jsonObject.getString("MobileNo");
                            String ph_no = jsonObject.getString("OfficePhone");
                            String officeUserType = jsonObject.getString("OfficeUserType");
                            String officeID = jsonObject.getString("Office_ID");
                            String MultipleUserCount = jsonObject.getString("MultipleUserCount");
                            String userId = jsonObject.getString("UserId");
                            String officeLat = jsonObject.getString("OfficeLocation_Lat");
                            String officeLong = jsonObject.getString("OfficeLocation_Long");

                            // getString returns the text "null" for a JSON null, and replace
                            // removes it, so a value of "null" becomes "". OfficeUserType,
                            // Office_ID, MultipleUserCount, UserId and the coordinates are stored
                            // without this step.
                            if (OfficeCode.contains("null")) {
                                OfficeCode = OfficeCode.replace("null", "");
                            }
                            if (UserName.contains("null")) {
                                UserName = UserName.replace("null", "");
                            }
                            if (OfficeAddress.contains("null")) {
                                OfficeAddress = OfficeAddress.replace("null", "");
                            }
                            if (OfficeEmail.contains("null")) {
                                OfficeEmail = OfficeEmail.replace("null", "");
                            }
                            if (OfficeFax.contains("null")) {
                                OfficeFax = OfficeFax.replace("null", "");
                            }
                            if (MobileNo.contains("null")) {
                                MobileNo = MobileNo.replace("null", "");
                            }
                            if (ph_no.contains("null")) {
                                ph_no = ph_no.replace("null", "");
                            }

                            OfficeDetailModel OfficeDetail = new OfficeDetailModel();

                            OfficeDetail.setMobileNo(MobileNo);
                            OfficeDetail.setOffice_ID(officeID);
                            OfficeDetail.setOfficeAddress(OfficeAddress);
                            OfficeDetail.setOfficeCode(OfficeCode);
                            OfficeDetail.setOfficeFax(OfficeFax);
                            OfficeDetail.setOfficeEmailId(OfficeEmail);
                            OfficeDetail.setUserName(UserName);
                            OfficeDetail.setOfficePhone(ph_no);
                            OfficeDetail.setOfficeUserType(officeUserType);
                            OfficeDetail.setMultipleCount(MultipleUserCount);
                            OfficeDetail.setUserId(userId);
                            OfficeDetail.setOfficeLat(officeLat);
                            OfficeDetail.setOfficeLong(officeLong);

                            // Goes into the same list the adapter holds, so the rows appear once
                            // onPostExecute sets the adapter.
                            modelOffice.add(OfficeDetail);
                        }
                    }

                } catch (JSONException e) {
                    // The error is only printed; the outcome reaches onPostExecute through
                    // WebResponse and modelOffice.
                    e.printStackTrace();
                }
            }
            // The result is carried in fields, not in the return value.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A page left while the call ran (e.g. turned) has closed the dialog in onDestroyView
            // already, and shows nothing more.
            if (getActivity() == null)
                return;

            // Three outcomes: "true" shows rows or an empty message, "false" means no subordinate
            // offices, and anything else counts as a server error.
            if (WebResponse != null && WebResponse.equals("true")) {

                // A "true" reply with zero rows shows a retry message rather than an empty list.
                if (modelOffice.size() != 0) {
                    lv_office_address2.setAdapter(adapterOfficeDetail);
                    lv_office_address2.setVisibility(View.VISIBLE);
                    ll_office_list2.setVisibility(View.VISIBLE);

                    // Fills the cache that onCreateView restores when the user comes back from the
                    // fourth level.
                    LocalDataBase.modelThirdPage.addAll(modelOffice);
                    OnItemClicking1();

                } else {
                    tv_Click_officename2.setText("Unable to load data please try after sometime.");
                }

            } else if (WebResponse != null && WebResponse.equals("false")) {
                // The message text stays visible while the list is hidden.
                tv_Click_officename2.setText("There is no subordinate office");
                ll_office_list2.setVisibility(View.VISIBLE);
                lv_office_address2.setVisibility(View.GONE);
            } else {
                // Reached for "", for example when the call returned null on a first run, or for
                // any unexpected Result value; Is_Return makes the alert's OK button go back.
                customalert(Message.ServerError);
                Is_Return = "1";
                ll_office_list2.setVisibility(View.GONE);
            }
            // Dismissed after the views are updated. A page that is already gone has returned
            // early above, because onDestroyView closed the dialog.
            dialog.dismiss();

        }
    }

    /**
     * Loads the phone and address rows for one office into the dialog opened by dialogOpen.
     * doInBackground returns a new list on a "true" reply and null otherwise, so the dialog's list
     * never shares storage with modelOffice.
     */
    public class GetOfficeAddressViewPage extends AsyncTask<String, String, ArrayList<OfficeDetailModel>> {
        /**
         * Created with the task, while the fragment is attached.
         */
        private ProgressDialog progressDialog = new ProgressDialog(getActivity());
        String url = "";
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;
        String Result = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait...");
            progressDialog.setMessage("Getting Office Details.....");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // officeDialog now points to this dialog, so onDestroyView closes whichever request
            // started last.
            officeDialog = progressDialog;
            url = getString(R.string.Phone_Url);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "OfficeId=" + mOfficeId + "&";
            url = url + "UserId=" + mUserId + "&";
            url = url + "UserType=" + mUserType;
            // This request goes through Url.GetUrl before use; the list request does not.
            url = Url.GetUrl(url);
        }

        @Override
        protected ArrayList<OfficeDetailModel> doInBackground(String... strings) {
            JSONParser jsonParser = new JSONParser();
            Result = jsonParser.makeServiceCall(url, 1);
            if (Result != null) {
                try {
                    jsonObject = new JSONObject(Result);
                    WebMessage = jsonObject.getString("Message");
                    WebResponse = jsonObject.getString("Result");
                    // Any other Result, or a JSONException, ends with the null return below.
                    if (WebResponse.equals("true")) {
                        jsonArray = jsonObject.getJSONArray("GetSecEngineeringList");
                        // A fresh list per call, handed to onPostExecute.
                        ArrayList<OfficeDetailModel> model = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject = jsonArray.getJSONObject(i);

                            String OfficeCode;
                            OfficeCode = jsonObject.getString("OfficeCode");
                            String UserName = jsonObject.getString("UserName");
                            String OfficeAddress = jsonObject.getString("OfficeAddress");
                            String OfficeEmail = jsonObject.getString("OfficeEmailId");
                            String OfficeFax = jsonObject.getString("OfficeFax");
                            String MobileNo = jsonObject.getString("MobileNo");
                            String ph_no = jsonObject.getString("OfficePhone");
                            String officeUserType = jsonObject.getString("OfficeUserType");
                            String officeID = jsonObject.getString("Office_ID");
                            String MultipleUserCount = jsonObject.getString("MultipleUserCount");
                            // UserId is not read here, so rows in this dialog carry no user ID.
                            String officeLat = jsonObject.getString("OfficeLocation_Lat");
                            String officeLong = jsonObject.getString("OfficeLocation_Long");


                            // Same cleanup as the list request: a JSON null read as "null" becomes
                            // "".
                            if (OfficeCode.contains("null")) {
                                OfficeCode = OfficeCode.replace("null", "");
                            }
                            if (UserName.contains("null")) {
                                UserName = UserName.replace("null", "");
                            }
                            if (OfficeAddress.contains("null")) {
                                OfficeAddress = OfficeAddress.replace("null", "");
                            }
                            if (OfficeEmail.contains("null")) {
                                OfficeEmail = OfficeEmail.replace("null", "");
                            }
                            if (OfficeFax.contains("null")) {
                                OfficeFax = OfficeFax.replace("null", "");
                            }
                            if (MobileNo.contains("null")) {
                                MobileNo = MobileNo.replace("null", "");
                            }
                            if (ph_no.contains("null")) {
                                ph_no = ph_no.replace("null", "");
                            }

                            OfficeDetailModel OfficeDetail = new OfficeDetailModel();

                            OfficeDetail.setMobileNo(MobileNo);
                            OfficeDetail.setOffice_ID(officeID);
                            OfficeDetail.setOfficeAddress(OfficeAddress);
                            OfficeDetail.setOfficeCode(OfficeCode);
                            OfficeDetail.setOfficeFax(OfficeFax);
                            OfficeDetail.setOfficeEmailId(OfficeEmail);
                            OfficeDetail.setUserName(UserName);
                            OfficeDetail.setOfficePhone(ph_no);
                            OfficeDetail.setOfficeUserType(officeUserType);
                            OfficeDetail.setMultipleCount(MultipleUserCount);
                            OfficeDetail.setOfficeLat(officeLat);
                            OfficeDetail.setOfficeLong(officeLong);
                            model.add(OfficeDetail);
                        }
                        // Returned only after every element parsed; one bad element makes the
                        // whole result null.
                        return model;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Null tells onPostExecute that there is nothing to show.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<OfficeDetailModel> model) {

            // Dismissed first, even when the page has already gone.
            progressDialog.dismiss();
            if (getActivity() == null)
                return;
            // WebResponse may still be "true" from an earlier call while model is null, for
            // example when this call returned null; the null check below covers that case.
            if (WebResponse != null && WebResponse.equals("true")) {
                modelRecycler=model;
                if (model != null && model.size() != 0) {
                    // Each row's callback opens that office's location on the map.
                    mAdapter = new DialogAdapterPhoneNo(modelRecycler, new VipClickListner() {
                        @Override
                        public void onAssign(int position) {
                            mapLat = modelRecycler.get(position).getOfficeLat();
                            mapLong = modelRecycler.get(position).getOfficeLong();
                            try {
                                latitude = Double.parseDouble(mapLat);
                                longitude = Double.parseDouble(mapLong);
                            } catch (NumberFormatException | NullPointerException e) {
                                customalert("Office location is not available");
                                return;
                            }
                            gps = new GPSTracker(getActivity());
                            if (gps.canGetLocation()) {

                                // Both READ_PHONE_STATE and ACCESS_FINE_LOCATION must be granted;
                                // if either is missing, the request below is made instead of
                                // opening the map.
                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                                        && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                                    mapOpen();
                                else {
                                    // Request code 1; the map is not opened from this branch.
                                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                                }

                            } else {
                                // Location cannot be read, so the GPS helper's settings prompt is
                                // shown instead.
                                gps.showSettingsAlert();
                            }
                        }
                    });
                    // Vertical, not reversed; the list is set only when at least one row arrived,
                    // so an empty reply leaves the dialog list blank.
                    mDialogRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    mDialogRecycler.setAdapter(mAdapter);
                }
            }
        }
    }

}
