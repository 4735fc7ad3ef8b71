/*
 * Runs the third page of a road inspection, where the officer answers five checklist items, adds
 * comments, attaches images and submits the whole inspection. onCreate fills the labels from the
 * shared checklist and rebuilds the shared captured-image list from the road preferences. The
 * radio handler, the browse buttons and the captured-image picker fill per-row state: the Yes
 * counters, the chosen option text, a Base64 JPEG per row, and ImageUpdate, which names the row
 * that the next picked image goes to. Submitting checks that state, then PostUpdateRoadInspection
 * builds one JSON object from the preferences and these fields, posts it, and clears the road
 * preferences on success.
 */
package com.fennenor.AfterLogin.Inspection.roadinspection;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.inspection.RoadAdapterLarge;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.SavingImages;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.Others.ModelCheckList;
import com.fennenor.Models.inspection.ModelImageRoad;
import com.fennenor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPageRoad extends Activity {

    RadioGroup radioGroup1,radioGroup2,radioGroup3,radioGroup4,radioGroup5;
    TextView tv_browes1,tv_browes2,tv_browes3,tv_browes4,tv_browes5,tv_header_chk1,tv_header_chk2,tv_header_chk3,tv_header_chk4,tv_header_chk5;
    /**
     * Each button is named rbAB, where A is the option (1 to 3) and B is the checklist row (1 to
     * 5), so rb23 is the second option of row 3.
     */
    RadioButton rb11,rb12,rb13,rb14,rb15,rb21,rb22,rb23,rb24,rb25,rb31,rb32,rb33,rb34,rb35;
    ImageView iv_back_road3;
    TextView  tv_sel_img1,tv_sel_img2,tv_sel_img3,tv_sel_img4,tv_sel_img5;
    TextView  tv_sub_repory_road;
    EditText et_comment1,et_comment2,et_comment3,et_comment4,et_comment5;
    /**
     * Attachment rows, one per checklist item; each is shown only while the first option of its
     * row is chosen.
     */
    LinearLayout ll_browes1,ll_browes2,ll_browes3,ll_browes4,ll_browes5;
    /**
     * Per-row answer state read by the submit check: 0 means no option chosen yet, 1 the first
     * option (comment required), 2 the second or third option.
     */
    int Yes1= 0,Yes2 = 0,Yes3 = 0,Yes4 = 0,Yes5 = 0;
    /**
     * userimagebmpfinal is the full-size, possibly rotated image that setImage encodes;
     * userimagebmp is the width-by-height thumbnail; bMapRotate holds the rotated copy of a
     * landscape image.
     */
    Bitmap userimagebmp = null,userimagebmpfinal = null,bMapRotate;
    int width = 80 , height = 80;
    Matrix matAL;

    /**
     * Image1 to Image5 are null until set, "" after a row is switched to its second or third
     * option, and Base64 JPEG text once an image is chosen; ImageUpdate is "0" until a browse or
     * select button sets it to "1"..."5".
     */
    String Image1,Image2,Image3,Image4,Image5,ImageUpdate="0";
    TextView  tv_filename1,tv_filename2,tv_filename3,tv_filename4,tv_filename5;
/**
 * getFromSdcard appends absolute paths here and ImageAdapter reads them by position.
 */
ArrayList<String> f = new ArrayList<String>();// list of file paths
    File[] listFile;
    /**
     * Option label sent for each row; "0" until a radio button in that row is clicked, which the
     * submit check requires for all five rows.
     */
    String SendCheckType1="0",SendCheckType2="0",SendCheckType3="0",SendCheckType4="0",SendCheckType5="0";

    SharedPreferences sharedPreferences,sharedPreferences1,sharedUserDetail;
    SharedPreferences.Editor editor,editor1;
    AppClass LocalObj;
    String WebResponse,WebMessage;
ArrayList<ModelCheckList> modelCheckLists;
    /**
     * JSON form of the captured images left in the shared list at submit time, sent as
     * MultipleImg.
     */
    JSONArray RemainingImages;
    String DefaultImage = null;
    String StPageName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pageNameAppCrash writes this name to the crash preferences.
        StPageName = "ThirdPageRoad";
        setContentView(R.layout.lay_road_third);

        // The application object supplies the network check and the conversion of the image list
        // to JSON used at submit.
        LocalObj = (AppClass) getApplication();

        // The road details file is read for the request payload and cleared as a whole after a
        // successful submit.
        sharedPreferences = getSharedPreferences(LocalDataBase.Preference_RoadDetails, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        tv_header_chk1 = (TextView)findViewById(R.id.tv_header_chk1);
        tv_header_chk2 = (TextView)findViewById(R.id.tv_header_chk2);
        tv_header_chk3 = (TextView)findViewById(R.id.tv_header_chk3);
        tv_header_chk4 = (TextView)findViewById(R.id.tv_header_chk4);
        tv_header_chk5 = (TextView)findViewById(R.id.tv_header_chk5);
        tv_sub_repory_road = (TextView)findViewById(R.id.tv_sub_repory_road);


        ll_browes1 = (LinearLayout)findViewById(R.id.ll_browes1);
        ll_browes2 = (LinearLayout)findViewById(R.id.ll_browes2);
        ll_browes3 = (LinearLayout)findViewById(R.id.ll_browes3);
        ll_browes4 = (LinearLayout)findViewById(R.id.ll_browes4);
        ll_browes5 = (LinearLayout)findViewById(R.id.ll_browes5);

        radioGroup1 =(RadioGroup)findViewById(R.id.radioGroup1);
        radioGroup2 =(RadioGroup)findViewById(R.id.radioGroup2);
        radioGroup3 =(RadioGroup)findViewById(R.id.radioGroup3);
        radioGroup4 =(RadioGroup)findViewById(R.id.radioGroup4);
        radioGroup5 =(RadioGroup)findViewById(R.id.radioGroup5);

        tv_filename1 = (TextView)findViewById(R.id.tv_filename1);
        tv_filename2 = (TextView)findViewById(R.id.tv_filename2);
        tv_filename3 = (TextView)findViewById(R.id.tv_filename3);
        tv_filename4 = (TextView)findViewById(R.id.tv_filename4);
        tv_filename5 = (TextView)findViewById(R.id.tv_filename5);

        iv_back_road3 = (ImageView)findViewById(R.id.iv_back_road3);

        rb11 =(RadioButton)findViewById(R.id.rb11);
        rb21 =(RadioButton)findViewById(R.id.rb21);
        rb31 =(RadioButton)findViewById(R.id.rb31);
        rb12 =(RadioButton)findViewById(R.id.rb12) ;
        rb22 =(RadioButton)findViewById(R.id.rb22) ;
        rb32 =(RadioButton)findViewById(R.id.rb32);
        rb13 =(RadioButton)findViewById(R.id.rb13) ;
        rb23 =(RadioButton)findViewById(R.id.rb23) ;
        rb33 =(RadioButton)findViewById(R.id.rb33) ;
        rb14 =(RadioButton)findViewById(R.id.rb14) ;
        rb24 =(RadioButton)findViewById(R.id.rb24) ;
        rb34 =(RadioButton)findViewById(R.id.rb34);
        rb15 =(RadioButton)findViewById(R.id.rb15) ;
        rb25 =(RadioButton)findViewById(R.id.rb25) ;
        rb35 =(RadioButton)findViewById(R.id.rb35) ;
        tv_browes1 = (TextView)findViewById(R.id.tv_browes1);
        tv_browes2 = (TextView)findViewById(R.id.tv_browes2);
        tv_browes3 = (TextView)findViewById(R.id.tv_browes3);
        tv_browes4 = (TextView)findViewById(R.id.tv_browes4);
        tv_browes5 = (TextView)findViewById(R.id.tv_browes5);
        tv_sel_img1 = (TextView) findViewById(R.id.tv_sel_img1);
        tv_sel_img2 = (TextView) findViewById(R.id.tv_sel_img2);
        tv_sel_img3 = (TextView) findViewById(R.id.tv_sel_img3);
        tv_sel_img4 = (TextView) findViewById(R.id.tv_sel_img4);
        tv_sel_img5 = (TextView) findViewById(R.id.tv_sel_img5);

        et_comment1 = (EditText)findViewById(R.id.et_comment1);
        et_comment2 = (EditText)findViewById(R.id.et_comment2);
        et_comment3 = (EditText)findViewById(R.id.et_comment3);
        et_comment4 = (EditText)findViewById(R.id.et_comment4);
        et_comment5 = (EditText)findViewById(R.id.et_comment5);

        modelCheckLists = new ArrayList<>();
        // Index 0 to 4 of this copy feed rows 1 to 5 here and the CheckListId fields at submit, so
        // the shared list must hold at least five entries.
        modelCheckLists.addAll(LocalDataBase.modelCheckListsss);

tv_header_chk1.setText(modelCheckLists.get(0).getCheckListName());
        rb11.setText(modelCheckLists.get(0).getCheckListSelectionType1());
        rb21.setText(modelCheckLists.get(0).getCheckListSelectionType2());
        rb31.setText(modelCheckLists.get(0).getCheckListSelectionType3());
        tv_header_chk2.setText(modelCheckLists.get(1).getCheckListName());
        rb12.setText(modelCheckLists.get(1).getCheckListSelectionType1());
        rb22.setText(modelCheckLists.get(1).getCheckListSelectionType2());
        rb32.setText(modelCheckLists.get(1).getCheckListSelectionType3());
        tv_header_chk3.setText(modelCheckLists.get(2).getCheckListName());
        rb13.setText(modelCheckLists.get(2).getCheckListSelectionType1());
        rb23.setText(modelCheckLists.get(2).getCheckListSelectionType2());
        rb33.setText(modelCheckLists.get(2).getCheckListSelectionType3());
        tv_header_chk4.setText(modelCheckLists.get(3).getCheckListName());
        rb14.setText(modelCheckLists.get(3).getCheckListSelectionType1());
        rb24.setText(modelCheckLists.get(3).getCheckListSelectionType2());
        rb34.setText(modelCheckLists.get(3).getCheckListSelectionType3());
        tv_header_chk5.setText(modelCheckLists.get(4).getCheckListName());
        rb15.setText(modelCheckLists.get(4).getCheckListSelectionType1());
        rb25.setText(modelCheckLists.get(4).getCheckListSelectionType2());
        rb35.setText(modelCheckLists.get(4).getCheckListSelectionType3());

        // Every attachment row and file name label starts hidden; the radio handler and the image
        // setters show them later.
        ll_browes1.setVisibility(View.GONE);
        ll_browes2.setVisibility(View.GONE);
        ll_browes3.setVisibility(View.GONE);
        ll_browes4.setVisibility(View.GONE);
        ll_browes5.setVisibility(View.GONE);
        tv_filename1.setVisibility(View.GONE);
        tv_filename2.setVisibility(View.GONE);
        tv_filename3.setVisibility(View.GONE);
        tv_filename4.setVisibility(View.GONE);
        tv_filename5.setVisibility(View.GONE);

        // The saved flag decides whether the shared image list is refilled from the JSON array
        // stored in the same preference file.
        boolean isImagesExist = sharedPreferences.getBoolean(LocalDataBase.Preference_IsImagesExist, false);
        if (isImagesExist) {
            String stImagesList = sharedPreferences.getString(LocalDataBase.Preference_ImagesList, null);
            if (stImagesList != null) {
                try {
                    JSONArray jsonArray = new JSONArray(stImagesList);
                    int arrLen = jsonArray.length();
                    int pos = 0;
                    // Each entry gives a file name, a thumbnail name, a location text and a
                    // "LatLong" value; the bitmap is loaded by file name from the road image path.
                    for (pos = 0; pos < arrLen; pos++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(pos);
                        String ImageName = jsonObject.getString(LocalDataBase.ImageName);
                        String ThumName = jsonObject.getString(LocalDataBase.ThumName);
                        String stReceivedImageLoc = jsonObject.getString(LocalDataBase.ImageLocation);
                        String LatLong = jsonObject.getString("LatLong");
                        Bitmap bitmap = SavingImages.getBitmap(ImageName, SavingImages.RoadImageGetPath);
                        ModelImageRoad modelImageRoad = new ModelImageRoad();
                        modelImageRoad.setBitmapImage(bitmap);
                        modelImageRoad.setImageLocation(stReceivedImageLoc);
                        modelImageRoad.setImageName(ImageName);
                        modelImageRoad.setThumName(ThumName);
                        modelImageRoad.setLatLong(LatLong);
                        // Entries are appended to the shared list, so anything already in it stays
                        // and new entries follow it.
                        LocalDataBase.modelImageRoads.add(modelImageRoad);
                    }
                } catch (NullPointerException ex) {
                    // Any failure while parsing or loading ends the loop; entries added before the
                    // failure stay in the list and the page still opens.
                    int pos = ex.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException ex) {
                    int pos = ex.getStackTrace()[0].getLineNumber();
                } catch (JSONException ex) {
                    int pos = ex.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException ex) {
                    int pos = ex.getStackTrace()[0].getLineNumber();
                } catch (Exception ex) {
                    int pos = ex.getStackTrace()[0].getLineNumber();
                }
            }
        }
        else
        {
            // Without the images flag, the shared list is emptied.
            LocalDataBase.modelImageRoads = new ArrayList<>();
        }

        // Listeners are attached only after every view is found and the image list is ready,
        // because their handlers read both.
        onClicking();
        onClickPickImage();
        pageNameAppCrash();
    }


    //***************     PageName   **************************
    public void pageNameAppCrash() // Save PageName for crash details
    {
        // commit writes synchronously, so the page name is stored before the user can act on the
        // page.
        sharedPreferences1 = getApplicationContext().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getApplicationContext().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor1 = sharedPreferences1.edit();
        editor1.putString(LocalDataBase.PageName,StPageName);
        editor1.commit();
    }

    /**
     * All five browse buttons launch the gallery picker with the same request code 1, so
     * ImageUpdate is the only thing that tells onActivityResult which row the result belongs to.
     */
    public void onClickPickImage()
    {
        tv_browes1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, tapping the third browse button sets ImageUpdate to "3", and
                // setImage then fills Image3 and tv_filename3.
                ImageUpdate="1";
                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Start the Intent
                    startActivityForResult(i, 1);
            }
        });

        tv_browes2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUpdate="2";
                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Start the Intent
                    startActivityForResult(i, 1);
            }
        });

        tv_browes3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUpdate="3";
                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Start the Intent
                    startActivityForResult(i, 1);
            }
        });

        tv_browes4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUpdate="4";
                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Start the Intent
                    startActivityForResult(i, 1);
            }
        });

        tv_browes5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUpdate="5";
                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Start the Intent
                    startActivityForResult(i, 1);
            }
        });

    }

    /**
     * Wires the back arrow, the submit button and the five buttons that attach an already captured
     * image.
     */
    public void onClicking()
    {
        iv_back_road3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Returns to the second page as a new activity and closes this one, the same as
                // onBackPressed.
                Intent intent = new Intent(ThirdPageRoad.this,SecondPageRoad.class);
                startActivity(intent);
                finish();

            }
        });

        tv_sub_repory_road.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Checks run in a fixed order and stop at the first failure: network, then an
                // option in each of rows 1 to 5, then a comment for each row whose first option is
                // chosen.
                if (!LocalObj.isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else if (Yes1 == 0) {
                    ll_browes1.setFocusable(true);
                    customAlert("Mandatory to select any one option");
                } else if (Yes2 == 0) {
                    ll_browes1.setFocusable(true);
                    customAlert("Mandatory to select any one option");
                } else if (Yes3 == 0) {
                    ll_browes1.setFocusable(true);
                    customAlert("Mandatory to select any one option");
                } else if (Yes4 == 0) {
                    ll_browes1.setFocusable(true);
                    customAlert("Mandatory to select any one option");
                } else if (Yes5 == 0) {
                    ll_browes1.setFocusable(true);
                    customAlert("Mandatory to select any one option");
                } else if (Yes1 == 1 && et_comment1.getText().toString().trim().equals("")) {
                    et_comment1.setError("Please enter comment");
                    et_comment1.requestFocus();
                } else if (Yes2 == 1 && et_comment2.getText().toString().trim().equals("")) {
                    et_comment2.setError("Please enter comment");
                    et_comment2.requestFocus();
                } else if (Yes3 == 1 && et_comment3.getText().toString().trim().equals("")) {
                    et_comment3.setError("Please enter comment");
                    et_comment3.requestFocus();
                } else if (Yes4 == 1&& et_comment4.getText().toString().trim().equals("")) {
                    et_comment4.setError("Please enter comment");
                    et_comment4.requestFocus();
                } else if (Yes5 == 1&& et_comment5.getText().toString().trim().equals("")) {
                    et_comment5.setError("Please enter comment");
                    et_comment5.requestFocus();
                } else {

                    // RemainingImages is refreshed only when captured images remain; otherwise it
                    // keeps its earlier value, which is null if never set, and org.json drops a
                    // key put with a null value, so MultipleImg is then left out.
                    if(LocalDataBase.modelImageRoads.size()!=0)
                    {
                        RemainingImages = LocalObj.GetJSONString2(LocalDataBase.modelImageRoads);
                        new PostUpdateRoadInspection().execute();
                    }
                    else
                    {
                        new PostUpdateRoadInspection().execute();
                    }
                }
            }
        });

        tv_sel_img1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Picking from captured images is offered only while the shared list has entries;
                // otherwise a toast is shown and ImageUpdate is left unchanged.
                if(LocalDataBase.modelImageRoads.size()!=0)
                {
                    ImageUpdate="1";
                    SelectListImages();
                }
                else
                {
                    Toast.makeText(ThirdPageRoad.this,"There are no captured images",Toast.LENGTH_SHORT).show();
                }

            }
        });
        tv_sel_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(LocalDataBase.modelImageRoads.size()!=0)
                {
                    ImageUpdate="2";
                    SelectListImages();
                }
                else
                {
                    Toast.makeText(ThirdPageRoad.this,"There are no captured images",Toast.LENGTH_SHORT).show();
                }
            }
        });
        tv_sel_img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(LocalDataBase.modelImageRoads.size()!=0)
                {
                    ImageUpdate="3";
                    SelectListImages();
                }
                else
                {
                    Toast.makeText(ThirdPageRoad.this,"There are no captured images",Toast.LENGTH_SHORT).show();
                }
            }
        });
        tv_sel_img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(LocalDataBase.modelImageRoads.size()!=0)
                {
                    ImageUpdate="4";
                    SelectListImages();
                }
                else
                {
                    Toast.makeText(ThirdPageRoad.this,"There are no captured images",Toast.LENGTH_SHORT).show();
                }
            }
        });
        tv_sel_img5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(LocalDataBase.modelImageRoads.size()!=0)
                {
                    ImageUpdate="5";
                    SelectListImages();
                }
                else
                {
                    Toast.makeText(ThirdPageRoad.this,"There are no captured images",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1 is handled; a cancelled pick leaves the row's
        // image and label as they were.
        if (resultCode == RESULT_OK && requestCode == 1) {

            // Get the Image from data
            Uri selectedImage = data.getData();
            // Both URIs come from the same result, one for the path query and one for the stream;
            // data must be non-null whenever the result is RESULT_OK.
            Uri filePath = data.getData();

            // The content URI is resolved to a file path through the MediaStore DATA column, which
            // is only shown. The image is read through the content resolver and decoded; decoding
            // gives null when it cannot be read, which the branch below reports.
            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            // Get the cursor
            Cursor cursor = getContentResolver().query(filePath, filePathColumn,null, null, null);
            // Move to first row
            String stImageFilePath = null;
            // If the query gives no cursor or no usable row, the path stays null and setImage puts
            // null on the file name label.
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    stImageFilePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            Bitmap Bitmapp = null;
            try {
                InputStream inputStream = getContentResolver().openInputStream(selectedImage);
                Bitmapp = BitmapFactory.decodeStream(inputStream);
                // If opening or decoding throws, Bitmapp stays null and the null branch below
                // shows the toast.
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            userimagebmpfinal = Bitmapp;

            if(userimagebmpfinal == null)
            {
                Toast.makeText(this,"Picture directory is not valid please try again",Toast.LENGTH_SHORT).show();
            }
            else
            {

                int nOrgImageWidth = userimagebmpfinal.getWidth();
                int nOrgImageHeight = userimagebmpfinal.getHeight();

                // Scaling to its own width and height gives a same-size copy; in the portrait
                // branch this copy is what setImage encodes.
                userimagebmpfinal = Bitmap.createScaledBitmap(userimagebmpfinal, nOrgImageWidth, nOrgImageHeight, true);


                // Landscape images (width greater than height) are turned 270 degrees, and the
                // final image keeps the rotated width and height. A 4000x3000 photo becomes
                // 3000x4000 after rotation, while the 80x80 thumbnail is cut from the rotated
                // image.
                if (nOrgImageWidth > nOrgImageHeight) {
                    bMapRotate = null;
                    matAL = new Matrix();
                    matAL.postRotate(270); // Rotating Bitmap

                    userimagebmpfinal = Bitmap.createScaledBitmap(Bitmapp, nOrgImageWidth, nOrgImageHeight, true);
                    bMapRotate = Bitmap.createBitmap(Bitmapp, 0, 0, Bitmapp.getWidth(), Bitmapp.getHeight(), matAL, true);
                    // The source bitmap is recycled only after the rotated copy exists, and only
                    // bMapRotate is read after this point.
                    Bitmapp.recycle();

                    userimagebmpfinal = Bitmap.createScaledBitmap(bMapRotate, nOrgImageHeight, nOrgImageWidth, true);
                    userimagebmp = Bitmap.createScaledBitmap(bMapRotate, width, height, true);
                } else {
                    // Portrait or square images are not rotated; only the thumbnail is made from
                    // the decoded bitmap.
                    userimagebmp = Bitmap.createScaledBitmap(Bitmapp, width, height, true);
                }


                // setImage gets the resolved file path, which may be null, for the label; the
                // image itself comes from userimagebmpfinal.
                setImage(stImageFilePath);
            }

        }

    }

    /**
     * Puts the picked gallery image into the row named by ImageUpdate, storing it as Base64 JPEG
     * and showing the path under that row.
     */
    public void setImage(String stCompressedImagePath)
    {

        // The branches match "1" to "5" only; with ImageUpdate still "0" nothing is stored.
        if(ImageUpdate.equals("1"))
        {
             // NO_WRAP keeps the Base64 text on one line with no line breaks inside the JSON
             // field.
             Image1 = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal), Base64.NO_WRAP);
            tv_filename1.setText(stCompressedImagePath);
            tv_filename1.setVisibility(View.VISIBLE);
        }
        else if(ImageUpdate.equals("2"))
        {
            Image2 = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal), Base64.NO_WRAP);
            tv_filename2.setText(stCompressedImagePath);
            tv_filename2.setVisibility(View.VISIBLE);
        }
        else if(ImageUpdate.equals("3"))
        {
            Image3 = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal), Base64.NO_WRAP);
            tv_filename3.setText(stCompressedImagePath);
            tv_filename3.setVisibility(View.VISIBLE);
        }
        else if(ImageUpdate.equals("4"))
        {
            Image4 = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal), Base64.NO_WRAP);
            tv_filename4.setText(stCompressedImagePath);
            tv_filename4.setVisibility(View.VISIBLE);
        }
        else if(ImageUpdate.equals("5"))
        {
            Image5 = Base64.encodeToString(getBytesFromBitmap(userimagebmpfinal), Base64.NO_WRAP);
            tv_filename5.setText(stCompressedImagePath);
            tv_filename5.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Handles all fifteen option buttons by view id, setting the row's Yes value, the shown option
     * text to send and whether the attachment row is visible.
     */
    public void onRadioButtonClicked1(View view) {

        switch (view.getId()) {

            // The first option opens the attachment row and requires a comment at submit, and any
            // image already chosen for the row is kept.
            case R.id.rb11:
                ll_browes1.setVisibility(View.VISIBLE);
                Yes1 =1;
SendCheckType1 = rb11.getText().toString();
                break;

            // The second option hides the attachment row and clears the row's image to "", so a
            // previously attached image is not sent.
            case R.id.rb21:
                ll_browes1.setVisibility(View.GONE);
                tv_filename1.setText("");
                tv_filename1.setVisibility(View.GONE);
                Image1 = "";
                Yes1 =2;
                SendCheckType1 = rb21.getText().toString();
                break;


            // The third option has the same effect as the second apart from the text sent.
            case R.id.rb31:
                ll_browes1.setVisibility(View.GONE);
                Yes1 =2;
                tv_filename1.setText("");
                tv_filename1.setVisibility(View.GONE);
                Image1 = "";
SendCheckType1 = rb31.getText().toString();
                break;

            case R.id.rb12:
                Yes2 =1;
                ll_browes2.setVisibility(View.VISIBLE);
                SendCheckType2 = rb12.getText().toString();
                break;

            case R.id.rb22:
                Yes2 =2;
                ll_browes2.setVisibility(View.GONE);
                tv_filename2.setText("");
                tv_filename2.setVisibility(View.GONE);
                Image2 = "";
                SendCheckType2 = rb22.getText().toString();
                break;

            case R.id.rb32:
                Yes2 =2;
                ll_browes2.setVisibility(View.GONE);
                tv_filename2.setText("");
                tv_filename2.setVisibility(View.GONE);
                Image2 = "";
                SendCheckType2 = rb32.getText().toString();
                break;
            case R.id.rb13:
                Yes3 =1;
                ll_browes3.setVisibility(View.VISIBLE);
                SendCheckType3 = rb13.getText().toString();
                break;
            case R.id.rb23:
                Yes3 =2;
                ll_browes3.setVisibility(View.GONE);
                tv_filename3.setText("");
                tv_filename3.setVisibility(View.GONE);
                Image3 = "";
                SendCheckType3 = rb23.getText().toString();
                break;

            case R.id.rb33:
                Yes3 =2;
                ll_browes3.setVisibility(View.GONE);
                ll_browes3.setVisibility(View.GONE);
                tv_filename3.setText("");
                tv_filename3.setVisibility(View.GONE);
                Image3 = "";
                SendCheckType3 = rb33.getText().toString();
                break;

            case R.id.rb14:
                Yes4 =1;
                ll_browes4.setVisibility(View.VISIBLE);
                SendCheckType4 = rb14.getText().toString();
                break;
            case R.id.rb24:
                Yes4 =2;
                ll_browes4.setVisibility(View.GONE);
                tv_filename4.setText("");
                tv_filename4.setVisibility(View.GONE);
                Image4 = "";
                SendCheckType4 = rb24.getText().toString();
                break;
            case R.id.rb34:
                Yes4 =2;
                ll_browes4.setVisibility(View.GONE);
                tv_filename4.setText("");
                tv_filename4.setVisibility(View.GONE);
                Image4 = "";
                SendCheckType4 = rb34.getText().toString();
            break;
            case R.id.rb15:
                Yes5 =1;
                ll_browes5.setVisibility(View.VISIBLE);
                SendCheckType5 = rb15.getText().toString();
                break;
            case R.id.rb25:
                Yes5 =2;
                ll_browes5.setVisibility(View.GONE);
                tv_filename5.setText("");
                tv_filename5.setVisibility(View.GONE);
                Image5 = "";
                SendCheckType5 = rb25.getText().toString();
                break;
            case R.id.rb35:
                Yes5 =2;
                ll_browes5.setVisibility(View.GONE);
                tv_filename5.setText("");
                tv_filename5.setVisibility(View.GONE);
                Image5 = "";
                SendCheckType5 = rb35.getText().toString();
                break;

        }
    }

    /**
     * Shows a one-button notice by reusing the yes/no dialog layout with the no button and one
     * header hidden; the dialog can be dismissed only by the yes button or the back key, not by
     * touching outside.
     */
    public void customAlert(String Message)
    {
        final Dialog dialogue2 = new Dialog(this);
        dialogue2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue2.setContentView(R.layout.dialogue_yes_no);
        dialogue2.setCancelable(true);
        dialogue2.setCanceledOnTouchOutside(false);

        LinearLayout ll_yes_no_header = (LinearLayout) dialogue2.findViewById(R.id.ll_yes_no_header);
        LinearLayout ll_header_yes_no = (LinearLayout) dialogue2.findViewById(R.id.ll_header_yes_no);
        TextView dialog_header_2= (TextView) dialogue2.findViewById(R.id.dialog_header_2);
        TextView tv_yes= (TextView) dialogue2.findViewById(R.id.tv_yes);
        TextView tv_no= (TextView) dialogue2.findViewById(R.id.tv_no);
        dialog_header_2.setText(Message);
        tv_no.setVisibility(View.GONE);
        ll_yes_no_header.setVisibility(View.GONE);
        ll_header_yes_no.setVisibility(View.VISIBLE);

        tv_yes.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                dialogue2.dismiss();

            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                dialogue2.dismiss();
            }
        });

        dialogue2.show();
    }

    /**
     * Back does not call the superclass; it opens the second page and finishes this one, the same
     * as the back arrow.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(ThirdPageRoad.this,SecondPageRoad.class);
        startActivity(intent);
        finish();
    }

    /**
     * Compresses to JPEG at quality 85 in memory; the bitmap must be non-null and not recycled,
     * and the byte count depends on image content, not only on size.
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap)
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        return stream.toByteArray();
    }

    /**
     * Caches the thumbnail view of a recycled row so getView skips findViewById.
     */
    class ViewHolder {
        ImageView imageview;
    }

    /**
     * Adapter over the paths in f; each row shows the file decoded from its path.
     */
    public class ImageAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        public ImageAdapter() {
            mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        }

        public int getCount() {
            return f.size();
        }

        /**
         * Both item and id are the position itself, not the path.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.galleryitem, null);
                holder.imageview = (ImageView) convertView.findViewById(R.id.thumbImage);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String st_img_path = f.get(position);
            // The file is decoded at full size each time a row is bound; a file that cannot be
            // decoded gives null and an empty image view.
            Bitmap myBitmap = BitmapFactory.decodeFile(st_img_path);
            holder.imageview.setImageBitmap(myBitmap);

            return convertView;
        }
    }


    private ImageAdapter imageAdapter;
    private int count;
    private boolean[] thumbnailsselection;
    private String[] arrPath;
    private Bitmap[] thumbnails;

    /**
     * Collects the files of the RoadImages folder under external storage into f; if that folder is
     * not a directory, f is left as it was.
     */
    public void getFromSdcard()
    {
        File file= new File(Environment.getExternalStorageDirectory(),"/com.fennenor/RoadImages/");

        if (file.isDirectory())
        {
            listFile = file.listFiles();

            for (int i = 0; i < listFile.length; i++)
            {
                // Paths are appended without clearing f first, so each call adds the folder's
                // files again.
                f.add(listFile[i].getAbsolutePath());
            }
        }
    }


    /**
     * Shows the captured images in a list dialog; tapping one assigns it to the row named by
     * ImageUpdate and takes it out of the shared list.
     */
    public void SelectListImages()
    {

        final Dialog dialogue2 = new Dialog(this);
        dialogue2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue2.setContentView(R.layout.pop_list_image);
        dialogue2.setCancelable(true);
        dialogue2.setCanceledOnTouchOutside(false);


        ListView lv_sel_img  = (ListView) dialogue2.findViewById(R.id.lv_sel_img);
        final ImageView iv_cancel_pop_img = (ImageView)dialogue2.findViewById(R.id.iv_cancel_pop_img);

        // The adapter works on the shared list itself, so list positions match
        // LocalDataBase.modelImageRoads indexes.
        RoadAdapterLarge addapterPicture1 = new RoadAdapterLarge(this,R.layout.row_image_road,LocalDataBase.modelImageRoads , getResources());
        lv_sel_img.setAdapter(addapterPicture1);

        iv_cancel_pop_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialogue2.dismiss();
            }
        });

        lv_sel_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                // The tapped position indexes the shared list directly, giving the stored bitmap
                // and its location text for the label.
                Bitmap bitmap = LocalDataBase.modelImageRoads.get(position).getBitmapImage();
                String stCompressedImagePath = LocalDataBase.modelImageRoads.get(position).getImageLocation();

                if(ImageUpdate.equals("1"))
                {
                    Image1 = Base64.encodeToString(getBytesFromBitmap(bitmap), Base64.NO_WRAP);
                    tv_filename1.setText(stCompressedImagePath);
                    tv_filename1.setVisibility(View.VISIBLE);
                    // Removing the image stops it being offered for another row and keeps it out
                    // of RemainingImages at submit, which is built from what remains.
                    LocalDataBase.modelImageRoads.remove(position);
                }
                else if(ImageUpdate.equals("2"))
                {
                    Image2 = Base64.encodeToString(getBytesFromBitmap(bitmap), Base64.NO_WRAP);
                    tv_filename2.setText(stCompressedImagePath);
                    tv_filename2.setVisibility(View.VISIBLE);
                    LocalDataBase.modelImageRoads.remove(position);
                }
                else if(ImageUpdate.equals("3"))
                {
                    Image3 = Base64.encodeToString(getBytesFromBitmap(bitmap), Base64.NO_WRAP);
                    tv_filename3.setText(stCompressedImagePath);
                    tv_filename3.setVisibility(View.VISIBLE);
                    LocalDataBase.modelImageRoads.remove(position);
                }
                else if(ImageUpdate.equals("4"))
                {
                    Image4 = Base64.encodeToString(getBytesFromBitmap(bitmap), Base64.NO_WRAP);
                    tv_filename4.setText(stCompressedImagePath);
                    tv_filename4.setVisibility(View.VISIBLE);
                    LocalDataBase.modelImageRoads.remove(position);
                }
                else if(ImageUpdate.equals("5"))
                {
                    Image5 = Base64.encodeToString(getBytesFromBitmap(bitmap), Base64.NO_WRAP);
                    tv_filename5.setText(stCompressedImagePath);
                    tv_filename5.setVisibility(View.VISIBLE);
                    LocalDataBase.modelImageRoads.remove(position);
                }
                // The dialog closes after any tap, even when ImageUpdate matches no row.
                dialogue2.dismiss();
            }
        });

        dialogue2.show();
    }

    /**
     * Builds the payload on the UI thread, posts it on a worker thread and reports the outcome on
     * the UI thread; the parsed result goes into the activity's WebResponse and WebMessage fields.
     */
    public class PostUpdateRoadInspection extends AsyncTask<String, String, String> {

        /**
         * jsonArray holds the single request object and is what gets posted.
         */
        JSONObject jsonObject = new JSONObject();
        JSONObject ObjRespnse = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        String Result,url;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress dialog cannot be cancelled by the user; onPostExecute closes it.
            progressDialog = new ProgressDialog(ThirdPageRoad.this);
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Updating Details");
            progressDialog.setCancelable(false);
            progressDialog.show();

            url = getString(R.string.Url_Post_RoadDetails);

            // Any option text containing a slash is sent as "NA"; a label such as "A/B" becomes
            // "NA" and one without a slash is sent as it is.
            SendCheckType1 = (SendCheckType1.contains("/")) ? "NA" : SendCheckType1;
            SendCheckType2 = (SendCheckType2.contains("/")) ? "NA" : SendCheckType2;
            SendCheckType3 = (SendCheckType3.contains("/")) ? "NA" : SendCheckType3;
            SendCheckType4 = (SendCheckType4.contains("/")) ? "NA" : SendCheckType4;
            SendCheckType5 = (SendCheckType5.contains("/")) ? "NA" : SendCheckType5;


            // An image that was never picked is sent as "_"
            Image1 = (Image1 == null) ? "_" : Image1;
            // A row cleared by its second or third option holds "" rather than null, so it is sent
            // as an empty string; these rewrites stay in the fields after the task.
            Image2 = (Image2 == null) ? "_" : Image2;
            Image3 = (Image3 == null) ? "_" : Image3;
            Image4 = (Image4 == null) ? "_" : Image4;
            Image5 = (Image5 == null) ? "_" : Image5;

            try {
                // An empty stored road id becomes "0": a saved value of "" gives stRoadID "0" and
                // RoadId 0, while a missing key already defaults to "0".
                String stRoadID = sharedPreferences.getString(LocalDataBase.Preference_RoadID,"0").equals("")? "0" :sharedPreferences.getString(LocalDataBase.Preference_RoadID,"0");
                jsonObject.put("RInspectionId", Integer.parseInt("0"));
                jsonObject.put("StartingPoint", sharedPreferences.getString(LocalDataBase.Preference_StartLocation, ""));
                jsonObject.put("EndPoint", sharedPreferences.getString(LocalDataBase.Preference_EndLocation, ""));
                jsonObject.put("Base64string", DefaultImage);
                jsonObject.put("StartLatitude", sharedPreferences.getString(LocalDataBase.Preference_StartLat, ""));
                jsonObject.put("StartLongitude", sharedPreferences.getString(LocalDataBase.Preference_StartLong, ""));
                jsonObject.put("EndPointLatitudeLongitude", sharedPreferences.getString(LocalDataBase.Preference_EndLatLong, ""));
                // Integer.parseInt throws on text that is not a number; the RuntimeException catch
                // below takes it, and building stops at that field.
                jsonObject.put("OfficerId",  Integer.parseInt(LocalDataBase.UserId));
                jsonObject.put("OfficeId", Integer.parseInt(sharedPreferences.getString(LocalDataBase.Preference_OfficerOfficeId,"0")));
                jsonObject.put("InspectionWith", sharedPreferences.getString(LocalDataBase.Preference_InspecWith, ""));
                jsonObject.put("InspectionDate",  sharedPreferences.getString(LocalDataBase.Preference_StartDate, ""));
                jsonObject.put("RoadId", Integer.parseInt(stRoadID));
                jsonObject.put("RoadName", sharedPreferences.getString(LocalDataBase.Preference_RoadName, ""));
                jsonObject.put("CreateBy",  Integer.parseInt(LocalDataBase.UserId));
                jsonObject.put("CreateOfficeId",  Integer.parseInt(LocalDataBase.OfficeId));
                jsonObject.put("IMEI", "423423432$4234");
                // The login, password and service name for the request come from string resources.
                jsonObject.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObject.put("AppPassword", getString(R.string.AppPassword));
                jsonObject.put("WSName", getString(R.string.WSName));

                // Checklist ids are parsed from the same list order that labelled rows 1 to 5, so
                // row N of the form pairs with CheckListIdN.
                jsonObject.put("CheckListId1",Integer.parseInt(modelCheckLists.get(0).getCheckListId()));
                jsonObject.put("CheckType1", SendCheckType1);
                jsonObject.put("Remarks1", et_comment1.getText().toString());
                jsonObject.put("Base64string1", Image1);

                jsonObject.put("CheckListId2",Integer.parseInt(modelCheckLists.get(1).getCheckListId()));
                jsonObject.put("CheckType2", SendCheckType2);
                jsonObject.put("Remarks2", et_comment2.getText());
                jsonObject.put("Base64string2", Image2);

                jsonObject.put("CheckListId3",Integer.parseInt(modelCheckLists.get(2).getCheckListId()));
                jsonObject.put("CheckType3", SendCheckType3);
                jsonObject.put("Remarks3", et_comment3.getText().toString());
                jsonObject.put("Base64string3", Image3);

                jsonObject.put("CheckListId4",Integer.parseInt(modelCheckLists.get(3).getCheckListId()));
                jsonObject.put("CheckType4", SendCheckType4);
                jsonObject.put("Remarks4", et_comment4.getText().toString());
                jsonObject.put("Base64string4", Image4);

                jsonObject.put("CheckListId5",Integer.parseInt(modelCheckLists.get(4).getCheckListId()));
                jsonObject.put("CheckType5", SendCheckType5);
                jsonObject.put("Remarks5", et_comment5.getText().toString());
                jsonObject.put("Base64string5", Image5);
                // When RemainingImages is null this put removes the key, so MultipleImg is left
                // out of the request.
                jsonObject.put("MultipleImg", RemainingImages);


                // Reached only when every put before it succeeds; after any exception above, the
                // posted array stays empty.
                jsonArray.put(jsonObject);




            }catch (NullPointerException ex) {
                // Each catch only reads the line number, so a failure here still lets
                // doInBackground post whatever jsonArray holds.
                int pos = ex.getStackTrace()[0].getLineNumber();
            }catch (IllegalStateException ex) {
                int pos = ex.getStackTrace()[0].getLineNumber();
            } catch (JSONException ex) {
                int pos = ex.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException ex) {
                int pos = ex.getStackTrace()[0].getLineNumber();
            } catch (Exception ex) {
                int pos = ex.getStackTrace()[0].getLineNumber();
            }

        }

        @Override
        protected String doInBackground(String... params) {

            // Runs off the UI thread; a null Result means the call gave no response body, and
            // onPostExecute reports a server error.
            Result = HttpPostCall.call(url,jsonArray,ThirdPageRoad.this);

            if(Result != null)
            {
                try {
                    ObjRespnse = new JSONObject(Result);
                    // getString throws if either key is missing, and the catches leave WebResponse
                    // and WebMessage with whatever values they held before.
                    WebResponse = ObjRespnse.getString("Result");
                    WebMessage = ObjRespnse.getString("Message");
                }
                catch (NullPointerException ex) {
                    int pos = ex.getStackTrace()[0].getLineNumber();
                }catch (IllegalStateException ex) {
                    int pos = ex.getStackTrace()[0].getLineNumber();
                } catch (JSONException ex) {
                    int pos = ex.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException ex) {
                    int pos = ex.getStackTrace()[0].getLineNumber();
                } catch (Exception ex) {
                    int pos = ex.getStackTrace()[0].getLineNumber();
                }
            }

            // The return value is not used; onPostExecute reads Result and WebResponse instead of
            // its parameter.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The progress dialog is closed first so every outcome below is shown without it.
            progressDialog.cancel();

            // Outcomes are chosen in order: no response, a Result of "true", a Result of "false",
            // and anything else, such as a response that could not be parsed.
            if (Result == null) {
                Toast.makeText(ThirdPageRoad.this, Message.ServerError, Toast.LENGTH_SHORT).show();
            }
            else if(WebResponse != null && WebResponse.equals("true"))
            {
                Toast.makeText(ThirdPageRoad.this, "Succcessfully Details have been", Toast.LENGTH_SHORT).show();

                // Clearing the whole road details file also removes the images flag, so the next
                // onCreate takes the branch that empties the shared image list.
                editor.clear().commit();
            }
            else if(WebResponse != null && WebResponse.equals("false"))
            {
                Toast.makeText(ThirdPageRoad.this, "Some thing went wrong", Toast.LENGTH_SHORT).show();
            }
            else
            {
                // Reached when a response arrived but its Result is neither "true" nor "false", or
                // was never read because parsing failed.
                Toast.makeText(ThirdPageRoad.this, Message.ServerError, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
