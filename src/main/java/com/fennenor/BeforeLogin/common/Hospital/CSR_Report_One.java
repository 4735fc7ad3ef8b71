/*
 * Fetches one sub-work's report from a web service and fills a layout of sections with it: office,
 * dates, contractor, bill/MB links, payment, present position, bottleneck and photo. onCreateView
 * binds the views, hides the main sections and starts GetWorkCSR. Its background step copies each
 * JSON key into a Web* field. Its onPostExecute runs refineValues first, which turns missing or
 * "null" text into "", and then the set* methods, which show or hide each section by whether its
 * strings are empty. Tapping the MB or bill number stores LinkType and runs GetLinkDetails, which
 * fills the list that adapterMBBill shares and opens popBillMB. Back presses reach doBack, which
 * picks the previous screen from LocalDataBase.Return_Not.
 */
package com.fennenor.BeforeLogin.common.Hospital;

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
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.BeforeLogin.common.HomeActivity;
import com.fennenor.BeforeLogin.common.Hospital.Model.ModelBillMB;
import com.fennenor.BeforeLogin.common.Hospital.adapter.AdapterMBBill;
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

/**
 * Implements HomeActivity.OnBackPressedListener so that, once onCreateView registers this instance
 * with the activity, back presses are routed to doBack instead of the default handling.
 */
public class CSR_Report_One extends Fragment implements HomeActivity.OnBackPressedListener {
    /**
     * Page name that pageNameAppCrash writes into the "Crash_Details" preferences under the key
     * LocalDataBase.PageName.
     */
    String StPageName = "CSR_Report_One";
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    SharedPreferences sharedUserDetail;
    View rootView;
    ImageView iv_CSR;
    /**
     * Section and row containers; the set* methods switch these between GONE and VISIBLE depending
     * on whether the matching Web* strings are empty after refineValues.
     */
    LinearLayout ll_MB_CSR, ll_billNo_CSR, ll_billmb_CSR, ll_payment, ll_Hort_Pay_CSR, ll_Elect_Pay_CSR, ll_Civil_Pay_CSR,
            ll_start_CSR, ll_comp_CSR, ll_expcomp_CSR, ll_actcomp_CSR, ll_progress_Detail_CSR, ll_officeName_CSR, ll_tsAmount_CSR, ll_tenderAmount_CSR,
            ll_work_detail_CSR, ll_conDetail_CSR, ll_conAdd_CSR, ll_photo_CSR, ll_pp_CSR, ll_PPHort_CSR, ll_PPElect_CSR, ll_PPCivil_CSR,
            ll_bottleneck_CSR, ll_BNHort_CSR, ll_BNElect_CSR, ll_BNCivil_CSR, ll_milestone_CSR;
    /**
     * Value labels filled by the set* methods; tv_MB_CSR and tv_billNo_CSR double as tappable
     * links wired in onClicking.
     */
    TextView tv_MB_CSR, tv_billNo_CSR, tv_actCompDate_CSR,
            tv_ElectPP_CSR, tv_CivilPP_CSR, tv_asondate_Hort_PP_CSR, tv_asondate_Elect_PP_CSR, tv_asondate_PP_CSR, tv_HortPP_CSR,
            tv_subworkname_csr, tv_asondate_Elect_BN_CSR, tv_asondate_BN_CSR, tv_HortBN_CSR, tv_ElectBN_CSR, tv_CivilBN_CSR, tv_asondate_Hort_BN_CSR,
            tv_startDate_CSR, tv_compDate_CSR, tv_expCompDate_CSR, tv_payHort_CSR, tv_payElect_CSR, tv_paycivil_CSR,
            tv_officeName__CSR, tv_tsAmount_CSR, tv_tenderAmount_CSR, tv_addressCon_CSR, tv_conName_CSR, tv_gallery_Csr1;
    /**
     * The adapter is built on modelBillMBs itself, so GetLinkDetails can clear and refill that
     * same list object and the dialog's ListView sees the new rows; replacing the list with a new
     * instance would leave the adapter on the old one.
     */
    AdapterMBBill adapterMBBill;
    ArrayList<ModelBillMB> modelBillMBs;
    /**
     * LinkType is sent as the Type query parameter and checked again when the response is parsed
     * and shown; URL holds the photo address that functionCalledFromUIThread hands to Picasso.
     */
    String LinkType = "", URL = "";

    /**
     * Raw strings read from the report JSON in GetWorkCSR's background thread and read on the UI
     * thread in onPostExecute; until refineValues runs they may be null or hold the literal text
     * "null".
     */
    String WebWorkId, WebWorkName, WebOfficeCode, WebAAESAmount, WebIndicativeCost, WebAAESDate, WebStartDate, WebExptCompletiondate,
            WebDateofCompletion, WebActualComletionDate, WebTenderAwardDate, WebAmount, WebProgress, WebAmountE, WebProgressE,
            WebAmountH, WebProgressH, WebMonths, WebFinYear, WebAsOnDate, WebPresentPosition, WebBottleneck, WebAsOnDateE,
            WebBottleneckE, WebAsOnDateH, WebPresentPositionH, WebPresentPositionE, WebBottleneckH,
            WebPhotoPath, WebHistorySheet, WebAsbtractCost, WebBackgroundNote, WebPeDetails, WebSubWorkCount, WebSubWorkID,
            WebSubWorkName, WebPEComponent, WebTenderAmount, WebStpStartDate, WebStpCompletionDate, WebExpCompletionDate,
            WebActCompletionDate, WebFinProgress, WebPhyProgress, WebMBC, WebMBE, WebMBH, WebBill, WebBillNo, WebMBDetails,
            WebResponse, WebMessage, WebAmounts, WebBranchType, WebBillDetails, WebTSAmount, WebTSDate, WebTenderAwaredDate, WebContractorName,
            WebAddress, WebOfficeCodeNameE, WebOfficeCodeNameH, WebMonthsE, WebMonthsH, WebFinYearE, WebFinYearH, WebMileStone, WebProgressM, WebRemarks;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.layout_csr, container, false);

        ((HomeActivity) getActivity()).setOnBackPressedListener(this);

        // Records this page name in the crash preferences before any network work starts, so the
        // stored page name already points here if the fetch that follows fails.
        pageNameAppCrash();

        tv_subworkname_csr = (TextView) rootView.findViewById(R.id.tv_subworkname_csr);
        ll_work_detail_CSR = (LinearLayout) rootView.findViewById(R.id.ll_work_detail_CSR);
        ll_progress_Detail_CSR = (LinearLayout) rootView.findViewById(R.id.ll_progress_Detail_CSR);
        ll_conDetail_CSR = (LinearLayout) rootView.findViewById(R.id.ll_conDetail_CSR);
        ll_billmb_CSR = (LinearLayout) rootView.findViewById(R.id.ll_billmb_CSR);
        ll_payment = (LinearLayout) rootView.findViewById(R.id.ll_payment);
        ll_pp_CSR = (LinearLayout) rootView.findViewById(R.id.ll_pp_CSR);
        ll_bottleneck_CSR = (LinearLayout) rootView.findViewById(R.id.ll_bottleneck_CSR);
        ll_milestone_CSR = (LinearLayout) rootView.findViewById(R.id.ll_milestone_CSR);

        ll_start_CSR = (LinearLayout) rootView.findViewById(R.id.ll_start_CSR);
        ll_comp_CSR = (LinearLayout) rootView.findViewById(R.id.ll_comp_CSR);
        ll_expcomp_CSR = (LinearLayout) rootView.findViewById(R.id.ll_expcomp_CSR);
        ll_actcomp_CSR = (LinearLayout) rootView.findViewById(R.id.ll_actcomp_CSR);
        tv_startDate_CSR = (TextView) rootView.findViewById(R.id.tv_startDate_CSR);
        tv_compDate_CSR = (TextView) rootView.findViewById(R.id.tv_compDate_CSR);
        tv_expCompDate_CSR = (TextView) rootView.findViewById(R.id.tv_expCompDate_CSR);
        tv_actCompDate_CSR = (TextView) rootView.findViewById(R.id.tv_actCompDate_CSR);

        ll_MB_CSR = (LinearLayout) rootView.findViewById(R.id.ll_MB_CSR);
        ll_billNo_CSR = (LinearLayout) rootView.findViewById(R.id.ll_billNo_CSR);
        tv_MB_CSR = (TextView) rootView.findViewById(R.id.tv_MB_CSR);
        tv_billNo_CSR = (TextView) rootView.findViewById(R.id.tv_billNo_CSR);

        ll_Hort_Pay_CSR = (LinearLayout) rootView.findViewById(R.id.ll_Hort_Pay_CSR);
        ll_Elect_Pay_CSR = (LinearLayout) rootView.findViewById(R.id.ll_Elect_Pay_CSR);
        ll_Civil_Pay_CSR = (LinearLayout) rootView.findViewById(R.id.ll_Civil_Pay_CSR);
        tv_payHort_CSR = (TextView) rootView.findViewById(R.id.tv_payHort_CSR);
        tv_payElect_CSR = (TextView) rootView.findViewById(R.id.tv_payElect_CSR);
        tv_paycivil_CSR = (TextView) rootView.findViewById(R.id.tv_paycivil_CSR);

        tv_gallery_Csr1 = (TextView) rootView.findViewById(R.id.tv_gallery_Csr1);


        // Main sections start hidden so nothing half-filled shows while the fetch runs; the set*
        // methods reveal only those with data, and a failed fetch leaves them all hidden.
        ll_work_detail_CSR.setVisibility(View.GONE);
        ll_progress_Detail_CSR.setVisibility(View.GONE);
        ll_conDetail_CSR.setVisibility(View.GONE);
        ll_billmb_CSR.setVisibility(View.GONE);
        ll_payment.setVisibility(View.GONE);
        ll_pp_CSR.setVisibility(View.GONE);
        ll_bottleneck_CSR.setVisibility(View.GONE);
        ll_milestone_CSR.setVisibility(View.GONE);


        ll_officeName_CSR = (LinearLayout) rootView.findViewById(R.id.ll_officeName_CSR);
        ll_tsAmount_CSR = (LinearLayout) rootView.findViewById(R.id.ll_tsAmount_CSR);
        ll_tenderAmount_CSR = (LinearLayout) rootView.findViewById(R.id.ll_tenderAmount_CSR);
        tv_officeName__CSR = (TextView) rootView.findViewById(R.id.tv_officeName__CSR);
        tv_tsAmount_CSR = (TextView) rootView.findViewById(R.id.tv_tsAmount_CSR);
        tv_tenderAmount_CSR = (TextView) rootView.findViewById(R.id.tv_tenderAmount_CSR);

        tv_addressCon_CSR = (TextView) rootView.findViewById(R.id.tv_addressCon_CSR);
        tv_conName_CSR = (TextView) rootView.findViewById(R.id.tv_conName_CSR);

        ll_conAdd_CSR = (LinearLayout) rootView.findViewById(R.id.ll_conAdd_CSR);
        ll_photo_CSR = (LinearLayout) rootView.findViewById(R.id.ll_photo_CSR);
        // The photo block stays hidden unless the response carries a usable PhotoPath.
        ll_photo_CSR.setVisibility(View.GONE);

        ll_PPHort_CSR = (LinearLayout) rootView.findViewById(R.id.ll_PPHort_CSR);
        ll_PPElect_CSR = (LinearLayout) rootView.findViewById(R.id.ll_PPElect_CSR);
        ll_PPCivil_CSR = (LinearLayout) rootView.findViewById(R.id.ll_PPCivil_CSR);

        tv_asondate_Hort_PP_CSR = (TextView) rootView.findViewById(R.id.tv_asondate_Hort_PP_CSR);
        tv_asondate_Elect_PP_CSR = (TextView) rootView.findViewById(R.id.tv_asondate_Elect_PP_CSR);
        tv_asondate_PP_CSR = (TextView) rootView.findViewById(R.id.tv_asondate_PP_CSR);
        tv_HortPP_CSR = (TextView) rootView.findViewById(R.id.tv_HortPP_CSR);
        tv_ElectPP_CSR = (TextView) rootView.findViewById(R.id.tv_ElectPP_CSR);
        tv_CivilPP_CSR = (TextView) rootView.findViewById(R.id.tv_CivilPP_CSR);


        ll_BNHort_CSR = (LinearLayout) rootView.findViewById(R.id.ll_BNHort_CSR);
        ll_BNElect_CSR = (LinearLayout) rootView.findViewById(R.id.ll_BNElect_CSR);
        ll_BNCivil_CSR = (LinearLayout) rootView.findViewById(R.id.ll_BNCivil_CSR);

        tv_asondate_Elect_BN_CSR = (TextView) rootView.findViewById(R.id.tv_asondate_Elect_BN_CSR);
        tv_asondate_BN_CSR = (TextView) rootView.findViewById(R.id.tv_asondate_BN_CSR);
        tv_asondate_Hort_BN_CSR = (TextView) rootView.findViewById(R.id.tv_asondate_Hort_BN_CSR);
        tv_ElectBN_CSR = (TextView) rootView.findViewById(R.id.tv_ElectBN_CSR);
        tv_CivilBN_CSR = (TextView) rootView.findViewById(R.id.tv_CivilBN_CSR);
        tv_HortBN_CSR = (TextView) rootView.findViewById(R.id.tv_HortBN_CSR);

        iv_CSR = (ImageView) rootView.findViewById(R.id.iv_CSR);


        // The list must exist before the adapter is created, since the adapter keeps a reference
        // to this exact list.
        modelBillMBs = new ArrayList<>();

        Resources resources = getResources();
        adapterMBBill = new AdapterMBBill(getActivity(), R.layout.row_mb_bill, modelBillMBs, resources);

        // The sub-work name comes from LocalDataBase, set by an earlier screen, not from this
        // screen's response, so it appears before the fetch completes.
        tv_subworkname_csr.setText(LocalDataBase.SubWorkName);


        // All views used by onPostExecute are bound above this line; the task's onPreExecute runs
        // right away on this thread and shows its progress dialog.
        new GetWorkCSR().execute();

        onClicking();

        return rootView;
    }

    /**
     * Writes the page name with commit(), which stores it synchronously before returning; it also
     * opens the "userDetail" preferences into sharedUserDetail.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", 0);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Both links reuse GetLinkDetails; LinkType is assigned before execute because onPreExecute
     * puts it into the request and the later steps check it to decide whether to parse and show
     * the list.
     */
    public void onClicking() {

        tv_MB_CSR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Setting Return_Not to "1" before switching to the gallery changes where doBack
                // navigates: with "1" it returns to WorkListByCount instead of
                // CSR_Report_MainWork.
                LocalDataBase.Return_Not = "1";
                PhotoGallery photoGallery = new PhotoGallery();
                ((HomeActivity) getActivity()).changefragment(photoGallery, LocalDataBase.Tag_Photo);
            }
        });


    }


    /**
     * Normalises every Web* string so the set* methods can test emptiness with equals("") alone;
     * null, "", "null" and "Null" all become "". It must run before any set* method, since those
     * call equals on the fields and a null field would throw. WebWorkId is expected to be non-null
     * here, which GetWorkCSR guarantees by assigning it from getString before Result-true handling
     * continues.
     */
    public void refineValues() {

        // A work id of "0" blanks the work name.
        if (WebWorkId.equals("0")) {
            WebWorkName = "";
        }
        if (WebOfficeCode == null || WebOfficeCode.equals("") || WebOfficeCode.equals("null") || WebOfficeCode.equals("Null")) {
            WebOfficeCode = "";
        }
        if (WebOfficeCodeNameE == null || WebOfficeCodeNameE.equals("") || WebOfficeCodeNameE.equals("null") || WebOfficeCodeNameE.equals("Null")) {
            WebOfficeCodeNameE = "";
        }
        if (WebOfficeCodeNameH == null || WebOfficeCodeNameH.equals("") || WebOfficeCodeNameH.equals("null") || WebOfficeCodeNameH.equals("Null")) {
            WebOfficeCodeNameH = "";
        }
        if (WebAAESAmount == null || WebAAESAmount.equals("") || WebAAESAmount.equals("null") || WebAAESAmount.equals("Null")) {
            WebAAESAmount = "";
        }
        if (WebIndicativeCost == null || WebIndicativeCost.equals("") || WebIndicativeCost.equals("null") || WebIndicativeCost.equals("Null")) {
            WebIndicativeCost = "";
        }
        if (WebAAESDate == null || WebAAESDate.equals("") || WebAAESDate.equals("null") || WebAAESDate.equals("Null")) {
            WebAAESDate = "";
        }
        if (WebStartDate == null || WebStartDate.equals("") || WebStartDate.equals("null") || WebStartDate.equals("Null")) {
            WebStartDate = "";
        }
        if (WebDateofCompletion == null || WebDateofCompletion.equals("") || WebDateofCompletion.equals("null") || WebDateofCompletion.equals("Null")) {
            WebDateofCompletion = "";
        }
        if (WebExptCompletiondate == null || WebExptCompletiondate.equals("") || WebExptCompletiondate.equals("null") || WebExptCompletiondate.equals("Null")) {
            WebExptCompletiondate = "";
        }
        if (WebActualComletionDate == null || WebActualComletionDate.equals("") || WebActualComletionDate.equals("null") || WebActualComletionDate.equals("Null")) {
            WebActualComletionDate = "";
        }
        if (WebTenderAwardDate == null || WebTenderAwardDate.equals("") || WebTenderAwardDate.equals("null") || WebTenderAwardDate.equals("Null")) {
            WebTenderAwardDate = "";
        }
        // Amount and progress fields also treat "0.00" as empty, so a zero amount hides its
        // payment row; for example WebAmount "0.00" becomes "" and setPaymentValue hides the civil
        // row.
        if (WebAmount == null || WebAmount.equals("") || WebAmount.equals("0.00") || WebAmount.equals("null") || WebAmount.equals("Null")) {
            WebAmount = "";
        }
        if (WebProgress == null || WebProgress.equals("") || WebProgress.equals("0.00") || WebProgress.equals("null") || WebProgress.equals("Null")) {
            WebProgress = "";
        }
        if (WebAmountE == null || WebAmountE.equals("") || WebAmountE.equals("0.00") || WebAmountE.equals("null") || WebAmountE.equals("Null")) {
            WebAmountE = "";
        }
        if (WebProgressE == null || WebProgressE.equals("") || WebProgressE.equals("0.00") || WebProgressE.equals("null") || WebProgressE.equals("Null")) {
            WebProgressE = "";
        }
        if (WebAmountH == null || WebAmountH.equals("") || WebAmountH.equals("0.00") || WebAmountH.equals("null") || WebAmountH.equals("Null")) {
            WebAmountH = "";
        }
        if (WebProgressH == null || WebProgressH.equals("") || WebProgressH.equals("0.00") || WebProgressH.equals("null") || WebProgressH.equals("Null")) {
            WebProgressH = "";
        }
        if (WebMonths == null || WebMonths.equals("") || WebMonths.equals("null") || WebMonths.equals("Null")) {
            WebMonths = "";
        }
        if (WebFinYear == null || WebFinYear.equals("") || WebFinYear.equals("null") || WebFinYear.equals("Null")) {
            WebFinYear = "";
        }

        // MB details also treat "0" as empty, so "0" becomes "" here.
        if (WebMBDetails == null || WebMBDetails.equals("") || WebMBDetails.equals("0") || WebMBDetails.equals("null") || WebMBDetails.equals("Null")) {
            WebMBDetails = "";
        }

        if (WebAsOnDate == null || WebAsOnDate.equals("") || WebAsOnDate.equals("null") || WebAsOnDate.equals("Null")) {
            WebAsOnDate = "";
        }
        if (WebPresentPosition == null || WebPresentPosition.equals("") || WebPresentPosition.equals("null") || WebPresentPosition.equals("Null")) {
            WebPresentPosition = "";
        }
        if (WebBottleneck == null || WebBottleneck.equals("") || WebBottleneck.equals("null") || WebBottleneck.equals("Null")) {
            WebBottleneck = "";
        }
        if (WebAsOnDateE == null || WebAsOnDateE.equals("") || WebAsOnDateE.equals("null") || WebAsOnDateE.equals("Null")) {
            WebAsOnDateE = "";
        }
        if (WebBottleneckE == null || WebBottleneckE.equals("") || WebBottleneckE.equals("null") || WebBottleneckE.equals("Null")) {
            WebBottleneckE = "";
        }
        if (WebAsOnDateH == null || WebAsOnDateH.equals("") || WebAsOnDateH.equals("null") || WebAsOnDateH.equals("Null")) {
            WebAsOnDateH = "";
        }
        if (WebPresentPositionH == null || WebPresentPositionH.equals("") || WebPresentPositionH.equals("null") || WebPresentPositionH.equals("Null")) {
            WebPresentPositionH = "";
        }
        if (WebPresentPositionE == null || WebPresentPositionE.equals("") || WebPresentPositionE.equals("null") || WebPresentPositionE.equals("Null")) {
            WebPresentPositionE = "";
        }
        if (WebBottleneckH == null || WebBottleneckH.equals("") || WebBottleneckH.equals("null") || WebBottleneckH.equals("Null")) {
            WebBottleneckH = "";
        }
        if (WebPhotoPath == null || WebPhotoPath.equals("") || WebPhotoPath.equals("null") || WebPhotoPath.equals("Null")) {
            WebPhotoPath = "";
        }
        if (WebHistorySheet == null || WebHistorySheet.equals("") || WebHistorySheet.equals("null") || WebHistorySheet.equals("Null")) {
            WebHistorySheet = "";
        }
        if (WebAsbtractCost == null || WebAsbtractCost.equals("") || WebAsbtractCost.equals("null") || WebAsbtractCost.equals("Null")) {
            WebAsbtractCost = "";
        }
        if (WebBackgroundNote == null || WebBackgroundNote.equals("") || WebBackgroundNote.equals("null") || WebBackgroundNote.equals("Null")) {
            WebBackgroundNote = "";
        }
        if (WebPeDetails == null || WebPeDetails.equals("") || WebPeDetails.equals("null") || WebPeDetails.equals("Null")) {
            WebPeDetails = "";
        }
        if (WebSubWorkCount == null || WebSubWorkCount.equals("") || WebSubWorkCount.equals("null") || WebSubWorkCount.equals("Null")) {
            WebSubWorkCount = "";
        }
        if (WebSubWorkID == null || WebSubWorkID.equals("") || WebSubWorkID.equals("null") || WebSubWorkID.equals("Null")) {
            WebSubWorkID = "";
        }
        if (WebSubWorkName == null || WebSubWorkName.equals("") || WebSubWorkName.equals("null") || WebSubWorkName.equals("Null")) {
            WebSubWorkName = "";
        }
        if (WebPEComponent == null || WebPEComponent.equals("") || WebPEComponent.equals("null") || WebPEComponent.equals("Null")) {
            WebPEComponent = "";
        }
        if (WebTenderAmount == null || WebTenderAmount.equals("") || WebTenderAmount.equals("null") || WebTenderAmount.equals("Null")) {
            WebTenderAmount = "";
        }
        if (WebStpStartDate == null || WebStpStartDate.equals("") || WebStpStartDate.equals("null") || WebStpStartDate.equals("Null")) {
            WebStpStartDate = "";
        }
        if (WebStpCompletionDate == null || WebStpCompletionDate.equals("") || WebStpCompletionDate.equals("null") || WebStpCompletionDate.equals("Null")) {
            WebStpCompletionDate = "";
        }
        if (WebExpCompletionDate == null || WebExpCompletionDate.equals("") || WebExpCompletionDate.equals("null") || WebExpCompletionDate.equals("Null")) {
            WebExpCompletionDate = "";
        }
        if (WebActCompletionDate == null || WebActCompletionDate.equals("") || WebActCompletionDate.equals("null") || WebActCompletionDate.equals("Null")) {
            WebActCompletionDate = "";
        }
        if (WebFinProgress == null || WebFinProgress.equals("") || WebFinProgress.equals("null") || WebFinProgress.equals("Null")) {
            WebFinProgress = "";
        }
        if (WebPhyProgress == null || WebPhyProgress.equals("") || WebPhyProgress.equals("null") || WebPhyProgress.equals("Null")) {
            WebPhyProgress = "";
        }
        if (WebMBC == null || WebMBC.equals("") || WebMBC.equals("null") || WebMBC.equals("Null")) {
            WebMBC = "";
        }
        if (WebMBE == null || WebMBE.equals("") || WebMBE.equals("null") || WebMBE.equals("Null")) {
            WebMBE = "";
        }
        if (WebMBH == null || WebMBH.equals("") || WebMBH.equals("null") || WebMBH.equals("Null")) {
            WebMBH = "";
        }
        if (WebBill == null || WebBill.equals("") || WebBill.equals("null") || WebBill.equals("Null")) {
            WebBill = "";
        }
        if (WebBillNo == null || WebBillNo.equals("") || WebBillNo.equals("null") || WebBillNo.equals("Null")) {
            WebBillNo = "";
        }
        if (WebRemarks == null || WebRemarks.equals("") || WebRemarks.equals("null") || WebRemarks.equals("Null")) {
            WebRemarks = "";
        }
        if (WebAmounts == null || WebAmounts.equals("") || WebAmounts.equals("null") || WebAmounts.equals("Null")) {
            WebAmounts = "";
        }
        if (WebBranchType == null || WebBranchType.equals("") || WebBranchType.equals("null") || WebBranchType.equals("Null")) {
            WebBranchType = "";
        }
        if (WebPhyProgress == null || WebPhyProgress.equals("") || WebPhyProgress.equals("null") || WebPhyProgress.equals("Null")) {
            WebPhyProgress = "";
        }
        if (WebBillDetails == null || WebBillDetails.equals("") || WebBillDetails.equals("null") || WebBillDetails.equals("Null")) {
            WebBillDetails = "";
        }
        if (WebTSAmount == null || WebTSAmount.equals("") || WebTSAmount.equals("null") || WebTSAmount.equals("Null")) {
            WebTSAmount = "";
        }
        if (WebTSDate == null || WebTSDate.equals("") || WebTSDate.equals("null") || WebTSDate.equals("Null")) {
            WebTSDate = "";
        }
        if (WebTenderAwaredDate == null || WebTenderAwaredDate.equals("null") || WebTenderAwaredDate.equals("") || WebTenderAwaredDate.equals("Null")) {
            WebTenderAwaredDate = "";
        }
        if (WebContractorName == null || WebContractorName.equals("") || WebContractorName.equals("null") || WebContractorName.equals("Null")) {
            WebContractorName = "";
        }
        if (WebAddress == null || WebAddress.equals("") || WebAddress.equals("null") || WebAddress.equals("Null")) {
            WebAddress = "";
        }

        if (WebMonthsE == null || WebMonthsE.equals("") || WebMonthsE.equals("null") || WebMonthsE.equals("Null")) {
            WebMonthsE = "";
        }
        if (WebMonthsH == null || WebMonthsH.equals("") || WebMonthsH.equals("null") || WebMonthsH.equals("Null")) {
            WebMonthsH = "";
        }
        if (WebFinYearE == null || WebFinYearE.equals("") || WebFinYearE.equals("null") || WebFinYearE.equals("Null")) {
            WebFinYearE = "";
        }
        if (WebFinYearH == null || WebFinYearH.equals("") || WebFinYearH.equals("null") || WebFinYearH.equals("Null")) {
            WebFinYearH = "";
        }
        if (WebMileStone == null || WebMileStone.equals("") || WebMileStone.equals("null") || WebMileStone.equals("Null")) {
            WebMileStone = "";
        }
        if (WebProgressM == null || WebProgressM.equals("") || WebProgressM.equals("null") || WebProgressM.equals("Null")) {
            WebProgressM = "";
        }
    }

    /**
     * Shows the office row only when at least one of code, English name or Hindi name is present,
     * and joins the present parts with "/". Example: code "12", nameE "" and nameH "X" give
     * "12/X"; code "" with nameE "A" and nameH "" gives "A/", because the slash is appended after
     * the English name whenever that name is present.
     */
    public void setOfficeValues() {


        if (WebOfficeCode.equals("") && WebOfficeCodeNameE.equals("") && WebOfficeCodeNameH.equals("")) {
            ll_officeName_CSR.setVisibility(View.GONE);
        } else {
            String StOffice = "";
            if (!WebOfficeCode.equals("")) {
                StOffice = WebOfficeCode + "/";
            }
            if (!WebOfficeCodeNameE.equals("")) {
                StOffice = StOffice + WebOfficeCodeNameE + "/";
            }
            if (!WebOfficeCodeNameH.equals("")) {
                StOffice = StOffice + WebOfficeCodeNameH;
            }
            tv_officeName__CSR.setText(StOffice);
            ll_officeName_CSR.setVisibility(View.VISIBLE);
        }

        // The TS row shows amount and date separated by a space; the row depends only on the
        // amount, so with an empty date the text ends in a trailing space.
        if (!WebTSAmount.equals("")) {
            ll_tsAmount_CSR.setVisibility(View.VISIBLE);
            tv_tsAmount_CSR.setText(WebTSAmount + " " + WebTSDate);
        } else {
            ll_tsAmount_CSR.setVisibility(View.GONE);
        }


        // The tender row pairs WebTenderAmount with WebTenderAwardDate and is shown only when the
        // amount is non-empty.
        if (!WebTenderAmount.equals("")) {
            ll_tenderAmount_CSR.setVisibility(View.VISIBLE);
            tv_tenderAmount_CSR.setText(WebTenderAmount + " " + WebTenderAwardDate);
        } else {
            ll_tenderAmount_CSR.setVisibility(View.GONE);
        }
    }

    /**
     * The whole dates section is shown if any of the start, completion, expected-completion or
     * actual-completion strings is non-empty. Each individual row is only ever set to GONE here,
     * so a row with data keeps the visibility it has in the layout.
     */
    public void setProgressValues() {

        if (WebStartDate.equals("") && WebDateofCompletion.equals("") && WebExpCompletionDate.equals("") && WebActCompletionDate.equals("")) {
            ll_progress_Detail_CSR.setVisibility(View.GONE);
        } else {
            ll_progress_Detail_CSR.setVisibility(View.VISIBLE);
        }

        tv_startDate_CSR.setText(WebStartDate);
        if (WebStartDate.equals("")) {
            ll_start_CSR.setVisibility(View.GONE);
        }

        tv_compDate_CSR.setText(WebDateofCompletion);
        if (WebDateofCompletion.equals("")) {
            ll_comp_CSR.setVisibility(View.GONE);
        }

        tv_expCompDate_CSR.setText(WebExpCompletionDate);
        if (WebExpCompletionDate.equals("")) {
            ll_expcomp_CSR.setVisibility(View.GONE);
        }

        tv_actCompDate_CSR.setText(WebActCompletionDate);
        if (WebActCompletionDate.equals("")) {
            ll_actcomp_CSR.setVisibility(View.GONE);
        }

    }

    /**
     * Contractor section visibility follows the name alone, and the address row inside it is
     * toggled separately, so a name without an address shows the section with the address row
     * hidden.
     */
    public void setContractorValues() {

        if (!WebContractorName.equals("")) {
            ll_conDetail_CSR.setVisibility(View.VISIBLE);
        } else {
            ll_conDetail_CSR.setVisibility(View.GONE);
        }

        if (WebAddress.equals("")) {
            ll_conAdd_CSR.setVisibility(View.GONE);
        } else {
            ll_conAdd_CSR.setVisibility(View.VISIBLE);
        }

        tv_addressCon_CSR.setText(WebAddress);
        tv_conName_CSR.setText(WebContractorName);

    }

    /**
     * Shows the bill/MB section when either the bill number or MB details is non-empty. Both
     * values are drawn underlined and blue across their full length so they read as links; the
     * click handlers set in onClicking fetch the matching list. The bill row visibility follows
     * WebBill, not WebBillNo.
     */
    public void setBillMBValue() {

        if (WebBillNo.equals("") && WebMBDetails.equals("")) {
            ll_billmb_CSR.setVisibility(View.GONE);
        } else {
            ll_billmb_CSR.setVisibility(View.VISIBLE);

            // For an empty string the span covers the range 0 to 0 and the label stays blank.
            SpannableString MBWebMBDetails = new SpannableString(WebMBDetails);
            MBWebMBDetails.setSpan(new UnderlineSpan(), 0, MBWebMBDetails.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            MBWebMBDetails.setSpan(new ForegroundColorSpan(Color.BLUE), 0, MBWebMBDetails.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_MB_CSR.setText(MBWebMBDetails);

            SpannableString MBWebBillNo = new SpannableString(WebBillNo);
            MBWebBillNo.setSpan(new UnderlineSpan(), 0, MBWebBillNo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            MBWebBillNo.setSpan(new ForegroundColorSpan(Color.BLUE), 0, MBWebBillNo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_billNo_CSR.setText(MBWebBillNo);

            if (WebBill.equals("")) {
                ll_billNo_CSR.setVisibility(View.GONE);
            } else {
                ll_billNo_CSR.setVisibility(View.VISIBLE);
            }
            if (WebMBDetails.equals("0")) {
                ll_MB_CSR.setVisibility(View.GONE);
            } else {
                ll_MB_CSR.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Handles three payment rows: the unsuffixed fields (civil), the E fields (electrical label)
     * and the H fields (horticulture label). The section is made visible first and hidden again at
     * the end when every amount and progress string is empty.
     */
    public void setPaymentValue() {

        ll_payment.setVisibility(View.VISIBLE);

        if (WebAmount.equals("") && WebProgress.equals("")) {
            ll_Civil_Pay_CSR.setVisibility(View.GONE);
        } else {
            ll_Civil_Pay_CSR.setVisibility(View.VISIBLE);
        }

        if (WebAmountE.equals("") && WebAmountE.equals("")) {
            ll_Elect_Pay_CSR.setVisibility(View.GONE);
        } else {
            ll_Elect_Pay_CSR.setVisibility(View.VISIBLE);
        }

        if (WebAmountH.equals("") && WebProgressH.equals("")) {
            ll_Hort_Pay_CSR.setVisibility(View.GONE);
        } else {
            ll_Hort_Pay_CSR.setVisibility(View.VISIBLE);
        }

        // The final visibility of each row is decided here from its amount alone: with an empty
        // amount the row is hidden even though its progress text was written into the label.
        // Example: amount "5.00", months "M", fin year "Y", progress "P" give "5.00 Amount in
        // lacs(M-Y) P".
        if (WebAmount.equals("")) {
            tv_paycivil_CSR.setText(WebProgress);
            ll_Civil_Pay_CSR.setVisibility(View.GONE);
        } else {
            String StCivil = WebAmount + " Amount in lacs(" + WebMonths + "-" + WebFinYear + ") " + WebProgress;
            tv_paycivil_CSR.setText(StCivil);
            ll_Civil_Pay_CSR.setVisibility(View.VISIBLE);
        }

        if (WebAmountE.equals("")) {
            tv_payElect_CSR.setText(WebProgressE);
            ll_Elect_Pay_CSR.setVisibility(View.GONE);
        } else {
            String StElect = WebAmountE + " Amount in lacs(" + WebMonthsE + "-" + WebFinYearE + ") " + WebProgressE;
            tv_payElect_CSR.setText(StElect);
            ll_Elect_Pay_CSR.setVisibility(View.VISIBLE);
        }

        if (WebAmountH.equals("")) {
            tv_payHort_CSR.setText(WebProgressH);
            ll_Hort_Pay_CSR.setVisibility(View.GONE);
        } else {
            String StHort = WebAmountH + " Amount in lacs(" + WebMonthsH + "-" + WebFinYearH + ") " + WebProgressH;
            tv_payHort_CSR.setText(StHort);
            ll_Hort_Pay_CSR.setVisibility(View.VISIBLE);
        }
        // Hides the whole payment block when no row has either an amount or a progress string.
        if (WebAmount.equals("") && WebProgress.equals("") && WebAmountE.equals("") && WebAmountE.equals("") && WebAmountH.equals("") && WebProgressH.equals("")) {
            ll_payment.setVisibility(View.GONE);
        }

    }

    /**
     * Each of the three present-position rows is shown only when its text is non-empty, and the
     * section is shown when any of the three is.
     */
    public void setPPDetails() {
        // The as-on date labels are filled the same way in setBottleNeckDetails. The H
        // date goes to the Hort label and the unsuffixed date goes to tv_asondate_PP_CSR. Keep both methods
        // in step if this mapping changes.
        tv_asondate_Hort_PP_CSR.setText(WebAsOnDateH);
        tv_asondate_Elect_PP_CSR.setText(WebAsOnDateE);
        tv_asondate_PP_CSR.setText(WebAsOnDate);

        // Text is written into all three labels before the visibility checks, so a hidden row
        // still holds its (empty) value.
        tv_HortPP_CSR.setText(WebPresentPositionH);
        tv_ElectPP_CSR.setText(WebPresentPositionE);
        tv_CivilPP_CSR.setText(WebPresentPosition);

        if (!WebPresentPosition.equals("")) {
            ll_PPCivil_CSR.setVisibility(View.VISIBLE);
        } else {
            ll_PPCivil_CSR.setVisibility(View.GONE);
        }
        if (!WebPresentPositionE.equals("")) {
            ll_PPElect_CSR.setVisibility(View.VISIBLE);
        } else {
            ll_PPElect_CSR.setVisibility(View.GONE);
        }
        if (!WebPresentPositionH.equals("")) {
            ll_PPHort_CSR.setVisibility(View.VISIBLE);
        } else {
            ll_PPHort_CSR.setVisibility(View.GONE);
        }

        if (WebPresentPosition.equals("") && WebPresentPositionE.equals("") && WebPresentPositionH.equals("")) {
            ll_pp_CSR.setVisibility(View.GONE);
        } else {
            ll_pp_CSR.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Mirrors setPPDetails with the bottleneck strings: each row is shown only when its bottleneck
     * text is non-empty, and the section is shown when any of the three is.
     */
    public void setBottleNeckDetails() {

        tv_asondate_Hort_BN_CSR.setText(WebAsOnDateH);
        tv_asondate_Elect_BN_CSR.setText(WebAsOnDateE);
        tv_asondate_BN_CSR.setText(WebAsOnDate);

        tv_HortBN_CSR.setText(WebBottleneckH);
        tv_ElectBN_CSR.setText(WebBottleneckE);
        tv_CivilBN_CSR.setText(WebBottleneck);

        if (!WebBottleneck.equals("")) {
            ll_BNCivil_CSR.setVisibility(View.VISIBLE);
        } else {
            ll_BNCivil_CSR.setVisibility(View.GONE);
        }
        if (!WebBottleneckE.equals("")) {
            ll_BNElect_CSR.setVisibility(View.VISIBLE);
        } else {
            ll_BNElect_CSR.setVisibility(View.GONE);
        }
        if (!WebBottleneckH.equals("")) {
            ll_BNHort_CSR.setVisibility(View.VISIBLE);
        } else {
            ll_BNHort_CSR.setVisibility(View.GONE);
        }

        if (WebBottleneckH.equals("") && WebBottleneckE.equals("") && WebBottleneck.equals("")) {
            ll_bottleneck_CSR.setVisibility(View.GONE);
        } else {
            ll_bottleneck_CSR.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Loads the image at URL into iv_CSR behind a progress dialog that both Picasso callbacks
     * dismiss. It touches views and dialogs, so it is called from onPostExecute on the UI thread,
     * and URL must already be set before the call.
     */
    public void functionCalledFromUIThread() {
        final ProgressDialog mProgressDialog;
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("Loading.........");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();

        // The logo is put in the view first so it has content while the request runs.
        iv_CSR.setImageResource(R.drawable.pwd_logo);
        iv_CSR.setAdjustViewBounds(true);
        Picasso.with(getActivity()).load(URL).into(iv_CSR,
                new Callback() {
                    @Override
                    public void onSuccess() {
                        // A success callback with no drawable in the view is reported to the user
                        // as a loading error.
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
     * Shows the bill/MB list in a dialog that cannot be cancelled by back or by touching outside,
     * so the close label is the only way out. Rows come from adapterMBBill over modelBillMBs,
     * which GetLinkDetails has just filled.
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


        // The dialog header uses LocalDataBase.Work_Name, the same work whose id GetLinkDetails
        // sent as WorkId.
        tv_workname_BillMB.setText(LocalDataBase.Work_Name);
        lv_billmb_CSR.setAdapter(adapterMBBill);

        lv_billmb_CSR.setVisibility(View.VISIBLE);


        lv_billmb_CSR.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // onItemClick receives the row's own view, so this acts only when the row layout's
                // root view carries the id tv_photopath_bill_mb.
                if (view.getId() == R.id.tv_photopath_bill_mb) {
                    // The row position indexes modelBillMBs directly, which holds because the
                    // adapter is built on that same list.
                    String StURL = modelBillMBs.get(position).getPhotoPath();
                    if (StURL == null || StURL.equals("")) {
                        Toast.makeText(getActivity(), "Path not available", Toast.LENGTH_SHORT).show();
                    } else {
                        // The photo path is opened with ACTION_VIEW, letting whichever installed
                        // app handles that URI display it.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(StURL));

                        startActivity(i);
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
     * Return_Not equal to "1" sends the user back to WorkListByCount; any other value goes back to
     * CSR_Report_MainWork. This fragment sets "1" itself before opening the photo gallery.
     */
    @Override
    public void doBack() {
        if (LocalDataBase.Return_Not.equals("1")) {

            WorkListByCount workListByCount = new WorkListByCount();
            HomeActivity homeActivity = (HomeActivity) getActivity();
            homeActivity.backFragment(workListByCount, LocalDataBase.Tag_WorkList_BL);

        } else {

            CSR_Report_MainWork csrReportMain = new CSR_Report_MainWork();
            HomeActivity homeActivity = (HomeActivity) getActivity();
            homeActivity.backFragment(csrReportMain, LocalDataBase.Tag_CSR);

        }

    }

    /**
     * Fetches the report for the sub-work chosen on an earlier screen and drives the whole screen
     * fill in onPostExecute.
     */
    private class GetWorkCSR extends AsyncTask<String, String, String> {
        String jsonStr, url;
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is not cancellable, so it stays up until onPostExecute dismisses
            // it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // The query is the GetProjectsCSR base string followed by key=value pairs joined with
            // "&"; the base resource must already end in a form to which parameters can be
            // appended directly.
            StringBuilder urlBuilderNew = new StringBuilder();
            url = getString(R.string.GetProjectsCSR);
            urlBuilderNew.append(url);
            urlBuilderNew.append("AppLoginId=" + getString(R.string.AppLoginId) + "&");
            urlBuilderNew.append("AppPassword=" + getString(R.string.AppPassword) + "&");
            urlBuilderNew.append("WSName=" + getString(R.string.WSName) + "&");
            // Sub-work id, report id and header type come from LocalDataBase and must have been
            // set by the screen that opened this one.
            urlBuilderNew.append("Subworkid=" + LocalDataBase.SubWorkID + "&");
            urlBuilderNew.append("ReportId=" + LocalDataBase.ReportId + "&");
            urlBuilderNew.append("HeaderType=" + LocalDataBase.ReportType);
            url = Url.GetUrl(urlBuilderNew.toString());

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                JPRS = new JSONParser();
                // A NullPointerException from the call is caught and leaves jsonStr null, which
                // falls through to the "false" branch below.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (jsonStr != null) {
                try {
                    // JSONObject.getString throws JSONException for a missing key, so one absent
                    // key sends the whole response to the catch and marks it "false", even though
                    // fields read before that key keep their new values.
                    emp = new JSONObject(jsonStr);

                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    // Result is compared as the text "true"; any other value skips the field copy
                    // and onPostExecute then shows nothing.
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

                    }
                } catch (JSONException e1) {
                    // Malformed JSON or a missing key is treated like a failed call.
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }

            return null;
        }


        @Override
        protected void onCancelled() {

        }

        /**
         * Runs on the UI thread after the fetch. refineValues runs first because every set* method
         * relies on the fields being non-null. The milestone section is kept hidden.
         */
        @Override
        protected void onPostExecute(String r) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null & WebResponse.equals("true")) {
                refineValues();
                setOfficeValues();
                setProgressValues();
                setContractorValues();
                setBillMBValue();
                setPaymentValue();
                setPPDetails();
                setBottleNeckDetails();
                ll_milestone_CSR.setVisibility(View.GONE);
                //photo
                URL = WebPhotoPath;
                // The photo block is shown and the image load started only when PhotoPath holds an
                // actual path after normalisation.
                if (WebPhotoPath == null || WebPhotoPath.equals("null") || WebPhotoPath.equals("")) {
                    ll_photo_CSR.setVisibility(View.GONE);
                } else {
                    URL = WebPhotoPath;
                    functionCalledFromUIThread();
                    ll_photo_CSR.setVisibility(View.VISIBLE);

                }

            }
        }
    }

    /**
     * Fetches the MB or bill entries for LocalDataBase.Work_Id, with LinkType choosing which list
     * is returned, and opens popBillMB when any rows come back.
     */
    private class GetLinkDetails extends AsyncTask<String, String, String> {
        String jsonStr, url;
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        JSONObject emp;
        JSONArray ArrayWorkList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // The shared list is cleared on the UI thread before the background step adds new
            // rows, so a second tap does not append to the previous list.
            modelBillMBs.clear();
            StringBuilder urlBuilderNew = new StringBuilder();
            url = getString(R.string.GetCSRLinlDetails);
            urlBuilderNew.append(url);
            urlBuilderNew.append("AppLoginId=" + getString(R.string.AppLoginId) + "&");
            urlBuilderNew.append("AppPassword=" + getString(R.string.AppPassword) + "&");
            urlBuilderNew.append("WSName=" + getString(R.string.WSName) + "&");
            urlBuilderNew.append("WorkId=" + LocalDataBase.Work_Id + "&");
            urlBuilderNew.append("Type=" + LinkType);
            url = Url.GetUrl(urlBuilderNew.toString());

        }

        @Override
        protected String doInBackground(String... params) {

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

                    // The list is parsed only for the two link types this screen sends.
                    if (WebResponse.equals("true") && (LinkType.equals("MB") || LinkType.equals("Bill"))) {

                        ArrayWorkList = emp.getJSONArray("BillorMBReportList");
                        for (int i = 0; i < ArrayWorkList.length(); i++) {

                            JSONObject jsonObject = ArrayWorkList.getJSONObject(i);

                            String StDate, StPhotoPath, StDescription;

                            StDate = jsonObject.getString("Date");
                            StPhotoPath = jsonObject.getString("PhotoPath");
                            // The value is discarded, but getString still requires the SubWorkName
                            // key, so a row without it sends the whole response to the catch.
                            jsonObject.getString("SubWorkName");
                            StDescription = jsonObject.getString("Description");

                            ModelBillMB modelBillMB = new ModelBillMB();

                            modelBillMB.setDescription(StDescription);
                            // Serial numbers are 1-based: the first array element (i = 0) gets
                            // "1".
                            modelBillMB.setSno(String.valueOf(i + 1));
                            modelBillMB.setDate(StDate);
                            modelBillMB.setPhotoPath(StPhotoPath);

                            modelBillMBs.add(modelBillMB);

                        }
                    }

                } catch (JSONException e1) {
                    WebResponse = "false";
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
        protected void onPostExecute(String r) {
            progressDialogqqqqq.dismiss();
            // The dialog opens only when the response succeeded and produced rows; a successful
            // response with an empty list shows a toast instead.
            if (WebResponse != null & WebResponse.equals("true") && (LinkType.equals("MB") || LinkType.equals("Bill")) ) {
                if (modelBillMBs.size() != 0) {
                    popBillMB();
                } else {
                    Toast.makeText(getActivity(), "Unable to show list", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
