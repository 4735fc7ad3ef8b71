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

// Office-list loaders and the spinner handlers that fill the zone, circle, division and
// sub-division lists.
public class MonthlyReport extends Fragment implements WorkActivity.OnBackPressedListener {

    Spinner llFinYearSP,llMonthSP,llMajor_HeadSP,sp_SubDivision;
    AdapterForOfficeCode adapterforZone,adapterforCircle,adapterforDivision, adapterforSubDiv;
    /**
     * Every ID starts at "0", the same ID the "----Select One----" entries carry, so "0" means no
     * office chosen. FilerID holds whichever circle or division ID was picked last.
     */
    String WebResponse,WebMessage,ZoneID="0",CircleID="0",DivID="0",FilerID="0",CircleParent="0";
    /**
     * These lists are filled in doInBackground and read by position in the spinner listeners, so
     * each must keep the order its spinner shows.
     */
    ArrayList<ModelForOfficeCode> zoneOffice,circleOffice,divisionOffice,subDivOffice;
    int i=0;


    /**
     * Loads the full office list and narrows it to the user's own circle: the zone above it, the
     * divisions under it, and a division spinner whose placeholder resets the sub-division list.
     */
    private class GetAllOfficeListC extends AsyncTask<String, String, String> {

        String Result=null,url;
        JSONParser JPRS;
        String jsonStr;
        JSONObject emp;
        ProgressDialog progressDialogqqqqq;
        JSONArray ArrCircle,ArrDiv,ArrZone,ArrSubDiv;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false,false, null);

            // The path is base, login id, password and service name, in that order, and Url.GetUrl
            // is applied last to the whole string.
            url=getString(R.string.GetOfficeList_A);
            url=url+"/"+getString(R.string.AppLoginId)+"/";
            url=url+getString(R.string.AppPassword)+"/";
            url=url+getString(R.string.WSName);
            url=Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... strings) {

            try{
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            }
            catch (NullPointerException e){
                e.printStackTrace();
            }

            if (jsonStr!=null) {
                try {
                    JSONObject JSResponse;
                    JSResponse = emp = new JSONObject(jsonStr);
                    WebResponse = JSResponse.getString("Result");
                    WebMessage = emp.getString("Message");

                    // Lists change only when Result is the text "true"; any other value leaves
                    // them as they were.
                    if (WebResponse.equals("true")) {
                        JSONObject JSResponse1 = new JSONObject(jsonStr);

                        zoneOffice.clear();
                        circleOffice.clear();

                        ModelForOfficeCode model = new ModelForOfficeCode();
                        model.setOfficeCode("----Select One----");
                        model.setOfficeId("0");

                        // Both lists get the same placeholder instance, whose ID "0" the listeners
                        // treat as no selection.
                        divisionOffice.add(model);
                        subDivOffice.add(model);

                        {
                            // This loop must run first because it sets ZoneID and CircleID, which
                            // the division and zone loops filter on. Only the circle whose ID
                            // equals LocalDataBase.OfficeId is kept; if none matches, both IDs
                            // keep their earlier values.
                            ArrCircle = JSResponse1.getJSONArray("CircleList");
                            for (int i = 0; i < ArrCircle.length(); i++) {
                                JSONObject object2 = ArrCircle.getJSONObject(i);
                                String OfficeName1 = object2.getString("OfficeName");
                                String OfficeID1 = object2.getString("OfficeID");
                                String ParentID1 = object2.getString("ParentID");

                                ModelForOfficeCode model1 = new ModelForOfficeCode();
                                model1.setOfficeCode(OfficeName1);
                                model1.setOfficeId(OfficeID1);
                                model1.setParentID(ParentID1);
                                if (LocalDataBase.OfficeId.equals(OfficeID1)) {
                                    ZoneID = ParentID1;
                                    circleOffice.add(model1);
                                    CircleID = OfficeID1;
                                }
                            }
                        }

                        {
                            ArrDiv = JSResponse1.getJSONArray("DivList");
                            for (int i = 0; i < ArrDiv.length(); i++) {
                                JSONObject object3 = ArrDiv.getJSONObject(i);
                                String OfficeName2 = object3.getString("OfficeName");
                                String OfficeID2 = object3.getString("OfficeID");
                                String ParentID2 = object3.getString("ParentID");

                                ModelForOfficeCode model2 = new ModelForOfficeCode();
                                model2.setOfficeCode(OfficeName2);
                                model2.setOfficeId(OfficeID2);
                                model2.setParentID(ParentID2);
                                // With CircleID "12", for example, only divisions whose ParentID
                                // is "12" are added after the placeholder.
                                if (CircleID.equals(ParentID2)) {
                                    divisionOffice.add(model2);
                                }
                            }
                        }

                        {
                            ArrZone = JSResponse1.getJSONArray("ZoneList");
                            for (int i = 0; i < ArrZone.length(); i++) {
                                JSONObject object5 = ArrZone.getJSONObject(i);
                                String OfficeName4 = object5.getString("OfficeName");
                                String OfficeID4 = object5.getString("OfficeID");
                                String ParentID4 = object5.getString("ParentID");

                                ModelForOfficeCode model4 = new ModelForOfficeCode();
                                model4.setOfficeCode(OfficeName4);
                                model4.setOfficeId(OfficeID4);
                                model4.setParentID(ParentID4);
                                // Only zones whose ID equals the circle's parent are kept, so this
                                // zone list gets no placeholder.
                                if (ZoneID.equals(OfficeID4)) {
                                    zoneOffice.add(model4);
                                }
                            }
                        }
                    }
                } catch (JSONException e){
                    // Malformed JSON or a missing key sets "false", and any entries the loops
                    // already added stay in the lists.
                    WebResponse="false";
                }
            } else {
                WebResponse="false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String a) {
            progressDialogqqqqq.dismiss();
            // Every path of doInBackground sets WebResponse, so a failed call arrives here as
            // "false" and no spinner is touched.
            if (WebResponse!=null) {
                if (WebResponse.equals("true")) {
                    llFinYearSP.setAdapter(adapterforZone);
                    llMonthSP.setAdapter(adapterforCircle);
                    llMajor_HeadSP.setAdapter(adapterforDivision);

                    llMajor_HeadSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes divisionOffice, so position 0 is the placeholder
                            // with ID "0".
                            DivID = divisionOffice.get(position).getOfficeId();
                            FilerID=DivID;
                            // Choosing the placeholder resets the sub-division spinner to a single
                            // placeholder; any other division only records DivID and FilerID.
                            if(FilerID.equals("0")) {
                                subDivOffice.clear();
                                ModelForOfficeCode model = new ModelForOfficeCode();
                                model.setOfficeCode("----Select One----");
                                model.setOfficeId("0");
                                subDivOffice.add(model);
                                sp_SubDivision.setAdapter(adapterforSubDiv);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }
            } else {
                Toast.makeText(getActivity(),Message.App_Crash_Message,Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Loads the full office list and keeps the zone equal to the user's office and the circles
     * under that zone, with a placeholder first in the circle list.
     */
    private class GetAllOfficeListZ extends AsyncTask<String, String, String> {

        String Result=null,url;
        JSONParser JPRS;
        String jsonStr;
        JSONObject emp;
        ProgressDialog progressDialogqqqqq;
        JSONArray ArrCircle,ArrDiv,ArrZone,ArrSubDiv;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false,false, null);

            url=getString(R.string.GetOfficeList_A);
            url=url+"/"+getString(R.string.AppLoginId)+"/";
            url=url+getString(R.string.AppPassword)+"/";
            url=url+getString(R.string.WSName);
            url=Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... strings) {

            try{
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            }
            catch (NullPointerException e){
                e.printStackTrace();
            }

            if (jsonStr!=null) {
                try {
                    JSONObject JSResponse;
                    JSResponse = emp = new JSONObject(jsonStr);
                    WebResponse = JSResponse.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {
                        JSONObject JSResponse1 = new JSONObject(jsonStr);

                        ModelForOfficeCode model = new ModelForOfficeCode();
                        model.setOfficeCode("----Select One----");
                        model.setOfficeId("0");

                        // All four lists are emptied, so the division and sub-division lists stay
                        // empty until a circle is chosen.
                        zoneOffice.clear();
                        circleOffice.clear();
                        divisionOffice.clear();
                        subDivOffice.clear();

                        {
                            // This loop must run before the circle loop because it sets
                            // CircleParent. If no zone matches LocalDataBase.OfficeId,
                            // CircleParent keeps its earlier value, "0" on first use.
                            ArrZone = JSResponse1.getJSONArray("ZoneList");
                            for (int i = 0; i < ArrZone.length(); i++) {
                                JSONObject object1 = ArrZone.getJSONObject(i);
                                String OfficeName1 = object1.getString("OfficeName");
                                String OfficeID1 = object1.getString("OfficeID");
                                String ParentID1 = object1.getString("ParentID");

                                ModelForOfficeCode model1 = new ModelForOfficeCode();
                                model1.setOfficeCode(OfficeName1);
                                model1.setOfficeId(OfficeID1);
                                model1.setParentID(ParentID1);
                                if (LocalDataBase.OfficeId.equals(OfficeID1)) {
                                    zoneOffice.add(model1);
                                    CircleParent = OfficeID1;
                                }
                            }
                        }

                        // Added before the loop so it sits at position 0, which the circle
                        // listener reads as ID "0".
                        circleOffice.add(model);

                        {
                            ArrCircle = JSResponse1.getJSONArray("CircleList");
                            for (int i = 0; i < ArrCircle.length(); i++) {
                                JSONObject object2 = ArrCircle.getJSONObject(i);
                                String OfficeName2 = object2.getString("OfficeName");
                                String OfficeID2 = object2.getString("OfficeID");
                                String ParentID2 = object2.getString("ParentID");

                                ModelForOfficeCode model2 = new ModelForOfficeCode();
                                model2.setOfficeCode(OfficeName2);
                                model2.setOfficeId(OfficeID2);
                                model2.setParentID(ParentID2);
                                if (CircleParent.equals(ParentID2)) {
                                    circleOffice.add(model2);
                                }
                            }
                        }
                    }
                } catch (JSONException e){
                    WebResponse="false";
                }
            } else {
                WebResponse="false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String a) {
            progressDialogqqqqq.dismiss();
            if (WebResponse!=null) {
                if (WebResponse.equals("true")) {
                    llFinYearSP.setAdapter(adapterforZone);
                    llMonthSP.setAdapter(adapterforCircle);

                    llMonthSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes circleOffice, so the adapter must show that list in
                            // the same order.
                            CircleID = circleOffice.get(position).getOfficeId();
                            FilerID=CircleID;
                            // A real circle calls GetFilteredDivisions; the placeholder resets the
                            // division spinner to one placeholder entry.
                            if(!FilerID.equals("0")) {
                                GetFilteredDivisions();
                            } else {
                                divisionOffice.clear();
                                ModelForOfficeCode model = new ModelForOfficeCode();
                                model.setOfficeCode("----Select One----");
                                model.setOfficeId("0");
                                divisionOffice.add(model);
                                llMajor_HeadSP.setAdapter(adapterforDivision);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }
            } else {
                Toast.makeText(getActivity(),Message.App_Crash_Message,Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Loads every office the budget service returns for parent "0" into the zone spinner, behind a
     * placeholder.
     */
    private class GetAllOfficeListAE extends AsyncTask<String, String, String> {

        String url;
        JSONParser JPRS;
        String jsonStr;
        JSONObject emp;
        ProgressDialog progressDialogqqqqq;
        JSONArray ArrZone;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false,false, null);

            url=getString(R.string.AccountGetOfficeListForBudget_A);
            url=url+"/"+getString(R.string.AppLoginId)+"/";
            url=url+getString(R.string.AppPassword)+"/";
            url=url+getString(R.string.WSName);

            // Parent ID "0" and type "Z" are appended as two more path segments; GetFilteredAD
            // sends LocalDataBase.OfficeId in place of "0".
            url=url+"/0/Z";
            url=Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... strings) {

            try{
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            }
            catch (NullPointerException e){
                e.printStackTrace();
            }

            if (jsonStr!=null) {
                try {
                    JSONObject JSResponse;
                    JSResponse = emp = new JSONObject(jsonStr);
                    WebResponse = JSResponse.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {
                        JSONObject JSResponse2 = new JSONObject(jsonStr);
                        ModelForOfficeCode model = new ModelForOfficeCode();
                        model.setOfficeCode("----Select One----");
                        model.setOfficeId("0");
                        // The placeholder goes in before the server entries so position 0 means no
                        // zone.
                        zoneOffice.add(model);
                        // Every returned office is added without filtering on ParentID.
                        ArrZone = JSResponse2.getJSONArray("ParentWiseOffIceList");
                        for (int i = 0; i < ArrZone.length(); i++) {
                            JSONObject object = ArrZone.getJSONObject(i);
                            String OfficeName = object.getString("OfficeName");
                            String OfficeID = object.getString("OfficeID");
                            String ParentID = object.getString("ParentID");

                            ModelForOfficeCode model1 = new ModelForOfficeCode();
                            model1.setOfficeCode(OfficeName);
                            model1.setOfficeId(OfficeID);
                            model1.setParentID(ParentID);
                            zoneOffice.add(model1);
                        }
                    }
                } catch (JSONException e){
                    WebResponse="false";
                }
            } else {
                WebResponse="false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String a) {
            progressDialogqqqqq.dismiss();

            if (WebResponse!=null) {
                if (WebResponse.equals("true")) {
                    llFinYearSP.setAdapter(adapterforZone);
                    llFinYearSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes zoneOffice, so index 0 yields ID "0".
                            ZoneID = zoneOffice.get(position).getOfficeId();
                            // A real zone calls GetFilteredCircles; the placeholder resets the
                            // circle spinner to one placeholder entry.
                            if(!ZoneID.equals("0")) {
                                GetFilteredCircles();
                            } else {
                                circleOffice.clear();
                                ModelForOfficeCode model = new ModelForOfficeCode();
                                model.setOfficeCode("----Select One----");
                                model.setOfficeId("0");
                                circleOffice.add(model);
                                llMonthSP.setAdapter(adapterforCircle);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }
            } else {
                Toast.makeText(getActivity(),Message.App_Crash_Message,Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Loads the offices listed under LocalDataBase.OfficeId into the zone spinner, behind a
     * placeholder.
     */
    private class GetFilteredAD extends AsyncTask<String, String, String> {

        String Result=null,url;
        JSONParser JPRS;
        String jsonStr;
        JSONObject emp;
        ProgressDialog progressDialogqqqqq;
        JSONArray ArrZone;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false,false, null);

            url=getString(R.string.AccountGetOfficeListForBudget_A);
            url=url+"/"+getString(R.string.AppLoginId)+"/";
            url=url+getString(R.string.AppPassword)+"/";
            url=url+getString(R.string.WSName)+"/";
            // With OfficeId "25", for example, the path ends in "/25/Z".
            url=url+LocalDataBase.OfficeId+"/";
            url=url+"Z";
            url=Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... strings) {

            try{
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            }
            catch (NullPointerException e){
                e.printStackTrace();
            }

            if (jsonStr!=null) {
                try {
                    JSONObject JSResponse;
                    JSResponse = emp = new JSONObject(jsonStr);
                    WebResponse = JSResponse.getString("Result");
                    WebMessage = emp.getString("Message");

                    if (WebResponse.equals("true")) {
                        JSONObject JSResponse2 = new JSONObject(jsonStr);
                        // Cleared first so each successful run leaves exactly the placeholder
                        // followed by the returned offices.
                        zoneOffice.clear();
                        ModelForOfficeCode model = new ModelForOfficeCode();
                        model.setOfficeCode("----Select One----");
                        model.setOfficeId("0");
                        zoneOffice.add(model);
                        // Entries are added in the order the server returns them, which is the
                        // order the spinner positions follow.
                        ArrZone = JSResponse2.getJSONArray("ParentWiseOffIceList");
                        for (int i = 0; i < ArrZone.length(); i++) {
                            JSONObject object = ArrZone.getJSONObject(i);
                            String OfficeName = object.getString("OfficeName");
                            String OfficeID = object.getString("OfficeID");
                            String ParentID = object.getString("ParentID");

                            ModelForOfficeCode model1 = new ModelForOfficeCode();
                            model1.setOfficeCode(OfficeName);
                            model1.setOfficeId(OfficeID);
                            model1.setParentID(ParentID);
                            zoneOffice.add(model1);
                        }
                    }
                } catch (JSONException e){
                    // Malformed JSON or a missing key sets "false", and any offices already added
                    // stay in zoneOffice.
                    WebResponse="false";
                }
            } else {
                WebResponse="false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String a) {
            progressDialogqqqqq.dismiss();

            if (WebResponse!=null) {
                if (WebResponse.equals("true")) {
                    llFinYearSP.setAdapter(adapterforZone);
                    llFinYearSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes zoneOffice, so index 0 yields ID "0".
                            ZoneID = zoneOffice.get(position).getOfficeId();
                            // A real zone calls GetFilteredCircles; the placeholder resets the
                            // circle spinner to one placeholder entry.
                            if(!(ZoneID.equals("0"))) {
                                GetFilteredCircles();
                            } else {
                                circleOffice.clear();
                                ModelForOfficeCode model = new ModelForOfficeCode();
                                model.setOfficeCode("----Select One----");
                                model.setOfficeId("0");
                                circleOffice.add(model);
                                llMonthSP.setAdapter(adapterforCircle);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }
            } else {
                Toast.makeText(getActivity(),Message.App_Crash_Message,Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }
}
