/*
 * Shows the measurement-book entries already recorded for one work item. When the view is created,
 * the header text views are filled from static LocalDataBase fields. If LocalDataBase.isNetwork
 * reports true, GetAddedList also fetches the item's entries from the server. The background task
 * parses the JSON reply into ModelAddedMBList rows, using the first entry only for the item
 * totals, and onPostExecute binds the rows to the ListView through AdapterAddedMBList. The task's
 * blocking progress dialog is also kept in viewMBDialog so that either the task or the fragment
 * can close it.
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
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Contractor.others.AdapterAddedMBList;
import com.fennenor.AfterLogin.Contractor.others.ModelAddedMBList;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.MessageString;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewMB extends Fragment implements WorkActivity.OnBackPressedListener{

    TextView jtv_workName_receipt, tv_desc_AMB,tv_itemNo_AMB, tv_balquant_AMB, tv_exectquant_AMB, tv_updateDate_AMB,
            tv_sancquant_AMB, lastUpdtDate_AMB;

    /**
     * Written on the background thread while parsing and read later in onPostExecute. Each
     * per-entry field ends up holding the values of the last entry parsed.
     */
    String WebResponse, WebMessage, WebSancQuant, WebBalanceQuant, WebMeasurmentDate,WebLocation;
    String WebUnit,WebN1,WebN2,WebN3,WebLength,WebWidth,WebHeight,WebQuantity,WebVerify;
    /**
     * Number of entries in the ListOfExistingMB array of the last successful reply.
     */
    int leng = 0;
    /**
     * Today's date on the device, formatted day/month/year in onCreateView.
     */
    String PhoneDate;
    /**
     * Filled only by GetAddedList, and only from entries after the first one.
     */
    ArrayList<ModelAddedMBList> modelMaterialLists;
    AdapterAddedMBList adapter;
    ListView listView;
    /**
     * Points to the dialog the running task showed, so onDestroyView can close it.
     */
    ProgressDialog viewMBDialog;

    public ViewMB() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_mb_detail, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        jtv_workName_receipt = (TextView) rootView.findViewById(R.id.tv_workName_receipt_ViewMB);
        tv_balquant_AMB = (TextView)rootView.findViewById(R.id.tv_balquant_ViewMB);
        tv_exectquant_AMB = (TextView) rootView.findViewById(R.id.tv_exectquant_ViewMB);
        tv_sancquant_AMB = (TextView) rootView.findViewById(R.id.tv_sancquant_ViewMB);
        lastUpdtDate_AMB = (TextView) rootView.findViewById(R.id.lastUpdtDate_ViewMB);
        tv_updateDate_AMB = (TextView) rootView.findViewById(R.id.tv_updateDate_ViewMB);
        tv_desc_AMB = (TextView) rootView.findViewById(R.id.tv_desc_ViewMB);
        tv_itemNo_AMB = (TextView) rootView.findViewById(R.id.tv_itemNo_ViewMB);
        listView = (ListView) rootView.findViewById(R.id.lv_measurements);

        final Calendar c = Calendar.getInstance();
        SimpleDateFormat df2 = new SimpleDateFormat("dd/MM/yyyy");
        PhoneDate = df2.format(c.getTime());

        // A fresh list is made for each view. It must exist before the task starts, because
        // doInBackground adds to it.
        modelMaterialLists = new ArrayList<>();

        jtv_workName_receipt.setText(LocalDataBase.Work_Name);

        // Without a network only a toast is shown: the header is still filled, and the list keeps
        // the visibility set in the layout.
        if (LocalDataBase.isNetwork(getActivity())) {
            new GetAddedList().execute();
        } else {
            Toast.makeText(getActivity(), MessageString.CheckInternetConnect, Toast.LENGTH_SHORT).show();
        }
        // Runs before the task's onPostExecute, which is posted to the main thread later. A
        // sanctioned quantity set here is therefore replaced by the server value whenever rows
        // arrive.
        setDefaultValues();
        return rootView;
    }

    /**
     * Copies the item values held in static LocalDataBase fields into the header. Both date views
     * get the same UpdateDate value.
     */
    public void setDefaultValues() {
        String Desc = LocalDataBase.ItemDesc;
        String ItemNo = LocalDataBase.ItemNo;
        String UpdateDate = LocalDataBase.UpdateDate;
        String ExecutQuant = LocalDataBase.ExecutQuant;
        String SanctionedQuant = LocalDataBase.SanctionedQuant;
        String BalanceQuant = LocalDataBase.BalanceQuant;
        tv_balquant_AMB.setText(BalanceQuant);
        tv_exectquant_AMB.setText(ExecutQuant);
        tv_sancquant_AMB.setText(SanctionedQuant);
        lastUpdtDate_AMB.setText(UpdateDate);
        tv_updateDate_AMB.setText(UpdateDate);
        tv_desc_AMB.setText(Desc);
        tv_itemNo_AMB.setText(ItemNo);
    }

    /* Code for Back Button*/
    @Override
    public void doBack() {
        // Going back replaces this screen with a new item list fragment, tagged with
        // LocalDataBase.Tag_ItemWiseList.
        Fragment fragment = new ItemListUpdateMB();
        ((WorkActivity) getActivity()).backFragment(fragment, LocalDataBase.Tag_ItemWiseList);
    }

    @Override
    public void onDestroyView() {
        // The list's progress dialog belongs to this screen's activity: it closes with the screen
        // (e.g. when the screen turns) instead of leaking its window.
        if (viewMBDialog != null && viewMBDialog.isShowing())
            viewMBDialog.dismiss();
        super.onDestroyView();
    }


    /**
     * Runs in three steps: builds the request URL on the main thread, fetches and parses the reply
     * on a worker thread, then binds the result on the main thread.
     */
    private class GetAddedList extends AsyncTask<String, String, String> {
        String jsonStr;
        JSONParser JPRS;
        JSONObject emp;
        JSONArray ArrArbitration, ArrayRow = null;
        String url;
        ProgressDialog progressDialogqqqqq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it, or the screen closes it in onDestroyView.
            progressDialogqqqqq = ProgressDialog.show(ViewMB.this.getActivity(), "Please wait...", "Processing...", false, false, null);
            viewMBDialog = progressDialogqqqqq;

            String BaseUrl = getString(R.string.Url_For_Added_MB_List);

            // The query is the base URL plus "SubWorkId=<Work_Id>&txtItemNO=<ItemNo>". For
            // example, work id 12 and item 3 give base + "SubWorkId=12&txtItemNO=3". The values
            // are appended as they are before Url.GetUrl processes the whole string.
            String ParaVales = "SubWorkId=" + LocalDataBase.Work_Id + "&";

            BaseUrl = BaseUrl + ParaVales;

            ParaVales = "txtItemNO=" + LocalDataBase.ItemNo;

            BaseUrl = BaseUrl + ParaVales;

            url = Url.GetUrl(BaseUrl);

        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                JPRS = new JSONParser();
                // If the call throws NullPointerException, jsonStr stays null and all parsing is
                // skipped. The screen then shows no rows.
                jsonStr = JPRS.makeServiceCall(url, 1);

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (jsonStr != null) {
                try {
                    emp = new JSONObject(jsonStr);
                    // getString throws JSONException when Result or Message is missing. The outer
                    // catch handles it, and no rows are added.
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    // Only the exact string "true" proceeds. Any other Result leaves the list
                    // empty.
                    if (WebResponse != null && WebResponse.equals("true")) {
                        // Empties the shared static list. This task only clears it and fills
                        // modelMaterialLists instead.
                        LocalDataBase.GModelMaterialList.clear();
                        JSONObject jsonResp = new JSONObject(jsonStr);
                        // A reply without the ListOfExistingMB key throws here and ends parsing
                        // with no rows.
                        ArrArbitration = jsonResp.getJSONArray("ListOfExistingMB");
                        leng = ArrArbitration.length();
                        if (leng != 0) {
                            for (int i = 0; i < leng; i++) {

                                JSONObject c = ArrArbitration.getJSONObject(i);
                                WebMeasurmentDate = c.getString("MBDate");
                                WebLocation = c.getString("MBDescription");
                                WebUnit = c.getString("Unit");
                                WebN1 = c.getString("Number1");
                                WebN2 = c.getString("Number2");
                                WebN3 = c.getString("Number3");
                                WebLength = c.getString("Length");
                                WebWidth = c.getString("Width");
                                WebHeight = c.getString("height");
                                WebQuantity = c.getString("Quantity");
                                WebVerify = c.getString("Verifyed");

                                // Each field equal to the string "null", "0" or "0.0" becomes
                                // empty, so the row shows a blank rather than a zero. For example,
                                // a Width of "0.0" becomes "", but "0.00" or "5" is kept as it is.
                                if (WebMeasurmentDate == null || WebMeasurmentDate.equals("null") || WebMeasurmentDate.equals("0") || WebMeasurmentDate.equals("0.0")) {
                                    WebMeasurmentDate = "";
                                }
                                if (WebLocation == null || WebLocation.equals("null") || WebLocation.equals("0") || WebLocation.equals("0.0")) {
                                    WebLocation = "";
                                }
                                if (WebUnit == null || WebUnit.equals("null") || WebUnit.equals("0") || WebUnit.equals("0.0")) {
                                    WebUnit = "";
                                }
                                if (WebN1 == null || WebN1.equals("null") || WebN1.equals("0") || WebN1.equals("0.0")) {
                                    WebN1 = "";
                                }
                                if (WebQuantity == null || WebQuantity.equals("null") || WebQuantity.equals("0") || WebQuantity.equals("0.0")) {
                                    WebQuantity = "";
                                }
                                if (WebN2 == null || WebN2.equals("null") || WebN2.equals("0") || WebN2.equals("0.0")) {
                                    WebN2 = "";
                                }
                                if (WebN3 == null || WebN3.equals("null") || WebN3.equals("0") || WebN3.equals("0.0")) {
                                    WebN3 = "";
                                }
                                if (WebLength == null || WebLength.equals("null") || WebLength.equals("0") || WebLength.equals("0.0")) {
                                    WebLength = "";
                                }
                                if (WebWidth == null || WebWidth.equals("null") || WebWidth.equals("0") || WebWidth.equals("0.0")) {
                                    WebWidth = "";
                                }
                                if (WebHeight == null || WebHeight.equals("null") || WebHeight.equals("0") || WebHeight.equals("0.0")) {
                                    WebHeight = "";
                                }
                                if (WebQuantity == null || WebQuantity.equals("null") || WebQuantity.equals("0") || WebQuantity.equals("0.0")) {
                                    WebQuantity = "";
                                }
                                if (WebVerify == null || WebVerify.equals("null") || WebVerify.equals("0") || WebVerify.equals("0.0")) {
                                    WebVerify = "";
                                }

                                // The first entry carries the item totals, the rest are measurements
                                if (i > 0) {

                                    // Only entries with index 1 and above become rows. For
                                    // example, a reply with 4 entries yields 3 rows.
                                    ModelAddedMBList model = new ModelAddedMBList();
                                    model.setMeasurmentDate(WebMeasurmentDate);
                                    model.setLocation(WebLocation);
                                    model.setNo1(WebN1);
                                    model.setNo2(WebN2);
                                    model.setSNo3(WebN3);
                                    model.setHeightt(WebHeight);
                                    model.setWidth(WebWidth);
                                    model.setLength(WebLength);
                                    model.setUnit(WebUnit);
                                    model.setView(WebVerify);
                                    model.setQuantity(WebQuantity);
                                    modelMaterialLists.add(model);
                                } else {
                                    // The totals are read only from entry 0 and are not normalized
                                    // like the fields above. A missing key throws, and no rows are
                                    // added.
                                    WebSancQuant = c.getString("SanctionedQuantity");
                                    WebBalanceQuant = c.getString("BalanceQuantity");
                                }
                            }
                        }
                    }
                } catch (Exception e1) {
                    // Any JSON error stops the loop. Rows added before the failing entry stay in
                    // the list and are still shown.
                    e1.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground. Its result argument is always null, so it
         * relies on modelMaterialLists and the Web* fields instead.
         */
        protected void onPostExecute(String result) {
            // The dialog is dismissed whether or not the request succeeded. A screen left while
            // the call ran (e.g. turned) has closed it already in onDestroyView, so dismiss does
            // nothing, and shows nothing more.
            progressDialogqqqqq.dismiss();
            if (getActivity() == null)
                return;
            // With no rows (failed call, empty array, or only the totals entry), the header keeps
            // the values from setDefaultValues. With rows, the balance and executed quantities are
            // hidden and the sanctioned quantity is replaced by the value from entry 0.
            if (modelMaterialLists.size() != 0) {
                tv_balquant_AMB.setVisibility(View.GONE);
                tv_exectquant_AMB.setVisibility(View.GONE);
                tv_sancquant_AMB.setText(WebSancQuant);
                Resources res = getResources();
                // getResources needs an attached fragment; the getActivity check above ensures
                // that.
                adapter = new AdapterAddedMBList(getActivity(), R.layout.row_material_list, modelMaterialLists, res);
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Cancellation does nothing beyond the default. The dialog is closed here only through
         * onDestroyView.
         */
        @Override
        protected void onCancelled() {
        }
    }
}
