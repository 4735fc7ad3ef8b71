/*
 * Lists other departments with their pending counts, fetched from a web service, and opens the
 * selected department's work list. onCreateView checks the network and starts GetDepartmentList.
 * That task parses "ODPendencyLists" into DepartmentList rows and sets an adapter whose click
 * handler saves the row's id and name in LocalDataBase before replacing this screen with
 * OtherDepartmentWorkList. departmentDialog lets onDestroyView close the progress dialog. Back
 * asks for confirmation before going home.
 */
package com.fennenor.AfterLogin.OtherDepartment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.OtherDepartment.DepartAdapter.OtherDepartmentAdapter;
import com.fennenor.AfterLogin.OtherDepartment.OtherDepartmentModel.DepartmentList;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherDepartment extends Fragment implements WorkActivity.OnBackPressedListener {
    private static final String TAG = "OtherDepartment";
    RecyclerView recyclerView;
    LinearLayout linearLayout;
    OtherDepartmentAdapter otherDepartmentAdapter;
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    String StPageName = "OtherDepartment";
    /**
     * The click handler indexes this list by adapter position, so it must be the same list the
     * adapter was built with.
     */
    ArrayList<DepartmentList> mDepartmentList;
    AppClass LocalObj;
    /**
     * The running task's progress dialog. It is set in onPreExecute so that onDestroyView can
     * reach it.
     */
    ProgressDialog departmentDialog;

    public OtherDepartment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_other_department, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.otherRecycler);
        linearLayout = (LinearLayout) v.findViewById(R.id.other_list);
        ((WorkActivity) getActivity()).setOnBackPressedListener(OtherDepartment.this);
        // Requires an AppClass Application, and the line above requires a WorkActivity host.
        // Otherwise a ClassCastException is thrown.
        LocalObj = (AppClass) getActivity().getApplication();
        // When offline, a toast is the only feedback and the list stays empty.
        if (!LocalObj.isNetworkAvailable()) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            new GetDepartmentList().execute();
        }
        pageNameAppCrash();
        return v;
    }

    /**
     * Saves this screen's name under LocalDataBase.PageName in the "Crash_Details" preferences,
     * overwriting the previous value.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    @Override
    public void onDestroyView() {
        // The list's progress dialog belongs to this screen's activity: it closes with the screen
        // (e.g. when the screen turns) instead of leaking its window.
        if (departmentDialog != null && departmentDialog.isShowing())
            departmentDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void doBack() {
        // Unlike the fire list, Back does not leave at once. The user must confirm with Yes.
        Customalert("Do you want to go home ?");
    }


    /**
     * A dialog that cannot be cancelled. Yes replaces this screen with HomeAfterLogin under the
     * home tag, and No keeps the user here.
     */
    public void Customalert(String Message) {
        final Dialog dialog = new Dialog(OtherDepartment.this.getActivity());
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
        // Only the Yes label is set here. No keeps whatever text the shared layout defines.
        tv_yes.setText("Yes");
        ll_header_yes_no.setVisibility(View.VISIBLE);
        dialog_header_2.setVisibility(View.GONE);
        dialog_header_2.setText("You want to discard the change?");
        tv_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                HomeAfterLogin homeAfterLogin = new HomeAfterLogin();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(homeAfterLogin, LocalDataBase.Tag_Home);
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

    public class GetDepartmentList extends AsyncTask<String, String, ArrayList<DepartmentList>> {

        /**
         * Built when the task is constructed, so the fragment must be attached at that point.
         */
        ProgressDialog progressDialog = new ProgressDialog(OtherDepartment.this.getActivity());
        String Result = "";
        String url = "";
        String jsonStr;
        String WebResponse = "";
        String WebMessage = "";
        JSONParser JPRS;
        JSONObject otherPendency;
        JSONArray jsonArray;
        String DepartmentName, Count, DepartmentId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Processing..........");
            progressDialog.setCancelable(false);
            progressDialog.show();
            departmentDialog = progressDialog;
            // The base resource must end with a separator because the first parameter follows it
            // directly. Unlike the fire list, only office id and user type are sent.
            url = getString(R.string.Url_Other_Department);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "OfficeId=" + LocalDataBase.OfficeId + "&";
            url = url + "OfficeUserType=" + LocalDataBase.UserType;
        }

        @Override
        protected ArrayList<DepartmentList> doInBackground(String... arr) {

            try {
                JPRS = new JSONParser();
                // A NullPointerException here leaves jsonStr null. WebResponse then stays "",
                // which shows nothing.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException n) {
                n.printStackTrace();
                if (n.equals("null")) {
                    Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }
            }
            if (jsonStr != null) {
                try {
                    otherPendency = new JSONObject(jsonStr);
                    // A missing "Result" or "Message" key throws JSONException, which the catch
                    // turns into "false".
                    WebResponse = otherPendency.getString("Result");
                    WebMessage = otherPendency.getString("Message");
                    if (WebResponse.equals("true")) {
                        // The array comes from a second parse of the same text. A missing key
                        // sends control to the catch.
                        jsonArray = new JSONObject(jsonStr).getJSONArray("ODPendencyLists");
                        int len = jsonArray.length();
                        ArrayList<DepartmentList> departList = new ArrayList<>();
                        // Each row needs DepartmentName, PendingCount and DeptId. The count is
                        // kept as a string. One bad row discards the whole list.
                        for (int i = 0; i < len; i++) {
                            JSONObject departmentObject = jsonArray.getJSONObject(i);
                            DepartmentName = departmentObject.getString("DepartmentName");
                            Count = departmentObject.getString("PendingCount");
                            DepartmentId = departmentObject.getString("DeptId");
                            DepartmentList departments = new DepartmentList();
                            departments.setDepartName(DepartmentName);
                            departments.setCount(Count);
                            departments.setDeptId(DepartmentId);
                            departList.add(departments);
                        }
                        // An empty array yields an empty list and an empty RecyclerView.
                        return departList;
                    }

                } catch (JSONException j) {
                    // Keeps WebResponse from staying "true" when no list is returned.
                    WebResponse = "false";
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<DepartmentList> departmentLists) {
            progressDialog.dismiss();
            // A screen left while the call ran (e.g. turned) has closed the dialog already in
            // onDestroyView, and shows nothing more.
            if (getActivity() == null)
                return;
            // There is no failure branch, so a failed call only closes the progress dialog and
            // leaves the screen blank with no retry.
            if (WebResponse.equals("true")) {
                mDepartmentList = departmentLists;
                // The listener reads mDepartmentList at click time, so it always uses the list
                // stored just above.
                otherDepartmentAdapter = new OtherDepartmentAdapter(mDepartmentList, new OnItemClickListener() {
                    @Override
                    public void onClickList(View view, int position) {
                        OtherDepartmentWorkList OtherDepartmentWorkList = new OtherDepartmentWorkList();
                        // The screen is swapped with a direct transaction on fragment_container2
                        // rather than through changefragmentwithoutanim. Nothing is added to the
                        // back stack.
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
                        transaction.replace(R.id.fragment_container2, OtherDepartmentWorkList);
                        // The statics are set before commit, and commit runs later, so they are in
                        // place before the new fragment is created. For example, tapping position
                        // 2 stores the third row's DeptId and name.
                        LocalDataBase.DepartmentId = mDepartmentList.get(position).getDeptId();
                        LocalDataBase.DepartmentName = mDepartmentList.get(position).getDepartName();
                        transaction.commit();
                    }
                });
                // The layout manager is attached only once data arrives, so a failed call leaves
                // the RecyclerView without one.
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(otherDepartmentAdapter);
            }
        }
    }
}
