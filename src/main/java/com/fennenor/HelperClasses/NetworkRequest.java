/*
 * Extends Volley's StringRequest so a caller can supply custom headers, form parameters and a JSON
 * body. The response is still delivered to the listener as a string.
 */
package com.fennenor.HelperClasses;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

import org.json.JSONObject;

public class NetworkRequest extends StringRequest {
    private Map<String, String> mHeaders;
    private Map<String, String> mParams;
    private JSONObject mRequestBody;

    public NetworkRequest(int method, String url,Map<String, String> headers, Map<String, String> params,final JSONObject requestBody,Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        mHeaders = headers;
        mParams = params;
        mRequestBody = requestBody;
    }

    /**
     * This constructor leaves all three maps and the body null, so it falls back to default
     * headers, no params and no body.
     */
    public NetworkRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        // A null header map falls back to Volley's default headers instead of sending none.
        return mHeaders == null ? super.getHeaders() : mHeaders;
    }

    @Override
    protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        return mParams;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // When a JSON object is set, the body is its toString() encoded in the platform default
        // charset. Because this replaces Volley's default getBody, params from getParams are not
        // encoded into the body.
        return mRequestBody == null ? null : mRequestBody.toString().getBytes();

    }
}
