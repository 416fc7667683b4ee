/*
 * Turns a chosen reason's string resource ID into its text and opens ReportPostDescriptionActivity
 * with that reason and the reported content model.
 */
package com.jalrivan.app.report

import android.content.Intent

class ReasonClickAdapter(private val receiver: ReportPostActivity) :
    (Int?) -> Unit {
    override fun invoke(id: Int?) {
        val reason = receiver.getString(id!!)
        receiver.startActivity(Intent(receiver,ReportPostDescriptionActivity::class.java)
            .putExtra("reason",
                reason
            )
            .putExtra("EXTRA_POST_RT",
                receiver.reportContentModel
            )
        )
    }
}
