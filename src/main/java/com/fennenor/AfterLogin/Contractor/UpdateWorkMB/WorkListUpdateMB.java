/*
 * Loads the contractor's works from a web service and shows them as a list that can be tapped.
 * onCreateView creates an empty list and its adapter and, when a network is present, starts
 * GetWorkListForUpdateMB. That task shows a progress dialog and builds the query URL, fetches and
 * parses the JSON into the shared list in the background, and then either attaches the adapter and
 * click handling or shows a no-work notice. Tapping a row stores that work's id and name in static
 * LocalDataBase fields and switches to ItemListUpdateMB. Back presses go through doBack to a
 * confirmation dialog that leads home.
 */
package com.fennenor.AfterLogin.Contractor.UpdateWorkMB;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.VerifyMB.others.AdapterVerifyWorks;
import com.fennenor.AfterLogin.VerifyMB.others.ModelVerifyWorks;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself with the host activity as its back-press listener in onCreateView, so that
 * activity can call doBack on this screen.
 */
public class WorkListUpdateMB extends Fragment implements WorkActivity.OnBackPressedListener {

    /********************Local data of class*********************/

    AdapterVerifyWorks adapterVerifyWorks;
    LinearLayout jll_header_verifyMB;
    ListView listView;
    ProgressDialog mbListDialog;
    /**
     * Backing list shared by the adapter, the background task and the click handler. A row's
     * position in the ListView is its index here, because the adapter wraps this same list object.
     */
    ArrayList<ModelVerifyWorks> modelVerifyWorkses;
    /**
     * Starts as "true" and keeps that value when no reply arrives or when its Result field cannot
     * be read. Otherwise it holds the server's Result string.
     */
    String WebResponse = "true";

    /***************Web data of class*****************************/

    String WebMessage, WebCost, WebDivisionName, WebWorkName, WebTsNo, WebID;

    /**
     * Scratch values that the parse loop overwrites for each JSON entry, so after the loop they
     * hold only the last row's values.
     */
    String WebWorkId, Webtrack_id, Webstatus, WebPlanType, WebT_Call, WebT_Receipt,
            WebT_Acceptance, WebT_Award, WebT_UploadSOQ, WebT_UploadMB, WebT_UploadMainMB, WebT_Verify;

    /*****************************************************************************************************************/

    int leng;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment's host adds it to the
        // container itself.
        View v = inflater.inflate(R.layout.worklist_for_verifymb, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        listView = (ListView) v.findViewById(R.id.lv_worklist_verifyMB);
        jll_header_verifyMB = (LinearLayout) v.findViewById(R.id.ll_header_verifyMB);
        jll_header_verifyMB.setVisibility(View.GONE);
        Resources res = getResources();
        modelVerifyWorkses = new ArrayList<ModelVerifyWorks>();
        // The adapter gets the same list the task fills later. It is attached to the ListView only
        // in onPostExecute, once the list is complete.
        adapterVerifyWorks = new AdapterVerifyWorks(getActivity(), R.layout.row_verify_works, modelVerifyWorkses, res);
        // Without a network only a toast appears: no task runs, no progress dialog shows and the
        // list stays empty.
        if (!LocalDataBase.isNetwork(getActivity())) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();

        } else {
            new GetWorkListForUpdateMB().execute();
        }
        return v;

    }

    /*********************************************************************************************************************/
    public void OnItemClick() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i indexes modelVerifyWorkses directly, because the adapter is built on
                // that list.
                String WorkId = modelVerifyWorkses.get(i).getWorkId();

                String WorkName = modelVerifyWorkses.get(i).getWorkName();

                // The chosen work is passed on through these static fields. They are set before
                // the item screen is created and shown, so they already hold this row's values
                // when the change happens.
                LocalDataBase.Work_Id = WorkId;

                LocalDataBase.Work_Name = WorkName;

                ItemListUpdateMB updateWork = new ItemListUpdateMB();
                ((WorkActivity) getActivity()).changefragment(updateWork, LocalDataBase.Tag_ItemWiseList);

            }
        });

    }

    /*****************************************************************************************************************/

    @Override
    public void onDestroyView() {
        // The list's progress dialog belongs to this screen's activity: it closes with the screen
        // (e.g. when the screen turns) instead of leaking its window.
        if (mbListDialog != null && mbListDialog.isShowing())
            mbListDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void doBack() {

        // Every back press asks for confirmation first instead of leaving at once.
        String m = "Do you want to go home ?";

        Customalert(m);
    }

    /****************************************************************************************************************************/
    public void Customalert(String m) {
        // Builds a yes/no dialog from the shared dialogue_yes_no layout. Because it can't be
        // cancelled by the back key or an outside touch, only Yes or No closes it.
        final Dialog dialog;
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + m);
        TextView tv1, tv2, tv3, tv4;
        tv1 = (TextView) dialog.findViewById(R.id.dialog_header);
        tv2 = (TextView) dialog.findViewById(R.id.tv_yes);
        tv3 = (TextView) dialog.findViewById(R.id.tv_no);
        tv4 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll2 = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

        tv1.setText(m);
        tv2.setText("Yes");
        // Shows the header row that holds the yes/no buttons and hides the second header text, so
        // only m appears as the question.
        ll2.setVisibility(View.VISIBLE);
        tv4.setVisibility(View.GONE);
        tv4.setText("You want to discard the change?");

        tv2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Yes replaces the current screen with HomeAfterLogin without animation, then
                // closes the dialog.
                HomeAfterLogin home = new HomeAfterLogin();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(home, LocalDataBase.Tag_Home);
                dialog.dismiss();

            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // No only closes the dialog and the list stays as it is.
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /***************************************************************************************************************************************/
    public void noDataFoundDialogue(String s) {
        // Reuses the yes/no layout as a one-button notice. The second header shows s, while the
        // first header row and the No button are hidden. The back key can close it, but a touch
        // outside cannot.
        final Dialog dialogue2;
        dialogue2 = new Dialog(getActivity());
        dialogue2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue2.setContentView(R.layout.dialogue_yes_no);
        dialogue2.setCancelable(true);
        dialogue2.setCanceledOnTouchOutside(false);
        LinearLayout llyesno = (LinearLayout) dialogue2.findViewById(R.id.ll_header_yes_no);
        LinearLayout ll2 = (LinearLayout) dialogue2.findViewById(R.id.ll_yes_no_header);
        TextView tv2 = (TextView) dialogue2.findViewById(R.id.dialog_header_2);
        TextView tv3 = (TextView) dialogue2.findViewById(R.id.tv_yes);
        TextView tv4 = (TextView) dialogue2.findViewById(R.id.tv_no);
        tv2.setText(s);
        tv4.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);
        llyesno.setVisibility(View.VISIBLE);
        tv3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The Yes button chains into doBack, which opens the go-home question before this
                // notice closes. Declining that question leaves the user on the list screen.
                doBack();
                dialogue2.dismiss();
            }
        });

        tv4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialogue2.dismiss();

            }
        });
        dialogue2.show();
    }


    /******************************************************************************************************************************************************/
    private class GetWorkListForUpdateMB extends AsyncTask<String, String, String> {

        /**
         * Per-run state of the task: onPreExecute builds url, doInBackground fills jsonStr and the
         * parsed objects, and onPostExecute reads the shared list.
         */
        JSONParser JPRS;
        String jsonStr;
        String url;
        JSONObject emp;
        JSONArray ArrArbitration;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress dialog is not cancelable and is dismissed in onPostExecute, or with
            // the screen in onDestroyView.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // Kept in the fragment field as well, so that onDestroyView can reach the same dialog.
            mbListDialog = progressDialogqqqqq;
            // Parameters are appended in this order, each followed by '&' except the last. With
            // OfficeId 7 the string ends "&Flag=MB&ConId=7", and that string is then passed
            // through Url.GetUrl.
            url = getString(R.string.Url_For_Work_List_Update_MB);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "Flag=MB&";
            url += "ConId=" + LocalDataBase.OfficeId;
            url = Url.GetUrl(url);

        }


        @Override
        protected String doInBackground(String... args) {
            // Any exception from the call is caught here and leaves jsonStr null, so parsing is
            // skipped and the list stays empty. Java needs the narrower catches placed before
            // RuntimeException and Exception.
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {

                e.getStackTrace()[0].getLineNumber();

            } catch (IllegalStateException e) {

                e.getStackTrace()[0].getLineNumber();

            } catch (RuntimeException e) {

                e.getStackTrace()[0].getLineNumber();

            } catch (Exception e) {

                e.getStackTrace()[0].getLineNumber();
            }
            if (jsonStr != null) {

                try {
                    // getString throws if Result or Message is missing. The catch below then stops
                    // parsing, and any rows added so far stay in the list.
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    // Only a Result of exactly "true" leads to reading the array. Any other value
                    // leaves the list empty, which makes onPostExecute show the no-work notice.
                    if (WebResponse.equals("true")) {
                        // The reply text is parsed a second time to get the array. A missing
                        // GetSearchRecordMBList key throws and is handled by the catches below.
                        ArrArbitration = new JSONObject(jsonStr).getJSONArray("GetSearchRecordMBList");
                        leng = ArrArbitration.length();

                        // With zero entries nothing is added, so the empty-list branch of
                        // onPostExecute runs.
                        if (leng != 0) {

                            for (int i = 0; i < leng; i++) {
                                JSONObject jobj = ArrArbitration.getJSONObject(i);

                                WebCost = jobj.getString("Cost");
                                WebWorkName = jobj.getString("WorkName");

                                WebDivisionName = jobj.getString("DivisionName");

                                WebWorkId = jobj.getString("WorkId");
                                WebTsNo = jobj.getString("TsNo");
                                Webtrack_id = jobj.getString("track_id");
                                Webstatus = jobj.getString("status");
                                WebPlanType = jobj.getString("PlanType");
                                WebT_Call = jobj.getString("T_Call");
                                WebT_Receipt = jobj.getString("T_Receipt");
                                WebT_Acceptance = jobj.getString("T_Acceptance");
                                WebT_Award = jobj.getString("T_Award");
                                WebT_UploadSOQ = jobj.getString("T_UploadSOQ");
                                WebT_UploadMB = jobj.getString("T_UploadMB");
                                WebT_UploadMainMB = jobj.getString("T_UploadMainMB");
                                WebT_Verify = jobj.getString("T_Verify");
                                WebID = jobj.getString("WorkId");

                                // Each JSON entry becomes one row model holding cost, TS number,
                                // work name, division name and work id.
                                ModelVerifyWorks mlrs = new ModelVerifyWorks();
                                mlrs.setCost(WebCost);
                                mlrs.setTsNo(WebTsNo);
                                mlrs.setWorkName(WebWorkName);
                                mlrs.setDivisionName(WebDivisionName);
                                mlrs.setWorkId(WebID);
                                // The list grows here off the main thread, before any adapter is
                                // attached, so the ListView never sees it half-filled.
                                modelVerifyWorkses.add(mlrs);

                            }
                        }
                    }

                } catch (NullPointerException e) {

                    e.getStackTrace()[0].getLineNumber();

                } catch (IllegalStateException e) {

                    e.getStackTrace()[0].getLineNumber();

                } catch (RuntimeException e) {

                    e.getStackTrace()[0].getLineNumber();

                } catch (Exception e) {

                    e.getStackTrace()[0].getLineNumber();
                }

            }
            // The outcome travels through the fragment's list and fields, not through the return
            // value.
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            progressDialogqqqqq.dismiss();
            // A screen left while the call ran (e.g. turned) has closed the dialog already in
            // onDestroyView, so dismiss does nothing, and shows nothing more.
            if (getActivity() == null)
                return;
            // An empty list shows the no-work notice, whether the call failed, Result was not
            // "true" or there were zero entries. Otherwise the adapter is attached and the rows
            // become tappable.
            if (modelVerifyWorkses.size() != 0) {

                listView.setAdapter(adapterVerifyWorks);
                listView.setVisibility(View.VISIBLE);
                // The click listener is installed only once rows exist, so a tap always finds an
                // index inside the list.
                OnItemClick();
            } else {
                noDataFoundDialogue(Message.No_Work_Found);
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

}
