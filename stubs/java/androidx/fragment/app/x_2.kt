// Stand-in: androidx.fragment's FragmentManager under its shrunk name, as the app's merged code calls it; only the
// member it calls: whether FragmentManager logging is on for a log level (K).
package androidx.fragment.app

import android.util.Log

class x_2 {
    companion object {
        @JvmStatic
        fun K(level: Int): Boolean = Log.isLoggable("FragmentManager", level)
    }
}
