/*
 * Lists the complaints for the asset picked by a QR scan and opens one for reply or for viewing.
 * onCreateView records the page name for crash tracking and binds CustomComplainAdapter to an
 * empty list. When online, it runs GetProjectWorkList, which fills that same list from the server
 * using ComplaintTypeId, InventoryId and StatusQrCom held in LocalDataBase. A row click stores the
 * chosen complaint id in LocalDataBase and opens DetailAssignReply, while back returns to
 * ListUsingQr.
 */
package com.fennenor.AfterLogin.scanner.complaints;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.JsonIOException;
import com.fennenor.Adapters.complainAdapters.CustomComplainAdapter;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Complaint.common.DetailAssignReply;
import com.fennenor.AfterLogin.scanner.pages.ListUsingQr;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.complaintModels.SpinnerModelPendingComplaints;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PendingComList extends Fragment implements WorkActivity.OnBackPressedListener {

    private ListView mListView;
    /**
     * Shared by the adapter and the task: doInBackground clears and refills it, and onPostExecute
     * sets the adapter again so the rows appear.
     */
    public ArrayList<SpinnerModelPendingComplaints> CustomListViewValueArrRepotTable;
    CustomComplainAdapter adapter;
    String valueClickedLIst;
    SharedPreferences sharedUserDetail, sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Written under the LocalDataBase.PageName key of the Crash_Details preferences each time this
     * screen is created.
     */
    String StPageName = "PendingComList";
    AppClass LocalOb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_com_list, container, false);
        // The cast requires AppClass to be the app's Application class.
        LocalOb = (AppClass) getActivity().getApplicationContext();
        mListView = (ListView) view.findViewById(R.id.pendingComList);

        ((WorkActivity) getActivity()).setOnBackPressedListener(PendingComList.this);
        pageNameAppCrash(); // store page name for crash tracking
        getResources();
        CustomListViewValueArrRepotTable = new ArrayList<SpinnerModelPendingComplaints>();
        // The adapter is bound while the list is still empty; later loads fill this same instance.
        adapter = new CustomComplainAdapter(getActivity(),
                CustomListViewValueArrRepotTable);
        mListView.setAdapter(adapter);
        // Offline, only a toast is shown and no retry follows, so the list stays empty until the
        // screen is opened again.
        if (!LocalOb.isNetworkAvailable()) {    // Internet Connectivity check
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            new GetProjectWorkList().execute();       // Async task for get pending complaints
        }
        onClick();
        return view;
    }


    public void onClick() {

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {

                // Branches on the id of the clicked view. BtnImage only shows a toast, BtnReply
                // always opens reply mode, and llTextreply opens details for a "Close" status and
                // reply mode for any other status. A view with any other id triggers nothing more.
                long id_vv = v.getId();
                // Stored before the branch, so every click, whatever its view id, records this
                // row's complaint id and this screen as ReplyFlag.
                LocalDataBase.CompList_Click_ID = CustomListViewValueArrRepotTable.get(position).getCompId();
                LocalDataBase.ReplyFlag = "PendingComList";
                if (id_vv == R.id.BtnImage) {
                    Toast.makeText(getActivity(), "Working on it No Image", Toast.LENGTH_SHORT).show();
                } else if (id_vv == (R.id.BtnReply)) {
                    LocalDataBase.Tag_Complaint_Detail = "Reply";
                    DetailAssignReply pcd = new DetailAssignReply();
                    ((WorkActivity) getActivity())
                            .changefragment(pcd, LocalDataBase.Tag_Complaint_Detail);
                } else if(id_vv == (R.id.llTextreply)){
                    // The comparison is case-sensitive, so a status of "close" in lower case opens
                    // reply mode.
                    if(LocalDataBase.StatusQrCom.equals("Close")){
                        LocalDataBase.Tag_Complaint_Detail = "Complaint Details";
                        DetailAssignReply pcd = new DetailAssignReply();
                        ((WorkActivity) getActivity())
                                .changefragment(pcd, LocalDataBase.Tag_Complaint_Detail);
                    }else{
                        LocalDataBase.Tag_Complaint_Detail = "Reply";
                        DetailAssignReply pcd = new DetailAssignReply();
                        ((WorkActivity) getActivity())
                                .changefragment(pcd, LocalDataBase.Tag_Complaint_Detail);
                    }
                }
            }
        });
    }


    //for pass page name for track app crash
    public void pageNameAppCrash() {
        // Both files are opened in private mode (0); only Crash_Details is written here, and the
        // userDetail handle is just kept in a field.
        sharedPreferences = getActivity()
                .getSharedPreferences("Crash_Details", 0);
        sharedUserDetail = getActivity()
                .getSharedPreferences("userDetail", 0);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        // apply makes the value visible in memory at once but writes it to disk asynchronously.
        editor.apply();
    }

    @Override
    public void doBack() {
        // Back always goes to a new ListUsingQr tagged "Links", using the animated changefragment.
        ListUsingQr listqr = new ListUsingQr();
        ((WorkActivity) getActivity()).changefragment(listqr,
                "Links");
    }

    //async for receive data from server
    private class GetProjectWorkList extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;
        String url, jsonStr, WebResponse, WebMessage, WebCompId, WebCompStatus, WebComplaintNo, WebSource, Wrvalue, WebCompContactNo, WebEmailId, WebComment, WebAssignTo, WebComplainantName, WebComplaintType, WebAddress, WebComplaintDate, webCompRepDate;
        String Result = null;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing...", false, false, null);
            // The query reuses values left in LocalDataBase; ComplaintTypeId and InventoryId are
            // set by the QR lookup in ScanCodeActivity. None of them is URL-encoded before being
            // appended.
            url = getString(R.string.Url_ComplaintsQr);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "ComplaintTypeId=" + LocalDataBase.ComplaintTypeId + "&";
            url = url + "AssetID=" + LocalDataBase.InventoryId + "&";
            url = url + "Status=" + LocalDataBase.StatusQrCom;
            url = Url.GetUrl(url);
        }


        @Override
        protected String doInBackground(String... params) {
            // Any exception from the service call is absorbed and leaves jsonStr null, which later
            // shows the network toast.
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);

            } catch (NullPointerException e) {
                jsonStr = null;
            } catch (IllegalStateException s) {
                jsonStr = null;
            } catch (RuntimeException t) {
                jsonStr = null;
            } catch (Exception exx) {
                jsonStr = null;
            }


            if (jsonStr != null) {
                // The list is cleared before parsing, so rows from an earlier load never mix with
                // new ones.
                CustomListViewValueArrRepotTable.clear();
                try {
                    //CONVERT DATA IN JSONARRAY TO READ
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    // Only a Result of "true" reads ComplaintLists; any other value leaves the
                    // list empty and keeps the server's Result text in WebResponse.
                    if (WebResponse.equals("true")) {
                        JSONObject jObject = new JSONObject(jsonStr);
                        ArrZone = jObject.getJSONArray("ComplaintLists");
                        int lengthJsonArr = ArrZone.length();
                        // Each array element becomes one row. A missing key throws mid-loop, so
                        // the rows built before it stay in the list while WebResponse becomes
                        // "Error".
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject jsonChildNode = ArrZone.getJSONObject(i);
                            WebCompId = jsonChildNode.getString("ID");
                            WebComplaintNo = jsonChildNode.getString("ComplaintNo");
                            WebCompStatus = jsonChildNode.getString("Status");
                            WebSource = jsonChildNode.getString("Source");
                            WebComplaintDate = jsonChildNode.getString("ComplaintDateNew");
                            WebComplaintType = jsonChildNode.getString("ComplaintType");
                            WebAddress = jsonChildNode.getString("Address");
                            WebCompContactNo = jsonChildNode.getString("ContactNo");
                            WebEmailId = jsonChildNode.getString("EmailID");
                            WebComment = jsonChildNode.getString("Comment");
                            WebComplainantName = jsonChildNode.getString("Complainant");
                            WebAssignTo = jsonChildNode.getString("OfficeCode");
                            webCompRepDate = jsonChildNode.getString("ReplyDate");

                            SpinnerModelPendingComplaints sched = new SpinnerModelPendingComplaints();

                            sched.setCompId(WebCompId);
                            sched.setCompName(WebComplaintNo);
                            sched.setCompStatus(WebCompStatus);
                            sched.setSource(WebComplaintType);
                            sched.setCompDate(WebComplaintDate);
                            sched.setMobileNo(WebCompContactNo);
                            sched.setName(WebComplainantName);
                            // SrNo is the zero-based array index, so the first complaint gets "0".
                            sched.setSrNo(String.valueOf(i).toString());
                            sched.setAssignTo(WebAssignTo);
                            sched.setComPerDate(webCompRepDate);
                            CustomListViewValueArrRepotTable
                                    .add(sched);
                        }
                    }
                } catch (final NullPointerException e) {
                    WebResponse = "Error";
                } catch (final JsonIOException e) {
                    WebResponse = "Error";
                } catch (IllegalStateException s) {
                    WebResponse = "Error";
                } catch (RuntimeException t) {
                    WebResponse = "Error";
                } catch (Exception exx) {
                    WebResponse = "Error";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(final String s) {
            progressDialogqqqqq.dismiss();
            // A missing body or an "Error" response shows the network toast. "true" with rows sets
            // the adapter again so the ListView redraws, and "true" with zero rows says there is
            // no complaint. Any other Result, e.g. "false", shows nothing.
            if (jsonStr != null) {
                if (WebResponse.equals("true")) {
                    if (CustomListViewValueArrRepotTable.size() != 0) {
                        mListView.setAdapter(adapter);
                    } else {
                        Toast.makeText(getActivity(), "There is no Complaint.", Toast.LENGTH_SHORT).show();
                    }
                } else if (WebResponse.equals("Error")) {
                    Toast.makeText(getActivity(), "There seems to be a network issue.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "There seems to be a network issue.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
        }

    }

}
