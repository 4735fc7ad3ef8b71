/*
 * Lets a field user record a pothole repair. Tapping the photo checks network, GPS and
 * permissions, resolves the current address, then opens the camera so it writes a full-size JPEG
 * into app storage. When the camera returns, the photo is rotated by its EXIF orientation, shown
 * and Base64-encoded, while a background task fetches the server date and falls back to device
 * time. Coordinates, address, remarks and image are left in static LocalDataBase fields, and
 * tapping upload starts RepairUpdateService, which reads those fields to post the update. Fields
 * such as latitude, longitude and mCurrentPhotoPath carry state across the camera round trip, so
 * the location lookup must come before capture, and capture before upload.
 */
package com.fennenor.AfterLogin.PotHoles;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.GPSTracker;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosted inside WorkActivity: onCreateView and the dialogs cast getActivity() to it, so attaching
 * this fragment to any other activity throws ClassCastException.
 */
public class RepairUpdate extends Fragment implements View.OnClickListener, WorkActivity.OnBackPressedListener {

    AppClass appClass;
    SharedPreferences sharedPreferences, sharedUserDetail,shared2;
    SharedPreferences.Editor editor,editor5;
    GPSTracker gps;
    /**
     * Last fix from GPSTracker, set in setLocationItems and read again in onActivityResult after
     * the camera returns; a latitude of exactly 0.0 is treated as no fix.
     */
    double latitude, longitude;
    Bitmap bitmap;
    File f;
    String mCurrentPhotoPath;
    String LocationName, Address1, Address2, Address3, FinalAddress,formattedDate;
    Bitmap userimagebmp = null;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult; results
     * arriving with any other code are ignored.
     */
    private static int REQUEST_CAMERA = 100;
    int width = 80;
    /**
     * Rotated capture; it stays null until a photo is taken, which is how submitAttendance refuses
     * to upload without one.
     */
    Bitmap userimagebmpfinal = null;
    int height = 80;
    Bitmap bMapRotate;
    Matrix mat;
    String saveImei, saveLatitude, saveLongitude, saveImage,saveCommetn;
    String saveFileGetTime;
    String Imei;
    String WebDate = "";
    String SendRemark;
    String GoLatitude = "";
    String Golongitude = "";
    String SendManualAddress;
    String SendDefaultAddress;
    String ImageString;
    String saveOfficeId;
    String StPageName = "RepairUpdate";
    Address startAddress = null;

    private TextView mDateTime, mLocation, mUpload;
    private EditText mRemarks;
    private ImageView mPhoto;
    private LinearLayout mainView;
    private String mUserId, mOfficeId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_repair_update, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        appClass = (AppClass) this.getActivity().getApplication();
        shared2 = this.getActivity().getSharedPreferences("userDetail", 0);
        // UserId and OfficeId default to empty strings when the userDetail preferences hold no
        // login.
        mUserId = shared2.getString("UserId", "");
        mOfficeId = shared2.getString("OfficeId", "");
        mainView = (LinearLayout) root.findViewById(R.id.detectMain);
        mDateTime = (TextView) root.findViewById(R.id.detectdateTime);
        mLocation = (TextView) root.findViewById(R.id.detectlocation);
        mRemarks= (EditText) root.findViewById(R.id.et_detect_remarks);
        mUpload=(TextView) root.findViewById(R.id.tv_uploadDetect);
        mPhoto = (ImageView) root.findViewById(R.id.detectPhoto);
        mPhoto.setOnClickListener(this);
        mUpload.setOnClickListener(this);
        mainView.setOnClickListener(this);
        pageNameAppCrash();
        return root;
    }

    /**
     * Stores this screen's name under LocalDataBase.PageName in the Crash_Details preferences;
     * apply() updates memory at once and writes to disk asynchronously.
     */
    public void pageNameAppCrash(){
        sharedPreferences = this.getActivity().getSharedPreferences("Crash_Details", 0);
        sharedUserDetail = this.getActivity().getSharedPreferences("userDetail", 0);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.apply();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detectMain:
            {
                // Tapping the background hides the soft keyboard opened by the remarks field.
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            break;

            case R.id.detectPhoto:
                // Capture starts only with network, GPS and all three permissions; each missing
                // piece stops here with its own prompt.
                if (appClass.isNetworkAvailable() == false) {
                    networkAlert("There seems to be a network issue.");
                }
                else {
                    gps = new GPSTracker(getActivity());
                    if (gps.canGetLocation()) {
                        // All three permissions must already be granted; if any is missing, all
                        // three are requested together under code 1, and
                        // onRequestPermissionsResult resumes the flow.
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.READ_PHONE_STATE)
                                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.ACCESS_FINE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED){
                            setLocationItems();
                        }
                        else {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{ Manifest.permission.READ_PHONE_STATE,Manifest.permission.CAMERA,
                                            Manifest.permission.ACCESS_FINE_LOCATION},1);
                        }
                    } else {
                        // Location services are off, so GPSTracker's settings prompt is shown and
                        // no photo is taken.
                        gps.showSettingsAlert();
                    }
                }
                break;

            case R.id.tv_uploadDetect:
                submitAttendance();
                break;
        }

    }

    /**
     * Reads a fresh fix, turns it into a one-line address, then opens the camera; this is the only
     * path to the camera, so no photo is taken without a nonzero latitude.
     */
    public void setLocationItems(){
        try {
            gps = new GPSTracker(getActivity());
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            Geocoder geocoder = new Geocoder(getActivity());
            // A latitude of exactly 0.0 is taken as no fix yet, so the user is told to retry and
            // the camera stays closed.
            if (latitude == 0.0) {
                Toast.makeText(getActivity(), "Unable to detect location. Try after some time.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Asks for at most one result; an empty list makes get(0) throw, which lands
                    // in the catch with an empty FinalAddress, and the camera still opens
                    // afterwards.
                    List<Address> addresses = geocoder.getFromLocation(
                            latitude, longitude, 1);
                    startAddress = addresses.get(0);
                    LocationName = startAddress.toString();
                    Address1 = startAddress.getAddressLine(0) == null ? "" : startAddress.getAddressLine(0).toString();
                    // Lines after the first get a comma-and-space prefix; a missing line adds
                    // nothing.
                    Address2 = startAddress.getAddressLine(1) == null ? "" : ", " + startAddress.getAddressLine(1).toString();
                    Address3 = startAddress.getAddressLine(2) == null ? "" : ", " + startAddress.getAddressLine(2).toString();
                    // The fourth line is appended without a null check, so a missing one adds the
                    // text " null"; e.g. lines "Main Rd", "Ward 4", none, none give "Main Rd, Ward
                    // 4 null".
                    FinalAddress = Address1
                            .concat(Address2)
                            .concat(Address3)
                            .concat(" " + startAddress.getAddressLine(3));
                } catch (Exception e) {
                    LocationName = "Unable to detect location";
                    FinalAddress = "";
                }
                try {
                    // Removes every literal "null", so the example above becomes "Main Rd, Ward 4
                    // " with a trailing space.
                    if(FinalAddress.contains("null")){
                        FinalAddress=FinalAddress.replace("null","");
                    }
                    // The camera opens only after the address is settled, because onActivityResult
                    // shows FinalAddress and copies it for upload.
                    openCamera();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Unable to detect location. Try after some time.", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Unable to detect location. Try after some time.", Toast.LENGTH_SHORT).show();
        }
    }

    //..............Open Camera..................//
    public void openCamera(){
        // resolveActivity returns null when no installed app handles image capture, and in that
        // case nothing happens.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            File photoFile = null;
            try {
                // If the file cannot be created, the IOException is swallowed and photoFile stays
                // null, so the camera is not started.
                photoFile = createImageFile();
            } catch (IOException ex) {

            }
            if (photoFile != null) {
                // The authority must equal the one declared for the FileProvider in the manifest,
                // or getUriForFile throws IllegalArgumentException; the content URI lets the
                // camera app write into this app's directory.
                Uri photoURI = FileProvider.getUriForFile(getActivity(),
                        "com.fennenor.android.fileprovider",
                        photoFile);
                // With EXTRA_OUTPUT the camera writes the full-size image to the file and the
                // result intent carries no bitmap, which is why onActivityResult reads
                // mCurrentPhotoPath rather than data.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_CAMERA);
            }
        }
    }

    private File createImageFile() throws IOException {
        // A second-resolution timestamp plus createTempFile's own random digits keep names
        // distinct even for two shots in the same second.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // App-specific external directory: no storage permission is needed, and its files are
        // removed with the app.
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  // prefix
                ".jpg",         // suffix
                storageDir      // directory
        );

        // Path used to decode and rotate the captured photo
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture falls through and leaves any earlier photo and bitmap in place.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA) {
            try {
                Bitmap mImageBitmap = BitmapFactory.decodeFile(mCurrentPhotoPath);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                byte[] byteArray = stream.toByteArray();

                ExifInterface ei = new ExifInterface(mCurrentPhotoPath);
                // Cameras may store pixels unrotated and record the turn in EXIF; a missing tag
                // reads as ORIENTATION_NORMAL.
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                int rotationAngle = 0;
                // Only the three pure rotations are mapped; mirrored and transposed values leave
                // the angle at 0.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90: rotationAngle = 90; break;
                    case ExifInterface.ORIENTATION_ROTATE_180: rotationAngle = 180; break;
                    case ExifInterface.ORIENTATION_ROTATE_270: rotationAngle = 270; break;
                }

                Matrix matrix = new Matrix();
                matrix.postRotate(rotationAngle);
                // createBitmap shifts the rotated bounds back to the origin, so the output fits
                // exactly; e.g. a 4000x3000 image tagged ROTATE_90 becomes 3000x4000, with
                // filter=true smoothing the resampling.
                userimagebmpfinal = Bitmap.createBitmap(mImageBitmap, 0, 0, mImageBitmap.getWidth(), mImageBitmap.getHeight(), matrix, true);

                //............Current Date............//
                new GetSystemDate().execute();

                // The date fetch above runs asynchronously, so these static fields are set before
                // the server date arrives; RepairUpdateService reads them only once upload is
                // pressed.
                LocalDataBase.Golatitude= String.valueOf(latitude);
                LocalDataBase.GoLongitude= String.valueOf(longitude);
                LocalDataBase.SendDefaultAddress=FinalAddress;
                mLocation.setText(FinalAddress);
                //........set uri........//
                LocalDataBase.Image_URL = android.util.Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal), Base64.NO_WRAP);
                // Picasso loads the saved file itself for the preview, separately from the rotated
                // bitmap kept for upload.
                Picasso.with(getActivity())
                        .load(new File(mCurrentPhotoPath))
                        .into(mPhoto);
            } catch (Exception e) {
                // Any failure here, including decode or EXIF errors, shows the network dialog,
                // whose retry replaces this fragment with a fresh one.
                networkAlert("There seems to be a network issue.");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults){
        switch (requestCode) {
            case 1:
            {
                // Continuing depends on grantResults[0], the READ_PHONE_STATE entry given the
                // order requested in onClick; an empty array from an interrupted request counts as
                // denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setLocationItems();
                } else {
                    Toast.makeText(getActivity(), "Unable to open camera", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case 2:
            {
                // Once the phone permission is granted, the submit is retried from the start.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    submitAttendance();
                } else {
                    Toast.makeText(getActivity(), "Unable to submit attendance please give phone permission", Toast.LENGTH_LONG).show();
                }
            }
            break;
        }
    }

    /**
     * Validates network and photo, re-encodes the image and hands off to RepairUpdateService; the
     * success dialog appears as soon as the service is started, before the server answers, and the
     * service reports the real outcome by notification or toast.
     */
    public void submitAttendance() {
        SendDefaultAddress=mLocation.getText().toString();
        // Remarks go into the static field now, because the service reads LocalDataBase.Remarks
        // when its task starts.
        LocalDataBase.Remarks=mRemarks.getText().toString();
        if (!appClass.isNetworkAvailable()) {
            Toast.makeText(getActivity(), "PWD Online is unable to access data services", Toast.LENGTH_SHORT).show();
        }
        else if(userimagebmpfinal==null)
        {
            Toast.makeText(getActivity(), "Please capture image", Toast.LENGTH_SHORT).show();
        }
        else {
            //................Encode Base64 Image................//
            LocalDataBase.Image_URL = android.util.Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal), Base64.NO_WRAP);
            TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId needs READ_PHONE_STATE, which is requested together with the camera
            // permission. From Android 10 it is refused, and the device id kept at login is used.
            try {
                Imei=telephonyManager.getDeviceId();
            } catch (SecurityException e) {
                Imei=LocalDataBase.ImeiNumber;
            }
            // The dialog's OK returns to UploadedList; the service started next keeps running
            // after this fragment is replaced.
            Custmalert(Message.Succesfully_Updated);
            getActivity().startService(new Intent(getActivity(), RepairUpdateService.class));
        }
    }

    //..........Convert bitmap to bytearray.............//
    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        // JPEG at quality 85; the bytes stay in memory and are Base64-encoded by the callers for
        // the JSON body.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        return stream.toByteArray();
    }

    @Override
    public void doBack() {
        // A back press never leaves directly; it opens the confirmation dialog.
        Customalert("Are you sure? You want to go back.");
    }

    /**
     * Yes replaces this fragment with UploadedList under tag "List", discarding the captured photo
     * and remarks; No only dismisses. Because the dialog is not cancelable, only these two buttons
     * close it.
     */
    public void Customalert(String Message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message);
        final TextView YesLogic, NoLogic, Textheader, dialog_header_2;
        LinearLayout YesNoheader;
        Textheader = (TextView) dialog.findViewById(R.id.dialog_header);
        YesLogic = (TextView) dialog.findViewById(R.id.tv_yes);
        NoLogic = (TextView) dialog.findViewById(R.id.tv_no);
        dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        YesNoheader = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        Textheader.setText(Message);
        YesLogic.setText("Yes");
        YesNoheader.setVisibility(LinearLayout.VISIBLE);
        // The secondary header text is set but hidden, so only Message is visible.
        dialog_header_2.setVisibility(TextView.GONE);
        dialog_header_2.setText("You want to discard the change?");
        YesLogic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                UploadedList obj=new UploadedList();
                ((WorkActivity)getActivity()).backFragment(obj, "List");
            }
        });
        NoLogic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Single-button variant: the No button and the yes/no header row are hidden, and OK returns to
     * UploadedList.
     */
    public void Custmalert(String Message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message);
        final TextView YesLogic, NoLogic, Textheader, dialog_header_2;
        LinearLayout YesNoheader;
        Textheader = (TextView) dialog.findViewById(R.id.dialog_header);
        YesLogic = (TextView) dialog.findViewById(R.id.tv_yes);
        NoLogic = (TextView) dialog.findViewById(R.id.tv_no);
        dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        YesNoheader = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        Textheader.setText(Message);
        dialog_header_2.setText(Message);
        YesLogic.setText("Ok");
        YesNoheader.setVisibility(LinearLayout.GONE);
        NoLogic.setVisibility(TextView.GONE);
        YesLogic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                UploadedList objj=new UploadedList();
                ((WorkActivity)getActivity()).backFragment(objj, "List");
            }
        });
        NoLogic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void networkAlert(String Message) {
        // Skips the dialog when the fragment is detached, since building it needs an activity
        // context.
        if (getActivity() != null) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogue_yes_no);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            System.out.println("Message" + Message);
            final TextView YesLogic, NoLogic, Textheader, dialog_header_2;
            LinearLayout YesNoheader;
            ImageView image;
            Textheader = (TextView) dialog.findViewById(R.id.dialog_header);
            YesLogic = (TextView) dialog.findViewById(R.id.tv_yes);
            NoLogic = (TextView) dialog.findViewById(R.id.tv_no);
            dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
            YesNoheader = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
            image = (ImageView) dialog.findViewById(R.id.logo);
           image.setVisibility(ImageView.GONE);
            Textheader.setText(Message);
            YesLogic.setText("Try again");
            NoLogic.setText("Cancel");
            YesNoheader.setVisibility(LinearLayout.VISIBLE);
            dialog_header_2.setVisibility(TextView.GONE);
            dialog_header_2.setText("You want to discard the change?");
            YesLogic.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // "Try again" swaps in a brand-new RepairUpdate, so this instance's photo,
                    // location and fields start over.
                    RepairUpdate obj=new RepairUpdate();
                    ((WorkActivity) getActivity()).changefragmentwithoutanim(obj, "Repair");
                    dialog.dismiss();
                }
            });
            NoLogic.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    //...Get System date ...//
    private class GetSystemDate extends AsyncTask<String, String, String> {

        ProgressDialog progressDialogqqqqq;
        String url;
        String Result = null;
        JSONParser JPRS;
        String jsonStr;
        JSONObject emp;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable and given no cancel listener, so the user waits until onPostExecute
            // dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_GetSystemDate);
            url = Url.GetUrl(url);
        }
        @Override
        protected String doInBackground(String... params) {
            try {
                JPRS = new JSONParser();
                // Runs off the main thread; a null reply leaves jsonStr null and falls to the
                // empty-date branch below.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
                if (e.equals("null")) {
                    Toast.makeText(getActivity().getApplicationContext(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // Expects a "TodaydateTime" key; a missing key or malformed JSON throws
                    // JSONException and the date is cleared.
                    WebDate = emp.getString("TodaydateTime");
                } catch (JSONException j) {
                    WebDate = "";
                }
            } else {
                WebDate = "";
            }
            return null;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            // An empty server date falls back to device time in dd/MM/yyyy HH:mm:ss; either way
            // the same value goes to LocalDataBase.TodayDate, saveFileGetTime and the on-screen
            // label.
            if (WebDate == null || WebDate.equals("")) {
                formattedDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
                WebDate = formattedDate;
                LocalDataBase.TodayDate=WebDate;
                saveFileGetTime = formattedDate;
                mDateTime.setText(WebDate);
            } else {
                saveFileGetTime = WebDate;
                LocalDataBase.TodayDate=WebDate;
                mDateTime.setText(WebDate);
            }
        }

    }
}
