package com.jalrivan.meet.view.activity

/**
 * Forwards the picked time to the activity. The flag marks the from-date; the activity takes
 * whether it is the to-date.
 */
class ScheduleDatePickerCallback(private val reference: ScheduleActivity) : (Long, Boolean) -> Unit {

    override fun invoke(dateTime: Long, fromDateTime: Boolean) {
        reference.onDateSelected(dateTime, !fromDateTime)
    }
}
