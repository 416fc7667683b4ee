package dispatch

/** Sends events to its handlers in the order they were added. */
class Dispatcher {
    fun interface Handler {
        fun handle(event: DispatchEvent)
    }

    private val handlers = ArrayList<Handler>()

    fun add(handler: Handler) {
        handlers.add(handler)
    }

    fun dispatch(event: DispatchEvent) {
        handlers.forEach { it.handle(event) }
    }
}
