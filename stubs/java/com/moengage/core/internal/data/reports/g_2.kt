// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal.data.reports

import android.content.Context
import app.core2.CoreInstance
import app.core2.Event
import com.moengage.core.internal.u_2

/** Batches and sends the tracked data of one SDK instance. */
internal class g_2(@JvmField val b: CoreInstance) {

    /** The events put in the last batch ([a]); empty before the first. */
    var lastBatch: List<Event> = emptyList()
        private set

    /** Puts the instance's pending events in a batch. */
    fun a(context: Context) {
        lastBatch = u_2.f(context, b).b.pendingEvents()
    }

    /** Sends the instance's pending events. */
    fun c(context: Context) {
        m_2.a(context, b)
    }
}
