// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal.data.reports

import android.content.Context
import app.core2.CoreInstance
import com.moengage.core.internal.u_2

/** Sends the tracked data: each flush hands an instance's pending events over as sent. */
internal object m_2 {

    /** Flushes the pending events of [instance]. */
    @JvmStatic
    fun a(context: Context, instance: CoreInstance) {
        u_2.f(context, instance).b.flushEvents()
    }

    /** Flushes the pending events of every instance. */
    @JvmStatic
    fun c(context: Context) {
        for (repository in u_2.all()) repository.b.flushEvents()
    }

    /** The periodic background sync. */
    object b_4 {
        /** When the last periodic background sync ran (epoch ms), 0 before the first. */
        @JvmStatic
        var lastSyncTime = 0L
            private set

        /** Records that a periodic background sync ran now. */
        @JvmStatic
        fun b(context: Context) {
            lastSyncTime = System.currentTimeMillis()
        }
    }
}
