package app.persistence

/** Reads a value from a database cursor (or the object a query hands on). */
fun interface CursorFunction {
    fun apply(t: Any?): Any?
}
