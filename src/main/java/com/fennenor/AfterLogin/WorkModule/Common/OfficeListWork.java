/*
 * Shows offices with their pending work, fetched from a web service for the current office and
 * user type and grouped into progress, sanction and planning sections. On creation the office
 * comes from LocalDataBase, and GetOfficeListForWorkPending loads all three sections. Tapping a
 * row of an office whose user type is neither "D" nor "SD" remembers the current office, switches
 * to the child and runs GetOfficeListStatusWise to list one section. For a "D" or "SD" office, the
 * tap instead writes the selection into LocalDataBase static fields and swaps in a WorkList
 * fragment. Both tasks build rows off the main thread and copy them into the adapter's list in
 * onPostExecute; doBack either reloads the remembered office or leaves for the notification or
 * home screen.
 */
package com.fennenor.AfterLogin.WorkModule.Common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenor.Adapters.workAdapter.AdapterWorkOfficelist;
import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.notification.NotificationPageNew;
import com.fennenor.HelperClasses.AppClass;
import com.fennenor.HelperClasses.JSONParser;
import com.fennenor.HelperClasses.Url;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.workModule.ModelWorkOfficeList;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with WorkActivity as its back-press listener in onCreateView, so doBack receives back
 * presses while this fragment is shown. All state below lives in plain instance fields, so it
 * starts over whenever a new instance is created, for example by the retry dialog.
 */
public class OfficeListWork extends Fragment implements WorkActivity.OnBackPressedListener
{
    LinearLayout jll_parent,jll_no_pen;
    TextView jtv_click,jtv_action;
    /**
     * Written to the crash preferences by pageNameAppCrash.
     */
    String StPageName="OfficeListWork";
    /**
     * WebResponse holds the service's Result string. Each task writes it on the background thread
     * and reads it in onPostExecute, where any value other than "true" shows the network alert.
     */
    String WebResponse="",WebMessage="";
    /**
     * Last parent name written into a row. A row gets its parent name only when the name differs
     * from this one, so the name appears once per run of equal parents.
     */
    String CheckParentName="";
    /**
     * Section totals from the response, used only in the header of each section's first row.
     */
    String ProgressTotal="",SacntionTotal="",PlanningTotal="";
    /**
     * Office and user type in view before the last drill-down, restored by doBack. Only one level
     * is kept, so a second drill-down overwrites them with the first child's values.
     */
    String PrOfficeId="",PrUserType="";
    /**
     * Set to "Y" by a drill-down, so the next back press reloads the previous office instead of
     * leaving the fragment.
     */
    String IsBack="N";
    /**
     * Chooses which sections GetOfficeListStatusWise fills: "A" fills all three, and "PR", "SN" or
     * "PL" fills just that one.
     */
    String ListType="A";
    ListView jlv_office;
    SharedPreferences sharedPreferences;
    SharedPreferences sharedUserDetail;
    /**
     * OfficeId and UserType pick the office whose list is requested and are read into the URL in
     * onPreExecute. The Web* fields are scratch values for the row currently being parsed.
     */
    String   OfficeId,UserType,WebParentId,WebParentName,WebChildName,WebChildId;
    String WebOfficeUserType,WebPro_Current,WebPro_Photo,WebSN_Current,WebPL_Current;
    /**
     * The list the adapter is built over. The tasks replace its contents but never the reference,
     * so the adapter keeps reading the same list instance.
     */
    ArrayList<ModelWorkOfficeList> modelWorkOfficeLists;
    AdapterWorkOfficelist adapterWorkOfficelist;
    AppClass appClass;
    SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_officelist_work,container,false);
        jlv_office=(ListView)rootView.findViewById(R.id.lv_office_work);
        jtv_click=(TextView)rootView.findViewById(R.id.tv_click_officeList);
        jll_parent=(LinearLayout)rootView.findViewById(R.id.ll_parent_officeList);
        jll_no_pen=(LinearLayout)rootView.findViewById(R.id.ll_no_pen_officelist);
        jtv_action=(TextView)rootView.findViewById(R.id.tv_action_officeWork);
        // The cast assumes the host activity is AppClass's WorkActivity host. Right after it, this
        // fragment is registered through WorkActivity to receive back presses.
        appClass=(AppClass) getActivity().getApplication();
        ((WorkActivity) getActivity()).setOnBackPressedListener(OfficeListWork.this);
        // The list container and the no-pending layout both stay hidden until a load finishes. A
        // skipped or failed load therefore shows neither of them.
        jll_parent.setVisibility(View.GONE);
        jll_no_pen.setVisibility(View.GONE);
        // The font is loaded from assets every time the view is created.
        Typeface tf_header = Typeface.createFromAsset(getContext().getAssets(),"Verdana.ttf");
        jtv_action.setTypeface(tf_header);
        jtv_click.setTypeface(tf_header);
        jtv_click.setText("Click on number to view  ");
        jtv_click.setTextColor(Color.BLUE);
        // The hint text is set but kept hidden, and nothing in this fragment makes it visible.
        jtv_click.setVisibility(View.GONE);

        // Must run before ServiceRun, because the request URL is built from OfficeId and UserType.
        GetOfficeIdUserType();
        Resources res =getResources();
        modelWorkOfficeLists= new ArrayList<ModelWorkOfficeList>();
        // The adapter is created over the still-empty list. It is attached to the ListView only
        // once a load returns at least one row.
        adapterWorkOfficelist= new AdapterWorkOfficelist( getActivity(), R.layout.layour_row_work_office, modelWorkOfficeLists, res );

        jlv_office.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                // Only a click whose view id is tv_childpen_1, tv_childpen_2 or tv_childname acts.
                // Any other id falls through every branch, and nothing happens.
                long id = view.getId();
                if (R.id.tv_childpen_2==id||R.id.tv_childname==id||R.id.tv_childpen_1==id)
                {
                    // ChildId and ChildOfficeId both come from getChildId, so they hold the same
                    // value.
                    String ChildId=modelWorkOfficeLists.get(i).getChildId();
                    String OfficeUserType=modelWorkOfficeLists.get(i).getOfficeUserType();
                    String ChildOfficeId=modelWorkOfficeLists.get(i).getChildId();

                    // Offices with a user type other than "D" or "SD" open a nested office list in
                    // this same fragment. "D" and "SD" offices open the WorkList fragment instead.
                    if (! OfficeUserType.equals("D") && ! OfficeUserType.equals("SD"))
                    {
                        // Drill down into the child office's own list
                        if (modelWorkOfficeLists.get(i).getType().equals("PR"))
                        {

                            // A progress row drills down when either its Pro_Photo or its
                            // Pro_Current value is not the string "0". On this path it makes no
                            // difference which of the three ids was tapped.
                            if (!modelWorkOfficeLists.get(i).getPro_Photo().equals("0")||!modelWorkOfficeLists.get(i).getPro_Current().equals("0"))
                            {
                                // Order matters here. OfficeId and UserType are copied into the Pr
                                // fields before being overwritten with the child's values, which
                                // the task then reads when building its URL. Example: office 10
                                // taps child 25, so PrOfficeId becomes 10, OfficeId becomes 25,
                                // and only the progress section of 25 is listed.
                                ListType="PR";
                                IsBack="Y";
                                PrOfficeId=OfficeId;
                                PrUserType=UserType;
                                OfficeId=ChildId;
                                UserType=OfficeUserType;
                                new GetOfficeListStatusWise().execute();
                            }
                        }
                        else
                        if (modelWorkOfficeLists.get(i).getType().equals("SN"))
                        {

                            // Sanction and planning rows drill down only when their single value,
                            // SN_Current or PL_Current, is not "0".
                            if (!modelWorkOfficeLists.get(i).getSN_Current().equals("0"))
                            {
                                // Same save-then-switch sequence as the progress case, with only
                                // the sanction section listed.
                                ListType="SN";
                                IsBack="Y";
                                PrOfficeId=OfficeId;
                                PrUserType=UserType;
                                OfficeId=ChildId;
                                UserType=OfficeUserType;
                                new GetOfficeListStatusWise().execute();
                            }
                        }
                        else
                        if (modelWorkOfficeLists.get(i).getType().equals("PL"))
                        {
                            if (!modelWorkOfficeLists.get(i).getPL_Current().equals("0"))
                            {
                                // Same save-then-switch sequence, with only the planning section
                                // listed.
                                ListType="PL";
                                IsBack="Y";
                                PrOfficeId=OfficeId;
                                PrUserType=UserType;
                                OfficeId=ChildId;
                                UserType=OfficeUserType;
                                new GetOfficeListStatusWise().execute();

                            }
                        }
                    }
                    else
                    {
                        if (modelWorkOfficeLists.get(i).getType().equals("PR"))
                        {
                            // For progress, tv_childpen_1 opens update type "CS" when Pro_Current
                            // is not "0", and tv_childpen_2 opens "SP" when Pro_Photo is not "0".
                            // Tapping the child name does nothing on this path.
                            if (R.id.tv_childpen_1==id)
                            {
                                if (!modelWorkOfficeLists.get(i).getPro_Current().equals("0"))
                                {
                                    // All these static fields are written before the fragment
                                    // swap, so they hold this click's values when WorkList is
                                    // created. Every path from this list sets Work_List_Type and
                                    // WorkListBack to "2".
                                    LocalDataBase.Work_Status="Progress";
                                    LocalDataBase.Update_For="CS";
                                    LocalDataBase.Work_List_Type="2";
                                    LocalDataBase.List_Click_Office_ID=ChildOfficeId;
                                    LocalDataBase.List_Click_UserType=OfficeUserType;
                                    LocalDataBase.WorkListBack="2";
                                    WorkList cps = new WorkList();
                                    ((WorkActivity) getActivity()).changefragment(cps, LocalDataBase.Tag_List);
                                }
                            }
                            else
                            if (R.id.tv_childpen_2==id)
                            {
                                //PHOTO
                                if (!modelWorkOfficeLists.get(i).getPro_Photo().equals("0"))
                                {
                                    LocalDataBase.Work_Status="Progress";
                                    LocalDataBase.Update_For="SP";
                                    LocalDataBase.Work_List_Type="2";
                                    LocalDataBase.List_Click_Office_ID=ChildOfficeId;
                                    LocalDataBase.WorkListBack="2";
                                    LocalDataBase.List_Click_UserType=OfficeUserType;
                                    WorkList cps = new WorkList();
                                    ((WorkActivity) getActivity()).changefragment(cps, LocalDataBase.Tag_List);
                                }
                            }
                        }
                        else
                        if (modelWorkOfficeLists.get(i).getType().equals("SN"))
                        {
                            // Sanction and planning rows open the work list only through
                            // tv_childpen_1 and only when their value is not "0". Both use update
                            // type "CS", each with its own Work_Status.
                            if (!modelWorkOfficeLists.get(i).getSN_Current().equals("0"))
                            {
                                if (R.id.tv_childpen_1==id)
                                {
                                    LocalDataBase.Work_Status = "Sanction";
                                    LocalDataBase.Update_For = "CS";
                                    LocalDataBase.Work_List_Type="2";
                                    LocalDataBase.List_Click_Office_ID = ChildOfficeId;
                                    LocalDataBase.WorkListBack = "2";
                                    LocalDataBase.List_Click_UserType = OfficeUserType;
                                    WorkList cps = new WorkList();
                                    ((WorkActivity) getActivity()).changefragment(cps, LocalDataBase.Tag_List);
                                }
                            }
                        }
                        else
                        if (modelWorkOfficeLists.get(i).getType().equals("PL"))
                        {
                            if (!modelWorkOfficeLists.get(i).getPL_Current().equals("0"))
                            {
                                if (R.id.tv_childpen_1==id)
                                {
                                    LocalDataBase.Work_Status="Planning";
                                    LocalDataBase.Update_For="CS";
                                    LocalDataBase.Work_List_Type="2";
                                    LocalDataBase.List_Click_Office_ID=ChildOfficeId;
                                    LocalDataBase.List_Click_UserType=OfficeUserType;
                                    LocalDataBase.WorkListBack="2";
                                    WorkList cps = new WorkList();
                                    ((WorkActivity) getActivity()).changefragment(cps, LocalDataBase.Tag_List);
                                }
                            }
                        }
                    }
                }
            }
        });

        // Starts the first load. pageNameAppCrash then records this page as the current one in the
        // crash preferences.
        ServiceRun();
        pageNameAppCrash();
        return rootView;
    }

    /**
     * Stores this fragment's page name under LocalDataBase.PageName in the "Crash_Details"
     * preferences. commit() writes synchronously, so the value is saved before the method returns.
     */
    public void pageNameAppCrash()
    {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName,StPageName);
        editor.commit();
    }
    @Override
    public void doBack() {

        // After a drill-down, back returns one level. The saved office and user type are restored,
        // ListType goes back to "A", and the full three-section list is fetched again. IsBack is
        // cleared first, so the next back press leaves the fragment.
        if (IsBack.equals("Y")) {
            IsBack="N";
            UserType=PrUserType;
            OfficeId=PrOfficeId;
            ListType="A";
            new GetOfficeListForWorkPending().execute();
        }
        else
        {

            // When LocalDataBase.Return_Not is "1", back goes to NotificationPageNew. The flag is
            // reset to "0" before the swap, so this back press uses it up.
            if (LocalDataBase.Return_Not.equals("1")) {
                LocalDataBase.Return_Not = "0";
                NotificationPageNew fs = new NotificationPageNew();
                ((WorkActivity) getActivity()).backFragment(fs, LocalDataBase.Tag_Notification);
            } else {
                // In every other case, back goes to HomeAfterLogin.
                HomeAfterLogin fs = new HomeAfterLogin();
                ((WorkActivity) getActivity()).backFragment(fs, LocalDataBase.Tag_Home);
            }
        }
    }


    /**
     * Shows a two-button dialog with the given message. "Try again" replaces this fragment with a
     * new OfficeListWork, which starts over from LocalDataBase.OfficeId, so any drill-down level
     * is lost. "Cancel" only closes the dialog and leaves the screen as it was after the failed
     * load.
     */
    public void networkAlert(String message)
    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        // Neither the back key nor a touch outside closes the dialog, so one of the two buttons
        // must be pressed.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message"+message);
        final TextView jtv_header=(TextView)dialog.findViewById(R.id.dialog_header);
        final TextView jtv_yes=(TextView)dialog.findViewById(R.id.tv_yes);
        final TextView jtv_no=(TextView)dialog.findViewById(R.id.tv_no);
        final TextView jtv_header_2=(TextView)dialog.findViewById(R.id.dialog_header_2);
        LinearLayout header=(LinearLayout)dialog.findViewById(R.id.ll_header_yes_no);
        ImageView logo=(ImageView)dialog.findViewById(R.id.logo);
        // The logo and the second header line are hidden, so only the message and the two buttons
        // show.
        logo.setVisibility(View.GONE);
        jtv_header.setText(message);
        jtv_yes.setText("Try again");
        jtv_no.setText("Cancel");
        header.setVisibility(View.VISIBLE);
        jtv_header_2.setVisibility(View.GONE);
        jtv_header_2.setText("You want to discard the change?");
        jtv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new instance is created rather than calling ServiceRun again, so onCreateView
                // repeats all of its setup, including reading the office from LocalDataBase.
                OfficeListWork cps = new OfficeListWork();
                ((WorkActivity) getActivity()).changefragmentwithoutanim(cps, LocalDataBase.Tag_OfficeWorkOfficeList);
                dialog.dismiss();
            }
        });
        jtv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    /**
     * Loads only when AppClass reports a network. Otherwise a toast is shown and both layouts stay
     * hidden, leaving the screen empty until the fragment is created again.
     */
    public void ServiceRun()
    {
        if (!appClass.isNetworkAvailable())
        {
            Toast.makeText(getActivity(),Message.Internet_Message, Toast.LENGTH_SHORT).show();
        }
        else
        {
            new GetOfficeListForWorkPending().execute();
        }
    }


    /**
     * Copies the logged-in office and user type from LocalDataBase's static fields. Drill-downs
     * later change only this fragment's copies, never the static ones.
     */
    public void GetOfficeIdUserType() {
        OfficeId = LocalDataBase.OfficeId;
        UserType = LocalDataBase.UserType;
    }


    /**
     * Fetches the office list for OfficeId and UserType and builds rows for all three sections.
     * Rows are collected in the task's own list, which shadows the fragment's list. They are
     * copied across in onPostExecute on the main thread, so the adapter's list is never changed
     * from the background thread.
     */
    private  class GetOfficeListForWorkPending extends AsyncTask<String, String, String>
    {
        ProgressDialog progressDialogqqqqq;
        ArrayList<ModelWorkOfficeList> modelWorkOfficeLists = new ArrayList<ModelWorkOfficeList>();
        String jsonStr;
        String url;
        String Result=null;
        JSONParser JPRS;
        JSONObject emp;
        JSONArray ArrayProg,ArraySanc,ArrayPlan;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress dialog cannot be cancelled by the user; onPostExecute dismisses it on
            // every outcome.
            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            // The URL is built here on the main thread, so it uses the OfficeId and UserType in
            // effect when execute() was called. The query parameters are appended in order, and
            // the whole string is passed through Url.GetUrl.
            url=getString(R.string.Url_OfficeList);
            url=url+"AppLoginId="+getString(R.string.AppLoginId)+"&";
            url=url+"AppPassword="+getString(R.string.AppPassword)+"&";
            url=url+"WSName="+getString(R.string.WSName)+"&";
            url=url+"AEZId="+OfficeId+"&";
            url=url+"OfficeUserType="+UserType;
            url= Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {

            try
            {
                JPRS = new JSONParser();
                // A null jsonStr, whether the call returned null or the caught exception left it
                // unset, is treated below as a failed request.
                jsonStr = JPRS.makeServiceCall(url,1);
            }
            catch(NullPointerException e)
            {
                e.printStackTrace();
                if(e.equals("null"))
                {
                    Toast.makeText(getActivity().getApplicationContext(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }
            }
            if (jsonStr != null)
            {
                try
                {
                    // All five top-level keys must be present, because getString throws
                    // JSONException when one is missing. The catch then turns this into a failed
                    // load, even if Result was already read as "true".
                    emp = new JSONObject(jsonStr);
                    WebResponse=emp.getString("Result");
                    WebMessage=emp.getString("Message");
                    ProgressTotal=emp.getString("ProgressTotal");
                    SacntionTotal=emp.getString("SanctionTotal");
                    PlanningTotal=emp.getString("PlanningTotal");

                    // A Result other than "true" leaves the list empty and keeps that value in
                    // WebResponse. onPostExecute therefore shows the network alert rather than the
                    // no-pending view.
                    if (WebResponse.equals("true"))
                    {
                        modelWorkOfficeLists.clear();

                        JSONObject jsonObj = new JSONObject(jsonStr);
                        ArrayProg = jsonObj.getJSONArray("ProgresAEZPendencylist");
                        ArraySanc = jsonObj.getJSONArray("SanctionAEZPendencyList");
                        ArrayPlan = jsonObj.getJSONArray("PlanningAEZPendencylist");
                        // Rows are added section by section, progress first, then sanction, then
                        // planning, so the list keeps that order.
                        int TotalArray =ArrayProg.length();
                        for(int i=0;i<TotalArray;i++){

                            JSONObject ob=ArrayProg.getJSONObject(i);
                            WebParentId=ob.getString("ParentId");
                            WebParentName=ob.getString("ParentName");
                            WebChildId=ob.getString("ChildId");
                            WebChildName=ob.getString("ChildName");
                            WebOfficeUserType=ob.getString("OfficeUserType");
                            WebPro_Current=ob.getString("Pro_Current");
                            WebPro_Photo=ob.getString("Pro_Photo");

                            ModelWorkOfficeList mWOL= new ModelWorkOfficeList();

                            mWOL.setChildId(WebChildId);
                            mWOL.setChildName(WebChildName);
                            mWOL.setParentId(WebParentId);
                            mWOL.setOfficeUserType(WebOfficeUserType);
                            mWOL.setPro_Current(WebPro_Current);
                            mWOL.setPro_Photo(WebPro_Photo);
                            mWOL.setType("PR");

                            // Only the first row of a section carries its header and total.
                            // Example: ProgressTotal "12" with three rows gives the headers
                            // "Progress - 12", "" and "".
                            if (i==0) {
                                mWOL.setHeader("Progress - "+ProgressTotal);
                                mWOL.setTotal(ProgressTotal);
                            }
                            else
                            {
                                mWOL.setHeader("");
                            }

                            // The parent name is set only when it changes. Example: parents A, A,
                            // B give "A", "" and "B".
                            if ( ! CheckParentName.equals(WebParentName)) {
                                CheckParentName = WebParentName;
                                mWOL.setParentName(WebParentName);
                            } else {
                                mWOL.setParentName("");
                            }
                            modelWorkOfficeLists.add(mWOL);
                        }

                        // Reset between sections, so the first row of the next section shows its
                        // parent even when it matches the last parent of the section before.
                        CheckParentName="";

                        // Sanction rows carry only SN_Current as their value; the Pro_* and PL_*
                        // values are never set on them.
                        int TotalArray2=ArraySanc.length();
                        for(int i=0;i<TotalArray2;i++){
                            JSONObject ob=ArraySanc.getJSONObject(i);
                            WebParentId=ob.getString("ParentId");
                            WebParentName=ob.getString("ParentName");
                            WebChildId=ob.getString("ChildId");
                            WebChildName=ob.getString("ChildName");
                            WebOfficeUserType=ob.getString("OfficeUserType");
                            WebSN_Current=ob.getString("SN_Current");

                            ModelWorkOfficeList mWOL= new ModelWorkOfficeList();

                            mWOL.setChildId(WebChildId);
                            mWOL.setChildName(WebChildName);
                            mWOL.setParentId(WebParentId);
                            mWOL.setOfficeUserType(WebOfficeUserType);
                            mWOL.setSN_Current(WebSN_Current);
                            mWOL.setType("SN");
                            if ( ! CheckParentName.equals(WebParentName)) {
                                CheckParentName = WebParentName;
                                mWOL.setParentName(WebParentName);
                            } else {
                                mWOL.setParentName("");
                            }
                            if (i==0) {
                                mWOL.setHeader("Sanctioned - "+SacntionTotal);
                                mWOL.setTotal(SacntionTotal);
                            } else {
                                mWOL.setHeader("");
                            }

                            modelWorkOfficeLists.add(mWOL);
                        }



                        CheckParentName="";

                        // Planning rows carry only PL_Current.
                        int TotalArray3=ArrayPlan.length();
                        for(int i=0;i<TotalArray3;i++){
                            JSONObject ob=ArrayPlan.getJSONObject(i);
                            WebParentId=ob.getString("ParentId");
                            WebParentName=ob.getString("ParentName");
                            WebChildId=ob.getString("ChildId");
                            WebChildName=ob.getString("ChildName");
                            WebOfficeUserType=ob.getString("OfficeUserType");
                            WebPL_Current=ob.getString("PL_Current");

                            ModelWorkOfficeList mWOL= new ModelWorkOfficeList();

                            mWOL.setChildId(WebChildId);
                            mWOL.setChildName(WebChildName);
                            mWOL.setParentId(WebParentId);
                            mWOL.setOfficeUserType(WebOfficeUserType);
                            mWOL.setPL_Current(WebPL_Current);
                            mWOL.setType("PL");
                            if ( ! CheckParentName.equals(WebParentName)) {
                                CheckParentName = WebParentName;
                                mWOL.setParentName(WebParentName);
                            } else {
                                mWOL.setParentName("");
                            }
                            if (i==0) {
                                mWOL.setHeader("Planning - "+PlanningTotal);
                                mWOL.setTotal(PlanningTotal);
                            } else {
                                mWOL.setHeader("");
                            }
                            modelWorkOfficeLists.add(mWOL);
                        }
                    }
                }
                catch (final JSONException e) {
                    // A JSONException part-way through a loop leaves the rows already added in this
                    // task's list only. onPostExecute then shows the network alert instead of
                    // setting the adapter.
                    WebResponse="false";
                }
            }
            else
            {
                WebResponse="false";
            }
            return null;
        }

        protected void onCancelled() {

        }

        protected void onPostExecute(String result)
        {
            // Dismissed first, so the dialog closes whether or not the load worked.
            progressDialogqqqqq.dismiss();
            if (WebResponse.equals("true"))
            {
                // Clearing and then calling addAll keeps the adapter's list instance and swaps its
                // contents. notifyDataSetChanged then tells the adapter about the new rows.
                OfficeListWork.this.modelWorkOfficeLists.clear();
                OfficeListWork.this.modelWorkOfficeLists.addAll(modelWorkOfficeLists);
                adapterWorkOfficelist.notifyDataSetChanged();

                // The size check reads the task's list, which now holds the same rows. A
                // successful response with no rows shows the no-pending layout instead of the
                // list.
                if (modelWorkOfficeLists.size()!=0) {
                    jlv_office.setAdapter(adapterWorkOfficelist);
                    jlv_office.setVisibility(View.VISIBLE);
                    jll_parent.setVisibility(View.VISIBLE);
                    jll_no_pen.setVisibility(View.GONE);
                }
                else
                {
                    jlv_office.setVisibility(View.GONE);
                    jll_parent.setVisibility(View.GONE);
                    jll_no_pen.setVisibility(View.VISIBLE);
                }
            }
            else {

                // Shown alike for a missing response, malformed JSON and a Result other than
                // "true".
                networkAlert("There seems to be a network issue.");
            }
        }

    }




    /**
     * Makes the same request and parse as GetOfficeListForWorkPending but fills only the sections
     * named by ListType. The click handler starts it after a drill-down, when ListType is "PR",
     * "SN" or "PL" and OfficeId already holds the child office.
     */
    private  class GetOfficeListStatusWise extends AsyncTask<String, String, String>
    {
        ProgressDialog progressDialogqqqqq;
        ArrayList<ModelWorkOfficeList> modelWorkOfficeLists = new ArrayList<ModelWorkOfficeList>();
        String jsonStr;
        String url;
        String Result=null;
        JSONParser JPRS;
        JSONObject emp;
        JSONArray ArrayProg,ArraySanc,ArrayPlan;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialogqqqqq = ProgressDialog.show(getActivity(), "Please wait...", "Processing...", false, false, null);
            url=getString(R.string.Url_OfficeList);
            url=url+"AppLoginId="+getString(R.string.AppLoginId)+"&";
            url=url+"AppPassword="+getString(R.string.AppPassword)+"&";
            url=url+"WSName="+getString(R.string.WSName)+"&";
            // At this point OfficeId and UserType hold the child's values, set by the click
            // handler just before execute().
            url=url+"AEZId="+OfficeId+"&";
            url=url+"OfficeUserType="+UserType;
            url= Url.GetUrl(url);
        }

        @Override
        protected String doInBackground(String... params) {

            try
            {
                JPRS = new JSONParser();
                jsonStr = JPRS.makeServiceCall(url,1);
            }
            catch(NullPointerException e)
            {
                e.printStackTrace();
                if(e.equals("null"))
                {
                    Toast.makeText(getActivity().getApplicationContext(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                }
            }
            if (jsonStr != null)
            {
                try
                {
                    emp = new JSONObject(jsonStr);
                    WebResponse=emp.getString("Result");
                    WebMessage=emp.getString("Message");
                    ProgressTotal=emp.getString("ProgressTotal");
                    SacntionTotal=emp.getString("SanctionTotal");
                    PlanningTotal=emp.getString("PlanningTotal");

                    if (WebResponse.equals("true"))
                    {
                        modelWorkOfficeLists.clear();

                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // All three arrays are read before ListType is checked. A response missing
                        // any of them therefore fails, even when that section would not be shown.
                        ArrayProg = jsonObj.getJSONArray("ProgresAEZPendencylist");
                        ArraySanc = jsonObj.getJSONArray("SanctionAEZPendencyList");
                        ArrayPlan = jsonObj.getJSONArray("PlanningAEZPendencylist");

                        // Only the section chosen by ListType is filled ("A" fills all)
                        if (ListType.equals("A") || ListType.equals("PR"))
                        {
                            int TotalArray = ArrayProg.length();
                            for (int i = 0; i < TotalArray; i++) {

                                JSONObject ob = ArrayProg.getJSONObject(i);
                                WebParentId = ob.getString("ParentId");
                                WebParentName = ob.getString("ParentName");
                                WebChildId = ob.getString("ChildId");
                                WebChildName = ob.getString("ChildName");
                                WebOfficeUserType = ob.getString("OfficeUserType");
                                WebPro_Current = ob.getString("Pro_Current");
                                WebPro_Photo = ob.getString("Pro_Photo");

                                ModelWorkOfficeList mWOL = new ModelWorkOfficeList();

                                mWOL.setChildId(WebChildId);
                                mWOL.setChildName(WebChildName);
                                mWOL.setParentId(WebParentId);
                                mWOL.setOfficeUserType(WebOfficeUserType);
                                mWOL.setPro_Current(WebPro_Current);
                                mWOL.setPro_Photo(WebPro_Photo);
                                mWOL.setType("PR");

                                if (i == 0) {
                                    mWOL.setHeader("Progress - " + ProgressTotal);
                                    mWOL.setTotal(ProgressTotal);
                                } else {
                                    mWOL.setHeader("");
                                }

                                if (!CheckParentName.equals(WebParentName)) {
                                    CheckParentName = WebParentName;
                                    mWOL.setParentName(WebParentName);
                                } else {
                                    mWOL.setParentName("");
                                }
                                modelWorkOfficeLists.add(mWOL);
                            }

                            // Each included section resets CheckParentName after its loop, so the
                            // next included section starts by showing its first parent.
                            CheckParentName = "";
                        }

                        if (ListType.equals("A") || ListType.equals("SN")) {
                            int TotalArray2 = ArraySanc.length();
                            for (int i = 0; i < TotalArray2; i++) {
                                JSONObject ob = ArraySanc.getJSONObject(i);
                                WebParentId = ob.getString("ParentId");
                                WebParentName = ob.getString("ParentName");
                                WebChildId = ob.getString("ChildId");
                                WebChildName = ob.getString("ChildName");
                                WebOfficeUserType = ob.getString("OfficeUserType");
                                WebSN_Current = ob.getString("SN_Current");

                                ModelWorkOfficeList mWOL = new ModelWorkOfficeList();

                                mWOL.setChildId(WebChildId);
                                mWOL.setChildName(WebChildName);
                                mWOL.setParentId(WebParentId);
                                mWOL.setOfficeUserType(WebOfficeUserType);
                                mWOL.setSN_Current(WebSN_Current);
                                mWOL.setType("SN");
                                if (!CheckParentName.equals(WebParentName)) {
                                    CheckParentName = WebParentName;
                                    mWOL.setParentName(WebParentName);
                                } else {
                                    mWOL.setParentName("");
                                }
                                if (i == 0) {
                                    mWOL.setHeader("Sanctioned - " + SacntionTotal);
                                    mWOL.setTotal(SacntionTotal);
                                } else {
                                    mWOL.setHeader("");
                                }

                                modelWorkOfficeLists.add(mWOL);
                            }

                        CheckParentName="";

                        }

                        if (ListType.equals("A") || ListType.equals("PL")) {
                        int TotalArray3 = ArrayPlan.length();
                        for (int i = 0; i < TotalArray3; i++) {
                            JSONObject ob = ArrayPlan.getJSONObject(i);
                            WebParentId = ob.getString("ParentId");
                            WebParentName = ob.getString("ParentName");
                            WebChildId = ob.getString("ChildId");
                            WebChildName = ob.getString("ChildName");
                            WebOfficeUserType = ob.getString("OfficeUserType");
                            WebPL_Current = ob.getString("PL_Current");

                            ModelWorkOfficeList mWOL = new ModelWorkOfficeList();

                            mWOL.setChildId(WebChildId);
                            mWOL.setChildName(WebChildName);
                            mWOL.setParentId(WebParentId);
                            mWOL.setOfficeUserType(WebOfficeUserType);
                            mWOL.setPL_Current(WebPL_Current);
                            mWOL.setType("PL");
                            if (!CheckParentName.equals(WebParentName)) {
                                CheckParentName = WebParentName;
                                mWOL.setParentName(WebParentName);
                            } else {
                                mWOL.setParentName("");
                            }
                            if (i == 0) {
                                mWOL.setHeader("Planning - " + PlanningTotal);
                                mWOL.setTotal(PlanningTotal);
                            } else {
                                mWOL.setHeader("");
                            }
                            modelWorkOfficeLists.add(mWOL);
                        }
                    }
                    }
                }
                catch (final JSONException e) {
                    WebResponse="false";
                }
            }
            else
            {
                WebResponse="false";
            }
            return null;
        }

        protected void onCancelled() {

        }

        /**
         * Handles the result the same way as the full list. On success the fragment's list holds
         * only the chosen section's rows, and a child office with no rows in that section shows
         * the no-pending layout.
         */
        protected void onPostExecute(String result)
        {
            progressDialogqqqqq.dismiss();
            if (WebResponse.equals("true"))
            {
                OfficeListWork.this.modelWorkOfficeLists.clear();
                OfficeListWork.this.modelWorkOfficeLists.addAll(modelWorkOfficeLists);
                adapterWorkOfficelist.notifyDataSetChanged();

                if (modelWorkOfficeLists.size()!=0) {
                    jlv_office.setAdapter(adapterWorkOfficelist);
                    jlv_office.setVisibility(View.VISIBLE);
                    jll_parent.setVisibility(View.VISIBLE);
                    jll_no_pen.setVisibility(View.GONE);
                }
                else
                {
                    jlv_office.setVisibility(View.GONE);
                    jll_parent.setVisibility(View.GONE);
                    jll_no_pen.setVisibility(View.VISIBLE);
                }
            }
            else {

                // "Try again" in this alert rebuilds the fragment from LocalDataBase.OfficeId, so
                // it returns to the top-level list rather than retrying the child office.
                networkAlert("There seems to be a network issue.");
            }
        }

    }
}
