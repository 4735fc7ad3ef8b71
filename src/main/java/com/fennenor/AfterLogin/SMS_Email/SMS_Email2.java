/*
 * Shows the receivers for an SMS whose type, validity date, sender type and text were chosen on an
 * earlier screen and kept in static fields of SMS_Contants, and then sends it. When online,
 * onCreateView starts GetSmsType, which fills itemModels with receivers matching the chosen types,
 * and GetSmsTypesearch, which fills itemModels1 with every user for the search popup. Dialogs let
 * the user mark listed receivers as removed, pick extra users into SendValue and type other mobile
 * numbers or emails into SendOther. Submit builds ListReceiver from the rows not removed, asks
 * whether to email as well, and PostSMSDetail posts everything as one JSON object. On success the
 * SMS_Contants values are cleared and the SMS_Email screen replaces this one.
 */
package com.fennenor.AfterLogin.SMS_Email;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.SMS.SMS2Adapter;
import com.fennenor.Adapters.common.SearchAdapter_Sms;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.workModule.SMSSearchModule;
import com.fennenor.Models.workModule.SMS_Model;
import com.fennenor.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SMS_Email2 extends Fragment implements WorkActivity.OnBackPressedListener {

    /**
     * Inflated page layout; every main-page view below is looked up from it.
     */
    View rootView;
    /**
     * The "Result" and "Message" strings from the last parsed list response; each list task's
     * onPostExecute branches on them, and they stay null until a response has been parsed.
     */
    String WebResponse, WebMessage;

    /**
     * Rows of the main receiver list, refilled by GetSmsType; a row whose selected flag is true
     * counts as removed and is left out of ListReceiver on submit.
     */
    ArrayList<SMS_Model> itemModels;
    SMS2Adapter itemAdapter;
    /**
     * Full user list behind the search popup, refilled by GetSmsTypesearch; a user picked there
     * gets its selected flag set to true.
     */
    ArrayList<SMSSearchModule> itemModels1;
    SearchAdapter_Sms itemAdapter1;

    ListView lv_list_sms_email1;
    TextView tv_dateValidity1, tv_sms_type1, tv_senderType1, tv_submit_sms_email1;
    TextView tv_complete_textsms1, tv_add_other, tv_view_other,tv_view_pwd_user;
    TextView tv_add_pwd_user,tv_listRemovingItems;

    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences,sharedUserDetail;

    /**
     * WebResponseSearch is set to "true" or "false" when the search list request ends; StPageName
     * is the name written to the crash preferences.
     */
    String WebResponseSearch, StPageName = "SMS_Email2";
    /**
     * MobileNo and EmailId hold the last values entered in the add-other dialog; Other is display
     * text with each added number followed by two newlines; SendOther is the request form, one
     * "mobile,email|" entry per number; SendEmails becomes "yes" or "no" in the email prompt.
     */
    String MobileNo, Other = "", EmailId, SendOther = "", Remove = "---", SendEmails = "";
    /**
     * Kept as a field so the popup's own click listeners can dismiss it.
     */
    Dialog dialogue1;
    /**
     * Counts taps on the add-user button; the popup opens only when the count reaches 1, and the
     * next tap resets it to 0, so taps alternate between opening and not opening.
     */
    int toutchCount = 0;
    /**
     * SendValue holds one "UserId,OfficeId,MobileNo,EmailId|" entry per user picked in the search
     * popup; viewPWDreceiver holds the picked names, each followed by two newlines, for display.
     */
    String SendValue = "", viewPWDreceiver = "";
    TelephonyManager telephonyManager;
    /**
     * stimei is the device identifier sent as "IMEI"; it stays null until one of the lookups below
     * succeeds.
     */
    String IMEI_Number_Holder, stimei = null, et_value;
    /**
     * Application object, used here for the network check and for hiding the keyboard.
     */
    AppClass LocalObj;
    /**
     * Receivers from the main list that were not removed, in "UserId,OfficeId,MobileNo,EmailId|"
     * form; it is rebuilt on each submit and has its last bar cut off in PostSMSDetail.
     */
    String Locationlatlong,ListReceiver="";


    /**
     * Binds the views and creates both adapters, then fills the header from SMS_Contants when
     * sms_value is true. With no network it only shows a toast: no request is started and neither
     * the list nor the buttons get listeners, so taps on them do nothing. With a network it finds
     * the device identifier, starts both list requests and wires the listeners. The page name is
     * recorded for crash details in every case.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sms_email1, container, false);
        ((WorkActivity) (getActivity())).setOnBackPressedListener( this);
        LocalObj = (AppClass) (getActivity()).getApplication();

         //Here get the id from xml
        tv_sms_type1 = (TextView) rootView.findViewById(R.id.tv_sms_type1);
        tv_dateValidity1 = (TextView) rootView.findViewById(R.id.tv_dateValidity1);
        tv_complete_textsms1 = (TextView) rootView.findViewById(R.id.tv_complete_textsms1);
        tv_senderType1 = (TextView) rootView.findViewById(R.id.tv_senderType1);
        tv_view_pwd_user = (TextView) rootView.findViewById(R.id.tv_view_pwd_user);
        tv_add_other = (TextView) rootView.findViewById(R.id.tv_add_other);
        tv_submit_sms_email1 = (TextView) rootView.findViewById(R.id.tv_submit_sms_email1);
        tv_view_other = (TextView) rootView.findViewById(R.id.tv_view_other);
        tv_add_pwd_user = (TextView) rootView.findViewById(R.id.tv_add_pwd_user);
        lv_list_sms_email1 = (ListView) rootView.findViewById(R.id.lv_list_sms_email1);
        tv_listRemovingItems = (TextView) rootView.findViewById(R.id.tv_listRemovingItems);
        // Add to search view
        itemModels1 = new ArrayList<>();
        // This adapter is replaced with a new one over the same list each time the search popup
        // opens.
        itemAdapter1 = new SearchAdapter_Sms(getActivity(), itemModels1);

        Resources res1 = getResources();
        itemModels = new ArrayList<>();
        // The main list gets this adapter only when GetSmsType succeeds or a receiver is removed,
        // so the list stays empty until then.
        itemAdapter = new SMS2Adapter(getActivity(), R.layout.sms2__list_row, itemModels, res1);
        // The link to the removed receivers stays hidden until the first removal is confirmed.
        tv_listRemovingItems.setVisibility(View.GONE);



       //Get value from sms send by ip and show on another page

        if (SMS_Contants.sms_value.equals(true)) {
            getValue();
        }

        //Check internet connection. when internet not then show message.

        if (!LocalObj.isNetworkAvailable()) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            // On Android 10 (Q) and later the code does not read the telephony device id and uses
            // the ANDROID_ID from secure settings instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                stimei = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                System.out.println("imei" + stimei);
            } else {
                // Without phone-state permission the code only asks for it with request code 1,
                // and stimei keeps its current value; the list requests below still start.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{
                            LocalDataBase.permissions[2],
                            LocalDataBase.permissions[1],
                            LocalDataBase.permissions[3],
                    }, 1);
                } else {
                    telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                    // getDeviceId can return null, for example on a device without telephony, so
                    // ANDROID_ID is used as a fallback in that case.
                    if (telephonyManager.getDeviceId() != null) {
                        IMEI_Number_Holder = telephonyManager.getDeviceId();
                    } else {
                        IMEI_Number_Holder = Settings.Secure.getString(getActivity().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                    stimei = IMEI_Number_Holder;
                    System.out.println("imei" + stimei);
                }

            }



            // Call for get data in list view
            new GetSmsType().execute();
            new GetSmsTypesearch().execute();

            //Here for editing option.
            lv_list_sms_email1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Only a click whose row view has the id cb_select_sms2 asks to remove that
                    // receiver; other clicks are ignored.
                    int Id = view.getId();
                    if (Id == R.id.cb_select_sms2) {

                        CustomalertRemove("Are you sure?", position);
                    }
                }

            });



            // Button listeners are set only on this branch, that is, only when the network was
            // available at creation.
            onClick();
        }


        //Some time app is crash then page name getting here
        pageNameAppCrash();

        return rootView;
    }


    //Some time app is crash then page name getting here
    public void pageNameAppCrash() {
        // Writes this page's name under LocalDataBase.PageName in the "Crash_Details" preferences,
        // so that name can be read back after a crash; commit writes synchronously.
        sharedPreferences = (getActivity()).getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = (getActivity()).getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    //Get value from sms send by ip and show on another page
    public void getValue() {

        // Copies the type name, validity date, sender type name and message text chosen on the
        // earlier screen into the header views.
        tv_sms_type1.setText(SMS_Contants.SMSTypeName);
        tv_dateValidity1.setText(SMS_Contants.Datesms);
        tv_senderType1.setText(SMS_Contants.SenderTypesmsName);
        tv_complete_textsms1.setText(SMS_Contants.SmsTypesms);
    }


    // Sets the click listeners of the page buttons
    public void onClick() {
        tv_submit_sms_email1.setOnClickListener(new View.OnClickListener() {
                                                    public void onClick(View v) {
                                                        final Boolean isInternetPresent = LocalObj.isNetworkAvailable();
                                                        ListReceiver = ""; // built afresh on each tap
                                                        if (isInternetPresent == false) {
                                                            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                                stimei = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                                                                System.out.println("imei" + stimei);

                                                                // Only rows whose selected flag is false are
                                                                // receivers; selected rows are the ones removed
                                                                // through the confirmation dialog.
                                                                for(int i=0;i<itemModels.size();i++){
                                                                    if(!itemModels.get(i).isSelected()){
                                                                        ListReceiver=ListReceiver+itemModels.get(i).getUserId()+","
                                                                        +itemModels.get(i).getOfficeId()+","+itemModels.get(i).getMobileNo()+","
                                                                                +itemModels.get(i).getEmailId()+"|";
                                                                    }
                                                                }

                                                                CustomalertforaskSMS_Email("Message");
                                                            } else {
                                                                // Before Android 10, if the permission is missing,
                                                                // the tap only requests it; no prompt appears, and
                                                                // the user must tap again after granting it.
                                                                if (ContextCompat.checkSelfPermission(getActivity(),
                                                                        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                                                    ActivityCompat.requestPermissions(getActivity(), new String[]{
                                                                            LocalDataBase.permissions[2],
                                                                            LocalDataBase.permissions[1],
                                                                            LocalDataBase.permissions[3],
                                                                    }, 1);
                                                                } else {
                                                                    telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                                                                    if (telephonyManager.getDeviceId() != null) {
                                                                        IMEI_Number_Holder = telephonyManager.getDeviceId();
                                                                    } else {
                                                                        IMEI_Number_Holder = Settings.Secure.getString(getActivity().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                                                                    }
                                                                    stimei = IMEI_Number_Holder;
                                                                    System.out.println("imei" + stimei);

                                                                    for(int i=0;i<itemModels.size();i++){
                                                                        if(!itemModels.get(i).isSelected()){
                                                                            ListReceiver=ListReceiver+itemModels.get(i).getUserId()+","
                                                                                    +itemModels.get(i).getOfficeId()+","+itemModels.get(i).getMobileNo()+","
                                                                                    +itemModels.get(i).getEmailId()+"|";
                                                                        }
                                                                    }

                                                                    CustomalertforaskSMS_Email("Message");

                                                                }

                                                            }                                              }

                                                    }

                                                }
        );

        // Sets LocalDataBase.RemovedList to "Yes" while the removed-receiver dialog is open;
        // closing that dialog sets it back to "No".
        tv_listRemovingItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocalDataBase.RemovedList="Yes";
                CustomalertRemoveeditem("List of Removed receiver");
            }
        });

        // Shows the names gathered in viewPWDreceiver; the text is empty if no user has been
        // picked yet.
        tv_view_pwd_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomalertViewPwdAddUser("List of added PWD receiver", viewPWDreceiver);
            }
        });

        tv_add_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the form that adds a mobile number, with an optional email, to Other and
                // SendOther.
                CustomalertViewOtherUser("Add Other receiver");
            }
        });

        tv_view_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows only the numbers collected in Other, without their emails.
                CustomalertShowOtherUser("List of added Other receiver");
            }
        });

        tv_add_pwd_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // A new adapter over itemModels1 is made here, and customAlertDialogList makes
                // another before attaching one to its list.
                itemAdapter1 = new SearchAdapter_Sms(getActivity(), itemModels1);
                itemAdapter1.notifyDataSetChanged();
                toutchCount = toutchCount + 1;
                if (toutchCount == 1) {
                    itemAdapter1.notifyDataSetChanged();
                    customAlertDialogList();
                } else {
                    toutchCount = 0;
                }

            }
        });
    }



    // Here after submit for delete select value
    public void deleteselecteditems() {
        // Resets the shared SMS values once a send succeeds, so the next SMS_Email screen starts
        // empty; setting sms_value to false means getValue is skipped the next time this page
        // opens.
        SMS_Contants.SMSTypeNameId = "";
        SMS_Contants.SMSTypeName = "";
        SMS_Contants.Datesms = "";
        SMS_Contants.SmsTypesms = "";
        SMS_Contants.SenderTypesmsID = "";
        SMS_Contants.SenderTypesmsName = "";
        SMS_Contants.sms_value = false;
        SMS_Contants.Type1 = "";
        SMS_Contants.Type2 = "";
        SMS_Contants.Type3 = "";
        SMS_Contants.Type4 = "";
        SMS_Contants.Type5 = "";
        SMS_Contants.Type6 = "";
    }

    @Override
    public void doBack() {
      Customalert("Are you sure?");

    }


    /**
     * Yes/no dialog shown on back. Yes replaces this fragment with a new SMS_Email without
     * clearing SMS_Contants, and No only closes the dialog. Both outside touches and the back key
     * are disabled, so only these two buttons close it.
     */
    public void Customalert(final String Message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message);
        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialog_header2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        dialog_header.setText(Message);
        tv_yes.setText("Yes");
        ll_header_yes_no.setVisibility(View.VISIBLE);
        dialog_header2.setText("You want to discard the change?");


        tv_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment fragment1 = new SMS_Email();
                WorkActivity fca = (WorkActivity) (getActivity());
                fca.changefragmentwithoutanim(fragment1, LocalDataBase.Tag_SMS_Email);
                dialog.dismiss();

            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Confirms removing the receiver at index posi of itemModels. Yes sets its selected flag, so
     * submit leaves it out, and shows the removed-list link; No clears the flag.
     */
    public void CustomalertRemove(final String Message, final int posi) {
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
        TextView dialog_header2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        dialog_header.setText(Message);
        ll_header_yes_no.setVisibility(View.VISIBLE);
        dialog_header2.setText("You want to remove the receiver?");
        tv_yes.setText("Yes");


        tv_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                itemModels.get(posi).setSelected(true);
                // Setting the adapter again makes the main list rebind and draw the row with its
                // new flag.
                lv_list_sms_email1.setAdapter(itemAdapter);
                tv_listRemovingItems.setVisibility(View.VISIBLE);
                dialog.dismiss();

            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                itemModels.get(posi).setSelected(false);
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * The removed-receiver dialog uses the same itemAdapter as the main list, so it shows the same
     * rows; RemovedList stays "Yes" until the close icon sets it to "No".
     */
    public void CustomalertRemoveeditem(final String Message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.list_pop_removing_list);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message);
        TextView tv_header = (TextView) dialog.findViewById(R.id.dialog_headermsm);
        ListView lv_list_removing_list = (ListView) dialog.findViewById(R.id.lv_list_removing_list);
        ImageView ib_cancle_listPopupsms = (ImageView) dialog.findViewById(R.id.ib_cancle_listPopupsms);
        tv_header.setText(Message);
        lv_list_removing_list.setAdapter(itemAdapter);


        ib_cancle_listPopupsms.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LocalDataBase.RemovedList="No";
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows the Receiver text as given, which is viewPWDreceiver from the button; the close icon
     * also sets RemovedList to "No".
     */
    public void CustomalertViewPwdAddUser(final String Message, String Receiver) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_pwd_user_sms);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message);
        System.out.println("Message" + Receiver);
        TextView tv_header = (TextView) dialog.findViewById(R.id.dialog_headermsm);
        ImageView ib_cancle_listPopupsms = (ImageView) dialog.findViewById(R.id.ib_cancle_listPopupsms);
        TextView tv_view_pwd_user_added = (TextView) dialog.findViewById(R.id.tv_view_pwd_user_added);
        tv_header.setText(Message);
        tv_view_pwd_user_added.setText(Receiver);


        ib_cancle_listPopupsms.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LocalDataBase.RemovedList="No";
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Form for a receiver outside the user list. A mobile number is required in every case: digits
     * only, 6 to 11 long. An email is optional but must match the pattern when given. An invalid
     * number clears the number field and keeps the dialog open. The same number can be added more
     * than once, and each addition is appended again.
     */
    public void CustomalertViewOtherUser(final String Message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_up_add_other_user_sms);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message);
        TextView tv_header = (TextView) dialog.findViewById(R.id.dialog_headermsm);
        ImageView ib_cancle_listPopupsms = (ImageView) dialog.findViewById(R.id.ib_cancle_listPopupsms);
        TextView tv_view_other_user_added = (TextView) dialog.findViewById(R.id.tv_view_other_user_added);
        final EditText et_add_email_other_sms = (EditText) dialog.findViewById(R.id.et_add_email_other_sms);
        TextView tv_headingEmail = (TextView) dialog.findViewById(R.id.tv_headingEmail);
        final EditText et_add_mobile_other_sms = (EditText) dialog.findViewById(R.id.et_add_mobile_other_sms);
        TextView tv_add_submit_other_sms = (TextView) dialog.findViewById(R.id.tv_add_submit_other_sms);
        tv_header.setText(Message);
        tv_view_other_user_added.setText("Please enter Mobile no./Email Id");


        tv_add_submit_other_sms.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EmailId = et_add_email_other_sms.getText().toString().trim();
                MobileNo = et_add_mobile_other_sms.getText().toString().trim();

                // With no email, "9876543210" passes (ten digits), while "98765" fails the length
                // check and "98-765" fails the digit pattern.
                if (EmailId.equals("")) {
                    if (!MobileNo.equals("")) {
                        if (Pattern.matches("[0-9]+", MobileNo)) {
                            if (MobileNo.length() >= 6 && MobileNo.length() <= 11) {

                                Other = Other + MobileNo + "\n\n";
                                // With no email the entry keeps an empty email slot, so
                                // "9876543210" becomes "9876543210,|" in SendOther.
                                SendOther = SendOther + MobileNo + ",|";

                                Toast.makeText(getActivity(), "Added successfully.", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();

                            } else {
                                Toast.makeText(getActivity(), "Please give valid Mobile no.", Toast.LENGTH_SHORT).show();
                                et_add_mobile_other_sms.setText("");
                            }
                        } else {
                            Toast.makeText(getActivity(), "Please give valide Mobile no.", Toast.LENGTH_SHORT).show();
                            et_add_mobile_other_sms.setText("");

                        }

                    } else {
                        Toast.makeText(getActivity(), "Please enter Mobile no.", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    if (EmailId.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {

                        if (!MobileNo.equals("")) {
                            if (Pattern.matches("[0-9]+", MobileNo)) {
                                if (MobileNo.length() >= 6 && MobileNo.length() <= 11) {

                                    Other = Other + MobileNo + "\n\n";
                                    SendOther = SendOther + MobileNo + "," + EmailId + "|";

                                    Toast.makeText(getActivity(), "Added successfully.", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();

                                } else {
                                    Toast.makeText(getActivity(), "Please give valid Mobile no.", Toast.LENGTH_SHORT).show();
                                    et_add_mobile_other_sms.setText("");
                                }
                            } else {
                                Toast.makeText(getActivity(), "Please give valid Mobile no.", Toast.LENGTH_SHORT).show();
                                et_add_mobile_other_sms.setText("");
                            }
                        } else {
                            Toast.makeText(getActivity(), "Please enter Mobile no.", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getActivity(), "Please give valid Email Id", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        ib_cancle_listPopupsms.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Reuses the add-other layout with its inputs and submit button hidden, leaving only the
     * header, the text of collected numbers and the close icon.
     */
    public void CustomalertShowOtherUser(final String Message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_up_add_other_user_sms);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message);
        TextView tv_header = (TextView) dialog.findViewById(R.id.dialog_headermsm);
        ImageView ib_cancle_listPopupsms = (ImageView) dialog.findViewById(R.id.ib_cancle_listPopupsms);
        TextView tv_view_other_user_added = (TextView) dialog.findViewById(R.id.tv_view_other_user_added);
        EditText et_add_email_other_sms = (EditText) dialog.findViewById(R.id.et_add_email_other_sms);
        TextView tv_headingEmail = (TextView) dialog.findViewById(R.id.tv_headingEmail);
        EditText et_add_mobile_other_sms = (EditText) dialog.findViewById(R.id.et_add_mobile_other_sms);
        TextView tv_add_submit_other_sms = (TextView) dialog.findViewById(R.id.tv_add_submit_other_sms);
        tv_headingEmail.setVisibility(View.GONE);
        et_add_email_other_sms.setVisibility(View.GONE);
        et_add_mobile_other_sms.setVisibility(View.GONE);
        tv_add_submit_other_sms.setVisibility(View.GONE);
        tv_header.setText(Message);
        tv_view_other_user_added.setText(Other + "\n");


        ib_cancle_listPopupsms.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Last step before sending. Yes and No both start a new PostSMSDetail and differ only in
     * SendEmails being "yes" or "no". The close icon dismisses the dialog without sending.
     */
    public void CustomalertforaskSMS_Email(final String Message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_up_ask_sms_email);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message);
        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header1);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes1);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no1);
        ImageView ib_cancleemail = (ImageView) dialog.findViewById(R.id.ib_cancleemail);
        TextView dialog_header2 = (TextView) dialog.findViewById(R.id.dialog_header_21);
        LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no1);
        dialog_header.setText(Message);
        tv_yes.setText("Yes");
        ll_header_yes_no.setVisibility(View.VISIBLE);
        dialog_header2.setText("Are you want to send email also?");


        tv_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SendEmails = "yes";
                new PostSMSDetail().execute();
                dialog.dismiss();

            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SendEmails = "no";
                new PostSMSDetail().execute();
                dialog.dismiss();
            }
        });

        ib_cancleemail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Search popup for adding users from itemModels1. Typing filters the list, and tapping a user
     * appends that user to SendValue and viewPWDreceiver, shows a toast and closes the popup. The
     * same user can be picked again on a later opening and is then appended twice.
     */
    protected void customAlertDialogList() {
        dialogue1 = new Dialog(getActivity());
        dialogue1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue1.setContentView(R.layout.popup_show_list_sms);
        dialogue1.setCancelable(false);
        dialogue1.setCanceledOnTouchOutside(false);
        final ListView listView = (ListView) dialogue1.findViewById(R.id.listViewPWD);
        final AutoCompleteTextView edt_search = (AutoCompleteTextView) dialogue1.findViewById(R.id.edt_search);
        TextView tvpwd = (TextView) dialogue1.findViewById(R.id.tvpwd);
        TextView iv_goarrow = (TextView) dialogue1.findViewById(R.id.iv_goarrow);
        LinearLayout ll_three_butons = (LinearLayout) dialogue1.findViewById(R.id.ll_three_butons);
        TextView iv_clear_text = (TextView) dialogue1.findViewById(R.id.iv_clear_text);
        TextView iv_hide_popup = (TextView) dialogue1.findViewById(R.id.iv_hide_popup);
        TextView tv_exist = (TextView) dialogue1.findViewById(R.id.tv_exist);
       final  ImageView canclepop= (ImageView) dialogue1.findViewById(R.id.canclepop);
        canclepop.setVisibility(View.VISIBLE);
        // The clear-text button gets a listener but is hidden just after, along with the
        // three-button bar, the label and the go arrow.
        iv_clear_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                edt_search.setText("");
            }
        });
        iv_clear_text.setVisibility(View.GONE);

        iv_hide_popup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                LocalObj.hideKeyboard(v);
                dialogue1.dismiss();
            }
        });
        ll_three_butons.setVisibility(View.GONE);
        tvpwd.setVisibility(View.GONE);
        // A new adapter is attached on each opening, so the list first shows itemAdapter1 over
        // whatever itemModels1 holds at that time.
        itemAdapter1 = new SearchAdapter_Sms(getActivity(), itemModels1);
        listView.setAdapter(itemAdapter1);
        listView.setVisibility(View.VISIBLE);

        // Each text change lower-cases the whole search text in the default locale and passes it
        // to the adapter's filter before refreshing the list.
        edt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                String text = edt_search.getText().toString().toLowerCase(Locale.getDefault());
                itemAdapter1.filter(text);
                itemAdapter1.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        edt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                String text = edt_search.getText().toString().toLowerCase(Locale.getDefault());
                itemAdapter1.filter(text);
                itemAdapter1.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });




        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is used as an index into itemModels1 to read the user's
                // fields.
                String name = itemModels1.get(position).getUserCompleteName().toString();
                String Id = itemModels1.get(position).getUserId().toString();
                String OfficeId = itemModels1.get(position).getOfficeId().toString();
                String mobileNo = itemModels1.get(position).getMobileNo().toString();
                String emailId = itemModels1.get(position).getEmailId().toString();
                itemModels1.get(position).setSelected(true);
                SendValue = SendValue + Id + "," + OfficeId + "," + mobileNo + "," + emailId + "|";
                viewPWDreceiver = viewPWDreceiver + name + "\n\n";
                listView.setVisibility(View.GONE);

                edt_search.setText("");
                Toast.makeText(getActivity(), "Added successfully.", Toast.LENGTH_SHORT).show();
                dialogue1.dismiss();
            }
        });

        iv_goarrow.setVisibility(View.GONE);

        // Closing clears the search text and hides the keyboard before the dialog is dismissed.
        canclepop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                LocalObj.hideKeyboard(v);
                edt_search.setText("");
                dialogue1.dismiss();


            }
        });


        dialogue1.show();
    }


    /**
     * Loads the receivers matching the chosen types into itemModels. onPreExecute builds the query
     * on the UI thread, doInBackground fetches and parses it, and onPostExecute attaches the list
     * adapter on success. The progress dialog is created when the task is constructed, so the
     * fragment must be attached to its activity at that time.
     */
    public class GetSmsType extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        String url;
        String Result;
        JSONArray jarr = null;
        JSONArray jarr1 = null;

        JSONObject jobj = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("processing...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Parameters are appended to a base address from string resources; the Type values
            // from SMS_Contants are inserted as they are, and Type7 comes last with no trailing
            // "&". The full string is then passed through Url.GetUrl.
            url = getString(R.string.GetOfficeListAsPerType);
            url = url + "AppLoginId=YOUR_APP_LOGIN_ID&";
            url = url + "AppPassword=YOUR_APP_PASSWORD&";
            url = url + "WSName=GetOfficeListAsPerType&";
            url = url + "Type1=" + SMS_Contants.Type1 + "&";
            url = url + "Type2=" + SMS_Contants.Type2 + "&";
            url = url + "Type3=" + SMS_Contants.Type3 + "&";
            url = url + "Type4=" + SMS_Contants.Type4 + "&";
            url = url + "Type5=" + SMS_Contants.Type5 + "&";
            url = url + "Type6=" + SMS_Contants.Type6 + "&";
            url = url + "Type7=" + SMS_Contants.Type7;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {

            // makeServiceCall returns null when no response text came back, which is handled in
            // the else branch below.
            Result = new JSONParser().makeServiceCall(url, 1);
            if (Result != null) {

                try {
                    // Expects an object with "Result" and "Message" and, when Result is "true", a
                    // "UserOfficeLists" array. getString throws if a key is missing, which ends
                    // the parse, and rows added before that point stay in the list.
                    jobj = new JSONObject(Result);
                    WebResponse = jobj.getString("Result");
                    WebMessage = jobj.getString("Message");
                    // The list is cleared before Result is checked, so a "false" response leaves
                    // it empty.
                    itemModels.clear();
                    if (WebResponse.equals("true")) {
                        jarr = jobj.getJSONArray("UserOfficeLists");
                        for (int i = 0; i < jarr.length(); i++) {
                            JSONObject aJson = jarr.getJSONObject(i);
                            String UserCompleteName = aJson.getString("UserCompleteName");
                            String UserName = aJson.getString("UserName");
                            String OfficeName = aJson.getString("OfficeName");
                            String OfficeCode = aJson.getString("OfficeCode");
                            String UserId = aJson.getString("UserId");
                            String OfficeId = aJson.getString("OfficeId");
                            String MobileNo = aJson.getString("MobileNo");
                            String EmailId = aJson.getString("EmailId");
                            String OfficeUserType = aJson.getString("OfficeUserType");

                            /********* Get data in another List *************/
                            final SMS_Model fruits = new SMS_Model();
                            fruits.setUserCompleteName(UserCompleteName);
                            fruits.setUserName(UserName);
                            fruits.setOfficeName(OfficeName);
                            fruits.setOfficeCode(OfficeCode);
                            fruits.setOfficeId(OfficeId);
                            fruits.setUserId(UserId);
                            fruits.setMobileNo(MobileNo);
                            fruits.setEmailId(EmailId);
                            fruits.setOfficeUserType(OfficeUserType);

                            itemModels.add(fruits);
                            /*********** Here we use add function for add value in array and fetch from adapter ******/
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else if (Result == null) {
                // doInBackground runs off the main thread, so the toast is posted to the UI
                // thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "Internet connection is very slow.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.cancel();
            // "true" attaches the adapter, "false" shows the server's message, and anything else,
            // including null because nothing was parsed, shows "Server Error".
            if (WebResponse != null && WebResponse.equals("true")) {

                lv_list_sms_email1.setAdapter(itemAdapter);


            } else if (WebResponse != null && WebResponse.equals("false")) {
                Toast.makeText(getActivity(), WebMessage, Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Same request and parse as GetSmsType, but with every Type set to "0" and Type7 set to "all".
     * It fills itemModels1 for the search popup, does not attach an adapter, and records the
     * outcome in WebResponseSearch.
     */
    public class GetSmsTypesearch extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        String url;
        String Result;
        JSONArray jarr = null;
        JSONArray jarr1 = null;

        JSONObject jobj = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("processing...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            url = getString(R.string.GetOfficeListAsPerType);
            url = url + "AppLoginId=YOUR_APP_LOGIN_ID&";
            url = url + "AppPassword=YOUR_APP_PASSWORD&";
            url = url + "WSName=GetOfficeListAsPerType&";
            url = url + "Type1=" + "0" + "&";
            url = url + "Type2=" + "0" + "&";
            url = url + "Type3=" + "0" + "&";
            url = url + "Type4=" + "0" + "&";
            url = url + "Type5=" + "0" + "&";
            url = url + "Type6=" + "0" + "&";
            url = url + "Type7=" + "all";
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {

            Result = new JSONParser().makeServiceCall(url, 1);
            if (Result != null) {

                try {
                    jobj = new JSONObject(Result);
                    WebResponse = jobj.getString("Result");
                    WebMessage = jobj.getString("Message");
                    // Cleared before refilling, so a "false" response leaves the popup with no
                    // users.
                    itemModels1.clear();
                    if (WebResponse.equals("true")) {
                        jarr = jobj.getJSONArray("UserOfficeLists");
                        for (int i = 0; i < jarr.length(); i++) {
                            JSONObject aJson = jarr.getJSONObject(i);
                            String UserCompleteName = aJson.getString("UserCompleteName");
                            String UserName = aJson.getString("UserName");
                            String OfficeName = aJson.getString("OfficeName");
                            String OfficeId = aJson.getString("OfficeId");
                            String OfficeCode = aJson.getString("OfficeCode");
                            String UserId = aJson.getString("UserId");
                            String MobileNo = aJson.getString("MobileNo");
                            String EmailId = aJson.getString("EmailId");
                            String OfficeUserType = aJson.getString("OfficeUserType");


                            /********* Get data in another List add for search view  *************/
                            final SMSSearchModule fruits = new SMSSearchModule();
                            fruits.setUserCompleteName(UserCompleteName);
                            fruits.setUserName(UserName);
                            fruits.setOfficeName(OfficeName);
                            fruits.setOfficeId(OfficeId);
                            fruits.setOfficeCode(OfficeCode);
                            fruits.setUserId(UserId);
                            fruits.setMobileNo(MobileNo);
                            fruits.setEmailId(EmailId);
                            fruits.setOfficeUserType(OfficeUserType);

                            itemModels1.add(fruits);

                            /*********** Here we use add function for add value in array and fetch from adapter search searchview  ******/
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else if (Result == null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "Internet connection is very slow.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.cancel();
            if (WebResponse != null && WebResponse.equals("true")) {

                // The popup attaches its own adapter, so success only records the flag here.
                WebResponseSearch="true";



            } else if (WebResponse != null && WebResponse.equals("false")) {
                Toast.makeText(getActivity(), WebMessage, Toast.LENGTH_SHORT).show();
                WebResponseSearch="false";
            } else {
                Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
                WebResponseSearch="false";
            }

        }
    }

    /**
     * Sends the SMS. onPreExecute gathers every list, trims each one's last separator and builds
     * the JSON object on the UI thread. doInBackground posts it and reads "Result" and "Message".
     * onPostExecute either returns to SMS_Email or shows a message.
     */
    private class PostSMSDetail extends AsyncTask<String, String, String> {

        String url, jsonStr;
        JSONParser JPRS;
        String Result = null;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();
        String Resulttttttt = null;
        ProgressDialog progressDialogqqqqq2;
        String intime_response,intime_message;



        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Both values are reset so onPostExecute never meets a leftover value from an earlier
            // run.
            intime_response = "";
            intime_message = "";
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            // The static show call creates and returns a new dialog, which replaces the one built
            // on the line before.
            progressDialogqqqqq2 = progressDialogqqqqq2.show(getActivity(), "Please wait...", "Sending to Web...", false, false, null);
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();
            // The post address comes from string resources; the payload is built below.
            url = getString(R.string.postSendSMStoUser);

            try {
                String sendValue = SendValue;
                String sendOther = SendOther;
                if (!sendValue.equals("")) {
                    sendValue = sendValue.substring(0, sendValue.length() - 1);

                }
                if (!sendOther.equals("")) {
                    sendOther = sendOther.substring(0, sendOther.length() - 1);
                }

                // ListReceiver is trimmed in the field itself, not in a copy; submit resets and
                // rebuilds it before each send.
                if (!ListReceiver.equals("")) {
                    ListReceiver = ListReceiver.substring(0, ListReceiver.length() - 1);
                }

                // Like the lists above, the value sent drops the last character of SenderTypesmsID. The
                // value must be at least one character long when this runs, or substring(0, -1)
                // throws StringIndexOutOfBoundsException. That exception is not caught by the
                // JSONException handler.
                String selectionType = SMS_Contants.SenderTypesmsID.substring(0, SMS_Contants.SenderTypesmsID.length() - 1);
                // Integer.parseInt throws NumberFormatException when UserId or OfficeId is not a
                // whole number, and the JSONException handler below does not catch it.
                jsonObj.put("UserId", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("SMSText", SMS_Contants.SmsTypesms);
                jsonObj.put("SMSType", SMS_Contants.SMSTypeNameId);
                jsonObj.put("ValidityDate", SMS_Contants.Datesms);
                jsonObj.put("SelectionType", selectionType);
                jsonObj.put("SelectionList", ListReceiver);
                jsonObj.put("AddedAnyPwDUser", sendValue);
                jsonObj.put("AddedAnyOutPWDUser", sendOther);
                // stimei can still be null here if the permission was never granted before Android
                // 10.
                jsonObj.put("IMEI", stimei);
                jsonObj.put("AppLoginId", "YOUR_APP_LOGIN_ID");
                jsonObj.put("AppPassword", "YOUR_APP_PASSWORD");
                jsonObj.put("WSName", "GetOfficeListAsPerType");
                jsonObj.put("SendEmails", SendEmails);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The server receives a JSON array that holds this single object.
            jarr.put(jsonObj);

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A null reply and an unparsable reply both end as "Error", so onPostExecute
                // treats them the same way.
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());

                if (Resulttttttt != null) {
                    JSONObject jsonObj = new JSONObject(Resulttttttt);
                    intime_response = jsonObj.getString("Result");
                    intime_message = jsonObj.getString("Message");
                    System.out.println("response" + intime_response);
                } else {
                    intime_response = "Error";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                intime_response = "Error";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            // "Error" shows the internet message, "true" clears the shared values and opens
            // SMS_Email, "false" shows the server's message, and any other string shows a generic
            // error. The progress dialog is dismissed after the branch runs.
            if (intime_response.equals("Error")) {
                Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
            } else if (intime_response != null && intime_response.equals("true")) {
                Toast.makeText(getActivity(), "You have send SMS successfully.", Toast.LENGTH_SHORT).show();
                // The statics are cleared before the new SMS_Email fragment is created, so it
                // starts without the sent message's choices.
                deleteselecteditems();
                Fragment fragment1 = new SMS_Email();
                WorkActivity fca = (WorkActivity) (getActivity());
                fca.changefragmentwithoutanim(fragment1, LocalDataBase.Tag_SMS_Email);
            } else if (intime_response != null && intime_response.equals("false")) {
                Toast.makeText(getActivity(), intime_message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
            progressDialogqqqqq2.dismiss();

        }

        @Override
        protected void onCancelled() {
        }

    }





}
