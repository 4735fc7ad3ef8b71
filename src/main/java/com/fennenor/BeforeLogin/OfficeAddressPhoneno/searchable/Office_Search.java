/*
 * Lets a user search offices by office code, office name, person name or address, and shows the
 * matches in a list with map and phone/address dialogs. The spinners and radio buttons set
 * SelectSearch, SelectUpto/SendUpto and the static LocalDataBase.SelectOffice. The search click
 * turns these into the Send* fields and runs GetOfficeList, which fills modelOffice and swaps the
 * search form for the result list. Row clicks open a map dialog, open an address dialog filled by
 * GetOfficeAddressViewPage, or save the search with setTemp and move to OfficeAddressSecond. When
 * the page is rebuilt with LocalDataBase.This_Is_Back set, getTemp restores that saved search from
 * the static fields.
 */
package com.fennenor.BeforeLogin.OfficeAddressPhoneno.searchable;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fennenor.Adapters.AdapterOfficeDetail;
import com.fennenor.Adapters.complainAdapters.CustomAdapterSpinnerTypeOfComplaint;
import com.fennenor.AfterLogin.VipReference.Interfaces.VipClickListner;
import com.fennenor.BeforeLogin.OfficeAddressPhoneno.adapterOffice.DialogAdapterPhoneNo;
import com.fennenor.BeforeLogin.OfficeAddressPhoneno.none_search.OfficeAddressSecond;
import com.fennenor.BeforeLogin.common.HomeActivity;
import com.fennenor.BeforeLogin.common.HomeBeforeLogin;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.GPSTracker;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.Others.OfficeDetailModel;
import com.fennenor.Models.complaintModels.SpinnerModelTypeOfComplaint;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the activity's back handler and as the map callback; onMapReady reads the
 * latitude/longitude fields, so they must be set before mapOpen asks for the map.
 */
public class Office_Search extends Fragment implements HomeActivity.OnBackPressedListener, OnMapReadyCallback {

    View rootView;
    Spinner sp_search_para, sp_upto_para;
    /**
     * SendUpto is the level value put into the search request; it starts at "0" and is overwritten
     * whenever the upto spinner reports a selection.
     */
    String SendUpto = "0", SelectedUserType = "";
    /**
     * Set from the clicked row's office id when the office-code view of a result row is tapped.
     */
    String SelectedOfficeID = "0";
    SharedPreferences.Editor editor;
    SharedPreferences shared, sharedPreferences, sharedUserDetail;
    /**
     * Raw coordinate text copied from the clicked row; it is parsed into latitude/longitude just
     * before the map opens.
     */
    private String mapLat, mapLong;
    SharedPreferences.Editor editor1;

    EditText et_search_value;
    TextView tv_search_office;
    private RadioButton adgButtn;
    RadioButton rb_sec_office, rb_engwing_office;
    LinearLayout ll_eng_wing;
    ScrollView sc_search_offce;
    ListView lv_offc_add_srch;
    LinearLayout ll_upto;
    CustomAdapterSpinnerTypeOfComplaint adapter, adapterUpto;
    ArrayList<SpinnerModelTypeOfComplaint> modelSearchPara, modelUptoPara;
    /**
     * modelOffice is the list behind adapterOfficeDetail and is refilled in place by
     * GetOfficeList. modelRecycler is replaced by each address-dialog result so the dialog click
     * handler can index into it.
     */
    ArrayList<OfficeDetailModel> modelOffice, modelRecycler = new ArrayList<>();
    AdapterOfficeDetail adapterOfficeDetail;
    /**
     * Points at whichever request's progress dialog was shown last, so onDestroyView can close it.
     */
    ProgressDialog officeDialog;
    AppClass LocalObj;
    /**
     * Request parameters for GetOfficeList; the search click puts the typed text into at most one
     * of code, user name, address or office name and empties the others.
     */
    String SendOfficeCode, SendUserName, SendOfficeAddress, SendOfficeName, SendOfficeUserType = "";
    /**
     * Written by both background tasks from their worker threads and read in their onPostExecute;
     * "Error" marks a parse failure.
     */
    String WebResponse, WebMessage;
    private TextView tvList;
    /**
     * Each entry's index becomes its spinner model's url string, so "Office Code" is "1" and
     * "Address" is "4"; SelectSearch compares against these strings.
     */
    String[] searchPara = {"---Select----", "Office Code", "Office Name", "Name", "Address"};
    /**
     * Indexed the same way, so "Division" gives SendUpto "3" and the placeholder gives "0".
     */
    String[] uptoPara = {"---Select----", "Zone", "Circle", "Division", "Sub Division"};
    /**
     * "0" means the placeholder row is selected in the upto spinner.
     */
    String SelectUpto = "0";
    /**
     * "0" means no search field is chosen; the search click then sends all text parameters empty.
     */
    String SelectSearch = "0";
    /**
     * Level radio buttons; getTemp checks one of them from the saved user-type code, and only rb1
     * has a change listener here.
     */
    RadioButton rb1, rb2, rb3, rb4, rb5, rb6;
    /**
     * Stored as the current page name in the crash preferences by pageNameAppCrash.
     */
    String StPageName = "Office_Search";
    /**
     * mOfficeId, mUserType and mUserId are taken from the tapped row and put into the address
     * dialog's request URL.
     */
    private String mOfficeId;
    private String mUserType;
    private String mUserId;

    /**
     * mDialogRecycler must be assigned by dialogOpen before GetOfficeAddressViewPage finishes,
     * because onPostExecute sets its adapter.
     */
    private Dialog mDialog;
    private RecyclerView mDialogRecycler;
    private DialogAdapterPhoneNo mAdapter;

    private GoogleMap mMap;

    /**
     * Recreated on every map click to check whether a location can be obtained before the map
     * opens.
     */
    GPSTracker gps;
    double latitude,longitude;
    /**
     * Created anew on each map click; its close view dismisses it.
     */
    private Dialog mapDialog;

    /**
     * Builds the search form, wires its listeners, and either restores a saved search or starts
     * with the all-offices level checked.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.office_address_search, container, false);

        // Add this line to set the listener
        ((HomeActivity) getActivity()).setOnBackPressedListener(this);

        // The application object answers the network checks and is the context for the POST call,
        // so requests need no live activity.
        LocalObj = (AppClass) this.getActivity().getApplication();

        // Runs before any view work, so the crash preferences name this page even if setup later
        // fails.
        pageNameAppCrash();

        sp_search_para = (Spinner) rootView.findViewById(R.id.sp_search_para);
        sp_upto_para = (Spinner) rootView.findViewById(R.id.sp_upto_para);

        et_search_value = (EditText) rootView.findViewById(R.id.et_search_value);
        tv_search_office = (TextView) rootView.findViewById(R.id.tv_search_office);

        rb_sec_office = rootView.findViewById(R.id.rb_sec_office);
        rb_engwing_office = rootView.findViewById(R.id.rb_engwing_office);
        ll_eng_wing = rootView.findViewById(R.id.ll_eng_wing);
        sc_search_offce = rootView.findViewById(R.id.sc_search_offce);

        lv_offc_add_srch = rootView.findViewById(R.id.lv_offc_add_srch);
        ll_upto = rootView.findViewById(R.id.ll_upto);

        rb1 = (RadioButton) rootView.findViewById(R.id.rb_all_office);
        rb2 = (RadioButton) rootView.findViewById(R.id.rb_enc_office);
        rb3 = (RadioButton) rootView.findViewById(R.id.rb_zone_office);
        rb4 = (RadioButton) rootView.findViewById(R.id.rb_circle_office);
        rb5 = (RadioButton) rootView.findViewById(R.id.rb_div_office);
        rb6 = (RadioButton) rootView.findViewById(R.id.rb_subdiv_office);
        adgButtn = (RadioButton) rootView.findViewById(R.id.rb_adg_office);

        // Showing the upto row when rb1 is checked and hiding it otherwise; both paths also set
        // the upto spinner back to its placeholder so a hidden level filter is not silently kept.
        rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    ll_upto.setVisibility(View.VISIBLE);
                    sp_upto_para.setSelection(0);
                }
                else {
                    // INVISIBLE keeps the row's space in the layout, unlike GONE.
                    ll_upto.setVisibility(View.INVISIBLE);
                    sp_upto_para.setSelection(0);

                }
            }
        });

        // The adapter holds this same list object, so clearing and refilling it later changes what
        // the list shows once the adapter is set on the ListView.
        modelOffice = new ArrayList<>();
        adapterOfficeDetail = new AdapterOfficeDetail(getActivity(), R.layout.row_office_details, modelOffice, getResources());

        // Starts with the results hidden and the engineering-wing option checked; the listeners
        // are attached below, so this setChecked runs none of their side effects and
        // LocalDataBase.SelectOffice keeps its earlier value.
        lv_offc_add_srch.setVisibility(View.GONE);
        rb_sec_office.setChecked(false);
        rb_engwing_office.setChecked(true);

        shared = getActivity().getSharedPreferences("OfficeData", Context.MODE_PRIVATE);
        editor = shared.edit();

        // The two office-kind radio buttons are kept exclusive in code: choosing one unchecks the
        // other, resets both spinners and clears the search text.
        rb_sec_office.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    rb_engwing_office.setChecked(false);
                    ll_eng_wing.setVisibility(View.GONE);
                    // Only this branch resets SelectUpto directly, because the level row is hidden
                    // for this kind.
                    SelectUpto = "0";
                    LocalDataBase.SelectOffice = "S";
                    sp_upto_para.setSelection(0);
                    sp_search_para.setSelection(0);
                    et_search_value.setText("");
                    // Checking rb1 runs its listener too, which shows the upto row again and
                    // resets the upto spinner.
                    rb1.setChecked(true);
                }
            }
        });

        // Choosing the engineering wing sets the office kind sent with the search to "ALL" and
        // shows the level choices.
        rb_engwing_office.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    rb_sec_office.setChecked(false);
                    ll_eng_wing.setVisibility(View.VISIBLE);
                    LocalDataBase.SelectOffice = "ALL";
                    sp_upto_para.setSelection(0);
                    sp_search_para.setSelection(0);
                    et_search_value.setText("");
                }
            }
        });

        Resources resources = getResources();
        modelSearchPara = new ArrayList<SpinnerModelTypeOfComplaint>();
        adapter = new CustomAdapterSpinnerTypeOfComplaint(getActivity(), R.layout.spinner_rows_month_exp, modelSearchPara, resources);
        // Builds one model per label with its index as the url, e.g. "Name" at index 3 gets url
        // "3"; the same index-to-string rule is used for the upto list below.
        for (int i = 0; i < searchPara.length; i++) {
            final SpinnerModelTypeOfComplaint sched = new SpinnerModelTypeOfComplaint();
            sched.setCompanyName(searchPara[i]);
            sched.setUrl(String.valueOf(i));
            // Add the search option to the spinner list
            modelSearchPara.add(sched);
        }

        modelUptoPara = new ArrayList<SpinnerModelTypeOfComplaint>();
        adapterUpto = new CustomAdapterSpinnerTypeOfComplaint(getActivity(), R.layout.spinner_rows_month_exp, modelUptoPara, resources);
        for (int i = 0; i < uptoPara.length; i++) {
            final SpinnerModelTypeOfComplaint sched = new SpinnerModelTypeOfComplaint();
            sched.setCompanyName(uptoPara[i]);
            sched.setUrl(String.valueOf(i));
            // Add the "upto" option to the spinner list
            modelUptoPara.add(sched);
        }
        // Adapters are set before OnItemSelected attaches the listeners, so the selection
        // listeners see filled model lists.
        sp_search_para.setAdapter(adapter);
        sp_upto_para.setAdapter(adapterUpto);

        // Maps the chosen search field to exactly one request parameter. E.g. SelectSearch "2"
        // with text "North" gives SendOfficeName "North" and empty code, user name and address.
        // SendOfficeUserType is overwritten below before the request, so clearing it in branch "1"
        // has no lasting effect.
        tv_search_office.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SelectSearch.equals("0")) {
                    SendOfficeName = "";
                    SendOfficeAddress = "";
                    SendOfficeCode = "";
                    SendUserName = "";
                } else if (SelectSearch.equals("1")) {
                    SendOfficeCode = et_search_value.getText().toString();
                    SendOfficeName = "";
                    SendOfficeAddress = "";
                    SendOfficeUserType = "";
                    SendUserName = "";
                } else if (SelectSearch.equals("2")) {
                    SendOfficeName = et_search_value.getText().toString();
                    SendOfficeAddress = "";
                    SendOfficeCode = "";
                    SendUserName = "";
                } else if (SelectSearch.equals("3")) {
                    SendUserName = et_search_value.getText().toString();
                    SendOfficeName = "";
                    SendOfficeAddress = "";
                    SendOfficeCode = "";
                } else if (SelectSearch.equals("4")) {
                    SendOfficeAddress = et_search_value.getText().toString();
                    SendOfficeCode = "";
                    SendUserName = "";
                    SendOfficeName = "";
                }


                // Checks run in order: network first, then the level value, then the search text;
                // both input checks are skipped when the office kind is "S".
                if (!LocalObj.isNetworkAvailable()) {
                    customalert(Message.Internet_Message);
                } else if (!SelectUpto.equals("0") && SendUpto.equals("") &!LocalDataBase.SelectOffice.equals("S")) {
                    et_search_value.setError("Please enter value");
                    et_search_value.requestFocus();
                } else if (!SelectSearch.equals("0") && et_search_value.getText().toString().trim().equals("") && !LocalDataBase.SelectOffice.equals("S")) {
                    et_search_value.setError("Please enter search text");
                    et_search_value.requestFocus();
                } else {
                    // The office kind in the request always comes from LocalDataBase.SelectOffice;
                    // the two listeners above set it to "S" or "ALL".
                    SendOfficeUserType = LocalDataBase.SelectOffice;
                    // Dropping the saved rows keeps a later back-navigation from restoring results
                    // of an older search.
                    LocalDataBase.modelSearchPage.clear();
                    new GetOfficeList().execute();
                }
            }
        });

        // Attaching the spinner listeners here, after the adapters, means the initial selections
        // report through them.
        OnItemSelected();

        // This_Is_Back is set by a row click just before moving to OfficeAddressSecond; coming
        // back rebuilds this page and getTemp restores the saved search instead of the default
        // state.
        if (LocalDataBase.This_Is_Back) {
            getTemp();
        } else {
            rb1.setChecked(true);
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
     * Records this page's name in the Crash_Details preferences under LocalDataBase.PageName and
     * loads the userDetail preferences into a field.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor1 = sharedPreferences.edit();
        editor1.putString(LocalDataBase.PageName, StPageName);
        // commit writes synchronously, so the name is stored before the method returns.
        editor1.commit();
    }

    /**
     * Copies spinner choices into the search state; since each model's url is its index, picking
     * "Circle" (index 2) sets SelectUpto and SendUpto to "2".
     */
    public void OnItemSelected() {
        sp_upto_para
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        SelectUpto = modelUptoPara.get(i).getUrl();
                        SendUpto = SelectUpto;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

        sp_search_para
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Choosing the placeholder clears the search text so no stale text is
                        // validated or sent.
                        SelectSearch = modelSearchPara.get(i).getUrl();
                        if (SelectSearch.equals("0")) {
                            et_search_value.setText("");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
    }


    /**
     * Runs after getMapAsync in mapOpen; it places an untitled marker at the coordinates parsed
     * from the tapped row and centres the camera there at zoom 14.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        LatLng officeLocation = new LatLng(latitude, longitude);
        mMap.addMarker(new MarkerOptions().position(officeLocation).title(""));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(officeLocation, 14.0f));
    }



    /**
     * Loads the phone/address entries of one office for the address dialog: the URL is built from
     * mOfficeId, mUserId and mUserType, the GetSecEngineeringList array is parsed off the UI
     * thread, and the rows fill the dialog's RecyclerView.
     */
    public class GetOfficeAddressViewPage extends AsyncTask<String, String, ArrayList<OfficeDetailModel>> {

        /**
         * Created when the task object is constructed, which dialogOpen does on the UI thread.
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
            // Recorded so onDestroyView can close it if the page goes away first.
            officeDialog = progressDialog;

            // Parameters are joined into a query string and passed through Url.GetUrl; a null
            // field is written as the text null by string concatenation.
            url = getString(R.string.Phone_Url);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "OfficeId=" + mOfficeId + "&";
            url += "UserId=" + mUserId + "&";
            url += "UserType=" + mUserType;

            url = Url.GetUrl(url);
        }

        @Override
        protected ArrayList<OfficeDetailModel> doInBackground(String... arg0) {
            Result = new JSONParser().makeServiceCall(url, 1);

            // With no response nothing is parsed and null is returned, so WebResponse keeps
            // whatever value the previous request left.
            if (Result != null) {

                try {
                    jsonObject = new JSONObject(Result);
                    WebMessage = jsonObject.getString("Message");
                    WebResponse = jsonObject.getString("Result");

                    // Only the exact string "true" leads to parsing; any other result falls
                    // through to return null.
                    if (WebResponse.equals("true")) {
                        jsonArray = jsonObject.getJSONArray("GetSecEngineeringList");

                        int lengthJsonArr = jsonArray.length();

                        // This local list shadows the field of the same name; the field is only
                        // replaced on the UI thread in onPostExecute.
                        ArrayList<OfficeDetailModel> modelRecycler = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonChildNode = new JSONObject();
                            jsonChildNode = jsonArray.getJSONObject(i);
                            String OfficeCode = jsonChildNode.getString("OfficeCode");
                            String UserName = jsonChildNode.getString("UserName");
                            String OfficeAddress = jsonChildNode.getString("OfficeAddress");
                            String OfficeEmailId = jsonChildNode.getString("OfficeEmailId");
                            String OfficeFax = jsonChildNode.getString("OfficeFax");
                            String MobileNo = jsonChildNode.getString("MobileNo");
                            String OfficePhone = jsonChildNode.getString("OfficePhone");
                            String OfficeUserType = jsonChildNode.getString("OfficeUserType");
                            String Office_ID = jsonChildNode.getString("Office_ID");
                            String MultipleCount = jsonChildNode.getString("MultipleUserCount");

                            // Coordinates stay as text here and are parsed only when a row is
                            // tapped, so a bad value affects just that click.
                            String OfficeLat = jsonChildNode.getString("OfficeLocation_Lat");
                            String OfficeLong = jsonChildNode.getString("OfficeLocation_Long");

                            // Clears text fields the server sends as null, e.g. a JSON null read
                            // as "null" becomes an empty string; user type, office id, count and
                            // coordinates are stored as received.
                            if (OfficeCode.contains("null")) {
                                OfficeCode = OfficeCode.replace("null", "");
                            }
                            if (UserName.contains("null")) {
                                UserName = UserName.replace("null", "");
                            }
                            if (OfficeAddress.contains("null")) {
                                OfficeAddress = OfficeAddress.replace("null", "");
                            }
                            if (OfficeEmailId.contains("null")) {
                                OfficeEmailId = OfficeEmailId.replace("null", "");
                            }
                            if (OfficeFax.contains("null")) {
                                OfficeFax = OfficeFax.replace("null", "");
                            }
                            if (MobileNo.contains("null")) {
                                MobileNo = MobileNo.replace("null", "");
                            }
                            if (OfficePhone.contains("null")) {
                                OfficePhone = OfficePhone.replace("null", "");
                            }


                            final OfficeDetailModel officeDetailModel = new OfficeDetailModel();

                            officeDetailModel.setMobileNo(MobileNo);
                            officeDetailModel.setOffice_ID(Office_ID);
                            officeDetailModel.setOfficeAddress(OfficeAddress);
                            officeDetailModel.setOfficeCode(OfficeCode);
                            officeDetailModel.setOfficeFax(OfficeFax);
                            officeDetailModel.setOfficeEmailId(OfficeEmailId);
                            officeDetailModel.setUserName(UserName);
                            officeDetailModel.setOfficePhone(OfficePhone);
                            officeDetailModel.setOfficeUserType(OfficeUserType);
                            officeDetailModel.setMultipleCount(MultipleCount);

                            officeDetailModel.setOfficeLat(OfficeLat);
                            officeDetailModel.setOfficeLong(OfficeLong);

                            // adding office details to the dialog list
                            modelRecycler.add(officeDetailModel);
                        }

                        return modelRecycler;
                    }

                } catch (Exception e) {
                    WebResponse = "Error";
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<OfficeDetailModel> officeDetailModel) {
            // The dialog is dismissed before the activity check so it never stays on screen.
            progressDialog.dismiss();
            // A page left while the call ran (e.g. turned) has closed the dialog in onDestroyView
            // already, and shows nothing more.
            if (getActivity() == null)
                return;

            // The list is shown only when parsing produced rows and the result was "true".
            if (officeDetailModel != null && WebResponse != null && WebResponse.equals("true")) {
                modelRecycler = officeDetailModel;

                // An empty result leaves the dialog's RecyclerView without an adapter, so it shows
                // no rows.
                if (modelRecycler.size() != 0) {

                    // Tapping a dialog row opens that office on the map: text that does not parse
                    // as numbers ends the click silently. The map opens only when location can be
                    // obtained and both permissions are already granted; otherwise permissions are
                    // requested with code 1, which does not open the map here.
                    mAdapter = new DialogAdapterPhoneNo(modelRecycler, new VipClickListner() {
                        @Override
                        public void onAssign(int dialogPosition) {

                            mapLat = modelRecycler.get(dialogPosition).getOfficeLat();
                            mapLong = modelRecycler.get(dialogPosition).getOfficeLong();

                            try {
                                latitude = Double.parseDouble(mapLat);
                                longitude = Double.parseDouble(mapLong);
                            } catch (NumberFormatException e) {
                                return;
                            }

                            // A missing location source shows the tracker's settings prompt
                            // instead of the map.
                            gps = new GPSTracker(getActivity());
                            if (gps.canGetLocation()) {
                                if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                                        ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                    mapOpen();
                                } else {
                                    ActivityCompat.requestPermissions(getActivity(),
                                            new String[]{android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_FINE_LOCATION},
                                            1);
                                }
                            } else {
                                gps.showSettingsAlert();
                            }
                        }
                    });

                    // mDialogRecycler was taken from the dialog in dialogOpen before this task was
                    // started.
                    mDialogRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    mDialogRecycler.setAdapter(mAdapter);
                }
            } else if ("Error".equals(WebResponse)) {
                networkAlert(Message.ServerError);
            }

        }
    }

    /**
     * Shows a two-button alert with the message; "Try again" closes it and replaces this page with
     * HomeBeforeLogin rather than repeating a request, and "Cancel" only closes it.
     */
    public void networkAlert(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + message);
        TextView tv_header;
        tv_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        ImageView logo = (ImageView) dialog.findViewById(R.id.logo);
        // The layout's logo and second header line are hidden so only the message and the two
        // buttons show.
        logo.setVisibility(View.GONE);

        tv_header.setText(message);
        tv_yes.setText("Try again");
        tv_no.setText("Cancel");
        ll_header_yes_no.setVisibility(View.VISIBLE);

        dialog_header_2.setVisibility(View.GONE);
        dialog_header_2.setText("You want to discard the change?");

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                HomeBeforeLogin homeBeforeLogin = new HomeBeforeLogin();
                ((HomeActivity) getActivity()).changefragmentwithoutAnimaton(homeBeforeLogin, LocalDataBase.Tag_HomeBeforLogin);

            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Shows a one-button message dialog that back presses and outside touches cannot close; only
     * its OK button does.
     */
    protected void customalert(String AlertMessage) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customalert);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView msg = (TextView) dialog.findViewById(R.id.AlertMsgTextView);
        msg.setText(AlertMessage);
        // if button is clicked, close the custom dialog
        Button dialogButton = (Button) dialog.findViewById(R.id.AlertMsgOk);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }



    // (on search) Used for clicking on each list view item to open its data
    public void OnItemClicking1() {
        // Handles taps on result rows by switching on the id of the view passed as the clicked
        // view: the map view, the office-code view, or the view-address view; any other id does
        // nothing.
        lv_offc_add_srch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int
                    position, long id) {
                int controllerId = view.getId();

                switch (controllerId) {
                    case R.id.officeMap:
                        // Same map flow as the address dialog rows: unparsable coordinates end the
                        // click, then location and permission checks decide between opening the
                        // map, asking for permissions, or showing location settings.
                        mapLat = modelOffice.get(position).getOfficeLat();
                        mapLong = modelOffice.get(position).getOfficeLong();

                        try {
                            latitude = Double.parseDouble(mapLat);
                            longitude = Double.parseDouble(mapLong);
                        } catch (NumberFormatException e) {
                            break;
                        }

                        gps = new GPSTracker(getActivity());
                        if (gps.canGetLocation()) {
                            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                mapOpen();
                            } else {
                                ActivityCompat.requestPermissions(getActivity(),
                                        new String[]{android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_FINE_LOCATION},
                                        1);
                            }
                        } else {
                            gps.showSettingsAlert();
                        }

                        break;
                    // Used for Open user List on Search List
                    case R.id.tv_offic_code_AO:
                        // Rows whose user type is "E", "S" or "SD" do nothing here; every other
                        // type opens the next page.
                        SelectedUserType = modelOffice.get(position).getOfficeUserType();
                        SelectedOfficeID = modelOffice.get(position).getOffice_ID();

                        if (SelectedUserType.equals("E") || SelectedUserType.equals("S") || SelectedUserType.equals("SD")) {
                            // these office types have no user list to open
                        } else {
                            // The next page reads the clicked office from these static fields, and
                            // setTemp saves the current search so getTemp can restore it on
                            // return.
                            LocalDataBase.ListClickOfficeID = modelOffice.get(position).getOffice_ID();
                            LocalDataBase.ListClickUserType = modelOffice.get(position).getOfficeUserType();
                            LocalDataBase.ComeFrom = "2";
                            setTemp();
                            // These are set before the network check, so they stay set even when
                            // the offline alert is shown instead of moving on.
                            LocalDataBase.This_Is_Back = true;
                            if (!LocalObj.isNetworkAvailable()) {
                                customalert(Message.Internet_Message);
                            } else {
                                // The clicked position is kept for the next page, with its own
                                // position starting at 0.
                                LocalDataBase.FirstPageClickPos = position;
                                LocalDataBase.ActualClickPos = 0;
                                OfficeAddressSecond ofdetailsectwo = new OfficeAddressSecond();
                                ((HomeActivity) getActivity()).changefragment(ofdetailsectwo, LocalDataBase.Tag_OfficeInfo);
                            }
                        }

                        break;

                    case R.id.viewAddress:
                        // Stores the row's type, office id and user id as the address request
                        // parameters, then dialogOpen shows the dialog and starts the request.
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
     * Shows the office's location in a near full-width dialog. A MapView inside a dialog gets no
     * lifecycle calls by itself, so onCreate and onResume are called here before getMapAsync,
     * whose callback is onMapReady.
     */
    public void mapOpen(){
        mapDialog = new Dialog(getActivity());
        mapDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mapDialog.setContentView(R.layout.office_map_location);

        TextView tvClose = (TextView)mapDialog.findViewById(R.id.closeMap);
        MapView mvOfficeLoc = (MapView)mapDialog.findViewById(R.id.mapOfficeLoc);

        // Initialising the maps library first lets the map helpers such as CameraUpdateFactory be
        // used in onMapReady.
        MapsInitializer.initialize(getActivity());

        mvOfficeLoc.onCreate(mapDialog.onSaveInstanceState());
        mvOfficeLoc.onResume();
        mvOfficeLoc.getMapAsync(this);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapDialog.dismiss();
            }
        });

        mapDialog.setCancelable(true);
        mapDialog.setCanceledOnTouchOutside(false);
        // The window size is set after show() so it applies to the shown window; clearing the dim
        // flag leaves the page behind visible.
        mapDialog.show();

        Window mapWindow = mapDialog.getWindow();
        mapDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mapWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


    }

    /**
     * Shows the address dialog and starts GetOfficeAddressViewPage; the dialog appears empty right
     * away and its list fills when the request completes.
     */
    public void dialogOpen() {
        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialogofficeadress);

        // recyclerview showing the office address list in the dialog
        mDialogRecycler = (RecyclerView) mDialog.findViewById(R.id.view_dialog_list);

        // close button of the dialog
        tvList = (TextView) mDialog.findViewById(R.id.closeList);
        // Back press closes the dialog, but a touch outside it does not.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);

        // hide the dialog
        tvList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // load the address details of the selected office
        new GetOfficeAddressViewPage().execute();

        // Shown right after the task starts; the task's own progress dialog is shown on top of it.
        mDialog.show();

        // Like the map dialog, the size is applied after show().
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }


    // on search
    public void setTemp() {
        // Copies the search parameters, selections, typed text and a copy of the current rows into
        // static LocalDataBase fields so the search survives leaving this page.
        LocalDataBase.Temp_Search1 = SendOfficeCode;
        LocalDataBase.Temp_Search2 = SendUserName;
        LocalDataBase.Temp_Search3 = SendOfficeAddress;
        LocalDataBase.Temp_Search4 = SendOfficeName;
        LocalDataBase.Temp_Search5 = SendOfficeUserType;
        LocalDataBase.Temp_Upto = SendUpto;

        LocalDataBase.Temp_Select_Search = SelectSearch;
        LocalDataBase.modelSearchPage.clear();
        LocalDataBase.modelSearchPage.addAll(modelOffice);

        LocalDataBase.Temp_Search_Text = et_search_value.getText().toString();

    }

    // on search
    public void getTemp() {

        // Restores the state saved by setTemp and shows the saved rows. This_Is_Back is cleared so
        // the restore happens only once per return. modelOffice was just created in onCreateView,
        // so addAll leaves it holding exactly the saved rows.
        SendOfficeCode = LocalDataBase.Temp_Search1;
        SendUserName = LocalDataBase.Temp_Search2;
        SendOfficeAddress = LocalDataBase.Temp_Search3;
        SendOfficeName = LocalDataBase.Temp_Search4;
        SendOfficeUserType = LocalDataBase.Temp_Search5;
        et_search_value.setText(LocalDataBase.Temp_Search_Text);
        SelectUpto = LocalDataBase.Temp_Upto;
        SendUpto = LocalDataBase.Temp_Upto;
        SelectSearch = LocalDataBase.Temp_Select_Search;

        LocalDataBase.This_Is_Back = false;
        modelOffice.addAll(LocalDataBase.modelSearchPage);
        lv_offc_add_srch.setAdapter(adapterOfficeDetail);
        lv_offc_add_srch.setVisibility(View.VISIBLE);
        sc_search_offce.setVisibility(View.GONE);
        OnItemClicking1();

        // All level buttons are unchecked first so only the one matching the saved user-type code
        // ends up checked; codes not listed below leave them all unchecked.
        rb1.setChecked(false);
        rb2.setChecked(false);
        rb3.setChecked(false);
        rb4.setChecked(false);
        rb5.setChecked(false);
        rb6.setChecked(false);
        adgButtn.setChecked(false);

        // Checking a radio button that was unchecked runs its listener. For "S" that listener
        // clears the search text restored above, sets SelectUpto to "0" and resets both spinners,
        // which is why the spinner selections are restored last.
        if (SendOfficeUserType.equals("S")) {
            rb_sec_office.setChecked(true);
            rb_engwing_office.setChecked(false);
        }else if (SendOfficeUserType.equals("ALL")) {
            rb_engwing_office.setChecked(true);
            rb_sec_office.setChecked(false);
            rb1.setChecked(true);
        }else if (SendOfficeUserType.equals("E")) {
            rb_engwing_office.setChecked(true);
            rb_sec_office.setChecked(false);
            rb2.setChecked(true);
        } else if (SendOfficeUserType.equals("Z")) {
            rb_engwing_office.setChecked(true);
            rb_sec_office.setChecked(false);
            rb3.setChecked(true);
        } else if (SendOfficeUserType.equals("D")) {
            rb_engwing_office.setChecked(true);
            rb_sec_office.setChecked(false);
            rb5.setChecked(true);
        } else if (SendOfficeUserType.equals("SD")) {
            rb_engwing_office.setChecked(true);
            rb_sec_office.setChecked(false);
            rb6.setChecked(true);
        } else if (SendOfficeUserType.equals("C")) {
            rb_engwing_office.setChecked(true);
            rb_sec_office.setChecked(false);
            rb4.setChecked(true);
        } else if (SendOfficeUserType.equals("AD")) {
            rb_engwing_office.setChecked(true);
            rb_sec_office.setChecked(false);
            adgButtn.setChecked(true);
        }


        // Finds the spinner index whose url equals the saved value; since url equals index, "3"
        // selects index 3, and the spinner listener then writes that value back into the search
        // state.
        for (int i = 0; i < sp_upto_para.getCount(); i++) {
            String s = modelUptoPara.get(i).getUrl();
            if (SendUpto.equals(s)) {
                sp_upto_para.setSelection(i);
            }
        }

        for (int i = 0; i < sp_search_para.getCount(); i++) {
            String s = modelSearchPara.get(i).getUrl();
            if (SelectSearch.equals(s)) {
                sp_search_para.setSelection(i);
            }
        }
    }

    /**
     * Back from the result list returns to the search form; back from the form replaces this page
     * with HomeBeforeLogin.
     */
    @Override
    public void doBack() {
        if (lv_offc_add_srch.getVisibility() == View.VISIBLE) {
            sc_search_offce.setVisibility(View.VISIBLE);
            lv_offc_add_srch.setVisibility(View.GONE);
        } else {

            HomeBeforeLogin homeBeforeLogin = new HomeBeforeLogin();
            ((HomeActivity) getActivity()).backFragment(homeBeforeLogin, LocalDataBase.Tag_HomeBeforLogin);

        }
    }

    /**
     * Runs the search: a one-object JSON array is posted, the GetOfficeListUserType rows are
     * parsed into modelOffice on the worker thread, and the UI thread then shows the list or an
     * alert.
     */
    public class GetOfficeList extends AsyncTask<String, String, String> {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        String url;
        String ResultOfService;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Processing.....");
            progressDialog.setCancelable(false);

            // The request body carries the current Send* fields and the app credentials from
            // string resources, read on the UI thread before the task starts.
            url = getString(R.string.Api_Url_Search_OfficeAddress);

            try {
                jsonObject.put("OfficeCode", SendOfficeCode);
                jsonObject.put("UserName", SendUserName);
                jsonObject.put("OfficeAddress", SendOfficeAddress);
                jsonObject.put("OfficeName", SendOfficeName);
                jsonObject.put("OfficeUserType", SendOfficeUserType);
                jsonObject.put("Upto", SendUpto);
                jsonObject.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObject.put("AppPassword", getString(R.string.AppPassword));
                jsonObject.put("WSName", getString(R.string.WSName));


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The filled object is wrapped in an array, which is the body sent by HttpPostCall.
            jsonArray.put(jsonObject);

            // Recorded in officeDialog so onDestroyView can close it if the page goes away
            // mid-request.
            progressDialog.show();
            officeDialog = progressDialog;

        }

        @Override
        protected String doInBackground(String... params) {
            // The application is the context: a page left before the call starts has no activity.
            ResultOfService = HttpPostCall.call(url, jsonArray, LocalObj);
            // A null response skips parsing and leaves WebResponse unchanged; onPostExecute then
            // shows the server-error alert.
            if (ResultOfService != null) {
                try {
                    jsonObject = new JSONObject(ResultOfService);
                    WebResponse = jsonObject.getString("Result");
                    WebMessage = jsonObject.getString("Message");
                    // Rows are cleared once the response parses, even when the result is not
                    // "true", so a failed search leaves an empty list.
                    modelOffice.clear();
                    if (WebResponse.equals("true")) {

                        // The request array field is replaced by the response array; it is not
                        // sent again.
                        jsonArray = jsonObject.getJSONArray("GetOfficeListUserType");
                        int lengthJsonArr = jsonArray.length();
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject jsonChildNode = new JSONObject();
                            jsonChildNode = jsonArray.getJSONObject(i);
                            String OfficeCode = jsonChildNode.getString("OfficeCode");
                            String UserName = jsonChildNode.getString("UserName");
                            String OfficeAddress = jsonChildNode.getString("OfficeAddress");
                            String OfficeEmailId = jsonChildNode.getString("OfficeEmailId");
                            String OfficeFax = jsonChildNode.getString("OfficeFax");
                            String MobileNo = jsonChildNode.getString("MobileNo");
                            String OfficePhone = jsonChildNode.getString("OfficePhone");
                            String OfficeUserType = jsonChildNode.getString("OfficeUserType");
                            String Office_ID = jsonChildNode.getString("Office_ID");
                            String MultipleCount = jsonChildNode.getString("MultipleUserCount");
                            // Only this task reads UserId; the view-address click later sends it
                            // as the address dialog's UserId.
                            String UserId = jsonChildNode.getString("UserId");
                            String OfficeLat = jsonChildNode.getString("OfficeLocation_Lat");
                            String OfficeLong = jsonChildNode.getString("OfficeLocation_Long");

                            if (OfficeCode.contains("null")) {
                                OfficeCode = OfficeCode.replace("null", "");
                            }
                            if (UserName.contains("null")) {
                                UserName = UserName.replace("null", "");
                            }
                            if (OfficeAddress.contains("null")) {
                                OfficeAddress = OfficeAddress.replace("null", "");
                            }

                            if (OfficeEmailId.contains("null")) {
                                OfficeEmailId = OfficeEmailId.replace("null", "");
                            }
                            if (OfficeFax.contains("null")) {
                                OfficeFax = OfficeFax.replace("null", "");
                            }
                            if (MobileNo.contains("null")) {
                                MobileNo = MobileNo.replace("null", "");
                            }
                            if (OfficePhone.contains("null")) {

                                OfficePhone = OfficePhone.replace("null", "");
                            }

                            final OfficeDetailModel officeDetailModel = new OfficeDetailModel();

                            officeDetailModel.setMobileNo(MobileNo);
                            officeDetailModel.setOffice_ID(Office_ID);
                            officeDetailModel.setOfficeAddress(OfficeAddress);
                            officeDetailModel.setOfficeCode(OfficeCode);
                            officeDetailModel.setOfficeFax(OfficeFax);
                            officeDetailModel.setOfficeEmailId(OfficeEmailId);
                            officeDetailModel.setUserName(UserName);
                            officeDetailModel.setOfficePhone(OfficePhone);
                            officeDetailModel.setOfficeUserType(OfficeUserType);
                            officeDetailModel.setMultipleCount(MultipleCount);
                            officeDetailModel.setUserId(UserId);
                            officeDetailModel.setOfficeLat(OfficeLat);
                            officeDetailModel.setOfficeLong(OfficeLong);
                            // adding Officer details to modelOffice Array list
                            modelOffice.add(officeDetailModel);
                        }
                    }

                } catch (Exception e) {
                    WebResponse = "Error";
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
            // isShowing guards the case where onDestroyView has already dismissed it.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (getActivity() == null)
                return;
            // "true" shows the list even with zero rows, "false" shows a no-data message, and
            // "Error" or a null response shows the server-error alert.
            if (ResultOfService != null) {
                if (WebResponse != null && WebResponse.equals("true")) {
                    lv_offc_add_srch.setAdapter(adapterOfficeDetail);
                    lv_offc_add_srch.setVisibility(View.VISIBLE);
                    sc_search_offce.setVisibility(View.GONE);
                    // The row listener is attached again on each successful search;
                    // setOnItemClickListener replaces the previous one.
                    OnItemClicking1();

                } else if (WebResponse != null && WebResponse.equals("false")) {
                    customalert("No Data found");

                } else if (WebResponse.equals("Error")) {
                    networkAlert(Message.ServerError);
                }
            } else {
                networkAlert(Message.ServerError);
            }
        }
    }


}
