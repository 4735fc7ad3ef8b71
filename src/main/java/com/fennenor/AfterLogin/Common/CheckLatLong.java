/*
 * Reverse-geocodes a latitude and longitude typed by the user and shows eleven parts of the
 * matching address in a panel that stays hidden until a lookup succeeds. A tap on the search label
 * first checks the fine-location permission. If it is missing, the code asks for it or opens the
 * app's settings page. A grant reported to onRequestPermissionsResult runs the same lookup.
 * GetGeoLocation then needs a GPSTracker that can get a location and two non-empty fields before
 * OnMapClickAddress asks the platform Geocoder for one match and fills the views. Editing either
 * field hides the panel again, so it is not left showing results for coordinates changed
 * afterwards.
 */
package com.fennenor.AfterLogin.Common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.HelperClasses.GPSTracker;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class CheckLatLong extends Activity {

    GPSTracker gpsTracker;
    /**
     * Filled in this order by OnMapClickAddress: locality, admin area, country code, country name,
     * feature name, postal code, premises, sub-admin area, sub-locality, sub-thoroughfare,
     * thoroughfare.
     */
    TextView tv_value1, tv_value2, tv_value3, tv_value4, tv_value5, tv_value6, tv_value7, tv_value8, tv_value9, tv_value10, tv_value11;
    EditText et_longitude, et_latitude;
    /**
     * Holds the eleven value views; it is made visible only at the end of a lookup that found an
     * address.
     */
    LinearLayout ll_latlong_info;
    TextView tv_search_latlong;
    /**
     * Holds the last geocoder match. It is cleared before each lookup, so a failed lookup leaves
     * it null.
     */
    Address startAddress = null;
    /**
     * Committed under LocalDataBase.PageName in the Crash_Details preferences when the screen
     * opens, so the stored page name points at this screen.
     */
    String StPageName = "CheckLatLong";

    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.latlong_check);

        tv_value1 = (TextView) findViewById(R.id.tv_value1);
        tv_value2 = (TextView) findViewById(R.id.tv_value2);
        tv_value3 = (TextView) findViewById(R.id.tv_value3);
        tv_value4 = (TextView) findViewById(R.id.tv_value4);
        tv_value5 = (TextView) findViewById(R.id.tv_value5);
        tv_value6 = (TextView) findViewById(R.id.tv_value6);
        tv_value7 = (TextView) findViewById(R.id.tv_value7);
        tv_value8 = (TextView) findViewById(R.id.tv_value8);
        tv_value9 = (TextView) findViewById(R.id.tv_value9);
        tv_value10 = (TextView) findViewById(R.id.tv_value10);
        tv_value11 = (TextView) findViewById(R.id.tv_value11);

        tv_search_latlong = (TextView) findViewById(R.id.tv_search_latlong);
        et_longitude = (EditText) findViewById(R.id.et_longitude);
        et_latitude = (EditText) findViewById(R.id.et_latitude);
        ll_latlong_info = (LinearLayout) findViewById(R.id.ll_latlong_info);

        // Starts hidden because the value views have not been filled by any lookup yet.
        ll_latlong_info.setVisibility(View.GONE);

        et_latitude.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the latitude hides the results, since they describe the coordinates
                // searched before the edit.
                ll_latlong_info.setVisibility(View.GONE);
            }
        });

        et_longitude.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule for the longitude field.
                ll_latlong_info.setVisibility(View.GONE);
            }
        });

        pageNameAppCrash();

        tv_search_latlong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The lookup runs straight away only when ACCESS_FINE_LOCATION is already
                // granted.
                if (ContextCompat.checkSelfPermission(CheckLatLong.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    GetGeoLocation();

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(CheckLatLong.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Reached when the permission was refused before and the platform suggests
                    // explaining why. Instead of asking again, this opens the app-details settings
                    // screen for this package as a new task and shows a toast, and no lookup runs
                    // on this tap.
                    Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                    i.addCategory(Intent.CATEGORY_DEFAULT);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CheckLatLong.this.startActivity(i);
                    Toast.makeText(CheckLatLong.this, Message.Unable_Location, Toast.LENGTH_LONG).show();

                } else {
                    // Shows the system permission dialog with request code 1, the value
                    // onRequestPermissionsResult checks before it runs the lookup.
                    ActivityCompat.requestPermissions(CheckLatLong.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                }
            }
        });

    }


    /**
     * Commits this screen's name to Crash_Details. commit writes synchronously, so the name is
     * stored before onCreate goes on. It also opens the userDetail preferences into
     * sharedUserDetail.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getApplicationContext().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getApplicationContext().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();

    }

    /**
     * Handles the answer to the request made with code 1 in the click handler. An empty
     * grantResults array, which the platform gives when the request is interrupted, counts as a
     * refusal and shows the same toast as a denial. Other request codes fall through and do
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    GetGeoLocation();

                } else {

                    Toast.makeText(CheckLatLong.this, Message.Unable_Location, Toast.LENGTH_LONG).show();
                }
                return;

            }

        }
    }

    @Override
    protected void onDestroy() {
        // The last search's tracker stops its location updates with this screen.
        if (gpsTracker != null) gpsTracker.stopUsingGPS();
        super.onDestroy();
    }

    /**
     * Reads both fields trimmed and builds a fresh GPSTracker that replaces any earlier one. The
     * tracker only decides whether the lookup may run; the coordinates searched come from the
     * fields, not from the tracker. With location available, an empty latitude is flagged first,
     * and the longitude is checked only when the latitude is filled, so at most one field error
     * shows per tap.
     */
    public void GetGeoLocation() {

        String latitude = et_latitude.getText().toString().trim();
        String longitude = et_longitude.getText().toString().trim();

        gpsTracker = new GPSTracker(CheckLatLong.this);
        if (gpsTracker.canGetLocation()) {

            if (latitude.equals("")) {
                et_latitude.setError("Please enter latitude");
            } else if (longitude.equals("")) {
                et_longitude.setError("Please enter longitude");
            } else {

                try {
                    // Double.valueOf accepts text such as 12.5 or 1e1 (which gives 10.0). Text
                    // like 12,5 throws NumberFormatException, which the handler below turns into
                    // the error label.
                    OnMapClickAddress(Double.valueOf(latitude), Double.valueOf(longitude));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    StackTraceElement l = e.getStackTrace()[0];
                    int LineNumber = l.getLineNumber();
                } catch (MalformedURLException e) {
                    StackTraceElement l = e.getStackTrace()[0];
                    int LineNumber = l.getLineNumber();
                } catch (IOException e) {
                    StackTraceElement l = e.getStackTrace()[0];
                    int LineNumber = l.getLineNumber();
                } catch (NumberFormatException e) {
                    // The error replaces the search label's own text.
                    tv_search_latlong.setText("Error Try Again");
                } catch (NullPointerException e) {
                    StackTraceElement l = e.getStackTrace()[0];
                    int LineNumber = l.getLineNumber();
                } catch (IllegalStateException e) {
                    StackTraceElement l = e.getStackTrace()[0];
                    int LineNumber = l.getLineNumber();
                } catch (JSONException e) {
                    StackTraceElement l = e.getStackTrace()[0];
                    int LineNumber = l.getLineNumber();
                } catch (RuntimeException e) {
                    StackTraceElement l = e.getStackTrace()[0];
                    int LineNumber = l.getLineNumber();
                } catch (Exception e) {
                    StackTraceElement l = e.getStackTrace()[0];
                    int LineNumber = l.getLineNumber();
                }
            }

        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gpsTracker.showSettingsAlert();
        }
    }

    public void OnMapClickAddress(double latitude, double longitude) throws IOException, JSONException {

        Geocoder geocoder = new Geocoder(CheckLatLong.this);
        // Cleared first so that a failure below leaves null instead of the previous search's
        // address, and the null check after the try then reports it.
        startAddress = null;
        try {
            // getFromLocation gives an empty list when nothing is found near the point. get(0)
            // then throws IndexOutOfBoundsException, a RuntimeException caught below, and
            // startAddress stays null. A latitude outside -90 to 90, such as 95, makes the
            // Geocoder throw IllegalArgumentException and ends the same way, as do network or
            // service failures reported as IOException.
            startAddress = geocoder.getFromLocation(latitude, longitude, 1).get(0);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            StackTraceElement l = e.getStackTrace()[0];
            int LineNumber = l.getLineNumber();
        } catch (MalformedURLException e) {
            StackTraceElement l = e.getStackTrace()[0];
            int LineNumber = l.getLineNumber();
        } catch (IOException e) {
            StackTraceElement l = e.getStackTrace()[0];
            int LineNumber = l.getLineNumber();
        } catch (NullPointerException e) {
            StackTraceElement l = e.getStackTrace()[0];
            int LineNumber = l.getLineNumber();
        } catch (IllegalStateException e) {
            StackTraceElement l = e.getStackTrace()[0];
            int LineNumber = l.getLineNumber();
        } catch (RuntimeException e) {
            StackTraceElement l = e.getStackTrace()[0];
            int LineNumber = l.getLineNumber();
        } catch (Exception e) {
            StackTraceElement l = e.getStackTrace()[0];
            int LineNumber = l.getLineNumber();
        }

        // Every failed lookup ends here. The label shows the error and the value views keep what
        // they held.
        if (startAddress == null) {
            tv_search_latlong.setText("Error Try Again");
            return;
        }

        String Locality = startAddress.getLocality();
        String AdminArea = startAddress.getAdminArea();
        String CountryCode = startAddress.getCountryCode();
        String CountryName = startAddress.getCountryName();
        String FeatureName = startAddress.getFeatureName();
        startAddress.getLocality();
        String PostalCode = startAddress.getPostalCode();
        String Premises = startAddress.getPremises();
        String SubAdminArea = startAddress.getSubAdminArea();
        String SubLocality = startAddress.getSubLocality();
        String SubThoroughfare = startAddress.getSubThoroughfare();
        String Thoroughfare = startAddress.getThoroughfare();

        // A part the address lacks is null, and string concatenation prints it as the word null,
        // for example Premises---->  null.
        tv_value1.setText("Locality---->  " + Locality);
        tv_value2.setText("AdminArea---->  " + AdminArea);
        tv_value3.setText("CountryCode---->  " + CountryCode);
        tv_value4.setText("CountryName---->  " + CountryName);
        tv_value5.setText("FeatureName---->  " + FeatureName);
        tv_value6.setText("PostalCode---->  " + PostalCode);
        tv_value7.setText("Premises---->  " + Premises);
        tv_value8.setText("SubAdminArea---->  " + SubAdminArea);
        tv_value9.setText("SubLocality---->  " + SubLocality);
        tv_value10.setText("SubThoroughfare---->  " + SubThoroughfare);
        tv_value11.setText("Thoroughfare---->  " + Thoroughfare);

        // Made visible only after all eleven views are set, so the panel never appears
        // half-filled.
        ll_latlong_info.setVisibility(View.VISIBLE);

    }


}
