/*
 * Handles callbacks from the platform fingerprint sensor and, on a match, signs the user back in
 * with the login ID and password saved in the "loginDetail" preferences. startAuth registers this
 * object as the callback. The error, help and failed callbacks restyle static widgets on
 * FingerPrintActivity, and on lockout or user cancel they also save flags that send the user to
 * PIN login. onAuthenticationSucceeded loads the stored PIN and credentials into fields and starts
 * LoginServiceCall, which posts them and parses the reply off the main thread. Back on the main
 * thread it either stores a single office and moves on, or, for a multi-office reply, checks the
 * PIN and opens popupSelectoffice. Data moves through instance fields, the static LocalDataBase
 * values and one "userDetail" editor, which must be created in onAuthenticationSucceeded before
 * the task or the dialog writes to it.
 */
package com.fennenor.BeforeLogin.FingerPrint;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.fingerprint.FingerprintManager;
import android.os.AsyncTask;
import android.os.CancellationSignal;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.chaos.view.PinView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.fennenor.Adapters.common.AdapterForOffice;
import com.fennenor.AfterLogin.Common.Logout;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.BeforeLogin.common.HomeActivity;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.common.LoginDetailModel;
import com.fennenor.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

    private SharedPreferences sharedPreferences, sharedPreferences1;
    private Context context;
    private LinearLayout mainView, mEnterPINLayout;
    private TextView greetingText, mLogin, mNewUserLink;
    private String mmPin;
    private PinView mEnterPIN;
    private String loginPin;
    private SharedPreferences.Editor editor, editor1;
    private String userId, isExpired, userName, userPin;
    /**
     * Counts login replies whose PIN differed from the stored one. It lives on the handler rather
     * than the task, so it keeps growing across repeated fingerprint successes, and the warning
     * toast appears only while it is below 3.
     */
    private int p = 0;
    String greeting = null;
    AdapterForOffice adapterForOffice;
    Pattern pattern;
    Matcher matcher;
    String LoginId = "", LoginPassword = "";
    String tokenRefreshed;
    /**
     * Office rows for the multi-office reply. A new list is made on each success, cleared and
     * filled in doInBackground, and used directly as the data of the office dialog's adapter.
     */
    ArrayList<LoginDetailModel> loginDetailModels;
    SharedPreferences.Editor editor2;
    /**
     * Editor on the "userDetail" preferences, created in onAuthenticationSucceeded. onPostExecute
     * and the office dialog's submit both write through this one editor, so neither may run before
     * a successful fingerprint has created it.
     */
    SharedPreferences.Editor sharedPrefrenceEditor;
    /**
     * Values copied out of the server's JSON reply in doInBackground and read back in
     * onPostExecute on the main thread. AsyncTask orders these two steps, so no further locking is
     * used.
     */
    String WebResCheckLogin, WUserName, WMessage, WMessageCount, WDual, WEmail = "", WAddress = "";
    String WMobile = "", WUserId, WDesignation, WUserType, WOfficeId, WOfficeName, WBranchType, WOfficeCode, WRoleID, WRoleName, WOfficeUserType;
    /**
     * Office chosen in the selection dialog, set by row clicks and by submit before being copied
     * into LocalDataBase and preferences.
     */
    String currentOfficeId, currentOfficeCode, currentBranchType, currentOfficeName, currentOfficeUserType, currentRoleID;

    SharedPreferences.Editor sharedPrefrenceEditor2;
    SharedPreferences.Editor editors2;
    SharedPreferences sharedFingerPrint, shared2;


    // Constructor
    public FingerprintHandler(Context mContext) {
        // The context is cast to Activity in update, in the dialog submit and in onPostExecute, so
        // it must be the hosting Activity and not an application context.
        context = mContext;
    }

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        // A fresh signal is made on each call and is not kept in a field, so nothing in this class
        // cancels a scan that is running.
        CancellationSignal cancellationSignal = new CancellationSignal();
        // Without the fingerprint permission the method returns silently, so none of the callbacks
        // below will ever fire for this attempt.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Flags 0 and a null handler are passed, so the manager delivers the callbacks on its
        // default handler. The UI calls in the callbacks rely on running on the main thread.
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }


    //onAuthenticationError is called when a fatal error has occurred. It provides the error code and error message as its parameters
    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {


        // The branch is chosen by comparing the platform's message text, not errMsgId. Any error
        // whose wording differs, such as another language, falls through to the generic branch at
        // the end.
        if (errString.equals("Too many attempts. Try again later.")) {
            Toast.makeText(context, "Fingerprint Authentication error\nToo many unsuccessful attempts.\nPlease Login with PIN", Toast.LENGTH_LONG).show();

            // The retry button is hidden, and its colour and "Ok" label are set so it has that
            // look if something shows it again.
            FingerPrintActivity.BTN_RetryFinger.setBackgroundColor(context.getResources().getColor(R.color.White));
            FingerPrintActivity.BTN_RetryFinger.setVisibility(View.GONE);

            FingerPrintActivity.BTN_RetryFinger.setBackgroundColor(context.getResources().getColor(R.color.White));
            FingerPrintActivity.BTN_RetryFinger.setText("Ok");

            // These flags go to the "fingerPrintDetails" preferences through apply(), which writes
            // to disk asynchronously, so the lockout choice outlasts this screen.
            sharedFingerPrint = context.getSharedPreferences("fingerPrintDetails", Context.MODE_PRIVATE);
            editors2 = sharedFingerPrint.edit();
            editors2.putBoolean("isAllowFingerPrint", true);
            editors2.putBoolean("isGoThroughNo", true);
            editors2.putBoolean("isGoThroughYes", false);
            editors2.putBoolean("isGoThroughLOGPIN", true);
            editors2.putBoolean("isGoTooManyAttemp", true);
            editors2.apply();

            // Setting Fingure_InTouch to "N" makes onAuthenticationSucceeded ignore any later
            // match, so after a lockout only PIN login can continue.
            LocalDataBase.CheckAllowFingerPrint = "No";
            LocalDataBase.Fingure_In = "N";
            LocalDataBase.Fingure_InN = "";
            LocalDataBase.Fingure_InTouch = "N";
            LocalDataBase.Fingure_Failed = "Yes";

        } else if (errString.equals("Fingerprint operation cancelled by user.")) {
            Toast.makeText(context, "Fingerprint Authentication error\nFingerprint operation cancelled by user.\nPlease Login with PIN", Toast.LENGTH_LONG).show();
            FingerPrintActivity.BTN_RetryFinger.setBackgroundColor(context.getResources().getColor(R.color.White));
            FingerPrintActivity.BTN_RetryFinger.setVisibility(View.GONE);

            FingerPrintActivity.BTN_RetryFinger.setBackgroundColor(context.getResources().getColor(R.color.White));
            FingerPrintActivity.BTN_RetryFinger.setText("Ok");

            sharedFingerPrint = context.getSharedPreferences("fingerPrintDetails", Context.MODE_PRIVATE);
            editors2 = sharedFingerPrint.edit();
            editors2.putBoolean("isAllowFingerPrint", true);
            editors2.putBoolean("isGoThroughNo", true);
            editors2.putBoolean("isGoThroughYes", false);
            editors2.putBoolean("isGoThroughLOGPIN", true);
            editors2.putBoolean("isGoTooManyAttemp", true);
            editors2.apply();

            LocalDataBase.CheckAllowFingerPrint = "No";
            LocalDataBase.Fingure_In = "N";
            LocalDataBase.Fingure_InN = "";
            LocalDataBase.Fingure_InTouch = "N";
            LocalDataBase.Fingure_Failed = "Yes";

        } else {
            // Any other fatal error only shows a short toast, relabels the button as "Retry" and
            // reveals the PIN link. No preferences or static flags are changed, so fingerprint
            // login stays allowed.
            Toast.makeText(context, "Fingerprint Authentication error\n" + errString, Toast.LENGTH_SHORT).show();
            FingerPrintActivity.BTN_RetryFinger.setText("Retry");
            FingerPrintActivity.tv_PINLOGIN.setVisibility(View.VISIBLE);

        }
    }
    //onAuthenticationHelp is called when a non-fatal error has occurred. This method provides additional information about the error
    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help messages are non-fatal and the sensor keeps listening, so the message is shown in
        // the screen's text view and the retry button and PIN link are made visible.
        update("Fingerprint Authentication help\n" + helpString);
        FingerPrintActivity.BTN_RetryFinger.setVisibility(View.VISIBLE);
        FingerPrintActivity.BTN_RetryFinger.setBackgroundColor(context.getResources().getColor(R.color.NevyBlue));
        FingerPrintActivity.BTN_RetryFinger.setText("Retry");
        FingerPrintActivity.tv_PINLOGIN.setVisibility(View.VISIBLE);

    }
    //onAuthenticationFailed is called when the fingerprint doesn't match with any of the fingerprints registered on the device

    @Override
    public void onAuthenticationFailed() {
        // A finger that did not match is not fatal either. The platform keeps the scan open, and
        // the same retry styling as the help case is applied.
        update("Fingerprint Authentication failed.");
        FingerPrintActivity.BTN_RetryFinger.setVisibility(View.VISIBLE);
        FingerPrintActivity.BTN_RetryFinger.setBackgroundColor(context.getResources().getColor(R.color.NevyBlue));
        FingerPrintActivity.BTN_RetryFinger.setText("Retry");
        FingerPrintActivity.tv_PINLOGIN.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {

        // Only proceeds while Fingure_InTouch is not "N". The lockout and cancel branches set it
        // to "N", which blocks a success that arrives after them.
        if (!LocalDataBase.Fingure_InTouch.equals("N")) {
            // The current Firebase instance token is sent with the login request as TokenId.
            tokenRefreshed = FirebaseInstanceId.getInstance().getToken();
            LocalDataBase.Fingure_In = "Y";
            // A new list is made on each success, so offices from an earlier attempt never appear
            // in the dialog.
            loginDetailModels = new ArrayList<>();
            sharedPreferences = context.getSharedPreferences("userDetail", Context.MODE_PRIVATE);
            shared2 = context.getSharedPreferences("loginDetail", Context.MODE_PRIVATE);
            sharedPrefrenceEditor2 = shared2.edit();


            //  check Login
            LocalDataBase.PIN = sharedPreferences.getString("PIN", LocalDataBase.PIN);
            loginPin = LocalDataBase.PIN;
            LocalDataBase.IsExpired = sharedPreferences.getString("IsExpired", LocalDataBase.IsExpired);
            // The default is the userId field, which this class never assigns, so a missing key
            // leaves LocalDataBase.UserId null.
            LocalDataBase.UserId = sharedPreferences.getString("UserId", userId);
            // This editor must exist before the task starts, because onPostExecute and the office
            // dialog both write through it.
            sharedPrefrenceEditor = sharedPreferences.edit();
            sharedPreferences1 = context.getSharedPreferences("loginDetail", Context.MODE_PRIVATE);
            editor1 = sharedPreferences1.edit();

            // The saved login ID and password default to empty strings and are sent as they are.
            // The server's reply then decides whether they still work.
            LoginId = sharedPreferences1.getString("LoginID", "");
            LoginPassword = sharedPreferences1.getString("Password", "");

            // onPreExecute runs at once on this thread to build the request. The network call then
            // runs on AsyncTask's background executor.
            new LoginServiceCall().execute();

        }
    }

    // Show message on the screen
    private void update(String s) {
        // The hosting Activity's layout must contain R.id.textView, or the lookup returns null
        // before setText.
        TextView mTextView = (TextView) ((Activity) context).findViewById(R.id.textView);
        mTextView.setText(s);
        mTextView.setVisibility(View.VISIBLE);
    }

    //selection of office
    protected void popupSelectoffice() {
        // The modal dialog cannot be dismissed by back or an outside touch, so the only way out is
        // a submit with exactly one office checked.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_select_office);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Animation;
        final ListView lv_office_list = (ListView) dialog.findViewById(R.id.lv_select_office);
        final TextView tv_submit_office = (TextView) dialog.findViewById(R.id.tv_office_submit);
        final TextView tv_alert = (TextView) dialog.findViewById(R.id.tv_alert_office_one);
        tv_alert.setVisibility(View.GONE);
        Resources resources = context.getResources();
        // The adapter shows loginDetailModels as filled by doInBackground for a Dual "2" reply. An
        // empty office array therefore gives an empty list.
        adapterForOffice = new AdapterForOffice(context, R.layout.spinner_rowslist, loginDetailModels, resources);
        lv_office_list.setAdapter(adapterForOffice);
        // A row click copies that row's values into the current fields and LocalDataBase right
        // away. Only the submit button writes them to preferences.
        lv_office_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox rb_select = (CheckBox) view.findViewById(R.id.rb_list);
                // Reacts only when the row's checkbox is checked after the click, so clicking to
                // uncheck a row leaves the earlier values in place.
                if (rb_select.isChecked()) {
                    String officeCode = ((TextView) view.findViewById(R.id.companyList)).getText().toString();
                    String officeId = ((TextView) view.findViewById(R.id.subList)).getText().toString();
                    String branchType = ((TextView) view.findViewById(R.id.branchCode)).getText().toString();
                    ((TextView) view.findViewById(R.id.userType)).getText().toString();
                    String officeName = ((TextView) view.findViewById(R.id.office_name)).getText().toString();
                    String roleId = ((TextView) view.findViewById(R.id.roleID)).getText().toString();
                    System.out.println("For Forst Click  :::" + officeCode + "---" + officeId + "---" + branchType);
                    currentOfficeId = officeId;
                    currentOfficeCode = officeCode;
                    currentBranchType = branchType;
                    currentOfficeName = officeName;
                    currentRoleID = roleId;
                    LocalDataBase.OfficeId = currentOfficeId;
                    LocalDataBase.UserType = currentOfficeUserType;
                    // An empty branch type, or the text "null", is stored as "N". org.json's
                    // getString gives the text "null" for a JSON null, so a reply of
                    // BranchType:null becomes "N" here.
                    if (currentBranchType.equals("") || currentBranchType.equals("null")) {
                        LocalDataBase.BranchType = "N";
                    } else {
                        LocalDataBase.BranchType = currentBranchType;
                    }

                    LocalDataBase.OfficeCode = currentOfficeCode;
                    LocalDataBase.OfficeName = currentOfficeName;
                    LocalDataBase.RoleID = currentRoleID;

                }
            }
        });

        // Submit counts checked boxes among the ListView's child views. These are only the rows
        // currently on screen, not every adapter item.
        tv_submit_office.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selCount = 0;
                for (int i = 0; i < lv_office_list.getChildCount(); i++) {
                    View row_view = lv_office_list.getChildAt(i);
                    CheckBox rb_select = (CheckBox) row_view.findViewById(R.id.rb_list);
                    if (rb_select.isChecked()) {
                        selCount++;
                        // Only the first checked row is stored. Its values are written and applied
                        // even when a later checked row raises selCount above one and navigation
                        // is then refused.
                        if (selCount == 1) {
                            String officeCode = ((TextView) row_view.findViewById(R.id.companyList)).getText().toString();
                            String officeId = ((TextView) row_view.findViewById(R.id.subList)).getText().toString();
                            String branchType = ((TextView) row_view.findViewById(R.id.branchCode)).getText().toString();
                            String userType = ((TextView) row_view.findViewById(R.id.userType)).getText().toString();
                            String officeName = ((TextView) row_view.findViewById(R.id.office_name)).getText().toString();
                            String roleId = ((TextView) row_view.findViewById(R.id.roleID)).getText().toString();
                            currentOfficeId = officeId;
                            currentBranchType = branchType;
                            currentOfficeCode = officeCode;
                            if (currentBranchType == null || currentBranchType.equals("") || currentBranchType.equals("null")) {
                                LocalDataBase.BranchType = "N";
                            } else {
                                LocalDataBase.BranchType = currentBranchType;
                            }

                            currentOfficeUserType = userType;
                            currentOfficeName = officeName;
                            currentRoleID = roleId;

                            LocalDataBase.OfficeId = currentOfficeId;
                            // Puts the "N"-normalised branch type back into the current field, so
                            // both places hold the same value.
                            currentBranchType = LocalDataBase.BranchType;
                            LocalDataBase.OfficeCode = currentOfficeCode;
                            LocalDataBase.OfficeName = currentOfficeName;
                            LocalDataBase.RoleID = currentRoleID;
                            sharedPrefrenceEditor.putString("BranchType", LocalDataBase.BranchType);
                            sharedPrefrenceEditor.putString("OfficeCode", currentOfficeCode);
                            sharedPrefrenceEditor.putString("OfficeId", currentOfficeId);
                            sharedPrefrenceEditor.putString("OfficeName", currentOfficeName);
                            sharedPrefrenceEditor.putString("RoleID", currentRoleID);
                            // Role ID "14" forces the user type to "SSD". For example, roleId "14"
                            // stores "SSD", while roleId "3" stores the row's own office user
                            // type.
                            if (currentRoleID.equals("14")) {
                                LocalDataBase.UserType = "SSD";
                                sharedPrefrenceEditor.putString("UserType", "SSD");
                            } else {
                                LocalDataBase.UserType = currentOfficeUserType;
                                sharedPrefrenceEditor.putString("UserType", currentOfficeUserType);
                            }
                            // apply() also saves the profile values that onPostExecute queued on
                            // this editor for the multi-office reply. That branch never applies
                            // them itself.
                            sharedPrefrenceEditor.apply();

                        }
                    }
                }
                // Exactly one checked office starts WorkActivity and closes the fingerprint
                // screen. More than one, or none, only shows an alert inside the dialog, which
                // stays open.
                if (selCount == 1) {
                    LocalDataBase.Is_Login = "Y";
                    Intent intent = new Intent(context, WorkActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                    dialog.dismiss();
                } else if (selCount > 1) {
                    tv_alert.setText(context.getString(R.string.SelectOnlyOneOffice));
                    tv_alert.setVisibility(View.VISIBLE);
                } else {
                    tv_alert.setText(context.getString(R.string.SelectLeastOneOffice));
                    tv_alert.setVisibility(View.VISIBLE);
                }
            }
        });
        dialog.show();
    }

    /**
     * Runs the fingerprint login request. onPreExecute builds the JSON body and shows a progress
     * dialog, doInBackground posts it and parses the reply into the outer fields, and
     * onPostExecute routes the user by the parsed values. As an inner class it uses the handler's
     * context and fields directly.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoginServiceCall extends AsyncTask<String, String, String> {
        String jsonStr, url;
        JSONArray jarr = new JSONArray();
        ProgressDialog progressDialogqqqqq2;
        JSONObject emp, jsonObj = new JSONObject();
        String Resulttttttt = null;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(context);
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();


            // The endpoint URL and the app-level credentials all come from string resources.
            url = context.getString(R.string.Url_PostUserLogin);

            // If building any field throws, the result is set to "Error", but the partly filled
            // object is still added and sent.
            try {

                jsonObj.put("AppLoginId", context.getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", context.getString(R.string.AppPassword));
                jsonObj.put("WSName", context.getString(R.string.WSName));

                jsonObj.put("UserID", LoginId);
                jsonObj.put("Password", LoginPassword);
                jsonObj.put("TokenId", tokenRefreshed);
                jsonObj.put("SenderType", "1");
                jsonObj.put("IMEI", LocalDataBase.ImeiNumber);

            } catch (Exception e) {
                WebResCheckLogin = "Error";
            }

            // The server receives the request object as the only element of a JSON array.
            jarr.put(jsonObj);
        }


        @Override
        protected String doInBackground(String... args) {
            try {
                // A null reply from HttpPostCall sets "Error" below. Any parsing exception, such
                // as a missing key making getString throw, also ends as "Error".
                Resulttttttt = HttpPostCall.call(url, jarr, context);

                if (Resulttttttt != null) {
                    emp = new JSONObject(Resulttttttt);
                    WebResCheckLogin = emp.getString("Result");
                    WMessage = emp.getString("Message");
                    WMessageCount = emp.getString("MessageCount");
                    // Dual office flag
                    WDual = emp.getString("Dual");

                    // Dual "0" or "1" means a single office whose details are in the top-level
                    // reply. Dual "2" means several offices listed in ListDulOffice.
                    if (WebResCheckLogin.equals("true")) {
                        if (WDual.equals("1") || WDual.equals("0")) {
                            WAddress = emp.getString("UserAddress");
                            WMobile = emp.getString("MobileNo");
                            WEmail = emp.getString("UserEmailID");
                            WUserId = emp.getString("UserId");
                            WUserName = emp.getString("UserName");
                            WDesignation = emp.getString("Designation");
                            WUserType = emp.getString("UserType");
                            WOfficeId = emp.getString("OfficeId");
                            WBranchType = emp.getString("BranchType");
                            WOfficeName = emp.getString("OfficeName");
                            WOfficeCode = emp.getString("OfficeCode");
                            mmPin = emp.getString("PIN");
                            isExpired = emp.getString("IsExpired");
                            // On this path the role ID is always "0", so the "14" check in
                            // onPostExecute never picks "SSD" for a single-office reply.
                            WRoleID = "0";

                        } else if (WDual.equals("2")) {
                            WUserId = emp.getString("UserId");
                            WUserName = emp.getString("UserName");
                            WDesignation = emp.getString("Designation");
                            WAddress = emp.getString("UserAddress");
                            WMobile = emp.getString("MobileNo");
                            WEmail = emp.getString("UserEmailID");
                            mmPin = emp.getString("PIN");
                            // On the multi-office path the server's PIN is also put into
                            // LocalDataBase.PIN from the background thread.
                            LocalDataBase.PIN = mmPin;
                            isExpired = emp.getString("IsExpired");
                            WRoleID = "0";

                            loginDetailModels.clear();

                            // The reply is parsed a second time to read the office array. Each
                            // element becomes one LoginDetailModel with its own branch type, code,
                            // ID, name and user type.
                            JSONObject syncResponse = new JSONObject(Resulttttttt);
                            JSONArray arryOfficeList = syncResponse.getJSONArray("ListDulOffice");
                            int lenarray = arryOfficeList.length();                      //IT WILL GET COUNT

                            // With an empty array the list stays empty, so the dialog shows no
                            // rows and submit can only report that no office was chosen.
                            if (lenarray > 0) {

                                for (int i = 0; i < lenarray; i++) {                            //IT WILL ADD ITEM IN ARRAYLIST FROM  ARRAY
                                    JSONObject jsonOfficeList = arryOfficeList.getJSONObject(i);
                                    WOfficeId = jsonOfficeList.getString("OfficeID");
                                    WBranchType = jsonOfficeList.getString("BranchType");
                                    WOfficeName = jsonOfficeList.getString("OfficeName");
                                    WOfficeCode = jsonOfficeList.getString("OfficeCode");
                                    WUserType = jsonOfficeList.getString("OfficeUserType");

                                    LoginDetailModel cm = new LoginDetailModel();
                                    cm.setBranchType(WBranchType);
                                    cm.setOfficeCode(WOfficeCode);
                                    cm.setOfficeId(WOfficeId);
                                    cm.setOfficeName(WOfficeName);
                                    cm.setOfficeUserType(WUserType);
                                    loginDetailModels.add(cm);
                                }
                            }
                        }
                    }
                } else {
                    WebResCheckLogin = "Error";
                }
            } catch (Exception e) {
                WebResCheckLogin = "Error";
            }
            // The same value is also kept in WebResCheckLogin, which onPostExecute reads instead
            // of its result argument.
            return WebResCheckLogin;
        }

        @Override
        protected void onPostExecute(final String result) {

            // The progress dialog is closed before any branch, including the error branches that
            // leave the screen.
            progressDialogqqqqq2.dismiss();

            // A reply was received. Only a "true" result with MessageCount "0" signs the user in.
            // Any other MessageCount shows the server's Message as a toast and stays on this
            // screen.
            if (Resulttttttt != null) {
                if (WebResCheckLogin != null && WebResCheckLogin.equals("true")) {
                    if (WMessageCount.equals("0")) {
                        // Any Dual value other than "0" or "1" comes here, though doInBackground
                        // fills the office list only for "2".
                        if (!WDual.equals("1") && !WDual.equals("0")) {
                            LocalDataBase.UserName = WUserName;
                            LocalDataBase.UserId = WUserId;
                            LocalDataBase.Designation = WDesignation;
                            LocalDataBase.Dual = "2";
                            // These puts are only queued. They are saved when the office dialog's
                            // submit calls apply().
                            sharedPrefrenceEditor.putString("MobileNo", WMobile);
                            sharedPrefrenceEditor.putString("Email", WEmail);
                            sharedPrefrenceEditor.putString("Address", WAddress);
                            sharedPrefrenceEditor.putString("UserName", WUserName);
                            sharedPrefrenceEditor.putString("UserId", WUserId);
                            sharedPrefrenceEditor.putString("Designation", WDesignation);
                            sharedPrefrenceEditor.putString("Dual", "2");
                            sharedPrefrenceEditor.putBoolean("loginStatus", true);
                            sharedPrefrenceEditor.putString("IMEI", LocalDataBase.ImeiNumber);
                            sharedPrefrenceEditor.putString("PIN", mmPin);
                            sharedPrefrenceEditor.putString("IsExpired", isExpired);

                            // The stored PIN must equal the server's PIN before the office dialog
                            // opens. Otherwise the counter goes up and a toast shows only for the
                            // first two mismatches.
                            if (loginPin.equals(mmPin)) {
                                popupSelectoffice();
                            } else {
                                p++;
                                if (p < 3) {
                                    Toast.makeText(context, "Please enter correct PIN", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } else {
                            // Single-office login copies every parsed value into LocalDataBase and
                            // queues the same values on the editor. The branch type is then
                            // normalised and the user type chosen.
                            LocalDataBase.UserName = WUserName;
                            LocalDataBase.UserId = WUserId;
                            LocalDataBase.Designation = WDesignation;
                            LocalDataBase.BranchType = WBranchType;
                            LocalDataBase.OfficeCode = WOfficeCode;
                            LocalDataBase.OfficeId = WOfficeId;
                            LocalDataBase.OfficeName = WOfficeName;
                            LocalDataBase.RoleID = WRoleID;
                            LocalDataBase.PIN = mmPin;
                            LocalDataBase.IsExpired = isExpired;
                            LocalDataBase.Dual = "1"; // for Single
                            LocalDataBase.RoleName = WRoleName;

                            sharedPrefrenceEditor.putString("MobileNo", WMobile);
                            sharedPrefrenceEditor.putString("Email", WEmail);
                            sharedPrefrenceEditor.putString("Address", WAddress);
                            sharedPrefrenceEditor.putString("UserName", WUserName);
                            sharedPrefrenceEditor.putString("UserId", WUserId);
                            sharedPrefrenceEditor.putString("Designation", WDesignation);
                            sharedPrefrenceEditor.putString("BranchType", WBranchType);
                            sharedPrefrenceEditor.putString("OfficeCode", WOfficeCode);
                            sharedPrefrenceEditor.putString("OfficeId", WOfficeId);
                            sharedPrefrenceEditor.putString("OfficeName", WOfficeName);
                            sharedPrefrenceEditor.putString("RoleID", WRoleID);
                            sharedPrefrenceEditor.putString("Dual", "1");
                            sharedPrefrenceEditor.putString("RoleName", WRoleName);
                            sharedPrefrenceEditor.putString("IMEI", LocalDataBase.ImeiNumber);
                            sharedPrefrenceEditor.putBoolean("loginStatus", true);
                            sharedPrefrenceEditor.putString("PIN", mmPin);
                            sharedPrefrenceEditor.putString("IsExpired", isExpired);

                            // The same normalisation as in the dialog: "" or the text "null"
                            // becomes "N" in memory and in preferences, replacing the raw value
                            // put just above.
                            if (WBranchType.equals("") || WBranchType.equals("null")) {
                                LocalDataBase.BranchType = "N";
                                sharedPrefrenceEditor.putString("BranchType", LocalDataBase.BranchType);
                            }

                            if (WRoleID.equals("14")) {
                                LocalDataBase.UserType = "SSD";
                                sharedPrefrenceEditor.putString("UserType", "SSD");
                            } else {
                                LocalDataBase.UserType = WUserType;
                                sharedPrefrenceEditor.putString("UserType", WUserType);
                            }
                            // Unlike the multi-office branch, this path saves its values right
                            // away, before it navigates.
                            sharedPrefrenceEditor.apply();
                            LocalDataBase.Is_Login = "Y";
                            // Fingure_InN "N" leads to CheckUpdate and closes this screen. Any
                            // other value, including the empty string set by the lockout and
                            // cancel branches, hands off to Logout.logginIn.
                            if (LocalDataBase.Fingure_InN.equals("N")) {
                                Intent intent = new Intent(context, CheckUpdate.class);
                                context.startActivity(intent);
                                ((Activity) context).finish();
                            } else {
                                Logout.logginIn(context);
                            }
                        }
                    } else {
                        Toast.makeText(context, WMessage, Toast.LENGTH_SHORT).show();
                    }
                } else if (WebResCheckLogin != null && WebResCheckLogin.equals("false")) {
                    if (WMessageCount.equals("1")) {
                        Toast.makeText(context, "Your userId has been changed. Please login with new userId and password.", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, HomeActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    } else {
                        Toast.makeText(context, "Your password has been changed. Please login with new password.", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, HomeActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                } else {
                    // Any other result text, including null, shows the shared server error message
                    // and returns to HomeActivity.
                    Toast.makeText(context, Message.ServerError, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, HomeActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            } else if (WebResCheckLogin.equals("Error")) {
                Toast.makeText(context, "Network is too slow / try again later", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, HomeActivity.class);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }
}
