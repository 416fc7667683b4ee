package reactive

/** Maps one value to another (e.g. a list item to whether it passes a filter). */
fun interface Mapper {
    fun map(value: Any?): Any?
}
