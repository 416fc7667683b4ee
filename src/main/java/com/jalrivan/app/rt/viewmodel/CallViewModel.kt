package com.jalrivan.app.rt.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.meeting.logging.DateFormatters
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The live room's clocks, shared by the room's fragments: the seconds left until the round table
 * ends, and the short countdown ("donut") shown in the last seconds before it starts.
 */
class CallViewModel : ViewModel() {

    /** Seconds left until the round table ends; extensions add to it. */
    var remainingTime: Long = 0L

    private val donutSeconds = MutableSharedFlow<Long>(replay = 1)

    fun updateRemainingTime(seconds: Long) {
        remainingTime = seconds
    }

    /** Seconds from now until [time]; negative once it has passed, null when it cannot be read. */
    fun secondsUntil(time: String): Long? =
        toMillis(time)?.let { (it - System.currentTimeMillis()) / 1000 }

    /** [time] (ISO-8601 or an epoch number) in epoch milliseconds, null when it cannot be read. */
    fun toMillis(time: String?): Long? = DateFormatters.toMillis(time)

    /** Takes one second off [remainingTime] each second until it reaches zero. */
    suspend fun countDownRemainingTime() {
        while (remainingTime > 0) {
            delay(1000)
            remainingTime--
        }
    }

    /** Counts down from [seconds] on [donutTimer]: each second down to 0, then -1 at the end. */
    fun startDonutTimer(seconds: Long) {
        viewModelScope.launch {
            var left = seconds
            while (left > -1) {
                donutSeconds.emit(left)
                delay(1000)
                left--
            }
            donutSeconds.emit(-1)
        }
    }

    fun donutTimer(): Flow<Long> = donutSeconds
}
