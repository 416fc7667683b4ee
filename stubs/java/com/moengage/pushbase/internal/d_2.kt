// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.pushbase.internal

import android.content.Context
import app.core2.CoreInstance

/** The push settings of SDK instances. */
internal object d_2 {
    /** The push settings of [instance]. */
    @JvmStatic
    fun b(context: Context, instance: CoreInstance): PushSettings = PushSettings(instance)

    class PushSettings(private val instance: CoreInstance) {
        /** Whether pushes are handled: while the instance is enabled. */
        fun d(): Boolean = instance.instance.enabled
    }
}
