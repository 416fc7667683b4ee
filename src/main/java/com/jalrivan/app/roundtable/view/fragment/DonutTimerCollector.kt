/*
 * Drives the countdown donut from a flow of seconds: each value of zero or more sets the progress
 * and label, and any negative value ends the timer and hides it after one second.
 */
package com.jalrivan.app.roundtable.view.fragment

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.util5.AppUtils

internal class DonutTimerCollector(
    private val fragment: RoomLandscapeFragment
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        if (value > -1) {
            // For example 5 sets progress 5f and label "5".
            fragment.binding?.donutProgress?.setProgress(value.toFloat())
            fragment.binding?.donutProgress?.setText("$value")
        } else {
            fragment.binding?.donutProgress?.setText("")
            fragment.binding?.timerText?.let {
                AppUtils.showIfHidden(
                    it
                )
            }
            // This suspends the collector, so further emissions wait until the timer group is
            // hidden and the flag cleared.
            delay(1000)
            fragment.binding?.timerGroup?.let { AppUtils.hide(it) }
            fragment.setTimerVisible(false)
        }
    }
}
