/*
 * Handles media load results: success opens MediaActivity with the data under "media_data",
 * failure shows the message, and other states are ignored.
 */
package com.jalrivan.meet.view.activity

import androidx.core.os.bundleOf
import app.state.LoadState
import app.util5.AppUtils

class ScheduleMediaResultListener(private val reference: ScheduleActivity) : (LoadState<*>) -> Unit {

    override fun invoke(state: LoadState<*>) {
        when (state) {
            is LoadState.OnSuccess -> {
                val extras = bundleOf("media_data" to state.data)
                AppUtils.launchActivity(reference, MediaActivity::class.java, extras)
            }

            is LoadState.OnFailed -> {
                AppUtils.showToast(reference, state.message)
            }

            else -> {}
        }
    }
}
