/*
 * Runs the home screen shown before login. onCreateView binds ten icon tiles, reads the login
 * state from the userDetail preferences, clears the app cache, routes launcher shortcuts and then
 * starts the pop-up message flow. That flow reads the stored message rows and keeps the first
 * row's id in the static MessageID. It then either shows the stored messages as dialogs (offline,
 * or when the server date matches the stored one) or saves the server date and starts
 * POPUPMessageService. A tile tap sets Flag and passes through a chain of permission methods that
 * ends in phonepermission, which opens the matching screen through HomeActivity.changefragment;
 * the login tile first asks the server about an update.
 */
package com.fennenor.BeforeLogin.common;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennenor.BeforeLogin.BackEnd.Model.ApplicantCategoryModel;
import com.fennenor.BeforeLogin.BackEnd.POPUPMessageService;
import com.fennenor.BeforeLogin.BackEnd.SQL_DataBaseClass4;
import com.fennenor.BeforeLogin.OfficeAddressPhoneno.searchable.Office_Search;
import com.fennenor.BeforeLogin.common.PhotoGallery.SearchPhotos;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.LocalLinks;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeBeforeLogin extends Fragment implements HomeActivity.OnBackPressedListener {
    /**
     * Tile images bound in onCreateView. onClicking attaches a listener to each of them, so it
     * must run only after every findViewById below has assigned these fields.
     */
    ImageView ll_login_icon, ll_organisation_icon, ll_address_icon, ll_ordercir_icon,
            ll_citizen_icon, ll_galary_icon, ll_privacy_icon, ll_infra_icon, ll_building_icon, ll_aboutUs_icon;
    /**
     * Application object cast to AppClass. Its isNetworkAvailable result gates every tile, the
     * shortcut routing and the choice between the offline and online message paths.
     */
    AppClass LocalObj;
    /**
     * Page label that pageNameAppCrash writes into the Crash_Details preferences, so a recorded
     * crash can be tied to this screen.
     */
    String StPageName = "HomeBeforeLogin";
    //---- Permission
    String ImeiNo = "";
    /**
     * Copy of the loginStatus flag from userDetail, read once in onCreateView. The shortcut
     * routing, the update check and VersionAlert's Continue button use it to choose the PIN screen
     * (true) or the login screen (false).
     */
    boolean checkLogin = false;
    /**
     * Set by each tile's click handler just before the permission chain runs, and read by
     * phonepermission to pick the screen. It keeps the last tapped tile until another tap replaces
     * it.
     */
    String Flag = "";
    //-----------Preferences
    SharedPreferences sharedPreferences, sharedUserDetail, shared;
    SharedPreferences.Editor editor1, editors;

    SharedPreferences notificationDetail;

    private String userPin;
    private String isExpired;
    private String userId;
    private String userName;

    /**
     * Message entries in reverse database order, appended by getLocalDataMBDATAPop and walked by
     * PopMessage. The list is created in onCreateView and is only ever appended to in this class.
     */
    private ArrayList<ApplicantCategoryModel> getSetApplicantName;
    /**
     * Static, so the value outlives any one fragment instance. It starts as "0". getLocalDataMB
     * replaces it with the first stored row's id, or with "" when reading fails. GetCurrentTime1
     * branches on "0", on "" and on any other value.
     */
    public static String MessageID = "0";
    /**
     * Local store of pop-up message rows. Rows are read through sampleGettingMB, and UpdateRowMB
     * marks a row after the user opts out of it.
     */
    SQL_DataBaseClass4 sqlDataBaseClass4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sh_home_activity, container, false);
        ((HomeActivity) getActivity()).setOnBackPressedListener(this);
        LocalObj = (AppClass) getActivity().getApplication();

        sqlDataBaseClass4 = new SQL_DataBaseClass4(getActivity());
        getSetApplicantName = new ArrayList<>();

        // Runs before the tile lookups, so the page name is stored even if a later setup step
        // throws.
        pageNameAppCrash();
        ll_login_icon = view.findViewById(R.id.ll_login_icon);
        ll_organisation_icon = view.findViewById(R.id.ll_organisation_icon);
        ll_address_icon = view.findViewById(R.id.ll_address_icon);
        ll_ordercir_icon = view.findViewById(R.id.ll_ordercir_icon);
        ll_citizen_icon = view.findViewById(R.id.ll_citizen_icon);
        ll_galary_icon = view.findViewById(R.id.ll_galary_icon);
        ll_privacy_icon = view.findViewById(R.id.ll_privacy_icon);
        ll_infra_icon = view.findViewById(R.id.ll_infra_icon);
        ll_building_icon = view.findViewById(R.id.ll_building_icon);
        ll_aboutUs_icon = view.findViewById(R.id.ll_aboutUs_icon);

        // An empty file yields loginStatus false, so a first run takes the login path. The string
        // reads pass the current field value as the default, and that value is still null here, so
        // a missing key leaves the field null.
        shared = getActivity().getSharedPreferences("userDetail", 0);
        checkLogin = shared.getBoolean("loginStatus", false);
        userPin = shared.getString("PIN", userPin);
        isExpired = shared.getString("IsExpired", isExpired);
        userId = shared.getString("UserId", userId);
        userName = shared.getString("UserName", userName);

        // The listeners use the tile fields, so this call must come after the findViewById calls
        // above.
        onClicking();
        // Empties the whole cache directory each time this view is created. The recursive delete
        // and its failure rules are in deleteDir.
        deleteCache(getActivity());

        /**
         * Shortcut Start
         * **/
        if (LocalDataBase.Shortcutid.equals("Submit Complaint") || LocalDataBase.Shortcutid.equals("Open Complain") || LocalDataBase.Shortcutid.equals("Check Status")) {
            // The three shortcut ids skip the home tiles. Offline, a toast appears and the home
            // screen stays; online, a logged-in user goes to the PIN screen and anyone else goes
            // to login. Shortcutid is static and is not cleared in this file.
            if (!LocalObj.isNetworkAvailable()) {
                Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
            } else {
                if (checkLogin) {
                    PinGenerateActivity fragment = new PinGenerateActivity();
                    ((HomeActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_PIN);
                } else {
                    LoginActivity fragment = new LoginActivity();
                    ((HomeActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_Login);
                }
            }
        }

        // Starts the pop-up message flow last, after the tiles and the shortcut routing are in
        // place.
        getLocalDataMB();

        return view;
    }

    /**
     * Fetches the server's current date, which serves as "today" when PopMessage checks validity.
     * The result decides whether to refresh messages through POPUPMessageService or to show the
     * stored ones. The progress dialog cannot be cancelled, so it blocks the screen until the
     * response or the error arrives.
     */
    private void GetCurrentTime1() {
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url = getString(R.string.url_HR) + "/api/Common/GetCurrentDateTime?value=1";
        Log.d("ContentValues", "Url" + url);
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        JsonObjectRequest strReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jObj) {
                progressDialog.dismiss();
                String todayDate;
                try {
                    // If TodayDate is missing, a JSONException jumps to the empty catch below. The
                    // dialog has already been dismissed at that point, so nothing else happens.
                    todayDate = jObj.getString("TodayDate");

                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CheckDate", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Decision table. "0" (the default, for example when the table was empty):
                    // store the date and start the service. "" (the cursor read failed): do
                    // nothing. Any other id: if the stored date equals the server date, show the
                    // stored messages; otherwise store the new date and start the service.
                    // Example: stored X, server X, so getLocalDataMBDATAPop runs; server Y, so Y
                    // is stored and the service starts.
                    if (MessageID.equals("0")) {
                        // PopMessage parses the TodateDate key as today's date, so this value has
                        // to be saved before any stored message can pass the validity check.
                        editor.putString("TodateDate", todayDate);
                        editor.commit();
                        editor.apply();
                        getActivity().startService(new Intent(getActivity(), POPUPMessageService.class));
                    } else {
                        if (!MessageID.equals("")) {
                            if (!sharedPreferences.getString("TodateDate", "").equals(todayDate)) {
                                editor.putString("TodateDate", todayDate);
                                editor.commit();
                                editor.apply();
                                getActivity().startService(new Intent(getActivity(), POPUPMessageService.class));

                            } else {
                                getLocalDataMBDATAPop();
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only dismisses the dialog. No stored messages are shown, unlike
                // the offline branch in getLocalDataMB.
                progressDialog.dismiss();
                Log.i(VolleyLog.TAG, "Error :" + error.toString());
            }
        });
        // With Volley's DefaultRetryPolicy the first attempt times out at 90 s. The single retry
        // grows the timeout by the 1.0 multiplier to 180 s, so in the worst case about 270 s pass
        // before the error listener runs.
        strReq.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
        queue.add(strReq);
    }


    //------get local data  ---------
    public void getLocalDataMB() {
        // Reads the stored message rows only to set MessageID, then shows stored messages directly
        // when offline or asks the server for the date when online. Both the normal path and the
        // failure path end in the same network-based choice.
        Cursor rs = null;
        try {
            // If the query throws, rs stays null. The loop in the next try then throws a
            // NullPointerException, and its catch sets MessageID to "".
            rs = sqlDataBaseClass4.sampleGettingMB();
            rs.moveToFirst();
        } catch (Exception e) {
        }
        try {
            // The inner loop walks every row to the end but reads column 3 only while j is 0, so
            // MessageID becomes the first row's id; rows with ids 7, 9 and 12 give "7". An empty
            // cursor skips both loops and MessageID keeps its previous value, which is "0" on
            // first use.
            while (!rs.isAfterLast()) {
                int j = 0;
                while (!rs.isAfterLast()) {
                    if (j == 0) {
                        MessageID = rs.getString(3);
                    }
                    rs.moveToNext();
                    j++;
                }
                rs.moveToNext();
            }
            // Offline, the stored messages are checked against the last saved server date. Online,
            // GetCurrentTime1 refreshes that date first.
            if (!LocalObj.isNetworkAvailable()) {
                getLocalDataMBDATAPop();
            } else {
                GetCurrentTime1();
            }

        } catch (Exception e) {
            // "" marks a read failure. When online, GetCurrentTime1 then ignores the response.
            // When offline, the stored rows are queried again for display.
            MessageID = "";
            if (!LocalObj.isNetworkAvailable()) {
                getLocalDataMBDATAPop();
            } else {
                GetCurrentTime1();
            }
        }
    }

    //------get local data  ---------

    public void getLocalDataMBDATAPop() {
        // Loads every stored message row into a local list, then copies the rows in reverse order
        // into getSetApplicantName. PopMessage is called only when this call read at least one
        // row.
        ArrayList<ApplicantCategoryModel> getSetApplicantName11;
        getSetApplicantName11 = new ArrayList<>();
        getSetApplicantName11.clear();

        Cursor rs;
        // Here the query and moveToFirst sit outside any try, so a failure reaches the caller
        // instead of being swallowed.
        rs = sqlDataBaseClass4.sampleGettingMB();
        rs.moveToFirst();
        try {
            while (!rs.isAfterLast()) {
                while (!rs.isAfterLast()) {

                    // Column layout as read here: 1 is the message text, 2 the restriction flag, 3
                    // the message id, 4 the version, 5 the validity date in dd/MM/yyyy form, and 6
                    // the per-message checkbox state. Column 0 is not read.
                    String Message = rs.getString(1);
                    String IsRestriction = rs.getString(2);
                    String MessageId = rs.getString(3);
                    String VersionNo = rs.getString(4);
                    String ValidityDate = rs.getString(5);
                    String CheckBox = rs.getString(6);

                    ApplicantCategoryModel applicantCategoryModel = new ApplicantCategoryModel();
                    applicantCategoryModel.setMessage(Message);
                    applicantCategoryModel.setIsRestriction(IsRestriction);
                    applicantCategoryModel.setMessageId(MessageId);
                    applicantCategoryModel.setVersionNo(VersionNo);
                    applicantCategoryModel.setValidity_Date(ValidityDate);
                    applicantCategoryModel.setCheckBox(CheckBox);

                    getSetApplicantName11.add(applicantCategoryModel);
                    rs.moveToNext();
                }
                // copy the rows in reverse order
                if (getSetApplicantName11.size() != 0) {
                    // Example: rows A, B and C are read in that order, and the field receives C, B
                    // and A, appended after anything it already held.
                    for (int k = getSetApplicantName11.size() - 1; k > -1; k--) {
                        String Message = getSetApplicantName11.get(k).getMessage();
                        String IsRestriction = getSetApplicantName11.get(k).getIsRestriction();
                        String MessageId = getSetApplicantName11.get(k).getMessageId();
                        String VersionNo = getSetApplicantName11.get(k).getVersionNo();
                        String ValidityDate = getSetApplicantName11.get(k).getValidity_Date();
                        String CheckBox = getSetApplicantName11.get(k).getCheckBox();

                        ApplicantCategoryModel applicantCategoryModel1 = new ApplicantCategoryModel();
                        applicantCategoryModel1.setMessage(Message);
                        applicantCategoryModel1.setIsRestriction(IsRestriction);
                        applicantCategoryModel1.setMessageId(MessageId);
                        applicantCategoryModel1.setVersionNo(VersionNo);
                        applicantCategoryModel1.setValidity_Date(ValidityDate);
                        applicantCategoryModel1.setCheckBox(CheckBox);
                        getSetApplicantName.add(applicantCategoryModel1);
                    }
                }
                // The inner loop has already moved the cursor past the last row, so the outer loop
                // body runs only once.
                rs.moveToNext();
            }
        } catch (Exception e) {
        }
        // PopMessage walks the whole field list, so it also sees entries appended by earlier calls
        // on this instance.
        if (getSetApplicantName11.size() != 0) {
            PopMessage();
        }
    }

    //------get local data  ---------

    protected void PopMessage() {
        // For each entry, shows a dialog when the entry's version fits this build and its validity
        // date has not passed the stored server date. Restricted entries are always shown; other
        // entries respect the opt-out flags.
        if (getSetApplicantName.size() != 0) {
            for (int k = 0; k < getSetApplicantName.size(); k++) {
                String Message = getSetApplicantName.get(k).getMessage();
                String IsRestriction = getSetApplicantName.get(k).getIsRestriction();
                String MessageId = getSetApplicantName.get(k).getMessageId();
                String VersionNo = getSetApplicantName.get(k).getVersionNo();
                String ValidityDate = getSetApplicantName.get(k).getValidity_Date();
                String CheckBox = getSetApplicantName.get(k).getCheckBox();

                // Version1 is this build's version label. Each row's VersionNo is compared against
                // it.
                String ver = getString(R.string.Version1);
                // The first branch takes rows whose version equals this build's. The else branch
                // shows only rows with an empty or "null" version, so rows for any other version
                // are skipped. Example with ver "A": a row "A" takes the first branch, "" takes
                // the second, and "B" takes neither.
                if (VersionNo.equals(ver) && !VersionNo.equals("") && !VersionNo.equals("null")) {
                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        // Throws ParseException if the validity date or the stored TodateDate is
                        // not in dd/MM/yyyy form, for example when nothing has been stored yet and
                        // the app is offline. The catch below then skips that row silently.
                        Date enteredDate = dateFormat.parse(ValidityDate);
                        long time = enteredDate.getTime();
                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CheckDate", Context.MODE_PRIVATE);
                        Date enteredDate1 = new SimpleDateFormat("dd/MM/yyyy").parse(sharedPreferences.getString("TodateDate", ""));
                        long time1 = enteredDate1.getTime();
                        // Both dates parse to midnight of their day, so a message still shows on
                        // its validity day itself and stops from the next day on.
                        if (time1 <= time) {
                            // Restricted messages are shown whatever the opt-out flags say.
                            if (IsRestriction.equals("Yes")) {
                                //show message
                                ShowAlert(Message, IsRestriction, MessageId);
                            } else {
                                getActivity().getSharedPreferences("CheckShowAlert", Context.MODE_PRIVATE);
                                // A non-restricted message shows only if its CheckBox column is
                                // not "No", which ShowAlert sets on opt-out, and the static
                                // LocalDataBase.CheckBox is not "Yes", which any Close tap sets.
                                // So one Close hides non-restricted messages on later runs while
                                // that static value holds.
                                if (!CheckBox.equals("No") && !LocalDataBase.CheckBox.equals("Yes")) {
                                    ShowAlert(Message, IsRestriction, MessageId);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                } else {
                    // Handles rows whose version is empty or the text "null". The same date and
                    // flag checks as in the first branch apply to them.
                    if (VersionNo.equals(ver) || VersionNo.equals("") || VersionNo.equals("null")) {
                        try {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                            Date enteredDate = dateFormat.parse(ValidityDate);
                            long time = enteredDate.getTime();
                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CheckDate", Context.MODE_PRIVATE);
                            Date enteredDate1 = new SimpleDateFormat("dd/MM/yyyy").parse(sharedPreferences.getString("TodateDate", ""));
                            long time1 = enteredDate1.getTime();
                            if (time1 <= time) {
                                if (IsRestriction.equals("Yes")) {
                                    //show message
                                    ShowAlert(Message, IsRestriction, MessageId);
                                } else {
                                    getActivity().getSharedPreferences("CheckShowAlert", Context.MODE_PRIVATE);
                                    if (!CheckBox.equals("No") && !LocalDataBase.CheckBox.equals("Yes")) {
                                        ShowAlert(Message, IsRestriction, MessageId);
                                    }
                                }

                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
    }
    /**
     * POP up Message Start here
     **/

    public void ShowAlert(final String Msg, final String IsRest, final String MessageId) {
        // Builds a pop-up for one stored message that can't be cancelled. For a restricted message
        // (IsRest "Yes") the checkbox is hidden and Close only dismisses. Dialog.show returns at
        // once, so PopMessage's loop can stack several of these dialogs before any button is
        // tapped.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_message_show);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Msg);
        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);

        TextView tv_desc = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout lyt_more = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        CheckBox CheckMessageBox = (CheckBox) dialog.findViewById(R.id.CheckMessageBox);
        dialog_header.setText(Msg);
        tv_yes.setText("Close");
        tv_no.setText("Don't show again");
        lyt_more.setVisibility(View.VISIBLE);
        tv_desc.setVisibility(View.GONE);
        tv_desc.setText("You want to discard the change?");

        // Hiding the box means a restricted message offers only Close and "Don't show again".
        if (IsRest.equals("Yes")) {
            CheckMessageBox.setVisibility(View.GONE);
        }
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every Close tap sets the static flag that PopMessage checks. This hides
                // non-restricted pop-ups on later runs, not the dialogs already on screen.
                LocalDataBase.CheckBox = "Yes";
                if (IsRest.equals("Yes")) {
                    dialog.dismiss();
                } else {
                    // With the box ticked, Close acts like "Don't show again". The preferences
                    // store IsDeny and the message text, and the row's CheckBox column becomes
                    // "No" so PopMessage skips the row next time.
                    if (CheckMessageBox.isChecked()) {
                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CheckShowAlert", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("IsDeny", true);
                        editor.putString("Msg", Msg);
                        editor.commit();
                        try {
                            sqlDataBaseClass4.UpdateRowMB("CheckBox", "No", "MessageId", MessageId);
                        } catch (Exception e) {
                            // If the row update fails, the exception text appears as a toast and
                            // the dialog still closes.
                            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                }

            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opts out without looking at the box or the restriction. The row is marked "No",
                // but restricted rows keep showing because PopMessage ignores that column for
                // them. Here UpdateRowMB is not wrapped in a try, so a failure escapes the click
                // handler.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CheckShowAlert", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("IsDeny", true);
                editor.putString("Msg", Msg);
                editor.commit();
                sqlDataBaseClass4.UpdateRowMB("CheckBox", "No", "MessageId", MessageId);
                dialog.dismiss();
            }
        });

        CheckMessageBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.show();
    }


    //-------- Crash Record-----
    public void pageNameAppCrash() {
        // Stores this page's name under the LocalDataBase.PageName key in Crash_Details. apply
        // writes the value to disk in the background.
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor1 = sharedPreferences.edit();
        editor1.putString(LocalDataBase.PageName, StPageName);
        editor1.apply();
    }
    //-------- Crash Record-----


    private void UpdateVersionCheck() {
        // Asks the server whether a newer build exists for this app id and version. A Result of
        // "true" shows VersionAlert. Any other Result, a JSON error or a network error all lead
        // straight to the PIN or login screen, so a failed check never stops the user.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url = getString(R.string.url_HR) + "/api/Common/GetLatestAPK_Check?AppLoginId=YOUR_APP_LOGIN_ID&AppPassword=YOUR_APP_PASSWORD&WSName=GetTaskReport&AppId=" +
                getString(R.string.AppId) + "&ApkVersion=3.6.9";

        // the query holds the credentials, so only the path is logged
        Log.d("ContentValues", "Url" + url.substring(0, url.indexOf('?')));
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing...");
        progressDialog.setTitle("Please wait");
        progressDialog.show();
        progressDialog.setCancelable(false);
        JsonObjectRequest strReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jObj) {
                try {
                    // The dismiss comes after this read. A missing Result key jumps to the catch,
                    // which also dismisses.
                    String result = jObj.getString("Result");
                    progressDialog.dismiss();
                    if (result.equals("true")) {
                        String message = jObj.getString("Message");
                        VersionAlert(message);
                    } else {
                        // This post-check navigation is repeated in the catch, in the error
                        // listener and in VersionAlert's Continue button, so any change to it has
                        // to be made in all four places.
                        if (checkLogin) {
                            notificationDetail = getActivity().getSharedPreferences("notificationDetails", Context.MODE_PRIVATE);
                            editors = notificationDetail.edit();
                            // If isSeen is true, isNotification is set to true. Otherwise the
                            // notification file is left unchanged.
                            Boolean isNotification = notificationDetail.getBoolean("isSeen", false);
                            if (isNotification) {
                                editors.putBoolean("isNotification", true);
                                editors.apply();
                            }
                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fingerPrintDetails", Context.MODE_PRIVATE);
                            Boolean isGoThroughYes = sharedPreferences.getBoolean("isGoThroughYes", false);
                            Boolean isGoThroughNo = sharedPreferences.getBoolean("isGoThroughNo", false);
                            // Fingerprint flag table. Yes only: Fingure_InN becomes "". Neither:
                            // it becomes "N" and the fingerPrintDetails file is cleared. No only:
                            // it becomes "". Both true: no branch matches and Fingure_InN keeps
                            // its current value.
                            if (isGoThroughYes && !isGoThroughNo) {
                                LocalDataBase.Fingure_InN = "";
                            } else if (!isGoThroughYes && !isGoThroughNo) {
                                LocalDataBase.Fingure_InN = "N";
                                // clear removes every key in that file, not just these two flags.
                                // commit writes the change before the next line runs.
                                sharedPreferences.edit().clear().commit();
                            } else if (!isGoThroughYes && isGoThroughNo) {
                                LocalDataBase.Fingure_InN = "";
                            }
                            // The PIN screen is chosen only when loginStatus was true at view
                            // creation. A login made after that is not seen until the view is
                            // created again.
                            PinGenerateActivity fragment = new PinGenerateActivity();
                            ((HomeActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_PIN);
                        } else {
                            LoginActivity fragment = new LoginActivity();
                            ((HomeActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_Login);
                        }
                    }
                } catch (JSONException e) {
                    // A missing Result or Message key takes the same navigation as a negative
                    // Result.
                    progressDialog.dismiss();
                    if (checkLogin) {

                        notificationDetail = getActivity().getSharedPreferences("notificationDetails", Context.MODE_PRIVATE);
                        editors = notificationDetail.edit();
                        Boolean isNotification = notificationDetail.getBoolean("isSeen", false);
                        if (isNotification) {
                            editors.putBoolean("isNotification", true);
                            editors.apply();
                        }
                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fingerPrintDetails", Context.MODE_PRIVATE);
                        Boolean isGoThroughYes = sharedPreferences.getBoolean("isGoThroughYes", false);
                        Boolean isGoThroughNo = sharedPreferences.getBoolean("isGoThroughNo", false);
                        if (isGoThroughYes && !isGoThroughNo) {
                            LocalDataBase.Fingure_InN = "";
                        } else if (!isGoThroughYes && !isGoThroughNo) {
                            LocalDataBase.Fingure_InN = "N";
                            sharedPreferences.edit().clear().commit();
                        } else if (!isGoThroughYes && isGoThroughNo) {
                            LocalDataBase.Fingure_InN = "";
                        }
                        PinGenerateActivity fragment = new PinGenerateActivity();
                        ((HomeActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_PIN);
                    } else {
                        LoginActivity fragment = new LoginActivity();
                        ((HomeActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_Login);
                    }
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure is treated like "no update", so the user is not left on this
                // screen.
                progressDialog.dismiss();
                if (checkLogin) {
                    notificationDetail = getActivity().getSharedPreferences("notificationDetails", Context.MODE_PRIVATE);
                    editors = notificationDetail.edit();
                    Boolean isNotification = notificationDetail.getBoolean("isSeen", false);
                    if (isNotification) {
                        editors.putBoolean("isNotification", true);
                        editors.apply();
                    }
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fingerPrintDetails", Context.MODE_PRIVATE);
                    Boolean isGoThroughYes = sharedPreferences.getBoolean("isGoThroughYes", false);
                    Boolean isGoThroughNo = sharedPreferences.getBoolean("isGoThroughNo", false);
                    if (isGoThroughYes && !isGoThroughNo) {
                        LocalDataBase.Fingure_InN = "";
                    } else if (!isGoThroughYes && !isGoThroughNo) {
                        LocalDataBase.Fingure_InN = "N";
                        sharedPreferences.edit().clear().commit();
                    } else if (!isGoThroughYes && isGoThroughNo) {
                        LocalDataBase.Fingure_InN = "";
                    }
                    PinGenerateActivity fragment = new PinGenerateActivity();
                    ((HomeActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_PIN);
                } else {
                    LoginActivity fragment = new LoginActivity();
                    ((HomeActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_Login);
                }
                Log.i(VolleyLog.TAG, "Error :" + error.toString());
            }
        });
        // Same Volley timeouts as the date request: 90 s, then one retry at 180 s.
        strReq.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
        queue.add(strReq);
    }

    private void MessageCheckBox() {
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        String url = getString(R.string.url_HR) + "/api/Common/GetLatestAPK_ForMessage?AppLoginId=YOUR_APP_LOGIN_ID&AppPassword=YOUR_APP_PASSWORD&WSName=GetTaskReport&AppId=" +
                getString(R.string.AppId) + "&A=1";

        // the query holds the credentials, so only the path is logged
        Log.d("ContentValues", "Url" + url.substring(0, url.indexOf('?')));
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing...");
        progressDialog.setTitle("Please wait");
        progressDialog.show();
        progressDialog.setCancelable(false);
        JsonObjectRequest strReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jObj) {
                try {
                    String result = jObj.getString("Result");
                    progressDialog.dismiss();
                    if (result.equals("true")) {
                        String message = jObj.getString("Message");
                        SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("CheckShowAlert", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("IsDeny", true);
                        editor.commit();
                        if (sharedPreferences.getBoolean("IsDeny", false)) {
                            String Msg = sharedPreferences.getString("Msg", "");
                            if (!Msg.equals(message)) {
                                ShowAlert(message);
                            }
                        } else {
                            ShowAlert(message);
                        }
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();

                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.i(VolleyLog.TAG, "Error :" + error.toString());
            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
        queue.add(strReq);
    }


    /**
     * Offers Update or Continue after the server reports a newer build. The dialog can't be
     * cancelled, so the user must tap one of the two buttons.
     */
    public void VersionAlert(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + message);
        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);

        TextView tv_desc = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout lyt_more = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        dialog_header.setText(message);
        tv_yes.setText("Update");
        tv_no.setText("Continue");
        lyt_more.setVisibility(View.VISIBLE);
        tv_desc.setVisibility(View.GONE);
        tv_desc.setText("You want to discard the change?");
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Update opens the store listing URL with ACTION_VIEW and then finishes the
                // hosting activity.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.fennenor"));
                startActivity(i);
                getActivity().finish();
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Continue goes on to the PIN or login screen exactly as a negative update check
                // does.
                if (checkLogin) {
                    notificationDetail = getActivity().getSharedPreferences("notificationDetails", Context.MODE_PRIVATE);
                    editors = notificationDetail.edit();
                    Boolean isNotification = notificationDetail.getBoolean("isSeen", false);
                    if (isNotification) {
                        editors.putBoolean("isNotification", true);
                        editors.apply();
                    }
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fingerPrintDetails", Context.MODE_PRIVATE);
                    Boolean isGoThroughYes = sharedPreferences.getBoolean("isGoThroughYes", false);
                    Boolean isGoThroughNo = sharedPreferences.getBoolean("isGoThroughNo", false);
                    if (isGoThroughYes && !isGoThroughNo) {
                        LocalDataBase.Fingure_InN = "";
                    } else if (!isGoThroughYes && !isGoThroughNo) {
                        LocalDataBase.Fingure_InN = "N";
                        sharedPreferences.edit().clear().commit();
                    } else if (!isGoThroughYes && isGoThroughNo) {
                        LocalDataBase.Fingure_InN = "";
                    }
                    PinGenerateActivity fragment = new PinGenerateActivity();
                    ((HomeActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_PIN);
                } else {
                    LoginActivity fragment = new LoginActivity();
                    ((HomeActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_Login);
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows a one-off message with the same layout but no database row and no restriction
     * handling. An opt-out is recorded only in the CheckShowAlert preferences, reached through the
     * application context.
     */
    public void ShowAlert(final String Msg) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_message_show);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Msg);
        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);

        TextView tv_desc = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout lyt_more = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        CheckBox CheckMessageBox = (CheckBox) dialog.findViewById(R.id.CheckMessageBox);
        dialog_header.setText(Msg);
        tv_yes.setText("Close");
        tv_no.setText("Don't show again");
        lyt_more.setVisibility(View.VISIBLE);
        tv_desc.setVisibility(View.GONE);
        tv_desc.setText("You want to discard the change?");
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A ticked box with Close and the "Don't show again" button both store IsDeny as
                // true along with the message text. Close with the box unticked records nothing.
                if (CheckMessageBox.isChecked()) {
                    SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("CheckShowAlert", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("IsDeny", true);
                    editor.putString("Msg", Msg);
                    editor.commit();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }

            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("CheckShowAlert", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("IsDeny", true);
                editor.putString("Msg", Msg);
                editor.commit();
                dialog.dismiss();
            }
        });

        CheckMessageBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.show();
    }


    /**
     * Any error, including a NullPointerException from deleteDir when listing a directory fails,
     * is printed and ignored, so view creation goes on.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth first and returns true only if everything went. It stops at the first failure
     * and returns false, leaving the rest in place. Example with cache/a/b.txt: b.txt goes first,
     * then a, then cache itself. A null or missing path returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            // list returns null when the directory can't be read. The loop then throws, and only
            // deleteCache's catch handles that.
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // The directory itself is removed too. File.delete removes only empty directories,
            // which is why the children are deleted first.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }


    /**
     * Every tile follows the same pattern: offline shows a toast, and online sets Flag and runs
     * the permission chain. The chain's last step, phonepermission, decides which screen opens.
     */
    public void onClicking() {
        ll_login_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LocalObj.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    // Flag must be set before the chain starts, because phonepermission reads it
                    // at the end.
                    Flag = "Login";
                    locationpermission();
                }
            }
        });
        ll_organisation_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LocalObj.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    Flag = "Organ";
                    locationpermission();
                }
            }
        });
        ll_address_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LocalObj.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    Flag = "Address";
                    locationpermission();
                }
            }
        });
        ll_ordercir_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LocalObj.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    Flag = "Circular";
                    locationpermission();
                }
            }
        });
        ll_citizen_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LocalObj.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    Flag = "Citizen";
                    locationpermission();
                }
            }
        });
        ll_galary_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LocalObj.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    Flag = "Galery";
                    locationpermission();
                }
            }
        });
        ll_privacy_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LocalObj.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    Flag = "Privacy";
                    locationpermission();
                }
            }
        });
        ll_infra_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LocalObj.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    Flag = "Infra";
                    locationpermission();
                }
            }
        });
        ll_building_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LocalObj.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    Flag = "Building";
                    locationpermission();
                }
            }
        });
        ll_aboutUs_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LocalObj.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    Flag = "About";
                    locationpermission();
                }
            }
        });
    }


    //---------------- 1.
    public void locationpermission() {
        // Step 1 just passes on to step 2, and steps 2 and 3 do the same. No permission is checked
        // before step 4, and onRequestPermissionsResult re-enters the chain at step 1 or step 3.
        locationacrosePermission();
    }

    //---------------- 2.
    public void locationacrosePermission() {
        storagePermission();
    }

    //---------------- 3.
    public void storagePermission() {
        phonepermission();
    }

    //---------------- 4.
    public void phonepermission() {
        // Dispatches on Flag, and a value matching no branch does nothing. The login tile checks
        // the network again, shows the retry dialog if it is down, and otherwise starts the update
        // check.
        if (Flag.equals("Login")) {
            if (!LocalObj.isNetworkAvailable()) {
                networkAlert("There seems to be a network issue.");
            } else {
                UpdateVersionCheck();
            }
        } else if (Flag.equals("Organ")) {
            // Each branch sets the static routing values before creating the fragment, so they are
            // already in place when changefragment shows it.
            LocalDataBase.Come_From = "1";
            LocalDataBase.Tag_SingleLink = LocalDataBase.Tag_OrgStructure;
            LocalLinks.ShowLink = LocalLinks.Organisation;
            SingleLink fragment = new SingleLink();
            ((HomeActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_SingleLink);
        } else if (Flag.equals("Address")) {
            LocalDataBase.Come_From = "1";
            LocalDataBase.Tag_SingleLink = LocalDataBase.Tag_OfficeInfo;
            LocalLinks.ShowLink = LocalLinks.Address_Mno;
            // The address tile opens Office_Search, but under the Tag_SingleLink tag, which has
            // just been set to Tag_OfficeInfo.
            Office_Search fragment = new Office_Search();
            ((HomeActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_SingleLink);
        } else if (Flag.equals("Circular")) {
            LocalDataBase.Come_From = "1";
            LocalDataBase.Tag_SingleLink = LocalDataBase.Tag_Circular;
            LocalLinks.ShowLink = LocalLinks.Office_Circular;
            OrderCircular fragment = new OrderCircular();
            ((HomeActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_SingleLink);
        } else if (Flag.equals("Citizen")) {
            LocalDataBase.Come_From = "1";
            LocalDataBase.Tag_SingleLink = LocalDataBase.Tag_CitizenChart;
            LocalLinks.ShowLink = LocalLinks.Citizen_Charter;
            SingleLink fragment = new SingleLink();
            ((HomeActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_SingleLink);
        } else if (Flag.equals("Galery")) {
            // Gallery, Infra and Building need READ_EXTERNAL_STORAGE. Without it they request the
            // permission with code 3 and open nothing, so the tile has to be tapped again after
            // the permission is granted.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
            } else {
                LocalDataBase.Come_From = "1";
                LocalLinks.ShowLink = LocalLinks.Gallery;
                SearchPhotos fragment = new SearchPhotos();
                ((HomeActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_Gallery);
            }
        } else if (Flag.equals("Privacy")) {
            LocalDataBase.Come_From = "1";
            LocalDataBase.Tag_SingleLink = LocalDataBase.Tag_Privacy_Policy;
            LocalLinks.ShowLink = LocalLinks.Privacy_Policy;
            Sh_Privacy_Policy fragment = new Sh_Privacy_Policy();
            ((HomeActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_SingleLink);
        } else if (Flag.equals("Infra")) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
            } else {
                // Infra and Building use Come_From "2" and open MultipleLink, telling the two
                // apart by Multilink_Open "I" or "B" and by the tag text.
                LocalDataBase.Come_From = "2";
                LocalDataBase.Multilink_Open = "I";
                LocalDataBase.Tag_MultiLink = "Infra. Projects";
                MultipleLink fragment = new MultipleLink();
                ((HomeActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_MultiLink);
            }
        } else if (Flag.equals("Building")) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
            } else {
                LocalDataBase.Multilink_Open = "B";
                LocalDataBase.Tag_MultiLink = "Projects";
                LocalDataBase.Come_From = "2";
                MultipleLink fragment = new MultipleLink();
                ((HomeActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_MultiLink);
            }
        } else if (Flag.equals("About")) {
            LocalDataBase.Come_From = "1";
            LocalDataBase.Tag_SingleLink = LocalDataBase.Tag_Aboutus;
            LocalLinks.ShowLink = LocalLinks.About_Us;
            SingleLink fragment = new SingleLink();
            ((HomeActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_SingleLink);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // An empty grantResults array is treated as a denial. On a grant, codes 1 and 2 resume the
        // permission chain, codes 3 and 4 only show a toast, and code 5 stores the device id.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), Message.Grant_Camera, Toast.LENGTH_SHORT).show();
                    locationpermission();
                } else {
                    Toast.makeText(getActivity(), Message.Unable_Camera, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), Message.Grant_Location, Toast.LENGTH_SHORT).show();
                    storagePermission();
                } else {
                    Toast.makeText(getActivity(), Message.Unable_Location, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 3: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), Message.Grant_Storage, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), Message.Unable_Storage, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 4: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), Message.Grant_Location, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), Message.Unable_Location, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 5: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), Message.Grant_Phone, Toast.LENGTH_LONG).show();
                    try {
                        // The ANDROID_ID secure setting is stored as ImeiNumber and copied into
                        // ImeiNo. If reading it throws, a fixed fallback string is used instead.
                        LocalDataBase.ImeiNumber = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                    } catch (Exception e) {
                        LocalDataBase.ImeiNumber = "0000000000";
                    }
                    ImeiNo = LocalDataBase.ImeiNumber;
                } else {
                    Toast.makeText(getActivity(), Message.Unable_Phone, Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }


    @Override
    public void doBack() {
        // HomeActivity calls this on back press because onCreateView registered this fragment as
        // the listener. It asks for confirmation instead of leaving at once.
        exitApp(Message.Exit);
    }


    /**
     * Hides the logo and offers Try again or Cancel. Try again replaces this screen with a new
     * HomeBeforeLogin without animation, so the whole onCreateView setup runs again, including the
     * cache clear and the message flow.
     */
    public void networkAlert(String Message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message);
        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);

        TextView tv_desc = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout lyt_more = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        ImageView logo = (ImageView) dialog.findViewById(R.id.logo);
        logo.setVisibility(View.GONE);
        dialog_header.setText(Message);
        tv_yes.setText("Try again");
        tv_no.setText("Cancel");
        lyt_more.setVisibility(View.VISIBLE);
        tv_desc.setVisibility(View.GONE);
        tv_desc.setText("You want to discard the change?");
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                HomeBeforeLogin fragment = new HomeBeforeLogin();
                ((HomeActivity) getActivity()).changefragmentwithoutAnimaton(fragment, LocalDataBase.Tag_HomeBeforLogin);
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only the header text is set, so both buttons keep the labels from the dialogue_yes_no
     * layout. No only closes the dialog.
     */
    public void exitApp(String Message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message);
        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        dialog_header.setText(Message);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // System.exit(0) ends the whole process at once instead of finishing just the
                // activity.
                System.exit(0);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
