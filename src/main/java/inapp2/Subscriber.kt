package inapp2

/** Receives the events an [EventDispatcher] hands on. */
fun interface Subscriber<T> {
    fun onEvent(key: Any?, value: T)
}
