/*
 * Shows the notifications stored on the device as a list inside WorkActivity. On creation it reads
 * a JSON array string and a pending count from the notificationDetails preferences. An AsyncTask
 * turns each array element into a ModelForNotification and lowers the stored count once per
 * element until it reaches zero. When the task ends, the list is reversed so the last stored entry
 * comes first, or a no-data message is shown instead. The fragment registers itself as
 * WorkActivity's back handler and records its page name for crash details.
 */
package com.fennenor.AfterLogin.Common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenor.Adapters.common.AdapterForNotification;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.LocalDataBase.MyLocalDataBase;
import com.fennenor.Models.common.ModelForNotification;
import com.fennenor.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationPage extends Fragment implements WorkActivity.OnBackPressedListener {

    ListView listView;
    /**
     * The adapter holds this same list object, so the items the task adds and the later reversal
     * are what the list view shows once the adapter is attached.
     */
    ArrayList<ModelForNotification> modelForNotification;
    AdapterForNotification adapterForNotification;
    MyLocalDataBase myLocalDataBase;
    LinearLayout jll_noData;
    TextView jtv_no_Notification;

    SharedPreferences shared;
    SharedPreferences.Editor sharedPrefrenceEditor;

    String WebTitle, WebBody, WebDay, WebMonth, WebType, WebOffice, WebStatus;
    int leng;

    /**
     * JSON text read once in onCreateView and parsed by the task.
     */
    String DataString = "";
    /**
     * Lowered by one per parsed notification, never below zero, and written back under Not_Count.
     */
    int not_count = 0;
    String StPageName = "NotificationPage";

    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_not, container, false);

        listView = (ListView) view.findViewById(R.id.lv_notification);
        jll_noData = (LinearLayout) view.findViewById(R.id.ll_no_pen_not);
        jtv_no_Notification = (TextView) view.findViewById(R.id.tv_no_Not);
        // The list and the no-data panel both start hidden; onPostExecute makes one of them
        // visible.
        listView.setVisibility(View.GONE);
        jll_noData.setVisibility(View.GONE);

        shared = getActivity().getSharedPreferences("notificationDetails", Context.MODE_PRIVATE);
        sharedPrefrenceEditor = shared.edit();

        DataString = shared.getString("Data", "");
        not_count = shared.getInt("Not_Count", 0);

        myLocalDataBase = new MyLocalDataBase(getActivity());
        modelForNotification = new ArrayList<>();
        Resources resources = getResources();
        adapterForNotification = new AdapterForNotification(getActivity(), R.layout.layout_row_not, modelForNotification, resources);

        LocalDataBase.OpenNotification = "N";

        ((WorkActivity) getActivity())
                .setOnBackPressedListener(NotificationPage.this);

        // execute runs onPreExecute at once on this thread, so the progress dialog is up before
        // pageNameAppCrash runs.
        new GetNotification().execute();

        pageNameAppCrash();

        return view;
    }


    /**
     * Commits this fragment's name to Crash_Details under LocalDataBase.PageName, the same record
     * the other screens keep.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();

    }

    /**
     * The back handler registered with WorkActivity. It starts a new WorkActivity and finishes the
     * current one.
     */
    @Override
    public void doBack() {

        Intent ii = new Intent(getActivity(), WorkActivity.class);
        startActivity(ii);
        getActivity().finish();

    }

    /**
     * Parses DataString in the background between a progress dialog that the user cannot cancel
     * and the list update on the main thread. Its results go into the shared list, not the return
     * value.
     */
    private class GetNotification extends AsyncTask<String, String, String> {

        ProgressDialog progressDialogqqqqq;
        JSONObject emp;
        JSONArray ArrArbitration;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

        }

        @Override
        protected String doInBackground(String... Strings) {

            try {
                // Text that is not a JSON array throws JSONException here. The catch below ends
                // the parse, the list stays empty, and the no-data message is shown.
                ArrArbitration = new JSONArray(DataString);

                leng = ArrArbitration.length();

                if (!(leng == 0)) {
                    for (int i = 0; i < leng; i++) {

                        emp = ArrArbitration.getJSONObject(i);

                        // getString throws JSONException for a missing key. The loop then stops,
                        // keeping the items added before the bad element.
                        WebTitle = emp.getString("Title");
                        WebBody = emp.getString("Body");
                        WebDay = emp.getString("Day");
                        WebMonth = emp.getString("Month");
                        WebType = emp.getString("Type");
                        WebOffice = emp.getString("OfficeId");
                        WebStatus = emp.getString("Status");

                        ModelForNotification mcoc = new ModelForNotification();

                        mcoc.setBody(WebBody);
                        mcoc.setTitle(WebTitle);
                        mcoc.setId(WebOffice);
                        mcoc.setDay(WebDay);
                        // The stored month is a zero-based number and goes through GetMonth; the
                        // day is kept as raw text.
                        mcoc.setMonth(GetMonth(Integer.parseInt(WebMonth)));
                        mcoc.setStatus(WebStatus);
                        modelForNotification.add(mcoc);

                        // Example: with Not_Count 2 and five elements, the count goes 2, 1, 0 and
                        // stays 0 for the last three, so 0 is stored. With a count of 0 from the
                        // start, nothing is written under the key.
                        if (not_count > 0) {
                            not_count = not_count - 1;

                            sharedPrefrenceEditor.putInt("Not_Count", not_count);
                        }

                        sharedPrefrenceEditor.apply();
                        sharedPrefrenceEditor.commit();

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onCancelled() {
        }

        /**
         * Runs on the main thread after the parse and dismisses the progress dialog in both
         * branches.
         */
        @Override
        protected void onPostExecute(String s) {

            progressDialogqqqqq.dismiss();

            if (!(modelForNotification.size() == 0)) {

                // Reversed in place, so the last element of the stored array shows first.
                Collections.reverse(modelForNotification);

                listView.setVisibility(View.VISIBLE);
                listView.setAdapter(adapterForNotification);
            } else {

                listView.setVisibility(View.GONE);
                jll_noData.setVisibility(View.VISIBLE);
                jtv_no_Notification.setText(Message.No_Notification);
            }

        }

    }

    /**
     * Maps a zero-based month number to a short name, for example 0 to Jan and 5 to June. Any
     * value outside 0 to 11, such as 12, gives an empty string.
     */
    public String GetMonth(int month) {
        String monthString;
        switch (month) {
            case 0:
                monthString = "Jan";
                break;
            case 1:
                monthString = "Feb";
                break;
            case 2:
                monthString = "Mar";
                break;
            case 3:
                monthString = "Apr";
                break;
            case 4:
                monthString = "May";
                break;
            case 5:
                monthString = "June";
                break;
            case 6:
                monthString = "Jul";
                break;
            case 7:
                monthString = "Aug";
                break;
            case 8:
                monthString = "Sep";
                break;
            case 9:
                monthString = "Oct";
                break;
            case 10:
                monthString = "Nov";
                break;
            case 11:
                monthString = "Dec";
                break;
            default:
                monthString = "";
                break;
        }
        return monthString;
    }

}
