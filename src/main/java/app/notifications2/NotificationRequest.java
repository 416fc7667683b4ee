/*
 * Wraps a Volley POST with a JSON body to a URL chosen by the caller. Headers carry a bearer token
 * read from stored preferences and a JSON content type.
 */
package app.notifications2;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrivan.app.utils.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.bridge.CompositeCallback;
import app.bridge.CompositeCallbackTwo;

public final class NotificationRequest extends JsonObjectRequest {

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        HashMap headers = new HashMap();
        headers.put("Authorization", "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"));
        headers.put("Content-Type", "application/json; charset=utf-8");
        return headers;
    }

    public NotificationRequest(CompositeCallbackTwo compositeCallbackTwo, CompositeCallback compositeCallback, String str, JSONObject jSONObject) {
        // JsonObjectRequest takes the listener before the error listener. compositeCallback
        // therefore receives the parsed reply and compositeCallbackTwo receives failures, the
        // reverse of their order in this constructor.
        super(1, str, jSONObject, compositeCallback, compositeCallbackTwo);
    }
}
