package com.jalrivan.meet.view.activity

/**
 * Forwards the picked time to the activity. The flag tells whether it is the start date; the
 * activity takes whether it is the end date.
 */
class ScheduleDatePickerListener(private val reference: ScheduleActivity) : (Long, Boolean) -> Unit {

    override fun invoke(dateTime: Long, isFromDate: Boolean) {
        reference.onDateSelected(dateTime, !isFromDate)
    }
}
