package app.storage

/** A store of values kept on the device; [snapshot] is a copy of what it holds now. */
class LocalStore(private val values: Map<String, Any?>) {
    fun snapshot(): Map<String, Any?> = LinkedHashMap(values)
}
