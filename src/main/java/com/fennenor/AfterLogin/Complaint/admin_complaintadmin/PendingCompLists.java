/*
 * Shows a paged list of pending complaints in one of two modes picked by
 * LocalDataBase.Flag_Detail_Link: pending for assignment or pending for reply. onCreateView wires
 * the views and adapter, records the page name for crash tracking, then ServiceRun sends a Volley
 * GET whose JSON rows become SpinnerModelPendingComplaints items appended to
 * CustomComplainAdapter. Each successful page installs a scroll listener. When the user drags to
 * the last row, the listener advances the paging offset and fetches again, guarded by the shared
 * isLoading and hasMore flags. Row taps pass the chosen complaint to other fragments through
 * static LocalDataBase fields, and back navigation returns to ComplaintHome. Two AsyncTask classes
 * hold a SOAP and XML form of the same two requests, with the same result handling.
 */
package com.fennenor.AfterLogin.Complaint.admin_complaintadmin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennenor.Adapters.complainAdapters.CustomComplainAdapter;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Complaint.common.ComplaintHome;
import com.fennenor.AfterLogin.Complaint.common.DetailAssignReply;
import com.fennenor.AfterLogin.Complaint.common.ListOfActionImagesAfterLogin;
import com.fennenor.AfterLogin.Complaint.common.ShowAllImage;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.CallService;
import com.fennenor.HelperClasses.XMLParser;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.complaintModels.SpinnerModelPendingComplaints;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fragment that also takes back presses from WorkActivity through OnBackPressedListener; it
 * registers itself in onCreateView and answers in doBack.
 */
public class PendingCompLists extends Fragment implements WorkActivity.OnBackPressedListener {
    private static final String TAG = "ContentValues";
    /**
     * AppLoginId, AppPassword and WSName go out with every request, as query parameters in the
     * JSON URLs and as elements in the SOAP envelopes; the log lines mask the password by
     * replacing its text with asterisks.
     */
    private static final String AppLoginId = "YOUR_APP_LOGIN_ID";
    private static final String AppPassword = "YOUR_APP_PASSWORD";
    private static final String WSName = "User_Login";

    /**
     * Holds the CompId of the last row whose reply button was tapped; the same value is copied to
     * LocalDataBase.CompList_Click_ID.
     */
    String valueClickedLIst;
    TextView jlistHerhhhhhhhhhh, norecfound, jtvCounterComplaints;
    /**
     * Scratch fields overwritten for each row while a response is parsed and then copied into a
     * new model object; all four loaders share them, so after a page is parsed they hold the last
     * row's values.
     */
    String  WebCompId, WebComplaintNo, WebCompStatus, WebSource, WebComplaintDate, WebComplaintType, WebAddress, WebCompContactNo, WebEmailId,WebComment, WebComplainantName, WebAssignTo, webCompRepDate;
    /**
     * pendingCounter keeps TOTALRECORDS from the last parsed row and feeds the "Total No. of
     * Complaint" counter text.
     */
    String  Reply, Comment, pendingCounter;
    SharedPreferences sharedPreferences, sharedUserDetail;
    /**
     * No method here assigns SelectedCompId again, so every request sends ID=0; SelectedUserType
     * is filled in ServiceRun before any request is sent.
     */
    String SelectedCompId = "0", SelectedUserType, StPageName = "PendingCompLists";
    SharedPreferences.Editor editor;
    /**
     * Both fields hold the same application object cast to AppClass; LocalObj checks the network
     * on row taps and LocalOb checks it in ServiceRun.
     */
    AppClass LocalOb, LocalObj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        rootView = inflater.inflate(R.layout.activity_panding_complaint3, container, false);
        jlistHerhhhhhhhhhh = (TextView) rootView.findViewById(R.id.listHerhhhhhhhhhh);
        norecfound = (TextView) rootView.findViewById(R.id.txtMsgNoRecord);
        jtvCounterComplaints = (TextView) rootView.findViewById(R.id.tvCounterComplaints);
        LocalObj = (AppClass) getActivity().getApplicationContext();

        tvcompcck = (TextView) rootView.findViewById(R.id.tvcompcck);
        // The empty-list message views start hidden and become visible only when the first page
        // comes back with no rows.
        tvcompcck.setVisibility(View.GONE);
        LocalOb = (AppClass) getActivity().getApplicationContext();
        // Records this screen's name in the Crash_Details preferences before the list is built or
        // any request starts.
        pageNameAppCrash();
        norecfound.setVisibility(View.GONE);
        listView1 = (ListView) rootView.findViewById(R.id.listView_pending);
        ((WorkActivity) getActivity()).setOnBackPressedListener(PendingCompLists.this);
        getResources();
        // The adapter is created over an empty list and attached before ServiceRun runs, because
        // the response callbacks only append pages to it through addListToAdapter.
        CustomListViewValueArrRepotTable = new ArrayList<SpinnerModelPendingComplaints>();
        adapter = new CustomComplainAdapter(getActivity(), CustomListViewValueArrRepotTable);
        listView1.setAdapter(adapter);
        // Clears the reply origin flag; only the llTextreply branch of the click handler sets it
        // again.
        LocalDataBase.ReplyFlag = "";
        // ServiceRun picks the request from Flag_Detail_Link and onClick attaches the row handler;
        // the request runs asynchronously, so rows can arrive after the view has been returned.
        ServiceRun();
        onClick();
        return rootView;
    }

    /**
     * Attaches one row click handler that only shows a toast when AppClass reports no network;
     * otherwise it branches on the id of the clicked view and passes the chosen row's data to the
     * next fragment through static LocalDataBase fields.
     */
    public void onClick() {
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (LocalObj.isNetworkAvailable()) {
                    // The switch compares the id of the view passed for the clicked row with the
                    // image, reply-text and reply-button ids; any other id falls to default and
                    // does nothing.
                    switch (view.getId()) {
                        case R.id.BtnImage:
                            // The image choice rests on three row values: the complaint image
                            // path, where an empty string means no image, and the after-action and
                            // before-action values, where "0" means none.
                            String TCompImg = CustomListViewValueArrRepotTable.get(position).getImage();
                            String ImgIF = CustomListViewValueArrRepotTable.get(position).getImageAfter();
                            String ImgIF1 = CustomListViewValueArrRepotTable.get(position).getImageBefore();
                            // Traced cases: after "0", before "0" and an empty path show the
                            // no-image toast; after "0", before "0" and a set path open
                            // ShowAllImage; after "0" with before not "0" opens the action image
                            // list; after not "0" with before "0" or an empty path also opens that
                            // list; only when none of the three is empty or "0" does the list open
                            // under the "All Images" tag.
                            if (ImgIF.equals("0") || ImgIF1.equals("0") || TCompImg.equals("")) {
                                if (ImgIF.equals("0")) {
                                    if (ImgIF1.equals("0")) {
                                        if (TCompImg.equals("")) {
                                            Toast.makeText(getActivity(), "No Image available", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // On this path only Flag_Come_From and Image_URL are
                                            // set; CompId keeps whatever value it already had.
                                            LocalDataBase.Flag_Come_From = "LIST";
                                            LocalDataBase.Image_URL = CustomListViewValueArrRepotTable.get(position).getImage();
                                            ShowAllImage ImageShow = new ShowAllImage();
                                            ((WorkActivity) getActivity()).changefragment(ImageShow, LocalDataBase.Tag_CompleteImage);
                                            System.out.println("complainer img ----  " + LocalDataBase.CompImg);
                                        }
                                    } else {
                                        LocalDataBase.Image_URL = CustomListViewValueArrRepotTable.get(position).getImage();
                                        // CompId receives the complaint number here, because the
                                        // list rows store ComplaintNo through setCompName.
                                        LocalDataBase.CompId = CustomListViewValueArrRepotTable.get(position).getCompName();
                                        LocalDataBase.Flag_Come_From = "LIST";
                                        ListOfActionImagesAfterLogin ImageList = new ListOfActionImagesAfterLogin();
                                        ((WorkActivity) getActivity()).changefragment(ImageList, LocalDataBase.Tag_ImageList);
                                        System.out.println("after action--------------" + LocalDataBase.CompRepImgAfterAction);
                                    }
                                } else {
                                    LocalDataBase.Image_URL = CustomListViewValueArrRepotTable.get(position).getImage();
                                    LocalDataBase.CompId = CustomListViewValueArrRepotTable.get(position).getCompName();
                                    LocalDataBase.Flag_Come_From = "LIST";
                                    ListOfActionImagesAfterLogin ImageList = new ListOfActionImagesAfterLogin();
                                    ((WorkActivity) getActivity()).changefragment(ImageList, LocalDataBase.Tag_ImageList);
                                    System.out.println("before action--------------" + LocalDataBase.CompRepImgAfterAction);
                                }
                            } else {
                                // Same hand-off as the branches above, but the fragment is pushed
                                // under the literal tag "All Images" instead of
                                // LocalDataBase.Tag_ImageList.
                                LocalDataBase.Image_URL = CustomListViewValueArrRepotTable.get(position).getImage();
                                LocalDataBase.CompId = CustomListViewValueArrRepotTable.get(position).getCompName();
                                LocalDataBase.Flag_Come_From = "LIST";
                                ListOfActionImagesAfterLogin ImageList = new ListOfActionImagesAfterLogin();
                                ((WorkActivity) getActivity()).changefragment(ImageList, "All Images");
                            }
                            break;
                        case R.id.llTextreply:
                            // Only this branch marks the detail screen as opened from this list;
                            // the reply button below leaves ReplyFlag as onCreateView cleared it.
                            LocalDataBase.ReplyFlag = "PendingCompLists";
                            LocalDataBase.CompList_Click_ID = CustomListViewValueArrRepotTable.get(position).getCompId(); // here compId is fetched from Array List from the position clicked
                            // Both reply branches set ComeFrom to "27" before DetailAssignReply is
                            // pushed under the complaint detail tag.
                            LocalDataBase.ComeFrom = "27";
                            DetailAssignReply com = new DetailAssignReply();
                            ((WorkActivity) getActivity()).changefragment(com, LocalDataBase.Tag_Complaint_Detail);
                            break;
                        case R.id.BtnReply:
                            // Unlike the text branch, this one keeps the id in valueClickedLIst as
                            // well and does not touch ReplyFlag.
                            valueClickedLIst = CustomListViewValueArrRepotTable.get(position).getCompId();
                            LocalDataBase.CompList_Click_ID = valueClickedLIst; // compId value pass one fragment to other fragment
                            LocalDataBase.ComeFrom = "27";
                            DetailAssignReply comId = new DetailAssignReply();
                            ((WorkActivity) getActivity()).changefragment(comId, LocalDataBase.Tag_Complaint_Detail);
                            break;
                        default:
                            break;
                    }
                } else {
                    Toast.makeText(getActivity(), "No Network Available,check DATA connection try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Saves StPageName under the LocalDataBase.PageName key in the private Crash_Details
     * preferences; apply writes in the background and does not block. It also opens the userDetail
     * preferences and keeps the editor in a field.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName); // pageName is key  stPage value of particular activity
        editor.apply();
    }

    /**
     * Only shows the internet message when AppClass reports no network. Otherwise it sets
     * SelectedUserType and sends the first page for the mode in Flag_Detail_Link; any value other
     * than "PFA" or "PFR" sends no request and leaves the title text unchanged.
     */
    public void ServiceRun() {
        if (!LocalOb.isNetworkAvailable()) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            // Both branches copy LocalDataBase.UserType, so Dual does not change the value that is
            // sent.
            if (LocalDataBase.Dual.equals("1")) {
                SelectedUserType = LocalDataBase.UserType;
            } else {
                SelectedUserType = LocalDataBase.UserType;
            }
            if (LocalDataBase.Flag_Detail_Link.equals("PFA")) {
                jlistHerhhhhhhhhhh.setText("Pending for Assign");
                // PFA pages with pageNoA and pageSizeA in offsets of 15, while PFR pages with
                // pageNo and pageSize in offsets of 10.
                accessWebServicePendingReport();
            } else if (LocalDataBase.Flag_Detail_Link.equals("PFR")) {
                jlistHerhhhhhhhhhh.setText("Pending for Reply");
                accessWebservicePendingComplaintReplay();
            }
        }
    }


    ListView listView1;
    /**
     * The click handler reads rows from this list by position, so its order must match the rows
     * the adapter shows.
     */
    public ArrayList<SpinnerModelPendingComplaints> CustomListViewValueArrRepotTable;
    CustomComplainAdapter adapter;
    TextView tvcompcck;
    /**
     * Wrvalue is read only from the SOAP rows, under the key "value", and is reset to empty for
     * each JSON row.
     */
    String Wrvalue;
    /**
     * The image fields start empty and are overwritten per row like the other scratch fields.
     */
    String BeforeAction = "", AfterAction = "", ImagePath = "";


    /**
     * A process-wide queue shared by both JSON loaders and by every instance of this fragment.
     */
    private static RequestQueue requestQueue;

    /**
     * Creates the queue lazily on the first call, from the application context rather than the
     * activity; later calls return the same queue.
     */
    private static RequestQueue getQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Requests one page of complaints pending assignment as JSON. The query carries ID, UserType,
     * the offset pageNoA and the page size pageSizeA. The response must have a Result field and,
     * when Result is "true", a ComplaintList array whose objects become list rows appended to the
     * adapter.
     */
    private void UpdateSendBackToControllRoom() {

        RequestQueue queue = getQueue(getActivity());

        // Values are appended to the URL as they are, without URL encoding; for the first page the
        // query has ID=0, pagingNumber=1 and pageSize=15.
        String Url = getString(R.string.url1) + "Pending_ComplaintJSON?";
        Url += "ID=" + SelectedCompId + "&";
        Url += "UserType=" + SelectedUserType + "&";
        Url += "pagingNumber=" + pageNoA + "&";
        Url += "pageSize=" + pageSizeA + "&";
        Url += "AppLoginId=" + AppLoginId + "&";
        Url += "AppPassword=" + AppPassword + "&";
        Url += "WSName=" + WSName;
        Log.d(TAG, "Url" + Url.replace(AppPassword, "****"));

        // The dialog cannot be cancelled, so every outcome has to dismiss it: after Result is
        // read, in the JSONException handler and in the error listener.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing...");
        progressDialog.setTitle("Please wait");
        progressDialog.show();
        progressDialog.setCancelable(false);

        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, Url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    ArrayList<SpinnerModelPendingComplaints> simpleList = new ArrayList<SpinnerModelPendingComplaints>();
                    // getString throws JSONException when Result is missing, which sends control
                    // to the outer handler where the dialog is dismissed and the paging offset is
                    // stepped back.
                    String status = response.getString("Result").toString();
                    progressDialog.dismiss();
                    if (status.equals("true")) {
                        JSONArray arrayStatus = response.getJSONArray("ComplaintList");
                        // Each array element becomes one model; getString throws on any missing
                        // key, so one incomplete row sends the whole page to the JSONException
                        // handler.
                        for (int i = 0; i < arrayStatus.length(); i++) {
                            JSONObject json = null;
                            json = arrayStatus.getJSONObject(i);
                            Wrvalue = "";
                            WebCompId = json.getString("ID");
                            WebComplaintNo = json.getString("ComplaintNo");
                            WebCompStatus = json.getString("Status");
                            WebSource = json.getString("Source");
                            WebComplaintDate = json.getString("ComplaintDateNew");
                            WebComplaintType = json.getString("ComplaintType");
                            WebAddress = json.getString("Address");
                            WebCompContactNo = json.getString("ContactNo");
                            WebEmailId = json.getString("EmailID");
                            WebComment = json.getString("Comment");
                            WebComplainantName = json.getString("Complainant");
                            WebAssignTo = json.getString("OfficeCode");
                            webCompRepDate = json.getString("ReplyDate");
                            // TOTALRECORDS is read from every row, but only the last row's value
                            // survives in pendingCounter for the counter text.
                            pendingCounter = json.getString("TOTALRECORDS");
                            BeforeAction = json.getString("BeforeAction");
                            AfterAction = json.getString("AfterAction");
                            ImagePath = json.getString("ImagePath");
                            SpinnerModelPendingComplaints spinnerModelName = new SpinnerModelPendingComplaints();
                            spinnerModelName.setCompId(WebCompId);
                            spinnerModelName.setCompName(WebComplaintNo);
                            spinnerModelName.setCompStatus(WebCompStatus);
                            // The model's source slot receives ComplaintType, not Source;
                            // WebSource, WebAddress and WebEmailId are read but not stored in the
                            // model.
                            spinnerModelName.setSource(WebComplaintType);
                            spinnerModelName.setCompDate(WebComplaintDate);
                            spinnerModelName.setMobileNo(WebCompContactNo);
                            spinnerModelName.setName(WebComplainantName);
                            // SrNo is the index within this page, so it starts again at 0 on each
                            // page: the first row of the second page gets "0".
                            spinnerModelName.setSrNo(String.valueOf(i).toString());
                            spinnerModelName.setAssignTo(WebAssignTo);
                            spinnerModelName.setComPerDate(webCompRepDate);
                            spinnerModelName.setImageBefore(BeforeAction);
                            spinnerModelName.setImageAfter(AfterAction);
                            spinnerModelName.setImage(ImagePath);
                            spinnerModelName.setComment(WebComment);
                            simpleList.add(spinnerModelName);

                        }

                    } else {
                        // When Result is not "true" the list stays empty, so the checks below
                        // still run and show the no-complaint text on page 1 or "No more list" on
                        // later pages; pageNoA is not stepped back on this path.
                        Toast.makeText(getActivity(), "There seems to be a network issue.", Toast.LENGTH_SHORT).show();

                    }

                    // The flags are cleared here on success. The Volley-error and JSONException
                    // paths clear them too and step pageNoA back, so the next scroll requests the
                    // failed page again.
                    try {
                        isLoading = false;
                        hasMore = false;
                        // Page 1 with no rows shows the empty-state views; a later empty page only
                        // gets a toast and keeps the rows already shown.
                        if (simpleList.size() == 0 && pageNoA == 1) {
                            tvcompcck.setText("There is no complaint");
                            tvcompcck.setVisibility(View.VISIBLE);
                            norecfound.setVisibility(View.VISIBLE);
                        } else if (simpleList.size() == 0 && pageNoA != 1) {
                            Toast.makeText(getActivity(), "No more list", Toast.LENGTH_SHORT).show();
                        } else {
                            norecfound.setVisibility(View.GONE);
                            adapter.addListToAdapter(simpleList);
                            listView1.setVisibility(View.VISIBLE);
                            jtvCounterComplaints.setText("Total No. of Complaint - " + pendingCounter);
                            jtvCounterComplaints.setTextColor(Color.BLUE);
                            // A new listener replaces the previous one after every non-empty page;
                            // an empty later page leaves the earlier listener in place, so
                            // scrolling to the end again requests the next offset.
                            listView1.setOnScrollListener(new AbsListView.OnScrollListener() {

                                @Override
                                public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                                    // isScrolling becomes true only when a finger drag starts, so
                                    // reaching the end without a drag does not load more.
                                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                                        isScrolling = true;
                                    }
                                }

                                @Override
                                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                    // Loads the next page when the last row is visible and no load
                                    // is running. Example: totalItemCount 15, firstVisibleItem 10
                                    // and visibleItemCount 5 give 10 + 5 = 15, so reloadData runs;
                                    // it clears isScrolling, so another drag is needed before a
                                    // further load.
                                    if (isScrolling && (firstVisibleItem + visibleItemCount == totalItemCount) && !isLoading && !hasMore) {
                                        reloadData();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // A runtime failure while updating the views is caught here and shown as
                        // the same network toast; the flags were already cleared at the top of the
                        // block.
                        Toast.makeText(getActivity(), "There seems to be a network issue.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    // isLoading is true only for a scroll-triggered page, so only then does the
                    // offset move back by 15: 16 returns to 1, while a failed first page keeps
                    // pageNoA at 1.
                    if (isLoading) {
                        pageNoA -= 15;
                    }
                    isLoading = false;
                    hasMore = false;
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (isLoading) {
                    pageNoA -= 15;
                }
                isLoading = false;
                hasMore = false;
                Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                Log.i(VolleyLog.TAG, "Error :" + error.toString());
            }
        }
        );
        // The timeout is 90000 ms with one retry; Volley adds the timeout times the multiplier
        // before retrying, so the retry waits up to 180000 ms.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                90000,
                1,
                1.0f));
        queue.add(postRequest);
    }

    /**
     * pageNoA and pageNo are record offsets, not page indexes: pageNoA moves in steps of 15 for
     * the assign list and pageNo in steps of 10 for the reply list, each matching its page size.
     */
    int pageNoA = 1, pageSizeA = 15;
    /**
     * Set by a touch drag and cleared by reloadData or loadData, so each load needs a new drag.
     */
    private boolean isScrolling = false;
    int pageNo = 1, pageSize = 10;
    private boolean isLoading = false;
    /**
     * hasMore is set and cleared together with isLoading at every site in this class, so the two
     * always agree; onScroll requires both to be false.
     */
    private boolean hasMore = false;

    /**
     * Called only from the assign list's scroll listeners.
     */
    public void reloadData() {
        isScrolling = false;
        // The paging number advances by the page size, not by one, so successive requests send
        // pagingNumber 1, 16, 31 and so on with pageSize 15. Both flags are set here and cleared
        // when the request ends, so the scroll check cannot start a second load
        // while one is running.
        pageNoA += 15;
        isLoading = true;
        hasMore = true;
        accessWebServicePendingReport();

    }

    /**
     * Entry point for the assign list, used by ServiceRun for page 1 and by reloadData for later
     * pages; it runs the Volley JSON request.
     */
    public void accessWebServicePendingReport() {
        UpdateSendBackToControllRoom();
    }

    /**
     * AsyncTask form of the assign-list request: it passes a SOAP envelope and action to
     * CallService.call, parses the reply with XMLParser and fills the same adapter under the same
     * rules as the JSON path.
     */
    private class SoapAccessTaskPendingReport extends AsyncTask<String, Void, ArrayList<SpinnerModelPendingComplaints>> {

        /**
         * The dialog takes getActivity() at construction time, so it belongs to whatever activity
         * the fragment has when the task object is created.
         */
        private final ProgressDialog dialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Please Wait...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected ArrayList<SpinnerModelPendingComplaints> doInBackground(String... params) {

            try {

                String URL = getResources().getString(R.string.url);
                String NAMESPACE = "https://complaints.example/";
                String METHOD_NAME = "Pending_Complaint";
                // The envelope is built by string concatenation, with pageNoA and pageSizeA as the
                // paging values.
                String SOAP_ACTION1 = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><Pending_Complaint  xmlns=\"" + NAMESPACE + "\"><ID>" + SelectedCompId + "</ID><UserType>" + SelectedUserType + "</UserType><AppLoginID>" + AppLoginId + " </AppLoginID><AppPassword> " + AppPassword + "</AppPassword><pagingNumber>" + pageNoA + " </pagingNumber><pageSize>" + pageSizeA + " </pageSize></" + METHOD_NAME + " ></soap:Body></soap:Envelope>";
                Log.i("xmlhome", "" + SOAP_ACTION1.replace(AppPassword, "****"));
                String result = CallService.call(URL, SOAP_ACTION1, NAMESPACE + METHOD_NAME);

                XMLParser parser = new XMLParser();
                System.out.println("XMLSAT" + result);
                Document doc = parser.getDomElement(result);
                System.out.println("dom" + doc);
                // Each Table element in the reply is one complaint row; it is read with the same
                // keys as the JSON path, plus "value" into Wrvalue.
                NodeList nl_main = doc.getElementsByTagName("Table");
                System.out.println("welcomeName" + nl_main);
                ArrayList<SpinnerModelPendingComplaints> simpleList = new ArrayList<SpinnerModelPendingComplaints>();

                for (int i = 0; i < nl_main.getLength(); i++) {
                    Element e = (Element) nl_main.item(i);
                    Wrvalue = parser.getValue(e, "value");
                    WebCompId = parser.getValue(e, "ID");
                    WebComplaintNo = parser.getValue(e, "ComplaintNo");
                    WebCompStatus = parser.getValue(e, "Status");
                    WebSource = parser.getValue(e, "Source");
                    WebComplaintDate = parser.getValue(e, "ComplaintDateNew");
                    WebComplaintType = parser.getValue(e, "ComplaintType");
                    WebAddress = parser.getValue(e, "Address");
                    WebCompContactNo = parser.getValue(e, "ContactNo");
                    WebEmailId = parser.getValue(e, "EmailID");
                    WebComment = parser.getValue(e, "Comment");
                    WebComplainantName = parser.getValue(e, "Complainant");
                    WebAssignTo = parser.getValue(e, "OfficeCode");
                    webCompRepDate = parser.getValue(e, "ReplyDate");
                    pendingCounter = parser.getValue(e, "TOTALRECORDS");
                    BeforeAction = parser.getValue(e, "BeforeAction");
                    AfterAction = parser.getValue(e, "AfterAction");
                    ImagePath = parser.getValue(e, "ImagePath");
                    SpinnerModelPendingComplaints spinnerModelName = new SpinnerModelPendingComplaints();
                    spinnerModelName.setCompId(WebCompId);
                    spinnerModelName.setCompName(WebComplaintNo);
                    spinnerModelName.setCompStatus(WebCompStatus);
                    spinnerModelName.setSource(WebComplaintType);
                    spinnerModelName.setCompDate(WebComplaintDate);
                    spinnerModelName.setMobileNo(WebCompContactNo);
                    spinnerModelName.setName(WebComplainantName);
                    spinnerModelName.setSrNo(String.valueOf(i).toString());
                    spinnerModelName.setAssignTo(WebAssignTo);
                    spinnerModelName.setComPerDate(webCompRepDate);
                    spinnerModelName.setImageBefore(BeforeAction);
                    spinnerModelName.setImageAfter(AfterAction);
                    spinnerModelName.setImage(ImagePath);
                    spinnerModelName.setComment(WebComment);
                    simpleList.add(spinnerModelName);
                }
                return simpleList;
            } catch (Exception err) {
                dialog.dismiss();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<SpinnerModelPendingComplaints> simpleList) {
            // The dialog may already be closed by the background catch, so dismiss is called only
            // while it is still showing.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            try {
                isLoading = false;
                hasMore = false;
                // A null list from a failed doInBackground throws on size(), and the catch below
                // turns that into the network toast after the flags were cleared; pageNoA is not
                // stepped back on this path.
                if (simpleList.size() == 0 && pageNoA == 1) {
                    tvcompcck.setText("There is no complaint");
                    tvcompcck.setVisibility(View.VISIBLE);
                    norecfound.setVisibility(View.VISIBLE);
                } else if (simpleList.size() == 0 && pageNoA != 1) {
                    Toast.makeText(getActivity(), "No more list", Toast.LENGTH_SHORT).show();
                } else {
                    norecfound.setVisibility(View.GONE);
                    adapter.addListToAdapter(simpleList);
                    listView1.setVisibility(View.VISIBLE);
                    jtvCounterComplaints.setText("Total No. of Complaint - " + pendingCounter);
                    jtvCounterComplaints.setTextColor(Color.BLUE);
                    listView1.setOnScrollListener(new AbsListView.OnScrollListener() {

                        @Override
                        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                                isScrolling = true;
                            }
                        }

                        @Override
                        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                            if (isScrolling && (firstVisibleItem + visibleItemCount == totalItemCount) && !isLoading && !hasMore) {
                                reloadData();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), "There seems to be a network issue.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }


    // Pending Complaint for Reply web service
   private void Pending_Complaint_Reply() {
       // Requests one page of complaints pending reply, with offset pageNo and page size pageSize
       // (10), and appends the rows to the same adapter; the dialog, retry and flag handling
       // follow the assign-list request.
       RequestQueue queue = getQueue(getActivity());

       String Url = getString(R.string.url1) + "Pending_Complaint_ReplyJSON?";
       Url += "ID=" + SelectedCompId + "&";
       Url += "UserType=" + SelectedUserType + "&";
       Url += "pagingNumber=" + pageNo + "&";
       Url += "pageSize=" + pageSize + "&";
       Url += "AppLoginId=" + AppLoginId + "&";
       Url += "AppPassword=" + AppPassword + "&";
       Url += "WSName=" + WSName;
       Log.d(TAG, "Url" + Url.replace(AppPassword, "****"));

       final ProgressDialog progressDialog = new ProgressDialog(getActivity());
       progressDialog.setMessage("Processing...");
       progressDialog.setTitle("Please wait");
       progressDialog.show();
       progressDialog.setCancelable(false);

       JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, Url, null, new com.android.volley.Response.Listener<JSONObject>() {
           @Override
           public void onResponse(JSONObject response) {
               try {
                   ArrayList<SpinnerModelPendingComplaints> simpleList = new ArrayList<SpinnerModelPendingComplaints>();
                   String status = response.getString("Result").toString();
                   progressDialog.dismiss();
                   if (status.equals("true")) {
                       JSONArray arrayStatus = response.getJSONArray("ComplaintList");
                       // These rows carry Reply and Comment but no Source, ContactNo, Complainant
                       // or serial number, so those model fields are not set here.
                       for (int i = 0; i < arrayStatus.length(); i++) {
                           JSONObject json = null;
                           json = arrayStatus.getJSONObject(i);
                           WebCompId = json.getString("ID");
                           WebComplaintNo = json.getString("ComplaintNo");
                           WebCompStatus = json.getString("Status");
                           WebComplaintDate = json.getString("ComplaintDateNew");
                           WebAssignTo = json.getString("OfficeCode");
                           webCompRepDate = json.getString("ReplyDate");
                           pendingCounter = json.getString("TOTALRECORDS");
                           Reply = json.getString("Reply");
                           Comment = json.getString("Comment");
                           ImagePath = json.getString("ImagePath");
                           BeforeAction = json.getString("BeforeAction");
                           AfterAction = json.getString("AfterAction");
                           System.out.println( "Amit testing="+WebAssignTo);
                           SpinnerModelPendingComplaints spinnerModelName = new SpinnerModelPendingComplaints();
                           spinnerModelName.setCompId(WebCompId);
                           spinnerModelName.setCompName(WebComplaintNo);
                           spinnerModelName.setCompStatus(WebCompStatus);
                           spinnerModelName.setAssignTo(WebAssignTo);
                           spinnerModelName.setCompDate(WebComplaintDate);
                           spinnerModelName.setComPerDate(webCompRepDate);
                           spinnerModelName.setComment(Comment);
                           spinnerModelName.setReply(Reply);
                           spinnerModelName.setImage(ImagePath);
                           spinnerModelName.setImageBefore(BeforeAction);
                           spinnerModelName.setImageAfter(AfterAction);
                           simpleList.add(spinnerModelName);
                       }
                   } else {
                       // As in the assign list, a Result other than "true" leaves the list empty,
                       // so the branch below then shows the empty state on page 1 or the toast on
                       // later pages.
                       Toast.makeText(getActivity(), "There seems to be a network issue.", Toast.LENGTH_SHORT).show();

                   }

                   try {
                       isLoading = false;
                       hasMore = false;
                       // The checks run in a different order from the assign list: rows first,
                       // then an empty later page, and last an empty first page. Example: pageNo
                       // 11 with no rows gives the "No more Complaint" toast and keeps the current
                       // rows.
                       if (simpleList.size() != 0) {
                           adapter.addListToAdapter(simpleList);
                           listView1.setVisibility(View.VISIBLE);
                           System.out.println(listView1);
                           jtvCounterComplaints.setText("Total No. of Complaint - " + pendingCounter);
                           jtvCounterComplaints.setTextColor(Color.BLUE);
                           // Replaced after each non-empty page; this listener calls loadData, the
                           // reply-list counterpart of reloadData.
                           listView1.setOnScrollListener(new AbsListView.OnScrollListener() {

                               @Override
                               public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                                   if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                                       isScrolling = true;
                                   }
                               }

                               @Override
                               public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                   if (isScrolling && (firstVisibleItem + visibleItemCount == totalItemCount) && !isLoading && !hasMore) {
                                       loadData();
                                   }
                               }
                           });
                       } else if (simpleList.size() == 0 && pageNo != 1) {
                           Toast.makeText(getActivity(), "No more Complaint", Toast.LENGTH_SHORT).show();
                       } else {
                           tvcompcck.setText("There is no complaint");
                           tvcompcck.setVisibility(View.VISIBLE);
                           norecfound.setVisibility(View.VISIBLE);
                       }
                   } catch (Exception e) {
                       // View-update failures are only logged here, while the assign list shows a
                       // toast for them.
                       e.printStackTrace();
                   }
               } catch (JSONException e) {
                   progressDialog.dismiss();
                   // Steps the offset back by 10 only for a scroll-triggered page, so the next
                   // drag to the end asks for the same offset again: 11 becomes 1 after a failure,
                   // and loadData then moves it back to 11.
                   if (isLoading) {
                       pageNo -= 10;
                   }
                   isLoading = false;
                   hasMore = false;
                   Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                   e.printStackTrace();
               }

           }
       }, new com.android.volley.Response.ErrorListener() {
           @Override
           public void onErrorResponse(VolleyError error) {
               progressDialog.dismiss();
               if (isLoading) {
                   pageNo -= 10;
               }
               isLoading = false;
               hasMore = false;
               Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
               Log.i(VolleyLog.TAG, "Error :" + error.toString());
           }
       }
       );
       // Same retry settings as the assign list: a 90000 ms timeout and one retry.
       postRequest.setRetryPolicy(new DefaultRetryPolicy(
               90000,
               1,
               1.0f));
       queue.add(postRequest);
   }

    /**
     * Reply-list paging step: successive requests send pagingNumber 1, 11, 21 with pageSize 10,
     * and the flags are raised before the request is sent.
     */
    public void loadData() {
        isScrolling = false;
        pageNo += 10;
        isLoading = true;
        hasMore = true;
        accessWebservicePendingComplaintReplay();

    }

    /**
     * Entry point for the reply list, used by ServiceRun for page 1 and by loadData for later
     * pages.
     */
    public void accessWebservicePendingComplaintReplay() {
        Pending_Complaint_Reply();

    }

    /**
     * AsyncTask form of the reply-list request, using pageNo and pageSize in the SOAP envelope,
     * with the same empty-list and scroll rules as Pending_Complaint_Reply.
     */
    private class SoapAccessPendingComplaintForReply extends AsyncTask<String, Void, ArrayList<SpinnerModelPendingComplaints>> {
        private final ProgressDialog dialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected ArrayList<SpinnerModelPendingComplaints> doInBackground(String... params) {
            try {
                String URL = getResources().getString(R.string.url);
                String NAMESPACE = "https://complaints.example/";
                String METHOD_NAME = "Pending_Complaint_Reply";
                String SoapActionXMl = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><" + METHOD_NAME + " xmlns=\"" + NAMESPACE + "\"><ID>" + SelectedCompId + "</ID><UserType>" + SelectedUserType + "</UserType><AppLoginID>" + AppLoginId + " </AppLoginID><AppPassword> " + AppPassword + "</AppPassword><pagingNumber>" + pageNo + " </pagingNumber><pageSize>" + pageSize + " </pageSize></" + METHOD_NAME + " ></soap:Body></soap:Envelope>";
                Log.i("xmlhome", "" + SoapActionXMl.replace(AppPassword, "****"));
                String result = CallService.call(URL, SoapActionXMl, NAMESPACE + METHOD_NAME);

                XMLParser parser = new XMLParser();
                System.out.println("XMLSATjkkjkjk" + result);
                Document doc = parser.getDomElement(result);
                System.out.println("dom" + doc);
                // Each Table element becomes one row holding the reply fields.
                NodeList nl_main = doc.getElementsByTagName("Table");
                System.out.println("welcomeName" + nl_main);
                System.out.println("AdapterAsssignedDoInBackground");
                ArrayList<SpinnerModelPendingComplaints> simpleList = new ArrayList<SpinnerModelPendingComplaints>();

                for (int i = 0; i < nl_main.getLength(); i++) {
                    int len = nl_main.getLength();
                    System.out.println("welcomeNameee" + len);
                    Element e = (Element) nl_main.item(i);
                    WebCompId = parser.getValue(e, "ID");
                    WebComplaintNo = parser.getValue(e, "ComplaintNo");
                    WebCompStatus = parser.getValue(e, "Status");
                    WebComplaintDate = parser.getValue(e, "ComplaintDateNew");
                    WebAssignTo = parser.getValue(e, "OfficeCode");
                    webCompRepDate = parser.getValue(e, "ReplyDate");
                    pendingCounter = parser.getValue(e, "TOTALRECORDS");
                    Reply = parser.getValue(e, "Reply");
                    Comment = parser.getValue(e, "Comment");
                    ImagePath = parser.getValue(e, "ImagePath");
                    BeforeAction = parser.getValue(e, "BeforeAction");
                    AfterAction = parser.getValue(e, "AfterAction");
                    System.out.println( "Amit testing="+WebAssignTo);
                    SpinnerModelPendingComplaints spinnerModelName = new SpinnerModelPendingComplaints();
                    spinnerModelName.setCompId(WebCompId);
                    spinnerModelName.setCompName(WebComplaintNo);
                    spinnerModelName.setCompStatus(WebCompStatus);
                    spinnerModelName.setAssignTo(WebAssignTo);
                    spinnerModelName.setCompDate(WebComplaintDate);
                    spinnerModelName.setComPerDate(webCompRepDate);
                    spinnerModelName.setComment(Comment);
                    spinnerModelName.setReply(Reply);
                    spinnerModelName.setImage(ImagePath);
                    spinnerModelName.setImageBefore(BeforeAction);
                    spinnerModelName.setImageAfter(AfterAction);
                    simpleList.add(spinnerModelName);
                }

                return simpleList;
            } catch (Exception err) {
                // Any failure dismisses the dialog and yields null.
                dialog.dismiss();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<SpinnerModelPendingComplaints> simpleList) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            try {
                isLoading = false;
                hasMore = false;
                // A null list throws on size() and is caught below, where it is only logged; the
                // flags were cleared first and pageNo is not stepped back.
                if (simpleList.size() != 0) {
                    adapter.addListToAdapter(simpleList);
                    listView1.setVisibility(View.VISIBLE);
                    System.out.println(listView1);
                    jtvCounterComplaints.setText("Total No. of Complaint - " + pendingCounter);
                    jtvCounterComplaints.setTextColor(Color.BLUE);
                    listView1.setOnScrollListener(new AbsListView.OnScrollListener() {

                        @Override
                        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                                isScrolling = true;
                            }
                        }

                        @Override
                        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                            if (isScrolling && (firstVisibleItem + visibleItemCount == totalItemCount) && !isLoading && !hasMore) {
                                loadData();
                            }
                        }
                    });
                } else if (simpleList.size() == 0 && pageNo != 1) {
                    Toast.makeText(getActivity(), "No more Complaint", Toast.LENGTH_SHORT).show();
                } else {
                    tvcompcck.setText("There is no complaint");
                    tvcompcck.setVisibility(View.VISIBLE);
                    norecfound.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Part of OnBackPressedListener: it goes back to a new ComplaintHome under the Tag_Complaint
     * tag through WorkActivity.backFragment.
     */
    @Override
    public void doBack() {
        ComplaintHome listAdapter = new ComplaintHome();
        ((WorkActivity) getActivity()).backFragment(listAdapter, LocalDataBase.Tag_Complaint);
    }
}
