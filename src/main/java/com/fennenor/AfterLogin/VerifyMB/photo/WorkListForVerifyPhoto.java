/*
 * Shows the works whose photos wait for verification in the current office and lets the user open
 * one to see its photos. onCreateView inflates the list and makes this fragment the activity's
 * back handler. It records the page name for crash reports and, when a network is present, starts
 * GetWorkListForMaterial. That task builds the request URL on the UI thread, then fetches and
 * parses the JSON on a worker thread into modelVerifyWorkses. Back on the UI thread it binds the
 * adapter and the row clicks, or shows a one-button dialog when no rows came back. Going back, by
 * the back key or from that dialog, always opens a new HomeAfterLogin.
 */
package com.fennenor.AfterLogin.VerifyMB.photo;

import android.app.Dialog;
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.VerifyMB.others.AdapterVerifyWorks;
import com.fennenor.AfterLogin.VerifyMB.others.ModelVerifyWorks;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Must be hosted by WorkActivity, because onCreateView, the row click and doBack all cast
 * getActivity() to it.
 */
public class WorkListForVerifyPhoto extends android.support.v4.app.Fragment implements WorkActivity.OnBackPressedListener {
    AdapterVerifyWorks adapterVerifyWorks;
    /**
     * Filled by the background task and read by position in the click listener; the adapter built
     * in onCreateView is handed this same list object.
     */
    ArrayList<ModelVerifyWorks> modelVerifyWorkses;
    ListView listView;
    /**
     * Scratch values for one parsed row, overwritten on each pass of the parse loop before being
     * copied into a ModelVerifyWorks.
     */
    String WebID, WebCost, WebTenderID, WebDivisionName, WebWorkName, WebTrackID, WebMessage;
    LinearLayout jll_header_verifyMB;
    /**
     * Number of entries in the response array from the latest fetch.
     */
    int leng;
    /**
     * Replaced by the response's Result field, and rows are parsed only when it reads "true".
     */
    String WebResponse = "true";
    SharedPreferences sharedPreferences;
    SharedPreferences sharedUserDetail;
    SharedPreferences.Editor editor;
    /**
     * Page name that pageNameAppCrash writes to the Crash_Details preferences.
     */
    String StPageName = "WorkListForVerifyPhoto";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.worklist_for_verifymb, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        listView = (ListView) view.findViewById(R.id.lv_worklist_verifyMB);

        // header of listView
        jll_header_verifyMB = (LinearLayout) view.findViewById(R.id.ll_header_verifyMB);
        // The header stays hidden, and nothing in this class makes it visible again.
        jll_header_verifyMB.setVisibility(View.GONE);
        Resources res = getResources();

        modelVerifyWorkses = new ArrayList<>();
        // The adapter is created here but set on the ListView only after a non-empty fetch, in
        // onPostExecute.
        adapterVerifyWorks = new AdapterVerifyWorks(getActivity(), R.layout.row_verify_works, modelVerifyWorkses, res);

        // Without a network only a toast appears and no task runs, so the list stays empty and the
        // no-data dialog does not appear either.
        if (!LocalDataBase.isNetwork(getActivity()))
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        else new GetWorkListForMaterial().execute();

        pageNameAppCrash();

        return view;

    }

    /**
     * Writes StPageName under the LocalDataBase.PageName key; commit() writes synchronously on the
     * UI thread.
     */
    public void pageNameAppCrash() {
        // Store the current page name for crash reports
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Called from onPostExecute only after the adapter is set, so a clicked position indexes
     * straight into modelVerifyWorkses.
     */
    public void OnItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String WorkId = modelVerifyWorkses.get(position).getWorkId();
                String WorkName = modelVerifyWorkses.get(position).getWorkName();
                // The chosen work id and name pass to the next screen through static LocalDataBase
                // fields, not fragment arguments, so they must be set before the fragment change.
                LocalDataBase.Work_Id = WorkId;
                LocalDataBase.Work_Name = WorkName;

                Fragment photoListForVerify = new PhotoListForVerify();
                ((WorkActivity) getActivity()).changefragment(photoListForVerify, LocalDataBase.Tag_PhotoPendingForVerify);
            }
        });
    }

    /**
     * Swaps this screen for a new HomeAfterLogin through WorkActivity.backFragment; both the back
     * key and the yes button of the no-data dialog come here.
     */
    @Override
    public void doBack() {
        Fragment homeAfterLogin = new HomeAfterLogin();
        ((WorkActivity) getActivity()).backFragment(homeAfterLogin, LocalDataBase.Tag_Home);
    }

    /**
     * Reuses the yes/no dialog layout as a one-button notice, with Data as the header text.
     * Tapping yes goes home first and then dismisses. Outside taps do not close it, but the back
     * key can, because it is cancelable.
     */
    public void noDataFoundDialogue(String Data) {
        final Dialog dialogue2 = new Dialog(getActivity());
        dialogue2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue2.setContentView(R.layout.dialogue_yes_no);
        dialogue2.setCancelable(true);
        dialogue2.setCanceledOnTouchOutside(false);
        LinearLayout ll_header_yes_no = (LinearLayout) dialogue2.findViewById(R.id.ll_header_yes_no);
        LinearLayout ll_yes_no_header = (LinearLayout) dialogue2.findViewById(R.id.ll_yes_no_header);
        TextView dialog_header = (TextView) dialogue2.findViewById(R.id.dialog_header_2);
        TextView tv_yes = (TextView) dialogue2.findViewById(R.id.tv_yes);
        final TextView tv_no = (TextView) dialogue2.findViewById(R.id.tv_no);
        dialog_header.setText(Data);

        // Hiding the no button and the second header turns the two-choice layout into a plain
        // notice.
        tv_no.setVisibility(View.GONE);
        ll_yes_no_header.setVisibility(View.GONE);
        ll_header_yes_no.setVisibility(View.VISIBLE);

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
                dialogue2.dismiss();
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogue2.dismiss();
            }
        });

        dialogue2.show();

    }

    /**
     * Runs one fetch of the work list in three stages: onPreExecute builds the URL, doInBackground
     * does the network call and parsing, and onPostExecute binds the list. Any exception during
     * parsing leaves the list as filled so far, and onPostExecute then decides by its size alone.
     */
    private class GetWorkListForMaterial extends AsyncTask<String, String, String> {

        JSONParser JPRS;
        JSONArray ArrCourCases;
        JSONArray ArrArbitration;
        JSONObject emp;
        String Result = null;
        String url, jsonStr;

        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The dialog can't be cancelled, so the user stays on it until onPostExecute dismisses
            // it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            // The query is built as base + AppLoginId=…&AppPassword=…&WSName=…&OfficeId=<id>; for
            // office 12 it ends in OfficeId=12. Nothing is inserted between the base resource and
            // the first key, and the result then goes through Url.GetUrl.
            url = getString(R.string.Url_For_WorkList_Photo_Verify);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "OfficeId=" + LocalDataBase.OfficeId;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                JPRS = new JSONParser();
                // A NullPointerException from this call is caught and leaves jsonStr null, which
                // skips all parsing.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException ne) {
                ne.printStackTrace();
            }

            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // getString throws if Result or Message is missing, which falls into the catch
                    // below with no rows added.
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    // Rows are read only when Result is exactly "true"; any other value leaves the
                    // list empty and leads to the no-data dialog.
                    if (WebResponse.equals("true")) {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        ArrArbitration = jsonObj.getJSONArray("GetConPhotoWorkList");
                        leng = ArrArbitration.length();
                        if (leng != 0) {
                            for (int i = 0; i < leng; i++) {
                                JSONObject jsonobj = ArrArbitration.getJSONObject(i);
                                WebID = jsonobj.getString("WorkId");
                                WebWorkName = jsonobj.getString("WorkName");
                                WebCost = jsonobj.getString("Cost");
                                WebTenderID = jsonobj.getString("TsNo");
                                WebDivisionName = jsonobj.getString("DivisionName");

                                // Each array entry becomes one model, appended in server order. If
                                // an entry lacks a key, getString throws and ends the loop,
                                // keeping the entries before it: when entry 2 of 5 has no Cost,
                                // only entries 0 and 1 are shown.
                                ModelVerifyWorks works = new ModelVerifyWorks();
                                works.setCost(WebCost);
                                works.setTsNo(WebTenderID);
                                works.setWorkName(WebWorkName);
                                works.setDivisionName(WebDivisionName);
                                works.setWorkId(WebID);
                                // Appended on the worker thread; the UI thread reads the list only
                                // in onPostExecute, after this method has returned.
                                modelVerifyWorkses.add(works);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
            // The return value goes unused, because onPostExecute reads the shared list.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            progressDialogqqqqq.dismiss();

            // An empty list covers a null response, a non-"true" Result, a zero-length array and
            // an early parse failure alike.
            if (modelVerifyWorkses.size() != 0) {
                listView.setAdapter(adapterVerifyWorks);
                listView.setVisibility(View.VISIBLE);
                OnItemClick();
            } else
                noDataFoundDialogue(Message.No_Work_Found);
        }

        @Override
        protected void onCancelled() {

        }
    }
}
