package app.category

/** A round table of a category listing under the name the round-table list adapter uses. */
typealias RoundTableModel = RoundTableData
