/*
 * Shows one user's attendance records for a chosen date, and shows a record's details in a dialog
 * when its row is tapped. onCreateView picks the user and the first date from
 * LocalDataBase.Come_From, then runs GetAttendanceList. That task fetches and parses the server's
 * JSON off the main thread and hands the rows to modelAttendances, the list that AdapterAttendance
 * reads. A tap copies that row's fields into the Show* fields, and popInfo reads them to fill the
 * dialog. doBack returns to the screen that Come_From names.
 */
package com.fennenor.AfterLogin.Attendance;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment registers itself as the activity's back-press listener in onCreateView, so from
 * then on doBack decides where back leads.
 */
public class AttendanceList extends Fragment implements WorkActivity.OnBackPressedListener
{

    AppClass appClass;
    View rootView;
    ListView lv_atten;
    /**
     * Only TodayDate starts as empty text; the other three stay null until set. SearchDate holds
     * the date that the next request sends.
     */
    String WebResponse, WebMessage, SearchDate, TodayDate = "";
    int leng;
    /**
     * Backing list shared with adapterAttendance; it is replaced only on the main thread, in
     * onPostExecute.
     */
    ArrayList<ModelAttendance> modelAttendances;
    /**
     * Fields of the tapped row, written by the click listener just before popInfo reads them.
     */
    String ShowDeftLoc, ShowManLoc, ShowImage, ShowRemark;
    AdapterAttendance adapterAttendance;
    TextView textView, tv_search_atten;
    TextView et_date_atten;
    /**
     * Holds the date last picked, so reopening the picker starts on it; until a pick, it holds the
     * current time.
     */
    final Calendar myCalendar = Calendar.getInstance();
    LinearLayout ll_office_name, ll_search_atten;
    /**
     * The user whose attendance is fetched; set in onCreateView before the first request.
     */
    String SearchId = "";

    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    String StPageName = "AttendanceList";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.attendance_list, container, false);
        appClass = (AppClass) getActivity().getApplication();

        lv_atten = (ListView) rootView.findViewById(R.id.lv_atten);
        textView = (TextView) rootView.findViewById(R.id.tv_error_atten);
        tv_search_atten = (TextView) rootView.findViewById(R.id.tv_search_atten);
        et_date_atten = (TextView) rootView.findViewById(R.id.et_date_atten);
        ll_office_name = (LinearLayout) rootView.findViewById(R.id.ll_office_name);
        ll_search_atten = (LinearLayout) rootView.findViewById(R.id.ll_search_atten);

        ll_office_name.setVisibility(View.GONE);

        modelAttendances = new ArrayList<>();
        // The adapter keeps a reference to modelAttendances, so the later clear and addAll in
        // onPostExecute change what it shows.
        adapterAttendance = new AdapterAttendance(getActivity(), R.layout.row_attendance, modelAttendances, getResources());

        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        // The first date is shown with dashes, but a date picked later is written with slashes by
        // updateLabel. A search sends whichever text the field holds.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        TodayDate = df.format(c.getTime());
        et_date_atten.setText(TodayDate);
        // Both the list and the error text start hidden; onPostExecute shows exactly one of them.
        lv_atten.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);

        ((WorkActivity) getActivity()).setOnBackPressedListener(this);

        // Come_From "1" lists LocalDataBase.UserId's own records and shows the date search bar.
        // Any other value lists the user picked on the previous screen and hides the search bar.
        if (LocalDataBase.Come_From.equals("1")) {
            SearchId = LocalDataBase.UserId;
            ll_search_atten.setVisibility(View.VISIBLE);

        } else {
            SearchId = LocalDataBase.List_Click_UserId;
            ll_search_atten.setVisibility(View.GONE);
        }

        // Without a network, only a toast is shown and both views stay hidden.
        if (!appClass.isNetworkAvailable()) {
            Toast.makeText(getActivity(), "PWD Online is unable to access data services", Toast.LENGTH_SHORT).show();
        } else {
            // The first load of the own list uses the date shown in the field (today); a list opened
            // from another screen uses LocalDataBase.Date.
            SearchDate = LocalDataBase.Come_From.equals("1") ? TodayDate : LocalDataBase.Date;
            new GetAttendanceList().execute();
        }

        // Any edit of the date hides the current list, so records for the old date are not shown
        // beside a new date before Search is pressed.
        et_date_atten.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                lv_atten.setVisibility(View.GONE);
            }
        });

        tv_search_atten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date is read at tap time, so the request uses the field's current text.
                SearchDate = et_date_atten.getText().toString();
                if (!appClass.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), "PWD Online is unable to access data services", Toast.LENGTH_SHORT).show();
                } else {
                    new GetAttendanceList().execute();
                }
            }
        });

        // monthOfYear is zero-based like Calendar.MONTH, so the three values go into myCalendar
        // unchanged before the label is rewritten.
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

        et_date_atten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on myCalendar's date, which is the current date until one is
                // picked.
                new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Runs each time the view is created, so the stored page name is rewritten whenever this
        // screen opens.
        pageNameAppCrash();
        return rootView;
    }

    public void pageNameAppCrash()
    {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Stores this screen's name under the key held in LocalDataBase.PageName; commit writes it
        // synchronously before returning.
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        // Locale.US keeps the digits ASCII whatever the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        et_date_atten.setText(sdf.format(myCalendar.getTime()));
    }

    public void OnItemClicking()
    {
        // Called after each load that returns rows; each call replaces the previous listener. The
        // position indexes modelAttendances directly, since no header views are added to the list
        // here.
        lv_atten.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShowDeftLoc = modelAttendances.get(position).getGoogleAddress();
                ShowManLoc = modelAttendances.get(position).getManualAdress();
                ShowImage = modelAttendances.get(position).getUserImage();
                ShowRemark = modelAttendances.get(position).getRemarks();
                // popInfo reads the four Show* fields, so they must be set before this call.
                popInfo();
            }
        });
    }

    protected void popInfo() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_atten_info);

        ImageView cancelButton = (ImageView) dialog.findViewById(R.id.iv_pop_cancel);
        final ImageView iv_pop_image = (ImageView) dialog.findViewById(R.id.iv_pop_image);
        TextView tv_pop_def_loc = (TextView) dialog.findViewById(R.id.tv_pop_def_loc);
        TextView tv_pop_ma_loc = (TextView) dialog.findViewById(R.id.tv_pop_ma_loc);
        TextView tv_pop_remark = (TextView) dialog.findViewById(R.id.tv_pop_remark);

        // Uses the same empty or "null" test as the adapter, and if Picasso fails to load the
        // image the error callback also falls back to the default icon.
        if (ShowImage != null && !ShowImage.equals("") && !ShowImage.equals("null")) {
            Picasso.with(getActivity()).load(ShowImage).into(iv_pop_image, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    iv_pop_image.setImageResource(R.drawable.icon_profile);
                }
            });
        } else {
            iv_pop_image.setImageResource(R.drawable.icon_profile);
        }

        tv_pop_def_loc.setText(ShowDeftLoc);
        // The manual address is filled in but its view is hidden, so only the Google address
        // shows.
        tv_pop_ma_loc.setText(ShowManLoc);
        tv_pop_ma_loc.setVisibility(View.GONE);
        if (!ShowRemark.equals("") && !ShowRemark.equals("null")) {
            tv_pop_remark.setText(ShowRemark);
        } else {
            tv_pop_remark.setVisibility(View.GONE);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Fetches one user's attendance for SearchDate, collects the rows in the background, then fills
     * modelAttendances and shows either the list or the error text.
     */
    private class GetAttendanceList extends AsyncTask<String, String, String> {
        String Result = null, jsonStr, url;
        JSONObject emp;
        JSONArray ArrArbitration, ArrCourCases;
        JSONParser JPRS;
        ProgressDialog progressDialogqqqqq;
        /**
         * Rows are collected here on the background thread and copied into modelAttendances only
         * in onPostExecute, so the adapter's list is never changed off the main thread.
         */
        ArrayList<ModelAttendance> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable; it stays up until onPostExecute dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            // The query is the base URL followed by the AppLoginId, AppPassword, WSName, UserId
            // and DateWise pairs joined by "&". UserId is SearchId and DateWise is SearchDate, as
            // they stood before execute, and the whole string then goes through Url.GetUrl.
            url = getString(R.string.Url_Attendance_List);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "UserId=" + SearchId + "&";
            url = url + "DateWise=" + SearchDate;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JPRS = new JSONParser();
                // If the call throws or returns null, the parsing block is skipped.
                // No rows are collected, and onPostExecute shows the error text.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
            }

            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // A missing "Result" or "Message" throws JSONException, so no rows are
                    // collected.
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    // Any Result other than "true" leaves the list empty, so the error text is
                    // shown.
                    rows.clear();
                    if (WebResponse.equals("true")) {
                        // The text is parsed a second time to read the array; a missing
                        // "GetAttendanceDetailList" key throws JSONException and adds no rows.
                        ArrArbitration = new JSONObject(jsonStr).getJSONArray("GetAttendanceDetailList");
                        leng = ArrArbitration.length();

                        if (leng != 0) {

                            // Each field is read with getString, which throws on a missing key. A
                            // throw stops the loop, but rows added before it stay in rows and are
                            // shown. A JSON null comes back as the text "null", which is why the
                            // adapter and popInfo test for that text.
                            for (int i = 0; i < leng; i++) {
                                JSONObject jResponse = ArrArbitration.getJSONObject(i);

                                String UserId = jResponse.getString("UserId");
                                String Username = jResponse.getString("Username");
                                String OfficeId = jResponse.getString("OfficeId");
                                String UserImage = jResponse.getString("UserImage");
                                String Latitude = jResponse.getString("Latitude");
                                String Longitude = jResponse.getString("Longitude");
                                String GoogleAddress = jResponse.getString("GoogleAddress");
                                String ManualAdress = jResponse.getString("ManualAdress");
                                String Remarks = jResponse.getString("Remarks");
                                String CreateDate = jResponse.getString("CreateDate");
                                String CompressPhotoName = jResponse.getString("CompressPhotoName");
                                String OfficeName = jResponse.getString("OfficeName");
                                String IntTime = jResponse.getString("IntTime");
                                String AttType = jResponse.getString("AttType");

                                ModelAttendance modelAttendancee = new ModelAttendance();
                                modelAttendancee.setCompressPhotoName(CompressPhotoName);
                                modelAttendancee.setCreateDate(CreateDate);
                                modelAttendancee.setGoogleAddress(GoogleAddress);
                                modelAttendancee.setIntTime(IntTime);
                                modelAttendancee.setLatitude(Latitude);
                                modelAttendancee.setLongitude(Longitude);
                                modelAttendancee.setManualAdress(ManualAdress);
                                modelAttendancee.setOfficeId(OfficeId);
                                modelAttendancee.setOfficeName(OfficeName);
                                modelAttendancee.setRemarks(Remarks);
                                modelAttendancee.setUserId(UserId);
                                modelAttendancee.setUserImage(UserImage);
                                modelAttendancee.setUsername(Username);
                                modelAttendancee.setmAttType(AttType);

                                rows.add(modelAttendancee);
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    // These catches swallow parse failures, so the task still reaches
                    // onPostExecute with whatever rows were collected.
                    e.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (JSONException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (Exception e) {
                    e.getStackTrace()[0].getLineNumber();
                }

            }
            // The return value is not used; results travel through rows.
            return null;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            // Clearing and refilling the same list keeps adapterAttendance bound to it, and
            // setAdapter below then redraws the list.
            modelAttendances.clear();
            modelAttendances.addAll(rows);
            if (modelAttendances.size() != 0) {
                lv_atten.setAdapter(adapterAttendance);
                lv_atten.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                // The click listener is attached only after rows arrive; with zero rows no
                // listener is set.
                OnItemClicking();
            } else {
                lv_atten.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void doBack()
    {
        // Come_From picks the screen to return to: "1" goes to Attendance, "2" to Subordinate and
        // "3" to OnOfficeAttendance. Any other value makes back do nothing here.
        if (LocalDataBase.Come_From.equals("1")) {
            Attendance attendance = new Attendance();
            ((WorkActivity) getActivity()).backFragment(attendance, LocalDataBase.Tag_Attendance);
        } else if (LocalDataBase.Come_From.equals("2")) {
            // AutoSearch is set to "1" only on the paths back to Subordinate and
            // OnOfficeAttendance, not on the path to Attendance.
            LocalDataBase.AutoSearch = "1";
            Subordinate subordinate = new Subordinate();
            ((WorkActivity) getActivity()).backFragment(subordinate, LocalDataBase.Tag_SubAttendance);
        } else if (LocalDataBase.Come_From.equals("3")) {
            LocalDataBase.AutoSearch = "1";
            OnOfficeAttendance onOfficeAttendance = new OnOfficeAttendance();
            ((WorkActivity) getActivity()).backFragment(onOfficeAttendance, LocalDataBase.Tag_OnOffice);
        }
    }
}
