/*
 * Counts down the given milliseconds in one-second ticks and writes the time left into a
 * notification row's timer text, making it visible on each tick and on finish. Times show as
 * HH:MM:SS, or as MM:SS when the hours are "00".
 */
package app.roundtable.ui

import android.os.CountDownTimer

import com.jalrivan.app.R

import java.util.concurrent.TimeUnit

import extensions.makeVisible as beVisible

class DurationTimer(
    millis: Long,
    val holder: NotificationAdapter.NotificationViewHolder
) : CountDownTimer(millis, 1000) {

    override fun onTick(millis: Long) {
        // Example: 3,725,000 ms gives 1 hour, 62 − 60 = 2 minutes and 3725 − 3720 = 5 seconds, so
        // "01:02:05". 125,000 ms gives "00:02:05", which is cut to "02:05".
        val time = String.format(
            "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(millis),
            TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
            TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        ).let { if (it.startsWith("00")) it.substring(3) else it }

        holder.binding.timerText.beVisible()
        holder.binding.timerText.text = time
    }

    override fun onFinish() {
        holder.binding.timerText.beVisible()
        holder.binding.timerText.text = holder.binding.timerText.context.getString(R.string._00_00_00_)
    }
}
