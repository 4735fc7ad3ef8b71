/*
 * Records one attendance entry for the logged-in user: a geotagged front-camera photo plus an
 * address, a remark and an attendance type. On creation it loads the attendance types from a web
 * service into a spinner, whose selection is written to LocalDataBase.AttTypeId. Tapping the image
 * area runs a chain of checks (network, front camera, location service, runtime permissions). It
 * then reverse-geocodes the GPS fix into FinalAddress and opens the camera. The returned photo,
 * together with the coordinates and address gathered just before it, is kept in fields that
 * SubmitAttendance validates and UpdateAttendance posts as JSON. A successful reply is saved in
 * the "Attendance" preferences and shown again as the previous-attendance panel.
 */
package com.fennenor.AfterLogin.Attendance;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.GPSTracker;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment hosted by WorkActivity. It registers itself as the back-press listener so that doBack
 * decides where Back goes.
 */
public class Attendance extends Fragment implements
 WorkActivity.OnBackPressedListener {

    View rootView;
    AppClass appClass;
    private Spinner dropDown;
    private AttendanceType mAdapter;
    private String mUserId;
    private String mOfficeId;
    private TextView tv_type;
    private TextView tv_remarkView;
    TextView tv_deflt_loc, tv_camera;
    TextView tv_attendance_list;
    TextView tv_submit;
    RelativeLayout rl_image;
    ImageView iv_attedace;
    TextView tv_officeCode;
    EditText et_remark,et_manual_add;
    TextView tv_welcome;

    /**
     * userimagebmp is the 150x150 preview shown in iv_attedace. userimagebmpfinal is the full-size
     * photo that gets encoded and uploaded. A null userimagebmpfinal means no photo has been
     * taken, and SubmitAttendance refuses to send in that case.
     */
    Bitmap userimagebmp=null;
    Bitmap userimagebmpfinal=null;
    /**
     * Target size in pixels of the preview thumbnail. The portrait branch of onActivityResult also
     * scales the saved bitmap to this size.
     */
    int width=150;
    int height=150;
    /**
     * Filled by UpdateAttendance with the first record from the server's reply; adapterAttendance
     * is built over this list in onCreateView.
     */
    ArrayList<ModelAttendance> modelAttendances;
    AdapterAttendance adapterAttendance;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor1;
    String Imei;

    /**
     * shared is the "Attendance" store holding the last submitted record for
     * setPreviousAttendance. shared2 is the "userDetail" store that supplies UserId and OfficeId.
     */
    SharedPreferences shared,shared2;
    SharedPreferences.Editor editor,editor5;

    LinearLayout ll_prev_atten;
    TextView tv_intime;
    TextView location;
    ImageView iv_img_atten;
    GPSTracker gps;

    /**
     * Snapshots of the form fields, taken in SubmitAttendance and onActivityResult before the
     * upload task reads them.
     */
    String SendDefaultAddress;
    String SendManualAddress;
    String SendRemark;
    String Address1;
    String Address2;
    String Address3;

    /**
     * Address text built by setLocationItems from the geocoder's address lines and sent as
     * GoogleAddress. It stays null until a geocode succeeds.
     */
    String FinalAddress;
    String ImageString;
    /**
     * Raw GPS fix read in setLocationItems. A latitude of exactly 0.0 is treated as no fix.
     */
    double latitude;
    double longitude;
    String LocationName;
    Bitmap bMapRotate;
    Matrix mat;
    Bitmap bitmap;

    Address startAddress = null;
    /**
     * String forms of latitude and longitude, copied only when a photo arrives, so the posted
     * coordinates belong to the same capture as the image. They are empty strings if no photo was
     * taken.
     */
    String GoLatitude = "";
    String Golongitude = "";
    SharedPreferences sharedUserDetail;
    /**
     * Page name written to the "Crash_Details" preferences by pageNameAppCrash.
     */
    String StPageName = "Attendance";

    /**
     * Attendance types appended by GetAttendanceType. Spinner positions index straight into this
     * list, so its order must match the adapter's.
     */
    private ArrayList<AttendanceTypeModel> mDropDown = new ArrayList<AttendanceTypeModel>();

    //lifecyclecallbacks
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Builds the screen: reads the stored user and office ids, binds every view, shows any
		// previous attendance and wires the click handlers. It then starts the attendance-type
		// fetch when the network is up.
		rootView = inflater.inflate(R.layout.lay_attendance, container, false);

        // The application object supplies the network and front-camera checks used throughout this
        // fragment.
        appClass = (AppClass) getActivity().getApplication();
         shared2 = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);

        // Missing ids default to "". They are sent as query parameters in GetAttendanceType and
        // parsed to integers in UpdateAttendance.
        mUserId = shared2.getString("UserId", "");

         mOfficeId = shared2.getString("OfficeId", "");
		

         editor5 = shared2.edit();

       dropDown = (Spinner)rootView.findViewById(R.id.att_dropDown);
       tv_type = (TextView)rootView.findViewById(R.id.typeId);
       tv_remarkView = (TextView)rootView.findViewById(R.id.remark_view);
       // The remark view stays hidden even though setPreviousAttendance fills its text.
       tv_remarkView.setVisibility(View.GONE);
        tv_deflt_loc=(TextView)rootView.findViewById(R.id.tv_deflt_loc);
       tv_camera=(TextView)rootView.findViewById(R.id.tv_camera);
       tv_submit=(TextView)rootView.findViewById(R.id.tv_submit);
       et_manual_add=(EditText)rootView.findViewById(R.id.et_manual_add);
       et_remark=(EditText)rootView.findViewById(R.id.et_remark);
       iv_attedace=(ImageView)rootView.findViewById(R.id.iv_attedace);
       tv_attendance_list=(TextView)rootView.findViewById(R.id.tv_attendance_list);
        rl_image=(RelativeLayout)rootView.findViewById(R.id.rl_image);
       tv_welcome=(TextView)rootView.findViewById(R.id.tv_welcome);
       tv_officeCode=(TextView)rootView.findViewById(R.id.tv_officeCode);

        ll_prev_atten=(LinearLayout)rootView.findViewById(R.id.ll_prev_atten);
        location=(TextView)rootView.findViewById(R.id.tv_Loc_attenH);
        iv_img_atten=(ImageView)rootView.findViewById(R.id.iv_img_attenH);
        tv_intime=(TextView)rootView.findViewById(R.id.tv_intimeH);
        // shared must be assigned before setPreviousAttendance runs below, because that method
        // reads it immediately.
        shared = getActivity().getSharedPreferences("Attendance", Context.MODE_PRIVATE);

        editor=shared.edit();

        modelAttendances=new ArrayList<>();
        adapterAttendance=new AdapterAttendance(getActivity(),R.layout.row_attendance,modelAttendances,getResources());
        // Runs after all findViewById calls, since it writes into the previous-attendance views.
        setPreviousAttendance();
        (( WorkActivity) getActivity()).setOnBackPressedListener(this);

          tv_welcome.setText("Welcome "+ LocalDataBase.UserName);

        // Shows the office code. When the code is empty it falls back to the office name.
        if(LocalDataBase.OfficeCode.equals("")){
            tv_officeCode.setText(LocalDataBase.OfficeName);
        }
        else {
            tv_officeCode.setText(LocalDataBase.OfficeCode);
        }

        // Colours the whole label blue and underlines it so it reads as a link. The span runs from
        // index 0 to the text length, e.g. 0..15 for a 15-character label.
        String s =tv_attendance_list.getText().toString();
        int start = 0;
        int end = s.length();
        int b =  s.length();
        Spannable spannableStr = new SpannableString(s);

        spannableStr.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_attendance_list.setText(spannableStr);

        onClicking();
        // Attendance types are fetched only when the network is available. Otherwise the alert's
        // "Try again" rebuilds this fragment, which repeats this check.
        if(!appClass.isNetworkAvailable()){
            networkAlert("There seems to be a network issue.");
        }
        else {
            new GetAttendanceType().execute();
        }

        // Records this page in the crash-details preferences every time the view is created.
        pageNameAppCrash();

		return rootView;
	}

	 /**
	  * Formats the current clock time as 24-hour HH:mm:ss, e.g. 14:05:09, and passes "Current Time
	  * : 14:05:09" to display.
	  */
	 public void getCurrentTime(){
         Calendar c = Calendar.getInstance();
         SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
         String formattedDate = df.format(c.getTime());
         display("Current Time : "+formattedDate);
     }

     private void display(String text){
     }
    /**
     * Stores StPageName under the key LocalDataBase.PageName in the "Crash_Details" preferences.
     * commit writes synchronously before returning.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor1 = sharedPreferences.edit();
        editor1.putString(LocalDataBase.PageName, StPageName);
        editor1.commit();
    }
	
	/**
	 * Attaches the handlers for photo capture, submit, and the link to the attendance list.
	 */
	public void onClicking(){

        // The checks run in a fixed order: network, front camera, location service, then runtime
        // permissions. Only when all pass does setLocationItems geocode the position and open the
        // camera.
        rl_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!appClass.isNetworkAvailable()){
                    networkAlert("There seems to be a network issue.");
                }
                else {
                    gps = new GPSTracker(getActivity());
                    if (appClass.IsFrontExist()) {
                        if (gps.canGetLocation()) {
                            // On Q and above SubmitAttendance reads ANDROID_ID, so phone-state
                            // permission is not needed. Below Q it uses getDeviceId and asks for
                            // READ_PHONE_STATE here as well.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                    setLocationItems();
                                } else {
                                    // Request code 1 routes the user's answer to case 1 of
                                    // onRequestPermissionsResult, which continues into
                                    // setLocationItems.
                                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                                }
                            } else {
                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                    setLocationItems();
                                } else {
                                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                                }
                            }
                        } else {
                            // Reached when the location service is off; GPSTracker shows its own
                            // prompt to open location settings.
                            gps.showSettingsAlert();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Your device does not support front camera", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Below Q the device id needs READ_PHONE_STATE. Request code 2 makes
                // onRequestPermissionsResult call SubmitAttendance once it is granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 2);
                }
                else {
                    SubmitAttendance();
                }

            }
        });

        tv_attendance_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the shared Come_From flag to "1" before replacing this fragment with
                // AttendanceList.
                LocalDataBase.Come_From="1";
                AttendanceList attendanceList = new AttendanceList();
                ((WorkActivity)getActivity()).changefragmentwithoutanim(attendanceList, LocalDataBase.Tag_Attendance);

            }
        });

	}

    /**
     * Validates in order, stopping at the first failure: network, a captured photo, then a
     * non-empty manual address. On success it prepares the image and the device id and starts the
     * upload.
     */
    public void SubmitAttendance() {

        SendDefaultAddress = tv_deflt_loc.getText().toString();
        SendManualAddress = et_manual_add.getText().toString();
        SendRemark = et_remark.getText().toString();

        if (!appClass.isNetworkAvailable()) {
            Toast.makeText(getActivity(), "PWD Online is unable to access data services", Toast.LENGTH_SHORT).show();
        } else if (userimagebmpfinal==null) {
            Toast.makeText(getActivity(), "Please select image", Toast.LENGTH_SHORT).show();
        }  else if(SendManualAddress.equals("")) {
            et_manual_add.setError("Please specify address");
            et_manual_add.requestFocus();
        }  else {
            // The full-size photo is compressed to JPEG by getBytesFromBitmap. NO_WRAP keeps the
            // Base64 text on a single line inside the JSON payload.
            ImageString = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal), Base64.NO_WRAP);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Q and above use the secure ANDROID_ID. Older versions read getDeviceId, which
                // the submit handler guards with READ_PHONE_STATE.
                Imei = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                Imei = telephonyManager.getDeviceId();
            }

            // UpdateAttendance reads ImageString, Imei, SendManualAddress and the coordinate
            // fields in its onPreExecute, so they must be set before this call.
            new UpdateAttendance().execute();

        }
    }

    /**
     * Only grantResults[0] is checked. For code 1 that is CAMERA on Q and above, but
     * READ_PHONE_STATE below Q, following the array order used in onClicking.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Continues the capture flow that the permission request interrupted.
                    setLocationItems();

                } else {
                    Toast.makeText(getActivity(),"Unable to open camera",Toast.LENGTH_LONG).show();
                }
                break;
            }

            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Retries the whole submit, including its validation, now that phone-state
                    // permission is granted.
                    SubmitAttendance();
                } else {
                    Toast.makeText(getActivity(),"Unable to submit attendance please give phone permission",Toast.LENGTH_LONG).show();
                }

            }

        }
    }

    /**
     * Reads a GPS fix, reverse-geocodes it into FinalAddress and then opens the camera. Any
     * failure shows a toast instead, and no camera is opened.
     */
    public void setLocationItems() {
        try {
            gps = new GPSTracker(getActivity());
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            Geocoder myLocation = new Geocoder(Attendance.this.getActivity());

            // A latitude of 0.0 means no fix yet, so the camera is not opened.
            if (latitude == 0.0) {
                Toast.makeText(getActivity(), "Unable to detect location. Try after some time.", Toast.LENGTH_SHORT).show();

                return;
            }
            if (latitude != 0.0) {
                try {
                    // Asks for at most one result. An empty list makes get(0) throw
                    // IndexOutOfBoundsException, a RuntimeException that is caught below.
                    List<Address> myList = myLocation.getFromLocation(latitude, longitude, 1);
                    startAddress = myList.get(0);

                    LocationName = startAddress.toString();

                    if (startAddress.getAddressLine(0) == null) {
                        Address1 = "";
                    } else {
                        Address1 = startAddress.getAddressLine(0).toString();
                    }
                    if (startAddress.getAddressLine(1) == null) {
                        Address2 = "";
                    } else {
                        Address2 = ", " + startAddress.getAddressLine(1).toString();
                    }

                    if (startAddress.getAddressLine(2) == null) {
                        Address3 = "";
                    } else {
                        Address3 = ", " + startAddress.getAddressLine(2).toString();
                    }

                    FinalAddress = Address1.concat(Address2).concat(Address3).concat(" " + startAddress.getAddressLine(3));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    LocationName = "Unable to detect location";
                    e.getStackTrace()[0].getLineNumber();
                } catch (MalformedURLException e) {
                    LocationName = "Unable to detect location";
                    e.getStackTrace()[0].getLineNumber();
                } catch (IOException e) {
                    LocationName = "Unable to detect location";
                    e.getStackTrace()[0].getLineNumber();
                } catch (NullPointerException e) {
                    LocationName = "Unable to detect location";
                    e.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException e) {
                    LocationName = "Unable to detect location";
                    e.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException e) {
                    LocationName = "Unable to detect location";
                    e.getStackTrace()[0].getLineNumber();
                } catch (Exception e) {
                    LocationName = "Unable to detect location";
                    e.getStackTrace()[0].getLineNumber();
                }
                try {
                    // If FinalAddress is still null, contains throws NullPointerException. That is
                    // caught below, so the user sees the location toast and the camera stays
                    // closed.
                    if (FinalAddress.contains("null")) {
                        FinalAddress = FinalAddress.replace("null", "");
                    }
                    // The return skips the catch blocks. The photo, and the coordinates and
                    // address just read, come back through onActivityResult.
                    openCamera();

                    return;
                } catch (NullPointerException e) {
                    e.getStackTrace()[0].getLineNumber();
                    Toast.makeText(getActivity(), "Unable to detect location. Try after some time.", Toast.LENGTH_SHORT).show();

                } catch (IllegalStateException e) {
                    e.getStackTrace()[0].getLineNumber();
                    Toast.makeText(getActivity(), "Unable to detect location. Try after some time.", Toast.LENGTH_SHORT).show();
                } catch (RuntimeException e) {
                    e.getStackTrace()[0].getLineNumber();
                    Toast.makeText(getActivity(), "Unable to detect location. Try after some time.", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.getStackTrace()[0].getLineNumber();
                    Toast.makeText(getActivity(), "Unable to detect location. Try after some time.", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (NullPointerException e) {
            e.getStackTrace()[0].getLineNumber();
            Toast.makeText(getActivity(), "Unable to detect location. Try after some time.", Toast.LENGTH_SHORT).show();
        } catch (IllegalStateException e) {
            e.getStackTrace()[0].getLineNumber();
            Toast.makeText(getActivity(), "Unable to detect location. Try after some time.", Toast.LENGTH_SHORT).show();
        } catch (RuntimeException e) {
            e.getStackTrace()[0].getLineNumber();
            Toast.makeText(getActivity(), "Unable to detect location. Try after some time.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.getStackTrace()[0].getLineNumber();
            Toast.makeText(getActivity(), "Unable to detect location. Try after some time.", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * No EXTRA_OUTPUT is supplied, so the camera app returns only a small bitmap in the "data"
     * extra, which onActivityResult reads. The front-camera extras are hints that camera apps may
     * ignore.
     */
    public void openCamera(){
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
        cameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
        cameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        // Request code 1 is the value onActivityResult checks.
        startActivityForResult(cameraIntent, 1);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final Uri selectedimage;
        // Cancelled captures are ignored and leave any earlier photo in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                selectedimage = data.getData();

                File folder =new File(Environment.getExternalStorageDirectory().toString());


                try {
                    // A missing "data" extra or missing extras throws NullPointerException, which
                    // is caught below and reported with the network alert.
                    bitmap = (Bitmap) data.getExtras().get("data");
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    // landscape captures are rotated for the preview thumbnail and the upload
                    if (w>h)
                    {
                        bMapRotate = null;
                        mat = new Matrix();
                        // Rotates by 270 degrees. For example, a 320x240 landscape capture becomes
                        // a 240x320 portrait bitmap.
                        mat.postRotate(270);
                        bMapRotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);

                        // Scaling to the bitmap's own size yields a full-resolution bitmap, which
                        // is the one uploaded on submit.
                        userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate, bMapRotate.getWidth(), bMapRotate.getHeight(), true);
                        userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);
                        iv_attedace.setImageBitmap(userimagebmp);
                        // Coordinates and address are copied only here, after a successful
                        // capture, so they describe where this photo was taken. The address also
                        // prefills the editable manual-address field.
                        GoLatitude=String.valueOf(latitude);
                        Golongitude=String.valueOf(longitude);
                        SendDefaultAddress=FinalAddress;
                        et_manual_add.setText(SendDefaultAddress);
                        tv_deflt_loc.setText(FinalAddress);


                    }
                    else {
                        // Portrait path: keeps full size for upload, then shrinks bitmap itself to
                        // 150x150. The JPEG written below is therefore thumbnail-sized here, while
                        // in the landscape branch it is the unrotated original.
                        userimagebmpfinal = Bitmap.createScaledBitmap(bitmap, w, h, true);
                        userimagebmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        bitmap=Bitmap.createScaledBitmap(bitmap, width, height, true);
                        iv_attedace.setImageBitmap(userimagebmp);
                        GoLatitude=String.valueOf(latitude);
                        Golongitude=String.valueOf(longitude);
                        SendDefaultAddress=FinalAddress;
                        et_manual_add.setText(SendDefaultAddress);
                        tv_deflt_loc.setText(FinalAddress);
                    }

                    // Saves a local JPEG copy named after the current time in milliseconds, e.g.
                    // 1700000000000.jpg. Write errors are swallowed, so a failed save does not
                    // affect submission.
                    File thumbnails_local_path = new File(Environment.getExternalStorageDirectory() + File.separator + "Phoenix" +
                            File.separator + "default");
                    folder.delete();
                    File outputFile = new File(thumbnails_local_path,
                            String.valueOf(System.currentTimeMillis()) + ".jpg");
                    try {
                        OutputStream outStream = new FileOutputStream(outputFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

                        outStream.flush();
                        outStream.close();

                    } catch (FileNotFoundException e) {
                        e.getStackTrace()[0].getLineNumber();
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

                } catch (NullPointerException e) {
                    e.getStackTrace()[0].getLineNumber();
                    networkAlert("There seems to be a network issue.");
                } catch (IllegalStateException e) {
                    e.getStackTrace()[0].getLineNumber();
                    networkAlert("There seems to be a network issue.");
                } catch (RuntimeException e) {
                    e.getStackTrace()[0].getLineNumber();
                    networkAlert("There seems to be a network issue.");
                } catch (Exception e) {
                    e.getStackTrace()[0].getLineNumber();
                    networkAlert("There seems to be a network issue.");
                }

            }

        }


    }

    /**
     * Compresses at JPEG quality 85 into memory and returns the bytes that SubmitAttendance
     * Base64-encodes.
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        return stream.toByteArray();
    }


     /**
      * Shows the stored attendance panel only if one was saved and it belongs to the current user.
      * The stored UserId defaults to "0", so an empty store does not match a real id.
      */
     public void setPreviousAttendance(){

         if(shared.getBoolean("Is_Previous",false) && LocalDataBase.UserId.equals(shared.getString("UserId","0"))){
             // org.json getString turns a JSON null into the text "null", so that value is treated
             // like an empty image URL and the default profile icon is shown.
             if(shared.getString("UserImage","")!=null && !shared.getString("UserImage","").equals("") && !shared.getString("UserImage","").equals("null")){
                 Picasso.with(getActivity()).load(shared.getString("UserImage","")).into(iv_img_atten);
             }
             else {
                 iv_img_atten.setImageResource(R.drawable.icon_profile);
             }
             location.setText(shared.getString("GoogleAddress",""));

             tv_intime.setText(shared.getString("Intime",""));
             tv_remarkView.setText(shared.getString("Remarks",""));

             ll_prev_atten.setVisibility(View.VISIBLE);
         }
         else {
             ll_prev_atten.setVisibility(View.GONE);
         }

     }
	@Override
	public void doBack() {
		HomeAfterLogin homeAfterLogin = new HomeAfterLogin();
        (( WorkActivity) getActivity()).backFragment(homeAfterLogin, LocalDataBase.Tag_Home);
	}

    /**
     * Fetches the list of attendance types. The URL is built on the UI thread, the call and
     * parsing run in the background, and onPostExecute binds the results to the spinner or shows
     * the network alert.
     */
    private class GetAttendanceType extends AsyncTask<String, String, String> {
        ProgressDialog progressDialogqqqqq;
        String url;
        JSONParser JPRS;
        String jsonStr;
        JSONObject emp;
        JSONArray ArrDetail;
        String WebResponse;
        String WebMessage;

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            // Non-cancelable progress dialog; onPostExecute dismisses it on both success and
            // failure.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // Builds a query string such as
            // "AppLoginId=..&AppPassword=..&WSName=..&UserID=12&OfficeId=3" on the service URL
            // before passing it through Url.GetUrl. getString needs the fragment attached, which
            // holds during onPreExecute.
            url = getString(R.string.Url_GetAttendanceType) + "AppLoginId=" + getString(R.string.Vip_LoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.Vip_Password) + "&";
            url = url + "WSName=" + getString(R.string.Vip_WSname) + "&";
            url = url + "UserID=" + mUserId + "&";
            url = url + "OfficeId=" + mOfficeId;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params){
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e)
            {
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e)
            {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e)
            {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e)
            {
                e.getStackTrace()[0].getLineNumber();
            }

            // A null reply sets WebResponse to "false", and onPostExecute then shows the network
            // alert.
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    // Result is compared as the text "true". Any other value leaves mDropDown
                    // unchanged and leads to the alert.
                    if (WebResponse.equals("true")) {
                        emp = new JSONObject(jsonStr);
                        ArrDetail = emp.getJSONArray("GetAttendanceTypeList");

                        int countSet = ArrDetail.length();
                        for (int i = 0; i < countSet; i++) {
                            JSONObject c = ArrDetail.getJSONObject(i);
                            String AttType = c.getString("AttType");
                            String mAttTypeId = c.getString("AttTypeId");
                            String mSelected = c.getString("AttSelected");

                            AttendanceTypeModel model = new AttendanceTypeModel();
                            model.setmAttType(AttType);
                            model.setmAttTypeId(mAttTypeId);
                            model.setmSelected(mSelected);

                            // Items are appended and mDropDown is never cleared, so each fetch
                            // relies on a fresh fragment instance for a clean list.
                            mDropDown.add(model);
                            

                        }

                    }
                } catch (NullPointerException e)
                {
                    // A parse error partway through marks the call failed even if some types were
                    // already added to mDropDown.
                    WebResponse = "false";
                    e.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException e)
                {
                    WebResponse = "false";
                    e.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException e)
                {
                    WebResponse = "false";
                    e.getStackTrace()[0].getLineNumber();
                } catch (Exception e)
                {
                    WebResponse = "false";
                    e.getStackTrace()[0].getLineNumber();
                }

            }
            else {
                WebResponse = "false";
            }

            return null;
        }

        @Override
        protected void onPostExecute(String counter) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null && WebResponse.equals("true"))
            {
                // The spinner is bound only when the call succeeded and returned at least one
                // type. An empty list gives no alert and no adapter.
                if(mDropDown.size()!=0){
                    mAdapter = new AttendanceType(getActivity(), mDropDown);
                    dropDown.setAdapter(mAdapter);

                    dropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                            // The chosen type's id and selected flag go into LocalDataBase
                            // statics; UpdateAttendance later sends AttTypeId. A Spinner normally
                            // reports its initial selection, position 0, so a type is set even if
                            // the user never opens the list.
                            LocalDataBase.AttTypeId= mDropDown.get(position).getmAttTypeId();
                            LocalDataBase.Selected= mDropDown.get(position).getmSelected();


                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });




                }

            }
            else {
                // Failure shows the alert whose "Try again" recreates this fragment and so repeats
                // the fetch.
                networkAlert("There seems to be a network issue.");
            }
        }

        @Override
        protected void onCancelled() {

        }
    }


    /**
     * Posts the attendance record. The JSON payload is built on the UI thread from the fields set
     * during capture and submit, sent in the background, and the reply decides whether the form is
     * reset or the network alert is shown.
     */
    private class UpdateAttendance extends AsyncTask<String, String, String> {
        String url;
        JSONArray jarr= new JSONArray();
        JSONArray jarr2 = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        String Resulttttttt=null;
        String intime_response = "";
        String intime_message ="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            url = getString(R.string.Url_Post_UpdateAttendance);
            try {
                // Integer.parseInt throws NumberFormatException for an empty id. That is caught
                // below, the remaining keys are skipped, and the partly filled object is still
                // sent.
                jsonObj.put("UserId",Integer.parseInt(mUserId));
                jsonObj.put("OfficeId",Integer.parseInt(mOfficeId));
                jsonObj.put("UserType", LocalDataBase.UserType);
                jsonObj.put("Latitude",GoLatitude);
                jsonObj.put("Longitude", Golongitude);
                jsonObj.put("GoogleAddress", FinalAddress);
                jsonObj.put("ManualAddress", SendManualAddress);
                jsonObj.put("Remarks", et_remark.getText().toString());
                jsonObj.put("Base64String",ImageString);
                jsonObj.put("AppLoginId", "YOUR_APP_LOGIN_ID");
                jsonObj.put("AppPassword", "YOUR_APP_PASSWORD");
                jsonObj.put("WSName", "PostGSPAttendanceDetail");
                jsonObj.put("IMEI",Imei);
                jsonObj.put("AttTypeId", LocalDataBase.AttTypeId);

            } catch (NullPointerException e)
            {
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e)
            {
                e.getStackTrace()[0].getLineNumber();
            } catch (JSONException e)
            {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e)
            {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e)
            {
                e.getStackTrace()[0].getLineNumber();
            }
            // The service receives a JSON array holding this single object.
            jarr.put(jsonObj);

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A null reply is treated as failure, with the message "Run time error".
                Resulttttttt = HttpPostCall.call (url , jarr, getActivity());
                if(Resulttttttt != null) {
                    JSONObject json = new JSONObject(Resulttttttt);
                    intime_message = json.getString("Message");
                    // A Message that is present and not the text "null" marks failure regardless
                    // of Result. Success needs a reply such as
                    // {"Message":null,"Result":"true",...}, where getString yields "null".
                    if (intime_message != null && !intime_message.equals("null")) {
                        intime_response = "false";
                    } else {
                        intime_response = json.getString("Result");

                        if(intime_response.equals("true")){
                            jarr2 = json.getJSONArray("GetAttendanceDetailList");
                            for (int k = 0; k < jarr2.length(); k++) {
                                // Only the first record of GetAttendanceDetailList is used; later
                                // entries are read past but ignored.
                                if (k == 0) {
                                    JSONObject c = jarr2.getJSONObject(k);
                                    String UserId = c.getString("UserId");
                                    String Username = c.getString("Username");
                                    String OfficeId = c.getString("OfficeId");
                                    String UserImage = c.getString("UserImage");
                                    String Latitude = c.getString("Latitude");
                                    String Longitude = c.getString("Longitude");
                                    String GoogleAddress = c.getString("GoogleAddress");
                                    String ManualAdress = c.getString("ManualAdress");
                                    String Remarks = c.getString("Remarks");
                                    String CreateDate = c.getString("CreateDate");
                                    String CompressPhotoName = c.getString("CompressPhotoName");
                                    String OfficeName = c.getString("OfficeName");
                                    String IntTime = c.getString("IntTime");
                                    String AttType = c.getString("AttType");


                                    ModelAttendance modelAttendance = new ModelAttendance();

                                    modelAttendance.setCompressPhotoName(CompressPhotoName);
                                    modelAttendance.setCreateDate(CreateDate);
                                    modelAttendance.setGoogleAddress(GoogleAddress);
                                    modelAttendance.setIntTime(IntTime);
                                    modelAttendance.setLatitude(Latitude);
                                    modelAttendance.setLongitude(Longitude);
                                    modelAttendance.setManualAdress(ManualAdress);
                                    modelAttendance.setOfficeId(OfficeId);
                                    modelAttendance.setOfficeName(OfficeName);
                                    modelAttendance.setRemarks(Remarks);
                                    modelAttendance.setUserId(UserId);
                                    modelAttendance.setUserImage(UserImage);
                                    modelAttendance.setUsername(Username);

                                    modelAttendances.add(modelAttendance);

                                    // Saving the record with Is_Previous true lets
                                    // setPreviousAttendance show it the next time this screen is
                                    // built for the same user.
                                    editor.putString("Intime", IntTime);
                                    editor.putString("GoogleAddress", GoogleAddress);
                                    editor.putString("UserImage", UserImage);
                                    editor.putString("UserId", UserId);
                                    editor.putString("Remarks", Remarks);
                                    editor.putBoolean("Is_Previous", true);
                                    editor.apply();
                                    editor.commit();
                                }
                            }

                        }
                    }
                }
                else {
                    intime_response = "false";
                    intime_message ="Run time error";

                }
                System.out.println("response"+intime_response);

            } catch (NullPointerException e) {

                e.getStackTrace()[0].getLineNumber();

                // Any exception marks the submit as failed. The log shows whatever message was
                // read before the failure, which may be the initial empty string.
                intime_response = "false";
                Log.d("Attendance", intime_message);

            }
            catch (IllegalStateException e)
            {
                e.getStackTrace()[0].getLineNumber();
                intime_response = "false";
                Log.d("Attendance", intime_message);
            } catch (JSONException e)
            {
                e.getStackTrace()[0].getLineNumber();
                intime_response = "false";
                Log.d("Attendance", intime_message);
            } catch (RuntimeException e)
            {
                e.getStackTrace()[0].getLineNumber();
                intime_response = "false";
                Log.d("Attendance", intime_message);
            } catch (Exception e)
            {
                e.getStackTrace()[0].getLineNumber();
                intime_response = "false";
                Log.d("Attendance", intime_message);
            }
            return null;
        }


        @Override
        protected void onPostExecute(String v) {

            // On success the form is cleared and both bitmaps are set to null, so another submit
            // needs a new photo. The previous-attendance panel is then refreshed from the
            // just-saved preferences before the confirmation dialog appears.
            if (intime_response != null && intime_response.equals("true"))
            {
                if (intime_response.equals("true"))
                {
                    modelAttendances.addAll(modelAttendances);
                    et_manual_add.setText("");
                    et_remark.setText("");
                    tv_deflt_loc.setText("");
                    userimagebmp=null;
                    userimagebmpfinal=null;
                    iv_attedace.setImageResource(R.drawable.icon_profile);
                    setPreviousAttendance();
                    Customalert(Message.Succesfully_Updated);

                }
            }
            else {
                networkAlert("There seems to be a network issue.");
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

  /**
   * Single-button dialog showing Message in both header views. The "no" button is hidden. Tapping
   * Ok replaces the screen with a new Attendance fragment, which refetches types and shows the
   * saved record, before dismissing.
   */
  public void Customalert(String Message) {
    final Dialog dialog = new Dialog(getActivity());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialogue_yes_no1);
    dialog.setCancelable(false);

    dialog.setCanceledOnTouchOutside(false);
    System.out.println("Message" + Message);
    final TextView tvhead = (TextView) dialog.findViewById(R.id.dialog_header);
    final TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_yes);
    final TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
    final TextView tvtoolbarHead=(TextView)dialog.findViewById(R.id.dialog_header_2);
    final LinearLayout ll_header_yes_no=(LinearLayout)dialog.findViewById(R.id.ll_header_yes_no);

    tvhead.setText(Message);
    tvtoolbarHead.setText(Message);
    tv_ok.setText("Ok");

    ll_header_yes_no.setVisibility(View.GONE);
    tv_no.setVisibility(View.GONE);
    tv_ok.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View arg0) {

          Attendance attendance=new Attendance();
           (( WorkActivity) getActivity()).changefragment(attendance, LocalDataBase.Tag_Attendance);
          dialog.dismiss();

      }
    });

    tv_no.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View arg0) {
        dialog.dismiss();

      }
    });

    dialog.show();

  }

    /**
     * Two-button alert. The null-activity check stops it from being built when an async result
     * arrives after the fragment has been detached. "Try again" swaps in a new Attendance fragment
     * without animation; "Cancel" only closes the dialog.
     */
    public void networkAlert(String Message) {
        if(getActivity()!=null) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogue_yes_no);
            dialog.setCancelable(false);

            dialog.setCanceledOnTouchOutside(false);
            System.out.println("Message" + Message);
            final TextView tvhead = (TextView) dialog.findViewById(R.id.dialog_header);
            final TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_yes);
            final TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
            TextView tvtoolbarHead = (TextView) dialog.findViewById(R.id.dialog_header_2);
            LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
            ImageView logo = (ImageView) dialog.findViewById(R.id.logo);
            // The logo and the secondary header are hidden, so only Message and the two buttons
            // show; the header's text is set but stays invisible.
            logo.setVisibility(View.GONE);


            tvhead.setText(Message);

            tv_ok.setText("Try again");
            tv_no.setText("Cancel");
            ll_header_yes_no.setVisibility(View.VISIBLE);
            tvtoolbarHead.setVisibility(View.GONE);
            tvtoolbarHead.setText("You want to discard the change?");

            tv_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    Attendance attendance=new Attendance();
                     (( WorkActivity) getActivity()).changefragmentwithoutanim(attendance, LocalDataBase.Tag_Attendance);
                    dialog.dismiss();

                }
            });

            tv_no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();

                }
            });

            dialog.show();
        }
    }

}
