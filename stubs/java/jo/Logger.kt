// Stand-in: MoEngage's logger under its shrunk package, as the app's merged module loaders call it; only the members they call.
package jo

import android.util.Log

object Logger {
    /** Writes the message, built only now, to the log. */
    @JvmStatic
    fun print(message: () -> String) {
        Log.i("MoEngage", message())
    }
}
