/*
 * Shows an office's fire-department pendency counts and lets the user open the matching work list.
 * When its view is created, the fragment registers itself for back presses, starts GetFirePendency
 * if the network is up, and writes its page name to the crash preferences. The task builds a query
 * URL from LocalDataBase values and parses the JSON reply into a PendencyModel off the main
 * thread. It then hands the model to showDataInUI, which stores the item in mFirePendencyItem and
 * fills five count views. onClick reads that stored item, so a tile opens FireWorkList only when
 * the network is up, the counts have loaded and the tile's count is above zero; the back key asks
 * for confirmation before returning home.
 */
package com.fennenor.AfterLogin.OtherDepart.FireDepartment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.common.PendencyItem;
import com.fennenor.Models.common.PendencyModel;
import com.fennenor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the five count tiles and as WorkActivity's back-press listener;
 * the fields below are shared between view setup, the background task's callbacks and the click
 * handler.
 */
public class FireHome extends Fragment implements WorkActivity.OnBackPressedListener, View.OnClickListener {
    AppClass LocalObj;
    private static final String TAG = "FireHome";
    /**
     * StPageName is the value pageNameAppCrash records; WBPendency only feeds the span text built
     * in onCreateView.
     */
    String StPageName = "FireHome",WBPendency="0";
    LinearLayout flayout,lyFirePendencyApprovalNoc,lyFirePendingSbbmission,lyFirePendencyApprovalSubmission,lyFirePendingSentback,lyFirePendingApproval;
    LinearLayout lySubmitPendencyApprovalNoc,lySubmitPendingSbbmission,lySubmitPendencyApprovalSubmission,lySubmitPendingSentback,lySubmitPendingApproval;
    LinearLayout lyForwardPendencyApprovalNoc,lyForwardPendingSbbmission,lyForwardPendencyApprovalSubmission,lyForwardPendingSentback,lyForwardPendingApproval;
    TextView textFire,tv_pen_fire_apprvl,tvFirePendencyApprovalNoc,tvFirePendingSbbmission,tvFirePendencyApprovalSubmission,tvFirePendingSentback,tvFirePendingApproval;
    TextView tvSubmitPendencyApprovalNoc,tvSubmitPendingSbbmission,tvSubmitPendencyApprovalSubmission,tvSubmitPendingSentback,tvSubmitPendingApproval;
    TextView tvForwardPendencyApprovalNoc,tvForwardPendingSbbmission,tvForwardPendencyApprovalSubmission,tvForwardPendingSentback,tvForwardPendingApproval;
    View rootView;
    /**
     * Only mFirePendencyItem is assigned in this class, by showDataInUI; until the task succeeds
     * it stays null and every tile click is ignored.
     */
    private PendencyItem mFirePendencyItem,mSubmitPendencyItem,mForwardPendencyItem;
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    String UserType = "",OfficeId;
    /**
     * Holds the task's progress dialog so onDestroyView can close it even though the task object
     * itself is not kept.
     */
    ProgressDialog pendencyDialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fire_home, container, false);
        flayout = (LinearLayout)rootView.findViewById(R.id.firelayout);
        // The application object must be an AppClass; it supplies the network check used before
        // loading and before every click.
        LocalObj = (AppClass) getActivity().getApplication();
        tvFirePendencyApprovalNoc = (TextView) rootView.findViewById(R.id.fire_noc);
        tvFirePendingSbbmission = (TextView) rootView.findViewById(R.id.fire_p_sub);
        tvFirePendencyApprovalSubmission = (TextView) rootView.findViewById(R.id.fire_aprv_sub);
        tvFirePendingSentback = (TextView) rootView.findViewById(R.id.fire_rec_back);
        tvFirePendingApproval = (TextView) rootView.findViewById(R.id.fire_pending_aprv);


        lyFirePendencyApprovalNoc = (LinearLayout) rootView.findViewById(R.id.f_noc);
        lyFirePendencyApprovalNoc.setOnClickListener(this);
        lyFirePendingSbbmission = (LinearLayout) rootView.findViewById(R.id.f_p_sub);
        lyFirePendingSbbmission.setOnClickListener(this);
        lyFirePendencyApprovalSubmission = (LinearLayout) rootView.findViewById(R.id.f_aprv_sub);
        lyFirePendencyApprovalSubmission.setOnClickListener(this);
        lyFirePendingSentback = (LinearLayout) rootView.findViewById(R.id.f_rec_back);
        lyFirePendingSentback.setOnClickListener(this);
        lyFirePendingApproval = (LinearLayout) rootView.findViewById(R.id.f_pending_aprv);
        lyFirePendingApproval.setOnClickListener(this);
        textFire = (TextView)rootView.findViewById(R.id.textFire);
        ((WorkActivity) getActivity()).setOnBackPressedListener(FireHome.this);


        if (LocalDataBase.Dual.equals("1")) {
            UserType = LocalDataBase.UserType;
            OfficeId = LocalDataBase.OfficeId;

        } else {
            UserType = LocalDataBase.UserType;
            OfficeId = LocalDataBase.OfficeId;
        }

        // Puts "Own Office", the WBPendency value and "Pending" on three lines; with WBPendency
        // "0" the text is 20 characters, so both spans below run from 0 to 20.
        String  st="Own Office"+
                "\n"+WBPendency+
                "\nPending";

        int value=st.length();

        value=st.length();
        Spannable S = new SpannableString(st);

        S.setSpan(new ForegroundColorSpan(Color.BLACK), 0, value, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        S.setSpan(new UnderlineSpan(), 0, value, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Without a connection only a toast appears and the task is not started, so no item is
        // stored and the tiles stay inactive.
        if (!LocalObj.isNetworkAvailable()) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            new GetFirePendency().execute();
        }
        // Runs on every view creation, so the page name is written again each time the screen is
        // rebuilt.
        pageNameAppCrash();
        return rootView;
    }


    /**
     * Stores StPageName under the LocalDataBase.PageName key in the private Crash_Details
     * preferences; commit writes synchronously on the calling thread, here the main thread. The
     * userDetail preferences are also opened into sharedUserDetail.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);

        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    @Override
    public void onClick(View v) {
        // The network is checked before the id, so when offline any tap, even on a tile whose
        // count is zero, shows the toast.
        if (!LocalObj.isNetworkAvailable()) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            Log.d(TAG, "Click");
            switch (v.getId()) {
                case R.id.f_p_sub:
                    // Each case needs the loaded item and a count above zero before it records a
                    // type code and moves on. For example, PendingCon "3" was stored as TotalWork,
                    // so tapping f_p_sub sets type "1", while "0" leaves the screen as it is; the
                    // strings are parsed again here, so they must be numeric.
                    if (mFirePendencyItem != null && Integer.parseInt(mFirePendencyItem.getTotalWork())> 0) {
                        LocalDataBase.FirePendingType = "1";
                        fragmentNext();
                    }

                    break;
                case R.id.f_aprv_sub:
                    // Type "2" depends on PendingForward, which the task filled from the
                    // PendingDivision key.
                    if (mFirePendencyItem != null && Integer.parseInt(mFirePendencyItem.getPendingForward()) > 0) {
                        LocalDataBase.FirePendingType = "2";
                        fragmentNext();
                    }

                    break;
                case R.id.f_noc:
                    // Type "3" depends on PendingApproval, filled from PendingFRLD.
                    if (mFirePendencyItem != null && Integer.valueOf(mFirePendencyItem.getPendingApproval()) > 0) {
                        LocalDataBase.FirePendingType = "3";
                        fragmentNext();
                    }
                    break;
                case R.id.f_rec_back:
                    // Type "4" depends on PendingSentBack, filled from PendingNO.
                    if (mFirePendencyItem != null && Integer.parseInt(mFirePendencyItem.getPendingSentBack()) > 0) {
                        LocalDataBase.FirePendingType = "4";
                        fragmentNext();
                    }
                    break;

                case R.id.f_pending_aprv:
                    // Type "5" depends on TotalPendingWork, filled from the Approved key.
                    if (mFirePendencyItem != null && Integer.parseInt(mFirePendencyItem.getTotalPendingWork())>0) {
                        LocalDataBase.FirePendingType = "5";
                        fragmentNext();
                    }
                    break;


            }
        }
    }


    /**
     * Replaces whatever is in fragment_container2 with a new FireWorkList that slides in from the
     * right. The new fragment gets no arguments, and the transaction is not added to the back
     * stack; the chosen type sits in LocalDataBase.FirePendingType, set just before this call.
     */
    public void fragmentNext() {
        Fragment childFragment = new FireWorkList();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        transaction.replace(R.id.fragment_container2, childFragment);
        transaction.commit();
    }


    /**
     * Loads the counts in three steps: onPreExecute on the main thread shows the dialog and builds
     * the URL, doInBackground calls the service and parses the reply, and onPostExecute updates
     * the views. Result, WebMessage and WebResponse are fields so that values set in the
     * background reach onPostExecute.
     */
    public class GetFirePendency extends AsyncTask<String, String, PendencyModel> {
        /**
         * Created along with the task, so getActivity() must be non-null when the task is
         * constructed, as it is inside onCreateView.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        /**
         * The empty-string defaults matter: if parsing fails before "Result" is read, WebMessage
         * stays "" and onPostExecute takes the server-error branch.
         */
        String Result = "", url = "", WebResponse = "", WebMessage = "";
        JSONArray arraySubmit = null,arrayForward=null, arrayPendency = null;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Processing..........");
            // Not cancelable, so the screen stays blocked until onPostExecute or onDestroyView
            // dismisses the dialog.
            progressDialog.setCancelable(false);
            progressDialog.show();
            pendencyDialog = progressDialog;

            // Parameters are appended in a fixed order to the base address, each followed by "&"
            // except the last; values are concatenated as they are, without URL encoding.
            url = getString(R.string.Url_Fire_Pendency);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "OfficeId=" + LocalDataBase.OfficeId + "&";
            url = url + "OfficeUserType=" + LocalDataBase.UserType + "&";
            // DesignationID must be an integer string: anything else makes parseInt throw
            // NumberFormatException here, on the main thread, before the request is sent. Leading
            // zeros are dropped, so "007" is sent as 7.
            url = url + "DesignationId=" + Integer.parseInt(LocalDataBase.DesignationID);
            // Only the base address is logged; the query carries the service password
            Log.d(TAG, "Url" + getString(R.string.Url_Fire_Pendency));
        }

        @Override
        protected PendencyModel doInBackground(String... params) {

            // A null reply skips parsing, so an empty PendencyModel is returned and onPostExecute
            // shows the server error.
            Result = new JSONParser().makeServiceCall(url, 1);
            Log.d(TAG, "Result:" + Result);

            PendencyModel model = new PendencyModel();
            if(Result!=null)
            {
                try {
                    JSONObject jsonObject = new JSONObject(Result);
                    // The "Result" key holds the success flag read into WebMessage, while
                    // "Message" goes into WebResponse; onPostExecute branches only on WebMessage.
                    WebMessage = jsonObject.getString("Result");
                    WebResponse = jsonObject.getString("Message");
                    arrayPendency = jsonObject.getJSONArray("FirePendencyLists");

                    // Each array element builds a fresh PendencyItem that is passed to
                    // setFirePendency in order; an empty array makes no setFirePendency call at
                    // all.
                    for (int i = 0; i < arrayPendency.length(); i++) {
                        JSONObject object = arrayPendency.getJSONObject(i);
                        // Service keys map to item fields by position, not by name: PendingCon to
                        // TotalWork, PendingDivision to PendingForward, PendingNO to
                        // PendingSentBack, PendingFRLD to PendingApproval, and Approved to
                        // TotalPendingWork. getString also turns numeric JSON values into strings.
                        String TotalPendingWork=object.getString("PendingCon");
                        String PendingForward=object.getString("PendingDivision");
                        String PendingSentBack=object.getString("PendingNO");
                        String PendingApproval=object.getString("PendingFRLD");
                        String PendingSubmission=object.getString("Approved");

                        PendencyItem pendencyItem = new PendencyItem();
                        pendencyItem.setTotalWork(TotalPendingWork);
                        pendencyItem.setPendingForward(PendingForward);
                        pendencyItem.setPendingSentBack(PendingSentBack);
                        pendencyItem.setPendingApproval(PendingApproval);
                        pendencyItem.setTotalPendingWork(PendingSubmission);
                        model.setFirePendency(pendencyItem);
                    }

                } catch (JSONException e) {
                    // A missing key or a malformed reply stops parsing here; whatever was already
                    // set stays, and the partly filled model is still returned.
                    e.printStackTrace();
                }
            }

            return model;

        }

        @Override
        protected void onPostExecute(PendencyModel pendencyModel) {
            super.onPostExecute(pendencyModel);
            // Dismissed first so that the dialog never outlives the request, whatever the reply.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // A screen left while the call ran (e.g. turned) has closed the dialog already in
            // onDestroyView, and shows nothing more.
            if (getActivity() == null)
                return;
            // There are four outcomes: "true" shows the counts if an item was parsed; "false"
            // shows " No Pendency" and keeps the tiles visible; any other flag, including "" after
            // a parse failure, and a null reply both hide the tiles and toast the server error.
            if (Result != null) {
                if (WebMessage != null && WebMessage.equals("true")) {
                    // With "true" but no parsed item, nothing on screen changes.
                    if (pendencyModel.getFirePendency() != null) {
                        showDataInUI(pendencyModel);
                    }
                } else if (WebMessage != null && WebMessage.equals("false")) {
                    flayout.setVisibility(View.VISIBLE);
                    textFire.setVisibility(View.VISIBLE);
                    textFire.setText(" No Pendency");


                } else {
                    flayout.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), Message.ServerError, Toast.LENGTH_SHORT).show();
                    textFire.setVisibility(View.VISIBLE);
                    textFire.setText(" No Pendency");
                }
            } else {
                flayout.setVisibility(View.GONE);
                Toast.makeText(getActivity(), Message.ServerError, Toast.LENGTH_SHORT).show();
                textFire.setVisibility(View.VISIBLE);
                textFire.setText(" No Pendency");
            }
        }
    }



    /**
     * Keeps the item for onClick, then fills each count view. A non-null value above zero is shown
     * in textBlack; null, zero or a negative value shows "0" and leaves the colour unchanged. For
     * example, PendingNO "4" sets tvFirePendingSentback to "4" in black, while "-1" shows "0";
     * values must be numeric or parseInt throws.
     */
    public void showDataInUI(final PendencyModel pendencyModel) {
        mFirePendencyItem = pendencyModel.getFirePendency();
        if (mFirePendencyItem.getTotalWork() !=null && Integer.parseInt(mFirePendencyItem.getTotalWork()) >0)
        {
            tvFirePendingSbbmission.setText(mFirePendencyItem.getTotalWork());
            tvFirePendingSbbmission.setTextColor(getResources().getColor(R.color.textBlack));

        }

        else
        {
            tvFirePendingSbbmission.setText("0");
        }

        // TotalPendingWork, taken from the Approved key, goes to the f_pending_aprv count, which
        // matches type "5" in onClick.
        if (mFirePendencyItem.getTotalPendingWork() != null && Integer.parseInt(mFirePendencyItem.getTotalPendingWork()) > 0) {
            tvFirePendingApproval.setText(mFirePendencyItem.getTotalPendingWork());
            tvFirePendingApproval.setTextColor(getResources().getColor(R.color.textBlack));
        }

        else
        {
            tvFirePendingApproval.setText("0");
        }



        if (mFirePendencyItem.getPendingSentBack() != null && Integer.parseInt(mFirePendencyItem.getPendingSentBack()) > 0) {
            tvFirePendingSentback.setText(mFirePendencyItem.getPendingSentBack());
            tvFirePendingSentback.setTextColor(getResources().getColor(R.color.textBlack));
        }

        else
        {
            tvFirePendingSentback.setText("0");
        }

        // PendingForward fills the approval-submission tile, whose click sets type "2".
        if (mFirePendencyItem.getPendingForward() != null && Integer.parseInt(mFirePendencyItem.getPendingForward()) > 0) {
            tvFirePendencyApprovalSubmission.setText(mFirePendencyItem.getPendingForward());
            tvFirePendencyApprovalSubmission.setTextColor(getResources().getColor(R.color.textBlack));
        }

        else
        {
            tvFirePendencyApprovalSubmission.setText("0");
        }


        // PendingApproval fills the NOC tile, which is type "3" in onClick.
        if (mFirePendencyItem.getPendingApproval() != null && Integer.parseInt(mFirePendencyItem.getPendingApproval()) > 0) {
            tvFirePendencyApprovalNoc.setText(mFirePendencyItem.getPendingApproval());
            tvFirePendencyApprovalNoc.setTextColor(getResources().getColor(R.color.textBlack));
        }

        else
        {
            tvFirePendencyApprovalNoc.setText("0");
        }

    }



    @Override
    public void onDestroyView() {
        // The counts' progress dialog belongs to this screen's activity: it closes with the screen
        // (e.g. when the screen turns) instead of leaking its window.
        if (pendencyDialog != null && pendencyDialog.isShowing())
            pendencyDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void doBack() {
        // WorkActivity calls this on a back press because onCreateView registered the fragment;
        // instead of leaving at once, the fragment asks for confirmation.
        Customalert("Do you want to go home ?");
    }

    /**
     * Builds a yes/no dialog from dialogue_yes_no that neither the back key nor an outside touch
     * can close, so only the two buttons dismiss it. Msg becomes the header, and the second header
     * gets text but stays hidden.
     */
    public void Customalert(String Msg) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Msg);
        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);

        dialog_header.setText(Msg);
        yes.setText("Yes");
        ll_header_yes_no.setVisibility(View.VISIBLE);
        dialog_header_2.setVisibility(View.GONE);
        dialog_header_2.setText("You want to discard the change?");

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes swaps in a new HomeAfterLogin through WorkActivity under the home tag,
                // without animation, and then closes the dialog.
                HomeAfterLogin userBottomOption=new HomeAfterLogin();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(userBottomOption, LocalDataBase.Tag_Home);
                dialog.dismiss();


            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No only closes the dialog and leaves this screen as it was.
                dialog.dismiss();

            }
        });

        dialog.show();
    }


}
