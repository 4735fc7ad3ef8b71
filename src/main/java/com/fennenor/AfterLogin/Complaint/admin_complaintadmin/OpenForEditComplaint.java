/*
 * Looks up one complaint by the id typed into a search box, fetches its details from a web
 * service, and opens the edit screen when a record comes back. A click on the search button reads
 * the box and rejects an empty entry with a toast. Otherwise it calls GetComplaintDetailForEdit,
 * which builds a GET URL and queues a Volley JSON request; the reply listener copies the details
 * into static Open* fields of LocalDataBase, then either swaps in EditComplaintAfterLogin or shows
 * the no-record text. The nested AsyncTask performs the same lookup through a SOAP call and makes
 * the same decision in onPostExecute. ComplaintGoPara carries the typed id into either request,
 * and a back press returns to ComplaintHome.
 */
package com.fennenor.AfterLogin.Complaint.admin_complaintadmin;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennenor.AfterLogin.Common.WorkActivity;
import com.fennenor.AfterLogin.Complaint.common.ComplaintHome;
import com.fennenor.HelperClasses.CallService;
import com.fennenor.HelperClasses.XMLParser;
import com.fennenor.LocalDataBase.LocalDataBase;
import com.fennenor.LocalDataBase.Message;
import com.fennenor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OpenForEditComplaint extends Fragment implements WorkActivity.OnBackPressedListener {

    /**
     * Stored under LocalDataBase.PageName in the Crash_Details preferences each time the view is
     * created.
     */
    String StPageName = "OpenForEditComplaint";
    /**
     * ComplaintGoPara is overwritten from the search box on every click and read when the request
     * is built; WebREsponse holds the returned complaint id for the found or not-found check.
     */
    String WebREsponse,ComplaintGoPara;
    EditText etSearchEdit;
    Button btnSearchEdit;
    SharedPreferences sharedUserDetail,sharedPreferences;
    SharedPreferences.Editor editor;
    TextView jtextViewNoREcordFound;

    /**
     * Hides the no-record text so it appears only after a lookup returns nothing, and registers
     * this fragment with WorkActivity so back presses reach doBack.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreate(savedInstanceState);


        View rootView = inflater.inflate(R.layout.open_for_edit_complaint, container, false);
        etSearchEdit = (EditText)rootView.findViewById(R.id.et_Search_edit);
        btnSearchEdit = (Button) rootView.findViewById(R.id.btn_Search_Edit);
        jtextViewNoREcordFound = (TextView) rootView.findViewById(R.id.textViewNoREcordFound);
        jtextViewNoREcordFound.setVisibility(View.GONE);
        ((WorkActivity)getActivity()).setOnBackPressedListener(this);

        // Must run after the findViewById calls above, because the listeners it attaches use those
        // fields.
        OnClick();
        pageNameAppCrash();


        return rootView;
    }
    /**
     * Opens both preference files and writes the page name; commit writes synchronously on the
     * calling thread.
     */
    public void pageNameAppCrash() {

        sharedPreferences = getActivity().getSharedPreferences("Crash_Details", 0);
        sharedUserDetail = getActivity().getSharedPreferences("userDetail",0);
        editor = sharedPreferences.edit();

        editor.putString(LocalDataBase.PageName, StPageName);

        editor.commit();
    }
    public void OnClick(){
        btnSearchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is used exactly as typed and is not trimmed, so an entry of only spaces
                // passes the empty check and is sent to the server.
                ComplaintGoPara = etSearchEdit.getText().toString();
                if (ComplaintGoPara.equals("")){
                    Toast.makeText(getActivity(),"Please enter complaint Id",Toast.LENGTH_SHORT).show();
                }else {
                    accessWebServiceGetComplaintDetailForEdit();
                }



            }
        });
        // Touching the box clears the message from a previous failed search; returning false
        // leaves the touch to the EditText, so focus and the cursor still work.
        etSearchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                jtextViewNoREcordFound.setVisibility(View.GONE);
                return false;
            }
        });
    }

    /**
     * Replaces this screen with a fresh ComplaintHome under Tag_Home instead of popping back to an
     * existing one.
     */
    @Override
    public void doBack() {
        ComplaintHome jcomplaintHome = new ComplaintHome();
        ((WorkActivity)getActivity()).backFragment(jcomplaintHome, LocalDataBase.Tag_Home);
    }





    /**
     * Builds the URL by concatenation: base from R.string.url1, the method name, then the query
     * parameters. For example, id "A 1" is encoded to "A%201", giving
     * ...ComplaintID=A%201&AppLoginId=...&AppPassword=...&WSName=User_Login. Only the id goes
     * through Uri.encode. A new RequestQueue is created on each call.
     */
    private void GetComplaintDetailForEdit() {

        RequestQueue queue = Volley.newRequestQueue(getActivity());
        String URL = getString(R.string.url1);
        String Method = "GetComplaintDetailForEditJSON?";
        URL = URL + Method;

        String para = "ComplaintID=";
        URL = URL + (para + Uri.encode(ComplaintGoPara) + "&");

        String para1 = "AppLoginId=YOUR_APP_LOGIN_ID&";
        URL = URL + para1;

        String para2 = "AppPassword=YOUR_APP_PASSWORD&";
        URL = URL + para2;

        String para3 = "WSName=User_Login";
        URL = URL + para3;


        // The password parameter is left out of the log
        Log.d("ContentValues", "Url"+URL.replace(para2, ""));

        // The dialog cannot be cancelled, which blocks a second search while one is pending; both
        // listeners dismiss it, including the JSONException path.
        final ProgressDialog progress;
        progress = new ProgressDialog(getActivity());
        progress.setMessage("Processing...");
        progress.setTitle("Please wait");
        progress.show();
        progress.setCancelable(false);


        final String FinalList = URL;
        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.GET, FinalList, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        try {

                            // If the reply has no "Result" key, this throws JSONException, and the
                            // catch shows the network message.
                            String jResult=json.getString("Result");
                            progress.dismiss();
                            // The fragment may have been detached before the reply arrived; the
                            // dialog is dismissed first, then the method returns without touching
                            // the activity.
                            if (getActivity() == null) {
                                return;
                            }
                            System.out.println("In onPostExecute");
                            // Any Result other than "true" (case ignored) gets the same
                            // Internet_Message toast as a connection failure.
                            if (jResult.equalsIgnoreCase("true")) {
                                JSONArray jArry = json.getJSONArray("ComplaintList");
                                // Cleared before the loop so an empty ComplaintList leaves "" here
                                // and fails the check below, rather than reusing the id from an
                                // earlier search; the other Open* fields are not cleared.
                                LocalDataBase.Open_compId = "";
                                // Every element writes the same static fields, so with several
                                // entries only the last one survives. A missing key makes
                                // getString throw, which is handled by the catch below.
                                for (int i = 0; i < jArry.length(); i++) {
                                    JSONObject jo_inside = jArry.getJSONObject(i);

                                    LocalDataBase.Open_compId=jo_inside.getString("ID");
                                    LocalDataBase.OpenComplaintSrNo=jo_inside.getString("ComplaintNo");
                                    LocalDataBase.OpenAssetName=jo_inside.getString("AssetName");
                                    LocalDataBase.OpenAddress=jo_inside.getString("Address");
                                    LocalDataBase.OpenComplainant=jo_inside.getString("Complainant");
                                    LocalDataBase.OpenContactNo=jo_inside.getString("ContactNo");
                                    LocalDataBase.OpenEmailID=jo_inside.getString("EmailID");
                                    LocalDataBase.OpenComment=jo_inside.getString("Comment");


                                    System.out.println("WEBIDnowwwwww" + LocalDataBase.Open_compId);
                                    System.out.println("WEBIDnowwwwww" + LocalDataBase.OpenComplaintSrNo);
                                    System.out.println("WEBIDnowwwwww" + LocalDataBase.OpenAssetName);
                                    System.out.println("WEBIDnowwwwww" + LocalDataBase.OpenAddress);
                                    System.out.println("WEBIDnowwwwww" + LocalDataBase.OpenComplainant);
                                    System.out.println("WEBIDnowwwwww" + LocalDataBase.OpenContactNo);
                                    System.out.println("WEBIDnowwwwww" + LocalDataBase.OpenEmailID);
                                    System.out.println("WEBIDnowwwwww" + LocalDataBase.OpenComment);

                                }
                                // With an empty ComplaintList the loop sets nothing, so this reads
                                // the "" set above.
                                WebREsponse = LocalDataBase.Open_compId;
                                // The id counts as found unless it is null, "0", the literal text
                                // "null", or empty. For example, "57" opens the edit screen, while
                                // "0" or "" shows the no-record text.
                                if (WebREsponse != null
                                        && WebREsponse.equalsIgnoreCase("0") == false
                                        && WebREsponse.equals("null") == false
                                        && WebREsponse.equals("") == false
                                        ) {
                                    jtextViewNoREcordFound.setVisibility(View.GONE);

                                    // The fragment is created without arguments; the fetched
                                    // details are left in the LocalDataBase static fields.
                                    EditComplaintAfterLogin jAfterLoginPage = new EditComplaintAfterLogin();

                                    ((WorkActivity) getActivity()).changefragment(jAfterLoginPage,
                                            LocalDataBase.Tag_Edit_Complaint);

                                } else {


                                    jtextViewNoREcordFound.setVisibility(View.VISIBLE);

                                }




                            } else {
                                Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            // Reached when parsing fails; the detached-fragment guard is repeated
                            // because this also runs when the reply arrives late.
                            progress.dismiss();
                            if (getActivity() == null) {
                                return;
                            }
                            Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Handles network errors, HTTP error statuses and timeouts once Volley has used up
                // its retries.
                progress.dismiss();
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), Message.Internet_Message, Toast.LENGTH_SHORT).show();
                Log.i(VolleyLog.TAG, "Error :" + error.toString());
            }
        });
        // Each attempt waits up to 90000 ms; the default retry count and backoff multiplier decide
        // how many more attempts run before the error listener fires.
        jsonObj.setRetryPolicy(new DefaultRetryPolicy(
                90000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding JsonObject request to request queue  //
        queue.add(jsonObj);
    }
    /**
     * Public entry point used by the search click; it delegates directly to the Volley request.
     */
    public void accessWebServiceGetComplaintDetailForEdit(){
        GetComplaintDetailForEdit();
    }
    /**
     * Fetches the same details over SOAP. doInBackground builds the envelope, posts it with
     * CallService.call, parses "Table" elements with XMLParser and fills the same static fields.
     * onPostExecute then runs the found check on the UI thread.
     */
    private class SoapAccessGetComplaintDetailForEdit extends AsyncTask<String, Void, String> {
        /**
         * The dialog is built when the task object is constructed, so getActivity() must be
         * non-null at that moment.
         */
        private ProgressDialog dialog = new ProgressDialog(getActivity());
        @Override
        protected void onPreExecute()
        {
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        /**
         * Runs off the UI thread and always returns null; its results are passed on only through
         * the LocalDataBase fields.
         */
        protected String doInBackground(String... param) {
            try {
                String SOAP_URL = getResources().getString(R.string.url);


                String Request = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
                        + "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" "
                        + "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                        + "<soap:Body><GetComplaintDetailForEdit  xmlns=\"https://service.example/\">" +
                        "<ComplaintID>"+ComplaintGoPara+"</ComplaintID>" +
                        "<AppLoginID>YOUR_APP_LOGIN_ID </AppLoginID>" +
                        "<AppPassword> YOUR_APP_PASSWORD</AppPassword>" +
                        "<WSName>GetComplaintDetailForEdit</WSName>" +
                        "</GetComplaintDetailForEdit ></soap:Body></soap:Envelope>";
                Log.i("xmlhome", "" + Request);

                String SOAP_ACTION ="https://service.example/GetComplaintDetailForEdit";
                String xml1 =CallService.call(SOAP_URL,Request,SOAP_ACTION);

                XMLParser xmlPrasertemp=new XMLParser();
                System.out.println("XMLSHIV" + xml1);
                Document dom;
                dom = xmlPrasertemp.getDomElement(xml1);
                System.out.println("dom" + dom);
                // Each "Table" element is treated as one complaint record, and its child tags are
                // read by name.
                NodeList welcomeName = dom.getElementsByTagName("Table");
                System.out.println("welcomeName" + welcomeName);

                // Unlike the Volley path, Open_compId is not cleared before this loop, so if no
                // Table element is found it keeps whatever value it already had.
                for (int i = 0; i < welcomeName.getLength(); i++) {
                    Element e = (Element) welcomeName.item(i);
                    LocalDataBase.Open_compId=xmlPrasertemp.getValue(e, "ID");
                    LocalDataBase.OpenComplaintSrNo=xmlPrasertemp.getValue(e, "ComplaintNo");
                    LocalDataBase.OpenAssetName=xmlPrasertemp.getValue(e, "AssetName");
                    LocalDataBase.OpenAddress=xmlPrasertemp.getValue(e, "Address");
                    LocalDataBase.OpenComplainant=xmlPrasertemp.getValue(e, "Complainant");
                    LocalDataBase.OpenContactNo=xmlPrasertemp.getValue(e, "ContactNo");
                    LocalDataBase.OpenEmailID=xmlPrasertemp.getValue(e, "EmailID");
                    LocalDataBase.OpenComment=xmlPrasertemp.getValue(e, "Comment");

                    System.out.println("WEBIDnowwwwww" + LocalDataBase.Open_compId);
                    System.out.println("WEBIDnowwwwww" + LocalDataBase.OpenComplaintSrNo);
                    System.out.println("WEBIDnowwwwww" + LocalDataBase.OpenAssetName);
                    System.out.println("WEBIDnowwwwww" + LocalDataBase.OpenAddress);
                    System.out.println("WEBIDnowwwwww" + LocalDataBase.OpenComplainant);
                    System.out.println("WEBIDnowwwwww" + LocalDataBase.OpenContactNo);
                    System.out.println("WEBIDnowwwwww" + LocalDataBase.OpenEmailID);
                    System.out.println("WEBIDnowwwwww" + LocalDataBase.OpenComment);
                }

            } catch (Exception e) {
                dialog.dismiss();
            }
            return null;
        }
        /**
         * The isShowing check is needed because the catch in doInBackground may already have
         * dismissed the dialog.
         */
        protected void onPostExecute(String result) {
            if(dialog.isShowing()){
                dialog.dismiss();
            }

            // Uses the same found rules as the Volley listener. This path does not check
            // getActivity() for null before switching fragments.
            WebREsponse = LocalDataBase.Open_compId;
                if (WebREsponse != null
                        && WebREsponse.equalsIgnoreCase("0") == false
                        && WebREsponse.equals("null") == false
                        && WebREsponse.equals("") == false
                        ) {
                    jtextViewNoREcordFound.setVisibility(View.GONE);

                    EditComplaintAfterLogin jAfterLoginPage = new EditComplaintAfterLogin();

                    ((WorkActivity) getActivity()).changefragment(jAfterLoginPage,
                            LocalDataBase.Tag_Edit_Complaint);

                } else {


                    jtextViewNoREcordFound.setVisibility(View.VISIBLE);

                }

        }
    }
}
