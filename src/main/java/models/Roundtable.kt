package models

/** A round table as the listing and its search filter see it. */
typealias Roundtable = app.model4.RoundTableData
