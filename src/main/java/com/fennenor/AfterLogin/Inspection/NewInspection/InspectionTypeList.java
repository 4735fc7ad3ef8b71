/*
 * Lists the inventory categories the user picks from before going on to inspections. The list
 * starts as five fixed names, and a background fetch keyed by the current office can replace them
 * with the server's list. A tap stores the chosen entry in static LocalDataBase fields and swaps
 * in InspectionList through WorkActivity, and the back press returns to HomeAfterLogin. The page
 * name is also written to shared preferences each time the view is created.
 */
package com.fennenor.AfterLogin.Inspection.NewInspection;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fennenor.Adapters.invent.AdapterInventTypeList;
import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.Models.inventory.ModelInventoryType;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InspectionTypeList extends android.support.v4.app.Fragment implements WorkActivity.OnBackPressedListener {

    View rootView;
    ListView lv_invent_type;
    String WebResponse, WebMessage;
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    AdapterInventTypeList adapter;
    /**
     * Count of entries in the server array; zero keeps the built-in names.
     */
    int leng;

    /**
     * Fallback rows, shown whenever the fetch fails, returns a non-"true" result or returns an
     * empty array.
     */
    String[] inventory = {"Building", "Road", "FOB", "Flyover", "Subway"};
    /**
     * The same list object is given to the adapter and refilled in place by GetInventoryType, so
     * the adapter shows whatever the task left here.
     */
    ArrayList<ModelInventoryType> model;

    String StPageName = "InspectionTypeList";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.inventory_type_list, container, false);

        lv_invent_type = rootView.findViewById(R.id.lv_invent_type);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);

        Resources res = getResources();

        // initializer
        model = new ArrayList<>();

        // The adapter is created now but attached to the ListView only in onPostExecute, after the
        // fetch ends.
        adapter = new AdapterInventTypeList(getActivity(), R.layout.inventory_type_row, model, res);
        // Each name is also used as its type, so "Road" becomes a row with name "Road" and type
        // "Road".
        for (int i = 0; i < inventory.length; i++) {
            final ModelInventoryType obj = new ModelInventoryType();
            obj.setName(inventory[i]);
            obj.setType(String.valueOf(inventory[i]));
            model.add(obj);
        }

        // Started after seeding, so the defaults are already in place if the request or parsing
        // fails.
        new GetInventoryType().execute();

        onItemClicking();

        pageNameAppCrash();

        return rootView;
    }

    public void pageNameAppCrash() {
        // Overwrites the stored page name in the "Crash_Details" preferences; commit writes it
        // before returning.
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    public void onItemClicking() {

        lv_invent_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> av, View v, int i, long position) {

                // i is the row position and indexes model directly, because the adapter was built
                // on this same list.
                LocalDataBase.InventoryType = model.get(i).getType();
                LocalDataBase.InspectionName = model.get(i).getName();

                Fragment fragment = new InspectionList();

                ((WorkActivity) getActivity()).changefragment(fragment, LocalDataBase.InspectionName);
            }
        });
    }

    @Override
    public void doBack() {
        // Always returns to the home screen, registered under LocalDataBase.Tag_Home, rather than
        // to the previous screen.
        Fragment fragment = new HomeAfterLogin();
        ((WorkActivity) getActivity()).backFragment(fragment, LocalDataBase.Tag_Home);
    }

    /**
     * Fetches the office's inventory list and, on success, replaces the rows in model before the
     * list is shown.
     */
    private class GetInventoryType extends AsyncTask<String, String, String> {

        String Result = null;
        JSONParser JPRS;
        JSONObject emp;
        String jsonStr;
        String url;
        ProgressDialog progressDialogqqqqq;
        JSONArray ArrArbitration, ArrCourCases;

        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by the user and stays up until onPostExecute
            // dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // CALLING A SERVICE THROUGH URL (WITHOUT JSON REQUEST)

            url = getString(R.string.Url_Get_Inventory);
            // Builds a GET query on the base address, for example base +
            // "AppLoginId=a&AppPassword=b&WSName=c&OfficeId=7", with the last parameter taking no
            // trailing "&".
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "OfficeId=" + LocalDataBase.OfficeId;

            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params1) {
            try {
                JPRS = new JSONParser();
                // Any exception here leaves jsonStr null, which skips parsing below.
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (IllegalStateException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (RuntimeException e) {
                e.getStackTrace()[0].getLineNumber();
            } catch (Exception e) {
                e.getStackTrace()[0].getLineNumber();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    // Result is compared as the string "true"; any other value leaves the defaults
                    // untouched.
                    if (WebResponse.equals("true")) {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        ArrArbitration = jsonObj.getJSONArray("InvRoadLists");
                        leng = ArrArbitration.length();
                        // model is cleared only when the server sends at least one entry, so three
                        // server entries give exactly three rows and the defaults are gone.
                        if (leng != 0) {
                            model.clear();
                            for (int i = 0; i < leng; i++) {
                                JSONObject explrObject = ArrArbitration.getJSONObject(i);
                                String Inventory = explrObject.getString("InventoryName");
                                // Type is read from the same "InventoryName" key as the name.
                                String Type = explrObject.getString("InventoryName");

                                final ModelInventoryType obj = new ModelInventoryType();
                                obj.setName(Inventory);
                                obj.setType(Type);
                                model.add(obj);
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    // A failure partway through the loop keeps the entries added so far; failing
                    // on the first entry leaves model empty, since it was already cleared.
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
            }
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            progressDialogqqqqq.dismiss();
            // An empty model hides the list instead of attaching the adapter.
            if (model.size() != 0) {
                lv_invent_type.setVisibility(View.VISIBLE);
                lv_invent_type.setAdapter(adapter);
            } else {
                lv_invent_type.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onCancelled() {
        }
    }
}
