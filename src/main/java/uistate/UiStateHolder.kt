package uistate

/** Holds a screen's UI state values by key. */
class UiStateHolder {
    private val values = LinkedHashMap<String, Any?>()

    operator fun get(key: String): Any? = values[key]

    operator fun set(key: String, value: Any?) {
        values[key] = value
    }
}
