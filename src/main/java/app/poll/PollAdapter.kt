/*
 * Shows poll posts as cards that switch between a collapsed and an expanded layout. Only one row,
 * recorded in expandedPosition, is expanded at a time. Each bind fills the texts, creates a fresh
 * PollOptionsAdapter, loads the owner's avatar and animates the card open or closed. It then
 * attaches a PollCountDownTimer that refreshes the remaining time every second, and on expiry
 * rebuilds the options and calls OnPollExpiredListener. Row taps go through ClickDispatcher, which
 * updates expandedPosition and rebinds every row. Option taps pass from PollOptionClickHandler to
 * the holder and then to onOptionClickListener.
 */
package app.poll

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.post.Poll
import com.jalrivan.app.utils.CollapseAnimation
import com.jalrivan.app.utils.DateUtils
import com.jalrivan.app.utils.ExpandAnimation
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import app.core.AppState
import log.Logger
import com.jalrivan.app.utils.ImageUtils
import app.roundtable.ui.MenuItemClickListener
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class PollAdapter(
    val listener: OnPollExpiredListener?,
    val onOptionClickListener: (Post, Int, Int) -> Unit,
    val onPollActionListener: (Post, Int) -> Unit
) : RecyclerView.Adapter<PollAdapter.PollViewHolder>() {

    /**
     * NO_POSITION means no row is expanded. ClickDispatcher writes it, and onBindViewHolder
     * compares each row's position against it.
     */
    var expandedPosition: Int = RecyclerView.NO_POSITION
    /**
     * Backing list indexed by adapter position. Changing it outside removePoll or updatePoll needs
     * a separate notify call before the RecyclerView shows the change.
     */
    val polls = ArrayList<Post>()

    /**
     * Called from PollCountDownTimer.onFinish when a row's countdown ends.
     */
    interface OnPollExpiredListener {
        fun onPollExpired(post: Post)
    }

    /**
     * Returns -1 when no poll has the id, and the first match when ids repeat.
     */
    fun indexOfPoll(pollId: String): Int = polls.indexOfFirst { it.id == pollId }

    /**
     * Matches by id rather than by instance, so a separate Post with the same id removes the
     * stored one. Only the first match is removed, and an unknown id changes nothing except the
     * log line.
     */
    fun removePoll(poll: Post) {
        val existing = polls.firstOrNull { it.id == poll.id }
        Logger.log("removed id >> " + poll.id)
        if (existing != null) {
            polls.remove(existing)
            notifyDataSetChanged()
        }
    }

    /**
     * Replaces the first poll with the same id in place, keeping its position. An unknown id is
     * ignored rather than added.
     */
    fun updatePoll(poll: Post) {
        val index = polls.indexOfFirst { it.id == poll.id }
        if (index != -1) {
            polls[index] = poll
            notifyDataSetChanged()
        }
    }

    /**
     * Every view and listener is set again on each bind because holders are recycled between
     * polls.
     */
    override fun onBindViewHolder(holder: PollViewHolder, position: Int) {
        val poll = polls[position]
        val initialsView = holder.initialsView
        // The stored user is used only for the owner check further down.
        val currentUser = PrefsHelper.getObject(
            UserAccount::class.java, "KEY_USER_MODEL"
        )
        // Each bind gets a new options adapter. Its handler wraps this holder, so option taps
        // report the holder's position at the time of the tap.
        val optionsAdapter = PollOptionsAdapter(poll, PollOptionClickHandler(holder))
        holder.optionsList.adapter = optionsAdapter
        holder.nameView.text = poll.name
        holder.usernameView.text = "@${poll.username}"
        val pollingData: Poll? = poll.pollingData
        holder.bindTimeLeft(pollingData, holder.itemView.context)
        // Votes are counted as the size of allUserPolled, and a null anywhere on that path gives
        // 0. The count is passed both as the plural quantity and as the format argument.
        val totalVotes = pollingData?.result?.allUserPolled?.size ?: 0
        val voteString = holder.votesCollapsed.resources.getQuantityString(
            R.plurals.vote_count,
            totalVotes,
            totalVotes
        )
        holder.votesCollapsed.text = voteString
        holder.votesExpanded.text = voteString
        val expanded: LinearLayout = holder.expandedLayout
        // Starts hidden, and the expanded branch below shows it again.
        expanded.visibility = View.GONE
        // pollingData must be non-null here, or !! throws NullPointerException, even though
        // bindTimeLeft above accepts null.
        val question: String? = pollingData!!.getQuestion()
        holder.titleCollapsed.text = question
        holder.titleExpanded.text = question
        val postedAt = poll.getpostedAt()
        // A non-empty postedAt is shown as relative time using this pattern. A null or empty value
        // falls back to the raw createdAt string.
        val formattedTime: String? = if (postedAt != null) {
            if (postedAt.length > 0) DateUtils.formatTimeAgo(
                holder.itemView.context,
                postedAt,
                "EEE, dd MMM yyyy HH:mm:ss"
            ) else poll.createdAt
        } else {
            poll.createdAt
        }
        holder.postedTimeView.text = formattedTime
        val url = StringBuilder()
            .append("https://useronboarding.pollapp.example/user/profile-photo/")
            .append(poll.username)
            .append("/medium")
            .toString()
        // A failure to build initials is swallowed so the avatar still loads. The initials views
        // are then cleared.
        try {
            val initials = ToastUtils.getInitials(poll.name)
            initialsView.text = initials
            holder.initialsExpanded.text = initials
        } catch (e: Exception) {
            initialsView.text = ""
            holder.initialsExpanded.text = ""
        }
        // The collapsed and expanded headers load the same avatar URL, each paired with its own
        // initials view.
        ImageUtils.loadImageHideTextOnReady(holder.ownerAvatar.context, url, holder.ownerAvatar, initialsView)
        ImageUtils.loadImageHideTextOnReady(holder.ownerAvatarExpanded.context, url, holder.ownerAvatarExpanded, holder.initialsExpanded)
        // This result also becomes ClickDispatcher's flag, so tapping the expanded row collapses
        // it and tapping any other row expands that one.
        val isExpanded = holder.absoluteAdapterPosition == expandedPosition
        val cardView: CardView = holder.pollCard
        val collapsed: LinearLayout = holder.collapsedLayout
        if (isExpanded) {
            holder.absoluteAdapterPosition
            expanded.visibility = View.VISIBLE
            collapsed.visibility = View.GONE
            // Measures the card at its current exact width, or an unspecified width if it has not
            // been laid out yet, with unspecified height to get its full natural height. The
            // height is then set to 0 and ExpandAnimation grows it over 400 ms. For example, a
            // measured height of 640 animates from 0 to 640.
            cardView.measure(
                if (cardView.width > 0) View.MeasureSpec.makeMeasureSpec(cardView.width, View.MeasureSpec.EXACTLY)
                else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val targetHeight = cardView.measuredHeight
            cardView.layoutParams.height = 0
            cardView.visibility = View.VISIBLE
            val expandAnim = ExpandAnimation(targetHeight, cardView)
            expandAnim.setDuration(400L)
            cardView.startAnimation(expandAnim)
        } else {
            collapsed.visibility = View.VISIBLE
            val timer = holder.timer
            // Stops the countdown bound earlier to this holder. A new one is created below
            // regardless.
            timer?.cancel()
            holder.timer = null
            if (expanded.visibility == View.VISIBLE) {
                val collapseAnim =
                    CollapseAnimation(0, cardView)
                collapseAnim.setDuration(400L)
                cardView.startAnimation(collapseAnim)
                CollapseTimer(holder).start()
            }
        }
        // Parses endDate as a GMT time in English and subtracts the current time. An end of
        // 12:00:30 GMT read at 12:00:00 gives 30000. A null or unparseable endDate gives 0, and an
        // end already passed gives a negative value.
        val differenceInMillis = run {
            val today = Date()
            var result: Long
            try {
                val inputFormat: DateFormat =
                    SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH)
                inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"))
                val endDate = pollingData.endDate?.let { inputFormat.parse(it) }
                result = if (endDate != null) endDate.time - today.getTime() else 0L
            } catch (e: ParseException) {
                e.printStackTrace()
                result = 0L
            }
            result
        }
        Logger.log("attachCountDownTimer: differenceInMillis >> " + differenceInMillis)
        // Cancelling before replacing stops a recycled holder from still ticking for the poll it
        // showed before.
        val existingTimer = holder.timer
        if (existingTimer != null) {
            existingTimer.cancel()
            holder.timer = null
        }
        // With a duration of 0 or less, Android's CountDownTimer calls onFinish at start. A poll
        // that is past its end or has no end date therefore rebuilds its options and reports
        // expiry straight away.
        val newTimer = PollCountDownTimer(differenceInMillis, holder, poll, this)
        holder.timer = newTimer
        newTimer.start()
        val adapter = this
        // The listener is replaced on every bind, so its flag always matches the row's current
        // expanded state.
        holder.itemView.setOnClickListener(ClickDispatcher(0, adapter, holder, isExpanded))
        // The delete menu icons appear only when the poll's username equals the stored user's
        // username.
        val isOwner = poll.username == currentUser.getUsername()
        val optionsExpanded = holder.optionsExpanded
        val optionsCollapsed = holder.optionsCollapsed
        if (isOwner) {
            optionsCollapsed.visibility = View.VISIBLE
            optionsExpanded.visibility = View.VISIBLE
            // Both icons open the same menu, anchored to whichever icon was tapped.
            val collapsedClick = View.OnClickListener { view: View ->
                holder.showOptionsMenu(
                    optionsCollapsed,
                    poll
                )
            }
            optionsCollapsed.setOnClickListener(collapsedClick)
            val expandedClick = View.OnClickListener { view: View ->
                holder.showOptionsMenu(
                    optionsExpanded,
                    poll
                )
            }
            optionsExpanded.setOnClickListener(expandedClick)
        } else {
            // Hidden for other users' polls, so they cannot open the delete menu.
            optionsCollapsed.visibility = View.GONE
            optionsExpanded.visibility = View.GONE
        }
    }

    /**
     * Not attached to the parent here; RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PollViewHolder =
        PollViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_rt_poll, parent, false
            )
        )

    override fun getItemCount(): Int = this.polls.size

    /**
     * Inner class so it can reach the adapter's onOptionClickListener and pass the adapter to the
     * menu listener. Each view is looked up once per holder and reused across binds.
     */
    inner class PollViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val collapsedLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.llCollapsed)
        val expandedLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.llExpanded)
        val pollCard: CardView = itemView.findViewById<CardView>(R.id.cdPoll)
        val titleExpanded: TextView = itemView.findViewById<TextView>(R.id.tvPollTitleExpanded)
        val titleCollapsed: TextView = itemView.findViewById<TextView>(R.id.tvPollTitleCollaps)
        val optionsList: RecyclerView = itemView.findViewById<RecyclerView>(R.id.answer_poll_list)
        val durationText: TextView = itemView.findViewById<TextView>(R.id.txtLeftDuration)
        val votesCollapsed: TextView = itemView.findViewById<TextView>(R.id.tvVotesCallaps)
        val votesExpanded: TextView = itemView.findViewById<TextView>(R.id.tvVotesExpanded)
        val ownerAvatar: AppCompatImageView =
            itemView.findViewById<AppCompatImageView>(R.id.ivPollOwnerProfile)
        val ownerAvatarExpanded: AppCompatImageView =
            itemView.findViewById<AppCompatImageView>(R.id.ivPollOwnerProfileExpanded)
        val initialsView: TextView = itemView.findViewById<TextView>(R.id.tvUserInitials)
        val initialsExpanded: TextView =
            itemView.findViewById<TextView>(R.id.tvUserInitialsExpanded)
        val postedTimeView: TextView = itemView.findViewById<TextView>(R.id.tvPostedTime)
        val usernameView: TextView = itemView.findViewById<TextView>(R.id.tvUserName)
        val nameView: TextView = itemView.findViewById<TextView>(R.id.tvUser)
        val optionsCollapsed: AppCompatImageView =
            itemView.findViewById<AppCompatImageView>(R.id.ivOptionCollapsed)
        val optionsExpanded: AppCompatImageView =
            itemView.findViewById<AppCompatImageView>(R.id.ivOptionExpanded)
        /**
         * At most one countdown per holder. onBindViewHolder cancels and replaces it.
         */
        var timer: PollCountDownTimer? = null

        /**
         * An expired poll shows the final-result text. A poll with a start or end date shows
         * AppState's status text. In any other case, including a null poll, the previous text
         * stays.
         */
        fun bindTimeLeft(poll: Poll?, context: Context) {
            val durationText = durationText
            if (poll != null && poll.getExpired()) {
                durationText.setText(R.string.final_result)
            } else if (poll != null && (poll.startDate != null || poll.endDate != null)) {
                durationText.setText(AppState.getPollStatus(poll, context))
            }
            Logger.log("setTimeLeft >> $durationText")
        }

        fun showOptionsMenu(view: AppCompatImageView, poll: Post) {
            val themedContext =
                ContextThemeWrapper(itemView.context, R.style.popupMenuStyle)
            // A themed wrapper styles the popup, and Gravity.END aligns it to the anchor's end
            // edge.
            val menu = PopupMenu(themedContext, view, Gravity.END)
            // Holds a single delete item with id 0, and MenuItemClickListener handles the tap.
            menu.menu.add(
                0, 0, 0,
                itemView.context.resources.getString(R.string.action_delete_post)
            )
            menu.setOnMenuItemClickListener(
                MenuItemClickListener(
                    this@PollAdapter,
                    poll,
                    this,
                    1
                )
            )
            menu.show()
        }

        fun onOptionClick(poll: Post, optionIndex: Int) {
            // The position is read when the tap happens. It can be NO_POSITION while the row is
            // being removed.
            onOptionClickListener(poll, optionIndex, getAbsoluteAdapterPosition())
        }
    }
}
