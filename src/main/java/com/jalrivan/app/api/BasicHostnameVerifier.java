/*
 * Checks a TLS peer's hostname by a mode fixed at construction. Mode 0 defers to
 * RetrofitFactory.acceptBasicHost, and any other mode uses the platform's default
 * HttpsURLConnection verifier.
 */
package com.jalrivan.app.api;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class BasicHostnameVerifier implements HostnameVerifier {

    public final int mode;

    public BasicHostnameVerifier(int mode) {
        super();

        this.mode = mode;
    }

    @Override public final boolean verify(String hostname, SSLSession session) {
        switch(this.mode) {
            case 0: {
                return RetrofitFactory.acceptBasicHost(hostname, session);
            }
            default: {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        }
    }
}
