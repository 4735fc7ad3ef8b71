/*
 * A court-case update screen: the user picks a photo, enters a description, and posts both with a
 * date to a server. Tapping the image runs a camera, location and storage permission chain that
 * ends in a camera-or-gallery dialog, and onActivityResult keeps each picked image twice: an 80x80
 * preview for the image view and a full-size copy for upload. onCreateView fills the date field
 * from the device clock when offline, or from a server date lookup otherwise. The update button
 * JPEG-compresses and Base64-encodes the full copy, and UpdateArbitrationCaseInfo5 posts it with
 * session values from LocalDataBase. On success, NextPhoto offers to reopen this screen for
 * another photo or to return to the case list.
 */
package com.fennenor.AfterLogin.LitigationModule.CourtCase;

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
import android.support.annotation.Nullable;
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
import com.fennenor.AfterLogin.LitigationModule.common.CaseList;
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
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered in onCreateView as the activity's back-press listener, so doBack also serves as the
 * back handler for this screen.
 */
public class UpdateInfo5 extends Fragment implements WorkActivity.OnBackPressedListener{

    View rootView;
    TextView jtv_date,jtv_rotate,jtv_cancel,jtv_update,jtv_dont_upd,jtv_des_img;
    EditText jet_des;
    ImageView iv_upload;

    AppClass appClass;
    /**
     * userimagebmp is the 80x80 preview and userimagebmpfinal is the full-size copy that gets
     * uploaded. The update and rotate buttons treat null as "no image picked yet", and bitmap and
     * bMapRotate are scratch values reused by the image paths.
     */
    Bitmap userimagebmp = null,userimagebmpfinal = null,bitmap,bMapRotate;
    Matrix mat;
    ExifInterface exif;
    int pos,pos1;

    /**
     * Target size in pixels for every preview bitmap, so the preview stays square whatever shape
     * the source image has.
     */
    int width=80;
    int height=80;

    /**
     * WebDate is filled by GetSystemDate from the server's "Todaydate" field, and an empty value
     * means the lookup failed. formattedDate is the device date, used as the fallback.
     */
    String WebDate="";
    String formattedDate="";

    String StImeI = "";
    String StDate = "";
    String StDescription = "";

    /**
     * Holds the Base64 JPEG of userimagebmpfinal, set on each update tap and read by
     * UpdateArbitrationCaseInfo5.onPreExecute.
     */
    String StImageString="";

    SharedPreferences sharedPreferences,sharedUserDetail;
    SharedPreferences.Editor editor;

    /**
     * Written under LocalDataBase.PageName in the Crash_Details preferences by pageNameAppCrash
     * each time the view is created.
     */
    String StPageName="UpdateInfo5";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView =inflater.inflate(R.layout.layout_acase_info5,container,false);
        ((WorkActivity)getActivity()).setOnBackPressedListener((WorkActivity.OnBackPressedListener)this);

        appClass=(AppClass)getActivity().getApplication();

        jtv_date=(TextView) rootView.findViewById(R.id.tv_date_acase_ason);
        jtv_rotate=(TextView) rootView.findViewById(R.id.tv_rotate_acase);
        jtv_cancel=(TextView) rootView.findViewById(R.id.tv_cancel_acase);
        jtv_update=(TextView) rootView.findViewById(R.id.tv_upd_close_case);
        jtv_dont_upd = (TextView) rootView.findViewById(R.id.tv_dont_upd_close);

        jet_des=(EditText) rootView.findViewById(R.id.ed_desc_info5);

        iv_upload=(ImageView) rootView.findViewById(R.id.iv_upload_acase);

        jtv_des_img = (TextView) rootView.findViewById(R.id.tv_des_img);
        jtv_des_img.setText("(Please click on Image to select the location of Photo)");

        Calendar c = Calendar.getInstance();
        System.out.println("Current time => "+c.getTime());
        // The pattern gives two-digit day and month and a four-digit year, separated by slashes.
        // It is computed before the network check so that both the offline path and
        // GetSystemDate's fallback have a value ready.
        SimpleDateFormat dft = new SimpleDateFormat("dd/MM/yyyy");
        formattedDate = dft.format(c.getTime());

        // The device IMEI is captured once per view creation and later sent as the "IMEI" field of
        // the update.
        StImeI = LocalDataBase.ImeiNumber;

        // Listeners are attached before the date lookup starts, so the buttons work while the date
        // is still loading.
        Onclick();

        // When offline, the device date is shown at once. When online, GetSystemDate blocks the
        // screen with a progress dialog and sets the date field in onPostExecute, falling back to
        // the device date if the call or the parse fails.
        if(!appClass.isNetworkAvailable())
        {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
            jtv_date.setText(formattedDate);
        }
        else
        {
            new GetSystemDate().execute();
        }

        jet_des.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a description that is exactly one space is cleared, which stops the field
                // from starting with a space; text such as "a " is left alone. The setText call
                // fires afterTextChanged again, but the text is then empty, so no loop follows.
                if (jet_des.getText().toString().equals(" ")) {
                    jet_des.setText("");
                }
            }
        });

        pageNameAppCrash();

        return rootView;
    }

    /**
     * Loads two preference files but writes only the page name. commit is used, so the write is
     * finished when this method returns.
     */
    public void pageNameAppCrash()
    {
        sharedPreferences =  getActivity().getSharedPreferences("Crash_Details",Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);

        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);

        editor.commit();
    }

    /**
     * Wires the five tappable views; all of them read or change the shared bitmap and text fields
     * of the fragment.
     */
    public void Onclick()
    {
        jtv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The image is encoded before validation runs, so StImageString is refreshed on
                // every tap that has an image, even when a later check fails. Compression uses
                // getBytesFromBitmap at JPEG quality 85, and NO_WRAP keeps the Base64 on one line.
                if(userimagebmpfinal != null)
                {
                   StImageString = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal), Base64.NO_WRAP);
                }

                StDate = jtv_date.getText().toString().trim();
                StDescription = jet_des.getText().toString().trim();

                // Checks run in this order: image, network, date, description. The first failing
                // check shows its toast and nothing is sent.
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
                else if(StDescription.equals(""))
                {
                    Toast.makeText(getActivity(), Message.EnterDes, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The task reads StDate, StDescription and StImageString, which were set just
                    // above on this same tap.
                    new UpdateArbitrationCaseInfo5().execute();
                }
            }
        });

        jtv_dont_upd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving without an update takes the same route as a back press: a new case list
                // fragment.
                doBack();
            }
        });

        iv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image starts a chain of permission checks: camera, then location,
                // then storage, then imageselect. Request codes 1, 2 and 3 match the cases in
                // onRequestPermissionsResult, which continue the chain after a grant. If the
                // rationale flag is set, the app settings page opens instead of a new request, and
                // the user must tap again after granting there.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.CAMERA)) {
                        Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG).show();
                    } else {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CAMERA},
                                1);
                    }
                }
                else
                {
                    locationpermission();
                }
            }
        });

        jtv_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 80x80 preview and userimagebmpfinal, the image that is uploaded, are both
                // rotated. The preview is square, so turning it by 90 degrees keeps it at 80x80.
                if(userimagebmp==null){
                    Toast.makeText(getActivity(),Message.Please_Select_Image_First,Toast.LENGTH_SHORT).show();
                }
                else{
                    bMapRotate = null;
                    mat = new Matrix();
                    mat.postRotate(90);
                    // The turn is applied to the current 80x80 preview, not to the full-size
                    // image, so repeated rotations of the preview lose no more detail than the
                    // first one.
                    bMapRotate = Bitmap.createBitmap(userimagebmp, 0, 0,userimagebmp.getWidth(), userimagebmp.getHeight(), mat, true);
                    if(userimagebmpfinal!=null) {
                        // The full copy is turned by the same 90-degree matrix, so the preview and
                        // the upload stay in step. Four taps return both to their starting
                        // orientation.
                        userimagebmpfinal = Bitmap.createBitmap(userimagebmpfinal, 0, 0, userimagebmpfinal.getWidth(), userimagebmpfinal.getHeight(), mat, true);
                    }
                    // The old preview is recycled only after bMapRotate holds a rotated copy of
                    // it, because createBitmap reads from the source.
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
                // Clearing both bitmaps makes the update button refuse with PleaseSelectImage and
                // the rotate button refuse with Please_Select_Image_First until a new image is
                // picked.
                userimagebmp = null;
                userimagebmpfinal = null;
                Bitmap largeIcon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(),R.drawable.uploag_icon);
                iv_upload.setImageBitmap(largeIcon);
                iv_upload.setImageResource(R.drawable.uploag_icon);
            }
        });
    }
    /**
     * Second link of the permission chain; it is reached after the camera permission is held and
     * leads to storagePermission once location is held.
     */
    public void locationpermission()
    {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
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
        }
        else {
            storagePermission();
        }
    }

    /**
     * Last link of the chain. It asks for write and read storage together under request code 3,
     * and imageselect runs once write access is held.
     */
    public void storagePermission()
    {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE ,
                                Manifest.permission.READ_EXTERNAL_STORAGE},3);
            }
        }
        else {
            imageselect();
        }
    }

    /**
     * Only grantResults[0] is checked, which for code 3 is the write permission. A denial shows a
     * toast and ends the chain; the next tap on the image starts again from the camera check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), Message.Grant_Camera, Toast.LENGTH_SHORT).show();
                    locationpermission();
                }
                else
                {
                    Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), Message.Grant_Location, Toast.LENGTH_SHORT).show();
                    storagePermission();
                }
                else
                {
                    Toast.makeText(getActivity(), Message.Unable_Location, Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), Message.Grant_Storage, Toast.LENGTH_SHORT).show();
                    imageselect();
                }
                else
                {
                    Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    /**
     * Replaces this screen with a new CaseList through WorkActivity.backFragment under
     * Tag_CaseList.
     */
    @Override
    public void doBack() {
        CaseList crlist = new CaseList();
        ((WorkActivity)getActivity()).backFragment(crlist, LocalDataBase.Tag_CaseList);
    }
    /**
     * Same navigation as doBack; it is used by the "No" button of the NextPhoto dialog.
     */
    public void goForward()
    {
        CaseList crlist = new CaseList();
        ((WorkActivity)getActivity()).backFragment(crlist, LocalDataBase.Tag_CaseList);
    }

    /**
     * The camera button uses request code 1 and the gallery button request code 2, and
     * onActivityResult branches on these codes. Cancel only resets the image view to the upload
     * icon.
     */
    public void imageselect() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("Select Image");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"Camera",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes its full-size photo to temp.jpg in the external storage root,
                // where the code 1 branch of onActivityResult later looks it up by name.
                i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                startActivityForResult(i,1);
                dialog.dismiss();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,"Cancel",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                iv_upload.setImageResource(R.drawable.uploag_icon);
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"Gallery",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 2);
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery pick leaves the current image as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {

                // Searches the storage root for temp.jpg. If the file is absent, f stays the
                // directory, decodeFile returns null, and bitmap.getWidth() throws; the outer
                // catch then swallows the error and leaves both bitmaps unchanged.
                File f = new File(Environment.getExternalStorageDirectory().toString());
                for (File temp : f.listFiles()) {
                    if (temp.getName().equals("temp.jpg")) {
                        f = temp;
                        break;
                    }
                }
                try {
                    exif = new ExifInterface(f.getAbsolutePath());
                    BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();

                    bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), bitmapFactoryOptions);

                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    final Bitmap b = bitmap;

                    // For a landscape camera shot (width > height), the preview and the upload
                    // copy are turned by 270 degrees, as in the gallery path. For example, a
                    // 4000x3000 photo uploads as 3000x4000 and previews at 80x80.
                    if(bitmapWidth>bitmapHeight)
                    {
                        bMapRotate = null;
                        mat = new Matrix();
                        mat.postRotate(270);
                        bMapRotate = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), mat, true);
                        userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate, bMapRotate.getWidth(), bMapRotate.getHeight(), true);
                        userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);
                        iv_upload.setImageBitmap(userimagebmp);
                    }
                    else
                    {
                        // A portrait or square photo keeps its orientation, and the full copy has
                        // the same size as the decoded image.
                        userimagebmpfinal = Bitmap.createScaledBitmap(b, bitmapWidth, bitmapHeight, true);
                        userimagebmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        // In this branch bitmap becomes the 80x80 version, so the file written
                        // below is the small preview. In the landscape branch, bitmap is still the
                        // full decode in its unrotated orientation.
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        iv_upload.setImageBitmap(userimagebmp);
                    }
                    String f1;
                    f1 = Environment.getExternalStorageDirectory() + File.separator + "Phoenix" + File.separator + "default";
                    // temp.jpg is deleted once decoded, so the next camera shot cannot be confused
                    // with an old file of the same name.
                    f.delete();
                    OutputStream outFile = null;
                    // The file name is the current time in milliseconds plus ".jpg". If the target
                    // folder cannot be opened, the IOException is ignored and the picked image
                    // stays set for upload.
                    File file = new File(f1, String.valueOf(System.currentTimeMillis()) + ".jpg");
                    try {
                        outFile = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outFile);
                        outFile.flush();
                        outFile.close();
                    } catch (IOException e) {
                    }

                } catch (Exception e) {
                }
            }
            else if (requestCode == 2) {
                // The gallery path decodes the picked content URI as a stream. Any failure is
                // printed and leaves bmap null.
                Uri selectedImage = data.getData();
                Bitmap bmap = null;
                try {
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(selectedImage);
                    bmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When decoding fails, this sets userimagebmpfinal to null, so the update button
                // refuses even though the earlier preview may still be shown.
                userimagebmpfinal = bmap;
                if(bmap!=null)
                {
                    int bmpwidth=bmap.getWidth();
                    int bmpHeight=bmap.getHeight();
                    userimagebmpfinal = Bitmap.createScaledBitmap(bmap, bmpwidth, bmpHeight, true);

                    // Landscape gallery images are turned by 270 degrees, as on the camera path.
                    // For example, a 1200x800 image gives a full copy of 800x1200 and an 80x80
                    // preview.
                    if(bmpwidth>bmpHeight)
                    {
                        bMapRotate = null;
                        mat = new Matrix();
                        mat.postRotate(270);
                        userimagebmpfinal = Bitmap.createScaledBitmap(bmap,bmpwidth, bmpHeight, true);  ;
                        bMapRotate = Bitmap.createBitmap(bmap, 0, 0,bmap.getWidth(), bmap.getHeight(), mat, true);
                        // bmap is recycled only after bMapRotate holds the rotated copy; the full
                        // copy and the preview are then both made from bMapRotate.
                        bmap.recycle();
                        userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate, bMapRotate.getWidth(), bMapRotate.getHeight(), true);
                        userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);
                        iv_upload.setImageBitmap(userimagebmp);
                    }
                    else
                    {
                        userimagebmpfinal = Bitmap.createScaledBitmap(bmap, bmpwidth, bmpHeight, true);
                        userimagebmp = Bitmap.createScaledBitmap(bmap, width, height, true);
                        iv_upload.setImageBitmap(userimagebmp);
                    }
                }
                else
                {
                    Toast.makeText(getActivity(), Message.Unable_Access_Phone_Memory,
                            Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Used for the upload only. Quality 85 keeps the Base64 payload smaller than the quality-100
     * file saved on the camera path.
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        return stream.toByteArray();
    }

    /**
     * Fetches the server's date while showing a non-cancelable progress dialog. The URL comes from
     * the Url_GetSystemDate string resource passed through Url.GetUrl.
     */
    private class GetSystemDate extends AsyncTask<String, String, String> {

        ProgressDialog progressDialogqqqqq;

        String Result = null,url;

        JSONArray ArraySanction,ArrayWorkList,ArrayProgress;
        JSONParser JPRS;
        String jsonStr;
        JSONObject emp;
        protected void onPreExecute() {

            super.onPreExecute();

            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing...",  false, false, null);

            // getString needs the fragment to be attached, so this runs in onPreExecute on the
            // main thread rather than in doInBackground.
            url=getString(R.string.Url_GetSystemDate);
            url= Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {

            try
            {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);

            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
                if (e.equals("null")) {
                    Toast.makeText(getActivity().getApplicationContext(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }
            }
            // A null response, a body that is not JSON, or a missing "Todaydate" key all leave
            // WebDate empty, and onPostExecute then falls back to the device date.
            if (jsonStr != null) {

                try {
                    emp = new JSONObject(jsonStr);

                    WebDate= emp.getString("Todaydate");

                } catch (JSONException e) {
                    WebDate="";
                }
            }
            else
            {
                WebDate="";
            }

            return null;
        }

        protected void onPostExecute(String result)
        {
            // The dialog is dismissed first, so the screen unblocks whichever date is chosen
            // below.
            progressDialogqqqqq.dismiss();


            if(!WebDate.equals(""))
            {

                jtv_date.setText(WebDate);
            }
            else
            {
                jtv_date.setText(formattedDate);
            }

        }
        protected void onCancelled() {

        }
    }

    /**
     * Posts the step-5 update. The payload is built in onPreExecute on the main thread, where
     * getString and the fragment fields are read, and sent in doInBackground as a JSON array with
     * one object.
     */
    private class UpdateArbitrationCaseInfo5 extends AsyncTask<String, String, String> {

        ProgressDialog progressDialogqqqqq2;
        String Result = null,url;
        JSONParser JPRS;
        String jsonStr;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();
        String Resulttttttt = null;
        String intime_response="",
                intime_message="";

        protected void onPreExecute() {

            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            this.url = getString(R.string.Url_PostDetail_CourtCae);
            try{
                // Every '/' in the Base64 text becomes '_' before sending, so "ab/c" is sent as
                // "ab_c". Other Base64 characters, including '+', are left unchanged.
                StImageString = StImageString.replace("/", "_");

                jsonObj.put("PhotoAsonDate", StDate);
                jsonObj.put("PresentPosition", StDescription);
                jsonObj.put("Base64String", StImageString);

                // LocalDataBase.OfficeId, UserId and CourtCase_ID must hold decimal integer
                // strings. Integer.parseInt throws NumberFormatException otherwise, which the
                // JSONException catch below does not handle.
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("CourtCaseId", Integer.parseInt(LocalDataBase.CourtCase_ID));
                jsonObj.put("AppLoginId" , getString(R.string.AppLoginId));
                jsonObj.put("AppPassword" , getString(R.string.AppPassword));
                jsonObj.put("WSName" , getString(R.string.WSName));
                jsonObj.put("IMEI",StImeI);
                // UpdateStep is sent as the string "5", while the three ids above are sent as JSON
                // numbers.
                jsonObj.put("UpdateStep","5");
            }catch (JSONException e) {
                e.printStackTrace();}
            // The object is added even if a put above failed, in which case it holds only the
            // fields set before the failure.
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... params) {
            JSONObject jsonObject;
            try {
                // getActivity() is read here on the background thread, so the fragment must still
                // be attached when the task runs.
                Resulttttttt = HttpPostCall.call(this.url,jarr,getActivity());

                if(Resulttttttt!=null) {
                    jsonObject = new JSONObject(Resulttttttt);

                    intime_message = jsonObject.getString("Message");

                    // Success needs two things: "Message" must be JSON null, which getString
                    // returns as the text "null", and "Result" must then read exactly "true". Any
                    // other message is a failure. A null HTTP result is a failure with "Run time
                    // error". A JSONException sets intime_response to null, which onPostExecute
                    // reports with the app-crash toast.
                    if(intime_message==null || intime_message.equals("null"))
                    {
                        intime_response = jsonObject.getString("Result");
                    }
                    else
                    {
                        intime_response = "false";
                    }
                }
                else
                {
                    intime_response = "false";
                    intime_message ="Run time error";
                }

                System.out.println("response" + intime_response);
            } catch (JSONException e) {
                e.printStackTrace();
                intime_response = null;
            }
            return null;
        }

        protected void onPostExecute(String result) {
            progressDialogqqqqq2.dismiss();

            // intime_response is "true" only after a successful parse with a null "Message". Any
            // other string counts as a failure, and null means the response could not be parsed.
            if(intime_response!=null)
            {
                if (intime_response.equals("true")) {
                    // The success dialog is shown before the toast. Its buttons decide where the
                    // user goes next, since this screen does not navigate away by itself.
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

        protected void onCancelled() {

        }
    }



    /**
     * Shows a non-cancelable yes/no dialog with s as its text; the first header layout is hidden
     * and the yes/no header is shown. "No" returns to the case list through goForward. "Yes"
     * replaces this screen with a new UpdateInfo5, so the picked image, the description and the
     * encoded string all start empty again.
     */
    public void NextPhoto(String s) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        System.out.println("Message" + s);

        TextView mdialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView mdialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);

        TextView mdialog_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView mdialog_no = (TextView) dialog.findViewById(R.id.tv_no);

        LinearLayout mll_yes_no_header = (LinearLayout) dialog.findViewById(R.id.ll_yes_no_header);
        LinearLayout mll_dialog_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

        mll_yes_no_header.setVisibility(View.GONE);
        mll_dialog_yes_no.setVisibility(View.VISIBLE);
        mdialog_header_2.setText(s);

        mdialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                goForward();

                dialog.dismiss();
            }
        });

        mdialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh instance is used rather than this one, so no field from the finished
                // upload carries over into the next one.
                UpdateInfo5 mupdateInfo4 = new UpdateInfo5();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(mupdateInfo4,LocalDataBase.Tag_Court_Case_Updation);

                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
