/*
 * Volley JSON request, always sent as POST, that adds a bearer token taken from stored preferences
 * and passes selected raw responses to a ResultListener before normal parsing. The constructor
 * hands the response and error listeners to JsonObjectRequest and keeps the ResultListener for
 * parseNetworkResponse, which Volley runs on its network thread rather than the main thread.
 */
package app.follow3;

import app.core.ResultListener;

import com.jalrivan.app.utils.PrefsHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AuthenticatedRequest extends JsonObjectRequest {
    public final ResultListener listener;

    public AuthenticatedRequest(String url, JSONObject params,
                                Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener,
                                ResultListener listener) {
        // 1 is the POST request method
        super(1, url, params, responseListener, errorListener);
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {


        Map<String, String> headers = new HashMap<>();

        // The token is read from preferences each time headers are built, not captured when the
        // request is created.
        headers.put("Authorization", "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"));
        headers.put("Content-Type", "application/json; charset=utf-8");

        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

        int statusCode = response.statusCode;
        // The bytes are decoded with the platform default charset, not the charset the response
        // declares.
        String responseString = new String(response.data);
        ResultListener listener = this.listener;

        // Only statuses 200, 281, 252 and 253 reach the listener; for any other code the listener
        // is skipped.
        switch (statusCode) {

            case 200:
                listener.onResult(statusCode, responseString);
                break;
            case 281:
            case 252:
            case 253:
                listener.onResult(statusCode, responseString);
                break;

        }

        // Parsing carries on in every case, so the listener call adds to the normal response and
        // error delivery and does not replace it.
        return super.parseNetworkResponse(response);
    }
}
