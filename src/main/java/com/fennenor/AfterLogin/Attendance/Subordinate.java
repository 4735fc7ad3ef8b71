/*
 * Fetches today's attendance for the offices under LocalDataBase.OfficeId and lists it, reusing
 * the attendance list layout with its office-name and search areas hidden. The rows live in
 * LocalDataBase.modelAttendances, which this fragment shares, so they stay in memory while another
 * screen is open. With AutoSearch "1" the kept rows are shown without a request; otherwise
 * GetAttendanceList loads them in the background. A row tap stores the user, the source and the
 * date in LocalDataBase before opening AttendanceList. Back clears the kept rows and AutoSearch,
 * then returns home.
 */
package com.fennenor.AfterLogin.Attendance;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Today's attendance in the subordinate offices of the user's office. A row opens that user's
 * list (Come_From "2"); coming back (AutoSearch "1") shows the rows kept in LocalDataBase.
 */
public class Subordinate extends Fragment implements WorkActivity.OnBackPressedListener {
    public Subordinate() {
    }
    ListView lv_atten;
    TextView textView;
    /**
     * This is the same list object as LocalDataBase.modelAttendances, not a copy. The adapter, the
     * item click and doBack all use it, so clearing it anywhere empties this screen.
     */
    ArrayList<ModelAttendance> modelAttendances = LocalDataBase.modelAttendances;
    AdapterAttendance adapterAttendance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.attendance_list, container, false);
        lv_atten = (ListView) rootView.findViewById(R.id.lv_atten);
        textView = (TextView) rootView.findViewById(R.id.tv_error_atten);
        rootView.findViewById(R.id.ll_office_name).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_search_atten).setVisibility(View.GONE);
        adapterAttendance = new AdapterAttendance(getActivity(), R.layout.row_attendance, modelAttendances, getResources());
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        // AutoSearch "1" means rows from an earlier load are still in the shared list. Any other
        // value starts a fresh request.
        if (LocalDataBase.AutoSearch.equals("1")) {
            lv_atten.setAdapter(adapterAttendance);
        } else {
            new GetAttendanceList().execute();
        }
        lv_atten.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's user id and date are handed over through LocalDataBase rather
                // than through fragment arguments.
                LocalDataBase.List_Click_UserId = modelAttendances.get(position).getUserId();
                LocalDataBase.Come_From = "2";
                LocalDataBase.Date = modelAttendances.get(position).getCreateDate();
                ((WorkActivity) getActivity()).changefragment(new AttendanceList(), LocalDataBase.Tag_SubAttendance);
            }
        });
        return rootView;
    }

    @Override
    public void doBack() {
        LocalDataBase.modelAttendances.clear();
        // Reset so that the next visit fetches fresh data instead of showing the cleared list.
        LocalDataBase.AutoSearch = "0";
        ((WorkActivity) getActivity()).backFragment(new HomeAfterLogin(), LocalDataBase.Tag_Home);
    }

    private class GetAttendanceList extends AsyncTask<String, String, String> {
        String url;
        ProgressDialog progressDialog;
        /**
         * Parsed rows collect here, off the UI thread. They replace the shared list only in
         * onPostExecute, so the adapter's list is never changed from the background thread.
         */
        ArrayList<ModelAttendance> rows = new ArrayList<>();

        protected void onPreExecute() {
            // The dialog is modal and cannot be cancelled, so the list cannot be used while the
            // request runs. It is dismissed in onPostExecute.
            progressDialog = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // The URL is built here, on the UI thread, because getString needs the fragment
            // attached. doInBackground only reads it.
            url = getString(R.string.Url_Attendance_List_Subordinate);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "OfficeId=" + LocalDataBase.OfficeId + "&";
            // Today's date as a two-digit day, a two-digit month and a four-digit year, joined by
            // dashes.
            url += "DateWise=" + new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());
            url = Url.GetUrl(url);
        }

        protected String doInBackground(String... args) {
            try {
                JSONObject emp = new JSONObject(new JSONParser().makeServiceCall(url, 1));
                // Any Result other than "true" leaves rows empty, which shows "No Data found".
                if (emp.getString("Result").equals("true")) {
                    JSONArray arr = emp.getJSONArray("GetAttendanceDetailList");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject c = arr.getJSONObject(i);
                        ModelAttendance m = new ModelAttendance();
                        m.setUserId(c.getString("UserId"));
                        m.setUsername(c.getString("Username"));
                        m.setOfficeName(c.getString("OfficeName"));
                        m.setUserImage(c.getString("UserImage"));
                        m.setGoogleAddress(c.getString("GoogleAddress"));
                        m.setManualAdress(c.getString("ManualAdress"));
                        m.setRemarks(c.getString("Remarks"));
                        m.setCreateDate(c.getString("CreateDate"));
                        m.setIntTime(c.getString("IntTime"));
                        m.setmAttType(c.getString("AttType"));
                        rows.add(m);
                    }
                }
            } catch (Exception e) {
                // A parse or network failure is only printed. rows keeps whatever was added before
                // the failure, so a partial list may be shown.
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            modelAttendances.clear();
            modelAttendances.addAll(rows);
            lv_atten.setAdapter(adapterAttendance);
            // An empty result sets the message. Otherwise the message is cleared, so an old one
            // does not stay above fresh rows.
            textView.setText(rows.isEmpty() ? "No Data found" : "");
        }
    }
}
