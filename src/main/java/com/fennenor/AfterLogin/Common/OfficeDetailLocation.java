/*
 * Loads one office's contact details and map coordinates from a web service, lets the user edit
 * them, and posts them back to the same URL. On creation GetOfficeLocation sends PostType "2" and
 * fills both the form and the shared string fields; the submit button copies the trimmed form text
 * into those same fields and runs PostOfficeLocation with PostType "1". The map-location button
 * opens SearchNearByMapActivity while CheckLAtLong polls static LocalDataBase flags until that
 * screen reports a pick or a back press; GetChangedLocation then writes the new coordinates into
 * the form. onMapReady marks whatever the latitude and longitude fields hold, so they must be set
 * before getMapAsync is called.
 */
package com.fennenor.AfterLogin.Common;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.GPSTracker;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.MapActivity.SearchNearByMapActivity;
import com.fennenor.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click listener for its three views, as the back-press listener registered with
 * WorkActivity, and as the map callback for the child map fragment mapLoc.
 */
public class OfficeDetailLocation extends Fragment implements View.OnClickListener, WorkActivity.OnBackPressedListener, OnMapReadyCallback {

    private static final String TAG = "OfficeDetailLocation";
    AppClass LocalObj;
    /**
     * Written into the "Crash_Details" preferences under the key LocalDataBase.PageName by
     * pageNameAppCrash.
     */
    String StPageName = "OfficeDetailLocation";
    GPSTracker gps;
    /**
     * Coordinates that onMapReady marks; they are set from the server response, a PlacePicker
     * result or GetChangedLocation. Locals with the same names in onClickingMapClick shadow these.
     */
    double latitude;
    double longitude;
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    /**
     * Text forms of latitude and longitude, written into the two coordinate boxes after a location
     * is chosen.
     */
    String GoLatitude = "";
    String Golongitude = "";
    /**
     * Holds the first reverse-geocoded result stored by onClickingMapClick; it keeps its old value
     * when that lookup fails.
     */
    Address startAddress = null;
    private RelativeLayout mapLayout;
    String SendAssignText = "";
    private GoogleMap mMap;
    private LinearLayout mainLayout;

    private TextView mbutton, mapLocation;
    private EditText name, email, mobile, mobile2, mobile3, fax, fax2, fax3, addressEdit,addressLat,addressLong;
    /**
     * Shared between the two tasks and onClick: GetOfficeLocation fills them from the response, a
     * submit overwrites them from the form, and PostOfficeLocation reads them in onPreExecute.
     */
    private String officeName, emailId, phoneNo1, phoneNo2, phoneNo3, faxNo1, faxNo2, faxNo3, mAddress;
    /**
     * Coordinates are kept as text; after a fetch the value "0.0" means the office has no stored
     * location.
     */
    private String locationLat;
    private String locationLong;

    /**
     * Address text from a chosen place, sent as OfficeLocation. It stays null until a location is
     * chosen, and org.json's put with a null value removes the key, so the field is then left out
     * of the request.
     */
    private String FinalAddress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_office_detail_location, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        LocalObj = (AppClass) getActivity().getApplication();

        mainLayout = (LinearLayout) view.findViewById(R.id.mainViewCareer);
        mapLayout = (RelativeLayout) view.findViewById(R.id.mapLayout);

        name = (EditText) view.findViewById(R.id.et_name);
        mobile = (EditText) view.findViewById(R.id.et_phone1);
        mobile2 = (EditText) view.findViewById(R.id.et_phone2);
        mobile3 = (EditText) view.findViewById(R.id.et_phone3);
        fax = (EditText) view.findViewById(R.id.et_fax1);
        fax2 = (EditText) view.findViewById(R.id.et_fax2);
        fax3 = (EditText) view.findViewById(R.id.et_fax3);
        email = (EditText) view.findViewById(R.id.et_email);
        addressEdit = (EditText) view.findViewById(R.id.et_add);
        addressLat = (EditText) view.findViewById(R.id.et_addressMapLat);
        addressLong = (EditText) view.findViewById(R.id.et_addressMapLong);

        mbutton = (TextView) view.findViewById(R.id.web_submit);
        mapLocation = (TextView) view.findViewById(R.id.mapLocation);

        mbutton.setOnClickListener(this);
        mapLocation.setOnClickListener(this);
        // A tap on the background layout reaches the mainViewCareer case in onClick, which hides
        // the soft keyboard.
        mainLayout.setOnClickListener(this);

        if (!LocalObj.isNetworkAvailable()) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            new GetOfficeLocation().execute();
        }

        return view;
    }

    /**
     * Reads the stored office record. The network call runs in doInBackground, and the form is
     * filled in onPostExecute on the UI thread.
     */
    private class GetOfficeLocation extends AsyncTask<String, String, String> {

        ProgressDialog progressDialogqqqqq2;
        String intime_response;

        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String url;
        String Resulttttttt = null;
        String responseMessage = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before the request and blocks input with a non-cancelable
            // dialog until onPostExecute dismisses it.
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2 = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing Request.....", false, false, null);
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            url = getString(R.string.Url_OfficeLocation);

            // The request body carries credentials from string resources plus the office id;
            // PostType "2" marks this read, while PostOfficeLocation sends "1" to the same URL.
            try {
                object.put("AppLoginId", getResources().getString(R.string.Vip_LoginId));
                object.put("AppPassword", getResources().getString(R.string.Vip_Password));
                object.put("WSName", getResources().getString(R.string.Vip_WSname));
                object.put("OfficeId", LocalDataBase.OfficeId);
                object.put("PostType", "2");
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (JSONException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
            }
            // The service receives a JSON array that holds this single object.
            jsonArray.put(object);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // A null reply skips parsing and leaves intime_response null, which onPostExecute
                // reports with App_Crash_Message.
                Resulttttttt = HttpPostCall.call(url, jsonArray, getActivity());
                if (Resulttttttt != null) {
                    JSONObject jsonObject = new JSONObject(Resulttttttt);
                    // A missing key throws JSONException and stops parsing at that key; fields
                    // read before it keep their new values and the rest keep their old ones.
                    intime_response = jsonObject.getString("Result");
                    responseMessage = jsonObject.getString("Message");
                    System.out.println("response" + intime_response);

                    // These assignments write the fragment's own fields from the background
                    // thread; onPostExecute reads them afterwards on the UI thread.
                    emailId = jsonObject.getString("OfficeEmailId");
                    officeName = jsonObject.getString("OfficeName");
                    phoneNo1 = jsonObject.getString("OfficePhoneNo1");
                    phoneNo2 = jsonObject.getString("OfficePhoneNo2");
                    phoneNo3 = jsonObject.getString("OfficePhoneNo3");
                    faxNo1 = jsonObject.getString("OfficeFaxNo1");
                    faxNo2 = jsonObject.getString("OfficeFaxNo2");
                    faxNo3 = jsonObject.getString("OfficeFaxNo3");
                    faxNo3 = jsonObject.getString("OfficeFaxNo3");
                    mAddress = jsonObject.getString("OfficeAddress");
                    locationLat = jsonObject.getString("OfficeLocation_Lat");
                    locationLong = jsonObject.getString("OfficeLocation_Long");

                    // getString turns a JSON null into the text "null". Each occurrence of that
                    // substring is removed, not only a whole-value match: "null" becomes "" and
                    // "anullb" becomes "ab".
                    officeName = officeName.contains("null") ? officeName.replace("null", "") : officeName;
                    emailId = emailId.contains("null") ? emailId.replace("null", "") : emailId;
                    phoneNo1 = phoneNo1.contains("null") ? phoneNo1.replace("null", "") : phoneNo1;
                    phoneNo2 = phoneNo2.contains("null") ? phoneNo2.replace("null", "") : phoneNo2;
                    phoneNo3 = phoneNo3.contains("null") ? phoneNo3.replace("null", "") : phoneNo3;
                    faxNo1 = faxNo1.contains("null") ? faxNo1.replace("null", "") : faxNo1;
                    faxNo3 = faxNo3.contains("null") ? faxNo3.replace("null", "") : faxNo3;
                    faxNo2 = faxNo2.contains("null") ? faxNo2.replace("null", "") : faxNo2;

                    // Null coordinates become "0.0" rather than empty, so the parseDouble calls in
                    // onPostExecute succeed and "0.0" can be recognised as no location.
                    locationLat = locationLat.contains("null") ? locationLat.replace("null", "0.0") : locationLat;
                    locationLong = locationLong.contains("null") ? locationLong.replace("null", "0.0") : locationLong;

                }
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (JSONException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
            }
            // The return value is unused; onPostExecute reads the task's fields instead of its
            // argument.
            return null;
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPostExecute(String aVoid) {

            // Dismissed first so the dialog closes on every outcome below.
            progressDialogqqqqq2.dismiss();

            // Three outcomes: "true" fills the form, "false" shows the server's Message, and
            // anything else, including null from a failed call or parse, shows the generic crash
            // message.
            if (intime_response != null && intime_response.equals("true")) {

                name.setText(officeName);
                mobile.setText(phoneNo1);
                mobile2.setText(phoneNo2);
                mobile3.setText(phoneNo3);
                fax.setText(faxNo1);
                fax2.setText(faxNo2);
                fax3.setText(faxNo3);
                email.setText(emailId);
                // A "0.0" coordinate is shown as a blank box, so the empty check in onClick makes
                // the user pick a location before submitting.
                if(locationLat.equals("0.0")){
                    addressLat.setText("");
                }else{
                    addressLat.setText(locationLat);
                }
                if(locationLong.equals("0.0")){
                    addressLong.setText("");
                }else{
                    addressLong.setText(locationLong);
                }
                addressEdit.setText(mAddress);

                // For example "12.97" parses to 12.97, and the "0.0" default parses to 0.0.
                latitude= Double.parseDouble(locationLat);
                longitude= Double.parseDouble(locationLong);

                // The map is shown only when both values are nonzero; latitude 12.9 with longitude
                // 0.0 hides it. getMapAsync leads to onMapReady, which reads the two fields set
                // just above.
                if(latitude!=0.0 && longitude!=0.0){
                    SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                            .findFragmentById(R.id.mapLoc);
                    mapFragment.getMapAsync(OfficeDetailLocation.this);
                }else{
                    mapLayout.setVisibility(View.GONE);
                }
            } else if (intime_response != null && intime_response.equals("false")) {
                Toast.makeText(getActivity(), responseMessage, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the edited record. Its values are read in onPreExecute from the fields that onClick
     * filled just before execute.
     */
    private class PostOfficeLocation extends AsyncTask<String, String, String> {

        ProgressDialog progressDialogqqqqq2;
        String intime_response;

        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String url;
        String Resulttttttt = null;
        String responseMessage = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2 = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing Request.....", false, false, null);
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            url = getString(R.string.Url_OfficeLocation);

            try {
                object.put("AppLoginId", getResources().getString(R.string.Vip_LoginId));
                object.put("AppPassword", getResources().getString(R.string.Vip_Password));
                object.put("WSName", getResources().getString(R.string.Vip_WSname));
                // OfficeId and UpdateOfficeId both come from LocalDataBase.OfficeId, UpdateBy
                // carries the user id, and the IPAddress key carries LocalDataBase.ImeiNumber.
                object.put("OfficeId", LocalDataBase.OfficeId);
                object.put("OfficeName", officeName);
                object.put("OfficeAddress", mAddress);
                object.put("OfficeEmailId", emailId);
                object.put("OfficePhoneNo1", phoneNo1);
                object.put("OfficePhoneNo2", phoneNo2);
                object.put("OfficePhoneNo3", phoneNo3);
                object.put("OfficeFaxNo1", faxNo1);
                object.put("OfficeFaxNo2", faxNo2);
                object.put("OfficeFaxNo3", faxNo3);
                object.put("OfficeLocation", FinalAddress);
                object.put("OfficeLocation_Lat", locationLat);
                object.put("OfficeLocation_Long", locationLong);
                object.put("UpdateBy", LocalDataBase.UserId);
                object.put("UpdateOfficeId", LocalDataBase.OfficeId);
                object.put("IPAddress", LocalDataBase.ImeiNumber);
                // PostType "1" separates this update from the "2" fetch that uses the same URL.
                object.put("PostType", "1");
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (JSONException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
            }
            jsonArray.put(object);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Only Result and Message are read from the reply; the form is not updated from
                // it.
                Resulttttttt = HttpPostCall.call(url, jsonArray, getActivity());
                if (Resulttttttt != null) {
                    JSONObject jsonObject = new JSONObject(Resulttttttt);
                    intime_response = jsonObject.getString("Result");
                    responseMessage = jsonObject.getString("Message");
                    System.out.println("response" + intime_response);

                }
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (JSONException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
            }
            return null;
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPostExecute(String aVoid) {

            progressDialogqqqqq2.dismiss();

            // On success postUpdate shows the server message, and its Ok button reloads this
            // screen so the saved values are fetched again.
            if (intime_response != null && intime_response.equals("true")) {
                postUpdate(responseMessage);
            } else if (intime_response != null && intime_response.equals("false")) {
                Toast.makeText(getActivity(), responseMessage, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id: the background hides the keyboard, web_submit
        // validates and posts, and mapLocation opens the map screen.
        switch (view.getId()) {
            case R.id.mainViewCareer:
                // Uses the tapped view's window token to hide the soft keyboard.
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;

            case R.id.web_submit:
                // The trimmed form values overwrite the shared fields; PostOfficeLocation reads
                // them in onPreExecute, so they must be assigned before execute.
                officeName = name.getText().toString().trim();
                emailId = email.getText().toString().trim();
                phoneNo1 = mobile.getText().toString().trim();
                phoneNo2 = mobile2.getText().toString().trim();
                phoneNo3 = mobile3.getText().toString().trim();
                faxNo1 = fax.getText().toString().trim();
                faxNo2 = fax2.getText().toString().trim();
                faxNo3 = fax3.getText().toString().trim();
                mAddress = addressEdit.getText().toString().trim();
                locationLat = addressLat.getText().toString().trim();
                locationLong = addressLong.getText().toString().trim();

                // Only the two coordinates are required, and both branches show the same message;
                // every other field may be empty.
                if (TextUtils.isEmpty(locationLat)) {
                    Custalert("Please select location.");
                }else if (TextUtils.isEmpty(locationLong)) {
                    Custalert("Please select location.");
                }else{
                    if (!LocalObj.isNetworkAvailable()) {
                        Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                    } else {
                         new  PostOfficeLocation().execute();
                    }
                }
                break;

            case R.id.mapLocation:
                if (!LocalObj.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    // When GPSTracker reports that location cannot be obtained, its settings alert
                    // is shown instead.
                    gps = new GPSTracker(getActivity());
                    if (gps.canGetLocation()) {
                        // Both READ_PHONE_STATE and ACCESS_FINE_LOCATION must be granted.
                        // Otherwise both are requested with request code 1 and the map screen is
                        // not opened on this click.
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(getActivity(),
                                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {


                            // Resets the static hand-off values; GetLocation and Back at "0" keep
                            // CheckLAtLong polling until the map screen changes one of them.
                            LocalDataBase.Lat = "1.0";
                            LocalDataBase.Long = "2.0";
                            LocalDataBase.Address = "";
                            LocalDataBase.GetLocation = "0";
                            LocalDataBase.Back = "0";
                            // Polling starts before the map activity is launched; its first check
                            // runs about 10 ms later on the UI thread.
                            CheckLAtLong();


                            Intent intent = new Intent(getActivity(), SearchNearByMapActivity.class);
                            startActivity(intent);
                        } else {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                        }
                    } else {
                        gps.showSettingsAlert();
                    }
                }
                break;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles a PlacePicker result for request code 3 with RESULT_OK only; other results and
        // cancellations change nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            final Place place = PlacePicker.getPlace(getActivity(), data);

            String toastMsg = String.format("Place: %s", place.getName());

            latitude = place.getLatLng().latitude;
            longitude = place.getLatLng().longitude;
            // The address becomes an empty string when the picked place has none.
            String ADD = place.getAddress() != null ? place.getAddress().toString().trim() : "";
            GoLatitude = String.valueOf(latitude);
            Golongitude = String.valueOf(longitude);
            addressLat.setText(GoLatitude);
            addressLong.setText(Golongitude);
            FinalAddress = ADD;

            // The coordinate fields were set above, so the onMapReady call that follows marks the
            // picked place.
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.mapLoc);
            mapFragment.getMapAsync(this);

            try {
                // Any exception from the reverse geocode is swallowed, and the form keeps the
                // coordinates already written.
                onClickingMapClick(latitude, longitude);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (MalformedURLException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (IOException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
            }

        }
    }

    // Polls until the map screen reports a chosen location or a back press.
    private void CheckLAtLong() {
        // The Handler is bound to the calling UI thread, so the posted check reads the statics and
        // touches views there. Each round starts a new thread, sleeps 10 ms and posts one check;
        // while both flags stay unchanged the check calls this method again.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                }
                handler.post(new Runnable() {
                    public void run() {


                        // A back press from the map screen ends polling and resets the flag, so
                        // the next poll starts clean; no location is applied.
                        if (LocalDataBase.Back.equals("1")) {
                            LocalDataBase.Back = "0";


                        } else {
                            // GetLocation "1" and "A" are both accepted. The coordinates come from
                            // SearchNearByMapActivity's static Lat and Long, and the address comes
                            // from LocalDataBase.Address.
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
     * Applies a location chosen on the map screen. The Double arguments are unboxed on assignment,
     * so a null coordinate throws NullPointerException here.
     */
    public void GetChangedLocation(Double md_lat, Double Md_Long, String ADD) {
        latitude = md_lat;
        longitude = Md_Long;
        GoLatitude = String.valueOf(latitude);
        Golongitude = String.valueOf(longitude);
        addressLat.setText(GoLatitude);
        addressLong.setText(Golongitude);
        FinalAddress = ADD;

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.mapLoc);
        // onMapReady reads latitude and longitude, so they must be set before this call, as they
        // are above.
        mapFragment.getMapAsync(this);

        try {
            onClickingMapClick(latitude, longitude);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.getStackTrace()[0].getLineNumber();
        } catch (MalformedURLException e) {
            e.getStackTrace()[0].getLineNumber();
        } catch (IOException e) {
            e.getStackTrace()[0].getLineNumber();
        } catch (NullPointerException e) {
            e.getStackTrace()[0].getLineNumber();
        } catch (IllegalStateException e) {
            e.getStackTrace()[0].getLineNumber();
        } catch (RuntimeException e) {
            e.getStackTrace()[0].getLineNumber();
        } catch (Exception e) {
            e.getStackTrace()[0].getLineNumber();
        }

    }

    /**
     * Reverse-geocodes the position reported by a new GPSTracker and stores the first match in
     * startAddress.
     */
    public void onClickingMapClick(double lt, double lo) throws IOException {

        gps = new GPSTracker(getActivity());

        double latitude = gps.getLatitude();
        double longitude = gps.getLongitude();
        Geocoder geocoder = new Geocoder(getActivity());

        try {
            // Geocoder can throw IOException when its backend is unavailable; that case is caught
            // below.
            List<Address> addressList = geocoder.getFromLocation(
                            latitude, longitude, 1);



            // An empty result list makes get(0) throw IndexOutOfBoundsException, which the
            // RuntimeException branch catches, leaving startAddress unchanged.
            startAddress = addressList.get(0);

            System.out.println("SendAssignText" + SendAssignText);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.getStackTrace()[0].getLineNumber();
        } catch (MalformedURLException e) {
            e.getStackTrace()[0].getLineNumber();
        } catch (IOException e) {
            e.getStackTrace()[0].getLineNumber();
        } catch (NullPointerException e) {
            e.getStackTrace()[0].getLineNumber();
        } catch (IllegalStateException e) {
            e.getStackTrace()[0].getLineNumber();
        } catch (RuntimeException e) {
            e.getStackTrace()[0].getLineNumber();
        } catch (Exception e) {
            e.getStackTrace()[0].getLineNumber();
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mapLayout.setVisibility(View.VISIBLE);

        mMap.clear();
        LatLng currentLatLng = new LatLng(latitude, longitude);
        String address = getAddress(currentLatLng);
        mMap.addMarker(new MarkerOptions()
                .position(currentLatLng)
                .title(address));

        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 14));
    }

    /**
     * Returns the first address line of the first geocoder match, or "No Address Found" when the
     * lookup throws IOException or returns no match.
     */
    private String getAddress(LatLng latLng) {
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());

        String addressText = "No Address Found";
        try {
            List<Address> addresses = geocoder.getFromLocation(
                    latLng.latitude,
                    latLng.longitude,
                    1);
            if (addresses == null || addresses.isEmpty()) {
                return addressText;
            }
            Address address = addresses.get(0);

            return address.getAddressLine(0);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return addressText;
    }

    @Override
    public void doBack() {
        Customalert("Do you want to go home ?");
    }

    /**
     * Non-cancelable yes/no dialog, so only its two buttons close it. Yes replaces this screen
     * with HomeAfterLogin under Tag_Home without animation; No only dismisses.
     */
    public void Customalert(String s) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + s);
        TextView header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView buttn_neg_txt = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_yes_no_header = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

        header.setText(s);
        buttn_neg_txt.setText("Yes");
        ll_yes_no_header.setVisibility(View.VISIBLE);
        dialog_header_2.setVisibility(View.GONE);
        dialog_header_2.setText("You want to discard the change?");

        buttn_neg_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeAfterLogin fragment = new HomeAfterLogin();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(fragment, LocalDataBase.Tag_Home);
                dialog.dismiss();
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows the server's success message with a single Ok button. Ok swaps in a new
     * OfficeDetailLocation under Tag_OL, whose onCreateView fetches the saved record again.
     */
    public void postUpdate(String s) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + s);
        TextView header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView buttn_neg_txt = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_yes_no_header = (LinearLayout) dialog.findViewById(R.id.ll_yes_no_header);
        LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

        header.setText(s);
        dialog_header_2.setText(s);
        buttn_neg_txt.setText("Ok");
        ll_header_yes_no.setVisibility(View.VISIBLE);
        ll_yes_no_header.setVisibility(View.GONE);
        // Hiding the No button leaves Ok as the only way to close this non-cancelable dialog.
        tv_no.setVisibility(View.GONE);

        buttn_neg_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OfficeDetailLocation fragment = new OfficeDetailLocation();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(fragment, LocalDataBase.Tag_OL);
                dialog.dismiss();
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Same single-button layout as postUpdate, but Ok only dismisses it; onClick uses it for the
     * missing-location message.
     */
    public void Custalert(String s) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + s);
        TextView header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView buttn_neg_txt = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_yes_no_header = (LinearLayout) dialog.findViewById(R.id.ll_yes_no_header);
        LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

        header.setText(s);
        dialog_header_2.setText(s);
        buttn_neg_txt.setText("Ok");
        ll_header_yes_no.setVisibility(View.VISIBLE);
        ll_yes_no_header.setVisibility(View.GONE);
        tv_no.setVisibility(View.GONE);

        buttn_neg_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
