package com.fennenor.AfterLogin.Accounts.MonthlyReport;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.fennenor.Adapters.common.AdapterForOfficeCode;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.common.ModelForOfficeCode;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Monthly account report screen. Choosing a division loads a major-head list, and CallForm74
 * fetches the Form 74 report for the chosen division, year, month and major head.
 */
public class MonthlyReport extends Fragment implements WorkActivity.OnBackPressedListener
{
    LinearLayout llMajor_Headown;
    TextView HeadingReport;
    Spinner llMajor_HeadSP,llMajor_HeadownSP, sp_SubDivision;
    ArrayList<ModelForOfficeCode> divisionOffice;
    ArrayList<ModelForOfficeCode> subDivOffice;
    AdapterForOfficeCode adapterforDivision, adapterforSubDiv;

    ArrayList<ModelForOfficeCode> modelMajorHead;
    ArrayList<ReportModel> modelCircular74;
    AdapterForOfficeCode adapterforMajorHead;

    String WebResponse,WebMessage,WebOfficeName;

    /**
     * "0" marks no selection and matches the placeholder id added at the top of each office list.
     */
    String DivID = "0";
    String FilerID = "0";
    String FinYear = "0";
    String FinMonth =  "0";
    String MajorHead = "0";
    String MajorHeadName = "";
    /**
     * Stays "" until a Form 74 major head is picked. It then becomes the last segment of the Form
     * 74 report URL.
     */
    String MajorHead74 = "";
    String MajorHeadName74 = "";
    int i = 0;

    LinearLayout Form, Form1,Form2,Form3,Form4,Form5, LLMAD;

    String FlageLL = "";

    /**
     * Fetches the Form 74 report and switches the panels: Form5 is shown on rows, and everything
     * is hidden otherwise.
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
            // Not cancelable, so the user cannot dismiss it while the request runs.
            progressDialog.setCancelable(false);
            progressDialog.show();

            url = "https://reports.example/api/Account/Form74Report_UM/";

            url = url + getString(R.string.AppLoginId) + "/";
            url = url + getString(R.string.AppPassword) + "/";
            url = url + getString(R.string.WSName) + "/";
            url = url  + DivID + "/";
            url = url + FinYear + "/";
            url = url + FinMonth + "/";
            // Until a Form 74 major head is chosen, MajorHead74 is "", so the URL ends in a slash
            // right after FinMonth. The segments must stay in this order: login id, password,
            // WSName, division, year, month, major head.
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
                    // SelectedOfficeName and Message are required keys. If either is missing,
                    // getString throws and the whole response counts as "false", even when Result
                    // was "true".
                    WebOfficeName = jsonObject.getString("SelectedOfficeName");
                    if (WebResponse.equals("true"))
                    {
                        JSONObject jsonObj = new JSONObject(Result);

                        // jsonArray is filled only when Result is "true"; otherwise it stays null.
                        jsonArray = jsonObj.getJSONArray("Form74ReportList");
                    }

                }
                catch (NullPointerException | JSONException | IllegalStateException ex)
                {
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
                // Any body that came back yields "true" here, even after a parse failure.
                // onPostExecute therefore reports such a failure as "No Record Fatching" rather
                // than "Server Error". Only a null body takes the "Server Error" path.
                return "true";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // All UI work is skipped when the fragment is no longer attached, since getActivity()
            // would then be null for the toasts.
            if (getActivity() != null)
            {
                if (progressDialog.isShowing()) {  progressDialog.cancel(); }

                if (result != null)
                {
                    // WebResponse is a fragment field shared with the major-head and division
                    // tasks, so this reads whatever value the last finished background step wrote.
                    // A Result other than "true" or "false" falls through to "Server Error".
                    if (WebResponse != null && WebResponse.equals("true"))
                    {
                        Toast.makeText(getActivity(), "Run Successfully",Toast.LENGTH_SHORT).show();

                        // Form5 becomes visible only when modelCircular74 holds rows. Every other
                        // outcome hides all panels, Form5 included.
                        if(modelCircular74.size() != 0)
                        {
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
         * Loads the Form 74 major heads into modelMajorHead and binds them to llMajor_HeadownSP.
         */
        ProgressDialog progressDialog;String jsonStr;JSONParser JPRS;String url;String Result = null;JSONObject emp;JSONArray ArrZone;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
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
                        // The list is cleared only on a "true" result. On any failure the previous
                        // entries stay.
                        modelMajorHead.clear();
                        // The placeholder goes in first, so spinner position 0 is "----Select
                        // One----" and position n maps to server row n-1.
                        ModelForOfficeCode divisionNamess = new ModelForOfficeCode();divisionNamess.setOfficeCode("----Select One----");divisionNamess.setOfficeId("0");modelMajorHead.add(divisionNamess);
                        ArrZone = jsonObj.getJSONArray("BudgetMajorHeadList");
                        int lengthZone = ArrZone.length();
                        for (int i = 0; i < lengthZone; i++) {
                            // A row missing MajorHead or MajorHeadId throws mid-loop. The rows
                            // added so far stay in modelMajorHead and WebResponse becomes "false".
                            JSONObject c = ArrZone.getJSONObject(i);
                            String OfficeCode = c.getString("MajorHead");
                            String OfficeID = c.getString("MajorHeadId");
                            ModelForOfficeCode divisionNames = new ModelForOfficeCode();
                            divisionNames.setOfficeCode(OfficeCode);
                            // Real entries keep MajorHeadId in the ParentID field, not OfficeId.
                            // The selection listener reads getParentID, so both must change
                            // together.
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
            // The major-head row is shown before the result is checked, so it appears even when
            // loading failed.
            llMajor_Headown.setVisibility(View.VISIBLE);
            // A "false" status leaves the spinner as it was and shows no message. The crash toast
            // appears only while WebResponse is null.
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {

                    // Both major-head tasks bind the same modelMajorHead, adapter and spinner.
                    // Whichever task finished last decides what the spinner shows and which field
                    // a selection updates. The listener is replaced on each successful load.
                    llMajor_HeadownSP.setAdapter(adapterforMajorHead);
                    llMajor_HeadownSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        // Writes MajorHead74 and MajorHeadName74, which CallForm74 sends as the
                        // last URL segment. GetMajorHeadList writes MajorHead and MajorHeadName
                        // instead.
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
         * Same flow as GetMajorHeadList74, but from the schedule-of-works endpoint; a selection
         * updates MajorHead and MajorHeadName.
         */
        ProgressDialog progressDialog;String jsonStr;JSONParser JPRS;String url;String Result = null;JSONObject emp;JSONArray ArrZone;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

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
                            // A row missing either key stops the loop with a partial list kept and
                            // WebResponse set to "false".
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
         * Loads the division list into divisionOffice and binds it to llMajor_HeadSP; selecting a
         * division drives the major-head load.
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
                        // Cleared only when Result is "true"; a failed load leaves the old
                        // division list in place.
                        divisionOffice.clear();
                        ModelForOfficeCode divisionNamess = new ModelForOfficeCode();
                        divisionNamess.setOfficeCode("----Select One----");
                        divisionNamess.setOfficeId("0");
                        divisionOffice.add(divisionNamess);
                        ArrZone = jsonObj.getJSONArray("ParentWiseOffIceList");
                        int lengthZone = ArrZone.length();
                        for (int i = 0; i < lengthZone; i++) {
                            // Each row needs OfficeName, OfficeID and ParentID. A missing key
                            // keeps the rows added so far and sets WebResponse to "false".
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
                            // DivID and FilerID both take the selected office id. Position 0 is
                            // the placeholder, whose id is "0".
                            DivID = divisionOffice.get(arg2).getOfficeId();

                            FilerID = DivID;

                            // Choosing the placeholder resets the sub-division spinner to a single
                            // placeholder entry.
                            if(FilerID.equals("0"))
                            {
                                ModelForOfficeCode divisionNamess = new ModelForOfficeCode();divisionNamess.setOfficeCode("----Select One----");divisionNamess.setOfficeId("0");subDivOffice.clear();subDivOffice.add(divisionNamess);sp_SubDivision.setAdapter(adapterforSubDiv);
                            }

                            // FlageLL selects which major-head list to load: "5" the
                            // schedule-of-works list, "6" the Form 74 list. Any other value, or
                            // division "0", loads nothing.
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

}
