package observers

/** Observes the events of a player or source. */
fun interface EventObserver {
    fun onEvent(event: Any?)
}
