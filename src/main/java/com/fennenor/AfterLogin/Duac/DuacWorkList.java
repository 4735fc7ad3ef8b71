/*
 * Fetches the pending DUAC works for the current office from a web service and lists them in a
 * RecyclerView, or offers a retry dialog when the fetch fails. onCreateView sets up the views,
 * registers the fragment for back presses and records the page name for crash details. Only when
 * the network is up does it start GetDuacPendencyWorkList. The task builds its query on the UI
 * thread from string resources and static LocalDataBase values, parses the JSON reply in the
 * background into FireWork items, then installs a DuacAdapter or shows networkAlert. The task's
 * progress dialog is shared through duacDialog so that onDestroyView can close it.
 */
package com.fennenor.AfterLogin.Duac;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.common.DuacAdapter;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.Others.FireWork;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the back-press handler of its WorkActivity host, so back returns to DuacHome instead of
 * taking the activity's default action.
 */
public class DuacWorkList extends Fragment implements WorkActivity.OnBackPressedListener
{
    private static  final  String TAG = "DuacWorkList";


    //region ::::::::::::::::::::::::::::::::::::HEADER:::::::::::::::::::::::::::::::::::::::::::
    RecyclerView recyclerView;
    /**
     * Created only after a successful fetch; until then the RecyclerView has no adapter or layout
     * manager and shows nothing.
     */
    DuacAdapter fireAdapter;
    /**
     * Holds the list returned by the last successful fetch, the same list the adapter reads.
     */
    ArrayList<FireWork> fireWorkList;
    TextView header;
    /**
     * Starts as LocalDataBase.PendingType and is replaced with LocalDataBase.FirePendingType just
     * before a fetch; the value at task start goes into the PendingType query parameter.
     */
    String PendingType;
    public static final String EXTRA_PENDING_TYPE = "extra_pending_type";
    //endregion



    //region ::::::::::::::::::::::::::::::::::::GLOBAL:::::::::::::::::::::::::::::::::::::::::::::
    AppClass LocalObj;
    /**
     * The background task writes WorkName, Cost, Status and Office for each parsed row, so after a
     * fetch they hold the last row's values.
     */
    String WorkName = "", Cost = "", LastUpdate = "", Status = "", Office = "", DuacType="";
    /**
     * Both preference files are opened in pageNameAppCrash; only Crash_Details is written to.
     */
    SharedPreferences sharedPreferences,sharedUserDetail;
    SharedPreferences.Editor editor;
    /**
     * Value recorded as the current page in Crash_Details.
     */
    String StPageName="DuacWorkList";
    /**
     * Points at the running task's progress dialog once onPreExecute has shown it; it stays null
     * when no fetch started, e.g. when the network was down.
     */
    ProgressDialog duacDialog;
    //endregion



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        //region ::::::::::::::::::::::::::::::::::::HEADER:::::::::::::::::::::::::::::::::::::::::::
        View view =  inflater.inflate(R.layout.fire_work_list, container, false);

        // Overwritten with FirePendingType below when a fetch starts, so this value remains only
        // when the network is unavailable.
        PendingType = LocalDataBase.PendingType;
        header = (TextView)view.findViewById(R.id.textH);
        header.setText(LocalDataBase.Tag_Header);
        recyclerView = (RecyclerView) view.findViewById(R.id.work_Recycler);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        //endregion

        //region :::::::::::::::::::::::::::::::::::GLOBAL:::::::::::::::::::::::::::::::::::::::::::::
        LocalObj = (AppClass) getActivity().getApplication();

        // With no network the list is never requested: a toast is shown and the screen stays empty
        // until the user navigates again.
        if(!LocalObj.isNetworkAvailable())
        {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        }
        else
        {
            //region :::::::::::::::::::::::::::::::::::DUAC PENDING:::::::::::::::::::::::::::::::::
            PendingType=LocalDataBase.FirePendingType;
            // The task uses recyclerView and header state on the UI thread in onPostExecute, so
            // they are assigned above before it starts.
            new GetDuacPendencyWorkList().execute();
            //endregion
        }
        //endregion

        pageNameAppCrash();

        return view;
    }
    //region ::::::::::::::::::::::::::::::::::APP CRASH:::::::::::::::::::::::::::::::::::::::::::
    public void pageNameAppCrash(){
        // Records this screen as the current page in the Crash_Details preferences under the
        // LocalDataBase.PageName key, each time the view is created.
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor= sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName,StPageName);
        // commit writes synchronously on the UI thread and returns only when the write has
        // finished.
        editor.commit();
    }
    //endregion



    @Override
    public void onDestroyView()
    {
        // The list's progress dialog belongs to this screen's activity: it closes with the screen
        // (e.g. when the screen turns) instead of leaking its window.
        if (duacDialog != null && duacDialog.isShowing())
            duacDialog.dismiss();
        super.onDestroyView();
    }

    //region ::::::::::::::::::::::::::::::::::::BACK:::::::::::::::::::::::::::::::::::::::::::::::
    @Override
    public void doBack()
    {
        // Back always leads to DuacHome, swapped in without animation under the DUAC pendency tag.
        DuacHome dash = new DuacHome();
        ((WorkActivity) getActivity()).changefragmentwithoutanim(dash,LocalDataBase.Tag_Duac_Pendency);
    }
    //endregion



    //region ::::::::::::::::::::::::::::::::::::CUSTOM ALERT::::::::::::::::::::::::::::::::::::::
    public void Customalert(String s)
    {
        // Confirmation dialog: Yes leaves for DuacHome and No just closes it; it can't be
        // dismissed with back or an outside touch.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        System.out.println("Message" + s);

        TextView Tv_dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView Tv_YES = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView Tv_No = (TextView) dialog.findViewById(R.id.tv_no);
        TextView Tv_dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_header_yes = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);


        Tv_dialog_header.setText(s);
        Tv_YES.setText("Yes");
        ll_header_yes.setVisibility(View.VISIBLE);
        // The second header line is hidden, so the discard question set below never appears.
        Tv_dialog_header_2.setVisibility(View.GONE);
        Tv_dialog_header_2.setText("You want to discard the change?");


        Tv_YES.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                //region ::::::::::::::::::::::::::::::::::::DASHBOARD:::::::::::::::::::::::::::::::::
                DuacHome dash = new DuacHome();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(dash,LocalDataBase.Tag_Duac_Pendency);
                dialog.dismiss();
                //endregion

            }
        });

        Tv_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    //endregion



    //region ::::::::::::::::::::::::::::::::::::NETWORK ALERT:::::::::::::::::::::::::::::::::::::
    public void networkAlert(String s)
    {
        // Retry dialog: Try again replaces this fragment with a new DuacWorkList, whose
        // onCreateView checks the network and fetches again; Cancel only closes it and leaves the
        // list empty.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        System.out.println("Message" + s);

        TextView Tv_dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView Tv_YES = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView Tv_No = (TextView) dialog.findViewById(R.id.tv_no);
        TextView Tv_dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_header_yes = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        ImageView logo= (ImageView)dialog.findViewById(R.id.logo);
        // The logo is hidden in this dialog only; Customalert leaves it as the layout defines it.
        logo.setVisibility(View.GONE);

        Tv_dialog_header.setText(s);
        Tv_YES.setText("Try again");
        Tv_No.setText("Cancel");
        ll_header_yes.setVisibility(View.VISIBLE);
        Tv_dialog_header_2.setVisibility(View.GONE);
        Tv_dialog_header_2.setText("You want to discard the change?");

        Tv_YES.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                //region ::::::::::::::::::::::::::::::::::::RELOAD LIST::::::::::::::::::::::::::::::
                DuacWorkList duacworkList = new DuacWorkList();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(duacworkList,LocalDataBase.Tag_Duac_Pendency);
                dialog.dismiss();
                //endregion

            }
        });

        Tv_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    //endregion




    //region ::::::::::::::::::::::::::::::::::::DUAC WORK LIST:::::::::::::::::::::::::::::::::::::
    public class GetDuacPendencyWorkList extends AsyncTask<String, String, ArrayList<FireWork>>
    {
        JSONParser JPRS;
        JSONObject firePendency;
        JSONArray jsonArray;
        String jsonStr;
        /**
         * Built when the task object is constructed, which is on the UI thread in onCreateView, so
         * getActivity() is attached at that point.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        String Result = "";
        String url = "";
        String WebResponse = "";
        String WebMessage = "";

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Processing...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Shared with the fragment so that onDestroyView can close it if the view goes away
            // mid-fetch.
            duacDialog = progressDialog;

            // Builds a query string in which every parameter but the last ends with '&', giving
            // base + 'AppLoginId=…&…&DUACType=…'; office, user type and DUAC type are read from
            // static LocalDataBase fields at this moment.
            url = getString(R.string.Url_Duac_PendencyWork);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId)+"&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName)+"&";
            url = url + "OfficeId=" + LocalDataBase.OfficeId+"&";
            url = url + "OfficeUserType=" + LocalDataBase.UserType+"&";
            url = url + "PendingType=" + PendingType+"&";
            url = url + "DUACType=" + LocalDataBase.DuacType;

            Log.d(TAG, "Url" + url);

        }

        @Override
        protected ArrayList<FireWork> doInBackground(String... strings)
        {
            // A failed call leaves WebResponse unset, so onPostExecute shows the network alert on the UI thread
            try
            {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            }
            catch (NullPointerException e)
            {
                e.getStackTrace()[0].getLineNumber();
            }
            catch (IllegalStateException e)
            {
                e.getStackTrace()[0].getLineNumber();
            }
            catch (RuntimeException e)
            {
                e.getStackTrace()[0].getLineNumber();
            }
            catch (Exception e)
            {
                e.getStackTrace()[0].getLineNumber();
            }

            // Also null when the service returned nothing; in either case parsing is skipped and
            // the task returns null.
            if (jsonStr != null)
            {
                try
                {
                    firePendency = new JSONObject(jsonStr);
                    // getString throws JSONException when Result or Message is missing, which sets
                    // WebResponse to false below and leads to the retry dialog.
                    WebResponse = firePendency.getString("Result");
                    WebMessage = firePendency.getString("Message");


                    // Any Result other than 'true', e.g. {"Result":"false","Message":"..."}, falls
                    // through to return null and the retry dialog; the Message text is not shown.
                    if (WebResponse.equals("true"))
                    {
                        firePendency = new JSONObject(jsonStr);
                        // An empty WorkDUACList still returns an empty list, so the screen shows
                        // no rows and no alert.
                        jsonArray = firePendency.getJSONArray("WorkDUACList");
                        int lenthArray = jsonArray.length();
                        ArrayList<FireWork> newList = new ArrayList<>();

                        for (int i = 0; i < lenthArray; i++)
                        {
                            // Each row needs all four keys; one missing key aborts the whole list,
                            // not just that row. The status shown comes from Status_Message.
                            JSONObject getPenchantWorkList = jsonArray.getJSONObject(i);
                            WorkName = getPenchantWorkList.getString("WorkName");
                            Cost = getPenchantWorkList.getString("Cost");
                            Status = getPenchantWorkList.getString("Status_Message");
                            Office = getPenchantWorkList.getString("OfficeName");

                            FireWork fireWork = new FireWork();
                            fireWork.setWork(WorkName);
                            fireWork.setCost(Cost);
                            fireWork.setStatus(Status);
                            fireWork.setOfficeName(Office);

                            newList.add(fireWork);

                        }
                        return newList;

                    }
                }
                catch (NullPointerException e)
                {
                    e.getStackTrace()[0].getLineNumber();
                    // Marking the response false after any parse failure makes onPostExecute show
                    // the retry dialog even when Result was 'true'.
                    WebResponse = "false";
                }
                catch (IllegalStateException e)
                {
                    e.getStackTrace()[0].getLineNumber();
                    WebResponse = "false";
                }
                catch (JSONException e)
                {
                    e.getStackTrace()[0].getLineNumber();
                    WebResponse = "false";
                }
                catch (RuntimeException e)
                {
                    e.getStackTrace()[0].getLineNumber();
                    WebResponse = "false";
                }
                catch (Exception e)
                {
                    e.getStackTrace()[0].getLineNumber();
                    WebResponse = "false";
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<FireWork> fireWorks)
        {
            // Dismissed before branching, so the dialog closes on both the success and the alert
            // path. A screen left while the call ran (e.g. turned) has closed it already in
            // onDestroyView, so dismiss does nothing, and shows nothing more.
            progressDialog.dismiss();
            // Once detached, getActivity() is null; both the layout manager and networkAlert need
            // it.
            if (getActivity() == null)
                return;

            // True only when Result was 'true' and parsing finished, in which case fireWorks is
            // non-null.
            if (WebResponse != null && WebResponse.equals("true"))
            {
                fireWorkList = fireWorks;

                fireAdapter = new DuacAdapter(fireWorkList);
                // The layout manager is attached here rather than in onCreateView, so it is set
                // once per successful fetch.
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(fireAdapter);

            }
            else
            {
                // Covers a failed call, a Result other than 'true' and a parse failure alike.
                networkAlert("There seems to be a network issue.");
            }
        }

    }
    //endregion

}
