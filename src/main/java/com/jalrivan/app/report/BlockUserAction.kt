/*
 * A callback that asks ReportActionActivity to block the given user when it is invoked.
 */
package com.jalrivan.app.report

class BlockUserAction(private val activity: ReportActionActivity, private val name: String) :
    () -> Unit {
    override fun invoke() {
        ReportActionActivity.performAction(activity,
            "block", name)
    }
}
