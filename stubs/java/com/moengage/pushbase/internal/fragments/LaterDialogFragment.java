// Stand-in: MoEngage push's LaterDialogFragment (the "remind me later" picker of a push action), as the app's
// log-message supplier calls it; only the member it calls: the fragment's log message.
package com.moengage.pushbase.internal.fragments;

public final class LaterDialogFragment {
    private static final String TAG = "PushBase_6.0.0_LaterDialogFragment";

    private LaterDialogFragment() {
    }

    /** The message the fragment logs, prefixed with its tag like the SDK's other messages. */
    public static String logMessage() {
        return TAG + " onCreateDialog() : ";
    }
}
