/*
 * Fetches a complaint list from a web service, shows it and lets the user open one complaint's
 * details. onCreateView starts GetComplaintList. The task builds a query URL on the UI thread,
 * then calls the service and parses rows into the shared model list in the background. Back on the
 * UI thread it attaches the adapter built over that same list. Clicking a row copies its fields
 * into static LocalDataBase fields and swaps in ComplaintDetails, which reads them back. The
 * request inputs also come from LocalDataBase, so Comp_List_Type, Work_Name, CompStatusID and
 * Work_Id must be set before this fragment is shown.
 */
package com.fennenor.AfterLogin.Client;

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
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WorkActivity must host it; back presses reach doBack through the listener registered in
 * onCreateView.
 */
public class ComplaintList extends Fragment implements WorkActivity.OnBackPressedListener {

    View rootView;
    SharedPreferences sharedPreferences;
    SharedPreferences sharedUserDetail;
    SharedPreferences.Editor editor;
    /**
     * Shared by three users: the task fills it, the adapter draws it and the click handler reads
     * the tapped row by position.
     */
    ArrayList<ModelCompList> model;
    ListView listView;
    AdapterComplaintList adapter;
    TextView listtxtMsgNoRecordReopen;
    /**
     * Written on the background thread and read in onPostExecute; it is "true" only when the
     * service said so and parsing finished without an exception.
     */
    String WebResponse = "";
    String WebMessage = "";

    String StPageName="ComplaintList";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.other_user_pending_list, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);

        listView = (ListView) rootView.findViewById(R.id.LIstFoOtherUserPending);
        listtxtMsgNoRecordReopen = (TextView) rootView.findViewById(R.id.listtxtMsgNoRecordReopen);
        // Hidden until a successful fetch comes back with zero rows.
        listtxtMsgNoRecordReopen.setVisibility(View.GONE);

        model = new ArrayList<ModelCompList>();

        // The task starts before the adapter is built below, which works because the adapter is
        // only attached in onPostExecute, on the UI thread, after this method has returned.
        GetComplaintList fetch = new GetComplaintList();
        fetch.execute();

        getResources();
        // The adapter gets the same list object as the task, so the rows the task adds are the
        // rows it draws.
        adapter = new AdapterComplaintList(getActivity(),model);

        // Records this page as the current one in Crash_Details, as ComplaintDetails does for its
        // own page.
        pageNameAppCrash();

        return rootView;
    }

    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", 0);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", 0);

        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Registered only after a non-empty fetch, so rows have no click handling before then.
     */
    public void onItemClicking() {
        // Clicking on a complaint stores its fields and opens the details page
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

                // The position indexes model directly, which matches the screen because the
                // adapter draws the same list in the same order.
                String complaint_id = model.get(position).getComplaintId();
                String complaint_no = model.get(position).getCompNo();
                String status = model.get(position).getStatus();
                String date = model.get(position).getCompDate();
                String complainer_name = model.get(position).getComplainant();
                String complainer_email = model.get(position).getEmailId();
                String complainer_contectno = model.get(position).getContactNo();
                String comment = model.get(position).getDescription();
                String complaint_type = model.get(position).getComplaint();
                String office_code = model.get(position).getAction();
                String source = model.get(position).getSource();
                String reply = model.get(position).getReply();

                // These static fields are the only channel to ComplaintDetails, so they must be
                // filled before the fragment swap below.
                LocalDataBase.CompId = complaint_id;
                LocalDataBase.ComplaintNo = complaint_no;
                LocalDataBase.CompStatus = status;
                LocalDataBase.CompDate = date;
                LocalDataBase.ComplainerName = complainer_name;
                LocalDataBase.ComplainerEmail = complainer_email;
                LocalDataBase.ComplainerContectNo = complainer_contectno;
                LocalDataBase.ComplaintComment = comment;
                LocalDataBase.ComplaintType = complaint_type;
                LocalDataBase.OfficeCode = office_code;

                LocalDataBase.Reply = reply;
                LocalDataBase.Source = source;

                ComplaintDetails rg = new ComplaintDetails();
                ((WorkActivity) getActivity()).changefragment(rg, LocalDataBase.Tag_Complaint_Detail);

            }
        });

    }

    /**
     * Runs one fetch per onCreateView. The String result type carries nothing, since
     * doInBackground returns null; outcomes travel through WebResponse and model instead.
     */
    private class GetComplaintList extends AsyncTask<String, String, String> {

        JSONObject emp;
        JSONParser JPRS;
        String jsonStr;
        String url;
        JSONArray ArrayWorkList;
        ProgressDialog progressDialogqqqqq;

        protected void onPreExecute() {
            super.onPreExecute();
            // The user cannot cancel the dialog (both false flags), so it stays up until
            // onPostExecute dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            // Parameters are appended as name=value pairs joined by "&", with no "&" after the
            // last one. For example, with Comp_List_Type "SubWork" the query carries
            // "type=SubWork&". The whole string then passes through Url.GetUrl before use.
            url = getString(R.string.Url_For_Get_Comp_List);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            // The type, AssetName, Status and AssetID values are read from static LocalDataBase
            // fields at the moment the task starts.
            url += "type=" + LocalDataBase.Comp_List_Type + "&";
            url += "AssetName=" + LocalDataBase.Work_Name + "&";
            url += "Status=" + LocalDataBase.CompStatusID + "&";
            url += "AssetID=" + LocalDataBase.Work_Id;

            url = Url.GetUrl(url);
        }

        protected String doInBackground(String... params) {

            try {
                JPRS = new JSONParser();

                // Any exception here is swallowed and leaves jsonStr null, so the check below
                // marks the fetch as failed.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException error) {
                error.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException error) {
                error.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException error) {
                error.getStackTrace()[0].getLineNumber();
            } catch (Exception error) {
                error.getStackTrace()[0].getLineNumber();
            }

            // A null body skips parsing and sets WebResponse to "false", which leads to the
            // "Server Error" toast.
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);

                    // getString throws JSONException if Result or Message is missing, which lands
                    // in a catch that sets WebResponse to "false". A boolean Result of true reads
                    // back as the text "true".
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {

                        // Cleared before refilling, so a repeated fetch does not duplicate rows.
                        model.clear();
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // Rows come from the ComplaintReportForSchoolTypeList array; if that key
                        // is missing the lookup throws and the fetch fails.
                        ArrayWorkList = jsonObj.getJSONArray("ComplaintReportForSchoolTypeList");

                        for (int i = 0; i < ArrayWorkList.length(); i++) {

                            JSONObject json = ArrayWorkList.getJSONObject(i);
                            String complaintId, compNo, status, description, complainant, date, emailId, contactNo, action, complaint,
                                    sourceId, compDate, compliantAddress, complaintTypeId, assetName, source, imagePath,reply,replyDateO,replyDate,assignDate;

                            // A JSON null comes back from getString as the text "null", so each
                            // field turns it into an empty string. A missing key instead throws
                            // JSONException and aborts the whole parse. Every key below follows
                            // this pattern.
                            if (json.getString("ComplaintId").equals("null"))
                                complaintId = "";
                            else
                                complaintId = json.getString("ComplaintId");

                            if (json.getString("ComplaintNo").equals("null"))
                                compNo = "";
                            else
                                compNo = json.getString("ComplaintNo");

                            if (json.getString("Status").equals("null"))
                                status = "";
                            else
                                status = json.getString("Status");

                            if (json.getString("ComplaintDateNew").equals("null"))
                                date = "";
                            else
                                date = json.getString("ComplaintDateNew");

                            if (json.getString("Complainant").equals("null"))
                                complainant = "";
                            else
                                complainant = json.getString("Complainant");

                            if (json.getString("EmailID").equals("null"))
                                emailId = "";
                            else
                                emailId = json.getString("EmailID");

                            if (json.getString("ContactNo").equals("null"))
                                contactNo = "";
                            else
                                contactNo = json.getString("ContactNo");

                            if (json.getString("Comment").equals("null"))
                                description = "";
                            else
                                description = json.getString("Comment");

                            if (json.getString("ComplaintType").equals("null"))
                                complaint = "";
                            else
                                complaint = json.getString("ComplaintType");

                            if (json.getString("ImagePath").equals("null"))
                                imagePath = "";
                            else
                                imagePath = json.getString("ImagePath");

                            // The OfficeCode value is stored as the model's action. The adapter
                            // shows it as the concern, and ComplaintDetails shows it in its action
                            // view.
                            if (json.getString("OfficeCode").equals("null"))
                                action = "";
                            else
                                action = json.getString("OfficeCode");

                            if (json.getString("Source").equals("null"))
                                source = "";
                            else
                                source = json.getString("Source");

                            if (json.getString("SourceId").equals("null"))
                                sourceId = "";
                            else
                                sourceId = json.getString("SourceId");

                            if (json.getString("ComplaintDate").equals("null"))
                                compDate = "";
                            else
                                compDate = json.getString("ComplaintDate");

                            if (json.getString("ComplaintTypeId").equals("null"))
                                 complaintTypeId = "";
                            else
                                 complaintTypeId = json.getString("ComplaintTypeId");

                             if (json.getString("Address").equals("null"))
                                 compliantAddress = "";
                            else
                                 compliantAddress = json.getString("Address");

                            if (json.getString("AssetName").equals("null"))
                                assetName = "";
                            else
                                assetName =json.getString("AssetName");

                            if (json.getString("Reply").equals("null"))
                                reply = "";
                            else
                                reply =json.getString("Reply");

                            if (json.getString("ReplyDateO").equals("null"))
                                replyDateO = "";
                            else
                                replyDateO =json.getString("ReplyDateO");

                            if (json.getString("ReplyDate").equals("null"))
                                 replyDate = "";
                            else
                                 replyDate =json.getString("ReplyDate");

                            if (json.getString("AssignDate").equals("null"))
                                assignDate = "";
                            else
                                assignDate =json.getString("AssignDate");

                            // Each row becomes a new ModelCompList added to the shared list in
                            // server order, which is the order the adapter draws.
                            ModelCompList model1 = new ModelCompList();
                            model1.setAction(action);
                            model1.setCompDate(date);
                            model1.setComplainant(complainant);
                            model1.setComplaint(complaint);
                            model1.setDescription(description);
                            model1.setStatus(status);
                            model1.setComplaintId(complaintId);
                            model1.setImagePath(imagePath);
                            model1.setCompNo(compNo);
                            model1.setContactNo(contactNo);
                            model1.setEmailId(emailId);
                            model1.setSource(source);
                            model1.setSourceId(sourceId);
                            // Replaces the ComplaintDateNew value set by setCompDate(date) above,
                            // so the adapter and the details page show ComplaintDate.
                            model1.setCompDate(compDate);
                            model1.setComplaintTypeId(complaintTypeId);
                            model1.setCompliantAddress(compliantAddress);
                            model1.setAssetName(assetName);
                            model1.setReply(reply);
                            model1.setReplyDate(replyDate);
                            model1.setReplyDateO(replyDateO);
                            model1.setAssignDate(assignDate);
                            model.add(model1);
                        }
                    }
                } catch (NullPointerException error) {
                    // Any parse failure marks the whole fetch failed. Rows already added stay in
                    // model, but the adapter is not attached on this path.
                    WebResponse = "false";
                    error.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException error) {
                    WebResponse = "false";
                    error.getStackTrace()[0].getLineNumber();
                } catch (JSONException error) {
                    WebResponse = "false";
                    error.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException error) {
                    WebResponse = "false";
                    error.getStackTrace()[0].getLineNumber();
                } catch (Exception error) {
                    WebResponse = "false";
                    error.getStackTrace()[0].getLineNumber();
                }
            } else {

                WebResponse = "false";
            }

            return null;
        }

        /**
         * The dialog is dismissed first so it closes on every outcome. There are three outcomes:
         * success with rows attaches the adapter and the click handler, success with no rows shows
         * the no-record text, and anything else shows a "Server Error" toast.
         */
        protected void onPostExecute(final String file_url) {
            progressDialogqqqqq.dismiss();
            // call the adapter to set the model in it

            if (WebResponse.equals("true")) {

                // Example: Result "true" with an empty ComplaintReportForSchoolTypeList leaves
                // model at size 0 and takes the else branch.
                if (model.size() != 0) {
                    listView.setAdapter(adapter);
                    listView.setVisibility(View.VISIBLE);
                    onItemClicking();
                    listtxtMsgNoRecordReopen.setVisibility(View.GONE);

                } else {

                    listtxtMsgNoRecordReopen.setVisibility(View.VISIBLE);

                }

            } else {

                Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onCancelled() {

        }
    }

    @Override
    public void doBack() {

        // Both list types return to a new CSR_SubWork_AL under Tag_CSR.
        if (LocalDataBase.Comp_List_Type.equals("SubWork")) {

            CSR_SubWork_AL act1 = new CSR_SubWork_AL();
            ((WorkActivity) getActivity()).backFragment(act1, LocalDataBase.Tag_CSR);
        } else {

            CSR_SubWork_AL act1 = new CSR_SubWork_AL();
            ((WorkActivity) getActivity()).backFragment(act1, LocalDataBase.Tag_CSR);
        }
    }
}
