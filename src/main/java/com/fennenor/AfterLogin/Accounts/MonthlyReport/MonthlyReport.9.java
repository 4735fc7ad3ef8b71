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
import com.fennenor.AfterLogin.Accounts.MonthlyReport.Adapter.AdapterForm64;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.JSONParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Monthly account report fragment. CallForm64 loads the Form 64 schedule of
 * works expenditure, builds its report rows and shows the result on screen.
 */
public class MonthlyReport extends Fragment implements WorkActivity.OnBackPressedListener {

    ListView Lv_F64;
    TextView HeadingReport,Tv_Division64,Tv_YearMonth64;
    LinearLayout Form,Form1,Form2,Form3,Form4,LLMAD;
    String DivID = "0";
    String FinYear = "0";
    String FinMonth = "0";
    String MONTHTv = "";
    String MajorHead = "0";
    String MajorHeadName = "";
    ArrayList<ReportModel> modelCircular64,modelCircular641;
    AdapterForm64 adapter64;
    String WebResponse;
    String WebMessage;
    String WebOfficeName;
    TextView tv_MajorHeadName;
    String WebMajorHead="";
    int i=0;
    public class CallForm64 extends AsyncTask<String, String, String> {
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
            // The dialog cannot be cancelled, so it stays up until onPostExecute closes it.
            progressDialog.show();
            // Path segments go in a fixed order after the service part: division, financial year,
            // month, major head. The values are read from the fragment fields on the UI thread
            // when the task starts, so later changes to them do not affect this run.
            url = "https://reports.example/api/Account/ScheduleofWorksExpenditure_UM/{AppLoginId}/{AppPassword}/{WSName}/"+DivID+"/"+FinYear+"/"+FinMonth+"/"+MajorHead;

        }

        /**
         * Fetches the schedule and turns it into report rows in modelCircular64. The return value
         * is not used; onPostExecute decides what to show from WebResponse alone.
         */
        @Override
        protected String doInBackground(String... arg0) {
            JSONParser jParser = new JSONParser();
            Result = jParser.makeServiceCall(url, 1);
            // WebResponse is not written on this path, so onPostExecute sees whatever value the
            // field already holds.
            if (Result == null) {
                return null;
            } else
            {
                try {
                    jsonObject = new JSONObject(Result);
                    WebResponse = jsonObject.getString("Result");
                    WebMessage = jsonObject.getString("Message");
                    WebOfficeName = jsonObject.getString("SelectedOfficeName");
                    WebMajorHead = jsonObject.getString("SelectedMajorHead");

                    // Android's JSONObject.getString turns a JSON boolean true into "true", so
                    // both a string and a boolean flag pass this test.
                    if(WebResponse.equals("true"))
                    {
                        jsonArray = new JSONObject(Result).getJSONArray("BudgetExpList");
                        int ExpListLength = jsonArray.length();
                        JSONObject json;
                        // Trackers start at "0", so a first row whose id is "0" is never recorded
                        // as a change.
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

                            // getString gives "null" for a JSON null. A head with a null name is
                            // not recorded, and the tracker keeps its previous id.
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
                            // The second pass reads this list by index alongside jsonArray. It
                            // must hold exactly one entry per array row, in the same order.
                            modelCircular641.add(m);
                        }

                        // The display list is rebuilt from scratch on every run, while the
                        // first-pass list above is only appended to.
                        modelCircular64.clear();

                        double ThisMonthGrossSum = Double.valueOf(0), GrossAmountProgressiveSum = Double.valueOf(0), TotalSum = Double.valueOf(0);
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
                            // A heading row is marked by "B" in Set4, with the head id in Set10.
                            // Headings come out in the order minor head, sub head, scheme,
                            // sub-major head.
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

                            if (!SubMajorHead_Id.equals(SubMajorHeadId1)) {
                                SubMajorHeadId1 = SubMajorHead_Id;
                                // Unlike the other headings, Set7 and Set8 are left unset here.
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

                            // This scans the whole array for every outer row, so the cost grows
                            // with the square of the row count.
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

                                // Set10 is only assigned on rows where the scheme id changed. Each
                                // scheme's work rows therefore follow the headings of its first
                                // row. For SchemeIds 5, 5, 7, both rows of scheme 5 appear after
                                // row 0's headings, and the row of scheme 7 after row 2's.
                                if(schemeId4.equals(modelCircular641.get(j).getSet10()))
                                {
                                    // A SubWorkId of "0" or "null" means there is no sub work, so
                                    // the minor head name is shown instead.
                                    if(SubWorkId.equals("0") || SubWorkId.equals("null") || SubWorkId == null)
                                    {
                                        SubWorkNameTV = json4.getString("MinorHeadName");
                                    }
                                    else
                                    {
                                        SubWorkNameTV = json4.getString("SubWorkName");
                                    }
                                    // Zero and null amounts are blanked so the cell shows nothing.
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
                                    // The blank assigned above is the same interned literal, so
                                    // this == test matches it and the amount is parsed as "0". A
                                    // non-numeric amount throws NumberFormatException, which makes
                                    // the run report "false".
                                    ThisMonthGrossAmount = ThisMonthGrossAmount == "null" || ThisMonthGrossAmount == "" ? "0" : ThisMonthGrossAmount;
                                    // This rounds half up to a whole number: "1234.5" becomes
                                    // "1235". A value that rounds to zero, such as "0.4", is shown
                                    // blank.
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

                                    // The excess columns are passed through as received, without
                                    // rounding. Only "0" and "null" are blanked.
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
                        // Only the digits of the selected major head are kept, so "2059-Public
                        // Works" gives "Total of 2059 VOTED".
                        m3.setSet1("Total of "+WebMajorHead.replaceAll("[^0-9]", "")+" VOTED");
                        m3.setSet2(String.format("%.0f", ThisMonthGrossSum));
                        m3.setSet3(String.format("%.0f", GrossAmountProgressiveSum));
                        m3.setSet4(String.format("%.0f", TotalSum));
                        // Total rows carry their marker "B" in Set5, because Set4 holds the total
                        // amount.
                        m3.setSet5("B");
                        m3.setSet6("");
                        modelCircular64.add(m3);

                        // The second total row repeats the same three sums under a label without
                        // "VOTED".
                        ReportModel m4 = new ReportModel();
                        m4.setSet1("Total of "+WebMajorHead.replaceAll("[^0-9]", ""));
                        m4.setSet2(String.format("%.0f", ThisMonthGrossSum));
                        m4.setSet3(String.format("%.0f", GrossAmountProgressiveSum));
                        m4.setSet4(String.format("%.0f", TotalSum));
                        m4.setSet5("B");
                        m4.setSet6("");
                        modelCircular64.add(m4);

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
            // This is also reached after a caught failure, or when Result was not "true".
            // WebResponse then holds "false" or the server's value.
            return "true";
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            if (getActivity() != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }

                // A "true" response with no rows hides every section and shows "No Record Found."
                // Any value other than "true" or "false", including null, shows "Server Error."
                if (WebResponse != null && WebResponse.equals("true")) {

                    if (modelCircular64.size() != 0) {
                        Lv_F64.setAdapter(adapter64);
                        ViewGroup.LayoutParams p1 = Lv_F64.getLayoutParams();
                        // Each row is given a fixed 75 pixels, in raw pixels and not dp, so 20
                        // rows make a 1500 px list whatever each row's content is.
                        p1.height = modelCircular64.size() * 75;
                        Lv_F64.setLayoutParams(p1);
                        // Only the Form 4 section stays visible while the report is shown.
                        HeadingReport.setVisibility(View.GONE); LLMAD.setVisibility(View.GONE); Form.setVisibility(View.GONE); Form1.setVisibility(View.GONE); Form2.setVisibility(View.GONE);Form3.setVisibility(View.GONE);Form4.setVisibility(View.VISIBLE);
                        Tv_Division64.setText("Division: "+WebOfficeName);
                        tv_MajorHeadName.setText(MajorHeadName);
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

}
