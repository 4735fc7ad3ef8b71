/*
 * Sends a SOAP request over HTTP POST and returns the response body as text, or null if sending or
 * reading failed. call records the outcome in LocalDataBase statics: Web_Response becomes "True"
 * for status 200 and "False" otherwise, and Time_OutError is set on a timeout. isNetworkAvailable
 * is a separate connectivity check.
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
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

public class CallService {


    /**
     * namespace is the endpoint address, and the string passed as url is written verbatim as the
     * UTF-8 request body; SOAP_ACTION goes into the SOAPAction header.
     */
    public static String call(String namespace, String url, String SOAP_ACTION) {
        String result = null;
        InputStream inputStream = new InputStream() {
            @Override
            public int read() throws IOException {
                return 0;
            }
        };
        // the response is read only when the request went through without an exception
        boolean requestSent = false;

        try {
            URL AppUrl = new URL(namespace);
            HttpURLConnection connectionToWebService = (HttpURLConnection) AppUrl.openConnection();
            connectionToWebService.setRequestMethod("POST");
            connectionToWebService.setRequestProperty("Content-Type", "text/xml; charset=utf-8");

            connectionToWebService.setRequestProperty("SOAPAction", SOAP_ACTION);
            // Both waits are 90 seconds, so a stalled server can block the calling thread for up
            // to that long in each phase.
            connectionToWebService.setConnectTimeout(90000);
            connectionToWebService.setReadTimeout(90000);
            connectionToWebService.setDoOutput(true);
            connectionToWebService.connect();

            OutputStream outputStreamToWebServiceRequest = connectionToWebService.getOutputStream();
            BufferedWriter bufferedWriterToWebService = new BufferedWriter(new OutputStreamWriter(outputStreamToWebServiceRequest, "UTF-8"));
            bufferedWriterToWebService.write(url);
            bufferedWriterToWebService.flush();
            bufferedWriterToWebService.close();
            outputStreamToWebServiceRequest.close();
            // getResponseCode blocks until the server answers. A non-200 status still yields text,
            // read from the error stream, so callers must check Web_Response to tell success from
            // a server error body.
            int urlConnectionHttpResponceCode = connectionToWebService.getResponseCode();
            if (urlConnectionHttpResponceCode == HttpURLConnection.HTTP_OK) {
                LocalDataBase.Web_Response = "True";
                inputStream = connectionToWebService.getInputStream();
            } else {
                LocalDataBase.Web_Response = "False";
                inputStream = connectionToWebService.getErrorStream();
            }
            requestSent = true;
        } catch (MalformedURLException urlE) {

        } catch (org.apache.http.conn.ConnectTimeoutException | java.net.SocketTimeoutException e) {
            // call only ever sets Time_OutError to true and never clears it, so it stays true
            // across later calls.
            LocalDataBase.Time_OutError = true;

        } catch (IOException | RuntimeException ioE) {

        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }

        if (requestSent) {
            try {


                BufferedReader bufferedReaderIncomingMessageFromHttpResponse = new BufferedReader(new InputStreamReader(

                        inputStream, "UTF-8"), 8);

                StringBuilder stringBuilderResultString = new StringBuilder();

                String currentIncomingLine = null;
                while ((currentIncomingLine = bufferedReaderIncomingMessageFromHttpResponse.readLine()) != null) {

                    // readLine strips line endings and each line gets "\n" back, so a body
                    // "a\r\nb" comes out as "a\nb\n".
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
        // null covers every failure path: an exception while sending leaves requestSent false, and
        // one while reading leaves result unset.
        return result;
    }


    /**
     * Checks Wi-Fi, then mobile data, then whatever network is active, returning true at the first
     * connected one. It returns false when none is connected, for example in airplane mode with
     * Wi-Fi off.
     */
    public static boolean isNetworkAvailable(Context ctx) {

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
