package dispatch

/** One event passed along a chain of [Dispatcher.Handler]s: its [name] and [payload]. */
class DispatchEvent(@JvmField val name: String, @JvmField val payload: Any? = null)
