package persistence

/** A query run on a database handle; returns what the query yields. */
fun interface QueryFunction {
    fun apply(value: Any?): Any?
}
