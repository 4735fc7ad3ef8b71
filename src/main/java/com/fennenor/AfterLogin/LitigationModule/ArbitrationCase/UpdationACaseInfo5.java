/*
 * Lets the user attach a photo with a date and a description to an arbitration case, as update
 * step five, and posts it to a server. Tapping the upload image first checks camera, then
 * location, then storage permission, and only then offers a camera or gallery source. Each chosen
 * picture is kept twice: a full-size copy that is uploaded and an 80x80 copy that is shown, with
 * landscape pictures turned upright. The date label shows the server's date when one can be
 * fetched and the device date otherwise. After a successful upload, a yes/no dialog either opens a
 * fresh instance of this screen for another photo or returns to the case list.
 */
package com.fennenor.AfterLogin.LitigationModule.ArbitrationCase;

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
import android.provider.Settings;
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
 * Registers itself with the hosting WorkActivity as its back-press listener, so doBack runs when
 * the user presses back on this screen.
 */
public class UpdationACaseInfo5 extends Fragment implements WorkActivity.OnBackPressedListener{
    View rootView;
    AppClass appClass;
    TextView jtv_date,jtv_rotate,jtv_cancel,jtv_update,jtv_dont_upd;
    EditText jet_des;
    ExifInterface exif;
    ImageView iv_upload;
    /**
     * bMapRotate and mat are scratch objects shared by the rotate button, the camera result and
     * the gallery result, and each of them overwrites both. bitmap holds the last decoded camera
     * picture.
     */
    Bitmap bitmap,bMapRotate;Matrix mat;int pos,pos1;
    /**
     * The 80x80 preview shown in iv_upload. The rotate button needs it to be non-null.
     */
    Bitmap userimagebmp = null;
    /**
     * The full-size picture that is JPEG-encoded and uploaded. The update button refuses to send
     * while it is null.
     */
    Bitmap userimagebmpfinal = null;
    /**
     * The width and height below give the square size of every preview bitmap.
     */
    int width = 80;
    int height = 80;
    /**
     * StDate and StDescription are read from the screen on each update tap, and the upload task
     * then sends them. WebDate is filled by GetSystemDate, and an empty value means the server
     * date could not be used.
     */
    String WebDate="",formattedDate="",StImeI="",StDate="",StDescription = "",StImageString = "",
            OfficeId = "",UserType = "",StPageName = "UpdationACaseInfo5";
    SharedPreferences sharedPreferences,sharedUserDetail;
    SharedPreferences.Editor editor;
    /**
     * Builds the view, wires the listeners and starts the date lookup. The device date is
     * formatted before the network check, so it is ready as the fallback in either branch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView=inflater.inflate(R.layout.layout_acase_info5, container, false);

        ((WorkActivity)getActivity()).setOnBackPressedListener(this);

        appClass=((AppClass)getActivity().getApplication());

        // The date label is a TextView rather than an input field, so its text only ever comes
        // from the device date or the server date.
        jtv_date=(TextView)rootView.findViewById(R.id.tv_date_acase_ason);
        jtv_rotate=(TextView)rootView.findViewById(R.id.tv_rotate_acase);
        jtv_cancel=(TextView)rootView.findViewById(R.id.tv_cancel_acase);
        jtv_update=(TextView)rootView.findViewById(R.id.tv_upd_close_case);
        jtv_dont_upd=(TextView)rootView.findViewById(R.id.tv_dont_upd_close);

        jet_des=(EditText)rootView.findViewById(R.id.ed_desc_info5);

        iv_upload=(ImageView)rootView.findViewById(R.id.iv_upload_acase);

        //Get user Detail from Local DataBase
        setUserDetail();
        //Get system current date
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        // The pattern gives two-digit day and month and a four-digit year, separated by slashes,
        // which is the text sent as PhotoAsonDate unless the server date replaces it.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        formattedDate = simpleDateFormat.format(c.getTime());
        //Get IMEI No
        StImeI = LocalDataBase.ImeiNumber;

        // Listeners are attached before the date is known, so the update button can be tapped
        // while GetSystemDate is still running. Its progress dialog is not cancelable, which
        // blocks taps until it finishes.
        Onclick();
        if(!appClass.isNetworkAvailable())
        {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
            jtv_date.setText(formattedDate);
        }
        else
        {
            // On success this overwrites the label with the server date, and on failure it falls
            // back to formattedDate.
            new GetSystemDate().execute();
        }
        // Only afterTextChanged does any work here. The other two callbacks are required by the
        // interface.
        jet_des.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a field holding exactly one space is cleared, so a description cannot begin
                // with a lone space. Text such as "a " is left as it is. Setting the text fires
                // this watcher again, and the empty text then matches nothing.
                if(jet_des.getText().toString().equals(" "))
                {
                    jet_des.setText("");
                }
            }
        });
        // Records this screen's name so crash details can tell which page was open.
        pageNameAppCrash();
        return rootView;
    }

    /**
     * Writes StPageName under the key LocalDataBase.PageName in the "Crash_Details" preferences.
     * commit writes synchronously on the main thread. The "userDetail" preferences are opened and
     * stored in a field only.
     */
    public void pageNameAppCrash(){
        sharedPreferences= getActivity().getSharedPreferences("Crash_Details",0);
        sharedUserDetail=getActivity().getSharedPreferences("userDetail",0);
        editor=sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName,StPageName);
        editor.commit();
    }

    //Get logged In user Details
    public void setUserDetail()
    {
        // Users of type "D" or "SD" use their own office id and type. Any other type uses the
        // office and type of the item last clicked in a list.
        if(LocalDataBase.UserType.equals("D")||LocalDataBase.UserType.equals("SD"))
        {
            OfficeId = LocalDataBase.OfficeId;
            UserType = LocalDataBase.UserType;
        }
        else
        {
            OfficeId = LocalDataBase.List_Click_Office_ID;
            UserType = LocalDataBase.List_Click_UserType;
        }
    }

    //Onclick Listener
    public void Onclick()
    {
        // Validation order is image, network, date, then description, so only the first failing
        // check is reported.
        jtv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Encoding runs before validation. An earlier encoded string can stay in
                // StImageString, but the null check below still blocks sending without a current
                // picture.
                if (userimagebmpfinal != null) {
                    StImageString = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal), Base64.NO_WRAP);
                }
                // Both values are trimmed, so a description made only of spaces counts as empty.
                StDate = jtv_date.getText().toString().trim();
                StDescription = jet_des.getText().toString().trim();
                //Error Handling
                if (userimagebmpfinal==null) {
                    Toast.makeText(getActivity(), Message.PleaseSelectImage, Toast.LENGTH_SHORT).show();
                }
                else if(!appClass.isNetworkAvailable())
                {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                }
                else if(StDate.equals(""))
                {
                    Toast.makeText(getActivity(),Message.Select_Date, Toast.LENGTH_SHORT).show();
                }
                else  if(StDescription.equals(""))
                {
                    Toast.makeText(getActivity(), Message.EnterDes, Toast.LENGTH_SHORT).show();
                }
                else{
                    new UpdateArbitrationCaseInfo5().execute();
                }
            }
        });

        //Dont Update Button Click Listener
        jtv_dont_upd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();//Back function called
            }
        });
        //Upload Button Click Listener
        iv_upload.setOnClickListener(new View.OnClickListener() {
            // Starts the permission chain: camera, then location, then storage, then imageselect.
            // The request codes 1, 2 and 3 tie each answer in onRequestPermissionsResult back to
            // its next step.
            @Override
            public void onClick(View v) {
                //Camera Permission
                if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                    // When Android reports that a rationale should be shown, the user is sent to
                    // this app's system settings page instead of being asked again. The toast
                    // explains why.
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
                    // Camera access is already granted, so the chain continues at the location
                    // step.
                    locationpermission();
                }
            }
        });
        //Roatate Listener
        jtv_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rotate button needs a picked image. The preview is the one checked, and it
                // is cleared by the cancel button.
                if(userimagebmp==null)
                {
                    Toast.makeText(getActivity(), Message.Please_Select_Image_First, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    bMapRotate=null;
                    mat = new Matrix();
                    // Each tap turns the picture by a further 90 degrees.
                    mat.postRotate(90);
                    bMapRotate = Bitmap.createBitmap(userimagebmp, 0, 0, userimagebmp.getWidth(), userimagebmp.getHeight(), mat, true);
                    if(userimagebmpfinal!=null) {
                        // The upload copy is turned by the same matrix so that the sent picture
                        // matches the preview. For example, a 3000x4000 copy becomes 4000x3000.
                        userimagebmpfinal = Bitmap.createBitmap(userimagebmpfinal, 0, 0, userimagebmpfinal.getWidth(), userimagebmpfinal.getHeight(), mat, true);
                    }
                    // The old preview is recycled only after bMapRotate has been made from it,
                    // because createBitmap reads from the source.
                    userimagebmp.recycle();userimagebmp=null;
                    // Rescaling keeps the preview at 80x80 after each turn.
                    userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);
                    iv_upload.setImageBitmap(userimagebmp);
                }
            }
        });
        //Cancel Button Listener
        jtv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing both bitmaps makes the update and rotate buttons refuse until a new
                // picture is picked.
                userimagebmp=null;
                userimagebmpfinal=null;
                Bitmap icon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.uploag_icon);
                iv_upload.setImageBitmap(icon);
                iv_upload.setImageResource(R.drawable.uploag_icon);
            }
        });
    }
    /**
     * Second step of the permission chain, requested with code 2. It has the same settings-page
     * fallback as the camera step.
     */
    public void locationpermission() {

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                Toast.makeText(getActivity(),Message.Unable_Location, Toast.LENGTH_LONG).show();

            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 2);
            }
        } else {
            // Location is already granted, so the chain moves on to storage.
            storagePermission();
        }
    }

    /**
     * Third step of the permission chain. Write and read storage are requested together under code
     * 3, and only the first result is checked in onRequestPermissionsResult.
     */
    public void storagePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                Toast.makeText(getActivity(), Message.Unable_Storage,Toast.LENGTH_LONG).show();

            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
            }
        } else {
            imageselect();
        }
    }
    /**
     * Each granted case shows a toast and calls the next step of the chain. A denial or an empty
     * result array only shows a toast, which ends the chain there.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty grantResults array counts as a denial.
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
            }case 3: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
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
     * Back press and the "don't update" button both replace this screen with a new case list, so
     * any picked image and typed text are dropped.
     */
    @Override
    public void doBack() {
        CaseList caseList=new CaseList();
        ((WorkActivity) getActivity()).backFragment(caseList, LocalDataBase.Tag_CaseList);
    }
    /**
     * Used by the "No" answer after a successful upload. It does the same as doBack.
     */
    public void goForward()
    {
        CaseList caseList=new CaseList();
        ((WorkActivity) getActivity()).backFragment(caseList, LocalDataBase.Tag_CaseList);
    }
    /**
     * The dialog's three buttons pick the source. The camera answer uses request code 1 and the
     * gallery answer uses code 2, and onActivityResult branches on those codes.
     */
    public void imageselect()
    {

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("Select Image");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Camera",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera is told to write its picture to temp.jpg at the root of external
                // storage, and the camera branch of onActivityResult reads that same name back.
                File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                Uri imageUri = Uri.fromFile(file);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(cameraIntent, 1);

                dialog.dismiss();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancel resets the preview to the upload icon but leaves any earlier upload
                // bitmap in place.
                iv_upload.setImageResource(R.drawable.uploag_icon);
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Gallery",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 2);
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }
    /**
     * Any result other than RESULT_OK, such as a cancelled camera or gallery, changes nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK)
        {
            if (requestCode == 1) {

                // Looks for temp.jpg among the files of external storage. If it is not listed, f
                // stays the directory itself, decoding gives no bitmap, and the outer catch keeps
                // the earlier images as they were.
                File f = new File(Environment.getExternalStorageDirectory().toString());
                for (File temp : f.listFiles()) {
                    if (temp.getName().equals("temp.jpg")) {
                        f = temp;
                        break;
                    }
                }
                try {
                    exif = new ExifInterface(f.getAbsolutePath());

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decoding uses default options, so the picture is loaded at full resolution
                    // before any scaling.
                    bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();

                    // A landscape picture (width greater than height) is turned 270 degrees so it
                    // shows upright. For example, 4000x3000 becomes 3000x4000 and is then scaled
                    // to the 80x80 preview.
                    if( w > h ) {
                        bMapRotate=null;
                        mat = new Matrix();
                        mat.postRotate(270);
                        bMapRotate = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), mat, true);
                        // Scaling the turned copy to its own width and height gives a
                        // full-resolution copy, as the gallery path does. That copy is what gets
                        // compressed and uploaded.
                        userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate, h, w, true);
                        userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);
                        iv_upload.setImageBitmap(userimagebmp);
                    }
                    else {
                        // A portrait or square picture keeps its own size as the upload copy.
                        // bitmap is then shrunk to 80x80 and is the bitmap written to disk below.
                        userimagebmpfinal = Bitmap.createScaledBitmap(bitmap, w, h, true);
                        userimagebmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        iv_upload.setImageBitmap(userimagebmp);
                    }

                    // A copy is saved in a "default" folder under "Phoenix" on external storage,
                    // named by the current time in milliseconds. The folder is not created here,
                    // and a failed write raises nothing to the user.
                    String path = Environment.getExternalStorageDirectory() + File.separator  + "Phoenix" + File.separator + "default";

                    // The camera's temp.jpg is deleted once it has been decoded, so a later camera
                    // result cannot pick up a stale file.
                    f.delete();
                    OutputStream outFile = null;
                    File file = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
                    try {
                        outFile = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outFile);
                        outFile.flush();
                        outFile.close();
                    } catch (FileNotFoundException ee) {

                    } catch (IOException e) {
                    }
                } catch (Exception e) {

                }
            } else if (requestCode == 2) {
                // The gallery result is a content Uri. It is read through the content resolver
                // and decoded from that stream.
                Uri selectedImage = data.getData();
                // userimagebmpfinal is set from this result before the null check. A failed decode
                // therefore leaves nothing to upload, and the update button asks for an image.
                Bitmap selectedBitmap = null;
                try {
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(selectedImage);
                    selectedBitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                userimagebmpfinal = selectedBitmap;
                if(selectedBitmap!=null) {
                    int w = selectedBitmap.getWidth();
                    int h = selectedBitmap.getHeight();

                    // Scaling a bitmap to its own width and height gives a full-size copy. The
                    // landscape branch below replaces this copy with the turned one.
                    userimagebmpfinal = Bitmap.createScaledBitmap(selectedBitmap, w, h, true);
                    // As in the camera path, a landscape picture is turned 270 degrees. For
                    // example, a 4000x3000 pick gives a 3000x4000 upload copy and an 80x80
                    // preview.
                    if (w > h) {
                        bMapRotate = null;
                        mat = new Matrix();
                        mat.postRotate(270);
                        userimagebmpfinal = Bitmap.createScaledBitmap(selectedBitmap, w, h, true);

                        bMapRotate = Bitmap.createBitmap(selectedBitmap, 0, 0, selectedBitmap.getWidth(), selectedBitmap.getHeight(), mat, true);
                        // The source is recycled only after the turned copy has been made from it,
                        // and the later scaling reads from bMapRotate.
                        selectedBitmap.recycle();
                        userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate, h, w, true);
                        userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);
                        iv_upload.setImageBitmap(userimagebmp);
                    } else {
                        userimagebmpfinal= Bitmap.createScaledBitmap(selectedBitmap, w, h, true);
                        userimagebmp = Bitmap.createScaledBitmap(selectedBitmap, width, height, true);
                        iv_upload.setImageBitmap(userimagebmp);
                    }
                }
                else
                {
                    // Shown when the stream could not be opened or decoded.
                    Toast.makeText(getActivity(),Message.Unable_Access_Phone_Memory,Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Compresses to JPEG at quality 85 in memory. The update handler Base64-encodes these bytes
     * without line breaks for the request.
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        return stream.toByteArray();
    }

    //Update Detail

    //Api call for update Information to server
    private class UpdateArbitrationCaseInfo5 extends AsyncTask<String, String, String> {

        /**
         * Per-run state of the upload task. intime_response ends up as the server's Result text,
         * "false", or null after a parse error, and onPostExecute branches on it.
         */
        ProgressDialog progressDialogqqqqq2;
        String Result = null;
        JSONParser JPRS;
        String jsonStr;
        /**
         * The request body is a JSON array holding this single object.
         */
        JSONArray jarr=new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();
        String Resulttttttt=null;
        String url,intime_response="",intime_message="";


        /**
         * Builds the whole request on the main thread before the network call, using values the
         * update handler has already checked.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            //server url
            url = getString(R.string.Url_PostDetail_Arb);


            try {
                //Parsing Object
                StImageString=StImageString.replace("/","_");
                // Every slash in the Base64 text is replaced by an underscore before it is sent as
                // Base64String.
                jsonObj.put("PhotoAsonDate", StDate);
                jsonObj.put("SpecialPoint", StDescription);
                jsonObj.put("Base64String", StImageString);
                // OfficeId, UserId and Arbitration_ID must hold integer text, because parseInt
                // throws on anything else and only JSONException is caught here. These values come
                // from LocalDataBase, not from the fields filled in by setUserDetail.
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("ArbiComplusoryId", Integer.parseInt(LocalDataBase.Arbitration_ID));
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", StImeI);
                // Marks this post as update step five of the arbitration case.
                jsonObj.put("UpdateStep", "5");


            } catch (JSONException e) {
                e.printStackTrace();
            }
            jarr.put(jsonObj);

        }
        /**
         * A null reply becomes "false" with the message "Run time error". A non-empty Message
         * becomes "false". Otherwise the server's Result text is kept, and a malformed reply
         * leaves null.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());

                if (Resulttttttt != null) {
                    JSONObject myresponse = new JSONObject(Resulttttttt);

                    intime_message = myresponse.getString("Message");
                    // org.json returns a JSON null as the text "null", so that text is treated as
                    // no message.
                    if (intime_message != null && !intime_message.equals("null")) {

                        intime_response = "false";
                    } else {

                        //get result

                        intime_response = myresponse.getString("Result");
                    }
                } else {

                    intime_response = "false";
                    intime_message = "Run time error";

                }
                System.out.println("response" + intime_response);
            }
            catch (JSONException e) {
                e.printStackTrace();
                intime_response = null;
            }
            // The task's return value is unused, because onPostExecute reads the shared fields
            // instead.
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            // This method is running on the Main Thread
            progressDialogqqqqq2.dismiss();
            if(intime_response!=null) {
                // Only the exact string "true" counts as success. After a parse failure,
                // intime_response is null and the app-crash toast is shown.
                if (intime_response.equals("true")) {
                    Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
                    NextPhoto(Message.AskForAnotherPhoto);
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
    /**
     * Shows a non-cancelable yes/no dialog with the given text. Only a button tap closes it.
     */
    public void NextPhoto(String message){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message"+message);
        TextView dialog_Header,dialog_Header_2,tv_yes,tv_no;
        dialog_Header = (TextView)dialog.findViewById(R.id.dialog_header);
        dialog_Header_2 = (TextView)dialog.findViewById(R.id.dialog_header_2);
        tv_yes = (TextView)dialog.findViewById(R.id.tv_yes);
        tv_no = (TextView)dialog.findViewById(R.id.tv_no);
        LinearLayout ll_yes_no_header=(LinearLayout) dialog.findViewById(R.id.ll_yes_no_header);
        LinearLayout ll_header_yes_no=(LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        // The layout holds two header rows. This dialog hides one and shows the one containing
        // dialog_header_2, which carries the message.
        ll_yes_no_header.setVisibility(View.GONE);
        ll_header_yes_no.setVisibility(View.VISIBLE);
        dialog_Header_2.setText(message);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goForward();
                dialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Yes" opens a fresh instance of this screen, so the next photo starts with no
                // image and an empty description.
                UpdationACaseInfo5 update5=new UpdationACaseInfo5();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(update5,LocalDataBase.Tag_Arbitration_Case_Updation);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //Get current system date
    private class GetSystemDate extends AsyncTask<String, String, String> {

        /**
         * State for the date lookup. Only url, JPRS, jsonStr and emp are used in the calls below.
         */
        ProgressDialog progressDialogqqqqq;
        String Result = null;
        JSONParser JPRS;
        org.json.JSONObject emp;
        String jsonStr,url;
        JSONArray ArraySanction;
        JSONArray ArrayWorkList;
        JSONArray ArrayProgress;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_GetSystemDate);
            // The address read from resources is passed through Url.GetUrl before use.
            url= Url.GetUrl(url);
        }
        @Override
        protected String doInBackground(String... params) {
            try {
                JPRS = new JSONParser();
                // The request result stays null if the call throws a NullPointerException, and the
                // null check below then clears WebDate.
                jsonStr = JPRS.makeServiceCall(url, 1);

            } catch (NullPointerException n) {
                n.printStackTrace();
                if (n.equals("null")) {
                    Toast.makeText(getActivity().getApplicationContext(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();

                }
            }

            try {
                // A missing reply, a body that is not JSON, or a body without "Todaydate" all
                // leave WebDate empty.
                if (jsonStr != null) {
                    emp = new JSONObject(jsonStr);
                    WebDate = emp.getString("Todaydate");
                } else {
                    WebDate = "";
                }
            } catch (JSONException ex) {
                WebDate = "";
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            // This method is running on the Main Thread
            progressDialogqqqqq.dismiss();
            // An empty WebDate makes the label fall back to the device date that onCreateView
            // formatted.
            if (!WebDate.equals(""))
            {
                jtv_date.setText(WebDate);
            }
            else
            {
                jtv_date.setText(formattedDate);
            }
        }

        @Override
        protected void onCancelled() {
        }
    }
}
