package com.jalrivan.meet.view.activity

/** The schedule form's date-picker listener (the picked time goes to ScheduleActivity.onDateSelected), under the name the from-date button's click builds it by. */
typealias DateSelectListener = ScheduleDatePickerListener
