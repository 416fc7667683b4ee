package app.poll

import android.os.CountDownTimer
import android.view.View

/**
 * Waits out the 400 ms collapse animation of a poll row, then hides its expanded part.
 */
class CollapseTimer(private val holder: PollAdapter.PollViewHolder) : CountDownTimer(400L, 400L) {

    override fun onTick(millisUntilFinished: Long) {
        // only the end of the animation matters
    }

    override fun onFinish() {
        holder.expandedLayout.visibility = View.GONE
    }
}
