/*
 * Lets a user act on the complaint selected elsewhere: either send it back to the control room
 * through a web service call, or open the AssignToOffice fragment. The complaint id, user id,
 * office id and user type are copied from LocalDataBase static fields once, in onCreateView, and
 * every request uses those copies. When LocalDataBase.FlagDetailAssign is "Assign", the fragment
 * hides both links, clears the flag and forwards straight to AssignToOffice. A "true" result from
 * the Volley GET shows a success toast and calls doBack. doBack is also the back-press handler
 * registered with WorkActivity, and picks the pending list to return to from Flag_Detail_Link. A
 * SOAP AsyncTask sends the same four fields in an XML envelope.
 */
package com.fennenor.AfterLogin.Complaint.admin_complaintadmin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Complaint.common.AssignToOffice;
import com.fennenor.AfterLogin.Complaint.pwdusers.OtherUserPendingList;
import com.fennenor.HelperClasses.CallService;
import com.fennenor.HelperClasses.Localgetset;
import com.fennenor.HelperClasses.XMLParser;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * WorkActivity calls doBack on this fragment when back is pressed, once onCreateView has
 * registered it as the listener.
 */
public class AssignAndSendBack extends Fragment implements WorkActivity.OnBackPressedListener {
    TextView jlinksenbtoContRoom, jlinkAssignToOtherOffice;
    ImageView jivback_assignoffice;
    /**
     * ResSendBCKTCR holds the last result string returned by the server; the other fields are
     * filled in onCreateView and read by both request paths.
     */
    String CompaintIdAtPortain, ReplayByAtPortain, OfficeCodeAtPortaint, UserTypeAtPortain, ShowLinkFlagValue, ResSendBCKTCR;
    LinearLayout jllTwoLinkPortainToOther;
    String StPageName = "AssignAndSendBack";
    SharedPreferences sharedPreferences, sharedUserDetail;
    SharedPreferences.Editor editor;
    Localgetset localOb;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.portain_to_other_pwd, container, false);

        // Runs first so the crash preferences name this page even if view setup fails afterwards.
        pageNameAppCrash();


        jllTwoLinkPortainToOther = (LinearLayout) view.findViewById(R.id.llTwoLinkPortainToOther);
        jlinksenbtoContRoom = (TextView) view.findViewById(R.id.linksenbtoContRoom);
        jlinkAssignToOtherOffice = (TextView) view.findViewById(R.id.linkAssignToOtherOffice);
        jivback_assignoffice = (ImageView) view.findViewById(R.id.ivback_assignoffice);

        // Read later by doBack: the value "OTOWN" returns to OtherUserPendingList, and anything
        // else returns to PendingCompLists.
        ShowLinkFlagValue = LocalDataBase.Flag_Detail_Link;
        localOb = new Localgetset();


        // These are snapshots, so changes made to LocalDataBase after the view is created do not
        // reach the request.
        OfficeCodeAtPortaint = LocalDataBase.OfficeId;
        UserTypeAtPortain = LocalDataBase.UserType;
        ReplayByAtPortain = LocalDataBase.UserId;
        CompaintIdAtPortain = LocalDataBase.CompList_Click_ID;


        ((WorkActivity) getActivity()).setOnBackPressedListener(this);

        //link send back to control room
        String str1 = "Send back to Control room";
        Spannable WordtoSpan1 = new SpannableString(str1);
        // The span end 25 equals the length of "Send back to Control room"; if the text changes,
        // this end must change with it or setSpan throws IndexOutOfBoundsException.
        WordtoSpan1.setSpan(new ForegroundColorSpan(Color.BLUE), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan1.setSpan(new UnderlineSpan(), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        jlinksenbtoContRoom.setText(WordtoSpan1);

        //link AssignTo Other Office
        String str2 = "Assign To Other Office";
        Spannable WordtoSpan2 = new SpannableString(str2);
        // 22 is the exact length of "Assign To Other Office", so the colour and underline cover
        // the whole label.
        WordtoSpan2.setSpan(new ForegroundColorSpan(Color.BLUE), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan2.setSpan(new UnderlineSpan(), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        jlinkAssignToOtherOffice.setText(WordtoSpan2);


        //check whether the complaint is being assigned from the Assign fragment
        if (LocalDataBase.FlagDetailAssign.equals("Assign")) {

            //hide both the send back to control room and the Assign To Other Office links

            jlinkAssignToOtherOffice.setVisibility(View.GONE);
            jlinksenbtoContRoom.setVisibility(View.GONE);
            // Clearing the flag means that when this view is created again, for example on
            // returning from AssignToOffice, it is not forwarded a second time.
            LocalDataBase.FlagDetailAssign = "";

            // The fragment change is started from inside onCreateView; the rest of the method
            // still runs and the view is still returned.
            AssignToOffice next = new AssignToOffice();
            ((WorkActivity) getActivity()).changefragment(next, LocalDataBase.Tag_Assign_Office);

        }

        // Users of type "OD" keep only the send-back link; the assign link is hidden whatever the
        // flag above was.
        if (LocalDataBase.UserType.equals("OD")) {
            jlinkAssignToOtherOffice.setVisibility(View.GONE);

        }


        // Each click starts a new request; the non-cancelable progress dialog is what blocks
        // further taps until a response arrives.
        jlinksenbtoContRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CallWebServiceUpdateSendBackToControllRoom();

            }
        });


        jlinkAssignToOtherOffice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AssignToOffice assignToOffice = new AssignToOffice();
                ((WorkActivity) getActivity()).changefragment(assignToOffice, LocalDataBase.Tag_Assign_Office);

            }
        });

        return view;
    }


    /**
     * Stores StPageName under the LocalDataBase.PageName key in "Crash_Details"; commit writes
     * synchronously, before the rest of onCreateView runs.
     */
    public void pageNameAppCrash() {
        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", Context.MODE_PRIVATE);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(LocalDataBase.PageName, StPageName);
        editor.commit();
    }


    /**
     * Builds a GET URL whose query holds ComplaintID, ReplyBy, OfficeCode and UserType, then the
     * login fields and WSName; each call creates its own RequestQueue.
     */
    private void UpdateSendBackToControllRoom() {

        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

        String url1 = getString(R.string.url1) + "UpdateSendBackToControlRoomJSON?";

        url1 += "ComplaintID=" + CompaintIdAtPortain + "&";
        url1 += "ReplyBy=" + ReplayByAtPortain + "&";
        url1 += "OfficeCode=" + OfficeCodeAtPortaint + "&";
        url1 += "UserType=" + UserTypeAtPortain + "&";
        // the credentials appended below are kept out of the log
        String urlWithoutCredentials = url1;
        url1 += "AppLoginId=YOUR_APP_LOGIN_ID&";
        url1 += "AppPassword=YOUR_APP_PASSWORD&";
        url1 += "WSName=User_Login";

        Log.d("ContentValues", "Url" + urlWithoutCredentials);


        // The dialog is shown before the request is queued and is dismissed in every branch of
        // both listeners.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing...");
        progressDialog.setTitle("Please wait");
        progressDialog.show();
        progressDialog.setCancelable(false);


        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url1, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // If "Result" is missing, getString throws JSONException, which is handled
                    // below with the same failure toast. For example, {"Result":"True"} passes the
                    // case-insensitive check below and goes back to the list.
                    String result = response.getString("Result");
                    progressDialog.dismiss();
                    ResSendBCKTCR = result;

                    System.out.println("In onPostExecute");

                    // Any other value, including "false", gets the generic internet message rather
                    // than a distinct failure message.
                    if (ResSendBCKTCR.equalsIgnoreCase("true")) {
                        Toast.makeText(getActivity(), Message.Successful_SendBack, Toast.LENGTH_SHORT).show();
                        doBack();

                        System.out.println(" response11111   " + ResSendBCKTCR);
                    } else {
                        System.out.println("response22222   " + ResSendBCKTCR);
                        Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();

                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts, connection failures and bodies that are not JSON objects all end up
                // here.
                progressDialog.dismiss();
                Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                Log.i(VolleyLog.TAG, "Error :" + error.toString());

            }
        });

        // Volley's default retry count is 1 and its backoff multiplier is 1, so the retry waits
        // 90000 + 90000 × 1 = 180000 ms, giving up to about 270 seconds before the error listener
        // runs.
        int socketTimeout = 90000;//90 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        requestQueue.add(request);


    }

    /**
     * Entry point used by the send-back click listener; it goes through the Volley request, not
     * the SOAP task.
     */
    public void CallWebServiceUpdateSendBackToControllRoom() {
        UpdateSendBackToControllRoom();
    }


    /**
     * Used both for the back press and after a successful send-back. Both targets are opened with
     * Tag_Pending_Complaint_List, so only the fragment class differs.
     */
    @Override
    public void doBack() {

        if (ShowLinkFlagValue.equals("OTOWN")) {
            OtherUserPendingList otherUserPendingList = new OtherUserPendingList();
            ((WorkActivity) getActivity()).backFragment(otherUserPendingList, LocalDataBase.Tag_Pending_Complaint_List);
        } else {
            PendingCompLists pendingCompLists = new PendingCompLists();
            ((WorkActivity) getActivity()).backFragment(pendingCompLists, LocalDataBase.Tag_Pending_Complaint_List);

        }


    }


    //soap methods using asynctask and call service in background
    private class SoapAccessUpdateSendBackToControllRoom extends AsyncTask<String, Void, String> {


        /**
         * Created when the task object is constructed, so the fragment must be attached to an
         * activity at that point.
         */
        private ProgressDialog dialog = new ProgressDialog(getActivity());


        @Override
        protected void onPreExecute() {
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Stays null when an exception is caught or when the response has no result element.
            String result = null;
            String wsURL = null;

            try {
                wsURL = getResources().getString(R.string.url);

                // SOAP 1.1 envelope carrying the same four fields as the GET query, plus the login
                // elements.
                String xml = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
                        "<soap:Body>" +
                        "<UpdateSendBackToControlRoom     xmlns=\"https://complaints.example/\"> " +
                        "<ComplaintID>" + CompaintIdAtPortain + "</ComplaintID> " +
                        "<ReplyBy>" + ReplayByAtPortain + "</ReplyBy> " +
                        "<OfficeCode>" + OfficeCodeAtPortaint + "</OfficeCode> " +
                        "<UserType>" + UserTypeAtPortain + "</UserType>" +

                        "<AppLoginID>YOUR_APP_LOGIN_ID </AppLoginID>" +
                        "<AppPassword> YOUR_APP_PASSWORD</AppPassword>" +
                        "</UpdateSendBackToControlRoom >" +
                        "</soap:Body>" +
                        "</soap:Envelope>";


                System.out.println("ComplaintId.....At pertainPage......." + CompaintIdAtPortain);
                System.out.println("ReplyBy......At pertainPage......" + ReplayByAtPortain);
                System.out.println("OfficeCode....At pertainPage........" + OfficeCodeAtPortaint);
                System.out.println("UserType.......At pertainPage....." + UserTypeAtPortain);


                // The response text is passed to XMLParser to build a DOM, which is then searched
                // by element name.
                String response = CallService.call(wsURL, xml, "https://complaints.example/UpdateSendBackToControlRoom");

                Log.v("response", "" + result);
                XMLParser parser = new XMLParser();
                Document document = parser.getDomElement(response);
                NodeList nodeList = document.getElementsByTagName("UpdateSendBackToControlRoomResponse");


                // If several result elements exist, the last one read overwrites the earlier
                // values in result.
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Element element = (Element) nodeList.item(i);
                    NodeList name = element.getElementsByTagName("UpdateSendBackToControlRoomResult");
                    for (int j = 0; j < name.getLength(); j++) {

                        Element line = (Element) name.item(j);

                        result = line.getTextContent();
                    }

                }
            } catch (NullPointerException e) {
                // Every catch clause does the same thing: it dismisses the dialog and falls
                // through to return whatever result holds, usually null.
                dialog.dismiss();
                e.getStackTrace()[0].getLineNumber();

            } catch (IllegalStateException e) {
                dialog.dismiss();
                e.getStackTrace()[0].getLineNumber();

            } catch (RuntimeException e) {
                dialog.dismiss();
                e.getStackTrace()[0].getLineNumber();

            } catch (Exception e) {
                dialog.dismiss();
                e.getStackTrace()[0].getLineNumber();
            }
            Log.e("bhd", "" + result);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            // Runs on the main thread with the value returned by doInBackground.
            ResSendBCKTCR = result;


            System.out.println("In onPostExecute");
            if (dialog.isShowing()) {
                dialog.dismiss();
            }


            // The constant is on the left, so a null result simply fails the comparison and shows
            // the internet message.
            if ("True".equalsIgnoreCase(ResSendBCKTCR)) {
                Toast.makeText(getActivity(), Message.Successful_SendBack, Toast.LENGTH_SHORT).show();
                doBack();

                System.out.println(" response11111   " + ResSendBCKTCR);
            } else {
                System.out.println("response22222   " + ResSendBCKTCR);
                Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
