/*
 * Writes the remaining time as hours:minutes:seconds into a round table card's duration view once
 * a second.
 */
package app.roundtable.ui

import android.os.CountDownTimer
import app.roundtable.ui.RoundTableAdapter.RoundTableViewHolder
import java.util.concurrent.TimeUnit

/**
 * Shows the remaining time in the holder's duration view, dropping an empty hour part.
 */

class CountdownFormatTimer(
    millis: Long,
    private val holder: RoundTableViewHolder
): CountDownTimer(millis, 1000){

    override fun onTick(millisUntilFinished: Long) {

        // Each field is the remainder after the larger unit. For example, 3,725,000 ms gives 1 h,
        // then 62 − 60 = 2 min, then 3725 − 3720 = 5 s, so the text is "01:02:05".
        val time = String.format(
            "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(
                    millisUntilFinished
                )
            ),
            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(
                    millisUntilFinished
                )
            )
        )

        // A zero hour field is cut together with its colon, so 125,000 ms shows "02:05".
        holder.binding.duration.text = if (time.startsWith("00")) time.substring(3) else time
    }

    override fun onFinish() {
        // Also reached at once when the timer is started with zero milliseconds.
        holder.binding.duration.text = "00:00"
    }

}
