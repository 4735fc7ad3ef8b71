/*
 * Shows and edits the second page of a building's inventory details. On creation it checks the
 * network and starts GetBuildingDetails2, which fetches the building's stored values into the Web*
 * fields and turns placeholder values into blanks. Only after a successful fetch does setDefault
 * fill the form and onItemClicking attach the basement spinner listener, so the spinner's code
 * starts from the loaded value. On the update tap, the form is read into the Send* fields, blanks
 * become null, and at least one field must be set before UpdateBuildDetail2 posts them. A
 * successful save, or skipping the save, moves to the remark screen; the back action returns to
 * the inventory list.
 */
package com.fennenor.AfterLogin.Inventory.Building;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.common.AdapterForOfficeCode;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Inventory.common.WorkListInventory;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.ColorContants;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.common.ModelForOfficeCode;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Second update page for a building; it must be hosted by WorkActivity, because the fragment casts
 * its activity to it for the back listener and for navigation.
 */
public class BuildingDetailUpdate2 extends Fragment implements WorkActivity.OnBackPressedListener {
    /**
     * Basement Yes/No choice; its position maps to the code sent as BaseMent.
     */
    Spinner jsp_basemtnt_bld;

    AdapterForOfficeCode adaptYesNo;
    /**
     * Three spinner entries whose ids are "0", "1" and "2", matching the positions of statusname.
     */
    ArrayList<ModelForOfficeCode> yesno;
    /**
     * Values read from the form on the update tap. Blank text is stored as null except
     * SendExternalFinishing, which stays "". SendBaseMent is set by setDefault and then by the
     * spinner listener.
     */
    String SendNoOfStore, SendBaseMent, SendExternalFinishing, SendFARPercentage, SendParkingTwoWheller, SendParkingFourWheller;
    String SendOtherParking, SendLiftNo, SendRHWNo, SendFlyashFillingQty, SendFlyashBricksNo, SendFlyashClayBricksNo,
            SendClayBricksNo, SendBuildName;
    /**
     * Values from the fetch response after normalisation, where "0", "null", "NULL" or "" become
     * "". WebBaseMent uses "0" instead. WebResponse and WebMessage carry the fetch outcome to
     * onPostExecute.
     */
    String WebNoOfStore, WebBaseMent, WebExternalFinishing, WebFARPercentage, WebParkingTwoWheller, WebParkingFourWheller;
    String WebOtherParking, WebLiftNo, WebRHWNo, WebFlyashFillingQty, WebFlyashBricksNo, WebFlyashClayBricksNo,
            WebClayBricksNo,  WebResponse,
    WebMessage;
    /**
     * Spinner labels by position: 0 means nothing chosen, 1 is Yes, 2 is No.
     */
    private String statusname[] = {"--Select One--", "Yes", "No"};
    TextView jtv_update, jtv_notUpdate;

    AppClass appClass;
    String Imei;
    EditText jet_ext_finish2,jet_story_no2, jet_bld_name_2, jet_FAR_per2, jet_park_wheel2, jet_anyoth_park2,
            jet_park4_wheel2, jet_no_list2, jet_rhw_strc2, jet_qnt_flash_no2, jet_flash_bricks2, jet_noFlash_clay2,
            jet_noClay_brick2;



    View rootView;

    SharedPreferences sharedPreferences,sharedUserDetail;
    SharedPreferences.Editor editor;
    /**
     * Non-cancellable wait dialog for the fetch only; the update task creates its own dialog.
     */
    ProgressDialog progressDialogqqqqq;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout and binds the views, then builds the spinner adapter before
        // RunService, so the fetch result has a spinner to set.
        rootView = inflater.inflate(R.layout.layout_bld_invent2, container,
                false);
            ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        appClass = (AppClass) getActivity().getApplication();
        progressDialogqqqqq = new ProgressDialog(getActivity());
        progressDialogqqqqq.setMessage("Please wait...");
        progressDialogqqqqq.setCancelable(false);

        jet_ext_finish2 = (EditText) rootView.findViewById(R.id.jet_ext_finish2);
        jet_story_no2 = (EditText) rootView.findViewById(R.id.jet_story_no2);
        jet_bld_name_2 = (EditText) rootView.findViewById(R.id.jet_bld_name_2);
        jet_FAR_per2 = (EditText) rootView.findViewById(R.id.jet_FAR_per2);
        jet_park_wheel2 = (EditText) rootView.findViewById(R.id.jet_park_wheel2);
        jet_anyoth_park2 = (EditText) rootView.findViewById(R.id.jet_anyoth_park2);
        jet_park4_wheel2 = (EditText) rootView.findViewById(R.id.jet_park4_wheel2);
        jet_no_list2 = (EditText) rootView.findViewById(R.id.jet_no_list2);
        jet_rhw_strc2 = (EditText) rootView.findViewById(R.id.jet_rhw_strc2);
        jet_qnt_flash_no2 = (EditText) rootView.findViewById(R.id.jet_qnt_flash_no2);
        jet_flash_bricks2 = (EditText) rootView.findViewById(R.id.jet_flash_bricks2);
        jet_noFlash_clay2 = (EditText) rootView.findViewById(R.id.jet_noFlash_clay2);
        jet_noClay_brick2 = (EditText) rootView.findViewById(R.id.jet_noClay_brick2);
        jtv_update = (TextView) rootView.findViewById(R.id.tv_updt_build2);
        jtv_notUpdate = (TextView) rootView.findViewById(R.id.tv_notupdt_build2);
        jsp_basemtnt_bld = (Spinner) rootView.findViewById(R.id.sp_basemtnt_bld);

        // The building name can't be edited; setDefault fills it from LocalDataBase.BuildName, not
        // from the response.
        jet_bld_name_2.setFocusable(false);
        jet_bld_name_2.setBackgroundColor(Color.parseColor(ColorContants.Color_LGrey));

        yesno = new ArrayList<>();
        Imei = LocalDataBase.ImeiNumber;
        // Builds one entry per label, using the loop index as the id, so position i always carries
        // id String.valueOf(i).
        for (int i = 0; i <= 2; i++) {
            ModelForOfficeCode SP = new ModelForOfficeCode();
            SP.setOfficeCode(statusname[i]);
            String sts = String.valueOf(i);
            SP.setOfficeId(sts);
            yesno.add(SP);
        }
        Resources res = getResources();
        adaptYesNo = new AdapterForOfficeCode(getActivity(), R.layout.layout_office_row, yesno, res);
        jsp_basemtnt_bld.setAdapter(adaptYesNo);
        // Click handlers are attached right away, but the spinner listener only after a successful
        // fetch. Without a network, SendBaseMent stays null.
        RunService();
        onclicking();
        pageNameAppCrash();
        return rootView;
    }

    String StPageName="BuildingDetailUpdate2";
    /**
     * Records this screen's name in the "Crash_Details" preferences under LocalDataBase.PageName;
     * commit writes synchronously.
     */
    public void pageNameAppCrash(){

        sharedPreferences = getActivity().getSharedPreferences("Crash_Details",0);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", 0);


        editor = sharedPreferences.edit();

        editor.putString(LocalDataBase.PageName,StPageName);
        editor.commit();

    }

    public void RunService() {
        // With no network, only a toast is shown; the form stays empty and no fetch is retried.
        if (!LocalDataBase.isNetwork(getActivity())) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            new GetBuildingDetails2().execute();
        }
    }

    /**
     * Wires the two text buttons: one skips to the next screen without saving, the other validates
     * and posts.
     */
    public void onclicking() {
        jtv_notUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves on without sending anything, leaving the server values unchanged.
                goForward();
            }
        });

        jtv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value is trimmed, so input that is only spaces counts as blank.
                SendClayBricksNo = jet_noClay_brick2.getText().toString().trim();
                SendLiftNo = jet_no_list2.getText().toString().trim();
                SendRHWNo = jet_rhw_strc2.getText().toString().trim();
                SendFlyashFillingQty = jet_qnt_flash_no2.getText().toString().trim();
                SendFlyashBricksNo = jet_flash_bricks2.getText().toString().trim();
                SendFlyashClayBricksNo = jet_noFlash_clay2.getText().toString().trim();
                SendExternalFinishing = jet_ext_finish2.getText().toString().trim();
                SendFARPercentage = jet_FAR_per2.getText().toString().trim();
                SendParkingTwoWheller = jet_park_wheel2.getText().toString().trim();
                SendParkingFourWheller = jet_park4_wheel2.getText().toString().trim();
                SendOtherParking = jet_anyoth_park2.getText().toString().trim();
                SendNoOfStore = jet_story_no2.getText().toString().trim();
                SendBuildName = jet_bld_name_2.getText().toString().trim();
                // A blank becomes null because JSONObject.put with a null value removes the key,
                // so blank fields are left out of the payload.
                if (SendLiftNo.equals("")) {
                    SendLiftNo = null;
                }
                if (SendRHWNo.equals("")) {
                    SendRHWNo = null;
                }
                if (SendFlyashFillingQty.equals("")) {
                    SendFlyashFillingQty = null;
                }
                if (SendFlyashBricksNo.equals("")) {
                    SendFlyashBricksNo = null;
                }
                if (SendClayBricksNo.equals("")) {
                    SendClayBricksNo = null;
                }
                if (SendFlyashClayBricksNo.equals("")) {
                    SendFlyashClayBricksNo = null;
                }
                if (SendFARPercentage.equals("")) {
                    SendFARPercentage = null;
                }
                if (SendParkingTwoWheller.equals("")) {
                    SendParkingTwoWheller = null;
                }
                if (SendParkingFourWheller.equals("")) {
                    SendParkingFourWheller = null;
                }
                if (SendOtherParking.equals("")) {
                    SendOtherParking = null;
                }
                if (SendNoOfStore.equals("")) {
                    SendNoOfStore = null;
                }
                if (SendBuildName.equals("")) {
                    SendBuildName = null;
                }
                // check internet
                if (!LocalDataBase.isNetwork(getActivity())) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else if (SendOtherParking == null && SendNoOfStore == null && (SendBaseMent == null || SendBaseMent.equals("0")) &&
                        SendExternalFinishing.equals("") && SendFARPercentage == null && SendParkingTwoWheller == null &&
                        SendParkingFourWheller == null && SendLiftNo == null && SendRHWNo == null && SendFlyashFillingQty == null &&
                        SendFlyashBricksNo == null && SendFlyashClayBricksNo == null && SendClayBricksNo == null) {
                    Toast.makeText(getActivity(), Message.Fill_One_Field_Atleast, Toast.LENGTH_SHORT).show();
                } else {
                    // Posts the collected Send* values; the task reads the fields in onPreExecute
                    // on the UI thread.
                    new UpdateBuildDetail2().execute();
                }
            }
        });
    }


    /**
     * Runs only after a successful fetch, so every Web* value has been normalised to a non-null
     * string before setText and equals are called.
     */
    public void setDefault() {
        jet_ext_finish2.setText(WebExternalFinishing);
        jet_story_no2.setText(WebNoOfStore);
        jet_bld_name_2.setText(LocalDataBase.BuildName);
        jet_FAR_per2.setText(WebFARPercentage);
        jet_park_wheel2.setText(WebParkingTwoWheller);
        jet_anyoth_park2.setText(WebOtherParking);
        jet_park4_wheel2.setText(WebParkingFourWheller);
        jet_no_list2.setText(WebLiftNo);
        jet_rhw_strc2.setText(WebRHWNo);
        jet_qnt_flash_no2.setText(WebFlyashFillingQty);
        jet_noFlash_clay2.setText(WebFlyashClayBricksNo);
        jet_noClay_brick2.setText(WebClayBricksNo);
        jet_flash_bricks2.setText(WebFlyashBricksNo);
        // Seeds SendBaseMent directly, because the spinner listener is not attached yet. "0"
        // selects position 0, "N" selects No, and any other value such as "Y" selects Yes.
        SendBaseMent = WebBaseMent;
        if (SendBaseMent.equals("0")) {
            jsp_basemtnt_bld.setSelection(0);
        } else if (WebBaseMent.equals("N")) {
            jsp_basemtnt_bld.setSelection(2);
        } else {
            jsp_basemtnt_bld.setSelection(1);
        }
    }

    /**
     * Maps the selected position back to a code: 1 gives "Y", 2 gives "N", and 0 keeps the id "0",
     * which the update check treats as no basement entry.
     */
    public void onItemClicking() {
        jsp_basemtnt_bld.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String Sid = yesno.get(position).getOfficeId().toString();
                if (Sid.equals("1")) {
                    SendBaseMent = "Y";
                } else if (Sid.equals("2")) {
                    SendBaseMent = "N";
                } else {
                    SendBaseMent = Sid;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Back replaces this screen with the inventory list under the list tag.
     */
    @Override
    public void doBack() {

        WorkListInventory jtlList = new WorkListInventory();
        ((WorkActivity) getActivity()).backFragment(jtlList, LocalDataBase.Tag_Inventory_List);
    }

    /**
     * Shared by the skip button and by a successful update; both lead to the remark screen.
     */
    public void goForward() {

        BuildUpdateRemark buildUpdateRemark = new BuildUpdateRemark();
        ((WorkActivity) getActivity()).changefragment(buildUpdateRemark,LocalDataBase.Tag_Invent_Update_Building);
    }

    /**
     * Fetches this building's stored page-two values and hands them to setDefault through the Web*
     * fields.
     */
    private class GetBuildingDetails2 extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        JSONObject emp;
        String jsonStr, url;
        String Result = null;
        JSONArray ArrDetail;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialogqqqqq.show();

            // Create the url
            url = getResources().getString(R.string.Url_Building_Detail);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "BuildingId=" + LocalDataBase.BuildingId + "&";
            url += "BranchType=" + LocalDataBase.BranchType + "&";
            url += "GetType=" + "2";
            url = Url.GetUrl(url);

        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                JPRS = new JSONParser();
                // A NullPointerException here leaves jsonStr null, which the next check reports as
                // failure.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // With no body, WebResponse becomes "false" and the alert shows WebMessage.
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    // The details are read only when Result is the string "true", and only from
                    // the first element of GetBuildingInput2List. An empty list throws
                    // JSONException, which is reported as failure.
                    if (WebResponse.equals("true")) {
                        ArrDetail = new JSONObject(jsonStr).getJSONArray("GetBuildingInput2List");
                        JSONObject c = ArrDetail.getJSONObject(0);
                        WebNoOfStore = c.getString("NoOfStore");
                        WebBaseMent = c.getString("BaseMent");
                        WebExternalFinishing = c.getString("ExternalFinishing");
                        WebFARPercentage = c.getString("FARPercentage");
                        WebParkingTwoWheller = c.getString("ParkingTwoWheller");
                        WebParkingFourWheller = c.getString("ParkingFourWheller");
                        WebOtherParking = c.getString("OtherParking");
                        WebLiftNo = c.getString("LiftNo");
                        WebRHWNo = c.getString("RHWNo");
                        WebFlyashFillingQty = c.getString("FlyashFillingQty");
                        WebFlyashBricksNo = c.getString("FlyashBricksNo");
                        WebFlyashClayBricksNo = c.getString("FlyashClayBricksNo");
                        WebClayBricksNo = c.getString("ClayBricksNo");

                        // Treat missing, null or zero values as empty ("0" for the basement selection)
                        if (WebNoOfStore == null || WebNoOfStore.equals("") || WebNoOfStore.equals("null") || WebNoOfStore.equals("0") || WebNoOfStore.equals("NULL")) {
                            WebNoOfStore = "";
                        }
                        if (WebBaseMent == null || WebBaseMent.equals("") || WebBaseMent.equals("null") || WebBaseMent.equals("0") || WebBaseMent.equals("NULL")) {
                            WebBaseMent = "0";
                        }
                        if (WebExternalFinishing == null || WebExternalFinishing.equals("") || WebExternalFinishing.equals("null") ||
                                WebExternalFinishing.equals("0")||WebExternalFinishing.equals("NULL")) {
                            WebExternalFinishing = "";
                        }
                        // For FARPercentage and FlyashFillingQty, "0.00" is also treated as empty,
                        // so "0.00" shows as a blank field.
                        if (WebFARPercentage == null || WebFARPercentage.equals("") || WebFARPercentage.equals("null") ||
                                WebFARPercentage.equals("0") || WebFARPercentage.equals("0.00")||WebFARPercentage.equals("NULL")) {
                            WebFARPercentage = "";
                        }
                        if (WebParkingTwoWheller == null || WebParkingTwoWheller.equals("") ||
                                WebParkingTwoWheller.equals("null") || WebParkingTwoWheller.equals("0")||WebParkingTwoWheller.equals("NULL")) {
                            WebParkingTwoWheller = "";
                        }
                        if (WebParkingFourWheller == null || WebParkingFourWheller.equals("") ||
                                WebParkingFourWheller.equals("null") || WebParkingFourWheller.equals("0")||WebParkingFourWheller.equals("NULL")) {
                            WebParkingFourWheller = "";
                        }
                        if (WebOtherParking == null || WebOtherParking.equals("") || WebOtherParking.equals("null") || WebOtherParking.equals("0")||WebOtherParking.equals("NULL")) {
                            WebOtherParking = "";
                        }
                        if (WebLiftNo == null || WebLiftNo.equals("") || WebLiftNo.equals("null") || WebLiftNo.equals("0")||WebLiftNo.equals("NULL")) {
                            WebLiftNo = "";
                        }
                        if (WebRHWNo == null || WebRHWNo.equals("") || WebRHWNo.equals("null") || WebRHWNo.equals("0")||WebRHWNo.equals("NULL")) {
                            WebRHWNo = "";
                        }
                        if (WebFlyashFillingQty == null || WebFlyashFillingQty.equals("") || WebFlyashFillingQty.equals("null") ||
                                WebFlyashFillingQty.equals("0") || WebFlyashFillingQty.equals("0.00")||WebFlyashFillingQty.equals("NULL")) {
                            WebFlyashFillingQty = "";
                        }
                        if (WebFlyashBricksNo == null || WebFlyashBricksNo.equals("") || WebFlyashBricksNo.equals("null") || WebFlyashBricksNo.equals("0")||WebFlyashBricksNo.equals("NULL")) {
                            WebFlyashBricksNo = "";
                        }
                        if (WebFlyashClayBricksNo == null || WebFlyashClayBricksNo.equals("") || WebFlyashClayBricksNo.equals("null") || WebFlyashClayBricksNo.equals("0")||WebFlyashClayBricksNo.equals("NULL")) {
                            WebFlyashClayBricksNo = "";
                        }
                        if (WebClayBricksNo == null || WebClayBricksNo.equals("") || WebClayBricksNo.equals("null") || WebClayBricksNo.equals("0")||WebClayBricksNo.equals("NULL")) {
                            WebClayBricksNo = "";
                        }


                    }
                } catch (JSONException e) {
                    // Any missing key or malformed body counts as failure.
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // On "true", the form is filled and the spinner listener is attached in that order.
            // Otherwise a dialog whose only button goes back to the inventory list keeps the user
            // from editing a form that was never loaded.
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {
                if (WebResponse.equals("true")) {
                    setDefault();
                    onItemClicking();
                } else {
                    AlertDialog.Builder alertadd = new AlertDialog.Builder(getActivity());
                    alertadd.setMessage(WebMessage);
                    alertadd.setPositiveButton("Go Back", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int sumthin) {
                            doBack();
                        }
                    });
                    alertadd.create().show();
                }
            } else {
                AlertDialog.Builder alertadd = new AlertDialog.Builder(getActivity());
                alertadd.setMessage(Message.App_Crash_Message);
                alertadd.setPositiveButton("Go Back", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int sumthin) {
                        doBack();
                    }
                });
                alertadd.create().show();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Sends the edited page-two values as a one-element JSON array and moves on only when the
     * server reports success.
     */
    private class UpdateBuildDetail2 extends AsyncTask<String, String, String> {

        JSONParser JPRS;
        String jsonStr, url;
        String Result = null;
        ProgressDialog progressDialogqqqqq2;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();
        String Resulttttttt = null;
        String intime_response = "", intime_message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses its own dialog, so the fetch dialog's state doesn't matter here.
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();
            url = getString(R.string.Url_PostPhoto_Invent_Build);
            try {
                // Null Send* values drop their keys. BaseMent may be "Y", "N", "0" or null if the
                // fetch never succeeded.
                jsonObj.put("NoOfStore", SendNoOfStore);
                jsonObj.put("BaseMent", SendBaseMent);
                jsonObj.put("ExternalFinishing", SendExternalFinishing);
                jsonObj.put("FARPercentage", SendFARPercentage);
                jsonObj.put("ParkingTwoWheller", SendParkingTwoWheller);
                jsonObj.put("ParkingFourWheller", SendParkingFourWheller);
                jsonObj.put("OtherParking", SendOtherParking);
                jsonObj.put("LiftNo", SendLiftNo);
                jsonObj.put("RHWNo", SendRHWNo);
                jsonObj.put("FlyashFillingQty", SendFlyashFillingQty);
                jsonObj.put("FlyashBricksNo", SendFlyashBricksNo);
                jsonObj.put("FlyashClayBricksNo", SendFlyashClayBricksNo);
                jsonObj.put("ClayBricksNo", SendClayBricksNo);
                // The office, user and building ids are sent as integers, parsed from the strings
                // held in LocalDataBase.
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("BuildingId", Integer.parseInt(LocalDataBase.BuildingId));
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", Imei);
                // Marks this payload as the second update step.
                jsonObj.put("UpdateStep", "2");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The single object is wrapped in an array, because HttpPostCall.call takes a
            // JSONArray.
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // A null result means no usable response, so the else branch sets a failure.
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());
                if (Resulttttttt != null) {
                    JSONObject responseObj = new JSONObject(Resulttttttt);
                    intime_message = responseObj.getString("Message");
                    // Result is read only when Message is JSON null, which getString returns as
                    // "null". Any other message counts as failure. For example,
                    // {"Result":"true","Message":"null"} gives "true", but a message with text
                    // gives "false".
                    if (intime_message == null || intime_message.equals("null")) {
                        intime_response = responseObj.getString("Result");
                    } else {
                        intime_response = "false";
                    }
                } else {
                    intime_response = "false";
                    intime_message = "Run time error";
                }
                System.out.println("response" + intime_response);
            } catch (JSONException e) {
                e.printStackTrace();
                // onPostExecute shows the crash message on the UI thread
                intime_response = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // "true" shows a toast and moves forward. Any other value keeps the user on the form
            // with a not-updated toast. Null, set when the response can't be parsed, shows the
            // crash message.
            progressDialogqqqqq2.dismiss();
            if (intime_response != null) {
                if (intime_response.equals("true")) {
                    Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
                    goForward();
                } else {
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
