package com.beldetro.pro.rtc.core;

/**
 * The app the calls SDK works for: its app id and the region its call servers are in. Both are
 * required by BeldeTroCalls.init().
 */
public class CallAppSettings {
    private final String appId;
    private final String region;

    public CallAppSettings(String appId, String region) {
        this.appId = appId;
        this.region = region;
    }

    public String getAppId() {
        return appId;
    }

    public String getRegion() {
        return region;
    }
}
