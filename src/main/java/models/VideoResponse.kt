package models

/** The round-table search response (status, message, data: the round tables found), under the name the search observer reads. */
typealias VideoResponse = app.category.RoundTablesResponse
