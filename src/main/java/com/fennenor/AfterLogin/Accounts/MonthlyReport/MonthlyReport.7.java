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
import com.fennenor.AfterLogin.Accounts.MonthlyReport.Adapter.AdapterForForm46A;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.LocalDataBase.LocalDataBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that loads the Form 46A monthly report for the selected division, year and month and
 * shows it as a list followed by a single total row.
 */
public class MonthlyReport extends Fragment implements WorkActivity.OnBackPressedListener {

    TextView Tv_Division146,Tv_Division246,Tv_Division46,HeadingReport;

    AdapterForForm46A adapter46;
    ListView Lv_F46;

    ArrayList<ReportModel> modelCircular46;

    String DivID = "0", FinYear = "0", FinMonth = "0";
    String WebResponse,WebMessage,WebOfficeName;

    int i = 0;

    LinearLayout Form,Form1,Form2,Form3,LLMAD;

    /**
     * Non-static inner task: it reads the fragment's DivID, FinYear and FinMonth and writes
     * WebResponse, WebMessage, WebOfficeName and modelCircular46, which onPostExecute then reads.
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

            // The URL takes DivID, FinYear and FinMonth as they are when the task starts, so later
            // changes to those fields do not affect a running request.
            url = "https://accounts-api.example/api/Account/Form46A/{AppLoginId}/{AppPassword}/{WSName}/" + DivID + "/" + FinYear + "/" + FinMonth;
        }

        @Override
        protected String doInBackground(String... strings) {

            // A null result means no response body, and the method returns null so onPostExecute
            // shows "Server Error."
            Result = new JSONParser().makeServiceCall(url,1);

            if (Result != null) {
                try {

                    jsonObject = new JSONObject(Result);

                    // A missing key throws JSONException and ends in the "false" path below. So
                    // when WebResponse is "true", jsonArray has been set, which onPostExecute
                    // relies on.
                    WebResponse = jsonObject.getString("Result");
                    WebMessage = jsonObject.getString("Message");
                    WebOfficeName = jsonObject.getString("SelectedOfficeName");

                    if(WebResponse.equals("true")) {

                        jsonObject = new JSONObject(Result);

                        jsonArray = jsonObject.getJSONArray("Form46AList");

                        // Rows from an earlier run are dropped, so the list holds only this
                        // response plus at most one total row.
                        modelCircular46.clear();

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

                            // The total row is labelled with the first row's major head only, even
                            // if later rows carry other major heads.
                            if(i == 0) {
                                MajorHeadName1st = MajorHeadName;
                            }

                            // "null" or an empty amount counts as 0 in the sums. Any other
                            // non-numeric text throws NumberFormatException, which the
                            // RuntimeException catch turns into WebResponse "false".
                            sumLastMonth = sumLastMonth + Float.valueOf(AmountLastMonth.equals("null") || AmountLastMonth.equals("") ? "0": AmountLastMonth);
                            sumThisMonth = sumThisMonth + Float.valueOf(AmountThisMonth.equals("null") || AmountThisMonth.equals("") ? "0": AmountThisMonth);
                            sumEndThisMonth = sumEndThisMonth + Float.valueOf(TotalEndThisMonth.equals("null") || TotalEndThisMonth.equals("") ? "0": TotalEndThisMonth);
                            sumDeductRefund = sumDeductRefund + Float.valueOf(DeductRefund.equals("null") || DeductRefund.equals("") ? "0": DeductRefund);
                            sumNetUpdate = sumNetUpdate + Float.valueOf(NetUpdate.equals("null") || NetUpdate.equals("") ? "0": NetUpdate);

                            redDObj.setSet1(MajorHeadName + " " + MinorHeadName);

                            String str = SubMajorHeadName;

                            // Only an id of exactly "0" clears the sub-major head text. Any other
                            // value, including "null" or empty, keeps it.
                            if(SubMajorHeadId.equals("0") && !SubMajorHeadId.equals("null") && !SubMajorHeadId.equals("") && !SubMajorHeadId.equals(null)) {
                                str = "";
                            }else{
                                RowCount = RowCount +1;
                            }

                            // Any id other than exactly "0", including "null" or empty, appends
                            // the name on a new "<br/>" line. The same rule applies to SubHeadId
                            // and DetailHeadId below.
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
                                if(!SchemeName.equals("0") || SchemeName.equals("null") || SchemeName.equals("") || SchemeName.equals(null)) {
                                    str = str + "<br/>" + SchemeName;
                                }
                            }else{
                                str = str + "<br/>" + GroupName;
                            }

                            redDObj.setSet2(str);
                            // The last two characters of each amount are dropped. An amount
                            // shorter than two characters throws StringIndexOutOfBoundsException,
                            // and the whole response is then treated as "false".
                            redDObj.setSet3(AmountLastMonth.substring(0,AmountLastMonth.length() - 2));
                            redDObj.setSet4(AmountThisMonth.substring(0,AmountThisMonth.length() - 2));
                            redDObj.setSet5(TotalEndThisMonth.substring(0,TotalEndThisMonth.length() - 2));
                            redDObj.setSet6(DeductRefund.substring(0,DeductRefund.length() - 2));
                            redDObj.setSet7(NetUpdate.substring(0,NetUpdate.length() - 2));
                            // An empty marker here and "Total" on the summary row tell detail rows
                            // from the total row.
                            redDObj.setSet10("");

                            modelCircular46.add(redDObj);

                            // The total row is added after the last element only, so an empty list
                            // gets no total row.
                            if (i == jsonArray.length() - 1) {
                                ReportModel redD = new ReportModel();
                                redD.setSet1("Total of " + MajorHeadName1st);
                                redD.setSet2("");
                                // The float's text loses its last two characters. For example,
                                // 1250.0f gives "1250.0", which becomes "1250".
                                redD.setSet3(String.valueOf(sumLastMonth).substring(0,String.valueOf(sumLastMonth).length() - 2));
                                redD.setSet4(String.valueOf(sumThisMonth).substring(0,String.valueOf(sumThisMonth).length() - 2));
                                redD.setSet5(String.valueOf(sumEndThisMonth).substring(0,String.valueOf(sumEndThisMonth).length() - 2));
                                redD.setSet6(String.valueOf(sumDeductRefund).substring(0,String.valueOf(sumDeductRefund).length() - 2));
                                redD.setSet7(String.valueOf(sumNetUpdate).substring(0,String.valueOf(sumNetUpdate).length() - 2));
                                redD.setSet10("Total");

                                modelCircular46.add(redD);
                            }
                        }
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

                return "true";
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // If the fragment is no longer attached, no views or Toasts are touched.
            if(getActivity() != null) {

                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }

                if (result != null) {
                    if (WebResponse != null && WebResponse.equals("true")) {
                        // A successful response with an empty list shows only LLMAD along with the
                        // "No Record Found." toast.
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
                                // The ListView is sized to fit every row at 85 px each, total row
                                // included. For example, 10 rows plus the total give 11 × 85 = 935
                                // px.
                                int height = 85;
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

                        // The office name is shown whenever the result is "true", even when no
                        // rows were found.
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
}
