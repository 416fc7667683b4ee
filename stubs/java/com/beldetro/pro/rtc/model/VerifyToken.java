// Stand-in for the calls SDK's com.beldetro.pro.rtc.model.VerifyToken (no registry serves the
// SDK): the server's answer on a call token: the session, app, region and user it was issued for,
// and the call settings of the app.
package com.beldetro.pro.rtc.model;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyToken {
    private String callToken;
    private Payload payload;
    private Settings settings;

    public String getCallToken() {
        return callToken;
    }

    public Payload getPayload() {
        return payload;
    }

    public Settings getSettings() {
        return settings;
    }

    /**
     * Reads {"callToken", "payload": {"data": {"sessionId", "appId", "region", "user": {"uid",
     * "name", "avatar"}}}, "settings": {...}}, or the same inside "data"; null without a payload.
     */
    public static VerifyToken fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        if (object.has("data") && !object.has("payload")) object = object.getJSONObject("data");
        JSONObject payload = object.optJSONObject("payload");
        if (payload == null) return null;
        VerifyToken verifyToken = new VerifyToken();
        verifyToken.callToken = object.optString("callToken", null);
        JSONObject data = payload.getJSONObject("data");
        JSONObject user = data.getJSONObject("user");
        verifyToken.payload = new Payload(new Data(data.optString("sessionId", null), data.optString("appId", null),
                data.optString("region", null), new User(user.optString("uid", null), user.optString("name", null),
                user.optString("avatar", null))));
        JSONObject settings = object.optJSONObject("settings");
        if (settings == null) settings = new JSONObject();
        verifyToken.settings = new Settings(settings.optString("webRtcHost", null), settings.optString("analyticsHost", null),
                settings.optString("analyticsVersion", null), settings.optBoolean("presenterModeStatus", false));
        return verifyToken;
    }

    public static class Payload {
        private final Data data;

        Payload(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        private final String sessionId;
        private final String appId;
        private final String region;
        private final User user;

        Data(String sessionId, String appId, String region, User user) {
            this.sessionId = sessionId;
            this.appId = appId;
            this.region = region;
            this.user = user;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getAppId() {
            return appId;
        }

        public String getRegion() {
            return region;
        }

        public User getUser() {
            return user;
        }
    }

    public static class User {
        private final String uid;
        private final String name;
        private final String avatar;

        User(String uid, String name, String avatar) {
            this.uid = uid;
            this.name = name;
            this.avatar = avatar;
        }

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public static class Settings {
        private final String webRtcHost;
        private final String analyticsHost;
        private final String analyticsVersion;
        private final boolean presenterModeStatus;

        Settings(String webRtcHost, String analyticsHost, String analyticsVersion, boolean presenterModeStatus) {
            this.webRtcHost = webRtcHost;
            this.analyticsHost = analyticsHost;
            this.analyticsVersion = analyticsVersion;
            this.presenterModeStatus = presenterModeStatus;
        }

        public String getWebRtcHost() {
            return webRtcHost;
        }

        public String getAnalyticsHost() {
            return analyticsHost;
        }

        public String getAnalyticsVersion() {
            return analyticsVersion;
        }

        public boolean getPresenterModeStatus() {
            return presenterModeStatus;
        }
    }
}
