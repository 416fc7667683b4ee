package sql

/** A database session that reads one result. */
fun interface Session {
    fun read(): Any?
}
