/*
 * Shows one work's details inside WorkActivity, built from one web-service reply, with extra
 * popups fetched on demand. onCreateView binds the views, saves the page name in the Crash_Details
 * preferences and starts GetWorkCSR, which copies the reply into the Web* String fields and the
 * sub-work list off the main thread. Its onPostExecute runs refineValues first, so the set...
 * methods can treat "" as absent when choosing which sections to show. Click handlers store a
 * selector in BranchType or LinkType and then start GetPresentPositionHistory or GetLinkDetails.
 * Those tasks build their request from the selector, fill a shared list or field, and open the
 * matching dialog.
 */
package com.fennenor.AfterLogin.Client;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.BeforeLogin.common.Hospital.Model.ModelAbstractCost;
import com.fennenor.BeforeLogin.common.Hospital.Model.ModelBillMB;
import com.fennenor.BeforeLogin.common.Hospital.ModelSubWorkCSR;
import com.fennenor.BeforeLogin.common.Hospital.ModelViewPPHistory;
import com.fennenor.BeforeLogin.common.Hospital.adapter.AdapterAbstractCost;
import com.fennenor.BeforeLogin.common.Hospital.adapter.AdapterMBBill;
import com.fennenor.BeforeLogin.common.Hospital.adapter.AdapterViewHistory;
import com.fennenor.BeforeLogin.common.Hospital.adapter.AdapterWorkCSR;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CSR_Work_AL extends Fragment implements WorkActivity.OnBackPressedListener {

    /**
     * Root of the inflated csr_main_work layout. Every view field below is looked up from it once
     * in onCreateView and then reused by the set... methods.
     */
    View rootView;
    /**
     * View fields bound in onCreateView. They are written only on the main thread, from
     * onCreateView, the set... methods and the task callbacks, and never from any doInBackground.
     */
    TextView tv_officeName__CSR2, tv_cost_CSR2, tv_link_history, tv_link_abst_cost, tv_links_backNot, tv_error;
    RelativeLayout rl_parent_csr2;
    ImageView iv_CSR2;
    TextView tv_startDate_CSR2, tv_compDate_CSR2, tv_expCompDate_CSR2, tv_actCompDate_CSR2;
    TextView tv_expend_civil_CSR2, tv_prog_civil_CSR2, tv_expendElect_CSR2, tv_progElect_CSR2, tv_expendHort_CSR2, tv_progHort_CSR2;
    TextView tv_asondate_PP_CSR2, tv_CivilPP_CSR2, tv_asondate_Elect_PP_CSR2, tv_ElectPP_CSR2, tv_HortPP_CSR2, tv_asondate_Hort_PP_CSR2;
    TextView tv_HortBN_CSR2, tv_asondate_Hort_BN_CSR2, tv_ElectBN_CSR2, tv_asondate_Elect_BN_CSR2, tv_CivilBN_CSR2, tv_asondate_BN_CSR2;
    TextView tv_ref_fileno_CSR2, tv_ref_date_CSR2, tv_subworkname_CSR2, tv_click_civil, tv_click_elect, tv_click_hort, tv_gallery;
    TextView tv_link_comp_recv, tv_link_comp_pen, tv_link_comp_close, tv_link_comp_sub;
    LinearLayout ll_work_detail_CSR2, ll_tsAmount_CSR2, ll_links_CSR2, ll_expendCivil_CSR2, ll_expendElect_CSR2, ll_expendHort_CSR2, ll_photo_CSR2, ll_PPCivil_CSR2, ll_PPElect_CSR2, ll_PPHort_CSR2;
    LinearLayout ll_BNCivil_CSR2, ll_BNElect_CSR2, ll_BNHort_CSR2, ll_subworklist_CSR2, ll_progress_Detail_CSR2, ll_edpenditure_CSR2, ll_ref_no_CSR2, ll_pp_CSR2, ll_bottleneck_CSR2;
    ListView lv_subword_CSR2;

    /**
     * Raw values of the work reply, assigned in GetWorkCSR.doInBackground and read on the main
     * thread once onPostExecute starts. refineValues rewrites most of them, so afterwards they
     * hold either text or "". WebHistorySheet, WebAbstractCost and WebBackgroundNote act as flags,
     * and only "0" hides their link. BranchType is set by the history links, and GetLinkDetails
     * fills WebHistorySheetDesc and WebBackgrouneDetail later. All three tasks share WebResponse
     * and WebMessage, so each task overwrites the previous task's status.
     */
    String WebWorkId, WebWorkName, WebOfficeCode, WebOfficeCodeNameE, WebOfficeCodeNameH, WebAAESAmount, WebIndicativeCost, WebAAESDate
            ,WebRefFileNo, WebSubWorkCount, WebSubWorkID, WebSubWorkName, WebPEComponent, WebBackgroundNote, WebPeDetails,
            WebAbstractCost, WebPresentPosition, WebBottleneck, WebAsOnDate, WebPhotoPath, BranchType,
            WebResponse, WebMessage, WebStartDate, WebDateofCompletion, WebExptCompletiondate,
            WebActualComletionDate, WebWorkStatus, WebAmount, WebProgress, WebAmountE, WebProgressE,
            WebAmountH, WebProgressH, WebMonths, WebFinYear, WebAsOnDateE, WebBottleneckE, WebAsOnDateH, WebPresentPositionE, WebPresentPositionH, WebBottleneckH,
            WebHistorySheetDesc, WebBackgrouneDetail, WebHistorySheet, WebFileDate;

    /**
     * The complaint counts start as "" rather than null, so the handlers in setCompClicking can
     * call equals before any reply arrives. LinkType picks both the request Type and the parsing
     * branch in GetLinkDetails: "A", "B", "H", "Bill" or "MB".
     */
    String WebComplaintReceived = "", WebComplaintPending = "", WebComplaintClose = "", LinkType = "";
    /**
     * Each list belongs to this fragment and is bound to its adapter. A task clears the list and
     * refills it in doInBackground, and then a popup or the sub-work ListView shows it. adapter,
     * adapterMBBill and adapterViewHistory are built once in onCreateView over their lists.
     * adapterAbstractCost is rebuilt every time popAbstract runs.
     */
    AdapterWorkCSR adapter;
    ArrayList<ModelSubWorkCSR> model;
    AdapterMBBill adapterMBBill;
    ArrayList<ModelBillMB> modelBillMBs;
    AdapterViewHistory adapterViewHistory;
    ArrayList<ModelViewPPHistory> modelViewHistory;
    AdapterAbstractCost adapterAbstractCost;
    ArrayList<ModelAbstractCost> modelAbstract;
    /**
     * GetWorkCSR.onPostExecute copies WebPhotoPath into URL just before functionCalledFromUIThread
     * passes it to Picasso.
     */
    String WorkNameHistory, URL;
    /**
     * editor edits the Crash_Details preferences opened in pageNameAppCrash.
     */
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    /**
     * Page name written to Crash_Details under the key LocalDataBase.PageName every time the view
     * is created.
     */
    String StPageName = "CSR_Work_AL";

    /**
     * Builds the screen in a fixed order: inflate the layout, register for back-key events, bind
     * the views, hide the content and error areas, create the lists and adapters, save the page
     * name, start the work request, and attach the click handlers. The root view is returned with
     * its content hidden. GetWorkCSR.onPostExecute later reveals either the content or the error
     * text.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.csr_main_work, container, false);

        ((WorkActivity) getActivity()).setOnBackPressedListener(this);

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
        // The heading comes from LocalDataBase.Work_Name, which is set before this fragment opens,
        // and not from WebWorkName in the reply.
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
        tv_link_comp_sub = (TextView) rootView.findViewById(R.id.tv_link_comp_sub);
        tv_link_comp_recv = (TextView) rootView.findViewById(R.id.tv_link_comp_recv);
        tv_link_comp_close = (TextView) rootView.findViewById(R.id.tv_link_comp_close);
        tv_link_comp_pen = (TextView) rootView.findViewById(R.id.tv_link_comp_pen);


        // Both areas stay hidden until GetWorkCSR.onPostExecute shows exactly one of them,
        // depending on whether Result was "true".
        rl_parent_csr2.setVisibility(View.GONE);
        tv_error.setVisibility(View.GONE);
        // GetWorkCSR.doInBackground fills model. This adapter is attached to lv_subword_CSR2 only
        // if the list ends up with rows.
        model = new ArrayList<ModelSubWorkCSR>();
        Resources res = getResources();
        adapter = new AdapterWorkCSR(getActivity(), R.layout.row_work_csr, model, res);

        // modelAbstract gets its adapter later, inside popAbstract, each time that popup opens.
        modelAbstract = new ArrayList<ModelAbstractCost>();
        modelBillMBs = new ArrayList<ModelBillMB>();

        // adapterMBBill and adapterViewHistory are created now over lists that GetLinkDetails and
        // GetPresentPositionHistory clear and refill. The popups therefore show the latest fetch
        // through the same adapter objects.
        adapterMBBill = new AdapterMBBill(getActivity(), R.layout.row_mb_bill, modelBillMBs, res);
        modelViewHistory = new ArrayList<ModelViewPPHistory>();

        adapterViewHistory = new AdapterViewHistory(getActivity(), R.layout.row_pp_history, modelViewHistory, res);

        // Stays hidden until the reply brings at least one sub-work row.
        ll_subworklist_CSR2.setVisibility(View.GONE);

        pageNameAppCrash();

        // AsyncTask runs onPreExecute synchronously inside execute(), so the progress dialog
        // appears at once. onPostExecute is posted to the main thread, so it cannot run until
        // onCreateView has returned and the handlers below are attached.
        new GetWorkCSR().execute();

        // The handlers read the shared fields at click time, not at attach time, so they always
        // act on the latest reply values.
        onClicking();
        setCompClicking();

        return rootView;
    }

    /**
     * Saves StPageName in the private Crash_Details preferences under the key
     * LocalDataBase.PageName. commit() writes synchronously on the main thread, so the value is
     * stored before the work request is started.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();

    }

    /**
     * Attaches the gallery link and the six links that fetch extra data. Each fetch handler stores
     * its selector in a field before calling execute(). The task's onPreExecute reads that field
     * to build the request URL, and onPreExecute runs inside execute().
     */
    public void onClicking() {
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Return_Not is set to "2" here and also before a sub-work opens. The complaint
                // links leave it untouched.
                LocalDataBase.Return_Not = "2";

                PhotoGallery_AL photoGallery_al = new PhotoGallery_AL();

                WorkActivity mainActivity = (WorkActivity) getActivity();
                mainActivity.changefragment(photoGallery_al, LocalDataBase.Tag_Photo_Upload);

            }
        });

        tv_click_hort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "H", "E" and "C" pick the branch whose history is requested.
                // GetPresentPositionHistory copies BranchType into its URL in onPreExecute, which
                // runs inside execute(), so a later click cannot change a request that has already
                // started.
                BranchType = "H";
                new GetPresentPositionHistory().execute();

            }
        });

        tv_click_elect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BranchType = "E";
                new GetPresentPositionHistory().execute();


            }
        });

        tv_click_civil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BranchType = "C";
                new GetPresentPositionHistory().execute();


            }
        });

        tv_link_abst_cost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // LinkType "A" makes GetLinkDetails read GetAbstractOfCostList into modelAbstract
                // and then open popAbstract. The task reads LinkType again in doInBackground and
                // onPostExecute. Its non-cancelable progress dialog covers the screen in the
                // meantime, so no other link can be clicked to change LinkType.
                LinkType = "A";
                new GetLinkDetails().execute();
            }
        });

        tv_links_backNot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // LinkType "B" fetches the background note. popHistory then shows
                // WebBackgrouneDetail in the shared text popup.
                LinkType = "B";

                new GetLinkDetails().execute();
            }
        });

        tv_link_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // LinkType "H" fetches the history sheet text, and popHistory shows
                // WebHistorySheetDesc for this type.
                LinkType = "H";

                new GetLinkDetails().execute();
            }
        });

    }

    /**
     * Attached only from GetWorkCSR.onPostExecute, and only when model has rows. The branch
     * depends on the id of the view reported as the clicked item, so a row reacts only if that
     * view carries one of these three ids. position is not used. Bill and MB requests carry only
     * LocalDataBase.Work_Id and LinkType, so they cover the whole work rather than the clicked
     * sub-work.
     */
    public void OnItemClicking() {
        lv_subword_CSR2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                long viewId = view.getId();

                if (viewId == R.id.tv_subworkname_row) {
                    // Opens CSR_SubWork_AL under Tag_CSR after setting the shared return flag, the
                    // same way the gallery link does.
                    LocalDataBase.Return_Not = "2";

                    CSR_SubWork_AL csr_subWork_al = new CSR_SubWork_AL();

                    WorkActivity mainActivity1 = (WorkActivity) getActivity();
                    mainActivity1.changefragment(csr_subWork_al, LocalDataBase.Tag_CSR);

                } else if (viewId == R.id.tv_Bill_CSR_row) {
                    // "Bill" and "MB" both read BillorMBReportList into modelBillMBs and then open
                    // popBillMB. The two differ only in the Type parameter of the request.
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
     * Normalizes the reply fields so later code only has to test for "". org.json's getString
     * turns a JSON null into the text "null", so that literal is cleared together with null and
     * "". This method runs only after a "true" reply, where doInBackground has assigned every
     * field it checks. WebRefFileNo is not touched and is shown as received.
     */
    public void refineValues() {
        // A work id of "0" blanks WebWorkName. WebWorkId itself is not normalized, so the reply
        // must contain it.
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
        // For the six amount and progress fields, "0.00" also counts as empty, so a zero figure
        // hides its row. For example, AmountE "0.00" and ProgressE "0.00" both become "", and
        // setValueExpenditure then hides the Elect line. These six fields are not compared with
        // "null".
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

        // The three link flags become "" when absent. setValueOfficeName hides a link only on "0",
        // so "" leaves the link visible.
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
     * Fills the office line, the cost line and the three document links, and shows or hides each
     * one from the normalized fields. The office text joins the non-empty parts, and each of the
     * first two parts is followed by "/". Code "X", NameE "Y" and NameH "Z" give "X/Y/Z", while
     * "X" alone gives "X/". If all three parts are empty, the whole work-detail block is hidden.
     */
    public void setValueOfficeName() {

        if (WebOfficeCode.equals("") && WebOfficeCodeNameE.equals("") && WebOfficeCodeNameH.equals("")) {
            ll_work_detail_CSR2.setVisibility(View.GONE);
        } else {
            String officevalue = "";
            if (!WebOfficeCode.equals("")) {
                officevalue = WebOfficeCode + "/";
            }
            if (!WebOfficeCodeNameE.equals("")) {
                officevalue = officevalue + WebOfficeCodeNameE + "/";
            }
            if (!WebOfficeCodeNameH.equals("")) {
                officevalue = officevalue + WebOfficeCodeNameH;
            }
            tv_officeName__CSR2.setText(officevalue);
            ll_work_detail_CSR2.setVisibility(View.VISIBLE);
        }


        // The status picks the cost text. "" hides the row. "Planning" shows WebIndicativeCost.
        // Any other status shows WebAAESAmount followed directly by WebAAESDate. In the Planning
        // case, an amount of "12.5" reads "12.5 Lacs (A/A & E/S)".
        if (WebWorkStatus.equals("")) {
            ll_tsAmount_CSR2.setVisibility(View.GONE);
        } else if (!WebWorkStatus.equals("Planning")) {
            tv_cost_CSR2.setText(WebAAESAmount + " Lacs (A/A & E/S)" + WebAAESDate);
            ll_tsAmount_CSR2.setVisibility(View.VISIBLE);

        } else {
            tv_cost_CSR2.setText(WebIndicativeCost + " Lacs (A/A & E/S)");
            ll_tsAmount_CSR2.setVisibility(View.VISIBLE);
        }

        // A link stays visible unless its flag is "0". The link keeps the text set in the layout
        // and is only restyled: underline and blue run over the full length, from 0 to length(),
        // with SPAN_EXCLUSIVE_EXCLUSIVE.
        if (!WebHistorySheet.equals("0")) {
            Spannable spanS = new SpannableString(tv_link_history.getText());
            spanS.setSpan(new UnderlineSpan(), 0, spanS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanS.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spanS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_link_history.setText(spanS);
            tv_link_history.setVisibility(View.VISIBLE);
        } else {
            tv_link_history.setVisibility(View.GONE);
        }
        if (!WebAbstractCost.equals("0")) {
            Spannable spanS = new SpannableString(tv_link_abst_cost.getText());
            spanS.setSpan(new UnderlineSpan(), 0, spanS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanS.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spanS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_link_abst_cost.setText(spanS);
            tv_link_abst_cost.setVisibility(View.VISIBLE);

        } else {
            tv_link_abst_cost.setVisibility(View.GONE);

        }
        if (!WebBackgroundNote.equals("0")) {
            Spannable spanS = new SpannableString(tv_links_backNot.getText());
            spanS.setSpan(new UnderlineSpan(), 0, spanS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanS.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spanS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_links_backNot.setText(spanS);
            tv_links_backNot.setVisibility(View.VISIBLE);

        } else {
            tv_links_backNot.setVisibility(View.GONE);
        }
    }

    /**
     * The expenditure block hides only when all six amount and progress values are empty. Each
     * branch line hides when both its own amount and its own progress are empty. The texts are set
     * in every case, so hidden rows still hold the latest values.
     */
    public void setValueExpenditure() {
        if (WebAmount.equals("") && WebAmountE.equals("") && WebAmountH.equals("") && WebProgress.equals("") && WebProgressE.equals("") && WebProgressH.equals("")) {
            ll_edpenditure_CSR2.setVisibility(View.GONE);
        } else {
            ll_edpenditure_CSR2.setVisibility(View.VISIBLE);
        }

        if (WebAmount.equals("") && WebProgress.equals("")) {
            ll_expendCivil_CSR2.setVisibility(View.GONE);
        } else {
            ll_expendCivil_CSR2.setVisibility(View.VISIBLE);
        }

        if (WebAmountE.equals("") && WebProgressE.equals("")) {
            ll_expendElect_CSR2.setVisibility(View.GONE);
        } else {
            ll_expendElect_CSR2.setVisibility(View.VISIBLE);
        }

        if (WebAmountH.equals("") && WebProgressH.equals("")) {
            ll_expendHort_CSR2.setVisibility(View.GONE);
        } else {
            ll_expendHort_CSR2.setVisibility(View.VISIBLE);
        }

        tv_expend_civil_CSR2.setText(WebAmount);
        tv_expendElect_CSR2.setText(WebAmountE);
        tv_expendHort_CSR2.setText(WebAmountH);
        tv_prog_civil_CSR2.setText(WebProgress);
        tv_progElect_CSR2.setText(WebProgressE);
        tv_progHort_CSR2.setText(WebProgressH);

    }

    public void setProgressDetail() {

        // The progress block hides only when all four dates are empty. Mixing && and & gives the
        // same result here, because each operand is a side-effect-free boolean from equals.
        if (WebStartDate.equals("") && WebExptCompletiondate.equals("") & WebDateofCompletion.equals("") & WebActualComletionDate.equals("")) {
            ll_progress_Detail_CSR2.setVisibility(View.GONE);
        } else {
            ll_progress_Detail_CSR2.setVisibility(View.VISIBLE);
        }

        tv_startDate_CSR2.setText(WebStartDate);
        tv_compDate_CSR2.setText(WebDateofCompletion);
        tv_expCompDate_CSR2.setText(WebExptCompletiondate);
        tv_actCompDate_CSR2.setText(WebActualComletionDate);


    }

    /**
     * Loads URL, which the caller copies from WebPhotoPath, into iv_CSR2 with Picasso. A separate
     * Loading dialog stays up until one of the callbacks fires. Both onSuccess and onError dismiss
     * the dialog, so it does not outlive a finished load. Picasso's into() needs the main thread,
     * and the call in this file comes from onPostExecute.
     */
    public void functionCalledFromUIThread() {
        final ProgressDialog mProgressDialog = new ProgressDialog(getActivity());    // Progress Dialog
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();

        // The app logo is shown first. It stays if the load fails, because onError only closes the
        // dialog.
        iv_CSR2.setImageResource(R.drawable.pwd_logo);

        Picasso.with(getActivity())   // Picasso Library
                .load(URL)
                .into(iv_CSR2, new Callback() {

                    @Override
                    public void onSuccess() {
                        // A successful load that leaves no drawable set still shows a short error
                        // toast before the dialog closes.
                        if (iv_CSR2.getDrawable() == null) {
                            Toast.makeText(getActivity(), "Error in image loading", Toast.LENGTH_SHORT).show();
                        }
                        mProgressDialog.dismiss(); // Progress dialog dismiss

                    }

                    @Override
                    public void onError() {
                        mProgressDialog.dismiss();

                    }


                });


    }

    /**
     * Fills the present-position section for the Civil, Elect and Hort rows, which use the
     * unsuffixed, E and H fields. A row shows only when its present-position text is non-empty,
     * and the whole section hides when all three are empty. The as-on dates are set in every case.
     */
    public void setPPDetails() {

        tv_asondate_PP_CSR2.setText(WebAsOnDate);

        tv_asondate_Elect_PP_CSR2.setText(WebAsOnDateE);
        tv_asondate_Hort_PP_CSR2.setText(WebAsOnDateH);

        // One styled "(Click here to view History)" text goes to all three history links.
        // onClicking attaches their handlers, which send "H", "E" or "C".
        Spannable spanS = new SpannableString("(Click here to view History)");
        spanS.setSpan(new UnderlineSpan(), 0, spanS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanS.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spanS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_click_hort.setText(spanS);
        tv_click_elect.setText(spanS);
        tv_click_civil.setText(spanS);
        tv_HortPP_CSR2.setText(WebPresentPositionH);
        tv_ElectPP_CSR2.setText(WebPresentPositionE);
        tv_CivilPP_CSR2.setText(WebPresentPosition);


        if (!WebPresentPosition.equals("")) {
            ll_PPCivil_CSR2.setVisibility(View.VISIBLE);
        } else {
            ll_PPCivil_CSR2.setVisibility(View.GONE);
        }
        if (!WebPresentPositionE.equals("")) {

            ll_PPElect_CSR2.setVisibility(View.VISIBLE);
        } else {
            ll_PPElect_CSR2.setVisibility(View.GONE);
        }


        if (!WebPresentPositionH.equals("")) {

            ll_PPHort_CSR2.setVisibility(View.VISIBLE);
        } else {
            ll_PPHort_CSR2.setVisibility(View.GONE);
        }


        if (WebPresentPosition.equals("") && WebPresentPositionE.equals("") && WebPresentPositionH.equals("")) {

            ll_pp_CSR2.setVisibility(View.GONE);

        } else {

            ll_pp_CSR2.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Mirrors setPPDetails for bottlenecks. It shows the same three as-on dates, shows a row only
     * for a non-empty bottleneck text, and hides the section when all three are empty.
     */
    public void setBottleNeckDetails() {

        tv_asondate_BN_CSR2.setText(WebAsOnDate);
        tv_asondate_Elect_BN_CSR2.setText(WebAsOnDateE);
        tv_asondate_Hort_BN_CSR2.setText(WebAsOnDateH);
        tv_HortBN_CSR2.setText(WebBottleneckH);

        tv_ElectBN_CSR2.setText(WebBottleneckE);
        tv_CivilBN_CSR2.setText(WebBottleneck);

        if (!WebBottleneck.equals("")) {
            ll_BNCivil_CSR2.setVisibility(View.VISIBLE);
        } else {
            ll_BNCivil_CSR2.setVisibility(View.GONE);
        }

        if (!WebBottleneckE.equals("")) {

            ll_BNElect_CSR2.setVisibility(View.VISIBLE);
        } else {
            ll_BNElect_CSR2.setVisibility(View.GONE);
        }


        if (!WebBottleneckH.equals("")) {

            ll_BNHort_CSR2.setVisibility(View.VISIBLE);
        } else {
            ll_BNHort_CSR2.setVisibility(View.GONE);
        }


        if (WebBottleneckH.equals("") && WebBottleneckE.equals("") && WebBottleneck.equals("")) {

            ll_bottleneck_CSR2.setVisibility(View.GONE);

        } else {

            ll_bottleneck_CSR2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The reference block depends only on WebFileDate. A non-empty date shows the block together
     * with WebRefFileNo. An empty date hides the block even if a file number exists.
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
     * One text popup serves both the "H" and "B" links. Cancel and outside-touch are turned off,
     * so neither the back key nor a tap outside closes it; only the close text does. The heading
     * uses LocalDataBase.Work_Name, not the name read by GetLinkDetails.
     */
    public void popHistory() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.historysheet_pop);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_workname_HS = (TextView) dialog.findViewById(R.id.tv_workname_HS);
        TextView tv_history_desc = (TextView) dialog.findViewById(R.id.tv_history_desc);
        TextView tv_close_HS = (TextView) dialog.findViewById(R.id.tv_close_HS);

        tv_workname_HS.setText(LocalDataBase.Work_Name);

        // "H" shows the history-sheet text. The only other type that reaches here is "B", which
        // shows the background note. Both texts come from the last row of BillorMBReportList.
        if (LinkType.equals("H")) {

            tv_history_desc.setText(WebHistorySheetDesc);
        } else {
            tv_history_desc.setText(WebBackgrouneDetail);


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
     * Shows modelAbstract, just refilled by GetLinkDetails, through a new AdapterAbstractCost
     * built on every call; the new adapter replaces the one in the field. GetLinkDetails opens
     * this popup only when the list is non-empty.
     */
    public void popAbstract() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_abstract_cost);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_workname_ABS = (TextView) dialog.findViewById(R.id.tv_workname_ABS);
        ListView lv_abst_CSR = (ListView) dialog.findViewById(R.id.lv_abst_CSR);
        TextView tv_close_ABS = (TextView) dialog.findViewById(R.id.tv_close_ABS);

        tv_workname_ABS.setText(LocalDataBase.Work_Name);

        Resources res = getResources();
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
     * Shows the Bill or MB rows in modelBillMBs through adapterMBBill, which was built once in
     * onCreateView over that same list. It therefore reflects whatever the last GetLinkDetails
     * stored. Like the other popups, it closes only through its close text.
     */
    public void popBillMB() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_bill_mb);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_workname_BillMB = (TextView) dialog.findViewById(R.id.tv_workname_BillMB);
        ListView lv_billmb_CSR = (ListView) dialog.findViewById(R.id.lv_billmb_CSR);
        TextView tv_close_BillMB = (TextView) dialog.findViewById(R.id.tv_close_BillMB);

        tv_workname_BillMB.setText(LocalDataBase.Work_Name);

        lv_billmb_CSR.setAdapter(adapterMBBill);
        lv_billmb_CSR.setVisibility(View.VISIBLE);
        lv_billmb_CSR.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reacts only when the view reported as the clicked item has the id
                // tv_mbdetail_billmb. position indexes modelBillMBs, the list that adapterMBBill
                // was built on.
                switch (view.getId()) {


                    case R.id.tv_mbdetail_billmb:
                        String path = modelBillMBs.get(position).getPhotoPath();
                        // A null or empty photo path shows a toast instead of starting an
                        // activity.
                        if (path != null && !path.equals("")) {

                            // ACTION_VIEW lets the system choose an app for the URI. startActivity
                            // throws ActivityNotFoundException if no app can handle it.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
                            startActivity(intent);

                        } else {
                            Toast.makeText(getActivity(), "Path not available", Toast.LENGTH_SHORT).show();

                        }


                        break;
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
     * Shows modelViewHistory through adapterViewHistory, the adapter built in onCreateView over
     * that list. GetPresentPositionHistory calls this only when the list has rows.
     */
    public void popViewHistory() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_pp_history);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_workname_pphist = (TextView) dialog.findViewById(R.id.tv_workname_pphist);
        ListView lv_pp_hist_CSR = (ListView) dialog.findViewById(R.id.lv_pp_hist_CSR);
        TextView tv_pphist_close = (TextView) dialog.findViewById(R.id.tv_pphist_close);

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

    /**
     * Each count link opens the complaint list only when its count string is not "0".
     * So "1" navigates, while "0" does nothing. The counts start as "" and refineValues does
     * not touch them, so "" also passes the check. The status letter R, P or C is stored in
     * LocalDataBase after the fragment change is requested.
     */
    public void setCompClicking() {

        tv_link_comp_recv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!WebComplaintReceived.equals("0")) {
                    GoComplaint();
                    LocalDataBase.CompStatusID = "R";
                }
            }
        });

        tv_link_comp_pen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!WebComplaintPending.equals("0")) {
                    GoComplaint();
                    LocalDataBase.CompStatusID = "P";
                }
            }
        });

        tv_link_comp_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!WebComplaintClose.equals("0")) {
                    GoComplaint();
                    LocalDataBase.CompStatusID = "C";
                }
            }
        });
        tv_link_comp_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit Complaint has no count check, so it always opens SubmitCSRComp under
                // Tag_CSR. It sets Return_Not1 to "1" rather than Return_Not.
                LocalDataBase.Return_Not1 = "1";

                SubmitCSRComp submitCSRComp = new SubmitCSRComp();
                WorkActivity mainActivity = (WorkActivity) getActivity();
                mainActivity.changefragment(submitCSRComp, LocalDataBase.Tag_CSR);


            }
        });
    }

    /**
     * Restyles the complaint links after onPostExecute has set their texts, because it reads those
     * texts back through getText(). A count other than "0" keeps the text, for example "Closed
     * Complaints (3)", and only underlines it in blue. A count of "0" replaces the text with the
     * plain "Complaint Closed (0)". The handlers in setCompClicking use the same "0" test, so
     * plain text never navigates.
     */
    public void setComplaintLinks() {
        if (!WebComplaintClose.equals("0")) {


            Spannable spanS = new SpannableString(tv_link_comp_close.getText().toString());
            spanS.setSpan(new UnderlineSpan(), 0, spanS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanS.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spanS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_link_comp_close.setText(spanS);


        } else {
            tv_link_comp_close.setText("Complaint Closed (" + WebComplaintClose + ")");

        }

        if (!WebComplaintPending.equals("0")) {


            Spannable spanS = new SpannableString(tv_link_comp_pen.getText().toString());
            spanS.setSpan(new UnderlineSpan(), 0, spanS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanS.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spanS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_link_comp_pen.setText(spanS);

        } else {
            tv_link_comp_pen.setText("Complaint Pending (" + WebComplaintPending + ")");
        }

        if (!WebComplaintReceived.equals("0")) {

            Spannable spanS = new SpannableString(tv_link_comp_recv.getText().toString());
            spanS.setSpan(new UnderlineSpan(), 0, spanS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanS.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spanS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_link_comp_recv.setText(spanS);

        } else {
            tv_link_comp_recv.setText("Complaint Received (" + WebComplaintReceived + ")");
        }

        // Submit Complaint is always styled as a link, matching its handler, which has no
        // condition.
        Spannable spanS = new SpannableString("Submit Complaint");
        spanS.setSpan(new UnderlineSpan(), 0, spanS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanS.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spanS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_link_comp_sub.setText(spanS);

    }

    /**
     * It does not matter how this screen was reached: a new WorkListSchool is always handed to
     * backFragment under LocalDataBase.Tag_WorkList.
     */
    @Override
    public void doBack() {      // Implements method of OnBackPressedListener interface to handle hardware back key event


        WorkListSchool schoolAdminWork_al = new WorkListSchool();
        WorkActivity mainActivity24 = (WorkActivity) getActivity();
        mainActivity24.backFragment(schoolAdminWork_al, LocalDataBase.Tag_WorkList);
    }

    /**
     * Opens a new ComplaintList under Tag_Pending_Complaint_List each time it is called.
     */
    public void GoComplaint() {

        ComplaintList pending_complaint_already_al = new ComplaintList();

        WorkActivity workActivity = (WorkActivity) getActivity();
        workActivity.changefragment(pending_complaint_already_al, LocalDataBase.Tag_Pending_Complaint_List);


    }


    /**
     * Fetches the work record once per onCreateView. onPreExecute builds the request URL.
     * doInBackground downloads the reply and parses it into the fragment's Web* fields and model.
     * onPostExecute then either reveals the content and runs the set... methods, or shows
     * WebMessage. Any failure, including no reply, ends with WebResponse "false".
     */
    private class GetWorkCSR extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String url;
        String jsonStr;
        JSONParser JPRS;
        JSONObject emp;
        JSONArray ArrayWorkList = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The fifth argument makes the dialog non-cancelable, so it blocks the screen until
            // onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            // Query parameters are appended as name=value pairs, each followed by "&" except the
            // last one, WID. AppLoginId, AppPassword and WSName come from string resources, while
            // WorkType and Work_Id come from LocalDataBase. The values are concatenated unchanged,
            // and the finished string goes through Url.GetUrl before use.
            url = getString(R.string.GetProjectsCSRAL);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "WorkType=" + LocalDataBase.WorkType + "&";
            url = url + "WID=" + LocalDataBase.Work_Id;
            url = Url.GetUrl(url);

        }

        @Override
        protected String doInBackground(String... params) {
            // The second argument to makeServiceCall is 1. Each catch only reads the top stack
            // frame and keeps nothing. Any exception therefore leaves jsonStr null, and the check
            // below turns that into WebResponse "false".
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException ex) {
                StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                int lineNo = stackTraceElement.getLineNumber();
            } catch (IllegalStateException ex) {
                StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                int lineNo = stackTraceElement.getLineNumber();
            } catch (RuntimeException ex) {
                StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                int lineNo = stackTraceElement.getLineNumber();
            } catch (Exception ex) {
                StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                int lineNo = stackTraceElement.getLineNumber();
            }
            // A null reply skips parsing. A reply that is not a JSON object makes the constructor
            // throw JSONException, which is caught below.
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // getString throws JSONException when a key is missing, and the catch sets
                    // WebResponse to "false". Every key read below must therefore be present in a
                    // "true" reply, or the whole screen shows the error text instead.
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    // The fields are read only for a "true" result. Otherwise only Result and
                    // Message are kept, and onPostExecute shows Message.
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
                        // The lookup key is the exact text "AsbtractCost". A reply spelled any
                        // other way would throw, and the screen would end in the error view.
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
                        // The complaint counts replace the "" defaults. setComplaintLinks and the
                        // click handlers compare them with "0".
                        WebComplaintReceived = emp.getString("ComplaintReceived");
                        WebComplaintPending = emp.getString("ComplaintPending");
                        WebComplaintClose = emp.getString("ComplaintClose");
                        // model is cleared before the rows are added, so it holds only this
                        // reply's sub-works. This happens on the background thread while the
                        // ListView still has no adapter, because the adapter is attached only in
                        // onPostExecute.
                        ArrayWorkList = emp.getJSONArray("SubWorkCSRLists");
                        model.clear();
                        for (int i = 0; i < ArrayWorkList.length(); i++) {
                            emp = new JSONObject();
                            emp = ArrayWorkList.getJSONObject(i);

                            String SrNo = emp.getString("SrNo");
                            String SubWorkName = emp.getString("SubWorkName");
                            String PEComponent = emp.getString("PEComponent");
                            String TenderAmount = emp.getString("TenderAmount");
                            String StpStartDate = emp.getString("StpStartDate");
                            String StpCompletionDate = emp.getString("StpCompletionDate");
                            String ExpCompletionDate = emp.getString("ExpCompletionDate");
                            String ActCompletionDate = emp.getString("ActCompletionDate");
                            String MBC = emp.getString("MBC");
                            String Bill = emp.getString("Bill");
                            String Remarks = emp.getString("Remarks");
                            String Amount = emp.getString("Amount");
                            String Months = emp.getString("Months");
                            String FinYear = emp.getString("FinYear");
                            String Progress = emp.getString("Progress");

                            // Each row becomes one ModelSubWorkCSR. Amount goes into setFinExp and
                            // PEComponent into setPEAmount, and every value stays as the raw reply
                            // text.
                            ModelSubWorkCSR sddm = new ModelSubWorkCSR();
                            sddm.setStartDate(StpStartDate);
                            sddm.setActualCompDate(ActCompletionDate);
                            sddm.setExpCompDate(ExpCompletionDate);
                            sddm.setCompletionDate(StpCompletionDate);
                            sddm.setFinExp(Amount);
                            sddm.setBill(Bill);
                            sddm.setMB(MBC);
                            sddm.setPEAmount(PEComponent);
                            sddm.setTenderAmount(TenderAmount);
                            sddm.setSubWorkName(SubWorkName);
                            sddm.setProgress(Progress);
                            sddm.setRemarks(Remarks);
                            sddm.setMonth(Months);
                            sddm.setYear(FinYear);
                            sddm.setSno(SrNo);

                            model.add(sddm);

                        }
                    }
                } catch (NullPointerException ex) {
                    // A failure partway through the loop leaves model with the rows parsed so far.
                    // WebResponse "false" makes onPostExecute hide the content, so those rows are
                    // never shown.
                    WebResponse = "false";
                    StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                    int lineNo = stackTraceElement.getLineNumber();
                } catch (IllegalStateException ex) {
                    WebResponse = "false";
                    StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                    int lineNo = stackTraceElement.getLineNumber();
                } catch (JSONException ex) {
                    WebResponse = "false";
                    StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                    int lineNo = stackTraceElement.getLineNumber();
                } catch (RuntimeException ex) {
                    WebResponse = "false";
                    StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                    int lineNo = stackTraceElement.getLineNumber();
                } catch (Exception ex) {
                    WebResponse = "false";
                    StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                    int lineNo = stackTraceElement.getLineNumber();
                }
            } else {
                // No reply at all is treated the same as a failed parse.
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();
            // On success, the complaint texts are set first because setComplaintLinks reads them
            // back. refineValues must run before the other set... methods, which rely on
            // normalized, non-null fields.
            if (WebResponse != null & WebResponse.equals("true")) {
                rl_parent_csr2.setVisibility(View.VISIBLE);
                tv_link_comp_close.setText("Closed Complaints (" + WebComplaintClose + ")");
                tv_link_comp_pen.setText("Pending Complaints (" + WebComplaintPending + ")");
                tv_link_comp_recv.setText("Received Complaints (" + WebComplaintReceived + ")");
                refineValues();
                setValueOfficeName();
                setValueExpenditure();
                setProgressDetail();
                setBottleNeckDetails();
                setPPDetails();
                setReFileDate();
                setComplaintLinks();
                // The sub-work adapter and its item handler are wired only when there are rows.
                // Otherwise the list block stays hidden.
                if (model.size() != 0) {
                    lv_subword_CSR2.setAdapter(adapter);
                    ll_subworklist_CSR2.setVisibility(View.VISIBLE);
                    OnItemClicking();

                } else {
                    ll_subworklist_CSR2.setVisibility(View.GONE);

                }
                // refineValues has already cleared null and "null" here, and this test keeps the
                // photo block hidden for an empty path. URL must be assigned before
                // functionCalledFromUIThread runs, because that method reads it.
                if (WebPhotoPath == null || WebPhotoPath.equals("null") || WebPhotoPath.equals("")) {
                    ll_photo_CSR2.setVisibility(View.GONE);
                } else {
                    URL = WebPhotoPath;
                    functionCalledFromUIThread();
                    ll_photo_CSR2.setVisibility(View.VISIBLE);


                }
            } else {

                // A failure hides the content and shows WebMessage. WebMessage is null when the
                // failure happened before Message was read, and TextView shows null as empty text.
                rl_parent_csr2.setVisibility(View.GONE);
                tv_error.setText(WebMessage);
                tv_error.setVisibility(View.VISIBLE);

            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Fetches the present-position history for the branch in BranchType and LocalDataBase.Work_Id,
     * and opens popViewHistory when rows come back. Unlike GetWorkCSR and GetLinkDetails, it reads
     * GetPresentPositionList without checking Result. An empty or failed fetch ends with no popup
     * and no message.
     */
    private class GetPresentPositionHistory extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String url;
        String jsonStr;
        JSONParser JPRS;
        JSONObject emp;
        JSONArray ArrayWorkList = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            // Clearing before the request means a failed fetch leaves the list empty.
            // onPostExecute then opens no popup, so stale rows from another branch are never
            // shown.
            modelViewHistory.clear();

            url = getString(R.string.GetPPHistory);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            // BranchType is "H", "E" or "C", set by the click handler just before execute().
            url = url + "BranchType=" + BranchType + "&";
            url = url + "WorkId=" + LocalDataBase.Work_Id;
            url = Url.GetUrl(url);

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException ex) {
                StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                int lineNo = stackTraceElement.getLineNumber();
            } catch (IllegalStateException ex) {
                StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                int lineNo = stackTraceElement.getLineNumber();
            } catch (RuntimeException ex) {
                StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                int lineNo = stackTraceElement.getLineNumber();
            } catch (Exception ex) {
                StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                int lineNo = stackTraceElement.getLineNumber();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    // getJSONArray throws when the list key is absent, which leaves the list
                    // empty. A failure partway through keeps the rows added so far, and they are
                    // still shown, because onPostExecute tests only the list size.
                    ArrayWorkList = emp.getJSONArray("GetPresentPositionList");

                    modelViewHistory.clear();
                    for (int i = 0; i < ArrayWorkList.length(); i++) {
                        emp = new JSONObject();
                        emp = ArrayWorkList.getJSONObject(i);
                        String WorkName = emp.getString("WorkName");
                        String PresentPosition = emp.getString("PresentPosition");
                        String RevisedOn = emp.getString("RevisedOn");
                        String AsOnDate = emp.getString("AsOnDate");

                        ModelViewPPHistory sddm = new ModelViewPPHistory();
                        sddm.setAsOnDate(AsOnDate);
                        sddm.setPresentPosition(PresentPosition);
                        sddm.setRevisedOn(RevisedOn);
                        sddm.setWorkName(WorkName);

                        modelViewHistory.add(sddm);

                    }


                } catch (NullPointerException ex) {
                    WebResponse = "false";
                    StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                    int lineNo = stackTraceElement.getLineNumber();
                } catch (IllegalStateException ex) {
                    WebResponse = "false";
                    StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                    int lineNo = stackTraceElement.getLineNumber();
                } catch (JSONException ex) {
                    WebResponse = "false";
                    StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                    int lineNo = stackTraceElement.getLineNumber();
                } catch (RuntimeException ex) {
                    WebResponse = "false";
                    StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                    int lineNo = stackTraceElement.getLineNumber();
                } catch (Exception ex) {
                    WebResponse = "false";
                    StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                    int lineNo = stackTraceElement.getLineNumber();
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();

            // WebResponse is not consulted here; the popup depends only on whether any row was
            // parsed.
            if (modelViewHistory.size() != 0) {
                popViewHistory();
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Fetches the extra data behind one link for LocalDataBase.Work_Id, with the link chosen by
     * LinkType. doInBackground fills a different target for each type, and onPostExecute opens the
     * matching popup only when Result is "true". The type is read three times, in onPreExecute,
     * doInBackground and onPostExecute, so it must not change while the task runs.
     */
    private class GetLinkDetails extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String url;
        String jsonStr;
        JSONParser JPRS;
        JSONObject emp;
        JSONArray ArrayWorkList = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            url = getString(R.string.GetCSRLinlDetails);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "WorkId=" + LocalDataBase.Work_Id + "&";
            // Type carries LinkType unchanged: "A", "B", "H", "Bill" or "MB".
            url = url + "Type=" + LinkType;
            url = Url.GetUrl(url);

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException ex) {
                StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                int lineNo = stackTraceElement.getLineNumber();
            } catch (IllegalStateException ex) {
                StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                int lineNo = stackTraceElement.getLineNumber();
            } catch (RuntimeException ex) {
                StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                int lineNo = stackTraceElement.getLineNumber();
            } catch (Exception ex) {
                StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                int lineNo = stackTraceElement.getLineNumber();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if (WebResponse.equals("true")) {

                        // "B" and "H" use the BillorMBReportList key but store only text fields,
                        // not a list.
                        if (LinkType.equals("B") || LinkType.equals("H")) {

                            ArrayWorkList = emp.getJSONArray("BillorMBReportList");

                            for (int i = 0; i < ArrayWorkList.length(); i++) {
                                emp = new JSONObject();
                                emp = ArrayWorkList.getJSONObject(i);

                                // Every row overwrites the same fields, so the last row wins: with
                                // two rows, the second row's text is shown. With no rows, the
                                // fields keep their earlier value, which is null before the first
                                // such fetch.
                                if (LinkType.equals("H")) {
                                    WorkNameHistory = emp.getString("WorkName");
                                    WebHistorySheetDesc = emp.getString("HistorySheet");

                                }

                                if (LinkType.equals("B")) {
                                    WorkNameHistory = emp.getString("WorkName");
                                    WebBackgrouneDetail = emp.getString("BackgroundNote");


                                }


                            }
                        } else if (LinkType.equals("A")) {
                            ArrayWorkList = emp.getJSONArray("GetAbstractOfCostList");

                            // modelAbstract is cleared only on a "true" reply of type "A", so a
                            // failed fetch keeps the earlier rows. onPostExecute does not open the
                            // popup in that case.
                            modelAbstract.clear();
                            for (int i = 0; i < ArrayWorkList.length(); i++) {
                                emp = new JSONObject();
                                emp = ArrayWorkList.getJSONObject(i);

                                String SNo = emp.getString("SNo");
                                String Id = emp.getString("Id");
                                String Description = emp.getString("Description");
                                String Cost = emp.getString("Cost");
                                String WorkName = emp.getString("WorkName");

                                ModelAbstractCost sddm = new ModelAbstractCost();

                                // Only Cost, Description and SNo are stored in the row model.
                                sddm.setCost(Cost);
                                sddm.setDescription(Description);
                                sddm.setSno(SNo);

                                modelAbstract.add(sddm);

                            }
                        } else if (LinkType.equals("MB") || LinkType.equals("Bill")) {
                            ArrayWorkList = emp.getJSONArray("BillorMBReportList");

                            // modelBillMBs is cleared only for a "true" Bill or MB reply. Bill and
                            // MB replies share this list.
                            modelBillMBs.clear();
                            for (int i = 0; i < ArrayWorkList.length(); i++) {
                                emp = new JSONObject();
                                emp = ArrayWorkList.getJSONObject(i);
                                String Date = emp.getString("Date");
                                String PhotoPath = emp.getString("PhotoPath");
                                String SubWorkName = emp.getString("SubWorkName");
                                String Description = emp.getString("Description");

                                ModelBillMB sddm = new ModelBillMB();

                                sddm.setDescription(Description);
                                // Serial numbers are made locally from the loop index and start at
                                // 1: the first row gets "1" and the third gets "3".
                                sddm.setSno((i + 1) + "");
                                sddm.setDate(Date);
                                sddm.setPhotoPath(PhotoPath);
                                modelBillMBs.add(sddm);

                            }

                        }
                    }
                } catch (NullPointerException ex) {
                    WebResponse = "false";
                    StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                    int lineNo = stackTraceElement.getLineNumber();
                } catch (IllegalStateException ex) {
                    WebResponse = "false";
                    StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                    int lineNo = stackTraceElement.getLineNumber();
                } catch (JSONException ex) {
                    WebResponse = "false";
                    StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                    int lineNo = stackTraceElement.getLineNumber();
                } catch (RuntimeException ex) {
                    WebResponse = "false";
                    StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                    int lineNo = stackTraceElement.getLineNumber();
                } catch (Exception ex) {
                    WebResponse = "false";
                    StackTraceElement stackTraceElement = ex.getStackTrace()[0];
                    int lineNo = stackTraceElement.getLineNumber();
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();


            // Nothing is shown on a "false" result, whether the service returned it or a caught
            // exception set it.
            if (WebResponse != null & WebResponse.equals("true")) {

                // "H" and "B" always open the text popup, even when the reply's list was empty.
                if (LinkType.equals("H") || LinkType.equals("B")) {
                    popHistory();

                }
                // "A", "MB" and "Bill" open their popup only for a non-empty list. Otherwise they
                // show the "Unable to show list" toast.
                if (LinkType.equals("A")) {
                    if (modelAbstract.size() != 0) {
                        popAbstract();

                    } else {
                        Toast.makeText(getActivity(), "Unable to show list", Toast.LENGTH_SHORT).show();

                    }
                }
                if (LinkType.equals("MB") || LinkType.equals("Bill")) {
                    if (modelBillMBs.size() != 0) {
                        popBillMB();

                    } else {
                        Toast.makeText(getActivity(), "Unable to show list", Toast.LENGTH_SHORT).show();

                    }
                }

            }


        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
