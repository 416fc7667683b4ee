package app.meeting

import java.util.Calendar

/** The day a calendar time falls on (year and day of year): time slots are built within one day. */
fun Calendar.slotKey(): Int = get(Calendar.YEAR) * 1000 + get(Calendar.DAY_OF_YEAR)
