/*
 * Runs a back press through ScheduleActivity's dispatcher whenever invoked as a callback.
 */
package com.jalrivan.meet.view.activity

class MeetingDialogDismissHandler(private val reference: ScheduleActivity) : () -> Unit {

    override fun invoke() {
        reference.onBackPressedDispatcher.onBackPressed()
    }
}
