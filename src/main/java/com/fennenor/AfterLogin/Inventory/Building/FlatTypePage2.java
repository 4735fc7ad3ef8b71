/*
 * Shows the seven flat-type counts of the building chosen earlier, pre-filled from a web service,
 * and posts edited counts back. onCreateView registers the back handler, shows the read-only
 * building name, starts GetBuildingDetails2, wires the two buttons and records this page's name in
 * the crash preferences. The load task writes the WebType fields on a background thread, and
 * setDefault copies them into the edit boxes on the UI thread. An update click snapshots the boxes
 * into the SendType fields, which UpdateBuildDetail reads. Saving successfully or pressing the
 * skip button opens BuildingDetailUpdate2, and back returns to the inventory list.
 */
package com.fennenor.AfterLogin.Inventory.Building;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.ColorContants;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlatTypePage2 extends Fragment implements WorkActivity.OnBackPressedListener{
    View rootView;
    String Imei;
    /**
     * WebType1..7 hold the counts loaded by GetBuildingDetails2, already set to "0" when blank,
     * the text null or zero. WebResponse is "true" only when the service reported success and
     * every field parsed.
     */
    String WebResponse,WebMessage,WebType1,WebType2,WebType3,WebType4,WebType5,WebType6,WebType7;
    EditText jet_bldName_flattype,jet_flatype1,jet_flatype2,jet_flatype3,jet_flatype4,jet_flatype5,jet_flatype6,jet_flatype7;
    TextView jtv_update,jtv_not_update;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SharedPreferences sharedUserDetail;
    String FlagPageOpen = "";
    String StPageName = "FlatTypePage2";
    /**
     * Snapshot of the seven boxes taken on each update click, with blanks set to "0";
     * UpdateBuildDetail reads these when it builds the request.
     */
    String SendType1,SendType2,SendType3,SendType4,SendType5,SendType6,SendType7;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_flattype_page2, container, false);
        ((WorkActivity)getActivity()).setOnBackPressedListener(this);
        jet_flatype1 = (EditText)rootView.findViewById(R.id.jet_flatype1);
        jet_flatype2 = (EditText)rootView.findViewById(R.id.jet_flatype2);
        jet_flatype3 = (EditText)rootView.findViewById(R.id.jet_flatype3);
        jet_flatype4 = (EditText)rootView.findViewById(R.id.jet_flatype4);
        jet_flatype5 = (EditText)rootView.findViewById(R.id.jet_flatype5);
        jet_flatype6 = (EditText)rootView.findViewById(R.id.jet_flatype6);
        jet_flatype7 = (EditText)rootView.findViewById(R.id.jet_flatype7);
        jet_bldName_flattype = (EditText)rootView.findViewById(R.id.jet_bldName_flattype);
        jtv_update = (TextView)rootView.findViewById(R.id.tv_updt_build_flattype2);
        jtv_not_update = (TextView)rootView.findViewById(R.id.tv_notupdt_build_flattype2);

        // The building name is shown only, not editable, and is greyed to show that.
        jet_bldName_flattype.setFocusable(false);
        jet_bldName_flattype.setBackgroundColor(Color.parseColor(ColorContants.Color_LGrey));
        jet_bldName_flattype.setText(LocalDataBase.BuildName);
        Imei = LocalDataBase.ImeiNumber;

        // If there is no network, nothing is loaded and the boxes keep their layout defaults.
        RunServices();
        onclicking();
        pageNameAppCrash();
        return rootView;
    }

    public void pageNameAppCrash()
    {
        // Stores StPageName under the LocalDataBase.PageName key in the "Crash_Details"
        // preferences; commit writes it synchronously.
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    public void RunServices()
    {
        // Offline, only a toast is shown and no task starts.
        if (!LocalDataBase.isNetwork(getActivity())) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            GetBuildingDetails2 getBuildingDetails = new GetBuildingDetails2();
            getBuildingDetails.execute();
        }
    }

    public void onclicking()
    {
        jtv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box values are copied into fields here because the async task reads them
                // later, not from the views.
                SendType1 = jet_flatype1.getText().toString();
                SendType2 = jet_flatype2.getText().toString();
                SendType3 = jet_flatype3.getText().toString();
                SendType4 = jet_flatype4.getText().toString();
                SendType5 = jet_flatype5.getText().toString();
                SendType6 = jet_flatype6.getText().toString();
                SendType7 = jet_flatype7.getText().toString();

                // A blank box becomes "0" so that each Type value sent is a number and the
                // all-empty check below can compare against "0" only.
                if(SendType1.equals("")){ SendType1 = "0";}
                if(SendType2.equals("")){ SendType2 = "0";}
                if(SendType3.equals("")){ SendType3 = "0";}
                if(SendType4.equals("")){ SendType4 = "0";}
                if(SendType5.equals("")){ SendType5 = "0";}
                if(SendType6.equals("")){ SendType6 = "0";}
                if(SendType7.equals("")){ SendType7 = "0";}

                if (!LocalDataBase.isNetwork(getActivity())) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else {
                    // Rejected only when every value is "0", e.g. boxes "", "", "3", "", "", "",
                    // "" still post 0,0,3,0,0,0,0, while all blank boxes give the fill-one-field
                    // toast.
                    if((SendType1.equals("0"))&&(SendType2.equals("0"))&&(SendType3.equals("0"))&&
                            (SendType4.equals("0"))&&(SendType5.equals("0"))&&(SendType6.equals("0"))
                               && (SendType7.equals("0"))) {
                        Toast.makeText(getActivity(), Message.Fill_One_Field_Atleast, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // A new task is made per click because an AsyncTask instance can run only
                        // once.
                        UpdateBuildDetail updateBuild = new UpdateBuildDetail();
                        updateBuild.execute();
                    }

                }
            }
        });
        // Moves to the next page without saving anything.
        jtv_not_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goForward();
            }
        });
    }

    /**
     * Async task class to get json by making HTTP call
     * */
    private class GetBuildingDetails2 extends AsyncTask<String, String, String> {
        /**
         * Per-task request and parse state; the parsed counts themselves go into the fragment's
         * WebType fields.
         */
        String Result = null;
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        String jsonStr,url;
        JSONArray ArrDetail;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable (the fifth argument is false), so the user waits until onPostExecute
            // dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // Builds a GET query string: fixed app credentials and service name from resources,
            // the current building and branch from LocalDataBase, and GetType=5; the final URL is
            // what Url.GetUrl returns.
            url = getString(R.string.Url_Building_Detail);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "BuildingId=" + LocalDataBase.BuildingId + "&";
            url = url + "BranchType=" + LocalDataBase.BranchType + "&";
            url = url + "GetType=5";
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Creating service handler class instance
            try
            {
                JPRS = new JSONParser();
                jsonStr =JPRS.makeServiceCall(url, 1);
            }
            catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (jsonStr != null)
            {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    // When Result is not "true", the WebType fields are left as they were and
                    // onPostExecute does nothing visible.
                    if (WebResponse.equals("true")) {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        ArrDetail = jsonObj.getJSONArray("BuildingFlatTypeList");

                        // Only the first list entry is used; an empty list throws JSONException
                        // and ends as WebResponse "false".
                        JSONObject nObject = ArrDetail.getJSONObject(0);

                        WebType1 = nObject.getString("Type1");
                        WebType2 = nObject.getString("Type2");
                        WebType3 = nObject.getString("Type3");
                        WebType4 = nObject.getString("Type4");
                        WebType5 = nObject.getString("Type5");
                        WebType6 = nObject.getString("Type6");
                        WebType7 = nObject.getString("Type7");

                        // org.json's getString returns a JSON null as the text "null", so blank,
                        // that text and "0" are all shown as "0".
                        if(WebType1 == null || WebType1.equals("") || WebType1.equals("null") || WebType1.equals("0")){ WebType1 = "0";}
                        if(WebType2 == null || WebType2.equals("") || WebType2.equals("null") || WebType2.equals("0")){ WebType2 = "0";}
                        if(WebType3 == null || WebType3.equals("") || WebType3.equals("null") || WebType3.equals("0")){ WebType3 = "0";}
                        // Type4 also treats "0.00" as zero, so a decimal zero shows as "0" rather
                        // than "0.00".
                        if(WebType4 == null || WebType4.equals("") || WebType4.equals("null") || WebType4.equals("0") || WebType4.equals("0.00")){ WebType4 = "0";}
                        if(WebType5 == null || WebType5.equals("") || WebType5.equals("null") || WebType5.equals("0")){ WebType5 = "0";}
                        if(WebType6 == null || WebType6.equals("") || WebType6.equals("null") || WebType6.equals("0")){ WebType6 = "0";}
                        if(WebType7 == null || WebType7.equals("") || WebType7.equals("null") || WebType7.equals("0")){ WebType7 = "0";}
                    }
                }
                catch (final JSONException e)
                {
                    // Any parse error, including a missing Message key after Result was read as
                    // "true", marks the load as failed.
                    WebResponse = "false";
                }
            }
            else
            {
                WebResponse = "false";
            }

            return null;
        }
        @Override
        protected void onPostExecute(String result1) {
            // The dialog is dismissed first so it closes whether or not the boxes are filled.
            progressDialogqqqqq.dismiss();
            if(WebResponse!=null)
            {
                // Only a successful load fills the boxes; a "false" result leaves them as they
                // are, with no message.
                if (WebResponse.equals("true"))
                {
                    setDefault();
                }
            }
            else
            {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        protected void onCancelled()
        {}
    }

    public void setDefault()
    {
        jet_flatype1.setText(WebType1);
        jet_flatype2.setText(WebType2);
        jet_flatype3.setText(WebType3);
        jet_flatype4.setText(WebType4);
        jet_flatype5.setText(WebType5);
        jet_flatype6.setText(WebType6);
        jet_flatype7.setText(WebType7);
    }

    @Override
    public void doBack() {
        // Back replaces this page with the inventory work list under the inventory-list tag.
        WorkListInventory flatContinueWidth2 = new WorkListInventory();
        ((WorkActivity)getActivity()).backFragment(flatContinueWidth2,LocalDataBase.Tag_Inventory_List);
    }
    public void goForward(){
        // Used both after a successful save and by the skip button, so both paths open the same
        // next page.
        BuildingDetailUpdate2 flatContinueWidth2 = new BuildingDetailUpdate2();
        ((WorkActivity)getActivity()).changefragment(flatContinueWidth2,LocalDataBase.Tag_Invent_Update_Building);
    }

    /**
     * Async task class to post the flat type details by making HTTP call
     * */
    private class UpdateBuildDetail extends AsyncTask<String, String, String> {
        String Result = null;
        ProgressDialog progressDialogqqqqq2;
        String url;
        JSONParser JPRS;
        String jsonStr;
        /**
         * The request body is a JSON array holding one object that carries the seven counts plus
         * user, office and building identity.
         */
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();
        String Resulttttttt = null;
        String intime_response = "",intime_message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();
            // The update is posted to the URL held in the Url_PostPhoto_Invent_Build resource.
            url = getString(R.string.Url_PostPhoto_Invent_Build);
            try {
                jsonObj.put("Type1", SendType1);
                jsonObj.put("Type2",SendType2);
                jsonObj.put("Type3",SendType3);
                jsonObj.put("Type4",SendType4);
                jsonObj.put("Type5",SendType5);
                jsonObj.put("Type6",SendType6);
                jsonObj.put("Type7",SendType7);
                // OfficeId, UserId and BuildingId must hold integer text here, since
                // Integer.parseInt throws on anything else.
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("BuildingId", Integer.parseInt(LocalDataBase.BuildingId));
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", Imei);
                // UpdateStep is sent as the fixed value "6" from this page.
                jsonObj.put("UpdateStep", "6");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            // The object is added even if a put above failed, so the array then holds whatever
            // fields were set before the failure.
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try
            {
                // HttpPostCall.call posts the array and returns the reply text, or null, which is
                // handled below.
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());

                if (Resulttttttt != null) {
                    JSONObject jsonObj1 = new JSONObject(Resulttttttt);
                    intime_message = jsonObj1.getString("Message");
                    // Any Message other than the text "null" counts as failure whatever Result
                    // says; e.g. {"Result":"true","Message":"null"} gives "true", but
                    // {"Result":"true","Message":"Saved"} gives "false".
                    if (intime_message != null && !intime_message.equals("null")) {
                        intime_response = "false";
                    } else {
                        intime_response = jsonObj1.getString("Result");
                    }

                } else {
                    // No reply is reported as a normal update failure, not as a crash.
                    intime_response = "false";
                    intime_message = "Run time error";
                }
                System.out.println("response" + intime_response);

            } catch (JSONException e) {
                e.printStackTrace();
                // Reported on the UI thread in onPostExecute
                intime_response = null;
            }


            return null;
        }

        @Override
        protected void onPostExecute(String result2) {
            // Dismiss the progress dialog after sending
            progressDialogqqqqq2.dismiss();

            // intime_response is null only after a JSON parse error, which shows the crash message
            // instead of the not-updated one.
            if (intime_response != null) {
                if(intime_response.equals("true"))
                {
                    Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
                    // Only a confirmed save moves on; a failure leaves the user here with their
                    // edits intact to retry.
                    goForward();
                }
                else
                {
                    Toast.makeText(getActivity(), Message.NotSuccessfully_Updated, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }
}
