/*
 * Shows three pendency counts fetched from the server and lets the user open the work list for one
 * of them. onCreateView binds the views, records the page name and sets which rows show for
 * LocalDataBase.UserType. When online, it then reads a device id, starts GetFirePendency and wires
 * the count taps. The task builds its URL on the UI thread, parses the first list entry into SSP,
 * SPA and SRB in the background, and onPostExecute writes them into the rows. Those three fields
 * are shared with the tap listeners, and pendencyDialog is shared with onDestroyView.
 */
package com.fennenor.AfterLogin.PE_TS;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.common.PendencyModel;
import com.fennenor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PE extends Fragment implements WorkActivity.OnBackPressedListener
{
    View rootView;
    LinearLayout PA , SP , RB , ll_no_pendency_pe;
    TextView TPA , TSP , TRB;
    /**
     * SSP, SRB and SPA hold the counts from the keys PendingSubmission, SentBack and PEApproval.
     * They stay null until a response is parsed, and both onPostExecute and the tap listeners read
     * them.
     */
    String SSP , SRB , SPA;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences ;
    SharedPreferences sharedUserDetail ;
    String StPageName = "PE";
    TelephonyManager telephonyManager;
    String  IMEI_Number_Holder , stimei=null;
    String PendencyType = "" ;
    AppClass LocalObj;
    /**
     * Points at the dialog of the last started GetFirePendency so onDestroyView can close it.
     */
    ProgressDialog pendencyDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.pe_pendency, container, false);
        ((WorkActivity)getActivity()).setOnBackPressedListener(PE.this);
        // The application object gives the isNetworkAvailable check used below.
        LocalObj=(AppClass) getActivity().getApplication();
        SP=(LinearLayout)rootView.findViewById(R.id.ll_pe_pendency_SP) ;
        PA=(LinearLayout)rootView.findViewById(R.id.ll_pe_pendency_PA);
        RB=(LinearLayout)rootView.findViewById(R.id.ll_pe_pendency_RB);
        ll_no_pendency_pe=(LinearLayout)rootView.findViewById(R.id.ll_no_pendency_pe);
        TSP=(TextView)rootView.findViewById(R.id.tv_count_SP);
        TPA=(TextView)rootView.findViewById(R.id.tv_count_PA);
        TRB=(TextView)rootView.findViewById(R.id.tv_count_RB);
        pageNameAppCrash();
        visibile();

        // Offline, only a toast is shown: no request starts and no tap listeners are set, so the
        // counts stay as the layout has them.
        if(!LocalObj.isNetworkAvailable())
        {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        }
        else
        {
            // From API 29 (Q) the id is ANDROID_ID. Below that READ_PHONE_STATE is needed; if it
            // is missing, the permissions are requested with code 1 and stimei stays null, while
            // the request below still runs.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                stimei = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                System.out.println("imei"+stimei);
            } else{
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{LocalDataBase.permissions[2], LocalDataBase.permissions[1], LocalDataBase.permissions[3]}, 1);
                } else {
                    telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                    // getDeviceId can return null, in which case ANDROID_ID is used instead.
                    if (telephonyManager.getDeviceId() != null) {
                        IMEI_Number_Holder = telephonyManager.getDeviceId();
                    } else {
                        IMEI_Number_Holder = Settings.Secure.getString(getActivity().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                    stimei = IMEI_Number_Holder;
                    System.out.println("imei" + stimei);
                }
            }


            // The task starts before the listeners are set, so a tap that arrives before the
            // response finds SSP, SPA or SRB still null and does nothing.
            new GetFirePendency().execute();
            clickcount();
        }

        return rootView;
    }

    /**
     * Sets one listener per count, and a tap acts only when its count is non-null and not "0". It
     * stores PEType "1", "2" or "3", puts its own count into the matching LocalDataBase field and
     * sets the other two to "0". It then swaps in a new PE_workList, which builds its request from
     * these static fields. Example: tapping SSP "4" gives PEType "1", PESP "4", PEPA "0", PERB
     * "0".
     */
    public void clickcount()
    {
        TSP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (SSP != null && !SSP.equals("0"))
                {

                    LocalDataBase.PEType = "1";
                    LocalDataBase.PESP = SSP;
                    LocalDataBase.PEPA ="0";
                    LocalDataBase.PERB ="0";

                    PE_workList PeObj = new PE_workList();
                    ((WorkActivity) getActivity()).changefragmentwithoutanim(PeObj, LocalDataBase.Tag_PE);


                }

            }
        });
        TPA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (SPA != null && !SPA.equals("0")) {
                    LocalDataBase.PEType ="2";
                     LocalDataBase.PESP ="0";
                    LocalDataBase.PEPA = SPA;
                    LocalDataBase.PERB = "0";

                    PE_workList PeObj = new PE_workList();
                    ((WorkActivity) getActivity()).changefragmentwithoutanim(PeObj, LocalDataBase.Tag_PE);
                }

            }
        });
        TRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (SRB != null && !SRB.equals("0")) {

                    LocalDataBase.PEType ="3";
                    LocalDataBase.PESP ="0";
                    LocalDataBase.PEPA = "0";
                    LocalDataBase.PERB = SRB;

                    PE_workList PeObj = new PE_workList();
                    ((WorkActivity) getActivity()).changefragmentwithoutanim(PeObj, LocalDataBase.Tag_PE);
                }

            }
        });


    }


    /**
     * Stores StPageName under the LocalDataBase.PageName key in the Crash_Details preferences.
     * commit writes synchronously, so the name is saved before the view is returned.
     */
    public void pageNameAppCrash()
    {
        // App crash tracking: remember the current page name
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Chooses the starting rows by user type: E shows only PA; D shows PA, SP and RB; SD shows PA
     * and SP; S, Z and C show PA and RB; any other type hides all three. UserType must be
     * non-null, since equals is called on it.
     */
    public void visibile() {

        if (LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD") || LocalDataBase.UserType.equals("E") || LocalDataBase.UserType.equals("S") || LocalDataBase.UserType.equals("Z") || LocalDataBase.UserType.equals("C")) {
            if (LocalDataBase.UserType.equals("E")){
                PA.setVisibility(View.VISIBLE);
                SP.setVisibility(View.GONE);
                RB.setVisibility(View.GONE);
            } else if (LocalDataBase.UserType.equals("D")){
                PA.setVisibility(View.VISIBLE);
                SP.setVisibility(View.VISIBLE);
                RB.setVisibility(View.VISIBLE);
            } else if (LocalDataBase.UserType.equals("SD")) {
                PA.setVisibility(View.VISIBLE);
                SP.setVisibility(View.VISIBLE);
                RB.setVisibility(View.GONE);
            } else {
                PA.setVisibility(View.VISIBLE);
                SP.setVisibility(View.GONE);
                RB.setVisibility(View.VISIBLE);
            }

        } else {
            PA.setVisibility(View.GONE);
            SP.setVisibility(View.GONE);
            RB.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the three counts once. Its dialog is built when the task is created, so the task
     * must be created while the fragment is attached to an activity.
     */
    public class GetFirePendency extends AsyncTask<String, String, PendencyModel>
    {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        String Result = "";
        String url = "";
        String WebResponse = "", WebMessage = "";
        JSONArray arraySubmit = null;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            {
                progressDialog.setTitle("Please wait");
                progressDialog.setMessage("Processing..........");
                // Not cancelable, so the dialog stays up until onPostExecute (or onDestroyView)
                // dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.show();
                pendencyDialog = progressDialog;

                // The base address comes from a string resource. The query gets login fields, the
                // service name, OfficeId and designationId, and the whole string is then passed to
                // Url.GetUrl.
                url = getString(R.string.GetPEPendency);
                url += "AppLoginId=" + "YOUR_APP_LOGIN_ID" + "&";
                url += "AppPassword=" + "YOUR_APP_PASSWORD" + "&";
                url += "WSName=" + "GetPEPendency" + "&";

                url += "OfficeId=" + LocalDataBase.OfficeId + "&";
                url += "designationId=" + LocalDataBase.DesignationID + "";
                url = Url.GetUrl(url);

            }

        }
        @Override
        protected PendencyModel doInBackground(String... Key)
        {
            // FPObj is returned empty; the parsed counts travel through the SSP, SPA and SRB
            // fields instead, which onPostExecute reads.
            PendencyModel FPObj = new PendencyModel();
            JSONParser jsonParser = new JSONParser();
            Result = jsonParser.makeServiceCall(url, 1);
            if (Result != null)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(Result);
                    // WebMessage takes the "Result" value that onPostExecute compares with "true"
                    // and "false". WebResponse takes "Message", which is shown on "false".
                    WebMessage = jsonObject.getString("Result");
                    WebResponse = jsonObject.getString("Message");
                    // A missing key throws JSONException, caught below, which leaves the counts as
                    // they were (null on a first run). Only the first list entry is read.
                    arraySubmit = jsonObject.getJSONArray("PEPendencyList");
                    if (arraySubmit != null && arraySubmit.length() > 0)
                    {
                        JSONObject jsonChild = arraySubmit.getJSONObject(0);
                        SSP = jsonChild.getString("PendingSubmission");
                        SPA = jsonChild.getString("PEApproval");
                        SRB = jsonChild.getString("SentBack");
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            return FPObj;
        }
        @Override
        protected void onPostExecute(PendencyModel model)
        {
            super.onPostExecute(model);

            {
                if (progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
            }
            // A screen left while the call ran (e.g. turned) has closed the dialog already in
            // onDestroyView, and shows nothing more.
            if (getActivity() == null)
                return;
            if (Result != null)
            {

                // Success needs Result "true" and all three counts set; a "true" reply whose
                // counts never parsed falls through to the server-error toast.
                if ((WebMessage != null) && (WebMessage.equals("true")) && SSP != null && SPA != null && SRB != null)
                {

                    //Updated Values
                    TPA.setText(SPA);
                    TRB.setText(SRB);
                    TSP.setText(SSP);

                    // Each non-zero count shows its row, even one that visibile hid, and is
                    // underlined. Example: SSP "3" makes SP visible with an underlined "3".
                    if (!SSP.equals("0"))
                    {
                        SP.setVisibility(View.VISIBLE);
                        SpannableString content = new SpannableString(SSP);
                        content.setSpan(new UnderlineSpan(), 0, SSP.length(), 0);
                        TSP.setText(content);
                    }
                    if (!SPA.equals("0"))
                    {
                        PA.setVisibility(View.VISIBLE);
                        SpannableString content = new SpannableString(SPA);
                        content.setSpan(new UnderlineSpan(), 0, SPA.length(), 0);
                        TPA.setText(content);

                    }
                    if (!SRB.equals("0"))
                    {
                        RB.setVisibility(View.VISIBLE);
                        SpannableString content = new SpannableString(SRB);
                        content.setSpan(new UnderlineSpan(), 0, SRB.length(), 0);
                        TRB.setText(content);
                    }
                    // The text "null" is treated like "0" here. When all three counts are empty,
                    // the rows hide and the no-pendency layout shows.
                    if ((SSP.equals("0") || SSP.equals("null")) &&
                            (SPA.equals("0") ||  SPA.equals("null")) &&
                            (SRB.equals("0") ||  SRB.equals("null")))
                    {
                        SP.setVisibility(View.GONE);
                        PA.setVisibility(View.GONE);
                        RB.setVisibility(View.GONE);
                        ll_no_pendency_pe.setVisibility(View.VISIBLE);
                    }

                }
                else if ((WebMessage != null) && (WebMessage.equals("false")))
                {
                    Toast.makeText(getActivity(), WebResponse, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Any Result other than "true" or "false", or a "true" without all three
                    // counts, ends here.
                    Toast.makeText(getActivity(), Message.ServerError, Toast.LENGTH_SHORT).show();
                }

            } else
            {
                // A null Result from makeServiceCall gives the same server-error toast.
                Toast.makeText(getActivity(), Message.ServerError, Toast.LENGTH_SHORT).show();
            }

        }
    }
    @Override
    public void onDestroyView()
    {
        // The counts' progress dialog belongs to this screen's activity: it closes with the screen
        // (e.g. when the screen turns) instead of leaking its window.
        if (pendencyDialog != null && pendencyDialog.isShowing())
            pendencyDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * WorkActivity calls this through the listener set in onCreateView; it replaces this screen
     * with a new HomeAfterLogin under Tag_Home.
     */
    @Override
    public void doBack()
    {
        HomeAfterLogin HomeObj = new HomeAfterLogin();
        ((WorkActivity) getActivity()).changefragmentwithoutanim(HomeObj, LocalDataBase.Tag_Home);
    }
}
