package models

/** A round table as the join-request screen shows it (the live room's round-table data). */
typealias RoundTable = domain.model.LibRoundTableData
