package app.parsing

/** Parses text into its records. */
interface Parser {
    fun parseRecords(input: String?, prettyPrint: Boolean, ignoreSameTypeRecord: Boolean): List<*>
}
