package app.parsing

/**
 * Splits text into records: one record per non-blank line, its type being the text before the
 * first ':' (the whole line when there is none).
 */
object RecordParser {

    /**
     * The records of [input] (none for null). [prettyPrint] trims each record; with
     * [ignoreSameTypeRecord] only the first record of each type is kept.
     */
    @JvmStatic
    fun parse(input: String?, prettyPrint: Boolean, ignoreSameTypeRecord: Boolean): List<String> {
        if (input == null) return emptyList()
        val records = ArrayList<String>()
        val seenTypes = HashSet<String>()
        for (line in input.lines()) {
            if (line.isBlank()) continue
            val record = if (prettyPrint) line.trim() else line
            val type = record.substringBefore(':').trim()
            if (ignoreSameTypeRecord && !seenTypes.add(type)) continue
            records.add(record)
        }
        return records
    }
}
