/*
 * Hostname verifier that passes every check to HttpsURLConnection's default verifier, so it
 * accepts exactly what that default accepts; the id constructor argument is not used.
 */
package com.jalrivan.app.roundtable;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class TrustAllHostnameVerifier implements HostnameVerifier {

    public TrustAllHostnameVerifier(int id) {
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
