/*
 * Collects a letter-details form, validates it and posts it as JSON to a web service. When the
 * view is created, GetOfficeName loads the constituency-type list into the spinner. Picking a type
 * writes LocalDataBase.ConstituencyType. For types "1" and "2", that value turns on a delayed
 * search on the name field, and the search result or a picked suggestion sets
 * LocalDataBase.officeID. Submit checks the fields in a fixed order and then runs AddVIPReference,
 * whose result decides between a success dialog that leads to PendingForUpload and a toast. State
 * is shared through static LocalDataBase fields, so values from an earlier visit can carry over
 * into this screen.
 */
package com.fennenor.AfterLogin.VipReference.classes;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.VipReference.Adapter.AddDropDownAdapter;
import com.fennenor.AfterLogin.VipReference.Adapter.AddSpinnerAdapter;
import com.fennenor.AfterLogin.VipReference.ModelVip.DropDownModel;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.MessageString;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class AddRefrence extends Fragment implements WorkActivity.OnBackPressedListener {
    /**
     * Log tag used by the Volley search method when it logs the request URL.
     */
    public static final String TAG = AddRefrence.class.getSimpleName();

    /**
     * Written to the "Crash_Details" preferences under LocalDataBase.PageName by pageNameAppCrash
     * when the view is created.
     */
    String StPageName = "AddRefrence";

    /**
     * Both are opened in pageNameAppCrash; only sharedPreferences is written, through editor.
     */
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    private String select = "0";
    private LinearLayout parentView;
    private EditText addressTo, letterNo, ed_date, subject, remarks;
    private AutoCompleteTextView name;
    /**
     * mName through remark are trimmed snapshots taken when submit is tapped and read later by
     * AddVIPReference.onPreExecute. text holds the name-field contents read when fetchTask runs,
     * and webID ends up holding the last Id parsed by GetOfficeName.
     */
    private String mName, address, letter, subjec, remark, text, webID;
    private Spinner spinner;
    private AddSpinnerAdapter mAdapter;
    private AddDropDownAdapter mEditAdapter;
    private TextView submit;
    private TextWatcher watcher;
    /**
     * Created on the first search and reused for later searches; onDestroy stops it.
     */
    private RequestQueue requestQueue;

    /**
     * Starts at the current date, holds the last picked date and seeds the picker, so reopening it
     * shows the previous choice.
     */
    final Calendar myCalendar = Calendar.getInstance();
    private String date;
    /**
     * Spinner items, with the "---Select---" placeholder (id "0") first, filled by GetOfficeName
     * on each run.
     */
    private ArrayList<DropDownModel> mDropDown = new ArrayList<>();
    /**
     * Name-field suggestions, cleared and refilled from each successful search response.
     */
    private ArrayList<DropDownModel> mOfficeList = new ArrayList<>();

    AppClass appClass;
    /**
     * Posted on the name view with a delay and removed on each keystroke, so only the last pause
     * in typing starts a search.
     */
    private Runnable fetchTask = new Runnable() {
        @Override
        public void run() {
            AutoTextComplete();
        }
    };

    public AddRefrence() {
        // Required empty public constructor
    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts its dispatchers, so searches still queued are not processed
        // after the fragment is destroyed.
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_refrence, container, false);

        ((WorkActivity) getActivity()).setOnBackPressedListener(this);

        // Used for the network check on submit and is called again when a search request fails.
        appClass = (AppClass) getActivity().getApplication();

        // Records this screen's name before any view wiring, so the stored page name is already
        // set if a later step fails.
        pageNameAppCrash();

        parentView = (LinearLayout) view.findViewById(R.id.ll_parentAdd);
        ed_date = (EditText) view.findViewById(R.id.date_vip);
        // Not focusable, so tapping opens the date picker through the click listener instead of
        // the keyboard, and the text can only come from updateLabel.
        ed_date.setFocusable(false);

        name = (AutoCompleteTextView) view.findViewById(R.id.ed_consit);
        // The widget's own filtering waits for two characters, but search results are shown with
        // showDropDown regardless of length.
        name.setThreshold(2);
        addressTo = (EditText) view.findViewById(R.id.adress_add);
        letterNo = (EditText) view.findViewById(R.id.letter_no);
        subject = (EditText) view.findViewById(R.id.add_subject);
        remarks = (EditText) view.findViewById(R.id.add_remarks);
        spinner = (Spinner) view.findViewById(R.id.selectVip);
        submit = (TextView) view.findViewById(R.id.submit_vip);

        // This local listener named date shadows the String field date inside onCreateView; the
        // field is set only when submit is tapped. It copies the picked values into myCalendar and
        // then refreshes the label.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();

            }

        };

        ed_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on myCalendar's stored year, month and day; the month is zero-based, as in
                // Calendar.
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        // Listeners are wired first, then the constituency-type list is requested.
        onClick();
        runService();

        return view;
    }

    //Page Name For Crash.....................
    public void pageNameAppCrash() {
        // Mode 0 is the same value as MODE_PRIVATE; commit writes synchronously before the method
        // returns.
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", 0);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    public void runService() {
        // When there is no connection, only a toast is shown and the spinner stays without items,
        // with no later retry from this fragment.
        boolean isInternetPresent = LocalDataBase.isNetwork(getActivity());
        if (!isInternetPresent) {
            Toast.makeText(getActivity(), MessageString.CheckInternetConnect, Toast.LENGTH_SHORT).show();
        } else {
            new GetOfficeName().execute();
        }
    }

    /**
     * Builds a GET query from the selected type, the typed text and the login fields, then passes
     * the whole string through Url.GetUrl. The response fills mOfficeList and the name field's
     * dropdown on the main thread.
     */
    private void AutoTextComplete() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        String url = getString(R.string.Url_AutoCompleteText);

        url = url + "VIPId=" + LocalDataBase.ConstituencyType + "&";
        url = url + "searchtext=" + text + "&";
        url = url + "AppLoginId=" + getString(R.string.Vip_LoginId) + "&";
        url = url + "AppPassword=" + getString(R.string.Vip_Password) + "&";
        url = url + "WSName=" + getString(R.string.Vip_WSname);
        url = Url.GetUrl(url);

        // The password is masked before logging
        Log.d(TAG, "Url" + url.replace("AppPassword=" + getString(R.string.Vip_Password), "AppPassword=****"));

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    String res = response.getString("Result");
                    String msg = response.getString("Message");

                    // Only a Result of exactly "true" rebuilds the list; any other value leaves
                    // the previous suggestions in mOfficeList.
                    if (res.equals("true")) {

                        mOfficeList.clear();
                        JSONArray jsonArray = response.getJSONArray("ConstituencyTypeList");
                        int count = jsonArray.length();
                        for (int i = 0; i < count; i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            String name = jsonObject.getString("Constituency");
                            String officeId = jsonObject.getString("Id");
                            // Sets officeID when a returned name equals the typed text after
                            // trimming, ignoring case. Typing "North " with a returned "north"
                            // takes that entry's Id. If no name matches, the "0" set on the
                            // keystroke stays.
                            if (name.trim().equalsIgnoreCase(AddRefrence.this.name.getText().toString().trim())) {
                                LocalDataBase.officeID = officeId;
                            }

                            DropDownModel officeModel = new DropDownModel();
                            officeModel.setName(name);
                            officeModel.setOfficeID(officeId);

                            mOfficeList.add(officeModel);

                        }
                    }

                    // A non-empty list gets a fresh adapter and the dropdown is opened; an empty
                    // "true" list shows nothing, and any other Result shows the generic message.
                    if (res != null && res.equals("true")) {
                        if (!(mOfficeList.size() == 0)) {
                            mEditAdapter = new AddDropDownAdapter(getActivity(), mOfficeList);
                            name.setAdapter(mEditAdapter);
                            name.showDropDown();
                        }
                    } else {
                        Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                    }

                } catch (NullPointerException e) {
                    Toast.makeText(getActivity(), "Office not found.", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Office not found.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error shows no toast from here; only
                // appClass.isNetworkAvailable() is called.
                appClass.isNetworkAvailable();
            }
        });
        // Each attempt waits up to 90000 ms (90 seconds), with Volley's default retry count and
        // backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(jsonObjectRequest);

    }

    public void onClick() {


        // Tapping the background hides the soft keyboard; getCurrentFocus can be null when nothing
        // has focus, which the check guards against.
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                View focused = getActivity().getCurrentFocus();
                if (focused != null) {
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }
            }
        });

        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Searches run only for types "1" and "2". Each change resets officeID to "0" so
                // an earlier pick is not sent with edited text, and it restarts the 500 ms timer.
                // Typing "abc" quickly sends one search for "abc".
                if (LocalDataBase.ConstituencyType.equals("1") || LocalDataBase.ConstituencyType.equals("2")) {
                    text = name.getText().toString();
                    LocalDataBase.officeID = "0";
                    name.removeCallbacks(fetchTask);
                    name.postDelayed(fetchTask, 500); // 500ms delay before the search is run
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        name.addTextChangedListener(watcher);
        name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion first replaces the text, which fires the watcher, sets
                // officeID to "0" and schedules a search. This listener runs after that, restores
                // the picked entry's id and cancels the scheduled search.
                LocalDataBase.officeID = ((DropDownModel) parent.getItemAtPosition(position)).getOfficeID();
                name.removeCallbacks(fetchTask);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Snapshots every field, trimmed, into the fields that AddVIPReference reads when
                // it builds the request.
                mName = name.getText().toString().trim();
                address = addressTo.getText().toString().trim();
                letter = letterNo.getText().toString().trim();
                subjec = subject.getText().toString().trim();
                remark = remarks.getText().toString().trim();
                date = ed_date.getText().toString().trim();

                // Checks run in a fixed order, and only the first failure is reported, with focus
                // moved to its field. With a type and a name filled but the letter number empty,
                // "Please enter letter no." is shown and the later checks are skipped. The
                // placeholder id "0" counts as no type selected.
                if (!(LocalDataBase.ConstituencyType == null)) {
                    if (LocalDataBase.ConstituencyType.equals("0")) {

                        Custalert("Please select Constituency type");
                        spinner.requestFocus();
                    } else if (TextUtils.isEmpty(mName)) {
                        Custalert("Please select Constituency");
                        name.requestFocus();
                    } else if (TextUtils.isEmpty(letter)) {
                        Custalert("Please enter letter no.");
                        letterNo.requestFocus();
                    } else if (TextUtils.isEmpty(date)) {
                        Custalert("Please enter date");
                        ed_date.requestFocus();
                    } else if (TextUtils.isEmpty(address)) {
                        Custalert("Please enter address");
                        addressTo.requestFocus();
                    } else if (TextUtils.isEmpty(subjec)) {
                        Custalert("Please enter subject");
                        subject.requestFocus();
                    } else if (TextUtils.isEmpty(remark)) {
                        Custalert("Please enter remarks");
                        remarks.requestFocus();
                    } else {
                        // The request task starts only after every field passes and the network
                        // check succeeds.
                        if (appClass.isNetworkAvailable()) {
                            new AddVIPReference().execute();
                        } else {
                            Custalert("Please check internet connection and try again.");
                        }
                    }
                } else {
                    Custalert("Please select Constituency type");
                }
            }
        });


    }

    /**
     * Shows the server's success message in both header views with a single Ok button, since No is
     * hidden and the dialog cannot be cancelled. Ok switches to PendingForUpload and then closes
     * the dialog.
     */
    public void postUpdate(String message) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no1);
        // set the custom dialog components - text, image and
        // button
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        System.out.println("Message" + message);

        TextView dialog_header_txt = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);

        LinearLayout ll_yes_no_header = (LinearLayout) dialog.findViewById(R.id.ll_yes_no_header);
        LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

        dialog_header_txt.setText(message);
        dialog_header_2.setText(message);
        tv_yes.setText("Ok");

        ll_header_yes_no.setVisibility(View.VISIBLE);
        ll_yes_no_header.setVisibility(View.GONE);
        tv_no.setVisibility(View.GONE);

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PendingForUpload pendingForUpload = new PendingForUpload();
                ((WorkActivity) getActivity()).changefragment(pendingForUpload, LocalDataBase.Pending_Upload);
                dialog.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();


    }

    /**
     * Same single-button layout as postUpdate, but Ok only closes the dialog; used for validation
     * and connection messages.
     */
    public void Custalert(String message) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no1);
        // set the custom dialog components - text, image and
        // button
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        System.out.println("Message" + message);

        TextView dialog_header_txt = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);

        LinearLayout ll_yes_no_header = (LinearLayout) dialog.findViewById(R.id.ll_yes_no_header);
        LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

        dialog_header_txt.setText(message);
        dialog_header_2.setText(message);
        tv_yes.setText("Ok");

        ll_header_yes_no.setVisibility(View.VISIBLE);
        ll_yes_no_header.setVisibility(View.GONE);
        tv_no.setVisibility(View.GONE);

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Writes myCalendar into the date field as dd/MM/yyyy, and that text is what submit sends as
     * Date. Locale.US keeps the digits and separators fixed whatever the device locale, so day 7
     * always shows as "07".
     */
    private void updateLabel() {

        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        ed_date.setText(sdf.format(myCalendar.getTime()));

    }

    /**
     * Called by WorkActivity's back listener, set in onCreateView; the back press leaves the
     * screen only if the user confirms.
     */
    @Override
    public void doBack() {

        AddRefrence.this.Customalert("Do you want to go home ?");

    }

    /**
     * Uses the two-button dialogue_yes_no layout with the second header hidden. Yes replaces this
     * screen with HomeAfterLogin without animation, and No only closes the dialog, so the form
     * stays as entered.
     */
    public void Customalert(String message) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        // set the custom dialog components - text, image and
        // button
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        System.out.println("Message" + message);

        TextView dialog_header_txt = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);

        LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

        dialog_header_txt.setText(message);
        tv_yes.setText("Yes");

        ll_header_yes_no.setVisibility(View.VISIBLE);
        dialog_header_2.setVisibility(View.GONE);
        dialog_header_2.setText("You want to discard the change?");

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HomeAfterLogin homeAfterLogin = new HomeAfterLogin();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(homeAfterLogin, LocalDataBase.Tag_Home);
                dialog.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * AsyncTask form of the search: builds the same query on the main thread, fetches and parses
     * it in doInBackground, and attaches the suggestions in onPostExecute.
     */
    private class AutoTextComplete extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        JSONArray ArrDetail;
        String jsonStr;
        String url, WebResponse, WebMessage;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            url = getString(R.string.Url_AutoCompleteText);

            url = url + "VIPId=" + LocalDataBase.ConstituencyType + "&";
            url = url + "searchtext=" + text + "&";
            url = url + "AppLoginId=" + getString(R.string.Vip_LoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.Vip_Password) + "&";
            url = url + "WSName=" + getString(R.string.Vip_WSname);

            url = Url.GetUrl(url);

        }

        @Override
        protected String doInBackground(String... arg0) {
            try {

                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);


            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
            // A null body sets WebResponse to "false", so onPostExecute shows the generic message
            // instead of suggestions.
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if (WebResponse.equals("true")) {

                        mOfficeList.clear();
                        JSONObject  jsonObject1 = new JSONObject(jsonStr);
                        ArrDetail = jsonObject1.getJSONArray("ConstituencyTypeList");

                        int count = ArrDetail.length();
                        for (int i = 0; i < count; i++) {

                            JSONObject jsonObject = ArrDetail.getJSONObject(i);

                            String name = jsonObject.getString("Constituency");
                            String officeId = jsonObject.getString("Id");
                            LocalDataBase.officeID = officeId;

                            DropDownModel officeModel = new DropDownModel();
                            officeModel.setName(name);
                            officeModel.setOfficeID(officeId);

                            mOfficeList.add(officeModel);

                        }
                    }
                } catch (final JSONException e) {
                    WebResponse = "false";
                }

            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (WebResponse != null && WebResponse.equals("true")) {
                if (!(mOfficeList.size() == 0)) {
                    mEditAdapter = new AddDropDownAdapter(getActivity(), mOfficeList);
                    name.setAdapter(mEditAdapter);
                    name.showDropDown();
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onCancelled() {
        }
    }


    /**
     * Loads the constituency-type list for the spinner, showing a progress dialog that cannot be
     * cancelled until the response is handled.
     */
    private class GetOfficeName extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        JSONArray ArrDetail;
        String jsonStr;
        String url, WebResponse, WebMessage;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing the dialog with cancelable set to false blocks input until onPostExecute
            // dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            url = getString(R.string.Url_GetOfficeName);

            url = url + "AppLoginId=" + getString(R.string.Vip_LoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.Vip_Password) + "&";
            url = url + "WSName=" + getString(R.string.Vip_WSname);


            url = Url.GetUrl(url);


        }

        @Override
        protected String doInBackground(String... arg0) {
            try {

                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);


            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");

                    if (WebResponse.equals("true")) {
                        JSONObject jsonObject1 = new JSONObject(jsonStr);
                        ArrDetail = jsonObject1.getJSONArray("ConstituencyTypeList");

                        // The placeholder's id "0" is what the submit check treats as no type
                        // selected.
                        DropDownModel modell1 = new DropDownModel();
                        modell1.setName("---Select---");
                        modell1.setOfficeID("0");

                        mDropDown.add(modell1);

                        int count = ArrDetail.length();
                        for (int i = 0; i < count; i++) {

                            JSONObject jsonObject = ArrDetail.getJSONObject(i);

                            String name = jsonObject.getString("Constituency");
                            webID = jsonObject.getString("Id");


                            DropDownModel model = new DropDownModel();
                            model.setName(name);
                            model.setOfficeID(webID);

                            mDropDown.add(model);

                        }
                    }
                } catch (final JSONException e) {
                    WebResponse = "false";
                }

            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed first, so the dialog closes on success and on failure alike.
            progressDialogqqqqq.dismiss();
            if (WebResponse != null && WebResponse.equals("true")) {
                if (!(mDropDown.size() == 0)) {
                    mAdapter = new AddSpinnerAdapter(getActivity(), mDropDown);
                    spinner.setAdapter(mAdapter);

                    // Each selection copies the chosen item's id into
                    // LocalDataBase.ConstituencyType, which the name search, the submit checks and
                    // the request body all read.
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            LocalDataBase.ConstituencyType = mDropDown.get(position).getOfficeID();

                            if (LocalDataBase.ConstituencyType.equals("1") || LocalDataBase.ConstituencyType.equals("2")) {
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Sends the form as a single-object JSON array through HttpPostCall.call. The Result and
     * Message fields decide which outcome onPostExecute shows.
     */
    private class AddVIPReference extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialogqqqqq2;
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONArray ArrArbitration;
        String Resulttttttt = null, intime_response, responseMessage = "";
        String url;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());

            // The dialog shown here is the one kept in the field and dismissed in onPostExecute.
            progressDialogqqqqq2 = ProgressDialog.show(getActivity(), "Please wait...", "Processing Request.....", false, false, null);
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            url = getString(R.string.Url_AddReference);

            try {
                object.put("AppLoginId", getResources().getString(R.string.Vip_LoginId));
                object.put("AppPassword", getResources().getString(R.string.Vip_Password));
                object.put("WSName", getResources().getString(R.string.Vip_WSname));
                // Only types "1" and "2" send the chosen or matched officeID. Any other type, such
                // as "3", sends the integer 0, and the typed name goes only as ConstituencyName.
                if (LocalDataBase.ConstituencyType.equals("1") || LocalDataBase.ConstituencyType.equals("2")) {
                    object.put("ConstituencyId", LocalDataBase.officeID);
                } else {
                    object.put("ConstituencyId", 0);
                }
                object.put("ConstituencyType", LocalDataBase.ConstituencyType);
                object.put("ConstituencyName", mName);
                object.put("LetterNo", letter);
                object.put("Date", date);
                object.put("UserID", LocalDataBase.UserId);
                object.put("CreateOfficeId", LocalDataBase.OfficeId);
                object.put("AddressTo", address);
                object.put("Subject", subjec);
                object.put("Remarks", remark);
                object.put("FlagSubmutType", "Add");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The object is wrapped in an array because HttpPostCall.call takes a JSONArray.
            jsonArray.put(object);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {

                // A null body, or a body that does not parse, sets intime_response to "false", so
                // onPostExecute shows a toast instead of the success dialog.
                Resulttttttt = HttpPostCall.call(url, jsonArray, getActivity());

                if (Resulttttttt != null) {
                    JSONObject emp = new JSONObject(Resulttttttt);

                    intime_response = emp.getString("Result");
                    responseMessage = emp.getString("Message");
                    System.out.println("response" + intime_response);


                } else {
                    intime_response = "false";
                }

            } catch (final JSONException e) {
                e.printStackTrace();
                intime_response = "false";
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq2.dismiss();
            // "true" opens the success dialog and "false" toasts the server message. Any other
            // Result, such as "0", falls through to the generic message.
            if (intime_response != null && intime_response.equals("true")) {
                postUpdate(responseMessage);

            } else if (intime_response != null && intime_response.equals("false")) {
                Toast.makeText(getActivity(), responseMessage, Toast.LENGTH_SHORT).show();
            } else {

                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }


        }

        @Override
        protected void onCancelled() {
        }
    }


}
