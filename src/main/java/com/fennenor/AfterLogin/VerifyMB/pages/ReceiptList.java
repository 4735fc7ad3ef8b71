/*
 * Shows the material receipt entries of one sub-work, split into a pending tab and an approved
 * tab. onCreateView binds the views, records the page name for crash reporting, starts a
 * GetReceiptList fetch and wires the tab clicks. The task builds the request in onPreExecute from
 * LocalDataBase.Work_Id and RoleID. It then parses the reply in the background into its own rows,
 * keeping only the entries that match SearchFor. onPostExecute copies those rows into
 * modelItemList, which backs the adapter, or shows a no-data dialog that leads back to
 * WorkListTestCheck. Tapping an unapproved row stores its ids in LocalDataBase and opens
 * VerifyMaterial.
 */
package com.fennenor.AfterLogin.VerifyMB.pages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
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

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.VerifyMB.others.AdapterItemList;
import com.fennenor.AfterLogin.VerifyMB.others.ModelItemList;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.ColorContants;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiptList extends Fragment implements WorkActivity.OnBackPressedListener {

    /**
     * Assigned in pageNameAppCrash; editor writes into the Crash_Details store.
     */
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    String StPageName = "ReceiptList";

    /**
     * The same list object is passed to adapterItemList, so clearing and refilling it in
     * onPostExecute followed by notifyDataSetChanged updates the rows shown.
     */
    ArrayList<ModelItemList> modelItemList;
    ListView listView;
    AdapterItemList adapterItemList;
    TextView jtv_header,jtv_pen_tab,jtv_approve_tab;

    /**
     * leng and the Web fields hold values from the most recently parsed entry; the background task
     * overwrites them on each loop pass.
     */
    int leng;
    String WebResponse = "true", WebMessage, WebDateofReceipt, WebTypeofItem,
            WebDescription, WebQuantity, WebUnit, WebMOSID, WebSubWorkID,
            WebApprpvedBy, ApprovedDesig, ApproveOn, WebTquant,
            WebWeight;
    /**
     * "P" selects the pending tab and "A" the approved tab; doInBackground reads it to decide
     * which entries to keep.
     */
    String SearchFor = "P";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.item_wise_list, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);

        listView = (ListView) view.findViewById(R.id.lv_mb_itemlist);
        jtv_header = (TextView) view.findViewById(R.id.tv_header_receiptList);
        jtv_pen_tab = (TextView) view.findViewById(R.id.tv_pen_tab);
        jtv_approve_tab = (TextView) view.findViewById(R.id.tv_approve_tab);

        // Work_Name is set by WorkListTestCheck when a work is tapped, just before it opens this
        // page.
        jtv_header.setText(LocalDataBase.Work_Name);

        modelItemList = new ArrayList<>();
        Resources res = getResources();
        adapterItemList = new AdapterItemList(getActivity(), R.layout.row_mb_items, modelItemList, res);

        // The pending tab ("P") gets the selected style: white text on Color_BRed.
        if (SearchFor.equals("P")) {
            jtv_pen_tab.setTextColor(Color.WHITE);
            jtv_pen_tab.setBackgroundColor(Color.parseColor(ColorContants.Color_BRed));
        } else {
            jtv_approve_tab.setTextColor(Color.BLACK);
            jtv_approve_tab.setBackgroundColor(Color.WHITE);
        }

        pageNameAppCrash();
        // When the device is offline, only a toast is shown and the list stays empty, with no
        // no-data dialog.
        runService();
        // Tab listeners are set after the first fetch starts; a tap during loading starts a second
        // task.
        OnClicking();

        return view;

    }

    /**
     * Stores StPageName under the LocalDataBase.PageName key in Crash_Details; commit writes
     * synchronously before returning.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    public void runService() {
        if (LocalDataBase.isNetwork(getActivity())) {
            new GetReceiptList().execute();
        } else {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each tab click sets SearchFor, swaps the two tab styles and starts a new GetReceiptList
     * without a network check.
     */
    public void OnClicking() {
        jtv_approve_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SearchFor must be set before execute, because the new task reads it in
                // doInBackground.
                SearchFor = "A";
                jtv_pen_tab.setTextColor(Color.BLACK);
                jtv_pen_tab.setBackgroundColor(Color.WHITE);
                jtv_approve_tab.setTextColor(Color.WHITE);
                jtv_approve_tab.setBackgroundColor(Color.parseColor(ColorContants.Color_BRed));
                new GetReceiptList().execute();
            }
        });

        jtv_pen_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchFor = "P";

                jtv_pen_tab.setTextColor(Color.WHITE);
                jtv_pen_tab.setBackgroundColor(Color.parseColor(ColorContants.Color_BRed));
                jtv_approve_tab.setTextColor(Color.BLACK);
                jtv_approve_tab.setBackgroundColor(Color.WHITE);
                new GetReceiptList().execute();
            }
        });
    }

    //=============================== Back Press code begin ==========================================
    @Override
    public void doBack() {
        // Navigates back by installing a new WorkListTestCheck instance, which fetches the work
        // list again.
        WorkListTestCheck workListTestCheck = new WorkListTestCheck();
        ((WorkActivity) getActivity()).backFragment(workListTestCheck, LocalDataBase.Tag_WorkListTestCheck);
    }

    /**
     * Called after every non-empty load; setting the listener again replaces the previous one.
     */
    public void OnItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Work_Id is overwritten with the row's SubWorkId, which is also the value the
                // next GetReceiptList sends as SubWorkId.
                LocalDataBase.Work_Id = modelItemList.get(position).getSubWorkID();
                LocalDataBase.MOSID = modelItemList.get(position).getMOSID();

                // Status "0" marks an entry with no approver, so only pending rows open
                // VerifyMaterial; taps on approved rows do nothing.
                if (modelItemList.get(position).getStatus().equals("0")) {
                    VerifyMaterial verifyMaterial = new VerifyMaterial();
                    ((WorkActivity) getActivity()).changefragment(verifyMaterial, LocalDataBase.Tag_ItemWiseList);
                }
            }
        });
    }

    //-------------------------------------Async Task Class--------------------------------------------------------------------
    private class GetReceiptList extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        String jsonStr, url;
        String Result = null;
        ProgressDialog progressDialogqqqqq;
        JSONArray ArrArbitration, ArrCourCases;
        JSONObject emp;
        /**
         * Created fresh with each task, so every execution starts from an empty collection.
         */
        ArrayList<ModelItemList> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by the user; it stays up until onPostExecute
            // dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // The base address comes from resources, and query parameters are appended, e.g.
            // "...WSName=<name>&SubWorkId=<Work_Id>&RoleId=<RoleID>", before Url.GetUrl processes
            // the whole string.
            url = getString(R.string.Url_For_ReceiptList_Approve);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "SubWorkId=" + LocalDataBase.Work_Id + "&";
            url += "RoleId=" + LocalDataBase.RoleID;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {

            // If makeServiceCall throws a NullPointerException, jsonStr stays null and no rows are
            // collected, so the no-data dialog follows.
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (jsonStr != null) {
                try {
                    // A missing key or malformed JSON falls into the empty catch below; rows added
                    // before the failure are kept and shown.
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    emp = jsonObject;
                    // "Result" is compared as the text "true". Any other value adds
                    // no rows.
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {

                        // The reply is parsed a second time here just to read the
                        // MaterialOnSiteList array.
                        ArrArbitration = new JSONObject(jsonStr).getJSONArray("MaterialOnSiteList");
                        leng = ArrArbitration.length();
                        if (leng != 0) {
                            // Rows are collected apart from modelItemList, which onPostExecute
                            // replaces on the UI thread, so a tab switch replaces the list.
                            rows.clear();
                            for (int i = 0; i < leng; i++) {
                                JSONObject object = ArrArbitration.getJSONObject(i);
                                // org.json's getString turns a JSON null into the text "null",
                                // which is why the approver check below tests for that string too.
                                WebDateofReceipt = object.getString("ReceiptDateNew");
                                WebTypeofItem = object.getString("SCategory");
                                WebDescription = object.getString("SubCategory");
                                WebQuantity = object.getString("Quantity");
                                WebUnit = object.getString("Unit");
                                WebMOSID = object.getString("MOSId");
                                WebSubWorkID = object.getString("SubWorkId");
                                WebTquant = object.getString("TotalQuantity");
                                WebWeight = object.getString("WeightPerKg");
                                WebApprpvedBy = object.getString("ApprovalBy");
                                ApprovedDesig = object.getString("ApprovalByDesignation");
                                ApproveOn = object.getString("ApprovalDateNew");

                                ModelItemList modelListofMaterialBean = new ModelItemList();
                                modelListofMaterialBean.setUnit(WebUnit);
                                modelListofMaterialBean.setDateofReceipt(WebDateofReceipt);
                                modelListofMaterialBean.setDescription(WebDescription);
                                modelListofMaterialBean.setQuantity(WebQuantity);
                                modelListofMaterialBean.setTypeofItem(WebTypeofItem);
                                modelListofMaterialBean.setMOSID(WebMOSID);
                                modelListofMaterialBean.setSubWorkID(WebSubWorkID);
                                modelListofMaterialBean.setApproveDesig(ApprovedDesig);
                                modelListofMaterialBean.setApprovedBy(WebApprpvedBy);
                                modelListofMaterialBean.setApprovedOn(ApproveOn);
                                modelListofMaterialBean.setWeight(WebWeight);
                                modelListofMaterialBean.setTotalQuant(WebTquant);

                                // Each entry lands in exactly one tab. For example, ApprovalBy
                                // "null" gives status "0" and is kept only when SearchFor is "P",
                                // while ApprovalBy "Officer" gives status "1" and is kept only
                                // when SearchFor is "A".
                                if (SearchFor.equals("A")) {
                                    if (WebApprpvedBy == null || WebApprpvedBy.equals("null")) {
                                        modelListofMaterialBean.setStatus("0");
                                    } else {
                                        modelListofMaterialBean.setStatus("1");
                                        rows.add(modelListofMaterialBean);
                                         }
                                } else {
                                    if (WebApprpvedBy == null || WebApprpvedBy.equals("null")) {
                                        modelListofMaterialBean.setStatus("0");
                                     rows.add(modelListofMaterialBean);

                                    } else {
                                        modelListofMaterialBean.setStatus("1");
                                    }
                                }


                            }
                        }
                    }
                } catch (final Exception e) {
                }
            }
            // The return value is unused. onPostExecute reads the collected rows directly.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed first so the progress dialog never stays under the no-data dialog.
            progressDialogqqqqq.dismiss();
            // Replacing the contents, rather than appending, keeps rows from the other tab out of
            // the list.
            modelItemList.clear();
            modelItemList.addAll(rows);
            adapterItemList.notifyDataSetChanged();
            // An empty result covers an empty array, a "Result" other than "true", a failed call
            // or a parse failure before the first row.
            if (modelItemList.size() != 0) {
                listView.setAdapter(adapterItemList);
                listView.setVisibility(View.VISIBLE);
                OnItemClick();
            } else {
                noDataFoundDialogue(Message.No_Material_Receipt_Found);
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Reuses the yes/no layout as a one-button notice: the no button and the yes/no header are
     * hidden. The back key can close it, but a touch outside it cannot. Yes calls doBack and then
     * dismisses the dialog.
     */
    public void noDataFoundDialogue(String str) {
        final Dialog dialogue = new Dialog(getActivity());
        dialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue.setContentView(R.layout.dialogue_yes_no);
        dialogue.setCancelable(true);
        dialogue.setCanceledOnTouchOutside(false);
        LinearLayout header = (LinearLayout) dialogue.findViewById(R.id.ll_header_yes_no);
        LinearLayout header_yes_no = (LinearLayout) dialogue.findViewById(R.id.ll_yes_no_header);
        TextView headerMessage = (TextView) dialogue.findViewById(R.id.dialog_header_2);
        TextView btnYes = (TextView) dialogue.findViewById(R.id.tv_yes);
        TextView btnNo = (TextView) dialogue.findViewById(R.id.tv_no);
        headerMessage.setText(str);
        btnNo.setVisibility(View.GONE);
        header_yes_no.setVisibility(View.GONE);
        header.setVisibility(View.VISIBLE);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
                dialogue.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogue.dismiss();
            }
        });
        dialogue.show();
    }
}
