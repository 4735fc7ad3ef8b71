/*
 * Searches for a single complaint to reopen and lists the matching rows, each with buttons that
 * open image or reply screens. A search starts from the button or, on view creation, from a
 * complaint number left in LocalDataBase.ReopenComplaintNo. AccessTaskMinorHead sends a Volley
 * GET, turns each JSON row into a SpinnerModelPendingComplaints in the shared list, and binds that
 * list to the ListView. Row clicks read the chosen model and pass values to the next fragment
 * through static LocalDataBase fields before WorkActivity swaps fragments. A SOAP AsyncTask fills
 * the same list and applies the same display rule from XML.
 */
package com.fennenor.AfterLogin.Complaint.admin_complaintadmin;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennenor.Adapters.complainAdapters.CustomComplainAdapter;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Complaint.common.ComplaintHome;
import com.fennenor.AfterLogin.Complaint.common.DetailAssignReply;
import com.fennenor.AfterLogin.Complaint.common.ListOfActionImagesAfterLogin;
import com.fennenor.AfterLogin.Complaint.common.ListOfAllActionImages;
import com.fennenor.AfterLogin.Complaint.common.ShowAllImage;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.CallService;
import com.fennenor.HelperClasses.XMLParser;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.Models.complaintModels.SpinnerModelPendingComplaints;
import com.fennenor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ReopenSearch extends Fragment implements WorkActivity.OnBackPressedListener{
    EditText etSearch;
    Button btnSearch;

    LinearLayout llayoutOnSearch;
    String etValue="";
    AppClass LocalOb;

    private ListView listViewReport;
    /**
     * Shared by the response handlers, which append to it, and by the adapter and click handler,
     * which index it by list position, so it must be cleared before each new search.
     */
    public ArrayList<SpinnerModelPendingComplaints> CustomListViewValueArrRepotTable2 = new ArrayList<SpinnerModelPendingComplaints>();

    /**
     * Scratch fields overwritten for every parsed row; after a parse WebCompId holds the ID of the
     * last row, which decides whether the results are shown.
     */
    String WebCompId,WebComplaintNo,WebCompStatus,WebCompContactNo,WebComplaintDate,WebComplainantName,WebSource,SelectedUserType;
    String WebAddress,WebEmailId,WebComment,WebAssignTo,WebCompRepDate,WebImagePath,WebBeforeAction,WebAfterAction;
    /**
     * Row count of the latest response, kept in a field so the display step can tell an empty
     * result from a filled one.
     */
    int length;

    CustomComplainAdapter adapterReopen;
    TextView txtMsgNoRecord;
    ArrayList<HashMap<String, String>> mylist;
    String SelectedListItemId,WebComplaintType;

    String StPageName = "ReopenSearch";
    SharedPreferences sharedPreferences;
    SharedPreferences sharedUserDetail;
    SharedPreferences.Editor editor;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registering this fragment with WorkActivity routes the hardware back press to doBack.
        View view = inflater.inflate(R.layout.activity_reopen_search, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        pageNameAppCrash();
        etSearch = view.findViewById(R.id.et_Search);
        btnSearch = view.findViewById(R.id.btn_Search);
        llayoutOnSearch = view.findViewById(R.id.LNREPORTSPReOpen);
        LocalOb = (AppClass) getActivity().getApplicationContext();
        listViewReport = view.findViewById(R.id.ListReportReopen);
        txtMsgNoRecord = view.findViewById(R.id.txtMsgNoRecordReopen);
        txtMsgNoRecord.setVisibility(View.GONE);
        SelectedUserType = LocalDataBase.UserType;
        mylist = new ArrayList<HashMap<String, String>>();

        OnTouch();
        OnClick();
        onClick();

        // A non-empty stored complaint number, as set before opening ShowAllImage, re-runs that
        // search on return; it is cleared at once so it triggers only one search.
        if (!LocalDataBase.ReopenComplaintNo.equals("")){
            etValue = LocalDataBase.ReopenComplaintNo;
            LocalDataBase.ReopenComplaintNo = "";
            if (etValue.equals("")) {
                Toast.makeText(getActivity(), "Please enter complaint Id", Toast.LENGTH_SHORT).show();
            } else {
                // Emptied first because the response handler only appends rows.
                CustomListViewValueArrRepotTable2.clear();
                accessWebServiceMinorHead();
            }
        }


        return view;
    }

    /**
     * Dispatches row clicks by comparing the clicked view's id with BtnImage, llTextreply and
     * BtnReply; any other id does nothing, and without a network only a toast is shown.
     */
    public void onClick() {
        listViewReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (LocalOb.isNetworkAvailable()) {
                    long i = view.getId();
                    if (i == R.id.BtnImage) {
                        String Image = CustomListViewValueArrRepotTable2.get(position).getImage();
                        String AfterAction = CustomListViewValueArrRepotTable2.get(position).getImageAfter();
                        String BeforeAction = CustomListViewValueArrRepotTable2.get(position).getImageBefore();
                        // Branches are tried in order: all three image sources present opens the
                        // combined list, then after-action images, then before-action, then the
                        // complainant image alone. Example: Image "", BeforeAction "2",
                        // AfterAction "0" fails the first two tests and opens the action image
                        // list from the third.
                        if (!BeforeAction.equals("0") && !AfterAction.equals("0") && !Image.equals("")) {

                            // The next fragment reads the image path and complaint number from
                            // these static fields, so they must be set before changefragment.
                            LocalDataBase.Image_URL = CustomListViewValueArrRepotTable2.get(position).getImage();
                            LocalDataBase.CompId = CustomListViewValueArrRepotTable2.get(position).getCompName();
                            LocalDataBase.Flag_Come_From = "ReOpen";
                            ListOfAllActionImages listOfAllActionImages = new ListOfAllActionImages();
                            ((WorkActivity) getActivity()).changefragment(listOfAllActionImages, "All Images");

                        } else if (!AfterAction.equals("0")) {
                            LocalDataBase.Image_URL = CustomListViewValueArrRepotTable2.get(position).getImage();
                            LocalDataBase.CompId = CustomListViewValueArrRepotTable2.get(position).getCompName();
                            LocalDataBase.Flag_Come_From = "ReOpen";
                            ListOfActionImagesAfterLogin listOfActionImagesAfterLogin = new ListOfActionImagesAfterLogin();
                            ((WorkActivity) getActivity()).changefragment(listOfActionImagesAfterLogin, LocalDataBase.Tag_ImageList);
                            System.out.println("before action--------------" + LocalDataBase.CompRepImgAfterAction);

                        } else if (!BeforeAction.equals("0")) {
                            LocalDataBase.Image_URL = CustomListViewValueArrRepotTable2.get(position).getImage();
                            LocalDataBase.CompId = CustomListViewValueArrRepotTable2.get(position).getCompName();
                            LocalDataBase.Flag_Come_From = "ReOpen";
                            ListOfActionImagesAfterLogin listOfActionImagesAfterLogin = new ListOfActionImagesAfterLogin();
                            ((WorkActivity) getActivity()).changefragment(listOfActionImagesAfterLogin, LocalDataBase.Tag_ImageList);
                            System.out.println("after action--------------" + LocalDataBase.CompRepImgAfterAction);
                        } else if (!Image.equals("")) {
                            // Only this branch saves the search text, so coming back from
                            // ShowAllImage makes onCreateView repeat the same search.
                            LocalDataBase.ReopenComplaintNo = etValue;
                            LocalDataBase.Flag_Come_From = "ReOpen";
                            LocalDataBase.Image_URL = CustomListViewValueArrRepotTable2.get(position).getImage();
                            ShowAllImage showAllImage = new ShowAllImage();
                            ((WorkActivity) getActivity()).changefragment(showAllImage, LocalDataBase.Tag_CompleteImage);
                            System.out.println("complainer img ----  " + LocalDataBase.CompImg);
                        } else {
                            Toast.makeText(getActivity(), "No Image available", Toast.LENGTH_SHORT).show();
                        }
                    } else if (i == R.id.llTextreply) {
                        // The text area and the reply button both store the row's complaint ID and
                        // open the same detail screen.
                        SelectedListItemId = CustomListViewValueArrRepotTable2.get(position).getCompId().toString();
                        LocalDataBase.Reopen_Click_ID = SelectedListItemId;
                        DetailAssignReply detailAssignReply = new DetailAssignReply();
                        ((WorkActivity) getActivity()).changefragment(detailAssignReply, LocalDataBase.Tag_Complaint_Detail);

                    } else if (i == R.id.BtnReply) {
                        SelectedListItemId = CustomListViewValueArrRepotTable2.get(position).getCompId().toString();
                        LocalDataBase.Reopen_Click_ID = SelectedListItemId;
                        DetailAssignReply detailAssignReply = new DetailAssignReply();
                        ((WorkActivity) getActivity()).changefragment(detailAssignReply, LocalDataBase.Tag_Complaint_Detail);
                    }
                }else {
                    Toast.makeText(getActivity(), "Unable to get internet connection, Check internet connection and try again", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Stores this page's name under LocalDataBase.PageName in the Crash_Details preferences;
     * commit writes synchronously before the view is built.
     */
    public void pageNameAppCrash(){

        sharedPreferences =  getActivity().getSharedPreferences("Crash_Details", getActivity().MODE_PRIVATE);
        sharedUserDetail =  getActivity().getSharedPreferences("userDetail", getActivity().MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName,StPageName);
        editor.commit();
    }


    /**
     * Called by WorkActivity on back press, through the listener set in onCreateView; it returns
     * to the complaint home screen.
     */
    @Override
    public void doBack() {
        ComplaintHome complaintHome = new ComplaintHome();
        ((WorkActivity)getActivity()).backFragment(complaintHome,LocalDataBase.Tag_Complaint);
    }

    /**
     * Both listeners hide the keyboard on any touch and return false, so the event still reaches
     * the views and scrolling and row clicks keep working.
     */
    public void OnTouch(){

        llayoutOnSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LocalOb.hideKeyboard(v);
                return false;
            }
        });

        listViewReport.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LocalOb.hideKeyboard(v);
                return false;
            }
        });
    }

    /**
     * Search button handler: only an exactly empty field is rejected, so text of only spaces is
     * still sent as the ID.
     */
    public void OnClick(){
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etValue = etSearch.getText().toString();
                if (etValue.equals("")) {
                    Toast.makeText(getActivity(), "Please enter complaint Id", Toast.LENGTH_SHORT).show();
                } else {
                    // Cleared before every search, because the response handler only appends rows.
                    // The list view is unbound first so it never shows an emptied list.
                    listViewReport.setAdapter(null);
                    CustomListViewValueArrRepotTable2.clear();
                    accessWebServiceMinorHead();
                }
            }
        });
    }

    /**
     * Public entry point used by both search triggers; it just starts the Volley request.
     */
    public void accessWebServiceMinorHead() {
        AccessTaskMinorHead();
    }

    /**
     * Builds the GET URL from the current etValue and SelectedUserType, shows a blocking dialog
     * and queues the request; results arrive in the listeners below.
     */
    private void AccessTaskMinorHead(){
        RequestQueue queue;

        // A new request queue is created on every search.
        queue = Volley.newRequestQueue(getActivity());
        String url = getString(R.string.url1) + "ReOpenComplaintJSON?";
        // Only the ID is URI-encoded, so a search for "12 34" is sent as "ID=12%2034&"; UserType
        // is appended as is.
        url = url + "ID=" + Uri.encode(etValue) + "&";
        url = url + "UserType=" + SelectedUserType + "&";
        url = url + "AppLoginID=APP_LOGIN_ID&";
        url = url + "AppPassword=APP_PASSWORD&";
        url = url + "WSName=User_Login";

        // The logged URL has everything after "AppPassword=" up to the next "&" replaced by three
        // asterisks.
        Log.d("ContentValues", "Url" + url.replaceAll("AppPassword=[^&]*", "AppPassword=***"));

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing...");
        progressDialog.setTitle("Please wait");
        progressDialog.show();
        // The dialog cannot be dismissed by the user; it closes only in the success, JSON failure
        // or error callbacks.
        progressDialog.setCancelable(false);

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Volley delivers this callback on the main thread, so views can be
                        // updated here directly.
                        progressDialog.dismiss();
                        try {
                            // Only a Result value of "true" is parsed; any other value shows the
                            // network toast and leaves the list and its visibility unchanged.
                            String Result = response.getString("Result");
                            if (Result.equals("true")) {
                                JSONArray jsonArray = response.getJSONArray("ComplaintList");
                                // Saved for the empty check in the display step below.
                                length = jsonArray.length();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // getString throws for any missing key, which jumps to the
                                    // catch; rows added before that stay in the list but no
                                    // adapter is set.
                                    WebCompId = jsonObject.getString("ID");
                                    System.out.println("WEBIDnowwwwww" + WebCompId);
                                    WebComplaintNo = jsonObject.getString("ComplaintNo");
                                    WebCompStatus = jsonObject.getString("Status");
                                    WebSource = jsonObject.getString("Source");
                                    WebComplaintDate = jsonObject.getString("ComplaintDateNew");
                                    WebComplaintType = jsonObject.getString("ComplaintType");
                                    WebAddress = jsonObject.getString("Address");
                                    WebCompContactNo = jsonObject.getString("ContactNo");
                                    WebEmailId = jsonObject.getString("EmailID");
                                    WebComment = jsonObject.getString("Comment");
                                    WebComplainantName = jsonObject.getString("Complainant");
                                    WebAssignTo = jsonObject.getString("OfficeCode");
                                    WebCompRepDate = jsonObject.getString("ReplyDate");
                                    WebImagePath = jsonObject.getString("ImagePath");
                                    WebBeforeAction = jsonObject.getString("BeforeAction");
                                    WebAfterAction = jsonObject.getString("AfterAction");


                                    SpinnerModelPendingComplaints cl = new SpinnerModelPendingComplaints();
                                    cl.setCompId(WebCompId);
                                    cl.setCompName(WebComplaintNo);
                                    cl.setCompStatus(WebCompStatus);
                                    // The model's source field is filled from ComplaintType.
                                    cl.setSource(WebComplaintType);
                                    cl.setCompDate(WebComplaintDate);
                                    cl.setMobileNo(WebCompContactNo);
                                    cl.setName(WebComplainantName);
                                    // The serial number is the zero-based array index, so the
                                    // first row gets "0".
                                    cl.setSrNo(String.valueOf(i).toString());
                                    cl.setAssignTo(WebAssignTo);
                                    cl.setComPerDate(WebCompRepDate);
                                    cl.setImage(WebImagePath);
                                    cl.setImageBefore(WebBeforeAction);
                                    cl.setImageAfter(WebAfterAction);

                                    CustomListViewValueArrRepotTable2.add(cl);

                                }

                                // Results are shown only when the last parsed row's ID equals the
                                // search text exactly. Example: a search for "105" with rows 101
                                // then 105 shows both rows; rows 105 then 101 shows the no-record
                                // message instead.
                                if (WebCompId != null && WebCompId.equals(etValue)) {
                                    if (length != 0) {
                                        // A fresh adapter wraps the shared list on every
                                        // successful search.
                                        adapterReopen = new CustomComplainAdapter(getActivity(), CustomListViewValueArrRepotTable2);
                                        listViewReport.setAdapter(adapterReopen);
                                        txtMsgNoRecord.setVisibility(View.GONE);
                                        listViewReport.setVisibility(View.VISIBLE);
                                        // Makes sure the results area is visible once matching
                                        // rows are bound.
                                        llayoutOnSearch.setVisibility(View.VISIBLE);
                                    } else {
                                        listViewReport.setVisibility(View.GONE);
                                        txtMsgNoRecord.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Hides the list and shows the no-record message when the last
                                    // row's ID does not match.
                                    listViewReport.setVisibility(View.GONE);
                                    System.out.println(" in On Post exicute -out If condition");
                                    txtMsgNoRecord.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // Same message as the error listener, so a false Result and a
                                // network failure look alike to the user.
                                Toast.makeText(getActivity(), "Network issue, try again after some time.", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), "Network issue, try again after some time.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts, failed connections and HTTP errors all end here with the dialog closed
                // and the list untouched.
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Network issue, try again after some time.", Toast.LENGTH_SHORT).show();
            }
        });

        // Volley's DefaultRetryPolicy with the default retry count and multiplier (one retry,
        // multiplier 1) adds the multiplier times the current timeout on each retry, so a silent
        // server can keep the dialog up for 90 s and then 180 s.
        int socketTimeout = 90000; // 90 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonRequest.setRetryPolicy(policy);
        // Queuing starts the request asynchronously; this method returns before any response.
        queue.add(jsonRequest);

    }

    /**
     * SOAP form of the same search: the work runs in doInBackground, fills the shared list from
     * XML "Table" elements, and onPostExecute applies the same display rule as the JSON path.
     */
    private class SoapAccessTaskMinorHead extends AsyncTask<String, Void, String> {
        /**
         * Built when the task is constructed, so the task must be created while the fragment is
         * attached to an activity.
         */
        private ProgressDialog dialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                String NAMESPACE = getResources().getString(R.string.url);
                // The search text is passed through TextUtils.htmlEncode so characters such as "&"
                // cannot break the envelope, for example "a&b" becomes "a&amp;b"; UserType is
                // inserted as is.
                String CompReplySoap = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +

                        "<soap:Body>" +

                        "<ReOpenComplaint xmlns=\"https://pwd.example/\">" +
                        "<ID>" + TextUtils.htmlEncode(etValue) + "</ID>" +
                        "<UserType>" + SelectedUserType + "</UserType>" +
                        "<AppLoginID>APP_LOGIN_ID </AppLoginID>" +
                        "<AppPassword> APP_PASSWORD</AppPassword>" +
                        "</ReOpenComplaint>" +

                        "</soap:Body>" +

                        "</soap:Envelope>";

                // The greedy pattern masks everything from the first <AppPassword> to the last
                // </AppPassword>, which here is the single password element.
                Log.i("xmlhome", "" + CompReplySoap.replaceAll("<AppPassword>.*</AppPassword>", "<AppPassword>***</AppPassword>"));

                String URL = "https://pwd.example/ReOpenComplaint";
                String Xml = CallService.call(NAMESPACE, CompReplySoap, URL);

        /*
         * XML Manage & Read
         */
                XMLParser parser = new XMLParser();
                System.out.println("XMLDATA" + Xml);
                // The reply text is parsed into a DOM, and each "Table" element below becomes one
                // row.
                Document dom = parser.getDomElement(Xml); // getting DOM element
                System.out.println("dom" + dom);
                NodeList welcomeName = dom.getElementsByTagName("Table");
                System.out.println("welcomeName" + welcomeName);
                // Saved for the empty check in onPostExecute.
                length = welcomeName.getLength();
                for (int j = 0; j < welcomeName.getLength(); j++) {

                    Element e = (Element) welcomeName.item(j);
                    WebCompId = parser.getValue(e, "ID");
                    System.out.println("WEBIDnowwwwww" + WebCompId);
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
                    WebCompRepDate = parser.getValue(e, "ReplyDate");
                    WebImagePath = parser.getValue(e, "ImagePath");
                    WebBeforeAction = parser.getValue(e, "BeforeAction");
                    WebAfterAction = parser.getValue(e, "AfterAction");


                    // Fields are copied into the model exactly as in the JSON handler, including
                    // ComplaintType as the source and the zero-based index as the serial number.
                    SpinnerModelPendingComplaints cl = new SpinnerModelPendingComplaints();
                    cl.setCompId(WebCompId);
                    cl.setCompName(WebComplaintNo);
                    cl.setCompStatus(WebCompStatus);
                    cl.setSource(WebComplaintType);
                    cl.setCompDate(WebComplaintDate);
                    cl.setMobileNo(WebCompContactNo);
                    cl.setName(WebComplainantName);
                    cl.setSrNo(String.valueOf(j).toString());
                    cl.setAssignTo(WebAssignTo);
                    cl.setComPerDate(WebCompRepDate);
                    cl.setImage(WebImagePath);
                    cl.setImageBefore(WebBeforeAction);
                    cl.setImageAfter(WebAfterAction);

                    CustomListViewValueArrRepotTable2.add(cl);

                }
            } catch (Exception e) {
                // Any failure while calling or parsing closes the dialog and falls through to
                // return null; rows parsed before the failure stay in the list.
                dialog.dismiss();

            }
            // The result is not used; onPostExecute reads the fields and list filled above
            // instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The catch block may already have closed the dialog, hence the isShowing check.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }


            // Same rule as the JSON path: rows are bound only when the last parsed ID equals the
            // search text and at least one row came back.
            if (WebCompId != null && WebCompId.equals(etValue)) {
                if (length != 0) {
                    adapterReopen = new CustomComplainAdapter(getActivity(), CustomListViewValueArrRepotTable2);
                    listViewReport.setAdapter(adapterReopen);
                    txtMsgNoRecord.setVisibility(View.GONE);
                    listViewReport.setVisibility(View.VISIBLE);
                    llayoutOnSearch.setVisibility(View.VISIBLE);
                } else {
                    listViewReport.setVisibility(View.GONE);
                    txtMsgNoRecord.setVisibility(View.VISIBLE);
                }
            } else {
                listViewReport.setVisibility(View.GONE);
                System.out.println(" in On Post exicute -out If condition");
                txtMsgNoRecord.setVisibility(View.VISIBLE);

            }

        }
    }


}
