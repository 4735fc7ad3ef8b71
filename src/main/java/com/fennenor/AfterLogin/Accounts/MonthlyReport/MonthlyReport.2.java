package com.fennenor.AfterLogin.Accounts.MonthlyReport;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.fennenor.Adapters.common.AdapterForOfficeCode;
import com.fennenor.AfterLogin.Accounts.MonthlyReport.Adapter.AdapterForm80;
import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.common.ModelForOfficeCode;
import com.fennenor.R;

import java.util.ArrayList;

/**
 * Fragment that lets the user pick one of five monthly report types, choose division, financial
 * year, month and, for type 5, major head, and then request the report. It also listens for back
 * presses from WorkActivity.
 */
public class MonthlyReport extends Fragment implements WorkActivity.OnBackPressedListener {

    Spinner sp_SubDivision;
    LinearLayout LL1, LL2, LL3, LL4, LL5, LLReport;

    AppClass LocalObj;
    TextView TVHeading1, TVHeading2, TVHeading3, TVHeading4, TVHeading5, HeadingReport;
    TextView tv_Heading;
    TextView Tv_YearMonth, Tv_YearMonth46, Tv_YearMonth54, Tv_YearMonth64;


    Spinner FinYearSP, FinMonthSP, llMajor_HeadSP;
    /**
     * Defaults of "0" equal the placeholder ids, so the report checks reject these values until a
     * real spinner choice replaces them.
     */
    String DivID = "0", YEAR = "", MONTH = "", FinYear = "0", FinMonth = "0", MONTHTv = "", MajorHead = "0";
    Button report_btn;
    LinearLayout Form, Form1, LLMAD, Form2, Form3;
    ScrollView Parent_Layout;
    int i = 0;


    /* For Report  */
    String Flage = "", FlageLL = "";


    ArrayList<ReportModel> modelCircular;
    AdapterForm80 adapter;
    ArrayList<ModelForOfficeCode> modelYear, modelMonth, modelMajorHead;


    ArrayList<ReportModel> modelCircular1;
    AdapterForm80 adapter1;


    /*==== Adapter*/
    AdapterForOfficeCode adapterforZone, adapterforZoneAD, adapterforCircle, adapterforDivision, adapterforSubDiv;
    /*==== Arraylist Declare*/
    ArrayList<ModelForOfficeCode> zoneOffice, circleOffice, divisionOffice, divisionOfficeAD, subDivOffice;


    AdapterForOfficeCode adapterforYear, adapterforMonth, adapterforMajorHead;

    /* OnCLick */
    public void clickcount() {
        //-------------- Report Type----------------------
        LL1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every report action first checks the network and only shows a message when it is
                // down.
                if (!LocalObj.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    HeadingReport.setText(TVHeading1.getText().toString().trim());
                    // FlageLL records the chosen report type ("1" to "5"), and the report button
                    // branches on it. The chooser is hidden and the report panel shown.
                    FlageLL = "1";
                    // The loops in YearMonth declare their own i, so they never touch this field.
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
                    FlageLL = "5";
                    i = 0;
                    LLReport.setVisibility(View.VISIBLE);

                    Parent_Layout.setVisibility(View.GONE);
                    // Type 5 alone needs the major head list, so it is loaded only when this
                    // report type is chosen.
                    GetMajorHeadList();

                }
            }
        });

        //----------------get Report Button ----------
        report_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!LocalObj.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                }else {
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
                        // The heading text is set before validation, so it changes even when a
                        // check fails. With Apr and 2024 it reads "Month: Apr/2024".
                        Tv_YearMonth.setText("Month: " + MONTHTv + "/" + FinYear);

                        // "0", "" and "null" all count as unselected: "0" is the placeholder id,
                        // and the other two cover blank or missing ids. Division, year and month
                        // are checked in that order, and only the first gap is reported.
                        if (DivID.equals("0") || DivID.equals("") || DivID.equals("null")) {
                            Toast.makeText(getActivity(), "Please select Division", Toast.LENGTH_SHORT).show();
                        } else if (FinYear.equals("0") || FinYear.equals("") || FinYear.equals("null")) {
                            Toast.makeText(getActivity(), "Please select Fin Year", Toast.LENGTH_SHORT).show();
                        } else if (FinMonth.equals("0") || FinMonth.equals("") || FinMonth.equals("null")) {
                            Toast.makeText(getActivity(), "Please select Fin Month", Toast.LENGTH_SHORT).show();
                        } else {
                            runService1();
                        }
                    }else if (FlageLL.equals("3")) {
                        Tv_YearMonth46.setText("Month: " + MONTHTv + "/" + FinYear);
                        if (DivID.equals("0") || DivID.equals("") || DivID.equals("null")) {
                            Toast.makeText(getActivity(), "Please select Division", Toast.LENGTH_SHORT).show();
                        } else if (FinYear.equals("0") || FinYear.equals("") || FinYear.equals("null")) {
                            Toast.makeText(getActivity(), "Please select Fin Year", Toast.LENGTH_SHORT).show();
                        } else if (FinMonth.equals("0") || FinMonth.equals("") || FinMonth.equals("null")) {
                            Toast.makeText(getActivity(), "Please select Fin Month", Toast.LENGTH_SHORT).show();
                        } else {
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
                            runService3();
                        }
                    } else if (FlageLL.equals("5")) {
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
                    }

                }
            }
        });

        // --------------------Financial Year---------
        FinYearSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The id is the financial year's start year, e.g. "2024" for 2024-2025. The
                // placeholder gives "0", which the report checks reject.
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
                // FinMonth takes the two-digit id used in requests, and MONTHTv takes the short
                // label shown in headings.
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


        // YearMonth and getListOfficeWise clear and refill these list objects but never reassign
        // them after the adapters below are built on them.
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
        adapterforZoneAD = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, divisionOfficeAD, getResources());
        adapterforSubDiv = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, subDivOffice, getResources());

        adapterforYear = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, modelYear, getResources());
        adapterforMonth = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, modelMonth, getResources());
        adapterforMajorHead = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, modelMajorHead, getResources());

        getListOfficeWise();


    }


    /**
     * Fills the year and month spinners and preselects both from YEAR and MONTH.
     */
    public void YearMonth() {
        //---------------------------Year------
        modelYear.clear();
        ModelForOfficeCode ModelYear = new ModelForOfficeCode();
        ModelYear.setOfficeCode("----Select One----");
        ModelYear.setOfficeId("0");
        modelYear.add(ModelYear);
        // YEAR must hold a plain integer before this runs; its initial "" makes Integer.valueOf
        // throw NumberFormatException.
        int selectedYear = Integer.valueOf(YEAR);
        // Two years are offered: the current start year and the one before. For 2024 that is
        // 2024-2025 and 2023-2024, and each id is the start year.
        for (int year = selectedYear; year > selectedYear - 2; year--) {

            ModelForOfficeCode ModelYear1 = new ModelForOfficeCode();
            ModelYear1.setOfficeCode(String.valueOf(year)+"-"+String.valueOf(year+1));
            ModelYear1.setOfficeId(String.valueOf(year));
            modelYear.add(ModelYear1);


        }
        FinYearSP.setAdapter(adapterforYear);
        for (int i = 0; i < modelYear.size(); i++) {

            if (modelYear.get(i).getOfficeId().equals(YEAR)) {

                // Months 1 to 3 belong to the financial year that began the previous calendar
                // year, so the entry after the match is chosen. With YEAR "2024" the list is
                // placeholder, 2024-2025, 2023-2024; MONTH "02" selects index 2, 2023-2024, while
                // MONTH "07" selects index 1.
                if (Integer.valueOf(MONTH) < 4) {
                    FinYearSP.setSelection(i + 1);
                } else {
                    FinYearSP.setSelection(i);
                }
            }
        }
        //---------------------------Month------
        modelMonth.clear();
        // Index 0 is the placeholder with id "0", and indices 1 to 12 run April to March in
        // financial-year order. Ids are two-digit strings because the selection loop below
        // compares them with MONTH as text.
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
        FinMonthSP.setAdapter(adapterforMonth);
        for (int i = 0; i < modelMonth.size(); i++) {

            if (modelMonth.get(i).getOfficeId().equals(MONTH)) {
                    // This selects the entry before the matching month. MONTH "05" matches index 2
                    // and selects index 1, Apr; MONTH "04" selects index 0, the placeholder. MONTH
                    // must be two-digit and zero-padded to match at all, and with no match the
                    // spinner keeps its default position.
                    FinMonthSP.setSelection(i-1);
            }
        }
    }

    //---------------------List--------------------
    public void getListOfficeWise() {
        // User type decides which office lists load. A placeholder "----Select One----" with id
        // "0" is added before any fetch, so it sits at index 0. Any unknown type returns to the
        // home screen.
        if (LocalDataBase.UserType.equals("A") || LocalDataBase.UserType.equals("E")) {
            ModelForOfficeCode divisionOffice1 = new ModelForOfficeCode();
            divisionOffice1.setOfficeCode("----Select One----");
            divisionOffice1.setOfficeId("0");
            // One placeholder object is shared by both lists.
            divisionOffice.add(divisionOffice1);
            subDivOffice.add(divisionOffice1);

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
            GetFilteredAD();

        } else if (LocalDataBase.UserType.equals("Z")) {
            ModelForOfficeCode divisionOffice1 = new ModelForOfficeCode();
            divisionOffice1.setOfficeCode("----Select One----");
            divisionOffice1.setOfficeId("0");
            subDivOffice.add(divisionOffice1);
            sp_SubDivision.setAdapter(adapterforSubDiv);

            GetAllOfficeListZ();

        } else if (LocalDataBase.UserType.equals("C")) {

            // Types C, D and SD add no placeholder here and set no adapter before fetching.
            GetAllOfficeListC();

        } else if (LocalDataBase.UserType.equals("D")) {
            GetAllOfficeListD();

        } else if (LocalDataBase.UserType.equals("SD")) {


            GetAllOfficeListSD();


        } else {
            Toast.makeText(getActivity(), "No record found.", Toast.LENGTH_SHORT).show();
            Fragment fragment = new HomeAfterLogin();
            ((WorkActivity) getActivity()).changefragmentwithoutanim(fragment, LocalDataBase.Tag_Home);
        }

    }

    /**
     * Each run builds new result lists and adapters, so rows from an earlier report never carry
     * into this one.
     */
    public void runService1() {
        Resources resources = getResources();
        modelCircular = new ArrayList<>();
        modelCircular1 = new ArrayList<>();
        adapter = new AdapterForm80(getActivity(), R.layout.layout_form80, modelCircular, resources);
        adapter1 = new AdapterForm80(getActivity(), R.layout.layout_form80, modelCircular1, resources);
        new CallForm80().execute();

        // For Heading Name
        String text = new String("MONTHLY ACCOUNT");
        SpannableString spanString = new SpannableString(text);
        spanString.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        tv_Heading.setText(spanString);
        // The report-type heading is hidden once this report's own heading is set.
        HeadingReport.setVisibility(View.GONE);

    }


}
