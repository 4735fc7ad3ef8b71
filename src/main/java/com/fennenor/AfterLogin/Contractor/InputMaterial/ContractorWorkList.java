/*
 * Shows the contractor's works as a list and opens the receipt screen for the one the user taps.
 * When the view is created, a background task requests the work list, with Flag=M and the
 * contractor's office id, and adds each returned work to the list that the adapter is built on.
 * Once the task ends, a non-empty list is attached and made tappable. An empty list shows a
 * one-button notice that leads into the go-home prompt. Back presses are routed here by
 * WorkActivity and also ask before going home, and the progress dialog is kept in a field so that
 * onDestroyView can close it.
 */
package com.fennenor.AfterLogin.Contractor.InputMaterial;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Contractor.others.ModelWorkCon;
import com.fennenor.AfterLogin.Contractor.others.WorkAdapter;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContractorWorkList extends Fragment implements WorkActivity.OnBackPressedListener {
    ListView listView;
    /**
     * The adapter is built on this same list, so rows that the task adds later appear once the
     * adapter is attached, and a tapped position indexes straight into it.
     */
    ArrayList<ModelWorkCon> modelForWorkLists;
    WorkAdapter workAdapter;
    /**
     * The defaults hold only until a response is parsed, when the task overwrites them from the
     * background thread; the item fields are reused for each array element.
     */
    String WebResponse = "true", WebMessage = "Success", WebWorkName, WebTenderID, WebCost, WebID, WebDivisionName;
    /**
     * Replaced by the array length whenever a "true" response is parsed.
     */
    int leng = 20;
    TextView jtv_headers;
    /**
     * Points at the running task's dialog so that onDestroyView can reach it.
     */
    ProgressDialog materialListDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_con_worklist, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        TextView name = (TextView) view.findViewById(R.id.tv_headersR);
        jtv_headers = name;
        TextView tv = (TextView) view.findViewById(R.id.tv_headers);
        tv.setVisibility(view.GONE);
        listView = (ListView) view.findViewById(R.id.lv_work_material);
        // A new list for each view creation, so a reload after coming back to this screen starts
        // empty rather than appending duplicates.
        modelForWorkLists = new ArrayList<>();
        Resources res = getResources();
        // Built now over the still-empty list but attached to the ListView only in onPostExecute,
        // and only when rows exist.
        workAdapter = new WorkAdapter(getActivity(), R.layout.row_labour, modelForWorkLists, res);
        GetWorkListForReceipt asyncLogin = new GetWorkListForReceipt();
        // Starts the request each time the view is created; the result arrives in onPostExecute on
        // the UI thread.
        asyncLogin.execute();
        return view;
    }

    /**
     * Called only after a non-empty load, so rows cannot be tapped before the data they index
     * exists.
     */
    public void OnItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String WorkName = modelForWorkLists.get(position).getWorkName();
                String WorkID = modelForWorkLists.get(position).getWorkID();
                // The chosen work's name and id go into LocalDataBase's static fields before the
                // fragment is switched, so they are already set when AddReceiptAtSite is created.
                LocalDataBase.Work_Name = WorkName;
                LocalDataBase.Work_Id = WorkID;
                Fragment fragmentManifestOnSite = new AddReceiptAtSite();

                ((WorkActivity) getActivity()).changefragment(fragmentManifestOnSite, LocalDataBase.Tag_WorkList_For_Receipt);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The list's progress dialog belongs to this screen's activity: it closes with the screen
        // (e.g. when the screen turns) instead of leaking its window.
        if (materialListDialog != null && materialListDialog.isShowing())
            materialListDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void doBack() {
        // Back does not leave directly; it asks first and goes home only on Yes.
        Customalert("Do you want to go home ?");
    }

    /*CUSTOM ALERT FOR YES NO*/
    public void Customalert(String Message) {
        Dialog dialog;
        dialog = new Dialog(getActivity());
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features once content is added.
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        // With both set to false, neither the back key nor an outside tap closes the prompt, so
        // the user has to choose Yes or No.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        System.out.println("Message" + Message);
        TextView message_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        message_header.setText(Message);
        yes.setText("Yes");
        ll_header_yes_no.setVisibility(View.VISIBLE);
        // The second header stays hidden, so the discard text set next is not visible in this
        // prompt.
        dialog_header_2.setVisibility(View.GONE);
        dialog_header_2.setText("You want to discard the change?");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes replaces this screen with HomeAfterLogin without animation and then closes
                // the prompt.
                Fragment fragmentHome = new HomeAfterLogin();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(fragmentHome, LocalDataBase.Tag_Home);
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

    /*MESSAGE ALERT WITH A SINGLE BUTTON*/
    public void noDataFoundDialogue(String Message) {
        Dialog dialogue2;
        dialogue2 = new Dialog(getActivity());
        dialogue2.requestWindowFeature(dialogue2.getWindow().FEATURE_NO_TITLE);
        dialogue2.setContentView(R.layout.dialogue_yes_no);
        // Here the back key does close the notice, and it does so without calling doBack.
        dialogue2.setCancelable(true);
        dialogue2.setCanceledOnTouchOutside(false);

        LinearLayout ll_header_yes_no, ll_yes_no_header;
        ll_header_yes_no = (LinearLayout) dialogue2.findViewById(R.id.ll_header_yes_no);
        ll_yes_no_header = (LinearLayout) dialogue2.findViewById(R.id.ll_yes_no_header);
        TextView dialog_header_2 = (TextView) dialogue2.findViewById(R.id.dialog_header_2);
        TextView tv_yes = (TextView) dialogue2.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialogue2.findViewById(R.id.tv_no);
        dialog_header_2.setText(Message);

        // Hiding No and the second header row leaves a single button under the message.
        tv_no.setVisibility(View.GONE);
        ll_yes_no_header.setVisibility(View.GONE);
        ll_header_yes_no.setVisibility(View.VISIBLE);
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming the notice opens the go-home prompt, so an empty result chains two
                // dialogs before the user can leave.
                doBack();
                dialogue2.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogue2.dismiss();
            }
        });
        dialogue2.show();
    }

    /*Async*/
    private class GetWorkListForReceipt extends AsyncTask<String, String, String> {
        String url, jsonStr, Result = null;
        JSONParser JPRS;
        JSONArray ArrArbitration;
        JSONArray ArrCourCases;
        JSONObject emp;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled, so the screen waits until onPostExecute
            // dismisses it, or the screen closes it in onDestroyView.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            materialListDialog = progressDialogqqqqq;
            // The query is built by appending pairs, each ending in '&' except the last, giving
            // something like base + "AppLoginId=…&AppPassword=…&WSName=…&Flag=M&ConId=" + the
            // office id, which is then passed through Url.GetUrl.
            url = getString(R.string.Url_For_LabourWorkList);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "Flag=" + "M" + "&";
            url = url + "ConId=" + LocalDataBase.OfficeId;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {
            // Any exception from the call is caught and dropped, which leaves jsonStr null;
            // parsing is then skipped and the empty list leads to the no-data notice.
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
                    // getString throws when a key is missing; that exception is caught below, so
                    // the list stays as it was when the exception happened.
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    // Only a Result of exactly "true" reads the array; any other value leaves the
                    // list empty, and the server's Message is not shown.
                    if (WebResponse.equals("true")) {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        ArrArbitration = jsonObj.getJSONArray("GetSearchForMaterialOnSiteList");
                        leng = ArrArbitration.length();

                        // An empty array leaves the list empty, which onPostExecute treats the
                        // same as a failed call.
                        if (leng != 0) {
                            for (int i = 0; i < leng; i++) {
                                // All five keys are required for every element; a missing one
                                // throws, which ends the loop but keeps the works added before it.
                                JSONObject c = ArrArbitration.getJSONObject(i);
                                WebID = c.getString("WorkId");
                                WebWorkName = c.getString("WorkName");
                                WebDivisionName = c.getString("DivisionName");
                                WebCost = c.getString("Cost");
                                WebTenderID = c.getString("TsNo");

                                ModelWorkCon item = new ModelWorkCon();
                                item.setCost(WebCost);
                                item.setTenderID(WebTenderID);
                                item.setWorkName(WebWorkName);
                                item.setDivisionName(WebDivisionName);
                                item.setWorkID(WebID);
                                modelForWorkLists.add(item);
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
            // The return value is ignored; onPostExecute decides only from the size of the list.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed first, so the dialog closes even when the screen has gone.
            progressDialogqqqqq.dismiss();
            // A screen left while the call ran (e.g. turned) has closed the dialog already in
            // onDestroyView, so dismiss does nothing, and shows nothing more.
            if (getActivity() == null)
                return;
            // An empty list here covers a failed call, a Result other than "true" and an empty
            // array alike.
            if (modelForWorkLists.size() != 0) {
                listView.setAdapter(workAdapter);
                listView.setVisibility(View.VISIBLE);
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
