/*
 * Shows the contractor's work list for manpower deployment inside WorkActivity and lets the user
 * open one work's labour detail. onCreateView builds an empty model list and its adapter, then
 * runService checks the network and either starts GetWorkListForLabour or shows the retry panel.
 * The task fetches JSON in the background and fills modelForWorkLists. onPostExecute attaches the
 * adapter and the item click handler only when rows arrived. The chosen work's name and id reach
 * the next screen through static fields on LocalDataBase, and the back key asks for confirmation
 * before going home.
 */
package com.fennenor.AfterLogin.Contractor.ManpowerDetail;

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
import com.fennenor.AfterLogin.Contractor.others.LabourAdapter;
import com.fennenor.AfterLogin.Contractor.others.WorkLabour;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.MessageString;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkListLabour extends Fragment implements WorkActivity.OnBackPressedListener {

    TextView jtv_headers, jtv_retry_LWL;
    ListView listView;
    TextView tv_noWork;
    LinearLayout jll_noNetwork, jll_parent_LWL;
    /**
     * Overwritten by the server's Result field; only the exact string "true" leads to parsing the
     * list.
     */
    String WebResponse = "true";
    String WebMessage, WebID, WebWorkName, WebDivisionName, WebCost, WebTenderID;
    /**
     * Filled by the task off the main thread, then read by the adapter and the click handler after
     * onPostExecute.
     */
    ArrayList<WorkLabour> modelForWorkLists;
    int leng = 20;
    LabourAdapter workAdapter;
    /**
     * Kept on the fragment so onDestroyView can reach the task's dialog.
     */
    ProgressDialog labourListDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a WorkActivity; the casts here and in the click handlers fail
        // otherwise.
        View view = inflater.inflate(R.layout.layout_con_worklist, container, false);

        ((WorkActivity) getActivity()).setOnBackPressedListener(this);


        jtv_headers = (TextView) view.findViewById(R.id.tv_headers);
        TextView jtv_headersR = (TextView) view.findViewById(R.id.tv_headersR);

        jtv_headersR.setVisibility(View.GONE);

        listView = (ListView) view.findViewById(R.id.lv_work_material);

        jtv_retry_LWL = (TextView) view.findViewById(R.id.tv_retry_LWL);
        jll_noNetwork = (LinearLayout) view.findViewById(R.id.ll_noNetwork);

        jll_parent_LWL = (LinearLayout) view.findViewById(R.id.ll_parent_LWL);

        jtv_headers.setText("Work List of Manpower Deployment");


        modelForWorkLists = new ArrayList<WorkLabour>();
        Resources res = getResources();

        // The adapter is built over the still-empty list, which the task fills in place, so no new
        // adapter is needed once data arrives.
        workAdapter = new LabourAdapter(getActivity(), R.layout.row_labour, modelForWorkLists, res);


        // Both panels start hidden and runService picks which one to show.
        jll_noNetwork.setVisibility(View.GONE);
        jll_parent_LWL.setVisibility(View.GONE);

        tv_noWork = (TextView) view.findViewById(R.id.textNoWork);

        runService();
        Onclicking();
        return view;
    }

    public void Onclicking() {

        jtv_retry_LWL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry replaces this screen with a fresh instance, which repeats the whole load
                // from onCreateView.
                WorkListLabour obj_labour = new WorkListLabour();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(obj_labour, LocalDataBase.Tag_WorkList_Labour);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The list's progress dialog belongs to this screen's activity: it closes with the screen
        // (e.g. when the screen turns) instead of leaking its window.
        if (labourListDialog != null && labourListDialog.isShowing())
            labourListDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * When offline, no request is made and only the retry panel becomes visible.
     */
    public void runService() {
        if (LocalDataBase.isNetwork(getActivity())) {
            new GetWorkListForLabour().execute();
            jll_noNetwork.setVisibility(View.GONE);
            jll_parent_LWL.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getActivity(), MessageString.CheckInternetConnect, Toast.LENGTH_SHORT).show();
            jll_noNetwork.setVisibility(View.VISIBLE);
            jll_parent_LWL.setVisibility(View.GONE);
        }
    }


    /**
     * Called from onPostExecute after the list is filled, so click positions index into the same
     * modelForWorkLists the adapter shows.
     */
    public void OnItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String workName1 = modelForWorkLists.get(position).getWorkName();
                String workID1 = modelForWorkLists.get(position).getWorkID();

                // Static fields carry the selection to UpdateLabourDetail, which is created
                // without arguments.
                LocalDataBase.Work_Name = workName1;
                LocalDataBase.Work_Id = workID1;

                UpdateLabourDetail obj_detail = new UpdateLabourDetail();
                ((WorkActivity) getActivity()).changefragment(obj_detail, LocalDataBase.Tag_WorkList_Labour);
            }
        });
    }

    @Override
    public void doBack() {
        // A back press asks for confirmation instead of leaving the screen directly.
        Customalert("Do you want to go home ?");
    }


    /**
     * Builds a modal yes/no dialog; it cannot be cancelled by back or an outside touch, so only
     * its two buttons close it.
     */
    public void Customalert(final String msg)
    {
        final Dialog dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message"+msg);
        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_header_yes_no =(LinearLayout)dialog.findViewById(R.id.ll_header_yes_no);

        dialog_header.setText(msg);
        tv_ok.setText("Yes");
        ll_header_yes_no.setVisibility(View.VISIBLE);
        // The second header is hidden, so the text set on it is not shown.
        dialog_header_2.setVisibility(View.GONE);
        dialog_header_2.setText("You want to discard the change?");

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Yes swaps in the home screen without animation, then closes the dialog.
                HomeAfterLogin backTo = new HomeAfterLogin();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(backTo, LocalDataBase.Tag_Home);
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
     * ----------------------------------------------------------------------------------------------------------------------------
     * ------------------------------ Labour Get Work List Async Task ----------------------
     * ---------------------------------------------------------------------------------------------------------------------------
     */
    private class GetWorkListForLabour extends AsyncTask<String, String, String> {

        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        String jsonStr, url;
        String Result = null;
        JSONObject emp;

        JSONArray ArrArbitration, ArrCourCases;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress dialog is non-cancellable and is dismissed in onPostExecute, or with the
            // screen in onDestroyView.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // Also stored on the fragment so the dialog can be closed if the view is destroyed
            // before the task finishes.
            labourListDialog = progressDialogqqqqq;
            // The query is built from string resources plus Flag=L and the contractor id in
            // LocalDataBase.OfficeId, then passed through Url.GetUrl; it runs here on the main
            // thread, where getString is available.
            url = getString(R.string.Url_For_LabourWorkList) + "AppLoginId=" + getString(R.string.AppLoginId) + "&" + "AppPassword=" +getString(R.string.AppPassword) + "&" + "WSName=" + getString(R.string.WSName) + "&" + "Flag=L&" + "ConId=" + LocalDataBase.OfficeId;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {
            // Any exception from the request is swallowed; jsonStr then stays null, parsing is
            // skipped and the list stays empty.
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
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    // A Result other than "true" leaves the list empty, so onPostExecute shows "No
                    // Work Found".
                    if (WebResponse.equals("true")) {

                        JSONObject obj = new JSONObject(jsonStr);


                        ArrArbitration = obj.getJSONArray("GetSearchForLabourList");

                        leng = ArrArbitration.length();


                        // Each element needs WorkId, WorkName, DivisionName, Cost and TsNo;
                        // getString throws on a missing key, so a bad third element ends the loop
                        // with two rows kept.
                        if (leng != 0) {
                            for (int i = 0; i < leng; i++) {
                                JSONObject c = ArrArbitration.getJSONObject(i);

                                WebID = c.getString("WorkId");
                                WebWorkName = c.getString("WorkName");
                                WebDivisionName = c.getString("DivisionName");
                                WebCost = c.getString("Cost");
                                WebTenderID = c.getString("TsNo");

                                WorkLabour modelForWorkList = new WorkLabour();

                                modelForWorkList.setTenderAmount(WebCost);
                                modelForWorkList.setWorkID(WebID);
                                modelForWorkList.setWorkName(WebWorkName);
                                modelForWorkList.setDivision(WebDivisionName);
                                modelForWorkList.setTenderId(WebTenderID);

                                /******* Firstly take data in model object ******/
                                modelForWorkLists.add(modelForWorkList);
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
            // The result travels through modelForWorkLists, not through the task's return value.
            return null;
        }

        @Override
        protected void onPostExecute(String JsonStr) {
            // Dismissed whatever the outcome, before the list or the empty message is shown.
            progressDialogqqqqq.dismiss();

            // The adapter is attached only when at least one row arrived; otherwise the list gets
            // no adapter and the empty message shows.
            if (modelForWorkLists.size() != 0) {
                listView.setAdapter(workAdapter);
                listView.setVisibility(View.VISIBLE);
                OnItemClick();
            } else {
                tv_noWork.setVisibility(View.VISIBLE);
                tv_noWork.setText("No Work Found");
            }
        }

        @Override
        protected void onCancelled() {
        }
    }
}
