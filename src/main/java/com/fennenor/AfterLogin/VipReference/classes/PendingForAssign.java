/*
 * Loads the current user's pending VIP references, lists them, and lets the user assign one to an
 * office picked from a search-as-you-type dropdown. onCreateView starts GetVipAssign, whose result
 * fills the RecyclerView. Tapping a row's assign action stores that row's number and ID in
 * LocalDataBase static fields and opens dialogForAssign. Typing in that dialog schedules
 * GetAssignOfficeList after a 500 ms pause, and picking a suggestion sets
 * LocalDataBase.AssignOfficeID. The assign button then runs AssignToOffice, and on success
 * postUpdate swaps in a fresh copy of this fragment so the list reloads. A back press asks before
 * going to the home screen.
 */
package com.fennenor.AfterLogin.VipReference.classes;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.VipReference.Adapter.AddDropDownAdapter;
import com.fennenor.AfterLogin.VipReference.Adapter.AssignListAdapter;
import com.fennenor.AfterLogin.VipReference.Interfaces.VipClickListner;
import com.fennenor.AfterLogin.VipReference.ModelVip.DropDownModel;
import com.fennenor.AfterLogin.VipReference.ModelVip.VipReplyModel;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnBackPressedListener so that WorkActivity, once this fragment registers itself in
 * onCreateView, sends back presses to doBack.
 */
public class PendingForAssign extends Fragment implements WorkActivity.OnBackPressedListener {

    /**
     * Written to the Crash_Details preferences by pageNameAppCrash, so the page that was open is
     * on record when a crash is reported.
     */
    String StPageName ="PendingForAssign";
    private RecyclerView mAssignView;
    private AssignListAdapter mAssignAdpter;
    /**
     * Replaced as a whole by each GetVipAssign result. The row click handler reads the selected
     * row from it by adapter position, so it must be the same list that the adapter was built
     * from.
     */
    private ArrayList<VipReplyModel> mAssignList=new ArrayList<>();
    private Dialog dialog;
    private AutoCompleteTextView edAssign;
    /**
     * Of these fields, only text is read here: it holds the latest search input, and
     * GetAssignOfficeList places it in the query string.
     */
    private String text,select,subjec,letter,remark,address,date,mName;
    private AddDropDownAdapter mAssignEdit;
    /**
     * Holds the office suggestions from the last successful search, and is replaced by the fetched
     * list on each one.
     */
    private ArrayList<DropDownModel> mAssignOffice=new ArrayList<>();
    private LinearLayout mAssignRoot,dialogAssign,dialogUpload;
    private TextView tvAssign;
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Rebuilt each time the dialog opens, because every dialog has a new edAssign view that needs
     * its own listener.
     */
    private TextWatcher watcher;
    /**
     * The trimmed text of the office field at the moment assign is pressed. It is used only for
     * the empty check.
     */
    private String mTextOffice;
    AppClass LocalObj;
    SharedPreferences sharedPreferences;
    SharedPreferences sharedUserDetail;
    SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pending_for_assign, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        // Records the page name before any network work starts, so a crash during the first load
        // is still tagged with this page.
        pageNameAppCrash();
        mAssignView = (RecyclerView) rootView.findViewById(R.id.assignList);
        LocalObj = (AppClass) getActivity().getApplication();


        // When offline, only a toast is shown. The list stays empty and nothing retries until the
        // fragment is created again.
        if (!LocalObj.isNetworkAvailable()) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            new GetVipAssign().execute();
        }


        return rootView;
    }
    /**
     * Opens both preference files into fields and writes StPageName under LocalDataBase.PageName.
     * commit() writes synchronously, so the value is saved before the method returns.
     */
    public void pageNameAppCrash() {

        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }
    /**
     * Builds a new assign dialog on every call and keeps it in the dialog field, which postUpdate
     * later dismisses. The header shows LocalDataBase.VipNo, which onAssign sets just before
     * calling this.
     */
    public void dialogForAssign()
    {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_upload_assign);

        dialogAssign=(LinearLayout)dialog.findViewById(R.id.assignRoot);
        dialogUpload=(LinearLayout)dialog.findViewById(R.id.uploadRoot);
        // The layout also has an upload section; hiding it leaves only the assign controls
        // visible.
        dialogUpload.setVisibility(View.GONE);
        TextView tvHead=(TextView)dialog.findViewById(R.id.assign_head);
        tvHead.setText(LocalDataBase.VipNo);


        edAssign = (AutoCompleteTextView) dialog.findViewById(R.id.ed_assign);
        tvAssign=(TextView)dialog.findViewById(R.id.btn_assign);

        TextView tvCancel=(TextView)dialog.findViewById(R.id.btn_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Listeners are attached before show(), so no input can arrive before the watcher and the
        // click handlers exist.
        assignDialogClick();


        // The dialog can't be closed by back or outside touches. Only Cancel or the success path
        // in postUpdate closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * Wires the three interactions of the assign dialog: typing schedules an office search,
     * picking a suggestion records its office ID, and the assign button checks the input and
     * submits.
     */
    public void assignDialogClick(){


        watcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Reads the field rather than s, which gives the same content here.
                // GetAssignOfficeList reads this text when the delayed search runs.
                text = edAssign.getText().toString();
                // Any text change drops the earlier pick; choosing a suggestion sets it again.
                LocalDataBase.AssignOfficeID = null;
                // Debounce the office search while the user is typing
                edAssign.removeCallbacks(fetchOffice);
                // Example: typing "a" posts a search for 500 ms later. Typing "b" 200 ms after
                // that removes the pending post and posts again, so a single search runs 700 ms
                // after the first key, with text "ab".
                edAssign.postDelayed(fetchOffice, 500);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        edAssign.addTextChangedListener(watcher);

        // Picking a suggestion first replaces the field text, which fires onTextChanged: that
        // clears the ID and schedules a search. This listener runs after that, so it restores the
        // ID and cancels the pending search.
        edAssign.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes every item that the adapter hands back is a DropDownModel, as
                // set up in GetAssignOfficeList.
                LocalDataBase.AssignOfficeID = ((DropDownModel) parent.getItemAtPosition(position)).getOfficeID();
                edAssign.removeCallbacks(fetchOffice);
            }
        });

        tvAssign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks that some text is present and an office was picked. The request itself
                // sends LocalDataBase.AssignOfficeID, not this text.
                mTextOffice=edAssign.getText().toString().trim();
                // Example: the user types "Road" but never picks a suggestion. AssignOfficeID is
                // still null, so the alert is shown and no request is sent.
                if(TextUtils.isEmpty(mTextOffice) || TextUtils.isEmpty(LocalDataBase.AssignOfficeID)){
                    Custalert("Please select office");
                }else {

                    new AssignToOffice().execute();
                }
            }
        });
    }
    /**
     * Shows a one-button notice built on dialogue_yes_no1. Both header views get the message, then
     * only the header section is made visible, and the No button is hidden.
     */
    public void Custalert(String Message) {
        final Dialog popup = new Dialog(getActivity());
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.setContentView(R.layout.dialogue_yes_no1);
        popup.setCancelable(false);
        popup.setCanceledOnTouchOutside(false);

        System.out.println("Message" + Message);
        TextView dialog_header = (TextView) popup.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) popup.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) popup.findViewById(R.id.tv_no);
        TextView dialog_header_2 = (TextView) popup.findViewById(R.id.dialog_header_2);
        LinearLayout ll_yes_no_header = (LinearLayout) popup.findViewById(R.id.ll_yes_no_header);
        LinearLayout ll_header_yes_no = (LinearLayout) popup.findViewById(R.id.ll_header_yes_no);

        dialog_header.setText(Message);
        dialog_header_2.setText(Message);
        tv_yes.setText("Ok");

        ll_header_yes_no.setVisibility(View.VISIBLE);
        ll_yes_no_header.setVisibility(View.GONE);
        tv_no.setVisibility(View.GONE);

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                popup.dismiss();

            }
        });
        // tv_no is hidden above, so this listener only matters if the layout ever shows it.
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popup.dismiss();


            }
        });
        popup.show();
    }
    /**
     * Same notice layout as Custalert, but Ok also replaces this fragment with a new
     * PendingForAssign under the VIP_References tag, so the pending list is fetched again.
     */
    public void postUpdate(String Message) {
        final Dialog popup = new Dialog(getActivity());
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.setContentView(R.layout.dialogue_yes_no1);
        popup.setCancelable(false);
        popup.setCanceledOnTouchOutside(false);

        System.out.println("Message" + Message);
        TextView dialog_header = (TextView) popup.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) popup.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) popup.findViewById(R.id.tv_no);
        TextView dialog_header_2 = (TextView) popup.findViewById(R.id.dialog_header_2);
        LinearLayout ll_yes_no_header = (LinearLayout) popup.findViewById(R.id.ll_yes_no_header);
        LinearLayout ll_header_yes_no = (LinearLayout) popup.findViewById(R.id.ll_header_yes_no);

        dialog_header.setText(Message);
        dialog_header_2.setText(Message);
        tv_yes.setText("Ok");

        ll_header_yes_no.setVisibility(View.VISIBLE);
        ll_yes_no_header.setVisibility(View.GONE);
        tv_no.setVisibility(View.GONE);

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PendingForAssign mfrag = new PendingForAssign();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(mfrag, LocalDataBase.VIP_References);
                // Closes the assign dialog held in the field. This works because postUpdate is
                // reached only through AssignToOffice, which starts only from that dialog's
                // button.
                dialog.dismiss();
                popup.dismiss();

            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.show();
    }



    /**
     * Called by WorkActivity on back press, because this fragment registered itself in
     * onCreateView.
     */
    @Override
    public void doBack() {
        Customalert("Do you want to go home ?");
    }
    /**
     * The local dialog shadows the dialog field, so closing this prompt never touches an open
     * assign dialog.
     */
    public void Customalert(String Message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        System.out.println("Message" + Message);
        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        dialog_header.setText(Message);
        tv_yes.setText("Yes");
        ll_header_yes_no.setVisibility(View.VISIBLE);


        // The second header is hidden, so only the question passed in is shown. Its text is set
        // but not visible.
        dialog_header_2.setVisibility(View.GONE);
        dialog_header_2.setText("You want to discard the change?");

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes replaces this fragment with the home screen under LocalDataBase.Tag_Home.
                HomeAfterLogin mFrag = new HomeAfterLogin();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(mFrag, LocalDataBase.Tag_Home);

                dialog.dismiss();

            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();


            }
        });
        dialog.show();
    }



    /**
     * Posts the assignment as a JSON array holding one object. The body is built in onPreExecute
     * on the main thread from the LocalDataBase values set by onAssign and by the suggestion
     * click.
     */
    private class AssignToOffice extends AsyncTask<String, String, String> {
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String Resulttttttt = null, intime_response, url;
        ProgressDialog progressDialogqqqqq2;
        JSONArray ArrArbitration;
        String responseMessage = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            // ProgressDialog.show creates and shows a new dialog, which replaces the one created
            // on the line above. It can't be cancelled, so the screen stays blocked until
            // onPostExecute dismisses it.
            progressDialogqqqqq2 = ProgressDialog.show(getActivity(), "Please wait...", "Processing Request.....", false, false, null);
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            url = getString(R.string.Url_AddReference);

            try {
                object.put("AppLoginId", getResources().getString(R.string.Vip_LoginId));
                object.put("AppPassword", getResources().getString(R.string.Vip_Password));
                object.put("WSName", getResources().getString(R.string.Vip_WSname));
                object.put("VIPId", LocalDataBase.VipID);
                object.put("UserID",LocalDataBase.UserId);
                object.put("OfficeID", LocalDataBase.AssignOfficeID);
                // Marks the request as an add of the office assignment for this reference.
                object.put("FlagSubmutType","Add");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The request body is the array wrapping the object, not the object alone.
            jsonArray.put(object);
        }

        @Override
        protected String doInBackground(String... parms) {
            try {

                // A null result leaves intime_response null, so onPostExecute falls through to the
                // generic crash toast.
                Resulttttttt = HttpPostCall.call(url, jsonArray, getActivity());
                if (Resulttttttt != null) {
                    JSONObject jsonResponse = new JSONObject(Resulttttttt);

                    // If Message is missing, getString throws after Result is already set.
                    // responseMessage then stays "" and the success or failure branch runs with an
                    // empty text.
                    intime_response = jsonResponse.getString("Result");
                    responseMessage = jsonResponse.getString("Message");
                    System.out.println("response" + intime_response);

                }


            } catch (JSONException e) {

                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq2.dismiss();
            // Three outcomes: "true" shows the success notice, which reloads the page; "false"
            // toasts the server's message; anything else, including no response, toasts the
            // generic crash message.
            if (intime_response != null && intime_response.equals("true")) {


                         postUpdate(responseMessage);


            } else if (intime_response != null && intime_response.equals("false")) {

                Toast.makeText(getActivity(), responseMessage, Toast.LENGTH_SHORT).show();

            } else {

                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onCancelled() {
        }

    }


    /**
     * Fetches offices that match the current text and, on success, attaches them to edAssign as
     * suggestions. It runs when fetchOffice fires after a typing pause.
     */
    private class GetAssignOfficeList extends AsyncTask<String, String, String> {
        /**
         * Each task fills its own list, which is handed to the fragment only after a successful
         * response.
         */
        ArrayList<DropDownModel> mFetched = new ArrayList<DropDownModel>();
        JSONParser JPRS;
        String jsonStr, url, WebResponse, WebMessage;
        JSONObject emp;
        JSONArray ArrDetail;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            url = getString(R.string.Url_AssignOfficeList);
            // The search text goes into the query string exactly as typed.
            url += "searchtext=" + text + "&";
            url += "AppLoginId=" + getString(R.string.Vip_LoginId) + "&";
            url += "AppPassword=" + getString(R.string.Vip_Password) + "&";
            url += "WSName=" + getString(R.string.Vip_WSname);
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {
                        // The list is only replaced when the server answers "true". On any failure
                        // the previous suggestions stay in place.
                        mFetched.clear();


                        JSONObject object = new JSONObject(jsonStr);
                        ArrDetail = object.getJSONArray("PWDOfficeList");

                        int lengthJsonArr = ArrDetail.length();

                        for (int i = 0; i < lengthJsonArr; i++) {

                            /****** Get Object for each JSON node.***********/
                            JSONObject jsonChildNode = null;

                            jsonChildNode = ArrDetail.getJSONObject(i);
                            String name = jsonChildNode.getString("OfficeName");
                            // Each row keeps its own ID; picking a suggestion sets the shared ID to
                            // the picked office's ID, which AssignToOffice later sends.
                            String officeId = jsonChildNode.getString("OfficeId");


                            DropDownModel mNode = new DropDownModel();
                            mNode.setName(name);
                            mNode.setOfficeID(officeId);
                            mFetched.add(mNode);

                        }


                    }
                } catch (JSONException e) {
                    // A malformed response is marked as failed so that onPostExecute shows the
                    // crash toast.
                    WebResponse = "false";
                }
            } else {
                // A null body from makeServiceCall, including the NullPointerException case above,
                // is treated as failed.
                WebResponse = "false";
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            // A successful but empty list replaces mAssignOffice. The adapter already on edAssign
            // stays as it is, and no dropdown opens.
            if (WebResponse != null && WebResponse.equals("true")) {
                mAssignOffice = mFetched;
                if (mAssignOffice.size() != 0)
                {
                    mAssignEdit = new AddDropDownAdapter(getActivity(),mAssignOffice);
                    // A new adapter is made for each response, so the suggestions match only the
                    // latest completed search.
                    edAssign.setAdapter(mAssignEdit);
                    // Opens the suggestion list now instead of waiting for the view to open it on
                    // its own.
                    edAssign.showDropDown();

                }


            } else {

                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {


        }
    }

    /**
     * Posted on edAssign by the watcher. Each run starts a new search task, which reads text at
     * that moment.
     */
    private Runnable fetchOffice = new Runnable() {
        public void run() {

            new GetAssignOfficeList().execute();

        }
    };

    /**
     * Loads the references pending assignment for LocalDataBase.UserId and shows them in the
     * RecyclerView. It returns the list only when Result is "true"; on every other path it returns
     * null.
     */
    public class GetVipAssign extends AsyncTask<String, String, ArrayList<VipReplyModel>> {


        /**
         * Created along with the task, which is built on the main thread in onCreateView, so
         * getActivity() is available here.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        String Result = "";
        JSONParser JPRS;
        String url = "", vipId;
        JSONArray jsonArray;
        String jsonStr;
        String WebResponse = "";
        String WebMessage = "";
        JSONObject otherPendency;
        int length;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Processing..........");
            progressDialog.setCancelable(false);
            progressDialog.show();

            url = getString(R.string.Url_PendingforUpload);
            url += "AppLoginId=" + getString(R.string.Vip_LoginId) + "&";
            url += "AppPassword=" + getString(R.string.Vip_Password) + "&";
            url += "WSName=" + getString(R.string.Vip_WSname) + "&";
            url += "UserID=" + LocalDataBase.UserId;


            url = Url.GetUrl(url);


        }

        @Override
        protected ArrayList<VipReplyModel> doInBackground(String... strings) {

            try {

                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);

            } catch (NullPointerException e) {
                e.printStackTrace();

                if (e.equals("null")) {

                    Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();

                }
            }
            if (jsonStr != null) {

                try {

                    otherPendency = new JSONObject(jsonStr);
                    WebResponse = otherPendency.getString("Result");
                    WebMessage = otherPendency.getString("Message");

                    // When Result is not "true", nothing is parsed and null is returned, leaving
                    // vipId null.
                    if (WebResponse.equals("true")) {

                        JSONObject object = new JSONObject(jsonStr);
                        jsonArray = object.getJSONArray("VIPReferenceAssignList");
                        length = jsonArray.length();

                        ArrayList<VipReplyModel> mDraftList = new ArrayList<>();

                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String vipNo = jsonObject.getString("VIPNo");
                            // Overwritten on each row, so after the loop it holds the last row's
                            // ID. onPostExecute uses it as the "have rows" check.
                            vipId = jsonObject.getString("VIPId");
                            String date = jsonObject.getString("DateNew");
                            String from = jsonObject.getString("Constituency");
                            String subject = jsonObject.getString("Subject");
                            String address = jsonObject.getString("AddressTo");


                            VipReplyModel mPendingReply = new VipReplyModel();
                            mPendingReply.setVipNo(vipNo);
                            mPendingReply.setLetterDate(date);
                            mPendingReply.setAddress(address);
                            mPendingReply.setSubject(subject);
                            mPendingReply.setFrom(from);
                            mPendingReply.setVipID(vipId);
                            mDraftList.add(mPendingReply);


                        }
                        return mDraftList;
                    }


                } catch (JSONException e) {
                    WebResponse = "false";
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<VipReplyModel> strings) {
            progressDialog.dismiss();

            // vipId is null when the request failed, Result was not "true", or the list was empty.
            // Example: a single row whose VIPId is "0" also takes the else branch, which hides the
            // list and shows "There is no VIP Reference".
            if (vipId != null && !vipId.equals("0")) {

                mAssignList=strings;
                mAssignAdpter=new AssignListAdapter(mAssignList,new VipClickListner() {

                    @Override
                    public void onAssign(int position) {
                        // Stores the chosen row's number and ID where dialogForAssign reads the
                        // header and AssignToOffice reads the request body.
                        LocalDataBase.VipNo=mAssignList.get(position).getVipNo();
                        LocalDataBase.VipID=mAssignList.get(position).getVipID();
                        dialogForAssign();
                    }


                });

                // A layout manager is set on every load. Without one, the RecyclerView shows no
                // rows.
                mAssignView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                mAssignView.setAdapter(mAssignAdpter);

            } else {
                // Hides the list and tells the user there is nothing pending.
                mAssignView.setVisibility(View.GONE);
                Custalert("There is no VIP Reference");


            }
        }
    }



}
