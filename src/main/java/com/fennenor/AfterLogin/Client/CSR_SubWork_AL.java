/*
 * Loads one work's details from a web service and shows them in sections, most of which appear
 * only when they have content, with links to its MB, bill, photo and complaint screens.
 * onCreateView binds the views, hides the sections and starts GetWorkCSR. That task's
 * onPostExecute runs refineValues and then the set* methods, which read the Web* fields the task
 * filled. Clicking the MB or bill text sets LinkType and starts GetLinkDetails, which refills
 * modelBillMBs and opens popBillMB over it. Work id, name and type come from static LocalDataBase
 * fields, and the complaint and gallery links move to other fragments through the hosting
 * WorkActivity.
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
import android.text.Spanned;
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
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.common.AdapterForOffice;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.BeforeLogin.common.Hospital.Model.ModelBillMB;
import com.fennenor.BeforeLogin.common.Hospital.adapter.AdapterMBBill;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.Models.common.ModelForOfficeCode;
import com.fennenor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WorkActivity.OnBackPressedListener so the host activity can route the back key to
 * doBack once onCreateView has registered this fragment.
 */
public class CSR_SubWork_AL extends Fragment implements WorkActivity.OnBackPressedListener {
    /**
     * Complaint counts as text from the service, starting as empty strings. setComplaintLinks and
     * setCompClicking compare them with "0" to decide whether each link is styled and whether its
     * click navigates.
     */
    String WebComplaintReceived = "", WebComplaintPending = "", WebComplaintClose = "";
    TextView tv_subworkname_csr;

    /**
     * sharedPreferences and editor point at the "Crash_Details" file that pageNameAppCrash writes;
     * sharedUserDetail is opened there as well.
     */
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    /**
     * Value stored by pageNameAppCrash under the LocalDataBase.PageName key.
     */
    String StPageName = "CSR_SubWork_AL";
    /**
     * Each Web* field holds the JSON value whose key is the field name without the "Web" prefix,
     * filled by GetWorkCSR.doInBackground. All are set together only when Result is "true", and
     * refineValues turns missing markers into empty strings before any view reads them.
     */
    String WebWorkId, WebWorkName, WebOfficeCode, WebOfficeCodeNameE, WebOfficeCodeNameH, WebAAESAmount,
            WebIndicativeCost, WebAAESDate, WebStartDate, WebDateofCompletion, WebExptCompletiondate,
            WebActualComletionDate, WebTenderAwardDate, WebAmount, WebProgress,
            WebAmountE, WebProgressE, WebAmountH, WebProgressH, WebMonths, WebFinYear, WebAsOnDate,
            WebPresentPosition, WebBottleneck, WebAsOnDateE, WebBottleneckE, WebAsOnDateH, WebPresentPositionH,
            WebPresentPositionE, WebBottleneckH, WebPhotoPath, WebHistorySheet, WebAsbtractCost, WebBackgroundNote,
            WebPeDetails, WebSubWorkCount, WebSubWorkID, WebSubWorkName, WebPEComponent, WebTenderAmount,
            WebStpStartDate, WebStpCompletionDate, WebExpCompletionDate, WebActCompletionDate, WebFinProgress,
            WebPhyProgress, WebMBC, WebMBE, WebMBH, WebBill, WebBillNo, WebMBDetails, WebRemarks, WebAmounts,
            WebBranchType, WebBillDetails, WebTSAmount, WebTSDate, WebTenderAwaredDate, WebContractorName, WebAddress,
            WebMonthsE, WebMonthsH, WebFinYearE, WebFinYearH, WebMileStone, WebProgressM;
    /**
     * Shared by both AsyncTasks: each doInBackground writes "true" or "false" here, and the
     * matching onPostExecute reads it to decide whether to update the screen.
     */
    String WebResponse, WebMessage;
    ImageView iv_CSR;
    View rootView;
    TextView tv_startDate_CSR, tv_compDate_CSR, tv_expCompDate_CSR, tv_actCompDate_CSR, tv_MB_CSR, tv_billNo_CSR,
            tv_payHort_CSR, tv_payElect_CSR, tv_paycivil_CSR, tv_gallery_Csr1;

    /**
     * Section containers whose visibility the set* methods switch between GONE and VISIBLE from
     * the fetched values.
     */
    LinearLayout ll_work_detail_CSR, ll_bottleneck_CSR;
    LinearLayout ll_start_CSR, ll_comp_CSR, ll_expcomp_CSR, ll_actcomp_CSR, ll_milestone_CSR, ll_MB_CSR, ll_billNo_CSR;
    LinearLayout ll_Hort_Pay_CSR, ll_Elect_Pay_CSR, ll_Civil_Pay_CSR, ll_progress_Detail_CSR, ll_officeName_CSR,
            ll_tsAmount_CSR, ll_tenderAmount_CSR, ll_conDetail_CSR, ll_conAdd_CSR, ll_billmb_CSR, ll_payment,
            ll_photo_CSR, ll_pp_CSR, ll_PPHort_CSR, ll_PPElect_CSR, ll_PPCivil_CSR, ll_BNHort_CSR, ll_BNElect_CSR,
            ll_BNCivil_CSR;

    TextView tv_officeName__CSR, tv_tsAmount_CSR, tv_tenderAmount_CSR, tv_addressCon_CSR, tv_conName_CSR,
            tv_asondate_Hort_PP_CSR,
            tv_asondate_Elect_PP_CSR, tv_asondate_PP_CSR, tv_HortPP_CSR, tv_ElectPP_CSR, tv_CivilPP_CSR,
            tv_asondate_Elect_BN_CSR,tv_asondate_BN_CSR, tv_asondate_Hort_BN_CSR, tv_ElectBN_CSR, tv_CivilBN_CSR, tv_HortBN_CSR;
    /**
     * Complaint links; their text is set in GetWorkCSR.onPostExecute and restyled in
     * setComplaintLinks.
     */
    TextView tv_link_comp_sub, tv_link_comp_recv, tv_link_comp_pen,tv_link_comp_close;

    AdapterForOffice adapterBranch;
    AdapterMBBill adapterMBBill;
    ArrayList<ModelForOfficeCode> modelBranch;
    /**
     * Backing list of adapterMBBill. GetLinkDetails clears and refills this same list instance, so
     * popBillMB always shows the rows of the last fetch.
     */
    ArrayList<ModelBillMB> modelBillMBs;

    String SendComplaintLocation;
    /**
     * Photo address that functionCalledFromUIThread hands to Picasso; GetWorkCSR.onPostExecute
     * copies WebPhotoPath into it before calling that method.
     */
    String URL = "";
    /**
     * Either "MB" or "Bill", set by the click that starts GetLinkDetails. onPreExecute sends it as
     * the Type parameter and the task checks it before parsing and before opening the dialog.
     */
    String LinkType = "";



    /**
     * Binds views, hides every data section until the service answers, then starts the fetch and
     * wires the click listeners. The host activity must be a WorkActivity, because the cast in the
     * next statements would fail otherwise.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_csr, container, false);

        ((WorkActivity) getActivity()).setOnBackPressedListener(this);

        tv_subworkname_csr = rootView.findViewById(R.id.tv_subworkname_csr);


        ll_work_detail_CSR = rootView.findViewById(R.id.ll_work_detail_CSR);
        ll_progress_Detail_CSR = rootView.findViewById(R.id.ll_progress_Detail_CSR);
        ll_conDetail_CSR = rootView.findViewById(R.id.ll_conDetail_CSR);
        ll_billmb_CSR = rootView.findViewById(R.id.ll_billmb_CSR);
        ll_payment = rootView.findViewById(R.id.ll_payment);
        ll_pp_CSR = rootView.findViewById(R.id.ll_pp_CSR);
        ll_bottleneck_CSR = rootView.findViewById(R.id.ll_bottleneck_CSR);
        ll_milestone_CSR = rootView.findViewById(R.id.ll_milestone_CSR);

        ll_start_CSR = rootView.findViewById(R.id.ll_start_CSR);
        ll_comp_CSR = rootView.findViewById(R.id.ll_comp_CSR);
        ll_expcomp_CSR = rootView.findViewById(R.id.ll_expcomp_CSR);
        ll_actcomp_CSR = rootView.findViewById(R.id.ll_actcomp_CSR);
        tv_startDate_CSR = rootView.findViewById(R.id.tv_startDate_CSR);
        tv_compDate_CSR = rootView.findViewById(R.id.tv_compDate_CSR);
        tv_expCompDate_CSR = rootView.findViewById(R.id.tv_expCompDate_CSR);
        tv_actCompDate_CSR = rootView.findViewById(R.id.tv_actCompDate_CSR);
        ll_MB_CSR = rootView.findViewById(R.id.ll_MB_CSR);
        ll_billNo_CSR = rootView.findViewById(R.id.ll_billNo_CSR);
        tv_MB_CSR = rootView.findViewById(R.id.tv_MB_CSR);
        tv_billNo_CSR = rootView.findViewById(R.id.tv_billNo_CSR);
        ll_Hort_Pay_CSR = rootView.findViewById(R.id.ll_Hort_Pay_CSR);
        ll_Elect_Pay_CSR = rootView.findViewById(R.id.ll_Elect_Pay_CSR);
        ll_Civil_Pay_CSR = rootView.findViewById(R.id.ll_Civil_Pay_CSR);
        tv_payHort_CSR = rootView.findViewById(R.id.tv_payHort_CSR);
        tv_payElect_CSR = rootView.findViewById(R.id.tv_payElect_CSR);
        tv_paycivil_CSR = rootView.findViewById(R.id.tv_paycivil_CSR);
        tv_gallery_Csr1 = rootView.findViewById(R.id.tv_gallery_Csr1);

        // Sections start hidden so an empty layout is not shown while GetWorkCSR runs. If the
        // fetch fails they stay hidden, since only the "true" branch of onPostExecute reveals
        // them.
        ll_work_detail_CSR.setVisibility(View.GONE);
        ll_progress_Detail_CSR.setVisibility(View.GONE);
        ll_conDetail_CSR.setVisibility(View.GONE);
        ll_billmb_CSR.setVisibility(View.GONE);
        ll_payment.setVisibility(View.GONE);
        ll_pp_CSR.setVisibility(View.GONE);
        ll_bottleneck_CSR.setVisibility(View.GONE);
        ll_milestone_CSR.setVisibility(View.GONE);

        ll_officeName_CSR = rootView.findViewById(R.id.ll_officeName_CSR);
        ll_tsAmount_CSR = rootView.findViewById(R.id.ll_tsAmount_CSR);
        ll_tenderAmount_CSR = rootView.findViewById(R.id.ll_tenderAmount_CSR);
        tv_officeName__CSR = rootView.findViewById(R.id.tv_officeName__CSR);
        tv_tsAmount_CSR = rootView.findViewById(R.id.tv_tsAmount_CSR);
        tv_tenderAmount_CSR = rootView.findViewById(R.id.tv_tenderAmount_CSR);
        tv_addressCon_CSR = rootView.findViewById(R.id.tv_addressCon_CSR);
        tv_conName_CSR = rootView.findViewById(R.id.tv_conName_CSR);
        ll_conAdd_CSR = rootView.findViewById(R.id.ll_conAdd_CSR);
        ll_photo_CSR = rootView.findViewById(R.id.ll_photo_CSR);
        // The photo block is hidden until onPostExecute finds a non-empty photo path.
        ll_photo_CSR.setVisibility(View.GONE);

        ll_PPHort_CSR = rootView.findViewById(R.id.ll_PPHort_CSR);
        ll_PPElect_CSR = rootView.findViewById(R.id.ll_PPElect_CSR);
        ll_PPCivil_CSR = rootView.findViewById(R.id.ll_PPCivil_CSR);
        tv_asondate_Hort_PP_CSR = rootView.findViewById(R.id.tv_asondate_Hort_PP_CSR);
        tv_asondate_Elect_PP_CSR = rootView.findViewById(R.id.tv_asondate_Elect_PP_CSR);
        tv_asondate_PP_CSR = rootView.findViewById(R.id.tv_asondate_PP_CSR);
        tv_HortPP_CSR = rootView.findViewById(R.id.tv_HortPP_CSR);
        tv_ElectPP_CSR = rootView.findViewById(R.id.tv_ElectPP_CSR);
        tv_CivilPP_CSR = rootView.findViewById(R.id.tv_CivilPP_CSR);

        ll_BNHort_CSR = rootView.findViewById(R.id.ll_BNHort_CSR);
        ll_BNElect_CSR = rootView.findViewById(R.id.ll_BNElect_CSR);
        ll_BNCivil_CSR = rootView.findViewById(R.id.ll_BNCivil_CSR);
        tv_asondate_Elect_BN_CSR = rootView.findViewById(R.id.tv_asondate_Elect_BN_CSR);
        tv_asondate_BN_CSR = rootView.findViewById(R.id.tv_asondate_BN_CSR);
        tv_asondate_Hort_BN_CSR = rootView.findViewById(R.id.tv_asondate_Hort_BN_CSR);
        tv_ElectBN_CSR = rootView.findViewById(R.id.tv_ElectBN_CSR);
        tv_CivilBN_CSR = rootView.findViewById(R.id.tv_CivilBN_CSR);
        tv_HortBN_CSR = rootView.findViewById(R.id.tv_HortBN_CSR);

        tv_link_comp_sub = rootView.findViewById(R.id.tv_link_comp_sub2);
        tv_link_comp_recv = rootView.findViewById(R.id.tv_link_comp_recv2);
        tv_link_comp_close = rootView.findViewById(R.id.tv_link_comp_close2);
        tv_link_comp_pen = rootView.findViewById(R.id.tv_link_comp_pen2);

        iv_CSR = rootView.findViewById(R.id.iv_CSR);

        modelBillMBs = new ArrayList<>();
        Resources res = getResources();
        // The adapter wraps the still-empty modelBillMBs list; rows appear later when
        // GetLinkDetails fills that same list.
        adapterMBBill = new AdapterMBBill(getActivity(), R.layout.row_mb_bill, modelBillMBs, res);

        // The heading comes from the static LocalDataBase.Work_Name set before this screen opened,
        // not from the WorkName the service returns.
        tv_subworkname_csr.setText(LocalDataBase.Work_Name);

        modelBranch = new ArrayList<ModelForOfficeCode>();
        adapterBranch = new AdapterForOffice(getActivity(), R.layout.layour_row_work_office, modelBranch, res);

        // Records this page's name in the crash preferences before the network work starts.
        pageNameAppCrash();

        // Runs on a background thread; the set* methods run later from its onPostExecute on the
        // main thread.
        new GetWorkCSR().execute();

        setCompClicking();
        onClicking();
        return rootView;

    }


    /**
     * Writes StPageName under the key held in LocalDataBase.PageName in the private
     * "Crash_Details" preferences. commit writes synchronously on the calling thread, so the value
     * is stored before the fetch begins.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Wires the MB link, the bill link and the gallery link. Each MB or bill click starts a fresh
     * GetLinkDetails task.
     */
    public void onClicking() {

        tv_MB_CSR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LinkType must be set before execute, because GetLinkDetails.onPreExecute reads
                // it right away to build the request.
                LinkType = "MB";
                new GetLinkDetails().execute();
            }
        });

        tv_billNo_CSR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkType = "Bill";
                new GetLinkDetails().execute();
            }
        });

        tv_gallery_Csr1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return_Not is a static flag that doBack reads: "1" sends the back key to
                // WorkListSchool instead of CSR_Work_AL.
                LocalDataBase.Return_Not = "1";
                PhotoGallery_AL photoGallery_al = new PhotoGallery_AL();
                ((WorkActivity) getActivity()).changefragment(photoGallery_al, LocalDataBase.Tag_Photo_Upload);
            }
        });
    }

    // Turns missing, "null" or zero values from the service into empty strings
    public void refineValues() {


        // WebWorkId is compared without a null check. This method is only called after a "true"
        // response, and in that case doInBackground has assigned every field.
        if (WebWorkId.equals("0"))
            WebWorkName = "";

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

        if (WebTenderAwardDate == null || WebTenderAwardDate.equals("") || WebTenderAwardDate.equals("null")) {
            WebTenderAwardDate = "";
        }

        // The six amount and progress fields treat "0.00" as empty instead of the text "null". For
        // example, WebAmount "0.00" becomes "" and, if WebProgress is also empty, setPaymentValue
        // hides the civil row, while "12.50" is kept as it is.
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
        // MB details of "0" are blanked, so setBillMBValue treats a work with zero MB entries like
        // one with none.
        if (WebMBDetails == null || WebMBDetails.equals("") || WebMBDetails.equals("0")) {
            WebMBDetails = "";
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

        if (WebAsbtractCost == null || WebAsbtractCost.equals("") || WebAsbtractCost.equals("null")) {
            WebAsbtractCost = "";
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

        if (WebTenderAmount == null || WebTenderAmount.equals("") || WebTenderAmount.equals("null")) {
            WebTenderAmount = "";
        }

        if (WebStpStartDate == null || WebStpStartDate.equals("") || WebStpStartDate.equals("null")) {
            WebStpStartDate = "";
        }

        if (WebStpCompletionDate == null || WebStpCompletionDate.equals("") || WebStpCompletionDate.equals("null")) {
            WebStpCompletionDate = "";
        }

        if (WebExpCompletionDate == null || WebExpCompletionDate.equals("") || WebExpCompletionDate.equals("null")) {
            WebExpCompletionDate = "";
        }


        if (WebActCompletionDate == null || WebActCompletionDate.equals("") || WebActCompletionDate.equals("null")) {
            WebActCompletionDate = "";
        }

        if (WebFinProgress == null || WebFinProgress.equals("") || WebFinProgress.equals("null")) {
            WebFinProgress = "";
        }

        if (WebPhyProgress == null || WebPhyProgress.equals("") || WebPhyProgress.equals("null")) {
            WebPhyProgress = "";
        }

        if (WebMBC == null || WebMBC.equals("") || WebMBC.equals("null")) {
            WebMBC = "";
        }

        if (WebMBE == null || WebMBE.equals("") || WebMBE.equals("null")) {
            WebMBE = "";
        }

        if (WebMBH == null || WebMBH.equals("") || WebMBH.equals("null")) {
            WebMBH = "";
        }

        if (WebBill == null || WebBill.equals("") || WebBill.equals("null")) {
            WebBill = "";
        }

        if (WebBillNo == null || WebBillNo.equals("") || WebBillNo.equals("null")) {
            WebBillNo = "";
        }

        if (WebRemarks == null || WebRemarks.equals("") || WebRemarks.equals("null")) {
            WebRemarks = "";
        }

        if (WebAmounts == null || WebAmounts.equals("") || WebAmounts.equals("null")) {
            WebAmounts = "";
        }

        if (WebBranchType == null || WebBranchType.equals("") || WebBranchType.equals("null")) {
            WebBranchType = "";
        }

        if (WebPhyProgress == null || WebPhyProgress.equals("") || WebPhyProgress.equals("null")) {
            WebPhyProgress = "";
        }

        if (WebBillDetails == null || WebBillDetails.equals("") || WebBillDetails.equals("null")) {
            WebBillDetails = "";
        }

        if (WebTSAmount == null || WebTSAmount.equals("") || WebTSAmount.equals("null")) {
            WebTSAmount = "";
        }

        if (WebTSDate == null || WebTSDate.equals("") || WebTSDate.equals("null")) {
            WebTSDate = "";
        }

        if (WebTenderAwaredDate == null || WebTenderAwaredDate.equals("null") || WebTenderAwaredDate.equals("")) {
            WebTenderAwaredDate = "";
        }

        if (WebContractorName == null || WebContractorName.equals("") || WebContractorName.equals("null")) {
            WebContractorName = "";
        }

        if (WebAddress == null || WebAddress.equals("") || WebAddress.equals("null")) {
            WebAddress = "";
        }

        if (WebMonthsE == null || WebMonthsE.equals("") || WebMonthsE.equals("null")) {
            WebMonthsE = "";
        }

        if (WebMonthsH == null || WebMonthsH.equals("") || WebMonthsH.equals("null")) {
            WebMonthsH = "";
        }

        if (WebFinYearE == null || WebFinYearE.equals("") || WebFinYearE.equals("null")) {
            WebFinYearE = "";
        }

        if (WebFinYearH == null || WebFinYearH.equals("") || WebFinYearH.equals("null")) {
            WebFinYearH = "";
        }


        if (WebMileStone == null || WebMileStone.equals("") || WebMileStone.equals("null")) {
            WebMileStone = "";
        }

        if (WebProgressM == null || WebProgressM.equals("") || WebProgressM.equals("null")) {
            WebProgressM = "";
        }

    }

    /**
     * Shows the office row when any of the code, English name or Hindi-suffixed name is non-empty.
     * The TS row shows the amount followed by a space and WebTSDate, and the tender row shows the
     * tender amount followed by WebTenderAwardDate; each row is hidden when its amount is empty.
     */
    public void setOfficeValues() {

        if (WebOfficeCode.equals("") && (WebOfficeCodeNameE.equals("")) && (WebOfficeCodeNameH.equals("")))
            ll_officeName_CSR.setVisibility(View.GONE);
        else {
            tv_officeName__CSR.setText(WebOfficeCode);
            tv_officeName__CSR.setText(WebOfficeCodeNameE);
            tv_officeName__CSR.setText(WebOfficeCodeNameH);
            ll_officeName_CSR.setVisibility(View.VISIBLE);
        }

        if (!WebTSAmount.equals("")) {
            ll_tsAmount_CSR.setVisibility(View.VISIBLE);
            tv_tsAmount_CSR.setText(WebTSAmount + " " + WebTSDate);
        }

        else
            ll_tsAmount_CSR.setVisibility(View.GONE);

        if (!WebTenderAmount.equals("")) {
            ll_tenderAmount_CSR.setVisibility(View.VISIBLE);
            tv_tenderAmount_CSR.setText(WebTenderAmount + " " + WebTenderAwardDate);
        }

        else
            ll_tenderAmount_CSR.setVisibility(View.GONE);


    }

    /**
     * The progress section is visible when at least one of the four dates is non-empty. The texts
     * are set either way, and the individual date rows are not toggled here, so an empty date
     * shows as a blank line inside a visible section.
     */
    public void setProgressValues() {
        if (WebStartDate.equals("") && WebDateofCompletion.equals("") &&
                WebExpCompletionDate.equals("") && WebActCompletionDate.equals(""))
            ll_progress_Detail_CSR.setVisibility(View.GONE);
        else
            ll_progress_Detail_CSR.setVisibility(View.VISIBLE);

        tv_startDate_CSR.setText(WebStartDate);
        tv_compDate_CSR.setText(WebDateofCompletion);
        tv_expCompDate_CSR.setText(WebExpCompletionDate);
        tv_actCompDate_CSR.setText(WebActCompletionDate);
    }

    /**
     * The contractor section depends only on the name, while the address row inside it depends
     * only on the address.
     */
    public void setContractorValues() {
        if (!WebContractorName.equals(""))
            ll_conDetail_CSR.setVisibility(View.VISIBLE);
        else
            ll_conDetail_CSR.setVisibility(View.GONE);

        if (!WebAddress.equals(""))
            ll_conAdd_CSR.setVisibility(View.VISIBLE);
        else
            ll_conAdd_CSR.setVisibility(View.GONE);

        tv_addressCon_CSR.setText(WebAddress);
        tv_conName_CSR.setText(WebContractorName);
    }

    /**
     * The section appears when the bill number or the MB details are non-empty. Within it, the
     * bill row is keyed on WebBill rather than WebBillNo, and the MB row on WebMBDetails.
     */
    public void setBillMBValue() {
        if (WebBillNo.equals("") && (WebMBDetails.equals("")))
            ll_billmb_CSR.setVisibility(View.GONE);

        else {
            ll_billmb_CSR.setVisibility(View.VISIBLE);

            // MB and bill numbers are shown as underlined blue links
            Spannable spannableMB = new SpannableString(WebMBDetails);
            spannableMB.setSpan(new UnderlineSpan(), 0, (spannableMB.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableMB.setSpan(new ForegroundColorSpan(Color.BLUE), 0, (spannableMB.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_MB_CSR.setText(spannableMB);

            Spannable spannablebillN0 = new SpannableString(WebBillNo);
            spannablebillN0.setSpan(new UnderlineSpan(), 0, (spannablebillN0.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannablebillN0.setSpan(new ForegroundColorSpan(Color.BLUE), 0, (spannablebillN0.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_billNo_CSR.setText(spannablebillN0);


            if (WebBill.equals(""))
                ll_billNo_CSR.setVisibility(View.GONE);
            else
                ll_billNo_CSR.setVisibility(View.VISIBLE);

            if (WebMBDetails.equals("0"))
                ll_MB_CSR.setVisibility(View.GONE);
            else
                ll_MB_CSR.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The outer payment block is made visible first and hidden again at the end only when all six
     * amount and progress values are empty. In between, each trade row (civil without suffix, E
     * and H) is shown when its amount or its progress is non-empty.
     */
    public void setPaymentValue() {
        ll_payment.setVisibility(View.VISIBLE);


        if (WebAmount.equals("") && WebProgress.equals(""))
            ll_Civil_Pay_CSR.setVisibility(View.GONE);
        else
            ll_Civil_Pay_CSR.setVisibility(View.VISIBLE);

        if (WebAmountE.equals("") && WebProgressE.equals(""))
            ll_Elect_Pay_CSR.setVisibility(View.GONE);
        else
            ll_Elect_Pay_CSR.setVisibility(View.VISIBLE);

        if (WebAmountH.equals("") && WebProgressH.equals(""))
            ll_Hort_Pay_CSR.setVisibility(View.GONE);
        else
            ll_Hort_Pay_CSR.setVisibility(View.VISIBLE);

        // Without an amount only the progress text is shown. Otherwise the amount, month and
        // financial year are joined: Amount "12.5", Months "M", FinYear "Y" and Progress "40%"
        // give "12.5 Amount in lacs(M-Y) 40%".
        if (WebAmount.equals(""))
            tv_paycivil_CSR.setText(WebProgress);
        else
            tv_paycivil_CSR.setText(WebAmount + " Amount in lacs(" + WebMonths + "-" + WebFinYear + ") " + WebProgress);

        if (WebAmountE.equals(""))
            tv_payElect_CSR.setText(WebProgressE);
        else
            tv_payElect_CSR.setText(WebAmountE + " Amount in lacs(" + WebMonthsE + "-" + WebFinYearE + ") " + WebProgressE);

        if (WebAmountH.equals(""))
            tv_payHort_CSR.setText(WebProgressH);
        else
            tv_payHort_CSR.setText(WebAmountH + " Amount in lacs(" + WebMonthsH + "-" + WebFinYearH + ") " + WebProgressH);

        if (WebAmount.equals("") && WebProgress.equals("") && WebAmountE.equals("") && WebProgressE.equals("") && WebAmountH.equals("") && WebProgressH.equals(""))
            ll_payment.setVisibility(View.GONE);
    }

    /**
     * Fills the present-position texts for the three trades and shows each trade row only when its
     * text is non-empty. The whole section is hidden when all three are empty. The as-on dates
     * here are the same fields setBottleNeckDetails uses.
     */
    public void setPPDetails() {
        tv_asondate_Hort_PP_CSR.setText(WebAsOnDateH);
        tv_asondate_Elect_PP_CSR.setText(WebAsOnDateE);
        tv_asondate_PP_CSR.setText(WebAsOnDate);
        tv_HortPP_CSR.setText(WebPresentPositionH);
        tv_ElectPP_CSR.setText(WebPresentPositionE);
        tv_CivilPP_CSR.setText(WebPresentPosition);


        if (!WebPresentPosition.equals(""))
            ll_PPCivil_CSR.setVisibility(View.VISIBLE);
        else
            ll_PPCivil_CSR.setVisibility(View.GONE);

        if (!WebPresentPositionE.equals(""))
            ll_PPElect_CSR.setVisibility(View.VISIBLE);
        else
            ll_PPElect_CSR.setVisibility(View.GONE);

        if (!WebPresentPositionH.equals(""))
            ll_PPHort_CSR.setVisibility(View.VISIBLE);
        else
            ll_PPHort_CSR.setVisibility(View.GONE);

        if (WebPresentPosition.equals("") && WebPresentPositionE.equals("") && WebPresentPositionH.equals(""))
            ll_pp_CSR.setVisibility(View.GONE);
        else
            ll_pp_CSR.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors setPPDetails for bottlenecks: each trade row depends on its own bottleneck text, and
     * the section is hidden when all three are empty.
     */
    public void setBottleNeckDetails() {
        tv_asondate_Hort_BN_CSR.setText(WebAsOnDateH);
        tv_asondate_Elect_BN_CSR.setText(WebAsOnDateE);
        tv_asondate_BN_CSR.setText(WebAsOnDate);
        tv_HortBN_CSR.setText(WebBottleneckH);
        tv_ElectBN_CSR.setText(WebBottleneckE);
        tv_CivilBN_CSR.setText(WebBottleneck);

        if (!WebBottleneck.equals(""))
            ll_BNCivil_CSR.setVisibility(View.VISIBLE);
        else
            ll_BNCivil_CSR.setVisibility(View.GONE);

        if (!WebBottleneckE.equals(""))
            ll_BNElect_CSR.setVisibility(View.VISIBLE);
        else
            ll_BNElect_CSR.setVisibility(View.GONE);

        if (!WebBottleneckH.equals(""))
            ll_BNHort_CSR.setVisibility(View.VISIBLE);
        else
            ll_BNHort_CSR.setVisibility(View.GONE);

        if (WebBottleneckH.equals("") && WebBottleneckE.equals("") && WebBottleneck.equals(""))
            ll_bottleneck_CSR.setVisibility(View.GONE);
        else
            ll_bottleneck_CSR.setVisibility(View.VISIBLE);
    }

    /**
     * Must run on the main thread, since it creates a dialog and Picasso's into() requires the
     * main thread. The pwd_logo placeholder shows until the download finishes, and both Picasso
     * callbacks dismiss the progress dialog, so it closes whether the load succeeds or fails.
     */
    public void functionCalledFromUIThread() {
        final ProgressDialog mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("Loading.........");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();

        iv_CSR.setImageResource(R.drawable.pwd_logo);
        Picasso.with(getActivity())
                .load(URL)
                .into(iv_CSR, new Callback() {
                    @Override
                    public void onSuccess() {
                        // A successful callback with no drawable still gets an error toast before
                        // the dialog closes.
                        if (iv_CSR.getDrawable() == null) {
                            Toast.makeText(getActivity(), "Error in image loading", Toast.LENGTH_SHORT).show();
                        }
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onError() {
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * Builds a title-less dialog over adapterMBBill, which GetLinkDetails has just filled. Back
     * presses and outside touches do not close it, so the Close text is the only way to dismiss
     * it.
     */
    public void popBillMB() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_bill_mb);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_workName_BillMB, tv_Close_BillMB;
        ListView lv_billmb_Csr;

        tv_workName_BillMB = dialog.findViewById(R.id.tv_workname_BillMB);
        lv_billmb_Csr = dialog.findViewById(R.id.lv_billmb_CSR);
        tv_Close_BillMB = dialog.findViewById(R.id.tv_close_BillMB);


        tv_workName_BillMB.setText(LocalDataBase.Work_Name);

        Resources res = getResources();
        // The list shows modelBillMBs through the shared adapter, so the click position below
        // indexes that same list.
        lv_billmb_Csr.setAdapter(adapterMBBill);
        lv_billmb_Csr.setVisibility(View.VISIBLE);

        lv_billmb_Csr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // The URL opens only when the clicked view is the row's Details link (tv_mbdetail_billmb). A null
                // or empty PhotoPath gives a toast instead of an intent.
                if (view.getId() == R.id.tv_mbdetail_billmb) {
                    String url = modelBillMBs.get(position).getPhotoPath();

                    if(url!=null && !url.equals("")) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } else {
                        Toast.makeText(getActivity(), "Path not available", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

        tv_Close_BillMB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Called by WorkActivity on back press. It picks the previous screen from the static
     * Return_Not flag: "1" goes to WorkListSchool under Tag_WorkList, and any other value goes to
     * CSR_Work_AL under Tag_CSR.
     */
    @Override
    public void doBack() {

        if (LocalDataBase.Return_Not.equals("1")) {
            WorkListSchool workList = new WorkListSchool();
            ((WorkActivity) getActivity()).backFragment(workList, LocalDataBase.Tag_WorkList);

        } else{
            CSR_Work_AL csr_work_al = new CSR_Work_AL();
            ((WorkActivity) getActivity()).backFragment(csr_work_al, LocalDataBase.Tag_CSR);

        }
    }

    /**
     * Relies on GetWorkCSR.onPostExecute having just set each link's text to "Label (count)". A
     * non-zero count restyles that existing text as an underlined blue link, while "0" resets it
     * to plain text. For example, ComplaintClose "3" gives a blue "Closed (3)", and "0" gives
     * plain "Closed (0)". Submit is always styled as a link.
     */
    public void setComplaintLinks() {
        if (!WebComplaintClose.equals("0")) {
            Spannable spannableClose = new SpannableString(tv_link_comp_close.getText().toString());
            spannableClose.setSpan(new UnderlineSpan(), 0, (spannableClose.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableClose.setSpan(new ForegroundColorSpan(Color.BLUE), 0, (spannableClose.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_link_comp_close.setText(spannableClose);
        } else {
            tv_link_comp_close.setText("Closed" + " (" + WebComplaintClose + ")");
        }
        if (!WebComplaintPending.equals("0")) {
            Spannable spannablePending = new SpannableString(tv_link_comp_pen.getText().toString());
            spannablePending.setSpan(new UnderlineSpan(), 0, (spannablePending.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannablePending.setSpan(new ForegroundColorSpan(Color.BLUE), 0, (spannablePending.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_link_comp_pen.setText(spannablePending);
        } else {
            tv_link_comp_pen.setText("Pending" + " (" + WebComplaintPending + ")");
        }
        if (!WebComplaintReceived.equals("0")) {
            Spannable spannableReceived = new SpannableString(tv_link_comp_recv.getText().toString());
            spannableReceived.setSpan(new UnderlineSpan(), 0, (spannableReceived.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableReceived.setSpan(new ForegroundColorSpan(Color.BLUE), 0, (spannableReceived.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_link_comp_recv.setText(spannableReceived);
        } else{
            tv_link_comp_recv.setText("Received" + " (" + WebComplaintReceived + ")");
        }

        Spannable spannableSubmit = new SpannableString("Submit");
        spannableSubmit.setSpan(new UnderlineSpan(), 0, (spannableSubmit.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableSubmit.setSpan(new ForegroundColorSpan(Color.BLUE), 0, (spannableSubmit.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_link_comp_sub.setText(spannableSubmit);

    }

    /**
     * Each count link navigates to ComplaintList only when its count is not "0", and then stores
     * R, P or C in the static LocalDataBase.CompStatusID. Submit always opens SubmitCSRComp.
     */
    public void setCompClicking() {
        tv_link_comp_recv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!WebComplaintReceived.equals("0")){
                    // GoComplaint is requested before CompStatusID is assigned; both happen within
                    // the same click handler on the main thread.
                    GoComplaint();
                    LocalDataBase.CompStatusID = "R";
                }
            }
        });
        tv_link_comp_pen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!WebComplaintPending.equals("0")){
                    GoComplaint();
                    LocalDataBase.CompStatusID = "P";
                }
            }
        });
        tv_link_comp_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!WebComplaintClose.equals("0")){
                    GoComplaint();
                    LocalDataBase.CompStatusID = "C";
                }
            }
        });
        tv_link_comp_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return_Not1 is another static flag, set to "20" before the submit screen opens;
                // it is not read in this class.
                LocalDataBase.Return_Not1 = "20";
                SubmitCSRComp submitCSRComp = new SubmitCSRComp();
                ((WorkActivity) getActivity()).changefragment(submitCSRComp, LocalDataBase.Tag_CSR);
            }
        });

    }
    /**
     * Swaps in a new ComplaintList through the hosting WorkActivity under the pending-complaint
     * tag; the status letter is left in LocalDataBase by the caller.
     */
    public void GoComplaint() {
        ComplaintList complaintList = new ComplaintList();
        ((WorkActivity) getActivity()).changefragment(complaintList, LocalDataBase.Tag_Pending_Complaint_List);
    }

    /**
     * Fetches the work record. onPreExecute builds the request and shows a dialog, doInBackground
     * calls the service and copies the JSON into the outer Web* fields, and onPostExecute fills
     * the screen.
     */
    private class GetWorkCSR extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        String jsonStr;
        JSONObject emp;
        JSONArray ArrayWorkList;
        ProgressDialog progressDialogqqqqq;
        String url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            // Query string built from the GetProjectsCSRAL resource plus the login, service name,
            // LocalDataBase.WorkType and LocalDataBase.Work_Id. The values are appended as they
            // are, and the whole string then goes through Url.GetUrl.
            url = getString(R.string.GetProjectsCSRAL);

            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "WorkType=" + LocalDataBase.WorkType + "&";
            url = url + "WID=" + LocalDataBase.Work_Id;

            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Any exception from the call is caught and discarded, which leaves jsonStr null, so
            // the else branch below marks the response as "false".
            try {

                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException ex) {
                int Line = ex.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException ex) {
                int Line = ex.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {

                int Line = e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {

                int Line = e.getStackTrace()[0].getLineNumber();
            }

            if (jsonStr != null) {
                try {

                    // A body that is not a JSON object, or a response missing any key read with
                    // getString, throws JSONException. That lands in the catch blocks, which set
                    // WebResponse to "false".
                    emp = new JSONObject(jsonStr);

                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");


                    // Fields are read only when Result is the text "true". With any other Result
                    // the Web* fields keep their previous values and onPostExecute skips all
                    // updates.
                    if (WebResponse.equals("true")) {

                        // On Android, a JSON null read with getString arrives as the text "null",
                        // which is why refineValues checks for that string.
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
                        WebTenderAwardDate = emp.getString("TenderAwardDate");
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
                        WebAsbtractCost = emp.getString("AsbtractCost");
                        WebBackgroundNote = emp.getString("BackgroundNote");
                        WebPeDetails = emp.getString("PeDetails");
                        WebSubWorkCount = emp.getString("SubWorkCount");
                        WebSubWorkID = emp.getString("SubWorkID");
                        WebSubWorkName = emp.getString("SubWorkName");
                        WebPEComponent = emp.getString("PEComponent");
                        WebTenderAmount = emp.getString("TenderAmount");
                        WebStpStartDate = emp.getString("StpStartDate");
                        WebStpCompletionDate = emp.getString("StpCompletionDate");
                        WebExpCompletionDate = emp.getString("ExpCompletionDate");
                        WebActCompletionDate = emp.getString("ActCompletionDate");
                        WebFinProgress = emp.getString("FinProgress");
                        WebPhyProgress = emp.getString("PhyProgress");
                        WebMBC = emp.getString("MBC");
                        WebMBE = emp.getString("MBE");
                        WebMBH = emp.getString("MBH");
                        WebBill = emp.getString("Bill");
                        WebMBDetails = emp.getString("MBDetails");
                        WebRemarks = emp.getString("Remarks");
                        WebAmounts = emp.getString("Amounts");
                        WebBranchType = emp.getString("BranchType");
                        WebPhyProgress = emp.getString("PhyProgress");
                        WebBillDetails = emp.getString("BillDetails");
                        WebTSAmount = emp.getString("TSAmount");
                        WebTSDate = emp.getString("TSDate");
                        WebTenderAwaredDate = emp.getString("TenderAwaredDate");
                        WebContractorName = emp.getString("ContractorName");
                        WebAddress = emp.getString("Address");
                        WebMonthsE = emp.getString("MonthsE");
                        WebMonthsH = emp.getString("MonthsH");
                        WebFinYearE = emp.getString("FinYearE");
                        WebFinYearH = emp.getString("FinYearH");
                        WebMileStone = emp.getString("MileStone");
                        WebProgressM = emp.getString("ProgressM");

                        // The counts are kept as text, so setComplaintLinks and setCompClicking
                        // compare them with "0" as strings.
                        WebComplaintReceived = emp.getString("ComplaintReceived");
                        WebComplaintPending = emp.getString("ComplaintPending");
                        WebComplaintClose = emp.getString("ComplaintClose");

                    }

                } catch (NullPointerException e) {
                    WebResponse = "false";
                    int Line = e.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException e) {
                    WebResponse = "false";
                    int Line = e.getStackTrace()[0].getLineNumber();
                } catch (JSONException e) {
                    WebResponse = "false";
                    int Line = e.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException e) {
                    WebResponse = "false";
                    int Line = e.getStackTrace()[0].getLineNumber();
                } catch (Exception e) {
                    WebResponse = "false";
                    int Line = e.getStackTrace()[0].getLineNumber();
                }
            } else {

                WebResponse = "false";
            }

            // The return value is unused; results travel to onPostExecute through the outer
            // fields.
            return null;
        }

        @Override
        protected void onCancelled() {
        }

        /**
         * Dismisses the dialog first, so it closes on failure too. On a "false" response nothing
         * else happens: the sections stay hidden and no message is shown.
         */
        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();

            if (WebResponse != null & WebResponse.equals("true")) {

                // These count texts must be set before setComplaintLinks, which restyles whatever
                // text each link currently holds.
                tv_link_comp_close.setText("Closed" + " (" + WebComplaintClose + ")");
                tv_link_comp_pen.setText("Pending" + " (" + WebComplaintPending + ")");
                tv_link_comp_recv.setText("Received" + " (" + WebComplaintReceived + ")");

                // refineValues must come before the set* methods, because they call equals on the
                // fields directly and expect empty strings in place of missing values.
                refineValues();

                setOfficeValues();
                setProgressValues();
                setContractorValues();
                setBillMBValue();
                setPaymentValue();
                setPPDetails();
                setBottleNeckDetails();

                setComplaintLinks();


                // The milestone section is hidden whatever the response contains.
                ll_milestone_CSR.setVisibility(View.GONE);


                URL =WebPhotoPath;
                // Without a photo path the photo block stays hidden. Otherwise the image is loaded
                // through functionCalledFromUIThread, which is safe to call here because
                // onPostExecute runs on the main thread.
                if (WebPhotoPath == null || WebPhotoPath.equals("null")|| WebPhotoPath.equals("")){
                    ll_photo_CSR.setVisibility(View.GONE);
                }
                else {
                    URL =WebPhotoPath;
                    functionCalledFromUIThread();
                    ll_photo_CSR.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Fetches the MB or bill list for the current work according to LinkType, fills modelBillMBs,
     * and opens popBillMB when at least one row arrived.
     */
    private class GetLinkDetails extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        String jsonStr;
        JSONObject emp;
        JSONArray ArrayWorkList;
        ProgressDialog progressDialogqqqqq;
        String url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            // The list is cleared on the main thread before each fetch, so repeated clicks replace
            // the rows rather than adding to them.
            modelBillMBs.clear();

            // Same query pattern as GetWorkCSR, but with the GetCSRLinlDetails base, WorkId and
            // Type set to LinkType.
            url = getString(R.string.GetCSRLinlDetails);

            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "WorkId=" + LocalDataBase.Work_Id + "&";
            url = url + "Type=" + LinkType;

            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {

                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException ex) {
                int Line = ex.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException ex) {
                int Line = ex.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {

                int Line = e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {

                int Line = e.getStackTrace()[0].getLineNumber();
            }

            if (jsonStr != null) {
                try {

                    emp = new JSONObject(jsonStr);

                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");


                    if (WebResponse.equals("true")) {

                        // Only "MB" and "Bill" are parsed; both read the same BillorMBReportList
                        // array.
                        if(LinkType.equals("MB") || LinkType.equals("Bill")) {
                            ArrayWorkList = emp.getJSONArray("BillorMBReportList");

                            // A JSONException partway through leaves the rows added so far in the
                            // list, but sets WebResponse to "false", so onPostExecute opens no
                            // dialog.
                            for (int I = 0; I < ArrayWorkList.length(); I++) {

                                JSONObject employee = new JSONObject();
                                employee = ArrayWorkList.getJSONObject(I);

                                String DateBill = employee.getString("Date");
                                String PhotoPath = employee.getString("PhotoPath");
                                String SubWorkName = employee.getString("SubWorkName");
                                String Description = employee.getString("Description");

                                ModelBillMB modelBillMB = new ModelBillMB();

                                modelBillMB.setDescription(Description);
                                // The serial number is the one-based array position: I = 0 gives
                                // "1", I = 4 gives "5".
                                modelBillMB.setSno(String.valueOf(I + 1));

                                modelBillMB.setDate(DateBill);
                                modelBillMB.setPhotoPath(PhotoPath);

                                modelBillMBs.add(modelBillMB);
                            }
                        }
                    }

                } catch (NullPointerException e) {
                    WebResponse = "false";
                    int Line = e.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException e) {
                    WebResponse = "false";
                    int Line = e.getStackTrace()[0].getLineNumber();
                } catch (JSONException e) {
                    WebResponse = "false";
                    int Line = e.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException e) {
                    WebResponse = "false";
                    int Line = e.getStackTrace()[0].getLineNumber();
                } catch (Exception e) {
                    WebResponse = "false";
                    int Line = e.getStackTrace()[0].getLineNumber();
                }
            } else {

                WebResponse = "false";
            }

            return null;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();

            // Opens the dialog only after a "true" response with at least one row. An empty list
            // shows a toast, and a "false" response shows nothing.
            if (WebResponse != null & WebResponse.equals("true")) {
                if(LinkType.equals("MB") || LinkType.equals("Bill")) {
                    if (modelBillMBs.size() != 0) {
                        popBillMB();
                    } else {
                        Toast.makeText(getActivity(), "Unable to show list", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
