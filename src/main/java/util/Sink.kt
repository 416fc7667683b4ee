package util

/** Takes values one at a time. */
fun interface Sink<T> {
    fun accept(value: T)
}
