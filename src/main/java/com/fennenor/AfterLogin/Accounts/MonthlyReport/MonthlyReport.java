/*
 * Shows one of six report panels for monthly accounts: the user taps a panel, narrows the office
 * hierarchy through cascading spinners, picks a financial year and month, and the report button
 * fetches and lays out that report. onCreateView binds the views, starts a server date fetch that
 * seeds the year and month spinners and, when online, loads office lists by
 * LocalDataBase.UserType. Choices live in string fields such as ZoneID, DivID, FinYear, FinMonth
 * and MajorHead, where "0" marks no choice, and each request reads them when it builds its URL.
 * Report tasks turn JSON into ReportModel rows with headings and totals, then show one Form panel.
 */
package com.fennenor.AfterLogin.Accounts.MonthlyReport;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.fennenor.Adapters.common.AdapterForOfficeCode;
import com.fennenor.AfterLogin.Accounts.MonthlyReport.Adapter.AdapterForForm46A;
import com.fennenor.AfterLogin.Accounts.MonthlyReport.Adapter.AdapterForForm54;
import com.fennenor.AfterLogin.Accounts.MonthlyReport.Adapter.AdapterForm64;
import com.fennenor.AfterLogin.Accounts.MonthlyReport.Adapter.AdapterForm74;
import com.fennenor.AfterLogin.Accounts.MonthlyReport.Adapter.AdapterForm80;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.common.ModelForOfficeCode;
import com.fennenor.R;

import java.util.ArrayList;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.AdapterView;
import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennenor.HelperClasses.Url;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;
import android.os.AsyncTask;
import com.fennenor.HelperClasses.JSONParser;

/*
 * Fragment for the monthly report screen. It binds the views, fetches the
 * current date and starts the report flow when the network is available.
 */
public class MonthlyReport extends Fragment  implements  WorkActivity.OnBackPressedListener {

    /**
     * Selection state shared by the spinner listeners, the report button and every request
     * builder. The office ids start at "0", the id that the "----Select One----" placeholder rows
     * carry, and the report button rejects "0", "" and "null" alike. YEAR and MONTH stay empty
     * until the server date arrives. MONTHTv holds the short month label used in report headings.
     * MajorHead and MajorHeadName belong to the fifth panel (MajorHead starts at "0"), MajorHead74
     * and MajorHeadName74 to the sixth (MajorHead74 starts at ""), and WebMajorHead is filled from
     * the CallForm64 reply.
     */
    String StPageName = "MonthlyReport", ZoneID = "0", CircleID = "0", DivID = "0", SubDivID = "0", SendDivID = "0", FilerID = "0", CircleParent = "0", DivParent = "0", SubDivParent = "0", TodayDate = "", YEAR = "", MONTH = "", FinYear = "0", FinMonth = "0", MONTHTv = "", MajorHead = "0", MajorHeadName = "", MajorHead74 = "", MajorHeadName74 = "", WebMajorHead = "";
    /**
     * Outcome of the most recent request. Every Volley callback and every report task overwrites
     * these shared fields: WebResponse takes the server's "Result" text, which the handlers
     * compare with "true" and "false", and the report tasks also set it to "false" themselves when
     * parsing throws. WebOfficeName is the office title that the report replies send back for the
     * division labels.
     */
    String WebMessage, WebOfficeName, WebResponse;
    private RequestQueue mRequestQueue;
    private StringRequest mStringRequest;

    View rootView;
    /**
     * HeadingReport copies the label of the tapped panel; TVHeading1 to TVHeading7 are the panel
     * labels it copies from. Tv_OpenBlan and Tv_CloseBlan receive the opening and closing balances
     * parsed by CallForm80.
     */
    TextView TVHeading1, TVHeading2, TVHeading3, TVHeading4, TVHeading5, TVHeading6, TVHeading7, Tv_OpenBlan, Tv_CloseBlan;
    /**
     * FinYearSP and FinMonthSP are the financial year and month pickers that YearMonth fills;
     * sp_SubDivision is bound to the sub-division list.
     */
    Spinner sp_SubDivision, FinMonthSP, FinYearSP;
    /**
     * Form to Form5 are the per-report result panels. LLReport is the report area revealed by a
     * panel tap, and LLMAD is shown while choosing and hidden once a report is on screen.
     */
    LinearLayout Form, Form1, Form2, Form3, Form4, Form5, LLReport,LLMAD;
    Button report_btn;
    /**
     * As the adapter calls below show, llFinYearSP is bound to the zone list, llMonthSP to
     * circles, llMajor_HeadSP to divisions and llMajor_HeadownSP to the major heads of the fifth
     * and sixth panels.
     */
    Spinner llFinYearSP, llMonthSP, llMajor_HeadSP, llMajor_HeadownSP;
    /**
     * LL1 to LL6 are the six panels that clickcount wires; llMajor_Headown wraps the major-head
     * spinner and is made visible when a major-head request completes.
     */
    LinearLayout LL1, LL2, LL3, LL4, LL5, LL6, llMajor_Headown;

    /**
     * One list per fetched report: Lv_F80 for CallForm80, Lv_F46 for CallForm46A, Lv_F54 for
     * CallForm54, Lv_F64 for CallForm64 and Lv_F74 for CallForm74. Each gets its height set in
     * pixels from its row count when results arrive.
     */
    ListView Lv_F80, Lv_F46, Lv_F54, Lv_F64, Lv_F74;

    /**
     * The application object, used here for the isNetworkAvailable check that guards creation and
     * every tap.
     */
    AppClass LocalObj;
    ProgressDialog progressDialog;

    TextView HeadingReport, tv_Heading, tv_Heading46, tv_Heading54, tv_Heading64, tv_Heading74, Tv_YearMonth, Tv_YearMonth46, Tv_YearMonth54, Tv_YearMonth64, tv_MajorHeadName;
    TextView Tv_Division, Tv_Division1, Tv_Division2, Tv_Division46, Tv_Division146, Tv_Division246, Tv_Division54, Tv_Division542, Tv_Division64;


    /**
     * Backing lists for the spinners, each wrapped by an AdapterForOfficeCode created in visibile.
     * The requests clear and refill these same list objects and then rebind their adapters; the
     * lists themselves are never replaced after visibile creates them.
     */
    ArrayList<ModelForOfficeCode> zoneOffice, circleOffice, divisionOffice, divisionOfficeAD, subDivOffice, modelYear, modelMonth, modelMajorHead;
    AdapterForOfficeCode adapterforZone, adapterforCircle, adapterforDivision, adapterforSubDiv, adapterforYear, adapterforMonth, adapterforMajorHead, adapterforZoneAD;

    /**
     * Report rows. modelCircular is the displayed CallForm80 list and modelCircular1 its list of
     * type groups; modelCircular46 holds CallForm46A rows; modelCircular54 lists payments and
     * modelCircular541 the displayed CallForm54 rows; modelCircular641 is per-row scratch and
     * modelCircular64 the displayed CallForm64 list; modelCircular74 holds CallForm74 rows. Each
     * run starts from new lists.
     */
    ArrayList<ReportModel> modelCircular, modelCircular1, modelCircular46, modelCircular54, modelCircular541, modelCircular64, modelCircular641, modelCircular74, modelCircular741;
    AdapterForm80 adapter, adapter1;
    AdapterForForm46A adapter46;
    AdapterForForm54 adapter54, adapter541;
    AdapterForm64 adapter64, adapter641;
    AdapterForm74 adapter74, adapter741;

    ScrollView Parent_Layout;

    /**
     * Back-press step counter. Every panel tap resets it to 0; doBack raises it to 1 after it
     * closes the report area, so the next back press with no report open leaves for the home
     * fragment.
     */
    int i = 0;

    /**
     * Set to "1" by the report button. While it is "1", doBack closes the result panels and
     * restores the selection area instead of leaving the report area, then clears it.
     */
    String Flage = "";
    /**
     * Holds "1" to "6" for the last tapped panel, or "" before any tap; the report button and the
     * division listeners branch on it.
     */
    String FlageLL = "";

    /**
     * Builds the screen: inflates the layout, registers this fragment for back presses, binds
     * every view field, starts the date fetch and, when online, creates the lists and wires the
     * taps. GetCurrentTime's onPostExecute runs on the main thread only after this method returns,
     * so when online the lists and adapters that visibile creates already exist when YearMonth
     * fills them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Passing false leaves attaching the inflated view to the container to the fragment
        // framework, which adds the returned rootView itself.
        rootView = inflater.inflate(R.layout.monthly_report_list, group, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        // The cast assumes the application class is AppClass, whose network check is used
        // throughout this fragment.
        LocalObj = (AppClass) getActivity().getApplication();
        LL1 = (LinearLayout) rootView.findViewById(R.id.LL1);
        LL2 = (LinearLayout) rootView.findViewById(R.id.LL2);
        LL3 = (LinearLayout) rootView.findViewById(R.id.LL3);
        LL4 = (LinearLayout) rootView.findViewById(R.id.LL4);
        LL5 = (LinearLayout) rootView.findViewById(R.id.LL5);
        // LL6 is bound to the view with id LL7; clickcount treats it as the sixth panel and labels
        // it from TVHeading7.
        LL6 = (LinearLayout) rootView.findViewById(R.id.LL7);
        LLReport = (LinearLayout) rootView.findViewById(R.id.LLReport);
        Parent_Layout = (ScrollView) rootView.findViewById(R.id.Parent_Layout);
        // Result panels by report: Form (view Form1) for the first panel, Form1 for CallForm80,
        // Form2 for CallForm46A, Form3 for CallForm54, Form4 for CallForm64 and Form5 (view Form7)
        // for CallForm74. The report tasks show exactly one of them on success.
        Form = (LinearLayout) rootView.findViewById(R.id.Form1);
        Form1 = (LinearLayout) rootView.findViewById(R.id.Form2);
        Form2 = (LinearLayout) rootView.findViewById(R.id.Form3);
        Form3 = (LinearLayout) rootView.findViewById(R.id.Form4);
        Form4 = (LinearLayout) rootView.findViewById(R.id.Form5);
        Form5 = (LinearLayout) rootView.findViewById(R.id.Form7);
        report_btn = (Button) rootView.findViewById(R.id.report_btn);
        llMajor_Headown = (LinearLayout) rootView.findViewById(R.id.llMajor_Headown);
        llMajor_HeadownSP = (Spinner) rootView.findViewById(R.id.llMajor_HeadownSP);
        Lv_F80 = (ListView) rootView.findViewById(R.id.Lv_F80);
        Lv_F46 = (ListView) rootView.findViewById(R.id.Lv_F46);
        Lv_F54 = (ListView) rootView.findViewById(R.id.Lv_F54);
        Lv_F64 = (ListView) rootView.findViewById(R.id.Lv_F64);
        Lv_F74 = (ListView) rootView.findViewById(R.id.Lv_F74);
        HeadingReport = (TextView) rootView.findViewById(R.id.HeadingReport);
        tv_Heading = (TextView) rootView.findViewById(R.id.tv_Heading);
        tv_Heading46 = (TextView) rootView.findViewById(R.id.tv_Heading46);
        tv_Heading54 = (TextView) rootView.findViewById(R.id.tv_Heading54);
        tv_Heading64 = (TextView) rootView.findViewById(R.id.tv_Heading64);
        tv_Heading74 = (TextView) rootView.findViewById(R.id.tv_Heading74);
        TVHeading1 = (TextView) rootView.findViewById(R.id.TVHeading1);
        TVHeading2 = (TextView) rootView.findViewById(R.id.TVHeading2);
        TVHeading3 = (TextView) rootView.findViewById(R.id.TVHeading3);
        TVHeading4 = (TextView) rootView.findViewById(R.id.TVHeading4);
        TVHeading5 = (TextView) rootView.findViewById(R.id.TVHeading5);
        TVHeading6 = (TextView) rootView.findViewById(R.id.TVHeading6);
        TVHeading7 = (TextView) rootView.findViewById(R.id.TVHeading7);
        Tv_OpenBlan = (TextView) rootView.findViewById(R.id.Tv_OpenBlan);
        Tv_CloseBlan = (TextView) rootView.findViewById(R.id.Tv_CloseBlan);
        Tv_YearMonth = (TextView) rootView.findViewById(R.id.Tv_YearMonth);
        Tv_YearMonth46 = (TextView) rootView.findViewById(R.id.Tv_YearMonth46);
        Tv_YearMonth54 = (TextView) rootView.findViewById(R.id.Tv_YearMonth54);
        Tv_YearMonth64 = (TextView) rootView.findViewById(R.id.Tv_YearMonth64);
        Tv_Division = (TextView) rootView.findViewById(R.id.Tv_Division);
        Tv_Division1 = (TextView) rootView.findViewById(R.id.Tv_Division1);
        Tv_Division2 = (TextView) rootView.findViewById(R.id.Tv_Division2);
        Tv_Division46 = (TextView) rootView.findViewById(R.id.Tv_Division46);
        Tv_Division146 = (TextView) rootView.findViewById(R.id.Tv_Division146);
        Tv_Division246 = (TextView) rootView.findViewById(R.id.Tv_Division246);
        Tv_Division54 = (TextView) rootView.findViewById(R.id.Tv_Division54);
        Tv_Division542 = (TextView) rootView.findViewById(R.id.Tv_Division542);
        Tv_Division64 = (TextView) rootView.findViewById(R.id.Tv_Division64);
        tv_MajorHeadName = (TextView) rootView.findViewById(R.id.tv_MajorHeadName);
        llFinYearSP = (Spinner) rootView.findViewById(R.id.llFinYearSP);
        llMonthSP = (Spinner) rootView.findViewById(R.id.llMonthSP);
        llMajor_HeadSP = (Spinner) rootView.findViewById(R.id.llMajor_HeadSP);
        sp_SubDivision = (Spinner) rootView.findViewById(R.id.sp_SubDivision);
        FinMonthSP = (Spinner) rootView.findViewById(R.id.FinMonthSP);
        FinYearSP = (Spinner) rootView.findViewById(R.id.FinYearSP);
        LLMAD = (LinearLayout) rootView.findViewById(R.id.LLMAD);
        // Starts the server date fetch. Its onPostExecute splits the reply into MONTH and YEAR and
        // then calls YearMonth to fill and preselect the year and month spinners.
        new GetCurrentTime().execute(new String[0]);
        // Offline, only the toast appears: no lists, adapters or click listeners are set up, so
        // tapping a panel or the report button does nothing until the fragment is created again.
        if (!LocalObj.isNetworkAvailable()) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            // visibile must run before clickcount's listeners can fire, since the spinner
            // listeners index into the lists it creates.
            visibile();
            clickcount();
        }
        pageNameAppCrash();
        return rootView;
    }

    /* OnCLick */
    public void clickcount() {
        //-------------- Report Type----------------------
        LL1.setOnClickListener(new View.OnClickListener() {
            // Wired once from onCreateView. The six panel listeners differ only in the label they
            // copy, the FlageLL value they set and, for the fifth and sixth panels, an immediate
            // major-head request. Each checks the network first, so nothing changes while offline.
            @Override
            public void onClick(View v) {
                if (!LocalObj.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    // HeadingReport takes the trimmed label of the tapped panel, titling the
                    // report area until a report run hides it.
                    HeadingReport.setText(TVHeading1.getText().toString().trim());
                    // FlageLL records the chosen report type ("1" to "6"), and the report button
                    // branches on it. The chooser is hidden and the report panel shown.
                    FlageLL = "1";
                    // Resetting i makes the next back press, when no report is shown, close the
                    // report area rather than leave the screen.
                    i = 0;
                    LLReport.setVisibility(View.VISIBLE);
                    Parent_Layout.setVisibility(View.GONE);
                }
            }
        });
        //---------------------------------------------------
        LL2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LocalObj.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    HeadingReport.setText(TVHeading2.getText().toString().trim());
                    // Second panel: the report button runs CallForm80 for it through runService1.
                    FlageLL = "2";
                    i = 0;
                    LLReport.setVisibility(View.VISIBLE);
                    Parent_Layout.setVisibility(View.GONE);
                }

            }
        });
        //---------------------------------------------------
        LL3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LocalObj.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    HeadingReport.setText(TVHeading3.getText().toString().trim());
                    // Third panel: the report button runs CallForm46A through runService2.
                    FlageLL = "3";
                    i = 0;
                    LLReport.setVisibility(View.VISIBLE);
                    Parent_Layout.setVisibility(View.GONE);
                }
            }
        });
        //---------------------------------------------------
        LL4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LocalObj.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    HeadingReport.setText(TVHeading4.getText().toString().trim());
                    // Fourth panel: the report button runs CallForm54 through runService3.
                    FlageLL = "4";
                    i = 0;
                    LLReport.setVisibility(View.VISIBLE);
                    Parent_Layout.setVisibility(View.GONE);
                }
            }
        });
        //---------------------------------------------------
        LL5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LocalObj.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    HeadingReport.setText(TVHeading5.getText().toString().trim());
                    // Fifth panel: the report button runs CallForm64, which also needs a major
                    // head.
                    FlageLL = "5";
                    i = 0;
                    LLReport.setVisibility(View.VISIBLE);

                    Parent_Layout.setVisibility(View.GONE);
                    // Loads the major heads at once with whatever DivID, FinYear and FinMonth hold
                    // now; the division listener set by GetFilteredDivisions loads them again when
                    // a division is picked while this panel is active.
                    GetMajorHeadList();

                }
            }
        });
        //---------------------------------------------------
        LL6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LocalObj.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    // The sixth panel copies its label from TVHeading7, not TVHeading6.
                    HeadingReport.setText(TVHeading7.getText().toString().trim());
                    // Sixth panel: the report button runs CallForm74, which needs MajorHead74.
                    FlageLL = "6";
                    i = 0;
                    LLReport.setVisibility(View.VISIBLE);
                    Parent_Layout.setVisibility(View.GONE);
                    // Same early load as the fifth panel, but from the Form 74 major-head service;
                    // the pick lands in MajorHead74 and MajorHeadName74.
                    GetMajorHeadList74();
                }
            }
        });

        //----------------get Report Button ----------
        report_btn.setOnClickListener(new View.OnClickListener() {
            // Runs the report for the panel recorded in FlageLL. Flage and LLMAD are set before
            // any validation, so even a refused tap leaves Flage at "1" and the next back press
            // closes the result panels. Each branch tests division, then year, then month (then
            // major head where needed) and shows only the first failing toast.
            @Override
            public void onClick(View v) {

                if (!LocalObj.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                }else {
                    // HeadingReport and LLMAD are shown first; each runService method hides
                    // HeadingReport again once its task has started.
                    HeadingReport.setVisibility(View.VISIBLE);
                    Flage = "1";
                    LLMAD.setVisibility(View.VISIBLE);

                    //=====================
                    if (FlageLL.equals("1")) {
                        Form.setVisibility(View.VISIBLE);
                        Form1.setVisibility(View.GONE);
                        Form2.setVisibility(View.GONE);
                        Form3.setVisibility(View.GONE);

                    } else if (FlageLL.equals("2")) {
                        // The month label is written before validation, so it reflects the current
                        // picks even when the run is refused. Example: MONTHTv "Jun" gives "Month:
                        // Jun/" followed by FinYear.
                        Tv_YearMonth.setText("Month: " + MONTHTv + "/" + FinYear);

                        // Placeholder rows carry "0", and "" and the literal text "null" are
                        // rejected the same way, so any of the three counts as no division.
                        if (DivID.equals("0") || DivID.equals("") || DivID.equals("null")) {
                            Toast.makeText(getActivity(), "Please select Division", Toast.LENGTH_SHORT).show();
                        } else if (FinYear.equals("0") || FinYear.equals("") || FinYear.equals("null")) {
                            Toast.makeText(getActivity(), "Please select Fin Year", Toast.LENGTH_SHORT).show();
                        } else if (FinMonth.equals("0") || FinMonth.equals("") || FinMonth.equals("null")) {
                            Toast.makeText(getActivity(), "Please select Fin Month", Toast.LENGTH_SHORT).show();
                        } else {
                            // runService1 replaces the Form 80 lists and starts CallForm80, which
                            // reads DivID, FinYear and FinMonth when it builds its URL.
                            runService1();
                        }
                    }else if (FlageLL.equals("3")) {
                        // Same label format as the second panel, written into the Form 46A panel's
                        // month field.
                        Tv_YearMonth46.setText("Month: " + MONTHTv + "/" + FinYear);
                        if (DivID.equals("0") || DivID.equals("") || DivID.equals("null")) {
                            Toast.makeText(getActivity(), "Please select Division", Toast.LENGTH_SHORT).show();
                        } else if (FinYear.equals("0") || FinYear.equals("") || FinYear.equals("null")) {
                            Toast.makeText(getActivity(), "Please select Fin Year", Toast.LENGTH_SHORT).show();
                        } else if (FinMonth.equals("0") || FinMonth.equals("") || FinMonth.equals("null")) {
                            Toast.makeText(getActivity(), "Please select Fin Month", Toast.LENGTH_SHORT).show();
                        } else {
                            // runService2 replaces the Form 46A list and starts CallForm46A.
                            runService2();
                        }
                    } else if (FlageLL.equals("4")) {
                        Tv_YearMonth54.setText("Month: " + MONTHTv + "/" + FinYear);
                        if (DivID.equals("0") || DivID.equals("") || DivID.equals("null")) {
                            Toast.makeText(getActivity(), "Please select Division", Toast.LENGTH_SHORT).show();
                        } else if (FinYear.equals("0") || FinYear.equals("") || FinYear.equals("null")) {
                            Toast.makeText(getActivity(), "Please select Fin Year", Toast.LENGTH_SHORT).show();
                        } else if (FinMonth.equals("0") || FinMonth.equals("") || FinMonth.equals("null")) {
                            Toast.makeText(getActivity(), "Please select Fin Month", Toast.LENGTH_SHORT).show();
                        } else {
                            // runService3 replaces both Form 54 lists and starts CallForm54.
                            runService3();
                        }
                    } else if (FlageLL.equals("5")) {
                        // The fifth panel's month label is written here and rewritten with spaces
                        // around the slash when CallForm64 succeeds.
                        Tv_YearMonth64.setText("Month: " + MONTHTv + "/" + FinYear);
                        if (DivID.equals("0") || DivID.equals("") || DivID.equals("null")) {
                            Toast.makeText(getActivity(), "Please select Division", Toast.LENGTH_SHORT).show();
                        } else if (FinYear.equals("0") || FinYear.equals("") || FinYear.equals("null")) {
                            Toast.makeText(getActivity(), "Please select Fin Year", Toast.LENGTH_SHORT).show();
                        } else if (FinMonth.equals("0") || FinMonth.equals("") || FinMonth.equals("null")) {
                            Toast.makeText(getActivity(), "Please select Fin Month", Toast.LENGTH_SHORT).show();
                        } else if (MajorHead.equals("0") || MajorHead.equals("") || MajorHead.equals("null")) {
                            Toast.makeText(getActivity(), "Please select Major Head", Toast.LENGTH_SHORT).show();
                        } else {
                            runService4();
                        }
                    } else if (FlageLL.equals("6")) {
                        // The sixth branch writes no month label; CallForm74 leaves the
                        // Tv_YearMonth fields alone as well.
                        if (DivID.equals("0") || DivID.equals("") || DivID.equals("null")) {
                            Toast.makeText(getActivity(), "Please select Division", Toast.LENGTH_SHORT).show();
                        } else if (FinYear.equals("0") || FinYear.equals("") || FinYear.equals("null")) {
                            Toast.makeText(getActivity(), "Please select Fin Year", Toast.LENGTH_SHORT).show();
                        } else if (FinMonth.equals("0") || FinMonth.equals("") || FinMonth.equals("null")) {
                            Toast.makeText(getActivity(), "Please select Fin Month", Toast.LENGTH_SHORT).show();
                        } else if (MajorHead74.equals("0") || MajorHead74.equals("") || MajorHead74.equals("null")) {
                            Toast.makeText(getActivity(), "Please select Major Head", Toast.LENGTH_SHORT).show();
                        } else {
                            // The Form 74 list and adapter are created here rather than in a
                            // runService method; CallForm74 appends to this fresh list, so rows
                            // from an earlier run never carry over.
                            modelCircular74 = new ArrayList<>();
                            // AdapterForm74 is given the layout_form64 row layout.
                            adapter74 = new AdapterForm74(getActivity(), R.layout.layout_form64, modelCircular74, getResources());
                            new CallForm74().execute();
                        }
                    }

                }
            }
        });

        // --------------------Financial Year---------
        FinYearSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // FinYear takes the id of the picked entry, which is the starting year: picking
                // Y-(Y+1) sets FinYear to Y, and the placeholder sets "0".
                FinYear = modelYear.get(position).getOfficeId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //----------------Fin Month-----------------
        FinMonthSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // FinMonth takes the two-digit month id ("04" for Apr) and MONTHTv the short name
                // used in report headings; the placeholder gives "0" and its own label text.
                FinMonth = modelMonth.get(position).getOfficeId();
                MONTHTv=modelMonth.get(position).getOfficeCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

/* For Visible View */

    public void visibile() {


        // Creates every spinner list and its AdapterForOfficeCode before any request runs, since
        // the request callbacks and YearMonth fill these lists and bind these adapters. Later code
        // clears and refills these same list objects and rebinds the adapters rather than creating
        // new ones.
        zoneOffice = new ArrayList<>();
        circleOffice = new ArrayList<>();
        divisionOffice = new ArrayList<>();
        divisionOfficeAD = new ArrayList<>();
        subDivOffice = new ArrayList<>();
        modelYear = new ArrayList<>();
        modelMonth = new ArrayList<>();
        modelMajorHead = new ArrayList<>();
        //===============Adapter==============================/////////////

        adapterforZone = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, zoneOffice, getResources());
        adapterforCircle = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, circleOffice, getResources());
        adapterforDivision = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, divisionOffice, getResources());
        // adapterforZoneAD wraps divisionOfficeAD, the list the "AD" user path seeds with its
        // placeholder.
        adapterforZoneAD = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, divisionOfficeAD, getResources());
        adapterforSubDiv = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, subDivOffice, getResources());

        // The year and month adapters wait here until YearMonth fills their lists and binds them
        // to FinYearSP and FinMonthSP.
        adapterforYear = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, modelYear, getResources());
        adapterforMonth = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, modelMonth, getResources());
        adapterforMajorHead = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, modelMajorHead, getResources());

        // Starts loading the office lists for the user's level; the year and month lists are
        // filled separately once the date task finishes.
        getListOfficeWise();


    }


    /**
     * Fills the financial year and month spinners from the server date held in YEAR and MONTH and
     * preselects entries. It runs from GetCurrentTime.onPostExecute, so it relies on visibile
     * having created modelYear, modelMonth and their adapters, and on YEAR and MONTH holding
     * numeric text.
     */
    public void YearMonth() {
        //---------------------------Year------
        modelYear.clear();
        ModelForOfficeCode ModelYear = new ModelForOfficeCode();
        ModelYear.setOfficeCode("----Select One----");
        ModelYear.setOfficeId("0");
        modelYear.add(ModelYear);
        // Two year entries follow the placeholder, newest first, each labelled year-(year+1) with
        // the starting year as its id. For YEAR Y the list reads: placeholder, Y-(Y+1) with id Y,
        // then (Y-1)-Y with id Y-1.
        int selectedYear = Integer.valueOf(YEAR);
        for (int year = selectedYear; year > selectedYear - 2; year--) {

            ModelForOfficeCode ModelYear1 = new ModelForOfficeCode();
            ModelYear1.setOfficeCode(String.valueOf(year)+"-"+String.valueOf(year+1));
            ModelYear1.setOfficeId(String.valueOf(year));
            modelYear.add(ModelYear1);


        }
        // Bound only after the list is complete so the spinner reads all three entries at once.
        FinYearSP.setAdapter(adapterforYear);
        // Preselects the financial year containing the current month, the year starting in April.
        // The match for YEAR is at index 1; for MONTH "01" to "03" the selection moves to index 2,
        // the year before. With YEAR Y and MONTH "02" that selects (Y-1)-Y; with MONTH "07" it
        // selects Y-(Y+1).
        for (int i = 0; i < modelYear.size(); i++) {

            if (modelYear.get(i).getOfficeId().equals(YEAR)) {

                if (Integer.valueOf(MONTH) < 4) {
                    FinYearSP.setSelection(i + 1);
                } else {
                    FinYearSP.setSelection(i);
                }
            }
        }
        //---------------------------Month------
        modelMonth.clear();
        // Thirteen entries in financial-year order: the placeholder with id "0", then Apr ("04")
        // through Dec ("12"), then Jan ("01") to Mar ("03"). Ids are two-digit text so they can be
        // compared directly with MONTH as parsed from the server date.
        for (int i = 0; i < 13; i++) {
            ModelForOfficeCode ModelMonth = new ModelForOfficeCode();
            if (i == 0) {
                ModelMonth.setOfficeId("0");
                ModelMonth.setOfficeCode("----Select One----");
            } else if (i == 1) {
                ModelMonth.setOfficeId("04");
                ModelMonth.setOfficeCode("Apr");
            } else if (i == 2) {
                ModelMonth.setOfficeId("05");
                ModelMonth.setOfficeCode("May");
            } else if (i == 3) {
                ModelMonth.setOfficeId("06");
                ModelMonth.setOfficeCode("Jun");
            } else if (i == 4) {
                ModelMonth.setOfficeId("07");
                ModelMonth.setOfficeCode("Jul");
            } else if (i == 5) {
                ModelMonth.setOfficeId("08");
                ModelMonth.setOfficeCode("Aug");
            } else if (i == 6) {
                ModelMonth.setOfficeId("09");
                ModelMonth.setOfficeCode("Sep");
            } else if (i == 7) {
                ModelMonth.setOfficeId("10");
                ModelMonth.setOfficeCode("Oct");
            } else if (i == 8) {
                ModelMonth.setOfficeId("11");
                ModelMonth.setOfficeCode("Nov");
            } else if (i == 9) {
                ModelMonth.setOfficeId("12");
                ModelMonth.setOfficeCode("Dec");
            } else if (i == 10) {
                ModelMonth.setOfficeId("01");
                ModelMonth.setOfficeCode("Jan");
            } else if (i == 11) {
                ModelMonth.setOfficeId("02");
                ModelMonth.setOfficeCode("Feb");
            } else if (i == 12) {
                ModelMonth.setOfficeId("03");
                ModelMonth.setOfficeCode("Mar");
            }

            modelMonth.add(ModelMonth);




        }
        // Bound after all thirteen entries are added, before the preselection below.
        FinMonthSP.setAdapter(adapterforMonth);
        for (int i = 0; i < modelMonth.size(); i++) {

            // Selects the entry just above the one whose id equals MONTH. Example: MONTH "07"
            // matches Jul at index 4, so index 3, Jun, is selected; MONTH "04" matches index 1 and
            // selects the placeholder at index 0.
            if (modelMonth.get(i).getOfficeId().equals(MONTH)) {
                    FinMonthSP.setSelection(i-1);
            }
        }
    }

    //---------------------List--------------------
    public void getListOfficeWise() {
        // Chooses the office loader by LocalDataBase.UserType. "A" and "E" start from the full
        // zone list and "AD" from the zones returned for the user's office, both with free
        // cascading picks; "Z", "C", "D" and "SD" fix the user's own office and its ancestors. Any
        // other type toasts and replaces this fragment with HomeAfterLogin.
        if (LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E")) {
            ModelForOfficeCode divisionOffice1 = new ModelForOfficeCode();
            divisionOffice1.setOfficeCode("----Select One----");
            divisionOffice1.setOfficeId("0");
            divisionOffice.add(divisionOffice1);
            // The same placeholder object goes into both the division and sub-division lists; the
            // lists are separate but share that first row.
            subDivOffice.add(divisionOffice1);

            // Binding now shows the lone placeholder in the division and sub-division spinners
            // until a zone and circle are picked.
            llMajor_HeadSP.setAdapter(adapterforDivision);
            sp_SubDivision.setAdapter(adapterforSubDiv);
            GetAllOfficeListAE();
        } else if (LocalDataBase.UserType.equals("AD")) {
            ModelForOfficeCode divisionOfficeAD1 = new ModelForOfficeCode();
            divisionOfficeAD1.setOfficeCode("----Select One----");
            divisionOfficeAD1.setOfficeId("0");

            divisionOfficeAD.add(divisionOfficeAD1);
            subDivOffice.add(divisionOfficeAD1);


            llMajor_HeadSP.setAdapter(adapterforDivision);
            sp_SubDivision.setAdapter(adapterforSubDiv);
            // GetFilteredAD sends LocalDataBase.OfficeId in the URL where GetAllOfficeListAE sends
            // "0".
            GetFilteredAD();

        } else if (LocalDataBase.UserType.equals("Z")) {
            ModelForOfficeCode divisionOffice1 = new ModelForOfficeCode();
            divisionOffice1.setOfficeCode("----Select One----");
            divisionOffice1.setOfficeId("0");
            subDivOffice.add(divisionOffice1);
            sp_SubDivision.setAdapter(adapterforSubDiv);

            // Zone users get only a sub-division placeholder here; GetAllOfficeListZ empties and
            // refills the other lists.
            GetAllOfficeListZ();

        } else if (LocalDataBase.UserType.equals("C")) {

            // Circle, division and sub-division users get their placeholders and adapter bindings
            // from their loader itself.
            GetAllOfficeListC();

        } else if (LocalDataBase.UserType.equals("D")) {
            GetAllOfficeListD();

        } else if (LocalDataBase.UserType.equals("SD")) {


            GetAllOfficeListSD();


        } else {
            Toast.makeText(getActivity(), "No record found.", Toast.LENGTH_SHORT).show();
            // Unknown user types leave this screen at once, handing HomeAfterLogin to the activity
            // under the home tag.
            Fragment fragment = new HomeAfterLogin();
            ((WorkActivity) getActivity()).changefragmentwithoutanim(fragment, LocalDataBase.Tag_Home);
        }

    }

    /**
     * Starts the Form 80 run. New lists and AdapterForm80 instances drop the previous run's rows;
     * CallForm80 then runs in the background while the underlined heading is set at once and
     * HeadingReport is hidden. The adapters wrap the very lists the task fills, so binding adapter
     * in onPostExecute shows the new rows.
     */
    public void runService1() {
        Resources resources = getResources();
        modelCircular = new ArrayList<>();
        modelCircular1 = new ArrayList<>();
        adapter = new AdapterForm80(getActivity(), R.layout.layout_form80, modelCircular, resources);
        adapter1 = new AdapterForm80(getActivity(), R.layout.layout_form80, modelCircular1, resources);
        // The task is started before the heading is set, but its results are only applied later in
        // onPostExecute on the main thread, so this order does not matter for the display.
        new CallForm80().execute();

        // For Heading Name
        String text = new String("MONTHLY ACCOUNT");
        SpannableString spanString = new SpannableString(text);
        // The UnderlineSpan runs from 0 to the text length, underlining the whole heading; the
        // final 0 passes no span flags.
        spanString.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        tv_Heading.setText(spanString);
        // HeadingReport is hidden because the report panel carries its own heading; doBack shows
        // it again.
        HeadingReport.setVisibility(View.GONE);

    }

    /**
     * Same pattern for Form 46A: a new list and adapter, then CallForm46A, then the underlined
     * heading. One list suffices because the total row is appended to the same list.
     */
    public void runService2() {
        Resources res = getResources();
        modelCircular46 = new ArrayList<>();

        adapter46 = new AdapterForForm46A(getActivity(), R.layout.layout_form46a,
                modelCircular46, res);

        CallForm46A task = new CallForm46A();
        task.execute();

        String underlineText1 = "SCHEDULE OF REVENUE REALISED";
        SpannableString content1 = new SpannableString(underlineText1);
        content1.setSpan(new UnderlineSpan(), 0, underlineText1.length(), 0);
        tv_Heading46.setText(content1);

        HeadingReport.setVisibility(View.GONE);
    }

    /**
     * Form 54 needs two lists: modelCircular54 gathers one entry per payment while parsing, and
     * modelCircular541 holds the rows actually displayed, which CallForm54 binds through
     * adapter541.
     */
    public void runService3() {
        Resources res = getResources();
        modelCircular54 = new ArrayList<>();
        adapter54 = new AdapterForForm54(getActivity(), R.layout.layout_form54,
                modelCircular54, res);

        modelCircular541 = new ArrayList<>();
        adapter541 = new AdapterForForm54(getActivity(), R.layout.layout_form54,
                modelCircular541, res);

        CallForm54 task = new CallForm54();
        task.execute();

        String underlineText3 = "FORM 54";
        SpannableString content3 = new SpannableString(underlineText3);
        content3.setSpan(new UnderlineSpan(), 0, underlineText3.length(), 0);
        tv_Heading54.setText(content3);

        HeadingReport.setVisibility(View.GONE);
    }

    /**
     * Form 64 uses modelCircular641 as per-row scratch while parsing and modelCircular64 as the
     * displayed list bound through adapter64. Both are new for each run; CallForm64 appends to
     * modelCircular641 without clearing it.
     */
    public void runService4() {
        Resources res = getResources();
        modelCircular64 = new ArrayList<>();
        adapter64 = new AdapterForm64(getActivity(), R.layout.layout_form64,
                modelCircular64, res);

        modelCircular641 = new ArrayList<>();
        adapter641 = new AdapterForm64(getActivity(), R.layout.layout_form64,
                modelCircular641, res);

        CallForm64 task = new CallForm64();
        task.execute();

        String underlineText4 = "Schedule of Works Expenditure";
        SpannableString content4 = new SpannableString(underlineText4);
        content4.setSpan(new UnderlineSpan(), 0, underlineText4.length(), 0);
        tv_Heading64.setText(content4);

        HeadingReport.setVisibility(View.GONE);

    }

    /**
     * Loads the full zone list for "A" and "E" users with Volley: a GET to the budget office-list
     * service with a path ending in "/0/Z", a blocking progress dialog, and on success a
     * placeholder plus every returned office in zoneOffice, bound to llFinYearSP. Volley delivers
     * both callbacks on the main thread, so lists and spinners change there.
     */
    private void GetAllOfficeListAE() {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

        // The path is built from resource strings: base address, login id, password and service
        // name separated by slashes, then passed through Url.GetUrl.
        String ZoneUrl = getString(R.string.AccountGetOfficeListForBudget_A) + "/" + getString(R.string.AppLoginId) + "/";
        String ZoneUrl2 = ZoneUrl + getString(R.string.AppPassword) + "/";
        String ZoneUrl3 = ZoneUrl2 + getString(R.string.WSName);
        String ZoneUrl4 = Url.GetUrl(ZoneUrl3 + "/0/Z");

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing...");
        progressDialog.setTitle("Please wait");
        // Not cancelable, so the screen stays blocked until the response or the error callback
        // dismisses the dialog.
        progressDialog.setCancelable(false);
        progressDialog.show();

        JsonObjectRequest stringRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, ZoneUrl4, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A reply without "Result" or "Message" throws JSONException, which the catch
                    // below turns into a dismissed dialog and the crash-message toast.
                    WebResponse = response.getString("Result");
                    WebMessage = response.getString("Message");

                    if (WebResponse.equals("true")) {
                        ModelForOfficeCode Modelofficecode = new ModelForOfficeCode();
                        Modelofficecode.setOfficeCode("----Select One----");
                        Modelofficecode.setOfficeId("0");
                        // zoneOffice is not cleared first; this loader runs once per onCreateView,
                        // from getListOfficeWise, into the list visibile just created.
                        zoneOffice.add(Modelofficecode);
                        JSONArray jsonArray = response.getJSONArray("ParentWiseOffIceList");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject zoneList = jsonArray.getJSONObject(i);

                            // Each office keeps its name as the code shown in the spinner, its id
                            // for the listeners, and its parent id.
                            String OfficeCode = zoneList.getString("OfficeName");
                            String OfficeId = zoneList.getString("OfficeID");
                            String ParentID = zoneList.getString("ParentID");

                            ModelForOfficeCode model = new ModelForOfficeCode();
                            model.setOfficeCode(OfficeCode);
                            model.setOfficeId(OfficeId);
                            model.setParentID(ParentID);
                            zoneOffice.add(model);
                        }
                    }

                    // The dialog is dismissed before binding, whatever Result said.
                    progressDialog.dismiss();


                    if (WebResponse != null) {
                        if (WebResponse.equals("true")) {

                            llFinYearSP.setAdapter(adapterforZone);

                            // Zone picks drive the cascade: a real zone loads its circles through
                            // GetFilteredCircles, and the placeholder resets circleOffice to a
                            // lone placeholder and rebinds llMonthSP so that stale circles
                            // disappear.
                            llFinYearSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    ZoneID = zoneOffice.get(position).getOfficeId();

                                    if (!ZoneID.equals("0")) {
                                        GetFilteredCircles();
                                    } else {
                                        circleOffice.clear();
                                        ModelForOfficeCode Modelofficecode = new ModelForOfficeCode();
                                        Modelofficecode.setOfficeCode("----Select One----");
                                        Modelofficecode.setOfficeId("0");
                                        circleOffice.add(Modelofficecode);

                                        llMonthSP.setAdapter(adapterforCircle);
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        }
                    } else {
                        // Reached only when WebResponse is null after the assignment above.
                        Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    // Parse failures keep whatever zoneOffice already held; the spinner is not
                    // bound on this path.
                    Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Network failures and HTTP errors end here after the retry policy is used up.
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        });

        // Initial timeout 90000 ms, one retry, backoff multiplier 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
        // A new RequestQueue is created for every call, and this request is its only entry.
        requestQueue.add(stringRequest);
    }

    /**
     * Same as GetAllOfficeListAE except that the URL carries LocalDataBase.OfficeId where that one
     * sends "0", and zoneOffice is cleared before its placeholder is added, so the zone spinner
     * shows only the offices returned for the user's office.
     */
    private void GetFilteredAD() {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

        String ZoneUrl = getString(R.string.AccountGetOfficeListForBudget_A) + "/" + getString(R.string.AppLoginId) + "/";
        String ZoneUrl2 = ZoneUrl + getString(R.string.AppPassword) + "/";
        String ZoneUrl3 = ZoneUrl2 + getString(R.string.WSName) + "/";
        // The user's office id becomes a path segment between the service name and the trailing
        // "Z".
        ZoneUrl3 = ZoneUrl3 + LocalDataBase.OfficeId + "/";
        String ZoneUrl4 = Url.GetUrl(ZoneUrl3 + "Z");

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing...");
        progressDialog.setTitle("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();

        JsonObjectRequest stringRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, ZoneUrl4, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    WebResponse = response.getString("Result");
                    WebMessage = response.getString("Message");

                    if (WebResponse.equals("true")) {

                        zoneOffice.clear();
                        ModelForOfficeCode Modelofficecode = new ModelForOfficeCode();
                        Modelofficecode.setOfficeCode("----Select One----");
                        Modelofficecode.setOfficeId("0");
                        zoneOffice.add(Modelofficecode);
                        JSONArray jsonArray = response.getJSONArray("ParentWiseOffIceList");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject zoneList = jsonArray.getJSONObject(i);

                            String OfficeCode = zoneList.getString("OfficeName");
                            String OfficeId = zoneList.getString("OfficeID");
                            String ParentID = zoneList.getString("ParentID");

                            ModelForOfficeCode model = new ModelForOfficeCode();
                            model.setOfficeCode(OfficeCode);
                            model.setOfficeId(OfficeId);
                            model.setParentID(ParentID);
                            zoneOffice.add(model);
                        }
                    }

                    progressDialog.dismiss();


                    if (WebResponse != null) {
                        if (WebResponse.equals("true")) {

                            llFinYearSP.setAdapter(adapterforZone);

                            // Same zone listener as the A/E path: a real zone loads its circles,
                            // and the placeholder resets the circle spinner to its placeholder.
                            llFinYearSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    ZoneID = zoneOffice.get(position).getOfficeId();

                                    if (!ZoneID.equals("0")) {
                                        GetFilteredCircles();
                                    } else {
                                        circleOffice.clear();
                                        ModelForOfficeCode Modelofficecode = new ModelForOfficeCode();
                                        Modelofficecode.setOfficeCode("----Select One----");
                                        Modelofficecode.setOfficeId("0");
                                        circleOffice.add(Modelofficecode);

                                        llMonthSP.setAdapter(adapterforCircle);
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        }
                    } else {
                        Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Loads the full office list for zone users and keeps only their zone and its circles.
     * ZoneList entries are filtered to LocalDataBase.OfficeId, whose id is stored in CircleParent;
     * CircleList entries are kept when their ParentID equals CircleParent. The circle listener
     * then drives division loading through GetFilteredDivisions.
     */
    private void GetAllOfficeListZ() {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

        String ZoneUrl = getString(R.string.GetOfficeList_A) + "/" + getString(R.string.AppLoginId) + "/";
        String ZoneUrl2 = ZoneUrl + getString(R.string.AppPassword) + "/";
        String ZoneUrl3 = ZoneUrl2 + getString(R.string.WSName);
        // This service path takes no office id; the reply carries separate ZoneList and CircleList
        // arrays, and the filtering happens in the callback.
        String ZoneUrl4 = Url.GetUrl(ZoneUrl3);

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing...");
        progressDialog.setTitle("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();

        JsonObjectRequest stringRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, ZoneUrl4, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    WebResponse = response.getString("Result");
                    WebMessage = response.getString("Message");

                    if (WebResponse.equals("true")) {
                        ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                        modelForOfficeCode.setOfficeCode("----Select One----");
                        modelForOfficeCode.setOfficeId("0");
                        // All four lists are emptied, so subDivOffice loses the placeholder
                        // getListOfficeWise added. The placeholder built above goes only into
                        // circleOffice, and zoneOffice holds just the matched zone.
                        zoneOffice.clear();
                        circleOffice.clear();
                        divisionOffice.clear();
                        subDivOffice.clear();

                        JSONArray jsonArrayZone = response.getJSONArray("ZoneList");

                        for (int i = 0; i < jsonArrayZone.length(); i++) {
                            JSONObject ZoneList = jsonArrayZone.getJSONObject(i);

                            String OfficeCode = ZoneList.getString("OfficeName");
                            String OfficeId = ZoneList.getString("OfficeID");
                            String ParentID = ZoneList.getString("ParentID");

                            ModelForOfficeCode modelZone = new ModelForOfficeCode();
                            modelZone.setOfficeCode(OfficeCode);
                            modelZone.setOfficeId(OfficeId);
                            modelZone.setParentID(ParentID);
                            // Only the logged-in user's own zone is listed
                            if (LocalDataBase.OfficeId.equals(OfficeId)) {
                                zoneOffice.add(modelZone);
                                // CircleParent keeps the zone id for the circle filter below, so
                                // ZoneList must be read before CircleList.
                                CircleParent = OfficeId;
                            }
                        }

                        circleOffice.add(modelForOfficeCode);
                        JSONArray jsonArrayCircle = response.getJSONArray("CircleList");

                        for (int i = 0; i < jsonArrayCircle.length(); i++) {
                            JSONObject CircleList = jsonArrayCircle.getJSONObject(i);

                            String OfficeCode = CircleList.getString("OfficeName");
                            String OfficeId = CircleList.getString("OfficeID");
                            String ParentID = CircleList.getString("ParentID");

                            ModelForOfficeCode modelCircle = new ModelForOfficeCode();
                            modelCircle.setOfficeCode(OfficeCode);
                            modelCircle.setOfficeId(OfficeId);
                            modelCircle.setParentID(ParentID);

                            // Only circles under the user's zone are kept; if no zone matched,
                            // CircleParent keeps its earlier value, "0" on the first load.
                            if (CircleParent.equals(ParentID)) {
                                circleOffice.add(modelCircle);
                            }
                        }


                    }

                    progressDialog.dismiss();


                    if (WebResponse != null) {
                        if (WebResponse.equals("true")) {
                            // The zone spinner gets no listener on this path, since it lists only
                            // the user's zone.
                            llFinYearSP.setAdapter(adapterforZone);

                            llMonthSP.setAdapter(adapterforCircle);
                            // Circle picks set CircleID and FilerID. A real circle loads its
                            // divisions; the placeholder resets the division spinner to a lone
                            // placeholder.
                            llMonthSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    CircleID = circleOffice.get(position).getOfficeId();
                                    FilerID = CircleID;
                                    if (!FilerID.equals("0")) {
                                        GetFilteredDivisions();
                                    } else {
                                        divisionOffice.clear();
                                        ModelForOfficeCode Modelofficecode = new ModelForOfficeCode();
                                        Modelofficecode.setOfficeCode("----Select One----");
                                        Modelofficecode.setOfficeId("0");
                                        divisionOffice.add(Modelofficecode);
                                        llMajor_HeadSP.setAdapter(adapterforDivision);
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        }
                    } else {
                        Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();

            }
        });

        // Same timeout and retry settings as the other Volley loaders.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * For circle users. Reads CircleList first to find the user's circle, which sets CircleID and,
     * from its parent, ZoneID; then keeps the divisions whose ParentID is CircleID and the zone
     * whose id is ZoneID. Only the division spinner gets a listener, since zone and circle are
     * fixed.
     */
    private void GetAllOfficeListC() {
        RequestQueue mQueue = Volley.newRequestQueue(getActivity());
        // Same full office-list service as the zone path, built in one expression.
        final String Url_JSon = Url.GetUrl(getString(R.string.GetOfficeList_A) + "/" + getString(R.string.AppLoginId) + "/" + getString(R.string.AppPassword) + "/" + getString(R.string.WSName));
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing...");
        progressDialog.setTitle("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_JSon, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    WebResponse = response.getString("Result");
                    WebMessage = response.getString("Message");
                    if (WebResponse.equals("true")) {
                        zoneOffice.clear();
                        circleOffice.clear();

                        ModelForOfficeCode All = new ModelForOfficeCode();
                        All.setOfficeCode("----Select One----");
                        All.setOfficeId("0");
                        // The same placeholder object heads both divisionOffice and subDivOffice,
                        // which are not cleared here; getListOfficeWise added nothing to them on
                        // this path.
                        divisionOffice.add(All);
                        subDivOffice.add(All);

                        JSONArray CircleArray = response.getJSONArray("CircleList");
                        int length = CircleArray.length();
                        for (int i = 0; i < length; i++) {

                            JSONObject CircleObject = CircleArray.getJSONObject(i);
                            String OfficeName = CircleObject.getString("OfficeName");
                            String OfficeID = CircleObject.getString("OfficeID");
                            String ParentID = CircleObject.getString("ParentID");

                            ModelForOfficeCode Circle = new ModelForOfficeCode();
                            Circle.setOfficeCode(OfficeName);
                            Circle.setOfficeId(OfficeID);
                            Circle.setParentID(ParentID);
                            // LocalDataBase.OfficeId selects the user's circle; it is the only
                            // circle listed, and it supplies ZoneID and CircleID for the later
                            // loops.
                            if( LocalDataBase.OfficeId.equals(OfficeID)) {
                                ZoneID = ParentID;
                                circleOffice.add(Circle);
                                CircleID = OfficeID;
                            }
                        }
                        // Must follow the circle loop: it filters on CircleID, which that loop
                        // sets.
                        JSONArray DivArray = response.getJSONArray("DivList");
                        length = DivArray.length();
                        for (int i = 0; i < length; i++) {

                            JSONObject DivObject = DivArray.getJSONObject(i);
                            String OfficeName = DivObject.getString("OfficeName");
                            String OfficeID = DivObject.getString("OfficeID");
                            String ParentID = DivObject.getString("ParentID");

                            ModelForOfficeCode Division = new ModelForOfficeCode();
                            Division.setOfficeCode(OfficeName);
                            Division.setOfficeId(OfficeID);
                            Division.setParentID(ParentID);
                            if( CircleID.equals(ParentID)) {
                                divisionOffice.add(Division);
                            }
                        }

                        // ZoneList is read last because ZoneID comes from the matched circle's
                        // ParentID.
                        JSONArray ZoneArray = response.getJSONArray("ZoneList");
                        length = ZoneArray.length();
                        for (int i = 0; i < length; i++) {

                            JSONObject ZoneObject = ZoneArray.getJSONObject(i);
                            String OfficeName = ZoneObject.getString("OfficeName");
                            String OfficeID = ZoneObject.getString("OfficeID");
                            String ParentID = ZoneObject.getString("ParentID");

                            ModelForOfficeCode Zone = new ModelForOfficeCode();
                            Zone.setOfficeCode(OfficeName);
                            Zone.setOfficeId(OfficeID);
                            Zone.setParentID(ParentID);
                            if( ZoneID.equals(OfficeID)) {
                                zoneOffice.add(Zone);
                            }

                        }


                    }
                    progressDialog.dismiss();
                    if (WebResponse != null) {
                        if (WebResponse.equals("true")) {
                            // All three spinners are rebound so they show the filtered lists; the
                            // sub-division spinner keeps the binding it had.
                            llFinYearSP.setAdapter(adapterforZone);
                            llMonthSP.setAdapter(adapterforCircle);
                            llMajor_HeadSP.setAdapter(adapterforDivision);
                            // Division picks set DivID and FilerID. Picking the placeholder resets
                            // the sub-division spinner to a lone placeholder; a real division
                            // triggers no further request on this path.
                            llMajor_HeadSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    DivID = divisionOffice.get(position).getOfficeId();
                                    FilerID = DivID;
                                    if(FilerID.equals("0"))
                                    {
                                        subDivOffice.clear();
                                        ModelForOfficeCode All = new ModelForOfficeCode();
                                        All.setOfficeCode("----Select One----");
                                        All.setOfficeId("0");
                                        subDivOffice.add(All);
                                        sp_SubDivision.setAdapter(adapterforSubDiv);

                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    } else {
                        Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        });
        // Timeout 90000 ms with Volley's default retry count and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(jsonObjectRequest);
    }
    /**
     * For division users. DivList is read first to find the user's division, setting DivID and
     * CircleID; CircleList then yields ZoneID, ZoneList the zone, and SubDivList the sub-divisions
     * whose ParentID is DivID. Each loop depends on the id the previous one set, so their order
     * must stay. Only the sub-division spinner listens.
     */
    private void GetAllOfficeListD() {
        RequestQueue mQueue = Volley.newRequestQueue(getActivity());
        final String Url_JSon = Url.GetUrl(getString(R.string.GetOfficeList_A) + "/" + getString(R.string.AppLoginId) + "/" + getString(R.string.AppPassword) + "/" + getString(R.string.WSName));
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing...");
        progressDialog.setTitle("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_JSon, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    WebResponse = response.getString("Result");
                    WebMessage = response.getString("Message");
                    if (WebResponse.equals("true")) {
                        zoneOffice.clear();
                        circleOffice.clear();
                        divisionOffice.clear();

                        ModelForOfficeCode All = new ModelForOfficeCode();
                        All.setOfficeCode("----Select One----");
                        All.setOfficeId("0");
                        // Only subDivOffice gets a placeholder; zone, circle and division hold
                        // just the matched office each.
                        subDivOffice.add(All);

                        JSONArray DivArray = response.getJSONArray("DivList");
                        int length = DivArray.length();
                        for (int i = 0; i < length; i++) {

                            JSONObject DivObject = DivArray.getJSONObject(i);
                            String OfficeName = DivObject.getString("OfficeName");
                            String OfficeID = DivObject.getString("OfficeID");
                            String ParentID = DivObject.getString("ParentID");

                            ModelForOfficeCode Division = new ModelForOfficeCode();
                            Division.setOfficeCode(OfficeName);
                            Division.setOfficeId(OfficeID);
                            Division.setParentID(ParentID);
                            // The user's own division sets DivID and, from its parent, CircleID
                            // for the circle loop.
                            if( LocalDataBase.OfficeId.equals(OfficeID)) {
                                DivID = OfficeID;
                                CircleID = ParentID;
                                divisionOffice.add(Division);
                            }
                        }
                        JSONArray CircleArray = response.getJSONArray("CircleList");
                        length = CircleArray.length();
                        for (int i = 0; i < length; i++) {

                            JSONObject CircleObject = CircleArray.getJSONObject(i);
                            String OfficeName = CircleObject.getString("OfficeName");
                            String OfficeID = CircleObject.getString("OfficeID");
                            String ParentID = CircleObject.getString("ParentID");

                            ModelForOfficeCode Circle = new ModelForOfficeCode();
                            Circle.setOfficeCode(OfficeName);
                            Circle.setOfficeId(OfficeID);
                            Circle.setParentID(ParentID);

                            // The matched circle's parent becomes ZoneID for the zone loop.
                            if( CircleID.equals(OfficeID)) {
                                ZoneID = ParentID;
                                circleOffice.add(Circle);
                            }
                        }

                        JSONArray ZoneArray = response.getJSONArray("ZoneList");
                        length = ZoneArray.length();
                        for (int i = 0; i < length; i++) {

                            JSONObject ZoneObject = ZoneArray.getJSONObject(i);
                            String OfficeName = ZoneObject.getString("OfficeName");
                            String OfficeID = ZoneObject.getString("OfficeID");
                            String ParentID = ZoneObject.getString("ParentID");

                            ModelForOfficeCode Zone = new ModelForOfficeCode();
                            Zone.setOfficeCode(OfficeName);
                            Zone.setOfficeId(OfficeID);
                            Zone.setParentID(ParentID);

                            if( ZoneID.equals(OfficeID)) {
                                zoneOffice.add(Zone);
                            }
                        }
                        JSONArray SubDivArray = response.getJSONArray("SubDivList");
                        length = SubDivArray.length();
                        for (int i = 0; i < length; i++) {

                            JSONObject SubDivObject = SubDivArray.getJSONObject(i);
                            String OfficeName = SubDivObject.getString("OfficeName");
                            String OfficeID = SubDivObject.getString("OfficeID");
                            String ParentID = SubDivObject.getString("ParentID");

                            ModelForOfficeCode SubDiv = new ModelForOfficeCode();
                            SubDiv.setOfficeCode(OfficeName);
                            SubDiv.setOfficeId(OfficeID);
                            SubDiv.setParentID(ParentID);

                            // Sub-divisions are kept when their parent is the user's division;
                            // their names fill the only spinner the user can change here.
                            if( ParentID.equals(DivID)) {
                                subDivOffice.add(SubDiv);
                            }

                        }

                    }
                    progressDialog.dismiss();
                    if (WebResponse != null) {
                        if (WebResponse.equals("true")) {
                            llFinYearSP.setAdapter(adapterforZone);
                            llMonthSP.setAdapter(adapterforCircle);
                            llMajor_HeadSP.setAdapter(adapterforDivision);
                            sp_SubDivision.setAdapter(adapterforSubDiv);
                            // SubDivID follows the pick; position 0 is the placeholder, so "0" is
                            // stored when nothing is chosen.
                            sp_SubDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    SubDivID = subDivOffice.get(position).getOfficeId();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    } else {
                        Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(jsonObjectRequest);
    }
    /**
     * For sub-division users the chain runs upward: the user's sub-division sets SubDivID and
     * DivID, the division sets CircleID, the circle sets ZoneID, and the zone is matched last. All
     * four lists are cleared and hold only the matched offices, with no placeholders, and no
     * listeners are set.
     */
    private void GetAllOfficeListSD() {
        RequestQueue mQueue = Volley.newRequestQueue(getActivity());
        final String Url_JSon = Url.GetUrl(getString(R.string.GetOfficeList_A) + "/" + getString(R.string.AppLoginId) + "/" + getString(R.string.AppPassword) + "/" + getString(R.string.WSName));
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing...");
        progressDialog.setTitle("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_JSon, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    WebResponse = response.getString("Result");
                    WebMessage = response.getString("Message");
                    if (WebResponse.equals("true")) {
                        zoneOffice.clear();
                        circleOffice.clear();
                        divisionOffice.clear();
                        subDivOffice.clear();

                        JSONArray SubDivArray = response.getJSONArray("SubDivList");
                        int length = SubDivArray.length();
                        for (int i = 0; i < length; i++) {

                            JSONObject SubDivObject = SubDivArray.getJSONObject(i);
                            String OfficeName = SubDivObject.getString("OfficeName");
                            String OfficeID = SubDivObject.getString("OfficeID");
                            String ParentID = SubDivObject.getString("ParentID");

                            ModelForOfficeCode SubDiv = new ModelForOfficeCode();
                            SubDiv.setOfficeCode(OfficeName);
                            SubDiv.setOfficeId(OfficeID);
                            SubDiv.setParentID(ParentID);

                            // The user's own sub-division supplies SubDivID and, from its parent,
                            // DivID for the division loop.
                            if( LocalDataBase.OfficeId.equals(OfficeID)) {
                                subDivOffice.add(SubDiv);
                                SubDivID = OfficeID;
                                DivID = ParentID;
                            }
                        }
                        JSONArray DivArray = response.getJSONArray("DivList");
                        length = DivArray.length();
                        for (int i = 0; i < length; i++) {

                            JSONObject DivObject = DivArray.getJSONObject(i);
                            String OfficeName = DivObject.getString("OfficeName");
                            String OfficeID = DivObject.getString("OfficeID");
                            String ParentID = DivObject.getString("ParentID");

                            ModelForOfficeCode Div = new ModelForOfficeCode();
                            Div.setOfficeCode(OfficeName);
                            Div.setOfficeId(OfficeID);
                            Div.setParentID(ParentID);

                            // The matched division's parent becomes CircleID for the circle loop.
                            if( DivID.equals(OfficeID)) {
                                divisionOffice.add(Div);
                                CircleID = ParentID;
                            }
                        }
                        JSONArray CircArray = response.getJSONArray("CircleList");
                        length = CircArray.length();
                        for (int i = 0; i < length; i++) {

                            JSONObject CircleObject = CircArray.getJSONObject(i);
                            String OfficeName = CircleObject.getString("OfficeName");
                            String OfficeID = CircleObject.getString("OfficeID");
                            String ParentID = CircleObject.getString("ParentID");

                            ModelForOfficeCode Circle = new ModelForOfficeCode();
                            Circle.setOfficeCode(OfficeName);
                            Circle.setOfficeId(OfficeID);
                            Circle.setParentID(ParentID);

                            // The matched circle's parent becomes ZoneID for the final zone loop.
                            if( CircleID.equals(OfficeID)) {
                                circleOffice.add(Circle);
                                ZoneID = ParentID;
                            }
                        }
                        JSONArray ZoneArray = response.getJSONArray("ZoneList");
                        length = ZoneArray.length();
                        for (int i = 0; i < length; i++) {

                            JSONObject ZoneObject = ZoneArray.getJSONObject(i);
                            String OfficeName = ZoneObject.getString("OfficeName");
                            String OfficeID = ZoneObject.getString("OfficeID");
                            String ParentID = ZoneObject.getString("ParentID");

                            ModelForOfficeCode Zone = new ModelForOfficeCode();
                            Zone.setOfficeCode(OfficeName);
                            Zone.setOfficeId(OfficeID);
                            Zone.setParentID(ParentID);

                            if( ZoneID.equals(OfficeID)) {
                                zoneOffice.add(Zone);
                            }
                        }

                    }
                    progressDialog.dismiss();
                    if (WebResponse != null) {
                        if (WebResponse.equals("true")) {
                            // Binding all four spinners shows the fixed hierarchy; with no
                            // listeners, the stored ids stay as set above.
                            llFinYearSP.setAdapter(adapterforZone);
                            llMonthSP.setAdapter(adapterforCircle);
                            llMajor_HeadSP.setAdapter(adapterforDivision);
                            sp_SubDivision.setAdapter(adapterforSubDiv);
                        }
                    } else {
                        Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(jsonObjectRequest);
    }         ///this is flage is used to check which page active value 5 forMonthly Report and ValueLL 6 form 7 4 report

   /**
    * Loads the circles of the zone in ZoneID from the budget office-list service, with a path
    * ending in ZoneID and "C", into circleOffice after a placeholder, then binds llMonthSP and
    * sets the circle listener. The zone listeners of the A/E and AD paths call it.
    */
   private void GetFilteredCircles() {

        //This method is used to get the Circle data and fill Spinner

        RequestQueue rq = Volley.newRequestQueue(getActivity());

        String circles = getString(R.string.AccountGetOfficeListForBudget_A) + "/" + getString(R.string.AppLoginId) + "/";
        circles = circles + getString(R.string.AppPassword) + "/";
        circles = circles + getString(R.string.WSName) + "/";
        // ZoneID is read now, as the URL is built, so the zone listeners assign it before calling.
        circles = circles + ZoneID + "/";
        circles = circles + "C";
        circles = Url.GetUrl(circles);

        final ProgressDialog PD = new ProgressDialog(getActivity());
        PD.setMessage("Processing...");
        PD.setTitle("Please wait");
        PD.setCancelable(false);
        PD.show();

        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
                circles, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            WebResponse = response.getString("Result");
                            WebMessage = response.getString("Message");

                            if (WebResponse.equals("true")) {

                                // Cleared only on success, so a failed reply leaves the previous
                                // circles in place.
                                circleOffice.clear();

                                ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                                modelForOfficeCode.setOfficeCode("----Select One----");
                                modelForOfficeCode.setOfficeId("0");
                                circleOffice.add(modelForOfficeCode);

                                JSONArray array = response.getJSONArray("ParentWiseOffIceList");

                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject obj = array.getJSONObject(i);

                                    String OfficeName = obj.getString("OfficeName");
                                    String OfficeID = obj.getString("OfficeID");
                                    String ParentID = obj.getString("ParentID");

                                    ModelForOfficeCode modelOffice = new ModelForOfficeCode();
                                    modelOffice.setOfficeCode(OfficeName);
                                    modelOffice.setOfficeId(OfficeID);
                                    modelOffice.setParentID(ParentID);
                                    circleOffice.add(modelOffice);
                                }
                            }
                            PD.dismiss();

                            if (WebResponse != null) {

                                if (WebResponse.equals("true")) {

                                    llMonthSP.setAdapter(adapterforCircle);
                                    // The circle pick sets only FilerID, not CircleID. A real
                                    // circle starts the division request, and in every case the
                                    // division spinner is reset at once to a lone placeholder; the
                                    // request's callback later refills divisionOffice and rebinds
                                    // it.
                                    llMonthSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                            FilerID = circleOffice.get(position).getOfficeId();

                                            if (!FilerID.equals("0")) {

                                                GetFilteredDivisions();
                                            }

                                            divisionOffice.clear();
                                            ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                                            modelForOfficeCode.setOfficeCode("----Select One----");
                                            modelForOfficeCode.setOfficeId("0");
                                            divisionOffice.add(modelForOfficeCode);
                                            llMajor_HeadSP.setAdapter(adapterforDivision);
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                }
                            } else {
                                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            PD.dismiss();
                            Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PD.dismiss();
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        });
        jr.setRetryPolicy(new DefaultRetryPolicy(
                90000, 1, 1.0F));
        // As in the other loaders, a fresh queue is created for this single request.
        rq.add(jr);
    }

    /**
     * Loads the divisions under the office in FilerID, with a path ending in FilerID and "D", into
     * divisionOffice after a placeholder and binds them to llMajor_HeadSP. Its division listener
     * also fetches major heads while the fifth or sixth panel is active, so changing division
     * refreshes that list.
     */
    private void GetFilteredDivisions() {

        //This method is used to get the Division data and fill Spinner

        RequestQueue rq = Volley.newRequestQueue(getActivity());

        String Filter = getString(R.string.AccountGetOfficeListForBudget_A) + "/" + getString(R.string.AppLoginId) + "/";
        Filter = Filter + getString(R.string.AppPassword) + "/";
        Filter = Filter + getString(R.string.WSName) + "/";
        // FilerID holds the circle id set by the circle listener just before this call.
        Filter = Filter + FilerID + "/";
        Filter = Filter + "D";
        Filter = Url.GetUrl(Filter);

        final ProgressDialog PD = new ProgressDialog(getActivity());
        PD.setMessage("Processing...");
        PD.setTitle("Please wait");
        PD.setCancelable(false);
        PD.show();

        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
                Filter, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            WebResponse = response.getString("Result");
                            WebMessage = response.getString("Message");

                            if (WebResponse.equals("true")) {

                                // Cleared only when Result is "true"; a failure keeps the
                                // placeholder the circle listener just installed.
                                divisionOffice.clear();

                                ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                                modelForOfficeCode.setOfficeCode("----Select One----");
                                modelForOfficeCode.setOfficeId("0");
                                divisionOffice.add(modelForOfficeCode);

                                JSONArray array = response.getJSONArray("ParentWiseOffIceList");

                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject obj = array.getJSONObject(i);

                                    // The local officeId receives the OfficeName text and
                                    // officeCode the OfficeID, so the model still gets the name as
                                    // its code and the id as its id, as in the other loaders.
                                    String officeId = obj.getString("OfficeName");
                                    String officeCode = obj.getString("OfficeID");
                                    String parentID = obj.getString("ParentID");

                                    ModelForOfficeCode modelOffice = new ModelForOfficeCode();
                                    modelOffice.setOfficeCode(officeId);
                                    modelOffice.setOfficeId(officeCode);
                                    modelOffice.setParentID(parentID);
                                    divisionOffice.add(modelOffice);
                                }
                            }

                            PD.dismiss();

                            if (WebResponse!= null) {

                                if (WebResponse.equals("true")) {

                                    llMajor_HeadSP.setAdapter(adapterforDivision);
                                    // DivID and FilerID both take the division id; picking the
                                    // placeholder also resets the sub-division spinner to its
                                    // placeholder.
                                    llMajor_HeadSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                            DivID = divisionOffice.get(position).getOfficeId();
                                            FilerID = DivID;

                                            if (FilerID.equals("0")) {
                                                ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                                                modelForOfficeCode.setOfficeCode("----Select One----");
                                                modelForOfficeCode.setOfficeId("0");

                                                subDivOffice.clear();
                                                subDivOffice.add(modelForOfficeCode);
                                                sp_SubDivision.setAdapter(adapterforSubDiv);
                                            }

                                            // A real division pick reloads the major heads for the
                                            // active panel: GetMajorHeadList for "5" and
                                            // GetMajorHeadList74 for "6". Both use the FinYear and
                                            // FinMonth in effect at the moment of the pick.
                                            if (!DivID.equals("0") && FlageLL.equals("5")){
                                                GetMajorHeadList();
                                            }else if (!DivID.equals("0") && FlageLL.equals("6")){
                                                GetMajorHeadList74();
                                            }


                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                }
                            } else {

                                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {

                            PD.dismiss();
                            Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                PD.dismiss();
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        });
        jr.setRetryPolicy(new DefaultRetryPolicy(
                90000, 1, 1.0F));
        rq.add(jr);
    }

    /**
     * Fetches the major heads for DivID, FinYear and FinMonth into modelMajorHead and binds them
     * to llMajor_HeadownSP; picks are stored in MajorHead and MajorHeadName for CallForm64.
     * llMajor_Headown is made visible once the reply is parsed.
     */
    private void GetMajorHeadList() {

        //This method is used to get the MajorHead data and fill Spinner

        RequestQueue rq = Volley.newRequestQueue(getActivity());

        String MAHS_Url;

        MAHS_Url = getString(R.string.ScheduleofWorksExpenditureMajorHead_UM) + "/" + getString(R.string.AppLoginId) + "/";
        MAHS_Url = MAHS_Url + getString(R.string.AppPassword) + "/";
        MAHS_Url = MAHS_Url + getString(R.string.WSName) + "/";
        // The three selections become path segments in this order; an unselected division or month
        // goes out as "0".
        MAHS_Url = MAHS_Url + DivID + "/";
        MAHS_Url = MAHS_Url + FinYear + "/";
        MAHS_Url = MAHS_Url + FinMonth;
        MAHS_Url = Url.GetUrl(MAHS_Url);

        final ProgressDialog PD = new ProgressDialog(getActivity());
        PD.setMessage("Processing...");
        PD.setTitle("Please wait");
        PD.setCancelable(false);
        // Blocks the screen until the reply or an error arrives; the panel tap and division pick
        // both start this with no other guard.
        PD.show();

        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
                MAHS_Url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            WebResponse = response.getString("Result");
                            WebMessage = response.getString("Message");

                            if (WebResponse.equals("true")) {

                                modelMajorHead.clear();

                                JSONArray array = response.getJSONArray("BudgetMajorHeadList");

                                // The loop starts at -1 so the first pass adds the placeholder
                                // before any server row; index -1 is never read from the array. An
                                // empty array still yields the placeholder alone.
                                for (int i = -1; i < array.length(); i++) {

                                    if (i == -1) {
                                        ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                                        modelForOfficeCode.setOfficeCode("----Select One----");
                                        modelForOfficeCode.setOfficeId("0");
                                        modelMajorHead.add(modelForOfficeCode);
                                    } else {

                                        JSONObject obj = array.getJSONObject(i);

                                        String MAJOR_HEAD = obj.getString("MajorHead");
                                        String MAJOR_HEAD_ID = obj.getString("MajorHeadId");

                                        ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                                        modelForOfficeCode.setOfficeCode(MAJOR_HEAD);
                                        // The major head id goes into ParentID, not OfficeId, and
                                        // the listener reads it back with getParentID. The
                                        // placeholder sets OfficeId "0" and no ParentID.
                                        modelForOfficeCode.setParentID(MAJOR_HEAD_ID);
                                        modelMajorHead.add(modelForOfficeCode);
                                    }
                                }
                            }

                            PD.dismiss();

                            // Shown before the Result check, so the major-head row appears even
                            // after a refused reply.
                            llMajor_Headown.setVisibility(View.VISIBLE);

                            if (WebResponse != null) {

                                if (WebResponse.equals("true")) {

                                    llMajor_HeadownSP.setAdapter(adapterforMajorHead);
                                    llMajor_HeadownSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            // MajorHead takes the selected id and MajorHeadName
                                            // the label; the report button requires MajorHead, and
                                            // CallForm64 shows MajorHeadName in tv_MajorHeadName.
                                            MajorHead = modelMajorHead.get(position).getParentID().toString();
                                            MajorHeadName = modelMajorHead.get(position).getOfficeCode().toString();
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                }

                            } else {

                                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {

                            PD.dismiss();

                            Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                PD.dismiss();

                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        });
        jr.setRetryPolicy(new DefaultRetryPolicy(
                90000, 1, 1.0F));
        rq.add(jr);
    }

    /**
     * Twin of GetMajorHeadList against the Form 74 major-head service, feeding MajorHead74 and
     * MajorHeadName74 for CallForm74. It shares modelMajorHead, adapterforMajorHead and
     * llMajor_HeadownSP with the fifth panel, so the spinner shows whichever list loaded last.
     */
    private void GetMajorHeadList74() {

        //This method is used to get the MajorHead data and fill Spinner

        RequestQueue rq = Volley.newRequestQueue(getActivity());

        String MAHS_Url;

        MAHS_Url = getString(R.string.GetForm74ReportMajorHead_UM) + "/" + getString(R.string.AppLoginId) + "/";
        MAHS_Url = MAHS_Url + getString(R.string.AppPassword) + "/";
        MAHS_Url = MAHS_Url + getString(R.string.WSName) + "/";
        MAHS_Url = MAHS_Url + DivID + "/";
        MAHS_Url = MAHS_Url + FinYear + "/";
        MAHS_Url = MAHS_Url + FinMonth;
        MAHS_Url = Url.GetUrl(MAHS_Url);

        final ProgressDialog PD = new ProgressDialog(getActivity());
        PD.setMessage("Processing...");
        PD.setTitle("Please wait");
        PD.setCancelable(false);

        PD.show();

        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
                MAHS_Url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            WebResponse = response.getString("Result");
                            WebMessage = response.getString("Message");

                            if (WebResponse.equals("true")) {

                                modelMajorHead.clear();

                                // The placeholder is added before the loop instead of through an
                                // index of -1; the resulting list is the same shape.
                                ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                                modelForOfficeCode.setOfficeCode("----Select One----");
                                modelForOfficeCode.setOfficeId("0");
                                modelMajorHead.add(modelForOfficeCode);

                                JSONArray array = response.getJSONArray("BudgetMajorHeadList");

                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject obj = array.getJSONObject(i);

                                    String MAJOR_HEAD = obj.getString("MajorHead");
                                    String MAJOR_HEAD_ID = obj.getString("MajorHeadId");

                                    ModelForOfficeCode modelOffice = new ModelForOfficeCode();
                                    modelOffice.setOfficeCode(MAJOR_HEAD);
                                    modelOffice.setParentID(MAJOR_HEAD_ID);
                                    modelMajorHead.add(modelOffice);
                                }
                            }

                            PD.dismiss();
                            llMajor_Headown.setVisibility(View.VISIBLE);

                            if (WebResponse != null) {

                                if (WebResponse.equals("true")) {

                                    llMajor_HeadownSP.setAdapter(adapterforMajorHead);
                                    llMajor_HeadownSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            // MajorHead74 gates the sixth report, and
                                            // MajorHeadName74 becomes the label of the Form 74
                                            // total row.
                                            MajorHead74 = modelMajorHead.get(position).getParentID().toString();
                                            MajorHeadName74 = modelMajorHead.get(position).getOfficeCode().toString();
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                }

                            } else {

                                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {

                            PD.dismiss();

                            Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                PD.dismiss();

                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        });
        jr.setRetryPolicy(new DefaultRetryPolicy(
                90000, 1, 1.0F));
        rq.add(jr);
    }
    public void pageNameAppCrash(){

    }

    /**
     * Back-press handler with three steps. While Flage is "1", the result panels close and the
     * selection area and heading return. Otherwise, with i at 0, the report area closes and
     * Parent_Layout reappears. Otherwise the fragment is replaced by HomeAfterLogin.
     */
    @Override
    public void doBack() {

        if (Flage.equals("1")) {
            // setTextSize with a bare number uses scaled pixels, so the heading returns to 14sp.
            HeadingReport.setTextSize(14);
            LLMAD.setVisibility(View.VISIBLE);
            HeadingReport.setVisibility(View.VISIBLE);
            Form.setVisibility(View.GONE);
            Form1.setVisibility(View.GONE);
            Form2.setVisibility(View.GONE);
            Form3.setVisibility(View.GONE);
            Form4.setVisibility(View.GONE);
            Form5.setVisibility(View.GONE);
            // Clearing Flage means the next back press moves on to the report-area step.
            Flage = "";

        } else if (i == 0) {

            LLReport.setVisibility(View.GONE);
            Parent_Layout.setVisibility(View.VISIBLE);
            // The major-head row is hidden so the next panel tap starts without it; the fifth and
            // sixth panels reveal it again when their list loads.
            llMajor_Headown.setVisibility(View.GONE);
            // After this the counter is 1, so the next back press goes home unless a panel tap
            // resets it to 0.
            i++;

        } else {

            // Hands HomeAfterLogin to the activity's changefragmentwithoutanim under the home tag.
            HomeAfterLogin homeAfterLogin = new HomeAfterLogin();
            ((WorkActivity)getActivity()).changefragmentwithoutanim(homeAfterLogin, LocalDataBase.Tag_Home);
        }
    }


    /**
     * Fetches the current date from the staff portal so the year and month pickers can preselect
     * from it. doInBackground stores TodayDate; onPostExecute splits it and calls YearMonth in
     * every case, even after a failure.
     */
    private class GetCurrentTime extends AsyncTask<String, String, String> {
        ProgressDialog progressDialogqqqqq;
        JSONArray GetAttendenceList;
        String url;
        JSONParser JPRS;
        String jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            url = getString(R.string.Host_StaffPortal);
            // The query "value=1" is part of the request as given, and the whole URL passes
            // through Url.GetUrl before use.
            url = url + "/api/Common/GetCurrentDateTime?";
            url = url + "value=1";
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                JPRS = new JSONParser();

                jsonStr = JPRS.makeServiceCall(url, 1);

                if (jsonStr != null) {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // TodayDate is the only field read from the reply.
                    TodayDate = jsonObj.getString("TodayDate");
                } else {
                    jsonStr = null;

                }
            } catch (NullPointerException e) {
                // Every failure, from a thrown call to a missing key, ends with jsonStr null,
                // which onPostExecute reads as failure.
                e.printStackTrace();
                jsonStr = null;

            } catch (JSONException e) {
                e.printStackTrace();
                jsonStr = null;

            } catch (IllegalStateException e) {
                e.printStackTrace();
                jsonStr = null;

            } catch (RuntimeException e) {
                e.printStackTrace();
                jsonStr = null;

            } catch (Exception e) {
                e.printStackTrace();
                jsonStr = null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (jsonStr != null) {
                // TodayDate is split on "/" and read by position: the second part becomes MONTH
                // and the third YEAR, both as text.
                String[] split = TodayDate.split("/");
                String DAY = split[0];
                MONTH = split[1];
                YEAR = split[2];
            } else {
                // On failure YEAR and MONTH keep their earlier values, empty on a first load, and
                // YearMonth still runs below.
                Toast.makeText(getActivity(), "Unable to fetch date try again.", Toast.LENGTH_SHORT).show();
            }

            YearMonth();
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Builds the Form 80 rows for DivID, FinYear and FinMonth. BudgetExpList is grouped by type:
     * each group gives a heading row, its detail rows and a group total, followed by one grand
     * total and one balance row. Set10 tags the row kind and Set1 the type id. The dialog opens in
     * onPreExecute and closes in onPostExecute.
     */
    public class CallForm80 extends AsyncTask<String, String, String> {

        JSONObject jsonObject;
        String Result, url;
        ProgressDialog progressDialog;

        JSONArray jsonArray = null;
        /**
         * Task-level scratch fields. Several share names with locals in doInBackground, and the
         * code uses this. to reach the fields; this.TypeIdName also tracks the previous group name
         * in the first pass.
         */
        String TypeIdName = "", MajorHeadId = "", MajorHeadName = "", MinorHeadName = "", Schedule = ""
                , Receipt = "", Payment = "", OpeningBalance = "", ClosingBalance = "", TypeIdmatch = "";
        int Count = 0;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Processing....");
            progressDialog.setCancelable(false);
            progressDialog.show();

            url = getString(R.string.Host_ReportsPortal);
            // The braced placeholders stay in this string as written, and unlike the Volley
            // loaders this URL is not passed through Url.GetUrl; the three selections follow as
            // query parameters.
            url = url + "/api/Account?AppLoginId={AppLoginId}&AppPassword={AppPassword}&WSName={WSName}";

            url = url + "&OfficeId=";
            url = url + DivID;
            url = url + "&FinYear=";
            url = url + FinYear;
            url = url + "&FinMonth=";
            url = url + FinMonth;


        }

        @Override
        protected String doInBackground(String... arg0) {


            JSONParser jsonParser = new JSONParser();
            Result = jsonParser.makeServiceCall(url, 1);

            // A null reply makes doInBackground return null, which onPostExecute shows as "Server
            // Error.".
            if (Result != null) {

                try {
                    jsonObject = new JSONObject(Result);

                    WebResponse = jsonObject.getString("Result");
                    WebMessage = jsonObject.getString("Message");
                    // A reply missing any of these three keys throws JSONException and ends in the
                    // outer catch.
                    WebOfficeName = jsonObject.getString("SelectedOfficeName");

                    if (WebResponse.equals("true")) {

                        // The reply is parsed a second time to reach BudgetExpList; onPostExecute
                        // reads jsonArray's length only when WebResponse is "true".
                        jsonArray = new JSONObject(Result).getJSONArray("BudgetExpList");

                        int ArragentSze = jsonArray.length();
                        modelCircular1.clear();

                        // Collect each distinct type once; the "-2" entry carries the balances.
                        for (int i = 0; i < ArragentSze; i++) {

                            ReportModel pp = new ReportModel();
                            JSONObject jsonObjectA = jsonArray.getJSONObject(i);
                            String TypeId = jsonObjectA.getString("TypeId2");
                            String TypeIdName = jsonObjectA.getString("TypeIdName");
                            // A row with TypeId2 "-2" carries OpeningBalance and ClosingBalance;
                            // if several appear the last one wins, and such a row never forms a
                            // group.
                            if (TypeId.equals("-2")) {
                                OpeningBalance = jsonObjectA.getString("OpeningBalance");
                                ClosingBalance = jsonObjectA.getString("ClosingBalance");
                            }

                            // A new group starts only when TypeIdName differs from the previous
                            // kept name, held in the field this.TypeIdName. Example: names A, A, B
                            // give groups A and B; names A, B, A give three groups, with A listed
                            // twice.
                            if (!this.TypeIdName.equals(TypeIdName) && TypeId.equals("-2") == false) {

                                String Set9 = TypeId;
                                this.TypeIdName = TypeIdName;

                                pp.setSet9(Set9);
                                pp.setSet10(this.TypeIdName);
                                modelCircular1.add(pp);
                            }
                        }


                        // Grand totals across all groups, accumulated from the unrounded amounts.
                        double TotReceipt = 0;
                        double TotPayment = 0;

                        // Row kinds in Set10: 1 type heading, 2 detail, 3 type total, 4 grand total, 5 balances.
                        for (int SM = 0; SM < modelCircular1.size(); SM++) {

                            // Per-group totals, reset for each group.
                            double ScrollReceipt = 0;
                            double ScrollPayment = 0;

                            String SetTypeId = modelCircular1.get(SM).getSet9();
                            String SetTypeIdName = modelCircular1.get(SM).getSet10();

                            ReportModel App = new ReportModel();

                            this.TypeIdName = SetTypeIdName;
                            this.MajorHeadId = "";
                            this.MajorHeadName = "";
                            MinorHeadName = "";
                            Schedule = "";
                            Receipt = "";
                            Payment = "";

                            // Heading row, Set10 "1": Set1 is the type id, Set2 the type name, and
                            // all other text fields are blank.
                            App.setSet1(SetTypeId);


                            App.setSet2(this.TypeIdName);
                            App.setSet3(this.MajorHeadId);
                            App.setSet4(this.MajorHeadName);
                            App.setSet5(MinorHeadName);
                            App.setSet6(Schedule);
                            App.setSet7(Receipt);
                            App.setSet8(Payment);
                            App.setSet10("1");

                            modelCircular.add(App);

                            // Every array row is scanned for each group and kept when its TypeId2
                            // equals the group's id, so detail rows follow their heading in array
                            // order.
                            for (int i = 0; i < ArragentSze; i++) {

                                JSONObject jsonObjectA = jsonArray.getJSONObject(i);

                                String TypeId = jsonObjectA.getString("TypeId2");

                                if (SetTypeId.equals(TypeId)) {

                                    ReportModel pp = new ReportModel();
                                    String MajorHeadId = jsonObjectA.getString("MajorHeadId");
                                    String MajorHeadName = jsonObjectA.getString("MajorHeadName");
                                    String MinorHeadName = jsonObjectA.getString("MinorHeadName");

                                    try {

                                        String TextSchedule = jsonObjectA.getString("Schedule");
                                        String TextReceipt = jsonObjectA.getString("Receipt");
                                        String TextPayment = jsonObjectA.getString("Payment");

                                        pp.setSet1(TypeId);
                                        // Set2 joins the major and minor head names with a space
                                        // to form the detail label; the parts also stay separate
                                        // in Set3 to Set5.
                                        pp.setSet2(MajorHeadName + " " + MinorHeadName);
                                        pp.setSet3(MajorHeadId);
                                        pp.setSet4(MajorHeadName);
                                        pp.setSet5(MinorHeadName);
                                        pp.setSet6(TextSchedule);

                                        TextReceipt = TextReceipt == "null" || TextReceipt == "" ? "0" : TextReceipt;
                                        // Amounts are shown rounded to whole units with
                                        // String.format("%.0f"), and a zero shows as blank.
                                        // Example: "1234.56" shows 1235 and "0" shows nothing.
                                        String PP = String.format("%.0f", Double.valueOf(TextReceipt));
                                        PP = PP.equals("0") ? "" : PP;
                                        pp.setSet7(PP);

                                        TextPayment = TextPayment == "null" || TextPayment == "" ? "0" : TextPayment;
                                        String QQ = String.format("%.0f", Double.valueOf(TextPayment));
                                        QQ = QQ.equals("0") ? "" : QQ;
                                        pp.setSet8(QQ);
                                        // Detail row, Set10 "2".
                                        pp.setSet10("2");


                                        // TotReceipt feeds the grand total and ScrollReceipt the
                                        // group total; both add the unrounded amounts. Example:
                                        // two receipts of 10.4 show 10 each, while their group
                                        // total is 20.8, shown as 21.
                                        TotReceipt += Double.valueOf(TextReceipt == "null" || TextReceipt == "" ? "0" : TextReceipt);
                                        ScrollReceipt += Double.valueOf(TextReceipt == "null" || TextReceipt == "" ? "0" : TextReceipt);

                                        TotPayment += Double.valueOf(TextPayment == "null" || TextPayment == "" ? "0" : TextPayment);
                                        ScrollPayment += Double.valueOf(TextPayment == "null" || TextPayment == "" ? "0" : TextPayment);


                                        modelCircular.add(pp);


                                    } catch (NullPointerException e) {
                                        // Any failure inside a detail row abandons the whole
                                        // report: WebResponse becomes "false" and returning "true"
                                        // makes onPostExecute show "No Record Fatching." rather
                                        // than "Server Error.".
                                        WebResponse = "false";
                                        return "true";
                                    } catch (JSONException e) {
                                        WebResponse = "false";
                                        return "true";
                                    } catch (IllegalStateException e) {
                                        WebResponse = "false";
                                        return "true";
                                    } catch (RuntimeException e) {
                                        WebResponse = "false";
                                        return "true";
                                    } catch (Exception e) {
                                        WebResponse = "false";
                                        return "true";
                                    }


                                }

                            }

                            ReportModel pp = new ReportModel();

                            // Group total row, Set10 "3": the label is "Total of " plus the type
                            // name, Set1 the type id, and the amounts come from the group sums.
                            String Name = "Total of " + SetTypeIdName;

                            SetTypeIdName = Name;
                            this.TypeIdName = SetTypeIdName;
                            this.MajorHeadId = "";
                            this.MajorHeadName = "";
                            MinorHeadName = "";
                            Schedule = "";
                            Receipt = "";
                            Payment = "";


                            pp.setSet2(this.TypeIdName);
                            pp.setSet3(this.MajorHeadId);
                            pp.setSet4(this.MajorHeadName);
                            pp.setSet5(MinorHeadName);
                            pp.setSet6(Schedule);

                            String P = String.valueOf(ScrollReceipt) == "null" || String.valueOf(ScrollReceipt) == "" ? "0" : String.valueOf(ScrollReceipt);
                            // Example: a group sum of 20.8 is formatted as "21"; a sum of 0 leaves
                            // the cell blank.
                            String PP = String.format("%.0f", Double.valueOf(P));
                            PP = PP.equals("0") ? "" : PP;
                            pp.setSet7(PP);

                            P = String.valueOf(ScrollPayment) == "null" || String.valueOf(ScrollPayment) == "" ? "0" : String.valueOf(ScrollPayment);
                            PP = String.format("%.0f", Double.valueOf(P));
                            PP = PP.equals("0") ? "" : PP;
                            pp.setSet8(PP);

                            pp.setSet10("3");
                            pp.setSet1(SetTypeId);

                            modelCircular.add(pp);


                        }


                        // Grand total row, Set10 "4": totals across all groups formatted without
                        // blanking, so zero shows "0", and Set1 is empty.
                        ReportModel pp = new ReportModel();
                        String Name = "Grand Total";
                        this.TypeIdName = Name;
                        this.MajorHeadId = "";
                        this.MajorHeadName = "";
                        MinorHeadName = "";
                        Schedule = "";
                        Receipt = "";
                        Payment = "";

                        pp.setSet3(this.MajorHeadId);
                        pp.setSet4(this.MajorHeadName);
                        pp.setSet5(MinorHeadName);
                        pp.setSet6(Schedule);


                        String PP = String.format("%.0f", Double.valueOf(TotReceipt));
                        pp.setSet7(PP);

                        PP = String.format("%.0f", Double.valueOf(TotPayment));
                        pp.setSet8(PP);

                        pp.setSet2(this.TypeIdName);
                        pp.setSet1("");

                        pp.setSet10("4");

                        modelCircular.add(pp);

                        // Balance row, Set10 "5": Set4 holds the opening and Set5 the closing
                        // balance from the "-2" row, as server text; the same values also fill
                        // Tv_OpenBlan and Tv_CloseBlan.
                        ReportModel pp1 = new ReportModel();
                        String Name1 = "";
                        this.TypeIdName = Name1;
                        this.MajorHeadId = "";
                        this.MajorHeadName = "";
                        MinorHeadName = "";
                        Schedule = "";
                        Receipt = "";
                        Payment = "";

                        pp1.setSet3(this.MajorHeadId);
                        pp1.setSet4(this.OpeningBalance);
                        pp1.setSet5(this.ClosingBalance);
                        pp1.setSet6(Schedule);
                        pp1.setSet7(Receipt);
                        pp1.setSet8(Payment);

                        pp1.setSet2(this.TypeIdName);
                        pp1.setSet1("");

                        pp1.setSet10("5");

                        modelCircular.add(pp1);

                    }

                } catch (NullPointerException e) {
                    // Outer failures map the same way as row failures: WebResponse "false" and a
                    // "true" return.
                    WebResponse = "false";
                    return "true";
                } catch (JSONException e) {
                    WebResponse = "false";
                    return "true";
                } catch (IllegalStateException e) {
                    WebResponse = "false";
                    return "true";
                } catch (RuntimeException e) {
                    WebResponse = "false";
                    return "true";
                } catch (Exception e) {
                    WebResponse = "false";
                    return "true";
                }


            } else {

                return null;
            }

            // Reached for a "true" reply and also when Result is anything else; onPostExecute then
            // branches on WebResponse.
            return "true";
        }


        /**
         * Runs on the main thread and does nothing if the fragment is no longer attached.
         * Otherwise it closes the dialog and picks one outcome: an empty array returns to the
         * selection area, rows show Form1, a "false" WebResponse hides everything with "No Record
         * Fatching.", and a null result or other Result text shows "Server Error.".
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (getActivity() != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                if (result != null) {
                    if (WebResponse != null && WebResponse.equals("true")) {

                        // An empty BudgetExpList is told apart from a failure: LLMAD is shown
                        // again so the user can change the selection.
                        if (jsonArray.length() == 0) {
                            HeadingReport.setVisibility(View.GONE);
                            LLMAD.setVisibility(View.VISIBLE);
                            Form.setVisibility(View.GONE);
                            Form1.setVisibility(View.GONE);
                            Form2.setVisibility(View.GONE);
                            Form3.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "No Record Found.", Toast.LENGTH_SHORT).show();
                        } else if (modelCircular.size() != 0) {
                            Lv_F80.setAdapter(adapter);
                            ViewGroup.LayoutParams params = Lv_F80.getLayoutParams();
                            // The ListView height is set in pixels at 62 per row. Example: 12 rows
                            // give 744 pixels.
                            params.height = (modelCircular.size() * 62);
                            Lv_F80.setLayoutParams(params);
                            Tv_OpenBlan.setText(OpeningBalance);
                            Tv_CloseBlan.setText(ClosingBalance);

                            LocalDataBase.TypeName = "";

                            HeadingReport.setVisibility(View.GONE);
                            LLMAD.setVisibility(View.GONE);
                            Form.setVisibility(View.GONE);
                            Form1.setVisibility(View.VISIBLE);
                            Form2.setVisibility(View.GONE);
                            Form3.setVisibility(View.GONE);
                        } else {
                            HeadingReport.setVisibility(View.GONE);
                            LLMAD.setVisibility(View.GONE);
                            Form.setVisibility(View.GONE);
                            Form1.setVisibility(View.GONE);
                            Form2.setVisibility(View.GONE);
                            Form3.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "No Record Found.", Toast.LENGTH_SHORT).show();
                        }

                        // The office name labels are written for any "true" reply, including an
                        // empty one.
                        Tv_Division.setText("Division: " + WebOfficeName);
                        Tv_Division1.setText(WebOfficeName);
                        Tv_Division2.setText(WebOfficeName);
                    } else if (WebResponse != null && WebResponse.equals("false")) {
                        HeadingReport.setVisibility(View.GONE);
                        LLMAD.setVisibility(View.GONE);
                        Form.setVisibility(View.GONE);
                        Form1.setVisibility(View.GONE);
                        Form2.setVisibility(View.GONE);
                        Form3.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "No Record Fatching.", Toast.LENGTH_SHORT).show();
                    } else {
                        HeadingReport.setVisibility(View.GONE);
                        LLMAD.setVisibility(View.GONE);
                        Form.setVisibility(View.GONE);
                        Form1.setVisibility(View.GONE);
                        Form2.setVisibility(View.GONE);
                        Form3.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Server Error.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    HeadingReport.setVisibility(View.GONE);
                    LLMAD.setVisibility(View.GONE);
                    Form.setVisibility(View.GONE);
                    Form1.setVisibility(View.GONE);
                    Form2.setVisibility(View.GONE);
                    Form3.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Server Error.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds the Form 46A rows from Form46AList: one row per entry with a label, a descriptive
     * stack of head names and five amount columns, then a single total row after the last entry.
     * Nothing is grouped; the total is labelled with the first entry's major head name.
     */
    public class CallForm46A extends AsyncTask<String,String,String> {

        String Result;
        JSONObject jsonObject;
        JSONArray jsonArray = null;
        ProgressDialog progressDialog;
        String url;

        String TypeIdName = "", MajorHeadId = "", MajorHeadName1st = "" , MinorHeadName = "", Schedule = "", Receipt = "", Payment = "", OpeningBalance = "", ClosingBalance = "";

        String TypeIdmatch = "";

        int RowCount = 0, Count = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Processing....");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The selections follow the braced placeholders as path segments; the URL is used as
            // written, without Url.GetUrl.
            url = getString(R.string.Host_AccountsApi) + "/api/Account/Form46A/{AppLoginId}/{AppPassword}/{WSName}/" + DivID + "/" + FinYear + "/" + FinMonth;
        }

        @Override
        protected String doInBackground(String... strings) {

            // A null reply skips parsing and returns null, shown as "Server Error.".
            Result = new JSONParser().makeServiceCall(url,1);

            if (Result != null) {
                try {

                    jsonObject = new JSONObject(Result);

                    WebResponse = jsonObject.getString("Result");
                    WebMessage = jsonObject.getString("Message");
                    WebOfficeName = jsonObject.getString("SelectedOfficeName");

                    if(WebResponse.equals("true")) {

                        jsonObject = new JSONObject(Result);

                        jsonArray = jsonObject.getJSONArray("Form46AList");

                        modelCircular46.clear();

                        // Float running sums of the five amount columns; an amount of "null" or ""
                        // adds 0.
                        float sumLastMonth = 0, sumThisMonth = 0, sumEndThisMonth = 0, sumDeductRefund = 0, sumNetUpdate = 0;

                        for (int i = 0; i < jsonArray.length(); i++) {
                            RowCount = 0;

                            ReportModel redDObj = new ReportModel();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            String MajorHeadName = jsonObject1.getString("MajorHeadName");
                            String MinorHeadName = jsonObject1.getString("MinorHeadName");
                            String SubMajorHeadId = jsonObject1.getString("SubMajorHeadId");
                            String SubMajorHeadName = jsonObject1.getString("SubMajorHeadName");
                            String MajorHeadMinorHeadId = jsonObject1.getString("MajorHeadMinorHeadId");
                            String SubMinorHeadName = jsonObject1.getString("SubMinorHeadName");
                            String SubHeadId = jsonObject1.getString("SubHeadId");
                            String SubHeadName = jsonObject1.getString("SubHeadName");
                            String DetailHeadId = jsonObject1.getString("DetailHeadId");
                            String DetailHeadName = jsonObject1.getString("DetailHeadName");
                            String GroupName = jsonObject1.getString("GroupName");
                            String SchemeName = jsonObject1.getString("SchemeName");
                            String AmountLastMonth = jsonObject1.getString("AmountLastMonth");
                            String AmountThisMonth = jsonObject1.getString("AmountThisMonth");
                            String TotalEndThisMonth = jsonObject1.getString("TotalEndThisMonth");
                            String DeductRefund = jsonObject1.getString("DeductRefund");
                            String NetUpdate = jsonObject1.getString("NetUpdate");

                            // Only the first entry's major head name is kept, for the total label.
                            if(i == 0) {
                                MajorHeadName1st = MajorHeadName;
                            }

                            // Example: AmountLastMonth "1500.0" in one entry and "null" in the
                            // next give sumLastMonth 1500.0.
                            sumLastMonth = sumLastMonth + Float.valueOf(AmountLastMonth.equals("null") || AmountLastMonth.equals("") ? "0": AmountLastMonth);
                            sumThisMonth = sumThisMonth + Float.valueOf(AmountThisMonth.equals("null") || AmountThisMonth.equals("") ? "0": AmountThisMonth);
                            sumEndThisMonth = sumEndThisMonth + Float.valueOf(TotalEndThisMonth.equals("null") || TotalEndThisMonth.equals("") ? "0": TotalEndThisMonth);
                            sumDeductRefund = sumDeductRefund + Float.valueOf(DeductRefund.equals("null") || DeductRefund.equals("") ? "0": DeductRefund);
                            sumNetUpdate = sumNetUpdate + Float.valueOf(NetUpdate.equals("null") || NetUpdate.equals("") ? "0": NetUpdate);

                            // Set1 joins the major and minor head names; Set2 receives the stack
                            // built below.
                            redDObj.setSet1(MajorHeadName + " " + MinorHeadName);

                            String str = SubMajorHeadName;

                            // A SubMajorHeadId of exactly "0" starts the stack empty; any other id
                            // starts it with SubMajorHeadName.
                            if(SubMajorHeadId.equals("0") && !SubMajorHeadId.equals("null") && !SubMajorHeadId.equals("") && !SubMajorHeadId.equals(null)) {
                                str = "";
                            }else{
                                RowCount = RowCount +1;
                            }

                            // Each further name is added after "<br/>" when its id is not "0".
                            // Example: SubMajorHeadId "0", MajorHeadMinorHeadId "5", SubHeadId
                            // "0", DetailHeadId "7" give "<br/>" + SubMinorHeadName + "<br/>" +
                            // DetailHeadName, with a leading separator because the stack started
                            // empty.
                            if(!MajorHeadMinorHeadId.equals("0") || MajorHeadMinorHeadId.equals("null") || MajorHeadMinorHeadId.equals("") || MajorHeadMinorHeadId.equals(null)) {
                                str = str + "<br/>" + SubMinorHeadName;
                            }

                            if(!SubHeadId.equals("0") || SubHeadId.equals("null") || SubHeadId.equals("") || SubHeadId.equals(null)) {
                                str = str + "<br/>" + SubHeadName;
                            }

                            if(!DetailHeadId.equals("0") || DetailHeadId.equals("null") || DetailHeadId.equals("") || DetailHeadId.equals(null)) {
                                str = str + "<br/>" + DetailHeadName;
                            }

                            // The scheme name is shown only when there is no group name
                            if(GroupName.equals("0") && !GroupName.equals("null") && !GroupName.equals("") && !GroupName.equals(null)) {
                                // With GroupName "0" the scheme name follows unless SchemeName is
                                // "0"; any other GroupName text is appended instead and the scheme
                                // is left out.
                                if(!SchemeName.equals("0") || SchemeName.equals("null") || SchemeName.equals("") || SchemeName.equals(null)) {
                                    str = str + "<br/>" + SchemeName;
                                }
                            }else{
                                str = str + "<br/>" + GroupName;
                            }

                            redDObj.setSet2(str);
                            // Each amount loses its last two characters. Example: "1500.0" becomes
                            // "1500".
                            redDObj.setSet3(AmountLastMonth.substring(0,AmountLastMonth.length() - 2));
                            redDObj.setSet4(AmountThisMonth.substring(0,AmountThisMonth.length() - 2));
                            redDObj.setSet5(TotalEndThisMonth.substring(0,TotalEndThisMonth.length() - 2));
                            redDObj.setSet6(DeductRefund.substring(0,DeductRefund.length() - 2));
                            redDObj.setSet7(NetUpdate.substring(0,NetUpdate.length() - 2));
                            redDObj.setSet10("");

                            modelCircular46.add(redDObj);

                            // The total row is added on the last pass through the loop, so an
                            // empty array produces no total row.
                            if (i == jsonArray.length() - 1) {
                                ReportModel redD = new ReportModel();
                                redD.setSet1("Total of " + MajorHeadName1st);
                                redD.setSet2("");
                                // Sums go through String.valueOf(float) and lose their last two
                                // characters. Example: 2500.0 becomes "2500".
                                redD.setSet3(String.valueOf(sumLastMonth).substring(0,String.valueOf(sumLastMonth).length() - 2));
                                redD.setSet4(String.valueOf(sumThisMonth).substring(0,String.valueOf(sumThisMonth).length() - 2));
                                redD.setSet5(String.valueOf(sumEndThisMonth).substring(0,String.valueOf(sumEndThisMonth).length() - 2));
                                redD.setSet6(String.valueOf(sumDeductRefund).substring(0,String.valueOf(sumDeductRefund).length() - 2));
                                redD.setSet7(String.valueOf(sumNetUpdate).substring(0,String.valueOf(sumNetUpdate).length() - 2));
                                // Set10 "Total" sets this row apart from the detail rows, which
                                // carry "".
                                redD.setSet10("Total");

                                modelCircular46.add(redD);
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    // Any parse failure becomes WebResponse "false" with a "true" return, leading
                    // to "No Record Fatching.".
                    WebResponse = "false";
                    return "true";
                } catch (JSONException e) {
                    WebResponse = "false";
                    return "true";
                } catch (IllegalStateException e) {
                    WebResponse = "false";
                    return "true";
                } catch (RuntimeException e) {
                    WebResponse = "false";
                    return "true";
                } catch (Exception e) {
                    WebResponse = "false";
                    return "true";
                }

                return "true";
            }

            return null;
        }

        /**
         * Same outcome mapping as CallForm80, showing Form2 when rows exist and sizing the list at
         * 85 pixels per row.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(getActivity() != null) {

                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }

                if (result != null) {
                    if (WebResponse != null && WebResponse.equals("true")) {
                        if(jsonArray.length() == 0){
                            HeadingReport.setVisibility(View.GONE);
                            LLMAD.setVisibility(View.VISIBLE);
                            Form.setVisibility(View.GONE);
                            Form1.setVisibility(View.GONE);
                            Form2.setVisibility(View.GONE);
                            Form3.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "No Record Found.", Toast.LENGTH_SHORT).show();
                        }else {
                            if(modelCircular46.size() != 0) {
                                Lv_F46.setAdapter(adapter46);

                                ViewGroup.LayoutParams params = Lv_F46.getLayoutParams();
                                int height = 85;
                                // Example: three entries plus the total row give 4 rows and 340
                                // pixels.
                                params.height = modelCircular46.size() * height;
                                Lv_F46.setLayoutParams(params);

                                LocalDataBase.TypeName = "";
                                HeadingReport.setVisibility(View.GONE);
                                LLMAD.setVisibility(View.GONE);
                                Form.setVisibility(View.GONE);
                                Form1.setVisibility(View.GONE);
                                Form2.setVisibility(View.VISIBLE);
                                Form3.setVisibility(View.GONE);
                            }else{
                                HeadingReport.setVisibility(View.GONE);
                                LLMAD.setVisibility(View.GONE);
                                Form.setVisibility(View.GONE);
                                Form1.setVisibility(View.GONE);
                                Form2.setVisibility(View.GONE);
                                Form3.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), "No Record Found.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // The Form 46A office labels are written for any "true" reply.
                        Tv_Division46.setText("Division: " + WebOfficeName);
                        Tv_Division146.setText(WebOfficeName);
                        Tv_Division246.setText(WebOfficeName);
                    } else if (WebResponse != null && WebResponse.equals("false")) {
                        HeadingReport.setVisibility(View.GONE);
                        LLMAD.setVisibility(View.GONE);
                        Form.setVisibility(View.GONE);
                        Form1.setVisibility(View.GONE);
                        Form2.setVisibility(View.GONE);
                        Form3.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "No Record Fatching.", Toast.LENGTH_SHORT).show();
                    } else {
                        HeadingReport.setVisibility(View.GONE);
                        LLMAD.setVisibility(View.GONE);
                        Form.setVisibility(View.GONE);
                        Form1.setVisibility(View.GONE);
                        Form2.setVisibility(View.GONE);
                        Form3.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Server Error.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    HeadingReport.setVisibility(View.GONE);
                    LLMAD.setVisibility(View.GONE);
                    Form.setVisibility(View.GONE);
                    Form1.setVisibility(View.GONE);
                    Form2.setVisibility(View.GONE);
                    Form3.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Server Error.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
  
	
	/**************** Form 54 Start****************/
	// Loads the Form 54 report for the selected division, year and month and shows it.
	public class CallForm54 extends AsyncTask<String, String, String>
    {
    /**
     * Request URL, raw reply and parsed objects for this run; jsonArray is read again in
     * onPostExecute for the empty check.
     */
    String url,Result;
    ProgressDialog progressDialog;
    JSONObject jsonObject;
    JSONArray jsonArray=null;

    String TypeIdName="",
    MajorHeadId="",
    MajorHeadName1st="",
    MinorHeadName="",
    Schedule="",
    Receipt="",
    Payment="",
    OpeningBalance="",
    ClosingBalance="",TypeIdmatch="";
    int RowCount=0,Count=0;
 @Override
 protected void onPreExecute() {
  super.onPreExecute();
  progressDialog = new ProgressDialog(getActivity());
  progressDialog.setTitle("Please wait");
  progressDialog.setMessage("Processing....");
  progressDialog.setCancelable(false);
  progressDialog.show();
  // The selections follow the braced placeholders as path segments; the URL is used as written.
  url=getString(R.string.Host_Reports)+"/api/Account/"+
  "Form54/"+"{AppLoginId}/{AppPassword}/{WSName}/"+DivID+"/"+FinYear+"/"+FinMonth;
 
  
 }
 
  @Override
  protected String doInBackground(String... params)
  {

      Result = new JSONParser().makeServiceCall(url, 1);

   if (Result != null)
   {
    
    try{
     this.jsonObject = new JSONObject(Result);
     WebResponse=jsonObject.getString("Result");
     WebMessage=this.jsonObject.getString("Message");
     WebOfficeName=this.jsonObject.getString("SelectedOfficeName");
     
     if(WebResponse.equals("true"))
        {
         // The reply is parsed a second time to reach GetForm54ReportList.
         jsonArray = new JSONObject(Result).getJSONArray("GetForm54ReportList");
               
               int Count1=jsonArray.length();
               modelCircular54.clear();
  
                    JSONObject r1;
                    // OlPaymentId tracks the previous PaymentId, so a payment gets one entry per
                    // consecutive run of rows. Example: P1, P1, P2 give entries P1 and P2; P1, P2,
                    // P1 give three entries.
                    String PaymentId,TENo,Remarks,OlPaymentId="";
                    // One entry per distinct payment
                    for (int i = 0; i <Count1; i++) 
                    {
                        ReportModel xMode= new ReportModel();

                    r1=jsonArray.getJSONObject(i);                           
                     PaymentId=r1.getString("PaymentId");
                     TENo=r1.getString("TENo");
                     Remarks=r1.getString("Remarks");
                                     
                       
	                    if(!PaymentId.equals(OlPaymentId))
	                    {
	                        xMode.setSet1(TENo);
	                        xMode.setSet2(Remarks);
	                        xMode.setSet3(PaymentId);
	                        modelCircular54.add(xMode);
	                        OlPaymentId=PaymentId;
	                        
	                    }
                    }
                    
                    String DRMajorHead="",DRMinorHead="",DRAmount=""
                    		,CRMajorHead="",CRMinorHead="",CRAmount="";
                    float Tol_DRAmount=0,Tol_CRAmount=0;
                    float TDRAmount=0,TCRAmount=0;
                    int Count2=jsonArray.length();
                // Second pass: for each payment entry, every array row with that PaymentId becomes
                // a detail row, followed by a per-payment total row and, when present, a remarks
                // row.
                for (int k = 0; k < modelCircular54.size(); k++) 
                {
                	String Remarks2="";
                	// Per-payment sums restart here, while Tol_DRAmount and Tol_CRAmount run
                	// across all payments for the grand total.
                	TDRAmount=0;TCRAmount=0;
                	 
                	for (int i = 0; i < Count2; i++) 
                     {
                         ReportModel xMode1= new ReportModel();

                     r1=jsonArray.getJSONObject(i);                           
                      PaymentId=r1.getString("PaymentId");
                      TENo=r1.getString("TENo");
                      String VoucherDate=r1.getString("VoucherDate");
                      DRMajorHead=r1.getString("DRMajorHead");
                      DRMinorHead=r1.getString("DRMinorHead");
                      DRAmount=r1.getString("DRAmount");
                      
                      CRMajorHead=r1.getString("CRMajorHead");
                      CRMinorHead=r1.getString("CRMinorHead");
                      CRAmount=r1.getString("CRAmount");
                                      
                        
 	                    if(PaymentId.equals(modelCircular54.get(k).getSet3()))
 	                    {
 	                    	
 	                    	// Remarks2 ends up holding the Remarks of the last matching row.
 	                    	Remarks2=r1.getString("Remarks");
 	                      
 	                        // Detail row layout: Set1 to Set5 form the debit side (voucher date,
 	                        // TENo, DR major head, DR minor head, DR amount) and Set6 to Set10 the
 	                        // credit side, repeating the date and TENo.
 	                        xMode1.setSet1(VoucherDate);
 	                        xMode1.setSet2(TENo);
 	                        xMode1.setSet3(DRMajorHead);
 	                        xMode1.setSet4(DRMinorHead);
 	                        xMode1.setSet5(DRAmount);
 	                        xMode1.setSet6(VoucherDate);
 	                        xMode1.setSet7(TENo);
 	                        xMode1.setSet8(CRMajorHead);
 	                        xMode1.setSet9(CRMinorHead);
 	                        xMode1.setSet10(CRAmount);
 	                        modelCircular541.add(xMode1);
 	                       // The amount text goes into the row unchanged, while the sums count
 	                       // "null" or "" as 0. Example: DR amounts "100" and "250.5" give
 	                       // TDRAmount 350.5.
 	                       TDRAmount+=Float.valueOf(DRAmount.equals("null")?"0":DRAmount.equals("")?"0":DRAmount);
 	                       DRAmount=(DRAmount.equals("null")?"0":DRAmount.equals("")?"0":DRAmount);
 	                       
 	                    
 	                        Tol_DRAmount+=Float.valueOf(DRAmount);
						
						TCRAmount+=Float.valueOf((CRAmount.equals("null")?"0":CRAmount.equals("")?"0":CRAmount));
						CRAmount=(CRAmount.equals("null")?"0":CRAmount.equals("")?"0":CRAmount);
 	                        Tol_CRAmount+=Float.valueOf(CRAmount);
						
	                      
 	                    }
                     }
                	 
                	 // Set total amount 
                	 ReportModel xMode1= new ReportModel();
                	 // Per-payment total row: "Total" in Set4 and Set9 labels the debit and credit
                	 // columns, and the float sums as text sit in Set5 and Set10, for example
                	 // "350.5".
                	 xMode1.setSet1("");
                	 xMode1.setSet2("");
                	 xMode1.setSet3("");
                	 xMode1.setSet4("Total");
                	 xMode1.setSet5(String.valueOf(TDRAmount));
                	 xMode1.setSet6("");
                	 xMode1.setSet7("");
                	 xMode1.setSet8("");
                	 xMode1.setSet9("Total");
                	 xMode1.setSet10(String.valueOf(TCRAmount));
                	 modelCircular541.add(xMode1);
                	  // The remarks row is added only when the last matching row's Remarks is
                	  // neither "" nor "null".
                	  if(!Remarks2.equals("") && !Remarks2.equals("null"))
                   {
                      ReportModel xMode= new ReportModel();
                      xMode.setSet1("Remarks");
                      xMode.setSet2(Remarks2);
                      xMode.setSet3("");
                      xMode.setSet4("");
                      xMode.setSet5("");
                      xMode.setSet6("");
                      xMode.setSet7("");
                      xMode.setSet8("");
                      xMode.setSet9("");
                      xMode.setSet10("");
                      modelCircular541.add(xMode);
                   }
                     	
                }
                //Blank separator row
                ReportModel xMode1= new ReportModel();
                // A blank row separates the payment blocks from the grand total.
                xMode1.setSet1("");
                xMode1.setSet2("");
                xMode1.setSet3("");
                xMode1.setSet4("");
                xMode1.setSet5("");
                xMode1.setSet6("");
                xMode1.setSet7("");
                xMode1.setSet8("");
                xMode1.setSet9("");
                xMode1.setSet10("");
                modelCircular541.add(xMode1);
                //Set Grand total
            xMode1= new ReportModel();
                xMode1.setSet1("");
                xMode1.setSet2("");
                xMode1.setSet3("");
                // Grand total across all payments, laid out like the per-payment total rows.
                xMode1.setSet4("Grand Total");
                xMode1.setSet5(String.valueOf(Tol_DRAmount));
                xMode1.setSet6("");
                xMode1.setSet7("");
                xMode1.setSet8("");
                xMode1.setSet9("Grand Total");
                xMode1.setSet10(String.valueOf(Tol_CRAmount));
                modelCircular541.add(xMode1);
                
                   // Success returns here; the catches below fall through to the same "true"
                   // return with WebResponse "false".
                   return "true";
        }
    } catch (NullPointerException e) {
                WebResponse = "false";
            }catch (JSONException e) {
                WebResponse = "false";
            }catch (IllegalStateException e){
                WebResponse = "false";
            }catch (RuntimeException e) {
                WebResponse = "false";
            }catch (Exception e) {
               WebResponse = "false";
            }
    return "true";
   }
   else
   {
    // A null reply returns null, shown as "Server Error.".
    return null;
   
   }

  }
  /**
   * Same outcome mapping as the other reports, binding adapter541 and showing Form3; the Form 54
   * office labels are set only when rows are shown.
   */
  @Override
  protected void onPostExecute(String result)
  {
   super.onPostExecute(result);
   if (getActivity() != null)
    {
       if(progressDialog.isShowing())
    {
    progressDialog.cancel();
    }
      if (result != null)
      {
        if(WebResponse!=null && WebResponse.equals("true"))
            {
             if(jsonArray.length()==0)
             {

        HeadingReport.setVisibility(View.GONE);
        LLMAD.setVisibility(View.VISIBLE);
        Form.setVisibility(View.GONE);
        Form1.setVisibility(View.GONE);
        Form2.setVisibility(View.GONE);
        Form3.setVisibility(View.GONE);
              Toast.makeText(getActivity(), "No Record Found.", Toast.LENGTH_SHORT).show();
             }
             else
             {
              if(modelCircular541.size()!=0)
             {
                 Lv_F54.setAdapter(adapter541);
                 ViewGroup.LayoutParams params = Lv_F54.getLayoutParams();
                 // 85 pixels per displayed row, counting totals, remarks rows and the blank
                 // separator.
                 params.height = (modelCircular541.size()*85);
                    Lv_F54.setLayoutParams ( params );
            LocalDataBase.TypeName="";  
              HeadingReport.setVisibility(View.GONE);
            LLMAD.setVisibility(View.GONE);
              Form.setVisibility(View.GONE);
              Form1.setVisibility(View.GONE);
              Form2.setVisibility(View.GONE);
              Form3.setVisibility(View.VISIBLE);
              Tv_Division54.setText("Division: "+WebOfficeName);
              Tv_Division542.setText(WebOfficeName);
              }
              else
              {
                            HeadingReport.setVisibility(View.GONE);
              LLMAD.setVisibility(View.GONE);
              Form.setVisibility(View.GONE);
              Form1.setVisibility(View.GONE);
              Form2.setVisibility(View.GONE);
              Form3.setVisibility(View.GONE);
                   Toast.makeText(getActivity(), "No Record Found.", Toast.LENGTH_SHORT).show();
              }
              
             }
                // This path also writes the office name into the Form 46A labels, Tv_Division46 to
                // Tv_Division246, for any "true" reply.
                Tv_Division46.setText("Division: "+WebOfficeName);
                                        Tv_Division146.setText(WebOfficeName);
                                            Tv_Division246.setText(WebOfficeName);
              }
              else if(WebResponse!=null && WebResponse.equals("false"))
            {
              HeadingReport.setVisibility(View.GONE);
            LLMAD.setVisibility(View.GONE);
              Form.setVisibility(View.GONE);
              Form1.setVisibility(View.GONE);
              Form2.setVisibility(View.GONE);
              Form3.setVisibility(View.GONE);
                   Toast.makeText(getActivity(), "No Record Fatching.", Toast.LENGTH_SHORT).show();
              }
             else
             {
              HeadingReport.setVisibility(View.GONE);
            LLMAD.setVisibility(View.GONE);
              Form.setVisibility(View.GONE);
              Form1.setVisibility(View.GONE);
              Form2.setVisibility(View.GONE);
              Form3.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Server Error.", Toast.LENGTH_SHORT).show();
             }
     
   }
   else
   {
    HeadingReport.setVisibility(View.GONE);
      LLMAD.setVisibility(View.GONE);
    Form.setVisibility(View.GONE);
    Form1.setVisibility(View.GONE);
    Form2.setVisibility(View.GONE);
    Form3.setVisibility(View.GONE);
          Toast.makeText(getActivity(), "Server Error.", Toast.LENGTH_SHORT).show();
   }
    }
   
  }

 }
    /**************** Form 54 End****************/

    public class CallForm64 extends AsyncTask<String, String, String> {
        /**
         * Builds the Form 64 rows from BudgetExpList for DivID, FinYear, FinMonth and MajorHead. A
         * first pass records, per array row, which head ids changed; a second pass emits heading
         * rows on each change and the work rows of each new scheme, then two total rows labelled
         * with the digits of SelectedMajorHead.
         */
        ProgressDialog progressDialog;
        JSONObject jsonObject;
        JSONArray jsonArray = null;
        String Result;
        String url;
        String TypeIdName = "";
        String MajorHeadId = "";
        String MajorHeadName1st = "";
        String MinorHeadName = "";
        String Schedule = "";
        String Receipt = "";
        String Payment = "";
        String OpeningBalance = "";
        String ClosingBalance = "";
        String TypeIdmatch = "";
        int RowCount = 0;
        int Count = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Processing....");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // MajorHead is the last path segment; the URL is used as written, without Url.GetUrl.
            url = getString(R.string.Host_Reports) + "/api/Account/ScheduleofWorksExpenditure_UM/{AppLoginId}/{AppPassword}/{WSName}/"+DivID+"/"+FinYear+"/"+FinMonth+"/"+MajorHead;

        }

        @Override
        protected String doInBackground(String... arg0) {
            JSONParser jParser = new JSONParser();
            Result = jParser.makeServiceCall(url, 1);
            // A null reply returns null, but onPostExecute here branches on WebResponse alone and
            // ignores the returned value.
            if (Result == null) {
                return null;
            } else
            {
                try {
                    jsonObject = new JSONObject(Result);
                    WebResponse = jsonObject.getString("Result");
                    WebMessage = jsonObject.getString("Message");
                    WebOfficeName = jsonObject.getString("SelectedOfficeName");
                    // SelectedMajorHead becomes WebMajorHead, used for the two total labels.
                    WebMajorHead = jsonObject.getString("SelectedMajorHead");

                    if(WebResponse.equals("true"))
                    {
                        jsonArray = new JSONObject(Result).getJSONArray("BudgetExpList");
                        int ExpListLength = jsonArray.length();
                        JSONObject json;
                        // Last-seen ids for the first pass, starting at "0"; a row whose id equals
                        // the stored one counts as unchanged.
                        String MajorHeadMinorHeadId = "0";
                        String SubHeadId = "0";
                        String DetailHeadId = "0";
                        String SubMajorHeadId = "0";
                        String SchemeId = "0";
                        // Each head is recorded only on the first row where its id changes
                        for (int i = 0; i < ExpListLength; i++) {
                            ReportModel m = new ReportModel();
                            json = jsonArray.getJSONObject(i);
                            String MajorHeadMinorId = json.getString("MajorHeadMinorHeadId");
                            String SubMinorHeadName = json.getString("SubMinorHeadName");
                            String SubHead_Id = json.getString("SubHeadId");
                            String SubHeadName1 = json.getString("SubHeadName");
                            String DetailHeadId_dg = json.getString("DetailHeadId");
                            String DetailHeadName_dg = json.getString("DetailHeadName");
                            String SubMajorHeadId_dg = json.getString("SubMajorHeadId");
                            String SubMajorHeadName_dg = json.getString("SubMajorHeadName");
                            String SchemeId_dg = json.getString("SchemeId");
                            String SchemeName_dg = json.getString("SchemeName");

                            // For each head kind, a changed id with a name other than "null"
                            // records the new id and name in that row's entry. Example: scheme ids
                            // S1, S1, S2 set Set10 only on the first and third entries.
                            if (!MajorHeadMinorHeadId.equals(MajorHeadMinorId) && !SubMinorHeadName.equals("null")) {
                                MajorHeadMinorHeadId = MajorHeadMinorId;
                                m.setSet1(MajorHeadMinorId);
                                m.setSet2(SubMinorHeadName);
                            }

                            if (!SubHeadId.equals(SubHead_Id) && !SubHeadName1.equals("null")) {
                                SubHeadId = SubHead_Id;
                                m.setSet3(SubHead_Id);
                                m.setSet4(SubHeadName1);
                            }

                            if (!DetailHeadId.equals(DetailHeadId_dg) && !DetailHeadName_dg.equals("null")) {
                                DetailHeadId = DetailHeadId_dg;
                                m.setSet5(DetailHeadId_dg);
                                m.setSet6(DetailHeadName_dg);
                            }

                            if (!SubMajorHeadId.equals(SubMajorHeadId_dg)  && !SubMajorHeadName_dg.equals("null")) {
                                SubMajorHeadId = SubMajorHeadId_dg;
                                m.setSet7(SubMajorHeadId_dg);
                                m.setSet8(SubMajorHeadName_dg);
                            }

                            if (!SchemeId.equals(SchemeId_dg) && !SchemeName_dg.equals("null")) {
                                SchemeId = SchemeId_dg;
                                m.setSet10(SchemeId_dg);
                                m.setSet11(SchemeName_dg);
                            }
                            // One entry is added per array row, changed or not, so entry j lines
                            // up with array row j in the second pass.
                            modelCircular641.add(m);
                        }

                        modelCircular64.clear();

                        // Sums of the displayed, rounded amounts across all work rows, used by
                        // both total rows.
                        double ThisMonthGrossSum = Double.valueOf(0), GrossAmountProgressiveSum = Double.valueOf(0), TotalSum = Double.valueOf(0);
                        // Separate last-seen ids for the second pass, again starting at "0".
                        String MajorHeadMinorHeadId1 = "0";String SubMajorHeadId1 = "0";String SubHeadId1 = "0";String SchemeId1 = "0";

                        // Heading rows whenever a head changes, followed by the work rows of the matching scheme
                        for(int j=0;j < modelCircular641.size() ;j++)
                        {
                            JSONObject json1 = jsonArray.getJSONObject(j);

                            String MajorHeadMinorId = json1.getString("MajorHeadMinorHeadId");
                            String SubHead_Id = json1.getString("SubHeadId");
                            String Scheme_Id = json1.getString("SchemeId");
                            String SubMajorHead_Id = json1.getString("SubMajorHeadId");
                            String Min_Head_Name = json1.getString("SubMinorHeadName");
                            String Sub_Head_Name = json1.getString("SubHeadName");
                            String SchemeNameNew = json1.getString("SchemeName");
                            String MajorHead_Name = json1.getString("SubMajorHeadName");
                            // Heading rows are emitted on change in this order: minor head, sub
                            // head, scheme, sub-major head. Each has the name in Set1, "B" in Set4
                            // and the id in Set10.
                            if (!MajorHeadMinorId.equals(MajorHeadMinorHeadId1)) {
                                MajorHeadMinorHeadId1 = MajorHeadMinorId;
                                ReportModel m = new ReportModel();
                                m.setSet1(Min_Head_Name);
                                m.setSet2("");
                                m.setSet3("");
                                m.setSet4("B");
                                m.setSet5("");
                                m.setSet6("");
                                m.setSet7("");
                                m.setSet8("");
                                m.setSet10(MajorHeadMinorId);
                                modelCircular64.add(m);
                            }
                            if (!SubHead_Id.equals(SubHeadId1)) {
                                SubHeadId1 = SubHead_Id;
                                ReportModel m = new ReportModel();
                                m.setSet1(Sub_Head_Name);
                                m.setSet2("");
                                m.setSet3("");
                                m.setSet4("B");
                                m.setSet5("");
                                m.setSet6("");
                                m.setSet7("");
                                m.setSet8("");
                                m.setSet10(SubHead_Id);
                                modelCircular64.add(m);
                            }
                            if (!Scheme_Id.equals(SchemeId1)) {
                                SchemeId1 = Scheme_Id;
                                ReportModel m = new ReportModel();
                                m.setSet1(SchemeNameNew);
                                m.setSet2("");
                                m.setSet3("");
                                m.setSet4("B");
                                m.setSet5("");
                                m.setSet6("");
                                m.setSet7("");
                                m.setSet8("");
                                m.setSet10(Scheme_Id);
                                modelCircular64.add(m);
                            }

                            // The sub-major heading leaves Set7 and Set8 unset, unlike the other
                            // three heading kinds.
                            if (!SubMajorHead_Id.equals(SubMajorHeadId1)) {
                                SubMajorHeadId1 = SubMajorHead_Id;
                                ReportModel m = new ReportModel();
                                m.setSet1(MajorHead_Name);
                                m.setSet2("");
                                m.setSet3("");
                                m.setSet4("B");
                                m.setSet5("");
                                m.setSet6("");
                                m.setSet10(SubMajorHead_Id);
                                modelCircular64.add(m);
                            }

                            // All rows are scanned for each j and kept when their SchemeId equals
                            // entry j's Set10, which the first pass set only on entries where the
                            // scheme id changed; so a scheme's work rows are gathered under the
                            // row where that scheme starts.
                            for(int jj = 0; jj < ExpListLength;jj++)
                            {
                                ReportModel m4 = new ReportModel();
                                JSONObject json4 = jsonArray.getJSONObject(jj);
                                String schemeId4 = json4.getString("SchemeId");
                                String SubWorkId = json4.getString("SubWorkId");
                                String ThisMonthGrossAmount = json4.getString("ThisMonth_GrossAmount");
                                String GrossAmountProgressive = json4.getString("GrossAmount_Progressive");
                                String Total = json4.getString("Total");
                                String Allotment_Excess = json4.getString("Allotment_Excess");
                                String SanctionEstimate_Excess = json4.getString("SanctionEstimate_Excess");
                                String SubWorkNameTV = "";

                                if(schemeId4.equals(modelCircular641.get(j).getSet10()))
                                {
                                    // The label is the sub-work name, or the minor head name when
                                    // SubWorkId is "0" or "null".
                                    if(SubWorkId.equals("0") || SubWorkId.equals("null") || SubWorkId == null)
                                    {
                                        SubWorkNameTV = json4.getString("MinorHeadName");
                                    }
                                    else
                                    {
                                        SubWorkNameTV = json4.getString("SubWorkName");
                                    }
                                    // An amount of "0" or "null" becomes blank here, and the next
                                    // step maps blank back to "0" for formatting.
                                    if(ThisMonthGrossAmount.equals("0") || ThisMonthGrossAmount.equals("null") || ThisMonthGrossAmount == null)
                                    {
                                        ThisMonthGrossAmount = "";
                                    }
                                    if(GrossAmountProgressive.equals("0") || GrossAmountProgressive.equals("null") || GrossAmountProgressive == null)
                                    {
                                        GrossAmountProgressive = "";
                                    }
                                    if(Total.equals("0") || Total.equals("null") || Total == null)
                                    {
                                        Total = "";
                                    }
                                    if(Allotment_Excess.equals("0") || Allotment_Excess.equals("null") || Allotment_Excess == null)
                                    {
                                        Allotment_Excess = "";
                                    }
                                    if(SanctionEstimate_Excess.equals("0") || SanctionEstimate_Excess.equals("null") || SanctionEstimate_Excess == null)
                                    {
                                        SanctionEstimate_Excess = "";
                                    }

                                    m4.setSet1(SubWorkNameTV);
                                    ThisMonthGrossAmount = ThisMonthGrossAmount == "null" || ThisMonthGrossAmount == "" ? "0" : ThisMonthGrossAmount;
                                    // Example: "1234.5" shows 1235, and "0" ends blank again after
                                    // formatting.
                                    String ThisMonthGrossAmountString = String.format("%.0f", Double.valueOf(ThisMonthGrossAmount));
                                    ThisMonthGrossAmountString = ThisMonthGrossAmountString.equals("0") ? "" : ThisMonthGrossAmountString;
                                    m4.setSet2(ThisMonthGrossAmountString);

                                    GrossAmountProgressive = GrossAmountProgressive == "null" || GrossAmountProgressive == "" ? "0" : GrossAmountProgressive;
                                    String GrossAmountProgressiveString = String.format("%.0f", Double.valueOf(GrossAmountProgressive));
                                    GrossAmountProgressiveString = GrossAmountProgressiveString.equals("0") ? "" : GrossAmountProgressiveString;
                                    m4.setSet3(GrossAmountProgressiveString);

                                    Total = Total == "null" || Total == "" ? "0" : Total;
                                    String TotalString = String.format("%.0f", Double.valueOf(Total));
                                    TotalString = TotalString.equals("0") ? "" : TotalString;
                                    m4.setSet4(TotalString);

                                    // The two excess columns keep the server text, blank when it
                                    // was "0" or "null".
                                    m4.setSet5(Allotment_Excess);
                                    m4.setSet6(SanctionEstimate_Excess);

                                    modelCircular64.add(m4);
                                    // Sums are taken from the rounded, displayed amounts
                                    ThisMonthGrossAmountString = ThisMonthGrossAmountString == "null" || ThisMonthGrossAmountString == "" ? "0" : ThisMonthGrossAmountString;
                                    ThisMonthGrossSum = ThisMonthGrossSum + Double.valueOf(ThisMonthGrossAmountString);

                                    GrossAmountProgressiveString = GrossAmountProgressiveString == "null" || GrossAmountProgressiveString == "" ? "0" : GrossAmountProgressiveString;
                                    GrossAmountProgressiveSum = GrossAmountProgressiveSum + Double.valueOf(GrossAmountProgressiveString);

                                    TotalString = TotalString == "null" || TotalString == "" ? "0" : TotalString;
                                    TotalSum = TotalSum + Double.valueOf(TotalString);
                                }
                            }
                        }

                        ReportModel m3 = new ReportModel();
                        // replaceAll("[^0-9]", "") keeps only the digits of SelectedMajorHead.
                        // Example: "2059-Roads" gives "Total of 2059 VOTED".
                        m3.setSet1("Total of "+WebMajorHead.replaceAll("[^0-9]", "")+" VOTED");
                        m3.setSet2(String.format("%.0f", ThisMonthGrossSum));
                        m3.setSet3(String.format("%.0f", GrossAmountProgressiveSum));
                        m3.setSet4(String.format("%.0f", TotalSum));
                        // Total rows mark "B" in Set5, while heading rows mark it in Set4; both
                        // totals carry the same three sums.
                        m3.setSet5("B");
                        m3.setSet6("");
                        modelCircular64.add(m3);

                        ReportModel m4 = new ReportModel();
                        m4.setSet1("Total of "+WebMajorHead.replaceAll("[^0-9]", ""));
                        m4.setSet2(String.format("%.0f", ThisMonthGrossSum));
                        m4.setSet3(String.format("%.0f", GrossAmountProgressiveSum));
                        m4.setSet4(String.format("%.0f", TotalSum));
                        m4.setSet5("B");
                        m4.setSet6("");
                        modelCircular64.add(m4);

                        // Success returns early; every catch below falls through to return "true"
                        // with WebResponse "false".
                        return "true";
                    }
                }catch (NullPointerException e) {
                    WebResponse = "false";
                }catch (JSONException | IllegalStateException e) {
                    WebResponse = "false";
                }catch (RuntimeException e) {
                    WebResponse = "false";
                }catch (Exception e) {
                    WebResponse = "false";
                }
            }
            return "true";
        }

        /**
         * Closes the dialog and, when WebResponse is "true", shows Form4 at 75 pixels per row if
         * rows exist, writing the office, major head and month labels. "false" and any other value
         * hide all panels with a toast.
         */
        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            if (getActivity() != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }

                if (WebResponse != null && WebResponse.equals("true")) {

                    if (modelCircular64.size() != 0) {
                        Lv_F64.setAdapter(adapter64);
                        ViewGroup.LayoutParams p1 = Lv_F64.getLayoutParams();
                        p1.height = modelCircular64.size() * 75;
                        Lv_F64.setLayoutParams(p1);
                        HeadingReport.setVisibility(View.GONE); LLMAD.setVisibility(View.GONE); Form.setVisibility(View.GONE); Form1.setVisibility(View.GONE); Form2.setVisibility(View.GONE);Form3.setVisibility(View.GONE);Form4.setVisibility(View.VISIBLE);
                        Tv_Division64.setText("Division: "+WebOfficeName);
                        // tv_MajorHeadName shows the label picked in llMajor_HeadownSP, not the
                        // reply's SelectedMajorHead.
                        tv_MajorHeadName.setText(MajorHeadName);
                        // Rewrites the month label with spaces around the slash, for example
                        // "Month: Jun / " followed by FinYear.
                        Tv_YearMonth64.setText("Month: "+MONTHTv+" / "+FinYear);

                    }
                    else if (modelCircular64.size() == 0){
                        HeadingReport.setVisibility(View.GONE); LLMAD.setVisibility(View.GONE); Form.setVisibility(View.GONE); Form1.setVisibility(View.GONE); Form2.setVisibility(View.GONE);Form3.setVisibility(View.GONE);Form4.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "No Record Found.", Toast.LENGTH_SHORT).show();
                    }
                }
                else if (WebResponse != null && WebResponse.equals("false")) {
                    HeadingReport.setVisibility(View.GONE); LLMAD.setVisibility(View.GONE); Form.setVisibility(View.GONE); Form1.setVisibility(View.GONE); Form2.setVisibility(View.GONE);Form3.setVisibility(View.GONE);Form4.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "No Record Fatching.", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    HeadingReport.setVisibility(View.GONE); LLMAD.setVisibility(View.GONE); Form.setVisibility(View.GONE); Form1.setVisibility(View.GONE); Form2.setVisibility(View.GONE);Form3.setVisibility(View.GONE);Form4.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Server Error.", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Builds the Form 74 rows for DivID, FinYear, FinMonth and MajorHead74, appending to the fresh
     * modelCircular74 the report button created: a heading row at each change of type name, one
     * row per entry, and a total row when the array is not empty.
     */
    public class CallForm74 extends AsyncTask<String, String, String>
    {
        ProgressDialog progressDialog;String  Result, url;JSONObject  jsonObject;
        JSONArray jsonArray = null;

        String TypeIdName = "",MajorHeadId = "",MajorHeadName1st = "",MinorHeadName = "",Schedule = "",Receipt = "",Payment = "",OpeningBalance = "",ClosingBalance = "",TypeIdmatch = "";
        int RowCount = 0,Count = 0;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Processing....");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Unlike the other report tasks, this URL carries the login id, password and service
            // name resource values and passes through Url.GetUrl.
            url = getString(R.string.Host_Reports) + "/api/Account/Form74Report_UM/";

            url = url + getString(R.string.AppLoginId) + "/";
            url = url + getString(R.string.AppPassword) + "/";
            url = url + getString(R.string.WSName) + "/";
            url = url  + DivID + "/";
            url = url + FinYear + "/";
            url = url + FinMonth + "/";
            url = url + MajorHead74;

            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... args)
        {
            JSONParser httpJsonParser = new JSONParser();
            Result = httpJsonParser.makeServiceCall(url, 1);
            if (Result != null)
            {
                try
                {
                    jsonObject = new JSONObject(Result);
                    WebResponse = jsonObject.getString("Result");
                    WebMessage = jsonObject.getString("Message");
                    WebOfficeName = jsonObject.getString("SelectedOfficeName");
                    if (WebResponse.equals("true"))
                    {
                        JSONObject jsonObj = new JSONObject(Result);

                        jsonArray = jsonObj.getJSONArray("Form74ReportList");

                        // Each type gets a heading row ("B" in Set4) before its first minor head,
                        // then one detail row per record; a total row ("B" in Set5) ends the list.
                        double OpeningSum = 0, ReceiptSum = 0, PaymentSum = 0, ClosingSum = 0;
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject jsonObjectA = jsonArray.getJSONObject(i);
                            // The task's own fields serve as per-row scratch; TypeIdmatch keeps
                            // the last heading's name across rows and starts at "" for each new
                            // task.
                            TypeIdName = jsonObjectA.getString("TypeIdName");
                            MinorHeadName = jsonObjectA.getString("MinorHeadName");
                            Schedule = jsonObjectA.getString("Schedule");
                            OpeningBalance = jsonObjectA.getString("OpeningBalance");
                            Receipt = jsonObjectA.getString("Receipt");
                            Payment = jsonObjectA.getString("Payment");
                            ClosingBalance = jsonObjectA.getString("ClosingBalance");

                            // Example: type names X, X, Y give headings before the first and third
                            // entries.
                            if (!TypeIdmatch.equals(TypeIdName))
                            {
                                TypeIdmatch = TypeIdName;
                                ReportModel heading = new ReportModel();
                                heading.setSet1(TypeIdName);
                                heading.setSet4("B");
                                modelCircular74.add(heading);
                            }

                            ReportModel row = new ReportModel();
                            // Detail row columns: Set1 minor head, Set2 opening, Set3 receipt,
                            // Set4 payment, Set5 schedule, Set6 closing, all as server text.
                            row.setSet1(MinorHeadName);
                            row.setSet2(OpeningBalance);
                            row.setSet3(Receipt);
                            row.setSet4(Payment);
                            row.setSet5(Schedule);
                            row.setSet6(ClosingBalance);
                            modelCircular74.add(row);

                            // "null" or an empty amount counts as 0, as in the other forms.
                            OpeningSum += Double.valueOf(OpeningBalance.equals("null") || OpeningBalance.equals("") ? "0" : OpeningBalance);
                            // Example: OpeningBalance "1000.5" and "null" over two rows give
                            // OpeningSum 1000.5.
                            ReceiptSum += Double.valueOf(Receipt.equals("null") || Receipt.equals("") ? "0" : Receipt);
                            PaymentSum += Double.valueOf(Payment.equals("null") || Payment.equals("") ? "0" : Payment);
                            ClosingSum += Double.valueOf(ClosingBalance.equals("null") || ClosingBalance.equals("") ? "0" : ClosingBalance);
                        }

                        // Totals use two decimals; an OpeningSum of 1000.5 shows "1000.50".
                        if (jsonArray.length() != 0)
                        {
                            ReportModel total = new ReportModel();
                            // The label uses the major head name picked in the spinner.
                            total.setSet1("Total of " + MajorHeadName74);
                            total.setSet2(String.format("%.2f", OpeningSum));
                            total.setSet3(String.format("%.2f", ReceiptSum));
                            total.setSet4(String.format("%.2f", PaymentSum));
                            total.setSet5("B");
                            total.setSet6(String.format("%.2f", ClosingSum));
                            modelCircular74.add(total);
                        }
                    }

                }
                catch (NullPointerException | JSONException | IllegalStateException ex)
                {
                    // Parse failures leave WebResponse "false"; the task still returns "true", so
                    // "No Record Fatching." shows.
                    WebResponse = "false";
                }
                catch (RuntimeException ex)
                {
                    WebResponse = "false";
                }
                catch (Exception ex)
                {
                    WebResponse = "false";
                }
                return "true";
            }
            // No reply returns null, shown as "Server Error.".
            return null;
        }

        /**
         * Same outcome mapping as the other reports, using Form5 and 75 pixels per row; Form4 and
         * Form5 are hidden on every failure path here.
         */
        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            if (getActivity() != null)
            {
                if (progressDialog.isShowing()) {  progressDialog.cancel(); }

                if (result != null)
                {
                    if (WebResponse != null && WebResponse.equals("true"))
                    {
                        // The success toast appears for any "true" reply, before the row count is
                        // checked.
                        Toast.makeText(getActivity(), "Run Successfully",Toast.LENGTH_SHORT).show();

                        if(modelCircular74.size() != 0)
                        {
                            Lv_F74.setAdapter(adapter74);
                            ViewGroup.LayoutParams p1 = Lv_F74.getLayoutParams();
                            p1.height = modelCircular74.size() * 75;
                            Lv_F74.setLayoutParams(p1);
                            // Unlike the other reports the heading is plain text, set here after
                            // the run rather than before it.
                            tv_Heading74.setText("FORM 74");
                            HeadingReport.setVisibility(View.GONE);
                            LLMAD.setVisibility(View.GONE);
                            Form.setVisibility(View.GONE);
                            Form1.setVisibility(View.GONE);
                            Form2.setVisibility(View.GONE);
                            Form3.setVisibility(View.GONE);
                            Form4.setVisibility(View.GONE);
                            Form5.setVisibility(View.VISIBLE);
                        }
                        else if (modelCircular74.size() == 0)
                        {
                            HeadingReport.setVisibility(View.GONE);
                            LLMAD.setVisibility(View.GONE);
                            Form.setVisibility(View.GONE);
                            Form1.setVisibility(View.GONE);
                            Form2.setVisibility(View.GONE);
                            Form3.setVisibility(View.GONE);
                            Form4.setVisibility(View.GONE);
                            Form5.setVisibility(View.GONE);

                            Toast.makeText(getActivity(),"No Record Found.",Toast.LENGTH_SHORT).show();
                        }

                    }
                    else if (WebResponse != null && WebResponse.equals("false"))
                    {
                        HeadingReport.setVisibility(View.GONE);
                        LLMAD.setVisibility(View.GONE);
                        Form.setVisibility(View.GONE);
                        Form1.setVisibility(View.GONE);
                        Form2.setVisibility(View.GONE);
                        Form3.setVisibility(View.GONE);
                        Form4.setVisibility(View.GONE);
                        Form5.setVisibility(View.GONE);

                        Toast.makeText(getActivity(),"No Record Fatching.",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        HeadingReport.setVisibility(View.GONE);
                        LLMAD.setVisibility(View.GONE);
                        Form.setVisibility(View.GONE);
                        Form1.setVisibility(View.GONE);
                        Form2.setVisibility(View.GONE);
                        Form3.setVisibility(View.GONE);
                        Form4.setVisibility(View.GONE);
                        Form5.setVisibility(View.GONE);

                        Toast.makeText(getActivity(), "Server Error." , Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    HeadingReport.setVisibility(View.GONE);
                    LLMAD.setVisibility(View.GONE);
                    Form.setVisibility(View.GONE);
                    Form1.setVisibility(View.GONE);
                    Form2.setVisibility(View.GONE);
                    Form3.setVisibility(View.GONE);
                    Form4.setVisibility(View.GONE);
                    Form5.setVisibility(View.GONE);

                    Toast.makeText(getActivity(), "Server Error." , Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    //Major Head List
    private class GetMajorHeadList74 extends AsyncTask<String, String, String> {
        /**
         * AsyncTask form of GetMajorHeadList74: the same request and list, parsed in
         * doInBackground and bound in onPostExecute. A null reply or parse failure sets
         * WebResponse "false", so onPostExecute binds nothing and shows no toast; the crash toast
         * appears only when WebResponse is null.
         */
        ProgressDialog progressDialog;String jsonStr;JSONParser JPRS;String url;String Result = null;JSONObject emp;JSONArray ArrZone;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // ProgressDialog.show with indeterminate false and cancelable false; the last argument
            // is the cancel listener, here none.
            progressDialog = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            url = getString(R.string.GetForm74ReportMajorHead_UM)+"/"+
                    getString(R.string.AppLoginId) + "/" +
                    getString(R.string.AppPassword) + "/" +
                    getString(R.string.WSName)+"/"+
                    DivID+"/"+FinYear+"/"+FinMonth;
            url=Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {
// Creating service handler class instance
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

                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // modelMajorHead is changed on the background thread here, while the
                        // adapter is rebound only in onPostExecute on the main thread.
                        modelMajorHead.clear();
                        ModelForOfficeCode divisionNamess = new ModelForOfficeCode();divisionNamess.setOfficeCode("----Select One----");divisionNamess.setOfficeId("0");modelMajorHead.add(divisionNamess);
                        ArrZone = jsonObj.getJSONArray("BudgetMajorHeadList");
                        int lengthZone = ArrZone.length();
                        for (int i = 0; i < lengthZone; i++) {
                            JSONObject c = ArrZone.getJSONObject(i);
                            String OfficeCode = c.getString("MajorHead");
                            String OfficeID = c.getString("MajorHeadId");
                            ModelForOfficeCode divisionNames = new ModelForOfficeCode();
                            divisionNames.setOfficeCode(OfficeCode);
                            divisionNames.setParentID(OfficeID);
                            modelMajorHead.add(divisionNames);
                        }
                    }

                } catch (final JSONException e) {WebResponse="false";
                } } else {WebResponse="false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            progressDialog.dismiss();
            // The major-head row is shown before the result check, as in the Volley version.
            llMajor_Headown.setVisibility(View.VISIBLE);
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {

                    llMajor_HeadownSP.setAdapter(adapterforMajorHead);
                    llMajor_HeadownSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {MajorHead74 =modelMajorHead.get(arg2).getParentID().toString();MajorHeadName74 =modelMajorHead.get(arg2).getOfficeCode().toString();}
                        @Override public void onNothingSelected(AdapterView<?> arg0) {}

                    });
                } } else {Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();}
        }
        @Override
        protected void onCancelled() {} }

    //Major Head List
    private class GetMajorHeadList extends AsyncTask<String, String, String> {
        /**
         * AsyncTask form of GetMajorHeadList, feeding MajorHead and MajorHeadName; structure and
         * failure handling match the Form 74 task above.
         */
        ProgressDialog progressDialog;String jsonStr;JSONParser JPRS;String url;String Result = null;JSONObject emp;JSONArray ArrZone;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            // Same path as the Volley version: resource base, credentials, then DivID, FinYear and
            // FinMonth.
            url = getString(R.string.ScheduleofWorksExpenditureMajorHead_UM)+"/"+
                    getString(R.string.AppLoginId) + "/" +
                    getString(R.string.AppPassword) + "/" +
                    getString(R.string.WSName)+"/"+
                    DivID+"/"+FinYear+"/"+FinMonth;
            url=Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {
// Creating service handler class instance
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

                        JSONObject jsonObj = new JSONObject(jsonStr);
                        modelMajorHead.clear();
                        ModelForOfficeCode divisionNamess = new ModelForOfficeCode();divisionNamess.setOfficeCode("----Select One----");divisionNamess.setOfficeId("0");modelMajorHead.add(divisionNamess);
                        ArrZone = jsonObj.getJSONArray("BudgetMajorHeadList");
                        int lengthZone = ArrZone.length();
                        for (int i = 0; i < lengthZone; i++) {
                            JSONObject c = ArrZone.getJSONObject(i);
                            String OfficeCode = c.getString("MajorHead");
                            String OfficeID = c.getString("MajorHeadId");
                            ModelForOfficeCode divisionNames = new ModelForOfficeCode();
                            divisionNames.setOfficeCode(OfficeCode);
                            divisionNames.setParentID(OfficeID);
                            modelMajorHead.add(divisionNames);
                        }
                    }

                } catch (final JSONException e) {WebResponse="false";
                } } else {WebResponse="false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            progressDialog.dismiss();
            llMajor_Headown.setVisibility(View.VISIBLE);
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {

                    llMajor_HeadownSP.setAdapter(adapterforMajorHead);
                    llMajor_HeadownSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {MajorHead =modelMajorHead.get(arg2).getParentID().toString();MajorHeadName =modelMajorHead.get(arg2).getOfficeCode().toString();}
                        @Override public void onNothingSelected(AdapterView<?> arg0) {}

                    });
                } } else {Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();}
        }
        @Override
        protected void onCancelled() {} }

    //Division List
    private class GetFilteredDivisions extends AsyncTask<String, String, String> {
        /**
         * AsyncTask form of GetFilteredDivisions: fetches the divisions under FilerID, refills
         * divisionOffice after a placeholder in the background, and in onPostExecute binds
         * llMajor_HeadSP with the same listener as the Volley version.
         */
        ProgressDialog progressDialog;String jsonStr;JSONParser JPRS;String url;String Result = null;JSONObject emp;JSONArray ArrZone;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            url = getString(R.string.AccountGetOfficeListForBudget_A) + "/" +
                    getString(R.string.AppLoginId) + "/" +
                    getString(R.string.AppPassword) + "/" +
                    getString(R.string.WSName)+"/"+FilerID+"/D";

            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {
// Creating service handler class instance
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
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        divisionOffice.clear();
                        ModelForOfficeCode divisionNamess = new ModelForOfficeCode();
                        divisionNamess.setOfficeCode("----Select One----");
                        divisionNamess.setOfficeId("0");
                        divisionOffice.add(divisionNamess);
                        ArrZone = jsonObj.getJSONArray("ParentWiseOffIceList");
                        int lengthZone = ArrZone.length();
                        for (int i = 0; i < lengthZone; i++) {
                            JSONObject c = ArrZone.getJSONObject(i);
                            String OfficeCode = c.getString("OfficeName");
                            String OfficeID = c.getString("OfficeID");
                            String ParentID = c.getString("ParentID");

                            ModelForOfficeCode divisionNames = new ModelForOfficeCode();
                            divisionNames.setOfficeCode(OfficeCode);
                            divisionNames.setOfficeId(OfficeID);
                            divisionNames.setParentID(ParentID);
                            divisionOffice.add(divisionNames);
                        }                    }

                } catch (final JSONException e) {                    WebResponse="false";
                } } else {                WebResponse="false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            progressDialog.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    llMajor_HeadSP.setAdapter(adapterforDivision);
                    llMajor_HeadSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
                            DivID = divisionOffice.get(arg2).getOfficeId();

                            FilerID = DivID;

                            if(FilerID.equals("0"))
                            {
                                ModelForOfficeCode divisionNamess = new ModelForOfficeCode();divisionNamess.setOfficeCode("----Select One----");divisionNamess.setOfficeId("0");subDivOffice.clear();subDivOffice.add(divisionNamess);sp_SubDivision.setAdapter(adapterforSubDiv);
                            }

                            // As in the Volley listener, a real division reloads the major heads
                            // for panel "5" or "6".
                            if(!DivID.equals("0") && FlageLL.equals("5"))
                            {
                                GetMajorHeadList();
                            }
                            else if(!DivID.equals("0") && FlageLL.equals("6"))
                            {
                                GetMajorHeadList74();
                            }

                        }
                        @Override public void onNothingSelected(AdapterView<?> arg0) {}
                    });
                }
            }
            else {Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();}
        }
        @Override
        protected void onCancelled() {} }

    /*
    *
    *  Async Class For Get All Office List, starting from the user's Division.
    * */

    private class GetAllOfficeListD extends AsyncTask<String, String, String> {

        /**
         * AsyncTask form of the division-user loader: DivList sets DivID and CircleID, CircleList
         * sets ZoneID, ZoneList is matched on ZoneID and SubDivList on DivID, in that order;
         * onPostExecute binds all four spinners and the sub-division listener.
         */
        String url;
        String jsonStr;
        String Result = null;
        JSONParser JPRS;
        JSONArray ArrZone,ArrCircle,ArrDiv,ArrSubDiv;
        JSONObject emp;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...","Processing...", false, false, null);


            url = getString(R.string.GetOfficeList_A);
            url += "/" + getString(R.string.AppLoginId) + "/";
            url += getString(R.string.AppPassword) + "/";
            url += getString(R.string.WSName);
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {

            JPRS = new JSONParser();

            try {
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

                        JSONObject jsonObj = new JSONObject(jsonStr);
                        zoneOffice.clear();
                        circleOffice.clear();
                        divisionOffice.clear();

                        ModelForOfficeCode forSubDiv1 = new ModelForOfficeCode();
                        forSubDiv1.setOfficeCode("----Select One----");
                        forSubDiv1.setOfficeId("0");
                        subDivOffice.add(forSubDiv1);

                        //------------------------------//

                        ArrDiv = jsonObj.getJSONArray("DivList");
                        for (int i = 0; i < ArrDiv.length(); i++) {

                            JSONObject jsonObject = ArrDiv.getJSONObject(i);

                            String OfficeName = jsonObject.getString("OfficeName");
                            String OfficeID = jsonObject.getString("OfficeID");
                            String ParentId = jsonObject.getString("ParentID");


                            ModelForOfficeCode forDiv = new ModelForOfficeCode();
                            forDiv.setOfficeCode(OfficeName);
                            forDiv.setOfficeId(OfficeID);
                            forDiv.setParentID(ParentId);


                            // Only the user's own division is kept; its parent becomes CircleID
                            // for the next loop.
                            if (LocalDataBase.OfficeId.equals(OfficeID)) {

                                DivID=OfficeID;
                                CircleID=ParentId;
                                divisionOffice.add(forDiv);
                            }

                        }

                        //-----------------------------//

                        ArrCircle = jsonObj.getJSONArray("CircleList");
                        for (int i = 0; i < ArrCircle.length(); i++) {

                            JSONObject jsonObject = ArrCircle.getJSONObject(i);

                            String OfficeName = jsonObject.getString("OfficeName");
                            String OfficeID = jsonObject.getString("OfficeID");
                            String ParentId = jsonObject.getString("ParentID");


                            ModelForOfficeCode forCircle = new ModelForOfficeCode();
                            forCircle.setOfficeCode(OfficeName);
                            forCircle.setOfficeId(OfficeID);
                            forCircle.setParentID(ParentId);


                            // The matched circle's parent gives ZoneID for the zone loop.
                            if (CircleID.equals(OfficeID)) {
                                ZoneID=ParentId;

                                circleOffice.add(forCircle);
                            }
                        }
                        //-----------------------------//
                        ArrZone =jsonObj.getJSONArray("ZoneList");
                        for (int i = 0; i < ArrZone.length(); i++) {

                            JSONObject jsonObject = ArrZone.getJSONObject(i);

                            String OfficeName = jsonObject.getString("OfficeName");
                            String OfficeID = jsonObject.getString("OfficeID");
                            String ParentId = jsonObject.getString("ParentID");


                            ModelForOfficeCode forZone = new ModelForOfficeCode();
                            forZone.setOfficeCode(OfficeName);
                            forZone.setOfficeId(OfficeID);
                            forZone.setParentID(ParentId);


                            if (ZoneID.equals(OfficeID)) {
                                zoneOffice.add(forZone);


                            }
                        }
                        //------------------------------//

                        ArrSubDiv = jsonObj.getJSONArray("SubDivList");
                        for (int i = 0; i < ArrSubDiv.length(); i++) {

                            JSONObject jsonObject = ArrSubDiv.getJSONObject(i);

                            String OfficeName = jsonObject.getString("OfficeName");
                            String OfficeID = jsonObject.getString("OfficeID");
                            String ParentId = jsonObject.getString("ParentID");


                            ModelForOfficeCode forSubDiv = new ModelForOfficeCode();
                            forSubDiv.setOfficeCode(OfficeName);
                            forSubDiv.setOfficeId(OfficeID);
                            forSubDiv.setParentID(ParentId);

                            // Only the sub-divisions under the user's division.
                            if (ParentId.equals(DivID)) {

                                subDivOffice.add(forSubDiv);

                            }
                        }

                    } //End Of If Condition True....
                } catch (final JSONException e) {
                    // A parse failure sets WebResponse "false"; onPostExecute then binds nothing
                    // and shows no toast.
                    WebResponse = "false";
                }


            } else {
                WebResponse = "false";
            }


            return null;
        }

        @Override
        protected void onPostExecute(String Result) {

            progressDialogqqqqq.dismiss();

            if (WebResponse != null) {

                if (WebResponse.equals("true")) {

                    llFinYearSP.setAdapter(adapterforZone);
                    llMonthSP.setAdapter(adapterforCircle);
                    llMajor_HeadSP.setAdapter(adapterforDivision);
                    sp_SubDivision.setAdapter(adapterforSubDiv);

                    /*
                    *
                    * Set Listner For Sub-Division
                    * */
                    sp_SubDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Stores SubDivID from the pick; position 0 is the placeholder with id
                            // "0".
                            SubDivID = subDivOffice.get(position).getOfficeId();

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });


                }

            }
            else {
                Toast.makeText(getActivity(),Message.App_Crash_Message,Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        protected void onCancelled() {
        }
    }

    /*
    *
    * Async Class For Get Filter Data According To User Data = Sub-Division...
    * */

    private class GetAllOfficeListSD extends AsyncTask<String, String, String> {

        /**
         * AsyncTask form of the sub-division-user loader: the chain runs upward from SubDivList to
         * DivList, CircleList and ZoneList, each loop filtering on the id the previous one set,
         * and onPostExecute binds all four spinners without listeners.
         */
        String url;
        String jsonStr;
        String Result = null;
        JSONParser JPRS;
        JSONArray ArrZone,ArrCircle,ArrDiv,ArrSubDiv;
        JSONObject emp;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...","Processing...", false, false, null);


            url = getString(R.string.GetOfficeList_A);
            url += "/" + getString(R.string.AppLoginId) + "/";
            url += getString(R.string.AppPassword) + "/";
            url += getString(R.string.WSName);
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {

            JPRS = new JSONParser();

            try {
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

                        JSONObject jsonObj = new JSONObject(jsonStr);
                        zoneOffice.clear();
                        circleOffice.clear();
                        divisionOffice.clear();
                        subDivOffice.clear();

                        //------------------------------//

                        ArrSubDiv = jsonObj.getJSONArray("SubDivList");
                        for (int i = 0; i < ArrSubDiv.length(); i++) {

                            JSONObject jsonObject = ArrSubDiv.getJSONObject(i);

                            String OfficeName = jsonObject.getString("OfficeName");
                            String OfficeID = jsonObject.getString("OfficeID");
                            String ParentId = jsonObject.getString("ParentID");


                            ModelForOfficeCode forSubDiv = new ModelForOfficeCode();
                            forSubDiv.setOfficeCode(OfficeName);
                            forSubDiv.setOfficeId(OfficeID);
                            forSubDiv.setParentID(ParentId);

                            // The user's own sub-division sets SubDivID and, from its parent,
                            // DivID.
                            if (LocalDataBase.OfficeId.equals(OfficeID)) {

                                subDivOffice.add(forSubDiv);
                                SubDivID=OfficeID;
                                DivID=ParentId;

                            }
                        }
                        //------------------------------//

                        ArrDiv = jsonObj.getJSONArray("DivList");
                        for (int i = 0; i < ArrDiv.length(); i++) {

                            JSONObject jsonObject = ArrDiv.getJSONObject(i);

                            String OfficeName = jsonObject.getString("OfficeName");
                            String OfficeID = jsonObject.getString("OfficeID");
                            String ParentId = jsonObject.getString("ParentID");


                            ModelForOfficeCode forDiv = new ModelForOfficeCode();
                            forDiv.setOfficeCode(OfficeName);
                            forDiv.setOfficeId(OfficeID);
                            forDiv.setParentID(ParentId);


                            // The matched division's parent becomes CircleID.
                            if (DivID.equals(OfficeID)) {

                                divisionOffice.add(forDiv);
                                CircleID=ParentId;
                            }

                        }

                        //-----------------------------//

                        ArrCircle = jsonObj.getJSONArray("CircleList");
                        for (int i = 0; i < ArrCircle.length(); i++) {

                            JSONObject jsonObject = ArrCircle.getJSONObject(i);

                            String OfficeName = jsonObject.getString("OfficeName");
                            String OfficeID = jsonObject.getString("OfficeID");
                            String ParentId = jsonObject.getString("ParentID");


                            ModelForOfficeCode forCircle = new ModelForOfficeCode();
                            forCircle.setOfficeCode(OfficeName);
                            forCircle.setOfficeId(OfficeID);
                            forCircle.setParentID(ParentId);


                            // The matched circle's parent becomes ZoneID for the final loop.
                            if (CircleID.equals(OfficeID)) {
                                circleOffice.add(forCircle);

                                ZoneID=ParentId;
                            }
                        }
                        //-----------------------------//
                        ArrZone =jsonObj.getJSONArray("ZoneList");
                        for (int i = 0; i < ArrZone.length(); i++) {

                            JSONObject jsonObject = ArrZone.getJSONObject(i);

                            String OfficeName = jsonObject.getString("OfficeName");
                            String OfficeID = jsonObject.getString("OfficeID");
                            String ParentId = jsonObject.getString("ParentID");


                            ModelForOfficeCode forZone = new ModelForOfficeCode();
                            forZone.setOfficeCode(OfficeName);
                            forZone.setOfficeId(OfficeID);
                            forZone.setParentID(ParentId);


                            if (ZoneID.equals(OfficeID)) {
                                zoneOffice.add(forZone);


                            }
                        }

                    } //End Of If Condition True....
                } catch (final JSONException e) {
                    WebResponse = "false";
                }


            } else {
                WebResponse = "false";
            }


            return null;
        }

        @Override
        protected void onPostExecute(String Result) {

            progressDialogqqqqq.dismiss();

            if (WebResponse != null) {

                if (WebResponse.equals("true")) {

                    llFinYearSP.setAdapter(adapterforZone);
                    llMonthSP.setAdapter(adapterforCircle);
                    llMajor_HeadSP.setAdapter(adapterforDivision);
                    sp_SubDivision.setAdapter(adapterforSubDiv);




                }

            }
            else {
                Toast.makeText(getActivity(),Message.App_Crash_Message,Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        protected void onCancelled() {
        }
    }


    /*
    *
    * Async Class For Get Filter Circles According To Zone-Wise Selection.
    * */

    private class GetFilteredCircles extends AsyncTask<String, String, String> {

        /**
         * AsyncTask form of GetFilteredCircles: loads the circles of ZoneID into circleOffice
         * after a placeholder, then binds llMonthSP with a listener that sets FilerID, requests
         * divisions for a real circle and resets the division spinner to its placeholder.
         */
        String url;
        String jsonStr;
        String Result = null;
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...","Processing...", false, false, null);


            url = getString(R.string.AccountGetOfficeListForBudget_A);
            url += "/" + getString(R.string.AppLoginId) + "/";
            url += getString(R.string.AppPassword) + "/";
            url += getString(R.string.WSName) + "/";
            // ZoneID is read in onPreExecute, on the main thread, when the task starts.
            url += ZoneID + "/";
            url += "C"  ;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {

            JPRS = new JSONParser();

            try {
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

                        JSONObject jsonObj = new JSONObject(jsonStr);
                        circleOffice.clear();

                        ModelForOfficeCode forCircle1 = new ModelForOfficeCode();
                        forCircle1.setOfficeCode("----Select One----");
                        forCircle1.setOfficeId("0");


                        circleOffice.add(forCircle1);
                        //------------------------------//

                        ArrZone = jsonObj.getJSONArray("ParentWiseOffIceList");
                        for (int i = 0; i < ArrZone.length(); i++) {

                            JSONObject jsonObject = ArrZone.getJSONObject(i);

                            String OfficeName = jsonObject.getString("OfficeName");
                            String OfficeID = jsonObject.getString("OfficeID");
                            String ParentId = jsonObject.getString("ParentID");


                            ModelForOfficeCode forCircle = new ModelForOfficeCode();
                            forCircle.setOfficeCode(OfficeName);
                            forCircle.setOfficeId(OfficeID);
                            forCircle.setParentID(ParentId);


                            circleOffice.add(forCircle);
                        }

                    } //End Of If Condition True....
                } catch (final JSONException e) {
                    WebResponse = "false";
                }


            } else {
                WebResponse = "false";
            }


            return null;
        }

        @Override
        protected void onPostExecute(String Result) {

            progressDialogqqqqq.dismiss();

            if (WebResponse != null) {

                if (WebResponse.equals("true")) {

                    llMonthSP.setAdapter(adapterforCircle);

                    /*
                    *
                    * Add Listener On Circles
                    * */

                    llMonthSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            FilerID = circleOffice.get(position).getOfficeId();

                            if(!FilerID.equals("0"))
                            {
                                //Get Filtered Division...
                                GetFilteredDivisions();
                            }


                            // The division reset runs even when a request was just started; that
                            // request refills the list when it completes.
                            divisionOffice.clear();
                            ModelForOfficeCode forDiv = new ModelForOfficeCode();
                            forDiv.setOfficeCode("----Select One----");
                            forDiv.setOfficeId("0");
                            divisionOffice.add(forDiv);
                            llMajor_HeadSP.setAdapter(adapterforDivision);


                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }

            }
            else {
                Toast.makeText(getActivity(),Message.App_Crash_Message,Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        protected void onCancelled() {
        }
    }


    private class GetAllOfficeListC extends AsyncTask<String, String, String> {

        /**
         * AsyncTask form of the circle-user loader: CircleList sets ZoneID and CircleID from the
         * user's circle, DivList keeps that circle's divisions, ZoneList keeps the zone, and
         * onPostExecute binds three spinners plus the division listener.
         */
        String Result=null,url;
        JSONParser JPRS;
        String jsonStr;
        JSONObject emp;
        ProgressDialog progressDialogqqqqq;
        JSONArray ArrCircle,ArrDiv,ArrZone,ArrSubDiv;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false,false, null);

            url=getString(R.string.GetOfficeList_A);
            url=url+"/"+getString(R.string.AppLoginId)+"/";
            url=url+getString(R.string.AppPassword)+"/";
            url=url+getString(R.string.WSName);
            url=Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... strings) {

            try{
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            }
            catch (NullPointerException e){
                e.printStackTrace();
            }

            if (jsonStr!=null) {
                try {
                    JSONObject JSResponse;
                    // JSResponse and the field emp refer to the same parsed object.
                    JSResponse = emp = new JSONObject(jsonStr);
                    WebResponse = JSResponse.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {
                        // The reply is parsed again for the arrays; the braced blocks below only
                        // scope each array's locals.
                        JSONObject JSResponse1 = new JSONObject(jsonStr);

                        zoneOffice.clear();
                        circleOffice.clear();

                        ModelForOfficeCode model = new ModelForOfficeCode();
                        model.setOfficeCode("----Select One----");
                        model.setOfficeId("0");

                        // One placeholder object heads both divisionOffice and subDivOffice.
                        divisionOffice.add(model);
                        subDivOffice.add(model);

                        {
                            ArrCircle = JSResponse1.getJSONArray("CircleList");
                            for (int i = 0; i < ArrCircle.length(); i++) {
                                JSONObject object2 = ArrCircle.getJSONObject(i);
                                String OfficeName1 = object2.getString("OfficeName");
                                String OfficeID1 = object2.getString("OfficeID");
                                String ParentID1 = object2.getString("ParentID");

                                ModelForOfficeCode model1 = new ModelForOfficeCode();
                                model1.setOfficeCode(OfficeName1);
                                model1.setOfficeId(OfficeID1);
                                model1.setParentID(ParentID1);
                                if (LocalDataBase.OfficeId.equals(OfficeID1)) {
                                    ZoneID = ParentID1;
                                    circleOffice.add(model1);
                                    CircleID = OfficeID1;
                                }
                            }
                        }

                        {
                            ArrDiv = JSResponse1.getJSONArray("DivList");
                            for (int i = 0; i < ArrDiv.length(); i++) {
                                JSONObject object3 = ArrDiv.getJSONObject(i);
                                String OfficeName2 = object3.getString("OfficeName");
                                String OfficeID2 = object3.getString("OfficeID");
                                String ParentID2 = object3.getString("ParentID");

                                ModelForOfficeCode model2 = new ModelForOfficeCode();
                                model2.setOfficeCode(OfficeName2);
                                model2.setOfficeId(OfficeID2);
                                model2.setParentID(ParentID2);
                                // Must follow the circle loop, which sets CircleID.
                                if (CircleID.equals(ParentID2)) {
                                    divisionOffice.add(model2);
                                }
                            }
                        }

                        {
                            ArrZone = JSResponse1.getJSONArray("ZoneList");
                            for (int i = 0; i < ArrZone.length(); i++) {
                                JSONObject object5 = ArrZone.getJSONObject(i);
                                String OfficeName4 = object5.getString("OfficeName");
                                String OfficeID4 = object5.getString("OfficeID");
                                String ParentID4 = object5.getString("ParentID");

                                ModelForOfficeCode model4 = new ModelForOfficeCode();
                                model4.setOfficeCode(OfficeName4);
                                model4.setOfficeId(OfficeID4);
                                model4.setParentID(ParentID4);
                                if (ZoneID.equals(OfficeID4)) {
                                    zoneOffice.add(model4);
                                }
                            }
                        }
                    }
                } catch (JSONException e){
                    WebResponse="false";
                }
            } else {
                WebResponse="false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String a) {
            progressDialogqqqqq.dismiss();
            if (WebResponse!=null) {
                if (WebResponse.equals("true")) {
                    llFinYearSP.setAdapter(adapterforZone);
                    llMonthSP.setAdapter(adapterforCircle);
                    llMajor_HeadSP.setAdapter(adapterforDivision);

                    llMajor_HeadSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Division listener as in the Volley version: DivID and FilerID follow
                            // the pick, and the placeholder resets the sub-divisions.
                            DivID = divisionOffice.get(position).getOfficeId();
                            FilerID=DivID;
                            if(FilerID.equals("0")) {
                                subDivOffice.clear();
                                ModelForOfficeCode model = new ModelForOfficeCode();
                                model.setOfficeCode("----Select One----");
                                model.setOfficeId("0");
                                subDivOffice.add(model);
                                sp_SubDivision.setAdapter(adapterforSubDiv);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }
            } else {
                Toast.makeText(getActivity(),Message.App_Crash_Message,Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

    private class GetAllOfficeListZ extends AsyncTask<String, String, String> {

        /**
         * AsyncTask form of the zone-user loader: keeps the user's zone and records it in
         * CircleParent, then keeps the circles under it after a placeholder; onPostExecute binds
         * the zone and circle spinners and the circle listener.
         */
        String Result=null,url;
        JSONParser JPRS;
        String jsonStr;
        JSONObject emp;
        ProgressDialog progressDialogqqqqq;
        JSONArray ArrCircle,ArrDiv,ArrZone,ArrSubDiv;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false,false, null);

            url=getString(R.string.GetOfficeList_A);
            url=url+"/"+getString(R.string.AppLoginId)+"/";
            url=url+getString(R.string.AppPassword)+"/";
            url=url+getString(R.string.WSName);
            url=Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... strings) {

            try{
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            }
            catch (NullPointerException e){
                e.printStackTrace();
            }

            if (jsonStr!=null) {
                try {
                    JSONObject JSResponse;
                    JSResponse = emp = new JSONObject(jsonStr);
                    WebResponse = JSResponse.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {
                        JSONObject JSResponse1 = new JSONObject(jsonStr);

                        ModelForOfficeCode model = new ModelForOfficeCode();
                        model.setOfficeCode("----Select One----");
                        model.setOfficeId("0");

                        zoneOffice.clear();
                        circleOffice.clear();
                        divisionOffice.clear();
                        subDivOffice.clear();

                        {
                            ArrZone = JSResponse1.getJSONArray("ZoneList");
                            for (int i = 0; i < ArrZone.length(); i++) {
                                JSONObject object1 = ArrZone.getJSONObject(i);
                                String OfficeName1 = object1.getString("OfficeName");
                                String OfficeID1 = object1.getString("OfficeID");
                                String ParentID1 = object1.getString("ParentID");

                                ModelForOfficeCode model1 = new ModelForOfficeCode();
                                model1.setOfficeCode(OfficeName1);
                                model1.setOfficeId(OfficeID1);
                                model1.setParentID(ParentID1);
                                if (LocalDataBase.OfficeId.equals(OfficeID1)) {
                                    zoneOffice.add(model1);
                                    // CircleParent must be set before CircleList is read.
                                    CircleParent = OfficeID1;
                                }
                            }
                        }

                        // Only circleOffice gets the placeholder; zoneOffice holds just the user's
                        // zone.
                        circleOffice.add(model);

                        {
                            ArrCircle = JSResponse1.getJSONArray("CircleList");
                            for (int i = 0; i < ArrCircle.length(); i++) {
                                JSONObject object2 = ArrCircle.getJSONObject(i);
                                String OfficeName2 = object2.getString("OfficeName");
                                String OfficeID2 = object2.getString("OfficeID");
                                String ParentID2 = object2.getString("ParentID");

                                ModelForOfficeCode model2 = new ModelForOfficeCode();
                                model2.setOfficeCode(OfficeName2);
                                model2.setOfficeId(OfficeID2);
                                model2.setParentID(ParentID2);
                                if (CircleParent.equals(ParentID2)) {
                                    circleOffice.add(model2);
                                }
                            }
                        }
                    }
                } catch (JSONException e){
                    WebResponse="false";
                }
            } else {
                WebResponse="false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String a) {
            progressDialogqqqqq.dismiss();
            if (WebResponse!=null) {
                if (WebResponse.equals("true")) {
                    llFinYearSP.setAdapter(adapterforZone);
                    llMonthSP.setAdapter(adapterforCircle);

                    llMonthSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Circle picks set CircleID and FilerID, then load divisions or reset
                            // the division spinner.
                            CircleID = circleOffice.get(position).getOfficeId();
                            FilerID=CircleID;
                            if(!FilerID.equals("0")) {
                                GetFilteredDivisions();
                            } else {
                                divisionOffice.clear();
                                ModelForOfficeCode model = new ModelForOfficeCode();
                                model.setOfficeCode("----Select One----");
                                model.setOfficeId("0");
                                divisionOffice.add(model);
                                llMajor_HeadSP.setAdapter(adapterforDivision);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }
            } else {
                Toast.makeText(getActivity(),Message.App_Crash_Message,Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

    private class GetAllOfficeListAE extends AsyncTask<String, String, String> {

        /**
         * AsyncTask form of GetAllOfficeListAE: requests the zone list with "/0/Z", appends a
         * placeholder and every returned zone to zoneOffice without clearing it, and binds
         * llFinYearSP with the zone listener.
         */
        String url;
        JSONParser JPRS;
        String jsonStr;
        JSONObject emp;
        ProgressDialog progressDialogqqqqq;
        JSONArray ArrZone;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false,false, null);

            url=getString(R.string.AccountGetOfficeListForBudget_A);
            url=url+"/"+getString(R.string.AppLoginId)+"/";
            url=url+getString(R.string.AppPassword)+"/";
            url=url+getString(R.string.WSName);

            url=url+"/0/Z";
            url=Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... strings) {

            try{
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            }
            catch (NullPointerException e){
                e.printStackTrace();
            }

            if (jsonStr!=null) {
                try {
                    JSONObject JSResponse;
                    JSResponse = emp = new JSONObject(jsonStr);
                    WebResponse = JSResponse.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {
                        JSONObject JSResponse2 = new JSONObject(jsonStr);
                        ModelForOfficeCode model = new ModelForOfficeCode();
                        model.setOfficeCode("----Select One----");
                        model.setOfficeId("0");
                        zoneOffice.add(model);
                        ArrZone = JSResponse2.getJSONArray("ParentWiseOffIceList");
                        for (int i = 0; i < ArrZone.length(); i++) {
                            JSONObject object = ArrZone.getJSONObject(i);
                            String OfficeName = object.getString("OfficeName");
                            String OfficeID = object.getString("OfficeID");
                            String ParentID = object.getString("ParentID");

                            ModelForOfficeCode model1 = new ModelForOfficeCode();
                            model1.setOfficeCode(OfficeName);
                            model1.setOfficeId(OfficeID);
                            model1.setParentID(ParentID);
                            zoneOffice.add(model1);
                        }
                    }
                } catch (JSONException e){
                    WebResponse="false";
                }
            } else {
                WebResponse="false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String a) {
            progressDialogqqqqq.dismiss();

            if (WebResponse!=null) {
                if (WebResponse.equals("true")) {
                    llFinYearSP.setAdapter(adapterforZone);
                    llFinYearSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Zone picks set ZoneID; a real zone loads circles, and the
                            // placeholder resets the circle spinner.
                            ZoneID = zoneOffice.get(position).getOfficeId();
                            if(!ZoneID.equals("0")) {
                                GetFilteredCircles();
                            } else {
                                circleOffice.clear();
                                ModelForOfficeCode model = new ModelForOfficeCode();
                                model.setOfficeCode("----Select One----");
                                model.setOfficeId("0");
                                circleOffice.add(model);
                                llMonthSP.setAdapter(adapterforCircle);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }
            } else {
                Toast.makeText(getActivity(),Message.App_Crash_Message,Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

    private class GetFilteredAD extends AsyncTask<String, String, String> {

        /**
         * AsyncTask form of GetFilteredAD: same as the AE task, but the path carries
         * LocalDataBase.OfficeId before "Z" and zoneOffice is cleared before its placeholder.
         */
        String Result=null,url;
        JSONParser JPRS;
        String jsonStr;
        JSONObject emp;
        ProgressDialog progressDialogqqqqq;
        JSONArray ArrZone;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false,false, null);

            url=getString(R.string.AccountGetOfficeListForBudget_A);
            url=url+"/"+getString(R.string.AppLoginId)+"/";
            url=url+getString(R.string.AppPassword)+"/";
            url=url+getString(R.string.WSName)+"/";
            // The user's own office id takes the place of the "0" that the AE loader sends.
            url=url+LocalDataBase.OfficeId+"/";
            url=url+"Z";
            url=Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... strings) {

            try{
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            }
            catch (NullPointerException e){
                e.printStackTrace();
            }

            if (jsonStr!=null) {
                try {
                    JSONObject JSResponse;
                    JSResponse = emp = new JSONObject(jsonStr);
                    WebResponse = JSResponse.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {
                        JSONObject JSResponse2 = new JSONObject(jsonStr);
                        zoneOffice.clear();
                        ModelForOfficeCode model = new ModelForOfficeCode();
                        model.setOfficeCode("----Select One----");
                        model.setOfficeId("0");
                        zoneOffice.add(model);
                        ArrZone = JSResponse2.getJSONArray("ParentWiseOffIceList");
                        for (int i = 0; i < ArrZone.length(); i++) {
                            JSONObject object = ArrZone.getJSONObject(i);
                            String OfficeName = object.getString("OfficeName");
                            String OfficeID = object.getString("OfficeID");
                            String ParentID = object.getString("ParentID");

                            ModelForOfficeCode model1 = new ModelForOfficeCode();
                            model1.setOfficeCode(OfficeName);
                            model1.setOfficeId(OfficeID);
                            model1.setParentID(ParentID);
                            zoneOffice.add(model1);
                        }
                    }
                } catch (JSONException e){
                    WebResponse="false";
                }
            } else {
                WebResponse="false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String a) {
            progressDialogqqqqq.dismiss();

            if (WebResponse!=null) {
                if (WebResponse.equals("true")) {
                    llFinYearSP.setAdapter(adapterforZone);
                    llFinYearSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Same zone listener as the AE task: a real zone loads circles, the
                            // placeholder resets the circle spinner.
                            ZoneID = zoneOffice.get(position).getOfficeId();
                            if(!(ZoneID.equals("0"))) {
                                GetFilteredCircles();
                            } else {
                                circleOffice.clear();
                                ModelForOfficeCode model = new ModelForOfficeCode();
                                model.setOfficeCode("----Select One----");
                                model.setOfficeId("0");
                                circleOffice.add(model);
                                llMonthSP.setAdapter(adapterforCircle);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }
            } else {
                Toast.makeText(getActivity(),Message.App_Crash_Message,Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

}
