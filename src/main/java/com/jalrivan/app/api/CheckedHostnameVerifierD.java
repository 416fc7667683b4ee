/*
 * Checks HTTPS host names by a mode chosen at construction. One mode routes the decision to a
 * RetrofitFactory rule, and all other modes use the platform's current default.
 */
package com.jalrivan.app.api;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Mode 1 (the node client) defers to RetrofitFactory.acceptNodeHost; any other value uses the
 * platform default verifier.
 */
public final class CheckedHostnameVerifierD implements HostnameVerifier {

    /**
     * Final, so each verifier keeps one check for its whole life; a different check needs a new
     * instance.
     */
    public final int mode;

    public CheckedHostnameVerifierD(int mode) {
        super();

        this.mode = mode;
    }

    @Override public final boolean verify(String hostname, SSLSession session) {
        switch(this.mode) {
            case 1: {
                return RetrofitFactory.acceptNodeHost(hostname, session);
            }
            default: {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        }
    }
}
