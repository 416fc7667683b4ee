package com.jalrivan.app.allhomevideos.adapter

import app.category.RoundTableData
import media.RoundtableAction

/**
 * A round-table card's click targets, as the card's click handler (group_members.ClickDispatcher2
 * kind 3) reads them: with [shouldOpenDetails] every tap opens the details through [ondetails];
 * otherwise a table with a topic goes to [itemClick].
 */
class RtCardAdapter(
    val shouldOpenDetails: Boolean,
    val ondetails: (RoundtableAction, RoundTableData) -> Unit,
    val itemClick: (RoundTableData) -> Unit,
)
