/*
 * Fetches the latest app messages from the HR web API once per service instance and stores them in
 * the local Message_Box table. onStartCommand opens the database helper and calls MessageCheckBox
 * only on the first start, guarded by checkPending. The request is sent with Volley, and the
 * response callback writes each message row through SQL_DataBaseClass4. When
 * HomeBeforeLogin.MessageID is "0", the stored rows are cleared before the new rows are saved.
 */
package com.fennenor.BeforeLogin.BackEnd;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fennenor.BeforeLogin.common.HomeBeforeLogin;
import com.fennenor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

public class POPUPMessageService extends Service {


    public static final int NOTIF_ID = 0x0039;
    String checkPending="1";// ensures the message check runs only once per service instance

    Application localObj;

    SQL_DataBaseClass4 sqlDataBaseClass4;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The application and the database helper are replaced on every start command, even when
        // no new check runs.
        localObj=getApplication();
        sqlDataBaseClass4=new SQL_DataBaseClass4(this);

        if (checkPending.equals("1")) {
            checkPending = "0";
            MessageCheckBox();

        }
        // The service is not recreated if the system kills it, so an unfinished request is not
        // retried by a restart.
        return Service.START_NOT_STICKY ;
    }







    @Override
    public IBinder onBind(Intent intent) {

        // Works only as a started service; binding returns no interface.
        return null;

    }






    /**
     * The JSON callback runs after this method returns, so nothing here waits for the server.
     */
    private void MessageCheckBox(){



        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The MessageId sent is the one currently held by HomeBeforeLogin, so the server can reply
        // relative to what the app has already seen.
        String Url = "" + getString(R.string.url_HR) + "/api/Common/GetLatestAPK_ForMessage?AppLoginId=YOUR_APP_LOGIN_ID&AppPassword=YOUR_APP_PASSWORD&WSName=GetTaskReport&AppId=" + getString(R.string.AppId) + "&VersionNo=" + getString(R.string.Version1) + "&MessageId="+HomeBeforeLogin.MessageID;
        Log.d(TAG, "Url" + Url);

        // A GET with no request body; the parsed JSON object goes to onResponse.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            String Result = jsonObject.getString("Result");
                            // Any Result other than the exact string "true" leaves the table
                            // unchanged.
                            if (Result.equals("true")) {

                                // MessageId "0": clear the stored messages before saving the new ones
                                if(HomeBeforeLogin.MessageID.equals("0")) {
                                    try {
                                        sqlDataBaseClass4.sampleDeletingMB("Message_Box");
                                    } catch (Exception e) {

                                    }
                                }
                                String Message = jsonObject.getString("Message");


                                try {

                                    // If the array key is missing, the JSONException is caught
                                    // below after a "0" clear has already run, which leaves the
                                    // table empty.
                                    JSONArray classArray = jsonObject.getJSONArray("APKForMessageData_Details");

                                    for (int i = 0; i < classArray.length(); i++) {

                                        JSONObject jsonObject1 = classArray.getJSONObject(i);

                                        // A missing key in any element throws and ends the loop;
                                        // rows already inserted for earlier elements stay saved.
                                        String Message_1 = jsonObject1.getString("Message");
                                        String IsRestriction = jsonObject1.getString("IsRestriction");
                                        String MessageId = jsonObject1.getString("MessageId");
                                        String VersionNo = jsonObject1.getString("VersionNo");
                                        String Validity_Date = jsonObject1.getString("Validity_Date");

                                        try {
                                            // An insert failure is swallowed and the boolean
                                            // result is ignored, so the loop goes on to the next
                                            // message.
                                            sqlDataBaseClass4.sampleSavingMB(Message_1, IsRestriction, MessageId, VersionNo, Validity_Date, "Yes");//insert
                                        } catch (Exception e) {

                                        }

                                    }


                                    int lengthArr =classArray.length();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }




                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and server errors are only logged; nothing is written to the table.
                Log.i(VolleyLog.TAG, "Error :" + volleyError.toString());

            }
        });
        // jsonObject request Policy -->Start
        int socketTimeout = 90000;//90 seconds
        // Each attempt waits up to 90 seconds, with Volley's default retry count and backoff
        // multiplier applied to later attempts.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        // jsonObject request Policy-->End
        requestQueue.add(jsonObjectRequest);

    }



}
