/*
 * Fetches the help desk list once per view creation and shows it in a RecyclerView, or puts a
 * message in the text view when offline or when the fetch fails. GetHelpDesk builds the query URL
 * on the UI thread, then calls and parses in the background into its own list. Only on success
 * does it copy that list into the adapter's backing list. Where back leads depends on
 * LocalDataBase.Come_From.
 */
package com.fennenor.BeforeLogin.common;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenor.Adapters.common.HelpdeskAdapter;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.Others.OfficeDetailModel;
import com.fennenor.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Help desk: the contacts (name, e-mail, fax, address, phone) that the server lists, one numbered
 * row each. Opened from the login screen (Come_From "1"), to which back returns.
 */
public class ContactUs extends Fragment implements HomeActivity.OnBackPressedListener {

    RecyclerView rv_helpdesk;
    TextView tv_helpdesk_msg;
    /**
     * The same list object is handed to HelpdeskAdapter, so rows appear by adding to it and
     * calling notifyDataSetChanged.
     */
    ArrayList<OfficeDetailModel> model = new ArrayList<>();
    HelpdeskAdapter adapter;
    AppClass LocalObj;
    String WebResponse = "", WebMessage = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_contact_us, container, false);
        ((HomeActivity) getActivity()).setOnBackPressedListener(this);
        LocalObj = (AppClass) getActivity().getApplicationContext();
        rv_helpdesk = (RecyclerView) v.findViewById(R.id.rv_helpdesk);
        tv_helpdesk_msg = (TextView) v.findViewById(R.id.tv_helpdesk_msg);
        rv_helpdesk.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HelpdeskAdapter(model);
        rv_helpdesk.setAdapter(adapter);
        // Offline, no request is made and the list stays empty under the internet message.
        if (LocalObj.isNetworkAvailable()) {
            new GetHelpDesk().execute();
        } else {
            tv_helpdesk_msg.setText(Message.Internet_Message);
        }
        return v;
    }

    public class GetHelpDesk extends AsyncTask<String, String, String> {
        /**
         * The dialog is created when the task is constructed, so the fragment must be attached to
         * an activity at that moment.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        String url;
        ArrayList<OfficeDetailModel> list = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            url = getString(R.string.Url_HelpDesk);
            // Query parameters are appended in order, joined by "&", and the result passes through
            // Url.GetUrl before use.
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName);
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {
            String jsonStr = new JSONParser().makeServiceCall(url, 1);
            try {
                JSONObject emp = new JSONObject(jsonStr);
                WebResponse = emp.getString("Result");
                WebMessage = emp.getString("Message");
                // Rows are read only when Result is exactly "true"; any other value keeps Message
                // for display.
                if (WebResponse.equals("true")) {
                    JSONArray array = emp.getJSONArray("HelpDeskList");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        // Every one of the five keys must be present; a missing one throws, and
                        // the whole fetch is treated as failed.
                        OfficeDetailModel m = new OfficeDetailModel();
                        m.setUserName(o.getString("UserName"));
                        m.setOfficeEmailId(o.getString("OfficeEmailId"));
                        m.setOfficeFax(o.getString("OfficeFax"));
                        m.setOfficeAddress(o.getString("OfficeAddress"));
                        m.setOfficePhone(o.getString("OfficePhone"));
                        list.add(m);
                    }
                }
            } catch (Exception e) {
                // Overwrites any earlier values, so a partly filled list is never shown, because
                // onPostExecute adds rows only on "true".
                WebResponse = "false";
                WebMessage = "There seems to be a network issue.";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();
            if (WebResponse.equals("true")) {
                model.addAll(list);
                adapter.notifyDataSetChanged();
                tv_helpdesk_msg.setVisibility(View.GONE);
            } else {
                // On failure the message view stays visible, showing the server's message or the
                // network text.
                tv_helpdesk_msg.setText(WebMessage);
            }
        }
    }

    @Override
    public void doBack() {
        // Come_From "1" means the login screen opened this one; any other value returns to
        // HomeBeforeLogin.
        if (LocalDataBase.Come_From.equals("1")) {
            ((HomeActivity) getActivity()).backFragment(new LoginActivity(), LocalDataBase.Tag_Login);
        } else {
            ((HomeActivity) getActivity()).backFragment(new HomeBeforeLogin(), LocalDataBase.Tag_HomeBeforLogin);
        }
    }
}
