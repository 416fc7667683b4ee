package com.jalrivan.app.rt.viewmodel

import androidx.lifecycle.ViewModel
import app.meeting.logging.DateFormatters
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The landscape room's clocks: the seconds left until the round table ends, and the countdown
 * shown in the last seconds before it goes live.
 */
class RoundTableViewModelAlt : ViewModel() {

    /** Seconds left until the round table ends; extensions add to it. */
    var remainingTime: Long = 0L
        private set

    fun updateRemainingTime(seconds: Long) {
        remainingTime = seconds
    }

    /** Seconds from now until [time] (negative once it has passed); null when it cannot be read. */
    fun secondsFrom(time: String): Long? =
        DateFormatters.toMillis(time)?.let { (it - System.currentTimeMillis()) / 1000 }

    /**
     * Counts down from [seconds] once a second: each value carries the seconds left, the share of
     * the countdown left in percent, and true on the first value only (the flashing starts then).
     */
    fun donutTimerFlow(seconds: Long): Flow<Triple<Long, Int, Boolean>> = flow {
        var left = seconds
        while (left >= 0) {
            val percent = if (seconds > 0) (left * 100 / seconds).toInt() else 0
            emit(Triple(left, percent, left == seconds))
            delay(1000)
            left--
        }
    }
}
