package events

/** One emitted event: its [name] and arguments. */
class EventData(@JvmField val name: String, @JvmField val args: List<Any?> = emptyList())
