/*
 * Loads the next hearing date, case closing date and remarks of one open arbitration case from a
 * web service, shows them in three fields, and posts the edited values back as update step 2.
 * onCreateView resolves the office and user type, then starts GetArbitrationCaseInfo2, which fills
 * the st_ strings on a background thread and calls setDefaultValues on the UI thread once the
 * service reports success. The update button reads the fields back into the same st_ strings,
 * checks them with get_count_of_days, and starts UpdateArbitrationCaseInfo2, which posts them and
 * calls goForward on success. Both date fields share one picker listener; LocalDataBase.InputDate
 * tells it which field to fill.
 */
package com.fennenor.AfterLogin.LitigationModule.ArbitrationCase;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.LitigationModule.common.CaseList;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateACaseInfo2 extends Fragment implements WorkActivity.OnBackPressedListener {

    View rootView;
    TextView jtv_nxt_h_dt, jtv_close_dt, jtv_pp, jtv_update, jtv_dont_update;
    LinearLayout jll_Acae_info2;
    RelativeLayout jll_parent_hr_dt;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SharedPreferences sharedUserDetail;
    String StPageName = "UpdateACaseInfo2";
    AppClass appClass;
    /**
     * Shared by both date pickers, so a picker opens on whichever date was last chosen in either
     * field.
     */
    final Calendar myCalendar = Calendar.getInstance();
    Calendar c;
    /**
     * Holds the server's values after loading and the on-screen values after the update button is
     * pressed; UpdateArbitrationCaseInfo2 posts whatever these hold at that moment.
     */
    String st_nxt_hr_dt, st_Close_dt, st_pp;
    int bookDays;
    /**
     * Written on the background thread in doInBackground and read in onPostExecute, which runs
     * after doInBackground returns.
     */
    String WebResponse = "", WebMessage = "";
    /**
     * stCurrentDate is today as "dd/MM/yyyy", the same pattern get_count_of_days parses, and it is
     * the reference for both date checks.
     */
    String imeiNo = "", stCurrentDate = "", formattedDate = "";
    String OfficeId = "",UserType = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_acase_info2, container, false);

        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        appClass = (AppClass) getActivity().getApplication();
        jtv_nxt_h_dt = (TextView) rootView.findViewById(R.id.et_nxt_h_dt);
        jtv_pp = (TextView) rootView.findViewById(R.id.et_PP_ACase_info2);
        jtv_close_dt = (TextView) rootView.findViewById(R.id.et_dt_case_close);
        jtv_update = (TextView) rootView.findViewById(R.id.tv_upd_arb_case_info2);
        jtv_dont_update = (TextView) rootView.findViewById(R.id.tv_not_upd_arb_case_info2);
        jll_Acae_info2 = (LinearLayout) rootView.findViewById(R.id.ll_Acae_info2);
        jll_parent_hr_dt = (RelativeLayout) rootView.findViewById(R.id.ll_parent_hr_dt);

        // Must run before GetArbitrationCaseInfo2 starts, because its onPreExecute puts OfficeId
        // and UserType into the request URL.
        setUserDetail();

        imeiNo = LocalDataBase.ImeiNumber;

        // Without focus the date fields cannot be typed into, so their text comes from updateLabel
        // or the loaded values.
        jtv_nxt_h_dt.setFocusable(false);
        jtv_close_dt.setFocusable(false);
        c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        formattedDate = df.format(c.getTime());
        stCurrentDate = formattedDate;

        new GetArbitrationCaseInfo2().execute();
        onClickForUpdate();
        onclickForDate();
        pageNameAppCrash();

        return rootView;
    }

    /**
     * Stores this page's name in the "Crash_Details" preferences under LocalDataBase.PageName;
     * commit writes synchronously before returning.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Users of type "D" or "SD" query their own office; any other type queries the office and user
     * type of the list entry clicked earlier. Only the fetch uses these; the update post reads
     * LocalDataBase.OfficeId and UserType directly.
     */
    public void setUserDetail() {
        if (LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")) {
            OfficeId = LocalDataBase.OfficeId;
            UserType = LocalDataBase.UserType;
        } else {
            OfficeId = LocalDataBase.List_Click_Office_ID;
            UserType = LocalDataBase.List_Click_UserType;
        }
    }

    public void onClickForUpdate() {
        jtv_dont_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping moves to the next step without posting anything.
                goForward();
            }
        });

        jtv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed field texts overwrite the loaded values, so an emptied field is
                // posted as "".
                st_Close_dt = jtv_close_dt.getText().toString().trim();
                st_nxt_hr_dt = jtv_nxt_h_dt.getText().toString().trim();
                st_pp = jtv_pp.getText().toString().trim();

                if (!appClass.isNetworkAvailable()) {
                    Toast.makeText(appClass, Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else if (!st_nxt_hr_dt.equals("") && get_count_of_days(stCurrentDate, st_nxt_hr_dt) < 0) {
                    Toast.makeText(appClass, Message.Date_Nxt_Hr_not_past, Toast.LENGTH_SHORT).show();
                } else if (!st_Close_dt.equals("") && get_count_of_days(st_Close_dt, stCurrentDate) < 0) {
                    Toast.makeText(appClass, Message.Date_Close_not_future, Toast.LENGTH_SHORT).show();
                } else if (st_pp.equals("") && st_nxt_hr_dt.equals("") && st_Close_dt.equals("")) {
                    Toast.makeText(appClass, Message.Fill_One_Field_Atleast, Toast.LENGTH_SHORT).show();
                } else {
                    new UpdateArbitrationCaseInfo2().execute();
                }
            }

        });
    }

    public void onclickForDate() {
        // One listener serves both fields; each click handler first sets InputDate to "1" (next
        // hearing) or "2" (close date) so updateLabel knows which field to write.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        jtv_nxt_h_dt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LocalDataBase.InputDate = "1";
                new DatePickerDialog(getActivity(), date,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        jtv_close_dt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LocalDataBase.InputDate = "2";
                new DatePickerDialog(getActivity(), date,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

    }

    /**
     * Formats with Locale.US in "dd/MM/yyyy", the pattern get_count_of_days parses back, so any
     * picked date passes parsing.
     */
    private void updateLabel() {

        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        if (LocalDataBase.InputDate.equals("2")) {
            jtv_close_dt.setText(sdf.format(myCalendar.getTime()));
        }
        if (LocalDataBase.InputDate.equals("1")) {
            jtv_nxt_h_dt.setText(sdf.format(myCalendar.getTime()));
        }

    }


    /**
     * Treats null, empty and the literal text "null" (how org.json's getString renders a JSON
     * null) as missing, shows a hint instead, and resets the string to "" so later checks only
     * need to compare against "".
     */
    public void setDefaultValues() {

        if (st_nxt_hr_dt != null && !st_nxt_hr_dt.equals("") && !st_nxt_hr_dt.equals("null")) {
            jtv_nxt_h_dt.setText(st_nxt_hr_dt);
        } else {
            jtv_nxt_h_dt.setHint("dd/mm/yyyy");
            st_nxt_hr_dt = "";
        }

        if (st_Close_dt != null && !st_Close_dt.equals("") && !st_Close_dt.equals("null")) {
            jtv_close_dt.setText(st_Close_dt);
        } else {
            jtv_close_dt.setHint("dd/mm/yyyy");
            st_Close_dt = "";
        }
        if (st_pp != null && !st_pp.equals("") && !st_pp.equals("null")) {
            jtv_pp.setText(st_pp);
        } else {
            jtv_pp.setHint("");
            st_pp = "";
        }
    }

    /**
     * Used both by the skip button and after a successful post; replaces this screen with
     * UpdationACaseInfo3 under the arbitration updation tag.
     */
    public void goForward() {
        UpdationACaseInfo3 caseInfo3 = new UpdationACaseInfo3();
        ((WorkActivity) getActivity()).changefragment(caseInfo3, LocalDataBase.Tag_Arbitration_Case_Updation);
    }

    /**
     * Back leaves the update flow entirely and returns to CaseList instead of an earlier step.
     */
    @Override
    public void doBack() {

        CaseList caseList = new CaseList();
        ((WorkActivity) getActivity()).backFragment(caseList, LocalDataBase.Tag_CaseList);
    }

    /**
     * Returns the whole days from fromDate to toDate, both "dd/MM/yyyy", negative when toDate is
     * earlier; it also stores the result in bookDays. For example, with fromDate two days after
     * toDate the result is -2.
     */
    public int get_count_of_days(String fromDate, String toDate) {

        int fyear = 0, tyear = 0, fmonth = 0, tmonth = 0, fday = 0, tday = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Date date_From = null, date_To = null, date_Today = null;
        try {
            date_From = sdf.parse(fromDate);
            date_To = sdf.parse(toDate);
            // Formatting and re-parsing today strips the time of day, leaving today's midnight.
            date_Today = sdf.parse(sdf.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date_From.after(date_Today)) {
            Calendar fromCalender = Calendar.getInstance();
            fromCalender.setTime(date_From);
            fyear = fromCalender.get(Calendar.YEAR);
            fmonth = fromCalender.get(Calendar.MONTH);
            fday = fromCalender.get(Calendar.DAY_OF_MONTH);
        } else {
            Calendar fromCalender = Calendar.getInstance();
            fromCalender.setTime(date_From);
            fyear = fromCalender.get(Calendar.YEAR);
            fmonth = fromCalender.get(Calendar.MONTH);
            fday = fromCalender.get(Calendar.DAY_OF_MONTH);
        }


        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(date_To);
        tyear = toCalendar.get(Calendar.YEAR);
        tmonth = toCalendar.get(Calendar.MONTH);
        tday = toCalendar.get(Calendar.DAY_OF_MONTH);

        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        // clear() zeroes the hour, minute, second and millisecond fields, so the two calendars
        // differ only by calendar day.
        startCal.clear();
        startCal.set(fyear, fmonth, fday);
        endCal.clear();
        endCal.set(tyear, tmonth, tday);
        long milliTodays = endCal.getTimeInMillis() - startCal.getTimeInMillis();

        // The millisecond difference is divided by 86,400,000 as a float and the cast truncates
        // toward zero; a one-day span gives exactly 1.
        bookDays = (int) (milliTodays / (24 * 60 * 60 * 1000f));
        System.out.println("Day of Leave" + bookDays);
        return bookDays;
    }

    /**
     * Fetches the stored case details. onPreExecute builds the URL on the UI thread, where
     * getString and the fragment's fields are available, and doInBackground performs the call off
     * the UI thread.
     */
    private class GetArbitrationCaseInfo2 extends AsyncTask<String, String, String> {
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        JSONObject emp;
        JSONArray ArrDetail;
        String url;
        String jsonStr, Result = null;

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(),
                    "Please wait...", "Processing...", false, false, null);

            // The query asks for open cases (status=open) with GetType=2 for the current
            // arbitration id, with the division and user type taken from setUserDetail.
            url = getString(R.string.Url_CaseDetail_Pen);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "DivId=" + OfficeId + "&";
            url = url + "status=open&";
            url = url + "ArbiId=" + LocalDataBase.Arbitration_ID + "&";
            url = url + "OfficeuserType=" + UserType + "&";
            url = url + "BranchType=" + LocalDataBase.BranchType + "&";
            url = url + "GetType=2";
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // A null body, including one left null when makeServiceCall threw a
            // NullPointerException, is recorded as failure.
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    // Only a "true" Result is parsed further. Each array element overwrites the
                    // three strings, so the last element wins; an empty array leaves them
                    // unchanged.
                    if (WebResponse.equals("true")) {
                        emp = new JSONObject(jsonStr);
                        ArrDetail = emp
                                .getJSONArray("ListArbitrationCaseDetail1");
                        int lnth = ArrDetail.length();
                        for (int i = 0; i < lnth; i++) {

                            JSONObject jresponse = ArrDetail.getJSONObject(i);
                            st_Close_dt = jresponse
                                    .getString("CaseClosingDate");
                            st_nxt_hr_dt = jresponse
                                    .getString("NextHearingDate");
                            st_pp = jresponse.getString("Remarks");

                        }
                    }

                } catch (JSONException e) {
                    // Malformed or incomplete JSON counts as failure, so onPostExecute leaves the
                    // fields at their layout defaults.
                    WebResponse = "false";
                }

            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            // Fields are filled only on success; on failure no message is shown.
            if (WebResponse != null && WebResponse.equals("true")) {
                setDefaultValues();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Posts the three values with office, user and case identifiers as a one-element JSON array;
     * UpdateStep "2" identifies this step of the case update.
     */
    private class UpdateArbitrationCaseInfo2 extends AsyncTask<String, String, String> {
        ProgressDialog progressDialogqqqqq2;
        JSONParser JPRS;
        String url;
        String jsonStr, Result = null;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();
        String Resulttttttt = null;
        String intime_response = "";
        String intime_message = "";

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            url = getString(R.string.Url_PostDetail_Arb);

            // The request body is built here on the UI thread, from the st_ strings that were set
            // just before execute().
            try {
                jsonObj.put("NexthearingDate", st_nxt_hr_dt);
                jsonObj.put("PresentPosition", st_pp);
                jsonObj.put("CaseCloseDate", st_Close_dt);
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("ArbiComplusoryId", Integer.parseInt(LocalDataBase.Arbitration_ID));
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", imeiNo);
                jsonObj.put("UpdateStep", "2");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {

                // A non-null reply must be a JSON object with a "Message" key, or the
                // JSONException handler runs.
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());
                if (Resulttttttt != null) {
                    JSONObject jsonObject = new JSONObject(Resulttttttt);
                    String sttt = jsonObject.getString("Message");
                    intime_message = sttt;
                    // Any message other than null or the literal text "null" counts as failure
                    // regardless of Result; only a "null" message lets Result decide.
                    if (sttt != null && !sttt.equals("null")) {
                        intime_response = "false";
                    } else {
                        intime_response = jsonObject.getString("Result");
                    }
                } else {
                    intime_response = "false";
                    // A null reply is reported as failure with a fixed message, unlike a parse
                    // error, which sets intime_response to null.
                    intime_message = "Run time error";
                }
                System.out.println("response" + intime_response);
            } catch (JSONException e) {
                e.printStackTrace();
                intime_response = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq2.dismiss();

            // There are three outcomes: "true" shows success and moves on; any other text shows
            // the not-updated message and stays; null, from a JSON error, shows the crash message.
            if (intime_response != null) {
                if (intime_response.equals("true")) {
                    Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
                    goForward();
                } else {
                    Toast.makeText(getActivity(), Message.NotSuccessfully_Updated, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

}
