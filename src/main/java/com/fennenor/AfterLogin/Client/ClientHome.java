/*
 * Shows a client dashboard of three count tables, fetched from a web service each time the view is
 * created, and turns each count cell into a link to a filtered work list. onCreateView binds the
 * 36 count TextViews, registers the fragment as the activity's back listener, starts
 * GetClientPendency, records the page name in crash preferences and attaches the click listeners.
 * GetClientPendency builds the request URL on the UI thread and parses the JSON reply in the
 * background into the String fields. On the UI thread it then copies those fields into the cells
 * and calls the setTable*Count methods to underline and colour every non-zero value. A click
 * stores its selection in static LocalDataBase fields and swaps in a new WorkListSchool, and a
 * back press opens a yes/no exit dialog.
 */
package com.fennenor.AfterLogin.Client;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.MessageString;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.ColorContants;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The on-screen table numbers do not follow the JSON list order: T1 shows the Pucca list, T2 the
 * SPS list and T3 the EOR list, so a change to one table must touch the matching list key, field
 * group and click method together.
 */
public class ClientHome extends Fragment implements WorkActivity.OnBackPressedListener {

    View rootView;
    /**
     * First table's cells, in three rows (wip, snc, pln) of four columns. The p, u and t/T cells
     * of a row show that row's P, U and T counts, and the c cell of every row shows the same
     * single Completed value. The wip fields spell the T column in upper case.
     */
    TextView tv_cnt_p_wip_T1, tv_cnt_u_wip_T1, tv_cnt_T_wip_T1, tv_cnt_c_wip_T1, tv_cnt_p_snc_T1, tv_cnt_u_snc_T1, tv_cnt_t_snc_T1,
            tv_cnt_c_snc_T1, tv_cnt_p_pln_T1, tv_cnt_u_pln_T1, tv_cnt_t_pln_T1, tv_cnt_c_pln_T1;
    /**
     * Third table's cells, filled from the EOR list and wired in onClicking3 with SSID "3".
     */
    TextView tv_cnt_p_wip_T3, tv_cnt_u_wip_T3, tv_cnt_T_wip_T3, tv_cnt_c_wip_T3, tv_cnt_p_snc_T3, tv_cnt_u_snc_T3, tv_cnt_t_snc_T3,
            tv_cnt_c_snc_T3, tv_cnt_p_pln_T3, tv_cnt_u_pln_T3, tv_cnt_t_pln_T3, tv_cnt_c_pln_T3;
    /**
     * Second table's cells, filled from the SPS list and wired in onClicking2 with SSID "2".
     */
    TextView tv_cnt_p_wip_T2, tv_cnt_u_wip_T2, tv_cnt_T_wip_T2, tv_cnt_c_wip_T2, tv_cnt_p_snc_T2, tv_cnt_u_snc_T2, tv_cnt_t_snc_T2,
            tv_cnt_c_snc_T2, tv_cnt_p_pln_T2, tv_cnt_u_pln_T2, tv_cnt_t_pln_T2, tv_cnt_c_pln_T2;

    /**
     * Opened in pageNameAppCrash; the editor below writes the current page name into it.
     */
    SharedPreferences sharedPreferences;
    /**
     * Loaded in pageNameAppCrash alongside the crash preferences; nothing in this class reads from
     * it.
     */
    SharedPreferences sharedUserDetail;
    SharedPreferences.Editor editor;
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the UI thread.
     * Both start as empty strings. Any WebResponse other than "true" or "false" makes
     * onPostExecute show nothing. Because these are fragment fields, a later fetch starts from
     * whatever the previous one left.
     */
    String WebMessage = "", WebResponse = "";
    /**
     * Raw count strings copied from the first object of the Pucca list. They stay null until a
     * parse reaches them, and they are shown exactly as the server sent them, with no number
     * conversion.
     */
    String Progress_Pucca_P, Progress_Pucca_U, Progress_Pucca_T, Sanction_Pucca_P, Sanction_Pucca_U, Sanction_Pucca_T, Planning_Pucca_P,
            Planning_Pucca_U, Planning_Pucca_T, Completed_Pucca;
    /**
     * Raw count strings from the EOR list, shown in the T3 cells.
     */
    String Progress_EOR_P, Progress_EOR_U, Progress_EOR_T, Sanction_EOR_P, Sanction_EOR_U, Sanction_EOR_T, Planning_EOR_P,
            Planning_EOR_U, Planning_EOR_T, Completed_EOR;
    /**
     * Raw count strings from the SPS list, shown in the T2 cells.
     */
    String Progress_SPS_P, Progress_SPS_U, Progress_SPS_T, Sanction_SPS_P, Sanction_SPS_U, Sanction_SPS_T, Planning_SPS_P,
            Planning_SPS_U, Planning_SPS_T, Completed_SPS;

    /**
     * Page name stored under LocalDataBase.PageName in the crash preferences whenever this view is
     * created.
     */
    String StPageName = "ClientHome";
    /**
     * Holds the dialog of the running GetClientPendency so that onDestroyView can reach it; it is
     * null until the first task's onPreExecute runs.
     */
    ProgressDialog countDialog;

    /**
     * Fragments need a public no-argument constructor so that the framework can recreate them
     * after a configuration change or process restart; keep it empty and pass no state through
     * other constructors.
     */
    public ClientHome() {

    }

    /**
     * Every field the async task and the listeners use must be bound before they run, so the order
     * here is binding, back-listener registration, fetch, page-name record, then listeners. The
     * fetch cannot reach onPostExecute before this method returns, because that callback runs on
     * this same UI thread.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would add it twice.
        rootView = inflater.inflate(R.layout.layout_client_home, container, false);

        // The T3 layout ids differ from the field names in places: the wip T column uses a
        // lower-case t and the snc row uses "sanc". Any rename must keep the field, the id and the
        // layout in step.
        tv_cnt_p_wip_T3 = (TextView) rootView.findViewById(R.id.tv_cnt_p_wip_T3);
        tv_cnt_u_wip_T3 = (TextView) rootView.findViewById(R.id.tv_cnt_u_wip_T3);
        // The field uses an upper-case T but the id uses a lower-case t.
        tv_cnt_T_wip_T3 = (TextView) rootView.findViewById(R.id.tv_cnt_t_wip_T3);
        tv_cnt_c_wip_T3 = (TextView) rootView.findViewById(R.id.tv_cnt_c_wip_T3);
        // Ids for the T3 sanction row are spelled "sanc", unlike T1 and T2, which use "snc".
        tv_cnt_p_snc_T3 = (TextView) rootView.findViewById(R.id.tv_cnt_p_sanc_T3);
        tv_cnt_u_snc_T3 = (TextView) rootView.findViewById(R.id.tv_cnt_u_sanc_T3);
        tv_cnt_t_snc_T3 = (TextView) rootView.findViewById(R.id.tv_cnt_t_sanc_T3);
        tv_cnt_c_snc_T3 = (TextView) rootView.findViewById(R.id.tv_cnt_c_sanc_T3);
        tv_cnt_p_pln_T3 = (TextView) rootView.findViewById(R.id.tv_cnt_p_pln_T3);
        tv_cnt_u_pln_T3 = (TextView) rootView.findViewById(R.id.tv_cnt_u_pln_T3);
        tv_cnt_t_pln_T3 = (TextView) rootView.findViewById(R.id.tv_cnt_t_pln_T3);
        tv_cnt_c_pln_T3 = (TextView) rootView.findViewById(R.id.tv_cnt_c_pln_T3);

        // T2 ids match the field names exactly, including the upper-case T in the wip row.
        tv_cnt_p_wip_T2 = (TextView) rootView.findViewById(R.id.tv_cnt_p_wip_T2);
        tv_cnt_u_wip_T2 = (TextView) rootView.findViewById(R.id.tv_cnt_u_wip_T2);
        tv_cnt_T_wip_T2 = (TextView) rootView.findViewById(R.id.tv_cnt_T_wip_T2);
        tv_cnt_c_wip_T2 = (TextView) rootView.findViewById(R.id.tv_cnt_c_wip_T2);
        tv_cnt_p_snc_T2 = (TextView) rootView.findViewById(R.id.tv_cnt_p_snc_T2);
        tv_cnt_u_snc_T2 = (TextView) rootView.findViewById(R.id.tv_cnt_u_snc_T2);
        tv_cnt_t_snc_T2 = (TextView) rootView.findViewById(R.id.tv_cnt_t_snc_T2);
        tv_cnt_c_snc_T2 = (TextView) rootView.findViewById(R.id.tv_cnt_c_snc_T2);
        tv_cnt_p_pln_T2 = (TextView) rootView.findViewById(R.id.tv_cnt_p_pln_T2);
        tv_cnt_u_pln_T2 = (TextView) rootView.findViewById(R.id.tv_cnt_u_pln_T2);
        tv_cnt_t_pln_T2 = (TextView) rootView.findViewById(R.id.tv_cnt_t_pln_T2);
        tv_cnt_c_pln_T2 = (TextView) rootView.findViewById(R.id.tv_cnt_c_pln_T2);

        // T1 ids also match the field names exactly.
        tv_cnt_p_wip_T1 = (TextView) rootView.findViewById(R.id.tv_cnt_p_wip_T1);
        tv_cnt_u_wip_T1 = (TextView) rootView.findViewById(R.id.tv_cnt_u_wip_T1);
        tv_cnt_T_wip_T1 = (TextView) rootView.findViewById(R.id.tv_cnt_T_wip_T1);
        tv_cnt_c_wip_T1 = (TextView) rootView.findViewById(R.id.tv_cnt_c_wip_T1);
        tv_cnt_p_snc_T1 = (TextView) rootView.findViewById(R.id.tv_cnt_p_snc_T1);
        tv_cnt_u_snc_T1 = (TextView) rootView.findViewById(R.id.tv_cnt_u_snc_T1);
        tv_cnt_t_snc_T1 = (TextView) rootView.findViewById(R.id.tv_cnt_t_snc_T1);
        tv_cnt_c_snc_T1 = (TextView) rootView.findViewById(R.id.tv_cnt_c_snc_T1);
        tv_cnt_p_pln_T1 = (TextView) rootView.findViewById(R.id.tv_cnt_p_pln_T1);
        tv_cnt_u_pln_T1 = (TextView) rootView.findViewById(R.id.tv_cnt_u_pln_T1);
        tv_cnt_t_pln_T1 = (TextView) rootView.findViewById(R.id.tv_cnt_t_pln_T1);
        tv_cnt_c_pln_T1 = (TextView) rootView.findViewById(R.id.tv_cnt_c_pln_T1);

        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        // A new task instance is created on every call, because an AsyncTask can be executed only
        // once. Recreating the view, for example on return from the work list or after rotation,
        // therefore refetches all counts.
        new GetClientPendency().execute();
        // getActivity() is non-null here because onCreateView runs only while the fragment is
        // attached; pageNameAppCrash relies on that.
        pageNameAppCrash();
        // Listeners are attached to the cells before any counts arrive, so a cell can be tapped
        // while it still shows its layout text.
        onClicking();
        onClicking2();
        onClicking3();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The counts' progress dialog belongs to this screen's activity: it closes with the screen
        // (e.g. when the screen turns) instead of leaking its window.
        if (countDialog != null && countDialog.isShowing())
            countDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * Records this screen's name in the "Crash_Details" preferences under LocalDataBase.PageName.
     * commit() writes synchronously on the UI thread, and its boolean result is ignored. It also
     * opens the "userDetail" preferences into sharedUserDetail.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Wires the twelve T1 cells. Each listener sets SSID "1", a PendancyType of P, U, T or "" for
     * its column, and a WorkType of PR, S or P for its row. It then opens the work list and sets
     * the header text. For example, tapping the u cell of the snc row gives SSID "1", PendancyType
     * "U", WorkType "S".
     */
    public void onClicking() {
        tv_cnt_p_wip_T1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The statics are the only selection data this screen leaves behind. GoForward
                // passes no arguments to the new WorkListSchool, so each handler must set all four
                // values.
                LocalDataBase.SSID = "1";
                LocalDataBase.PendancyType = "P";
                LocalDataBase.WorkType = "PR";
                // Here, as in most handlers, Header_WorkList is assigned after GoForward has
                // returned. The first T3 handler assigns it before.
                GoForward();
                LocalDataBase.Header_WorkList = "Pucca School Building : In Progress";
            }
        });

        tv_cnt_u_wip_T1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "1";
                LocalDataBase.PendancyType = "U";
                LocalDataBase.WorkType = "PR";
                GoForward();
                LocalDataBase.Header_WorkList = "Pucca School Building : In Progress";
            }
        });

        tv_cnt_T_wip_T1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "1";
                LocalDataBase.PendancyType = "T";
                LocalDataBase.WorkType = "PR";
                GoForward();
                LocalDataBase.Header_WorkList = "Pucca School Building : In Progress";
            }
        });

        tv_cnt_c_wip_T1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "1";
                // The Completed column sends an empty PendancyType while keeping its row's
                // WorkType, so the three c cells differ only in WorkType ("PR", "S" or "P").
                LocalDataBase.PendancyType = "";
                LocalDataBase.WorkType = "PR";
                GoForward();
                // Every c cell of this table uses the same "Completed" header, whichever row it
                // sits in.
                LocalDataBase.Header_WorkList = "Pucca School Building : Completed";
            }
        });
        tv_cnt_p_snc_T1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "1";
                LocalDataBase.PendancyType = "P";
                // The snc row sends WorkType "S"; the pln row below sends "P".
                LocalDataBase.WorkType = "S";
                GoForward();
                LocalDataBase.Header_WorkList = "Pucca School Building : Sanctioned";
            }
        });

        tv_cnt_u_snc_T1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "1";
                LocalDataBase.PendancyType = "U";
                LocalDataBase.WorkType = "S";
                GoForward();
                LocalDataBase.Header_WorkList = "Pucca School Building : Sanctioned";
            }
        });

        tv_cnt_t_snc_T1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "1";
                LocalDataBase.PendancyType = "T";
                LocalDataBase.WorkType = "S";
                GoForward();
                LocalDataBase.Header_WorkList = "Pucca School Building : Sanctioned";
            }
        });

        tv_cnt_c_snc_T1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "1";
                LocalDataBase.PendancyType = "";
                LocalDataBase.WorkType = "S";
                GoForward();
                LocalDataBase.Header_WorkList = "Pucca School Building : Completed";
            }
        });

        tv_cnt_p_pln_T1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "1";
                LocalDataBase.PendancyType = "P";
                // Planning cells send WorkType "P", which is also the PendancyType value used by
                // the p column, so both fields can hold "P" at once.
                LocalDataBase.WorkType = "P";
                GoForward();
                LocalDataBase.Header_WorkList = "Pucca School Building : Planning";
            }
        });

        tv_cnt_u_pln_T1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "1";
                LocalDataBase.PendancyType = "U";
                LocalDataBase.WorkType = "P";
                GoForward();
                LocalDataBase.Header_WorkList = "Pucca School Building : Planning";
            }
        });

        tv_cnt_t_pln_T1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "1";
                LocalDataBase.PendancyType = "T";
                LocalDataBase.WorkType = "P";
                GoForward();
                LocalDataBase.Header_WorkList = "Pucca School Building : Planning";
            }
        });

        tv_cnt_c_pln_T1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "1";
                LocalDataBase.PendancyType = "";
                LocalDataBase.WorkType = "P";
                GoForward();
                LocalDataBase.Header_WorkList = "Pucca School Building : Completed";
            }
        });

    }

    /**
     * Wires the twelve T2 cells the same way as onClicking, but with SSID "2". The headers here
     * use a "(Progress)/(Sanctioned)/(Planning)/(Completed)" suffix form instead of the colon form
     * used for T1.
     */
    public void onClicking2() {
        tv_cnt_p_wip_T2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "2";
                LocalDataBase.PendancyType = "P";
                LocalDataBase.WorkType = "PR";
                GoForward();
                LocalDataBase.Header_WorkList = "Details of Education Works - Additional SPS Class Rooms (Progress)";
            }
        });

        tv_cnt_u_wip_T2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "2";
                LocalDataBase.PendancyType = "U";
                LocalDataBase.WorkType = "PR";
                GoForward();
                LocalDataBase.Header_WorkList = "Details of Education Works - Additional SPS Class Rooms (Progress)";
            }
        });

        tv_cnt_T_wip_T2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "2";
                LocalDataBase.PendancyType = "T";
                LocalDataBase.WorkType = "PR";
                GoForward();
                LocalDataBase.Header_WorkList = "Details of Education Works - Additional SPS Class Rooms (Progress)";
            }
        });

        tv_cnt_c_wip_T2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "2";
                // As in T1, the Completed cell clears PendancyType and keeps the row's WorkType,
                // here "PR".
                LocalDataBase.PendancyType = "";
                LocalDataBase.WorkType = "PR";
                GoForward();
                LocalDataBase.Header_WorkList = "Details of Education Works - Additional SPS Class Rooms (Completed)";
            }
        });
        tv_cnt_p_snc_T2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "2";
                LocalDataBase.PendancyType = "P";
                LocalDataBase.WorkType = "S";
                GoForward();
                // Header text for the sanctioned row of T2; all three sanctioned handlers of this
                // table use the same string.
                LocalDataBase.Header_WorkList = "Details of Education Works - Additional SPS Class Rooms (Sanctioned)";
            }
        });

        tv_cnt_u_snc_T2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "2";
                LocalDataBase.PendancyType = "U";
                LocalDataBase.WorkType = "S";
                GoForward();
                LocalDataBase.Header_WorkList = "Details of Education Works - Additional SPS Class Rooms (Sanctioned)";
            }
        });

        tv_cnt_t_snc_T2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "2";
                LocalDataBase.PendancyType = "T";
                LocalDataBase.WorkType = "S";
                GoForward();
                LocalDataBase.Header_WorkList = "Details of Education Works - Additional SPS Class Rooms (Sanctioned)";
            }
        });

        tv_cnt_c_snc_T2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "2";
                LocalDataBase.PendancyType = "";
                LocalDataBase.WorkType = "S";
                GoForward();
                LocalDataBase.Header_WorkList = "Details of Education Works - Additional SPS Class Rooms (Completed)";
            }
        });

        tv_cnt_p_pln_T2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "2";
                LocalDataBase.PendancyType = "P";
                LocalDataBase.WorkType = "P";
                GoForward();
                // WorkType "P" marks the planning row in every table.
                LocalDataBase.Header_WorkList = "Details of Education Works - Additional SPS Class Rooms (Planning)";
            }
        });

        tv_cnt_u_pln_T2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "2";
                LocalDataBase.PendancyType = "U";
                LocalDataBase.WorkType = "P";
                GoForward();
                LocalDataBase.Header_WorkList = "Details of Education Works - Additional SPS Class Rooms (Planning)";
            }
        });

        tv_cnt_t_pln_T2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "2";
                LocalDataBase.PendancyType = "T";
                LocalDataBase.WorkType = "P";
                GoForward();
                LocalDataBase.Header_WorkList = "Details of Education Works - Additional SPS Class Rooms (Planning)";
            }
        });

        tv_cnt_c_pln_T2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "2";
                LocalDataBase.PendancyType = "";
                LocalDataBase.WorkType = "P";
                GoForward();
                // Every c cell of T2 shares this "(Completed)" header.
                LocalDataBase.Header_WorkList = "Details of Education Works - Additional SPS Class Rooms (Completed)";
            }
        });

    }

    /**
     * Wires the twelve T3 cells with SSID "3" and the " - Progress/Sanctioned/Planning/Completed"
     * header style.
     */
    public void onClicking3() {
        tv_cnt_p_wip_T3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "3";
                LocalDataBase.PendancyType = "P";
                LocalDataBase.WorkType = "PR";
                // Only this handler sets Header_WorkList before calling GoForward; every other
                // handler in the class sets it after.
                LocalDataBase.Header_WorkList = "Report of E.O.R. Works of School - Progress";
                GoForward();
            }
        });

        tv_cnt_u_wip_T3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "3";
                LocalDataBase.PendancyType = "U";
                LocalDataBase.WorkType = "PR";
                GoForward();
                LocalDataBase.Header_WorkList = "Report of E.O.R. Works of School - Progress";
            }
        });

        tv_cnt_T_wip_T3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "3";
                LocalDataBase.PendancyType = "T";
                LocalDataBase.WorkType = "PR";
                GoForward();
                LocalDataBase.Header_WorkList = "Report of E.O.R. Works of School - Progress";
            }
        });

        tv_cnt_c_wip_T3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "3";
                // The Completed cell of the wip row clears PendancyType, as in the other tables.
                LocalDataBase.PendancyType = "";
                LocalDataBase.WorkType = "PR";
                GoForward();
                LocalDataBase.Header_WorkList = "Report of E.O.R. Works of School - Completed";
            }
        });
        tv_cnt_p_snc_T3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "3";
                LocalDataBase.PendancyType = "P";
                LocalDataBase.WorkType = "S";
                GoForward();
                // All three sanctioned headers of T3 begin with a space, which is shown as part of
                // the title.
                LocalDataBase.Header_WorkList = " Report of E.O.R. Works of School - Sanctioned";
            }
        });

        tv_cnt_u_snc_T3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "3";
                LocalDataBase.PendancyType = "U";
                LocalDataBase.WorkType = "S";
                GoForward();
                LocalDataBase.Header_WorkList = " Report of E.O.R. Works of School - Sanctioned";
            }
        });

        tv_cnt_t_snc_T3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "3";
                LocalDataBase.PendancyType = "T";
                LocalDataBase.WorkType = "S";
                GoForward();
                LocalDataBase.Header_WorkList = " Report of E.O.R. Works of School - Sanctioned";
            }
        });

        tv_cnt_c_snc_T3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "3";
                LocalDataBase.PendancyType = "";
                LocalDataBase.WorkType = "S";
                GoForward();
                // Every c cell of T3 uses the same Completed header text.
                LocalDataBase.Header_WorkList = "Report of E.O.R. Works of School - Completed";
            }
        });

        tv_cnt_p_pln_T3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "3";
                LocalDataBase.PendancyType = "P";
                LocalDataBase.WorkType = "P";
                GoForward();
                LocalDataBase.Header_WorkList = "Report of E.O.R. Works of School - Planning";
            }
        });

        tv_cnt_u_pln_T3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "3";
                LocalDataBase.PendancyType = "U";
                LocalDataBase.WorkType = "P";
                GoForward();
                LocalDataBase.Header_WorkList = "Report of E.O.R. Works of School - Planning";
            }
        });

        tv_cnt_t_pln_T3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "3";
                LocalDataBase.PendancyType = "T";
                LocalDataBase.WorkType = "P";
                GoForward();
                LocalDataBase.Header_WorkList = "Report of E.O.R. Works of School - Planning";
            }
        });

        tv_cnt_c_pln_T3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LocalDataBase.SSID = "3";
                LocalDataBase.PendancyType = "";
                LocalDataBase.WorkType = "P";
                GoForward();
                // The last listener of T3; the Completed header here matches the wip and snc rows.
                LocalDataBase.Header_WorkList = "Report of E.O.R. Works of School - Completed";
            }
        });

    }

    /**
     * Creates a fresh WorkListSchool on each tap and hands it to WorkActivity.changefragment under
     * LocalDataBase.Tag_WorkList. The cast needs this fragment to be hosted by a WorkActivity.
     */
    public void GoForward() {
        WorkListSchool WorkListSchool = new WorkListSchool();
        ((WorkActivity) getActivity()).changefragment(WorkListSchool, LocalDataBase.Tag_WorkList);
    }

    /**
     * Styles the T1 cells after onPostExecute has set their text. The method reads each cell's
     * current text, so it must run after setText. Any text other than exactly "0" is underlined
     * across its full length and coloured by column: p uses Color_BRed, u uses Color_DGreen, and
     * T/t and c use black. For example, "12" in the p cell becomes a red, underlined "12", while
     * "0" keeps the layout's style. The comparison is on text, so " 0" or "00" would be styled.
     */
    public void setTableOneCount() {
        // Only an exact "0" is left plain; the cell keeps its listener either way, so a zero cell
        // can still be tapped.
        if (!tv_cnt_p_wip_T1.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_p_wip_T1.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_p_wip_T1.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The colour constant is parsed at run time by Color.parseColor, which throws
            // IllegalArgumentException if the string is not a colour it accepts.
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.parseColor(ColorContants.Color_BRed));
            spanString.setSpan(cs, 0, tv_cnt_p_wip_T1.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // setText swaps the plain text for the spanned copy; running the method again re-wraps
            // the same characters with the same result.
            tv_cnt_p_wip_T1.setText(spanString);
        }
        if (!tv_cnt_u_wip_T1.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_u_wip_T1.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_u_wip_T1.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The u column is coloured with Color_DGreen in every row of all three tables.
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen));
            spanString.setSpan(cs, 0, tv_cnt_u_wip_T1.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_u_wip_T1.setText(spanString);
        }
        if (!tv_cnt_T_wip_T1.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_T_wip_T1.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_T_wip_T1.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The T column and the c column below are underlined but coloured black.
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.BLACK);
            spanString.setSpan(cs, 0, tv_cnt_T_wip_T1.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_T_wip_T1.setText(spanString);
        }
        if (!tv_cnt_c_wip_T1.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_c_wip_T1.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_c_wip_T1.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.BLACK);
            spanString.setSpan(cs, 0, tv_cnt_c_wip_T1.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_c_wip_T1.setText(spanString);
        }

        if (!tv_cnt_p_snc_T1.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_p_snc_T1.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_p_snc_T1.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.parseColor(ColorContants.Color_BRed));
            spanString.setSpan(cs, 0, tv_cnt_p_snc_T1.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_p_snc_T1.setText(spanString);
        }

        if (!tv_cnt_u_snc_T1.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_u_snc_T1.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_u_snc_T1.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen));
            spanString.setSpan(cs, 0, tv_cnt_u_snc_T1.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_u_snc_T1.setText(spanString);
        }

        if (!tv_cnt_t_snc_T1.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_t_snc_T1.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_t_snc_T1.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.BLACK);
            spanString.setSpan(cs, 0, tv_cnt_t_snc_T1.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_t_snc_T1.setText(spanString);
        }

        if (!tv_cnt_c_snc_T1.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_c_snc_T1.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_c_snc_T1.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.BLACK);
            spanString.setSpan(cs, 0, tv_cnt_c_snc_T1.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_c_snc_T1.setText(spanString);
        }

        if (!tv_cnt_p_pln_T1.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_p_pln_T1.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_p_pln_T1.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.parseColor(ColorContants.Color_BRed));
            spanString.setSpan(cs, 0, tv_cnt_p_pln_T1.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_p_pln_T1.setText(spanString);
        }

        if (!tv_cnt_u_pln_T1.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_u_pln_T1.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_u_pln_T1.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen));
            spanString.setSpan(cs, 0, tv_cnt_u_pln_T1.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_u_pln_T1.setText(spanString);
        }

        if (!tv_cnt_t_pln_T1.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_t_pln_T1.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_t_pln_T1.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.BLACK);
            spanString.setSpan(cs, 0, tv_cnt_t_pln_T1.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_t_pln_T1.setText(spanString);
        }

        if (!tv_cnt_c_pln_T1.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_c_pln_T1.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_c_pln_T1.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.BLACK);
            spanString.setSpan(cs, 0, tv_cnt_c_pln_T1.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_c_pln_T1.setText(spanString);
        }
    }

    /**
     * Same styling as setTableOneCount for the T2 cells: an exact "0" stays plain, and any other
     * text is underlined and coloured BRed for p, DGreen for u, or black for t/T and c.
     */
    public void setTableTwoCount() {
        if (!tv_cnt_p_wip_T2.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_p_wip_T2.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_p_wip_T2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.parseColor(ColorContants.Color_BRed));
            spanString.setSpan(cs, 0, tv_cnt_p_wip_T2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_p_wip_T2.setText(spanString);
        }
        if (!tv_cnt_u_wip_T2.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_u_wip_T2.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_u_wip_T2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen));
            spanString.setSpan(cs, 0, tv_cnt_u_wip_T2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_u_wip_T2.setText(spanString);
        }
        if (!tv_cnt_T_wip_T2.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_T_wip_T2.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_T_wip_T2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.BLACK);
            spanString.setSpan(cs, 0, tv_cnt_T_wip_T2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_T_wip_T2.setText(spanString);
        }
        if (!tv_cnt_c_wip_T2.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_c_wip_T2.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_c_wip_T2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.BLACK);
            spanString.setSpan(cs, 0, tv_cnt_c_wip_T2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_c_wip_T2.setText(spanString);
        }

        if (!tv_cnt_p_snc_T2.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_p_snc_T2.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_p_snc_T2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.parseColor(ColorContants.Color_BRed));
            spanString.setSpan(cs, 0, tv_cnt_p_snc_T2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_p_snc_T2.setText(spanString);
        }

        if (!tv_cnt_u_snc_T2.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_u_snc_T2.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_u_snc_T2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen));
            spanString.setSpan(cs, 0, tv_cnt_u_snc_T2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_u_snc_T2.setText(spanString);
        }

        if (!tv_cnt_t_snc_T2.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_t_snc_T2.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_t_snc_T2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.BLACK);
            spanString.setSpan(cs, 0, tv_cnt_t_snc_T2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_t_snc_T2.setText(spanString);
        }

        if (!tv_cnt_c_snc_T2.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_c_snc_T2.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_c_snc_T2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.BLACK);
            spanString.setSpan(cs, 0, tv_cnt_c_snc_T2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_c_snc_T2.setText(spanString);
        }

        if (!tv_cnt_p_pln_T2.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_p_pln_T2.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_p_pln_T2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.parseColor(ColorContants.Color_BRed));
            spanString.setSpan(cs, 0, tv_cnt_p_pln_T2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_p_pln_T2.setText(spanString);
        }

        if (!tv_cnt_u_pln_T2.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_u_pln_T2.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_u_pln_T2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen));
            spanString.setSpan(cs, 0, tv_cnt_u_pln_T2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_u_pln_T2.setText(spanString);
        }

        if (!tv_cnt_t_pln_T2.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_t_pln_T2.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_t_pln_T2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.BLACK);
            spanString.setSpan(cs, 0, tv_cnt_t_pln_T2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_t_pln_T2.setText(spanString);
        }

        if (!tv_cnt_c_pln_T2.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_c_pln_T2.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_c_pln_T2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.BLACK);
            spanString.setSpan(cs, 0, tv_cnt_c_pln_T2.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_c_pln_T2.setText(spanString);
        }
    }

    /**
     * Same styling for the T3 cells, with the same per-column colours and the same exact-"0" rule.
     */
    public void setTableThreeCount() {
        if (!tv_cnt_p_wip_T3.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_p_wip_T3.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_p_wip_T3.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.parseColor(ColorContants.Color_BRed));
            spanString.setSpan(cs, 0, tv_cnt_p_wip_T3.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_p_wip_T3.setText(spanString);
        }
        if (!tv_cnt_u_wip_T3.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_u_wip_T3.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_u_wip_T3.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen));
            spanString.setSpan(cs, 0, tv_cnt_u_wip_T3.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_u_wip_T3.setText(spanString);
        }
        if (!tv_cnt_T_wip_T3.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_T_wip_T3.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_T_wip_T3.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.BLACK);
            spanString.setSpan(cs, 0, tv_cnt_T_wip_T3.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_T_wip_T3.setText(spanString);
        }
        if (!tv_cnt_c_wip_T3.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_c_wip_T3.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_c_wip_T3.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.BLACK);
            spanString.setSpan(cs, 0, tv_cnt_c_wip_T3.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_c_wip_T3.setText(spanString);
        }

        if (!tv_cnt_p_snc_T3.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_p_snc_T3.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_p_snc_T3.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.parseColor(ColorContants.Color_BRed));
            spanString.setSpan(cs, 0, tv_cnt_p_snc_T3.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_p_snc_T3.setText(spanString);
        }

        if (!tv_cnt_u_snc_T3.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_u_snc_T3.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_u_snc_T3.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen));
            spanString.setSpan(cs, 0, tv_cnt_u_snc_T3.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_u_snc_T3.setText(spanString);
        }

        if (!tv_cnt_t_snc_T3.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_t_snc_T3.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_t_snc_T3.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.BLACK);
            spanString.setSpan(cs, 0, tv_cnt_t_snc_T3.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_t_snc_T3.setText(spanString);
        }

        if (!tv_cnt_c_snc_T3.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_c_snc_T3.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_c_snc_T3.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.BLACK);
            spanString.setSpan(cs, 0, tv_cnt_c_snc_T3.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_c_snc_T3.setText(spanString);
        }

        if (!tv_cnt_p_pln_T3.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_p_pln_T3.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_p_pln_T3.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.parseColor(ColorContants.Color_BRed));
            spanString.setSpan(cs, 0, tv_cnt_p_pln_T3.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_p_pln_T3.setText(spanString);
        }

        if (!tv_cnt_u_pln_T3.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_u_pln_T3.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_u_pln_T3.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.parseColor(ColorContants.Color_DGreen));
            spanString.setSpan(cs, 0, tv_cnt_u_pln_T3.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_u_pln_T3.setText(spanString);
        }

        if (!tv_cnt_t_pln_T3.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_t_pln_T3.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_t_pln_T3.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.BLACK);
            spanString.setSpan(cs, 0, tv_cnt_t_pln_T3.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_t_pln_T3.setText(spanString);
        }

        if (!tv_cnt_c_pln_T3.getText().toString().equals("0")) {
            Spannable spanString = new SpannableString(tv_cnt_c_pln_T3.getText().toString());
            spanString.setSpan(new UnderlineSpan(), 0, tv_cnt_c_pln_T3.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(Color.BLACK);
            spanString.setSpan(cs, 0, tv_cnt_c_pln_T3.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_cnt_c_pln_T3.setText(spanString);
        }
    }

    /**
     * Fetches all three tables' counts in one call. onPreExecute runs on the UI thread and builds
     * the URL and dialog. doInBackground runs on a worker thread, fills the outer fragment's
     * fields and returns null, so every result travels through those fields. onPostExecute runs on
     * the UI thread and pushes them into the views.
     */
    private class GetClientPendency extends AsyncTask<String, String, String> {

        String url;
        String Result = null;
        JSONParser JPRS;
        String jsonStr;
        JSONObject emp;
        /**
         * Hold the three lists of the reply: arrayOne is the Pucca list, arrayTwo the EOR list and
         * arrayThree the SPS list.
         */
        JSONArray arrayOne, arrayTwo, arrayThree;
        /**
         * The dialog shown while the call runs; it is also stored in the outer countDialog.
         */
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by the user. onPostExecute dismisses it (or
            // onDestroyView, when the screen closes first), so every path through doInBackground
            // must return.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // Shared with the fragment so that onDestroyView can close the dialog if the view goes
            // away first.
            countDialog = progressDialogqqqqq;
            // The query is built from string resources in the order AppLoginId, AppPassword,
            // WSName, joined with "&". getString needs an attached fragment, which is why this
            // runs in onPreExecute on the UI thread and not in doInBackground.
            url = getString(R.string.Url_For_Client_count);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName);
            // Url.GetUrl's result replaces the raw string, and that returned value is what
            // doInBackground requests.
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JPRS = new JSONParser();
                // If makeServiceCall throws, jsonStr keeps its previous value, which for a new
                // task is null, so control falls into the "Server Error" branch below.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                int line = e.getStackTrace()[0].getLineNumber();
                Toast.makeText(getActivity().getApplicationContext(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            } catch (IllegalStateException e) {
                int line = e.getStackTrace()[0].getLineNumber();
                Toast.makeText(getActivity().getApplicationContext(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            } catch (RuntimeException e) {
                int line = e.getStackTrace()[0].getLineNumber();
                Toast.makeText(getActivity().getApplicationContext(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                int line = e.getStackTrace()[0].getLineNumber();
                Toast.makeText(getActivity().getApplicationContext(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
            // A null body, from a failed call or a thrown exception, skips parsing and marks the
            // response as failed.
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // Message and Result are read before the three lists. If a later key is
                    // missing, they keep their new values, while the counts read so far are
                    // updated and the rest stay as before.
                    WebMessage = emp.getString("Message");
                    WebResponse = emp.getString("Result");
                    arrayOne = emp.getJSONArray("EducationWorkCountPuccaList");
                    arrayTwo = emp.getJSONArray("EducationWorkCountEORList");
                    arrayThree = emp.getJSONArray("EducationWorkCountSPSList");

                    // Only the first object of each list is read; extra elements are ignored. An
                    // empty list makes getJSONObject(0) throw JSONException, which is caught
                    // below.
                    JSONObject emp1 = arrayOne.getJSONObject(0);
                    JSONObject emp2 = arrayTwo.getJSONObject(0);
                    JSONObject emp3 = arrayThree.getJSONObject(0);

                    // getString throws JSONException for a missing key, so all thirty keys must be
                    // present for every count to update. A numeric JSON value is returned as its
                    // string form.
                    Progress_Pucca_P = emp1.getString("Progress_Pucca_P");
                    Progress_Pucca_U = emp1.getString("Progress_Pucca_U");
                    Progress_Pucca_T = emp1.getString("Progress_Pucca_T");
                    Sanction_Pucca_P = emp1.getString("Sanction_Pucca_P");
                    Sanction_Pucca_U = emp1.getString("Sanction_Pucca_U");
                    Sanction_Pucca_T = emp1.getString("Sanction_Pucca_T");
                    Planning_Pucca_P = emp1.getString("Planning_Pucca_P");
                    Planning_Pucca_U = emp1.getString("Planning_Pucca_U");
                    Planning_Pucca_T = emp1.getString("Planning_Pucca_T");
                    Completed_Pucca = emp1.getString("Completed_Pucca");

                    Progress_EOR_P = emp2.getString("Progress_EOR_P");
                    Progress_EOR_U = emp2.getString("Progress_EOR_U");
                    Progress_EOR_T = emp2.getString("Progress_EOR_T");
                    Sanction_EOR_P = emp2.getString("Sanction_EOR_P");
                    Sanction_EOR_U = emp2.getString("Sanction_EOR_U");
                    Sanction_EOR_T = emp2.getString("Sanction_EOR_T");
                    Planning_EOR_P = emp2.getString("Planning_EOR_P");
                    Planning_EOR_U = emp2.getString("Planning_EOR_U");
                    Planning_EOR_T = emp2.getString("Planning_EOR_T");
                    Completed_EOR = emp2.getString("Completed_EOR");

                    Progress_SPS_P = emp3.getString("Progress_SPS_P");
                    Progress_SPS_U = emp3.getString("Progress_SPS_U");
                    Progress_SPS_T = emp3.getString("Progress_SPS_T");
                    Sanction_SPS_P = emp3.getString("Sanction_SPS_P");
                    Sanction_SPS_U = emp3.getString("Sanction_SPS_U");
                    Sanction_SPS_T = emp3.getString("Sanction_SPS_T");
                    Planning_SPS_P = emp3.getString("Planning_SPS_P");
                    Planning_SPS_U = emp3.getString("Planning_SPS_U");
                    Planning_SPS_T = emp3.getString("Planning_SPS_T");
                    Completed_SPS = emp3.getString("Completed_SPS");

                } catch (final NullPointerException e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                } catch (final IllegalStateException e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                } catch (final JSONException e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                } catch (final RuntimeException e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                } catch (final Exception e) {
                    int line = e.getStackTrace()[0].getLineNumber();
                }
            } else {
                // These values make onPostExecute show the connection toast; WebMessage itself is
                // not displayed by this class.
                WebResponse = "false";
                WebMessage = "Server Error";
            }

            // The return value carries nothing; onPostExecute reads the fragment fields instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before the result check, so the dialog closes on every outcome. A screen
            // left while the call ran (e.g. turned) has closed it already in onDestroyView, and
            // shows nothing more.
            progressDialogqqqqq.dismiss();
            // After the fragment detaches, getActivity() is null and the views belong to a
            // destroyed layout, so nothing more is done once the dialog is closed.
            if (getActivity() == null)
                return;
            // Only the literal "true" from the reply's Result key fills the tables. Null-safe
            // ordering keeps a null WebResponse out of equals.
            if (WebResponse != null && WebResponse.equals("true")) {
                // Each value is shown as received. A null field from an incomplete parse reaches
                // setText as null.
                tv_cnt_p_wip_T1.setText(Progress_Pucca_P);
                tv_cnt_u_wip_T1.setText(Progress_Pucca_U);
                tv_cnt_T_wip_T1.setText(Progress_Pucca_T);
                // The single Completed_Pucca value goes into the c cell of all three rows, and the
                // same holds for EOR and SPS below.
                tv_cnt_c_wip_T1.setText(Completed_Pucca);
                tv_cnt_p_snc_T1.setText(Sanction_Pucca_P);
                tv_cnt_u_snc_T1.setText(Sanction_Pucca_U);
                tv_cnt_t_snc_T1.setText(Sanction_Pucca_T);
                tv_cnt_c_snc_T1.setText(Completed_Pucca);
                tv_cnt_p_pln_T1.setText(Planning_Pucca_P);
                tv_cnt_u_pln_T1.setText(Planning_Pucca_U);
                tv_cnt_t_pln_T1.setText(Planning_Pucca_T);
                tv_cnt_c_pln_T1.setText(Completed_Pucca);

                // The EOR list fills table T3, not T2.
                tv_cnt_p_wip_T3.setText(Progress_EOR_P);
                tv_cnt_u_wip_T3.setText(Progress_EOR_U);
                tv_cnt_T_wip_T3.setText(Progress_EOR_T);
                tv_cnt_c_wip_T3.setText(Completed_EOR);
                tv_cnt_p_snc_T3.setText(Sanction_EOR_P);
                tv_cnt_u_snc_T3.setText(Sanction_EOR_U);
                tv_cnt_t_snc_T3.setText(Sanction_EOR_T);
                tv_cnt_c_snc_T3.setText(Completed_EOR);
                tv_cnt_p_pln_T3.setText(Planning_EOR_P);
                tv_cnt_u_pln_T3.setText(Planning_EOR_U);
                tv_cnt_t_pln_T3.setText(Planning_EOR_T);
                tv_cnt_c_pln_T3.setText(Completed_EOR);

                // The SPS list fills table T2.
                tv_cnt_p_wip_T2.setText(Progress_SPS_P);
                tv_cnt_u_wip_T2.setText(Progress_SPS_U);
                tv_cnt_T_wip_T2.setText(Progress_SPS_T);
                tv_cnt_c_wip_T2.setText(Completed_SPS);
                tv_cnt_p_snc_T2.setText(Sanction_SPS_P);
                tv_cnt_u_snc_T2.setText(Sanction_SPS_U);
                tv_cnt_t_snc_T2.setText(Sanction_SPS_T);
                tv_cnt_c_snc_T2.setText(Completed_SPS);
                tv_cnt_p_pln_T2.setText(Planning_SPS_P);
                tv_cnt_u_pln_T2.setText(Planning_SPS_U);
                tv_cnt_t_pln_T2.setText(Planning_SPS_T);
                tv_cnt_c_pln_T2.setText(Completed_SPS);
                // Styling must follow the setText calls above, because the style methods read each
                // cell's current text to decide and to build the span.
                setTableOneCount();
                setTableThreeCount();
                setTableTwoCount();
            } else if (WebResponse != null && WebResponse.equals("false"))
                Toast.makeText(getActivity(), MessageString.CheckInternetConnect, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Called through WorkActivity.OnBackPressedListener, which this fragment registers in
     * onCreateView; it always asks to exit instead of navigating back.
     */
    @Override
    public void doBack() {
        logout(Message.Exit);
    }

    /**
     * Shows a title-less yes/no dialog with the given text. Inside this method the parameter named
     * Message hides the imported Message class, so Message here is the string, not the constants
     * holder.
     */
    public void logout(String Message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        // Neither back nor a touch outside closes the dialog, so only the two buttons can end it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_message = null, tv_yes, tv_no;
        // Writes the dialog text to standard output, which Android routes to the system log.
        System.out.println("Message" + Message);
        // The ids must exist in dialogue_yes_no, or findViewById returns null and the setText
        // below throws.
        tv_message = (TextView) dialog.findViewById(R.id.dialog_header);
        tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        tv_message.setText(Message);

        tv_no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // No only closes the dialog and leaves the dashboard as it was.
                dialog.dismiss();

            }
        });

        tv_yes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // System.exit(0) stops the whole app process at once. No lifecycle callbacks run,
                // and the line after it does not run either.
                System.exit(0);
                dialog.dismiss();
            }
        });

        // The dialog is shown over the current activity; each back press builds and shows a new
        // one.
        dialog.show();
    }
}
