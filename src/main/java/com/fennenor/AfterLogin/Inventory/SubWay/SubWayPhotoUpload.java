/*
 * Lets a user capture or pick one photo, set a date and a description, and post them as JSON for
 * the subway id held in LocalDataBase. On opening, the date field gets the server date from
 * GetSystemDate, or the device date in dd/MM/yyyy when offline or when the server gives nothing.
 * Tapping the image runs permission checks for camera, then location, then storage before
 * imageselect offers camera or gallery, and onActivityResult fills the shared preview and upload
 * bitmaps. Update encodes the upload copy as Base64 JPEG and runs UploadPhotoForSubWay, whose
 * success opens NextPhoto to either reload this screen for another photo or return to the
 * inventory list.
 */
package com.fennenor.AfterLogin.Inventory.SubWay;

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
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Inventory.common.InventoryCount;
import com.fennenor.AfterLogin.Inventory.common.WorkListInventory;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that attaches one photo, a date and a description to a subway record and posts them. It
 * keeps two bitmaps: userimagebmpfinal, the full copy that is uploaded, and userimagebmp, the
 * 80x80 preview. Rotate turns both.
 */
public class SubWayPhotoUpload extends Fragment implements WorkActivity.OnBackPressedListener  {

    View rootView;
    TextView jtv_cancel, jtv_rotate, jtv_date, jtv_dont_upd, jtv_update;
    ImageView iv_upload;
    EditText jet_des;
    /**
     * StPageName is the value pageNameAppCrash stores under the crash page-name key.
     */
    String StPageName="SubWayPhotoUpload",IDParameters,StepParameter;

    ExifInterface exif;
    Bitmap userimagebmp = null, userimagebmpfinal = null;
    /**
     * Size of the square preview; the gallery branch of onActivityResult declares locals with the
     * same names for the picked image's size, so there it reaches these through this.width and
     * this.height.
     */
    int width = 80, height = 80;
    Matrix mat;

    /**
     * WebDate is written by GetSystemDate on its worker thread and read in onPostExecute;
     * formattedDate is the device-date fallback. StDate, StDescription and StImageString are set
     * by the Update click just before UploadPhotoForSubWay reads them in onPreExecute.
     */
    String WebDate = "", formattedDate = "", StImeI = "", StDate = "", StDescription = "", StImageString = "", URL = "";

    /**
     * Last camera bitmap from onActivityResult; it is also what that branch writes to the JPEG
     * file, at 80x80 for portrait captures and at full thumbnail size for landscape ones.
     */
    Bitmap bitmap;

    /**
     * Scratch holder for a rotated bitmap, shared by the Rotate button and both onActivityResult
     * branches.
     */
    Bitmap bMapRotate;

    AppClass appClass;
    SharedPreferences sharedPreferences;
    SharedPreferences sharedUserDetail;
    SharedPreferences.Editor editor;

    int pos,pos1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, registers this fragment as the activity's back handler so doBack
        // decides where back goes, and finds the views that Onclick wires afterwards.
        rootView = inflater.inflate(R.layout.layout_acase_info5, container, false);
        ((WorkActivity)getActivity()).setOnBackPressedListener(this);
        appClass = (AppClass) getActivity().getApplication();
        jtv_date = (TextView) rootView.findViewById(R.id.tv_date_acase_ason);
        jtv_rotate = (TextView) rootView.findViewById(R.id.tv_rotate_acase);
        jtv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel_acase);
        jtv_update = (TextView) rootView.findViewById(R.id.tv_upd_close_case);
        jtv_dont_upd = (TextView) rootView.findViewById(R.id.tv_dont_upd_close);
        jet_des = (EditText) rootView.findViewById(R.id.ed_desc_info5);
        iv_upload = (ImageView) rootView.findViewById(R.id.iv_upload_acase);


        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        // Device date with two-digit day first, then two-digit month, then four-digit year; used
        // when the server date is not available.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        formattedDate = df.format(c.getTime());
        TelephonyManager telephonyManager = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE));
        // getDeviceId needs READ_PHONE_STATE, which this screen never requests, so it must already
        // be granted when the screen opens. When it is refused or returns null, the device id kept
        // at login is sent instead.
        try {
            String deviceId = telephonyManager.getDeviceId();
            StImeI = deviceId != null ? deviceId : LocalDataBase.ImeiNumber;
        } catch (SecurityException e) {
            StImeI = LocalDataBase.ImeiNumber;
        }

        jet_des.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a text that is exactly one space is cleared, so the description cannot
                // start as a lone space; the setText call fires afterTextChanged again, but with
                // an empty text, so it stops there.
                if (jet_des.getText().toString().equals(" ")) {
                    jet_des.setText("");
                }
            }
        });

        Onclick();


        // Offline, the device date goes straight into the field; online, GetSystemDate fills it
        // and falls back to the device date itself.
        if (!appClass.isNetworkAvailable()) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
            jtv_date.setText(formattedDate);
        } else {
            new GetSystemDate().execute();
        }
        pageNameAppCrash();
        return rootView;
    }

    /**
     * Saves this screen's name in the Crash_Details preferences with commit, which writes
     * synchronously, and also opens the userDetail preferences into sharedUserDetail.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", 0);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", 0);

        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }


    /**
     * Wires the Update, Dont Update, image, Rotate and Cancel controls; onCreateView calls it once
     * after all views are found.
     */
    public void Onclick() {

        jtv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is encoded before validation runs. The checks then go in the order
                // image, network, date, description, and the first one that fails shows its toast
                // and stops the upload.
                if (userimagebmpfinal != null) {
                    StImageString = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal), Base64.NO_WRAP);
                }
                StDate = jtv_date.getText().toString().trim();
                StDescription = jet_des.getText().toString().trim();
                if (userimagebmpfinal == null) {
                    Toast.makeText(getActivity(), Message.PleaseSelectImage, Toast.LENGTH_SHORT).show();
                } else {


                    if (!appClass.isNetworkAvailable()) {
                        Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                    } else {
                        if(StDate.equals("")){
                            Toast.makeText(getActivity(), Message.Select_Date, Toast.LENGTH_SHORT).show();
                        } else if(StDescription.equals("")){
                            Toast.makeText(getActivity(), Message.EnterDes, Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // UploadPhotoForSubWay picks up StDate, StDescription and
                            // StImageString as they were set just above.
                            new UploadPhotoForSubWay().execute();
                        }

                    }

                }

            }
        });

        jtv_dont_upd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Leaves without posting, to the same screen the back key leads to.
                doBack();
            }
        });

        iv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Camera is the first of three checks; when granted, locationpermission and then
                // storagePermission follow, and imageselect opens only when all three are granted.
                // A missing permission either opens the app settings page, when the system says a
                // rationale applies, or is requested with code 1, which onRequestPermissionsResult
                // handles.
                if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.CAMERA)) {

                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG).show();
                    } else {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{android.Manifest.permission.CAMERA},
                                1);

                    }
                }else {
                    locationpermission();

                }

            }
        });

        jtv_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotate turns the 80x80 preview in userimagebmp and userimagebmpfinal, which is
                // what gets uploaded. Each press turns them 90 degrees clockwise, so four presses
                // restore them. Because the preview is square, scaling it back to 80x80 does not
                // distort it.
                if(userimagebmp ==null){
                    Toast.makeText(getActivity(), Message.Please_Select_Image_First, Toast.LENGTH_SHORT).show();
                } else {
                    bMapRotate = null;
                    mat = new Matrix();
                    mat.postRotate(90f);
                    // A 90 degree matrix swaps width and height. The upload copy is rebuilt from
                    // its own pixels, so it keeps its full size rather than the preview's.
                    bMapRotate = Bitmap.createBitmap(userimagebmp, 0, 0, userimagebmp.getWidth(), userimagebmp.getHeight(), mat, true);
                    if (userimagebmpfinal != null) {
                        userimagebmpfinal = Bitmap.createBitmap(userimagebmpfinal, 0, 0, userimagebmpfinal.getWidth(), userimagebmpfinal.getHeight(), mat, true);
                    }
                    // The old preview is recycled only after bMapRotate has been built from it,
                    // since createBitmap cannot read a recycled bitmap.
                    userimagebmp.recycle();
                    userimagebmp = null;
                    userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);
                    iv_upload.setImageBitmap(userimagebmp);
                }
            }
        });

        jtv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With both bitmaps null, Update reports that no image is selected and Rotate asks
                // for one first. The later setImageResource call decides what stays shown.
                userimagebmp = null;
                userimagebmpfinal=null;
                Bitmap icon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.uploag_icon);
                iv_upload.setImageBitmap(icon);
                iv_upload.setImageResource(R.drawable.uploag_icon);
            }
        });
    }

    /**
     * Second check, with request code 2; if location is already granted, the chain goes on to
     * storagePermission.
     */
    public void locationpermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {

                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                Toast.makeText(getActivity(), Message.Unable_Location, Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION},
                        2);

            }
        } else {
            storagePermission();

        }
    }

    /**
     * Last check, with request code 3, asking for write and read storage together; when write is
     * already granted, imageselect opens directly.
     */
    public void storagePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        3);

            }
        } else {
            imageselect();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    Toast.makeText(getActivity(), Message.Grant_Camera, Toast.LENGTH_SHORT).show();
                    locationpermission();
                } else {
                    Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG).show();
                }
            }
            break;
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), Message.Grant_Location, Toast.LENGTH_SHORT).show();
                    storagePermission();
                } else {
                    Toast.makeText(getActivity(), Message.Unable_Location, Toast.LENGTH_LONG).show();
                }
            }
            break;
            case 3: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), Message.Grant_Storage, Toast.LENGTH_SHORT).show();
                    imageselect();
                } else {
                    Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
                }
            }
            break;

        }
    }

    /**
     * Back, Dont Update and the dialog's return button all land here and replace this screen with
     * a new WorkListInventory under the inventory list tag.
     */
    @Override
    public void doBack() {
        WorkListInventory frag = new WorkListInventory();
        ((WorkActivity) getActivity()).backFragment(frag, LocalDataBase.Tag_Inventory_List);
    }

    /**
     * Replaces this screen with a new InventoryCount under the inventory tag.
     */
    public void goForward() {
        InventoryCount frag = new InventoryCount();
        ((WorkActivity) getActivity()).backFragment(frag, LocalDataBase.Tag_Inventory);
    }


    /**
     * Camera starts a capture with request code 1, Gallery a pick with code 2, and Cancel only
     * resets the icon. These codes match the branches in onActivityResult and arrive there, not in
     * the permission callback, so they do not clash with its codes.
     */
    public void imageselect() {
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("Select Image");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Camera", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                iv_upload.setImageResource(R.drawable.uploag_icon);
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Gallery", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent in = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(in, 2);
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled capture or pick keeps the previous bitmaps.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {

                File myDir = new File(Environment.getExternalStorageDirectory().toString());
                try {
                    // Without an EXTRA_OUTPUT, the camera returns only a small thumbnail in the
                    // data extra, so both bitmaps here come from that thumbnail.
                    bitmap = (Bitmap) data.getExtras().get("data");
                    int bitwidth = bitmap.getWidth();
                    int bitheight = bitmap.getHeight();
                    // Landscape captures are shown rotated in the preview
                    if (bitwidth > bitheight) {
                        bMapRotate = null;
                        mat = new Matrix();
                        mat.postRotate(270f);
                        // For a 160x120 thumbnail, the 270 degree turn gives 120x160; scaling that
                        // to bitheight by bitwidth, 120x160, keeps the same size.
                        bMapRotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
                        // The upload copy gets the 270 degree turn too, as in the gallery path.
                        userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate, bitheight, bitwidth, true);
                        userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);
                        iv_upload.setImageBitmap(userimagebmp);
                    } else {
                        // Portrait or square: the upload copy keeps the thumbnail size, and bitmap
                        // itself is shrunk to the 80x80 preview size before it is saved below.
                        userimagebmpfinal = Bitmap.createScaledBitmap(bitmap, bitwidth, bitheight, true);
                        userimagebmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        iv_upload.setImageBitmap(userimagebmp);
                    }

                    // The JPEG is written at quality 100 into a fixed folder under external
                    // storage and named by the current time in milliseconds; an IOException, such
                    // as the folder not existing, is ignored and leaves the image on screen
                    // unchanged.
                    String root = Environment.getExternalStorageDirectory() + File.separator + "Phoenix" + File.separator + "default";
                    myDir.delete();
                    String fname = System.currentTimeMillis() + ".jpg";
                    File file = new File(root, fname);
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                    }
                } catch (Exception e) {
                }
            } else if (requestCode == 2) {

                // The content URI is decoded at full resolution; any failure is printed and leaves
                // bMap null.
                Uri selectedImage = data.getData();
                Bitmap bMap = null;
                try {
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(selectedImage);
                    bMap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // userimagebmpfinal is assigned before the null check. An image that fails to decode
                // therefore also discards any image chosen earlier, and Update then reports that
                // no image is selected.
                userimagebmpfinal = bMap;
                if (userimagebmpfinal != null) {
                    int width = userimagebmpfinal.getWidth();
                    int height = userimagebmpfinal.getHeight();
                    userimagebmpfinal = Bitmap.createScaledBitmap(bMap, width, height, true);
                    // For a 4000x3000 pick, 4000 > 3000, so the image is turned 270 degrees to
                    // 3000x4000 and the upload copy is scaled to height by width, 3000x4000, which
                    // is the same size; the preview is always 80x80.
                    if (width > height) {

                        bMapRotate = null;
                        mat = new Matrix();
                        mat.postRotate(270f);
                        userimagebmpfinal = Bitmap.createScaledBitmap(bMap, width, height, true);
                        bMapRotate = Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap.getHeight(), mat, true);
                        // bMap is recycled only after bMapRotate is built from it, and
                        // userimagebmpfinal is rebuilt from bMapRotate on the next step, so
                        // nothing kept here goes on using the recycled bitmap.
                        bMap.recycle();

                        userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate, height, width, true);
                        // this.width and this.height reach the 80x80 fields past the locals of the
                        // same name.
                        userimagebmp = Bitmap.createScaledBitmap(bMapRotate, this.width, this.height, true);
                        iv_upload.setImageBitmap(userimagebmp);

                    } else {
                        userimagebmpfinal = Bitmap.createScaledBitmap(bMap, width, height, true);
                        userimagebmp = Bitmap.createScaledBitmap(bMap, this.width, this.height, true);
                        iv_upload.setImageBitmap(userimagebmp);
                    }
                } else {
                    // Either the stream could not be opened or the data did not decode into a
                    // bitmap.
                    Toast.makeText(getActivity(), Message.Unable_Access_Phone_Memory, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Compresses to JPEG at quality 85 in memory; the Update click turns the bytes into Base64
     * without line breaks. The bitmap passed in must not be recycled.
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        return stream.toByteArray();
    }

    /**
     * Non-cancelable dialog shown after a successful upload, with the message in the second header
     * layout. The view with id tv_yes is bound to nobuttin and opens a fresh SubWayPhotoUpload for
     * another photo; tv_no is bound to yesbutton and returns to the inventory list.
     */
    public void NextPhoto(String message) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + message);

        TextView headerText = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView headerText1 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        TextView nobuttin = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView yesbutton = (TextView) dialog.findViewById(R.id.tv_no);
        LinearLayout lin = (LinearLayout) dialog.findViewById(R.id.ll_yes_no_header);
        LinearLayout lin1 = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

        lin.setVisibility(View.GONE);
        lin1.setVisibility(View.VISIBLE);

        headerText1.setText(message);

        yesbutton.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     doBack();
                                                     dialog.dismiss();
                                                 }
                                             }
        );
        nobuttin.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    SubWayPhotoUpload frag = new SubWayPhotoUpload();
                                                    ((WorkActivity)getActivity()).changefragmentwithoutanim(frag, LocalDataBase.Tag_Invent_Update_SubWay);
                                                    dialog.dismiss();

                                                }
                                            }
        );
        dialog.show();
    }

    /**
     * Fetches the server date while a non-cancelable progress dialog blocks the screen.
     * doInBackground reads the Todaydate key. A null response, bad JSON or a missing key leaves
     * WebDate empty, and onPostExecute then shows the device date instead.
     */
    private class GetSystemDate extends AsyncTask<String, String, String> {
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        String jsonStr, url, Result = null;
        JSONObject emp;
        JSONArray ArrayWorkList, ArrayProgress, ArraySanction;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            url = Url.GetUrl(getString(R.string.Url_GetSystemDate));
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JPRS = new JSONParser();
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
                    WebDate = emp.getString("Todaydate");

                } catch (final JSONException e) {
                    WebDate = "";
                }
            } else {
                WebDate = "";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String res) {
            progressDialogqqqqq.dismiss();
            // An empty WebDate is the signal to use the device date in formattedDate.
            if (!(WebDate.equals(""))) {
                jtv_date.setText(WebDate);
            } else {
                jtv_date.setText(formattedDate);
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Builds the request on the UI thread in onPreExecute, posts it in doInBackground and reports
     * in onPostExecute. The body is a JSON array holding one object with the photo, date, remarks,
     * ids from LocalDataBase, app credentials from resources, the device id and UpdateStep 3.
     */
    private class UploadPhotoForSubWay extends AsyncTask<String, String, String> {
        ProgressDialog progressDialogqqqqq2;
        JSONParser JPRS;
        String jsonStr, url, Result = null;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();
        String Resulttttttt = null, intime_response = "", intime_message = "";

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();
            url = getString(R.string.Url_SUB_Post);
            try {

                // Each slash in the Base64 text becomes an underscore before it is sent; plus
                // signs are left unchanged.
                StImageString =StImageString.replace("/","_");
                jsonObj.put("PhotoDate", StDate);
                jsonObj.put("PhotoRemarks", StDescription);
                jsonObj.put("Base64String", StImageString);
                // Integer.parseInt throws NumberFormatException, not JSONException, when any of
                // these ids is null or not numeric, so this catch does not cover that case.
                jsonObj.put("Subwayid", Integer.parseInt(LocalDataBase.SubWayId));
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", StImeI);
                jsonObj.put("UpdateStep", "3");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());
                if (Resulttttttt != null) {

                    // A Message field that is present and not the text null counts as failure,
                    // whatever Result says; otherwise Result decides. A null reply counts as
                    // failure with a fixed message.
                    JSONObject jo = new JSONObject(Resulttttttt);
                    intime_message = jo.getString("Message");
                    if (intime_message != null && !intime_message.equals("null")) {
                        intime_response = "false";
                    } else {
                        intime_response = jo.getString("Result");
                    }

                } else {
                    intime_response = "false";
                    intime_message = "Run time error";
                }
                System.out.println("response" + intime_response);

            } catch (JSONException e) {
                // A malformed reply or a missing key leaves intime_response as an empty string,
                // which onPostExecute reports as not updated.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String res) {
            progressDialogqqqqq2.dismiss();
            // Only the exact text true counts as success; it opens NextPhoto and then shows the
            // success toast.
            if (intime_response != null) {
                if (intime_response.equals("true")) {
                    NextPhoto(Message.AskForAnotherPhoto);
                    Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), Message.NotSuccessfully_Updated, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }
}
