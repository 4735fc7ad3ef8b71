/*
 * Shows a reply-pending screen with two tiles, one for the own office and one for subordinate
 * offices, whose labels are filled from a web service count. On creation the fragment registers
 * itself for back-press handling, stores its page name and starts PendingReplyCount, which
 * rewrites both tile labels. Tapping the own-office tile opens PendingForReply directly. Tapping
 * the subordinate tile opens a dialog and starts SubOfficeList, which fills that dialog's list.
 * Picking an entry writes its office id to LocalDataBase.SubOfficeId before SubordinateReply
 * opens, and backing out asks for confirmation before going home.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.OtherDepartment.OnItemClickListener;
import com.fennenor.AfterLogin.VipReference.Adapter.SubDialogListAdapter;
import com.fennenor.AfterLogin.VipReference.ModelVip.AutoCompleteModel;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing the activity's back-press listener lets the hardware back key reach doBack instead
 * of the default fragment pop.
 */
public class ReplyReference extends Fragment implements WorkActivity.OnBackPressedListener{

    String StPageName="ReplyReference";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SharedPreferences sharedUserDetail;

    /**
     * These tiles keep their layout text until PendingReplyCount succeeds with at least one
     * non-zero count.
     */
    private TextView mPendingReply,mSubReply;
    /**
     * PendingReplyCount writes these on the background thread and reads them in its onPostExecute;
     * both stay null until a response with Result "true" has been parsed.
     */
    private String pendingCount,pendingSbCount;

    private RecyclerView mDialogRecycler;
    private SubDialogListAdapter mSubAdapter;
    /**
     * This is a field rather than a local because the list item click inside SubOfficeList must
     * dismiss it after navigating; each tap on the subordinate tile replaces it with a new dialog.
     */
    private Dialog dialog;
    /**
     * SubOfficeList replaces this whole list with the list it returns, and item clicks index into
     * it by adapter position.
     */
    private ArrayList<AutoCompleteModel> mSubOfficeList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_reply_reference, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);

        //*******************Storing page name for crash details********************//
        pageNameAppCrash();

        mPendingReply = (TextView)view.findViewById(R.id.pendingReply);
        mSubReply = (TextView)view.findViewById(R.id.subReply);

        // The count request runs each time the view is created, so coming back to this screen
        // refreshes the tiles.
        PendingReplyCount power = new PendingReplyCount();
        power.execute();

        onClick();

        return view;
    }

    //*******************Storing page name for crash details********************//


    public void pageNameAppCrash(){
        // The page name goes under the LocalDataBase.PageName key in the "Crash_Details"
        // preferences; commit writes synchronously before returning.
        sharedPreferences=getActivity().getSharedPreferences("Crash_Details",Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName,StPageName);
        editor.commit();
    }

    public void onClick(){
        mPendingReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PendingForReply pendingForReply = new PendingForReply();
                ((WorkActivity) getActivity()).changefragment(pendingForReply, LocalDataBase.PendingList);
            }
        });

        mSubReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_sub_reference);
                // The recycler is looked up before the request starts so SubOfficeList's
                // onPostExecute can attach its adapter; the dialog is shown at once with an empty
                // list while the request runs.
                mDialogRecycler = (RecyclerView) dialog.findViewById(R.id.sub_dialog_list);
                dialog.setCancelable(true);
                // Touching outside does not close the dialog, but the back key still does because
                // it is cancelable.
                dialog.setCanceledOnTouchOutside(false);
                SubOfficeList power = new SubOfficeList();
                power.execute();
                dialog.show();
                // The window size is set after show, which makes the dialog span the full screen
                // width with height fitted to its content.
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


            }
        });
    }

    //***********************When hardware back button is pressed*******************//
    @Override
    public void doBack() {
        // Back asks for confirmation instead of navigating immediately.
        Customalert("Do you want to go home ?");
    }

    public void Customalert(String msg) {
        // This local dialog shadows the field of the same name, so the sub-office dialog reference
        // is left untouched.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        System.out.println("Message" + msg);
        TextView text = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView message = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        text.setText(msg);
        yes.setText("Yes");
        // Only the header text and the yes/no row are visible; the second message line is hidden,
        // so the text set on it is not shown.
        ll.setVisibility(View.VISIBLE);
        message.setVisibility(View.GONE);
        message.setText("You want to discard the change?");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes replaces the current fragment with the home screen without a transition
                // animation, then closes the dialog.
                HomeAfterLogin homeAfterLogin = new HomeAfterLogin();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(homeAfterLogin, LocalDataBase.Tag_Home);
                dialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Fetches the own-office and subordinate pending reply counts. onPreExecute builds the URL on
     * the UI thread, doInBackground calls the service and parses the reply, and onPostExecute
     * updates the tiles; the result travels through fields, not through the return value.
     */
    public class PendingReplyCount extends AsyncTask<String, String, String> {

        int length;

        /**
         * The dialog is built when the task object is constructed, so the fragment must already be
         * attached for getActivity to supply a context.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());

        String Result = "", url = "", jsonStr, WebResponse = "", WebMessage = "";

        JSONParser JPRS;
        JSONObject editReference;
        JSONArray jsonArray;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Processing..........");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The query is built as base +
            // "OfficeId=..&OfficeUserType=..&AppLoginId=..&AppPassword=..&WSName=..", with the
            // office and user type taken from LocalDataBase and the rest from string resources,
            // and the result is then passed through Url.GetUrl.
            url = getString(R.string.Url_GetReplyPendency);
            url = url + "OfficeId=" + LocalDataBase.OfficeId + "&";
            url = url + "OfficeUserType=" + LocalDataBase.UserType + "&";
            url = url + "AppLoginId=" + getString(R.string.Vip_LoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.Vip_Password) + "&";
            url = url + "WSName=" + getString(R.string.Vip_WSname);
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                JPRS = new JSONParser();
                // If the call throws a NullPointerException, jsonStr stays null and the parsing
                // below is skipped.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
                if (e.equals("null")) {
                    Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }
            }
            if (jsonStr != null) {
                try {
                    editReference = new JSONObject(jsonStr);
                    // "Result" is read as a string and compared to "true"; any other value leaves
                    // both counts unset.
                    WebResponse = editReference.getString("Result");
                    WebMessage = editReference.getString("Message");
                    if (WebResponse.equals("true")) {

                        JSONObject jsonObject = editReference.getJSONObject("VIPCountData");
                        pendingCount = jsonObject.getString("OwnReplyCount");
                        pendingSbCount = jsonObject.getString("SReplyCount");
                    }
                } catch (JSONException e) {
                    // A malformed reply forces "false" so onPostExecute leaves the tiles
                    // unchanged.
                    WebResponse = "false";
                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();
            if (WebResponse.equals("true")) {
                // The labels are rewritten only when at least one count is non-zero, and then both
                // are set. For example, OwnReplyCount "3" and SReplyCount "0" give "Own
                // Office\n3\nPending" and "Subordinate\n0\nPending", while "0" and "0" keep the
                // layout text.
                if(!pendingCount.equals("0") || !pendingSbCount.equals("0")) {
                    mPendingReply.setText("Own Office"+"\n"+pendingCount+"\n"+"Pending");
                    mSubReply.setText("Subordinate"+"\n"+pendingSbCount+"\n"+"Pending");
                }
            }
        }
    }

    /**
     * Loads the subordinate offices with pending replies into the open dialog's list, using the
     * same pre-, background and post-execute split as the count task.
     */
    public class SubOfficeList extends AsyncTask<String, String, ArrayList<AutoCompleteModel>> {

        int length;

        ProgressDialog progressDialog = new ProgressDialog(getActivity());

        String Result = "", url = "", jsonStr, WebResponse = "", WebMessage = "";

        JSONParser JPRS;
        JSONObject editReference;
        JSONArray jsonArray;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Processing..........");
            progressDialog.setCancelable(false);
            progressDialog.show();
            url = getString(R.string.Url_SubOfficeList);
            url = url + "OfficeId=" + LocalDataBase.OfficeId + "&";
            url = url + "OfficeUserType=" + LocalDataBase.UserType + "&";
            // Apart from the base URL, the only difference from the count request is this fixed
            // PendingType value.
            url = url + "PendingType=1&";
            url = url + "AppLoginId=" + getString(R.string.Vip_LoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.Vip_Password) + "&";
            url = url + "WSName=" + getString(R.string.Vip_WSname);
            url = Url.GetUrl(url);
        }

        @Override
        protected ArrayList<AutoCompleteModel> doInBackground(String... arg0) {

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
                    editReference = new JSONObject(jsonStr);
                    WebResponse = editReference.getString("Result");
                    WebMessage = editReference.getString("Message");
                    if (WebResponse.equals("true")) {
                        // This re-parses the same response string that editReference already
                        // holds.
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        jsonArray = jsonObject.getJSONArray("VIPSubOrdinateList");
                        length = jsonArray.length();
                        ArrayList<AutoCompleteModel> listData = new ArrayList<>();
                        // Each array element becomes one model that carries its PendingDetail as
                        // display text along with its OfficeId. An empty array returns an empty
                        // list, so the dialog shows no rows.
                        for (int i = 0; i < length; i++) {
                            JSONObject slots = jsonArray.getJSONObject(i);
                            String pendingDetail = slots.getString("PendingDetail");
                            String pendingOfficeId = slots.getString("OfficeId");
                            AutoCompleteModel autoCompleteModel = new AutoCompleteModel();
                            autoCompleteModel.setmText(pendingDetail);
                            autoCompleteModel.setmOfficeId(pendingOfficeId);
                            listData.add(autoCompleteModel);
                        } return listData;
                    }
                } catch (JSONException e) {
                    WebResponse = "false";
                }
            }

            // This is reached when the response is missing, when Result is not "true", or after a
            // parse error; in each case WebResponse is not "true", so onPostExecute ignores the
            // null.
            return null;
        }


        @Override
        protected void onPostExecute(ArrayList<AutoCompleteModel> autoComplete) {
            progressDialog.dismiss();
            if (WebResponse.equals("true")) {
                mSubOfficeList = autoComplete;
                mSubAdapter = new SubDialogListAdapter(mSubOfficeList, new OnItemClickListener() {
                    @Override
                    public void onClickList(View v, int position) {
                        SubordinateReply subordinateReply = new SubordinateReply();
                        // The chosen office id reaches SubordinateReply only through this static
                        // field, because no arguments are set on the new fragment.
                        LocalDataBase.SubOfficeId = mSubOfficeList.get(position).getmOfficeId();
                        ((WorkActivity) getActivity()).changefragment(subordinateReply, LocalDataBase.PendingList);
                        dialog.dismiss();
                    }
                });
                // The layout manager and adapter are attached only on success; otherwise the
                // dialog stays open and empty.
                mDialogRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                mDialogRecycler.setAdapter(mSubAdapter);
            }
        }
    }
}
