/*
 * Collects a free-text detail or feature remark for a road during the inventory update flow, posts
 * it to a web service, then moves on to the next step. On creation it inflates the layout,
 * registers itself with the hosting WorkActivity to handle back presses, records its page name in
 * the "Crash_Details" preferences, and wires two text buttons. The skip button goes straight on.
 * The update button first checks for a network and a non-empty remark, then runs an AsyncTask.
 * That task builds a one-element JSON array from static LocalDataBase session values, posts it,
 * and reads "Message" and "Result" from the reply. A "true" result shows a success toast and calls
 * goForward, which opens the water-log screen when IsWaterLog is "Y" and the photo screen
 * otherwise.
 */
package com.fennenor.AfterLogin.Inventory.road;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Inventory.common.WorkListInventory;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoadRemarkUpdate4 extends Fragment implements WorkActivity.OnBackPressedListener {

    View rootView;
    EditText jet_detail;
    TextView jtv_update,jtv_notupdate;
    String StPageName="RoadRemarkUpdate4";
    SharedPreferences sharedPreferences,sharedUserDetail;
    SharedPreferences.Editor editor;
    String Imei;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.layout_fremark,container, false);
        ((WorkActivity)getActivity()).setOnBackPressedListener(this);

        jet_detail=(EditText)rootView.findViewById(R.id.et_detail_road);

        jtv_update=(TextView)rootView.findViewById(R.id.tv_updt_invt_info4);
        jtv_notupdate=(TextView)rootView.findViewById(R.id.tv_notupdt_invt_info4);

        // The IMEI is read once when the view is created, and that value is the one the task later
        // sends.
        Imei = LocalDataBase.ImeiNumber;

        pageNameAppCrash();
        onclicking();

        return rootView;
    }

    public void pageNameAppCrash()
    {
        sharedPreferences=getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail=getActivity().getSharedPreferences("userDetail",Context.MODE_PRIVATE);
        // The page name is stored under the LocalDataBase.PageName key, so whatever reads
        // "Crash_Details" can tell which screen was last opened; commit writes it synchronously
        // before the view is returned.
        editor=sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName,StPageName);
        editor.commit();
    }

    public void onclicking()
    {
        jtv_notupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping saves nothing and goes to the same next screen as a successful update.
                goForward();
            }
        });

        jtv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String st_detail=jet_detail.getText().toString();

                // The network check comes first, so an empty remark while offline shows the
                // internet message. The empty check is exact: a remark of only spaces, such as "
                // ", passes and is sent.
                if(!LocalDataBase.isNetwork(getActivity()))
                {
                    Toast.makeText(getActivity(), Message.Internet_Message,Toast.LENGTH_SHORT).show();
                }
                else if(st_detail.equals(""))
                {
                    Toast.makeText(getActivity(),"Please enter Detail / Feature of Road",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    new UpateRoadFeatureDetail().execute();
                }
            }
        });
    }

    @Override
    public void doBack() {
        // Back leaves the update flow entirely, replacing this step with a new inventory list
        // under the inventory list tag.
        WorkListInventory worklist=new WorkListInventory();
        ((WorkActivity)getActivity()).backFragment(worklist, LocalDataBase.Tag_Inventory_List);
    }

    public void goForward()
    {
        // Only the exact string "Y" selects the water-log step; any other value, including "y",
        // leads to the photo step.
        if (LocalDataBase.IsWaterLog.equals("Y")) {
            RoadWaterLogUpdate5 frmwaterlog = new RoadWaterLogUpdate5();
            ((WorkActivity) getActivity()).changefragment(frmwaterlog, LocalDataBase.Tag_Invent_Update_Road);
        }
        else{
            RoadPhotoUpdate5 phrphoto=new RoadPhotoUpdate5();
            ((WorkActivity) getActivity()).changefragment(phrphoto, LocalDataBase.Tag_Invent_Update_Road);
        }
    }


    /**
     * onPreExecute builds the request on the UI thread, doInBackground posts it, and onPostExecute
     * reports the outcome. The outcome travels through the intime_response and intime_message
     * fields rather than the return value, which is always null.
     */
    private class UpateRoadFeatureDetail extends AsyncTask<String, String, String> {
        String Result = null, url, jsonStr;
        JSONParser JPRS;
        ProgressDialog progressDialogqqqqq2;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();
        String Resulttttttt = null;
        String intime_response="";
        String intime_message="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be dismissed by the user, so the screen stays blocked until
            // onPostExecute dismisses it.
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            url = getString(R.string.Url_PostPhoto_Invent_Road);

            try {

                jsonObj.put("GeneralRemarks", jet_detail.getText().toString());
                // OfficeId, UserId and RoadId must hold decimal integer strings, because parseInt
                // throws NumberFormatException, which the JSONException handler below does not
                // catch.
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("RoadId", Integer.parseInt(LocalDataBase.RoadId));
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", Imei);
                // UpdateStep is sent as the string "6", not as a number.
                jsonObj.put("UpdateStep", "6");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The service receives an array containing this single object.
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A null reply takes the else branch, which records failure with the message "Run
                // time error".
                Resulttttttt= HttpPostCall.call(url,jarr,getActivity());

                if (Resulttttttt != null)
                {
                    JSONObject jsonObj1 = new JSONObject(Resulttttttt);

                    String Message=jsonObj1.getString("Message");
                    intime_message=Message;

                    // Any Message other than the text "null" counts as failure, whatever Result
                    // says. For example, {"Message":"null","Result":"true"} gives intime_response
                    // "true", while {"Message":"Denied","Result":"true"} gives "false".
                    if(Message!=null && !Message.equals("null"))
                    {
                        intime_response="false";
                    }
                    else
                    {
                        // getString throws JSONException when Result is absent, which sends
                        // control to the catch block and leaves intime_response null.
                        intime_response = jsonObj1.getString("Result");
                    }
                }
                else
                {
                    intime_response="false";
                    intime_message="Run time error";
                }
                System.out.println("response" + intime_response);
            } catch (JSONException e) {
                e.printStackTrace();
                // a Toast cannot be shown from this background thread; onPostExecute reports the failure
                intime_response = null;
            }

            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq2.dismiss();
            // A null response means the reply could not be parsed, and that case shows
            // App_Crash_Message rather than the not-updated message.
            if(intime_response!=null)
            {
                if (intime_response.equals("true"))
                {
                    Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
                    // After a successful save, the flow continues through the same routing that
                    // the skip button uses.
                    goForward();
                }
                else
                {
                    Toast.makeText(getActivity(), Message.NotSuccessfully_Updated,Toast.LENGTH_SHORT).show();
                }
            }
            else {
                Toast.makeText(getActivity(),Message.App_Crash_Message,Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
        }

    }
}
