/*
 * Fetches a project count summary from a web service for the sector, sub-sector and report type
 * held in static LocalDataBase fields, then shows one expandable card for each status row whose
 * total count is non-empty and nonzero. onCreateView adds a ScrollView to the inflated layout,
 * styles the two report-type tabs and starts WorkRecordListRefresh. That task builds the request
 * URL on the UI thread, parses the JSON into ModelHospital objects in the background, and in
 * onPostExecute calls InflatingLayour to add the cards. Tapping a tab writes ReportType and swaps
 * in a fresh instance, so the fetch runs again. Tapping a blue count writes the bucket, status id
 * and header text into LocalDataBase and opens WorkListByCount, while back navigation returns to
 * MultipleLink.
 */
package com.fennenor.BeforeLogin.common.Hospital;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AnimationClasses.ExpandCollapseAnimation;
import com.fennenor.BeforeLogin.common.HomeActivity;
import com.fennenor.BeforeLogin.common.Hospital.Model.ModelHospital;
import com.fennenor.BeforeLogin.common.MultipleLink;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.LocalColor;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with HomeActivity in onCreateView as the back-press listener, so the activity
 * can route a back press to doBack.
 */
public class CommonCountList extends Fragment implements HomeActivity.OnBackPressedListener {
    //Fragment Level Variable
    LinearLayout rootView;
    /**
     * Keeps the inflater from onCreateView so that onPostExecute, which runs after the fetch and
     * has no inflater of its own, can inflate the rows.
     */
    LayoutInflater inflater1;
    /**
     * Filled by the background task and read on the UI thread by InflatingLayour and the click
     * listeners. It is cleared on each successful response, and each entry's Check flag holds "N"
     * or "Y" for that row's collapsed or expanded state.
     */
    ArrayList<ModelHospital> modelMyComplaints;
    AppClass localgetsetobj;
    TextView jtv_head_comp,jtv_agreement_wise,jsanction_wise;
    /**
     * These fields and the two below are reassigned on every pass of the loop in InflatingLayour,
     * so once it finishes they refer to the last row's views.
     */
    TextView amoutnt1cr,amount15cr,amount525cr,amount25100cr,amount100cr;
    TextView no1cr,no15cr,no525cr,no25100cr,no100cr;
    LinearLayout LL_tv_no100cr,LL_tv_no25100cr,LL_tv_no525cr,LL_tv_no15cr,LL_tv_no1cr;
    LinearLayout linearLayout;
    LinearLayout jll_tab;LinearLayout jll_header;
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    /**
     * Set to the index of the row most recently expanded by a header tap.
     */
    int saveModelPosition;
    /**
     * Set to "true" or "false" by doInBackground and checked in onPostExecute. It is forced to
     * "false" when the body is null or when any JSON step throws.
     */
    String WebResponse;
    String WebMessage;
    String WebStatus;
    /**
     * WebNo through Greater100Count are scratch values for one array element at a time, copied
     * into a new ModelHospital before the loop moves on.
     */
    String WebNo;
    String WebAmount;
    String WebStatusID;
    String Less1Amount;
    String Less1Count;
    String Between15Amount;
    String Between15Count;
    String Between525Amount;
    String Between525Count;
    String Between25100Amount;
    String Between25100Count;
    String Greater100Amount;
    String Greater100Count;
    ScrollView scrollView;
    /**
     * Stored in the "Crash_Details" preferences by pageNameAppCrash.
     */
    String StPageName = "CommonCountList";

    public CommonCountList() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, and cast to LinearLayout because the scroll
        // view is appended to it further down.
        rootView = (LinearLayout) inflater.inflate(R.layout.layout_comp_detail_new, container, false);
        pageNameAppCrash();

        // Rows are added to linearLayout, which sits inside this ScrollView, so a long list
        // scrolls below the fixed header and tabs of the inflated layout.
        scrollView = new ScrollView(getActivity());
        linearLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams lila = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        jtv_head_comp = (TextView) rootView.findViewById(R.id.tv_head_comp);
        jtv_agreement_wise = (TextView) rootView.findViewById(R.id.tv_agreement_wise);
        jsanction_wise = (TextView) rootView.findViewById(R.id.sanction_wise);
        jll_tab = (LinearLayout) rootView.findViewById(R.id.ll_tab);
        localgetsetobj = (AppClass) getActivity().getApplication();

        jtv_head_comp.setText("Click on Status to view Detail");

        // Stored before any of the execute calls below, because onPostExecute passes it to
        // InflatingLayour.
        this.inflater1=inflater;
        jtv_agreement_wise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ReportType is a global that the new instance reads in onCreateView for both the
                // tab colours and the request URL, so it must be written before the fragment is
                // swapped in.
                LocalDataBase.ReportType = "2";
                CommonCountList commonCountList = new CommonCountList();
                ((HomeActivity) getActivity()).changefragmentwithoutAnimaton(commonCountList, LocalDataBase.Tag_SingleLink);
            }
        });
        jsanction_wise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the other tab: "1" makes the new instance highlight this tab and
                // request report type 1.
                LocalDataBase.ReportType = "1";
                CommonCountList commonCountList = new CommonCountList();
                ((HomeActivity) getActivity()).changefragmentwithoutAnimaton(commonCountList, LocalDataBase.Tag_SingleLink);
            }
        });
        ((HomeActivity) getActivity()).setOnBackPressedListener(this);
        // The container is attached to the scroll view, and the scroll view is appended last, so
        // it appears after the views already in the inflated layout.
        linearLayout.setLayoutParams(lila);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout);
        rootView.addView(scrollView);
        // Created before the task starts, because doInBackground clears and fills this list rather
        // than making its own.
        modelMyComplaints = new ArrayList<>();

        // When SectorId is "5" the tabs are hidden and the fetch uses whatever ReportType is
        // already set. Otherwise a ReportType of "2" highlights the agreement tab and any other
        // value highlights the sanction tab, with white text on the accent colour. Every branch
        // starts exactly one fetch.
        if(!LocalDataBase.SectorId.equals("5")) {
            if (LocalDataBase.ReportType.equals("2")) {
                jtv_agreement_wise.setTextColor(Color.WHITE);
                jtv_agreement_wise.setBackgroundColor(Color.parseColor(LocalColor.Aceant_Color));
                jsanction_wise.setTextColor(Color.parseColor(LocalColor.Aceant_Color));
                jsanction_wise.setBackgroundColor(Color.WHITE);
                new WorkRecordListRefresh().execute();
            } else {
                jsanction_wise.setTextColor(Color.WHITE);
                jsanction_wise.setBackgroundColor(Color.parseColor(LocalColor.Aceant_Color));
                jtv_agreement_wise.setTextColor(Color.parseColor(LocalColor.Aceant_Color));
                jtv_agreement_wise.setBackgroundColor(Color.WHITE);
                new WorkRecordListRefresh().execute();
            }
            jll_tab.setVisibility(View.VISIBLE);
         }else{
            jll_tab.setVisibility(View.GONE);
            new WorkRecordListRefresh().execute();
        }
        return rootView;
    }

    /**
     * Records this page's name under the LocalDataBase.PageName key in the "Crash_Details"
     * preferences, opened with mode 0 (MODE_PRIVATE). It uses commit, which writes synchronously
     * on the calling thread.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences(
                "Crash_Details",0);
        sharedUserDetail = getActivity().getSharedPreferences(
                "userDetail", 0);

        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Adds one row_complaint card to linearLayout for each model whose total Number is neither
     * null, empty nor "0". Other models are skipped without a card, so the visible cards may be
     * fewer than the list entries.
     */
    public void InflatingLayour(LayoutInflater inflater,LinearLayout rootview) {
        for (int i = 0; i < modelMyComplaints.size(); i++) {
            if(modelMyComplaints.get(i).getNumber()!=null && !modelMyComplaints.get(i).getNumber().equals("") && !modelMyComplaints.get(i).getNumber().equals("0")){
            // Inflated with no parent and added to linearLayout only at the end of this pass,
            // after all its texts, visibilities and listeners are set.
            View v = inflater.inflate(R.layout.row_complaint, null);
            TextView tv_status = (TextView) v.findViewById(R.id.tv_status_hospt);
            LinearLayout jll_detail=(LinearLayout)v.findViewById(R.id.ll_detail_comp);
            ImageView iv_expand=(ImageView)v.findViewById(R.id.iv_expand);

            amoutnt1cr=(TextView)v.findViewById(R.id.tv_amoutnt1cr);
            amount15cr=(TextView)v.findViewById(R.id.tv_amoutnt15cr);
            amount525cr=(TextView)v.findViewById(R.id.tv_amoutnt525cr);
            amount25100cr=(TextView)v.findViewById(R.id.tv_amoutnt25100cr);
            amount100cr=(TextView)v.findViewById(R.id.tv_amoutnt100cr);

            LL_tv_no100cr=(LinearLayout)v.findViewById(R.id.LL_tv_no100cr);
            LL_tv_no25100cr=(LinearLayout)v.findViewById(R.id.LL_tv_no25100cr);
            LL_tv_no525cr=(LinearLayout)v.findViewById(R.id.LL_tv_no525cr);
            LL_tv_no15cr=(LinearLayout)v.findViewById(R.id.LL_tv_no15cr);
            LL_tv_no1cr=(LinearLayout)v.findViewById(R.id.LL_tv_no1cr);

            no1cr=(TextView)v.findViewById(R.id.tv_no1cr);
            no15cr=(TextView)v.findViewById(R.id.tv_no15cr);
            no525cr=(TextView)v.findViewById(R.id.tv_no525cr);
            no25100cr=(TextView)v.findViewById(R.id.tv_no25100cr);
            no100cr=(TextView)v.findViewById(R.id.tv_no100cr);
            jll_header=(LinearLayout)v.findViewById(R.id.ll_header_CD);

            // The five bucket amounts are shown as received, with no checks, even when a bucket's
            // count is empty.
            amoutnt1cr.setText(modelMyComplaints.get(i).getLess1Amount());
            amount15cr.setText(modelMyComplaints.get(i).getBetween1to5Amount());
            amount525cr.setText(modelMyComplaints.get(i).getBetween5to25Amount());
            amount25100cr.setText(modelMyComplaints.get(i).getBetween25to100Amount());
            amount100cr.setText(modelMyComplaints.get(i).getGreater100Amount());

            //Print Number of Count
            if (modelMyComplaints.get(i).getLess1Count() != null & !modelMyComplaints.get(i).getLess1Count().equals("") && !modelMyComplaints.get(i).getLess1Count().equals("0")) {
                // A count that is non-empty and not "0" is shown underlined in blue to mark it as
                // tappable, and the bucket's row visibility is left as the layout sets it.
                Spannable WordtoSpan = new SpannableString(modelMyComplaints.get(i).getLess1Count());
                WordtoSpan.setSpan(new UnderlineSpan(), 0, WordtoSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLUE), 0, WordtoSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                no1cr.setText(WordtoSpan);
            }
            else {
                // Otherwise the count is shown plain, and the bucket row stays visible only if its
                // amount is non-empty and nonzero. For example, count "0" with amount "0" hides
                // the row, while count "0" with amount "12.5" keeps it.
                no1cr.setText(modelMyComplaints.get(i).getLess1Count());
                if(modelMyComplaints.get(i).getLess1Amount()!= null & !modelMyComplaints.get(i).getLess1Amount().equals("") && !modelMyComplaints.get(i).getLess1Amount().equals("0")) {
                    LL_tv_no1cr.setVisibility(View.VISIBLE);
                }else{
                    LL_tv_no1cr.setVisibility(View.GONE);
               }
            }
            if (modelMyComplaints.get(i).getBetween1to5Count() != null & !modelMyComplaints.get(i).getBetween1to5Count().equals("") && !modelMyComplaints.get(i).getBetween1to5Count().equals("0")) {
                // Same link-or-plain rule as the first bucket, here for the 1-to-5 range. The next
                // three blocks repeat it for the larger ranges in ascending order.
                Spannable WordtoSpan = new SpannableString(modelMyComplaints.get(i).getBetween1to5Count());
                WordtoSpan.setSpan(new UnderlineSpan(), 0, WordtoSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLUE), 0, WordtoSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                no15cr.setText(WordtoSpan);
            }
            else {
                no15cr.setText(modelMyComplaints.get(i).getBetween1to5Count());
                if(modelMyComplaints.get(i).getBetween1to5Amount()!= null & !modelMyComplaints.get(i).getBetween1to5Amount().equals("") && !modelMyComplaints.get(i).getBetween1to5Amount().equals("0")) {
                    LL_tv_no15cr.setVisibility(View.VISIBLE);
                }else{
                    LL_tv_no15cr.setVisibility(View.GONE);
                }
            }
            if (modelMyComplaints.get(i).getBetween5to25Count() != null & !modelMyComplaints.get(i).getBetween5to25Count().equals("") && !modelMyComplaints.get(i).getBetween5to25Count().equals("0")) {
                Spannable WordtoSpan = new SpannableString(modelMyComplaints.get(i).getBetween5to25Count());
                WordtoSpan.setSpan(new UnderlineSpan(), 0, WordtoSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLUE), 0, WordtoSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                no525cr.setText(WordtoSpan);
            }
            else {
                no525cr.setText(modelMyComplaints.get(i).getBetween5to25Count());
                if(modelMyComplaints.get(i).getBetween5to25Amount()!= null & !modelMyComplaints.get(i).getBetween5to25Amount().equals("") && !modelMyComplaints.get(i).getBetween5to25Amount().equals("0")) {
                    LL_tv_no525cr.setVisibility(View.VISIBLE);
                }else{
                    LL_tv_no525cr.setVisibility(View.GONE);
                }
            }
            if (modelMyComplaints.get(i).getBetween25to100Count() != null & !modelMyComplaints.get(i).getBetween25to100Count().equals("") && !modelMyComplaints.get(i).getBetween25to100Count().equals("0")) {
                Spannable WordtoSpan = new SpannableString(modelMyComplaints.get(i).getBetween25to100Count());
                WordtoSpan.setSpan(new UnderlineSpan(), 0, WordtoSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLUE), 0, WordtoSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                no25100cr.setText(WordtoSpan);
            }
            else {
                // A plain count for the 25-to-100 bucket, with the row hidden when its amount is
                // also empty or "0".
                no25100cr.setText(modelMyComplaints.get(i).getBetween25to100Count());
                if(modelMyComplaints.get(i).getBetween25to100Amount()!= null & !modelMyComplaints.get(i).getBetween25to100Amount().equals("") && !modelMyComplaints.get(i).getBetween25to100Amount().equals("0")) {
                    LL_tv_no25100cr.setVisibility(View.VISIBLE);
                }else{
                    LL_tv_no25100cr.setVisibility(View.GONE);
                }
            }
            if (modelMyComplaints.get(i).getGreater100Count() != null & !modelMyComplaints.get(i).getGreater100Count().equals("") && !modelMyComplaints.get(i).getGreater100Count().equals("0")) {
                Spannable WordtoSpan = new SpannableString(modelMyComplaints.get(i).getGreater100Count());
                WordtoSpan.setSpan(new UnderlineSpan(), 0, WordtoSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLUE), 0, WordtoSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                no100cr.setText(WordtoSpan);
            }
            else {
                // The largest bucket follows the same rule, with its own row hidden when both the
                // count and the amount are empty or zero.
                no100cr.setText(modelMyComplaints.get(i).getGreater100Count());
                if(modelMyComplaints.get(i).getGreater100Amount()!= null & !modelMyComplaints.get(i).getGreater100Amount().equals("") && !modelMyComplaints.get(i).getGreater100Amount().equals("0")) {
                    LL_tv_no100cr.setVisibility(View.VISIBLE);
                }else{
                    LL_tv_no100cr.setVisibility(View.GONE);
                }
            }
            // This repeats the loop's entry condition, so within this loop the header is always
            // set visible.
            if(modelMyComplaints.get(i).getNumber()!=null && !modelMyComplaints.get(i).getNumber().equals("") && !modelMyComplaints.get(i).getNumber().equals("0")){
                jll_header.setVisibility(View.VISIBLE);
            }else{
                jll_header.setVisibility(View.GONE);
            }

            // For example, status "Completed", number "12" and amount "340.5" give "Completed : No
            // 12 : Rs. 340.5 Lacs".
            tv_status.setText(modelMyComplaints.get(i).getStatus() + " : No " + modelMyComplaints.get(i).getNumber() + " : Rs. " + modelMyComplaints.get(i).getAmount()+" Lacs");
            // An effectively final copy of the index, so the listeners below can read this row's
            // model when they are clicked.
            final int finalI = i;
            // Each count listener writes AmountType ("1" for the smallest bucket up to "5" for the
            // largest), copies ReportType into HeaderType, and stores the row's status id and a
            // header naming the range. It calls GoForward only after all four globals are set.
            no1cr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalDataBase.AmountType="1";
                    LocalDataBase.HeaderType=LocalDataBase.ReportType;
                    LocalDataBase.ReportId=modelMyComplaints.get(finalI).getStatusID();
                    LocalDataBase.Header_WorkList=modelMyComplaints.get(finalI).getStatus()+" (Less than 1 Cr)";
                    GoForward();
                }
            });
            // AmountType "2", labelled as the 1-to-5 crore range.
            no15cr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalDataBase.AmountType="2";
                    LocalDataBase.HeaderType=LocalDataBase.ReportType;
                    LocalDataBase.ReportId=modelMyComplaints.get(finalI).getStatusID();
                    LocalDataBase.Header_WorkList=modelMyComplaints.get(finalI).getStatus()+" (1 crore to 5 crore)";
                    GoForward();
                }
            });
            // AmountType "3", labelled as the 5-to-25 crore range.
            no525cr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalDataBase.AmountType="3";
                    LocalDataBase.HeaderType=LocalDataBase.ReportType;
                    LocalDataBase.ReportId=modelMyComplaints.get(finalI).getStatusID();
                    LocalDataBase.Header_WorkList=modelMyComplaints.get(finalI).getStatus()+" (5 crore to 25 crore)";
                    GoForward();
                }
            });
            // AmountType "4", labelled as the 25-to-100 crore range.
            no25100cr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalDataBase.AmountType="4";
                    LocalDataBase.HeaderType=LocalDataBase.ReportType;
                    LocalDataBase.ReportId=modelMyComplaints.get(finalI).getStatusID();
                    LocalDataBase.Header_WorkList=modelMyComplaints.get(finalI).getStatus()+" (25 crore to 100 crore)";
                    GoForward();
                }
            });
            // AmountType "5", labelled as more than 100 crore; this header string has no space
            // before the parenthesis.
            no100cr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocalDataBase.AmountType="5";
                    LocalDataBase.HeaderType=LocalDataBase.ReportType;
                    LocalDataBase.ReportId=modelMyComplaints.get(finalI).getStatusID();
                    LocalDataBase.Header_WorkList=modelMyComplaints.get(finalI).getStatus()+"(More than 100 crore)";
                    GoForward();
                }
            });
           // The header toggles its own detail section using the model's Check flag. "N" builds an
           // ExpandCollapseAnimation with third argument 0, flips the flag to "Y" and shows the up
           // arrow; "Y" uses 1, flips back to "N" and shows the down arrow.
           jll_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clickability is switched off and back on within this same synchronous
                    // handler, around starting the animations.
                    jll_header.setClickable(false);
                    ExpandCollapseAnimation ExpandCollapse;
                    // Check is always set to "N" when a model is parsed, so toString is called on
                    // a non-null value for rows built by the task.
                    if(modelMyComplaints.get(finalI).getCheck().toString().equals("N")){
                        saveModelPosition = finalI;
                        ExpandCollapse=new ExpandCollapseAnimation(jll_detail, 50, 0);
                        modelMyComplaints.get(finalI).setCheck("Y");
                        iv_expand.setImageResource(R.drawable.circle_up_arrow);
                    }
                    else{
                        ExpandCollapse=new ExpandCollapseAnimation(jll_detail, 50, 1);
                        modelMyComplaints.get(finalI).setCheck("N");
                        iv_expand.setImageResource(R.drawable.cicle_down_arrow);
                    }
                    // The arrow spins with the rotate_image animation on every tap, in either
                    // direction, while the detail section animates.
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_image);
                    iv_expand.startAnimation(animation);
                    jll_detail.startAnimation(ExpandCollapse);
                    jll_header.setClickable(true);
                }
            });
            linearLayout.addView(v);
        }
        }
    }

    /**
     * Always pushes a new WorkListByCount under the Tag_WorkList_BL tag. The row's choice reaches
     * it only through the LocalDataBase globals set just before.
     */
    public void GoForward(){
        WorkListByCount workListByCount=new WorkListByCount();
        ((HomeActivity)getActivity()).changefragment(workListByCount,LocalDataBase.Tag_WorkList_BL);
    }
    /**
     * A Multilink_Open of "I" returns to MultipleLink with the "Infra. Projects" tag. Any other
     * value is overwritten with "B", and MultipleLink is shown with the "Building Project" tag.
     */
    @Override
    public void doBack() {
        if(LocalDataBase.Multilink_Open.equals("I")){
            LocalDataBase.Tag_SingleLink="Infra. Projects";
            MultipleLink multipleLink = new MultipleLink();
            ((HomeActivity) getActivity()).backFragment(multipleLink, LocalDataBase.Tag_SingleLink);
        }
        else {
            LocalDataBase.Multilink_Open = "B";
            LocalDataBase.Tag_SingleLink = "Building Project";
            MultipleLink multipleLink = new MultipleLink();
            ((HomeActivity) getActivity()).backFragment(multipleLink, LocalDataBase.Tag_SingleLink);
        }
    }

    /**
     * A non-static inner task, so it reads and writes the fragment's fields directly:
     * modelMyComplaints, the Web* strings and inflater1.
     */
    private class WorkRecordListRefresh extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        String jsonStr;
        JSONObject emp;
        ProgressDialog progressDialogqqqqq;
        String url;
        JSONArray ArrayWorkList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown as a determinate, non-cancelable dialog, so the user cannot dismiss it by
            // tapping; onPostExecute dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            //Url Preparation for Project Count List
            url = getString(R.string.GetProjectsCountList);
            // The query is appended parameter by parameter, giving for example
            // "AppLoginId=a&AppPassword=b&WSName=c&SectorId=3&ReportType=2&SubSectorId=7" after
            // the base from GetProjectsCountList. The whole string then goes through Url.GetUrl.
            url=url+"AppLoginId="+getString(R.string.AppLoginId)+"&";
            url=url+"AppPassword="+getString(R.string.AppPassword)+"&";
            url=url+"WSName="+getString(R.string.WSName)+"&";
            url=url+"SectorId="+LocalDataBase.SectorId+"&";
            url=url+"ReportType="+LocalDataBase.ReportType+"&";
            url=url+"SubSectorId="+LocalDataBase.Sub_SectorId;
            url=Url.GetUrl(url);
        }
        @Override
        protected String doInBackground(String... param) {

            // If the call throws a NullPointerException, it is printed and jsonStr keeps its
            // initial null, so the else branch below marks the response as "false".
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
                if (e.equals("null")) {
                    Toast.makeText(getActivity().getApplicationContext(),Message.App_Crash_Message,Toast.LENGTH_SHORT).show();
                }
            }

            if (jsonStr != null) {
                try {
                    // Any missing key or malformed body throws a JSONException, which is caught
                    // below and turns WebResponse into "false".
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    // Only the exact string "true" parses the list. Any other Result value leaves
                    // modelMyComplaints unchanged, and onPostExecute then adds no rows.
                    if (WebResponse.equals("true")) {
                        // The list is cleared first so that a repeat response does not append
                        // duplicate entries.
                        modelMyComplaints.clear();
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        ArrayWorkList = jsonObject.getJSONArray("GetProjectCountList");
                        int arrayLength = ArrayWorkList.length();
                        // Each element must carry all fourteen keys. If one is missing, the
                        // exception stops the loop with the earlier rows already added, but
                        // WebResponse becomes "false" and none of them are shown.
                        for (int i = 0; i < arrayLength; i++) {
                            JSONObject c = ArrayWorkList.getJSONObject(i);
                            Less1Amount = c.getString("Less1Amount");
                            Less1Count = c.getString("Less1Count");
                            Between15Amount = c.getString("Between1to5Amount");
                            Between15Count = c.getString("Between1to5Count");
                            Between525Amount = c.getString("Between5to25Amount");
                            Between525Count = c.getString("Between5to25Count");
                            Between25100Amount = c.getString("Between25to100Amount");
                            Between25100Count = c.getString("Between25to100Count");
                            Greater100Amount = c.getString("Greater100Amount");
                            Greater100Count = c.getString("Greater100Count");
                            WebStatus = c.getString("PStatus");
                            WebNo = c.getString("AllWorkCount");
                            WebAmount = c.getString("AllWorkAmount");
                            WebStatusID = c.getString("Id");

                            //Add in Model List
                            ModelHospital Complaint = new ModelHospital();
                            Complaint.setAmount(WebAmount);
                            Complaint.setNumber(WebNo);
                            Complaint.setStatus(WebStatus);
                            Complaint.setStatusID(WebStatusID);
                            Complaint.setLess1Amount(Less1Amount);
                            Complaint.setLess1Count(Less1Count);
                            Complaint.setBetween1to5Amount(Between15Amount);
                            Complaint.setBetween1to5Count(Between15Count);
                            Complaint.setBetween5to25Amount(Between525Amount);
                            Complaint.setBetween5to25Count(Between525Count);
                            Complaint.setBetween25to100Amount(Between25100Amount);
                            Complaint.setBetween25to100Count(Between25100Count);
                            Complaint.setGreater100Amount(Greater100Amount);
                            Complaint.setGreater100Count(Greater100Count);
                            // Every row starts collapsed, which the header toggle relies on when
                            // it reads the flag.
                            Complaint.setCheck("N");
                            modelMyComplaints.add(Complaint);
                        }
                    }
                } catch (final JSONException e) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed in every case. Cards are added only for a "true" response
            // with at least one entry, and a failed or empty result shows nothing beyond the
            // header and tabs.
            progressDialogqqqqq.dismiss();
            if (WebResponse.equals("true")) {
                if(modelMyComplaints.size()!=0){
                    InflatingLayour(inflater1,rootView);
                }
            }
        }
        @Override
        protected void onCancelled() {
        }
    }
}
