/*
 * Builds an authenticated Volley POST that sends a caller-supplied JSON body to the fixed
 * invitee-list endpoint. The parsed JSON reply goes to callbackHandler and failures go to
 * errorListener.
 */
package app.follow2;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrivan.app.utils.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class InviteeListRequest extends JsonObjectRequest {
    public InviteeListRequest(Response.ErrorListener errorListener, Response.Listener<JSONObject> callbackHandler, JSONObject jSONObject) {
        super(1, "https://round-table.service.example/round-table/get-invitee-list/", jSONObject, callbackHandler, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<>();
        // The token is read from preferences each time Volley asks for headers, so a token stored
        // after construction is still sent.
        headers.put("Authorization", "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"));
        headers.put("Content-Type", "application/json; charset=utf-8");
        return headers;
    }
}
