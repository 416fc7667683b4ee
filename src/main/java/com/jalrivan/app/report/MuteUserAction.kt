/*
 * A callback that asks ReportActionActivity to mute the given user when it is invoked.
 */
package com.jalrivan.app.report

class MuteUserAction(private val activity: ReportActionActivity, private val name: String): ()->Unit {
    override fun invoke() {
        ReportActionActivity.performAction(activity, "mute",name)
    }
}
