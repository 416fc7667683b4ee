package app.roundtable.ui

import android.os.CountDownTimer
import app.category.RoundTableModel
import app.util5.AppUtils
import app.roundtable.ui.RoundTableAdapter.RoundTableViewHolder
import kotlin.jvm.internal.Ref

/**
 * Waits until the round table's start time, then runs a [CountdownFormatTimer]
 * over the round table's duration.
 */
class StartCountdownTimer(
    duration: Ref.LongRef,
    private val holder: RoundTableViewHolder,
    private val item: RoundTableModel
) : CountDownTimer(duration.element, 1000) {

    /**
     * Only the end of the wait matters, so ticks do nothing.
     */
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        val millisDuration = AppUtils.durationToMillis(item.duration)
        // Stored in startTimer so that recycling the holder cancels this second countdown too.
        holder.startTimer = CountdownFormatTimer(millisDuration, holder).start()
    }
}
