/*
 * Builds a screen for composing a templated SMS: the user picks an SMS type, a future date in the
 * current year and recipient sender types, then the values are handed to SMS_Email2. When the
 * network is available, onCreateView starts GetSmsType, which fills itemModels (SMS types with
 * five fixed text parts each) and itemModels1 (sender types); its onPostExecute binds them to the
 * spinner and the list. Choosing a type fills the label texts, and the user types the gaps into
 * four edit fields. Done and Submit check the fields in the same order and build a preview that
 * alternates labels and entries. Submit also gathers the checked senders into comma-joined ids and
 * names, sets Type1 to Type7, and calls sendValue, which copies everything into static fields of
 * SMS_Contants before switching fragments.
 */
package com.fennenor.AfterLogin.SMS_Email;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.SMS.Sms_offfice_Adapter;
import com.fennenor.Adapters.Task.Sh_Adapter_Create_task;
import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.SendNotification.ModelOfficeList;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.Others.ItemModel;
import com.fennenor.Models.complaintModels.SearchAdapter;
import com.fennenor.Models.complaintModels.SpinerOfficeGetSetpwdoffice;
import com.fennenor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the activity's back-press listener so that doBack can ask before leaving
 * once an SMS type has been chosen.
 */
public class SMS_Email extends Fragment implements WorkActivity.OnBackPressedListener {
    AppClass LocalObj;
    View rootView;
    String StPageName = "SMS_Email";
    SearchAdapter adapter;
    ArrayList<SpinerOfficeGetSetpwdoffice> dataList, dataList2;
    ArrayList<ModelOfficeList> modelOfficeLists;
    ListView lv_list_sms_email;
    LinearLayout ll_sms_body, ll_text, ll_text1, ll_list_sms_emailmain;
    EditText et_text1, et_text2, et_text3, et_text4;
    TextView et_task_title, tv_text1, tv_text2, tv_text3, tv_text4, tv_text5, tv_Done_text_sms, tv_submit_sms_email, tv_edit_text_sms, tv_complete_text, tv_select_office;
    CheckBox cb_main_all_sms;
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;

    /**
     * The screen uses stimei, which receives the ANDROID_ID value read in onCreateView.
     */
    String stimei = null, OfficeID = "0", OfficeuserType = null, officeName = null, UserId = "0", OfficeType = "0", TaskStatus = "0", flag = null, RefreshPage = "0";
    Sms_offfice_Adapter itemAdapter1;

    Sh_Adapter_Create_task itemAdapter;
    /**
     * itemModels holds the SMS types shown in the spinner, and itemModels1 holds the sender types
     * shown in the list. GetSmsType clears and refills both lists, and the adapters built in
     * onCreateView wrap these same list objects.
     */
    ArrayList<ItemModel> itemModels, itemModels1;

    /**
     * check keeps the last day count from get_count_of_days, which is negative for a future date.
     * C_year and E_Year are the years of the picked date and of today, written by the same call.
     */
    int check, C_year, E_Year;
    Dialog dialogue1;
    /**
     * myCalendar keeps the last picked date, including one that was rejected, so the picker
     * reopens on it.
     */
    Calendar c, myCalendar = Calendar.getInstance();
    /**
     * Flag is "Edit" after the edit button and is set back to "" once the preview is rebuilt.
     * Flag1 is "No" after the edit button and "Yes" after a successful Done. SelectedSmsType "0"
     * means no usable type is chosen, which both validation and doBack test.
     */
    String IMEI_Number_Holder, Locationlatlong, WebResponse, WebMessage, Flag = "0", Flag1 = "0", SelectedSmsType = "0", SelectedSmsTypeName = "";
    TelephonyManager telephonyManager;
    Spinner sp_smsType;
    /**
     * SenderType and SenderTypeName grow as comma-terminated lists of selected sender ids and
     * names. Type1 to Type6 hold the id of a selected sender at list positions 0 to 5, and Type7
     * becomes "all" or "0".
     */
    String formattedDate = null, StCurrentdate = null, SMSText = "", SenderType = "", CheckSelectde = "0", SmsType = "", Date = "", SenderTypeName = "", Type1 = "0", Type2 = "0", Type3 = "0", Type4 = "0", Type5 = "0", Type6 = "0", Type7 = "0";
    /**
     * p counts the selected senders added by Submit. It is reset to 0 only together with
     * SenderType, when Flag is "Edit".
     */
    int p = 0;

    String et_value;

    public SMS_Email() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated before any lookups, because every findViewById below searches
        // rootView.
        rootView = inflater.inflate(R.layout.sms_email, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        // The Application object is cast to AppClass, which supplies isNetworkAvailable below.
        LocalObj = ((AppClass) getActivity().getApplication());
        c = Calendar.getInstance();

        et_task_title = (TextView) rootView.findViewById(R.id.et_task_titlesms);
        tv_submit_sms_email = (TextView) rootView.findViewById(R.id.tv_submit_sms_email);
        tv_complete_text = (TextView) rootView.findViewById(R.id.tv_complete_text);
        tv_edit_text_sms = (TextView) rootView.findViewById(R.id.tv_edit_text_sms);
        tv_Done_text_sms = (TextView) rootView.findViewById(R.id.tv_Done_text_sms);
        cb_main_all_sms = (CheckBox) rootView.findViewById(R.id.cb_main_all_sms);
        tv_text1 = (TextView) rootView.findViewById(R.id.tv_text1);
        tv_text2 = (TextView) rootView.findViewById(R.id.tv_text2);
        tv_text3 = (TextView) rootView.findViewById(R.id.tv_text3);
        tv_text4 = (TextView) rootView.findViewById(R.id.tv_text4);
        tv_text5 = (TextView) rootView.findViewById(R.id.tv_text5);
        et_text1 = (EditText) rootView.findViewById(R.id.et_text1);
        et_text2 = (EditText) rootView.findViewById(R.id.et_text2);
        et_text3 = (EditText) rootView.findViewById(R.id.et_text3);
        et_text4 = (EditText) rootView.findViewById(R.id.et_text4);
        sp_smsType = (Spinner) rootView.findViewById(R.id.sp_smsType);
        lv_list_sms_email = (ListView) rootView.findViewById(R.id.lv_list_sms_email);
        ll_text1 = (LinearLayout) rootView.findViewById(R.id.ll_text1);
        ll_text = (LinearLayout) rootView.findViewById(R.id.ll_text);
        ll_list_sms_emailmain = (LinearLayout) rootView.findViewById(R.id.ll_list_sms_emailmain);
        ll_sms_body = (LinearLayout) rootView.findViewById(R.id.ll_sms_body);


        Resources res_main = getResources();
        itemModels = new ArrayList<>();
        // Both adapters are created over empty lists here. They show data only after GetSmsType
        // fills the shared lists and onPostExecute attaches them.
        itemAdapter = new Sh_Adapter_Create_task(getActivity(), R.layout.sh_layout_office_row, itemModels, res_main);

        itemModels1 = new ArrayList<>();
        itemAdapter1 = new Sms_offfice_Adapter(getActivity(), R.layout.sms_email_row1, itemModels1, res_main);

        // When offline, the whole body is hidden and no request or listener is set up, so only the
        // back press and the page-name record still work.
        if (!LocalObj.isNetworkAvailable()) {
            ll_sms_body.setVisibility(View.GONE);
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {


            ll_sms_body.setVisibility(View.VISIBLE);

            // Permissions are requested only when READ_PHONE_STATE is missing, and the code
            // carries on at once without waiting for the user's answer.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{LocalDataBase.permissions[2], LocalDataBase.permissions[1], LocalDataBase.permissions[3]}, 1);
            }

            try {
                // The secure ANDROID_ID setting serves as the device id; any exception leaves an
                // empty string instead.
                IMEI_Number_Holder = Settings.Secure.getString(getActivity().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                IMEI_Number_Holder = "";
            }

            stimei = IMEI_Number_Holder;
            System.out.println("imei" + stimei);


            // Starts the fetch. The spinner and sender list stay empty until its onPostExecute
            // runs on the UI thread.
            new GetSmsType().execute();

            ll_text.setVisibility(View.VISIBLE);

            c = Calendar.getInstance();
            // Today's date in dd/MM/yyyy becomes StCurrentdate, the reference "today" that the
            // date picker compares against.
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            formattedDate = df.format(c.getTime());

            StCurrentdate = formattedDate;

            // Attaches the date, Edit, Done and Submit click handlers; this happens only on the
            // online path.
            onClick();


            // The "select all" box sets every sender's selected flag to the box state. The adapter
            // is set again so that the visible rows redraw their checkboxes.
            cb_main_all_sms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    for (int i = 0; i < itemModels1.size(); i++) {

                        itemModels1.get(i).setSelected(isChecked);

                    }
                    lv_list_sms_email.setAdapter(itemAdapter1);
                }
            });

            // Until the fetch finishes, a tap on a checkbox row only marks it selected.
            // onPostExecute replaces this with a toggling listener.
            lv_list_sms_email.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(final AdapterView<?> parent, View itemClicked, int position, long id) {
                    // The check is on the id of the clicked row view, so the flag changes only
                    // when that view's id is the checkbox id.
                    if (itemClicked.getId() == R.id.sms_checkbox1_status) {
                        itemModels1.get(position).setSelected(true);
                    }

                }
            });

            // Each of the four edit fields hides the soft keyboard when it loses focus.
            et_text1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        hideKeyboard(v);
                    }
                }
            });
            et_text2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        hideKeyboard(v);
                    }
                }
            });
            et_text3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        hideKeyboard(v);
                    }
                }
            });
            et_text4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        hideKeyboard(v);
                    }
                }
            });

        }

        // Runs on both the online and offline paths, so the crash record always names this page.
        pageNameAppCrash();
        return rootView;
    }

    public void pageNameAppCrash() {
        // The current page name is written into the "Crash_Details" preferences under
        // LocalDataBase.PageName; commit writes synchronously.
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();

    }

    public void onClick() {


        // The picked date is shown in dd/MM/yyyy and kept only when it is after today and in the
        // current year. Otherwise the field is cleared with a toast.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                et_task_title.setText(sdf.format(myCalendar.getTime()));


                // get_count_of_days(picked, today) returns today minus picked in days. Picking
                // tomorrow gives -1 and is kept; picking today gives 0 and is rejected by the
                // check below. The regex always matches here because the text was just formatted
                // with the same pattern.
                if (isdateValid(et_task_title.getText().toString().trim())) {
                    check = get_count_of_days(et_task_title.getText().toString().trim(), StCurrentdate);
                }

                if (check >= 0) {
                    Toast.makeText(getActivity(), "Please select future date", Toast.LENGTH_LONG).show();
                    et_task_title.setText("");
                }

                // C_year is the picked year and E_Year is today's year. A date next year fails
                // this test even though its day count is negative.
                if (C_year > E_Year) {
                    Toast.makeText(getActivity(), "Please select date of current year", Toast.LENGTH_LONG).show();
                    et_task_title.setText("");
                }

            }
        };

        et_task_title.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {


                // Opens the picker on myCalendar's date, which is today on the first open.
                new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        // Edit reopens the input block alongside the preview and arms Done through Flag "Edit".
        // Setting Flag1 to "No" makes the next Submit rebuild the preview.
        tv_edit_text_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ll_text.setVisibility(View.VISIBLE);
                ll_text1.setVisibility(View.VISIBLE);
                Flag = "Edit";
                Flag1 = "No";
                tv_Done_text_sms.setVisibility(View.VISIBLE);
            }
        });

        // Done checks the fields in the same order as Submit. It rebuilds the preview and hides
        // the inputs only if Edit was pressed first, and it marks the text as confirmed through
        // Flag1.
        tv_Done_text_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String t1, t2, t3, t4, t5, t_1, t_2, t_3, t_4, date;
                t1 = tv_text1.getText().toString().trim();
                t2 = tv_text2.getText().toString().trim();
                t3 = tv_text3.getText().toString().trim();
                t4 = tv_text4.getText().toString().trim();
                t5 = tv_text5.getText().toString().trim();
                t_1 = et_text1.getText().toString().trim();
                t_2 = et_text2.getText().toString().trim();
                t_3 = et_text3.getText().toString().trim();
                t_4 = et_text4.getText().toString().trim();
                date = et_task_title.getText().toString().trim();

                // "0" is both the starting value and the id for which the spinner listener hides
                // the inputs, so it stands for "no type chosen".
                if (SelectedSmsType.equals("0")) {
                    Toast.makeText(getActivity(), " Please select SMS Type", Toast.LENGTH_SHORT).show();
                } else if (date.equals("")) {
                    Toast.makeText(getActivity(), "Please enter date", Toast.LENGTH_SHORT).show();
                } else if (t_1.equals("")) {
                    Toast.makeText(getActivity(), " Please enter " + t1, Toast.LENGTH_SHORT).show();
                } else if (t_2.equals("")) {
                    Toast.makeText(getActivity(), " Please enter " + t2, Toast.LENGTH_SHORT).show();
                } else if (t_3.equals("")) {
                    Toast.makeText(getActivity(), " Please enter " + t3, Toast.LENGTH_SHORT).show();
                } else if (!SelectedSmsType.equals("TS")) {
                    if (t_4.equals("")) {
                        Toast.makeText(getActivity(), " Please enter " + t4, Toast.LENGTH_SHORT).show();
                    } else {
                        if (Flag.equals("Edit")) {
                            // The preview alternates label and entry: label1 entry1 label2 entry2
                            // label3 entry3 label4 entry4 label5, joined by single spaces.
                            tv_complete_text.setText(t1 + " " + t_1 + " " + t2 + " "
                                    + t_2 + " " + t3 + " " + t_3 + " " + t4 + " " + t_4 + " " + t5);
                            ll_text1.setVisibility(View.VISIBLE);
                            ll_text.setVisibility(View.GONE);
                            ll_list_sms_emailmain.setVisibility(View.VISIBLE);
                            sp_smsType.setEnabled(false);
                            Flag = "";
                            tv_Done_text_sms.setVisibility(View.GONE);
                        }
                        Flag1 = "Yes";
                    }
                } else {
                    if (Flag.equals("Edit")) {
                        tv_complete_text.setText(t1 + " " + t_1 + " " + t2 + " "
                                + t_2 + " " + t3 + " " + t_3 + " " + t4 + " " + t_4 + " " + t5);
                        ll_text1.setVisibility(View.VISIBLE);
                        ll_text.setVisibility(View.GONE);
                        ll_list_sms_emailmain.setVisibility(View.VISIBLE);
                        sp_smsType.setEnabled(false);
                        Flag = "";
                        tv_Done_text_sms.setVisibility(View.GONE);
                    }
                    Flag1 = "Yes";
                }
            }
        });

        // Submit validates the fields, then collects the checked senders. It navigates on through
        // sendValue only when at least one sender is selected.
        tv_submit_sms_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // After Edit, the collected sender data and the counter start again from empty.
                // Otherwise, entries from an earlier Submit stay and new ones are appended.
                if (Flag.equals("Edit")) {
                    SenderType = "";
                    SenderTypeName = "";
                    tv_complete_text.setText("");
                    p = 0;
                }

                String t1, t2, t3, t4, t5, t_1, t_2, t_3, t_4, date;
                t1 = tv_text1.getText().toString().trim();
                t2 = tv_text2.getText().toString().trim();
                t3 = tv_text3.getText().toString().trim();
                t4 = tv_text4.getText().toString().trim();
                t5 = tv_text5.getText().toString().trim();
                t_1 = et_text1.getText().toString().trim();
                t_2 = et_text2.getText().toString().trim();
                t_3 = et_text3.getText().toString().trim();
                t_4 = et_text4.getText().toString().trim();
                date = et_task_title.getText().toString().trim();

                if (SelectedSmsType.equals("0")) {
                    Toast.makeText(getActivity(), " Please select SMS Type", Toast.LENGTH_SHORT).show();
                } else if (date.equals("")) {
                    Toast.makeText(getActivity(), "Please enter date", Toast.LENGTH_SHORT).show();
                } else if (t_1.equals("")) {
                    Toast.makeText(getActivity(), " Please enter " + t1, Toast.LENGTH_SHORT).show();
                } else if (t_2.equals("")) {
                    Toast.makeText(getActivity(), " Enter " + t2, Toast.LENGTH_SHORT).show();
                } else if (t_3.equals("")) {
                    Toast.makeText(getActivity(), " Please enter " + t3, Toast.LENGTH_SHORT).show();
                } else if (!SelectedSmsType.equals("TS")) {
                    if (t_4.equals("")) {
                        Toast.makeText(getActivity(), " Please enter " + t4, Toast.LENGTH_SHORT).show();
                    } else {
                        // Each selected sender adds its id and name with a trailing comma and
                        // increments p. Example: with senders A, B, C and the first and third
                        // checked, SenderType is "A,C,", p is 2, Type1 is A and Type3 is C, while
                        // Type2 keeps its previous value.
                        for (int i = 0; i < itemModels1.size(); i++) {
                            if (itemModels1.get(i).isSelected()) {
                                SenderType = SenderType + itemModels1.get(i).getItemID() + ",";
                                SenderTypeName = SenderTypeName + itemModels1.get(i).getItemName() + ",";

                                p++;

                                // Only positions 0 to 5 have a Type slot. A sender selected at
                                // position 6 or later appears only in SenderType and
                                // SenderTypeName.
                                if (i == 0) {
                                    Type1 = itemModels1.get(i).getItemID();
                                } else if (i == 1) {
                                    Type2 = itemModels1.get(i).getItemID();
                                } else if (i == 2) {
                                    Type3 = itemModels1.get(i).getItemID();
                                } else if (i == 3) {
                                    Type4 = itemModels1.get(i).getItemID();
                                } else if (i == 4) {
                                    Type5 = itemModels1.get(i).getItemID();
                                } else if (i == 5) {
                                    Type6 = itemModels1.get(i).getItemID();
                                }

                            }
                        }


                        // With no sender checked, Submit only shows the preview and the sender
                        // list and locks the spinner. The user then checks senders and presses
                        // Submit again.
                        if (SenderType.equals("")) {
                            tv_complete_text.setText(t1 + " " + t_1 + " " + t2 + " "
                                    + t_2 + " " + t3 + " " + t_3 + " " + t4 + " " + t_4 + " " + t5);
                            ll_text1.setVisibility(View.VISIBLE);
                            ll_text.setVisibility(View.GONE);
                            ll_list_sms_emailmain.setVisibility(View.VISIBLE);
                            sp_smsType.setEnabled(false);
                        } else {

                            // Flag1 "No" means Edit was pressed without a later Done, so the
                            // preview is rebuilt here from the current fields.
                            if (Flag1.equals("No")) {
                                tv_complete_text.setText(t1 + " " + t_1 + " " + t2 + " "
                                        + t_2 + " " + t3 + " " + t_3 + " " + t4 + " " + t_4 + " " + t5);
                                ll_text1.setVisibility(View.VISIBLE);
                                ll_text.setVisibility(View.GONE);
                                ll_list_sms_emailmain.setVisibility(View.VISIBLE);
                                sp_smsType.setEnabled(false);
                                Flag = "";
                                tv_Done_text_sms.setVisibility(View.GONE);
                            }

                            if (SenderType.equals("")) {
                                Toast.makeText(getActivity(), " Please select Sender Type", Toast.LENGTH_SHORT).show();
                            }

                            else if (p == itemModels1.size()) {

                                Type7 = "all";
                                Type1 = "0";
                                Type2 = "0";
                                Type3 = "0";
                                Type4 = "0";
                                Type5 = "0";
                                Type6 = "0";

                                // Type7 is stored directly, while sendValue copies the remaining
                                // values into SMS_Contants.
                                SMS_Contants.Type7 = Type7;

                                sendValue();
                            } else {

                                // For a partial selection, Type7 "0" marks that the individual
                                // Type1 to Type6 slots apply.
                                Type7 = "0";

                                SMS_Contants.Type7 = Type7;

                                sendValue();
                            }


                        }
                    }
                } else {
                    // This is the "TS" path: the same sender collection as above, but with no
                    // check on the fourth field.
                    for (int i = 0; i < itemModels1.size(); i++) {
                        if (itemModels1.get(i).isSelected()) {
                            SenderType = SenderType + itemModels1.get(i).getItemID() + ",";
                            SenderTypeName = SenderTypeName + itemModels1.get(i).getItemName() + ",";

                            p++;

                            if (i == 0) {
                                Type1 = itemModels1.get(i).getItemID();
                            } else if (i == 1) {
                                Type2 = itemModels1.get(i).getItemID();
                            } else if (i == 2) {
                                Type3 = itemModels1.get(i).getItemID();
                            } else if (i == 3) {
                                Type4 = itemModels1.get(i).getItemID();
                            } else if (i == 4) {
                                Type5 = itemModels1.get(i).getItemID();
                            } else if (i == 5) {
                                Type6 = itemModels1.get(i).getItemID();
                            }

                        }
                    }


                    if (SenderType.equals("")) {
                        tv_complete_text.setText(t1 + " " + t_1 + " " + t2 + " "
                                + t_2 + " " + t3 + " " + t_3 + " " + t4 + " " + t_4 + " " + t5);
                        ll_text1.setVisibility(View.VISIBLE);
                        ll_text.setVisibility(View.GONE);
                        ll_list_sms_emailmain.setVisibility(View.VISIBLE);
                        sp_smsType.setEnabled(false);
                    } else {

                        if (Flag1.equals("No")) {
                            tv_complete_text.setText(t1 + " " + t_1 + " " + t2 + " "
                                    + t_2 + " " + t3 + " " + t_3 + " " + t4 + " " + t_4 + " " + t5);
                            ll_text1.setVisibility(View.VISIBLE);
                            ll_text.setVisibility(View.GONE);
                            ll_list_sms_emailmain.setVisibility(View.VISIBLE);
                            sp_smsType.setEnabled(false);
                            Flag = "";
                            tv_Done_text_sms.setVisibility(View.GONE);
                        }

                        if (SenderType.equals("")) {
                            Toast.makeText(getActivity(), " Please select Sender Type", Toast.LENGTH_SHORT).show();
                        } else if (p == itemModels1.size()) {

                            Type7 = "all";
                            Type1 = "0";
                            Type2 = "0";
                            Type3 = "0";
                            Type4 = "0";
                            Type5 = "0";
                            Type6 = "0";

                            SMS_Contants.Type7 = Type7;

                            sendValue();
                        } else {

                            Type7 = "0";

                            SMS_Contants.Type7 = Type7;

                            sendValue();
                        }


                    }
                }

            }
        });
    }


    // Days from the first date to the second; also records both years in C_year and E_Year.
    public int get_count_of_days(String systemdate, String getingdateString) {
        // Both strings must parse as dd/MM/yyyy in the default locale. A string that fails to
        // parse leaves its Date null, and the first comparison below then throws
        // NullPointerException.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Date StartDate = null, EndDate = null, presentDate = null;

        try {
            StartDate = dateFormat.parse(systemdate);
            EndDate = dateFormat.parse(getingdateString);

            // Today is formatted and parsed again so that presentDate has no time of day, which
            // lets the equality branch below match a date picked for today.
            String time3 = dateFormat.format(new Date());
            presentDate = dateFormat.parse(time3);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int i, j, k;
        // Each branch reads the same fields: the third one runs only when StartDate equals
        // presentDate. So i, j and k are always the year, month and day of the first argument.
        if (StartDate.after(presentDate)) {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(StartDate);

            i = calendar1.get(Calendar.YEAR);
            j = calendar1.get(Calendar.MONTH);
            k = calendar1.get(Calendar.DATE);
        } else if (StartDate.before(presentDate)) {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(StartDate);

            i = calendar1.get(Calendar.YEAR);
            j = calendar1.get(Calendar.MONTH);
            k = calendar1.get(Calendar.DATE);
        } else {

            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(presentDate);
            i = calendar1.get(Calendar.YEAR);
            j = calendar1.get(Calendar.MONTH);
            k = calendar1.get(Calendar.DATE);
        }

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(EndDate);

        int a = calendar2.get(Calendar.YEAR);
        int b = calendar2.get(Calendar.MONTH);
        int c = calendar2.get(Calendar.DATE);
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();

        // clear() drops the time fields, so both calendars sit at midnight and their difference is
        // a whole number of days in milliseconds.
        cal1.clear();
        cal1.set(i, j, k);

        cal2.clear();
        cal2.set(a, b, c);
        // The years are stored as a side effect for the date listener's current-year check.
        C_year = i;
        E_Year = a;

        // Example: the first argument is tomorrow and the second is today, so (today - tomorrow)
        // is -86400000 ms, divided by 86400000 this gives -1.0, and -1 is returned.
        float daysBetween = (cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (24 * 60 * 60 * 1000f);
        return (((int) daysBetween));
    }


    /**
     * Checks only the shape: two digits, two digits, four digits, separated by slashes, across the
     * whole string. Values such as 99/99/0000 still match, and a null argument throws.
     */
    public static boolean isdateValid(String dateToValidate) {
        String dateFromat = "([0-9]{2})/([0-9]{2})/([0-9]{4})";
        return dateToValidate.matches(dateFromat);
    }

    public void sendValue() {
        // Drops the trailing comma from the names. This needs at least one selected sender; an
        // empty string would throw StringIndexOutOfBoundsException. SenderType keeps its trailing
        // comma.
        SenderTypeName = SenderTypeName.substring(0, SenderTypeName.length() - 1);

        // The static fields of SMS_Contants carry the composed SMS to SMS_Email2, and sms_value
        // marks that they have been filled.
        SMS_Contants.SMSTypeNameId = SelectedSmsType;
        SMS_Contants.SMSTypeName = SelectedSmsTypeName;
        SMS_Contants.Datesms = et_task_title.getText().toString().trim();
        SMS_Contants.SmsTypesms = tv_complete_text.getText().toString().trim();
        SMS_Contants.SenderTypesmsID = SenderType;
        SMS_Contants.SenderTypesmsName = SenderTypeName;
        SMS_Contants.sms_value = true;

        SMS_Contants.Type1 = Type1;
        SMS_Contants.Type2 = Type2;
        SMS_Contants.Type3 = Type3;
        SMS_Contants.Type4 = Type4;
        SMS_Contants.Type5 = Type5;
        SMS_Contants.Type6 = Type6;

        // A new SMS_Email2 is shown through backFragment under this screen's tag.
        com.fennenor.AfterLogin.SMS_Email.SMS_Email2 sMS_Email2 = new com.fennenor.AfterLogin.SMS_Email.SMS_Email2();

        ((WorkActivity) getActivity()).backFragment(sMS_Email2, LocalDataBase.Tag_SMS_Email);
    }

    public void hideKeyboard(View view) {
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown explicitly by the user.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void doBack() {
        // With no type chosen there is nothing to lose, so back goes straight to the home
        // fragment. Otherwise the user must confirm.
        if (SelectedSmsType.equals("0")) {
            HomeAfterLogin homeAfterLogin = new HomeAfterLogin();
            ((WorkActivity) getActivity()).changefragmentwithoutanim(homeAfterLogin, LocalDataBase.Tag_Home);
        } else {
            Customalert("Are you sure?");
        }

    }

    public void Customalert(String Message) {
        // The local dialog is the one the buttons dismiss. Back presses and outside touches cannot
        // close it, so one of the two buttons must be pressed.
        final Dialog dialogue1 = new Dialog(getActivity());
        dialogue1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue1.setContentView(R.layout.dialogue_yes_no);
        dialogue1.setCancelable(false);
        dialogue1.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message);

        TextView dialog_header, tv_yes, tv_no, dialog_header_2;
        LinearLayout ll_header_yes_no;


        dialog_header = (TextView) dialogue1.findViewById(R.id.dialog_header);
        tv_yes = (TextView) dialogue1.findViewById(R.id.tv_yes);
        tv_no = (TextView) dialogue1.findViewById(R.id.tv_no);
        dialog_header_2 = (TextView) dialogue1.findViewById(R.id.dialog_header_2);
        ll_header_yes_no = (LinearLayout) dialogue1.findViewById(R.id.ll_header_yes_no);


        dialog_header.setText(Message);
        tv_yes.setText("Yes");
        ll_header_yes_no.setVisibility(View.VISIBLE);
        dialog_header_2.setText("You want to discard the change?");

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // "Yes" replaces the screen with a fresh SMS_Email, which drops all entered values
                // because they live in instance fields. It does not leave the SMS screen.
                com.fennenor.AfterLogin.SMS_Email.SMS_Email task_create = new com.fennenor.AfterLogin.SMS_Email.SMS_Email();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(task_create, LocalDataBase.Tag_SMS_Email);
                dialogue1.dismiss();

            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "No" only closes the dialog and keeps the current entries.
                dialogue1.dismiss();

            }
        });


        dialogue1.show();
    }

    /**
     * Loads the SMS types and sender types in the background. Both lists are filled only when the
     * service answers with Result "true".
     */
    public class GetSmsType extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        String url;
        String Result;
        JSONArray array = null, array1 = null;
        JSONObject jsonObject = null;

        public GetSmsType() {
            // The progress dialog needs the activity, so the task must be created while the
            // fragment is attached.
            progressDialog = new ProgressDialog(getActivity());
        }

        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("processing...");
            progressDialog.setCancelable(false);
            // The dialog cannot be cancelled, so it blocks the screen until onPostExecute cancels
            // it.
            progressDialog.show();

            // The request URL is the GetOtherSMS string resource plus login and service-name query
            // parameters, passed through Url.GetUrl.
            url = getString(R.string.GetOtherSMS);
            url = url + "AppLoginId=YOUR_APP_LOGIN_ID&";
            url = url + "AppPassword=YOUR_APP_PASSWORD&";
            url = url + "WSName=GetSearchLoadData";
            url = Url.GetUrl(url);
        }

        protected String doInBackground(String... arg0) {


            JSONParser jParser = new JSONParser();
            // The service call runs on the worker thread; a null return means no response was
            // received.
            String json = jParser.makeServiceCall(url, 1);
            Result = json;
            if (Result != null) {
                try {
                    jsonObject = new JSONObject(Result);
                    WebResponse = jsonObject.getString("Result");
                    WebMessage = jsonObject.getString("Message");
                    // Both lists are emptied before refilling, so a reply with Result other than
                    // "true" leaves the spinner and sender list empty.
                    itemModels.clear();
                    itemModels1.clear();

                    if (WebResponse.equals("true")) {

                        // Each SMS type item carries its id, its name and the five fixed text
                        // parts that become the labels around the four edit fields.
                        array = jsonObject.getJSONArray("DropDownListWithSMSStaticText");
                        array1 = jsonObject.getJSONArray("SenderTypeList");


                        for (int i = 0; i < array.length(); i++) {

                            JSONObject jsonObject = array.getJSONObject(i);

                            String OfficeID = jsonObject.getString("Value");
                            String OfficeName = jsonObject.getString("Name");
                            String SMsText1 = jsonObject.getString("SMSText1");

                            String SMsText2 = jsonObject.getString("SMSText2");

                            String SMsText3 = jsonObject.getString("SMSText3");

                            String SMsText4 = jsonObject.getString("SMSText4");

                            String SMsText5 = jsonObject.getString("SMSText5");

                            ItemModel item = new ItemModel();

                            item.setItemID(OfficeID);
                            item.setItemName(OfficeName);
                            item.setText1(SMsText1);
                            item.setText2(SMsText2);
                            item.setText3(SMsText3);
                            item.setText4(SMsText4);
                            item.setText5(SMsText5);

                            itemModels.add(item);
                        }

                        // Sender types start unselected; the checkboxes and the "select all" box
                        // change the selected flag later.
                        for (int j = 0; j < array1.length(); j++) {

                            JSONObject jsonObject1 = array1.getJSONObject(j);

                            String id = jsonObject1.getString("Value");
                            String name = jsonObject1.getString("Name");
                            ItemModel item1 = new ItemModel();

                            item1.setItemID(id);
                            item1.setItemName(name);
                            item1.setSelected(false);

                            itemModels1.add(item1);
                        }


                    }
                } catch (JSONException e) {
                    // A JSON error is only printed. Items added before the error stay in the
                    // lists, and WebResponse keeps whatever had already been read.
                    e.printStackTrace();
                }
            } else if (Result == null) {
                // Toasts must be shown from the UI thread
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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The blocking progress dialog is closed before any result handling, on success and
            // failure alike.
            progressDialog.cancel();
            if (WebResponse != null && WebResponse.equals("true")) {
                sp_smsType.setAdapter(itemAdapter);
                // The adapters wrap the lists filled in doInBackground, so attaching them here
                // shows the loaded types and senders.
                lv_list_sms_email.setAdapter(itemAdapter1);

                // Replaces the earlier row listener with one that toggles the tapped sender's
                // selected flag instead of only setting it.
                lv_list_sms_email.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(final AdapterView<?> parent, View itemClicked, int position, long id) {
                        if (R.id.sms_checkbox1_status == itemClicked.getId()) {
                            if (itemModels1.get(position).isSelected()) {
                                itemModels1.get(position).setSelected(false);
                            } else {
                                itemModels1.get(position).setSelected(true);
                            }
                        }
                    }
                });

                sp_smsType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // The chosen type's id and name are kept for validation, doBack and
                        // sendValue.
                        SelectedSmsType = itemModels.get(position).getItemID();
                        SelectedSmsTypeName = itemModels.get(position).getItemName();

                        // Id "0" hides the input block, so the user cannot type text without a
                        // real type.
                        if (SelectedSmsType.equals("0")) {
                            ll_text.setVisibility(View.GONE);
                        } else {

                            // "TS" hides the fourth label and field, which matches the validation
                            // that skips the fourth entry for this type.
                            if (SelectedSmsType.equals("TS")) {
                                ll_text.setVisibility(View.VISIBLE);
                                tv_text1.setText(itemModels.get(position).getText1());
                                tv_text2.setText(itemModels.get(position).getText2());
                                tv_text3.setText(itemModels.get(position).getText3());
                                tv_text4.setText(itemModels.get(position).getText4());
                                tv_text5.setText(itemModels.get(position).getText5());

                                et_text4.setVisibility(View.GONE);
                                tv_text4.setVisibility(View.GONE);

                            } else {
                                ll_text.setVisibility(View.VISIBLE);
                                tv_text1.setText(itemModels.get(position).getText1());
                                tv_text2.setText(itemModels.get(position).getText2());
                                tv_text3.setText(itemModels.get(position).getText3());
                                tv_text4.setText(itemModels.get(position).getText4());
                                tv_text5.setText(itemModels.get(position).getText5());

                                // Other types show the fourth field again, in case a "TS" choice
                                // hid it earlier.
                                et_text4.setVisibility(View.VISIBLE);
                                tv_text4.setVisibility(View.VISIBLE);

                            }


                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


            } else {
                // "false" shows the server's own Message. A null or any other result shows a
                // generic "Server Error".
                if (WebResponse != null && WebResponse.equals("false")) {
                    Toast.makeText(getActivity(), WebMessage, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
