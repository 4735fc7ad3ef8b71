/*
 * Third step of a court-case update screen: it loads the case's existing parties and a list of
 * selectable parties from the court-case detail service, lets the user add parties with contact
 * details or delete listed ones, and posts the changes. GetArbitratorDetail runs from onCreateView
 * and fills modelForExistParties and appointAuths, which back the list view and the spinner
 * through their adapters. Adding and deleting edit modelForExistParties in place, deletions record
 * their IDs in StBuilder2, and both set IsUpdate. The update button flattens these into
 * SendString1 and SendString2 for UpdateCourtCaseInfo3. A successful post, a load whose result is
 * not "true", or the skip button moves on to UpdateInfo4, and back returns to CaseList.
 */
package com.fennenor.AfterLogin.LitigationModule.CourtCase;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.litigationAdapters.AdapterForAppointAuth;
import com.fennenor.Adapters.litigationAdapters.AdapterForExistingParties;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.LitigationModule.common.CaseList;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.litigation.ModelForAppointAuth;
import com.fennenor.Models.litigation.ModelForExistParties;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with WorkActivity as the back-press listener, so the host activity calls doBack
 * instead of its default back handling while this fragment is shown.
 */
public class UpdateInfo3 extends Fragment implements WorkActivity.OnBackPressedListener {
    View rootView;
    TextView jtv_not_update, jtv_update, jtv_add_parties;
    EditText jet_address, jet_email, jet_phone, jet_mobile, jet_name;
    ListView jlv_parties;
    Spinner jsp_parties;
    LinearLayout jll_partylist;
    AppClass appClass;
    /**
     * Spinner source; after loading, index 0 is a "----Select One----" placeholder with ID "0",
     * followed by the parties returned under ListParties.
     */
    ArrayList<ModelForAppointAuth> appointAuths;
    AdapterForAppointAuth adapterForAppointAuth;
    /**
     * Parties currently attached to the case: entries loaded from the server plus any added on
     * screen, minus any deleted. The adapter holds this same list instance, so changes show once
     * the adapter is reset or notified.
     */
    ArrayList<ModelForExistParties> modelForExistParties;
    AdapterForExistingParties adapterForExistingParties;
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    String WebResponse, WebName, WebID, WebpartiesId, WebPartiesName, WebPartiesAddress, WebPhoneNo, WebMessage, WebMobileNo, WebEmail, WebPartiesName1,
            WebAddress, WebMono;
    /**
     * Set by the spinner's selection listener; these stay null until the user picks something,
     * which the add handler allows for in its null checks.
     */
    String SelectedPartyId, SelectedPartyName;
    String StPageName = "UpdateInfo3";
    String imeiNo = "";
    String SendString1 = "", SendString2 = "";
    /**
     * StBuilder1 is rebuilt from scratch on every update tap; StBuilder2 only grows, collecting
     * one "id|" per confirmed delete for as long as this fragment instance lives.
     */
    StringBuilder StBuilder1 = new StringBuilder(), StBuilder2 = new StringBuilder();
    /**
     * "1" once the user has added or deleted at least one party; the update button refuses to post
     * while it is still "0".
     */
    String IsUpdate = "0";
    /**
     * Chosen by setUserDetail and used as DivId in the load request.
     */
    String OfficeId = "", UserType = "";

    public UpdateInfo3() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are looked up first because setUserDetail, onclick and the load task all depend on
        // them or on the fields set here.
        rootView = inflater.inflate(R.layout.layout_ccase_info3, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        appClass = (AppClass) getActivity().getApplication();
        jtv_not_update = (TextView) rootView.findViewById(R.id.tv_not_upd_ccase_info3);
        jtv_update = (TextView) rootView.findViewById(R.id.tv_upd_ccase_info3);
        jet_address = (EditText) rootView.findViewById(R.id.et_address_ccase);
        jet_email = (EditText) rootView.findViewById(R.id.et_emailid_ccase);
        jet_phone = (EditText) rootView.findViewById(R.id.et_phoneno_ccase);
        jet_mobile = (EditText) rootView.findViewById(R.id.et_mobileno_ccase);
        jet_name = (EditText) rootView.findViewById(R.id.et_ccase_name);
        jsp_parties = (Spinner) rootView.findViewById(R.id.sp_parties_ccase);
        jtv_add_parties = (TextView) rootView.findViewById(R.id.tv_add_parties);
        jlv_parties = (ListView) rootView.findViewById(R.id.lv_exst_parties);
        jll_partylist = (LinearLayout) rootView.findViewById(R.id.ll_parties_list);
        // Hidden until at least one party exists, either from the load result or from a local add.
        jll_partylist.setVisibility(View.GONE);

        //Get UserDetail
        setUserDetail();

        //onclick
        onclick();
        imeiNo = LocalDataBase.ImeiNumber;
        Resources res = getResources();
        modelForExistParties = new ArrayList<ModelForExistParties>();
        appointAuths = new ArrayList<ModelForAppointAuth>();
        // Both adapters wrap the list objects created just above, so the load task and the click
        // handlers fill these same instances rather than new ones.
        adapterForAppointAuth = new AdapterForAppointAuth(getActivity(), R.layout.layout_office_row, appointAuths, res);
        adapterForExistingParties = new AdapterForExistingParties(getActivity(), R.layout.layout_row_parties, modelForExistParties, res);
        // Starts the load; the spinner and list listeners are attached only when it succeeds (see
        // onPostExecute).
        new GetArbitratorDetail().execute();
        pageNameAppCrash();
        return rootView;
    }

    /**
     * Records this page's name under LocalDataBase.PageName in the "Crash_Details" preferences;
     * commit writes synchronously, so the value is stored before onCreateView returns.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", 0);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", 0);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Users of type "D" or "SD" work under their own office; for every other type, the office and
     * user type come from the entry last clicked in the list on an earlier screen.
     */
    public void setUserDetail() {
        if (LocalDataBase.UserType.equals("D") || LocalDataBase.UserType.equals("SD")) {
            OfficeId = LocalDataBase.OfficeId;
            UserType = LocalDataBase.UserType;
        } else {
            OfficeId = LocalDataBase.List_Click_Office_ID;
            UserType = LocalDataBase.List_Click_UserType;
        }
    }


    /**
     * Wires the three buttons: add a party locally, post all changes, or skip to the next step.
     */
    public void onclick() {
        jtv_add_parties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Field values are trimmed, so input made only of spaces counts as empty in the
                // checks below.
                String StMobile = jet_mobile.getText().toString().trim();
                String StPhoneNo = jet_phone.getText().toString().trim();
                String StParties_Name1 = jet_name.getText().toString().trim();
                String StParties_Name = SelectedPartyName;
                String StParties_Id = SelectedPartyId;
                String StAddress = jet_address.getText().toString().trim();
                String StEmailId = jet_email.getText().toString().trim();

                String PartyExist = "";


                // Duplicate check: the party picked in the spinner is compared by ID against every
                // listed party. For example, if party "5" is already listed and "5" is selected
                // again, PartyExist becomes "1" and the add is refused. An ID of "0" (the
                // placeholder) never counts as a duplicate.
                if (modelForExistParties.size() != 0) {
                    for (int i = 0; i < modelForExistParties.size(); i++) {
                        if (StParties_Id != null && StParties_Id.equals(modelForExistParties.get(i).getPartiesId()) && !StParties_Id.equals("0")) {
                            PartyExist = "1";
                            break;
                        } else {
                            PartyExist = "0";
                        }

                    }
                } else {
                    PartyExist = "0";
                }

                // Checks run in a fixed order and only the first failure is reported: duplicate,
                // placeholder selected, name, phone (exactly 11 characters), mobile (exactly 10
                // characters and accepted by isvalidnumber), email (present and accepted by
                // isValidEmail), then address. For example, phone "0123456789" has 10 characters
                // and is rejected with EnterCorrectPhono.
                if (PartyExist.equals("1")) {
                    Toast.makeText(getActivity(), Message.Party_Exist, Toast.LENGTH_SHORT).show();
                } else if (StParties_Id != null && StParties_Id.equals("0")) {
                    Toast.makeText(getActivity(), Message.SelectParty, Toast.LENGTH_SHORT).show();
                } else if (StParties_Name1 == null || StParties_Name1.equals("")) {
                    Toast.makeText(getActivity(), Message.PartyNameEnter, Toast.LENGTH_SHORT).show();
                } else if (StPhoneNo == null || StPhoneNo.equals("")) {
                    Toast.makeText(getActivity(), Message.EnterPhono, Toast.LENGTH_SHORT).show();
                } else if (StPhoneNo.length() != 11) {
                    Toast.makeText(getActivity(), Message.EnterCorrectPhono, Toast.LENGTH_SHORT).show();
                } else if (StMobile == null || StMobile.equals("")) {
                    Toast.makeText(getActivity(), Message.EnterMono, Toast.LENGTH_SHORT).show();
                } else if (StMobile.length() != 10) {
                    Toast.makeText(getActivity(), Message.EnterCorrectMono, Toast.LENGTH_SHORT).show();
                } else if (appClass.isvalidnumber(StMobile).equals("False")) {
                    Toast.makeText(getActivity(), Message.EnterCorrectMono, Toast.LENGTH_SHORT).show();
                } else if (StEmailId == null || StEmailId.equals("")) {
                    Toast.makeText(getActivity(), Message.EnterEmailId, Toast.LENGTH_SHORT).show();
                } else if (appClass.isValidEmail(StEmailId) == false) {
                    Toast.makeText(getActivity(), Message.CorrectEnterAddress, Toast.LENGTH_SHORT).show();
                } else if (StAddress == null || StAddress.equals("")) {
                    Toast.makeText(getActivity(), Message.EnterAddress, Toast.LENGTH_SHORT).show();
                } else if (StParties_Id.equals("0")) {
                    Toast.makeText(getActivity(), Message.SelectParty, Toast.LENGTH_SHORT).show();
                } else {
                    // The new entry keeps the spinner's display name and ID plus the typed name
                    // and contact details; it is only held locally until the update button posts
                    // it.
                    ModelForExistParties modelForExistParties1 = new ModelForExistParties();
                    modelForExistParties1.setPartiesName(StParties_Name);
                    modelForExistParties1.setPartiesName1(StParties_Name1);
                    modelForExistParties1.setPhoneNo(StPhoneNo);
                    modelForExistParties1.setMobileNo(StMobile);
                    modelForExistParties1.setEmailId(StEmailId);
                    modelForExistParties1.setAddress(StAddress);
                    modelForExistParties1.setPartiesId(StParties_Id);
                    modelForExistParties.add(modelForExistParties1);
                    // Resetting the adapter makes the list view pick up the entry just added to
                    // the shared list.
                    jlv_parties.setAdapter(adapterForExistingParties);
                    if (jll_partylist.getVisibility() == View.GONE) {
                        jll_partylist.setVisibility(View.VISIBLE);
                        jlv_parties.setVisibility(View.VISIBLE);
                    }

                    // Marks that there is something to post, which unlocks the update button's
                    // IsUpdate check.
                    IsUpdate = "1";


                }

            }
        });


        // Builds the two payload strings from the current state and posts them only when the
        // network is up and something has changed.
        jtv_update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (modelForExistParties.size() != 0) {
                    // Clearing the builder first stops a second tap from sending every party
                    // twice.
                    StBuilder1.replace(0, StBuilder1.length(), "");
                    String StData = StBuilder1.toString();
                    for (int i = 0; i < modelForExistParties.size(); i++) {
                        StBuilder1.append(modelForExistParties.get(i).getPartiesId() + ",");
                        StBuilder1.append(modelForExistParties.get(i).getPartiesName1() + ",");
                        StBuilder1.append(modelForExistParties.get(i).getAddress() + ",");
                        StBuilder1.append(modelForExistParties.get(i).getPhoneNo() + ",");
                        StBuilder1.append(modelForExistParties.get(i).getMobileNo() + ",");
                        StBuilder1.append(modelForExistParties.get(i).getEmailId() + "|");
                    }
                    SendString1 = StBuilder1.toString();

                } else {
                    SendString1 = "";
                }

                // SendString2 is the accumulated list of deleted IDs, e.g. "4|9|" after deleting
                // parties 4 and 9.
                if (StBuilder2.toString() != null && !StBuilder2.toString().equals("") && !StBuilder2.equals("null")) {
                    SendString2 = StBuilder2.toString();
                } else {
                    SendString2 = "";
                }

                System.out.println("String1" + SendString1);
                System.out.println("String2" + SendString2);


                // The order matters: a missing connection is reported before the no-change case.
                // The final check also catches the case where the user changed things but the
                // resulting lists are empty.
                if (!appClass.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                } else if (IsUpdate.equals("0")) {
                    Toast.makeText(getActivity(), Message.NoParty, Toast.LENGTH_SHORT).show();
                } else if (SendString1.equals("") && SendString2.equals("")) {
                    Toast.makeText(getActivity(), Message.NoParty, Toast.LENGTH_SHORT).show();
                } else {
                    new UpdateCourtCaseInfo3().execute();
                }
            }
        });

        // Skips this step without posting anything.
        jtv_not_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                goForward();

            }
        });

    }


    @Override
    public void doBack() {
        CaseList caseList = new CaseList();
        ((WorkActivity) getActivity()).backFragment(caseList, LocalDataBase.Tag_CaseList);
    }

    /**
     * Replaces this fragment with step 4 of the court-case update, under the court-case-updation
     * tag.
     */
    public void goForward() {
        UpdateInfo4 updateInfo4 = new UpdateInfo4();
        ((WorkActivity) getActivity()).changefragment(updateInfo4, LocalDataBase.Tag_Court_Case_Updation);
    }

    /**
     * Shows a yes/no dialog that cannot be dismissed by tapping outside or by cancelling, so the
     * user must pick one button. DelPos indexes modelForExistParties, and ArbitratorId is the
     * party ID recorded for the server-side delete.
     */
    public void AskDelete(String StMessage, final int DelPos, final String ArbitratorId) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + StMessage);
        TextView dialog_header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        dialog_header.setText(StMessage);
        tv_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();

            }
        });

        tv_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Removal is local only; the server learns about it through StBuilder2 when the
                // update button is pressed.
                modelForExistParties.remove(DelPos);
                // IDs are appended with a trailing "|", so deleting parties 4 and then 9 gives
                // "4|9|".
                StBuilder2.append(ArbitratorId + "|");
                int litigComp = modelForExistParties.size();
                String pos = String.valueOf(litigComp);
                // A delete counts as a change even if it leaves the list empty, so it can still be
                // posted.
                IsUpdate = "1";
                // With no parties left, the container is hidden and the adapter notified;
                // otherwise the adapter is reset so the list view redraws without the removed row.
                if (modelForExistParties.size() == 0) {
                    jll_partylist.setVisibility(View.GONE);
                    adapterForExistingParties.notifyDataSetChanged();
                    jlv_parties.setFocusable(false);
                } else {
                    jlv_parties.setAdapter(adapterForExistingParties);
                }
                dialog.dismiss();


            }
        });
        dialog.show();
    }

    /**
     * Attaches the spinner and list listeners. It is called only after a successful load, so
     * before that, taps on the list do nothing and SelectedPartyId stays null.
     */
    public void OncItemClick() {
        jsp_parties.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Spinner positions line up with appointAuths indexes, so selecting position 0
                // stores the placeholder ID "0", which the add handler rejects with SelectParty.
                String StApproveAuthId = appointAuths.get(i).getApproveAuthId();
                String StApppointAuthName = appointAuths.get(i).getApproveAuthName();
                SelectedPartyId = StApproveAuthId;
                SelectedPartyName = StApppointAuthName;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        jlv_parties.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

                // Tapping any listed party, whether loaded or added locally, asks for confirmation
                // before deleting it by position.
                if (modelForExistParties.size() != 0) {
                    String StArbitratorId = modelForExistParties.get(pos).getPartiesId().toString();
                    AskDelete("Do you want to delete", pos, StArbitratorId);
                }
            }
        });
    }


        /* Get Arbitrator Detail Class*/


    private class GetArbitratorDetail extends AsyncTask<String, String, String> {

        /**
         * Loads the case's parties (GetType 3) and the selectable party list. It fills both shared
         * lists on the background thread and binds them to the views in onPostExecute.
         */
        private String Result = null;
        ProgressDialog progressDialogqqqqq;
        String url, jsonStr;
        JSONParser JPRS;
        JSONObject emp;
        JSONArray ArrDetail, ArrAppAthlist, ArrSubList, ArrConList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress dialog cannot be cancelled, which blocks input until onPostExecute
            // dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_CourCase_Detail);
            // Query parameters are appended as key=value pairs joined by "&", with no encoding,
            // before Url.GetUrl processes the full string.
            url += "AppLoginId" + "=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword" + "=" + getString(R.string.AppPassword) + "&";
            url += "WSName" + "=" + getString(R.string.WSName) + "&";
            url += "DivId" + "=" + OfficeId + "&";
            url += "status" + "=" + "open" + "&";
            url += "CourtCaseId" + "=" + LocalDataBase.CourtCase_ID + "&";
            url += "GetType" + "=" + "3";
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Creating service handler class instance
                JPRS = new JSONParser();
                // A NullPointerException here is caught and leaves jsonStr null, which is then
                // treated the same as no response.
                jsonStr = JPRS.makeServiceCall(url, 1);

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // Any JSON error while parsing, including a missing key, sets WebResponse to
                    // "false", so onPostExecute skips straight to the next step.
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        ArrDetail = jsonObj.getJSONArray("ListPartiesDetail");
                        int count = ArrDetail.length();

                        for (int i = 0; i < count; i++) {
                            JSONObject c = ArrDetail.getJSONObject(i);
                            WebpartiesId = c.getString("PartiesId");
                            WebPartiesName = c.getString("PartiesName");
                            WebPartiesAddress = c.getString("Address");
                            WebPhoneNo = c.getString("PhoneNo");
                            WebMobileNo = c.getString("MobileNo");
                            WebEmail = c.getString("EmailId");
                            WebPartiesName1 = c.getString("PartiesName1");

                            // Missing values, empty values and the text "null" are all stored as
                            // "0". These placeholders are shown in the list and are later sent
                            // back unchanged in SendString1.
                            if (WebpartiesId == null || WebpartiesId.equals("") || WebpartiesId.equals("null")) {
                                WebpartiesId = "0";
                            }
                            if (WebPartiesName == null || WebPartiesName.equals("") || WebPartiesName.equals("null")) {
                                WebPartiesName = "0";
                            }
                            if (WebPartiesAddress == null || WebPartiesAddress.equals("") || WebPartiesAddress.equals("null")) {
                                WebPartiesAddress = "0";
                            }
                            if (WebPhoneNo == null || WebPhoneNo.equals("") || WebPhoneNo.equals("null")) {
                                WebPhoneNo = "0";
                            }
                            if (WebMobileNo == null || WebMobileNo.equals("") || WebMobileNo.equals("null")) {
                                WebMobileNo = "0";
                            }
                            if (WebEmail == null || WebEmail.equals("") || WebEmail.equals("null")) {
                                WebEmail = "0";
                            }
                            if (WebPartiesName1 == null || WebPartiesName1.equals("") || WebPartiesName1.equals("null")) {
                                WebPartiesName1 = "0";
                            }


                            ModelForExistParties modelForExistParties1 = new ModelForExistParties();

                            modelForExistParties1.setPartiesName1(WebPartiesName1);
                            modelForExistParties1.setPartiesName(WebPartiesName);
                            modelForExistParties1.setAddress(WebPartiesAddress);
                            modelForExistParties1.setPhoneNo(WebPhoneNo);
                            modelForExistParties1.setMobileNo(WebMobileNo);
                            modelForExistParties1.setEmailId(WebEmail);
                            modelForExistParties1.setPartiesId(WebpartiesId);
                            modelForExistParties.add(modelForExistParties1);

                        }

                        // The placeholder is added before the real entries so it becomes spinner
                        // position 0 and is the default selection.
                        ModelForAppointAuth modelForAppointAuthmain = new ModelForAppointAuth();
                        modelForAppointAuthmain.setApproveAuthName("----Select One----");
                        modelForAppointAuthmain.setApproveAuthId("0");
                        appointAuths.add(modelForAppointAuthmain);
                        ArrAppAthlist = jsonObj.getJSONArray("ListParties");
                        int count1 = ArrAppAthlist.length();
                        for (int j = 0; j < count1; j++) {
                            JSONObject c = ArrAppAthlist.getJSONObject(j);
                            WebName = c.getString("Name");
                            WebID = c.getString("Id");

                            ModelForAppointAuth modelForAppointAuth = new ModelForAppointAuth();
                            modelForAppointAuth.setApproveAuthName(WebName);
                            modelForAppointAuth.setApproveAuthId(WebID);
                            appointAuths.add(modelForAppointAuth);
                        }
                    }
                } catch (JSONException e) {
                    WebResponse = "false";
                }


            } else {
                WebResponse = "false";
            }

            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread once the lists are filled, so binding the adapters here is the
            // first time the views see the loaded data.
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {

                if (WebResponse.equals("true")) {
                    // The list container is shown only when the server returned at least one
                    // party; otherwise it stays hidden from onCreateView.
                    if (modelForExistParties.size() != 0) {
                        jlv_parties.setAdapter(adapterForExistingParties);
                        jll_partylist.setVisibility(View.VISIBLE);
                        OncItemClick();
                    }
                    if (appointAuths.size() != 0) {
                        jsp_parties.setAdapter(adapterForAppointAuth);
                        OncItemClick();
                    }
                } else {
                    // A load that did not report "true" skips this step entirely rather than
                    // showing an empty form.
                    goForward();
                }

            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {

        }

    }



        /* PostCall for Update */

    private class UpdateCourtCaseInfo3 extends AsyncTask<String, String, String> {
        /**
         * Posts the flattened party changes for update step 3. The request body is a JSON array
         * holding one object, built in onPreExecute from SendString1, SendString2 and the session
         * values in LocalDataBase.
         */
        private String Result = null;
        ProgressDialog progressDialogqqqqq2;
        String url, jsonStr;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject(), jsonObj1 = new JSONObject();
        String Resulttttttt = null, intime_response = "", intime_message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();
            url = getString(R.string.Url_PostDetail_CourtCae);

            try {
                jsonObj.put("PartiesDeleteListIds", SendString2);
                jsonObj.put("PartiesListIds", SendString1);
                // OfficeId, UserId and CourtCase_ID must be decimal integer strings.
                // Integer.parseInt throws NumberFormatException for anything else, and the catch
                // below handles only JSONException. This uses the session's own OfficeId, not the
                // one chosen in setUserDetail.
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("CourtCaseId", Integer.parseInt(LocalDataBase.CourtCase_ID));
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", imeiNo);
                jsonObj.put("UpdateStep", "3");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The object is wrapped in jarr because HttpPostCall.call is handed the array, not the
            // bare object.
            jarr.put(jsonObj);
            String JSONString = jsonObj.toString();
            System.out.println("JSONString" + JSONString);
        }

        @Override
        protected String doInBackground(String... params) {
            JSONObject jobj = null;
            Resulttttttt = null;

            try {

                // The call runs on the background thread; a null result is treated as a failed
                // update with the message "Run time error".
                Resulttttttt = HttpPostCall.call(url, jarr, getActivity());


                if (Resulttttttt != null) {
                    jobj = new JSONObject(Resulttttttt);
                    String message = jobj.getString("Message");

                    // A Message other than the literal "null" is taken as a failure, whatever
                    // Result says. For example, {"Result":"true","Message":"null"} succeeds, while
                    // {"Result":"true","Message":"Saved"} is reported as not updated.
                    if (message != null && !message.equals("null")) {
                        intime_message = message;
                        intime_response = "false";
                    } else {
                        intime_response = jobj.getString("Result");
                        intime_message = message;
                    }

                } else {
                    intime_response = "false";
                    intime_message = "Run time error";
                }
                System.out.println("response" + intime_response);
            } catch (JSONException e) {
                e.printStackTrace();
                // No Toast off the UI thread; onPostExecute shows the crash message
                intime_response = null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq2.dismiss();

            if (intime_response != null) {
                // Only a "true" result leaves this screen; on failure the user stays here with
                // their local changes intact and can retry.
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
