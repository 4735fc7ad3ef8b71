/*
 * Loads a list of works from a web service and shows them in a ListView. Tapping a row records the
 * chosen work in static LocalDataBase fields and opens a report fragment. onCreateView builds the
 * views, records the page name and picks one of two endpoints based on Sub_SectorId. Each load
 * first tries a Volley GET. On a Volley error it repeats the same request once through an
 * AsyncTask that uses JSONParser. Both paths parse the same JSON shape into the shared model list
 * behind the adapter, and only a successful, non-empty result attaches the adapter and the click
 * handler.
 */
package com.fennenor.BeforeLogin.common.Hospital;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fennenor.BeforeLogin.common.HomeActivity;
import com.fennenor.BeforeLogin.common.Hospital.adapter.AdapterWorkListBL;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkListByCount extends Fragment implements HomeActivity.OnBackPressedListener {

    /**
     * Written to the "Crash_Details" preferences under the LocalDataBase.PageName key by
     * pageNameAppCrash.
     */
    String StPageName = "WorkListByCount";
    /**
     * Opened on the "Crash_Details" preferences file; editor at 43 is derived from it.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences sharedUserDetail;
    SharedPreferences.Editor editor;
    ProgressDialog progressDialog;
    View rootView;
    AdapterWorkListBL adapter;
    TextView jtv_header;
    /**
     * WebResponse holds the "Result" string of the last parsed response. The AsyncTask paths force
     * it to "false" on any fetch or parse failure, so onPostExecute can always call equals on it.
     */
    String WebResponse, WebMessage;
    /**
     * Backs the adapter and is indexed directly by ListView position in onItemClicking. It is
     * cleared and refilled on each response whose Result is "true".
     */
    ArrayList<ModelWorkListBL> model;
    ListView listView;
    private RequestQueue mRequestQueue;
    private StringRequest mStringRequest;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.work_list_count_bl, container, false);

        listView = (ListView) rootView.findViewById(R.id.lv_work_list_bl);
        jtv_header = (TextView) rootView.findViewById(R.id.tv_header_work);
        // Needs getActivity(), which is available once onCreateView runs.
        pageNameAppCrash();

        model = new ArrayList<ModelWorkListBL>();
        Resources res = getResources();
        // The adapter keeps a reference to model, so rows added to model later are what the list
        // shows once the adapter is set.
        adapter = new AdapterWorkListBL(getActivity(), R.layout.row_itemwise_list, model, res);

        // The header text comes from a static value set before this fragment is opened.
        jtv_header.setText(LocalDataBase.Header_WorkList);

        ((HomeActivity) getActivity()).setOnBackPressedListener(WorkListByCount.this);

        // Any Sub_SectorId other than "0" uses the school endpoint, which also sends
        // SubSubSectorId. A null Sub_SectorId would throw here, so it must be set before this
        // fragment is created.
        if (!(LocalDataBase.Sub_SectorId.equals("0"))) {
            GetWorkListForSchool();

        } else {
            GetWorkListByCount();
        }
        return rootView;
    }

    /**
     * Records this page's name in preferences; commit writes synchronously before onCreateView
     * continues.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Builds the GET URL from string resources and static LocalDataBase values, shows a modal
     * progress dialog and queues a Volley request. A new RequestQueue is created on every call.
     */
    private void GetWorkListByCount() {
        mRequestQueue = Volley.newRequestQueue(getActivity());

        // Parameters are appended straight onto this resource, so it must already end just before
        // the first "name=value" pair.
        String url = getString(R.string.GetProjectsWorkList);
        url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
        url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
        url = url + "WSName=" + getString(R.string.WSName) + "&";
        // The SubSectorId query parameter is filled from LocalDataBase.SectorId.
        url = url + "SubSectorId=" + LocalDataBase.SectorId + "&";
        // ReportId is sent as the ReportType parameter. LocalDataBase.ReportType is a separate
        // value used only in onItemClicking.
        url = url + "ReportType=" + LocalDataBase.ReportId + "&";
        url = url + "AmountType=" + LocalDataBase.AmountType + "&";
        url = url + "HeaderType=" + LocalDataBase.HeaderType;
        url = Url.GetUrl(url);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing...");
        progressDialog.setTitle("Please wait");
        progressDialog.show();
        // Not cancellable, so the dialog stays until one of the response paths dismisses it.
        progressDialog.setCancelable(false);
        mStringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {

                            // Volley delivers this callback on the main thread. Both "Result" and
                            // "Message" must be present, otherwise getString throws and the catch
                            // below only closes the dialog.
                            JSONObject emp = new JSONObject(response);
                            WebResponse = emp.getString("Result");
                            WebMessage = emp.getString("Message");


                            if (WebResponse.equals("true")) {
                                // Clearing first keeps a repeated load from duplicating rows.
                                model.clear();
                                JSONObject emp2 = new JSONObject(response);


                                JSONArray ArrayWorkList = emp2.getJSONArray("BriefReportModelList");
                                int lengthJsonArr = ArrayWorkList.length();
                                for (int i = 0; i < lengthJsonArr; i++) {
                                    JSONObject jsonAPIObject = ArrayWorkList.getJSONObject(i);
                                    String WorkName = jsonAPIObject.getString("SubWorkName");
                                    String WorkID = jsonAPIObject.getString("SubWorkId");
                                    // JSONObject.getString turns a JSON null into the text "null",
                                    // which this test catches. Example:
                                    // {"SubWorkName":null,"SubWorkId":null,"WorkName":"Road","WorkId":"12"}
                                    // yields a row "Road" with id "12". Both SubWork keys must
                                    // exist in every element, or the whole parse stops at that
                                    // element.
                                    if (!(WorkName == null || WorkName.equals("null") || WorkName.equals("NULL"))) {
                                        ModelWorkListBL sched = new ModelWorkListBL();
                                        sched.setWorkName(WorkName);
                                        sched.setWorkID(WorkID);
                                        model.add(sched);
                                    } else {
                                        WorkName = jsonAPIObject.getString("WorkName");
                                        WorkID = jsonAPIObject.getString("WorkId");

                                        ModelWorkListBL sched = new ModelWorkListBL();
                                        sched.setWorkName(WorkName);
                                        sched.setWorkID(WorkID);
                                        model.add(sched);
                                    }
                                }
                            }
                            // The dialog closes whether Result was "true" or not.
                            progressDialog.dismiss();
                            // With Result "false" or an empty BriefReportModelList, the ListView
                            // is left as it was and gets no adapter or click handler.
                            if (WebResponse.equals("true") && model.size() != 0) {
                                listView.setAdapter(adapter);
                                listView.setVisibility(View.VISIBLE);
                                onItemClicking();

                            }
                        } catch (JSONException e) {
                            // Dismisses only if the dialog is still visible, then the error is
                            // just printed.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Log error message
                Log.i(VolleyLog.TAG, "Error :" + error.toString());
                // Any Volley failure, such as a network error, timeout or HTTP error status,
                // retries once through the AsyncTask. The progress dialog stays up until that
                // task's onPostExecute dismisses it.
                new GetWorkListByCount().execute();
            }
        });
        mRequestQueue.add(mStringRequest);
    }

    /**
     * Fallback loader for the count endpoint. It fetches the same URL through JSONParser on a
     * background thread and reports back through the fragment's shared fields.
     */
    private class GetWorkListByCount extends AsyncTask<String, String, String> {


        String url;
        String jsonStr;
        JSONObject emp;
        JSONParser JPRS;
        JSONArray ArrayWorkList;

        @Override
        protected void onPreExecute() {


            super.onPreExecute();


            // The URL is built here on the UI thread because getString needs the attached
            // fragment. It matches the URL built in GetWorkListByCount().
            url = getString(R.string.GetProjectsWorkList);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "SubSectorId=" + LocalDataBase.SectorId + "&";
            url = url + "ReportType=" + LocalDataBase.ReportId + "&";
            url = url + "AmountType=" + LocalDataBase.AmountType + "&";
            url = url + "HeaderType=" + LocalDataBase.HeaderType;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JPRS = new JSONParser();
                // If makeServiceCall throws a NullPointerException, it is swallowed and leaves
                // jsonStr null, which the check below treats as a failed load.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
            }
            if (jsonStr != null) {
                try {

                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {
                        // Clears and refills the same model list the adapter holds, using the same
                        // per-row fallback as the Volley path.
                        model.clear();
                        JSONObject emp2 = new JSONObject(jsonStr);


                        ArrayWorkList = emp2.getJSONArray("BriefReportModelList");

                        int lengthJsonArr = ArrayWorkList.length();
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject jsonAPIObject = ArrayWorkList.getJSONObject(i);
                            String WorkName = jsonAPIObject.getString("SubWorkName");
                            String WorkID = jsonAPIObject.getString("SubWorkId");
                            if (!(WorkName == null || WorkName.equals("null") || WorkName.equals("NULL"))) {
                                ModelWorkListBL sched = new ModelWorkListBL();
                                sched.setWorkName(WorkName);
                                sched.setWorkID(WorkID);
                                model.add(sched);
                            } else {
                                WorkName = jsonAPIObject.getString("WorkName");
                                WorkID = jsonAPIObject.getString("WorkId");

                                ModelWorkListBL sched = new ModelWorkListBL();
                                sched.setWorkName(WorkName);
                                sched.setWorkID(WorkID);
                                model.add(sched);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Any parse error marks the load as failed, so onPostExecute shows nothing.
                    WebResponse = "false";

                }
            } else {
                // No body was returned, so the load is marked failed.
                WebResponse = "false";

            }
            // The return value is unused; onPostExecute reads WebResponse and model instead.
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            // Closes the dialog opened by GetWorkListByCount(), which is still showing when the
            // Volley request fails.
            progressDialog.dismiss();

            if (WebResponse.equals("true") && model.size() != 0) {
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
                onItemClicking();

            }
        }


        @Override
        protected void onCancelled() {
        }
    }

    /**
     * School variant of the load. It uses a different base resource and adds SubSubSectorId after
     * HeaderType; everything else matches GetWorkListByCount().
     */
    private void GetWorkListForSchool() {
        mRequestQueue = Volley.newRequestQueue(getActivity());

        String url = getString(R.string.GetProjectsWorkListSchool);

        url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
        url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
        url = url + "WSName=" + getString(R.string.WSName) + "&";
        url = url + "SubSectorId=" + LocalDataBase.SectorId + "&";
        url = url + "ReportType=" + LocalDataBase.ReportId + "&";
        url = url + "AmountType=" + LocalDataBase.AmountType + "&";
        // This variant adds "&" after HeaderType because one more parameter follows.
        url = url + "HeaderType=" + LocalDataBase.HeaderType + "&";
        url = url + "SubSubSectorId=" + LocalDataBase.SubSubSectorId;
        url = Url.GetUrl(url);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing...");
        progressDialog.setTitle("Please wait");
        progressDialog.show();
        progressDialog.setCancelable(false);

        mStringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject emp = new JSONObject(response);
                            WebResponse = emp.getString("Result");
                            WebMessage = emp.getString("Message");


                            if (WebResponse.equals("true")) {
                                // Same rule as the count path: clear, then add one row per array
                                // element, with SubWork fields first and Work fields when
                                // SubWorkName is null.
                                model.clear();
                                JSONObject emp2 = new JSONObject(response);
                                JSONArray ArrayWorkList = emp2.getJSONArray("BriefReportModelList");
                                int lengthJsonArr = ArrayWorkList.length();
                                for (int i = 0; i < lengthJsonArr; i++) {
                                    JSONObject jsonObject = ArrayWorkList.getJSONObject(i);
                                    String WorkName = jsonObject.getString("SubWorkName");
                                    String WorkID = jsonObject.getString("SubWorkId");
                                    if (!(WorkName == null || WorkName.equals("null") || WorkName.equals("NULL"))) {
                                        ModelWorkListBL sched = new ModelWorkListBL();
                                        sched.setWorkName(WorkName);
                                        sched.setWorkID(WorkID);
                                        model.add(sched);
                                    } else {
                                        WorkName = jsonObject.getString("WorkName");
                                        WorkID = jsonObject.getString("WorkId");
                                        ModelWorkListBL sched = new ModelWorkListBL();
                                        sched.setWorkName(WorkName);
                                        sched.setWorkID(WorkID);
                                        model.add(sched);
                                    }
                                }
                            }
                            // Dismissed before the success check, so a failed Result still closes
                            // the dialog.
                            progressDialog.dismiss();
                            if (WebResponse.equals("true") && model.size() != 0) {
                                listView.setAdapter(adapter);
                                listView.setVisibility(View.VISIBLE);
                                onItemClicking();
                            }
                        } catch (JSONException e) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Log error message
                Log.i(VolleyLog.TAG, "Error :" + error.toString());
                // Falls back once to the AsyncTask copy of this request, which dismisses the
                // still-open dialog when it finishes.
                new GetWorkListForSchool().execute();
            }
        });
        mRequestQueue.add(mStringRequest);
    }

    /**
     * Fallback loader for the school endpoint. Its URL includes SubSubSectorId, and otherwise it
     * matches the count fallback.
     */
    private class GetWorkListForSchool extends AsyncTask<String, String, String> {

        String url;
        String jsonStr;
        JSONObject emp;
        JSONParser JPRS;
        JSONArray ArrayWorkList;

        @Override
        protected void onPreExecute() {


            super.onPreExecute();

            // Must match the URL built in GetWorkListForSchool() so the retry asks for the same
            // data.
            url = getString(R.string.GetProjectsWorkListSchool);

            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "SubSectorId=" + LocalDataBase.SectorId + "&";
            url = url + "ReportType=" + LocalDataBase.ReportId + "&";
            url = url + "AmountType=" + LocalDataBase.AmountType + "&";
            url = url + "HeaderType=" + LocalDataBase.HeaderType + "&";
            url = url + "SubSubSectorId=" + LocalDataBase.SubSubSectorId;

            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
            }
            // A null body, from a swallowed exception or a failed call, goes to the "false" branch
            // below.
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if (WebResponse.equals("true")) {
                        model.clear();
                        JSONObject emp2 = new JSONObject(jsonStr);
                        ArrayWorkList = emp2.getJSONArray("BriefReportModelList");
                        int lengthJsonArr = ArrayWorkList.length();
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject jsonAPIObject = ArrayWorkList.getJSONObject(i);
                            String WorkName = jsonAPIObject.getString("SubWorkName");
                            String WorkID = jsonAPIObject.getString("SubWorkId");
                            if (!(WorkName == null || WorkName.equals("null") || WorkName.equals("NULL"))) {

                                ModelWorkListBL sched = new ModelWorkListBL();
                                sched.setWorkName(WorkName);
                                sched.setWorkID(WorkID);
                                model.add(sched);
                            } else {
                                WorkName = jsonAPIObject.getString("WorkName");
                                WorkID = jsonAPIObject.getString("WorkId");
                                ModelWorkListBL sched = new ModelWorkListBL();
                                sched.setWorkName(WorkName);
                                sched.setWorkID(WorkID);
                                model.add(sched);
                            }
                        }

                    }


                } catch (JSONException e) {
                    // A missing key or malformed body marks the load failed. Rows parsed before
                    // the error stay in model but are not attached.
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            // Closes the dialog that GetWorkListForSchool() opened before its Volley request
            // failed.
            progressDialog.dismiss();
            if (WebResponse.equals("true") && model.size() != 0) {
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
                onItemClicking();

            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Installs the row click handler. It runs after each successful load and replaces any earlier
     * listener.
     */
    public void onItemClicking() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The position indexes model directly, which relies on the adapter showing model
                // in the same order.
                String worID = model.get(position).getWorkID();
                LocalDataBase.Work_Name = model.get(position).getWorkName();
                LocalDataBase.Work_Id = worID;

                // Routing depends on ReportId together with the separate LocalDataBase.ReportType
                // value.
                String rpID = LocalDataBase.ReportId;

                // ReportId "1", "5", "6" or "7" with ReportType "2" opens CSR_Report_One for a
                // sub-work. Example: ReportId "6" and ReportType "2" take this branch, while
                // ReportId "6" and ReportType "1" fall to the final else.
                if (((rpID.equals("1") || rpID.equals("5") || rpID.equals("6") || rpID.equals("7")) && LocalDataBase.ReportType.equals("2"))) {
                    // These statics are set before changefragment is called, so they already hold
                    // this row's values when the new fragment is created.
                    LocalDataBase.Photo_Type = "SubWork";
                    LocalDataBase.SubWorkID = worID;
                    LocalDataBase.Return_Not = "1";
                    CSR_Report_One xx = new CSR_Report_One();
                    ((HomeActivity) getActivity()).changefragment(xx, LocalDataBase.Tag_CSR);
                } else if (((rpID.equals("1")) && LocalDataBase.ReportType.equals("1"))) {
                    LocalDataBase.Photo_Type = "SubWork";
                    LocalDataBase.SubWorkID = worID;
                    LocalDataBase.Return_Not = "1";
                    CSR_Report_One xx = new CSR_Report_One();
                    ((HomeActivity) getActivity()).changefragment(xx, LocalDataBase.Tag_CSR);
                } else {
                    // Any other combination opens the main-work report. SubWorkID and Return_Not
                    // keep whatever values they already had.
                    CSR_Report_MainWork xx = new CSR_Report_MainWork();
                    ((HomeActivity) getActivity()).changefragment(xx, LocalDataBase.Tag_CSR);
                    // Photo_Type is assigned only after changefragment has been called in this
                    // branch.
                    LocalDataBase.Photo_Type = "Work";

                }
            }
        });
    }

    /**
     * Called by HomeActivity through the listener registered in onCreateView; it goes back by
     * opening a new CommonCountList under Tag_SingleLink.
     */
    @Override
    public void doBack() {
        CommonCountList xx = new CommonCountList();
        ((HomeActivity) getActivity()).backFragment(xx, LocalDataBase.Tag_SingleLink);

    }
}
