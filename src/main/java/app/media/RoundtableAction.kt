package app.media

/** The round-table row actions under the name some round-table screens import: media.RoundtableAction. */
typealias RoundtableAction = media.RoundtableAction
