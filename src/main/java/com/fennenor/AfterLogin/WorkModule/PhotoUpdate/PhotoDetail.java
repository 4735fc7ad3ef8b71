/*
 * Lets a user attach one photo to a chosen sub-work, add remarks and a date, and then either post
 * it to a web service or keep it as a local draft. onCreateView binds the views and wires every
 * click handler through Onclick, then fills the date and the session values through
 * DefaultSettings, either directly or after the GetSystemDate task. Tapping the image runs a chain
 * of permission checks (camera, then location, then storage) that ends in imageselect; the camera
 * or gallery result comes back in onActivityResult, which fills a small preview bitmap and a
 * full-size bitmap. The upload and draft buttons check the form and start UpdateWorkPhoto or
 * SaveToDraft, which read the shared fields (image string, remarks, date, coordinates, address,
 * ids) and end by going back to the work list or offering another photo.
 */
package com.fennenor.AfterLogin.WorkModule.PhotoUpdate;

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
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.workAdapter.AdapterForSubWorkList;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.WorkModule.Common.WorkList;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.GPSTracker;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.MessageString;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.LocalDataBase.MyLocalDataBase;
import com.fennenor.Models.workModule.ModelForWorkList;
import com.fennenor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers with WorkActivity as its back-press listener, so the hosting activity calls doBack on
 * a back press while this fragment is shown.
 */
public class PhotoDetail extends Fragment implements WorkActivity.OnBackPressedListener {
    ImageView jiv_upload_image1, jiv_no_internet_PU;
    EditText jet_remarks_1, jet_date_photo;
    TextView jtv_rotate_image1, jtv_cancel_image1, jtv_upload1, jtv_draft1, jtv_workname_UP;
    Spinner jsp_subwork_1;
    LinearLayout jll_no_network, jll_parent_EP;
    TextView jtv_no_network, jtv_retry;
    ScrollView scrollView;
    AppClass appClass;
    MyLocalDataBase myLocalDataBase;
    SharedPreferences.Editor editor;
    SharedPreferences sharedUserDetail, sharedPreferences;
    String StPageName = "PhotoDetail";
    ArrayList<ModelForWorkList> modelForWorkLists;
    AdapterForSubWorkList adapterForWorkList;
    Bitmap bitmap;
    Bitmap bitmap2;
    /**
     * These are static, so they are shared by every instance in the process and keep their last
     * values when a new PhotoDetail replaces this one through Retry or the "yes" answer in
     * NextPhoto; imgString holds the Base64 text of the JPEG-encoded full image.
     */
    static String imgString = "", imgString2 = "", StRemarks = "", StDate = "";
    String SubWorkName = "", MainWorkName = "";
    Bitmap bMapRotate;
    Matrix mat;
    ExifInterface exif;
    /**
     * userimagebmp is the small preview shown in the ImageView and userimagebmpfinal is the
     * full-size image that is encoded for upload and written for a draft; while userimagebmpfinal
     * is null the upload button reports that no image was chosen.
     */
    Bitmap userimagebmp = null, userimagebmpfinal = null;
    /**
     * Target size in pixels of the preview bitmap; every preview is forced to 80x80 whatever the
     * source aspect ratio.
     */
    int width = 80;
    int height = 80;
    GPSTracker gps;

    GPSTracker gps2;
    double latitude, longitude;
    String LocationName;
    Address startAddress;
    String Address1, Address2, Address3, FinalAddress;
    /**
     * Coordinates sent with both upload and draft; they are set only in the camera branch of
     * imageselect and are cleared by the cancel button, so a gallery pick keeps whatever values
     * were there before.
     */
    String GoLatitude = "", Golongitude = "";
    String StImeI = "", AddressComp = "", AddressComp2 = "";

    int pos, pos1;
    String StOfficeCode = "", StOfficeId = "", StUserId = "", StWorkId = "", SubWorkId = "", stUserType = "";
    int intUserId, intMainWorkId, intSubWorkId;
    String WebResponse = "", WebMessage = "";
    String WEBWorkId, WEBWorkName = "", WebDate = "";
    /**
     * DraftClick turns to "Y" once a draft save starts, and after that the draft button no longer
     * asks for an image; formattedDate is the device date used when no server date is available.
     */
    String formattedDate = "", result, DraftClick = "N";

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_photo_update, container, false);
        appClass = (AppClass) getActivity().getApplication();
        jiv_upload_image1 = (ImageView) rootView.findViewById(R.id.iv_upload_image1);
        jet_remarks_1 = (EditText) rootView.findViewById(R.id.et_remarks_1);
        jet_date_photo = (EditText) rootView.findViewById(R.id.et_date_photo);
        jtv_rotate_image1 = (TextView) rootView.findViewById(R.id.tv_rotate_image1);
        jtv_cancel_image1 = (TextView) rootView.findViewById(R.id.tv_cancel_image1);
        jtv_upload1 = (TextView) rootView.findViewById(R.id.tv_upload1);
        jtv_draft1 = (TextView) rootView.findViewById(R.id.tv_draft1);
        jsp_subwork_1 = (Spinner) rootView.findViewById(R.id.sp_subwork_1);
        jtv_workname_UP = (TextView) rootView.findViewById(R.id.tv_workname_UP);
        jll_no_network = (LinearLayout) rootView.findViewById(R.id.ll_no_network);
        jll_parent_EP = (LinearLayout) rootView.findViewById(R.id.ll_parent_EP);
        jtv_no_network = (TextView) rootView.findViewById(R.id.tv_no_internet_PU);
        jtv_retry = (TextView) rootView.findViewById(R.id.tv_retry_PU);
        jiv_no_internet_PU = (ImageView) rootView.findViewById(R.id.iv_no_internet_PU);
        scrollView = (ScrollView) rootView.findViewById(R.id.sc_photo_upload);
        myLocalDataBase = new MyLocalDataBase(getActivity());
        modelForWorkLists = new ArrayList<ModelForWorkList>();
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        jtv_no_network.setText(Message.Internet_Message);
        jll_parent_EP.setVisibility(View.VISIBLE);
        jll_no_network.setVisibility(View.GONE);
        // The only rule this watcher keeps is that the remarks field never holds exactly one
        // space, so a space typed into an empty field is removed at once.
        jet_remarks_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (jet_remarks_1.getText().toString().equals(" ")) {
                    jet_remarks_1.setText("");
                }
            }
        });
        // Listeners are attached before the date logic below, so the buttons work even while the
        // no-network layout is shown.
        Onclick();

        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        // Day, month and four-digit year separated by slashes; this device date is shown when
        // online and is also the fallback when the server date comes back empty.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        formattedDate = df.format(c.getTime());
        // Offline goes to runService, which checks again and shows the no-network layout;
        // GetSystemDate starts only if that second check finds a network that the first did not.
        if (LocalDataBase.isNetwork(getContext()) == false) {
            runService();
        } else {
            jet_date_photo.setText(formattedDate);
            DefaultSettings();
        }
        // Records the page name after setup so that crash reporting can tell which screen was
        // open.
        pageNameAppCrash();
        return rootView;
    }

    /**
     * Writes StPageName under LocalDataBase.PageName in the "Crash_Details" preferences with
     * commit, which writes synchronously; it also loads the "userDetail" preferences into
     * sharedUserDetail, which this code does not read.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Either swaps to the no-network layout or starts GetSystemDate, whose onPostExecute calls
     * DefaultSettings and shows the main layout.
     */
    public void runService() {
        if (LocalDataBase.isNetwork(getActivity()) == false) {
            jll_parent_EP.setVisibility(View.GONE);
            jll_no_network.setVisibility(View.VISIBLE);
        } else {
            new GetSystemDate().execute();
        }
    }

    public void Onclick() {
        jtv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry swaps in a fresh PhotoDetail, so onCreateView and its network check run
                // again from the start.
                Fragment photoDetail = new PhotoDetail();
                ((WorkActivity) getActivity()).changefragment(photoDetail, LocalDataBase.Tag_Photo_Upload);
            }
        });
        jiv_upload_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A result of 0 is PackageManager.PERMISSION_GRANTED, so any other value means the
                // camera is not yet allowed.
                int permissionCheck;
                permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                if (permissionCheck != 0) {
                    // When Android says to show a rationale, the app settings screen is opened
                    // instead of asking again; otherwise the request uses code 1, which
                    // onRequestPermissionsResult maps back into the chain.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG).show();
                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
                    }
                } else {
                    // With camera access granted the chain moves on to location, then storage,
                    // then the image dialog.
                    locationpermission();
                }
            }
        });
        jtv_draft1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Draft checks run in order: image (skipped once DraftClick is "Y"), sub-work
                // (position 0 counts as nothing chosen), then remarks, trimmed so that
                // whitespace-only remarks are rejected.
                StRemarks = jet_remarks_1.getText().toString().trim();
                StDate = jet_date_photo.getText().toString();
                if ((userimagebmpfinal == null) && (DraftClick.equals("N"))) {
                    customalert(Message.PleaseSelectImage);
                } else if ((jsp_subwork_1.getSelectedItemPosition()) == 0) {
                    customalert(Message.PleaseSelectSubWork);
                } else if (StRemarks.equals("")) {
                    customalert(Message.Enter_Remarks);
                } else {
                    // Both buttons are blocked before the task starts so a second tap cannot begin
                    // another save; onPostExecute then leaves the screen, so the buttons are not
                    // unblocked here.
                    jtv_draft1.setClickable(false);
                    DraftClick = "Y";
                    jtv_upload1.setEnabled(false);
                    new SaveToDraft().execute();
                }
            }
        });
        jtv_upload1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the draft path, the remarks are not trimmed here, so only a truly empty
                // field fails the remarks check.
                StRemarks = jet_remarks_1.getText().toString();
                StDate = jet_date_photo.getText().toString();
                if (userimagebmpfinal != null) {
                    // Encoding happens before the checks and writes the static imgString, using
                    // JPEG at quality 85 from getBytesFromBitmap; NO_WRAP keeps the Base64 text on
                    // one line for the JSON body.
                    imgString = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal), Base64.NO_WRAP);
                }
                if (userimagebmpfinal == null) {
                    customalert(Message.PleaseSelectImage);
                } else if ((jsp_subwork_1.getSelectedItemPosition()) == 0) {
                    customalert(Message.PleaseSelectSubWork);
                } else if (StRemarks.equals("")) {
                    customalert(Message.Enter_Remarks);
                } else {
                    // The draft button stays disabled for the whole upload and is turned back on
                    // only when UpdateWorkPhoto gets no message back.
                    jtv_draft1.setEnabled(false);
                    new UpdateWorkPhoto().execute();
                }
            }
        });
        jtv_cancel_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel drops both bitmaps and the coordinates, so the next upload asks for an
                // image again; StDate is cleared, but both buttons read it again from the date
                // field before they use it.
                userimagebmp = null;
                userimagebmpfinal = null;
                // The decoded icon is shown, and then the same drawable is set by resource id,
                // which replaces it.
                Bitmap b = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.uploag_icon);
                jiv_upload_image1.setImageBitmap(b);
                jiv_upload_image1.setImageResource(R.drawable.uploag_icon);
                Golongitude = "";
                GoLatitude = "";
                StDate = "";
            }
        });
        jtv_rotate_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userimagebmp == null) {
                    Toast.makeText(getActivity(), Message.Please_Select_Image_First, Toast.LENGTH_SHORT).show();
                } else {
                    // The 80x80 preview and userimagebmpfinal, the image that is uploaded or saved,
                    // turn 90 degrees clockwise per tap.
                    bMapRotate = null;
                    // For a 100x60 full image, one tap gives a 60x100 userimagebmpfinal; the 80x80
                    // preview stays 80x80 because it is square.
                    mat = new Matrix();
                    mat.postRotate(90);
                    userimagebmpfinal = Bitmap.createBitmap(userimagebmpfinal, 0, 0, userimagebmpfinal.getWidth(), userimagebmpfinal.getHeight(), mat, true);
                    bMapRotate = Bitmap.createBitmap(userimagebmp, 0, 0, userimagebmp.getWidth(), userimagebmp.getHeight(), mat, true);
                    // The old preview is recycled only after bMapRotate has been built from it,
                    // and is then replaced by a fresh 80x80 copy.
                    userimagebmp.recycle();
                    userimagebmp = null;
                    userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);
                    jiv_upload_image1.setImageBitmap(userimagebmp);
                }
            }
        });
    }

    /**
     * Second link in the chain, with request code 2 when location is not yet granted; once granted
     * it goes straight on to storagePermission.
     */
    public void locationpermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionCheck != 0) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                Toast.makeText(getActivity(), Message.Unable_Location, Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 2);
            }
        } else {
            storagePermission();
        }
    }

    /**
     * Third link: it asks for write and read storage together with request code 3 when write
     * access is missing, and otherwise opens the image dialog.
     */
    public void storagePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != 0) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
            }
        } else {
            // Reached only with write access granted; the inner request runs only if read and
            // write are both denied at this point, and imageselect follows either way.
            int permissionCheck2 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
            if ((permissionCheck2 != 0) && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0)) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
                } else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                }
            }
            imageselect();
        }
    }

    /**
     * Each request code continues the chain one step on a grant: 1 goes to location, 2 to storage,
     * 3 to the image dialog; a denial only shows a toast and stops the chain.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Only the first entry of grantResults is checked; for code 3 that is write access
                // from the first storage request, or read access from the second one.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), Message.Grant_Camera, Toast.LENGTH_SHORT).show();
                    locationpermission();
                } else {
                    Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), Message.Grant_Location, Toast.LENGTH_SHORT).show();
                    storagePermission();
                } else {
                    Toast.makeText(getActivity(), Message.Unable_Location, Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 3: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), Message.Grant_Storage, Toast.LENGTH_SHORT).show();
                    imageselect();
                } else {
                    Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }
    /**
     * Copies the session values that the upload and draft tasks need from LocalDataBase; parseInt
     * throws a NumberFormatException if UserId or Work_Id is not numeric, so both must be set
     * before this screen opens.
     */
    public void DefaultSettings() {
        // The date field can neither be focused nor long-pressed, so the user cannot edit the date
        // that was filled in.
        jet_date_photo.setFocusable(false);
        jet_date_photo.setLongClickable(false);
        jtv_workname_UP.setText(LocalDataBase.Work_Name_Sub);
        stUserType = LocalDataBase.UserType;
        StWorkId = LocalDataBase.Work_Id;
        SubWorkId = LocalDataBase.Work_Id_Sub;
        StUserId = LocalDataBase.UserId;
        StOfficeId = LocalDataBase.OfficeId;
        StOfficeCode = LocalDataBase.OfficeCode;
        MainWorkName = LocalDataBase.Sub_Sector_Name;
        SubWorkName = LocalDataBase.Work_Name_Sub;
        intUserId = Integer.parseInt(LocalDataBase.UserId);
        intMainWorkId = Integer.parseInt(LocalDataBase.Work_Id);
        jll_parent_EP.setVisibility(View.VISIBLE);
        jll_no_network.setVisibility(View.GONE);
    }

    /**
     * Three-button dialog: Camera (request code 1, only with a location fix), Gallery (request
     * code 2) and Cancel; the chosen result comes back in onActivityResult.
     */
    public void imageselect() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setTitle("Select Image");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Camera", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The location and address are taken when Camera is tapped, before the photo
                // exists, so they describe where the user stood when opening the camera.
                gps = new GPSTracker(getActivity());
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    Geocoder geocoder = new Geocoder(getActivity());
                    try {
                        // get(0) throws when the geocoder finds nothing, which falls into the
                        // catch. Missing address lines are left out.
                        startAddress = geocoder.getFromLocation(latitude, longitude, 1).get(0);
                        System.out.println("STARTADDRESS" + startAddress);
                        LocationName = startAddress.toString();
                        Address1 = startAddress.getAddressLine(0).toString();
                        Address2 = startAddress.getAddressLine(1) != null ? ", " + startAddress.getAddressLine(1) : "";
                        Address3 = startAddress.getAddressLine(2) != null ? startAddress.getAddressLine(2) : "";
                        // With address lines "X" and "Y" and no third or fourth line, FinalAddress
                        // is "X, Y"; the third line is appended with no separator, and a fourth
                        // would follow after a space.
                        FinalAddress = Address1.concat(Address2).concat(Address3).concat(startAddress.getAddressLine(3) != null ? " " + startAddress.getAddressLine(3) : "");
                    } catch (Exception e) {
                        // On any failure FinalAddress keeps its previous value, which is null if
                        // no address was ever found, and that value is copied into AddressComp
                        // below.
                        LocationName = MessageString.SearchSaveDestination;
                    }
                    AddressComp = FinalAddress;
                    GoLatitude = String.valueOf(latitude);
                    Golongitude = String.valueOf(longitude);
                    // With no output file given, the camera app returns a small bitmap in the
                    // "data" extra, which is what onActivityResult reads.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, 1);
                    dialogInterface.dismiss();
                } else {
                    // Without a location fix the camera is not opened; the tracker shows its own
                    // settings prompt.
                    gps.showSettingsAlert();
                }
            }
        });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Gallery", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The gallery path records no location, so GoLatitude, Golongitude and AddressComp
                // keep whatever the last camera capture or cancel left in them.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 2);
                dialogInterface.dismiss();
            }
        });
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Only the icon is restored; any image chosen earlier stays in userimagebmp and
                // userimagebmpfinal.
                jiv_upload_image1.setImageResource(R.drawable.uploag_icon);
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture or pick is ignored, and the current image state stays as
        // it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // Looks for a file named temp.jpg in the root of external storage; if none is
                // found, f stays the root directory itself.
                File f = new File(Environment.getExternalStorageDirectory().toString());
                for (File temp : f.listFiles()) {
                    if (temp.getName().equals("temp.jpg")) {
                        f = temp;
                        break;
                    }
                }
                try {
                    // Any failure from here on, such as a missing "data" extra, is swallowed by
                    // the outer catch, and the image state stays as it was before.
                    bitmap = (Bitmap) data.getExtras().get("data");
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    // Landscape shots get a portrait-rotated preview
                    if (bitmapWidth > bitmapHeight) {
                        // For a landscape capture of 160x120, bMapRotate is 120x160 because 270
                        // degrees is a quarter turn counter-clockwise. The preview is then
                        // squeezed to 80x80, while userimagebmpfinal is the rotated 120x160 copy,
                        // as in the gallery path.
                        bMapRotate = null;
                        mat = new Matrix();
                        mat.postRotate(270);
                        bMapRotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
                        userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate, bMapRotate.getWidth(), bMapRotate.getHeight(), true);
                        userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);
                        jiv_upload_image1.setImageBitmap(userimagebmp);
                        userimagebmpfinal.getByteCount();
                    } else {
                        // Portrait or square capture: userimagebmpfinal is a same-size copy, and
                        // bitmap itself is replaced by the 80x80 version, so that is what gets
                        // written to file below; in the landscape branch bitmap stays the
                        // unrotated original.
                        userimagebmpfinal = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true);
                        userimagebmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        jiv_upload_image1.setImageBitmap(userimagebmp);
                    }
                    // The folder is not created here, so if it is missing the file cannot be
                    // opened and the empty catch ignores it; the selected image is kept either
                    // way.
                    String path = Environment.getExternalStorageDirectory() + File.separator + "Phoenix" + File.separator + "default";
                    f.delete();
                    File file = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
                    OutputStream outFile = null;
                    try {
                        outFile = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outFile);
                        outFile.flush();
                        outFile.close();
                    } catch (FileNotFoundException e) {
                    } catch (IOException e) {
                    }
                } catch (Exception e) {
                }
            }
            // The picker's content URI is read through the content resolver, and the full-size
            // image is decoded. Decoding gives null when it cannot be read, which leads to the
            // toast below.
            if (requestCode == 2) {
                Uri selectedImage = data.getData();
                Bitmap src = null;
                try {
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(selectedImage);
                    src = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null src means the picked image could not be read, and the else branch below
                // shows the memory-access toast.
                userimagebmpfinal = src;
                if (userimagebmpfinal != null) {
                    int bitmapWidth = userimagebmpfinal.getWidth();
                    int bitmapHeight = userimagebmpfinal.getHeight();
                    userimagebmpfinal = Bitmap.createScaledBitmap(src, bitmapWidth, bitmapHeight, true);
                    if (bitmapWidth > bitmapHeight) {
                        bMapRotate = null;
                        mat = new Matrix();
                        mat.postRotate(270);
                        userimagebmpfinal = Bitmap.createScaledBitmap(src, bitmapWidth, bitmapHeight, true);
                        bMapRotate = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), mat, true);
                        // src is recycled after the rotated copy exists; every later bitmap in
                        // this branch is built from bMapRotate.
                        src.recycle();
                        // As in the camera path, the upload image is rotated. For a 4000x3000
                        // source, bMapRotate is 3000x4000 and keeps that size here.
                        userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate, bMapRotate.getWidth(), bMapRotate.getHeight(), true);
                        userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);
                        jiv_upload_image1.setImageBitmap(userimagebmp);
                    } else {
                        // Portrait or square pick: the full-size copy keeps the source size, and
                        // only the preview is squeezed to 80x80.
                        userimagebmpfinal = Bitmap.createScaledBitmap(src, bitmapWidth, bitmapHeight, true);
                        userimagebmp = Bitmap.createScaledBitmap(src, width, height, true);
                        jiv_upload_image1.setImageBitmap(userimagebmp);
                    }
                } else {
                    Toast.makeText(getActivity(), Message.Unable_Access_Phone_Memory, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Both upload and draft encode through this method, so changing the quality of 85 changes the
     * size of both Base64 payloads.
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        return stream.toByteArray();
    }

    /**
     * Adds the work menu, whose back item is handled in onOptionsItemSelected.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.work, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The menu back item opens WorkList with Tag_WorkList, while doBack uses Tag_List for
            // the same fragment.
            case R.id.action_back:
                Fragment workList = new WorkList();
                ((WorkActivity) getActivity()).backFragment(workList, LocalDataBase.Tag_WorkList);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Called by WorkActivity on a back press, by the "no" answer in NextPhoto, after a draft save
     * and after a failed upload.
     */
    @Override
    public void doBack() {
        Fragment workList = new WorkList();
        ((WorkActivity) getActivity()).backFragment(workList, LocalDataBase.Tag_List);
    }

    /**
     * The file name is a random number from 0 to 9999 plus ".jpg" under com.fenneNor/siteImages.
     * A name already in use is drawn again. The return value is "Fail" on any exception; otherwise
     * the name is also used for the thumbnail.
     */
    private String SaveImage(Bitmap finalBitmap) {
        // The folder is created if missing before a free name is looked for.
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/com.fenneNor/siteImages/");
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fiename = (n + ".jpg");
        File file = new File(myDir, fiename);
        while (file.exists()) {
            fiename = (generator.nextInt(10000) + ".jpg");
            file = new File(myDir, fiename);
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            // The thumbnail is the 80x80 preview saved under the same name; its return value is
            // ignored, so a failed thumbnail does not change the result.
            SaveThumbnail(userimagebmp, fiename);
        } catch (Exception e) {
            fiename = "Fail";
            e.printStackTrace();
        }
        return fiename;
    }

    /**
     * The thumbnail goes under the same file name in com.fenneNor/thumbnail, so the two files
     * pair by name. It is written as JPEG at quality 90 and returns "Fail" on error.
     */
    public String SaveThumbnail(Bitmap finalThumbnail, String Imagename) {
        String root = Environment.getExternalStorageDirectory().toString();
        File thumb = new File(root + "/com.fenneNor/thumbnail/");
        thumb.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fName = Imagename;
        File file = new File(thumb, fName);
        // A thumbnail already at this name is deleted first, so the new one always replaces it.
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalThumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            fName = "Fail";
        }
        return fName;
    }

    /**
     * Shown after a successful upload; the dialog cannot be dismissed by back or an outside tap,
     * so the user must pick yes (a fresh PhotoDetail, no animation) or no (doBack).
     */
    public void NextPhoto(String Message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message);
        final TextView jtv_header = (TextView) dialog.findViewById(R.id.dialog_header);
        final TextView jtv_header_yes_no = (TextView) dialog.findViewById(R.id.dialog_header_2);
        final TextView yes = (TextView) dialog.findViewById(R.id.tv_yes);
        final TextView no = (TextView) dialog.findViewById(R.id.tv_no);
        final LinearLayout jll_yes_no_header = (LinearLayout) dialog.findViewById(R.id.ll_yes_no_header);
        final LinearLayout jll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        jll_yes_no_header.setVisibility(View.GONE);
        jll_header_yes_no.setVisibility(View.VISIBLE);
        jtv_header_yes_no.setText(Message);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment photoDetail = new PhotoDetail();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(photoDetail, LocalDataBase.Tag_Court_Case_Updation);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * One-button message dialog built on the yes/no layout with the "no" button hidden; back
     * closes it but an outside tap does not.
     */
    public void customalert(String message) {
        final Dialog dialogue2 = new Dialog(getActivity());
        dialogue2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue2.setContentView(R.layout.dialogue_yes_no);
        dialogue2.setCancelable(true);
        dialogue2.setCanceledOnTouchOutside(false);
        final LinearLayout layout = (LinearLayout) dialogue2.findViewById(R.id.ll_header_yes_no);
        final LinearLayout layout2 = (LinearLayout) dialogue2.findViewById(R.id.ll_yes_no_header);
        final TextView message1 = (TextView) dialogue2.findViewById(R.id.dialog_header_2);
        final TextView yes = (TextView) dialogue2.findViewById(R.id.tv_yes);
        final TextView no = (TextView) dialogue2.findViewById(R.id.tv_no);
        message1.setText(message);
        no.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogue2.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogue2.dismiss();
            }
        });
        dialogue2.show();
    }


    /*###########################################   ASYNCTASK START  ###########################################*/

    private class GetSystemDate extends AsyncTask<String, String, String> {
        String Result = null;
        ProgressDialog progressDialogqqqqq;
        JSONObject emp;
        JSONParser JPRS;
        String jsonStr;
        JSONArray ArrayProgress;
        JSONArray ArraySanction;
        JSONArray ArrayWorkList;
        String url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled, so the screen stays blocked until
            // onPostExecute dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // The endpoint comes from a string resource and is finished by Url.GetUrl before the
            // request runs.
            url = getString(R.string.Url_GetSystemDate);
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                int timeOut = 1;
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, timeOut);
            } catch (NullPointerException e) {
                e.printStackTrace();
                if (e.equals("null")) {
                    Toast.makeText(getActivity().getApplicationContext(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }
            }
            // A null response, bad JSON or a missing "Todaydate" key all give an empty WebDate,
            // which makes onPostExecute fall back to the device date.
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebDate = emp.getString("Todaydate");
                } catch (JSONException e) {
                    WebDate = "";
                }
            } else {
                WebDate = "";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            // Both branches call DefaultSettings, so the session fields are loaded whether or not
            // the server date arrived.
            if (!WebDate.equals("")) {
                jet_date_photo.setText(WebDate);
                DefaultSettings();
            } else {
                jet_date_photo.setText(formattedDate);
                DefaultSettings();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Builds the request body in onPreExecute on the UI thread from the shared fields, posts it in
     * doInBackground, and chooses the next screen in onPostExecute.
     */
    private class UpdateWorkPhoto extends AsyncTask<String, String, String> {
        String Result = null;
        ProgressDialog progressDialogqqqqq2;
        JSONParser JPRS;
        String jsonStr;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject(), jsonObj1 = new JSONObject();
        String url;

        String Resulttttttt = null, intime_response = "", intime_message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();
            url = getString(R.string.Url_Upload_Photo);
            try {
                jsonObj1.put("image", imgString);
                int workid = 0, subworkid = 0;
                // An empty work or sub-work id is sent as 0 instead of failing in parseInt.
                if (!(SubWorkId.equals(""))) {
                    subworkid = Integer.parseInt(SubWorkId);
                }
                if (!(StWorkId.equals(""))) {
                    workid = Integer.parseInt(StWorkId);
                }
                // Replaces every "/" in the Base64 text with "_", so "ab/c+" becomes "ab_c+";
                // imgString is static, so the stored field is changed as well.
                imgString = imgString.replace("/", "_");
                jsonObj.put("WorkId", workid);
                jsonObj.put("SubWorkID", subworkid);
                jsonObj.put("FileName", imgString);
                jsonObj.put("Message", "A");
                jsonObj.put("PhotoRemarks", StRemarks);
                jsonObj.put("PhotoDate", StDate);
                jsonObj.put("UserType", stUserType);
                jsonObj.put("CreateBy", StUserId);
                jsonObj.put("OfficeCode", StOfficeCode);
                jsonObj.put("WorkType", LocalDataBase.Work_Flag);
                // A non-numeric OfficeId throws a NumberFormatException, which the JSONException
                // catch does not handle.
                jsonObj.put("OfficeId", Integer.parseInt(StOfficeId));
                jsonObj.put("Latitude", GoLatitude);
                jsonObj.put("Longitude", Golongitude);
                jsonObj.put("GoogleAddress", AddressComp);
                jsonObj.put("AppLoginId", "AppId");
                jsonObj.put("AppPassword", "AppPassword");
                jsonObj.put("WSName", "WSName");
                jsonObj.put("IMEI", LocalDataBase.ImeiNumber);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The server receives a JSON array that holds this single object.
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // The response must be a JSON object with both "Result" and "Message"; any
                // exception, including a missing key, sets intime_message to null, and
                // onPostExecute treats that as a failed call.
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());
                JSONObject json = new JSONObject(Resulttttttt);
                intime_response = json.getString("Result");
                intime_message = json.getString("Message");
                System.out.println("response" + intime_response);
            } catch (JSONException e1) {
                intime_message = null;
                e1.printStackTrace();
            } catch (Exception e) {
                intime_message = null;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq2.dismiss();
            // A null message means the call or the parsing failed. The fragment stays open so the
            // user can try again or save a draft.
            if (intime_message == null) {
                jtv_draft1.setEnabled(true);
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            } else if (intime_response.equals("true")) {
                Toast.makeText(getActivity(), Message.Successfully_Uploaded_Photo, Toast.LENGTH_SHORT).show();
                NextPhoto(Message.AskForAnotherPhoto);
            } else if (intime_response.equals("false")) {
                Toast.makeText(getActivity(), Message.NotSuccessfully_Uploaded_Photo, Toast.LENGTH_SHORT).show();
                doBack();
            } else if (intime_response.equals("null")) {
                Toast.makeText(getActivity(), Message.NotSuccessfully_Uploaded_Photo, Toast.LENGTH_SHORT).show();
                doBack();
            } else {
                Toast.makeText(getActivity(), Message.NotSuccessfully_Uploaded_Photo, Toast.LENGTH_SHORT).show();
                doBack();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }


    /**
     * Writes the full image to storage and saves the form fields with the file name and Base64
     * text in the local database; the screen always goes back when the task ends.
     */
    private class SaveToDraft extends AsyncTask<String, String, String> {
        String Result = null;
        ProgressDialog progressDialogqqqqq;
        JSONObject emp;
        JSONParser JPRS;
        String jsonStr;
        JSONArray ArrayProgress;
        JSONArray ArraySanction;
        JSONArray ArrayWorkList;
        String url;
        boolean memoryFailed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Saving to draft...", false, false, null);

            // Encoding happens on the UI thread before the background work; with no image,
            // imgString keeps its previous static value.
            if (userimagebmpfinal != null) {
                imgString = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal), Base64.NO_WRAP);
            }

        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // With a null userimagebmpfinal, which DraftClick "Y" can allow, compress throws
                // inside SaveImage, "Fail" is returned, and the memory toast is shown.
                result = SaveImage(userimagebmpfinal);
                if (result.equals("Fail")) {
                    memoryFailed = true;
                } else {
                    // The database row stores the file name returned by SaveImage together with
                    // the Base64 text and the coordinates and address current at this moment.
                    myLocalDataBase.SaveWork_Detail_PO(StWorkId, SubWorkId, result, StRemarks, StDate, stUserType, StUserId, StOfficeCode, LocalDataBase.Work_Flag, StOfficeId, GoLatitude, Golongitude, AddressComp, SubWorkName, MainWorkName, imgString);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                if (e.equals("null")) {
                    Toast.makeText(getActivity().getApplicationContext(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            if (memoryFailed) {
                Toast.makeText(getActivity(), Message.Unable_Access_Phone_Memory, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity().getApplicationContext(), "Successfully save in draft", Toast.LENGTH_SHORT).show();
            }
            // Going back happens after both success and failure, so a failed draft also leaves
            // this screen.
            doBack();
        }

        @Override
        protected void onCancelled() {
        }
    }

    /*###########################################   ASYNCTASK END  #############################################*/
}
