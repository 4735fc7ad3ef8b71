/*
 * Shows the contractor's list of works for photo upload. onCreateView builds the screen and calls
 * runService, which either shows the no-network panel or starts the GetWorkListForPhoto task. The
 * task builds a query URL in onPreExecute, fetches and parses JSON off the UI thread into
 * modelForWorkLists, and in onPostExecute either binds that list to the ListView through a
 * LabourAdapter and wires item clicks, or opens the go-home prompt when no rows came back. A row
 * click copies the chosen work's id, name and photo counts into LocalDataBase static fields and
 * switches to UploadPhotoByContractor. The back key reaches doBack through the activity's listener
 * and shows the same go-home prompt.
 */
package com.fennenor.AfterLogin.Contractor.UploadPhoto;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Contractor.others.LabourAdapter;
import com.fennenor.AfterLogin.Contractor.others.WorkLabour;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.MessageString;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself with WorkActivity as the back-press listener in onCreateView, so the activity
 * can route back presses to doBack while this screen is shown.
 */
public class WorkListPhotoUpload extends Fragment implements com.fennenor.AfterLogin.Common.WorkActivity.OnBackPressedListener {

    TextView jtv_headers,jtv_retry_LWL;
    String WebResponse = "true";
    int leng = 20;

    /**
     * Scratch fields that are overwritten for each JSON entry in doInBackground; only the
     * WorkLabour objects built from them are kept.
     */
    String WebID,WebWorkName,WebDivisionName,WebCost,WebTenderID,WebApprovedCount,WebRejectCount,WebPendingCount,WebMessage;

    /**
     * Shared with workAdapter. The task fills it on the background thread, onPostExecute binds it
     * to the ListView only after filling ends, and OnItemClick indexes it by row position.
     */
    ArrayList<WorkLabour> modelForWorkLists;
    LabourAdapter workAdapter;
    ListView listView;
    LinearLayout jll_noNetwork,jll_parent_LWL;
    /**
     * Set to the task's progress dialog in onPreExecute, so onDestroyView can reach it.
     */
    ProgressDialog photoListDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_con_worklist, container, false);
        ((com.fennenor.AfterLogin.Common.WorkActivity)getActivity()).setOnBackPressedListener(this);
        jtv_headers = (TextView) rootView.findViewById(R.id.tv_headers);
        TextView jtv_headersR = (TextView) rootView.findViewById(R.id.tv_headersR);
        jtv_headersR.setVisibility(View.GONE);
        listView = (ListView) rootView.findViewById(R.id.lv_work_material);
        jtv_retry_LWL = (TextView) rootView.findViewById(R.id.tv_retry_LWL);
        jll_noNetwork = (LinearLayout) rootView.findViewById(R.id.ll_noNetwork);
        jll_parent_LWL = (LinearLayout)rootView.findViewById(R.id.ll_parent_LWL);

        jtv_headers.setText("Photo Upload Work List");

        modelForWorkLists = new ArrayList<>();
        Resources res =getResources();
        // The adapter is created over the still-empty list. The layout id passed here goes only to
        // ArrayAdapter, because LabourAdapter inflates its own row layout.
        workAdapter=new LabourAdapter( getActivity(),R.layout.row_work_con,modelForWorkLists,res);
        // Both panels start hidden, and runService decides which one to show.
        jll_noNetwork.setVisibility(View.GONE);
        jll_parent_LWL.setVisibility(View.GONE);
        // The retry listener is attached whichever panel runService shows, so retry works after a
        // no-network start.
        runService();
        Onclicking();
        return rootView;
    }

    public void Onclicking()
    {
        jtv_retry_LWL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry swaps in a fresh instance instead of calling runService again, so
                // onCreateView builds a new empty list and repeats the network check and the
                // fetch.
                WorkListPhotoUpload jwlpu = new WorkListPhotoUpload();
                ((com.fennenor.AfterLogin.Common.WorkActivity)getActivity()).changefragmentwithoutanim(jwlpu, LocalDataBase.Tag_WorkListPhotoUpload);
            }
        });
    }

    public void runService()
    {
        // With no network, no task starts, so no progress dialog appears and the list stays empty;
        // only the retry panel is shown.
        if(!LocalDataBase.isNetwork(getActivity()))
        {
              Toast.makeText(getActivity(),MessageString.CheckInternetConnect,Toast.LENGTH_SHORT).show();
            jll_noNetwork.setVisibility(View.VISIBLE);
            jll_parent_LWL.setVisibility(View.GONE);
        }
        else
        {
            // AsyncTask runs onPreExecute before execute returns, so the progress dialog is
            // already up when the panels switch.
            new GetWorkListForPhoto().execute();
            jll_noNetwork.setVisibility(View.GONE);
            jll_parent_LWL.setVisibility(View.VISIBLE);
        }
    }

    public void OnItemClick()
    {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes modelForWorkLists directly, which matches the rows because the
                // adapter was built over this same list.
                String jstr_work =modelForWorkLists.get(position).getWorkName();
                String jstr_work_id = modelForWorkLists.get(position).getWorkID();
                // The selection is handed over through LocalDataBase static fields, and all five
                // are set before the upload screen is created and shown.
                LocalDataBase.Work_Name = jstr_work;
                LocalDataBase.Work_Id = jstr_work_id;
                LocalDataBase.Photo_CountApproved = modelForWorkLists.get(position).getApprovedCount();
                LocalDataBase.Photo_CountReject = modelForWorkLists.get(position).getRejectCount();
                LocalDataBase.Photo_CountPeding = modelForWorkLists.get(position).getPendingCount();
                UploadPhotoByContractor jcn_upload = new UploadPhotoByContractor();
                ((com.fennenor.AfterLogin.Common.WorkActivity)getActivity()).changefragment(jcn_upload, LocalDataBase.Tag_UploadPhotoByContractor);
            }
        });


    }

    @Override
    public void onDestroyView() {
        // The list's progress dialog belongs to this screen's activity: it closes with the screen
        // (e.g. when the screen turns) instead of leaking its window.
        if (photoListDialog != null && photoListDialog.isShowing())
            photoListDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void doBack() {
        // Going back from this screen asks first; only Yes leaves, by switching to HomeAfterLogin.
        Customalert("Do you want to go home ?");
    }

    public void Customalert(String message)
    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.fennenor.R.layout.dialogue_yes_no);
        // The dialog is neither cancelable nor closed by outside touches, so the back key or a tap
        // outside leaves it open; only Yes or No closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        System.out.println("Message" + message);
        TextView dialog_header = (TextView) dialog.findViewById(com.fennenor.R.id.dialog_header);
        TextView tv_yes = (TextView) dialog.findViewById(com.fennenor.R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(com.fennenor.R.id.tv_no);
        TextView dialog_header2 = (TextView) dialog.findViewById(com.fennenor.R.id.dialog_header_2);
        LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(com.fennenor.R.id.ll_header_yes_no);
        dialog_header.setText(message);
        tv_yes.setText("Yes");
        ll_header_yes_no.setVisibility(View.VISIBLE);
        // Only the first header line is visible; the second line's text is set, but the line stays
        // hidden.
        dialog_header2.setVisibility(View.GONE);
        dialog_header2.setText("You want to discard the change?");

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Yes switches to the home screen first and then dismisses this dialog.
                HomeAfterLogin jhom = new HomeAfterLogin();
                ((com.fennenor.AfterLogin.Common.WorkActivity)getActivity()).changefragmentwithoutanim(jhom, LocalDataBase.Tag_Home);
                dialog.dismiss();

            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * A new task is created for each fetch; its fields hold one request's URL, parser and parsed
     * JSON.
     */
    private class GetWorkListForPhoto extends AsyncTask<String,String,String>
    {

        ProgressDialog progressDialogqqqqq;
        String jsonStr;
        JSONParser JPRS;
        String url;
        JSONObject emp;
        String Result = null;
        JSONArray ArrArbitration = null;

        JSONArray ArrCourCases = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the user waits until onPostExecute or onDestroyView
            // closes it.
            progressDialogqqqqq =  ProgressDialog.show(getActivity(),"Please wait...", "Processing...", false,false,null);
            photoListDialog = progressDialogqqqqq;
            url = getString(com.fennenor.R.string.Url_For_LabourWorkList);
            // The query is built by plain concatenation, ending in Flag=P and ConId. For example,
            // with OfficeId 12 it ends in "Flag=P&ConId=12", and the whole string then goes
            // through Url.GetUrl.
            url = url+"AppLoginId="+ getString(com.fennenor.R.string.AppLoginId)+"&";
            url = url+"AppPassword="+ getString(com.fennenor.R.string.AppPassword)+"&";
            url = url+"WSName="+ getString(com.fennenor.R.string.WSName)+"&";
            url = url + "Flag=P&";
            url=url+"ConId="+LocalDataBase.OfficeId;

            url = Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {
            try{
            JPRS = new JSONParser();
            // Any exception from the call is caught below and ignored, which leaves jsonStr at its
            // default null so parsing is skipped.
            jsonStr = JPRS.makeServiceCall(url, 1);
        }
        catch (NullPointerException e)  {
            e.getStackTrace()[0].getLineNumber();


        }
        catch (IllegalStateException e){
            e.getStackTrace()[0].getLineNumber();
        }
        catch(RuntimeException e){
            e.getStackTrace()[0].getLineNumber();
        }
        catch(Exception e){
            e.getStackTrace()[0].getLineNumber();
        }

            // A null response skips parsing, so the list stays empty and onPostExecute shows the
            // go-home prompt.
            if (jsonStr != null)
            {
                try {
                    emp = new JSONObject(jsonStr);
                    WebResponse = emp.getString("Result");
                    WebMessage = emp.getString("Message");
                    // Result is compared as the string "true"; any other value adds no rows, and a
                    // missing Result or Message key throws into the catches below.
                    if (WebResponse.equals("true")) {

                        JSONObject jsonObject6 = new JSONObject(jsonStr);

                        ArrArbitration = jsonObject6.getJSONArray("GetSearchForPhotoList");
                        leng = ArrArbitration.length();
                        // getString throws when any of the eight keys is missing from an entry.
                        // The exception is caught below and ends the loop, keeping rows already
                        // added: with three entries where the third lacks Cost, two rows are
                        // shown.
                        if (leng != 0) {
                            for (int xx = 0; xx < leng; xx++) {
                                JSONObject jsonObject3 = ArrArbitration.getJSONObject(xx);

                                WebID = jsonObject3.getString("WorkId");
                                WebWorkName = jsonObject3.getString("WorkName");
                                WebDivisionName = jsonObject3.getString("DivisionName");
                                WebCost = jsonObject3.getString("Cost");
                                WebTenderID = jsonObject3.getString("TsNo");
                                WebApprovedCount = jsonObject3.getString("ApprovedPhoto");
                                WebRejectCount = jsonObject3.getString("RejectPhoto");
                                WebPendingCount = jsonObject3.getString("PendingPhoto");

                                WorkLabour model = new WorkLabour();
                                model.setTenderAmount(WebCost);
                                model.setWorkID(WebID);
                                model.setWorkName(WebWorkName);
                                model.setDivision(WebDivisionName);
                                model.setTenderId(WebTenderID);
                                model.setPendingCount(WebPendingCount);
                                model.setApprovedCount(WebApprovedCount);
                                model.setRejectCount(WebRejectCount);
                                modelForWorkLists.add(model);
                            }
                        }

                    } }
                catch (NullPointerException e)  {
                    e.getStackTrace()[0].getLineNumber();


                }
                catch (IllegalStateException e){
                    e.getStackTrace()[0].getLineNumber();
                }
                catch(RuntimeException e){
                    e.getStackTrace()[0].getLineNumber();
                }
                catch(Exception e){
                    e.getStackTrace()[0].getLineNumber();
                }
            }
            // The String result is unused; onPostExecute reads modelForWorkLists instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            // Dismissed first so the go-home dialog does not open under the progress dialog. A
            // screen left while the call ran (e.g. turned) has closed it already in onDestroyView,
            // so dismiss does nothing, and shows nothing more.
            progressDialogqqqqq.dismiss();
            if (getActivity() == null)
                return;


            // A non-empty list is bound and made clickable. An empty one leads to the go-home
            // prompt: this happens when the reply is null, Result is not "true", the array is
            // empty, or the first entry fails to parse.
            if (modelForWorkLists.size() != 0) {
                listView.setAdapter(workAdapter);
                listView.setVisibility(View.VISIBLE);
                // Item clicks are wired only here, after the list is filled and bound, so
                // OnItemClick always indexes rows that exist.
                OnItemClick();
            }
            else
            {
              doBack();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }


}
