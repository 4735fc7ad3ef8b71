/*
 * Lists the project work rows for the work id taken from a scanned QR code, and opens the photo
 * upload screen for the sub-work the user taps. When the view is created, GetProjectWorkList is
 * started. It builds the request URL from string resources and LocalDataBase.QrUpWorkId, then
 * fetches and parses the JSON off the main thread into modelWorkListPTS. After parsing it attaches
 * the adapter that wraps that same list. While parsing, only the first row of each run of equal
 * WorkStatusId values gets a status heading, and the other rows get "0". statusNameAt recovers a
 * row's heading later. Tapping a row needs location and network access, and sets globals for the
 * photo screen.
 */
package com.fennenor.AfterLogin.scanner.project;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.ProjectTracking.AdaperWorkProject;
import com.fennenor.AfterLogin.ProjectTracking.ModelWorkListPT;
import com.fennenor.AfterLogin.scanner.pages.ListUsingQr;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.GPSTracker;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.Others.ModelPrevProjects;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectworklistQr extends Fragment implements WorkActivity.OnBackPressedListener {
    String StPageName = "ProjectworklistQr";
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    ArrayList<ModelWorkListPT> modelWorkListPTS;
    AdaperWorkProject adaperWorkProject;
    /**
     * status holds the WorkStatusId of the previous parsed row so that headings are placed only at
     * group changes. "0" means no row has been seen yet.
     */
    String status = "0", SendImage = "no", WorkNameShow = "", WorkIDList = "0", SendSubWorkID = "0", currentDate = "", CurrentAddress = "";
    ArrayList<ModelPrevProjects> modelPrevProjectss;
    private ListView mListView;
    GPSTracker gps;
    AppClass appClass;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_projectworklist, container, false);
        appClass = (AppClass) getActivity().getApplication();
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);

        mListView = (ListView) rootView.findViewById(R.id.qr_prv_proj);
        modelWorkListPTS = new ArrayList<ModelWorkListPT>();
        // The adapter wraps the same list that the background task fills, so it shows the parsed
        // rows once it is set on the ListView.
        adaperWorkProject = new AdaperWorkProject(getActivity(), R.layout.row_work_proj, modelWorkListPTS, getResources());

        modelPrevProjectss = new ArrayList<ModelPrevProjects>();
        // The task's onPreExecute uses getActivity() and getString(), so it runs here while the
        // fragment is attached.
        new ProjectworklistQr.GetProjectWorkList().execute();
        pageNameAppCrash();
        return rootView;
    }

    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.apply();
    }

    @Override
    public void doBack() {
        // Returns to the QR link menu, whose onCreateView sets up again from the same
        // LocalDataBase globals.
        ListUsingQr mScanCode = new ListUsingQr();
        ((WorkActivity) getActivity()).changefragment(mScanCode, "Links");
    }

    // Returns the heading of the status group that the row at position belongs to.
    private String statusNameAt(int position) {
        // Example: rows with headings "Work in progress", "0", "0". For position 2, the loop steps
        // back to 0 and returns "Work in progress". A row that has its own heading returns at
        // once.
        String name = modelWorkListPTS.get(position).getStatusName();
        // Row 0 is the lower bound. If row 0 also holds "0", "0" is returned.
        while (name.equals("0") && position > 0) {
            position--;
            name = modelWorkListPTS.get(position).getStatusName();
        }
        return name;
    }

    /**
     * Fetches the work list in three steps. onPreExecute builds the URL and shows a dialog.
     * doInBackground fetches and parses into modelWorkListPTS. onPostExecute shows the list or a
     * toast. The results pass between the steps in the fields below.
     */
    private class GetProjectWorkList extends AsyncTask<String, String, String> {
        JSONObject emp;
        JSONArray ArrZone;
        JSONParser JPRS;
        String WebResponse, WebMessage, jsonStr, url, Result = null;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_Get_Project_WorkLsit);
            // Each parameter ends with "&" except the last. WName is sent empty, and ZID, CID, DID
            // and SDID are fixed at 0. Only BranchType and WorkId come from LocalDataBase.
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "ZID=" + 0 + "&";
            url = url + "CID=" + 0 + "&";
            url = url + "DID=" + 0 + "&";
            url = url + "SDID=" + 0 + "&";
            url = url + "BranchType=" + LocalDataBase.BranchType + "&";
            url = url + "WorkId=" + LocalDataBase.QrUpWorkId + "&";
            url = url + "WName=";
            // The URL returned by Url.GetUrl is what makeServiceCall below requests.
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Only NullPointerException is caught here. In that case jsonStr stays null, and the
            // code below sets WebResponse to "false", which leads to the server-error toast.
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (jsonStr != null) {
                // The list is emptied before it is refilled, so running the task again replaces
                // the rows instead of adding to them.
                modelWorkListPTS.clear();
                try {
                    emp = new JSONObject(jsonStr);
                    // Both "Result" and "Message" must be present. If either is missing,
                    // JSONException is thrown and the response is treated as "false".
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {
                        JSONObject jsonObjroot = new JSONObject(jsonStr);
                        ArrZone = jsonObjroot.getJSONArray("ProjectWorkLists");


                        for (int i = 0; i < ArrZone.length(); i++) {
                            JSONObject jsonObject = ArrZone.getJSONObject(i);
                            String WorkID = jsonObject.getString("WorkID");
                            String SubWorkID = jsonObject.getString("SubWorkID");
                            String SubWorkName = "";
                            // org.json getString returns the text "null" for a JSON null. Here and
                            // in the fields below, that text becomes an empty string, so the row
                            // shows a blank and not the word.
                            if (jsonObject.getString("SubWorkName").equals("null")) {
                                SubWorkName = "";
                            } else {
                                SubWorkName = jsonObject.getString("SubWorkName");
                            }

                            String ProjectTrackingDate = "";
                            if (jsonObject.getString("ProjectTrackingDate").equals("null")) {
                                ProjectTrackingDate = "";
                            } else {
                                ProjectTrackingDate = jsonObject.getString("ProjectTrackingDate");
                            }

                            String LastUpdateBy = "";
                            if (jsonObject.getString("LastUpdateBy").equals("null")) {
                                LastUpdateBy = "";
                            } else {
                                LastUpdateBy = jsonObject.getString("LastUpdateBy");
                            }

                            String UpdateOfficeId = "";
                            if (jsonObject.getString("UpdateOfficeId").equals("null")) {
                                UpdateOfficeId = "";
                            } else {
                                UpdateOfficeId = jsonObject.getString("UpdateOfficeId");
                            }

                            String LastPhysicalProgress = "";
                            if (jsonObject.getString("LastPhysicalProgress").equals("null")) {
                                LastPhysicalProgress = "";
                            } else {
                                LastPhysicalProgress = jsonObject.getString("LastPhysicalProgress");
                            }

                            String UptoPhysicalProgress = "";
                            if (jsonObject.getString("UptoPhysicalProgress").equals("null")) {
                                UptoPhysicalProgress = "";
                            } else {
                                UptoPhysicalProgress = jsonObject.getString("UptoPhysicalProgress");
                            }

                            String LastFinancialProgress = "";
                            if (jsonObject.getString("LastFinancialProgress").equals("null")) {
                                LastFinancialProgress = "";
                            } else {
                                LastFinancialProgress = jsonObject.getString("LastFinancialProgress");
                            }

                            String UptoFinancialProgress = "";
                            if (jsonObject.getString("UptoFinancialProgress").equals("null")) {
                                UptoFinancialProgress = "";
                            } else {
                                UptoFinancialProgress = jsonObject.getString("UptoFinancialProgress");
                            }

                            // WorkStatusId is read without the "null" mapping. It is compared as
                            // text in the heading logic that follows.
                            String WorkStatusId = jsonObject.getString("WorkStatusId");


                            ModelWorkListPT mModelProjectWork = new ModelWorkListPT();
                            mModelProjectWork.setLastFinancialProgress(LastFinancialProgress);
                            mModelProjectWork.setUptoFinancialProgress(UptoFinancialProgress);
                            mModelProjectWork.setWorkStatusId(WorkStatusId);
                            mModelProjectWork.setUptoPhysicalProgress(UptoPhysicalProgress);
                            mModelProjectWork.setLastPhysicalProgress(LastPhysicalProgress);
                            mModelProjectWork.setUpdateOfficeId(UpdateOfficeId);
                            mModelProjectWork.setLastUpdateBy(LastUpdateBy);
                            mModelProjectWork.setProjectTrackingDate(ProjectTrackingDate);
                            mModelProjectWork.setWorkID(WorkID);
                            mModelProjectWork.setSubWorkID(SubWorkID);
                            mModelProjectWork.setSubWorkName(SubWorkName);

                            // A status heading is shown only on the first row of each status group
                            if (status.equals("0")) {
                                status = WorkStatusId;
                                if (WorkStatusId.equals("1")) {
                                    mModelProjectWork.setStatusName("Work in progress");
                                } else {
                                    mModelProjectWork.setStatusName("Yet to start");
                                }

                            } else if (status.equals(WorkStatusId)) {
                                mModelProjectWork.setStatusName("0");
                            } else {
                                status = WorkStatusId;
                                if (WorkStatusId.equals("1")) {
                                    mModelProjectWork.setStatusName("Work in progress");
                                } else {
                                    mModelProjectWork.setStatusName("Yet to start");
                                }
                            }

                            modelWorkListPTS.add(mModelProjectWork);
                        }
                    }

                } catch (JSONException e) {
                    // Bad JSON is handled like a "false" result. Rows added before the error stay
                    // in the list but are not shown.
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String result) {

            // The dialog is dismissed first so that it closes on every outcome below.
            progressDialogqqqqq.dismiss();
            if (jsonStr != null) {
                if (WebResponse.equals("true")) {
                    // The click listener is attached only when at least one row was parsed.
                    if (modelWorkListPTS.size() != 0) {
                        mListView.setAdapter(adaperWorkProject);
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // If location is unavailable, only the settings alert is shown,
                                // and no globals are set.
                                gps = new GPSTracker(getActivity());
                                if (gps.canGetLocation()) {

                                    // The sub-work id and name are stored, not WorkID. Work_Status
                                    // receives the heading text of the row's status group.
                                    LocalDataBase.WorkIDList = modelWorkListPTS.get(position).getSubWorkID();
                                    LocalDataBase.WorkNameShow = modelWorkListPTS.get(position).getSubWorkName();
                                    LocalDataBase.Work_Status = statusNameAt(position);
                                    // The globals above are already set even when the network
                                    // check fails and no screen opens.
                                    if (!appClass.isNetworkAvailable()) {
                                        Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The address is kept only in this fragment's
                                        // CurrentAddress field.
                                        CurrentAddress = appClass.GetCurrentAddres(getActivity());
                                        LocalDataBase.ComeFrom = "36";
                                        // Replace the contents of the Page
                                        ProjectPhotoUpload mProjectPhotoUpload = new ProjectPhotoUpload();
                                        ((WorkActivity) getActivity()).changefragment(mProjectPhotoUpload, "Photo Upload");

                                    }

                                } else {
                                    gps.showSettingsAlert();
                                }

                            }
                        });

                    } else {
                        Toast.makeText(getActivity(), "Work Id not found", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // A "false" result with a non-zero QrUpWorkId shows the same "Work Id not
                    // found" toast as an empty list. Only a work id of "0" shows "No Work Found".
                    if (!LocalDataBase.QrUpWorkId.equals("0")) {
                        Toast.makeText(getActivity(), "Work Id not found", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(getActivity(), "No Work Found", Toast.LENGTH_SHORT).show();
                    }

                }
            } else {
                // A null response, whether from a failed service call or a caught exception, ends
                // here.
                Toast.makeText(getActivity(), Message.ServerError, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
