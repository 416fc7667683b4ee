package events

/** Takes each value an event source emits. */
fun interface EventConsumer {
    fun accept(value: Any?)
}
