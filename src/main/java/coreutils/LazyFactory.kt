package coreutils

import android.content.Context
import app.core2.CoreInstance
import app.core2.Event
import com.moengage.core.internal.u_2

/** The SDK-instance checks and event sending the merged MoEngage code shares. */
internal object LazyFactory {

    /** Whether the instance may track data now (it is enabled). */
    @JvmStatic
    fun isAllowed(context: Context, instance: CoreInstance): Boolean = instance.instance.enabled

    /** Tracks [event] on the instance: it joins the pending batch. */
    @JvmStatic
    fun sendEvent(context: Context, event: Event, instance: CoreInstance) {
        u_2.f(context, instance).b.addEvent(event)
    }
}
