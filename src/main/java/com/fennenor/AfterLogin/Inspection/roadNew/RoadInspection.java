/*
 * Runs one road inspection screen: it records GPS start and end points while a tracking service
 * runs, captures photos with a remark and a location as local drafts, lists those drafts, and
 * hands them to a background upload job. A photo takes this path: the take-photo button checks
 * camera, location and storage permission in turn, imageSelect fixes the location and opens the
 * camera, onActivityResult builds a full bitmap and an 80x80 bitmap, GetSystemDate fetches a
 * server date, SaveToDraft writes the image files and the database row, and WorkCountService1
 * reloads the list. Drafts are grouped under a key made of the inventory name and id joined by an
 * underscore. The draft list, the bitmaps and the pending save values are fragment fields shared
 * by these steps. Static fields of LocalDataBase bring the inventory data in and carry
 * coordinates, the chosen image and the draft list out to the map, tracking and upload components.
 */
package com.fennenor.AfterLogin.Inspection.roadNew;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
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
import android.location.Address;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fennenor.Adapters.inspection.AdapterForInspectionImages;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Inspection.NewInspection.InspectionList;
import com.fennenor.AfterLogin.Inspection.services.RoadUploadImages;
import com.fennenor.AfterLogin.Inspection.services.RootService;
import com.fennenor.AfterLogin.Inventory.directionhelpers.MapActivity;
import com.fennenor.AfterLogin.scanner.pages.ListUsingQr;
import com.fennenor.HelperClasses.GPSTracker;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the host activity's back-key listener, so back asks for confirmation instead of leaving
 * at once, and as the map callback that places a single start or end marker. The host must be a
 * WorkActivity, because several methods cast getActivity() to it.
 */
public class RoadInspection extends Fragment implements WorkActivity.OnBackPressedListener, OnMapReadyCallback {


    /**
     * Per-photo remark. It must be non-empty before the camera opens, and it is cleared after
     * every reload of the draft list.
     */
    private EditText imageComment;
    View rootView;
    /**
     * Both values are read from LocalDataBase in onCreateView and joined as name + "_" + id to
     * form the draft key used for loading, saving and deleting rows.
     */
    String inventoryId, inventoryName;
    private TextView mStart;
    private TextView viewMap;
    private TextView mEndPoint;
    private TextView mNameView;
    private ListView mListView;
    private TextView mUploadWeb;
    /**
     * Position of the most recent photo, set in imageSelect from GPS, or the point picked with
     * request code 3; onMapReady uses it for the start marker.
     */
    double latitude;
    double longitude;
    /**
     * Start coordinates, set only by the start button and copied into LocalDataBase.SLat and
     * SLong.
     */
    double slatitude;
    double slongitude;
    /**
     * End coordinates, set by the end button or by a place pick with request code 4; onMapReady
     * uses them for the end marker.
     */
    double elatitude;
    double elongitude;
    Address startAddress = null;
    GPSTracker gps;


    LinearLayout jll_image, jll_nointernet, jll_parent;

    EditText jet_comment;

    TextView jtv_take_photo;


    /**
     * The adapter is built around the modelInspectionImage list itself, so changes to that list
     * show up after notifyDataSetChanged or setAdapter.
     */
    AdapterForInspectionImages adapterDraftImages;

    private LinearLayout listViewLayout;
    private LinearLayout fullViewLayout;
    private LinearLayout roadSendWebLayout;
    private RelativeLayout roadMainView;

    /**
     * Drafts for the current inventory key. Each reload reverses them, so index 0 is the last row
     * the cursor returned. The upload button reads its first-item fields from index 0.
     */
    ArrayList<ModelInspectionImage> modelInspectionImage;

    MyLocalDataBase localDataBase;
    /**
     * Values for the next draft row. saveCommetn and the coordinates are set in imageSelect,
     * office id and IMEI in getInfo, saveFileGetTime by GetSystemDate, saveImage in SaveToDraft,
     * and result holds the file name that SaveImage returns.
     */
    String saveImei, saveLatitude, saveLongitude, saveCommetn, saveOfficeId, result, saveFileGetTime, saveImage;
    /**
     * Fields of the most recently tapped item or of the item taken for upload. Several of them are
     * also copied into LocalDataBase statics.
     */
    String formattedDate, SendImage, SendLatitude, SendLogitude, SendrowId, SendComment, SendImei, SendTime;
    String SendAssignText = "";
    File imageFile;
    /**
     * Progress dialog that GetSystemDate opens and WorkCountService1 closes, so it stays up across
     * the whole save chain. WorkCountService declares its own field with the same name.
     */
    ProgressDialog progressDialogqqqqq;

    private BroadcastReceiver broadcastReceiver;

    /**
     * Page name that pageNameAppCrash stores in the crash preferences.
     */
    String StPageName;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SharedPreferences sharedUserDetail;

    public RoadInspection() {
        StPageName = "RoadInspection";

    }

    private GoogleMap mMap;
    /**
     * Chooses the marker onMapReady draws: "1" selects the start point from latitude and
     * longitude, and any other value selects the end point.
     */
    String mapType = "1";
    /**
     * Text copies of the coordinates. The view-map control appears only in the end handler, and
     * the end button shows only after start, so both the start and end pairs are set before the
     * map can be opened.
     */
    String startLatitude, startlongitude, endLatitude, endlongitude, GoLatitude, Golongitude;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Both branches add one titled marker, centre the camera on it, and then animate the zoom
        // to level 15.
        if (mapType.equals("1")) {

            Log.d("mylog", "Added Markers");
            LatLng point = new LatLng(latitude, longitude);
            mMap.addMarker(new MarkerOptions().position(point).title("Start point"));
            mMap.moveCamera(CameraUpdateFactory.newLatLng(point));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(15));

        } else {
            Log.d("mylog", "Added Markers");
            LatLng point = new LatLng(elatitude, elongitude);
            mMap.addMarker(new MarkerOptions().position(point).title("End point"));
            mMap.moveCamera(CameraUpdateFactory.newLatLng(point));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(15));
        }
    }

    /**
     * The order of steps matters. The adapter must exist before WorkCountService runs, because its
     * onPostExecute notifies the adapter. getInfo must run before any save, because formattedDate
     * is the fallback draft date.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_road_inspection, container, false);

        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        localDataBase = new MyLocalDataBase(getActivity());

        imageComment = view.findViewById(R.id.et_roadcomment_image);
        jet_comment = view.findViewById(R.id.et_road_insp);

        mNameView = view.findViewById(R.id.nameRoadInventory);
        mStart = view.findViewById(R.id.roadStartInspection);
        mEndPoint = view.findViewById(R.id.roadEndInspection);
        viewMap = view.findViewById(R.id.roadViewInspection);
        // At first only the start control is usable. End and view-map appear as the inspection
        // moves forward.
        mEndPoint.setVisibility(View.GONE);
        viewMap.setVisibility(View.GONE);
        jtv_take_photo = view.findViewById(R.id.roadCapturePic);
        mUploadWeb = view.findViewById(R.id.roaduploadPic);

        mListView = view.findViewById(R.id.road_insPList);
        listViewLayout = view.findViewById(R.id.ll_road_inspection);
        fullViewLayout = view.findViewById(R.id.fullView);
        roadSendWebLayout = view.findViewById(R.id.roadSendToWeb);
        roadMainView = view.findViewById(R.id.roadMainView);
        // The draft list and the upload section stay hidden until a reload finds at least one
        // draft.
        roadSendWebLayout.setVisibility(View.GONE);
        fullViewLayout.setVisibility(View.GONE);
        listViewLayout.setVisibility(View.GONE);
        // The draft key uses InspectionName and InventoryId, while the title shows InventoryName.
        inventoryName = LocalDataBase.InspectionName;
        inventoryId = LocalDataBase.InventoryId;
        mNameView.setText(LocalDataBase.InventoryName);

        modelInspectionImage = new ArrayList<ModelInspectionImage>();
        Resources res = getResources();
        adapterDraftImages = new AdapterForInspectionImages(getActivity(), R.layout.spinner_rowslist, modelInspectionImage, res);


        // Captures the office id, the IMEI and today's local date once for this screen.
        getInfo();

        Onclick();

        // First load of the saved drafts for this key, under its own progress dialog.
        WorkCountService workCountService = new WorkCountService();
        workCountService.execute();
        pageNameAppCrash();
        return view;
    }

    /**
     * Back goes through the yes/no dialog in Customalert instead of leaving the screen directly.
     */
    @Override
    public void doBack() {


        String Message = "Are you sure? You want to go back.";
        Customalert(Message);
    }

    /**
     * Saves the current page name under the LocalDataBase.PageName key in the "Crash_Details"
     * preferences. commit writes synchronously before returning.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();

    }

    /**
     * formattedDate holds the date only, as dd/MM/yyyy. For example, day 5 of month 3 gives
     * "05/03/" followed by the four-digit year.
     */
    public void getInfo() {
        saveOfficeId = LocalDataBase.OfficeId;
        saveImei = LocalDataBase.ImeiNumber;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        formattedDate = df.format(c.getTime());
    }

    /**
     * Wires every button. The take-photo path starts a chain of permission checks that ends in
     * imageSelect.
     */
    public void Onclick() {

        // Tapping the background hides the soft keyboard.
        roadMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);


            }
        });
        viewMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ComeFrom is set to "1" here, so a later Yes in Customalert goes back to
                // InspectionList rather than the QR list.
                LocalDataBase.ComeFrom = "1";
                Intent mIntent = new Intent(getActivity(), MapActivity.class);
                // Both extras use "latitude,longitude" text, for example "12.5,77.25".
                mIntent.putExtra("SLatLong", startLatitude + "," + startlongitude);
                mIntent.putExtra("ELatLong", endLatitude + "," + endlongitude);
                startActivity(mIntent);
            }
        });
        // Needs a location provider and both phone-state and fine-location permission. When any is
        // missing it either shows the settings alert or asks for permission, and the inspection
        // does not start.
        mStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gps = new GPSTracker(getActivity());
                if (gps.canGetLocation()) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        slatitude = gps.getLatitude();
                        slongitude = gps.getLongitude();
                        startLatitude = String.valueOf(slatitude);
                        startlongitude = String.valueOf(slongitude);
                        LocalDataBase.SLat = slatitude;
                        LocalDataBase.SLong = slongitude;
                        Toast.makeText(getActivity(), "Inspection Start", Toast.LENGTH_SHORT).show();
                        // The shared tracking list is emptied before the service starts, so the
                        // recorded path begins with no earlier points.
                        LocalDataBase.latLoglist.clear();
                        Intent intent = new Intent(getActivity(), RootService.class);
                        intent.setAction("ACTION_START_FOREGROUND_SERVICE");
                        getActivity().startService(intent);

                        fullViewLayout.setVisibility(View.VISIBLE);
                        // Upload is disabled and greyed out while an inspection is running, and
                        // the end handler enables it again.
                        mUploadWeb.setText("Click first End Inspection");
                        mUploadWeb.setBackgroundColor(getResources().getColor(R.color.DGrey));
                        mUploadWeb.setEnabled(false);
                        mStart.setVisibility(View.GONE);
                        mEndPoint.setVisibility(View.VISIBLE);

                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                    }
                } else {
                    gps.showSettingsAlert();
                }
            }
        });

        // Records the end point, sends the stop action to the same tracking service, and restores
        // the start control so another inspection can begin.
        mEndPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gps = new GPSTracker(getActivity());
                if (gps.canGetLocation()) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        elatitude = gps.getLatitude();
                        elongitude = gps.getLongitude();
                        endLatitude = String.valueOf(elatitude);
                        endlongitude = String.valueOf(elongitude);
                        LocalDataBase.ELat = elatitude;
                        LocalDataBase.ELong = elongitude;
                        Toast.makeText(getActivity(), "Inspection Stop.", Toast.LENGTH_SHORT).show();
                        Intent stoppedIntent = new Intent(getActivity(), RootService.class);
                        stoppedIntent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
                        getActivity().startService(stoppedIntent);
                        viewMap.setVisibility(View.VISIBLE);
                        mUploadWeb.setText("Upload");
                        mUploadWeb.setBackgroundColor(getResources().getColor(R.color.BloodREd));
                        mUploadWeb.setEnabled(true);
                        mStart.setVisibility(View.VISIBLE);
                        mEndPoint.setVisibility(View.GONE);
                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                    }
                } else {
                    gps.showSettingsAlert();
                }
            }
        });

        // Hands every draft to the upload job. It fills the static hand-off list, enqueues
        // RoadUploadImages, deletes the drafts for this key, and rebuilds the screen.
        mUploadWeb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String comment = jet_comment.getText().toString().trim();
                // The hand-off list is cleared first, so it holds only this upload's drafts after
                // the addAll below.
                LocalDataBase.modelInspectionImages.clear();
                LocalDataBase.InspectionComment = comment;
                if (jet_comment.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please enter comment", Toast.LENGTH_SHORT).show();
                } else {
                    // Item 0 is the first entry after the reversal in the last reload. Its fields
                    // are copied into the Send fields and the LocalDataBase statics.
                    SendrowId = modelInspectionImage.get(0).getRowId().trim();
                    SendImage = modelInspectionImage.get(0).getImage().trim();
                    LocalDataBase.imageIns = SendImage;
                    SendImei = modelInspectionImage.get(0).getImei().trim();
                    SendLatitude = modelInspectionImage.get(0).getLatitude().trim();
                    LocalDataBase.latitudeIns = SendLatitude;
                    SendLogitude = modelInspectionImage.get(0).getLogitude().trim();
                    LocalDataBase.longitudeIns = SendLogitude;
                    SendTime = modelInspectionImage.get(0).getDate().trim();
                    LocalDataBase.InsTime = SendTime;
                    bitmapShow = modelInspectionImage.get(0).getImagethum();
                    // The hand-off list is filled before the database rows are deleted, so the
                    // in-memory copies remain after the rows are gone.
                    LocalDataBase.modelInspectionImages.addAll(modelInspectionImage);
                    Toast.makeText(getActivity(), "Uploading in background..", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), RoadUploadImages.class);
                    // The intent carries no extras; the data passes through the LocalDataBase
                    // statics set above.
                    RoadUploadImages.enqueueWork(getActivity(), intent);
                    // Removes every draft under the key; for example, name "A" and id "7" give the
                    // key "A_7".
                    localDataBase.deleteInspecData(inventoryName + "_" + inventoryId);

                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // Replaces this fragment with a new instance, which resets the buttons, the
                    // list and all the fields.
                    reOpen();
                }
            }
        });


        // Requires an image remark, then checks camera permission. Each step of the chain either
        // asks for its permission, opens the app settings, or passes on to the next step: camera,
        // then location, then storage, then imageSelect.
        jtv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (imageComment.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please enter Image Remarks.", Toast.LENGTH_SHORT).show();
                } else {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // When the system wants a rationale shown, the app details settings page
                        // opens instead of a new request, and a toast explains why.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                getActivity(),
                                Manifest.permission.CAMERA)) {
                            Intent i = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + getActivity().getPackageName()));
                            i.addCategory(Intent.CATEGORY_DEFAULT);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG).show();

                        } else {
                            // A grant for request code 1 continues in onRequestPermissionsResult
                            // with locationpermission.
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.CAMERA},
                                    1);
                        }
                    } else {
                        locationpermission();
                    }
                }

            }
        });


    }

    /**
     * Second link of the chain, using request code 2. When location is already granted it moves
     * straight on to the storage check.
     */
    public void locationpermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                Intent i = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getActivity().getPackageName()));
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                Toast.makeText(getActivity(), Message.Unable_Location, Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                        2);
            }
        } else {
            storagePermission();
        }
    }

    /**
     * Third link, using request code 3. It asks for both write and read storage, and when write is
     * already granted it opens the camera through imageSelect.
     */
    public void storagePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Intent i = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getActivity().getPackageName()));
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        3);
            }
        } else {
            imageSelect();
        }
    }


    /**
     * Resumes the chain after the user answers. A grant moves on to the next check, and a denial
     * shows a toast and stops. Only the first result is checked. For example, a grant under code 2
     * calls storagePermission, which calls imageSelect if storage is already granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case 1: {
                // If request is cancelled, the result arrays are empty.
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
                // If request is cancelled, the result arrays are empty.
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
                // If request is cancelled, the result arrays are empty.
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

    ExifInterface exif;
    /**
     * Thumbnail of the most recently tapped item or of the item taken for upload.
     */
    Bitmap bitmapShow;

    /**
     * Only RESULT_OK results are handled, so a cancelled capture or a cancelled pick changes
     * nothing. Code 1 is the camera capture, and codes 3 and 4 are place picks for the start and
     * end points.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == 1) {

                imageFile = new File(Environment.getExternalStorageDirectory().toString());
                try {

                    // Without an output file, the camera returns a small bitmap in the "data"
                    // extra. If data or the extra is missing, the exception is caught by the outer
                    // catch and nothing is saved.
                    bitmap = (Bitmap) data.getExtras().get("data");
                    int widthbmp = bitmap.getWidth();
                    int heightbmp = bitmap.getHeight();
                    // landscape captures get a rotated thumbnail
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        bMapRotate = null;
                        mat = new Matrix();
                        // A 270-degree turn makes a landscape capture portrait; for example,
                        // 160x120 becomes 120x160.
                        mat.postRotate(270);
                        bMapRotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
                        // userimagebmpfinal is a same-size copy of the rotated capture. It is the
                        // image that is encoded and saved as the full draft image.
                        userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate, bMapRotate.getWidth(), bMapRotate.getHeight(), true);
                        // The 80x80 version is what SaveThumbnail writes, whatever the aspect
                        // ratio of the capture.
                        userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);
                        if (userimagebmp != null) {
                            // Encodes the full image as JPEG at quality 85 and then as single-line
                            // Base64. SaveToDraft.onPreExecute encodes the same bitmap again, so
                            // the portrait branch ends with the same value.
                            byte[] byteImage = getBytesFromBitmap(userimagebmpfinal);

                            saveImage = Base64.encodeToString(byteImage, Base64.NO_WRAP);
                            // Starts the save chain and returns at once, so the file write below
                            // runs on the main thread while the date request is still pending.
                            GetSystemDate getSystemDate = new GetSystemDate();
                            getSystemDate.execute();

                        } else {
                            Toast.makeText(getActivity(),
                                    "Image not selected", Toast.LENGTH_LONG).show();

                        }

                    } else {

                        // A portrait capture keeps its size for the full image. bitmap is then
                        // replaced by its 80x80 version, so the file below holds the thumbnail in
                        // this branch and the unrotated capture in the landscape branch.
                        userimagebmpfinal = Bitmap.createScaledBitmap(bitmap, widthbmp, heightbmp, true);
                        userimagebmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

                        if (userimagebmp != null) {

                            GetSystemDate getSystemDate = new GetSystemDate();
                            getSystemDate.execute();

                        } else {
                            Toast.makeText(getActivity(),
                                    "Image not selected", Toast.LENGTH_LONG).show();

                        }
                    }


                    // The folder is not created here, so the write succeeds only if it already
                    // exists. IOException is ignored.
                    String path = Environment.getExternalStorageDirectory()
                            + File.separator
                            + "Phoenix"
                            + File.separator + "default";

                    imageFile.delete();
                    OutputStream fOut = null;
                    // The file name is the current time in milliseconds followed by ".jpg".
                    File file = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
                    try {
                        fOut = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut); // saving the Bitmap to a file as a JPEG
                        fOut.flush();
                        fOut.close();
                    } catch (IOException e) {
                    }

                } catch (Exception e) {
                }

            } else if (requestCode == 3) {
                // The picked place becomes the start position, stored as doubles in latitude and
                // longitude and as text in LocalDataBase.StartLat and StartLong.
                Place place = PlacePicker.getPlace(getActivity(), data);
                String toastMsg = String.format("Place: %s", place.getName());

                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;

                GoLatitude = String.valueOf(latitude);
                Golongitude = String.valueOf(longitude);
                LocalDataBase.StartLat = GoLatitude;
                LocalDataBase.StartLong = Golongitude;
            } else if (requestCode == 4) {
                Place place = PlacePicker.getPlace(getActivity(), data);
                String toastMsg = String.format("Place: %s", place.getName());

                // The picked place is stored as the end position in elatitude and elongitude,
                // which the end-point branch of onMapReady reads.
                elatitude = place.getLatLng().latitude;
                elongitude = place.getLatLng().longitude;
                GoLatitude = String.valueOf(latitude);
                Golongitude = String.valueOf(longitude);
                LocalDataBase.StartLat = GoLatitude;
                LocalDataBase.StartLong = Golongitude;
            }

        }


    }


    /**
     * Reads the remark and the GPS position before the camera opens, so the saved location is
     * where the capture began. Without a location provider only the settings alert is shown and
     * the camera does not open.
     */
    public void imageSelect() {
        saveCommetn = imageComment.getText().toString().trim();
        gps = new GPSTracker(getActivity());
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            saveLatitude = String.valueOf(latitude);
            saveLongitude = String.valueOf(longitude);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Request code 1 matches the capture branch of onActivityResult.
            startActivityForResult(intent, 1);
        } else {
            gps.showSettingsAlert();
        }

    }

    /**
     * Thumbnail size in pixels, used for every 80x80 bitmap.
     */
    int width = 80;
    int height = 80;
    /**
     * Set on the main thread in onActivityResult and read in SaveToDraft on a background thread.
     * The non-cancelable progress dialog stays up until WorkCountService1 closes it, which keeps a
     * second capture from starting in between.
     */
    Bitmap userimagebmp = null;
    Bitmap userimagebmpfinal = null;
    Bitmap bitmap, bMapRotate;
    Matrix mat;


    /**
     * Called after each non-empty reload. setOnItemClickListener replaces any earlier listener, so
     * only one is active.
     */
    public void OnListClick() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // This is the id of the tapped child. The update dialog opens only for the delete
                // label.
                long viewId = view.getId();
                // The fields of the tapped item are copied on every tap, whether or not the delete
                // target was hit.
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
                bitmapShow = modelInspectionImage.get(position).getImagethum();

                if (R.id.deleteItem == viewId) {
                    UpdatePhoto(SendrowId);

                }

            }
        });


    }

    /**
     * Compresses to JPEG at quality 85 in memory. Callers turn the bytes into Base64 with NO_WRAP,
     * which gives a single line with no line breaks.
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        return stream.toByteArray();
    }

    /**
     * Writes the full image as JPEG at quality 90 into com.fenneNor/siteImages on external
     * storage, then writes the thumbnail under the same name. It returns the file name, or "Fail"
     * on any exception, and SaveToDraft treats "Fail" as a storage failure.
     */
    private String SaveImage(Bitmap finalBitmap) {
        String RoundImageName = "Fail";
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/com.fenneNor/siteImages/");
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        // nextInt(10000) gives 0 to 9999, so the name looks like "417.jpg". A name already in
        // use is drawn again, so an earlier image is never replaced.
        n = generator.nextInt(n);
        String fname = n + ".jpg";
        File file = new File(myDir, fname);
        while (file.exists()) {
            fname = generator.nextInt(10000) + ".jpg";
            file = new File(myDir, fname);
        }
        FileOutputStream out = null;
        try {

            out = new FileOutputStream(file);

            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            // The return value of SaveThumbnail is not checked, so a failed thumbnail still leaves
            // a successful result here.
            SaveThumbnail(userimagebmp, fname);
            RoundImageName = fname;
            return RoundImageName;
        } catch (NullPointerException e) {
            e.getStackTrace()[0].getLineNumber();
            return RoundImageName;
        } catch (IllegalStateException m) {
            m.getStackTrace()[0].getLineNumber();
            return RoundImageName;
        } catch (RuntimeException e) {
            e.getStackTrace()[0].getLineNumber();
            return RoundImageName;
        } catch (Exception g) {
            g.getStackTrace()[0].getLineNumber();
            return RoundImageName;
        }
    }


    /**
     * Writes the 80x80 bitmap into com.fenneNor/thumbnail using the caller's file name, so the
     * thumbnail and the full image share a name. An existing file with that name is deleted and
     * replaced. It returns the name, or "Fail" on any exception.
     */
    public String SaveThumbnail(Bitmap finalBitmap, String fname) {
        String ImageName;
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/com.fenneNor/thumbnail/");
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        ImageName = n + ".jpg";
        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        FileOutputStream out = null;
        try {

            out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            ImageName = fname;
            return ImageName;
        } catch (NullPointerException e) {
            e.getStackTrace()[0].getLineNumber();
            ImageName = "Fail";
            return ImageName;
        } catch (IllegalStateException m) {
            m.getStackTrace()[0].getLineNumber();
            ImageName = "Fail";
            return ImageName;
        } catch (RuntimeException e) {
            e.getStackTrace()[0].getLineNumber();
            ImageName = "Fail";
            return ImageName;
        } catch (Exception g) {
            g.getStackTrace()[0].getLineNumber();
            ImageName = "Fail";
            return ImageName;
        }


    }


    /**
     * Reads a thumbnail by name from a fixed /sdcard path. decodeFile returns null for a missing
     * or unreadable file, so list items can carry a null thumbnail.
     */
    public Bitmap getBitmap(String path) {
        Bitmap bitmap = null;
        try {

            bitmap = BitmapFactory.decodeFile(new File("/sdcard/com.fenneNor/thumbnail/" + path).getAbsolutePath());
            if (bitmap != null) {
                return bitmap;
            } else {
                return bitmap;
            }
        } catch (NullPointerException e) {
            e.getStackTrace()[0].getLineNumber();
            return bitmap;
        } catch (IllegalStateException m) {
            m.getStackTrace()[0].getLineNumber();
            return bitmap;
        } catch (RuntimeException e) {
            e.getStackTrace()[0].getLineNumber();
            return bitmap;
        } catch (Exception g) {
            g.getStackTrace()[0].getLineNumber();
            return bitmap;
        }
    }


    /**
     * Shows a confirmation dialog in which the upload label is hidden, leaving Delete and the
     * close icon. Delete removes the row with this id and starts WorkCountService, which clears
     * and refills the list. The dialog closes even when deletion throws.
     */
    protected void UpdatePhoto(final String id) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(getActivity().getWindow().FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_alert_update);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView jtv_header, jtv_update, jtv_site, jtv_exp;
        LinearLayout jll_parent;
        jtv_header = (TextView) dialog.findViewById(R.id.header_upd_diag);
        jtv_update = (TextView) dialog.findViewById(R.id.tv_update_diag);
        jtv_site = (TextView) dialog.findViewById(R.id.tv_site_upd_diag);
        jtv_exp = (TextView) dialog.findViewById(R.id.tv_exp_upd_diag);
        jll_parent = (LinearLayout) dialog.findViewById(R.id.ll_parent_alert);
        ImageView iv_cancel = (ImageView) dialog.findViewById(R.id.iv_cancel_pop);

        jll_parent.setBackgroundResource(R.color.LTGrey);

        jtv_update.setVisibility(View.GONE);
        jtv_site.setVisibility(View.VISIBLE);

        jtv_header.setText("Confirmation");
        jtv_update.setText("Upload to web");
        jtv_site.setText("Delete");

        jtv_update.setBackgroundResource(R.drawable.oval_red);
        jtv_site.setBackgroundResource(R.drawable.oval_grey);

        jtv_update.setTextColor(Color.WHITE);
        jtv_site.setTextColor(Color.WHITE);

        jtv_exp.setVisibility(View.GONE);


        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        jtv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        jtv_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    localDataBase.deleteInspec(id);
                    WorkCountService workCountService = new WorkCountService();
                    workCountService.execute();
                    dialog.dismiss();
                } catch (NullPointerException e) {
                    e.getStackTrace()[0].getLineNumber();
                    dialog.dismiss();
                } catch (IllegalStateException m) {
                    m.getStackTrace()[0].getLineNumber();
                    dialog.dismiss();
                } catch (RuntimeException e) {
                    e.getStackTrace()[0].getLineNumber();
                    dialog.dismiss();
                } catch (Exception g) {
                    g.getStackTrace()[0].getLineNumber();
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }


    /**
     * Uses the Inspection home tag. The new instance runs onCreateView again and reloads drafts
     * for the same key, which are empty after an upload.
     */
    public void reOpen() {
        Fragment fragment = new RoadInspection();
        ((WorkActivity) getActivity()).changefragmentwithoutanim(fragment, LocalDataBase.Tag_Inspection_Home);
    }


    /**
     * Yes leaves the screen: when ComeFrom is "16" it goes back to ListUsingQr under the "Links"
     * tag, and for any other value it goes to InspectionList. No only closes the dialog. ComeFrom
     * must not be null when Yes is pressed, because equals is called on it.
     */
    public void Customalert(String Message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(getActivity().getWindow().FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message);
        TextView jtv_message, jtv_yes, jtv_no, jtv_subMessage;
        LinearLayout jll_main;

        jtv_message = (TextView) dialog.findViewById(R.id.dialog_header);
        jtv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        jtv_no = (TextView) dialog.findViewById(R.id.tv_no);
        jtv_subMessage = (TextView) dialog.findViewById(R.id.dialog_header_2);
        jll_main = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

        jtv_message.setText(Message);
        jtv_yes.setText("Yes");
        jll_main.setVisibility(View.VISIBLE);
        // The sub-message is hidden, so its text below is never shown.
        jtv_subMessage.setVisibility(View.GONE);
        jtv_subMessage.setText("You want to discard the change?");


        jtv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LocalDataBase.ComeFrom.equals("16")) {
                    ListUsingQr listUsingQr = new ListUsingQr();
                    ((WorkActivity) getActivity()).backFragment(listUsingQr, "Links");
                } else {
                    Fragment nextFragment = new InspectionList();
                    ((WorkActivity) getActivity()).backFragment(nextFragment, LocalDataBase.Tag_Inspection_Home);
                }
                dialog.dismiss();
            }
        });
        jtv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Reloads the drafts for the current key into modelInspectionImage under its own progress
     * dialog. It runs when the view is created and after a delete.
     */
    private class WorkCountService extends AsyncTask<String, String, String> {
        ProgressDialog progressDialogqqqqq;
        ArrayList<ModelInspectionImage> loaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false,
                    false, null);
        }

        @Override
        protected String doInBackground(String... params) {

            Cursor res_Inspection;
            try {
                // The cursor columns are read by position: 0 id, 1 comment, 2 latitude, 3
                // longitude, 4 IMEI, 5 image file name, 6 date, 7 office id, 8 Base64 image.
                res_Inspection = localDataBase.getInspec(inventoryName + "_" + inventoryId);
                // On an empty cursor, moveToFirst returns false and isAfterLast is true, so the
                // loop is skipped and loaded stays empty, which hides the list.
                res_Inspection.moveToFirst();
                loaded = new ArrayList<ModelInspectionImage>();
                while (res_Inspection.isAfterLast() == false) {
                    int id = res_Inspection.getInt(0);
                    System.out.println("ID" + id);

                    String rowId = String.valueOf(res_Inspection.getInt(0));
                    String comment = res_Inspection.getString(1);
                    String latitude = res_Inspection.getString(2);
                    String longitude = res_Inspection.getString(3);
                    String imei = res_Inspection.getString(4);
                    String imageName = res_Inspection.getString(5);
                    String date = res_Inspection.getString(6);
                    String officeId = res_Inspection.getString(7);
                    String image = res_Inspection.getString(8);

                    // Looks up the thumbnail by the stored file name, which reads from the disk
                    // for every row.
                    Bitmap Imagethum = getBitmap(imageName);
                    ModelInspectionImage modelInspectiomImage;
                    modelInspectiomImage = new ModelInspectionImage();

                    modelInspectiomImage.setComment(comment);
                    modelInspectiomImage.setOfficeId(officeId);
                    modelInspectiomImage.setImage(image);
                    modelInspectiomImage.setDate(date);
                    modelInspectiomImage.setImageName(imageName);
                    modelInspectiomImage.setLatitude(latitude);
                    modelInspectiomImage.setLogitude(longitude);
                    modelInspectiomImage.setImei(imei);
                    modelInspectiomImage.setImagethum(Imagethum);
                    modelInspectiomImage.setRowId(rowId);


                    loaded.add(modelInspectiomImage);
                    res_Inspection.moveToNext();
                }
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
                // Returning "error" makes onPostExecute show the no-data toast. loaded is then
                // null if the query failed, or holds the rows read before the failure.
                return "error";
            } catch (IllegalStateException m) {
                m.getStackTrace()[0].getLineNumber();
                return "error";
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
                return "error";
            } catch (Exception g) {
                g.getStackTrace()[0].getLineNumber();
                return "error";
            }

            // null signals success to onPostExecute.
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            if (result != null) {
                Toast.makeText(getActivity(), Message.NoData, Toast.LENGTH_SHORT).show();
            }
            if (loaded != null) {
                // The list is refilled from loaded before it is reversed, so reloads never stack
                // reversals. Cursor rows 1, 2, 3 are shown as 3, 2, 1.
                modelInspectionImage.clear();
                modelInspectionImage.addAll(loaded);
                adapterDraftImages.notifyDataSetChanged();
            }
            if (modelInspectionImage.size() > 0) {
                Collections.reverse(modelInspectionImage);
                mListView.setAdapter(adapterDraftImages);
                listViewLayout.setVisibility(View.VISIBLE);
                jtv_take_photo.setText("Take another photo");
                roadSendWebLayout.setVisibility(View.VISIBLE);
                imageComment.setText("");
                // Attaches the tap handler only when there is something to tap.
                OnListClick();
            } else {
                listViewLayout.setVisibility(View.GONE);
                jtv_take_photo.setText("Take photo");
                roadSendWebLayout.setVisibility(View.GONE);
                imageComment.setText("");
            }
        }

        @Override
        protected void onCancelled() {
        }
    }


    /**
     * Server date of the latest request. GetSystemDate sets it on every path through
     * doInBackground, so a value from an earlier run is never reused.
     */
    String WebDate = "";

    /**
     * Gets the server's date and time for the new draft. It opens the shared progress dialog,
     * which WorkCountService1 closes later, and it starts SaveToDraft in every case.
     */
    private class GetSystemDate extends AsyncTask<String, String, String> {
        String Result = null;
        JSONParser JPRS;
        String jsonStr;
        JSONObject emp;
        String url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false,
                    false, null);
            // The address comes from a string resource and is passed through Url.GetUrl.
            String LiveUrl = getString(R.string.Url_GetSystemDate);
            url = Url.GetUrl(LiveUrl);

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JPRS = new JSONParser();


                jsonStr = JPRS.makeServiceCall(url, 1);

            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
                Toast.makeText(getActivity().getApplicationContext(),
                        Message.App_Crash_Message, Toast.LENGTH_SHORT)
                        .show();
            } catch (IllegalStateException m) {
                m.getStackTrace()[0].getLineNumber();

            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();

            } catch (Exception g) {
                g.getStackTrace()[0].getLineNumber();
                Toast.makeText(getActivity().getApplicationContext(),
                        Message.App_Crash_Message, Toast.LENGTH_SHORT)
                        .show();

            }
            // Any failure to fetch or parse leaves WebDate as "", which makes onPostExecute use
            // the local date.
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // Reads the "TodaydateTime" field of the JSON response.
                    WebDate = emp.getString("TodaydateTime");
                } catch (NullPointerException e) {
                    e.getStackTrace()[0].getLineNumber();
                    WebDate = "";
                } catch (IllegalStateException m) {
                    m.getStackTrace()[0].getLineNumber();
                    WebDate = "";
                } catch (JSONException e) {
                    e.getStackTrace()[0].getLineNumber();
                    WebDate = "";
                } catch (RuntimeException e) {
                    e.getStackTrace()[0].getLineNumber();
                    WebDate = "";
                } catch (Exception g) {
                    g.getStackTrace()[0].getLineNumber();
                    WebDate = "";
                }

            } else {
                WebDate = "";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // fall back to the local date when the server date is unavailable
            if (WebDate == null || WebDate.equals("")) {

                WebDate = formattedDate;
                saveFileGetTime = formattedDate;
                new SaveToDraft().execute();
            } else {
                // The server string is stored unchanged, so draft dates come either in the
                // server's format or as the local dd/MM/yyyy.
                saveFileGetTime = WebDate;
                new SaveToDraft().execute();
            }
        }

        @Override
        protected void onCancelled() {

        }

    }

    /**
     * Performs the same reload as WorkCountService but opens no dialog of its own. It is started
     * only by SaveToDraft.
     */
    private class WorkCountService1 extends AsyncTask<String, String, String> {
        ArrayList<ModelInspectionImage> loaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            Cursor res_Inspection;
            try {
                res_Inspection = localDataBase.getInspec(inventoryName + "_" + inventoryId);
                res_Inspection.moveToFirst();
                loaded = new ArrayList<ModelInspectionImage>();
                while (res_Inspection.isAfterLast() == false) {
                    int id = res_Inspection.getInt(0);
                    System.out.println("ID" + id);

                    String rowId = String.valueOf(res_Inspection.getInt(0));
                    String comment = res_Inspection.getString(1);
                    String latitude = res_Inspection.getString(2);
                    String longitude = res_Inspection.getString(3);
                    String imei = res_Inspection.getString(4);
                    String imageName = res_Inspection.getString(5);
                    String date = res_Inspection.getString(6);
                    String officeId = res_Inspection.getString(7);
                    String image = res_Inspection.getString(8);

                    Bitmap Imagethum = getBitmap(imageName);
                    ModelInspectionImage modelInspectiomImage;
                    modelInspectiomImage = new ModelInspectionImage();

                    modelInspectiomImage.setComment(comment);
                    modelInspectiomImage.setOfficeId(officeId);
                    modelInspectiomImage.setImage(image);
                    modelInspectiomImage.setDate(date);
                    modelInspectiomImage.setImageName(imageName);
                    modelInspectiomImage.setLatitude(latitude);
                    modelInspectiomImage.setLogitude(longitude);
                    modelInspectiomImage.setImei(imei);
                    modelInspectiomImage.setImagethum(Imagethum);
                    modelInspectiomImage.setRowId(rowId);


                    loaded.add(modelInspectiomImage);
                    res_Inspection.moveToNext();
                }
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
                return "error";
            } catch (IllegalStateException m) {
                m.getStackTrace()[0].getLineNumber();
                return "error";
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
                return "error";
            } catch (Exception g) {
                g.getStackTrace()[0].getLineNumber();
                return "error";
            }

            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            // dismisses the dialog opened by GetSystemDate
            progressDialogqqqqq.dismiss();
            // A load error shows the no-data toast, and any rows loaded before the error are still
            // shown.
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
                mListView.setAdapter(adapterDraftImages);
                listViewLayout.setVisibility(View.VISIBLE);
                jtv_take_photo.setText("Take another photo");
                roadSendWebLayout.setVisibility(View.VISIBLE);
                imageComment.setText("");
                OnListClick();
            } else {
                listViewLayout.setVisibility(View.GONE);
                jtv_take_photo.setText("Take photo");
                roadSendWebLayout.setVisibility(View.GONE);
                imageComment.setText("");
            }
        }

        @Override
        protected void onCancelled() {
        }
    }


    /**
     * Encodes the image on the main thread, writes the files and inserts the row in the
     * background, and then always starts WorkCountService1. That refreshes the list and closes the
     * progress dialog whether or not the save worked.
     */
    private class SaveToDraft extends AsyncTask<String, String, String> {

        String url;
        String Result = null;
        boolean memoryFailed, crashed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Skips the encoding when no full bitmap exists, which leaves saveImage at its earlier
            // value.
            if (userimagebmpfinal != null) {
                byte[] byteImage = getBytesFromBitmap(userimagebmpfinal);

                saveImage = Base64.encodeToString(byteImage, Base64.NO_WRAP);
            }


        }

        @Override
        protected String doInBackground(String... params) {
            try {


                // Stores the file name in the outer result field, which is passed to saveInspec as
                // the image name.
                result = SaveImage(userimagebmpfinal);

                // "Fail" means the image could not be written, so no database row is added for
                // this capture.
                if (result.equals("Fail")) {

                    memoryFailed = true;

                } else {
                    // Argument order: comment, latitude, longitude, IMEI, file name, date, office
                    // id, Base64 image, inventory name, inventory id. The name and id form the
                    // same key the loaders query with.
                    localDataBase.saveInspec(saveCommetn, saveLatitude, saveLongitude, saveImei, result, saveFileGetTime, saveOfficeId, saveImage, inventoryName, inventoryId);

                }

            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
                crashed = true;
            } catch (IllegalStateException m) {
                m.getStackTrace()[0].getLineNumber();
                crashed = true;
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
                crashed = true;
            } catch (Exception g) {
                g.getStackTrace()[0].getLineNumber();
                crashed = true;
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            // The two flags are separate: memoryFailed marks a failed file write and crashed marks
            // an exception. Both stay false on success.
            if (memoryFailed) {
                Toast.makeText(getActivity(), Message.Unable_Access_Phone_Memory, Toast.LENGTH_SHORT).show();
            }
            if (crashed) {
                Toast.makeText(getActivity().getApplicationContext(),
                        Message.App_Crash_Message, Toast.LENGTH_SHORT)
                        .show();
            }

            // Runs even after a failure, because this reload is what closes the dialog
            // GetSystemDate opened.
            WorkCountService1 wrk1 = new WorkCountService1();
            wrk1.execute();

        }

        @Override
        protected void onCancelled() {
        }
    }
}
