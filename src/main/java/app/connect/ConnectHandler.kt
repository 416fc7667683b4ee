package app.connect

/**
 * Hands pairs of values posted by the merged dispatchers to [receiver]; [Pair] is one such posting.
 */
class ConnectHandler(private val receiver: (Any?, Any?) -> Unit) {

    /** The two values of one posting. */
    class Pair(@JvmField val first: Any?, @JvmField val second: Any?)

    fun deliver(first: Any?, second: Any?) = receiver(first, second)
}
