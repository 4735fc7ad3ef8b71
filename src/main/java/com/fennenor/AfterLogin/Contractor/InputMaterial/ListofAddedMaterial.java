/*
 * Shows the material entries held in LocalDataBase.GModelMaterialList as a list, and going back
 * opens a new AddReceiptAtSite under the receipt tag. A background task defined here requests
 * material entries with Flag=M and the contractor's office id. It turns placeholder values into
 * blanks and appends each entry to the same shared list. When it finishes, it shows the list, or
 * goes back if the list is empty.
 */
package com.fennenor.AfterLogin.Contractor.InputMaterial;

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
import com.fennenor.AfterLogin.Contractor.others.AdapterMaterialList;
import com.fennenor.AfterLogin.Contractor.others.ModelMaterialList;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListofAddedMaterial extends Fragment implements WorkActivity.OnBackPressedListener {
    ListView listView;
    AdapterMaterialList adapter;
    /**
     * After onCreateView this field refers to the shared LocalDataBase list itself, so rows
     * appended through it also land in that shared list.
     */
    ArrayList<ModelMaterialList> modelMaterialLists;
    String WebTypeItem, WebResponse, WebMessage, WebDate, WebDescription, WebQuantity, WebUnit, WebWeight, WebApprove, WebTQuantity;
    int leng;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_materiallist, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        listView = (ListView) view.findViewById(R.id.lv_add_material);
        listView.setVisibility(view.GONE);
        modelMaterialLists = new ArrayList<ModelMaterialList>();
        // The new ArrayList is replaced straight away; the adapter shows whatever the shared list
        // holds at this point.
        modelMaterialLists = LocalDataBase.GModelMaterialList;
        Resources res = getResources();
        // Set on the ListView immediately, unlike the work list screen, because the rows are
        // already held locally.
        adapter = new AdapterMaterialList(getActivity(), R.layout.row_material_list, modelMaterialLists, res);
        listView.setAdapter(adapter);
        listView.setVisibility(view.VISIBLE);
        return view;
    }

    @Override
    public void doBack() {
        // Uses the same tag that ContractorWorkList uses when it opens AddReceiptAtSite, so back
        // returns to a fresh receipt screen.
        Fragment fragment = new AddReceiptAtSite();
        ((WorkActivity) getActivity()).backFragment(fragment, LocalDataBase.Tag_WorkList_For_Receipt);
    }

    /*Async*/
    private class GetMaterialList extends AsyncTask<String, String, String> {
        String url, jsonStr, Result = null;
        JSONParser JPRS;
        JSONArray ArrArbitration;
        JSONArray ArrCourCases;
        JSONObject emp;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled; only onPostExecute dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // The parameters and their order match the work list request: login, password, service
            // name, Flag=M and ConId from LocalDataBase.OfficeId, passed through Url.GetUrl.
            url = getString(R.string.Url_For_LabourWorkList);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url = url + "AppPassword=" + getString(R.string.AppPassword) + "&";
            url = url + "WSName=" + getString(R.string.WSName) + "&";
            url = url + "Flag=" + "M" + "&";
            url = url + "ConId=" + LocalDataBase.OfficeId;
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JPRS = new JSONParser();
                // Exceptions from the call are dropped and leave jsonStr null, so nothing is
                // parsed.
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
                    // Only a Result of "true" reads the MaterialOnSiteList array; otherwise
                    // nothing is added.
                    if (WebResponse.equals("true")) {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        ArrArbitration = jsonObj.getJSONArray("MaterialOnSiteList");
                        leng = ArrArbitration.length();

                        if (leng != 0) {
                            for (int i = 0; i < leng; i++) {
                                // All eight keys are required for each entry; a missing one throws
                                // and ends the loop, and the entries added before it stay in the
                                // list.
                                JSONObject c = ArrArbitration.getJSONObject(i);
                                WebDate = c.getString("ReceiptDateNew");
                                WebDescription = c.getString("SubCategory");
                                WebQuantity = c.getString("Quantity");
                                WebTQuantity = c.getString("TotalQuantity");
                                WebTypeItem = c.getString("SCategory");
                                WebUnit = c.getString("Unit");
                                WebWeight = c.getString("WeightPerKg");
                                WebApprove = c.getString("ApprovalBy");

                                // Each field becomes blank when it is null, "null", "0" or "0.0".
                                // For example, a Quantity of "0.0" shows as empty, while "2.5" is
                                // kept; a value such as "0.00" does not match and stays.
                                if (WebDate == null || WebDate.equals("null") || WebDate.equals("0") || WebDate.equals("0.0")) {
                                    WebDate = "";
                                }
                                if (WebDescription == null || WebDescription.equals("null") || WebDescription.equals("0") || WebDescription.equals("0.0")) {
                                    WebDescription = "";
                                }
                                if (WebQuantity == null || WebQuantity.equals("null") || WebQuantity.equals("0") || WebQuantity.equals("0.0")) {
                                    WebQuantity = "";
                                }
                                if (WebTQuantity == null || WebTQuantity.equals("null") || WebTQuantity.equals("0") || WebTQuantity.equals("0.0")) {
                                    WebTQuantity = "";
                                }
                                if (WebTypeItem == null || WebTypeItem.equals("null") || WebTypeItem.equals("0") || WebTypeItem.equals("0.0")) {
                                    WebTypeItem = "";
                                }
                                if (WebUnit == null || WebUnit.equals("null") || WebUnit.equals("0") || WebUnit.equals("0.0")) {
                                    WebUnit = "";
                                }
                                if (WebWeight == null || WebWeight.equals("null") || WebWeight.equals("0") || WebWeight.equals("0.0")) {
                                    WebWeight = "";
                                }
                                if (WebApprove == null || WebApprove.equals("null") || WebApprove.equals("0") || WebApprove.equals("0.0")) {
                                    WebApprove = "";
                                }

                                ModelMaterialList item = new ModelMaterialList();
                                item.setApprove(WebApprove);
                                item.setDateofReceipt(WebDate);
                                item.setDescription(WebDescription);
                                item.setQuantity(WebQuantity);
                                item.setTotalQuantity(WebTQuantity);
                                item.setWeight(WebWeight);
                                item.setUnit(WebUnit);
                                item.setTypeofItem(WebTypeItem);
                                // Appends to the shared LocalDataBase list that the field refers
                                // to, so entries already there stay and the new ones follow them.
                                modelMaterialLists.add(item);
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    e.getStackTrace()[0].getLineNumber();
                } catch (IllegalStateException e) {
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
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            // A non-empty list is attached and shown; an empty one, whether from a failed call or
            // from no entries, sends the user back to AddReceiptAtSite.
            if (modelMaterialLists.size() != 0) {
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
            } else {
                doBack();
            }
        }

        @Override
        protected void onCancelled() {
        }

    }
}
