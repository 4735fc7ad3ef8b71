/*
 * Second step of a road inspection: it shows the inspection's start and end places on a Google map
 * and collects geotagged photos, keeping all state in the road details SharedPreferences. onCreate
 * restores the start time, the start and end coordinates and any saved photo list from that file.
 * Place picker results, request code 1 for the start and 2 for the end, are written to preferences
 * at once and redraw the map through getMapAsync, with UpdateType telling onMapReady whether to
 * draw one marker or two. The camera link checks the camera and fine-location permissions, takes a
 * GPS fix and reverse-geocodes it in GetLocations, then opens the camera with request code 3. That
 * result is stored as a full image and an 80 by 80 thumbnail and appended to modelImageRoads.
 * Complete needs an end location, writes the photo list back as JSON and opens ThirdPageRoad.
 */
package com.fennenor.AfterLogin.Inspection.roadinspection;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.fennenor.Adapters.inspection.AdapterImageRoad;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.GPSTracker;
import com.fennenor.HelperClasses.SavingImages;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.Models.inspection.LatLongModel;
import com.fennenor.Models.inspection.ModelImageRoad;
import com.fennenor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity and map callback in one: onCreate, onActivityResult and the camera path all call
 * getMapAsync with this instance, so onMapReady always draws from this object's fields as they
 * stand when the map becomes ready.
 */
public class SecondPageRoad extends AppCompatActivity implements OnMapReadyCallback{

    TextView tv_datetime_insp_FI,tv_strtLoc_FI,tv_endLoc_FI,tv_comp_inspc_FI,tv_camera_pick_FI,tv_datetime_end_FI,tv_upd_strtLoc,tv_upd_endLoc;
    ListView lv_road_image;
    /**
     * sharedPreferences and editor are the road details file opened in onCreate; every place pick
     * and the Complete button read or write through them.
     */
    SharedPreferences sharedPreferences,sharedPreferences1,sharedUserDetail;
    SharedPreferences.Editor editor,editor1;
    LatLng polLatLng=null;
    LinearLayout ll_end_time,ll_botton_road_insp,ll_end_LocFI;
    /**
     * latLongModels is created in onCreate; no method shown here adds to it or reads from it.
     */
    ArrayList<LatLongModel>latLongModels;
    //Adapter Creation and list
    AdapterImageRoad adapterImageRoad;
    /**
     * Backing list of the photo adapter, the single in-memory copy of the photos; it is written to
     * preferences only when Complete is pressed.
     */
    ArrayList<ModelImageRoad> modelImageRoads;
    Bitmap bitmap,bMapRotate,userimagebmp=null,userimagebmpfinal=null;
    /**
     * Thumbnail size in pixels for each captured photo; the scale ignores aspect ratio, so every
     * thumbnail ends up exactly 80 by 80.
     */
    int width=80;
    int height=80;
    /**
     * Tracker from the latest capture; GetLocations replaces it each time and onDestroy stops
     * whichever one is current.
     */
    GPSTracker gps;
    String LocationName,LocationAddress,Address1,Address2,Address3,FinalAddress;//FinalAddress means Inspection Final Address
    Address startAddress=null;
    Matrix mat;
    RelativeLayout rl_final_scr,rl_second_src;
/**
 * Start and end coordinates that onMapReady draws; they are filled from preferences in onCreate or
 * from the place picker.
 */
double SLatitude,SLongitude,ELatitude,ELongitude;
    /**
     * "1" makes onMapReady draw only the start marker, "2" draws start and end and locks the start
     * link; no other value is ever assigned.
     */
    String UpdateType="1";
    /**
     * Last GPS fix from GetLocations, copied into the LatLong of the next captured photo.
     */
    double latitude,longitude;
    AppClass LocalObj;
ImageView iv_back_road;
boolean Is_Captureds=false;

/**
 * Page name written to Crash_Details by pageNameAppCrash.
 */
String StPageName="SecondPageRoad";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.road_inspect_final);
        // The application object supplies GetJSONString, which turns modelImageRoads into the JSON
        // stored on Complete.
        LocalObj=(AppClass)getApplication();
        //Initilization
        tv_datetime_insp_FI=(TextView)findViewById(R.id.tv_datetime_insp_FI);
        tv_strtLoc_FI=(TextView)findViewById(R.id.tv_strtLoc_FI);
        tv_endLoc_FI=(TextView)findViewById(R.id.tv_endLoc_FI);
        tv_comp_inspc_FI=(TextView)findViewById(R.id.tv_comp_inspc_FI);
        tv_camera_pick_FI=(TextView)findViewById(R.id.tv_camera_pick_FI);
        lv_road_image=(ListView)findViewById(R.id.lv_road_image);
        tv_datetime_end_FI=(TextView)findViewById(R.id.tv_datetime_end_FI);
        ll_end_time=(LinearLayout)findViewById(R.id.ll_end_time);
        tv_upd_endLoc=(TextView)findViewById(R.id.tv_upd_endLoc);
        tv_upd_strtLoc=(TextView)findViewById(R.id.tv_upd_strtLoc);
        ll_end_LocFI=(LinearLayout)findViewById(R.id.ll_end_LocFI);
        iv_back_road=(ImageView)findViewById(R.id.iv_back_road);
        ll_botton_road_insp=(LinearLayout)findViewById(R.id.ll_botton_road_insp);
        rl_final_scr=(RelativeLayout)findViewById(R.id.rl_final_scr);
        rl_second_src=(RelativeLayout)findViewById(R.id.rl_second_src);
        //Default View
        ll_botton_road_insp.setVisibility(View.GONE);
        ll_end_time.setVisibility(View.GONE);
        rl_second_src.setVisibility(View.VISIBLE);
        rl_final_scr.setVisibility(View.GONE);

        latLongModels=new ArrayList<>();
        //Adapter Creation and list
        modelImageRoads=new ArrayList<>();
        // The adapter holds modelImageRoads itself, so adding or removing a row and then setting
        // the adapter on the list again is how the rows refresh.
        adapterImageRoad=new AdapterImageRoad(SecondPageRoad.this,R.layout.row_image_road,modelImageRoads,getResources());
        // Mode 0 is MODE_PRIVATE; the single editor made here serves both place pickers and
        // Complete.
        sharedPreferences =getSharedPreferences(LocalDataBase.Preference_RoadDetails, 0);
        editor = sharedPreferences.edit();

        // Pattern is day, short month name, two spaces, year, hour and minute, all separated by
        // spaces; this value is not displayed, whereas the end-pick branch reuses the same pattern
        // for the end time.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM  yyyy HH mm");
        String currentDateandTime = sdf.format(new Date());

        // Start time stored by an earlier screen; the label stays empty when the key is missing.
        tv_datetime_insp_FI.setText(sharedPreferences.getString(LocalDataBase.Preference_StartTime,""));

        iv_back_road.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The end flag picks between a two-marker map with both places restored and a start-only
        // map.
        if(sharedPreferences.getBoolean(LocalDataBase.Preference_Is_EndExist,false)){
            //Showing update labels as links

            tv_upd_endLoc.setText(setLinkable(tv_upd_endLoc.getText().toString()));
            tv_upd_strtLoc.setText(setLinkable(tv_upd_strtLoc.getText().toString()));

            tv_endLoc_FI.setText(sharedPreferences.getString(LocalDataBase.Preference_EndLocation,""));
            tv_strtLoc_FI.setText(sharedPreferences.getString(LocalDataBase.Preference_StartLocation,""));
            // Missing coordinates fall back to "0.0", which puts the marker and camera at latitude
            // 0, longitude 0.
            SLatitude=Double.parseDouble(sharedPreferences.getString(LocalDataBase.Preference_StartLat,"0.0"));
            SLongitude=Double.parseDouble(sharedPreferences.getString(LocalDataBase.Preference_StartLong,"0.0"));
            ELatitude=Double.parseDouble(sharedPreferences.getString(LocalDataBase.Preference_EndLatitude,"0.0"));
            ELongitude=Double.parseDouble(sharedPreferences.getString(LocalDataBase.Preference_EndLongitude,"0.0"));
            UpdateType="2";
            // getMapAsync calls onMapReady later, and that method reads UpdateType and the
            // coordinates, so they are assigned above first.
            SupportMapFragment  mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_road);
            mapFragment.getMapAsync(SecondPageRoad.this);

        }
        else{
            //Showing update labels as links

            tv_upd_endLoc.setText(setLinkable(tv_upd_endLoc.getText().toString()));
            tv_upd_strtLoc.setText(setLinkable(tv_upd_strtLoc.getText().toString()));

            // Only the start is restored here; ELatitude and ELongitude keep their default of 0
            // until an end is picked.
            UpdateType="1";

            tv_strtLoc_FI.setText(sharedPreferences.getString(LocalDataBase.Preference_StartLocation,""));
            SLatitude=Double.parseDouble(sharedPreferences.getString(LocalDataBase.Preference_StartLat,"0.0"));
            SLongitude=Double.parseDouble(sharedPreferences.getString(LocalDataBase.Preference_StartLong,"0.0"));

            SupportMapFragment  mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_road);
            mapFragment.getMapAsync(SecondPageRoad.this);
        }

        // The flag and the JSON list are written together by Complete; when either is missing, the
        // photo list starts out empty.
        if(sharedPreferences.getBoolean(LocalDataBase.Preference_IsImagesExist,false)){

            String strJson=sharedPreferences.getString(LocalDataBase.Preference_ImagesList,null);

            if(strJson!=null){

                try{

                    // Each element is an object with the image name, thumbnail name, image
                    // location and "LatLong" keys, the same shape Complete stores.
                    JSONArray jsonArray1=new JSONArray(strJson);
                    int LengthJsArray=jsonArray1.length();
                    for(int i=0;i<LengthJsArray;i++){
                        JSONObject jo5=jsonArray1.getJSONObject(i);
                        String BName=jo5.getString(LocalDataBase.ImageName);
                        String ThumName=jo5.getString(LocalDataBase.ThumName);
                        String sImageLocation=jo5.getString(LocalDataBase.ImageLocation);
                        String sImageLatLong=jo5.getString("LatLong");

                        ModelImageRoad modelImageRoad=new ModelImageRoad();
                        // The row bitmap is read by the large image's name from the read path;
                        // restored rows get no large bitmap set.
                        modelImageRoad.setBitmapImage(SavingImages.getBitmap(BName,SavingImages.RoadImageGetPath));//Thumbnail
                        modelImageRoad.setImageLocation(sImageLocation);//Location of Image
                        modelImageRoad.setImageName(BName);//Large Image Name
                        modelImageRoad.setThumName(ThumName);//Image Thumbnail name
                        modelImageRoad.setLatLong(sImageLatLong);

                        modelImageRoads.add(modelImageRoad);
                    }

                    // The adapter and bottom bar are set only after every entry parses; a failure
                    // part way leaves the rows added so far in the list but unattached, with the
                    // bar hidden.
                    lv_road_image.setAdapter(adapterImageRoad);
                    ll_botton_road_insp.setVisibility(View.VISIBLE);

                }
                catch(NullPointerException ne)
                {
                    // Each catch only computes a line number and drops it, so a broken stored list
                    // is ignored without any message.
                    int line1= ne.getStackTrace()[0].getLineNumber();
                }
                catch(IllegalStateException ex)
                {
                    int line1= ex.getStackTrace()[0].getLineNumber();
                }
                catch (JSONException e) {
                    int line1= e.getStackTrace()[0].getLineNumber();
                }
                catch (RuntimeException rn) {
                    int line1= rn.getStackTrace()[0].getLineNumber();
                }
                catch (Exception e) {
                    int line1= e.getStackTrace()[0].getLineNumber();
                }

            }

        }

        // Listeners are registered after the preferences are read, so handlers never see
        // half-restored fields.
        onClicking();
        pageNameAppCrash();
    }

    /**
     * Writes this page's name to Crash_Details through locals, so the fields keep the road details
     * file for the end-location check on Complete, the place and image-list saves, and the marker
     * titles.
     */
    public void pageNameAppCrash(){
        // App Crash
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("Crash_Details",0);
        // Only this assignment touches the userDetail field; the name write itself goes through
        // locals.
        sharedUserDetail=getApplicationContext().getSharedPreferences("userDetail", 0);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName,StPageName);
        // commit writes synchronously, so the page name is on disk before the method returns.
        editor.commit();

    }

    /**
     * Wires the camera, end-place, start-place and Complete actions; the photo-row tap listener is
     * wired separately in OnItemClicking.
     */
    public void onClicking(){
        //Camera Picking
        tv_camera_pick_FI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both permissions are needed because GetLocations reads GPS before the camera
                // opens.
                if (ContextCompat.checkSelfPermission(SecondPageRoad.this,
                        Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SecondPageRoad.this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED ) {
                    GetLocations();
                } else {
                    // Only the location rationale is checked; when it is true, the app's system
                    // settings page opens instead of asking again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(SecondPageRoad.this,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {

                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + SecondPageRoad.this.getPackageName()));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        SecondPageRoad.this.startActivity(intent);
                    } else {


                        // Request code 1 is the case handled in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(SecondPageRoad.this,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION},
                                1);
                    }
                }
            }
        });

        //Click Update End Location
        tv_upd_endLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlacePicker.IntentBuilder builder =new PlacePicker.IntentBuilder();
                try{
                    // Request code 2 marks the end place in onActivityResult.
                    startActivityForResult(builder.build(SecondPageRoad.this), 2);
                }
                catch (GooglePlayServicesRepairableException e) {
                    // When the picker cannot be built, the failure is only printed or dropped and
                    // nothing is shown on screen.
                    e.printStackTrace();
                }
                catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                }
                catch(NullPointerException ne)
                {
                    int line1= ne.getStackTrace()[0].getLineNumber();
                }
                catch(IllegalStateException ex)
                {
                    int line1= ex.getStackTrace()[0].getLineNumber();
                }
                catch (RuntimeException rn) {
                    int line1= rn.getStackTrace()[0].getLineNumber();
                }
                catch (Exception e) {
                    int line1= e.getStackTrace()[0].getLineNumber();
                }
            }
        });

        //Click Update Start Location
        tv_upd_strtLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlacePicker.IntentBuilder builder =new PlacePicker.IntentBuilder();
                try{
                    // Request code 1 marks the start place in onActivityResult.
                    startActivityForResult(builder.build(SecondPageRoad.this), 1);
                }
                catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                }
                catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                }
                catch(NullPointerException ne)
                {
                    int line1= ne.getStackTrace()[0].getLineNumber();
                }
                catch(IllegalStateException ex)
                {
                    int line1= ex.getStackTrace()[0].getLineNumber();
                }
                catch (RuntimeException rn) {
                    int line1= rn.getStackTrace()[0].getLineNumber();
                }
                catch (Exception e) {
                    int line1= e.getStackTrace()[0].getLineNumber();
                }


            }
        });

        tv_comp_inspc_FI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end flag is read from the road details file.
                if(!sharedPreferences.getBoolean(LocalDataBase.Preference_Is_EndExist,false)){
                    Toast.makeText(SecondPageRoad.this,"Please select end Location",Toast.LENGTH_SHORT).show();
                }
                else{
                    // The image list is written only when non-empty. Deleting every photo clears
                    // any previously stored list and its flag.
                    if(modelImageRoads.size()!=0)
                    {//Converting ArrayList to JsonArray
                        // A null result leaves the stored list untouched, so the previously stored
                        // photos stay in preferences.
                        String strJson=LocalObj.GetJSONString(modelImageRoads);

                        if(strJson!=null){

                            editor.putString(LocalDataBase.Preference_ImagesList,strJson);
                            editor.putBoolean(LocalDataBase.Preference_IsImagesExist,true);
                            editor.commit();
                        }
                    }
                    else
                    {
                        editor.remove(LocalDataBase.Preference_ImagesList);
                        editor.putBoolean(LocalDataBase.Preference_IsImagesExist,false);
                        editor.commit();
                    }
                    try {
                        // finish removes this screen, so back from ThirdPageRoad does not return
                        // here.
                        Intent inSpecName = new Intent(SecondPageRoad.this, ThirdPageRoad.class);
                        startActivity(inSpecName);
                        finish();
                    }

                    catch(NullPointerException ne)
                    {
                        // Any exception from starting the next screen shows the same dialog with
                        // this text.
                        networkAlert("There seems to be a network issue.");
                    }
                    catch(IllegalStateException ie)
                    {
                        networkAlert("There seems to be a network issue.");
                    }
                    catch (RuntimeException rn) {
                        networkAlert("There seems to be a network issue.");
                    }
                    catch (Exception e) {
                        networkAlert("There seems to be a network issue.");
                    }
                }

            }
        });
    }

    /**
     * Builds and shows a non-cancelable dialog with Message as its header and one visible button,
     * "Try again", which only dismisses it.
     */
    public void networkAlert(String Message){

        final Dialog dialogue4= new Dialog(SecondPageRoad.this);

        // The title bar is removed before setContentView, the order requestWindowFeature needs.
        dialogue4.requestWindowFeature(dialogue4.getWindow().FEATURE_NO_TITLE);
        dialogue4.setContentView(R.layout.dialogue_yes_no);
        dialogue4.setCancelable(false);
        dialogue4.setCanceledOnTouchOutside(false);
        System.out.println("Message"+Message);
        TextView home_btn = (TextView) dialogue4.findViewById(R.id.dialog_header);
        TextView okBtn = (TextView) dialogue4.findViewById(R.id.tv_yes);
        TextView cancelBtn = (TextView) dialogue4.findViewById(R.id.tv_no);
        TextView label1 = (TextView) dialogue4.findViewById(R.id.dialog_header_2);
        LinearLayout linearLayout = (LinearLayout) dialogue4.findViewById(R.id.ll_header_yes_no);
        ImageView imageView=(ImageView)dialogue4.findViewById(R.id.logo);
        imageView.setVisibility(View.GONE);
        home_btn.setText(Message);
        okBtn.setText("Try again");
        cancelBtn.setText("Cancel");
        // Cancel is hidden and the second label is hidden as well, so its text never appears.
        cancelBtn.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        label1.setVisibility(View.GONE);
        label1.setText("You want to discard the change?");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogue4.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogue4.dismiss();
            }
        });
        dialogue4.show();
    }

    //Styling text as a blue underlined link
    public Spannable setLinkable(String text) {

        // Spans run from 0 to the text length; for a six-letter label they cover indexes 0 to 6,
        // turning the whole label blue and underlined.
        Spannable spanText = Spannable.Factory.getInstance().newSpannable(text);

        spanText.setSpan(new ForegroundColorSpan(Color.BLUE), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new UnderlineSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    //Place picker and camera results
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent photoCaptureIntent) {
        super.onActivityResult(requestCode, resultCode, photoCaptureIntent);
        // Cancelled or failed results are ignored for all three request codes, leaving fields and
        // preferences as they were.
        if (resultCode == RESULT_OK) {
            // Code 1 is the start place picker.
            if (requestCode == 1) {
                //Getting Start Place Details and Saving to Preferences
                Place place = PlacePicker.getPlace(this, photoCaptureIntent);
                String toastMsg = String.format("Place: %s", place.getName());

                // The picked coordinates replace the start held in memory and are saved as
                // separate latitude and longitude strings plus a combined "lat,long" string.
                SLatitude=place.getLatLng().latitude;
                SLongitude=place.getLatLng().longitude;
                // Place.getAddress may be null for some places, in which case an empty address
                // is used.
                String StrEndAddress=place.getAddress()!=null ? place.getAddress().toString() : "";
                tv_strtLoc_FI.setText(StrEndAddress);
                // The address is shown and stored even when empty.
                editor.putString(LocalDataBase.Preference_StartLocation, StrEndAddress);
                editor.putString(LocalDataBase.Preference_StartLat, String.valueOf(SLatitude));
                editor.putString(LocalDataBase.Preference_StartLong, String.valueOf(SLongitude));
                editor.putString(LocalDataBase.Preference_StartLatLong, String.valueOf(SLatitude)+","+String.valueOf(SLongitude));
                // Picking a new start clears the end flag, so Complete asks for the end again; the
                // old end text and coordinates stay stored under their keys.
                editor.putBoolean(LocalDataBase.Preference_Is_EndExist,false);
                editor.putBoolean(LocalDataBase.Preference_Is_StartExist,true);
                editor.commit();
                // Back to the start-only map.
                UpdateType="1";
                SupportMapFragment  mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_road);
                mapFragment.getMapAsync(SecondPageRoad.this);

            } else if (requestCode == 2) {
                //Getting End Place Details and Saving to Preferences
                Place place = PlacePicker.getPlace(this, photoCaptureIntent);
                String toastMsg = String.format("Place: %s", place.getName());

                ELatitude=place.getLatLng().latitude;
                ELongitude=place.getLatLng().longitude;
                String StrEndAddress=place.getAddress()!=null ? place.getAddress().toString() : "";
                tv_endLoc_FI.setText(StrEndAddress);
                // The end time is only displayed; it is not written to preferences.
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM  yyyy HH mm");
                String currentDateandTime = sdf.format(new Date());
                ll_end_time.setVisibility(View.VISIBLE);
                tv_datetime_end_FI.setText(currentDateandTime);

                editor.putString(LocalDataBase.Preference_EndLocation, StrEndAddress);
                editor.putString(LocalDataBase.Preference_EndLatLong, String.valueOf(ELatitude)+","+String.valueOf(ELongitude));
                editor.putString(LocalDataBase.Preference_EndLatitude, String.valueOf(ELatitude));
                editor.putString(LocalDataBase.Preference_EndLongitude, String.valueOf(ELongitude));
                // Setting this flag is what lets Complete proceed.
                editor.putBoolean(LocalDataBase.Preference_Is_EndExist,true);

                editor.commit();
                editor.apply();
                // Two-marker map, which also disables the start link.
                UpdateType="2";

                SupportMapFragment  mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_road);
                mapFragment.getMapAsync(SecondPageRoad.this);

            }

            else if (requestCode == 3) {
                //Getting Image
                File f = new File(Environment.getExternalStorageDirectory().toString());

                try {
                    // Without an output URI the camera returns a small bitmap in the "data" extra;
                    // a missing extra throws and is caught below.
                    bitmap = (Bitmap) photoCaptureIntent.getExtras().get("data");
                    int imageWidth=bitmap.getWidth();
                    int imageHeight=bitmap.getHeight();

//Check Image Orientation
                    if(imageWidth>imageHeight){
                        bMapRotate = null;
                        mat = new Matrix();
                        // Landscape frames are turned 270 degrees to portrait; for example a 160
                        // by 120 frame becomes 120 by 160.
                        mat.postRotate(270);
                        bMapRotate = Bitmap.createBitmap(bitmap, 0, 0,
                                bitmap.getWidth(), bitmap.getHeight(), mat, true);
                        // A same-size scale, so userimagebmpfinal is a copy of the rotated frame
                        // at full size.
                        userimagebmpfinal=Bitmap.createScaledBitmap(bMapRotate, bMapRotate.getWidth(),bMapRotate.getHeight(), true);
                        // The thumbnail is squeezed to 80 by 80, so a 120 by 160 frame loses its
                        // aspect ratio.
                        userimagebmp=Bitmap.createScaledBitmap(bMapRotate, width,height, true);
                    }
                    else{
                        userimagebmpfinal=Bitmap.createScaledBitmap(bitmap, imageWidth,imageHeight, true);
                        userimagebmp=Bitmap.createScaledBitmap(bitmap, width,height, true);
                        // Only this branch shrinks bitmap, so the copy written later is 80 by 80
                        // here but the unrotated original for landscape frames.
                        bitmap=Bitmap.createScaledBitmap(bitmap, width,height, true);
                    }

                    // The full image and the thumbnail go to separate folders; only the full
                    // image's returned name is checked.
                    String sStRoadImage=  SavingImages.SaveImage(userimagebmpfinal,SavingImages.RoadImageSavePath);
                    String sStThumb= SavingImages.SaveImage(userimagebmp,SavingImages.ThumnailSavePath);
                    if(sStRoadImage!=null){

                        ModelImageRoad modelImageRoad1=new ModelImageRoad();
                        // FinalAddress and the coordinates come from GetLocations, which ran just
                        // before the camera opened.
                        modelImageRoad1.setImageLocation(FinalAddress);//Image address Location
                        modelImageRoad1.setBitmapImage(userimagebmp);//Thumbnail
                        modelImageRoad1.setImageLarge(userimagebmpfinal);//Large Image
                        modelImageRoad1.setImageName(sStRoadImage);//Large Image Name
                        modelImageRoad1.setThumName(sStThumb);//Image Thumbnail name
                        // Stored as "latitude,longitude", the same format the restore path reads
                        // back.
                        modelImageRoad1.setLatLong(String.valueOf(latitude)+","+String.valueOf(longitude));//Image coordinates

                        modelImageRoads.add(modelImageRoad1);
                        // Setting the adapter again refreshes the rows, and the tap listener is
                        // registered so the new photo can be opened.
                        lv_road_image.setAdapter(adapterImageRoad);
                        ll_botton_road_insp.setVisibility(View.VISIBLE);
                        OnItemClicking();
                    }
                    else{
                        Toast.makeText(SecondPageRoad.this,"Unable to save image please try again",Toast.LENGTH_SHORT).show();
                    }

                    // A further JPEG copy goes to a default folder under external storage, named
                    // by the current time in milliseconds.
                    String defaultPath=Environment.getExternalStorageDirectory()+File.separator+"Phoenix"+File.separator+"default";
                    f.delete();
                    OutputStream outFile = null;
                    File file = new File(defaultPath, String.valueOf(System.currentTimeMillis()) + ".jpg");
                    try {
                        outFile = new FileOutputStream(file);
                        // Quality 100 is the highest JPEG setting; any failure writing this copy
                        // is silently ignored.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outFile);
                        outFile.flush();
                        outFile.close();
                    } catch (Exception e) {
                    }
                }
                catch(NullPointerException ne)
                {
                    // Any failure in the capture path drops the photo without a message.
                    int line1= ne.getStackTrace()[0].getLineNumber();
                }
                catch(IllegalStateException ex)
                {
                    int line1= ex.getStackTrace()[0].getLineNumber();
                }
                catch (RuntimeException rn) {
                    int line1= rn.getStackTrace()[0].getLineNumber();

                }
                catch (Exception e) {
                    int line1= e.getStackTrace()[0].getLineNumber();
                }
            }
        }
    }

    //Opens the large image of a tapped row
    public void OnItemClicking(){
        // The position is used directly as an index into modelImageRoads, which matches the row
        // order shown.
        lv_road_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Bitmap bmpImageLarge=modelImageRoads.get(position).getImageLarge();
                    // Opens the dialog with the tapped photo's large bitmap and its index, so
                    // delete can remove that row.
                    LargeImate(bmpImageLarge,position);


            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // "1" draws the start only; any other value draws both points.
        if (UpdateType.equals("1")) {
            googleMap.clear();

            LatLng StartLatLng = new LatLng(SLatitude, SLongitude);
            googleMap.addMarker(new MarkerOptions().position(StartLatLng).title(sharedPreferences.getString(LocalDataBase.Preference_StartLocation, "")));
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(StartLatLng));
            // Zoom 15 is close enough to show streets around the start.
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));

        }
        else
        {
            googleMap.clear();
            // Once an end exists, the start can no longer be changed from this screen.
            tv_upd_strtLoc.setEnabled(false);
            // Setting the label from its plain string drops the blue underline spans, so the
            // disabled link looks like ordinary text.
            tv_upd_strtLoc.setText(tv_upd_strtLoc.getText().toString());
            LatLng StartLatLng = new LatLng(SLatitude, SLongitude);
            LatLng EndLatLng = new LatLng(ELatitude, ELongitude);

            //Showing markers on Map
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(StartLatLng);
            builder.include(EndLatLng);
            final LatLngBounds bounds = builder.build();

            // The fallback titles are used only when the address keys are absent; an empty stored
            // address gives an empty title.
            googleMap.addMarker(new MarkerOptions().position(StartLatLng).title(sharedPreferences.getString(LocalDataBase.Preference_StartLocation, "Start Point")));
            googleMap.addMarker(new MarkerOptions().position(EndLatLng).title(sharedPreferences.getString(LocalDataBase.Preference_EndLocation, "End Point")));

            // The camera centres on the end at zoom 11, so the start may fall outside the view.
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(EndLatLng));
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(11));

        }
    }

    @Override
    protected void onDestroy() {
        // The tracker of the last photo's location stops its updates with this screen.
        if (gps != null) gps.stopUsingGPS();
        super.onDestroy();
    }

    @Override
    public void onBackPressed(){
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 1 is the camera-and-location request from the camera link.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    GetLocations();

                } else {
                    Toast.makeText(SecondPageRoad.this,"Unable to access camera permission",Toast.LENGTH_LONG).show();

                }
                // Other request codes fall through without action.
                return;
            }
        }
    }

    public void GetLocations()
    {
        // A new tracker is built for every capture and replaces the field.
        gps = new GPSTracker(SecondPageRoad.this);
        // Without a location the settings alert shows and the camera is not opened.
        if(gps.canGetLocation()){
            latitude = gps.getLatitude(); // returns latitude
            longitude = gps.getLongitude(); //return longitude
            Geocoder coder = new Geocoder(SecondPageRoad.this);

            try {
                // Geocoder asks for at most one result; an empty list makes get(0) throw, which
                // the RuntimeException catch absorbs.
                List<Address> addresses = coder.getFromLocation(latitude, longitude, 1);
                startAddress = addresses.get(0);
                LocationName = startAddress.toString();
                String HotAdd = "";

                // Each address line is added only when present, and every line after the first
                // gets a ", " prefix.
                if (startAddress.getAddressLine(0) == null) {
                    Address1 = "";
                } else {
                    Address1 = startAddress.getAddressLine(0).toString();
                }

                if (startAddress.getAddressLine(1) == null) {
                    Address2 = "";
                } else {
                    Address2 = ", " + startAddress.getAddressLine(1).toString();
                }

                if (startAddress.getAddressLine(2) == null) {
                    Address3 = "";
                } else {
                    Address3 = ", " + startAddress.getAddressLine(2).toString();
                }
                //Whole Address

                HotAdd = Address1.concat(Address2).concat(Address3).concat(" "+ startAddress.getAddressLine(3));
                FinalAddress=  HotAdd;

            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }catch (ClientProtocolException e) {
                // Every failure sets LocationName, but FinalAddress keeps the previous capture's
                // address, or null on the first, and the camera still opens.
                int line1= e.getStackTrace()[0].getLineNumber();
                LocationName="Unable to detect location";
            }
            catch (MalformedURLException e) {
                int line1= e.getStackTrace()[0].getLineNumber();
                LocationName="Unable to detect location";
            }
            catch (IOException e) {
                int line1= e.getStackTrace()[0].getLineNumber();
                LocationName="Unable to detect location";
            }
            catch(NullPointerException ne)
            {
                int line1= ne.getStackTrace()[0].getLineNumber();
                LocationName="Unable to detect location";
            }
            catch(IllegalStateException ex)
            {
                int line1= ex.getStackTrace()[0].getLineNumber();
                LocationName="Unable to detect location";
            }
            catch (RuntimeException re) {
                int line1= re.getStackTrace()[0].getLineNumber();
                LocationName="Unable to detect location";
            }
            catch (Exception e) {
                int line1= e.getStackTrace()[0].getLineNumber();
                LocationName="Unable to detect location";
            }

            // Removes any "null" text, so "12 Main St, Springfield null" becomes "12 Main St,
            // Springfield " with a trailing space.
            if(FinalAddress!=null && FinalAddress.contains("null")){
                FinalAddress=   FinalAddress.replace("null", "");
            }
            Intent photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Request code 3 is handled in onActivityResult.
            startActivityForResult(photoCaptureIntent, 3);
        }else{

            gps.showSettingsAlert();
        }


    }

    public void AddPolyline(GoogleMap googleMap) {

        int color = Color.BLUE;

        googleMap.clear();

        PolylineOptions pOptions = new PolylineOptions();

        // Points of the path
        ArrayList<LatLng> polyLatLongs = new ArrayList<>();

        pOptions.addAll(polyLatLongs);
        googleMap.addPolyline(pOptions.width(5).color(color));


        LatLng StartLatLng = new LatLng(LocalDataBase.SLat, LocalDataBase.SLong);
        LatLng EndLatLng =new LatLng(LocalDataBase.ELat, LocalDataBase.ELong);

        //Showing mark and path on Map
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(StartLatLng);
        builder.include(EndLatLng);
        final LatLngBounds bounds = builder.build();

        googleMap.addMarker(new MarkerOptions().position(new LatLng(SLatitude,SLongitude)).title(LocalDataBase.StartLocName));
        googleMap.addMarker(new MarkerOptions().position(new LatLng(ELatitude,ELongitude)).title(LocalDataBase.EndLocName));

        googleMap.moveCamera(CameraUpdateFactory.newLatLng(polLatLng));
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(11));
    }

    //Large Image View
    protected void LargeImate(Bitmap MLarge, final int pos) {
        // Full-size view of one photo with cancel and delete buttons.
        final Dialog dialog = new Dialog(SecondPageRoad.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.large_image);
        // The dialog closes only through its two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ImageView iv_compImg_pop=(ImageView)dialog.findViewById(R.id.iv_compimg_pop);
        TextView Cancel = (TextView) dialog.findViewById(R.id.tv_canel);
        TextView delete = (TextView) dialog.findViewById(R.id.tv_delete_road);
        iv_compImg_pop.setImageBitmap(MLarge);
        Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // pos is the index captured when the dialog opened; removal changes only the
                // in-memory list, and files and preferences are updated only on Complete.
                modelImageRoads.remove(pos);
                if(modelImageRoads.size()!=0)
                {
                    // Refreshing the adapter and listener keeps later taps indexing the shortened
                    // list.
                    lv_road_image.setAdapter(adapterImageRoad);
                    OnItemClicking();
                }
                else
                {
                    // With no photos left, the bottom bar is hidden, as at first launch.
                    ll_botton_road_insp.setVisibility(View.GONE);
                }

                dialog.dismiss();


            }
        });
        dialog.show();
    }

    /**
     * Reverse-geocodes one point and returns its address parts as a JSON string; an empty result
     * list throws IndexOutOfBoundsException rather than a declared exception.
     */
    public String OnMapClickAddress(double MapLat,double MapLong) throws IOException, JSONException {

        Geocoder coder = new Geocoder(SecondPageRoad.this);
        List<Address> addresses = coder.getFromLocation(MapLat, MapLong, 1);
        startAddress = addresses.get(0);

        String Locality=startAddress.getLocality();
        String AdminArea=startAddress.getAdminArea();
        String CountryCode=startAddress.getCountryCode();
        String CountryName=startAddress.getCountryName();
        String FeatureName=startAddress.getFeatureName();
        String L=startAddress.getLocality();
        String PostalCode=startAddress.getPostalCode();
        String Premises=startAddress.getPremises();
        String SubAdminArea=startAddress.getSubAdminArea();
        String SubLocality=startAddress.getSubLocality();
        String SubThoroughfare=startAddress.getSubThoroughfare();
        String Thoroughfare=startAddress.getThoroughfare();

        // On Android's org.json, putting a null value removes the key, so parts the geocoder
        // leaves null are absent from the result.
        JSONObject jo=new JSONObject();
        jo.put("Locality",Locality);
        jo.put("AdminArea",AdminArea);
        jo.put("CountryCode",CountryCode);
        jo.put("CountryName",CountryName);
        jo.put("FeatureName",FeatureName);
        jo.put("Locality",Locality);
        jo.put("PostalCode",PostalCode);
        jo.put("Premises",Premises);
        jo.put("SubAdminArea",SubAdminArea);
        jo.put("SubLocality",SubLocality);
        jo.put("SubThoroughfare",SubThoroughfare);
        jo.put("Thoroughfare",Thoroughfare);

        return  jo.toString();
    }

    /**
     * Shows str in the second header of a yes/no dialog; the back button can close it, but
     * touching outside cannot.
     */
    public void alertFinalSave(String str){

        final Dialog dialogue2 = new Dialog(SecondPageRoad.this);
        dialogue2.requestWindowFeature(dialogue2.getWindow().FEATURE_NO_TITLE);
        dialogue2.setContentView(R.layout.dialogue_yes_no);
        dialogue2.setCancelable(true);
        dialogue2.setCanceledOnTouchOutside(false);
        LinearLayout ll1 = (LinearLayout) dialogue2.findViewById(R.id.ll_header_yes_no);
        LinearLayout ll2 = (LinearLayout) dialogue2.findViewById(R.id.ll_yes_no_header);
        TextView label = (TextView) dialogue2.findViewById(R.id.dialog_header_2);

        TextView yes = (TextView) dialogue2.findViewById(R.id.tv_yes);
        TextView no = (TextView) dialogue2.findViewById(R.id.tv_no);
        label.setText(str);
        // Hiding no leaves yes, which only dismisses, as the one button, so the ThirdPageRoad
        // handler below is bound to a hidden view.
        no.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);
        ll1.setVisibility(View.VISIBLE);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogue2.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inSpecName = new Intent(SecondPageRoad.this, ThirdPageRoad.class);
                startActivity(inSpecName);
                finish();
                dialogue2.dismiss();
            }
        });

        dialogue2.show();
    }
}
