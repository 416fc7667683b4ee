/*
 * Sends a JSON body by POST to the fixed notifications update endpoint with a bearer token and a
 * JSON content type. The reply goes to clickHandler, the second argument, and failures go to
 * apiErrorCallback, the first.
 */
package app.notifications2;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrivan.app.utils.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.Response;

public final class UpdateNotificationRequest extends JsonObjectRequest {

    public UpdateNotificationRequest(Response.ErrorListener apiErrorCallback, Response.Listener<JSONObject> clickHandler, JSONObject jSONObject) {
        super(1, "https://useronboarding.service.example/notifications/update", jSONObject, clickHandler, apiErrorCallback);
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // The token is looked up when Volley builds headers, not at construction.
        headers.put("Authorization", "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"));
        headers.put("Content-Type", "application/json; charset=utf-8");
        return headers;
    }
}
