/*
 * Lists the works of the user's office so one can be picked for material receipt checking.
 * onCreateView starts a GetWorkListForMaterial fetch when a network is present and records the
 * page name for crash reporting. The task builds its request from LocalDataBase.OfficeId and fills
 * modelVerifyWorks in the background. onPostExecute then binds the adapter and enables row taps,
 * or shows a no-data dialog. Tapping a work stores its id and name in LocalDataBase and opens
 * ReceiptList, which reads both. Back navigation returns to the notification page or to home,
 * depending on LocalDataBase.Return_Not.
 */
package com.fennenor.AfterLogin.VerifyMB.pages;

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
import com.fennenor.AfterLogin.notification.NotificationPageNew;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkListTestCheck extends Fragment implements WorkActivity.OnBackPressedListener {

    AdapterVerifyWorks adapterVerifyWorks;
    ListView listView;
    /**
     * Backs adapterVerifyWorks; the task appends to it directly, and the adapter is attached only
     * once loading finishes.
     */
    ArrayList<ModelVerifyWorks> modelVerifyWorks;
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    String StPageName = "WorkListTestCheck";

    int leng;
    /**
     * These fields hold the values of the most recently parsed work entry.
     */
    String WebID, WebWorkName, WebCost, WebTenderID, WebTrackID, WebDivisionName, WebMessage, WebResponse = "true";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.worklist_for_verifymb, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);

        listView = (ListView) view.findViewById(R.id.lv_worklist_verifyMB);
        Resources res = getResources();
        modelVerifyWorks = new ArrayList<>();
        adapterVerifyWorks = new AdapterVerifyWorks(getActivity(), R.layout.row_verify_works, modelVerifyWorks, res);

        //===================== Checking Internet Connection ====================
        if (LocalDataBase.isNetwork(getActivity())) {
            new GetWorkListForMaterial().execute();
        } else {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        }

        // Runs after the fetch has been started; the task's network work happens on a background
        // thread.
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

    /**
     * Registered only after a non-empty load, so taps before the data arrives do nothing.
     */
    public void OnItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String Str_WorkId = modelVerifyWorks.get(position).getWorkId();
                String Str_WorkName = modelVerifyWorks.get(position).getWorkName();

                // ReceiptList shows Work_Name as its header and sends Work_Id as SubWorkId, so
                // both must be set before the fragment change.
                LocalDataBase.Work_Id = Str_WorkId;
                LocalDataBase.Work_Name = Str_WorkName;

                ReceiptList receiptList = new ReceiptList();
                ((WorkActivity) getActivity()).changefragment(receiptList, LocalDataBase.Tag_WorkList_For_Receipt);
            }
        });
    }


    //=============================== Back Press code begin ==========================================
    @Override
    public void doBack() {
        // Return_Not "1" sends the user back to the notification page; it is reset to "0" first so
        // later back presses from this page go home.
        if (LocalDataBase.Return_Not.equals("1")) {
            LocalDataBase.Return_Not = "0";
            NotificationPageNew notificationPage = new NotificationPageNew();
            ((WorkActivity) getActivity()).backFragment(notificationPage, LocalDataBase.Tag_Notification);
        } else {
            HomeAfterLogin homeAfterLogin = new HomeAfterLogin();
            ((WorkActivity) getActivity()).backFragment(homeAfterLogin, LocalDataBase.Tag_Home);
        }
    }


    //-------------------------------------Async Task Class--------------------------------------------------------------------
    private class GetWorkListForMaterial extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        String jsonStr, url;
        String Result = null;
        ProgressDialog progressDialogqqqqq;
        JSONArray ArrArbitration, ArrCourCases;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // The URL takes the base address from resources, then the office id and a fixed
            // UserType of SSD, before Url.GetUrl processes the whole string.
            url = getString(R.string.Url_For_WorkList_Material_Approve);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "OfficeId=" + LocalDataBase.OfficeId + "&";
            url += "UserType=SSD";
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                JPRS = new JSONParser();
                // A NullPointerException here leaves jsonStr null, so nothing is parsed and the
                // no-data dialog appears.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (jsonStr != null) {
                try {
                    // Malformed JSON or a missing key ends up in the empty catch below; works
                    // added before the failure stay in the list.
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    emp = jsonObject;
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    // "Result" is compared as the text "true"; any other value adds no works.
                    if (WebResponse.equals("true")) {

                        ArrArbitration = new JSONObject(jsonStr).getJSONArray("GetSearchForMaterialOnSiteList");
                        leng = ArrArbitration.length();
                        if (leng != 0) {
                            for (int i = 0; i < leng; i++) {
                                JSONObject object = ArrArbitration.getJSONObject(i);

                                WebID = object.getString("WorkId");
                                WebWorkName = object.getString("WorkName");
                                WebCost = object.getString("Cost");
                                WebTenderID = object.getString("TsNo");
                                WebTrackID = object.getString("track_id");
                                WebDivisionName = object.getString("DivisionName");

                                ModelVerifyWorks verifyWorks = new ModelVerifyWorks();
                                verifyWorks.setCost(WebCost);
                                verifyWorks.setTsNo(WebTenderID);
                                verifyWorks.setWorkName(WebWorkName);
                                verifyWorks.setDivisionName(WebDivisionName);
                                verifyWorks.setTrack_id(WebTrackID);
                                verifyWorks.setWorkId(WebID);
                                // Appended straight into the adapter's own list; no separate
                                // collection is used here.
                                modelVerifyWorks.add(verifyWorks);
                            }
                        }
                    }
                } catch (final Exception e) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            // An empty list covers a failed call, a non-"true" Result, an empty array or a parse
            // failure before the first entry.
            if (modelVerifyWorks.size() != 0) {
                listView.setAdapter(adapterVerifyWorks);
                listView.setVisibility(View.VISIBLE);
                OnItemClick();
            } else {
                noDataFoundDialogue(Message.No_Work_Found);
            }
        }

        @Override
        protected void onCancelled() {
        }
    }


    /**
     * One-button notice built from the yes/no layout, with the no button and the yes/no header
     * hidden. Yes runs doBack, so an empty work list leads to the notification page or home.
     */
    public void noDataFoundDialogue(String str) {

        final Dialog dialogue = new Dialog(getActivity());
        dialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue.setContentView(R.layout.dialogue_yes_no);
        dialogue.setCancelable(true);
        dialogue.setCanceledOnTouchOutside(false);
        LinearLayout header = (LinearLayout) dialogue.findViewById(R.id.ll_header_yes_no);
        LinearLayout header_yes_no = (LinearLayout) dialogue.findViewById(R.id.ll_yes_no_header);
        TextView headerMessage = (TextView) dialogue.findViewById(R.id.dialog_header_2);
        TextView btnYes = (TextView) dialogue.findViewById(R.id.tv_yes);
        TextView btnNo = (TextView) dialogue.findViewById(R.id.tv_no);
        headerMessage.setText(str);
        btnNo.setVisibility(View.GONE);
        header_yes_no.setVisibility(View.GONE);
        header.setVisibility(View.VISIBLE);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
                dialogue.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogue.dismiss();
            }
        });
        dialogue.show();
    }
}
