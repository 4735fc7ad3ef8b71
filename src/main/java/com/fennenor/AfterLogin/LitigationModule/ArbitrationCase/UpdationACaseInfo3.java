/*
 * Lets the user edit the list of arbitrators attached to one arbitration case, then post that list
 * to the server. On creation it fetches, on a background task, the case's current arbitrators, the
 * appointing authorities and a master list of advocates. The user picks an advocate in a
 * searchable dialog, picks an appointment date and an authority, and adds the entry to the
 * on-screen list. Tapping a row and confirming deletes it and records its id. The update button
 * posts the whole remaining list together with the accumulated deleted ids, then moves on to
 * UpdationACaseInfo4. The lists, selections and payload strings are fragment fields shared by the
 * click handlers and both AsyncTasks.
 */
package com.fennenor.AfterLogin.LitigationModule.ArbitrationCase;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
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
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.common.SearchingAdvocate;
import com.fennenor.Adapters.litigationAdapters.AdapterForAppointAuth;
import com.fennenor.Adapters.litigationAdapters.AdapterForExistArbitrator;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.LitigationModule.common.CaseList;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.litigation.ModelForAppointAuth;
import com.fennenor.Models.litigation.ModelForArbitrator;
import com.fennenor.Models.litigation.ModelForExistAdvocateList;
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
 * Fragment for the arbitrator step of the case update; it registers itself with WorkActivity as
 * the back-press listener, so the activity's back handling calls doBack.
 */
public class UpdationACaseInfo3 extends Fragment implements WorkActivity.OnBackPressedListener {
    View rootView;
    AppClass appClass;
    String WebResponse;
    /**
     * Scratch fields overwritten for each JSON item while GetArbitratorDetail parses the authority
     * and advocate arrays.
     */
    String WebName;
    String WebID;
    String WebMono;
    String WebAddress;
    /**
     * Read from the name and date views at the moment of each add or update click, not kept in
     * sync with them.
     */
    String StArbitratorName;
    String StAppointDate;
    AdapterForAppointAuth adapterForAppointAuth;
    AdapterForExistArbitrator adapterForExistArbitrator;
    /**
     * Arbitrators currently attached to the case and shown in jlv_Arb_List; seeded from the
     * server, grown by the add button, shrunk by confirmed deletes, and serialized into
     * SendString1.
     */
    ArrayList<ModelForExistAdvocateList> existAdvocateLists;
    /**
     * Backing list of the authority spinner; index 0 is always the "----Select One----"
     * placeholder with id "0".
     */
    ArrayList<ModelForAppointAuth> appointAuths;
    /**
     * arbitratorModel feeds the search dialog's adapter; arbitratorModel2 holds the same advocate
     * objects and is copied back into arbitratorModel each time the dialog closes.
     */
    ArrayList<ModelForArbitrator> arbitratorModel, arbitratorModel2;
    /**
     * Set by the spinner's selection listener; an id of "0" means the placeholder row is selected.
     */
    String Selected_AppId, Selected_AppName;
    Spinner jsp_apoint_auth;
    TextView jtv_arb_name, jtv_appoin_dt, jtv_add_list, jtv_update_next, jtv_not_upd_nxt;
    ListView jlv_Arb_List;
    LinearLayout jll_arbitrator_list;
    SearchingAdvocate searchingAdvocate;
    /**
     * Id of the advocate picked in the search dialog; the add button refuses null, "" or "0".
     */
    String st_AdvId = "";
    String st_AdvConNo, st_AdvAddress;
    /**
     * Holds the last date chosen in the picker and is also the picker's starting date; today until
     * the first pick.
     */
    final Calendar myCalendar = Calendar.getInstance();
    Calendar c;
    String imeiNo = "";
    String formattedDate;
    /**
     * Today's date as dd/MM/yyyy, computed once when the view is created and used as the start
     * date in the future-date check.
     */
    String stCurrentDate;
    /**
     * Last value returned by get_count_of_days.
     */
    int bookDays;
    SharedPreferences sharedUserDetail;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String WebMessage;
    /**
     * Payload strings for the update post: SendString1 is the current list, SendString2 the
     * deleted arbitrator ids.
     */
    String SendString1 = "", SendString2 = "";
    /**
     * StBuilder1 is rebuilt on every update click; StBuilder2 only ever grows, gaining "id|" for
     * each confirmed delete during this fragment's life.
     */
    StringBuilder StBuilder1 = new StringBuilder();
    StringBuilder StBuilder2 = new StringBuilder();
    /**
     * Per-item scratch fields for the existing-arbitrator array parsed in GetArbitratorDetail.
     */
    String st_Ex_arb_name, st_Ex_Arb_id, st_Ex_address, st_Ex_app_auth_name, st_Ex_app_auth_id,
            st_Ex_appoint_date, st_Ex_con_no;
    /**
     * "0" until the user adds or deletes an entry; the update button refuses to post while it is
     * "0".
     */
    String IsUpdate = "0";
    /**
     * Office and user type sent in the fetch URL, chosen by setUserDetail.
     */
    String OfficeId = "", UserType = "";

    //PAGE NAME
    String StPageName = "UpdationACaseInfo3";
    LinearLayout ll_Acae_info2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.layout_acase_info3, container, false);
        appClass = (AppClass) getActivity().getApplication();
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        jsp_apoint_auth = (Spinner) rootView.findViewById(R.id.sp_appoint_auth_info3);
        jtv_add_list = (TextView) rootView.findViewById(R.id.tv_add_in_list_info3);
        jtv_arb_name = (TextView) rootView.findViewById(R.id.et_arb_name_info3);
        jlv_Arb_List = (ListView) rootView.findViewById(R.id.lv_arbitrator_detail_list);
        jtv_appoin_dt = (TextView) rootView.findViewById(R.id.et_date_apoint_info3);
        jll_arbitrator_list = (LinearLayout) rootView.findViewById(R.id.ll_arbitrator_list);
        jtv_update_next = (TextView) rootView.findViewById(R.id.tv_update_add_arb);
        jtv_not_upd_nxt = (TextView) rootView.findViewById(R.id.tv_update_next_info3);
        ll_Acae_info2 = (LinearLayout) rootView.findViewById(R.id.ll_Acae_info3);

        // The list container stays hidden until the server returns existing arbitrators or the
        // user adds one.
        jll_arbitrator_list.setVisibility(View.GONE);
        // Must run before GetArbitratorDetail starts, because its URL reads OfficeId and UserType.
        setUserDetail();
        imeiNo = LocalDataBase.ImeiNumber;
        c = Calendar.getInstance();
        // The default-locale format gives the same dd/MM/yyyy text that get_count_of_days parses
        // back.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        formattedDate = df.format(c.getTime());
        stCurrentDate = formattedDate;
        // Listeners are attached before the lists exist; that is fine because their handlers read
        // the list fields only when clicked.
        OnclickEvents();
        OnclickForDate();
        // The lists are created before the adapters because each adapter is handed these same list
        // objects; later additions reach the screen through them.
        appointAuths = new ArrayList<ModelForAppointAuth>();
        existAdvocateLists = new ArrayList<ModelForExistAdvocateList>();
        arbitratorModel = new ArrayList<ModelForArbitrator>();
        arbitratorModel2 = new ArrayList<ModelForArbitrator>();

        // setting adapter
        Resources res = getResources();
        adapterForAppointAuth = new AdapterForAppointAuth(getActivity(), R.layout.layout_office_row, appointAuths, res);
        searchingAdvocate = new SearchingAdvocate(getActivity(), arbitratorModel);
        adapterForExistArbitrator = new AdapterForExistArbitrator(getActivity(), R.layout.layout_row_ext_advocate, existAdvocateLists, res);

        // When offline nothing is fetched, so the lists stay empty, and OncItemClick is never
        // called for the spinner and list.
        if (appClass.isNetworkAvailable() == false) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            new GetArbitratorDetail().execute();
        }
        pageNameAppCrash();
        return rootView;
    }

    /**
     * Saves this page's name in the "Crash_Details" preferences under LocalDataBase.PageName;
     * commit writes synchronously before returning.
     */
    public void pageNameAppCrash() {
        sharedPreferences = this.getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Users of type "D" or "SD" use their own office and type from LocalDataBase; all others use
     * the List_Click_ values stored there.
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
     * The picker opens on myCalendar's date; onDateSet writes the choice back into myCalendar, so
     * the next open starts there, and updateLabel shows it. monthOfYear is zero-based, like
     * Calendar.MONTH, so it is stored unchanged.
     */
    public void OnclickForDate() {
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        jtv_appoin_dt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    public void OnclickEvents() {
        jtv_not_upd_nxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves to the next step without posting anything.
                goForward();
            }
        });

        jtv_update_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StArbitratorName = jtv_arb_name.getText().toString().trim();
                StAppointDate = jtv_appoin_dt.getText().toString().trim().trim();
                if (existAdvocateLists.size() != 0) {
                    // Emptying the builder first stops repeated update clicks from sending the
                    // list twice; each entry becomes "arbitratorId,authorityId,appointmentDate|",
                    // so ids 12/3 and 15/4 give "12,3,<date>|15,4,<date>|".
                    StBuilder1.replace(0, StBuilder1.length(), "");
                    StBuilder1.toString();
                    for (int i = 0; i < existAdvocateLists.size(); i++) {
                        StBuilder1.append(existAdvocateLists.get(i).getArbitratorId() + ",");
                        StBuilder1.append(existAdvocateLists.get(i).getApproveAuthId() + ",");
                        StBuilder1.append(existAdvocateLists.get(i).getAppointmentDate() + "|");
                    }
                    SendString1 = StBuilder1.toString();
                } else {
                    SendString1 = "";
                }
                // SendString2 is empty only if no delete has been confirmed yet.
                if ((StBuilder2.toString() == null) || StBuilder2.toString().equals("") || StBuilder2.equals("null")) {
                    SendString2 = "";
                } else {
                    SendString2 = StBuilder2.toString();
                }
                System.out.println("String1" + SendString1);
                System.out.println("String2" + SendString2);


                if (appClass.isNetworkAvailable() == false) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else if (IsUpdate.equals("0")) {
                    Toast.makeText(getActivity(), Message.No_Arbitrator, Toast.LENGTH_SHORT).show();
                } else if (SendString1.equals("") && SendString2.equals("")) {
                    Toast.makeText(getActivity(), Message.No_Arbitrator, Toast.LENGTH_SHORT).show();
                } else {
                    new UpdateArbitrationCaseInfo3().execute();
                }
            }
        });

        jtv_arb_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A fresh adapter over arbitratorModel is built here, and customAlertDialogList
                // builds another one for its own list.
                searchingAdvocate = new SearchingAdvocate(getActivity(), arbitratorModel);
                searchingAdvocate.notifyDataSetChanged();

                // The counter opens the dialog only when it reaches 1: the first click opens it,
                // the next click only resets the counter to 0, and the click after that opens it
                // again.
                toutchCount = toutchCount + 1;
                if (toutchCount == 1) {
                    searchingAdvocate.notifyDataSetChanged();
                    customAlertDialogList();
                } else {
                    toutchCount = 0;
                }
            }
        });

        jtv_add_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                StArbitratorName = jtv_arb_name.getText().toString().trim();
                StAppointDate = jtv_appoin_dt.getText().toString().trim().trim();
                // "1" when the picked advocate is already in the list, else "0".
                String FlagMultipAdd = "";
                String addId = st_AdvId;
                String addCon = st_AdvConNo;
                String addAdd = st_AdvAddress;
                if (existAdvocateLists.size() != 0) {
                    for (int i = 0; i < existAdvocateLists.size(); i++) {
                        // The loop stops at the first entry whose arbitrator id matches the picked
                        // id.
                        if (addId != null && addId.equals(existAdvocateLists.get(i).getArbitratorId())) {
                            FlagMultipAdd = "1";
                            break;
                        } else {
                            FlagMultipAdd = "0";
                        }
                    }
                } else {
                    FlagMultipAdd = "0";
                }

                // Validation order is: duplicate, no advocate picked, no date, future date, then
                // placeholder authority; the first failing check shows its toast.
                if (FlagMultipAdd.equals("1")) {
                    Toast.makeText(getActivity(), Message.Arbitrator_Exist, Toast.LENGTH_SHORT).show();
                } else if (st_AdvId == null || st_AdvId.equals("") || st_AdvId.equals("0")) {
                    Toast.makeText(getActivity(), Message.SelectAdrbitrator, Toast.LENGTH_SHORT).show();
                } else if (StAppointDate == null || StAppointDate.equals("")) {
                    Toast.makeText(getActivity(), Message.SelectAppointDatte, Toast.LENGTH_SHORT).show();
                } else {
                    if (!StAppointDate.equals("")) {
                        // get_count_of_days(today, chosen) is positive only when the chosen date
                        // is after today; today itself gives 0 and is accepted.
                        int diff = get_count_of_days(stCurrentDate, StAppointDate);
                        if (diff > 0) {
                            Toast.makeText(getActivity(), Message.DateNotFuture, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // "0" is the placeholder row's id, so an authority must be chosen explicitly.
                    if (Selected_AppId.equals("0")) {
                        Toast.makeText(getActivity(), Message.SelectAppointAuth, Toast.LENGTH_SHORT).show();
                    } else {
                        // The new entry takes the contact number and address saved when the
                        // advocate was picked, not values read from the views.
                        ModelForExistAdvocateList modelForExistAdvocateList = new ModelForExistAdvocateList();
                        modelForExistAdvocateList.setArbitratorName(StArbitratorName);
                        modelForExistAdvocateList.setArbitratorId(addId);
                        modelForExistAdvocateList.setContactNo(addCon);
                        modelForExistAdvocateList.setApproveAuthName(Selected_AppName);
                        modelForExistAdvocateList.setAppointmentDate(StAppointDate);
                        modelForExistAdvocateList.setAddress(addAdd);
                        modelForExistAdvocateList.setApproveAuthId(Selected_AppId);
                        existAdvocateLists.add(modelForExistAdvocateList);
                        // Setting the adapter again redraws the list with the new entry.
                        jlv_Arb_List.setAdapter(adapterForExistArbitrator);
                        IsUpdate = "1";
                        // Reveals the list container on the first add if the server returned no
                        // existing arbitrators.
                        if (jll_arbitrator_list.getVisibility() == View.GONE) {
                            jlv_Arb_List.setVisibility(View.VISIBLE);
                            jll_arbitrator_list.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void doBack() {
        CaseList caseList = new CaseList();
        ((WorkActivity) getActivity()).backFragment(caseList, LocalDataBase.Tag_CaseList);
    }

    //***********************ARBITRATOR LIST AND SPINNER CLICK EVENTS************************************************
    public void OncItemClick() {
        // Called from GetArbitratorDetail.onPostExecute only after a successful fetch; tapping a
        // row asks for confirmation before deleting it.
        jlv_Arb_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                String id = existAdvocateLists.get(position).getArbitratorId();
                AskDelete(Message.AskDelete, position, id);
            }
        });

        jsp_apoint_auth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the id and name of the chosen authority for the next add; choosing the
                // placeholder row stores id "0".
                String EstabishId = appointAuths.get(position).getApproveAuthId().toString().trim();
                String EstabishmentName = appointAuths.get(position).getApproveAuthName().toString().trim();
                Selected_AppId = EstabishId;
                Selected_AppName = EstabishmentName;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    //*****************************************CUSTOM ALERT DIALOG***************************************************
    int toutchCount = 0;

    /**
     * Builds a searchable list dialog over arbitratorModel. Picking a row stores that advocate's
     * id, contact and address in the st_Adv fields and shows its name in jtv_arb_name. Every way
     * of closing (cancel, hide, pick, go arrow) refills arbitratorModel from arbitratorModel2, so
     * the next open starts from the full list.
     */
    protected void customAlertDialogList() {
        final Dialog dialogue1;
        final LinearLayout ll_three_butons;
        final ListView listView;
        final AutoCompleteTextView editText;
        TextView tvpwd, iv_goarrow, iv_clear_text, iv_hide_popup;


        dialogue1 = new Dialog(getActivity());
        dialogue1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue1.setContentView(R.layout.popup_show_list);
        dialogue1.setCancelable(true);
        // Back press can cancel this dialog (setCancelable true) but an outside touch cannot; both
        // paths still restore the full list through this listener.
        dialogue1.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                arbitratorModel.clear();
                arbitratorModel.addAll(arbitratorModel2);
            }
        });
        dialogue1.setCanceledOnTouchOutside(false);
        listView = (ListView) dialogue1.findViewById(R.id.listViewPWD);
        editText = (AutoCompleteTextView) dialogue1.findViewById(R.id.edt_search);
        tvpwd = (TextView) dialogue1.findViewById(R.id.tvpwd);
        iv_goarrow = (TextView) dialogue1.findViewById(R.id.iv_goarrow);
        ll_three_butons = (LinearLayout) dialogue1.findViewById(R.id.ll_three_butons);
        iv_clear_text = (TextView) dialogue1.findViewById(R.id.iv_clear_text);
        iv_hide_popup = (TextView) dialogue1.findViewById(R.id.iv_hide_popup);
        iv_goarrow.setVisibility(View.GONE);
        iv_clear_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
            }
        });
        iv_hide_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arbitratorModel.clear();
                // Logs the size right after clearing, before the full list is copied back.
                int len = arbitratorModel.size();
                System.out.println("len" + len);
                arbitratorModel.addAll(arbitratorModel2);
                dialogue1.dismiss();
            }
        });

        ll_three_butons.setVisibility(View.VISIBLE);
        tvpwd.setVisibility(View.GONE);
        searchingAdvocate = new SearchingAdvocate(getActivity(), arbitratorModel);
        listView.setAdapter(searchingAdvocate);
        listView.setVisibility(View.VISIBLE);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The search text is lowercased with the default locale before it is passed to the
                // adapter's filter.
                String text = editText.getText().toString().toLowerCase(Locale.getDefault());
                searchingAdvocate.filter(text);
                searchingAdvocate.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                jtv_arb_name.setText("");
                // Reads the picked advocate from arbitratorModel by the clicked position.
                String name = arbitratorModel.get(i).getAdvocateName().toString();
                String conId = arbitratorModel.get(i).getAdvocateId().toString();
                String con = arbitratorModel.get(i).getAdvConNo().toString().trim();
                String add = arbitratorModel.get(i).getAdvocateAdress().toString().trim();
                st_AdvConNo = con;
                st_AdvAddress = add;
                st_AdvId = conId;
                jtv_arb_name.setText(name);
                listView.setVisibility(View.GONE);
                // Restores the full list before dismissing, after the picked values have been
                // saved.
                arbitratorModel.clear();
                arbitratorModel.addAll(arbitratorModel2);
                dialogue1.dismiss();
            }
        });

        iv_goarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Copies the typed text into the name view but leaves st_AdvId, contact and
                // address unchanged.
                String text = editText.getText().toString();
                jtv_arb_name.setText(text);
                arbitratorModel.clear();
                arbitratorModel.addAll(arbitratorModel2);
                dialogue1.dismiss();
            }
        });
        dialogue1.show();
    }

    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        // Locale.US keeps the digits in the dd/MM/yyyy text parseable by get_count_of_days.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        jtv_appoin_dt.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Returns whole days from the first date to the second, both as dd/MM/yyyy. Each calendar is
     * cleared and then set to year, month and day only, which drops any time of day. For example,
     * day 10 to day 12 of the same month gives 2, and the reverse order gives -2.
     */
    public int get_count_of_days(String Created_date_String, String Expire_date_String) {

        Date Created_convert_date = null, Expire_convert_date = null, current_date = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        try {
            Created_convert_date = dateFormat.parse(Created_date_String);
            Expire_convert_date = dateFormat.parse(Expire_date_String);

            // current_date is today's date at midnight, obtained by formatting and reparsing now.
            current_date = dateFormat.parse(dateFormat.format(new Date()));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        int DAYS;

        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();

        if (Created_convert_date.after(current_date)) {
            calendar1.setTime(Created_convert_date);
        } else {
            calendar1.setTime(Created_convert_date);
        }

        calendar2.setTime(Expire_convert_date);

        int payMonthYear1 = calendar1.get(Calendar.YEAR);
        int payMonth1 = calendar1.get(Calendar.MONTH);
        int payDay1 = calendar1.get(Calendar.DAY_OF_MONTH);


         
        int payMonthYear2 = calendar2.get(Calendar.YEAR);
        int payMonth2 = calendar2.get(Calendar.MONTH);
        int payDay2 = calendar2.get(Calendar.DAY_OF_MONTH);

        // clear() resets every field, including the hour and minutes, so the set() that follows
        // yields midnight of each date.
        calendar1.clear();
        calendar2.clear();
        calendar1.set(payMonthYear1, payMonth1, payDay1);
        calendar2.set(payMonthYear2, payMonth2, payDay2);

         

        // The divisor is 86,400,000 ms per day, computed as a float; the cast truncates toward
        // zero, so a span shortened by a clock change loses one day, but the sign the add button
        // checks stays the same.
        DAYS = (int) ((calendar2.getTimeInMillis() - calendar1.getTimeInMillis()) / (1000 * 60 * 60 * 24f));

        bookDays = DAYS;
        System.out.println("Day of Leave" + bookDays);
        return DAYS;
    }

    /**
     * Yes/no dialog that only the two buttons can close. On yes it removes the row at DelPos and
     * appends "ArbitratorId|" to StBuilder2, so deleting ids 12 then 15 builds "12|15|".
     */
    public void AskDelete(String Message, final int DelPos, final String ArbitratorId) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message);

        TextView textHeader = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        textHeader.setText(Message);

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                existAdvocateLists.remove(DelPos);
                IsUpdate = "1";
                StBuilder2.append(ArbitratorId + "|");
                // An empty list hides its container; otherwise setting the adapter again redraws
                // the remaining rows.
                if (existAdvocateLists.size() == 0) {
                    jll_arbitrator_list.setVisibility(View.GONE);
                } else {
                    jlv_Arb_List.setAdapter(adapterForExistArbitrator);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Replaces this fragment with the next update step under the arbitration-update tag.
     */
    public void goForward() {
        UpdationACaseInfo4 updationACaseInfo4 = new UpdationACaseInfo4();
        ((WorkActivity) getActivity()).changefragment(updationACaseInfo4, LocalDataBase.Tag_Arbitration_Case_Updation);
    }

    //************************* // GET ARBITRATOR DETAIL FROM THE WEBSERVER *************************************
    private class GetArbitratorDetail extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        String jsonStr;
        JSONObject emp;
        ProgressDialog progressDialogqqqqq;
        String Result = null;
        String url;
        /**
         * The arrays are kept as fields so onPostExecute can check their lengths after parsing.
         */
        JSONArray ArrDetail;
        JSONArray ArrSubList;
        JSONArray ArrAppAthlist;
        JSONArray ArrConList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable progress dialog shown for the whole fetch.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // Builds a GET query with the app credentials, office, status "open", the arbitration
            // id, user type, branch type and GetType=3, then passes it through Url.GetUrl.
            url = getString(R.string.Url_CaseDetail_Pen);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "DivId=" + OfficeId + "&";
            url = url + "status=" + "open" + "&";
            url = url + "ArbiId=" + LocalDataBase.Arbitration_ID + "&";
            url = url + "OfficeuserType=" + UserType + "&";
            url = url + "BranchType=" + LocalDataBase.BranchType + "&";
            url = url + "GetType=" + 3;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JPRS = new JSONParser();
                // A NullPointerException here leaves jsonStr null, which the branch below turns
                // into WebResponse "false".
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // Both keys are required; a missing one throws JSONException and sets
                    // WebResponse to "false".
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if (WebResponse.equals("true")) {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        ArrDetail = jsonObj.getJSONArray("ArbitratorLists");
                        int EX_LEN = ArrDetail.length();
                        for (int i = 0; i < EX_LEN; i++) {
                            JSONObject c = ArrDetail.getJSONObject(i);
                            st_Ex_arb_name = c.getString("ArbitratorName");
                            st_Ex_Arb_id = c.getString("ArbitratorId");
                            st_Ex_app_auth_name = c.getString("ApproveAuthName");
                            st_Ex_app_auth_id = c.getString("ApproveAuthId");
                            st_Ex_address = c.getString("Address");
                            st_Ex_appoint_date = c.getString("AppointmentDate");
                            st_Ex_con_no = c.getString("ContactNo");

                            ModelForExistAdvocateList modelForExistAdvocateList = new ModelForExistAdvocateList();
                            modelForExistAdvocateList.setApproveAuthId(st_Ex_app_auth_id);
                            modelForExistAdvocateList.setApproveAuthName(st_Ex_app_auth_name);
                            modelForExistAdvocateList.setAddress(st_Ex_address);
                            modelForExistAdvocateList.setAppointmentDate(st_Ex_appoint_date);
                            modelForExistAdvocateList.setContactNo(st_Ex_con_no);
                            modelForExistAdvocateList.setArbitratorId(st_Ex_Arb_id);
                            modelForExistAdvocateList.setArbitratorName(st_Ex_arb_name);
                            // Lists are filled here on the worker thread; the adapters are
                            // attached to the views only later in onPostExecute.
                            existAdvocateLists.add(modelForExistAdvocateList);
                        }


                        // Adding value to AppointAuthorityList
                        ModelForAppointAuth modelForAppointAuthS = new ModelForAppointAuth();
                        // The placeholder is added first, so server authorities occupy spinner
                        // positions 1 and up.
                        modelForAppointAuthS.setApproveAuthName("----Select One----");
                        modelForAppointAuthS.setApproveAuthId("0");
                        appointAuths.add(modelForAppointAuthS);

                        ArrAppAthlist = jsonObj.getJSONArray("ApproveAuthorityLists");
                        int AL = ArrAppAthlist.length();
                        for (int i = 0; i < AL; i++) {
                            JSONObject c = ArrAppAthlist.getJSONObject(i);
                            WebName = c.getString("ApproveAuthName");
                            WebID = c.getString("ApproveAuthId");

                            ModelForAppointAuth modelForAppointAuth = new ModelForAppointAuth();
                            modelForAppointAuth.setApproveAuthName(WebName);
                            modelForAppointAuth.setApproveAuthId(WebID);
                            appointAuths.add(modelForAppointAuth);
                        }

                        // Adding data to arbitrator auto complte adapter lists
                        ArrConList = jsonObj.getJSONArray("AdvocateMasterLists");
                        int len = ArrConList.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject c = ArrConList.getJSONObject(i);
                            WebName = c.getString("AdvocateName");
                            WebID = c.getString("AdvocateId");
                            WebMono = c.getString("ContactNo");
                            WebAddress = c.getString("Address");
                            ModelForArbitrator modelForArbitrator = new ModelForArbitrator();
                            modelForArbitrator.setAdvocateId(WebID);
                            modelForArbitrator.setAdvocateName(WebName);
                            modelForArbitrator.setAdvConNo(WebMono);
                            modelForArbitrator.setAdvocateAdress(WebAddress);
                            // The same object goes into both lists, so arbitratorModel2 can
                            // rebuild the searchable list after the dialog closes.
                            arbitratorModel.add(modelForArbitrator);
                            arbitratorModel2.add(modelForArbitrator);
                        }
                    }
                } catch (JSONException e) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // "true" with non-empty advocate and authority lists binds the adapters and listeners;
            // "true" with either list empty returns to the case list with an error toast; any
            // other result skips straight to the next step.
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    // The container is shown only when the case already has arbitrators.
                    if (ArrDetail.length() != 0) {
                        jll_arbitrator_list.setVisibility(View.VISIBLE);
                    }
                    if (ArrConList.length() != 0 && ArrAppAthlist.length() != 0) {
                        jsp_apoint_auth.setAdapter(adapterForAppointAuth);
                        jlv_Arb_List.setAdapter(adapterForExistArbitrator);
                        OncItemClick();
                    } else {
                        doBack();;
                        Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    goForward();
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    //************************* // POST ARBITRATOR DETAIL TO THE WEBSERVER *************************************
    private class UpdateArbitrationCaseInfo3 extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        String jsonStr;
        ProgressDialog progressDialogqqqqq2;
        String Result = null;
        String url;
        /**
         * The request body is a one-element JSON array wrapping jsonObj.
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
            // Unlike the fetch, this body sends LocalDataBase.OfficeId and LocalDataBase.UserType
            // directly, not the values chosen by setUserDetail; the numeric ids are parsed to ints
            // before being sent.
            url = getString(R.string.Url_PostDetail_Arb);
            try {
                // ArbitratorListIds carries the full current list from SendString1 and
                // ArbitratorDeleteListIds carries the "id|" sequence from SendString2.
                jsonObj.put("ArbitratorListIds", SendString1);
                jsonObj.put("ArbitratorDeleteListIds", SendString2);
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("ArbiComplusoryId", Integer.parseInt(LocalDataBase.Arbitration_ID));
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", imeiNo);
                jsonObj.put("UpdateStep", "3");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());
                if (Resulttttttt != null) {
                    JSONObject resultObj = new JSONObject(Resulttttttt);
                    intime_message = resultObj.getString("Message");
                    // Any Message other than the text "null" counts as failure whatever Result
                    // says; for example {"Result":"true","Message":"null"} gives "true", but a
                    // Message of "Saved" gives "false".
                    if (intime_message != null && !intime_message.equals("null")) {
                        intime_response = "false";
                    } else {
                        intime_response = resultObj.getString("Result");
                    }
                } else {
                    // A null response is treated as failure; the message stored here is not shown,
                    // since onPostExecute uses fixed toast texts.
                    intime_response = "false";
                    intime_message = "Run time error";
                }
                System.out.println("response" + intime_response);
            } catch (org.json.JSONException e1) {
                // On a JSON error intime_response keeps its starting value "", so onPostExecute
                // also shows the not-updated toast after this crash toast.
                e1.printStackTrace();
                // toasts must be shown on the UI thread
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Only a "true" result moves on to the next step; any other result keeps the user on
            // this screen with the edited list intact.
            progressDialogqqqqq2.dismiss();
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
