/*
 * Shows the light entries stored for one subway and lets the user queue new ones, delete stored
 * ones and post the changes. onCreateView wires the views and starts GetSubWayDetail, which fills
 * modelElect from the server; those rows appear only in the popup opened by existList. Rows the
 * user types go into modelElectLocal and the inline list. The update button turns them into
 * StAddInList, and AddDetail posts it and moves on to the photo step on success. Tapping a stored
 * row puts its id into StDeleteString; DeleteDetail posts that, then GetSubWayDetail2 refetches
 * and reopens the popup.
 */
package com.fennenor.AfterLogin.Inventory.SubWay;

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
 * onCreateView registers this fragment with WorkActivity as its back-press listener, so the
 * activity calls doBack while this screen is shown.
 */
public class SubWayElectUpdate extends Fragment implements WorkActivity.OnBackPressedListener{

    View rootView;
    SharedPreferences sharedPreferences,sharedUserDetail;
    SharedPreferences.Editor editor;




    /**
     * Stored under LocalDataBase.PageName in the Crash_Details preferences by pageNameAppCrash.
     */
    String StPageName="SubWayElectUpdate";

    TextView jtv_exist_count, jtv_updt_elect,jtv_notupdt_elect,jtv_addList,jtv_head_FS;
    EditText jet_no_lite,jet_remark_elect,jet_type_lite;

    ListView listView;
    /**
     * adapter shows the server rows in modelElect inside the existList popup; adapterLocal shows
     * the rows typed on this screen in listView.
     */
    AdapterAddLight adapter,adapterLocal;

    String  stAddNoLight,stAddRemark,stAddyTypeLight;

    /**
     * Rows fetched from the server; each fetch task clears and refills this list on its background
     * thread.
     */
    ArrayList<ModelForAddLight> modelElect;
    /**
     * Rows added on this screen and not yet posted; the update button serializes them and
     * delLocalItems removes them one at a time.
     */
    ArrayList<ModelForAddLight> modelElectLocal;
    LinearLayout jll_list,jll_exist_count;

    Dialog dialoglist;
    /**
     * Pending add payload, built by the update button with one entry per local row; both posting
     * tasks send it and then reset it to empty.
     */
    String StAddInList ="";
    /**
     * Pending delete payload, holding one stored row id followed by a pipe once a popup row is
     * tapped; cancelling the confirm dialog resets it, and so does either posting task.
     */
    String  StDeleteString="";
    Dialog dialogUpdate;
    String WebResponse;
    String WebMessage;
    String Imei;
    /**
     * Holds the SubwayElecId of the last row parsed by a fetch, or null if no row has been parsed
     * yet; new local rows are stamped with it.
     */
    String WebBuildingElecId;
    String WebBuildingId;
    String WebLightType;
    String WebLightNo;
    String WebLightRemarks;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflation comes first because every findViewById below reads from rootView.
        rootView=inflater.inflate(R.layout.layout_fob_elect,container,false);
        ((WorkActivity) getActivity()).setOnBackPressedListener(SubWayElectUpdate.this);

        jet_no_lite=(EditText)rootView.findViewById(R.id.et_no_lite_FOB);
        jet_type_lite=(EditText)rootView.findViewById(R.id.et_type_lite_FOB);
        jll_list=(LinearLayout)rootView.findViewById(R.id.ll_light_list_FOB);
        listView=(ListView)rootView.findViewById(R.id.lv_addlight_FOB);
        jtv_updt_elect=(TextView)rootView.findViewById(R.id.tv_updt_elect_FOB);
        jtv_notupdt_elect=(TextView)rootView.findViewById(R.id.tv_notupdt_elect_FOB);
        jtv_addList=(TextView)rootView.findViewById(R.id.tv_add_elect_FOB);
        jet_remark_elect=(EditText)rootView.findViewById(R.id.et_remark_elect_FOB);
        jtv_exist_count=(TextView)rootView.findViewById(R.id.tv_exist_count_FOB);
        jll_exist_count=(LinearLayout)rootView.findViewById(R.id.ll_exist_count_FOB);
        jtv_head_FS=(TextView)rootView.findViewById(R.id.tv_head_FS);
        jtv_head_FS.setText("Subway - Electrical Details");

        Imei= LocalDataBase.ImeiNumber;
        // Both blocks start hidden: adding a local row reveals the list, and a fetch that returns
        // rows reveals the existing-details link.
        jll_list.setVisibility(View.GONE);
        jll_exist_count.setVisibility(View.GONE);
        modelElect=new ArrayList<ModelForAddLight>();
        modelElectLocal=new ArrayList<ModelForAddLight>();
        // Listeners can be attached before the adapters exist because the handlers read
        // adapterLocal only when clicked, after onCreateView has returned.
        onclicking();


        Resources res = getResources();
        // Each adapter is built over one of the two lists allocated above, so those lists must
        // exist before this point.
        adapter = new AdapterAddLight(getActivity(), R.layout.row_addlight, modelElect, res);
        adapterLocal= new AdapterAddLight(getActivity(), R.layout.row_addlight, modelElectLocal, res);

        // Starts the initial fetch only when a network is available; otherwise a toast is shown
        // and the existing-details link stays hidden.
        RunService();
        ListClickEvents();
        pageNameAppCrash();
        return rootView;
    }
    /**
     * Records this screen's name in the Crash_Details preferences; commit writes synchronously on
     * the UI thread.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences(
                "Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences(
                "userDetail",
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }

    /**
     * Attaches the click handlers of the screen's buttons; of these, only the update button
     * reaches the network, through AddDetail.
     */
    public void onclicking()
    {

        jtv_addList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inputs are trimmed, so input made only of spaces counts as empty in the
                // checks below.
                stAddNoLight =jet_no_lite.getText().toString().trim();
                stAddRemark=jet_remark_elect.getText().toString().trim();
                stAddyTypeLight=jet_type_lite.getText().toString().trim();
                String CheckExist="0";
                // The duplicate test compares light type exactly and case-sensitively, and only
                // against local rows; types already stored on the server are not compared.
                // Example: with local rows LED and CFL, a typed led is accepted and a typed LED is
                // rejected.
                if (modelElectLocal.size() != 0) {
                    for (int i = 0; i < modelElectLocal.size(); i++) {
                        String StLocalType = modelElectLocal.get(i).getLightType().toString();
                        if (StLocalType.equals(stAddyTypeLight)) {
                            CheckExist="1";

                        }
                    }
                }
                // The checks run in order (duplicate type, count, remarks, type), and only the
                // first failure is reported.
                if(CheckExist.equals("1"))
                {
                    Toast.makeText(getActivity(), "Light Type already exist", Toast.LENGTH_SHORT).show();
                }
                else {
                    if (stAddNoLight.equals("")) {
                        Toast.makeText(getActivity(), "Please enter no of light", Toast.LENGTH_SHORT).show();
                    } else if (stAddRemark.equals("")) {
                        Toast.makeText(getActivity(), "Please enter remarks", Toast.LENGTH_SHORT).show();
                    } else if (stAddyTypeLight.equals("")) {
                        Toast.makeText(getActivity(), "Please enter type of light", Toast.LENGTH_SHORT).show();
                    } else {
                        // The new row borrows WebBuildingElecId from the last fetch; the update
                        // payload does not use it, because each entry is sent with a leading 0.
                        ModelForAddLight objAddLight = new ModelForAddLight();
                        objAddLight.setBuildingElecId(WebBuildingElecId);
                        objAddLight.setLightType(stAddyTypeLight);
                        objAddLight.setLightRemarks(stAddRemark);
                        objAddLight.setLightNo(stAddNoLight);
                        modelElectLocal.add(objAddLight);
                        // Re-attaching adapterLocal makes listView rebuild its rows, and the list
                        // block becomes visible once the first row is added.
                        listView.setAdapter(adapterLocal);
                        jll_list.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        jtv_exist_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                existList();
            }
        });
        jtv_notupdt_elect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping goes straight to the photo step without posting anything.
                goForward();
            }
        });
        jtv_updt_elect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no local rows nothing is posted; a toast is shown instead.
                if (modelElectLocal.size() != 0) {
                    for (int i = 0; i < modelElectLocal.size(); i++) {
                        String StLocalType = modelElectLocal.get(i).getLightType().toString().trim();
                        String StLocalNo = modelElectLocal.get(i).getLightNo().toString().trim();
                        String StLocalRemark= modelElectLocal.get(i).getLightRemarks().toString().trim();
                        // Each local row becomes 0,type,count,remarks followed by " | ". Example:
                        // rows (LED,4,ok) and (CFL,2,old) give "0,LED,4,ok | 0,CFL,2,old | ". The
                        // string is appended to, so it relies on the posting task having reset it
                        // after the previous send.
                        StAddInList = StAddInList + "0,"+StLocalType+","+StLocalNo+","+StLocalRemark+" | ";
                    }
                    // AddDetail sends StDeleteString in the same body along with these additions.
                    new AddDetail().execute();
                }
               else
                {
                    Toast.makeText(getActivity(), "Nothing to update", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Reads the trimmed inputs, rejects a light type already queued locally or any empty
        // field, and otherwise queues the row and shows the local list.
        jtv_addList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stAddNoLight =jet_no_lite.getText().toString().trim();
                stAddRemark=jet_remark_elect.getText().toString().trim();
                stAddyTypeLight=jet_type_lite.getText().toString().trim();
                String CheckExist="0";
                if (modelElectLocal.size() != 0) {
                    for (int i = 0; i < modelElectLocal.size(); i++) {
                        String StLocalType = modelElectLocal.get(i).getLightType().toString();
                        if (StLocalType.equals(stAddyTypeLight)) {
                            CheckExist="1";

                        }
                    }
                }
                if(CheckExist.equals("1"))
                {
                    Toast.makeText(getActivity(), "Light Type already exist", Toast.LENGTH_SHORT).show();
                }
                else {
                    if (stAddNoLight.equals("")) {
                        Toast.makeText(getActivity(), "Please enter no of light", Toast.LENGTH_SHORT).show();
                    } else if (stAddRemark.equals("")) {
                        Toast.makeText(getActivity(), "Please enter remarks", Toast.LENGTH_SHORT).show();
                    } else if (stAddyTypeLight.equals("")) {
                        Toast.makeText(getActivity(), "Please enter type of light", Toast.LENGTH_SHORT).show();
                    } else {
                        ModelForAddLight objAddLight = new ModelForAddLight();
                        objAddLight.setBuildingElecId(WebBuildingElecId);
                        objAddLight.setLightType(stAddyTypeLight);
                        objAddLight.setLightRemarks(stAddRemark);
                        objAddLight.setLightNo(stAddNoLight);
                        modelElectLocal.add(objAddLight);
                        listView.setAdapter(adapterLocal);
                        jll_list.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    public void RunService()
    {
        // Only this initial fetch checks connectivity; GetSubWayDetail2 and the two posting tasks
        // start without this check.
        if (!LocalDataBase.isNetwork(getActivity())) {
            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT)
                    .show();
        } else {
            new GetSubWayDetail().execute();

        }
    }

    /**
     * WorkActivity calls this on back press because onCreateView registered the fragment; it
     * returns to the inventory work list.
     */
    @Override
    public void doBack() {
        WorkListInventory fragobj_SF=new WorkListInventory();
        ((WorkActivity) getActivity()).backFragment(fragobj_SF,LocalDataBase.Tag_Inventory_List);
    }
    /**
     * Moves on to the photo upload step; both the skip button and a successful AddDetail lead
     * here.
     */
    public void goForward()
    {
        SubWayPhotoUpload subWayPhotoUpload=new SubWayPhotoUpload();
        ((WorkActivity) getActivity()).changefragment(subWayPhotoUpload,LocalDataBase.Tag_Invent_Update_SubWay);

    }

    /**
     * Tapping a row of the inline list asks to remove that unsent local row; stored rows are
     * deleted only through the existList popup.
     */
    public void ListClickEvents()
    {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position_Element, long id) {
              delLocalItems(position_Element);

            }
        });
    }

    /**
     * Confirms and removes one local row; pos is the list position captured when the row was
     * tapped, and the dialog closes only through its two buttons.
     */
    public void delLocalItems(final int pos)
    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_pop_delete);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);


        TextView tvDelete = (TextView) dialog.findViewById(R.id.tv_delete_pop);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel_pop);
        LinearLayout jll_updt_remDt=(LinearLayout)dialog.findViewById(R.id.ll_updt_remDt);
        jll_updt_remDt.setVisibility(View.GONE);
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Removal affects only the local list and nothing is posted, because the row was
                // never sent.
                modelElectLocal.remove(pos);
                dialog.dismiss();

                // When the last row goes, the whole list block is hidden instead of redrawing an
                // empty list; otherwise the adapter is re-attached to redraw the remaining rows.
                if (modelElectLocal.size() == 0) {
                    jll_list.setVisibility(View.GONE);

                } else {
                    listView.setAdapter(adapterLocal);

                }

            }
        });

        dialog.show();
    }
    /**
     * Shows the fetched rows in a popup that closes only through tv_close or after a successful
     * delete; dialoglist is kept in a field so DeleteDetail can dismiss it.
     */
    public void existList()
    {

        dialoglist = new Dialog(getActivity());
        dialoglist.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialoglist.setContentView(R.layout.layout_pop_list);
        dialoglist.setCancelable(false);
        dialoglist.setCanceledOnTouchOutside(false);
        ListView elist = (ListView) dialoglist.findViewById(R.id.lv_ext_list);
        TextView tv_close = (TextView) dialoglist.findViewById(R.id.tv_close);
        TextView tv_head = (TextView) dialoglist.findViewById(R.id.tv_headerpop);

        // The popup reuses the single adapter over modelElect, so it shows whatever rows the
        // latest fetch left in that list.
        elist.setAdapter(adapter);
        tv_head.setText("Type of light");
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoglist.dismiss();
            }
        });
        elist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position_Element, long id) {
                String StBuilddingId = modelElect.get(position_Element).getBuildingElecId().toString();
                // Popup positions match modelElect indexes because the popup adapter is built over
                // that list. The value is overwritten rather than appended, so only one row is
                // queued at a time; for example, id 17 gives "17|".
                StDeleteString=StBuilddingId+"|";
                delupdPop(StDeleteString);
            }
        });
        dialoglist.show();
    }
    /**
     * Asks the user to confirm deleting the stored row queued in StDeleteString; the dialog opens
     * on top of the existList popup.
     */
    public void delupdPop(String Value)
    {
        dialogUpdate = new Dialog(getActivity());
        dialogUpdate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogUpdate.setContentView(R.layout.pop_delete);
        // This dialog can be cancelled with the back key, which runs the cancel listener, while a
        // tap outside does nothing.
        dialogUpdate.setCancelable(true);
        dialogUpdate.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // the light is no longer queued, so a later update does not delete it
                StDeleteString = "";
            }
        });
        dialogUpdate.setCanceledOnTouchOutside(false);
        TextView tv_delete_light = (TextView) dialogUpdate.findViewById(R.id.tv_delete_light);

        tv_delete_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // execute runs DeleteDetail's onPreExecute synchronously on this thread, so the
                // body is built from StDeleteString before the dialog closes. dismiss does not run
                // the cancel listener, so the queued id is not wiped first.
                new DeleteDetail().execute();
                dialogUpdate.dismiss();
            }
        });

        dialogUpdate.show();
    }
    /**
     * Initial fetch of the stored light rows. It builds a GET query string with the app
     * credentials, the subway id and GetType=2, parses SubwayInput2List into modelElect, and shows
     * the count link when any rows came back.
     */
    private class GetSubWayDetail extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        String jsonStr;
        ProgressDialog progressDialogqqqqq;
        JSONObject emp;
        JSONArray ArrDetail;
        String url;
        String Result=null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress dialog cannot be cancelled, so the user waits until onPostExecute
            // dismisses it.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_SUB_Detail);
            url = url + "AppLoginId=" + (getString(R.string.AppLoginId)) + "&";
            url = url + "AppPassword=" + (getString(R.string.AppPassword)) + "&";
            url = url + "WSName=" + (getString(R.string.WSName)) + "&";
            url = url + "Subwayid=" + LocalDataBase.SubWayId + "&";
            url = url + "GetType=2";
            url= Url.GetUrl(url);

        }

        @Override
        protected String doInBackground(String... arg0) {
            // Only a NullPointerException from the call is caught; jsonStr then stays null, and
            // the else branch sets the response to false.
            try {
                JPRS = new JSONParser();

                jsonStr = JPRS.makeServiceCall(url, 1);


            } catch (NullPointerException ne) {
                ne.printStackTrace();
            }
            if (jsonStr != null) {

                try {
                    // The list is emptied before parsing, so a failed or false response leaves
                    // modelElect either empty or holding the rows parsed before the error.
                    modelElect.clear();

                    emp = new JSONObject(jsonStr);
                    // Result is compared with the string true; any JSON error, including a missing
                    // Result or Message key, sets WebResponse to false.
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if (WebResponse.equals("true")) {

                        // Each array item is copied into a new model row; the Web* fields end up
                        // holding the last item's values.
                        JSONObject obj = new JSONObject(jsonStr);
                        ArrDetail = obj.getJSONArray("SubwayInput2List");
                        for (int i = 0; i < ArrDetail.length(); i++) {
                            JSONObject itemobj = ArrDetail.getJSONObject(i);

                            WebBuildingElecId = itemobj.getString("SubwayElecId");
                            WebBuildingId = itemobj.getString("SubwayId");
                            WebLightType = itemobj.getString("LightType");
                            WebLightNo = itemobj.getString("LightNo");
                            WebLightRemarks = itemobj.getString("LightRemarks");

                            ModelForAddLight objAddLight = new ModelForAddLight();
                            objAddLight.setLightNo(WebLightNo);
                            objAddLight.setLightRemarks(WebLightRemarks);
                            objAddLight.setLightType(WebLightType);
                            objAddLight.setBuildingElecId(WebBuildingElecId);
                            modelElect.add(objAddLight);
                        }

                    }
                } catch (final JSONException e) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {

                // A true response with zero rows leaves the link hidden, as onCreateView left it,
                // and shows no toast; a false or unparsable response shows the no-list toast.
                if (WebResponse != null && WebResponse.equals("true")) {
                    if (modelElect.size() != 0) {
                        // Example: three rows give "View Existing Details(3)", which is 24
                        // characters, so both spans cover offsets 0 to 24, the whole text.
                        String StSetText = "View Existing Details(" + String.valueOf(modelElect.size()) + ")";
                        int end = StSetText.length();
                        Spannable AdText = new SpannableString(StSetText);
                        AdText.setSpan(new UnderlineSpan(), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AdText.setSpan(new ForegroundColorSpan(Color.BLUE), 0, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        jtv_exist_count.setText(AdText);
                        jtv_exist_count.setVisibility(View.VISIBLE);
                        jll_exist_count.setVisibility(View.VISIBLE);
                    }
                } else {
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
     * Refetch after a successful delete. It sends the same request and parses it the same way as
     * GetSubWayDetail, but it hides the link when no rows remain and otherwise reopens the popup
     * with the refreshed list.
     */
    private class GetSubWayDetail2 extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        String jsonStr;
        ProgressDialog progressDialogqqqqq;
        JSONObject emp;
        JSONArray ArrDetail;
        String url;
        String Result=null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url = getString(R.string.Url_SUB_Detail);
            url = url + "AppLoginId=" + (getString(R.string.AppLoginId)) + "&";
            url = url + "AppPassword=" + (getString(R.string.AppPassword)) + "&";
            url = url + "WSName=" + (getString(R.string.WSName)) + "&";
            url = url + "Subwayid=" + LocalDataBase.SubWayId + "&";
            url = url + "GetType=2";
            url= Url.GetUrl(url);

        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                JPRS = new JSONParser();

                jsonStr = JPRS.makeServiceCall(url, 1);


            } catch (NullPointerException ne) {
                ne.printStackTrace();
            }
            if (jsonStr != null) {

                try {
                    modelElect.clear();

                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    if (WebResponse.equals("true")) {

                        JSONObject obj = new JSONObject(jsonStr);
                        ArrDetail = obj.getJSONArray("SubwayInput2List");
                        for (int i = 0; i < ArrDetail.length(); i++) {
                            JSONObject itemobj = ArrDetail.getJSONObject(i);

                            WebBuildingElecId = itemobj.getString("SubwayElecId");
                            WebBuildingId = itemobj.getString("SubwayId");
                            WebLightType = itemobj.getString("LightType");
                            WebLightNo = itemobj.getString("LightNo");
                            WebLightRemarks = itemobj.getString("LightRemarks");

                            ModelForAddLight objAddLight = new ModelForAddLight();
                            objAddLight.setLightNo(WebLightNo);
                            objAddLight.setLightRemarks(WebLightRemarks);
                            objAddLight.setLightType(WebLightType);
                            objAddLight.setBuildingElecId(WebBuildingElecId);
                            modelElect.add(objAddLight);
                        }

                    }
                } catch (final JSONException e) {
                    WebResponse = "false";
                }
            } else {
                WebResponse = "false";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq.dismiss();
            if (WebResponse != null) {

                if (WebResponse != null && WebResponse.equals("true")) {
                    // Hiding both views matters here because the link was visible before the
                    // delete removed the last row.
                    if (modelElect.size() == 0) {
                        jtv_exist_count.setVisibility(View.GONE);
                        jll_exist_count.setVisibility(View.GONE);

                    } else {
                        String StSetText = "View Existing Details(" + String.valueOf(modelElect.size()) + ")";
                        int end = StSetText.length();
                        Spannable AdText = new SpannableString(StSetText);
                        AdText.setSpan(new UnderlineSpan(), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AdText.setSpan(new ForegroundColorSpan(Color.BLUE), 0, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        jtv_exist_count.setText(AdText);
                        jtv_exist_count.setVisibility(View.VISIBLE);
                        jll_exist_count.setVisibility(View.VISIBLE);
                        // Reopens the popup that DeleteDetail dismissed, now built over the
                        // refreshed modelElect.
                        existList();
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
     * Posts the queued additions, together with StDeleteString, as a one-element JSON array to
     * Url_SUB_Post with UpdateStep 2; on success it moves to the photo step.
     */
    private class AddDetail extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        String jsonStr;
        String url;
        String Result = null;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();
        ProgressDialog progressDialogqqqqq2;
        String sresponse = null;

        String intime_response = "";
        String intime_message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();
            url = getString(R.string.Url_SUB_Post);
            try {
                // Both shared strings are read here on the UI thread, before doInBackground clears
                // them, so the body holds their values from the moment of the click.
                jsonObj.put("DeleteLightList", StDeleteString);
                jsonObj.put("AddLightList", StAddInList);
                // OfficeId, UserId and SubWayId must be numeric strings; parseInt throws
                // NumberFormatException, which this catch does not handle.
                jsonObj.put("OfficeId", (Integer.parseInt(LocalDataBase.OfficeId)));
                jsonObj.put("UserID", (Integer.parseInt(LocalDataBase.UserId)));
                jsonObj.put("OfficeCode",(LocalDataBase.OfficeCode));
                jsonObj.put("OfficeUserType", (LocalDataBase.UserType));
                jsonObj.put("Subwayid", (Integer.parseInt(LocalDataBase.SubWayId)));
                jsonObj.put("AppLoginId", (getString(R.string.AppLoginId)));
                jsonObj.put("AppPassword", (getString(R.string.AppPassword)));
                jsonObj.put("WSName", (getString(R.string.WSName)));
                jsonObj.put("IMEI", Imei);
                jsonObj.put("UpdateStep", "2");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The server receives the object wrapped in an array.
            jarr.put(jsonObj);


        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // The shared strings are cleared before the call, whatever its outcome; after a
                // failed post, pressing update again rebuilds StAddInList from modelElectLocal,
                // which still holds the rows.
                StDeleteString = "";
                StAddInList= "";
                sresponse = HttpPostCall.call(url, jarr, getActivity());
                if (sresponse != null) {
                    JSONObject jobj = new JSONObject(sresponse);

                    // Result is read only when Message is JSON null or the text null, because
                    // getString returns a JSON null as the string null. Any other message, such as
                    // an error text, marks the post as failed without reading Result.
                    intime_message = jobj.getString("Message");

                    if (intime_message != null && !(intime_message.equals("null"))) {
                        intime_response = "false";

                    } else {
                        intime_message = jobj.getString("Message");
                        intime_response = jobj.getString("Result");

                    }

                } else {
                    intime_response = "false";
                    intime_message = "Run time error";

                }

                System.out.println("response" + intime_response);


            } catch (JSONException e) {
                e.printStackTrace();
                // a toast cannot be shown from the background thread; onPostExecute reports it
                intime_response = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq2.dismiss();
            // intime_response is null only after a JSON parse error, which gets the crash message;
            // a null HTTP response is reported as a failed update.
            if (intime_response != null)

            {

                if (intime_response.equals("true")) {
                    Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
                    // Only a successful post leaves this screen; on failure the local rows stay
                    // for another try.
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
     * Posts the queued delete with the same body shape as AddDetail; on success it closes the
     * stored-rows popup and refetches with GetSubWayDetail2.
     */
    private class DeleteDetail extends AsyncTask<String, String, String> {
        JSONParser JPRS;
        String jsonStr;
        String url;
        String Result = null;
        JSONArray jarr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonObj1 = new JSONObject();
        ProgressDialog progressDialogqqqqq2;
        String sresponse = null;

        String intime_response = "";
        String intime_message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialogqqqqq2 = new ProgressDialog(getActivity());
            progressDialogqqqqq2.setMessage("Please wait....");
            progressDialogqqqqq2.setCancelable(false);
            progressDialogqqqqq2.setCanceledOnTouchOutside(false);
            progressDialogqqqqq2.show();
            url = getString(R.string.Url_SUB_Post);
            try {
                jsonObj.put("DeleteLightList", StDeleteString);
                // StAddInList goes into the body too; the update button fills it only right before
                // it starts AddDetail, which then clears it.
                jsonObj.put("AddLightList", StAddInList);
                jsonObj.put("OfficeId", (Integer.parseInt(LocalDataBase.OfficeId)));
                jsonObj.put("UserID", (Integer.parseInt(LocalDataBase.UserId)));
                jsonObj.put("OfficeCode",(LocalDataBase.OfficeCode));
                jsonObj.put("OfficeUserType", (LocalDataBase.UserType));
                jsonObj.put("Subwayid", (Integer.parseInt(LocalDataBase.SubWayId)));
                jsonObj.put("AppLoginId", (getString(R.string.AppLoginId)));
                jsonObj.put("AppPassword", (getString(R.string.AppPassword)));
                jsonObj.put("WSName", (getString(R.string.WSName)));
                jsonObj.put("IMEI", Imei);
                jsonObj.put("UpdateStep", "2");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jarr.put(jsonObj);


        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // As in AddDetail, the shared strings are reset before the call, so after a failed
                // delete the row must be tapped again in the popup.
                StDeleteString = "";
                StAddInList= "";
                sresponse = HttpPostCall.call(url, jarr, getActivity());
                if (sresponse != null) {
                    JSONObject jobj = new JSONObject(sresponse);

                    intime_message = jobj.getString("Message");

                    if (intime_message != null && !(intime_message.equals("null"))) {
                        intime_response = "false";

                    } else {
                        intime_message = jobj.getString("Message");
                        intime_response = jobj.getString("Result");

                    }

                } else {
                    intime_response = "false";
                    intime_message = "Run time error";

                }

                System.out.println("response" + intime_response);


            } catch (JSONException e) {
                e.printStackTrace();
                // a toast cannot be shown from the background thread; onPostExecute reports it
                intime_response = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialogqqqqq2.dismiss();
            if (intime_response != null)

            {

                if (intime_response.equals("true")) {
                    Toast.makeText(getActivity(), Message.Succesfully_Updated, Toast.LENGTH_SHORT).show();
                    // dialoglist was created by existList, and this task is started only from the
                    // confirm dialog opened out of that popup, so the field is set by now.
                    dialoglist.dismiss();
                    // The refetch replaces modelElect and the count link with the server's current
                    // rows.
                    new GetSubWayDetail2().execute();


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
