/*
 * Checks a TLS peer's hostname by a mode fixed at construction. Mode 0 asks
 * RetrofitFactory.acceptNodeHost, mode 1 asks RetrofitFactory.acceptTestHost, and any other value
 * falls back to the platform's default HttpsURLConnection verifier. The chosen check's result
 * decides the handshake.
 */
package com.jalrivan.app.api;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class DualHostnameVerifier implements HostnameVerifier {

    public final int mode;

    public DualHostnameVerifier(int mode) {
        super();

        this.mode = mode;
    }

    @Override public final boolean verify(String hostname, SSLSession session) {
        switch(this.mode) {
            case 0: {
                return RetrofitFactory.acceptNodeHost(hostname, session);
            }
            case 1: {
                return RetrofitFactory.acceptTestHost(hostname, session);
            }
            default: {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        }
    }
}
