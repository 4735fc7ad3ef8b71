/*
 * Shows a division's pending-work counts fetched from a web service, and lets the user tap a count
 * to open a work list. onCreateView binds the views, hides every section, resolves the office and
 * user type, and wires the click listeners. When a network is present and the work-list office id
 * is non-empty, it starts WorkCountService. That task builds the request in onPreExecute, then
 * fetches and parses the JSON into this fragment's string fields in doInBackground. onPostExecute
 * then shows only the sections whose totals are not "0" and calls buildLinks to style the numbers.
 * Taps set static LocalDataBase fields (Work_Status, Update_For, Work_List_Type) and then swap in
 * a new WorkList fragment.
 */
package com.fennenor.AfterLogin.WorkModule.Common;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.notification.NotificationPageNew;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.ColorContants;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with the hosting WorkActivity as its back-press listener, so doBack decides
 * which screen the back button returns to.
 */
public class DivisionPendency extends Fragment implements WorkActivity.OnBackPressedListener{
    TextView jtv_cs_pl_T,jtv_ex_pr_T,jtv_cs_sanc_T,jtv_cs_pr_T,jtv_sp_pr_T,jtv_cs_pl,jtv_ex_pr,jtv_cs_sanc,jtv_cs_pr,jtv_sp_pr,jtv_click_des,jtv_retry_DP;
    TextView jtv_total_work1,jtv_total_work2,jtv_total_work3,jtv_action;
    LinearLayout jll_tbl_progress,jll_tbl_plan,jll_tbl_sanc,jll_no_data_home_count,jll_no_Internet_DP;
    ScrollView sc_home_count;
    String StPageName = "DivisionPendency";
    SharedPreferences sharedPreferences;
    SharedPreferences sharedUserDetail;
    SharedPreferences.Editor editor;
    AppClass appClass;
    /**
     * Count strings exactly as the server sends them; they stay empty until WorkCountService fills
     * them. Visibility and styling compare them against "0".
     */
    String Stcspr = "", Stcspl = "", Stcssan = "", Stexpr = "", Stsppr = "",StClickDes = "Click on number to view  ";
    /**
     * OfficeId and UserType are resolved by setUserDetail; OfficeId becomes the DivId query
     * parameter of the request.
     */
    String StcsprT = "", StcsplT = "", StcssanT = "",WebResponse = "",WebMessage="",OfficeId = "",UserType = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rotview = inflater.inflate(R.layout.layout_home_root, container, false);
        appClass = new AppClass();
        ((WorkActivity)getActivity()).setOnBackPressedListener(this);
        jtv_cs_pl_T = (TextView) rotview.findViewById(R.id.tv_cs_plan_T);
        jtv_ex_pr_T = (TextView) rotview.findViewById(R.id.tv_ex_pr_T);
        jtv_cs_sanc_T = (TextView) rotview.findViewById(R.id.tv_cs_sanc_T);
        jtv_cs_pr_T = (TextView) rotview.findViewById(R.id.tv_cs_pr_T);
        jtv_sp_pr_T = (TextView) rotview.findViewById(R.id.tv_sp_pr_T);
        jtv_click_des = (TextView) rotview.findViewById(R.id.tv_click_des);
        jtv_ex_pr = (TextView) rotview.findViewById(R.id.tv_ex_pr);
        jtv_cs_pl = (TextView) rotview.findViewById(R.id.tv_cs_plan);
        jtv_sp_pr = (TextView) rotview.findViewById(R.id.tv_sp_pr);
        jtv_cs_pr = (TextView) rotview.findViewById(R.id.tv_cs_pr);
        jtv_cs_sanc = (TextView) rotview.findViewById(R.id.tv_cs_sanc);
        jll_tbl_progress = (LinearLayout) rotview.findViewById(R.id.ll_table1);
        jll_tbl_plan = (LinearLayout) rotview.findViewById(R.id.ll_table2);
        jll_tbl_sanc = (LinearLayout) rotview.findViewById(R.id.ll_table3);
        sc_home_count = (ScrollView) rotview.findViewById(R.id.sc_home_count);
        jll_no_data_home_count = (LinearLayout) rotview.findViewById(R.id.ll_no_data_home_count);
        jll_no_Internet_DP = (LinearLayout) rotview.findViewById(R.id.ll_no_Internet_DP);
        jtv_retry_DP = (TextView) rotview.findViewById(R.id.tv_retry_DP);
        jtv_total_work1 = (TextView) rotview.findViewById(R.id.tv_total_works);
        jtv_total_work2 = (TextView) rotview.findViewById(R.id.tv_total_works2);
        jtv_total_work3 = (TextView) rotview.findViewById(R.id.tv_total_works3);
        jtv_action = (TextView) rotview.findViewById(R.id.tv_action_work);
        // Every section starts hidden so nothing shows until the service reply decides which
        // sections have data. The no-internet panel is shown only when the network check below
        // fails.
        jll_tbl_progress.setVisibility(View.GONE);
        jll_tbl_plan.setVisibility(View.GONE);
        jll_tbl_sanc.setVisibility(View.GONE);
        jll_no_Internet_DP.setVisibility(View.GONE);
        sc_home_count.setVisibility(View.GONE);
        jll_no_data_home_count.setVisibility(View.GONE);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),"Verdana.ttf");
        jtv_click_des.setTypeface(typeface);
        jtv_action.setTypeface(typeface);
        jtv_click_des.setTextColor(Color.BLUE);
        jtv_click_des.setText("Click on number to view ");

        // Must run before WorkCountService starts, because onPreExecute reads OfficeId to build
        // the request URL.
        setUserDetail();
        Onclick();
        // The fetch is gated on this copy of the logged-in office id. For users other than "D" or
        // "SD", the request itself uses List_Click_Office_ID.
        LocalDataBase.OfficeId_For_Work_list = LocalDataBase.OfficeId;
        // Offline shows the retry panel. Online with an empty office id starts no request, so
        // every section stays hidden.
        if(!LocalDataBase.isNetwork(getActivity())){
            jll_no_Internet_DP.setVisibility(View.VISIBLE);
        }else if(!LocalDataBase.OfficeId_For_Work_list.equals("")){
            WorkCountService workCountService = new WorkCountService();
            workCountService.execute();
        }
        // Runs on every view creation, so the stored page name always reflects the screen most
        // recently shown.
        pageNameAppCrash();
        return rotview;
    }
    /**
     * Records this screen's name under LocalDataBase.PageName in the "Crash_Details" preferences.
     * commit() writes synchronously before returning.
     */
    public void pageNameAppCrash(){
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details",0);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail",0);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName,StPageName);
        editor.commit();
    }
    /**
     * Users of type "D" or "SD" see their own office. Everyone else sees the office and type taken
     * from the List_Click_* fields. For example, UserType "SD" gives OfficeId =
     * LocalDataBase.OfficeId.
     */
    public void setUserDetail(){
        if(LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")){
            OfficeId = LocalDataBase.OfficeId;
            UserType = LocalDataBase.UserType;
        }else {
            OfficeId = LocalDataBase.List_Click_Office_ID;
            UserType = LocalDataBase.List_Click_UserType;
        }
    }
    /**
     * Turns each count string into a Spannable. A value other than "0" gets an underline plus a
     * colour marking it as tappable: blue for the three totals and red for the per-category
     * counts. A "0" gets only Color_DGreen. For example, StcsprT "12" gets underline and blue over
     * 0..2, while "0" is plain green.
     */
    public void buildLinks(){
        int cspl_T = StcsprT.length();
        Spannable cs_plspan_T = new SpannableString(StcsprT);
        if(!StcsprT.equals("0")) {
            cs_plspan_T.setSpan(new UnderlineSpan(), 0, cspl_T, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cs_plspan_T.setSpan(new ForegroundColorSpan(Color.BLUE), 0, cspl_T, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            cs_plspan_T.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen)), 0, cspl_T, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The progress total appears both in its table cell and in the jtv_total_work1 summary
        // view.
        jtv_cs_pr_T.setText(cs_plspan_T);
        jtv_total_work1.setText(cs_plspan_T);

        int cspl_Tp = StcsplT.length();
        Spannable cs_plspanp_T = new SpannableString(StcsplT);
        if(!StcsplT.equals("0")) {
            cs_plspanp_T.setSpan(new ForegroundColorSpan(Color.BLUE), 0, cspl_Tp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cs_plspanp_T.setSpan(new UnderlineSpan(), 0, cspl_Tp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            cs_plspanp_T.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen)), 0, cspl_Tp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The planning total feeds jtv_total_work3 and the sanction total feeds jtv_total_work2,
        // so the view numbering does not follow table order.
        jtv_cs_pl_T.setText(cs_plspanp_T);
        jtv_total_work3.setText(cs_plspanp_T);

        int cspl_Tsan = StcssanT.length();
        Spannable cs_plspansan_T = new SpannableString(StcssanT);
        if(!StcssanT.equals("0")) {
            cs_plspansan_T.setSpan(new ForegroundColorSpan(Color.BLUE), 0, cspl_Tsan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cs_plspansan_T.setSpan(new UnderlineSpan(), 0, cspl_Tsan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            cs_plspansan_T.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen)), 0, cspl_Tsan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        jtv_cs_sanc_T.setText(cs_plspansan_T);
        jtv_total_work2.setText(cs_plspansan_T);

        // The sp and ex total cells carry no totals of their own; they show the same styled
        // progress total as jtv_cs_pr_T.
        jtv_sp_pr_T.setText(cs_plspan_T);
        jtv_ex_pr_T.setText(cs_plspan_T);
        //*************************************************************Count****************************************

        int cspl = Stcspr.length();
        Spannable cs_plspan = new SpannableString(Stcspr);
        if (!Stcspr.equals("0")) {
            cs_plspan.setSpan(new UnderlineSpan(), 0, cspl, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cs_plspan.setSpan(new ForegroundColorSpan(Color.RED), 0, cspl, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            cs_plspan.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen)), 0, cspl, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        jtv_cs_pr.setText(cs_plspan);
        // The tag holds the count as plain text without spans. The click listeners below compare
        // getText() against "0" instead.
        jtv_cs_pr.setTag(jtv_cs_pr.getText().toString());

        int cspl_p = Stcspl.length();
        Spannable cs_plspan_p = new SpannableString(Stcspl);
        if (!Stcspl.equals("0")) {
            cs_plspan_p.setSpan(new UnderlineSpan(), 0, cspl_p, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cs_plspan_p.setSpan(new ForegroundColorSpan(Color.RED), 0, cspl_p, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            cs_plspan_p.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen)), 0, cspl_p, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        jtv_cs_pl.setText(cs_plspan_p);
        jtv_cs_pl.setTag(jtv_cs_pl.getText().toString());

        int cspl_san = Stcssan.length();
        Spannable cs_plspanp_sanc = new SpannableString(Stcssan);
        if (!Stcssan.equals("0")) {
            cs_plspanp_sanc.setSpan(new UnderlineSpan(), 0, cspl_san, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cs_plspanp_sanc.setSpan(new ForegroundColorSpan(Color.RED), 0, cspl_san, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            cs_plspanp_sanc.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen)), 0, cspl_san, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        jtv_cs_sanc.setText(cs_plspanp_sanc);
        jtv_cs_sanc.setTag(jtv_cs_sanc.getText().toString());

        int cspl_sp = Stsppr.length();
        Spannable cs_plspansp = new SpannableString(Stsppr);
        if (!Stsppr.equals("0")) {
            cs_plspansp.setSpan(new UnderlineSpan(), 0, cspl_sp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cs_plspansp.setSpan(new ForegroundColorSpan(Color.RED), 0, cspl_sp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            cs_plspansp.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen)), 0, cspl_sp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        jtv_sp_pr.setText(cs_plspansp);
        jtv_sp_pr.setTag(jtv_sp_pr.getText().toString());

        int cspl_ex = Stexpr.length();
        Spannable cs_plspanex = new SpannableString(Stexpr);
        // Unlike the other counts, this one is underlined before the check, so a "0" here shows
        // green and underlined.
        cs_plspanex.setSpan(new UnderlineSpan(), 0, cspl_ex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!Stexpr.equals("0")) {
            cs_plspanex.setSpan(new UnderlineSpan(), 0, cspl_ex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cs_plspanex.setSpan(new ForegroundColorSpan(Color.RED), 0, cspl_ex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            cs_plspanex.setSpan(new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen)), 0, cspl_ex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        jtv_ex_pr.setText(cs_plspanex);
        jtv_ex_pr.setTag(jtv_ex_pr.getText().toString());

        StClickDes.length();
    }
    //**************************************************************************************web_Service********************************************************************
    private class WorkCountService extends AsyncTask<String, String, String> {
        /**
         * The URL is built on the UI thread in onPreExecute. jsonStr stays null if the call
         * throws, and emp holds the parsed reply.
         */
        String url,jsonStr =null,Result = null;
        ProgressDialog progressDialogqqqqq; JSONParser JPRS; JSONObject emp=null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by the user and blocks the screen until onPostExecute
            // dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(),"Please wait...", "Processing...", false, false, null);
            // Appends the query parameters to the base URL from string resources, with DivId last.
            // For OfficeId "105", the string ends "...&DivId=105" before Url.GetUrl transforms it.
            url = getString(R.string.Url_Division_Pendency);
            url = url + "AppLoginId="+getString(R.string.AppLoginId)+"&";
            url = url + "AppPassword="+getString(R.string.AppPassword)+"&";
            url = url + "WSName="+getString(R.string.WSName)+"&";
            url = url+"DivId="+OfficeId;
            url =  Url.GetUrl(url);

        }
        @Override
        protected String doInBackground(String... urls) {
            // A NullPointerException from the call is caught, leaving jsonStr null so parsing
            // below is skipped.
            try{
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            }catch (NullPointerException Ex){
                Ex.printStackTrace();
                if(Ex.equals("null")){
                    Toast.makeText(getActivity().getApplicationContext(),Message.App_Crash_Message,Toast.LENGTH_SHORT).show();
                }
            }
            // Each getString throws JSONException on a missing key, which stops parsing at that
            // key. Fields read before it keep their new values and later ones keep their old
            // values. For example, if "Pro_Exp" is missing, Stcspr through Stcssan are updated and
            // Stexpr onward are not.
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    Stcspr = emp.getString("Pro_Current");
                    Stcspl = emp.getString("PL_Current");
                    Stcssan = emp.getString("SN_Current");
                    Stexpr = emp.getString("Pro_Exp");
                    Stsppr = emp.getString("Pro_Photo");
                    StcsprT = emp.getString("ProgressTotal");
                    StcsplT = emp.getString("PlanningTotal");
                    StcssanT = emp.getString("SanctionTotal");
                }catch (JSONException e) {
                }
            }
            // The parsed data reaches onPostExecute through the fragment's fields, not through
            // this return value.
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            // "true" shows the data and "false" shows the server's Message. Anything else falls
            // through to the generic crash message, including the initial "" left when the request
            // failed or "Result" was absent.
            if (WebResponse.equals("true")) {
                // Each table is shown on its own when its total is not "0". For example, totals
                // "0", "3", "0" show only the planning table.
                if(!StcsprT.equals("0")) {
                    jll_tbl_progress.setVisibility(View.VISIBLE);
                }
                if(!StcsplT.equals("0")) {
                    jll_tbl_plan.setVisibility(View.VISIBLE);
                }
                if(!StcssanT.equals("0")) {
                    jll_tbl_sanc.setVisibility(View.VISIBLE);
                }
                // The no-data panel replaces the scroll view only when all three totals are "0".
                if(StcsprT.equals("0") && StcsplT.equals("0") && StcssanT.equals("0")){
                    jll_no_data_home_count.setVisibility(View.VISIBLE);
                    sc_home_count.setVisibility(View.GONE);
                }else {
                    jll_no_data_home_count.setVisibility(View.GONE);
                    sc_home_count.setVisibility(View.VISIBLE);
                }
                // Styles the numbers after visibility is settled. It runs only on a "true"
                // response, so it always sees parsed values.
                buildLinks();
            }else if(WebResponse.equals("false")){
                Toast.makeText(getActivity(), WebMessage, Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(getActivity(),Message.App_Crash_Message,Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        protected void onCancelled() {
        }
    }
    @Override
    public void doBack() {
        if(LocalDataBase.Return_Not.equals("1")){
            LocalDataBase.Return_Not = "0";
            NotificationPageNew NotPage = new NotificationPageNew();
            ((WorkActivity)getActivity()).backFragment(NotPage,LocalDataBase.Tag_Notification);
        }else {
            HomeAfterLogin homeAfterLogin = new HomeAfterLogin();
            ((WorkActivity) getActivity()).backFragment(homeAfterLogin, LocalDataBase.Tag_Home);
        }
    }
    /**
     * Total views navigate unconditionally with Work_List_Type "1". Per-category count views
     * navigate with "2", and only when their text is not "0". Work_Status selects Progress,
     * Planning or Sanction, and Update_For selects "CS", "SP" or "ME". Every handler sets these
     * static fields before creating and showing WorkList.
     */
    public void Onclick(){
        // jtv_total_work1 displays the progress total, so it opens the Progress list.
        jtv_total_work1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalDataBase.Work_Status = "Progress";
                LocalDataBase.Update_For = "CS";
                LocalDataBase.Work_List_Type = "1";
                WorkList workList = new WorkList();
                ((WorkActivity)getActivity()).changefragment(workList,LocalDataBase.Tag_List);
            }
        });
        // Retry swaps in a fresh DivisionPendency, which repeats the network check and the fetch
        // from onCreateView.
        jtv_retry_DP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DivisionPendency divisionPendency = new DivisionPendency();
                ((WorkActivity)getActivity()).changefragment(divisionPendency,LocalDataBase.Tag_List);
            }
        });
        // jtv_total_work3 displays the planning total, so it opens the Planning list.
        jtv_total_work3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalDataBase.Work_Status = "Planning";
                LocalDataBase.Update_For = "CS";
                LocalDataBase.Work_List_Type = "1";
                WorkList workList = new WorkList();
                ((WorkActivity)getActivity()).changefragment(workList,LocalDataBase.Tag_List);
            }
        });
        // jtv_total_work2 displays the sanction total, so it opens the Sanction list.
        jtv_total_work2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalDataBase.Work_Status = "Sanction";
                LocalDataBase.Update_For = "CS";
                LocalDataBase.Work_List_Type = "1";
                WorkList workList = new WorkList();
                ((WorkActivity)getActivity()).changefragment(workList,LocalDataBase.Tag_List);
            }
        });
        jtv_cs_pr_T.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalDataBase.Work_Status = "Progress";
                LocalDataBase.Update_For = "CS";
                LocalDataBase.Work_List_Type = "1";
                WorkList workList = new WorkList();
                ((WorkActivity)getActivity()).changefragment(workList,LocalDataBase.Tag_List);
            }
        });
        // This cell shows the progress total but opens the Progress list with Update_For "SP".
        jtv_sp_pr_T.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalDataBase.Work_Status = "Progress";
                LocalDataBase.Update_For = "SP";
                LocalDataBase.Work_List_Type = "1";
                WorkList workList = new WorkList();
                ((WorkActivity)getActivity()).changefragment(workList,LocalDataBase.Tag_List);
            }
        });
        // Same as above, but opens the list with Update_For "ME".
        jtv_ex_pr_T.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalDataBase.Work_Status = "Progress";
                LocalDataBase.Update_For = "ME";
                LocalDataBase.Work_List_Type = "1";
                WorkList workList = new WorkList();
                ((WorkActivity)getActivity()).changefragment(workList,LocalDataBase.Tag_List);
            }
        });
        jtv_cs_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of "0" is green and does nothing when tapped, since it has no works to
                // list.
                if(!jtv_cs_pl.getText().toString().equals("0")) {
                    LocalDataBase.Work_Status = "Planning";
                    LocalDataBase.Update_For = "CS";
                    LocalDataBase.Work_List_Type = "2";
                    WorkList workList = new WorkList();
                    ((WorkActivity) getActivity()).changefragment(workList, LocalDataBase.Tag_List);
                }
            }
        });
        jtv_cs_sanc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the sanction count opens the Sanction list with Work_List_Type "2",
                // unless the count reads "0".
                if(!jtv_cs_sanc.getText().toString().equals("0")) {
                    LocalDataBase.Work_Status = "Sanction";
                    LocalDataBase.Update_For = "CS";
                    LocalDataBase.Work_List_Type = "2";
                    WorkList workList = new WorkList();
                    ((WorkActivity) getActivity()).changefragment(workList, LocalDataBase.Tag_List);
                }
            }
        });
        jtv_cs_pr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same "0" check for the progress count, which opens the Progress list with
                // Update_For "CS".
                if(!jtv_cs_pr.getText().toString().equals("0")) {
                    LocalDataBase.Work_Status = "Progress";
                    LocalDataBase.Update_For = "CS";
                    LocalDataBase.Work_List_Type = "2";
                    WorkList workList = new WorkList();
                    ((WorkActivity) getActivity()).changefragment(workList, LocalDataBase.Tag_List);
                }
            }
        });
        jtv_sp_pr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sp count opens the Progress list with Update_For "SP" when it is not "0".
                if(!jtv_sp_pr.getText().toString().equals("0")) {
                    LocalDataBase.Work_Status = "Progress";
                    LocalDataBase.Update_For = "SP";
                    LocalDataBase.Work_List_Type = "2";
                    WorkList workList = new WorkList();
                    ((WorkActivity) getActivity()).changefragment(workList, LocalDataBase.Tag_List);
                }
            }
        });
        jtv_ex_pr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ex count opens the Progress list with Update_For "ME" when it is not "0".
                if(!jtv_ex_pr.getText().toString().equals("0")) {
                    LocalDataBase.Work_Status = "Progress";
                    LocalDataBase.Update_For = "ME";
                    LocalDataBase.Work_List_Type = "2";
                    WorkList workList = new WorkList();
                    ((WorkActivity) getActivity()).changefragment(workList, LocalDataBase.Tag_List);
                }
            }
        });
    }
}
