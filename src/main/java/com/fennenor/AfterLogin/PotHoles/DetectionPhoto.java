/*
 * Takes a geotagged photo with remarks and hands it to a background upload service. A tap on the
 * photo checks network, location and permissions. setLocationItems then reads a GPS fix, turns it
 * into an address, and opens the camera onto a file made by createImageFile. onActivityResult
 * decodes that file, rotates it by its EXIF orientation, shows it, and writes the coordinates, the
 * address and a Base64 JPEG into LocalDataBase statics; it also starts GetSystemDate to stamp a
 * server time, with device time as the fallback. Upload copies the remarks there and starts
 * UploadPhotoDetect, but only once a capture has set userimagebmpfinal.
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

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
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

public class DetectionPhoto extends Fragment implements View.OnClickListener, WorkActivity.OnBackPressedListener {

    /**
     * Request code for the camera intent, matched in onActivityResult. It is separate from the
     * permission request codes 1 and 2 used in onRequestPermissionsResult.
     */
    private static int REQUEST_CAMERA = 100;
    ProgressDialog progressDialogqqqqq2;
    private TextView mUpload;
    private ImageView mPhoto;
    SharedPreferences shared2, sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor, editor5;
    String ImageString, Imei, LocationName, formattedDate;
    /**
     * mCurrentPhotoPath links createImageFile to onActivityResult. The camera writes to that file,
     * and decoding after capture depends on this field still holding the path.
     */
    String saveFileGetTime, mCurrentPhotoPath, FinalAddress, Address1, Address2, Address3;

    String saveLatitude, saveLongitude, saveOfficeId, saveImei, saveImage, saveCommetn;
    public static String Done = "No", Finish = "No";
    Matrix mat;

    private String mOfficeId, mUserId;

    GPSTracker gps;
    /**
     * Set in setLocationItems before the camera opens and copied into LocalDataBase only after a
     * capture succeeds, so they hold the fix taken just before the photo.
     */
    double latitude, longitude;
    Address startAddress = null;
    String SendDefaultAddress, SendRemark;
    String SendManualAddress;
    AppClass appClass;
    private TextView mDateTime, mLocation;
    private EditText mRemarks;
    Bitmap userimagebmp = null;
    /**
     * Holds the rotated capture. submitAttendance uses a non-null value as proof that a photo was
     * taken.
     */
    Bitmap userimagebmpfinal = null;
    Bitmap bitmap, bMapRotate;
    int width = 80;
    int height = 80;
    private LinearLayout mainView;
    /**
     * Written by GetSystemDate on its worker thread and read back in onPostExecute on the UI
     * thread.
     */
    String WebDate = "";
    String GoLatitude = "", Golongitude = "";
    String StPageName = "DetectionPhoto";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_detection_photo, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        appClass = (AppClass) getActivity().getApplication();
        // Missing keys come back as "", so both ids are empty strings until the user details are
        // stored.
        shared2 = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        mUserId = shared2.getString("UserId", "");
        mOfficeId = shared2.getString("OfficeId", "");
        mainView = (LinearLayout) v.findViewById(R.id.detectMain);
        mDateTime = (TextView) v.findViewById(R.id.detectdateTime);
        mLocation = (TextView) v.findViewById(R.id.detectlocation);
        mRemarks = (EditText) v.findViewById(R.id.et_detect_remarks);
        mUpload = (TextView) v.findViewById(R.id.tv_uploadDetect);
        mPhoto = (ImageView) v.findViewById(R.id.detectPhoto);

        // The dialog is made non-cancelable, so a tap outside or the back key cannot dismiss it.
        progressDialogqqqqq2 = new ProgressDialog(getActivity());
        progressDialogqqqqq2.setTitle("Please wait...");
        progressDialogqqqqq2.setMessage("Uploading...");
        progressDialogqqqqq2.setCancelable(false);
        progressDialogqqqqq2.setCanceledOnTouchOutside(false);

        mPhoto.setOnClickListener(this);
        mUpload.setOnClickListener(this);
        mainView.setOnClickListener(this);
        pageNameAppCrash();
        return v;
    }

    /**
     * Stores this screen's name under LocalDataBase.PageName in the "Crash_Details" preferences.
     * apply() writes asynchronously and does not block the UI thread.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.apply();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detectMain:
                // A tap on the background layout hides the soft keyboard opened by the remarks
                // field.
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.detectPhoto:
                // The checks run in order: network, then whether location can be read, then the
                // three permissions. The first one that fails decides which prompt is shown.
                if (!appClass.isNetworkAvailable()) {
                    networkAlert("There seems to be a network issue.");
                } else {
                    gps = new GPSTracker(getActivity());
                    if (gps.canGetLocation()) {
                        // All three permissions must already be granted to go straight on.
                        // Otherwise all three are requested together under code 1, and
                        // onRequestPermissionsResult resumes the flow.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            setLocationItems();
                        } else {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                        }
                    } else {
                        // Location is unavailable, so the GPSTracker's own settings prompt is
                        // shown instead of the camera.
                        gps.showSettingsAlert();
                    }
                }
                break;
            case R.id.tv_uploadDetect:
                submitAttendance();
                break;
        }
    }

    public void setLocationItems() {
        try {
            // A new tracker is made here so the coordinates are read fresh at capture time rather
            // than from the one made in onClick.
            gps = new GPSTracker(getActivity());
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            Geocoder geoCoder = new Geocoder(getActivity());
            // A latitude of exactly 0 is treated as no fix, and the toast is shown instead of
            // opening the camera.
            if (latitude != 0) {
                try {
                    // At most one result is requested. An empty list makes get(0) throw, and the
                    // catch below then sets the fallback name and an empty address.
                    List<Address> addresses = geoCoder.getFromLocation(latitude, longitude, 1);
                    startAddress = addresses.get(0);
                    LocationName = startAddress.toString();
                    Address1 = startAddress.getAddressLine(0) == null ? "" : startAddress.getAddressLine(0).toString();
                    Address2 = startAddress.getAddressLine(1) == null ? "" : ", " + startAddress.getAddressLine(1).toString();
                    Address3 = startAddress.getAddressLine(2) == null ? "" : ", " + startAddress.getAddressLine(2).toString();
                    FinalAddress = Address1.concat(Address2).concat(Address3).concat(" " + startAddress.getAddressLine(3));
                } catch (Exception e) {
                    LocationName = "Unable to detect location";
                    FinalAddress = "";
                }
                try {
                    // Strips the "null" text that a missing fourth line adds. From the example
                    // above, "A, B null" becomes "A, B ".
                    if (FinalAddress.contains("null")) {
                        FinalAddress = FinalAddress.replace("null", "");
                    }
                    // An address that could not be built is left empty, and the camera opens all
                    // the same. A failure here is turned into the toast by the catch.
                    openCamera();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Unable to detect location. Try after some time.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "Unable to detect location. Try after some time.", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Catches failures from creating the tracker or the Geocoder, which happen before the
            // inner try blocks.
            Toast.makeText(getActivity(), "Unable to detect location. Try after some time.", Toast.LENGTH_SHORT).show();
        }
    }

    public void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            // An IOException is swallowed, so photoFile stays null and the camera is not opened,
            // with no message to the user.
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match a FileProvider declared for this app, or
                // getUriForFile throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(getActivity(), "com.fennenor.android.fileprovider", photoFile);
                // With EXTRA_OUTPUT set, the camera writes the full-size image to the file at
                // mCurrentPhotoPath, so the result is read from that file and not from the
                // returned intent.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The fragment's own startActivityForResult is called, so the result comes back to
                // this fragment's onActivityResult with REQUEST_CAMERA.
                startActivityForResult(cameraIntent, REQUEST_CAMERA);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // This is the app-specific pictures directory, which needs no storage permission on
        // current Android versions.
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir
                    /* directory */);

        // Save a file: path for use with ACTION_VIEW intents
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or any other request falls through, and the previous photo and
        // fields stay as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                byte[] byteArray = stream.toByteArray();

                ExifInterface ei = new ExifInterface(mCurrentPhotoPath);
                // A missing orientation tag reads as ORIENTATION_NORMAL, which leaves
                // rotationAngle at 0. Flipped and transposed orientations also stay at 0.
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                Matrix matrix = new Matrix();
                int rotationAngle = 0;
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotationAngle = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotationAngle = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotationAngle = 270;
                        break;
                }

                // Example: ORIENTATION_ROTATE_90 on a 4000x3000 image gives a 3000x4000 bitmap in
                // the next line, so the photo shows upright.
                matrix.postRotate(rotationAngle);
                // The filter flag smooths the rotated pixels. For angle 0 the copy has the same
                // size and orientation as the decoded bitmap.
                userimagebmpfinal = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                // The date fetch runs asynchronously. The lines below finish before its
                // onPostExecute sets the date text.
                new GetSystemDate().execute();


                // Coordinates are stored as decimal text, for example String.valueOf(12.5) gives
                // "12.5".
                LocalDataBase.Golatitude = String.valueOf(latitude);
                LocalDataBase.GoLongitude = String.valueOf(longitude);
                // mLocation shows the same address, and submitAttendance later reads it back from
                // that view.
                LocalDataBase.SendDefaultAddress = FinalAddress;
                mLocation.setText(FinalAddress);

                // NO_WRAP gives a single line with no line breaks. The bytes are the rotated
                // bitmap compressed as JPEG at quality 85 by getBytesFromBitmap.
                LocalDataBase.Image_URL = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal), Base64.NO_WRAP);
                Picasso.with(getActivity()).load(new File(mCurrentPhotoPath)).into(mPhoto);
            } catch (Exception e) {
                // Any failure here, such as an undecodable file or unreadable EXIF data, shows the
                // network dialog, whose "Try again" reloads the screen.
                networkAlert("There seems to be a network issue.");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The decision rests on grantResults[0] alone. For code 1 that is the first permission
        // requested, READ_PHONE_STATE.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setLocationItems();
                } else {
                    Toast.makeText(getActivity(), "Unable to open camera", Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                // Code 2 resumes an upload once the permission is granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    submitAttendance();
                } else {
                    Toast.makeText(getActivity(), "Unable to submit attendance please give phone permission", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    public void submitAttendance() {
        // The address comes from the label text, so it is either the geocoded address or whatever
        // the view showed before any capture.
        SendDefaultAddress = mLocation.getText().toString();
        // The remarks are stored before the checks, so they are written even when the upload is
        // refused.
        LocalDataBase.Remarks = mRemarks.getText().toString();

        if (!appClass.isNetworkAvailable()) {
            Toast.makeText(getActivity(), "PWD Online is unable to access data services", Toast.LENGTH_SHORT).show();
        } else if (userimagebmpfinal == null) {
            Toast.makeText(getActivity(), "Please capture image", Toast.LENGTH_SHORT).show();
        } else {
            Imei = LocalDataBase.ImeiNumber;
            // The success dialog appears before the service starts. Its Ok button loads a fresh
            // DetectionPhoto, which clears the form.
            Custmalert(Message.Succesfully_Updated);
            // The intent carries no extras. Only the LocalDataBase fields set above go with it.
            getActivity().startService(new Intent(getActivity(), UploadPhotoDetect.class));
        }

    }

    /**
     * Compresses to JPEG at quality 85 into memory. The bitmap must still be valid (not recycled)
     * when this runs.
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        return stream.toByteArray();
    }

    @Override
    public void doBack() {
        // Back does not leave at once; the dialog below asks for confirmation first.
        Customalert("Are you sure? You want to go back.");
    }

    public void Customalert(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + message);
        TextView tvlSubmit = (TextView) dialog.findViewById(R.id.dialog_header);
        // The names are crossed: tvlNo is bound to tv_yes and labelled "Yes", while tvlYes is
        // bound to tv_no.
        TextView tvlNo = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tvlYes = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        tvlSubmit.setText(message);
        tvlNo.setText("Yes");
        ll_header_yes_no.setVisibility(View.VISIBLE);
        dialog_header_2.setVisibility(View.GONE);
        // This text is set on a header that was just hidden, so it is not shown.
        dialog_header_2.setText("You want to discard the change?");

        tvlNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming replaces this screen with a new HomeAfterLogin under
                // LocalDataBase.Tag_Home, discarding the capture.
                HomeAfterLogin login = new HomeAfterLogin();
                ((WorkActivity) getActivity()).backFragment(login, LocalDataBase.Tag_Home);
            }
        });

        tvlYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public void Custmalert(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + message);
        TextView tvlSubmit = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tvlNo = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tvlYes = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        tvlSubmit.setText(message);
        dialog_header_2.setText(message);
        tvlNo.setText("Ok");
        // Both the yes/no header and the second button are hidden, leaving a single "Ok" button.
        ll_header_yes_no.setVisibility(View.GONE);
        tvlYes.setVisibility(View.GONE);

        tvlNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new instance starts with empty fields, so the next report begins from a blank
                // form.
                DetectionPhoto log = new DetectionPhoto();
                ((WorkActivity) getActivity()).changefragment(log, "Detection");

                dialog.dismiss();
            }
        });

        tvlYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void networkAlert(String message) {
        // When the fragment has no activity, for example after it is detached, the dialog is
        // skipped rather than built on a null context.
        if (getActivity() != null) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogue_yes_no);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            System.out.println("Message" + message);
            TextView tvlSubmit = (TextView) dialog.findViewById(R.id.dialog_header);
            TextView tvlNo = (TextView) dialog.findViewById(R.id.tv_yes);
            TextView tvlYes = (TextView) dialog.findViewById(R.id.tv_no);
            TextView dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
            LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
            ImageView logo = (ImageView) dialog.findViewById(R.id.logo);
            // The logo is hidden so only the message and the two buttons show.
            logo.setVisibility(View.GONE);
            tvlSubmit.setText(message);
            tvlNo.setText("Try again");
            tvlYes.setText("Cancel");
            ll_header_yes_no.setVisibility(View.VISIBLE);
            dialog_header_2.setVisibility(View.GONE);
            dialog_header_2.setText("You want to discard the change?");

            tvlNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "Try again" reloads this screen without animation. The user then taps the
                    // photo again to rerun the checks.
                    DetectionPhoto log = new DetectionPhoto();
                    ((WorkActivity) getActivity()).changefragmentwithoutanim(log, "Detection");

                    dialog.dismiss();
                }
            });

            tvlYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Fetches the server's current date-time for the capture, falling back to the device clock.
     */
    private class GetSystemDate extends AsyncTask<String, String, String> {

        ProgressDialog progressDialogqqqqq;
        String url;
        JSONParser JPRS;
        String Result = null;
        String jsonStr;
        JSONObject emp;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is modal and non-cancelable, so it blocks the screen until
            // onPostExecute dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // The endpoint comes from a string resource and is passed through Url.GetUrl before
            // use.
            url = getString(R.string.Url_GetSystemDate);
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                JPRS = new JSONParser();
                // A null response skips parsing below and leads to the device-time fallback.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
                if (e.equals("null")) {
                    Toast.makeText(getActivity().getApplicationContext(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }
            }

            // A body without a "TodaydateTime" key throws JSONException, which leaves WebDate
            // empty and triggers the fallback.
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebDate = emp.getString("TodaydateTime");
                } catch (JSONException e) {
                    WebDate = "";
                }
            } else {
                WebDate = "";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialogqqqqq.dismiss();
            // Both branches set saveFileGetTime, LocalDataBase.TodayDate and the label. The
            // fallback uses day/month/year with 24-hour time and seconds.
            if (WebDate != null && !WebDate.equals("")) {
                saveFileGetTime = WebDate;
                LocalDataBase.TodayDate = WebDate;
                mDateTime.setText(WebDate);
            } else {
                formattedDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
                WebDate = formattedDate;
                LocalDataBase.TodayDate = WebDate;
                saveFileGetTime = formattedDate;
                mDateTime.setText(WebDate);
            }
        }

        @Override
        protected void onCancelled() {
        }
    }
}
