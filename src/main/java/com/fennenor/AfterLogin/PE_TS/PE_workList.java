/*
 * Lists, page by page, the works behind the count chosen on the PE screen. The request reads
 * PEType, PEPA, PERB and PESP, which PE's tap listeners stored in LocalDataBase, plus pageNo and
 * pageSize. Each GetFirePendency task parses one page into FireWork items and hands them to
 * PeAdapter. After a successful page it attaches a scroll listener, and reaching the end of the
 * list calls loadData, which advances pageNo and starts the next task. isLoading and hasMore keep
 * a second request from starting while one runs, and workDialog lets onDestroyView close the open
 * dialog.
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

public class PE_workList extends Fragment implements WorkActivity.OnBackPressedListener {

    View rootView;
    ListView lv_pe_work_list;
    ArrayList<FireWork> peWorkList;
    PeAdapter peWorkAdapter;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences ;
    SharedPreferences sharedUserDetail ;
    String StPageName = "PE_workList";
    TelephonyManager telephonyManager;
    String IMEI_Number_Holder , stimei=null;
    AppClass LocalObj;
    int totalItems;
    /**
     * Sent as pagingNumber. It starts at 0 and grows by 10 on each loadData call, as many as
     * pageSize.
     */
    int pageNo = 0;
    /**
     * Sent as pageSize; loadData steps pageNo by a literal 10, the same value.
     */
    int pageSize = 10;
    /**
     * isLoading and hasMore are both set true by loadData and both reset in onPostExecute, so the
     * end-of-list check passes only while no page request is running.
     */
    private boolean isLoading = false;
    private boolean hasMore = false;
    /**
     * The dialog of the last started task, kept for onDestroyView.
     */
    ProgressDialog workDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.pe_work_list, container, false);
        ((WorkActivity)getActivity()).setOnBackPressedListener(PE_workList.this);
        LocalObj=(AppClass) getActivity().getApplication();


        lv_pe_work_list = (ListView) rootView.findViewById(R.id.lv_pe_work_list);

        // The adapter gets peWorkList at creation and receives each page through addListToAdapter.
        peWorkList = new ArrayList<>();
        peWorkAdapter = new PeAdapter(getActivity(), R.layout.f_work_list, peWorkList, getResources());

        lv_pe_work_list.setAdapter(peWorkAdapter);

        // Offline, a toast replaces the first request: no request runs and no scroll listener is
        // set, so the list stays empty.
        if(!LocalObj.isNetworkAvailable())
        {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        }
        else
        {
            // From API 29 (Q) the id is ANDROID_ID. Below that, READ_PHONE_STATE is checked and,
            // if missing, requested with code 1, leaving stimei null. When it is granted,
            // ANDROID_ID is read too, with "" if that read throws.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                stimei = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                System.out.println("imei"+stimei);
            } else{
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{LocalDataBase.permissions[2], LocalDataBase.permissions[1], LocalDataBase.permissions[3]}, 1);
                } else {
                    telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                    try {
                        IMEI_Number_Holder = Settings.Secure.getString(getActivity().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    } catch (Exception e) {
                        IMEI_Number_Holder = "";
                    }
                    stimei = IMEI_Number_Holder;
                    System.out.println("imei"+stimei);
                }
            }



            // The first request goes out with pageNo 0.
            new GetFirePendency().execute();
        }

        // Runs after the request has started, and also when offline.
        pageNameAppCrash();

        return rootView;
    }

    int currentItems;
    int scrollItems;
    private boolean isScrolling = false;
    public void pageNameAppCrash()
    {
        // App crash tracking: remember the current page name
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Starts the next page. isScrolling is cleared so a fresh touch scroll is needed before
     * another load, and pageNo grows before the task reads it in onPreExecute. Example: after the
     * first page, pageNo goes from 0 to 10, and after the next from 10 to 20.
     */
    public void loadData() {
        isScrolling = false;
        pageNo = pageNo + 10;
        isLoading = true;
        hasMore = true;
        new GetFirePendency().execute();
    }

    public class GetFirePendency extends AsyncTask<String, String, ArrayList<FireWork>>
    {
        /**
         * Built when the task is created, so the task must be created while the fragment has an
         * activity.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        String Result = "";
        String url = "";
        String WebResponse = "", WebMessage = "";
        JSONArray arraySubmit = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            {
                progressDialog.setTitle("Please wait");
                progressDialog.setMessage("Processing...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                workDialog = progressDialog;


                // Filters come from the LocalDataBase fields set in PE. Example: a tapped
                // PEApproval count of 5 sends PEType=2, PEApproval=5, SentBack=0 and
                // PendingSubmission=0, with pagingNumber=0 and pageSize=10 on the first page.
                url = getString(R.string.GetPEPendencyWorkList);
                url += "AppLoginId=" + "YOUR_APP_LOGIN_ID" + "&";
                url += "AppPassword=" + "YOUR_APP_PASSWORD" + "&";
                url += "WSName=" + "GetPEPendencyWorkList" + "&";

                url += "OfficeId=" + LocalDataBase.OfficeId+ "&";
                url += "OfficeUserType=" + LocalDataBase.UserType+ "&";
                url += "PEType=" + LocalDataBase.PEType + "&";
                url += "PEApproval=" + LocalDataBase.PEPA + "&";
                url += "SentBack=" + LocalDataBase.PERB + "&";
                url += "PendingSubmission=" + LocalDataBase.PESP + "&";

                url += "designationId=" + LocalDataBase.DesignationID + "&";
                url += "pagingNumber=" + pageNo + "&";
                url += "pageSize=" + pageSize;

                url = Url.GetUrl(url);

            }
        }

        @Override
        protected ArrayList<FireWork> doInBackground(String... Key)
        {
            JSONParser jsonParser = new JSONParser();
            Result = jsonParser.makeServiceCall(url, 1);
            // Stays null when Result is null; otherwise a list, possibly empty, is built.
            ArrayList<FireWork> fireWorkPendency = null;
            if(Result != null) {
                peWorkList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(Result);
                    WebMessage = jsonObject.getString("Result");
                    WebResponse = jsonObject.getString("Message");

                    // Each entry needs WorkName, Cost, LastUpdateBy and track_id, and a missing
                    // key throws JSONException. LastUpdateBy is stored through setDate.
                    arraySubmit = jsonObject.getJSONArray("PEWorkList");
                    int respoSize = arraySubmit.length();

                    fireWorkPendency = new ArrayList<>();

                    for (int i = 0; i < respoSize; i++) {

                        JSONObject jsonChild = arraySubmit.getJSONObject(i);

                        String WorkName = jsonChild.getString("WorkName");
                        String Cost = jsonChild.getString("Cost");
                        String LastUpdateBy = jsonChild.getString("LastUpdateBy");
                        String track_id = jsonChild.getString("track_id");

                        FireWork ResultList = new FireWork();
                        ResultList.setWork(WorkName);
                        ResultList.setCost(Cost);
                        ResultList.setDate(LastUpdateBy);
                        ResultList.setTrack_id(track_id);

                        fireWorkPendency.add(ResultList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // WebMessage may already hold "true" from above, so it is cleared to make
                    // onPostExecute show the server error rather than take the success branch.
                    WebMessage = "";
                    return null;
                }
            }
            return fireWorkPendency;
        }

        @Override
        protected void onPostExecute(ArrayList<FireWork> fireWorkPendency) {
            super.onPostExecute(fireWorkPendency);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A screen left while the call ran (e.g. turned) has closed the dialog already in
            // onDestroyView, and shows nothing more.
            if (getActivity() == null)
                return;
            // The flags reset before the outcome is checked, so after a failed page a later scroll
            // to the end can start another request.
            isLoading = false;
            hasMore = false;

            if(Result != null)
            {
                if((WebMessage != null) && (WebMessage.equals("true")))
                {
                    // Hands the page to the adapter. Earlier pages stay, and a later "false" reply
                    // only shows a toast.
                    peWorkAdapter.addListToAdapter(fireWorkPendency);

                    // Each successful page sets a new listener, which replaces the previous one
                    // and behaves the same.
                    lv_pe_work_list.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState)
                        {
                            // Only a finger-driven scroll arms isScrolling, so onScroll calls
                            // without a touch do not trigger loading.
                            if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
                            {
                                isScrolling = true;
                            }
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
                        {
                            // Load the next page once the user has scrolled to the end of the list
                            if (isScrolling && (firstVisibleItem + visibleItemCount == totalItemCount))
                            {
                                // Example: with ten rows loaded, firstVisibleItem 3 plus
                                // visibleItemCount 7 reaches totalItemCount 10. If no request is
                                // running, loadData then asks for pagingNumber 10.
                                if(!isLoading && !hasMore){
                                    loadData();
                                }
                            }
                        }
                    });
                } else if ((WebMessage != null) && (WebMessage.equals("false"))){
                    Toast.makeText(getActivity(), "No record Found", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), Message.ServerError, Toast.LENGTH_SHORT).show();
                }
            }else
            {
                Toast.makeText(getActivity(), Message.ServerError, Toast.LENGTH_SHORT).show();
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

    /**
     * Returns to a new PE, whose onCreateView fetches the counts again when online.
     */
    @Override
    public void doBack() {
        PE PeObj = new PE();
        ((WorkActivity) getActivity()).changefragmentwithoutanim(PeObj, LocalDataBase.Tag_PE);
    }
}
