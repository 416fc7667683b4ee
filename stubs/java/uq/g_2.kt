// Stand-in: Twitter Kit's session monitor (package `uq`, R8's name), as the app's merged code calls it: the session
// manager whose sessions it verifies (c) and the time keeper of the last verification (a).
package uq

import com.twitter.sdk.android.core.g_2 as SessionManager

class g_2(@JvmField val c: SessionManager) {
    /** Whether a verification is running ([a]) and when the last one ended ([b], epoch ms). */
    class Monitor {
        @JvmField var a = false
        @JvmField var b = 0L
    }

    @JvmField val a = Monitor()
}
