/*
 * Runs one inspection screen where the user photographs a site, stores each photo on the device
 * with a remark, a GPS position and a time, lists the stored photos and hands them to background
 * work for upload. A tap on the take-photo label goes through three permission steps (camera, then
 * fine location, then storage) and ends in imageSelect, which reads the position and starts the
 * camera with request code 1. The camera result is scaled into a full-size bitmap and an 80x80
 * bitmap and starts GetSystemDate. GetSystemDate fetches a server time and then runs SaveToDraft,
 * which writes both JPEG files and a database row; SaveToDraft then runs WorkCountService1, which
 * reloads the list. Loading and clearing rows use inventoryName and inventoryId joined by an
 * underscore. The fragment-level progress dialog is shown by GetSystemDate and dismissed only by
 * WorkCountService1, so those three tasks must run in that order.
 */
package com.fennenor.AfterLogin.Inspection;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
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
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.inspection.AdapterForInspectionImages;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Inspection.NewInspection.InspectionList;
import com.fennenor.AfterLogin.Inspection.services.UploadImages;
import com.fennenor.AfterLogin.scanner.pages.ListUsingQr;
import com.fennenor.HelperClasses.GPSTracker;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.LocalDataBase.MyLocalDataBase;
import com.fennenor.Models.inspection.ModelInspectionImage;
import com.fennenor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Random;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for one inspection. In onCreateView it registers itself with WorkActivity, so the
 * activity's back press reaches doBack and opens a confirmation instead of leaving at once.
 */
public class InspectionHome extends Fragment implements WorkActivity.OnBackPressedListener {
    /**
     * Handles to the Crash_Details and userDetail preference files, opened in pageNameAppCrash;
     * editor writes only to Crash_Details.
     */
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    View rootView;
    /**
     * Stored by pageNameAppCrash under the LocalDataBase.PageName key, so the crash preferences
     * record that this screen was the last one opened.
     */
    String StPageName = "InspectionHome";

    /**
     * Copied from LocalDataBase static fields in onCreateView. Joined as name_id, they are the key
     * that WorkCountService, WorkCountService1 and the upload click use for this inspection's
     * stored rows.
     */
    String inventoryName, inventoryId;

    TextView jtv_take_photo;
    EditText jet_comment;
    private EditText commentImage;
    ListView jlv_photo;
    LinearLayout jll_parent;

    private TextView mUploadWeb;

    MyLocalDataBase localDataBase;

    /**
     * Fragment-level progress dialog, built once in onCreateView. GetSystemDate shows it and
     * WorkCountService1 dismisses it; WorkCountService uses its own dialog of the same name.
     */
    ProgressDialog progressDialogqqqqq;
    /**
     * bitmap holds the camera frame and, in portrait, is replaced by an 80x80 copy; bMapRotate is
     * the landscape frame after rotation; bitmapShow is the thumbnail of the last tapped list row.
     */
    Bitmap bitmap, bMapRotate, bitmapShow;
    Matrix mat;
    GPSTracker gps;
    /**
     * Values for the next draft row, filled at different steps: imei and office id in getInfo,
     * remark and position in imageSelect, file time in GetSystemDate, Base64 image in SaveToDraft,
     * and result (the saved file name) in SaveToDraft's background step.
     */
    String saveImage, saveFileGetTime, saveLatitude, saveLongitude, saveImei,
            result, saveOfficeId, saveCommetn, SendrowId;
    double latitude, longitude;

    /**
     * userimagebmpfinal is the full-size picture saved to the image folder and encoded to Base64;
     * userimagebmp is the width by height copy saved as the thumbnail.
     */
    Bitmap userimagebmp = null, userimagebmpfinal = null;
    /**
     * Thumbnail size in pixels, used for userimagebmp and for the portrait copy of bitmap.
     */
    int width = 80, height = 80;
    AdapterForInspectionImages adapterDraftImages;
    /**
     * Backing list of the adapter. Loads clear and refill this same list so the adapter never
     * needs a new reference; its order is reversed from the cursor order.
     */
    ArrayList<ModelInspectionImage> modelInspectionImage;

    private LinearLayout mSendtoWebLayout;
    private TextView mNameView;
    LinearLayout jll_image, jll_nointernet;
    private RelativeLayout mainView;

    /**
     * Fields of the row last tapped in the list, filled in OnListClick.
     */
    String SendTime, SendComment, SendLatitude, SendLogitude, SendImei, SendImage;

    /**
     * formattedDate is the device date taken once in getInfo; WebDate is the server time from
     * GetSystemDate, or formattedDate when that call yields nothing.
     */
    String formattedDate, WebDate = "";

    File cameraImageFile;

    ExifInterface exif;

    //======================================= onCreateView ========================================\\

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated before any findViewById call; every lookup below reads from
        // rootView.
        rootView = inflater.inflate(R.layout.layout_inspection_home, container, false);

        ((WorkActivity) getActivity()).setOnBackPressedListener(this);


        // The dialog cannot be dismissed by the user, so it stays until code dismisses it at the
        // end of the capture chain.
        progressDialogqqqqq = new ProgressDialog(getActivity());
        progressDialogqqqqq.setCancelable(false);
        progressDialogqqqqq.setMessage("Please wait");

        localDataBase = new MyLocalDataBase(getActivity());

        jet_comment = (EditText) rootView.findViewById(R.id.et_comment_insp);
        jtv_take_photo = (TextView) rootView.findViewById(R.id.tv_take_photo_insp);
        jlv_photo = (ListView) rootView.findViewById(R.id.lv_inspec_image);
        mainView = (RelativeLayout) rootView.findViewById(R.id.ll_parent_inspection);
        jll_parent = (LinearLayout) rootView.findViewById(R.id.ll_image_inspection);

        mUploadWeb = (TextView) rootView.findViewById(R.id.tv_uploadWeb);

        mNameView = (TextView) rootView.findViewById(R.id.inspectionName);

        commentImage = (EditText) rootView.findViewById(R.id.et_comment_image);

        mSendtoWebLayout = (LinearLayout) rootView.findViewById(R.id.inspectionSendWebLayout);
        // The send-to-web area and the no-internet area start hidden; WorkCountService shows the
        // send area only when at least one row exists.
        mSendtoWebLayout.setVisibility(View.GONE);

        jll_nointernet = (LinearLayout) rootView.findViewById(R.id.llno_internet_inspection);
        jll_nointernet.setVisibility(View.GONE);

        mainView.setVisibility(View.VISIBLE);
        jll_parent.setVisibility(View.GONE);
        // The title shows LocalDataBase.InventoryName, while the row key uses
        // LocalDataBase.InspectionName together with the inventory id.
        mNameView.setText(LocalDataBase.InventoryName);
        inventoryName = LocalDataBase.InspectionName;
        inventoryId = LocalDataBase.InventoryId;


        // Created empty here and passed to the adapter below, so every later load fills this exact
        // list.
        modelInspectionImage = new ArrayList<ModelInspectionImage>();

        Resources res = getResources();
        // The adapter is only built here; it is attached to the ListView in WorkCountService once
        // rows exist.
        adapterDraftImages = new AdapterForInspectionImages(getActivity(), R.layout.spinner_rowslist,
                modelInspectionImage, res);

//  ======================== Call Method for Get Info and Onclick Event ===========================\\

        getInfo();
        // getInfo runs first so office id, imei and the fallback date are set before any capture.
        // Onclick wires the buttons, WorkCountService loads any rows already stored for this
        // inspection, and pageNameAppCrash records the page name.
        Onclick();
        new WorkCountService().execute();
        pageNameAppCrash();
        return rootView;
    }

    /**
     * Writes StPageName into Crash_Details with apply, which saves asynchronously, so a crash
     * after this call can still find the page name.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.apply();
    }

    //===================================== Method for Get Info ===============================================\\

    public void getInfo() {

        // Read once from the static store, so values changed later elsewhere are not seen by
        // captures on this screen.
        saveOfficeId = LocalDataBase.OfficeId;
        saveImei = LocalDataBase.ImeiNumber;

        Calendar c = Calendar.getInstance();
        // Gives a slash-separated day/month/four-digit-year text. Because it is taken only once
        // here, a fragment kept open past midnight still falls back to the day it was opened.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        formattedDate = df.format(c.getTime());

    }

    //========================================= Method For OnClik Event ===================================\\

    public void Onclick() {

        // A tap on the empty background closes the soft keyboard left open by either remark field.
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });


        mUploadWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The trimmed inspection remark goes into the static store; the check below tests
                // the untrimmed text.
                String Name = jet_comment.getText().toString().trim();
                // The static image list is cleared on every tap, including when the check below
                // fails and nothing is sent.
                LocalDataBase.modelInspectionImages.clear();
                LocalDataBase.InspectionComment = Name;


                if (jet_comment.getText().toString().equals("")) {

                    Toast.makeText(getActivity(), "Please enter Inspection Remarks", Toast.LENGTH_SHORT).show();

                } else {

                    // The currently loaded rows are copied into the static list before
                    // UploadImages work is enqueued with a plain intent that carries no extras.
                    LocalDataBase.modelInspectionImages.addAll(modelInspectionImage);
                    Toast.makeText(getActivity(), "Uploading in background..", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), UploadImages.class);
                    UploadImages.enqueueWork(getActivity(), intent);

                    // Local rows for this inspection are cleared right after the work is queued,
                    // under the same name_id key the loaders read.
                    localDataBase.deleteInspecData(inventoryName + "_" + inventoryId);
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    // Swaps in a new InspectionHome, whose onCreateView runs WorkCountService
                    // again and redraws the list from the store.
                    reOpen();

                }

            }
        });

        // ======================== OnClick imageSelectBtn ===================================\\

        jtv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An image remark is required before any permission check, because imageSelect
                // stores it with the photo.
                if (commentImage.getText().toString().equals("")) {

                    Toast.makeText(getActivity(), "Please enter Image Remarks", Toast.LENGTH_SHORT).show();

                } else {

                    // First of three permission steps. Each step either asks, sends the user to
                    // settings, or calls the next step when already granted.
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {

                        // When Android says a rationale should be shown, this opens the app's
                        // system settings page instead of asking again, and the user must grant
                        // the permission there by hand.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                Manifest.permission.CAMERA)) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + getActivity().getPackageName()));
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG).show();

                        } else {

                            // Request code 1 matches case 1 in onRequestPermissionsResult, which
                            // moves on to locationpermission when granted.
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.CAMERA},
                                    1);

                        }
                    } else {
                        // Camera already granted: go straight to the location step.
                        locationpermission();
                    }
                }
            }
        });
    }

    /**
     * Second permission step. Same pattern as the camera step; once granted it moves on to
     * storagePermission.
     */
    public void locationpermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getActivity().getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                Toast.makeText(getActivity(), Message.Unable_Location, Toast.LENGTH_LONG).show();

            } else {

                // Request code 2 is handled by case 2, which calls storagePermission on a grant.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION},
                        2);
            }
        } else {
            // Location already granted: go to the storage step.
            storagePermission();
        }
    }

    /**
     * Last permission step. A grant here leads to imageSelect, which opens the camera.
     */
    public void storagePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getActivity().getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();

            } else {

                // Asks for write and read together under code 3; case 3 looks only at the first
                // result, the write permission.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        3);
            }
        } else {

            // All three permissions are granted, so the camera flow starts.
            imageSelect();
        }
    }



    // ===================== Method for handling camera, location and storage permission results ==============================

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Each grant calls the next step, so granting camera, location and storage in turn ends in
        // imageSelect. A denial shows a toast and stops; the steps start again only on the next
        // tap of the take-photo label.
        switch (requestCode) {
            case 1: {

                // An empty result array counts as a denial, the same as an explicit refusal.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), Message.Grant_Camera, Toast.LENGTH_SHORT).show();
                    locationpermission();

                } else {

                    Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 2: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), Message.Grant_Location, Toast.LENGTH_SHORT).show();
                    storagePermission();

                } else {

                    Toast.makeText(getActivity(), Message.Unable_Location, Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 3: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), Message.Grant_Storage, Toast.LENGTH_SHORT).show();

                    imageSelect();

                } else {

                    Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        {
            super.onActivityResult(requestCode, resultCode, data);

            // Only a successful result for the camera request code 1 from imageSelect is handled;
            // a cancelled capture does nothing and leaves the list as it was.
            if (resultCode == Activity.RESULT_OK && requestCode == 1) {

                cameraImageFile = new File(Environment.getExternalStorageDirectory().toString());

                try {

                    // With ACTION_IMAGE_CAPTURE and no output file, the camera returns a small
                    // preview bitmap in the "data" extra. If data or the extra is missing, the
                    // exception is caught below and no draft is saved.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    int consWidth, consHeight;
                    bitmap = photo;

                    // consWidth and consHeight are used only in the portrait branch to make the
                    // same-size copy.
                    consWidth = bitmap.getWidth();
                    consHeight = bitmap.getHeight();

                    // Landscape frames are rotated 270 degrees for the thumbnail and for
                    // userimagebmpfinal. Example: a 160x120 frame rotates to 120x160, which is
                    // kept at that size and scaled to 80x80 for the thumbnail.
                    if (bitmap.getWidth() > bitmap.getHeight()) {

                        // The rotated copy is built with the filter flag set, so pixels are
                        // smoothed during the 270-degree turn.
                        bMapRotate = null;
                        mat = new Matrix();
                        mat.postRotate(270);
                        bMapRotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);

                        // Same width and height as the rotated photo, so this keeps full
                        // resolution for the saved file and the Base64 text.
                        userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate, bMapRotate.getWidth(), bMapRotate.getHeight(), true);
                        userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);

                        // When the thumbnail exists, the save chain starts; otherwise the user is
                        // told that no image was taken.
                        if (userimagebmp != null) {
                            // SaveToDraft.onPreExecute encodes userimagebmpfinal again, so the
                            // value set here is replaced before the row is saved.
                            saveImage = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal), Base64.NO_WRAP);
                            // The chain continues with GetSystemDate, then SaveToDraft, then
                            // WorkCountService1.
                            new GetSystemDate().execute();
                        } else {
                            Toast.makeText(getActivity(), "Image not selected", Toast.LENGTH_LONG).show();
                        }

                    } else {

                        // Portrait or square frame: no rotation. The full-size copy keeps the
                        // frame's own width and height.
                        userimagebmpfinal = Bitmap.createScaledBitmap(photo, consWidth, consHeight, true);
                        userimagebmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        // bitmap is replaced by the 80x80 copy, so in this branch the file written
                        // below is the small version, while in the landscape branch it is the full
                        // unrotated frame.
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

                        if (userimagebmp != null) {
                            new GetSystemDate().execute();
                        } else {
                            Toast.makeText(getActivity(), "Image not selected", Toast.LENGTH_LONG).show();
                        }

                    }

                    // A second JPEG copy goes to a default folder under external storage. This
                    // code does not create that folder, and a failed write is dropped by the
                    // catches below.
                    String PATH = Environment.getExternalStorageDirectory() + File.separator + "Phoenix" + File.separator + "default";
                    cameraImageFile.delete();

                    // The name is the current time in milliseconds plus .jpg.
                    File file = new File(PATH, String.valueOf(System.currentTimeMillis()) + ".jpg");


                    OutputStream fOutputStream = null;
                    try {
                        fOutputStream = new FileOutputStream(file);
                        // Written at quality 100, the highest JPEG setting, unlike the 85 and 90
                        // used for the stored draft.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);
                        fOutputStream.flush();
                        fOutputStream.close();

                    } catch (IOException e) {
                        // ignored: the copy is optional
                    } catch (NullPointerException e) {
                        // The stack-trace lookup does not change control flow; a failed copy is
                        // dropped, and GetSystemDate, already started above, still saves the
                        // draft.
                        e.getStackTrace()[0].getLineNumber();

                    } catch (IllegalStateException e) {
                        e.getStackTrace()[0].getLineNumber();

                    } catch (RuntimeException e) {
                        e.getStackTrace()[0].getLineNumber();

                    } catch (Exception e) {
                        // ignored: the copy is optional
                    }
                } catch (NullPointerException e) {
                    // A failure here before GetSystemDate starts means no draft is saved and no
                    // message is shown; the progress dialog was never opened, so none is left on
                    // screen.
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
    }

    // ======================== Method for capturing an image with the camera ========================================\\

    public void imageSelect() {

        // The remark is captured before the camera opens, so edits made while the camera is open
        // do not reach this photo.
        saveCommetn = commentImage.getText().toString().trim();

        gps = new GPSTracker(getActivity());

        // The camera starts only when GPSTracker reports a location is available; otherwise its
        // settings alert is shown and nothing is captured.
        if (gps.canGetLocation()) {

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            // Position text comes from String.valueOf on the doubles and is stored in the row as
            // given.
            saveLatitude = String.valueOf(latitude);
            saveLongitude = String.valueOf(longitude);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Request code 1 is the only code onActivityResult acts on.
            startActivityForResult(intent, 1);

        } else {
            gps.showSettingsAlert();
        }
    }

    //======================================Method for List item click================================================\\

    public void OnListClick() {

        // setOnItemClickListener holds a single listener, so calling this after every load
        // replaces the previous one instead of stacking more.
        jlv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // view is the tapped child; UpdatePhoto opens for the row's delete label. The row
                // fields are copied into LocalDataBase on every tap either way.
                long viewId = view.getId();

                // position indexes modelInspectionImage after its reversal, which is the same
                // order the adapter shows.
                SendrowId = modelInspectionImage.get(position).getRowId().trim();
                SendImage = modelInspectionImage.get(position).getImage().trim();
                LocalDataBase.imageIns = SendImage;
                SendImei = modelInspectionImage.get(position).getImei().trim();
                SendLatitude = modelInspectionImage.get(position).getLatitude().trim();
                LocalDataBase.latitudeIns = SendLatitude;
                SendLogitude = modelInspectionImage.get(position).getLogitude().trim();
                LocalDataBase.longitudeIns = SendLogitude;
                SendTime = modelInspectionImage.get(position).getDate().trim();
                LocalDataBase.InsTime = SendTime;
                // bitmapShow is the row's thumbnail, the kind of value imagePop takes for display.
                bitmapShow = modelInspectionImage.get(position).getImagethum();
                // Only a tap whose view id is the delete label opens the delete dialog; other taps
                // just update the stored fields.
                if (R.id.deleteItem == viewId)
                    UpdatePhoto(SendrowId);

            }
        });
    }

    //========================== Method for Pop up Big Image on List===================================\\

    public void imagePop(String Date, Bitmap bitmapShow) {

        // Shows the given bitmap full-window with a caption. The dialog ignores back and outside
        // taps, so only the cancel label closes it.
        final Dialog Customdialog = new Dialog(getActivity());
        Customdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Customdialog.setContentView(R.layout.layout_d_image);
        Customdialog.setCancelable(false);
        Customdialog.setCanceledOnTouchOutside(false);


        ImageView jv_image = (ImageView) Customdialog.findViewById(R.id.iv_pop_up);
        TextView jtv_date = (TextView) Customdialog.findViewById(R.id.tv_bottom_image);
        TextView jtv_cancel = (TextView) Customdialog.findViewById(R.id.iv_hide);

        // The bitmap is set as the view's background, so it is stretched to the view's size.
        jv_image.setBackgroundDrawable(new BitmapDrawable(bitmapShow));

        jtv_date.setText(Date);

        jtv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Customdialog.dismiss();

            }
        });

        Customdialog.show();
    }

    @Override
    public void doBack() {
        // Called by WorkActivity on back press, since onCreateView registered this fragment;
        // leaving happens only after Yes in Customalert.
        Customalert("Are you sure? You want to go back.");
    }

    //========================================Convert the ImageData=========================


    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        // The whole image is compressed in memory at JPEG quality 85; the bytes feed the Base64
        // text stored in the row.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);

        return stream.toByteArray();

    }

    // =============================== Method for Save Image IMstorage ===========================\\

    private String SaveImage(Bitmap finalBitmap) {

        String result, fname;
        // The full image goes to com.fenneNor/siteImages under external storage, named by a
        // random number from 0 to 9999. Its thumbnail gets the same name in the thumbnail folder,
        // so the stored name locates both.
        String root = Environment.getExternalStorageDirectory().toString();
        // mkdirs creates any missing parent folders and does nothing when they already exist.
        File myDir = new File(root + "/com.fenneNor/siteImages/");
        myDir.mkdirs();
        Random generator = new Random();
        // nextInt(10000) gives a name from 0 to 9999, for example 4821.jpg.
        int n = 10000;
        n = generator.nextInt(n);
        fname = n + ".jpg";
        File file = new File(myDir, fname);
        // Draws again until the name is free in the image folder, so an existing full-size image
        // is never overwritten.
        while (file.exists()) {
            fname = generator.nextInt(10000) + ".jpg";
            file = new File(myDir, fname);
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // The full image is written at JPEG quality 90.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            // result takes the chosen file name, which becomes the image name column of the draft
            // row.
            fname = result = fname;
            // The thumbnail gets the same name in its own folder. Its return value is ignored, so
            // a failed thumbnail write still counts as a successful save.
            SaveThumbnail(userimagebmp, fname);
        } catch (UnsupportedEncodingException e) {
            // UnsupportedEncodingException and ClientProtocolException extend IOException, so they
            // must stay before its catch. This branch returns an empty string, not Fail.
            e.printStackTrace();
            result = "";
        } catch (ClientProtocolException e) {
            e.getStackTrace()[0].getLineNumber();
            // Every other branch returns Fail, which SaveToDraft turns into the phone memory
            // message and uses to skip the database row.
            return "Fail";
        } catch (MalformedURLException e) {
            e.getStackTrace()[0].getLineNumber();
            return "Fail";
        } catch (IOException e) {
            e.getStackTrace()[0].getLineNumber();
            return "Fail";
        } catch (NullPointerException e) {
            e.getStackTrace()[0].getLineNumber();
            return "Fail";
        } catch (IllegalStateException e) {
            e.getStackTrace()[0].getLineNumber();
            return "Fail";
        } catch (RuntimeException e) {
            e.getStackTrace()[0].getLineNumber();
            return "Fail";
        } catch (Exception e) {
            e.getStackTrace()[0].getLineNumber();
            return "Fail";
        }
        // Reached after a successful write with the file name, or from the encoding branch with an
        // empty string.
        return result;
    }

    // =============================== Method for Save Thumbnail IMstorage ===========================\\

    public String SaveThumbnail(Bitmap finalBitmap, String fname) {

        // Writes finalBitmap at quality 90 into the thumbnail folder under the name given. It
        // returns that name, or Fail when any exception is caught.
        String result = "Fail";
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/com.fenneNor/thumbnail/");
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        // The name comes from the caller, so an older file with that name is deleted first and
        // replaced.
        File file = new File(myDir, fname);
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            result = fname;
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
        return result;
    }

    // =============================== Method for getting Image IMstorage ===========================\\

    public Bitmap getBitmap(String path) {
        Bitmap bitmap = null;
        try {
            Bitmap bmp = null;
            // Reads by stored name from a fixed /sdcard path rather than from
            // getExternalStorageDirectory, which SaveThumbnail uses for writing.
            File imgFile = new File("/sdcard/com.fenneNor/thumbnail/" + path);

            // BitmapFactory.decodeFile returns null for a missing or undecodable file, so a lost
            // thumbnail gives null instead of throwing.
            bmp = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            if (bmp != null) {

                bitmap = bmp;
            }
        } catch (NullPointerException e) {
            e.getStackTrace()[0].getLineNumber();
        } catch (IllegalStateException e) {
            e.getStackTrace()[0].getLineNumber();
        } catch (RuntimeException e) {
            e.getStackTrace()[0].getLineNumber();
        } catch (Exception e) {
            e.getStackTrace()[0].getLineNumber();
        }
        // Null when nothing could be read; the callers still add the row and set the null
        // thumbnail on it.
        return bitmap;
    }

    //=========================================Async Task GetSystemDate================================\\

    private class GetSystemDate extends AsyncTask<String, String, String> {
        /**
         * First task in the save chain: fetches a server time for the photo and then starts
         * SaveToDraft.
         */
        String url, Result = null;
        JSONObject emp;
        JSONParser jsonParser;
        String jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the fragment-level dialog, which stays open through SaveToDraft until
            // WorkCountService1 dismisses it.
            progressDialogqqqqq.show();
            url = getString(R.string.Url_GetSystemDate);
            // The base address comes from a string resource and is passed through Url.GetUrl
            // before use.
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                jsonParser = new JSONParser();
                jsonStr = jsonParser.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
                Toast.makeText(getActivity().getApplicationContext(),
                        Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
                Toast.makeText(getActivity().getApplicationContext(),
                        Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
                Toast.makeText(getActivity().getApplicationContext(),
                        Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
            // jsonStr is still null when the call threw or returned nothing, and that leads to the
            // empty WebDate below.
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // The response must be a JSON object with a TodaydateTime field; any parse or
                    // lookup failure leaves WebDate empty.
                    WebDate = emp.getString("TodaydateTime");

                } catch (NullPointerException e) {
                    e.getStackTrace()[0].getLineNumber();
                    WebDate = "";

                } catch (IllegalStateException e) {
                    e.getStackTrace()[0].getLineNumber();
                    WebDate = "";

                } catch (JSONException e) {
                    e.getStackTrace()[0].getLineNumber();
                    WebDate = "";

                } catch (RuntimeException e) {
                    e.getStackTrace()[0].getLineNumber();
                    WebDate = "";

                } catch (Exception e) {
                    e.getStackTrace()[0].getLineNumber();
                    WebDate = "";

                }
            } else {
                WebDate = "";
            }
            // The return value is unused; onPostExecute reads WebDate instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // A non-empty server time becomes the row time. An empty one falls back to the device
            // date from getInfo, which has no time of day. Either way SaveToDraft runs, so a
            // network failure never blocks saving.
            if (WebDate != null && !WebDate.equals("")) {
                saveFileGetTime = WebDate;
                new SaveToDraft().execute();

            } else {
                WebDate = formattedDate;
                saveFileGetTime = formattedDate;
                new SaveToDraft().execute();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }


    //===========================================Async Task for UpdatePhoto of Inspection with Comments=============================================\\

    private class UpdateInspectionPhoto extends AsyncTask<String, String, String> {
        String url, Result = null;
        JSONObject jsonObj = new JSONObject(), jsonObj1 = new JSONObject();
        JSONArray jarr = new JSONArray();
        JSONParser jsonParser;
        String jsonStr;
        ProgressDialog progressDialogqqqqq;
        String Resulttttttt = null;
        String intime_response = "";
        String intime_message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = new ProgressDialog(getActivity());
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Sending to Web...",
                    false, false, null);
            progressDialogqqqqq.setCancelable(false);
            progressDialogqqqqq.setCanceledOnTouchOutside(false);
            progressDialogqqqqq.show();
            url = getString(R.string.Url_Inspection_Image);

            try {

                SendImage = SendImage.replace("/", "_");

                jsonObj.put("UserId", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("Comment", SendComment);
                jsonObj.put("FileGetTime", SendTime);
                jsonObj.put("Latitude", SendLatitude);
                jsonObj.put("Longitude", SendLogitude);
                jsonObj.put("CreatedOfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("Base64String", SendImage);
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", SendImei);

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
            jarr.put(jsonObj);


        }

        @Override
        protected String doInBackground(String... arg0) {

            try {

                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());
                JSONObject json = new JSONObject(Resulttttttt);
                intime_response = json.getString("Result");
                intime_message = json.getString("Message");

                System.out.println("response" + intime_response);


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
        protected void onPostExecute(String result) {

            progressDialogqqqqq.dismiss();

            if (intime_message == null) {

                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();

            } else if (intime_response.equals("true")) {

                userimagebmpfinal = null;
                userimagebmp = null;
                Toast.makeText(getActivity(), Message.Successfully_Uploaded_Photo,
                        Toast.LENGTH_SHORT).show();

                localDataBase.deleteInspec(SendrowId);
                new WorkCountService().execute();

            } else if (intime_response.equals("false")) {
                Toast.makeText(getActivity(), Message.NotSuccessfully_Uploaded_Photo,
                        Toast.LENGTH_SHORT).show();

            } else if (intime_response.equals("null")) {
                Toast.makeText(getActivity(), Message.NotSuccessfully_Uploaded_Photo,
                        Toast.LENGTH_SHORT).show();

            } else {

                Toast.makeText(getActivity(), Message.NotSuccessfully_Uploaded_Photo,
                        Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        protected void onCancelled() {
        }

    }

    //============================================Async Task For Get Inspection with Comments Data==========================================\\
    private class WorkCountService extends AsyncTask<String, String, String> {
        /**
         * This load is started from onCreateView and after a delete, and uses its own dialog so
         * the fragment-level one is not touched.
         */
        ProgressDialog progressDialogqqqqq;
        ArrayList<ModelInspectionImage> loaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing...", false, false, null);

        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // Rows for this inspection only, using the name_id key.
                Cursor cursor = localDataBase.getInspec(inventoryName + "_" + inventoryId);
                // On an empty cursor moveToFirst leaves it after the last row, so the loop runs
                // zero times and loaded stays empty.
                cursor.moveToFirst();
                // The rows are read into a new list, which replaces the shown one on the main
                // thread. If getInspec throws, the old rows stay.
                loaded = new ArrayList<ModelInspectionImage>();
                while (cursor.isAfterLast() == false) {
                    // lid is only printed; rowId below reads column 0 again as text.
                    int lid = cursor.getInt(0);
                    System.out.println("ID" + lid);
                    // Column order the loop assumes: 0 row id, 1 remark, 2 latitude, 3 longitude,
                    // 4 imei, 5 image name, 6 time, 7 office id, 8 Base64 image.
                    String rowId = String.valueOf(cursor.getInt(0));
                    String comment = cursor.getString(1);
                    String latitude = cursor.getString(2);
                    String logitude = cursor.getString(3);
                    String imei = cursor.getString(4);
                    String imageName = cursor.getString(5);
                    String date = cursor.getString(6);
                    String officeId = cursor.getString(7);
                    String image = cursor.getString(8);

                    // Each thumbnail is decoded from disk on this background thread, so a long
                    // list does not block the UI.
                    Bitmap bitmap = getBitmap(imageName);
                    ModelInspectionImage modelDraftImages = new ModelInspectionImage();
                    modelDraftImages.setComment(comment);
                    modelDraftImages.setOfficeId(officeId);
                    modelDraftImages.setImage(image);
                    modelDraftImages.setDate(date);
                    modelDraftImages.setImageName(imageName);
                    modelDraftImages.setLatitude(latitude);
                    modelDraftImages.setLogitude(logitude);
                    modelDraftImages.setImei(imei);
                    modelDraftImages.setImagethum(bitmap);
                    modelDraftImages.setRowId(rowId);

                    loaded.add(modelDraftImages);
                    cursor.moveToNext();// move cursor to next row.

                }
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
                // Any failure returns error, and onPostExecute shows the no-data message.
                return "error";

            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
                return "error";

            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
                return "error";

            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
                return "error";

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            // A non-null result means the load failed, since success returns null.
            if (result != null) {
                Toast.makeText(getActivity(), Message.NoData, Toast.LENGTH_SHORT).show();
            }
            // loaded is set before the loop, so a failure partway through still replaces the shown
            // rows with the ones read so far.
            if (loaded != null) {
                modelInspectionImage.clear();
                modelInspectionImage.addAll(loaded);
                adapterDraftImages.notifyDataSetChanged();
            }

            if (modelInspectionImage.size() > 0) {

                // The list is reversed after notifyDataSetChanged, and setAdapter right after
                // makes the ListView redraw in the reversed order.
                Collections.reverse(modelInspectionImage);
                jlv_photo.setAdapter(adapterDraftImages);
                jlv_photo.setVisibility(View.VISIBLE);
                jll_parent.setVisibility(View.VISIBLE);
                mSendtoWebLayout.setVisibility(View.VISIBLE);
                jtv_take_photo.setText("Take another photo");
                commentImage.setText("");

                // Hooks up row taps again for the list just loaded.
                OnListClick();

            } else {
                // No rows: the list and send area are hidden and the label returns to its
                // first-photo text.
                jll_parent.setVisibility(View.GONE);
                jlv_photo.setVisibility(View.GONE);
                jtv_take_photo.setText("Take photo");
                mSendtoWebLayout.setVisibility(View.GONE);
                commentImage.setText("");
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    //============================================Async Task For Get Inspection with Comments Data==========================================\\
    private class WorkCountService1 extends AsyncTask<String, String, String> {
        /**
         * Same load as WorkCountService, but used at the end of the save chain. It shows no dialog
         * of its own and dismisses the fragment-level one opened by GetSystemDate.
         */
        ArrayList<ModelInspectionImage> loaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                Cursor cursor = localDataBase.getInspec(inventoryName + "_" + inventoryId);
                cursor.moveToFirst();
                loaded = new ArrayList<ModelInspectionImage>();
                while (cursor.isAfterLast() == false) {
                    int lid = cursor.getInt(0);
                    System.out.println("ID" + lid);
                    String rowId = String.valueOf(cursor.getInt(0));
                    String comment = cursor.getString(1);
                    String latitude = cursor.getString(2);
                    String logitude = cursor.getString(3);
                    String imei = cursor.getString(4);
                    String imageName = cursor.getString(5);
                    String date = cursor.getString(6);
                    String officeId = cursor.getString(7);
                    String image = cursor.getString(8);

                    Bitmap bitmap = getBitmap(imageName);
                    ModelInspectionImage modelDraftImages = new ModelInspectionImage();
                    modelDraftImages.setComment(comment);
                    modelDraftImages.setOfficeId(officeId);
                    modelDraftImages.setImage(image);
                    modelDraftImages.setDate(date);
                    modelDraftImages.setImageName(imageName);
                    modelDraftImages.setLatitude(latitude);
                    modelDraftImages.setLogitude(logitude);
                    modelDraftImages.setImei(imei);
                    modelDraftImages.setImagethum(bitmap);
                    modelDraftImages.setRowId(rowId);

                    loaded.add(modelDraftImages);
                    cursor.moveToNext();// move cursor to next row.
                }
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
                return "error";

            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
                return "error";

            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
                return "error";

            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
                return "error";

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // This closes the dialog GetSystemDate opened, so the screen stays blocked from
            // capture until the reload is done.
            progressDialogqqqqq.dismiss();
            if (result != null) {
                Toast.makeText(getActivity(), Message.NoData, Toast.LENGTH_SHORT).show();
            }
            if (loaded != null) {
                modelInspectionImage.clear();
                modelInspectionImage.addAll(loaded);
                adapterDraftImages.notifyDataSetChanged();
            }

            if (modelInspectionImage.size() > 0) {

                Collections.reverse(modelInspectionImage);
                jlv_photo.setAdapter(adapterDraftImages);
                jlv_photo.setVisibility(View.VISIBLE);
                jll_parent.setVisibility(View.VISIBLE);
                mSendtoWebLayout.setVisibility(View.VISIBLE);
                jtv_take_photo.setText("Take another photo");
                commentImage.setText("");

                OnListClick();

            } else {
                jll_parent.setVisibility(View.GONE);
                jlv_photo.setVisibility(View.GONE);
                jtv_take_photo.setText("Take photo");
                mSendtoWebLayout.setVisibility(View.GONE);
                commentImage.setText("");
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    // =============================== Method for Save imageLocalStorage ===========================\\

    private class SaveToDraft extends AsyncTask<String, String, String> {
        /**
         * Second task in the save chain: writes the image files and the draft row, reports
         * problems, then always reloads the list.
         */
        String url, Result = null;
        boolean memoryFailed, crashed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Encodes on the main thread just before the background step. When userimagebmpfinal
            // is null, saveImage keeps the value it had before.
            if (userimagebmpfinal != null) {
                saveImage = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal), Base64.NO_WRAP);
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {

                // SaveImage writes both files and returns the file name, or Fail, which decides
                // whether the row is saved.
                result = SaveImage(userimagebmpfinal);
                if (result.equals("Fail")) {
                    memoryFailed = true;
                } else {

                    // Argument order: remark, latitude, longitude, imei, file name, time, office
                    // id, Base64 image, then name and id given separately rather than as name_id.
                    localDataBase.saveInspec(saveCommetn, saveLatitude, saveLongitude, saveImei,
                            result, saveFileGetTime, saveOfficeId, saveImage, inventoryName, inventoryId);
                }

            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
                // Any failure sets crashed and the row is not saved; onPostExecute shows the crash
                // message.
                crashed = true;
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
                crashed = true;
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
                crashed = true;
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
                crashed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Both messages can show if the save returned Fail and a later step threw.
            if (memoryFailed) {
                Toast.makeText(getActivity(), Message.Unable_Access_Phone_Memory, Toast.LENGTH_SHORT).show();
            }
            if (crashed) {
                Toast.makeText(getActivity().getApplicationContext(), Message.App_Crash_Message,
                        Toast.LENGTH_SHORT).show();
            }
            // The reload runs in every case, so the shared dialog is dismissed even after a failed
            // save.
            new WorkCountService1().execute();

        }

        @Override
        protected void onCancelled() {
        }
    }


    /**
     * Confirmation dialog for one stored row; enterId is its row id from the tapped list item. The
     * dialog ignores back and outside taps.
     */
    protected void UpdatePhoto(final String enterId) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_alert_update);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView jtv_header = (TextView) dialog.findViewById(R.id.header_upd_diag);
        TextView jtv_upd = (TextView) dialog.findViewById(R.id.tv_update_diag);
        TextView jtv_site = (TextView) dialog.findViewById(R.id.tv_site_upd_diag);
        TextView jtv_exp = (TextView) dialog.findViewById(R.id.tv_exp_upd_diag);
        LinearLayout jll_parent = (LinearLayout) dialog.findViewById(R.id.ll_parent_alert);
        ImageView jiv_cancel = (ImageView) dialog.findViewById(R.id.iv_cancel_pop);

        // The dialog shows the Delete label; the explanation line is hidden.
        jll_parent.setBackgroundResource(R.color.LTGrey);
        jtv_upd.setVisibility(View.GONE);
        jtv_site.setVisibility(View.VISIBLE);
        jtv_header.setText("Confirmation");
        jtv_upd.setText("Upload to web");
        jtv_site.setText("Delete");
        jtv_upd.setBackgroundResource((R.drawable.oval_red));
        jtv_site.setBackgroundResource((R.drawable.oval_grey));
        jtv_upd.setTextColor(Color.WHITE);
        jtv_site.setTextColor(Color.WHITE);

        jtv_exp.setVisibility(View.GONE);

        // The cancel icon only closes the dialog and changes nothing.
        jiv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        jtv_upd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        jtv_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Deletes the row by id, then reloads so the list and the send area match the
                    // store.
                    localDataBase.deleteInspec(enterId);

                    new WorkCountService().execute();
                    dialog.dismiss();
                } catch (NullPointerException e) {
                    // The dialog is closed on failure too, so the screen is never left stuck
                    // behind it.
                    dialog.dismiss();
                    e.getStackTrace()[0].getLineNumber();

                } catch (IllegalStateException e) {
                    dialog.dismiss();
                    e.getStackTrace()[0].getLineNumber();

                } catch (RuntimeException e) {
                    dialog.dismiss();
                    e.getStackTrace()[0].getLineNumber();

                } catch (Exception e) {
                    dialog.dismiss();
                    e.getStackTrace()[0].getLineNumber();

                }

            }
        });

        dialog.show();

    }


    // ======================================= Methods For Start Fragment ===============================\\

    public void reOpen() {

        // A new instance rebuilds the screen from scratch through onCreateView, which reloads from
        // the store.
        InspectionHome fragment = new InspectionHome();

        ((WorkActivity) getActivity()).changefragmentwithoutanim(fragment, LocalDataBase.Tag_Inspection_Home);

    }

    // ============Method for confirmation dialog before going back================\\

    public void Customalert(String message) {
        // Yes/no dialog before leaving. It ignores back and outside taps, so only the two labels
        // close it.
        final Dialog Customdialog = new Dialog(getActivity());
        Customdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Customdialog.setContentView(R.layout.dialogue_yes_no);
        Customdialog.setCancelable(false);
        Customdialog.setCanceledOnTouchOutside(false);

        System.out.println("Message" + message);

        TextView jtv_exist = (TextView) Customdialog.findViewById(R.id.dialog_header);
        TextView jtv_yes = (TextView) Customdialog.findViewById(R.id.tv_yes);
        TextView jtv_no = (TextView) Customdialog.findViewById(R.id.tv_no);
        TextView jtv_sure = (TextView) Customdialog.findViewById(R.id.dialog_header_2);
        LinearLayout jll_hd_yes_no = (LinearLayout) Customdialog.findViewById(R.id.ll_header_yes_no);

        // The given message becomes the header; the second line stays hidden.
        jtv_exist.setText(message);
        jtv_yes.setText("Yes");
        jll_hd_yes_no.setVisibility(View.VISIBLE);
        jtv_sure.setVisibility(View.GONE);
        jtv_sure.setText("You want to discard the change?");

        jtv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // LocalDataBase.ComeFrom records where the user came from; the value "15" leads
                // back to ListUsingQr, and any other value to InspectionList.
                if (LocalDataBase.ComeFrom.equals("15")) {

                    // Goes back to the QR list under the "Links" tag.
                    ListUsingQr fragment = new ListUsingQr();
                    ((WorkActivity) getActivity()).backFragment(fragment, "Links");

                } else {

                    // Goes back to the inspection list under the inspection home tag.
                    InspectionList fragment = new InspectionList();

                    ((WorkActivity) getActivity()).backFragment(fragment, LocalDataBase.Tag_Inspection_Home);
                }

                // The dialog is closed after the fragment change has been requested.
                Customdialog.dismiss();

            }
        });

        jtv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No stays on this screen and keeps every unsent row.
                Customdialog.dismiss();
            }
        });
        Customdialog.show();
    }
}
