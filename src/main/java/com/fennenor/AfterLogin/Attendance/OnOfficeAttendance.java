/*
 * Shows one day's office attendance list. On open it either reuses rows cached in LocalDataBase
 * or, when a network is available, fetches rows for today; the search control fetches again for
 * the date in the date field. GetAttendanceList builds the request from string resources,
 * LocalDataBase.OfficeId and SearchDate, and parses the JSON reply off the main thread. Its
 * onPostExecute fills modelAttendances behind adapterAttendance and copies them into
 * LocalDataBase.modelAttendances. Tapping a row stores its user id and date in LocalDataBase and
 * opens AttendanceList, while back clears that cache and AutoSearch so the next visit fetches
 * again.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.Models.complaintModels.SearchAdapter;
import com.fennenor.Models.complaintModels.SpinerOfficeGetSetpwdoffice;
import com.fennenor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnBackPressedListener so that WorkActivity routes back presses to doBack;
 * onCreateView registers this fragment for that.
 */
public class OnOfficeAttendance extends Fragment implements WorkActivity.OnBackPressedListener {
    public OnOfficeAttendance() {// Required empty public constructor
    }
    AppClass appClass;
    LinearLayout ll_atten_lst_prt,ll_office_name;
    ListView lv_atten;
    TextView textView;
    ArrayList<ModelAttendance> modelAttendances;
    AdapterAttendance adapterAttendance;
    View rootView;
    TextView tv_search_atten,et_date_atten;
    /**
     * Row count of the last parsed reply, written on the background thread.
     */
    int leng;
    /**
     * Date text sent as DateWise. It is copied from et_date_atten just before each execute(), so
     * editing the field later does not change a request already built.
     */
    String SearchDate;
    String WebResponse;
    String WebMessage;
    TextView tv_office_atten;
    /**
     * dataList is what the office popup shows and filters. dataList2 is the set it is refilled
     * from on each close path that runs a handler below.
     */
    ArrayList<SpinerOfficeGetSetpwdoffice> dataList, dataList2;
    private SearchAdapter searchAdapter;
    Dialog dialogue1;
    /**
     * Set only when an office is picked from the popup list. Typing a name and pressing the arrow
     * leaves it unchanged.
     */
    String SelectOfficeId;
    String ShowManLoc,ShowDeftLoc,ShowRemark,ShowImage;
    /**
     * Text of the office field saved when the popup opens, used to prefill the popup's search box.
     */
    String et_value = "";
    String TodayDate = "";
    /**
     * Holds the last picked date, so the picker reopens on it. Until a date is picked it holds the
     * moment the fragment was created.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Counts touch events on the office field so the popup opens on only every other event.
     */
    int toutchCount = 0;
    //Custom app crash
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SharedPreferences sharedUserDetail;
    /**
     * Page name written to the crash preferences by pageNameAppCrash.
     */
    String StPageName = "OnOfficeAttendance";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.attendance_list, container, false);
        appClass = (AppClass) getActivity().getApplication();
        lv_atten = (ListView) rootView.findViewById(R.id.lv_atten);
        textView = (TextView) rootView.findViewById(R.id.tv_error_atten);
        tv_search_atten = (TextView) rootView.findViewById(R.id.tv_search_atten);
        et_date_atten = (TextView) rootView.findViewById(R.id.et_date_atten);
        tv_office_atten = (TextView) rootView.findViewById(R.id.tv_office_atten);
        ll_atten_lst_prt = (LinearLayout) rootView.findViewById(R.id.ll_atten_lst_prt);
        ll_office_name = (LinearLayout) rootView.findViewById(R.id.ll_office_name);
        modelAttendances = new ArrayList<>();
        adapterAttendance = new AdapterAttendance(getActivity(), R.layout.row_attendance, modelAttendances, getResources());
        dataList = new ArrayList<>();
        dataList2 = new ArrayList<>();
        searchAdapter = new SearchAdapter(getActivity(), dataList);
        ll_office_name.setVisibility(View.GONE);
        ll_atten_lst_prt.setVisibility(View.GONE);
        // Today's date in dd-MM-yyyy form is the starting filter and, when AutoSearch is not "1",
        // the date of the first fetch.
        Calendar currentCal = Calendar.getInstance();
        System.out.println("Current time => " + currentCal.getTime());
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        TodayDate = df.format(currentCal.getTime());
        et_date_atten.setText(TodayDate);
        lv_atten.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        // With AutoSearch "1" no request is made. The rows kept from the last search are shown,
        // and rows stay clickable.
        if (LocalDataBase.AutoSearch.equals("1")) {
            modelAttendances.addAll(LocalDataBase.modelAttendances);
            lv_atten.setAdapter(adapterAttendance);
            ll_atten_lst_prt.setVisibility(View.VISIBLE);
            lv_atten.setVisibility(View.VISIBLE);
            OnItemClicking();
        } else {
            // Without a network only a toast is shown. The list part stays hidden and no request
            // is made.
            if (!appClass.isNetworkAvailable()) {
                Toast.makeText(getActivity(), "PWD Sewa is unable to access data services", Toast.LENGTH_SHORT).show();
            } else {
                ll_atten_lst_prt.setVisibility(View.VISIBLE);
                SearchDate = et_date_atten.getText().toString();
                new GetAttendanceList().execute();
            }
        }
        et_date_atten.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Any change to the date text hides the current rows until the next search, including
            // changes written by updateLabel. This keeps rows from showing under a date they were
            // not fetched for.
            @Override
            public void afterTextChanged(Editable s) {
                lv_atten.setVisibility(View.GONE);
            }
        });
        tv_search_atten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date is read at click time, so it covers both typed and picked dates.
                SearchDate = et_date_atten.getText().toString();
                if (!appClass.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), "PWD Online is unable to access data services", Toast.LENGTH_SHORT).show();
                } else {
                    new GetAttendanceList().execute();
                }
            }
        });
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Writes the picked year, month and day into myCalendar, then shows that date
                // through updateLabel.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        };
        et_date_atten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker starts from myCalendar, not from the field's text.
                new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar
                        .get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        tv_office_atten.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A fresh adapter over dataList is built on every touch event, even those that do
                // not open the popup.
                searchAdapter = new SearchAdapter(getActivity(), dataList);
                searchAdapter.notifyDataSetChanged();
                toutchCount = toutchCount + 1;
                // Trace: the count goes from 0 to 1 and the popup opens, then from 1 to 2 and is
                // reset to 0 with no popup. For a tap that delivers a down and an up event, the
                // down event opens the popup and the up event resets the count.
                if (toutchCount == 1) {
                    searchAdapter.notifyDataSetChanged();
                    customAlertDialogList();
                } else {
                    toutchCount = 0;
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });
        //Custom app crash
        pageNameAppCrash();
        return rootView;
    }

    /**
     * Stores StPageName under the key LocalDataBase.PageName in the "Crash_Details" preferences.
     * commit() writes synchronously before returning.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);//For  custom crash page
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);//For  user login
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();//Custom app crash
    }

    private void updateLabel() {
        // Picked dates use slashes, while the date set in onCreateView uses dashes. The separator
        // sent as DateWise therefore depends on whether the picker was used.
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        et_date_atten.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Must be called after modelAttendances holds the rows the adapter shows, because a click
     * reads the row at the same position.
     */
    public void OnItemClicking(){
        lv_atten.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocalDataBase.List_Click_UserId =  modelAttendances.get(position).getUserId();
                // Come_From "3" is written together with the clicked row's user id and date before
                // AttendanceList is opened.
                LocalDataBase.Come_From = "3";
                LocalDataBase.Date = modelAttendances.get(position).getCreateDate();
                AttendanceList attendanceList = new AttendanceList();
                ((WorkActivity) getActivity()).changefragment(attendanceList, LocalDataBase.Tag_OnOffice);
            }
        });

    }

    /**
     * Opens a searchable list dialog over dataList for choosing an office. The field's current
     * text is moved into the dialog's search box.
     */
    protected void customAlertDialogList() {
        et_value = tv_office_atten.getText().toString();
        tv_office_atten.setText("");
        dialogue1 = new Dialog(getActivity());
        dialogue1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue1.setContentView(R.layout.popup_show_list);
        dialogue1.setCancelable(true);
        // A touch outside the dialog does not close it, but the back key can, since the dialog is
        // cancelable.
        dialogue1.setCanceledOnTouchOutside(false);
        final ListView listviewpwd = (ListView) dialogue1.findViewById(R.id.listViewPWD);
        final AutoCompleteTextView editsearch = (AutoCompleteTextView) dialogue1.findViewById(R.id.edt_search);
        final TextView tvpwd = (TextView) dialogue1.findViewById(R.id.tvpwd);
        final TextView iv_goarrow = (TextView) dialogue1.findViewById(R.id.iv_goarrow);
        final TextView iv_clear_text = (TextView) dialogue1.findViewById(R.id.iv_clear_text);
        final TextView iv_hide_popup = (TextView) dialogue1.findViewById(R.id.iv_hide_popup);
        iv_clear_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editsearch.setText("");
            }
        });
        iv_hide_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appClass.hideKeyboard(v);
                dataList.clear();
                dataList.addAll(dataList2);
                dialogue1.dismiss();
            }
        });
        tvpwd.setVisibility(View.GONE);
        editsearch.setHint("Enter Location");
        editsearch.setText(et_value);
        // A new adapter is built over the same dataList each time the dialog opens.
        searchAdapter = new SearchAdapter(getActivity(), dataList);
        listviewpwd.setAdapter(searchAdapter);
        listviewpwd.setVisibility(View.VISIBLE);
        editsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query is lowercased with the default locale before it is passed to the
                // adapter's filter.
                String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                searchAdapter.filter(text);
                searchAdapter.notifyDataSetChanged();
                listviewpwd.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        listviewpwd.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> listView, View parent, int position, long id) {
                tv_office_atten.setText("");
                // The position indexes dataList, the list the adapter was built on.
                String Pwdname = dataList.get(position).getDesignation().toString();
                SelectOfficeId = dataList.get(position).getOfficeId().toString();
                tv_office_atten.setText(Pwdname);
                listviewpwd.setVisibility(View.GONE);
                // dataList is refilled from dataList2 so that the next open starts from the same
                // set, whatever the filter left in it.
                dataList.clear();
                dataList.addAll(dataList2);
                dialogue1.dismiss();
            }
        });
        iv_goarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text becomes the office name as it stands. It does not need to match a
                // list entry.
                String text = editsearch.getText().toString();
                tv_office_atten.setText(text);
                appClass.hideKeyboard(v);
                dataList.clear();
                dataList.addAll(dataList2);
                dialogue1.dismiss();
            }
        });
        dialogue1.show();
    }

    @Override
    public void doBack() {
        LocalDataBase.modelAttendances.clear();
        LocalDataBase.AutoSearch = "0";
        HomeAfterLogin homeAfterLogin = new HomeAfterLogin();
        ((WorkActivity) getActivity()).backFragment(homeAfterLogin, LocalDataBase.Tag_Home);
    }
    /**
     * Fetches the list on a background thread. Parsing fills parsedRows, which onPostExecute
     * copies into modelAttendances before deciding between the list and the empty message.
     */
    private class GetAttendanceList extends AsyncTask<String, String, String> {
        JSONArray ArrArbitration;
        JSONParser JPRS;
        String url;
        String jsonStr;
        JSONObject emp;
        ProgressDialog progressDialogqqqqq;
        /**
         * Filled only in doInBackground. onPostExecute copies it on the main thread, so the list
         * behind the adapter is never changed from the background thread.
         */
        ArrayList<ModelAttendance> parsedRows = new ArrayList<>();
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by the user. It stays until onPostExecute dismisses
            // it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // The query string is built from string resources, the office id held in
            // LocalDataBase, and SearchDate.
            url = getString(R.string.Url_Attendance_List_Office);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "OfficeId=" + LocalDataBase.OfficeId + "&";
            // SearchDate is appended as it stands. The full string then passes through Url.GetUrl
            // before use.
            url += "DateWise=" + SearchDate;
            url = Url.GetUrl(url);
        }

        protected String doInBackground(String... args) {
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                // These handlers only read a line number. After any failure jsonStr remains null.
                int stv = e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException ie) {
                int stv = ie.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException re) {
                int stv = re.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                int stv = e.getStackTrace()[0].getLineNumber();
            }
            // If the request threw, jsonStr stays null and nothing below runs, so parsedRows stays
            // empty and onPostExecute shows the empty message.
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    parsedRows.clear();
                    // Result is compared as the string "true". Any other value leaves parsedRows
                    // empty, which leads to the empty message.
                    if (WebResponse.equals("true")) {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        ArrArbitration = jsonObj.getJSONArray("GetAttendanceDetailList");
                        leng =ArrArbitration.length();
                        // The shared cache is emptied here only when the reply's Result is "true",
                        // and it is refilled in onPostExecute. A reply with any other Result
                        // leaves the cache as it was.
                        LocalDataBase.modelAttendances.clear();
                        if(leng!=0) {
                            for (int i = 0; i < leng; i++) {
                                JSONObject c = ArrArbitration.getJSONObject(i);
                                // getString throws JSONException when a key is missing, and that
                                // exception is caught below. Rows added before it are kept: if the
                                // third row lacks "Remarks", two rows are shown.
                                String mUserId = c.getString("UserId");
                                String mUsername = c.getString("Username");
                                String mOfficeId = c.getString("OfficeId");
                                String mUserImage = c.getString("UserImage");
                                String mLatitude = c.getString("Latitude");
                                String mLongitude = c.getString("Longitude");
                                String mGoogleAddress = c.getString("GoogleAddress");
                                String mManualAdress = c.getString("ManualAdress");
                                String mRemarks = c.getString("Remarks");
                                String mCreateDate = c.getString("CreateDate");
                                String mCompressPhotoName = c.getString("CompressPhotoName");
                                String mOfficeName = c.getString("OfficeName");
                                String mIntTime = c.getString("IntTime");
                                String mAttType = c.getString("AttType");
                                // Every field is copied from the JSON row as a string, with no
                                // conversion.
                                ModelAttendance modelAttendance = new ModelAttendance();
                                modelAttendance.setCompressPhotoName(mCompressPhotoName);
                                modelAttendance.setCreateDate(mCreateDate);
                                modelAttendance.setGoogleAddress(mGoogleAddress);
                                modelAttendance.setIntTime(mIntTime);
                                modelAttendance.setLatitude(mLatitude);
                                modelAttendance.setLongitude(mLongitude);
                                modelAttendance.setManualAdress(mManualAdress);
                                modelAttendance.setOfficeId(mOfficeId);
                                modelAttendance.setOfficeName(mOfficeName);
                                modelAttendance.setRemarks(mRemarks);
                                modelAttendance.setUserId(mUserId);
                                modelAttendance.setUserImage(mUserImage);
                                modelAttendance.setUsername(mUsername);
                                modelAttendance.setmAttType(mAttType);
                                parsedRows.add(modelAttendance);
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    int stv = e.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException ie) {
                    int stv = ie.getStackTrace()[0].getLineNumber();
                } catch (JSONException je) {
                    int stv = je.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException re) {
                    int stv = re.getStackTrace()[0].getLineNumber();
                } catch (Exception e) {
                    int stv = e.getStackTrace()[0].getLineNumber();
                }
            }
            // The return value is not used; onPostExecute reads parsedRows instead.
            return null;
        }
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            // The list's contents are replaced in place so the adapter keeps its reference to the
            // same list.
            modelAttendances.clear();
            modelAttendances.addAll(parsedRows);
            adapterAttendance.notifyDataSetChanged();
            if (modelAttendances.size() !=0) {
                lv_atten.setAdapter(adapterAttendance);
                lv_atten.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                // Appends to the cache, which doInBackground has already emptied for a "true"
                // reply. AutoSearch "1" later restores the list from this cache.
                LocalDataBase.modelAttendances.addAll(modelAttendances);
                // The click listener is attached again each time rows are shown.
                OnItemClicking();
            } else {
                // An empty list covers a failed request, a reply whose Result is not "true", and a
                // zero-length array.
                lv_atten.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("No Data found");
            }
        }
        protected void onCancelled() {
        }
    }
}
