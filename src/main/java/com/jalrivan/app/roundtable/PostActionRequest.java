/*
 * Volley JSON request that sends a device-type header and a bearer token, read from preferences at
 * send time, with each post action.
 */
package com.jalrivan.app.roundtable;

import java.util.Map;

import org.json.JSONObject;

import app.ui2.ViewInflater;

import com.jalrivan.app.utils.PrefsHelper;

import com.android.volley.AuthFailureError;

import com.android.volley.toolbox.JsonObjectRequest;

public final class PostActionRequest extends JsonObjectRequest {

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = ViewInflater.hashMapOf("device-type", "android");
        headers.put("Authorization", "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"));
        return headers;
    }

    public PostActionRequest(String method, JSONObject jSONObject, JsonResponseListener listener, ErrorListener errorListener) {
        // Method code 1 is Volley's POST; the parameter named method is passed on as the URL.
        super(1, method, jSONObject, listener, errorListener);
    }
}
