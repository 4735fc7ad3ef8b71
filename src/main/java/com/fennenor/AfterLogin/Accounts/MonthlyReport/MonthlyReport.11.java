package com.fennenor.AfterLogin.Accounts.MonthlyReport;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;
import com.fennenor.Adapters.common.AdapterForOfficeCode;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.JSONParser;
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
 * Monthly report fragment. Its background tasks load the office lists
 * (zones, circles, divisions and sub-divisions) and fill the spinners.
 */
public class MonthlyReport extends Fragment implements WorkActivity.OnBackPressedListener {

    //ArrayList For Zone
    ArrayList<ModelForOfficeCode> zoneOffice;
            AdapterForOfficeCode adapterforZone;
    //ArrayList For Circle
    ArrayList<ModelForOfficeCode> circleOffice;
            AdapterForOfficeCode adapterforCircle;
    //ArrayList For Division
    ArrayList<ModelForOfficeCode>divisionOffice;
            AdapterForOfficeCode adapterforDivision;
    //ArrayList For SubDivisionOffice
    ArrayList<ModelForOfficeCode>subDivOffice;
            AdapterForOfficeCode adapterforSubDiv;

    /**
     * Every ID starts as "0", the same ID the "----Select One----" placeholder rows carry, so "0"
     * reads as nothing chosen. The background tasks overwrite these while walking the office
     * hierarchy.
     */
    String ZoneID="0",CircleID="0",DivID="0",SubDivID="0",FilerID="0";


    /* Response From WebService */
    String WebMessage, WebResponse;

    Spinner llFinYearSP,llMonthSP,llMajor_HeadSP,sp_SubDivision;

    int i=0;

    /*
    *
    *  Async Class For Get All Office List, starting from the user's Division.
    * */

    private class GetAllOfficeListD extends AsyncTask<String, String, String> {

        String url;
        String jsonStr;
        String Result = null;
        JSONParser JPRS;
        JSONArray ArrZone,ArrCircle,ArrDiv,ArrSubDiv;
        JSONObject emp;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // The user cannot cancel this dialog; it is dismissed only in onPostExecute.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...","Processing...", false, false, null);


            // getString needs the fragment to be attached to its activity when the task starts.
            // onPreExecute runs on the UI thread before doInBackground reads url.
            url = getString(R.string.GetOfficeList_A);
            url += "/" + getString(R.string.AppLoginId) + "/";
            url += getString(R.string.AppPassword) + "/";
            url += getString(R.string.WSName);
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {

            JPRS = new JSONParser();

            try {
                // Only a NullPointerException is caught here. In that case jsonStr stays null and
                // the result is treated as "false".
                jsonStr = JPRS.makeServiceCall(url, 1);

            } catch (NullPointerException e) {

                e.printStackTrace();
            }


            if (jsonStr != null) {

                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {

                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // The lists are cleared before parsing. A JSONException part way through,
                        // such as a missing "ParentID" key, leaves them partly filled while
                        // WebResponse becomes "false".
                        zoneOffice.clear();
                        circleOffice.clear();
                        divisionOffice.clear();

                        // The placeholder sits at index 0 with ID "0", so position 0 in the
                        // sub-division listener maps to "nothing chosen".
                        ModelForOfficeCode forSubDiv1 = new ModelForOfficeCode();
                        forSubDiv1.setOfficeCode("----Select One----");
                        forSubDiv1.setOfficeId("0");
                        subDivOffice.add(forSubDiv1);

                        //------------------------------//

                        ArrDiv = jsonObj.getJSONArray("DivList");
                        // The lists are walked from the user's division upward, and the order
                        // matters. This loop sets DivID and CircleID, the circle loop needs
                        // CircleID to find ZoneID, the zone loop needs ZoneID, and the
                        // sub-division loop needs DivID. Example: user office "D12" with parent
                        // "C3" gives DivID "D12" and CircleID "C3"; circle "C3" with parent "Z1"
                        // then gives ZoneID "Z1".
                        for (int i = 0; i < ArrDiv.length(); i++) {

                            JSONObject jsonObject = ArrDiv.getJSONObject(i);

                            String OfficeName = jsonObject.getString("OfficeName");
                            String OfficeID = jsonObject.getString("OfficeID");
                            String ParentId = jsonObject.getString("ParentID");


                            ModelForOfficeCode forDiv = new ModelForOfficeCode();
                            forDiv.setOfficeCode(OfficeName);
                            forDiv.setOfficeId(OfficeID);
                            forDiv.setParentID(ParentId);


                            // Only the user's own division is kept. If no entry matches, DivID and
                            // CircleID keep whatever values they already held, and the later loops
                            // match on those. If several entries match, CircleID ends up as the
                            // last one's parent.
                            if (LocalDataBase.OfficeId.equals(OfficeID)) {

                                DivID=OfficeID;
                                CircleID=ParentId;
                                divisionOffice.add(forDiv);
                            }

                        }

                        //-----------------------------//

                        ArrCircle = jsonObj.getJSONArray("CircleList");
                        for (int i = 0; i < ArrCircle.length(); i++) {

                            JSONObject jsonObject = ArrCircle.getJSONObject(i);

                            String OfficeName = jsonObject.getString("OfficeName");
                            String OfficeID = jsonObject.getString("OfficeID");
                            String ParentId = jsonObject.getString("ParentID");


                            ModelForOfficeCode forCircle = new ModelForOfficeCode();
                            forCircle.setOfficeCode(OfficeName);
                            forCircle.setOfficeId(OfficeID);
                            forCircle.setParentID(ParentId);


                            // Matches on the CircleID set by the division loop above. Running this
                            // loop first would compare against the previous value.
                            if (CircleID.equals(OfficeID)) {
                                ZoneID=ParentId;

                                circleOffice.add(forCircle);
                            }
                        }
                        //-----------------------------//
                        ArrZone =jsonObj.getJSONArray("ZoneList");
                        for (int i = 0; i < ArrZone.length(); i++) {

                            JSONObject jsonObject = ArrZone.getJSONObject(i);

                            String OfficeName = jsonObject.getString("OfficeName");
                            String OfficeID = jsonObject.getString("OfficeID");
                            String ParentId = jsonObject.getString("ParentID");


                            ModelForOfficeCode forZone = new ModelForOfficeCode();
                            forZone.setOfficeCode(OfficeName);
                            forZone.setOfficeId(OfficeID);
                            forZone.setParentID(ParentId);


                            // Only the zone matching ZoneID is kept. If none matches, the zone
                            // spinner is empty.
                            if (ZoneID.equals(OfficeID)) {
                                zoneOffice.add(forZone);


                            }
                        }
                        //------------------------------//

                        ArrSubDiv = jsonObj.getJSONArray("SubDivList");
                        for (int i = 0; i < ArrSubDiv.length(); i++) {

                            JSONObject jsonObject = ArrSubDiv.getJSONObject(i);

                            String OfficeName = jsonObject.getString("OfficeName");
                            String OfficeID = jsonObject.getString("OfficeID");
                            String ParentId = jsonObject.getString("ParentID");


                            ModelForOfficeCode forSubDiv = new ModelForOfficeCode();
                            forSubDiv.setOfficeCode(OfficeName);
                            forSubDiv.setOfficeId(OfficeID);
                            forSubDiv.setParentID(ParentId);

                            // Only the sub-divisions under the user's division.
                            if (ParentId.equals(DivID)) {

                                subDivOffice.add(forSubDiv);

                            }
                        }

                    } //End Of If Condition True....
                } catch (final JSONException e) {
                    WebResponse = "false";
                }


            } else {
                WebResponse = "false";
            }


            return null;
        }

        @Override
        protected void onPostExecute(String Result) {

            progressDialogqqqqq.dismiss();

            // WebResponse is "false" after a failed call or an unparsable reply. Those cases
            // change no spinner and show no toast; the toast appears only when WebResponse is
            // still null.
            if (WebResponse != null) {

                if (WebResponse.equals("true")) {

                    // Runs on the UI thread after doInBackground has filled the lists. The spinner
                    // names do not match their contents: llFinYearSP shows zones, llMonthSP
                    // circles and llMajor_HeadSP divisions.
                    llFinYearSP.setAdapter(adapterforZone);
                    llMonthSP.setAdapter(adapterforCircle);
                    llMajor_HeadSP.setAdapter(adapterforDivision);
                    sp_SubDivision.setAdapter(adapterforSubDiv);

                    /*
                    *
                    * Set Listner For Sub-Division
                    * */
                    sp_SubDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes subDivOffice directly, so the list must keep the
                            // same order as the adapter's rows.
                            SubDivID = subDivOffice.get(position).getOfficeId();

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });


                }

            }
            else {
                Toast.makeText(getActivity(),Message.App_Crash_Message,Toast.LENGTH_SHORT).show();
            }
        }


        /**
         * Runs instead of onPostExecute when the task is cancelled, so neither the progress dialog
         * nor the spinners are touched.
         */
        @Override
        protected void onCancelled() {
        }
    }

    /*
    *
    * Async Class For Get Filter Data According To User Data = Sub-Division...
    * */

    private class GetAllOfficeListSD extends AsyncTask<String, String, String> {

        String url;
        String jsonStr;
        String Result = null;
        JSONParser JPRS;
        JSONArray ArrZone,ArrCircle,ArrDiv,ArrSubDiv;
        JSONObject emp;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...","Processing...", false, false, null);


            url = getString(R.string.GetOfficeList_A);
            url += "/" + getString(R.string.AppLoginId) + "/";
            url += getString(R.string.AppPassword) + "/";
            url += getString(R.string.WSName);
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {

            JPRS = new JSONParser();

            try {
                jsonStr = JPRS.makeServiceCall(url, 1);

            } catch (NullPointerException e) {

                e.printStackTrace();
            }


            if (jsonStr != null) {

                try {
                   emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {

                        JSONObject jsonObj = new JSONObject(jsonStr);
                        zoneOffice.clear();
                        circleOffice.clear();
                        divisionOffice.clear();
                        // No placeholder row is added in this task. Each list holds only the rows
                        // on the user's own office chain.
                        subDivOffice.clear();

                        //------------------------------//

                        ArrSubDiv = jsonObj.getJSONArray("SubDivList");
                        // Same upward walk, starting one level lower. This loop sets SubDivID and
                        // DivID, the division loop uses DivID to set CircleID, and the circle loop
                        // sets ZoneID for the zone loop. Reordering these loops breaks the chain.
                        for (int i = 0; i < ArrSubDiv.length(); i++) {

                            JSONObject jsonObject = ArrSubDiv.getJSONObject(i);

                            String OfficeName = jsonObject.getString("OfficeName");
                            String OfficeID = jsonObject.getString("OfficeID");
                            String ParentId = jsonObject.getString("ParentID");


                            ModelForOfficeCode forSubDiv = new ModelForOfficeCode();
                            forSubDiv.setOfficeCode(OfficeName);
                            forSubDiv.setOfficeId(OfficeID);
                            forSubDiv.setParentID(ParentId);

                            if (LocalDataBase.OfficeId.equals(OfficeID)) {

                                subDivOffice.add(forSubDiv);
                                SubDivID=OfficeID;
                                DivID=ParentId;

                            }
                        }
                        //------------------------------//

                        ArrDiv = jsonObj.getJSONArray("DivList");
                        for (int i = 0; i < ArrDiv.length(); i++) {

                            JSONObject jsonObject = ArrDiv.getJSONObject(i);

                            String OfficeName = jsonObject.getString("OfficeName");
                            String OfficeID = jsonObject.getString("OfficeID");
                            String ParentId = jsonObject.getString("ParentID");


                            ModelForOfficeCode forDiv = new ModelForOfficeCode();
                            forDiv.setOfficeCode(OfficeName);
                            forDiv.setOfficeId(OfficeID);
                            forDiv.setParentID(ParentId);


                            if (DivID.equals(OfficeID)) {

                                divisionOffice.add(forDiv);
                                CircleID=ParentId;
                            }

                        }

                        //-----------------------------//

                        ArrCircle = jsonObj.getJSONArray("CircleList");
                        for (int i = 0; i < ArrCircle.length(); i++) {

                            JSONObject jsonObject = ArrCircle.getJSONObject(i);

                            String OfficeName = jsonObject.getString("OfficeName");
                            String OfficeID = jsonObject.getString("OfficeID");
                            String ParentId = jsonObject.getString("ParentID");


                            ModelForOfficeCode forCircle = new ModelForOfficeCode();
                            forCircle.setOfficeCode(OfficeName);
                            forCircle.setOfficeId(OfficeID);
                            forCircle.setParentID(ParentId);


                            if (CircleID.equals(OfficeID)) {
                                circleOffice.add(forCircle);

                                ZoneID=ParentId;
                            }
                        }
                        //-----------------------------//
                        ArrZone =jsonObj.getJSONArray("ZoneList");
                        for (int i = 0; i < ArrZone.length(); i++) {

                            JSONObject jsonObject = ArrZone.getJSONObject(i);

                            String OfficeName = jsonObject.getString("OfficeName");
                            String OfficeID = jsonObject.getString("OfficeID");
                            String ParentId = jsonObject.getString("ParentID");


                            ModelForOfficeCode forZone = new ModelForOfficeCode();
                            forZone.setOfficeCode(OfficeName);
                            forZone.setOfficeId(OfficeID);
                            forZone.setParentID(ParentId);


                            if (ZoneID.equals(OfficeID)) {
                                zoneOffice.add(forZone);


                            }
                        }

                    } //End Of If Condition True....
                } catch (final JSONException e) {
                    WebResponse = "false";
                }


            } else {
                WebResponse = "false";
            }


            return null;
        }

        @Override
        protected void onPostExecute(String Result) {

            progressDialogqqqqq.dismiss();

            if (WebResponse != null) {

                if (WebResponse.equals("true")) {

                    llFinYearSP.setAdapter(adapterforZone);
                    llMonthSP.setAdapter(adapterforCircle);
                    llMajor_HeadSP.setAdapter(adapterforDivision);
                    sp_SubDivision.setAdapter(adapterforSubDiv);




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


    /*
    *
    * Async Class For Get Filter Circles According To Zone-Wise Selection.
    * */

    private class GetFilteredCircles extends AsyncTask<String, String, String> {

        String url;
        String jsonStr;
        String Result = null;
        JSONParser JPRS;
        JSONArray ArrZone;
        JSONObject emp;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...","Processing...", false, false, null);


            url = getString(R.string.AccountGetOfficeListForBudget_A);
            url += "/" + getString(R.string.AppLoginId) + "/";
            url += getString(R.string.AppPassword) + "/";
            url += getString(R.string.WSName) + "/";
            // The zone ID and the literal "C" form the last two path segments. ZoneID is read once
            // when the task starts, so a later zone change does not alter a request already
            // running.
            url += ZoneID + "/";
            url += "C"  ;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {

            JPRS = new JSONParser();

            try {
                jsonStr = JPRS.makeServiceCall(url, 1);

            } catch (NullPointerException e) {

                e.printStackTrace();
            }


            if (jsonStr != null) {

                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {

                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // The circle list is rebuilt with the placeholder at index 0, followed by
                        // every office the server returns. No filtering is done on this side.
                        circleOffice.clear();

                        ModelForOfficeCode forCircle1 = new ModelForOfficeCode();
                        forCircle1.setOfficeCode("----Select One----");
                        forCircle1.setOfficeId("0");


                        circleOffice.add(forCircle1);
                        //------------------------------//

                        ArrZone = jsonObj.getJSONArray("ParentWiseOffIceList");
                        for (int i = 0; i < ArrZone.length(); i++) {

                            JSONObject jsonObject = ArrZone.getJSONObject(i);

                            String OfficeName = jsonObject.getString("OfficeName");
                            String OfficeID = jsonObject.getString("OfficeID");
                            String ParentId = jsonObject.getString("ParentID");


                            ModelForOfficeCode forCircle = new ModelForOfficeCode();
                            forCircle.setOfficeCode(OfficeName);
                            forCircle.setOfficeId(OfficeID);
                            forCircle.setParentID(ParentId);


                            circleOffice.add(forCircle);
                        }

                    } //End Of If Condition True....
                } catch (final JSONException e) {
                    WebResponse = "false";
                }


            } else {
                WebResponse = "false";
            }


            return null;
        }

        @Override
        protected void onPostExecute(String Result) {

            progressDialogqqqqq.dismiss();

            if (WebResponse != null) {

                if (WebResponse.equals("true")) {

                    llMonthSP.setAdapter(adapterforCircle);

                    /*
                    *
                    * Add Listener On Circles
                    * */

                    llMonthSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // FilerID takes the chosen circle's ID. "0" means the placeholder row,
                            // so no division fetch is started for it.
                            FilerID = circleOffice.get(position).getOfficeId();

                            if(!FilerID.equals("0"))
                            {
                                //Get Filtered Division...
                                GetFilteredDivisions();
                            }


                            // The division spinner is reset to a single placeholder on every
                            // circle selection, including the placeholder itself. No division from
                            // an earlier circle stays selectable.
                            divisionOffice.clear();
                            ModelForOfficeCode forDiv = new ModelForOfficeCode();
                            forDiv.setOfficeCode("----Select One----");
                            forDiv.setOfficeId("0");
                            divisionOffice.add(forDiv);
                            llMajor_HeadSP.setAdapter(adapterforDivision);


                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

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
