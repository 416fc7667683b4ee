// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal.remoteconfig

object b_2 {
    /** Events that always flush the event batch; remote config adds to a copy of these. */
    @JvmField
    val a: Set<String> = emptySet()

    /** Events that always count as carrying personal data; remote config adds to a copy of these. */
    @JvmField
    val b: Set<String> = emptySet()
}
