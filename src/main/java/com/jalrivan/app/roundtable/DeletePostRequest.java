/*
 * Volley JSON request that adds a device-type header and a bearer token, read from preferences
 * under ACCESS_TOKEN at send time, to each call.
 */
package com.jalrivan.app.roundtable;

import java.util.Map;

import org.json.JSONObject;

import app.ui2.ViewInflater;

import com.jalrivan.app.utils.PrefsHelper;

import com.android.volley.AuthFailureError;

import com.android.volley.toolbox.JsonObjectRequest;

public final class DeletePostRequest extends JsonObjectRequest {

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        String accessToken = PrefsHelper.getString("ACCESS_TOKEN");
        Map<String, String> headers = ViewInflater.hashMapOf("device-type", "android");
        headers.put("Authorization", "Bearer " + accessToken);
        return headers;
    }

    public DeletePostRequest(String method, JSONObject jSONObject, JsonResponseListener listener, ErrorListener errorListener) {
        // Method code 1 is Volley's POST, so the call goes out as a POST while the body carries
        // DELETE; the parameter named method is passed on as the URL.
        super(1, method, jSONObject, listener, errorListener);
    }
}
