/*
 * Counts elapsed seconds in the sheet's selectedPosition and writes them to lblRecordingTime; with
 * Long.MAX_VALUE as its duration it runs until cancelled.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.os.CountDownTimer

// Ticks once per second and shows the elapsed time as h:mm:ss
class ElapsedTimer(
    val fragment: CommentBottomSheet2,
) : CountDownTimer(Long.MAX_VALUE, 1000) {
    override fun onFinish() {}

    override fun onTick(millisUntilFinished: Long) {
        fragment.selectedPosition += 1
        // Example: 3725 gives 5 s, 2 min and 1 h, shown as 1:02:05.
        val seconds: Int = fragment.selectedPosition % 60
        val minutes: Int = fragment.selectedPosition / 60 % 60
        val hours: Int = fragment.selectedPosition / 3600
        val time = String.format("%d:%02d:%02d", hours, minutes, seconds)
        fragment.binding.lblRecordingTime.text = time
    }
}
