package app.storage

/** One entry of a store and the value it holds. */
class StoreEntry(private val value: Any?) {
    fun value(): Any? = value
}
