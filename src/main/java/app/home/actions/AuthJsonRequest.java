package app.home.actions;

import java.util.Map;

import org.json.JSONObject;

import callbacks.RequestErrorListener;
import com.jalrivan.app.utils.PrefsHelper;
import handlers.SignResponseListener;
import maps.MapFactory;
import network.BaseJsonRequest;

public final class AuthJsonRequest extends BaseJsonRequest {

    public AuthJsonRequest(RequestErrorListener errorListener, SignResponseListener userSignResponse, String url, JSONObject jsonReq) {
        super(1, url, jsonReq, userSignResponse, errorListener);
    }

    /**
     * Passing some request headers
     */
    @Override
    public final Map getHeaders() {
        // The access token is read when getHeaders runs, not in the constructor. The header
        // therefore reflects the token stored at that moment.
        Map<String, String> headers = MapFactory.createHeaderMap("device-type", "android");
        headers.put("Authorization", "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"));
        return headers;
    }
}
