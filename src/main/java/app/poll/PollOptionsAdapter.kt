/*
 * Shows each option of one post's poll as a row with a label, a percentage and a disabled seek bar
 * that serves as a result bar, and passes taps on a row to the listener. onBindViewHolder decides
 * for each row whether the percent is shown, whether the current user's check mark appears and
 * which bar style the holder applies. It bases this on expiry, the status text and who has voted.
 * Each holder keeps the poll data and the stored user it read when it was created, and binding
 * sets its pollPercent before the bar methods read it. Clicks go through the holder, which refuses
 * them for new users, ended polls, the post owner and repeat voters.
 */
package app.poll

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import log.Logger
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.login.UserModel
import com.jalrivan.app.api.post.Poll
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import app.core.AppState
import java.util.Arrays
import java.util.Collections

/**
 * Holds one post for its whole life: the row count and every holder's poll data come from
 * post.pollingData, and listener receives that post with the tapped row's position.
 */
class PollOptionsAdapter(
    val post: Post,
    val listener: (Post, Int) -> Unit
) :
    RecyclerView.Adapter<PollOptionsAdapter.PollOptionViewHolder>() {


    override fun onBindViewHolder(holder: PollOptionViewHolder, position: Int) {
        // The bar only displays results, so it is disabled on every bind.
        holder.seekBar.isEnabled = false
        val context = holder.itemView.context
        val postData = holder.pollingData
        val user = holder.user
        val s = postData.options[holder.absoluteAdapterPosition]
        holder.optionLabel.text = s
        val adapterPosition = holder.absoluteAdapterPosition
        // Reset before parsing because holders are recycled and would otherwise keep the previous
        // row's value.
        holder.pollPercent = 0
        if (postData.result.percents.isNotEmpty()) {
            val pollPercentStr: String = postData.result.percents.get(adapterPosition)
            if (pollPercentStr.isNotEmpty() && !pollPercentStr.equals("null")) {
                // Parsed as a double and then truncated, so "66.67" becomes 66; an empty list, an
                // empty string or the text "null" leaves 0.
                holder.pollPercent = pollPercentStr.toDouble().toInt()
            }
        }

        holder.percentLabel.text = "${holder.pollPercent}%"

        val percentLabel = holder.percentLabel
        val optionLabel = holder.optionLabel
        val pollPercent = holder.pollPercent
        if (pollPercent > 0) {
            try {
                Logger.debug(" postPollingData.result.userIds >> " + postData.result.userIds)
                if (postData.result.userIds != null) {
                    // userIds is keyed by the row position as a string, e.g. "2" for the third
                    // option; if that key is absent, ids!! throws and the catch below logs it
                    // without changing the drawable.
                    val ids = postData.result.userIds.get(adapterPosition.toString() + "")
                    if (Arrays.asList<String>(*ids!!).contains(user.id))

                        // The check icon goes in the right-hand slot only when the user's id is in
                        // this option's voter list.
                        optionLabel.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_check_icon,
                            0
                        )
                    else optionLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    optionLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Results show in full once the poll has ended; before that, only voters and the post
            // owner see them, and everyone else gets a hidden percent and an empty bar.
            if (postData.expired || holder.getStatusText(context).equals("Final Result")) {
                percentLabel.setVisibility(View.VISIBLE)
                holder.updateSeekBar(context)
            } else if (postData.result.allUserPolled.contains(user.id) || user.id == post.userId) {
                percentLabel.setVisibility(View.VISIBLE)
                holder.updateSeekBar(context)
            } else if (user.id != post.userId) {
                holder.resetSeekBar()
                percentLabel.setVisibility(View.GONE)
            } else {
                holder.resetSeekBar()
                holder.mainView.setOnClickListener(holder)
                optionLabel.setOnClickListener(holder)
                return
            }
        } else {
            // At 0% there is no bar to draw; the percent label still shows to the owner, shows to
            // other users only after voting or expiry, and stays hidden when nobody has voted.
            holder.resetSeekBar()
            optionLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            if (postData.result.allUserPolled.size == 0) {
                percentLabel.setVisibility(View.GONE)
            } else if (user.id != post.userId) {
                percentLabel.setVisibility(if (postData.result.allUserPolled.contains(user.id)) View.VISIBLE else if (postData.expired) View.VISIBLE else View.GONE)
            } else {
                percentLabel.setVisibility(View.VISIBLE)
            }
        }
        // Both the row and the label get the holder as listener; onClick itself decides whether a
        // vote is allowed.
        holder.mainView.setOnClickListener(holder)
        optionLabel.setOnClickListener(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PollOptionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // gives the layout its params.
        val view = inflater.inflate(R.layout.poll_options_item, parent, false)
        return PollOptionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return post.pollingData.options.size
    }

    /**
     * Inner so it can read post and listener; user is read from PrefsHelper once per holder, and
     * pollingData is the adapter post's data at creation.
     */
    inner class PollOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val optionLabel: TextView
        val percentLabel: TextView
        val mainView: ConstraintLayout
        val seekBar: AppCompatSeekBar
        val pollingData: Poll
        val user: UserModel
        var pollPercent = 0

        init {
            user =
                PrefsHelper.getObject(UserModel::class.java, "KEY_USER_MODEL")
            optionLabel = itemView.findViewById(R.id.lbloption)
            percentLabel = itemView.findViewById(R.id.percent)
            mainView = itemView.findViewById(R.id.main_view)
            seekBar = itemView.findViewById(R.id.seekBar)
            pollingData = post.pollingData
        }

        fun getStatusText(context: Context): String {
            // With neither a question nor an end date, no status is looked up, and the empty
            // string never matches "Final Result".
            if (pollingData.question != null || pollingData.endDate != null) {
                return AppState.getPollStatus(pollingData, context)
            }
            return ""
        }

        fun resetSeekBar() {
            // Used for rows that show no result: voted background, no thumb and zero progress.
            seekBar.progressDrawable =
                ContextCompat.getDrawable(seekBar.context, R.drawable.bg_seekbar_voted)
            seekBar.setThumb(null)
            seekBar.setThumbOffset(0)
            seekBar.progress = 0
        }

        fun updateSeekBar(context: Context) {
            Logger.debug("pollPercent >> $pollPercent")
            // Only called when pollPercent is above 0, which requires a non-empty percents list,
            // so max never sees an empty list; entries containing "null" rank highest and
            // unparseable ones rank lowest.
            val largestPercent: String = Collections.max(
                pollingData.result.percents,
                compareBy<String> { if (it.contains("null")) Double.POSITIVE_INFINITY else it.toDoubleOrNull() ?: -1.0 }
            )
            // The largest entry is picked by numeric value. Options not matching it, or every
            // option when it contains "null", get the plain voted style, or an empty bar at 0%.
            if (largestPercent.contains("null") || pollPercent != largestPercent.toDouble().toInt()) {
                if (pollPercent == 0) {
                    resetSeekBar()
                } else {
                    showVotedSeekBar()
                }
            } else {
                // Example: with percents ["60.5", "39.5"], the first row has pollPercent 60, which
                // matches 60.5 truncated, so it gets the most-voted style once the poll is over;
                // tied rows all match, and before the end a matching row looks like any voted row.
                if (pollingData.expired || getStatusText(context).equals("Final Result")) {
                    seekBar.progressDrawable =
                        ContextCompat.getDrawable(seekBar.context, R.drawable.bg_seekbar_most_voted)
                    seekBar.setThumb(
                        ContextCompat.getDrawable(
                            seekBar.context,
                            R.drawable.seekbar_thumb_most_voted
                        )
                    )
                    seekBar.setThumbOffset(0)
                    seekBar.setProgress(pollPercent)
                } else {
                    showVotedSeekBar()
                }
            }
        }

        fun showVotedSeekBar() {
            // Same voted background as resetSeekBar, but with a thumb and progress equal to this
            // row's pollPercent.
            seekBar.progressDrawable =
                ContextCompat.getDrawable(seekBar.context, R.drawable.bg_seekbar_voted)
            seekBar.setThumb(
                ContextCompat.getDrawable(
                    seekBar.context,
                    R.drawable.seekbar_thumb_voted
                )
            )
            seekBar.setThumbOffset(0)
            seekBar.progress = pollPercent
        }

        /**
         * New users get a PreLoginDialog instead of voting. After that, ended polls, the owner's
         * own post and repeat votes are refused with a toast, in that order.
         */
        override fun onClick(v: View) {
            if (user.isNewUser) {
                PreLoginDialog(v.context, "ANSWER_POLL", true).show()
                return
            }
            // A "Final Result" status counts as ended even when expired is false.
            if (pollingData.expired || getStatusText(v.context).equals("Final Result")) {
                ToastUtils.showToast(
                    v.context,
                    v.context.getString(R.string.poll_time_is_completed),
                    false
                )
                return
            }
            if (user.id == post.userId) {
                ToastUtils.showToast(
                    v.context,
                    v.context.getString(R.string.you_can_not_poll_your_post),
                    false
                )
                return
            }
            if (pollingData.result.allUserPolled.contains(user.id)) {
                ToastUtils.showToast(
                    v.context,
                    v.context.getString(R.string.already_voted),
                    false
                )
                return
            }
            // The adapter records nothing itself; absoluteAdapterPosition is the same index that
            // binding uses for options and percents.
            listener.invoke(post, absoluteAdapterPosition)
        }
    }
}
