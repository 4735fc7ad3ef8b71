/*
 * Lets the user view, add and delete the light entries of the FOB record whose id is in
 * LocalDataBase.FOBId, using a fetch endpoint and a post endpoint. On creation it fetches the
 * stored entries into modelElect, which are shown in a popup behind a count link. New entries
 * typed into the three fields collect in modelElectLocal and show in the inline list. Update turns
 * the local entries into StAddInList and posts them with AddDetail, then moves on to photo upload.
 * Picking a stored entry queues its id in StDeleteString; DeleteDetail posts it and
 * GetFobElectricalDetail2 refetches. Both post tasks copy the shared payload strings in
 * onPreExecute and clear them in doInBackground.
 */
package com.fennenor.AfterLogin.Inventory.FOB;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.invent.AdapterAddLight;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Inventory.common.WorkListInventory;
import com.fennenor.HelperClasses.HttpPostCall;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.inventory.ModelForAddLight;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the back-press callback registered in onCreateView; doBack returns to the inventory
 * work list.
 */
public class FOBElectricalDetail extends Fragment implements WorkActivity.OnBackPressedListener{

    View rootView;
    EditText jet_no_lite,jet_type_lite,jet_remark_elect;
    LinearLayout jll_list,jll_exist_count;
    ListView listView;
    TextView jtv_updt_elect,jtv_notupdt_elect,jtv_addList,jtv_exist_count;
    /**
     * The Web* row fields are overwritten by each parsed row, so after a fetch they hold the last
     * row's values. WebResponse is read by onPostExecute of both fetch tasks.
     */
    String WebResponse,WebLightRemarks, WebLightNo,WebLightType,WebBuildingId,WebBuildingElecId,WebMessage,Imei;
    /**
     * modelElect holds entries fetched from the server and backs adapter in the popup.
     * modelElectLocal holds entries added on this screen and not yet posted, and backs
     * adapterLocal in the inline list.
     */
    ArrayList<ModelForAddLight> modelElect ,modelElectLocal ;
    /**
     * StDeleteString and StAddInList are the pending delete and add payloads. They start empty,
     * are filled by the UI, and are reset to empty by the post tasks after being copied into a
     * request.
     */
    String stAddNoLight,stAddRemark,stAddyTypeLight,StDeleteString = "",StAddInList = "";
    AdapterAddLight adapter,adapterLocal;
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    /**
     * Screen name stored for crash reporting by pageNameAppCrash.
     */
    String StPageName = "FOBElectricalDetail";
    /**
     * dialoglist is kept as a field so DeleteDetail can close the popup after a successful delete.
     */
    Dialog dialoglist,dialogUpdate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_fob_elect,container,false);

        ((WorkActivity)getActivity()).setOnBackPressedListener(FOBElectricalDetail.this);

        jet_no_lite= (EditText)rootView.findViewById(R.id.et_no_lite_FOB);
        jet_type_lite= (EditText)rootView.findViewById(R.id.et_type_lite_FOB);
        jll_list= (LinearLayout)rootView.findViewById(R.id.ll_light_list_FOB);
        listView= (ListView)rootView.findViewById(R.id.lv_addlight_FOB);
        jtv_updt_elect= (TextView)rootView.findViewById(R.id.tv_updt_elect_FOB);
        jtv_notupdt_elect= (TextView)rootView.findViewById(R.id.tv_notupdt_elect_FOB);
        jtv_addList= (TextView)rootView.findViewById(R.id.tv_add_elect_FOB);
        jet_remark_elect= (EditText)rootView.findViewById(R.id.et_remark_elect_FOB);
        jtv_exist_count= (TextView)rootView.findViewById(R.id.tv_exist_count_FOB);
        jll_exist_count= (LinearLayout)rootView.findViewById(R.id.ll_exist_count_FOB);
        // The device id is read once here and sent as IMEI in every post from this screen.
        Imei= LocalDataBase.ImeiNumber;
        // Both blocks start hidden. The inline list appears after the first valid add, and the
        // count row appears only after a fetch returns at least one entry.
        jll_list.setVisibility(View.GONE);
        jll_exist_count.setVisibility(View.GONE);
        modelElect = new ArrayList<ModelForAddLight>();
        modelElectLocal = new ArrayList<ModelForAddLight>();
        // The listeners read adapterLocal only when clicked, after it has been built below.
        onclicking();
        Resources jrs=getResources();
        // adapter renders the server entries in the popup and adapterLocal renders the entries
        // added here; both use the same row layout.
        adapter = new AdapterAddLight(getActivity(),R.layout.row_addlight,modelElect,jrs);
        adapterLocal = new AdapterAddLight(getActivity(),R.layout.row_addlight,modelElectLocal,jrs);
        // The fetch starts only after the adapters exist, because its result fills modelElect and
        // its callback touches the count views.
        RunService();
        ListClickEvents();
        pageNameAppCrash();
        return rootView;
    }

    /**
     * Writes this screen's name under LocalDataBase.PageName in the Crash_Details preferences.
     * commit writes synchronously, so the name is stored before the method returns.
     */
    public void pageNameAppCrash() {

        sharedPreferences = getActivity().getSharedPreferences("Crash_Details",0);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail",0);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName,StPageName);
        editor.commit();

    }

    public void onclicking() {

        // Checks run in this order: duplicate type, then count, remarks and type. Only the first
        // failing check produces a toast, and nothing is added.
        jtv_addList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stAddNoLight= jet_no_lite.getText().toString().trim();
                stAddRemark= jet_remark_elect.getText().toString().trim();
                stAddyTypeLight= jet_type_lite.getText().toString().trim();

                String check = "0";
                if(modelElectLocal.size() != 0)
                {
                    for(int i = 0 ; i < modelElectLocal.size() ; i++)
                    {
                        // The type is compared exactly and case-sensitively with entries added on
                        // this screen only; server entries in modelElect are not checked. For
                        // example, "LED" and "led" are both accepted. An empty type passes this
                        // check and is caught by the empty-type check below.
                        if(modelElectLocal.get(i).getLightType().toString().equals(stAddyTypeLight))
                        {
                            check = "1";
                        }
                    }
                }
                if(check.equals("1"))
                {
                    Toast.makeText(getActivity(),"Light Type already exist",Toast.LENGTH_SHORT).show();
                }
                else
                {

                    if (stAddNoLight.equals("")) {
                        Toast.makeText(getActivity(), "Please enter no of light", Toast.LENGTH_SHORT).show();
                    } else if (stAddRemark.equals("")) {
                        Toast.makeText(getActivity(), "Please enter remarks", Toast.LENGTH_SHORT).show();
                    } else if (stAddyTypeLight.equals("")) {
                        Toast.makeText(getActivity(), "Please enter type of light", Toast.LENGTH_SHORT).show();
                    } else {
                        ModelForAddLight modelForAddLight = new ModelForAddLight();
                        modelForAddLight.setBuildingElecId(WebBuildingElecId);
                        modelForAddLight.setLightType(stAddyTypeLight);
                        modelForAddLight.setLightRemarks(stAddRemark);
                        modelForAddLight.setLightNo(stAddNoLight);
                        modelElectLocal.add(modelForAddLight);
                        // Setting the adapter again rebinds the list so the new row is shown.
                        listView.setAdapter(adapterLocal);
                        jll_list.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Opens the popup listing the server entries, where one can be chosen for deletion.
        jtv_exist_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                existList();
            }
        });

        // Skip goes straight to photo upload without posting anything.
        jtv_notupdt_elect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                goForward();
            }
        });

        jtv_updt_elect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The local list itself is not cleared. After a failed post, a new Update rebuilds
                // StAddInList from every entry still in modelElectLocal.
                if (modelElectLocal.size() != 0)
                {
                    // Each entry is sent as "0,type,count,remarks | "
                    for (int i = 0; i < modelElectLocal.size(); i++) {
                       String StLightType  = modelElectLocal.get(i).getLightType().toString().trim();
                        String StLightNo  = modelElectLocal.get(i).getLightNo().toString().trim();
                        String StLightRemarks  = modelElectLocal.get(i).getLightRemarks().toString().trim();
                        // Example: local entries (LED, 4, ok) and (CFL, 2, new) build "0,LED,4,ok
                        // | 0,CFL,2,new | ".
                        StAddInList = StAddInList +"0"+","+ StLightType + ","+  StLightNo+ "," + StLightRemarks +" | ";
                    }
                    // execute runs onPreExecute at once on the UI thread, so the task copies
                    // StAddInList and any id still queued in StDeleteString before this handler
                    // returns.
                    new AddDetail().execute();
                } else {
                    Toast.makeText(getActivity(), "Nothing to update", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Fields are read at click time and trimmed, so input made only of spaces counts as empty.
        jtv_addList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stAddNoLight = jet_no_lite.getText().toString().trim();
                stAddRemark = jet_remark_elect.getText().toString().trim();
                stAddyTypeLight = jet_type_lite.getText().toString().trim();

                String check = "0";
                if(modelElectLocal.size() != 0)
                {
                    for(int i = 0 ; i < modelElectLocal.size() ; i++)
                    {
                        if(modelElectLocal.get(i).getLightType().toString().equals(stAddyTypeLight))
                        {
                            check ="1";
                        }
                    }
                }
                if(check.equals("1"))
                {
                    Toast.makeText(getActivity(),"Light Type already exist",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if (stAddNoLight.equals("")) {
                        Toast.makeText(getActivity(), "Please enter no of light", Toast.LENGTH_SHORT).show();
                    } else if (stAddRemark.equals("")) {
                        Toast.makeText(getActivity(), "Please enter remarks", Toast.LENGTH_SHORT).show();
                    } else if (stAddyTypeLight.equals("")) {
                        Toast.makeText(getActivity(), "Please enter type of light", Toast.LENGTH_SHORT).show();
                    } else {

                        ModelForAddLight modelForAddLight = new ModelForAddLight();
                        // New entries take WebBuildingElecId. After a fetch it holds the id of the
                        // last row parsed; it is null before any row has been parsed.
                        modelForAddLight.setBuildingElecId(WebBuildingElecId);
                        modelForAddLight.setLightType(stAddyTypeLight);
                        modelForAddLight.setLightRemarks(stAddRemark);
                        modelForAddLight.setLightNo(stAddNoLight);
                        modelElectLocal.add(modelForAddLight);
                        listView.setAdapter(adapterLocal);
                        jll_list.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Without a network connection only a toast is shown. The count link stays hidden, while local
     * adds and the update button still work.
     */
    public void RunService()
    {
        boolean net= LocalDataBase.isNetwork(getActivity());

        if(!net)
        {
            Toast.makeText(getActivity(), Message.Internet_Message,Toast.LENGTH_SHORT).show();
        }
        else {new GetFobElectricalDetail().execute();}
    }

    @Override
    public void doBack() {

        // Back opens the inventory work list. Nothing is posted here, so unsent local entries are
        // not sent.
        Fragment fragment = new WorkListInventory();
        ((WorkActivity)getActivity()).backFragment(fragment,LocalDataBase.Tag_Inventory_List);
    }

    public void goForward()
    {
        // Moves to the photo upload step. Used by the skip button and after a successful
        // AddDetail.
        Fragment fragment = new Fob_PhotoUpload();
        ((WorkActivity)getActivity()).changefragment(fragment,LocalDataBase.Tag_Invent_Update_Fob);
    }

    public void ListClickEvents()
    {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes modelElectLocal, the list adapterLocal is built on, so the
                // tapped row is the entry removed.
                delLocalItems(position);
            }
        });
    }

    /**
     * Asks for confirmation before removing a local entry. The dialog cannot be cancelled by back
     * or an outside touch, so only the two buttons close it.
     */
    public void delLocalItems(final int pos)
    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_pop_delete);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView jdel= (TextView)dialog.findViewById(R.id.tv_delete_pop);
        TextView jdont= (TextView)dialog.findViewById(R.id.tv_cancel_pop);
        LinearLayout jdate = (LinearLayout)dialog.findViewById(R.id.ll_updt_remDt);
        // The layout's date row is hidden because only a yes-or-no choice is asked here.
        jdate.setVisibility(View.GONE);

        jdont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        jdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removes the entry from the local list only. Nothing is sent, since local entries
                // have not been posted yet.
                modelElectLocal.remove(pos);
                dialog.dismiss();

                // When the last entry is gone, the whole list block is hidden again. Otherwise the
                // adapter is rebound to show the shorter list.
                if(modelElectLocal.size()==0) {
                    jll_list.setVisibility(View.GONE);
                }
                else{
                    listView.setAdapter(adapterLocal);
                }
            }
        });

        dialog.show();
    }

    /**
     * Shows the fetched server entries in a popup that only its close text dismisses. Tapping a
     * row starts the delete flow for that entry.
     */
    public void existList() {

        dialoglist = new Dialog(getActivity ());
        dialoglist.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialoglist.setContentView(R.layout.layout_pop_list);
        dialoglist.setCancelable(false);
        dialoglist.setCanceledOnTouchOutside(false);

        ListView jListView = (ListView) dialoglist.findViewById(R.id.lv_ext_list);
        TextView jtvClose = (TextView)dialoglist.findViewById(R.id.tv_close);
        TextView jtvHead = (TextView) dialoglist.findViewById(R.id.tv_headerpop);

        jListView.setAdapter(adapter);
        jtvHead.setText("Type of light");

        jtvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoglist.dismiss();
            }
        });

        jListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Assignment replaces any earlier queued id, so one entry at a time is deleted.
                // For example, id 17 is queued as "17|".
                String StZoneCode_1 = modelElect.get(position).getBuildingElecId().toString();
                StDeleteString = StZoneCode_1+"|";
                delupdPop(StDeleteString);
            }
        });
        dialoglist.show();
    }

    /**
     * Confirmation popup for deleting the chosen server entry. Unlike the popup behind it, back or
     * an outside touch can cancel it.
     */
    public void delupdPop(final String stRegDetId) {

        dialogUpdate = new Dialog(getActivity ());
        dialogUpdate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogUpdate.setContentView(R.layout.pop_delete);
        dialogUpdate.setCancelable(true);
        dialogUpdate.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // the light is no longer queued, so a later update does not delete it
                StDeleteString = "";
            }
        });
        dialogUpdate.setCanceledOnTouchOutside(true);

        TextView tvDelete = (TextView)dialogUpdate.findViewById(R.id.tv_delete_light);

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // execute runs onPreExecute at once, so StDeleteString is copied into the request
                // before this dialog closes.
                new DeleteDetail().execute();
                dialogUpdate.dismiss();
            }
        });

        dialogUpdate.show();
    }

    /**
     * Loads the stored entries for the current FOBId into modelElect. When any exist, it shows the
     * count link with an underlined blue label.
     */
    private class GetFobElectricalDetail extends AsyncTask<String,String,String> {
        ProgressDialog progressDialogqqqqq;
        String Result = null;
        JSONParser JPRS;
        JSONArray ArrDetail;
        String url, jsonStr;
        JSONObject emp;

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(),"Please wait...","Processing...",false,false,null);
            // The query string is built in this order, ends with GetType=2, and is passed through
            // Url.GetUrl before use.
            url= getString(R.string.Url_FOB_Detail);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId)+"&";
            url = url + "AppPassword=" + getString(R.string.AppPassword)+"&";
            url = url + "WSName=" + getString(R.string.WSName)+"&";
            url = url + "FOBId=" + LocalDataBase.FOBId+"&";
            url = url + "GetType=2";
            url = Url.GetUrl(url);
        }
        protected String doInBackground(String... f_url) {
            try {
                JPRS = new JSONParser();
                // If makeServiceCall throws NullPointerException, jsonStr stays null and the fetch
                // is marked failed below.
                jsonStr = JPRS.makeServiceCall(url, 1);
            }catch (NullPointerException ex){ex.printStackTrace();}
            if (jsonStr != null) {
                try {
                    // The list is cleared before parsing, so a refetch replaces the old entries
                    // instead of appending to them.
                    modelElect.clear();
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    // Result is compared as text; only the exact string "true" leads to reading
                    // FOBInput2List.
                    if(WebResponse.equals("true")) {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        ArrDetail = jsonObj.getJSONArray("FOBInput2List");

                        for (int i=0 ; i<ArrDetail.length() ;i++){

                            JSONObject jsonObject = ArrDetail.getJSONObject(i);
                            WebBuildingElecId = jsonObject.getString("FOBElecId");
                            WebBuildingId = jsonObject.getString("FOBId");
                            WebLightType = jsonObject.getString("LightType");
                            WebLightNo = jsonObject.getString("LightNo");
                            WebLightRemarks = jsonObject.getString("LightRemarks");

                            ModelForAddLight model = new ModelForAddLight();
                            model.setLightNo(WebLightNo);
                            model.setLightRemarks(WebLightRemarks);
                            model.setLightType(WebLightType);
                            model.setBuildingElecId(WebBuildingElecId);
                            modelElect.add(model);
                        }
                    }
                } catch (JSONException e) {
                    // A missing key or malformed JSON, even in a single row, marks the fetch
                    // failed. Rows parsed before the bad one stay in modelElect.
                    WebResponse="false";
                }
            } else {
                WebResponse="false";
            }
            return null;
        }
        protected void onPostExecute(String file_url) {
            progressDialogqqqqq.dismiss();

            // A result of "true" with an empty list changes nothing, so the count row stays as it
            // was. Any other result shows the no-list toast.
            if(WebResponse != null ) {

                if(WebResponse != null && WebResponse.equals("true"))
                {

                    if (modelElect.size() != 0)
                    {
                        // Example: three entries give "View Existing Details(3)". Both spans cover
                        // the whole label, from 0 to its length.
                        String value = "View Existing Details("+ String.valueOf( modelElect.size()) +")";
                        int len = value.length();
                        SpannableString content = new SpannableString(value);
                        content.setSpan(new UnderlineSpan(), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setSpan(new ForegroundColorSpan(Color.BLUE), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        jtv_exist_count.setText(content);
                        jtv_exist_count.setVisibility(View.VISIBLE);
                        jll_exist_count.setVisibility(View.VISIBLE);
                    }

                }
                else
                {
                    Toast.makeText(getActivity(), "No Existing List is available", Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Makes the same request and parsing as GetFobElectricalDetail and is started after a
     * successful delete. It also reopens the popup with the refreshed list when entries remain,
     * and hides the count row when the list is empty or the fetch fails.
     */
    private class GetFobElectricalDetail2 extends AsyncTask<String,String,String> {
        ProgressDialog progressDialogqqqqq;
        String Result = null;
        JSONParser JPRS;
        JSONArray ArrDetail;
        String url, jsonStr;
        JSONObject emp;

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(),"Please wait...","Processing...",false,false,null);
            url= getString(R.string.Url_FOB_Detail);
            url = url + "AppLoginId=" + getString(R.string.AppLoginId)+"&";
            url = url + "AppPassword=" + getString(R.string.AppPassword)+"&";
            url = url + "WSName=" + getString(R.string.WSName)+"&";
            url = url + "FOBId=" + LocalDataBase.FOBId+"&";
            url = url + "GetType=2";
            url = Url.GetUrl(url);
        }
        protected String doInBackground(String... f_url) {
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url, 1);
            }catch (NullPointerException ex){ex.printStackTrace();}
            if (jsonStr != null) {
                try {
                    modelElect.clear();
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    if(WebResponse.equals("true")) {
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        ArrDetail = jsonObj.getJSONArray("FOBInput2List");

                        for (int i=0 ; i<ArrDetail.length() ;i++){

                            JSONObject jsonObject = ArrDetail.getJSONObject(i);
                            WebBuildingElecId = jsonObject.getString("FOBElecId");
                            WebBuildingId = jsonObject.getString("FOBId");
                            WebLightType = jsonObject.getString("LightType");
                            WebLightNo = jsonObject.getString("LightNo");
                            WebLightRemarks = jsonObject.getString("LightRemarks");

                            ModelForAddLight model = new ModelForAddLight();
                            model.setLightNo(WebLightNo);
                            model.setLightRemarks(WebLightRemarks);
                            model.setLightType(WebLightType);
                            model.setBuildingElecId(WebBuildingElecId);
                            modelElect.add(model);
                        }
                    }
                } catch (JSONException e) {
                    WebResponse="false";
                }
            } else {
                WebResponse="false";
            }
            return null;
        }
        protected void onPostExecute(String file_url) {
            progressDialogqqqqq.dismiss();

            if(WebResponse != null ) {

                if(WebResponse != null && WebResponse.equals("true"))
                {

                    if (modelElect.size() != 0)
                    {
                        String value = "View Existing Details("+ String.valueOf( modelElect.size()) +")";
                        int len = value.length();
                        SpannableString content = new SpannableString(value);
                        content.setSpan(new UnderlineSpan(), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setSpan(new ForegroundColorSpan(Color.BLUE), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        jtv_exist_count.setText(content);
                        jtv_exist_count.setVisibility(View.VISIBLE);
                        jll_exist_count.setVisibility(View.VISIBLE);
                        // Reopens the popup, which DeleteDetail closed before starting this
                        // refetch.
                        existList();

                    }
                    else{
                        // After the last stored entry has been deleted, the count link is hidden.
                        jtv_exist_count.setVisibility(View.GONE);
                        jll_exist_count.setVisibility(View.GONE);
                    }

                }
                else
                {
                    Toast.makeText(getActivity(), "No Existing List is available", Toast.LENGTH_SHORT).show();
                    jtv_exist_count.setVisibility(View.GONE);
                    jll_exist_count.setVisibility(View.GONE);
                }
            }
            else
            {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                jtv_exist_count.setVisibility(View.GONE);
                jll_exist_count.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Posts the queued adds and deletes to Url_FOB_Post as a one-element JSON array with
     * UpdateStep 2. On success it moves on to photo upload.
     */
    private class AddDetail extends AsyncTask<String,String,String>{

        ProgressDialog progressDialogqqqqq2;
        String Result = null,url;
        JSONArray jarr = new JSONArray();
        JSONParser JPRS;
        JSONObject jsonObj = new JSONObject();
        JSONObject
                jsonObj1 = new JSONObject();
        String jsonStr,Resulttttttt = null;
        String intime_response= "";
        String intime_message= "" ;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();
            url= getString(R.string.Url_FOB_Post);

            try {
                // Both payload strings are copied here on the UI thread, before doInBackground
                // clears the fields.
                jsonObj.put("DeleteLightList",StDeleteString);
                jsonObj.put("AddLightList",StAddInList);
                // OfficeId, UserID and FOBid are sent as numbers parsed from the LocalDataBase
                // strings. The other values are sent as strings.
                jsonObj.put("OfficeId",Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("FOBid",Integer.parseInt(LocalDataBase.FOBId));
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword",getString(R.string.AppPassword));
                jsonObj.put("WSName",getString(R.string.WSName));
                jsonObj.put("IMEI", Imei);
                jsonObj.put("UpdateStep","2");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request body is an array holding this single object, and it is added even if a
            // put above threw.
            jarr.put(jsonObj);

        }
        @Override
        protected String doInBackground(String... params) {
            try {
                // Cleared before the call, so a failed post does not leave these payloads queued
                // for the next request.
                StDeleteString = "";
                StAddInList = "";

                Resulttttttt = HttpPostCall.call(url, jarr,getActivity());

                if (Resulttttttt != null) {
                    JSONObject jsonObject = new JSONObject(Resulttttttt);
                    intime_message = jsonObject.getString("Message");
                    // Any Message other than the text "null" means failure, whatever Result says.
                    // For example, {"Result":"true","Message":null} succeeds and
                    // {"Result":"true","Message":"x"} fails. A missing Message or Result key ends
                    // in the catch below.
                    if (intime_message != null && !intime_message.equals("null")) {
                        intime_response = "false";
                    } else {
                        intime_response = jsonObject.getString("Result");
                    }

                } else {
                    // No response body counts as an ordinary failure, not as the crash case.
                    intime_response = "false";
                    intime_message = "Run time error";
                }

                System.out.println("response" + intime_response);

            }catch (JSONException e) {
                e.printStackTrace();
                // onPostExecute shows the crash message on the UI thread
                intime_response = null;

            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {

            progressDialogqqqqq2.dismiss();

            // null means the reply could not be parsed; "false" means the server or the call
            // reported failure.
            if (intime_response != null) {
                if (intime_response.equals("true")) {
                    Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
                    // Only a successful post moves forward. On failure the user stays here with
                    // modelElectLocal still intact.
                    goForward();
                } else {
                    Toast.makeText(getActivity(), Message.NotSuccessfully_Updated, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds and posts the same body as AddDetail, so an add payload still pending would go with
     * the delete. It is started from the delete popup while StDeleteString holds the chosen id.
     */
    private class DeleteDetail extends AsyncTask<String,String,String>{

        ProgressDialog progressDialogqqqqq2;
        String Result = null,url;
        JSONArray jarr = new JSONArray();
        JSONParser JPRS;
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();
        String jsonStr,Resulttttttt = null;
        String intime_response= "";
        String intime_message= "" ;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();
            url= getString(R.string.Url_FOB_Post);

            try {
                jsonObj.put("DeleteLightList",StDeleteString);
                jsonObj.put("AddLightList",StAddInList);
                jsonObj.put("OfficeId",Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("FOBid",Integer.parseInt(LocalDataBase.FOBId));
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword",getString(R.string.AppPassword));
                jsonObj.put("WSName",getString(R.string.WSName));
                jsonObj.put("IMEI", Imei);
                jsonObj.put("UpdateStep","2");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jarr.put(jsonObj);

        }
        @Override
        protected String doInBackground(String... params) {
            // Clearing happens before the call and outside the try, after onPreExecute has already
            // copied both strings.
            StDeleteString = "";
            StAddInList = "";

            try {
                Resulttttttt = HttpPostCall.call(url, jarr,getActivity());

                if (Resulttttttt != null) {
                    JSONObject jsonObject = new JSONObject(Resulttttttt);
                    intime_message = jsonObject.getString("Message");
                    if (intime_message != null && !intime_message.equals("null")) {
                        intime_response = "false";
                    } else {
                        intime_response = jsonObject.getString("Result");
                    }

                } else {
                    intime_response = "false";
                    intime_message = "Run time error";
                }

                System.out.println("response" + intime_response);

            }catch (JSONException e) {
                e.printStackTrace();
                // onPostExecute shows the crash message on the UI thread
                intime_response = null;

            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {

            progressDialogqqqqq2.dismiss();

            if (intime_response != null) {
                if (intime_response.equals("true")) {
                    Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
                    // Closes the existing-list popup; GetFobElectricalDetail2 reopens it with the
                    // refreshed entries if any remain.
                    dialoglist.dismiss();
                    new GetFobElectricalDetail2().execute();
                } else {
                    Toast.makeText(getActivity(), Message.NotSuccessfully_Updated, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
