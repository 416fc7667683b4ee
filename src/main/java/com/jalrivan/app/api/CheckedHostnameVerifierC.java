/*
 * Decides whether an HTTPS host name is accepted, using a mode fixed at construction: one mode
 * hands the check to a RetrofitFactory rule, and every other mode falls back to the platform.
 */
package com.jalrivan.app.api;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Mode 1 (the user-onboarding client) defers to RetrofitFactory.acceptUserOnboardingHost; any
 * other value uses the platform default verifier.
 */
public final class CheckedHostnameVerifierC implements HostnameVerifier {

    public final int mode;

    public CheckedHostnameVerifierC(int mode) {
        super();

        this.mode = mode;
    }

    @Override public final boolean verify(String hostname, SSLSession session) {
        switch(this.mode) {
            case 1: {
                return RetrofitFactory.acceptUserOnboardingHost(hostname, session);
            }
            default: {
                // The default verifier is fetched on each call, so a default installed later
                // through HttpsURLConnection takes effect here.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        }
    }
}
