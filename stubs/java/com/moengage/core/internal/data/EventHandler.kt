// Stand-in: MoEngage's event handler of one SDK instance, as the app's merged code reaches it (data.c_2.c); only the members it calls.
package com.moengage.core.internal.data

import android.content.Context
import app.core2.CoreEvent
import app.core2.CoreInstance
import com.moengage.core.internal.u_2

internal class EventHandler(@JvmField val a: CoreInstance) {

    /** Events tracked since the last batch flush. */
    @JvmField
    var b = 0

    /** Adds [event] to the instance's pending batch. */
    fun a(context: Context, event: CoreEvent) {
        u_2.f(context, a).b.addEvent(event)
    }
}
