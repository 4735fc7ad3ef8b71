/*
 * Searches project works by a typed name or by a scanned work id, and lists the results in a
 * ListView. The search button clears LocalDataBase.Qr_WorkId and searches by name. When the screen
 * returns from the scanner with Qr_WorkId set, onCreateView searches by that id at once.
 * GetProjectWorkList builds the query URL on the UI thread from string resources, session fields
 * and the text box, parses rows on a background thread into a list of its own, and copies them
 * into modelWorkListPTS in onPostExecute. Back clears Qr_WorkId, so a later visit does not repeat
 * the scanned search.
 */
package com.fennenor.AfterLogin.ProjectTracking;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Project search: lists the project works found by name, or by the work id that the QR scanner
 * (ScannerActivty) left in LocalDataBase.Qr_WorkId. "Scan" opens the scanner.
 */
public class ProjectSearch extends Fragment implements WorkActivity.OnBackPressedListener {
    EditText jet_project_name;
    ListView mListView;
    /**
     * The list the adapter shows. It is made once per fragment instance, and each successful
     * search refills it in place.
     */
    ArrayList<ModelWorkListPT> modelWorkListPTS = new ArrayList<ModelWorkListPT>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.project_search, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        jet_project_name = (EditText) rootView.findViewById(R.id.et_project_name);
        mListView = (ListView) rootView.findViewById(R.id.lv_project);
        rootView.findViewById(R.id.tv_search_project).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the id cleared, the URL carries WorkId=0, so this search goes by the typed
                // name alone.
                LocalDataBase.Qr_WorkId = "";
                new GetProjectWorkList().execute();
            }
        });
        // Swaps this screen for the scanner under the project tag. The scanner puts the id in
        // Qr_WorkId and brings a new ProjectSearch back.
        rootView.findViewById(R.id.tv_scan_project).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((WorkActivity) getActivity()).changefragment(new ScannerActivty(), LocalDataBase.Tag_Project);
            }
        });
        // A non-empty id means the screen came back from a scan. WName then carries whatever the
        // fresh text box holds, and WorkId carries the id.
        if (!LocalDataBase.Qr_WorkId.equals("")) {
            new GetProjectWorkList().execute();
        }
        return rootView;
    }

    @Override
    public void doBack() {
        // Cleared so the next ProjectSearch starts without an automatic search.
        LocalDataBase.Qr_WorkId = "";
        ((WorkActivity) getActivity()).backFragment(new HomeAfterLogin(), LocalDataBase.Tag_Home);
    }

    private class GetProjectWorkList extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        /**
         * WebResponse starts as "false", so any path that never reads Result ends in the
         * server-error or "No Work Found" branch.
         */
        String url, jsonStr, WebResponse = "false";
        ArrayList<ModelWorkListPT> found;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user waits for the reply; onPostExecute dismisses it on every
            // outcome.
            progressDialog = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_Get_Project_WorkLsit);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            // These four filters are always sent as 0; only BranchType, WorkId and WName change
            // between searches.
            url = url + "ZID=0&CID=0&DID=0&SDID=0&";
            url = url + "BranchType=" + LocalDataBase.BranchType + "&";
            // An empty id is sent as "0". A name search for "road" gives "...WorkId=0&WName=road",
            // while a scanned id 5021 with an empty box gives "...WorkId=5021&WName=".
            url = url + "WorkId=" + (LocalDataBase.Qr_WorkId.equals("") ? "0" : LocalDataBase.Qr_WorkId) + "&";
            url = url + "WName=" + jet_project_name.getText().toString().trim();
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {
            // If there is no reply, found stays null, WebResponse stays "false", and onPostExecute
            // shows the server error over the old rows.
            jsonStr = new JSONParser().makeServiceCall(url, 1);
            if (jsonStr != null) {
                try {
                    JSONObject emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    // Only an exact "true" parses rows. Any other Result leaves found null, and
                    // "No Work Found" is shown.
                    if (WebResponse.equals("true")) {
                        JSONArray rows = emp.getJSONArray("ProjectWorkLists");
                        // Gathered in a list of the task's own: the shown list changes only on
                        // the UI thread, in onPostExecute.
                        found = new ArrayList<>();
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject row = rows.getJSONObject(i);
                            ModelWorkListPT model = new ModelWorkListPT();
                            model.setWorkID(row.getString("WorkID"));
                            model.setSubWorkID(row.getString("SubWorkID"));
                            model.setSubWorkName(row.getString("SubWorkName"));
                            model.setProjectTrackingDate(row.getString("ProjectTrackingDate"));
                            model.setLastUpdateBy(row.getString("LastUpdateBy"));
                            model.setLastPhysicalProgress(row.getString("LastPhysicalProgress"));
                            model.setUptoPhysicalProgress(row.getString("UptoPhysicalProgress"));
                            model.setWorkStatusId(row.getString("WorkStatusId"));
                            model.setStatusName("0");
                            found.add(model);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while parsing, including one row missing a key, sets WebResponse
                    // to "false", so onPostExecute clears the adapter and toasts "No Work Found".
                    WebResponse = "false";
                }
            }
            // The outcome travels in the fields found, WebResponse and jsonStr, not in the return
            // value, so null is always returned.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // found is null when there was no reply or Result was not "true". The previous rows
            // then stay in modelWorkListPTS, and only the no-reply branch leaves them on screen.
            if (found != null) {
                modelWorkListPTS.clear();modelWorkListPTS.addAll(found);
            }
            // Checked first, because a missing reply also leaves WebResponse "false" and would
            // otherwise be reported as "No Work Found".
            if (jsonStr == null) {
                Toast.makeText(getActivity(), Message.ServerError, Toast.LENGTH_SHORT).show();
            } else if (WebResponse.equals("true") && modelWorkListPTS.size() != 0) {
                // A new adapter is built for every search, always over the same shared list.
                mListView.setAdapter(new AdaperWorkProject(getActivity(), R.layout.row_work_proj, modelWorkListPTS, getResources()));
            } else {
                mListView.setAdapter(null);
                Toast.makeText(getActivity(), "No Work Found", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
