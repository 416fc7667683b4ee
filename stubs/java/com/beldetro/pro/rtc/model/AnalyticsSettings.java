// Stand-in for the calls SDK's com.beldetro.pro.rtc.model.AnalyticsSettings (no registry serves
// the SDK): the analytics host and version a verified call token names, handed to the call UI.
package com.beldetro.pro.rtc.model;

import android.os.Bundle;

public class AnalyticsSettings {
    private final String analyticsHost;
    private final String analyticsVersion;

    public AnalyticsSettings(String analyticsHost, String analyticsVersion) {
        this.analyticsHost = analyticsHost;
        this.analyticsVersion = analyticsVersion;
    }

    public String getAnalyticsHost() {
        return analyticsHost;
    }

    public String getAnalyticsVersion() {
        return analyticsVersion;
    }

    public Bundle asBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("analyticsHost", analyticsHost);
        bundle.putString("analyticsVersion", analyticsVersion);
        return bundle;
    }
}
