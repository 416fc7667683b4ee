/*
 * Counts down one row's poll to its end, one tick per second, refreshing the holder's
 * remaining-time text on each tick. When it finishes it refreshes the text once more, rebuilds the
 * options list and reports expiry to the adapter's listener. The adapter cancels it on every
 * rebind.
 */
package app.poll

import android.os.CountDownTimer
import com.jalrivan.app.api.Post
import log.Logger

class PollCountDownTimer(
    duration: Long,
    private val holder: PollAdapter.PollViewHolder,
    private val poll: Post,
    private val adapter: PollAdapter
) : CountDownTimer(duration, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        Logger.log("attachCountDownTimer: millisUntilFinished >> $millisUntilFinished")
        val pollData = poll.pollingData
        holder.bindTimeLeft(pollData, holder.itemView.context)
    }

    override fun onFinish() {
        val pollData = poll.pollingData
        holder.bindTimeLeft(pollData, holder.itemView.context)
        // A fresh adapter redraws the options so they reflect the poll's ended state.
        val optionsAdapter = PollOptionsAdapter(
            poll,
            PollOptionClickHandler(holder)
        )
        holder.optionsList.adapter = optionsAdapter
        adapter.listener?.onPollExpired(poll)
    }
}
