package com.fennenor.AfterLogin.Contractor.UploadPhoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.GPSTracker;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.MessageString;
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
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the host activity's back-press listener so that WorkActivity hands back presses to
 * doBack once onCreateView has registered this fragment.
 */
public class UploadPhotoByContractor extends Fragment implements WorkActivity.OnBackPressedListener
{
    /**
     * Filled by GetCurrentAddresss from the first geocoder result; of these, only
     * AddressComplainerAL goes into the upload payload, as its Address.
     */
    String Address1, Address2, Address3, FinalAddress, LocationName, AddressComplainerAL, Locationlatlong, LocationAddress;
    View rootView;
    TextView jtv_cancel, jtv_rotate, jtv_update, jtv_date, jtv_des_img, jtv_worlName_CPhoto,jtv_countReject_CP,
            jtv_countPen_CP,jtv_countApp_CP,jtv_dont_upd;
    EditText jet_des;
    LinearLayout jll_count_CP;
    ImageView iv_upload;
    AppClass appClass;
    /**
     * bitmap holds the camera thumbnail from the capture result, and bMapRotate is the rotated
     * copy made while a landscape image is turned upright or while the user rotates.
     */
    Bitmap bitmap,bMapRotate;
    Matrix mat;
    int  pos, pos1;
    /**
     * Holds the last value returned by get_count_of_days.
     */
    int dateDiff;
    ExifInterface exif;
    /**
     * userimagebmp is the small preview shown in iv_upload and userimagebmpfinal is the full-size
     * image encoded for upload. A null userimagebmpfinal means no image is chosen, and the update
     * button then refuses to send.
     */
    Bitmap userimagebmp = null,userimagebmpfinal=null;
    /**
     * Preview size in pixels; every preview bitmap is scaled to width by height, so it is always
     * square.
     */
    int width = 80;
    int height = 80;
    /**
     * gps is created again before each location check, so each check reads the provider state at
     * that moment.
     */
    GPSTracker gps,gps2;
    double latitude,longitude;
    Address startAddress = null;
    /**
     * ServerDate is the latest date the user may pick; it is in dd/MM/yyyy, like the label it is
     * compared against. GoLatitude and GoLongtitude hold the camera path's fix as strings and are
     * cleared to empty strings when a gallery image is chosen or the selection is cancelled.
     */
    String WebDate = "",formattedDate = "",StImeI = "",StDate = "", StDescription = "", StImageString = "",GoLatitude, GoLongtitude,ServerDate, StringAddress;

    public UploadPhotoByContractor() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The cast assumes the host is WorkActivity; registering here routes the activity's back
        // press to doBack.
        rootView = inflater.inflate(R.layout.contractor_photo_upload, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);

        appClass = (AppClass) getActivity().getApplication();
        jtv_date = (TextView) rootView.findViewById(R.id.tv_date_acase_CP);
        jtv_rotate = (TextView) rootView.findViewById(R.id.tv_rotate_CP);
        jtv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel_CP);
        jtv_update = (TextView) rootView.findViewById(R.id.tv_upd_close_CP);
        jtv_dont_upd = (TextView) rootView.findViewById(R.id.tv_dont_upd_CP);
        jet_des = (EditText) rootView.findViewById(R.id.ed_desc_CP);
        iv_upload = (ImageView) rootView.findViewById(R.id.iv_upload_CP);
        jtv_des_img = (TextView) rootView.findViewById(R.id.tv_des_img_CP);
        jtv_worlName_CPhoto = (TextView) rootView.findViewById(R.id.tv_worlName_CP);
        jtv_countPen_CP = (TextView) rootView.findViewById(R.id.tv_countPen_CP);
        jtv_countApp_CP = (TextView) rootView.findViewById(R.id.tv_countApp_CP);
        jtv_countReject_CP = (TextView) rootView.findViewById(R.id.tv_countReject_CP);
        jll_count_CP = (LinearLayout) rootView.findViewById(R.id.ll_count_CP);

        // Tapping an empty part of either container closes the keyboard opened for the description
        // field.
        rootView.findViewById(R.id.ll_parent_con_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideSoftKeyboard();
            }
        });
        rootView.findViewById(R.id.parentView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideSoftKeyboard();
            }
        });

        jtv_des_img.setText("(Please click on Image to select the location of Photo)");

        // The device's date in dd/MM/yyyy; it is used for the label and as ServerDate when there
        // is no network, or when the server date cannot be read.
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        formattedDate = sdf.format(c.getTime());

        // The count row starts hidden; setupCount shows it again if any of the three counts
        // differs from "0".
        jll_count_CP.setVisibility(View.GONE);
        // Copied once here and sent as IMEI in the upload payload.
        StImeI = LocalDataBase.ImeiNumber;
        jtv_worlName_CPhoto.setText(LocalDataBase.Work_Name);
        Onclick();
        setupCount();

        // Offline, the device date is used at once. Online, GetSystemDate fills the label and
        // ServerDate later, in its onPostExecute, so until then ServerDate is still null.
        if (!appClass.isNetworkAvailable())
        {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
            jtv_date.setText(formattedDate);
            ServerDate = formattedDate;
        }
        else {
            new GetSystemDate().execute();
        }


        // A field holding exactly one space is emptied, so the description cannot begin with a
        // lone space. Calling setText inside afterTextChanged runs the watcher again, but the text
        // is then "" and not " ", so it stops after one extra pass.
        jet_des.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                if(jet_des.getText().toString().equals(" ")) {
                    jet_des.setText("");
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {}
        });

        return rootView;
    }


    public void hideSoftKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        // Does nothing when no view has focus, as there is then no window token to hide from.
        View focused = getActivity().getCurrentFocus();
        if (focused != null) {
            inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
    /**
     * The counts are strings compared with "0", not numbers. The row is shown when at least one
     * count is non-zero, and each label is hidden on its own when its count is "0". For example,
     * pending "2" with the other two "0" shows the row holding only "Pending (2)". All three
     * labels are then underlined and coloured blue, since each acts as a link to a photo list.
     */
    public void setupCount()
    {
        if (LocalDataBase.Photo_CountPeding.equals("0")&&LocalDataBase.Photo_CountReject.equals("0")&&LocalDataBase.Photo_CountApproved.equals("0"))
        {
        }
        else
        {
            jll_count_CP.setVisibility(View.VISIBLE);
        }

        if (LocalDataBase.Photo_CountApproved.equals("0"))
        {
            jtv_countApp_CP.setVisibility(View.GONE);
        }
        if (LocalDataBase.Photo_CountPeding.equals("0"))
        {
            jtv_countPen_CP.setVisibility(View.GONE);
        }
        if (LocalDataBase.Photo_CountReject.equals("0"))
        {
            jtv_countReject_CP.setVisibility(View.GONE);
        }

        String pending = "Pending (" + LocalDataBase.Photo_CountPeding + ")";
        String approved = "Approved(" + LocalDataBase.Photo_CountApproved + ")";
        String reject = "Rejected(" +LocalDataBase.Photo_CountReject + ")";

        Spannable spantext = new SpannableString(pending);
        spantext.setSpan(new UnderlineSpan(), 0, pending.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spantext.setSpan(new ForegroundColorSpan(Color.BLUE), 0, pending.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        jtv_countPen_CP.setText(spantext);

        Spannable spantext1 = new SpannableString(reject);
        spantext1.setSpan(new UnderlineSpan(), 0, reject.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spantext1.setSpan(new ForegroundColorSpan(Color.BLUE), 0, reject.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        jtv_countReject_CP.setText(spantext1);

        Spannable spantext2 = new SpannableString(approved);
        spantext2.setSpan(new UnderlineSpan(), 0, approved.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spantext2.setSpan(new ForegroundColorSpan(Color.BLUE), 0, approved.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        jtv_countApp_CP.setText(spantext2);

    }
    /**
     * Keeps the last date picked, so the picker reopens on it; it starts at the moment the
     * fragment is created.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Wires every click listener on the screen; it must run after the views are looked up in
     * onCreateView, since each listener is attached to one of those fields.
     */
    public void Onclick()
    {
        // Copies the picked year, month and day into myCalendar and redraws the label. DatePicker
        // and Calendar both count months from zero, so the month passes across unchanged.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        jtv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });
        // The checks run in a fixed order: image chosen, network, date present, date not after
        // ServerDate, description present, and only the first one that fails is reported.
        // get_count_of_days(StDate, ServerDate) counts the days from the picked date to the server
        // date, so picking the 12th when the server says the 10th gives -2 and is rejected, while
        // the same day gives 0 and is accepted.
        jtv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The image is encoded before validation, as JPEG at quality 85; NO_WRAP gives one
                // Base64 line with no line breaks inside the JSON string.
                if (userimagebmpfinal != null)
                {
                    StImageString = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal),
                            Base64.NO_WRAP);
                }

                StDate = jtv_date.getText().toString().trim();
                StDescription = jet_des.getText().toString().trim();

                if (userimagebmpfinal==null)

                {
                    Custalert("Please select image");
                }
                else
                {
                    if (!appClass.isNetworkAvailable())
                    {
                        Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                    }
                    else if (StDate.equals(""))
                    {
                        Toast.makeText(getActivity(), Message.Select_Date, Toast.LENGTH_SHORT).show();
                    }
                    else if (get_count_of_days(StDate,ServerDate)<0)
                    {
                        Custalert("Upload date can not be future date");
                    }
                    else if (StDescription.equals(""))
                    {
                        Toast.makeText(getActivity(), Message.EnterDes, Toast.LENGTH_SHORT).show();
                    }
                    else
                        {new UploadContractorPhoto().execute();}


                }
            }
        });
        // Leaves without uploading, the same way the back button does.
        jtv_dont_upd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                doBack();
            }
                                        });

        // Camera permission is checked first. If the user has already refused and Android would
        // show a rationale, the app settings screen is opened instead of asking again; otherwise a
        // request is made with code 1, which onRequestPermissionsResult answers by moving on to
        // locationpermission.
        iv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(getActivity(),android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),android.Manifest.permission.CAMERA))
                    {
                        // Send the user to the app settings to grant the permission manually
                        Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package Uri points the settings screen at this app's own details
                        // page.
                        i.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG).show();

                    }
                    else
                    {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA}, 1);
                    }
                }
                else
                {
                    locationpermission();
                }
            }
        });
        // Turns the image a quarter turn clockwise each tap, so four taps bring it back to where
        // it started.
        jtv_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(userimagebmp==null)
                {
                    Custalert("Please select image first");
                }
                else {

                    // The turn is applied to userimagebmp, which is already the 80x80 preview, so
                    // the preview stays square and sharp edges are not rebuilt from the full
                    // image.
                    bMapRotate = null;
                    mat = new Matrix();
                    mat.postRotate(90);
                    // Rotation turns the 80x80 preview and userimagebmpfinal, which is what gets
                    // uploaded. The preview is square, so scaling back to 80x80 keeps its shape.
                    bMapRotate = Bitmap.createBitmap(userimagebmp, 0, 0,
                            userimagebmp.getWidth(), userimagebmp.getHeight(),
                            mat, true);
                    if(userimagebmpfinal!=null) {
                        userimagebmpfinal = Bitmap.createBitmap(userimagebmpfinal, 0, 0, userimagebmpfinal.getWidth(), userimagebmpfinal.getHeight(), mat, true);
                    }
                    // The old preview is recycled only after createBitmap has made the rotated
                    // copy from it, since reading a recycled bitmap throws; the full-size image is
                    // replaced and not recycled.
                    userimagebmp.recycle();//recycle the old bitmap
                    userimagebmp = null;
                    userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);
                    iv_upload.setImageBitmap(userimagebmp);

                }
            }
        });
        // Clears both bitmaps, so the update button asks for an image again, and resets the
        // picture and the location fields that would otherwise go with the next upload.
        jtv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                userimagebmp = null;
                userimagebmpfinal = null;
                Bitmap icon = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(),R.drawable.uploag_icon);
                iv_upload.setImageBitmap(icon);
                iv_upload.setImageResource(R.drawable.uploag_icon);
                GoLatitude = "";
                GoLongtitude = "";
                AddressComplainerAL = "";
            }
                                        });
        // Each count label sets the tag and the status letter, "A", "P" or "R", in LocalDataBase
        // before switching to PhotoListAtContractor, so those statics must be written before the
        // swap.
        jtv_countApp_CP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                LocalDataBase.Tag_PhotoList_At_Contractor="Approved Photo List";
                LocalDataBase.Photo_Status= "A" ;
                Fragment frag1 = new PhotoListAtContractor();
                ((WorkActivity) getActivity()).changefragment(frag1, LocalDataBase.Tag_PhotoList_At_Contractor );

            }
        });
        jtv_countPen_CP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                LocalDataBase.Tag_PhotoList_At_Contractor="Pending Photo List";
                LocalDataBase.Photo_Status= "P" ;
                Fragment frag1 = new PhotoListAtContractor();
                ((WorkActivity) getActivity()).changefragment(frag1, LocalDataBase.Tag_PhotoList_At_Contractor );
            }
        });
        jtv_countReject_CP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                LocalDataBase.Tag_PhotoList_At_Contractor="Rejected Photo List";
                LocalDataBase.Photo_Status= "R" ;
                Fragment frag1 = new PhotoListAtContractor();
                ((WorkActivity) getActivity()).changefragment(frag1, LocalDataBase.Tag_PhotoList_At_Contractor );

            }
        });

    }
    /**
     * Locale.US keeps the digits ASCII, so the label always parses in get_count_of_days with the
     * same dd/MM/yyyy pattern.
     */
    private void updateLabel() {

        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        jtv_date.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Builds a one-button notice on the dialogue_yes_no1 layout. The text goes into both header
     * views, but only the second header block is made visible, and the "no" button is hidden. The
     * dialog cannot be dismissed by back or by an outside touch, so Ok is the only way to close
     * it.
     */
    public void Custalert(String Message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message"+Message);
        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialog_header2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_screen1 = (LinearLayout) dialog.findViewById(R.id.ll_yes_no_header);
        LinearLayout ll_screen2 = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        dialog_header.setText(Message);
        dialog_header2.setText(Message);
        tv_yes.setText("Ok");
        ll_screen2.setVisibility(View.VISIBLE);
        ll_screen1.setVisibility(View.GONE);
        tv_no.setVisibility(View.GONE);

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Second step of the chain, for fine location. A grant for request code 2 moves on to
     * storagePermission through onRequestPermissionsResult; if it is already granted, the chain
     * goes straight on.
     */
    public void locationpermission()
    {
        if (ContextCompat.checkSelfPermission(getActivity(),android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),android.Manifest.permission.ACCESS_FINE_LOCATION))
            {
                Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.parse("package:" + getActivity().getPackageName()));
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                Toast.makeText(getActivity(), Message.Unable_Location, Toast.LENGTH_LONG).show();
            }
            else
                {
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION},2);

                }
        }
        else
        {
            storagePermission();
        }
    }

    /**
     * Last step of the chain. On Android Q and later no storage permission is asked for. On older
     * versions write and read storage are requested with code 3. Once permission is present, the
     * GPS state decides whether imageselect opens or the tracker's settings prompt is shown, and
     * in the second case the chain stops there.
     */
    public void storagePermission()
    {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q)
        {
            gps = new GPSTracker(getActivity());
            if (gps.canGetLocation())
            {

                imageselect();
            }
            else
                {
                gps.showSettingsAlert();
                }
        }
        else if (ContextCompat.checkSelfPermission(getActivity(),android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.parse("package:" + getActivity().getPackageName()));
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
            }
            else
            {
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
            }
        }
        else
        {
            gps = new GPSTracker(getActivity());
            if (gps.canGetLocation())
            {
                imageselect();
            }
            else
            {
                // GPS or Network is not enabled, ask user to enable it in settings
                gps.showSettingsAlert();
            }

        }

    }

    /**
     * Resumes the permission chain at the step after the one granted: code 1 for camera, 2 for
     * location and 3 for storage. Only the first entry of grantResults is checked, and an empty
     * array, which means the request was cancelled, counts as a refusal.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), Message.Grant_Camera, Toast.LENGTH_SHORT).show();
                    locationpermission();
                } else
                    {
                    Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 2:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), Message.Grant_Location, Toast.LENGTH_SHORT).show();
                    storagePermission();
                } else {
                    Toast.makeText(getActivity(), Message.Unable_Location, Toast.LENGTH_LONG).show();
                }
                return;
            }
            // For storage the GPS check and imageselect are done here directly, matching the last
            // branch of storagePermission.
            case 3: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), Message.Grant_Storage, Toast.LENGTH_SHORT).show();
                    {

                        gps = new GPSTracker(getActivity());
                        if (gps.canGetLocation())
                        {
                            imageselect();
                        }
                        else
                            {
                            // GPS or Network is not enabled, ask user to enable it in settings
                            gps.showSettingsAlert();
                                }
                    }
                } else {
                    Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    /**
     * Replaces this screen with WorkListPhotoUpload through the activity's backFragment. It is
     * used by the back press, the "don't update" link and the "no" answer in NextPhoto.
     */
    @Override
    public void doBack()
    {
        Fragment frag = new WorkListPhotoUpload();
        ((WorkActivity) getActivity()).backFragment(frag, LocalDataBase.Tag_UploadPhotoByContractor);
    }
    /**
     * Three-button chooser. Camera checks GPS again and, if a fix is possible, starts
     * GetCurrentAddresss, which opens the camera with request code 1 once it finishes. Gallery
     * opens the picker with request code 2, which is separate from permission request code 2.
     * Cancel resets the picture and the location fields but leaves the bitmap fields as they are.
     */
    public void imageselect() {
        AlertDialog alertDialog = new AlertDialog.Builder(
                getActivity()).create();
        alertDialog.setTitle("Select Image");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                "Camera", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {

                        gps = new GPSTracker(getActivity());
                        if (gps.canGetLocation())
                        {
                            new GetCurrentAddresss().execute();
                            dialog.dismiss();
                        }
                        else
                            {
                            // GPS or Network is not enabled, ask user to enable it in settings
                            gps.showSettingsAlert();
                                }

                    }
                });
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                iv_upload.setImageResource(R.drawable.uploag_icon);
                GoLatitude = "";
                GoLongtitude = "";
                AddressComplainerAL = "";
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                "Gallery", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto, 2);
                        dialog.dismiss();
                    }
                });
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled camera or picker leaves the earlier
     * selection in place. Code 1 is the camera and code 2 is the gallery.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == 1)
            {
                File f;
                f = new File(Environment.getExternalStorageDirectory()
                        .toString());
                try
                {
                    // The capture intent gives no output Uri, so the result carries only the
                    // camera's small thumbnail bitmap in the "data" extra.
                    bitmap = (Bitmap) intent.getExtras().get("data");
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();

                    // A landscape frame is turned by 270 degrees for the 80x80 preview and for
                    // userimagebmpfinal, as in the gallery path.
                    if (bitmapWidth > bitmapHeight)
                    {
                        // A landscape thumbnail is turned 270 degrees, a quarter turn
                        // counter-clockwise, so a 160x120 frame becomes 120x160.
                        // createScaledBitmap at the rotated size then makes a separate full-size
                        // copy for upload.
                        bMapRotate = null;
                        mat = new Matrix();
                        mat.postRotate(270);
                        bMapRotate = Bitmap.createBitmap(bitmap, 0, 0,
                                bitmap.getWidth(), bitmap.getHeight(),
                                mat, true);
                        userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate, bMapRotate.getWidth(), bMapRotate.getHeight(), true);
                        userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);
                        iv_upload.setImageBitmap(userimagebmp);
                    }
                    else
                        {
                        userimagebmpfinal =Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true);
                        userimagebmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        // In the portrait branch bitmap itself is cut down to 80x80, so what is
                        // written to the file below is that small copy; in the landscape branch
                        // bitmap is still the unrotated thumbnail.
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        iv_upload.setImageBitmap(userimagebmp);
                            }

                    // The file is named after the current time in milliseconds plus .jpg and
                    // written as JPEG at quality 100. An IOException, for example when the folder
                    // does not exist, is only printed, and the preview and upload bitmaps have
                    // already been set.
                    String path = Environment
                            .getExternalStorageDirectory()
                            + File.separator
                            + "Phoenix"
                            + File.separator + "default";
                    f.delete();
                    OutputStream outFile = null;
                    File file = new File(path, String.valueOf(System
                            .currentTimeMillis()) + ".jpg");
                    try
                    {
                        outFile = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                                outFile);
                        outFile.flush();
                        outFile.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else if (requestCode == 2)
            {
                Uri selectedImage = intent.getData();
                // The image is read through the content resolver from the returned Uri. Decoding
                // gives null when it cannot be read, which ends in the toast below.
                Bitmap picked = null;
                // The stream is closed only when decoding returns; an exception on the way skips
                // close and leaves picked null.
                try {
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(selectedImage);
                    picked = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Setting the upload bitmap to the decoded image first means a failed decode
                // leaves no image to send.
                userimagebmpfinal = picked;
                if (picked != null)
                {
                    int bitmapWidth = picked.getWidth();
                    int bitmapHeight = picked.getHeight();

                    userimagebmpfinal = Bitmap.createScaledBitmap(picked, bitmapWidth, bitmapHeight, true);
                    // A landscape image is turned 270 degrees like a camera frame. The source is
                    // recycled once the rotated copy exists, so the upload bitmap is made again
                    // from the rotated copy; the copies made before the turn are simply replaced.
                    if (bitmapWidth > bitmapHeight)
                    {
                        bMapRotate = null;
                        mat = new Matrix();
                        mat.postRotate(270);
                        Bitmap old_bit = picked;
                        userimagebmpfinal = Bitmap.createScaledBitmap(old_bit, bitmapWidth, bitmapHeight, true);
                        bMapRotate = Bitmap.createBitmap(old_bit, 0, 0,
                                old_bit.getWidth(), old_bit.getHeight(),
                                mat, true);
                        old_bit.recycle();
                        old_bit = bMapRotate;
                        userimagebmpfinal = Bitmap.createScaledBitmap(old_bit, old_bit.getWidth(), old_bit.getHeight(), true);
                        userimagebmp = Bitmap.createScaledBitmap(old_bit, width, height,
                                true);
                        iv_upload.setImageBitmap(userimagebmp);
                        // A gallery image has no fix taken at capture time, so any location left
                        // over from an earlier camera shot is cleared and the upload sends empty
                        // strings.
                        GoLatitude = "";
                        GoLongtitude = "";
                        AddressComplainerAL = "";

                    }
                    else
                        {
                        GoLatitude = "";
                        GoLongtitude = "";
                        AddressComplainerAL = "";
                        userimagebmpfinal = Bitmap.createScaledBitmap(picked, bitmapWidth, bitmapHeight, true);
                        userimagebmp = Bitmap.createScaledBitmap(picked, width, height,
                                true);
                        iv_upload.setImageBitmap(userimagebmp);
                            }
                }
                else
                    {
                    Toast.makeText(getActivity(),
                            Message.Unable_Access_Phone_Memory, Toast.LENGTH_SHORT).show();
                        }
            }

        }
    }
    // convert from bitmap to byte array
    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        return stream.toByteArray();
    }

    /**
     * Reads a GPS fix and turns it into an address before the camera opens. The fix is read in
     * onPreExecute on the main thread and stored both as doubles and as the strings sent on
     * upload. doInBackground asks the geocoder for one result, and onPostExecute opens the camera
     * whatever the outcome of the lookup.
     */
    private class GetCurrentAddresss extends AsyncTask<String, String, String> {
        JSONObject emp;
        String jsonStr;
        JSONParser JPRS;
        String url;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Getting Location......", false, false, null);
                gps = new GPSTracker(getActivity());
                latitude = gps.getLatitude(); // returns latitude
                longitude = gps.getLongitude(); // returns longitude
                GoLatitude = String.valueOf(latitude);
                GoLongtitude = String.valueOf(longitude);
        }

        @Override
        protected String doInBackground(String... arg) {


                Geocoder geocoder = new Geocoder(getActivity());
            try
            {

                // get(0) throws when the geocoder returns no match, which lands in the
                // RuntimeException branch below, as does a null result.
                startAddress = geocoder.getFromLocation(latitude, longitude, 1)
                        .get(0);
                System.out.println("STARTADDRESS" + startAddress);
                LocationName = startAddress.toString();

                Address1 = startAddress.getAddressLine(0).toString();

                Address2 = startAddress.getAddressLine(1) != null ? ", "
                        + startAddress.getAddressLine(1) : "";
                Address3 = startAddress.getAddressLine(2) != null ? startAddress.getAddressLine(2) : "";
                // Joins the lines as line0 + ", line1" + ", " + line2 + " line3", dropping missing
                // parts. For example, "12 Main St", "Ward 4", "City" with no fourth line gives "12
                // Main St, Ward 4, City", and with no second line gives "12 Main St, City".
                FinalAddress = Address1.concat(Address2) + ", "
                        + Address3.concat(startAddress.getAddressLine(3) != null ? " " + startAddress.getAddressLine(3) : "");
                LocationAddress = LocationName;
                AddressComplainerAL =FinalAddress;

            }
                catch (NullPointerException e)
                {
                    // Each failure leaves LocationName set to a fixed search message;
                    // AddressComplainerAL is not changed here, so it keeps whatever value it held
                    // before.
                    e.getStackTrace()[0].getLineNumber();
                    LocationName = MessageString.SearchSaveDestination;
                }
                catch (IllegalStateException e)
                {
                    e.getStackTrace()[0].getLineNumber();
                    LocationName = MessageString.SearchSaveDestination;
                }
                catch (RuntimeException e)
                {
                    e.getStackTrace()[0].getLineNumber();
                    LocationName = MessageString.SearchSaveDestination;
                }
                catch (Exception e)
                {
                    e.getStackTrace()[0].getLineNumber();
                    LocationName = MessageString.SearchSaveDestination;
                }

            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            // The camera opens with request code 1 even when geocoding failed, so a photo can
            // still be taken without an address.
            progressDialogqqqqq.dismiss();
            Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(in, 1);
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Shown after a successful upload, on the dialogue_yes_no layout with only the second header
     * visible. "Yes" loads a fresh instance of this fragment without animation, which starts the
     * form empty; "No" goes back as doBack does. The button texts come from the layout, since they
     * are not set here.
     */
    public void NextPhoto(String Message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView dialog_header2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        LinearLayout ll_screen1 = (LinearLayout) dialog.findViewById(R.id.ll_yes_no_header);
        LinearLayout ll_screen2 = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        ll_screen1.setVisibility(View.GONE);
        ll_screen2.setVisibility(View.VISIBLE);
        dialog_header2.setText(Message);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
                dialog.dismiss();

            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment frag = new UploadPhotoByContractor();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(frag, LocalDataBase.Tag_UploadPhotoByContractor);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Returns the whole calendar days from strStartDate to strEndDate, both in dd/MM/yyyy, and the
     * result is negative when the start is later. The labels and ServerDate written by this class
     * always use that pattern. Whichever way the comparison with today goes, both branches below
     * take their year, month and day from StartDate, so current_date does not change the result.
     */
    public int get_count_of_days(String strStartDate, String strEndDate) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Date current_date = null;
        Date EndDate = null;
        Date StartDate = null;
        try {
            /*Start Date to Date format*/
            StartDate = sdf.parse(strStartDate);
            EndDate = sdf.parse(strEndDate);
            current_date = sdf.parse(sdf.format(new Date()));
        } catch (NullPointerException e) {
            e.getStackTrace()[0].getLineNumber();
        } catch (IllegalStateException e) {

            e.getStackTrace()[0].getLineNumber();
        } catch (RuntimeException e) {

            e.getStackTrace()[0].getLineNumber();
        } catch (Exception e) {

            e.getStackTrace()[0].getLineNumber();
        }

        int day;
        int month;
        int year;
        /*Check on Current date and Start date*/
        if (StartDate.after(current_date)) {
            Calendar cal11 = Calendar.getInstance();
            cal11.setTime(StartDate);
            year = cal11.get(Calendar.YEAR);
            month = cal11.get(Calendar.MONTH);
            day = cal11.get(Calendar.DAY_OF_MONTH);
        } else {
            Calendar cal11 = Calendar.getInstance();
            cal11.setTime(StartDate);
            year = cal11.get(Calendar.YEAR);
            month = cal11.get(Calendar.MONTH);
            day = cal11.get(Calendar.DAY_OF_MONTH);
        }

        /*EndDates*/
        Calendar cal1 = Calendar.getInstance();
        // Only the year, month and day are kept, so the time of day in the parsed dates plays no
        // part.
        cal1.setTime(EndDate);
        int year1 = cal1.get(Calendar.YEAR);
        int month1 = cal1.get(Calendar.MONTH);
        int day1 = cal1.get(Calendar.DAY_OF_MONTH);

        Calendar cal = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        // clear() zeroes every field, time included, before set, so both calendars stand at
        // midnight and their difference is a whole number of days.
        cal.clear();
        cal.set(year, month, day);
        cal2.clear();
        cal2.set(year1, month1, day1);

        // Days from the start date to the end date; negative when the start date is later
        long aa = cal2.getTimeInMillis() - cal.getTimeInMillis();
        // 1000*60*60*24 is 86,400,000 ms per day; the float result is cut toward zero by the cast,
        // so 2 days' worth gives 2 and a start two days later gives -2.
        float daysBetween = aa / (1000 * 60 * 60 * 24f);
        dateDiff = (int) daysBetween;
        String Dif = String.valueOf(dateDiff);

        return dateDiff;
    }

    /**
     * Sends one photo. onPreExecute builds a one-object JSON array on the main thread from the
     * fields the update button filled, doInBackground posts it and reads the reply, and
     * onPostExecute reacts. intime_response ends as "true", "false" or null, and each case leads
     * to a different message.
     */
    private class UploadContractorPhoto extends AsyncTask<String, String, String> {
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        String Resulttttttt = null;
        String url;
        ProgressDialog progressDialogqqqqq2;
        String intime_response = "", intime_message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            url = getString(R.string.Url_For_Upload_Contractor_Photo);
            try {
                // Every '/' of the standard Base64 alphabet becomes '_' before sending; '+' and
                // '=' are left as they are.
                StImageString = StImageString.replace("/","_");

                jsonObj.put("UploadDate", StDate);
                jsonObj.put("Remarks", StDescription);
                jsonObj.put("Base64String", StImageString);
                jsonObj.put("Latitude",GoLatitude );
                jsonObj.put("Longitude", GoLongtitude);
                jsonObj.put("Address", AddressComplainerAL);
                jsonObj.put("PhotoStatus", "A");
                jsonObj.put("PhotoId", 1);
                // These ids are stored as strings in LocalDataBase and are sent as JSON numbers,
                // so each must hold an integer for parseInt.
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("SubworkId",Integer.parseInt(LocalDataBase.Work_Id));
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI",StImeI);
                jsonObj.put("UpdateStatus","I");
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
        protected String doInBackground(String... params) {
            try
            {

                // HttpPostCall receives the activity as its context; a null reply becomes "false"
                // with a fixed message, so the user sees a toast instead of the crash text.
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());
                if (Resulttttttt != null) {
                    JSONObject jb = new JSONObject(Resulttttttt);
                    intime_message = jb.getString("Message");
                    // org.json's getString returns the text "null" for a JSON null, which is why
                    // the literal "null" is treated as no message; only then is the server's
                    // Result read. Any other message means failure and is shown to the user.
                    if (intime_message == null || intime_message.equals("null")) {
                        intime_response = jb.getString("Result");
                    } else
                        {
                        intime_response = "false";
                        }
                } else {
                    intime_response = "false";
                    intime_message = "Run time error";
                }

                System.out.println("response" + intime_response);
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
                // A null response makes onPostExecute show the general crash message instead of a
                // server message.
                intime_response = null;

            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
                intime_response = null;
            } catch (JSONException e) {
                e.getStackTrace()[0].getLineNumber();
                intime_response = null;
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
                intime_response = null;
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
                intime_response = null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq2.dismiss();

            // On "true" the pending count is raised by one in the static string, so the next
            // instance's setupCount shows the new photo, and then NextPhoto asks about another
            // upload.
            if (intime_response != null && intime_response.equals("true")) {
                LocalDataBase.Photo_CountPeding = String.valueOf(Integer.parseInt(LocalDataBase.Photo_CountPeding)+1);
                NextPhoto(Message.AskForAnotherPhoto);
            }
            else if (intime_response != null && intime_response.equals("false"))
            {
                Toast.makeText(getActivity(), intime_message, Toast.LENGTH_LONG).show();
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
     * Fetches the server's current date so the future-date check does not depend on the device
     * clock. WebDate ends empty on any failure or when the reply lacks "Todaydate", and the device
     * date is used in that case.
     */
    private class GetSystemDate extends AsyncTask<String, String, String> {
        String url,Result=null;
        JSONParser JPRS;
        String jsonStr;
        JSONObject emp;
        JSONArray ArraySanction,ArrayWorkList,ArrayProgress;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing...", false, false, null);
            String Url_GetSystemDate = getString(R.string.Url_GetSystemDate);
            // The resource holds the service name and Url.GetUrl turns it into the address called
            // below.
            this.url = Url.GetUrl(Url_GetSystemDate);
        }

        @Override
        protected String doInBackground(String... arg) {

                try
                {
                    JPRS = new JSONParser();
                    // jsonStr stays null when this call throws, which the check below turns into
                    // an empty WebDate.
                    jsonStr = JPRS.makeServiceCall(url, 1);
                }
                catch (NullPointerException e)
                {
                    e.getStackTrace()[0].getLineNumber();
                }
                catch (IllegalStateException e)
                {
                    e.getStackTrace()[0].getLineNumber();
                    // Result only records the crash text here; it is shown from onPostExecute on
                    // the main thread.
                    Result = Message.App_Crash_Message;
                }
                catch (RuntimeException e)
                {
                    e.getStackTrace()[0].getLineNumber();
                    Result = Message.App_Crash_Message;
                }
                catch (Exception e)
                {
                    e.getStackTrace()[0].getLineNumber();
                    Result = Message.App_Crash_Message;
                }

                if (jsonStr != null) {
                    try {
                        emp = new JSONObject(jsonStr);
                        WebDate = emp.getString("Todaydate");
                    }
                    catch (NullPointerException e)
                    {
                        WebDate = "";
                        e.getStackTrace()[0].getLineNumber();
                    }

                    catch (IllegalStateException e)
                    {
                        WebDate = "";
                        e.getStackTrace()[0].getLineNumber();
                    }
                    catch (JSONException e)
                    {
                        WebDate = "";
                        e.getStackTrace()[0].getLineNumber();
                    }
                    catch (RuntimeException e)
                    {
                        WebDate = "";
                        e.getStackTrace()[0].getLineNumber();
                    }
                    catch (Exception e)
                    {
                        WebDate = "";
                        e.getStackTrace()[0].getLineNumber();
                    }
                } else {
                    WebDate = "";

                }

            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            // A throw in the background step is shown here, on the main thread.
            if (Result != null)
                Toast.makeText(getActivity(), Result, Toast.LENGTH_SHORT).show();

                // The server date is copied into both the label and ServerDate; it is later parsed
                // as dd/MM/yyyy, so the service must answer in that pattern.
                if (!WebDate.equals(""))
                {
                    jtv_date.setText(WebDate);
                    ServerDate = WebDate;
                }
                else
                    {
                    jtv_date.setText(formattedDate);
                    ServerDate = formattedDate;
                        }



        }

        @Override
        protected void onCancelled() {

        }
    }
}
