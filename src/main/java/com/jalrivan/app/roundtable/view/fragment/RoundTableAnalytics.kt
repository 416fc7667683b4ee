package com.jalrivan.app.roundtable.view.fragment

import android.content.Context
import app.util3.Analytics
import domain.model.LibRoundTableData

/** A room event about [roundTable] with a [value], sent with the round table's id and name. */
fun Analytics.Companion.trackEvent(eventName: String, roundTable: LibRoundTableData?, context: Context?, value: String?) {
    val properties = hashMapOf<String, Any?>(
        "RoundTableID" to roundTable?.id.orEmpty(),
        "Name" to roundTable?.name.orEmpty(),
        "Component" to "RoundTable"
    )
    trackEvent(properties, eventName, context, value)
}
