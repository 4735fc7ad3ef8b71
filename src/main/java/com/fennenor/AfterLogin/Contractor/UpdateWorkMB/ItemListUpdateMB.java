/*
 * Fetches the item list for the current work from a web service in a background AsyncTask, turns
 * each JSON entry into a ModelItemWiseWork row and shows the rows in a ListView. The request is
 * built from string resources plus LocalDataBase.UserType and LocalDataBase.Work_Id. When the task
 * finishes with no rows, the fragment navigates back to WorkListUpdateMB. Otherwise, tapping a row
 * copies its fields into static LocalDataBase fields and opens AddMB, which reads the chosen item
 * from there. Back presses reach doBack because onCreateView registers the fragment with
 * WorkActivity. AddDialogue builds a popup whose Add and View buttons depend on the sanctioned and
 * up-to-date quantities held in LocalDataBase.
 */
package com.fennenor.AfterLogin.Contractor.UpdateWorkMB;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Contractor.others.AdapterItemWistList;
import com.fennenor.AfterLogin.Contractor.others.ModelItemWiseWork;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemListUpdateMB extends Fragment implements WorkActivity.OnBackPressedListener {
    /**
     * Starts as "true" and is overwritten by the service's "Result" text. The Web* fields below
     * hold the values of the array entry being parsed and are reused on each loop pass.
     */
    String WebResponse = "true";
    String WebMessage;
    String WebDesc;
    String WebItemNo = "";
    String WebSancQuant;
    String WebUnit;
    String WebUpdate;
    String WebSubworkId;
    String WebExectQuant;
    String WebBalanceQuant;
    String WebUptoDateQuantity;
    String WebSpecialCategory;
    TextView jtv_workNam_UMB;
    /**
     * Number of entries in the last parsed item array. It stays 0 when the response has no array.
     */
    int leng = 0;
    ListView listView;
    AdapterItemWistList adapter;
    /**
     * One list shared by the adapter, the background task that appends to it and the click handler
     * that reads it by position.
     */
    ArrayList<ModelItemWiseWork> model;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.update_item_list, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);
        jtv_workNam_UMB = (TextView) rootView.findViewById(R.id.tv_workNam_UMB);
        listView = (ListView) rootView.findViewById(R.id.lv_worklist_updateMB);
        jtv_workNam_UMB.setText(LocalDataBase.Work_Name);
        // The list is created empty and handed to the adapter before the fetch, so the task's
        // appends become the adapter's rows.
        model = new ArrayList<ModelItemWiseWork>();
        Resources res = getResources();
        adapter = new AdapterItemWistList(getActivity(), R.layout.row_itemwise_list, model, res);
        // Rows are filled in doInBackground and displayed in onPostExecute.
        new GetItemWiseList().execute();


        // Inflate the layout for this fragment
        return rootView;
    }

    /**
     * Called from onPostExecute after the adapter is attached, so every clickable position indexes
     * a row already in model.
     */
    public void OnItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built on the same list, so the clicked position is also the
                // model index.
                String itemdesc = model.get(position).getParentDesc();
                String itemno = model.get(position).getParentItemNo();
                String UpdateDate = model.get(position).getLastUpdateDate();
                String ExecuQuant = model.get(position).getExecutedQuantity();
                String SancQuant = model.get(position).getSanctQuant();
                String BalanceQuant = model.get(position).getBalanceQuantity();
                String specialCate = model.get(position).getSpecialCategory();
                String uptodate = model.get(position).getWebUptoDateQuantity();
                String setunit = model.get(position).getUnit();

                // These statics carry the chosen row to the next fragment. AddDialogue also parses
                // SanctionedQuant and UptoDateQuant from here.
                LocalDataBase.SpecialCategory = specialCate;
                LocalDataBase.ItemDesc = itemdesc;
                LocalDataBase.ItemNo = itemno;
                LocalDataBase.UpdateDate = UpdateDate;
                LocalDataBase.ExecutQuant = ExecuQuant;
                LocalDataBase.SanctionedQuant = SancQuant;
                LocalDataBase.BalanceQuant = BalanceQuant;
                LocalDataBase.UptoDateQuant = uptodate;
                LocalDataBase.Unit = setunit;
                AddMB addMB = new AddMB();
                ((WorkActivity) getActivity()).changefragment(addMB, LocalDataBase.Tag_Add_View_MB);
            }
        });
    }


    /**
     * Runs the item-list request off the UI thread and fills model. onPreExecute and onPostExecute
     * run on the UI thread around it.
     */
    private class GetItemWiseList extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        String Result = null;
        String jsonStr;
        ProgressDialog progressDialogqqqqq;
        JSONObject emp;
        JSONArray ArrArbitration;
        String url;

        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by the user and stays up until onPostExecute
            // dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing...", false, false, null);
            // The query string has the form base +
            // "AppLoginId=..&AppPassword=..&WSName=..&OfficeUserType=<UserType>&WorkId=<Work_Id>"
            // before Url.GetUrl transforms it.
            url = getString(R.string.Url_For_Item_List_Update_MB);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "OfficeUserType=" + LocalDataBase.UserType + "&";
            url += "WorkId=" + LocalDataBase.Work_Id;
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
                    // The array is read only when Result is exactly "true". Otherwise model stays
                    // empty and onPostExecute goes back.
                    if (WebResponse.equals("true")) {
                        JSONObject empp = new JSONObject(jsonStr);
                        ArrArbitration = empp.getJSONArray("MBItemDetaillist");

                        leng = ArrArbitration.length();
                        if (leng != 0) {
                            for (int i = 0; i < leng; i++) {
                                JSONObject item = ArrArbitration.getJSONObject(i);
                                // getString throws when a key is missing, which jumps to the outer
                                // catch. Rows added before that entry are kept.
                                WebDesc = item.getString("Description");
                                WebItemNo = item.getString("ItemNo");
                                WebSancQuant = item.getString("SanctionedQuantity");
                                WebUnit = item.getString("Unit");
                                WebUpdate = item.getString("LastDateUpdate");
                                WebSubworkId = item.getString("SubworkId");
                                WebExectQuant = item.getString("ExecutedQuantity");
                                WebBalanceQuant = item.getString("BalanceQuantity");
                                WebSpecialCategory = item.getString("SpecialCategory");
                                WebUptoDateQuantity = item.getString("UptoDateQuantity");

                                // The literal text "null" becomes an empty string, but only for
                                // LastDateUpdate and SanctionedQuantity. The other fields pass
                                // through unchanged.
                                if (WebUpdate == null || WebUpdate.equals("null"))
                                    WebUpdate = "";
                                if (WebSancQuant == null || WebSancQuant.equals("null"))
                                    WebSancQuant = "";

                                ModelItemWiseWork modelItemWiseWork = new ModelItemWiseWork();
                                modelItemWiseWork.setParentDesc(WebDesc);
                                modelItemWiseWork.setParentItemNo(WebItemNo);
                                modelItemWiseWork.setSanctQuant(WebSancQuant);
                                modelItemWiseWork.setUnit(WebUnit);
                                modelItemWiseWork.setLastUpdateDate(WebUpdate);
                                modelItemWiseWork.setBalanceQuantity(WebBalanceQuant);
                                modelItemWiseWork.setExecutedQuantity(WebExectQuant);
                                modelItemWiseWork.setSpecialCategory(WebSpecialCategory);
                                modelItemWiseWork.setWebUptoDateQuantity(WebUptoDateQuantity);
                                // Appends in response order, so list position matches the
                                // service's array order.
                                model.add(modelItemWiseWork);
                            }
                        }
                    }

                } catch (Exception ex) {

                }

            }


            // The return value is ignored, and onPostExecute decides by model.size() alone.
            return null;
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            progressDialogqqqqq.dismiss();
            if (model.size() != 0) {
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
                OnItemClick();
            } else {
                // Reached on a network failure, a non-"true" Result, an empty array, or an error
                // on the first entry.
                doBack();
            }
        }
    }

    @Override
    public void doBack() {
        WorkListUpdateMB workListUpdateMB = new WorkListUpdateMB();
        ((WorkActivity) getActivity()).backFragment(workListUpdateMB, LocalDataBase.Tag_WorkList);
    }

    /**
     * Shows the item text and number in a popup. The Add button is visible only when
     * SanctionedQuant parses above 0 (for example "12.5" shows it, "0" hides it), and the View
     * button likewise depends on UptoDateQuant. Both fields must hold numeric text, since
     * Float.parseFloat throws on an empty or non-numeric string.
     */
    public void AddDialogue(String data, String itemno, String pkggroup) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_update_mb);
        // The popup closes only through its Cancel, Add or View buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_itemno = (TextView) dialog.findViewById(R.id.tv_itemno_pop);
        TextView tv_item_data = (TextView) dialog.findViewById(R.id.tv_item_desc_pop);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel_MB_pop);
        TextView tv_add_mb = (TextView) dialog.findViewById(R.id.tv_add_MB_pop);
        TextView tv_view_mb = (TextView) dialog.findViewById(R.id.tv_view_MB_pop);

        tv_item_data.setText(data);
        tv_itemno.setText("Item No. is " + itemno);
        float sZero = Float.parseFloat(LocalDataBase.SanctionedQuant);
        if (sZero > 0) {
            tv_add_mb.setVisibility(View.VISIBLE);
        } else {
            tv_add_mb.setVisibility(View.GONE);
        }
        float sUptoDate = Float.parseFloat(LocalDataBase.UptoDateQuant);
        if (sUptoDate > 0) {
            tv_view_mb.setVisibility(View.VISIBLE);
        } else {
            tv_view_mb.setVisibility(View.GONE);
        }

        tv_view_mb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // View opens ViewMB under the same tag that Add uses for AddMB.
                ViewMB viewMB = new ViewMB();
                ((WorkActivity) getActivity()).changefragment(viewMB, LocalDataBase.Tag_Add_View_MB);
                dialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_add_mb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AddMB addMB = new AddMB();
                ((WorkActivity) getActivity()).changefragment(addMB, LocalDataBase.Tag_Add_View_MB);
                dialog.dismiss();
            }
        });


        dialog.show();
    }
}
