/*
 * Shows a form where the user takes or picks one photo, sets a date and a description, and posts
 * them as JSON to an inventory photo endpoint chosen by LocalDataBase.InventType. On creation the
 * date field is filled by the GetSystemDate task, or from the device clock when offline. Tapping
 * the image runs a chain of camera, location and storage permission checks that ends in
 * imageselect, whose camera or gallery result comes back in onActivityResult and fills the 80x80
 * preview userimagebmp and the full-size userimagebmpfinal. The update button checks the inputs
 * and starts UploadPhotoForRoad, which on success offers another photo through NextPhoto.
 */
package com.fennenor.AfterLogin.Inventory.road;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads an inventory photo with its date and remarks to the server
 */
public class RoadPhotoUpdate5 extends Fragment implements WorkActivity.OnBackPressedListener {

    /**
     * Gives access to isNetworkAvailable, which is checked both before the date request and before
     * an upload.
     */
    AppClass appClass;
    SharedPreferences sharedPreferences,sharedUserDetail;
    SharedPreferences.Editor editor;

    View rootView;

    /**
     * bitmap holds the camera image as decoded, and bMapRotate holds a turned copy that the
     * preview and upload bitmaps are made from.
     */
    Bitmap bitmap, bMapRotate;
    TextView jtv_date, jtv_rotate, jtv_cancel, jtv_update, jtv_dont_upd;
    /**
     * userimagebmp is the 80x80 preview shown in iv_upload and userimagebmpfinal is the image that
     * gets uploaded; null means no picture is chosen, and the update and rotate buttons check for
     * that.
     */
    Bitmap userimagebmp=null,userimagebmpfinal=null;

    EditText jet_des;

    ImageView iv_upload;
    Matrix mat;
    ExifInterface exif;
    /**
     * width and height give the preview size passed to createScaledBitmap.
     */
    int pos,pos1,width=80, height=80;
    /**
     * WebDate holds the server date from GetSystemDate and formattedDate the device date; StDate,
     * StDescription and StImageString hold the values read on update that UploadPhotoForRoad
     * sends. URL stays empty until GetUrl sets it.
     */
    String WebDate = "",formattedDate="",StImeI="",StDate="",StDescription="",StImageString="",URL="",StPageName="RoadPhotoUpdate5";
    String StepParameter,IDParameters;



    public RoadPhotoUpdate5() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment also registers itself as the activity's back listener, so the back button
        // runs doBack.
        rootView = inflater.inflate(R.layout.layout_acase_info5, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        appClass = (AppClass) getActivity().getApplication();

        jtv_date = (TextView) rootView.findViewById(R.id.tv_date_acase_ason);
        jtv_rotate = (TextView) rootView.findViewById(R.id.tv_rotate_acase);
        jtv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel_acase);
        jtv_update = (TextView) rootView.findViewById(R.id.tv_upd_close_case);
        jtv_dont_upd = (TextView) rootView.findViewById(R.id.tv_dont_upd_close);
        jet_des=(EditText) rootView.findViewById(R.id.ed_desc_info5);

        iv_upload = (ImageView) rootView.findViewById(R.id.iv_upload_acase);

        // formattedDate is the device date as dd/MM/yyyy with two-digit day and month; it is the
        // fallback whenever the server date cannot be had.
        Calendar c1 = Calendar.getInstance();
        System.out.println("Current time => " + c1.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        formattedDate = sdf.format(c1.getTime());

        // The IMEI is copied once here and later sent in the upload body.
        StImeI = LocalDataBase.ImeiNumber;

        // A description that is exactly one space is cleared at once; setText fires the watcher
        // again, but with empty text, so it stops there. Other leading or trailing spaces stay in
        // the field and are only trimmed on update.
        jet_des.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (jet_des.getText().toString().equals(" ")) {
                    jet_des.setText("");
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // GetUrl runs synchronously here, so URL is set before the user can tap update.
        Onclick();
        GetUrl();

        // Offline, the device date is shown at once; online, GetSystemDate shows a progress dialog
        // that cannot be cancelled and fills the field when it ends.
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
     * Stores the current page name for crash tracking
     */
    public void pageNameAppCrash()
    {
        // commit writes synchronously, so the page name is stored under LocalDataBase.PageName
        // before the method returns.
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details",getActivity().MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail",getActivity().MODE_PRIVATE);
        editor = sharedPreferences.edit();

        editor.putString(LocalDataBase.PageName,StPageName);
        editor.commit();
    }

    /**
     * To get post photo url based on inventory type
     */
    public void GetUrl()
    {
        // InventType must be non-null, since equals is called on it. Each of the five codes picks
        // its own string resource; any other value leaves URL at its empty initial value.
        if(LocalDataBase.InventType.equals("R"))
        {
            URL=getString(R.string.Url_PostPhoto_Invent_Road);
        }
        else if(LocalDataBase.InventType.equals("B"))
        {
            URL=getString(R.string.Url_PostPhoto_Invent_Build);
        }
        else if(LocalDataBase.InventType.equals("F"))
        {
            URL=getString(R.string.Url_PostPhoto_Invent_FlyOver);
        }
        else if(LocalDataBase.InventType.equals("FOB"))
        {
            URL=getString(R.string.Url_PostPhoto_Invent_FOB);
        }
        else if(LocalDataBase.InventType.equals("S"))
        {
            URL=getString(R.string.Url_PostPhoto_Invent_SubWay);
        }

    }

    /**
     * Implements the complete actions performed on the different actionable items
     */
    public void Onclick() {
        jtv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The full-size image becomes JPEG bytes and then single-line Base64, as NO_WRAP
                // adds no line breaks, ready for the JSON body.
                if(userimagebmpfinal!=null)
                {
                    StImageString= Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal),Base64.NO_WRAP);
                }

                StDate=jtv_date.getText().toString().trim();
                StDescription=jet_des.getText().toString().trim();

                // Checks run in this order and only the first failing one shows its toast:
                // picture, network, date, description.
                if(userimagebmpfinal==null)
                {
                    Toast.makeText(getActivity(), Message.PleaseSelectImage, Toast.LENGTH_SHORT).show();
                }
                else if(!appClass.isNetworkAvailable())
                {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                }
                else if(StDate.equals(""))
                {
                    Toast.makeText(getActivity(), Message.Select_Date, Toast.LENGTH_SHORT).show();
                }
                else if(StDescription.equals("")){
                    Toast.makeText(getActivity(), Message.EnterDes, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The task reads StDate, StDescription and StImageString in its onPreExecute,
                    // so they must be set before execute, as done above.
                    new UploadPhotoForRoad().execute();
                }

            }
        });

        jtv_dont_upd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skipping the upload leads to the same list screen as the back button.
                doBack();
            }
        });

        iv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Permissions are checked one after another: camera here, then locationpermission,
                // then storagePermission, then imageselect. When a denied permission should show a
                // rationale, the app settings page opens and the chain stops; otherwise the
                // request uses code 1, the code onRequestPermissionsResult uses to go on.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.CAMERA)) {
                        Intent i = new Intent(
                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getActivity().getPackageName()));
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG).show();
                    } else {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CAMERA}, 1);
                    }
                } else {
                    locationpermission();
                }

            }
        });

        jtv_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (userimagebmp == null) {
                    Toast.makeText(getActivity(), Message.Please_Select_Image_First, Toast.LENGTH_SHORT).show();
                }
                else {

                bMapRotate = null;

                    // The matrix turns by 90 degrees. The square 80x80 preview stays 80x80, while
                    // a 3000x4000 userimagebmpfinal becomes 4000x3000.
                    mat = new Matrix();
                    mat.postRotate(90);

                    bMapRotate = Bitmap.createBitmap(userimagebmp, 0, 0, userimagebmp.getWidth(),
                            userimagebmp.getHeight(), mat, true);
                    if(userimagebmpfinal!=null) {
                        userimagebmpfinal = Bitmap.createBitmap(userimagebmpfinal, 0, 0, userimagebmpfinal.getWidth(), userimagebmpfinal.getHeight(), mat, true);
                    }
                    // Rotating turns the 80x80 preview and userimagebmpfinal, which is what gets
                    // uploaded. Each tap turns them 90 degrees clockwise, and the preview is scaled
                    // back to 80x80.
                    userimagebmp.recycle();
                    // userimagebmp is recycled only after bMapRotate has been made from it, since
                    // a recycled bitmap can no longer be drawn from.
                    userimagebmp = null;
                    userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);

                    iv_upload.setImageBitmap(userimagebmp);
                }
            }
        });

        jtv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both bitmaps returns the form to having no picture, so update and
                // rotate show their select-an-image toasts again.
                userimagebmp=null;
                userimagebmpfinal=null;
                Bitmap icon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(),

                        R.drawable.uploag_icon);

                iv_upload.setImageBitmap(icon);
                iv_upload.setImageResource(R.drawable.uploag_icon);
            }
        });
    }

    /**
     * For handling runtime permissions for location
     */
    public void locationpermission()
    {
        // Same pattern as the camera check, with request code 2; when location is already granted
        // it moves on to storagePermission.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                Intent i = new Intent(
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getActivity().getPackageName()));
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                Toast.makeText(getActivity(), Message.Unable_Location, Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION}, 2);
            }
        } else {
            storagePermission();
        }
    }

    /**
     * For handling runtime permissions for external storage
     */
    public void storagePermission()
    {
        // Same pattern again, with request code 3 asking for write and read together; when write
        // is already granted the image dialog opens.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Intent i = new Intent(
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getActivity().getPackageName()));
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

                Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();

            } else {
                ActivityCompat.requestPermissions(getActivity(), new
                        String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
            }
        } else {
            imageselect();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each case looks only at grantResults[0], the first permission of that request. A grant
        // moves to the next step of the chain, while an empty or denied result shows a toast and
        // stops it. Codes are 1 for camera, 2 for location and 3 for storage.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), Message.Grant_Camera, Toast.LENGTH_SHORT).show();
                    locationpermission();
                } else {
                    Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), Message.Grant_Location, Toast.LENGTH_SHORT).show();
                    storagePermission();
                } else {
                    Toast.makeText(getActivity(), Message.Unable_Location, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 3: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), Message.Grant_Storage, Toast.LENGTH_SHORT).show();
                    imageselect();
                } else {
                    Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
                }
                break;

            }
        }
    }

    /**
     * For overriding hardware back button functionality
     */
    @Override
    public void doBack() {
        // A new WorkListInventory replaces this screen under the tag Tag_Inventory_List.
        WorkListInventory ADBF = new WorkListInventory();
        ((WorkActivity) getActivity()).backFragment(ADBF, LocalDataBase.Tag_Inventory_List);
    }



    /**
     * Navigates to the inventory work list
     */
    public void goForward()
    {
        // Same target fragment as doBack; only the tag passed differs, Tag_Inventory here.
        WorkListInventory ADBF = new WorkListInventory();
        ((WorkActivity) getActivity()).backFragment(ADBF, LocalDataBase.Tag_Inventory);

    }

    /**
     * To show dialog to select the image either from camera or from external storage/phone memory
     */
    public void imageselect()
    {
        // Camera starts capture with request code 1, Gallery starts ACTION_PICK with code 2, and
        // Cancel restores the upload icon. These are activity request codes, separate from the
        // permission codes that share the numbers 1 and 2.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

        // Setting Dialog Title
        alertDialog.setTitle("Select Image");

        // Camera button
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Camera", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app is asked to write temp.jpg in the external storage root. The code
                // below reads that file, or the returned extra when the camera wrote no file.
                i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                startActivityForResult(i, 1);
                dialog.dismiss();
            }
        });

        // Cancel button
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only the shown icon is reset; userimagebmp and userimagebmpfinal keep any
                // earlier picture, so update can still send it.
                iv_upload.setImageResource(R.drawable.uploag_icon);
            }
        });

        // Gallery button
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Gallery", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The picked image comes back to onActivityResult as a content Uri in
                // data.getData().
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 2);
                dialog.dismiss();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * It contains implementation of the activity once the result is obtained after invocation
     * @param requestCode When the activity is launching, it is used to identify the particular activity
     * @param resultCode Identification code passed by the launched activity
     * @param data Provides access to the result data of the invoked activity
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled camera or picker, change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                File f = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                try {
                    // The image is read from temp.jpg, where the camera was asked to write it. A
                    // camera that wrote no file may hand back a small picture in the "data" extra
                    // instead. If neither is there, the exception falls into the outer catch and
                    // no image is set. temp.jpg is deleted below once the picture is read.
                    bitmap = f.exists() ? BitmapFactory.decodeFile(f.getAbsolutePath()) : (Bitmap) data.getExtras().get("data");

                    // These locals hide the 80x80 fields, which is why the preview size is written
                    // this.width and this.height below.
                    int width=bitmap.getWidth();
                    int height=bitmap.getHeight();
                    // A landscape image is turned 270 degrees for the preview. For example,
                    // 160x120 becomes 120x160, which is then scaled to 80x80. userimagebmpfinal
                    // here is a same-size copy of the turned camera bitmap, as in the gallery
                    // branch.
                    if(width>height) {

                        bMapRotate = null;

                        mat = new Matrix();
                        mat.postRotate(270);

                        bMapRotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                bitmap.getHeight(), mat, true);
                        userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate,height, width, true);
                        userimagebmp = Bitmap.createScaledBitmap(bMapRotate, this.width, this.height, true);

                        iv_upload.setImageBitmap(userimagebmp);
                    }
                    else
                    {
                        // Portrait or square images are not turned: userimagebmpfinal is a
                        // same-size copy and the preview is scaled to 80x80, so a 3000x4000 photo
                        // uploads at 3000x4000 with an 80x80 preview.
                        userimagebmpfinal = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        userimagebmp = Bitmap.createScaledBitmap(bitmap, this.width, this.height, true);

                        // bitmap is replaced by its 80x80 copy, so in this branch the JPEG written
                        // below is 80x80, while after the landscape branch it is the full decoded
                        // image.
                        bitmap = Bitmap.createScaledBitmap(bitmap, this.width, this.height, true);
                        iv_upload.setImageBitmap(userimagebmp);
                    }
                    // A copy of bitmap is written as a JPEG at quality 100, named by the current
                    // time in milliseconds, in a folder under the external storage root. Any
                    // failure there, including a missing folder, is swallowed, and the chosen
                    // image stays set.
                    String path = Environment.getExternalStorageDirectory()
                            + File.separator
                            + "Phoenix" + File.separator + "default";
                    // temp.jpg is deleted before the copy is written, so a later capture that
                    // writes no file does not read this old one through f.exists().
                    f.delete();
                    OutputStream outFile = null;
                    File file = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
                    try {
                        outFile = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outFile);
                        outFile.flush();
                        outFile.close();
                    } catch (FileNotFoundException e) {
                    } catch (IOException e) {
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }
            }
            else if (requestCode == 2)
            {
                // The Uri is opened through the content resolver and decoded; any failure leaves
                // thumbnail null and is handled by the check below.
                Uri selectedImage = data.getData();

                Bitmap thumbnail = null;
                try {
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(selectedImage);
                    thumbnail = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                userimagebmpfinal=thumbnail;

                // Decoding gives null when the picked image cannot be read. In that case no image
                // is set and a toast is shown.
                if(userimagebmpfinal!=null) {

                    int width=userimagebmpfinal.getWidth();
                    int height=userimagebmpfinal.getHeight();

                    userimagebmpfinal = Bitmap.createScaledBitmap(thumbnail,width, height, true);
                    if(width>height) {

                        bMapRotate = null;

                        mat = new Matrix();
                        // Landscape gallery images are turned 270 degrees like camera ones. For a
                        // 4000x3000 image the turned copy is 3000x4000; userimagebmpfinal is
                        // scaled to (height, width) = (3000, 4000), its own size, and the preview
                        // to 80x80.
                        mat.postRotate(270);

                        userimagebmpfinal = Bitmap.createScaledBitmap(thumbnail,width, height, true);
                        bMapRotate = Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(),
                                thumbnail.getHeight(), mat, true);
                        // thumbnail is recycled only once bMapRotate, the source of both final
                        // bitmaps, has been made from it.
                        thumbnail.recycle();
                        userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate, height, width, true);
                        userimagebmp = Bitmap.createScaledBitmap(bMapRotate, this.width, this.height, true);

                        iv_upload.setImageBitmap(userimagebmp);
                    }
                    else
                    {
                        // Portrait or square gallery images keep their orientation and size; only
                        // the preview is scaled.
                        userimagebmpfinal = Bitmap.createScaledBitmap(thumbnail, width, height, true);
                        userimagebmp = Bitmap.createScaledBitmap(thumbnail, this.width, this.height, true);
                        iv_upload.setImageBitmap(userimagebmp);
                    }

                }
                else
                {
                    Toast.makeText(getActivity(), Message.Unable_Access_Phone_Memory,Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * To convert bitmap image to byte array
     * @param bitmap Object of bitmap class that needs to convert into byte array
     * @return - Returns the image in the form of byte array
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 85 is used for the upload bytes, so the Base64 text carries a re-compressed copy
        // of userimagebmpfinal, not the picked file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        return stream.toByteArray();
    }

    /**
     * To show message for asking whether user wants to submit next photo.
     * @param message Indicates what message to be shown in the dialogue box
     */
    public void NextPhoto(String message) {
        // The dialog cannot be closed by back or an outside touch, so the user must answer: no
        // returns to the inventory list through doBack, and yes replaces this screen with a new
        // RoadPhotoUpdate5 whose fields start empty again.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        System.out.println("Message" + message);

        TextView dialogheader = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView dialogheader2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        TextView yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView no = (TextView) dialog.findViewById(R.id.tv_no);

        LinearLayout llyes = (LinearLayout) dialog.findViewById(R.id.ll_yes_no_header);
        LinearLayout llno = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

        // Of the two header layouts, ll_yes_no_header is hidden and ll_header_yes_no shown, and
        // the message goes into dialog_header_2.
        llyes.setVisibility(View.GONE);
        llno.setVisibility(View.VISIBLE);

        dialogheader2.setText(message);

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

                Fragment fragment = new RoadPhotoUpdate5();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(fragment, LocalDataBase.Tag_Invent_Photo);
                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * onPreExecute runs on the main thread and shows the progress dialog, doInBackground stores
     * the server date in the fragment's WebDate, and onPostExecute shows it or falls back to
     * formattedDate.
     */
    private class GetSystemDate extends AsyncTask<String, String, String> {
        String Result = null;
        JSONObject emp;
        JSONParser JPRS;
        String jsonStr;
        JSONArray ArrayWorkList, ArraySanction, ArrayProgress;String url;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing...", false, false, null);
            url = getString(R.string.Url_GetSystemDate);
            // The resource URL is passed through Url.GetUrl before the request is made.
            url= Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException ee) {
                ee.printStackTrace();
                if(ee.equals("null"))
                {
                    Toast.makeText(getActivity().getApplicationContext(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }
            }
            // A null response, unparsable JSON or a missing Todaydate key all leave WebDate empty,
            // which onPostExecute treats as having no server date.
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
        protected void onPostExecute(String s) {
            progressDialogqqqqq.dismiss();
            // An empty WebDate shows the device date instead, so the field always ends up filled.
            if(!WebDate.equals("")) {
                jtv_date.setText(WebDate);
            }
            else
                jtv_date.setText(formattedDate);
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Builds the request body on the main thread in onPreExecute, posts it in doInBackground, and
     * reports the outcome in onPostExecute. The body is a JSON array holding a single object.
     */
    private class UploadPhotoForRoad extends AsyncTask<String, String, String> {
        String Result = null,url;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();
        JSONParser JPRS;
        String jsonStr;
        ProgressDialog progressDialogqqqqq2;
        String Resulttttttt = null;
        String intime_response = "", intime_message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialogqqqqq2=new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);

            progressDialogqqqqq2.show();

            // URL is the endpoint GetUrl picked for the current inventory type.
            url=URL;

            try {
                // Each '/' in the Base64 text becomes '_' before it goes into the body; '+' and
                // '=' are left as they are.
                StImageString=StImageString.replace("/","_");
                jsonObj.put("PhotoDate",StDate);
                jsonObj.put("PhotoRemarks",StDescription);
                jsonObj.put("Base64String", StImageString);
                // RoadId, OfficeId and UserId must be decimal integer strings: parseInt throws
                // NumberFormatException for anything else, and the catch here handles only
                // JSONException. The road id goes under the key named by
                // LocalDataBase.ParameterID, and UpdateStep carries LocalDataBase.ParameterStep.
                jsonObj.put(LocalDataBase.ParameterID, Integer.parseInt(LocalDataBase.RoadId));
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI",StImeI);
                jsonObj.put("UpdateStep",LocalDataBase.ParameterStep);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // HttpPostCall.call gives back the response text or null; null is recorded as a
                // failure with a fixed message.
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());
                if(Resulttttttt!=null) {

                    JSONObject jsonResponse = new JSONObject(Resulttttttt);
                    intime_message = jsonResponse.getString("Message");

                    // The reply counts only when its Message is JSON null or the text null; then
                    // Result is taken as the outcome, and any other Message makes it false. A
                    // missing key throws JSONException, which is caught and leaves intime_response
                    // at its empty start value, later shown as a failure.
                    if ((intime_message==null) || intime_message.equals("null"))
                    {
                        intime_response = jsonResponse.getString("Result");

                    } else {
                        intime_response = "false";
                    }
                }
                else
                {
                    intime_response = "false";
                    intime_message="Run time error";
                }


                System.out.println("response" + intime_response);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            progressDialogqqqqq2.dismiss();

            if(intime_response!=null) {

                // Only the exact text true counts as success; then the next-photo dialog opens and
                // a success toast shows, while any other value shows the not-updated toast.
                if (intime_response.equals("true")) {
                    NextPhoto(Message.AskForAnotherPhoto);

                    Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), Message.NotSuccessfully_Updated, Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

}
