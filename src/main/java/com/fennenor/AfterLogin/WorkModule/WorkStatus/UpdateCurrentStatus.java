/*
 * Loads and edits the current status of one work item: a PresentPosition text, a Bottleneck text
 * and, for progressing works, four dd/MM/yyyy dates. onCreateView hides every panel and calls
 * serviceRun. serviceRun picks one of two loader AsyncTasks from LocalDataBase.ComeFrom and
 * Work_Status. Each loader fills the fragment's shared String fields on its background thread,
 * then its onPostExecute fills the form through setDefaultForSubWork or setDefaultMainWork. Those
 * install the save handler, Onclick2 with date checks or Onclick with only the PresentPosition
 * check, and both post through UpdatePPAndBottleneck, whose onPostExecute leaves through doBack.
 */
package com.fennenor.AfterLogin.WorkModule.WorkStatus;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.WorkModule.Common.WorkList;
import com.fennenor.AfterLogin.scanner.ScanCodeActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands itself to WorkActivity as its OnBackPressedListener, so doBack decides which screen
 * replaces this one, both on back and after a save.
 */
public class UpdateCurrentStatus extends Fragment implements WorkActivity.OnBackPressedListener {

    /**
     * Written under the key LocalDataBase.PageName in the Crash_Details preferences by
     * pageNameAppCrash.
     */
    String StPageName = "UpdateCurrentStatus";
    //................TextView...................
    TextView jtv_header_WD,jtv_save_WD,jtv_header_work_nameWD,jtv_retry_WD;
    /**
     * jet_PP_WD carries PresentPosition and jet_BN_WD carries Bottleneck. The four date fields are
     * start, expected completion, actual completion and target completion (DateofCompletion1).
     */
    EditText jet_PP_WD,jet_BN_WD,jet_start_Date_WD,jet_EC_Date_WD,jet_AC_Date_WD,jet_TC_Date_WD;
    //...............ImageView.....................
    ImageView jiv_back_WD;
    //...............LinearLayout...................
    LinearLayout jll_parent_WD,jll_nodatafound,jll_four_date,jll_no_new_WD;

    //................SetData..................
    String G_Start_Date = "", G_Compt_Date = "",G_Expt_Date = "",G_Act_Date = "",G_PP_comt = "",G_B_Comt = "";
    /**
     * WebResponse is set from the loader reply's "Result". It stays null when no reply text
     * arrived, and each onPostExecute then shows the no-data panel.
     */
    String WebResponse,WebMessage;
    ScrollView scrollView;

    AppClass appClass;

    //.................Shared Preference......................
    SharedPreferences sharedPreferences,sharedUserDetail;
    SharedPreferences.Editor editor;

    // Start date.............
    String isStDateEdit = "",isCompDateEdit = "";
    /**
     * Records which field the open date picker writes into: "1" start, "2" target, "3" expected,
     * "4" actual. The click handlers set it and updateLabel reads it when a date is chosen.
     * isStDateEdit and isCompDateEdit become "1" once their picker has been opened, so those
     * fields keep reopening after they gain text.
     */
    String setDate = "";

    //................validate Date..................
    String currentDate = "";
    /**
     * Day differences filled by validateDate(). A negative value means that date falls before the
     * start date, or, for Count1, that the start date is later than today, or that one of the two
     * dates is not in dd/MM/yyyy.
     */
    int Count1,Count2,Count3,Count4;
    /**
     * Holds the last result of get_count_of_days and is only printed.
     */
    int dayofleave;
    /**
     * These fields are written on a loader's background thread and read on the UI thread after
     * onPostExecute. When the reply list has several rows, the last row's values are the ones
     * kept.
     */
    String PPosition = "";
    String Bottleneck = "";

    String StDate = "";
    String ExDate = "";
    String ActDate = "";
    String TarDate = "";
    String BranchType = "";

    /**
     * One calendar is shared by all four pickers, so each picker opens at the date last chosen in
     * any field, not at the date already in its own field.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Copied from LocalDataBase.ImeiNumber and sent as "IMEI" in the update body.
     */
    String device_id = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        // The layout holds the no-data, four-date and no-network panels. All start hidden until
        // serviceRun or a loader decides which one to show.
        View view = inflater.inflate(R.layout.layout_work_detail,container,false);

        appClass = new AppClass();

        //................TextView................
        jtv_save_WD = (TextView) view.findViewById(R.id.tv_save_WD);
        jtv_header_WD = (TextView) view.findViewById(R.id.tv_header_WD);
        jtv_header_work_nameWD = (TextView) view.findViewById(R.id.tv_header_work_nameWD);

        //................EditText................
        jet_BN_WD = (EditText) view.findViewById(R.id.et_BN_WD);
        jet_PP_WD = (EditText) view.findViewById(R.id.et_PP_WD);
        jet_EC_Date_WD = (EditText) view.findViewById(R.id.et_EC_Date_WD);
        jet_AC_Date_WD = (EditText) view.findViewById(R.id.et_AC_Date_WD);
        jet_TC_Date_WD = (EditText) view.findViewById(R.id.et_TC_Date_WD);
        jet_start_Date_WD = (EditText) view.findViewById(R.id.et_start_Date_WD);

        //...............ImageView.....................
        jiv_back_WD = (ImageView) view.findViewById(R.id.iv_back_WD);

        //.................LinearLayout.....................
        jll_parent_WD = (LinearLayout) view.findViewById(R.id.ll_parent_WD);
        jll_nodatafound = (LinearLayout) view.findViewById(R.id.ll_no_data_found_WD);
        jll_four_date = (LinearLayout) view.findViewById(R.id.ll_four_date);
        jll_no_new_WD = (LinearLayout) view.findViewById(R.id.ll_no_new_WD);

        jtv_retry_WD = (TextView) view.findViewById(R.id.tv_retry_WD);
        //Scroll View
        scrollView = (ScrollView) view.findViewById(R.id.sc_current_Statusupdate);




        jll_nodatafound.setVisibility(View.GONE);
        jll_parent_WD.setVisibility(View.GONE);
        jll_four_date.setVisibility(View.GONE);
        jll_no_new_WD.setVisibility(View.GONE);

        // The back arrow is hidden. Leaving the screen goes through doBack instead.
        jiv_back_WD.setVisibility(View.INVISIBLE);

        device_id = LocalDataBase.ImeiNumber;

        //................get Date.................
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        // Today in dd/MM/yyyy, the upper bound for the start date in validateDate (Count1).
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
        currentDate = formattedDate;

        //....................Described Abstract fragment..........................
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);

        //................Overflow Menu......................
        setHasOptionsMenu(true);

        // For "31" the work id is taken from WorkIDList and the sub-work id is forced to "0". This
        // must happen before serviceRun, which builds its request URL from these globals.
        if(LocalDataBase.ComeFrom.equals("31")) {
            LocalDataBase.Work_Id = LocalDataBase.WorkIDList;
            jtv_header_work_nameWD.setText(LocalDataBase.QrUpWorkName);
            LocalDataBase.Work_Id_Sub = "0";
        }else
        { jtv_header_work_nameWD.setText(LocalDataBase.Work_Name_Sub);}

        // The request runs asynchronously. The listeners added below exist long before the reply
        // fills the form.
        serviceRun();

        // The two watchers clear the field only when its whole text is a single space, so a space
        // typed into an empty field is dropped. Text such as "a " is kept, and the save handlers
        // trim it.
        jet_PP_WD.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(jet_PP_WD.getText().toString().equals(" ")){
                    jet_PP_WD.setText("");
                }
            }
        });
        jet_BN_WD.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(jet_BN_WD.getText().toString().equals(" ")){
                    jet_BN_WD.setText("");
                }
            }
        });


        // Installs the retry handler and the main-work save handler. For sub-works,
        // setDefaultForSubWork later replaces the save handler through Onclick2.
        Onclick();


        pageNameAppCrash();


        return view;
    }

    /**
     * Records this page's name for crash reporting. commit() writes synchronously before
     * returning.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * All four fields share one OnDateSetListener, and setDate tells it which field to fill. Start
     * and target fields open the picker only while empty or after an earlier edit in this
     * fragment. Setting a click listener makes a view clickable again, so the empty-text test is
     * what keeps a server-filled date from being changed.
     */
    public void setDates() {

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

        jet_start_Date_WD.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Example: a start date filled by the server has text and isStDateEdit is still
                // "", so the tap does nothing. A field left blank opens the picker, and later taps
                // reopen it.
                if (jet_start_Date_WD.getText().toString().equals("") || isStDateEdit.equals("1")) {
                    new DatePickerDialog(getActivity(), date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                    // The dialog is modeless here, and onDateSet runs only after the user picks.
                    // Setting the target marker right after show() is still in time.
                    setDate = "1";
                    isStDateEdit = "1";
                }

            }
        });

        jet_TC_Date_WD.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (jet_TC_Date_WD.getText().toString().equals("") || isCompDateEdit.equals("1")) {
                    new DatePickerDialog(getActivity(), date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                    setDate = "2";
                    isCompDateEdit = "1";
                }
            }
        });

        jet_EC_Date_WD.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                setDate = "3";
            }
        });

        jet_AC_Date_WD.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                setDate = "4";
            }
        });
    }

    /**
     * Writes the shared calendar, formatted as dd/MM/yyyy, into whichever field setDate names. Any
     * other setDate value changes nothing.
     */
    private void updateLabel() {

        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        if (setDate.equals("1")) {
            jet_start_Date_WD.setText(sdf.format(myCalendar.getTime()));
        } else if (setDate.equals("2")) {
            jet_TC_Date_WD.setText(sdf.format(myCalendar.getTime()));
        } else if (setDate.equals("3")) {
            jet_EC_Date_WD.setText(sdf.format(myCalendar.getTime()));
        } else if (setDate.equals("4")) {
            jet_AC_Date_WD.setText(sdf.format(myCalendar.getTime()));
        }

    }

    /**
     * With no network only the no-network panel is shown and no request is made; the retry text
     * recreates the fragment. The QR path ("31") expects the status text "Work in progress", the
     * other path expects "Progress". Those statuses load the four-date sub-work form and every
     * other status loads the main-work form.
     */
    public void serviceRun() {
        if(!LocalDataBase.isNetwork(getActivity())){
            jll_no_new_WD.setVisibility(View.VISIBLE);
        }else{

            if(LocalDataBase.ComeFrom.equals("31")) {
                if (LocalDataBase.Work_Status.equals("Work in progress")) {
                    new PPWorkDetail().execute();
                } else {
                    new PPWorkDetailForMainWork().execute();
                }
            }else {

                if (LocalDataBase.Work_Status.equals("Progress")) {
                    new PPWorkDetail().execute();
                } else {
                    new PPWorkDetailForMainWork().execute();
                }
            }
        }

    }

    /**
     * A server date that is non-empty and not the text "null" or "NULL" locks the start and target
     * fields in grey with white text. Missing dates show a dd/mm/yyyy hint instead.
     */
    public void setDefaultForSubWork()
    {
        jll_four_date.setVisibility(View.VISIBLE);

        if(StDate != null && !StDate.equals("") && !StDate.equals("null") && !StDate.equals("NULL")) {
            jet_start_Date_WD.setFocusable(false);
            jet_start_Date_WD.setBackgroundResource(R.drawable.oval_grey);
            jet_start_Date_WD.setTextColor(Color.WHITE);
            jet_start_Date_WD.setText(StDate);
            jet_start_Date_WD.setClickable(false);

        }else {
            jet_start_Date_WD.setHint("dd/mm/yyyy");
        }

        if(TarDate != null && !TarDate.equals("") && !TarDate.equals("null") && !TarDate.equals("NULL")) {
            jet_TC_Date_WD.setFocusable(false);
            jet_TC_Date_WD.setBackgroundResource(R.drawable.oval_grey);
            jet_TC_Date_WD.setTextColor(Color.WHITE);
            jet_TC_Date_WD.setText(TarDate);
            jet_TC_Date_WD.setClickable(false);

        }else {
            jet_TC_Date_WD.setHint("dd/mm/yyyy");
        }
        // Actual and expected dates are only prefilled and stay editable through their pickers.
        if(ActDate != null && !ActDate.equals("") && !ActDate.equals("null") && !ActDate.equals("NULL"))
        { jet_AC_Date_WD.setText(ActDate); }else {
            jet_AC_Date_WD.setHint("dd/mm/yyyy");
        }

        if(ExDate != null && !ExDate.equals("") && !ExDate.equals("null") && !ExDate.equals("NULL"))
        { jet_EC_Date_WD.setText(ExDate); }else {
            jet_EC_Date_WD.setHint("dd/mm/yyyy");
        }

        // A missing Bottleneck or PresentPosition sets the text to "", so a server "null" never
        // shows in the field.
        if(Bottleneck != null && !Bottleneck.equals("") && !Bottleneck.equals("null") && !Bottleneck.equals("NULL"))
        { jet_BN_WD.setText(Bottleneck); }else { jet_BN_WD.setText("");}

        if(PPosition != null && !PPosition.equals("") && !PPosition.equals("null") && !PPosition.equals("NULL"))
        { jet_PP_WD.setText(PPosition);  }else { jet_PP_WD.setText(""); }

        // Onclick2 must run after the fields are filled because it replaces the save listener from
        // Onclick. setDates then adds the picker handlers.
        Onclick2();
        setDates();
    }

    /**
     * The sub-work save reads all four dates and both texts, runs the date checks and posts only
     * when every check passes.
     */
    public void Onclick2() {

        jtv_save_WD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                G_Start_Date = jet_start_Date_WD.getText().toString();
                G_Compt_Date = jet_TC_Date_WD.getText().toString();
                G_Expt_Date = jet_EC_Date_WD.getText().toString();
                G_Act_Date = jet_AC_Date_WD.getText().toString();

                G_PP_comt = jet_PP_WD.getText().toString().trim();
                G_B_Comt = jet_BN_WD.getText().toString().trim();

                // validateDate reads the G_ fields just assigned, so it must come after them.
                validateDate();

               // The checks run in order and only the first failing one is shown. Counts start at
               // 0 and are overwritten only when their field has text, so an empty expected or
               // actual date passes.
               if(G_Start_Date.equals("")){
                    Toast.makeText(getActivity(),Message.NoStartDate,Toast.LENGTH_SHORT).show();
               }else if(G_Compt_Date.equals("")){
                    Toast.makeText(getActivity(),Message.NoCompleteDate,Toast.LENGTH_SHORT).show();
               }else if(Count1 < 0){
                    Toast.makeText(getActivity(),Message.StartDateError,Toast.LENGTH_SHORT).show();
               }else if(Count2 < 0){
                    Toast.makeText(getActivity(),Message.TarDateError,Toast.LENGTH_SHORT).show();
               }else if(Count3 < 0){
                    Toast.makeText(getActivity(),Message.ExpectedDateError,Toast.LENGTH_SHORT).show();
               }else if(Count4 < 0){
                    Toast.makeText(getActivity(),Message.ActDateError,Toast.LENGTH_SHORT).show();
               }else if(G_PP_comt.equals("")){
                    Toast.makeText(getActivity(),Message.Fill_PPosition,Toast.LENGTH_SHORT).show();
               }else {
                    new UpdatePPAndBottleneck().execute();
               }

            }
        });
    }

    /**
     * Each Count is filled only when its field has text, and every one is measured from the start
     * date. The start date itself is measured against currentDate.
     */
    public void validateDate()
    {
        if(!jet_start_Date_WD.getText().toString().equals("")){
            //.............validating Current Date and Start Date.........
            Count1 = get_count_of_days(G_Start_Date,currentDate);
        }
        if(!jet_TC_Date_WD.getText().toString().equals("")){
            //.............validating start Date and Tandative Date........
            Count2 = get_count_of_days(G_Start_Date,G_Compt_Date);
        }
        if(!jet_EC_Date_WD.getText().toString().equals("")){
            //.............validating Start Date and Expected Date...........
            Count3 = get_count_of_days(G_Start_Date,G_Expt_Date);
        }
        if(!jet_AC_Date_WD.getText().toString().equals("")){
            //.............validating Start Date and Actual Date............
            Count4 = get_count_of_days(G_Start_Date,G_Act_Date);
        }

    }

    /**
     * Main works have no dates. Blanking the four strings here means each date field below ends
     * with a hint, and the save from Onclick posts empty dates.
     */
    public void setDefaultMainWork()
    {
        jll_four_date.setVisibility(View.GONE);
        StDate = "";
        ExDate = "";
        ActDate = "";
        TarDate = "";

        if(PPosition != null && !PPosition.equals("") && !PPosition.equals("null"))
        { jet_PP_WD.setText(PPosition);  }else { jet_PP_WD.setText(""); }

        if(Bottleneck != null && !Bottleneck.equals("") && !Bottleneck.equals("null"))
        { jet_BN_WD.setText(Bottleneck); }else { jet_BN_WD.setText("");}

        if(StDate != null && !StDate.equals("") && !StDate.equals("null")) {
            jet_start_Date_WD.setText(StDate);
        }else {
            jet_start_Date_WD.setHint("dd/mm/yyyy");
        }

        if(ExDate != null && !ExDate.equals("") && !ExDate.equals("null"))
        { jet_EC_Date_WD.setText(ExDate); }else {
            jet_EC_Date_WD.setHint("dd/mm/yyyy");
        }

        if(ActDate != null && !ActDate.equals("") && !ActDate.equals("null"))
        { jet_AC_Date_WD.setText(ActDate); }else {
            jet_AC_Date_WD.setHint("dd/mm/yyyy");
        }

        if(TarDate != null && !TarDate.equals("") && !TarDate.equals("null"))
        { jet_TC_Date_WD.setText(TarDate); }else {
            jet_TC_Date_WD.setHint("dd/mm/yyyy");
        }


        // Re-installs the main-work save handler on the save text.
        Onclick();
    }

    /**
     * Retry creates a fresh UpdateCurrentStatus under Tag_WorkDetail. That reruns onCreateView and
     * serviceRun with the same LocalDataBase globals.
     */
    public void Onclick() {

        jtv_retry_WD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new UpdateCurrentStatus();
                ((WorkActivity) getActivity()).changefragment(fragment, LocalDataBase.Tag_WorkDetail);
            }
        });

        jtv_save_WD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Main-work saves always send the four dates as empty strings, whatever the hidden
                // fields hold.
                G_Start_Date = "";
                G_Compt_Date = "";
                G_Expt_Date = "";
                G_Act_Date = "";

                G_PP_comt = jet_PP_WD.getText().toString().trim();
                G_B_Comt = jet_BN_WD.getText().toString().trim();
                // An empty PresentPosition, after trimming, blocks the post; an empty Bottleneck
                // does not.
                if(G_PP_comt.equals("")){
                    Toast.makeText(getActivity(),Message.Fill_PPosition,Toast.LENGTH_SHORT).show();
                }else{
                    new UpdatePPAndBottleneck().execute();
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu comes from R.menu.work. super is called after inflating, as the base Fragment
        // implementation expects.
        inflater.inflate(R.menu.work, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_back) {
            // action_back is consumed here without any navigation.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The QR path ("31") returns to a new ScanCodeActivity fragment. Every other path clears
     * Work_Id and returns to WorkList.
     */
    @Override
    public void doBack() {
        if(LocalDataBase.ComeFrom.equals("31")) {
            ScanCodeActivity fragment = new ScanCodeActivity();
            ((WorkActivity) getActivity()).backFragment(fragment, "Scan QR Code");
        }else {
            // Clearing the id here means a later screen does not reuse this work's id.
            LocalDataBase.Work_Id = "";
            Fragment fragment = new WorkList();
            ((WorkActivity) getActivity()).backFragment(fragment, LocalDataBase.Tag_List);
        }
    }

    //................Returns the number of days between the two dates
    public int get_count_of_days(String Created_date_String, String Expire_date_String) {

        // Returns the second date minus the first in whole days, both in dd/MM/yyyy. If the second
        // date is three days after the first, the result is 3; swapped, it is -3. A date in any
        // other form gives -1, so the save reports that field's date message.
        Date Created_convertedDate = null, Expire_CovertedDate = null, todayWithZeroTime = null;
        // SimpleDateFormat is lenient by default, so a value such as day 32 rolls into the next
        // month instead of failing to parse.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        try {
            Created_convertedDate = formatter.parse(Created_date_String);
            Expire_CovertedDate = formatter.parse(Expire_date_String);

            Date today = new Date();

            todayWithZeroTime = formatter.parse(formatter.format(today));
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }

        int c_year = 0, c_month = 0, c_day = 0;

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

        // clear() zeroes the time fields, so both calendars sit at midnight of their dates and the
        // difference counts whole days.
        Calendar date1 = Calendar.getInstance();
        Calendar date2 = Calendar.getInstance();

        date1.clear();
        date1.set(c_year, c_month, c_day);
        date2.clear();
        date2.set(e_year, e_month, e_day);

        // Example: six days apart gives 518400000 ms; divided by 86400000 this is 6.0, cast to 6.
        // The cast truncates toward zero.
        long diff = date2.getTimeInMillis() - date1.getTimeInMillis();

        float dayCount = (float) diff / (24 * 60 * 60 * 1000);

        // Kept in the shared field as well as returned.
        dayofleave = (int) dayCount;
        System.out.println("Day of Leave" + dayofleave);

        return (int)dayCount;
    }

    /**
     * Loads the sub-work status. onPreExecute builds the query on the UI thread, where getString
     * needs the attached fragment. doInBackground fetches the reply and copies the first matching
     * fields into the fragment. onPostExecute shows either the four-date form or the no-data
     * panel.
     */
    private class PPWorkDetail extends AsyncTask<String, String, String> {
        String Result = null, url;

        ProgressDialog progressDialogqqqqq;
        String jsonStr;
        JSONArray ArrayWorkDetail, ArraySanction,ArrayProgress;
        JSONObject emp;
        JSONParser JPRS;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by the user. onPostExecute dismisses it on both
            // outcomes.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            url = getString(R.string.Url_Work_Detail_SubWork);
            url += "AppLoginId=" + getString(R.string.AppLoginId)+"&";
            url += "AppPassword=" + getString(R.string.AppPassword)+"&";
            url += "WSName=" + getString(R.string.WSName)+"&";
            // WorkId and SubWorkId come from the globals set in onCreateView or by the list
            // screen, so they are "0" for a sub-work reached through the QR path.
            url += "WorkId="+LocalDataBase.Work_Id+"&";
            url += "SubWorkId="+LocalDataBase.Work_Id_Sub+"&";
            url += "Flag="+LocalDataBase.Work_Flag+"&";
            url += "DivId="+LocalDataBase.OfficeId;

            // Url.GetUrl gets the complete query before the request is made.
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
                if (e.equals("null")) {
                    Toast.makeText(getActivity().getApplicationContext(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }
            }

            // With no reply text nothing is parsed. WebResponse stays null and onPostExecute shows
            // the no-data panel.
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    // Only the exact text "true" reads the list. Any other Result leaves the
                    // fields at their defaults, and onPostExecute hides the form.
                    if (WebResponse.equals("true")) {
                        ArrayWorkDetail = new JSONObject(jsonStr).getJSONArray("GetPresentPositionDetailsResultList");
                        int lengthJsonArr = ArrayWorkDetail.length();
                        // Each row overwrites the same fields. An empty list keeps the ""
                        // defaults, so the form shows hints only.
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject jStb = ArrayWorkDetail.getJSONObject(i);

                            PPosition = jStb.getString("PresentPosition");
                            Bottleneck = jStb.getString("Bottleneck");
                            StDate = jStb.getString("StartDate1");
                            ExDate = jStb.getString("ExptCompletiondate1");
                            ActDate = jStb.getString("ActualComletionDate1");
                            TarDate = jStb.getString("DateofCompletion1");
                            BranchType = jStb.getString("BranchType");

                            // The literal text "null" from the reply becomes "", so a null never
                            // reaches the form fields.
                            if(Bottleneck.equals("null")){ Bottleneck = "";}
                            if(PPosition.equals("")){ PPosition = "";}
                            if(StDate.equals("null")){ StDate = "";}
                            if(ExDate.equals("null")){ ExDate = "";}
                            if(ActDate.equals("null")){ ActDate = "";}
                            if(TarDate.equals("null")){ TarDate = "";}

                        }
                    }

                } catch (final JSONException e) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();

            // WebResponse is checked for null first, because it stays null when no reply arrived.
            if (WebResponse != null && WebResponse.equals("true")) {
                jll_nodatafound.setVisibility(View.GONE);
                jll_parent_WD.setVisibility(View.VISIBLE);
                setDefaultForSubWork();
            } else {
                jll_nodatafound.setVisibility(View.VISIBLE);
                jll_parent_WD.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Loads the main-work status. Unlike PPWorkDetail, the query sends BranchType instead of
     * SubWorkId and DivId. Its dates are not cleaned because setDefaultMainWork blanks them
     * anyway.
     */
    private class PPWorkDetailForMainWork extends AsyncTask<String, String, String> {
        String Result = null, url;

        ProgressDialog progressDialogqqqqq;
        String jsonStr;
        JSONArray ArrayWorkDetail, ArraySanction,ArrayProgress;
        JSONObject emp;
        JSONParser JPRS;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            url = getString(R.string.Url_Work_Detail);
            url += "AppLoginId=" + getString(R.string.AppLoginId)+"&";
            url += "AppPassword=" + getString(R.string.AppPassword)+"&";
            url += "WSName=" + getString(R.string.WSName)+"&";
            // BranchType here is the global from LocalDataBase, not the field read from the reply.
            url += "BranchType="+LocalDataBase.BranchType+"&";
            url += "WorkId="+LocalDataBase.Work_Id+"&";
            url += "Flag="+LocalDataBase.Work_Flag;

            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
                if (e.equals("null")) {
                    Toast.makeText(getActivity().getApplicationContext(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }
            }

            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {
                        ArrayWorkDetail = new JSONObject(jsonStr).getJSONArray("GetPresentPositionDetailsResultList");
                        int lengthJsonArr = ArrayWorkDetail.length();
                        for (int i = 0; i < lengthJsonArr; i++) {
                            JSONObject jStb = ArrayWorkDetail.getJSONObject(i);

                            PPosition = jStb.getString("PresentPosition");
                            Bottleneck = jStb.getString("Bottleneck");

                            StDate = jStb.getString("StartDate1");
                            ExDate = jStb.getString("ExptCompletiondate1");
                            ActDate = jStb.getString("ActualComletionDate1");
                            TarDate = jStb.getString("DateofCompletion1");
                            BranchType = jStb.getString("BranchType");

                            if(Bottleneck.equals("null")){ Bottleneck = "";}
                            if(PPosition.equals("")){ PPosition = "";}

                        }
                    }

                } catch (final JSONException e) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            // On success the dates stay hidden and only the two text fields are filled.
            if (WebResponse != null && WebResponse.equals("true")) {
                jll_nodatafound.setVisibility(View.GONE);
                jll_parent_WD.setVisibility(View.VISIBLE);
                setDefaultMainWork();
            } else {
                jll_nodatafound.setVisibility(View.VISIBLE);
                jll_parent_WD.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onCancelled() {
        }

    }

    /**
     * Posts a one-element JSON array with three fixed parameters to the update URL and reads
     * Result and Message. onPostExecute only dismisses its dialog.
     */
    private class SamplePostCalling extends AsyncTask<String, String, String> {
        String Result = null, url;
        ProgressDialog progressDialogqqqqq2;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        String Resulttttttt = null;
        String intime_response = "";
        String intime_message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //start loader
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            url = getString(R.string.Url_Update_PP_BN);

            try {
                jsonObj.put("Parameter1", "SendingPara1");
                jsonObj.put("Parameter2", "SendingPara2");
                jsonObj.put("Parameter3", "SendingPara3");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());

                JSONObject NewJsonSOAP = new JSONObject(Resulttttttt);
                intime_response = NewJsonSOAP.getString("Result");
                intime_message = NewJsonSOAP.getString("Message");

                System.out.println("response" + intime_response);
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            //stop loader
            progressDialogqqqqq2.dismiss();
            if (intime_response != null && intime_response.equals("true")) {

            } else if (intime_response != null && intime_response.equals("false")) {

            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Sends the edited status. onPreExecute builds one JSON object from the G_ fields and the
     * LocalDataBase globals, doInBackground posts it through HttpPostCall, and onPostExecute
     * reports the result and leaves the screen.
     */
    private class UpdatePPAndBottleneck extends AsyncTask<String, String, String> {
        String Result = null, url;
        ProgressDialog progressDialogqqqqq2;
        String jsonStr;
        JSONParser JPRS;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        String Resulttttttt = null;
        String intime_response = "";
        String intime_message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //start loader
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            url = getString(R.string.Url_Update_PP_BN);
            try {
                jsonObj.put("WorkId", LocalDataBase.Work_Id );
                jsonObj.put("SubWorkId", LocalDataBase.Work_Id_Sub);
                jsonObj.put("BranchType", LocalDataBase.BranchType);
                // For main works these four values are the empty strings set in Onclick. For
                // sub-works they are the field texts in dd/MM/yyyy.
                jsonObj.put("StartDate", G_Start_Date);
                jsonObj.put("CompleteDate", G_Compt_Date);
                jsonObj.put("ExpectedDate", G_Expt_Date);
                jsonObj.put("ActualDate", G_Act_Date);
                jsonObj.put("PPComments", G_PP_comt);
                jsonObj.put("BComment", G_B_Comt);
                jsonObj.put("Flag", LocalDataBase.Work_Flag);
                // Integer.parseInt throws NumberFormatException when OfficeId or UserId is not a
                // decimal integer. That exception is not a JSONException, so the catch below does
                // not take it.
                jsonObj.put("OfficeID", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("AppLoginId", "AppId");
                jsonObj.put("AppPassword", "AppPassword");
                jsonObj.put("WSName", "WSName");
                jsonObj.put("IMEI", device_id);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The body is a JSON array holding this single object.
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());

                // If there is no body or it is not JSON, intime_response stays "" and intime_message
                // becomes App_Crash_Message.
                JSONObject NewJsonSOAP = new JSONObject(Resulttttttt);
                // getString throws JSONException when "Result" or "Message" is missing, so that
                // case also lands in the catch.
                intime_response = NewJsonSOAP.getString("Result");
                intime_message = NewJsonSOAP.getString("Message");

                System.out.println("response" + intime_response);
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
                intime_message = Message.App_Crash_Message;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            //stop loader
            progressDialogqqqqq2.dismiss();
            // Every branch calls doBack(); only the toast differs. "true" shows the success text,
            // "false", "null" or "" show the server message (App_Crash_Message when the reply could
            // not be read), and anything else shows the generic message.
            if (intime_response.equals("true")) {
                // doBack runs before the toast. The toast still uses getActivity(), so the
                // activity must outlive the fragment change.
                doBack();
                Toast.makeText(getActivity(), Message.Success_Upd_CS, Toast.LENGTH_SHORT).show();

            } else if (intime_response.equals("false")) {
                doBack();
                Toast.makeText(getActivity(), intime_message, Toast.LENGTH_SHORT).show();
            } else if(intime_response.equals("null") || intime_response.equals("")){
                doBack();
                Toast.makeText(getActivity(), intime_message, Toast.LENGTH_SHORT).show();
            }else {
                doBack();
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Cancellation is not handled: nothing resets the dialog or the fields.
         */
        @Override
        protected void onCancelled() {
        }
    }



}
