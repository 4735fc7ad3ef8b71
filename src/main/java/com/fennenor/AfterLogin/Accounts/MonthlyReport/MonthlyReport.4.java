package com.fennenor.AfterLogin.Accounts.MonthlyReport;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennenor.Adapters.common.AdapterForOfficeCode;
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
 * Fragment that fills the zone, circle, division and sub-division spinners from one office-list
 * response. Each list is narrowed to the chain of offices that contains the logged-in office,
 * LocalDataBase.OfficeId.
 */
public class MonthlyReport extends Fragment implements WorkActivity.OnBackPressedListener {

    String WebMessage, WebResponse;
    AdapterForOfficeCode adapterforZone, adapterforCircle, adapterforDivision, adapterforSubDiv;
    ArrayList<ModelForOfficeCode> zoneOffice, circleOffice, divisionOffice, subDivOffice;
    Spinner llFinYearSP, llMonthSP,sp_SubDivision,llMajor_HeadSP;
    /**
     * All IDs start as "0", the same id the "----Select One----" placeholder rows carry. They are
     * fields, so a value set by one call stays until a later call overwrites it.
     */
    String ZoneID="0", CircleID="0", DivID="0", SubDivID="0", FilerID="0";
    int i=0;

    /**
     * Used when the logged-in office is a circle. It finds that circle, walks up to its zone and
     * down to the circle's divisions. Sub-divisions are picked later through the division
     * listener.
     */
    private void GetAllOfficeListC() {
        RequestQueue mQueue = Volley.newRequestQueue(getActivity());
        // All three loaders request the same URL and get the same payload. They differ only in
        // which level is matched against the logged-in office and which way the chain is walked.
        final String Url_JSon = Url.GetUrl(getString(R.string.GetOfficeList_A) + "/" + getString(R.string.AppLoginId) + "/" + getString(R.string.AppPassword) + "/" + getString(R.string.WSName));
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing...");
        progressDialog.setTitle("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_JSon, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only JSONException is caught. A missing "Result", "Message" or list key, or a
                // missing field in any entry, jumps to the catch below without touching the
                // spinners.
                try {
                    WebResponse = response.getString("Result");
                    WebMessage = response.getString("Message");
                    if (WebResponse.equals("true")) {
                        // Only the zone and circle lists are cleared here. Division and
                        // sub-division get the placeholder at the front before any matches are
                        // added.
                        zoneOffice.clear();
                        circleOffice.clear();

                        // The placeholder row has id "0". The division listener treats "0" as
                        // "nothing chosen".
                        ModelForOfficeCode All = new ModelForOfficeCode();
                        All.setOfficeCode("----Select One----");
                        All.setOfficeId("0");
                        divisionOffice.add(All);
                        subDivOffice.add(All);

                        // The circle loop must run first. It sets CircleID, which the division
                        // loop filters on, and ZoneID, which the zone loop filters on. If no
                        // circle matches, both keep their previous values.
                        JSONArray CircleArray = response.getJSONArray("CircleList");
                        int length = CircleArray.length();
                        for (int i = 0; i < length; i++) {

                            JSONObject CircleObject = CircleArray.getJSONObject(i);
                            String OfficeName = CircleObject.getString("OfficeName");
                            String OfficeID = CircleObject.getString("OfficeID");
                            String ParentID = CircleObject.getString("ParentID");

                            ModelForOfficeCode Circle = new ModelForOfficeCode();
                            Circle.setOfficeCode(OfficeName);
                            Circle.setOfficeId(OfficeID);
                            Circle.setParentID(ParentID);
                            // If several circles share the logged-in id, all are added and the
                            // last one's parent becomes ZoneID.
                            if( LocalDataBase.OfficeId.equals(OfficeID)) {
                                ZoneID = ParentID;
                                circleOffice.add(Circle);
                                CircleID = OfficeID;
                            }
                        }
                        JSONArray DivArray = response.getJSONArray("DivList");
                        length = DivArray.length();
                        for (int i = 0; i < length; i++) {

                            JSONObject DivObject = DivArray.getJSONObject(i);
                            String OfficeName = DivObject.getString("OfficeName");
                            String OfficeID = DivObject.getString("OfficeID");
                            String ParentID = DivObject.getString("ParentID");

                            ModelForOfficeCode Division = new ModelForOfficeCode();
                            Division.setOfficeCode(OfficeName);
                            Division.setOfficeId(OfficeID);
                            Division.setParentID(ParentID);
                            // Keeps only divisions whose parent is the circle found above.
                            if( CircleID.equals(ParentID)) {
                                divisionOffice.add(Division);
                            }
                        }

                        JSONArray ZoneArray = response.getJSONArray("ZoneList");
                        length = ZoneArray.length();
                        for (int i = 0; i < length; i++) {

                            JSONObject ZoneObject = ZoneArray.getJSONObject(i);
                            String OfficeName = ZoneObject.getString("OfficeName");
                            String OfficeID = ZoneObject.getString("OfficeID");
                            String ParentID = ZoneObject.getString("ParentID");

                            ModelForOfficeCode Zone = new ModelForOfficeCode();
                            Zone.setOfficeCode(OfficeName);
                            Zone.setOfficeId(OfficeID);
                            Zone.setParentID(ParentID);
                            // The zone list ends with at most the matching zone(s). It stays empty
                            // if ZoneID matches no zone.
                            if( ZoneID.equals(OfficeID)) {
                                zoneOffice.add(Zone);
                            }

                        }


                    }
                    // The dialog is not cancelable, so every path (success, parse error, network
                    // error) has to dismiss it.
                    progressDialog.dismiss();
                    // When Result is anything other than "true", the dialog closes and the
                    // spinners keep their earlier adapters with no message shown.
                    if (WebResponse != null) {
                        if (WebResponse.equals("true")) {
                            // The zone adapter goes on llFinYearSP and the circle adapter on
                            // llMonthSP. Adapters are attached only after the lists are filled.
                            llFinYearSP.setAdapter(adapterforZone);
                            llMonthSP.setAdapter(adapterforCircle);
                            llMajor_HeadSP.setAdapter(adapterforDivision);
                            llMajor_HeadSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // position is used as an index into divisionOffice, so that
                                    // list must stay in the same order as the spinner's rows.
                                    // Index 0 is the placeholder.
                                    DivID = divisionOffice.get(position).getOfficeId();
                                    FilerID = DivID;
                                    // Choosing the placeholder resets the sub-division list to
                                    // just a placeholder row. A real division only records DivID
                                    // and FilerID and leaves the sub-division spinner as it was.
                                    if(FilerID.equals("0"))
                                    {
                                        subDivOffice.clear();
                                        ModelForOfficeCode All = new ModelForOfficeCode();
                                        All.setOfficeCode("----Select One----");
                                        All.setOfficeId("0");
                                        subDivOffice.add(All);
                                        sp_SubDivision.setAdapter(adapterforSubDiv);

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
                    // The lists may already be partly cleared or filled when parsing fails, but no
                    // adapter has been attached in this response.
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
        // 90000 ms initial timeout, with Volley's default retry count and backoff multiplier. A
        // slow response can keep the dialog up for longer than 90 s across retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new RequestQueue is created on every call.
        mQueue.add(jsonObjectRequest);
    }
    /**
     * Used when the logged-in office is a division. It finds the division, then its circle, then
     * its zone, then the sub-divisions under it.
     */
    private void GetAllOfficeListD() {
        RequestQueue mQueue = Volley.newRequestQueue(getActivity());
        final String Url_JSon = Url.GetUrl(getString(R.string.GetOfficeList_A) + "/" + getString(R.string.AppLoginId) + "/" + getString(R.string.AppPassword) + "/" + getString(R.string.WSName));
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing...");
        progressDialog.setTitle("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_JSon, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    WebResponse = response.getString("Result");
                    WebMessage = response.getString("Message");
                    if (WebResponse.equals("true")) {
                        zoneOffice.clear();
                        circleOffice.clear();
                        divisionOffice.clear();

                        ModelForOfficeCode All = new ModelForOfficeCode();
                        All.setOfficeCode("----Select One----");
                        All.setOfficeId("0");
                        subDivOffice.add(All);

                        // The division loop must come first. DivID and CircleID set here drive the
                        // circle loop and the sub-division loop.
                        JSONArray DivArray = response.getJSONArray("DivList");
                        int length = DivArray.length();
                        for (int i = 0; i < length; i++) {

                            JSONObject DivObject = DivArray.getJSONObject(i);
                            String OfficeName = DivObject.getString("OfficeName");
                            String OfficeID = DivObject.getString("OfficeID");
                            String ParentID = DivObject.getString("ParentID");

                            ModelForOfficeCode Division = new ModelForOfficeCode();
                            Division.setOfficeCode(OfficeName);
                            Division.setOfficeId(OfficeID);
                            Division.setParentID(ParentID);
                            // If no division matches, DivID and CircleID keep whatever an earlier
                            // call or the "0" defaults left. The later loops filter on those
                            // values.
                            if( LocalDataBase.OfficeId.equals(OfficeID)) {
                                DivID = OfficeID;
                                CircleID = ParentID;
                                divisionOffice.add(Division);
                            }
                        }
                        // ZoneID is set here, so the zone loop has to follow this one.
                        JSONArray CircleArray = response.getJSONArray("CircleList");
                        length = CircleArray.length();
                        for (int i = 0; i < length; i++) {

                            JSONObject CircleObject = CircleArray.getJSONObject(i);
                            String OfficeName = CircleObject.getString("OfficeName");
                            String OfficeID = CircleObject.getString("OfficeID");
                            String ParentID = CircleObject.getString("ParentID");

                            ModelForOfficeCode Circle = new ModelForOfficeCode();
                            Circle.setOfficeCode(OfficeName);
                            Circle.setOfficeId(OfficeID);
                            Circle.setParentID(ParentID);

                            if( CircleID.equals(OfficeID)) {
                                ZoneID = ParentID;
                                circleOffice.add(Circle);
                            }
                        }

                        JSONArray ZoneArray = response.getJSONArray("ZoneList");
                        length = ZoneArray.length();
                        for (int i = 0; i < length; i++) {

                            JSONObject ZoneObject = ZoneArray.getJSONObject(i);
                            String OfficeName = ZoneObject.getString("OfficeName");
                            String OfficeID = ZoneObject.getString("OfficeID");
                            String ParentID = ZoneObject.getString("ParentID");

                            ModelForOfficeCode Zone = new ModelForOfficeCode();
                            Zone.setOfficeCode(OfficeName);
                            Zone.setOfficeId(OfficeID);
                            Zone.setParentID(ParentID);

                            if( ZoneID.equals(OfficeID)) {
                                zoneOffice.add(Zone);
                            }
                        }
                        // Sub-divisions are appended after the placeholder, so position 0 always
                        // yields SubDivID "0".
                        JSONArray SubDivArray = response.getJSONArray("SubDivList");
                        length = SubDivArray.length();
                        for (int i = 0; i < length; i++) {

                            JSONObject SubDivObject = SubDivArray.getJSONObject(i);
                            String OfficeName = SubDivObject.getString("OfficeName");
                            String OfficeID = SubDivObject.getString("OfficeID");
                            String ParentID = SubDivObject.getString("ParentID");

                            ModelForOfficeCode SubDiv = new ModelForOfficeCode();
                            SubDiv.setOfficeCode(OfficeName);
                            SubDiv.setOfficeId(OfficeID);
                            SubDiv.setParentID(ParentID);

                            // Keeps only sub-divisions whose parent is the division found above.
                            if( ParentID.equals(DivID)) {
                                subDivOffice.add(SubDiv);
                            }

                        }

                    }
                    progressDialog.dismiss();
                    if (WebResponse != null) {
                        if (WebResponse.equals("true")) {
                            llFinYearSP.setAdapter(adapterforZone);
                            llMonthSP.setAdapter(adapterforCircle);
                            llMajor_HeadSP.setAdapter(adapterforDivision);
                            sp_SubDivision.setAdapter(adapterforSubDiv);
                            // Only the sub-division choice is tracked in this mode. The zone,
                            // circle and division spinners each hold just the chain found above.
                            sp_SubDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // position indexes subDivOffice. Choosing the placeholder sets
                                    // SubDivID back to "0".
                                    SubDivID = subDivOffice.get(position).getOfficeId();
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
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(jsonObjectRequest);
    }
    /**
     * Used when the logged-in office is a sub-division. It walks upward only: sub-division,
     * division, circle, zone. No placeholder row is added and no selection listener is set.
     */
    private void GetAllOfficeListSD() {
        RequestQueue mQueue = Volley.newRequestQueue(getActivity());
        final String Url_JSon = Url.GetUrl(getString(R.string.GetOfficeList_A) + "/" + getString(R.string.AppLoginId) + "/" + getString(R.string.AppPassword) + "/" + getString(R.string.WSName));
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing...");
        progressDialog.setTitle("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url_JSon, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    WebResponse = response.getString("Result");
                    WebMessage = response.getString("Message");
                    if (WebResponse.equals("true")) {
                        zoneOffice.clear();
                        circleOffice.clear();
                        divisionOffice.clear();
                        // All four lists are cleared. After this response each spinner shows only
                        // the matched chain. A list is empty when its level found no match.
                        subDivOffice.clear();

                        JSONArray SubDivArray = response.getJSONArray("SubDivList");
                        int length = SubDivArray.length();
                        for (int i = 0; i < length; i++) {

                            JSONObject SubDivObject = SubDivArray.getJSONObject(i);
                            String OfficeName = SubDivObject.getString("OfficeName");
                            String OfficeID = SubDivObject.getString("OfficeID");
                            String ParentID = SubDivObject.getString("ParentID");

                            ModelForOfficeCode SubDiv = new ModelForOfficeCode();
                            SubDiv.setOfficeCode(OfficeName);
                            SubDiv.setOfficeId(OfficeID);
                            SubDiv.setParentID(ParentID);

                            // The sub-division loop must run first. It sets DivID for the division
                            // loop. The circle and zone IDs are then filled in level by level, in
                            // the order the loops below run.
                            if( LocalDataBase.OfficeId.equals(OfficeID)) {
                                subDivOffice.add(SubDiv);
                                SubDivID = OfficeID;
                                DivID = ParentID;
                            }
                        }
                        JSONArray DivArray = response.getJSONArray("DivList");
                        length = DivArray.length();
                        for (int i = 0; i < length; i++) {

                            JSONObject DivObject = DivArray.getJSONObject(i);
                            String OfficeName = DivObject.getString("OfficeName");
                            String OfficeID = DivObject.getString("OfficeID");
                            String ParentID = DivObject.getString("ParentID");

                            ModelForOfficeCode Div = new ModelForOfficeCode();
                            Div.setOfficeCode(OfficeName);
                            Div.setOfficeId(OfficeID);
                            Div.setParentID(ParentID);

                            // CircleID is taken from the matched division's parent. If no division
                            // matches, CircleID keeps its earlier value.
                            if( DivID.equals(OfficeID)) {
                                divisionOffice.add(Div);
                                CircleID = ParentID;
                            }
                        }
                        JSONArray CircArray = response.getJSONArray("CircleList");
                        length = CircArray.length();
                        for (int i = 0; i < length; i++) {

                            JSONObject CircleObject = CircArray.getJSONObject(i);
                            String OfficeName = CircleObject.getString("OfficeName");
                            String OfficeID = CircleObject.getString("OfficeID");
                            String ParentID = CircleObject.getString("ParentID");

                            ModelForOfficeCode Circle = new ModelForOfficeCode();
                            Circle.setOfficeCode(OfficeName);
                            Circle.setOfficeId(OfficeID);
                            Circle.setParentID(ParentID);

                            // ZoneID comes from the matched circle. It is read only by the zone
                            // loop that follows.
                            if( CircleID.equals(OfficeID)) {
                                circleOffice.add(Circle);
                                ZoneID = ParentID;
                            }
                        }
                        JSONArray ZoneArray = response.getJSONArray("ZoneList");
                        length = ZoneArray.length();
                        for (int i = 0; i < length; i++) {

                            JSONObject ZoneObject = ZoneArray.getJSONObject(i);
                            String OfficeName = ZoneObject.getString("OfficeName");
                            String OfficeID = ZoneObject.getString("OfficeID");
                            String ParentID = ZoneObject.getString("ParentID");

                            ModelForOfficeCode Zone = new ModelForOfficeCode();
                            Zone.setOfficeCode(OfficeName);
                            Zone.setOfficeId(OfficeID);
                            Zone.setParentID(ParentID);

                            if( ZoneID.equals(OfficeID)) {
                                zoneOffice.add(Zone);
                            }
                        }

                    }
                    progressDialog.dismiss();
                    if (WebResponse != null) {
                        if (WebResponse.equals("true")) {
                            llFinYearSP.setAdapter(adapterforZone);
                            llMonthSP.setAdapter(adapterforCircle);
                            llMajor_HeadSP.setAdapter(adapterforDivision);
                            sp_SubDivision.setAdapter(adapterforSubDiv);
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
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(jsonObjectRequest);
    }
}
