/*
 * Lists the works or sub-works for the current school selection and opens the matching detail
 * screen when a row is tapped. onCreateView binds an empty model list to an adapter and starts
 * GetWorkListForSchool. The task builds a URL from SSID, PendancyType and WorkType, then fetches
 * and parses the list in the background. onPostExecute attaches the adapter, appends the row count
 * to the header and installs the tap handler. WorkType chooses both the JSON fields that are read
 * and the fragment a tap opens: "S" or "P" use work fields and CSR_Work_AL, and any other value
 * uses sub-work fields and CSR_SubWork_AL.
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
import android.widget.ListView;
import android.widget.TextView;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.BeforeLogin.common.Hospital.ModelWorkListBL;
import com.fennenor.BeforeLogin.common.Hospital.adapter.AdapterWorkListBL;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkListSchool extends Fragment implements WorkActivity.OnBackPressedListener {

    ListView listView;
    AdapterWorkListBL adapter;
    ArrayList<ModelWorkListBL> model;
    /**
     * WebResponse is null until the task runs, but every path through doInBackground assigns it,
     * so onPostExecute can safely call equals on it.
     */
    String WebResponse, WebMessage;
    View rootView;
    TextView jtv_header;

    SharedPreferences sharedUserDetail, sharedPreferences;
    SharedPreferences.Editor editor;
    String StPageName = "WorkListSchool";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.work_list_count_bl, container, false);
        listView = (ListView) rootView.findViewById(R.id.lv_work_list_bl);
        jtv_header = (TextView) rootView.findViewById(R.id.tv_header_work);
        model = new ArrayList<>();
        Resources resources = getResources();
        adapter = new AdapterWorkListBL(getActivity(), R.layout.row_itemwise_list, model, resources);
        // Set before loading; onPostExecute appends the count to this text, so a header "Works"
        // with 3 rows becomes "Works (3)".
        jtv_header.setText(LocalDataBase.Header_WorkList);
        ((WorkActivity) getActivity()).setOnBackPressedListener(WorkListSchool.this);
        // No network check is made before fetching, and a failed call simply leaves the list
        // empty.
        new GetWorkListForSchool().execute();
        pageNameAppCrash();
        return rootView;
    }

    /**
     * Stores this page's name under LocalDataBase.PageName in the "Crash_Details" preferences,
     * using a synchronous commit.
     */
    public void pageNameAppCrash() {// function is used for (Store pagename && details when crash)
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", getActivity().MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", getActivity().MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();

    }
    /**
     * Installed only after a successful load that returned at least one row.
     */
    public void onItemClicking() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String WorkID = model.get(position).getWorkID();
                String WorkName = model.get(position).getWorkName();
                LocalDataBase.Work_Name = WorkName;
                LocalDataBase.Work_Id = WorkID;
                // ReportType "2" and Return_Not "1" are set on every tap, whichever branch
                // follows; PhotoGallery_AL's doBack later reads Return_Not.
                LocalDataBase.ReportType = "2";
                LocalDataBase.Return_Not = "1";
                // Uses the same WorkType test as the parse loop, only inverted, so each row opens
                // the screen that matches its fields. For example, "S" sets Comp_List_Type "Work"
                // and opens CSR_Work_AL, while "X" sets "SubWork" and opens CSR_SubWork_AL.
                if(!LocalDataBase.WorkType.equals("P") && !LocalDataBase.WorkType.equals("S")) {
                    LocalDataBase.Comp_List_Type = "SubWork";
                    CSR_SubWork_AL fr = new CSR_SubWork_AL();
                    ((WorkActivity) getActivity()).changefragment(fr, LocalDataBase.Tag_CSR);
                }else{
                    LocalDataBase.Comp_List_Type = "Work";
                    CSR_Work_AL fr = new CSR_Work_AL();
                    ((WorkActivity) getActivity()).changefragment(fr, LocalDataBase.Tag_CSR);
                }

            }
        });
    }

    @Override
    public void doBack() {
        // Back always returns to ClientHome under Tag_Home, no matter how this screen was reached.
        ClientHome fr = new ClientHome();
        ((WorkActivity) getActivity()).backFragment(fr, LocalDataBase.Tag_Home);
    }

    private class GetWorkListForSchool extends AsyncTask<String, String, String> {
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        String jsonStr, url;
        JSONObject emp;
        JSONArray ArrayWorkList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(WorkListSchool.this.getActivity(), "Please wait...", "Processing...", false, false, null);
            // The Url_For_Client_WorkList resource supplies the base, including the start of the
            // query; the parameters are appended unencoded before Url.GetUrl is applied.
            url = getString(R.string.Url_For_Client_WorkList);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "SSId=" + LocalDataBase.SSID + "&";
            url = url + "PendencyType=" + LocalDataBase.PendancyType + "&";
            url = url + "WorkType=" + LocalDataBase.WorkType;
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
            // A null body, from a failed or thrown call, sets "false" and leaves the list
            // untouched.
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {
                        // The list is cleared only on a "true" result, so on a failure any rows
                        // already present are kept as they are.
                        model.clear();
                        emp = null;
                        emp = new JSONObject(jsonStr);
                        ArrayWorkList = emp.getJSONArray("WorkList");
                        int length = ArrayWorkList.length();

                        for (int i = 0; i < length; i++) {
                            JSONObject catObj = ArrayWorkList.getJSONObject(i);

                            if (LocalDataBase.WorkType.equals("S") || LocalDataBase.WorkType.equals("P")) {

                                String WorkName = catObj.getString("WorkName");
                                String WorkID = catObj.getString("WorkIdSchemeType");
                                // the work id is the part before the first "/"
                                String[] WorkArr = WorkID.split("/");
                                ModelWorkListBL modelWorkListBL = new ModelWorkListBL();
                                modelWorkListBL.setWorkName(WorkName);
                                // For "123/ABC" this stores "123"; a value without "/" is stored
                                // whole.
                                modelWorkListBL.setWorkID(WorkArr[0]);

                                model.add(modelWorkListBL);

                            }else{
                                String SubWorkName = catObj.getString("SubWorkName");
                                String SubWorkID = catObj.getString("SubWorkId");
                                ModelWorkListBL modelWorkListBL = new ModelWorkListBL();
                                modelWorkListBL.setWorkName(SubWorkName);
                                modelWorkListBL.setWorkID(SubWorkID);

                                model.add(modelWorkListBL);
                            }
                        }
                    }

                } catch (NullPointerException e) {
                    // A parse error sets "false". Rows added before the error stay in the model
                    // but are not shown, because onPostExecute requires "true".
                    WebResponse = "false";
                    int linenumber = e.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException e) {
                    WebResponse = "false";
                    int linenumber = e.getStackTrace()[0].getLineNumber();
                } catch (JSONException e) {
                    WebResponse = "false";
                    int linenumber = e.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException e) {
                    WebResponse = "false";
                    int linenumber = e.getStackTrace()[0].getLineNumber();
                } catch (Exception e) {
                    WebResponse = "false";
                    int linenumber = e.getStackTrace()[0].getLineNumber();
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();

            // The list is shown only if the result is "true" and the list is non-empty. A "true"
            // result with an empty WorkList shows nothing and adds no count to the header.
            if (WebResponse.equals("true")) {
                int l = model.size();
                if (l != 0) {
                    listView.setAdapter(adapter);
                    listView.setVisibility(View.VISIBLE);
                    // Reads the current header text and appends the count, so each successful load
                    // adds another suffix to whatever the header already shows.
                    jtv_header.setText(jtv_header.getText().toString() + " (" + String.valueOf(model.size()) + ")");
                    onItemClicking();
                }
            }
        }

        @Override
        protected void onCancelled() {
        }

    }
}
