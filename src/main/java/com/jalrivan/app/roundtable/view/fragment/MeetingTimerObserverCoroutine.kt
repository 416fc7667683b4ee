/*
 * Formats each remaining-time value from the fragment's call view model as an HH:MM:SS room title
 * and reacts as the countdown nears and reaches zero. run suspends while collecting a flow that
 * Analytics.sampleFlow builds from remainingTime, and each value passes through one collector.
 * State lives on RoomFragment: aboutToEndShown makes the five-minute warning a one-time event. At
 * zero, either an end code is sent or roomEndedFlag is set, the controls are hidden and the outro
 * is played.
 */
package com.jalrivan.app.roundtable.view.fragment

import com.jalrivan.app.R
import app.util3.Analytics
import kotlinx.coroutines.flow.FlowCollector
import androidx.core.content.ContextCompat
import app.util5.AppUtils
import java.util.concurrent.TimeUnit

class MeetingTimerObserverCoroutine(val roundTableFragment: RoomFragment) {

    suspend fun run() {
        val timerFlow = Analytics.sampleFlow(roundTableFragment.callViewModel.remainingTime, -1)
        val collector = object : FlowCollector<Long> {
            override suspend fun emit(value: Long) {
                val unit = TimeUnit.SECONDS
                val hours = unit.toHours(value)
                // Values are seconds; for 3725, hours is 1, minutes is 62 minus 60 giving 2, and
                // seconds is 3725 minus 3720 giving 5, so the title reads 01:02:05.
                val minutes = unit.toMinutes(value) - TimeUnit.HOURS.toMinutes(unit.toHours(value))
                val seconds = unit.toSeconds(value) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(value))
                val text = String.format("%02d:%02d:%02d", hours, minutes, seconds)
                val titleListener = roundTableFragment.roomListener
                titleListener?.onTitleChanged(text)

                // Warn once when five minutes or less remain
                if (value <= 300L && !roundTableFragment.aboutToEndShown) {
                    val listener = roundTableFragment.roomListener
                    if (listener != null) {
                        val string = roundTableFragment.getString(R.string.about_to_end)
                        val activity = roundTableFragment.activity
                        var integer: Int?
                        if (activity != null) {
                            // The color is resolved only while the fragment has an activity;
                            // otherwise onUserAction gets null.
                            val color = ContextCompat.getColor(activity, R.color.kred)
                            integer = color
                        } else {
                            integer = null
                        }
                        listener.onUserAction(integer, string, true)
                    }
                    // This is set even when there is no listener, so the warning is never retried
                    // later.
                    roundTableFragment.aboutToEndShown = true
                }

                if (value <= 0L) {
                    val roundTableData = roundTableFragment.roundTableData
                    var outroEmpty = false
                    if (roundTableData != null) {
                        val outroUrl = roundTableData.outroUrl
                        // Only a non-null but empty outroUrl ends the room by code; a null
                        // outroUrl falls to the else branch, and playVideo gets null.
                        if (outroUrl != null && outroUrl.length == 0) {
                            outroEmpty = true
                        }
                    }
                    if (outroEmpty) {
                        val actionListener = roundTableFragment.roomActionListener
                        actionListener?.onCodeReceived("isRtEndedByTimer")
                    } else {
                        // Otherwise hide the room controls and play the outro
                        roundTableFragment.roomEndedFlag = true
                        val binding = roundTableFragment.binding
                        if (binding != null) {
                            val group = binding.controlsGroup
                            if (group != null) {
                                AppUtils.hide(group)
                            }
                        }
                        val data = roundTableFragment.roundTableData
                        roundTableFragment.playVideo(url = data?.outroUrl)
                    }
                }
            }
        }
        // collect suspends until the flow completes or the calling coroutine is cancelled.
        timerFlow.collect(collector)
    }
}
