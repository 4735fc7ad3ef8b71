/*
 * Lets the user take one camera photo, add remarks and post both as a single JSON object to the
 * photo upload URL, along with the day's date, the device location and the login globals.
 * onCreateView picks the work and sub-work ids from LocalDataBase globals and wires the buttons.
 * onActivityResult keeps the photo and location, and UploadProjectPhoto builds the payload, posts
 * it in the background and reports the outcome. The fields it shares with that task (ids, remarks,
 * date, bitmap, coordinates) are what gets sent, so they must be set before the upload button is
 * tapped.
 */
package com.fennenor.AfterLogin.scanner.project;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.scanner.pages.ListUsingQr;
import com.fennenor.HelperClasses.GPSTracker;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Site photo of a scanned project: the work (LocalDataBase.QrUpWorkId) and, when opened from a row
 * of ProjectworklistQr (ComeFrom "36"), its sub-work (WorkIDList). A sub-work's code leaves the
 * sub-work's id in QrUpWorkId, so the photo goes to its main work (MainWorkId) with that sub-work.
 * A camera photo and remarks are posted to Url_Upload_Photo like PhotoDetail's. Back returns to the
 * screen that opened it.
 */
public class ProjectPhotoUpload extends Fragment implements WorkActivity.OnBackPressedListener {
    ImageView jiv_upload_image1;
    EditText jet_remarks_1;
    Bitmap userimagebmpfinal;
    /**
     * SubWorkId stays "0" unless a sub-work code or a ProjectworklistQr row sets it; the
     * coordinates stay empty until a photo is taken with a location fix.
     */
    String StRemarks = "", StDate = "", SubWorkId = "0", WorkId = "", GoLatitude = "", Golongitude = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_photo_update, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        jiv_upload_image1 = (ImageView) rootView.findViewById(R.id.iv_upload_image1);
        jet_remarks_1 = (EditText) rootView.findViewById(R.id.et_remarks_1);
        // The shared photo layout's draft link, sub-work picker and no-network panel are not used
        // on this screen.
        rootView.findViewById(R.id.tv_draft1).setVisibility(View.GONE);
        rootView.findViewById(R.id.sp_subwork_1).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_no_network).setVisibility(View.GONE);
        // The date is fixed when the screen opens, as day/month/four-digit year, and is sent as
        // PhotoDate even if the upload happens later.
        StDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        ((EditText) rootView.findViewById(R.id.et_date_photo)).setText(StDate);
        TextView jtv_workname_UP = (TextView) rootView.findViewById(R.id.tv_workname_UP);
        WorkId = LocalDataBase.QrUpWorkId;
        // Order matters: a sub-work code first moves QrUpWorkId into SubWorkId and takes the work
        // from MainWorkId, then the "36" case below may replace SubWorkId while keeping that
        // WorkId.
        if (LocalDataBase.UsedTypeQr.equals("SubWork")) {
            WorkId = LocalDataBase.MainWorkId;
            SubWorkId = LocalDataBase.QrUpWorkId;
        }
        if (LocalDataBase.ComeFrom.equals("36")) {
            SubWorkId = LocalDataBase.WorkIDList;
            jtv_workname_UP.setText(LocalDataBase.WorkNameShow);
            // The sub-work's present position is updated in UpdateStatusQr, whose back returns to
            // ProjectworklistQr.
            TextView jtv_update_status = (TextView) rootView.findViewById(R.id.tv_update_status_qr);
            jtv_update_status.setVisibility(View.VISIBLE);
            jtv_update_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the ids and name to UpdateStatusQr through the globals, with the
                    // status fixed at Progress and the list's office taken from the login office.
                    LocalDataBase.Work_Id = WorkId;
                    LocalDataBase.Work_Id_Sub = SubWorkId;
                    LocalDataBase.Work_Name_Sub = LocalDataBase.WorkNameShow;
                    LocalDataBase.Work_Status = "Progress";
                    LocalDataBase.OfficeId_For_Work_list = LocalDataBase.OfficeId;
                    ((WorkActivity) getActivity()).changefragment(new UpdateStatusQr(), LocalDataBase.Tag_WorkDetail);
                }
            });
        } else {
            jtv_workname_UP.setText(LocalDataBase.QrUpWorkName);
        }
        jiv_upload_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no output Uri, the camera answers with a small bitmap in the "data" extra,
                // which onActivityResult reads under the same request code 1.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
            }
        });
        rootView.findViewById(R.id.tv_upload1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StRemarks = jet_remarks_1.getText().toString().trim();
                // The photo is checked before the remarks, so only the first missing item is
                // reported; remarks made only of spaces count as empty after the trim.
                if (userimagebmpfinal == null) {
                    Toast.makeText(getActivity(), Message.PleaseSelectImage, Toast.LENGTH_SHORT).show();
                } else if (StRemarks.equals("")) {
                    Toast.makeText(getActivity(), Message.Enter_Remarks, Toast.LENGTH_SHORT).show();
                } else {
                    new UploadProjectPhoto().execute();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture, or a result without extras, leaves the earlier photo and
        // coordinates as they were.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            userimagebmpfinal = (Bitmap) data.getExtras().get("data");
            jiv_upload_image1.setImageBitmap(userimagebmpfinal);
            GPSTracker gps = new GPSTracker(getActivity());
            // Location is read at capture time; with no fix, the previous coordinates, or empty
            // strings, are what gets sent.
            if (gps.canGetLocation()) {
                GoLatitude = String.valueOf(gps.getLatitude());
                Golongitude = String.valueOf(gps.getLongitude());
            }
        }
    }

    @Override
    public void doBack() {
        // Returns to the screen chosen by the same ComeFrom test as in onCreateView; this is also
        // called after a successful upload.
        if (LocalDataBase.ComeFrom.equals("36")) {
            ((WorkActivity) getActivity()).backFragment(new ProjectworklistQr(), "WorkList");
        } else {
            ((WorkActivity) getActivity()).backFragment(new ListUsingQr(), "Links");
        }
    }

    /**
     * The payload is built on the UI thread in onPreExecute because it reads fields and resources;
     * only the HTTP call runs in doInBackground.
     */
    private class UploadProjectPhoto extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        JSONArray jarr = new JSONArray();
        String url, intime_response = "", intime_message = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen cannot be tapped again until
            // onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_Upload_Photo);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The photo is compressed as JPEG at quality 85, then the whole image is Base64
            // encoded without line breaks and carried in the FileName field, with every "/" turned
            // into "_".
            userimagebmpfinal.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("WorkId", WorkId);
                jsonObj.put("SubWorkID", SubWorkId);
                jsonObj.put("FileName", Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP).replace("/", "_"));
                jsonObj.put("Message", "A");
                jsonObj.put("PhotoRemarks", StRemarks);
                jsonObj.put("PhotoDate", StDate);
                jsonObj.put("UserType", LocalDataBase.UserType);
                jsonObj.put("CreateBy", LocalDataBase.UserId);
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeId", LocalDataBase.OfficeId);
                jsonObj.put("Latitude", GoLatitude);
                jsonObj.put("Longitude", Golongitude);
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", LocalDataBase.ImeiNumber);
                // The request body is an array holding this one object.
                jarr.put(jsonObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // Any failure, whether from the network call, the JSON parse or a missing Result
                // or Message key, leaves intime_message null, which onPostExecute reports as the
                // crash message.
                JSONObject json = new JSONObject(HttpPostCall.call(url, jarr, getActivity()));
                intime_response = json.getString("Result");
                intime_message = json.getString("Message");
            } catch (Exception e) {
                intime_message = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            if (intime_message == null) {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            } else if (intime_response.equals("true")) {
                Toast.makeText(getActivity(), Message.Successfully_Uploaded_Photo, Toast.LENGTH_SHORT).show();
                doBack();
            } else {
                Toast.makeText(getActivity(), Message.NotSuccessfully_Uploaded_Photo, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
