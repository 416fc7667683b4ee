/*
 * Binds round table cards and a load-more row into a RecyclerView through ItemListAdapter.
 * getItemViewType marks the load-more entry. createItemHolder then builds either a card holder
 * from views looked up by id or a placeholder holder, and bindItem hands the list entry to that
 * holder's bind. Each card holder owns up to two countdown timers that bind starts according to
 * the round table's status. bind cancels the previous pair and onViewRecycled cancels them again,
 * so a reused view is never updated by a timer from its earlier item. Clicks and detach events
 * return to the host through the four constructor callbacks.
 */
package app.roundtable.ui

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.AppUtils as CountFormatter
import com.jalrivan.app.utils.DateUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.RequestFactory
import adapter.BaseViewHolder
import adapter.ItemListAdapter
import app.binding.DisclaimerLoadMoreBinding
import app.binding.ItemSearchRtBinding as RoundTableItemBinding
import app.category.RoundTableModel
import app.util5.AppUtils
import androidx.viewbinding.ViewBindings
import kotlin.jvm.internal.Ref
import log.Logger
import java.util.Calendar
import java.util.TimeZone

/**
 * Displays a [List] of [RoundTableModel] items. An item with id "-1"
 * is shown as a load-more placeholder.
 */
class RoundTableAdapter(
    val onItemClick: (model: RoundTableModel, imageUrl: String, position: Int) -> Unit,
    val onModerateClick: (model: RoundTableModel) -> Unit,
    val onOptionClick: (model: RoundTableModel) -> Unit,
    val onHolderDetached: (holder: RoundTableViewHolder) -> Unit
) : ItemListAdapter<RoundTableModel, BaseViewHolder>() {

     var swipeOffset : Float = 0f

    val mUserModel: UserAccount by lazy {
        PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount
    }

    override fun createItemHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Every view type other than 2 builds a card; type 2 builds the load-more placeholder.
        if (viewType != 2) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_rt, parent, false)
            val layout = view as ConstraintLayout
            // Tracks the id of the first required view that is missing
            var missingId = R.id.cvJoinRequest
            // Once every view is found, the run block returns the holder straight out of
            // createItemHolder. A null lookup jumps to the end of the block with missingId still
            // holding that view's id, and the exception then names it. Each id is stored just
            // before its own lookup, so the assignments must stay in step with the lookups.
            run {
                val cvJoinRequest = ViewBindings.findChildViewById<CardView>(view, R.id.cvJoinRequest) ?: return@run
                missingId = R.id.cvModerator
                // cvModerator is only checked for presence; it is not passed to the binding.
                ViewBindings.findChildViewById<CardView>(view, R.id.cvModerator) ?: return@run
                missingId = R.id.duration
                val duration = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.duration) ?: return@run
                missingId = R.id.ivModThumb
                val ivModThumb = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivModThumb) ?: return@run
                missingId = R.id.ivMute
                val ivMute = ViewBindings.findChildViewById<ImageView>(view, R.id.ivMute) ?: return@run
                missingId = R.id.ivRTCardOptions
                val ivRTCardOptions = ViewBindings.findChildViewById<ImageView>(view, R.id.ivRTCardOptions) ?: return@run
                missingId = R.id.ivRtThumbnail
                val ivRtThumbnail = ViewBindings.findChildViewById<ImageView>(view, R.id.ivRtThumbnail) ?: return@run
                missingId = R.id.rlRTThumbnail
                val rlRTThumbnail = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rlRTThumbnail) ?: return@run
                missingId = R.id.styledPlayerView
                val styledPlayerView = ViewBindings.findChildViewById<StyledPlayerView>(view, R.id.styledPlayerView) ?: return@run
                missingId = R.id.thumbnail_title
                val thumbnailTitle = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.thumbnail_title) ?: return@run
                missingId = R.id.tvJoinCount
                val tvJoinCount = ViewBindings.findChildViewById<TextView>(view, R.id.tvJoinCount) ?: return@run
                missingId = R.id.tvModNameInitials
                val tvModNameInitials = ViewBindings.findChildViewById<TextView>(view, R.id.tvModNameInitials) ?: return@run
                missingId = R.id.tvRTTitle
                val tvRTTitle = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvRTTitle) ?: return@run
                missingId = R.id.tvRtDetails
                val tvRtDetails = ViewBindings.findChildViewById<TextView>(view, R.id.tvRtDetails) ?: return@run
                missingId = R.id.tvRtLive
                val tvRtLive = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvRtLive) ?: return@run
                missingId = R.id.tvRtStatus
                val tvRtStatus = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvRtStatus) ?: return@run
                missingId = R.id.txt_joinreq
                val txtJoinreq = ViewBindings.findChildViewById<TextView>(view, R.id.txt_joinreq) ?: return@run
                missingId = R.id.view_list
                val viewList = ViewBindings.findChildViewById<TextView>(view, R.id.view_list) ?: return@run

                // The arguments are positional and must match the order of the binding's
                // constructor parameters.
                val binding = RoundTableItemBinding(
                    layout, cvJoinRequest, duration, ivModThumb,
                    ivMute, ivRTCardOptions, ivRtThumbnail, rlRTThumbnail, styledPlayerView,
                    thumbnailTitle, tvJoinCount, tvModNameInitials, tvRTTitle, tvRtDetails,
                    tvRtLive, tvRtStatus, txtJoinreq, viewList
                )
                return RoundTableViewHolder(binding)
            }
            // getResourceName turns the numeric id into its package:type/name form for the
            // message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val binding = DisclaimerLoadMoreBinding
            .inflate(LayoutInflater.from(parent.context), parent)
        return PlaceholderViewHolder(binding)
    }

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        // Dispatches on the holder's runtime type, so the placeholder's own bind receives the same
        // list entry.
        holder.bind(list[position])
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Only card holders are reported to the host; placeholder rows leaving the window are
        // ignored.
        if (holder is RoundTableViewHolder) {
            onHolderDetached.invoke(holder)
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)

        when (holder) {
            is RoundTableViewHolder -> {
                // Stops both timers so a recycled card no longer receives ticks for its old item.
                holder.startTimer?.cancel()
                holder.endTimer?.cancel()
            }
            is PlaceholderViewHolder -> {
                Logger.logInfo("LoadMoreVH")
            }
        }
    }

    /**
     * Returns 2 for the load-more placeholder item (id "-1"), otherwise 1.
     */
    override fun getItemViewType(position: Int): Int {
        val roundTable = list[position]
        // Only an id of exactly "-1" selects the placeholder; every other id gives a card.
        return if (roundTable.id == "-1") 2 else 1
    }

    /**
     * This class is used to handle the binding of
     * [RoundTableModel]
     *
     * @property binding The [RoundTableItemBinding] binding instance.
     */
    class RoundTableViewHolder(val binding: RoundTableItemBinding) : BaseViewHolder(binding.root) {

        companion object {
            /**
             * Used as a zero-length timer duration; a CountDownTimer of 0 ms calls onFinish as
             * soon as it is started.
             */
            const val DEFAULT_VALUE = 0
        }

        val context: Context = binding.root.context
        /**
         * startTimer holds the timer that writes the remaining time into the duration view.
         * endTimer holds the wait until the start time, and when that wait finishes it replaces
         * startTimer.
         */
        var startTimer: CountDownTimer? = null
        var endTimer: CountDownTimer? = null
        /**
         * Reassigned to this card's player view on each bind so callers can reach the player
         * through the holder.
         */
        var playerView: StyledPlayerView? = null

        override fun bind(item: Any?) {
            // The cast throws if the entry is not a RoundTableModel.
            item as RoundTableModel
            val roundTable = item
            playerView = binding.styledPlayerView
            with(binding) {
                // The listeners look up bindingAdapter only when clicked, so they call whichever
                // RoundTableAdapter holds this holder at that moment, with the position at click
                // time.
                ivRTCardOptions.setOnClickListener {
                    (bindingAdapter as RoundTableAdapter).onOptionClick(roundTable)
                }
                rlRTThumbnail.setOnClickListener {
                    (bindingAdapter as RoundTableAdapter).onItemClick(
                        roundTable,
                        roundTable.thumbnailUrl,
                        bindingAdapterPosition
                    )
                }

                val modThumbnailUrl = "https://useronboarding.example/user/profile-photo/" +
                    roundTable.moderator?.username + "/medium"

                Glide.with(ivModThumb.context)
                    .load(RequestFactory.createAuthRequest(modThumbnailUrl))
                    .placeholder(R.drawable.userprofile)
                    .into(ivModThumb)

                val moderatorName = roundTable.moderator?.username
                val views = roundTable.userViewsCount
                roundTable.startTime
                // With moderator username "mod" and 1,500 views, the subtitle is "@mod • "
                // followed by the formatted view count and " • ". Views of 1,000 or fewer add
                // nothing, so with no moderator name the subtitle stays empty.
                val subtitle = buildString {
                    if (!moderatorName.isNullOrEmpty()) {
                        append("@$moderatorName \u2022 ")
                    }
                    if (views > 1000) {
                        append(CountFormatter.formatViews(itemView.context, views) + " \u2022 ")
                    }
                    roundTable.rtStatus
                }

                val rtDetails = tvRtDetails
                // An empty subtitle hides the details row rather than leaving a blank line.
                if (subtitle.isNotEmpty()) {
                    AppUtils.showIfNotNull(rtDetails)
                    rtDetails.text = subtitle
                } else
                    AppUtils.goneIfNotNull(rtDetails)

                // The player and the mute icon start hidden on every bind; setAutoplay changes
                // them afterwards.
                ivMute.visibility = View.GONE
                styledPlayerView.visibility = View.GONE

                val thumbnailTitle = thumbnailTitle
                val thumbnailImage = ivRtThumbnail

                // With a thumbnail URL, the image is loaded and the title overlay is hidden.
                // Without one, the name is shown as text in its place.
                if (roundTable.thumbnailUrl.isNotEmpty()) {
                    val thumbnailUrl = roundTable.thumbnailUrl
                    thumbnailTitle.visibility = View.GONE
                    thumbnailImage.visibility = View.VISIBLE

                    Glide.with(thumbnailImage)
                        .load(thumbnailUrl)
                        .listener(GlideRequestListener())
                        .into(thumbnailImage)
                } else {
                    thumbnailTitle.visibility = View.VISIBLE
                    thumbnailTitle.text = roundTable.name
                    thumbnailImage.visibility = View.GONE
                }

                tvRTTitle.text = roundTable.name

                // timeInMillis is the current epoch time whatever zone is set here, so duration
                // becomes start minus now. A start 90 s ahead gives 90,000.
                val calendar = Calendar.getInstance()
                calendar.timeZone = TimeZone.getTimeZone("UTC")

                val startTime = DateUtils.parseDateTime(roundTable.start)

                // Stays 0 when parseDateTime returns null.
                val duration = Ref.LongRef()
                if (startTime != null) {
                    duration.element = startTime.time - calendar.timeInMillis
                }

                val rtStatus = roundTable.rtStatus
                val rtLive = tvRtLive
                val rtStatusText = tvRtStatus

                val durationView = this.duration

                // Reset on each bind because a recycled view may still have it hidden from an
                // earlier status-2 item.
                cvJoinRequest.visibility = View.VISIBLE
                // Cancels the timers left from the holder's previous item before any new ones are
                // assigned.
                startTimer?.cancel()
                endTimer?.cancel()
                when(rtStatus){
                    // Status 2 hides the join request card and both labels, and shows the stored
                    // duration text unchanged.
                    2 ->{
                        cvJoinRequest.visibility = View.GONE
                        AppUtils.showIfNotNull(durationView)
                        durationView.text = roundTable.duration
                        AppUtils.goneIfNotNull(rtLive)
                        AppUtils.goneIfNotNull(rtStatusText)
                    }
                    // Status 1 shows the live label and runs the countdown.
                    1 ->{
                        AppUtils.goneIfNotNull(rtStatusText)
                        AppUtils.showIfNotNull(rtLive)

                        startTimer?.cancel()
                        endTimer?.cancel()

                        // Once the start time has passed, a zero-length timer finishes at once and
                        // the view shows 00:00.
                        if(calendar.timeInMillis >= startTime!!.time)
                            startTimer = CountdownFormatTimer(DEFAULT_VALUE.toLong(), this@RoundTableViewHolder).start()
                        else {
                            // Before the start, the full duration is shown with a zero hour part
                            // trimmed: "00:45:00" becomes "45:00".
                            val durationText = roundTable.duration.run {
                                if (startsWith("00")) substring(3) else this
                            }

                            AppUtils.showIfNotNull(durationView)
                            durationView.text = durationText

                           // Waits duration milliseconds, then starts the ticking countdown over
                           // roundTable.duration and stores it in startTimer.
                           endTimer = StartCountdownTimer(duration, this@RoundTableViewHolder, roundTable).start()
                        }

                    }else -> with(rtStatusText){
                        // Any other status shows the upcoming label on its own background and
                        // hides the duration and live views.
                        AppUtils.goneIfNotNull(durationView)
                        AppUtils.showIfNotNull(rtStatusText)
                        AppUtils.goneIfNotNull(rtLive)
                        setBackgroundResource(R.drawable.shape_upcoming)
                        setText(R.string.upcoming)
                    }
                }
            }
        }

         /**
          * With autoplay true, this hides the player and the mute icon and shows the thumbnail
          * image and title on the default card background. With false, it does the reverse and
          * uses the autoplay background.
          */
         fun setAutoplay(autoplay: Boolean){
            binding.styledPlayerView.visibility = if (autoplay) View.GONE else View.VISIBLE
            binding.ivMute.visibility = if (autoplay) View.GONE else View.VISIBLE
            binding.thumbnailTitle.visibility = if (autoplay) View.VISIBLE else View.GONE

            if (autoplay)
                binding.rlRTThumbnail.setBackgroundResource(R.drawable.bg_rt_card_default)
            else
                binding.rlRTThumbnail.setBackgroundResource(R.drawable.bg_rt_card_autoplay)

            binding.ivRtThumbnail.visibility = if (autoplay) View.VISIBLE else View.GONE
        }
    }
}
