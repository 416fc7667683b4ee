/*
 * Binds round-table entries into RecyclerView cards that show the title, moderator, view count,
 * timing and status. In lists that are not upcoming, it also autoplays a muted HLS preview.
 * onBindViewHolder fills each row and, for a visible HLS row while no row has started yet, calls
 * playVideo. After a short delay, playVideo resumes or builds an ExoPlayer kept in the
 * adapter-wide players map, keyed by item id. itemPosition and playJob are shared by every row, so
 * starting one preview pauses the others and cancels any pending start. Row taps are reported
 * through onItemAction, and onDetachedFromRecyclerView releases every player held in the map.
 */
package com.jalrivan.app.allhomevideos.adapter

import android.widget.ImageView
import com.google.android.exoplayer2.ui.PlayerView
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.luseen.autolinklibrary.AutoLinkMode
import com.luseen.autolinklibrary.AutoLinkTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.utils.AppUtils
import com.jalrivan.app.utils.RequestFactory
import com.jalrivan.app.utils.DateUtils.formatTimeAgo
import com.jalrivan.app.utils.AppUtils.formatViews
import app.utils.CommonUtils
import app.core.AppState
import app.binding.AdapterRtCategoryBinding
import extensions.gone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.jalrivan.app.allhomevideos.enums.AllRTItemClickEnums
import app.category.RoundTableData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * categoryData is read by position and also written to by playVideo, which stores startTime on an
 * item. onBindCompleted fires after the last position binds. upcoming switches every row to the
 * upcoming layout and turns autoplay off.
 */
class RtCategoryAdapter(
    private val categoryData: ArrayList<RoundTableData>,
    var onBindCompleted: (() -> Unit)?,
    val onItemAction: (AllRTItemClickEnums, RoundTableData, Int) -> Unit,
    val upcoming: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Layout position of the row whose preview was last started, or -1 while none has;
     * onBindViewHolder only autoplays while it is still -1.
     */
    var itemPosition = -1
    /**
     * A single pending delayed start shared across all rows, so a newer playVideo call cancels an
     * older one that has not fired yet.
     */
    private var playJob: Job? = null
    /**
     * Main-thread scope, so the delayed start can touch the player and the row's views directly.
     */
    private val scope by lazy { MainScope() }
    /**
     * Players by RoundTableData id; an id already present is resumed instead of rebuilt, and every
     * entry is released together on detach.
     */
    private val players: HashMap<String, ExoPlayer> by lazy { HashMap() }

    inner class CategoryViewHolder(val binding: AdapterRtCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Built on first access, when playVideo first sets up this row's player.
         */
        val exoPlayer: ExoPlayer by lazy {
            ExoPlayer.Builder(
                itemView.context,
                DefaultRenderersFactory(itemView.context).apply {
                    // Lets the renderer try another decoder when the preferred one fails to
                    // initialise.
                    setEnableDecoderFallback(true)
                }
            ).build()
        }

        val hlsSuffix by lazy { ".m3u8" }
        /**
         * Shared by the time-ago text and the upcoming date parse, so both read start in the same
         * format.
         */
        val datePattern: String by lazy { "yyyy-MM-dd'T'HH:mm:ss" }

        /**
         * Only recordings whose URL contains the HLS suffix are previewed; any other row is left
         * untouched. Playback begins after a 1.5 s delay, so scrolling quickly past three HLS rows
         * cancels the first two pending starts and only the last one plays.
         */
        fun playVideo(category: RoundTableData) {
            if (category.mediaRecording.contains(hlsSuffix)) {
                // Set before the delay so that the start-time lookup below and the autoplay gate
                // in onBindViewHolder both see this row.
                itemPosition = layoutPosition
                // Pauses whatever is playing in any row, so at most one preview runs at a time.
                players.forEach { (_, player) ->
                    if (player.isPlaying) {
                        player.pause()
                    }
                }
                playJob?.cancel()
                playJob = scope.launch {
                    // Wait briefly before starting playback
                    delay(1_500)
                    // A reused player keeps its source, position and view binding, so calling play
                    // is enough.
                    if (players.containsKey(category.id)) {
                        val mediaPlayer =
                            players[category.id]
                        mediaPlayer?.play()
                    } else {
                        // Create a media item for the video
                        val mediaItem =
                            MediaItem.Builder()
                                .setUri(category.mediaRecording).build()

                        // Prepare media source depending on type
                        val mediaSource: MediaSource =
                            if (category.mediaRecording.contains(
                                    hlsSuffix
                                )
                            ) {
                                val config = JalrivanApplication.getInstance().playerConfig
                                HlsMediaSource.Factory(config)
                                    .createMediaSource(mediaItem)
                            } else {
                                // Progressive media source for other recordings
                                val context = itemView.context
                                ProgressiveMediaSource.Factory(DefaultDataSource.Factory(context))
                                    .createMediaSource(mediaItem)
                            }

                        // Set up and start the player
                        val currentPlayer = exoPlayer
                        // Muted, looping and set to start on its own, so the preview plays
                        // silently on repeat as soon as preparation finishes.
                        currentPlayer.setMediaSource(mediaSource)
                        currentPlayer.playWhenReady = true
                        currentPlayer.repeatMode = ExoPlayer.REPEAT_MODE_ONE
                        currentPlayer.volume = 0.0F
                        // Start five minutes in when the duration's first field is at least 5
                        val startTime =
                            if (categoryData[itemPosition].duration
                                    .split(":")[0].toLong() >= 5
                            ) 5 * 60 * 1000L else 0L
                        // Worked example: a duration of "07:30" has a first field of 7, so
                        // startTime is 300000 ms; "3:10" gives 0. The first field must parse as a
                        // number, otherwise toLong throws inside the coroutine. The result is also
                        // stored back on the list item.
                        categoryData[itemPosition].startTime = startTime
                        // Seeking before prepare makes buffering begin at the chosen offset rather
                        // than at zero.
                        currentPlayer.seekTo(startTime)
                        currentPlayer.prepare()
                        (binding.playerView as PlayerView).player =
                            currentPlayer
                        // Registering the player under the id is what lets a later playVideo for
                        // the same item take the resume branch above.
                        players[category.id] = currentPlayer
                    }
                    // Shows the audio control and hides the thumbnail image and title so the video
                    // beneath is visible; showThumbnail reverses this.
                    binding.audio.visibility = View.VISIBLE
                    binding.setReminderIcon.visibility = View.INVISIBLE
                    binding.thumbnailTitle.visibility = View.INVISIBLE
                }
            }
        }


        /**
         * Called from the audio icon's click. Pauses every player, not only this row's, and
         * restores the thumbnail layer. No player is released, so all of them stay in the map.
         */
        fun showThumbnail() {
            players.forEach { (_, player) ->
                if (player.isPlaying) {
                    player.pause()
                }
            }
            binding.audio.visibility = View.GONE
            binding.setReminderIcon.visibility = View.VISIBLE
            binding.thumbnailTitle.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns CategoryViewHolder.
        val viewHolder = holder as CategoryViewHolder
        val category = categoryData[position]
        val binding = viewHolder.binding

        // Set title
        binding.titleText.text = category.name

        // Hide duration if upcoming
        if (upcoming) binding.durationText.gone()
        // The text is still set even when the view has just been hidden.
        binding.durationText.text = category.duration

        // Format detailed text
        val details = buildString {
            // Example: username "ann" with 2500 views gives "@ann • ", then the formatted count
            // and " • ", then the time ago. With 900 views the count part is left out, and an
            // empty or null username drops the mention.
            if (category.moderator?.username?.isNotEmpty() == true) {
                append("@${category.moderator?.username} \u2022 ")
            }
            if (category.userViewsCount > 1000) {
                append(
                    "${
                        formatViews(
                            viewHolder.itemView.context,
                            category.userViewsCount
                        )
                    } \u2022 "
                )
            }
            append(
                formatTimeAgo(
                    viewHolder.itemView.context,
                    category.start,
                    viewHolder.datePattern
                )
            )
        }

        // Setup AutoLinkTextView
        (binding.detailsText as AutoLinkTextView).apply {
            setAutoLinkModes(AutoLinkMode.MODE_MENTION)
            setMentionModeColor(
                ContextCompat.getColor(
                    context,
                    R.color.cc_grey_text
                )
            )
            // A mention tap goes through ModeratorClickListener with 0, whereas the profile image
            // below uses 1.
            setAutoLinkOnClickListener { _, _ -> ModeratorClickListener(category, 0).onClick(this) }

            if (upcoming) {
                // If parse returns null, the calendar keeps the current time, so the day label
                // falls back to today's day.
                val calendar = Calendar.getInstance()
                val startDate: Date? =
                    SimpleDateFormat(viewHolder.datePattern).parse(category.start)
                startDate?.time?.let { calendar.timeInMillis = it }
                // DAY_OF_MONTH runs from 1 to 31 and is used directly as the index into
                // AppState.dayLabels.
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                val date =
                    "${AppState.dayLabels[day]} " + CommonUtils.convertDateOrEmpty(
                        category.start,
                        "MMM | hh:mm a"
                    )
                text = context.getString(
                    R.string.rt_upcoming_details,
                    category.moderator?.username,
                    date
                )
            } else {
                text = details
            }
        }

        // Load thumbnail or set title
        if (category.thumbnailUrl.isBlank()) {
            // Without a thumbnail URL, the title doubles as the thumbnail text. Otherwise the
            // image goes into setReminderIcon, which playVideo hides while a preview plays.
            binding.thumbnailTitle.text = binding.titleText.text
        } else {
            Glide.with(viewHolder.itemView.context)
                .load(category.thumbnailUrl)
                .transform(CenterCrop())
                .placeholder(R.drawable.bg_rt_card_without_img)
                .into(binding.setReminderIcon as ImageView)
        }

        // Load profile image
        val profileUrl =
            "https://useronboarding.service.example/user/profile-photo/${category.moderator?.username}/medium"
        // The photo request comes from RequestFactory.createAuthRequest and is circle-cropped,
        // showing the default avatar until it loads.
        Glide.with(
            viewHolder.itemView.context
        ).load(
            RequestFactory.createAuthRequest(profileUrl)
        ).transform(
            CircleCrop()
        )
            .placeholder(R.drawable.userprofile).into(binding.userProfile as ImageView)

        // Set live/upcoming status
        // A recycled row may still carry the upcoming text and colour, so the live look comes first.
        binding.liveText.text = viewHolder.itemView.context.getString(R.string.ember_live)
        binding.liveText.setTextColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.red))
        // 0 shows upcoming in green without the compound icon, 1 keeps the live look set above,
        // and 2 hides the label. Any other value leaves the label's visibility as the previous
        // binding left it.
        when (category.rtStatus) {
            0 -> binding.liveText.apply {
                text = viewHolder.itemView.context.getString(R.string.upcoming)
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                setTextColor(
                    ContextCompat.getColor(
                        viewHolder.itemView.context,
                        R.color.green
                    )
                )
                visibility = View.VISIBLE
            }

            1 -> binding.liveText.visibility = View.VISIBLE
            2 -> binding.liveText.visibility = View.GONE
        }

        // Autoplay needs all of these: a list that is not upcoming, an HLS recording, a visible
        // row, no player already playing for this id, and no row started yet.
        if (!upcoming) {
            if (
                category.mediaRecording.contains(
                    viewHolder.hlsSuffix
                ) && viewHolder.itemView.isVisible
            ) {
                // Autoplay on bind happens only while itemPosition is still -1, so once a row
                // has started, later binds do not start playback.
                if (players[category.id]?.isPlaying != true && itemPosition == -1) {
                    viewHolder.playVideo(category)
                }
            }
        }

        // Handle audio/more icons
        with(binding) {
            // Upcoming rows swap the audio icon for the more icon, which shows the
            // reminder-already-set image when reminderSet is true.
            if (upcoming) {
                moreIcon.visibility = View.VISIBLE
                audio.visibility = View.GONE
                if (category.reminderSet) {
                    (moreIcon as ImageView).setImageDrawable(
                        ContextCompat.getDrawable(
                            viewHolder.itemView.context,
                            R.drawable.ic_reminder_already_set
                        )
                    )
                }
            } else {
                audio.visibility = View.VISIBLE
                moreIcon.visibility = View.GONE
            }
        }

        // Click listeners
        binding.moreIcon.setOnClickListener {
            // Handle more icon click
            onItemAction.invoke(AllRTItemClickEnums.MORE, category, position)
        }
        binding.audio.setOnClickListener {
            viewHolder.showThumbnail()
        }
        // A tap on the row reports JOIN when rtStatus is 1 and REMIND for any other status, along
        // with the position captured at bind time.
        viewHolder.itemView.setOnClickListener {
            // Handle item click
            onItemAction.invoke(
                if (category.rtStatus == 1) AllRTItemClickEnums.JOIN else AllRTItemClickEnums.REMIND,
                category,
                position
            )
        }
        binding.userProfile.setOnClickListener(ModeratorClickListener(category, 1))
        // The thumbnail icon reports MULTI, with the same item and bind-time position as the other
        // actions.
        binding.thumbnailIcon.setOnClickListener {
            onItemAction.invoke(AllRTItemClickEnums.MULTI, category, position)
        }

        // Trigger onBindCompleted callback for last item
        if (position == categoryData.size - 1) {
            // Launching on the main dispatcher posts the callback, so it runs after this bind
            // returns rather than inside it.
            CoroutineScope(Dispatchers.Main).launch {
                onBindCompleted?.invoke()
            }
        }
    }

    /**
     * Each position is its own view type, so the recycled pool never hands one row's holder, and
     * its lazily built player, to another position.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun getItemCount(): Int = categoryData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AdapterRtCategoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent
        )
        return CategoryViewHolder(binding)
    }

    /**
     * Cancels any pending start first, so it cannot set up a player after the release. The toList
     * copy is what gets iterated, and the map is then emptied of the released players.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        playJob?.cancel()
        with(players.values.toList()) {
            forEach {
                it.release()
            }
            players.clear()
        }
        super.onDetachedFromRecyclerView(recyclerView)
    }

}
