/*
 * Lists the photos of the currently selected work item in a grid and opens the approve/reject
 * screen for a tapped photo. When the view is created, it shows the work name and makes an empty
 * list with an adapter. If a network is available it runs GetAllImages, which builds a query
 * string from string resources and LocalDataBase fields. On the background thread it parses the
 * "VerifyPhotoList" array into ModelPhotoList objects; on the UI thread it then attaches the
 * adapter and click listener, but only if photos arrived. A tap stores the photo's actual image
 * path and id in LocalDataBase, which ApproveRejectPhoto reads when it is created.
 */
package com.fennenor.AfterLogin.VerifyMB.photo;

import android.app.ProgressDialog;
import android.content.Context;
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

public class PhotoListForVerify extends Fragment implements WorkActivity.OnBackPressedListener {
    /**
     * Overwritten with the server's Result whenever a response is parsed.
     */
    String WebResponse = "true";
    TextView jtv_workName;
    String WebMessage;
    GridView gridView;
    AdapterPhotoList adapterPhotoList;
    ArrayList<ModelPhotoList> modelPhotoLists;

    /**
     * Scratch values reused for each array element while parsing.
     */
    String WebConPhotoId, WebActualPhotopath, WebGalleryPhotopath, WebCompressPhotopath, WebPhotoDateNew, WebPhotoRemarks, WebPhotoStatus;
    int leng;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SharedPreferences sharedUserDetail;
    String StPageName = "PhotoListForVerify";
    String photoAction;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_list, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        gridView = (GridView) view.findViewById(R.id.gridview);
        jtv_workName = (TextView) view.findViewById(R.id.tv_workName);
        jtv_workName.setText(LocalDataBase.Work_Name);
        Resources res = getResources();
        modelPhotoLists = new ArrayList<>();
        // The adapter holds the same list object that the background task fills, so items added
        // later show up once the adapter is attached.
        adapterPhotoList = new AdapterPhotoList(getActivity(), R.layout.row_image_list, modelPhotoLists, res);
        // When offline, no request is made and the grid stays empty.
        if (!LocalDataBase.isNetwork(getActivity())) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_LONG).show();
        } else {
            new GetAllImages().execute();
        }
        pageNameAppCrash();
        return view;
    }

    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    public void onItemclicking() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes modelPhotoLists directly, which works because the adapter
                // is backed by this same list.
                String actualImage = modelPhotoLists.get(position).getActualImg();
                String galleryImage = modelPhotoLists.get(position).getGalleryImg();
                String photoID = modelPhotoLists.get(position).getPhotoID();
                String photoStatus = modelPhotoLists.get(position).getPhotostatus();
                String remarks = modelPhotoLists.get(position).getRemarks();
                // Both statics must be set before ApproveRejectPhoto is created, because it copies
                // them in onCreateView.
                LocalDataBase.Image_URL = actualImage;
                LocalDataBase.PhotoID = photoID;
                ApproveRejectPhoto fragobj = new ApproveRejectPhoto();
                ((WorkActivity) getActivity()).changefragment(fragobj, LocalDataBase.Tag_Verify_Photo);

            }
        });
    }

    @Override
    public void doBack() {
        WorkListForVerifyPhoto fragobj = new WorkListForVerifyPhoto();
        ((WorkActivity) getActivity()).backFragment(fragobj, LocalDataBase.Tag_WorkListVerifyPhoto);
    }

    private class GetAllImages extends AsyncTask<String, String, String> {
        ProgressDialog progressDialogqqqqq;
        String jsonStr, Result = null;
        JSONObject emp;
        String url;
        JSONArray ArrArbitration, ArrCourCases;
        JSONParser JPRS;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing...", false, false, null);
            url = getString(R.string.Url_For_PhotoList_Verify);
            // Values are concatenated as they are; for example, OfficeId "12" and Work_Id "34"
            // make the string end in "&OfficeId=12&SubWorkiId=34" before it goes through
            // Url.GetUrl.
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "OfficeId=" + LocalDataBase.OfficeId + "&";
            url += "SubWorkiId=" + LocalDataBase.Work_Id;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JPRS = new JSONParser();
                // A NullPointerException leaves jsonStr null, so Result stays null and the user
                // sees the retry toast.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    // Any Result other than "true" skips the list, and Result is still marked
                    // "true" so that the server's Message is toasted.
                    if ((WebResponse.equals("true"))) {
                        ArrArbitration = new JSONObject(jsonStr).getJSONArray("VerifyPhotoList");
                        leng = ArrArbitration.length();
                        // An empty array adds nothing, and the grid is left without an adapter.
                        if (!(leng == 0)) {
                            for (int i = 0; i < leng; i++) {
                                // A missing key in any element throws, and the catch below
                                // discards it. Elements added before that one stay in the list
                                // while Result stays null, so the partial grid is shown together
                                // with the error toast.
                                JSONObject e = ArrArbitration.getJSONObject(i);
                                WebConPhotoId = e.getString("ConPhotoId");
                                WebActualPhotopath = e.getString("ActualPhotopath");
                                WebGalleryPhotopath = e.getString("GalleryPhotopath");
                                WebCompressPhotopath = e.getString("CompressPhotopath");
                                WebPhotoDateNew = e.getString("PhotoDateNew");
                                WebPhotoRemarks = e.getString("PhotoRemarks");
                                WebPhotoStatus = e.getString("PhotoStatus");
                                ModelPhotoList imagesModel = new ModelPhotoList();
                                imagesModel.setActualImg(WebActualPhotopath);
                                imagesModel.setCompressImg(WebCompressPhotopath);
                                imagesModel.setDate(WebPhotoDateNew);
                                imagesModel.setGalleryImg(WebGalleryPhotopath);
                                imagesModel.setPhotoID(WebConPhotoId);
                                imagesModel.setRemarks(WebPhotoRemarks);
                                imagesModel.setPhotostatus(WebPhotoStatus);
                                modelPhotoLists.add(imagesModel);
                            }
                        }
                    }
                    // Reached only when parsing finished without an exception.
                    Result = "true";
                } catch (Exception e) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String args) {
            progressDialogqqqqq.dismiss();
            // Result null covers both no response and a parse failure; otherwise a non-"true"
            // WebResponse shows the server's message.
            if (Result == null) {
                Toast.makeText(getActivity(), "Unable to load photos. Please try again.", Toast.LENGTH_LONG).show();
            } else if (!WebResponse.equals("true")) {
                Toast.makeText(getActivity(), WebMessage, Toast.LENGTH_LONG).show();
            }
            // With an empty list, no adapter or click listener is set, so the screen stays blank.
            if (modelPhotoLists.size() != 0) {
                gridView.setAdapter(adapterPhotoList);
                // The click listener is attached only here, so taps before a successful load do
                // nothing.
                onItemclicking();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }
}
