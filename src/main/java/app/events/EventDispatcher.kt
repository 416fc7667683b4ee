package app.events

/** Dispatches events to their handlers. */
class EventDispatcher private constructor() {
    /** Runs the work of one event when it is dispatched. */
    fun interface Handler {
        fun dispatch()
    }
}
