/*
 * Shows the complaints still waiting for a reply for one office, as a list that grows a page at a
 * time. onCreateView ties an adapter to an empty list, then setData and ServiceRun pick the office
 * id and start WebserviceGetPendingForReplayList. That method sends a JSON GET through one shared
 * Volley queue and appends each parsed page to the adapter. Scrolling to the last row calls
 * loadData, which moves pageNo on by 10 and raises isLoading and hasMore; a parsed page lowers
 * both, and pageFailed also rolls pageNo back. Row clicks and the back key pass their choices to
 * other screens through static fields of LocalDataBase and the Flag read at creation.
 */
package com.fennenor.AfterLogin.Complaint.pwdusers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennenor.Adapters.complainAdapters.CustomAdapterOwnPanding;
import com.fennenor.Adapters.complainAdapters.Custom_Dialoga;
import com.fennenor.AfterLogin.Common.HomeAfterLogin;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Complaint.common.ComplaintHome;
import com.fennenor.AfterLogin.Complaint.common.DetailAssignReply;
import com.fennenor.AfterLogin.Complaint.common.ListOfActionImagesAfterLogin;
import com.fennenor.AfterLogin.Complaint.common.ShowAllImage;
import com.fennenor.BeforeLogin.common.HomeActivity;
import com.fennenor.HelperClasses.CallService;
import com.fennenor.HelperClasses.XMLParser;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.Models.complaintModels.GetSetOtherUserPending;
import com.fennenor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * onCreateView registers the fragment with WorkActivity as its back-key listener, so a back press
 * reaches doBack while this screen is shown.
 */
public class OtherUserPendingList extends Fragment implements WorkActivity.OnBackPressedListener{

    LinearLayout llWholeOtherList,llList,llNoRecord,llListForOtherItemHeader;
    /**
     * The Web* fields are scratch space. Each parsed row overwrites them before they are copied
     * into a new GetSetOtherUserPending, so after a page they hold the last row's values.
     */
    String UserType,OfficeId,ClickListId,
            WebSNo, WebCompId, WebComplaintNo,
            WebStatus, WebCompDate, WebConcernOffice, WebRepDate,
            WebComment, WebReply;
    String SubWebComplint,SubWebOfficeCode,SubWebOfficeId,SubWebSrN;
    String Reply,Comment,ImagePath="",BeforeAction="",AfterAction="";


    ListView ShowListOther;
    TextView tvcompcck,jlisttxtMsgNoRecordReopen;

    /**
     * Flag is copied from LocalDataBase.Flag_Come_From2 in onCreateView and decides both the
     * office id sent and where the back key leads. GoCompId is sent as the ID parameter of every
     * request and stays "0" in this class.
     */
    String Flag="",GoCompId="0";

    /**
     * The click listeners read rows from this list by position. It is the list handed to the
     * adapter in onCreateView.
     */
    ArrayList<GetSetOtherUserPending> setDataOwn;

    CustomAdapterOwnPanding custOwnAdap;

    Custom_Dialoga dialog;
    PopupWindow popupWindow;
    /**
     * Name that pageNameAppCrash writes to the Crash_Details preferences.
     */
    String StPageName="OtherUserPendingList";
    SharedPreferences sharedUserDetail,sharedPreferences;
    SharedPreferences.Editor editor;

    ImageView jivOtherUsermenu;

    /**
     * Set when the user starts a touch scroll and cleared by loadData. Reaching the last row
     * therefore starts at most one load until the user touches and scrolls again.
     */
    private boolean isScrolling= false;
    int currentItems,totalItems,scrollItems;
    /**
     * pageNo is sent as pagingNumber and moves in steps of 10, the same as pageSize: the first
     * request sends 0, the next 10, then 20.
     */
    int pageNo=0,pageSize=10;

    /**
     * Both flags are raised together in loadData and lowered together when a page is parsed or
     * fails to load. Either one being true blocks another scroll-triggered load.
     */
    private boolean isLoading=false,hasMore=false;

    /**
     * One request queue serves every page load of every visit, so loading a page starts no new
     * worker threads.
     */
    private static RequestQueue requestQueue;
    /**
     * The dialog of the most recent request, kept so that onDestroyView can close it.
     */
    ProgressDialog pageDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment manager
        // adds the returned view itself.
        View RootView=inflater.inflate(R.layout.other_user_pending_list, container, false);

        llWholeOtherList=RootView.findViewById(R.id.llListfoeOther1);

        ShowListOther=RootView.findViewById(R.id.LIstFoOtherUserPending);

        jlisttxtMsgNoRecordReopen=RootView.findViewById(R.id.listtxtMsgNoRecordReopen);
        tvcompcck=RootView.findViewById(R.id.tvcompcck);

        ((WorkActivity)getActivity()).setOnBackPressedListener(this);

        ShowListOther.setVisibility(View.VISIBLE);

        // The adapter is built on this empty list before setData starts the first request, so the
        // response always finds custOwnAdap ready to take rows.
        setDataOwn= new ArrayList<>();

        custOwnAdap = new CustomAdapterOwnPanding(getActivity(),setDataOwn);
        ShowListOther.setAdapter(custOwnAdap);
        ShowListOther.clearTextFilter();

        // Read once per view. A later change to Flag_Come_From2 does not affect this screen until
        // it is created again.
        Flag= LocalDataBase.Flag_Come_From2;

        setData();

        pageNameAppCrash();

        return RootView;
    }

    @Override
    public void onDestroyView() {
        // The page's progress dialog belongs to this screen's activity: it closes with the screen
        // (e.g. when the screen turns) instead of leaking its window.
        if (pageDialog != null && pageDialog.isShowing())
            pageDialog.dismiss();
        super.onDestroyView();
    }

    //Page Name Set in SharedPreference for APP-Crash Service
    public void pageNameAppCrash(){
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        // Both preference files are opened in private mode but only Crash_Details is written.
        // apply saves the page name in the background without blocking the UI thread.
        editor =sharedPreferences.edit();
        // The name is stored under the key LocalDataBase.PageName, and any later write to that key
        // replaces it.
        editor.putString(LocalDataBase.PageName,StPageName);
        editor.apply();
    }

    /**
     * Copies the user type and office id from LocalDataBase, so the request uses the values
     * current when the screen is created.
     */
    public void setData(){
        UserType= LocalDataBase.UserType;
        OfficeId= LocalDataBase.OfficeId;
        ServiceRun();
    }

    public void ServiceRun(){
        // A Flag of "List", in any letter case, swaps in the subordinate office picked on the
        // previous screen. Any other Flag keeps the user's own office. Both branches then make the
        // same call.
        if(Flag.equalsIgnoreCase("List")){
            OfficeId = LocalDataBase.SubOrdinateListClicked;
            CallServiceGetPendingForReplyList();
        }else {
            CallServiceGetPendingForReplyList();
        }

    }


    /**
     * Builds and queues one page request. Volley delivers the result on the UI thread through one
     * of the two listeners below.
     */
    private void WebserviceGetPendingForReplayList(){


        // Created on first use from the application context, so the queue outlives this fragment
        // and its activity.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = requestQueue;

        // Example: office 12 on the first page gives
        // GetPendingForReplyListJSON?OfficeId=12&ID=0&pagingNumber=0&pageSize=10&, followed by the
        // login and WSName parameters.
        String url = getString(R.string.url1) + "GetPendingForReplyListJSON?";
        url += "OfficeId=" + OfficeId + "&";
        url += "ID="+GoCompId + "&";
        url += "pagingNumber="+ pageNo +"&";
        url += "pageSize="+pageSize + "&";
        url += "AppLoginID=APP_LOGIN_ID&";
        url += "AppPassword=APP_PASSWORD&";
        url += "WSName=User_Login";
        // params separated by &

        // credentials are left out of the log
        Log.d("ContentValues", "Url" + url.substring(0, url.indexOf("AppLoginID=")));

        // Each request gets a new dialog. It is shown before the request is queued, so taps on the
        // list are blocked from the start of the call.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing...");
        progressDialog.setTitle("Please wait");
        progressDialog.show();
        // The dialog cannot be cancelled, so the screen stays blocked until the success or error
        // listener dismisses it, or the screen closes it in onDestroyView.
        progressDialog.setCancelable(false);
        // Only the latest dialog is remembered for onDestroyView.
        pageDialog = progressDialog;

        // prepare the Request
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        // A screen left while the call ran (e.g. turned) has closed the dialog in
                        // onDestroyView already, and shows nothing more.
                        if (getActivity() == null)
                            return;
                        String result;
                        try {
                            // getString throws JSONException when Result is absent. That exception
                            // lands in the catch below, which rolls the page back.
                            result = response.getString("Result");

                            // Only the exact string "true" counts as success. Any other value
                            // shows the crash message and leaves isLoading, hasMore and pageNo as
                            // they are.
                            if (result.equals("true")) {
                                JSONArray jsonArray = response.getJSONArray("ComplaintList");
                                ArrayList<GetSetOtherUserPending> list=new ArrayList<>();

                                // An empty ComplaintList gives an empty list here. A row missing
                                // any of the twelve keys read below throws JSONException and drops
                                // the whole page.
                                for (int j = 0; j < jsonArray.length(); j++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                                    WebSNo = jsonObject.getString("S_No");
                                    WebCompId = jsonObject.getString("ID");
                                    WebComplaintNo = jsonObject.getString("ComplaintNo");
                                    WebStatus = jsonObject.getString("Status");
                                    WebCompDate = jsonObject.getString("ComplaintDateNew");
                                    WebConcernOffice = jsonObject.getString("OfficeCode");
                                    WebRepDate = jsonObject.getString("AssignDate");
                                    WebComment = jsonObject.getString("Comment");
                                    WebReply = jsonObject.getString("Reply");
                                    BeforeAction=jsonObject.getString("BeforeAction");
                                    AfterAction=jsonObject.getString("AfterAction");
                                    ImagePath=jsonObject.getString("ImagePath");


                                    GetSetOtherUserPending str = new GetSetOtherUserPending();
                                    // The names cross over: the server's ID goes into ComplaintNo
                                    // and the server's ComplaintNo into CompName. The click
                                    // handlers depend on this, sending getComplaintNo as the
                                    // detail id and getCompName as CompId.
                                    str.setComplaintNo(WebCompId);
                                    str.setCompName(WebComplaintNo);
                                    str.setStatus(WebStatus);
                                    str.setDate(WebCompDate);
                                    str.setSNo(WebSNo);
                                    str.setConcernOffice(WebConcernOffice);
                                    str.setReplayDate(WebRepDate);
                                    str.setComment(WebComment);
                                    str.setReply(WebReply);
                                    str.setImageBefore(BeforeAction);
                                    str.setImageAfter(AfterAction);
                                    str.setImage(ImagePath);

                                    list.add(str);
                                }
                                // Both flags drop before the empty check. An empty page therefore
                                // also lets the next bottom scroll ask for the following offset.
                                isLoading=false;
                                hasMore=false;

                                // An empty page changes nothing on screen on this path, and the
                                // no-record message is not shown.
                                if (list.size()!= 0){
                                    custOwnAdap.addListToAdapter(list);
                                    System.out.println("The current size is"+custOwnAdap.getCount());
                                    jlisttxtMsgNoRecordReopen.setVisibility(View.GONE);
                                    // The listeners are set again for each non-empty page. Each
                                    // call replaces the previous listener, so only one of each
                                    // kind is active.
                                    ShowListOther.setOnScrollListener(new AbsListView.OnScrollListener() {
                                        @Override
                                        public void onScrollStateChanged(AbsListView absListView, int newState) {
                                            if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
                                                isScrolling= true;
                                            }
                                        }

                                        @Override
                                        public void onScroll(AbsListView absListView, int m, int n, int totalItemCount) {

                                            // m is the first visible position and n the number of
                                            // visible rows. Example: with 10 rows, first visible 6
                                            // and 4 visible, 6 + 4 == 10, so the last row is on
                                            // screen and a load starts unless one is already
                                            // running.
                                            if (isScrolling && (m + n == totalItemCount) && !isLoading && !hasMore){
                                                loadData();
                                            }
                                        }
                                    });


                                    ShowListOther.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // The switch uses the id of the clicked row view, so
                                            // only a row whose view carries one of these ids leads
                                            // anywhere; any other id does nothing.
                                            switch (view.getId()) {

                                                case R.id.BtnImage:

                                                    String img=setDataOwn.get(position).getImage();
                                                    String imgAfter=setDataOwn.get(position).getImageAfter();
                                                    String imgBefore=setDataOwn.get(position).getImageBefore();


                                                    // The branches are tried in order. Both action
                                                    // images non-"0" plus a path opens the image list
                                                    // under the "All Images" tag; otherwise an after
                                                    // image, then a before image, opens it under
                                                    // Tag_ImageList; a bare path opens the single-image
                                                    // screen. Example: after "5", before "0", path ""
                                                    // fails the first test and takes the second branch.
                                                    if(!imgAfter.equals("0") && !imgBefore.equals("0") && !img.equals("")){

                                                        LocalDataBase.Image_URL=setDataOwn.get(position).getImage();
                                                        LocalDataBase.CompId=setDataOwn.get(position).getCompName();
                                                        LocalDataBase.Flag_Come_From = "LISTOUP";

                                                        ListOfActionImagesAfterLogin fragtob11 = new ListOfActionImagesAfterLogin();
                                                        ((WorkActivity)getActivity()).changefragment(fragtob11,"All Images");
                                                    }
                                                    else if (!imgAfter.equals("0")) {
                                                        LocalDataBase.Image_URL = setDataOwn.get(position).getImage();
                                                        LocalDataBase.CompId = setDataOwn.get(position).getCompName();
                                                        LocalDataBase.Flag_Come_From = "LISTOUP";


                                                        ListOfActionImagesAfterLogin fragtob11 = new ListOfActionImagesAfterLogin();
                                                        ((WorkActivity) getActivity()).changefragment(fragtob11, LocalDataBase.Tag_ImageList);
                                                        System.out.println("before action--------------" + LocalDataBase.CompRepImgAfterAction);


                                                    } else if (!imgBefore.equals("0")) {
                                                        LocalDataBase.Image_URL = setDataOwn.get(position).getImage();
                                                        LocalDataBase.CompId = setDataOwn.get(position).getCompName();
                                                        LocalDataBase.Flag_Come_From = "LISTOUP";

                                                        ListOfActionImagesAfterLogin fragtob11 = new ListOfActionImagesAfterLogin();
                                                        ((WorkActivity) getActivity()).changefragment(fragtob11, LocalDataBase.Tag_ImageList);
                                                        System.out.println("after action--------------" + LocalDataBase.CompRepImgAfterAction);
                                                    }
                                                    else if (!img.equals("")){
                                                        // Only Image_URL is set for the single-image screen,
                                                        // so CompId keeps whatever value it last had.
                                                        LocalDataBase.Flag_Come_From = "LISTOUP";

                                                        LocalDataBase.Image_URL=setDataOwn.get(position).getImage();
                                                        ShowAllImage fragtob22 = new ShowAllImage();
                                                        ((WorkActivity)getActivity()).changefragment(fragtob22, LocalDataBase.Tag_CompleteImage);
                                                        System.out.println("complainer img ----  " + LocalDataBase.CompImg);

                                                    }else {

                                                        Toast.makeText(getActivity(), "No Image available", Toast.LENGTH_SHORT).show();
                                                    }


                                                    break;

                                                // Tapping the reply text and tapping the reply
                                                // button both open the same detail screen with the
                                                // same id and link flag.
                                                case R.id.llTextreply:

                                                    ClickListId = setDataOwn.get(position).getComplaintNo();

                                                    LocalDataBase.CompList_Click_ID = ClickListId;
                                                    LocalDataBase.Flag_Detail_Link = "OTOWN";
                                                    DetailAssignReply fragtob2 = new DetailAssignReply();
                                                    ((WorkActivity)getActivity()).changefragment(fragtob2, LocalDataBase.Tag_Complaint_Detail);

                                                    break;

                                                case R.id.BtnReply:

                                                    ClickListId = setDataOwn.get(position).getComplaintNo();

                                                    LocalDataBase.CompList_Click_ID = ClickListId;
                                                    LocalDataBase.Flag_Detail_Link = "OTOWN";
                                                    DetailAssignReply fragtob3 = new DetailAssignReply();
                                                    ((WorkActivity)getActivity()).changefragment(fragtob3, LocalDataBase.Tag_Complaint_Detail);

                                                    break;
                                            }


                                        }
                                    });
                                }
                            } else {
                                Toast.makeText(getActivity(), Message.App_Crash_Message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Runs for a missing Result, a missing ComplaintList or a malformed
                            // row. pageFailed rolls pageNo back when the failed request came from
                            // a scroll load.
                            progressDialog.dismiss();
                            pageFailed();
                            Toast.makeText(getActivity(), "Network issue, try again after some time.", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Every network failure or timeout, once the retries are used up, ends
                        // here, and the dialog shown for this request is closed first.
                        progressDialog.dismiss();
                        if (getActivity() == null)
                            return;
                        pageFailed();
                        Toast.makeText(getActivity(), "Network issue, try again after some time.", Toast.LENGTH_SHORT).show();
                    }
                }
        );
        // Allows 90 seconds per attempt, with Volley's default retry count and a backoff
        // multiplier of 1.0. A stalled server can therefore keep the dialog up for longer than 90
        // seconds.
        getRequest.setRetryPolicy(new DefaultRetryPolicy( 90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        queue.add(getRequest);

    }




    /**
     * Shows a two-button dialog with msg. It cannot be closed by the back key or by touching
     * outside, only by its buttons.
     */
    public void networkAlert(String msg){

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_yes_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        System.out.println("Message" + msg);

        TextView dialog_Header = (TextView) dialog.findViewById(R.id.dialog_header);
        TextView dialog_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView dialog_no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView dialog_Header_2 = (TextView) dialog.findViewById(R.id.dialog_header_2);
        LinearLayout ll_header_yes_no = (LinearLayout) dialog.findViewById(R.id.ll_header_yes_no);
        ImageView dialog_logo = (ImageView) dialog.findViewById(R.id.logo);
        dialog_logo.setVisibility(View.GONE);

        dialog_Header.setText(msg);
        // The yes/no layout is reused: yes becomes Try again and no becomes Cancel.
        dialog_yes.setText("Try again");
        dialog_no.setText("Cancel");
        ll_header_yes_no.setVisibility(View.VISIBLE);
        dialog_Header_2.setVisibility(View.GONE);
        dialog_Header_2.setText("You want to discard the change?");

        dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Try again swaps in a fresh instance of this screen. Paging then restarts at
                // pageNo 0 with an empty list, and Flag is read again from LocalDataBase.
                OtherUserPendingList fragtob11 = new OtherUserPendingList();
                ((WorkActivity)getActivity()).changefragment(fragtob11,LocalDataBase.Tag_Complaint_List);
                dialog.dismiss();
            }
        });
        dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public void doBack()
    {
        // "List" matches in any letter case and returns to the subordinate office list. "PEN" must
        // match exactly and returns to the home screen. Anything else goes to the complaint home
        // screen.
        if (Flag.equalsIgnoreCase("List")) {
            SubOrdinateOfficeList fragtob11 = new SubOrdinateOfficeList();
            ((WorkActivity)getActivity()).backFragment(fragtob11,LocalDataBase.Tag_SubOffice_List);

        }else if(Flag.equals("PEN")){

            HomeAfterLogin fragtob11 = new HomeAfterLogin();
            ((WorkActivity)getActivity()).backFragment(fragtob11,LocalDataBase.Tag_Home);

        }else {
            ComplaintHome fragtob11 = new ComplaintHome();
            ((WorkActivity)getActivity()).backFragment(fragtob11, LocalDataBase.Tag_Complaint);
        }


    }

    /**
     * Called by the scroll listener only when no load is running.
     */
    public void loadData(){
        isScrolling= false;
        // Moves by 10 each time, matching pageSize, so after two scroll loads pageNo is 20.
        pageNo=pageNo + 10;
        isLoading=true;
        hasMore=true;

        CallServiceGetPendingForReplyList();
    }

    /**
     * Undoes loadData after its page failed to load, so the next scroll asks for that page again.
     * The first page is not loaded through loadData, so isLoading is false and pageNo stays 0.
     */
    public void pageFailed(){
        // Example: a scroll load moved pageNo from 10 to 20 and then failed. This sets it back to
        // 10, so the next bottom scroll asks for 20 again.
        if (isLoading){
            pageNo=pageNo - 10;
        }
        isLoading=false;
        hasMore=false;
    }

    /**
     * Single entry point for every page load: the first one comes from ServiceRun and later ones
     * from loadData.
     */
    public void CallServiceGetPendingForReplyList(){
        WebserviceGetPendingForReplayList();
    }


    /**
     * SOAP form of the same request. It posts an envelope with the same office, id, page and size
     * values and parses the reply's Table elements into rows. On the UI thread it then appends
     * them to the same adapter with the same listeners.
     */
    private class AccessWebserviceGetPendingForReplayList extends AsyncTask<String, Void, ArrayList<GetSetOtherUserPending>> {
        /**
         * Created when the task object is built, so the fragment must be attached to an activity
         * at that moment.
         */
        private ProgressDialog dialog = new ProgressDialog(getActivity());

        protected void onPreExecute() {
            dialog.setMessage("Please Wait...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        }

        @Override
        protected ArrayList<GetSetOtherUserPending> doInBackground(String... arg0) {
            try {
                String url = getResources().getString(R.string.url);
                String namespace = "https://pwd.example/";
                String methodName = "GetPendingForReplyList";
                String Soap_action = namespace + methodName;
                // The envelope carries OfficeId, GoCompId, pageNo and pageSize as the JSON request
                // does, plus the login elements.
                String customSoap =
                        "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                                "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                                "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><GetPendingForReplyList " +
                                "  xmlns=\"https://pwd.example/\"><OfficeId>" + OfficeId + "</OfficeId><ID>" + GoCompId + "</ID><AppLoginID>APP_LOGIN_ID </AppLoginID><AppPassword> " +
                                "APP_PASSWORD</AppPassword><pagingNumber>"+pageNo+" </pagingNumber><pageSize>"+pageSize+" </pageSize></GetPendingForReplyList  ></soap:Body></soap:Envelope>";
                System.out.println("OOOOOFFFFFFIIIIIIIDDDDDDDDDDD    "+OfficeId);
                System.out.println("cccccccOOOOOmmmmmmmppppppppIIIIIDDDDDDDDDDD   "+GoCompId);
                // The envelope goes out with Soap_action, the namespace followed by the method
                // name.
                String call = CallService.call(url, customSoap, Soap_action);
                Log.v("response", "null");
                XMLParser xml = new XMLParser();
                System.out.println("GetReplayForPendingsssssssssssssss" + call);
                Document doc = xml.getDomElement(call);
                System.out.println("dom" + doc);
                // Each Table element in the reply is one row. A reply with none gives an empty
                // list, which onPostExecute treats as no records or no more pages.
                NodeList nl = doc.getElementsByTagName("Table");
                System.out.println("welcomeName" + nl);

                // This local list shadows the field of the same name, so the field the click
                // handlers read is not touched here.
                ArrayList<GetSetOtherUserPending> setDataOwn = new ArrayList<>();
                for (int j = 0; j < nl.getLength(); j++) {
                    System.out.println("List length" + nl.getLength());
                    Element e = (Element) nl.item(j);

                    WebSNo = xml.getValue(e, "S_No");
                    WebCompId = xml.getValue(e, "ID");
                    WebComplaintNo = xml.getValue(e, "ComplaintNo");
                    WebStatus = xml.getValue(e, "Status");
                    WebCompDate = xml.getValue(e, "ComplaintDateNew");
                    WebConcernOffice = xml.getValue(e, "OfficeCode");
                    WebRepDate = xml.getValue(e, "AssignDate");
                    WebComment = xml.getValue(e, "Comment");
                    WebReply = xml.getValue(e, "Reply");
                    BeforeAction=xml.getValue(e,"BeforeAction");
                    AfterAction=xml.getValue(e,"AfterAction");
                    ImagePath=xml.getValue(e,"ImagePath");

                    GetSetOtherUserPending str = new GetSetOtherUserPending();
                    str.setComplaintNo(WebCompId);
                    str.setCompName(WebComplaintNo);
                    str.setStatus(WebStatus);
                    str.setDate(WebCompDate);
                    str.setSNo(WebSNo);
                    str.setConcernOffice(WebConcernOffice);
                    str.setReplayDate(WebRepDate);
                    str.setComment(WebComment);
                    str.setReply(WebReply);
                    str.setImageBefore(BeforeAction);
                    str.setImageAfter(AfterAction);
                    str.setImage(ImagePath);

                    System.out.println("WebCompId11111111111111111      " + WebCompId);
                    System.out.println("WebCompStatus11111111111111111     " + WebStatus);
                    System.out.println("WebCompDate11111111111111111      " + WebCompDate);
                    System.out.println("WebSNo11111111111111111       " + WebSNo);
                    System.out.println("WebConcernOffice11111111111111111     " + WebConcernOffice);
                    System.out.println("WebRepDate11111111111111111      " + WebRepDate);
                    System.out.println("WebComment11111111111111111     " + WebComment);
                    System.out.println("WebReply11111111111111111      " + WebReply);

                    setDataOwn.add(str);
                }
                return setDataOwn;

            }catch (NullPointerException | IllegalStateException e) {
            // Every failure while building, sending or parsing dismisses the dialog, shows the
            // network alert and falls through to return null.
            dialog.dismiss();
            networkAlert("There seems to be a network issue.");
        }catch (RuntimeException e) {
            dialog.dismiss();
            networkAlert("There seems to be a network issue.");
        }catch (Exception e) {
            dialog.dismiss();
            networkAlert("There seems to be a network issue.");
        }
        // Null reaches onPostExecute only after one of the failures above.
        return null;
        }
        @Override
        protected void onPostExecute(ArrayList<GetSetOtherUserPending> list) {
            if (dialog.isShowing()) {
                dialog.dismiss();

            }

        try {


            // As in the JSON path, both flags drop first, whatever the result.
            isLoading=false;
            hasMore=false;

            // A null list from a failed call throws NullPointerException here, which the first
            // catch below turns into another network alert.
            if (list.size()!= 0){
                custOwnAdap.addListToAdapter(list);
                System.out.println("The current size is"+custOwnAdap.getCount());
                jlisttxtMsgNoRecordReopen.setVisibility(View.GONE);
                ShowListOther.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int newState) {
                        if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
                            isScrolling= true;
                        }
                    }

                    @Override
                    public void onScroll(AbsListView absListView, int m, int n, int totalItemCount) {

                        if (isScrolling && (m + n == totalItemCount) && !isLoading && !hasMore){
                            loadData();
                        }
                    }
                });


                ShowListOther.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (view.getId()) {

                            case R.id.BtnImage:

                                String img=setDataOwn.get(position).getImage();
                                String imgAfter=setDataOwn.get(position).getImageAfter();
                                String imgBefore=setDataOwn.get(position).getImageBefore();


                                if(!imgAfter.equals("0") && !imgBefore.equals("0") && !img.equals("")){

                                    LocalDataBase.Image_URL=setDataOwn.get(position).getImage();
                                    LocalDataBase.CompId=setDataOwn.get(position).getCompName();
                                    LocalDataBase.Flag_Come_From = "LISTOUP";

                                    ListOfActionImagesAfterLogin fragtob11 = new ListOfActionImagesAfterLogin();
                                    ((WorkActivity)getActivity()).changefragment(fragtob11,"All Images");
                                }
                                else if (!imgAfter.equals("0")) {
                                    // Unlike the JSON path, these two branches do not set
                                    // Image_URL. The image list screen then reads whatever
                                    // Image_URL was stored last.
                                    LocalDataBase.CompId = setDataOwn.get(position).getCompName();
                                    LocalDataBase.Flag_Come_From = "LISTOUP";


                                    ListOfActionImagesAfterLogin fragtob11 = new ListOfActionImagesAfterLogin();
                                    ((WorkActivity) getActivity()).changefragment(fragtob11, LocalDataBase.Tag_ImageList);
                                    System.out.println("before action--------------" + LocalDataBase.CompRepImgAfterAction);


                                } else if (!imgBefore.equals("0")) {
                                    LocalDataBase.CompId = setDataOwn.get(position).getCompName();
                                    LocalDataBase.Flag_Come_From = "LISTOUP";

                                    ListOfActionImagesAfterLogin fragtob11 = new ListOfActionImagesAfterLogin();
                                    ((WorkActivity) getActivity()).changefragment(fragtob11, LocalDataBase.Tag_ImageList);
                                    System.out.println("after action--------------" + LocalDataBase.CompRepImgAfterAction);
                                }
                                else if (!img.equals("")){
                                    LocalDataBase.Flag_Come_From = "LISTOUP";

                                    LocalDataBase.Image_URL=setDataOwn.get(position).getImage();
                                    ShowAllImage fragtob22 = new ShowAllImage();
                                    ((WorkActivity)getActivity()).changefragment(fragtob22, LocalDataBase.Tag_CompleteImage);
                                    System.out.println("complainer img ----  " + LocalDataBase.CompImg);

                                }else {


                                    Toast.makeText(getActivity(), "No Image available", Toast.LENGTH_SHORT).show();

                                }


                                break;



                            case R.id.llTextreply:

                                ClickListId = setDataOwn.get(position).getComplaintNo();


                                LocalDataBase.CompList_Click_ID = ClickListId;
                                LocalDataBase.Flag_Detail_Link = "OTOWN";
                                DetailAssignReply fragtob2 = new DetailAssignReply();
                                ((WorkActivity)getActivity()).changefragment(fragtob2, LocalDataBase.Tag_Complaint_Detail);

                                break;

                            case R.id.BtnReply:

                                ClickListId = setDataOwn.get(position).getComplaintNo();


                                LocalDataBase.CompList_Click_ID = ClickListId;
                                LocalDataBase.Flag_Detail_Link = "OTOWN";
                                DetailAssignReply fragtob3 = new DetailAssignReply();
                                ((WorkActivity)getActivity()).changefragment(fragtob3, LocalDataBase.Tag_Complaint_Detail);

                                break;

                        }


                    }
                });


            }else if(list.size()==0 && pageNo==0){
                // Only an empty first page shows the no-record message and hides the list and its
                // header text.
                jlisttxtMsgNoRecordReopen.setVisibility(View.VISIBLE);
                ShowListOther.setVisibility(View.GONE);
                tvcompcck.setVisibility(View.GONE);
            }else if(list.size()==0 && pageNo !=0){

                // An empty later page keeps the rows already shown and only tells the user there
                // is nothing more. pageNo is not rolled back, so the next scroll asks for a
                // further offset.
                Toast.makeText(getContext(), "No more complaint", Toast.LENGTH_SHORT).show();

            }
        }  catch (NullPointerException | IllegalStateException e) {
            dialog.dismiss();
            networkAlert("There seems to be a network issue.");
        }catch (RuntimeException e) {
            dialog.dismiss();
            networkAlert("There seems to be a network issue.");
        }catch (Exception e) {
            dialog.dismiss();
            networkAlert("There seems to be a network issue.");
        }
            }

        /**
         * For a cancelled task, AsyncTask calls this instead of onPostExecute. No rows are added
         * and the flags keep their values.
         */
        @Override
        protected void onCancelled() {
    }
}

}
