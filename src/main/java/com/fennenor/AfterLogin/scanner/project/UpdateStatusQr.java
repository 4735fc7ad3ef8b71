/*
 * Shows and saves the present position, bottleneck note and (for sub-works) four milestone dates
 * of the work held in LocalDataBase. On creation it checks the network and starts one of two
 * download tasks, chosen by LocalDataBase.Work_Status. That task fills this fragment's fields and
 * then calls setDefaultForSubWork or setDefaultMainWork to fill the form and attach the Save
 * handler. The Save handler copies the form into the G_ fields and runs UpdatePPAndBottleneck,
 * which posts them and then returns to the work list through doBack. Whichever setup method runs
 * last decides which Save handler is attached.
 */
package com.fennenor.AfterLogin.scanner.project;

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
import com.fennenor.AfterLogin.WorkModule.WorkStatus.UpdateCurrentStatus;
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
 * Registered as the activity's back listener, so a back press runs doBack instead of the default
 * navigation.
 */
public class UpdateStatusQr extends Fragment implements WorkActivity.OnBackPressedListener {
    /**
     * Panels switched by the download result: the form (parent), the no-network notice, the
     * no-data notice, and the four-date block that only sub-works show.
     */
    LinearLayout jll_parent_WD, jll_no_new_WD, jll_nodatafound, jll_four_date;
    ImageView jiv_back_WD;
    TextView jtv_save_WD, jtv_header_WD, jtv_header_work_nameWD, jtv_retry_WD;
    /**
     * The two comment fields and the four date fields; the date fields are filled only by the
     * pickers in setDates or by server values.
     */
    EditText jet_PP_WD, jet_BN_WD, jet_TC_Date_WD, jet_AC_Date_WD, jet_EC_Date_WD, jet_start_Date_WD;

    ScrollView scrollView;

    /**
     * Stored by pageNameAppCrash under LocalDataBase.PageName so crash details can name this
     * screen.
     */
    String StPageName="UpdateStatusQr";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SharedPreferences sharedUserDetail;

    /**
     * Snapshot of the form taken when Save is pressed and sent as the request body by
     * UpdatePPAndBottleneck; the main-work Save handler blanks the four dates.
     */
    String G_Start_Date = "", G_Compt_Date = "", G_Expt_Date = "", G_Act_Date = "", Bottleneck = "", G_PP_comt = "", G_B_Comt = "", BranchType = "";
    /**
     * WebResponse is shared by both download tasks and starts as null, so a reply that never
     * parses leaves the no-data panel showing. The edit flags become "1" once the start or target
     * picker has been opened here.
     */
    String WebResponse, WebMessage, PPosition = "", isStDateEdit = "", isCompDateEdit = "";

    AppClass appClass;
    /**
     * Day counts from the start date, set by validateDate: Count1 to today, Count2 to the target
     * date, Count3 to the expected date, Count4 to the actual date. A negative value means that
     * date lies before the start, or that one of the two dates is not in dd/MM/yyyy.
     */
    int Count1, Count2, Count3, Count4;
    /**
     * Last day count computed by get_count_of_days.
     */
    int dayofleave;
    /**
     * Raw date strings from the server; "", "null" and "NULL" all count as no date.
     */
    String StDate = "", TarDate = "", ActDate = "", ExDate = "";
    /**
     * One calendar shared by all four pickers, so each picker opens at the last date chosen on any
     * of them.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * setDate records which field the pending picker writes to ("1" start, "2" target, "3"
     * expected, "4" actual). currentDate is today in dd/MM/yyyy, the end date for Count1.
     */
    String setDate = "", currentDate = "";

    /**
     * Sent as the IMEI field of the update request.
     */
    String device_id = "";

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates layout_work_detail and looks up every view before anything else touches them.
        View root = inflater.inflate(R.layout.layout_work_detail, container, false);
        appClass = new AppClass();

        jtv_save_WD = (TextView) root.findViewById(R.id.tv_save_WD);
        jtv_header_WD = (TextView) root.findViewById(R.id.tv_header_WD);
        jtv_header_work_nameWD = (TextView) root.findViewById(R.id.tv_header_work_nameWD);
        jet_BN_WD = (EditText) root.findViewById(R.id.et_BN_WD);
        jet_PP_WD = (EditText) root.findViewById(R.id.et_PP_WD);
        jet_EC_Date_WD = (EditText) root.findViewById(R.id.et_EC_Date_WD);
        jet_AC_Date_WD = (EditText) root.findViewById(R.id.et_AC_Date_WD);
        jet_TC_Date_WD = (EditText) root.findViewById(R.id.et_TC_Date_WD);
        jet_start_Date_WD = (EditText) root.findViewById(R.id.et_start_Date_WD);
        jiv_back_WD = (ImageView) root.findViewById(R.id.iv_back_WD);
        jll_parent_WD = (LinearLayout) root.findViewById(R.id.ll_parent_WD);
        jll_nodatafound = (LinearLayout) root.findViewById(R.id.ll_no_data_found_WD);
        jll_four_date = (LinearLayout) root.findViewById(R.id.ll_four_date);
        jll_no_new_WD = (LinearLayout) root.findViewById(R.id.ll_no_new_WD);
        jtv_retry_WD = (TextView) root.findViewById(R.id.tv_retry_WD);

        scrollView = (ScrollView) root.findViewById(R.id.sc_current_Statusupdate);

        // Every panel starts hidden, and serviceRun or the finished download decides which one to
        // show.
        jll_nodatafound.setVisibility(View.GONE);
        jll_parent_WD.setVisibility(View.GONE);
        jll_four_date.setVisibility(View.GONE);
        jll_no_new_WD.setVisibility(View.GONE);


        jtv_header_work_nameWD.setText(LocalDataBase.Work_Name_Sub);
        // The header back icon is hidden; going back happens through doBack.
        jiv_back_WD.setVisibility(View.INVISIBLE);

        device_id = LocalDataBase.ImeiNumber;

        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        // Uses the default locale, while updateLabel formats with Locale.US; both use the
        // dd/MM/yyyy pattern that get_count_of_days parses.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        currentDate = df.format(c.getTime());

        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        setHasOptionsMenu(true);
        // The download finishes later on the UI thread, so its setDefault call runs after Onclick
        // below. For a sub-work, Onclick2 then replaces the Save handler that Onclick attaches.
        serviceRun();

        // Clear a field that holds only a single space
        jet_PP_WD.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable cs) {
                // Calling setText("") from inside afterTextChanged fires this watcher again, but
                // the empty text fails the check, so it does not loop.
                if (jet_PP_WD.getText().toString().equals(" ")) {
                    jet_PP_WD.setText("");
                }
            }
        });

        // Does for the bottleneck field what the watcher above does for the present position
        // field.
        jet_BN_WD.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable cs) {
                if (jet_BN_WD.getText().toString().equals(" ")) {
                    jet_BN_WD.setText("");
                }

            }
        });

        // Attaches the Retry and main-work Save handlers at once, so both buttons work before any
        // download has finished.
        Onclick();

        pageNameAppCrash();

        return root;
    }

    //page name And AppClassCrash Function
    public void pageNameAppCrash() {
        // Records the current page name in the "Crash_Details" preferences. commit writes
        // synchronously, so the name is stored before the screen goes on.
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Wires the four date fields to one shared DatePickerDialog listener. Each click sets setDate
     * before the user picks a date, and updateLabel later uses it to choose which field gets the
     * result.
     */
    public void setDates() {

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Copies the picked date into the shared calendar, which updateLabel then formats.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };


        jet_start_Date_WD.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens only when the field is empty or has already been edited on this screen. A
                // start date that came from the server is locked; a date picked here stays
                // editable because isStDateEdit is now "1".
                if (jet_start_Date_WD.getText().toString().equals("") || isStDateEdit.equals("1")) {
                    new DatePickerDialog(getActivity(), date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                    // show() returns at once and onDateSet runs only after the user confirms, so
                    // setting setDate after show() still happens before updateLabel reads it.
                    setDate = "1";
                    isStDateEdit = "1";
                }
            }
        });

        jet_TC_Date_WD.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same rule as the start date: a target date from the server cannot be reopened,
                // but one picked here can.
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
                // Expected and actual completion dates can always be changed, so there is no guard
                // here.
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
     * Writes the shared calendar as dd/MM/yyyy into the field selected by setDate. Any other value
     * of setDate changes nothing.
     */
    private void updateLabel() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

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
     * With no network only the no-network panel shows and nothing is downloaded. Otherwise a
     * "Progress" status loads sub-work detail, and any other status loads main-work detail.
     */
    public void serviceRun() {
        if (!LocalDataBase.isNetwork(getActivity())) {
            jll_no_new_WD.setVisibility(View.VISIBLE);
        } else {
            if (LocalDataBase.Work_Status.equals("Progress")) {
                new PPWorkDetail().execute();           //DownLoad Work Detail For Present Position
            } else {
                new PPWorkDetailForMainWork().execute();//DownLoad Work Detail
            }
        }
    }


    /**
     * Fills the sub-work form from the downloaded values, then attaches the validating Save
     * handler and the date pickers. Onclick2 must come after Onclick so that it replaces the
     * main-work Save handler.
     */
    public void setDefaultForSubWork() {
        jll_four_date.setVisibility(View.VISIBLE);

        if (StDate != null && !StDate.equals("") && !StDate.equals("null") && !StDate.equals("NULL")) {
            // A start date that came from the server is shown greyed and cannot be focused, and
            // because the field is non-empty its picker in setDates will not open.
            jet_start_Date_WD.setFocusable(false);
            jet_start_Date_WD.setBackgroundResource(R.drawable.oval_grey);
            jet_start_Date_WD.setTextColor(Color.WHITE);
            jet_start_Date_WD.setText(StDate);
            jet_start_Date_WD.setClickable(false);
        } else {
            jet_start_Date_WD.setHint("dd/mm/yyyy");
        }
        if (TarDate != null && !TarDate.equals("") && !TarDate.equals("null") && !TarDate.equals("NULL")) {
            jet_TC_Date_WD.setFocusable(false);
            jet_TC_Date_WD.setBackgroundResource(R.drawable.oval_grey);
            jet_TC_Date_WD.setTextColor(Color.WHITE);
            jet_TC_Date_WD.setText(TarDate);
            jet_TC_Date_WD.setClickable(false);
        } else {
            jet_TC_Date_WD.setHint("dd/mm/yyyy");
        }
        // Actual and expected dates stay editable even when the server supplied them.
        if (ActDate != null && !ActDate.equals("") && !ActDate.equals("null") && !ActDate.equals("NULL")) {
            jet_AC_Date_WD.setText(ActDate);
        } else {
            jet_AC_Date_WD.setHint("dd/mm/yyyy");
        }
        if (ExDate != null && !ExDate.equals("") && !ExDate.equals("null") && !ExDate.equals("NULL")) {
            jet_EC_Date_WD.setText(ExDate);
        } else {
            jet_EC_Date_WD.setHint("dd/mm/yyyy");
        }
        if (Bottleneck != null && !Bottleneck.equals("") && !Bottleneck.equals("null") && !Bottleneck.equals("NULL")) {
            jet_BN_WD.setText(Bottleneck);
        } else {
            jet_BN_WD.setText("");
        }
        if (PPosition != null && !PPosition.equals("") && !PPosition.equals("null") && !PPosition.equals("NULL")) {
            jet_PP_WD.setText(PPosition);
        } else {
            jet_PP_WD.setText("");
        }

        Onclick2();
        setDates();
    }

    /**
     * Save handler for sub-works: it reads all six fields, runs validateDate, then checks them in
     * a fixed order and toasts only the first failure. The request is sent only when every check
     * passes.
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

                // Must run after the G_ fields are read, because it compares the freshly read
                // dates; it returns early when the start date is empty.
                validateDate();

                if (G_Start_Date.equals("")) {
                    Toast.makeText(getActivity(), Message.NoStartDate, Toast.LENGTH_SHORT).show();
                } else if (G_Compt_Date.equals("")) {
                    Toast.makeText(getActivity(), Message.NoCompleteDate, Toast.LENGTH_SHORT).show();
                } else if (Count1 < 0) {
                    Toast.makeText(getActivity(), Message.StartDateError, Toast.LENGTH_SHORT).show();
                } else if (Count2 < 0) {
                    Toast.makeText(getActivity(), Message.TarDateError, Toast.LENGTH_SHORT).show();
                } else if (Count3 < 0) {
                    Toast.makeText(getActivity(), Message.ExpectedDateError, Toast.LENGTH_SHORT).show();
                } else if (Count4 < 0) {
                    Toast.makeText(getActivity(), Message.ActDateError, Toast.LENGTH_SHORT).show();
                } else if (G_PP_comt.equals("")) {
                    Toast.makeText(getActivity(), Message.Fill_PPosition, Toast.LENGTH_SHORT).show();
                } else {
                    new UpdatePPAndBottleneck().execute();
                }

            }
        });
    }

    /**
     * Fills the Count fields for each date field that has text. A field left empty keeps the count
     * from an earlier save, or 0 on the first save, so it passes the checks.
     */
    public void validateDate() {
        // Without a start date nothing can be compared; the caller reports the missing date
        if (G_Start_Date.equals("")) {
            return;
        }
        if (!jet_start_Date_WD.getText().toString().equals("")) {
            Count1 = get_count_of_days(G_Start_Date, currentDate);
        }
        if (!jet_TC_Date_WD.getText().toString().equals("")) {
            Count2 = get_count_of_days(G_Start_Date, G_Compt_Date);
        }
        if (!jet_EC_Date_WD.getText().toString().equals("")) {
            Count3 = get_count_of_days(G_Start_Date, G_Expt_Date);
        }
        if (!jet_AC_Date_WD.getText().toString().equals("")) {
            Count4 = get_count_of_days(G_Start_Date, G_Act_Date);
        }
    }

    //SetDefault for Main Work
    public void setDefaultMainWork() {
        jll_four_date.setVisibility(View.GONE);
        // Clearing the downloaded dates first makes every date check below fall through to the
        // hint, so no server date appears in the hidden fields.
        StDate = "";
        ExDate = "";
        ActDate = "";
        TarDate = "";
        if (PPosition != null && !PPosition.equals("") && !PPosition.equals("null")) {
            jet_PP_WD.setText(PPosition);
        } else {
            jet_PP_WD.setText("");
        }
        if (Bottleneck != null && !Bottleneck.equals("") && !Bottleneck.equals("null")) {
            jet_BN_WD.setText(Bottleneck);
        } else {
            jet_BN_WD.setText("");
        }
        if (StDate != null && !StDate.equals("") && !StDate.equals("null")) {
            jet_start_Date_WD.setText(StDate);
        } else {
            jet_start_Date_WD.setHint("dd/mm/yyyy");
        }
        if (ExDate != null && !ExDate.equals("") && !ExDate.equals("null")) {
            jet_EC_Date_WD.setText(ExDate);
        } else {
            jet_EC_Date_WD.setHint("dd/mm/yyyy");
        }
        if (ActDate != null && !ActDate.equals("") && !ActDate.equals("null")) {
            jet_AC_Date_WD.setText(ActDate);
        } else {
            jet_AC_Date_WD.setHint("dd/mm/yyyy");
        }
        if (TarDate != null && !TarDate.equals("") && !TarDate.equals("null")) {
            jet_TC_Date_WD.setText(TarDate);
        } else {
            jet_TC_Date_WD.setHint("dd/mm/yyyy");
        }
        // Re-attaches the Save handler that sends the comments only, in case Onclick2 replaced it
        // on this screen.
        Onclick();
    }

    /**
     * Attaches the Retry handler and the main-work Save handler. Save blanks the four dates,
     * requires a present position, then sends the update.
     */
    public void Onclick() {

        // Retry opens a fresh UpdateStatusQr in place of this screen.
        jtv_retry_WD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new fragment runs onCreateView again, which repeats the network check and
                // the download.
                UpdateStatusQr upateCurrentstatus = new UpdateStatusQr();
                ((WorkActivity) getActivity()).changefragment(upateCurrentstatus, LocalDataBase.Tag_WorkDetail);
            }
        });

        jtv_save_WD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Main works send empty dates, whatever the hidden date fields hold.
                G_Start_Date = "";
                G_Compt_Date = "";
                G_Expt_Date = "";
                G_Act_Date = "";

                G_PP_comt = jet_PP_WD.getText().toString().trim();
                G_B_Comt = jet_BN_WD.getText().toString().trim();

                if (G_PP_comt.equals("")) {
                    Toast.makeText(getActivity(), Message.Fill_PPosition, Toast.LENGTH_SHORT).show();
                } else {
                    new UpdatePPAndBottleneck().execute();
                }
            }
        });

    }

    //Options Menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the work menu to the activity's options menu.
        inflater.inflate(R.menu.work, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Consumes action_back and does nothing else; doBack is reached through the back listener.
        if (id == R.id.action_back) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the selected work id, then swaps the work list fragment in under Tag_List. Every
     * outcome of UpdatePPAndBottleneck ends here.
     */
    @Override
    public void doBack() {
        LocalDataBase.Work_Id = "";
        ProjectworklistQr workList = new ProjectworklistQr();
        ((WorkActivity) getActivity()).backFragment(workList, LocalDataBase.Tag_List);
    }

    /**
     * Downloads sub-work detail. It shows a blocking progress dialog, builds a GET URL, parses the
     * reply into this fragment's fields, then shows the form or the no-data panel.
     */
    private class PPWorkDetail extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        JSONObject emp;
        String jsonStr;
        String Result = null;
        String url;
        JSONArray ArraySanction, ArrayProgress, ArrayWorkDetail;
        ProgressDialog progressDialogqqqqq;


        @Override

        protected void onPreExecute() {
            super.onPreExecute();

            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            // Starts from the sub-work detail endpoint and appends the credentials, work ids, flag
            // and division id as query parameters. Url.GetUrl then processes the finished string.
            url = getString(R.string.Url_Work_Detail_SubWork);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";

            url = url + "WorkId=" + LocalDataBase.Work_Id + "&";
            url = url + "SubWorkId=" + LocalDataBase.Work_Id_Sub + "&";
            url = url + "Flag=" + LocalDataBase.Work_Flag + "&";
            url = url + "DivId=" + LocalDataBase.OfficeId_For_Work_list;
            url = Url.GetUrl(url);

        }

        @Override

        protected String doInBackground(String... arg0) {
            // Creating service handler

            try {
                JPRS = new JSONParser();
                // jsonStr stays null when this call throws, and the null check below then skips
                // parsing.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
                String ss = e.toString();
                if (ss.equals("null")) {
                    Toast.makeText(getActivity().getApplicationContext(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }
            }

            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // The reply must hold "Result" and "Message". If either is missing, getString
                    // throws JSONException, the catch below discards it, and onPostExecute decides
                    // from whatever WebResponse holds.
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {

                        JSONObject jobj = new JSONObject(jsonStr);
                        ArrayWorkDetail = jobj.getJSONArray("GetPresentPositionDetailsResultList");
                        int leng = ArrayWorkDetail.length();

                        // Each element overwrites the same fields, so the last element wins. An
                        // empty list keeps the fields' earlier values but still counts as success.
                        for (int k = 0; k < leng; k++) {
                            JSONObject id = null;

                            // Accessing perticlar object
                            id = ArrayWorkDetail.getJSONObject(k);

                            PPosition = id.getString("PresentPosition");
                            Bottleneck = id.getString("Bottleneck");
                            StDate = id.getString("StartDate1");
                            ExDate = id.getString("ExptCompletiondate1");
                            ActDate = id.getString("ActualComletionDate1");
                            TarDate = id.getString("DateofCompletion1");
                            BranchType = id.getString("BranchType");

                            if (Bottleneck.equals("null")) {
                                Bottleneck = "";
                            }
                            if (PPosition.equals("")) {
                                PPosition = "";
                            }
                            // The server sends a missing date as the text "null", which becomes an
                            // empty field.
                            if (StDate.equals("null")) {
                                StDate = "";
                            }
                            if (ExDate.equals("null")) {
                                ExDate = "";
                            }
                            if (ActDate.equals("null")) {
                                ActDate = "";
                            }
                            if (TarDate.equals("null")) {
                                TarDate = "";
                            }

                        }

                    }
                } catch (JSONException e) {


                }

            }

            return null;
        }

        @Override

        protected void onCancelled() {
        }

        @Override

        protected void onPostExecute(String result) {
            // Dismissed first so that the dialog closes on both outcomes.
            progressDialogqqqqq.dismiss();
            if (WebResponse != null && WebResponse.equals("true")) {
                jll_nodatafound.setVisibility(View.GONE);
                jll_parent_WD.setVisibility(View.VISIBLE);
                // Fills the sub-work form from the downloaded values and attaches its handlers.
                setDefaultForSubWork();
            } else {
                jll_nodatafound.setVisibility(View.VISIBLE);
                jll_parent_WD.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Downloads main-work detail the same way as PPWorkDetail, from a different endpoint and with
     * BranchType instead of the sub-work and division ids.
     */
    private class PPWorkDetailForMainWork extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        JSONObject emp;
        String jsonStr;
        String Result = null;
        String url;
        JSONArray ArraySanction, ArrayProgress, ArrayWorkDetail;
        ProgressDialog progressDialogqqqqq;

        @Override

        protected void onPreExecute() {
            super.onPreExecute();

            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);

            // Query parameters are appended in the same way as for sub-works, ending with the
            // flag.
            url = getString(R.string.Url_Work_Detail);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";

            url = url + "BranchType=" + LocalDataBase.BranchType + "&";
            url = url + "WorkId=" + LocalDataBase.Work_Id + "&";
            url = url + "Flag=" + LocalDataBase.Work_Flag;
            url = Url.GetUrl(url);

        }

        @Override

        protected String doInBackground(String... arg0) {
            // Creating service handler

            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
                String ss = e.toString();
                if (ss.equals("null")) {
                    Toast.makeText(getActivity().getApplicationContext(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }
            }

            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {

                        JSONObject jobj = new JSONObject(jsonStr);
                        ArrayWorkDetail = jobj.getJSONArray("GetPresentPositionDetailsResultList");
                        int leng = ArrayWorkDetail.length();

                        for (int k = 0; k < leng; k++) {
                            JSONObject id = null;

                            // Accessing perticlar object
                            id = ArrayWorkDetail.getJSONObject(k);

                            // The dates are read here but only the bottleneck is normalised,
                            // because setDefaultMainWork clears all four dates anyway.
                            PPosition = id.getString("PresentPosition");
                            Bottleneck = id.getString("Bottleneck");
                            StDate = id.getString("StartDate1");
                            ExDate = id.getString("ExptCompletiondate1");
                            ActDate = id.getString("ActualComletionDate1");
                            TarDate = id.getString("DateofCompletion1");
                            BranchType = id.getString("BranchType");

                            if (Bottleneck.equals("null")) {
                                Bottleneck = "";
                            }
                            if (PPosition.equals("")) {
                                PPosition = "";
                            }
                        }

                    }
                } catch (JSONException e) {

                }

            }


            return null;
        }

        @Override

        protected void onCancelled() {
        }

        @Override

        protected void onPostExecute(String result) {

            progressDialogqqqqq.dismiss();

            if (WebResponse != null && WebResponse.equals("true")) {
                jll_nodatafound.setVisibility(View.GONE);
                jll_parent_WD.setVisibility(View.VISIBLE);
                // Shows the form without the date block and attaches the Save handler that sends
                // the comments only.
                setDefaultMainWork();
            } else {
                jll_nodatafound.setVisibility(View.VISIBLE);
                jll_parent_WD.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Posts a one-object JSON array with three fixed parameters to the update endpoint and prints
     * the returned Result. onPostExecute only dismisses the dialog.
     */
    private class SamplePostCalling extends AsyncTask<String, String, String> {
        String url;
        String Result = null;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        String Resulttttttt = null;
        String intime_response = "", intime_message = "";

        ProgressDialog progressDialogqqqqq2;


        @Override

        protected void onPreExecute() {
            super.onPreExecute();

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


        } // End of   onPreExecute method

        @Override

        protected String doInBackground(String... arg0) {

            try {
                // A JSONException from parsing the reply is caught below; intime_response and
                // intime_message then keep their empty starting values.
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());
                JSONObject json = new JSONObject(Resulttttttt);

                intime_response = json.getString("Result");
                intime_message = json.getString("Message");

                System.out.println("response" + intime_response);


            } catch (JSONException e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override

        protected void onCancelled() {
        }

        @Override

        protected void onPostExecute(String result) {
            progressDialogqqqqq2.dismiss();
            if (intime_response != null && intime_response.equals("true")) {

            } else if (intime_response != null && intime_response.equals("false")) {

            }
        }

    }

    /**
     * Sends the saved form to the update endpoint as a one-object JSON array. It blocks the screen
     * with a non-cancelable dialog, then always returns to the work list with a toast describing
     * the outcome.
     */
    private class UpdatePPAndBottleneck extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        String jsonStr;
        String url;
        String Result = null;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        String Resulttttttt = null;
        String intime_response = "", intime_message = "";

        ProgressDialog progressDialogqqqqq2;


        @Override

        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be dismissed by the user, so the screen stays blocked until
            // onPostExecute.
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            url = getString(R.string.Url_Update_PP_BN);

            try {
                // Ids and the session data come from LocalDataBase; dates and comments come from
                // the G_ fields read by the Save handler.
                jsonObj.put("WorkId", LocalDataBase.Work_Id);
                jsonObj.put("SubWorkId", LocalDataBase.Work_Id_Sub);
                jsonObj.put("BranchType", LocalDataBase.BranchType);
                jsonObj.put("StartDate", G_Start_Date);
                jsonObj.put("CompleteDate", G_Compt_Date);
                jsonObj.put("ExpectedDate", G_Expt_Date);
                jsonObj.put("ActualDate", G_Act_Date);
                jsonObj.put("PPComments", G_PP_comt);
                jsonObj.put("BComment", G_B_Comt);
                jsonObj.put("Flag", LocalDataBase.Work_Flag);
                // OfficeId and UserId must hold integers. Integer.parseInt throws
                // NumberFormatException otherwise, and the JSONException catch below does not
                // handle it.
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

            // The endpoint is sent an array, even though it holds only this one object.
            jarr.put(jsonObj);

        }

        @Override

        protected String doInBackground(String... arg0) {

            try {
                // The reply must be a JSON object with "Result" and "Message". Any failure leaves
                // intime_response at its value before the failure, "" if it was never set.
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());
                JSONObject json = new JSONObject(Resulttttttt);
                intime_response = json.getString("Result");
                intime_message = json.getString("Message");

                System.out.println("response" + intime_response);


            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
                // Replaces the message so the final branch in onPostExecute has text to show when
                // nothing parsed.
                intime_message = Message.App_Crash_Message;
            }
            return null;
        }

        @Override

        protected void onCancelled() {
        }

        @Override

        protected void onPostExecute(String result) {
            // Dismissed before doBack replaces this fragment.
            progressDialogqqqqq2.dismiss();

            // Every branch goes back to the list; only the toast differs. "true" shows the success
            // text and "false" the server's message. Any other non-empty text except "null" shows
            // the generic crash message. An empty or "null" result shows the server's message,
            // which is App_Crash_Message when no reply parsed.
            if (intime_response.equals("true")) {
                doBack();
                Toast.makeText(getActivity(), Message.Success_Upd_CS, Toast.LENGTH_SHORT).show();
            } else if (intime_response.equals("false")) {
                doBack();
                Toast.makeText(getActivity(), intime_message, Toast.LENGTH_SHORT).show();
            } else if (!intime_response.equals("null") && !intime_response.equals("")) {
                doBack();
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            } else {
                doBack();
                Toast.makeText(getActivity(), intime_message, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Days from the first date to the second, both in dd/MM/yyyy, positive when the second is
     * later. For example, the 10th to the 14th of one month gives 4, and the reverse gives -4. The
     * result is also stored in dayofleave. A date in any other form gives -1 (dayofleave is left as
     * it was), so the save reports that field's date message.
     */
    public int get_count_of_days(String Created_date_String, String Expire_date_String) {

        // All three stay null until parsing succeeds; a ParseException returns -1 before any is
        // used.
        Date create_date = null;
        Date expire_date = null;
        Date Sys_Date = null;

        // Lenient parsing by default, so out-of-range parts roll over; for example day 32 of a
        // month parses as the 1st of the next month.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        try {
            create_date = dateFormat.parse(Created_date_String);
            expire_date = dateFormat.parse(Expire_date_String);
            // Today's date is formatted and parsed back, so it carries no time of day.
            String CreateDate = dateFormat.format(new Date());
            Sys_Date = dateFormat.parse(CreateDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }

        Calendar startCal, endCal;
        if (create_date.after(Sys_Date)) {
            startCal = Calendar.getInstance();
            startCal.setTime(create_date);
        } else {
            startCal = Calendar.getInstance();
            startCal.setTime(create_date);
        }

        endCal = Calendar.getInstance();
        endCal.setTime(expire_date);

        int startYear = startCal.get(Calendar.YEAR);
        int endYear = endCal.get(Calendar.YEAR);
        int startMonth = startCal.get(Calendar.MONTH);
        int endMonth = endCal.get(Calendar.MONTH);

        int startDate = startCal.get(Calendar.DAY_OF_MONTH);
        int endDate = endCal.get(Calendar.DAY_OF_MONTH);

        // Fresh calendars are cleared and then set from year, month and day only. Both instants
        // fall at midnight, so their difference is a whole number of days in milliseconds.
        startCal = Calendar.getInstance();
        endCal = Calendar.getInstance();

        startCal.clear();
        startCal.set(startYear, startMonth, startDate);
        endCal.clear();
        endCal.set(endYear, endMonth, endDate);

        long start = startCal.getTimeInMillis();
        long end = endCal.getTimeInMillis();
        // 24 * 60 * 60 * 1000 = 86,400,000 milliseconds in a day, stored as a float so that the
        // division below is done in floating point.
        final float MILLISECS_PER_DAY = 24 * 60 * 60 * 1000;

        // The cast to int truncates toward zero. For example, four days apart gives 345,600,000 /
        // 86,400,000 = 4.0, which becomes 4.
        int days = (int) ((end - start) / MILLISECS_PER_DAY);
        dayofleave = days;

        System.out.println("Day of Leave" + dayofleave);

        String strdays = String.valueOf(days);
        // The value is returned as is; validateDate only checks whether it is negative.
        return days;

    }
}
