/*
 * Runs the Android screen for editing the lights recorded for one building. It loads the existing
 * light records from a web service, lets the user queue new ones locally, and posts additions or a
 * single deletion back to one update URL. On creation GetBuildingDetails4 fills modelElect and, if
 * any records exist, shows a link that opens them in a popup. Tapping a record there asks for
 * confirmation and runs DeleteDetail, which on success reloads through GetBuildingDetails2 and
 * reopens the popup. New entries typed into the three fields go into modelElectLocal; the update
 * button serializes them into StAddInList and runs AddDetail, which moves to the photo upload
 * screen on success. The tasks pass values through the fragment's shared fields rather than
 * through parameters.
 */
package com.fennenor.AfterLogin.Inventory.Building;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
 * Implements OnBackPressedListener and registers itself with WorkActivity in onCreateView; doBack
 * is the callback it supplies.
 */
public class BuildElectUpdate extends Fragment implements WorkActivity.OnBackPressedListener {
    View rootView;
    EditText jet_no_lite,jet_type_lite,jet_remark_elect;
    TextView jtv_notupdt_elect,jtv_updt_elect,jtv_addList,jtv_exist_count;
    /**
     * adapter shows the server records from modelElect in the existing-details popup, while
     * adapterLocal shows the user's unsent entries from modelElectLocal in the screen's own list.
     */
    AdapterAddLight adapter,adapterLocal;
    /**
     * modelElect holds records loaded from the server and is cleared and refilled by each fetch.
     * modelElectLocal holds entries added on this screen but not yet posted; it grows only through
     * the add button and shrinks only through the delete prompt for queued entries.
     */
    ArrayList<ModelForAddLight> modelElect,modelElectLocal;
    /**
     * StDeleteString holds the id of the record chosen for deletion followed by "|", and
     * StAddInList holds the serialized local entries. AddDetail and DeleteDetail both put both
     * values into every post.
     */
    String FlagShow = "0",StDeleteString="",Imei,StAddInList="";
    /**
     * WebBuildingElecId ends up as the id of the last record parsed by a fetch. New local entries
     * are stamped with it, so they carry null until a fetch has parsed at least one record.
     */
    String stAddNoLight,stAddRemark,stAddyTypeLight,WebBuildingElecId;
    SharedPreferences sharedPreferences,sharedUserDetail;
    ListView listView;
    Dialog dialogUpdate;
    LinearLayout jll_list,jll_exist_count;
    /**
     * WebResponse is written by whichever fetch task ran last and read in that task's
     * onPostExecute; the text "true" means the call and parsing both succeeded.
     */
    String StPageName = "BuildElectUpdate",WebMessage,WebResponse,WebLightType,WebLightRemarks,
            WebLightNo,WebBuildingId;
    SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_bld_elect_updt, container, false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(this);

        // All views are looked up before RunService starts a fetch, because the fetch's
        // onPostExecute writes to jtv_exist_count and jll_exist_count.
        jet_no_lite = (EditText)rootView.findViewById(R.id.et_no_lite);
        jet_type_lite = (EditText)rootView.findViewById(R.id.et_type_lite);
        jll_list = (LinearLayout)rootView.findViewById(R.id.ll_light_list);
        listView = (ListView)rootView.findViewById(R.id.lv_addlight);
        jtv_updt_elect = (TextView)rootView.findViewById(R.id.tv_updt_elect);
        jtv_notupdt_elect = (TextView)rootView.findViewById(R.id.tv_notupdt_elect);
        jtv_addList = (TextView)rootView.findViewById(R.id.tv_add_elect);
        jet_remark_elect = (EditText)rootView.findViewById(R.id.et_remark_elect);
        jtv_exist_count = (TextView)rootView.findViewById(R.id.tv_exist_count);
        jll_exist_count = (LinearLayout)rootView.findViewById(R.id.ll_exist_count);

        Imei = LocalDataBase.ImeiNumber;

        // The queued-entry list and the existing-count link start hidden. The add button and a
        // successful, non-empty fetch make them visible.
        jll_list.setVisibility(View.GONE);
        jll_exist_count.setVisibility(View.GONE);
        // The lists are created before the adapters that wrap them, and later code clears and
        // refills these same objects instead of replacing them.
        modelElect = new ArrayList<ModelForAddLight>();
        modelElectLocal = new ArrayList<ModelForAddLight>();

        Resources res = getResources();
        adapter = new AdapterAddLight(getActivity(), R.layout.row_addlight, modelElect, res);
        adapterLocal = new AdapterAddLight(getActivity(), R.layout.row_addlight, modelElectLocal, res);

        // The fetch starts first, then the click handlers are wired, then the page name is
        // recorded. The fetch result is delivered on the UI thread, so it arrives only after
        // onCreateView has returned.
        RunService();
        onclicking();
        pageNameAppCrash();

        return rootView;
    }

    /**
     * Records this screen's name in the "Crash_Details" preferences under the key
     * LocalDataBase.PageName. It uses commit, so the write has finished before the method returns.
     */
    public void pageNameAppCrash(){
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details",Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail",Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Wires four buttons. The count link opens the existing-records popup, the skip button moves
     * on without posting, the update button posts the queued entries, and the add button validates
     * the fields and queues a new entry.
     */
    public void onclicking(){
        jtv_exist_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                existList();
            }
        });

        jtv_notupdt_elect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goForward();
            }
        });

        jtv_updt_elect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts only when at least one entry is queued; otherwise a toast reports that
                // there is nothing to update.
                if(modelElectLocal.size()!= 0) {
                    // Each entry: "0,type,number,remarks | "
                    StAddInList = "";
                    // The string is rebuilt from empty on every tap, so tapping again after a
                    // failed post sends the list once, not twice. Example: entries (LED, 4, ok)
                    // and (Tube, 2, new) give "0,LED,4,ok | 0,Tube,2,new | ". Values are joined
                    // exactly as typed, so a comma or "|" inside a field lands among the
                    // separators.
                    for(int i=0;i<modelElectLocal.size();i++){
                        String StLightType = modelElectLocal.get(i).getLightType().toString().trim();
                        String StMobileNo = modelElectLocal.get(i).getLightNo().toString().trim();
                        String StOprtype = modelElectLocal.get(i).getLightRemarks().toString().trim();
                        StAddInList+="0"+","+StLightType+","+StMobileNo+","+StOprtype+" | ";
                    }
                    // AddDetail reads StAddInList and StDeleteString in its onPreExecute, which
                    // runs inside execute, so both must already be set before this call.
                    new AddDetail().execute();
                }else{
                    Toast.makeText(getActivity(),"Nothing to update",Toast.LENGTH_SHORT).show();
                }
            }
        });

        jtv_addList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // All three inputs are trimmed, so input made only of whitespace counts as empty.
                stAddNoLight = jet_no_lite.getText().toString().trim();
                stAddRemark = jet_remark_elect.getText().toString().trim();
                stAddyTypeLight = jet_type_lite.getText().toString().trim();
                String StDone = "0";

                // The duplicate check compares the typed light type with each queued entry using
                // case-sensitive equals, so "LED" and "led" count as different types. Server
                // records in modelElect are not part of this check.
                if(modelElectLocal.size()!= 0){
                    for(int i=0;i<modelElectLocal.size();i++){
                        String LightTypeExist = modelElectLocal.get(i).getLightType().toString();
                        if(LightTypeExist.equals(stAddyTypeLight)){
                            StDone = "1";
                        }
                    }
                }
                // The checks run in a fixed order and only the first failure is reported: a
                // duplicate type, then an empty count, empty remarks and an empty type. The count
                // may be any non-empty text; it is not parsed as a number.
                if(StDone.equals("1")){
                    Toast.makeText(getActivity(),"Light Type already exist",Toast.LENGTH_SHORT).show();
                }else if(stAddNoLight.equals("")){
                    Toast.makeText(getActivity(),"Please enter no of light",Toast.LENGTH_SHORT).show();
                }else if(stAddRemark.equals("")){
                    Toast.makeText(getActivity(),"Please enter remarks",Toast.LENGTH_SHORT).show();
                }else if(stAddyTypeLight.equals("")){
                    Toast.makeText(getActivity(),"Please enter type of light",Toast.LENGTH_SHORT).show();
                }else{
                    ModelForAddLight modelForAddLight = new ModelForAddLight();
                    modelForAddLight.setBuildingElecId(WebBuildingElecId);
                    modelForAddLight.setLightType(stAddyTypeLight);
                    modelForAddLight.setLightRemarks(stAddRemark);
                    modelForAddLight.setLightNo(stAddNoLight);
                    modelElectLocal.add(modelForAddLight);
                    // The adapter is set again so the list redraws with the new entry.
                    // ListClickEvents runs on every add, and each call replaces the previous
                    // item-click listener.
                    listView.setAdapter(adapterLocal);
                    jll_list.setVisibility(View.VISIBLE);
                    ListClickEvents();
                }
            }
        });
    }

    /**
     * Starts the initial fetch only when LocalDataBase.isNetwork reports a connection. Otherwise
     * it shows the internet message, and the count link stays hidden.
     */
    public void RunService(){
        if (!LocalDataBase.isNetwork(getActivity())) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
        } else {
            new GetBuildingDetails4().execute();
        }
    }

    /**
     * A back press returns to WorkListInventory through WorkActivity.backFragment with the
     * inventory-list tag; queued local entries are not posted.
     */
    @Override
    public void doBack() {
        WorkListInventory pc = new WorkListInventory();
        ((WorkActivity) getActivity()).backFragment(pc, LocalDataBase.Tag_Inventory_List);
    }

    /**
     * Moves on to PhotoUploadBuilding. The skip button uses this, and so does AddDetail after a
     * successful post.
     */
    public void goForward(){
        PhotoUploadBuilding bufp = new PhotoUploadBuilding();
        ((WorkActivity) getActivity()).changefragment(bufp, LocalDataBase.Tag_Invent_Update_Building);
    }

    /**
     * Performs the initial fetch of the building's existing light records. On success it only
     * updates the count link and does not open the popup.
     */
    private class GetBuildingDetails4 extends AsyncTask<String, String, String> {
        String Result = null;
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        String jsonStr, url;
        JSONArray ArrDetail;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled, so the user waits until onPostExecute
            // dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing...", false, false, null);

            // The GET URL is built from string resources plus LocalDataBase.BuildingId and
            // BranchType, then passed through Url.GetUrl before use.
            url = getString(R.string.Url_Building_Detail);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "BuildingId=" + LocalDataBase.BuildingId + "&";
            url += "BranchType=" + LocalDataBase.BranchType + "&";
            url += "GetType=5";
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {

            // A NullPointerException from the call is logged and leaves jsonStr null, which the
            // following check turns into WebResponse "false".
            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url,
                        1);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }

            if (jsonStr != null) {
                try {
                    // modelElect is cleared before parsing, so a parse that fails midway leaves it
                    // holding only the records read before the error.
                    modelElect.clear();

                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    // Records are read only when Result is the text "true". A missing key throws
                    // JSONException, which sets WebResponse to "false". Each array element becomes
                    // one ModelForAddLight, and the Web* fields keep the values of the last
                    // element.
                    if(WebResponse.equals("true")){
                        ArrDetail = new JSONObject(jsonStr).getJSONArray("GetBuildingInput4List");
                        for(int i=0;i<ArrDetail.length();i++){
                            JSONObject jsonObj = ArrDetail.getJSONObject(i);
                            WebBuildingElecId = jsonObj.getString("BuildingElecId");
                            WebBuildingId = jsonObj.getString("BuildingId");
                            WebLightType = jsonObj.getString("LightType");
                            WebLightNo= jsonObj.getString("LightNo");
                            WebLightRemarks = jsonObj.getString("LightRemarks");

                            ModelForAddLight modelForAddLightt = new ModelForAddLight();
                            modelForAddLightt.setLightNo(WebLightNo);
                            modelForAddLightt.setLightRemarks(WebLightRemarks);
                            modelForAddLightt.setLightType(WebLightType);
                            modelForAddLightt.setBuildingElecId(WebBuildingElecId);
                            modelElect.add(modelForAddLightt);
                        }
                    }
                } catch (JSONException e) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            // The progress dialog is dismissed first, so the screen is usable again whatever the
            // outcome below.
            progressDialogqqqqq.dismiss();

            if (WebResponse != null) {
                if (WebResponse != null && WebResponse.equals("true")) {
                    // Example: three records give the label "View Existing Details(3)", which is
                    // 24 characters long, so both spans cover 0 to 24 and the whole label is
                    // underlined and blue. With zero records the link and its container are hidden
                    // instead.
                    if(modelElect.size()!=0) {
                        String StModelCount = "View Existing Details(" + String.valueOf(modelElect.size()) + ")";
                        int count1 = StModelCount.length();
                        Spannable count2 = new SpannableString(StModelCount);
                        count2.setSpan(new UnderlineSpan(), 0, count1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        count2.setSpan(new ForegroundColorSpan(Color.BLUE), 0, count1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        jtv_exist_count.setText(count2);
                        jtv_exist_count.setVisibility(View.VISIBLE);
                        jll_exist_count.setVisibility(View.VISIBLE);
                    }else{
                        jtv_exist_count.setVisibility(View.GONE);
                        jll_exist_count.setVisibility(View.GONE);
                    }
                } else {
                    // Every failure that doInBackground detects, including getting no response,
                    // sets WebResponse to "false" and ends at this toast.
                    Toast.makeText(getActivity(), "No Existing List is available", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Reloads the records after a successful delete, using the same request and parsing as
     * GetBuildingDetails4. On success it also reopens the existing-records popup, and on any
     * failure it hides the count link.
     */
    private class GetBuildingDetails2 extends AsyncTask<String, String, String> {
        String Result = null;
        ProgressDialog progressDialogqqqqq;
        JSONParser JPRS;
        String jsonStr, url;
        JSONArray ArrDetail;
        JSONObject emp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...",
                    "Processing...", false, false, null);

            url = getString(R.string.Url_Building_Detail);
            url += "AppLoginId=" + getString(R.string.AppLoginId) + "&";
            url += "AppPassword=" + getString(R.string.AppPassword) + "&";
            url += "WSName=" + getString(R.string.WSName) + "&";
            url += "BuildingId=" + LocalDataBase.BuildingId + "&";
            url += "BranchType=" + LocalDataBase.BranchType + "&";
            url += "GetType=5";
            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url,
                        1);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }

            if (jsonStr != null) {
                try {
                    modelElect.clear();

                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");

                    if(WebResponse.equals("true")){
                        ArrDetail = new JSONObject(jsonStr).getJSONArray("GetBuildingInput4List");
                        for(int i=0;i<ArrDetail.length();i++){
                            JSONObject jsonObj = ArrDetail.getJSONObject(i);
                            WebBuildingElecId = jsonObj.getString("BuildingElecId");
                            WebBuildingId = jsonObj.getString("BuildingId");
                            WebLightType = jsonObj.getString("LightType");
                            WebLightNo= jsonObj.getString("LightNo");
                            WebLightRemarks = jsonObj.getString("LightRemarks");

                            ModelForAddLight modelForAddLightt = new ModelForAddLight();
                            modelForAddLightt.setLightNo(WebLightNo);
                            modelForAddLightt.setLightRemarks(WebLightRemarks);
                            modelForAddLightt.setLightType(WebLightType);
                            modelForAddLightt.setBuildingElecId(WebBuildingElecId);
                            modelElect.add(modelForAddLightt);
                        }
                    }
                } catch (JSONException e) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            progressDialogqqqqq.dismiss();

            if (WebResponse != null) {
                if (WebResponse != null && WebResponse.equals("true")) {
                    if(modelElect.size()!=0) {
                        String StModelCount = "View Existing Details(" + String.valueOf(modelElect.size()) + ")";
                        int count1 = StModelCount.length();
                        Spannable count2 = new SpannableString(StModelCount);
                        count2.setSpan(new UnderlineSpan(), 0, count1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        count2.setSpan(new ForegroundColorSpan(Color.BLUE), 0, count1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        jtv_exist_count.setText(count2);
                        jtv_exist_count.setVisibility(View.VISIBLE);
                        jll_exist_count.setVisibility(View.VISIBLE);
                        // Opens a fresh popup over the refreshed modelElect and replaces the
                        // dialoglist reference; DeleteDetail has already dismissed the previous
                        // popup.
                        existList();
                    }else{
                        jtv_exist_count.setVisibility(View.GONE);
                        jll_exist_count.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getActivity(), "No Existing List is available", Toast.LENGTH_SHORT).show();
                    jtv_exist_count.setVisibility(View.GONE);
                    jll_exist_count.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                jtv_exist_count.setVisibility(View.GONE);
                jll_exist_count.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Tapping a queued entry opens the removal prompt for that position.
     */
    public void ListClickEvents(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
               delLocalItems(position);
            }
        });
    }

    /**
     * Shows the confirmation popup for removing a queued entry. It ignores back presses and
     * outside touches, so only its two buttons close it; one row of the shared layout is hidden
     * here.
     */
    public void delLocalItems(final int pos){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_pop_delete);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView jtv_delete_pop = (TextView) dialog.findViewById(R.id.tv_delete_pop);
        TextView jtv_cancel_pop = (TextView) dialog.findViewById(R.id.tv_cancel_pop);
        LinearLayout jll_updt_remDt = (LinearLayout)dialog.findViewById(R.id.ll_updt_remDt);
        jll_updt_remDt.setVisibility(View.GONE);

        jtv_cancel_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        jtv_delete_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is the position captured when the popup opened, and removing it shifts later
                // entries down by one. When the list becomes empty its container is hidden instead
                // of refreshed.
                modelElectLocal.remove(pos);
                if(modelElectLocal.size() == 0){
                    jll_list.setVisibility(View.GONE);
                }else{
                    listView.setAdapter(adapterLocal);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Holds the open existing-records popup so that DeleteDetail can dismiss it after a successful
     * delete.
     */
    Dialog dialoglist;
    /**
     * Shows the server records through adapter in a popup that only its close button dismisses.
     * The local ListView declared inside shadows the field of the same name, so the screen's
     * queued list is not touched.
     */
    public void existList(){
        dialoglist = new Dialog(getActivity());
        dialoglist.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialoglist.setContentView(R.layout.layout_pop_list);
        dialoglist.setCancelable(false);
        dialoglist.setCanceledOnTouchOutside(false);

        ListView listView = (ListView)dialoglist.findViewById(R.id.lv_ext_list);
        TextView jtv_close = (TextView) dialoglist.findViewById(R.id.tv_close);
        TextView jtv_headerpop  = (TextView) dialoglist.findViewById(R.id.tv_headerpop);

        listView.setAdapter(adapter);
        
        jtv_headerpop.setText("Type of light");

        jtv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoglist.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
                // Example: tapping a record whose id is "17" sets StDeleteString to "17|" and
                // opens the delete prompt. The id is read from modelElect at the tapped position,
                // so the popup must list modelElect in the same order.
                String StBuildingElecId =  modelElect.get(position).getBuildingElecId().toString();
               StDeleteString = StBuildingElecId+"|";
                delupdPop(StDeleteString);
            }
        });

        dialoglist.show();
    }

    /**
     * Shows the delete prompt for one server record. A back press cancels it and clears
     * StDeleteString, but dismissing it after the delete button does not fire that listener, so
     * StDeleteString keeps the id after a delete.
     */
    public void delupdPop(final String StSelectedLightId){
        dialogUpdate = new Dialog(getActivity());
        dialogUpdate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogUpdate.setContentView(R.layout.pop_delete);
        dialogUpdate.setCancelable(true);
        dialogUpdate.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                StDeleteString = "";
            }
        });
        dialogUpdate.setCanceledOnTouchOutside(false);

        TextView jtv_delete_light = (TextView) dialogUpdate.findViewById(R.id.tv_delete_light);


        jtv_delete_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // execute runs DeleteDetail.onPreExecute immediately on this thread, so the
                // payload is built from StDeleteString before the dialog is dismissed.
                new DeleteDetail().execute();
                dialogUpdate.dismiss();
            }
        });
        dialogUpdate.show();
    }

    /**
     * Posts the queued additions, together with whatever StDeleteString holds, as one JSON object
     * inside a one-element array. On success it moves on to the photo screen.
     */
    private class AddDetail extends AsyncTask<String, String, String> {
        String Result = null,Resulttttttt=null,intime_response="",intime_message="";
        ProgressDialog progressDialogqqqqq2;
        JSONParser JPRS;
        String jsonStr, url;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject(),jsonObj1=new JSONObject();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This progress dialog ignores back presses and outside touches, so the task cannot be
            // interrupted from the UI.
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            url = getString(R.string.Url_PostPhoto_Invent_Build);

            try {
                jsonObj.put("DeleteLightList", StDeleteString);
                jsonObj.put("AddLightList", StAddInList);
                // OfficeId, UserId and BuildingId must be decimal integer text; otherwise
                // Integer.parseInt throws NumberFormatException, which the JSONException catch
                // below does not handle.
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("BuildingId", Integer.parseInt(LocalDataBase.BuildingId));
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", Imei);
                jsonObj.put("UpdateStep", "5");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The object is appended to the array even if a put failed, so a partly built object
            // can still be sent.
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                // A null result is treated as failure and given the message "Run time error".
                Resulttttttt= HttpPostCall.call(url, jarr, getActivity());
                if (Resulttttttt != null) {
                    JSONObject emp = new JSONObject(Resulttttttt);
                    intime_message = emp.getString("Message");
                    // Success needs both a Message that reads "null" and a Result of "true".
                    // Example: {"Result":"true","Message":"Saved"} gives "false" because a message
                    // is present. {"Result":"true","Message":null} gives "true", since Android's
                    // JSONObject.getString renders a JSON null as the text "null".
                    if (intime_message != null && !intime_message.equals("null")) {
                        intime_response = "false";
                    } else {
                        intime_response = emp.getString("Result");
                    }
                } else {
                    intime_response = "false";
                    intime_message = "Run time error";
                }
                System.out.println("response" + intime_response);

            } catch (JSONException e) {
                e.printStackTrace();
                // onPostExecute shows the crash message on the UI thread
                intime_response = null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            progressDialogqqqqq2.dismiss();

            // There are three outcomes. "true" shows success and moves to PhotoUploadBuilding. Any
            // other text shows the not-updated toast and keeps the queued entries. null shows the
            // crash message.
            if (intime_response != null) {
                if (intime_response.equals("true")) {
                    Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
                    goForward();
                } else {
                    Toast.makeText(getActivity(), Message.NotSuccessfully_Updated, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Sends the same post as AddDetail but is started from the delete prompt, so it also carries
     * the current StAddInList. On success it closes the records popup and reloads the records with
     * GetBuildingDetails2.
     */
    private class DeleteDetail extends AsyncTask<String, String, String> {
        String Result = null,Resulttttttt=null,intime_response="",intime_message="";
        ProgressDialog progressDialogqqqqq2;
        JSONParser JPRS;
        String jsonStr, url;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject(),jsonObj1=new JSONObject();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();

            url = getString(R.string.Url_PostPhoto_Invent_Build);

            try {
                // StDeleteString was set by the tap in existList, for example to "17|".
                jsonObj.put("DeleteLightList", StDeleteString);
                jsonObj.put("AddLightList", StAddInList);
                jsonObj.put("OfficeId", Integer.parseInt(LocalDataBase.OfficeId));
                jsonObj.put("UserID", Integer.parseInt(LocalDataBase.UserId));
                jsonObj.put("OfficeCode", LocalDataBase.OfficeCode);
                jsonObj.put("OfficeUserType", LocalDataBase.UserType);
                jsonObj.put("BuildingId", Integer.parseInt(LocalDataBase.BuildingId));
                jsonObj.put("AppLoginId", getString(R.string.AppLoginId));
                jsonObj.put("AppPassword", getString(R.string.AppPassword));
                jsonObj.put("WSName", getString(R.string.WSName));
                jsonObj.put("IMEI", Imei);
                jsonObj.put("UpdateStep", "5");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jarr.put(jsonObj);
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                Resulttttttt= HttpPostCall.call(url, jarr, getActivity());
                if (Resulttttttt != null) {
                    JSONObject emp = new JSONObject(Resulttttttt);
                    intime_message = emp.getString("Message");
                    // Uses the same success rule as AddDetail: any Message other than the text
                    // "null" forces "false".
                    if (intime_message != null && !intime_message.equals("null")) {
                        intime_response = "false";
                    } else {
                        intime_response = emp.getString("Result");
                    }
                } else {
                    intime_response = "false";
                    intime_message = "Run time error";
                }
                System.out.println("response" + intime_response);

            } catch (JSONException e) {
                e.printStackTrace();
                // onPostExecute shows the crash message on the UI thread
                intime_response = null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            progressDialogqqqqq2.dismiss();

            if (intime_response != null) {
                if (intime_response.equals("true")) {
                    Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
                    // dialoglist is the popup from which the delete was started. It is dismissed
                    // before the reload, and GetBuildingDetails2 opens a new one if any records
                    // remain.
                    dialoglist.dismiss();
                    new GetBuildingDetails2().execute();
                } else {
                    Toast.makeText(getActivity(), Message.NotSuccessfully_Updated, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

}
