/*
 * Shows a complaint form in which the user types a description, picks a branch from a spinner
 * filled by a web call, and can attach a photo from the camera or gallery. Tapping the image runs
 * a permission chain of camera, then location, then storage (request codes 1, 2, 3), and then a
 * chooser dialog. The chooser records GPS coordinates and a geocoded address before starting
 * capture or pick, and onActivityResult stores the full-size upload bitmap and an 80x80 preview.
 * Submit checks network, description and branch, then SubmiComplaint posts the fields as JSON. On
 * success a dialog leads back through doBack.
 */
package com.fennenor.AfterLogin.Client;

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
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.common.AdapterForOfficeCode;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.GPSTracker;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.MessageString;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.common.ModelForOfficeCode;
import com.fennenor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with WorkActivity as the back-press listener in onCreateView, and doBack picks
 * which list fragment to return to. Most state lives in fields shared by the click handlers, the
 * two AsyncTasks and onActivityResult.
 */
public class SubmitCSRComp extends Fragment implements WorkActivity.OnBackPressedListener {
    View rootView;
    Spinner sp_branch_type;
    /**
     * Rows for the branch spinner. GetBranch refills this list, and the spinner's selection
     * listener maps a position back to a row's office id, so the list order must match the
     * adapter's.
     */
    ArrayList<ModelForOfficeCode>modelBranch;
    AdapterForOfficeCode adapterBranch;
    /**
     * SendBranchType starts empty so submit is blocked until a branch is picked. "0" is the id of
     * the placeholder row. SendWorkType is set in onCreateView before GetBranch reads it.
     */
    String SendBranchType="",SendWorkType="";
    /**
     * Filled by the image chooser (coordinates, address), by the submit click (comment, image) and
     * by GetBranch (location, result). If no photo was chosen, the coordinate, address and image
     * strings stay null.
     */
    String SendComplaintLocation,SendComment,SendLatitude,SendLogitude,SendAddress,LocationName,
            SendImage,WebResponse,WebMessage,Address1,Address2,Address3,FinalAddress;
    GPSTracker gps;
    Address startAddress=null;
    double latitude,longitude;
    /**
     * Complaint number read from the submit response and shown in the success dialog.
     */
    String WebCompID="";
    Matrix rotateMatrix;
    /**
     * userimagebmpfinal is the full-size bitmap that is encoded and uploaded. userimagebmp is the
     * small preview shown in iv_image.
     */
    Bitmap bMapRotate,bitmap,userimagebmp=null,userimagebmpfinal=null;
    /**
     * Preview size in pixels. onActivityResult declares locals with the same names, so it reaches
     * these through this.width and this.height.
     */
    int width = 80,height=80;
    File storageDir;

    /*For App Crash*/
    String StPageName="SubmitCSRComp";
    SharedPreferences sharedPreferences,sharedUserDetail;
    SharedPreferences.Editor editor;


    ImageView iv_image;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The form fields are looked up from this view, and the submit handler keeps et_sub_desc
        // as a final local so it can read the text at click time.
        rootView = inflater.inflate(R.layout.pop_submit_comp, container, false);
        final EditText et_sub_desc = (EditText)rootView.findViewById(R.id.et_sub_desc);
        TextView tv_submit_comp = (TextView) rootView.findViewById(R.id.tv_submit_comp);
        sp_branch_type = (Spinner)rootView.findViewById(R.id.sp_branch_type);
        iv_image = (ImageView)rootView.findViewById(R.id.iv_select_image);
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera is the first link of the chain, and each granted step calls the next:
                // locationpermission, then storagePermission, then imageselect.
                if( ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA ) != PackageManager.PERMISSION_GRANTED){
                    // When the system says a rationale should be shown, the code opens this app's
                    // settings screen and shows a toast instead of asking again.
                    if(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),Manifest.permission.CAMERA ) ){
                        /*Open Setting screen title camera*/
                        Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getActivity().getPackageName()));
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG).show();
                    }else{
                        // Request code 1 is answered in onRequestPermissionsResult, which
                        // continues to locationpermission only if the first result is granted.
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CAMERA},1 );
                    }
                }else {
                    locationpermission();
                }
            }
        });
        tv_submit_comp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendComment = et_sub_desc.getText().toString();

                // The image is encoded only when a bitmap has been chosen. Otherwise SendImage
                // keeps whatever it held before, which is null on a fresh fragment.
                if(userimagebmpfinal != null)
                {
                    // getBytesFromBitmap compresses to JPEG at quality 85. NO_WRAP keeps the
                    // Base64 text on one line with no line breaks.
                    SendImage = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal), Base64.NO_WRAP);
                    // Only '/' is replaced; '+' and '=' are left as they are. For example, the
                    // text "ab/c+d==" becomes "ab_c+d==".
                    SendImage = SendImage.replace("/", "_");
                }

                // Checks run in this order and stop at the first failure: network, non-empty
                // description, then a real branch.
                if ((!LocalDataBase.isNetwork(getActivity())))
                {
                    Toast.makeText(getActivity(), MessageString.CheckInternetConnect, Toast.LENGTH_SHORT).show();
                }
                else if (SendComment.equals("")) {
                    et_sub_desc.setError("Please enter description");
                }
                else if (SendBranchType.equals("0") || SendBranchType.equals("")){
                    Toast.makeText(getActivity(),"Please Select Branch",Toast.LENGTH_SHORT).show();
                }
                else{
                    // A new task is created on each tap, because an AsyncTask instance can run
                    // only once.
                    new SubmiComplaint().execute();
                }
            }

        });

        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        Resources resources = getResources();
        // The adapter is created over the still-empty list. GetBranch fills the list and attaches
        // the adapter to the spinner only when the call succeeds.
        modelBranch = new ArrayList<>();
        adapterBranch = new AdapterForOfficeCode(getActivity(), R.layout.layour_row_work_office, modelBranch, resources);
        // A Comp_List_Type of "Work" gives the type MainWork, and any other value gives SubWork.
        // The same value is sent as Type when loading branches and as ComplainType on submit.
        if(LocalDataBase.Comp_List_Type.equals("Work"))
        {
            SendWorkType="MainWork";
        }else{
            SendWorkType="SubWork";
        }

        // Must come after SendWorkType is set above, because GetBranch builds its query string
        // from it in onPreExecute.
        new GetBranch().execute();

        pageNameAppCrash();
        return rootView;
    }

    /**
     * Records this page's name in the "Crash_Details" preferences under LocalDataBase.PageName.
     * commit writes synchronously on the calling thread.
     */
    public void pageNameAppCrash(){
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Called for the back press and from the success dialog. A Return_Not1 of "1" returns to
     * CSR_Work_AL and any other value returns to CSR_SubWork_AL, both under Tag_CSR.
     */
    public void doBack()
    {
        if(LocalDataBase.Return_Not1.equals("1"))
        {
            CSR_Work_AL wal = new CSR_Work_AL();
            ((WorkActivity) getActivity()).backFragment(wal,LocalDataBase.Tag_CSR);
        }else{
            CSR_SubWork_AL wal = new CSR_SubWork_AL();
            ((WorkActivity) getActivity()).backFragment(wal,LocalDataBase.Tag_CSR);
        }
    }

    /**
     * Second link of the chain, reached only once the camera is granted. A grant leads on to
     * storagePermission.
     */
    public void locationpermission()
    {
        if(ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                /*Open Setting screen title location*/
                Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getActivity().getPackageName()));
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                Toast.makeText(getActivity(),Message.Unable_Location,Toast.LENGTH_LONG).show();

            } else {

                // Request code 2 is handled in onRequestPermissionsResult, which looks only at the
                // first grant result.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 2);

            }
        }else{
            storagePermission();
        }
    }

    /**
     * On Android 10 (API 29, Q) and above the storage check is skipped and the chooser opens
     * directly. Below that, write and read storage are requested together under code 3.
     */
    public void storagePermission()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageselect();
        }else{
            int storage_permission = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE  );
            if(storage_permission != PackageManager.PERMISSION_GRANTED) {
                if(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    /*Open Setting screen title storage*/
                    Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + getActivity().getPackageName()));
                    i.addCategory(Intent.CATEGORY_DEFAULT);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    Toast.makeText(getActivity(),Message.Unable_Storage,Toast.LENGTH_LONG).show();

                }else {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                }
            }else{
                imageselect();
            }
        }
    }

    /**
     * Each case moves the chain one step on only when the first result is granted. A denial shows
     * a toast and ends the chain, so the user must tap the image again to retry.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    Toast.makeText(getActivity(),Message.Grant_Camera,Toast.LENGTH_SHORT).show();
                    locationpermission();
                } else {
                    // permission denied
                    Toast.makeText(getActivity(),Message.Unable_Camera,Toast.LENGTH_LONG).show();
                }
                return;
            }

            case 2:
            {
                // Only grantResults[0] is checked, so the first entry of the requested array
                // decides the result.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    Toast.makeText(getActivity(),Message.Grant_Location,Toast.LENGTH_SHORT).show();
                    // A location grant continues to the storage step, which opens the chooser
                    // directly on API 29 and above.
                    storagePermission();
                } else {
                    // permission denied
                    Toast.makeText(getActivity(),Message.Unable_Location,Toast.LENGTH_LONG).show();
                }
                return;

            }
            case 3: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    Toast.makeText(getActivity(),Message.Grant_Storage,Toast.LENGTH_SHORT).show();
                    // The last link: storage granted, so the camera or gallery chooser is shown.
                    imageselect();
                } else {
                    // permission denied
                    Toast.makeText(getActivity(),Message.Unable_Storage,Toast.LENGTH_LONG).show();
                }
                return;
            }


        }
    }

    /**
     * Builds a dialog with three buttons: positive is Camera, neutral is Cancel and negative is
     * Gallery. Both the camera and gallery paths take a fresh GPS fix and geocode it before
     * starting their activity.
     */
    public void imageselect() {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("Select Image");
        alertDialog.setButton(Dialog.BUTTON_POSITIVE, "Camera",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // If GPS cannot give a location, only the settings alert is shown and no
                        // capture starts, so a photo always comes with fresh coordinates.
                        gps = new GPSTracker(getActivity());
                        // check if GPS enabled
                        if (gps.canGetLocation()) {
                            latitude = gps.getLatitude();
                            longitude = gps.getLongitude();
                            SendLatitude = String.valueOf(latitude);
                            SendLogitude = String.valueOf(longitude);
                            Geocoder coder = new Geocoder(getActivity());
                            try {
                                // Asks for at most one result. An empty list makes get(0) throw
                                // IndexOutOfBoundsException, which the RuntimeException catch
                                // handles.
                                startAddress = coder.getFromLocation(latitude, longitude, 1).get(0);
                                System.out.println("STARTADDRESS" + startAddress);
                                LocationName = startAddress.toString();
                                Address1 = startAddress.getAddressLine(0).toString();
                                // The lines are joined as line0 + ", " + line1 + line2 + " " +
                                // line3. For example, "A", "B", "C", "D" gives "A, BC D", and with
                                // only "A" present the result is "A".
                                Address2 = startAddress.getAddressLine(1) != null ? ", " + startAddress.getAddressLine(1) : "";
                                Address3 = startAddress.getAddressLine(2) != null ? startAddress.getAddressLine(2) : "";
                                FinalAddress = Address1.concat(Address2).concat(Address3).concat(startAddress.getAddressLine(3) != null ? " " + startAddress.getAddressLine(3) : "");
                            } catch (IOException e) {
                                // On any failure only LocationName gets the fallback. FinalAddress
                                // is not updated, so it keeps its earlier value or stays null.
                                LocationName = MessageString.SearchSaveDestination;
                                e.getStackTrace()[0].getLineNumber();
                            } catch (NullPointerException e) {
                                LocationName = MessageString.SearchSaveDestination;
                                e.getStackTrace()[0].getLineNumber();
                            } catch (IllegalStateException e) {
                                LocationName = MessageString.SearchSaveDestination;
                                e.getStackTrace()[0].getLineNumber();
                            } catch (RuntimeException e) {
                                LocationName = MessageString.SearchSaveDestination;
                                e.getStackTrace()[0].getLineNumber();
                            } catch (Exception e) {
                                LocationName = MessageString.SearchSaveDestination;
                                e.getStackTrace()[0].getLineNumber();
                            }
                            // Request code 1 is matched in onActivityResult as the camera branch.
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(intent, 1);
                            // SendAddress is set after the capture activity starts. This still
                            // runs before any result arrives, because the result comes back later
                            // through onActivityResult.
                            SendAddress = FinalAddress;
                        } else {
                            gps.showSettingsAlert();
                        }
                        dialog.dismiss();
                    }
                });

        alertDialog.setButton(Dialog.BUTTON_NEUTRAL, "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        iv_image.setImageResource(R.drawable.uploag_icon);
                    }
                });

        alertDialog.setButton(Dialog.BUTTON_NEGATIVE, "Gallery",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Same location and geocoding steps as the camera button, followed by a
                        // pick from the media store.
                        gps = new GPSTracker(getActivity());
                        // check if GPS enabled
                        if (gps.canGetLocation()) {
                            latitude = gps.getLatitude();
                            longitude = gps.getLongitude();
                            SendLatitude = String.valueOf(latitude);
                            SendLogitude = String.valueOf(longitude);
                            Geocoder coder = new Geocoder(getActivity());

                            try {
                                startAddress = coder.getFromLocation(latitude, longitude, 1).get(0);
                                System.out.println("STARTADDRESS" + startAddress);
                                LocationName = startAddress.toString();
                                Address1 = startAddress.getAddressLine(0).toString();
                                Address2 = startAddress.getAddressLine(1) != null ? ", " + startAddress.getAddressLine(1) : "";
                                Address3 = startAddress.getAddressLine(2) != null ? startAddress.getAddressLine(2) : "";
                                FinalAddress = Address1.concat(Address2).concat(Address3).concat(startAddress.getAddressLine(3) != null ? " " + startAddress.getAddressLine(3) : "");
                            } catch (IOException e) {
                                LocationName = MessageString.SearchSaveDestination;
                                e.getStackTrace()[0].getLineNumber();
                            } catch (NullPointerException e) {
                                LocationName = MessageString.SearchSaveDestination;
                                e.getStackTrace()[0].getLineNumber();
                            } catch (IllegalStateException e) {
                                LocationName = MessageString.SearchSaveDestination;
                                e.getStackTrace()[0].getLineNumber();
                            } catch (RuntimeException e) {
                                LocationName = MessageString.SearchSaveDestination;
                                e.getStackTrace()[0].getLineNumber();
                            } catch (Exception e) {
                                LocationName = MessageString.SearchSaveDestination;
                                e.getStackTrace()[0].getLineNumber();
                            }

                            SendAddress = FinalAddress;
                            Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Request code 2 is matched in onActivityResult as the gallery branch.
                            startActivityForResult(gallery, 2);
                            dialog.dismiss();
                        } else {
                            gps.showSettingsAlert();
                        }
                    }
                });

        alertDialog.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled capture or pick leaves the earlier selection and
        // preview as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                storageDir = new File(Environment.getExternalStorageDirectory().toString());
                try {
                    // With no output Uri given, the camera returns its image as a small bitmap in
                    // the "data" extra. If data or the extra is null, the outer
                    // NullPointerException catch ends this branch.
                    this.bitmap = (Bitmap) data.getExtras().get("data");
                    // These locals hide the 80x80 preview fields, so width and height here are the
                    // capture's own size.
                    int width = this.bitmap.getWidth();
                    int height = this.bitmap.getHeight();
                    Bitmap bitmap = this.bitmap;
                    // For a landscape capture the preview is rotated 270 degrees. The bitmap kept
                    // for upload is scaled from the rotated capture at its own size, as in the
                    // gallery path.
                    if (width > height) {
                        bMapRotate = null;
                        rotateMatrix = new Matrix();
                        rotateMatrix.postRotate(270);
                        bMapRotate = Bitmap.createBitmap(this.bitmap, 0, 0, this.bitmap.getWidth(), this.bitmap.getHeight(), rotateMatrix, true);
                        userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate, bMapRotate.getWidth(), bMapRotate.getHeight(), true);
                        userimagebmp = Bitmap.createScaledBitmap(bMapRotate, this.width, this.height, true);
                        iv_image.setImageBitmap(userimagebmp);
                    } else {
                        userimagebmpfinal = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        userimagebmp = Bitmap.createScaledBitmap(this.bitmap, this.width, this.height, true);
                        // In the portrait path this.bitmap is replaced by an 80x80 copy, and that
                        // copy is what gets written to the file below. In the landscape path the
                        // file gets the original, unrotated capture.
                        this.bitmap = Bitmap.createScaledBitmap(this.bitmap, this.width, this.height, true);
                        iv_image.setImageBitmap(userimagebmp);
                    }
                    String directoryPath = Environment.getExternalStorageDirectory() + File.separator + "Phoenix" + File.separator + "default";
                    storageDir.delete();
                    // The file is named with the current time in milliseconds plus ".jpg", for
                    // example 12345.jpg.
                    File destination = new File(directoryPath,String.valueOf(System.currentTimeMillis()) + ".jpg");
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(destination);
                        // Saved as JPEG at quality 100. The upload is encoded separately at
                        // quality 85 by getBytesFromBitmap, and a failed save does not undo the
                        // bitmaps already set above.
                        this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (FileNotFoundException e) {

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
                } catch (IllegalStateException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (Exception e) {
                    e.getStackTrace()[0].getLineNumber();
                }

            } else if (requestCode == 2) {
                // The gallery image is read through the content resolver from the returned Uri and
                // decoded from that stream. If decoding gives null, the toast below is shown and
                // nothing is selected.
                Uri selectedImage = data.getData();
                Bitmap bitmap_from_galary = null;
                try {
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(selectedImage);
                    bitmap_from_galary = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (Exception e) {
                    e.getStackTrace()[0].getLineNumber();
                }
                // Set before the null check, so a failed decode also clears any earlier upload
                // bitmap and submit then sends no new image.
                userimagebmpfinal = bitmap_from_galary;
                if (bitmap_from_galary != null) {
                    int width = bitmap_from_galary.getWidth();
                    int height = bitmap_from_galary.getHeight();
                    userimagebmpfinal = Bitmap.createScaledBitmap(bitmap_from_galary, width, height, true);
                    // As in the camera path, a landscape image is rotated 270 degrees. For
                    // example, a 4000x3000 pick becomes a 3000x4000 upload and an 80x80 preview.
                    if (width > height) {
                        bMapRotate = null;
                        rotateMatrix = new Matrix();
                        rotateMatrix.postRotate(270);
                        userimagebmpfinal = Bitmap.createScaledBitmap(bitmap_from_galary, width, height, true);
                        bMapRotate = Bitmap.createBitmap(bitmap_from_galary, 0, 0, bitmap_from_galary.getWidth(), bitmap_from_galary.getHeight(), rotateMatrix, true);
                        // The original is recycled only after the rotated copy exists, and the
                        // lines after this use only bMapRotate.
                        bitmap_from_galary.recycle();
                        userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate, bMapRotate.getWidth(), bMapRotate.getHeight(), true);
                        userimagebmp = Bitmap.createScaledBitmap(bMapRotate, this.width, this.height, true);
                        iv_image.setImageBitmap(userimagebmp);
                    } else {
                        userimagebmpfinal = Bitmap.createScaledBitmap(bitmap_from_galary, width, height, true);
                        userimagebmp = Bitmap.createScaledBitmap(bitmap_from_galary, this.width, this.height, true);
                        iv_image.setImageBitmap(userimagebmp);
                    }
                } else {
                    Toast.makeText(getActivity(), Message.Unable_Access_Phone_Memory, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Compresses in memory to JPEG at quality 85. The submit handler Base64-encodes the returned
     * bytes.
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        return stream.toByteArray();
    }



    /**
     * Shows the custom yes/no layout with only the yes button and the plain header visible. Yes
     * goes back through doBack and then closes the dialog.
     */
    public  void SubmitComplete(String Message)
    {
        final Dialog dialogue2 = new Dialog(getActivity());
        dialogue2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue2.setContentView(R.layout.dialogue_yes_no);
        // The back key can still cancel the dialog, which closes it without calling doBack.
        // Touching outside does nothing.
        dialogue2.setCancelable(true);
        dialogue2.setCanceledOnTouchOutside(false);

        LinearLayout ll_header_yes_no= (LinearLayout) dialogue2.findViewById(R.id.ll_header_yes_no);
        LinearLayout ll_yes_no_header = (LinearLayout) dialogue2.findViewById(R.id.ll_yes_no_header);
        TextView dialog_header_2= (TextView) dialogue2.findViewById(R.id.dialog_header_2);
        TextView tv_yes= (TextView) dialogue2.findViewById(R.id.tv_yes);
        TextView tv_no= (TextView) dialogue2.findViewById(R.id.tv_no);

        dialog_header_2.setText(Message);

        // tv_no is hidden, so the dismiss listener set on it below cannot be reached from the
        // screen.
        tv_no.setVisibility(View.GONE);
        ll_yes_no_header.setVisibility(View.GONE);
        ll_header_yes_no.setVisibility(View.VISIBLE);

        tv_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                doBack();
                dialogue2.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                dialogue2.dismiss();
            }
        });

        dialogue2.show();
    }




    /**
     * Loads the branch list for the current work item. The URL is built on the UI thread in
     * onPreExecute, the response is parsed into modelBranch in the background, and the spinner is
     * wired up in onPostExecute only when Result is "true".
     */
    private class GetBranch extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        String jsonStr;
        String url;
        JSONObject emp;
        ProgressDialog progressDialogqqqqq;
        JSONArray ArrayWorkList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled, so the form stays blocked until the call
            // returns.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false,null);
            url = getString(R.string.GetBranchList);
            // Each parameter is appended followed by '&' except the last, giving base +
            // "AppLoginId=..&AppPassword=..&WSName=..&WID=<Work_Id>&Type=MainWork". The login id,
            // password and service name come from string resources.
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "WID=" + LocalDataBase.Work_Id + "&";
            url = url + "Type=" +SendWorkType;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... Url) {

            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
            }

            // A null response, for example after a caught exception above, is treated as failure.
            if (jsonStr != null) {
                try {
                    ModelForOfficeCode modelOfcode ;
                    emp = new JSONObject(jsonStr);
                    // Result, Message and ComplaintLocation must all be present. A missing key
                    // throws JSONException, which sets WebResponse to "false" below.
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    SendComplaintLocation = emp.getString("ComplaintLocation");

                    // The list is cleared even when Result is not "true", so a failed reload
                    // leaves the spinner with no rows.
                    modelBranch.clear();
                    // The placeholder goes first with id "0". With two branches the list has three
                    // rows, and position 2 maps to the second branch's Id.
                    if (WebResponse.equals("true")) {
                        modelOfcode = new ModelForOfficeCode();
                        modelOfcode.setOfficeCode("--Select one--");
                        modelOfcode.setOfficeId("0");
                        modelBranch.add(modelOfcode);
                        ArrayWorkList = emp.getJSONArray("BranchTypeList");
                        for (int i = 0; i < ArrayWorkList.length(); i++) {
                            JSONObject e = null;
                            e = new JSONObject();
                            // Each entry must have Id and Name. A missing key stops the loop with
                            // a JSONException, which sets WebResponse to "false" even though some
                            // rows were already added.
                            e = ArrayWorkList.getJSONObject(i);
                            String Id = e.getString("Id");
                            String Name = e.getString("Name");
                            modelOfcode = new ModelForOfficeCode();
                            modelOfcode.setOfficeCode(Name);
                            modelOfcode.setOfficeId(Id);
                            modelBranch.add(modelOfcode);
                        }


                    }
                } catch (NullPointerException e) {

                    WebResponse = "false";
                    e.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException e) {
                    WebResponse = "false";
                    e.getStackTrace()[0].getLineNumber();
                } catch (JSONException e) {
                    WebResponse = "false";
                    e.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException e) {
                    WebResponse = "false";
                    e.getStackTrace()[0].getLineNumber();
                } catch (Exception e) {
                    WebResponse = "false";
                    e.getStackTrace()[0].getLineNumber();
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // When WebResponse is "false" the adapter is never attached, so SendBranchType stays
            // "" and submit shows the branch message.
            progressDialogqqqqq.dismiss();
            if ((WebResponse != null) & (WebResponse.equals("true"))) {
                sp_branch_type.setAdapter(adapterBranch);
                sp_branch_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                        // The position indexes modelBranch directly, so picking the placeholder
                        // gives "0" and submit rejects it.
                        SendBranchType = modelBranch.get(position).getOfficeId();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Builds one JSON object from the form fields in onPreExecute, wraps it in a one-element array
     * and posts it with HttpPostCall in the background. onPostExecute picks the success dialog,
     * the server's message or a generic error.
     */
    private class SubmiComplaint extends AsyncTask<String, String, String> {
        String url;
        ProgressDialog progressDialogqqqqq2;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        String Resulttttttt = null,intime_response="",intime_message="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2=ProgressDialog.show(getActivity(), "Please wait...", "Sending to Web...", false, false,null);            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();
            // Unlike GetBranch, this URL carries no query string; all values travel in the JSON
            // body.
            url = getString(R.string.Url_For_SubmitComp);

            try {
                jsonObj.put("ComplaintLocation","Work Name");
                jsonObj.put("Comments",SendComment);
                jsonObj.put("WorkId",LocalDataBase.Work_Id);
                // SendBranchType was checked to be neither "" nor "0". A non-numeric id would
                // throw NumberFormatException, which the RuntimeException catch takes, and the
                // keys after it would then be missing from the object.
                jsonObj.put("BranchType",Integer.parseInt(SendBranchType));
                jsonObj.put("ComplainType",SendWorkType);
                jsonObj.put("UserId",Integer.parseInt(LocalDataBase.UserId));
                // When no photo was chosen these values are null, and org.json's put with a null
                // value stores no key, so latitude, longitude, address and image are left out of
                // the body.
                jsonObj.put("Latitude",SendLatitude);
                jsonObj.put("Longitude",SendLogitude);
                jsonObj.put("Address",SendAddress);
                jsonObj.put("Base64String",SendImage);
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));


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
            // Runs after the catches, so the array always holds the object, even one that was only
            // partly filled.
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... Url) {
            try {
                Resulttttttt = HttpPostCall.call(url,jarr,getActivity());
                JSONObject obj = new JSONObject(Resulttttttt);
                intime_response = obj.getString("Result");
                intime_message = obj.getString("Message");
                // ComplaintNo is read last. If it is missing, Result and Message are already set,
                // so success can still be reported with the earlier WebCompID.
                WebCompID = obj.getString("ComplaintNo");
                System.out.println("response"+intime_response);
            }
            catch (NullPointerException e)
            {
                e.getStackTrace()[0].getLineNumber();
            }
            catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
            }
            catch (JSONException e) {
                e.getStackTrace()[0].getLineNumber();
            }
            catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
            }
            catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
            }

            return null;
        }

        /**
         * intime_response starts as "", so a failed call or an unparseable response ends in the
         * "Server Error" toast. "true" opens the success dialog and "false" shows the server's
         * Message.
         */
        protected void onPostExecute(String result)
        {
            progressDialogqqqqq2.dismiss();
            if (((intime_response!=null))&&((intime_response.equals("true"))))
            {
                // The complaint number from the response is shown in a dialog whose OK button
                // navigates back.
                SubmitComplete("Complatin has been submitted successfully \n& your Complaint ID is = "+WebCompID);
            }
            else if (((intime_response!=null))&&((intime_response.equals("false"))))
            {
                Toast.makeText(getActivity(), intime_message, Toast.LENGTH_LONG).show();

            }
            else
            {
                Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_LONG).show();
            }

        }
        @Override
        protected void onCancelled() {
        }
    }

}
