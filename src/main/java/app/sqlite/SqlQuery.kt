package app.sqlite

/** One SQL statement to run. */
class SqlQuery(private val sql: String) {
    fun sql(): String = sql
}
