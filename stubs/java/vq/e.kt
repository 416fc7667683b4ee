// Stand-in: Twitter Kit's certificate pinning (package `vq`, R8's name), as the app's merged code calls it: the
// pinner for the Twitter API hosts.
package vq

import okhttp3.CertificatePinner

class e {
    companion object {
        /** No pins are configured here: the platform's trust store decides. */
        @JvmStatic
        fun a(): CertificatePinner = CertificatePinner.DEFAULT
    }
}
