/*
 * Shows a building's general remark from the server in an editable field, lets the user change it,
 * posts it back, and then moves on to the next screen. Opening the screen registers it with the
 * activity for back presses, greys out the building name field, starts GetBuildingDetails3, wires
 * the two buttons and records the page name for crash reporting. The two background tasks and the
 * fragment share state through its fields (WebResponse, WebMessage, WebRemark, SendRemark) and
 * through static values in LocalDataBase. Pressing the not-update button and a successful post
 * both end in goForward, which picks the next screen from the branch and user type.
 */
package com.fennenor.AfterLogin.Inventory.Building;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class BuildUpdateRemark extends Fragment implements WorkActivity.OnBackPressedListener {
    View rootView;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SharedPreferences sharedUserDetail;
    /**
     * Written on the background thread in doInBackground and read back in onPostExecute;
     * WebResponse holds the server's "true" or "false" as text, and WebRemark is filled only when
     * it is "true".
     */
    String WebResponse, WebMessage,WebRemark;
    EditText jet_bldName_ramark, jet_ramark_bld;
    TextView jtv_Update, jtv_notUpdate;
    /**
     * SendRemark is read from the field at click time, before the update task starts, and its
     * onPreExecute puts it in the request.
     */
    String Imei, SendRemark;
    /**
     * Saved under LocalDataBase.PageName in the "Crash_Details" preferences by pageNameAppCrash.
     */
    String StPageName = "BuildUpdateRemark";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.layout_remark_build, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);

        jet_bldName_ramark = (EditText) rootView.findViewById(R.id.et_bldName_ramark);
        jet_ramark_bld = (EditText) rootView.findViewById(R.id.et_ramark_bld);

        jtv_notUpdate = (TextView) rootView.findViewById(R.id.tv_notupdt_bldRem2);
        jtv_Update = (TextView) rootView.findViewById(R.id.tv_updt_bldRem2);

        // Read once when the view is created and sent later as the IMEI key of the update.
        Imei = LocalDataBase.ImeiNumber;

        // Not focusable, so the user cannot edit the building name; the grey background marks it
        // as read-only, and the name is set only after a successful fetch.
        jet_bldName_ramark.setFocusable(false);
        jet_bldName_ramark.setBackgroundColor(Color.parseColor(ColorContants.Color_LGrey));

        // The views must be looked up before this call, because the fetch task writes to
        // jet_ramark_bld and jet_bldName_ramark when it finishes.
        RunServices();
        onclicking();
        pageNameAppCrash();
        return rootView;
    }

    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        // commit writes the page name at once, so it is stored before any later step of the screen
        // runs.
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    public void onclicking() {
        jtv_Update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a remark made only of spaces counts as empty and shows the
                // Enter_Remarks toast.
                SendRemark = jet_ramark_bld.getText().toString().trim();
                // The network check runs before the empty check; a new update task is started only
                // when both pass, and each tap that passes starts another one.
                if (!LocalDataBase.isNetwork(getActivity())) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else if(SendRemark.equals("")){
                    Toast.makeText(getActivity(), Message.Enter_Remarks, Toast.LENGTH_SHORT).show();
                }
                else{
                    new UpdateBuildDetail3().execute();
                }

            }
        });

        jtv_notUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the same next screen as a successful update without sending anything.
                goForward();
            }
        });
    }


    public void RunServices() {
        // With no network only a toast is shown, so the fields stay blank and no dialog offers a
        // way back.
        if (!LocalDataBase.isNetwork(getActivity())) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            new GetBuildingDetails3().execute();//Remark data from the server
        }
    }


    public void doBack() {
        WorkListInventory mInventoryFrag = new WorkListInventory();
        ((WorkActivity) getActivity()).backFragment(mInventoryFrag, LocalDataBase.Tag_Inventory_List);
    }

    public void goForward() {
        // Branch type "E" or user type "A" leads to BuildElectUpdate; any other pair leads to
        // PhotoUploadBuilding, and both use the same fragment tag.
        if(LocalDataBase.BranchType.equals("E") || LocalDataBase.UserType.equals("A")){
            BuildElectUpdate mFrag = new BuildElectUpdate();
            ((WorkActivity) getActivity()).changefragment(mFrag, LocalDataBase.Tag_Invent_Update_Building);
        }
        else{
            PhotoUploadBuilding mFrag = new PhotoUploadBuilding();
            ((WorkActivity) getActivity()).changefragment(mFrag, LocalDataBase.Tag_Invent_Update_Building);
        }

    }


    private class GetBuildingDetails3 extends AsyncTask<String, String, String> {
        String jsonStr, url;
        JSONParser JPRS;
        JSONObject emp;
        ProgressDialog progressDialogqqqqq;
        String Result = null;
        JSONArray ArrDetail;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by the user and is dismissed only in onPostExecute.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // Builds a query string of key=value pairs joined by "&", with GetType last and no
            // trailing "&"; for BuildingId 12 and BranchType E the end reads
            // "BuildingId=12&BranchType=E&GetType=4", and Url.GetUrl then processes the whole
            // string.
            url = getString(R.string.Url_Building_Detail);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "BuildingId=" + LocalDataBase.BuildingId + "&";
            url += "BranchType=" + LocalDataBase.BranchType + "&";
            url += "GetType=" + "4";
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try{
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // Both keys must be present; a missing key throws JSONException and the catch
                    // below turns the result into "false".
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {
                        // Only the first entry of the list is used; an empty list throws
                        // JSONException and the fetch is treated as failed.
                        ArrDetail = new JSONObject(jsonStr).getJSONArray("GetBuildingInput3List");
                        JSONObject e = ArrDetail.getJSONObject(0);

                        WebRemark = e.getString("GeneralRemark");

                        // The placeholder values "null", "0" and the empty string all become an
                        // empty remark; a server value of "0" shows a blank field.
                        if (WebRemark == null || WebRemark.equals("") || WebRemark.equals("null") || WebRemark.equals("0")) {
                            WebRemark = "";
                        }
                    }
                } catch (NullPointerException e) {
                    WebResponse = "false";
                    e.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException e) {
                    WebResponse = "false";
                    e.getStackTrace()[0].getLineNumber();
                } catch (JSONException e) {
                    WebResponse = "false";
                    e.getStackTrace()[0].getLineNumber();
                } catch (RuntimeException e) {
                    WebResponse = "false";
                    e.getStackTrace()[0].getLineNumber();
                } catch (Exception e) {
                    WebResponse = "false";
                    e.getStackTrace()[0].getLineNumber();
                }
            } else {
                WebResponse = "false";

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            // A null WebResponse shows the generic crash message instead of the server's message.
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    jet_ramark_bld.setText(WebRemark);
                    jet_bldName_ramark.setText(LocalDataBase.BuildName);
                } else {
                    // On failure the server's message is shown, and its only button returns to the
                    // inventory list through doBack.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(WebMessage);
                    builder.setPositiveButton("Go Back",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                  doBack();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(Message.App_Crash_Message);
                builder.setPositiveButton("Go Back",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                               doBack();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }


    private class UpdateBuildDetail3 extends AsyncTask<String, String, String> {
        String  url;
        String jsonStr;
        JSONParser JPRS;
        ProgressDialog progressDialogqqqqq2;
        String Result = null;
        /**
         * The request body is a JSON array that holds the single object built in onPreExecute.
         */
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();
        String Resulttttttt = null;
        String intime_response = "", intime_message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            url = getString(R.string.Url_PostPhoto_Invent_Build);
            try {
                // The ids are parsed with Integer.parseInt; a null or non-numeric value throws,
                // the catch keeps the keys put so far, and the object is still added to jarr.
                jsonObj.put("GeneralRemark", SendRemark);
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("BuildingId", Integer.parseInt(LocalDataBase.BuildingId));

                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", Imei);
                // Uses the same step number, 4, that the fetch sends as GetType.
                jsonObj.put("UpdateStep", "4");
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (JSONException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
            }
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {

                // Posts the one-element array; a null reply is handled below as "Run time error".
                Resulttttttt=   HttpPostCall.call(url,jarr,getActivity());
                if (Resulttttttt != null) {

                    JSONObject jsonObject =new JSONObject(Resulttttttt);
                    intime_message = jsonObject.getString("Message");
                    // Result is read only when Message is JSON null or the text "null"; any other
                    // message forces "false", so {"Message":"Saved","Result":"true"} counts as a
                    // failure.
                    if (intime_message == null || intime_message.equals("null")) {
                        intime_response = jsonObject.getString("Result");
                    } else
                        intime_response = "false";

                } else {
                    // With no reply the outcome is "false", so the user sees the not-updated toast
                    // and stays on this screen.
                    intime_response = "false";
                    intime_message = "Run time error";
                }

                System.out.println("response"+intime_response);


            // A null response makes onPostExecute show the crash message on the UI thread
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
                intime_response = null;
            } catch (java.lang.IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
                intime_response = null;
            } catch (JSONException e) {
                e.getStackTrace()[0].getLineNumber();
                intime_response = null;
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
                intime_response = null;
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
                intime_response = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result2) {
            progressDialogqqqqq2.dismiss();
            // "true" shows a success toast and moves on through goForward; any other text shows a
            // not-updated toast and keeps the screen open for another try.
            if (intime_response != null) {
                if (intime_response.equals("true")) {
                    Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
                    goForward();
                } else {
                    Toast.makeText(getActivity(), Message.NotSuccessfully_Updated, Toast.LENGTH_SHORT).show();
                }
            } else {
                // Reached only when an exception in doInBackground set the response to null.
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }
}
