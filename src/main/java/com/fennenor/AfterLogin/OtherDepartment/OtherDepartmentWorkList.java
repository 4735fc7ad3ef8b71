/*
 * Fetches the pending works of the department picked earlier and shows them as a vertical list.
 * onCreateView inflates the screen, makes this fragment WorkActivity's back handler and, if
 * AppClass reports a network, starts GetDepartmentWorkList; with no network it only toasts and the
 * list stays empty. The task builds its query URL on the UI thread from string resources and
 * session fields in LocalDataBase, parses the reply on a background thread, and fills the
 * RecyclerView on the UI thread again. The task's dialog is also kept in workDialog, so
 * onDestroyView can close it if the view goes before the reply arrives.
 */
package com.fennenor.AfterLogin.OtherDepartment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.common.FireAdapter;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.Others.FireWork;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the pending works of the department picked in OtherDepartment (LocalDataBase.DepartmentId
 * and DepartmentName). Back returns to OtherDepartment.
 */
public class OtherDepartmentWorkList extends Fragment implements WorkActivity.OnBackPressedListener {
    /**
     * Only given a layout manager and adapter when a reply succeeds; until then it shows nothing.
     */
    RecyclerView recyclerView;
    /**
     * The application object cast to AppClass, used here only for the network check.
     */
    AppClass LocalObj;
    /**
     * Set in onPreExecute to the running task's dialog; it stays null if no fetch ever started,
     * which onDestroyView allows for.
     */
    ProgressDialog workDialog;

    public OtherDepartmentWorkList() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fire_work_list, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.work_Recycler);
        ((TextView) v.findViewById(R.id.textH)).setText(LocalDataBase.DepartmentName);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        LocalObj = (AppClass) getActivity().getApplication();
        // With no network no task is created, so no dialog appears and only the department header
        // and a toast show.
        if (!LocalObj.isNetworkAvailable()) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            // The task's dialog field is built when the task is constructed and needs
            // getActivity(), so the task must be made while the fragment is attached, as it is
            // here.
            new GetDepartmentWorkList().execute();
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        // The list's progress dialog belongs to this screen's activity: it closes with the screen
        // (e.g. when the screen turns) instead of leaking its window.
        if (workDialog != null && workDialog.isShowing())
            workDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * Replaces this screen with a fresh OtherDepartment, without animation, so a department can be
     * picked again.
     */
    @Override
    public void doBack() {
        ((WorkActivity) getActivity()).changefragmentwithoutanim(new OtherDepartment(), LocalDataBase.Tag_Other_Department);
    }

    /**
     * Fetches the department's pending works and fills the RecyclerView; a failure toasts the
     * server's message.
     */
    public class GetDepartmentWorkList extends AsyncTask<String, String, ArrayList<FireWork>> {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        /**
         * WebResponse and WebMessage start as "", so a call that yields no reply falls to the
         * error branch in onPostExecute; jsonStr then stays null, which picks the generic server
         * error text.
         */
        String url, jsonStr, WebResponse = "", WebMessage = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Processing..........");
            progressDialog.setCancelable(false);
            progressDialog.show();
            workDialog = progressDialog;
            // Every pair ends in "&" except the last one, DeptId, giving for example
            // "...WSName=z&OfficeId=5&OfficeUserType=2&DeptId=9" after the base URL resource.
            url = getString(R.string.Url_Other_DepartmentWork);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "OfficeId=" + LocalDataBase.OfficeId + "&";
            url = url + "OfficeUserType=" + LocalDataBase.UserType + "&";
            url = url + "DeptId=" + LocalDataBase.DepartmentId;
        }

        @Override
        protected ArrayList<FireWork> doInBackground(String... arr) {
            // Runs off the UI thread. A null reply skips parsing and returns null with WebResponse
            // still "".
            jsonStr = new JSONParser().makeServiceCall(url, 1);
            if (jsonStr != null) {
                try {
                    JSONObject reply = new JSONObject(jsonStr);
                    // Both keys must be present. A missing one throws JSONException, and the catch
                    // sets WebResponse to "false"; WebMessage keeps whatever was read before the
                    // throw, possibly "".
                    WebResponse = reply.getString("Result");
                    WebMessage = reply.getString("Message");
                    // Only the exact string "true" counts as success. Any other Result returns
                    // null, and onPostExecute shows the server's Message.
                    if (WebResponse.equals("true")) {
                        JSONArray jsonArray = reply.getJSONArray("WorkODList");
                        ArrayList<FireWork> workList = new ArrayList<>();
                        // Every row needs all four keys: one missing key throws and discards the
                        // whole list, not just that row. An empty WorkODList gives an empty list
                        // with no toast.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject row = jsonArray.getJSONObject(i);
                            FireWork work = new FireWork();
                            work.setWork(row.getString("WorkName"));
                            work.setCost(row.getString("Cost"));
                            work.setStatus(row.getString("Status_Message"));
                            work.setOfficeName(row.getString("OfficeName"));
                            workList.add(work);
                        }
                        return workList;
                    }
                } catch (JSONException j) {
                    WebResponse = "false";
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<FireWork> works) {
            // Dismissed before the attachment check, so the dialog closes on every outcome.
            progressDialog.dismiss();
            // A screen left while the call ran (e.g. turned) has closed the dialog already in
            // onDestroyView, and shows nothing more.
            if (getActivity() == null)
                return;
            // Success is judged by WebResponse, not by works. When it is "true", works is the
            // parsed list, because any exception after Result was read resets WebResponse to
            // "false".
            if (WebResponse.equals("true")) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(new FireAdapter(works));
            } else {
                // A null reply shows the generic server error; otherwise the server's Message is
                // shown, which is "" if it was never read.
                Toast.makeText(getActivity(), jsonStr == null ? Message.ServerError : WebMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
