/*
 * Builds a Volley request that fetches the user's network notifications as a JSON object from a
 * fixed endpoint. Each time headers are requested it attaches a bearer token read from
 * preferences, together with a JSON content type.
 */
package com.jalrivan.app.views.notification;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import app.util.CommonUtils;

import com.jalrivan.app.utils.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public final class NetworkNotificationsRequest extends JsonObjectRequest {
    public NetworkNotificationsRequest(Response.ErrorListener errorListener, Response.Listener<JSONObject> listener, JSONObject object) {
        // Method 0 is Volley's GET; the given JSON object is still passed as the request body. The
        // listener gets the parsed reply and errorListener gets any failure.
        super(0, "https://useronboarding.example/notifications/get-network-notifications", object, listener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> map = new HashMap<>();
        // The token is read from preferences on every call, so a token saved after the request was
        // built is still used.
        CommonUtils.putConcatenated("Bearer ", PrefsHelper.getString("ACCESS_TOKEN"), map, "Authorization");
        map.put("Content-Type", "application/json; charset=utf-8");
        return map;
    }
}
