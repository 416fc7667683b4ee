// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.pushbase

import android.os.Bundle

/** Tells MoEngage pushes from others; one shared instance ([b]). */
class b_2 {
    /** Whether [payload] is a MoEngage push ("push_from" is "moengage"). */
    fun b(payload: Bundle): Boolean = payload.getString("push_from") == "moengage"

    companion object {
        /** The shared instance, made on first use. */
        @JvmField
        var b: b_2? = null
    }
}
