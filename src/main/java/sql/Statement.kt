package sql

/** A database statement that runs and gives its result. */
fun interface Statement {
    fun execute(): Any?
}
