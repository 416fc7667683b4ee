package com.jalrivan.app.rt.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/** The waiting room's countdown: the remaining seconds, once a second, then -1 at the end. */
class TimerViewModel : ViewModel() {

    private val remainingSeconds = MutableSharedFlow<Long>(replay = 1)

    fun getTimerFlow(): MutableSharedFlow<Long> = remainingSeconds

    fun timerFlow(): SharedFlow<Long> = remainingSeconds

    /** Counts down from [timeSeconds]; the countdown stops when the view model is cleared. */
    fun startTimer(timeSeconds: Long) {
        viewModelScope.launch {
            CountdownTimerCoroutine(timeSeconds, this@TimerViewModel).run()
        }
    }
}
