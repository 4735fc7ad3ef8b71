/*
 * Lets a user review and change the advocates attached to one court case, then post the changes
 * and move to the next update step. On creation a background task fetches the case's current
 * advocates, the appointing authorities for the spinner and the master list of advocates for the
 * search picker. The user picks an advocate from a filterable dialog, an authority and an
 * appointment date, then adds rows to the on-screen list or deletes rows after a yes/no prompt.
 * Fragment fields carry the picked values and the pending deletions between these handlers. The
 * update button turns the whole current list and the deleted ids into two delimited strings and
 * posts them with the case and office details. A successful post, or the skip button, replaces
 * this screen with UpdateInfo5, while back returns to CaseList.
 */
package com.fennenor.AfterLogin.LitigationModule.CourtCase;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
 * Must be hosted by a WorkActivity: onCreateView casts the activity to it and registers this
 * fragment as its back-press listener, so doBack runs when back is pressed.
 */
public class UpdateInfo4 extends Fragment implements WorkActivity.OnBackPressedListener {
    View rootView;

    Spinner jsp_apoint_auth;
    TextView jtv_add_list,jtv_arb_name,jtv_appoin_dt,jtv_update_next,jtv_not_upd_nxt,jtv_heading,jtv_name_adv,jtv_head_Adv_lst;
    ListView jlv_Arb_List;
    LinearLayout jll_arbitrator_list;
    /**
     * Selected_AppId and Selected_AppName are written only by the spinner listener; Selected_AppId
     * stays null until that listener fires, and the placeholder row sets it to "0".
     */
    String WebMono,Selected_AppName,Selected_AppId;

    /**
     * arbitratorModel is the list the picker adapter shows; arbitratorModel2 holds the same
     * advocate objects and refills arbitratorModel each time the picker closes, so every opening
     * starts from the full master list.
     */
    ArrayList<ModelForArbitrator> arbitratorModel, arbitratorModel2;
    ArrayList<ModelForAppointAuth> appointAuths;
    /**
     * Rows in the on-screen advocate list, both those loaded from the server and those added here;
     * the update tap serialises every row, not only the new ones.
     */
    ArrayList<ModelForExistAdvocateList> existAdvocateLists;

    String WebResponse,WebName,WebID,WebMessage,WebAddress;
    AppClass appClass;
    AdapterForExistArbitrator adapterForExistArbitrator;
    AdapterForAppointAuth adapterForAppointAuth;

    /**
     * Written to the Crash_Details preferences by pageNameAppCrash so the current screen is
     * recorded.
     */
    String StPageName = "UpdateInfo4";
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    /**
     * Counts taps on the advocate name field; it alternates between 1 and 0 so the picker opens on
     * every other tap.
     */
    int toutchCount = 0;
    Calendar c;
    String formattedDate,stCurrentDate;
    /**
     * Holds the last date chosen in the picker and seeds the next picker, starting at the moment
     * the fragment is created.
     */
    final Calendar myCalendar = Calendar.getInstance();
    SearchingAdvocate searchingAdvocate;

    /**
     * The st_Ex_ fields hold the values of the row currently being parsed from the fetched
     * AdvocateLists array.
     */
    String imeiNo = "",st_Ex_con_no,st_Ex_address,st_Ex_appoint_date , st_Ex_app_auth_id,st_Ex_app_auth_name,st_Ex_Arb_id,st_Ex_arb_name;
    /**
     * st_AdvId, st_AdvConNo and st_AdvAddress are set when a row is picked in the advocate dialog
     * and read by the add handler; they are not cleared after an add, so they keep the last pick.
     */
    String  StAppointDate,StArbitratorName,st_AdvConNo,st_AdvAddress,st_AdvId;
    /**
     * Both strings are rebuilt on each update tap and sent as AdvocateListIds and
     * AdvocateDeleteListIds.
     */
    String SendString1 = "",SendString2="";
    StringBuilder StBuilder1 = new StringBuilder();
    /**
     * StBuilder2 collects "id|" for each confirmed deletion and is never reset in this class, so
     * it grows over the fragment's life.
     */
    StringBuilder StBuilder2= new StringBuilder();
    /**
     * IsUpdate stays "0" until a row is added or deleted; the update handler refuses to post while
     * it is "0".
     */
    String OfficeId = "",UserType = "",IsUpdate="0";
    /**
     * Mirrors the last result of get_count_of_days.
     */
    int bookDays;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three header texts are set in code below, replacing whatever the layout holds.
        rootView = inflater.inflate(R.layout.layout_acase_info3, container, false);
        // Both the Application cast to AppClass and the WorkActivity cast rely on the hosting app
        // and activity types.
        appClass=(AppClass)getActivity().getApplication();
        ((WorkActivity)getActivity()).setOnBackPressedListener(UpdateInfo4.this);

        jsp_apoint_auth = (Spinner) rootView.findViewById(R.id.sp_appoint_auth_info3);
        jtv_add_list = (TextView) rootView.findViewById(R.id.tv_add_in_list_info3);
        jtv_arb_name = (TextView) rootView.findViewById(R.id.et_arb_name_info3);
        jlv_Arb_List = (ListView) rootView.findViewById(R.id.lv_arbitrator_detail_list);
        jtv_appoin_dt = (TextView) rootView.findViewById(R.id.et_date_apoint_info3);
        jll_arbitrator_list = (LinearLayout) rootView.findViewById(R.id.ll_arbitrator_list);
        jtv_update_next = (TextView) rootView.findViewById(R.id.tv_update_add_arb);
        jtv_not_upd_nxt = (TextView) rootView.findViewById(R.id.tv_update_next_info3);
        jtv_heading=(TextView)rootView.findViewById(R.id.tv_heading_Ad_Up);
        jtv_name_adv=(TextView)rootView.findViewById(R.id.tv_name_adv);
        jtv_head_Adv_lst=(TextView)rootView.findViewById(R.id.tv_heading_Adv_lst);

        // Stays hidden until a row exists: either the fetch loads at least one advocate or the
        // user adds one.
        jll_arbitrator_list.setVisibility(View.GONE);

        jtv_heading.setText("Update Advocate");
        jtv_name_adv.setText("Name of Advocate");
        jtv_head_Adv_lst.setText("Advocate List");

        // The IMEI is kept for the update post, and today's date is captured once as dd/MM/yyyy,
        // so the past-date check compares against the day this view was created.
        imeiNo = LocalDataBase.ImeiNumber;
        c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        formattedDate = df.format(c.getTime());
        stCurrentDate = formattedDate;

        // setUserDetail must run before the fetch starts, because the fetch URL reads OfficeId as
        // DivId.
        setUserDetail();
        OnclickEvents();
        OnclickForDate();

        // The lists are created before the adapters because each adapter is given these same list
        // objects, and the fetch fills them in place afterwards.
        appointAuths = new ArrayList<>();
        existAdvocateLists = new ArrayList<>();
        arbitratorModel = new ArrayList<ModelForArbitrator>();
        arbitratorModel2 = new ArrayList<ModelForArbitrator>();

        Resources res = getResources();

        adapterForAppointAuth = new AdapterForAppointAuth(getActivity(), R.layout.layout_office_row, appointAuths, res);
        searchingAdvocate = new SearchingAdvocate(getActivity(), arbitratorModel);
        adapterForExistArbitrator = new AdapterForExistArbitrator(getActivity(), R.layout.layout_row_ext_advocate, existAdvocateLists, res);

        // Without a network nothing is fetched: the spinner never gets an adapter, Selected_AppId
        // stays null, and every add attempt stops at the authority check.
        if(!appClass.isNetworkAvailable())
        {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        }
        else
        {
            new GetArbitratorDetail().execute();
        }

        pageNameAppCrash();
        return rootView;
    }

    /**
     * Records this page name in the Crash_Details preferences; commit writes it synchronously.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", getActivity().MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", getActivity().MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * For user types "D" and "SD" the logged-in office is used; any other type uses the office and
     * type of the entry clicked in the previous list.
     */
    public void setUserDetail()
    {
        if(LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD"))
        {
            OfficeId = LocalDataBase.OfficeId;
            UserType = LocalDataBase.UserType;
        }
        else
        {
            OfficeId = LocalDataBase.List_Click_Office_ID;
            UserType = LocalDataBase.List_Click_UserType;
        }
    }

    /**
     * The appointment date field opens a date picker seeded from myCalendar, and a chosen date is
     * written back to the field through updateLabel.
     */
    public void OnclickForDate()
    {
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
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

    /**
     * Wires four controls: skip without saving, update and post, open the advocate picker, and add
     * the picked advocate to the list.
     */
    public void OnclickEvents()
    {
        jtv_not_upd_nxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                goForward();
            }
        });

        jtv_update_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The name and date read here are not used by the post; only the list rows and the
                // deleted ids are sent.
                StArbitratorName = jtv_arb_name.getText().toString().trim();
                StAppointDate = jtv_appoin_dt.getText().toString().trim().trim();

                // Each row becomes "advocateId,authorityId,date|"; for example rows for advocates
                // 7 and 9 under authority 2 give "7,2,d1|9,2,d2|". The builder is emptied first so
                // repeated taps do not send rows twice.
                if (existAdvocateLists.size() != 0) {
                    StBuilder1.replace(0, StBuilder1.length(), "");
                    StBuilder1.toString();
                    for (int i = 0; i < existAdvocateLists.size(); i++) {
                        StBuilder1.append(existAdvocateLists.get(i).getArbitratorId() + ",");
                        StBuilder1.append(existAdvocateLists.get(i).getApproveAuthId() + ",");
                        StBuilder1.append(existAdvocateLists.get(i).getAppointmentDate() + "|");
                    }
                    SendString1 = StBuilder1.toString();
                }
                else{
                    SendString1 = "";
                }

                // The deleted ids gathered by AskDelete, such as "4|11|" after two deletions,
                // become the delete string; an empty builder sends "".
                if (StBuilder2.toString() == null || StBuilder2.toString().equals("") || StBuilder2.equals("null"))
                {
                    SendString2 = "";
                }
                else
                {
                    SendString2 = StBuilder2.toString();
                }

                System.out.println("String1" + SendString1);
                System.out.println("String2" + SendString2);

                // Checks run in order: network, then whether anything changed, then whether there
                // is anything to send; only when all pass is the post started.
                if(!appClass.isNetworkAvailable())
                {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                }
                else if (IsUpdate.equals("0"))
                {
                    Toast.makeText(getActivity(), Message.No_Advocate, Toast.LENGTH_SHORT).show();
                }
                else if (SendString1.equals("") && SendString2.equals(""))
                {
                    Toast.makeText(getActivity(), Message.No_Advocate, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    new UpdateArbitrationCaseInfo4().execute();
                }

            }
        });

        jtv_arb_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh adapter over arbitratorModel is built on each tap; customAlertDialogList
                // builds its own again for the dialog list.
                searchingAdvocate =new SearchingAdvocate(getActivity(),arbitratorModel);
                searchingAdvocate.notifyDataSetChanged();
                // First tap: count 1, dialog opens. Second tap: count 2, reset to 0, nothing
                // opens. Third tap opens again, and so on.
                toutchCount=toutchCount+1;
                if (toutchCount==1)
                {
                    searchingAdvocate.notifyDataSetChanged();
                    customAlertDialogList();
                }
                else
                {
                    toutchCount = 0;
                }
            }
        });

        jtv_add_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StArbitratorName = jtv_arb_name.getText().toString().trim();
                StAppointDate = jtv_appoin_dt.getText().toString().trim().trim();

                // The advocate fields are copied before validation; st_AdvocateId is null until an
                // advocate has been picked in the dialog.
                String st_AdvocateId = st_AdvId;
                String st_AdvConNo1 = st_AdvConNo;
                String st_AdvAddress1 = st_AdvAddress;

                String AlreadyAtded = "";
                // A match on advocate id stops the loop with "1"; a later non-matching row cannot
                // reset it because of the break.
                if (existAdvocateLists.size() != 0) {
                    for (int a = 0; a < existAdvocateLists.size(); a++) {

                        if (st_AdvocateId != null && st_AdvocateId.equals(existAdvocateLists.get(a).getArbitratorId())) {
                            AlreadyAtded = "1";
                            break;
                        } else {
                            AlreadyAtded = "0";
                        }
                    }
                } else {
                    AlreadyAtded = "0";
                }

                 // Checks run in order: duplicate, empty date, past date, authority, then advocate.
                 // The first failure shows its message and nothing is added.
                 if (AlreadyAtded.equals("1")) {
                    Toast.makeText(getActivity(), Message.Advocate_Exist, Toast.LENGTH_SHORT).show();
                } else if (StAppointDate == null || StAppointDate.equals("")) {
                    Toast.makeText(getActivity(), Message.SelectAppointDatte, Toast.LENGTH_SHORT).show();
                } else {

                    if (!StAppointDate.equals("")) {
                        // Returns the days from the appointment date to today: a date three days
                        // ago gives 3 and is rejected, today gives 0, and a future date gives a
                        // negative count, both accepted.
                        int Selc_CurntDate = get_count_of_days(StAppointDate, stCurrentDate);
                        if (Selc_CurntDate > 0) {
                            Toast.makeText(getActivity(), Message.DateAppointNotPast, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                     // The placeholder authority has id "0", so leaving the spinner on it counts
                     // as no choice, the same as never selecting.
                     if (Selected_AppId == null || Selected_AppId.equals("0")) {
                         Toast.makeText(getActivity(), Message.SelectAppointAuth, Toast.LENGTH_SHORT).show();
                     }
                     else if (st_AdvocateId == null) {
                         Toast.makeText(getActivity(), Message.SelectAdvocate, Toast.LENGTH_SHORT).show();
                     }
                     else
                     {
                        // The new row takes the authority name and id from the spinner and the
                        // contact and address from the last advocate picked in the dialog.
                        ModelForExistAdvocateList modelForExistAdvocateList = new ModelForExistAdvocateList();

                        modelForExistAdvocateList.setArbitratorName(StArbitratorName);
                        modelForExistAdvocateList.setArbitratorId(st_AdvocateId);
                        modelForExistAdvocateList.setContactNo(st_AdvConNo1);
                        modelForExistAdvocateList.setApproveAuthName(Selected_AppName);
                        modelForExistAdvocateList.setAppointmentDate(StAppointDate);
                        modelForExistAdvocateList.setAddress(st_AdvAddress1);
                        modelForExistAdvocateList.setApproveAuthId(Selected_AppId);

                        existAdvocateLists.add(modelForExistAdvocateList);
                        // Setting the adapter again makes the list view redraw with the appended
                        // row.
                        jlv_Arb_List.setAdapter(adapterForExistArbitrator);
                        // Marks that something changed, allowing the update tap to post.
                        IsUpdate="1";
                        if(jll_arbitrator_list.getVisibility()==View.GONE)
                        {
                            jll_arbitrator_list.setVisibility(View.VISIBLE);
                            jlv_Arb_List.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Back replaces this screen with a new CaseList without posting anything, so added rows and
     * pending deletions on this screen are dropped.
     */
    @Override
    public void doBack() {

        CaseList caseList = new CaseList();
        ((WorkActivity) getActivity()).backFragment(caseList, LocalDataBase.Tag_CaseList);
    }

    /**
     * Used by the skip button and after a successful post; the next step screen UpdateInfo5
     * replaces this one.
     */
    public void goForward() {
        UpdateInfo5 updateInfo5 = new UpdateInfo5();
        ((WorkActivity) getActivity()).changefragment(updateInfo5, LocalDataBase.Tag_Court_Case_Updation);
    }

    /**
     * Called from the fetch result once per non-empty list, so it may run twice; the second call
     * sets the same listeners again, replacing the first.
     */
    public void OncItemClick()
    {
        jlv_Arb_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {

                // The clicked position and its advocate id are passed to the confirm dialog, which
                // removes by that position.
                final int DelPos = i;
                String ArbitratorId = existAdvocateLists.get(i).getArbitratorId();
                AskDelete(Message.AskDelete, DelPos, ArbitratorId);
            }
        });

        jsp_apoint_auth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> a, View v, int i, long id) {

                // Spinner positions match appointAuths indexes, because the placeholder was added
                // first and the authorities follow in fetch order.
                String ID  = appointAuths.get(i).getApproveAuthId().toString().trim();
                String NAME = appointAuths.get(i).getApproveAuthName().toString().trim();
                Selected_AppId = ID;
                Selected_AppName = NAME;
            }
            public void onNothingSelected(AdapterView<?> a) {
            }
        });
    }

    /**
     * Builds the advocate search dialog: typing filters the adapter, picking a row stores that
     * advocate's details in the fragment fields, and every close path refills arbitratorModel from
     * arbitratorModel2.
     */
    protected void customAlertDialogList() {
        final Dialog dialogue1 = new Dialog(getActivity());
        dialogue1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue1.setContentView(R.layout.popup_show_list);
        dialogue1.setCancelable(true);
        // Back-button cancel also restores the full list, since cancel does not pass through the
        // hide or pick handlers.
        dialogue1.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                arbitratorModel.clear();
                arbitratorModel.addAll(arbitratorModel2);
            }
        });
        // Touches outside do not close the dialog; it closes through back, the hide icon or a
        // pick.
        dialogue1.setCanceledOnTouchOutside(false);

        final ListView lv = (ListView) dialogue1.findViewById(R.id.listViewPWD);
        final AutoCompleteTextView edtSearch = (AutoCompleteTextView) dialogue1.findViewById(R.id.edt_search);
        TextView tvjpwd = (TextView) dialogue1.findViewById(R.id.tvpwd);
        TextView tv = (TextView) dialogue1.findViewById(R.id.iv_goarrow);
        LinearLayout ll = (LinearLayout) dialogue1.findViewById(R.id.ll_three_butons);
        final TextView icon_clear =(TextView)dialogue1.findViewById(R.id.iv_clear_text);
        TextView icon_hide =(TextView)dialogue1.findViewById(R.id.iv_hide_popup);
        // The arrow button is hidden, so choosing normally goes through the list; its handler
        // below would take the typed text as the name without changing st_AdvId.
        tv.setVisibility(View.GONE);

        icon_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtSearch.setText("");
            }
        });

        icon_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                arbitratorModel.clear();
                int len = arbitratorModel.size();
                System.out.println("len" + len);
                arbitratorModel.addAll(arbitratorModel2);
                dialogue1.dismiss();

            }
        });

        ll.setVisibility(View.VISIBLE);
        tvjpwd.setVisibility(View.GONE);
        searchingAdvocate =new SearchingAdvocate(getActivity(),arbitratorModel);
        lv.setAdapter(searchingAdvocate);
        lv.setVisibility(View.VISIBLE);

        edtSearch.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The search text is lowercased with the default locale before it is handed to the
                // adapter's filter.
                String text = edtSearch.getText().toString().toLowerCase(Locale.getDefault());
                searchingAdvocate.filter(text);
                searchingAdvocate.notifyDataSetChanged();
                lv.setVisibility(View.VISIBLE);
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void afterTextChanged(Editable s) {
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {

                jtv_arb_name.setText("");
                // Reads the clicked position from arbitratorModel, the list the dialog's adapter
                // is built on.
                String NCA_Name = arbitratorModel.get(i).getAdvocateName().toString();
                String ID = arbitratorModel.get(i).getAdvocateId().toString();
                String CONTACTNO = arbitratorModel.get(i).getAdvConNo().toString().trim();
                String AddressADV = arbitratorModel.get(i).getAdvocateAdress().toString().trim();

                // These fields carry the pick to the add handler; a pick replaces the previous
                // one.
                st_AdvConNo = CONTACTNO;
                st_AdvAddress = AddressADV;
                st_AdvId = ID;

                jtv_arb_name.setText(NCA_Name);
                lv.setVisibility(View.GONE);
                // The list is refilled from the master copy before dismissing, so the next opening
                // is unfiltered.
                arbitratorModel.clear();
                arbitratorModel.addAll(arbitratorModel2);
                dialogue1.dismiss();
            }
        });

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the raw search text into the name field; st_AdvId keeps whatever advocate
                // was picked last.
                String autonew = edtSearch.getText().toString();
                jtv_arb_name.setText(autonew);
                arbitratorModel.clear();
                arbitratorModel.addAll(arbitratorModel2);
                dialogue1.dismiss();
            }
        });
        dialogue1.show();
    }

    /**
     * Formats with Locale.US as dd/MM/yyyy, the same pattern get_count_of_days parses.
     */
    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        jtv_appoin_dt.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Returns the whole days from the first date to the second, both as dd/MM/yyyy; each is
     * reduced to midnight of its day, the millisecond gap is divided by one day and the fraction
     * is dropped, so a first date two days before the second gives 2 and the reverse gives -2.
     */
    public int get_count_of_days(String Created_date_String, String Expire_date_String) {

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Date Created_convertedDate = null, Expire_CovertedDate = null, todayWithZeroTime = null;
        try {
            Created_convertedDate = df.parse(Created_date_String);
            Expire_CovertedDate = df.parse(Expire_date_String);

            Date today = new Date();

            todayWithZeroTime = df.parse(df.format(today));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        int c_year = 0, c_month = 0, c_day = 0;

        // Both branches take year, month and day from the first date; todayWithZeroTime only
        // decides which branch runs.
        if (Created_convertedDate.after(todayWithZeroTime)) {
            Calendar c_cal = Calendar.getInstance();
            c_cal.setTime(Created_convertedDate);
             c_year = c_cal.get(Calendar.YEAR);
            c_month = c_cal.get(Calendar.MONTH);
            c_day = c_cal.get(Calendar.DAY_OF_MONTH);

        } else {
            Calendar c_cal = Calendar.getInstance();
            c_cal.setTime(Created_convertedDate);
             c_year = c_cal.get(Calendar.YEAR);
             c_month = c_cal.get(Calendar.MONTH);
             c_day = c_cal.get(Calendar.DAY_OF_MONTH);


        }
        Calendar e_cal = Calendar.getInstance();
        e_cal.setTime(Expire_CovertedDate);

        int e_year = e_cal.get(Calendar.YEAR);
        int e_month = e_cal.get(Calendar.MONTH);
        int e_day = e_cal.get(Calendar.DAY_OF_MONTH);

        Calendar date1 = Calendar.getInstance();
        Calendar date2 = Calendar.getInstance();

        // clear() zeroes the time fields, so both calendars sit at midnight and the difference is
        // a whole number of days.
        date1.clear();
        date1.set(c_year, c_month, c_day);
        date2.clear();
        date2.set(e_year, e_month, e_day);

        long diff = date2.getTimeInMillis() - date1.getTimeInMillis();

        // getting days from difference in miliseconds..
         bookDays = (int) (diff / (24 * 60 * 60 * 1000f));
        // The count is also kept in the bookDays field before being returned.
        int totalNoDay = bookDays;
        System.out.println("Day of Leave" + bookDays);
        return totalNoDay;
    }

    /**
     * Shows a yes/no prompt that cannot be cancelled or dismissed by an outside touch; yes removes
     * the row at DelPos and records its id for deletion on the server.
     */
    public void AskDelete(String message, final int DelPos, final String ArbitratorId)
    {
        final Dialog dialogNo_Yes = new Dialog(getActivity());
        dialogNo_Yes.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogNo_Yes.setContentView(R.layout.dialogue_yes_no);
        dialogNo_Yes.setCancelable(false);
        dialogNo_Yes.setCanceledOnTouchOutside(false);

        System.out.println("Message"+message);

        TextView tv_message = (TextView) dialogNo_Yes.findViewById(R.id.dialog_header);
        TextView tv_Yes = (TextView) dialogNo_Yes.findViewById(R.id.tv_yes);
        TextView tv_No = (TextView) dialogNo_Yes.findViewById(R.id.tv_no);

        tv_message.setText(message);

        tv_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogNo_Yes.dismiss();
            }
        });

        tv_Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any removed row, whether it came from the server or was added on this screen,
                // puts its id into the delete string.
                existAdvocateLists.remove(DelPos);
                IsUpdate="1";
                StBuilder2.append(ArbitratorId + "|");

                // An empty list hides its whole section; otherwise the adapter is set again so the
                // list view redraws without the removed row.
                if (existAdvocateLists.size() == 0) {
                    jll_arbitrator_list.setVisibility(View.GONE);
                    adapterForExistArbitrator.notifyDataSetChanged();
                } else {
                    jlv_Arb_List.setAdapter(adapterForExistArbitrator);
                }
                dialogNo_Yes.dismiss();

            }
        });

        dialogNo_Yes.show();
    }

    /**
     * Fetches the case's advocate data for step 4 and fills existAdvocateLists, appointAuths and
     * both advocate master lists, then attaches adapters and listeners on the UI thread.
     */
    private class GetArbitratorDetail extends AsyncTask<String, String, String> {

        String Result = null, url,jsonStr;
        JSONParser JPRS;
        ProgressDialog progressDialogqqqqq;
        JSONObject emp;
        JSONArray ArrSubList,ArrDetail,ArrConList,ArrAppAthlist;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The progress dialog cannot be cancelled, so the screen is blocked until
            // onPostExecute dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            // Query parameters are appended as plain text, with DivId from setUserDetail and
            // CourtCaseId from LocalDataBase, and the finished string is passed through
            // Url.GetUrl.
            url = getString(R.string.Url_CourCase_Detail);
            url = url + "AppLoginId="+getString(R.string.AppLoginId)+"&";
            url = url + "AppPassword="+getString(R.string.AppPassword)+"&";
            url = url + "WSName="+getString(R.string.WSName)+"&";
            url = url + "DivId=" + OfficeId + "&";
            url = url + "status=open&" ;
            url = url + "CourtCaseId="+LocalDataBase.CourtCase_ID+"&";
            url = url + "GetType=4";
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                JPRS = new JSONParser();

                // request method 1
                jsonStr = JPRS.makeServiceCall(url, 1);

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // A null body, or any JSONException such as a missing key, sets WebResponse to
            // "false", which onPostExecute handles by showing nothing.
            if (jsonStr != null) {

                try {
                    emp = new JSONObject(jsonStr);

                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    // Only the exact string "true" fills the lists; any other Result leaves them
                    // empty.
                    if (WebResponse.equals("true")) {

                        JSONObject ROOT = new JSONObject(jsonStr);

                        ArrDetail = ROOT.getJSONArray("AdvocateLists");
                        int len = ArrDetail.length();

                        for (int i = 0; i < len; i++) {

                            JSONObject obj = ArrDetail.getJSONObject(i);
                            st_Ex_arb_name = obj.getString("AdvocateName");
                            st_Ex_Arb_id = obj.getString("AdvocateId");
                            st_Ex_app_auth_name = obj.getString("SourceName");
                            st_Ex_app_auth_id = obj.getString("SourceId");
                            st_Ex_address = obj.getString("Address");
                            st_Ex_appoint_date = obj.getString("AppointmentDate");
                            st_Ex_con_no = obj.getString("ContactNo");

                            ModelForExistAdvocateList modelForExistAdvocateList = new ModelForExistAdvocateList();
                            modelForExistAdvocateList.setApproveAuthId(st_Ex_app_auth_id);
                            modelForExistAdvocateList.setApproveAuthName(st_Ex_app_auth_name);
                            modelForExistAdvocateList.setAddress(st_Ex_address);
                            modelForExistAdvocateList.setAppointmentDate(st_Ex_appoint_date);
                            modelForExistAdvocateList.setContactNo(st_Ex_con_no);
                            modelForExistAdvocateList.setArbitratorId(st_Ex_Arb_id);
                            modelForExistAdvocateList.setArbitratorName(st_Ex_arb_name);
                            existAdvocateLists.add(modelForExistAdvocateList);
                        }

                        // The placeholder is added before the fetched authorities, so it sits at
                        // spinner position 0 with id "0".
                        ModelForAppointAuth modelForAppointAuth = new ModelForAppointAuth();

                        modelForAppointAuth.setApproveAuthName("----Select One----");
                        modelForAppointAuth.setApproveAuthId("0");
                        appointAuths.add(modelForAppointAuth);

                        ArrAppAthlist = ROOT.getJSONArray("ApproveAuthorityLists");
                        int len1 = ArrAppAthlist.length();

                        for (int i = 0; i < len1; i++) {
                            JSONObject list = ArrAppAthlist.getJSONObject(i);
                            WebName = list.getString("ApproveAuthName");
                            WebID = list.getString("ApproveAuthId");

                            ModelForAppointAuth ArbitratorModel = new ModelForAppointAuth();
                            ArbitratorModel.setApproveAuthName(WebName);
                            ArbitratorModel.setApproveAuthId(WebID);

                            appointAuths.add(ArbitratorModel);
                        }

                        ArrConList = ROOT.getJSONArray("AdvocateMasterLists");
                        int length = ArrConList.length();

                        for (int i = 0; i < length; i++) {
                            JSONObject obj = ArrConList.getJSONObject(i);
                            WebName = obj.getString("AdvocateName");
                            WebID = obj.getString("AdvocateId");
                            WebMono = obj.getString("ContactNo");
                            WebAddress = obj.getString("Address");

                            ModelForArbitrator ArbitratorModel = new ModelForArbitrator();
                            ArbitratorModel.setAdvocateId(WebID);
                            ArbitratorModel.setAdvocateName(WebName);
                            ArbitratorModel.setAdvConNo(WebMono);
                            ArbitratorModel.setAdvocateAdress(WebAddress);

                            // The same object goes into both lists, so arbitratorModel2 keeps
                            // every advocate even when the picker narrows arbitratorModel.
                            arbitratorModel.add(ArbitratorModel);
                            arbitratorModel2.add(ArbitratorModel);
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
        protected void onPostExecute(String strFromDoInBg) {

            // The dialog is dismissed first, on every outcome.
            progressDialogqqqqq.dismiss();

            if (WebResponse != null) {

                if (WebResponse.equals("true")) {

                    // With no loaded advocates the list section stays hidden until one is added.
                    if (existAdvocateLists.size()!=0)
                    {
                        jlv_Arb_List.setAdapter(adapterForExistArbitrator);
                        jll_arbitrator_list.setVisibility(View.VISIBLE);
                        OncItemClick();
                    }

                    // After a "true" result appointAuths always holds at least the placeholder, so
                    // this branch sets up the spinner and listeners.
                    if (appointAuths.size()!=0)
                    {
                        jsp_apoint_auth.setAdapter(adapterForAppointAuth);
                        OncItemClick();
                    }
                }

            } else {
                // Shows the generic crash message when WebResponse is null.
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Posts the serialised advocate list and deleted ids as step 4 of the court case update, then
     * moves on to UpdateInfo5 on success.
     */
    private class UpdateArbitrationCaseInfo4 extends AsyncTask<String, String, String> {

        String Result = null, url, jsonStr;
        JSONParser JPRS;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();

        String Resulttttttt = null, intime_response = "", intime_message = "";
        ProgressDialog progressDialogqqqqq2;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();
            // The post uses LocalDataBase.OfficeId directly, while the fetch used the OfficeId
            // field chosen in setUserDetail.
            url = getString(R.string.Url_PostDetail_CourtCae);

            try {

                jsonObj.put("AdvocateListIds", SendString1);
                jsonObj.put("AdvocateDeleteListIds",SendString2);
                // OfficeId, UserId and CourtCase_ID are parsed to int here, while the other values
                // are sent as strings.
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("CourtCaseId", Integer.parseInt(LocalDataBase.CourtCase_ID));
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", imeiNo);
                jsonObj.put("UpdateStep", "4");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The single request object is wrapped in a JSONArray, which is what HttpPostCall.call
            // receives.
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // The post runs on the background thread and returns the response body as a
                // string, or null.
                Resulttttttt = HttpPostCall.call(url, jarr,getActivity());
                if (Resulttttttt!=null) {
                    JSONObject jobj_id = new JSONObject(Resulttttttt);
                    intime_message = jobj_id.getString("Message");

                    // A non-null Message marks failure; Result is read only when Message is null
                    // or the text "null".
                    if (intime_message == null || intime_message.equals("null")) {
                        intime_response = jobj_id.getString("Result");
                    }
                    else
                    {
                        intime_response = "false";
                    }
                } else {
                    // A null response counts as a failed update rather than a crash.
                    intime_response = "false";
                    intime_message = "Run time error";
                }
                System.out.println("response" + intime_response);
            } catch (JSONException ex) {
                ex.printStackTrace();
                // reported as a crash in onPostExecute, on the UI thread
                intime_response = null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {

            progressDialogqqqqq2.dismiss();

            // "true" moves forward and confirms, any other value shows the not-updated message,
            // and null, set when the response could not be parsed, shows the crash message.
            if (intime_response != null) {
                if (intime_response.equals("true")) {
                    // goForward replaces the screen before the success toast is shown.
                    goForward();
                    Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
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
