// Stand-in: Firebase Messaging's internal service connection under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.google.firebase.messaging

import com.google.android.gms.tasks.TaskCompletionSource

class k0 {
    /** One bind request: [b] completes it. */
    class a_2(@JvmField val b: b_2)

    /** The completion of a bind request. */
    class b_2 {
        @JvmField
        val source = TaskCompletionSource<Void?>()

        /** Completes the request with [result]. */
        fun d(result: Void?) {
            source.trySetResult(result)
        }
    }
}
