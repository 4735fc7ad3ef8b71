/*
 * A fragment that pulls a paged list of works from a web service and shows it in a ListView, ten
 * rows per request. onCreateView sets up the views, reads the mode and office id from static
 * LocalDataBase fields, and starts the SubWorkList AsyncTask. That task builds the request URL,
 * parses the JSON reply off the main thread and, in onPostExecute, appends the rows and installs
 * the scroll and item-click listeners. Scrolling to the end calls loadData for the next page,
 * guarded by the shared isLoading and hasMore flags. A row click copies its ids into LocalDataBase
 * before opening the next screen, and doBack clears those statics and picks the screen to return
 * to.
 */
package com.fennenor.AfterLogin.WorkModule.Common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.workAdapter.AdapterForWorkList;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.WorkModule.PhotoUpdate.PhotoDetail;
import com.fennenor.AfterLogin.WorkModule.WorkStatus.UpdateCurrentStatus;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.workModule.ModelForWorkList;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkList extends Fragment implements WorkActivity.OnBackPressedListener {

    /**
     * Stored in the "Crash_Details" preferences by pageNameAppCrash, so a crash report can name
     * this screen.
     */
    String StPageName = "WorkList";
    String UserTyp, OfficeId;
    ListView listView;
    TextView tv_header;
    ImageView iv_back;
    Typeface temp;
    LinearLayout jll_no_data_found, jll_no_net;
    TextView jtv_retry_WL, jtv_noPen;
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    ArrayList<ModelForWorkList> modelForWorkLists;
    AdapterForWorkList adapterForWorkList;
    /**
     * Scratch holders that doInBackground overwrites for each JSON row before copying them into a
     * new model, so after a load they hold only the last row's values.
     */
    String SubWorkName = "", TrackId = "", Cost = "", WorkFlag = "", LastUpdated = "", WorkId = "", SubWorkId = "", SubSectorId = "", SectorName = "";
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute; only the exact
     * string "true" counts as success.
     */
    String WebResponse = "", WebMessage = "";
    String Update = "";
    private boolean isScrolling = false;
    int currentItems, totalItems, scrollItems;
    /**
     * Row offset sent as pagingNumber: 0 for the first request, then raised by 10 in loadData,
     * which matches pageSize.
     */
    int pageNo = 0;
    int pageSize = 10;
    /**
     * isLoading and hasMore are both set true by loadData and both cleared in onPostExecute; the
     * scroll listener starts a new page only while both are false, so only one request runs at a
     * time.
     */
    private boolean isLoading = false;
    private boolean hasMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_work_list, container, false);
        listView = (ListView) view.findViewById(R.id.lv_work_list);
        tv_header = (TextView) view.findViewById(R.id.tv_work_list_header);
        iv_back = (ImageView) view.findViewById(R.id.iv_back_work_list);
        jll_no_data_found = (LinearLayout) view.findViewById(R.id.ll_no_data_found);
        jtv_retry_WL = (TextView) view.findViewById(R.id.tv_retry_WL);
        jll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net_WL);

        jtv_noPen = (TextView) view.findViewById(R.id.tv_nopen_alert);


        //hide elements
        jll_no_data_found.setVisibility(View.GONE);
        // The list stays hidden until a non-empty page arrives, and each panel is made visible
        // only by its own outcome: offline, empty first page, or data.
        listView.setVisibility(View.GONE);
        jll_no_net.setVisibility(View.GONE);

        temp = Typeface.createFromAsset(getActivity().getAssets(), "monotype.ttf");
        setHasOptionsMenu(true);
        tv_header.setTypeface(temp);
        //set header
        tv_header.setText("Work / Project - " + LocalDataBase.Work_Status);

        //set listview
        modelForWorkLists = new ArrayList<>();
        Resources res = getResources();
        // The adapter starts from the empty list; later pages are pushed to it through
        // addListToAdapter in onPostExecute.
        adapterForWorkList = new AdapterForWorkList(getActivity(), R.layout.spinner_rowslist, modelForWorkLists, res);
        listView.setAdapter(adapterForWorkList);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);

        //onclicks
        Onclick();

        // Read once here; the row click handler branches on this same value ("CS", "SP" or "ME").
        Update = LocalDataBase.Update_For;

        // Any value other than "CS" gets the photo-pending text, including "ME" and an empty
        // string.
        if (Update.equals("CS")) {
            jtv_noPen.setText(Message.NoCurrentPen);
        } else {
            jtv_noPen.setText(Message.NoPhotoPen);
        }

        // Must run before ServiceRun, because the task's onPreExecute puts OfficeId into the
        // request URL.
        SetOfficeID();

        // When offline, no request is made and only the no-network panel with its retry link is
        // shown.
        if (!LocalDataBase.isNetwork(getActivity())) {
            jll_no_net.setVisibility(View.VISIBLE);
        } else {
            ServiceRun();
        }
        pageNameAppCrash();

        return view;
    }

    //APPCRASH
    public void pageNameAppCrash() {


        // Saves this page's name under the LocalDataBase.PageName key; commit writes synchronously
        // before returning.
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", getActivity().MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", getActivity().MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }


    public void SetOfficeID() {
        OfficeId = LocalDataBase.OfficeId;
        UserTyp = LocalDataBase.UserType;
        // User types "D" and "SD" keep the logged-in OfficeId; every other type uses the office id
        // stored by the list the user clicked through.
        if (UserTyp.equals("D") || UserTyp.equals("SD")) {

        } else {
            OfficeId = LocalDataBase.List_Click_Office_ID;
        }
    }

    public void ServiceRun() {


        new SubWorkList().execute();
    }

    public void loadData() {
        isScrolling = false;
        // Example: after the first page (pagingNumber=0), the next call requests pagingNumber=10,
        // then 20. isScrolling is reset so another page needs a fresh touch scroll.
        pageNo += 10;
        isLoading = true;
        hasMore = true;
        new SubWorkList().execute();
    }

    public void ListClick() {


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                // Only a click on a row's ll_work_detail area opens a screen; any
                // other view shows a hint toast.
                if (R.id.ll_work_detail == view.getId()) {


                    // Index i reads from the fragment's own list, which gains every page's rows in
                    // order, so the position matches the row shown.
                    String StrWorkId = modelForWorkLists.get(i).getWorkId().toString();
                    String StrSubWorkName = modelForWorkLists.get(i).getSubWorkName().toString();
                    String StrSubWorkId = modelForWorkLists.get(i).getSubWorkId().toString();
                    String StrWorkFlag = modelForWorkLists.get(i).getWorkFlag().toString();
                    String StrSectorId = modelForWorkLists.get(i).getSectorName().toString();

                    // "CS" opens UpdateCurrentStatus and "SP" opens PhotoDetail; both read the
                    // chosen work from the LocalDataBase statics set just before. "SP" also stores
                    // the sector name; "ME" and other values do nothing.
                    if (Update.equals("CS")) {


                        LocalDataBase.Work_Name_Sub = StrSubWorkName;
                        LocalDataBase.Work_Id = StrWorkId;
                        LocalDataBase.Work_Id_Sub = StrSubWorkId;
                        LocalDataBase.Work_Flag = StrWorkFlag;
                        LocalDataBase.ComeFrom = "32";
                        UpdateCurrentStatus updateCurrentStatus = new UpdateCurrentStatus();
                        ((WorkActivity) getActivity()).changefragment(updateCurrentStatus, LocalDataBase.Tag_WorkDetail);
                    } else if (Update.equals("SP")) {

                        LocalDataBase.Work_Id = StrWorkId;
                        LocalDataBase.Work_Name_Sub = StrSubWorkName;
                        LocalDataBase.Work_Id_Sub = StrSubWorkId;
                        LocalDataBase.Work_Flag = StrWorkFlag;
                        LocalDataBase.Sub_Sector_Name = StrSectorId;

                        PhotoDetail photoDetail = new PhotoDetail();
                        ((WorkActivity) getActivity()).changefragment(photoDetail, LocalDataBase.Tag_Photo_Upload);
                    } else if (Update.equals("ME")) {
//                        No request for "Measurement" in this case.
                    } else {

                    }

                } else {
                    Toast.makeText(getActivity(), Message.Click_On_Work, Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    public void Onclick() {
        jtv_retry_WL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Retry swaps in a fresh WorkList, so onCreateView runs again with pageNo back at
                // 0 and repeats the network check.
                WorkList workList = new WorkList();
                ((WorkActivity) getActivity()).changefragment(workList, LocalDataBase.Tag_List);
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

            }
        });

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.work, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_back) {
            // The back menu item is consumed here with no other action.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void doBack() {
        // Clears the three statics this screen used for its header, request and row handling
        // before leaving.
        LocalDataBase.Work_Status = "";
        LocalDataBase.Update_For = "";
        LocalDataBase.Work_List_Type = "";

        // WorkListBack picks the previous screen: "1" goes to AskCsUpdate, "2" to OfficeListWork,
        // and any other value to DivisionPendency.
        if (LocalDataBase.WorkListBack.equals("1")) {
            AskCsUpdate askCsUpdate = new AskCsUpdate();
            ((WorkActivity) getActivity()).backFragment(askCsUpdate, LocalDataBase.Tag_ActivityHome);
        } else if (LocalDataBase.WorkListBack.equals("2")) {
            OfficeListWork officeListWork = new OfficeListWork();
            ((WorkActivity) getActivity()).backFragment(officeListWork, LocalDataBase.Tag_OfficeWorkOfficeList);
        } else {
            DivisionPendency divisionPendency = new DivisionPendency();
            ((WorkActivity) getActivity()).backFragment(divisionPendency, LocalDataBase.Tag_ActivityHome);
        }
    }


    //network alert
    public void networkAlert(String msg) {
        // A yes/no dialog that cannot be cancelled by back or outside touch; only its two buttons
        // close it.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        System.out.println("Message" + msg);

        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView dialog_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView dialog_no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialog_header2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        ImageView iv_logo = (ImageView) dialog.findViewById(R.id.logo);
        iv_logo.setVisibility(View.GONE);
        dialog_header.setText(msg);
        dialog_yes.setText("Try again");
        dialog_no.setText("Cancel");
        ll_header_yes_no.setVisibility(View.VISIBLE);
        dialog_header2.setVisibility(View.GONE);
        dialog_header2.setText("You want to discard the change?");

        dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "Try again" replaces this screen with a new WorkList without animation, which
                // reloads from the first page; Cancel only closes the dialog.
                WorkList workList = new WorkList();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(workList, LocalDataBase.Tag_WorkList);
                dialog.dismiss();
            }
        });

        dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    /**
     * Runs one page request: onPreExecute builds the URL on the UI thread, doInBackground fetches
     * and parses it, and onPostExecute updates the views and flags.
     */
    private class SubWorkList extends AsyncTask<String, String, ArrayList<ModelForWorkList>> {
        String Result = null;
        String url;
        JSONParser JPRS;
        String jsonStr;
        JSONObject emp;
        JSONArray ArrayWorkList, ArrayProgress, ArraySanction;
        ProgressDialog progressDialogqqqqq;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Not cancellable, so the user waits until onPostExecute dismisses it, on success or
            // failure.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            // Query parameters are appended in a fixed order, and the finished string is passed
            // through Url.GetUrl. Example tail for the second page: "pagingNumber=10&pageSize=10".
            url = getString(R.string.Url_SubWorkList);
            url += "AppLoginId=" +  getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "DivId=" + OfficeId + "&";
            url += "WorkStatus=" + LocalDataBase.Work_Status + "&";
            url += "Flag=" + LocalDataBase.Update_For + "&";
            url += "WorkType=" + LocalDataBase.Work_List_Type + "&";
            url += "pagingNumber=" + pageNo + "&";
            url += "pageSize=" + pageSize;
            url=Url.GetUrl(url);

        }

        @Override
        protected ArrayList<ModelForWorkList> doInBackground(String... strings1) {

            try {
                JPRS = new JSONParser();
                // If this throws NullPointerException, jsonStr keeps its null value and the null
                // branch below marks the load as failed.
                jsonStr = JPRS.makeServiceCall(url, 1);


            } catch (NullPointerException e) {
                e.printStackTrace();
                if (e.equals("null")) {
                    Toast.makeText(getActivity().getApplicationContext(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();

                }
            }


            // WebResponse comes from the reply's "Result" field, and the rows from the
            // "GetWorkListForUpdateList" array, read only when Result is "true".
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);

                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {

                        JSONObject json = new JSONObject(jsonStr);

                        ArrayWorkList = json.getJSONArray("GetWorkListForUpdateList");

                        int lenArray = ArrayWorkList.length();
                        // This local list shadows the fragment field and is built fresh for each
                        // page, so it holds only this page's rows.
                        ArrayList<ModelForWorkList> modelForWorkLists = new ArrayList<ModelForWorkList>();

                        for (int jIndex = 0; jIndex < lenArray; jIndex++) {

                            // Each row must have all eight keys; a missing key throws
                            // JSONException, which drops the whole page and marks it failed.
                            JSONObject innerObject = ArrayWorkList.getJSONObject(jIndex);
                            SubWorkName = innerObject.getString("WorkName");
                            SubWorkId = innerObject.getString("SubworkId");
                            SubSectorId = innerObject.getString("SubSectorId");
                            SectorName = innerObject.getString("SectorName");
                            WorkId = innerObject.getString("WorkId");
                            Cost = innerObject.getString("Cost");
                            LastUpdated = innerObject.getString("LastUpdateBy");
                            WorkFlag = innerObject.getString("Flag");


                            final ModelForWorkList modelForWorkList = new ModelForWorkList();

                            modelForWorkList.setCost(Cost);
                            modelForWorkList.setLastUpdateBy(LastUpdated);
                            modelForWorkList.setsubsectorId(SubSectorId);
                            modelForWorkList.setSubWorkName(SubWorkName);
                            modelForWorkList.setWorkId(WorkId);
                            modelForWorkList.setSectorName(SectorName);
                            modelForWorkList.setSubWorkId(SubWorkId);
                            modelForWorkList.setWorkFlag(WorkFlag);


                            modelForWorkLists.add(modelForWorkList);

                        }

                        // Returned only on success, so onPostExecute never gets null while
                        // WebResponse is "true".
                        return modelForWorkLists;
                    }

                } catch (final JSONException e) {
                    // A parse error after Result was read as "true" still resets it, so
                    // onPostExecute takes the failure path.
                    WebResponse = "false";
                }

            } else {
                WebResponse = "false";
            }


            // Reached when the reply's Result is not "true" or the reply was unreadable.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<ModelForWorkList> modelForWorkLists) {
            // Both flags are cleared whatever the outcome, so the scroll listener can ask for the
            // next page again.
            progressDialogqqqqq.dismiss();
            isLoading = false;
            hasMore = false;
            if (WebResponse.equals("true")) {

                // The rows are appended to the fragment's list, which the click handler indexes,
                // and are also passed to the adapter for display.
                WorkList.this.modelForWorkLists.addAll(modelForWorkLists);
                if (modelForWorkLists.size() != 0) {
                    adapterForWorkList.addListToAdapter(modelForWorkLists);
                    listView.setVisibility(View.VISIBLE);
                    // Each non-empty page installs a new scroll listener and click listener, each
                    // replacing the last one.
                    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                                isScrolling = true;
                            }

                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                            // Example: with 10 rows loaded, 4 visible and the first visible at
                            // index 6, 6 + 4 == 10, so after a touch scroll with no load running,
                            // loadData asks for rows from offset 10.
                            if (isScrolling && (firstVisibleItem + visibleItemCount == totalItemCount) && !isLoading && !hasMore) {
                                //Do paging now
                                loadData();
                            }
                        }
                    });
                    ListClick();

                } else if(modelForWorkLists.size() == 0 && pageNo!=0) {
                    // An empty later page only shows a toast and keeps the rows already shown; an
                    // empty first page shows the no-data panel instead.
                    Toast.makeText(getActivity(), "No more list", Toast.LENGTH_SHORT).show();
                } else {
                    jll_no_data_found.setVisibility(View.VISIBLE);
                }

            } else {
                // Any failure, with or without a server message, shows the same network alert with
                // a retry option.
                if (WebMessage.equals("")) {

                    String AVC = "There seems to be a network issue.";
                    networkAlert(AVC);
                } else {

                    String AVC = "There seems to be a network issue.";
                    networkAlert(AVC);
                }
            }

        }

        @Override
        protected void onCancelled() {

        }
    }

}
