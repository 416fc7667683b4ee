package security;

import android.content.Context;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * Checks a certificate chain a web page presents against the platform's trust store; a chain it
 * does not trust throws, and the caller then asks the user what to do.
 */
public final class CertificateTrustDialog {
    private final AppTrustManager trustManager;

    public CertificateTrustDialog(Context context) {
        this.trustManager = new AppTrustManager(context);
    }

    public void addCertificates(X509Certificate[] chain, String authType, boolean server) throws CertificateException {
        if (server) {
            trustManager.checkServerTrusted(chain, authType);
        } else {
            trustManager.checkClientTrusted(chain, authType);
        }
    }
}
