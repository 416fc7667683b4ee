package events

import java.util.concurrent.CopyOnWriteArraySet

/** A set of listeners an event is sent to, each through an [Event] (ExoPlayer's ListenerSet). */
class ListenerSet<T> {
    /** One event, run once for each listener. */
    fun interface Event {
        fun invoke(listener: Any?)
    }

    private val listeners = CopyOnWriteArraySet<T>()

    fun add(listener: T) {
        listeners.add(listener)
    }

    fun remove(listener: T) {
        listeners.remove(listener)
    }

    /** Sends [event] to every listener. */
    fun send(event: Event) {
        listeners.forEach { event.invoke(it) }
    }
}
