/*
 * Lists draft work photos kept in the local database, lets the user view one full size, upload it
 * through an edit screen or delete it, and returns to a home screen chosen by user type.
 * onCreateView makes sure storage access is available, asking for it below Android Q, and then
 * starts WorkCountService. That task reads the query's rows off the UI thread, and in
 * onPostExecute swaps them into modelForWorkLists, sorts them and binds a new AdapterDraftImages.
 * listClick is attached after each load that shows rows, and a delete in UpdatePhoto runs the same
 * task again to refresh. The clicked row's ids are written to static fields of LocalDataBase.
 */
package com.fennenor.AfterLogin.WorkModule.PhotoUpdate;

import android.Manifest;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.workAdapter.AdapterDraftImages;
import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.WorkModule.Common.DivisionPendency;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.LocalDataBase.MyLocalDataBase;
import com.fennenor.Models.workModule.ModelForWorkImage;
import com.fennenor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Registers itself with WorkActivity in onCreateView as the back-press listener, whose callback is
 * doBack; doBack is also called directly when storage access is refused.
 */
public class Draft_Images extends Fragment implements WorkActivity.OnBackPressedListener{

    /**
     * Page name that pageNameAppCrash writes into the Crash_Details preferences.
     */
    String StPageName="Draft_Images";

    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;

    AdapterDraftImages adapterDraftImages;
    /**
     * Backing list shared by reference with the adapter, so it is changed only on the UI thread in
     * onPostExecute and sorted in place there.
     */
    ArrayList<ModelForWorkImage> modelForWorkLists;

    ListView jlv_image;
    LinearLayout jll_nodata;

    /**
     * Sub-work id of the last clicked row, set in listClick; it starts empty.
     */
    String list_subId = "";

    MyLocalDataBase myLocalDataBase;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        myLocalDataBase = new MyLocalDataBase(getActivity());
        View view = inflater.inflate(R.layout.layout_draft_images, container, false);

        jlv_image = (ListView) view.findViewById(R.id.lv_draft_images);
        jll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodatafound_DIm);
        // Both views stay hidden until the first load finishes, so neither the list nor the
        // no-data panel shows before data arrives.
        jlv_image.setVisibility(View.GONE);
        jll_nodata.setVisibility(View.GONE);

        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        modelForWorkLists = new ArrayList<>();

        // From Android Q on, the load starts without a storage permission check; below that,
        // WRITE_EXTERNAL_STORAGE must be granted first, because thumbnails are read from fixed
        // external storage paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            new WorkCountService().execute();
        } else {
            int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // A value of 0 is PackageManager.PERMISSION_GRANTED, so any other value means not yet
            // granted.
            if (permissionCheck != 0) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))// permission denied before: send the user to the app settings
                {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
                    doBack();
                } else {
                    // Request code 1 is the one onRequestPermissionsResult handles; on this path
                    // the load starts only when a grant arrives there.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            } else {
                new WorkCountService().execute();
            }
        }

        // Runs on every view creation, whichever permission branch was taken.
        pageNameAppCrash();
        return view;
    }

    /**
     * Records this page's name in the Crash_Details preferences; commit writes synchronously,
     * before onCreateView returns.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);

        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled; other codes do nothing.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), Message.Grant_Storage, Toast.LENGTH_SHORT).show();
                    new WorkCountService().execute();
                } else {
                    Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
                    // A refusal leaves the screen by the same path as the back button.
                    doBack();
                }
                return;
            }
        }
    }

    @Override
    public void doBack() {
        // Users of type D or SD go back to DivisionPendency; all other types go to HomeAfterLogin.
        if (LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")) {
            DivisionPendency divisionPendency = new DivisionPendency();
            ((WorkActivity) getActivity()).backFragment(divisionPendency, LocalDataBase.Tag_ActivityHome);
        } else {
            HomeAfterLogin homeAfterLogin = new HomeAfterLogin();
            ((WorkActivity) getActivity()).backFragment(homeAfterLogin, LocalDataBase.Tag_Home);
        }
    }

    /**
     * Sets the list's item-click listener; it is called after each load that shows rows, and each
     * call replaces the previous listener. Positions index modelForWorkLists, which holds the same
     * sorted order the adapter shows.
     */
    public void listClick() {
        jlv_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // The clicked view's id chooses the action; an id matching neither branch still
                // updates the stored ids below but opens nothing.
                long clickedid = view.getId();

                final String imagename = modelForWorkLists.get(position).getFileName3();
                final String imagedata = modelForWorkLists.get(position).getPhotoDate5();

                list_subId = modelForWorkLists.get(position).getSubWorkID2();
                final String list_workType = modelForWorkLists.get(position).getSubWorkName();

                // Kept in static fields, so they still hold the last clicked row after this
                // fragment is gone.
                LocalDataBase.Work_Data_Id = modelForWorkLists.get(position).getID();
                LocalDataBase.Work_Id = modelForWorkLists.get(position).getWorkId1();

                if (R.id.ll_work_name == clickedid) {   //---------for update image------------
                    UpdatePhoto(LocalDataBase.Work_Data_Id);

                } else if (R.id.iv_image_thum == clickedid) {//--------for view large image------
                    // The full-size image comes from the siteImages folder, while list thumbnails
                    // come from the thumbnail folder; a missing or unreadable file gives null and
                    // a toast instead of a dialog.
                    Bitmap bmp = getBitmapLarge(imagename);
                    if (bmp != null) {
                        imagePop(imagedata, bmp);
                    } else {
                        Toast.makeText(getActivity(), Message.Unable_Access_Phone_Memory, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

    }

    //-------for view large image---
    public void imagePop(String str_date, Bitmap image_Data) {
        // Neither back nor an outside touch closes it, so the only way out is the close control
        // wired below.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_d_image);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ImageView iv = (ImageView) dialog.findViewById(R.id.iv_pop_up);
        TextView tv_date = (TextView) dialog.findViewById(R.id.tv_bottom_image);
        TextView btn_val_Cancel = (TextView) dialog.findViewById(R.id.iv_hide);
        iv.setBackgroundDrawable(new BitmapDrawable(image_Data));
        tv_date.setText(str_date);

        btn_val_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the thumbnail path from the file name and decodes it; returns null when the file is
     * missing or not decodable, or when decoding throws, since the exception is dropped.
     */
    public Bitmap getBitmap(String imageUri) {
        Bitmap bitmap = null;
        try {
            File file = new File("/sdcard/com.fenneNor/thumbnail/" + imageUri);
            Bitmap src = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (null != src) {
                bitmap = src;
            }
        } catch (Exception ex) {
        }
        return bitmap;
    }

    /**
     * Works like getBitmap but reads the full-size image folder.
     */
    public Bitmap getBitmapLarge(String imageUri) {
        Bitmap bitmap = null;
        try {
            File file = new File("/sdcard/com.fenneNor/siteImages/" + imageUri);
            Bitmap src = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (null != src) {
                bitmap = src;
            }
        } catch (Exception ex) {

        }
        return bitmap;
    }

    /**
     * Offers Upload and Delete for the draft row whose database id is given; the dialog closes
     * only through the cancel icon or one of the two actions.
     */
    protected void UpdatePhoto(final String id) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_alert_update);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView header = (TextView) dialog.findViewById(R.id.header_upd_diag);
        TextView tv_update = (TextView) dialog.findViewById(R.id.tv_update_diag);
        TextView tv_site = (TextView) dialog.findViewById(R.id.tv_site_upd_diag);
        TextView tv_exp = (TextView) dialog.findViewById(R.id.tv_exp_upd_diag);
        LinearLayout parent = (LinearLayout) dialog.findViewById(R.id.ll_parent_alert);
        ImageView iv_cancel = (ImageView) dialog.findViewById(R.id.iv_cancel_pop);

        // Reuses a shared alert layout: both action texts are made visible here and the
        // explanatory text is hidden below.
        parent.setBackgroundResource(R.color.LTGrey);
        tv_update.setVisibility(View.VISIBLE);
        tv_site.setVisibility(View.VISIBLE);

        header.setText("Confirmation");
        tv_update.setText("Upload");
        tv_site.setText("Delete");

        tv_update.setBackgroundResource(R.drawable.oval_red);
        tv_site.setBackgroundResource(R.drawable.oval_grey);
        tv_update.setTextColor(Color.WHITE);
        tv_site.setTextColor(Color.WHITE);
        tv_exp.setVisibility(View.GONE);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload replaces this screen with the edit screen through WorkActivity, and the
                // dialog is dismissed after the switch.
                PhotoUploadEdit photoUploadEdit = new PhotoUploadEdit();
                ((WorkActivity) getActivity()).changefragment(photoUploadEdit, "Edit Photo Detail");
                dialog.dismiss();
            }
        });

        tv_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Deletes the row by its id, then reruns the load so the list and the no-data
                    // panel match the database; if the delete throws, the dialog just closes and
                    // the list stays as it was.
                    myLocalDataBase.DeleteWorkDetail(id);

                    new WorkCountService().execute();// refresh list
                    dialog.dismiss();
                } catch (Exception e) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }


    //---------for work list from data base----------------
    private class WorkCountService extends AsyncTask<String, String, String> {

        /**
         * Shown from onPreExecute until onPostExecute, and not cancelable, so the screen is
         * blocked while the query runs.
         */
        ProgressDialog progressDialogqqqqq;
        /**
         * Rows read by this run only; it stays null if the query throws before the list is
         * created.
         */
        ArrayList<ModelForWorkImage> rows;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Cursor cursor = myLocalDataBase.GetWork_Detail_PO("");
                // On an empty result moveToFirst leaves the cursor after the last row, so the loop
                // below never runs and the list ends up empty.
                cursor.moveToFirst();
                // The rows are gathered in a list of the task's own, as the shown list may change
                // only on the UI thread; onPostExecute then replaces the old rows, so a reload
                // does not duplicate them. The list is started after the query, so if the query
                // throws, the previous rows stay.
                rows = new ArrayList<>();

                while (!(cursor.isAfterLast())) {
                    // Columns are read by position: 0 is the row id, 1 the work id, and so on up
                    // to 16, the image string.
                    String row1_ID = String.valueOf(cursor.getInt(0));
                    final String workID = cursor.getString(1);
                    final String subWorkID = cursor.getString(2);
                    final String fileName = cursor.getString(3);
                    final String PhotoRemarks = cursor.getString(4);
                    final String photoDate = cursor.getString(5);
                    final String UserType = cursor.getString(6);
                    final String CreateBy = cursor.getString(7);
                    final String OfficeCode = cursor.getString(8);
                    final String WorkType = cursor.getString(9);
                    final String OfficeId = cursor.getString(10);
                    final String Latitude = cursor.getString(11);
                    final String Longitude = cursor.getString(12);
                    final String GoogleAddress = cursor.getString(13);
                    final String SubWorkName = cursor.getString(14);
                    final String MainWorkName = cursor.getString(15);
                    final String imageString = cursor.getString(16);

                    // The thumbnail is decoded here on the background thread and is null when its
                    // file is missing.
                    Bitmap bmp = getBitmap(fileName);

                    ModelForWorkImage m = new ModelForWorkImage();

                    m.setID(row1_ID);
                    // workID must parse as an integer; otherwise the exception ends the loop, rows
                    // keeps what was added so far, and "error" is returned.
                    m.setSno(Integer.parseInt(workID));
                    m.setWorkId1(workID);
                    m.setSubWorkID2(subWorkID);
                    m.setFileName3(fileName);
                    m.setPhotoRemarks4(PhotoRemarks);
                    m.setPhotoDate5(photoDate);
                    m.setUserType6(UserType);
                    m.setCreateBy7(CreateBy);
                    m.setOfficeCode8(OfficeCode);
                    m.setWorkType9(WorkType);
                    m.setOfficeId10(OfficeId);
                    m.setLatitude11(Latitude);
                    m.setLongitude12(Longitude);
                    m.setGoogleAddress13(GoogleAddress);
                    m.setSubWorkName(SubWorkName);
                    m.setMainWorkName(MainWorkName);
                    m.setImage(bmp);
                    m.setImageString(imageString);
                    rows.add(m);


                    cursor.moveToNext();
                }

            } catch (Exception e) {
                // Any non-null result makes onPostExecute show the no-data toast; rows gathered
                // before the exception are still shown.
                return "error";
            }
            // Null signals that all rows were read.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            progressDialogqqqqq.dismiss();//---------------progress dismiss--------------
            // The list that the shown adapter holds changes only here, on the UI thread.
            if (rows != null) {
                // Clearing before adding means a reload after a delete shows only the current
                // rows, not the old ones plus the new.
                modelForWorkLists.clear();modelForWorkLists.addAll(rows);
                if (adapterDraftImages != null) adapterDraftImages.notifyDataSetChanged();
            }
            // The toast follows a failed read, not an empty result; an empty table gives null and
            // shows only the no-data panel.
            if (s != null) {
                Toast.makeText(getActivity(), Message.NoData, Toast.LENGTH_SHORT).show();
            }

            if (modelForWorkLists.size() > 0) {

                // Sorts by work id as text, not as a number: ids "12", "3" and "20" come out as
                // "12", "20", "3".
                Collections.sort(modelForWorkLists, new Comparator<ModelForWorkImage>() {
                    @Override
                    public int compare(ModelForWorkImage v1, ModelForWorkImage v2) {
                        return v1.getWorkId1().compareTo(v2.getWorkId1());
                    }
                });
                Resources res = getResources();
                // A new adapter is made on every load that has rows, always over the same list
                // object.
                adapterDraftImages = new AdapterDraftImages(getActivity(), R.layout.spinner_rowslist, modelForWorkLists, res);
                jlv_image.setAdapter(adapterDraftImages);
                jlv_image.setVisibility(View.VISIBLE);
                jll_nodata.setVisibility(View.GONE);

                // The listener is attached only once rows exist, so its positions always refer to
                // a filled list.
                listClick();

            } else {

                // With no rows the no-data panel shows; an adapter set by an earlier load stays on
                // the hidden list.
                jll_nodata.setVisibility(View.VISIBLE);
                jlv_image.setVisibility(View.GONE);
            }

        }
    }
}
