/*
 * Fragment screen for the second step of updating an open court case: on creation it fetches the
 * case's next hearing date, closing date and remark, then lets the user edit them and post the
 * changes. GetCourtCaseInfo2 reads the server values into fragment fields that setDefaultValue
 * pushes into the form, while UpdateCourtCaseInfo2 posts the Send* fields and moves on to
 * UpdateInfo3 when the server reports success. Both date fields share one DatePickerDialog
 * listener and one calendar, and the static LocalDataBase.InputDate flag, set just before the
 * picker opens, tells updateLabel which field to fill. setUserDetail must run before the fetch
 * because the request URL reads OfficeId. Back returns to the case list, and the skip button moves
 * forward without posting.
 */
package com.fennenor.AfterLogin.LitigationModule.CourtCase;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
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

public class UpdateInfo2 extends Fragment implements WorkActivity.OnBackPressedListener {

    /**
     * Inflated layout, kept so the views can be looked up once in onCreateView.
     */
    View rootView;

    TextView jtv_update, jtv_dont_update;
    EditText jet_close_dt, jet_nxt_hr_dt, jet_pp;
    /**
     * Application object, used for the network check before each request.
     */
    AppClass appClass;

    //**************************SharedPreference*******************//
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences, sharedUserDetail;
    /**
     * Page name written to the crash preferences so a crash report can tell which screen was open.
     */
    String StPageName = "UpdateInfo2";

    /**
     * Values read by GetCourtCaseInfo2 on a worker thread and read later by setDefaultValue on the
     * UI thread; empty string means no value.
     */
    String webCloseDate = "", webNxtDate = "", webRemark = "";
    /**
     * WebResponse holds the fetch result as the text "true" or "false" and decides whether the
     * form is filled.
     */
    String WebResponse = "", WebMessage = "";

    /**
     * Trimmed form values captured on the update click and read by UpdateCourtCaseInfo2 when it
     * builds the request body.
     */
    String SendCloseDate = "", SendHearingDate = "", SendPresentPosition = "";
    String StImeI = "";
    /**
     * Day count from the last get_count_of_days call.
     */
    int bookDays;
    Calendar c;
    /**
     * Today's date as dd/MM/yyyy, taken once when the view is created and used as the reference
     * point for both date checks.
     */
    String formattedDate, stCurrentDate;
    /**
     * Shared by both date pickers, so each picker opens on the last date chosen in either field.
     */
    final Calendar myCalendar = Calendar.getInstance();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.layout_ccase_info2, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        // Views are bound before the fetch starts so that setDefaultValue can write to them when
        // it finishes.
        appClass = (AppClass) getActivity().getApplication();

        jet_close_dt = (EditText) rootView.findViewById(R.id.et_dt_case_close_ccae);
        jet_nxt_hr_dt = (EditText) rootView.findViewById(R.id.et_nxt_h_dt_ccae);
        jet_pp = (EditText) rootView.findViewById(R.id.et_PP_ACase_info2_ccase);

        jtv_update = (TextView) rootView.findViewById(R.id.tv_upd_ccase_info2);
        jtv_dont_update = (TextView) rootView.findViewById(R.id.tv_not_upd_ccase_info2);

        c = Calendar.getInstance();
        setUserDetail();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        formattedDate = df.format(c.getTime());
        stCurrentDate = formattedDate;
        // The date fields cannot take focus, so a tap on them opens the date picker instead of the
        // keyboard.
        jet_close_dt.setFocusable(false);
        jet_nxt_hr_dt.setFocusable(false);

        StImeI=LocalDataBase.ImeiNumber;

        // With no network the form stays empty and only a toast is shown; the buttons are still
        // wired below.
        if(!appClass.isNetworkAvailable())
        {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        }
        else
        {
            new GetCourtCaseInfo2().execute();
        }

        // Listeners are attached after the fetch starts; they do not depend on its result.
        onclick();
        pageNameAppCrash();
        return rootView;
    }
    /**
     * Records this screen's name in the Crash_Details preferences; commit writes it synchronously
     * before the view is returned.
     */
    public void pageNameAppCrash()
    {
        sharedPreferences=getActivity().getSharedPreferences("Crash_Details",0);
        sharedUserDetail=getActivity().getSharedPreferences("userDetail", 0);
        editor=sharedPreferences.edit();

        editor.putString(LocalDataBase.PageName,StPageName);
        editor.commit();
    }
    /**
     * Chooses the office whose case is fetched: D and SD users use their own office and user type,
     * and any other user type uses the values saved from the list item that was tapped.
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

    /**
     * Filled by setUserDetail; OfficeId becomes the DivId query parameter of the fetch.
     */
    String OfficeId = "", UserType = "";

    /**
     * Wires the update, skip and both date fields; one OnDateSetListener serves both date fields.
     */
    public void onclick() {

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Month is zero-based as the picker returns it, matching Calendar.MONTH.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // updateLabel uses InputDate to pick the target field, so the flag must be set
                // before the dialog is shown.
                updateLabel();
            }

        };

        jtv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Values are read at click time, so the latest picker choices and typed position
                // are what gets sent.
                SendCloseDate = jet_close_dt.getText().toString().trim();
                SendHearingDate = jet_nxt_hr_dt.getText().toString().trim();
                SendPresentPosition = jet_pp.getText().toString().trim();

                if (!appClass.isNetworkAvailable()) {
                    Toast.makeText(appClass, Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {

                    // The hearing date is checked only when filled: counting from today to the
                    // hearing date, a negative result means a past date, so one day before today
                    // gives -1 and is rejected.
                    if (!SendHearingDate.equals("")) {
                       int count = get_count_of_days(stCurrentDate, SendHearingDate);
                        if (count < 0) {
                            Toast.makeText(appClass, Message.Date_Nxt_Hr_not_past, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The close date runs the other way, from the close date to today, so a close
                    // date one day after today gives -1 and is rejected; today itself gives 0 and
                    // passes.
                    if (!SendCloseDate.equals("")) {
                       int count = get_count_of_days(SendCloseDate, stCurrentDate);
                        if (count < 0) {
                            Toast.makeText(appClass, Message.Date_Close_not_future, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // Both date checks run before this, but empty fields skip them, so the request
                    // is sent only when at least one of the three fields has a value.
                    if (SendCloseDate.equals("") && SendPresentPosition.equals("") && SendHearingDate.equals("")) {
                        Toast.makeText(getActivity(), Message.PleaseFillAnyField, Toast.LENGTH_SHORT).show();
                    } else {
                        new UpdateCourtCaseInfo2().execute();
                    }
                }
            }
        });
        // Skip moves to the next step without posting anything.
        jtv_dont_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                goForward();

            }
        });
        jet_nxt_hr_dt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flag "1" sends the picked date to the next hearing field, and "2" below sends it
                // to the close date field.
                LocalDataBase.InputDate = "1";
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        jet_close_dt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocalDataBase.InputDate = "2";
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /**
     * Back press handler registered with WorkActivity; it returns to a new CaseList under the case
     * list tag.
     */
    @Override
    public void doBack() {

        CaseList caseList = new CaseList();
        ((WorkActivity) getActivity()).backFragment(caseList, LocalDataBase.Tag_CaseList);
    }

    /**
     * Hands a new UpdateInfo3 to the activity's changefragment with the court case updation tag;
     * used by both the skip button and a successful update.
     */
    public void goForward() {

        UpdateInfo3 updateInfo3 = new UpdateInfo3();
        ((WorkActivity) getActivity()).changefragment(updateInfo3, LocalDataBase.Tag_Court_Case_Updation);

    }

    /**
     * Posts the step 2 changes for the current court case and shows a blocking progress dialog
     * until the server answers.
     */
    private class UpdateCourtCaseInfo2 extends AsyncTask<String, String, String> {

        String url, jsonStr;
        JSONParser JPRS;
        ProgressDialog progressDialogqqqqq2;
        String Result = null;

        /**
         * The request body is one JSON object wrapped in an array, built on the UI thread in
         * onPreExecute from the Send* fields.
         */
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();

        String Resulttttttt = null;
        String intime_response = "";
        String intime_message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            url = getString(R.string.Url_PostDetail_CourtCae);

            try {

                jsonObj.put("NexthearingDate",SendHearingDate );
                jsonObj.put("PresentPosition", SendPresentPosition);
                jsonObj.put("CaseCloseDate",SendCloseDate);
                // OfficeId, UserId and CourtCase_ID go through Integer.parseInt, which throws
                // NumberFormatException (not caught by the JSONException handler) unless they are
                // numeric strings.
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                // Office and user type come straight from LocalDataBase here, not from the
                // OfficeId and UserType fields chosen by setUserDetail.
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("CourtCaseId", Integer.parseInt(LocalDataBase.CourtCase_ID));

                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", StImeI);
                // UpdateStep "2" marks this as the second step's fields.
                jsonObj.put("UpdateStep", "2");


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The object is added to the array even if a put failed, so a partly built object can
            // still be sent.
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... Params) {


            try {

                // A null reply is treated as a failed update with the message "Run time error".
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());
                if (Resulttttttt != null) {
                    JSONObject jsonObject = new JSONObject(Resulttttttt);

                    intime_message = jsonObject.getString("Message");
                    // Success is read from Result only when Message is null or the text "null".
                    // Any other message marks the update as failed. A missing key throws, which
                    // sets intime_response to null, so it is not treated as success.
                    if (intime_message == null || intime_message.equals("null")) {
                        intime_response = jsonObject.getString("Result");
                    } else {
                        intime_response = "false";
                    }
                } else {

                    intime_response = "false";
                    intime_message = "Run time error";
                }
                System.out.println("response" + intime_response);

            } catch (JSONException e) {
                e.printStackTrace();
                // A null response makes onPostExecute show the app crash message rather than the
                // not updated message.
                intime_response = null;
            }
            // The task's result is unused; outcomes travel through the intime_response field.
            return null;
        }

        /**
         * Runs on the UI thread: "true" shows success and moves to UpdateInfo3, any other text
         * shows the not updated message, and null shows the crash message.
         */
        protected void onPostExecute(String result) {

            progressDialogqqqqq2.dismiss();

            if(intime_response!=null)
            {
                if(intime_response.equals("true"))
                {
                    Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();

                    goForward();
                }
                else
                {
                    Toast.makeText(getActivity(), Message.NotSuccessfully_Updated, Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }



        }

        @Override
        protected void onCancelled() {

        }


    }

    /**
     * Loads the saved next hearing date, closing date and remark for the current case by GET
     * before the form is shown.
     */
    private class GetCourtCaseInfo2 extends AsyncTask<String, String, String> {

        String url, jsonStr;
        JSONParser JPRS;
        ProgressDialog progressDialogqqqqq;
        String Result = null;
        JSONObject emp;
        JSONArray ArrDetailPage2;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            url = getString(R.string.Url_CourCase_Detail);

            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            // OfficeId must already be set by setUserDetail, which onCreateView calls before
            // starting this task.
            url = url + "DivId=" + OfficeId + "&";
            url = url + "status=" + "open" + "&";
            url = url + "CourtCaseId=" + LocalDataBase.CourtCase_ID + "&";
            // Query parameters are joined with "&"; the last one has no trailing separator.
            url = url + "GetType=" + "2";

            // The assembled URL is passed through Url.GetUrl before the request is made.
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... Params) {


            try {

                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);

            } catch (NullPointerException e) {
                // If the call throws, jsonStr stays null and the branch below marks the fetch as
                // failed.
                e.printStackTrace();
            }

            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    // Only a Result of "true" reads the list; any other value is replaced with
                    // "false".
                    if (WebResponse.equals("true")) {

                        JSONObject jsonObj = new JSONObject(jsonStr);

                        ArrDetailPage2 = jsonObj.getJSONArray("ListEditModifyCourtCase");

                        int totalRows = ArrDetailPage2.length();

                        // Each row overwrites the three web fields, so with several rows the last
                        // row wins, and an empty list leaves them as they were (initially empty).
                        for (int i = 0; i < totalRows; i++) {
                            // This local c hides the fragment's Calendar field c inside the loop.
                            JSONObject c = ArrDetailPage2.getJSONObject(i);

                            webRemark = c.getString("SpecialRemark");
                            webNxtDate = c.getString("NextHearingDate");
                            webCloseDate = c.getString("CaseClosingDate");


                            // The text "null", an empty string and "0" are all stored as an empty
                            // string, so later code has one "no value" form.
                            if (webNxtDate == null || webNxtDate.equals("null") || webNxtDate.equals("") || webNxtDate.equals("0")) {
                                webNxtDate = "";
                            }
                            if (webRemark == null || webRemark.equals("null") || webRemark.equals("") || webRemark.equals("0")) {
                                webRemark = "";
                            }

                            if (webCloseDate == null || webCloseDate.equals("null") || webCloseDate.equals("") || webCloseDate.equals("0")) {
                                webCloseDate = "";
                            }
                        }
                    } else {
                        WebResponse = "false";
                    }
                } catch (JSONException e) {
                    // A missing key or malformed reply is reported the same way as a "false"
                    // result.
                    WebResponse = "false";
                }

            } else {
                WebResponse = "false";
            }

            return null;
        }

        /**
         * On "false" nothing is shown to the user and the form stays empty; only "true" fills it.
         */
        protected void onPostExecute(String result) {

            progressDialogqqqqq.dismiss();

            if(WebResponse!=null)
            {
                if(WebResponse.equals("true"))
                {
                    setDefaultValue();
                }

            }
            else
            {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {

        }


    }

    /**
     * Called after a successful fetch to prepare the form.
     */
    public void setDefaultValue() {

        if (webNxtDate == null || webNxtDate.equals("null") || webNxtDate.equals("")) {
            jet_nxt_hr_dt.setText("");
        } else {
            // When the server returned a date, only the hint is set; the field's text is not
            // written here.
            jet_nxt_hr_dt.setHint("dd/mm/yyyy");
        }

        if (webCloseDate == null || webCloseDate.equals("null") || webCloseDate.equals("")) {
            jet_close_dt.setText("");
        } else {
            jet_close_dt.setHint("dd/mm/yyyy");
        }

        // The remark was already normalized, so an empty remark clears the field.
        if (webRemark == null || webRemark.equals("null")) {
            jet_pp.setText("");
        } else {
            jet_pp.setText(webRemark);
        }
    }

    /**
     * Formats with Locale.US so the digits and layout are always dd/MM/yyyy, the same pattern
     * get_count_of_days parses.
     */
    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        // Any flag other than "1" sends the date to the close date field.
        if (LocalDataBase.InputDate.equals("1")) {
            jet_nxt_hr_dt.setText(sdf.format(myCalendar.getTime()));
        } else {
            jet_close_dt.setText(sdf.format(myCalendar.getTime()));
        }
    }
    /**
     * Returns the number of whole days from the first dd/MM/yyyy date to the second; negative when
     * the second is earlier. Both branches below read the first date the same way.
     */
    public int get_count_of_days(String Created_date_String, String Expire_date_String) {

        int month, day, year;

        Date Created_convertedDate = null, Expire_CovertedDate = null, todayWithZeroTime = null;
        // Both strings must match this pattern; the date picker and stCurrentDate produce it.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        try {
            Created_convertedDate = dateFormat.parse(Created_date_String);
            Expire_CovertedDate = dateFormat.parse(Expire_date_String);
            Date today = new Date();

            // Formatting and parsing today drops the time of day, giving midnight for the
            // comparison below.
            todayWithZeroTime = dateFormat.parse(dateFormat.format(today));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal_today;

        if (Created_convertedDate.after(todayWithZeroTime)) {
            cal_today = Calendar.getInstance();
            cal_today.setTime(Created_convertedDate);

            year = cal_today.get(Calendar.YEAR);
            month = cal_today.get(Calendar.MONTH);
            day = cal_today.get(Calendar.DAY_OF_MONTH);

        }
        else {
            cal_today = Calendar.getInstance();
            cal_today.setTime(Created_convertedDate);

            year = cal_today.get(Calendar.YEAR);
            month = cal_today.get(Calendar.MONTH);
            day = cal_today.get(Calendar.DAY_OF_MONTH);

        }

        // Only year, month and day are copied into cleared calendars, so any time of day in the
        // inputs does not affect the count.
        Calendar cal_expire = Calendar.getInstance();
        cal_expire.setTime(Expire_CovertedDate);

        int year1 = cal_expire.get(Calendar.YEAR);
        int month1 = cal_expire.get(Calendar.MONTH);
        int day1 = cal_expire.get(Calendar.DAY_OF_MONTH);


        Calendar date1 = Calendar.getInstance();
        Calendar date2s = Calendar.getInstance();

        date1.clear();
        date1.set(year, month, day);
        date2s.clear();
        date2s.set(year1, month1, day1);

        // Millisecond gap between the two midnights, for example three days later gives 3 ×
        // 86,400,000.
        long diff = date2s.getTimeInMillis() - date1.getTimeInMillis();
        // Division by a float day length, then the cast truncates toward zero, so 3 × 86,400,000
        // ms gives 3.
        bookDays = (int) (diff / (24 * 60 * 60 * 1000f));
        System.out.println("Day of Leave" + bookDays);

        // The result is also kept in the bookDays field.
        return bookDays;


    }
}
