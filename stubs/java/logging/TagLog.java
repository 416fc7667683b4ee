// Stand-in: Google Tag Manager's internal log under the name the app's merged code uses; logs under the
// GoogleTagManager tag. Only the members it calls.
package logging;

import android.util.Log;

public final class TagLog {
    private TagLog() {
    }

    public static void info(String message) {
        Log.i("GoogleTagManager", message);
    }

    public static void warn(String message) {
        Log.w("GoogleTagManager", message);
    }
}
