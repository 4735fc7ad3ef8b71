/*
 * Fetches the fire department's pending works from a web service and shows them in a list.
 * onCreateView checks the network, sets PendingType from LocalDataBase and starts
 * GetFirePendencyWorkList. That task builds a query URL from string resources and LocalDataBase
 * fields, parses the "WorkFireList" JSON array into FireWork rows, and hands them to a FireAdapter
 * on the RecyclerView. If the call or the parse fails, a retry dialog offers to reload the screen.
 * The progress dialog is shared through fireDialog so that onDestroyView can close it, and Back
 * always returns to FireHome.
 */
package com.fennenor.AfterLogin.OtherDepart.FireDepartment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.common.FireAdapter;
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

public class FireWorkList extends Fragment implements WorkActivity.OnBackPressedListener {
    private static final String TAG = "FireWorkList";
    RecyclerView recyclerView;
    FireAdapter fireAdapter;
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    String StPageName = "FireWorkList";
    public static final String EXTRA_PENDING_TYPE = "extra_pending_type";
    /**
     * Read only in onPreExecute when the URL is built, so it has to be set before execute() runs.
     */
    String PendingType;

    /**
     * The parse loop overwrites these for each row, so after the loop they hold the last row's
     * values.
     */
    String WorkName = "", Cost = "", LastUpdate = "", Status = "", Office = "";
    ArrayList<FireWork> fireWorkList;
    AppClass LocalObj;
    /**
     * The running task's progress dialog. It is set in onPreExecute so that onDestroyView can
     * reach it.
     */
    ProgressDialog fireDialog;

    public FireWorkList() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fire_work_list, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.work_Recycler);
        // The cast requires the Application to be an AppClass, and the next line requires the host
        // activity to be a WorkActivity. Otherwise both throw ClassCastException.
        LocalObj = (AppClass) getActivity().getApplication();
        ((WorkActivity) getActivity()).setOnBackPressedListener(FireWorkList.this);
        // When offline, only a toast is shown. No request starts and no retry dialog appears, so
        // the list stays empty.
        if (!LocalObj.isNetworkAvailable()) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            PendingType = LocalDataBase.FirePendingType;
            new GetFirePendencyWorkList().execute();
        }
        // Runs whether or not the request was started.
        pageNameAppCrash();
        return v;
    }

    /**
     * Saves this screen's name under LocalDataBase.PageName in the "Crash_Details" preferences.
     * Every visit overwrites the previous value.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        // commit writes synchronously on the calling thread, here the main thread. Its boolean
        // result is ignored.
        editor.commit();

    }

    @Override
    public void onDestroyView() {
        // The list's progress dialog belongs to this screen's activity: it closes with the screen
        // (e.g. when the screen turns) instead of leaking its window.
        if (fireDialog != null && fireDialog.isShowing())
            fireDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void doBack() {
        // Back leaves without asking for confirmation and always shows a fresh FireHome under the
        // fire pendency tag.
        FireHome fireHome = new FireHome();
        ((WorkActivity) getActivity()).changefragmentwithoutanim(fireHome, LocalDataBase.Tag_Fire_Pendency);
    }

    /**
     * A yes/no dialog that cannot be cancelled by Back or by an outside tap. Yes goes to FireHome
     * and No only closes the dialog.
     */
    public void Customalert(String Message) {
        final Dialog dialog = new Dialog(FireWorkList.this.getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message);
        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        dialog_header.setText(Message);
        tv_yes.setText("Yes");
        ll_header_yes_no.setVisibility(View.VISIBLE);
        dialog_header_2.setVisibility(View.GONE);
        dialog_header_2.setText("You want to discard the change?");
        tv_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FireHome fireHome = new FireHome();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(fireHome, LocalDataBase.Tag_Fire_Pendency);
                dialog.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown by the task whenever WebResponse is not "true". That covers a null response, a server
     * reply other than "true" and any JSON error, even though the text always says network issue.
     */
    public void networkAlert(String Message) {
        final Dialog dialog = new Dialog(FireWorkList.this.getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + Message);
        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialog_header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        ImageView logo = (ImageView) dialog.findViewById(R.id.logo);
        // The logo in the shared yes/no layout is hidden only in this dialog.
        logo.setVisibility(View.GONE);
        dialog_header.setText(Message);
        tv_yes.setText("Try again");
        tv_no.setText("Cancel");
        ll_header_yes_no.setVisibility(View.VISIBLE);
        dialog_header_2.setVisibility(View.GONE);
        dialog_header_2.setText("You want to discard the change?");
        tv_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // "Try again" reloads by swapping in a new instance of this fragment. Its
                // onCreateView checks the network and starts the request again.
                FireWorkList fireWorkList = new FireWorkList();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(fireWorkList, LocalDataBase.Tag_Fire_Pendency);
                dialog.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns the parsed rows, or null on any failure. onPostExecute decides what to show from
     * WebResponse, not from the null.
     */
    public class GetFirePendencyWorkList extends AsyncTask<String, String, ArrayList<FireWork>> {

        /**
         * This field initializer runs when the task is constructed, so the fragment must still be
         * attached to its activity at that moment.
         */
        ProgressDialog progressDialog = new ProgressDialog(FireWorkList.this.getActivity());
        String Result = "";
        String url = "";
        String jsonStr;
        String WebResponse = "";
        String WebMessage = "";
        JSONParser JPRS;
        JSONObject firePendency;
        JSONArray jsonArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Processing..........");
            progressDialog.setCancelable(false);
            progressDialog.show();
            fireDialog = progressDialog;
            // The base URL is followed directly by the first parameter, so the resource must end
            // with a separator such as "?". The result looks like
            // base?AppLoginId=…&…&OfficeType=…, with no trailing "&".
            url = getString(R.string.Url_Fire_PendencyWork);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "OfficeId=" + LocalDataBase.OfficeId + "&";
            url = url + "OfficeUserType=" + LocalDataBase.UserType + "&";
            url = url + "PendingType=" + PendingType + "&";
            url = url + "OfficeType=" + LocalDataBase.OfficeType;
        }

        @Override
        protected ArrayList<FireWork> doInBackground(String... arr) {

            try {
                JPRS = new JSONParser();
                // If this throws a NullPointerException, jsonStr stays null. Nothing is parsed and
                // WebResponse stays "", so the retry dialog appears.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException n) {
                n.printStackTrace();
                if (n.equals("null")) {
                    Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }
            }
            if (jsonStr != null) {
                try {
                    firePendency = new JSONObject(jsonStr);
                    // A missing "Result" or "Message" key throws JSONException, which the catch
                    // turns into WebResponse "false".
                    WebResponse = firePendency.getString("Result");
                    WebMessage = firePendency.getString("Message");
                    // Android's org.json getString turns a JSON boolean true into "true", so both
                    // true and "true" pass this check.
                    if (WebResponse.equals("true")) {
                        // The array is read from a second parse of the same text. If
                        // "WorkFireList" is missing, the catch sets WebResponse to "false" even
                        // though the server answered "true".
                        jsonArray = new JSONObject(jsonStr).getJSONArray("WorkFireList");
                        int len = jsonArray.length();
                        ArrayList<FireWork> workList = new ArrayList<>();
                        // Each row must have WorkName, Cost, Status_Message and OfficeName. One
                        // missing key aborts the whole list through the catch.
                        for (int i = 0; i < len; i++) {
                            JSONObject fireObject = jsonArray.getJSONObject(i);
                            WorkName = fireObject.getString("WorkName");
                            Cost = fireObject.getString("Cost");
                            Status = fireObject.getString("Status_Message");
                            Office = fireObject.getString("OfficeName");
                            FireWork work = new FireWork();
                            work.setWork(WorkName);
                            work.setCost(Cost);
                            work.setStatus(Status);
                            work.setOfficeName(Office);
                            workList.add(work);
                        }
                        // An empty array returns an empty list. The RecyclerView then shows no
                        // rows and no dialog appears.
                        return workList;
                    }

                } catch (JSONException j) {
                    // Resetting WebResponse here keeps onPostExecute from seeing "true" when no
                    // list was returned.
                    WebResponse = "false";
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<FireWork> fireWorks) {
            // The dialog is dismissed before the attachment check, so it closes even when nothing
            // else is shown.
            progressDialog.dismiss();
            // A screen left while the call ran (e.g. turned) has closed the dialog already in
            // onDestroyView, so dismiss does nothing, and shows nothing more.
            if (getActivity() == null)
                return;
            // Because the catch resets WebResponse, "true" here means the list was returned, so
            // fireWorks is never null in this branch.
            if (WebResponse.equals("true")) {
                fireWorkList = fireWorks;
                fireAdapter = new FireAdapter(fireWorkList);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(fireAdapter);
            } else {
                networkAlert("There seems to be a network issue.");
            }

        }
    }

}
