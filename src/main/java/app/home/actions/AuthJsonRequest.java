/*
 * Builds a Volley JSON request that sends a body to the given URL, with headers carrying the
 * device type and a bearer token read from stored preferences.
 */
package app.home.actions;

import java.util.Map;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrivan.app.utils.PrefsHelper;
import maps.MapFactory;

public final class AuthJsonRequest extends JsonObjectRequest {

    public AuthJsonRequest(Response.ErrorListener errorListener, Response.Listener<JSONObject> userSignResponse, String url, JSONObject jsonReq) {
        // Method code 1 is Volley's POST. The listeners are passed to the superclass in a
        // different order from this constructor's parameters.
        super(1, url, jsonReq, userSignResponse, errorListener);
    }

    /**
     * Passing some request headers
     */
    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = MapFactory.createHeaderMap("device-type", "android");
        headers.put("Authorization", "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"));
        return headers;
    }
}
