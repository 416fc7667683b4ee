package listeners

import java.util.concurrent.CopyOnWriteArraySet

/** A group of listeners one event at a time is sent to. */
class ListenerGroup<T> {
    /** One event, run for each listener. */
    fun interface Event<T> {
        fun invoke(listener: T)
    }

    private val members = CopyOnWriteArraySet<T>()

    fun add(listener: T) {
        members.add(listener)
    }

    fun send(event: Event<T>) {
        members.forEach { event.invoke(it) }
    }
}
