package inapp2

/** Hands queued events ([Entry]: a key and its value) to their subscribers. */
class EventDispatcher {
    class Entry(@JvmField val key: Any?, @JvmField val value: Any?)

    fun dispatch(key: Any?, value: Any?, subscriber: Subscriber<Any?>) {
        subscriber.onEvent(key, value)
    }
}
