/*
 * Sends a JSON body through BaseJsonRequest with method code 1, as AuthJsonRequest does, and adds
 * the same device-type and bearer-token headers for round table calls.
 */
package app.home.actions;

import java.util.Map;

import org.json.JSONObject;

import com.jalrivan.app.roundtable.ErrorListener;
import com.jalrivan.app.roundtable.JsonResponseListener;
import com.jalrivan.app.utils.PrefsHelper;
import maps.MapFactory;
import network.BaseJsonRequest;

/**
 * Used in Round Table
 */

public final class RoundTableJsonRequest extends BaseJsonRequest {

    public RoundTableJsonRequest(ErrorListener errorListener, JsonResponseListener listener, String url, JSONObject jsonReq) {
        super(1, url, jsonReq, listener, errorListener);
    }

    /**
     * Passing some request headers
     */
    @Override
    public final Map getHeaders() {
        // Built anew on each call, so the token is read from preferences when headers are
        // requested, not when the request is constructed.
        Map<String, String> headers = MapFactory.createHeaderMap("device-type", "android");
        headers.put("Authorization", "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"));
        return headers;
    }
}
