package events

/** Receives the events a socket or loader emits. */
fun interface EventSink {
    fun handle(data: EventData)
}
