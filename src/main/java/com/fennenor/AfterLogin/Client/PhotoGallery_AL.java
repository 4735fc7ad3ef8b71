/*
 * Shows the photos of the currently selected work in a grid, loaded from the works portal by a
 * background task. onCreateView reads the work name and id from LocalDataBase static fields and
 * binds an empty list to an adapter. It starts GetAllImages only when a network is available. The
 * task fills modelPhotoLists off the UI thread; onPostExecute then attaches the adapter and the
 * tap listener, but only if at least one photo arrived. A tapped photo's full-size path and id are
 * copied back into LocalDataBase, and back navigation depends on Return_Not.
 */
package com.fennenor.AfterLogin.Client;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.VerifyMB.others.AdapterPhotoList;
import com.fennenor.AfterLogin.VerifyMB.others.ModelPhotoList;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the activity's back hook; onCreateView registers this fragment so that doBack decides
 * where the back key leads.
 */
public class PhotoGallery_AL extends Fragment implements WorkActivity.OnBackPressedListener{

    GridView gridView;
    TextView jtv_workName;

    ArrayList<ModelPhotoList> modelPhotoLists;
    /**
     * WebResponse starts as "true" and is overwritten only when a response parses. Nothing in this
     * class reads it after the task ends.
     */
    String WebResponse = "true",WebMessage;
    int leng;

    /**
     * Scratch fields that the parse loop reuses for each JSON row; after parsing they hold only
     * the last row's values.
     */
    String WebGalleryPhotopath, WebCompressPhotopath, WebActualPhotopath,  WebUploadDate, WebPhotoDateNew, WebPhotoRemarks, WebConPhotoId,WebPhotoStatus;

    SharedPreferences sharedUserDetail, sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Stays empty until onCreateView assigns it, and the task appends it to the URL, so the task
     * must be started after this assignment.
     */
    String WorkID = "";

    String StPageName = "PhotoGallery_AL";
    AdapterPhotoList adapterPhotoList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.photo_list, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(PhotoGallery_AL.this);

        gridView=(GridView)rootView.findViewById(R.id.gridview);

        jtv_workName=(TextView)rootView.findViewById(R.id.tv_workName);
        jtv_workName.setText(LocalDataBase.Work_Name);

        // Return_Not "1" is the value WorkListSchool stores on a tap; after login the tapped
        // (sub-)work's id is in Work_Id either way.
        if(LocalDataBase.Return_Not.equals("1")) {
            WorkID = LocalDataBase.Work_Id;
        }else{
            WorkID = LocalDataBase.Work_Id;
        }

        Resources resources = getResources();
        modelPhotoLists = new ArrayList<>();
        // The adapter holds the same list instance that the task appends to, so the rows reach the
        // grid without building a new adapter.
        adapterPhotoList = new AdapterPhotoList(getActivity(), R.layout.row_image_list, modelPhotoLists, resources);

        // When offline, only a toast is shown; the grid stays empty and nothing retries the load.
        if (!LocalDataBase.isNetwork(getActivity())) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_LONG).show();
        } else {
            new GetAllImages().execute();
        }
     // Runs whether or not the fetch was started, so the page name is stored in both cases.
     pageNameAppCrash();

        return rootView;
    }
    /**
     * Writes this page's name under the LocalDataBase.PageName key in the "Crash_Details"
     * preferences; commit writes synchronously on the UI thread.
     */
    public void pageNameAppCrash() {// function is used for (Store pagename && details when crash)
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", getActivity().MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", getActivity().MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();

    }

    /**
     * Called only after photos have loaded, so an empty grid never gets a tap listener.
     */
    public void onItemclicking(){
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                String ActualImg = modelPhotoLists.get(position).getActualImg();
                String PhotoId = modelPhotoLists.get(position).getPhotoID();

                // The selection is kept only in static fields for other screens to read; this
                // handler opens no new fragment.
                LocalDataBase.Image_URL = ActualImg;
                LocalDataBase.PhotoID = PhotoId;

            }
        });

    }

    /**
     * A Return_Not of "2" goes back to CSR_Work_AL, and any other value goes back to
     * CSR_SubWork_AL; both use Tag_CSR.
     */
    @Override
    public void doBack() {
        // Return_Not "2" came from CSR_Work_AL, "1" from CSR_SubWork_AL.
        if (LocalDataBase.Return_Not.equals("2")) {
            CSR_Work_AL fr = new CSR_Work_AL();
            ((WorkActivity) getActivity()).backFragment(fr, LocalDataBase.Tag_CSR);
        } else {
            ((WorkActivity) getActivity()).backFragment(new CSR_SubWork_AL(), LocalDataBase.Tag_CSR);
        }
    }

    /**
     * onPreExecute builds the URL on the UI thread, where getString needs the attached fragment;
     * doInBackground fetches and parses; onPostExecute updates the grid.
     */
    private class GetAllImages extends AsyncTask<String, String, String> {
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        String jsonStr, url;
        JSONObject emp;
        JSONArray ArrArbitration;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled, so the screen is blocked until onPostExecute
            // dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // The resulting URL has the form host +
            // "/api/BeforeLogin/GetWorkPhotoUpload?AppLoginId=…&AppPassword=…&WSName=…&PhotoType=<Photo_Type>&WorkId=<WorkID>".
            // The values are appended as they are, before Url.GetUrl is applied.
            url = getString(R.string.works_portal_host) + "/api/BeforeLogin/GetWorkPhotoUpload?";
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "PhotoType=" + LocalDataBase.Photo_Type + "&";
            url = url +  "WorkId=" + WorkID;
            url = Url.GetUrl(url);

        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                int linenumber = e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                int linenumber = e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                int linenumber = e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                int linenumber = e.getStackTrace()[0].getLineNumber();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // getString throws JSONException when a key is absent; the final catch absorbs
                    // it, and no rows are added.
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {
                        emp = null;
                        emp = new JSONObject(jsonStr);
                        // Each element must carry all seven keys. A missing key throws and ends
                        // the loop, but the rows added before it stay in the list.
                        ArrArbitration = emp.getJSONArray("PhotoUploadDetailList");
                        leng = ArrArbitration.length();

                        // An empty array adds nothing, so onPostExecute later leaves the grid
                        // without an adapter.
                        if (!(leng == 0)) {
                            for (int i = 0; i < leng; i++) {
                                JSONObject catObj = ArrArbitration.getJSONObject(i);
                                WebConPhotoId = catObj.getString("Id");
                                WebUploadDate = catObj.getString("UploadDate");
                                WebActualPhotopath = catObj.getString("PhotoPath");
                                WebGalleryPhotopath = catObj.getString("GalleryPhotopath");
                                WebCompressPhotopath = catObj.getString("CompressPhotopath");
                                WebPhotoRemarks = catObj.getString("PhotoRemarks");
                                WebPhotoDateNew = catObj.getString("PhotoDate");

                                ModelPhotoList modelPhotoList = new ModelPhotoList();
                                modelPhotoList.setActualImg(WebActualPhotopath);
                                modelPhotoList.setCompressImg(WebCompressPhotopath);
                                modelPhotoList.setDate(WebPhotoDateNew);
                                modelPhotoList.setGalleryImg(WebGalleryPhotopath);
                                modelPhotoList.setPhotoID(WebConPhotoId);
                                modelPhotoList.setRemarks(WebPhotoRemarks);
                                modelPhotoList.setUploadDate(WebUploadDate);

                                // This append runs on the background thread. The grid gets the
                                // adapter only in onPostExecute, so on this first load the grid is
                                // not reading the list while it grows.
                                modelPhotoLists.add(modelPhotoList);
                            }
                        }
                    }

                } catch (NullPointerException e) {
                    int linenumber = e.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException e) {
                    int linenumber = e.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException e) {
                    int linenumber = e.getStackTrace()[0].getLineNumber();
                } catch (Exception e) {
                    int linenumber = e.getStackTrace()[0].getLineNumber();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed on every completion path, because doInBackground catches all of its own
            // exceptions.
            progressDialogqqqqq.dismiss();

            int l = modelPhotoLists.size();
            // With zero photos the grid gets neither an adapter nor a tap listener, and no message
            // is shown.
            if (l != 0) {
                gridView.setAdapter(adapterPhotoList);
                onItemclicking();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

}
