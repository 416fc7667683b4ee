// Stand-in: MoEngage's logger companion under its shrunk names, as the app's merged module loaders call it; only the members they call.
package jo

import android.util.Log

class f_2 {
    object a_2 {
        /**
         * Writes the message, built only now, at [level] (1 error, 2 warn, 3 info, 4 debug, else verbose);
         * [mask] is the default-argument mask of the shrunk call and changes nothing here.
         */
        @JvmStatic
        fun b(level: Int, message: () -> String, mask: Int) {
            val priority = when (level) {
                1 -> Log.ERROR
                2 -> Log.WARN
                3 -> Log.INFO
                4 -> Log.DEBUG
                else -> Log.VERBOSE
            }
            Log.println(priority, "MoEngage", message())
        }
    }
}
