/*
 * Loads one work's report from a web service and shows it as a screen of sections and pop-up
 * dialogs. onCreateView binds the views, records the page name in shared preferences and builds
 * empty lists and adapters. It then starts GetWorkCSR, which parses the response on a background
 * thread into the Web* fields and the sub-work list. Back on the UI thread, refineValues
 * normalises those fields, and the set* methods fill text and hide empty sections. Link and list
 * clicks store a code in LinkType or BranchType before starting GetLinkDetails or
 * GetPresentPositionHistory, which read that code to build their request and choose which dialog
 * to open.
 */
package com.fennenor.BeforeLogin.common.Hospital;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.BeforeLogin.common.HomeActivity;
import com.fennenor.BeforeLogin.common.Hospital.Model.ModelAbstractCost;
import com.fennenor.BeforeLogin.common.Hospital.Model.ModelBillMB;
import com.fennenor.BeforeLogin.common.Hospital.adapter.AdapterAbstractCost;
import com.fennenor.BeforeLogin.common.Hospital.adapter.AdapterMBBill;
import com.fennenor.BeforeLogin.common.Hospital.adapter.AdapterViewHistory;
import com.fennenor.BeforeLogin.common.Hospital.adapter.AdapterWorkCSR;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.LocalColor;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HomeActivity.OnBackPressedListener and registers itself in onCreateView, so back
 * presses reach doBack while this fragment is attached.
 */
public class CSR_Report_MainWork extends Fragment implements HomeActivity.OnBackPressedListener {

    /**
     * Written into the "Crash_Details" preferences by pageNameAppCrash under the key
     * LocalDataBase.PageName each time the view is created.
     */
    String StPageName = "CSR_Report_MainWork";
    /**
     * Set to "H", "E" or "C" by the three history links just before GetPresentPositionHistory
     * starts. The task copies it into the BranchType query parameter in onPreExecute, so it must
     * be assigned before execute is called.
     */
    String BranchType;
    /**
     * Selects both the Type parameter sent by GetLinkDetails and which list and dialog it fills;
     * the values used are "A", "B", "H", "Bill" and "MB". It starts as "" so the equals calls on
     * it never meet null.
     */
    String LinkType = "";
    /**
     * These Web* strings are written by GetWorkCSR.doInBackground and read on the UI thread in
     * onPostExecute. Many may be null until refineValues has run.
     */
    String WebWorkId, WebWorkName, WebOfficeCode, WebOfficeCodeNameE, WebOfficeCodeNameH, WebAAESAmount, WebIndicativeCost;
    String WebBottleneckH, WebPresentPositionE, WebPresentPositionH, WebBottleneckE, WebAsOnDateH, WebBottleneck;
    String WebAsOnDateE, WebPresentPosition, WebAsOnDate, WebFinYear, WebMonths, WebProgressH, WebAmountH, WebAmountE;
    String WebAmount, WebActualComletionDate, WebExptCompletiondate, WebDateofCompletion, WebStartDate, WebAAESDate;
    String WebProgressE, WebProgress, WebPhotoPath, WebHistorySheet, WebAbstractCost, WebBackgroundNote, WebPeDetails;
    String WebSubWorkCount, WebSubWorkID, WebSubWorkName, WebPEComponent, WebRefFileNo, WebFileDate, WebWorkStatus;
    /**
     * Each of the three tasks overwrites WebResponse and WebMessage. URL carries the photo address
     * into functionCalledFromUIThread. WorkNameHistory, WebBackgrouneDetail and
     * WebHistorySheetDesc are filled by GetLinkDetails for popHistory.
     */
    String WebResponse, WebMessage, URL, WorkNameHistory, WebBackgrouneDetail, WebHistorySheetDesc;

    /**
     * Both preference files are opened in pageNameAppCrash; the editor writes only to the
     * "Crash_Details" file.
     */
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    TextView tv_officeName__CSR2, tv_cost_CSR2, tv_error, tv_link_history, tv_expend_civil_CSR2;
    TextView tv_link_abst_cost, tv_gallery, tv_subworkname_CSR2, tv_startDate_CSR2, tv_compDate_CSR2;
    TextView tv_expCompDate_CSR2, tv_actCompDate_CSR2, tv_expendElect_CSR2, tv_expendHort_CSR2, tv_prog_civil_CSR2;
    TextView tv_progElect_CSR2, tv_progHort_CSR2, tv_asondate_PP_CSR2, tv_asondate_Elect_PP_CSR2, tv_asondate_Hort_PP_CSR2;
    TextView tv_CivilPP_CSR2, tv_ElectPP_CSR2, tv_HortPP_CSR2, tv_click_hort, tv_click_elect, tv_click_civil;
    TextView tv_HortBN_CSR2, tv_asondate_Hort_BN_CSR2, tv_ElectBN_CSR2, tv_asondate_Elect_BN_CSR2, tv_CivilBN_CSR2, tv_asondate_BN_CSR2;
    TextView tv_ref_fileno_CSR2, tv_ref_date_CSR2, tv_links_backNot;
    LinearLayout ll_work_detail_CSR2, ll_expendCivil_CSR2, ll_tsAmount_CSR2, ll_links_CSR2, ll_expendElect_CSR2, ll_expendHort_CSR2;
    LinearLayout ll_progress_Detail_CSR2, ll_edpenditure_CSR2, ll_photo_CSR2, ll_pp_CSR2, ll_PPCivil_CSR2, ll_PPElect_CSR2, ll_BNHort_CSR2, ll_ref_no_CSR2;
    LinearLayout ll_PPHort_CSR2, ll_BNCivil_CSR2, ll_BNElect_CSR2, ll_bottleneck_CSR2, ll_subworklist_CSR2;
    ImageView iv_CSR2;
    ListView lv_subword_CSR2;
    RelativeLayout rl_parent_csr2;

    /**
     * Inflated once per onCreateView; all later findViewById lookups for the main screen go
     * through it.
     */
    View rootView;
    AdapterMBBill adapterMBBill;
    AdapterViewHistory adapterViewHistory;
    /**
     * Filled by GetLinkDetails for "Bill" and "MB" and shown through adapterMBBill, which is bound
     * to this same list object in onCreateView.
     */
    ArrayList<ModelBillMB> modelBillMBs;
    /**
     * Cleared and refilled by GetPresentPositionHistory and shown through adapterViewHistory in
     * popViewHistory.
     */
    ArrayList<ModelViewPPHistory> modelViewHistory;

    // Webget Work List
    AdapterWorkCSR adapter;
    /**
     * Sub-work rows filled by GetWorkCSR; OnItemClicking indexes this list by the clicked
     * position, so its order must match the rows the adapter shows.
     */
    ArrayList<ModelSubWorkCSR> model;
    /**
     * Re-created each time popAbstract opens, over modelAbstract, which GetLinkDetails fills for
     * type "A".
     */
    AdapterAbstractCost adapterAbstractCost;
    ArrayList<ModelAbstractCost> modelAbstract;

    /**
     * The steps run in order: inflate, register for back presses, record the page name, bind
     * views, hide the content until data arrives, build the lists and adapters, start the fetch
     * and attach click listeners. The fetch's onPostExecute runs later on the UI thread, after
     * this method has returned, so all views are bound by then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment manager adds the
        // returned view to the container itself.
        rootView = inflater.inflate(R.layout.csr_main_work, container, false);
        ((HomeActivity) getActivity()).setOnBackPressedListener(this);
        // Records this page's name before any view work, so the stored name is already current if
        // a later step fails.
        pageNameAppCrash();
        tv_officeName__CSR2 = (TextView) rootView.findViewById(R.id.tv_officeName__CSR2);
        tv_cost_CSR2 = (TextView) rootView.findViewById(R.id.tv_cost_CSR2);
        tv_link_history = (TextView) rootView.findViewById(R.id.tv_link_history);
        tv_link_abst_cost = (TextView) rootView.findViewById(R.id.tv_link_abst_cost);
        tv_links_backNot = (TextView) rootView.findViewById(R.id.tv_links_backNot);
        rl_parent_csr2 = (RelativeLayout) rootView.findViewById(R.id.rl_parent_csr2);
        tv_error = (TextView) rootView.findViewById(R.id.tv_error_csr2);
        iv_CSR2 = (ImageView) rootView.findViewById(R.id.iv_CSR2);
        tv_startDate_CSR2 = (TextView) rootView.findViewById(R.id.tv_startDate_CSR2);
        tv_compDate_CSR2 = (TextView) rootView.findViewById(R.id.tv_compDate_CSR2);
        tv_expCompDate_CSR2 = (TextView) rootView.findViewById(R.id.tv_expCompDate_CSR2);
        tv_actCompDate_CSR2 = (TextView) rootView.findViewById(R.id.tv_actCompDate_CSR2);
        tv_expend_civil_CSR2 = (TextView) rootView.findViewById(R.id.tv_expend_civil_CSR2);
        tv_prog_civil_CSR2 = (TextView) rootView.findViewById(R.id.tv_prog_civil_CSR2);
        tv_expendElect_CSR2 = (TextView) rootView.findViewById(R.id.tv_expendElect_CSR2);
        tv_progElect_CSR2 = (TextView) rootView.findViewById(R.id.tv_progElect_CSR2);
        tv_expendHort_CSR2 = (TextView) rootView.findViewById(R.id.tv_expendHort_CSR2);
        tv_progHort_CSR2 = (TextView) rootView.findViewById(R.id.tv_progHort_CSR2);
        tv_asondate_PP_CSR2 = (TextView) rootView.findViewById(R.id.tv_asondate_PP_CSR2);
        tv_CivilPP_CSR2 = (TextView) rootView.findViewById(R.id.tv_CivilPP_CSR2);
        tv_asondate_Elect_PP_CSR2 = (TextView) rootView.findViewById(R.id.tv_asondate_Elect_PP_CSR2);
        tv_ElectPP_CSR2 = (TextView) rootView.findViewById(R.id.tv_ElectPP_CSR2);
        tv_HortPP_CSR2 = (TextView) rootView.findViewById(R.id.tv_HortPP_CSR2);
        tv_asondate_Hort_PP_CSR2 = (TextView) rootView.findViewById(R.id.tv_asondate_Hort_PP_CSR2);
        tv_HortBN_CSR2 = (TextView) rootView.findViewById(R.id.tv_HortBN_CSR2);
        tv_asondate_Hort_BN_CSR2 = (TextView) rootView.findViewById(R.id.tv_asondate_Hort_BN_CSR2);
        tv_ElectBN_CSR2 = (TextView) rootView.findViewById(R.id.tv_ElectBN_CSR2);
        tv_asondate_Elect_BN_CSR2 = (TextView) rootView.findViewById(R.id.tv_asondate_Elect_BN_CSR2);
        tv_CivilBN_CSR2 = (TextView) rootView.findViewById(R.id.tv_CivilBN_CSR2);
        tv_asondate_BN_CSR2 = (TextView) rootView.findViewById(R.id.tv_asondate_BN_CSR2);
        tv_ref_fileno_CSR2 = (TextView) rootView.findViewById(R.id.tv_ref_fileno_CSR2);
        tv_ref_date_CSR2 = (TextView) rootView.findViewById(R.id.tv_ref_date_CSR2);
        ll_work_detail_CSR2 = (LinearLayout) rootView.findViewById(R.id.ll_work_detail_CSR2);
        ll_tsAmount_CSR2 = (LinearLayout) rootView.findViewById(R.id.ll_tsAmount_CSR2);
        tv_subworkname_CSR2 = (TextView) rootView.findViewById(R.id.tv_subworkname_CSR2);
        ll_links_CSR2 = (LinearLayout) rootView.findViewById(R.id.ll_links_CSR2);
        ll_expendCivil_CSR2 = (LinearLayout) rootView.findViewById(R.id.ll_expendCivil_CSR2);
        ll_expendElect_CSR2 = (LinearLayout) rootView.findViewById(R.id.ll_expendElect_CSR2);
        ll_expendHort_CSR2 = (LinearLayout) rootView.findViewById(R.id.ll_expendHort_CSR2);
        ll_edpenditure_CSR2 = (LinearLayout) rootView.findViewById(R.id.ll_edpenditure_CSR2);
        ll_photo_CSR2 = (LinearLayout) rootView.findViewById(R.id.ll_photo_CSR2);
        ll_pp_CSR2 = (LinearLayout) rootView.findViewById(R.id.ll_pp_CSR2);
        ll_BNCivil_CSR2 = (LinearLayout) rootView.findViewById(R.id.ll_BNCivil_CSR2);
        ll_BNElect_CSR2 = (LinearLayout) rootView.findViewById(R.id.ll_BNElect_CSR2);
        ll_BNHort_CSR2 = (LinearLayout) rootView.findViewById(R.id.ll_BNHort_CSR2);
        ll_bottleneck_CSR2 = (LinearLayout) rootView.findViewById(R.id.ll_bottleneck_CSR2);
        // The sub-work title is filled from LocalDataBase.Work_Name straight away, before the
        // network data arrives.
        tv_subworkname_CSR2.setText(LocalDataBase.Work_Name);
        ll_ref_no_CSR2 = (LinearLayout) rootView.findViewById(R.id.ll_ref_no_CSR2);
        ll_PPCivil_CSR2 = (LinearLayout) rootView.findViewById(R.id.ll_PPCivil_CSR2);
        lv_subword_CSR2 = (ListView) rootView.findViewById(R.id.lv_subword_CSR2);
        ll_subworklist_CSR2 = (LinearLayout) rootView.findViewById(R.id.ll_subworklist_CSR2);
        ll_progress_Detail_CSR2 = (LinearLayout) rootView.findViewById(R.id.ll_progress_Detail_CSR2);
        ll_PPElect_CSR2 = (LinearLayout) rootView.findViewById(R.id.ll_PPElect_CSR2);
        ll_PPHort_CSR2 = (LinearLayout) rootView.findViewById(R.id.ll_PPHort_CSR2);
        tv_click_hort = (TextView) rootView.findViewById(R.id.tv_click_hort);
        tv_click_elect = (TextView) rootView.findViewById(R.id.tv_click_elect);
        tv_click_civil = (TextView) rootView.findViewById(R.id.tv_click_civil);
        tv_gallery = (TextView) rootView.findViewById(R.id.tv_gallery);
        // Color.parseColor throws IllegalArgumentException if LocalColor.Aceant_Color is not a
        // colour string it can parse.
        tv_gallery.setTextColor(Color.parseColor(LocalColor.Aceant_Color));
        // The content container and the error text both stay hidden until GetWorkCSR.onPostExecute
        // decides which of them to show.
        rl_parent_csr2.setVisibility(View.GONE);
        tv_error.setVisibility(View.GONE);
//Get WorkListCSR Attach
        model = new ArrayList<ModelSubWorkCSR>();
        Resources res = getResources();
        // The adapter holds the model list by reference, so rows that doInBackground adds later
        // appear once lv_subword_CSR2 receives this adapter in onPostExecute.
        adapter = new AdapterWorkCSR(getActivity(), R.layout.row_work_csr, model, res);
        //abstract cost
        modelAbstract = new ArrayList<ModelAbstractCost>();
        //MBBill
        modelBillMBs = new ArrayList<ModelBillMB>();
        Resources res3 = getResources();
        // Bound to modelBillMBs now and reused by every popBillMB dialog, so each dialog shows
        // whatever GetLinkDetails last put in that list.
        adapterMBBill = new AdapterMBBill(getActivity(), R.layout.row_mb_bill, modelBillMBs, res3);

        // PPViewHistory
        modelViewHistory = new ArrayList<ModelViewPPHistory>();
        Resources res4 = getResources();
        // Reused by every popViewHistory dialog over modelViewHistory, which each history request
        // clears before refilling.
        adapterViewHistory = new AdapterViewHistory(getActivity(), R.layout.row_pp_history, modelViewHistory, res4);

        // Kept hidden until onPostExecute finds at least one sub-work row.
        ll_subworklist_CSR2.setVisibility(View.GONE);
        // Runs the main report request off the UI thread. Its onPostExecute fills every section,
        // so nothing below depends on the data being present.
        new GetWorkCSR().execute();

        // Listeners are attached right away, so a link can be tapped while the first fetch is
        // still running; the progress dialog shown by each task cannot be cancelled, which blocks
        // most of that interaction.
        onClicking();
        return rootView;
    }

    /**
     * Stores StPageName in the private "Crash_Details" preferences (mode 0) with commit, which
     * writes synchronously and finishes before the rest of onCreateView runs.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", 0);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", 0);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Each listener stores a code in a shared field and then starts a fresh task instance, because
     * an AsyncTask instance may only be executed once.
     */
    public void onClicking() {
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return_Not is set to "2" before the switch, the same value that the sub-work
                // click sets before opening CSR_Report_One.
                LocalDataBase.Return_Not = "2";
                Fragment photoGallery = new PhotoGallery();
                ((HomeActivity) getActivity()).changefragment(photoGallery, LocalDataBase.Tag_Photo_Upload);
            }
        });
        // Hort history: sends BranchType "H". The result list opens popViewHistory only when it is
        // non-empty.
        tv_click_hort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BranchType = "H";
                new GetPresentPositionHistory().execute();
            }
        });
        // Elect history: sends BranchType "E" through the same task.
        tv_click_elect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BranchType = "E";
                new GetPresentPositionHistory().execute();
            }
        });
        // Civil history: sends BranchType "C" through the same task.
        tv_click_civil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BranchType = "C";
                new GetPresentPositionHistory().execute();
            }
        });
        // Abstract-cost link: type "A" fills modelAbstract and opens popAbstract, or shows a toast
        // when the list comes back empty.
        tv_link_abst_cost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkType = "A";
                new GetLinkDetails().execute();
            }
        });
        // Background-note link: type "B" stores the note text, and popHistory then shows it in
        // place of the history sheet.
        tv_links_backNot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkType = "B";
                new GetLinkDetails().execute();
            }
        });
        // History-sheet link: type "H" stores the history text, and popHistory shows it because
        // LinkType equals "H" there.
        tv_link_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkType = "H";
                new GetLinkDetails().execute();
            }
        });
    }

    /**
     * Attached only from GetWorkCSR.onPostExecute, and only when the model has rows. It dispatches
     * on the id of the clicked view, so clicks on any other cell id do nothing.
     */
    public void OnItemClicking() {
        lv_subword_CSR2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The view here is the cell that AdapterWorkCSR hands to performItemClick.
                long viewId = view.getId();
                // A sub-work name cell opens the CSR_Report_One fragment for that row.
                if (viewId == R.id.tv_subworkname_row) {
                    // The row's ID and name go into static LocalDataBase fields before the
                    // fragment switch; position indexes model, which holds the adapter's rows.
                    LocalDataBase.SubWorkID = model.get(position).getSubWorID();
                    LocalDataBase.SubWorkName = model.get(position).getSubWorkName();
                    LocalDataBase.Return_Not = "2";
                    Fragment csrReportOne = new CSR_Report_One();
                    ((HomeActivity) getActivity()).changefragment(csrReportOne, LocalDataBase.Tag_CSR);
                } else if (viewId == R.id.tv_Bill_CSR_row) {
                    // Bill and MB cells reuse GetLinkDetails. Its request carries only
                    // LocalDataBase.Work_Id and the type, so the clicked position does not change
                    // what is fetched.
                    LinkType = "Bill";
                    new GetLinkDetails().execute();
                } else if (viewId == R.id.tv_MB_CSR_row) {
                    LinkType = "MB";
                    new GetLinkDetails().execute();
                }
            }
        });

    }

    /**
     * Normalises the fetched fields so the set* methods can compare them with "" without null
     * checks. It must run after a successful GetWorkCSR, because WebWorkId.equals would throw on
     * null; on that path getString has set every field. Most fields treat null, "" and the literal
     * text "null" as empty.
     */
    public void refineValues() {
        // A work id of "0" blanks the work name; no other field depends on this check.
        if (WebWorkId.equals("0")) {
            WebWorkName = "";
        }
        if (WebOfficeCode == null || WebOfficeCode.equals("") || WebOfficeCode.equals("null")) {
            WebOfficeCode = "";
        }
        if (WebOfficeCodeNameE == null || WebOfficeCodeNameE.equals("") || WebOfficeCodeNameE.equals("null")) {
            WebOfficeCodeNameE = "";
        }
        if (WebOfficeCodeNameH == null || WebOfficeCodeNameH.equals("") || WebOfficeCodeNameH.equals("null")) {
            WebOfficeCodeNameH = "";
        }
        if (WebAAESAmount == null || WebAAESAmount.equals("") || WebAAESAmount.equals("null")) {
            WebAAESAmount = "";
        }
        if (WebIndicativeCost == null || WebIndicativeCost.equals("") || WebIndicativeCost.equals("null")) {
            WebIndicativeCost = "";
        }
        if (WebAAESDate == null || WebAAESDate.equals("") || WebAAESDate.equals("null")) {
            WebAAESDate = "";
        }
        if (WebStartDate == null || WebStartDate.equals("") || WebStartDate.equals("null")) {
            WebStartDate = "";
        }
        if (WebDateofCompletion == null || WebDateofCompletion.equals("") || WebDateofCompletion.equals("null")) {
            WebDateofCompletion = "";
        }
        if (WebExptCompletiondate == null || WebExptCompletiondate.equals("") || WebExptCompletiondate.equals("null")) {
            WebExptCompletiondate = "";
        }
        if (WebActualComletionDate == null || WebActualComletionDate.equals("") || WebActualComletionDate.equals("null")) {
            WebActualComletionDate = "";
        }

        if (WebWorkStatus == null || WebWorkStatus.equals("") || WebWorkStatus.equals("null")) {
            WebWorkStatus = "";
        }
        // Amounts and progress treat "0.00" as empty instead of "null". For example, WebAmount
        // "0.00" with WebProgress "0.00" both become "", and setValueExpenditure then hides the
        // Civil expenditure row.
        if (WebAmount == null || WebAmount.equals("") || WebAmount.equals("0.00")) {
            WebAmount = "";
        }
        if (WebProgress == null || WebProgress.equals("") || WebProgress.equals("0.00")) {
            WebProgress = "";
        }
        if (WebAmountE == null || WebAmountE.equals("") || WebAmountE.equals("0.00")) {
            WebAmountE = "";
        }
        if (WebProgressE == null || WebProgressE.equals("") || WebProgressE.equals("0.00")) {
            WebProgressE = "";
        }
        if (WebAmountH == null || WebAmountH.equals("") || WebAmountH.equals("0.00")) {
            WebAmountH = "";
        }
        if (WebProgressH == null || WebProgressH.equals("") || WebProgressH.equals("0.00")) {
            WebProgressH = "";
        }


        // Back to the null/""/"null" rule for the remaining text and date fields. WebRefFileNo is
        // not listed, and setReFileDate shows it only when the file date is non-empty.
        if (WebMonths == null || WebMonths.equals("") || WebMonths.equals("null")) {
            WebMonths = "";
        }
        if (WebFinYear == null || WebFinYear.equals("") || WebFinYear.equals("null")) {
            WebFinYear = "";
        }
        if (WebAsOnDate == null || WebAsOnDate.equals("") || WebAsOnDate.equals("null")) {
            WebAsOnDate = "";
        }
        if (WebPresentPosition == null || WebPresentPosition.equals("") || WebPresentPosition.equals("null")) {
            WebPresentPosition = "";
        }
        if (WebBottleneck == null || WebBottleneck.equals("") || WebBottleneck.equals("null")) {
            WebBottleneck = "";
        }
        if (WebAsOnDateE == null || WebAsOnDateE.equals("") || WebAsOnDateE.equals("null")) {
            WebAsOnDateE = "";
        }
        if (WebBottleneckE == null || WebBottleneckE.equals("") || WebBottleneckE.equals("null")) {
            WebBottleneckE = "";
        }
        if (WebAsOnDateH == null || WebAsOnDateH.equals("") || WebAsOnDateH.equals("null")) {
            WebAsOnDateH = "";
        }
        if (WebPresentPositionH == null || WebPresentPositionH.equals("") || WebPresentPositionH.equals("null")) {
            WebPresentPositionH = "";
        }
        if (WebPresentPositionE == null || WebPresentPositionE.equals("") || WebPresentPositionE.equals("null")) {
            WebPresentPositionE = "";
        }
        if (WebBottleneckH == null || WebBottleneckH.equals("") || WebBottleneckH.equals("null")) {
            WebBottleneckH = "";
        }
        if (WebPhotoPath == null || WebPhotoPath.equals("") || WebPhotoPath.equals("null")) {
            WebPhotoPath = "";
        }
        if (WebHistorySheet == null || WebHistorySheet.equals("") || WebHistorySheet.equals("null")) {
            WebHistorySheet = "";
        }
        if (WebAbstractCost == null || WebAbstractCost.equals("") || WebAbstractCost.equals("null")) {
            WebAbstractCost = "";
        }
        if (WebBackgroundNote == null || WebBackgroundNote.equals("") || WebBackgroundNote.equals("null")) {
            WebBackgroundNote = "";
        }
        if (WebPeDetails == null || WebPeDetails.equals("") || WebPeDetails.equals("null")) {
            WebPeDetails = "";
        }
        if (WebSubWorkCount == null || WebSubWorkCount.equals("") || WebSubWorkCount.equals("null")) {
            WebSubWorkCount = "";
        }
        if (WebSubWorkID == null || WebSubWorkID.equals("") || WebSubWorkID.equals("null")) {
            WebSubWorkID = "";
        }
        if (WebSubWorkName == null || WebSubWorkName.equals("") || WebSubWorkName.equals("null")) {
            WebSubWorkName = "";
        }
        if (WebPEComponent == null || WebPEComponent.equals("") || WebPEComponent.equals("null")) {
            WebPEComponent = "";
        }
        if (WebFileDate == null || WebFileDate.equals("") || WebFileDate.equals("null")) {
            WebFileDate = "";
        }
    }

    /**
     * Builds the office label, the cost line and the three link visibilities from fields already
     * normalised by refineValues.
     */
    public void setValueOfficeName() {
        if (WebOfficeCode.equals("") && WebOfficeCodeNameE.equals("") && WebOfficeCodeNameH.equals(""))
            ll_work_detail_CSR2.setVisibility(View.GONE);
        else {
            // Each present part is joined with "/". For example, a code "12" with an E name "A"
            // and an empty H name gives "12/A/", keeping the trailing slash.
            String officevalue = "";
            if (!WebOfficeCode.equals(""))
                officevalue = WebOfficeCode + "/";

            if (!WebOfficeCodeNameE.equals(""))
                officevalue = officevalue + WebOfficeCodeNameE + "/";

            if (!WebOfficeCodeNameH.equals(""))
                officevalue = officevalue + WebOfficeCodeNameH;

            tv_officeName__CSR2.setText(officevalue);
            ll_work_detail_CSR2.setVisibility(View.VISIBLE);
        }
        if (WebWorkStatus.equals(""))
            ll_tsAmount_CSR2.setVisibility(View.GONE);
        else {
            // A "Planning" status shows the indicative cost. Any other non-empty status shows the
            // A/A amount, with WebAAESDate appended directly after the literal text.
            if (WebWorkStatus.equals("Planning")) {
                tv_cost_CSR2.setText(WebIndicativeCost + " Lacs (A/A & E/S)");
                ll_tsAmount_CSR2.setVisibility(View.VISIBLE);
            } else {
                tv_cost_CSR2.setText(WebAAESAmount + " Lacs (A/A & E/S)" + WebAAESDate);
                ll_tsAmount_CSR2.setVisibility(View.VISIBLE);
            }
        }
        // The link shows unless the count is exactly "0". After refineValues a missing value is
        // "", which is not "0", so it also leaves the link visible.
        if (!WebHistorySheet.equals("0")) {
            // The underline and blue colour cover the whole label text that the layout already
            // holds; only the styling changes, not the words.
            SpannableString content2 = new SpannableString(tv_link_history.getText());
            content2.setSpan(new UnderlineSpan(), 0, content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content2.setSpan(new ForegroundColorSpan(Color.BLUE), 0, content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_link_history.setText(content2);
            tv_link_history.setVisibility(View.VISIBLE);
        } else {
            tv_link_history.setVisibility(View.GONE);
        }
        // Same "0" rule for the abstract-cost link.
        if (!WebAbstractCost.equals("0")) {
            SpannableString content2 = new SpannableString(tv_link_abst_cost.getText());
            content2.setSpan(new UnderlineSpan(), 0, content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content2.setSpan(new ForegroundColorSpan(Color.BLUE), 0, content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_link_abst_cost.setText(content2);
            tv_link_abst_cost.setVisibility(View.VISIBLE);
        } else {
            tv_link_abst_cost.setVisibility(View.GONE);
        }
        // Same "0" rule for the background-note link.
        if (!WebBackgroundNote.equals("0")) {
            SpannableString content2 = new SpannableString(tv_links_backNot.getText());
            content2.setSpan(new UnderlineSpan(), 0, content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content2.setSpan(new ForegroundColorSpan(Color.BLUE), 0, content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_links_backNot.setText(content2);
            tv_links_backNot.setVisibility(View.VISIBLE);
        } else {
            tv_links_backNot.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the expenditure section unless all six amount and progress fields are empty. Each
     * branch row is hidden only when both its amount and its progress are empty.
     */
    public void setValueExpenditure() {
        if (WebAmount.equals("") && WebAmountE.equals("") && WebAmountH.equals("") &&
                WebProgress.equals("") && WebProgressE.equals("") && WebProgressH.equals(""))
            ll_edpenditure_CSR2.setVisibility(View.GONE);
        else
            ll_edpenditure_CSR2.setVisibility(View.VISIBLE);

        if (WebAmount.equals("") && WebProgress.equals(""))
            ll_expendCivil_CSR2.setVisibility(View.GONE);
        else
            ll_expendCivil_CSR2.setVisibility(View.VISIBLE);

        if (WebAmountE.equals("") && WebProgressE.equals(""))
            ll_expendElect_CSR2.setVisibility(View.GONE);
        else
            ll_expendElect_CSR2.setVisibility(View.VISIBLE);

        if (WebAmountH.equals("") && WebProgressH.equals(""))
            ll_expendHort_CSR2.setVisibility(View.GONE);
        else
            ll_expendHort_CSR2.setVisibility(View.VISIBLE);

        // The texts are set even for hidden rows; after refineValues they are "" rather than null.
        tv_expend_civil_CSR2.setText(WebAmount);
        tv_expendElect_CSR2.setText(WebAmountE);
        tv_expendHort_CSR2.setText(WebAmountH);
        tv_prog_civil_CSR2.setText(WebProgress);
        tv_progElect_CSR2.setText(WebProgressE);
        tv_progHort_CSR2.setText(WebProgressH);
    }

    /**
     * The section is hidden only when all four dates are empty. The single & still evaluates to
     * the same result as && for these boolean comparisons.
     */
    public void setProgressDetail() {
        if (WebStartDate.equals("") && WebExptCompletiondate.equals("") &
                WebDateofCompletion.equals("") && WebActualComletionDate.equals(""))
            ll_progress_Detail_CSR2.setVisibility(View.GONE);
        else
            ll_progress_Detail_CSR2.setVisibility(View.VISIBLE);

        tv_startDate_CSR2.setText(WebStartDate);
        tv_compDate_CSR2.setText(WebDateofCompletion);
        tv_expCompDate_CSR2.setText(WebExptCompletiondate);
        tv_actCompDate_CSR2.setText(WebActualComletionDate);
    }

    /**
     * Must run on the UI thread because it touches iv_CSR2 and shows a dialog; onPostExecute calls
     * it after copying WebPhotoPath into URL.
     */
    public void functionCalledFromUIThread() {

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        // The dialog stays up until one of the Picasso callbacks below dismisses it.
        progressDialog.show();
        // The logo is shown as a placeholder until Picasso replaces it with the loaded image.
        iv_CSR2.setImageResource(R.drawable.pwd_logo);
        // Picasso loads URL asynchronously and calls back on the main thread. Both callbacks
        // dismiss the dialog, so it closes whether the load succeeds or fails.
        Picasso.with(getActivity()).load(URL).into(iv_CSR2, new Callback() {
            @Override
            public void onSuccess() {
                // Success with no drawable set still counts as an error for the user, shown as a
                // toast.
                if (iv_CSR2.getDrawable() == null)
                    Toast.makeText(getActivity(), "Error in image loading", Toast.LENGTH_SHORT).show();

                progressDialog.dismiss();
            }

            @Override
            public void onError() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Fills the present-position section: all three as-on dates, one shared underlined "history"
     * label for the three click links, and the three position texts.
     */
    public void setPPDetails() {
        tv_asondate_PP_CSR2.setText(WebAsOnDate);
        tv_asondate_Elect_PP_CSR2.setText(WebAsOnDateE);
        tv_asondate_Hort_PP_CSR2.setText(WebAsOnDateH);
        // One SpannableString is built once and set on all three click links.
        SpannableString content2 = new SpannableString("(Click here to view History)");
        content2.setSpan(new UnderlineSpan(), 0, content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content2.setSpan(new ForegroundColorSpan(Color.BLUE), 0, content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_click_hort.setText(content2);
        tv_click_elect.setText(content2);
        tv_click_civil.setText(content2);

        tv_HortPP_CSR2.setText(WebPresentPositionH);
        tv_ElectPP_CSR2.setText(WebPresentPositionE);
        tv_CivilPP_CSR2.setText(WebPresentPosition);

        // Each branch row is shown only when its own present-position text is non-empty.
        if (!WebPresentPosition.equals(""))
            ll_PPCivil_CSR2.setVisibility(View.VISIBLE);
        else
            ll_PPCivil_CSR2.setVisibility(View.GONE);
        if (!WebPresentPositionE.equals(""))
            ll_PPElect_CSR2.setVisibility(View.VISIBLE);
        else
            ll_PPElect_CSR2.setVisibility(View.GONE);
        if (!WebPresentPositionH.equals(""))
            ll_PPHort_CSR2.setVisibility(View.VISIBLE);
        else
            ll_PPHort_CSR2.setVisibility(View.GONE);
        // The whole section is hidden only when all three positions are empty.
        if (WebPresentPosition.equals("") && WebPresentPositionE.equals("") && WebPresentPositionH.equals(""))
            ll_pp_CSR2.setVisibility(View.GONE);
        else
            ll_pp_CSR2.setVisibility(View.VISIBLE);
    }

    /**
     * Same pattern as setPPDetails for bottlenecks, and it reuses the same three as-on date
     * fields.
     */
    public void setBottleNeckDetails() {
        tv_asondate_BN_CSR2.setText(WebAsOnDate);
        tv_asondate_Elect_BN_CSR2.setText(WebAsOnDateE);
        tv_asondate_Hort_BN_CSR2.setText(WebAsOnDateH);

        tv_HortBN_CSR2.setText(WebBottleneckH);
        tv_ElectBN_CSR2.setText(WebBottleneckE);
        tv_CivilBN_CSR2.setText(WebBottleneck);

        // Each branch row is shown only when its own bottleneck text is non-empty.
        if (!WebBottleneck.equals(""))
            ll_BNCivil_CSR2.setVisibility(View.VISIBLE);
        else
            ll_BNCivil_CSR2.setVisibility(View.GONE);
        if (!WebBottleneckE.equals(""))
            ll_BNElect_CSR2.setVisibility(View.VISIBLE);
        else
            ll_BNElect_CSR2.setVisibility(View.GONE);
        if (!WebBottleneckH.equals(""))
            ll_BNHort_CSR2.setVisibility(View.VISIBLE);
        else
            ll_BNHort_CSR2.setVisibility(View.GONE);

        // The whole bottleneck section is hidden only when all three bottleneck texts are empty.
        if (WebBottleneckH.equals("") && WebBottleneckE.equals("") && WebBottleneck.equals(""))
            ll_bottleneck_CSR2.setVisibility(View.GONE);
        else
            ll_bottleneck_CSR2.setVisibility(View.VISIBLE);
    }

    /**
     * The reference row is gated on the file date alone. The file number is shown as received,
     * because refineValues does not normalise it.
     */
    public void setReFileDate() {
        if (!WebFileDate.equals("")) {
            ll_ref_no_CSR2.setVisibility(View.VISIBLE);
            tv_ref_date_CSR2.setText(WebFileDate);
            tv_ref_fileno_CSR2.setText(WebRefFileNo);
        } else {
            ll_ref_no_CSR2.setVisibility(View.GONE);
        }
    }

    /**
     * Shows text from GetLinkDetails in two WebViews. The dialog cannot be cancelled by back or an
     * outside touch, so only the close label dismisses it. For "H" it shows WebHistorySheetDesc;
     * for any other type, in practice "B", it shows WebBackgrouneDetail.
     */
    public void popHistory() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.historysheet_pop1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final WebView tv_workname_HS = (WebView) dialog.findViewById(R.id.tv_workname_HS);
        final WebView tv_history_desc = (WebView) dialog.findViewById(R.id.tv_history_desc);
        TextView tv_close_HS = (TextView) dialog.findViewById(R.id.tv_close_HS);

        String mimeType = "text/html";
        String encoding = "UTF-8";

        // The work name is inserted at %s with String.format; Locale.US keeps the formatting
        // independent of the device locale.
        String html = "<html><body style='text-align:justify;' color: #ffffff>%s</body></html>";
        String text = String.format(Locale.US, html, LocalDataBase.Work_Name);
        // loadDataWithBaseURL is used with an empty base URL and UTF-8 encoding, so the HTML
        // string is rendered as given.
        tv_workname_HS.loadDataWithBaseURL("", text, mimeType, encoding, "");

        String htmlWName = "<html><body style='text-align:justify;'>%s</body></html>";
        String textWName = String.format(Locale.US, htmlWName, WebHistorySheetDesc);
        // Both texts are formatted up front, although only one is loaded into tv_history_desc,
        // depending on LinkType.
        String backgroundDetails = String.format(Locale.US, htmlWName, WebBackgrouneDetail);
        if (LinkType.equals("H")) {
            tv_history_desc.loadDataWithBaseURL("", textWName, mimeType, encoding, "");
        } else {
            tv_history_desc.loadDataWithBaseURL("", backgroundDetails, mimeType, encoding, "");
        }
        tv_close_HS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens a non-cancellable list of the abstract cost rows. A new adapter is built on each open
     * over modelAbstract, which GetLinkDetails fills only for type "A".
     */
    public void popAbstract() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_abstract_cost);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_workname_ABS, tv_close_ABS;
        ListView lv_abst_CSR;
        tv_workname_ABS = (TextView) dialog.findViewById(R.id.tv_workname_ABS);
        lv_abst_CSR = (ListView) dialog.findViewById(R.id.lv_abst_CSR);
        tv_close_ABS = (TextView) dialog.findViewById(R.id.tv_close_ABS);

        tv_workname_ABS.setText(LocalDataBase.Work_Name);
        Resources res = getResources();
        // Passing modelAbstract means the dialog shows the rows from the most recent "A" request.
        adapterAbstractCost = new AdapterAbstractCost(getActivity(), R.layout.row_abstract_cost, modelAbstract, res);
        lv_abst_CSR.setAdapter(adapterAbstractCost);

        tv_close_ABS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows modelBillMBs through the shared adapterMBBill. It is reached only after a "Bill" or
     * "MB" request that returned at least one row.
     */
    public void popBillMB() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_bill_mb);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_workname_BillMB, tv_close_BillMB;
        ListView lv_billmb_CSR;
        tv_workname_BillMB = (TextView) dialog.findViewById(R.id.tv_workname_BillMB);
        lv_billmb_CSR = (ListView) dialog.findViewById(R.id.lv_billmb_CSR);
        tv_close_BillMB = (TextView) dialog.findViewById(R.id.tv_close_BillMB);
        tv_workname_BillMB.setText(LocalDataBase.Work_Name);
        lv_billmb_CSR.setAdapter(adapterMBBill);
        lv_billmb_CSR.setVisibility(View.VISIBLE);
        // The item click dispatches on the id of the view handed to the listener, as in
        // OnItemClicking.
        lv_billmb_CSR.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the photo-path cell has a case; clicks on any other cell fall through with
                // no action.
                switch (view.getId()) {
                    case R.id.tv_photopath_bill_mb:
                        String PhotoPath = modelBillMBs.get(position).getPhotoPath();
                        // A null or empty path gives a toast. Otherwise ACTION_VIEW hands the
                        // parsed URI to another app, and startActivity throws
                        // ActivityNotFoundException if no app can handle it.
                        if (PhotoPath == null || PhotoPath.equals("")) {
                            Toast.makeText(getActivity(), "Path not available", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PhotoPath));
                            startActivity(intent);
                        }
                }
            }
        });

        tv_close_BillMB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows modelViewHistory through the shared adapterViewHistory. GetPresentPositionHistory
     * calls it only when that list is non-empty.
     */
    public void popViewHistory() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_pp_history);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_workname_pphist, tv_pphist_close;
        ListView lv_pp_hist_CSR;
        tv_workname_pphist = (TextView) dialog.findViewById(R.id.tv_workname_pphist);
        lv_pp_hist_CSR = (ListView) dialog.findViewById(R.id.lv_pp_hist_CSR);
        tv_pphist_close = (TextView) dialog.findViewById(R.id.tv_pphist_close);
        tv_workname_pphist.setText(LocalDataBase.Work_Name);
        lv_pp_hist_CSR.setAdapter(adapterViewHistory);
        lv_pp_hist_CSR.setVisibility(View.VISIBLE);

        tv_pphist_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // Web Service
    private class GetWorkCSR extends AsyncTask<String, String, String> {

        /**
         * Each task holds its own progress dialog, parser, URL and parsed JSON; only the outer
         * fields and lists are shared between tasks.
         */
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        String jsonStr, url;
        JSONObject emp;
        JSONArray ArrayWorkList;

        /**
         * Runs on the UI thread. It shows a progress dialog that cannot be cancelled, then builds
         * the query from string resources and LocalDataBase statics. For example, Work_Id 17,
         * ReportId 3 and ReportType X end with "Subworkid=17&ReportId=3&HeaderType=X", before
         * Url.GetUrl processes the whole string.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait", "Processing...", false, false, null);
            url = getString(R.string.GetProjectsCSR);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "Subworkid=" + LocalDataBase.Work_Id + "&";
            url = url + "ReportId=" + LocalDataBase.ReportId + "&";
            url = url + "HeaderType=" + LocalDataBase.ReportType;
            url = (Url.GetUrl(url));
        }

        /**
         * Runs on a worker thread. WebResponse ends as "true" only when the response parses and
         * its Result is "true"; a null response or any missing key leaves it "false".
         */
        @Override
        protected String doInBackground(String... arg0) {
            try {
                JPRS = new JSONParser();
                // A NullPointerException from the call is caught and leaves jsonStr null, which
                // the branch below turns into WebResponse "false".
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    // Fields are read only for a "true" result. A missing key throws JSONException
                    // partway through, leaving earlier fields set and WebResponse "false".
                    if (WebResponse.equals("true")) {

                        WebWorkId = emp.getString("WorkId");
                        WebWorkName = emp.getString("WorkName");
                        WebOfficeCode = emp.getString("OfficeCode");
                        WebOfficeCodeNameE = emp.getString("OfficeCodeNameE");
                        WebOfficeCodeNameH = emp.getString("OfficeCodeNameH");
                        WebAAESAmount = emp.getString("AAESAmount");
                        WebIndicativeCost = emp.getString("IndicativeCost");
                        WebAAESDate = emp.getString("AAESDate");
                        WebStartDate = emp.getString("StartDate");
                        WebDateofCompletion = emp.getString("DateofCompletion");
                        WebExptCompletiondate = emp.getString("ExptCompletiondate");
                        WebActualComletionDate = emp.getString("ActualComletionDate");
                        WebAmount = emp.getString("Amount");
                        WebProgress = emp.getString("Progress");
                        WebAmountE = emp.getString("AmountE");
                        WebProgressE = emp.getString("ProgressE");
                        WebAmountH = emp.getString("AmountH");
                        WebProgressH = emp.getString("ProgressH");
                        WebMonths = emp.getString("Months");
                        WebFinYear = emp.getString("FinYear");
                        WebAsOnDate = emp.getString("AsOnDate");
                        WebPresentPosition = emp.getString("PresentPosition");
                        WebBottleneck = emp.getString("Bottleneck");
                        WebAsOnDateE = emp.getString("AsOnDateE");
                        WebBottleneckE = emp.getString("BottleneckE");
                        WebAsOnDateH = emp.getString("AsOnDateH");
                        WebPresentPositionH = emp.getString("PresentPositionH");
                        WebPresentPositionE = emp.getString("PresentPositionE");
                        WebBottleneckH = emp.getString("BottleneckH");
                        WebPhotoPath = emp.getString("PhotoPath");
                        WebHistorySheet = emp.getString("HistorySheet");
                        WebAbstractCost = emp.getString("AsbtractCost");
                        WebBackgroundNote = emp.getString("BackgroundNote");
                        WebPeDetails = emp.getString("PeDetails");
                        WebSubWorkCount = emp.getString("SubWorkCount");
                        WebSubWorkID = emp.getString("SubWorkID");
                        WebSubWorkName = emp.getString("SubWorkName");
                        WebPEComponent = emp.getString("PEComponent");
                        WebRefFileNo = emp.getString("RefFileNo");
                        WebFileDate = emp.getString("RefFileDate");
                        WebWorkStatus = emp.getString("WorkStatus");

                        // The sub-work array is required; if it is absent, the JSONException makes
                        // the whole result "false".
                        ArrayWorkList = emp.getJSONArray("SubWorkCSRLists");
                        // Clearing before refilling keeps rows from an earlier response from
                        // mixing with new ones.
                        model.clear();
                        for (int i = 0; i < ArrayWorkList.length(); i++) {

                            JSONObject jsonObject = new JSONObject();
                            jsonObject = ArrayWorkList.getJSONObject(i);
                            String SrNo = jsonObject.getString("SrNo");
                            String SubWorkName = jsonObject.getString("SubWorkName");
                            String SubWorkID = jsonObject.getString("SubWorkID");
                            String PEComponent = jsonObject.getString("PEComponent");
                            String TenderAmount = jsonObject.getString("TenderAmount");
                            String StpStartDate = jsonObject.getString("StpStartDate");
                            String StpCompletionDate = jsonObject.getString("StpCompletionDate");
                            String ExpCompletionDate = jsonObject.getString("ExpCompletionDate");
                            String ActCompletionDate = jsonObject.getString("ActCompletionDate");
                            String MBC = jsonObject.getString("MBC");
                            String Bill = jsonObject.getString("Bill");
                            String Remarks = jsonObject.getString("Remarks");
                            String Amount = jsonObject.getString("Amount");
                            String Months = jsonObject.getString("Months");
                            String FinYear = jsonObject.getString("FinYear");
                            String Progress = jsonObject.getString("Progress");

                            // Each JSON entry becomes one ModelSubWorkCSR in array order, so a
                            // list position matches the server's order.
                            ModelSubWorkCSR ms = new ModelSubWorkCSR();
                            ms.setStartDate(StpStartDate);
                            ms.setActualCompDate(ActCompletionDate);
                            ms.setExpCompDate(ExpCompletionDate);
                            ms.setCompletionDate(StpCompletionDate);
                            ms.setFinExp(Amount);
                            ms.setBill(Bill);
                            ms.setMB(MBC);
                            ms.setPEAmount(PEComponent);
                            ms.setTenderAmount(TenderAmount);
                            ms.setSubWorkName(SubWorkName);
                            ms.setProgress(Progress);
                            ms.setRemarks(Remarks);
                            ms.setMonth(Months);
                            ms.setYear(FinYear);
                            ms.setSno(SrNo);
                            ms.setSubWorID(SubWorkID);
                            model.add(ms);
                        }
                    }
                } catch (JSONException e) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        /**
         * Runs on the UI thread. doInBackground sets WebResponse on every path, so it is non-null
         * here. refineValues must run before the set* methods, because they call equals on fields
         * that may still be null.
         */
        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed first so it closes on both the success and the error branch.
            progressDialogqqqqq.dismiss();
            if (WebResponse != null & WebResponse.equals("true")) {
                rl_parent_csr2.setVisibility(View.VISIBLE);
                refineValues();
                setValueOfficeName();
                setValueExpenditure();
                setProgressDetail();
                setBottleNeckDetails();
                setPPDetails();
                setReFileDate();

                // The list and its click handling are wired only when there is at least one
                // sub-work; otherwise the list section stays hidden.
                if (model.size() != 0) {
                    lv_subword_CSR2.setAdapter(adapter);
                    ll_subworklist_CSR2.setVisibility(View.VISIBLE);
                    OnItemClicking();
                } else {
                    ll_subworklist_CSR2.setVisibility(View.GONE);
                }

                // The photo loads only for a non-empty path that is not the text "null", the same
                // rule refineValues already applied.
                if (WebPhotoPath != null && !WebPhotoPath.equals("null") && !WebPhotoPath.equals("")) {
                    URL = WebPhotoPath;
                    functionCalledFromUIThread();
                    ll_photo_CSR2.setVisibility(View.VISIBLE);
                } else {
                    ll_photo_CSR2.setVisibility(View.GONE);
                }
            } else {
                // On failure the content stays hidden and the server's Message is shown. That
                // Message is null when no response or no Message key was read.
                rl_parent_csr2.setVisibility(View.GONE);
                tv_error.setText(WebMessage);
                tv_error.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Left empty; nothing is done on cancellation, and this fragment never cancels these
         * tasks.
         */
        @Override
        protected void onCancelled() {

        }

    }

    /**
     * Fetches the present-position history for one branch. Its query is built from BranchType and
     * LocalDataBase.Work_Id, and a non-empty result list opens popViewHistory.
     */
    private class GetPresentPositionHistory extends AsyncTask<String, String, String> {

        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        String jsonStr, url;
        JSONObject emp;
        JSONArray ArrayWorkList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog cannot be cancelled either; onPostExecute dismisses it unconditionally.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.GetPPHistory);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "BranchType=" + BranchType + "&";
            url = url + "WorkId=" + LocalDataBase.Work_Id;
            // Cleared on the UI thread before the worker starts, and cleared again after parsing
            // succeeds, so an earlier branch's rows never remain.
            modelViewHistory.clear();
            url = (Url.GetUrl(url));
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // Result is stored but not checked. Any response that contains the list array fills
            // the model, and onPostExecute decides only on the list size.
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    // A response without GetPresentPositionList throws JSONException, which sets
                    // WebResponse "false" and leaves the list as cleared in onPreExecute.
                    ArrayWorkList = emp.getJSONArray("GetPresentPositionList");
                    modelViewHistory.clear();

                    for (int i = 0; i < ArrayWorkList.length(); i++) {

                        JSONObject jsonObject = new JSONObject();
                        jsonObject = ArrayWorkList.getJSONObject(i);
                        String WorkName = jsonObject.getString("WorkName");
                        String PresentPosition = jsonObject.getString("PresentPosition");
                        String RevisedOn = jsonObject.getString("RevisedOn");
                        String AsOnDate1 = jsonObject.getString("AsOnDate");
                        // Each entry keeps its work name, position, revision date and as-on date
                        // in array order.
                        ModelViewPPHistory mb = new ModelViewPPHistory();
                        mb.setAsOnDate(AsOnDate1);
                        mb.setPresentPosition(PresentPosition);
                        mb.setRevisedOn(RevisedOn);
                        mb.setWorkName(WorkName);

                        modelViewHistory.add(mb);
                    }
                } catch (JSONException e) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        /**
         * Opens the dialog only for a non-empty list; an empty or failed result closes the
         * progress dialog and shows nothing more.
         */
        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();

            if (modelViewHistory.size() != 0) {
                popViewHistory();
            }
        }

        @Override
        protected void onCancelled() {

        }

    }

    /**
     * One task serves all five link types. LinkType selects the JSON array to parse, the target (a
     * list or the history fields) and, in onPostExecute, the dialog to open.
     */
    private class GetLinkDetails extends AsyncTask<String, String, String> {

        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        String jsonStr, url;
        JSONObject emp;
        JSONArray ArrayWorkList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.GetCSRLinlDetails);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "WorkId=" + LocalDataBase.Work_Id + "&";
            // Type carries LinkType unchanged, e.g. "Bill" or "MB", alongside
            // LocalDataBase.Work_Id.
            url = url + "Type=" + LinkType;
            url = (Url.GetUrl(url));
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
                        // For "B" and "H" the loop overwrites the same fields on each entry, so
                        // only the last entry's text remains; with an empty array the fields keep
                        // whatever earlier values they held.
                        if (LinkType.equals("B") || LinkType.equals("H")) {
                            ArrayWorkList = emp.getJSONArray("BillorMBReportList");
                            for (int i = 0; i < ArrayWorkList.length(); i++) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject = ArrayWorkList.getJSONObject(i);
                                if (LinkType.equals("H")) {
                                    WorkNameHistory = jsonObject.getString("WorkName");
                                    WebHistorySheetDesc = jsonObject.getString("HistorySheet");
                                }
                                if (LinkType.equals("B")) {
                                    WorkNameHistory = jsonObject.getString("WorkName");
                                    WebBackgrouneDetail = jsonObject.getString("BackgroundNote");
                                }
                            }
                        } else if (LinkType.equals("A")) {
                            ArrayWorkList = emp.getJSONArray("GetAbstractOfCostList");
                            // The abstract list is cleared only when the response is "true" and
                            // the type is "A"; a failed request leaves the previous rows in place.
                            modelAbstract.clear();
                            for (int i = 0; i < ArrayWorkList.length(); i++) {

                                JSONObject jsonObject = new JSONObject();
                                jsonObject = ArrayWorkList.getJSONObject(i);
                                String Sno = jsonObject.getString("SNo");
                                String Description = jsonObject.getString("Description");
                                String Cost = jsonObject.getString("Cost");
                                ModelAbstractCost mb = new ModelAbstractCost();
                                mb.setCost(Cost);
                                mb.setDescription(Description);
                                mb.setSno(Sno);
                                modelAbstract.add(mb);
                            }
                        } else if (LinkType.equals("MB") || LinkType.equals("Bill")) {
                            ArrayWorkList = emp.getJSONArray("BillorMBReportList");
                            // Cleared before refilling so the Bill and MB results never mix in the
                            // shared adapter.
                            modelBillMBs.clear();
                            for (int i = 0; i < ArrayWorkList.length(); i++) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject = ArrayWorkList.getJSONObject(i);

                                String Date = jsonObject.getString("Date");
                                String PhotoPath = jsonObject.getString("PhotoPath");
                                String Description = jsonObject.getString("Description");
                                ModelBillMB mb = new ModelBillMB();
                                mb.setDescription(Description);
                                // The serial number is the 1-based array index rather than a
                                // server field; three entries become "1", "2" and "3".
                                mb.setSno(String.valueOf(i + 1));
                                mb.setDate(Date);
                                mb.setPhotoPath(PhotoPath);

                                modelBillMBs.add(mb);
                            }
                        }
                    }
                } catch (JSONException e) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            // Nothing is shown for a false result. For "H" and "B" the popup opens even if the
            // array was empty, while "A", "Bill" and "MB" show a toast in place of an empty list.
            if (WebResponse != null & WebResponse.equals("true")) {
                if (LinkType.equals("H") || LinkType.equals("B")) {
                    popHistory();
                }
                if (LinkType.equals("A")) {
                    if (modelAbstract.size() != 0)
                        popAbstract();
                    else
                        Toast.makeText(getActivity(), "Unable to show list", Toast.LENGTH_SHORT).show();

                }
                if (LinkType.equals("MB") || LinkType.equals("Bill")) {
                    if (modelBillMBs.size() != 0)
                        popBillMB();
                    else
                        Toast.makeText(getActivity(), "Unable to show list", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Left empty; nothing is done on cancellation.
         */
        @Override
        protected void onCancelled() {

        }

    }

    /**
     * Back navigation always goes to a new WorkListByCount through HomeActivity.backFragment, with
     * the work-list tag.
     */
    @Override
    public void doBack() {
        WorkListByCount works = new WorkListByCount();
        ((HomeActivity) getActivity()).backFragment(works, LocalDataBase.Tag_WorkList_BL);
    }
}
