package com.fennenor.AfterLogin.Accounts.MonthlyReport;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.fennenor.AfterLogin.Accounts.MonthlyReport.Adapter.AdapterForm80;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonthlyReport extends Fragment implements WorkActivity.OnBackPressedListener {


    TextView HeadingReport;
    TextView Tv_OpenBlan, Tv_CloseBlan, Tv_Division, Tv_Division1, Tv_Division2;
    String WebMessage, WebResponse, WebOfficeName;
    String DivID = "0";
    String TodayDate = "";
    String YEAR = "", MONTH = "";
    String FinYear = "0", FinMonth = "0";

    LinearLayout LLMAD, Form, Form1, Form2, Form3;
    int i = 0;


    /**
     * Fetches the server's current date and splits it into MONTH and YEAR before YearMonth() runs.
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

            url = "https://staff.portal.example";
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
                    TodayDate = jsonObj.getString("TodayDate");
                } else {
                    jsonStr = null;

                }
            } catch (NullPointerException e) {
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

            // The return value is always null; success is signalled through jsonStr instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (jsonStr != null) {
                // TodayDate is taken as day/month/year separated by "/". Text with fewer than two
                // slashes throws ArrayIndexOutOfBoundsException here on the UI thread.
                String[] split = TodayDate.split("/");
                String DAY = split[0];
                MONTH = split[1];
                YEAR = split[2];
            } else {
                Toast.makeText(getActivity(), "Unable to fetch date try again.", Toast.LENGTH_SHORT).show();
            }

            // This runs even when the fetch failed, with MONTH and YEAR holding whatever they held
            // before, "" at first.
            YearMonth();
        }

        @Override
        protected void onCancelled() {
        }
    }

    ArrayList<ReportModel> modelCircular, modelCircular1;
    AdapterForm80 adapter;
    ListView Lv_F80;

    /**
     * Fetches the monthly account report for the selected office, year and month and flattens it
     * into display rows in modelCircular.
     */
    public class CallForm80 extends AsyncTask<String, String, String> {

        JSONObject jsonObject;
        String Result, url;
        ProgressDialog progressDialog;

        JSONArray jsonArray = null;
        String TypeIdName = "", MajorHeadId = "", MajorHeadName = "", MinorHeadName = "", Schedule = ""
                , Receipt = "", Payment = "", OpeningBalance = "", ClosingBalance = "", TypeIdmatch = "";
        int Count = 0;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Processing....");
            // The dialog cannot be dismissed by the user, so it stays up until onPostExecute runs.
            progressDialog.setCancelable(false);
            progressDialog.show();

            url = "https://reports.portal.example";
            url = url + "/api/Account?AppLoginId={AppLoginId}&AppPassword={AppPassword}&WSName={WSName}";

            url = url + "&OfficeId=";
            // DivID, FinYear and FinMonth are read here, so changes after execute() do not reach
            // this request; each defaults to "0".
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

            if (Result != null) {

                try {
                    jsonObject = new JSONObject(Result);

                    // getString throws JSONException when a key is missing, and that also ends in
                    // WebResponse "false".
                    WebResponse = jsonObject.getString("Result");
                    WebMessage = jsonObject.getString("Message");
                    WebOfficeName = jsonObject.getString("SelectedOfficeName");

                    // Only the exact text "true" builds rows; any other value skips straight to
                    // the return with WebResponse unchanged.
                    if (WebResponse.equals("true")) {

                        jsonArray = new JSONObject(Result).getJSONArray("BudgetExpList");

                        int ArragentSze = jsonArray.length();
                        modelCircular1.clear();

                        // Collect each distinct type once; the "-2" entry carries the balances.
                        for (int i = 0; i < ArragentSze; i++) {

                            ReportModel pp = new ReportModel();
                            JSONObject jsonObjectA = jsonArray.getJSONObject(i);
                            String TypeId = jsonObjectA.getString("TypeId2");
                            String TypeIdName = jsonObjectA.getString("TypeIdName");
                            // If several "-2" rows arrive, the last one's balances win; with none,
                            // both balances stay "".
                            if (TypeId.equals("-2")) {
                                OpeningBalance = jsonObjectA.getString("OpeningBalance");
                                ClosingBalance = jsonObjectA.getString("ClosingBalance");
                            }

                            // A type is added only when its name differs from the previous one
                            // kept, so this relies on rows of one type arriving together; the same
                            // name appearing again after another type would add a second heading.
                            // Rows with TypeId2 "-2" never update the remembered name.
                            if (!this.TypeIdName.equals(TypeIdName) && TypeId.equals("-2") == false) {

                                String Set9 = TypeId;
                                this.TypeIdName = TypeIdName;

                                pp.setSet9(Set9);
                                pp.setSet10(this.TypeIdName);
                                modelCircular1.add(pp);
                            }
                        }


                        // These run across all types and feed the grand total; the Scroll values
                        // reset for each type.
                        double TotReceipt = 0;
                        double TotPayment = 0;

                        // Row kinds in Set10: 1 type heading, 2 detail, 3 type total, 4 grand total, 5 balances.
                        for (int SM = 0; SM < modelCircular1.size(); SM++) {

                            double ScrollReceipt = 0;
                            double ScrollPayment = 0;

                            String SetTypeId = modelCircular1.get(SM).getSet9();
                            String SetTypeIdName = modelCircular1.get(SM).getSet10();

                            ReportModel App = new ReportModel();

                            // These fields are reused as scratch for each synthetic row, so they
                            // hold the last row's values afterwards, not the server's.
                            this.TypeIdName = SetTypeIdName;
                            this.MajorHeadId = "";
                            this.MajorHeadName = "";
                            MinorHeadName = "";
                            Schedule = "";
                            Receipt = "";
                            Payment = "";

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

                            // Each type rescans the whole array, so the work is types × rows, and
                            // detail rows keep the server's order within a type.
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
                                        pp.setSet2(MajorHeadName + " " + MinorHeadName);
                                        pp.setSet3(MajorHeadId);
                                        pp.setSet4(MajorHeadName);
                                        pp.setSet5(MinorHeadName);
                                        pp.setSet6(TextSchedule);

                                        TextReceipt = TextReceipt == "null" || TextReceipt == "" ? "0" : TextReceipt;
                                        // "%.0f" rounds to a whole number, so "1234.5" shows as
                                        // "1235". A result of "0" is shown blank so empty cells
                                        // stay empty.
                                        String PP = String.format("%.0f", Double.valueOf(TextReceipt));
                                        PP = PP.equals("0") ? "" : PP;
                                        pp.setSet7(PP);

                                        TextPayment = TextPayment == "null" || TextPayment == "" ? "0" : TextPayment;
                                        String QQ = String.format("%.0f", Double.valueOf(TextPayment));
                                        QQ = QQ.equals("0") ? "" : QQ;
                                        pp.setSet8(QQ);
                                        pp.setSet10("2");


                                        // Totals add the unrounded values, so a total can differ
                                        // from the sum of the rounded rows shown: two rows of 0.4
                                        // both show blank, but their total 0.8 shows as "1".
                                        TotReceipt += Double.valueOf(TextReceipt == "null" || TextReceipt == "" ? "0" : TextReceipt);
                                        ScrollReceipt += Double.valueOf(TextReceipt == "null" || TextReceipt == "" ? "0" : TextReceipt);

                                        TotPayment += Double.valueOf(TextPayment == "null" || TextPayment == "" ? "0" : TextPayment);
                                        ScrollPayment += Double.valueOf(TextPayment == "null" || TextPayment == "" ? "0" : TextPayment);


                                        modelCircular.add(pp);


                                    } catch (NullPointerException e) {
                                        // Any failure in a detail row abandons the whole build.
                                        // Returning "true" with WebResponse "false" sends
                                        // onPostExecute to the "No Record Fatching." branch rather
                                        // than "Server Error.", and rows already added stay in
                                        // modelCircular.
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

                            // String.valueOf(double) never yields "null" or "", so P is always the
                            // number's text, such as "1500.0", which formats to "1500".
                            String P = String.valueOf(ScrollReceipt) == "null" || String.valueOf(ScrollReceipt) == "" ? "0" : String.valueOf(ScrollReceipt);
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


                        // Unlike the detail and type-total rows, the grand total is not blanked at
                        // zero, so it shows "0".
                        String PP = String.format("%.0f", Double.valueOf(TotReceipt));
                        pp.setSet7(PP);

                        PP = String.format("%.0f", Double.valueOf(TotPayment));
                        pp.setSet8(PP);

                        pp.setSet2(this.TypeIdName);
                        pp.setSet1("");

                        pp.setSet10("4");

                        modelCircular.add(pp);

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
                        // The balance row (kind 5) carries the opening balance in Set4 and the
                        // closing balance in Set5 instead of head names.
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

                // A null result means the call returned nothing, and it shows as "Server Error."
                return null;
            }

            return "true";
        }


        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null activity means the fragment is detached, so all UI updates and the dialog
            // dismissal are skipped.
            if (getActivity() != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                if (result != null) {
                    if (WebResponse != null && WebResponse.equals("true")) {

                        // jsonArray is assigned whenever WebResponse is still "true", because any
                        // parse failure before or after it resets WebResponse to "false".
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
                            // Height is the row count times 62 raw pixels, not dp, so the list is
                            // tall enough to show every row: 10 rows give 620 px.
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

                        // The office name is set in the "true" branch, whether or not any rows
                        // were found.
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
}
