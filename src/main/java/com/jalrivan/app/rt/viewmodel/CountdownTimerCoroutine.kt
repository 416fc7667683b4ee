package com.jalrivan.app.rt.viewmodel

import kotlinx.coroutines.delay

class CountdownTimerCoroutine(private val timeInSecs: Long,
                              private val viewModel: TimerViewModel
                              ) {
    // Emits the remaining seconds once per second, then -1 when the countdown ends.
    suspend fun run(){
        var x = timeInSecs
        // The loop includes 0. For example, timeInSecs = 3 emits 3, 2, 1, 0, then -1 a second
        // later.
        while(x > -1){
            viewModel.getTimerFlow().emit(x)
            delay(1000)
            x--;
        }
        viewModel.getTimerFlow().emit(-1)
    }
}
