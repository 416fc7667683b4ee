package app.factory

import android.content.Context
import app.core2.CoreEvent
import app.core2.CoreInstance

/** Tells the SDK's modules that an instance tracked an event (the in-app triggers listen to it). */
internal object LazyFactory {

    private val listeners = ArrayList<(Context, CoreEvent, CoreInstance) -> Unit>()

    /** Adds a module that wants to hear of every tracked event. */
    @JvmStatic
    @Synchronized
    fun addEventListener(listener: (Context, CoreEvent, CoreInstance) -> Unit) {
        listeners.add(listener)
    }

    /** Passes [event], just tracked on [instance], to every module listening. */
    @JvmStatic
    fun onEventTracked(context: Context, event: CoreEvent, instance: CoreInstance) {
        val current = synchronized(this) { ArrayList(listeners) }
        for (listener in current) listener(context, event, instance)
    }
}
