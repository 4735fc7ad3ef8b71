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

/*
 * Fragment for the monthly report screen. It binds the views, fetches the
 * current date and starts the report flow when the network is available.
 */
public class MonthlyReport extends Fragment  implements  WorkActivity.OnBackPressedListener {

    /**
     * ID, parent and financial year and month fields start as the text "0", while date and name
     * fields start empty. Code that reads them before a selection gets these defaults rather than
     * null.
     */
    String StPageName = "MonthlyReport", ZoneID = "0", CircleID = "0", DivID = "0", SubDivID = "0", SendDivID = "0", FilerID = "0", CircleParent = "0", DivParent = "0", SubDivParent = "0", TodayDate = "", YEAR = "", MONTH = "", FinYear = "0", FinMonth = "0", MONTHTv = "", MajorHead = "0", MajorHeadName = "", MajorHead74 = "", MajorHeadName74 = "", WebMajorHead = "";
    String WebMessage, WebOfficeName, WebResponse;
    private RequestQueue mRequestQueue;
    private StringRequest mStringRequest;

    View rootView;
    TextView TVHeading1, TVHeading2, TVHeading3, TVHeading4, TVHeading5, TVHeading6, TVHeading7, Tv_OpenBlan, Tv_CloseBlan;
    Spinner sp_SubDivision, FinMonthSP, FinYearSP;
    LinearLayout Form, Form1, Form2, Form3, Form4, Form5, LLReport,LLMAD;
    Button report_btn;
    Spinner llFinYearSP, llMonthSP, llMajor_HeadSP, llMajor_HeadownSP;
    LinearLayout LL1, LL2, LL3, LL4, LL5, LL6, llMajor_Headown;

    ListView Lv_F80, Lv_F46, Lv_F54, Lv_F64;

    AppClass LocalObj;
    ProgressDialog progressDialog;

    TextView HeadingReport, tv_Heading, tv_Heading46, tv_Heading54, tv_Heading64, tv_Heading74, Tv_YearMonth, Tv_YearMonth46, Tv_YearMonth54, Tv_YearMonth64, tv_MajorHeadName;
    TextView Tv_Division, Tv_Division1, Tv_Division2, Tv_Division46, Tv_Division146, Tv_Division246, Tv_Division54, Tv_Division542, Tv_Division64;


    ArrayList<ModelForOfficeCode> zoneOffice, circleOffice, divisionOffice, divisionOfficeAD, subDivOffice, modelYear, modelMonth, modelMajorHead;
    AdapterForOfficeCode adapterforZone, adapterforCircle, adapterforDivision, adapterforSubDiv, adapterforYear, adapterforMonth, adapterforMajorHead, adapterforZoneAD;

    ArrayList<ReportModel> modelCircular, modelCircular1, modelCircular46, modelCircular54, modelCircular541, modelCircular64, modelCircular641, modelCircular74, modelCircular741;
    AdapterForm80 adapter, adapter1;
    AdapterForForm46A adapter46;
    AdapterForForm54 adapter54, adapter541;
    AdapterForm64 adapter64, adapter641;
    AdapterForm74 adapter74, adapter741;

    ScrollView Parent_Layout;

    int i = 0;

    String Flage = "";
    String FlageLL = "";

    /**
     * Binds every view, starts the current date lookup, and enables the report flow only when a
     * network is available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The layout is inflated with attachToRoot false because the fragment manager adds the
        // returned view to the container itself. Attaching it here as well would add the view
        // twice.
        rootView = inflater.inflate(R.layout.monthly_report_list, group, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        // This cast assumes the application class is AppClass. Any other application class fails
        // here with a ClassCastException before any view is bound.
        LocalObj = (AppClass) getActivity().getApplication();
        LL1 = (LinearLayout) rootView.findViewById(R.id.LL1);
        LL2 = (LinearLayout) rootView.findViewById(R.id.LL2);
        LL3 = (LinearLayout) rootView.findViewById(R.id.LL3);
        LL4 = (LinearLayout) rootView.findViewById(R.id.LL4);
        LL5 = (LinearLayout) rootView.findViewById(R.id.LL5);
        // Field names and layout ids do not line up one to one: LL6 is bound to R.id.LL7. Look up
        // the id, not the field name, when changing the layout.
        LL6 = (LinearLayout) rootView.findViewById(R.id.LL7);
        LLReport = (LinearLayout) rootView.findViewById(R.id.LLReport);
        Parent_Layout = (ScrollView) rootView.findViewById(R.id.Parent_Layout);
        // Each FormN field holds the view with id FormN+1 (Form is Form1, Form4 is Form5), and
        // Form5 holds Form7. Keep this mapping in mind when editing the layout.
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
        // The date fetch starts before the network check and runs whether or not a connection is
        // available. It receives an empty argument array.
        new GetCurrentTime().execute(new String[0]);
        // When offline, only a short toast is shown. visibile() and clickcount() are skipped, so
        // any setup they do is missing and the bound views keep their layout defaults until the
        // fragment is recreated.
        if (!LocalObj.isNetworkAvailable()) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            // visibile() runs before clickcount(). Keep this order unless clickcount() is known
            // not to depend on the state that visibile() sets.
            visibile();
            clickcount();
        }
        // This call runs on both the online and the offline path, and always before the view is
        // returned.
        pageNameAppCrash();
        return rootView;
    }

}
