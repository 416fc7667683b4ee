package app.model2

/** Round-table rows read from a local database; [RowMapper] turns the cursor's current row into a value. */
class RoundTableAdapter {
    fun interface RowMapper {
        fun apply(cursor: Any?): Any?
    }
}
