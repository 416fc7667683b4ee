package com.jalrivan.app.api;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Mode 2 (the API gateway client) and mode 3 (the round-table logging client) defer to the
 * matching RetrofitFactory checks; any other value uses the platform default verifier.
 */
public final class CheckedHostnameVerifierF implements HostnameVerifier {

    public final int mode;

    public CheckedHostnameVerifierF(int mode) {
        super();

        this.mode = mode;
    }

    @Override public final boolean verify(String hostname, SSLSession session) {
        switch(this.mode) {
            case 2: {
                return RetrofitFactory.acceptGatewayHost(hostname, session);
            }
            case 3: {
                return RetrofitFactory.acceptRoundTableHost(hostname, session);
            }
            default: {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        }
    }
}
