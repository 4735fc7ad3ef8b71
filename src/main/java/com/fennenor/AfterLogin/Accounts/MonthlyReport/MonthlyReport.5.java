package com.fennenor.AfterLogin.Accounts.MonthlyReport;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennenor.Adapters.common.AdapterForOfficeCode;
import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.common.ModelForOfficeCode;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class

        MonthlyReport extends Fragment implements WorkActivity.OnBackPressedListener {

    /**
     * Every request callback overwrites these shared fields, so they only ever hold the result of
     * the latest response.
     */
    String WebResponse, WebMessage;

    String ZoneID = "0";                                                                     //This Variable is used to store the Zone ID used to load the Circle list.
    String DivID = "0";                                                                      //This Variable is used to store your selected Division ID.
    String FilerID = "0";                                                                    //This Variable is used to store your selected Filter Data like Circle or Division.
    String FinYear = "0";                                                                    //This Variable is used to store your selected Financial Year.
    String FinMonth = "0";                                                                   //This Variable is used to store your selected Financial Month.
    String MajorHead = "0";                                                                  //This Variable is used to store your selected MajorHead data.
    String MajorHeadName = "", MajorHead74 = "", MajorHeadName74 = "";

    /**
     * Each list keeps a placeholder with id "0" at index 0 once loaded. Throughout this class "0"
     * means nothing selected.
     */
    ArrayList<ModelForOfficeCode> circleOffice, subDivOffice,                                //Model Class ArrayList for Empty ArrayList Like Circle,SubDivision and Division
            divisionOffice, modelMajorHead;

    AdapterForOfficeCode adapterforCircle, adapterforSubDiv, adapterforDivision, adapterforMajorHead;          //Adapter Class for fill Data for Spinner like Circle ,SubDivision and Division

    Spinner llMajor_HeadSP, llMonthSP, sp_SubDivision, llMajor_HeadownSP;

    LinearLayout LLReport, LLMAD, Form, Form1, Form2, Form3, Form4, Form5, llMajor_Headown;

    ScrollView Parent_Layout;

    TextView HeadingReport;

    /**
     * This counter drives doBack. While it is 0, a back press closes the report view. After it has
     * been incremented, the next back press leaves for the home fragment.
     */
    int i = 0;

    String Flage = "";

    String FlageLL = "";         ///this is flage is used to check which page active value 5 forMonthly Report and ValueLL 6 form 7 4 report

   private void GetFilteredCircles() {

        //This method is used to get the Circle data and fill Spinner

        RequestQueue rq = Volley.newRequestQueue(getActivity());

        // Path segments are joined in a fixed order: base, login id, password, service name,
        // parent id, then a level letter. Here the parent is ZoneID and "C" asks for circles. With
        // ZoneID "0" the tail is "/0/C".
        String circles = getString(R.string.AccountGetOfficeListForBudget_A) + "/" + getString(R.string.AppLoginId) + "/";
        circles = circles + getString(R.string.AppPassword) + "/";
        circles = circles + getString(R.string.WSName) + "/";
        circles = circles + ZoneID + "/";
        circles = circles + "C";
        circles = Url.GetUrl(circles);

        final ProgressDialog PD = new ProgressDialog(getActivity());
        PD.setMessage("Processing...");
        PD.setTitle("Please wait");
        // The dialog cannot be cancelled by the user. The success path, the JSONException path and
        // the error listener each dismiss it.
        PD.setCancelable(false);
        PD.show();

        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
                circles, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            WebResponse = response.getString("Result");
                            WebMessage = response.getString("Message");

                            // Only a Result of exactly "true" refills the list. Any other value
                            // dismisses the dialog and leaves the spinner with its old adapter and
                            // data.
                            if (WebResponse.equals("true")) {

                                // The list is cleared before the placeholder is added, so repeated
                                // loads never stack duplicate entries.
                                circleOffice.clear();

                                ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                                modelForOfficeCode.setOfficeCode("----Select One----");
                                modelForOfficeCode.setOfficeId("0");
                                circleOffice.add(modelForOfficeCode);

                                JSONArray array = response.getJSONArray("ParentWiseOffIceList");

                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject obj = array.getJSONObject(i);

                                    String OfficeName = obj.getString("OfficeName");
                                    String OfficeID = obj.getString("OfficeID");
                                    String ParentID = obj.getString("ParentID");

                                    ModelForOfficeCode modelOffice = new ModelForOfficeCode();
                                    modelOffice.setOfficeCode(OfficeName);
                                    modelOffice.setOfficeId(OfficeID);
                                    modelOffice.setParentID(ParentID);
                                    circleOffice.add(modelOffice);
                                }
                            }
                            PD.dismiss();

                            if (WebResponse != null) {

                                if (WebResponse.equals("true")) {

                                    // Circles are shown in llMonthSP and divisions in
                                    // llMajor_HeadSP. The adapter and listener are bound again on
                                    // every successful load.
                                    llMonthSP.setAdapter(adapterforCircle);
                                    llMonthSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                            // An id of "0" means the placeholder is selected. In
                                            // that case no division request is sent, but the
                                            // division list is still reset below.
                                            FilerID = circleOffice.get(position).getOfficeId();

                                            if (!FilerID.equals("0")) {

                                                GetFilteredDivisions();
                                            }

                                            // GetFilteredDivisions is called above, but Volley
                                            // delivers its response on the main thread only after
                                            // this handler returns. So this reset to a lone
                                            // placeholder always runs first, and a successful
                                            // response then replaces it.
                                            divisionOffice.clear();
                                            ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                                            modelForOfficeCode.setOfficeCode("----Select One----");
                                            modelForOfficeCode.setOfficeId("0");
                                            divisionOffice.add(modelForOfficeCode);
                                            llMajor_HeadSP.setAdapter(adapterforDivision);
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                }
                            } else {
                                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A missing Result, Message, list or field lands here. The dialog is
                            // dismissed and the generic crash message is shown.
                            PD.dismiss();
                            Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PD.dismiss();
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        });
        // The timeout is 90000 ms with 1 retry and a backoff multiplier of 1.0. The retry's
        // timeout grows to 90000 + 90000 * 1.0 = 180000 ms, so a dead server can keep the dialog
        // up for about 270 s before the error listener runs.
        jr.setRetryPolicy(new DefaultRetryPolicy(
                90000, 1, 1.0F));
        rq.add(jr);
    }

    private void GetFilteredDivisions() {

        //This method is used to get the Division data and fill Spinner

        RequestQueue rq = Volley.newRequestQueue(getActivity());

        // Same path layout as the circle request, but the parent is the chosen circle id in
        // FilerID and "D" asks for divisions.
        String Filter = getString(R.string.AccountGetOfficeListForBudget_A) + "/" + getString(R.string.AppLoginId) + "/";
        Filter = Filter + getString(R.string.AppPassword) + "/";
        Filter = Filter + getString(R.string.WSName) + "/";
        Filter = Filter + FilerID + "/";
        Filter = Filter + "D";
        Filter = Url.GetUrl(Filter);

        final ProgressDialog PD = new ProgressDialog(getActivity());
        PD.setMessage("Processing...");
        PD.setTitle("Please wait");
        PD.setCancelable(false);
        PD.show();

        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
                Filter, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            WebResponse = response.getString("Result");
                            WebMessage = response.getString("Message");

                            if (WebResponse.equals("true")) {

                                divisionOffice.clear();

                                ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                                modelForOfficeCode.setOfficeCode("----Select One----");
                                modelForOfficeCode.setOfficeId("0");
                                divisionOffice.add(modelForOfficeCode);

                                JSONArray array = response.getJSONArray("ParentWiseOffIceList");

                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject obj = array.getJSONObject(i);

                                    // officeId receives the office name and goes into
                                    // setOfficeCode as the display text, and officeCode receives
                                    // the id. This matches the circle parse at 114-122.
                                    String officeId = obj.getString("OfficeName");
                                    String officeCode = obj.getString("OfficeID");
                                    String parentID = obj.getString("ParentID");

                                    ModelForOfficeCode modelOffice = new ModelForOfficeCode();
                                    modelOffice.setOfficeCode(officeId);
                                    modelOffice.setOfficeId(officeCode);
                                    modelOffice.setParentID(parentID);
                                    divisionOffice.add(modelOffice);
                                }
                            }

                            PD.dismiss();

                            if (WebResponse!= null) {

                                if (WebResponse.equals("true")) {

                                    llMajor_HeadSP.setAdapter(adapterforDivision);
                                    llMajor_HeadSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                            DivID = divisionOffice.get(position).getOfficeId();
                                            // FilerID now holds the division id instead of the
                                            // circle id chosen at 136, so it always tracks the
                                            // most recent selection.
                                            FilerID = DivID;

                                            // Returning the division to the placeholder also
                                            // resets the sub division spinner to a lone
                                            // placeholder.
                                            if (FilerID.equals("0")) {
                                                ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                                                modelForOfficeCode.setOfficeCode("----Select One----");
                                                modelForOfficeCode.setOfficeId("0");

                                                subDivOffice.clear();
                                                subDivOffice.add(modelForOfficeCode);
                                                sp_SubDivision.setAdapter(adapterforSubDiv);
                                            }

                                            // FlageLL picks the major head service: "5" loads
                                            // GetMajorHeadList and "6" loads GetMajorHeadList74.
                                            // Any other value, or the "0" placeholder division,
                                            // loads no major head list.
                                            if (!DivID.equals("0") && FlageLL.equals("5")){
                                                GetMajorHeadList();
                                            }else if (!DivID.equals("0") && FlageLL.equals("6")){
                                                GetMajorHeadList74();
                                            }


                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                }
                            } else {

                                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {

                            PD.dismiss();
                            Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                PD.dismiss();
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        });
        jr.setRetryPolicy(new DefaultRetryPolicy(
                90000, 1, 1.0F));
        rq.add(jr);
    }

    private void GetMajorHeadList() {

        //This method is used to get the MajorHead data and fill Spinner

        RequestQueue rq = Volley.newRequestQueue(getActivity());

        String MAHS_Url;

        // This request sends the division, financial year and month as they stand when the
        // division is chosen. If FinYear or FinMonth is still "0", "0" is sent.
        MAHS_Url = getString(R.string.ScheduleofWorksExpenditureMajorHead_UM) + "/" + getString(R.string.AppLoginId) + "/";
        MAHS_Url = MAHS_Url + getString(R.string.AppPassword) + "/";
        MAHS_Url = MAHS_Url + getString(R.string.WSName) + "/";
        MAHS_Url = MAHS_Url + DivID + "/";
        MAHS_Url = MAHS_Url + FinYear + "/";
        MAHS_Url = MAHS_Url + FinMonth;
        MAHS_Url = Url.GetUrl(MAHS_Url);

        final ProgressDialog PD = new ProgressDialog(getActivity());
        PD.setMessage("Processing...");
        PD.setTitle("Please wait");
        PD.setCancelable(false);
        PD.show();

        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
                MAHS_Url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            WebResponse = response.getString("Result");
                            WebMessage = response.getString("Message");

                            if (WebResponse.equals("true")) {

                                modelMajorHead.clear();

                                JSONArray array = response.getJSONArray("BudgetMajorHeadList");

                                // The loop starts at -1 so that its first pass adds the
                                // "----Select One----" placeholder at index 0. Every spinner
                                // position then equals the list index that the listener at 372
                                // reads.
                                for (int i = -1; i < array.length(); i++) {

                                    if (i == -1) {
                                        ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                                        modelForOfficeCode.setOfficeCode("----Select One----");
                                        modelForOfficeCode.setOfficeId("0");
                                        modelMajorHead.add(modelForOfficeCode);
                                    } else {

                                        JSONObject obj = array.getJSONObject(i);

                                        String MAJOR_HEAD = obj.getString("MajorHead");
                                        String MAJOR_HEAD_ID = obj.getString("MajorHeadId");

                                        ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                                        modelForOfficeCode.setOfficeCode(MAJOR_HEAD);
                                        // The major head id is stored in ParentID, not in
                                        // OfficeId. The listener at 372 reads it back with
                                        // getParentID, so these two lines must change together.
                                        modelForOfficeCode.setParentID(MAJOR_HEAD_ID);
                                        modelMajorHead.add(modelForOfficeCode);
                                    }
                                }
                            }

                            PD.dismiss();

                            // The major head row is made visible after every response, including
                            // one whose Result is not "true".
                            llMajor_Headown.setVisibility(View.VISIBLE);

                            if (WebResponse != null) {

                                if (WebResponse.equals("true")) {

                                    llMajor_HeadownSP.setAdapter(adapterforMajorHead);
                                    llMajor_HeadownSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            // Position 0 is the placeholder, which sets only
                                            // OfficeId, so what is read here for it is whatever
                                            // ModelForOfficeCode holds in ParentID by default.
                                            MajorHead = modelMajorHead.get(position).getParentID().toString();
                                            MajorHeadName = modelMajorHead.get(position).getOfficeCode().toString();
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                }

                            } else {

                                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {

                            PD.dismiss();

                            Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                PD.dismiss();

                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        });
        jr.setRetryPolicy(new DefaultRetryPolicy(
                90000, 1, 1.0F));
        rq.add(jr);
    }

    private void GetMajorHeadList74() {

        //This method is used to get the MajorHead data and fill Spinner

        RequestQueue rq = Volley.newRequestQueue(getActivity());

        String MAHS_Url;

        MAHS_Url = getString(R.string.GetForm74ReportMajorHead_UM) + "/" + getString(R.string.AppLoginId) + "/";
        MAHS_Url = MAHS_Url + getString(R.string.AppPassword) + "/";
        MAHS_Url = MAHS_Url + getString(R.string.WSName) + "/";
        MAHS_Url = MAHS_Url + DivID + "/";
        MAHS_Url = MAHS_Url + FinYear + "/";
        MAHS_Url = MAHS_Url + FinMonth;
        MAHS_Url = Url.GetUrl(MAHS_Url);

        final ProgressDialog PD = new ProgressDialog(getActivity());
        PD.setMessage("Processing...");
        PD.setTitle("Please wait");
        PD.setCancelable(false);

        PD.show();

        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
                MAHS_Url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            WebResponse = response.getString("Result");
                            WebMessage = response.getString("Message");

                            if (WebResponse.equals("true")) {

                                // Unlike GetMajorHeadList, the placeholder is added before the
                                // loop. Both methods still leave it at index 0.
                                modelMajorHead.clear();

                                ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                                modelForOfficeCode.setOfficeCode("----Select One----");
                                modelForOfficeCode.setOfficeId("0");
                                modelMajorHead.add(modelForOfficeCode);

                                JSONArray array = response.getJSONArray("BudgetMajorHeadList");

                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject obj = array.getJSONObject(i);

                                    String MAJOR_HEAD = obj.getString("MajorHead");
                                    String MAJOR_HEAD_ID = obj.getString("MajorHeadId");

                                    ModelForOfficeCode modelOffice = new ModelForOfficeCode();
                                    modelOffice.setOfficeCode(MAJOR_HEAD);
                                    modelOffice.setParentID(MAJOR_HEAD_ID);
                                    modelMajorHead.add(modelOffice);
                                }
                            }

                            PD.dismiss();
                            llMajor_Headown.setVisibility(View.VISIBLE);

                            if (WebResponse != null) {

                                if (WebResponse.equals("true")) {

                                    llMajor_HeadownSP.setAdapter(adapterforMajorHead);
                                    llMajor_HeadownSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            // These selections go into MajorHead74 and
                                            // MajorHeadName74, separate from the MajorHead fields
                                            // filled at 372, so each report type keeps its own
                                            // choice.
                                            MajorHead74 = modelMajorHead.get(position).getParentID().toString();
                                            MajorHeadName74 = modelMajorHead.get(position).getOfficeCode().toString();
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                }

                            } else {

                                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {

                            PD.dismiss();

                            Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                PD.dismiss();

                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        });
        jr.setRetryPolicy(new DefaultRetryPolicy(
                90000, 1, 1.0F));
        rq.add(jr);
    }
    public void pageNameAppCrash(){

    }

    /**
     * Back is handled in three stages. If Flage is "1", an open form is hidden, the menu and
     * heading are shown again, and Flage is cleared. Otherwise, while i is 0, the report is hidden
     * and the parent form is shown. After that, the home fragment replaces this one.
     */
    @Override
    public void doBack() {

        if (Flage.equals("1")) {
            // The heading goes back to size 14 when returning to the menu.
            HeadingReport.setTextSize(14);
            LLMAD.setVisibility(View.VISIBLE);
            HeadingReport.setVisibility(View.VISIBLE);
            Form.setVisibility(View.GONE);
            Form1.setVisibility(View.GONE);
            Form2.setVisibility(View.GONE);
            Form3.setVisibility(View.GONE);
            Form4.setVisibility(View.GONE);
            Form5.setVisibility(View.GONE);
            Flage = "";

        } else if (i == 0) {

            LLReport.setVisibility(View.GONE);
            Parent_Layout.setVisibility(View.VISIBLE);
            // The major head row is hidden again, so it reappears only after a new major head list
            // loads.
            llMajor_Headown.setVisibility(View.GONE);
            i++;

        } else {

            HomeAfterLogin homeAfterLogin = new HomeAfterLogin();
            ((WorkActivity)getActivity()).changefragmentwithoutanim(homeAfterLogin, LocalDataBase.Tag_Home);
        }
    }
}
