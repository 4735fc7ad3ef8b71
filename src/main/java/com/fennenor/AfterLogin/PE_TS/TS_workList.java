/*
 * Shows a paged list of works for the pending type chosen on TS. onCreateView sets up an empty
 * list and a PeAdapter, reads a device identifier when the network is available, and starts
 * GetFirePendency. The task's URL carries PEType and the PESP, PEPA and PERB values stored by TS,
 * plus pageNo and pageSize. onPostExecute hands each page to the adapter and installs a scroll
 * listener. Reaching the last row after a touch scroll calls loadData, which advances pageNo and
 * runs a new task. isScrolling, isLoading and hasMore are shared by the listener, loadData and
 * onPostExecute so that only one page request runs at a time.
 */
package com.fennenor.AfterLogin.PE_TS;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.fennenor.Adapters.PETS.PeAdapter;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.Others.FireWork;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TS_workList extends Fragment implements WorkActivity.OnBackPressedListener {
    AppClass LocalObj;
    View rootView;
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    String StPageName = "TS_workList";
    /**
     * The same list object is given to PeAdapter below and is cleared in doInBackground before
     * each page is parsed.
     */
    ListView lv_pe_work_list;
    ArrayList<FireWork> peWorkList;
    PeAdapter peWorkAdapter;
    TelephonyManager telephonyManager;
    String IMEI_Number_Holder;
    String stimei = null;
    /**
     * The first request sends pagingNumber=0 with pageSize=10. Each loadData adds 10, giving 10,
     * 20 and so on.
     */
    int pageNo = 0;
    /**
     * loadData always adds 10 to pageNo, not pageSize, so changing pageSize alone does not change
     * the step.
     */
    int pageSize = 10;
    /**
     * Set by a touch scroll and cleared by loadData, so every further page needs a fresh touch
     * scroll.
     */
    private boolean isScrolling = false;
    /**
     * True from loadData until onPostExecute; while it is true, onScroll starts no other load.
     */
    private boolean isLoading = false;
    /**
     * Set and cleared together with isLoading, and the scroll guard also requires it to be false.
     */
    private boolean hasMore = false;
    ProgressDialog workDialog;
    int currentItems, totalItems, scrollItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.pe_work_list, container, false);

        ((WorkActivity) getActivity()).setOnBackPressedListener(this);

        LocalObj = (AppClass) getActivity().getApplication();

        lv_pe_work_list = (ListView) rootView.findViewById(R.id.lv_pe_work_list);

        peWorkList = new ArrayList<>();

        peWorkAdapter = new PeAdapter(getActivity(), R.layout.f_work_list, peWorkList, getResources());

        lv_pe_work_list.setAdapter(peWorkAdapter);

        // Without network nothing is fetched and the list stays empty, but the back key still
        // works.
        if (!LocalObj.isNetworkAvailable()) {
            Toast.makeText(getActivity(), Message.Internet_Message,
					Toast.LENGTH_SHORT).show();
        } else {
            // The identifier lookup matches TS: ANDROID_ID from API 29, otherwise getDeviceId once
            // READ_PHONE_STATE is granted, falling back to ANDROID_ID when that returns null.
            if (Build.VERSION.SDK_INT >= 29) {
                stimei = Settings.Secure.getString(getActivity().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                System.out.println("imei" + stimei);
            } else {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Permission is only requested here; the list below is fetched whether or not
                    // it is granted.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{
                                    LocalDataBase.permissions[2],
                                    LocalDataBase.permissions[1],
                                    LocalDataBase.permissions[3]
                            }, 1);
                } else {
                    telephonyManager = (TelephonyManager) getActivity()
                            .getSystemService(Context.TELEPHONY_SERVICE);

                    String Device_ID = telephonyManager.getDeviceId();

                    if (Device_ID != null) {

                        IMEI_Number_Holder = telephonyManager.getDeviceId();

                    } else {

                        IMEI_Number_Holder = Settings.Secure.getString(
                                getActivity().getApplicationContext()
                                        .getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                    }
                    stimei = IMEI_Number_Holder;
                    System.out.println("imei" + stimei);
                }
            }
            // The first page is requested with pageNo 0.
            new GetFirePendency().execute();
        }
        pageNameAppCrash();
        return rootView;
    }

    /**
     * Works as in TS, but records "TS_workList" as the page name.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details",
                Context.MODE_PRIVATE);

        sharedUserDetail = getActivity().getSharedPreferences("userDetail",
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Called only from the scroll listener. It clears isScrolling so the next load needs another
     * touch scroll, and moves pageNo from 0 to 10 to 20 and so on. It also raises isLoading and
     * hasMore so onScroll cannot start a second task before onPostExecute clears them.
     */
    public void loadData() {
        isScrolling = false;
        pageNo = pageNo + 10;
        isLoading = true;
        hasMore = true;

        new GetFirePendency().execute();
    }

    public class GetFirePendency extends AsyncTask<String, String, ArrayList<FireWork>> {
        /**
         * Created with the task, so the fragment must be attached when loadData or onCreateView
         * builds it.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        String Result = "", url = "", WebResponse = "", WebMessage = "";
        JSONArray arraySubmit = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Processing...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            workDialog = progressDialog;

            // Values stored by TS go out as they are. E.g. after a tap on the second count with 5
            // pending, the URL has TSPPApproval=5, TSPPSentBack=0, PendingSubmission=0 and
            // TSType=2.
            url = getString(R.string.GetTSPendencyWorkList);
            url = url + "AppLoginId=APP_LOGIN_ID&";
            url = url + "AppPassword=APP_PASSWORD&";
            url = url + "WSName=GetPEPendencyWorkList&";
            url = url + "OfficeId=" + LocalDataBase.OfficeId + "&";
            url = url + "OfficeUserType=" + LocalDataBase.UserType + "&";
            url = url + "TSPPApproval=" + LocalDataBase.PEPA + "&";
            url = url + "TSPPSentBack=" + LocalDataBase.PERB + "&";
            url = url + "PendingSubmission=" + LocalDataBase.PESP + "&";
            url = url + "TSType=" + LocalDataBase.PEType + "&";
            url = url + "designationId=" + LocalDataBase.DesignationID + "&";
            url = url + "pagingNumber=" + pageNo + "&";
            url = url + "pageSize=" + pageSize;
			url = Url.GetUrl(url);
        }

        @Override
        protected ArrayList<FireWork> doInBackground(String... arg0) {
            JSONParser json = new JSONParser();
            Result = json.makeServiceCall(url, 1);

            // Stays null when the call returns nothing. onPostExecute then sees Result null and
            // shows the server error without touching the adapter.
            ArrayList<FireWork> PendencyList = null;

            if (Result != null) {
                // The shared list is emptied before parsing, whatever the response turns out to
                // hold.
                peWorkList.clear();

                try {
                    JSONObject response = new JSONObject(Result);

                    WebMessage = response.getString("Result");
                    WebResponse = response.getString("Message");

                    // Every element must have WorkName, Cost and track_id. A single missing key
                    // drops the whole page through the catch below.
                    arraySubmit = response.getJSONArray("TSWorkList");

                    int length = arraySubmit.length();

                    PendencyList = new ArrayList<FireWork>();

                    for (int i = 0; i < length; i++) {

                        JSONObject LoginResponce = arraySubmit.getJSONObject(i);

                        String Work = LoginResponce.getString("WorkName");
                        String Cost = LoginResponce.getString("Cost");
                        String Track = LoginResponce.getString("track_id");

                        FireWork w = new FireWork();
                        w.setWork(Work);
                        w.setCost(Cost);
                        w.setTrack_id(Track);

                        PendencyList.add(w);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Clearing WebMessage sends a parse failure to the server-error toast, even if
                    // "Result" had already been read as "true" or "false".
                    WebMessage = "";
                    return null;
                }
            }

            return PendencyList;
        }

        @Override
        protected void onPostExecute(final ArrayList<FireWork> PendencyList) {
            super.onPostExecute(PendencyList);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A screen left while the call ran (e.g. turned) has closed the dialog already in
            // onDestroyView, and shows nothing more.
            if (getActivity() == null)
                return;

            // The flags are cleared whatever the outcome. So after a failed later page, the
            // listener installed earlier can start a request again on the next touch scroll.
            isLoading = false;
            hasMore = false;

            if (Result != null && WebMessage != null
                    && WebMessage.equals("true")) {

                // Each successful page is added to the adapter, and the scroll listener is
                // replaced with an equivalent new one each time.
                peWorkAdapter.addListToAdapter(PendencyList);

                lv_pe_work_list.setOnScrollListener(new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view,
                                                     int scrollState) {
                        // remember that the user started a touch scroll
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                            isScrolling = true;
                        }
                    }

                    // E.g. with 10 rows loaded, a first visible index of 4 and 6 visible rows give
                    // 10 == totalItemCount. A page then loads only if a touch scroll happened and
                    // no load is pending.
                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {

                        // last item visible: load the next page
                        if (isScrolling
                                && (firstVisibleItem + visibleItemCount) == totalItemCount
                                && !(isLoading) && !(hasMore)) {

                            loadData();
                        }
                    }
                });
            } else if (WebMessage != null && WebMessage.equals("false")) {
                // A "false" flag shows the fixed "No record Found" text rather than the service's
                // message.
                Toast.makeText(getActivity(), "No record Found", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), Message.ServerError,
						Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The list's progress dialog belongs to this screen's activity: it closes with the screen
        // (e.g. when the screen turns) instead of leaking its window.
        if (workDialog != null && workDialog.isShowing())
            workDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void doBack() {
        // Back builds a new TS, which fetches the counts again.
        TS fragment1 = new TS();

		((WorkActivity) getActivity()).changefragmentwithoutanim(fragment1,
				LocalDataBase.Tag_TS);
    }
}
