package com.fennenor.AfterLogin.Accounts.MonthlyReport;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennenor.Adapters.common.AdapterForOfficeCode;
import com.fennenor.AfterLogin.Accounts.MonthlyReport.Adapter.AdapterForForm46A;
import com.fennenor.AfterLogin.Accounts.MonthlyReport.Adapter.AdapterForForm54;
import com.fennenor.AfterLogin.Accounts.MonthlyReport.Adapter.AdapterForm64;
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

/**
 * Fragment that loads office lists into cascading spinners (zone on llFinYearSP, circle on
 * llMonthSP, division on llMajor_HeadSP) and starts the form report tasks. Each spinner position
 * is used as an index into its matching list, so every adapter must show its list's items in the
 * same order.
 */
public class MonthlyReport extends Fragment implements WorkActivity.OnBackPressedListener {

    Spinner llFinYearSP, llMonthSP, llMajor_HeadSP;
    TextView tv_Heading46, tv_Heading54, tv_Heading64, HeadingReport;
    ArrayList<ModelForOfficeCode> zoneOffice, circleOffice, divisionOffice, subDivOffice;
    AdapterForOfficeCode adapterforZone, adapterforCircle, adapterforDivision;
    /**
     * An office ID of "0" means the "----Select One----" placeholder is chosen, so nothing further
     * is loaded for that level.
     */
    String WebMessage, WebResponse, ZoneID = "0", CircleID = "0", FilerID = "0", CircleParent = "0";
    ArrayList<ReportModel> modelCircular46, modelCircular54, modelCircular541, modelCircular64, modelCircular641;
    AdapterForForm46A adapter46;
    AdapterForForm54 adapter54, adapter541;
    AdapterForm64 adapter64, adapter641;
    int i = 0;

    /**
     * Each call creates a fresh list and adapter, so rows from an earlier run are not carried
     * over.
     */
    public void runService2() {
        Resources res = getResources();
        modelCircular46 = new ArrayList<>();

        // The list and adapter are created before the task is executed, so both exist before the
        // task runs.
        adapter46 = new AdapterForForm46A(getActivity(), R.layout.layout_form46a,
                modelCircular46, res);

        CallForm46A task = new CallForm46A();
        task.execute();

        String underlineText1 = "SCHEDULE OF REVENUE REALISED";
        SpannableString content1 = new SpannableString(underlineText1);
        // The span runs from 0 to the text's length, so changing the heading text keeps the whole
        // heading underlined.
        content1.setSpan(new UnderlineSpan(), 0, underlineText1.length(), 0);
        tv_Heading46.setText(content1);

        HeadingReport.setVisibility(View.GONE);
    }

    public void runService3() {
        Resources res = getResources();
        modelCircular54 = new ArrayList<>();
        adapter54 = new AdapterForForm54(getActivity(), R.layout.layout_form54,
                modelCircular54, res);

        // Form 54 uses two separate lists, each with its own adapter built on the same row layout.
        modelCircular541 = new ArrayList<>();
        adapter541 = new AdapterForForm54(getActivity(), R.layout.layout_form54,
                modelCircular541, res);

        CallForm54 task = new CallForm54();
        task.execute();

        String underlineText3 = "FORM 54";
        SpannableString content3 = new SpannableString(underlineText3);
        content3.setSpan(new UnderlineSpan(), 0, underlineText3.length(), 0);
        tv_Heading54.setText(content3);

        HeadingReport.setVisibility(View.GONE);
    }

    public void runService4() {
        Resources res = getResources();
        modelCircular64 = new ArrayList<>();
        adapter64 = new AdapterForm64(getActivity(), R.layout.layout_form64,
                modelCircular64, res);

        modelCircular641 = new ArrayList<>();
        // As with form 54, the second form 64 list has its own adapter and shares the row layout.
        adapter641 = new AdapterForm64(getActivity(), R.layout.layout_form64,
                modelCircular641, res);

        CallForm64 task = new CallForm64();
        task.execute();

        String underlineText4 = "Schedule of Works Expenditure";
        SpannableString content4 = new SpannableString(underlineText4);
        content4.setSpan(new UnderlineSpan(), 0, underlineText4.length(), 0);
        tv_Heading64.setText(content4);

        HeadingReport.setVisibility(View.GONE);

    }

    /**
     * Loads the zone list for a parent of "0" and wires zone selection to the circle spinner. The
     * zone list is not cleared first, so each call appends a placeholder and the returned offices
     * after any existing entries.
     */
    private void GetAllOfficeListAE() {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

        // Path segments are joined in a fixed order: base, login ID, password, then WSName. "/0/Z"
        // is appended after them.
        String ZoneUrl = getString(R.string.AccountGetOfficeListForBudget_A) + "/" + getString(R.string.AppLoginId) + "/";
        String ZoneUrl2 = ZoneUrl + getString(R.string.AppPassword) + "/";
        String ZoneUrl3 = ZoneUrl2 + getString(R.string.WSName);
        String ZoneUrl4 = Url.GetUrl(ZoneUrl3 + "/0/Z");

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing...");
        progressDialog.setTitle("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();

        JsonObjectRequest stringRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, ZoneUrl4, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing "Result" or "Message" key makes getString throw JSONException,
                    // which goes to the catch block.
                    WebResponse = response.getString("Result");
                    WebMessage = response.getString("Message");

                    if (WebResponse.equals("true")) {
                        // The placeholder goes in first, so position 0 of the spinner always maps
                        // to office ID "0".
                        ModelForOfficeCode Modelofficecode = new ModelForOfficeCode();
                        Modelofficecode.setOfficeCode("----Select One----");
                        Modelofficecode.setOfficeId("0");
                        zoneOffice.add(Modelofficecode);
                        JSONArray jsonArray = response.getJSONArray("ParentWiseOffIceList");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject zoneList = jsonArray.getJSONObject(i);

                            String OfficeCode = zoneList.getString("OfficeName");
                            String OfficeId = zoneList.getString("OfficeID");
                            String ParentID = zoneList.getString("ParentID");

                            ModelForOfficeCode model = new ModelForOfficeCode();
                            model.setOfficeCode(OfficeCode);
                            model.setOfficeId(OfficeId);
                            model.setParentID(ParentID);
                            zoneOffice.add(model);
                        }
                    }

                    // The dialog cannot be cancelled, so every path here, the catch and the error
                    // listener must dismiss it. Any Result other than "true" changes no list and
                    // shows nothing.
                    progressDialog.dismiss();


                    if (WebResponse != null) {
                        if (WebResponse.equals("true")) {

                            llFinYearSP.setAdapter(adapterforZone);

                            // The listener is attached after the adapter. The spinner's initial
                            // position 0 selection then typically reports the placeholder, which
                            // resets the circle list.
                            llFinYearSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    ZoneID = zoneOffice.get(position).getOfficeId();

                                    if (!ZoneID.equals("0")) {
                                        GetFilteredCircles();
                                    } else {
                                        // Choosing the placeholder zone leaves only a placeholder
                                        // in the circle list, so no circle from the previous zone
                                        // stays selectable.
                                        circleOffice.clear();
                                        ModelForOfficeCode Modelofficecode = new ModelForOfficeCode();
                                        Modelofficecode.setOfficeCode("----Select One----");
                                        Modelofficecode.setOfficeId("0");
                                        circleOffice.add(Modelofficecode);

                                        // The adapter is set again so the circle spinner redraws
                                        // from the reset list. This assumes adapterforCircle shows
                                        // circleOffice.
                                        llMonthSP.setAdapter(adapterforCircle);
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
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        });

        // Volley timeout is 90000 ms with one retry and a multiplier of 1.0. The retry waits 90000
        // + 90000 × 1.0 = 180000 ms, so an error is reported after about 270 s at worst.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Same as GetAllOfficeListAE, but it asks for offices under the logged-in office instead of
     * parent "0".
     */
    private void GetFilteredAD() {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

        String ZoneUrl = getString(R.string.AccountGetOfficeListForBudget_A) + "/" + getString(R.string.AppLoginId) + "/";
        String ZoneUrl2 = ZoneUrl + getString(R.string.AppPassword) + "/";
        String ZoneUrl3 = ZoneUrl2 + getString(R.string.WSName) + "/";
        // LocalDataBase.OfficeId takes the place of the "0" segment used in GetAllOfficeListAE.
        ZoneUrl3 = ZoneUrl3 + LocalDataBase.OfficeId + "/";
        String ZoneUrl4 = Url.GetUrl(ZoneUrl3 + "Z");

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing...");
        progressDialog.setTitle("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();

        JsonObjectRequest stringRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, ZoneUrl4, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    WebResponse = response.getString("Result");
                    WebMessage = response.getString("Message");

                    if (WebResponse.equals("true")) {

                        // The list is cleared before refilling, so repeated calls do not stack
                        // placeholders or duplicate offices.
                        zoneOffice.clear();
                        ModelForOfficeCode Modelofficecode = new ModelForOfficeCode();
                        Modelofficecode.setOfficeCode("----Select One----");
                        Modelofficecode.setOfficeId("0");
                        zoneOffice.add(Modelofficecode);
                        JSONArray jsonArray = response.getJSONArray("ParentWiseOffIceList");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject zoneList = jsonArray.getJSONObject(i);

                            String OfficeCode = zoneList.getString("OfficeName");
                            String OfficeId = zoneList.getString("OfficeID");
                            String ParentID = zoneList.getString("ParentID");

                            ModelForOfficeCode model = new ModelForOfficeCode();
                            model.setOfficeCode(OfficeCode);
                            model.setOfficeId(OfficeId);
                            model.setParentID(ParentID);
                            zoneOffice.add(model);
                        }
                    }

                    progressDialog.dismiss();


                    if (WebResponse != null) {
                        if (WebResponse.equals("true")) {

                            llFinYearSP.setAdapter(adapterforZone);

                            llFinYearSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    ZoneID = zoneOffice.get(position).getOfficeId();

                                    if (!ZoneID.equals("0")) {
                                        GetFilteredCircles();
                                    } else {
                                        circleOffice.clear();
                                        ModelForOfficeCode Modelofficecode = new ModelForOfficeCode();
                                        Modelofficecode.setOfficeCode("----Select One----");
                                        Modelofficecode.setOfficeId("0");
                                        circleOffice.add(Modelofficecode);

                                        llMonthSP.setAdapter(adapterforCircle);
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
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Loads zones and circles in one response. It keeps only the logged-in office's zone and that
     * zone's circles, then wires circle selection to the division spinner.
     */
    private void GetAllOfficeListZ() {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

        String ZoneUrl = getString(R.string.GetOfficeList_A) + "/" + getString(R.string.AppLoginId) + "/";
        String ZoneUrl2 = ZoneUrl + getString(R.string.AppPassword) + "/";
        String ZoneUrl3 = ZoneUrl2 + getString(R.string.WSName);
        String ZoneUrl4 = Url.GetUrl(ZoneUrl3);

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing...");
        progressDialog.setTitle("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();

        JsonObjectRequest stringRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, ZoneUrl4, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    WebResponse = response.getString("Result");
                    WebMessage = response.getString("Message");

                    if (WebResponse.equals("true")) {
                        // This placeholder is added only to circleOffice. The zone spinner gets
                        // none, so its entries are just the matching zones.
                        ModelForOfficeCode modelForOfficeCode = new ModelForOfficeCode();
                        modelForOfficeCode.setOfficeCode("----Select One----");
                        modelForOfficeCode.setOfficeId("0");
                        // All four lists are emptied before any are refilled, so division and
                        // sub-division entries from an earlier circle do not remain.
                        zoneOffice.clear();
                        circleOffice.clear();
                        divisionOffice.clear();
                        subDivOffice.clear();

                        JSONArray jsonArrayZone = response.getJSONArray("ZoneList");

                        for (int i = 0; i < jsonArrayZone.length(); i++) {
                            JSONObject ZoneList = jsonArrayZone.getJSONObject(i);

                            String OfficeCode = ZoneList.getString("OfficeName");
                            String OfficeId = ZoneList.getString("OfficeID");
                            String ParentID = ZoneList.getString("ParentID");

                            ModelForOfficeCode modelZone = new ModelForOfficeCode();
                            modelZone.setOfficeCode(OfficeCode);
                            modelZone.setOfficeId(OfficeId);
                            modelZone.setParentID(ParentID);
                            // Only the logged-in user's own zone is listed
                            if (LocalDataBase.OfficeId.equals(OfficeId)) {
                                zoneOffice.add(modelZone);
                                // If several zones match, the last one sets CircleParent. If none
                                // match, CircleParent keeps its earlier value, "0" at start.
                                CircleParent = OfficeId;
                            }
                        }

                        // The placeholder is added before the circles, so circle position 0 is ID
                        // "0".
                        circleOffice.add(modelForOfficeCode);
                        JSONArray jsonArrayCircle = response.getJSONArray("CircleList");

                        // This loop must come after the zone loop, because it filters on the
                        // CircleParent that loop sets.
                        for (int i = 0; i < jsonArrayCircle.length(); i++) {
                            JSONObject CircleList = jsonArrayCircle.getJSONObject(i);

                            String OfficeCode = CircleList.getString("OfficeName");
                            String OfficeId = CircleList.getString("OfficeID");
                            String ParentID = CircleList.getString("ParentID");

                            ModelForOfficeCode modelCircle = new ModelForOfficeCode();
                            modelCircle.setOfficeCode(OfficeCode);
                            modelCircle.setOfficeId(OfficeId);
                            modelCircle.setParentID(ParentID);

                            if (CircleParent.equals(ParentID)) {
                                circleOffice.add(modelCircle);
                            }
                        }


                    }

                    progressDialog.dismiss();


                    if (WebResponse != null) {
                        if (WebResponse.equals("true")) {
                            llFinYearSP.setAdapter(adapterforZone);

                            llMonthSP.setAdapter(adapterforCircle);
                            llMonthSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    CircleID = circleOffice.get(position).getOfficeId();
                                    // FilerID is set before GetFilteredDivisions is called, so it
                                    // holds the circle just chosen.
                                    FilerID = CircleID;
                                    if (!FilerID.equals("0")) {
                                        GetFilteredDivisions();
                                    } else {
                                        // Choosing the placeholder circle leaves only a
                                        // placeholder in the division list.
                                        divisionOffice.clear();
                                        ModelForOfficeCode Modelofficecode = new ModelForOfficeCode();
                                        Modelofficecode.setOfficeCode("----Select One----");
                                        Modelofficecode.setOfficeId("0");
                                        divisionOffice.add(Modelofficecode);
                                        llMajor_HeadSP.setAdapter(adapterforDivision);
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
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();

            }
        });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }
}
