package async

/** One event handed to a [tasks.Runner], named by [name], with an optional [payload]. */
class Event(@JvmField val name: String, @JvmField val payload: Any? = null)
