/*
 * Volley POST request that fetches a user's followers or following list, sending the bearer token
 * from stored preferences as a header. When the status is 200 or 281, the raw UTF-8 body is handed
 * to the ResultListener during network parsing, before the standard JSON parsing runs. The Volley
 * success and error listeners then fire as usual.
 */
package app.follow;

import com.jalrivan.app.utils.PrefsHelper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.core.ResultListener;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

public final class FollowListRequest extends JsonObjectRequest
{
    public final ResultListener listener;
    
    public FollowListRequest(final JSONObject jsonObject, final Response.Listener<JSONObject> successListener, final Response.ErrorListener errorListener, final ResultListener listener) {
        // Method code 1 is Volley's POST.
        super(1, "https://api.service.example/user/get-all-followers-following/", jsonObject, successListener, errorListener);
        this.listener = listener;
    }
    
    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        final HashMap<String, String> hashMap = new HashMap<>();
        // The token is read when the headers are built, not when the request is constructed.
        hashMap.put("Authorization", "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"));
        hashMap.put("Content-Type", "application/json; charset=utf-8");
        return hashMap;
    }
    
    @Override
    protected final Response<JSONObject> parseNetworkResponse(final NetworkResponse response) {
        final int statusCode = response.statusCode;
        final String body = new String(response.data, StandardCharsets.UTF_8);
        // Only these two status codes reach onResult; any other status still goes through the
        // normal parse below.
        if (statusCode == 200 || statusCode == 281) {
            this.listener.onResult(statusCode, body);
        }
        // Volley runs parseNetworkResponse on a worker thread, so the listener call above is not
        // on the main thread.
        return super.parseNetworkResponse(response);
    }
}
