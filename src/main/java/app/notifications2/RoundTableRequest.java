/*
 * Posts a JSON body to the fixed round-table notifications endpoint with a bearer-token header.
 * The reply is parsed exactly as JsonObjectRequest does and delivered to actionDispatcher, while
 * errors go to eVar.
 */
package app.notifications2;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrivan.app.utils.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;


public final class RoundTableRequest extends JsonObjectRequest {

    public RoundTableRequest(JSONObject jSONObject, Response.Listener<JSONObject> actionDispatcher, final Response.ErrorListener eVar) {
        super(1, "https://useronboarding.service.example/notifications/v1/round-table/", jSONObject, actionDispatcher, eVar);
    }

    @Override
    public final Response<JSONObject> parseNetworkResponse(NetworkResponse networkResponse) {
        // Delegates unchanged, so parsing of the body and its charset and error mapping stay those
        // of JsonObjectRequest.
        return super.parseNetworkResponse(networkResponse);
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        HashMap hashMap = new HashMap();
        // Built on each call from the stored token rather than captured when the request is
        // created.
        hashMap.put("Authorization", "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"));
        hashMap.put("Content-Type", "application/json; charset=utf-8");
        return hashMap;
    }
}
