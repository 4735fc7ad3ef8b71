/*
 * Shows litigation counts for one office in two tables, arbitration and court cases, each with a
 * total column and per-category cells. On creation it binds and hides the views and takes the
 * office id and table choice from static session values. If a network is available it runs
 * ServiceLTCount, which fetches a JSON summary and copies the first row of each requested array
 * into string fields; back on the UI thread it then styles the cells or hides empty tables. Each
 * cell's text and tag hold its count, and a tap on a nonzero cell sets the static case-list
 * selectors and opens CaseList. A back press goes to the notification page, the home page or the
 * office list, depending on UserType and Return_Not.
 */
package com.fennenor.AfterLogin.LitigationModule.common;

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

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.notification.NotificationPageNew;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.fennenor.LocalDataBase.ColorContants.Color_DGreen;
import static com.fennenor.LocalDataBase.LocalDataBase.Flag_CaseList;
import static com.fennenor.LocalDataBase.LocalDataBase.List_Click_Office_ID;
import static com.fennenor.LocalDataBase.LocalDataBase.Litigation_Pen_Type;
import static com.fennenor.LocalDataBase.LocalDataBase.OfficeId;
import static com.fennenor.LocalDataBase.LocalDataBase.PageName;
import static com.fennenor.LocalDataBase.LocalDataBase.Return_Not;
import static com.fennenor.LocalDataBase.LocalDataBase.Tag_CaseList;
import static com.fennenor.LocalDataBase.LocalDataBase.Tag_Home;
import static com.fennenor.LocalDataBase.LocalDataBase.Tag_LitgatPendancy;
import static com.fennenor.LocalDataBase.LocalDataBase.Tag_Notification;
import static com.fennenor.LocalDataBase.LocalDataBase.UpdateType_CaseList;
import static com.fennenor.LocalDataBase.LocalDataBase.UserType;
import static com.fennenor.LocalDataBase.LocalDataBase.isNetwork;

/**
 * Implementing the interface lets onCreateView register this fragment with WorkActivity as its
 * back-press listener, with doBack as the callback.
 */
public class LitigationCount extends Fragment implements WorkActivity.OnBackPressedListener
{
    /**
     * Count cells: names with AT or LT belong to the arbitration table and names with CC to the
     * court-case table. A T before the suffix marks the total column. After the build methods run,
     * each cell's tag is the count string it displays, and the click handler reads that tag.
     */
    TextView jtv_total_cases2, jtv_action, jtv_total_case1, jtv_link, jtv_count_penT_AT, jtv_count_HNDT_AT, jtv_count_AAT_LT, jtv_count_AdAT_LT,
            jtv_count_SFT_LT, jtv_count_CSFT_LT, jtv_count_APT_LT, jtv_count_AwAT_LT, jtv_count_AP_LT, jtv_count_CSF_LT, jtv_count_pen_AT, jtv_count_HND_AT,
            jtv_count_AA_LT, jtv_count_AwA_LT, jtv_count_AdA_LT, jtv_count_SF_LT, jtv_RFT_CC, jtv_PDT_CC, jtv_retry_LT,
            jtv_count_penT_CC, jtv_count_HNDT_CC, jtv_AdAT_CC, jtv_count_pen_CC, jtv_count_HND_CC, jtv_RF_CC, jtv_AdA_CC, jtv_PD_CC;
    /**
     * Containers whose visibility onPostExecute switches: one per table, the actionable block, and
     * the no-pendancy and no-internet panels.
     */
    LinearLayout jll_arbitration_tbl, jll_courtCase_tbl, jll_no_pendancy, jll_no_internet_LT,jll_actionable_lit;
    /**
     * Lengths of the arbitration and court arrays from the last response. They stay 0 when a table
     * was not requested or the request failed, and onPostExecute then hides that table.
     */
    int leng, leng1;
    View rootView;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences, sharedUserDetail;
    /**
     * Count values copied as strings from the JSON response. They stay null until ServiceLTCount
     * fills them, so the build methods may only run after a response with a nonempty array.
     */
    String WebResponse, WebMessage, Total_Open_AC, St_AA, StLink, St_hndt, Total_Open_CC,
            St_pen, St_Sf, St_AwA, St_HND_CC, St_AdA_CC, St_pen_CC, St_PD_CC,
            St_CSF, St_Ap, St_AdA, St_RF_CC;
    ScrollView jsc_parent;
    /**
     * DivId sent to the service, chosen in GetID.
     */
    String OfficeID = "";
    /**
     * Which tables to load: "A" loads arbitration only, "C" court only, and "T" both, as the
     * checks in doInBackground show.
     */
    String TypeOfPendancy = "";
    String StPageName = "LitigationCount";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // GetID must run before CheckNetwork, because CheckNetwork shows panels bound there.
        // ServiceLTCount.onPreExecute also reads OfficeID, and it runs synchronously inside
        // execute().
        rootView = inflater.inflate(R.layout.layout_count_litigation, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        GetID(rootView);
        CheckNetwork();
        ClickEvents();
        pageNameAppCrash();
        return rootView;
    }

    /**
     * Stores this screen's name in the "Crash_Details" preferences under the PageName key, so the
     * last visited page is on record. commit() writes synchronously before returning.
     */
    public void pageNameAppCrash()
    {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", 0);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", 0);
        editor = sharedPreferences.edit();
        editor.putString(PageName, StPageName);
        editor.commit();
    }

    /**
     * With no network only the no-internet panel is shown and nothing is fetched. The scroll view
     * is made visible right after the task starts, while the progress dialog covers it, so empty
     * cells may show until onPostExecute fills them.
     */
    public void CheckNetwork()
    {
        boolean flag = isNetwork(getActivity());
        if (!flag)
        {
            jll_no_internet_LT.setVisibility(View.VISIBLE);
        } else
        {
            new ServiceLTCount().execute();
            jsc_parent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds every view and starts with all three panels hidden, so CheckNetwork decides which one
     * appears. It also fixes OfficeID and TypeOfPendancy before any request is built.
     */
    public void GetID(View v)
    {
        jll_arbitration_tbl = (LinearLayout) rootView.findViewById(R.id.ll_tbl_LT_count_ARB);
        jll_courtCase_tbl = (LinearLayout) rootView.findViewById(R.id.ll_tbl_LT_count_Court);
        jtv_action = (TextView) rootView.findViewById(R.id.tv_action_litPage);
        jtv_link = (TextView) v.findViewById(R.id.tv_click_des_LT);
        jtv_count_penT_AT = (TextView) v.findViewById(R.id.tv_count_penT_AT);
        jtv_count_HNDT_AT = (TextView) v.findViewById(R.id.tv_count_HNDT_AT);
        jtv_count_AAT_LT = (TextView) v.findViewById(R.id.tv_count_AAT_LT);
        jtv_count_AdAT_LT = (TextView) v.findViewById(R.id.tv_count_AdAT_LT);
        jtv_count_SFT_LT = (TextView) v.findViewById(R.id.tv_count_SFT_LT);
        jtv_count_CSFT_LT = (TextView) v.findViewById(R.id.tv_count_CSFT_LT);
        jtv_count_APT_LT = (TextView) v.findViewById(R.id.tv_count_APT_LT);
        jtv_count_APT_LT = (TextView) v.findViewById(R.id.tv_count_APT_LT);
        jtv_count_AwAT_LT = (TextView) v.findViewById(R.id.tv_count_AwAT_LT);
        jtv_count_AwA_LT = (TextView) v.findViewById(R.id.tv_count_AwA_LT);
        jtv_count_AP_LT = (TextView) v.findViewById(R.id.tv_count_AP_LT);
        jtv_count_CSF_LT = (TextView) v.findViewById(R.id.tv_count_CSF_LT);
        jtv_count_pen_AT = (TextView) v.findViewById(R.id.tv_count_pen_AT);
        jtv_count_HND_AT = (TextView) v.findViewById(R.id.tv_count_HND_AT);
        jtv_count_AA_LT = (TextView) v.findViewById(R.id.tv_count_AA_LT);
        jtv_count_AdA_LT = (TextView) v.findViewById(R.id.tv_count_AdA_LT);
        jtv_count_SF_LT = (TextView) v.findViewById(R.id.tv_count_SF_LT);

        jtv_count_penT_CC = (TextView) v.findViewById(R.id.tv_count_penT_CC);
        jtv_count_HNDT_CC = (TextView) v.findViewById(R.id.tv_count_HNDT_CC);
        jtv_RFT_CC = (TextView) v.findViewById(R.id.tv_RFT_CC);
        jtv_AdAT_CC = (TextView) v.findViewById(R.id.tv_AdAT_CC);
        jtv_PDT_CC = (TextView) v.findViewById(R.id.tv_PDT_CC);

        jtv_count_HND_CC = (TextView) v.findViewById(R.id.tv_count_HND_CC);
        jtv_count_pen_CC = (TextView) v.findViewById(R.id.tv_count_pen_CC);
        jtv_RF_CC = (TextView) v.findViewById(R.id.tv_RF_CC);
        jtv_AdA_CC = (TextView) v.findViewById(R.id.tv_AdA_CC);
        jtv_PD_CC = (TextView) v.findViewById(R.id.tv_PD_CC);

        jll_no_pendancy = (LinearLayout) v.findViewById(R.id.ll_no_pendancy);
        jll_no_internet_LT = (LinearLayout) v.findViewById(R.id.ll_no_internet_LT);
        jsc_parent = (ScrollView) v.findViewById(R.id.sc_count_LT);
        jtv_retry_LT = (TextView) v.findViewById(R.id.tv_retry_LT);
        jtv_total_case1 = (TextView) v.findViewById(R.id.tv_total_no_cases);
        jtv_total_cases2 = (TextView) v.findViewById(R.id.tv_total_no_cases2);

        jll_actionable_lit = (LinearLayout) v.findViewById(R.id.ll_actionable_lit);

        jll_no_internet_LT.setVisibility(View.GONE);
        jsc_parent.setVisibility(View.GONE);
        jll_no_pendancy.setVisibility(View.GONE);

        StLink = "Click on number to view  ";

        // createFromAsset throws a RuntimeException if the font asset is missing from the app's
        // assets.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Verdana.ttf");
        jtv_action.setTypeface(typeface);
        jtv_link.setTypeface(typeface);
        jtv_link.setTextColor(Color.BLUE);
        jtv_link.setText(StLink);
        // UserType "D" or "SD" uses the static OfficeId and always loads both tables ("T"). Any
        // other user type uses the office clicked in the office list and its pendency type.
        if(UserType.equals("D") || UserType.equals("SD"))
        {
            OfficeID = OfficeId;
            TypeOfPendancy = "T";
        }
        else
        {
            OfficeID = List_Click_Office_ID;
            TypeOfPendancy = Litigation_Pen_Type;
        }

    }

    /**
     * One shared listener serves every count cell, and the cell's view id picks what to store. A
     * total cell sets Flag_CaseList to "0". Category cells set "1" to "8" for arbitration and "1"
     * to "5" for court. UpdateType_CaseList is "A" for arbitration cells and "C" for court cells.
     */
    public void ClickEvents()
    {
        View.OnClickListener onClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The tag is the count text set by the build methods, so it is only present once a
                // response has been rendered.
                String Tag_Value = v.getTag().toString();
                System.out.println("Tag" + Tag_Value);
                // The static fields are written on every tap, including taps on zero cells.
                // Example: tapping tv_count_AP_LT with tag "12" stores "7" and "A" and then opens
                // CaseList.
                switch (v.getId())
                {
                    case R.id.tv_count_penT_AT:
                        Flag_CaseList = "0";
                        UpdateType_CaseList = "A";
                        break;
                    case R.id.tv_count_HNDT_AT:
                        Flag_CaseList = "0";
                        UpdateType_CaseList = "A";
                        break;
                    case R.id.tv_count_AAT_LT:
                        Flag_CaseList = "0";
                        UpdateType_CaseList = "A";
                        break;
                    case R.id.tv_count_AdAT_LT:
                        Flag_CaseList = "0";
                        UpdateType_CaseList = "A";
                        break;
                    case R.id.tv_count_SFT_LT:
                        Flag_CaseList = "0";
                        UpdateType_CaseList = "A";
                        break;
                    case R.id.tv_count_CSFT_LT:
                        Flag_CaseList = "0";
                        UpdateType_CaseList = "A";
                        break;
                    case R.id.tv_count_APT_LT:
                        Flag_CaseList = "0";
                        UpdateType_CaseList = "A";
                        break;
                    case R.id.tv_count_AwAT_LT:
                        Flag_CaseList = "0";
                        UpdateType_CaseList = "A";
                        break;
                    case R.id.tv_count_AwA_LT:
                        Flag_CaseList = "8";
                        UpdateType_CaseList = "A";
                        break;
                    case R.id.tv_count_AP_LT:
                        Flag_CaseList = "7";
                        UpdateType_CaseList = "A";
                        break;
                    case R.id.tv_count_CSF_LT:
                        Flag_CaseList = "6";
                        UpdateType_CaseList = "A";
                        break;
                    case R.id.tv_count_pen_AT:
                        Flag_CaseList = "1";
                        UpdateType_CaseList = "A";
                        break;
                    case R.id.tv_count_HND_AT:
                        Flag_CaseList = "2";
                        UpdateType_CaseList = "A";
                        break;
                    case R.id.tv_count_AA_LT:
                        Flag_CaseList = "3";
                        UpdateType_CaseList = "A";
                        break;
                    case R.id.tv_count_AdA_LT:
                        Flag_CaseList = "4";
                        UpdateType_CaseList = "A";
                        break;
                    case R.id.tv_count_SF_LT:
                        Flag_CaseList = "5";
                        UpdateType_CaseList = "A";
                        break;
                    case R.id.tv_count_penT_CC:
                        Flag_CaseList = "0";
                        UpdateType_CaseList = "C";
                        break;
                    case R.id.tv_count_HNDT_CC:
                        Flag_CaseList = "0";
                        UpdateType_CaseList = "C";
                        break;
                    case R.id.tv_RFT_CC:
                        Flag_CaseList = "0";
                        UpdateType_CaseList = "C";
                        break;
                    case R.id.tv_AdAT_CC:
                        Flag_CaseList = "0";
                        UpdateType_CaseList = "C";
                        break;
                    case R.id.tv_PDT_CC:
                        Flag_CaseList = "0";
                        UpdateType_CaseList = "C";
                        break;
                    case R.id.tv_count_HND_CC:
                        Flag_CaseList = "2";
                        UpdateType_CaseList = "C";
                        break;
                    case R.id.tv_count_pen_CC:
                        Flag_CaseList = "1";
                        UpdateType_CaseList = "C";
                        break;
                    case R.id.tv_RF_CC:
                        Flag_CaseList = "3";
                        UpdateType_CaseList = "C";
                        break;
                    case R.id.tv_AdA_CC:
                        Flag_CaseList = "4";
                        UpdateType_CaseList = "C";
                        break;
                    case R.id.tv_PD_CC:
                        Flag_CaseList = "5";
                        UpdateType_CaseList = "C";
                        break;
                    case R.id.tv_total_no_cases:
                        Flag_CaseList = "0";
                        UpdateType_CaseList = "A";
                        break;
                    case R.id.tv_total_no_cases2:
                        Flag_CaseList = "0";
                        UpdateType_CaseList = "C";
                        break;
                }
                // A zero count does not navigate. Only the globals change, so a tag of "0" leaves
                // the user on this screen.
                if (!Tag_Value.equals("0"))
                {
                    CaseList listOfCases = new CaseList();
                    ((WorkActivity) getActivity()).changefragment(listOfCases, Tag_CaseList);
                }
            }
        };

        jtv_count_penT_AT.setOnClickListener(onClickListener);
        jtv_count_HNDT_AT.setOnClickListener(onClickListener);
        jtv_count_AAT_LT.setOnClickListener(onClickListener);
        jtv_count_AdAT_LT.setOnClickListener(onClickListener);
        jtv_count_SFT_LT.setOnClickListener(onClickListener);
        jtv_count_CSFT_LT.setOnClickListener(onClickListener);
        jtv_count_APT_LT.setOnClickListener(onClickListener);
        jtv_count_APT_LT.setOnClickListener(onClickListener);
        jtv_count_AwAT_LT.setOnClickListener(onClickListener);
        jtv_count_AwA_LT.setOnClickListener(onClickListener);
        jtv_count_AP_LT.setOnClickListener(onClickListener);
        jtv_count_CSF_LT.setOnClickListener(onClickListener);
        jtv_count_pen_AT.setOnClickListener(onClickListener);
        jtv_count_HND_AT.setOnClickListener(onClickListener);
        jtv_count_AA_LT.setOnClickListener(onClickListener);
        jtv_count_AwA_LT.setOnClickListener(onClickListener);
        jtv_count_AdA_LT.setOnClickListener(onClickListener);
        jtv_count_SF_LT.setOnClickListener(onClickListener);
        jtv_count_penT_CC.setOnClickListener(onClickListener);
        jtv_count_penT_CC.setOnClickListener(onClickListener);
        jtv_count_HNDT_CC.setOnClickListener(onClickListener);
        jtv_RFT_CC.setOnClickListener(onClickListener);
        jtv_AdAT_CC.setOnClickListener(onClickListener);
        jtv_PDT_CC.setOnClickListener(onClickListener);
        jtv_count_HND_CC.setOnClickListener(onClickListener);
        jtv_count_pen_CC.setOnClickListener(onClickListener);
        jtv_RF_CC.setOnClickListener(onClickListener);
        jtv_AdA_CC.setOnClickListener(onClickListener);
        jtv_PD_CC.setOnClickListener(onClickListener);
        jtv_total_case1.setOnClickListener(onClickListener);
        jtv_total_cases2.setOnClickListener(onClickListener);

    }

    /**
     * Draws the arbitration open total into every arbitration total cell and the first total
     * label, all from one Spannable. Blue with an underline marks a tappable nonzero value and
     * dark green marks "0". Example: Total_Open_AC "15" gives a span over [0,2) in blue with an
     * underline, and every tag becomes "15".
     */
    public void buildLinksBlueForArbitration()
    {
        ForegroundColorSpan fcsBlue = new ForegroundColorSpan(Color.BLUE);

        ForegroundColorSpan fcsGreen = new ForegroundColorSpan(Color.parseColor(Color_DGreen));
        // The span covers the whole string, whose length is taken from the count text itself, so
        // multi-digit counts are fully colored.
        int index = Total_Open_AC.length();
        Spannable spanText = new SpannableString(Total_Open_AC);

        if (!Total_Open_AC.equals("0"))
        {
            spanText.setSpan(fcsBlue, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new UnderlineSpan(), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
        {
            spanText.setSpan(fcsGreen, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        jtv_count_penT_AT.setText(spanText);
        // Tags copy the displayed text as a plain String, the exact value the click handler
        // compares with "0".
        jtv_count_penT_AT.setTag(jtv_count_penT_AT.getText().toString());

        jtv_count_HNDT_AT.setText(spanText);
        jtv_count_HNDT_AT.setTag(jtv_count_HNDT_AT.getText().toString());

        jtv_count_AAT_LT.setText(spanText);
        jtv_count_AAT_LT.setTag(jtv_count_AAT_LT.getText().toString());

        jtv_count_AdAT_LT.setText(spanText);
        jtv_count_AdAT_LT.setTag(jtv_count_AdAT_LT.getText().toString());

        jtv_count_SFT_LT.setText(spanText);
        jtv_count_SFT_LT.setTag(jtv_count_SFT_LT.getText().toString());

        jtv_count_CSFT_LT.setText(spanText);
        jtv_count_CSFT_LT.setTag(jtv_count_CSFT_LT.getText().toString());

        jtv_count_APT_LT.setText(spanText);
        jtv_count_APT_LT.setTag(jtv_count_APT_LT.getText().toString());

        jtv_count_AwAT_LT.setText(spanText);
        jtv_count_AwAT_LT.setTag(jtv_count_AwAT_LT.getText().toString());

        jtv_total_case1.setText(spanText);
        jtv_total_case1.setTag(jtv_count_AwAT_LT.getText().toString());

    }

    /**
     * Court-case counterpart of buildLinksBlueForArbitration, driven by Total_Open_CC. It fills
     * the five court total cells and the second total label.
     */
    public void buildLinksBlue()
    {
        ForegroundColorSpan fcsBlue = new ForegroundColorSpan(Color.BLUE);
        ForegroundColorSpan fcsGreen = new ForegroundColorSpan(Color.parseColor(Color_DGreen));
        int index = Total_Open_CC.length();
        Spannable spanText = new SpannableString(Total_Open_CC);

        if (!Total_Open_CC.equals("0"))
        {
            spanText.setSpan(fcsBlue, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new UnderlineSpan(), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
        {
            spanText.setSpan(fcsGreen, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        jtv_count_penT_CC.setText(spanText);
        jtv_count_penT_CC.setTag(jtv_count_penT_CC.getText().toString());

        jtv_count_HNDT_CC.setText(spanText);
        jtv_count_HNDT_CC.setTag(jtv_count_HNDT_CC.getText().toString());

        jtv_RFT_CC.setText(spanText);
        jtv_RFT_CC.setTag(jtv_RFT_CC.getText().toString());

        jtv_AdAT_CC.setText(spanText);
        jtv_AdAT_CC.setTag(jtv_AdAT_CC.getText().toString());

        jtv_PDT_CC.setText(spanText);
        jtv_PDT_CC.setTag(jtv_PDT_CC.getText().toString());

        jtv_total_cases2.setText(spanText);
        jtv_total_cases2.setTag(jtv_total_cases2.getText().toString());

        int index1 = StLink.length();

    }

    /**
     * Styles each arbitration category cell from its own count. Red with an underline means
     * nonzero and dark green means "0", and each cell's tag is its own count. Example: St_pen "3"
     * is shown red and underlined with tag "3", while St_AA "0" is shown green with tag "0" and
     * its tap does not navigate.
     */
    public void buildlinkRedForArbitration()
    {

        // The same two span objects are attached to each category's Spannable instead of a new
        // span per cell.
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan fcsGreen = new ForegroundColorSpan(Color.parseColor(Color_DGreen));
        int index = St_pen.length();

        Spannable spanText = new SpannableString(St_pen);

        if (!St_pen.equals("0"))
        {
            spanText.setSpan(new UnderlineSpan(), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(fcs, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
        {
            spanText.setSpan(fcsGreen, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        jtv_count_pen_AT.setText(spanText);
        jtv_count_pen_AT.setTag(jtv_count_pen_AT.getText().toString());

        int index1 = St_hndt.length();

        Spannable spanText1 = new SpannableString(St_hndt);

        if (!St_hndt.equals("0"))
        {
            spanText1.setSpan(new UnderlineSpan(), 0, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText1.setSpan(fcs, 0, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
        {
            spanText1.setSpan(fcsGreen, 0, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        jtv_count_HND_AT.setText(spanText1);
        jtv_count_HND_AT.setTag(jtv_count_HND_AT.getText().toString());

        int index2 = St_AA.length();
        Spannable spanText2 = new SpannableString(St_AA);

        if (!St_AA.equals("0"))
        {
            spanText2.setSpan(new UnderlineSpan(), 0, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText2.setSpan(fcs, 0, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
        {
            spanText2.setSpan(fcsGreen, 0, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        jtv_count_AA_LT.setText(spanText2);
        jtv_count_AA_LT.setTag(jtv_count_AA_LT.getText().toString());

        int index3 = St_AdA.length();

        Spannable spanText3 = new SpannableString(St_AdA);

        if (!St_AdA.equals("0"))
        {
            spanText3.setSpan(new UnderlineSpan(), 0, index3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText3.setSpan(fcs, 0, index3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
        {
            spanText3.setSpan(fcsGreen, 0, index3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        jtv_count_AdA_LT.setText(spanText3);
        jtv_count_AdA_LT.setTag(jtv_count_AdA_LT.getText().toString());

        int index4 = St_Sf.length();

        Spannable spanText4 = new SpannableString(St_Sf);

        if (!St_Sf.equals("0"))
        {
            spanText4.setSpan(new UnderlineSpan(), 0, index4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText4.setSpan(fcs, 0, index4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
        {
            spanText4.setSpan(fcsGreen, 0, index4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        jtv_count_SF_LT.setText(spanText4);
        jtv_count_SF_LT.setTag(jtv_count_SF_LT.getText().toString());

        int index5 = St_CSF.length();
        Spannable spanText5 = new SpannableString(St_CSF);

        if (!St_CSF.equals("0"))
        {
            spanText5.setSpan(new UnderlineSpan(), 0, index5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText5.setSpan(fcs, 0, index5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
        {
            spanText5.setSpan(fcsGreen, 0, index5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        jtv_count_CSF_LT.setText(spanText5);
        jtv_count_CSF_LT.setTag(jtv_count_CSF_LT.getText().toString());


        int index6 = St_Ap.length();

        Spannable spanText6 = new SpannableString(St_Ap);

        if (!St_Ap.equals("0"))
        {
            spanText6.setSpan(new UnderlineSpan(), 0, index6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText6.setSpan(fcs, 0, index6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
        {
            spanText6.setSpan(fcsGreen, 0, index6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        jtv_count_AP_LT.setText(spanText6);
        jtv_count_AP_LT.setTag(jtv_count_AP_LT.getText().toString());


        int index7 = St_AwA.length();

        Spannable spanText7 = new SpannableString(St_AwA);

        if (!St_AwA.equals("0"))
        {
            spanText7.setSpan(new UnderlineSpan(), 0, index7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText7.setSpan(fcs, 0, index7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
        {
            spanText7.setSpan(fcsGreen, 0, index7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        jtv_count_AwA_LT.setText(spanText7);
        jtv_count_AwA_LT.setTag(jtv_count_AwA_LT.getText().toString());


    }

    /**
     * Court-case counterpart of buildlinkRedForArbitration. It styles the pending, HND, RF, AdA
     * and PD court cells from their St_*_CC counts in the same red or green way and tags each with
     * its count.
     */
    public void buildlinkRed()
    {

        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);

        ForegroundColorSpan fcsGreen = new ForegroundColorSpan(Color.parseColor(Color_DGreen));

        int index = St_pen_CC.length();
        Spannable spanText = new SpannableString(St_pen_CC);

        if (!St_pen_CC.equals("0"))
        {
            spanText.setSpan(new UnderlineSpan(), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(fcs, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
        {
            spanText.setSpan(fcsGreen, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        jtv_count_pen_CC.setText(spanText);
        jtv_count_pen_CC.setTag(jtv_count_pen_CC.getText().toString());

        int index1 = St_HND_CC.length();

        Spannable spanText1 = new SpannableString(St_HND_CC);

        if (!St_HND_CC.equals("0"))
        {
            spanText1.setSpan(new UnderlineSpan(), 0, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText1.setSpan(fcs, 0, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
        {
            spanText1.setSpan(fcsGreen, 0, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        jtv_count_HND_CC.setText(spanText1);
        jtv_count_HND_CC.setTag(jtv_count_HND_CC.getText().toString());

        int index2 = St_RF_CC.length();
        Spannable spanText2 = new SpannableString(St_RF_CC);

        if (!St_RF_CC.equals("0"))
        {
            spanText2.setSpan(new UnderlineSpan(), 0, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText2.setSpan(fcs, 0, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
        {
            spanText2.setSpan(fcsGreen, 0, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        jtv_RF_CC.setText(spanText2);
        jtv_RF_CC.setTag(jtv_RF_CC.getText().toString());

        int index3 = St_AdA_CC.length();
        Spannable spanText3 = new SpannableString(St_AdA_CC);

        if (!St_AdA_CC.equals("0"))
        {
            spanText3.setSpan(new UnderlineSpan(), 0, index3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText3.setSpan(fcs, 0, index3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
        {
            spanText3.setSpan(fcsGreen, 0, index3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        jtv_AdA_CC.setText(spanText3);
        jtv_AdA_CC.setTag(jtv_AdA_CC.getText().toString());


        int index4 = St_PD_CC.length();
        Spannable spanText4 = new SpannableString(St_PD_CC);

        if (!St_PD_CC.equals("0"))
        {
            spanText4.setSpan(new UnderlineSpan(), 0, index4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText4.setSpan(fcs, 0, index4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else
        {
            spanText4.setSpan(fcsGreen, 0, index4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        jtv_PD_CC.setText(spanText4);
        jtv_PD_CC.setTag(jtv_PD_CC.getText().toString());

    }


    /**
     * UserType "D" or "SD" returns to the notification page when Return_Not is "1", otherwise to
     * the home page. Every other user type returns to the office list it came from.
     */
    @Override
    public void doBack()
    {
        if(UserType.equals("D") || UserType.equals("SD"))
        {
            if (Return_Not.equals("1"))
            {
               // Resetting the flag before leaving makes a later back press from this screen go
               // home rather than to notifications again.
               Return_Not = "0";
                NotificationPageNew npn = new NotificationPageNew();
                ((WorkActivity) getActivity()).backFragment(npn, Tag_Notification);
            } else
            {
                HomeAfterLogin branchList = new HomeAfterLogin();
                ((WorkActivity) getActivity()).backFragment(branchList, Tag_Home);
            }
        }
        else
        {
            OfficeListLitigation listOfOffice = new OfficeListLitigation();
            ((WorkActivity) getActivity()).backFragment(listOfOffice, Tag_LitgatPendancy);
        }

    }

    /**
     * Fetches the count summary off the UI thread. onPreExecute builds the URL on the UI thread,
     * doInBackground parses into the fragment's fields, and onPostExecute renders or hides the
     * tables. The task writes straight to the outer fields instead of returning a result.
     */
    private class ServiceLTCount extends AsyncTask<String, String, String>
    {

        ProgressDialog progressDialogqqqqq;
        String url;
        JSONParser JPRS;
        String jsonStr;
        JSONObject emp;
        JSONArray ArrArbitration;
        JSONArray ArrCourCases;
        String Result = null;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // The dialog is created with cancelable false, so the user cannot dismiss it. It stays
            // up until onPostExecute.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // The query string is the endpoint resource followed by login, password and
            // service-name resources and DivId=OfficeID, joined with "&" and then passed through
            // Url.GetUrl.
            url = getString(R.string.Url_LT_Count);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "DivId=" + OfficeID;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params)
        {
            try
            {
                JPRS = new JSONParser();
                // If the call throws a NullPointerException it is caught and jsonStr stays null.
                // No parsing then happens and both lengths keep their earlier values.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e)
            {
                e.printStackTrace();
                e.equals("null");
            }
            if (jsonStr != null)
            {
                try
                {
                    // getString throws a JSONException when the Result or Message key is missing.
                    // The empty catch below swallows it and leaves the counts unset.
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    // Result is compared as the string "true", so any other value skips the arrays
                    // and both tables are later hidden unless the lengths were set before.
                    if (WebResponse.equals("true"))
                    {
                        JSONObject j = new JSONObject(jsonStr);
                        ArrArbitration = j.getJSONArray("ListCountArbitrationCase");
                        ArrCourCases = j.getJSONArray("ListCountCourtCase");

                        // Only the requested tables are read. With TypeOfPendancy "C", leng is
                        // never assigned and stays 0, so the arbitration table is hidden.
                        if(TypeOfPendancy.equals("A") || TypeOfPendancy.equals("T")){

                            leng = ArrArbitration.length();
                            if (leng != 0)
                            {

                                // Only the first element is read, and any further entries in the
                                // array are ignored.
                                JSONObject o = ArrArbitration.getJSONObject(0);
                                Total_Open_AC = o.getString("TotalOpen");
                                St_pen = o.getString("TotalPendency");
                                St_hndt = o.getString("TotalNP");
                                St_AA = o.getString("TotalA");
                                St_AdA = o.getString("TotalAD");
                                St_Sf = o.getString("TotalSF");
                                St_CSF = o.getString("TotalCF");
                                St_Ap = o.getString("TotalAP");
                                St_AwA = o.getString("TotalAA");

                            }
                        }

                        if(TypeOfPendancy.equals("C") || TypeOfPendancy.equals("T")) {

                            // getJSONArray above throws if either array key is absent, even when
                            // only one table was requested. The shared catch then skips both
                            // reads.
                            leng1 = ArrCourCases.length();

                            if (leng1 != 0) {

                                JSONObject o = ArrCourCases.getJSONObject(0);
                                Total_Open_CC = o.getString("TotalOpen");
                                // The court pending key is spelled TotalPandency, unlike
                                // TotalPendency in the arbitration row. Keep each exactly as
                                // written.
                                St_pen_CC = o.getString("TotalPandency");
                                St_HND_CC = o.getString("TotalNP");
                                St_RF_CC = o.getString("TotalR");
                                St_AdA_CC = o.getString("TotalA");
                                St_PD_CC = o.getString("TotalPR");
                            }
                        }
                    }
                } catch (JSONException e)
                {
                }
            }
            // The return value is always null. onPostExecute works only from leng, leng1 and the
            // string fields.
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // The dialog is dismissed first, so it closes on every outcome, including failed or
            // empty responses.
            progressDialogqqqqq.dismiss();

            // A nonzero length is a precondition for the build methods, because their count
            // strings are only assigned when the array had a row.
            if (leng != 0)
            {
                buildLinksBlueForArbitration();
                buildlinkRedForArbitration();
            } else
            {
                jll_arbitration_tbl.setVisibility(View.GONE);
            }
            if (leng1 != 0)
            {
                buildLinksBlue();
                buildlinkRed();
            } else
            {
                jll_courtCase_tbl.setVisibility(View.GONE);
            }

            // When neither table has data, both tables and the actionable block are hidden and the
            // no-pendancy panel is shown. Example: TypeOfPendancy "A" with an empty arbitration
            // array leaves leng and leng1 at 0, so this branch runs.
            if(leng == 0 && leng1 == 0)
            {
                jll_courtCase_tbl.setVisibility(View.GONE);
                jll_arbitration_tbl.setVisibility(View.GONE);
                jll_actionable_lit.setVisibility(View.GONE);
                jll_no_pendancy.setVisibility(View.VISIBLE);
            }

        }

        @Override
        protected void onCancelled()
        {
        }
    }
}
