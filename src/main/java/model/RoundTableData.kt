package model

/** The live room's round table, under the name the landscape disclaimer reads it by. */
typealias RoundTableData = domain.model.LibRoundTableData
