// Stand-in for the calls SDK's com.beldetro.pro.rtc.model.GenerateToken (no registry serves the
// SDK): the request for a call token for a session, and the token the server answers with.
package com.beldetro.pro.rtc.model;

import org.json.JSONException;
import org.json.JSONObject;

public class GenerateToken {
    private String sessionId;
    private String token;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return token;
    }

    /** The body sent to the token endpoint. */
    public String toJson() throws JSONException {
        return new JSONObject().put("sessionId", sessionId).toString();
    }

    /**
     * Reads {"data": {"token": ..., "sessionId": ...}} or the same keys at the top level; null when
     * the answer carries no token.
     */
    public static GenerateToken fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        JSONObject data = object.optJSONObject("data");
        if (data == null) data = object;
        if (!data.has("token")) return null;
        GenerateToken generateToken = new GenerateToken();
        generateToken.token = data.getString("token");
        generateToken.sessionId = data.optString("sessionId", null);
        return generateToken;
    }
}
