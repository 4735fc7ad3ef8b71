/*
 * Fetches the photos recorded for the current work and photo status and shows them in a grid.
 * onCreateView creates an empty list and its adapter and, when a network is present, runs
 * GetAllImages. That task builds the query from the static LocalDataBase.Work_Id and Photo_Status
 * and parses the VerifyPhotoList array into the list in the background. In onPostExecute it
 * reports failures by toast and attaches the adapter when any photo arrived. Back presses go to
 * UploadPhotoByContractor through the activity's backFragment.
 */
package com.fennenor.AfterLogin.Contractor.UploadPhoto;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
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

public class PhotoListAtContractor extends Fragment implements WorkActivity.OnBackPressedListener {

    AdapterPhotoList adapterPhotoList;
    GridView gridView;
    /**
     * Shared by the adapter, the task and the click handler. Grid positions index this list,
     * because the adapter wraps it.
     */
    ArrayList<ModelPhotoList> modelPhotoLists;
    int leng;
    /**
     * Stays "true" unless a reply's Result field is read. onPostExecute compares it to pick the
     * server-message toast.
     */
    String WebResponse = "true";

    /****************************WebData Of Class***********************************************/

    String WebMessage, WebConPhotoId, WebActualPhotopath, WebGalleryPhotopath, WebCompressPhotopath;

    String WebPhotoDateNew, WebPhotoRemarks, WebPhotoStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.photo_list, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        gridView = (GridView) v.findViewById(R.id.gridview);
        Resources res = getResources();
        modelPhotoLists = new ArrayList<ModelPhotoList>();
        // The adapter wraps the list now, but it is attached to the grid only after the task has
        // finished filling it.
        adapterPhotoList = new AdapterPhotoList(getActivity(), R.layout.row_image_list, modelPhotoLists, res);
        // Without a network only a toast appears and the grid stays empty.
        if (!LocalDataBase.isNetwork(getActivity())) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_LONG).show();

        } else {
            new GetAllImages().execute();
        }
        return v;
    }

    /******************************************************************************************************************************/


    private class GetAllImages extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        /**
         * Stays null until parsing finishes without an exception. This lets onPostExecute tell a
         * failed load apart from a reply the server refused.
         */
        String Result = null;
        String jsonStr;
        String url;
        JSONObject emp;
        ProgressDialog progressDialogqqqqq;
        JSONArray ArrArbitration, ArrCourCases;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled by the user and closes only in
            // onPostExecute.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_For_PhotoList_Contractor);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            // With Work_Id 15 and Photo_Status 1, the string ends "&SubWorkiId=15&Status=1" before
            // it goes through Url.GetUrl.
            url += "SubWorkiId=" + LocalDataBase.Work_Id + "&";
            url += "Status=" + LocalDataBase.Photo_Status;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... args) {
            // An exception here leaves jsonStr null, so Result stays null and onPostExecute shows
            // the generic failure toast.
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
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    // A Result other than "true" reads no rows, but Result is still set below, so
                    // the server's Message is shown instead of the generic failure.
                    if (WebResponse.equals("true")) {

                        ArrArbitration = new JSONObject(jsonStr).getJSONArray("VerifyPhotoList");
                        leng = ArrArbitration.length();

                        if (leng != 0) {
                            // Each array entry becomes one ModelPhotoList carrying all seven
                            // parsed values.
                            for (int i = 0; i < leng; i++) {
                                JSONObject jobj = ArrArbitration.getJSONObject(i);
                                WebConPhotoId = jobj.getString("ConPhotoId");
                                WebActualPhotopath = jobj.getString("ActualPhotopath");
                                WebGalleryPhotopath = jobj.getString("GalleryPhotopath");
                                WebCompressPhotopath = jobj.getString("CompressPhotopath");
                                WebPhotoDateNew = jobj.getString("PhotoDateNew");
                                WebPhotoRemarks = jobj.getString("PhotoRemarks");
                                WebPhotoStatus = jobj.getString("PhotoStatus");


                                ModelPhotoList mlrs = new ModelPhotoList();
                                mlrs.setActualImg(WebActualPhotopath);
                                mlrs.setCompressImg(WebCompressPhotopath);
                                mlrs.setDate(WebPhotoDateNew);
                                mlrs.setGalleryImg(WebGalleryPhotopath);
                                mlrs.setPhotoID(WebConPhotoId);
                                mlrs.setRemarks(WebPhotoRemarks);
                                mlrs.setPhotostatus(WebPhotoStatus);
                                modelPhotoLists.add(mlrs);
                            }
                        }
                    }
                    // Reached only when every step above completed, including the case where the
                    // server answered with a non-true Result.
                    Result = "true";
                } catch (NullPointerException e) {

                    // A throw in the middle of the loop keeps the rows already added and leaves
                    // Result null. The generic failure toast then shows and those rows are still
                    // put in the grid.
                    e.getStackTrace()[0].getLineNumber();

                } catch (IllegalStateException e) {

                    e.getStackTrace()[0].getLineNumber();

                } catch (RuntimeException e) {

                    e.getStackTrace()[0].getLineNumber();

                } catch (Exception e) {

                    e.getStackTrace()[0].getLineNumber();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            progressDialogqqqqq.dismiss();
            // There are three outcomes: no parsed reply gives the generic toast, a refused reply
            // shows WebMessage, and a "true" reply shows no toast. The grid check below runs in
            // every case.
            if (Result == null) {
                Toast.makeText(getActivity(), "Unable to load photos. Please try again.", Toast.LENGTH_LONG).show();
            } else if (!WebResponse.equals("true")) {
                Toast.makeText(getActivity(), WebMessage, Toast.LENGTH_LONG).show();
            }
            // The adapter and the tap handler are attached only when at least one photo was
            // parsed. Otherwise the grid keeps no adapter.
            if (modelPhotoLists.size() != 0) {
                gridView.setAdapter(adapterPhotoList);
                onItemclicking();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    /*******************************************************************************************************************************/

    public void onItemclicking() {
        // Position i indexes modelPhotoLists directly, because the adapter wraps that list.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String ActualImg = modelPhotoLists.get(i).getActualImg();
                String Glryimg = modelPhotoLists.get(i).getGalleryImg();
                String PhotoID = modelPhotoLists.get(i).getPhotoID();
                String Status = modelPhotoLists.get(i).getPhotostatus();
                String Remark = modelPhotoLists.get(i).getRemarks();
            }
        });

    }

    @Override
    public void doBack() {
        // Back always returns to a new UploadPhotoByContractor screen, using the activity's
        // backFragment with its tag.
        UploadPhotoByContractor fr1 = new UploadPhotoByContractor();
        ((WorkActivity) getActivity()).backFragment(fr1, LocalDataBase.Tag_UploadPhotoByContractor);
    }
}
