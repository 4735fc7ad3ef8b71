/*
 * Shows the list held in the static LocalDataBase.GModelMaterialList3 through an
 * AdapterAddedMBList, and routes the back key to AddMB. GetMaterialList is a background task that
 * requests a list with Flag=M for LocalDataBase.OfficeId. It blanks placeholder values in each
 * entry and appends one ModelAddedMBList per array element to that same shared list. When it
 * finishes, it either attaches the adapter or goes back.
 */
package com.fennenor.AfterLogin.Contractor.UpdateWorkMB;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Contractor.others.AdapterAddedMBList;
import com.fennenor.AfterLogin.Contractor.others.ModelAddedMBList;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListOfAddedMB extends Fragment implements WorkActivity.OnBackPressedListener {
    String WebResponse;
    String WebMessage;
    String WebDate;
    String WebDescription;
    String WebQuantity;
    String WebTQuantity;
    String WebTypeItem;
    String WebUnit;
    String WebWeight;
    String WebApprove;
    /**
     * Count of entries in the last parsed array.
     */
    int leng;
    ListView listView;
    AdapterAddedMBList adapter;
    /**
     * After onCreateView this refers to the static list itself, not a copy.
     */
    ArrayList<ModelAddedMBList> modelMaterialLists;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.add_materiallist, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        listView = (ListView) rootView.findViewById(R.id.lv_add_material);
        listView.setVisibility(View.GONE);
        modelMaterialLists = new ArrayList<ModelAddedMBList>();
        // Replaces the fresh list with the shared static one. The adapter and any appends from
        // GetMaterialList then act on LocalDataBase.GModelMaterialList3.
        modelMaterialLists = LocalDataBase.GModelMaterialList3;
        Resources res = getResources();
        adapter = new AdapterAddedMBList(getActivity(), R.layout.row_material_list, modelMaterialLists, res);
        // The adapter is attached at once, so the view shows whatever the shared list already
        // holds.
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        return rootView;
    }

    /**
     * Background request for the material list. The pre and post steps run on the UI thread and
     * show and dismiss a non-cancelable progress dialog.
     */
    private class GetMaterialList extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        String Result = null;
        String jsonStr;
        ProgressDialog progressDialogqqqqq;
        JSONObject emp;
        JSONArray ArrArbitration;
        JSONArray ArrCourCases;
        String url;

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing...", false, false, null);
            // The query has the form base +
            // "AppLoginId=..&AppPassword=..&WSName=..&Flag=M&ConId=<OfficeId>" before Url.GetUrl
            // transforms it.
            url = getString(R.string.Url_For_LabourWorkList);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "Flag=M&";
            url += "ConId=" + LocalDataBase.OfficeId;
            url = Url.GetUrl(url);

        }


        protected String doInBackground(String... params) {
            // Call Back End Url Making JSON String File Here

            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            } catch (NullPointerException e) {

                e.printStackTrace();
            }
            if (jsonStr != null) {
                try {

                    emp = new JSONObject(jsonStr);

                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    // The array is read only when Result is exactly "true". Otherwise nothing is
                    // appended.
                    if (WebResponse.equals("true")) {
                        JSONObject empp = new JSONObject(jsonStr);
                        ArrArbitration = empp.getJSONArray("MaterialOnSiteList");
                        leng = ArrArbitration.length();
                        if (leng != 0) {
                            for (int i = 0; i < leng; i++) {
                                JSONObject item = ArrArbitration.getJSONObject(i);

                                WebDate = item.getString("ReceiptDateNew");
                                WebDescription = item.getString("SubCategory");
                                WebQuantity = item.getString("Quantity");
                                WebTQuantity = item.getString("TotalQuantity");
                                WebTypeItem = item.getString("SCategory");
                                WebUnit = item.getString("Unit");
                                WebWeight = item.getString("WeightPerKg");
                                WebApprove = item.getString("ApprovalBy");

                                // The values "null", "0" and "0.0" all become an empty string. For
                                // example, Quantity "0.0" becomes "", while "5" or "0.00" are kept
                                // as is.
                                if (WebDate == null || WebDate.equals("null") || WebDate.equals("0") || WebDate.equals("0.0")) {
                                    WebDate = "";
                                }
                                if (WebDescription == null || WebDescription.equals("null") || WebDescription.equals("0") || WebDescription.equals("0.0"))
                                    WebDescription = "";

                                if (WebQuantity == null || WebQuantity.equals("null") || WebQuantity.equals("0") || WebQuantity.equals("0.0"))
                                    WebQuantity = "";

                                if (WebTQuantity == null || WebTQuantity.equals("null") || WebTQuantity.equals("0") || WebTQuantity.equals("0.0"))
                                    WebTQuantity = "";

                                if (WebTypeItem == null || WebTypeItem.equals("null") || WebTypeItem.equals("0") || WebTypeItem.equals("0.0"))
                                    WebTypeItem = "";

                                if (WebUnit == null || WebUnit.equals("null") || WebUnit.equals("0") || WebUnit.equals("0.0"))
                                    WebUnit = "";

                                if (WebWeight == null || WebWeight.equals("null") || WebWeight.equals("0") || WebWeight.equals("0.0"))
                                    WebWeight = "";

                                if (WebApprove == null || WebApprove.equals("null") || WebApprove.equals("0") || WebApprove.equals("0.0"))
                                    WebApprove = "";


                                ModelAddedMBList modelMaterialList = new ModelAddedMBList();
                                // One entry is appended per array element, in response order, to
                                // the shared static list.
                                modelMaterialLists.add(modelMaterialList);
                            }
                        }
                    }

                } catch (Exception ex) {

                }

            }


            return null;
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            progressDialogqqqqq.dismiss();
            // A non-empty shared list is shown, while an empty one sends the user back to AddMB.
            if (modelMaterialLists.size() != 0) {
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
            } else {
                doBack();
            }
        }
    }

    @Override
    public void doBack() {
        AddMB addMB = new AddMB();
        ((WorkActivity) getActivity()).backFragment(addMB, LocalDataBase.Tag_Add_View_MB);
    }
}
