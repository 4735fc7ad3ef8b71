/*
 * Posts JSON to a web endpoint and returns the response text. call sends a JSONArray and reads the
 * reply only when isNetworkAvailable1 reports a connection, while call2 sends a JSONObject and
 * always reads it. Both read the error stream for non-200 replies, set LocalDataBase.Time_OutError
 * on a timeout and swallow other exceptions. When sending fails, the placeholder stream makes the
 * result an empty string rather than null.
 */
package com.fennenor.HelperClasses;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.fennenor.LocalDataBase.LocalDataBase;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpPostCall {
    /**
     * Returns the reply text, "" when the request threw but a network is up, and null when no
     * network is detected or reading fails.
     */
    public static String call(String namespace, JSONArray jsonArray, Context ctx) {
        String result = null;
        // empty placeholder stream, used when the request fails
        InputStream inputStream = new InputStream() {
            @Override
            public int read() throws IOException {
                return -1;
            }
        };
        try {
            URL AppUrl = new URL(namespace);
            HttpURLConnection connectionToWebService = (HttpURLConnection) AppUrl.openConnection();

            connectionToWebService.setRequestMethod("POST");
            // setRequestProperty replaces an earlier value for the same key, so only the second
            // Content-Type, "text/json; InvDatastring", is actually sent.
            connectionToWebService.setRequestProperty("Content-Type", "application/json; InvDatastring");
            connectionToWebService.setRequestProperty("Accept", "applicaiton/json");
            connectionToWebService.setRequestProperty("Content-Type", "text/json; InvDatastring");
            connectionToWebService.setDoOutput(true);
            // The connect wait is capped at 90 seconds.
            connectionToWebService.setConnectTimeout(90000);
            connectionToWebService.connect();
            OutputStream outputStreamToWebServiceRequest = connectionToWebService.getOutputStream();
            BufferedWriter bufferedWriterToWebService = new BufferedWriter(new OutputStreamWriter(outputStreamToWebServiceRequest, "UTF-8"));
            // The array's compact JSON text is the whole body, for example [{"a":1}].
            bufferedWriterToWebService.write(jsonArray.toString());
            bufferedWriterToWebService.flush();
            bufferedWriterToWebService.close();
            outputStreamToWebServiceRequest.close();
            int urlConnectionHttpResponceCode = connectionToWebService.getResponseCode();

            // For a non-200 reply the error body is read instead. If the server sent none,
            // getErrorStream gives null, the reader constructor throws and result stays null.
            if (urlConnectionHttpResponceCode == HttpURLConnection.HTTP_OK) {
                inputStream = connectionToWebService.getInputStream();
            } else {
                inputStream = connectionToWebService.getErrorStream();
            }
        } catch (MalformedURLException urlE) {

        } catch (org.apache.http.conn.ConnectTimeoutException | java.net.SocketTimeoutException e) {
            LocalDataBase.Time_OutError = true;

        } catch (Exception e) {

        }
        // Connectivity is checked after the request, not before. With a network up but a failed
        // request, the placeholder's immediate -1 makes readLine return null at once, so result
        // becomes "".
        boolean networkAvailable = isNetworkAvailable1(ctx);
        if (networkAvailable) {
            try {


                BufferedReader bufferedReaderIncomingMessageFromHttpResponse = new BufferedReader(new InputStreamReader(

                        inputStream, "UTF-8"), 8);

                StringBuilder stringBuilderResultString = new StringBuilder();

                String currentIncomingLine = null;
                while ((currentIncomingLine = bufferedReaderIncomingMessageFromHttpResponse.readLine()) != null) {

                    // Each line is re-terminated with "\n", so the result ends in a newline
                    // whenever the reply has any text.
                    stringBuilderResultString.append(currentIncomingLine + "\n");

                }

                inputStream.close();

                result = stringBuilderResultString.toString();
                Log.e("JSON", result);
            } catch (MalformedURLException urlE) {

            } catch (org.apache.http.conn.ConnectTimeoutException e) {
                LocalDataBase.Time_OutError = true;

            } catch (IOException | RuntimeException ioE) {

            } catch (Exception e) {
                Log.e("Buffer Error", "Error converting result " + e.toString());
            }

        }


        return result;
    }

    /**
     * Same request flow as call, but the body is the given JSONObject's text and the Content-Type
     * is "text/json; LeaveDatastring". It returns the reply, "" if sending failed, or null if
     * reading threw.
     */
    public static String call2(String namespace, JSONObject jsonArray, Context ctx) {
        String result = null;
        // empty placeholder stream, used when the request fails
        InputStream inputStream = new InputStream() {
            @Override
            public int read() throws IOException {
                return -1;
            }
        };
        try {

            URL AppUrl = new URL(namespace);
            HttpURLConnection connectionToWebService = (HttpURLConnection) AppUrl.openConnection();
            connectionToWebService.setRequestMethod("POST");
            connectionToWebService.setRequestProperty("Content-Type", "text/json; LeaveDatastring");

            connectionToWebService.setRequestProperty("Accept", "applicaiton/json");
            connectionToWebService.setConnectTimeout(90000);
            connectionToWebService.setDoOutput(true);
            connectionToWebService.connect();
            OutputStream outputStreamToWebServiceRequest = connectionToWebService.getOutputStream();
            BufferedWriter bufferedWriterToWebService = new BufferedWriter(new OutputStreamWriter(outputStreamToWebServiceRequest, "UTF-8"));
            bufferedWriterToWebService.write(jsonArray.toString());
            bufferedWriterToWebService.flush();

            bufferedWriterToWebService.close();
            outputStreamToWebServiceRequest.close();
            int urlConnectionHttpResponceCode = connectionToWebService.getResponseCode();


            if (urlConnectionHttpResponceCode == HttpURLConnection.HTTP_OK) {
                inputStream = connectionToWebService.getInputStream();
            } else {
                inputStream = connectionToWebService.getErrorStream();

            }
        } catch (MalformedURLException e) {

            e.printStackTrace();
        } catch (org.apache.http.conn.ConnectTimeoutException | java.net.SocketTimeoutException e) {
            LocalDataBase.Time_OutError = true;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }

        // Unlike call, the reply is read with no connectivity check, so a failed send on an
        // offline device also returns "".
        try {

            BufferedReader bufferedReaderIncomingMessageFromHttpResponse = new BufferedReader(new InputStreamReader(

                    inputStream, "UTF-8"), 8);

            StringBuilder stringBuilderResultString = new StringBuilder();

            String currentIncomingLine = null;
            while ((currentIncomingLine = bufferedReaderIncomingMessageFromHttpResponse.readLine()) != null) {

                stringBuilderResultString.append(currentIncomingLine + "\n");

            }

            inputStream.close();

            result = stringBuilderResultString.toString();
            Log.e("JSON", result);

        } catch (MalformedURLException e) {

            e.printStackTrace();
        } catch (org.apache.http.conn.ConnectTimeoutException e) {
            LocalDataBase.Time_OutError = true;

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        } catch (IOException | RuntimeException ioE) {

        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }
        return result;
    }

    /**
     * Same Wi-Fi, mobile, then active-network order as CallService.isNetworkAvailable; the first
     * connected network returns true.
     */
    public static boolean isNetworkAvailable1(Context ctx) {

        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        }

        NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            return true;
        }

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }

        return false;
    }
}
