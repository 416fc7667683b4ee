/*
 * Checks a TLS peer's hostname by a mode fixed at construction. Mode 0 defers to
 * RetrofitFactory.acceptUserOnboardingHost, and any other mode uses the platform's default
 * HttpsURLConnection verifier.
 */
package com.jalrivan.app.api;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class UserOnboardingHostnameVerifier implements HostnameVerifier {

    public final int mode;

    public UserOnboardingHostnameVerifier(int mode) {
        super();

        this.mode = mode;
    }

    @Override public final boolean verify(String hostname, SSLSession session) {
        switch(this.mode) {
            case 0: {
                return RetrofitFactory.acceptUserOnboardingHost(hostname, session);
            }
            default: {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        }
    }
}
