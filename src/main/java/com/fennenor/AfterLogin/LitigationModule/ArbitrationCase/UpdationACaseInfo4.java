/*
 * Runs the fourth step of updating an arbitration case, the advocate list. On creation it resolves
 * the office and user type, then GetArbitratorDetail makes one GET call that fills three lists
 * shared with the adapters: the case's current advocates, the appointment authorities and the
 * advocate master list. The user picks an advocate from a searchable dialog, a date from a picker
 * and an authority from the spinner, then adds the entry; tapping an entry asks before deleting it
 * and records its ID. The update button serialises the whole remaining list plus the deleted IDs,
 * and UpdateArbitrationCaseInfo4 posts them. A successful post, a load whose Result is not "true",
 * or the skip button each move on to UpdationACaseInfo5.
 */
package com.fennenor.AfterLogin.LitigationModule.ArbitrationCase;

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
 * Fragment for the advocate step of arbitration case updation; it also acts as the back-press
 * listener of its WorkActivity, so the hardware back key returns to the case list instead of the
 * previous step.
 */
public class UpdationACaseInfo4 extends Fragment implements WorkActivity.OnBackPressedListener {

    View rootView;
    /**
     * Written to the crash preferences by pageNameAppCrash so that crash handling can tell which
     * screen was open.
     */
    String StPageName = "UpdationACaseInfo4";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    LinearLayout jll_arbitrator_list, ll_Acae_info3;
    AppClass appClass;
    Spinner jsp_apoint_auth;
    TextView jtv_update_next, jtv_not_upd_nxt, jtv_name_adv, jtv_add_list, jtv_head_Adv_lst, jtv_heading, jtv_arb_name;
    ListView jlv_Arb_List;
    TextView jtv_appoin_dt;
    /**
     * Counts taps on the advocate name field; odd taps open the search dialog and even taps only
     * reset it to zero, so every second tap does nothing.
     */
    int toutchCount = 0;
    /**
     * Holds the last date chosen in the picker, so reopening the picker starts at that date
     * instead of today.
     */
    final Calendar myCalendar = Calendar.getInstance();
    String StArbitratorName, StAppointDate, WebName, WebID, WebAddress, WebMono;
    String WebResponse, WebMessage, Selected_AppName, Selected_AppId;
    ArrayList<ModelForAppointAuth> appointAuths;
    ArrayList<ModelForExistAdvocateList> existAdvocateLists;
    /**
     * arbitratorModel is the list handed to the search adapter, while arbitratorModel2 keeps the
     * full master list; every exit from the search dialog refills the first from the second.
     */
    ArrayList<ModelForArbitrator> arbitratorModel, arbitratorModel2;
    AdapterForAppointAuth adapterForAppointAuth;

    //for taken user current date
    Calendar c;
    /**
     * Last result of get_count_of_days, kept as a field but also returned.
     */
    int bookDays;
    String formattedDate, stCurrentDate;

    //***************************adapter for getting existing advocate ********************
    AdapterForExistArbitrator adapterForExistArbitrator;

    //***************** variables for getting existing advocate list **********************//
    String st_Ex_arb_name, st_Ex_app_auth_name, st_Ex_address, st_Ex_appoint_date;
    /**
     * These st_Ex fields are scratch holders for one existing-advocate record while the load
     * response is parsed.
     */
    String st_Ex_con_no, st_Ex_Arb_id, st_Ex_app_auth_id;

    SearchingAdvocate searchingAdvocate;

    /**
     * Details of the advocate last picked in the search dialog; st_AdvId stays null until a pick,
     * which the add button treats as no selection.
     */
    String st_AdvId, st_AdvConNo, st_AdvAddress;

    SharedPreferences sharedUserDetail;

    /**
     * SendString1 and SendString2 are the two payload strings built on the update tap; StBuilder2
     * collects the deleted advocate IDs across all deletions and is never reset on this screen.
     */
    String imeiNo = "", SendString1 = "", SendString2 = "";
    StringBuilder StBuilder1 = new StringBuilder();
    StringBuilder StBuilder2 = new StringBuilder();
    /**
     * IsUpdate turns to "1" after any add or delete; while it is "0" the update button refuses to
     * send. OfficeId and UserType are filled by setUserDetail.
     */
    String IsUpdate = "0", OfficeId = "", UserType = "";

    /**
     * Inflates the layout, wires views and listeners, creates the empty shared lists and adapters,
     * then starts the load if the network is up; without network only a toast is shown and every
     * list stays empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is shared with another case-info screen, which is why the heading texts are
        // overwritten below to read as advocate labels.
        rootView = inflater.inflate(R.layout.layout_acase_info3, container, false);

        appClass = (AppClass) getActivity().getApplication();

        ((WorkActivity) getActivity()).setOnBackPressedListener(UpdationACaseInfo4.this);

        jsp_apoint_auth = (Spinner) rootView.findViewById(R.id.sp_appoint_auth_info3);
        jtv_add_list = (TextView) rootView.findViewById(R.id.tv_add_in_list_info3);
        jtv_arb_name = (TextView) rootView.findViewById(R.id.et_arb_name_info3);
        jlv_Arb_List = (ListView) rootView.findViewById(R.id.lv_arbitrator_detail_list);
        jtv_appoin_dt = (TextView) rootView.findViewById(R.id.et_date_apoint_info3);
        jll_arbitrator_list = (LinearLayout) rootView.findViewById(R.id.ll_arbitrator_list);
        jtv_update_next = (TextView) rootView.findViewById(R.id.tv_update_add_arb);
        jtv_not_upd_nxt = (TextView) rootView.findViewById(R.id.tv_update_next_info3);
        jtv_heading = (TextView) rootView.findViewById(R.id.tv_heading_Ad_Up);
        jtv_name_adv = (TextView) rootView.findViewById(R.id.tv_name_adv);
        jtv_head_Adv_lst = (TextView) rootView.findViewById(R.id.tv_heading_Adv_lst);
        ll_Acae_info3 = (LinearLayout) rootView.findViewById(R.id.ll_Acae_info3);
        jll_arbitrator_list.setVisibility(View.GONE);

        // Must run before GetArbitratorDetail is started, because its URL is built from OfficeId
        // and UserType.
        setUserDetail();


        jtv_heading.setText("Update Advocate");
        jtv_name_adv.setText("Name of Advocate");
        jtv_head_Adv_lst.setText("Advocate List");
        imeiNo = LocalDataBase.ImeiNumber;

        //taken current date
        c = Calendar.getInstance();
        // Today's date in the same dd/MM/yyyy pattern the picker writes, so get_count_of_days can
        // compare the two strings.
        formattedDate = new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());

        stCurrentDate = formattedDate;

        // The listeners are registered before the lists and adapters below exist; this works only
        // because the handlers read those fields when tapped, not when registered.
        OnclickEvents();
        OnclickForDate();

        //Create Array Object,model arraylist,Adapter object


        appointAuths = new ArrayList<>();
        existAdvocateLists = new ArrayList<>();
        arbitratorModel = new ArrayList<>();
        arbitratorModel2 = new ArrayList<>();
        Resources res = getResources();

        adapterForAppointAuth = new AdapterForAppointAuth(getActivity(), R.layout.layout_office_row, appointAuths, res);
        // Built here over arbitratorModel, but the name field's handler and customAlertDialogList
        // replace this adapter each time the dialog opens.
        searchingAdvocate = new SearchingAdvocate(getActivity(), arbitratorModel);

        adapterForExistArbitrator = new AdapterForExistArbitrator(getActivity(), R.layout.layout_row_ext_advocate, existAdvocateLists, res);


        if (!appClass.isNetworkAvailable()) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            // The list adapters are attached only in onPostExecute of this task, after the lists
            // have been filled.
            new GetArbitratorDetail().execute();
        }

        pageNameAppCrash();

        return rootView;
    }


    /**
     * Records this page's name under LocalDataBase.PageName in the "Crash_Details" preferences;
     * commit writes it synchronously before onCreateView returns.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", 0);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", 0);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }


    //***********************************************Method for apply update listeners for date *****************************
    public void OnclickForDate() {
        // Copies the picked year, month and day into myCalendar and shows the result in the date
        // field through updateLabel.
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

        //***************** set OnclickEvent on Edittext to open date picker dialogue ************

        jtv_appoin_dt.setOnClickListener(new View.OnClickListener() {
            // The picker opens on myCalendar's current fields, which are today until the first
            // pick and the last picked date after that.
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }


    /**
     * User types "D" and "SD" work under their own office; any other type acts for the office
     * chosen earlier from a list, so the clicked office and its user type are used instead.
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
     * Registers the four click handlers of the screen: skip, update, open search dialog, and add
     * to list.
     */
    public void OnclickEvents() {
        // *** apply onclick on not update next *********
        jtv_not_upd_nxt.setOnClickListener(new View.OnClickListener() {
            // Moves to the next step without sending anything; pending adds and deletes on this
            // screen are dropped.
            @Override
            public void onClick(View v) {
                goForward();
            }
        });

        // *** apply onclick on update and next *********
        jtv_update_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // StArbitratorName and StAppointDate are read here but the payload is built only
                // from the list entries below.
                StArbitratorName = jtv_arb_name.getText().toString().trim();
                StAppointDate = jtv_appoin_dt.getText().toString().trim().trim();

                if (existAdvocateLists.size() != 0) {
                    // Empties the builder first, so repeated taps rebuild the string instead of
                    // appending to the last one.
                    StBuilder1.replace(0, StBuilder1.length(), "");
                    SendString1 = StBuilder1.toString();
                    for (int i = 0; i < existAdvocateLists.size(); i++) {
                        // Each entry becomes "advocateId,authorityId,date|"; with two entries of
                        // IDs 12 and 14 under authority 3 the string is
                        // "12,3,dd/MM/yyyy|14,3,dd/MM/yyyy|", and it includes the entries loaded
                        // from the server as well as new ones.
                        StBuilder1.append(existAdvocateLists.get(i).getArbitratorId() + ",");
                        StBuilder1.append(existAdvocateLists.get(i).getApproveAuthId() + ",");
                        StBuilder1.append(existAdvocateLists.get(i).getAppointmentDate() + "|");
                    }
                    SendString1 = StBuilder1.toString();
                } else {
                    SendString1 = "";
                }

                // Sends the accumulated deleted IDs, for example "7|9|" after deleting advocates 7
                // and 9, or an empty string if nothing was deleted.
                if (!(StBuilder2.toString() == null) && !(StBuilder2.toString().equals("")) && !(StBuilder2.equals("null"))) {
                    SendString2 = StBuilder2.toString();
                } else {
                    SendString2 = "";
                }
                System.out.println("String1" + SendString1);
                System.out.println("String2" + SendString2);

                if (!appClass.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    // Refuses to post until at least one add or delete happened on this screen,
                    // and also when both strings end up empty.
                    if (IsUpdate.equals("0")) {
                        Toast.makeText(getActivity(), Message.No_Advocate, Toast.LENGTH_SHORT).show();
                    } else {
                        if (SendString1.equals("") && SendString2.equals("")) {
                            Toast.makeText(getActivity(), Message.No_Advocate, Toast.LENGTH_SHORT).show();
                        } else {
                            new UpdateArbitrationCaseInfo4().execute();
                        }
                    }

                }

            }


        });

        //******************* set onclick on arbitrator name textview to inflate dialogue *******************

        jtv_arb_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh adapter over arbitratorModel is made on each tap; customAlertDialogList
                // builds yet another one for its own list view.
                searchingAdvocate = new SearchingAdvocate(getActivity(), arbitratorModel);
                searchingAdvocate.notifyDataSetChanged();

                toutchCount++;
                if (toutchCount == 1) {
                    searchingAdvocate.notifyDataSetChanged();
                    customAlertDialogList();
                } else {
                    toutchCount = 0;
                }
            }
        });

        //******************onclick for add list********************************

        jtv_add_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs in this order: duplicate advocate, no advocate, no date, past
                // date, no authority; only the first failing check shows its message.
                StArbitratorName = jtv_arb_name.getText().toString().trim();
                StAppointDate = jtv_appoin_dt.getText().toString().trim().trim();
                //********* here check case not to add selected value in list if already added ********
                String Isexist = "0";

                if (existAdvocateLists.size() != 0) {
                    for (int i = 0; i < existAdvocateLists.size(); i++) {

                        // Duplicates are matched by advocate ID against every entry, including
                        // those loaded from the server; a null st_AdvId never matches and falls
                        // through to the no-selection check.
                        if (st_AdvId != null && st_AdvId.equals(existAdvocateLists.get(i).getArbitratorId())) {
                            Isexist = "1";
                            break;
                        } else {
                            Isexist = "0";
                        }
                    }
                } else {
                    Isexist = "0";
                }


                if (Isexist.equals("1")) {
                    Toast.makeText(getActivity(), Message.Advocate_Exist, Toast.LENGTH_SHORT).show();
                } else {
                    if (st_AdvId == null || st_AdvId.equals("0") || st_AdvId.equals("")) {
                        Toast.makeText(getActivity(), Message.SelectAdvocate, Toast.LENGTH_SHORT).show();
                    } else {
                        if (StAppointDate == null || StAppointDate.equals("")) {
                            Toast.makeText(getActivity(), Message.SelectAppointDatte, Toast.LENGTH_SHORT).show();
                        } else {
                            int len = 0;
                            if (!StAppointDate.equals("")) {
                                // Returns today minus the appointment date in days, so an
                                // appointment two days ago gives 2 and is rejected, while today
                                // gives 0 and a future date gives a negative count, both accepted.
                                len = get_count_of_days(StAppointDate, stCurrentDate);
                            }

                            if (len > 0) {
                                Toast.makeText(getActivity(), Message.DateAppointNotPast, Toast.LENGTH_SHORT).show();
                            } else {
                                // "0" is the ID of the "----Select One----" placeholder that sits
                                // at index 0 of the authority spinner.
                                if (Selected_AppId.equals("0")) {
                                    Toast.makeText(getActivity(), "Select Appointment Authority", Toast.LENGTH_SHORT).show();
                                } else {
                                    ModelForExistAdvocateList modelForExistAdvocateList = new ModelForExistAdvocateList();
                                    modelForExistAdvocateList.setArbitratorName(StArbitratorName);
                                    modelForExistAdvocateList.setArbitratorId(st_AdvId);
                                    modelForExistAdvocateList.setContactNo(st_AdvConNo);
                                    modelForExistAdvocateList.setApproveAuthName(Selected_AppName);
                                    modelForExistAdvocateList.setAppointmentDate(StAppointDate);
                                    modelForExistAdvocateList.setAddress(st_AdvAddress);
                                    modelForExistAdvocateList.setApproveAuthId(Selected_AppId);

                                    existAdvocateLists.add(modelForExistAdvocateList);

                                    // The adapter is set again after each add so the list view
                                    // redraws with the new entry.
                                    jlv_Arb_List.setAdapter(adapterForExistArbitrator);

                                    // Marks the screen as changed so that the update button will
                                    // send.
                                    IsUpdate = "1";

                                    // The list section starts hidden and is shown on the first
                                    // entry, whether that entry was loaded from the server or
                                    // added here.
                                    if (jll_arbitrator_list.getVisibility() == View.GONE) {
                                        jlv_Arb_List.setVisibility(View.VISIBLE);
                                        jll_arbitrator_list.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                        }
                    }

                }


            }

        });
    }


    //**************************Methods to go back and to the next fragment***************************//
    @Override
    public void doBack() {
        // Back press discards this step and returns to the case list through
        // WorkActivity.backFragment.
        CaseList caseList = new CaseList();
        ((WorkActivity) getActivity()).backFragment(caseList, LocalDataBase.Tag_CaseList);
    }

    public void goForward() {
        // Opens the fifth updation step; called from the skip button, after a successful post, and
        // when the load reports a Result other than "true".
        UpdationACaseInfo5 acaseInfo5 = new UpdationACaseInfo5();
        ((WorkActivity) getActivity()).changefragment(acaseInfo5, LocalDataBase.Tag_Arbitration_Case_Updation);
    }

    //*************************** Method for on item Listener Method **************************//
    public void OncItemClick() {
        // Tapping an entry asks for confirmation and passes its position and advocate ID to
        // AskDelete.
        jlv_Arb_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final String ArbiTratorIDToDelete = existAdvocateLists.get(position).getArbitratorId();
                AskDelete(Message.AskDelete, position, ArbiTratorIDToDelete);
            }
        });

        // Keeps Selected_AppId and Selected_AppName in step with the spinner; the spinner reports
        // its first item as selected once the adapter is set, so the placeholder "0" is the
        // initial value.
        jsp_apoint_auth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String ID = appointAuths.get(position).getApproveAuthId().toString().trim();
                String NAME = appointAuths.get(position).getApproveAuthName().toString().trim();
                Selected_AppId = ID;
                Selected_AppName = NAME;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });
    }

    /**
     * Shows a searchable popup over the advocate master list; picking a row fills the name field
     * and the st_Adv fields, and every way of leaving the popup restores arbitratorModel from
     * arbitratorModel2.
     */
    protected void customAlertDialogList() {
        final ListView listView;
        final AutoCompleteTextView editText;
        TextView tvPwd, ivGoArrow, ivClearText, ivHidePopup;
        LinearLayout ll_three_butons;
        final Dialog dialogue1 = new Dialog(getActivity());
        dialogue1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue1.setContentView(R.layout.popup_show_list);
        // Back key cancels the dialog and runs the restore below, while touches outside it are
        // ignored.
        dialogue1.setCancelable(true);
        dialogue1.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Puts the full master list back so the next search starts from every advocate.
                arbitratorModel.clear();
                arbitratorModel.addAll(arbitratorModel2);
            }
        });
        dialogue1.setCanceledOnTouchOutside(false);

        listView = (ListView) dialogue1.findViewById(R.id.listViewPWD);
        editText = (AutoCompleteTextView) dialogue1.findViewById(R.id.edt_search);
        tvPwd = (TextView) dialogue1.findViewById(R.id.tvpwd);
        ivGoArrow = (TextView) dialogue1.findViewById(R.id.iv_goarrow);
        ll_three_butons = (LinearLayout) dialogue1.findViewById(R.id.ll_three_butons);
        ivClearText = (TextView) dialogue1.findViewById(R.id.iv_clear_text);
        ivHidePopup = (TextView) dialogue1.findViewById(R.id.iv_hide_popup);
        // The go-arrow is hidden, so its handler set further down cannot be reached from this
        // layout.
        ivGoArrow.setVisibility(View.GONE);

        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which filters with an empty string.
                editText.setText("");
            }
        });

        ivHidePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same restore as the cancel path, for the hide button that dismisses directly
                // without cancelling.
                arbitratorModel.clear();
                int len = arbitratorModel.size();
                System.out.println("len" + len);

                arbitratorModel.addAll(arbitratorModel2);
                dialogue1.dismiss();
            }
        });

        ll_three_butons.setVisibility(View.VISIBLE);
        tvPwd.setVisibility(View.GONE);
        // The popup gets its own adapter over the same arbitratorModel list, so row positions
        // below index into that list.
        searchingAdvocate = new SearchingAdvocate(getActivity(), arbitratorModel);
        listView.setAdapter(searchingAdvocate);
        listView.setVisibility(View.VISIBLE);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Search text is lower-cased with the default locale before being passed to the
                // adapter's filter.
                String text = editText.getText().toString().toLowerCase(Locale.getDefault());
                searchingAdvocate.filter(text);
                searchingAdvocate.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

//registering popupwindow item click listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Reads the picked row from arbitratorModel at the clicked position, the list the
            // popup adapter was built on, before that list is restored.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Cleared first, then set to the picked name once the row's fields have been read.
                jtv_arb_name.setText("");

                String getSelectedItemString = arbitratorModel.get(position).getAdvocateName().toString();
                String getSelectedItemAdvId = arbitratorModel.get(position).getAdvocateId().toString();
                String getSelectedItemAdvConNo = arbitratorModel.get(position).getAdvConNo().toString().trim();
                String getSelectedItemAdvAdd = arbitratorModel.get(position).getAdvocateAdress().toString().trim();

                st_AdvConNo = getSelectedItemAdvConNo;
                st_AdvAddress = getSelectedItemAdvAdd;
                // The ID picked here is what the add button checks for duplicates and stores in
                // the new entry.
                st_AdvId = getSelectedItemAdvId;

                jtv_arb_name.setText(getSelectedItemString);

                listView.setVisibility(View.GONE);
                // Restored only after the row has been read, since position refers to the list as
                // shown in the popup.
                arbitratorModel.clear();
                arbitratorModel.addAll(arbitratorModel2);

                dialogue1.dismiss();
            }
        });


        ivGoArrow.setOnClickListener(new View.OnClickListener() {


            // Copies the typed text into the name field without changing st_AdvId, so the add
            // button still uses the previous pick.
            @Override
            public void onClick(View v) {

                String str = editText.getText().toString();
                jtv_arb_name.setText(str);

//dismiss the popup view when we do this
                arbitratorModel.clear();
                // Restores the full master list before closing, as every other exit does.
                arbitratorModel.addAll(arbitratorModel2);

                dialogue1.dismiss();

            }
        });

        dialogue1.show();

    }

    /**
     * Writes myCalendar as dd/MM/yyyy into the date field, the pattern that get_count_of_days
     * parses.
     */
    private void updateLabel() {
/**
 * Method for setting the Dates selected from DatePickerDialog to respective EditTexts
 */
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        jtv_appoin_dt.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Loads the step's data in one GET call: current advocates into existAdvocateLists,
     * authorities into appointAuths after a placeholder, and the master list into both
     * arbitratorModel lists; the results are shared through fragment fields.
     */
    private class GetArbitratorDetail extends AsyncTask<String, String, String> {
        String Result = null;
        ProgressDialog progressDialogqqqqq;
        String url;
        JSONParser JPRS;
        String jsonStr;
        JSONObject emp;
        JSONArray ArrDetail, ArrAppAthlist, ArrConList, ArrSubList;

        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is not cancelable, which blocks the screen until onPostExecute
            // dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_CaseDetail_Pen);

            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "DivId=" + OfficeId + "&";
            // Query string of the case detail service; GetType=4 selects this step's data and
            // ArbiId names the case being updated; the finished string is passed through
            // Url.GetUrl before use.
            url = url + "status=open&";
            url = url + "ArbiId=" + LocalDataBase.Arbitration_ID + "&";
            url = url + "OfficeuserType=" + UserType + "&";
            url = url + "BranchType=" + LocalDataBase.BranchType + "&";
            url = url + "GetType=4";
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {
            JPRS = new JSONParser();
            try {
                // A NullPointerException from the call is caught and leaves jsonStr null, which is
                // treated as a failed load.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    // The lists are filled only when Result is the string "true"; any other value
                    // leaves them empty and sends onPostExecute to goForward.
                    if (WebResponse.equals("true")) {
                        //*******************************Lawyer********************
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // Each AdvocateLists record maps SourceId and SourceName to the entry's
                        // authority fields, giving loaded entries the same shape as those added by
                        // hand.
                        ArrDetail = jsonObj.getJSONArray("AdvocateLists");

                        int ArrLet = ArrDetail.length();

                        for (int i = 0; i < ArrLet; i++) {
                            JSONObject jo = ArrDetail.getJSONObject(i);
                            st_Ex_arb_name = jo.getString("AdvocateName");
                            st_Ex_Arb_id = jo.getString("AdvocateId");

                            st_Ex_app_auth_name = jo.getString("SourceName");
                            st_Ex_app_auth_id = jo.getString("SourceId");

                            st_Ex_address = jo.getString("Address");
                            st_Ex_appoint_date = jo.getString("AppointmentDate");
                            st_Ex_con_no = jo.getString("ContactNo");

                            //************************* add into model lsit*****************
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

                        //*****************************defaulf select item to model list *********************
                        ModelForAppointAuth modelForAppointAuth = new ModelForAppointAuth();
                        // Placeholder at index 0 with ID "0"; the add button treats that ID as no
                        // authority chosen.
                        modelForAppointAuth.setApproveAuthName("----Select One----");
                        modelForAppointAuth.setApproveAuthId("0");
                        appointAuths.add(modelForAppointAuth);

                        //*****************************Appointment Auth List *******************************************

                        ArrAppAthlist = jsonObj.getJSONArray("ApproveAuthorityLists");
                        // Authorities follow the placeholder in server order, so spinner position
                        // n holds server record n-1.
                        int ArrAppAth = ArrAppAthlist.length();

                        for (int i = 0; i < ArrAppAth; i++) {
                            JSONObject jo1 = ArrAppAthlist.getJSONObject(i);
                            WebName = jo1.getString("ApproveAuthName");
                            WebID = jo1.getString("ApproveAuthId");

                            ModelForAppointAuth modelForAppointAuth1 = new ModelForAppointAuth();
                            modelForAppointAuth1.setApproveAuthName(WebName);
                            modelForAppointAuth1.setApproveAuthId(WebID);

                            appointAuths.add(modelForAppointAuth1);
                        }

                        //*****************************Advocate Master List *******************************************
                        ArrConList = jsonObj.getJSONArray("AdvocateMasterLists");
                        // Each master record goes into both lists as the same object, so
                        // arbitratorModel2 can refill arbitratorModel after a search.
                        int ArrConL = ArrConList.length();
                        for (int i = 0; i < ArrConL; i++) {
                            JSONObject jo2 = ArrConList.getJSONObject(i);
                            WebName = jo2.getString("AdvocateName");
                            WebID = jo2.getString("AdvocateId");
                            WebMono = jo2.getString("ContactNo");
                            WebAddress = jo2.getString("Address");

                            //******************* Add into model *************************
                            ModelForArbitrator modelForArbitrator = new ModelForArbitrator();

                            modelForArbitrator.setAdvocateId(WebID);
                            modelForArbitrator.setAdvocateName(WebName);
                            modelForArbitrator.setAdvConNo(WebMono);
                            modelForArbitrator.setAdvocateAdress(WebAddress);

                            arbitratorModel.add(modelForArbitrator);
                            arbitratorModel2.add(modelForArbitrator);
                        }
                    }
                } catch (final JSONException e) {
                    // A malformed response or a missing key is treated like a failed load, though
                    // entries parsed before the error stay in the lists.
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(final String success) {


            // Runs on the UI thread after the background parse, so views are touched only here.
            progressDialogqqqqq.dismiss();

            if (WebResponse != null) {
                if (WebResponse.equals("true")) {

                    //*** if existing advocate list is not empty then display layout ****************
                    if (ArrDetail.length() != 0) {
                        // Shows the list section only when the server returned existing advocates;
                        // otherwise it stays hidden until the first add.
                        jll_arbitrator_list.setVisibility(View.VISIBLE);
                    }

                    //******************* set adapter to display existing arbitrationauth list****************
                    if (existAdvocateLists.size() != 0) {
                        // OncItemClick may run twice in this method; each run replaces the
                        // listeners, so they are never doubled.
                        jlv_Arb_List.setAdapter(adapterForExistArbitrator);
                        OncItemClick();
                    }

                    //******************* set adapter to display appointment authority list************

                    if (appointAuths.size() != 0) {
                        // After a "true" Result appointAuths holds at least the placeholder, so
                        // the spinner is always set up on this path.
                        jsp_apoint_auth.setAdapter(adapterForAppointAuth);
                        OncItemClick();
                    }

                } else {

                    // Any Result other than "true" moves straight to the next step without showing
                    // this one.
                    goForward();
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Parses both dd/MM/yyyy strings, rebuilds each as a local midnight and returns the second
     * minus the first in whole days; for example a first date three days before the second gives
     * 3.
     */
    public int get_count_of_days(String Created_date_String, String Expire_date_String) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Date Created_convertedDate = null, Expire_CovertedDate = null, todayWithZeroTime = null;
        try {
            Created_convertedDate = dateFormat.parse(Created_date_String);
            Expire_CovertedDate = dateFormat.parse(Expire_date_String);

            Date today = new Date();

            todayWithZeroTime = dateFormat.parse(dateFormat.format(today));
        } catch (ParseException e) {
            // A parse failure is only printed, and the date it was meant to set stays null.
            e.printStackTrace();
        }

        int c_year = 0, c_month = 0, c_day = 0;

        // Both branches copy the same year, month and day from the first date.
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

        // clear() removes the time fields, so the two calendars differ only by their dates.
        date1.clear();
        date1.set(c_year, c_month, c_day);
        date2.clear();
        date2.set(e_year, e_month, e_day);

        long diff = date2.getTimeInMillis() - date1.getTimeInMillis();
        // number of whole days between the two dates
        float dayCount = (float) diff / (24 * 60 * 60 * 1000);
        bookDays = (int) dayCount;
        System.out.println("Day of Leave" + bookDays);
        return bookDays;
    }


    /**
     * Shows a yes/no dialog that cannot be cancelled by back key or outside touch; yes removes the
     * entry at DelPos and records ArbitratorId for deletion on the server.
     */
    public void AskDelete(String AskDelete, final int DelPos, final String ArbitratorId) {
        final Dialog deleteDialog = new Dialog(getActivity());
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.setContentView(R.layout.dialogue_yes_no);
        deleteDialog.setCancelable(false);
        deleteDialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + AskDelete);
        final TextView tvHeader = (TextView) deleteDialog.findViewById(R.id.dialog_header);
        TextView tvYes = (TextView) deleteDialog.findViewById(R.id.tv_yes);
        final TextView tvNo = (TextView) deleteDialog.findViewById(R.id.tv_no);
        tvHeader.setText(AskDelete);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is by position, so DelPos must still match the list as it was when the
                // row was tapped.
                existAdvocateLists.remove(DelPos);
                // Builds the delete payload as "id|" pieces; the builder is never cleared, so
                // every deletion made on this screen is sent.
                StBuilder2.append(ArbitratorId + "|");
                IsUpdate = "1";
                // When the last entry is removed the whole list section is hidden again.
                if (existAdvocateLists.size() == 0) {
                    jll_arbitrator_list.setVisibility(View.GONE);
                    adapterForAppointAuth.notifyDataSetChanged();
                } else {
                    jlv_Arb_List.setAdapter(adapterForExistArbitrator);
                }
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * Posts the step's changes as a one-element JSON array and, on success, opens the next step;
     * the payload strings come from the fields set by the update button.
     */
    private class UpdateArbitrationCaseInfo4 extends AsyncTask<String, String, String> {
        String Result = null;
        ProgressDialog progressDialogqqqqq2;
        String url;
        JSONParser JPRS;
        String jsonStr;
        /**
         * The request object and its wrapping array are created with the task; each tap on update
         * runs a new task, so nothing is carried over between posts.
         */
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject(), jsonObj1 = new JSONObject();
        String Resulttttttt = null;
        String intime_response = "", intime_message = "";

        /**
         * Builds the request before the background work starts, so getString and the fragment
         * fields are read on the UI thread.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");  // Setting Message
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show(); // Display Progress Dialog
            url = getString(R.string.Url_PostDetail_Arb);

            try {
                // AdvocateListIds carries the full remaining list as built by the update button,
                // and AdvocateDeleteListIds carries the deleted IDs.
                jsonObj.put("AdvocateListIds", SendString1);
                jsonObj.put("AdvocateDeleteListIds", SendString2);
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("ArbiComplusoryId", Integer.parseInt(LocalDataBase.Arbitration_ID));
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", imeiNo);
                jsonObj.put("UpdateStep", "4");


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The service receives the object inside an array, as HttpPostCall.call is passed a
            // JSONArray.
            jarr.put(jsonObj);

        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                // A null reply is turned into a "false" response with its own message rather than
                // an error.
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());
                if (Resulttttttt != null) {
                    JSONObject jsonObj2 = new JSONObject(Resulttttttt);
                    intime_message = jsonObj2.getString("Message");
                    // Any Message other than null or the string "null" counts as failure whatever
                    // Result says; only without a message does Result decide.
                    if (intime_message != null && !intime_message.equals("null")) {
                        intime_response = "false";
                    } else {
                        intime_response = jsonObj2.getString("Result");
                    }
                } else {
                    intime_response = "false";
                    intime_message = "Run time error";
                }

                System.out.println("response" + intime_response);

            } catch (JSONException e) {
                // A malformed reply leaves intime_response null, which onPostExecute reports with
                // the crash message instead of the not-updated one.
                e.printStackTrace();
                // reported on the UI thread in onPostExecute
                intime_response = null;
            }

            return null;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(final String success) {
            // Dismiss the progress dialog
            progressDialogqqqqq2.dismiss();
            // Three outcomes: "true" moves forward with a success toast, any other text shows the
            // not-updated toast, and null shows the crash message.
            if (intime_response != null) {
                if (intime_response.equals("true")) {
                    goForward();
                    Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), Message.NotSuccessfully_Updated, Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

    }

}
